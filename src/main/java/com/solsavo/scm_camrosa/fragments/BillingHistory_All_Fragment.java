/*
 * Fetches the default account's billing history off the UI thread, keeps it in GlobalAccess as
 * three lists and shows one of them through BillingHistoryResultAdapter. onCreateView reads the
 * filter arguments, sets the header texts and starts the task only when the device is online.
 * onPostExecute stores the lists and calls showtab, which runs the chosen list through
 * filterbydate and publishes the result as globalvariables.resultBillData. Tab clicks re-run
 * showtab on the stored lists with no new request. The host activity must implement the listener
 * and hold the tv_modulename and tv_editmode views.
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
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.adapters.BillingHistoryResultAdapter;
import com.solsavo.scm_camrosa.dataset.BillHistoryAll_Dataset;
import com.solsavo.scm_camrosa.dataset.BillHistory_Dataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Billing history of the default account in three tabs: all transactions, bills only and
 * payments only. The host's edit button opens the filter; the filter comes back here with a
 * period name and an MM/dd/yyyy date range, and only transactions inside it are listed.
 */
public class BillingHistory_All_Fragment extends Fragment implements View.OnClickListener {

	/**
	 * The tabs and the host's filter button are public so that Billing_Screen can click them
	 * from its speech commands.
	 */
	public LinearLayout ll_all, ll_billing, ll_payment;
	/**
	 * Looked up in the host activity's layout, not in this fragment's, so the host's view receives
	 * this fragment's click listener.
	 */
	public TextView tv_editmode;
	TextView tv_all, tv_billing, tv_payment, tv_modulename, tv_period;
	ListView lv_billinghistory;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode, accountnumber;
	/**
	 * Starts as an empty record and is replaced by the web service result in doInBackground;
	 * onPostExecute then reads it on the UI thread.
	 */
	BillHistoryAll_Dataset billhistorydata = new BillHistoryAll_Dataset();
	BillingHistoryResultAdapter historyadapter;

	/**
	 * Tab names as passed to the filter and back; "All" unless the filter sends another.
	 */
	String selectedTabName = "All";
	/**
	 * These stay empty unless arguments supply them. paymentstatus only labels the period, while
	 * the two dates are parsed in filterbydate.
	 */
	String paymentstatus = "", highDueDate = "", lowDueDate = "";
	/**
	 * When this is false, filterbydate hands back the GlobalAccess list itself, so resultBillData
	 * and its source list are then the same object.
	 */
	boolean IsFiltered = false;

	BillingHistory_All_Fragment_Listener mCallback;

	public interface BillingHistory_All_Fragment_Listener {
		public void onBillinghistoryFilter_selected(String selectedTabName);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast makes a host without the listener fail as soon as the fragment attaches,
			// rather than at the first filter click.
			mCallback = (BillingHistory_All_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_billinghistory_all, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

		tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		ll_all = (LinearLayout) rootView.findViewById(R.id.ll_all);
		ll_billing = (LinearLayout) rootView.findViewById(R.id.ll_billing);
		ll_payment = (LinearLayout) rootView.findViewById(R.id.ll_payment);
		tv_all = (TextView) rootView.findViewById(R.id.tv_all);
		tv_billing = (TextView) rootView.findViewById(R.id.tv_billing);
		tv_payment = (TextView) rootView.findViewById(R.id.tv_payment);
		tv_period = (TextView) rootView.findViewById(R.id.tv_period);
		lv_billinghistory = (ListView) rootView.findViewById(R.id.lv_billinghistory);
		lv_billinghistory.setEmptyView(rootView.findViewById(R.id.tv_nodata));

		// The filter fills these; opened from the selection screen there are no arguments.
		Bundle args = getArguments();
		// When arguments exist, getString gives null for a missing key, and showtab calls
		// equalsIgnoreCase on selectedTabName, so a filter bundle must carry selectedTabName. A
		// missing IsFiltered reads as false.
		if (args != null) {
			paymentstatus = args.getString("PAYMENT_STATUS_STRING");
			highDueDate = args.getString("PAYMENT_MODE_HIGH_DUE_DATE");
			lowDueDate = args.getString("PAYMENT_MODE_LOW_DUE_DATE");
			selectedTabName = args.getString("selectedTabName");
			IsFiltered = args.getBoolean("IsFiltered");
		}

		String historytitle = DBNew.getLabelText("ML_BILLING_Seg_Title", languageCode);
		// The label is a comma-separated list, and only the part after the first comma is shown;
		// for a label "a,b,c" the title becomes "b".
		if (!historytitle.equalsIgnoreCase("") && historytitle.contains(",")) {
			tv_modulename.setText(historytitle.split(",")[1]);
		}
		tv_editmode.setVisibility(View.VISIBLE);
		tv_editmode.setText("Filter");

		if (IsFiltered) {
			tv_period.setVisibility(View.VISIBLE);
			tv_period.setText(paymentstatus + " : " + lowDueDate + " "
					+ DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) + " " + highDueDate);
		} else {
			tv_period.setVisibility(View.GONE);
		}

		ll_all.setOnClickListener(this);
		ll_billing.setOnClickListener(this);
		ll_payment.setOnClickListener(this);
		tv_editmode.setOnClickListener(this);

		// Without a connection only the alert appears. The task never runs, so showtab is not
		// called and no tab is highlighted.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			loadbillinghistorytask task = new loadbillinghistorytask();
			task.applicationContext = getActivity();
			task.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}

		globalvariables.findAlltexts(rootView);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		if (v == ll_all) {
			selectedTabName = "All";
			showtab();
		} else if (v == ll_billing) {
			selectedTabName = "Billing";
			showtab();
		} else if (v == ll_payment) {
			selectedTabName = "Payment";
			showtab();
		} else if (v == tv_editmode) {
			mCallback.onBillinghistoryFilter_selected(selectedTabName);
		}
	}

	/**
	 * Marks the selected tab and lists its transactions, kept in resultBillData.
	 */
	private void showtab() {
		// Every tab is first reset to its blank shape and primary color, so only the one chosen
		// below ends up filled.
		ll_all.setBackgroundResource(R.drawable.leftblankshape);
		ll_billing.setBackgroundResource(R.drawable.middleblankshape);
		ll_payment.setBackgroundResource(R.drawable.rightblankshape);
		tv_all.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		tv_billing.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		tv_payment.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

		if (selectedTabName.equalsIgnoreCase("Billing")) {
			ll_billing.setBackgroundResource(R.drawable.middlefilledshape);
			tv_billing.setTextColor(getResources().getColor(R.color.white));
			globalvariables.resultBillData = filterbydate(globalvariables.billTransactionData);
		} else if (selectedTabName.equalsIgnoreCase("Payment")) {
			ll_payment.setBackgroundResource(R.drawable.rightfilledshape);
			tv_payment.setTextColor(getResources().getColor(R.color.white));
			globalvariables.resultBillData = filterbydate(globalvariables.paymentTransactionData);
		} else {
			ll_all.setBackgroundResource(R.drawable.leftfilledshape);
			tv_all.setTextColor(getResources().getColor(R.color.white));
			globalvariables.resultBillData = filterbydate(globalvariables.allBillingData);
		}

		historyadapter = new BillingHistoryResultAdapter(getActivity(),
				globalvariables.resultBillData, languageCode);
		lv_billinghistory.setAdapter(historyadapter);
		lv_billinghistory.invalidate();
	}

	/**
	 * Without a filter the list is returned as it is. With one, only rows whose "M/d/yyyy" date
	 * lies from the low date through the high date (both MM/dd/yyyy) are kept; a row whose date
	 * cannot be read is left out.
	 */
	private ArrayList<BillHistory_Dataset> filterbydate(ArrayList<BillHistory_Dataset> transactions) {
		if (!IsFiltered)
			return transactions;
		ArrayList<BillHistory_Dataset> filtered = new ArrayList<BillHistory_Dataset>();
		// Neither pattern has a time part, so every parsed date is at midnight and rows dated on
		// either bound pass the check. The row pattern also accepts two-digit months and days.
		SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
		SimpleDateFormat rowformatter = new SimpleDateFormat("M/d/yyyy");
		try {
			// If either bound cannot be parsed, the outer catch leaves filtered empty and the tab
			// shows the no-data view.
			Date lowDate = formatter.parse(lowDueDate);
			Date highDate = formatter.parse(highDueDate);
			for (int i = 0; i < transactions.size(); i++) {
				try {
					Date rowDate = rowformatter.parse(transactions.get(i).getTransactionDate());
					if (!rowDate.before(lowDate) && !rowDate.after(highDate)) {
						filtered.add(transactions.get(i));
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return filtered;
	}

	/**
	 * Loads the whole history and keeps it in GlobalAccess split into all, bills and payments.
	 */
	private class loadbillinghistorytask extends AsyncTask<Void, Void, Integer> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			// applicationContext must be set before execute, as onCreateView does, because the
			// dialog is shown with it here.
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Runs off the UI thread and writes the fragment's field. The fixed return value 1 is
			// not used by onPostExecute.
			billhistorydata = WebServicesPost.GetBillingHistory(accountnumber,
					sharedpref.loadPreferences("logintoken"));
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				// The dialog is cancelled before anything else, so an exception in the steps below
				// does not leave it showing.
				progressdialog.cancel();
				globalvariables.allBillingData = billhistorydata.getAllBillingData();
				globalvariables.billTransactionData = billhistorydata.getBillTransactionData();
				globalvariables.paymentTransactionData = billhistorydata.getPaymentTransactionData();
				// An empty history still shows the alert and then runs showtab, so the list falls
				// back to its empty view.
				if (globalvariables.allBillingData.size() == 0) {
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion", languageCode), 1,
							AlertMessages.OK, "");
				}
				// Uses selectedTabName from the arguments or the default, so a filtered screen
				// opens on the tab the filter was set for.
				showtab();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
