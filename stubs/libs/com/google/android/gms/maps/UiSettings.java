// Stand-in for Google Play services maps (UiSettings): play-services-maps is not served by any registry here.
// Written from the app's own calls; it draws no map tiles, only what the app adds to the map.
package com.google.android.gms.maps;

/**
 * Which of the map's own controls are shown. The stand-in map shows none of them, so it only keeps
 * the choices.
 */
public final class UiSettings {

	private boolean mMyLocationButtonEnabled = true;
	private boolean mMapToolbarEnabled = true;
	private boolean mZoomControlsEnabled = true;

	public void setMyLocationButtonEnabled(boolean enabled) {
		mMyLocationButtonEnabled = enabled;
	}

	public boolean isMyLocationButtonEnabled() {
		return mMyLocationButtonEnabled;
	}

	public void setMapToolbarEnabled(boolean enabled) {
		mMapToolbarEnabled = enabled;
	}

	public boolean isMapToolbarEnabled() {
		return mMapToolbarEnabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		mZoomControlsEnabled = enabled;
	}

	public boolean isZoomControlsEnabled() {
		return mZoomControlsEnabled;
	}
}
