/*
 * Pairs a control id and a control GUID string with the display text and language code for that
 * control, all as mutable Strings with plain getters and setters and no checks; a field that was
 * never set reads as null.
 */
package com.solsavo.scm_camrosa.dataset;

public class Labeldataset {
	private String ControlGuId;
	private String ControlId;
	private String ControlText;
	private String LanguageCode;

	public String getControlGuId() {
		return ControlGuId;
	}

	public void setControlGuId(String controlGuId) {
		ControlGuId = controlGuId;
	}

	public String getControlId() {
		return ControlId;
	}

	public void setControlId(String controlId) {
		ControlId = controlId;
	}

	public String getControlText() {
		return ControlText;
	}

	public void setControlText(String controlText) {
		ControlText = controlText;
	}

	public String getLanguageCode() {
		return LanguageCode;
	}

	public void setLanguageCode(String languageCode) {
		LanguageCode = languageCode;
	}
}
