package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.Budgetmybill_annualygoal_dataset;
import com.solsavo.scm_camrosa.dataset.Bugdetmybill_annualgoal_savingdataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the decrypted GetMyYearlyGoalMobResult: [ {AnnualGoal: null | [ {SavingValue} ],
 * SavingDetail: null | [ {Saving, SavingPeriod "MM/dd/yyyy hh:mm:ss a"} ]} ] (element 0 only)
 * <p>
 * Takes the text WebServicesPost.loadbudgetannualygoal already decrypted. The AnnualGoal rows make
 * up the yearly goal; the last SavingDetail row gives the amount saved and the start of the goal
 * period.
 */
public class Budgetmybill_annuallygoal_handler {

	private ArrayList<Budgetmybill_annualygoal_dataset> budgetmybill_annualList = null;
	Budgetmybill_annualygoal_dataset budget_annualgoalObject = null;
	Bugdetmybill_annualgoal_savingdataset budget_savingObject = null;

	public Budgetmybill_annuallygoal_handler() {
		budgetmybill_annualList = new ArrayList<Budgetmybill_annualygoal_dataset>();
		// Returned as is when nothing is parsed. The caller compares both texts with "" before it
		// looks at the goal rows, so they start empty rather than null.
		budget_savingObject = new Bugdetmybill_annualgoal_savingdataset();
		budget_savingObject.setSaving("");
		budget_savingObject.setSavingPeriod("");
	}

	/**
	 * A JSONException is printed and ends the parse; what was read before it stays.
	 */
	public void setParserObjIntoObj(String wholeresult) {
		try {
			if (!wholeresult.equalsIgnoreCase("null")) {
				JSONObject goaldata = new JSONArray(wholeresult).getJSONObject(0);

				// A JSON null or a missing key gives no array, and that part is skipped.
				JSONArray goalArray = goaldata.optJSONArray("AnnualGoal");
				if (goalArray != null) {
					for (int i = 0; i < goalArray.length(); i++) {
						budget_annualgoalObject = new Budgetmybill_annualygoal_dataset();
						budget_annualgoalObject.setSavingValue(goalArray.getJSONObject(i)
								.optString("SavingValue"));
						budgetmybill_annualList.add(budget_annualgoalObject);
					}
				}

				JSONArray savingArray = goaldata.optJSONArray("SavingDetail");
				if (savingArray != null) {
					for (int k = 0; k < savingArray.length(); k++) {
						budget_savingObject = new Bugdetmybill_annualgoal_savingdataset();
						budget_savingObject.setSaving(savingArray.getJSONObject(k)
								.optString("Saving"));
						budget_savingObject.setSavingPeriod(savingArray.getJSONObject(k)
								.optString("SavingPeriod"));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<Budgetmybill_annualygoal_dataset> fetchbudgetmybillannualdata() {
		return budgetmybill_annualList;
	}

	public Bugdetmybill_annualgoal_savingdataset fetchbudgetmybillannualchartdata() {
		return budget_savingObject;
	}
}
