// Stand-in for Google Play services maps (model.BitmapDescriptor): play-services-maps is not served by any registry here.
// Written from the app's own calls; it draws no map tiles, only what the app adds to the map.
package com.google.android.gms.maps.model;

/**
 * The image of a marker: a drawable resource of the app.
 */
public class BitmapDescriptor {

	private int mResourceId;

	public BitmapDescriptor(int resourceId) {
		mResourceId = resourceId;
	}

	public int getResourceId() {
		return mResourceId;
	}
}
