package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.Ecobee_Getdevicedetaildataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads GetDevicesMobResult: [ {revisionList: [ {attributeKey (thermostat id), attributeValue
 * (thermostat name)} ]} ]
 * <p>
 * Parses the Ecobee devices of the account. Each device row is an Ecobee_Getdevicedetaildataset
 * whose revision list holds one Ecobee_Getdevicedetaildataset per thermostat. Call
 * setParserObjIntoObj first, then fetchJobsList.
 */
public class Ecobee_Getdevicehandler {

	private ArrayList<Ecobee_Getdevicedetaildataset> jobsList = null;
	JSONObject wholedata = null;
	Ecobee_Getdevicedetaildataset deviceObject = null;
	Ecobee_Getdevicedetaildataset revisionObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public Ecobee_Getdevicehandler() {
		jobsList = new ArrayList<Ecobee_Getdevicedetaildataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * Takes the raw reply. A JSONException is printed, and devices added before it stay. A device
	 * without a revisionList gets an empty one.
	 */
	public void setParserObjIntoObj(String p_string) {
		try {
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("GetDevicesMobResult");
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
					JSONArray deviceArray = new JSONArray(wholeresult);
					for (int i = 0; i < deviceArray.length(); i++) {
						deviceObject = new Ecobee_Getdevicedetaildataset();
						ArrayList<Ecobee_Getdevicedetaildataset> revisionList = new ArrayList<Ecobee_Getdevicedetaildataset>();
						JSONArray revisionArray = deviceArray.getJSONObject(i)
								.optJSONArray("revisionList");
						if (revisionArray != null) {
							for (int k = 0; k < revisionArray.length(); k++) {
								revisionObject = new Ecobee_Getdevicedetaildataset();
								revisionObject.setAttributeKey(revisionArray.getJSONObject(k)
										.optString("attributeKey"));
								revisionObject.setAttributeValue(revisionArray.getJSONObject(k)
										.optString("attributeValue"));
								revisionList.add(revisionObject);
							}
						}
						deviceObject.setRevisionList(revisionList);
						jobsList.add(deviceObject);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<Ecobee_Getdevicedetaildataset> fetchJobsList() {
		return jobsList;
	}
}
