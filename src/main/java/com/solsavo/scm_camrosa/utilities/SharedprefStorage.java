package com.solsavo.scm_camrosa.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences file (Constant.SHARED_PREF), shared by every screen.
 */
public class SharedprefStorage {

	private static SharedprefStorage instance = null;
	private Context appContext;
	private SharedPreferences preferences;

	private SharedprefStorage(Context context) {
		appContext = context.getApplicationContext();
		preferences = appContext.getSharedPreferences(Constant.SHARED_PREF, Context.MODE_PRIVATE);
	}

	/** One instance per application (a new application, as in a fresh process, gets a new one). */
	public static synchronized SharedprefStorage getInstance(Context context) {
		if (instance == null || instance.appContext != context.getApplicationContext()) {
			instance = new SharedprefStorage(context);
		}
		return instance;
	}

	public void savePreferences(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public void savePreferences(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public void savePreferences(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	/** Returns "" when the key is absent. */
	public String loadPreferences(String key) {
		return preferences.getString(key, "");
	}

	public boolean loadPreferencesBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	public int loadPreferencesInt(String key) {
		return preferences.getInt(key, 0);
	}

	public boolean iscontains(String key) {
		return preferences.contains(key);
	}
}
