/*
 * Shows the single entry picked from the shared footprint list as text and as a map marker.
 * onCreateView reads the entry at the "position" argument into footprint, fills the three text
 * views and adds a map child fragment. onResume then takes the map from that child, draws one
 * marker for the entry and centres the camera on it. Both methods read the footprint field, so the
 * text and the marker come from the same entry. Setting GlobalAccess.footprintDetailFlag and
 * hiding the two host icons change state outside this fragment.
 */
package com.solsavo.scm_camrosa.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.Footprintdataset;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;

/**
 * One footprint place: name, address and distance, and the place on a map. The "position"
 * argument indexes globalvariables.arrayfootprints. While it shows, footprintDetailFlag keeps the
 * hidden footprint map from reloading; Footprint_Screen clears the flag on back.
 */
public class Footprint_listdetail_googlemap_Fragment extends Fragment {

	TextView tv_locationName, tv_address, tv_rate_distance;
	GlobalAccess globalvariables;
	Footprintdataset footprint;
	/**
	 * Created once per instance; the null check in onCreateView keeps a second view creation of
	 * this instance from adding another map child.
	 */
	private SupportMapFragment fragment;
	/**
	 * Taken from the map child on the first onResume and reused after that, so the my-location
	 * setting is applied once.
	 */
	GoogleMap googleMap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_footprint_listdetail_googlemap, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		GlobalAccess.footprintDetailFlag = true;
		// The host's search and list icons act on the hidden map; the map shows them again.
		getActivity().findViewById(R.id.iv_searchicon).setVisibility(View.GONE);
		getActivity().findViewById(R.id.iv_listview).setVisibility(View.GONE);

		tv_locationName = (TextView) view.findViewById(R.id.tv_locationName);
		tv_address = (TextView) view.findViewById(R.id.tv_address);
		tv_rate_distance = (TextView) view.findViewById(R.id.tv_rate_distance);

		// A missing "position" reads as 0. The entry is kept in footprint so onResume can place
		// the marker.
		footprint = globalvariables.arrayfootprints.get(getArguments().getInt("position"));
		tv_locationName.setText(footprint.getName());
		tv_address.setText(footprint.getFpTitle() + ", " + footprint.getFpSubTitle());
		tv_rate_distance.setText("Distance " + footprint.getDistance() + " Miles");

		FragmentManager fm = getChildFragmentManager();
		if (fragment == null) {
			GoogleMapOptions op = new GoogleMapOptions();
			op.zoomControlsEnabled(false);
			fragment = SupportMapFragment.newInstance(op);
			// The transaction commits later, not inside this call, so the map object is fetched in
			// onResume rather than here.
			fm.beginTransaction().add(R.id.map, fragment).commit();
		}

		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			if (googleMap == null) {
				googleMap = fragment.getMap();
				googleMap.getUiSettings().setMyLocationButtonEnabled(false);
			}
			// A blank coordinate stays 0. For example, latitude "" with longitude "-1.5" marks (0,
			// -1.5). A non-numeric value throws before the map is cleared and is caught below, so
			// the map keeps what it showed.
			double lattitude = 0, longitude = 0;
			if (!footprint.getLatitude().equalsIgnoreCase("")) {
				lattitude = Double.parseDouble(footprint.getLatitude());
			}
			if (!footprint.getLongitude().equalsIgnoreCase("")) {
				longitude = Double.parseDouble(footprint.getLongitude());
			}
			LatLng position = new LatLng(lattitude, longitude);
			// Clearing first leaves a single marker when onResume runs again after the fragment
			// returns to the front.
			googleMap.clear();
			googleMap.addMarker(new MarkerOptions().position(position));
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
