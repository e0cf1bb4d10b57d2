/*
 * Holds a customer's account profile: name, email addresses and phones, communication address
 * lines and zip code, two security questions with their ids and answers, a default payment id and
 * type, and both bank and card payment details. Each setter stores its argument unchanged and each
 * getter returns the stored reference; no field is derived from another. Bank and card fields can
 * both be filled on one instance, and DefaultPayId and DefaultPayType are not checked against
 * BankAccountID or CreditCardId, so choosing which method is in effect is left to the caller.
 */
package com.solsavo.scm_camrosa.dataset;

public class MyAccountdataset {
	private String AccountHolderName;
	private String AccountNumber;
	private String AddressId;
	private String AlternateEmailID;
	/**
	 * The bank fields are independent of the card fields below, and no setter clears the other
	 * group, so a caller switching payment method has to reset the old values itself.
	 */
	private String BankAccount;
	private String BankAccountID;
	private String BankName;
	private String BankRoutingNumber;
	private String CardType;
	/**
	 * The accessors are getCardnumber and setCardnumber with a lowercase n, unlike getCardNumber
	 * in Payment_detail_Dataset, so code copying values between the two classes must map the names
	 * by hand.
	 */
	private String Cardnumber;
	/**
	 * CommunicationAddress is a separate field from CommunicationAddress1 and
	 * CommunicationAddress2; setting the parts does not build or update the combined value, and
	 * setting it does not split into the parts.
	 */
	private String CommunicationAddress;
	private String CommunicationAddress1;
	private String CommunicationAddress2;
	private String CommunicationZipCode;
	private String CreditCardId;
	/**
	 * CustomerID and CustomerNo are two separate fields with no link between them; setting one
	 * does not fill the other.
	 */
	private String CustomerID;
	private String CustomerNo;
	/**
	 * Stored next to the bank and card ids but never compared with them here, so a default id that
	 * matches neither is kept as is.
	 */
	private String DefaultPayId;
	private String DefaultPayType;
	private String EmailID;
	/**
	 * Kept as text in whatever form the setter got; nothing here parses it as a date or checks
	 * that it lies in the future.
	 */
	private String ExpiryDate;
	private String FullName;
	/**
	 * HintsAns goes with SecurityQuestion and SecurityQuestionId, and HintsAns2 with the fields
	 * ending in 2; nothing enforces that each question, id and answer are set together.
	 */
	private String HintsAns;
	private String HintsAns2;
	private String HomePhone;
	private String IsVerified;
	private String MobilePhone;
	private String NameOnCard;
	private String PaymentTypeID;
	/**
	 * A single String, not a collection; any structure a caller needs from it must be parsed
	 * outside this class.
	 */
	private String Properties;
	private String SecurityQuestion;
	private String SecurityQuestion2;
	/**
	 * Ids are Strings, so comparing them with == instead of equals can fail even when the text
	 * matches.
	 */
	private String SecurityQuestionId;
	private String SecurityQuestionId2;

	public void setAccountHolderName(String accountHolderName) {
		AccountHolderName = accountHolderName;
	}

	public String getAccountNumber() {
		return AccountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}

	public void setAddressId(String addressId) {
		AddressId = addressId;
	}

	public String getAlternateEmailID() {
		return AlternateEmailID;
	}

	public void setAlternateEmailID(String alternateEmailID) {
		AlternateEmailID = alternateEmailID;
	}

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

	public String getCardType() {
		return CardType;
	}

	public void setCardType(String cardType) {
		CardType = cardType;
	}

	public String getCardnumber() {
		return Cardnumber;
	}

	public void setCardnumber(String cardnumber) {
		Cardnumber = cardnumber;
	}

	public String getCommunicationAddress() {
		return CommunicationAddress;
	}

	public void setCommunicationAddress(String communicationAddress) {
		CommunicationAddress = communicationAddress;
	}

	public void setCommunicationAddress1(String communicationAddress1) {
		CommunicationAddress1 = communicationAddress1;
	}

	public void setCommunicationAddress2(String communicationAddress2) {
		CommunicationAddress2 = communicationAddress2;
	}

	public void setCommunicationZipCode(String communicationZipCode) {
		CommunicationZipCode = communicationZipCode;
	}

	public String getCreditCardId() {
		return CreditCardId;
	}

	public void setCreditCardId(String creditCardId) {
		CreditCardId = creditCardId;
	}

	public void setCustomerID(String customerID) {
		CustomerID = customerID;
	}

	public void setCustomerNo(String customerNo) {
		CustomerNo = customerNo;
	}

	public String getDefaultPayId() {
		return DefaultPayId;
	}

	public void setDefaultPayId(String defaultPayId) {
		DefaultPayId = defaultPayId;
	}

	public String getDefaultPayType() {
		return DefaultPayType;
	}

	public void setDefaultPayType(String defaultPayType) {
		DefaultPayType = defaultPayType;
	}

	public String getEmailID() {
		return EmailID;
	}

	public void setEmailID(String emailID) {
		EmailID = emailID;
	}

	public String getExpiryDate() {
		return ExpiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		ExpiryDate = expiryDate;
	}

	public String getFullName() {
		return FullName;
	}

	public void setFullName(String fullName) {
		FullName = fullName;
	}

	public String getHintsAns() {
		return HintsAns;
	}

	public void setHintsAns(String hintsAns) {
		HintsAns = hintsAns;
	}

	public String getHintsAns2() {
		return HintsAns2;
	}

	public void setHintsAns2(String hintsAns2) {
		HintsAns2 = hintsAns2;
	}

	public String getHomePhone() {
		return HomePhone;
	}

	public void setHomePhone(String homePhone) {
		HomePhone = homePhone;
	}

	public void setIsVerified(String isVerified) {
		IsVerified = isVerified;
	}

	public String getMobilePhone() {
		return MobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		MobilePhone = mobilePhone;
	}

	public String getNameOnCard() {
		return NameOnCard;
	}

	public void setNameOnCard(String nameOnCard) {
		NameOnCard = nameOnCard;
	}

	public void setPaymentTypeID(String paymentTypeID) {
		PaymentTypeID = paymentTypeID;
	}

	public String getProperties() {
		return Properties;
	}

	public void setProperties(String properties) {
		Properties = properties;
	}

	public String getSecurityQuestion() {
		return SecurityQuestion;
	}

	public void setSecurityQuestion(String securityQuestion) {
		SecurityQuestion = securityQuestion;
	}

	public String getSecurityQuestion2() {
		return SecurityQuestion2;
	}

	public void setSecurityQuestion2(String securityQuestion2) {
		SecurityQuestion2 = securityQuestion2;
	}

	public String getSecurityQuestionId() {
		return SecurityQuestionId;
	}

	public void setSecurityQuestionId(String securityQuestionId) {
		SecurityQuestionId = securityQuestionId;
	}

	public String getSecurityQuestionId2() {
		return SecurityQuestionId2;
	}

	public void setSecurityQuestionId2(String securityQuestionId2) {
		SecurityQuestionId2 = securityQuestionId2;
	}
}
