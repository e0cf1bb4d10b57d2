/*
 * Turns a billing-configuration response into two JSON arrays. setParserObjIntoObj decrypts the
 * "MobConfigureBillingResult" string with the shared key and stores its "ConfigureBillingList" and
 * "PaymentValues" arrays in fields, which the two fetch methods return. Callers must parse first;
 * otherwise both fetch methods return null.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HideShowparser {
	
	
	JSONArray hideshowArray = null;
	JSONArray paymentArray = null;
	JSONObject wholedata =null;
	JSONObject hidshowObject = null;
	
	DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt ();
	
	

	public void setParserObjIntoObj(String p_string)
	{
		try {
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("MobConfigureBillingResult");
			if (!wholeresult.equalsIgnoreCase("null"))
			{
			try {
				System.out.println("wholeresult : " + wholeresult);
				wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
				System.out.println("decrypted result length : " + wholeresult.length());
			} catch (Throwable e) {
				e.printStackTrace();
				// If decryption fails, every field keeps its earlier value, so the fetch methods
				// return the previous arrays or null.
				return;
			}

			if (!wholeresult.equalsIgnoreCase("null"))
			{
			hidshowObject = new JSONObject(wholeresult);
			hideshowArray = hidshowObject.getJSONArray("ConfigureBillingList");
			// If this key is missing, the JSONException leaves hideshowArray already replaced but
			// paymentArray unchanged.
			paymentArray = hidshowObject.getJSONArray("PaymentValues");
			}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	
			public JSONArray fetchJobsList()
			{
				return hideshowArray;
			}


	public JSONArray fetchpaymentArray()
			{
				return paymentArray;
			}
	
	
}
