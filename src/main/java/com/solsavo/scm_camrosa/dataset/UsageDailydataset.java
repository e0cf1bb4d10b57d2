/*
 * Carries one day's usage reading together with weather values for that date. Usage totals,
 * allocation, average and highest figures, humidity and temperatures are all strings passed
 * through unchanged. Average and Highest start as empty strings while every other field starts
 * null, so code reading a fresh instance sees "" for those two and null everywhere else.
 */
package com.solsavo.scm_camrosa.dataset;

public class UsageDailydataset {
	private String AllocationValue;
	private String Avehumidity;
	/**
	 * With the empty-string default, getAverage and getHighest return null only if a caller
	 * explicitly passes null to the matching setter.
	 */
	private String Average = "";
	private String DateOfReading;
	/**
	 * HighUsage is separate from Highest; neither is derived from TotalValue or from the other
	 * here.
	 */
	private String HighUsage;
	private String High_fahrenheit;
	private String Highest = "";
	private String Icon;
	private String Icon_url;
	/**
	 * IsWeatherEnable is a string flag stored as passed; the weather fields keep their values
	 * whatever it holds.
	 */
	private String IsWeatherEnable;
	private String Low_fahrenheit;
	private String Maxhumidity;
	private String Minhumidity;
	private String TotalValue;

	public String getAllocationValue() {
		return AllocationValue;
	}

	public void setAllocationValue(String allocationValue) {
		AllocationValue = allocationValue;
	}

	public void setAvehumidity(String avehumidity) {
		Avehumidity = avehumidity;
	}

	public String getAverage() {
		return Average;
	}

	public void setAverage(String average) {
		Average = average;
	}

	public String getDateOfReading() {
		return DateOfReading;
	}

	public void setDateOfReading(String dateOfReading) {
		DateOfReading = dateOfReading;
	}

	public String getHighUsage() {
		return HighUsage;
	}

	public void setHighUsage(String highUsage) {
		HighUsage = highUsage;
	}

	public String getHigh_fahrenheit() {
		return High_fahrenheit;
	}

	public void setHigh_fahrenheit(String high_fahrenheit) {
		High_fahrenheit = high_fahrenheit;
	}

	public String getHighest() {
		return Highest;
	}

	public void setHighest(String highest) {
		Highest = highest;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

	public String getIcon_url() {
		return Icon_url;
	}

	public void setIcon_url(String icon_url) {
		Icon_url = icon_url;
	}

	public void setIsWeatherEnable(String isWeatherEnable) {
		IsWeatherEnable = isWeatherEnable;
	}

	public void setLow_fahrenheit(String low_fahrenheit) {
		Low_fahrenheit = low_fahrenheit;
	}

	public void setMaxhumidity(String maxhumidity) {
		Maxhumidity = maxhumidity;
	}

	public void setMinhumidity(String minhumidity) {
		Minhumidity = minhumidity;
	}

	public String getTotalValue() {
		return TotalValue;
	}

	public void setTotalValue(String totalValue) {
		TotalValue = totalValue;
	}
}
