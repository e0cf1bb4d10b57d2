/*
 * Logs in through Login_Screen under Robolectric by typing into its static user id and password
 * fields and clicking the login row. The first attempt uses a wrong password; after its refusal
 * dialog is dismissed, the second uses the right one. AppRun.waitFor polls until a message dialog
 * appears, and AppRun.next yields the screen that the login started.
 */
package com.solsavo.scm_camrosa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.solsavo.scm_camrosa.activity.Dashboard_Screen;
import com.solsavo.scm_camrosa.activity.Login_Screen;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Log in against the backend replacement: a wrong password is refused, the right one opens the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void setUp() throws Exception {
		// Runs before each test so the login request has a backend and a connection to reach.
		AppRun.startBackend();
		AppRun.network(true);
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndTheRightOneOpensTheDashboard() throws Exception {
		Activity login = Robolectric.buildActivity(Login_Screen.class).setup().get();
		Login_Screen.et_userid.setText("demo");
		Login_Screen.et_userpassword.setText("wrong");
		login.findViewById(R.id.rel_login).performClick();

		// ProgressDialog extends AlertDialog, so the second check keeps the loading spinner from
		// passing for the refusal.
		assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)));
		assertEquals("Invalid User ID or Password.",
				Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		// After a refusal, the password field is cleared while the user id is left as typed.
		assertEquals("", Login_Screen.et_userpassword.getText().toString());

		ShadowDialog.getLatestDialog().dismiss();
		Login_Screen.et_userpassword.setText("demo1234");
		login.findViewById(R.id.rel_login).performClick();
		assertTrue(AppRun.next(login) instanceof Dashboard_Screen);
		// without remember-me the password is not kept on the device
		assertEquals("", SharedprefStorage.getInstance(login).loadPreferences("password"));
	}
}
