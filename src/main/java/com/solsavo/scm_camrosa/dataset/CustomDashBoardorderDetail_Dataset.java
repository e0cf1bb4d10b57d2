/*
 * Holds one dashboard entry that pairs an order value with a city's weather summary: the city
 * name, average, high and low Fahrenheit readings, and an icon, all as strings.
 */
package com.solsavo.scm_camrosa.dataset;

public class CustomDashBoardorderDetail_Dataset {
	/**
	 * Order is a string; when compared as text, "10" comes before "9", so numeric ordering needs
	 * parsing first.
	 */
	private String Order;
	private String CityName;
	private String Avg_fahrenheit;
	private String High_fahrenheit;
	private String Low_fahrenheit;
	private String Icon;

	public String getOrder() {
		return Order;
	}

	public void setOrder(String order) {
		Order = order;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getAvg_fahrenheit() {
		return Avg_fahrenheit;
	}

	public void setAvg_fahrenheit(String avg_fahrenheit) {
		Avg_fahrenheit = avg_fahrenheit;
	}

	public String getHigh_fahrenheit() {
		return High_fahrenheit;
	}

	public void setHigh_fahrenheit(String high_fahrenheit) {
		High_fahrenheit = high_fahrenheit;
	}

	public String getLow_fahrenheit() {
		return Low_fahrenheit;
	}

	public void setLow_fahrenheit(String low_fahrenheit) {
		Low_fahrenheit = low_fahrenheit;
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}
}
