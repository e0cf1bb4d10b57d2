/*
 * Shows pre-login payment locations as map markers. onCreateView adds a child SupportMapFragment
 * once and wires the list, refresh and map-type buttons. onResume gets the GoogleMap the first
 * time and calls drawlocations. That method rebuilds both the markers and extraMarkerInfo, which
 * maps each marker back to a list index, so onMarkerClick can report the location to the host.
 * PayLocationdatatask replaces the shared list and redraws. showmaptypepopup switches the map type
 * and records it in current_map_type so the next popup highlights it.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.Handler.PayLocationHandler;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.PayLocation_dataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Payment locations before login on a map: one marker per entry of
 * globalvariables.preloginarraypaylocation, which the list screen loaded. Refresh reloads every
 * location (without the zip filter); a marker tap opens the location's details, the host list
 * icon goes back to the list.
 */
public class Prelogin_ContactUs_Paylocation_Map extends Fragment implements OnMarkerClickListener {

	public ImageView iv_listview;
	public ButtonAwesome iv_map_type, iv_refresh;
	ButtonAwesome iv_searchicon;
	TextView tv_editmode;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode;
	/**
	 * Holds one of the four names in showmaptypepopup. It starts as "normal", the map's default
	 * type.
	 */
	String current_map_type = "normal";
	/**
	 * Replaced each time the popup opens. Button clicks dismiss it through this field.
	 */
	PopupWindow pwindo;
	/**
	 * Marker id to the location's index in preloginarraypaylocation.
	 */
	HashMap<String, Integer> extraMarkerInfo = new HashMap<String, Integer>();
	/**
	 * Kept on the instance, so it survives a new view for this same fragment.
	 */
	private SupportMapFragment fragment;
	/**
	 * Null until the first onResume fetches it. drawlocations and the map-type buttons use it.
	 */
	private GoogleMap googleMap;
	Prelogin_ContactUs_Paylocation_Map_Listener mCallback;

	public interface Prelogin_ContactUs_Paylocation_Map_Listener {
		public void onSettings_paylocation_listview_selected();

		public void onSettings_paymentlocation_listitem_selected(int Position);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Prelogin_ContactUs_Paylocation_Map_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_prelogin_paylocation_map, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		iv_map_type = (ButtonAwesome) view.findViewById(R.id.iv_map_type);
		iv_refresh = (ButtonAwesome) view.findViewById(R.id.iv_refresh);
		// Host top-bar views.
		iv_listview = (ImageView) getActivity().findViewById(R.id.iv_listview);
		iv_searchicon = (ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon);
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.GONE);
		iv_searchicon.setVisibility(View.GONE);
		// The icon is made visible with the list image, so the host's list button works as "back
		// to list" from this map.
		iv_listview.setVisibility(View.VISIBLE);
		iv_listview.setImageResource(R.drawable.t_listview);

		FragmentManager fm = getChildFragmentManager();
		// Only the first onCreateView of this instance creates and adds the map fragment, so a
		// later view does not add a second one.
		if (fragment == null) {
			GoogleMapOptions op = new GoogleMapOptions();
			// Zoom controls are turned off in the options given to the new map.
			op.zoomControlsEnabled(false);
			fragment = SupportMapFragment.newInstance(op);
			// commit is asynchronous. The map is therefore fetched in onResume, not here.
			fm.beginTransaction().add(R.id.map, fragment).commit();
		}

		iv_listview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onSettings_paylocation_listview_selected();
			}
		});
		iv_refresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a connection only the network alert is shown, and the current markers
				// stay.
				if (globalvariables.haveNetworkConnection(getActivity())) {
					PayLocationdatatask task = new PayLocationdatatask();
					task.applicationContext = getActivity();
					task.execute();
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
			}
		});
		iv_map_type.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showmaptypepopup();
			}
		});

		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// The map is fetched and configured once. Any exception in this block is printed, and
			// the markers stay undrawn until the next onResume.
			if (googleMap == null) {
				googleMap = fragment.getMap();
				googleMap.getUiSettings().setMyLocationButtonEnabled(false);
				googleMap.setOnMarkerClickListener(this);
			}
			// Markers are redrawn on every resume, so changes made to the shared list elsewhere
			// show up on return.
			drawlocations();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One marker per location with a readable position, then the camera frames them all.
	 */
	private void drawlocations() {
		ArrayList<PayLocation_dataset> paylocations = globalvariables.preloginarraypaylocation;
		// Both are cleared together, so marker ids from the last draw never map to indexes.
		googleMap.clear();
		extraMarkerInfo.clear();
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		boolean haspoints = false;
		for (int i = 0; i < paylocations.size(); i++) {
			try {
				// A coordinate that is not a number throws NumberFormatException. That entry is
				// skipped and the loop goes on.
				LatLng latLng = new LatLng(Double.parseDouble(paylocations.get(i).getPaymentLatitude()),
						Double.parseDouble(paylocations.get(i).getPaymentLongitude()));
				Marker marker = googleMap.addMarker(new MarkerOptions().position(latLng));
				// The marker maps to the list index i, not to a count of markers. If entry 1 is
				// skipped, entry 2's marker still maps to 2, matching the list screen's order.
				extraMarkerInfo.put(marker.getId(), i);
				builder.include(latLng);
				haspoints = true;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		// LatLngBounds.Builder.build throws when nothing was included. So with no readable point
		// the camera goes to the default coordinates from Constant at zoom 10.
		if (haspoints) {
			Constant.moveCameraToBounds(googleMap, fragment.getView(), builder.build());
		} else {
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
					new LatLng(Constant.Lattitude, Constant.Longitude), 10));
		}
	}

	@Override
	public boolean onMarkerClick(Marker mark) {
		// Markers not in the map, or a null marker, are ignored.
		if (mark != null && extraMarkerInfo.containsKey(mark.getId())) {
			mCallback.onSettings_paymentlocation_listitem_selected(extraMarkerInfo.get(mark.getId()));
		}
		// Returning false keeps the map's default marker behaviour of centring the marker and
		// showing its info window.
		return false;
	}

	/**
	 * Reloads every payment location into preloginarraypaylocation and redraws.
	 */
	private class PayLocationdatatask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected String doInBackground(Void... params) {
			return WebServicesPost.prelogingetPayLocation();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				// A null or empty reply leaves the old list and markers in place.
				if (result != null && !result.equalsIgnoreCase("")) {
					PayLocationHandler paylocationhandler = new PayLocationHandler();
					paylocationhandler.setParserObjIntoObj(result);
					// The shared list is replaced, so the list screen also sees the reloaded
					// locations.
					globalvariables.preloginarraypaylocation = paylocationhandler.fetchJobsList();
					// Redrawn before any alert, so an empty reply first clears the markers and
					// then says there are none.
					drawlocations();
					if (globalvariables.preloginarraypaylocation.size() == 0) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
						alertDialogBuilder.setTitle(Html.fromHtml("<font color='#000000'>"
								+ DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
						alertDialogBuilder.setMessage(DBNew.getLabelText("ML_Msg_NoPaymentLocation", languageCode))
								.setCancelable(false)
								.setPositiveButton(AlertMessages.OK, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								});
						alertDialogBuilder.create().show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Map type popup: normal, hybrid, satellite or terrain; the current type is highlighted.
	 */
	private void showmaptypepopup() {
		// A new popup view is inflated on each tap. Highlights and listeners are set up again
		// below.
		View maptypecallout = getActivity().getLayoutInflater().inflate(R.layout.map_type_popup, null);
		// A focusable popup takes touches and the back key while it is shown.
		pwindo = new PopupWindow(maptypecallout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		pwindo.setOutsideTouchable(true);
		// A background drawable is set because, on older platform versions, outside touches
		// dismiss a PopupWindow only when it has one.
		pwindo.setBackgroundDrawable(new BitmapDrawable());
		// The vertical offset is a dimension resource, converted by Constant.getPixels.
		pwindo.showAsDropDown(iv_map_type, 0,
				Constant.getPixels(1, getResources().getDimension(R.dimen.maptypecalloutyposition)));
		final Button btn_normal = (Button) maptypecallout.findViewById(R.id.btn_normal);
		final Button btn_hybrid = (Button) maptypecallout.findViewById(R.id.btn_hybrid);
		final Button btn_satellite = (Button) maptypecallout.findViewById(R.id.btn_satellite);
		final Button btn_terrain = (Button) maptypecallout.findViewById(R.id.btn_terrain);
		final Button[] buttons = {btn_normal, btn_hybrid, btn_satellite, btn_terrain};
		final String[] types = {"normal", "hybrid", "satellite", "terrain"};
		final int[] maptypes = {GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_HYBRID,
				GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_TERRAIN};
		// The three arrays are parallel by index. For example, index 2 is the satellite button,
		// the name "satellite" and MAP_TYPE_SATELLITE.
		for (int i = 0; i < buttons.length; i++) {
			if (current_map_type.equalsIgnoreCase(types[i])) {
				buttons[i].setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
				buttons[i].setTextColor(Color.WHITE);
			} else {
				buttons[i].setBackgroundColor(Color.WHITE);
				buttons[i].setTextColor(getResources().getColor(R.color.apptheme_primary_color));
			}
			// A final copy of i lets each listener keep its own index.
			final int index = i;
			buttons[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The name is stored so that the next popup highlights the type now in use.
					current_map_type = types[index];
					googleMap.setMapType(maptypes[index]);
					pwindo.dismiss();
				}
			});
		}
	}
}
