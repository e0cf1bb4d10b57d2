/*
 * Holds one month's usage figures as seven strings with getters and setters: allocation, average,
 * high usage, highest, total, and the month and year. Month and Year are separate text fields, so
 * ordering entries needs both parsed, and every field starts null, unlike the empty-string
 * defaults in the daily and hourly forms.
 */
package com.solsavo.scm_camrosa.dataset;

public class UsageMonthlydataset {
	private String AllocationValue;
	private String Average;
	private String HighUsage;
	private String Highest;
	private String Month;
	private String TotalValue;
	private String Year;

	public String getAllocationValue() {
		return AllocationValue;
	}

	public void setAllocationValue(String allocationValue) {
		AllocationValue = allocationValue;
	}

	public String getAverage() {
		return Average;
	}

	public void setAverage(String average) {
		Average = average;
	}

	public String getHighUsage() {
		return HighUsage;
	}

	public void setHighUsage(String highUsage) {
		HighUsage = highUsage;
	}

	public String getHighest() {
		return Highest;
	}

	public void setHighest(String highest) {
		Highest = highest;
	}

	public String getMonth() {
		return Month;
	}

	public void setMonth(String month) {
		Month = month;
	}

	public String getTotalValue() {
		return TotalValue;
	}

	public void setTotalValue(String totalValue) {
		TotalValue = totalValue;
	}

	public String getYear() {
		return Year;
	}

	public void setYear(String year) {
		Year = year;
	}
}
