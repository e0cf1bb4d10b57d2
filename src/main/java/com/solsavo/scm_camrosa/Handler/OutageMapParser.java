/*
 * Reads an outage map reply, given as plain JSON text, into two results: outage area outlines and
 * a list of outage detail records. setParserObjIntoObj takes the first object of the reply array
 * and walks its LatLongData entries into point lists, which are passed to an OutageMapdataset with
 * each Outageid. It also turns each LatLongDetails entry into a Zipcode_outage_dataset.
 * fetchareapoints and fetchoutagedetails then return those results. JSON errors are printed and
 * stop the parse where they occur, keeping whatever was added before.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.OutageMapdataset;
import com.solsavo.scm_camrosa.dataset.Zipcode_outage_dataset;
import com.solsavo.scm_camrosa.dataset.Zipcodelatlong_dataset;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutageMapParser {
	JSONObject wholedata = null;
	JSONArray pevArray = null, mainpevArray = null;
	JSONObject pevmainObj = null, pevsubObj = null;
	OutageMapdataset zipcodeobject = null;
	Zipcodelatlong_dataset latlongobject=null;
	Zipcode_outage_dataset latlongdetailsobject=null;
	/**
	 * Static, so all instances read and append to one list, and every constructor call replaces it
	 * with a new empty list for all of them.
	 */
	private static ArrayList<Zipcode_outage_dataset> latlongdetaislist = null;
	/**
	 * These arrays are fields, and both are cleared on each parse, so a later reply with null
	 * LatLongData does not reuse the array from the previous parse.
	 */
	JSONArray latLongData =null, latLongDetails=null;

	DataEncryptDecrypt dataDecrpyt;

	/**
	 * Starts with a fresh OutageMapdataset, so fetchareapoints has an object to read before any
	 * parse.
	 */
	public OutageMapParser() {
		latlongdetaislist=new ArrayList<Zipcode_outage_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
		zipcodeobject=new OutageMapdataset();
		 latlongdetailsobject=new Zipcode_outage_dataset();
	}

	public void setParserObjIntoObj(String wholeresult) {
		try {
			// The text must be a JSON array; a reply reading "null" in any letter case is skipped
			// and leaves earlier results as they were.
			if (!wholeresult.equalsIgnoreCase("null")) {
				JSONArray latLongdat=new JSONArray(wholeresult);
				latLongData=null;
				// Only element 0 is read, and an empty array makes getJSONObject(0) throw. A
				// missing LatLongData key gives "" here, so getJSONArray is still called and
				// throws, which ends the parse before LatLongDetails is read.
				if(!latLongdat.getJSONObject(0).optString("LatLongData").equalsIgnoreCase("null")){
					latLongData=latLongdat.getJSONObject(0).getJSONArray("LatLongData");
				}
				latLongDetails=null;
				if(!latLongdat.getJSONObject(0).optString("LatLongDetails").equalsIgnoreCase("null")){
					latLongDetails=latLongdat.getJSONObject(0).getJSONArray("LatLongDetails");
				}
				if (latLongData != null && latLongData.length() > 0) {
					System.out.println("outage whole length : "+latLongData.length());
					// A new map holder is made only when area data is present; with null or empty
					// LatLongData, fetchareapoints keeps returning the previous parse's areas.
					zipcodeobject=new OutageMapdataset();
					for (int k = 0; k < latLongData.length(); k++) {
						String zipcode="",Outageid="";
						// Each area entry gets its own point list, filled in array order from its
						// inner LatLongData.
						ArrayList<Zipcodelatlong_dataset> latlongarraylist=new ArrayList<Zipcodelatlong_dataset>();
							
								if (!latLongData.getJSONObject(k).optString("ZipCode").toString().equals(null)) {
									zipcode=latLongData.getJSONObject(k).optString("ZipCode");
								}
								
								
								if (!latLongData.getJSONObject(k).optString("Outageid").toString().equals(null)) {
									Outageid=latLongData.getJSONObject(k).optString("Outageid");
								}
								
								if (!latLongData.getJSONObject(k).optString("LatLongData").toString().equals(null)) {
									JSONArray latlongarray=latLongData.getJSONObject(k).optJSONArray("LatLongData");
									// an entry without a point list keeps an empty list
									if (latlongarray != null) {
									for(int j=0;j<latlongarray.length();j++){
										latlongobject=new Zipcodelatlong_dataset();
										if (!latlongarray.getJSONObject(j).optString("Latitude").toString().equals(null)) {
											// Coordinates are kept as strings from optString, not
											// parsed as numbers.
											latlongobject.setArealattitude(latlongarray.getJSONObject(j).optString("Latitude"));
										}
										if (!latLongData.getJSONObject(k).optString("Longitude").toString().equals(null)) {
											latlongobject.setArealongitude(latlongarray.getJSONObject(j).optString("Longitude"));
										}
										latlongarraylist.add(latlongobject);
									}
									}
									
								}
								// The point list is passed with the entry's Outageid, which is ""
								// when that key is missing.
								zipcodeobject.setLatlongdata(Outageid, latlongarraylist);
							
					}
				
				}
				// Detail records are appended to the static list without clearing it, so each
				// parse adds to the records of earlier parses.
				if (latLongDetails != null && latLongDetails.length() > 0) {
					System.out.println("outage details whole length : "+latLongDetails.length());
				
					for (int k = 0; k <  latLongDetails.length(); k++) {
						latlongdetailsobject=new Zipcode_outage_dataset();
						
						if (!latLongDetails.getJSONObject(k).optString("ZipCode").toString().equals(null)) {
							latlongdetailsobject.setZipCode(latLongDetails.getJSONObject(k).optString("ZipCode"));
						}
						if (!latLongDetails.getJSONObject(k).optString("OutageLatitude").toString().equals(null)) {
							// getDouble needs a number or numeric string; a missing or non-numeric
							// value throws, the catch ends the parse, and records added for
							// earlier entries remain.
							latlongdetailsobject.setOutageLatitude(latLongDetails.getJSONObject(k).getDouble("OutageLatitude"));
						}
						if (!latLongDetails.getJSONObject(k).optString("OutageLongitude").toString().equals(null)) {
							latlongdetailsobject.setOutageLongitude(latLongDetails.getJSONObject(k). getDouble("OutageLongitude"));
						}
						if (!latLongDetails.getJSONObject(k).optString("Title").toString().equals(null)) {
							latlongdetailsobject.setTitle(latLongDetails.getJSONObject(k).optString("Title"));
							// Position is the entry's index as text, so the third detail entry
							// gets "2".
							latlongdetailsobject.setPosition(k+"");
						}
						if (!latLongDetails.getJSONObject(k).optString("Area").toString().equals(null)) {
							latlongdetailsobject.setArea(latLongDetails.getJSONObject(k).optString("Area"));
						}
						if (!latLongDetails.getJSONObject(k).optString("Status").toString().equals(null)) {
							latlongdetailsobject.setStatus(latLongDetails.getJSONObject(k).optString("Status"));
						}
						if (!latLongDetails.getJSONObject(k).optString("RestorationTime").toString().equals(null)) {
							latlongdetailsobject.setRestorationTime(latLongDetails.getJSONObject(k).optString("RestorationTime"));
						}
						if (!latLongDetails.getJSONObject(k).optString("Outagedate").toString().equals(null)) {
							latlongdetailsobject.setOutagedate(latLongDetails.getJSONObject(k).optString("Outagedate"));
						}
						if (!latLongDetails.getJSONObject(k).optString("Status").toString().equals(null)) {
							latlongdetailsobject.setStatus(latLongDetails.getJSONObject(k).optString("Status"));
						}
						if (!latLongDetails.getJSONObject(k).optString("OutageReportInfo").toString().equals(null)) {
							latlongdetailsobject.setOutageReportInfo(latLongDetails.getJSONObject(k).optString("OutageReportInfo"));
						}
						if (!latLongDetails.getJSONObject(k).optString("Circuit").toString().equals(null)) {
							latlongdetailsobject.setCircuit(latLongDetails.getJSONObject(k).optString("Circuit"));
						}
						if (!latLongDetails.getJSONObject(k).optString("Restorationdate").toString().equals(null)) {
							latlongdetailsobject.setRestorationdate(latLongDetails.getJSONObject(k).optString("Restorationdate"));
						}
						
						latlongdetaislist.add(latlongdetailsobject);
							
					}
				
				}

			}
		} catch (JSONException e) {

			e.printStackTrace();

		}
	}

	

	/**
	 * Returns whatever map the current OutageMapdataset holds, so it reflects the last parse that
	 * had area data.
	 */
	public HashMap<String, ArrayList<Zipcodelatlong_dataset>> fetchareapoints() {
		return zipcodeobject.getLatlongdata();
	
	}
	/**
	 * Returns the shared static list itself, so its contents change with any later parse or new
	 * instance.
	 */
	public ArrayList<Zipcode_outage_dataset> fetchoutagedetails(){
		return latlongdetaislist;
		
	}

}
