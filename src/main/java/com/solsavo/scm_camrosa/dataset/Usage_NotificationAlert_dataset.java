/*
 * Holds one meter's usage alert settings, with a daily and a monthly flag, unit and value side by
 * side. Every field is a String with a getter and a setter and nothing else, so flags and values
 * must be parsed by whoever reads them, and an unset field reads as null.
 */
package com.solsavo.scm_camrosa.dataset;

public class Usage_NotificationAlert_dataset {
	/**
	 * The _Daily and _Monthly fields come in matching pairs, but the class does not tie them
	 * together, so setting one leaves its partner as it was.
	 */
	private String IsActive_Daily;
	private String IsActive_Monthly;
	private String MeterNumber;
	private String MeterType;
	private String Unit_Daily;
	private String Unit_Monthly;
	private String Value_Daily;
	private String Value_Monthly;

	public String getIsActive_Daily() {
		return IsActive_Daily;
	}

	public void setIsActive_Daily(String isActive_Daily) {
		IsActive_Daily = isActive_Daily;
	}

	public String getIsActive_Monthly() {
		return IsActive_Monthly;
	}

	public void setIsActive_Monthly(String isActive_Monthly) {
		IsActive_Monthly = isActive_Monthly;
	}

	public String getMeterNumber() {
		return MeterNumber;
	}

	public void setMeterNumber(String meterNumber) {
		MeterNumber = meterNumber;
	}

	public String getMeterType() {
		return MeterType;
	}

	public void setMeterType(String meterType) {
		MeterType = meterType;
	}

	public String getUnit_Daily() {
		return Unit_Daily;
	}

	public void setUnit_Daily(String unit_Daily) {
		Unit_Daily = unit_Daily;
	}

	public String getUnit_Monthly() {
		return Unit_Monthly;
	}

	public void setUnit_Monthly(String unit_Monthly) {
		Unit_Monthly = unit_Monthly;
	}

	public String getValue_Daily() {
		return Value_Daily;
	}

	public void setValue_Daily(String value_Daily) {
		Value_Daily = value_Daily;
	}

	public String getValue_Monthly() {
		return Value_Monthly;
	}

	public void setValue_Monthly(String value_Monthly) {
		Value_Monthly = value_Monthly;
	}
}
