/*
 * Runs a change-password screen. It reads three masked fields and strips spaces as they are typed.
 * It rates the new password with a coloured progress bar and a label looked up from the local
 * database by language code. On submit it checks for empty fields, the validator rule and a match
 * with the confirmation, then, if a network connection exists, runs a background task. That task
 * hashes both passwords with SHA-256 and posts them with the stored customer id, login token and
 * session code. The task's JSON reply decides which alert is shown and whether the fields are
 * cleared.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.activity.Login_Screen;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.PasswordValidator;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

import org.json.JSONArray;
import org.json.JSONObject;

public class SideDrawer_Changepassword_Fragment extends Fragment {
	public Button btn_submit;
	public Button btn_cancel;
	EditText et_oldpassword;
	EditText et_newpassword;
	EditText et_confirmpassword;
	TextView tv_showPassword;
	ProgressBar pb_password_indiactor;
	TextView tv_password_indiactor_value;
	String accountnumber = "";
	GlobalAccess globalvariables;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	SharedprefStorage sharedprefStorage;
	DBHelper DBNew = null;
	private PasswordValidator passwordmatcher = new PasswordValidator();
	String languageCode;
	/**
	 * When true, any non-empty reply is answered with a lock notice that leads to the login
	 * screen, and the reply itself is not parsed.
	 */
	boolean IsLocked = false;
	/**
	 * Counts replies whose status is "0". The submit handler declares its own local count, which
	 * is separate from this one.
	 */
	int count = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		view = inflater.inflate(R.layout.fragment_changepassword, container,
				false);
		// The application object is cast to GlobalAccess, whose network check, alerts, text pass
		// and LASTPASSWORD field are used throughout this fragment.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedprefStorage = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		// Every getLabelText lookup below passes this code, so all labels follow the language
		// stored in preferences.
		languageCode = sharedprefStorage
				.loadPreferences(Constant.LANGUAGE_CODE);
		tv_password_indiactor_value = (TextView) view.findViewById(R.id.tv_password_indiactor_value);
		et_oldpassword = (EditText) view.findViewById(R.id.et_oldpassword);
		et_newpassword = (EditText) view.findViewById(R.id.et_newpassword);
		et_confirmpassword = (EditText) view
				.findViewById(R.id.et_confirmpassword);
		pb_password_indiactor = (ProgressBar) view
				.findViewById(R.id.pb_password_indiactor);
		accountnumber = sharedprefStorage
				.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
		tv_password_indiactor_value.setText("");
		et_oldpassword.setTypeface(Typeface.DEFAULT);
		et_oldpassword.setTransformationMethod(new PasswordTransformationMethod());
		et_newpassword.setTypeface(Typeface.DEFAULT);
		et_newpassword.setTransformationMethod(new PasswordTransformationMethod());
		et_confirmpassword.setTypeface(Typeface.DEFAULT);
		et_confirmpassword.setTransformationMethod(new PasswordTransformationMethod());
		// Starts the bar red, the same colour the new-password watcher uses when that field is
		// empty.
		pb_password_indiactor.getProgressDrawable().setColorFilter(
				Color.RED, android.graphics.PorterDuff.Mode.SRC_IN);
		btn_submit = (Button) view.findViewById(R.id.btn_submit);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		tv_showPassword = (TextView) view.findViewById(R.id.tv_showPassword);

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel closes the whole host activity, not just this fragment.
				getActivity().finish();
			}

		});

		et_oldpassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Strip spaces from the input
				String strNewInput = s.toString().replaceAll(
						" ", "");
				// setText calls this watcher again with the stripped text. That second pass finds
				// no spaces, so the recursion stops. setSelection puts the cursor at the end, so
				// typing "ab c" leaves "abc" with the cursor at 3.
				if (!s.toString().equals(strNewInput)) {

					et_oldpassword.setText(strNewInput);
					et_oldpassword.setSelection(strNewInput.length());
					return;
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		et_newpassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i,
					int i1, int i2) { }

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Strips spaces the same way as the old-password watcher. There is no early return
				// here, so the strength check below still runs on this call.
				String strNewInput = charSequence.toString().replaceAll(" ","");
				if (!charSequence.toString().equals(strNewInput)) {
					et_newpassword.setText(strNewInput);
					et_newpassword.setSelection(strNewInput.length());
				}
				// The validator's rule decides whether the length tiers are reached at all. A
				// failing value scores 30 in orange, unless the field is empty, which resets the
				// bar to 0 in red with no label.
				if (!passwordmatcher.validate(charSequence.toString())) {
					if(charSequence.length()<=0){
						tv_password_indiactor_value.setText("");
						pb_password_indiactor.getProgressDrawable().setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.SRC_IN);
						pb_password_indiactor.setProgress(0);
					}else{
						tv_password_indiactor_value.setText(DBNew.getLabelText("ML_MyAccount_PayemntInfo_InvalidPassword", languageCode));
						pb_password_indiactor.getProgressDrawable().setColorFilter(getResources().getColor(R.color.Orange), android.graphics.PorterDuff.Mode.SRC_IN);
						pb_password_indiactor.setProgress(30);
					}
				}else{
					// Passing values are graded by length: under 8 is 30 orange, 8 to 10 is 60
					// yellow, 11 to 13 is 90 green, and 14 to 16 is 100 cyan. For example, a valid
					// 12-character value shows the strong label at 90. Longer values match no
					// branch, so the bar keeps whatever it showed last.
					if (charSequence.length() < 8) {
						pb_password_indiactor.getProgressDrawable().setColorFilter(getResources().getColor(R.color.Orange), android.graphics.PorterDuff.Mode.SRC_IN);
						tv_password_indiactor_value.setText(DBNew.getLabelText("ML_MyAccount_PayemntInfo_InvalidPassword", languageCode));
						pb_password_indiactor.setProgress(30);
					} else if (charSequence.length() >= 8 && charSequence.length() <= 10) {
						pb_password_indiactor.getProgressDrawable().setColorFilter (Color.YELLOW, android.graphics.PorterDuff.Mode.SRC_IN);
						tv_password_indiactor_value.setText(DBNew.getLabelText("ML_Msg_PasswordCheck_Reasonable", languageCode));
						pb_password_indiactor.setProgress(60);
					} else if (charSequence.length() >= 11 && charSequence.length() <= 13) {
						pb_password_indiactor.getProgressDrawable().setColorFilter(Color.GREEN, android.graphics.PorterDuff.Mode.SRC_IN);
						tv_password_indiactor_value.setText(DBNew.getLabelText("ML_Msg_PasswordCheck_Strong", languageCode));
						pb_password_indiactor.setProgress(90);
					} else if (charSequence.length() >= 14 && charSequence.length() <= 16) {
						pb_password_indiactor.getProgressDrawable().setColorFilter(getResources().getColor(R.color.cyan), android.graphics.PorterDuff.Mode.SRC_IN);
						tv_password_indiactor_value.setText(DBNew.getLabelText("ML_Msg_PasswordCheck_VeryStrong", languageCode));
						pb_password_indiactor.setProgress(100);
					}
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});

		et_confirmpassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				String strNewInput = s.toString().replaceAll(
						" ", "");

				if (!s.toString().equals(strNewInput)) {

					et_confirmpassword.setText(strNewInput);
					et_confirmpassword.setSelection(strNewInput.length());
					return;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) { }

			@Override
			public void afterTextChanged(Editable s) { }
		});

		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String oldpassword = et_oldpassword.getText().toString()
						.trim();
				String newpassword = et_newpassword.getText().toString()
						.trim();
				String confirmpassword = et_confirmpassword.getText()
						.toString().trim();
				// This local count shadows the field count and only counts fields that are blank
				// after trimming on this click.
				int count = 0;

				if (et_oldpassword.getText().toString().trim()
						.equalsIgnoreCase("")) {
					count++;
				}
				if (et_newpassword.getText().toString().trim()
						.equalsIgnoreCase("")) {
					count++;
				}
				if (et_confirmpassword.getText().toString().trim()
						.equalsIgnoreCase("")) {
					count++;
				}
				// Two or more blank fields give one general mandatory message. For example, old
				// and new blank gives count 2. A single blank field falls through to its own
				// message below.
				if (count > 1) {
					Constant.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							DBNew.getLabelText("ML_Registration_Span_ErrMsg_Mandatory", languageCode),
							1, AlertMessages.OK, "");
				} else if (oldpassword.equalsIgnoreCase("")) {
					// Reached with at most one blank field. The first blank one in the order old,
					// new, confirm gets a specific message and takes focus.
					Constant.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							DBNew.getLabelText("ML_service_request_ErrMsg_PlEnter", languageCode) + " "
								+ DBNew.getLabelText("ML_CHANGEPWDPOPUP_EXPWD", languageCode), 1,
							Constant.OK, "");
					et_oldpassword.requestFocus();
				} else if (newpassword.equalsIgnoreCase("")) {
					Constant.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							DBNew.getLabelText("ML_PasswordReset_Msg_NewPass", languageCode), 1,
							AlertMessages.OK, "");
					et_newpassword.requestFocus();
				} else if (confirmpassword.equalsIgnoreCase("")) {
					Constant.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							DBNew.getLabelText("ML_service_request_ErrMsg_PlEnter", languageCode) + " "
								+ DBNew.getLabelText("ML_CHANGEPWDPOPUP_CONFIRMPWD", languageCode), 1,
							AlertMessages.OK, "");
					et_confirmpassword.requestFocus();
				} else if (!passwordmatcher
						.validate(newpassword)) {
					// A non-empty new password that fails the validator gets a dialog built here
					// with a plain dismiss button.
					AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
					alert.setTitle(Html
							.fromHtml("<font color='#000000'>"+AlertMessages.MESSAGE+"</font>"));
					alert.setMessage(DBNew.getLabelText("ML_Registration_Span_ErrMsg_Valid-Password", languageCode));
					alert.setPositiveButton(AlertMessages.OK,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							});
					alert.show();
				} else if (!newpassword.equals(confirmpassword)) {
					Constant.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							DBNew.getLabelText("ML_LoginSupport_lbl_PwdDoNotMatch", languageCode), 1,
							Constant.OK, "");
				} else {
					// The task runs only with a connection. Otherwise GlobalAccess shows its
					// network alert and nothing is sent.
					if (globalvariables.haveNetworkConnection(getActivity())) {
						ChangePasswordtask asynctask = new ChangePasswordtask();
						// Must be set before execute, because onPreExecute builds the progress
						// dialog from this context.
						asynctask.applicationContext = getActivity();
						// The order matters: doInBackground reads params[0] as the new password
						// and params[1] as the old one.
						asynctask.execute(newpassword, oldpassword);
					} else {
						globalvariables.Networkalertmessage(getActivity());
					}
				}

			}

			
		});

		tv_showPassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The fields were given a new PasswordTransformationMethod instance in
				// onCreateView, not the singleton, so the first tap always takes the else branch
				// and shows the text. Only the new-password field is toggled, and the cursor is
				// moved back to the end each time.
				if (et_newpassword.getTransformationMethod() == HideReturnsTransformationMethod
						.getInstance()) {
					et_newpassword
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());

					tv_showPassword.setText("Show Password");
					et_newpassword.setSelection(et_newpassword.getText().length());
				} else {
					et_newpassword
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());

					tv_showPassword.setText("Hide Password");

					et_newpassword.setSelection(et_newpassword.getText().length());
				}

			}
		});
		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	private class ChangePasswordtask extends AsyncTask<String, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		String result = "";
		String newpassword = "";
		String currentpassword = "";

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext, null,
					AlertMessages.LOADING_DATA, true);
		}

		@Override
		protected String doInBackground(String... params) {
		
			// Both passwords are sent as hex SHA-256 digests, never as typed text.
			currentpassword = encryptPassword(params[1]);
			newpassword = encryptPassword(params[0]);
			String userID = sharedprefStorage
					.loadPreferences(Constant.CUSTID);
			String LoginToken = sharedprefStorage.loadPreferences("logintoken");
			// The customer id, login token and session code all come from shared preferences. An
			// empty string from WebServicesPost leads to the try-again alert in onPostExecute.
			result = WebServicesPost.ChangePassword(userID, newpassword,
					currentpassword, sharedprefStorage.loadPreferences("sessioncode"), LoginToken);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// The progress dialog is cancelled before any parsing, so it closes even when a
				// later step throws and the catch below shows nothing.
				progressdialog.cancel();
				if (!result.equalsIgnoreCase("")) {
					if (IsLocked) {
						AlertDialog.Builder alert = new AlertDialog.Builder(
								getActivity());
						alert.setTitle(Html.fromHtml("<font color='#000000'>Message</font>"));
						alert.setMessage("Your account has been locked");
						alert.setPositiveButton(AlertMessages.OK,

							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,	int whichButton) {
									
									dialog.dismiss();
									getActivity().finish();
									Intent contactintent = new Intent(getActivity(), Login_Screen.class);
									contactintent.putExtra("contactus", "true");
									startActivity(contactintent);
								}
							});
						alert.show();
					} else {
						// The reply is expected to be a JSON array whose first object holds Status
						// and Message. Status "1" is success, "0" is a server-side refusal shown
						// with the server's message, and any other value shows the generic
						// try-again text.
						JSONObject loginobject = new JSONArray(result).optJSONObject(0);
						String resultstatus = loginobject.optString("Status").toString();
						String message = loginobject.optString("Message").toString();
						if (resultstatus.equalsIgnoreCase("1")) {
							globalvariables.showAlert(getActivity(),
									DBNew.getLabelText("ML_Common_spn_Message", languageCode),
									message, 1,
									AlertMessages.OK, "");
							// Read before the fields are cleared on the next lines, otherwise
							// LASTPASSWORD would be stored as an empty string.
							globalvariables.LASTPASSWORD = et_newpassword.getText().toString();
							et_oldpassword.setText("");
							et_newpassword.setText("");
							et_confirmpassword.setText("");
						} else if (resultstatus.equalsIgnoreCase("0")) {
							// Increments the fragment field count, not the local one in the submit
							// handler.
							count++;
							globalvariables.showAlert(getActivity(),
									DBNew.getLabelText("ML_Common_spn_Message",
											languageCode), message, 1,
									AlertMessages.OK, "");
						}else {
							globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), AlertMessages.MSG_TRY_AGAIN, 1, AlertMessages.OK, "");
						}
					}
				} else {
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							AlertMessages.MSG_TRY_AGAIN, 1, AlertMessages.OK, "");
				}
			} catch (Exception ee) { }
		}
	}

	/**
	 * Returns the lowercase hex SHA-256 digest of the password's bytes in the platform default
	 * charset. If hashing throws, the empty string is returned, and that empty value is what gets
	 * sent.
	 */
	private String encryptPassword(String password) {
		String sha1 = "";
		try {
			MessageDigest crypt = MessageDigest.getInstance("SHA-256");
			crypt.update(password.getBytes());
			sha1 = byteToHex(crypt.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sha1;
	}

	/**
	 * Formats each byte with %02x, which renders a byte as two unsigned lowercase digits. For
	 * example, 0x0a gives "0a" and -1 gives "ff", so a 32-byte SHA-256 digest becomes 64
	 * characters.
	 */
	private static String byteToHex(byte[] hash) {
		Formatter formatter = new Formatter();
		for (byte b : hash) {
			formatter.format("%02x", b);
		}
		String sha = formatter.toString();
		formatter.close();
		return sha;
	}
}
