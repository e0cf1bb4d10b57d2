/*
 * Holds a single saving value as a string, which is null until set.
 */
package com.solsavo.scm_camrosa.dataset;

public class Budgetmybill_annualygoal_dataset {
	private String SavingValue;

	public String getSavingValue() {
		return SavingValue;
	}

	public void setSavingValue(String savingValue) {
		SavingValue = savingValue;
	}
}
