/*
 * Bundles eighteen string settings into one object, each field with a matching getter and setter.
 * Every value, including temperatures, times and the IsActive flag, is kept as text and stored
 * unchanged, so no unit, range or format is enforced here; callers that compare or convert values
 * must parse them themselves.
 */
package com.solsavo.scm_camrosa.dataset;

public class SendSmartHomedataset {
	/**
	 * Brightness is text; any numeric range belongs to the code that produces or reads it.
	 */
	private String Brightness;
	private String DayId;
	private String FreezerTemp;
	private String FridgeTemp;
	/**
	 * IsActive is a String here, while SmartHomeDataset holds a field of the same name as an int;
	 * moving a value between the two needs an explicit parse or format.
	 */
	private String IsActive;
	private String JacuzziAuto;
	private String JacuzziLight;
	private String LoadType;
	private String Mode;
	/**
	 * OnTime and OffTime are independent strings; this class neither compares them nor checks
	 * their order.
	 */
	private String OffTime;
	private String OnTime;
	private String RefrigeratorLight;
	private String RoomTemparture;
	/**
	 * RoomTemparture, Temperature, FreezerTemp and FridgeTemp are separate fields; setting one
	 * never changes another, and no unit is stored alongside them.
	 */
	private String Temperature;
	private String TemperatureMode;
	private String TvMode;
	private String TypeOfWash;
	private String WaterFilterStatus;

	public String getBrightness() {
		return Brightness;
	}

	public void setBrightness(String brightness) {
		Brightness = brightness;
	}

	public String getDayId() {
		return DayId;
	}

	public void setDayId(String dayId) {
		DayId = dayId;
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

	public String getIsActive() {
		return IsActive;
	}

	public void setIsActive(String isActive) {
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

	public String getOffTime() {
		return OffTime;
	}

	public void setOffTime(String offTime) {
		OffTime = offTime;
	}

	public String getOnTime() {
		return OnTime;
	}

	public void setOnTime(String onTime) {
		OnTime = onTime;
	}

	public String getRefrigeratorLight() {
		return RefrigeratorLight;
	}

	public void setRefrigeratorLight(String refrigeratorLight) {
		RefrigeratorLight = refrigeratorLight;
	}

	public String getRoomTemparture() {
		return RoomTemparture;
	}

	public void setRoomTemparture(String roomTemparture) {
		RoomTemparture = roomTemparture;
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

	public String getTvMode() {
		return TvMode;
	}

	public void setTvMode(String tvMode) {
		TvMode = tvMode;
	}

	public String getTypeOfWash() {
		return TypeOfWash;
	}

	public void setTypeOfWash(String typeOfWash) {
		TypeOfWash = typeOfWash;
	}

	public String getWaterFilterStatus() {
		return WaterFilterStatus;
	}

	public void setWaterFilterStatus(String waterFilterStatus) {
		WaterFilterStatus = waterFilterStatus;
	}
}
