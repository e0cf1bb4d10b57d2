/*
 * Parses a marketing-preference response into MarketPref_dataset rows. setParserObjIntoObj
 * decrypts the "GetSetMarketingPreferenceMobResult" string with the shared key and reads the
 * "STATUS" array from the resulting object. It copies each entry's string fields into a row and
 * adds it to a static list that fetchJobsList returns. A JSONException or any other Exception
 * empties that list.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.MarketPref_dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketPrefparser  
{
	/**
	 * Static and shared across instances. Each constructor replaces it, so the clear calls below
	 * also drop rows from earlier parses on this list.
	 */
	private static ArrayList<MarketPref_dataset> jobsList = null;
	
	JSONObject wholedata =null;
	MarketPref_dataset marketprefObject = null ;
	String wholeresult = null;

		DataEncryptDecrypt dataDecrpyt ;
	
	public MarketPrefparser()
	{
		jobsList = new ArrayList<MarketPref_dataset>();
		dataDecrpyt= new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String p_string)
	{
		try {
			wholedata = new JSONObject(p_string);

			wholeresult=wholedata.optString("GetSetMarketingPreferenceMobResult");
			if (!wholeresult.equalsIgnoreCase("null"))
			{
			try {
				System.out.println("wholeresult : "+ wholeresult);
				 wholeresult = dataDecrpyt.Decrypt
						(wholeresult,
								Constant.EncryptDecryptKey);

				System.out.println("decrypted result length : "+ wholeresult.length());
			} catch (Throwable e)
			{
				// Parsing continues with the encrypted text; if that is not JSON, the object
				// constructor below throws and the list is cleared.
				e.printStackTrace();
			}
			
			if(!wholeresult.equalsIgnoreCase("null"))
				{
				// This local variable shadows the field that holds the outer response.
				JSONObject wholedata = new JSONObject(wholeresult);
					JSONArray prefArray= wholedata.getJSONArray("STATUS");
			
			if(prefArray != null && prefArray.length() > 0)
			{
				for (int i = 0; i < prefArray.length(); i++) 
				{
					marketprefObject = new MarketPref_dataset();
					
					// A missing key gives "" from optString, so the row holds an empty string.
					if(!prefArray.getJSONObject(i).optString("PreferenceId").toString().equals(null))
						marketprefObject.setPreferenceId(prefArray.getJSONObject(i).optString("PreferenceId"));
					
					if(!prefArray.getJSONObject(i).optString("PreferenceName").toString().equals(null))
						marketprefObject.setPreferenceName(prefArray.getJSONObject(i).optString("PreferenceName"));
					
					if(!prefArray.getJSONObject(i).optString("AccountNumber").toString().equals(null))
						marketprefObject.setAccountNumber(prefArray.getJSONObject(i).optString("AccountNumber"));
					
					if(!prefArray.getJSONObject(i).optString("IsEnabled").toString().equals(null))
						marketprefObject.setIsEnabled(prefArray.getJSONObject(i).optString("IsEnabled"));
					

					jobsList.add(marketprefObject);
				}
			}		
		}
		
		} 
		} catch (JSONException e) {
			// Clearing here means a JSON failure partway through the STATUS array leaves no
			// partial rows.
			jobsList.clear();
			e.printStackTrace();
		}
		catch (Exception e) {

            // Any other exception is also printed and swallowed here. Rows added before it are
            // dropped from the list.
            jobsList.clear();
            e.printStackTrace();

    }
	}
	
	public ArrayList<MarketPref_dataset> fetchJobsList()
	{
		return jobsList;
	}
}
