/*
 * Exposes one outage cause String through a getter; the class has no method that assigns it.
 */
package com.solsavo.scm_camrosa.dataset;

public class Outage_Type_Dataset {
	private String OutageCause;

	public String getOutageCause() {
		return OutageCause;
	}
}
