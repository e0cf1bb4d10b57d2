/*
 * Holds a last-month comparison of one home against others: the values and home counts above and
 * below it, the total number of homes, the area description, a month-year label and the
 * difference. All of these are strings passed through unchanged.
 */
package com.solsavo.scm_camrosa.dataset;

public class Budgetmybill_rank_lastmonth_dataset {
	/**
	 * Nothing ties these fields together; for example, TotalHomes is not checked against
	 * AboveMeHomes plus BelowMeHomes, so keeping them consistent is up to whoever fills them.
	 */
	private String AboveMe;
	private String AboveMeHomes;
	private String AreaDefined;
	private String BelowMe;
	private String BelowMeHomes;
	private String MonthYear;
	private String MyDifference;
	private String TotalHomes;

	public String getAboveMe() {
		return AboveMe;
	}

	public void setAboveMe(String aboveMe) {
		AboveMe = aboveMe;
	}

	public String getAboveMeHomes() {
		return AboveMeHomes;
	}

	public void setAboveMeHomes(String aboveMeHomes) {
		AboveMeHomes = aboveMeHomes;
	}

	public String getAreaDefined() {
		return AreaDefined;
	}

	public void setAreaDefined(String areaDefined) {
		AreaDefined = areaDefined;
	}

	public String getBelowMe() {
		return BelowMe;
	}

	public void setBelowMe(String belowMe) {
		BelowMe = belowMe;
	}

	public String getBelowMeHomes() {
		return BelowMeHomes;
	}

	public void setBelowMeHomes(String belowMeHomes) {
		BelowMeHomes = belowMeHomes;
	}

	public String getMonthYear() {
		return MonthYear;
	}

	public void setMonthYear(String monthYear) {
		MonthYear = monthYear;
	}

	public String getMyDifference() {
		return MyDifference;
	}

	public void setMyDifference(String myDifference) {
		MyDifference = myDifference;
	}

	public String getTotalHomes() {
		return TotalHomes;
	}

	public void setTotalHomes(String totalHomes) {
		TotalHomes = totalHomes;
	}
}
