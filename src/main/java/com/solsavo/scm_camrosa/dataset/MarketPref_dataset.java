/*
 * Holds one preference entry for an account: its id, name and enabled flag, all as Strings.
 * getIsEnabled returns the flag text exactly as set, so callers compare that text themselves
 * rather than reading a boolean, and it is null until set.
 */
package com.solsavo.scm_camrosa.dataset;

public class MarketPref_dataset {
	private String AccountNumber;
	private String IsEnabled;
	private String PreferenceId;
	private String PreferenceName;

	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}

	public void setIsEnabled(String isEnabled) {
		IsEnabled = isEnabled;
	}

	public void setPreferenceId(String preferenceId) {
		PreferenceId = preferenceId;
	}

	public void setPreferenceName(String preferenceName) {
		PreferenceName = preferenceName;
	}
	public String getPreferenceId() {
		return PreferenceId;
	}

	public String getPreferenceName() {
		return PreferenceName;
	}

	public String getIsEnabled() {
		return IsEnabled;
	}
}
