/*
 * One form holds a card section and a bank section, and onCreateView shows one of them according
 * to "ModeSelected". Later steps share state through fields. The card-number watcher keeps
 * CardType current, onDateSet sets expirymonthyear, and routingnumbertask sets routingvalidated,
 * which every routing edit clears. Save runs savecard or savebank, which check fields in a fixed
 * order, show the first failing message and otherwise start savepaymentmethodtask with the field
 * values. That task reads ModeSelected, CardType and expirymonthyear as they are when it runs, and
 * on success the host's onupdate_cardorbank is called from the dialog.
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
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.CreditCardValidation;
import com.solsavo.scm_camrosa.utilities.DatePickerDialog;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import org.json.JSONArray;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Adds a card or a bank account ("ModeSelected" "Card" or "Bank") as a payment method of the
 * customer. The card type follows the number; a bank routing number is looked up on the server,
 * which fills in the bank name, and must be found before the account can be saved. A saved method
 * awaits verification before it can be used to pay.
 */
public class MyAccount_Addnewpaymentmethod_creditcard_Fragment extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

	LinearLayout ll_cardlayout, ll_banklayout;
	EditText et_nameoncard, et_cardnumber, et_cvv, et_accountholder, et_routingnumber, et_bankname, et_bankaccount;
	TextView tv_cardtype, tv_expirydate, tv_editmode;
	Button bt_save, bt_cancel;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	/**
	 * Defaults to "Card" when there are no arguments. Any value other than "Bank" (case ignored)
	 * is handled as a card throughout.
	 */
	String languageCode, ModeSelected = "Card";
	/**
	 * Type name detected from the card number and sent with a card save; it is recomputed on every
	 * edit of the number.
	 */
	String CardType = "";
	/**
	 * "MM" and "yy" of the chosen expiry, sent separately.
	 */
	String[] expirymonthyear;
	/**
	 * True once the server knows the routing number now in the field; any edit clears it.
	 */
	boolean routingvalidated = false;
	/**
	 * Set when the picker is built and cleared by the first onDateSet, so one dialog fills the
	 * expiry once even if onDateSet fires again.
	 */
	boolean datesetflag = false;

	/**
	 * Host bound in onAttach; it is called only from the success dialog of a save.
	 */
	Addnewpaymentmethod_fragment_Listener mCallback;

	public interface Addnewpaymentmethod_fragment_Listener {
		public void onupdate_cardorbank();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Addnewpaymentmethod_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_addnewpaymentmethod_creditcard, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		ll_cardlayout = (LinearLayout) rootView.findViewById(R.id.ll_cardlayout);
		ll_banklayout = (LinearLayout) rootView.findViewById(R.id.ll_banklayout);
		et_nameoncard = (EditText) rootView.findViewById(R.id.et_nameoncard);
		et_cardnumber = (EditText) rootView.findViewById(R.id.et_cardnumber);
		et_cvv = (EditText) rootView.findViewById(R.id.et_cvv);
		tv_cardtype = (TextView) rootView.findViewById(R.id.tv_cardtype);
		tv_expirydate = (TextView) rootView.findViewById(R.id.tv_expirydate);
		et_accountholder = (EditText) rootView.findViewById(R.id.et_accountholder);
		et_routingnumber = (EditText) rootView.findViewById(R.id.et_routingnumber);
		et_bankname = (EditText) rootView.findViewById(R.id.et_bankname);
		et_bankaccount = (EditText) rootView.findViewById(R.id.et_bankaccount);
		bt_save = (Button) rootView.findViewById(R.id.bt_save);
		bt_cancel = (Button) rootView.findViewById(R.id.bt_cancel);
		tv_editmode.setVisibility(View.GONE);

		Bundle args = getArguments();
		if (args != null) {
			ModeSelected = args.getString("ModeSelected");
		}
		if (ModeSelected.equalsIgnoreCase("Bank")) {
			ll_cardlayout.setVisibility(View.GONE);
			ll_banklayout.setVisibility(View.VISIBLE);
		} else {
			ll_cardlayout.setVisibility(View.VISIBLE);
			ll_banklayout.setVisibility(View.GONE);
		}

		et_cardnumber.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				// Recomputed from the whole current text on each edit, so CardType and its label
				// follow the number as it is typed.
				CardType = CreditCardValidation.getCardName(CreditCardValidation.getCardID(s.toString()));
				tv_cardtype.setText(CardType);
			}
		});

		et_routingnumber.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				routingvalidated = false;
				// A full routing number is looked up at once.
				if (s.length() == 9 && globalvariables.haveNetworkConnection(getActivity())) {
					// Each nine-digit edit starts its own task, and onPostExecute drops an answer
					// for a value the field no longer holds. Without a network no look-up runs, so
					// routingvalidated stays false and saving is refused until the field is edited
					// again while online.
					routingnumbertask task = new routingnumbertask();
					task.applicationContext = getActivity();
					task.execute(s.toString());
				}
			}
		});

		tv_expirydate.setOnClickListener(this);
		bt_save.setOnClickListener(this);
		bt_cancel.setOnClickListener(this);

		globalvariables.findAlltexts(rootView);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Views are compared by identity; only these three views have this fragment as their click
		// listener.
		if (v == tv_expirydate) {
			expirypicker().show();
		} else if (v == bt_cancel) {
			Constant.keyboardhide(getActivity());
			getActivity().onBackPressed();
		} else if (v == bt_save) {
			Constant.keyboardhide(getActivity());
			if (ModeSelected.equalsIgnoreCase("Bank")) {
				savebank();
			} else {
				savecard();
			}
		}
	}

	private void savecard() {
		String name = et_nameoncard.getText().toString().trim();
		String number = et_cardnumber.getText().toString().trim();
		String expiry = tv_expirydate.getText().toString().trim();
		String cvv = et_cvv.getText().toString().trim();
		// count tallies the blank required fields, and two or more blanks give one general message
		// instead of naming a field. For example, a blank name and a blank code give
		// MSG_MANDATORY_FIELD. A blank code alone gives MSG_SECURITY_CODE_BLANK only once the
		// number and expiry checks above it pass.
		int count = 0;
		if (name.equalsIgnoreCase(""))
			count++;
		if (number.equalsIgnoreCase(""))
			count++;
		if (expirymonthyear == null)
			count++;
		if (cvv.equalsIgnoreCase(""))
			count++;

		String message = "";
		if (count > 1) {
			message = AlertMessages.MSG_MANDATORY_FIELD;
		} else if (name.equalsIgnoreCase("")) {
			message = AlertMessages.MSG_NAMEONCARD_BLANK;
		} else if (number.equalsIgnoreCase("")) {
			message = AlertMessages.MSG_CARD_NUMBER_BLANK;
		} else if (number.length() != 15 && number.length() != 16) {
			message = AlertMessages.MSG_CARD_NUMBER_DIGIT;
		} else if (CreditCardValidation.getCardID(number) == CreditCardValidation.INVALID
				|| !CreditCardValidation.validCCNumber(number)) {
			message = AlertMessages.MSG_INVALID_CREDITCARD_NUMBER;
		} else if (expirymonthyear == null || expiry.equalsIgnoreCase("")) {
			message = AlertMessages.MSG_EXPIRY_DATE_BLANK;
		} else if (cvv.equalsIgnoreCase("")) {
			message = AlertMessages.MSG_SECURITY_CODE_BLANK;
		} else if (CreditCardValidation.getCardID(number) == CreditCardValidation.AMERICAN_EXPRESS
				&& cvv.length() != 4) {
			message = AlertMessages.FOUR_DIGIT_SECURITY_CODE;
		} else if (CreditCardValidation.getCardID(number) != CreditCardValidation.AMERICAN_EXPRESS
				&& cvv.length() != 3) {
			message = AlertMessages.THREE_DIGIT_SECURITY_CODE;
		}

		if (!message.equalsIgnoreCase("")) {
			globalvariables.showAlert(getActivity(),
					DBNew.getLabelText("ML_Common_spn_Message", languageCode), message, 1,
					AlertMessages.OK, "");
		} else if (globalvariables.haveNetworkConnection(getActivity())) {
			// Only a form that passes every check reaches this point. The order name, number, code
			// is the order the card branch of doInBackground reads as params[0], [1] and [2].
			savepaymentmethodtask task = new savepaymentmethodtask();
			task.applicationContext = getActivity();
			task.execute(name, number, cvv);
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}
	}

	private void savebank() {
		String holder = et_accountholder.getText().toString().trim();
		String routing = et_routingnumber.getText().toString().trim();
		String bankname = et_bankname.getText().toString().trim();
		String account = et_bankaccount.getText().toString().trim();
		// This tally works as on the card form. Here the routingvalidated check comes between the
		// routing-length check and the bank-name check, so a nine-digit number the server has not
		// confirmed blocks the save even when a bank name was typed by hand.
		int count = 0;
		if (holder.equalsIgnoreCase(""))
			count++;
		if (routing.equalsIgnoreCase(""))
			count++;
		if (bankname.equalsIgnoreCase(""))
			count++;
		if (account.equalsIgnoreCase(""))
			count++;

		String message = "";
		if (count > 1) {
			message = AlertMessages.MSG_MANDATORY_FIELD;
		} else if (holder.equalsIgnoreCase("")) {
			message = AlertMessages.MSG_ACCOUNT_HOLDER_NAME_BLANK;
		} else if (routing.equalsIgnoreCase("")) {
			message = AlertMessages.MSG_ROUTING_NUMBER_BLANK;
		} else if (routing.length() != 9) {
			message = AlertMessages.MSG_BANK_ROUTINGNUMBER_DIGIT;
		} else if (!routingvalidated) {
			message = AlertMessages.MSG_ROUTING_NUMBER_VALIDATE;
		} else if (bankname.equalsIgnoreCase("")) {
			message = AlertMessages.MSG_BANK_NAME_BLANK;
		} else if (account.equalsIgnoreCase("")) {
			message = AlertMessages.MSG_BANK_ACCOUNT_NUMBER_BLANK;
		} else if (account.length() < 8 || account.length() > 16) {
			message = AlertMessages.MSG_BANK_NUMBER_DIGIT;
		}

		if (!message.equalsIgnoreCase("")) {
			globalvariables.showAlert(getActivity(),
					DBNew.getLabelText("ML_Common_spn_Message", languageCode), message, 1,
					AlertMessages.OK, "");
		} else if (globalvariables.haveNetworkConnection(getActivity())) {
			savepaymentmethodtask task = new savepaymentmethodtask();
			task.applicationContext = getActivity();
			// Passed as holder, routing, bank name, account; doInBackground reorders them for
			// insertpaycardofbank.
			task.execute(holder, routing, bankname, account);
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}
	}

	/**
	 * Looks up the routing number (params[0]). The reply is [ {BankName} ]; a bank name marks the
	 * number as valid and fills the bank field, no row gives the invalid routing message.
	 */
	private class routingnumbertask extends AsyncTask<String, Void, String> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;
		String routing;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected String doInBackground(String... params) {
			// Kept so onPostExecute can compare the number that was looked up with the field's
			// text when the reply arrives.
			routing = params[0];
			return WebServicesPost.GetRoutingNumber(routing, sharedpref.loadPreferences("logintoken"));
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressdialog.cancel();
			String bankname = "";
			try {
				// An unparsable reply goes to the catch. A row whose BankName is missing also
				// yields "" through optString and counts as not found.
				JSONArray routingArray = new JSONArray(result);
				if (routingArray.length() > 0)
					bankname = routingArray.getJSONObject(0).optString("BankName");
			} catch (Exception e) {
				e.printStackTrace();
				// The retry alert appears only while the field still holds the number that was
				// looked up, so a failure for an older value stays silent.
				if (routing.equalsIgnoreCase(et_routingnumber.getText().toString()))
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							AlertMessages.MSG_TRY_AGAIN, 1, AlertMessages.OK, "");
				return;
			}
			// The field may have changed while the look-up ran.
			if (!routing.equalsIgnoreCase(et_routingnumber.getText().toString()))
				return;
			if (!bankname.equalsIgnoreCase("")) {
				// Setting the bank name does not touch the routing watcher, so routingvalidated
				// stays true until the routing field itself changes.
				et_bankname.setText(bankname);
				routingvalidated = true;
			} else {
				globalvariables.showAlert(getActivity(),
						DBNew.getLabelText("ML_Common_spn_Message", languageCode),
						AlertMessages.MSG_ROUTING_NUMBER_INVALID, 1, AlertMessages.OK, "");
			}
		}
	}

	/**
	 * Card: params name, number, security code; bank: holder, routing, bank name, account. The
	 * reply is [ {Updated, Message} ]: Updated "1" shows the added message, and OK returns to the
	 * payment list through the host.
	 */
	private class savepaymentmethodtask extends AsyncTask<String, Void, String> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.UPDATING_DATA, AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected String doInBackground(String... params) {
			String custid = sharedpref.loadPreferences(Constant.CUSTID);
			String token = sharedpref.loadPreferences("logintoken");
			// ModeSelected is read again here, so the branch matches the form that savebank or
			// savecard checked.
			if (ModeSelected.equalsIgnoreCase("Bank")) {
				return WebServicesPost.insertpaycardofbank(custid, params[2], params[0],
						params[3], params[1], token);
			}
			// savecard does not start the task while expirymonthyear is null. Index 0 holds the
			// "MM" month and index 1 the "yy" year.
			return WebServicesPost.insertpaycreditcard(custid, params[0], CardType, params[1],
					expirymonthyear[0], expirymonthyear[1], params[2], token);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressdialog.cancel();
			try {
				JSONArray jarray = new JSONArray(result);
				// optJSONObject(0) is null for an empty array, and calling optString on it throws
				// into the catch below, which shows the retry message.
				if (jarray.optJSONObject(0).optString("Updated").equalsIgnoreCase("1")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					// A dedicated builder is used here because its OK button must call the host.
					// setCancelable(false) means the dialog can only be left through that button.
					builder.setTitle(Html.fromHtml("<font color='#000000'>"
							+ DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
					builder.setMessage(ModeSelected.equalsIgnoreCase("Bank")
							? AlertMessages.MSG_BANK_DETAILS_ADDED : AlertMessages.MSG_CARD_DETAILS_ADDED)
							.setCancelable(false)
							.setPositiveButton(AlertMessages.OK, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									mCallback.onupdate_cardorbank();
								}
							});
					builder.create().show();
				} else {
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
	 * Month and year picker for the expiry, from this month up to 19 years ahead, the day spinner
	 * hidden as on the pre-login payment screen.
	 */
	private Dialog expirypicker() {
		Calendar calenderview = Calendar.getInstance();
		int year = calenderview.get(Calendar.YEAR);
		int month = calenderview.get(Calendar.MONTH);
		int day = calenderview.get(Calendar.DAY_OF_MONTH);
		// Armed before the dialog is returned; onDateSet ignores calls while this flag is false.
		datesetflag = true;
		DatePickerDialog datepicker = new DatePickerDialog(getActivity(), this, year, month, day);
		try {
			// The inner DatePicker is reached by reflection on the field name mDatePicker. If no
			// field has that name, the loop changes nothing and the dialog keeps its full range
			// and day spinner. Any exception is ignored with the same result.
			Field[] datePickerDialogFields = datepicker.getClass().getDeclaredFields();
			for (Field datePickerDialogField : datePickerDialogFields) {
				if (datePickerDialogField.getName().equals("mDatePicker")) {
					datePickerDialogField.setAccessible(true);
					DatePicker datePicker = (DatePicker) datePickerDialogField.get(datepicker);
					// The minimum sits just before the current moment, so the current month stays
					// selectable.
					datePicker.setMinDate((calenderview.getTimeInMillis()) - 100);
					// The calendar is moved forward only after the minimum has been read from it,
					// so one instance gives both bounds.
					calenderview.add(Calendar.YEAR, 19);
					datePicker.setMaxDate(calenderview.getTimeInMillis());
					datePicker.setCalendarViewShown(false);
					// The day spinner is looked up by the platform id "day" only on API 21 and up.
					// An unknown id returns 0 and is skipped.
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
			// The day is fixed at 1, so any day chosen maps to the same month. monthOfYear counts
			// from zero, so 0 formats as "01", and the year keeps only its last two digits. The
			// result is split into the two parts the card save sends.
			c1.set(yr, monthOfYear, 1);
			String expirydate = new SimpleDateFormat("MM/yy").format(c1.getTime());
			expirymonthyear = expirydate.split("/");
			tv_expirydate.setText(expirydate);
		}
	}
}
