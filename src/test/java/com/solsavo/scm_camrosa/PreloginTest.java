/*
 * Drives the pre-login screen through Robolectric as a user would: each test opens a grid tile by
 * its label, fills fields and clicks views by id, then checks the alerts shown, the pages reached
 * or the JSON kept in BackendServer.lastStore. setUp starts the backend and network through
 * AppRun, builds Splash_Screen and takes the activity after it as the Prelogin_Screen that every
 * helper reads views from, so screen must be set before any step runs. The job tests follow whole
 * flows, while the rule tests feed bad input and expect the matching refusal. Field seen holds the
 * last alert read, so each message() call returns only a newer one.
 */
package com.solsavo.scm_camrosa;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.solsavo.scm_camrosa.activity.Prelogin_Screen;
import com.solsavo.scm_camrosa.activity.Report_Water_Waste_Screen;
import com.solsavo.scm_camrosa.activity.Splash_Screen;
import com.solsavo.scm_camrosa.dataset.Service_reason_detail_dataset;
import com.solsavo.scm_camrosa.fragments.Paybill_thanksdetail_Fragment;
import com.solsavo.scm_camrosa.fragments.PreLogin_Energyefficiency_Program_Fragment;
import com.solsavo.scm_camrosa.fragments.PreLogin_Outage_ListDetail_Fragment;
import com.solsavo.scm_camrosa.fragments.Prelogin_ContactUs_ContactSupport_Fragment;
import com.solsavo.scm_camrosa.fragments.Prelogin_ContactUs_Home;
import com.solsavo.scm_camrosa.fragments.Prelogin_ContactUs_Payment_ListDetails;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.Calendar;
import java.util.concurrent.Callable;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The modules a visitor reaches from the pre-login grid, run as a user would against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { PreloginTest.PlainTabHost.class, PreloginTest.PlainTabSpec.class })
public class PreloginTest {

	/**
	 * Robolectric's TabHost shadow looks the tab widget up in an Activity only, so the service request's date and time
	 * dialog (a TabHost in a Dialog) would find none; with these the framework's own TabHost code runs.
	 */
	@Implements(TabHost.class)
	public static class PlainTabHost extends ShadowViewGroup {
	}

	// Pairs with PlainTabHost in the @Config shadows list; having no methods of its own, it leaves
	// building the tab specs of that dialog to the framework's code.
	@Implements(TabHost.TabSpec.class)
	public static class PlainTabSpec {
	}

	// The pre-login activity that click, type, text, top and list read from; set in setUp and
	// replaced by a fresh instance when the card test starts the screen again.
	private Prelogin_Screen screen;
	/** The alert read last. */
	private Dialog seen;

	@Before
	public void setUp() throws Exception {
		// Started before any activity is built, so the first screen already runs against the
		// backend replacement with the network on.
		AppRun.startBackend();
		AppRun.network(true);
		// Granted before the splash is built, so the screens start with storage access already
		// allowed.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// The splash is built and set up, and the activity AppRun.next gives after it is cast to
		// Prelogin_Screen; any other next activity fails the cast.
		screen = (Prelogin_Screen) AppRun.next(Robolectric.buildActivity(Splash_Screen.class).setup().get());
		GridView grid = (GridView) screen.findViewById(R.id.gv_prelogin);
		// Tests find tiles by their labels in this grid, so setUp fails here unless AppRun.waitFor
		// reports at least one tile drawn.
		assertTrue(AppRun.waitFor(() -> grid.getChildCount() > 0));
	}

	/*************************** JOBS ***************************/

	@Test
	public void aBillIsPaidWithoutLoggingIn() throws Exception {
		// The pair 2001004500 and 5555550101 is the one the lookup accepts; the same account with
		// another phone is refused in theAccountLookUpNamesWhatIsMissingOrWrong.
		tile("Pay Bill");
		type(R.id.et_accountnumber, "2001004500");
		type(R.id.et_phonenumber, "5555550101");
		click(R.id.btn_submit);
		// The make-payment button appearing is taken as the sign that the lookup reply arrived and
		// the account page is shown.
		assertTrue(AppRun.waitFor(() -> screen.findViewById(R.id.btn_make_payment) != null));
		// The first tap on btn_make_payment opens the card page, whose first name comes back
		// filled from the account.
		click(R.id.btn_make_payment);
		assertEquals("Jordan", text(R.id.et_firstname));
		type(R.id.et_total_payment_amount, "40.35");
		type(R.id.et_cardnumber, "4111111111111111");
		type(R.id.et_cvv_code, "123");
		pickExpiry();
		// The second tap on the same id submits the card.
		click(R.id.btn_make_payment);

		assertEquals("Thank you. Your payment was received. Amount paid: $40.35", message());
		((AlertDialog) seen).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Dismissing the receipt alert with its positive button is what moves on to the thanks
		// fragment.
		AppRun.settle(100);
		assertTrue(top() instanceof Paybill_thanksdetail_Fragment);
		assertEquals("Thank you. Your payment was received. Amount paid: $40.35", text(R.id.tv_pay_message));
		JSONObject account = account("2001004500");
		// The delta of 0.001 absorbs double rounding in the balance kept after the 40.35 payment.
		assertEquals(102.00, account.getDouble("Balance"), 0.001);
		// Index 1 is the new payment and index 0 one already in the store, which is why the card
		// test below counts 2 payments after one success.
		JSONObject payment = account.getJSONArray("Payments").getJSONObject(1);
		assertEquals("40.35", payment.getString("Amount"));
		// The transaction id shown on the thanks page must be the one the backend stored.
		assertEquals(payment.getString("TransactionId"), text(R.id.tv_transactionid_detail));
	}

	@Test
	public void outagesAreShownOnTheMapListedSearchedAndDetailed() throws Exception {
		tile("Outage");
		// The map sits in a SupportMapFragment nested in the top fragment's child manager, not in
		// the activity's own manager.
		GoogleMap map = ((SupportMapFragment) top().getChildFragmentManager().findFragmentById(R.id.map)).getMap();
		// Three markers at first and two once planned outages are chosen, so the planned filter
		// drops one outage.
		assertTrue(AppRun.waitFor(() -> map.getMarkers().size() == 3));
		click(R.id.li_plannd_outages);
		assertTrue(AppRun.waitFor(() -> map.getMarkers().size() == 2));

		// iv_listview swaps the map for a list that keeps the same two planned outages.
		click(R.id.iv_listview);
		ListView list = list();
		assertEquals(2, list.getAdapter().getCount());
		click(R.id.iv_searchicon);
		((SearchView) screen.findViewById(R.id.sv_search)).setQuery("Elm", true);
		// list() is fetched again on each poll because the search may refill the view; one row
		// should remain for Elm.
		assertTrue(AppRun.waitFor(() -> list().getAdapter().getCount() == 1));
		// Clicking the row's own view opens the detail fragment for that outage.
		list().getChildAt(0).performClick();
		AppRun.settle(100);

		assertTrue(top() instanceof PreLogin_Outage_ListDetail_Fragment);
		assertEquals("Planned maintenance - Elm Court", text(R.id.tv_outagetitle_detail));
	}

	@Test
	public void aCustomerSupportMessageIsSentWithTheTopicChosen() throws Exception {
		tile("Contact Us");
		click(R.id.ll_customer_support);
		type(R.id.et_firstname, "Ann");
		type(R.id.et_lastname, "Lee");
		type(R.id.et_phonenumber, "5555550199");
		type(R.id.et_email, "ann@example.com");
		type(R.id.et_subject, "Bill question");
		type(R.id.et_comment, "Please call me about my bill.");
		// The topic picker is a list; row 0 is Billing Question, as the check on tv_topicdetail
		// confirms.
		click(R.id.rel_topic);
		ListView topics = list();
		// performItemClick with the row's view and position 0 goes through the list's item click
		// listener just as a tap would.
		topics.performItemClick(topics.getChildAt(0), 0, 0);
		AppRun.settle(100);
		assertEquals("Billing Question", text(R.id.tv_topicdetail));
		click(R.id.bt_submit);

		// Reference number 1 matches the first entry read back from connectMeMessages below.
		assertEquals("Thank you. Your message has been received. Reference number 1.", message());
		JSONObject kept = BackendServer.lastStore.getJSONArray("connectMeMessages").getJSONObject(0);
		assertEquals("Billing Question", kept.getString("Reason"));
		assertEquals("Please call me about my bill.", kept.getString("MessageBody"));
		// A successful send leaves the comment box empty.
		assertEquals("", text(R.id.et_comment));
	}

	@Test
	public void aMoveOutRequestIsKeptByTheReplacement() throws Exception {
		tile("Contact Us");
		click(R.id.ll_service_request);
		// Choosing Move Out hides the move-in date block.
		reason("Move Out");
		assertFalse(screen.findViewById(R.id.ll_when_are_movein).isShown());
		type(R.id.et_service_account, "2001004500");
		type(R.id.et_name, "Jordan Rivera");
		// A weekday is used because the date dialog refuses weekends, and hour 10 lies within
		// office hours.
		Calendar day = nextWeekday();
		pickDateAndTime(day, 10);
		// ll_when_are opens a framework DatePickerDialog for the move-out date, separate from the
		// preferred date dialog.
		click(R.id.ll_when_are);
		DatePickerDialog moveOut = (DatePickerDialog) ShadowDialog.getLatestDialog();
		moveOut.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		moveOut.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.settle(50);
		type(R.id.et_mailing_street_number, "77");
		type(R.id.et_mailing_street_name, "Lake Road");
		type(R.id.et_mailing_city, "Shelbyville");
		type(R.id.et_mailing_state, "CA");
		type(R.id.et_mailing_zip_code, "90210");
		type(R.id.et_contact, "5555550101");
		type(R.id.et_email, "jordan.rivera@example.com");
		click(R.id.bt_submit);

		assertEquals("Your service request has been submitted. Request number 1.", message());
		JSONObject kept = BackendServer.lastStore.getJSONArray("serviceRequests").getJSONObject(0);
		assertEquals("Move Out", kept.getString("Reason"));
		// The move-out date is kept as two-digit month, two-digit day and four-digit year, e.g.
		// month 3 and day 7 give 03/07/ then the year.
		assertEquals(String.format("%1$tm/%1$td/%1$tY", day), kept.getString("MovingOutDate"));
		assertEquals("Lake Road", kept.getString("MailingStreetName"));
	}

	@Test
	public void paymentLocationsAreListedForTheDevicesZipMappedSearchedAndDetailed() throws Exception {
		// The GPS fix is planted as the last known location before the tile opens, so the first
		// payment list is already built from it.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(33.9650);
		here.setLongitude(-118.2735);
		Shadows.shadowOf((LocationManager) screen.getSystemService(Activity.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		tile("Contact Us");
		click(R.id.ll_payment_location);
		// the first list is already the one for the device's zip code
		assertEquals(1, list().getAdapter().getCount());
		// a row found by the search opens its own location
		((SearchView) screen.findViewById(R.id.sv_message)).setQuery("pharm", false);
		// Passing false changes the query without submitting it, so the filter here must follow
		// the text alone.
		assertTrue(AppRun.waitFor(() -> list().getAdapter().getCount() == 1));
		list().getChildAt(0).performClick();
		AppRun.settle(100);
		assertEquals("Springfield Pharmacy", text(R.id.tv_locationtitle));
		// Back returns from the location detail to the list.
		screen.onBackPressed();
		AppRun.settle(100);

		// iv_listview toggles: this tap shows the map, the one after the marker check returns to
		// the list.
		click(R.id.iv_listview);
		GoogleMap map = ((SupportMapFragment) top().getChildFragmentManager().findFragmentById(R.id.map)).getMap();
		assertTrue(AppRun.waitFor(() -> map.getMarkers().size() > 0));
		click(R.id.iv_listview);
		// back on the list, loaded again for the zip code the geocoder replacement gave for the device's place
		ListView locations = list();
		assertTrue(AppRun.waitFor(() -> locations.getAdapter().getCount() == 1));
		assertEquals("Springfield Pharmacy", ((TextView) list().getChildAt(0).findViewById(R.id.tv_locationtitle)).getText().toString());
		click(R.id.iv_searchicon);
		((SearchView) screen.findViewById(R.id.sv_message)).setQuery("oak", false);
		// oak matches no payment location, so the list empties; pharm then brings the single row
		// back.
		assertTrue(AppRun.waitFor(() -> locations.getAdapter().getCount() == 0));
		((SearchView) screen.findViewById(R.id.sv_message)).setQuery("pharm", false);
		assertTrue(AppRun.waitFor(() -> locations.getAdapter().getCount() == 1));
		list().getChildAt(0).performClick();
		AppRun.settle(100);

		assertTrue(top() instanceof Prelogin_ContactUs_Payment_ListDetails);
		assertEquals("Springfield Pharmacy", text(R.id.tv_locationtitle));
	}

	@Test
	public void anEfficiencyProgramIsViewedAndRegisteredForThroughTheSupportForm() throws Exception {
		tile("Energy Efficiency");
		click(R.id.cv_programs);
		// After DashboardTest.speak is called with "search", the program fragment's searchlayout
		// must be showing.
		DashboardTest.speak(screen, "search");
		assertTrue(((PreLogin_Energyefficiency_Program_Fragment) top()).searchlayout.isShown());
		list().getChildAt(0).performClick();
		// The tip object is fetched once and read on each poll; opening the program must bring its
		// Views to 34 and the screen must show the same number.
		JSONObject audit = tip("201");
		assertTrue(AppRun.waitFor(() -> audit.getInt("Views") == 34));
		assertTrue(AppRun.waitFor(() -> text(R.id.tv_viewed_details).equals("34")));
		// Register leads to the support form with topic, subject and comment filled from the
		// program.
		click(R.id.bt_register);

		assertTrue(top() instanceof Prelogin_ContactUs_ContactSupport_Fragment);
		assertEquals("Programs", text(R.id.tv_topicdetail));
		assertEquals("Home Energy Audit", text(R.id.et_subject));
		assertTrue(text(R.id.et_comment).startsWith("A free visit from an energy advisor"));
	}

	@Test
	public void aSavingTipViewIsCountedByTheReplacement() throws Exception {
		tile("Energy Efficiency");
		click(R.id.cv_saving_tips);
		list().getChildAt(0).performClick();
		JSONObject tip = tip("101");

		// Both conditions sit in one wait, so the backend count and the shown count must agree at
		// 26 together.
		assertTrue(AppRun.waitFor(() -> tip.getInt("Views") == 26 && text(R.id.tv_viewed_details).equals("26")));
		assertEquals("Wash clothes in cold water", text(R.id.tv_program_details));
	}

	@Test
	public void waterWasteIsReported() throws Exception {
		// The report is its own activity, so its views are read from report, not from screen.
		AppCompatActivity report = openWaterWasteReport();
		report.findViewById(R.id.rel_problem).performClick();
		ListView problems = list(report);
		// Row 0 of the problem list is the one stored as the Subject Broken sprinkler.
		problems.performItemClick(problems.getChildAt(0), 0, 0);
		AppRun.settle(100);
		((EditText) report.findViewById(R.id.et_address)).setText("12 Oak Avenue");
		((EditText) report.findViewById(R.id.et_comment)).setText("Sprinkler running at noon");
		report.findViewById(R.id.bt_submit).performClick();

		assertEquals("Thank you. Your message has been received. Reference number 1.", message());
		JSONObject kept = BackendServer.lastStore.getJSONArray("connectMeMessages").getJSONObject(0);
		assertEquals("Broken sprinkler", kept.getString("Subject"));
		assertEquals("12 Oak Avenue", kept.getString("ReporterAddressT"));
	}

	@Test
	public void helpShowsTheFaqPageAndLoginOffersTheWebsiteAndACall() throws Exception {
		tile("FAQs");
		// The FAQ opens in a dialog's WebView; only the URL it loaded is checked, built on
		// Constant.BASE_URLlocal.
		WebView faq = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.viewbillwebview);
		assertEquals(Constant.BASE_URLlocal + "Pages/FAQ", Shadows.shadowOf(faq).getLastLoadedUrl());

		ShadowDialog.getLatestDialog().findViewById(R.id.closebutton).performClick();
		tile("My Account");
		// My Account starts a separate login activity, taken with AppRun.next.
		Activity login = AppRun.next(screen);
		login.findViewById(R.id.tv_website).performClick();
		// Each getNextStartedActivity call takes the next intent the login screen fired, so the
		// website view comes before the dial.
		Intent website = Shadows.shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, website.getAction());
		assertEquals(Constant.BASE_URLlocal + "Pages/Company", website.getDataString());
		login.findViewById(R.id.tv_contact).performClick();
		Intent call = Shadows.shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:18005550123", call.getDataString());
	}

	@Test
	public void backGoesUpThroughContactUsToTheGridAndFromTheMapRestartsTheScreen() throws Exception {
		tile("Contact Us");
		click(R.id.ll_customer_support);
		// Back from the support form returns to the Contact Us home.
		screen.onBackPressed();
		AppRun.settle(100);
		assertTrue(top() instanceof Prelogin_ContactUs_Home);
		assertEquals("Contact Us", text(R.id.tv_modulename));
		// A second back leaves Contact Us and shows the grid again.
		screen.onBackPressed();
		AppRun.settle(100);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.gv_prelogin).getVisibility());

		tile("Outage");
		// From the outage map, back starts Prelogin_Screen anew, read from the started intent's
		// component.
		screen.onBackPressed();
		assertEquals(Prelogin_Screen.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		screen.onBackPressed();
		AppRun.settle(100);
		screen.onBackPressed();
		// Two more backs from the grid leave the activity finishing.
		assertTrue(screen.isFinishing());
	}

	/*************************** RULES ***************************/

	@Test
	public void theAccountLookUpNamesWhatIsMissingOrWrong() throws Exception {
		// Each fault yields its own alert, in this order: both fields empty, phone empty, phone
		// too short, then a pair with no account.
		tile("Pay Bill");
		click(R.id.btn_submit);
		assertEquals("Please fill in all mandatory fields.", message());
		type(R.id.et_accountnumber, "2001004500");
		click(R.id.btn_submit);
		assertEquals("Please enter Phone Number", message());
		type(R.id.et_phonenumber, "555");
		click(R.id.btn_submit);
		// Three digits fail the length check; ten digits pass it, but 5555550199 is not the phone
		// on record.
		assertEquals("Please enter a valid mobile number.", message());
		type(R.id.et_phonenumber, "5555550199");
		click(R.id.btn_submit);
		assertEquals("No account matches the account number and phone number entered.", message());
	}

	@Test
	public void theCardChecksFollowTheCardTypeLengthsCvvAndContactDetails() throws Exception {
		toCardPage();
		type(R.id.et_total_payment_amount, "10");
		type(R.id.et_cardnumber, "4111111111111111");
		pickExpiry();
		click(R.id.btn_make_payment);
		// With amount, card and expiry set, the missing CVV is the first refusal.
		assertEquals("Please enter the card security code (CVV).", message());
		// A 15-digit number starting 378 takes a 4-digit CVV, so 123 is refused.
		type(R.id.et_cardnumber, "378282246310005");
		type(R.id.et_cvv_code, "123");
		click(R.id.btn_make_payment);
		assertEquals("Selected Card requires 4 digit CVV Number", message());
		// Fifteen digits starting with 4 are refused as too short for that card.
		type(R.id.et_cardnumber, "411111111111111");
		type(R.id.et_cvv_code, "123");
		click(R.id.btn_make_payment);
		assertEquals("Selected card requires 16 digit Card Number", message());
		type(R.id.et_cardnumber, "");
		// Appending digit by digit runs the check while typing: the sixteenth digit turns the
		// number accepted above into one refused as an invalid Visa, and the alert comes before
		// any submit.
		for (char digit : "4111111111111112".toCharArray()) {
			((EditText) screen.findViewById(R.id.et_cardnumber)).append(String.valueOf(digit));
		}
		assertEquals("Invalid Visa card # entered! Please provide a valid card #", message());
		// The submit shows the same text in a new dialog, which message() accepts because it
		// differs from seen.
		click(R.id.btn_make_payment);
		assertEquals("Invalid Visa card # entered! Please provide a valid card #", message());
		type(R.id.et_cardnumber, "4111111111111111");
		type(R.id.et_email_address, "jordan@");
		click(R.id.btn_make_payment);
		assertEquals("Please enter a valid email address.", message());
		type(R.id.et_email_address, "jordan.rivera@example.com");
		// 555-0101 is too short for a phone; the dashed ten-digit form below passes.
		type(R.id.et_phone_number, "555-0101");
		click(R.id.btn_make_payment);
		assertEquals("Please enter a valid phone number.", message());
		type(R.id.et_phone_number, "555-555-0101");
		// An amount of 0 is refused once the card and contact fields pass.
		type(R.id.et_total_payment_amount, "0");
		click(R.id.btn_make_payment);
		assertEquals("The payment amount must be greater than zero.", message());
	}

	@Test
	public void aCardKeptAlreadyIsRefusedNamedByItsLastFourDigits() throws Exception {
		toCardPage();
		// The first payment with the store box ticked raises both the saved-card alert and the
		// receipt, so messages() scans every shown alert rather than the latest.
		payKeepingTheCard("5555555555554444");
		assertTrue(AppRun.waitFor(() -> messages().contains("Your card ending in 4444 has been saved.")));
		assertTrue(AppRun.waitFor(() -> messages().contains("Thank you. Your payment was received. Amount paid: $20.00")));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.settle(100);
		screen.onBackPressed();
		// Back from the thanks page starts the pre-login screen again; screen is swapped for it
		// and the grid awaited as in setUp.
		screen = (Prelogin_Screen) AppRun.next(screen);
		GridView grid = (GridView) screen.findViewById(R.id.gv_prelogin);
		assertTrue(AppRun.waitFor(() -> grid.getChildCount() > 0));
		toCardPage();
		payKeepingTheCard("5555555555554444");

		assertEquals("The card xxxxxxxxxxxx4444 is already saved for this account.", message());
		JSONArray modes = account("2001004500").getJSONArray("PayModes");
		int cardsEnding4444 = 0;
		for (int i = 0; i < modes.length(); i++) {
			cardsEnding4444 += "4444".equals(modes.getJSONObject(i).optString("Last4")) ? 1 : 0;
		}
		// Exactly one kept pay mode ends in 4444, and Payments holds only the earlier entry plus
		// the first payment, so the refused attempt stored nothing.
		assertEquals(1, cardsEnding4444);
		assertEquals(2, account("2001004500").getJSONArray("Payments").length());
	}

	@Test
	public void aServiceRequestWithoutAReasonIsRefused() throws Exception {
		tile("Contact Us");
		click(R.id.ll_service_request);
		type(R.id.et_service_account, "2001004500");
		type(R.id.et_name, "Jordan Rivera");
		pickDateAndTime(nextWeekday(), 10);
		type(R.id.et_contact_general, "5555550101");
		click(R.id.bt_submit);

		assertEquals("Please select a reason.", message());
		// The extra settle gives any stray request time to reach the backend before the store is
		// read.
		AppRun.settle(300);
		// A store with no serviceRequests array and one with an empty array both count as nothing
		// kept.
		assertTrue(BackendServer.lastStore.optJSONArray("serviceRequests") == null || BackendServer.lastStore.getJSONArray("serviceRequests").length() == 0);
	}

	@Test
	public void aServiceDateMustBeAWeekdayWithinOfficeHours() throws Exception {
		tile("Contact Us");
		click(R.id.ll_service_request);
		reason("Other");
		Calendar saturday = nextWeekday();
		// Stepping forward from the next weekday finds the coming Saturday; the Monday is two days
		// after it.
		while (saturday.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
			saturday.add(Calendar.DATE, 1);
		}
		pickDateAndTime(saturday, 10);
		assertEquals("Please select a business working day", message());
		Calendar monday = (Calendar) saturday.clone();
		monday.add(Calendar.DATE, 2);
		// Hour 18 falls after 5 PM, and the refused choice leaves the date field empty.
		pickDateAndTime(monday, 18);
		assertEquals("Please choose a time between 9:00 AM and 5:00 PM.", message());
		assertEquals("", text(R.id.tv_date_detail));
		pickDateAndTime(monday, 9);

		// Hour 9 is accepted and shown as the date followed by 09:00 AM.
		assertEquals(String.format("%1$tm/%1$td/%1$tY 09:00 AM", monday), text(R.id.tv_date_detail));
	}

	@Test
	public void aWaterWasteReportNeedsAProblemAndAnAddress() throws Exception {
		AppCompatActivity report = openWaterWasteReport();
		report.findViewById(R.id.bt_submit).performClick();
		assertEquals(AlertMessages.MSG_REPORT_PROBLEM_BLANK, message());
		report.findViewById(R.id.rel_problem).performClick();
		ListView problems = list(report);
		// Row 1 is picked so only the address is left missing.
		problems.performItemClick(problems.getChildAt(1), 1, 1);
		AppRun.settle(100);
		report.findViewById(R.id.bt_submit).performClick();

		assertEquals(AlertMessages.MSG_REPORT_ADDRESS_BLANK, message());
		// getJSONArray would throw on a missing key, so the array exists, and its length 0 shows
		// neither submit stored a message.
		assertEquals(0, BackendServer.lastStore.getJSONArray("connectMeMessages").length());
	}

	/*************************** STEPS ***************************/

	private void tile(String name) throws Exception {
		// Tiles are matched by the label in each cell rather than by position; an unknown label
		// fails the test.
		GridView grid = (GridView) screen.findViewById(R.id.gv_prelogin);
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (((TextView) grid.getChildAt(i).findViewById(R.id.tv_preloginmodulename)).getText().toString().equals(name)) {
				// performItemClick with the cell's view and index runs the grid's item click
				// listener.
				grid.performItemClick(grid.getChildAt(i), i, i);
				AppRun.settle(100);
				return;
			}
		}
		throw new AssertionError("no tile " + name);
	}

	// Looks up the known account and makes the first tap on btn_make_payment, leaving the card
	// page open with its payment fields for the caller.
	private void toCardPage() throws Exception {
		tile("Pay Bill");
		type(R.id.et_accountnumber, "2001004500");
		type(R.id.et_phonenumber, "5555550101");
		click(R.id.btn_submit);
		assertTrue(AppRun.waitFor(() -> screen.findViewById(R.id.btn_make_payment) != null));
		click(R.id.btn_make_payment);
	}

	/** The card expiry as the user picks it: this month of next year. */
	private void pickExpiry() throws Exception {
		click(R.id.rel_maindate);
		// The dialog is the app's own DatePickerDialog class from utilities, not the framework
		// one.
		com.solsavo.scm_camrosa.utilities.DatePickerDialog picker = (com.solsavo.scm_camrosa.utilities.DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar next = Calendar.getInstance();
		// Next year keeps the expiry in the future on whatever day the test runs.
		next.add(Calendar.YEAR, 1);
		picker.getDatePicker().updateDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), 1);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.settle(50);
	}

	// Fills an amount of 20, the given card, CVV 321 and next year's expiry, ticks the store box
	// and submits; the card page must already be open.
	private void payKeepingTheCard(String number) throws Exception {
		type(R.id.et_total_payment_amount, "20");
		type(R.id.et_cardnumber, number);
		type(R.id.et_cvv_code, "321");
		pickExpiry();
		((CheckBox) screen.findViewById(R.id.cb_store_for_next_payment)).setChecked(true);
		click(R.id.btn_make_payment);
	}

	private void reason(String name) throws Exception {
		click(R.id.rel_reason);
		ListView reasons = list();
		for (int i = 0; i < reasons.getAdapter().getCount(); i++) {
			// Names are read from the adapter's Service_reason_detail_dataset items, so rows not
			// yet drawn are matched too; the click passes a null view with the index.
			if (((Service_reason_detail_dataset) reasons.getAdapter().getItem(i)).getReasonName().equals(name)) {
				reasons.performItemClick(null, i, i);
				AppRun.settle(100);
				return;
			}
		}
		// An unknown reason name fails the test.
		throw new AssertionError("no reason " + name);
	}

	/** The preferred date and time of the service request, in its date and time dialog. */
	private void pickDateAndTime(Calendar day, int hour) throws Exception {
		click(R.id.ll_maindate);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		((TimePicker) dialog.findViewById(R.id.timePicker)).setHour(hour);
		((TimePicker) dialog.findViewById(R.id.timePicker)).setMinute(0);
		dialog.findViewById(R.id.btn_ok).performClick();
		AppRun.settle(50);
	}

	private static Calendar nextWeekday() {
		// Starts from today and always moves at least one day, skipping Saturday and Sunday: a
		// Friday gives Monday, a Tuesday gives Wednesday.
		Calendar day = Calendar.getInstance();
		do {
			day.add(Calendar.DATE, 1);
		} while (day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
		return day;
	}

	private AppCompatActivity openWaterWasteReport() throws Exception {
		tile("Report Water Waste");
		// The cast and instanceof check fail unless the tile starts Report_Water_Waste_Screen.
		AppCompatActivity report = (AppCompatActivity) AppRun.next(screen);
		assertTrue(report instanceof Report_Water_Waste_Screen);
		return report;
	}

	private void click(int id) throws Exception {
		// Each click is followed by a settle of 100 before the next step reads the views.
		screen.findViewById(id).performClick();
		AppRun.settle(100);
	}

	// setText replaces the whole field, so an empty string clears it, as the card test does before
	// appending digits.
	private void type(int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private Fragment top() {
		// The fragment held in li_fragmentlayout is taken as the current page.
		return screen.getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
	}

	private ListView list() throws Exception {
		return list(screen);
	}

	/** The list shown on the screen, once it has rows. */
	private static ListView list(Activity activity) throws Exception {
		ListView[] found = new ListView[1];
		// The one-element array lets the lambda hand back the list it found; a list with an
		// adapter but no drawn rows keeps the wait going.
		assertTrue(AppRun.waitFor(() -> (found[0] = shownList(activity.getWindow().getDecorView())) != null && found[0].getChildCount() > 0));
		return found[0];
	}

	private static ListView shownList(View view) {
		// Depth-first in child index order: the first visible ListView with an adapter wins, and
		// hidden ones are passed over.
		if (view instanceof ListView && view.isShown() && ((ListView) view).getAdapter() != null) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView list = shownList(((ViewGroup) view).getChildAt(i));
				if (list != null) {
					return list;
				}
			}
		}
		return null;
	}

	/** The message of the next alert the screen shows (waiting for the server's reply). */
	private String message() throws Exception {
		// Progress dialogs, the alert read last, a dismissed alert and one with no text are all
		// passed over, so a loading spinner never counts as the reply.
		Callable<Boolean> shown = () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
				&& ShadowDialog.getLatestDialog() != seen && ShadowDialog.getLatestDialog().isShowing() && !messageOf(ShadowDialog.getLatestDialog()).isEmpty();
		assertTrue(AppRun.waitFor(shown));
		// Stored so the next call waits for a newer alert, even one with the same text.
		seen = ShadowDialog.getLatestDialog();
		return messageOf(seen);
	}

	/** The messages of the alerts shown so far. */
	private static java.util.List<String> messages() {
		// Unlike message(), this does not wait and takes every dialog shown so far, dismissed ones
		// included.
		java.util.List<String> all = new java.util.ArrayList<String>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			all.add(messageOf(dialog));
		}
		return all;
	}

	private static String messageOf(Dialog dialog) {
		// Non-alert dialogs and alerts without a message give an empty string, which message()
		// treats as not ready.
		CharSequence text = dialog instanceof AlertDialog ? Shadows.shadowOf((AlertDialog) dialog).getMessage() : null;
		return text == null ? "" : text.toString();
	}

	private static JSONObject account(String number) throws Exception {
		// Linear scan of the store's accounts by AccountNumber; the JSONObject returned is the one
		// inside lastStore.
		JSONArray accounts = BackendServer.lastStore.getJSONArray("accounts");
		for (int i = 0; i < accounts.length(); i++) {
			if (accounts.getJSONObject(i).getString("AccountNumber").equals(number)) {
				return accounts.getJSONObject(i);
			}
		}
		// A missing account fails the test.
		throw new AssertionError("no account " + number);
	}

	private static JSONObject tip(String promotionId) throws Exception {
		// Same scan over efficiencyTips by PromotionId; the object returned is the one kept in
		// lastStore.
		JSONArray tips = BackendServer.lastStore.getJSONArray("efficiencyTips");
		for (int i = 0; i < tips.length(); i++) {
			if (tips.getJSONObject(i).getString("PromotionId").equals(promotionId)) {
				return tips.getJSONObject(i);
			}
		}
		throw new AssertionError("no tip " + promotionId);
	}
}
