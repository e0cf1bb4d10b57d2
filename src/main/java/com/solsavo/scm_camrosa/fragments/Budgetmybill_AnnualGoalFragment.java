/*
 * Fetches the account's annual goal in one call and splits it through
 * Budgetmybill_annuallygoal_handler into a per-month goal list and a saving summary. onPostExecute
 * then sums the monthly values into the total goal, shows the saved amount and binds the list. The
 * adapter reads the summary's saving period for every row, so its month labels depend on the load
 * having finished. The monthly tab is offered only when onAttach finds the monthly listener on the
 * host. The chart row always replaces the host's container.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.Handler.Budgetmybill_annuallygoal_handler;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.Budgetmybill_annualygoal_dataset;
import com.solsavo.scm_camrosa.dataset.Bugdetmybill_annualgoal_savingdataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Annual savings goal: the goal of each month of the twelve month goal period, their total and
 * the amount saved so far. The chart row opens Budgetmybill_Annualchart_Fragment. In the budget
 * screen the monthly tab goes back to the monthly goal through the host.
 */
public class Budgetmybill_AnnualGoalFragment extends Fragment {

	TextView tv_modulename, tv_editmode, tv_monthly, tv_annual, tv_totalgoalvalue, tv_savedvalue;
	LinearLayout li_monthly, li_annual, li_annualchart;
	ListView lv_annualgoal;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode, accountnumber;
	String tabskey = "";
	/**
	 * Replaced by the load task and handed to the adapter, which keeps this same list object.
	 */
	ArrayList<Budgetmybill_annualygoal_dataset> Arraybudgetanuallydata = new ArrayList<Budgetmybill_annualygoal_dataset>();
	/**
	 * Replaced by the load task; getSaving feeds the saved total, and getSavingPeriod feeds each
	 * row's month.
	 */
	Bugdetmybill_annualgoal_savingdataset saveddata = new Bugdetmybill_annualgoal_savingdataset();
	BudgetannuallyAdapter budgetannuallyAdapter;

	/**
	 * Set only when the host has a monthly goal screen to return to (the budget screens); the
	 * energy efficiency host has none, and the monthly tab is hidden there.
	 */
	Budgetmybill_MonthlyGoalFragment.paybill_budgetmybillMonthlyfragment_Listener mCallback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Uses instanceof rather than a cast, so hosts without the listener still attach and
		// simply get no monthly tab.
		if (activity instanceof Budgetmybill_MonthlyGoalFragment.paybill_budgetmybillMonthlyfragment_Listener)
			mCallback = (Budgetmybill_MonthlyGoalFragment.paybill_budgetmybillMonthlyfragment_Listener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_budgetmybill_annualgoal, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

		tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		li_monthly = (LinearLayout) rootView.findViewById(R.id.li_monthly);
		li_annual = (LinearLayout) rootView.findViewById(R.id.li_annual);
		li_annualchart = (LinearLayout) rootView.findViewById(R.id.li_annualchart);
		tv_monthly = (TextView) rootView.findViewById(R.id.tv_monthly);
		tv_annual = (TextView) rootView.findViewById(R.id.tv_annual);
		tv_totalgoalvalue = (TextView) rootView.findViewById(R.id.tv_totalgoalvalue);
		tv_savedvalue = (TextView) rootView.findViewById(R.id.tv_savedvalue);
		lv_annualgoal = (ListView) rootView.findViewById(R.id.lv_annualgoal);

		globalvariables.findAlltexts(rootView);

		tv_modulename.setText(DBNew.getLabelText("ML_SETTING_Lbl_Budget", languageCode));
		tv_editmode.setVisibility(View.GONE);

		tabskey = DBNew.getLabelText("ML_Budget_My_SegCntrl_Title", languageCode);
		if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
			String tabarray[] = tabskey.split(",");
			tv_monthly.setText(tabarray[0]);
			tv_annual.setText(tabarray[1]);
		}
		// With no monthly tab, the annual tab takes the full rounded shape. Otherwise monthly is
		// the blank left half and annual the filled right half, marking annual as selected.
		if (mCallback == null) {
			li_monthly.setVisibility(View.GONE);
			li_annual.setBackgroundResource(R.drawable.roundfilledshape);
		} else {
			li_monthly.setBackgroundResource(R.drawable.leftblankshape);
			li_annual.setBackgroundResource(R.drawable.rightfilledshape);
		}

		// Reachable only when mCallback is set, because the tab is GONE otherwise.
		li_monthly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onPaybill_budgetmybill_monthly_selected(0);
			}
		});

		li_annualchart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The host's manager, as this page may sit in the monthly goal's pager.
				FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
				// The back stack entry lets Back return to this goal page from the chart.
				transaction.replace(R.id.li_fragmentlayout,
						new Budgetmybill_Annualchart_Fragment(), "Budgetmybill_Annualchart_Fragment");
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.addToBackStack("Budgetmybill_Annualchart_Fragment");
				transaction.commit();
			}
		});

		if (globalvariables.haveNetworkConnection(getActivity())) {
			loadbudgetanuallytask task = new loadbudgetanuallytask();
			task.applicationContext = getActivity();
			task.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}

		return rootView;
	}

	private class loadbudgetanuallytask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					DBNew.getLabelText("ML_Common_Lbl_Loading", languageCode),
					AlertMessages.LOADING_DATA, true);
		}

		@Override
		protected String doInBackground(Void... params) {
			// Raw reply. setParserObjIntoObj must run before either fetch call, since both read
			// from that parse.
			String loadbudgetannualgoal = WebServicesPost.loadbudgetannualygoal(accountnumber,
					sharedpref.loadPreferences("logintoken"));
			Budgetmybill_annuallygoal_handler budgetmybillhandler = new Budgetmybill_annuallygoal_handler();
			budgetmybillhandler.setParserObjIntoObj(loadbudgetannualgoal);
			// Both fields are written on the background thread and only shown later in
			// onPostExecute.
			Arraybudgetanuallydata = budgetmybillhandler.fetchbudgetmybillannualdata();
			saveddata = budgetmybillhandler.fetchbudgetmybillannualchartdata();
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				DecimalFormat df1 = new DecimalFormat("#0.00");
				double totalsavingvalue = 0.00, savedvalue = 0.00;
				// An empty saving string leaves the saved value at 0.00.
				if (!saveddata.getSaving().equalsIgnoreCase("")) {
					savedvalue = Double.parseDouble(saveddata.getSaving());
				}
				// Months with an empty value are skipped. For example, values "10", "" and "12.5"
				// sum to 22.5 and show as $22.50.
				for (int i = 0; i < Arraybudgetanuallydata.size(); i++) {
					if (!Arraybudgetanuallydata.get(i).getSavingValue().equalsIgnoreCase("")) {
						totalsavingvalue += Double.parseDouble(Arraybudgetanuallydata.get(i).getSavingValue());
					}
				}
				// The pattern #0.00 keeps one integer digit and two decimals, so a total of 0
				// shows as $0.00.
				tv_totalgoalvalue.setText("$" + df1.format(totalsavingvalue));
				tv_savedvalue.setText("$" + df1.format(savedvalue));

				budgetannuallyAdapter = new BudgetannuallyAdapter(getActivity(), Arraybudgetanuallydata);
				lv_annualgoal.setAdapter(budgetannuallyAdapter);
				lv_annualgoal.invalidate();

				// The empty list is still bound before the alert, so an empty list view stays
				// behind it.
				if (Arraybudgetanuallydata.size() == 0) {
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion", languageCode), 1,
							AlertMessages.OK, "");
				}
			} catch (Exception e) {
				// A non-numeric value makes parseDouble throw after the dialog is closed, so the
				// totals and the list are not set.
				e.printStackTrace();
			}
		}
	}

	/**
	 * One row per goal month: the month (counted from the start of the goal period, when the
	 * server sent one) and its saving goal.
	 */
	public class BudgetannuallyAdapter extends BaseAdapter {

		private Context context;
		private ArrayList<Budgetmybill_annualygoal_dataset> goalList = new ArrayList<Budgetmybill_annualygoal_dataset>();

		/**
		 * Keeps the given list itself rather than a copy, so the rows show whatever that list
		 * holds.
		 */
		public BudgetannuallyAdapter(Context context, ArrayList<Budgetmybill_annualygoal_dataset> goalList) {
			this.context = context;
			this.goalList = goalList;
		}

		public int getCount() {
			return goalList.size();
		}

		public Budgetmybill_annualygoal_dataset getItem(int position) {
			return goalList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Stored on each row via setTag so that recycled rows skip findViewById.
		 */
		public class ViewHolder {
			public TextView tv_goalmonth, tv_goalvalue;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View listview = convertView;
			ViewHolder holder;
			// A row is inflated only when the list has no recycled view to reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				listview = inflater.inflate(R.layout.listview_budgetmybill_annualgoal, parent, false);
				holder.tv_goalmonth = (TextView) listview.findViewById(R.id.tv_goalmonth);
				holder.tv_goalvalue = (TextView) listview.findViewById(R.id.tv_goalvalue);
				listview.setTag(holder);
			} else {
				holder = (ViewHolder) listview.getTag();
			}

			// Fallback text: the goal label followed by position + 1, so the first row ends in 1.
			// It is replaced below when a period start exists.
			holder.tv_goalmonth.setText(DBNew.getLabelText("ML_BudgetBill_Lbl_Goal", languageCode) + " " + (position + 1));
			// The period start comes as "MM/dd/yyyy hh:mm:ss a"; row n is n months after it.
			if (!saveddata.getSavingPeriod().equalsIgnoreCase("")) {
				try {
					Calendar month = Calendar.getInstance();
					// Locale.US lets the AM/PM marker parse whatever the device language.
					month.setTime(new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).parse(saveddata.getSavingPeriod()));
					// Calendar.add rolls over the year. A period starting in November gives
					// November for row 0 and January of the next year for row 2.
					month.add(Calendar.MONTH, position);
					// This pattern formats in the device's default locale, unlike the parse above.
					holder.tv_goalmonth.setText(new SimpleDateFormat("MMM yyyy").format(month.getTime()));
				} catch (ParseException e) {
					// An unparsable start keeps the numbered fallback text.
					e.printStackTrace();
				}
			}
			// Shown as the server sent it, not run through the #0.00 format used for the total.
			holder.tv_goalvalue.setText("$" + getItem(position).getSavingValue());
			return listview;
		}
	}
}
