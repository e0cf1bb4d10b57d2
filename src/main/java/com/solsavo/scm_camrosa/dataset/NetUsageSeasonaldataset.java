/*
 * Holds one seasonal usage record: season id and name, year, a month usage date with its usage
 * value, a generation date with its generation value, and average and highest figures. Every
 * value, including the numbers and dates, is a String stored unchanged, so charts or sums built
 * from it must parse each field and handle null for any never set. Usage and generation each carry
 * their own date field, so the two readings need not share a date.
 */
package com.solsavo.scm_camrosa.dataset;

public class NetUsageSeasonaldataset {
	private String Average;
	private String GenerationDate;
	private String GenerationValue;
	private String Highest;
	private String MonthUsageDate;
	private String SeasonID;
	private String SeasonName;
	private String UsageValue;
	private String Year;

	public String getAverage() {
		return Average;
	}

	public void setAverage(String average) {
		Average = average;
	}

	public String getGenerationDate() {
		return GenerationDate;
	}

	public void setGenerationDate(String generationDate) {
		GenerationDate = generationDate;
	}

	public String getGenerationValue() {
		return GenerationValue;
	}

	public void setGenerationValue(String generationValue) {
		GenerationValue = generationValue;
	}

	public String getHighest() {
		return Highest;
	}

	public void setHighest(String highest) {
		Highest = highest;
	}

	public String getMonthUsageDate() {
		return MonthUsageDate;
	}

	public void setMonthUsageDate(String monthUsageDate) {
		MonthUsageDate = monthUsageDate;
	}

	public void setSeasonID(String seasonID) {
		SeasonID = seasonID;
	}

	public String getSeasonName() {
		return SeasonName;
	}

	public void setSeasonName(String seasonName) {
		SeasonName = seasonName;
	}

	public String getUsageValue() {
		return UsageValue;
	}

	public void setUsageValue(String usageValue) {
		UsageValue = usageValue;
	}

	public void setYear(String year) {
		Year = year;
	}
}
