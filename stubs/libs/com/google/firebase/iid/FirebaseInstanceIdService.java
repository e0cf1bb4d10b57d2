// Stand-in for Firebase instance id (com.google.firebase.iid.FirebaseInstanceIdService): the app calls the
// old instance-id API, which no registry here serves (later Firebase releases dropped it). Written from
// the app's own calls.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the app's service that hears about new push tokens. The stand-in token never changes,
 * so onTokenRefresh is only called if the app calls it.
 */
public class FirebaseInstanceIdService extends Service {

	public void onTokenRefresh() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
