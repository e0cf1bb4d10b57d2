// Stand-in for Google Play services maps (GoogleMapOptions): play-services-maps is not served by any registry here.
// Written from the app's own calls; it draws no map tiles, only what the app adds to the map.
package com.google.android.gms.maps;

/**
 * Settings for a new map.
 */
public final class GoogleMapOptions {

	private Boolean mZoomControlsEnabled;

	public GoogleMapOptions zoomControlsEnabled(boolean enabled) {
		mZoomControlsEnabled = enabled;
		return this;
	}

	/** null when not set. */
	public Boolean getZoomControlsEnabled() {
		return mZoomControlsEnabled;
	}
}
