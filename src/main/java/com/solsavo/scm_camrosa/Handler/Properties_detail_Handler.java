/*
 * Turns the GetPropertiesMobResult reply into Properties_detail_dataset rows, one per element of
 * the decrypted array. setParserObjIntoObj unwraps the result text, decrypts it with
 * Constant.EncryptDecryptKey and copies eight fields of each element into a new row. fetchJobsList
 * returns the list those rows went into. Because that list is created once in the constructor, a
 * second parse appends to the first instead of replacing it.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.Properties_detail_dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads GetPropertiesMobResult: [ {AccountNumber, Addressid, Property, CommunicationAddress,
 * CommunicationAddress1, CommunicationAddress2, CommunicationState, CommunicationZipCode} ]
 * <p>
 * Parses the customer's properties into Properties_detail_dataset rows, one per array element.
 * Call setParserObjIntoObj first, then fetchJobsList.
 */
public class Properties_detail_Handler {

	/**
	 * Same list object for the handler's lifetime; fetchJobsList returns it directly, so later
	 * parses change what an earlier caller holds.
	 */
	private ArrayList<Properties_detail_dataset> jobsList = null;
	JSONObject wholedata = null;
	Properties_detail_dataset propertiesObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public Properties_detail_Handler() {
		jobsList = new ArrayList<Properties_detail_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * Takes the raw reply. A JSONException is printed, and rows added before it stay.
	 */
	public void setParserObjIntoObj(String p_string) {
		try {
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("GetPropertiesMobResult");
			// A result reading "null" in any letter case skips both decryption and parsing,
			// leaving the list as it was.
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
					JSONArray propertiesArray = new JSONArray(wholeresult);
					for (int i = 0; i < propertiesArray.length(); i++) {
						// getJSONObject throws a JSONException if an element is not an object;
						// that ends the loop, and rows from earlier elements stay in the list.
						JSONObject row = propertiesArray.getJSONObject(i);
						propertiesObject = new Properties_detail_dataset();
						// optString returns an empty string for an absent key, so a row is added
						// even when some of its fields are missing.
						propertiesObject.setAccountNumber(row.optString("AccountNumber"));
						propertiesObject.setAddressid(row.optString("Addressid"));
						propertiesObject.setProperty(row.optString("Property"));
						propertiesObject.setCommunicationAddress(row.optString("CommunicationAddress"));
						propertiesObject.setCommunicationAddress1(row.optString("CommunicationAddress1"));
						propertiesObject.setCommunicationAddress2(row.optString("CommunicationAddress2"));
						propertiesObject.setCommunicationState(row.optString("CommunicationState"));
						propertiesObject.setCommunicationZipCode(row.optString("CommunicationZipCode"));
						jobsList.add(propertiesObject);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<Properties_detail_dataset> fetchJobsList() {
		return jobsList;
	}
}
