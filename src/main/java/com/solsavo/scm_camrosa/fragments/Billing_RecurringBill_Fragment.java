/*
 * Lets the user set up, view or remove a recurring bill payment for the default account, paid from
 * either a credit card or a bank account. When the fragment has no arguments, a background task
 * loads any existing enrolment; if one exists, the task fills the summary views and relabels
 * bt_saveall with the 'existing' label. Every edit handler compares the button text with that
 * label, and while it matches they show an alert instead of changing anything. When arguments are
 * present, the card/bank choice, day and authorization state come from them instead. Card or bank
 * picking is handed to the host through RecurringBill_Listener, and saving or deleting runs a web
 * call whose "1" reply triggers onRecurringbill_selected.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.Recurring_detail_dataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.util.ArrayList;

public class Billing_RecurringBill_Fragment extends Fragment {

	/**
	 * Toggle halves, selection rows and summary sections; their backgrounds and visibility are
	 * switched by the click handlers and by the load task.
	 */
	LinearLayout li_selectcardbank,
			ll_cardbankselectedlayout, li_reccuring_payment, li_authorize;
	public LinearLayout li_recurringbank, li_recurringcredit;
	TextView tv_selectcardbank, tv_recurringcredit, tv_recurringbank,
			tv_selecteddate, tv_selectedcardbank, tv_selectedcardbanknumber,
			tv_selectedcardbankname, tv_selectedrecurringdate;
	CheckBox rb_authorize;
	public Button bt_saveall;
	ButtonAwesome iv_selectdate;

	/**
	 * Enrolments returned by the load task, of which only index 0 is ever read; it stays null when
	 * the fragment is built from arguments, because the load task then never runs.
	 */
	ArrayList<Recurring_detail_dataset> recurringdata = null;

	/**
	 * Which payment kind is selected; the toggle handlers and the load task always set one true
	 * and the other false, and the save task maps card to PayTypeId "1" and bank to "2".
	 */
	Boolean card = true, bank = false;
	/**
	 * Number and payment id taken from the arguments; cardnumber is shown masked, and payid is
	 * sent with the save request.
	 */
	String cardnumber = "", payid = "";

	/**
	 * Host activity, cast in onAttach; it receives the selection request and the completion
	 * signal.
	 */
	RecurringBill_Listener mCallback;
	GlobalAccess globalvariables;
	String languageCode;
	DBHelper DBNew = null;
	SharedprefStorage sharedpref;

	public Billing_RecurringBill_Fragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (RecurringBill_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The title and edit-mode views are looked up in the activity rather than in rootview
		// because they belong to the host layout.
		ViewGroup rootview = (ViewGroup) inflater.inflate(
				R.layout.fragment_recurringbill, container, false);

		((TextView) getActivity().findViewById(R.id.tv_editmode))
				.setVisibility(View.GONE);
		((TextView) getActivity().findViewById(R.id.tv_modulename))
				.setText("Recurring Bill");

		// Preferences, the label database and the language code must be ready before any handler
		// builds localized text through DBNew.getLabelText.
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();

		li_selectcardbank = (LinearLayout) rootview
				.findViewById(R.id.li_selectcardbank);
		li_recurringbank = (LinearLayout) rootview
				.findViewById(R.id.li_recurringbank);
		li_recurringcredit = (LinearLayout) rootview
				.findViewById(R.id.li_recurringcredit);

		ll_cardbankselectedlayout = (LinearLayout) rootview
				.findViewById(R.id.ll_cardbankselectedlayout);
		li_reccuring_payment = (LinearLayout) rootview
				.findViewById(R.id.li_reccuring_payment);
		li_authorize = (LinearLayout) rootview
				.findViewById(R.id.li_authorize);

		tv_recurringbank = (TextView) rootview
				.findViewById(R.id.tv_recurringbank);
		tv_recurringcredit = (TextView) rootview
				.findViewById(R.id.tv_recurringcredit);

		tv_selectcardbank = (TextView) rootview
				.findViewById(R.id.tv_selectcardbank);
		tv_selecteddate = (TextView) rootview.findViewById(R.id.tv_selecteddate);
		tv_selectedcardbank = (TextView) rootview
				.findViewById(R.id.tv_selectedcardbank);
		tv_selectedcardbankname = (TextView) rootview
				.findViewById(R.id.tv_selectedcardbankname);
		tv_selectedcardbanknumber = (TextView) rootview
				.findViewById(R.id.tv_selectedcardbanknumber);
		tv_selectedrecurringdate = (TextView) rootview
				.findViewById(R.id.tv_selectedrecurringdate);

		bt_saveall = (Button) rootview.findViewById(R.id.bt_saveall);
		rb_authorize = (CheckBox) rootview.findViewById(R.id.rb_authorize);
		iv_selectdate = (ButtonAwesome) rootview
				.findViewById(R.id.iv_selectdate);

		Bundle bundle = getArguments();
		// With arguments present, the state comes from the bundle and no load runs; the keys card,
		// bank, recurringdate and authorizestate carry the same values that onCard_selected hands
		// out.
		if (bundle != null) {
			// arguments to fill the UI

			card = bundle.getBoolean("card");
			bank = bundle.getBoolean("bank");
			cardnumber = bundle.getString("cardnumber");
			tv_selecteddate.setText(bundle.getString("recurringdate"));
			rb_authorize.setChecked(bundle.getBoolean("authorizestate"));
			payid = bundle.getString("payid");

			// Both flags are checked separately: if both were true, the bank styling applied
			// second would win, and if both are false the toggle keeps its layout defaults; either
			// branch hides the summary and payment sections.
			if (card) {

				li_recurringcredit
						.setBackgroundResource(R.drawable.leftfilledshape);
				li_recurringbank
						.setBackgroundResource(R.drawable.rightblankshape);

				tv_recurringcredit
						.setTextColor(getResources().getColor(R.color.white));
				tv_recurringbank.setTextColor(getResources().getColor(
						R.color.apptheme_primary_color));

				tv_selectcardbank.setText(DBNew.getLabelText("ML_SERVICE_Place_Select", languageCode)+" "+DBNew.getLabelText("ML_ErrMsg_CreditCard", languageCode));
				// Shows only the last four digits, e.g. "4111111111111111" becomes
				// "************1111".
				tv_selectedcardbank.setText(hidebankcardnumber(cardnumber));

				li_reccuring_payment.setVisibility(View.GONE);
				ll_cardbankselectedlayout.setVisibility(View.GONE);

			}
			if (bank) {

				li_recurringcredit
						.setBackgroundResource(R.drawable.leftblankshape);
				li_recurringbank
						.setBackgroundResource(R.drawable.rightfilledshape);

				tv_recurringcredit.setTextColor(getResources().getColor(
						R.color.apptheme_primary_color));
				tv_recurringbank.setTextColor(getResources().getColor(
						R.color.white));

				tv_selectcardbank.setText(DBNew.getLabelText("ML_SERVICE_Place_Select", languageCode)+" "+DBNew.getLabelText("ML_Navigation_Title_BankAccount", languageCode));
				tv_selectedcardbank.setText(hidebankcardnumber(cardnumber));

				li_reccuring_payment.setVisibility(View.GONE);
				ll_cardbankselectedlayout.setVisibility(View.GONE);

			}

		} else {
			// check for existing
			if (globalvariables.haveNetworkConnection(getActivity())) {
				// The task needs an Activity for its ProgressDialog, so applicationContext is set
				// before execute.
				loadrecurringservicetask task = new loadrecurringservicetask();
				task.applicationContext = getActivity();
				task.execute();
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}
		}

		rb_authorize.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// While the button reads "Already Enrolled", a tap re-checks the box and shows an
				// alert, so the authorization cannot be unticked from this state.
				if (bt_saveall.getText().toString()
						.equalsIgnoreCase("Already Enrolled") == true) {
					rb_authorize.setChecked(true);
					globalvariables.showAlert(getActivity(),
							AlertMessages.MESSAGE, 
							DBNew.getLabelText(
									"ML_Billing_alert_BillingRecurringBillCardDeleted",
									languageCode), 1, DBNew
									.getLabelText("ML_Others_Span_OK",
											languageCode), "");

				}
			}
		});

		// Long press on the enrolment summary offers deletion; returning false leaves the event
		// unconsumed.
		ll_cardbankselectedlayout
				.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						deletepaymode();
						return false;
					}
				});

		li_selectcardbank.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same guard as the other edit handlers: the 'existing' label on bt_saveall marks
				// an active enrolment, and only the alert is shown.
				if (bt_saveall
						.getText()
						.toString()
						.equalsIgnoreCase(
								DBNew.getLabelText(
										"ML_Billing_Recurring_Msg_Existing",
										languageCode)) == true) {

					globalvariables
							.showAlert(
									getActivity(),
									AlertMessages.MESSAGE, 
									DBNew.getLabelText(
											"ML_Billing_alert_BillingRecurringBillCardDeleted",
											languageCode), 1, DBNew
											.getLabelText("ML_Others_Span_OK",
													languageCode), "");

				} else {

					// Passes the current choice, day and checkbox state to the host, which
					// performs the card or bank selection.
					mCallback.onCard_selected(card, bank, tv_selecteddate
							.getText().toString(), rb_authorize.isChecked()); // communicate
																				// to
																				// main
				}
			}
		});

		li_recurringcredit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bt_saveall
						.getText()
						.toString()
						.equalsIgnoreCase(
								DBNew.getLabelText(
										"ML_Billing_Recurring_Msg_Existing",
										languageCode)) == true) {

					globalvariables
							.showAlert(
									getActivity(),
									AlertMessages.MESSAGE, 
									DBNew.getLabelText(
											"ML_Billing_alert_BillingRecurringBillCardDeleted",
											languageCode), 1, DBNew
											.getLabelText("ML_Others_Span_OK",
													languageCode), "");
				} else {
					// Switching to card resets the selection text to the credit-number
					// placeholder, so a previously chosen bank number is dropped and must be
					// picked again.
					li_recurringcredit
							.setBackgroundResource(R.drawable.leftfilledshape);
					li_recurringbank
							.setBackgroundResource(R.drawable.rightblankshape);

					tv_recurringcredit.setTextColor(getResources().getColor(
							R.color.white));
					tv_recurringbank.setTextColor(getResources().getColor(
							R.color.apptheme_primary_color));

					tv_selectcardbank.setText(DBNew.getLabelText("ML_SERVICE_Place_Select", languageCode)+" "+DBNew.getLabelText("ML_ErrMsg_CreditCard", languageCode));
					tv_selectedcardbank.setText(DBNew.getLabelText("ML_BILLING_Header_CreditNumber", languageCode));

					card = true;
					bank = false;



				}
			}
		});

		li_recurringbank.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bt_saveall
						.getText()
						.toString()
						.equalsIgnoreCase(
								DBNew.getLabelText(
										"ML_Billing_Recurring_Msg_Existing",
										languageCode)) == true) {

					globalvariables
							.showAlert(
									getActivity(),
									AlertMessages.MESSAGE, 
									DBNew.getLabelText(
											"ML_Billing_alert_BillingRecurringBillCardDeleted",
											languageCode), 1, DBNew
											.getLabelText("ML_Others_Span_OK",
													languageCode), "");
				} else {
					// Mirror of the card branch: the bank half is filled and the placeholder
					// becomes the bank-number label.
					li_recurringcredit
							.setBackgroundResource(R.drawable.leftblankshape);
					li_recurringbank
							.setBackgroundResource(R.drawable.rightfilledshape);

					tv_recurringcredit.setTextColor(getResources().getColor(
							R.color.apptheme_primary_color));
					tv_recurringbank.setTextColor(getResources().getColor(
							R.color.white));

					tv_selectcardbank.setText(DBNew.getLabelText("ML_SERVICE_Place_Select", languageCode)+" "+DBNew.getLabelText("ML_Navigation_Title_BankAccount", languageCode));
					tv_selectedcardbank.setText(DBNew.getLabelText("ML_BILLING_Header_BankNumber", languageCode));

					card = false;
					bank = true;
				}
			}
		});

		bt_saveall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bt_saveall
						.getText()
						.toString()
						.equalsIgnoreCase(
								DBNew.getLabelText(
										"ML_Billing_Recurring_Msg_Existing",
										languageCode)) == true) {

					globalvariables
							.showAlert(
									getActivity(),
									AlertMessages.MESSAGE, 
									DBNew.getLabelText(
											"ML_Billing_alert_BillingRecurringBillCardDeleted",
											languageCode), 1, DBNew
											.getLabelText("ML_Others_Span_OK",
													languageCode), "");
				} else {

					// Counts missing inputs: an unticked authorization, a placeholder still in the
					// card/bank text, and an empty day.
					int validcount = 0;
					if (!rb_authorize.isChecked())
						validcount++;
					// The placeholder shown before a card or bank is picked is detected by the
					// substring "Number".
					if (tv_selectedcardbank.getText().toString()
							.contains("Number") == true)
						validcount++;
					if (tv_selecteddate.getText().toString()
							.equalsIgnoreCase(""))
						validcount++;

					// Two or more problems give one general "fill all" alert; exactly one gives
					// the matching specific message below. Example: unticked box plus empty day
					// gives validcount 2 and the general alert, while only an empty day gives 1
					// and the date message.
					if (validcount > 1) {
						globalvariables
						.showAlert(
								getActivity(),
								AlertMessages.MESSAGE, 
								DBNew.getLabelText(
										"ML_Billing_alert_BillingRecurringBilFillAll",
										languageCode), 1, DBNew
										.getLabelText("ML_Others_Span_OK",
												languageCode), "");
					} else {
						if (rb_authorize.isChecked()!=true) {

							globalvariables.showAlert(getActivity(), DBNew
									.getLabelText("ML_Default_Lbl_Alert",
											languageCode), DBNew.getLabelText("ML_Billing_Lbl_PleaseAuthorize",
													languageCode), 1, DBNew.getLabelText("ML_Others_Span_OK",
															languageCode),"");
						} else if (tv_selectedcardbank.getText().toString()
								.contains("Number") == true) {

							globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE, 
									"Please select a Card/Bank.", 1, DBNew.getLabelText("ML_Others_Span_OK",
											languageCode), "");
						} else if (tv_selecteddate.getText().toString()
								.equalsIgnoreCase("")) {

							
							globalvariables.showAlert(getActivity(),AlertMessages.MESSAGE, 
									DBNew.getLabelText("ML_RecurringBill_ddl_SelectDate",
											languageCode),1, DBNew.getLabelText("ML_Others_Span_OK",
													languageCode), "");
						} else {

							// Once the save task starts, li_authorize is made unclickable; the
							// delete path makes it clickable again.
							if (globalvariables
									.haveNetworkConnection(getActivity())) {
								setrecurringservicetask task = new setrecurringservicetask();
								task.applicationContext = getActivity();
								task.execute();
							li_authorize.setClickable(false);}
							else{
								globalvariables.Networkalertmessage(getActivity());
							}

						}
					}
				}

			}
		});
		iv_selectdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Two guards run in turn: first the literal "Already Enrolled" text, then the
				// localized 'existing' label; either one blocks the day picker.
				if (bt_saveall.getText().toString().equalsIgnoreCase("Already Enrolled")==true) {
					globalvariables
					.showAlert(
							getActivity(),
							AlertMessages.MESSAGE, 
							DBNew.getLabelText(
									"ML_Billing_alert_BillingRecurringBillCardDeleted",
									languageCode), 1, DBNew
									.getLabelText("ML_Others_Span_OK",
											languageCode), "");
				}else{
				
				
				if (bt_saveall
						.getText()
						.toString()
						.equalsIgnoreCase(
								DBNew.getLabelText(
										"ML_Billing_Recurring_Msg_Existing",
										languageCode)) == true) {

					globalvariables
							.showAlert(
									getActivity(),
									AlertMessages.MESSAGE, 
									DBNew.getLabelText(
											"ML_Billing_alert_BillingRecurringBillCardDeleted",
											languageCode), 1, DBNew
											.getLabelText("ML_Others_Span_OK",
													languageCode), "");
				} else {

					// A small dialog with a NumberPicker chooses the day of the month for the
					// recurring payment.
					final Dialog d = new Dialog(getActivity());

					d.setTitle(DBNew.getLabelText("ML_POWERUSAGE_LBL_Date",
							languageCode));
					d.setContentView(R.layout.dailog_numberpicker); // Design
																	// layout of
																	// day
																	// picker.
					final NumberPicker np_recurring_days = (NumberPicker) d
							.findViewById(R.id.np_recurring_days);
					Button bt_setdate = (Button) d.findViewById(R.id.bt_setdate);
					bt_setdate.setText(DBNew.getLabelText("ML_Compare_Set",
							languageCode));

					// Allow the selection of date upto month only
					np_recurring_days
							.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
					// Days run 1 to 28, so the chosen day exists in every month; wrapping is off,
					// so scrolling stops at the ends.
					np_recurring_days.setMaxValue(28);
					np_recurring_days.setMinValue(1);
					np_recurring_days.setWrapSelectorWheel(false);

					d.show();

					bt_setdate.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// The day is stored as plain digits, e.g. "15", and the save task
							// sends this text unchanged.
							tv_selecteddate.setText(String
									.valueOf(np_recurring_days.getValue()));
							d.dismiss();

						}
					});
				}
				}
			}
		});

		globalvariables.findAlltexts(rootview);
		return rootview;
	}

	/**
	 * Masks a number to twelve asterisks plus four digits, zero-padding on the left when fewer
	 * than four digits exist. cardnumber must not be null, because toString on null throws
	 * NullPointerException.
	 */
	private String hidebankcardnumber(String cardnumber) {
		String numbers = cardnumber.toString().substring(
				Math.max(0, cardnumber.toString().length() - 4));
		String finalnumberstring = "";
		if (numbers.length() == 4) {
			finalnumberstring = "************" + numbers;
		} else {

			StringBuilder num = new StringBuilder();
			// Pads up to four digits: "12" gets two zeros and becomes "************0012", and ""
			// becomes "************0000".
			for (int j = numbers.length(); j < 4; j++) {
				num.append("0");
			}
			num.append(numbers);
			finalnumberstring = "************" + num;
		}

		return finalnumberstring;
	}

	/**
	 * Implemented by the host activity: onCard_selected asks it to run card or bank selection, and
	 * onRecurringbill_selected reports a successful save or delete.
	 */
	public interface RecurringBill_Listener {
		public void onCard_selected(Boolean card, Boolean bank,
				String recuringdate, Boolean autorhorizestate); // perform the
																// action in
																// main page

		public void onRecurringbill_selected();
	}

	/**
	 * Saves the enrolment: it shows a progress dialog, posts account, pay type, payid and day, and
	 * then reports the outcome on the main thread.
	 */
	private class setrecurringservicetask extends
			AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		String PayTypeId = "", settingrecurringdata = "";

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.LOADING_DATA, true);
		}

		@Override
		protected String doInBackground(Void... params) {

			// If neither flag is set, PayTypeId stays empty and is sent that way.
			if (card) {
				PayTypeId = "1";
			} else if (bank) {
				PayTypeId = "2";
			}

			// Runs off the main thread; the reply is kept in a field for onPostExecute instead of
			// being returned.
			settingrecurringdata = WebServicesPost
					.setrecurringbilling(sharedpref
							.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
							PayTypeId, payid, tv_selecteddate.getText().toString());

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			progressdialog.cancel();
			// Only the reply "1" counts as success and hands control to the host; any other reply
			// shows the retry alert and leaves the form unchanged.
			if (settingrecurringdata.equalsIgnoreCase("1")) {
				mCallback.onRecurringbill_selected();
			}else {

				globalvariables.showAlert(getActivity(),
						DBNew.getLabelText("ML_Common_spn_Message",
								languageCode), AlertMessages.MSG_TRY_AGAIN, 1,
								DBNew.getLabelText("ML_Others_Span_OK",
										languageCode), "");
			}
		}
	}

	/**
	 * Confirms deletion: the positive button carries the cancel label and only dismisses, while
	 * the negative button carries the delete label and starts the delete task when a network is
	 * available.
	 */
	public void deletepaymode() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// The title is wrapped in a font tag and parsed with Html.fromHtml so it renders in black.
		builder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_MyAccount_Msg_Edit", languageCode) + "</font>"));
		builder.setMessage(DBNew.getLabelText("ML_Billing_alert_BillingRecurringBill", languageCode))
				.setCancelable(true)
				.setPositiveButton(DBNew.getLabelText("ML_OTP_Btn_Cancel", languageCode),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						})
				.setNegativeButton(DBNew.getLabelText("ML_MYACCOUNT_Button_Delete", languageCode),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								if (globalvariables.haveNetworkConnection(getActivity())) {
									deleterecurringservicetask task = new deleterecurringservicetask();
									task.applicationContext = getActivity();
									task.execute();
									li_authorize.setClickable(true);
								} else {
									globalvariables.Networkalertmessage(getActivity());
								}
							}
						});
		AlertDialog alert = builder.create();
		alert.setCancelable(true);
		alert.setCanceledOnTouchOutside(true);
		alert.show();

	}

	/**
	 * Deletes the shown enrolment with the same dialog-then-callback pattern as the save task.
	 */
	private class deleterecurringservicetask extends
			AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		String status = "";

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.LOADING_DATA, true);
		}

		@Override
		protected String doInBackground(Void... params) {

			// Reads recurringdata.get(0), so it depends on the load task having returned at least
			// one enrolment; that entry's recurring id names the record to remove.
			status = WebServicesPost
					.deleterecurringbilling(sharedpref
							.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
							"1", recurringdata.get(0).getRecurringId()
									.toString());

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			progressdialog.cancel();
			// As with saving, "1" means success and anything else shows the retry alert.
			if (status.equalsIgnoreCase("1")) {
				mCallback.onRecurringbill_selected();
			}else {

				globalvariables.showAlert(getActivity(),
						DBNew.getLabelText("ML_Common_spn_Message",
								languageCode), AlertMessages.MSG_TRY_AGAIN, 1,
								DBNew.getLabelText("ML_Others_Span_OK",
										languageCode), "");
			}
		}
	}

	/**
	 * Fetches existing enrolments for the default account and sets up the whole form from the
	 * first one, or the empty card-first form when there are none.
	 */
	private class loadrecurringservicetask extends
			AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.LOADING_DATA, true);
		}

		@Override
		protected String doInBackground(Void... params) {

			recurringdata = WebServicesPost.loadrecurringbilling(sharedpref
					.loadPreferences(Constant.DEFAULTACCOUNTNUMBER));

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			progressdialog.cancel();
			// handle the existing fill from here
			if (recurringdata.isEmpty() != true) {
				if (recurringdata.get(0).getPaymentTypeID()
						.equalsIgnoreCase("CD")) {

					li_recurringcredit
							.setBackgroundResource(R.drawable.leftfilledshape);
					li_recurringbank
							.setBackgroundResource(R.drawable.rightblankshape);
					tv_recurringcredit
							.setTextColor(getResources().getColor(R.color.white));
					tv_recurringbank.setTextColor(getResources().getColor(
							R.color.apptheme_primary_color));

					tv_selectcardbank.setText(DBNew.getLabelText("ML_SERVICE_Place_Select", languageCode)+" "+DBNew.getLabelText("ML_ErrMsg_CreditCard", languageCode));

					tv_selectedcardbank
							.setText(hidebankcardnumber(recurringdata.get(0)
									.getCardNumber().toString()));
					// The card type is shown under a card label; the bank branch below shows the
					// same field under a bank-name label.
					tv_selectedcardbankname.setText(DBNew.getLabelText("ML_Billing_lbl_CrdTyp", languageCode)+" "+
									recurringdata.get(0).getCardType()
											.toString());
					tv_selectedcardbanknumber
							.setText(DBNew.getLabelText("ML_Billing_lbl_CrdNum", languageCode)+" "+hidebankcardnumber(recurringdata.get(0)
									.getCardNumber().toString()));
					tv_selectedrecurringdate
							.setText(DBNew.getLabelText("ML_Billing_RecurringDate", languageCode)+" "+
									recurringdata.get(0).getRecPaymentDate().toString());

					// Relabeling bt_saveall with the 'existing' label is what switches every
					// handler into the alert-only state; the box is also ticked to reflect the
					// stored authorization.
					bt_saveall.setText(DBNew.getLabelText(
							"ML_Billing_Recurring_Msg_Existing", languageCode));
					bt_saveall
							.setBackgroundResource(R.color.gray_holo_light);
					rb_authorize.setChecked(true);

					card = true;
					bank = false;

				} else if (recurringdata.get(0).getPaymentTypeID()
						.equalsIgnoreCase("BA")) {

					li_recurringcredit
							.setBackgroundResource(R.drawable.leftblankshape);
					li_recurringbank
							.setBackgroundResource(R.drawable.rightfilledshape);
					tv_recurringcredit.setTextColor(getResources().getColor(
							R.color.apptheme_primary_color));
					tv_recurringbank.setTextColor(getResources().getColor(
							R.color.white));

					tv_selectcardbank.setText(DBNew.getLabelText("ML_SERVICE_Place_Select", languageCode)+" "+DBNew.getLabelText("ML_Navigation_Title_BankAccount", languageCode));
					tv_selectedcardbank
							.setText(hidebankcardnumber(recurringdata.get(0)
									.getCardNumber().toString()));
					tv_selectedcardbankname.setText(DBNew.getLabelText("ML_ADDCARDBANKDETAIL_Lbl_BankName", languageCode)+" "+
									recurringdata.get(0).getCardType()
											.toString());
					tv_selectedcardbanknumber
							.setText(DBNew.getLabelText("ML_Billing_lbl_AccNum", languageCode)+" "+hidebankcardnumber(recurringdata.get(0)
									.getCardNumber().toString()));
					tv_selectedrecurringdate
							.setText(DBNew.getLabelText("ML_Billing_RecurringDate", languageCode)+" "+
									recurringdata.get(0).getRecPaymentDate().toString());

					bt_saveall.setText(DBNew.getLabelText(
							"ML_Billing_Recurring_Msg_Existing", languageCode));
					bt_saveall
							.setBackgroundResource(R.color.gray_holo_light);
					rb_authorize.setChecked(true);

					card = false;
					bank = true;
				}
			} else {
				// No enrolment: default to card, show a masked number only if one is already set,
				// and hide the summary and payment sections.
				li_recurringcredit
						.setBackgroundResource(R.drawable.leftfilledshape);
				li_recurringbank
						.setBackgroundResource(R.drawable.rightblankshape);

				tv_recurringcredit
						.setTextColor(getResources().getColor(R.color.white));
				tv_recurringbank.setTextColor(getResources().getColor(
						R.color.apptheme_primary_color));

				tv_selectcardbank.setText(DBNew.getLabelText("ML_SERVICE_Place_Select", languageCode)+" "+DBNew.getLabelText("ML_ErrMsg_CreditCard", languageCode));
				// cardnumber keeps its initial "" on this path, since the load task only runs
				// without arguments, so the placeholder is shown.
				if (cardnumber.equalsIgnoreCase("")) {
					tv_selectedcardbank.setText(DBNew.getLabelText("ML_BILLING_Header_CreditNumber", languageCode));
				} else {
					tv_selectedcardbank
							.setText(hidebankcardnumber(cardnumber));
				}

				li_reccuring_payment.setVisibility(View.GONE);
				ll_cardbankselectedlayout.setVisibility(View.GONE);

				card = true;
				bank = false;
			}
		}
	}

	/**
	 * Hides the soft keyboard using the window token of the activity's decor view; the fragment
	 * must be attached, since getActivity is used directly.
	 */
	public void keyboardhide(){
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService( Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
	}
}
