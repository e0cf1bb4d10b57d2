/*
 * Read-only pair of language code and name, the element type of Settingdataset's language list.
 */
package com.solsavo.scm_camrosa.dataset;

public class Setting_Laguage_Dataset {
	private String LanguageCode;
	private String LanguageName;

	public String getLanguageCode() {
		return LanguageCode;
	}

	public String getLanguageName() {
		return LanguageName;
	}
}
