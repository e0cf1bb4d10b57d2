/*
 * Records, for a module code, the last and next update times as strings. The class itself neither
 * parses nor compares these times, and each field stays null until set.
 */
package com.solsavo.scm_camrosa.dataset;

public class Cachedataset {
	private String ModuleCode;
	private String LastUpdatedTime;
	private String NextUpdatedTime;

	public String getModuleCode() {
		return ModuleCode;
	}

	public void setModuleCode(String moduleCode) {
		ModuleCode = moduleCode;
	}

	public String getLastUpdatedTime() {
		return LastUpdatedTime;
	}

	public void setLastUpdatedTime(String lastUpdatedTime) {
		LastUpdatedTime = lastUpdatedTime;
	}

	public String getNextUpdatedTime() {
		return NextUpdatedTime;
	}

	public void setNextUpdatedTime(String nextUpdatedTime) {
		NextUpdatedTime = nextUpdatedTime;
	}
}
