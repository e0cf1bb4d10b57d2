/*
 * Holds one rate-tier row as strings: tier name and bounds, rate, range and range type, plan type,
 * a code, and time fields. Only the rate and the three tier fields have getters here; the other
 * fields are written through setters only.
 */
package com.solsavo.scm_camrosa.dataset;

public class Billing_ratepopup_detail_dataset {
	private String CurrentTime;
	private String HexaCode;
	private String PlanType;
	private String Range;
	private String RangeType;
	private String Rate;
	/**
	 * Tier bounds are strings, and nothing checks that TierFrom is below TierTo or that either one
	 * is numeric.
	 */
	private String TierFrom;
	private String TierName;
	private String TierTo;
	private String TimeMeridian;

	public void setCurrentTime(String currentTime) {
		CurrentTime = currentTime;
	}

	public void setHexaCode(String hexaCode) {
		HexaCode = hexaCode;
	}

	public void setPlanType(String planType) {
		PlanType = planType;
	}

	public void setRange(String range) {
		Range = range;
	}

	public void setRangeType(String rangeType) {
		RangeType = rangeType;
	}

	public String getRate() {
		return Rate;
	}

	public void setRate(String rate) {
		Rate = rate;
	}

	public String getTierFrom() {
		return TierFrom;
	}

	public void setTierFrom(String tierFrom) {
		TierFrom = tierFrom;
	}

	public String getTierName() {
		return TierName;
	}

	public void setTierName(String tierName) {
		TierName = tierName;
	}

	public String getTierTo() {
		return TierTo;
	}

	public void setTierTo(String tierTo) {
		TierTo = tierTo;
	}

	public void setTimeMeridian(String timeMeridian) {
		TimeMeridian = timeMeridian;
	}
}
