package com.solsavo.scm_camrosa.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solsavo.scm_camrosa.dataset.Billing_dataset;
import com.solsavo.scm_camrosa.dataset.Billing_detail_dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads GetBillMobResult (or GetBillPayNowMobResult): [ {BillingId, BillingPeriod, BillDueDate
 * "M/d/yyyy", BillAmountThisPeriod, BillGasAmountThisPeriod, PerviousBalanceAmount, CurrentBillPaid,
 * LatePayment, ElectricCharges, WaterCharges, OtherCharges, TotalPayable, TotalRemainingAmount,
 * TotalTransations, PaymentTypeid, ElectricDescription, WaterDescription, GasDescription,
 * OtherDescription: each null | [ {Key, Value} ] (Gson onto Billing_detail_dataset)} ]
 * <p>
 * Parses the account's bills into Billing_dataset rows. The four Description arrays are mapped by
 * Gson onto Billing_detail_dataset, as HistoryHandler does, and become the power, water, gas and
 * other charge lists. Call setParserObjIntoObj first, then fetchJobsList.
 */
public class Billingparser {

	private ArrayList<Billing_dataset> jobsList = null;
	JSONObject wholedata = null;
	Billing_dataset billingObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public Billingparser() {
		jobsList = new ArrayList<Billing_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * Takes the raw reply of GetBillMob or GetBillPayNowMob; both carry the same rows. A missing
	 * or null Description gives an empty list. A JSONException is printed, and rows added before
	 * it stay.
	 */
	public void setParserObjIntoObj(String p_string) {
		try {
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("GetBillMobResult");
			if (!wholedata.has("GetBillMobResult")) {
				wholeresult = wholedata.optString("GetBillPayNowMobResult");
			}
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : " + wholeresult);
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : " + wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray billingArray = new JSONArray(wholeresult);
					for (int i = 0; i < billingArray.length(); i++) {
						JSONObject row = billingArray.getJSONObject(i);
						billingObject = new Billing_dataset();
						billingObject.setBillingId(row.optString("BillingId"));
						billingObject.setBillingPeriod(row.optString("BillingPeriod"));
						billingObject.setBillDueDate(row.optString("BillDueDate"));
						billingObject.setBillAmountThisPeriod(row.optString("BillAmountThisPeriod"));
						billingObject.setBillGasAmountThisPeriod(row.optString("BillGasAmountThisPeriod"));
						billingObject.setPerviousBalanceAmount(row.optString("PerviousBalanceAmount"));
						billingObject.setCurrentBillPaid(row.optString("CurrentBillPaid"));
						billingObject.setLatePayment(row.optString("LatePayment"));
						billingObject.setElectricCharges(row.optString("ElectricCharges"));
						billingObject.setWaterCharges(row.optString("WaterCharges"));
						billingObject.setOtherCharges(row.optString("OtherCharges"));
						billingObject.setTotalPayable(row.optString("TotalPayable"));
						billingObject.setTotalRemainingAmount(row.optString("TotalRemainingAmount"));
						billingObject.setTotalTransations(row.optString("TotalTransations"));
						billingObject.setPaymentTypeid(row.optString("PaymentTypeid"));
						billingObject.setPowerList(parseDetailList(row.optJSONArray("ElectricDescription")));
						billingObject.setWaterList(parseDetailList(row.optJSONArray("WaterDescription")));
						billingObject.setGasList(parseDetailList(row.optJSONArray("GasDescription")));
						billingObject.setOtherchargeList(parseDetailList(row.optJSONArray("OtherDescription")));
						jobsList.add(billingObject);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private ArrayList<Billing_detail_dataset> parseDetailList(JSONArray detailArray) {
		if (detailArray == null) {
			return new ArrayList<Billing_detail_dataset>();
		}
		Type listType = new TypeToken<ArrayList<Billing_detail_dataset>>() {}.getType();
		ArrayList<Billing_detail_dataset> detailList = new Gson().fromJson(detailArray.toString(), listType);
		return detailList;
	}

	public ArrayList<Billing_dataset> fetchJobsList() {
		return jobsList;
	}
}
