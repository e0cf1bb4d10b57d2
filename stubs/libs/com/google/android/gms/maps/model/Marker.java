// Stand-in for Google Play services maps (model.Marker): play-services-maps is not served by any registry here.
// Written from the app's own calls; it draws no map tiles, only what the app adds to the map.
package com.google.android.gms.maps.model;

/**
 * A marker on the map, made by GoogleMap.addMarker. Its id is unique within the map.
 */
public class Marker {

	private String mId;
	private LatLng mPosition;
	private BitmapDescriptor mIcon;

	public Marker(String id, MarkerOptions options) {
		mId = id;
		mPosition = options.getPosition();
		mIcon = options.getIcon();
	}

	public String getId() {
		return mId;
	}

	public LatLng getPosition() {
		return mPosition;
	}

	public BitmapDescriptor getIcon() {
		return mIcon;
	}
}
