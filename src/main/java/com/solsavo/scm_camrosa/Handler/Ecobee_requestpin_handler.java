package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.Ecobee_requestpin_dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads RequestPinMobResult: [ {ecobeePin, code} ]
 * <p>
 * Parses the Ecobee PIN the user enters on the Ecobee site, and the authorization code later
 * traded for tokens, into Ecobee_requestpin_dataset rows. Call setParserObjIntoObj first, then
 * fetchJobsList.
 */
public class Ecobee_requestpin_handler {

	private ArrayList<Ecobee_requestpin_dataset> jobsList = null;
	JSONObject wholedata = null;
	Ecobee_requestpin_dataset requestpinObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public Ecobee_requestpin_handler() {
		jobsList = new ArrayList<Ecobee_requestpin_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * Takes the raw reply. A JSONException is printed, and rows added before it stay.
	 */
	public void setParserObjIntoObj(String p_string) {
		try {
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("RequestPinMobResult");
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray pinArray = new JSONArray(wholeresult);
					for (int i = 0; i < pinArray.length(); i++) {
						requestpinObject = new Ecobee_requestpin_dataset();
						requestpinObject.setEcobeePin(pinArray.getJSONObject(i)
								.optString("ecobeePin"));
						requestpinObject.setCode(pinArray.getJSONObject(i)
								.optString("code"));
						jobsList.add(requestpinObject);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<Ecobee_requestpin_dataset> fetchJobsList() {
		return jobsList;
	}
}
