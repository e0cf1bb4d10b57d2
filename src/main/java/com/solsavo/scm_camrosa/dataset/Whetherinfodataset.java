/*
 * Holds one day's weather: the date, the humidity, an icon and max and min values, all as text.
 * Icon has only a setter here, while the other four fields can be read back.
 */
package com.solsavo.scm_camrosa.dataset;

public class Whetherinfodataset {
	private String Date;
	private String Humidity;
	private String Icon;
	private String Max;
	private String Min;

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public String getHumidity() {
		return Humidity;
	}

	public void setHumidity(String humidity) {
		Humidity = humidity;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

	public String getMax() {
		return Max;
	}

	public void setMax(String max) {
		Max = max;
	}

	public String getMin() {
		return Min;
	}

	public void setMin(String min) {
		Min = min;
	}
}
