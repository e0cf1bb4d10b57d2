/*
 * Turns a server reply that carries encrypted monthly net usage readings into
 * NetUsagesMonthlydataset entries, which fetchJobsList returns after setParserObjIntoObj has run.
 * The GetNetUsageGenerationMobResult string is decrypted with Constant.EncryptDecryptKey and read
 * as a JSON array, and each element gives one entry with month, year, usage and generation.
 * AVERAGE and HIGHEST are copied only when present, and JSON errors are printed and end the parse.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.NetUsagesMonthlydataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetUsagesMonthlyparser {
	JSONObject wholedata = null;
	JSONArray UsageArray = null;
	/**
	 * Reassigned to a new object for each element, so every list entry is separate.
	 */
	NetUsagesMonthlydataset UsageObject = null;
	/**
	 * This list belongs to each instance, and repeated parses on
	 * one instance accumulate.
	 */
	private ArrayList<NetUsagesMonthlydataset> jobsList = null;
	
	
	DataEncryptDecrypt dataDecrpyt;
	
	    public NetUsagesMonthlyparser()
	    {
	    	jobsList = new ArrayList<NetUsagesMonthlydataset>();
	    	
	    	dataDecrpyt=new DataEncryptDecrypt();
	    }
	    public void setParserObjIntoObj(String p_string)
	    {
			try {
				
				this.wholedata = new JSONObject(p_string);
				 
				 // An absent key gives "", which still reaches decryption; only "null" in any
				 // letter case skips parsing.
				 String wholeresult = wholedata.optString("GetNetUsageGenerationMobResult");
				 
				 if(!wholeresult.equalsIgnoreCase("null")){
					 try {
							System.out.println("wholeresult : "+wholeresult);
							// If decryption throws, the error is printed and no entries are added.
							wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
							System.out.println("decrypted result length : "+wholeresult.length());
							}
						catch(Throwable t)
						{
							t.printStackTrace();
							return;
						}
					 JSONArray UsageArray = new JSONArray(wholeresult);
					
						if(UsageArray!=null && UsageArray.length()>0)
						{   
							for (int i = 0; i < UsageArray.length(); i++) 
							{
								
								UsageObject = new NetUsagesMonthlydataset();
								
								// Month and Year stay the strings the server sent; a missing key
								// gives "" through optString.
								if(!UsageArray.getJSONObject(i).optString("Month").toString().equals(null))
	 		 						{
	 			 						UsageObject.setMonth(UsageArray.getJSONObject(i).optString("Month"));
	 		 							
	 		 						}
	 		 					if(!UsageArray.getJSONObject(i).optString("Year").toString().equals(null))
	 		 						{
	 			 						UsageObject.setYear(UsageArray.getJSONObject(i).optString("Year"));
	 		 							
	 		 						}
	 		 					if(!UsageArray.getJSONObject(i).optString("UsageValue").toString().equals(null))
	 		 						{
	 		 						UsageObject.setUsage(UsageArray.getJSONObject(i).optString("UsageValue"));	
	 		 							
	 		 						}
	 		 					// Generation falls back to "0" only when the key is absent: an
	 		 					// element without GenerationValue gets "0", while one holding
	 		 					// "GenerationValue":"" keeps the empty string.
	 		 					if(UsageArray.getJSONObject(i).has("GenerationValue"))
	 		 						{
	 			 						UsageObject.setGeneration(UsageArray.getJSONObject(i).optString("GenerationValue"));
	 		 						}
	 		 					else{
	 		 						UsageObject.setGeneration("0");
	 		 					}
	 		 					if(UsageArray.getJSONObject(i).has("AVERAGE"))
	 	 						{
	 			 						if(!UsageArray.getJSONObject(i).optString("AVERAGE").toString().equals(null))
	 			 						{
	 			 							UsageObject.setAverage(UsageArray.getJSONObject(i).optString("AVERAGE"));
	 			 						}
	 	 						}
	 	 						if(UsageArray.getJSONObject(i).has("HIGHEST"))
	 	 						{
	 			 						if(!UsageArray.getJSONObject(i).optString("HIGHEST").toString().equals(null))
	 			 						{
	 			 							UsageObject.setHighest(UsageArray.getJSONObject(i).optString("HIGHEST"));
	 			 						}
	 	 						}
								// A bad element makes getJSONObject throw, and entries built
								// before it stay in the list.
								jobsList.add(UsageObject);
	 
	 						}
						}
						 
					} 
				
				
			} 
			catch (JSONException e)
			{

				e.printStackTrace();

			}
	    }
	    /**
	     * Returns the live list, not a copy, so later parses on this instance grow it too.
	     */
	    public ArrayList<NetUsagesMonthlydataset> fetchJobsList()
	    {
	           return jobsList;
	    }
}
