// Stand-in for the Facebook SDK's LoginManager (com.facebook.android:facebook-login): not served by
// any registry here. Written from the app's own calls; a plain stand-in of the sign-in service.
package com.facebook.login;

/**
 * Facebook sign-in. The app only ever signs out through it; with no Facebook sign-in in the app
 * there is no session, so signing out has nothing to clear.
 */
public class LoginManager {

	private static LoginManager sInstance;

	private LoginManager() {
	}

	public static synchronized LoginManager getInstance() {
		if (sInstance == null)
			sInstance = new LoginManager();
		return sInstance;
	}

	public void logOut() {
	}
}
