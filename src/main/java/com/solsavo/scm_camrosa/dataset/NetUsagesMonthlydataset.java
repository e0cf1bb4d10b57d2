/*
 * Holds one month's usage, generation, average and highest value, keyed by separate Month and Year
 * strings, all stored as given. Because Month and Year are text, sorting rows by them as strings
 * puts "10" before "2", so callers must parse them for calendar order.
 */
package com.solsavo.scm_camrosa.dataset;

public class NetUsagesMonthlydataset {
	private String Average;
	private String Generation;
	private String Highest;
	private String Month;
	private String Usage;
	private String Year;

	public String getAverage() {
		return Average;
	}

	public void setAverage(String average) {
		Average = average;
	}

	public String getGeneration() {
		return Generation;
	}

	public void setGeneration(String generation) {
		Generation = generation;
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

	public String getUsage() {
		return Usage;
	}

	public void setUsage(String usage) {
		Usage = usage;
	}

	public String getYear() {
		return Year;
	}

	public void setYear(String year) {
		Year = year;
	}
}
