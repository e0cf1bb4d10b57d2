// Stand-in for Google Play services maps (model.CircleOptions): play-services-maps is not served by any registry here.
// Written from the app's own calls; it draws no map tiles, only what the app adds to the map.
package com.google.android.gms.maps.model;

import android.graphics.Color;

/**
 * Centre, radius (metres) and colours of a new circle.
 */
public class CircleOptions {

	private LatLng mCenter;
	private double mRadius = 0d;
	private int mStrokeColor = Color.BLACK;
	private int mFillColor = Color.TRANSPARENT;
	private float mStrokeWidth = 10f;

	public CircleOptions center(LatLng center) {
		mCenter = center;
		return this;
	}

	public CircleOptions radius(double radius) {
		mRadius = radius;
		return this;
	}

	public CircleOptions strokeColor(int color) {
		mStrokeColor = color;
		return this;
	}

	public CircleOptions fillColor(int color) {
		mFillColor = color;
		return this;
	}

	public CircleOptions strokeWidth(float width) {
		mStrokeWidth = width;
		return this;
	}

	public LatLng getCenter() {
		return mCenter;
	}

	public double getRadius() {
		return mRadius;
	}

	public int getStrokeColor() {
		return mStrokeColor;
	}

	public int getFillColor() {
		return mFillColor;
	}

	public float getStrokeWidth() {
		return mStrokeWidth;
	}
}
