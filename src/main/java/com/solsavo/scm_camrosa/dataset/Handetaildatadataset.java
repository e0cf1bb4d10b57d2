/*
 * Holds the state of one appliance: ids, name and model, temperatures and modes, lights, wash
 * type, load type, filter status and similar settings, all as strings, plus an int active flag and
 * a per-day schedule list. Unlike the other fields, the day list is created when the object is
 * built and only grows, because setDaysdetailarray appends one entry per call instead of replacing
 * the list. Refilling the schedule on an existing object therefore adds to the old entries unless
 * the list returned by getDaysdetailarray is cleared first.
 */
package com.solsavo.scm_camrosa.dataset;

import java.util.ArrayList;

public class Handetaildatadataset {
	private String AutoOrFan;
	private String Brightness;
	private String FreezerTemp;
	private String FridgeTemp;
	/**
	 * An int flag that defaults to 0, with no range enforced.
	 */
	private int IsActive;
	private String JacuzziAuto;
	private String JacuzziLight;
	private String LoadType;
	private String Mode;
	private String ModelNumber;
	private String RefrigeratorLight;
	/**
	 * Temperatures are strings, so their units and numeric form are whatever the caller supplied;
	 * nothing here converts or checks them.
	 */
	private String RoomTemprature;
	private String SetTemprature;
	/**
	 * The appliance id and name can be set but have no getters here, unlike UserApplianceId.
	 */
	private String SmartApplianceId;
	private String SmartApplianceName;
	private String Temperature;
	private String TemperatureMode;
	private String TypeOfWash;
	private String UserApplianceId;
	private String WaterFilterStatus;
	/**
	 * Created per instance and never reassigned, so getDaysdetailarray never returns null and each
	 * object has its own list.
	 */
	private ArrayList<HanDetaildaysdataset> Daysdetailarray = new ArrayList<HanDetaildaysdataset>();

	public String getAutoOrFan() {
		return AutoOrFan;
	}

	public void setAutoOrFan(String autoOrFan) {
		AutoOrFan = autoOrFan;
	}

	public String getBrightness() {
		return Brightness;
	}

	public void setBrightness(String brightness) {
		Brightness = brightness;
	}

	public String getFreezerTemp() {
		return FreezerTemp;
	}

	public void setFreezerTemp(String freezerTemp) {
		FreezerTemp = freezerTemp;
	}

	public String getFridgeTemp() {
		return FridgeTemp;
	}

	public void setFridgeTemp(String fridgeTemp) {
		FridgeTemp = fridgeTemp;
	}

	public int getIsActive() {
		return IsActive;
	}

	public void setIsActive(int isActive) {
		IsActive = isActive;
	}

	public String getJacuzziAuto() {
		return JacuzziAuto;
	}

	public void setJacuzziAuto(String jacuzziAuto) {
		JacuzziAuto = jacuzziAuto;
	}

	public String getJacuzziLight() {
		return JacuzziLight;
	}

	public void setJacuzziLight(String jacuzziLight) {
		JacuzziLight = jacuzziLight;
	}

	public String getLoadType() {
		return LoadType;
	}

	public void setLoadType(String loadType) {
		LoadType = loadType;
	}

	public String getMode() {
		return Mode;
	}

	public void setMode(String mode) {
		Mode = mode;
	}

	public String getModelNumber() {
		return ModelNumber;
	}

	public void setModelNumber(String modelNumber) {
		ModelNumber = modelNumber;
	}

	public String getRefrigeratorLight() {
		return RefrigeratorLight;
	}

	public void setRefrigeratorLight(String refrigeratorLight) {
		RefrigeratorLight = refrigeratorLight;
	}

	public String getRoomTemprature() {
		return RoomTemprature;
	}

	public void setRoomTemprature(String roomTemprature) {
		RoomTemprature = roomTemprature;
	}

	public String getSetTemprature() {
		return SetTemprature;
	}

	public void setSetTemprature(String setTemprature) {
		SetTemprature = setTemprature;
	}

	public void setSmartApplianceId(String smartApplianceId) {
		SmartApplianceId = smartApplianceId;
	}

	public void setSmartApplianceName(String smartApplianceName) {
		SmartApplianceName = smartApplianceName;
	}

	public String getTemperature() {
		return Temperature;
	}

	public void setTemperature(String temperature) {
		Temperature = temperature;
	}

	public String getTemperatureMode() {
		return TemperatureMode;
	}

	public void setTemperatureMode(String temperatureMode) {
		TemperatureMode = temperatureMode;
	}

	public String getTypeOfWash() {
		return TypeOfWash;
	}

	public void setTypeOfWash(String typeOfWash) {
		TypeOfWash = typeOfWash;
	}

	public String getUserApplianceId() {
		return UserApplianceId;
	}

	public void setUserApplianceId(String userApplianceId) {
		UserApplianceId = userApplianceId;
	}

	public String getWaterFilterStatus() {
		return WaterFilterStatus;
	}

	public void setWaterFilterStatus(String waterFilterStatus) {
		WaterFilterStatus = waterFilterStatus;
	}

	/**
	 * Returns the live list rather than a copy, so clearing or editing it changes this object's
	 * schedule.
	 */
	public ArrayList<HanDetaildaysdataset> getDaysdetailarray() {
		return Daysdetailarray;
	}

	/**
	 * Appends rather than replaces: calling it three times leaves three entries, and a null
	 * argument is added as an element.
	 */
	public void setDaysdetailarray(HanDetaildaysdataset daysdetail) {
		Daysdetailarray.add(daysdetail);
	}
}
