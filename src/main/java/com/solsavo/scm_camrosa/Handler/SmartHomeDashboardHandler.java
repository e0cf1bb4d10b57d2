/*
 * Decrypts the GetAppliancesResult field of a response and turns its JSON array into
 * SmartHomeDataset objects, each with an active flag, id, name and URL. Results collect in a
 * static list that the constructor replaces and fetchJobsList returns, so callers construct,
 * parse, then fetch.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.SmartHomeDataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartHomeDashboardHandler {


	JSONObject wholedata=null;
	JSONArray smarthomeArray=null;
	SmartHomeDataset smarthomeObject=null;
	/**
	 * Static and shared by all instances; only the constructor resets it.
	 */
	private static ArrayList<SmartHomeDataset> jobsList = null;
	DataEncryptDecrypt dataDecrpyt;

	public SmartHomeDashboardHandler() 
	{

		jobsList=new ArrayList<SmartHomeDataset>();
		dataDecrpyt=new DataEncryptDecrypt();
	}	
	public void setParserObjIntoObj(String p_string)
	{
		try 
		{
			wholedata=new JSONObject(p_string);

			String wholeresult=wholedata.optString("GetAppliancesResult");
			if(!wholeresult.equalsIgnoreCase("null"))
			{
				try {
					System.out.println("wholeresult : "+wholeresult);
					wholeresult = dataDecrpyt.Decrypt(wholeresult,Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : "+wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
					return;
				}
				if(!wholeresult.equalsIgnoreCase("null"))
				{
					JSONArray smarthomeArray=new JSONArray(wholeresult);

					if(smarthomeArray!=null&&smarthomeArray.length()>0)
					{
						for (int i = 0; i < smarthomeArray.length(); i++) 
						{

							smarthomeObject=new SmartHomeDataset();

							// getBoolean accepts true/false or the strings "true"/"false". A
							// missing key or any other value leaves IsActive unset.
							if(smarthomeArray.getJSONObject(i).optString("IsActive").equalsIgnoreCase("true")||smarthomeArray.getJSONObject(i).optString("IsActive").equalsIgnoreCase("false")){
								// Example: "IsActive": true gives 1. "IsActive": "FALSE" passes
								// the check above, getBoolean reads it as false, and it gives 0.
								if(smarthomeArray.getJSONObject(i).getBoolean("IsActive")==true){
									smarthomeObject.setIsActive(1);
								}else if(smarthomeArray.getJSONObject(i).getBoolean("IsActive")==false){
									smarthomeObject.setIsActive(0);
								}	
							}


							// optString never returns null, so these three setters always run,
							// storing an empty string for a missing key.
							if(!smarthomeArray.getJSONObject(i).optString("SmartApplianceId").toString().equals(null))
								smarthomeObject.setSmartApplianceId(smarthomeArray.getJSONObject(i).optString("SmartApplianceId"));

							if(!smarthomeArray.getJSONObject(i).optString("SmartApplianceName").toString().equals(null))
								smarthomeObject.setSmartApplianceName(smarthomeArray.getJSONObject(i).optString("SmartApplianceName"));
							if(!smarthomeArray.getJSONObject(i).optString("URL").toString().equals(null))
								smarthomeObject.setURl(smarthomeArray.getJSONObject(i).optString("URL"));
							
							// Each element is appended even when IsActive was left unset.
							jobsList.add(smarthomeObject);
							

						}
					}
				}
			}
		} catch (JSONException e) {
			// Prints the JSONException and returns; elements added before the failure stay in
			// jobsList.
			e.printStackTrace();
		}
	}
	public ArrayList<SmartHomeDataset> fetchJobsList()
	{
		return jobsList;
	}
}
