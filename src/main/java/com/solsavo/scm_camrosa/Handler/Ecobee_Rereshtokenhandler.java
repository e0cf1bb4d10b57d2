/*
 * Turns the raw RefreshTokenMobResult reply into token rows of the same type the request-token
 * handler fills. The result string is pulled from the reply object, decrypted with
 * Constant.EncryptDecryptKey and parsed as an array. Each element becomes a row added to jobsList,
 * the list fetchJobsList returns.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.Ecobeee_Requesttokendataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads RefreshTokenMobResult: [ {access_token, refresh_token} ]
 * <p>
 * Parses the Ecobee tokens issued for a refresh token into Ecobeee_Requesttokendataset rows.
 * Call setParserObjIntoObj first, then fetchJobsList.
 */
public class Ecobee_Rereshtokenhandler {

	private ArrayList<Ecobeee_Requesttokendataset> jobsList = null;
	JSONObject wholedata = null;
	Ecobeee_Requesttokendataset tokenObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public Ecobee_Rereshtokenhandler() {
		jobsList = new ArrayList<Ecobeee_Requesttokendataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * Takes the raw reply. A JSONException is printed, and rows added before it stay.
	 */
	public void setParserObjIntoObj(String p_string) {
		try {
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("RefreshTokenMobResult");
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				// The decrypted text is checked again, since it may itself be the text null.
				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray tokenArray = new JSONArray(wholeresult);
					// An element that is not a JSON object throws JSONException here and stops the
					// loop, while a missing token field gives an empty string instead.
					for (int i = 0; i < tokenArray.length(); i++) {
						tokenObject = new Ecobeee_Requesttokendataset();
						tokenObject.setAccess_token(tokenArray.getJSONObject(i)
								.optString("access_token"));
						tokenObject.setRefresh_token(tokenArray.getJSONObject(i)
								.optString("refresh_token"));
						jobsList.add(tokenObject);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<Ecobeee_Requesttokendataset> fetchJobsList() {
		return jobsList;
	}
}
