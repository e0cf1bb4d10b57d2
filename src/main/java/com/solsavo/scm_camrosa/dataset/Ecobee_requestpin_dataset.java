/*
 * Pairs a code string with a PIN string, both stored as given and null until set.
 */
package com.solsavo.scm_camrosa.dataset;

public class Ecobee_requestpin_dataset {
	private String Code;
	private String EcobeePin;

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getEcobeePin() {
		return EcobeePin;
	}

	public void setEcobeePin(String ecobeePin) {
		EcobeePin = ecobeePin;
	}
}
