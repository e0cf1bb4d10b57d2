/*
 * Turns an encrypted seasonal usage response into a list of per-period rows that carry usage,
 * generation, weather and allocation values. The constructor stores a result-key prefix and resets
 * a static list; setParserObjIntoObj then reads the string under the prefix plus "Result",
 * decrypts it, and parses the plain text as a JSON array. Each element becomes one
 * UsageSeasonaldataset appended to the list, which fetchUsage_seasonal_datalist returns. The whole
 * input is skipped when it is the text "null", and the decrypted text is skipped the same way. A
 * JSONException stops parsing and is only printed, so the caller learns of failure only through a
 * short or empty list.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.UsageSeasonaldataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/****************
 * <h1>Usage_seasonal_data_handler</h1>
 * 
 * This class is use to get values from server and set into ArrayList and return
 * to activity
 ****************/

public class Usage_seasonal_data_handler {

	JSONObject wholedata = null;
	UsageSeasonaldataset generationObject = null;
	String resultparser = "";
	String wholeresult = "";
	/**
	 * Static, so every instance reads and writes the same list; a new constructor call discards
	 * rows gathered earlier.
	 */
	private static ArrayList<UsageSeasonaldataset> usage_seasonal_dataset = null;
	DataEncryptDecrypt dataDecrpyt;

	/** Constructor define */
	public Usage_seasonal_data_handler(String resultparser) {
		// The prefix picks the response key; for example "GetUsage" makes the parser read
		// "GetUsageResult".
		this.resultparser = resultparser;
		usage_seasonal_dataset = new ArrayList<UsageSeasonaldataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/** Set the values into the bean class */
	public void setParserObjIntoObj(final String p_string) {
		try {
			// Input that is the literal text "null" is skipped before any JSON parsing, leaving
			// the list empty.
			if (!p_string.equalsIgnoreCase("null")) {


				// Parsing, key lookup and decryption share one Throwable catch, so a malformed
				// response is swallowed as well. If the response fails to parse, wholeresult stays
				// "", which makes the array parse throw JSONException.
				try {
					System.out.println("wholeresult : " + wholeresult);

					wholeresult = "";
					wholedata = new JSONObject(p_string);
					wholeresult = wholedata.optString(resultparser+ "Result");

					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);

					System.out.println("decrypted result length : " + wholeresult.length());

				} catch (Throwable e) {
					e.printStackTrace();
				}


				// If Decrypt threw after the key was read, wholeresult still holds the undecrypted
				// text here, and a JSON null under the key arrives as "null" and is skipped.
				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray usage_seasonal_data_array = new JSONArray(wholeresult);

					if (usage_seasonal_data_array != null
							&& usage_seasonal_data_array.length() > 0) {

						// Rows are added in server order; a non-object element throws
						// JSONException and ends the loop early.
						for (int i = 0; i < usage_seasonal_data_array.length(); i++) {

							generationObject = new UsageSeasonaldataset();

							// optString returns "" for absent keys, so weather and season fields
							// are always set, possibly to empty strings.
							if (!usage_seasonal_data_array.getJSONObject(i)
									.optString("SeasonID").toString()
									.equals(null)) {

								generationObject.setSeasonID(usage_seasonal_data_array
										.getJSONObject(i).optString("SeasonID"));
							}

							if (!usage_seasonal_data_array.getJSONObject(i)
									.optString("MonthUsageDate").toString()
									.equals(null)) {

								generationObject.setMonthUsageDate(usage_seasonal_data_array
										.getJSONObject(i).optString(
												"MonthUsageDate"));
							}

							if (!usage_seasonal_data_array.getJSONObject(i)
									.optString("UsageDate").toString()
									.equals(null)) {

								generationObject.setUsageDate(usage_seasonal_data_array
										.getJSONObject(i).optString("UsageDate"));
							}

							if (!usage_seasonal_data_array.getJSONObject(i)
									.optString("SeasonName").toString()
									.equals(null)) {

								generationObject.setSeasonName(usage_seasonal_data_array
										.getJSONObject(i)
										.optString("SeasonName"));
							}

							if (!usage_seasonal_data_array.getJSONObject(i)
									.optString("TotalValue").toString()
									.equals(null)) {

								generationObject.setTotalValue(usage_seasonal_data_array
										.getJSONObject(i).optString("TotalValue"));
							}

							if (!usage_seasonal_data_array.getJSONObject(i)
									.optString("GenerationDate").toString()
									.equals(null)) {

								generationObject.setGenerationDate(usage_seasonal_data_array
										.getJSONObject(i).optString(
												"GenerationDate"));
							}

							if (!usage_seasonal_data_array.getJSONObject(i)
									.optString("Low_fahrenheit").toString()
									.equals(null)) {

								generationObject.setLow_fahrenheit(usage_seasonal_data_array
										.getJSONObject(i).optString(
												"Low_fahrenheit"));
							}

							if (!usage_seasonal_data_array.getJSONObject(i)
									.optString("Maxhumidity").toString()
									.equals(null)) {

								generationObject.setMaxhumidity(usage_seasonal_data_array
										.getJSONObject(i).optString("Maxhumidity"));
							}

							if (!usage_seasonal_data_array.getJSONObject(i)
									.optString("High_fahrenheit").toString()
									.equals(null)) {

								generationObject.setHigh_fahrenheit(usage_seasonal_data_array
										.getJSONObject(i).optString(
												"High_fahrenheit"));
							}

							if (!usage_seasonal_data_array.getJSONObject(i)
									.optString("Minhumidity").toString()
									.equals(null)) {

								generationObject.setMinhumidity(usage_seasonal_data_array
										.getJSONObject(i).optString("Minhumidity"));
							}

							if (!usage_seasonal_data_array.getJSONObject(i)
									.optString("Icon").toString()
									.equals(null)) {

								generationObject.setIcon(usage_seasonal_data_array
										.getJSONObject(i).optString("Icon"));
							}

							if (!usage_seasonal_data_array.getJSONObject(i)
									.optString("Icon_url").toString()
									.equals(null)) {

								generationObject.setIcon_url(usage_seasonal_data_array
										.getJSONObject(i).optString("Icon_url"));
							}

							if (!usage_seasonal_data_array.getJSONObject(i)
									.optString("Avehumidity").toString()
									.equals(null)) {

								generationObject.setAvehumidity(usage_seasonal_data_array
										.getJSONObject(i).optString(
												"Avehumidity"));
							}

							if (!usage_seasonal_data_array.getJSONObject(i)
									.optString("IsWeatherEnable").toString()
									.equals(null)) {

								generationObject.setIsWeatherEnable(usage_seasonal_data_array
										.getJSONObject(i).optString("IsWeatherEnable"));
							}

							// GenerationValue, AVERAGE and HIGHEST are set only when present, so
							// rows without them keep the dataset's default instead of "".
							if (usage_seasonal_data_array.getJSONObject(i).has("GenerationValue")) {
								if(!usage_seasonal_data_array.getJSONObject(i)
										.optString("GenerationValue").toString()
										.equals(null)) {

									generationObject.setGenerationValue(usage_seasonal_data_array
											.getJSONObject(i).optString("GenerationValue"));
								}
							}

							if (usage_seasonal_data_array.getJSONObject(i).has("AVERAGE")) {
								if(!usage_seasonal_data_array.getJSONObject(i)
										.optString("AVERAGE").toString()
										.equals(null)) {

									generationObject.setAverage(usage_seasonal_data_array
											.getJSONObject(i).optString("AVERAGE"));
								}
							}

							if (usage_seasonal_data_array.getJSONObject(i).has("HIGHEST")) {
								if(!usage_seasonal_data_array.getJSONObject(i)
										.optString("HIGHEST").toString()
										.equals(null)) {

									generationObject.setHighest(usage_seasonal_data_array
											.getJSONObject(i).optString("HIGHEST"));
								}
							}

							if (!usage_seasonal_data_array.getJSONObject(i)
									.optString("AllocationValue").toString()
									.equals(null)) {

								generationObject.setAllocationValue(usage_seasonal_data_array
										.getJSONObject(i).optString("AllocationValue"));
							}

							if (!usage_seasonal_data_array.getJSONObject(i)
									.optString("HighUsage").toString()
									.equals(null)) {

								generationObject.setHighUsage(usage_seasonal_data_array
										.getJSONObject(i).optString("HighUsage"));
							}

							// Each element gets its own new object, so rows in the list never
							// share state with each other.
							usage_seasonal_dataset.add(generationObject);
						}
					}
				}
			}
		} catch (JSONException e) {
			// Only JSONException is caught here; the error is printed and the method returns with
			// the rows added so far.
			e.printStackTrace();
		}
	}

	/** Return the all data */
	public ArrayList<UsageSeasonaldataset> fetchUsage_seasonal_datalist() {
		// Returns the live shared list, not a copy, so later constructor or parse calls on any
		// instance change it.
		return usage_seasonal_dataset;
	}

}
