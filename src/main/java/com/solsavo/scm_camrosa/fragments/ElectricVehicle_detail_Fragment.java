/*
 * Shows one of two lists, picked by the "type" argument read once in onCreateView: the electric
 * vehicles of the default account, or charging stations with a search bar. Each load runs
 * loadelectricvehicletask. It reads the location on the UI thread and calls the matching
 * WebServicesPost method in the background. It then turns each result into a name/detail map and
 * binds the maps with a two-line SimpleAdapter. The first load sends an empty search text, which
 * selects the location-based station call, while a submitted search sends the typed text. Station
 * results are also stored on the shared GlobalAccess instance.
 */
package com.solsavo.scm_camrosa.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.PevChargeStationdataset;
import com.solsavo.scm_camrosa.dataset.Pevdataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GPSTracker;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The two cards of ElectricVehicle_list_Fragment: with the argument "type" "vehicle" the account's
 * electric vehicles, with "chargingstation" the charging stations near the device (or the home
 * when the location is off), searchable by city or zip code. The header is the matching part of
 * the segment title label ML_ELECTRIC_VEHICLE_SegCntrl_Title.
 */
public class ElectricVehicle_detail_Fragment extends Fragment implements SearchView.OnQueryTextListener {

	ListView lv_electric_vehicle;
	LinearLayout ll_search;
	SearchView sv_search_station;
	TextView tv_modulename;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	/**
	 * type is compared case-insensitively with "chargingstation" here and in the task; any other
	 * value is treated as the vehicle list.
	 */
	String languageCode, type = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_electric_vehicle_detail, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		type = getArguments().getString("type");
		lv_electric_vehicle = (ListView) view.findViewById(R.id.lv_electric_vehicle);
		ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
		sv_search_station = (SearchView) view.findViewById(R.id.sv_search_station);
		tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);

		// The label holds the segment titles separated by commas: index 0 heads the vehicle list
		// and index 1 the station list. For stations the header is set only when the split yields
		// at least two parts, otherwise it keeps its previous text.
		String[] tabarray = DBNew.getLabelText("ML_ELECTRIC_VEHICLE_SegCntrl_Title", languageCode).split(",");
		if (type.equalsIgnoreCase("chargingstation")) {
			if (tabarray.length > 1)
				tv_modulename.setText(tabarray[1]);
			ll_search.setVisibility(View.VISIBLE);
			sv_search_station.setIconifiedByDefault(false);
			sv_search_station.setOnQueryTextListener(this);
			sv_search_station.setSubmitButtonEnabled(true);
			sv_search_station.setQueryHint(DBNew.getLabelText("ML_OUTAGE_Place_Search_City", languageCode));
			// Clearing focus after setup keeps the query field from holding focus when the screen
			// opens.
			sv_search_station.clearFocus();
		} else {
			tv_modulename.setText(tabarray[0]);
			ll_search.setVisibility(View.GONE);
		}

		if (globalvariables.haveNetworkConnection(getActivity())) {
			loadelectricvehicletask task = new loadelectricvehicletask();
			task.applicationContext = getActivity();
			// An empty search text makes doInBackground use the location-based station call; the
			// vehicle list ignores the text.
			task.execute("");
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}
		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Typing alone loads nothing; returning true marks the change as handled.
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		Constant.keyboardhide(getActivity());
		if (globalvariables.haveNetworkConnection(getActivity())) {
			loadelectricvehicletask task = new loadelectricvehicletask();
			task.applicationContext = getActivity();
			// Each submit starts a new task, so its message and coordinates start empty and the
			// location is read again.
			task.execute(query);
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}
		return false;
	}

	/**
	 * Loads the vehicles, or the charging stations near the location (a search text given: those
	 * of that city or zip code), and lists them: name, then the details.
	 */
	private class loadelectricvehicletask extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
		protected Context applicationContext;
		/**
		 * message holds the text of an alert shown after the list is bound, and an empty string
		 * means no alert.
		 */
		String message = "", latitude = "", longitude = "";

		@Override
		protected void onPreExecute() {
			// Without a location the stations near the home are listed.
			GPSTracker gps = new GPSTracker(applicationContext);
			// onPreExecute runs on the UI thread before doInBackground, so the coordinates are set
			// before the request reads them.
			if (gps.canGetLocation()) {
				latitude = "" + gps.getLatitude();
				longitude = "" + gps.getLongitude();
			}
		}

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(String... params) {
			String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			String logintoken = sharedpref.loadPreferences("logintoken");
			ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
			if (type.equalsIgnoreCase("chargingstation")) {
				ArrayList<PevChargeStationdataset> stations;
				if (params[0].equalsIgnoreCase("")) {
					stations = WebServicesPost.loadelectricvehiclechargingstation(latitude, longitude, accountnumber, logintoken);
				} else {
					stations = WebServicesPost.searchelectricvehiclechargingstation(params[0], accountnumber, logintoken);
				}
				// The raw result, including entries with status "0", replaces the shared list
				// before any rows are built.
				globalvariables.arraychargingstations = stations;
				for (int i = 0; i < stations.size(); i++) {
					// An entry with status "0" carries a service message instead of a station. It
					// adds no row, and if several such entries come, the last one's message is
					// shown.
					if ("0".equalsIgnoreCase(stations.get(i).getStatus())) {
						message = stations.get(i).getMesssage();
					} else {
						HashMap<String, String> row = new HashMap<String, String>();
						row.put("name", stations.get(i).getLocationName());
						// Example: Address1 "A", Address2 "B", distance "1.2", rate "0.25" and UOM
						// "kWh" give "A, B" on the first line and "1.2 <MileAway label>,
						// $0.25/kWh" on the second.
						row.put("detail", stations.get(i).getAddress1() + ", " + stations.get(i).getAddress2() + "\n"
								+ stations.get(i).getDistance() + " " + DBNew.getLabelText("ML_GISGreenFootprint_MileAway", languageCode)
								+ ", $" + stations.get(i).getRate() + "/" + stations.get(i).getUOM());
						rows.add(row);
					}
				}
				// The no-station message is used only when nothing was listed and the service sent
				// no message of its own.
				if (rows.isEmpty() && message.equalsIgnoreCase(""))
					message = AlertMessages.MSG_NO_STATION_FOUND;
			} else {
				ArrayList<Pevdataset> vehicles = WebServicesPost.loadelectricvehicle(accountnumber, logintoken,
						sharedpref.loadPreferences("sessioncode"));
				for (int i = 0; i < vehicles.size(); i++) {
					HashMap<String, String> row = new HashMap<String, String>();
					row.put("name", vehicles.get(i).getCarName());
					// The detail spans three lines: battery and range, then charging times, then
					// plan, rate, this month's cost and savings.
					row.put("detail", "Battery " + vehicles.get(i).getBatteryStatus() + "%, range " + vehicles.get(i).getDrivingRange() + " miles\n"
							+ "Charge time left " + vehicles.get(i).getTimeRemainingCharge() + ", scheduled charge " + vehicles.get(i).getScheduleChargeTime() + "\n"
							+ vehicles.get(i).getCurrentPlan() + " at $" + vehicles.get(i).getCurrentRate() + ", this month $"
							+ vehicles.get(i).getCurrentMonthCost() + ", saved $" + vehicles.get(i).getMonthlySavings());
					rows.add(row);
				}
				if (rows.isEmpty())
					message = AlertMessages.MSG_NO_ELECTRIC_VEHICLE;
			}
			return rows;
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> rows) {
			super.onPostExecute(rows);
			try {
				// The adapter is replaced even for an empty result, so an earlier list is cleared
				// before the alert appears.
				lv_electric_vehicle.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
						new String[] { "name", "detail" }, new int[] { android.R.id.text1, android.R.id.text2 }));
				if (!message.equalsIgnoreCase("")) {
					globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE, message, 1, AlertMessages.OK, "");
				}
			} catch (Exception e) {
				// Any failure while binding or showing the alert is printed and otherwise dropped.
				e.printStackTrace();
			}
		}
	}
}
