package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavo.scm_camrosa.R;

/**
 * Saving tips (stated value 1) or educational tips (stated value 2) shown before login: the list of
 * PreLogin_Energyefficiency_Program_Fragment with the tips' categories, kept in the same static
 * Arraysavingtipsdata, which PreLogin_EnergyEfficiency_tipsdetails_Fragment reads by position. The
 * header is set to the tips label, which the details screen compares against.
 */
public class PreLogin_Energyefficiency_Tips_Fragment extends PreLogin_Energyefficiency_Program_Fragment {

	/********** CategoryId sent to GetEnergyEfficiencyPreloginMob for each stated value **********/
	static final int CATEGORY_SAVINGTIPS = 1;
	static final int CATEGORY_EDUCATIONALTIPS = 4;
	/***********************************************/

	PreLogin_Energyefficiency_Tips_Fragment_Listener mTipsCallback;

	public interface PreLogin_Energyefficiency_Tips_Fragment_Listener {
		public void onPreLogin_Saving_tipsdetail_selected(int position, int statedvalue);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mTipsCallback = (PreLogin_Energyefficiency_Tips_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		TextView tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
		if (statedvalue == 2) {
			tv_modulename.setText(DBNew.getLabelText("ML_ENERGY_EFFICIENCY_Anchor_EducationalTips", languageCode));
		} else {
			tv_modulename.setText(DBNew.getLabelText("ML_SvngTips_h1_SavingTip", languageCode));
		}
		return view;
	}

	@Override
	int category() {
		return statedvalue == 2 ? CATEGORY_EDUCATIONALTIPS : CATEGORY_SAVINGTIPS;
	}

	@Override
	void rowSelected(int position) {
		mTipsCallback.onPreLogin_Saving_tipsdetail_selected(position, statedvalue);
	}
}
