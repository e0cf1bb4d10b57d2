/*
 * Collects a water waste report and sends it in a background task. Tapping the problem row asks
 * the host to open the problem list with the current choice, and the host returns the pick through
 * setUIArguments, which fills selectedproblem and selectedtopicid. Submit requires a problem and a
 * non-blank address, then checks the network before it starts ReportWaterWasteTask. A successful
 * reply clears the chosen problem and both text fields, so the next report starts empty, and each
 * outcome is shown through alertmessage.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GPSTracker;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import org.json.JSONArray;

/**
 * Water waste report before login: the problem (picked from
 * Prelogin_ReportWaterWaste_problem_list_fragment, returned through setUIArguments), the address
 * where it was seen and a description. The device location goes with it when GPS can give one.
 */
public class Prelogin_Report_water_waste_Fragment extends Fragment {

	RelativeLayout rel_problem;
	TextView tv_problemdetail;
	EditText et_address, et_comment;
	Button bt_submit;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	/**
	 * Language code from shared preferences, used for every label looked up in DBNew.
	 */
	String languageCode;
	/**
	 * Name and topic id of the chosen problem; "" while none is chosen.
	 */
	String selectedproblem = "", selectedtopicid = "";
	Fragment_Report_water_waste_Listener mCallback;

	public interface Fragment_Report_water_waste_Listener {
		public void onProblem_list_opened(String selectedtopic);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Fragment_Report_water_waste_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_prelogin_report_water_waste, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		rel_problem = (RelativeLayout) view.findViewById(R.id.rel_problem);
		tv_problemdetail = (TextView) view.findViewById(R.id.tv_problemdetail);
		et_address = (EditText) view.findViewById(R.id.et_address);
		et_comment = (EditText) view.findViewById(R.id.et_comment);
		bt_submit = (Button) view.findViewById(R.id.bt_submit);

		rel_problem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Constant.keyboardhide(getActivity());
				// Passes the current name so the list can pre-check it; it is "" when nothing is
				// chosen.
				mCallback.onProblem_list_opened(selectedproblem);
			}
		});

		bt_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks stop at the first failure: problem first, then address, which is trimmed
				// so spaces alone count as blank. The description may be left empty.
				if (selectedproblem.equalsIgnoreCase("")) {
					alertmessage(AlertMessages.MSG_REPORT_PROBLEM_BLANK);
				} else if (et_address.getText().toString().trim().equalsIgnoreCase("")) {
					et_address.requestFocus();
					alertmessage(AlertMessages.MSG_REPORT_ADDRESS_BLANK);
				} else {
					Constant.keyboardhide(getActivity());
					if (globalvariables.haveNetworkConnection(getActivity())) {
						ReportWaterWasteTask task = new ReportWaterWasteTask();
						task.applicationContext = getActivity();
						task.execute();
					} else {
						globalvariables.Networkalertmessage(getActivity());
					}
				}
			}
		});

		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	/**
	 * Called by the host with the problem chosen in the list: "topic" is its name,
	 * "Selecteddescription" its topic id.
	 */
	public void setUIArguments(final Bundle bd) {
		// Runs on the UI thread because it sets the text of tv_problemdetail.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A null bundle leaves the current choice unchanged.
				if (bd != null) {
					selectedproblem = bd.getString("topic");
					selectedtopicid = bd.getString("Selecteddescription");
					tv_problemdetail.setText(selectedproblem);
				}
			}
		});
	}

	/**
	 * Sends the report. The reply is [ {Status, Message} ]: "1" clears the form.
	 */
	private class ReportWaterWasteTask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		/**
		 * Stay "" when GPS cannot give a location and are then sent as empty strings.
		 */
		String latitude = "", longitude = "";

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.UPDATING_DATA, AlertMessages.PLEASE_WAIT, true);
			// The location is read in onPreExecute on the main thread, before the background
			// request is built.
			GPSTracker gps = new GPSTracker(getActivity());
			if (gps.canGetLocation()) {
				latitude = Double.toString(gps.getLatitude());
				longitude = Double.toString(gps.getLongitude());
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			// The first argument is the localized label for the water waste category, and the
			// session code comes from shared preferences. The description and address are read
			// from the fields at send time.
			return WebServicesPost.Send_ReportWaterWaste_Data(
					DBNew.getLabelText("ML_ConnectMe_dropdn_txt_WaterWaste", languageCode),
					selectedtopicid, selectedproblem, et_comment.getText().toString().trim(),
					sharedpref.loadPreferences("sessioncode"), et_address.getText().toString().trim(),
					latitude, longitude, "");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				String status = "", message = "";
				// If the reply is not a JSON array or has no first object, status and message stay
				// "" and the try-again message is shown.
				try {
					JSONArray jarray = new JSONArray(result);
					status = jarray.optJSONObject(0).optString("Status");
					message = jarray.optJSONObject(0).optString("Message");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Example: [{"Status":"1","Message":""}] clears the form and shows
				// MSG_RECEIVED_SUCCESS.
				if (status.equalsIgnoreCase("1")) {
					if (message.equalsIgnoreCase("")) {
						message = AlertMessages.MSG_RECEIVED_SUCCESS;
					}
					selectedproblem = "";
					selectedtopicid = "";
					tv_problemdetail.setText("");
					et_address.setText("");
					et_comment.setText("");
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

	/**
	 * Builds a modal dialog whose OK button only dismisses it.
	 */
	public void alertmessage(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// The localized Message label is wrapped in a black font tag and rendered by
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
