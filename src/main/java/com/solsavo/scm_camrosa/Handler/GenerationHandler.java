/*
 * Decodes the generated-and-expected reply into generation_dataset records, one per element of the
 * decrypted array. setParserObjIntoObj reads "GetGeneratedAndExpectedMobResult" and decrypts it
 * with Constant.EncryptDecryptKey. It copies day, reading date, unit total and weather fields into
 * each record. Records land in a static list that the constructor replaces and fetchgenerationList
 * returns, so parse before fetching.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.generation_dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenerationHandler {

	JSONObject wholedata = null;
	

	/**
	 * Static: every instance shares it, a new instance resets it, and each parse on the same list
	 * appends.
	 */
	private static ArrayList<generation_dataset> generationList=null;

	generation_dataset generationObject = null;
	
	DataEncryptDecrypt dataDecrpyt;   

	public GenerationHandler() {
		generationList = new ArrayList<generation_dataset>();
		dataDecrpyt=new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String p_string) {

		try {
			wholedata = new JSONObject(p_string);
			// A missing key gives empty text, which is not "null" and still goes on to decryption.
			String wholeresult=wholedata.optString("GetGeneratedAndExpectedMobResult");

			// Compared as text: a value reading "null", in any case, means nothing is added.
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {

					System.out.println("wholeresult : "+wholeresult);
					// If decryption throws, the error is printed and parsing stops.
					wholeresult=dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);

					System.out.println("decrypted result length : "+wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
					return;
				}
				// A decrypted text of "null" also yields no records.
				if (!wholeresult.equalsIgnoreCase("null")) { 

				// Must be a JSON array of objects; otherwise a JSONException ends the parse,
				// keeping records already added.
				JSONArray generationArray = new JSONArray(wholeresult);
					if(generationArray != null && generationArray.length() > 0)
					{
						for (int i = 0; i < generationArray.length(); i++) 
						{
							generationObject=new generation_dataset(); 
							// The seven keys up to WtypName are set on every record. When a key is
							// absent, optString gives empty text and that is stored.
							if(!generationArray.getJSONObject(i).optString("GenerationDate").toString().equals(null))
							{
								 // GenerationDate goes into the ODateOfReading field, separate
								 // from DateOfReading below.
								 generationObject.setODateOfReading(generationArray.getJSONObject(i).optString("GenerationDate")); 
							}
							if(!generationArray.getJSONObject(i).optString("DateOfReading").toString().equals(null))
							{
								 generationObject.setDateOfReading(generationArray.getJSONObject(i).optString("DateOfReading")); 
							}
							if(!generationArray.getJSONObject(i).optString("DayName").toString().equals(null))
							{
								 generationObject.setDayName(generationArray.getJSONObject(i).optString("DayName")); 
							}
							if(!generationArray.getJSONObject(i).optString("TotalUnit").toString().equals(null))
							{
								 generationObject.setTotalUnit(generationArray.getJSONObject(i).optString("TotalUnit")); 
							}
							if(!generationArray.getJSONObject(i).optString("HighTemp").toString().equals(null))
							{
								 generationObject.setHighTemp(generationArray.getJSONObject(i).optString("HighTemp")); 
							}
							if(!generationArray.getJSONObject(i).optString("Lowtemp").toString().equals(null))
							{
								 generationObject.setLowtemp(generationArray.getJSONObject(i).optString("Lowtemp")); 
							}
							if(!generationArray.getJSONObject(i).optString("WtypName").toString().equals(null))
							{
								 generationObject.setWtypName(generationArray.getJSONObject(i).optString("WtypName")); 
							}
							
							// From here on, each key is guarded by has(), so an absent weather
							// field leaves the record's value unset instead of storing empty text.
							if(generationArray.getJSONObject(i).has("High_fahrenheit") && !generationArray.getJSONObject(i).optString("High_fahrenheit").toString().equals(null))
							{
								 generationObject.setHigh_fahrenheit(generationArray.getJSONObject(i).optString("High_fahrenheit")); 
							}
							if(generationArray.getJSONObject(i).has("Low_fahrenheit") && !generationArray.getJSONObject(i).optString("Low_fahrenheit").toString().equals(null))
							{
								 generationObject.setLow_fahrenheit(generationArray.getJSONObject(i).optString("Low_fahrenheit")); 
							}
							if(generationArray.getJSONObject(i).has("Maxhumidity") && !generationArray.getJSONObject(i).optString("Maxhumidity").toString().equals(null))
							{
								 generationObject.setMaxhumidity(generationArray.getJSONObject(i).optString("Maxhumidity")); 
							}
							if(generationArray.getJSONObject(i).has("Minhumidity") && !generationArray.getJSONObject(i).optString("Minhumidity").toString().equals(null))
							{
								 generationObject.setMinhumidity(generationArray.getJSONObject(i).optString("Minhumidity")); 
							}
							if(generationArray.getJSONObject(i).has("Icon") && !generationArray.getJSONObject(i).optString("Icon").toString().equals(null))
							{
								 generationObject.setIcon(generationArray.getJSONObject(i).optString("Icon")); 
							}
							if(generationArray.getJSONObject(i).has("Icon_url") && !generationArray.getJSONObject(i).optString("Icon_url").toString().equals(null))
							{
								 generationObject.setIcon_url(generationArray.getJSONObject(i).optString("Icon_url")); 
							}
							if(generationArray.getJSONObject(i).has("Avehumidity") && !generationArray.getJSONObject(i).optString("Avehumidity").toString().equals(null))
							{
								 generationObject.setAvehumidity(generationArray.getJSONObject(i).optString("Avehumidity")); 
							}
							// Every array element yields a record, even one holding none of the
							// expected keys.
							generationList.add(generationObject);
						}
					}
			}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the shared static list itself, not a copy.
	 */
	public ArrayList<generation_dataset> fetchgenerationList() {

		return generationList;
	}
}
