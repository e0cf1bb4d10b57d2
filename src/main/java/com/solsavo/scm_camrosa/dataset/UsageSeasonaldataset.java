/*
 * Holds one usage entry within a season: season id and name, usage and month dates, total,
 * allocation, average and highest usage, generation date and value, and the same weather fields as
 * the daily form. Every field is a String that starts null, including Average and Highest, which
 * have no empty-string default here unlike in the daily and hourly forms. Setters store values as
 * passed and getters return them without conversion.
 */
package com.solsavo.scm_camrosa.dataset;

public class UsageSeasonaldataset {
	private String AllocationValue;
	private String Avehumidity;
	private String Average;
	/**
	 * GenerationDate and GenerationValue are kept apart from UsageDate and TotalValue, and this
	 * class does not relate the two pairs.
	 */
	private String GenerationDate;
	private String GenerationValue;
	private String HighUsage;
	private String High_fahrenheit;
	private String Highest;
	private String Icon;
	private String Icon_url;
	private String IsWeatherEnable;
	private String Low_fahrenheit;
	private String Maxhumidity;
	private String Minhumidity;
	/**
	 * MonthUsageDate and UsageDate are two independent date strings, each with its own getter, and
	 * no parsing links them.
	 */
	private String MonthUsageDate;
	/**
	 * SeasonID and SeasonName are stored separately; setting the id does not fill in the name.
	 */
	private String SeasonID;
	private String SeasonName;
	private String TotalValue;
	private String UsageDate;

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

	public String getGenerationDate() {
		return GenerationDate;
	}

	public void setGenerationDate(String generationDate) {
		GenerationDate = generationDate;
	}

	public void setGenerationValue(String generationValue) {
		GenerationValue = generationValue;
	}

	public String getHighUsage() {
		return HighUsage;
	}

	public void setHighUsage(String highUsage) {
		HighUsage = highUsage;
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

	public String getTotalValue() {
		return TotalValue;
	}

	public void setTotalValue(String totalValue) {
		TotalValue = totalValue;
	}

	public String getUsageDate() {
		return UsageDate;
	}

	public void setUsageDate(String usageDate) {
		UsageDate = usageDate;
	}
}
