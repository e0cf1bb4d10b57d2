// Stand-in for Google Play services base (common.GooglePlayServicesUtil): the Play services umbrella the
// app was built against is not served by any registry here, and the maps stand-in needs a check that
// says the (stand-in) services are there. Written from the app's own calls.
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Availability check of Play services. The stand-in maps and push services ship inside the app, so
 * they are always available.
 */
public final class GooglePlayServicesUtil {

	private GooglePlayServicesUtil() {
	}

	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	/**
	 * What lets the user fix the given problem: the store page of Play services. null for SUCCESS,
	 * where there is nothing to fix.
	 */
	public static PendingIntent getErrorPendingIntent(int errorCode, Context context, int requestCode) {
		if (errorCode == ConnectionResult.SUCCESS)
			return null;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms"));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
	}
}
