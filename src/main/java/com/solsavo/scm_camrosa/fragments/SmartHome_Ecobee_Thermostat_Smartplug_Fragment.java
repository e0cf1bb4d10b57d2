/*
 * Shows the smart plugs of the current thermostat and switches them one at a time. onCreateView
 * binds the host activity's header views and, when online, starts a load that stores the fetched
 * thermostat data in the shared GlobalAccess object and builds one switch row per device of the
 * first thermostat. Each switch's listener starts a send with that plug's name and the new state.
 * When the send does not report success, the switch is put back without calling its listener
 * again. The access token and thermostat id come from GlobalAccess, so they must be set before
 * this screen opens.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Smart plugs of the current thermostat, one row per device with an on/off switch. Each switch
 * change is sent at once.
 */
public class SmartHome_Ecobee_Thermostat_Smartplug_Fragment extends Fragment {

	TextView tv_modulename, tv_editmode;
	/**
	 * li_plugs holds the device rows and is emptied before each load fills it.
	 */
	LinearLayout tabbarlayout, li_plugs;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.smarthome_ecobee_thermostat_smartplug_fragment,
				container, false);
		// GlobalAccess is the application object; it carries the token, thermostat id and loaded
		// thermostat data that the thermostat screens share.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		// The tab bar, module title and edit text belong to the host activity's layout. This
		// screen has no edit mode.
		tabbarlayout = (LinearLayout) getActivity().findViewById(R.id.tabbarlayout);
		tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		li_plugs = (LinearLayout) rootView.findViewById(R.id.li_plugs);
		tabbarlayout.setVisibility(View.VISIBLE);
		tv_editmode.setVisibility(View.GONE);
		tv_modulename.setText("Thermostat");

		// Offline, only the alert is shown and the list stays empty until the screen is created
		// again.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			loadsmartplugtask task = new loadsmartplugtask();
			// The task needs an activity context for its progress dialog.
			task.applicationContext = getActivity();
			task.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}
		globalvariables.findAlltexts(rootView);
		return rootView;
	}

	/**
	 * Loads the current thermostat and adds a row for each of its devices. The switch shows the
	 * device's plugState ("on" or "off") and gets its listener only afterwards, so filling it
	 * sends nothing.
	 */
	private class loadsmartplugtask extends AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext, DBNew.getLabelText("ML_Common_Lbl_Loading", languageCode),
					AlertMessages.LOADING_DATA, true);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// The result replaces the shared thermostat list that the system details screen also
			// reads.
			globalvariables.getthermostatarray = WebServicesPost.ecobee_getthermostatdata(globalvariables.ACESSTOKEN,
					globalvariables.THERMOSTAT_ID);
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				// Clearing first means a repeated load does not add a second set of rows.
				li_plugs.removeAllViews();
				// No thermostat, or a thermostat with an empty device list, shows the
				// no-information alert instead of rows.
				if (globalvariables.getthermostatarray.size() > 0
						&& globalvariables.getthermostatarray.get(0).getThermostatdevices().length() > 0) {
					JSONArray devices = globalvariables.getthermostatarray.get(0).getThermostatdevices();
					LayoutInflater inflater = (LayoutInflater) getActivity()
							.getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
					for (int i = 0; i < devices.length(); i++) {
						JSONObject device = devices.getJSONObject(i);
						// Passing li_plugs with false gives the row the container's layout params;
						// the row is attached only by addView below.
						View v = inflater.inflate(R.layout.smarthome_ecobee_smartplug_row, li_plugs, false);
						TextView tv_plugname = (TextView) v.findViewById(R.id.tv_plugname);
						SwitchButton sw_plugstatus = (SwitchButton) v.findViewById(R.id.sw_plugstatus);
						// The name is final so the listener can capture it; it is what identifies
						// the plug to the server, and a device with no name gives "".
						final String plugname = device.optString("name");
						tv_plugname.setText(plugname);
						// Matching ignores case, so "ON" counts as on; a missing or other value
						// shows the switch off.
						sw_plugstatus.setChecked(device.optString("plugState").equalsIgnoreCase("on"));
						sw_plugstatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								if (globalvariables.haveNetworkConnection(getActivity())) {
									setsmartplugtask task = new setsmartplugtask();
									task.applicationContext = getActivity();
									// The task gets the switch and this listener so that on
									// failure it can revert the switch and then restore the
									// listener.
									task.plugswitch = buttonView;
									task.pluglistener = this;
									// For example, turning a plug on passes its name as the first
									// parameter and "on" as the second.
									task.execute(plugname, isChecked ? "on" : "off");
								} else {
									globalvariables.Networkalertmessage(getActivity());
								}
							}
						});
						li_plugs.addView(v);
					}
				} else {
					globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,
							DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion", languageCode), 1, AlertMessages.OK, "");
				}
			} catch (Exception ex) {
				globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,
						DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion", languageCode), 1, AlertMessages.OK, "");
			}
		}
	}

	/**
	 * Sends one plug's new state, given as plug name and "on"/"off". Only a failure is reported.
	 */
	private class setsmartplugtask extends AsyncTask<String, Void, String> {
		protected Context applicationContext;
		protected CompoundButton plugswitch;
		protected CompoundButton.OnCheckedChangeListener pluglistener;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext, AlertMessages.UPDATING_DATA,
					AlertMessages.MSG_WAIT, true);
		}

		@Override
		protected String doInBackground(String... params) {
			// The order sent is thermostat id, plug name, state, token.
			return WebServicesPost.setecobee_smartplug(globalvariables.THERMOSTAT_ID, params[0], params[1],
					globalvariables.ACESSTOKEN);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressdialog.cancel();
			// status stays "" when the result is not a JSON array or has no first object, so a bad
			// reply is handled as a failure.
			String status = "";
			try {
				JSONArray jarray = new JSONArray(result);
				status = jarray.optJSONObject(0).optString("Status");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Only a Status of "1" counts as success; "0" or "" both revert the switch.
			if (!status.equalsIgnoreCase("1")) {
				// Without detaching the listener, the revert would fire it and send the opposite
				// state to the plug.
				plugswitch.setOnCheckedChangeListener(null);
				// The switch returns to its state before the tap, for example back to off after a
				// failed turn-on.
				plugswitch.setChecked(!plugswitch.isChecked());
				plugswitch.setOnCheckedChangeListener(pluglistener);
				globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE, AlertMessages.MSG_TRY_AGAIN, 1,
						AlertMessages.OK, "");
			}
		}
	}
}
