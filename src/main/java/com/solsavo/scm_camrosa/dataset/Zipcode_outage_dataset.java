/*
 * Holds one outage record for a zip code: area, circuit, position, coordinates, status, title,
 * report text, the outage and restoration dates, and the restoration time. Every field except
 * Position has both a getter and a setter. The coordinates are doubles, so an outage whose
 * location was never set reads as 0.0, 0.0, and every other field is a String and null until set.
 */
package com.solsavo.scm_camrosa.dataset;

public class Zipcode_outage_dataset {
	private String Area;
	private String Circuit;
	private double OutageLatitude;
	private double OutageLongitude;
	private String OutageReportInfo;
	private String Outagedate;
	/**
	 * Position is kept as text beside the numeric latitude and longitude and has no getter here;
	 * setting it does not update the coordinates.
	 */
	private String Position;
	private String RestorationTime;
	private String Restorationdate;
	private String Status;
	private String Title;
	private String ZipCode;

	public void setArea(String area) {
		Area = area;
	}

	public void setCircuit(String circuit) {
		Circuit = circuit;
	}

	public void setOutageLatitude(double outageLatitude) {
		OutageLatitude = outageLatitude;
	}

	public void setOutageLongitude(double outageLongitude) {
		OutageLongitude = outageLongitude;
	}

	public void setOutageReportInfo(String outageReportInfo) {
		OutageReportInfo = outageReportInfo;
	}

	public String getOutagedate() {
		return Outagedate;
	}

	public void setOutagedate(String outagedate) {
		Outagedate = outagedate;
	}

	public void setPosition(String position) {
		Position = position;
	}

	public void setRestorationTime(String restorationTime) {
		RestorationTime = restorationTime;
	}

	public void setRestorationdate(String restorationdate) {
		Restorationdate = restorationdate;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getZipCode() {
		return ZipCode;
	}

	public void setZipCode(String zipCode) {
		ZipCode = zipCode;
	}
	public double getOutageLatitude() {
		return OutageLatitude;
	}

	public double getOutageLongitude() {
		return OutageLongitude;
	}

	public String getRestorationdate() {
		return Restorationdate;
	}

	public String getRestorationTime() {
		return RestorationTime;
	}

	public String getArea() {
		return Area;
	}

	public String getCircuit() {
		return Circuit;
	}

	public String getOutageReportInfo() {
		return OutageReportInfo;
	}
}
