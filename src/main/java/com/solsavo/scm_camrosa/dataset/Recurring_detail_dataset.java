/*
 * Holds seven string fields describing a card and a recurring payment; setters store values
 * unchanged and getters return them without conversion.
 */
package com.solsavo.scm_camrosa.dataset;

public class Recurring_detail_dataset {
	private String CardId;
	/**
	 * Kept as text rather than a number, so any leading zeros survive exactly as given.
	 */
	private String CardNumber;
	private String CardType;
	private String NameOnCard;
	private String PaymentTypeID;
	/**
	 * RecPaymentDate is raw text with no parsing here, so its format is whatever the caller
	 * supplied, and any date arithmetic must parse it first.
	 */
	private String RecPaymentDate;
	private String RecurringId;

	public void setCardId(String cardId) {
		CardId = cardId;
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

	public void setNameOnCard(String nameOnCard) {
		NameOnCard = nameOnCard;
	}

	public String getPaymentTypeID() {
		return PaymentTypeID;
	}

	public void setPaymentTypeID(String paymentTypeID) {
		PaymentTypeID = paymentTypeID;
	}

	public String getRecPaymentDate() {
		return RecPaymentDate;
	}

	public void setRecPaymentDate(String recPaymentDate) {
		RecPaymentDate = recPaymentDate;
	}

	public String getRecurringId() {
		return RecurringId;
	}

	public void setRecurringId(String recurringId) {
		RecurringId = recurringId;
	}
}
