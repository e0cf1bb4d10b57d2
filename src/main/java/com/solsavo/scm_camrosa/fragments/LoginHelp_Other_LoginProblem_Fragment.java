/*
 * Sends an email address and a free-text comment as a general login-problem request, then shows
 * the server's reply. Submit validates both fields in a fixed order and needs a network connection
 * before starting OtherLoginTask. That task posts the address, support type "3", the comment and
 * the stored "sessioncode" preference through WebServicesPost.LoginSupport off the main thread.
 * The reply is a JSON array whose first object holds Status and Message. Status "1" shows the
 * message and closes the activity on OK. A TextWatcher keeps a remaining-characters count beside
 * the comment box.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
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

public class LoginHelp_Other_LoginProblem_Fragment extends Fragment implements
		View.OnClickListener {

	public Button btn_cancel, btn_submit;
	EditText et_userid, et_comment;
	/**
	 * These fields are filled by the background task on each submit, not by the UI.
	 */
	String LoginSupportType = "", UserName = "", Comment = "";
	TextView tv_charcount;
	GlobalAccess GA;
	SharedprefStorage sharedpref;
	ButtonAwesome iv_microphone;
	DBHelper DBNew = null;
	String languageCode;
	private final int REQ_CODE_SPEECH_INPUT = 100;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_other_loginproblem,
				container, false);
		GA = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);		
		et_userid = (EditText) view.findViewById(R.id.et_userid);
		et_comment = (EditText) view.findViewById(R.id.et_comment);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_submit = (Button) view.findViewById(R.id.btn_submit);
		tv_charcount = (TextView) view.findViewById(R.id.tv_charcount);
		btn_cancel.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		GA = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		// The counter changes only after the first edit, so its starting text comes from the
		// layout.
		et_comment.addTextChangedListener(mTextEditorWatcher);
		GA.findAlltexts((ViewGroup) view);
		return view;
	}

	// Shows how many characters are left in the comment field
	private final TextWatcher mTextEditorWatcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The count is 500 minus the current length. For example, 120 characters shows "380
			// characters left". This only reports the count and does not cut the text.
			tv_charcount.setText(String.valueOf(500 - s.length())
					+ " characters left");
		}

		public void afterTextChanged(Editable s) {

		}

	};


	/**
	 * Shows msg in a dialog that can be closed only with OK. Prefixing "" turns a null msg into
	 * the text "null".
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
			// count records how many of the two fields are blank after trimming.
			int count = 0;
			if (et_userid.getText().toString().trim().equalsIgnoreCase("")) {
				count++;
			}
			if (et_comment.getText().toString().trim().equalsIgnoreCase("")) {
				count++;
			}
			
			// count is 2 only when both fields are blank, which gives one mandatory-fields message
			// instead of two separate ones.
			if (count > 1) {
				GA.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),DBNew.getLabelText("ML_MY Account_Span_ErrMsg_Mandatory", languageCode), 1, AlertMessages.OK,"");
			}
			else if (et_userid.getText().toString().trim().equalsIgnoreCase("")) {
				et_userid.requestFocus();
				GA.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),DBNew.getLabelText("ML_LoginSupport_ForgotTxtbx_Email_ID", languageCode), 1, AlertMessages.OK,"");

			}
			else if (!validateEmail(et_userid.getText().toString()))
			{
					et_userid.requestFocus();
					GA.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),DBNew.getLabelText("ML_LoginSupport_ForgotTxtbx_Email_ID", languageCode), 1, AlertMessages.OK,"");
			
			}
			else if (et_comment.getText().toString().trim().equalsIgnoreCase("")) {
				et_comment.requestFocus();
				// Unlike the other alerts, this message text comes from getErrorMessageText.
				GA.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),DBNew.getErrorMessageText("ML_ConnectMe_TxtComments", languageCode), 1,
						AlertMessages.OK,"");
			}

			else {

				if (GA.haveNetworkConnection(getActivity())) {
					OtherLoginTask otherlogintask = new OtherLoginTask();
					// Set before execute, because onPreExecute shows the progress dialog with this
					// context.
					otherlogintask.applicationContext = getActivity();
					otherlogintask.execute();
				} else {
					GA.Networkalertmessage(getActivity());
				}

			}
			break;
		case R.id.btn_cancel:

			// Cancel closes the whole host activity.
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

	private class OtherLoginTask extends AsyncTask<Void, Void, String> {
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
			// Type "3" marks this request. It is the only one here that sends the comment.
			LoginSupportType = "3";

			UserName = et_userid.getText().toString();
			Comment = et_comment.getText().toString();
			response = WebServicesPost.LoginSupport(UserName, LoginSupportType,
					Comment,sharedpref.loadPreferences("sessioncode"));
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null activity means the fragment was detached during the request, so nothing is
			// shown.
			if (getActivity() == null) {
				return;
			}
			keyboardhide();
			try {
				// The progress dialog is closed before parsing. A reply that is not a JSON array
				// lands in the catch block, which asks the user to try again.
				progressdialog.cancel();
				// An empty reply goes straight to the try-again alert.
				if (!result.equalsIgnoreCase("")) {

					JSONArray jsonarray = new JSONArray(result);
					// An empty array gives null here. The optString call below then throws, and
					// the catch block shows the try-again alert. A missing Status reads as an
					// empty string and takes the else branch.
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
										// The activity closes only after a successful reply and
										// the user pressing OK.
										getActivity().finish();
									}
								});
						alert.show();
					} else {
						GA.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message",languageCode),msg, 1,AlertMessages.OK,"");

					}

				} else {
					GA.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message",languageCode), AlertMessages.MSG_TRY_AGAIN, 1,AlertMessages.OK,"");
				}
			}

			catch (Exception e) {
				GA.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message",languageCode), AlertMessages.MSG_TRY_AGAIN, 1,AlertMessages.OK,"");
			}

		}

	}

	/**
	 * Hide the keyboard
	 */
	public void keyboardhide() {
		// Hides the soft keyboard using the decor view's window token. It needs the activity that
		// onPostExecute has just checked.
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
				.getWindowToken(), 0);

	}
}
