/*
 * Describes one appliance entry with an id, a name, a URL string and an int active flag; the flag
 * starts at 0 and the strings start null until set.
 */
package com.solsavo.scm_camrosa.dataset;

public class SmartHomeDataset {
	private int IsActive;
	private String SmartApplianceId;
	private String SmartApplianceName;
	private String URl;

	public int getIsActive() {
		return IsActive;
	}

	public void setIsActive(int isActive) {
		IsActive = isActive;
	}

	public String getSmartApplianceId() {
		return SmartApplianceId;
	}

	public void setSmartApplianceId(String smartApplianceId) {
		SmartApplianceId = smartApplianceId;
	}

	public void setSmartApplianceName(String smartApplianceName) {
		SmartApplianceName = smartApplianceName;
	}

	public void setURl(String uRl) {
		URl = uRl;
	}
}
