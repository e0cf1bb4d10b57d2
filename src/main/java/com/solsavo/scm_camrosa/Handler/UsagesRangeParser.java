/*
 * Decodes an encrypted range response into a list of UsagesRangeDataset records, each holding
 * numeric low and high bounds plus RangeMode and Type text. The constructor's method name picks
 * the response key: for GetUsageGenerationMob, the parser reads GetUsageGenerationMobResult. That
 * text is decrypted with the key from Constant and parsed as a JSON array, with one record per
 * element. The list is static and replaced by each constructor call.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.UsagesRangeDataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsagesRangeParser {

	private static ArrayList<UsagesRangeDataset> usagerangeList = null;
	JSONObject wholedata = null;
	JSONArray usagesrangeArray = null,allrangeArray=null;
	UsagesRangeDataset usagesrangeObject = null;
	String Methodname = "";
	DataEncryptDecrypt dataDecrpyt;

	public UsagesRangeParser(String methodname) {

		Methodname = methodname;
		dataDecrpyt = new DataEncryptDecrypt();
		usagerangeList = new ArrayList<UsagesRangeDataset>();
	}

	public void setParserObjIntoObj(String p_string) {
		try {
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString(Methodname + "Result");
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : " + wholeresult);
					// If decryption throws, the error is only printed, and nothing is parsed.
					wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : " + wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
					return;
				}

				JSONArray usagesrangeArray = new JSONArray(wholeresult);

				if (usagesrangeArray != null) {

					for (int i = 0; i < usagesrangeArray.length(); i++) {

						usagesrangeObject = new UsagesRangeDataset();

						// MiddleRange is stored as the high range
						if (!usagesrangeArray.getJSONObject(i).optString("MiddleRange").toString()
								.equals(null)) {
							// Empty text, which optString also gives for a missing key, becomes
							// 0.00. Otherwise getDouble converts the value: 12.5 or "12.5" both
							// give 12.5. A non-numeric value throws JSONException, which ends the
							// loop and keeps the earlier records.
							if (usagesrangeArray.getJSONObject(i).optString("MiddleRange").toString().equalsIgnoreCase(""))
							{
								usagesrangeObject.setHighRange(0.00);
							}
							else
							{
								usagesrangeObject.setHighRange(usagesrangeArray.getJSONObject(i).getDouble("MiddleRange"));
							}
						}
							if (!usagesrangeArray.getJSONObject(i).optString("LowRange").toString()
									.equals(null)) {

								// LowRange follows the same rule: empty or missing becomes 0.00,
								// and anything else must convert to a number.
								if (usagesrangeArray.getJSONObject(i).optString("LowRange").toString().equalsIgnoreCase(""))
								{
									usagesrangeObject.setLowRange(0.00);
								}
								else {

									usagesrangeObject.setLowRange(usagesrangeArray.getJSONObject(i).getDouble("LowRange"));
								}



							}
																		
						// String.equals(null) is false, so RangeMode and Type are always set, as
						// empty text when the key is missing.
						if (!usagesrangeArray.getJSONObject(i).optString("RangeMode").toString().equals(null)) {
							usagesrangeObject.setRangeMode(usagesrangeArray.getJSONObject(i).optString("RangeMode"));
						}					
						if (!usagesrangeArray.getJSONObject(i).optString("Type").toString().equals(null)) {
							usagesrangeObject.setType(usagesrangeArray.getJSONObject(i).optString("Type"));
						}				
											
						usagerangeList.add(usagesrangeObject);
					}					

				}
				

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the shared static list created by the latest constructor call.
	 */
	public ArrayList<UsagesRangeDataset> fetchusagerangeList() {
		return usagerangeList;
	}

}
