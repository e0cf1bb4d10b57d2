/*
 * Parses a charging-station search response. SearchChargingStationsMobResult is decrypted and
 * parsed as an array, and the elements become PevChargeStationdataset entries. If the first
 * element's Status is "0", the result is a single entry holding status and message. Otherwise each
 * element becomes a station with name, address lines, coordinates, rate, unit and a two-decimal
 * distance. Callers construct the handler, call setParserObjIntoObj, then read fetchJobsList.
 */
package com.solsavo.scm_camrosa.Handler;

import android.util.Log;

import com.solsavo.scm_camrosa.dataset.PevChargeStationdataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class searchevchargingstationhandler {


	private static ArrayList<PevChargeStationdataset> jobsList = null;
	JSONObject wholedata = null;
	JSONArray pevArray = null;
	PevChargeStationdataset pevObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public searchevchargingstationhandler() {
		jobsList = new ArrayList<PevChargeStationdataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String response) {
		try {
			wholedata = new JSONObject(response);

			String wholeresult = wholedata.optString("SearchChargingStationsMobResult");
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : " + wholeresult);
					// If decryption throws, the error is logged and nothing is parsed.
					wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : " + wholeresult.length());
				} catch (Throwable e) {
					Log.e("searchevchargingstationhandler", "Decryption of station search result failed", e);
					return;
				}

				// A decrypted "null" is treated as no stations and leaves the list empty.
				if(!wholeresult.equalsIgnoreCase("null"))
				{
					
				JSONArray pevArray = new JSONArray(wholeresult);
				
				if (pevArray != null&& pevArray.length() > 0) {
					// Status "0" means the service returned a message instead of stations
					if(pevArray.optJSONObject(0).optString("Status").equalsIgnoreCase("0"))
					{
						// In this branch the list gets exactly one entry, its other fields stay
						// unset, and any later array elements are ignored.
						pevObject = new PevChargeStationdataset();
						pevObject.setStatus(pevArray.getJSONObject(0).optString("Status"));
						pevObject.setMesssage(pevArray.getJSONObject(0).optString("Message"));
						jobsList.add(pevObject);


					}
					else
					{
						    
							// In this branch every element, including the first, becomes a station
							// whatever its own Status value.
							for (int i = 0; i < pevArray.length(); i++) {
							pevObject = new PevChargeStationdataset();

						
							if (!pevArray.getJSONObject(i).optString("LocationName")
									.toString().equals(null))
									pevObject.setLocationName(pevArray.getJSONObject(i)
											.optString("LocationName"));
							 
							
								
							if (!pevArray.getJSONObject(i).optString("Address1")
									.toString().equals(null))
									pevObject.setAddress1(pevArray.getJSONObject(i)
											.optString("Address1"));
							
																
							if (!pevArray.getJSONObject(i).optString("Address2")
									.toString().equals(null))
									pevObject.setAddress2(pevArray.getJSONObject(i)
											.optString("Address2"));
				
										
							if (!pevArray.getJSONObject(i).optString("Longitude")
									.toString().equals(null))
									pevObject.setLongitude(pevArray.getJSONObject(i)
											.optString("Longitude"));
						
							
							if (!pevArray.getJSONObject(i).optString("Latitude")
									.toString().equals(null))
									pevObject.setLatitude(pevArray.getJSONObject(i)
											.optString("Latitude"));
							
							
							if (!pevArray.getJSONObject(i).optString("Rate")
									.toString().equals(null))
									pevObject.setRate(pevArray.getJSONObject(i)
											.optString("Rate"));
													
							if (!pevArray.getJSONObject(i).optString("UOM")
									.toString().equals(null))
										pevObject.setUOM(pevArray.getJSONObject(i)
											.optString("UOM"));
							
							
							if (!pevArray.getJSONObject(i).optString("Distance")
									.toString().equals(null))
									{
								     // Example: a Distance of "3.14159" is stored as "3.14" and
								     // "2" as "2.00". An absent key gives "", which parseDouble
								     // rejects; the NumberFormatException is caught, the distance
								     // stays unset, and the entry is still added.
								     try {
					                DecimalFormat df = new DecimalFormat("#0.00");
		
					                pevObject.setDistance(
		                             df.format(Double.parseDouble(pevArray.getJSONObject(i).optString("Distance"))));
									    
									     } catch(NumberFormatException e) {
											e.printStackTrace();
										} catch(JSONException e) {
											e.printStackTrace();
										}
									}
							
						 			Log.e("@@@@@", pevObject.getLocationName()+ " | ");
								
							jobsList.add(pevObject);
						}
					}
					
				}
				
			}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the static list itself, which each constructor call replaces and a second parse on
	 * the same instance appends to.
	 */
	public ArrayList<PevChargeStationdataset> fetchJobsList() {
		return jobsList;
	}

}
