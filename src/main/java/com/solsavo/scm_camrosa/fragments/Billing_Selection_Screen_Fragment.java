/*
 * Builds the billing menu from the host's label table and feature flags, and hands each tile tap
 * to the host through Billing_Selection_Screen_Fragment_Listener, which onAttach demands. Each
 * time the view is created and a connection exists, loadbillingdatatask replaces the shared static
 * list on a background thread and closes its dialog when done. Offline, only the network alert
 * appears, and the list keeps whatever an earlier load put there.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.Billing_dataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.util.ArrayList;

/**
 * First billing screen: one tile for each billing module the feature flags allow, and the load of
 * the account's current bill into billingdatarray, which the utility bill and pay bill screens
 * read.
 */
public class Billing_Selection_Screen_Fragment extends Fragment {

	/**
	 * Replaced by every load of this screen; the utility bill and pay bill steps read it.
	 */
	public static ArrayList<Billing_dataset> billingdatarray = new ArrayList<Billing_dataset>();

	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	/**
	 * Both values come from shared preferences in onCreateView; accountnumber is the default
	 * account whose bill is loaded.
	 */
	String languageCode, accountnumber;
	LinearLayout ll_utilitybill, ll_history, ll_budgetmybill, ll_recurringbill;
	TextView tv_utilitybill, tv_history, tv_budgetmybill, tv_modulename, tv_editmode;
	/**
	 * Holds the raw comma-separated segment label until it is split.
	 */
	String tabskey = "";

	/**
	 * Set in onAttach, so a host without the interface fails at attach time rather than at the
	 * first tap.
	 */
	Billing_Selection_Screen_Fragment_Listener mCallback;

	/**
	 * One callback per tile; this screen always passes 0 as position to the three that take one.
	 */
	public interface Billing_Selection_Screen_Fragment_Listener {
		public void onPaybill_utlitybill_selected(int position);

		public void onPaybill_history_selected(int position);

		public void onPaybill_Budgetmybill_selected(int position);

		public void onRecurringbill_selected();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Billing_Selection_Screen_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_billing_selection_screen, container, false);
		// The application object is cast to GlobalAccess, which supplies the network check, the
		// alerts and the label filling used below.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

		// The title and edit views live in the host's layout, so they are looked up through the
		// activity. The edit button is hidden because this screen saves nothing.
		tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		ll_utilitybill = (LinearLayout) rootView.findViewById(R.id.ll_utilitybill);
		ll_history = (LinearLayout) rootView.findViewById(R.id.ll_history);
		ll_budgetmybill = (LinearLayout) rootView.findViewById(R.id.ll_budgetmybill);
		ll_recurringbill = (LinearLayout) rootView.findViewById(R.id.ll_recurringbill);
		tv_utilitybill = (TextView) rootView.findViewById(R.id.tv_utilitybill);
		tv_history = (TextView) rootView.findViewById(R.id.tv_history);
		tv_budgetmybill = (TextView) rootView.findViewById(R.id.tv_budgetmybill);

		tv_modulename.setText(DBNew.getLabelText("ML_DASHBOARD_Lbl_Billing", languageCode));
		tv_editmode.setVisibility(View.GONE);

		globalvariables.findAlltexts(rootView);

		// The first three tile names come from one comma separated label, in the order utility
		// bill, history, budget my bill, as on the utility bill screen.
		tabskey = DBNew.getLabelText("ML_BILLING_Seg_Title", languageCode);
		// An empty label, or one with no comma, leaves the layout's own tile texts in place.
		if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
			String tabarray[] = tabskey.split(",");
			tv_utilitybill.setText(tabarray[0]);
			tv_history.setText(tabarray[1]);
			tv_budgetmybill.setText(tabarray[2]);
		}

		// The same flags gate the spoken commands in Billing_Screen.
		if (!DBNew.getFeatureShowStatus("Billing.UtilityBill"))
			ll_utilitybill.setVisibility(View.GONE);
		if (!DBNew.getFeatureShowStatus("Billing.History"))
			ll_history.setVisibility(View.GONE);
		if (!DBNew.getFeatureShowStatus("Billing.BudgetMyBill"))
			ll_budgetmybill.setVisibility(View.GONE);
		if (!DBNew.getFeatureShowStatus("Billing.Billing_RecurringBill_Fragment"))
			ll_recurringbill.setVisibility(View.GONE);

		ll_utilitybill.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onPaybill_utlitybill_selected(0);
			}
		});
		ll_history.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onPaybill_history_selected(0);
			}
		});
		ll_budgetmybill.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onPaybill_Budgetmybill_selected(0);
			}
		});
		ll_recurringbill.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onRecurringbill_selected();
			}
		});

		// The load needs a connection. Without one, billingdatarray keeps its previous contents.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			loadbillingdatatask task = new loadbillingdatatask();
			// Must be set before execute, since onPreExecute runs inside execute and opens the
			// dialog on this context.
			task.applicationContext = getActivity();
			task.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}

		return rootView;
	}

	/**
	 * Loads the current bill of the default account. The progress dialog keeps the tiles from
	 * being used before billingdatarray is filled.
	 */
	private class loadbillingdatatask extends AsyncTask<Void, Void, Integer> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			// The final true makes the dialog indeterminate; it stays up until onPostExecute
			// cancels it.
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// The static list is replaced here on the background thread, not in onPostExecute; the
			// returned 1 carries no status.
			billingdatarray = WebServicesPost.loadbilling(accountnumber,
					sharedpref.loadPreferences("logintoken"));
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				// Wrapped so that a failure to close the dialog is only logged.
				progressdialog.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
