/*
 * Parses a seasonal net-usage response into NetUsageSeasonaldataset rows. The constructor stores a
 * key prefix and empties the static list. setParserObjIntoObj looks up prefix + "Result" in the
 * response JSON, decrypts that value, parses it as a JSON array and adds one row per element. It
 * copies MonthUsageDate, Year, AVERAGE and HIGHEST only when the element has them.
 * fetchUsage_seasonal_datalist then returns the list, which every instance shares.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.NetUsageSeasonaldataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetUsage_seasonal_data_handler {

	/**
	 * Static, so a handler constructed later replaces the list seen through every instance.
	 */
	private static ArrayList<NetUsageSeasonaldataset> netusage_seasonal_dataset=null;
	
	NetUsageSeasonaldataset generationObject=null;
	
	String resultparser="";
	/**
	 * Kept between calls, so the print in the parse shows the previous call's value before it is
	 * reset.
	 */
	String wholeresult="";
	JSONObject wholedata=null;
	DataEncryptDecrypt dataDecrpyt;
	
	/**
	 * resultparser picks the response key. For example, the prefix "GetSeasonUsage" makes the
	 * parse read "GetSeasonUsageResult".
	 */
	public NetUsage_seasonal_data_handler(String resultparser) 
	{
		this.resultparser=resultparser;
		netusage_seasonal_dataset = new ArrayList<NetUsageSeasonaldataset>();
	
		dataDecrpyt = new DataEncryptDecrypt();
	
	}

	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			// A response that is the word null, in any case, adds no rows.
			if(!p_string.equalsIgnoreCase("null"))
			{
				
			/** Decrypt the encrypted string **/
				try {
					System.out.println("wholeresult : "+wholeresult);
					// Parsing, key lookup and decryption share one catch. If the response fails to
					// parse, wholeresult stays "", which then fails as
					// a JSONArray and ends parsing.
					wholeresult="";
					wholedata=new JSONObject(p_string);
				 wholeresult=wholedata.optString(resultparser+"Result");
					// If decryption throws, wholeresult keeps the encrypted value from the lookup,
					// and that value goes on to the JSONArray parse.
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : "+wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
				}           
				
					if(!wholeresult.equalsIgnoreCase("null"))
					{
						// Throws JSONException for text that is not an array. The catch below then
						// ends the parse with the list left empty.
						JSONArray usage_seasonal_data_array = new  JSONArray(wholeresult);
						
						if(usage_seasonal_data_array!=null && usage_seasonal_data_array.length()>0)
						{
							for(int i=0;i<usage_seasonal_data_array.length();i++)
							{
								generationObject = new NetUsageSeasonaldataset();
								
								// These five fields are copied with optString, so missing keys
								// store empty strings.
								if(!usage_seasonal_data_array.getJSONObject(i).optString("SeasonID").toString().equals(null))
								{
									generationObject.setSeasonID(usage_seasonal_data_array.getJSONObject(i).optString("SeasonID"));
								}
								if(!usage_seasonal_data_array.getJSONObject(i).optString("UsageValue").toString().equals(null))
								{
									generationObject.setUsageValue(usage_seasonal_data_array.getJSONObject(i).optString("UsageValue"));
								}
								if(!usage_seasonal_data_array.getJSONObject(i).optString("SeasonName").toString().equals(null))
								{
									generationObject.setSeasonName(usage_seasonal_data_array.getJSONObject(i).optString("SeasonName"));
								}
								if(!usage_seasonal_data_array.getJSONObject(i).optString("GenerationDate").toString().equals(null))
								{
									generationObject.setGenerationDate(usage_seasonal_data_array.getJSONObject(i).optString("GenerationDate"));
								}
								if(!usage_seasonal_data_array.getJSONObject(i).optString("GenerationValue").toString().equals(null))
								{
									generationObject.setGenerationValue(usage_seasonal_data_array.getJSONObject(i).optString("GenerationValue"));
								}
								
								// The remaining four keys are optional: has() skips each absent
								// one, and its setter is never called for that row.
								if(usage_seasonal_data_array.getJSONObject(i).has("MonthUsageDate"))
								{
									if(!usage_seasonal_data_array.getJSONObject(i).optString("MonthUsageDate").toString().equals(null))
									{
										generationObject.setMonthUsageDate(usage_seasonal_data_array.getJSONObject(i).optString("MonthUsageDate"));
									}
								}
								if(usage_seasonal_data_array.getJSONObject(i).has("Year"))
								{
									if(!usage_seasonal_data_array.getJSONObject(i).optString("Year").toString().equals(null))
									{
										generationObject.setYear(usage_seasonal_data_array.getJSONObject(i).optString("Year"));
									}
								}
								if(usage_seasonal_data_array.getJSONObject(i).has("AVERAGE"))
								{
									if(!usage_seasonal_data_array.getJSONObject(i).optString("AVERAGE").toString().equals(null))
									{
										generationObject.setAverage(usage_seasonal_data_array.getJSONObject(i).optString("AVERAGE"));
									}
								}
								if(usage_seasonal_data_array.getJSONObject(i).has("HIGHEST"))
								{
									if(!usage_seasonal_data_array.getJSONObject(i).optString("HIGHEST").toString().equals(null))
									{
										generationObject.setHighest(usage_seasonal_data_array.getJSONObject(i).optString("HIGHEST"));
									}
								}
								
								
								// Each element becomes one row, in array order.
								netusage_seasonal_dataset.add(generationObject);

							}
						}
					   
					}
			}
		}catch (JSONException e) {
			// Rows added before a failing element stay in the list.
			e.printStackTrace();
		}

	}

	
	/**
	 * Returns the shared static list itself, not a copy.
	 */
	public ArrayList<NetUsageSeasonaldataset> fetchUsage_seasonal_datalist()
	{
		return netusage_seasonal_dataset;
	}
}
