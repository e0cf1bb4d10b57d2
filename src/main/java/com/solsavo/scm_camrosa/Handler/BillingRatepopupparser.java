package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.Billing_Ratepopup_dataset;
import com.solsavo.scm_camrosa.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads GetUsageRatePlanMobResult: [ {PowerList, WaterList, GasList: each null | [ {PlanType,
 * TierName, TierFrom, TierTo, Rate, Range, RangeType, CurrentTime, TimeMeridian, HexaCode} ]} ]
 * <p>
 * Parses the rate plans of the account's bill into Billing_Ratepopup_dataset rows, each with its
 * power, water and gas rate tiers (the tier rows are those of UsageRatepopupparser). Call
 * setParserObjIntoObj first, then fetchJobsList.
 */
public class BillingRatepopupparser {

	private ArrayList<Billing_Ratepopup_dataset> jobsList = null;
	JSONObject wholedata = null;
	Billing_Ratepopup_dataset ratepopupObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public BillingRatepopupparser() {
		jobsList = new ArrayList<Billing_Ratepopup_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * Takes the raw reply. A missing or null tier list gives an empty list. A JSONException is
	 * printed, and rows added before it stay.
	 */
	public void setParserObjIntoObj(String p_string) {
		try {
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("GetUsageRatePlanMobResult");
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : " + wholeresult);
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : " + wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray billingArray = new JSONArray(wholeresult);
					for (int i = 0; i < billingArray.length(); i++) {
						JSONObject row = billingArray.getJSONObject(i);
						ratepopupObject = new Billing_Ratepopup_dataset();
						ratepopupObject.setPowerList(parseRateList(row.optJSONArray("PowerList")));
						ratepopupObject.setWaterList(parseRateList(row.optJSONArray("WaterList")));
						ratepopupObject.setGasList(parseRateList(row.optJSONArray("GasList")));
						jobsList.add(ratepopupObject);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private ArrayList<Billing_ratepopup_detail_dataset> parseRateList(JSONArray rateArray) throws JSONException {
		ArrayList<Billing_ratepopup_detail_dataset> rateList = new ArrayList<Billing_ratepopup_detail_dataset>();
		if (rateArray != null) {
			for (int k = 0; k < rateArray.length(); k++) {
				JSONObject rate = rateArray.getJSONObject(k);
				Billing_ratepopup_detail_dataset rateObject = new Billing_ratepopup_detail_dataset();
				rateObject.setPlanType(rate.optString("PlanType"));
				rateObject.setTierName(rate.optString("TierName"));
				rateObject.setTierFrom(rate.optString("TierFrom"));
				rateObject.setTierTo(rate.optString("TierTo"));
				rateObject.setRate(rate.optString("Rate"));
				rateObject.setRange(rate.optString("Range"));
				rateObject.setRangeType(rate.optString("RangeType"));
				rateObject.setCurrentTime(rate.optString("CurrentTime"));
				rateObject.setTimeMeridian(rate.optString("TimeMeridian"));
				rateObject.setHexaCode(rate.optString("HexaCode"));
				rateList.add(rateObject);
			}
		}
		return rateList;
	}

	public ArrayList<Billing_Ratepopup_dataset> fetchJobsList() {
		return jobsList;
	}
}
