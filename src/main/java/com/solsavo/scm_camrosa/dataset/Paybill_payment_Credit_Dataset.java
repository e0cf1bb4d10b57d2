/*
 * Pairs one transaction amount with its date, both as Strings stored unchanged, so a caller must
 * parse the amount before adding or comparing values.
 */
package com.solsavo.scm_camrosa.dataset;

public class Paybill_payment_Credit_Dataset {
	private String TransactionAmount;
	private String TransactionDate;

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
