/*
 * Holds one saved payment method with bank fields (account, id, name, routing number) and card
 * fields (number, type, id, expiry), plus a verification flag and a payment type id. Every value
 * is a String kept exactly as set, and nothing here uses PaytypeId to decide which group is
 * meaningful, so callers read that id themselves. Unset fields return null.
 */
package com.solsavo.scm_camrosa.dataset;

public class Payment_detail_Dataset {
	private String BankAccount;
	private String BankAccountID;
	private String BankName;
	private String BankRoutingNumber;
	private String CardNumber;
	private String CardType;
	private String CreditCardId;
	/**
	 * Kept as text in whatever form it was set; no date parsing or expiry check happens here.
	 */
	private String ExpiryDate;
	/**
	 * A text flag rather than a boolean, so checks must compare the exact string and allow for
	 * null.
	 */
	private String IsVerified;
	private String PaytypeId;

	public String getBankAccount() {
		return BankAccount;
	}

	public void setBankAccount(String bankAccount) {
		BankAccount = bankAccount;
	}

	public String getBankAccountID() {
		return BankAccountID;
	}

	public void setBankAccountID(String bankAccountID) {
		BankAccountID = bankAccountID;
	}

	public String getBankName() {
		return BankName;
	}

	public void setBankName(String bankName) {
		BankName = bankName;
	}

	public String getBankRoutingNumber() {
		return BankRoutingNumber;
	}

	public void setBankRoutingNumber(String bankRoutingNumber) {
		BankRoutingNumber = bankRoutingNumber;
	}

	public String getCardNumber() {
		return CardNumber;
	}

	public void setCardNumber(String cardNumber) {
		CardNumber = cardNumber;
	}

	public String getCardType() {
		return CardType;
	}

	public void setCardType(String cardType) {
		CardType = cardType;
	}

	public String getCreditCardId() {
		return CreditCardId;
	}

	public void setCreditCardId(String creditCardId) {
		CreditCardId = creditCardId;
	}

	public String getExpiryDate() {
		return ExpiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		ExpiryDate = expiryDate;
	}

	public String getIsVerified() {
		return IsVerified;
	}

	public void setIsVerified(String isVerified) {
		IsVerified = isVerified;
	}

	public String getPaytypeId() {
		return PaytypeId;
	}

	public void setPaytypeId(String paytypeId) {
		PaytypeId = paytypeId;
	}
}
