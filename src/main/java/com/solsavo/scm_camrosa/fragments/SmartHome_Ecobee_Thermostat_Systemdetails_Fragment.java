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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.Ecobee_thermostatdataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Thermostat system details: thermostat, system mode, fan, hold action and the cool and heat set
 * temperatures of the current thermostat (GlobalAccess THERMOSTAT_ID). Edit lets each row open
 * SmartHome_Ecobee_thermostat_list_details_Fragment for a choice and shows the temperature
 * steppers; Done sends the hold when anything was changed.
 */
public class SmartHome_Ecobee_Thermostat_Systemdetails_Fragment extends Fragment {

	Ecobee_systemdetails_fragment_Listener mCallback;
	public TextView tv_editmode;
	TextView tv_modulename, tv_thermostatname, tv_location, tv_currenttemp, tv_humidity, tv_systemmode, tv_fanmode,
			tv_holdaction, tv_cooltemp, tv_heattemp;
	LinearLayout tabbarlayout, li_thermostatname, li_systemmode, li_fanmode, li_holdaction;
	Button btn_cool_minus, btn_cool_plus, btn_heat_minus, btn_heat_plus;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode = "";
	/**
	 * hvacMode and fan values in the order of the System and Fan lists of the list details screen,
	 * so GlobalAccess SYSTEM_TYPE and FAN_TYPE index them.
	 */
	private String[] system_type_array = { "off", "auto", "cool", "heat" };
	private String[] FanType_Array = { "auto", "on" };
	private String[] system_type_text = { "Off", "Auto", "Cool", "Heat" };
	private String[] FanType_text = { "Auto", "ON" };
	private String[] holdaction_text = { "Hold 2 Hours", "Hold 4 Hours", "Until Next Transition", "Indefinite" };
	/**
	 * Edit mode and the set temperatures outlive this fragment: a choice made in the list comes
	 * back to a new instance of this screen, which stays in edit mode until Done. Temperatures are
	 * in tenths of a degree Fahrenheit, as the thermostat reports them (720 is 72 °F).
	 */
	static boolean iseditmode = false, istempchanged = false;
	static int desiredcool = 0, desiredheat = 0;
	int cool_min = 0, cool_max = 0, heat_min = 0, heat_max = 0;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Ecobee_systemdetails_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement Listener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.smarthome_ecobee_thermostat_systemdetails_fragment,
				container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		// The tab bar, module title and edit text belong to the host activity's layout.
		tabbarlayout = (LinearLayout) getActivity().findViewById(R.id.tabbarlayout);
		tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_thermostatname = (TextView) rootView.findViewById(R.id.tv_thermostatname);
		tv_location = (TextView) rootView.findViewById(R.id.tv_location);
		tv_currenttemp = (TextView) rootView.findViewById(R.id.tv_currenttemp);
		tv_humidity = (TextView) rootView.findViewById(R.id.tv_humidity);
		tv_systemmode = (TextView) rootView.findViewById(R.id.tv_systemmode);
		tv_fanmode = (TextView) rootView.findViewById(R.id.tv_fanmode);
		tv_holdaction = (TextView) rootView.findViewById(R.id.tv_holdaction);
		tv_cooltemp = (TextView) rootView.findViewById(R.id.tv_cooltemp);
		tv_heattemp = (TextView) rootView.findViewById(R.id.tv_heattemp);
		li_thermostatname = (LinearLayout) rootView.findViewById(R.id.li_thermostatname);
		li_systemmode = (LinearLayout) rootView.findViewById(R.id.li_systemmode);
		li_fanmode = (LinearLayout) rootView.findViewById(R.id.li_fanmode);
		li_holdaction = (LinearLayout) rootView.findViewById(R.id.li_holdaction);
		btn_cool_minus = (Button) rootView.findViewById(R.id.btn_cool_minus);
		btn_cool_plus = (Button) rootView.findViewById(R.id.btn_cool_plus);
		btn_heat_minus = (Button) rootView.findViewById(R.id.btn_heat_minus);
		btn_heat_plus = (Button) rootView.findViewById(R.id.btn_heat_plus);

		// The list details screen hides the tab bar and the edit text, so both are shown again here.
		tabbarlayout.setVisibility(View.VISIBLE);
		tv_editmode.setVisibility(View.VISIBLE);
		tv_modulename.setText("Thermostat");

		// Hold type sent for each position of the Hold Action list. The hour counts are what the
		// thermostat data reports as the length of an active hold.
		globalvariables.holdactionmap.put(0, "2");
		globalvariables.holdactionmap.put(1, "4");
		globalvariables.holdactionmap.put(2, "nextTransition");
		globalvariables.holdactionmap.put(3, "indefinite");

		li_thermostatname.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (iseditmode)
					mCallback.onEcobee_thermostat_system_details_selected("1");
			}
		});
		li_systemmode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (iseditmode)
					mCallback.onEcobee_thermostat_system_details_selected("2");
			}
		});
		li_fanmode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (iseditmode)
					mCallback.onEcobee_thermostat_system_details_selected("3");
			}
		});
		li_holdaction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (iseditmode)
					mCallback.onEcobee_thermostat_system_details_selected("4");
			}
		});

		// Each step is one degree Fahrenheit, kept inside the range the thermostat reports.
		btn_cool_minus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (desiredcool - 10 >= cool_min) {
					desiredcool = desiredcool - 10;
					istempchanged = true;
					showtemperatures();
				}
			}
		});
		btn_cool_plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (desiredcool + 10 <= cool_max) {
					desiredcool = desiredcool + 10;
					istempchanged = true;
					showtemperatures();
				}
			}
		});
		btn_heat_minus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (desiredheat - 10 >= heat_min) {
					desiredheat = desiredheat - 10;
					istempchanged = true;
					showtemperatures();
				}
			}
		});
		btn_heat_plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (desiredheat + 10 <= heat_max) {
					desiredheat = desiredheat + 10;
					istempchanged = true;
					showtemperatures();
				}
			}
		});

		// Edit starts editing. Done sends the hold only when a list choice or a temperature was
		// changed; otherwise it just leaves edit mode.
		tv_editmode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!iseditmode) {
					iseditmode = true;
					seteditmode();
				} else if (SmartHome_Ecobee_thermostat_list_details_Fragment.issystemtypechanged
						|| SmartHome_Ecobee_thermostat_list_details_Fragment.isfantypechanged
						|| SmartHome_Ecobee_thermostat_list_details_Fragment.isholdactionchanged || istempchanged) {
					if (globalvariables.haveNetworkConnection(getActivity())) {
						setholdtask task = new setholdtask();
						task.applicationContext = getActivity();
						task.execute();
					} else {
						globalvariables.Networkalertmessage(getActivity());
					}
				} else {
					iseditmode = false;
					seteditmode();
				}
			}
		});

		seteditmode();
		// Back from a list choice the screen shows the values being edited; otherwise, and when
		// another thermostat was chosen, it loads the thermostat afresh.
		if (iseditmode && !SmartHome_Ecobee_thermostat_list_details_Fragment.isthermostatchanged) {
			if (globalvariables.getthermostatarray.size() > 0)
				showthermostatdata();
		} else if (globalvariables.haveNetworkConnection(getActivity())) {
			SmartHome_Ecobee_thermostat_list_details_Fragment.isthermostatchanged = false;
			loadthermostattask task = new loadthermostattask();
			task.applicationContext = getActivity();
			task.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}
		globalvariables.findAlltexts(rootView);
		return rootView;
	}

	/**
	 * Shows Edit or Done and the temperature steppers for the current mode.
	 */
	private void seteditmode() {
		int steppers;
		if (iseditmode) {
			tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_done", languageCode));
			steppers = View.VISIBLE;
		} else {
			tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_edit", languageCode));
			steppers = View.GONE;
		}
		btn_cool_minus.setVisibility(steppers);
		btn_cool_plus.setVisibility(steppers);
		btn_heat_minus.setVisibility(steppers);
		btn_heat_plus.setVisibility(steppers);
	}

	/**
	 * Fills the screen from the first loaded thermostat and the choices kept in GlobalAccess.
	 */
	private void showthermostatdata() {
		Ecobee_thermostatdataset thermostat = globalvariables.getthermostatarray.get(0);
		JSONObject settings = thermostat.getThermostatSettings();
		JSONObject runtime = thermostat.getThermostatRuntime();
		cool_min = settings.optInt("coolRangeLow");
		cool_max = settings.optInt("coolRangeHigh");
		heat_min = settings.optInt("heatRangeLow");
		heat_max = settings.optInt("heatRangeHigh");
		tv_thermostatname.setText(globalvariables.THERMOSTAT_NAME);
		tv_location.setText(thermostat.getLocationname());
		tv_currenttemp.setText(temperaturetext(runtime.optInt("actualTemperature")));
		tv_humidity.setText(runtime.optString("actualHumidity") + "%");
		tv_systemmode.setText(system_type_text[globalvariables.SYSTEM_TYPE]);
		tv_fanmode.setText(FanType_text[globalvariables.FAN_TYPE]);
		tv_holdaction.setText(holdaction_text[globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION]);
		showtemperatures();
	}

	private void showtemperatures() {
		tv_cooltemp.setText(temperaturetext(desiredcool));
		tv_heattemp.setText(temperaturetext(desiredheat));
	}

	/**
	 * Shows a temperature given in tenths of °F in the unit of the temperature preference: 720
	 * gives "72°F", or "22°C" with Celsius chosen (the cast truncates toward zero).
	 */
	private String temperaturetext(int tenths) {
		if (globalvariables.TEMPTYPEDISPLAY == 1)
			return (int) ((tenths / 10.0 - 32) * 0.5555555555555556) + "°C";
		return (tenths / 10) + "°F";
	}

	/**
	 * Loads the current thermostat and turns its settings into the list positions kept in
	 * GlobalAccess. A value that matches no position leaves the stored position as it is.
	 */
	private class loadthermostattask extends AsyncTask<Void, Void, Integer> {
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
					Ecobee_thermostatdataset thermostat = globalvariables.getthermostatarray.get(0);
					JSONObject settings = thermostat.getThermostatSettings();
					JSONObject runtime = thermostat.getThermostatRuntime();
					for (int i = 0; i < system_type_array.length; i++) {
						if (system_type_array[i].equalsIgnoreCase(settings.optString("hvacMode")))
							globalvariables.SYSTEM_TYPE = i;
					}
					for (int i = 0; i < FanType_Array.length; i++) {
						if (FanType_Array[i].equalsIgnoreCase(thermostat.getEvent_fan()))
							globalvariables.FAN_TYPE = i;
					}
					for (int i = 0; i < holdaction_text.length; i++) {
						if (globalvariables.holdactionmap.get(i).equalsIgnoreCase(thermostat.getEvent_timediff()))
							globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION = i;
					}
					globalvariables.TEMPTYPEDISPLAY = settings.optBoolean("useCelsius") ? 1 : 0;
					desiredcool = runtime.optInt("desiredCool");
					desiredheat = runtime.optInt("desiredHeat");
					showthermostatdata();
				} else {
					globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,
							DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion", languageCode), 1, AlertMessages.OK, "");
				}
			} catch (Exception ex) {

			}
		}
	}

	/**
	 * Sends the hold: set temperatures, fan, hold type and system mode. Status "1" ends edit mode,
	 * clears the changed flags, shows the server message and loads the thermostat again.
	 */
	private class setholdtask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext, AlertMessages.UPDATING_DATA,
					AlertMessages.MSG_WAIT, true);
		}

		@Override
		protected String doInBackground(Void... params) {
			return WebServicesPost.setecobee_hold(globalvariables.THERMOSTAT_ID, "" + desiredcool, "" + desiredheat,
					FanType_Array[globalvariables.FAN_TYPE],
					globalvariables.holdactionmap.get(globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION),
					system_type_array[globalvariables.SYSTEM_TYPE], globalvariables.ACESSTOKEN,
					sharedpref.loadPreferences("logintoken"));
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
				SmartHome_Ecobee_thermostat_list_details_Fragment.issystemtypechanged = false;
				SmartHome_Ecobee_thermostat_list_details_Fragment.isfantypechanged = false;
				SmartHome_Ecobee_thermostat_list_details_Fragment.isholdactionchanged = false;
				istempchanged = false;
				iseditmode = false;
				seteditmode();
				globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE, message, 1, AlertMessages.OK, "");
				loadthermostattask task = new loadthermostattask();
				task.applicationContext = getActivity();
				task.execute();
			} else {
				globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE, AlertMessages.MSG_TRY_AGAIN, 1,
						AlertMessages.OK, "");
			}
		}
	}

	/**
	 * The host opens the list details screen for the given type: "1" thermostat, "2" system, "3"
	 * fan, "4" hold action.
	 */
	public interface Ecobee_systemdetails_fragment_Listener {
		public void onEcobee_thermostat_system_details_selected(String type);
	}
}
