/*
 * Holds a zip code with its city and state, each as both a name and an ID, all as text. CityId and
 * State have setters only, while CityName, StateID and Zipcode can be read back.
 */
package com.solsavo.scm_camrosa.dataset;

public class ZipCode_propertyaddrs_dataset {
	private String CityId;
	private String CityName;
	private String State;
	private String StateID;
	private String Zipcode;

	public void setCityId(String cityId) {
		CityId = cityId;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public void setState(String state) {
		State = state;
	}

	public String getStateID() {
		return StateID;
	}

	public void setStateID(String stateID) {
		StateID = stateID;
	}

	public String getZipcode() {
		return Zipcode;
	}

	public void setZipcode(String zipcode) {
		Zipcode = zipcode;
	}
}
