/*
 * Shows one saved card or bank account from the list in GlobalAccess and lets the user change its
 * editable details, make it the default, or remove it. onCreateView reads the ID and
 * bankIDorcardID arguments, finds the matching entry in globalvariables.ArraypaymentList, and
 * fills the card or bank layout from it. onClick validates the form or confirms removal, then
 * starts updatepaymenttask with a mode. The expiry is held in expirymonthyear, taken from the
 * stored value or from the month and year picker through onDateSet. On a successful reply the task
 * may move the default in GlobalAccess, then hands control back to the host through
 * onupdate_cardorbank.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.Payment_detail_Dataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DatePickerDialog;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import org.json.JSONArray;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Update or removal of one saved payment method: "ID" "1" for a card, anything else for a bank
 * account, and "bankIDorcardID" its id in GlobalAccess.ArraypaymentList. A card takes a new name,
 * expiry and security code, a bank account a new bank and holder name; either can be made the
 * default payment method.
 */
public class MyAccount_PaymentInfo_Update_CardorBank_Fragment extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

	/**
	 * Mode sent with SetInsertBillPayModeMob; adding a method sends "3".
	 */
	static final String MODE_UPDATE = "2", MODE_DELETE = "1";

	/**
	 * Only one of the two is visible, chosen by whether ID is "1".
	 */
	LinearLayout ll_cardlayout, ll_banklayout;
	/**
	 * tv_editmode belongs to the host activity's layout and is hidden while this form shows.
	 */
	TextView tv_cardtype, tv_cardnumber, tv_expirydate, tv_bankaccount, tv_routingnumber, tv_editmode;
	EditText et_nameoncard, et_cvv, et_bankname, et_accountholder;
	CheckBox cb_makeprimary;
	Button bt_save, bt_delete;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	/**
	 * bankIDorcardID is compared with getCreditCardId when ID is "1" and with getBankAccountID
	 * otherwise; the empty defaults, kept when there are no arguments, select the bank branch.
	 */
	String languageCode, ID = "", bankIDorcardID = "";
	/**
	 * Stays this blank dataset when no entry in the shared list matches.
	 */
	Payment_detail_Dataset payment = new Payment_detail_Dataset();
	/**
	 * Month at index 0 and year at index 1; it stays null until a stored "/" expiry or a pick sets
	 * it, and validation rejects a card while it is null.
	 */
	String[] expirymonthyear;
	/**
	 * Raised when the picker opens and cleared by the first onDateSet, so a second onDateSet call
	 * from the same opening is ignored.
	 */
	boolean datesetflag = false;

	/**
	 * Called through onupdate_cardorbank after a successful update or removal is acknowledged.
	 */
	Update_CardOrbank_fragment_Listener mCallback;

	public interface Update_CardOrbank_fragment_Listener {
		public void onupdate_cardorbank();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Update_CardOrbank_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_paymentinfo_update_cardorbank, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		ll_cardlayout = (LinearLayout) rootView.findViewById(R.id.ll_cardlayout);
		ll_banklayout = (LinearLayout) rootView.findViewById(R.id.ll_banklayout);
		tv_cardtype = (TextView) rootView.findViewById(R.id.tv_cardtype);
		tv_cardnumber = (TextView) rootView.findViewById(R.id.tv_cardnumber);
		tv_expirydate = (TextView) rootView.findViewById(R.id.tv_expirydate);
		et_nameoncard = (EditText) rootView.findViewById(R.id.et_nameoncard);
		et_cvv = (EditText) rootView.findViewById(R.id.et_cvv);
		tv_bankaccount = (TextView) rootView.findViewById(R.id.tv_bankaccount);
		tv_routingnumber = (TextView) rootView.findViewById(R.id.tv_routingnumber);
		et_bankname = (EditText) rootView.findViewById(R.id.et_bankname);
		et_accountholder = (EditText) rootView.findViewById(R.id.et_accountholder);
		cb_makeprimary = (CheckBox) rootView.findViewById(R.id.cb_makeprimary);
		bt_save = (Button) rootView.findViewById(R.id.bt_save);
		bt_delete = (Button) rootView.findViewById(R.id.bt_delete);
		tv_editmode.setVisibility(View.GONE);

		globalvariables.findAlltexts(rootView);

		Bundle args = getArguments();
		if (args != null) {
			ID = args.getString("ID");
			bankIDorcardID = args.getString("bankIDorcardID");
		}

		// The entry comes from the list the payment details screen loaded.
		for (int i = 0; i < globalvariables.ArraypaymentList.size(); i++) {
			// Both pay type and id must match, since card and bank ids come from different fields;
			// if several entries match, the last one wins.
			Payment_detail_Dataset entry = globalvariables.ArraypaymentList.get(i);
			if (ID.equalsIgnoreCase("1") && entry.getPaytypeId().equalsIgnoreCase("1")
					&& entry.getCreditCardId().equalsIgnoreCase(bankIDorcardID))
				payment = entry;
			else if (!ID.equalsIgnoreCase("1") && !entry.getPaytypeId().equalsIgnoreCase("1")
					&& entry.getBankAccountID().equalsIgnoreCase(bankIDorcardID))
				payment = entry;
		}

		if (ID.equalsIgnoreCase("1")) {
			ll_cardlayout.setVisibility(View.VISIBLE);
			ll_banklayout.setVisibility(View.GONE);
			tv_cardtype.setText(payment.getCardType());
			// Twelve asterisks are always shown before the last four, so "4111111111111111" shows
			// as "************1111".
			tv_cardnumber.setText("************" + lastfour(payment.getCardNumber()));
			tv_expirydate.setText(payment.getExpiryDate());
			// The stored expiry is "MM/yy", the same form a new pick gives.
			if (payment.getExpiryDate().contains("/"))
				expirymonthyear = payment.getExpiryDate().split("/");
		} else {
			ll_cardlayout.setVisibility(View.GONE);
			ll_banklayout.setVisibility(View.VISIBLE);
			String appendstring = "";
			// One asterisk for each digit before the last four, so "123456789" shows as
			// "*****6789".
			for (int j = 0; j < payment.getBankAccount().length() - 4; j++) {
				appendstring = appendstring + "*";
			}
			tv_bankaccount.setText(appendstring + lastfour(payment.getBankAccount()));
			tv_routingnumber.setText(payment.getBankRoutingNumber());
			// Only the bank name is filled in; the holder name field starts empty and validation
			// requires it.
			et_bankname.setText(payment.getBankName());
		}
		// Ticked only when both the id and the type ("1" card, "2" bank) match the default in
		// GlobalAccess, so an equal id of the other type doesn't tick it.
		cb_makeprimary.setChecked(bankIDorcardID.equalsIgnoreCase(globalvariables.DEFAULT_PAY_ID)
				&& (ID.equalsIgnoreCase("1") ? "1" : "2").equalsIgnoreCase(globalvariables.DEFAULT_PAYMENT_ID));

		tv_expirydate.setOnClickListener(this);
		bt_save.setOnClickListener(this);
		bt_delete.setOnClickListener(this);
		return rootView;
	}

	/**
	 * Keeps the last four characters and pads them on the left with zeros when shorter, so "987"
	 * gives "0987"; Math.max stops the substring start from going negative.
	 */
	private String lastfour(String number) {
		String numbers = number.substring(Math.max(0, number.length() - 4));
		StringBuilder finalnumberstring = new StringBuilder();
		for (int j = numbers.length(); j < 4; j++) {
			finalnumberstring.append("0");
		}
		finalnumberstring.append(numbers);
		return finalnumberstring.toString();
	}

	@Override
	public void onClick(View v) {
		// Tapping the expiry text opens the month and year picker; Save and Delete are handled
		// below.
		if (v == tv_expirydate) {
			expirypicker().show();
		} else if (v == bt_save) {
			Constant.keyboardhide(getActivity());
			String message = "";
			if (ID.equalsIgnoreCase("1")) {
				String name = et_nameoncard.getText().toString().trim();
				String cvv = et_cvv.getText().toString().trim();
				// Counts the blank card fields so that two or more blanks give one general message
				// instead of naming the first.
				int count = 0;
				if (name.equalsIgnoreCase(""))
					count++;
				if (expirymonthyear == null)
					count++;
				if (cvv.equalsIgnoreCase(""))
					count++;
				// With a single blank, the message for that field is chosen; with none, the
				// security code length is checked against the card type: four digits for American
				// Express, three for any other type.
				if (count > 1)
					message = AlertMessages.MSG_MANDATORY_FIELD;
				else if (name.equalsIgnoreCase(""))
					message = AlertMessages.MSG_NAMEONCARD_BLANK;
				else if (expirymonthyear == null)
					message = AlertMessages.MSG_EXPIRY_DATE_BLANK;
				else if (cvv.equalsIgnoreCase(""))
					message = AlertMessages.MSG_SECURITY_CODE_BLANK;
				else if (payment.getCardType().equalsIgnoreCase("American Express") && cvv.length() != 4)
					message = AlertMessages.FOUR_DIGIT_SECURITY_CODE;
				else if (!payment.getCardType().equalsIgnoreCase("American Express") && cvv.length() != 3)
					message = AlertMessages.THREE_DIGIT_SECURITY_CODE;
			} else {
				String bankname = et_bankname.getText().toString().trim();
				String holder = et_accountholder.getText().toString().trim();
				// Both blank gives the general message; otherwise the first blank field is named.
				if (bankname.equalsIgnoreCase("") && holder.equalsIgnoreCase(""))
					message = AlertMessages.MSG_MANDATORY_FIELD;
				else if (bankname.equalsIgnoreCase(""))
					message = AlertMessages.MSG_BANK_NAME_BLANK;
				else if (holder.equalsIgnoreCase(""))
					message = AlertMessages.MSG_ACCOUNT_HOLDER_NAME_BLANK;
			}
			// An empty message means the checks passed.
			if (!message.equalsIgnoreCase("")) {
				globalvariables.showAlert(getActivity(),
						DBNew.getLabelText("ML_Common_spn_Message", languageCode), message, 1,
						AlertMessages.OK, "");
			} else if (globalvariables.haveNetworkConnection(getActivity())) {
				updatepaymenttask task = new updatepaymenttask();
				task.applicationContext = getActivity();
				task.execute(MODE_UPDATE);
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}
		} else if (v == bt_delete) {
			// Removal asks for confirmation first; setCancelable(false) means the dialog closes
			// only through its two buttons.
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(Html.fromHtml("<font color='#000000'>"
					+ DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
			builder.setMessage(ID.equalsIgnoreCase("1") ? AlertMessages.MSG_ATTEMPT_DELETE_CREDITCARD
					: AlertMessages.MSG_ATTEMPT_DELETE_BANKACCOUNT)
					.setCancelable(false)
					.setPositiveButton(DBNew.getLabelText("ML_MYACCOUNT_Button_Delete", languageCode),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// The connection is checked when removal is confirmed, not
									// when the dialog opened.
									if (globalvariables.haveNetworkConnection(getActivity())) {
										updatepaymenttask task = new updatepaymenttask();
										task.applicationContext = getActivity();
										task.execute(MODE_DELETE);
									} else {
										globalvariables.Networkalertmessage(getActivity());
									}
								}
							})
					.setNegativeButton(AlertMessages.CANCEL, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		}
	}

	/**
	 * Updates (params[0] MODE_UPDATE) or deletes (MODE_DELETE) the method. The reply is
	 * [ {Updated, Message} ]: Updated "1" shows the message, and OK leaves through the host;
	 * otherwise the message is shown and the form stays.
	 */
	private class updatepaymenttask extends AsyncTask<String, Void, String> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;
		/**
		 * Kept from params[0] so onPostExecute knows whether the reply answers an update or a
		 * removal.
		 */
		String mode;
		/**
		 * Read from the checkbox in onPreExecute on the main thread before the worker runs: 1 when
		 * ticked, 0 when not.
		 */
		int makeprimary;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.UPDATING_DATA, AlertMessages.PLEASE_WAIT, true);
			makeprimary = cb_makeprimary.isChecked() ? 1 : 0;
		}

		@Override
		protected String doInBackground(String... params) {
			mode = params[0];
			String custid = sharedpref.loadPreferences(Constant.CUSTID);
			String token = sharedpref.loadPreferences("logintoken");
			String session = sharedpref.loadPreferences("sessioncode");
			// The reverse of ID: "0" for a card, "1" for a bank account.
			String isbankaccount = ID.equalsIgnoreCase("1") ? "0" : "1";
			// A removal sends only the ids and mode; the form fields are not read.
			if (mode.equalsIgnoreCase(MODE_DELETE)) {
				return WebServicesPost.DeletePaymentInfo_CardorBank(custid, bankIDorcardID,
						isbankaccount, mode, token, session);
			} else if (ID.equalsIgnoreCase("1")) {
				// Save's validation has already rejected a null expirymonthyear, so both its parts
				// exist here; the card type and number come from the stored entry, not the form.
				return WebServicesPost.UpdatePaymentInfoCard(custid, bankIDorcardID, isbankaccount, mode,
						et_nameoncard.getText().toString().trim(), payment.getCardType(),
						payment.getCardNumber(), et_cvv.getText().toString().trim(),
						expirymonthyear[0], expirymonthyear[1], makeprimary, token);
			} else {
				return WebServicesPost.UpdatePaymentInfoBank(custid, bankIDorcardID, isbankaccount, mode,
						et_bankname.getText().toString().trim(), payment.getBankAccount(),
						payment.getBankRoutingNumber(), et_accountholder.getText().toString().trim(),
						makeprimary, token, session);
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressdialog.cancel();
			try {
				// A reply that isn't a JSON array lands in the catch, which shows the try again
				// message.
				JSONArray jarray = new JSONArray(result);
				// Only Updated "1" counts as success; an empty array gives a null
				// optJSONObject(0), which also ends in the catch.
				if (jarray.optJSONObject(0).optString("Updated").equalsIgnoreCase("1")) {
					// The default in GlobalAccess moves only after an update with the box ticked;
					// a removal leaves it as it was.
					if (mode.equalsIgnoreCase(MODE_UPDATE) && makeprimary == 1) {
						// Type "1" for a card and "2" for a bank, the same pair onCreateView
						// compares, so reopening this entry shows the box ticked.
						globalvariables.DEFAULT_PAYMENT_ID = ID.equalsIgnoreCase("1") ? "1" : "2";
						globalvariables.DEFAULT_PAY_ID = bankIDorcardID;
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(Html.fromHtml("<font color='#000000'>"
							+ DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
					builder.setMessage(jarray.optJSONObject(0).optString("Message"))
							.setCancelable(false)
							.setPositiveButton(AlertMessages.OK, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									mCallback.onupdate_cardorbank();
								}
							});
					builder.create().show();
				} else {
					// On failure the server's message is shown and the form stays open for another
					// try.
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							jarray.optJSONObject(0).optString("Message"), 1, AlertMessages.OK, "");
				}
			} catch (Exception e) {
				e.printStackTrace();
				globalvariables.showAlert(getActivity(),
						DBNew.getLabelText("ML_Common_spn_Message", languageCode),
						AlertMessages.MSG_TRY_AGAIN, 1, AlertMessages.OK, "");
			}
		}
	}

	/**
	 * Month and year picker for the new expiry, as on the add card screen.
	 */
	private Dialog expirypicker() {
		Calendar calenderview = Calendar.getInstance();
		int year = calenderview.get(Calendar.YEAR);
		int month = calenderview.get(Calendar.MONTH);
		int day = calenderview.get(Calendar.DAY_OF_MONTH);
		// Raised before the dialog is built, so the first date set from this opening is accepted.
		datesetflag = true;
		DatePickerDialog datepicker = new DatePickerDialog(getActivity(), this, year, month, day);
		try {
			// The inner DatePicker is reached by reflection through a field named mDatePicker; if
			// no such field is found, or reflection throws, the dialog shows without the limits
			// below.
			Field[] datePickerDialogFields = datepicker.getClass().getDeclaredFields();
			for (Field datePickerDialogField : datePickerDialogFields) {
				if (datePickerDialogField.getName().equals("mDatePicker")) {
					datePickerDialogField.setAccessible(true);
					DatePicker datePicker = (DatePicker) datePickerDialogField.get(datepicker);
					// The minimum sits just before now, so today stays selectable and earlier
					// dates don't.
					datePicker.setMinDate((calenderview.getTimeInMillis()) - 100);
					// The same Calendar is moved forward nineteen years for the maximum, so this
					// must come after setMinDate has used the current time.
					calenderview.add(Calendar.YEAR, 19);
					datePicker.setMaxDate(calenderview.getTimeInMillis());
					datePicker.setCalendarViewShown(false);
					// From API 21 the day spinner is found by its system id and hidden, leaving
					// month and year; a missing id or view is skipped.
					if (Build.VERSION.SDK_INT >= 21) {
						int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
						if (daySpinnerId != 0) {
							View daySpinner = datePicker.findViewById(daySpinnerId);
							if (daySpinner != null) {
								daySpinner.setVisibility(View.GONE);
							}
						}
					}
				}
			}
		} catch (Exception ex) {
		}
		return datepicker;
	}

	@Override
	public void onDateSet(DatePicker view, int yr, int monthOfYear, int dayOfMonth) {
		if (datesetflag) {
			datesetflag = false;
			Calendar c1 = Calendar.getInstance();
			// Only month and year are used, and day 1 exists in every month.
			c1.set(yr, monthOfYear, 1);
			// "MM/yy" gives a two-digit month and year, the same form the stored expiry is split
			// from in onCreateView.
			String expirydate = new SimpleDateFormat("MM/yy").format(c1.getTime());
			expirymonthyear = expirydate.split("/");
			tv_expirydate.setText(expirydate);
		}
	}
}
