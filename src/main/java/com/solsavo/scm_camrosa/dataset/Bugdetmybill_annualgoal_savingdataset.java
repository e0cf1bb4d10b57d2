/*
 * Pairs a saving amount with its period label; both are strings stored as given and are null until
 * set.
 */
package com.solsavo.scm_camrosa.dataset;

public class Bugdetmybill_annualgoal_savingdataset {
	private String Saving;
	private String SavingPeriod;

	public String getSaving() {
		return Saving;
	}

	public void setSaving(String saving) {
		Saving = saving;
	}

	public String getSavingPeriod() {
		return SavingPeriod;
	}

	public void setSavingPeriod(String savingPeriod) {
		SavingPeriod = savingPeriod;
	}
}
