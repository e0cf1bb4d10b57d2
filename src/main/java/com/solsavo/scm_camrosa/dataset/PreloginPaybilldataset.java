/*
 * Holds a payer's account number, name, address, city, state, zip code, email and phone, all as
 * Strings with getters and setters that store and return values unchanged. Nothing is checked or
 * normalised, so an account number such as "00123" keeps its leading zeros, whereas parsing it to
 * an int would give 123.
 */
package com.solsavo.scm_camrosa.dataset;

public class PreloginPaybilldataset {
	private String AccountNumber;
	private String Address;
	private String CityName;
	private String EmailID;
	private String Name;
	private String PhoneNumber;
	private String StateName;
	private String ZipCode;

	public String getAccountNumber() {
		return AccountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getEmailID() {
		return EmailID;
	}

	public void setEmailID(String emailID) {
		EmailID = emailID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getPhoneNumber() {
		return PhoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		PhoneNumber = phoneNumber;
	}

	public String getStateName() {
		return StateName;
	}

	public void setStateName(String stateName) {
		StateName = stateName;
	}

	public String getZipCode() {
		return ZipCode;
	}

	public void setZipCode(String zipCode) {
		ZipCode = zipCode;
	}
}
