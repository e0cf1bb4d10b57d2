/*
 * Holds one day's water total with its date, both as text and with setters only, no getters.
 */
package com.solsavo.scm_camrosa.dataset;

public class UsagesWaterDailyDataset {
	private String DATEOFCONSUMPTION;
	private String TOTALVALUE;

	public void setDATEOFCONSUMPTION(String dATEOFCONSUMPTION) {
		DATEOFCONSUMPTION = dATEOFCONSUMPTION;
	}

	public void setTOTALVALUE(String tOTALVALUE) {
		TOTALVALUE = tOTALVALUE;
	}
}
