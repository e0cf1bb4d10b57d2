/*
 * Builds a list of bill-history records from a service response. setParserObjIntoObj decrypts the
 * "GetBillHistoryMobResult" string with the shared key, parses the plaintext as an array and
 * copies each element's string fields into a Historydataset. Gson turns the three description
 * fields into lists of Billing_detail_dataset. Records are appended to a static list that
 * fetchJobsList returns; constructing any new handler replaces that list for every instance.
 */
package com.solsavo.scm_camrosa.Handler;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solsavo.scm_camrosa.dataset.Billing_detail_dataset;
import com.solsavo.scm_camrosa.dataset.Historydataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryHandler 
{
	/**
	 * Shared by all instances. Each constructor call assigns a fresh empty list, while repeated
	 * parses on one handler keep appending to it.
	 */
	private static ArrayList<Historydataset> jobsList = null;
	
	JSONObject wholedata =null;
	Historydataset historyObject = null ;

		DataEncryptDecrypt dataDecrpyt ;
	
	
	
	public HistoryHandler()
	{
		jobsList = new ArrayList<Historydataset>();
		dataDecrpyt= new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String p_string)
	{
		try {
			wholedata = new JSONObject(p_string);
			
			String wholeresult=wholedata.optString("GetBillHistoryMobResult");
			// The literal text "null", in any case, means there is no result. A missing key yields
			// an empty string instead, and that string still goes to Decrypt.
			if (!wholeresult.equalsIgnoreCase("null"))
			{
			try {
				System.out.println("wholeresult : "+ wholeresult);
				 wholeresult = dataDecrpyt.Decrypt
						(wholeresult,
								Constant.EncryptDecryptKey);

				System.out.println("decrypted result length : "+ wholeresult.length());
			} catch (Throwable e)
			{
				// After a failure, parsing continues with the undecrypted text; if that is not a
				// JSON array, the constructor below throws JSONException and no rows are added.
				e.printStackTrace();
			}
			
			if (!wholeresult.equalsIgnoreCase("null"))
			{
				JSONArray historyArray= new JSONArray(wholeresult);
			
			if(historyArray != null && historyArray.length() > 0)
			{
				for (int i = 0; i < historyArray.length(); i++) 
				{
					historyObject = new Historydataset();
					
					// optString returns an empty string for a missing key rather than null, so
					// each setter receives either the value's text or "".
					if(!historyArray.getJSONObject(i).optString("BillAmountThisPeriod").toString().equals(null))
						historyObject.setBillAmountThisPeriod(historyArray.getJSONObject(i).optString("BillAmountThisPeriod"));
					
					if(!historyArray.getJSONObject(i).optString("PerviousBalanceAmount").toString().equals(null))
						historyObject.setPerviousBalanceAmount(historyArray.getJSONObject(i).optString("PerviousBalanceAmount"));
					
					if(!historyArray.getJSONObject(i).optString("BillingPeriod").toString().equals(null))
						historyObject.setBillingPeriod(historyArray.getJSONObject(i).optString("BillingPeriod"));
					
					if(!historyArray.getJSONObject(i).optString("PaidDate").toString().equals(null))
						historyObject.setPaidDate(historyArray.getJSONObject(i).optString("PaidDate"));
					
					if(!historyArray.getJSONObject(i).optString("TotalPayable").toString().equals(null))
						historyObject.setTotalPayable(historyArray.getJSONObject(i).optString("TotalPayable"));
					
					if(!historyArray.getJSONObject(i).optString("TotalTransations").toString().equals(null))
						historyObject.setTotalTransations(historyArray.getJSONObject(i).optString("TotalTransations"));
					
					if(!historyArray.getJSONObject(i).optString("TotalDueAmount").toString().equals(null))
						historyObject.setTotalDueAmount(historyArray.getJSONObject(i).optString("TotalDueAmount"));
					
					if(!historyArray.getJSONObject(i).optString("Billingid").toString().equals(null))
						historyObject.setBillingid(historyArray.getJSONObject(i).optString("Billingid"));

					if(!historyArray.getJSONObject(i).optString("ElectricCharges").toString().equals(null))
						historyObject.setElectricCharges(historyArray.getJSONObject(i).optString("ElectricCharges"));


					if(!historyArray.getJSONObject(i).optString("WaterCharges").toString().equals(null))
						historyObject.setWaterCharges(historyArray.getJSONObject(i).optString("WaterCharges"));

					if(!historyArray.getJSONObject(i).optString("OtherCharges").toString().equals(null))
						historyObject.setOtherCharges(historyArray.getJSONObject(i).optString("OtherCharges"));

					if(!historyArray.getJSONObject(i).optString("CurrentBillPaid").toString().equals(null))
						historyObject.setCurrentBillPaid(historyArray.getJSONObject(i).optString("CurrentBillPaid"));

					
					// isNull is true both for a missing key and for a JSON null, so a description
					// list is built only when the field holds a value.
					if(!historyArray.getJSONObject(i).isNull("ElectricDescription")) 
					{
					    JsonParser jsParser = new JsonParser();
				        // optString gives the array's JSON text, which Gson parses again; for
				        // example, an ElectricDescription holding two objects becomes a
				        // two-element list and logs size 2. A value that is not an array makes
				        // this cast throw ClassCastException, which the JSONException handler does
				        // not catch, so it leaves the method.
				        JsonArray ElectricdatalistArray = (JsonArray) jsParser.parse(historyArray.getJSONObject(i).optString("ElectricDescription"));

				        Type listType = new TypeToken<List<Billing_detail_dataset>>() {}.getType();

				        Gson gson = new Gson();
			            ArrayList<Billing_detail_dataset> billing_utilitylist = gson.fromJson(ElectricdatalistArray, listType);   
			            historyObject.setPowerList(billing_utilitylist);
			            Log.d("**connectme_topiclist***", "connectme_topiclist size "+billing_utilitylist.size());

				    }
					
					if(!historyArray.getJSONObject(i).isNull("WaterDescription")) 
					{
					    JsonParser jsParser = new JsonParser();
				        JsonArray WaterdatalistArray = (JsonArray) jsParser.parse(historyArray.getJSONObject(i).optString("WaterDescription"));

				        Type listType = new TypeToken<List<Billing_detail_dataset>>() {}.getType();

				        Gson gson = new Gson();
			            ArrayList<Billing_detail_dataset> billing_waterlist = gson.fromJson(WaterdatalistArray, listType);   
			            historyObject.setWaterList(billing_waterlist);
			            Log.d("**connectme_topiclist***", "connectme_topiclist size "+billing_waterlist.size());

				    }
					
					if(!historyArray.getJSONObject(i).isNull("OtherDescription")) 
					{
					    JsonParser jsParser = new JsonParser();
				        JsonArray ElectricdatalistArray = (JsonArray) jsParser.parse(historyArray.getJSONObject(i).optString("OtherDescription"));

				        Type listType = new TypeToken<List<Billing_detail_dataset>>() {}.getType();

				        Gson gson = new Gson();
			            ArrayList<Billing_detail_dataset> billing_otherlist = gson.fromJson(ElectricdatalistArray, listType);   
			            historyObject.setOtherchargeList(billing_otherlist);
			            Log.d("**connectme_topiclist***", "connectme_topiclist size "+billing_otherlist.size());

				    }


	
					// Each element adds one record, even when all of its fields were absent.
					jobsList.add(historyObject);
				}
			}	
			}
			}
		} catch (JSONException e) {
			// Records appended before the failing element stay in the list.
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the live static list. Later parses by this handler append to it, and once a new
	 * handler is constructed this method returns that handler's list instead.
	 */
	public ArrayList<Historydataset> fetchJobsList()
	{
		return jobsList;
	}
}
