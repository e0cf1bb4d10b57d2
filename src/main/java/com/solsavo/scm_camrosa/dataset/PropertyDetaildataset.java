/*
 * Groups four string fields and two double coordinates behind plain getters and setters, storing
 * each value exactly as passed.
 */
package com.solsavo.scm_camrosa.dataset;

public class PropertyDetaildataset {
	private String DefaultAddressId;
	private String ZipCode;
	private String AccountNumber;
	private String MeterType;
	/**
	 * As primitives, Latitude and Longitude start at 0.0, so an object whose coordinates were
	 * never set reads as 0.0, 0.0 and cannot be told apart from a real point at that position.
	 */
	private double Latitude;
	private double Longitude;

	public String getDefaultAddressId() {
		return DefaultAddressId;
	}

	public void setDefaultAddressId(String defaultAddressId) {
		DefaultAddressId = defaultAddressId;
	}

	public String getZipCode() {
		return ZipCode;
	}

	public void setZipCode(String zipCode) {
		ZipCode = zipCode;
	}

	public String getAccountNumber() {
		return AccountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}

	public String getMeterType() {
		return MeterType;
	}

	public void setMeterType(String meterType) {
		MeterType = meterType;
	}

	public double getLatitude() {
		return Latitude;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public double getLongitude() {
		return Longitude;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}
}
