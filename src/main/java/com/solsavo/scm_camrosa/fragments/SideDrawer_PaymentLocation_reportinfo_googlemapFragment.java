/*
 * Reads the location at the "position" argument in onCreateView, fills the text views with labels
 * from DBHelper in the language kept in preferences, hides the host's top-bar icons and adds a
 * child map fragment once. onResume takes the GoogleMap on the first resume and puts one marker at
 * the location with the camera at zoom 15. The paylocation field carries the chosen entry from
 * onCreateView to onResume, so onResume relies on it having been set.
 */
package com.solsavo.scm_camrosa.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.PayLocation_dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

/**
 * One payment location: name, address, e-mail and contact number, and the place on a map. The
 * "position" argument indexes globalvariables.arraypaylocation.
 */
public class SideDrawer_PaymentLocation_reportinfo_googlemapFragment extends Fragment {

	TextView tv_locationtitle, tv_addressdetails, tv_email, tv_contact;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	/**
	 * Shared instance from getInstance; here it only supplies the label texts.
	 */
	DBHelper DBNew = null;
	String languageCode;
	PayLocation_dataset paylocation;
	private SupportMapFragment fragment;
	GoogleMap googleMap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_paylocation_reportinfo_googlemap, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		tv_locationtitle = (TextView) view.findViewById(R.id.tv_locationtitle);
		tv_addressdetails = (TextView) view.findViewById(R.id.tv_addressdetails);
		tv_email = (TextView) view.findViewById(R.id.tv_email);
		tv_contact = (TextView) view.findViewById(R.id.tv_contact);
		// The list's search and map icons do not apply here.
		((ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon)).setVisibility(View.GONE);
		((ImageView) getActivity().findViewById(R.id.iv_listview)).setVisibility(View.GONE);

		// A missing "position" key reads as 0; a missing arguments Bundle or an index outside the
		// list throws here.
		paylocation = globalvariables.arraypaylocation.get(getArguments().getInt("position"));
		tv_locationtitle.setText(paylocation.getLocationName());
		// Only Address1 is trimmed; e.g. "12 Main St " and "Unit 4" give "12 Main St Unit 4".
		tv_addressdetails.setText(paylocation.getAddress1().trim() + " " + paylocation.getAddress2());
		// Label in the current language, then ": " and the value, e.g. a label of "Email" gives
		// "Email: " followed by the address.
		tv_email.setText(DBNew.getLabelText("ML_MyAccount_chkbx_Email", languageCode) + ": " + paylocation.getEmailid());
		tv_contact.setText(DBNew.getLabelText("ML_Login_Lbl_Contact", languageCode) + ": " + paylocation.getContactNo());

		FragmentManager fm = getChildFragmentManager();
		// Kept for the life of this instance, so a view rebuilt later reuses the map fragment
		// instead of adding another into R.id.map.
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
			if (googleMap == null) {
				// Taken here because the child map fragment is added by a commit that runs later;
				// failures are caught below and a later resume tries again while googleMap is
				// null.
				googleMap = fragment.getMap();
				googleMap.getUiSettings().setMyLocationButtonEnabled(false);
			}
			// A blank coordinate stays 0; a value that is not a number throws before the map is
			// cleared, so the map keeps what it showed.
			double lattitude = 0, longitude = 0;
			if (!paylocation.getPaymentLatitude().equalsIgnoreCase("")) {
				lattitude = Double.parseDouble(paylocation.getPaymentLatitude());
			}
			if (!paylocation.getPaymentLongitude().equalsIgnoreCase("")) {
				longitude = Double.parseDouble(paylocation.getPaymentLongitude());
			}
			LatLng position = new LatLng(lattitude, longitude);
			// Clearing first leaves a single marker however many times the fragment resumes.
			googleMap.clear();
			googleMap.addMarker(new MarkerOptions().position(position));
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
