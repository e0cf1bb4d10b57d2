// Stand-in for Google Cloud Messaging (play-services-gcm): it is not served by any registry here.
// Written from the app's own calls; a plain stand-in of the push service, with no network.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

/**
 * Registers the app for push messages. The registration id is made on this device once per install
 * and sender, and kept in the app's preferences, so the same sender always gets the same id.
 */
public class GoogleCloudMessaging {

	private static final String PREFS = "gcm_stand_in";
	private static GoogleCloudMessaging sInstance;

	private Context mContext;

	private GoogleCloudMessaging(Context context) {
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized GoogleCloudMessaging getInstance(Context context) {
		if (sInstance == null)
			sInstance = new GoogleCloudMessaging(context);
		return sInstance;
	}

	/** @throws IOException when no sender id is given */
	public synchronized String register(String... senderIds) throws IOException {
		if (senderIds == null || senderIds.length == 0)
			throw new IOException("MISSING_SENDER");
		StringBuilder key = new StringBuilder("regid");
		for (String id : senderIds)
			key.append(':').append(id);
		SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String regId = prefs.getString(key.toString(), null);
		if (regId == null) {
			regId = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(key.toString(), regId).apply();
		}
		return regId;
	}
}
