/*
 * Drives the app's account screens end to end under Robolectric, with real activities talking to
 * the backend replacement that setUp starts. Screens are reached the way a user reaches them:
 * loginScreen goes from the splash screen through the pre-login grid, and AppRun.next builds
 * whichever activity the current one started. Server replies come back asynchronously, so checks
 * wait through AppRun.waitFor or alertMessage; alertMessage records the alert it read in seen,
 * which ok() then presses. What the app sent to the server is read back from
 * BackendServer.lastStore through the account helpers.
 */
package com.solsavo.scm_camrosa;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.activity.Activity_Tutorial;
import com.solsavo.scm_camrosa.activity.ConnectMe_Screen;
import com.solsavo.scm_camrosa.activity.Dashboard_Screen;
import com.solsavo.scm_camrosa.activity.LoginSupport_Activity;
import com.solsavo.scm_camrosa.activity.Login_Screen;
import com.solsavo.scm_camrosa.activity.Myhome_Screen;
import com.solsavo.scm_camrosa.activity.Registration_Screen;
import com.solsavo.scm_camrosa.activity.Splash_Screen;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Log in (beyond LoginTest's right and wrong password), register, login help, About My Home with the tutorial,
 * log out and the session timeout, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountAccessTest {

	/**
	 * The running application, cast so tests can read ev and Sessiontimecomplete and set
	 * timerCheck by reflection.
	 */
	private GlobalAccess global;
	/** The alert read last. */
	private Dialog seen;

	/**
	 * Runs before every test, so each test finds the app pointed at the backend replacement and
	 * every Wi-Fi and mobile NetworkInfo connected.
	 */
	@Before
	public void setUp() throws Exception {
		AppRun.startBackend();
		AppRun.network(true);
		global = (GlobalAccess) RuntimeEnvironment.getApplication();
	}

	/*************************** JOBS ***************************/

	@Test
	public void aLoginKeepsTheRepliesLabelsCacheAndSettingsAndIsRemembered() throws Exception {
		// a first start of the app straight on the login screen: no labels downloaded yet
		Activity login = Robolectric.buildActivity(Login_Screen.class).setup().get();
		// Cleared here so the check below shows that the login itself set it.
		global.ev = false;
		// Login_Screen exposes its views as static fields; ticking remember-me before logging in
		// is what the rebuilt screen checks further down.
		Login_Screen.cb_rememberme.setChecked(true);
		Activity dashboard = AppRun.logIn(login, "demo", "demo1234");

		assertTrue(dashboard instanceof Dashboard_Screen);
		SharedprefStorage prefs = SharedprefStorage.getInstance(dashboard);
		// Customer and default account numbers come from the backend replacement's demo account,
		// stored by the login reply.
		assertEquals("10001", prefs.loadPreferences(Constant.CUSTID));
		assertEquals("2001004500", prefs.loadPreferences(Constant.DEFAULTACCOUNTNUMBER));
		assertFalse(prefs.loadPreferences("logintoken").isEmpty());
		assertEquals("FAQs", DBHelper.getInstance(dashboard).getLabelText("ML_Login_Lbl_Faq", "EN"));
		// One cache entry is expected per key of the store's cacheMinutes object.
		assertEquals(BackendServer.lastStore.getJSONObject("cacheMinutes").length(), GlobalAccess.cachearray.size());
		assertTrue(global.ev);
		// The device id the app registered must be the one the server recorded on the demo
		// account.
		assertEquals(Login_Screen.regId, account("demo").getString("DeviceId"));

		// Building a second login screen repoints the static fields at its views, so the next
		// three checks read what the remembered login refilled.
		Robolectric.buildActivity(Login_Screen.class).setup();
		assertEquals("demo", Login_Screen.et_userid.getText().toString());
		assertEquals("demo1234", Login_Screen.et_userpassword.getText().toString());
		assertTrue(Login_Screen.cb_rememberme.isChecked());
	}

	@Test
	public void aCustomerRegistersAndLogsInWithTheNewLogin() throws Exception {
		Activity registration = registration();
		AutoCompleteTextView zip = (AutoCompleteTextView) registration.findViewById(R.id.et_zip);
		// The zip field's suggestions hold one entry per zip code in the store.
		assertEquals(BackendServer.lastStore.getJSONArray("zipCodes").length(), zip.getAdapter().getCount());
		// the questions the replacement asks: SSN and zip code, not the meter number
		assertEquals(View.VISIBLE, registration.findViewById(R.id.ll_zip).getVisibility());
		assertEquals(View.GONE, registration.findViewById(R.id.ll_meter_id).getVisibility());
		// Account 2001004502 with SSN digits 7788 matches the store, so step 2 appears; the wait
		// covers the server's reply.
		verify(registration, "2001004502", "7788");
		assertTrue(AppRun.waitFor(() -> registration.findViewById(R.id.et_loginid) != null));
		// Secret#2024 passes the password rule: 11 characters, a capital S, digits and #.
		chooseLogin(registration, "taylor", "Secret#2024", "Secret#2024");
		((CheckBox) registration.findViewById(R.id.cb_termscond)).setChecked(true);
		((CheckBox) registration.findViewById(R.id.cb_privacypol)).setChecked(true);
		registration.findViewById(R.id.btn_signup).performClick();

		assertEquals("Your registration is complete. You can now log in with your User ID and password.", alertMessage());
		// Pressing OK on the completion alert is what starts the next screen, which is the login
		// screen again.
		ok();
		Activity loginAgain = AppRun.next(registration);
		// Unlike demo, the new login opens Myhome_Screen rather than the dashboard.
		assertTrue(AppRun.logIn(loginAgain, "taylor", "Secret#2024") instanceof Myhome_Screen);
		// The e-mail typed in step 1 is saved on the new account.
		assertEquals("taylor.brooks@example.com", account("taylor").getString("EmailId"));
	}

	@Test
	public void loginHelpSendsPasswordInstructionsAndKeepsOtherProblems() throws Exception {
		Activity login = loginScreen();
		login.findViewById(R.id.tv_loginhelp).performClick();
		Activity help = AppRun.next(login);
		assertTrue(help instanceof LoginSupport_Activity);
		// Picks the other-problem form; settle gives its fields time to show before typing.
		help.findViewById(R.id.rel_otherloginproblem).performClick();
		AppRun.settle(100);
		type(help, R.id.et_userid, "jordan.rivera@example.com");
		type(help, R.id.et_comment, "My account is locked.");
		help.findViewById(R.id.btn_submit).performClick();
		assertEquals("Your request has been received. Customer service will contact you shortly.", alertMessage());

		// A fresh help screen is built for the forgotten-password path.
		help = Robolectric.buildActivity(LoginSupport_Activity.class).setup().get();
		help.findViewById(R.id.rel_forgotpassowrd).performClick();
		AppRun.settle(100);
		type(help, R.id.et_userid, "jordan.rivera@example.com");
		help.findViewById(R.id.btn_submit).performClick();
		assertEquals("Instructions to reset your password have been sent to jordan.rivera@example.com.", alertMessage());
		ok();
		// OK on the sent-instructions alert closes the help screen.
		assertTrue(help.isFinishing());
		// The store keeps requests in the order they were sent: index 0 is the other-problem
		// message, index 1 the password request.
		JSONArray kept = BackendServer.lastStore.getJSONArray("loginHelpRequests");
		assertEquals("My account is locked.", kept.getJSONObject(0).getString("MessageBody"));
		assertEquals("jordan.rivera@example.com", kept.getJSONObject(1).getString("Email"));
	}

	@Test
	public void aboutMyHomeIsSavedShownAgainAndFollowedByTheTutorial() throws Exception {
		// The newhome account has no home details yet, so login lands on the form: submit shown,
		// home picture hidden.
		Activity home = AppRun.logIn(loginScreen(), "newhome", "welcome1");
		assertTrue(home instanceof Myhome_Screen);
		assertTrue(home.findViewById(R.id.bt_submit).isShown());
		assertFalse(home.findViewById(R.id.iv_home).isShown());
		Spinner homeType = (Spinner) home.findViewById(R.id.sp_hometpye);
		// The home types load asynchronously; selecting before the adapter is set would have
		// nothing to select.
		assertTrue(AppRun.waitFor(() -> homeType.getAdapter() != null));
		// Index 2 is the entry read back as Apartment below.
		homeType.setSelection(2);
		type(home, R.id.et_noofresidence, "4");
		((SwitchButton) home.findViewById(R.id.cb_solor)).setChecked(true);
		type(home, R.id.et_solarpanelscount, "12");
		((SwitchButton) home.findViewById(R.id.cb_do_have_pool)).setChecked(true);
		home.findViewById(R.id.bt_submit).performClick();
		assertEquals("Your home information has been saved.", alertMessage());
		ok();

		Activity tutorial = AppRun.next(home);
		assertTrue(tutorial instanceof Activity_Tutorial);
		AppRun.settle(100);
		assertTrue(((ImageView) tutorial.findViewById(R.id.iv_tutorial)).getDrawable() != null);
		ViewPager pager = (ViewPager) tutorial.findViewById(R.id.pager);
		// The smooth scroll to page index 3 has to finish before the drag; a leftward fake drag
		// from there moves the tutorial on to the dashboard.
		pager.setCurrentItem(3, true);
		settleTheScroll(tutorial);
		pager.beginFakeDrag();
		pager.fakeDragBy(-100);
		pager.endFakeDrag();
		settleTheScroll(tutorial);
		assertTrue(AppRun.next(tutorial) instanceof Dashboard_Screen);
		// The file at GlobalAccess.file_path no longer exists once the tutorial has finished.
		assertFalse(new File(GlobalAccess.file_path).exists());

		// fromMyAccount opens the screen as My Account does, filled from the saved details.
		Activity again = Robolectric.buildActivity(Myhome_Screen.class, new Intent().putExtra("fromMyAccount", true)).setup().get();
		Spinner shown = (Spinner) again.findViewById(R.id.sp_hometpye);
		assertTrue(AppRun.waitFor(() -> "Apartment".equals(shown.getSelectedItem())));
		assertEquals("4", ((EditText) again.findViewById(R.id.et_noofresidence)).getText().toString());
		assertTrue(((SwitchButton) again.findViewById(R.id.cb_solor)).isChecked());
		assertEquals("12", ((EditText) again.findViewById(R.id.et_solarpanelscount)).getText().toString());
		assertTrue(((SwitchButton) again.findViewById(R.id.cb_do_have_pool)).isChecked());
		// The voice command goes through DashboardTest's helper; "go back" must finish the screen.
		DashboardTest.speak(again, "go back");
		assertTrue(again.isFinishing());
	}

	@Test
	public void logOutSavesTheModuleOrderAndReturnsToLogin() throws Exception {
		Activity dashboard = AppRun.logIn(loginScreen(), "demo", "demo1234");
		AppRun.settle(500);
		// the order the dashboard keeps after the user moved Billing before My Account
		SharedprefStorage.getInstance(dashboard).savePreferences(Constant.DASHBOARDLOADED, "2,1,3,4,5,6,7,8,11");
		// Back asks for confirmation first; choosing no must leave the dashboard open.
		dashboard.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_no).performClick();
		assertFalse(dashboard.isFinishing());
		// Logging off goes through the settings panel and a second yes confirmation.
		dashboard.findViewById(R.id.iv_setting).performClick();
		dashboard.findViewById(R.id.logoffbutton).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();

		Intent next = Shadows.shadowOf(dashboard).getNextStartedActivity();
		assertEquals(Login_Screen.class.getName(), next.getComponent().getClassName());
		assertTrue(dashboard.isFinishing());
		// On log-off the stored order is sent to the server as DashboardOrder; the wait covers
		// that upload.
		assertTrue(AppRun.waitFor(() -> "2,1,3,4,5,6,7,8,11".equals(account("demo").getString("DashboardOrder"))));
	}

	@Test
	public void theSessionEndsWhenTheAppWasAwayTenMinutes() throws Exception {
		Activity login = loginScreen();
		type(login, R.id.et_userid, "demo");
		type(login, R.id.et_userpassword, "demo1234");
		// Logs in by clicks rather than AppRun.logIn, so the dashboard is built through a
		// controller that can be paused and resumed.
		login.findViewById(R.id.rel_login).performClick();
		Intent[] started = new Intent[1];
		assertTrue(AppRun.waitFor(() -> (started[0] = Shadows.shadowOf(login).getNextStartedActivity()) != null));
		ActivityController<Dashboard_Screen> dashboard = Robolectric.buildActivity(Dashboard_Screen.class, started[0]).setup();

		dashboard.pause();
		// the clock moves on: 599 of the 600 one-second ticks GlobalAccess counts have passed
		ReflectionHelpers.setField(global, "timerCheck", 1L);
		// The dashboard stays paused until GlobalAccess flags the session as complete; resuming
		// then must send the user back to login.
		assertTrue(AppRun.waitFor(() -> global.Sessiontimecomplete));
		dashboard.resume();

		// The screen the resumed dashboard starts is expected to be the login screen with the
		// expiry alert.
		Activity expired = AppRun.next(dashboard.get());
		assertTrue(expired instanceof Login_Screen);
		assertEquals("Your session has expired. Please log in again.", alertMessage());
	}

	/*************************** RULES ***************************/

	@Test
	public void emptyLoginFieldsAreRefusedWithTheAppsMessages() throws Exception {
		Activity login = loginScreen();
		// With both fields empty, the app shows the combined id-and-password message, not one of
		// the single-field ones.
		login.findViewById(R.id.rel_login).performClick();
		assertEquals(AlertMessages.INVALID_ID_PASSWORD, alertMessage());
		type(login, R.id.et_userid, "demo");
		login.findViewById(R.id.rel_login).performClick();
		assertEquals("Please enter your password.", alertMessage());
		// The id is cleared so that only the password is filled, which brings the id message.
		type(login, R.id.et_userid, "");
		type(login, R.id.et_userpassword, "demo1234");
		login.findViewById(R.id.rel_login).performClick();
		assertEquals("Please enter your User ID.", alertMessage());
	}

	@Test
	public void aRedirectedLoginOpensConnectMe() throws Exception {
		// The redirect, topic and subject extras make a successful login open Connect Me instead
		// of the dashboard.
		Activity login = Robolectric.buildActivity(Login_Screen.class,
				new Intent().putExtra("redirect", "yes").putExtra("topic", "Billing Question").putExtra("subject", "Bill")).setup().get();

		assertTrue(AppRun.logIn(login, "demo", "demo1234") instanceof ConnectMe_Screen);
	}

	@Test
	public void registrationRefusesWhatItsRulesForbid() throws Exception {
		Activity registration = registration();
		// The checks run in order: a wrong SSN for 2001004502, then 2001004500 (already
		// registered), then the matching pair that opens step 2.
		verify(registration, "2001004502", "1234");
		assertEquals("The details entered do not match our records for this account.", alertMessage());
		verify(registration, "2001004500", "1234");
		assertEquals("This account is already registered. Please log in.", alertMessage());
		verify(registration, "2001004502", "7788");
		assertTrue(AppRun.waitFor(() -> registration.findViewById(R.id.et_loginid) != null));

		// "secret" breaks the password rule: 6 characters, no capital, digit or special character.
		chooseLogin(registration, "taylor", "secret", "secret");
		registration.findViewById(R.id.btn_signup).performClick();
		assertEquals(AlertMessages.MSG_INVALID_PASSWORD, alertMessage());
		chooseLogin(registration, "taylor", "Secret#2024", "Secret#2025");
		registration.findViewById(R.id.btn_signup).performClick();
		assertEquals(AlertMessages.MSG_PASSWORD_MISMATCH, alertMessage());
		// demo is a taken id, but the unticked boxes are reported first; the taken id shows only
		// after both are ticked.
		chooseLogin(registration, "demo", "Secret#2024", "Secret#2024");
		registration.findViewById(R.id.btn_signup).performClick();
		assertEquals("Please accept the terms and conditions.", alertMessage());
		((CheckBox) registration.findViewById(R.id.cb_termscond)).setChecked(true);
		((CheckBox) registration.findViewById(R.id.cb_privacypol)).setChecked(true);
		registration.findViewById(R.id.btn_signup).performClick();
		assertEquals("This User ID is already taken. Please choose another.", alertMessage());
		// Customer 10003 keeps an empty LoginId: none of the refused sign-ups wrote a login.
		assertEquals("", account("10003", "CustomerId").getString("LoginId"));
	}

	@Test
	public void loginHelpRefusesABadOrUnknownEmailAddress() throws Exception {
		Activity login = loginScreen();
		login.findViewById(R.id.tv_loginhelp).performClick();
		Activity help = AppRun.next(login);
		help.findViewById(R.id.rel_forgotuserid).performClick();
		AppRun.settle(100);
		// An address with nothing after @ is refused on the screen before anything is sent.
		type(help, R.id.et_userid, "jordan.rivera@");
		help.findViewById(R.id.btn_submit).performClick();
		assertEquals("Please enter a valid e-mail address.", alertMessage());
		type(help, R.id.et_userid, "nobody@example.com");
		help.findViewById(R.id.btn_submit).performClick();

		assertEquals("No registered user matches the User ID or e-mail address entered.", alertMessage());
		// Neither refused attempt left a help request in the store.
		assertEquals(0, BackendServer.lastStore.getJSONArray("loginHelpRequests").length());
	}

	/*************************** STEPS ***************************/

	/** The login screen as a user reaches it: the app's start, then the pre-login grid's My Account tile. */
	private static Activity loginScreen() throws Exception {
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// The splash screen starts the pre-login grid, whose tiles fill in asynchronously.
		Activity grid = AppRun.next(Robolectric.buildActivity(Splash_Screen.class).setup().get());
		GridView tiles = (GridView) grid.findViewById(R.id.gv_prelogin);
		assertTrue(AppRun.waitFor(() -> tiles.getChildCount() > 0));
		// Position 0 is the My Account tile that leads to login.
		tiles.performItemClick(tiles.getChildAt(0), 0, 0);
		Activity login = AppRun.next(grid);
		assertTrue(login instanceof Login_Screen);
		return login;
	}

	/** Registration opened from the login screen, once its zip codes and questions have come. */
	private static Activity registration() throws Exception {
		Activity login = loginScreen();
		login.findViewById(R.id.tv_registeraccount).performClick();
		Activity registration = AppRun.next(login);
		assertTrue(registration instanceof Registration_Screen);
		AutoCompleteTextView zip = (AutoCompleteTextView) registration.findViewById(R.id.et_zip);
		// Ready only when both the zip codes and the questions have arrived: the adapter is set
		// and the SSN row is visible.
		assertTrue(AppRun.waitFor(() -> zip.getAdapter() != null && registration.findViewById(R.id.ll_ssn).getVisibility() == View.VISIBLE));
		return registration;
	}

	/** Registration step 1: account number, e-mail, the last four digits of the SSN and the zip code, then Next. */
	private static void verify(Activity registration, String account, String ssn) throws Exception {
		type(registration, R.id.et_accountid, account);
		type(registration, R.id.et_emailaddress, "taylor.brooks@example.com");
		type(registration, R.id.et_ssn, ssn);
		type(registration, R.id.et_zip, "90003");
		// The short settle lets the reply start; callers that expect an alert wait further through
		// alertMessage.
		registration.findViewById(R.id.bt_next).performClick();
		AppRun.settle(100);
	}

	/** Registration step 2: login id, password twice, both security questions and their answers. */
	private static void chooseLogin(Activity registration, String id, String password, String confirmation) throws Exception {
		type(registration, R.id.et_loginid, id);
		type(registration, R.id.et_password, password);
		type(registration, R.id.et_confirmpassword, confirmation);
		// Each slot opens a question picker dialog, and the first question is chosen in each.
		for (int slot = 1; slot <= 2; slot++) {
			registration.findViewById(slot == 1 ? R.id.tv_securityquestion1 : R.id.tv_securityquestion2).performClick();
			AppRun.settle(50);
			Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		}
		type(registration, R.id.et_securityanswer1, "Rex");
		type(registration, R.id.et_securityanswer2, "Springfield");
	}

	/** Lets the pager's smooth scroll run to its end, as the screen's frames would. */
	private static void settleTheScroll(Activity activity) throws Exception {
		// 20 rounds of 50 ms give one second of looper time; drawing the decor view each round
		// makes ViewPager run computeScroll, which moves the scroll forward, and a 1×1 bitmap is
		// enough for that.
		for (int i = 0; i < 20; i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
		}
	}

	/**
	 * setText fires the field's text watchers, as typing would.
	 */
	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** The message of the next alert the screen shows (waiting for the server's reply). */
	private String alertMessage() throws Exception {
		// ProgressDialog is itself an AlertDialog, so it is excluded. The dialog read last is
		// skipped, so each call returns a newly shown alert; if the screen reuses the same dialog
		// object, the wait runs out and the assertion fails.
		assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
				&& ShadowDialog.getLatestDialog() != seen && ShadowDialog.getLatestDialog().isShowing()));
		// Kept so the next call skips this alert and ok() presses its button.
		seen = ShadowDialog.getLatestDialog();
		// A missing message comes back as the text "null" rather than throwing.
		return String.valueOf(Shadows.shadowOf((AlertDialog) seen).getMessage());
	}

	/** Presses OK on that alert. */
	private void ok() throws Exception {
		((AlertDialog) seen).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Gives the screen time to act on OK, such as starting the next activity.
		AppRun.settle(100);
	}

	/**
	 * Finds a store account by its login id.
	 */
	private static JSONObject account(String loginId) throws Exception {
		return account(loginId, "LoginId");
	}

	/**
	 * Linear search of the store's accounts on any string field; the first match wins.
	 */
	private static JSONObject account(String value, String field) throws Exception {
		JSONArray accounts = BackendServer.lastStore.getJSONArray("accounts");
		for (int i = 0; i < accounts.length(); i++) {
			if (accounts.getJSONObject(i).getString(field).equals(value)) {
				return accounts.getJSONObject(i);
			}
		}
		// No match fails the test with the value that was looked for.
		throw new AssertionError("no account " + value);
	}
}
