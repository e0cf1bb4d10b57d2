/*
 * Turns an encrypted "GetCurrentRateMobResult" response into a list of rate tier rows for a popup.
 * setParserObjIntoObj decrypts the string under that key, checks that neither the raw nor the
 * decrypted text is "null", and parses the result as a JSON array. Each element becomes a
 * Billing_ratepopup_detail_dataset, filled with plan, tier, rate, range, time and colour fields,
 * and is appended to a static list returned by fetchJobsList. The constructor must run before
 * parsing, since it creates the list and the decryptor. Both JSON errors and runtime exceptions
 * are caught and printed, so the caller sees only a shorter or empty list.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsageRatepopupparser {
	/**
	 * Static list shared by all instances; creating a new parser empties it for every holder of a
	 * reference obtained through a new fetch.
	 */
	private static ArrayList<Billing_ratepopup_detail_dataset> jobsList = null;
	JSONObject wholedata = null;
	Billing_ratepopup_detail_dataset usageratepopupObject = null;

	String wholeresult = null;
	DataEncryptDecrypt dataDecrpyt;

	/** Constructor define */
	public UsageRatepopupparser() {

		jobsList = new ArrayList<Billing_ratepopup_detail_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/** Set the values into the bean class */
	public void setParserObjIntoObj(String p_string) {

		try {
			wholedata = new JSONObject(p_string);
			// The key is fixed here, unlike the prefix-based parsers, so this class reads only
			// that one response type.
			wholeresult = wholedata.optString("GetCurrentRateMobResult");
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : " + wholeresult);

					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);

					System.out.println("decrypted result length : " + wholeresult.length());

				} catch (Throwable e) {
					e.printStackTrace();
				}
				// Checked again after decryption, so plain text of "null" is skipped rather than
				// handed to the array parser.
				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray billingArray = new JSONArray(wholeresult);

					if (billingArray != null && billingArray.length() > 0) {

						// Element order is kept, so rows appear in the list in the same order the
						// server sent the tiers.
						for (int i = 0; i < billingArray.length(); i++) {

							usageratepopupObject = new Billing_ratepopup_detail_dataset();
							// A missing key gives "" from optString, so every field is set on
							// every row, empty when absent.
							if (!billingArray.getJSONObject(i).optString("PlanType")
									.toString().equals(null)) {
								usageratepopupObject.setPlanType(billingArray.getJSONObject(i)
										.optString("PlanType"));
							}

							if (!billingArray.getJSONObject(i)
									.optString("TierName").toString()
									.equals(null)) {
								usageratepopupObject.setTierName(billingArray.getJSONObject(i)
										.optString("TierName"));
							}
							if (!billingArray.getJSONObject(i)
									.optString("TierFrom").toString()
									.equals(null)) {
								usageratepopupObject.setTierFrom(billingArray.getJSONObject(i)
										.optString("TierFrom"));
							}
							if (!billingArray.getJSONObject(i)
									.optString("TierTo").toString()
									.equals(null)) {
								usageratepopupObject.setTierTo(billingArray.getJSONObject(i)
										.optString("TierTo"));
							}
							if (!billingArray.getJSONObject(i).optString("Rate")
									.toString().equals(null)) {
								usageratepopupObject.setRate(billingArray.getJSONObject(i)
										.optString("Rate"));
							}
							if (!billingArray.getJSONObject(i).optString("Range")
									.toString().equals(null)) {
								usageratepopupObject.setRange(billingArray.getJSONObject(i)
										.optString("Range"));
							}
							if (!billingArray.getJSONObject(i)
									.optString("RangeType").toString()
									.equals(null)) {
								usageratepopupObject.setRangeType(billingArray.getJSONObject(i)
										.optString("RangeType"));
							}
							if (!billingArray.getJSONObject(i)
									.optString("CurrentTime").toString()
									.equals(null)) {
								usageratepopupObject.setCurrentTime(billingArray.getJSONObject(i)
										.optString("CurrentTime"));
							}
							if (!billingArray.getJSONObject(i)
									.optString("TimeMeridian").toString()
									.equals(null)) {
								usageratepopupObject.setTimeMeridian(billingArray.getJSONObject(i)
										.optString("TimeMeridian"));
							}

							if (!billingArray.getJSONObject(i)
									.optString("HexaCode").toString()
									.equals(null)) {

								usageratepopupObject.setHexaCode(billingArray.getJSONObject(i)
										.optString("HexaCode"));
							}
							jobsList.add(usageratepopupObject);
						}
					}
				}
			}
		} catch (JSONException e) {

			e.printStackTrace();
		} catch (Exception e) {

			// This broader catch also takes runtime failures, so any rows added before the failure
			// stay in the list and the rest are dropped.
			e.printStackTrace();
		}
	}

	/** Return the all data */
	public ArrayList<Billing_ratepopup_detail_dataset> fetchJobsList() {
		// Hands back the shared list itself; it reflects the most recent constructor and parse
		// calls across all instances.
		return jobsList;
	}
}
