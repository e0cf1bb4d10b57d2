package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.CustomDashBoardorderDetail_Dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads CustomerDashBoardorderDetailMobResult: [ {Order (module ids, e.g. "1,2,3,4,5,6,7,8,11"),
 * CityName, Avg_fahrenheit, High_fahrenheit, Low_fahrenheit, Icon} ]
 * <p>
 * Parses the dashboard module order and the weather of the account's city into
 * CustomDashBoardorderDetail_Dataset rows, returned by setParserObjIntoObj.
 */
public class CustomerDashBoardorderDetail_Handler {

	JSONObject wholedata = null;
	CustomDashBoardorderDetail_Dataset orderdetailObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public CustomerDashBoardorderDetail_Handler() {
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * Takes the raw reply and returns the rows read. A JSONException is printed, and rows added
	 * before it are returned.
	 */
	public ArrayList<CustomDashBoardorderDetail_Dataset> setParserObjIntoObj(String p_string) {
		ArrayList<CustomDashBoardorderDetail_Dataset> jobsList = new ArrayList<CustomDashBoardorderDetail_Dataset>();
		try {
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("CustomerDashBoardorderDetailMobResult");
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
					JSONArray orderArray = new JSONArray(wholeresult);
					for (int i = 0; i < orderArray.length(); i++) {
						JSONObject row = orderArray.getJSONObject(i);
						orderdetailObject = new CustomDashBoardorderDetail_Dataset();
						orderdetailObject.setOrder(row.optString("Order"));
						orderdetailObject.setCityName(row.optString("CityName"));
						orderdetailObject.setAvg_fahrenheit(row.optString("Avg_fahrenheit"));
						orderdetailObject.setHigh_fahrenheit(row.optString("High_fahrenheit"));
						orderdetailObject.setLow_fahrenheit(row.optString("Low_fahrenheit"));
						orderdetailObject.setIcon(row.optString("Icon"));
						jobsList.add(orderdetailObject);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jobsList;
	}
}
