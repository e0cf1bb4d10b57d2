/*
 * Decrypts the GetTransactionDetailsMobResult string of a JSON response with
 * Constant.EncryptDecryptKey and parses the plaintext as a JSON array. Each element becomes a
 * Paybill_payment_Credit_Dataset holding its TransactionAmount and TransactionDate as strings,
 * appended to a static list that fetchJobsList returns. The constructor resets that shared list,
 * so callers construct, parse, then fetch.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.Paybill_payment_Credit_Dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Paybill_PAyment_Credit_parser
{

	private static ArrayList<Paybill_payment_Credit_Dataset> jobsList = null;
	
	JSONObject wholedata = null;
	JSONArray billingArray = null;
	Paybill_payment_Credit_Dataset billingObject = null;

	DataEncryptDecrypt dataDecrpyt;

	public Paybill_PAyment_Credit_parser()
	{

		jobsList = new ArrayList<Paybill_payment_Credit_Dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String p_string)
	{

		try
		{

			wholedata = new JSONObject(p_string);

			String wholeresult = wholedata.optString("GetTransactionDetailsMobResult");

			if (!wholeresult.equalsIgnoreCase("null"))
			{
				// Decrypting data
				try
				{
					System.out.println("wholeresult : " + wholeresult);
					// On failure the error is printed and parsing stops.
					wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					System.out.println("result decrypted");
				}
				catch (Throwable e)
				{
					e.printStackTrace();
					return;
				}
			}

			// Reached with plaintext only after decryption succeeded; a result whose text is
			// "null" skips parsing entirely.
			if (!wholeresult.equalsIgnoreCase("null"))
			{
				JSONArray billingArray = new JSONArray(wholeresult);

				if ((billingArray != null) && (billingArray.length() > 0))
				{

					for (int i = 0; i < billingArray.length(); i++)
					{
						billingObject = new Paybill_payment_Credit_Dataset();

						// optString gives an empty string, never null, for a missing key, so both
						// fields are always set; amounts stay text and are not converted to
						// numbers.
						if (!billingArray.getJSONObject(i).optString("TransactionAmount").toString().equals(null))
						{
							billingObject.setTransactionAmount(billingArray.getJSONObject(i).optString("TransactionAmount"));
						}
						if (!billingArray.getJSONObject(i).optString("TransactionDate").toString().equals(null))
						{
							billingObject.setTransactionDate(billingArray.getJSONObject(i).optString("TransactionDate"));
						}
						jobsList.add(billingObject);
					}
				}
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public ArrayList<Paybill_payment_Credit_Dataset> fetchJobsList()
	{
		return jobsList;
	}
}
