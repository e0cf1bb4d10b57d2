/*
 * Holds one charging station entry: location name, two address lines, latitude, longitude,
 * distance, rate with its unit, status and message. All are Strings set and read unchanged, so
 * distance and rate need parsing before sorting or arithmetic; sorting Distance as text puts "12"
 * before "3".
 */
package com.solsavo.scm_camrosa.dataset;

public class PevChargeStationdataset {
	private String Address1;
	private String Address2;
	private String Distance;
	private String Latitude;
	private String LocationName;
	private String Longitude;
	/**
	 * The field and its accessors are spelled with three s, so callers must use getMesssage and
	 * setMesssage exactly as written.
	 */
	private String Messsage;
	private String Rate;
	private String Status;
	/**
	 * Kept apart from Rate; nothing here joins the two for display.
	 */
	private String UOM;

	public void setAddress1(String address1) {
		Address1 = address1;
	}

	public void setAddress2(String address2) {
		Address2 = address2;
	}

	public String getDistance() {
		return Distance;
	}

	public void setDistance(String distance) {
		Distance = distance;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getLocationName() {
		return LocationName;
	}

	public void setLocationName(String locationName) {
		LocationName = locationName;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public void setMesssage(String messsage) {
		Messsage = messsage;
	}

	public String getRate() {
		return Rate;
	}

	public void setRate(String rate) {
		Rate = rate;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public void setUOM(String uOM) {
		UOM = uOM;
	}

	public String getAddress1() {
		return Address1;
	}

	public String getAddress2() {
		return Address2;
	}

	public String getMesssage() {
		return Messsage;
	}

	public String getStatus() {
		return Status;
	}

	public String getUOM() {
		return UOM;
	}
}
