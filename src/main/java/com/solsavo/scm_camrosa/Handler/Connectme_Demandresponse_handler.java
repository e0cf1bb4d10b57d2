/*
 * Decrypts the GetDRProgramMobResult value of a service reply and turns the JSON array inside into
 * Connectme_Demand_response_dataset records, held in a static list that fetchJobsList returns.
 * Each record takes a description, disclaimer, title, contact name, e-mail, mailing address,
 * phone, city, state and zip, all as strings. The flow matches ConnectMeHandler, without number
 * fields or nested lists.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.Connectme_Demand_response_dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Connectme_Demandresponse_handler {

	/**
	 * Shared by all instances; each construction assigns a new empty list, and parsing appends to
	 * it.
	 */
	private static ArrayList<Connectme_Demand_response_dataset> jobsList = null;
	JSONObject wholedata = null;
	JSONArray connectmeArray = null;
	Connectme_Demand_response_dataset connectmeObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public Connectme_Demandresponse_handler() {
		jobsList = new ArrayList<Connectme_Demand_response_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();		
	}

	public void setParserObjIntoObj(String p_string) {
		try {
			// A JSONException is caught at the end, keeping records added so far. It is raised
			// when the reply is not JSON object text or when an array element is not an object.
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("GetDRProgramMobResult");
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : " + wholeresult);
					// When Decrypt throws, wholeresult still holds the encrypted text. Building
					// the JSONArray from it then fails with a JSONException unless that text is
					// array text.
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);

					System.out.println("decrypted result length : " + wholeresult.length());
				} catch (Throwable t) {
					t.printStackTrace();
				}

				// Converting String into JSON Object
				if (!wholeresult.equalsIgnoreCase("null")) {

					JSONArray connectmeArray = new JSONArray(wholeresult);
					// Condition for if Job's returns null
					if (connectmeArray != null && connectmeArray.length() > 0) {
						for (int i = 0; i < connectmeArray.length(); i++) {
							connectmeObject = new Connectme_Demand_response_dataset();
							// Every field is read with optString, so a missing key gives the empty
							// string rather than skipping the setter, and no field read here can
							// end the loop early.
							if (!connectmeArray.getJSONObject(i)
									.optString("Description").toString()
									.equals(null)) {
								connectmeObject.setDescription(connectmeArray
										.getJSONObject(i)
										.optString("Description"));
							}
							if (!connectmeArray.getJSONObject(i)
									.optString("PromotionDisclaimer").toString()
									.equals(null)) {
								connectmeObject.setPromotionDisclaimer(connectmeArray
										.getJSONObject(i)
										.optString("PromotionDisclaimer"));
							}

							if (!connectmeArray.getJSONObject(i)
									.optString("Title").toString()
									.equals(null)) {
								connectmeObject.setTitle(connectmeArray
										.getJSONObject(i).optString("Title"));
							}
							if (!connectmeArray.getJSONObject(i)
									.optString("City").toString()
									.equals(null)) {
								connectmeObject.setCity(connectmeArray
										.getJSONObject(i).optString("City"));
							}

							if (!connectmeArray.getJSONObject(i)
									.optString("ContactName").toString()
									.equals(null)) {
								connectmeObject
										.setContactName(connectmeArray
												.getJSONObject(i)
												.optString("ContactName"));
							}
							if (!connectmeArray.getJSONObject(i)
									.optString("EmailId").toString()
									.equals(null)) {
								connectmeObject.setEmailId(connectmeArray
										.getJSONObject(i).optString("EmailId"));
							}
							if (!connectmeArray.getJSONObject(i)
									.optString("MailingAddress").toString()
									.equals(null)) {
								connectmeObject
										.setMailingAddress(connectmeArray
												.getJSONObject(i)
												.optString("MailingAddress"));
							}
							if (!connectmeArray.getJSONObject(i)
									.optString("Phone").toString()
									.equals(null)) {
								connectmeObject.setPhone(connectmeArray
										.getJSONObject(i).optString("Phone"));
							}
							if (!connectmeArray.getJSONObject(i)
									.optString("State").toString()
									.equals(null)) {
								connectmeObject.setState(connectmeArray
										.getJSONObject(i).optString("State"));
							}
							if (!connectmeArray.getJSONObject(i)
									.optString("Zip").toString()
									.equals(null)) {
								connectmeObject.setZip(connectmeArray
										.getJSONObject(i).optString("Zip"));
							}
							// One record per array element, kept in array order.
							jobsList.add(connectmeObject);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<Connectme_Demand_response_dataset> fetchJobsList() {
		// The list returned is the static field itself, shared by every handler until the next
		// construction.
		return jobsList;
	}

}
