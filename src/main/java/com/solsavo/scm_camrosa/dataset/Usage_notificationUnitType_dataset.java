/*
 * Carries a single unit type as text, null until set.
 */
package com.solsavo.scm_camrosa.dataset;

public class Usage_notificationUnitType_dataset {
	private String Unittype;

	public String getUnittype() {
		return Unittype;
	}

	public void setUnittype(String unittype) {
		Unittype = unittype;
	}
}
