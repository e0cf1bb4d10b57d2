/*
 * Holds an account's address record as eight string fields, each with a plain getter and setter.
 * Nothing is computed or checked: every setter stores its argument as given, null included, and
 * every getter returns the stored reference, so a fresh instance reports null for every field
 * until it is set.
 */
package com.solsavo.scm_camrosa.dataset;

public class Properties_detail_dataset {
	/**
	 * Field names start with a capital letter and so differ from the lower-case setter parameters;
	 * there is no shadowing, which is why the setters can assign without a this. qualifier.
	 */
	private String AccountNumber;
	private String Addressid;
	private String CommunicationAddress;
	/**
	 * The numbered address fields are separate values; no accessor here joins them with
	 * CommunicationAddress or with each other.
	 */
	private String CommunicationAddress1;
	private String CommunicationAddress2;
	private String CommunicationState;
	private String CommunicationZipCode;
	private String Property;

	public String getAccountNumber() {
		return AccountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}

	public String getAddressid() {
		return Addressid;
	}

	public void setAddressid(String addressid) {
		Addressid = addressid;
	}

	public String getCommunicationAddress() {
		return CommunicationAddress;
	}

	public void setCommunicationAddress(String communicationAddress) {
		CommunicationAddress = communicationAddress;
	}

	public String getCommunicationAddress1() {
		return CommunicationAddress1;
	}

	public void setCommunicationAddress1(String communicationAddress1) {
		CommunicationAddress1 = communicationAddress1;
	}

	public String getCommunicationAddress2() {
		return CommunicationAddress2;
	}

	public void setCommunicationAddress2(String communicationAddress2) {
		CommunicationAddress2 = communicationAddress2;
	}

	public String getCommunicationState() {
		return CommunicationState;
	}

	public void setCommunicationState(String communicationState) {
		CommunicationState = communicationState;
	}

	public String getCommunicationZipCode() {
		return CommunicationZipCode;
	}

	public void setCommunicationZipCode(String communicationZipCode) {
		CommunicationZipCode = communicationZipCode;
	}

	public String getProperty() {
		return Property;
	}

	public void setProperty(String property) {
		Property = property;
	}
}
