/*
 * Runs the whole billing module inside one activity by swapping fragments into the
 * li_fragmentlayout container. Each fragment calls back through one of the listener interfaces,
 * and the matching method opens a new transaction, replaces the container content, usually under a
 * tag, and pushes it onto the back stack. Those tags let onBackPressed, the tv_back click and the
 * speech result handler find out which screen is visible and decide what to do. onCreate must run
 * before any callback, because the callbacks use DBNew, languageCode and tv_modulename, which
 * onCreate sets up.
 */
package com.solsavo.scm_camrosa.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.fragments.BillingHistory_All_Fragment;
import com.solsavo.scm_camrosa.fragments.BillingHistory_Filter_Fragment;
import com.solsavo.scm_camrosa.fragments.Billing_Paybill_payments_credits_Fragment;
import com.solsavo.scm_camrosa.fragments.Billing_Payment_details_Fragment;
import com.solsavo.scm_camrosa.fragments.Billing_Popup_Fragment;
import com.solsavo.scm_camrosa.fragments.Billing_RecurringBill_Fragment;
import com.solsavo.scm_camrosa.fragments.Billing_Selection_Screen_Fragment;
import com.solsavo.scm_camrosa.fragments.Billing_UtilityBillFragment;
import com.solsavo.scm_camrosa.fragments.Billing_UtilityBillPayBillFragment_step1;
import com.solsavo.scm_camrosa.fragments.Billing_UtilityBillPayBillFragment_step2;
import com.solsavo.scm_camrosa.fragments.Budgetmybill_MonthlyGoalFragment;
import com.solsavo.scm_camrosa.fragments.Budgetmybill_RankFragment;
import com.solsavo.scm_camrosa.fragments.MyAccount_Add_Payment_Method_Fragment;
import com.solsavo.scm_camrosa.fragments.MyAccount_Addnewpaymentmethod_creditcard_Fragment;
import com.solsavo.scm_camrosa.fragments.MyAccount_PaymentInfo_Update_CardorBank_Fragment;
import com.solsavo.scm_camrosa.fragments.MyAccount_Payment_creditandcard_details_Fragment;
import com.solsavo.scm_camrosa.fragments.Paybill_thanksdetail_Fragment;
import com.solsavo.scm_camrosa.fragments.PdfRendererBasicFragment;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements the fragments' listener interfaces so each fragment can ask the activity to navigate;
 * the activity, not the fragments, owns every transaction on li_fragmentlayout.
 */
public class Billing_Screen extends BaseActivity implements View.OnClickListener,
		Billing_UtilityBillFragment.paybill_Utilitybillfragment_Listener,
		Budgetmybill_MonthlyGoalFragment.paybill_budgetmybillMonthlyfragment_Listener,
		BillingHistory_All_Fragment.BillingHistory_All_Fragment_Listener,
		MyAccount_Payment_creditandcard_details_Fragment.Payment_creditandcard_detail_fragment_Listener,
		MyAccount_Addnewpaymentmethod_creditcard_Fragment.Addnewpaymentmethod_fragment_Listener,
		Billing_UtilityBillPayBillFragment_step1.UtilityBillScheduleFragment1_Listener,
		Billing_RecurringBill_Fragment.RecurringBill_Listener,
		Billing_Payment_details_Fragment.Billing_Payment_details_Fragment_Listener,
		Billing_UtilityBillPayBillFragment_step2.UtilityBillScheduleFragment2_Listener,
		Billing_Selection_Screen_Fragment.Billing_Selection_Screen_Fragment_Listener,
		MyAccount_PaymentInfo_Update_CardorBank_Fragment.Update_CardOrbank_fragment_Listener,
		MyAccount_Add_Payment_Method_Fragment.Addpaymentmethod_fragment_Listener,
		Budgetmybill_RankFragment.paybill_budgetmybillRankfragment_Listener {
	/**
	 * Fetched once in the constructor and used to begin every navigation transaction; lookups and
	 * pops call getSupportFragmentManager() directly, which returns the same manager for this
	 * activity.
	 */
	FragmentManager manager;
	/**
	 * Reassigned by every navigation method; a transaction can be committed only once, so each
	 * method begins a fresh one and the value left here after a call has no further use.
	 */
	FragmentTransaction transaction;
	/**
	 * tv_modulename is the header title, set from database labels or literal strings depending on
	 * the screen; tv_editmode is hidden in onCreate.
	 */
	TextView tv_modulename, tv_editmode;
	SharedprefStorage sharedpref;
	LinearLayout li_middlelayout,
			li_fragmentlayout;

	ButtonAwesome tv_back, iv_microphone;

	TextView tv_history, tv_budgetmybill;

	/**
	 * Loaded from preferences in onCreate and passed to every DBNew.getLabelText call, so labels
	 * come back in the user's language.
	 */
	String languageCode;
	/**
	 * Stays null until onCreate runs; every callback that reads labels or feature flags depends on
	 * it.
	 */
	DBHelper DBNew = null;
	GlobalAccess globalvariables;

	/**
	 * Only stores the fragment manager; view and database setup waits for onCreate.
	 */
	public Billing_Screen() {
		manager = getSupportFragmentManager();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_billing_screen);
		// Lookup failures here are printed and onCreate goes on, so later code can meet null
		// fields.
		try {
			globalvariables = (GlobalAccess) getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(this);
			DBNew = DBHelper.getInstance(this);
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			tv_modulename = (TextView) findViewById(R.id.tv_modulename);
			tv_editmode = (TextView) findViewById(R.id.tv_editmode);
			tv_back = (ButtonAwesome) findViewById(R.id.tv_back);

			iv_microphone = (ButtonAwesome) findViewById(R.id.iv_microphone);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This block catches only Resources.NotFoundException; any other exception thrown here
		// leaves onCreate.
		try {

			li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);
			li_middlelayout = (LinearLayout) findViewById(R.id.li_middlelayout);
			tv_modulename.setText(DBNew.getLabelText("ML_DASHBOARD_Lbl_Billing",
					languageCode));
			tv_editmode.setVisibility(View.GONE);
			// setStatusBarColor exists only from API 21. setFlags takes a value and a mask, so
			// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is turned on and FLAG_TRANSLUCENT_STATUS, which is
			// in the mask but not the value, is cleared.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window w = getWindow();
				w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
						WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
								| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				w.setStatusBarColor(Billing_Screen.this.getResources().getColor(
						R.color.apptheme_primary_color));
			}

			// The microphone starts voice navigation; the recognised text is handled in
			// onActivityResult.
			iv_microphone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					promptSpeechInput();
				}
			});

			// The selection screen is the first screen and is tagged
			// "Billing_Selection_Screen_Fragment"; both back handlers finish the activity when
			// that tag is visible instead of popping it, so the container is never emptied.
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout,
					new Billing_Selection_Screen_Fragment(),
					"Billing_Selection_Screen_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("Billing_Selection_Screen_Fragment");
			transaction.commit();

			// commit() only schedules the transaction, so this walk covers the activity's own
			// layout at this point, not the selection fragment's views.
			View ViewRoot = (View) findViewById(android.R.id.content);
			globalvariables.findAlltexts((ViewGroup) ViewRoot);

		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Records the visible activity's simple name in a shared static on every resume.
			setComponent(Billing_Screen.this);
			Constant.LOG_ACTIVITY_NAME = getClass().getSimpleName();
			System.out.println("Activity Name :" + Constant.LOG_ACTIVITY_NAME);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decides back navigation from the visible tagged fragment, in this order: history restarts
	 * the activity, filter goes to history, recurring bill restarts, selection finishes, thank-you
	 * restarts, and anything else pops one entry. Restarting means starting a new Billing_Screen
	 * and finishing this one, which returns the user to the selection screen without the
	 * intermediate pay or history steps. For example, after selection, utility, step 1, step 2 and
	 * thank-you, back shows the selection screen, not step 2. super.onBackPressed is never called.
	 */
	@Override
	public void onBackPressed() {
		try {
			System.out.println("back fragment count :"
					+ getSupportFragmentManager().getBackStackEntryCount());
			Paybill_thanksdetail_Fragment myFragment;
			myFragment = (Paybill_thanksdetail_Fragment) getSupportFragmentManager()
					.findFragmentByTag("paybill_thanxdetail_fragment");
			Billing_Selection_Screen_Fragment billing_Selection_Screen_Fragment = (Billing_Selection_Screen_Fragment) getSupportFragmentManager()
					.findFragmentByTag("Billing_Selection_Screen_Fragment");
			BillingHistory_All_Fragment billingHistory_All_Fragment = (BillingHistory_All_Fragment) getSupportFragmentManager()
					.findFragmentByTag("billingHistory_All_Fragment");
			BillingHistory_Filter_Fragment billingHistory_Filter_Fragment = (BillingHistory_Filter_Fragment) getSupportFragmentManager()
					.findFragmentByTag("billingHistory_Filter_Fragment");
			Billing_RecurringBill_Fragment recurringBill = (Billing_RecurringBill_Fragment) getSupportFragmentManager()
					.findFragmentByTag("Billing_RecurringBill_Fragment");

			// The first matching visible fragment wins, so the order of these checks decides the
			// outcome.
			if (billingHistory_All_Fragment != null
					&& billingHistory_All_Fragment.isVisible()) {
				Intent i = new Intent(Billing_Screen.this, Billing_Screen.class);
				startActivity(i);
				finish();
			} else if (billingHistory_Filter_Fragment != null
					&& billingHistory_Filter_Fragment.isVisible()) {
				// Goes forward to a new history screen rather than popping, so the filter entry
				// stays below it on the back stack.
				onPaybill_history_selected(0);
			} else if (recurringBill != null && recurringBill.isVisible()) {

				Intent i = new Intent(Billing_Screen.this, Billing_Screen.class);
				startActivity(i);
				finish();

			} else {
				if (billing_Selection_Screen_Fragment != null
						&& billing_Selection_Screen_Fragment.isVisible()) {
					finish();
				} else {
					if (myFragment != null && myFragment.isVisible()) {
						Intent i = new Intent(Billing_Screen.this,
								Billing_Screen.class);
						startActivity(i);
						finish();
					} else {
						getSupportFragmentManager().popBackStack();
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		// Mirrors onBackPressed for the header back button, and also checks the budget rank
		// fragment; both of its branches pop one entry, the same as the default case.
		if (v == tv_back) {

			try {

				Paybill_thanksdetail_Fragment myFragment;
				myFragment = (Paybill_thanksdetail_Fragment) getSupportFragmentManager()
						.findFragmentByTag("paybill_thanxdetail_fragment");
				Billing_Selection_Screen_Fragment billing_Selection_Screen_Fragment = (Billing_Selection_Screen_Fragment) getSupportFragmentManager()
						.findFragmentByTag("Billing_Selection_Screen_Fragment");
				Budgetmybill_RankFragment budgetrank_Fragment = (Budgetmybill_RankFragment) getSupportFragmentManager()
						.findFragmentByTag("budgetmybill_rankfragment");
				Billing_RecurringBill_Fragment recurringBill = (Billing_RecurringBill_Fragment) getSupportFragmentManager()
						.findFragmentByTag("Billing_RecurringBill_Fragment");
				BillingHistory_All_Fragment billingHistory_All_Fragment = (BillingHistory_All_Fragment) getSupportFragmentManager()
						.findFragmentByTag("billingHistory_All_Fragment");
				BillingHistory_Filter_Fragment billingHistory_Filter_Fragment = (BillingHistory_Filter_Fragment) getSupportFragmentManager()
						.findFragmentByTag("billingHistory_Filter_Fragment");

				if (billingHistory_All_Fragment != null
						&& billingHistory_All_Fragment.isVisible()) {

					Intent i = new Intent(Billing_Screen.this,
							Billing_Screen.class);
					startActivity(i);
					finish();

				} else if (billingHistory_Filter_Fragment != null
						&& billingHistory_Filter_Fragment.isVisible()) {
					onPaybill_history_selected(0);
				} else if (recurringBill != null && recurringBill.isVisible()) {

					Intent i = new Intent(Billing_Screen.this,
							Billing_Screen.class);
					startActivity(i);
					finish();

				} else {
					if (billing_Selection_Screen_Fragment != null
							&& billing_Selection_Screen_Fragment.isVisible()) {

						finish();
					} else {
						if (myFragment != null && myFragment.isVisible()) {
							Intent i = new Intent(Billing_Screen.this,
									Billing_Screen.class);
							startActivity(i);
							finish();
						} else if (budgetrank_Fragment != null
								&& budgetrank_Fragment.isVisible()) {
							getSupportFragmentManager().popBackStack();
						} else {
							getSupportFragmentManager().popBackStack();
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Untagged, so the back handlers and the speech handler can never find this screen by tag; it
	 * goes through the default single pop. The position argument is ignored.
	 */
	@Override
	public void onPaybill_Payment_credit_selected(int position) {

		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				new Billing_Paybill_payments_credits_Fragment());
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Billing_Paybill_payments_credits_Fragment");// adding
																				// fragment
																				// to
																				// backstack
		transaction.commit();

	}

	/**
	 * Pushed without a tag, unlike onPaybill_Budgetmybill_selected, so speech commands for the
	 * monthly goal screen do not reach an instance opened here.
	 */
	@Override
	public void onPaybill_budgetmybill_monthly_selected(int position) {
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				new Budgetmybill_MonthlyGoalFragment());
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Budgetmybill_MonthlyGoalFragment");// adding
																		// fragment
																		// to
																		// backstack
		transaction.commit();

	}

	/**
	 * The rank page's annual tab: turns the monthly goal's pager back to its annual goal page.
	 */
	@Override
	public void onPaybill_budgetmybill_fromrank_anually_selected(int position) {
		((ViewPager) findViewById(R.id.vp_goal)).setCurrentItem(position);
	}

	/**
	 * Tagged "budgetmybill_monthly_fragment", the tag onActivityResult looks up to offer the
	 * "done" voice command.
	 */
	@Override
	public void onPaybill_Budgetmybill_selected(int position) {
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				new Budgetmybill_MonthlyGoalFragment(),
				"budgetmybill_monthly_fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Budgetmybill_MonthlyGoalFragment");// adding
																		// fragment
																		// to
																		// backstack
		transaction.commit();
	}

	/**
	 * When a fragment tagged as step 2 is known to the manager, the two pops unwind step 2 and
	 * step 1. For example, with the stack selection, utility, step 1, step 2, two pops leave the
	 * utility screen showing. Otherwise a new utility screen is pushed under the tag
	 * "Utility_Fragment", which the speech handler uses.
	 */
	@Override
	public void onPaybill_utlitybill_selected(int position) {
		Billing_UtilityBillPayBillFragment_step2 utilityBillScheduleFragment2 = (Billing_UtilityBillPayBillFragment_step2) getSupportFragmentManager()
				.findFragmentByTag("Billing_UtilityBillPayBillFragment_step2");

		if (utilityBillScheduleFragment2 != null) {
			getSupportFragmentManager().popBackStack();
			getSupportFragmentManager().popBackStack();

		} else {
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout,
					new Billing_UtilityBillFragment(), "Utility_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("Billing_UtilityBillFragment");// adding
																		// fragment
			// to
			// backstack
			transaction.commit();
		}
	}

	@Override
	public void openPDF() {

		// Tagged so the PDF viewer can be found later; back from it uses the default single pop.
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				new PdfRendererBasicFragment(), "PdfRendererBasicFragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("PdfRendererBasicFragment");// adding
																// fragment
																// to
																// backstack
		transaction.commit();

	}

	@Override
	public void onPaybill_history_selected(int position) {
		// The tag "billingHistory_All_Fragment" is what both back handlers and the speech handler
		// test, so changing it changes back and voice behaviour for history.
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				new BillingHistory_All_Fragment(), "billingHistory_All_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("billingHistory_All_Fragment");// adding
																	// fragment
																	// to
																	// backstack
		transaction.commit();

	}

	@Override
	public void onBillinghistoryFilter_selected(String selectedTabName) {

		// The tab that was active in history is passed under "selectedTabName" so the filter
		// screen can start from it.
		transaction = manager.beginTransaction();
		Bundle bundle = new Bundle();
		bundle.putString("selectedTabName", selectedTabName);
		BillingHistory_Filter_Fragment billingHistory_Filter_Fragment = new BillingHistory_Filter_Fragment();
		billingHistory_Filter_Fragment.setArguments(bundle);
		transaction.replace(R.id.li_fragmentlayout,
				billingHistory_Filter_Fragment, "billingHistory_Filter_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("billingHistory_Filter_Fragment");
		transaction.commit();

	}

	@Override
	public void onBilling_payment_selected(int position, String defaultpayid,
			String defaultpaytype, Boolean bank, Boolean card) {

		// Resets the title and hides the keyboard before showing card or bank details. The Billing
		// and showPasswordDialog flags are always true from this screen. putBoolean takes a
		// primitive, so a null bank or card throws NullPointerException when it is unboxed.
		tv_modulename.setText(DBNew.getLabelText(
				"ML_DASHBOARD_Lbl_Billing", languageCode));
		Constant.keyboardhide(this);
		transaction = manager.beginTransaction();
		Bundle bundle = new Bundle();
		bundle.putString("DEFAULT_PAY_ID", defaultpayid);
		bundle.putString("DEFAULT_PAY_TYPE", defaultpaytype);
		bundle.putBoolean("Bank", bank);
		bundle.putBoolean("Card", card);
		bundle.putBoolean("Billing", true);
		bundle.putBoolean("showPasswordDialog", true);
		System.out.println("DEFAULT_PAY_ID>>>>>>" + defaultpayid);
		System.out.println("DEFAULT_PAY_TYPE::::::>>>>>>" + defaultpaytype);

		MyAccount_Payment_creditandcard_details_Fragment payments_details_Fragment = new MyAccount_Payment_creditandcard_details_Fragment();
		payments_details_Fragment.setArguments(bundle);

		transaction.replace(R.id.li_fragmentlayout, payments_details_Fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("MyAccount_Payment_creditandcard_details_Fragment");// adding
																						// fragment
																						// to
																						// backstack
		transaction.commit();

	}

	@Override
	public void onnewpmentmethod(int position, Boolean bank, Boolean card) {

		// The title switches to the add-payment label; it is restored by later callbacks such as
		// onBilling_payment_selected or onupdate_cardorbank.
		tv_modulename.setText(DBNew.getLabelText(
				"ML_MYACCOUNT_Lbl_Add_PaymentMode", languageCode));
		Constant.keyboardhide(this);
		MyAccount_Add_Payment_Method_Fragment add_payment_method_fragment = new MyAccount_Add_Payment_Method_Fragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("Bank", bank);
		bundle.putBoolean("Card", card);
		add_payment_method_fragment.setArguments(bundle);
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout, add_payment_method_fragment,
				"MyAccount_Add_Payment_Method_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("MyAccount_Add_Payment_Method_Fragment");// adding
																			// fragment
		// to
		// backstack
		transaction.commit();
	}

	@Override
	public void billing_onpaymengt_creditandbank_radiobutton_selected(
			int position) {
		// Resets the title, then goes through onBackPressed, so the same visible-fragment rules
		// choose where the user lands.
		tv_modulename.setText(DBNew.getLabelText(
				"ML_DASHBOARD_Lbl_Billing", languageCode));
		onBackPressed();

	}

	@Override
	public void onPaymentInfo_paymode_update(String ID, String bankIDorcardID) {
		Constant.keyboardhide(this);
		try {
			// The label holds the two tab titles separated by a comma: the first is used when ID
			// is "1" and the second for any other ID. For example, "Credit Card,Bank Account" with
			// ID "2" gives "Bank Account". A label such as "A," splits to one element, so
			// tabarray[1] throws; the exception is swallowed and the title stays unchanged.
			String tabskey = DBNew.getLabelText(
					"ML_ADDCARDBANKDETAIL_Seg_Title", languageCode);
			if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {

				String[] tabarray = tabskey.split(",");

				String CreditCard = tabarray[0];
				String Bank_Account = tabarray[1];
				if (ID.equalsIgnoreCase("1")) {
					tv_modulename.setText(CreditCard);
				} else {
					tv_modulename.setText(Bank_Account);
				}

			}
		} catch (Exception e) {

		}

		System.out.println("id value" + ID);
		System.out.println("bankIDorcardID................." + bankIDorcardID);

		// ID and bankIDorcardID are handed to the update screen, which is tagged
		// "paymentinfo_update_fragment" so onupdate_cardorbank can detect it.
		Bundle bundle = new Bundle();
		bundle.putString("ID", ID);
		bundle.putString("bankIDorcardID", bankIDorcardID);
		transaction = manager.beginTransaction();
		MyAccount_PaymentInfo_Update_CardorBank_Fragment paymentinfo_updatecardorbank_fragment = new MyAccount_PaymentInfo_Update_CardorBank_Fragment();
		paymentinfo_updatecardorbank_fragment.setArguments(bundle);
		transaction.replace(R.id.li_fragmentlayout,
				paymentinfo_updatecardorbank_fragment,
				"paymentinfo_update_fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("paymentinfo_update_fragment");
		transaction.commit();

	}

	/**
	 * After a card or bank is saved, two pops remove the form and the screen that led to it. For
	 * example, with details, add payment method and add card on the stack, two pops show the
	 * details screen again. Any exception is swallowed.
	 */
	@Override
	public void onupdate_cardorbank() {
		try {
			Constant.keyboardhide(this);
			tv_modulename.setText(DBNew.getLabelText(
					"ML_DASHBOARD_Lbl_Billing", languageCode));
			MyAccount_PaymentInfo_Update_CardorBank_Fragment paymentinfo_updatecardorbank_fragment = (MyAccount_PaymentInfo_Update_CardorBank_Fragment) getSupportFragmentManager()
					.findFragmentByTag("paymentinfo_update_fragment");
			MyAccount_Addnewpaymentmethod_creditcard_Fragment paymentinfo_addcardorbank_fragment = (MyAccount_Addnewpaymentmethod_creditcard_Fragment) getSupportFragmentManager()
					.findFragmentByTag(
							"MyAccount_Addnewpaymentmethod_creditcard_Fragment");

			if (paymentinfo_updatecardorbank_fragment != null
					|| paymentinfo_addcardorbank_fragment != null) {
				getSupportFragmentManager().popBackStack();
				getSupportFragmentManager().popBackStack();

			}
		} catch (Exception e) {
		}

	}

	/**
	 * Required by one of the listener interfaces; this screen takes no action on it.
	 */
	@Override
	public void onpaymengt_creditandbank_radiobutton_selected(int position)
	{

	}

	@Override
	public void onCard_selected(Boolean card, Boolean bank,
			String recurringdate, Boolean authorizestate) {

		// These keys are lowercase "card" and "bank", unlike the "Bank" and "Card" keys used for
		// the payment details screen, so the receiving fragment must read these exact names.
		Bundle bundle = new Bundle();
		bundle.putBoolean("card", card);
		bundle.putBoolean("bank", bank);
		bundle.putBoolean("authorizestate", authorizestate);
		bundle.putString("recurringdate", recurringdate);
		transaction = manager.beginTransaction();
		Billing_Payment_details_Fragment billing_Payment_details_Fragment = new Billing_Payment_details_Fragment();
		billing_Payment_details_Fragment.setArguments(bundle);

		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				billing_Payment_details_Fragment,
				"Billing_Payment_details_Fragment");
		// Calling addToBackStack before setTransition is harmless, because both only configure the
		// transaction until commit.
		transaction.addToBackStack("Billing_Payment_details_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();

	}

	@Override
	public void onRecurringbill_selected() {
		// Opens the recurring bill screen with no arguments. The overload below uses the same tag,
		// so the back handlers restart the activity from either one.
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				new Billing_RecurringBill_Fragment(),
				"Billing_RecurringBill_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Billing_RecurringBill_Fragment");// adding
																		// fragment
																		// to
																		// backstack
		transaction.commit();

	}

	@Override
	public void onRecurringbill_selected(String cardnumber, String payid,
			Boolean bank, Boolean card, String recurringdate,
			Boolean authorizestate) {
		// Passes the saved recurring payment selection to a new recurring bill screen.
		Bundle bundle = new Bundle();

		bundle.putString("cardnumber", cardnumber);
		bundle.putString("payid", payid);
		bundle.putBoolean("bank", bank);
		bundle.putBoolean("card", card);
		bundle.putBoolean("authorizestate", authorizestate);
		bundle.putString("recurringdate", recurringdate);

		Billing_RecurringBill_Fragment recurringBill = new Billing_RecurringBill_Fragment();
		recurringBill.setArguments(bundle);
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout, recurringBill,
				"Billing_RecurringBill_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Billing_RecurringBill_Fragment");// adding
																		// fragment
																		// to
																		// backstack
		transaction.commit();

	}

	@Override
	public void onPaybill_schedulepayment_cancel_selected(int position) {
		// Cancelling a scheduled payment pops just the top entry.
		getSupportFragmentManager().popBackStack();
	}

	@Override
	public void onPaybill_Utility_Button_selected() {
		System.out.println("On miidle Layout Fragment>>>>>>>");
		// Step 1 is tagged "UtilityBillScheduleFragment1"; no handler here looks that tag up.
		transaction = manager.beginTransaction();
		Billing_UtilityBillPayBillFragment_step1 utilityBillScheduleFragment1 = new Billing_UtilityBillPayBillFragment_step1();
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				utilityBillScheduleFragment1, "UtilityBillScheduleFragment1");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction// adding fragment to backstack
				.addToBackStack("UtilityBillScheduleFragment1");
		transaction.commit();

	}

	@Override
	public void onUtility_step2(String amount_authorised) {
		System.out.println("On miidle Layout Fragment>>>>>>>");
		transaction = manager.beginTransaction();
		Bundle bundle = new Bundle();
		// The authorised amount from step 1 reaches step 2 under "Amount_Authorised".
		bundle.putString("Amount_Authorised", amount_authorised);

		Billing_UtilityBillPayBillFragment_step2 utilityBillScheduleFragment2 = new Billing_UtilityBillPayBillFragment_step2();
		System.out.println("Bundle for step 2 payment : " + bundle);
		utilityBillScheduleFragment2.setArguments(bundle);
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				utilityBillScheduleFragment2,
				"Billing_UtilityBillPayBillFragment_step2");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// The back-stack name repeats step 1's, but popBackStack() without a name always pops the
		// top entry, so the names matter only for named pops.
		transaction// adding fragment to backstack
				.addToBackStack("UtilityBillScheduleFragment1");
		transaction.commit();

	}

	@Override
	public void onPaybill_Confirm_Button_selected(int position) {
		transaction = manager.beginTransaction();
		// The tag "paybill_thanxdetail_fragment" is what the back handlers check to restart the
		// activity after a payment.
		transaction.replace(R.id.li_fragmentlayout,
				new Paybill_thanksdetail_Fragment(),
				"paybill_thanxdetail_fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Paybill_thanksdetail_Fragment");// adding
																	// fragment
		// to
		// backstack
		transaction.commit();
	}

	@Override
	public void onCreditDebit_Card_option_selected(String accounttype) {
		// The match ignores case, so "card" or "BANK" also set the title; any other value leaves
		// the current title as it is.
		if (!accounttype.equalsIgnoreCase("")
				&& accounttype.equalsIgnoreCase("Card")) {

			tv_modulename.setText("Add Card");
		} else if (!accounttype.equalsIgnoreCase("")
				&& accounttype.equalsIgnoreCase("Bank")) {
			tv_modulename.setText("Add Bank Account");
		}
		Constant.keyboardhide(this);
		Bundle bundle = new Bundle();
		// The chosen mode reaches the add form under "ModeSelected"; the form is tagged so
		// onupdate_cardorbank can detect it.
		bundle.putString("ModeSelected", accounttype);
		transaction = manager.beginTransaction();
		MyAccount_Addnewpaymentmethod_creditcard_Fragment addnewpaymentmethod_creditcard_fragment = new MyAccount_Addnewpaymentmethod_creditcard_Fragment();
		addnewpaymentmethod_creditcard_fragment.setArguments(bundle);
		transaction.replace(R.id.li_fragmentlayout,
				addnewpaymentmethod_creditcard_fragment,
				"MyAccount_Addnewpaymentmethod_creditcard_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("MyAccount_Addnewpaymentmethod_creditcard_Fragment");// adding
																						// fragment
		// to
		// backstack
		transaction.commit();
	}

	@Override
	public void onRateInfoClick(String icon_value) {
		transaction = manager.beginTransaction();
		// Shown as a dialog: show(transaction, tag) adds and commits the transaction itself, and
		// no back-stack entry is added.
		Billing_Popup_Fragment tFragment = new Billing_Popup_Fragment();
		Bundle bundle = new Bundle();
		bundle.putString("icon value", icon_value);
		tFragment.setArguments(bundle);
		tFragment.show(transaction, "popup_dialog");
	}

	// for speech....

	private final int REQ_CODE_SPEECH_INPUT = 100;

	/**
	 * Showing speech input dialog
	 * */
	private void promptSpeechInput() {

		// Free-form speech model; the recognised phrases come back through onActivityResult with
		// REQ_CODE_SPEECH_INPUT.
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// toLanguageTag exists only from API 21, so older versions send the locale's toString
		// form, for example "en_US" instead of "en-US".
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
				getString(R.string.speech_prompt));
		// Devices with no speech recogniser throw ActivityNotFoundException, which shows a short
		// toast instead.
		try {
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
		} catch (ActivityNotFoundException a) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.speech_not_supported), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Receiving speech input
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the speech request code is handled; other results just reach the superclass.
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case REQ_CODE_SPEECH_INPUT: {
			// Only the top recognition result is used, lowercased so the keyword checks below can
			// use plain substring matches.
			if (resultCode == RESULT_OK && null != data) {

				Billing_Selection_Screen_Fragment Billing_Selection_Screen_Fragment;
				Billing_UtilityBillFragment UtilityBillFragment;
				BillingHistory_All_Fragment BillingHistory_All_Fragment;
				Budgetmybill_MonthlyGoalFragment Budgetmybill_MonthlyGoalFragment;
				Billing_RecurringBill_Fragment recurringBill;

				ArrayList<String> result = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				String resultlowercase = result.get(0).toLowerCase();

				Billing_Selection_Screen_Fragment = (Billing_Selection_Screen_Fragment) getSupportFragmentManager()
						.findFragmentByTag("Billing_Selection_Screen_Fragment");
				UtilityBillFragment = (Billing_UtilityBillFragment) getSupportFragmentManager()
						.findFragmentByTag("Utility_Fragment");
				BillingHistory_All_Fragment = (BillingHistory_All_Fragment) getSupportFragmentManager()
						.findFragmentByTag("billingHistory_All_Fragment");

				Budgetmybill_MonthlyGoalFragment = (Budgetmybill_MonthlyGoalFragment) getSupportFragmentManager()
						.findFragmentByTag("budgetmybill_monthly_fragment");
				recurringBill = (Billing_RecurringBill_Fragment) getSupportFragmentManager()
						.findFragmentByTag("Billing_RecurringBill_Fragment");

				// The voice command is read against whichever tagged screen is visible, checked in
				// this order. Inside each screen the first keyword found wins, and most keywords
				// also need their feature flag from DBNew. Text that matches nothing goes to
				// commonspeech.
				if (Billing_Selection_Screen_Fragment != null
						&& Billing_Selection_Screen_Fragment.isVisible()) 
				{

					// These are substring checks, so a phrase such as "utility history" opens the
					// utility screen, because "utility" is tested first.
					if (resultlowercase.contains("utility")
							&& DBNew.getFeatureShowStatus("Billing.UtilityBill")) 
					{							
						onPaybill_utlitybill_selected(0);

					} 
					else if (resultlowercase.contains("history")
							&& DBNew.getFeatureShowStatus("Billing.History"))
					{							
						onPaybill_history_selected(0);
					} 
					else if (resultlowercase.contains("budget")
							&& DBNew.getFeatureShowStatus("Billing.BudgetMyBill")) 
					{							
						onPaybill_Budgetmybill_selected(0);
					
					} 
					else if (resultlowercase.contains("recurring")
							&& DBNew.getFeatureShowStatus("Billing.Billing_RecurringBill_Fragment")) 
					{							
						onRecurringbill_selected();

					} 
					else if (resultlowercase.contains("back")) 
					{							
						// "back" follows the same rules as the hardware back button.
						onBackPressed();
					} 
					else
					{
						commonspeech(resultlowercase);
					}
				} 
				else if (UtilityBillFragment != null
						&& UtilityBillFragment.isVisible()) 
				{
					// performClick on the fragment's own views runs that fragment's click handlers
					// as if the user had tapped them.
					if (resultlowercase.contains("power")
							&& DBNew.getFeatureShowStatus("Power"))
					{							
						UtilityBillFragment.li_power_tab.performClick();

					} 
					else if (resultlowercase.contains("all")) 
					{								
						UtilityBillFragment.li_all_tab.performClick();

					} 
					else if (resultlowercase.contains("water")
							&& DBNew.getFeatureShowStatus("Water")) 
					{								
						UtilityBillFragment.li_water_tab.performClick();
					} 
					else if (resultlowercase.contains("gas")
							&& DBNew.getFeatureShowStatus("Gas"))
					{								
						UtilityBillFragment.li_gas_tab.performClick();
					} 
					else if (resultlowercase.contains("solid waste")
							&& DBNew.getFeatureShowStatus("Billing.SolidWasteBill")) 
					{								
						UtilityBillFragment.li_solid_waste_tab.performClick();
					} 
					else if (resultlowercase.contains("view bill")
							&& DBNew.getFeatureShowStatus("Billing.ViewBill")) 
					{								
						UtilityBillFragment.rel_pdfview.performClick();
					} 
					else if (resultlowercase.contains("pay bill")
							&& DBNew.getFeatureShowStatus("Billing.PayBill")) 
					{								
						UtilityBillFragment.bt_paybill.performClick();
					} 
					else if (resultlowercase.contains("back")) 
					{								
						onBackPressed();

					} else
					{
						commonspeech(resultlowercase);
					}

				} else if (BillingHistory_All_Fragment != null
						&& BillingHistory_All_Fragment.isVisible())
				{

					// In history, "all" is checked first, so "all payments" selects the all tab
					// rather than payments.
					if (resultlowercase.contains("all"))  
					{							
						BillingHistory_All_Fragment.ll_all.performClick();

					} 
					else if (resultlowercase.contains("billing")) 
					{
						BillingHistory_All_Fragment.ll_billing.performClick();

					} 
					else if (resultlowercase.contains("payment")) 
					{								
						BillingHistory_All_Fragment.ll_payment.performClick();

					}
					else if (resultlowercase.contains("filter")) 
					{								
						BillingHistory_All_Fragment.tv_editmode.performClick();

					} 
					else if (resultlowercase.contains("back"))
					{							
						onBackPressed();

					} else
					{
						commonspeech(resultlowercase);
					}

				}
				
				else if (Budgetmybill_MonthlyGoalFragment != null
						&& Budgetmybill_MonthlyGoalFragment.isVisible()) 
				{
					// Reaches only a monthly goal screen opened through
					// onPaybill_Budgetmybill_selected, because only that path sets the tag looked
					// up here.
					if (resultlowercase.contains("done")) 
					{							
						Budgetmybill_MonthlyGoalFragment.tv_editmode.performClick();

					} 
					else if (resultlowercase.contains("back"))
					{							
						onBackPressed();

					} else
					{
						commonspeech(resultlowercase);
					}

				}

				else if (recurringBill != null && recurringBill.isVisible())
				{

					// "save" comes first, so "save card" saves rather than switching to the card
					// option.
					if (resultlowercase.contains("save")) 
					{
						recurringBill.bt_saveall.performClick();

					} 
					else if (resultlowercase.contains("card")) {								
						recurringBill.li_recurringcredit.performClick();


					} 
					else if (resultlowercase.contains("bank"))
					{							
						recurringBill.li_recurringbank.performClick();

					} 
					else if (resultlowercase.contains("back")) 
					{
						onBackPressed();
					} 
					else 
					{
						commonspeech(resultlowercase);
					}

				} 
				else 
				{
					// Screens with no keyword set of their own still respond to "back", and
					// everything else goes to commonspeech.
					if (resultlowercase.contains("back")) 
					{							
						onBackPressed();

					} else
					{
						commonspeech(resultlowercase);
					}
				}
			}
			break;
		}
		}
	}
}
