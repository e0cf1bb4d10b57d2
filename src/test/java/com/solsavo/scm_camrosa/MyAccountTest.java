/*
 * Robolectric tests that drive the app's My Account area end to end: each test logs in through the
 * splash, pre-login and dashboard screens, then works a section of the account screen and checks
 * the alerts and values that come back. Small static helpers find views, wait for and read the
 * latest alert, press its positive button, type into fields and pick from list dialogs, so the
 * tests read as sequences of taps. Validation tests depend on order: each step fixes the previous
 * fault so that the next check is the first one that fails. Several tests also reopen a section
 * afterwards, or query the backend directly, to prove that a change was stored and not only shown.
 */
package com.solsavo.scm_camrosa;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solsavo.dynamicgridview.DynGridView;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.dynamicgridview.DynGridViewItemData;
import com.solsavo.scm_camrosa.activity.Myaccount_Screen;
import com.solsavo.scm_camrosa.activity.Myhome_Screen;
import com.solsavo.scm_camrosa.activity.Splash_Screen;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;
import com.solsavo.scm_camrosa.utilities.DatePickerDialog;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * My account from the dashboard's My Account tile, logged in as demo: the menu, profile, properties and mailing
 * address, payment methods, marketing preferences and About My Home, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

	/**
	 * Runs before every test: starts the backend through AppRun, switches the network on and
	 * grants external storage read and write, so every test starts from the same environment.
	 */
	@Before
	public void setUp() throws Exception {
		AppRun.startBackend();
		AppRun.network(true);
		// Permissions are granted on the shadow of the application, so every activity built later
		// in the test already holds them.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/** Start, log in as demo from the pre-login grid's My Account tile, then tap the dashboard's My Account tile. */
	static Myaccount_Screen myAccount() throws Exception {
		// The splash screen is built and set up; the activity it starts next is taken as the
		// pre-login screen.
		Activity prelogin = AppRun.next(Robolectric.buildActivity(Splash_Screen.class).setup().get());
		GridView grid = (GridView) prelogin.findViewById(R.id.gv_prelogin);
		// The grid fills its children after the activity starts, so clicking before any child
		// exists would have nothing to click.
		AppRun.waitFor(() -> grid.getChildCount() > 0);
		// Position 0 is clicked; child index and adapter position are the same here because the
		// grid lays out from its first item.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// The activity the tile starts is the login form; AppRun.logIn returns the dashboard
		// reached with the demo credentials.
		Activity dashboard = AppRun.logIn(AppRun.next(prelogin), "demo", "demo1234");
		DynGridView tiles = find(dashboard.getWindow().getDecorView(), DynGridView.class);
		AppRun.waitFor(() -> tiles.getChildCount() > 0);
		// Every tile whose label matches "My Account" without regard to case is clicked, and child
		// i is used as the view for adapter position i, so this relies on all tiles being laid
		// out.
		for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
			if (((DynGridViewItemData) tiles.getAdapter().getItem(i)).getLabel().equalsIgnoreCase("My Account")) {
				tiles.performItemClick(tiles.getChildAt(i), i, i);
			}
		}
		// The cast fails with ClassCastException if the tile starts any other screen, which turns
		// a wrong navigation into a test failure.
		return (Myaccount_Screen) AppRun.next(dashboard);
	}

	/**
	 * Depth-first, pre-order search: the view itself is tested first, then each child subtree in
	 * order, so the first match in layout order is returned, or null when the tree holds none.
	 */
	@SuppressWarnings("unchecked")
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return (T) view;
		}
		// The instanceof check in the loop condition ends the loop at once for leaf views, which
		// have no children to walk.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The latest alert that is not a progress dialog, once it shows (null if none comes). */
	static AlertDialog alert() throws Exception {
		// A progress dialog is also an AlertDialog, so it is excluded explicitly; otherwise a
		// loading spinner would be taken for the message.
		AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
				&& ShadowDialog.getLatestDialog().isShowing());
		// The condition is checked again after waiting, so when the wait ends without a matching
		// dialog the method returns null rather than an unrelated dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing() ? (AlertDialog) dialog : null;
	}

	/**
	 * Returns null when no alert shows, otherwise the shadow's message passed through
	 * String.valueOf so a CharSequence compares equal to a plain string.
	 */
	static String message() throws Exception {
		AlertDialog alert = alert();
		return alert == null ? null : String.valueOf(Shadows.shadowOf(alert).getMessage());
	}

	/** The text the app shows for the label key (not empty). */
	static String label(String key) {
		// Labels are read from the app's own database in English, so the tests compare against
		// whatever text the app would show instead of copying it.
		return shown(DBHelper.getInstance(RuntimeEnvironment.getApplication()).getLabelText(key, "EN"));
	}

	/** A message the app shows, which must not be empty. */
	static String shown(String message) {
		assertFalse(message.isEmpty());
		return message;
	}

	/** Clicks the alert's positive button and lets the screen go on. */
	static void ok() throws Exception {
		// Fails with a NullPointerException when no alert shows, since alert() then returns null.
		alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Settling after each dismissal lets the screen's follow-up work run before the next step
		// inspects it.
		AppRun.settle(300);
	}

	/**
	 * Back is sent straight to the activity, so within My Account it returns from a section to the
	 * menu.
	 */
	static void back(Activity screen) throws Exception {
		screen.onBackPressed();
		AppRun.settle(300);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void type(Activity screen, int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}

	/** Picks the item with the text in the single-choice list the arrow opens, then Done. */
	static void choose(View arrow, String item) throws Exception {
		// Each item whose toString equals the text is clicked; if none matches, nothing is ticked
		// but Done is still pressed.
		arrow.performClick();
		AlertDialog list = alert();
		for (int i = 0; i < list.getListView().getAdapter().getCount(); i++) {
			if (item.equals(list.getListView().getAdapter().getItem(i).toString())) {
				Shadows.shadowOf(list).clickOnItem(i);
			}
		}
		list.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.settle(100);
	}

	/**
	 * Opens the profile section from the menu and waits until the customer name field shows the
	 * demo account's name, which proves the profile reply was loaded.
	 */
	static Myaccount_Screen profile() throws Exception {
		Myaccount_Screen screen = myAccount();
		screen.findViewById(R.id.ll_profile).performClick();
		assertTrue(AppRun.waitFor(() -> text(screen, R.id.tv_custname).equals("Jordan Rivera")));
		return screen;
	}

	@Test
	public void theMenuShowsTheEntriesOfTheFeaturesThatAreOn() throws Exception {
		Myaccount_Screen screen = myAccount();
		assertEquals("My Account", text(screen, R.id.tv_modulename));
		// All four menu entries must be visible while every feature is on.
		for (int entry : new int[] { R.id.ll_profile, R.id.cv_preference, R.id.cv_aboutmyhome, R.id.cv_payment_mode }) {
			assertTrue(screen.findViewById(entry).isShown());
		}
		// Two feature flags are turned off in the local status table; the flags are read when the
		// screen is created, so a new instance is built to see the change.
		DBHelper.getInstance(screen).updateStatusTable("[{\"FeatureName\":\"MyAccount.AboutMyHome\",\"Status\":\"False\"},"
				+ "{\"FeatureName\":\"MyAccount.PaymentInfo\",\"Status\":\"False\"}]");
		Myaccount_Screen again = Robolectric.buildActivity(Myaccount_Screen.class).setup().get();
		AppRun.settle(300);
		assertTrue(again.findViewById(R.id.ll_profile).isShown());
		assertTrue(again.findViewById(R.id.cv_preference).isShown());
		assertFalse(again.findViewById(R.id.cv_aboutmyhome).isShown());
		assertFalse(again.findViewById(R.id.cv_payment_mode).isShown());
		// Back on the menu itself finishes the activity rather than returning to a section.
		again.onBackPressed();
		assertTrue(again.isFinishing());
	}

	@Test
	public void profileSavesPhonesEmailsAndSecurityAnswersThatComeBackOnReopening() throws Exception {
		Myaccount_Screen screen = profile();
		assertEquals("555-555-0101", text(screen, R.id.et_primary_phone));
		assertEquals("jordan.rivera@example.com", text(screen, R.id.et_email));
		choose(screen.findViewById(R.id.iv_securityarrow), "In what city were you born?");
		choose(screen.findViewById(R.id.iv_securityarrow2), "What was the make of your first car?");
		type(screen, R.id.et_security_ans1, "Springfield");
		type(screen, R.id.et_security_ans2, "Roadster");
		// Phones are typed as ten bare digits and come back formatted in groups of three, three
		// and four, as in 5555550111 becoming 555-555-0111.
		type(screen, R.id.et_primary_phone, "5555550111");
		type(screen, R.id.et_alternativephone, "5555550199");
		type(screen, R.id.et_alternate_email, "jr@example.org");
		// The edit-mode label acts as the save button once the profile is open.
		screen.findViewById(R.id.tv_editmode).performClick();
		assertEquals("Your profile has been updated.", message());
		ok();

		// Going back to the menu and reopening the profile loads it again, so the values checked
		// below come from the stored profile.
		back(screen);
		screen.findViewById(R.id.ll_profile).performClick();
		assertTrue(AppRun.waitFor(() -> text(screen, R.id.et_primary_phone).equals("555-555-0111")));
		assertEquals("555-555-0199", text(screen, R.id.et_alternativephone));
		assertEquals("jr@example.org", text(screen, R.id.et_alternate_email));
		assertEquals("In what city were you born?", text(screen, R.id.tv_security_question_1));
		assertEquals("What was the make of your first car?", text(screen, R.id.tv_security_question_2));
		assertEquals("Springfield", text(screen, R.id.et_security_ans1));
		assertEquals("Roadster", text(screen, R.id.et_security_ans2));
	}

	/** Saves once the entry is accepted; asserts the message of a refused one. */
	static void refused(Activity screen, String expected) throws Exception {
		// Each call presses save, requires the alert to read the expected text and dismisses it,
		// leaving the typed values in place for the next step.
		screen.findViewById(R.id.tv_editmode).performClick();
		assertEquals(expected, message());
		ok();
	}

	@Test
	public void profileRefusesBadPhonesAndEmailsAndEmptyAnswers() throws Exception {
		Myaccount_Screen screen = profile();
		// Both answers are empty here, so the security answer check fires before any phone or
		// email check.
		refused(screen, label("ML_Registration_Span_ErrMsg_Security_Answer"));
		type(screen, R.id.et_security_ans1, "Rex");
		// One answer is still not enough; the same message repeats until the second is filled.
		refused(screen, label("ML_Registration_Span_ErrMsg_Security_Answer"));
		type(screen, R.id.et_security_ans2, "Elm School");
		// Nine digits are refused as a phone number.
		type(screen, R.id.et_primary_phone, "555555010");
		refused(screen, label("ML_Registeration_Msg_ValidMNum"));
		// Ten digits that start with zeros are refused as well, so length alone does not pass.
		type(screen, R.id.et_primary_phone, "0005550101");
		refused(screen, label("ML_Registeration_Msg_ValidMNum"));
		type(screen, R.id.et_primary_phone, "5555550101");
		// An address without a top-level domain is refused with the email label's text.
		type(screen, R.id.et_email, "jordan.rivera@example");
		refused(screen, label("ML_LoginSupport_txtbx_Email_ID"));
		type(screen, R.id.et_email, "jordan.rivera@example.com");
		type(screen, R.id.et_alternate_email, "jr@");
		refused(screen, label("Ml_MyAccount_AlternateEmail_Alert"));
		// The alternate email is cleared so its check passes and the alternate phone, starting
		// with 1, is the next refusal.
		type(screen, R.id.et_alternate_email, "");
		type(screen, R.id.et_alternativephone, "1115550199");
		refused(screen, label("ML_MyAccount_ErrMsg_ValidAlternateNo"));
	}

	/** The row of the properties list showing the account, null when none does. */
	static View row(Activity screen, String account) {
		// Only laid-out children are searched, and a row matches when its detail text ends with "#
		// " and the account number.
		RecyclerView list = (RecyclerView) screen.findViewById(R.id.my_recycler_view);
		for (int i = 0; list != null && i < list.getChildCount(); i++) {
			if (((TextView) list.getChildAt(i).findViewById(R.id.tv_service_actdetail)).getText().toString().endsWith("# " + account)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	static int rows(Activity screen) {
		RecyclerView list = (RecyclerView) screen.findViewById(R.id.my_recycler_view);
		// Returns -1 when the list is not in the layout at all, so "section not open" differs from
		// an open but empty list.
		return list == null ? -1 : list.getChildCount();
	}

	@Test
	public void propertiesLinkAnAccountChooseTheDefaultAndDeleteANonDefaultOne() throws Exception {
		Myaccount_Screen screen = profile();
		screen.findViewById(R.id.ll_properties).performClick();
		// At first only the login account is linked, so exactly one row shows.
		assertTrue(AppRun.waitFor(() -> row(screen, "2001004500") != null));
		assertEquals(1, rows(screen));

		screen.findViewById(R.id.btn_Plus).performClick();
		// The add form is shown once its last-four field is visible.
		assertTrue(AppRun.waitFor(() -> screen.findViewById(R.id.ll_ssn) != null && screen.findViewById(R.id.ll_ssn).isShown()));
		type(screen, R.id.et_AccontNumber, "2001004502");
		type(screen, R.id.et_Last_4_digits, "7788");
		type(screen, R.id.tv_zip_code, "90003");
		type(screen, R.id.et_Email_ID, "taylor.brooks@example.com");
		screen.findViewById(R.id.btn_Submit).performClick();
		assertEquals("The account has been added to your profile.", message());
		ok();
		back(screen);
		assertTrue(AppRun.waitFor(() -> row(screen, "2001004502") != null));
		assertEquals(2, rows(screen));

		// Tapping a row's radio button makes that account the default, and the header above the
		// list switches to it.
		row(screen, "2001004502").findViewById(R.id.rb_properties).performClick();
		assertTrue(AppRun.waitFor(() -> text(screen, R.id.tv_actno_details).endsWith("# 2001004502")));
		// Opening properties again is needed after the default changes before the rows can be
		// used.
		screen.findViewById(R.id.ll_properties).performClick();
		assertTrue(AppRun.waitFor(() -> rows(screen) == 2));
		// The new account is now the default, so deleting it is refused without a confirmation
		// step.
		row(screen, "2001004502").findViewById(R.id.tvDelete).performClick();
		assertEquals("Default account cannot be deleted. Please make the other account as default and then try delete this account.", message());
		ok();
		row(screen, "2001004500").findViewById(R.id.tvDelete).performClick();
		// Deleting a non-default account first asks for confirmation; here the login account is
		// then refused.
		alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("The account you log in with cannot be removed from your profile.", message());
		ok();

		assertTrue(AppRun.waitFor(() -> rows(screen) == 2));
		// The login account is made default again so that the second account becomes deletable.
		row(screen, "2001004500").findViewById(R.id.rb_properties).performClick();
		assertTrue(AppRun.waitFor(() -> text(screen, R.id.tv_actno_details).endsWith("# 2001004500")));
		screen.findViewById(R.id.ll_properties).performClick();
		assertTrue(AppRun.waitFor(() -> rows(screen) == 2));
		row(screen, "2001004502").findViewById(R.id.tvDelete).performClick();
		alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("The account has been removed from your profile.", message());
		ok();
		// After removal one row remains, and it is the login account.
		assertTrue(AppRun.waitFor(() -> rows(screen) == 1 && row(screen, "2001004500") != null));
	}

	/** Profile, then the mailing address card, then Edit: the address dialog. */
	static Dialog mailingDialog(Myaccount_Screen screen) throws Exception {
		// Opening the card shows the stored mailing address; the wait requires the demo account's
		// address exactly.
		screen.findViewById(R.id.cv_mailing_address).performClick();
		assertTrue(AppRun.waitFor(() -> screen.findViewById(R.id.tv_mailing_address) != null
				&& text(screen, R.id.tv_mailing_address).equals("125 Main Street, Springfield, CA 90001")));
		// Extra settle time before pressing edit; the edit dialog is taken as the newest dialog
		// right after the click.
		AppRun.settle(500);
		screen.findViewById(R.id.tv_editmode).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Same as the activity version, but looks the field up in a dialog's own view tree.
	 */
	static void type(Dialog dialog, int id, String value) {
		((EditText) dialog.findViewById(id)).setText(value);
	}

	@Test
	public void mailingAddressIsEditedWithTheZipAndStatePickers() throws Exception {
		Myaccount_Screen screen = profile();
		Dialog address = mailingDialog(screen);
		type(address, R.id.et_address_line_1, "300 Cedar Lane");
		type(address, R.id.et_address_line_2, "Apt 4");
		// The zip and state come from pickers rather than typing; the city is never typed, yet the
		// saved address shows a city that goes with the chosen zip.
		choose(address.findViewById(R.id.li_zip_code), "90210");
		choose(address.findViewById(R.id.li_state), "California");
		address.findViewById(R.id.btn_update).performClick();
		assertEquals("Your mailing address has been updated.", message());
		ok();
		assertTrue(AppRun.waitFor(() -> text(screen, R.id.tv_mailing_address).equals("300 Cedar Lane, Apt 4, Shelbyville, CA 90210")));
	}

	@Test
	public void mailingAddressRefusesMissingFieldsAZipOfAnotherStateAndAnUnknownZip() throws Exception {
		Myaccount_Screen screen = profile();
		Dialog address = mailingDialog(screen);
		// Address line one and zip both empty give the general mandatory-field message first.
		type(address, R.id.et_address_line_1, "");
		type(address, R.id.et_zip_code, "");
		address.findViewById(R.id.btn_update).performClick();
		assertEquals(label("ML_Registration_Span_ErrMsg_Mandatory"), message());
		ok();
		// With a zip present, the missing first address line gives its own message.
		type(address, R.id.et_zip_code, "90001");
		address.findViewById(R.id.btn_update).performClick();
		assertEquals(label("ML_MyAccount_Msg_EnterAdd1Err"), message());
		ok();
		type(address, R.id.et_address_line_1, "300 Cedar Lane");
		// A four-digit zip is refused as invalid before any lookup.
		type(address, R.id.et_zip_code, "9000");
		address.findViewById(R.id.btn_update).performClick();
		assertEquals(label("ML_Msg_EnterValidZip"), message());
		ok();
		type(address, R.id.et_zip_code, "90001");
		// A zip valid on its own but paired with a state it does not belong to is refused.
		choose(address.findViewById(R.id.li_state), "Nevada");
		address.findViewById(R.id.btn_update).performClick();
		assertEquals("Entered Zip does not belong to this State", message());
		ok();

		// The edit dialog is opened again and the newest dialog is used from here on.
		screen.findViewById(R.id.tv_editmode).performClick();
		address = ShadowDialog.getLatestDialog();
		// A five-digit zip that passes the form checks is refused with the invalid-address
		// message, after the form checks have all passed.
		type(address, R.id.et_zip_code, "99999");
		address.findViewById(R.id.btn_update).performClick();
		assertEquals("Invalid Address! Please try again", message());
		ok();
	}

	/** Fills the add account form and submits it; returns the message shown. */
	static String addAccount(Activity screen, String account, String ssn, String zip) throws Exception {
		// The email field is not touched, so the test sets it once and it carries over through
		// every call.
		type(screen, R.id.et_AccontNumber, account);
		type(screen, R.id.et_Last_4_digits, ssn);
		type(screen, R.id.tv_zip_code, zip);
		screen.findViewById(R.id.btn_Submit).performClick();
		String message = message();
		ok();
		return message;
	}

	@Test
	public void addingAnAccountChecksTheFormAndTheIdentityAsRegistrationDoes() throws Exception {
		Myaccount_Screen screen = profile();
		screen.findViewById(R.id.ll_properties).performClick();
		AppRun.waitFor(() -> rows(screen) == 1);
		screen.findViewById(R.id.btn_Plus).performClick();
		assertTrue(AppRun.waitFor(() -> screen.findViewById(R.id.ll_ssn) != null && screen.findViewById(R.id.ll_ssn).isShown()));
		// Empty account and last four give the mandatory message; the email is still empty at this
		// point too.
		assertEquals(label("ML_Registration_Span_ErrMsg_Mandatory"), addAccount(screen, "", "", "90003"));
		type(screen, R.id.et_Email_ID, "taylor.brooks@example.com");
		// Three SSN digits and then a nine-digit account number are each refused by the form
		// before any identity check.
		assertEquals(label("ML_Registration_Msg_LastSSN"), addAccount(screen, "2001004502", "778", "90003"));
		assertEquals(label("ML_Registration_Msg_ValidAccount"), addAccount(screen, "200100450", "7788", "90003"));
		// A wrong last four and then a wrong zip each give the same mismatch message, so neither
		// reply reveals which field was wrong.
		assertEquals("The details entered do not match our records for this account.", addAccount(screen, "2001004502", "7789", "90003"));
		assertEquals("The details entered do not match our records for this account.", addAccount(screen, "2001004502", "7788", "90001"));
		// The remaining cases cover an account already linked, one owned by another user and one
		// that does not exist.
		assertEquals("This account is already in your profile.", addAccount(screen, "2001004500", "1234", "90001"));
		assertEquals("This account belongs to another registered user.", addAccount(screen, "2001004501", "5678", "90002"));
		assertEquals("The account number was not found.", addAccount(screen, "2001009999", "5678", "90002"));
		// No attempt above added anything, so the list still holds one row.
		back(screen);
		assertTrue(AppRun.waitFor(() -> rows(screen) == 1));
	}

	/** The reply text of a backend method to a form, decrypted as the app's handlers do. */
	static String backend(String service, String method, String form) throws Exception {
		// The form is encrypted with the app's key and posted to the local base URL, the same path
		// the app uses for its requests.
		DataEncryptDecrypt crypto = new DataEncryptDecrypt();
		String body = WebServicesPost.convertStreamToString(WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, service, method,
				crypto.Encrypt(form, Constant.EncryptDecryptKey)));
		// A JSON reply carries the encrypted payload under "<method>Result", which is decrypted;
		// any other body is returned as it came.
		return body.startsWith("{") ? crypto.Decrypt(new JSONObject(body).getString(method + "Result"), Constant.EncryptDecryptKey) : body;
	}

	/** From the menu: Payment Methods, then the password. */
	static void payments(Myaccount_Screen screen) throws Exception {
		screen.findViewById(R.id.cv_payment_mode).performClick();
		AppRun.settle(300);
		// Payment methods are behind a password prompt; the login password is typed into the
		// newest dialog and submitted.
		Dialog password = ShadowDialog.getLatestDialog();
		type(password, R.id.et_password, "demo1234");
		password.findViewById(R.id.bt_submit).performClick();
		// The longer settle lets the list of saved payment methods load before callers look at it.
		AppRun.settle(1000);
	}

	/** The expiry picker set to the month and year, then OK. */
	static void expiry(Activity screen, int year, int month) throws Exception {
		screen.findViewById(R.id.tv_expirydate).performClick();
		AppRun.settle(200);
		// The app's own DatePickerDialog is cast from the newest dialog; the day is fixed at 1
		// because only month and year matter.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so 5 is June and shows as 06.
		picker.getDatePicker().updateDate(year, month, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.settle(100);
	}

	/** The row of the payment methods list whose name line reads name, null when none does. */
	static int method(Activity screen, String name) {
		// Each row is built through the adapter with no view to reuse, so rows not yet laid out
		// are still checked; returns the position, or -1.
		ListView list = (ListView) screen.findViewById(R.id.lv_payment_detail);
		for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (((TextView) row.findViewById(R.id.tv_cardname_details)).getText().toString().equals(name)) {
				return i;
			}
		}
		return -1;
	}

	/** Payment methods, then the row of the method: its update form. */
	static void update(Myaccount_Screen screen, String name) throws Exception {
		payments(screen);
		assertTrue(AppRun.waitFor(() -> method(screen, name) >= 0));
		ListView list = (ListView) screen.findViewById(R.id.lv_payment_detail);
		// The position is looked up again for each argument and a new row view is built, so the
		// click uses the current adapter contents.
		list.performItemClick(list.getAdapter().getView(method(screen, name), null, list), method(screen, name), 0);
		AppRun.settle(300);
	}

	@Test
	public void paymentMethodsAreAddedUpdatedMadeDefaultAndRemovedKeptMasked() throws Exception {
		Myaccount_Screen screen = myAccount();
		payments(screen);
		screen.findViewById(R.id.ll_paymentmethod).performClick();
		AppRun.settle(300);
		screen.findViewById(R.id.ll_card).performClick();
		AppRun.settle(300);
		type(screen, R.id.et_nameoncard, "Jordan Rivera");
		// The card type label is derived from the number as it is typed, before any save.
		type(screen, R.id.et_cardnumber, "6011000990139424");
		assertEquals("Discover", text(screen, R.id.tv_cardtype));
		// Two years ahead keeps the expiry valid; the expected text uses the year's last two
		// digits, zero-padded by %02d.
		int year = Calendar.getInstance().get(Calendar.YEAR) + 2;
		expiry(screen, year, 5);
		assertEquals(String.format("06/%02d", year % 100), text(screen, R.id.tv_expirydate));
		type(screen, R.id.et_cvv, "123");
		screen.findViewById(R.id.bt_save).performClick();
		assertEquals(shown(AlertMessages.MSG_CARD_DETAILS_ADDED), message());
		ok();
		assertTrue(AppRun.waitFor(() -> screen.findViewById(R.id.ll_paymentmethod) != null));

		screen.findViewById(R.id.ll_paymentmethod).performClick();
		AppRun.settle(300);
		screen.findViewById(R.id.ll_bank).performClick();
		AppRun.settle(300);
		type(screen, R.id.et_accountholder, "Jordan Rivera");
		// A known routing number fills the bank name by lookup; the test waits for it rather than
		// typing it.
		type(screen, R.id.et_routingnumber, "121000358");
		assertTrue(AppRun.waitFor(() -> text(screen, R.id.et_bankname).equals("Golden State Bank")));
		type(screen, R.id.et_bankaccount, "987654321");
		screen.findViewById(R.id.bt_save).performClick();
		assertEquals(shown(AlertMessages.MSG_BANK_DETAILS_ADDED), message());
		ok();
		// The stored profile is read straight from the backend, so the checks below concern what
		// was saved, not what the screen shows.
		JSONArray kept = new JSONArray(backend("UserAccount", "GetMyAccountProfileMob", "AccountNumber=2001004500")).getJSONObject(0)
				.getJSONArray("PaymentTypeInfoList");
		String card = "", bank = "";
		for (int i = 0; i < kept.length(); i++) {
			JSONObject mode = kept.getJSONObject(i);
			// Matching fields from every entry are appended, so equality below also proves exactly
			// one card and one bank entry matched.
			card += mode.getString("CardType").equals("Discover") ? mode.getString("Cardnumber") + " " + mode.getString("ExpiryDate") : "";
			bank += mode.getString("BankName").equals("Golden State Bank") ? mode.getString("BankAccount") + " " + mode.getString("BankRoutingNumber") : "";
		}
		// Only the last four card digits stay visible, masked to the full length, and the expiry
		// is kept as month/year.
		assertEquals(String.format("************9424 06/%02d", year % 100), card);
		assertEquals("*****4321 121000358", bank);
		// Neither full number may appear anywhere in the stored list.
		assertFalse(kept.toString().contains("6011000990139424") || kept.toString().contains("987654321"));

		back(screen);
		// The update form shows the card number already masked, so it cannot be edited.
		update(screen, "Discover");
		assertEquals("************9424", text(screen, R.id.tv_cardnumber));
		type(screen, R.id.et_nameoncard, "J Rivera");
		// Month 0 is January of the following year.
		expiry(screen, year + 1, 0);
		type(screen, R.id.et_cvv, "321");
		((CheckBox) screen.findViewById(R.id.cb_makeprimary)).setChecked(true);
		screen.findViewById(R.id.bt_save).performClick();
		assertEquals("Your payment method has been updated.", message());
		ok();
		screen.findViewById(R.id.ll_profile).performClick();
		assertTrue(AppRun.waitFor(() -> text(screen, R.id.tv_cardandbankname_details).equals("Discover")));
		assertEquals("************9424", text(screen, R.id.tv_cardandbanknumber_details));
		// The profile's expiry text starts with a space before the month.
		assertEquals(String.format(" 01/%02d", (year + 1) % 100), text(screen, R.id.tv_cardexpiraydate_details));
		back(screen);

		update(screen, "Golden State Bank");
		// Deleting asks for confirmation; the positive button confirms.
		screen.findViewById(R.id.bt_delete).performClick();
		alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("Your payment method has been removed.", message());
		ok();
		payments(screen);
		// The list is reopened through the password prompt to check the card stayed and the bank
		// is gone.
		assertTrue(AppRun.waitFor(() -> method(screen, "Discover") >= 0));
		assertEquals(-1, method(screen, "Golden State Bank"));
	}

	/**
	 * Presses save and returns the alert text after dismissing it, so the next entry can be typed
	 * straight away.
	 */
	static String save(Activity screen) throws Exception {
		screen.findViewById(R.id.bt_save).performClick();
		String message = message();
		ok();
		return message;
	}

	@Test
	public void addingACardOrABankChecksTypeLengthLuhnExpiryCodeAndRouting() throws Exception {
		Myaccount_Screen screen = myAccount();
		payments(screen);
		screen.findViewById(R.id.ll_paymentmethod).performClick();
		AppRun.settle(300);
		screen.findViewById(R.id.ll_card).performClick();
		AppRun.settle(300);
		type(screen, R.id.et_nameoncard, "Jordan Rivera");
		type(screen, R.id.et_cvv, "123");
		// Thirteen digits are refused for length before the number itself is checked.
		type(screen, R.id.et_cardnumber, "4111111111111");
		assertEquals(shown(AlertMessages.MSG_CARD_NUMBER_DIGIT), save(screen));
		type(screen, R.id.et_cardnumber, "4111111111111112");
		assertEquals(shown(AlertMessages.MSG_INVALID_CREDITCARD_NUMBER), save(screen));
		// A number whose prefix matches no card type leaves the type label empty and is refused.
		type(screen, R.id.et_cardnumber, "9111111111111113");
		assertEquals("", text(screen, R.id.tv_cardtype));
		assertEquals(shown(AlertMessages.MSG_INVALID_CREDITCARD_NUMBER), save(screen));
		type(screen, R.id.et_cardnumber, "378282246310005");
		assertEquals("American Express", text(screen, R.id.tv_cardtype));
		assertEquals(shown(AlertMessages.MSG_EXPIRY_DATE_BLANK), save(screen));
		Calendar now = Calendar.getInstance();
		// A past date does not stick: the field shows the current month and year, so the picker
		// does not keep a date before now.
		expiry(screen, now.get(Calendar.YEAR) - 1, 0);
		assertEquals(new java.text.SimpleDateFormat("MM/yy").format(now.getTime()), text(screen, R.id.tv_expirydate));
		// American Express needs a four-digit code, so the three-digit one typed earlier is
		// refused.
		assertEquals(shown(AlertMessages.FOUR_DIGIT_SECURITY_CODE), save(screen));
		type(screen, R.id.et_cardnumber, "5555555555554444");
		assertEquals("MasterCard", text(screen, R.id.tv_cardtype));
		// MasterCard needs three digits, so four are refused.
		type(screen, R.id.et_cvv, "1234");
		assertEquals(shown(AlertMessages.THREE_DIGIT_SECURITY_CODE), save(screen));
		back(screen);

		screen.findViewById(R.id.ll_bank).performClick();
		AppRun.settle(300);
		type(screen, R.id.et_accountholder, "Jordan Rivera");
		// An unknown routing number is refused as soon as it is entered, before saving.
		type(screen, R.id.et_routingnumber, "123456789");
		assertEquals(shown(AlertMessages.MSG_ROUTING_NUMBER_INVALID), message());
		ok();
		type(screen, R.id.et_bankname, "Some Bank");
		type(screen, R.id.et_bankaccount, "12345678");
		// Saving with a typed bank name still fails on the routing number.
		assertEquals(shown(AlertMessages.MSG_ROUTING_NUMBER_VALIDATE), save(screen));
		type(screen, R.id.et_routingnumber, "322271627");
		assertTrue(AppRun.waitFor(() -> text(screen, R.id.et_bankname).equals("Pacific Coast Credit Union")));
		// A valid routing number fills the bank name, leaving the seven-digit account number as
		// the refusal.
		type(screen, R.id.et_bankaccount, "1234567");
		assertEquals(shown(AlertMessages.MSG_BANK_NUMBER_DIGIT), save(screen));
	}

	/** Marketing preferences from the menu: the ticked rows once the list shows. */
	static ListView marketing(Myaccount_Screen screen) throws Exception {
		screen.findViewById(R.id.ll_marketing_preferences).performClick();
		// The section counts as loaded once the list has its four rows.
		assertTrue(AppRun.waitFor(() -> screen.findViewById(R.id.lv_marketpref) != null
				&& ((ListView) screen.findViewById(R.id.lv_marketpref)).getChildCount() == 4));
		return (ListView) screen.findViewById(R.id.lv_marketpref);
	}

	@Test
	public void marketingPreferencesAreReadAndSaved() throws Exception {
		Myaccount_Screen screen = myAccount();
		ListView list = marketing(screen);
		assertEquals("Energy saving tips by e-mail", ((TextView) list.getChildAt(0)).getText().toString());
		// Ticked state is read through the ListView's checked items, not the row views.
		assertEquals("[true, false, true, false]", checked(list));
		// Clicking a row toggles its tick, so rows 0 and 1 swap state.
		list.performItemClick(list.getChildAt(0), 0, 0);
		list.performItemClick(list.getChildAt(1), 1, 1);
		screen.findViewById(R.id.bt_save).performClick();
		assertEquals("Your marketing preferences have been saved.", message());
		ok();
		back(screen);
		// Reopening after going back shows the saved state, not the state left in memory.
		assertEquals("[false, true, true, false]", checked(marketing(screen)));
	}

	static String checked(ListView list) {
		// Collects isItemChecked for every position and returns the list's toString, as "[true,
		// false]".
		java.util.List<Boolean> checked = new java.util.ArrayList<Boolean>();
		for (int i = 0; i < list.getCount(); i++) {
			checked.add(list.isItemChecked(i));
		}
		return checked.toString();
	}

	@Test
	public void aboutMyHomeFromMyAccountSavesAndGoesBack() throws Exception {
		Myaccount_Screen screen = myAccount();
		screen.findViewById(R.id.cv_aboutmyhome).performClick();
		// About My Home opens as a separate activity, taken as the next one started.
		Activity home = AppRun.next(screen);
		assertTrue(home instanceof Myhome_Screen);
		// Waiting for the resident count proves the stored home details were loaded; the home type
		// spinner is then checked.
		assertTrue(AppRun.waitFor(() -> text(home, R.id.et_noofresidence).equals("3")));
		assertEquals("Single Family", ((Spinner) home.findViewById(R.id.sp_hometpye)).getSelectedItem().toString());
		type(home, R.id.et_noofresidence, "4");
		type(home, R.id.et_homesize, "2100");
		home.findViewById(R.id.bt_submit).performClick();
		assertEquals("Your home information has been saved.", message());
		ok();
		// Saving stays on the home screen: no activity is started and it does not finish.
		assertNull(Shadows.shadowOf(home).getNextStartedActivity());
		assertFalse(home.isFinishing());
		// Only the back label finishes it, returning to My Account.
		home.findViewById(R.id.tv_back).performClick();
		assertTrue(home.isFinishing());

		screen.findViewById(R.id.cv_aboutmyhome).performClick();
		// The screen is opened again from the menu and shows the values just saved.
		Activity again = AppRun.next(screen);
		assertTrue(AppRun.waitFor(() -> text(again, R.id.et_noofresidence).equals("4")));
		assertEquals("2100", text(again, R.id.et_homesize));
	}
}
