/*
 * Parses a location reply whose first array element carries two arrays. "Node2" becomes detail
 * records, and "Node1" becomes dropdown records that hold only Locationtype. Unlike the search
 * parser, the two lists come from different arrays and can differ in length. Both lists are
 * static: the constructor replaces them, and each parse appends.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.Footprintdataset;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Footprintparser {
	
	JSONObject wholedata = null;

	JSONArray footprintdetailArray = null;
	JSONArray footprintdetailnodeArray = null;

	/**
	 * Static and shared across instances; a new instance replaces both lists, and repeated parses
	 * on one instance keep appending.
	 */
	private static ArrayList<Footprintdataset> footprintdropdwonList=null;
	private static ArrayList<Footprintdataset>  detailList=null;

	Footprintdataset MessageObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public Footprintparser(){
		footprintdropdwonList = new ArrayList<Footprintdataset>();
		detailList= new ArrayList<Footprintdataset>();
		dataDecrpyt=new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String p_string) {

		try {

			if (!p_string.equalsIgnoreCase("null")) {
				JSONArray footprintArray=new JSONArray(p_string);
				// Both getJSONArray calls throw when their key is missing, so a reply lacking
				// either "Node1" or "Node2" adds nothing to either list.
				footprintdetailArray = footprintArray.getJSONObject(0).getJSONArray("Node1");

				footprintdetailnodeArray = footprintArray.getJSONObject(0).getJSONArray("Node2");
				if (footprintdetailnodeArray != null) {
					for (int i = 0; i < footprintdetailnodeArray.length(); i++) {
						MessageObject = new Footprintdataset();
						if (!footprintdetailnodeArray.getJSONObject(i).optString("Locationtype").toString().equals(null))
						{
							MessageObject.setLocationtype(footprintdetailnodeArray.getJSONObject(i).optString("Locationtype"));
							// Position is the record's index within "Node2", as text; the third
							// entry gets "2".
							MessageObject.setPossition(""+i);
						}
						if (!footprintdetailnodeArray.getJSONObject(i).optString("Rating").toString().equals(null))
						{
							MessageObject.setRating(footprintdetailnodeArray.getJSONObject(i).optString("Rating"));	
						}
						// Keys here differ in case from the search reply: "NAME" and "FpSubTitle"
						// rather than "Name" and "FpSubtitle". A key with the wrong case gives
						// empty text.
						if (!footprintdetailnodeArray.getJSONObject(i).optString("NAME").toString().equals(null))
						{
							MessageObject.setName(footprintdetailnodeArray.getJSONObject(i).optString("NAME"));	
						}
						if (!footprintdetailnodeArray.getJSONObject(i).optString("Longitude").toString().equals(null))
						{
							MessageObject.setLongitude(footprintdetailnodeArray.getJSONObject(i).optString("Longitude"));	
						}
						if (!footprintdetailnodeArray.getJSONObject(i).optString("Latitude").toString().equals(null))
						{
							MessageObject.setLatitude(footprintdetailnodeArray.getJSONObject(i).optString("Latitude"));	
						}
						if (!footprintdetailnodeArray.getJSONObject(i).optString("FpTitle").toString().equals(null))
						{
							MessageObject.setFpTitle(footprintdetailnodeArray.getJSONObject(i).optString("FpTitle"));  

						}
						if (!footprintdetailnodeArray.getJSONObject(i).optString("FpSubTitle").toString().equals(null))
						{
							MessageObject.setFpSubTitle(footprintdetailnodeArray.getJSONObject(i).optString("FpSubTitle"));  
						}
						if (!footprintdetailnodeArray.getJSONObject(i).optString("Distance").toString().equals(null))
						{
							// A missing or non-numeric Distance is stored as received, unformatted.
							String distancevalue=footprintdetailnodeArray.getJSONObject(i).optString("Distance").toString();
							// Formats to two decimals: "0.5" becomes "0.50" and "7.256" becomes
							// "7.26".
							DecimalFormat df = new DecimalFormat("#0.00");
							try {
								String angleFormated = df.format(Double.parseDouble(distancevalue)); 
								MessageObject.setDistance(angleFormated);  
							} catch (NumberFormatException e) {
								MessageObject.setDistance(distancevalue);
							}
						}

						detailList.add(MessageObject);
					}

				}
				// Runs after the detail loop, so an exception while reading "Node2" entries leaves
				// the dropdown list empty.
				if (footprintdetailArray != null) {
					for (int i = 0; i < footprintdetailArray.length(); i++) {
						MessageObject = new Footprintdataset();
						if (!footprintdetailArray.getJSONObject(i).optString("Locationtype").toString().equals(null))
						{
							MessageObject.setLocationtype(footprintdetailArray.getJSONObject(i).optString("Locationtype"));
						}
						
						footprintdropdwonList.add(MessageObject);
					}

				}
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the shared list itself, the same object that later parses append to.
	 */
	public ArrayList<Footprintdataset> fetchfootprintdropdownList() {

		return footprintdropdwonList;
	}
	public ArrayList<Footprintdataset> fetchfootprintdetailList() {

		return detailList;
	}

}
