// Stand-in for Google Play services maps (model.Circle): play-services-maps is not served by any registry here.
// Written from the app's own calls; it draws no map tiles, only what the app adds to the map.
package com.google.android.gms.maps.model;

/**
 * A circle on the map, made by GoogleMap.addCircle.
 */
public class Circle {

	private LatLng mCenter;
	private double mRadius;
	private int mStrokeColor;
	private int mFillColor;
	private float mStrokeWidth;

	public Circle(CircleOptions options) {
		mCenter = options.getCenter();
		mRadius = options.getRadius();
		mStrokeColor = options.getStrokeColor();
		mFillColor = options.getFillColor();
		mStrokeWidth = options.getStrokeWidth();
	}

	public LatLng getCenter() {
		return mCenter;
	}

	/** In metres. */
	public double getRadius() {
		return mRadius;
	}

	public int getStrokeColor() {
		return mStrokeColor;
	}

	public int getFillColor() {
		return mFillColor;
	}

	/** In pixels. */
	public float getStrokeWidth() {
		return mStrokeWidth;
	}
}
