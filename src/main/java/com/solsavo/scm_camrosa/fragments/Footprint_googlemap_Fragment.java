/*
 * Shows footprint locations from a web service as Google map markers and, on the second page of a
 * ViewFlipper, as a list, filtered by location type. onResume starts footprintdatatask. Its
 * onPostExecute parses the reply into footprintdata and dropdownfootprintdata, rebuilds the topic
 * list Dropdowntopicarray with an "All" entry first, and redraws through initView. initView
 * handles one topic, while filterinitView handles the set of checked names that the host activity
 * returns through setUIArguments; depending on Islistview, both either add markers, recording each
 * marker id against its row index in extraMarkerInfo, or give rows to FootprintAdapter. Marker
 * taps, row taps and the filter button report to the host activity through
 * Footprint_fragment_Listener. googleMap is only obtained in onResume, so every map handler relies
 * on onResume having run first.
 */
package com.solsavo.scm_camrosa.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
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
import com.solsavo.scm_camrosa.Handler.Footprint_Search_Parser;
import com.solsavo.scm_camrosa.Handler.Footprintparser;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.Dropdowntopic_dataset;
import com.solsavo.scm_camrosa.dataset.Footprintdataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GPSTracker;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Serves as its own marker-click listener, registered in onResume, and as the search view's query
 * listener, registered in setupSearchView. Both callbacks therefore work directly on the fields of
 * this instance.
 */
public class Footprint_googlemap_Fragment extends Fragment implements
		OnMarkerClickListener,SearchView.OnQueryTextListener {
	/**
	 * Root view inflated in onCreateView. The load and search tasks check it for null before
	 * redrawing, so they don't touch views that were never created.
	 */
	View view;
	public LinearLayout ll_search;
	ListView lv_footprint_dropdown_details;
	/**
	 * Scratch slot that FootprintAdapter.getView overwrites with the row it is binding. It holds
	 * whichever row was bound last, not a selection.
	 */
	Footprintdataset footprintdetail;
	String FootprintDetail;
	/**
	 * Last marker added to the map. Each drawing loop reads its id right after addMarker to fill
	 * extraMarkerInfo.
	 */
	Marker marker;
	public ImageView iv_listview;
	public ButtonAwesome iv_refresh, iv_map_type;
	ButtonAwesome iv_currentlocation, iv_searchicon, iv_sort, iv_filter;
	/**
	 * Device position used as the start point of the directions request. It is filled from a fresh
	 * GPS reading just before the intent is built in the info-window click handler.
	 */
	double src_lat = 0.0, src_long = 0.0;
	/**
	 * Last GPS fix, written by onResume, the current-location button, initView and
	 * footprintdatatask.doInBackground, which runs on a worker thread.
	 */
	double longitude, latitude;
	/**
	 * Maps a marker id to the index i of its row in footprintdata at the time the marker was
	 * drawn. onMarkerClick reads it to find the row behind a tapped marker.
	 */
	HashMap<String, Integer> extraMarkerInfo = new HashMap<String, Integer>();
	/**
	 * Topic names that are checked in the host's filter screen. When it is non-empty, the list/map
	 * toggle redraws through filterinitView instead of initView. Refresh and a fresh load that
	 * returns types both empty it.
	 */
	ArrayList<String> selectedNameArrayList = new ArrayList<String>();
	/**
	 * Rows currently shown. footprintdatatask.onPreExecute empties the list. Each successful parse
	 * then replaces the list object, and the sort button can reorder it in place.
	 */
	ArrayList<Footprintdataset> footprintdata = new ArrayList<Footprintdataset>();
	/**
	 * Adapter for the list page. It is recreated whenever the list content changes, not updated.
	 */
	FootprintAdapter footprintadpter;
	/**
	 * Static, so one dialog is shared by every instance of this fragment. MyRunnable dismisses it,
	 * which requires it to have been assigned first.
	 */
	static ProgressDialog dialog;
	/**
	 * Also static; onCreate replaces it each time an instance of this fragment is created.
	 */
	static Handler handler;
	Bitmap markerbmp;
	/**
	 * True only after filterinitView, in list mode, met at least one selected name other than
	 * "All". The list page then shows filteredfootprintdata, and the sort button sorts that list
	 * instead of footprintdata.
	 */
	boolean selectedlitviewfilter = false;
	/**
	 * Topic entries for the filter screen. When built here, index 0 is "All" and each later entry
	 * is a location type from dropdownfootprintdata. setUIArguments can replace it with the list
	 * the host sends back.
	 */
	ArrayList<Dropdowntopic_dataset> Dropdowntopicarray = new ArrayList<Dropdowntopic_dataset>();
	/**
	 * Rows from the parser's dropdown list. Their location types are the topics that the load task
	 * and the refresh button turn into Dropdowntopicarray entries.
	 */
	ArrayList<Footprintdataset> dropdownfootprintdata = new ArrayList<Footprintdataset>();
	/**
	 * Rows of every selected type, built by filterinitView in list mode. initView's list branch
	 * builds a local list with the same name and leaves this field untouched.
	 */
	ArrayList<Footprintdataset> filteredfootprintdata;
	/**
	 * Database helper. It supplies the feature flags that show or hide buttons and the localized
	 * labels that location types are compared against.
	 */
	DBHelper DBNew = null;
	/**
	 * True while the flipper shows the list page. It decides whether initView and filterinitView
	 * draw markers or fill the adapter.
	 */
	public boolean Islistview = false;
	/**
	 * Index into Dropdowntopicarray of the chosen topic, set from the "POSTION" argument. initView
	 * treats 0 as "All" and any other value as a single type.
	 */
	int imageposition = 0;
	/**
	 * Number of sort presses made in list mode. Odd counts sort names A to Z, even counts Z to A.
	 */
	int count = 0;
	/**
	 * Flipper with the map as child 0 and the list as child 1. showNext goes to the list and
	 * showPrevious returns to the map.
	 */
	public ViewFlipper footprint_flipper;
	/**
	 * Preference store that supplies the language code, the default account number and the login
	 * token.
	 */
	SharedprefStorage sharedpref;
	Context applicationContext;
	/**
	 * Flipped on each press of the list/map button, alongside Islistview.
	 */
	boolean is_map_showing = true;
	/**
	 * One of "normal", "hybrid", "satellite" or "terrain". It starts as "normal", matching the
	 * map's default type, and decides which popup button is highlighted.
	 */
	String current_map_type = "normal";
	PopupWindow popupWindow;
	/**
	 * Map-type popup. A new one is built on each press of iv_map_type, and the chosen button
	 * dismisses it.
	 */
	PopupWindow pwindo;

	/**
	 * The application object, reached through a cast. It supplies network checks and alerts and
	 * holds arrayfootprints, which this fragment sets to the rows last drawn or tapped.
	 */
	GlobalAccess globalvariables;
	/**
	 * Language code read once in onCreateView. It is used for every label lookup, including the
	 * type names that pick marker icons.
	 */
	String languageCode;
	SearchView sv_search_cityZip;
	/**
	 * Host activity, set in onAttach. It receives filter requests and row selections.
	 */
	Footprint_fragment_Listener mCallback;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Footprint_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	/**
	 * Contract the host activity fulfils: it opens the topic filter and shows a selected
	 * footprint. The filter result comes back through setUIArguments.
	 */
	public interface Footprint_fragment_Listener {
		/**
		 * Called by the filter button with the current topics and the names checked so far.
		 */
		void onfootprint_footprint_dropdown_detail_selected(
				ArrayList<Dropdowntopic_dataset> arrayListTopic,
				ArrayList<String> selectedarrayListName);

		/**
		 * Called with a tapped row and its index. For markers the index is into footprintdata; for
		 * list rows it is into the adapter's own list, which may be a filtered one.
		 */
		void onFootprint_listview_selected(
				Footprintdataset footprintdetailobj, int footprintposition);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		setRetainInstance(true);
	}

	/**
	 * Child map fragment. It is created once per retained instance and read in onResume to get
	 * googleMap.
	 */
	private SupportMapFragment fragment;
	/**
	 * Map from the child fragment. It stays null until onResume obtains it, or for good if no map
	 * fragment was added.
	 */
	private GoogleMap googleMap;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_footprint_googlemap,
				container, false);

		// Assumes that the application class is GlobalAccess; any other class makes this cast
		// throw.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();

		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		gps = new GPSTracker(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);


		footprint_flipper = (ViewFlipper) view
				.findViewById(R.id.footprint_flipper);
		// These three views belong to the activity's layout, not to this fragment's view. Because
		// they are shared, onPause hides them and onResume, onHiddenChanged and setUIArguments
		// show them again.
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		iv_searchicon = (ButtonAwesome) getActivity().findViewById(
				R.id.iv_searchicon);
		iv_listview = (ImageView) getActivity().findViewById(R.id.iv_listview);
		iv_currentlocation = (ButtonAwesome) view
				.findViewById(R.id.iv_currentlocation);

		iv_refresh = (ButtonAwesome) view.findViewById(R.id.iv_refresh);
		iv_filter = (ButtonAwesome) view.findViewById(R.id.iv_filter);
		iv_sort = (ButtonAwesome) view.findViewById(R.id.iv_sort);
		iv_map_type = (ButtonAwesome) view.findViewById(R.id.iv_map_type);
		ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
		lv_footprint_dropdown_details = (ListView) view
				.findViewById(R.id.lv_footprint_dropdown_details);
		sv_search_cityZip = (SearchView) view
				.findViewById(R.id.sv_search_cityZip);

		// These buttons are only switched to VISIBLE here and otherwise keep the visibility set in
		// the layout. The shared search icon is set in both directions because other screens also
		// change it.
		if (DBNew.getFeatureShowStatus("FootPrint.CurrentLocation")) {
			iv_currentlocation.setVisibility(View.VISIBLE);
		}
		if (DBNew.getFeatureShowStatus("FootPrint.Type")) {
			iv_filter.setVisibility(View.VISIBLE);
		}

		if(DBNew.getFeatureShowStatus("FootPrint.Refresh")){
			iv_refresh.setVisibility(View.VISIBLE);
		}
		if (DBNew.getFeatureShowStatus("FootPrint.Search")) {
			iv_searchicon.setVisibility(View.VISIBLE);
		} else {
			iv_searchicon.setVisibility(View.GONE);
		}
		
		iv_listview.setVisibility(View.VISIBLE);
		// Works only on the list page. It sorts by name, case-insensitively, the list currently
		// shown: filteredfootprintdata when a multi-type filter is active, otherwise footprintdata
		// itself, which is reordered in place. It then rebuilds the adapter.
		iv_sort.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<Footprintdataset> sortlist = new ArrayList<Footprintdataset>();
				if (Islistview == true) {
					count++;
					if (selectedlitviewfilter == false) {
						// With no rows, sortlist stays the new empty list, so an empty adapter is
						// set. The visible result is the same.
						if (footprintdata.size() > 0) {
							sortlist = footprintdata;
						}
					} else {
						// filteredfootprintdata is non-null whenever selectedlitviewfilter is
						// true, because filterinitView builds it at the moment it sets the flag.
						if (filteredfootprintdata.size() > 0) {
							sortlist = filteredfootprintdata;
						}
					}

					// odd clicks sort ascending, even clicks descending
					if (count % 2 != 0) {

						// Upper-casing both names makes the order ignore case. For example,
						// "apple" and "Banana" sort as apple, Banana rather than Banana, apple.
						Collections.sort(sortlist,
								new Comparator<Footprintdataset>() {

									@Override
									public int compare(
											Footprintdataset footprintdataset,
											Footprintdataset t1) {
										return footprintdataset
												.getName()
												.toUpperCase()
												.compareTo(
														t1.getName()
																.toUpperCase());
									}
								});
						footprintadpter = new FootprintAdapter(getActivity(),
								sortlist);
						lv_footprint_dropdown_details
								.setAdapter(footprintadpter);
						footprintadpter.notifyDataSetChanged();
						lv_footprint_dropdown_details.invalidate();
						// The icon shows the order that the next press will apply: after an
						// ascending sort it shows descending.
						iv_sort.setText(getResources().getString(
								R.string.fa_sort_alpha_desc));

					} else {
						Collections.sort(sortlist,
								new Comparator<Footprintdataset>() {

									@Override
									public int compare(
											Footprintdataset footprintdataset,
											Footprintdataset t1) {
										return t1
												.getName()
												.toUpperCase()
												.compareTo(
														footprintdataset
																.getName()
																.toUpperCase());
									}
								});
						footprintadpter = new FootprintAdapter(getActivity(),
								sortlist);
						lv_footprint_dropdown_details
								.setAdapter(footprintadpter);
						footprintadpter.notifyDataSetChanged();
						lv_footprint_dropdown_details.invalidate();
						iv_sort.setText(getResources().getString(
								R.string.fa_sort_alpha_asc));
					}
				}

			}
		});
		// Switches between map and list and redraws the page being entered with the current
		// selection. Exceptions are printed, not rethrown, so a failed redraw leaves the flipper
		// already switched.
		iv_listview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					is_map_showing = !is_map_showing;
					if (Islistview == false) {
						// Hides the keyboard, changes the icon to a map pin (the way back) and
						// moves the flipper to the list page before the list is filled.
						Constant.keyboardhide(getActivity());
						iv_listview.setImageResource(R.drawable.top_map_pin);

						footprint_flipper.showNext();
						Islistview = true;
						// Checked names win over the single topic. Before the first load both
						// lists are empty, so nothing is redrawn.
						if (!selectedNameArrayList.isEmpty()) {
							filterinitView(selectedNameArrayList);
						} else if (!Dropdowntopicarray.isEmpty()) {
							initView(Dropdowntopicarray.get(imageposition)
									.getTopicName(), imageposition);
						}
					} else {
						// listview icon
						iv_listview.setVisibility(View.VISIBLE);
						iv_listview.setImageResource(R.drawable.t_listview);

						// Returns to the map page and redraws the markers for the current
						// selection.
						footprint_flipper.showPrevious();
						Islistview = false;
						if (!selectedNameArrayList.isEmpty()) {
							filterinitView(selectedNameArrayList);
						} else {
							initView(Dropdowntopicarray.get(imageposition)
									.getTopicName(), imageposition);
						}
					}
				} catch (Exception e) {
					
					e.printStackTrace();
				}

			}
		});
		// Toggles the search bar. While it shows, the list gets a top margin computed by
		// Constant.getPixels from footprint_listview_top_margin so that the list sits below the
		// bar; when it hides, the margin goes back to 0.
		iv_searchicon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ll_search.isShown()) {
					Constant.keyboardshow(getActivity());
					ll_search.setVisibility(View.VISIBLE);
					LinearLayout.LayoutParams params_ll_dropdown = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					params_ll_dropdown.setMargins(0, Constant.getPixels(1,
							getResources().getDimension(
									R.dimen.footprint_listview_top_margin)), 0,
							0);
					lv_footprint_dropdown_details
							.setLayoutParams(params_ll_dropdown);
				} else {
					ll_search.setVisibility(View.GONE);
					LinearLayout.LayoutParams params_ll_dropdown = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					params_ll_dropdown.setMargins(0, 0, 0, 0);
					lv_footprint_dropdown_details
							.setLayoutParams(params_ll_dropdown);

				}

			}
		});

		// Only hands the current topics and checked names to the host. The new selection comes
		// back later through setUIArguments.
		iv_filter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				mCallback.onfootprint_footprint_dropdown_detail_selected(
						Dropdowntopicarray, selectedNameArrayList);

			}
		});

		// Builds a new focusable popup with the four map types below iv_map_type and highlights
		// the current type. Each button applies its type to googleMap, so this handler needs
		// onResume to have set the map.
		iv_map_type.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				View maptypecallout = getActivity()
						.getLayoutInflater().inflate(R.layout.map_type_popup,
						null);
				pwindo = new PopupWindow(maptypecallout,
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						true);
				pwindo.setOutsideTouchable(true);
				// Gives the popup a background drawable, which PopupWindow needs to react to
				// touches outside it.
				pwindo.setBackgroundDrawable(new BitmapDrawable());
				// Outside touches reach this interceptor first; returning true consumes them, and
				// every other touch is passed on.
				pwindo.setTouchInterceptor(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
							return true;
						}
						return false;
					}
				});
				pwindo.showAsDropDown(
						iv_map_type,
						0,
						Constant.getPixels(1,
								getResources().getDimension(
										R.dimen.maptypecalloutyposition)));

				final Button btn_hybrid = (Button) maptypecallout
						.findViewById(R.id.btn_hybrid);
				final Button btn_satellite = (Button) maptypecallout
						.findViewById(R.id.btn_satellite);
				final Button btn_terrain = (Button) maptypecallout
						.findViewById(R.id.btn_terrain);
				final Button btn_normal = (Button) maptypecallout
						.findViewById(R.id.btn_normal);
				// The current type gets the theme color with white text, and the other three get a
				// white background with theme-colored text. The button handlers below apply the
				// same scheme.
				if (current_map_type.equalsIgnoreCase("hybrid")) {
					btn_hybrid.setBackgroundColor(getResources().getColor(
							R.color.apptheme_primary_color));
					btn_satellite.setBackgroundColor(Color.WHITE);
					btn_terrain.setBackgroundColor(Color.WHITE);
					btn_normal.setBackgroundColor(Color.WHITE);
					btn_hybrid.setTextColor(Color.WHITE);
					btn_satellite.setTextColor(getResources().getColor(
							R.color.apptheme_primary_color));
					btn_terrain.setTextColor(getResources().getColor(
							R.color.apptheme_primary_color));
					btn_normal.setTextColor(getResources().getColor(
							R.color.apptheme_primary_color));
				} else if (current_map_type.equalsIgnoreCase("satellite")) {
					btn_hybrid.setBackgroundColor(Color.WHITE);
					btn_satellite.setBackgroundColor(getResources().getColor(
							R.color.apptheme_primary_color));
					btn_terrain.setBackgroundColor(Color.WHITE);
					btn_normal.setBackgroundColor(Color.WHITE);
					btn_hybrid.setTextColor(getResources().getColor(
							R.color.apptheme_primary_color));
					btn_satellite.setTextColor(Color.WHITE);
					btn_terrain.setTextColor(getResources().getColor(
							R.color.apptheme_primary_color));
					btn_normal.setTextColor(getResources().getColor(
							R.color.apptheme_primary_color));
				} else if (current_map_type.equalsIgnoreCase("terrain")) {
					btn_satellite.setBackgroundColor(Color.WHITE);
					btn_hybrid.setBackgroundColor(Color.WHITE);
					btn_terrain.setBackgroundColor(getResources().getColor(
							R.color.apptheme_primary_color));
					btn_normal.setBackgroundColor(Color.WHITE);
					btn_hybrid.setTextColor(getResources().getColor(
							R.color.apptheme_primary_color));
					btn_satellite.setTextColor(getResources().getColor(
							R.color.apptheme_primary_color));
					btn_terrain.setTextColor(Color.WHITE);
					btn_normal.setTextColor(getResources().getColor(
							R.color.apptheme_primary_color));
				} else if (current_map_type.equalsIgnoreCase("normal")) {
					btn_hybrid.setBackgroundColor(Color.WHITE);
					btn_satellite.setBackgroundColor(Color.WHITE);
					btn_terrain.setBackgroundColor(Color.WHITE);
					btn_normal.setBackgroundColor(getResources().getColor(
							R.color.apptheme_primary_color));
					btn_hybrid.setTextColor(getResources().getColor(
							R.color.apptheme_primary_color));
					btn_satellite.setTextColor(getResources().getColor(
							R.color.apptheme_primary_color));
					btn_terrain.setTextColor(getResources().getColor(
							R.color.apptheme_primary_color));
					btn_normal.setTextColor(Color.WHITE);
				}
				// Each handler updates the highlight, records the choice in current_map_type,
				// applies the matching GoogleMap constant and closes the popup. The recorded
				// choice lets the next popup show the right highlight.
				btn_hybrid.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						btn_hybrid.setBackgroundColor(getResources().getColor(
								R.color.apptheme_primary_color));
						btn_satellite.setBackgroundColor(Color.WHITE);
						btn_terrain.setBackgroundColor(Color.WHITE);
						btn_normal.setBackgroundColor(Color.WHITE);
						btn_hybrid.setTextColor(Color.WHITE);
						btn_satellite.setTextColor(getResources().getColor(
								R.color.apptheme_primary_color));
						btn_terrain.setTextColor(getResources().getColor(
								R.color.apptheme_primary_color));
						btn_normal.setTextColor(getResources().getColor(
								R.color.apptheme_primary_color));
						current_map_type = "hybrid";
						googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
						pwindo.dismiss();
					}
				});
				btn_satellite.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						btn_hybrid.setBackgroundColor(Color.WHITE);
						btn_satellite.setBackgroundColor(getResources()
								.getColor(R.color.apptheme_primary_color));
						btn_terrain.setBackgroundColor(Color.WHITE);
						btn_normal.setBackgroundColor(Color.WHITE);
						btn_hybrid.setTextColor(getResources().getColor(
								R.color.apptheme_primary_color));
						btn_satellite.setTextColor(Color.WHITE);
						btn_terrain.setTextColor(getResources().getColor(
								R.color.apptheme_primary_color));
						btn_normal.setTextColor(getResources().getColor(
								R.color.apptheme_primary_color));
						current_map_type = "satellite";
						googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
						pwindo.dismiss();
					}
				});
				btn_terrain.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						btn_satellite.setBackgroundColor(Color.WHITE);
						btn_hybrid.setBackgroundColor(Color.WHITE);
						btn_terrain.setBackgroundColor(getResources().getColor(
								R.color.apptheme_primary_color));
						btn_normal.setBackgroundColor(Color.WHITE);
						btn_hybrid.setTextColor(getResources().getColor(
								R.color.apptheme_primary_color));
						btn_satellite.setTextColor(getResources().getColor(
								R.color.apptheme_primary_color));
						btn_terrain.setTextColor(Color.WHITE);
						btn_normal.setTextColor(getResources().getColor(
								R.color.apptheme_primary_color));
						current_map_type = "terrain";
						googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
						pwindo.dismiss();

					}
				});
				btn_normal.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						btn_hybrid.setBackgroundColor(Color.WHITE);
						btn_satellite.setBackgroundColor(Color.WHITE);
						btn_terrain.setBackgroundColor(Color.WHITE);
						btn_normal.setBackgroundColor(getResources().getColor(
								R.color.apptheme_primary_color));
						btn_hybrid.setTextColor(getResources().getColor(
								R.color.apptheme_primary_color));
						btn_satellite.setTextColor(getResources().getColor(
								R.color.apptheme_primary_color));
						btn_terrain.setTextColor(getResources().getColor(
								R.color.apptheme_primary_color));
						btn_normal.setTextColor(Color.WHITE);
						current_map_type = "normal";
						googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
						pwindo.dismiss();
					}
				});

			}
		});
		// The child fragment manager nests the map inside this fragment. The null check stops a
		// retained instance from adding a second map when its views are re-created.
		FragmentManager fm = getChildFragmentManager();
		// Looks for the Maps app package first. If it is missing, no map fragment is added, and
		// onResume's lookup of the map fails inside its catch, so googleMap stays null.
		if (isGoogleMapsInstalled()) {
			if (fragment == null) {

				GoogleMapOptions op = new GoogleMapOptions();
				// Turns off the zoom buttons for the map that is created next.
				op.zoomControlsEnabled(false);

				fragment = SupportMapFragment.newInstance(op);
				fm.beginTransaction().add(R.id.map, fragment).commit();
			}

		} else {
			Toast.makeText(getActivity(), "Please install google map",
					Toast.LENGTH_SHORT).show();
		}
		// Clears the search text and reads a new fix. With a fix, it removes every marker, shows
		// the my-location layer, zooms to level 10 and draws a 1000 m circle: red outline 2 px
		// wide, red fill at alpha 0x55 of 0xFF. Without a fix, it moves to the default position
		// from Constant at zoom 12 and offers location settings.
		iv_currentlocation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				gps = new GPSTracker(getActivity());
				sv_search_cityZip.setQuery("",false);
				if (gps.canGetLocation()) {
					latitude = gps.getLatitude();
					longitude = gps.getLongitude();
					googleMap.clear();
					googleMap.setMyLocationEnabled(true);
					googleMap.moveCamera(CameraUpdateFactory
							.newLatLngZoom(new LatLng(latitude, longitude),
									10.0f));
					CircleOptions circleOptions = new CircleOptions();
					circleOptions.center(new LatLng(latitude, longitude));
					circleOptions.radius(1000);
					circleOptions.strokeColor(Color.RED);
					circleOptions.fillColor(0x55FF0000);
					circleOptions.strokeWidth(2);
					googleMap.addCircle(circleOptions);
				} else {
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
							new LatLng(Constant.Lattitude, Constant.Longitude),
							12));
					showSettingsAlert();
				}
			}
		});
		// Rebuilds the topics from the last fetched dropdownfootprintdata, with "All" first and
		// every entry checked, and clears the checked names. No new request is made. It then
		// redraws the topic at the current imageposition.
		iv_refresh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sv_search_cityZip.setQuery("",false);
				selectedNameArrayList.clear();
				Dropdowntopicarray.clear();
				Dropdowntopic_dataset dropdowntopic_dataset = new Dropdowntopic_dataset();
				dropdowntopic_dataset.setTopicName("All");
				Dropdowntopicarray.add(dropdowntopic_dataset);
				// Checking after the add is fine because the list holds the same object.
				dropdowntopic_dataset.setChecked(true);
				for (int i = 0; i < dropdownfootprintdata.size(); i++) {
					dropdowntopic_dataset = new Dropdowntopic_dataset();
					dropdowntopic_dataset.setTopicName(dropdownfootprintdata
							.get(i).getLocationtype());
					dropdowntopic_dataset.setChecked(true);
					Dropdowntopicarray.add(dropdowntopic_dataset);
				}

				initView(Dropdowntopicarray.get(imageposition).getTopicName(),
						imageposition);
			}
		});
		// setting language
		globalvariables.findAlltexts((ViewGroup) view);
		// Done after all views are bound, because the hint text comes from the database helper set
		// above.
		setupSearchView();
		return view;
	}

	/**
	 * Keeps the search field expanded with a submit button and a localized hint. clearFocus stops
	 * the field from holding focus when the screen opens.
	 */
	private void setupSearchView() {
		sv_search_cityZip.setIconifiedByDefault(false);
		sv_search_cityZip.setOnQueryTextListener(this);
		sv_search_cityZip.setSubmitButtonEnabled(true);
		sv_search_cityZip.setQueryHint(DBNew.getLabelText(
				"ML_OUTAGE_Place_Search_City", languageCode));
		sv_search_cityZip.clearFocus();

	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return true;		
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		if (sv_search_cityZip.toString() != null
				&& !sv_search_cityZip.getQuery().toString().equalsIgnoreCase("")) {
			if (globalvariables.haveNetworkConnection(getActivity())) {
				searchFootprinttask task = new searchFootprinttask();
				// The context must be set before execute, because onPreExecute uses it to show the
				// progress dialog.
				task.applicationContext = getActivity();
				task.execute();
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}
		} else {
			globalvariables
					.showAlert(
							getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message",
									languageCode),
							DBNew.getLabelText(
									"ML_Charging_Station_ErrMsg_EnterCityZip",
									languageCode), 1, AlertMessages.OK, "");
		}
		Constant.keyboardhide(getActivity());		
		return false;
	}

	/**
	 * Asks the package manager for the Maps app. NameNotFoundException is the only failure caught,
	 * and it gives false.
	 */
	public boolean isGoogleMapsInstalled() {
		try {
			getActivity().getPackageManager()
					.getApplicationInfo("com.google.android.apps.maps", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Location helper. Most uses replace it with a new instance to get a fresh fix, and
	 * footprintdatatask reads it from its worker thread.
	 */
	GPSTracker gps;

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		iv_searchicon.setVisibility(View.GONE);
		iv_listview.setVisibility(View.GONE);

	}

	@Override
	public void onResume() {
		super.onResume();
		if (GlobalAccess.footprintDetailFlag == false) {
			if (DBNew.getFeatureShowStatus("FootPrint.Search")) {
				iv_searchicon.setVisibility(View.VISIBLE);
			} else {
				iv_searchicon.setVisibility(View.GONE);
			}
			iv_listview.setVisibility(View.VISIBLE);
			try {
				// The map is fetched only once. Any exception is swallowed here, which leaves
				// googleMap null.
				if (googleMap == null) {
					googleMap = fragment.getMap();
					googleMap.setMyLocationEnabled(true);
					googleMap.getUiSettings().setMyLocationButtonEnabled(false);
					// Sends marker taps to onMarkerClick on this instance.
					googleMap.setOnMarkerClickListener(this);
				}
			} catch (Exception e) {
			}
			gps = new GPSTracker(getActivity());
			if (globalvariables.haveNetworkConnection(getActivity())) {
				if (gps.canGetLocation()) {
					latitude = gps.getLatitude();
					longitude = gps.getLongitude();
					// The task takes its own fix again in doInBackground; the values read here
					// only fill the fields first.
					footprintdatatask task = new footprintdatatask();
					task.execute();
				} else {
					if (googleMap != null) {
						googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
								new LatLng(Constant.Lattitude, Constant.Longitude),
								12));
					}
					showSettingsAlert();
				}
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}
		}
	}

	// call details page
	@Override
	public boolean onMarkerClick(Marker mark) {
		if (mark != null) {
			Footprintdataset footprintdataset = footprintdata
					.get(extraMarkerInfo.get(mark.getId()));
			mCallback.onFootprint_listview_selected(footprintdataset,
					extraMarkerInfo.get(mark.getId()));
		}
		return false;
	}

	/**
	 * Draws one topic. An imageposition of 0 means every row; any other value means only rows
	 * whose type equals footprinttext, ignoring case. It draws markers on the map page or fills
	 * the adapter on the list page. The parameter shadows the field.
	 */
	private void initView(String footprinttext, int imageposition) {
		// Clears the multi-type flag, so the sort button afterwards sorts footprintdata.
		selectedlitviewfilter = false;

		if (imageposition == 0) {
			if (Islistview == false) {
				try {
					// Publishes the full row list to GlobalAccess before drawing, then removes
					// every existing marker and circle.
					globalvariables.arrayfootprints = footprintdata;
					googleMap.clear();
					for (int i = 0; i < footprintdata.size(); i++) {
						double lattitude = 0, longitude = 0;
						// A blank coordinate string becomes 0. For example, a row with latitude ""
						// and longitude "77.5" is drawn at (0, 77.5). Text that is not a number
						// throws, and the catch below ends the loop there.
						if (!footprintdata.get(i).getLatitude()
								.equalsIgnoreCase("")) {
							lattitude = Double.parseDouble(footprintdata.get(i)
									.getLatitude());
						}
						if (!footprintdata.get(i).getLongitude()
								.equalsIgnoreCase("")) {
							longitude = Double.parseDouble(footprintdata.get(i)
									.getLongitude());
						}
						// moveCamera frames the whole of footprintdata, so calling it for each row
						// gives the same camera as calling it once.
						moveCamera();
						// Five types are matched against localized labels for languageCode, and
						// the two drop-off types against fixed English text; each gets its own
						// icon. For example, a row whose type equals the Dining label, ignoring
						// case, gets dining_green.
						if (footprintdata
								.get(i)
								.getLocationtype()
								.equalsIgnoreCase(
										DBNew.getLabelText(
												"ML_Footprint_Txt_Shopping",
												languageCode))) {
							marker = googleMap.addMarker(new MarkerOptions()
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.groceries_green))
									.position(
											new LatLng(lattitude, longitude)));
						} else if (footprintdata
								.get(i)
								.getLocationtype()
								.equalsIgnoreCase(
										DBNew.getLabelText(
												"ML_Footprint_Txt_Charging",
												languageCode))) {
							marker = googleMap.addMarker(new MarkerOptions()
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.pev_green))
									.position(
											new LatLng(lattitude, longitude)));
						} else if (footprintdata
								.get(i)
								.getLocationtype()
								.equalsIgnoreCase(
										DBNew.getLabelText(
												"ML_Footprint_Txt_Retail",
												languageCode))) {
							marker = googleMap.addMarker(new MarkerOptions()
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.retail_green))
									.position(
											new LatLng(lattitude, longitude)));
						} else if (footprintdata
								.get(i)
								.getLocationtype()
								.equalsIgnoreCase(
										DBNew.getLabelText(
												"ML_Footprint_Txt_Entertainment",
												languageCode))) {
							marker = googleMap.addMarker(new MarkerOptions()
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.entertainment_green))
									.position(
											new LatLng(lattitude, longitude)));
						} else if (footprintdata
								.get(i)
								.getLocationtype()
								.equalsIgnoreCase(
										DBNew.getLabelText(
												"ML_Footprint_Txt_Dining",
												languageCode))) {
							marker = googleMap.addMarker(new MarkerOptions()
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.dining_green))
									.position(
											new LatLng(lattitude, longitude)));
							
						} else if (footprintdata.get(i)
								.getLocationtype()
								.equalsIgnoreCase(
										"Old Appliances drop off")) {
							marker = googleMap
									.addMarker(new MarkerOptions()
											.icon(BitmapDescriptorFactory
													.fromResource(R.drawable.appliances_drop_off))
											.position(
													new LatLng(
															lattitude,
															longitude)));

						} else if (footprintdata.get(i)
								.getLocationtype()
								.equalsIgnoreCase(
										"Paint drop off location")) {
							marker = googleMap
									.addMarker(new MarkerOptions()
											.icon(BitmapDescriptorFactory
													.fromResource(R.drawable.drop_off_location))
											.position(
													new LatLng(
															lattitude,
															longitude)));
						} else {
							// A type without an icon of its own gets a plain marker, so it is not taken for the
							// previous row.
							marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(lattitude, longitude)));
						}

						HashMap<String, Object> attrMap = new HashMap<String, Object>();
						attrMap.put("type", footprintdata.get(i)
								.getLocationtype());
						attrMap.put("Name", footprintdata.get(i).getName());
						attrMap.put("address",
								footprintdata.get(i).getFpTitle() + ", "
										+ footprintdata.get(i).getFpSubTitle());
						attrMap.put("lat", footprintdata.get(i).getLatitude());
						attrMap.put("long", footprintdata.get(i).getLongitude());
						attrMap.put("Distance", footprintdata.get(i)
								.getDistance());
						attrMap.put("Possition", footprintdata.get(i)
								.getPossition());
						// Keys the marker id to i so that onMarkerClick can find this row again.
						extraMarkerInfo.put(marker.getId(), i);
					}

				} catch (Exception e) {

					e.printStackTrace();
				}
			} else {
				// The adapter wraps footprintdata itself, so sorting on the list page reorders the
				// same list the map uses.
				footprintadpter = new FootprintAdapter(getActivity(),
						footprintdata);
				lv_footprint_dropdown_details.setAdapter(footprintadpter);
				lv_footprint_dropdown_details.invalidate();
			}
		} else {
			if (Islistview == false) {
				// This local count is separate from the sort-press counter field; it counts rows
				// of the chosen type.
				int count = 0;
				int temp = 0;
				try {
					for (int i = 0; i < footprintdata.size(); i++) {
						if (footprintdata.get(i).getLocationtype()
								.equalsIgnoreCase(footprinttext)) {
							count++;
						}
					}
					// When no row has the type, the map shows the user's position with the same
					// circle as the location button. Without a fix, it is cleared and GPSTracker's
					// own settings alert is shown.
					if (count == 0) {
						gps = new GPSTracker(getActivity());
						if (gps.canGetLocation()) {
							latitude = gps.getLatitude();
							longitude = gps.getLongitude();
							googleMap.clear();
							googleMap.setMyLocationEnabled(true);
							googleMap.moveCamera(CameraUpdateFactory
									.newLatLngZoom(new LatLng(latitude,
											longitude), 10.0f));
							CircleOptions circleOptions = new CircleOptions();
							circleOptions.center(new LatLng(latitude,
									longitude));
							circleOptions.radius(1000);
							circleOptions.strokeColor(Color.RED);
							circleOptions.fillColor(0x55FF0000);
							circleOptions.strokeWidth(2);
							googleMap.addCircle(circleOptions);
						} else {
							googleMap.clear();
							gps.showSettingsAlert();
						}
					} else {
						// Each matching row moves the camera to itself at zoom 12, so the view
						// ends on the last match. Unlike the "All" branch, blank coordinates are
						// not turned into 0: Double.parseDouble throws on them and the catch stops
						// the loop.
						googleMap.clear();
						for (int i = 0; i < footprintdata.size(); i++) {
							if (footprintdata.get(i).getLocationtype()
									.equalsIgnoreCase(footprinttext)) {
								double lattitude = Double.parseDouble(footprintdata
										.get(i).getLatitude());
								double longitude = Double.parseDouble(footprintdata
										.get(i).getLongitude());
								googleMap.moveCamera(CameraUpdateFactory
										.newLatLngZoom(new LatLng(lattitude,
												longitude), 12));
								if (footprintdata
										.get(i)
										.getLocationtype()
										.equalsIgnoreCase(
												DBNew.getLabelText(
														"ML_Footprint_Txt_Shopping",
														languageCode))) {
									marker = googleMap
											.addMarker(new MarkerOptions()
													.icon(BitmapDescriptorFactory
															.fromResource(R.drawable.groceries_green))
													.position(
															new LatLng(
																	lattitude,
																	longitude)));
								} else if (footprintdata
										.get(i)
										.getLocationtype()
										.equalsIgnoreCase(
												DBNew.getLabelText(
														"ML_Footprint_Txt_Charging",
														languageCode))) {
									marker = googleMap
											.addMarker(new MarkerOptions()
													.icon(BitmapDescriptorFactory
															.fromResource(R.drawable.pev_green))
													.position(
															new LatLng(
																	lattitude,
																	longitude)));
								} else if (footprintdata
										.get(i)
										.getLocationtype()
										.equalsIgnoreCase(
												DBNew.getLabelText(
														"ML_Footprint_Txt_Retail",
														languageCode))) {
									marker = googleMap
											.addMarker(new MarkerOptions()
													.icon(BitmapDescriptorFactory
															.fromResource(R.drawable.retail_green))
													.position(
															new LatLng(
																	lattitude,
																	longitude)));
								} else if (footprintdata
										.get(i)
										.getLocationtype()
										.equalsIgnoreCase(
												DBNew.getLabelText(
														"ML_Footprint_Txt_Entertainment",
														languageCode))) {
									marker = googleMap
											.addMarker(new MarkerOptions()
													.icon(BitmapDescriptorFactory
															.fromResource(R.drawable.entertainment_green))
													.position(
															new LatLng(
																	lattitude,
																	longitude)));
								} else if (footprintdata
										.get(i)
										.getLocationtype()
										.equalsIgnoreCase(
												DBNew.getLabelText(
														"ML_Footprint_Txt_Dining",
														languageCode))) {
									marker = googleMap
											.addMarker(new MarkerOptions()
													.icon(BitmapDescriptorFactory
															.fromResource(R.drawable.dining_green))
													.position(
															new LatLng(
																	lattitude,
																	longitude)));
								
								} else if (footprintdata.get(i)
										.getLocationtype()
										.equalsIgnoreCase(
												"Old Appliances drop off")) {
									marker = googleMap
											.addMarker(new MarkerOptions()
													.icon(BitmapDescriptorFactory
															.fromResource(R.drawable.appliances_drop_off))
													.position(
															new LatLng(
																	lattitude,
																	longitude)));

								} else if (footprintdata.get(i)
										.getLocationtype()
										.equalsIgnoreCase(
												"Paint drop off location")) {
									marker = googleMap
											.addMarker(new MarkerOptions()
													.icon(BitmapDescriptorFactory
															.fromResource(R.drawable.drop_off_location))
													.position(
															new LatLng(
																	lattitude,
																	longitude)));
								} else {
									// A type without an icon of its own gets a plain marker, so it is not taken for the
									// previous row.
									marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(lattitude, longitude)));
								}

								HashMap<String, Object> attrMap = new HashMap<String, Object>();
								attrMap.put("type", footprintdata.get(i)
										.getLocationtype());
								attrMap.put("Name", footprintdata.get(i)
										.getName());
								attrMap.put("address",
										footprintdata.get(i).getFpTitle()
												+ ", "
												+ footprintdata.get(i)
														.getFpSubTitle());
								attrMap.put("lat", footprintdata.get(i)
										.getLatitude());
								attrMap.put("long", footprintdata.get(i)
										.getLongitude());
								attrMap.put("Distance", footprintdata.get(i)
										.getDistance());
								// Same index bookkeeping as in the "All" branch. i indexes
								// footprintdata, not the matching rows.
								extraMarkerInfo.put(marker.getId(), i);
								temp++;
							}
						}
					}
				} catch (Exception e) {

					e.printStackTrace();
				}
			} else {

				// A local list, so the filteredfootprintdata field and the flag stay as they are.
				ArrayList<Footprintdataset> filteredfootprintdata = new ArrayList<Footprintdataset>();
				for (int i = 0; i < footprintdata.size(); i++) {
					if (footprintdata.get(i).getLocationtype()
							.equalsIgnoreCase(footprinttext)) {
						filteredfootprintdata.add(footprintdata.get(i));
					}
				}
				footprintadpter = new FootprintAdapter(getActivity(),
						filteredfootprintdata);
				lv_footprint_dropdown_details.setAdapter(footprintadpter);
				lv_footprint_dropdown_details.invalidate();
			}
		}
	}

	/**
	 * Installs an info-window adapter whose contents show the name, address and distance passed
	 * here, whichever marker opened it. Opening the window also sets the click handler that starts
	 * directions to the given destination. It uses googleMap, so it needs onResume to have run.
	 */
	public void updateContent(final String locationtype,
			final String locationname, final String address,
			final double distance, final double destlatitude,
			final double destlongitude) {

		// Hides the map toolbar that otherwise appears on marker taps.
		googleMap.getUiSettings().setMapToolbarEnabled(false);
		googleMap.setInfoWindowAdapter(new InfoWindowAdapter() {

			@Override
			public View getInfoWindow(Marker marker) {
				// Returning null keeps the default window frame and asks getInfoContents for the
				// inner view.
				return null;
			}

			@Override
			public View getInfoContents(Marker markerr) {

				View v = getActivity().getLayoutInflater()
						.inflate(R.layout.footprint_esri_pinpopup, null);
				TextView tv_locationName = (TextView) v
						.findViewById(R.id.tv_locationName);
				TextView tv_address = (TextView) v.findViewById(R.id.tv_address);
				TextView tv_rate_distance = (TextView) v
						.findViewById(R.id.tv_rate_distance);
				Button button;
				button = (Button) v.findViewById(R.id.btn_getDirection);
				tv_locationName.setText("" + locationname + "");
				tv_address.setText("" + address + "");
				// The distance is printed as String.valueOf gives it. For example, 2.5 becomes
				// "Distance 2.5 Miles".
				tv_rate_distance.setText("Distance " + String.valueOf(distance) + " Miles");

				

				googleMap
						.setOnInfoWindowClickListener(new OnInfoWindowClickListener() {

							@Override
							public void onInfoWindowClick(Marker marker) {
								if (!String.valueOf(destlatitude)
										.equalsIgnoreCase("")
										&& !String.valueOf(destlongitude)
												.equalsIgnoreCase("")) {
									// Reads a fresh fix for the start point. Without one, only
									// GPSTracker's settings alert is shown and no navigation
									// starts.
									gps = new GPSTracker(getActivity());
									if (!gps.canGetLocation()) {
										gps.showSettingsAlert();
									} else {
										src_lat = gps.getLatitude();
										src_long = gps.getLongitude();
										try {
											// Builds a directions request with saddr and daddr as
											// "lat,long" pairs and first aims it at the Maps app's
											// activity by class name. If that start throws, the
											// catch sends the same view intent without a target,
											// and the system picks a handler.
											Intent intent = new Intent(
													android.content.Intent.ACTION_VIEW,
													Uri.parse("http://maps.google.com/maps?"
															+ "saddr=" + src_lat
															+ "," + src_long
															+ "&daddr="
															+ destlatitude
															+ ","
															+ destlongitude));
											intent.setClassName(
													"com.google.android.apps.maps",
													"com.google.android.maps.MapsActivity");
											startActivity(intent);
										} catch (Exception e) {
											e.printStackTrace();
											Intent intent = new Intent(
													android.content.Intent.ACTION_VIEW,
													Uri.parse("http://maps.google.com/maps?"
															+ "saddr=" + src_lat
															+ "," + src_long
															+ "&daddr="
															+ destlatitude
															+ ","
															+ destlongitude));
											startActivity(intent);
										}
									}
								} else {
									// Shows a localized alert title with a fixed English message.
									globalvariables
											.showAlert(
													getActivity(),
													DBNew.getLabelText(
															"ML_Default_Lbl_Alert",
															languageCode),
													"Destination information not available",
													1, AlertMessages.OK, "");
								}
							}
						});
				return v;
			}
		});
	}

	/**
	 * Draws every checked name into one view. The map is cleared once and each name adds its rows.
	 * On the list page, "All" sets the full adapter while any other name only sets the flag, and
	 * the filtered list built after the loop replaces that adapter. For example, ["All","Dining"]
	 * on the list page ends with only Dining rows. With no names, the map is simply cleared.
	 */
	private void filterinitView(ArrayList<String> selectedNameArrayList2) {
		selectedlitviewfilter = false;
		// Clearing only once, before the loop, is what lets markers of several selected types
		// appear together.
		googleMap.clear();
		for (int k = 0; k < selectedNameArrayList2.size(); k++) {
			if (selectedNameArrayList2.get(k).equalsIgnoreCase("All")) {

				if (Islistview == false) {

					try {
						// Same drawing as initView's "All" branch, including 0 for blank
						// coordinates and the index bookkeeping in extraMarkerInfo.
						globalvariables.arrayfootprints = footprintdata;

						for (int i = 0; i < footprintdata.size(); i++) {
							double lattitude = 0, longitude = 0;
							if (!footprintdata.get(i).getLatitude()
									.equalsIgnoreCase("")) {
								lattitude = Double.parseDouble(footprintdata
										.get(i).getLatitude());
							}
							if (!footprintdata.get(i).getLongitude()
									.equalsIgnoreCase("")) {
								longitude = Double.parseDouble(footprintdata
										.get(i).getLongitude());
							}
							moveCamera();
							if (footprintdata
									.get(i)
									.getLocationtype()
									.equalsIgnoreCase(
											DBNew.getLabelText(
													"ML_Footprint_Txt_Shopping",
													languageCode))) {
								marker = googleMap
										.addMarker(new MarkerOptions()
												.icon(BitmapDescriptorFactory
														.fromResource(R.drawable.groceries_green))
												.position(
														new LatLng(lattitude,
																longitude)));
							} else if (footprintdata
									.get(i)
									.getLocationtype()
									.equalsIgnoreCase(
											DBNew.getLabelText(
													"ML_Footprint_Txt_Charging",
													languageCode))) {
								marker = googleMap
										.addMarker(new MarkerOptions()
												.icon(BitmapDescriptorFactory
														.fromResource(R.drawable.pev_green))
												.position(
														new LatLng(lattitude,
																longitude)));
							} else if (footprintdata
									.get(i)
									.getLocationtype()
									.equalsIgnoreCase(
											DBNew.getLabelText(
													"ML_Footprint_Txt_Retail",
													languageCode))) {
								marker = googleMap
										.addMarker(new MarkerOptions()
												.icon(BitmapDescriptorFactory
														.fromResource(R.drawable.retail_green))
												.position(
														new LatLng(lattitude,
																longitude)));
							} else if (footprintdata
									.get(i)
									.getLocationtype()
									.equalsIgnoreCase(
											DBNew.getLabelText(
													"ML_Footprint_Txt_Entertainment",
													languageCode))) {
								marker = googleMap
										.addMarker(new MarkerOptions()
												.icon(BitmapDescriptorFactory
														.fromResource(R.drawable.entertainment_green))
												.position(
														new LatLng(lattitude,
																longitude)));
							} else if (footprintdata
									.get(i)
									.getLocationtype()
									.equalsIgnoreCase(
											DBNew.getLabelText(
													"ML_Footprint_Txt_Dining",
													languageCode))) {
								marker = googleMap
										.addMarker(new MarkerOptions()
												.icon(BitmapDescriptorFactory
														.fromResource(R.drawable.dining_green))
												.position(
														new LatLng(lattitude,
																longitude)));
							
							} else if (footprintdata.get(i)
									.getLocationtype()
									.equalsIgnoreCase(
											"Old Appliances drop off")) {
								marker = googleMap
										.addMarker(new MarkerOptions()
												.icon(BitmapDescriptorFactory
														.fromResource(R.drawable.appliances_drop_off))
												.position(
														new LatLng(
																lattitude,
																longitude)));

							} else if (footprintdata.get(i)
									.getLocationtype()
									.equalsIgnoreCase(
											"Paint drop off location")) {
								marker = googleMap
										.addMarker(new MarkerOptions()
												.icon(BitmapDescriptorFactory
														.fromResource(R.drawable.drop_off_location))
												.position(
														new LatLng(
																lattitude,
																longitude)));
							} else {
								// A type without an icon of its own gets a plain marker, so it is not taken for the
								// previous row.
								marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(lattitude, longitude)));
							}

							HashMap<String, Object> attrMap = new HashMap<String, Object>();
							attrMap.put("type", footprintdata.get(i)
									.getLocationtype());
							attrMap.put("Name", footprintdata.get(i).getName());
							attrMap.put(
									"address",
									footprintdata.get(i).getFpTitle()
											+ ", "
											+ footprintdata.get(i)
													.getFpSubTitle());
							attrMap.put("lat", footprintdata.get(i)
									.getLatitude());
							attrMap.put("long", footprintdata.get(i)
									.getLongitude());
							attrMap.put("Distance", footprintdata.get(i)
									.getDistance());
							extraMarkerInfo.put(marker.getId(), i);
						}

					} catch (Exception e) {

						e.printStackTrace();
					}

				} else {
					footprintadpter = new FootprintAdapter(getActivity(),
							footprintdata);
					lv_footprint_dropdown_details.setAdapter(footprintadpter);
					lv_footprint_dropdown_details.invalidate();
				}

			} else {
				if (Islistview == false) {
					// Rows are counted per selected name, so each name decides on its own whether
					// to show the user's position or its markers.
					int count = 0;
					int temp = 0;
					try {
						for (int i = 0; i < footprintdata.size(); i++) {
							if (footprintdata.get(i).getLocationtype()
									.equalsIgnoreCase(
											selectedNameArrayList2.get(k))) {
								count++;
							}
						}
						// No row has this selected type. This works like the single-topic
						// case in initView, but keeps markers of other selected types.
						if (count == 0) {
							gps = new GPSTracker(getActivity());
							if (gps.canGetLocation()) {
								latitude = gps.getLatitude();
								longitude = gps.getLongitude();
								googleMap.setMyLocationEnabled(true);
								googleMap.moveCamera(CameraUpdateFactory
										.newLatLngZoom(new LatLng(latitude,
												longitude), 10.0f));
								CircleOptions circleOptions = new CircleOptions();
								circleOptions.center(new LatLng(latitude,
										longitude));
								circleOptions.radius(1000);
								circleOptions.strokeColor(Color.RED);
								circleOptions.fillColor(0x55FF0000);
								circleOptions.strokeWidth(2);
								googleMap.addCircle(circleOptions);
							} else {
								gps.showSettingsAlert();
							}
						} else {
							for (int i = 0; i < footprintdata.size(); i++) {
								if (footprintdata
										.get(i)
										.getLocationtype()
										.equalsIgnoreCase(
												selectedNameArrayList2.get(k))) {
									double lattitude = Double
											.parseDouble(footprintdata.get(i)
													.getLatitude());
									double longitude = Double
											.parseDouble(footprintdata.get(i)
													.getLongitude());
									// As in initView, each match moves the camera, so the view
									// ends on the last row drawn across all selected names.
									googleMap
											.moveCamera(
													CameraUpdateFactory
															.newLatLngZoom(
																	new LatLng(
																			lattitude,
																			longitude),
																	12));
									if (footprintdata
											.get(i)
											.getLocationtype()
											.equalsIgnoreCase(
													DBNew.getLabelText(
															"ML_Footprint_Txt_Shopping",
															languageCode))) {
										marker = googleMap
												.addMarker(new MarkerOptions()
														.icon(BitmapDescriptorFactory
																.fromResource(R.drawable.groceries_green))
														.position(
																new LatLng(
																		lattitude,
																		longitude)));
									} else if (footprintdata
											.get(i)
											.getLocationtype()
											.equalsIgnoreCase(
													DBNew.getLabelText(
															"ML_Footprint_Txt_Charging",
															languageCode))) {
										marker = googleMap
												.addMarker(new MarkerOptions()
														.icon(BitmapDescriptorFactory
																.fromResource(R.drawable.pev_green))
														.position(
																new LatLng(
																		lattitude,
																		longitude)));
									} else if (footprintdata
											.get(i)
											.getLocationtype()
											.equalsIgnoreCase(
													DBNew.getLabelText(
															"ML_Footprint_Txt_Retail",
															languageCode))) {
										marker = googleMap
												.addMarker(new MarkerOptions()
														.icon(BitmapDescriptorFactory
																.fromResource(R.drawable.retail_green))
														.position(
																new LatLng(
																		lattitude,
																		longitude)));
									} else if (footprintdata
											.get(i)
											.getLocationtype()
											.equalsIgnoreCase(
													DBNew.getLabelText(
															"ML_Footprint_Txt_Entertainment",
															languageCode))) {
										marker = googleMap
												.addMarker(new MarkerOptions()
														.icon(BitmapDescriptorFactory
																.fromResource(R.drawable.entertainment_green))
														.position(
																new LatLng(
																		lattitude,
																		longitude)));
									} else if (footprintdata
											.get(i)
											.getLocationtype()
											.equalsIgnoreCase(
													DBNew.getLabelText(
															"ML_Footprint_Txt_Dining",
															languageCode))) {
										marker = googleMap
												.addMarker(new MarkerOptions()
														.icon(BitmapDescriptorFactory
																.fromResource(R.drawable.dining_green))
														.position(
																new LatLng(
																		lattitude,
																		longitude)));
									} else if (footprintdata.get(i)
											.getLocationtype()
											.equalsIgnoreCase(
													"Old Appliances drop off")) {
										marker = googleMap
												.addMarker(new MarkerOptions()
														.icon(BitmapDescriptorFactory
																.fromResource(R.drawable.appliances_drop_off))
														.position(
																new LatLng(
																		lattitude,
																		longitude)));

									} else if (footprintdata.get(i)
											.getLocationtype()
											.equalsIgnoreCase(
													"Paint drop off location")) {
										marker = googleMap
												.addMarker(new MarkerOptions()
														.icon(BitmapDescriptorFactory
																.fromResource(R.drawable.drop_off_location))
														.position(
																new LatLng(
																		lattitude,
																		longitude)));
									} else {
										// A type without an icon of its own gets a plain marker, so it is not taken for the
										// previous row.
										marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(lattitude, longitude)));
									}


									HashMap<String, Object> attrMap = new HashMap<String, Object>();
									attrMap.put("type", footprintdata.get(i)
											.getLocationtype());
									attrMap.put("Name", footprintdata.get(i)
											.getName());
									attrMap.put("address", footprintdata
											.get(i).getFpTitle()
											+ ", "
											+ footprintdata.get(i)
													.getFpSubTitle());
									attrMap.put("lat", footprintdata.get(i)
											.getLatitude());
									attrMap.put("long", footprintdata.get(i)
											.getLongitude());
									attrMap.put("Distance", footprintdata.get(i)
											.getDistance());
									// Maps the marker to its footprintdata index. If "All" is also
									// selected, these rows get a second marker, each with its own
									// entry.
									extraMarkerInfo.put(marker.getId(), i);
									temp++;
								}
							}
						}
					} catch (Exception e) {

						e.printStackTrace();
					}
				} else {
					// On the list page, other names only set the flag; the list is built once
					// after the loop.
					selectedlitviewfilter = true;

				}
			}
		}
		// Rows are collected name by name in selection order. For example, ["Retail","Dining"]
		// lists every Retail row first and then every Dining row, each group in footprintdata
		// order.
		if (selectedlitviewfilter == true) {
			filteredfootprintdata = new ArrayList<Footprintdataset>();
			for (int k = 0; k < selectedNameArrayList2.size(); k++) {
				for (int i = 0; i < footprintdata.size(); i++) {
					if (footprintdata.get(i).getLocationtype()
							.equalsIgnoreCase(selectedNameArrayList2.get(k))) {
						filteredfootprintdata.add(footprintdata.get(i));
					}
				}
			}
			footprintadpter = new FootprintAdapter(getActivity(),
					filteredfootprintdata);
			lv_footprint_dropdown_details.setAdapter(footprintadpter);
			lv_footprint_dropdown_details.invalidate();
		}
	}

	TextView tv_editmode;

	/**
	 * Receives the filter result from the host and applies it on the UI thread, because it changes
	 * views. With null arguments, only the toolbar icons are reset.
	 */
	public void setUIArguments(final Bundle args) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (DBNew.getFeatureShowStatus("FootPrint.Search")) {
					iv_searchicon.setVisibility(View.VISIBLE);
				} else {
					iv_searchicon.setVisibility(View.GONE);
				}
				iv_listview.setVisibility(View.VISIBLE);
				tv_editmode.setVisibility(View.GONE);

				if (args != null) {
					// "POSTION" is the key as the host writes it; it picks the topic for later
					// single-topic redraws.
					imageposition = args.getInt("POSTION");
					System.out
							.println("POSTION ON FOOTPRINT FRAGMENT::"
									+ imageposition);

					selectedNameArrayList.clear();
					// Replaces the topic list with the host's list of Dropdowntopic_dataset
					// entries, then rebuilds the checked names from the entries marked checked, in
					// list order.
					Dropdowntopicarray = args.getParcelableArrayList("selectedarrayListName");

					for (int i = 0; i < Dropdowntopicarray.size(); i++) {
						if (Dropdowntopicarray.get(i).isChecked()) {
							selectedNameArrayList.add(Dropdowntopicarray
									.get(i).getTopicName());
						}

					}
					// Redraws at once with the new selection, on whichever page is showing.
					filterinitView(selectedNameArrayList);
				}
			}
		});
	}

	/**
	 * Offers the device's location settings in a dialog that cannot be dismissed by tapping
	 * outside. Cancel still loads footprints when a network is available, and doInBackground then
	 * sends empty coordinates.
	 */
	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
		alertDialog.setMessage("GPS is disabled in your device. Would you like to enable it?");
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton(
				"GPS Setting",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						getActivity().startActivity(intent);
					}
				});
		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						if (globalvariables.haveNetworkConnection(getActivity())) {
							footprintdatatask task = new footprintdatatask();
							task.execute();
						} else {
							globalvariables.Networkalertmessage(getActivity());
						}
					}
				});
		alertDialog.show();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			if (DBNew.getFeatureShowStatus("FootPrint.Search")) {
				iv_searchicon.setVisibility(View.VISIBLE);
			} else {
				iv_searchicon.setVisibility(View.GONE);
			}
			iv_listview.setVisibility(View.VISIBLE);
			tv_editmode.setVisibility(View.GONE);
			if (Islistview == true) {
				iv_listview.setImageResource(R.drawable.top_map_pin);
			} else {
				iv_listview.setImageResource(R.drawable.t_listview);
			}
		}
	}

	/**
	 * Loads the footprints for the default account and rebuilds the topics and the current page.
	 * The fragment's fields are shared with the UI thread, and doInBackground writes latitude and
	 * longitude from the worker thread.
	 */
	private class footprintdatatask extends AsyncTask<Void, Void, String> {

		private ProgressDialog progressdialog;

		protected void onPreExecute() {
			// Shows an indeterminate, non-cancelable progress dialog and empties the current rows.
			// An adapter still wrapping footprintdata shows the list empty until the new rows
			// arrive.
			progressdialog = ProgressDialog.show(getActivity(),
					AlertMessages.LOADING_DATA, AlertMessages.LOADING_DATA,
					true);
			if (!footprintdata.isEmpty()) {
				footprintdata.clear();
			}
		};

		/**
		 * Sends the current fix as decimal strings, or two empty strings when no fix is available.
		 * The account number and login token come from shared preferences.
		 */
		protected String doInBackground(Void... urls) {
			String accountnumber = sharedpref
					.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			String result = "";
			if (gps.canGetLocation()) {
				latitude = gps.getLatitude();
				longitude = gps.getLongitude();
				result = WebServicesPost.loadfootprint(accountnumber,
						Double.toString(latitude), Double.toString(longitude),
						sharedpref.loadPreferences("logintoken"));
			} else {
				result = WebServicesPost.loadfootprint(accountnumber, "", "",
						sharedpref.loadPreferences("logintoken"));
			}

			return result;
		}

		/**
		 * Parses the reply and replaces both row lists with the parser's lists. When types are
		 * present, it rebuilds the topics and clears the checked names, then redraws every row.
		 * Any exception moves the camera to the default position and is logged.
		 */
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();

				Footprintparser footprinthandler = new Footprintparser();
				footprinthandler.setParserObjIntoObj(result);
				footprintdata = footprinthandler.fetchfootprintdetailList();
				dropdownfootprintdata = footprinthandler
						.fetchfootprintdropdownList();

				if (dropdownfootprintdata != null
						&& !dropdownfootprintdata.isEmpty()) {
					// For example, types [Dining, Retail] give topics [All, Dining, Retail], every
					// entry checked, so index 0 still means "All".
					Dropdowntopicarray.clear();
					Dropdowntopic_dataset dropdowntopic_dataset = new Dropdowntopic_dataset();
					dropdowntopic_dataset.setTopicName("All");
					Dropdowntopicarray.add(dropdowntopic_dataset);
					dropdowntopic_dataset.setChecked(true);
					for (int i = 0; i < dropdownfootprintdata.size(); i++) {
						dropdowntopic_dataset = new Dropdowntopic_dataset();
						dropdowntopic_dataset.setTopicName(dropdownfootprintdata
								.get(i).getLocationtype());
						dropdowntopic_dataset.setChecked(true);
						Dropdowntopicarray.add(dropdowntopic_dataset);
					}
					selectedNameArrayList.clear();
				}
				// Only a view that still shows the map (such as a re-created one) is moved on to
				// the list.
				if (Islistview == true && footprint_flipper.getDisplayedChild() == 0) {
					footprint_flipper.showNext();
				}

				if (view != null) {
					// Always draws "All" after a load, whatever imageposition holds.
					initView("All", 0);
				}
			} catch (Exception e) {
				if (googleMap != null) {
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
							new LatLng(Constant.Lattitude, Constant.Longitude), 12));
				}
				Log.e("Execption", "" + e.getMessage());
			}

		}
	}

	/**
	 * List adapter over the list it is given, stored as is rather than copied, so sorting or
	 * clearing that list changes what it shows. Each row shows a name, title, subtitle, distance
	 * and a type icon; a click reports the row and its position to the host.
	 */
	public class FootprintAdapter extends BaseAdapter {
		public static final String LOG_TAG = "BI::CA";
		private ArrayList<Footprintdataset> footprint_Data_list = new ArrayList<Footprintdataset>();
		private ArrayList<Footprintdataset> originaldata = null;
		private Context context;
		private ItemFilter mFilter = new ItemFilter();
		int arrayposition = 0;

		public FootprintAdapter(Context context,
				ArrayList<Footprintdataset> data) {

			this.context = context;
			this.footprint_Data_list = data;
		}

		@Override
		public int getCount() {
			// A null or empty list gives 0 rows instead of failing.
			if (footprint_Data_list != null && footprint_Data_list.size() > 0) {
				return footprint_Data_list.size();
			} else {
				return 0;
			}
		}

		@Override
		public Footprintdataset getItem(int position) {
			return footprint_Data_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id; ids are not stable across a reorder.
			return position;
		}

		/**
		 * Keeps a row's child views in its tag, so recycled rows skip the findViewById lookups.
		 */
		public class ViewHolder {
			public TextView tv_footprint_title, tv_footprint_address_detail,
					tv_footprint_subaddress_detail, tv_footprint_distance;
			public ImageView iv_markericon;
		}

		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			// Asks the activity to keep the soft keyboard hidden each time a row is bound.
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			final ViewHolder holder;
			View listview = convertView;
			// A new row is inflated only when there is no recycled view to reuse.
			if (listview == null) {
				LayoutInflater vi = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				listview = vi
						.inflate(R.layout.listview_footprint_deatil, null);

				holder = new ViewHolder();

				holder.tv_footprint_title = (TextView) listview
						.findViewById(R.id.tv_footprint_title);
				holder.tv_footprint_address_detail = (TextView) listview
						.findViewById(R.id.tv_footprint_address_detail);
				holder.tv_footprint_subaddress_detail = (TextView) listview
						.findViewById(R.id.tv_footprint_subaddress_detail);
				holder.tv_footprint_distance = (TextView) listview
						.findViewById(R.id.tv_footprint_distance);
				holder.iv_markericon = (ImageView) listview
						.findViewById(R.id.iv_markericon);
				listview.setTag(holder);
			} else {
				holder = (ViewHolder) listview.getTag();
			}
			try {
				// Shares the fragment-level footprintdetail field as scratch space for the row
				// being bound.
				footprintdetail = getItem(position);
				if (footprintdetail != null) {
					holder.tv_footprint_title.setText(footprintdetail.getName());
					holder.tv_footprint_address_detail.setText(footprintdetail
							.getFpTitle());
					holder.tv_footprint_subaddress_detail
							.setText(footprintdetail.getFpSubTitle());
					// The distance is followed by a localized "miles away" label. For example, 1.2
					// gives "1.2 " plus that label.
					holder.tv_footprint_distance.setText(footprintdetail
							.getDistance()
							+ " "
							+ DBNew.getLabelText(
									"ML_GISGreenFootprint_MileAway",
									languageCode));

					// The icons follow the same type matching as the map markers: five localized
					// labels and two fixed English drop-off names.
					if (footprintdetail
							.getLocationtype()
							.equalsIgnoreCase(
									DBNew.getLabelText(
											"ML_Footprint_Txt_Shopping",
											languageCode))) {
						holder.iv_markericon
								.setImageResource(R.drawable.groceries_green);
						Log.e("shopping", "shopping");
						
					} else if (footprintdetail.getLocationtype()
							.equalsIgnoreCase(
									DBNew.getLabelText(
											"ML_Footprint_Txt_Charging",
											languageCode))) {
						holder.iv_markericon
								.setImageResource(R.drawable.pev_green);
						Log.e("charging station", "charging station");
					} else if (footprintdetail
							.getLocationtype()
							.equalsIgnoreCase(
									DBNew.getLabelText(
											"ML_Footprint_Txt_Dining",
											languageCode))) {
						holder.iv_markericon
								.setImageResource(R.drawable.dining_green);
						Log.e("dining", "dining");
					} else if (footprintdetail.getLocationtype()
							.equalsIgnoreCase(
									DBNew.getLabelText(
											"ML_Footprint_Txt_Entertainment",
											languageCode))) {
						holder.iv_markericon
								.setImageResource(R.drawable.entertainment_green);
						Log.e("entertainment", "entertainment");
					} else if (footprintdetail
							.getLocationtype()
							.equalsIgnoreCase(
									DBNew.getLabelText(
											"ML_Footprint_Txt_Retail",
											languageCode))) {
						holder.iv_markericon
								.setImageResource(R.drawable.retail_green);
						Log.e("retail", "retail");
					} else if (footprintdetail.getLocationtype().equalsIgnoreCase("Old Appliances drop off")){
						holder.iv_markericon
						.setImageResource(R.drawable.appliances_drop_off);
					}else if (footprintdetail.getLocationtype().equalsIgnoreCase("Paint drop off location")){
						holder.iv_markericon
						.setImageResource(R.drawable.drop_off_location);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A new listener captures this row's position. The position indexes this adapter's
			// list, which may be filtered or sorted, and that list is published to GlobalAccess as
			// the rows to step through.
			listview.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Footprintdataset footprintdataset = footprint_Data_list.get(position);
					globalvariables.arrayfootprints=footprint_Data_list;
					mCallback.onFootprint_listview_selected(footprintdataset,
							position);

				}
			});
			return listview;
		}

		public Filter getFilter() {
			return mFilter;
		}

		/**
		 * Keeps the rows whose name contains the constraint, ignoring case, and publishResults
		 * swaps them in. For example, "din" keeps "Dining Hall" and "Sardine Bar".
		 */
		private class ItemFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				String filterString = constraint.toString().toLowerCase();

				FilterResults results = new FilterResults();

				final ArrayList<Footprintdataset> list = originaldata;

				int count = list.size();
				final ArrayList<Footprintdataset> nlist = new ArrayList<Footprintdataset>(
						count);

				Footprintdataset filterableString;

				for (int i = 0; i < count; i++) {
					filterableString = list.get(i);
					if (filterableString.getName().toLowerCase()
							.contains(filterString)) {
						nlist.add(filterableString);
					}
				}

				results.values = nlist;
				results.count = nlist.size();

				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// Replaces the shown list with the filter's result and refreshes the rows.
				footprint_Data_list = (ArrayList<Footprintdataset>) results.values;
				notifyDataSetChanged();
			}
		}
	}
	/**
	 * Static, so it holds no reference to a fragment; it only reaches the shared static dialog.
	 */
	public static class MyRunnable implements Runnable {
		public void run() {
			dialog.dismiss();
		}
	}

	/** private class to call searchFootprint service **/
	private class searchFootprinttask extends AsyncTask<Void, Void, String> {
		/**
		 * Context for the progress dialog, set by the caller before execute.
		 */
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		String wholeresult = "";

		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);
		}

		/**
		 * Reads the query text from the search view on the worker thread and posts it with the
		 * account number and login token.
		 */
		protected String doInBackground(Void... urls) {
			String accountnumber = sharedpref
					.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			wholeresult = WebServicesPost.searchmyfootprintdata(
					sv_search_cityZip.getQuery().toString(), accountnumber,
					sharedpref.loadPreferences("logintoken"));
			return wholeresult;
		}

		/**
		 * A first JSON object that has "Status" is treated as a status reply: "0" shows its
		 * Message in a dialog, and any other status does nothing. Any other array is parsed as
		 * results into footprintdata, and the current topic is redrawn. Blank or "null" replies
		 * and parse errors show the not-found alert.
		 */
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			progressdialog.cancel();
			if (!result.equalsIgnoreCase(null)
					&& !result.equalsIgnoreCase("")
					&& !result.equalsIgnoreCase("null")) {
				try {
					System.out.println("footprint search result : " + result);

					JSONArray jarray = new JSONArray(result);
					// An empty array makes getJSONObject(0) throw a JSONException, which the catch
					// turns into the not-found alert.
					if (jarray.getJSONObject(0).has("Status")) {
						String Success = jarray.optJSONObject(0).optString(
								"Status");
						String msg = jarray.optJSONObject(0).optString(
								"Message");

						// If No success
						if (Success.equalsIgnoreCase("0")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									getActivity());
							builder.setTitle(Html.fromHtml("<font color='#000000'>"
									+ DBNew.getLabelText("ML_Common_spn_Message",
											languageCode) + "</font>"));
							builder.setMessage(msg)
									.setCancelable(false)
									.setPositiveButton(
											AlertMessages.OK,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int id) {
													Constant.keyboardhide(getActivity());
													dialog.dismiss();

												}
											});
							AlertDialog alert = builder.create();
							alert.show();
						}

					} else {
						// If Success
						// Parse Footprint Search response
						Footprint_Search_Parser searchfootprinthandler = new Footprint_Search_Parser();
						searchfootprinthandler.setParserObjIntoObj(result);
						// Only the rows are replaced. The topics stay as they were, so a topic
						// with no result rows falls into the no-rows handling in initView.
						footprintdata = searchfootprinthandler
								.fetchfootprintdetailList();

						if (view != null) {
							Constant.keyboardhide(getActivity());
							// Redraws the current topic, which needs Dropdowntopicarray to be
							// filled already, normally by an earlier load.
							initView(Dropdowntopicarray.get(imageposition).getTopicName(),
									imageposition);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message",
									languageCode), DBNew.getLabelText(
									"ML_Charging-station_ErMsg_Station_NotFound",
									languageCode), 1, AlertMessages.CLOSE, "");
				}
			} else {
				globalvariables.showAlert(getActivity(),
						DBNew.getLabelText("ML_Common_spn_Message",
								languageCode), DBNew.getLabelText(
								"ML_Charging-station_ErMsg_Station_NotFound",
								languageCode), 1, AlertMessages.CLOSE, "");
			}
			Constant.keyboardhide(getActivity());
		}
	}
	/**
	 * Frames every row of footprintdata. With two or more rows it fits their bounds with 30 px
	 * padding; with one row it centers on it at zoom 12; with none the camera is left as is. For
	 * example, rows at (10,20) and (12,24) give bounds from (10,20) to (12,24).
	 */
	private void moveCamera() {
		try {
			double lati, longi;
			if(footprintdata.size()>1){
				LatLngBounds.Builder builder = new LatLngBounds.Builder();
			
				for (int i = 0; i < footprintdata.size(); i++) {
					 // Coordinates here are parsed without the blank check, so a blank or
					 // non-numeric value throws and the catch leaves the camera unchanged.
					 lati = Double.parseDouble(footprintdata.get(i).getLatitude());
					 longi = Double.parseDouble(footprintdata.get(i).getLongitude());

				builder.include(new LatLng(lati, longi))	;
				}

				LatLngBounds bounds = builder.build();
				int padding = 30; // offset from edges of the map in pixels
				CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);

				// A bounds update needs the map to be laid out already; if it is not, the
				// exception is caught and printed below.
				googleMap.moveCamera(cu);
			}else if(footprintdata.size()==1){
				 lati = Double.parseDouble(footprintdata.get(0).getLatitude());
				 longi = Double.parseDouble(footprintdata.get(0).getLongitude());
				System.out.println("lati :"+lati+"!! longi +" + longi);
			googleMap.moveCamera(CameraUpdateFactory
					.newLatLngZoom(new LatLng(lati,longi), 12));
				
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
}
