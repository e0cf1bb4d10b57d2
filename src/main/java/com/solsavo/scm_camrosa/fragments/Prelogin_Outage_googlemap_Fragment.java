/*
 * Shows current or planned outages on a Google map before login, and lets the user switch tab,
 * search by city or zip, refresh, change map type, or jump to the list or a detail. Each load runs
 * on an AsyncTask that calls the web service. showresult then parses the reply into the shared
 * application lists for the selected tab, and drawoutages redraws markers and area circles from
 * them. tabselected is read by every step, so it must be set before settabs and loadoutages run.
 * The map fragment is added as a child in onCreateView, fetched in onResume, and each resume
 * reloads the tab.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.Handler.OutageMapParser;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.Zipcode_outage_dataset;
import com.solsavo.scm_camrosa.dataset.Zipcodelatlong_dataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Outage map shown before login, with a current and a planned tab. Each load fills
 * globalvariables.CurrentOutage_detailarray or PlannedOutage_detailarray (and the matching area
 * points), which the list and detail fragments read. A marker tap opens the detail, the host list
 * icon opens the list for the same tab.
 */
public class Prelogin_Outage_googlemap_Fragment extends Fragment implements OnMarkerClickListener,
		SearchView.OnQueryTextListener {

	public LinearLayout li_current_outages, li_plannd_outages, ll_searchview;
	public ButtonAwesome iv_map_type, iv_refresh;
	public ImageView iv_listview;
	ButtonAwesome iv_searchicon;
	TextView tv_current_outages, tv_planned_outages, tv_editmode;
	SearchView sv_search;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode;
	/**
	 * "current" or "planned".
	 */
	String tabselected = "current";
	/**
	 * Holds one of the four names in showmaptypepopup's types array; it only decides which popup
	 * button is highlighted, and it starts as normal.
	 */
	String current_map_type = "normal";
	/**
	 * The popup shown last; its buttons dismiss it after a choice.
	 */
	PopupWindow pwindo;
	/**
	 * Marker id to the outage's index in the detail list of the selected tab.
	 */
	HashMap<String, Integer> extraMarkerInfo = new HashMap<String, Integer>();
	/**
	 * Child map fragment, created once per fragment instance and kept across later onCreateView
	 * calls.
	 */
	private SupportMapFragment fragment;
	/**
	 * Set on the first onResume that obtains it; drawoutages and the map-type buttons use it.
	 */
	private GoogleMap googleMap;
	OutageCurrent_fragment_Listener mCallback;

	/**
	 * Implemented by the host. Both methods get an index into the selected tab's detail list plus
	 * the tab name.
	 */
	public interface OutageCurrent_fragment_Listener {
		public void outage_current_leftarrow_selected(int position, String tabselected);

		public void onOutage_list_detail_fromMap_selected(int position, String tabselected);
	}

	/**
	 * Sets mCallback before any tap can happen. A host without the interface fails here with a
	 * ClassCastException naming the host.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (OutageCurrent_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_prelogin_outage_googlemap, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		li_current_outages = (LinearLayout) view.findViewById(R.id.li_current_outages);
		li_plannd_outages = (LinearLayout) view.findViewById(R.id.li_plannd_outages);
		tv_current_outages = (TextView) view.findViewById(R.id.tv_current_outages);
		tv_planned_outages = (TextView) view.findViewById(R.id.tv_planned_outages);
		ll_searchview = (LinearLayout) view.findViewById(R.id.ll_searchview);
		sv_search = (SearchView) view.findViewById(R.id.sv_search);
		iv_map_type = (ButtonAwesome) view.findViewById(R.id.iv_map_type);
		iv_refresh = (ButtonAwesome) view.findViewById(R.id.iv_refresh);
		// Host top-bar views.
		iv_searchicon = (ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon);
		// Like iv_searchicon above, these are found in the activity's layout rather than this
		// fragment's, so the host must contain them; changing their visibility affects the whole
		// screen.
		iv_listview = (ImageView) getActivity().findViewById(R.id.iv_listview);
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.GONE);
		iv_listview.setVisibility(View.VISIBLE);
		iv_listview.setImageResource(R.drawable.t_listview);
		if (DBNew.getFeatureShowStatus("Outages.Search")) {
			iv_searchicon.setVisibility(View.VISIBLE);
		} else {
			iv_searchicon.setVisibility(View.GONE);
		}

		// The label is "Current,Planned"; without a comma the layout's texts stay.
		String tabskey = DBNew.getLabelText("ML_OUTAGE_Seg_Current_Planned", languageCode);
		if (tabskey.contains(",")) {
			String[] tabarray = tabskey.split(",");
			tv_current_outages.setText(tabarray[0]);
			tv_planned_outages.setText(tabarray[1]);
		}

		// Only the tabs whose feature is shown; a lone tab gets the fully rounded shape.
		if (!DBNew.getFeatureShowStatus("Outages.Planed") && DBNew.getFeatureShowStatus("Outages.Current")) {
			li_plannd_outages.setVisibility(View.GONE);
			li_current_outages.setBackgroundResource(R.drawable.roundfilledshape);
		} else if (DBNew.getFeatureShowStatus("Outages.Planed") && !DBNew.getFeatureShowStatus("Outages.Current")) {
			li_current_outages.setVisibility(View.GONE);
			li_plannd_outages.setBackgroundResource(R.drawable.roundfilledshape);
		}

		Bundle extras = getArguments();
		// A tab passed by the caller wins. Otherwise the default current tab switches to planned
		// only when current is hidden and planned is shown.
		if (extras != null && extras.containsKey("TABSELECTED")) {
			tabselected = extras.getString("TABSELECTED");
		} else if (!DBNew.getFeatureShowStatus("Outages.Current") && DBNew.getFeatureShowStatus("Outages.Planed")) {
			tabselected = "planned";
		}
		// Called after the visibility checks above, because settabs changes shapes only while the
		// other tab is still visible.
		settabs();

		// The map is nested through the child fragment manager, so it is tied to this fragment;
		// the null check adds it only on the first onCreateView of this instance.
		FragmentManager fm = getChildFragmentManager();
		if (fragment == null) {
			GoogleMapOptions op = new GoogleMapOptions();
			op.zoomControlsEnabled(false);
			fragment = SupportMapFragment.newInstance(op);
			fm.beginTransaction().add(R.id.map, fragment).commit();
		}

		// Switching tab sets the state first, then recolours the tabs, then reloads that tab from
		// the network.
		li_current_outages.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tabselected = "current";
				settabs();
				loadoutages();
			}
		});
		li_plannd_outages.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tabselected = "planned";
				settabs();
				loadoutages();
			}
		});
		// Always sends index 0 together with the current tab, so the host opens the list for that
		// tab.
		iv_listview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.outage_current_leftarrow_selected(0, tabselected);
			}
		});
		iv_searchicon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the search bar and shows or hides the keyboard along with it.
				if (!ll_searchview.isShown()) {
					ll_searchview.setVisibility(View.VISIBLE);
					Constant.keyboardshow(getActivity());
				} else {
					ll_searchview.setVisibility(View.GONE);
					Constant.keyboardhide(getActivity());
				}
			}
		});
		iv_refresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears any typed query before reloading the whole tab.
				sv_search.setQuery("", false);
				loadoutages();
			}
		});
		iv_map_type.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showmaptypepopup();
			}
		});

		// The search field is always expanded, has a submit button, and starts without focus.
		sv_search.setIconifiedByDefault(false);
		sv_search.setOnQueryTextListener(this);
		sv_search.setSubmitButtonEnabled(true);
		sv_search.setQueryHint(DBNew.getLabelText("ML_Outage_span_GIStxtGoogleSearch", languageCode));
		sv_search.clearFocus();

		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	/**
	 * Runs on first show and on each return to this screen. It restores the host icons hidden by
	 * onPause, obtains the map once, and reloads the selected tab.
	 */
	@Override
	public void onResume() {
		super.onResume();
		tv_editmode.setVisibility(View.GONE);
		iv_listview.setVisibility(View.VISIBLE);
		iv_searchicon.setVisibility(DBNew.getFeatureShowStatus("Outages.Search") ? View.VISIBLE : View.GONE);
		// Any exception while getting or configuring the map is printed and swallowed, and loading
		// still goes ahead.
		try {
			if (googleMap == null) {
				googleMap = fragment.getMap();
				googleMap.getUiSettings().setMyLocationButtonEnabled(false);
				// Marker taps come to onMarkerClick below.
				googleMap.setOnMarkerClickListener(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		loadoutages();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The host icons would otherwise stay over the next screen.
		iv_searchicon.setVisibility(View.GONE);
		iv_listview.setVisibility(View.GONE);
		Constant.keyboardhide(getActivity());
	}

	/**
	 * Colours the selected tab the way the outage list does.
	 */
	private void settabs() {
		if (tabselected.equalsIgnoreCase("planned")) {
			tv_planned_outages.setTextColor(getResources().getColor(R.color.white));
			tv_current_outages.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
			// Shapes change only when the other tab is visible; a lone tab keeps the round shape
			// onCreateView gave it.
			if (li_current_outages.getVisibility() == View.VISIBLE) {
				li_plannd_outages.setBackgroundResource(R.drawable.rightfilledshape);
				li_current_outages.setBackgroundResource(R.drawable.leftblankshape);
			}
		} else {
			tv_current_outages.setTextColor(getResources().getColor(R.color.white));
			tv_planned_outages.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
			if (li_plannd_outages.getVisibility() == View.VISIBLE) {
				li_current_outages.setBackgroundResource(R.drawable.leftfilledshape);
				li_plannd_outages.setBackgroundResource(R.drawable.rightblankshape);
			}
		}
	}

	/**
	 * Starts a full load of the selected tab when a connection is present. Otherwise it shows the
	 * network alert and leaves the map as it is.
	 */
	private void loadoutages() {
		if (globalvariables.haveNetworkConnection(getActivity())) {
			outagemapdatatask task = new outagemapdatatask();
			// The activity is handed to the task before execute because onPreExecute shows the
			// progress dialog on it.
			task.applicationContext = getActivity();
			task.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}
	}

	/**
	 * The device's offset from GMT in signed minutes, as "+330" or "-480".
	 */
	private String getoffset() {
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
		Date currentLocalTime = calendar.getTime();
		// SimpleDateFormat formats in the default time zone, so "Z" yields the device offset such
		// as "+0530", regardless of the calendar's GMT zone.
		DateFormat date = new SimpleDateFormat("Z");
		String localTime = date.format(currentLocalTime);
		// The sign is the first character, then two hour digits and two minute digits. "+0530"
		// gives 5*60+30 = 330 and returns "+330"; "-0800" returns "-480".
		String sign = localTime.substring(0, 1);
		int intoffset = (Integer.parseInt(localTime.substring(1, 3)) * 60)
				+ Integer.parseInt(localTime.substring(3, 5));
		return sign + Integer.toString(intoffset);
	}

	/**
	 * Draws the selected tab's outages: one marker per outage and a circle on each point of the
	 * outage areas, then frames them all.
	 */
	private void drawoutages() {
		ArrayList<Zipcode_outage_dataset> outagedetailarray;
		HashMap<String, ArrayList<Zipcodelatlong_dataset>> Areapoints;
		int markericon, areacolor;
		// Planned outages use yellow pins and circles and current ones use red, read from the
		// shared lists that showresult fills.
		if (tabselected.equalsIgnoreCase("planned")) {
			outagedetailarray = globalvariables.PlannedOutage_detailarray;
			Areapoints = globalvariables.PlannedOutage_Areapoints;
			markericon = R.drawable.sus_yellow_pick;
			areacolor = Color.YELLOW;
		} else {
			outagedetailarray = globalvariables.CurrentOutage_detailarray;
			Areapoints = globalvariables.CurrentOutage_Areapoints;
			markericon = R.drawable.sus_red_pick;
			areacolor = Color.RED;
		}
		// Markers and the id map are cleared together, since the ids stored for old markers no
		// longer match anything on the map.
		googleMap.clear();
		extraMarkerInfo.clear();
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		boolean haspoints = false;
		for (int i = 0; i < outagedetailarray.size(); i++) {
			LatLng latLng = new LatLng(outagedetailarray.get(i).getOutageLatitude(),
					outagedetailarray.get(i).getOutageLongitude());
			Marker marker = googleMap.addMarker(new MarkerOptions()
					.icon(BitmapDescriptorFactory.fromResource(markericon))
					.position(latLng));
			// Maps the marker id to its index i, so onMarkerClick can pass the host the same index
			// into the detail list.
			extraMarkerInfo.put(marker.getId(), i);
			builder.include(latLng);
			haspoints = true;
		}
		// Area points are drawn for every area key but are not stored for tapping.
		if (Areapoints != null) {
			for (ArrayList<Zipcodelatlong_dataset> points : Areapoints.values()) {
				for (int j = 0; j < points.size(); j++) {
					// A point whose latitude or longitude fails to parse is skipped on its own;
					// the other points are still drawn.
					try {
						LatLng latLng = new LatLng(Double.parseDouble(points.get(j).getArealattitude()),
								Double.parseDouble(points.get(j).getArealongitude()));
						CircleOptions circleOptions = new CircleOptions();
						circleOptions.center(latLng);
						// The radius is given in metres.
						circleOptions.radius(200);
						circleOptions.strokeColor(areacolor);
						// Keeps the colour but sets alpha to 0x55, so red 0xFFFF0000 becomes
						// 0x55FF0000. The fill is about one third opaque, while the stroke uses
						// the full colour.
						circleOptions.fillColor(areacolor & 0x55FFFFFF);
						circleOptions.strokeWidth(2);
						googleMap.addCircle(circleOptions);
						builder.include(latLng);
						haspoints = true;
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// With at least one marker or circle, the camera frames them all with 50 pixels of
		// padding. With none, it centres on the fixed Constant location at zoom 10.
		if (haspoints) {
			googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
		} else {
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
					new LatLng(Constant.Lattitude, Constant.Longitude), 10));
		}
	}

	/**
	 * Markers not found in extraMarkerInfo are ignored. Returning false keeps the map's default
	 * marker handling after the callback.
	 */
	@Override
	public boolean onMarkerClick(Marker mark) {
		if (mark != null && extraMarkerInfo.containsKey(mark.getId())) {
			mCallback.onOutage_list_detail_fromMap_selected(extraMarkerInfo.get(mark.getId()), tabselected);
		}
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Typing does nothing; only a submit searches.
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		Constant.keyboardhide(getActivity());
		// A blank or whitespace-only query shows a message asking for a city or zip instead of
		// searching; only the trimmed text is sent.
		if (!sv_search.getQuery().toString().trim().equalsIgnoreCase("")) {
			if (globalvariables.haveNetworkConnection(getActivity())) {
				searchoutagetask task = new searchoutagetask();
				task.applicationContext = getActivity();
				task.execute(sv_search.getQuery().toString().trim());
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}
		} else {
			globalvariables.showAlert(getActivity(),
					DBNew.getLabelText("ML_Common_spn_Message", languageCode),
					DBNew.getLabelText("ML_Charging_Station_ErrMsg_EnterCityZip", languageCode),
					1, AlertMessages.OK, "");
		}
		return false;
	}

	/**
	 * Stores a parsed reply as the selected tab's outages and redraws. An empty reply shows the
	 * tab's "no outages" message; when replace is false the stored outages are kept then.
	 */
	private void showresult(String result, boolean replace) {
		// Both fetch calls read what setParserObjIntoObj parsed, so they must come after it.
		OutageMapParser outagehandler = new OutageMapParser();
		outagehandler.setParserObjIntoObj(result);
		HashMap<String, ArrayList<Zipcodelatlong_dataset>> Areapoints = outagehandler.fetchareapoints();
		ArrayList<Zipcode_outage_dataset> outagedetailarray = outagehandler.fetchoutagedetails();
		// Example: a full load that finds no outages stores the empty lists and redraws from them,
		// while a search that finds none keeps the previous outages on screen. In both cases the
		// empty result then shows the tab's message.
		if (outagedetailarray.size() > 0 || replace) {
			if (tabselected.equalsIgnoreCase("planned")) {
				globalvariables.PlannedOutage_Areapoints = Areapoints;
				globalvariables.PlannedOutage_detailarray = outagedetailarray;
			} else {
				globalvariables.CurrentOutage_Areapoints = Areapoints;
				globalvariables.CurrentOutage_detailarray = outagedetailarray;
			}
			drawoutages();
		}
		if (outagedetailarray.size() == 0) {
			if (tabselected.equalsIgnoreCase("planned")) {
				globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode),
						AlertMessages.NO_SEARCH_PLANNEDOUTAGE, 1, AlertMessages.OK, "");
			} else {
				globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode),
						AlertMessages.NO_SEARCH_CURRENTOUTAGE, 1, AlertMessages.OK, "");
			}
		}
	}

	/**
	 * Loads all outages of the selected tab.
	 */
	private class outagemapdatatask extends AsyncTask<Void, Void, String> {
		/**
		 * Must be set before execute, because the dialog is shown on it.
		 */
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			// The last argument makes the dialog indeterminate.
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);
		}

		@Override
		protected String doInBackground(Void... params) {
			// IsPlannedOutage is 0 for the current tab and 1 for planned; Mode 1 asks for the
			// outages themselves.
			if (tabselected.equalsIgnoreCase("planned")) {
				return WebServicesPost.preloginloadoutagemapdata(1, getoffset(), 1);
			} else {
				return WebServicesPost.preloginloadoutagemapdata(0, getoffset(), 1);
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is closed before parsing, and any exception from parsing or drawing is
			// printed and dropped.
			try {
				progressdialog.cancel();
				showresult(result, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Searches the selected tab's outages by city or zip.
	 */
	private class searchoutagetask extends AsyncTask<String, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);
		}

		@Override
		protected String doInBackground(String... params) {
			// Sends the trimmed query with "1" for planned or "0" for current, the same flag a
			// full load uses, and the same mode 1.
			if (tabselected.equalsIgnoreCase("planned")) {
				return WebServicesPost.searchoutagemapdata_prelogin(params[0], "1", 1);
			} else {
				return WebServicesPost.searchoutagemapdata_prelogin(params[0], "0", 1);
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				// The query is cleared before the result is shown, so the next search starts from
				// an empty field.
				sv_search.setQuery("", false);
				// Passing false keeps the tab's stored outages when the search finds nothing.
				showresult(result, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Map type popup: normal, hybrid, satellite or terrain; the current type is highlighted.
	 */
	private void showmaptypepopup() {
		// Inflated without a parent, since the view goes into a PopupWindow.
		View maptypecallout = getActivity().getLayoutInflater().inflate(R.layout.map_type_popup, null);
		// Focusable popup sized to its content; with the empty background drawable and the
		// outside-touchable flag, a touch outside closes it.
		pwindo = new PopupWindow(maptypecallout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		pwindo.setOutsideTouchable(true);
		pwindo.setBackgroundDrawable(new BitmapDrawable());
		pwindo.showAsDropDown(iv_map_type, 0,
				Constant.getPixels(1, getResources().getDimension(R.dimen.maptypecalloutyposition)));
		final Button btn_normal = (Button) maptypecallout.findViewById(R.id.btn_normal);
		final Button btn_hybrid = (Button) maptypecallout.findViewById(R.id.btn_hybrid);
		final Button btn_satellite = (Button) maptypecallout.findViewById(R.id.btn_satellite);
		final Button btn_terrain = (Button) maptypecallout.findViewById(R.id.btn_terrain);
		// The three arrays are parallel: index i gives the button, the name stored in
		// current_map_type, and the map type constant, so they must stay in the same order.
		final Button[] buttons = {btn_normal, btn_hybrid, btn_satellite, btn_terrain};
		final String[] types = {"normal", "hybrid", "satellite", "terrain"};
		final int[] maptypes = {GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_HYBRID,
				GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_TERRAIN};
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
					// Saved so that the next popup highlights this choice.
					current_map_type = types[index];
					googleMap.setMapType(maptypes[index]);
					pwindo.dismiss();
				}
			});
		}
	}
}
