/*
 * Shows the first step of paying a utility bill: it puts the billing period, due date, minimum
 * amount due and requested amount on screen, and lets the user pick one of the two amounts.
 * onAttach must run before onCreateView, because the click handlers send every navigation through
 * the host activity's callback. onCreateView starts loadmyaccounttask in the background, then
 * fills the bill fields straight away from shared global and static data. When the task finishes,
 * onPostExecute stores the default payment ids in the global object and shows a masked card or
 * bank account. The Next handler then checks the amount and the payment method before moving to
 * step 2.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.MyAccountdataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Billing_UtilityBillPayBillFragment_step1 extends Fragment {

	public Billing_UtilityBillPayBillFragment_step1() {
	}

	/**
	 * Used to look up localized label text for alerts and payment labels, keyed by languageCode.
	 */
	DBHelper DBNew = null;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	String languageCode;

	Button btn_next, btn_cancel;
	TextView tv_billing_period_value, tv_due_date_value,
			tv_minimum_amount_due_value, tv_amount_requested_value,
			tv_cardandbankname_details, tv_cardandbanknumber_details_label,
			tv_cardandbanknumber_details, tv_cardexpiraydate_details,
			tv_cardexpiraydate_details_label;
	/**
	 * amount_authorised holds the text of whichever amount row is selected, including its "$"
	 * prefix and any " CR" suffix, such as "$12.50".
	 */
	String accountnumber = "", amount_authorised = "";

	RadioButton rb_minimum_amount_due_label, rb_amount_requested;
	/**
	 * Static, so it is shared across instances; loadmyaccounttask replaces it with the account
	 * list from the web service.
	 */
	public static ArrayList<MyAccountdataset> Arrayaccount = new ArrayList<MyAccountdataset>();

	/**
	 * Passed as-is to onBilling_payment_selected when the payment row is tapped; nothing in this
	 * class changes them.
	 */
	Boolean card = true;
	Boolean bank = true;
	LinearLayout ll_payment;

	/**
	 * The hosting activity must implement this; onAttach casts to it and throws ClassCastException
	 * if it does not.
	 */
	public interface UtilityBillScheduleFragment1_Listener {

		public void onUtility_step2(String amount_authorised);

		public void onPaybill_schedulepayment_cancel_selected(int id);

		public void onBilling_payment_selected(int id, String id2, String id3,
				Boolean Bank, Boolean card);
	}

	UtilityBillScheduleFragment1_Listener mCallback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			mCallback = (UtilityBillScheduleFragment1_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup) inflater.inflate(
				R.layout.fragment_pay_amount_step1, container, false);

		// Requires that the application object is a GlobalAccess; it holds the bill total, the max
		// amount and the default payment ids.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
		btn_next = (Button) view.findViewById(R.id.btn_next);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		tv_billing_period_value = (TextView) view
				.findViewById(R.id.tv_billing_period_value);
		tv_due_date_value = (TextView) view
				.findViewById(R.id.tv_due_date_value);
		tv_minimum_amount_due_value = (TextView) view
				.findViewById(R.id.tv_minimum_amount_due_value);
		tv_amount_requested_value = (TextView) view
				.findViewById(R.id.tv_amount_requested_value);
		tv_cardandbankname_details = (TextView) view
				.findViewById(R.id.tv_cardandbankname_details);
		tv_cardandbankname_details = (TextView) view
				.findViewById(R.id.tv_cardandbankname_details);
		tv_cardandbanknumber_details = (TextView) view
				.findViewById(R.id.tv_cardandbanknumber_details);
		tv_cardexpiraydate_details_label = (TextView) view
				.findViewById(R.id.tv_cardexpiraydate_details_label);
		tv_cardexpiraydate_details = (TextView) view
				.findViewById(R.id.tv_cardexpiraydate_details);
		tv_cardandbanknumber_details_label = (TextView) view
				.findViewById(R.id.tv_cardandbanknumber_details_label);

		rb_minimum_amount_due_label = (RadioButton) view
				.findViewById(R.id.rb_minimum_amount_due_label);
		rb_amount_requested = (RadioButton) view
				.findViewById(R.id.rb_amount_requested);
		// The requested amount starts selected, matching the initial value of amount_authorised
		// set below.
		rb_amount_requested.setChecked(true);
		ll_payment = (LinearLayout) view.findViewById(R.id.ll_payment);
		Constant.keyboardhide(getActivity());

		// Runs asynchronously; the payment fields and the default pay ids in globalvariables are
		// filled only when onPostExecute runs, after this method has returned.
		loadmyaccounttask task = new loadmyaccounttask();
		task.applicationContext = getActivity();
		task.execute();
		// Always gives two decimals: a total of 12.5 becomes "12.50" and is shown as "$12.50".
		DecimalFormat NoFormat = new DecimalFormat("#0.00");

		Double ftvalue = Double
				.parseDouble(String
						.valueOf(globalvariables.total_distinct_bill_entered));
		String finalvalue = NoFormat.format(ftvalue);
		tv_amount_requested_value.setText("$" + finalvalue);
		amount_authorised = tv_amount_requested_value.getText().toString();

		// Every bill entry writes to the same views, so after the loop the last entry's period,
		// due date and amount are shown.
		for (int i = 0; i < Billing_Selection_Screen_Fragment.billingdatarray
				.size(); i++) {
			tv_billing_period_value
					.setText(Billing_Selection_Screen_Fragment.billingdatarray
							.get(i).getBillingPeriod());
			tv_due_date_value
					.setText(Billing_Selection_Screen_Fragment.billingdatarray
							.get(i).getBillDueDate());
			// An empty total leaves the minimum amount text as the layout set it.
			if (!Billing_Selection_Screen_Fragment.billingdatarray.get(i)
					.getTotalPayable().equalsIgnoreCase("")) {
				// A negative total is a credit. For example, "-25.5" is shown as "$25.5 CR" in the
				// theme colour; a zero or positive total is shown in red.
				if (Double
						.parseDouble(Billing_Selection_Screen_Fragment.billingdatarray
								.get(i).getTotalPayable()) < 0) {
					double billvalue = Double
							.parseDouble(Billing_Selection_Screen_Fragment.billingdatarray
									.get(i).getTotalPayable())
							* (-1);

					tv_minimum_amount_due_value.setText("$" + billvalue
							+ " CR");
					tv_minimum_amount_due_value.setTextColor(getResources()
							.getColor(R.color.apptheme_primary_color));
				}

				else {
					tv_minimum_amount_due_value
							.setText("$"
									+ Billing_Selection_Screen_Fragment.billingdatarray
											.get(i).getTotalPayable());
					tv_minimum_amount_due_value.setTextColor(Color.RED);
				}
			}
		}

		// Hands the default ids loaded by loadmyaccounttask to the activity; a tap before the task
		// finishes passes whatever values globalvariables held before.
		ll_payment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mCallback.onBilling_payment_selected(0,
						globalvariables.DEFAULT_PAY_ID,
						globalvariables.DEFAULT_PAYMENT_ID, bank, card);

			}
		});

		btn_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("amount authorised : " + amount_authorised);
				try {

					// A default card or bank is assumed only once onPostExecute has written a
					// masked number into this view; it clears the view when no usable default is
					// found.
					if (!tv_cardandbanknumber_details.getText().toString()
							.equalsIgnoreCase("")) {

						// A credit amount such as "$25.5 CR" cannot be submitted, so choosing the
						// minimum amount row on a credit bill always ends in this alert.
						if (!amount_authorised.contains("CR")) {
							// Strips "$" and compares strictly: for "$12.50" the value 12.5 passes
							// only if validmaxamount is greater than 12.5. Text that does not
							// parse after stripping makes parseFloat throw, which falls through to
							// the catch below.
							if (globalvariables.validmaxamount > Float.parseFloat(amount_authorised
									.replace("$", ""))) {
								mCallback.onUtility_step2(amount_authorised);
							} else {
								globalvariables.showAlert(
										getActivity(),
										DBNew.getLabelText(
												"ML_Common_spn_Message",
												languageCode),
										"Please pay amount less than "
												+ Float.toString(globalvariables.validmaxamount)
												+ "$", 1, AlertMessages.OK, "");
							}
						} else {

							globalvariables
									.showAlert(
											getActivity(),
											DBNew.getLabelText(
													"ML_Common_spn_Message",
													languageCode),
											"Credited amount cannot be paid.Choose Amount Requested Option. ",
											1, AlertMessages.OK, "");

						}
					} else {
						globalvariables
								.showAlert(
										getActivity(),
										DBNew.getLabelText(
												"ML_Common_spn_Message",
												languageCode),
										"Please choose a Default Card/Bank Account. ",
										1, AlertMessages.OK, "");
					}
				} catch (Exception e) {
					System.out.println(String.valueOf(e));
					globalvariables
							.showAlert(
									getActivity(),
									DBNew.getLabelText(
											"ML_Common_spn_Message",
											languageCode),
									"Unable to process the selected amount. ",
									1, AlertMessages.OK, "");
				}
			}
		});
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("amount authorised : " + amount_authorised);
				// Cancel goes back through the host activity with no check on the selected amount.
				mCallback.onPaybill_schedulepayment_cancel_selected(0);

			}
		});

		rb_minimum_amount_due_label.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The two radio buttons are toggled by hand in these handlers, and each click
				// copies its row's current displayed text into amount_authorised.
				rb_minimum_amount_due_label.setChecked(true);
				rb_amount_requested.setChecked(false);
				amount_authorised = tv_minimum_amount_due_value.getText()
						.toString();
			}
		});
		rb_amount_requested.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				rb_minimum_amount_due_label.setChecked(false);
				rb_amount_requested.setChecked(true);
				amount_authorised = tv_amount_requested_value.getText()
						.toString();
			}
		});
		// Applies globalvariables.findAlltexts to the inflated view after all listeners are set.
		globalvariables.findAlltexts(view);
		return view;
	}

	/*
	 * MY ACCOUNT API CALLING ASYNCTASK
	 */

	public class loadmyaccounttask extends AsyncTask<Void, Void, Integer> {
		/**
		 * Set by the caller before execute(); it is the context that hosts the progress dialog.
		 */
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			// Shows an indeterminate progress dialog until onPostExecute cancels it.
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.LOADING_DATA,
					true);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			if (!Arrayaccount.isEmpty())
				Arrayaccount.clear();
			// Runs on a background thread and replaces the shared static list with the web service
			// result, using the default account number and the stored login token.
			Arrayaccount = WebServicesPost.loadmyaccount(accountnumber,
					sharedpref.loadPreferences("logintoken"));

			// The result is constant, so onPostExecute decides success only from the size of
			// Arrayaccount.
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			progressdialog.cancel();
			try {
				// An empty result shows the "no information" alert. Any exception during the
				// display logic shows the same alert through the catch.
				if (Arrayaccount.size() > 0) {
					for (int i = 0; i < Arrayaccount.size(); i++) {
						// Each entry overwrites both global ids, so with several entries the last
						// one decides what the payment row later passes on.
						globalvariables.DEFAULT_PAYMENT_ID = Arrayaccount
								.get(i).getDefaultPayType();
						globalvariables.DEFAULT_PAY_ID = Arrayaccount.get(i)
								.getDefaultPayId();

						// Pay type "1" is shown as a card, "2" as a bank account, and anything
						// else as no default.
						if (Arrayaccount.get(i).getDefaultPayType()
								.equalsIgnoreCase("1")) {
							if (Arrayaccount.get(i).getCreditCardId() != null
									&& !Arrayaccount.get(i).getCreditCardId()
											.equalsIgnoreCase("")) {

								tv_cardandbanknumber_details_label
										.setText(DBNew
												.getLabelText(
														"ML_ADDCARDBANKDETAIL_Txt_Card",
														languageCode) + " ");
								tv_cardexpiraydate_details_label.setText(DBNew
										.getLabelText(
												"ML_MYACCOUNT_lbl_ExpiryDate",
												languageCode) + " ");
								tv_cardandbankname_details.setText(Arrayaccount.get(i)
										.getCardType());

								tv_cardexpiraydate_details.setText(" "
										+ Arrayaccount.get(i).getExpiryDate());
								// Keeps at most the last four characters: "4111111111111111"
								// yields "1111", while a two-character "42" stays "42".
								String numbers = Arrayaccount.get(i)
										.getCardnumber()
										.substring(
												Math.max(
														0,
														Arrayaccount.get(i)
																.getCardnumber()
																.length() - 4));

								System.out
										.println("card number in schedule payment : "
												+ numbers);
								// Four digits are shown after twelve asterisks, for example
								// "************1111"; shorter input is left-padded with zeros, so
								// "42" becomes "************0042".
								if (numbers.length() == 4) {
									
									tv_cardandbanknumber_details
											.setText("************" + numbers);
								} else {
									int k = numbers.length();
									StringBuilder finalnumberstring = new StringBuilder();
									// left-pad the last digits with zeros to four places
									for (; k < 4; k++) {
										finalnumberstring.append("0");
									}finalnumberstring.append(numbers);
									tv_cardandbanknumber_details
											.setText("************"
													+ finalnumberstring);
								}

							} else {
								tv_cardandbankname_details
										.setText("No Default Card or Bank Account");
								tv_cardandbanknumber_details.setText("");
							}

						} else if (Arrayaccount.get(i).getDefaultPayType()
								.equalsIgnoreCase("2")) {
							// A missing routing number counts as no default bank, and the number
							// view is cleared, so Next will show the default card or bank alert.
							if (Arrayaccount.get(i).getBankRoutingNumber() == null
									|| Arrayaccount.get(i)
											.getBankRoutingNumber()
											.equalsIgnoreCase("")) {

								tv_cardandbankname_details
										.setText("No Default Card or Bank Account");
								tv_cardandbanknumber_details.setText("");
							} else {
								// The bank details appear only when this entry's bank account id
								// equals the DEFAULT_PAY_ID just copied from it; otherwise the
								// fields keep their earlier text.
								if (Arrayaccount
										.get(i)
										.getBankAccountID()
										.equalsIgnoreCase(
												globalvariables.DEFAULT_PAY_ID)) {
									tv_cardandbankname_details
											.setText(Arrayaccount.get(i)
													.getBankName());
									tv_cardexpiraydate_details.setText(" "
											+ Arrayaccount.get(i)
													.getBankRoutingNumber());
									tv_cardandbanknumber_details_label
											.setText("Account # ");
									tv_cardexpiraydate_details_label
											.setText("Routing #");

									if (!Arrayaccount.get(i).getBankAccount()
											.trim().equalsIgnoreCase("")) {
										// One asterisk is added for each character beyond the last
										// four. For example, "123456789" has length 9, giving five
										// asterisks and " *****6789"; for a length of four or less
										// no asterisks are added.
										int l = Arrayaccount.get(i)
												.getBankAccount().length();
										String appendstring = "";
										for (int j = 0; j < l - 4; j++)
											appendstring = appendstring + "*";
										String numbers = Arrayaccount
												.get(i)
												.getBankAccount()
												.substring(
														Math.max(
																0,
																Arrayaccount
																		.get(i)
																		.getBankAccount()
																		.length() - 4));
										if (numbers.length() == 4) {
											
											tv_cardandbanknumber_details
													.setText(" " + appendstring
															+ numbers);
										} else {

											// Pads short account numbers to four digits, the same
											// way as cards: "12" is shown as " 0012".
											StringBuilder finalnumberstring = new StringBuilder();
											for (int k = numbers.length(); k < 4; k++) {
												finalnumberstring.append("0");
											}
											finalnumberstring.append(numbers);
											tv_cardandbanknumber_details
													.setText(" "
															+ appendstring
															+ finalnumberstring);
										}

									}
								}
							}

						}

						else {
							// Covers pay types other than "1" and "2"; it clears the number view
							// so Next will refuse to continue.
							tv_cardandbankname_details
									.setText("No Default Card or Bank Account");
							tv_cardandbanknumber_details.setText("");
						}

					}

				} else {
					globalvariables.showAlert(getActivity(), DBNew
							.getLabelText("ML_Common_spn_Message",
									languageCode),
							""
									+ DBNew.getLabelText(
											"ML_MY Account_Span_ErrMsg_No_Informtion",
											languageCode), 1, AlertMessages.OK,
							"");
				}
			} catch (Exception e) {
				System.out.println(String.valueOf(e));
				// Any failure while filling the views shows the same "no information" alert as an
				// empty result.
				globalvariables.showAlert(getActivity(), DBNew
						.getLabelText("ML_Common_spn_Message",
								languageCode),
						""
								+ DBNew.getLabelText(
										"ML_MY Account_Span_ErrMsg_No_Informtion",
										languageCode), 1, AlertMessages.OK,
						"");
			}

		}
	}
}
