/*
 * Holds the values of a signed-in account: account and customer numbers, address and its id, name,
 * language code, two token fields, meter type and several show or hide flags. Each value is a
 * String stored exactly as passed, and the flag strings are not turned into booleans. SwipScreen
 * and UtilityPackages are public, so other code can read or overwrite them directly without the
 * setters, while every other field is private.
 */
package com.solsavo.scm_camrosa.dataset;

public class Logindataset {
	private String AccountNumber;
	private String Address;
	private String AddressID;
	private String CustomerId;
	private String HomeInfoStatus;
	private String IsEnableHideShow;
	private String IsShowGallon;
	private String IsShowHCF;
	private String LanguageCode;
	/**
	 * LoginToken and TokenValue are separate fields; setting one leaves the other unchanged.
	 */
	private String LoginToken;
	private String MeterType;
	private String Name;
	/**
	 * Direct assignment from outside and setSwipScreen write the same field, so whichever runs
	 * last wins.
	 */
	public String SwipScreen;
	private String TokenValue;
	public String UtilityPackages;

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

	public String getAddressID() {
		return AddressID;
	}

	public void setAddressID(String addressID) {
		AddressID = addressID;
	}

	public String getCustomerId() {
		return CustomerId;
	}

	public void setCustomerId(String customerId) {
		CustomerId = customerId;
	}

	public void setHomeInfoStatus(String homeInfoStatus) {
		HomeInfoStatus = homeInfoStatus;
	}

	public void setIsEnableHideShow(String isEnableHideShow) {
		IsEnableHideShow = isEnableHideShow;
	}

	public void setIsShowGallon(String isShowGallon) {
		IsShowGallon = isShowGallon;
	}

	public void setIsShowHCF(String isShowHCF) {
		IsShowHCF = isShowHCF;
	}

	public void setLanguageCode(String languageCode) {
		LanguageCode = languageCode;
	}

	public void setLoginToken(String loginToken) {
		LoginToken = loginToken;
	}

	public void setMeterType(String meterType) {
		MeterType = meterType;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setSwipScreen(String swipScreen) {
		SwipScreen = swipScreen;
	}

	public String getTokenValue() {
		return TokenValue;
	}

	public void setTokenValue(String tokenValue) {
		TokenValue = tokenValue;
	}

	public void setUtilityPackages(String utilityPackages) {
		UtilityPackages = utilityPackages;
	}
}
