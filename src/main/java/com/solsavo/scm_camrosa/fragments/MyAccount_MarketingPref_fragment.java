/*
 * Shows the customer's marketing preferences as a multiple-choice list and sends the ticked ones
 * back. onCreateView wires the Save button and, when the network is up, starts loadmarketpreftask.
 * That task fills the shared Arraymarketpref field off the main thread, then builds the rows and
 * ticks the enabled entries on the main thread. Save walks that same field against the list's
 * checked positions, so row i must stay tied to entry i. savemarketpreftask then posts the joined
 * ids and shows the reply. Without a connection neither task starts and the network alert is shown
 * instead.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.MarketPref_dataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The customer's marketing preferences as a checked list; Save sends the ids of the ticked ones.
 */
public class MyAccount_MarketingPref_fragment extends Fragment {

	/**
	 * Public so that the speech command "save" can click it.
	 */
	public Button bt_save;
	/**
	 * Rows are in the same order as Arraymarketpref, and Save reads each row's tick by position.
	 */
	ListView lv_marketpref;
	/**
	 * Belongs to the host activity's layout, not this fragment's, and is hidden while this screen
	 * shows.
	 */
	TextView tv_editmode;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode;
	/**
	 * Replaced as a whole by loadmarketpreftask; until the load finishes it is empty, so a Save
	 * before then sends an empty id string.
	 */
	ArrayList<MarketPref_dataset> Arraymarketpref = new ArrayList<MarketPref_dataset>();

	/**
	 * Set in onAttach, where the cast makes attaching to a host without this interface fail with a
	 * ClassCastException.
	 */
	Myaccount_marketpreffragment_Listener mCallback;

	/**
	 * The host (Myaccount_Screen) implements it; the screen needs no call back into it.
	 */
	public interface Myaccount_marketpreffragment_Listener {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Myaccount_marketpreffragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_myaccount_marketingpref, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		// Looked up in the activity rather than rootView, so the host layout must contain
		// tv_editmode for the next line to work.
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		lv_marketpref = (ListView) rootView.findViewById(R.id.lv_marketpref);
		bt_save = (Button) rootView.findViewById(R.id.bt_save);
		tv_editmode.setVisibility(View.GONE);
		// Multiple choice lets isItemChecked report each row's tick independently, which Save
		// depends on.
		lv_marketpref.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// The button text comes from the local label table, looked up by key and the stored
		// language code.
		bt_save.setText(DBNew.getLabelText("ML_MyAccount_btn_Save", languageCode));

		bt_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The ids of the ticked preferences, comma separated, e.g. "1,3".
				String preferenceids = "";
				// The comma goes before every id but the first, so there is no leading or trailing
				// comma; with nothing ticked the empty string is still sent.
				for (int i = 0; i < Arraymarketpref.size(); i++) {
					if (lv_marketpref.isItemChecked(i)) {
						if (!preferenceids.equalsIgnoreCase(""))
							preferenceids = preferenceids + ",";
						preferenceids = preferenceids + Arraymarketpref.get(i).getPreferenceId();
					}
				}
				// The connection is checked at click time, separately from the check made before
				// loading.
				if (globalvariables.haveNetworkConnection(getActivity())) {
					savemarketpreftask task = new savemarketpreftask();
					// The progress dialog in onPreExecute needs an activity context, so the field
					// is set before execute.
					task.applicationContext = getActivity();
					task.execute(preferenceids);
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
			}
		});

		if (globalvariables.haveNetworkConnection(getActivity())) {
			loadmarketpreftask task = new loadmarketpreftask();
			task.applicationContext = getActivity();
			task.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}

		globalvariables.findAlltexts(rootView);
		return rootView;
	}

	/**
	 * Fetches the preferences for the stored customer id. doInBackground only assigns the field,
	 * and the list is built in onPostExecute because views may be touched only on the main thread.
	 * The Integer result is always 1.
	 */
	private class loadmarketpreftask extends AsyncTask<Void, Void, Integer> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// The shared field is assigned on the worker thread; Save reads it on the main thread
			// after this finishes.
			Arraymarketpref = WebServicesPost.marketprefrence(sharedpref.loadPreferences(Constant.CUSTID));
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				// The dialog is dismissed before the list is built, so it closes even if building
				// then throws into the catch below.
				progressdialog.cancel();
				ArrayList<String> names = new ArrayList<String>();
				for (int i = 0; i < Arraymarketpref.size(); i++) {
					names.add(Arraymarketpref.get(i).getPreferenceName());
				}
				// Row text is the preference name, and row i stands for Arraymarketpref entry i.
				lv_marketpref.setAdapter(new ArrayAdapter<String>(getActivity(),
						android.R.layout.simple_list_item_multiple_choice, names));
				// IsEnabled comes as "True"/"False" or "1"/"0".
				for (int i = 0; i < Arraymarketpref.size(); i++) {
					// Any value other than "true" or "1", in any case, leaves the row unticked.
					String enabled = Arraymarketpref.get(i).getIsEnabled();
					lv_marketpref.setItemChecked(i, enabled.equalsIgnoreCase("true") || enabled.equalsIgnoreCase("1"));
				}
				// An empty reply still sets an empty adapter, then tells the user there is no
				// information.
				if (Arraymarketpref.size() == 0) {
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion", languageCode), 1,
							AlertMessages.OK, "");
				}
			} catch (Exception e) {
				// Failures are only logged; whatever rows were set up before the exception stay as
				// they are.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Saves the ticked ids (params[0]). The reply's STATUS is [ {Status, Message} ], and the
	 * message is shown either way; no reply gives the try again message.
	 */
	private class savemarketpreftask extends AsyncTask<String, Void, JSONArray> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.UPDATING_DATA, AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected JSONArray doInBackground(String... params) {
			// params[0] is the comma-separated id string built by Save, which may be empty.
			return WebServicesPost.savemarketprefrence(sharedpref.loadPreferences(Constant.CUSTID), params[0]);
		}

		@Override
		protected void onPostExecute(JSONArray result) {
			super.onPostExecute(result);
			// Cancelled before parsing, so a bad reply doesn't leave the spinner showing.
			progressdialog.cancel();
			// This default stays when the reply is null, empty or fails to parse.
			String message = AlertMessages.MSG_TRY_AGAIN;
			try {
				if (result != null && result.length() > 0) {
					// optString gives an empty string when Message is absent, so such a reply
					// shows an empty alert.
					message = result.getJSONObject(0).optString("Message");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			globalvariables.showAlert(getActivity(),
					DBNew.getLabelText("ML_Common_spn_Message", languageCode),
					message, 1, AlertMessages.OK, "");
		}
	}
}
