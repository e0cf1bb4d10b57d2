/*
 * Turns an encrypted "GetMeterMobResult" response into a list of per-meter alert settings.
 * setParserObjIntoObj decrypts the string under that key and parses the plain text as a JSON
 * object whose "Table" member holds the rows. Each row becomes a Usage_NotificationAlert_dataset
 * with meter number, type, and the daily and monthly value, unit and active flag, then goes into a
 * static list that fetchJobsList returns. The constructor creates that list and the decryptor, so
 * it must run before parsing. Any JSONException is printed and ends parsing with whatever rows
 * were already added.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.Usage_NotificationAlert_dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>Usage_NotificationAlert_Handler</h1>
 * 
 * <p>
 * This class is use to get values from server and set into ArrayList and return
 * to activity
 * </p>
 */
public class Usage_NotificationAlert_Handler {

	JSONObject wholedata = null;
	JSONArray notification_alert_array = null;
	Usage_NotificationAlert_dataset notification_alert_object = null;
	/**
	 * Static, so the list is shared across instances and each constructor call replaces it with an
	 * empty one.
	 */
	private static ArrayList<Usage_NotificationAlert_dataset> jobsList = null;

	DataEncryptDecrypt dataDecrpyt;

	public Usage_NotificationAlert_Handler() {
		jobsList = new ArrayList<Usage_NotificationAlert_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(final String p_string) {
		try {

			wholedata = new JSONObject(p_string);

			// A JSON null here yields the string "null", which skips all parsing and leaves the
			// list empty.
			String wholeresult = wholedata.optString("GetMeterMobResult");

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
					// Unlike the monthly parsers, the decrypted text is an object, not an array,
					// and the rows sit under its "Table" member.
					JSONObject wholelistobj = new JSONObject(wholeresult);

					// optJSONArray returns null when "Table" is missing or not an array, which the
					// null test below turns into an empty result.
					JSONArray notification_alert_array = wholelistobj.optJSONArray("Table");

					if (notification_alert_array != null
							&& notification_alert_array.length() > 0) {

						// A non-object element makes getJSONObject throw, ending the loop; rows
						// built before it stay in the list.
						for (int i = 0; i < notification_alert_array.length(); i++) {

							notification_alert_object = new Usage_NotificationAlert_dataset();
							// optString gives "" for a missing key, so absent daily or monthly
							// settings are stored as empty strings.
							if (!notification_alert_array.getJSONObject(i)
									.optString("MeterNumber").toString()
									.equals(null)) {

								notification_alert_object
										.setMeterNumber(notification_alert_array
												.getJSONObject(i).optString(
														"MeterNumber"));
							}
							if (!notification_alert_array.getJSONObject(i)
									.optString("Value_Daily").toString()
									.equals(null)) {

								notification_alert_object
										.setValue_Daily(notification_alert_array
												.getJSONObject(i).optString(
														"Value_Daily"));
							}
							if (!notification_alert_array.getJSONObject(i)
									.optString("Value_Monthly").toString()
									.equals(null)) {

								notification_alert_object
										.setValue_Monthly(notification_alert_array
												.getJSONObject(i).optString(
														"Value_Monthly"));
							}
							if (!notification_alert_array.getJSONObject(i)
									.optString("Unit_Daily").toString()
									.equals(null)) {

								notification_alert_object
										.setUnit_Daily(notification_alert_array
												.getJSONObject(i).optString(
														"Unit_Daily"));
							}
							if (!notification_alert_array.getJSONObject(i)
									.optString("Unit_Monthly").toString()
									.equals(null)) {

								notification_alert_object
										.setUnit_Monthly(notification_alert_array
												.getJSONObject(i).optString(
														"Unit_Monthly"));
							}
							if (!notification_alert_array.getJSONObject(i)
									.optString("MeterType").toString()
									.equals(null)) {

								notification_alert_object
										.setMeterType(notification_alert_array
												.getJSONObject(i).optString(
														"MeterType"));
							}
							if (!notification_alert_array.getJSONObject(i)
									.optString("IsActive_Daily").toString()
									.equals(null)) {

								notification_alert_object
										.setIsActive_Daily(notification_alert_array
												.getJSONObject(i).optString(
														"IsActive_Daily"));
							}
							if (!notification_alert_array.getJSONObject(i)
									.optString("IsActive_Monthly").toString()
									.equals(null)) {

								notification_alert_object
										.setIsActive_Monthly(notification_alert_array
												.getJSONObject(i).optString(
														"IsActive_Monthly"));
							}
							// The row is added after every field is set, so the list never holds a
							// half-filled object from this loop.
							jobsList.add(notification_alert_object);
						}
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<Usage_NotificationAlert_dataset> fetchJobsList() {
		// Returns the shared list itself, so it changes if any instance is constructed or parses
		// again.
		return jobsList;
	}

}
