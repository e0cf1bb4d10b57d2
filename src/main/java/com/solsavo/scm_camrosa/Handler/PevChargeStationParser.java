package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.PevChargeStationdataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads GetGPSChargingStationsMobResult: [ {Status: "0", Message} ] or [ {LocationName, Address1,
 * Address2, Longitude, Latitude, Rate, UOM, Distance (number text)} ]
 * <p>
 * Parses the charging stations near a GPS position into PevChargeStationdataset entries, like
 * searchevchargingstationhandler does for a text search. Call setParserObjIntoObj first, then
 * fetchJobsList.
 */
public class PevChargeStationParser {

	private ArrayList<PevChargeStationdataset> jobsList = null;
	JSONObject wholedata = null;
	PevChargeStationdataset pevObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public PevChargeStationParser() {
		jobsList = new ArrayList<PevChargeStationdataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * Takes the raw reply. A first element with Status "0" gives a single message entry. A
	 * JSONException is printed, and stations added before it stay.
	 */
	public void setParserObjIntoObj(String response) {
		try {
			wholedata = new JSONObject(response);
			String wholeresult = wholedata.optString("GetGPSChargingStationsMobResult");
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : " + wholeresult);
					wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : " + wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
					return;
				}
				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray pevArray = new JSONArray(wholeresult);
					if (pevArray.length() > 0 && pevArray.getJSONObject(0).optString("Status").equalsIgnoreCase("0")) {
						pevObject = new PevChargeStationdataset();
						pevObject.setStatus(pevArray.getJSONObject(0).optString("Status"));
						pevObject.setMesssage(pevArray.getJSONObject(0).optString("Message"));
						jobsList.add(pevObject);
					} else {
						for (int i = 0; i < pevArray.length(); i++) {
							JSONObject row = pevArray.getJSONObject(i);
							pevObject = new PevChargeStationdataset();
							pevObject.setLocationName(row.optString("LocationName"));
							pevObject.setAddress1(row.optString("Address1"));
							pevObject.setAddress2(row.optString("Address2"));
							pevObject.setLongitude(row.optString("Longitude"));
							pevObject.setLatitude(row.optString("Latitude"));
							pevObject.setRate(row.optString("Rate"));
							pevObject.setUOM(row.optString("UOM"));
							// Two decimals, as in searchevchargingstationhandler. A Distance that
							// is not a number leaves the station without one.
							try {
								DecimalFormat df = new DecimalFormat("#0.00");
								pevObject.setDistance(df.format(Double.parseDouble(row.optString("Distance"))));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
							jobsList.add(pevObject);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<PevChargeStationdataset> fetchJobsList() {
		return jobsList;
	}
}
