/*
 * Turns a web-service response into a list of hourly water usage records. The
 * GetWaterUsageMobResult string from the outer JSON object is decrypted with
 * Constant.EncryptDecryptKey and parsed as a JSON array, and each element becomes one
 * UsageHourlydataset. Callers construct the parser, call setParserObjIntoObj with the raw
 * response, then read fetchJobsList.
 */
package com.solsavo.scm_camrosa.Handler;

import android.util.Log;

import com.solsavo.scm_camrosa.dataset.UsageHourlydataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Usages_Water_Hourly_Parser {

	/**
	 * The list is static and each constructor call replaces it, so a new parser discards the list
	 * an earlier instance filled. A second setParserObjIntoObj call on the same instance appends
	 * to it without clearing.
	 */
	private static ArrayList<UsageHourlydataset> jobsList = null;
	JSONObject wholedata = null;
	JSONArray UsageArray = null;
	UsageHourlydataset UsageObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public Usages_Water_Hourly_Parser() {
		jobsList = new ArrayList<UsageHourlydataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String response) {
		try {
			wholedata = new JSONObject(response);
			String wholeresult = wholedata.optString("GetWaterUsageMobResult");

			// A JSON null value reaches here as the text "null", in any letter case, and leaves
			// the list empty without decryption.
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : " + wholeresult);
					// If decryption throws, the error is printed and parsing stops.
					wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : " + wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
					return;
				}

				// Decrypted text that is not a JSON array throws JSONException, which the outer
				// catch handles. A failure partway through the loop keeps the records already
				// added and drops the rest.
				JSONArray UsageArray = new JSONArray(wholeresult);
				if (UsageArray != null && UsageArray.length() > 0) {
					for (int i = 0; i < UsageArray.length(); i++) {
						UsageObject = new UsageHourlydataset();

						// optString returns "" for an absent key, so a record without UsageDate,
						// Hourly, TotalValue, AVERAGE or HIGHEST still gets those setters called
						// with an empty string.
						if (!UsageArray.getJSONObject(i).optString("UsageDate").toString().equals(null)) {
							UsageObject.setDateOfReading(UsageArray.getJSONObject(i).optString("UsageDate"));
						}

						if (!UsageArray.getJSONObject(i).optString("Hourly").toString().equals(null)) {

							// The stored hour is the return value of Constant.convert24to12hrs,
							// not the raw Hourly field.
							String timevalue = Constant.convert24to12hrs(UsageArray.getJSONObject(i).optString("Hourly"));
							UsageObject.setHourly(timevalue);
						}

						if (!UsageArray.getJSONObject(i).optString("TotalValue").toString().equals(null)) {
							UsageObject.setUnit(UsageArray.getJSONObject(i).optString("TotalValue"));
						}

						if (!UsageArray.getJSONObject(i).optString("AVERAGE").toString().equals(null)) {
							UsageObject.setAverage(UsageArray.getJSONObject(i).optString("AVERAGE"));
						}
						if (!UsageArray.getJSONObject(i).optString("HIGHEST").toString().equals(null)) {
							UsageObject.setHighest(UsageArray.getJSONObject(i).optString("HIGHEST"));
						}
						// From here on each key is guarded by has(), so an absent key leaves its
						// setter uncalled and the dataset keeps whatever it holds by default,
						// unlike the five keys above.
						if (UsageArray.getJSONObject(i).has("Low_fahrenheit")) {
							if (!UsageArray.getJSONObject(i).optString("Low_fahrenheit").toString().equals(null)) {
								UsageObject.setLow_fahrenheit(UsageArray.getJSONObject(i).optString("Low_fahrenheit"));
							}
						}
						if (UsageArray.getJSONObject(i).has("Maxhumidity")) {
							if (!UsageArray.getJSONObject(i).optString("Maxhumidity").toString().equals(null)) {
								UsageObject.setMaxhumidity(UsageArray.getJSONObject(i).optString("Maxhumidity"));
							}
						}
						if (UsageArray.getJSONObject(i).has("High_fahrenheit")) {
							if (!UsageArray.getJSONObject(i).optString("High_fahrenheit").toString().equals(null)) {
								UsageObject.setHigh_fahrenheit(UsageArray.getJSONObject(i).optString("High_fahrenheit"));
							}
						}
						if (UsageArray.getJSONObject(i).has("Minhumidity")) {
							if (!UsageArray.getJSONObject(i).optString("Minhumidity").toString().equals(null)) {
								UsageObject.setMinhumidity(UsageArray.getJSONObject(i).optString("Minhumidity"));
							}
						}
						if (UsageArray.getJSONObject(i).has("Icon")) {
							if (!UsageArray.getJSONObject(i).optString("Icon").toString().equals(null)) {
								UsageObject.setIcon(UsageArray.getJSONObject(i).optString("Icon"));
							}
						}
						if (UsageArray.getJSONObject(i).has("Icon_url")) {
							if (!UsageArray.getJSONObject(i).optString("Icon_url").toString().equals(null)) {
								UsageObject.setIcon_url(UsageArray.getJSONObject(i).optString("Icon_url"));
							}
						}
						if (UsageArray.getJSONObject(i).has("Avehumidity")) {
							if (!UsageArray.getJSONObject(i).optString("Avehumidity").toString().equals(null)) {
								UsageObject.setAvehumidity(UsageArray.getJSONObject(i).optString("Avehumidity"));
							}
						}
						if (UsageArray.getJSONObject(i).has("IsWeatherEnable")) {
							if (!UsageArray.getJSONObject(i).optString("IsWeatherEnable").toString().equals(null)) {
								UsageObject.setIsWeatherEnable(UsageArray.getJSONObject(i).optString("IsWeatherEnable"));
							}
						}
						Log.e("@@@@@", UsageObject.getUnit() + " | ");

						jobsList.add(UsageObject);

					}
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the shared static list itself, so later parsing by any instance shows through it.
	 */
	public ArrayList<UsageHourlydataset> fetchJobsList() {
		return jobsList;
	}

}
