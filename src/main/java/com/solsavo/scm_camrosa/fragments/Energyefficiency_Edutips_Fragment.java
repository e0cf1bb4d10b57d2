package com.solsavo.scm_camrosa.fragments;

/**
 * Educational tips of the default account: the program list for the educational tips category. A
 * row tap goes to the host's onEnergyefficiencysavingtips_edutips_selected.
 */
public class Energyefficiency_Edutips_Fragment extends Energyefficiency_Program_Fragment {

	@Override
	int getcategoryid() {
		return CATEGORY_EDUCATIONALTIPS;
	}

	@Override
	String getheaderlabel() {
		return "ML_ENERGY_EFFICIENCY_Anchor_EducationalTips";
	}

	@Override
	void onrowselected(int position) {
		mTipsCallback.onEnergyefficiencysavingtips_edutips_selected(position);
	}
}
