/*
 * Turns a server reply that carries encrypted daily net usage and generation readings into a list
 * of NetUsagesDailydataset entries. A caller makes one parser, passes the raw reply to
 * setParserObjIntoObj, then reads the gathered entries through fetchJobsList. The reply's
 * GetNetUsageGenerationMobResult string is decrypted with Constant.EncryptDecryptKey, and the
 * plain text is read as a JSON array in which each element becomes one entry, in array order.
 * Usage fields are copied for every element, while weather and statistics fields are copied only
 * when their key is present. JSON and decryption errors are printed and end the parse.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.NetUsagesDailydataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetUsagesDailyparser {
	
	JSONObject wholedata = null;
	JSONArray UsageArray = null;
	/**
	 * Each loop pass replaces this with a new object, so every list entry is its own object; after
	 * a parse it still points at the last entry added.
	 */
	NetUsagesDailydataset UsageObject = null;
	/**
	 * This list belongs to each instance. Each parse
	 * appends to it, so two parses with one parser keep both results.
	 */
	private ArrayList<NetUsagesDailydataset> jobsList = null;
	
	
	DataEncryptDecrypt dataDecrpyt;
	
	    /**
	     * The result list and the decryptor are created once here, so every parse on this instance
	     * shares both.
	     */
	    public NetUsagesDailyparser()
	    {
	    	jobsList = new ArrayList<NetUsagesDailydataset>();
	    	
	    	dataDecrpyt=new DataEncryptDecrypt();
	    }
	    /**
	     * Expects the whole reply as JSON object text; other text throws JSONException, which is
	     * printed, and the list is left as it was.
	     */
	    public void setParserObjIntoObj(String p_string)
	    {
			try {
				
				this.wholedata = new JSONObject(p_string);
				
				 // An absent key gives an empty string, which is not skipped here and goes on to
				 // decryption; only a value reading "null" in any letter case skips the rest.
				 String wholeresult = wholedata.optString("GetNetUsageGenerationMobResult");
				 if(!wholeresult.equalsIgnoreCase("null")){
					 // If decryption throws, the error is printed and nothing is parsed.
					 try {
							System.out.println("wholeresult : "+wholeresult);
							wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
							System.out.println("decrypted result length : "+wholeresult.length());
							}
						catch(Throwable t)
						{
							t.printStackTrace();
							return;
						}
					 // The decrypted text must be a JSON array; any other text throws
					 // JSONException and no entry is added.
					 JSONArray UsageArray = new JSONArray(wholeresult);
					
						if(UsageArray!=null && UsageArray.length()>0)
						{   
							for (int i = 0; i < UsageArray.length(); i++) 
							{
								
								UsageObject = new NetUsagesDailydataset();
								
								// optString returns "" for a missing key, so an element without
								// UsageDate, UsageValue or GenerationValue passes "" to the setter
								// rather than null.
								if(!UsageArray.getJSONObject(i).optString("UsageDate").toString().equals(null))
								{
									UsageObject.setDateOfReading(UsageArray.getJSONObject(i).optString("UsageDate"));
									
								}
								if(!UsageArray.getJSONObject(i).optString("UsageValue").toString().equals(null))
								{
									UsageObject.setUsage(UsageArray.getJSONObject(i).optString("UsageValue"));	
									
								}
								if(!UsageArray.getJSONObject(i).optString("GenerationValue").toString().equals(null))
								{
									UsageObject.setGeneration(UsageArray.getJSONObject(i).optString("GenerationValue"));
								}
		 						
		 						// From here on a field is copied only when its key exists;
		 						// otherwise the setter is not called and the entry keeps the
		 						// dataset's own default.
		 						if(UsageArray.getJSONObject(i).has("Low_fahrenheit"))
								{
		 							if(!UsageArray.getJSONObject(i).optString("Low_fahrenheit").toString().equals(null))
		 							{	
		 								UsageObject.setLow_fahrenheit(UsageArray.getJSONObject(i).optString("Low_fahrenheit"));
		 							}	
								}
		 						
		 						if(UsageArray.getJSONObject(i).has("Maxhumidity"))
								{
		 							if(!UsageArray.getJSONObject(i).optString("Maxhumidity").toString().equals(null))
		 							{	
		 								UsageObject.setMaxhumidity(UsageArray.getJSONObject(i).optString("Maxhumidity"));
		 							}	
								}
		 						
		 						if(UsageArray.getJSONObject(i).has("High_fahrenheit"))
								{
		 							if(!UsageArray.getJSONObject(i).optString("High_fahrenheit").toString().equals(null))
		 							{	
		 								UsageObject.setHigh_fahrenheit(UsageArray.getJSONObject(i).optString("High_fahrenheit"));
		 							}	
								}
		 						
		 						if(UsageArray.getJSONObject(i).has("Minhumidity"))
								{
		 							if(!UsageArray.getJSONObject(i).optString("Minhumidity").toString().equals(null))
		 							{	
		 								UsageObject.setMinhumidity(UsageArray.getJSONObject(i).optString("Minhumidity"));
		 							}	
								}
		 						
		 						if(UsageArray.getJSONObject(i).has("Icon"))
								{
		 							if(!UsageArray.getJSONObject(i).optString("Icon").toString().equals(null))
		 							{	
		 								UsageObject.setIcon(UsageArray.getJSONObject(i).optString("Icon"));
		 							}	
								}
		 						
		 						if(UsageArray.getJSONObject(i).has("Icon_url"))
								{
		 							if(!UsageArray.getJSONObject(i).optString("Icon_url").toString().equals(null))
		 							{	
		 								UsageObject.setIcon_url(UsageArray.getJSONObject(i).optString("Icon_url"));
		 							}	
								}
		 						
		 						
		 						if(UsageArray.getJSONObject(i).has("Avehumidity"))
								{
		 							if(!UsageArray.getJSONObject(i).optString("Avehumidity").toString().equals(null))
		 							{	
		 								UsageObject.setAvehumidity(UsageArray.getJSONObject(i).optString("Avehumidity"));
		 							}	
								}
		 						
		 						if(UsageArray.getJSONObject(i).has("IsWeatherEnable"))
								{
		 							if(!UsageArray.getJSONObject(i).optString("IsWeatherEnable").toString().equals(null))
		 							{	
		 								UsageObject.setIsWeatherEnable(UsageArray.getJSONObject(i).optString("IsWeatherEnable"));
		 							}	
								}
		 						
		 						if(UsageArray.getJSONObject(i).has("AVERAGE") )
		 						{
		 							if(!UsageArray.getJSONObject(i).optString("AVERAGE").toString().equals(null))
		 							{
		 								
		 								UsageObject.setAverage(UsageArray.getJSONObject(i).optString("AVERAGE"));
		 							}
		 						}
		 						if(UsageArray.getJSONObject(i).has("HIGHEST") )
		 						{
		 							if(!UsageArray.getJSONObject(i).optString("HIGHEST").toString().equals(null))
		 							{
		 								
		 								UsageObject.setHighest(UsageArray.getJSONObject(i).optString("HIGHEST"));
		 							}
		 						}
		 						 
								// If element i is not a JSON object, getJSONObject throws, the
								// catch ends the parse, and entries 0 to i-1 stay; with three
								// elements and a bad third one, two entries remain.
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
	     * Returns the parser's own list, not a copy, so a later parse on this instance also grows
	     * the list a caller already holds.
	     */
	    public ArrayList<NetUsagesDailydataset> fetchJobsList()
	    {
	           return jobsList;
	    }
	    
	    

}
