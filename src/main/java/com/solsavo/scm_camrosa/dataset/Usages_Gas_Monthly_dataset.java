/*
 * Holds one month of gas usage, with its total, average and highest values, and the month and year
 * as separate text fields. Every field has a getter and a setter and reads as null until set.
 */
package com.solsavo.scm_camrosa.dataset;

public class Usages_Gas_Monthly_dataset {
	private String Average;
	private String Highest;
	private String Month;
	private String TotalValue;
	private String Year;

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
