/*
 * Key/value pair with getters only; nothing in the class assigns either field, so both stay null
 * unless set from outside its methods.
 */
package com.solsavo.scm_camrosa.dataset;

public class Billing_detail_dataset {
	private String Key;
	private String Value;

	public String getKey() {
		return Key;
	}

	public String getValue() {
		return Value;
	}
}
