/*
 * Holds one reading's total units, with its date and day name and the weather for that day, all as
 * text and null until set. Only DateOfReading, ODateOfReading, TotalUnit, High_fahrenheit and
 * Icon_url can be read back through this class, and the rest have setters only.
 */
package com.solsavo.scm_camrosa.dataset;

public class generation_dataset {
	private String Avehumidity;
	private String DateOfReading;
	private String DayName;
	/**
	 * HighTemp and Lowtemp sit beside High_fahrenheit and Low_fahrenheit as separate fields;
	 * nothing here converts between them or keeps them in step.
	 */
	private String HighTemp;
	private String High_fahrenheit;
	private String Icon;
	private String Icon_url;
	private String Low_fahrenheit;
	private String Lowtemp;
	private String Maxhumidity;
	private String Minhumidity;
	/**
	 * ODateOfReading is a second date field, set independently of DateOfReading.
	 */
	private String ODateOfReading;
	private String TotalUnit;
	private String WtypName;

	public void setAvehumidity(String avehumidity) {
		Avehumidity = avehumidity;
	}

	public String getDateOfReading() {
		return DateOfReading;
	}

	public void setDateOfReading(String dateOfReading) {
		DateOfReading = dateOfReading;
	}

	public void setDayName(String dayName) {
		DayName = dayName;
	}

	public void setHighTemp(String highTemp) {
		HighTemp = highTemp;
	}

	public String getHigh_fahrenheit() {
		return High_fahrenheit;
	}

	public void setHigh_fahrenheit(String high_fahrenheit) {
		High_fahrenheit = high_fahrenheit;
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

	public void setLow_fahrenheit(String low_fahrenheit) {
		Low_fahrenheit = low_fahrenheit;
	}

	public void setLowtemp(String lowtemp) {
		Lowtemp = lowtemp;
	}

	public void setMaxhumidity(String maxhumidity) {
		Maxhumidity = maxhumidity;
	}

	public void setMinhumidity(String minhumidity) {
		Minhumidity = minhumidity;
	}

	public String getODateOfReading() {
		return ODateOfReading;
	}

	public void setODateOfReading(String oDateOfReading) {
		ODateOfReading = oDateOfReading;
	}

	public String getTotalUnit() {
		return TotalUnit;
	}

	public void setTotalUnit(String totalUnit) {
		TotalUnit = totalUnit;
	}

	public void setWtypName(String wtypName) {
		WtypName = wtypName;
	}
}
