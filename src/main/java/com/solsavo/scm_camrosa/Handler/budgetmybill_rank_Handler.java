/*
 * Reads a neighbour-ranking comparison from a JSON array string that has already been decrypted;
 * this handler does no decryption itself. In the first element, the RankComparision array fills
 * one month record and the NeighbourRank array fills a list of yearly rank records. After
 * setParserObjIntoObj, fetchbudgetmybill_monthdata returns the month record and
 * fetchbudgetmybill_yeardata returns the list.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.Budgetmybill_rank_lastmonth_dataset;
import com.solsavo.scm_camrosa.dataset.Budgetmybill_rank_lastyear_dataset;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class budgetmybill_rank_Handler {
	
	/**
	 * The list is static, so constructing any handler empties it for every instance. The month
	 * record, by contrast, belongs to each instance.
	 */
	private static ArrayList<Budgetmybill_rank_lastyear_dataset> budgetmybill_yearList = null;
	Budgetmybill_rank_lastmonth_dataset budget_monthrankObject = null;
	Budgetmybill_rank_lastyear_dataset budget_yearrankObject = null;
	JSONArray budgetmybillmonthdata = null;
	JSONArray budgetmybillyeardata = null;
    DataEncryptDecrypt dataDecrpyt;


	public budgetmybill_rank_Handler() {
		budgetmybill_yearList = new ArrayList<Budgetmybill_rank_lastyear_dataset>();
		 dataDecrpyt = new DataEncryptDecrypt();
	     // The record is created up front so that fetchbudgetmybill_monthdata returns an empty
	     // record, not null, when RankComparision is absent or empty.
	     budget_monthrankObject =new Budgetmybill_rank_lastmonth_dataset();
	}

	public void setParserObjIntoObj(String wholeresult) {
		try {

			// A "null" result in any letter case skips all parsing, leaving the fresh month record
			// and an empty year list.
			if (!wholeresult.equalsIgnoreCase("null")) {
				JSONArray budgetmybillmonthdataArray = new JSONArray(
						wholeresult);
					
				// A JSON null value yields "null", and the key is skipped. A missing key is
				// skipped as well.
				if(budgetmybillmonthdataArray.getJSONObject(0).has("RankComparision") && !budgetmybillmonthdataArray.getJSONObject(0).optString("RankComparision").equalsIgnoreCase("null"))
				{
				// getJSONArray throws JSONException when the value is present but not an array,
				// and the method then ends before either array is read. An empty outer array fails
				// the same way at getJSONObject(0).
				budgetmybillmonthdata=budgetmybillmonthdataArray.getJSONObject(0).getJSONArray("RankComparision");
					}
				
				if(budgetmybillmonthdataArray.getJSONObject(0).has("NeighbourRank") && !budgetmybillmonthdataArray.getJSONObject(0).optString("NeighbourRank").equalsIgnoreCase("null"))
				{
					budgetmybillyeardata=budgetmybillmonthdataArray.getJSONObject(0).getJSONArray("NeighbourRank");
			    }
					
				// Both arrays are instance fields. A second call on the same handler therefore
				// reuses the arrays from the first call when the new result lacks these keys.
				if (budgetmybillmonthdata != null
						&& budgetmybillmonthdata.length() > 0) {


					for (int i = 0; i < budgetmybillmonthdata.length(); i++) {
						 // Each element creates a new record that replaces the field, so after the
						 // loop only the last RankComparision element remains. With three
						 // elements, for example, fetchbudgetmybill_monthdata returns the third.
						 budget_monthrankObject = new Budgetmybill_rank_lastmonth_dataset();
						if (!budgetmybillmonthdata.getJSONObject(i)
								.optString("MonthYear").toString()
								.equals(null)) 
						{
							budget_monthrankObject.setMonthYear(budgetmybillmonthdata.getJSONObject(i)
									.optString("MonthYear"));
						
						}
						
						if (!budgetmybillmonthdata.getJSONObject(i)
								.optString("AreaDefined").toString()
								.equals(null)) 
						{
							budget_monthrankObject.setAreaDefined(budgetmybillmonthdata.getJSONObject(i)
									.optString("AreaDefined"));
						
						}
						
						if (!budgetmybillmonthdata.getJSONObject(i)
								.optString("TotalHomes").toString()
								.equals(null)) 
						{
							budget_monthrankObject.setTotalHomes(budgetmybillmonthdata.getJSONObject(i)
									.optString("TotalHomes"));
						
						}
						
						if (!budgetmybillmonthdata.getJSONObject(i)
								.optString("AboveMeHomes").toString()
								.equals(null)) 
						{
							budget_monthrankObject.setAboveMeHomes(budgetmybillmonthdata.getJSONObject(i)
									.optString("AboveMeHomes"));
						
						}
						
						if (!budgetmybillmonthdata.getJSONObject(i)
								.optString("BelowMeHomes").toString()
								.equals(null)) 
						{
							budget_monthrankObject.setBelowMeHomes(budgetmybillmonthdata.getJSONObject(i)
									.optString("BelowMeHomes"));
						
						}
						
						if (!budgetmybillmonthdata.getJSONObject(i)
								.optString("AboveMe").toString()
								.equals(null)) 
						{
							budget_monthrankObject.setAboveMe(budgetmybillmonthdata.getJSONObject(i)
									.optString("AboveMe"));
						
						}
						
						if (!budgetmybillmonthdata.getJSONObject(i)
								.optString("BelowMe").toString()
								.equals(null)) 
						{
							budget_monthrankObject.setBelowMe(budgetmybillmonthdata.getJSONObject(i)
									.optString("BelowMe"));
						
						}
						if (!budgetmybillmonthdata.getJSONObject(i)
								.optString("MyDifference").toString()
								.equals(null)) 
						{
							budget_monthrankObject.setMyDifference(budgetmybillmonthdata.getJSONObject(i)
									.optString("MyDifference"));
						
						}
						
					}
					
					
				}
				
				if (budgetmybillyeardata != null
						&& budgetmybillyeardata.length() > 0) {

					System.out.println("chartdata of budgetmybill : "+budgetmybillyeardata.length());
					// Records are appended in array order. A key missing from an element reaches
					// its setter as an empty string through optString.
					for (int k = 0; k < budgetmybillyeardata.length(); k++) {
						 budget_yearrankObject = new Budgetmybill_rank_lastyear_dataset();
						if (!budgetmybillyeardata.getJSONObject(k)
								.optString("RankNo").toString()
								.equals(null)) 
						{
							budget_yearrankObject.setRankNo(budgetmybillyeardata.getJSONObject(k)
									.optString("RankNo").toString());
						
						}
						if (!budgetmybillyeardata.getJSONObject(k)
								.optString("Difference").toString()
								.equals(null)) 
						{
							budget_yearrankObject.setDifference(budgetmybillyeardata.getJSONObject(k)
									.optString("Difference").toString());
						
						}
						if (!budgetmybillyeardata.getJSONObject(k)
								.optString("Month").toString()
								.equals(null)) 
						{
							budget_yearrankObject.setMonth(budgetmybillyeardata.getJSONObject(k)
									.optString("Month").toString());
						
						}
						if (!budgetmybillyeardata.getJSONObject(k)
								.optString("Year").toString()
								.equals(null)) 
						{
							budget_yearrankObject.setYear(budgetmybillyeardata.getJSONObject(k)
									.optString("Year").toString());
						
						}
						
						budgetmybill_yearList.add(budget_yearrankObject);
						
						
					}
			    }
	
				}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// To get month details
	public Budgetmybill_rank_lastmonth_dataset fetchbudgetmybill_monthdata() {
		// Returns the record built from the last RankComparision element, or the empty one made in
		// the constructor.
		return budget_monthrankObject;
	}

	// To get year details
	public ArrayList<Budgetmybill_rank_lastyear_dataset> fetchbudgetmybill_yeardata() {
		// Returns the shared static list, which repeated parsing on one handler appends to without
		// clearing.
		return budgetmybill_yearList;
	}
}
