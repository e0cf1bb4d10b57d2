package com.solsavo.scm_camrosa.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.SmartHomeDataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.util.ArrayList;

/**
 * Lists the appliances not yet added to the account and adds the checked ones. The appliance ids
 * are the same 1 to 9 that Smart_home_Fragment shows as cards; after a successful add the back
 * stack returns to that screen, which loads the list again and shows the new cards.
 */
public class Smart_Home_Add_Appliance_Fragment extends Fragment {

	public static final String TAG = "Smart_Home_Add_Appliance_Fragment";
	/**
	 * Indexed by appliance id 1 to 9. Slot 0 is a placeholder so the ids line up.
	 */
	private String[] appliances = { "", "Dishwasher", "Lighting", "Central Air System", "Television", "Refrigerator",
			"Washing Machine", "Jacuzzi", "Dryer", "Water Heater" };
	ListView lv_add_appliance;
	public Button btn_add_appliance;
	SharedprefStorage sharedpref;
	GlobalAccess globalvariables;
	DBHelper DBNew = null;
	String languageCode = "", accountnumber = "";
	ArrayList<SmartHomeDataset> Arraysmarthome = new ArrayList<SmartHomeDataset>();
	/**
	 * Ids of the appliances shown in the list, in list order, and their names.
	 */
	ArrayList<String> notaddedids = new ArrayList<String>();
	ArrayList<String> notaddednames = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.smart_home_add_appliance_fragment, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		DBNew = DBHelper.getInstance(getActivity());
		sharedpref = SharedprefStorage.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
		lv_add_appliance = (ListView) view.findViewById(R.id.lv_add_appliance);
		btn_add_appliance = (Button) view.findViewById(R.id.btn_add_appliance);
		lv_add_appliance.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		btn_add_appliance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Joins the ids of the checked rows with commas, for example "2,7". With nothing
				// checked, an alert is shown and nothing is sent.
				StringBuilder sb = new StringBuilder();
				SparseBooleanArray checked = lv_add_appliance.getCheckedItemPositions();
				for (int i = 0; i < notaddedids.size(); i++) {
					if (checked.get(i)) {
						sb.append(notaddedids.get(i)).append(",");
					}
				}
				if (sb.length() == 0) {
					globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,
							"Please select appliance(s) to be added", 1, AlertMessages.OK, "");
					return;
				}
				sb.setLength(sb.length() - 1);
				if (globalvariables.haveNetworkConnection(getActivity())) {
					addappliancetask task = new addappliancetask();
					task.applicationContext = getActivity();
					task.execute(sb.toString());
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
			}
		});

		if (globalvariables.haveNetworkConnection(getActivity())) {
			loadsmarthomeaddedappliancedatatask task = new loadsmarthomeaddedappliancedatatask();
			task.applicationContext = getActivity();
			task.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}
		globalvariables.findAlltexts(view);
		return view;
	}

	/**
	 * Loads the appliances already on the account and lists every other id from 1 to 9.
	 */
	private class loadsmarthomeaddedappliancedatatask extends AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext, DBNew.getLabelText("ML_Common_Lbl_Loading", languageCode),
					AlertMessages.LOADING_DATA, true);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			Arraysmarthome = WebServicesPost.loadsmarthomeaddedappliancesdata(accountnumber);
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				notaddedids.clear();
				notaddednames.clear();
				for (int id = 1; id < appliances.length; id++) {
					boolean added = false;
					for (int i = 0; i < Arraysmarthome.size(); i++) {
						if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("" + id)) {
							added = true;
						}
					}
					if (!added) {
						notaddedids.add("" + id);
						notaddednames.add(appliances[id]);
					}
				}
				ArrayAdapter<String> applianceAdapter = new ArrayAdapter<String>(getActivity(),
						android.R.layout.simple_list_item_multiple_choice, notaddednames);
				lv_add_appliance.setAdapter(applianceAdapter);
			} catch (Exception ex) {

			}
		}
	}

	/**
	 * Adds the appliances whose ids are given as one comma-separated text. STATUS "1" returns to
	 * the appliance list; anything else keeps this screen and shows the not-saved message.
	 */
	private class addappliancetask extends AsyncTask<String, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext, AlertMessages.UPDATING_DATA,
					AlertMessages.MSG_WAIT, true);
		}

		@Override
		protected String doInBackground(String... params) {
			return WebServicesPost.sendsmarthomeaddappliancedata(accountnumber, params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				if (result.equalsIgnoreCase("1")) {
					getFragmentManager().popBackStack();
				} else {
					globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE, AlertMessages.APPLIANCE_NOT_SAVED,
							1, AlertMessages.OK, "");
				}
			} catch (Exception ex) {

			}
		}
	}
}
