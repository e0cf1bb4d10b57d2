/*
 * Decrypts the GetConnectMeMobResult value of a service reply and turns the JSON array inside into
 * ConnectMeDataset records, collected in a static list that fetchJobsList returns. Each record
 * takes an account number, names, phones, support and billing contacts and an e-mail. It also
 * takes two nested lists, TopicList and OutageList, which Gson maps to their dataset types. The
 * constructor replaces the shared list, so the expected order is construct, call
 * setParserObjIntoObj, then fetch.
 */
package com.solsavo.scm_camrosa.Handler;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solsavo.scm_camrosa.dataset.ConnectMeDataset;
import com.solsavo.scm_camrosa.dataset.Connectme_topiclist_dataset;
import com.solsavo.scm_camrosa.dataset.Outage_Type_Dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectMeHandler {

	/**
	 * Static, so every handler shares it; each construction assigns a new empty list, and
	 * setParserObjIntoObj only appends.
	 */
	private static ArrayList<ConnectMeDataset> jobsList = null;
	JSONObject wholedata = null;
	JSONArray connectmeArray = null;
	ConnectMeDataset connectmeObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public ConnectMeHandler() {
		jobsList = new ArrayList<ConnectMeDataset>();
		dataDecrpyt = new DataEncryptDecrypt();		
	}

	public void setParserObjIntoObj(String p_string) {
		try {
			// p_string must be JSON object text; otherwise the JSONException is caught at the end
			// and jobsList is left as it was.
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("GetConnectMeMobResult");
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : " + wholeresult);
					// If decryption throws, the Throwable is caught and wholeresult keeps the
					// encrypted text. The JSONArray constructor below then throws unless that text
					// is itself a JSON array, and the outer catch ends the method.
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
							connectmeObject = new ConnectMeDataset();
							// optString returns a String here and never Java null, so a missing
							// string key reaches its setter as the empty string.
							if (!connectmeArray.getJSONObject(i)
									.optString("AccountNo").toString()
									.equals(null)) {
								// getInt throws JSONException when AccountNo is missing or cannot
								// be read as an int. The outer catch then stops the loop, and
								// records already added stay in jobsList.
								connectmeObject.setAccountNo(connectmeArray
										.getJSONObject(i)
										.getInt("AccountNo"));
							}
							if (!connectmeArray.getJSONObject(i)
									.optString("FirstName").toString()
									.equals(null)) {
								connectmeObject.setFirstName(connectmeArray
										.getJSONObject(i).optString("FirstName")
										);
							}

							if (!connectmeArray.getJSONObject(i)
									.optString("HomePhone").toString()
									.equals(null)) {
								connectmeObject.setHomePhone(connectmeArray
										.getJSONObject(i)
										.optString("HomePhone"));
							}

							if (!connectmeArray.getJSONObject(i)
									.optString("LastName").toString()
									.equals(null)) {
								connectmeObject.setLastName(connectmeArray
										.getJSONObject(i).optString("LastName"));
							}
							if (!connectmeArray.getJSONObject(i)
									.optString("MiddleName").toString()
									.equals(null)) {
								connectmeObject.setMiddleName(connectmeArray
										.getJSONObject(i)
										.optString("MiddleName"));
							}
							if (!connectmeArray.getJSONObject(i)
									.optString("SupportContact").toString()
									.equals(null)) {
								connectmeObject.setSupportContact(connectmeArray
										.getJSONObject(i)
										.optString("SupportContact"));
							}
							if (!connectmeArray.getJSONObject(i)
									.optString("SupportEmail").toString()
									.equals(null)) {
								connectmeObject.setSupportEmail(connectmeArray
										.getJSONObject(i)
										.optString("SupportEmail"));
							}
							if (new JsonParser().parse(connectmeArray.getJSONObject(i)
									.optString("TopicList")).isJsonArray()) {
								// optString returns the array's JSON text, which Gson parses
								// again. The value must be a JSON array. A missing key or a JSON
								// null parses to something else, and the record then gets an
								// empty topic list.
								JsonParser jsParser = new JsonParser();
								JsonArray topicListjsonArray = (JsonArray) jsParser
										.parse(connectmeArray.getJSONObject(i)
												.optString("TopicList"));
								Type listType = new TypeToken<List<Connectme_topiclist_dataset>>() {
								}.getType();
								// Gson builds one Connectme_topiclist_dataset per array element,
								// filling fields whose names match the JSON keys.
								ArrayList<Connectme_topiclist_dataset> connectme_topiclist = new Gson()
										.fromJson(topicListjsonArray, listType);
								connectmeObject
										.setTopicList(connectme_topiclist);
								Log.d("**connectme_topiclist***",
										"connectme_topiclist size "
												+ connectme_topiclist.size());

							} else {
								connectmeObject.setTopicList(new ArrayList<Connectme_topiclist_dataset>());
							}
							// OutageList uses the same array test as TopicList and is mapped to
							// Outage_Type_Dataset; any other value gives the record an empty
							// outage list.
							if (new JsonParser().parse(connectmeArray.getJSONObject(i)
									.optString("OutageList")).isJsonArray()) {
								JsonParser jsParser = new JsonParser();
								JsonArray topicListjsonArray = (JsonArray) jsParser
										.parse(connectmeArray.getJSONObject(i)
												.optString("OutageList"));
								Type listType = new TypeToken<List<Outage_Type_Dataset>>() {
								}.getType();
								ArrayList<Outage_Type_Dataset> outageTypeList = new Gson()
										.fromJson(topicListjsonArray, listType);
								connectmeObject.setOutageList(outageTypeList);
								Log.d("**outageTypeList***",
										"outageTypeList size "
												+ outageTypeList.size());

							} else {
								connectmeObject.setOutageList(new ArrayList<Outage_Type_Dataset>());
							}
							if (!connectmeArray.getJSONObject(i)
									.optString("BillingContact").toString()
									.equals(null)) {
								connectmeObject.setBillingContact(connectmeArray
										.getJSONObject(i)
										.optString("BillingContact"));
							}
							if (!connectmeArray.getJSONObject(i)
									.optString("BillingEmail").toString()
									.equals(null)) {
								connectmeObject.setBillingEmail(connectmeArray
										.getJSONObject(i)
										.optString("BillingEmail"));
							}
							if (!connectmeArray.getJSONObject(i)
									.optString("EmailID").toString()
									.equals(null)) {
								connectmeObject.setEmailID(connectmeArray
										.getJSONObject(i).optString("EmailID"));
							}
							if (!connectmeArray.getJSONObject(i)
									.optString("BusinessPhone").toString()
									.equals(null)) {
								connectmeObject
										.setBusinessPhone(connectmeArray
												.getJSONObject(i)
												.optString("BusinessPhone"));
							}
							// Each array element yields one record, in array order; repeated
							// entries are kept as separate records.
							jobsList.add(connectmeObject);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<ConnectMeDataset> fetchJobsList() {
		// Returns the shared static list itself, holding every record parsed since the most recent
		// construction.
		return jobsList;
	}

}
