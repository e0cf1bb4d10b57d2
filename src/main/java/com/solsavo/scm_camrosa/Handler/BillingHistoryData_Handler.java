package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.BillHistoryAll_Dataset;
import com.solsavo.scm_camrosa.dataset.BillHistory_Dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads GetHistoryMobResult: [ {TransactionAmount, TransactionDate "M/d/yyyy", IsPayment bool} ]
 * <p>
 * Parses the account's billing history into one BillHistoryAll_Dataset holding every transaction
 * in reply order, the bills (IsPayment false) and the payments (IsPayment true), each as
 * BillHistory_Dataset rows. Call setParserObjIntoObj first, then fetchJobsList.
 */
public class BillingHistoryData_Handler {

	JSONObject wholedata = null;
	BillHistoryAll_Dataset billhistoryObject = null;
	BillHistory_Dataset transactionObject = null;
	ArrayList<BillHistory_Dataset> allBillingData = null;
	ArrayList<BillHistory_Dataset> billTransactionData = null;
	ArrayList<BillHistory_Dataset> paymentTransactionData = null;
	DataEncryptDecrypt dataDecrpyt;

	public BillingHistoryData_Handler() {
		allBillingData = new ArrayList<BillHistory_Dataset>();
		billTransactionData = new ArrayList<BillHistory_Dataset>();
		paymentTransactionData = new ArrayList<BillHistory_Dataset>();
		billhistoryObject = new BillHistoryAll_Dataset();
		billhistoryObject.setAllBillingData(allBillingData);
		billhistoryObject.setBillTransactionData(billTransactionData);
		billhistoryObject.setPaymentTransactionData(paymentTransactionData);
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * Takes the raw reply. A missing IsPayment, like any JSONException, is printed and ends the
	 * parse; rows added before it stay.
	 */
	public void setParserObjIntoObj(String p_string) {
		try {
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("GetHistoryMobResult");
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
					JSONArray historyArray = new JSONArray(wholeresult);
					for (int i = 0; i < historyArray.length(); i++) {
						JSONObject row = historyArray.getJSONObject(i);
						transactionObject = new BillHistory_Dataset();
						transactionObject.setTransactionAmount(row.optString("TransactionAmount"));
						transactionObject.setTransactionDate(row.optString("TransactionDate"));
						transactionObject.setIspayment(row.getBoolean("IsPayment"));
						allBillingData.add(transactionObject);
						if (transactionObject.isIspayment()) {
							paymentTransactionData.add(transactionObject);
						} else {
							billTransactionData.add(transactionObject);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public BillHistoryAll_Dataset fetchJobsList() {
		return billhistoryObject;
	}
}
