/*
 * Describes one dashboard module: its id, its name, an int icon value, its position and an active
 * flag.
 */
package com.solsavo.scm_camrosa.dataset;

public class Dashboard_moduleorderdataset {
	/**
	 * This field is public, so it can be changed directly without going through setIsactive, and
	 * isIsactive reads the same field.
	 */
	public boolean isactive;
	/**
	 * Icon, id and position are ints and default to 0 when never set; the position can be set but
	 * has no getter here.
	 */
	private int Moduleicon;
	private int ModuleID;
	private String Modulename;
	private int Moduleposition;

	public int getModuleicon() {
		return Moduleicon;
	}

	public void setModuleicon(int moduleicon) {
		Moduleicon = moduleicon;
	}

	public int getModuleID() {
		return ModuleID;
	}

	public void setModuleID(int moduleID) {
		ModuleID = moduleID;
	}

	public String getModulename() {
		return Modulename;
	}

	public void setModulename(String modulename) {
		Modulename = modulename;
	}

	public void setModuleposition(int moduleposition) {
		Moduleposition = moduleposition;
	}

	public boolean isIsactive() {
		return isactive;
	}

	public void setIsactive(boolean isactive) {
		this.isactive = isactive;
	}
}
