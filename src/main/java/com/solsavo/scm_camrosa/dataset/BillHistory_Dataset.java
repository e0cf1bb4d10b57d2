/*
 * Holds one bill-history entry as a payment flag plus an amount and a date, both kept as raw
 * strings with no parsing or validation.
 */
package com.solsavo.scm_camrosa.dataset;

public class BillHistory_Dataset {
	/**
	 * Defaults to false, so an entry whose setter never runs reads as not a payment.
	 */
	private boolean Ispayment;
	private String TransactionAmount;
	private String TransactionDate;

	public boolean isIspayment() {
		return Ispayment;
	}

	public void setIspayment(boolean ispayment) {
		Ispayment = ispayment;
	}

	public String getTransactionAmount() {
		return TransactionAmount;
	}

	public void setTransactionAmount(String transactionAmount) {
		TransactionAmount = transactionAmount;
	}

	public String getTransactionDate() {
		return TransactionDate;
	}

	public void setTransactionDate(String transactionDate) {
		TransactionDate = transactionDate;
	}
}
