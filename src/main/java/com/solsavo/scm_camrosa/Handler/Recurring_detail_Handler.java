/*
 * Parses a service response listing an account's recurring payments into Recurring_detail_dataset
 * objects. setParserObjIntoObj takes the GetAccountRecurringPaymentMobResult string and decrypts
 * it with Constant.EncryptDecryptKey. It parses the result as a JSON array and appends one dataset
 * per element to jobsList, which fetchJobsList then returns. The list is static, so every instance
 * shares it, and each construction replaces it with an empty one. Construct the handler, call
 * setParserObjIntoObj, then fetch.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.Recurring_detail_dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Recurring_detail_Handler {
	/**
	 * Static and reset by every constructor call. A caller that already fetched it keeps the old
	 * list object, while later fetches see the new empty one.
	 */
	private static ArrayList<Recurring_detail_dataset> jobsList=null;
	JSONObject wholedata = null;
	Recurring_detail_dataset reccuring_detailObject = null;
	
	DataEncryptDecrypt dataDecrpyt;

	public Recurring_detail_Handler() {
		
		jobsList = new ArrayList<Recurring_detail_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
		
	}
	/**
	 * Parse errors are only printed. A JSONException partway through the array stops the loop, and
	 * the entries already appended stay in the list. Calling this twice on the same instance
	 * appends both results to one list.
	 */
	public void setParserObjIntoObj(String p_string) {
		try {
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata
					.optString("GetAccountRecurringPaymentMobResult");
			// A result equal to "null", in any letter case, means no data, and nothing is added.
			if (!wholeresult.equalsIgnoreCase("null")) 
			{
				try {
					System.out.println("wholeresult : " + wholeresult);
					// If Decrypt throws, wholeresult keeps the undecrypted text and the checks and
					// parsing below run on it as is.
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray reccuringArray = new JSONArray(wholeresult);
					if (reccuringArray != null && reccuringArray.length() > 0) {
						for (int i = 0; i < reccuringArray.length(); i++) 
						{
							// A new object for each element. optString returns an empty string for
							// a missing key, so an absent field is stored as "".
							reccuring_detailObject = new Recurring_detail_dataset();
							
							if (!reccuringArray.getJSONObject(i)
									.optString("PaymentTypeID")
									.toString().equals(null))

							{
								reccuring_detailObject
										.setPaymentTypeID(reccuringArray
												.getJSONObject(i).optString("PaymentTypeID"));

							}
							
							if (!reccuringArray.getJSONObject(i)
									.optString("CardType")
									.toString().equals(null))

							{
								reccuring_detailObject
										.setCardType(reccuringArray
												.getJSONObject(i).optString("CardType"));

							}
							
							if (!reccuringArray.getJSONObject(i)
									.optString("NameOnCard")
									.toString().equals(null))

							{
								reccuring_detailObject
										.setNameOnCard(reccuringArray
												.getJSONObject(i).optString("NameOnCard"));

							}
							
							if (!reccuringArray.getJSONObject(i)
									.optString("CardId")
									.toString().equals(null))
							{
								reccuring_detailObject
										.setCardId(reccuringArray
												.getJSONObject(i).optString("CardId"));

							}
							if (!reccuringArray.getJSONObject(i)
									.optString("CardNumber")
									.toString().equals(null))

							{
								reccuring_detailObject
										.setCardNumber(reccuringArray
												.getJSONObject(i).optString("CardNumber"));

							}
							if (!reccuringArray.getJSONObject(i)
									.optString("RecurringId")
									.toString().equals(null))

							{
								reccuring_detailObject
										.setRecurringId(reccuringArray
												.getJSONObject(i).optString("RecurringId"));

							}
							
							if (!reccuringArray.getJSONObject(i)
									.optString("RecPaymentDateRecPaymentDate")
									.toString().equals(null))
							{
								reccuring_detailObject
										.setRecPaymentDate(reccuringArray
												.getJSONObject(i).optString("RecPaymentDate"));

							}
							
							
							
							// Entries keep the order of the server's array.
							jobsList.add(reccuring_detailObject);
						}
						}
				}

			}

		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	public ArrayList<Recurring_detail_dataset> fetchJobsList() {
		return jobsList;
	}
}
