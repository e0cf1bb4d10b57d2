/*
 * Builds a dialog without a title bar that lists rate tiers from static lists on
 * Billing_UtilityBillFragment and closes when the cross icon is tapped. The list is chosen and its
 * rows are inflated only once, while the view is created. Those static lists must therefore
 * already be filled when the popup opens, and later changes to them are not shown.
 */
package com.solsavo.scm_camrosa.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

import java.util.ArrayList;

/**
 * Rate plan popup of the utility bill screen. The "icon value" argument ("Power Icon", "Water
 * Icon" or "Gas Icon") picks which of Billing_UtilityBillFragment's rate lists is shown, one row
 * per tier with its range and rate.
 */
public class Billing_Popup_Fragment extends DialogFragment {

	TextView tv_popup_title, tv_nodata;
	LinearLayout li_ratetiers;
	ImageView iv_cross;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	/**
	 * Stays empty when there are no arguments, which selects the electric list and gives a title
	 * ending in "()".
	 */
	String languageCode, iconvalue = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Window features must be requested before the dialog gets its content, so this comes
		// before the view is returned.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_billing_popup, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		tv_popup_title = (TextView) rootView.findViewById(R.id.tv_popup_title);
		tv_nodata = (TextView) rootView.findViewById(R.id.tv_nodata);
		li_ratetiers = (LinearLayout) rootView.findViewById(R.id.li_ratetiers);
		iv_cross = (ImageView) rootView.findViewById(R.id.iv_cross);

		Bundle bundle = getArguments();
		if (bundle != null) {
			// getString returns null for a missing key, and iconvalue is used with
			// equalsIgnoreCase below, so any bundle passed must carry "icon value".
			iconvalue = bundle.getString("icon value");
		}

		globalvariables.findAlltexts(rootView);

		// Refers to the static list itself, not a copy.
		ArrayList<Billing_ratepopup_detail_dataset> ratedata;
		// The comparison ignores case; "Power Icon" and any unrecognised value both reach the
		// electric list.
		if (iconvalue.equalsIgnoreCase("Water Icon")) {
			ratedata = Billing_UtilityBillFragment.RatepopupWaterdataList;
		} else if (iconvalue.equalsIgnoreCase("Gas Icon")) {
			ratedata = Billing_UtilityBillFragment.RatepopupGaschargesList;
		} else {
			ratedata = Billing_UtilityBillFragment.RatepopupElectricdataList;
		}
		// replace is case-sensitive: "Water Icon" gives "(Water)", but "water icon" stays "(water
		// icon)".
		tv_popup_title.setText(DBNew.getLabelText("ML_Msg_RateInfo", languageCode) + " ("
				+ iconvalue.replace(" Icon", "") + ")");

		// Clears the container so that it holds only the tier rows added below.
		li_ratetiers.removeAllViews();
		for (int i = 0; i < ratedata.size(); i++) {
			// Inflated against li_ratetiers without attaching, so the row takes the container's
			// layout params and is added only once, by addView.
			View row = inflater.inflate(R.layout.listview_billing_popup_tier, li_ratetiers, false);
			TextView tv_tiername = (TextView) row.findViewById(R.id.tv_tiername);
			TextView tv_tierrange = (TextView) row.findViewById(R.id.tv_tierrange);
			TextView tv_tierrate = (TextView) row.findViewById(R.id.tv_tierrate);
			tv_tiername.setText(ratedata.get(i).getTierName());
			tv_tierrange.setText(ratedata.get(i).getTierFrom() + " - "
					+ ratedata.get(i).getTierTo());
			// The rate is shown as text with "$" put in front, without any number formatting.
			tv_tierrate.setText("$" + ratedata.get(i).getRate());
			li_ratetiers.addView(row);
		}
		// An empty list leaves the no-data text as the only content.
		tv_nodata.setVisibility(ratedata.size() == 0 ? View.VISIBLE : View.GONE);

		iv_cross.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		return rootView;
	}
}
