/*
 * Turns a login id, a password typed twice and two security questions with answers into a
 * registration request, together with the identity and contact details passed in as fragment
 * arguments. onCreateView reads those arguments, wires the six tappable views to onClick and
 * starts GetSecurityQuestiontask, whose result fills securityquestion_datasets for
 * SecurityQuestionDialog. Picks from that dialog are kept in securityquestionid1 and
 * securityquestionid2, and the signup branch of onClick checks them with the typed fields in a
 * fixed order. When every check passes and the network is up, Registrationtask hashes both
 * passwords with encryptPassword, posts everything and routes the reply: status "1" goes back to
 * Login_Screen, "0" shows the server's message, and anything else shows a try-again text.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.activity.Login_Screen;
import com.solsavo.scm_camrosa.dataset.Securityquestion_dataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.PasswordValidator;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Formatter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Second registration step. With the identity verified in step 1, the user picks a login id, a
 * password and two security questions, accepts the terms and the privacy policy, and the login is
 * created. On success the user goes back to the login screen.
 */
public class Registration_Step2_Fragment extends Fragment implements View.OnClickListener {
	public Button btn_signup, btn_cancel;
	EditText et_loginid, et_password, et_confirmpassword, et_securityanswer1, et_securityanswer2;
	TextView tv_securityquestion1, tv_securityquestion2, tv_termscond, tv_privacypol;
	CheckBox cb_termscond, cb_privacypol;

	/**
	 * These defaults stay only when no arguments arrive; otherwise each takes the value of its
	 * key. All but the last two are sent as they are by Registrationtask, while the two texts are
	 * what showtext displays for the terms and privacy rows.
	 */
	String SSN = "", Accountid = "", ZipCode = "", Emailaddress = "", CityId = "", FirstName = "", MiddleName = "",
			LastName = "", Address1 = "", Address2 = "", MobilePhone = "", AlternateEmail = "",
			RegistrationTermCond = "", RegistrationprivacyPol = "";
	/**
	 * Ids of the questions chosen in slot 1 and slot 2. An empty id means no choice yet, which
	 * both the blank tally and the per-field messages in onClick test for.
	 */
	String securityquestionid1 = "", securityquestionid2 = "";
	/**
	 * Replaced as a whole by GetSecurityQuestiontask; until that finishes the question dialog has
	 * nothing to list.
	 */
	ArrayList<Securityquestion_dataset> securityquestion_datasets = new ArrayList<Securityquestion_dataset>();

	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode;
	/**
	 * Only validate is used, on signup, and it runs before the confirmation is compared.
	 */
	private PasswordValidator passwordmatcher = new PasswordValidator();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_registration_step2, container, false);
		// The application object is cast to GlobalAccess, which supplies the network check, the
		// no-network alert and the text pass over the view tree at the end of onCreateView.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		// The language code selects the localized texts that DBNew.getLabelText returns for dialog
		// titles and messages.
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		// Keys are case-sensitive and mix styles (upper case, camel case, lower-first), so a
		// sender must use exactly these names.
		Bundle extras = getArguments();
		if (extras != null) {
			SSN = extras.getString("SSN");
			Accountid = extras.getString("ACCOUNTID");
			ZipCode = extras.getString("ZIPCODE");
			Emailaddress = extras.getString("EMAILADDRESS");
			CityId = extras.getString("cityId");
			FirstName = extras.getString("FirstName");
			MiddleName = extras.getString("MiddleName");
			LastName = extras.getString("LastName");
			Address1 = extras.getString("Address1");
			Address2 = extras.getString("Address2");
			MobilePhone = extras.getString("MobilePhone");
			AlternateEmail = extras.getString("AlternateEmail");
			RegistrationTermCond = extras.getString("RegistrationTermCond");
			RegistrationprivacyPol = extras.getString("RegistrationprivacyPol");
		}

		et_loginid = (EditText) view.findViewById(R.id.et_loginid);
		et_password = (EditText) view.findViewById(R.id.et_password);
		et_confirmpassword = (EditText) view.findViewById(R.id.et_confirmpassword);
		et_securityanswer1 = (EditText) view.findViewById(R.id.et_securityanswer1);
		et_securityanswer2 = (EditText) view.findViewById(R.id.et_securityanswer2);
		tv_securityquestion1 = (TextView) view.findViewById(R.id.tv_securityquestion1);
		tv_securityquestion2 = (TextView) view.findViewById(R.id.tv_securityquestion2);
		tv_termscond = (TextView) view.findViewById(R.id.tv_termscond);
		tv_privacypol = (TextView) view.findViewById(R.id.tv_privacypol);
		cb_termscond = (CheckBox) view.findViewById(R.id.cb_termscond);
		cb_privacypol = (CheckBox) view.findViewById(R.id.cb_privacypol);
		btn_signup = (Button) view.findViewById(R.id.btn_signup);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

		// The default typeface is set and then a password transformation is applied, so the input
		// is masked but keeps the same font as the other fields.
		et_password.setTypeface(Typeface.DEFAULT);
		et_password.setTransformationMethod(new PasswordTransformationMethod());
		et_confirmpassword.setTypeface(Typeface.DEFAULT);
		et_confirmpassword.setTransformationMethod(new PasswordTransformationMethod());

		tv_securityquestion1.setOnClickListener(this);
		tv_securityquestion2.setOnClickListener(this);
		tv_termscond.setOnClickListener(this);
		tv_privacypol.setOnClickListener(this);
		btn_signup.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

		// The questions are fetched once per view creation; with no network only the alert shows,
		// and the question dialogs stay empty.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			new GetSecurityQuestiontask().execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}

		// Runs after every view is bound and set up, so the pass covers the whole inflated tree.
		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_securityquestion1:
				SecurityQuestionDialog(1);
				break;
			case R.id.tv_securityquestion2:
				SecurityQuestionDialog(2);
				break;
			case R.id.tv_termscond:
				showtext(tv_termscond.getText().toString(), RegistrationTermCond);
				break;
			case R.id.tv_privacypol:
				showtext(tv_privacypol.getText().toString(), RegistrationprivacyPol);
				break;
			// Cancel finishes the host activity, not only this fragment.
			case R.id.btn_cancel:
				getActivity().finish();
				break;
			case R.id.btn_signup:
				// Every value is trimmed, so input of only spaces counts as blank and the password
				// is sent without leading or trailing spaces.
				String loginid = et_loginid.getText().toString().trim();
				String password = et_password.getText().toString().trim();
				String confirmpassword = et_confirmpassword.getText().toString().trim();
				String answer1 = et_securityanswer1.getText().toString().trim();
				String answer2 = et_securityanswer2.getText().toString().trim();
				// count tallies blanks over seven required items: login id, password,
				// confirmation, both question ids and both answers. Example: a blank password and
				// a blank second answer give count 2, so only the general message appears.
				int count = 0;
				if (loginid.equalsIgnoreCase(""))
					count++;
				if (password.equalsIgnoreCase(""))
					count++;
				if (confirmpassword.equalsIgnoreCase(""))
					count++;
				if (securityquestionid1.equalsIgnoreCase(""))
					count++;
				if (answer1.equalsIgnoreCase(""))
					count++;
				if (securityquestionid2.equalsIgnoreCase(""))
					count++;
				if (answer2.equalsIgnoreCase(""))
					count++;
				// Two or more blanks get one mandatory message; a single blank is named below.
				if (count > 1) {
					alertmessage(AlertMessages.MSG_USER_ID_PASSWORD_BLANK);
				} else if (loginid.equalsIgnoreCase("")) {
					// With exactly one blank, the chain finds it in the same order the tally used;
					// text fields also get focus, while the question rows get only a message.
					et_loginid.requestFocus();
					alertmessage(AlertMessages.MSG_USER_ID_BLANK);
				} else if (password.equalsIgnoreCase("")) {
					et_password.requestFocus();
					alertmessage(AlertMessages.MSG_PASSWORD_BLANK);
				} else if (confirmpassword.equalsIgnoreCase("")) {
					et_confirmpassword.requestFocus();
					alertmessage(AlertMessages.MSG_CONFIRM_PASSWORD_BLANK);
				} else if (securityquestionid1.equalsIgnoreCase("")) {
					alertmessage(AlertMessages.MSG_SECURITY_QUESTION1_BLANK);
				} else if (answer1.equalsIgnoreCase("")) {
					et_securityanswer1.requestFocus();
					alertmessage(AlertMessages.MSG_SECURITY_ANSWER1_BLANK);
				} else if (securityquestionid2.equalsIgnoreCase("")) {
					alertmessage(AlertMessages.MSG_SECURITY_QUESTION2_BLANK);
				} else if (answer2.equalsIgnoreCase("")) {
					et_securityanswer2.requestFocus();
					alertmessage(AlertMessages.MSG_SECURITY_ANSWER2_BLANK);
				} else if (!passwordmatcher.validate(password)) {
					// Strength is checked before the match, so a weak password is reported even
					// when the confirmation differs from it.
					et_password.requestFocus();
					alertmessage(AlertMessages.MSG_INVALID_PASSWORD);
				} else if (!password.equals(confirmpassword)) {
					et_confirmpassword.requestFocus();
					alertmessage(AlertMessages.MSG_PASSWORD_MISMATCH);
				} else if (!cb_termscond.isChecked()) {
					// The two boxes are checked only after every field passes, and their messages
					// come from localized labels rather than AlertMessages.
					alertmessage(DBNew.getLabelText("ML_Registration_Msg_AcceptTermCond", languageCode));
				} else if (!cb_privacypol.isChecked()) {
					alertmessage(DBNew.getLabelText("ML_Registration_Msg_AcceptPrivacyPol", languageCode));
				} else {
					// The network is checked again at submit time because it may have changed
					// since the questions loaded.
					if (globalvariables.haveNetworkConnection(getActivity())) {
						Constant.keyboardhide(getActivity());
						// Registrationtask reads these five strings by position, as params[0] to
						// params[4].
						new Registrationtask().execute(loginid, password, confirmpassword, answer1, answer2);
					} else {
						globalvariables.Networkalertmessage(getActivity());
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * The dialog cannot be cancelled, so only OK closes it. The "" + prefix shows a null msg as
	 * the text null.
	 */
	public void alertmessage(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
		builder.setMessage("" + msg)
				.setCancelable(false)
				.setPositiveButton(AlertMessages.OK,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
		builder.create().show();
	}

	/**
	 * Shows the terms or the privacy policy text that step 1 received.
	 */
	private void showtext(String title, String text) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Unlike alertmessage, this dialog can be dismissed with back. The body goes through
		// Html.fromHtml, so markup in the received text is rendered.
		builder.setTitle(Html.fromHtml("<font color='#000000'>" + title + "</font>"));
		builder.setMessage(Html.fromHtml("" + text))
				.setPositiveButton(AlertMessages.OK,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
		builder.create().show();
	}

	/**
	 * Lists the questions for one slot, leaving out the question chosen in the other slot.
	 */
	private void SecurityQuestionDialog(final int slot) {
		// Example: with question ids 1, 2 and 3 and slot 2 holding 2, slot 1 lists questions 1 and
		// 3; if slot 1 already holds 3, selectedposition becomes 1. When the slot has no choice,
		// selectedposition stays -1 and no row is marked.
		final String otherid = (slot == 1) ? securityquestionid2 : securityquestionid1;
		final String currentid = (slot == 1) ? securityquestionid1 : securityquestionid2;
		final ArrayList<Securityquestion_dataset> questions = new ArrayList<Securityquestion_dataset>();
		for (int i = 0; i < securityquestion_datasets.size(); i++) {
			if (!securityquestion_datasets.get(i).getQuestionId().equalsIgnoreCase(otherid)) {
				questions.add(securityquestion_datasets.get(i));
			}
		}
		String[] items = new String[questions.size()];
		int selectedposition = -1;
		for (int i = 0; i < questions.size(); i++) {
			items[i] = questions.get(i).getQuestion();
			if (questions.get(i).getQuestionId().equalsIgnoreCase(currentid)) {
				selectedposition = i;
			}
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_SERVICE_Place_Select", languageCode) + " "
				+ DBNew.getLabelText("ML_Register_Lbl_SecurtyQustn", languageCode) + "</font>"));
		// The tap index refers to the filtered questions list, not securityquestion_datasets. A
		// single tap stores the choice, updates the row text and closes the dialog.
		builder.setSingleChoiceItems(items, selectedposition, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				if (slot == 1) {
					securityquestionid1 = questions.get(id).getQuestionId();
					tv_securityquestion1.setText(questions.get(id).getQuestion());
				} else {
					securityquestionid2 = questions.get(id).getQuestionId();
					tv_securityquestion2.setText(questions.get(id).getQuestion());
				}
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(AlertMessages.CANCEL, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private class GetSecurityQuestiontask extends AsyncTask<Void, Void, ArrayList<Securityquestion_dataset>> {
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			// Indeterminate and without a title, it stays up until onPostExecute cancels it.
			progressdialog = ProgressDialog.show(getActivity(), null, AlertMessages.LOADING_DATA, true);
		}

		@Override
		protected ArrayList<Securityquestion_dataset> doInBackground(Void... params) {
			return WebServicesPost.GetSecurityQuestion();
		}

		@Override
		protected void onPostExecute(ArrayList<Securityquestion_dataset> result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				// The result replaces the list. Any exception here, including one from cancelling
				// the dialog, is only printed.
				securityquestion_datasets = result;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Creates the login. Parameters: login id, password, confirm password, answer 1, answer 2. The
	 * passwords go as SHA-256 hex, as the login and the password change send them.
	 */
	private class Registrationtask extends AsyncTask<String, Void, String> {
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(getActivity(), null, AlertMessages.LOADING_DATA, true);
		}

		@Override
		protected String doInBackground(String... params) {
			// Arguments are positional. The typed values come from params in the order onClick
			// passed them, while the identity details, both question ids and the session code come
			// from fields and shared preferences. The password and its confirmation are both
			// hashed, so two equal hex strings are sent.
			return WebServicesPost.SetCustomerRegistration(FirstName, MiddleName, LastName, Emailaddress,
					params[0], encryptPassword(params[1]), encryptPassword(params[2]), securityquestionid1,
					params[3], Address1, CityId, ZipCode, MobilePhone,
					securityquestionid2, params[4], Address2, "", "",
					"", SSN, Accountid, "", sharedpref.loadPreferences("sessioncode"), AlternateEmail, "", languageCode);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				String status = "";
				String message = "";
				// An empty reply skips parsing and leaves status empty, which falls through to the
				// try-again text. Otherwise the reply is read as a JSON array whose first object
				// holds Status and Message; for example [{"Status":"0","Message":"Taken"}] shows
				// Taken. A null reply throws here, and the catch also shows the try-again text.
				if (!result.equalsIgnoreCase("")) {
					JSONObject json = new JSONArray(result).getJSONObject(0);
					status = json.optString("Status");
					message = json.optString("Message");
				}
				if (status.equalsIgnoreCase("1")) {
					// OK leaves registration for the login screen.
					AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
					alert.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
					alert.setMessage(message);
					alert.setCancelable(false);
					alert.setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									dialog.dismiss();
									Intent intent = new Intent(getActivity(), Login_Screen.class);
									// CLEAR_TOP removes any activities above an existing
									// Login_Screen. This activity is finished too, so back does
									// not return to registration.
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
									getActivity().finish();
								}
							});
					alert.show();
				} else if (status.equalsIgnoreCase("0")) {
					alertmessage(message);
				} else {
					alertmessage(DBNew.getLabelText("ML_Others_Span_TryAgain", languageCode));
				}
			} catch (Exception e) {
				e.printStackTrace();
				alertmessage(DBNew.getLabelText("ML_Others_Span_TryAgain", languageCode));
			}
		}
	}

	/**
	 * Lowercase hex SHA-256 of the password, or "" if hashing fails.
	 */
	private String encryptPassword(String password) {
		// Starts empty, so a failed digest returns "".
		String sha = "";
		try {
			MessageDigest crypt = MessageDigest.getInstance("SHA-256");
			// getBytes uses the platform default charset, which is UTF-8 on Android.
			crypt.update(password.getBytes());
			Formatter formatter = new Formatter();
			for (byte b : crypt.digest()) {
				// Each of the 32 digest bytes becomes two lowercase hex digits, giving 64
				// characters. Formatter treats a byte as unsigned here, so 10 gives 0a and -1
				// gives ff.
				formatter.format("%02x", b);
			}
			sha = formatter.toString();
			formatter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sha;
	}
}
