/*
 * Holds the usage dashboard figures for CO2, power and water, plus a budget and a usage type. For
 * each utility it keeps an account number, an amount due, expected usage, usage so far and a unit
 * for each usage. All values are Strings and null until set. The account numbers, amounts due,
 * budget and the units of usage so far can be set but not read back through this class. Expected
 * and so-far usage, their expected units and the usage type have both a getter and a setter.
 */
package com.solsavo.scm_camrosa.dataset;

public class UsagesDashboardDetailDataset {
	/**
	 * Names do not follow one pattern: power uses PowerAccountNo and PowerDueAmt where CO2 and
	 * water use the AccountNumber and AmountDue endings.
	 */
	private String Co2AccountNumber;
	private String Co2AmountDue;
	private String Co2ExpectedUsage;
	private String Co2UsageSoFar;
	/**
	 * Each unit field is set on its own, apart from the usage value it sits beside, so updating
	 * one does not change the other.
	 */
	private String Co2unitexpectedusage;
	private String Co2unitusagesofar;
	/**
	 * MyBudget belongs to no single utility and has no getter here.
	 */
	private String MyBudget;
	private String PowerAccountNo;
	private String PowerDueAmt;
	private String PowerExpectedUsage;
	private String PowerUsageSoFar;
	private String Powerunitexpectedusage;
	private String Powerunitusagesofar;
	/**
	 * UsageType is stored as given; nothing here checks it against the three utilities.
	 */
	private String UsageType;
	private String WaterAccountNumber;
	private String WaterAmountDue;
	private String WaterExpectedUsage;
	private String WaterUsageSoFar;
	private String Waterunitexpectedusage;
	private String Waterunitusagesofar;

	public void setCo2AccountNumber(String co2AccountNumber) {
		Co2AccountNumber = co2AccountNumber;
	}

	public void setCo2AmountDue(String co2AmountDue) {
		Co2AmountDue = co2AmountDue;
	}

	public String getCo2ExpectedUsage() {
		return Co2ExpectedUsage;
	}

	public void setCo2ExpectedUsage(String co2ExpectedUsage) {
		Co2ExpectedUsage = co2ExpectedUsage;
	}

	public String getCo2UsageSoFar() {
		return Co2UsageSoFar;
	}

	public void setCo2UsageSoFar(String co2UsageSoFar) {
		Co2UsageSoFar = co2UsageSoFar;
	}

	public String getCo2unitexpectedusage() {
		return Co2unitexpectedusage;
	}

	public void setCo2unitexpectedusage(String co2unitexpectedusage) {
		Co2unitexpectedusage = co2unitexpectedusage;
	}

	public void setCo2unitusagesofar(String co2unitusagesofar) {
		Co2unitusagesofar = co2unitusagesofar;
	}

	public void setMyBudget(String myBudget) {
		MyBudget = myBudget;
	}

	public void setPowerAccountNo(String powerAccountNo) {
		PowerAccountNo = powerAccountNo;
	}

	public void setPowerDueAmt(String powerDueAmt) {
		PowerDueAmt = powerDueAmt;
	}

	public String getPowerExpectedUsage() {
		return PowerExpectedUsage;
	}

	public void setPowerExpectedUsage(String powerExpectedUsage) {
		PowerExpectedUsage = powerExpectedUsage;
	}

	public String getPowerUsageSoFar() {
		return PowerUsageSoFar;
	}

	public void setPowerUsageSoFar(String powerUsageSoFar) {
		PowerUsageSoFar = powerUsageSoFar;
	}

	public String getPowerunitexpectedusage() {
		return Powerunitexpectedusage;
	}

	public void setPowerunitexpectedusage(String powerunitexpectedusage) {
		Powerunitexpectedusage = powerunitexpectedusage;
	}

	public void setPowerunitusagesofar(String powerunitusagesofar) {
		Powerunitusagesofar = powerunitusagesofar;
	}

	public String getUsageType() {
		return UsageType;
	}

	public void setUsageType(String usageType) {
		UsageType = usageType;
	}

	public void setWaterAccountNumber(String waterAccountNumber) {
		WaterAccountNumber = waterAccountNumber;
	}

	public void setWaterAmountDue(String waterAmountDue) {
		WaterAmountDue = waterAmountDue;
	}

	public String getWaterExpectedUsage() {
		return WaterExpectedUsage;
	}

	public void setWaterExpectedUsage(String waterExpectedUsage) {
		WaterExpectedUsage = waterExpectedUsage;
	}

	public String getWaterUsageSoFar() {
		return WaterUsageSoFar;
	}

	public void setWaterUsageSoFar(String waterUsageSoFar) {
		WaterUsageSoFar = waterUsageSoFar;
	}

	public String getWaterunitexpectedusage() {
		return Waterunitexpectedusage;
	}

	public void setWaterunitexpectedusage(String waterunitexpectedusage) {
		Waterunitexpectedusage = waterunitexpectedusage;
	}

	public void setWaterunitusagesofar(String waterunitusagesofar) {
		Waterunitusagesofar = waterunitusagesofar;
	}
}
