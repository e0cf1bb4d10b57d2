/*
 * Holds one address's property details. Each setter stores its value unchanged and each getter
 * returns it, with no checks or conversions. Only AccountNumber is numeric; every other value,
 * counts and years included, is kept as a String, so any parsing is up to the caller.
 */
package com.solsavo.scm_camrosa.dataset;

public class AddressDetail_dataset {
	/**
	 * An int, so an unset value reads as 0 rather than null.
	 */
	private int AccountNumber;
	/**
	 * Every String field stays null until its setter is called.
	 */
	private String Address;
	private String AreaDefined;
	private String ElectricVehicle;
	/**
	 * Counts are kept as text, so "2" must be parsed, for example with Integer.parseInt, before
	 * arithmetic, and that parse throws on an empty or non-numeric value.
	 */
	private String Floors;
	private String HomeType;
	private String LandscapeArea;
	private String LotSize;
	private String NoOfResidents;
	private String Numberofbathrooms;
	private String Numberofhighefficiencyappliances;
	/**
	 * No yes/no form is fixed here; whatever text was set is returned as is.
	 */
	private String Pool;
	private String SolarPanels;
	private String SpecialLandscapeArea;
	/**
	 * Kept apart from the int AccountNumber and stored as text, so leading zeros or letters
	 * survive.
	 */
	private String UtilityAccountNumber;
	/**
	 * Text as well, so years compare numerically only after parsing.
	 */
	private String Yearbuilt;

	public int getAccountNumber() {
		return AccountNumber;
	}

	public void setAccountNumber(int accountNumber) {
		AccountNumber = accountNumber;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getAreaDefined() {
		return AreaDefined;
	}

	public void setAreaDefined(String areaDefined) {
		AreaDefined = areaDefined;
	}

	public String getElectricVehicle() {
		return ElectricVehicle;
	}

	public void setElectricVehicle(String electricVehicle) {
		ElectricVehicle = electricVehicle;
	}

	public String getFloors() {
		return Floors;
	}

	public void setFloors(String floors) {
		Floors = floors;
	}

	public String getHomeType() {
		return HomeType;
	}

	public void setHomeType(String homeType) {
		HomeType = homeType;
	}

	public String getLandscapeArea() {
		return LandscapeArea;
	}

	public void setLandscapeArea(String landscapeArea) {
		LandscapeArea = landscapeArea;
	}

	public String getLotSize() {
		return LotSize;
	}

	public void setLotSize(String lotSize) {
		LotSize = lotSize;
	}

	public String getNoOfResidents() {
		return NoOfResidents;
	}

	public void setNoOfResidents(String noOfResidents) {
		NoOfResidents = noOfResidents;
	}

	public String getNumberofbathrooms() {
		return Numberofbathrooms;
	}

	public void setNumberofbathrooms(String numberofbathrooms) {
		Numberofbathrooms = numberofbathrooms;
	}

	public String getNumberofhighefficiencyappliances() {
		return Numberofhighefficiencyappliances;
	}

	public void setNumberofhighefficiencyappliances(String numberofhighefficiencyappliances) {
		Numberofhighefficiencyappliances = numberofhighefficiencyappliances;
	}

	public String getPool() {
		return Pool;
	}

	public void setPool(String pool) {
		Pool = pool;
	}

	public String getSolarPanels() {
		return SolarPanels;
	}

	public void setSolarPanels(String solarPanels) {
		SolarPanels = solarPanels;
	}

	public String getSpecialLandscapeArea() {
		return SpecialLandscapeArea;
	}

	public void setSpecialLandscapeArea(String specialLandscapeArea) {
		SpecialLandscapeArea = specialLandscapeArea;
	}

	public String getUtilityAccountNumber() {
		return UtilityAccountNumber;
	}

	public void setUtilityAccountNumber(String utilityAccountNumber) {
		UtilityAccountNumber = utilityAccountNumber;
	}

	public String getYearbuilt() {
		return Yearbuilt;
	}

	/**
	 * Stores the value as given, null included.
	 */
	public void setYearbuilt(String yearbuilt) {
		Yearbuilt = yearbuilt;
	}
}
