/*
 * Pairs a zip code value with a key. Only the value has a setter, and the key has only a getter.
 */
package com.solsavo.scm_camrosa.dataset;

public class ZipCode_dataset {
	private String ZipCode_value;
	private String ZipCode_key;

	public String getZipCode_value() {
		return ZipCode_value;
	}

	public void setZipCode_value(String zipCode_value) {
		ZipCode_value = zipCode_value;
	}

	public String getZipCode_key() {
		return ZipCode_key;
	}
}
