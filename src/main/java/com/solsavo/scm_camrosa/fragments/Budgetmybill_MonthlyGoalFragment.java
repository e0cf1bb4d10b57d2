/*
 * Loads the saved budget when the view is created. On Done, it checks the typed amount (present,
 * numeric, at least 1) and sends it with the notify flag. After a successful save, OK calls the
 * host's monthly callback, so the form is rebuilt and refilled from the server instead of keeping
 * local edits. The annual tab does not navigate. It hides the form and fills vp_goal with an
 * adapter on this fragment's child manager, so the goal pages live nested inside it. Both tasks
 * open dialogs on the activity passed in before execute and fall back to a try-again alert when a
 * reply cannot be parsed.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.adapters.Efficiency_Goal_ViewPager_Adapter;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import org.json.JSONArray;

/**
 * Monthly budget of the default account: the amount the customer wants to stay under and whether
 * to be notified about it. The host's edit button (Done) saves both. The annual goal tab, shown when
 * the goal feature is on, swaps the form for the goal pages of Efficiency_Goal_ViewPager_Adapter
 * (annual goal, efficiency rank); the rank page's annual tab comes back through the host.
 */
public class Budgetmybill_MonthlyGoalFragment extends Fragment {

	/**
	 * The host's edit button, public so that the speech command "done" can click it.
	 */
	public TextView tv_editmode;
	TextView tv_modulename, tv_monthly, tv_annual;
	LinearLayout li_monthly, li_annual, ll_monthlygoal;
	ViewPager vp_goal;
	EditText et_budgetamount;
	CheckBox cb_notify;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode, accountnumber;
	String tabskey = "";

	/**
	 * Required at attach; the OK button of the saved-budget dialog calls it.
	 */
	paybill_budgetmybillMonthlyfragment_Listener mCallback;

	public interface paybill_budgetmybillMonthlyfragment_Listener {
		public void onPaybill_budgetmybill_monthly_selected(int position);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (paybill_budgetmybillMonthlyfragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_budgetmybill_monthlygoal, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

		tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		li_monthly = (LinearLayout) rootView.findViewById(R.id.li_monthly);
		li_annual = (LinearLayout) rootView.findViewById(R.id.li_annual);
		tv_monthly = (TextView) rootView.findViewById(R.id.tv_monthly);
		tv_annual = (TextView) rootView.findViewById(R.id.tv_annual);
		et_budgetamount = (EditText) rootView.findViewById(R.id.et_budgetamount);
		cb_notify = (CheckBox) rootView.findViewById(R.id.cb_notify);
		ll_monthlygoal = (LinearLayout) rootView.findViewById(R.id.ll_monthlygoal);
		vp_goal = (ViewPager) rootView.findViewById(R.id.vp_goal);

		globalvariables.findAlltexts(rootView);

		tv_modulename.setText(DBNew.getLabelText("ML_SETTING_Lbl_Budget", languageCode));
		// Shown here because this screen saves; the selection and annual goal screens hide the
		// same host view.
		tv_editmode.setVisibility(View.VISIBLE);
		tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_done", languageCode));

		// Tab names come from "Monthly Goal,Annual Goal,Efficiency Rank", as on the rank screen.
		tabskey = DBNew.getLabelText("ML_Budget_My_SegCntrl_Title", languageCode);
		// An empty label, or one without a comma, keeps the layout's tab texts.
		if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
			String tabarray[] = tabskey.split(",");
			tv_monthly.setText(tabarray[0]);
			tv_annual.setText(tabarray[1]);
		}
		// Same flag as the annual tab of the rank screen. Without it the monthly tab is the only
		// one and fills the bar.
		if (DBNew.getFeatureShowStatus("Efficiency.Goal")) {
			li_annual.setVisibility(View.VISIBLE);
			// The filled left half marks monthly as the selected tab.
			li_monthly.setBackgroundResource(R.drawable.leftfilledshape);
			li_annual.setBackgroundResource(R.drawable.rightblankshape);
		} else {
			li_annual.setVisibility(View.GONE);
			li_monthly.setBackgroundResource(R.drawable.roundfilledshape);
		}

		li_annual.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the keyboard first, since the amount field may still have focus.
				Constant.keyboardhide(getActivity());
				ll_monthlygoal.setVisibility(View.GONE);
				vp_goal.setVisibility(View.VISIBLE);
				// A new adapter is built on every tap. The child manager is used because the pages
				// are nested inside this fragment.
				vp_goal.setAdapter(new Efficiency_Goal_ViewPager_Adapter(getChildFragmentManager()));
			}
		});

		tv_editmode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Constant.keyboardhide(getActivity());
				// Trimmed, so "  12.5 " is checked and sent as "12.5".
				String amount = et_budgetamount.getText().toString().trim();
				double budget;
				if (amount.equalsIgnoreCase("")) {
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							AlertMessages.MSG_VALID_BILLING_AMOUNT, 1, AlertMessages.OK, "");
					return;
				}
				try {
					// Input such as "abc" or "1,000" throws here and gets the valid-amount alert
					// instead of a save.
					budget = Double.parseDouble(amount);
				} catch (NumberFormatException e) {
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							AlertMessages.MSG_BUDGETMYBILL_VALID_AMOUNT, 1, AlertMessages.OK, "");
					return;
				}
				// Values such as 0.5, 0 or negatives are rejected. The trimmed string, not the
				// parsed double, goes to the task, so "1.50" is sent as typed.
				if (budget < 1) {
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							AlertMessages.MSG_MONTHLY_BUDGET_LIMIT_MINIMUM, 1, AlertMessages.OK, "");
				} else if (globalvariables.haveNetworkConnection(getActivity())) {
					savebudgettask task = new savebudgettask();
					task.applicationContext = getActivity();
					task.execute(amount);
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
			}
		});

		if (globalvariables.haveNetworkConnection(getActivity())) {
			loadbudgettask task = new loadbudgettask();
			task.applicationContext = getActivity();
			task.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}

		return rootView;
	}

	/**
	 * Reads the saved budget: [ {Amount, Notify} ], Notify "1" or "true" when notifications are on.
	 * No row leaves the field empty and the box unticked.
	 */
	private class loadbudgettask extends AsyncTask<Void, Void, String> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected String doInBackground(Void... params) {
			// Unlike the save, this call also sends the stored session code.
			return WebServicesPost.loadbudgetmybill_monthlygoal(accountnumber,
					sharedpref.loadPreferences("logintoken"),
					sharedpref.loadPreferences("sessioncode"));
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				// A reply that is not a JSON array throws into the catch below and shows the
				// try-again alert.
				JSONArray budgetArray = new JSONArray(result);
				if (budgetArray.length() > 0) {
					// optString yields an empty string for a missing key, so a row without Amount
					// clears the field.
					et_budgetamount.setText(budgetArray.getJSONObject(0).optString("Amount"));
					String notify = budgetArray.getJSONObject(0).optString("Notify");
					// Any other Notify value, including a missing one, leaves the box unticked.
					cb_notify.setChecked(notify.equalsIgnoreCase("1") || notify.equalsIgnoreCase("true"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				globalvariables.showAlert(getActivity(),
						DBNew.getLabelText("ML_Common_spn_Message", languageCode),
						AlertMessages.MSG_TRY_AGAIN, 1, AlertMessages.OK, "");
			}
		}
	}

	/**
	 * Saves the amount (params[0]) and the notify box. The reply is [ {Status, Message} ]: Status
	 * "1" reloads this screen through the host after OK; otherwise the server message is shown.
	 */
	private class savebudgettask extends AsyncTask<String, Void, String> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.UPDATING_DATA, AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected String doInBackground(String... params) {
			// The box is sent as 1 or 0, and params[0] is the amount string passed to execute.
			return WebServicesPost.sendBillingbudget(accountnumber,
					cb_notify.isChecked() ? 1 : 0, params[0],
					sharedpref.loadPreferences("logintoken"));
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Closed before the try, so the dialog goes away even when the reply fails to parse.
			progressdialog.cancel();
			try {
				JSONArray statusArray = new JSONArray(result);
				// Only Status "1" counts as saved. An empty array makes getJSONObject(0) throw,
				// which leads to the try-again alert.
				if (statusArray.getJSONObject(0).optString("Status").equalsIgnoreCase("1")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					// fromHtml renders the title text in black.
					builder.setTitle(Html.fromHtml("<font color='#000000'>"
							+ DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
					// Not cancelable, so OK is the only way out and the host callback always
					// follows a successful save.
					builder.setMessage(AlertMessages.MSG_BUDGET_SAVED)
							.setCancelable(false)
							.setPositiveButton(AlertMessages.OK, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									mCallback.onPaybill_budgetmybill_monthly_selected(0);
								}
							});
					builder.create().show();
				} else {
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							statusArray.getJSONObject(0).optString("Message"), 1, AlertMessages.OK, "");
				}
			} catch (Exception e) {
				e.printStackTrace();
				globalvariables.showAlert(getActivity(),
						DBNew.getLabelText("ML_Common_spn_Message", languageCode),
						AlertMessages.MSG_TRY_AGAIN, 1, AlertMessages.OK, "");
			}
		}
	}
}
