/*
 * Holds a thermostat snapshot: four string fields for fan event, time difference, location name
 * and current climate reference, plus runtime and settings as org.json JSONObjects and weather and
 * devices as JSONArrays. The JSON values are kept by reference, so changes made to them after they
 * are set show through the getters. The weather array and the climate reference have setters only.
 */
package com.solsavo.scm_camrosa.dataset;

import org.json.JSONArray;
import org.json.JSONObject;

public class Ecobee_thermostatdataset {
	private String Event_fan;
	private String Event_timediff;
	private String Locationname;
	private String Program_currentClimateRef;
	/**
	 * JSON fields stay null until they are set, so their getters can return null.
	 */
	private JSONObject ThermostatRuntime;
	private JSONObject ThermostatSettings;
	private JSONArray ThermostatWeather;
	private JSONArray Thermostatdevices;

	public void setEvent_fan(String event_fan) {
		Event_fan = event_fan;
	}

	public void setEvent_timediff(String event_timediff) {
		Event_timediff = event_timediff;
	}

	public void setLocationname(String locationname) {
		Locationname = locationname;
	}

	public void setProgram_currentClimateRef(String program_currentClimateRef) {
		Program_currentClimateRef = program_currentClimateRef;
	}

	public void setThermostatRuntime(JSONObject thermostatRuntime) {
		ThermostatRuntime = thermostatRuntime;
	}

	public void setThermostatSettings(JSONObject thermostatSettings) {
		ThermostatSettings = thermostatSettings;
	}

	public void setThermostatWeather(JSONArray thermostatWeather) {
		ThermostatWeather = thermostatWeather;
	}

	public void setThermostatdevices(JSONArray thermostatdevices) {
		Thermostatdevices = thermostatdevices;
	}
	public String getEvent_fan() {
		return Event_fan;
	}

	public String getEvent_timediff() {
		return Event_timediff;
	}

	public String getLocationname() {
		return Locationname;
	}

	public JSONObject getThermostatSettings() {
		return ThermostatSettings;
	}

	public JSONObject getThermostatRuntime() {
		return ThermostatRuntime;
	}

	public JSONArray getThermostatdevices() {
		return Thermostatdevices;
	}
}
