/*
 * Holds a monthly water total, with the month and the year as separate text fields that have
 * setters but no getters here.
 */
package com.solsavo.scm_camrosa.dataset;

public class UsagesWaterMonthlydataset {
	private String MONTH;
	private String TOTALVALUE;
	private String YEAR;

	public void setMONTH(String mONTH) {
		MONTH = mONTH;
	}

	public void setTOTALVALUE(String tOTALVALUE) {
		TOTALVALUE = tOTALVALUE;
	}

	public void setYEAR(String yEAR) {
		YEAR = yEAR;
	}
}
