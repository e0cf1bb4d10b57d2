/*
 * Holds one payment location: name, two address lines, city id and name, zip code, contact number,
 * email, website, latitude and longitude, and opening days and hours as from/to pairs. Each value
 * is a String stored as passed, so coordinates must be parsed to numbers before use on a map, and
 * the day and time ranges are not checked for order. Any field never set reads as null.
 */
package com.solsavo.scm_camrosa.dataset;

public class PayLocation_dataset {
	private String Address1;
	private String Address2;
	/**
	 * CityId and Cityname are set separately and no lookup ties one to the other.
	 */
	private String CityId;
	private String Cityname;
	private String ContactNo;
	private String Emailid;
	private String LocationName;
	private String PayLocationId;
	/**
	 * Each from/to pair is two independent fields; setting PayTimeFrom does not require PayTimeTo,
	 * so a reader may find one half null.
	 */
	private String PayTimeFrom;
	private String PayTimeTo;
	private String PaymentFromDay;
	/**
	 * Stored as text: Double.parseDouble("34.2") gives 34.2, while null throws
	 * NullPointerException and non-numeric text throws NumberFormatException, so callers parsing
	 * it must handle both.
	 */
	private String PaymentLatitude;
	private String PaymentLocWebsite;
	private String PaymentLongitude;
	private String PaymentToDay;
	private String ZipCode;

	public String getAddress1() {
		return Address1;
	}

	public void setAddress1(String address1) {
		Address1 = address1;
	}

	public String getAddress2() {
		return Address2;
	}

	public void setAddress2(String address2) {
		Address2 = address2;
	}

	public void setCityId(String cityId) {
		CityId = cityId;
	}

	public void setCityname(String cityname) {
		Cityname = cityname;
	}

	public String getContactNo() {
		return ContactNo;
	}

	public void setContactNo(String contactNo) {
		ContactNo = contactNo;
	}

	public String getEmailid() {
		return Emailid;
	}

	public void setEmailid(String emailid) {
		Emailid = emailid;
	}

	public String getLocationName() {
		return LocationName;
	}

	public void setLocationName(String locationName) {
		LocationName = locationName;
	}

	public void setPayLocationId(String payLocationId) {
		PayLocationId = payLocationId;
	}

	public void setPayTimeFrom(String payTimeFrom) {
		PayTimeFrom = payTimeFrom;
	}

	public void setPayTimeTo(String payTimeTo) {
		PayTimeTo = payTimeTo;
	}

	public void setPaymentFromDay(String paymentFromDay) {
		PaymentFromDay = paymentFromDay;
	}

	public void setPaymentLatitude(String paymentLatitude) {
		PaymentLatitude = paymentLatitude;
	}

	public void setPaymentLocWebsite(String paymentLocWebsite) {
		PaymentLocWebsite = paymentLocWebsite;
	}

	public void setPaymentLongitude(String paymentLongitude) {
		PaymentLongitude = paymentLongitude;
	}

	public void setPaymentToDay(String paymentToDay) {
		PaymentToDay = paymentToDay;
	}

	public void setZipCode(String zipCode) {
		ZipCode = zipCode;
	}
	public String getPaymentLatitude() {
		return PaymentLatitude;
	}

	public String getPaymentLongitude() {
		return PaymentLongitude;
	}

	public String getCityname() {
		return Cityname;
	}

	public String getZipCode() {
		return ZipCode;
	}

	public String getPaymentFromDay() {
		return PaymentFromDay;
	}

	public String getPaymentToDay() {
		return PaymentToDay;
	}

	public String getPayTimeFrom() {
		return PayTimeFrom;
	}

	public String getPayTimeTo() {
		return PayTimeTo;
	}

	public String getPaymentLocWebsite() {
		return PaymentLocWebsite;
	}
}
