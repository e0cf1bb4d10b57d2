/*
 * Holds an amount, a remaining amount, a status, a message and a transaction id as Strings, each
 * stored exactly as passed to its setter, with no check that the remaining amount relates to the
 * amount.
 */
package com.solsavo.scm_camrosa.dataset;

public class Paymentgatewaydataset {
	private String Amount;
	private String Message;
	private String RemainingAmount;
	private String Status;
	private String Transactionid;

	public void setAmount(String amount) {
		Amount = amount;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public void setRemainingAmount(String remainingAmount) {
		RemainingAmount = remainingAmount;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public void setTransactionid(String transactionid) {
		Transactionid = transactionid;
	}
}
