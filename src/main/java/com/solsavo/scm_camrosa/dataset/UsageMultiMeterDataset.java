/*
 * Describes one meter with a number, a type, a service description, a status and an Ami boolean
 * that starts false.
 */
package com.solsavo.scm_camrosa.dataset;

public class UsageMultiMeterDataset {
	/**
	 * The boolean accessor is named getAmi rather than isAmi, which matters to any code that finds
	 * properties by getter name.
	 */
	private boolean Ami;
	private String MeterNumber;
	private String MeterTye;
	private String ServiceDescription;
	private String Status;

	public boolean getAmi() {
		return Ami;
	}

	public void setAmi(boolean ami) {
		Ami = ami;
	}

	public String getMeterNumber() {
		return MeterNumber;
	}

	public void setMeterNumber(String meterNumber) {
		MeterNumber = meterNumber;
	}

	public void setMeterTye(String meterTye) {
		MeterTye = meterTye;
	}

	public String getServiceDescription() {
		return ServiceDescription;
	}

	public void setServiceDescription(String serviceDescription) {
		ServiceDescription = serviceDescription;
	}

	public void setStatus(String status) {
		Status = status;
	}
}
