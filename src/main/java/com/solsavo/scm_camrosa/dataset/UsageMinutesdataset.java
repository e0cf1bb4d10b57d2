/*
 * Holds one fine-grained usage point as five strings: average, highest, the Hourly value, its unit
 * and its date. Unlike the daily and hourly forms, Average and Highest have no initializer here,
 * so they read null until set.
 */
package com.solsavo.scm_camrosa.dataset;

public class UsageMinutesdataset {
	private String Average;
	private String Highest;
	private String Hourly;
	private String Unit;
	private String UsageDate;

	public String getAverage() {
		return Average;
	}

	public void setAverage(String average) {
		Average = average;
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
