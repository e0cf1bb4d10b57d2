/*
 * Holds one spending-comparison row: allocation value, consumed amount, type, and fields named MOD
 * and YOD, all as strings. Only Consumed and MOD can be read back through getters.
 */
package com.solsavo.scm_camrosa.dataset;

public class CompareSpendingDataSet {
	private String AllocationValue;
	private String Consumed;
	private String MOD;
	private String Type;
	private String YOD;

	public void setAllocationValue(String allocationValue) {
		AllocationValue = allocationValue;
	}

	public String getConsumed() {
		return Consumed;
	}

	public void setConsumed(String consumed) {
		Consumed = consumed;
	}

	public String getMOD() {
		return MOD;
	}

	public void setMOD(String mOD) {
		MOD = mOD;
	}

	public void setType(String type) {
		Type = type;
	}

	public void setYOD(String yOD) {
		YOD = yOD;
	}
}
