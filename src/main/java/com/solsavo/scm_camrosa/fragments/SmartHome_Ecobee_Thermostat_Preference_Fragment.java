package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * Thermostat preferences: temperature unit, time format and hold action. Edit lets each row open
 * SmartHome_Ecobee_thermostat_list_details_Fragment for a choice; Done sends the preferences.
 */
public class SmartHome_Ecobee_Thermostat_Preference_Fragment extends Fragment {

	Ecobee_preference_Listener mCallback;
	public TextView tv_editmode;
	TextView tv_modulename, tv_tempunit, tv_timeformat, tv_preference_holdaction;
	LinearLayout tabbarlayout, li_tempunit, li_timeformat, li_preference_holdaction;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode = "";
	/**
	 * Texts in the order of the lists of the list details screen, indexed by GlobalAccess
	 * TEMPTYPEDISPLAY, TIMETYPEDISPLAY and SYSTEM_DETAILSHOLDACTIONPOSITION.
	 */
	private String[] temp_text = { "Fahrenheit", "Celcius" };
	private String[] time_text = { "24 Hours", "12 Hours" };
	private String[] holdaction_text = { "Hold 2 Hours", "Hold 4 Hours", "Until Next Transition", "Indefinite" };
	/**
	 * Edit mode outlives this fragment: a choice made in the list comes back to a new instance,
	 * which stays in edit mode until Done.
	 */
	static boolean iseditmode = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Ecobee_preference_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement Listener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.smarthome_ecobee_thermostat_preference_fragment,
				container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		// The tab bar, module title and edit text belong to the host activity's layout.
		tabbarlayout = (LinearLayout) getActivity().findViewById(R.id.tabbarlayout);
		tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_tempunit = (TextView) rootView.findViewById(R.id.tv_tempunit);
		tv_timeformat = (TextView) rootView.findViewById(R.id.tv_timeformat);
		tv_preference_holdaction = (TextView) rootView.findViewById(R.id.tv_preference_holdaction);
		li_tempunit = (LinearLayout) rootView.findViewById(R.id.li_tempunit);
		li_timeformat = (LinearLayout) rootView.findViewById(R.id.li_timeformat);
		li_preference_holdaction = (LinearLayout) rootView.findViewById(R.id.li_preference_holdaction);

		// The list details screen hides the tab bar and the edit text, so both are shown again here.
		tabbarlayout.setVisibility(View.VISIBLE);
		tv_editmode.setVisibility(View.VISIBLE);
		tv_modulename.setText("Thermostat");

		// Thermostat hold action setting for each position of the Hold Action list.
		globalvariables.preferenceholdactionmap.put(0, "useEndTime2hour");
		globalvariables.preferenceholdactionmap.put(1, "useEndTime4hour");
		globalvariables.preferenceholdactionmap.put(2, "nextPeriod");
		globalvariables.preferenceholdactionmap.put(3, "indefinite");

		li_tempunit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (iseditmode)
					mCallback.onEcobee_thermostat_system_details_selected("0");
			}
		});
		li_timeformat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (iseditmode)
					mCallback.onEcobee_thermostat_system_details_selected("5");
			}
		});
		li_preference_holdaction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (iseditmode)
					mCallback.onEcobee_thermostat_system_details_selected("6");
			}
		});

		tv_editmode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!iseditmode) {
					iseditmode = true;
					seteditmode();
				} else if (globalvariables.haveNetworkConnection(getActivity())) {
					setpreferencestask task = new setpreferencestask();
					task.applicationContext = getActivity();
					task.execute();
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
			}
		});

		seteditmode();
		// Back from a list choice the screen shows the values being edited; otherwise it loads
		// the thermostat settings afresh.
		if (iseditmode) {
			showpreferences();
		} else if (globalvariables.haveNetworkConnection(getActivity())) {
			loadpreferencestask task = new loadpreferencestask();
			task.applicationContext = getActivity();
			task.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}
		globalvariables.findAlltexts(rootView);
		return rootView;
	}

	private void seteditmode() {
		if (iseditmode) {
			tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_done", languageCode));
		} else {
			tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_edit", languageCode));
		}
	}

	private void showpreferences() {
		tv_tempunit.setText(temp_text[globalvariables.TEMPTYPEDISPLAY]);
		tv_timeformat.setText(time_text[globalvariables.TIMETYPEDISPLAY]);
		tv_preference_holdaction.setText(holdaction_text[globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION]);
	}

	/**
	 * Loads the current thermostat and turns its settings into the list positions kept in
	 * GlobalAccess: useCelsius gives 1 (Celcius), useTimeFormat12 gives 1 (12 Hours).
	 */
	private class loadpreferencestask extends AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext, DBNew.getLabelText("ML_Common_Lbl_Loading", languageCode),
					AlertMessages.LOADING_DATA, true);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			globalvariables.getthermostatarray = WebServicesPost.ecobee_getthermostatdata(globalvariables.ACESSTOKEN,
					globalvariables.THERMOSTAT_ID);
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				if (globalvariables.getthermostatarray.size() > 0) {
					JSONObject settings = globalvariables.getthermostatarray.get(0).getThermostatSettings();
					globalvariables.TEMPTYPEDISPLAY = settings.optBoolean("useCelsius") ? 1 : 0;
					globalvariables.TIMETYPEDISPLAY = settings.optBoolean("useTimeFormat12") ? 1 : 0;
					for (int i = 0; i < holdaction_text.length; i++) {
						if (globalvariables.preferenceholdactionmap.get(i).equalsIgnoreCase(settings.optString("holdAction")))
							globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION = i;
					}
					showpreferences();
				} else {
					globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,
							DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion", languageCode), 1, AlertMessages.OK, "");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE, AlertMessages.MSG_TRY_AGAIN, 1,
						AlertMessages.OK, "");

			}
		}
	}

	/**
	 * Sends the three preferences for the current thermostat; unit and time format go as the list
	 * positions ("1" is Celcius, "1" is 12 Hours). Status "1" ends edit mode, shows the server
	 * message and loads the settings again.
	 */
	private class setpreferencestask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext, AlertMessages.UPDATING_DATA,
					AlertMessages.MSG_WAIT, true);
		}

		@Override
		protected String doInBackground(Void... params) {
			return WebServicesPost.setecobee_preferences(globalvariables.THERMOSTAT_ID, globalvariables.THERMOSTAT_NAME,
					"" + globalvariables.TEMPTYPEDISPLAY, "" + globalvariables.TIMETYPEDISPLAY,
					globalvariables.preferenceholdactionmap.get(globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION),
					globalvariables.ACESSTOKEN);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressdialog.cancel();
			String status = "", message = "";
			try {
				JSONArray jarray = new JSONArray(result);
				status = jarray.optJSONObject(0).optString("Status");
				message = jarray.optJSONObject(0).optString("Message");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (status.equalsIgnoreCase("1")) {
				SmartHome_Ecobee_thermostat_list_details_Fragment.isholdactionchanged = false;
				iseditmode = false;
				seteditmode();
				globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE, message, 1, AlertMessages.OK, "");
				loadpreferencestask task = new loadpreferencestask();
				task.applicationContext = getActivity();
				task.execute();
			} else {
				globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE, AlertMessages.MSG_TRY_AGAIN, 1,
						AlertMessages.OK, "");
			}
		}
	}

	/**
	 * The host opens the list details screen for the given type: "0" temperature unit, "5" time
	 * format, "6" hold action.
	 */
	public interface Ecobee_preference_Listener {
		public void onEcobee_thermostat_system_details_selected(String type);
	}
}
