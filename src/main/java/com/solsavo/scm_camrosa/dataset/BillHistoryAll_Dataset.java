/*
 * Groups bill-history entries into three lists held by reference. Each setter stores the caller's
 * list object itself, and each getter returns that same object, so a change made through either
 * side shows in the other. Each list stays null until its setter runs.
 */
package com.solsavo.scm_camrosa.dataset;

import java.util.ArrayList;

public class BillHistoryAll_Dataset {
	private ArrayList<BillHistory_Dataset> AllBillingData;
	private ArrayList<BillHistory_Dataset> BillTransactionData;
	private ArrayList<BillHistory_Dataset> PaymentTransactionData;

	public void setAllBillingData(ArrayList<BillHistory_Dataset> allBillingData) {
		AllBillingData = allBillingData;
	}

	public void setBillTransactionData(ArrayList<BillHistory_Dataset> billTransactionData) {
		BillTransactionData = billTransactionData;
	}

	public void setPaymentTransactionData(ArrayList<BillHistory_Dataset> paymentTransactionData) {
		PaymentTransactionData = paymentTransactionData;
	}
	public ArrayList<BillHistory_Dataset> getAllBillingData() {
		return AllBillingData;
	}

	public ArrayList<BillHistory_Dataset> getBillTransactionData() {
		return BillTransactionData;
	}

	public ArrayList<BillHistory_Dataset> getPaymentTransactionData() {
		return PaymentTransactionData;
	}
}
