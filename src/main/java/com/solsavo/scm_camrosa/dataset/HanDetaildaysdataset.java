/*
 * Holds one day's schedule: the day name, an int on flag, and on and sleep times as strings.
 */
package com.solsavo.scm_camrosa.dataset;

public class HanDetaildaysdataset {
	private String DayName;
	/**
	 * An int flag that is 0 when never set; the class does not restrict it to 0 or 1.
	 */
	private int IsOn;
	private String OnTime;
	private String SleepTime;

	public String getDayName() {
		return DayName;
	}

	public void setDayName(String dayName) {
		DayName = dayName;
	}

	public int getIsOn() {
		return IsOn;
	}

	public void setIsOn(int isOn) {
		IsOn = isOn;
	}

	public String getOnTime() {
		return OnTime;
	}

	public void setOnTime(String onTime) {
		OnTime = onTime;
	}

	public String getSleepTime() {
		return SleepTime;
	}

	public void setSleepTime(String sleepTime) {
		SleepTime = sleepTime;
	}
}
