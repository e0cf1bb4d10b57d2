/*
 * Turns the ValidateOnetimepaymentMobResult reply into PreloginPaybilldataset rows.
 * setParserObjIntoObj pulls the result text out of the JSON wrapper, decrypts it with
 * Constant.EncryptDecryptKey, reads it as a JSON array and appends one row per element that
 * carries an account number. fetchJobsList then hands back that same list. The list is made once
 * in the constructor and never cleared, so rows from a second parse are added after those of the
 * first.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.PreloginPaybilldataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads ValidateOnetimepaymentMobResult: [ {AccountNumber, Name, Address, CityName, StateName,
 * ZipCode, EmailID, PhoneNumber} ]
 * <p>
 * Parses the account found for a one-time (pre-login) payment into PreloginPaybilldataset rows.
 * Call setParserObjIntoObj first, then fetchJobsList.
 */
public class PreLoginPayBillhandler {

	/**
	 * One list for the handler's whole life; fetchJobsList returns this object itself, so a caller
	 * holding it also sees rows added later.
	 */
	private ArrayList<PreloginPaybilldataset> jobsList = null;
	JSONObject wholedata = null;
	PreloginPaybilldataset paybillObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public PreLoginPayBillhandler() {
		jobsList = new ArrayList<PreloginPaybilldataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * Takes the raw reply. A JSONException is printed, and rows added before it stay.
	 */
	public void setParserObjIntoObj(String p_string) {
		try {
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("ValidateOnetimepaymentMobResult");
			// A result that reads "null", in any letter case, skips decryption and gives no rows.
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
					JSONArray paybillArray = new JSONArray(wholeresult);
					for (int i = 0; i < paybillArray.length(); i++) {
						JSONObject row = paybillArray.getJSONObject(i);
						// An element without an AccountNumber key adds no row. For example, a
						// reply of two elements where only the second has the key gives one row,
						// and that row is at index 0.
						if (!row.has("AccountNumber")) {
							continue;
						}
						paybillObject = new PreloginPaybilldataset();
						// optString gives an empty string for any other key that is absent, so a
						// kept row can still have empty fields.
						paybillObject.setAccountNumber(row.optString("AccountNumber"));
						paybillObject.setName(row.optString("Name"));
						paybillObject.setAddress(row.optString("Address"));
						paybillObject.setCityName(row.optString("CityName"));
						paybillObject.setStateName(row.optString("StateName"));
						paybillObject.setZipCode(row.optString("ZipCode"));
						paybillObject.setEmailID(row.optString("EmailID"));
						paybillObject.setPhoneNumber(row.optString("PhoneNumber"));
						jobsList.add(paybillObject);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<PreloginPaybilldataset> fetchJobsList() {
		return jobsList;
	}
}
