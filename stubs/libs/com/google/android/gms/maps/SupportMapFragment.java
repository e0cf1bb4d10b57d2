// Stand-in for Google Play services maps (SupportMapFragment): play-services-maps is not served by any registry here.
// Written from the app's own calls; it draws no map tiles, only what the app adds to the map.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A support Fragment showing a GoogleMap. The map exists as soon as the fragment does, so getMap()
 * never returns null; its view is a plain MapSurface.
 */
public class SupportMapFragment extends Fragment {

	private final GoogleMap mMap = new GoogleMap();

	public SupportMapFragment() {
	}

	public static SupportMapFragment newInstance() {
		return new SupportMapFragment();
	}

	public static SupportMapFragment newInstance(GoogleMapOptions options) {
		SupportMapFragment fragment = new SupportMapFragment();
		if (options != null && options.getZoomControlsEnabled() != null)
			fragment.mMap.getUiSettings().setZoomControlsEnabled(options.getZoomControlsEnabled());
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		MapSurface surface = new MapSurface(getActivity(), mMap);
		mMap.attach(surface);
		return surface;
	}

	@Override
	public void onDestroyView() {
		mMap.attach(null);
		super.onDestroyView();
	}

	public GoogleMap getMap() {
		return mMap;
	}
}
