/*
 * Parses the GetServiceRequestMobResult field of a service response into ServiceRequestdataset
 * entries and a list of holiday date strings. After decryption with Constant.EncryptDecryptKey,
 * the text is read as a JSON array. Each element supplies contact fields, the request date and
 * time, and a ReasonList that Gson maps into Service_reason_detail_dataset objects. Holiday dates
 * come from the HolidayList of the last element that has one, and are collected after the loop.
 * Both lists are static, reset by the constructor and read back through fetchJobsList and
 * fetchHolidayList.
 */
package com.solsavo.scm_camrosa.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solsavo.scm_camrosa.dataset.ServiceRequestdataset;
import com.solsavo.scm_camrosa.dataset.Service_reason_detail_dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceRequestparser {

	/**
	 * Both static lists are shared across instances and replaced with empty ones on every
	 * construction.
	 */
	private static ArrayList<ServiceRequestdataset> jobsList = null;
	private static ArrayList<String> holidayList = null;
	JSONObject wholedata = null;
	JSONArray servicerequestArray = null;
	/**
	 * Holds the HolidayList picked during the loop. Nothing clears it between calls, so a second
	 * call on the same instance whose rows have no HolidayList reads the earlier call's holidays
	 * again.
	 */
	JSONArray holidayArray = null;

	ServiceRequestdataset servicerequestObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public ServiceRequestparser() {

		holidayList = new ArrayList<String>();
		jobsList = new ArrayList<ServiceRequestdataset>();
		dataDecrpyt = new DataEncryptDecrypt();

	}

	/**
	 * JSON errors are printed and end parsing. Rows and holidays already collected stay in their
	 * lists.
	 */
	public void setParserObjIntoObj(String p_string) {

		try {
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata
					.optString("GetServiceRequestMobResult");

			if (!wholeresult.equalsIgnoreCase("null")) {

				try {
					System.out.println("wholeresult : " + wholeresult);
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : "
							+ wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
				}

				if (!wholeresult.equalsIgnoreCase("null")) {

					// This local shadows the field of the same name, and the field stays null.
					JSONArray servicerequestArray = new JSONArray(wholeresult);

					if (servicerequestArray != null
							&& servicerequestArray.length() > 0) {

						for (int i = 0; i < servicerequestArray.length(); i++) {

							servicerequestObject = new ServiceRequestdataset();

							if (!servicerequestArray.getJSONObject(i)
									.optString("AccountNumber").toString()
									.equals(null))

							{
								servicerequestObject
										.setAccountNumber(servicerequestArray
												.getJSONObject(i).optString(
														"AccountNumber"));

							}

							if (!servicerequestArray.getJSONObject(i)
									.optString("FirstName").toString()
									.equals(null))

							{
								servicerequestObject
										.setFirstName(servicerequestArray
												.getJSONObject(i).optString(
														"FirstName"));

							}

							if (!servicerequestArray.getJSONObject(i)
									.optString("HomePhone").toString()
									.equals(null))

							{
								servicerequestObject
										.setHomePhone(servicerequestArray
												.getJSONObject(i).optString(
														"HomePhone"));

							}
							if (!servicerequestArray.getJSONObject(i)
									.optString("BusinessPhone").toString()
									.equals(null))

							{
								servicerequestObject
										.setBusinessPhone(servicerequestArray
												.getJSONObject(i).optString(
														"BusinessPhone"));

							}
							if (!servicerequestArray.getJSONObject(i)
									.optString("LastName").toString()
									.equals(null))

							{
								servicerequestObject
										.setLastName(servicerequestArray
												.getJSONObject(i).optString(
														"LastName"));

							}
							if (!servicerequestArray.getJSONObject(i)
									.optString("MiddleName").toString()
									.equals(null))

							{
								servicerequestObject
										.setMiddleName(servicerequestArray
												.getJSONObject(i).optString(
														"MiddleName"));

							}

							if (!servicerequestArray.getJSONObject(i)
									.optString("ReasonList").toString()
									.equals(null))

							{

								// ReasonList arrives as JSON text and is parsed again with Gson.
								// Anything that does not parse to an array gives an empty list.
								// Gson maps each element onto Service_reason_detail_dataset by
								// field name.
								JsonParser jsParser = new JsonParser();
								// Gson reports malformed text with its own unchecked exception.
								// The JSONException handler below does not catch it, so it reaches
								// the caller.
								JsonElement reasonListElement = jsParser
										.parse(servicerequestArray
												.getJSONObject(i).optString(
														"ReasonList"));
								if (reasonListElement.isJsonArray()) {
								JsonArray topicListjsonArray = reasonListElement
										.getAsJsonArray();

								// we use collection class
								Type listType = new TypeToken<List<Service_reason_detail_dataset>>() {
								}.getType();
								ArrayList<Service_reason_detail_dataset> service_topiclist = new Gson()
										.fromJson(topicListjsonArray, listType);
								servicerequestObject
										.setTopicList(service_topiclist);
								} else {
									servicerequestObject.setTopicList(new ArrayList<Service_reason_detail_dataset>());
								}

							}

							if (!servicerequestArray.getJSONObject(i)
									.optString("EmailId").toString().equals(null))

							{
								servicerequestObject
										.setEmailId(servicerequestArray
												.getJSONObject(i).optString(
														"EmailId"));

							}

							if (!servicerequestArray.getJSONObject(i)
									.optString("RequestDate").toString()
									.equals(null))

							{
								servicerequestObject
										.setRequestDate(servicerequestArray
												.getJSONObject(i).optString(
														"RequestDate"));

							}

							if (!servicerequestArray.getJSONObject(i)
									.optString("RequestTime").toString()
									.equals(null))

							{
								servicerequestObject
										.setRequestTime(servicerequestArray
												.getJSONObject(i).optString(
														"RequestTime"));

							}

							// The row is added before HolidayList is examined, so a failure
							// reading this row's holidays still keeps the row.
							jobsList.add(servicerequestObject);
							// Each qualifying row overwrites holidayArray. With holidays on rows 0
							// and 2, only row 2's dates are kept.
							if (servicerequestArray.getJSONObject(i).has("HolidayList")
									&& !servicerequestArray.getJSONObject(i)
									.optString("HolidayList")
									.equalsIgnoreCase("null")) {
								// getJSONArray throws JSONException when HolidayList holds a
								// non-array value such as a plain string, and that ends the whole
								// parse.
								holidayArray = servicerequestArray
										.getJSONObject(i).getJSONArray(
												"HolidayList");
							}
						}
					}

					// Runs once, after every row has been read.
					if (holidayArray != null && holidayArray.length() > 0) {

						for (int i = 0; i < holidayArray.length(); i++) {

							if (!holidayArray.getJSONObject(i)
									.optString("HolidayDate").toString()
									.equals(null)) {
								// optString gives "" for an entry without HolidayDate, so such an
								// entry adds an empty string.
								String holidaydate = holidayArray
										.getJSONObject(i).optString(
												"HolidayDate");
								holidayList.add(holidaydate);
							}

						}

					}

				}
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	public ArrayList<ServiceRequestdataset> fetchJobsList() {

		return jobsList;
	}

	/**
	 * Dates are the raw strings from the response, unconverted and in the array's order.
	 */
	public ArrayList<String> fetchHolidayList() {

		return holidayList;
	}

}
