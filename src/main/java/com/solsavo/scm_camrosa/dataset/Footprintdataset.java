/*
 * Holds one location entry: title, subtitle, name, location type, latitude, longitude, distance,
 * position and rating, all as strings. Nothing is computed here, so the distance is not derived
 * from the coordinates, and the rating has a setter only.
 */
package com.solsavo.scm_camrosa.dataset;

public class Footprintdataset {
	private String Distance;
	private String FpSubTitle;
	private String FpTitle;
	/**
	 * Coordinates are strings, so turning them into numbers needs parsing, which fails on null or
	 * non-numeric text.
	 */
	private String Latitude;
	private String Locationtype;
	private String Longitude;
	private String Name;
	private String Possition;
	private String Rating;

	public String getDistance() {
		return Distance;
	}

	public void setDistance(String distance) {
		Distance = distance;
	}

	public String getFpSubTitle() {
		return FpSubTitle;
	}

	public void setFpSubTitle(String fpSubTitle) {
		FpSubTitle = fpSubTitle;
	}

	public String getFpTitle() {
		return FpTitle;
	}

	public void setFpTitle(String fpTitle) {
		FpTitle = fpTitle;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getLocationtype() {
		return Locationtype;
	}

	public void setLocationtype(String locationtype) {
		Locationtype = locationtype;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getPossition() {
		return Possition;
	}

	public void setPossition(String possition) {
		Possition = possition;
	}

	public void setRating(String rating) {
		Rating = rating;
	}
}
