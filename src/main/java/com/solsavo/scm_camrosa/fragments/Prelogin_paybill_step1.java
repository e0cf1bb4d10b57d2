/*
 * Validates an account number and a hyphenated mobile number, then looks the account up in a
 * background task. Success is decided by whether GlobalAccess.Arraypaybilldata is non-empty after
 * the request, not by a status in the reply. On success the first object of the reply supplies the
 * static CustId and Token before the host is asked for the agreement; otherwise the reply's
 * Message or a fallback text is shown. Cancel hides the keyboard and hands control back to the
 * host.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import org.json.JSONArray;

/**
 * First step of the pre-login bill payment: finds the account by its number and mobile phone.
 * The account found fills GlobalAccess.Arraypaybilldata; its customer id and token are kept in
 * CustId and Token for step 2. Then the agreement is shown.
 */
public class Prelogin_paybill_step1 extends Fragment implements View.OnClickListener {

	/**
	 * Customer id and token of the account found, read by Prelogin_Paybill_step2.
	 */
	public static String CustId = "", Token = "";
	public Button btn_submit, bt_cancel;
	EditText et_accountnumber, et_phonenumber;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	/**
	 * Language code from shared preferences, used for every label and message looked up in DBNew.
	 */
	String languageCode;
	Fragment_prelogin_step1_Listener mCallback;

	public interface Fragment_prelogin_step1_Listener {
		public void onPreLogin_PayBillAgreement();

		public void onPreLogin_PayBillCancel();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Fragment_prelogin_step1_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_prelogin_paybill_step1, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		((TextView) getActivity().findViewById(R.id.tv_editmode)).setVisibility(View.GONE);
		((ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon)).setVisibility(View.GONE);
		((ImageView) getActivity().findViewById(R.id.iv_listview)).setVisibility(View.GONE);

		et_accountnumber = (EditText) view.findViewById(R.id.et_accountnumber);
		et_phonenumber = (EditText) view.findViewById(R.id.et_phonenumber);
		btn_submit = (Button) view.findViewById(R.id.btn_submit);
		bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
		// Types the phone as 3-3-4, the form Constant.IsMobileValid accepts.
		et_phonenumber.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_phonenumber, getActivity()));

		// Both buttons go to this fragment's onClick, which switches on the view id.
		btn_submit.setOnClickListener(this);
		bt_cancel.setOnClickListener(this);

		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// Counts the fields that are blank after trimming, so the case where both are empty
			// can be told apart.
			int count = 0;
			if (et_accountnumber.getText().toString().trim().equalsIgnoreCase("")) {
				count++;
			}
			if (et_phonenumber.getText().toString().trim().equalsIgnoreCase("")) {
				count++;
			}
			// With both fields blank only the general mandatory message is shown; otherwise the
			// first field at fault is named and focused.
			if (count > 1) {
				alertmessage(DBNew.getLabelText("ML_Registration_Span_ErrMsg_Mandatory", languageCode));
			} else if (et_accountnumber.getText().toString().trim().equalsIgnoreCase("")) {
				et_accountnumber.requestFocus();
				alertmessage(DBNew.getLabelText("ML_Msg_AccountNumber", languageCode));
			} else if (et_phonenumber.getText().toString().trim().equalsIgnoreCase("")) {
				et_phonenumber.requestFocus();
				alertmessage(DBNew.getLabelText("ML_service_request_ErrMsg_PlEnter", languageCode) + " "
						+ DBNew.getLabelText("ML_MakeOTP_txt_PhoneNo", languageCode));
			} else if (!Constant.IsMobileValid(et_phonenumber.getText().toString().trim())) {
				// Reached only when both fields are filled but the phone fails
				// Constant.IsMobileValid.
				et_phonenumber.requestFocus();
				alertmessage(DBNew.getLabelText("ML_Registeration_Msg_ValidMNum", languageCode));
			} else {
				Constant.keyboardhide(getActivity());
				if (globalvariables.haveNetworkConnection(getActivity())) {
					// The task gets the trimmed account number and phone as params[0] and
					// params[1], and the activity as the context for its progress dialog.
					PreloginPaybillAccountTask task = new PreloginPaybillAccountTask();
					task.applicationContext = getActivity();
					task.execute(et_accountnumber.getText().toString().trim(),
							et_phonenumber.getText().toString().trim());
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
			}
			break;

		case R.id.bt_cancel:
			Constant.keyboardhide(getActivity());
			// The host decides where cancel leads; CustId and Token are left as they are.
			mCallback.onPreLogin_PayBillCancel();
			break;

		default:
			break;
		}
	}

	/**
	 * Looks the account up. A found account goes on to the agreement; otherwise the server's
	 * Message, or the account-not-available text, is shown.
	 */
	private class PreloginPaybillAccountTask extends AsyncTask<String, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected String doInBackground(String... params) {
			// Also replaces GlobalAccess.Arraypaybilldata with the account found. It is emptied
			// first, so a failed request does not leave an earlier lookup's account behind.
			GlobalAccess.Arraypaybilldata.clear();
			return WebServicesPost.loadpreloginpaybill(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				// Success depends only on Arraypaybilldata holding at least one entry.
				if (GlobalAccess.Arraypaybilldata != null && GlobalAccess.Arraypaybilldata.size() > 0) {
					// If the reply cannot be parsed here, the outer catch shows the
					// account-not-available text and the agreement is not opened.
					JSONArray resultArray = new JSONArray(result);
					// Static, so the values outlive this fragment; optString gives "" when a key
					// is missing.
					CustId = resultArray.getJSONObject(0).optString("CustomerId");
					Token = resultArray.getJSONObject(0).optString("TokenValue");
					mCallback.onPreLogin_PayBillAgreement();
				} else {
					String message = "";
					try {
						// A reply that is not an array with a first object leaves message "",
						// which then falls back to ACCOUNT_DATA_NOT_AVL.
						message = new JSONArray(result).getJSONObject(0).optString("Message");
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (message.equalsIgnoreCase("")) {
						message = AlertMessages.ACCOUNT_DATA_NOT_AVL;
					}
					alertmessage(message);
				}
			} catch (Exception e) {
				// Covers a failed parse in the success branch and any other error: it is logged,
				// then the generic not-available message is shown.
				e.printStackTrace();
				alertmessage(AlertMessages.ACCOUNT_DATA_NOT_AVL);
			}
		}
	}

	/**
	 * The dialog is not cancelable, so the user must press OK, which only dismisses it.
	 */
	public void alertmessage(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// The localized Message label is wrapped in a black font tag and rendered through
		// Html.fromHtml.
		builder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
		builder.setMessage("" + msg)
				.setCancelable(false)
				.setPositiveButton(AlertMessages.OK, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
