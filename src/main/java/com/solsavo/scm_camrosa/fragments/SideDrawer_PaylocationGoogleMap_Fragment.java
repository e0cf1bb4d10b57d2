/*
 * Shows the payment locations as markers and passes taps back to the host activity through the
 * listener bound in onAttach. onCreateView sets up the host's top-bar icons and adds a child
 * SupportMapFragment only if none is held yet. onResume takes the GoogleMap on the first resume
 * and redraws every marker on each resume, so the map follows the list as it is at that moment.
 * extraMarkerInfo is rebuilt with each redraw and is the only link between a tapped marker and its
 * list index.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;

import java.util.HashMap;

/**
 * The payment locations loaded by the list screen (globalvariables.arraypaylocation) as markers on
 * a map. The host's list icon goes back to the list; a marker opens that location's details.
 */
public class SideDrawer_PaylocationGoogleMap_Fragment extends Fragment implements GoogleMap.OnMarkerClickListener {

	public ImageView iv_listview;
	ButtonAwesome iv_searchicon;
	GlobalAccess globalvariables;
	/**
	 * Set in onAttach; both click handlers here call into it, so it must be set before any view is
	 * shown.
	 */
	Settings_paylocationfragment_Listener mCallback;
	private SupportMapFragment fragment;
	GoogleMap googleMap;
	// Marker id to the location's index in globalvariables.arraypaylocation.
	HashMap<String, Integer> extraMarkerInfo = new HashMap<String, Integer>();

	/**
	 * The first method returns to the list view; the second opens the details for an index into
	 * globalvariables.arraypaylocation.
	 */
	public interface Settings_paylocationfragment_Listener {
		public void onSettings_paylocation_listview_selected();

		public void onSettings_paymentlocation_listitem_selected(int position);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Settings_paylocationfragment_Listener) activity;
		} catch (ClassCastException e) {
			// Rethrown with the activity's name so a host without the interface fails at attach
			// time rather than on its first click.
			throw new ClassCastException(activity.toString()
					+ " must implement Settings_paylocationfragment_Listener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_paylocation_googlemap, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();

		// Host top-bar views: search belongs to the list only, the list icon leads back to it.
		iv_searchicon = (ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon);
		// Looked up in the activity, not in this fragment's layout, so the host layout must hold
		// both ids or the calls below throw.
		iv_listview = (ImageView) getActivity().findViewById(R.id.iv_listview);
		iv_searchicon.setVisibility(View.GONE);
		iv_listview.setVisibility(View.VISIBLE);
		iv_listview.setImageResource(R.drawable.t_listview);
		iv_listview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onSettings_paylocation_listview_selected();
			}
		});

		FragmentManager fm = getChildFragmentManager();
		// The field lasts as long as this fragment instance, so a later onCreateView, such as a
		// return from the back stack, reuses the map fragment instead of adding a second one into
		// R.id.map.
		if (fragment == null) {
			GoogleMapOptions op = new GoogleMapOptions();
			op.zoomControlsEnabled(false);
			fragment = SupportMapFragment.newInstance(op);
			fm.beginTransaction().add(R.id.map, fragment).commit();
		}

		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// The map is taken here rather than in onCreateView because the child fragment is
			// added by a commit that runs later; any exception, such as from a null map, is logged
			// and a later resume tries again while googleMap is still null.
			if (googleMap == null) {
				googleMap = fragment.getMap();
				googleMap.getUiSettings().setMyLocationButtonEnabled(false);
				googleMap.setOnMarkerClickListener(this);
			}
			// Runs on every resume, so changes made to arraypaylocation while this screen was away
			// show up.
			showlocations();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One marker per location; blank coordinates are drawn at 0,0. The camera frames them all.
	 */
	private void showlocations() {
		// Both are cleared together so every stored marker id belongs to a marker that is on the
		// map now.
		googleMap.clear();
		extraMarkerInfo.clear();
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (int i = 0; i < globalvariables.arraypaylocation.size(); i++) {
			double lattitude = 0, longitude = 0;
			// A value that is not a number throws NumberFormatException, which the catch in
			// onResume logs, leaving the markers drawn so far.
			if (!globalvariables.arraypaylocation.get(i).getPaymentLatitude().equalsIgnoreCase("")) {
				lattitude = Double.parseDouble(globalvariables.arraypaylocation.get(i).getPaymentLatitude());
			}
			if (!globalvariables.arraypaylocation.get(i).getPaymentLongitude().equalsIgnoreCase("")) {
				longitude = Double.parseDouble(globalvariables.arraypaylocation.get(i).getPaymentLongitude());
			}
			LatLng position = new LatLng(lattitude, longitude);
			Marker marker = googleMap.addMarker(new MarkerOptions().position(position));
			// The id comes from the map; storing i lets onMarkerClick map it back, e.g. the marker
			// of the third location stores 2.
			extraMarkerInfo.put(marker.getId(), i);
			builder.include(position);
		}
		// An empty builder cannot build bounds, so an empty list falls back to the fixed point at
		// zoom 12.
		if (globalvariables.arraypaylocation.size() > 0) {
			Constant.moveCameraToBounds(googleMap, fragment.getView(), builder.build());
		} else {
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
					new LatLng(Constant.Lattitude, Constant.Longitude), 12));
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		mCallback.onSettings_paymentlocation_listitem_selected(extraMarkerInfo.get(marker.getId()));
		// Returning true consumes the tap, so the map's default centring and info window do not
		// run.
		return true;
	}
}
