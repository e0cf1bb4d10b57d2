/*
 * Sends a forgotten-password request for an email address and shows the server's answer. Submit
 * checks that the field is not blank and matches a regular expression, then checks for a network
 * connection, then starts ForgotPasswordTask. That task posts the address, support type "1" and
 * the stored "sessioncode" preference through WebServicesPost.LoginSupport off the main thread. It
 * reads the reply as a JSON array whose first object holds Status and Message. Alert titles and
 * texts come from DBHelper using the language code loaded in onCreateView, so that method must run
 * before any click.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginHelp_Forgot_Password_Fragment extends Fragment implements
		View.OnClickListener {

	public Button btn_cancel, btn_submit;
	EditText et_userid;
	GlobalAccess GA;
	/**
	 * Both fields are overwritten by the background task on each submit, not by the UI.
	 */
	String UserName = "";
	String LoginSupportType = "";
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_forgot_password,
				container, false);

		et_userid = (EditText) view.findViewById(R.id.et_userid);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_submit = (Button) view.findViewById(R.id.btn_submit);
		btn_cancel.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		// These lookups fill the fields that onClick and ForgotPasswordTask later read; a click
		// before onCreateView would reach null references.
		GA = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		GA.findAlltexts((ViewGroup) view);

		return view;
	}


	/**
	 * Shows msg in a dialog that can be closed only with its OK button, because it is not
	 * cancelable. Prefixing "" turns a null msg into the text "null".
	 */
	public void alertmessage(String msg) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				getActivity());

		builder.setTitle(Html.fromHtml("<font color='#000000'>Message</font>"));
		builder.setMessage("" + msg)
				.setCancelable(false)
				.setPositiveButton(AlertMessages.OK,
						new DialogInterface.OnClickListener() {
							@SuppressWarnings("static-access")
							public void onClick(final DialogInterface dialog,
									final int id) {
								dialog.dismiss();
							}
						});
		final AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Click Event
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_submit:
			// Trimming makes a field of only spaces count as empty.
			if (et_userid.getText().toString().trim().equalsIgnoreCase("")) {
				et_userid.requestFocus();
				GA.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),DBNew.getLabelText("ML_LoginSupport_ForgotTxtbx_Email_ID", languageCode), 1, AlertMessages.OK,"");

			} else {
				// The untrimmed text is validated, so leading or trailing spaces make the address
				// fail even when the rest is valid. Both failures show the same alert.
				Boolean emailvalidation = validateEmail(et_userid.getText()
						.toString());
				if (!emailvalidation) {
					et_userid.requestFocus();
					GA.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),DBNew.getLabelText("ML_LoginSupport_ForgotTxtbx_Email_ID", languageCode), 1, AlertMessages.OK,"");
				} else {
					if (GA.haveNetworkConnection(getActivity())) {
						ForgotPasswordTask passwordtask = new ForgotPasswordTask();
						// The context must be set before execute, because onPreExecute uses it to
						// show the progress dialog.
						passwordtask.applicationContext = getActivity();
						passwordtask.execute();
					} else {
						GA.Networkalertmessage(getActivity());
					}
				}
			}
			break;
		case R.id.btn_cancel:

			// Cancel closes the whole host activity, not just this fragment.
			getActivity().finish();
			break;

		default:
			break;
		}
	}

	public boolean validateEmail(String email) {

		String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);

		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	private class ForgotPasswordTask extends AsyncTask<Void, Void, String> {
		private ProgressDialog progressdialog;

		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext, null,
					AlertMessages.LOADING_DATA, true);
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String response = "";
			// Type "1" selects this request. The comment argument is sent empty.
			LoginSupportType = "1";
			UserName = et_userid.getText().toString();
			response = WebServicesPost.LoginSupport(UserName, LoginSupportType,
					"",sharedpref.loadPreferences("sessioncode"));
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null activity means the fragment was detached while the request ran, so no dialogs
			// or keyboard calls are attempted.
			if (getActivity() == null) {
				return;
			}
			keyboardhide();
			try {
				// The progress dialog is closed before parsing. A reply that is not a JSON array
				// lands in the catch block, which asks the user to try again.
				progressdialog.cancel();
				// An empty reply skips parsing and shows the try-again alert.
				if (!result.equalsIgnoreCase("")) {

					JSONArray jsonarray = new JSONArray(result);
					// An empty array gives null here. The optString call below then throws, and
					// the catch block shows the try-again alert. A missing key gives an empty
					// string, so a reply without Status goes to the else branch.
					JSONObject Jobject = jsonarray.optJSONObject(0);
					String status = Jobject.optString("Status");
					String msg = Jobject.optString("Message");
					if (status.equalsIgnoreCase("1")) {

						final AlertDialog.Builder alert = new AlertDialog.Builder(
								getActivity());

						alert.setTitle(Html
								.fromHtml("<font color='#000000'>Message</font>"));
						alert.setMessage(msg);
						alert.setPositiveButton(AlertMessages.OK,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
										// Only a successful reply closes the activity, and only
										// after the user presses OK.
										getActivity().finish();

									}
								});
						alert.show();
					} else {
						GA.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),msg, 1, AlertMessages.OK,"");

					}

				} else {
					GA.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode), AlertMessages.MSG_TRY_AGAIN, 1,
							AlertMessages.OK,"");
				}
			}

			catch (Exception e) {
				GA.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode), AlertMessages.MSG_TRY_AGAIN, 1,
						AlertMessages.OK,"");
			}

		}

	}

	/**
	 * Hide the keyboard
	 */
	public void keyboardhide() {
		// Hides the soft keyboard using the decor view's window token. It needs an attached
		// activity, which onPostExecute checks first.
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
				.getWindowToken(), 0);

	}
}
