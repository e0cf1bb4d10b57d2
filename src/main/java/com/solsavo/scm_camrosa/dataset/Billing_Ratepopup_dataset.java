/*
 * Holds three separate lists of rate-tier rows, one each for gas, power and water. Each list is
 * stored and returned by reference and stays null until it is set.
 */
package com.solsavo.scm_camrosa.dataset;

import java.util.ArrayList;

public class Billing_Ratepopup_dataset {
	/**
	 * The three lists are independent, and nothing here requires them to be the same length or to
	 * be filled together.
	 */
	private ArrayList<Billing_ratepopup_detail_dataset> GasList;
	private ArrayList<Billing_ratepopup_detail_dataset> PowerList;
	private ArrayList<Billing_ratepopup_detail_dataset> WaterList;

	public ArrayList<Billing_ratepopup_detail_dataset> getGasList() {
		return GasList;
	}

	public void setGasList(ArrayList<Billing_ratepopup_detail_dataset> gasList) {
		GasList = gasList;
	}

	public ArrayList<Billing_ratepopup_detail_dataset> getPowerList() {
		return PowerList;
	}

	public void setPowerList(ArrayList<Billing_ratepopup_detail_dataset> powerList) {
		PowerList = powerList;
	}

	public ArrayList<Billing_ratepopup_detail_dataset> getWaterList() {
		return WaterList;
	}

	public void setWaterList(ArrayList<Billing_ratepopup_detail_dataset> waterList) {
		WaterList = waterList;
	}
}
