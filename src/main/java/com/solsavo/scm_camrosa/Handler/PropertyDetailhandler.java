package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.PropertyDetaildataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the decrypted GetUserAddressMobResult: [ {AccountNumber, DefaultAddressId ("" unless it is
 * the default address), ZipCode, Latitude double, Longitude double, MeterType} ]
 * <p>
 * Takes the text WebServicesPost.getMeterType already decrypted and builds one
 * PropertyDetaildataset per property of the customer.
 */
public class PropertyDetailhandler {

	private ArrayList<PropertyDetaildataset> jobsList = null;
	PropertyDetaildataset propertyObject = null;

	public PropertyDetailhandler() {
		jobsList = new ArrayList<PropertyDetaildataset>();
	}

	/**
	 * A JSONException is printed, and rows added before it stay. An empty Latitude or Longitude
	 * gives 0.00; other text that is not a number ends the parse.
	 */
	public void setParserObjIntoObj(String wholeresult) {
		try {
			if (!wholeresult.equalsIgnoreCase("null")) {
				JSONArray propertyArray = new JSONArray(wholeresult);
				for (int i = 0; i < propertyArray.length(); i++) {
					JSONObject row = propertyArray.getJSONObject(i);
					propertyObject = new PropertyDetaildataset();
					propertyObject.setAccountNumber(row.optString("AccountNumber"));
					propertyObject.setDefaultAddressId(row.optString("DefaultAddressId"));
					propertyObject.setZipCode(row.optString("ZipCode"));
					propertyObject.setMeterType(row.optString("MeterType"));
					if (row.optString("Latitude").equalsIgnoreCase("")) {
						propertyObject.setLatitude(0.00);
					} else {
						propertyObject.setLatitude(row.getDouble("Latitude"));
					}
					if (row.optString("Longitude").equalsIgnoreCase("")) {
						propertyObject.setLongitude(0.00);
					} else {
						propertyObject.setLongitude(row.getDouble("Longitude"));
					}
					jobsList.add(propertyObject);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<PropertyDetaildataset> fetchJobsList() {
		return jobsList;
	}
}
