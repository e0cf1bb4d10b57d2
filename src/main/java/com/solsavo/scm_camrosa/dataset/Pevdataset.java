/*
 * Holds one vehicle's charging profile: id, name, image, description, link, battery status,
 * driving range, interior temperature, current rate and plan, monthly cost and savings, and
 * several charge times. CarID is the only int field and reads 0 on a new instance, while every
 * other field is a String that starts null and is stored as given. No field is derived from
 * another, so MonthlySavings is not computed from CurrentMonthCost and each must be set
 * separately.
 */
package com.solsavo.scm_camrosa.dataset;

public class Pevdataset {
	private String BatteryStatus;
	/**
	 * Because it is a primitive int, a never-set id reads 0, which a caller cannot tell apart from
	 * an id set to 0.
	 */
	private int CarID;
	private String CarImage;
	private String CarName;
	private String ChargeOn;
	/**
	 * The current, recommended, scheduled and remaining charge times are independent strings; the
	 * class neither checks that they agree nor computes the remaining time.
	 */
	private String CurrentChargeTime;
	private String CurrentMonthCost;
	private String CurrentPlan;
	private String CurrentRate;
	private String Description;
	private String DrivingRange;
	/**
	 * The spelling carries into setInteriorTemprature, and RecomendChargeTime into
	 * setRecomendChargeTime, so callers must use these names as spelled.
	 */
	private String InteriorTemprature;
	private String MonthlySavings;
	private String RecomendChargeTime;
	private String ScheduleChargeTime;
	private String TimeRemainingCharge;
	/**
	 * A String despite the name, so no URL parsing or format check happens when it is set.
	 */
	private String URL;

	public void setBatteryStatus(String batteryStatus) {
		BatteryStatus = batteryStatus;
	}

	public void setCarID(int carID) {
		CarID = carID;
	}

	public void setCarImage(String carImage) {
		CarImage = carImage;
	}

	public void setCarName(String carName) {
		CarName = carName;
	}

	public void setChargeOn(String chargeOn) {
		ChargeOn = chargeOn;
	}

	public void setCurrentChargeTime(String currentChargeTime) {
		CurrentChargeTime = currentChargeTime;
	}

	public void setCurrentMonthCost(String currentMonthCost) {
		CurrentMonthCost = currentMonthCost;
	}

	public void setCurrentPlan(String currentPlan) {
		CurrentPlan = currentPlan;
	}

	public void setCurrentRate(String currentRate) {
		CurrentRate = currentRate;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setDrivingRange(String drivingRange) {
		DrivingRange = drivingRange;
	}

	public void setInteriorTemprature(String interiorTemprature) {
		InteriorTemprature = interiorTemprature;
	}

	public void setMonthlySavings(String monthlySavings) {
		MonthlySavings = monthlySavings;
	}

	public void setRecomendChargeTime(String recomendChargeTime) {
		RecomendChargeTime = recomendChargeTime;
	}

	public void setScheduleChargeTime(String scheduleChargeTime) {
		ScheduleChargeTime = scheduleChargeTime;
	}

	public void setTimeRemainingCharge(String timeRemainingCharge) {
		TimeRemainingCharge = timeRemainingCharge;
	}

	public void setURL(String uRL) {
		URL = uRL;
	}

	public String getBatteryStatus() {
		return BatteryStatus;
	}

	public String getCarName() {
		return CarName;
	}

	public String getCurrentMonthCost() {
		return CurrentMonthCost;
	}

	public String getCurrentPlan() {
		return CurrentPlan;
	}

	public String getCurrentRate() {
		return CurrentRate;
	}

	public String getDrivingRange() {
		return DrivingRange;
	}

	public String getMonthlySavings() {
		return MonthlySavings;
	}

	public String getScheduleChargeTime() {
		return ScheduleChargeTime;
	}

	public String getTimeRemainingCharge() {
		return TimeRemainingCharge;
	}
}
