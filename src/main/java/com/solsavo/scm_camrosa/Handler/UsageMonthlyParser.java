/*
 * Turns an encrypted server response into a list of monthly usage rows. setParserObjIntoObj reads
 * the string stored under the key made from the constructor's prefix plus "Result", decrypts it
 * with the shared key, and parses the plain text as a JSON array of row objects. Each array
 * element becomes one UsageMonthlydataset appended to a static list, which fetchJobsList hands
 * back. The constructor must run first, because it creates that list and the decryptor. Parse
 * failures are printed and stop the method quietly, with no error raised to the caller.
 */
package com.solsavo.scm_camrosa.Handler;

import android.util.Log;

import com.solsavo.scm_camrosa.dataset.UsageMonthlydataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsageMonthlyParser {

	/**
	 * Static, so it is shared by every instance; each constructor call swaps in a new empty list
	 * for all of them.
	 */
	private static ArrayList<UsageMonthlydataset> jobsList = null;
	JSONObject wholedata = null;
	JSONArray UsageArray = null;
	UsageMonthlydataset UsageObject = null;
	String Resultparser = "" ;
	DataEncryptDecrypt dataDecrpyt;

	public UsageMonthlyParser(String resultparser) {

		Resultparser = resultparser;
		jobsList = new ArrayList<UsageMonthlydataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String p_string) {

		try {

			wholedata = new JSONObject(p_string);
			// The key is the constructor prefix plus "Result", so a prefix of "GetUsage" reads
			// "GetUsageResult".
			String wholeresult = wholedata.optString(Resultparser + "Result");
			// A JSON null or the text "null" under the key comes back as the string "null", which
			// skips parsing and leaves the list empty.
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : " + wholeresult);

					// If Decrypt throws, the error is only printed and wholeresult keeps the
					// undecrypted text for the array parse below.
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);

					System.out.println("decrypted result length : " + wholeresult.length());

				} catch (Throwable e) {
					e.printStackTrace();
				}

				JSONArray UsageArray = new JSONArray(wholeresult);

				if (UsageArray != null && UsageArray.length() > 0) {

					// getJSONObject throws JSONException for an element that is not an object,
					// which ends the loop with the rows added so far kept in the list.
					for (int i = 0; i < UsageArray.length(); i++) {
						UsageObject = new UsageMonthlydataset();
						// optString returns "" for a missing key, so an absent field is stored as
						// an empty string.
						if (!UsageArray.getJSONObject(i).optString("Month")
								.toString().equals(null)) {
							UsageObject.setMonth(UsageArray.getJSONObject(i)
									.optString("Month"));
						}

						if (!UsageArray.getJSONObject(i).optString("Year")
								.toString().equals(null)) {
							UsageObject.setYear(UsageArray.getJSONObject(i)
									.optString("Year"));
						}

						if (!UsageArray.getJSONObject(i).optString("TotalValue")
								.toString().equals(null)) {
							UsageObject.setTotalValue(UsageArray.getJSONObject(i)
									.optString("TotalValue"));
						}

						// AVERAGE and HIGHEST are set only when the key exists, so rows without
						// them keep the dataset's default value.
						if (UsageArray.getJSONObject(i).has("AVERAGE")) {
							if(!UsageArray.getJSONObject(i).optString("AVERAGE")
									.toString().equals(null)) {
								UsageObject.setAverage(UsageArray.getJSONObject(i)
										.optString("AVERAGE"));

							}

						}
						if (UsageArray.getJSONObject(i).has("HIGHEST")) {
							if (!UsageArray.getJSONObject(i).optString("HIGHEST")
									.toString().equals(null)) {
								UsageObject.setHighest(UsageArray.getJSONObject(i)
										.optString("HIGHEST"));

							}
						}

						if (!UsageArray.getJSONObject(i)
								.optString("AllocationValue").toString()
								.equals(null)) {
							UsageObject.setAllocationValue(UsageArray
									.getJSONObject(i).optString(
											"AllocationValue"));
						}

						if (!UsageArray.getJSONObject(i).optString("HighUsage")
								.toString().equals(null)) {
							UsageObject.setHighUsage(UsageArray.getJSONObject(i)
									.optString("HighUsage"));
						}



						Log.e("@@@@@", UsageObject.getTotalValue()+" | ");
						jobsList.add(UsageObject);
					}
				}
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	/** Return the all data */
	public ArrayList<UsageMonthlydataset> fetchJobsList() {
		// Returns the live shared list, not a copy, so later parses by any instance change what
		// the caller holds.
		return jobsList;
	}

}
