/*
 * Shows the account's current settings on one screen and sends the whole set back to the server
 * whenever one value changes. On creation it hides rows for features the local database marks as
 * not shown and starts LoadSettingtask, whose result fills the static Arraysetting and then the
 * editable fields and row labels through showsettings and showvalues. A tapped row disables all
 * rows and hands its current value to the host activity through Setting_fragment_Listener. The
 * update methods are the way back in: each stores the new value and runs SaveSettingtask through
 * savesettings. A confirmed save writes the language and water units to preferences, and a failed
 * one loads the server's values again.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.Setting_Customer_Carlist_Dataset;
import com.solsavo.scm_camrosa.dataset.Setting_Laguage_Dataset;
import com.solsavo.scm_camrosa.dataset.Settingdataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Settings overview. It loads the account settings, shows the language, payment type, electric
 * vehicles, water units and landscape graph view, and asks the host to open the list for a tapped
 * row. A value coming back from a list is sent to the server at once.
 */
public class Setting_fragment extends Fragment implements View.OnClickListener {

	/**
	 * Filled by the load below and read by the Setting_* list fragments.
	 */
	public static ArrayList<Settingdataset> Arraysetting = new ArrayList<Settingdataset>();
	/**
	 * The customer's cars. Setting_Carlist_Fragment refills this same list in place.
	 */
	public static ArrayList<Setting_Customer_Carlist_Dataset> ArrayEV = new ArrayList<Setting_Customer_Carlist_Dataset>();

	RelativeLayout rel_language, rel_paymentconfig, rel_carlist, rel_waterunit, rel_landscapegraph;
	TextView tv_language, tv_paymentconfig, tv_carlist, tv_waterunit, tv_landscapegraph, tv_editmode;
	/**
	 * Set in onAttach only when the host activity implements the listener; otherwise it stays
	 * null.
	 */
	Setting_fragment_Listener mCallback;

	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	/**
	 * Language of the on-screen labels, read from preferences and passed to every getLabelText
	 * lookup. It differs from languagecode below, which is the account value being edited and
	 * replaces this one only after a successful save.
	 */
	String languageCode;

	// The values sent on save; they start from the loaded settings.
	String languagecode = "";
	/**
	 * Parsed from the server's payment setting; 1 shows monthly and any other value shows
	 * prepayment.
	 */
	int paymentposition = 0;
	/**
	 * Loaded and sent back unchanged, since no row on this screen edits it.
	 */
	int usageconfig = 0;
	/**
	 * Water units to show; with both false the unit text is left empty.
	 */
	boolean hcf, gallon;

	/**
	 * Each open method receives the value its list should start from, so the list can mark the
	 * current choice.
	 */
	public interface Setting_fragment_Listener {
		public void onsetting_languagelist_opened(String languagecode);

		public void onsetting_paymentconfig_opened(int paymentposition);

		public void onsetting_carlist_opened();

		public void onsetting_waterunit_opened(boolean hcf, boolean gallon);

		public void onsetting_landscapegraph_opened();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that is not a Setting_fragment_Listener makes the cast fail, and the empty
			// catch leaves mCallback null.
			mCallback = (Setting_fragment_Listener) activity;
		} catch (ClassCastException e) {

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_setting, container, false);
		// The application object must be a GlobalAccess, or this cast fails.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		rel_language = (RelativeLayout) view.findViewById(R.id.rel_language);
		rel_paymentconfig = (RelativeLayout) view.findViewById(R.id.rel_paymentconfig);
		rel_carlist = (RelativeLayout) view.findViewById(R.id.rel_carlist);
		rel_waterunit = (RelativeLayout) view.findViewById(R.id.rel_waterunit);
		rel_landscapegraph = (RelativeLayout) view.findViewById(R.id.rel_landscapegraph);
		tv_language = (TextView) view.findViewById(R.id.tv_language);
		tv_paymentconfig = (TextView) view.findViewById(R.id.tv_paymentconfig);
		tv_carlist = (TextView) view.findViewById(R.id.tv_carlist);
		tv_waterunit = (TextView) view.findViewById(R.id.tv_waterunit);
		tv_landscapegraph = (TextView) view.findViewById(R.id.tv_landscapegraph);
		// The shared activity control belongs to the lists; this screen saves on each change.
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.GONE);

		// Feature flags come from the local database; a row set to GONE keeps its listener but
		// cannot be tapped.
		if (!DBNew.getFeatureShowStatus("EV")) {
			rel_carlist.setVisibility(View.GONE);
		}
		if (!DBNew.getFeatureShowStatus("Water")) {
			rel_waterunit.setVisibility(View.GONE);
		}

		rel_language.setOnClickListener(this);
		rel_paymentconfig.setOnClickListener(this);
		rel_carlist.setOnClickListener(this);
		rel_waterunit.setOnClickListener(this);
		rel_landscapegraph.setOnClickListener(this);

		// The landscape label does not depend on the server, so it is shown before the load
		// finishes.
		showlandscapegraph();
		globalvariables.findAlltexts((ViewGroup) view);

		// Without a network the fields stay empty, and Arraysetting keeps whatever an earlier load
		// left in it.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			LoadSettingtask task = new LoadSettingtask();
			task.applicationContext = getActivity();
			task.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		// The rows stay disabled while a list is open, so a second tap cannot open another one.
		setlayoutDisabled();
		// Each case passes the value held now, which is the loaded one or the last value set by an
		// update method.
		switch (v.getId()) {
			case R.id.rel_language:
				mCallback.onsetting_languagelist_opened(languagecode);
				break;
			case R.id.rel_paymentconfig:
				mCallback.onsetting_paymentconfig_opened(paymentposition);
				break;
			case R.id.rel_carlist:
				mCallback.onsetting_carlist_opened();
				break;
			case R.id.rel_waterunit:
				mCallback.onsetting_waterunit_opened(hcf, gallon);
				break;
			case R.id.rel_landscapegraph:
				mCallback.onsetting_landscapegraph_opened();
				break;
		}
	}

	/**
	 * Enables the rows again once a list has returned.
	 */
	public void setlayoutEanbled() {
		rel_language.setEnabled(true);
		rel_paymentconfig.setEnabled(true);
		rel_carlist.setEnabled(true);
		rel_waterunit.setEnabled(true);
		rel_landscapegraph.setEnabled(true);
	}

	private void setlayoutDisabled() {
		rel_language.setEnabled(false);
		rel_paymentconfig.setEnabled(false);
		rel_carlist.setEnabled(false);
		rel_waterunit.setEnabled(false);
		rel_landscapegraph.setEnabled(false);
	}

	/**
	 * The new code is sent at once, but the labels switch language only after the server confirms
	 * the save.
	 */
	public void updatelanguage(String languagecode) {
		this.languagecode = languagecode;
		savesettings();
	}

	public void updatepayment(int paymentposition) {
		this.paymentposition = paymentposition;
		savesettings();
	}

	/**
	 * The car list fragment has already refilled ArrayEV.
	 */
	public void updatecarlist() {
		savesettings();
	}

	/**
	 * Both flags come from the water unit list together and are sent in the same save.
	 */
	public void updatewaterunit(boolean hcf, boolean gallon) {
		this.hcf = hcf;
		this.gallon = gallon;
		savesettings();
	}

	/**
	 * The landscape view is kept on the device only, as the label text stored by the host.
	 */
	public void showlandscapegraph() {
		// An empty preference means no view has been stored, and the localized full-view label is
		// shown instead.
		String viewtype = sharedpref.loadPreferences(Constant.LANDSCAPE_GRAPH_KEY);
		if (viewtype.equalsIgnoreCase("")) {
			viewtype = DBNew.getLabelText("ML_Settings_FullView", languageCode);
		}
		tv_landscapegraph.setText(viewtype);
	}

	private void savesettings() {
		// Without loaded settings there is nothing to send the other values from.
		if (Arraysetting.size() == 0) {
			globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode),
					AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK, "");
		} else if (globalvariables.haveNetworkConnection(getActivity())) {
			// A new task starts for each change; it reads the fields in the background when it
			// runs, not when it is created.
			SaveSettingtask task = new SaveSettingtask();
			task.applicationContext = getActivity();
			task.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}
	}

	/**
	 * Takes the values to edit from the first settings row.
	 */
	private void showsettings() {
		Settingdataset setting = Arraysetting.get(0);
		// Later saves build the car id list from ArrayEV, so this assignment sets which cars are
		// sent if the list is not edited.
		ArrayEV = setting.getCustomerCarDetailsList();
		languagecode = setting.getLanguageCode();
		// parseBoolean gives true only for "true" in any letter case, so null or any other text
		// reads as false.
		hcf = Boolean.parseBoolean(setting.getIsShowHCF());
		gallon = Boolean.parseBoolean(setting.getIsShowGallon());
		try {
			// A null or non-numeric value falls back to 0, which showvalues then shows as
			// prepayment.
			paymentposition = Integer.parseInt(setting.getPaymentConfig());
		} catch (NumberFormatException e) {
			paymentposition = 0;
		}
		try {
			usageconfig = Integer.parseInt(setting.getUsageConfig());
		} catch (NumberFormatException e) {
			usageconfig = 0;
		}
		showvalues();
	}

	private void showvalues() {
		tv_language.setText("");
		// If several entries match, the last one wins; if none matches, the label stays empty.
		List<Setting_Laguage_Dataset> languageList = Arraysetting.get(0).getLanguageList();
		for (int i = 0; i < languageList.size(); i++) {
			if (languageList.get(i).getLanguageCode().equalsIgnoreCase(languagecode)) {
				tv_language.setText(languageList.get(i).getLanguageName());
			}
		}
		// Position 0 is prepayment and 1 monthly, as in Setting_Paymentconfig_Fragment.
		if (paymentposition == 1) {
			tv_paymentconfig.setText(DBNew.getLabelText("ML_SETTING_Lbl_Monthly_Payment", languageCode));
		} else {
			tv_paymentconfig.setText(DBNew.getLabelText("ML_SETTING_Lbl_PrePayment", languageCode));
		}
		// Names are joined with a comma and a space, so cars named A and B give "A, B"; an empty
		// list leaves the text empty.
		String cars = "";
		for (int i = 0; i < ArrayEV.size(); i++) {
			if (i > 0) {
				cars = cars + ", ";
			}
			cars = cars + ArrayEV.get(i).getCustomerCarName();
		}
		tv_carlist.setText(cars);
		// With both flags true the text is "HCF, Gallon"; with only gallon it is "Gallon".
		String units = "";
		if (hcf) {
			units = "HCF";
		}
		if (gallon) {
			units = units.equalsIgnoreCase("") ? "Gallon" : units + ", Gallon";
		}
		tv_waterunit.setText(units);
		showlandscapegraph();
	}

	/**
	 * Fetches the settings with the account number, customer id, login token and session code
	 * stored in preferences, then hands them to showsettings.
	 */
	private class LoadSettingtask extends AsyncTask<Void, Void, ArrayList<Settingdataset>> {
		protected Activity applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext, null, AlertMessages.LOADING_DATA, true);
		}

		@Override
		protected ArrayList<Settingdataset> doInBackground(Void... params) {
			return WebServicesPost.loadsettinginfo(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
					sharedpref.loadPreferences(Constant.CUSTID), sharedpref.loadPreferences("logintoken"),
					sharedpref.loadPreferences("sessioncode"));
		}

		@Override
		protected void onPostExecute(ArrayList<Settingdataset> result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				// The static list is replaced by the result rather than refilled, so readers of
				// Arraysetting get the new object.
				Arraysetting = result;
				// An empty result leaves nothing to show, and later saves then stop at the size
				// check in savesettings.
				if (Arraysetting.size() > 0) {
					showsettings();
				} else {
					globalvariables.showAlert(applicationContext, DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK, "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends every setting, the edited ones with their new values and the others as loaded. The
	 * notification settings are not edited here and go with an empty xml.
	 */
	private class SaveSettingtask extends AsyncTask<Void, Void, String> {
		protected Activity applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext, null, AlertMessages.UPDATING_DATA, true);
		}

		@Override
		protected String doInBackground(Void... params) {
			// Values this screen does not edit are taken from the first loaded row, so they go
			// back as the server sent them.
			Settingdataset setting = Arraysetting.get(0);
			String carid = "";
			// Ids are joined with commas and no spaces, so ids 4 and 9 give "4,9".
			for (int i = 0; i < ArrayEV.size(); i++) {
				if (i > 0) {
					carid = carid + ",";
				}
				carid = carid + ArrayEV.get(i).getCustomerCarId();
			}
			// The water units go as the text "true" or "false", and the final empty string is the
			// notification xml.
			return WebServicesPost.sendsettinginfo(sharedpref.loadPreferences(Constant.CUSTID),
					sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), usageconfig, paymentposition,
					setting.getPaperless(), setting.getBudgetFiftyNotify(), setting.getBudgetSeventyFiveNotify(),
					setting.getBudgetNinetyNotify(), languagecode, setting.getBudgetOtherNotify(), carid,
					setting.getHoursFrom(), setting.getHoursTo(), setting.getIsQuietHours(),
					sharedpref.loadPreferences("logintoken"), sharedpref.loadPreferences("sessioncode"),
					String.valueOf(hcf), String.valueOf(gallon), "");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				String status = "";
				String message = AlertMessages.MSG_TRY_AGAIN;
				// The reply is read as a JSON array whose first object holds Status. For example,
				// an array whose first object has Status "0" and Message "Invalid" shows
				// "Invalid". An empty reply keeps an empty status and the generic retry message.
				if (!result.equalsIgnoreCase("")) {
					JSONObject object = new JSONArray(result).optJSONObject(0);
					status = object.optString("Status");
					if (status.equalsIgnoreCase("0")) {
						message = object.optString("Message");
					}
				}
				// Any status other than "1", including an empty one, is treated as a failed save.
				if (status.equalsIgnoreCase("1")) {
					// The saved language and water units take effect in the app at once.
					sharedpref.savePreferences(Constant.SHOW_HCF, hcf);
					sharedpref.savePreferences(Constant.SHOW_GALLON, gallon);
					// Comparing with the stored language skips reloading the texts when only
					// another value changed.
					if (!languagecode.equalsIgnoreCase(sharedpref.loadPreferences(Constant.LANGUAGE_CODE))) {
						sharedpref.savePreferences(Constant.LANGUAGE_CODE, languagecode);
						languageCode = languagecode;
						// AlertMessages is set up again for the new language before the activity's
						// visible texts are refreshed from its content view.
						new AlertMessages().initiate(globalvariables, sharedpref, DBNew);
						globalvariables.findAlltexts((ViewGroup) applicationContext.findViewById(android.R.id.content));
					}
					// The labels are redrawn from the edited fields, which now match what the
					// server accepted.
					showvalues();
					globalvariables.showAlert(applicationContext, DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							AlertMessages.MSZ_EV_Updated, 1, AlertMessages.OK, "");
				} else {
					globalvariables.showAlert(applicationContext, DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							message, 1, AlertMessages.OK, "");
					// The lists may already have changed the values shown; the server's are
					// loaded again.
					LoadSettingtask task = new LoadSettingtask();
					task.applicationContext = applicationContext;
					task.execute();
				}
			} catch (Exception e) {
				e.printStackTrace();
				globalvariables.showAlert(applicationContext, DBNew.getLabelText("ML_Common_spn_Message", languageCode),
						AlertMessages.MSG_TRY_AGAIN, 1, AlertMessages.OK, "");
				LoadSettingtask task = new LoadSettingtask();
				task.applicationContext = applicationContext;
				task.execute();
			}
		}
	}
}
