/*
 * Parses a plain JSON array of location search results into two parallel lists of Footprintdataset
 * records. The first pass builds a full detail record per element. A second pass builds a record
 * holding only Locationtype for each element, so the two lists match in length and order. Both
 * lists are static and replaced by the constructor; the fetch methods return them after parsing.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.Footprintdataset;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Footprint_Search_Parser {

	JSONObject wholedata = null;


	/**
	 * Static and shared by all instances: the constructor swaps in empty lists, and each parse
	 * appends to them.
	 */
	private static ArrayList<Footprintdataset> footprintdropdwonList=null;
	private static ArrayList<Footprintdataset> detailList=null;

	Footprintdataset MessageObject = null;
	DataEncryptDecrypt dataDecrpyt;

	GlobalAccess globalvariables;

	public Footprint_Search_Parser() {
		footprintdropdwonList = new ArrayList<Footprintdataset>();
		detailList= new ArrayList<Footprintdataset>();
		dataDecrpyt=new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String p_string) {

		try {
			// p_string must not be null, since equalsIgnoreCase is called on it; the text "null",
			// in any case, produces no entries.
			if (!p_string.equalsIgnoreCase("null")) {
				JSONArray searchfootprintArray=new JSONArray(p_string);
				if (searchfootprintArray != null) {
					for (int i = 0; i < searchfootprintArray.length(); i++) {
						MessageObject = new Footprintdataset();
						// optString gives empty text for a missing key, so every field is set on
						// each record, as empty text when absent.
						if (!searchfootprintArray.getJSONObject(i).optString("Name").toString().equals(null))
						{
							MessageObject.setName(searchfootprintArray.getJSONObject(i).optString("Name"));
						}
						if (!searchfootprintArray.getJSONObject(i).optString("Locationtype").toString().equals(null))
						{
							MessageObject.setLocationtype(searchfootprintArray.getJSONObject(i).optString("Locationtype"));
						}
						if (!searchfootprintArray.getJSONObject(i).optString("Rating").toString().equals(null))
						{
							MessageObject.setRating(searchfootprintArray.getJSONObject(i).optString("Rating"));	
						}
						if (!searchfootprintArray.getJSONObject(i).optString("Longitude").toString().equals(null))
						{
							MessageObject.setLongitude(searchfootprintArray.getJSONObject(i).optString("Longitude"));	
						}
						if (!searchfootprintArray.getJSONObject(i).optString("Latitude").toString().equals(null))
						{
							MessageObject.setLatitude(searchfootprintArray.getJSONObject(i).optString("Latitude"));	
						}
						if (!searchfootprintArray.getJSONObject(i).optString("FpTitle").toString().equals(null))
						{
							MessageObject.setFpTitle(searchfootprintArray.getJSONObject(i).optString("FpTitle"));  

						}
						if (!searchfootprintArray.getJSONObject(i).optString("FpSubtitle").toString().equals(null))
						{
							MessageObject.setFpSubTitle(searchfootprintArray.getJSONObject(i).optString("FpSubtitle"));  
						}
						// A missing or non-numeric Distance is stored as received, unformatted.
						if (!searchfootprintArray.getJSONObject(i).optString("Distance").toString().equals(null))
						{
							String distancevalue=searchfootprintArray.getJSONObject(i).optString("Distance").toString();
							// Two decimals with at least one integer digit: "3.14159" becomes
							// "3.14" and "12" becomes "12.00".
							DecimalFormat df = new DecimalFormat("#0.00");
							try {
								String angleFormated = df.format(Double.parseDouble(distancevalue)); 
								MessageObject.setDistance(angleFormated);  
							} catch (NumberFormatException nfe) {
								MessageObject.setDistance(distancevalue);
							}
						}

						// A JSONException in this first pass, such as an element that is not an
						// object, skips the second pass entirely. The dropdown list is then
						// shorter than the detail list.
						detailList.add(MessageObject);
					}

				}
				// Locationtype values are not deduplicated; element i here matches element i of
				// the detail list.
				if (searchfootprintArray != null) {
					for (int i = 0; i < searchfootprintArray.length(); i++) {
						MessageObject = new Footprintdataset();
						if (!searchfootprintArray.getJSONObject(i).optString("Locationtype").toString().equals(null))
						{
							MessageObject.setLocationtype(searchfootprintArray.getJSONObject(i).optString("Locationtype"));
						}

						footprintdropdwonList.add(MessageObject);
					}

				}
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public ArrayList<Footprintdataset> fetchfootprintdropdownList() {

		return footprintdropdwonList;
	}
	public ArrayList<Footprintdataset> fetchfootprintdetailList() {

		return detailList;
	}

}
