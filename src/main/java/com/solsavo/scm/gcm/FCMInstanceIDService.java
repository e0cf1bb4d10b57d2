package com.solsavo.scm.gcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.solsavo.scm_camrosa.activity.Login_Screen;

/**
 * Receives new push tokens. The token reaches the server as the login's Deviceid
 * (Login_Screen.regId), so a refreshed token is sent with the next login.
 */
public class FCMInstanceIDService extends FirebaseInstanceIdService {

	private static final String TAG = "FCMInstanceIDService";

	@Override
	public void onTokenRefresh() {
		String refreshedToken = FirebaseInstanceId.getInstance().getToken();
		Log.d(TAG, "Refreshed token: " + refreshedToken);
		sendRegistrationToServer(refreshedToken);
	}

	public void sendRegistrationToServer(String token) {
		Log.d(TAG, "Device token for login: " + token);
		Login_Screen.regId = token;
	}
}
