/*
 * Drives the app from Splash_Screen under Robolectric against the local backend and checks what
 * the start leaves behind. With the network on, the splash should hand over to Prelogin_Screen
 * after storing feature flags and labels in DBHelper, and the grid should fill with tiles. With
 * the network off, it should show the connection alert, start no screen and store no flags.
 */
package com.solsavo.scm_camrosa;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.widget.GridView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.activity.Prelogin_Screen;
import com.solsavo.scm_camrosa.activity.Splash_Screen;
import com.solsavo.scm_camrosa.utilities.AlertMessages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** App start: feature flags, URLs and labels from the backend, then the pre-login grid. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	@Before
	public void setUp() throws Exception {
		// Each test starts with the backend running and storage permissions granted, before any
		// screen is built.
		AppRun.startBackend();
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@Test
	public void startReachesThePreloginGridWithTheBackendsLabels() throws Exception {
		AppRun.network(true);
		// AppRun.next follows the screen the splash starts, and the assertion below expects that
		// screen to be Prelogin_Screen.
		Activity screen = AppRun.next(Robolectric.buildActivity(Splash_Screen.class).setup().get());

		assertTrue(screen instanceof Prelogin_Screen);
		DBHelper db = DBHelper.getInstance(screen);
		assertTrue(db.getFeatureShowStatus("Billing.PayBill"));
		assertEquals("Pay Bill", db.getLabelText("ML_BILLING_BTN_PayBill", "EN"));
		GridView grid = (GridView) screen.findViewById(R.id.gv_prelogin);
		// The tiles are polled for instead of read at once, since the grid may get its children
		// only after the screen is up.
		AppRun.waitFor(() -> grid.getChildCount() > 0);
		TextView firstTile = (TextView) grid.getChildAt(0).findViewById(R.id.tv_preloginmodulename);
		assertEquals("My Account", firstTile.getText().toString());
	}

	@Test
	public void withoutNetworkTheStartShowsTheNetworkAlert() throws Exception {
		AppRun.network(false);
		Activity splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();

		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(alert.isShowing());
		assertEquals(AlertMessages.INTERNET_CONN_PROB, Shadows.shadowOf(alert).getMessage().toString());
		AppRun.settle(500);
		// Settling first lets queued work run, so finding no started activity afterwards means the
		// splash did not move on.
		assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
		// The flag the online start reads as true stays false here, so nothing was stored without
		// the network.
		assertFalse(DBHelper.getInstance(splash).getFeatureShowStatus("Billing.PayBill"));
	}
}
