// Stand-in for Firebase instance id (com.google.firebase.iid.FirebaseInstanceId): the app calls the old
// instance-id API, which no registry here serves (later Firebase releases dropped it), and the real one
// needs a Firebase project and the network. Written from the app's own calls; a plain stand-in of the
// push service, with no network.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The push token of this install: made once and kept in the app's preferences, so it stays the
 * same until the app is reinstalled or its data cleared.
 */
public class FirebaseInstanceId {

	private static final String PREFS = "firebase_iid_stand_in";
	private static FirebaseInstanceId sInstance;

	private String mToken;

	private FirebaseInstanceId() {
	}

	public static synchronized FirebaseInstanceId getInstance() {
		if (sInstance == null)
			sInstance = new FirebaseInstanceId();
		return sInstance;
	}

	public synchronized String getToken() {
		if (mToken != null)
			return mToken;
		Context context = currentApplication();
		SharedPreferences prefs = context != null ? context.getSharedPreferences(PREFS, Context.MODE_PRIVATE) : null;
		if (prefs != null)
			mToken = prefs.getString("token", null);
		if (mToken == null) {
			mToken = UUID.randomUUID().toString().replace("-", "");
			if (prefs != null)
				prefs.edit().putString("token", mToken).apply();
		}
		return mToken;
	}

	/**
	 * The running app. The real library gets it from its own start-up provider; getInstance() takes
	 * no Context, so the stand-in asks the framework for it.
	 */
	private static Context currentApplication() {
		try {
			return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
		} catch (Exception e) {
			return null;
		}
	}
}
