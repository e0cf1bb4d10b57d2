/*
 * Holds one month's rank entry, with month, year, rank number and difference as strings; only the
 * month and the rank number have getters here.
 */
package com.solsavo.scm_camrosa.dataset;

public class Budgetmybill_rank_lastyear_dataset {
	private String Difference;
	private String Month;
	private String RankNo;
	private String Year;

	public void setDifference(String difference) {
		Difference = difference;
	}

	public String getMonth() {
		return Month;
	}

	public void setMonth(String month) {
		Month = month;
	}

	public String getRankNo() {
		return RankNo;
	}

	public void setRankNo(String rankNo) {
		RankNo = rankNo;
	}

	public void setYear(String year) {
		Year = year;
	}
}
