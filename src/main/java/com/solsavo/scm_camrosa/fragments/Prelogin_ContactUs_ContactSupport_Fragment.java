/*
 * Runs the pre-login customer support form. onCreateView wires the fields, prefills them when
 * opened from a program, and starts ConnectMeTopicTask, which replaces the static topiclist and
 * may resolve topicid for a prefilled topic name. Tapping the topic row asks the host to open the
 * topic list. The host then calls setUIArguments with the topic chosen there. Submit runs
 * validateandsend; when every check passes, it starts SendConnectMeTask, which posts the form and
 * clears it when the reply status is "1". topicid, selectedtopic and promotionid are shared by the
 * prefill, the topic task, the topic row, the send and the reset after success.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.Connectme_topiclist_dataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * Customer support form before login. The topics are loaded into the static topiclist, which
 * Prelogin_Connectme_topic_list_fragment shows; the topic chosen there comes back through
 * setUIArguments. Opened from an efficiency program's Register button, the arguments "topic",
 * "Subject" and "Description" prefill the form and the program's Constant.PROMOTIONID is sent.
 */
public class Prelogin_ContactUs_ContactSupport_Fragment extends Fragment {

	/**
	 * Topics from the last load, read by the topic list.
	 */
	public static ArrayList<Connectme_topiclist_dataset> topiclist = new ArrayList<Connectme_topiclist_dataset>();
	public Button bt_submit;
	EditText et_firstname, et_lastname, et_phonenumber, et_email, et_accountnumber, et_subject, et_comment;
	RelativeLayout rel_topic;
	TextView tv_topicdetail;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	/**
	 * Used by alertmessage to look up the localized dialog title.
	 */
	DBHelper DBNew = null;
	/**
	 * The language code from shared preferences. It is passed to the topic service and to label
	 * lookups.
	 */
	String languageCode;
	/**
	 * Id and name of the chosen topic; 0 and "" while none is chosen.
	 */
	int topicid = 0;
	String selectedtopic = "";
	/**
	 * Stays "" unless the form was opened from a program. It is sent with the request and cleared
	 * after a successful send.
	 */
	String promotionid = "";
	Prelogin_ContactUs_ContactSupport_Listener mCallback;

	public interface Prelogin_ContactUs_ContactSupport_Listener {
		public void onconnectme_topic_selected(int position, String selectedtopic);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host must implement the listener, because tapping the topic row goes through
			// mCallback.
			mCallback = (Prelogin_ContactUs_ContactSupport_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_prelogin_contactus_contactsupport, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		((TextView) getActivity().findViewById(R.id.tv_editmode)).setVisibility(View.GONE);
		((ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon)).setVisibility(View.GONE);
		((ImageView) getActivity().findViewById(R.id.iv_listview)).setVisibility(View.GONE);

		et_firstname = (EditText) view.findViewById(R.id.et_firstname);
		et_lastname = (EditText) view.findViewById(R.id.et_lastname);
		et_phonenumber = (EditText) view.findViewById(R.id.et_phonenumber);
		et_email = (EditText) view.findViewById(R.id.et_email);
		et_accountnumber = (EditText) view.findViewById(R.id.et_accountnumber);
		et_subject = (EditText) view.findViewById(R.id.et_subject);
		et_comment = (EditText) view.findViewById(R.id.et_comment);
		rel_topic = (RelativeLayout) view.findViewById(R.id.rel_topic);
		tv_topicdetail = (TextView) view.findViewById(R.id.tv_topicdetail);
		bt_submit = (Button) view.findViewById(R.id.bt_submit);
		et_phonenumber.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_phonenumber, getActivity()));

		// From an efficiency program: topic is the program's category, Subject its title.
		Bundle args = getArguments();
		// Prefill happens only when the key "topic" is present. A bundle without it leaves the
		// form blank.
		if (args != null && args.containsKey("topic")) {
			selectedtopic = args.getString("topic", "");
			tv_topicdetail.setText(selectedtopic);
			et_subject.setText(args.getString("Subject", ""));
			// The description arrives as HTML. fromHtml drops the markup and trim removes the
			// trailing line breaks, so "<p>Save</p>" becomes "Save".
			et_comment.setText(Html.fromHtml(args.getString("Description", "")).toString().trim());
			// The promotion id is read from Constant at the moment of prefill, not at the moment
			// of sending.
			promotionid = Constant.PROMOTIONID;
		}

		rel_topic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Constant.keyboardhide(getActivity());
				// Sends the current id and name. topicid is still 0 until the topic task or
				// setUIArguments sets it.
				mCallback.onconnectme_topic_selected(topicid, selectedtopic);
			}
		});

		bt_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				validateandsend();
			}
		});

		// Topics are reloaded every time the view is created, and each load replaces the static
		// list.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			ConnectMeTopicTask task = new ConnectMeTopicTask();
			// This context is the owner of the task's progress dialog.
			task.applicationContext = getActivity();
			task.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}

		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	/**
	 * Called by the host with the topic chosen in the list: "Subject" is its id, "topic" its name.
	 */
	public void setUIArguments(final Bundle bd) {
		// Views are only touched on the UI thread, so the host may call this method from any
		// thread.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (bd != null) {
					// getInt gives 0 when "Subject" is missing, and the send then treats it as no
					// topic id.
					topicid = bd.getInt("Subject");
					selectedtopic = bd.getString("topic");
					tv_topicdetail.setText(selectedtopic);
				}
			}
		});
	}

	private void validateandsend() {
		// Counts blank required fields only. A filled but malformed phone or email adds nothing
		// here, so it reaches the detailed checks below.
		int count = 0;
		if (et_firstname.getText().toString().trim().equalsIgnoreCase("")) {
			count++;
		}
		if (et_lastname.getText().toString().trim().equalsIgnoreCase("")) {
			count++;
		}
		if (et_phonenumber.getText().toString().trim().equalsIgnoreCase("")) {
			count++;
		}
		if (et_email.getText().toString().trim().equalsIgnoreCase("")) {
			count++;
		}
		if (selectedtopic.equalsIgnoreCase("")) {
			count++;
		}
		if (et_subject.getText().toString().trim().equalsIgnoreCase("")) {
			count++;
		}
		if (et_comment.getText().toString().trim().equalsIgnoreCase("")) {
			count++;
		}
		// With more than one blank field only the general message is shown; otherwise the first
		// field at fault is named and focused.
		if (count > 1) {
			alertmessage(AlertMessages.MSG_MANDATORY);
		} else if (et_firstname.getText().toString().trim().equalsIgnoreCase("")) {
			et_firstname.requestFocus();
			alertmessage(AlertMessages.MSG_FIRST_NAME_BLANK);
		} else if (et_lastname.getText().toString().trim().equalsIgnoreCase("")) {
			et_lastname.requestFocus();
			alertmessage(AlertMessages.MSG_LAST_NAME_BLANK);
		} else if (!Constant.IsMobileValid(et_phonenumber.getText().toString().trim())) {
			et_phonenumber.requestFocus();
			alertmessage(AlertMessages.MSG_VALID_PRIMARYPHONE);
		} else if (!validateEmail(et_email.getText().toString().trim())) {
			et_email.requestFocus();
			alertmessage(AlertMessages.MSG_EMAIL_ID_BLANK_INVALID);
		} else if (selectedtopic.equalsIgnoreCase("")) {
			alertmessage(AlertMessages.MSG_CONNECTME_TOPIC_BLANK);
		} else if (et_subject.getText().toString().trim().equalsIgnoreCase("")) {
			et_subject.requestFocus();
			alertmessage(AlertMessages.MSG_CONNECTME_SUBJECT_BLANK);
		} else if (et_comment.getText().toString().trim().equalsIgnoreCase("")) {
			et_comment.requestFocus();
			alertmessage(AlertMessages.MSG_CONNECTME_COMMENT_BLANK);
		} else {
			Constant.keyboardhide(getActivity());
			// Connectivity is checked again at submit time, since it may have changed since the
			// topics were loaded.
			if (globalvariables.haveNetworkConnection(getActivity())) {
				SendConnectMeTask task = new SendConnectMeTask();
				task.applicationContext = getActivity();
				task.execute();
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}
		}
	}

	public boolean validateEmail(String email) {
		// The local part is one or more runs of letters, digits, "_" or "-", joined by dots. The
		// domain is labels of letters, digits or "-", ending in a dot and two or more letters. So
		// a "+" in the local part fails, and so does a domain without such an ending. The pattern
		// is compiled on every call.
		String EMAIL_PATTERN = "^[_A-Za-z0-9-]+" + "(\\.[_A-Za-z0-9-]+)*@"
				+ "[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*" + "(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	/**
	 * Loads the pre-login topics. A topic given by name in the arguments gets its id here.
	 */
	private class ConnectMeTopicTask extends AsyncTask<Void, Void, ArrayList<Connectme_topiclist_dataset>> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected ArrayList<Connectme_topiclist_dataset> doInBackground(Void... params) {
			// The topic list comes back in the language stored in preferences.
			return WebServicesPost.preloginloadconnectmedata(languageCode);
		}

		@Override
		protected void onPostExecute(ArrayList<Connectme_topiclist_dataset> result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				// The reply replaces the shared list before the loop, so the topic list screen
				// shows this load.
				topiclist = result;
				for (int i = 0; i < topiclist.size(); i++) {
					// The id is filled only while none is set, so a prefilled topic name gets the
					// id of its first match, ignoring case. An id chosen through setUIArguments is
					// never overwritten.
					if (topicid == 0 && topiclist.get(i).getTopicName().equalsIgnoreCase(selectedtopic)) {
						// A non-numeric id throws here. The catch below then ends the loop, and
						// topicid keeps its value.
						topicid = Integer.parseInt(topiclist.get(i).getTopicId());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends the form. The reply is [ {Status, Message} ]: "1" clears the form.
	 */
	private class SendConnectMeTask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.UPDATING_DATA, AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected String doInBackground(Void... params) {
			String firstname = et_firstname.getText().toString().trim();
			String lastname = et_lastname.getText().toString().trim();
			String phone = et_phonenumber.getText().toString().trim();
			String email = et_email.getText().toString().trim();
			String subject = et_subject.getText().toString().trim();
			String topicidvalue = "";
			// A topic id of 0 is sent as "" rather than "0".
			if (topicid != 0) {
				topicidvalue = Integer.toString(topicid);
			}
			// The topic-specific fields get what this form holds: the sender as the person and
			// reporter, and the sender's phone; the rest are sent blank.
			return WebServicesPost.preloginsendconnectmedata(firstname, lastname, phone, selectedtopic,
					promotionid, subject, et_comment.getText().toString().trim(), "", topicidvalue,
					sharedpref.loadPreferences("sessioncode"), email, subject, "",
					firstname + " " + lastname, "", "", "", "", "", phone,
					et_accountnumber.getText().toString().trim(), "", "", phone, email, "");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				String status = "", message = "";
				// An unparsable reply leaves status and message as "", which leads to
				// MSG_TRY_AGAIN below.
				try {
					JSONArray jarray = new JSONArray(result);
					// Only the first object of the reply array is read. An empty array makes
					// optJSONObject return null, and the inner catch takes the resulting
					// exception.
					status = jarray.optJSONObject(0).optString("Status");
					message = jarray.optJSONObject(0).optString("Message");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (status.equalsIgnoreCase("1")) {
					// A success reply without text falls back to the app's default success
					// message.
					if (message.equalsIgnoreCase("")) {
						message = AlertMessages.MSG__Connect_Me_RECEIVED_SUCCESS;
					}
					et_firstname.setText("");
					et_lastname.setText("");
					et_phonenumber.setText("");
					et_email.setText("");
					et_accountnumber.setText("");
					et_subject.setText("");
					et_comment.setText("");
					tv_topicdetail.setText("");
					// The topic and promotion are reset with the fields, so the next request must
					// choose a topic again and carries no promotion id.
					topicid = 0;
					selectedtopic = "";
					promotionid = "";
					alertmessage(message);
				} else if (!message.equalsIgnoreCase("")) {
					alertmessage(message);
				} else {
					alertmessage(AlertMessages.MSG_TRY_AGAIN);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void alertmessage(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// The title is the localized label from the database, wrapped in a black font tag for
		// Html.fromHtml.
		builder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
		// The concatenation with "" means a null message shows as the text "null" instead of
		// throwing.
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
