/*
 * Turns the raw AddPromotionCategoryMobResult reply into module rows. The result string is read
 * from the reply object, logged, decrypted with Constant.EncryptDecryptKey and parsed as an array.
 * Each element becomes one Efficiency_Module_Dataset appended to jobsList, which fetchJobsList
 * returns.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.Efficiency_Module_Dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads AddPromotionCategoryMobResult: [ {CategoryId, CategoryName} ]
 * <p>
 * Parses the energy efficiency modules (promotion categories) into Efficiency_Module_Dataset
 * rows, one per array element. Call setParserObjIntoObj first, then fetchJobsList.
 */
public class Efficiency_Modules_Parser {

	/**
	 * Filled only by setParserObjIntoObj and never cleared, so calling it twice gives the rows of
	 * both replies.
	 */
	private ArrayList<Efficiency_Module_Dataset> jobsList = null;
	JSONObject wholedata = null;
	Efficiency_Module_Dataset moduleObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public Efficiency_Modules_Parser() {
		jobsList = new ArrayList<Efficiency_Module_Dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * Takes the raw reply. A JSONException is printed, and rows added before it stay.
	 */
	public void setParserObjIntoObj(String p_string) {
		try {
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("AddPromotionCategoryMobResult");
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					// Prints the whole encrypted result to standard output before decrypting it;
					// only the length of the decrypted text is printed after.
					System.out.println("wholeresult : " + wholeresult);
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : " + wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray moduleArray = new JSONArray(wholeresult);
					for (int i = 0; i < moduleArray.length(); i++) {
						moduleObject = new Efficiency_Module_Dataset();
						// CategoryId and CategoryName are kept as text; a missing key gives an
						// empty string rather than an exception.
						moduleObject.setCategoryId(moduleArray.getJSONObject(i)
								.optString("CategoryId"));
						moduleObject.setCategoryName(moduleArray.getJSONObject(i)
								.optString("CategoryName"));
						jobsList.add(moduleObject);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<Efficiency_Module_Dataset> fetchJobsList() {
		return jobsList;
	}
}
