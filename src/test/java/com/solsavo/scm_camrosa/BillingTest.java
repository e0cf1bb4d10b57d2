/*
 * Drives the billing module end to end under Robolectric. Every test logs in through the splash
 * and login screens, opens the Billing tile on the dashboard, then taps views by id and reads back
 * text, lists and dialogs. The helpers share one pattern: perform a click, then wait through
 * AppRun until no ProgressDialog is showing, so assertions run only after the screen's background
 * loads finish. The dialog helpers act on the latest dialog Robolectric recorded, so each must be
 * called right after the tap that opens that dialog. One test edits the static bill list before
 * tapping, to reach validation branches the loaded bill would not hit.
 */
package com.solsavo.scm_camrosa;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solsavo.dynamicgridview.DynGridView;
import com.solsavo.dynamicgridview.DynGridViewItemData;
import com.solsavo.scm_camrosa.activity.Billing_Screen;
import com.solsavo.scm_camrosa.activity.Login_Screen;
import com.solsavo.scm_camrosa.activity.Splash_Screen;
import com.solsavo.scm_camrosa.fragments.Billing_Popup_Fragment;
import com.solsavo.scm_camrosa.fragments.Budgetmybill_Annualchart_Fragment;
import com.solsavo.scm_camrosa.fragments.Billing_Selection_Screen_Fragment;
import com.solsavo.scm_camrosa.fragments.Billing_UtilityBillPayBillFragment_step1;
import com.solsavo.scm_camrosa.fragments.Paybill_thanksdetail_Fragment;
import com.solsavo.scm_camrosa.fragments.PdfRendererBasicFragment;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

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
import static org.junit.Assert.assertTrue;

/** Billing from the dashboard's Billing tile against the backend replacement: bill, payments, history, recurring payment, budget. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

	/**
	 * Runs before every test, so each one starts with the backend up and the network reported as
	 * on. The test that calls the web service directly, before any screen loads, relies on this
	 * having run.
	 */
	@Before
	public void setUp() throws Exception {
		AppRun.startBackend();
		AppRun.network(true);
	}

	/** Starts the app and logs in as demo; returns the dashboard. */
	private Activity login() throws Exception {
		// Storage permissions are granted before any screen starts, so the app finds them already
		// held when the splash and the PDF download ask for them.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// The splash is set up and AppRun.next follows it to the screen it starts. That result is
		// ignored, because the login step below builds its own Login_Screen.
		AppRun.next(Robolectric.buildActivity(Splash_Screen.class).setup().get());
		// These are the demo account's credentials. Callers treat the activity AppRun.logIn
		// returns as the dashboard.
		return AppRun.logIn(Robolectric.buildActivity(Login_Screen.class).setup().get(), "demo", "demo1234");
	}

	/** Taps the dashboard's Billing tile; returns the billing screen once its bill is loaded. */
	private Billing_Screen openBilling(Activity dashboard) throws Exception {
		// The grid is found by type through the whole view tree rather than by id.
		DynGridView grid = find(dashboard.getWindow().getDecorView(), DynGridView.class);
		// Tiles arrive from an asynchronous load, so without this wait the loop below would see an
		// empty or missing adapter.
		AppRun.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Labels are compared ignoring case. Every tile whose label matches is clicked, not
			// just the first.
			if (((DynGridViewItemData) grid.getAdapter().getItem(i)).getLabel().equalsIgnoreCase("Billing")) {
				grid.performItemClick(null, i, i);
			}
		}
		// The screen the dashboard started is followed and cast. If the click had opened any other
		// screen, this cast would throw ClassCastException.
		Billing_Screen billing = (Billing_Screen) AppRun.next(dashboard);
		// Both conditions are needed. The static list being non-empty shows the bill data arrived,
		// and idle shows its progress dialog has closed. assertTrue fails the test when waitFor
		// returns false.
		assertTrue(AppRun.waitFor(() -> !Billing_Selection_Screen_Fragment.billingdatarray.isEmpty() && idle()));
		return billing;
	}

	/**
	 * This overload is for tests that need nothing done between login and opening billing.
	 */
	private Billing_Screen openBilling() throws Exception {
		return openBilling(login());
	}

	/**
	 * Returns true unless the latest dialog is a ProgressDialog that is still showing. A closed
	 * progress dialog, an alert, or no dialog at all (null fails instanceof) all count as idle.
	 */
	private static boolean idle() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return !(dialog instanceof ProgressDialog && dialog.isShowing());
	}

	/** Taps a view and lets the screens and tasks it starts finish. */
	private static void tap(Activity activity, int id) throws Exception {
		// The first wait covers the work the click starts. settle then leaves time for screens or
		// tasks posted after it, and the second wait covers any progress dialog those show.
		activity.findViewById(id).performClick();
		AppRun.waitFor(() -> idle());
		AppRun.settle(200);
		AppRun.waitFor(() -> idle());
	}

	/**
	 * Throws ClassCastException when the view is not a TextView, and NullPointerException when the
	 * id is not in the current layout.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The back press is followed by a settle and an idle wait, so the previous fragment is back
	 * before the next tap looks for its views.
	 */
	private static void back(Activity activity) throws Exception {
		activity.onBackPressed();
		AppRun.settle(100);
		AppRun.waitFor(() -> idle());
	}

	/** Taps the positive button of the alert shown and lets what it starts finish. */
	private static void confirm() throws Exception {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Settling and then waiting lets the request the button starts finish before the caller
		// reads the next alert.
		AppRun.settle(100);
		AppRun.waitFor(() -> idle());
	}

	/**
	 * Reads the message through the dialog's shadow. It throws ClassCastException when the latest
	 * dialog is not an AlertDialog, so it is called directly after the step that shows the alert.
	 */
	private static String alertMessage() {
		return Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	/**
	 * Returns the fragment now in the billing container. Tests poll it to learn which step is on
	 * screen.
	 */
	private static Fragment shown(FragmentActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
	}

	/**
	 * Depth-first search that returns the first view of the type, checking the view itself before
	 * its children. Returns null when nothing matches.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return (T) view;
		}
		// The instanceof test in the condition guards the cast: a leaf view runs no iterations.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Checks, in order on one billing screen: the bill's totals, the power breakdown and its rate
	 * popup, the downloaded bill PDF, and a granted payment extension.
	 */
	@Test
	public void billDashboardShowsTheBillItsRatesThePdfAndGrantsAnExtension() throws Exception {
		Billing_Screen billing = openBilling();
		// ll_utilitybill opens the current bill, and tap waits until its data has loaded.
		tap(billing, R.id.ll_utilitybill);

		// This is the overall total, shown before any service tab is chosen. This account has no
		// gas tab but does show solid waste.
		assertEquals("$142.35", text(billing, R.id.tv_total_amount));
		assertEquals(View.GONE, billing.findViewById(R.id.li_gas_tab).getVisibility());
		assertEquals(View.VISIBLE, billing.findViewById(R.id.li_solid_waste_tab).getVisibility());

		// Choosing the power tab replaces the overall total with the power charges alone.
		tap(billing, R.id.li_power_tab);
		ListView charges = (ListView) billing.findViewById(R.id.lv_powerbill);
		// The list has five rows, and the fifth holds the total whose icon opens the rate popup.
		assertEquals(5, charges.getAdapter().getCount());
		assertEquals("$84.20", text(billing, R.id.tv_total_amount));
		View total = charges.getChildAt(4);
		total.findViewById(R.id.iv_totalchargesicon).performClick();
		AppRun.settle(200);
		// The popup is a dialog fragment found by its tag. The settle above lets its view be
		// created before it is read.
		Billing_Popup_Fragment popup = (Billing_Popup_Fragment) billing.getSupportFragmentManager().findFragmentByTag("popup_dialog");
		ViewGroup tiers = (ViewGroup) popup.getView().findViewById(R.id.li_ratetiers);
		assertEquals("Rates are shown when available (Power)", ((TextView) popup.getView().findViewById(R.id.tv_popup_title)).getText().toString());
		// The tier layout holds two children, and the rate is read from the second.
		assertEquals(2, tiers.getChildCount());
		assertEquals("$0.20", ((TextView) tiers.getChildAt(1).findViewById(R.id.tv_tierrate)).getText().toString());
		popup.dismiss();

		// PdfRenderer has no implementation under Robolectric: the bill the fragment opens is checked as downloaded
		tap(billing, R.id.rel_pdfview);
		// Waits for the PDF fragment to take over the container, and fails the test if it never
		// does.
		assertTrue(AppRun.waitFor(() -> shown(billing) instanceof PdfRendererBasicFragment));
		// ISO-8859-1 maps each byte to one char, so the binary file reads back without decoding
		// errors and its text can be searched.
		String pdf = new String(Files.readAllBytes(new File(billing.getCacheDir(), "download.pdf").toPath()), StandardCharsets.ISO_8859_1);
		// %PDF is the file signature, and the account number shows this is the demo account's
		// bill.
		assertTrue(pdf.startsWith("%PDF") && pdf.contains("Bill for account 2001004500"));
		// Back returns to the bill, so the due date view is present again.
		back(billing);

		// The expected date is derived from the screen: the due date is parsed as MM/dd/yyyy and
		// 10 days are added. For example, the 25th of a 30-day month becomes the 5th of the next
		// month.
		Calendar due = Calendar.getInstance();
		due.setTime(new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(text(billing, R.id.tv_duedate_detail)));
		due.add(Calendar.DAY_OF_MONTH, 10);
		// The request asks for confirmation first. confirm presses its positive button and waits
		// for the reply alert.
		billing.findViewById(R.id.tv_requestquery).performClick();
		confirm();
		assertEquals("Your payment extension has been granted. The new due date is "
				+ new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(due.getTime()) + ".", alertMessage());
	}

	/**
	 * Walks the payment flow: the amount dialog, the card step with its fee note and security
	 * code, the receipt, and then the lowered balance on a fresh billing screen.
	 */
	@Test
	public void payBillRecordsThePaymentAndShowsTheReceipt() throws Exception {
		Billing_Screen billing = openBilling();
		tap(billing, R.id.ll_utilitybill);
		// The amount dialog opens with each service prefilled with its charge, for example power
		// at 84.20.
		billing.findViewById(R.id.bt_paybill).performClick();
		Dialog amounts = ShadowDialog.getLatestDialog();
		assertEquals("84.20", ((EditText) amounts.findViewById(R.id.et_power_payment)).getText().toString());
		((EditText) amounts.findViewById(R.id.et_solidwaste_payment)).setText("");
		amounts.findViewById(R.id.bt_done).performClick();
		// Both the step being shown and no progress dialog are needed before its fields are read.
		// settle then lets the views fill.
		AppRun.waitFor(() -> shown(billing) instanceof Billing_UtilityBillPayBillFragment_step1 && idle());
		AppRun.settle(200);
		// The card number is masked down to its last four digits.
		assertEquals("************1111", text(billing, R.id.tv_cardandbanknumber_details));
		// With solid waste cleared, the requested amount is $142.35 − $20.00 = $122.35. The
		// receipt's remaining balance is that same $20.00.
		assertEquals("$122.35", text(billing, R.id.tv_amount_requested_value));

		tap(billing, R.id.btn_next);
		assertEquals("************1111", text(billing, R.id.tv_card_number_value));
		assertEquals("A processing fee of $1.50 applies to each payment. Payments must be less than $5000.0.", text(billing, R.id.tv_note));
		((EditText) billing.findViewById(R.id.et_security_code_value)).setText("123");
		// With a three-digit code entered, the second Next submits the payment, and an alert
		// reports the result.
		tap(billing, R.id.btn_next);
		assertEquals("Thank you. Your payment was received. Remaining balance: $20.00", alertMessage());
		// Confirming the result alert leads on to the receipt fragment.
		confirm();
		AppRun.waitFor(() -> shown(billing) instanceof Paybill_thanksdetail_Fragment);
		assertEquals("Thank you. Your payment was received. Remaining balance: $20.00", text(billing, R.id.tv_pay_message));
		// The transaction id the backend gave this payment.
		assertEquals("7002", text(billing, R.id.tv_transactionid_detail));
		assertEquals("$122.35", text(billing, R.id.tv_payamount_detail));
		assertEquals("$20.00", text(billing, R.id.tv_remaining_detail));

		// back from the receipt starts billing again, which loads the lowered balance
		billing.onBackPressed();
		// Back starts a new billing screen, which must load the bill again before its tab is
		// tapped.
		Billing_Screen again = (Billing_Screen) AppRun.next(billing);
		AppRun.waitFor(() -> idle());
		tap(again, R.id.ll_utilitybill);
		assertEquals("$20.00", text(again, R.id.tv_total_amount));
		// The bill now shows one payment.
		assertEquals("1", text(again, R.id.tv_paymentscount));
	}

	/**
	 * Covers the validation branches: the extension bounds reached by editing the cached remaining
	 * amount, empty and zero payment amounts, the schedule date limit, and a short security code.
	 */
	@Test
	public void paymentAmountsExtensionBoundsSecurityCodeAndScheduleDateAreChecked() throws Exception {
		Billing_Screen billing = openBilling();
		// The remaining amount is set in the static list the bill tab reads, so no server data is
		// needed. 0.99 is just under one dollar.
		Billing_Selection_Screen_Fragment.billingdatarray.get(0).setTotalRemainingAmount("0.99");
		tap(billing, R.id.ll_utilitybill);
		billing.findViewById(R.id.tv_requestquery).performClick();
		confirm();
		assertEquals(AlertMessages.MSG_REQUEST_PAYMENT_EXTENSION_LESSTHANONE, alertMessage());
		back(billing);
		// 500.01 is one cent over 500, the other side of the extension check. The tap below
		// reloads the bill tab with this value.
		Billing_Selection_Screen_Fragment.billingdatarray.get(0).setTotalRemainingAmount("500.01");
		tap(billing, R.id.ll_utilitybill);
		billing.findViewById(R.id.tv_requestquery).performClick();
		confirm();
		assertEquals(AlertMessages.MSG_REQUEST_PAYMENT_EXTENSION_MORETHANFIVEH, alertMessage());

		billing.findViewById(R.id.bt_paybill).performClick();
		Dialog amounts = ShadowDialog.getLatestDialog();
		// After Cancel the same dialog stays in use, and Done on it now reports that no amounts
		// are entered.
		amounts.findViewById(R.id.bt_cancel).performClick();
		amounts.findViewById(R.id.bt_done).performClick();
		assertEquals("Please enter the amounts to pay.", alertMessage());
		((EditText) amounts.findViewById(R.id.et_power_payment)).setText("0");
		amounts.findViewById(R.id.bt_done).performClick();
		assertEquals("Please enter a valid payment amount.", alertMessage());
		((EditText) amounts.findViewById(R.id.et_power_payment)).setText("10");
		amounts.findViewById(R.id.bt_done).performClick();
		AppRun.waitFor(() -> shown(billing) instanceof Billing_UtilityBillPayBillFragment_step1 && idle());
		AppRun.settle(200);
		tap(billing, R.id.btn_next);

		// The schedule dialog is the app's own DatePickerDialog class, not the platform one that
		// pickDate uses.
		billing.findViewById(R.id.iv_schedule_date).performClick();
		AppRun.settle(200);
		DatePicker picker = ((com.solsavo.scm_camrosa.utilities.DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
		// The maximum date sits about ten days ahead. The millisecond gap is divided by 86,400,000
		// ms per day and rounded, so a limit 9.6 days away still counts as 10.
		assertEquals(10, Math.round((picker.getMaxDate() - System.currentTimeMillis()) / 86400000.0));
		ShadowDialog.getLatestDialog().dismiss();
		((EditText) billing.findViewById(R.id.et_security_code_value)).setText("12");
		billing.findViewById(R.id.btn_next).performClick();
		assertEquals("Please enter the security code of your card.", alertMessage());
	}

	/**
	 * A payment stored through the web service before billing opens must show under payments and
	 * credits. History counts, the payment filter and a one-year period are checked after that.
	 */
	@Test
	public void paymentsCreditsAndHistoryListTheStoredRowsAndTheFilterKeepsThePeriod() throws Exception {
		Activity dashboard = login();
		SharedprefStorage prefs = SharedprefStorage.getInstance(dashboard);
		// Calls the app's own service with the stored account number and login token, so the row
		// exists before the bill loads. The date is today, formatted MM/dd/yyyy.
		WebServicesPost.SetBillingPayment(prefs.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), prefs.loadPreferences("logintoken"), "1299",
				"1", "1", 50f, 0f, 0f, 0f, new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date()), "");
		Billing_Screen billing = openBilling(dashboard);
		tap(billing, R.id.ll_utilitybill);
		tap(billing, R.id.rel_payments);
		ListView payments = (ListView) billing.findViewById(R.id.lv_payments_credit_detail);
		assertEquals(1, payments.getAdapter().getCount());
		assertEquals("$50.00", ((TextView) payments.getChildAt(0).findViewById(R.id.tv_payments_value)).getText().toString());
		// Two back presses leave the payments list and then the bill, so the history tile can be
		// tapped.
		back(billing);
		back(billing);

		tap(billing, R.id.ll_history);
		ListView history = (ListView) billing.findViewById(R.id.lv_billinghistory);
		// The full history has 73 rows and the payment tab has 37, so the full view holds 36 rows
		// that the payment tab leaves out.
		assertEquals(36 + 35 + 2, history.getAdapter().getCount());
		tap(billing, R.id.ll_payment);
		assertEquals(35 + 2, ((ListView) billing.findViewById(R.id.lv_billinghistory)).getAdapter().getCount());

		// The first edit-mode tap opens the filter, and the second one, after a period is picked,
		// applies it.
		tap(billing, R.id.tv_editmode);
		tap(billing, R.id.tv_tofromdate);
		ListView periods = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_period);
		// The first period entry is the one the label then reports as the last year.
		periods.performItemClick(periods.getChildAt(0), 0, 0);
		tap(billing, R.id.tv_editmode);
		assertTrue(text(billing, R.id.tv_period).startsWith("Last 1 Year : "));
		tap(billing, R.id.ll_billing);
		ListView bills = (ListView) billing.findViewById(R.id.lv_billinghistory);
		// With the period applied, the bills tab lists 12 rows.
		assertEquals(12, bills.getAdapter().getCount());

		// A bill row opens the same PDF viewer as the bill tab's PDF view, and the same account's
		// bill is downloaded.
		bills.getChildAt(0).findViewById(R.id.rel_billrow).performClick();
		assertTrue(AppRun.waitFor(() -> shown(billing) instanceof PdfRendererBasicFragment));
		String pdf = new String(Files.readAllBytes(new File(billing.getCacheDir(), "download.pdf").toPath()), StandardCharsets.ISO_8859_1);
		assertTrue(pdf.contains("Bill for account 2001004500"));
	}

	/**
	 * The filter is refused with no period, with period entry 3 chosen but no dates yet, and with
	 * dates in the wrong order.
	 */
	@Test
	public void historyFilterRefusesAMissingOrReversedPeriod() throws Exception {
		Billing_Screen billing = openBilling();
		tap(billing, R.id.ll_history);
		tap(billing, R.id.tv_editmode);
		tap(billing, R.id.tv_editmode);
		assertEquals("Please Select Valid Period", alertMessage());

		tap(billing, R.id.tv_tofromdate);
		ListView periods = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_period);
		// Applying is still refused after entry 3 is picked; the from and to dates are set next.
		periods.performItemClick(periods.getChildAt(3), 3, 3);
		tap(billing, R.id.tv_editmode);
		assertEquals("Please Select Valid Period", alertMessage());

		// From is one month back and to is two months back, so from falls after to and the order
		// check fires.
		pickDate(billing, R.id.tv_fromdate, 1);
		pickDate(billing, R.id.tv_todate, 2);
		tap(billing, R.id.tv_editmode);
		assertEquals("From Date must be less than To date.", alertMessage());
	}

	/** Picks the date monthsAgo months back in the date dialog the view opens. */
	private static void pickDate(Activity activity, int id, int monthsAgo) throws Exception {
		tap(activity, id);
		Calendar day = Calendar.getInstance();
		day.add(Calendar.MONTH, -monthsAgo);
		android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar months are zero-based, and DatePicker expects the same, so the month passes
		// through unchanged.
		dialog.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		confirm();
	}

	/**
	 * Enrols a recurring payment with a bank account chosen after a password check and day 15,
	 * saves it, then deletes it from the enrolled view.
	 */
	@Test
	public void recurringPaymentIsSavedWithTheChosenBankAccountAndDeleted() throws Exception {
		Billing_Screen billing = openBilling();
		tap(billing, R.id.ll_recurringbill);
		// Before any choice, the selection label shows its placeholder text.
		assertEquals("Credit Number", text(billing, R.id.tv_selectedcardbank));
		tap(billing, R.id.li_recurringbank);
		tap(billing, R.id.rb_authorize);
		tap(billing, R.id.li_selectcardbank);
		// The latest dialog after the tap is the password prompt.
		Dialog password = ShadowDialog.getLatestDialog();
		((EditText) password.findViewById(R.id.et_password)).setText("demo1234");
		password.findViewById(R.id.bt_submit).performClick();
		AppRun.waitFor(() -> idle());
		ListView banks = (ListView) billing.findViewById(R.id.lv_payment_detail);
		// The demo account has one bank account, and choosing it shows its masked number.
		assertEquals(1, banks.getAdapter().getCount());
		banks.performItemClick(banks.getChildAt(0), 0, 0);
		AppRun.settle(200);
		assertEquals("************6789", text(billing, R.id.tv_selectedcardbank));
		tap(billing, R.id.iv_selectdate);
		Dialog days = ShadowDialog.getLatestDialog();
		((NumberPicker) days.findViewById(R.id.np_recurring_days)).setValue(15);
		days.findViewById(R.id.bt_setdate).performClick();
		tap(billing, R.id.bt_saveall);

		// saved: the screen opens again on the enrolment the replacement keeps
		assertEquals("Already Enrolled", text(billing, R.id.bt_saveall));
		assertEquals("Account number: ************6789", text(billing, R.id.tv_selectedcardbanknumber));
		assertEquals("Recurring day: 15", text(billing, R.id.tv_selectedrecurringdate));
		// A long press on the enrolled row asks about deletion, and the negative button here
		// performs it.
		billing.findViewById(R.id.ll_cardbankselectedlayout).performLongClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppRun.settle(100);
		AppRun.waitFor(() -> idle());
		// After deletion the button reads Save again and the enrolment details are hidden.
		assertEquals("Save", text(billing, R.id.bt_saveall));
		assertEquals(View.GONE, billing.findViewById(R.id.li_reccuring_payment).getVisibility());
	}

	/**
	 * Saving is refused with nothing filled in, then with only the authorisation and day, and then
	 * with a card but the authorisation cleared. A wrong password keeps the prompt open.
	 */
	@Test
	public void recurringPaymentRefusesMissingChoicesAndAWrongPassword() throws Exception {
		Billing_Screen billing = openBilling();
		tap(billing, R.id.ll_recurringbill);
		tap(billing, R.id.bt_saveall);
		assertEquals("Please fill in all the details.", alertMessage());
		tap(billing, R.id.rb_authorize);
		tap(billing, R.id.iv_selectdate);
		// Setting the day without turning the picker keeps its default day.
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_setdate).performClick();
		tap(billing, R.id.bt_saveall);
		assertEquals("Please select a Card/Bank.", alertMessage());

		// A second tap clears the authorisation again, so once a card is chosen the save fails
		// only for that reason.
		tap(billing, R.id.rb_authorize);
		tap(billing, R.id.li_selectcardbank);
		Dialog password = ShadowDialog.getLatestDialog();
		((EditText) password.findViewById(R.id.et_password)).setText("wrong");
		password.findViewById(R.id.bt_submit).performClick();
		// A wrong password shows an alert while the prompt stays open for another try.
		assertEquals("Invalid password", alertMessage());
		assertTrue(password.isShowing());
		((EditText) password.findViewById(R.id.et_password)).setText("demo1234");
		password.findViewById(R.id.bt_submit).performClick();
		AppRun.waitFor(() -> idle());
		ListView cards = (ListView) billing.findViewById(R.id.lv_payment_detail);
		cards.performItemClick(cards.getChildAt(0), 0, 0);
		AppRun.settle(200);
		tap(billing, R.id.bt_saveall);
		assertEquals("Please authorize the recurring payment.", alertMessage());
	}

	/**
	 * Checks the budget's stored goal and notify flag, saves a change and sees it shown again,
	 * then checks the annual goal, savings and rank pages and the annual chart.
	 */
	@Test
	public void budgetKeepsTheMonthlyGoalAndShowsTheYearlyGoalSavingsAndRank() throws Exception {
		Billing_Screen billing = openBilling();
		tap(billing, R.id.ll_budgetmybill);
		EditText amount = (EditText) billing.findViewById(R.id.et_budgetamount);
		// These are the values held before the change: a goal of 150 with notification on.
		assertEquals("150", amount.getText().toString());
		assertTrue(((CheckBox) billing.findViewById(R.id.cb_notify)).isChecked());
		amount.setText("175");
		// The tap turns notification off, and edit mode then saves both changes.
		tap(billing, R.id.cb_notify);
		tap(billing, R.id.tv_editmode);
		assertEquals(AlertMessages.MSG_BUDGET_SAVED, alertMessage());
		confirm();
		// After confirming, the screen shows the saved amount and flag.
		assertEquals("175", text(billing, R.id.et_budgetamount));
		assertFalse(((CheckBox) billing.findViewById(R.id.cb_notify)).isChecked());

		tap(billing, R.id.li_annual);
		ViewPager pager = (ViewPager) billing.findViewById(R.id.vp_goal);
		// The pager's pages are child fragments of the budget fragment, and index 0 is the annual
		// page.
		View annual = shown(billing).getChildFragmentManager().getFragments().get(0).getView();
		// The goal and saved values read here are matched again on the chart screen below.
		assertEquals("$60.00", ((TextView) annual.findViewById(R.id.tv_totalgoalvalue)).getText().toString());
		assertEquals("$141.69", ((TextView) annual.findViewById(R.id.tv_savedvalue)).getText().toString());
		pager.setCurrentItem(1);
		// The settle lets the pager create the second page before it is read.
		AppRun.settle(300);
		View rank = shown(billing).getChildFragmentManager().getFragments().get(1).getView();
		assertEquals("#5", ((TextView) rank.findViewById(R.id.tv_ranklastmonth)).getText().toString());
		assertTrue(((TextView) rank.findViewById(R.id.tv_similarhomes)).getText().toString().startsWith("10 "));
		// The rank page's own annual link moves the pager back to page 0.
		rank.findViewById(R.id.li_annual).performClick();
		assertEquals(0, pager.getCurrentItem());

		annual.findViewById(R.id.li_annualchart).performClick();
		AppRun.waitFor(() -> shown(billing) instanceof Budgetmybill_Annualchart_Fragment && idle());
		AppRun.settle(200);
		assertEquals("$60.00", text(billing, R.id.tv_totalsavinggoalvalue));
		assertEquals("$141.69", text(billing, R.id.tv_currentmonthlysavingvalue));
	}

	/**
	 * The amount is refused three ways: empty, a lone decimal point that is no number, and 0.99,
	 * which is under the one-dollar minimum.
	 */
	@Test
	public void monthlyBudgetRefusesAMissingInvalidOrTooSmallAmount() throws Exception {
		Billing_Screen billing = openBilling();
		tap(billing, R.id.ll_budgetmybill);
		EditText amount = (EditText) billing.findViewById(R.id.et_budgetamount);
		amount.setText("");
		tap(billing, R.id.tv_editmode);
		assertEquals(AlertMessages.MSG_VALID_BILLING_AMOUNT, alertMessage());
		amount.setText(".");
		tap(billing, R.id.tv_editmode);
		assertEquals(AlertMessages.MSG_BUDGETMYBILL_VALID_AMOUNT, alertMessage());
		amount.setText("0.99");
		tap(billing, R.id.tv_editmode);
		assertEquals("Please set a budget of minimum $1", alertMessage());
	}

}
