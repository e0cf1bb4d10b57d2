/*
 * Builds a list of PayLocation_dataset records from a plain JSON array response, parsed without
 * decryption. setParserObjIntoObj takes the nested array at index 1. It copies sixteen string
 * fields from each object in that array into a record and appends it to a static list, which
 * fetchJobsList returns. Only the constructor resets the list, so callers construct, parse once,
 * then fetch, and constructing a new instance anywhere clears the list for all.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.PayLocation_dataset;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/********************* PayLocationHandler ****************************/


public class PayLocationHandler {

	/**
	 * Static, so the list returned by fetchJobsList is shared by every instance and grows with
	 * each parse until the next construction.
	 */
	private static ArrayList<PayLocation_dataset> jobsList = null;
	JSONObject wholedata = null;
	PayLocation_dataset paylocationObject = null;

	DataEncryptDecrypt dataDecrpyt;
	public PayLocationHandler() {

		jobsList = new ArrayList<PayLocation_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String p_string) {

		try {

			// A null p_string throws NullPointerException here, which the JSONException handler
			// does not catch; the text "null" in any letter case leaves the list untouched.
			if (!p_string.equalsIgnoreCase("null")) {
				JSONArray jsonResponse = new JSONArray(p_string);

				// A one-element response passes this check, but getJSONArray(1) then throws
				// JSONException, which is printed and leaves the list empty.
				if ((jsonResponse != null) && (jsonResponse.length() > 0))
				{

					// The pay locations are in the second element of the response
					for (int k = 1; k < 2; k++)
					{

						// The loop runs once, with k = 1: for [[a],[{..},{..}]] it reads the two
						// objects of the second array and ignores the first, and any elements past
						// index 1 are ignored too.
						JSONArray paylocationArray = jsonResponse
								.getJSONArray(k);

						for (int i = 0; i < paylocationArray.length(); i++)
						{
							// Every element of the inner array must be an object; a string or
							// number makes getJSONObject throw, stopping the parse while keeping
							// the records already added.
							paylocationObject = new PayLocation_dataset();

							// optString yields an empty string, never null, for a missing key, so
							// each guard in this loop passes and absent fields are stored as empty
							// strings.
							if (!paylocationArray.getJSONObject(i)
									.optString("PayLocationId").toString()
									.equals(null)) {
								paylocationObject
										.setPayLocationId(paylocationArray
												.getJSONObject(i)
												.optString("PayLocationId"));
							}

							if (!paylocationArray.getJSONObject(i)
									.optString("LocationName").toString()
									.equals(null)) {
								paylocationObject
										.setLocationName(paylocationArray
												.getJSONObject(i).optString(
														"LocationName"));
							}

							if (!paylocationArray.getJSONObject(i)
									.optString("Address1").toString().equals(null)) {
								paylocationObject.setAddress1(paylocationArray
										.getJSONObject(i).optString("Address1"));
							}
							if (!paylocationArray.getJSONObject(i)
									.optString("Address2").toString().equals(null)) {
								paylocationObject.setAddress2(paylocationArray
										.getJSONObject(i).optString("Address2"));
							}

							if (!paylocationArray.getJSONObject(i)
									.optString("Emailid").toString().equals(null)) {
								paylocationObject.setEmailid(paylocationArray
										.getJSONObject(i).optString("Emailid"));
							}
							if (!paylocationArray.getJSONObject(i)
									.optString("ContactNo").toString()
									.equals(null)) {
								paylocationObject.setContactNo(paylocationArray
										.getJSONObject(i).optString("ContactNo"));
							}
							if (!paylocationArray.getJSONObject(i)
									.optString("CityId").toString().equals(null)) {
								paylocationObject.setCityId(paylocationArray
										.getJSONObject(i).optString("CityId"));
							}

							if (!paylocationArray.getJSONObject(i)
									.optString("Cityname").toString().equals(null)) {
								paylocationObject.setCityname(paylocationArray
										.getJSONObject(i).optString("Cityname"));
							}
							if (!paylocationArray.getJSONObject(i)
									.optString("ZipCode").toString().equals(null)) {
								paylocationObject.setZipCode(paylocationArray
										.getJSONObject(i).optString("ZipCode"));
							}
							if (!paylocationArray.getJSONObject(i)
									.optString("PaymentFromDay").toString()
									.equals(null)) {
								paylocationObject
										.setPaymentFromDay(paylocationArray
												.getJSONObject(i).optString(
														"PaymentFromDay"));
							}

							if (!paylocationArray.getJSONObject(i)
									.optString("PaymentToDay").toString()
									.equals(null)) {
								paylocationObject.setPaymentToDay(paylocationArray
										.getJSONObject(i).optString("PaymentToDay"));
							}
							if (!paylocationArray.getJSONObject(i)
									.optString("PayTimeFrom").toString()
									.equals(null)) {
								paylocationObject.setPayTimeFrom(paylocationArray
										.getJSONObject(i).optString("PayTimeFrom"));
							}
							if (!paylocationArray.getJSONObject(i)
									.optString("PayTimeTo").toString().equals(null)) {
								paylocationObject.setPayTimeTo(paylocationArray
										.getJSONObject(i).optString("PayTimeTo"));
							}

							// Coordinates are stored exactly as the text sent; nothing here
							// converts them to numbers or checks their range.
							if (!paylocationArray.getJSONObject(i)
									.optString("PaymentLatitude").toString()
									.equals(null)) {
								paylocationObject
										.setPaymentLatitude(paylocationArray
												.getJSONObject(i).optString(
														"PaymentLatitude"));
							}
							if (!paylocationArray.getJSONObject(i)
									.optString("PaymentLongitude").toString()
									.equals(null)) {
								paylocationObject
										.setPaymentLongitude(paylocationArray
												.getJSONObject(i).optString(
														"PaymentLongitude"));
							}
							if (!paylocationArray.getJSONObject(i)
									.optString("PaymentLocWebsite").toString()
									.equals(null)) {
								paylocationObject
										.setPaymentLocWebsite(paylocationArray
												.getJSONObject(i).optString(
														"PaymentLocWebsite"));
							}

							jobsList.add(paylocationObject);
						}
					}

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hands back the live static list, not a copy, so a later parse or construction by any
	 * instance changes what the caller holds.
	 */
	public ArrayList<PayLocation_dataset> fetchJobsList() {
		return jobsList;
	}

}
