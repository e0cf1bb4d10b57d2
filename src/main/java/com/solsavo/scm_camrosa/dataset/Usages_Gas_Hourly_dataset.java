/*
 * Holds one hourly gas reading: the hour, date and unit, the average and highest values, and the
 * weather for that reading. It has the same shape as the daily gas record, but with Hourly and
 * Unit in place of TotalValue. Avehumidity, Icon, IsWeatherEnable, Low_fahrenheit and both
 * humidity bounds have only setters here.
 */
package com.solsavo.scm_camrosa.dataset;

public class Usages_Gas_Hourly_dataset {
	private String Avehumidity;
	/**
	 * Average and Highest start as an empty string rather than null, so their getters return ""
	 * before any set, while every other String getter returns null.
	 */
	private String Average = "";
	private String High_fahrenheit;
	private String Highest = "";
	private String Hourly;
	private String Icon;
	private String Icon_url;
	private String IsWeatherEnable;
	private String Low_fahrenheit;
	private String Maxhumidity;
	private String Minhumidity;
	private String Unit;
	private String UsageDate;

	public void setAvehumidity(String avehumidity) {
		Avehumidity = avehumidity;
	}

	public String getAverage() {
		return Average;
	}

	public void setAverage(String average) {
		Average = average;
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

	public String getHourly() {
		return Hourly;
	}

	public void setHourly(String hourly) {
		Hourly = hourly;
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

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	public String getUsageDate() {
		return UsageDate;
	}

	public void setUsageDate(String usageDate) {
		UsageDate = usageDate;
	}
}
