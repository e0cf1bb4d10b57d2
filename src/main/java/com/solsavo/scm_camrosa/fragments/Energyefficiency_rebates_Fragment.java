package com.solsavo.scm_camrosa.fragments;

/**
 * Energy efficiency rebates of the default account: the program list for the rebates category. A
 * row tap goes to the host's onEnergyefficiency_rebates_details_selected.
 */
public class Energyefficiency_rebates_Fragment extends Energyefficiency_Program_Fragment {

	@Override
	int getcategoryid() {
		return CATEGORY_REBATES;
	}

	@Override
	String getheaderlabel() {
		return "ML_ENERGY_EFFICIENCY_Anchor_Rebates";
	}

	@Override
	void onrowselected(int position) {
		mTipsCallback.onEnergyefficiency_rebates_details_selected(position);
	}
}
