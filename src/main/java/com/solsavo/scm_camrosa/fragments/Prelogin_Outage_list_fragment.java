/*
 * Shows the pre-login list of current or planned outages, taken from the outage arrays on the
 * application object, with a two-segment tab switch, a title sort toggle and a server search.
 * onCreateView finds views in both its own layout and the host activity's toolbar, picks the
 * active tab, binds an adapter and wires every click handler. The static tabselected string is
 * shared state that the click handlers, the search task and each row's marker icon all read.
 * Submitting a query runs an AsyncTask that posts it with a tab flag, parses the reply and, when
 * area points come back, replaces both the visible list and the matching global array. Row clicks
 * and the map button are forwarded to the host activity, which must implement the listener
 * interface.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * The query listener lets the search view call back into onQueryTextSubmit and onQueryTextChange
 * on this fragment.
 */
public class Prelogin_Outage_list_fragment extends Fragment implements SearchView.OnQueryTextListener {

	/**
	 * Adapter for the active tab; it is replaced on each tab switch and after each search that
	 * returns results.
	 */
	private AllcurrentoutagedetailAdapter currentoutagedetailadapter;
	/**
	 * Static, so its value ("current", "planned" or empty) outlives any one fragment instance;
	 * every tab-dependent branch in this class reads it.
	 */
	public static String tabselected = "";
	public LinearLayout li_planned_outage, li_current_outage;
	public ImageView iv_listview;
	public LinearLayout ll_searchview;
	LinearLayout li_report_outage;
	TextView tv_planned_outage, tv_currentoutage;
	ListView lv_current_outage_detail; 
	ButtonAwesome tv_back, iv_filter, iv_searchicon;
	String languageCode;
	TextView tv_editmode;
	SearchView sv_search;
	DBHelper DBNew = null;
	String tabskey = "";
	String Current = "";
	String Planned = "";
	/**
	 * Set true by a row click, so the next onCreateView takes the tab from the detail fragment
	 * instead of from the arguments.
	 */
	public boolean seletedtab = false;
	/**
	 * Counts taps on the sort button; odd counts sort A to Z, even counts Z to A.
	 */
	int count = 0;
	/**
	 * Refers to whichever global array the sort button last used rather than holding its own copy
	 * of the rows.
	 */
	ArrayList<Zipcode_outage_dataset> arrListOfData = new ArrayList<Zipcode_outage_dataset>();
	SharedprefStorage sharedpref;
	GlobalAccess globalvariables;
	/**
	 * Set in onAttach; every navigation event from this screen goes through it.
	 */
	Prelogin_Outage_list_fragment_Listener mCallback;
	private String serchViewText;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// An activity that does not implement the listener fails here, and the exception is
			// rethrown with the activity's text in its message.
			mCallback = (Prelogin_Outage_list_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.fragment_outagecurrent_detail, container,
				false);
		// The outage lists live on the application object, so they are shared with other screens
		// and survive recreation of this fragment.
		globalvariables=(GlobalAccess)getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		li_current_outage = (LinearLayout) rootview.findViewById(R.id.li_current_outage);
		li_planned_outage = (LinearLayout) rootview.findViewById(R.id.li_planned_outage);
		li_report_outage = (LinearLayout) rootview.findViewById(R.id.li_report_outage);
		li_report_outage.setVisibility(View.GONE);
		// The search icon, map button, back button and edit label sit in the activity's layout, so
		// they are looked up through getActivity() rather than rootview.
		iv_searchicon = (ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon);
		iv_listview = (ImageView) getActivity().findViewById(R.id.iv_listview);
		ll_searchview = (LinearLayout) rootview.findViewById(R.id.ll_searchview);
		iv_listview.setVisibility(View.VISIBLE);
		iv_listview.setImageResource(R.drawable.top_map_pin);
		iv_filter = (ButtonAwesome) rootview.findViewById(R.id.iv_filter);
		sv_search = (SearchView) rootview.findViewById(R.id.sv_search);
		lv_current_outage_detail = (ListView) rootview.findViewById(R.id.lv_current_outage_detail);
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_currentoutage = (TextView) rootview.findViewById(R.id.tv_currentoutage);
		tv_planned_outage = (TextView) rootview.findViewById(R.id.tv_planned_outage);
		tv_back = (ButtonAwesome) getActivity().findViewById(R.id.tv_back);
		tv_editmode.setVisibility(View.GONE);
		// A feature flag in the local database decides whether the search button is shown at all.
		if (DBNew.getFeatureShowStatus("Outages.Search")) {
			iv_searchicon.setVisibility(View.VISIBLE);
		} else {
			iv_searchicon.setVisibility(View.GONE);
		}
		// The label carries both tab names separated by a comma, e.g. "Current,Planned" yields
		// "Current" and "Planned". If it is empty or has no comma, the layout's default texts
		// stay, and any parts after the second are ignored.
		tabskey = DBNew.getLabelText("ML_OUTAGE_Seg_Current_Planned", languageCode);
		if (!tabskey.equalsIgnoreCase("")) {
			if (tabskey.contains(",")) {
				String[] tabarray = tabskey.split(",");
				Current = tabarray[0];
				Planned = tabarray[1];
				tv_currentoutage.setText(Current);
				tv_planned_outage.setText(Planned);
			}
		}
		// seletedtab only becomes true after a row click, so a fresh launch reads the
		// "tabselected" argument (default empty), while a return from the detail screen uses its
		// selectedtab, where 1 means current and any other value means planned.
		if (!seletedtab) {
			Bundle extras = getArguments();
			if (extras != null) {
				tabselected = extras.getString("tabselected", "");
			}
		} else {
			if (PreLogin_Outage_ListDetail_Fragment.selectedtab == 1) {
				tabselected = "current";
			} else {
				tabselected = "planned";
			}
		}
		
		// Opens the map for the active tab; when tabselected is empty, neither branch matches and
		// the tap does nothing.
		iv_listview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tabselected.equalsIgnoreCase("current")) {
					mCallback.onOutage_googlemap_fragment_selected("current");
				} else if (tabselected.equalsIgnoreCase("planned")) {
					mCallback.onOutage_googlemap_fragment_selected("planned");
				}
			}
		});
		iv_searchicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The search bar and the soft keyboard are toggled together, based on whether the
				// bar is currently shown.
				if (!ll_searchview.isShown()) {
					ll_searchview.setVisibility(View.VISIBLE);
					 Constant.keyboardshow(getActivity());
				} else {
					ll_searchview.setVisibility(View.GONE);
					Constant.keyboardhide(getActivity());
				}
			}
		});
		iv_filter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Parity of the running count alternates the direction: the first tap sorts
				// ascending, the second descending, the third ascending again.
				count++;
				if (tabselected.equalsIgnoreCase("planned")) {
					// The sort runs in place on the global array, so the new order stays in the
					// application-wide list and in any adapter that shares it.
					arrListOfData = globalvariables.PlannedOutage_detailarray;
				} else {
					arrListOfData = globalvariables.CurrentOutage_detailarray;
				}
				if (count % 2 != 0) {
					// Comparison is case-insensitive because both titles are uppercased; e.g. "b"
					// against "A" compares "B" with "A", so "A" comes first. Every title must be
					// non-null.
					Collections.sort(arrListOfData,
							new Comparator<Zipcode_outage_dataset>() {
								@Override
								public int compare(
										Zipcode_outage_dataset Arrayoutagedata,
										Zipcode_outage_dataset t1) {
									return Arrayoutagedata
											.getTitle()
											.toUpperCase()
											.compareTo(
													t1.getTitle().toUpperCase());
								}
							});

					AllcurrentoutagedetailAdapter lvAdapter = new AllcurrentoutagedetailAdapter(
							getActivity(), arrListOfData);
					lv_current_outage_detail.setAdapter(lvAdapter);
					lvAdapter.notifyDataSetChanged();
					lv_current_outage_detail.invalidate();
					// After an ascending sort the button shows the descending glyph, which is the
					// order the next tap will apply.
					iv_filter.setText(getResources().getString(
							R.string.fa_sort_alpha_desc));

				} else {
					// The same comparison with its arguments swapped gives Z to A order.
					Collections.sort(arrListOfData,
							new Comparator<Zipcode_outage_dataset>() {
								@Override
								public int compare(
										Zipcode_outage_dataset Arrayoutagedata,
										Zipcode_outage_dataset t1) {
									return t1
											.getTitle()
											.toUpperCase()
											.compareTo(
													Arrayoutagedata.getTitle()
															.toUpperCase());
								}
							});


					AllcurrentoutagedetailAdapter lvAdapter = new AllcurrentoutagedetailAdapter(
							getActivity(), arrListOfData);
					lv_current_outage_detail.setAdapter(lvAdapter);
					lvAdapter.notifyDataSetChanged();
					lv_current_outage_detail.invalidate();
					iv_filter.setText(getResources().getString(
							R.string.fa_sort_alpha_asc));

				}
			}
		});

		// Segment shapes depend on which outage features are enabled: with both, the planned
		// segment gets the right-hand shape; with only one, the other segment is hidden and the
		// remaining one is rounded on both sides. With neither enabled, no branch runs.
		if (DBNew.getFeatureShowStatus("Outages.Planed")
				&& DBNew.getFeatureShowStatus("Outages.Current")) {
			li_planned_outage.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.rightblankshape));
			
		} else if (!DBNew.getFeatureShowStatus("Outages.Planed")
				&& DBNew.getFeatureShowStatus("Outages.Current")) {
			li_planned_outage.setVisibility(View.GONE);
			li_current_outage.setBackgroundResource(R.drawable.roundfilledshape);
			
		} else if (DBNew.getFeatureShowStatus("Outages.Planed")
				&& !DBNew.getFeatureShowStatus("Outages.Current")) {
			li_current_outage.setVisibility(View.GONE);
			li_planned_outage.setBackgroundResource(R.drawable.roundfilledshape);
		}
		// The active tab gets white text and is bound to its global array; when tabselected
		// matches neither value, no adapter is set here.
		if (tabselected.equalsIgnoreCase("planned")) {
			tv_planned_outage.setTextColor(Color.parseColor("#ffffff"));
			
			// The left and right half-shapes are only used when the current segment is visible
			// beside the planned one.
			if (DBNew.getFeatureShowStatus("Outages.Current")) {
				tv_currentoutage.setTextColor(getResources().getColorStateList(
						R.color.apptheme_primary_color));
				
				li_planned_outage.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.rightfilledshape));
				li_current_outage.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.leftblankshape));
			} else {
				li_planned_outage.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.roundfilledshape));
			}
			currentoutagedetailadapter = new AllcurrentoutagedetailAdapter(
					getActivity(), globalvariables.PlannedOutage_detailarray);
			lv_current_outage_detail.setAdapter(currentoutagedetailadapter);
			lv_current_outage_detail.invalidate();
		} else if (tabselected.equalsIgnoreCase("current")) {
			tv_currentoutage.setTextColor(Color.parseColor("#ffffff"));
			currentoutagedetailadapter = new AllcurrentoutagedetailAdapter(
					getActivity(), globalvariables.CurrentOutage_detailarray);
			lv_current_outage_detail.setAdapter(currentoutagedetailadapter);
			lv_current_outage_detail.invalidate();
		}
		// Each tab click restyles both segments, rebinds the list to that tab's global array and
		// updates tabselected, so later sorting, map taps, searches and row markers follow the new
		// tab.
		li_planned_outage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				li_planned_outage.setBackgroundResource(R.drawable.rightfilledshape);
				li_current_outage.setBackgroundResource(R.drawable.leftblankshape);
				tv_planned_outage.setTextColor(getResources().getColor(R.color.white));
				tv_currentoutage.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
				currentoutagedetailadapter = new AllcurrentoutagedetailAdapter(getActivity(), globalvariables.PlannedOutage_detailarray);
				lv_current_outage_detail.setAdapter(currentoutagedetailadapter);
				lv_current_outage_detail.invalidate();
				tabselected = "planned";
			}
		});
		li_current_outage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				li_planned_outage.setBackgroundResource(R.drawable.rightblankshape);
				li_current_outage.setBackgroundResource(R.drawable.leftfilledshape);
				tv_planned_outage.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
				tv_currentoutage.setTextColor(getResources().getColor(R.color.white));
				currentoutagedetailadapter = new AllcurrentoutagedetailAdapter(getActivity(), globalvariables.CurrentOutage_detailarray);
				lv_current_outage_detail.setAdapter(currentoutagedetailadapter);
				lv_current_outage_detail.invalidate();
				tabselected = "current";
			}
		});
		// Runs after every view is found, because setupSearchView reads sv_search and the label
		// table.
		setupSearchView();
		globalvariables.findAlltexts((ViewGroup) rootview);
		return rootview;
	}

	// attaching search queries
	private void setupSearchView() {
		
	// Not iconified, so the field shows fully expanded inside the search bar. The submit button
	// fires onQueryTextSubmit, and clearing focus keeps the keyboard down until the user taps the
	// field.
	sv_search.setIconifiedByDefault(false);
	sv_search.setOnQueryTextListener(this);
	sv_search.setSubmitButtonEnabled(true);
	sv_search.setQueryHint(DBNew.getLabelText("ML_Outage_span_GIStxtGoogleSearch", languageCode));
	sv_search.clearFocus();
		
	}
	@Override
	public void onPause() {
		super.onPause();
		// Hides the keyboard when the user leaves, so it does not stay open over the next screen.
		Constant.keyboardhide(getActivity());
	}
	@Override
	public boolean onQueryTextChange(String arg0)
	{
		// Returning true consumes each keystroke, so typing never triggers a search; only
		// submitting does.
		return true;
	}
	// Function to work on click of search query
	@Override
	public boolean onQueryTextSubmit(String searchData)
	{
		// An empty query shows an alert asking for a city or zip code; a non-empty query needs a
		// network connection before the task starts.
		if (sv_search != null
				&& !sv_search.getQuery().toString().equalsIgnoreCase("")
		) {
			Constant.keyboardhide(getActivity());

			if (globalvariables.haveNetworkConnection(getActivity())) {
				searchcurrentoutagetask mTask = new searchcurrentoutagetask();
				// The activity is the context for the task's progress dialog, so it must be set
				// before execute.
				mTask.applicationContext = getActivity();
				mTask.execute();
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}
		} else {
			globalvariables.showAlert(getActivity(), DBNew.getLabelText(
					"ML_Common_spn_Message", languageCode), DBNew
					.getLabelText("ML_Charging_Station_ErrMsg_EnterCityZip",
							languageCode), 1, AlertMessages.OK, "");
		}
		// Returning false lets the search view also run its own default submit handling.
		return false;
	}

	// Interface to handle fragment item clicks
	public interface Prelogin_Outage_list_fragment_Listener {
		public void onOutage_list_detail_fromMap_selected(int position, String tabclicked);

		/**
		 * Called on a row click with the row position and the active tab.
		 */
		public void onPaybill_outage_current_detail_reportinfo_selected(int position, String tabclicked);
		
		/**
		 * Called by the map button with either "current" or "planned".
		 */
		public void onOutage_googlemap_fragment_selected(String String);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hides the edit label each time the screen resumes; a filter result with matches can show
		// it again.
		tv_editmode.setVisibility(View.GONE);
	}

	// Searches outage data for the query on the server

	private class searchcurrentoutagetask extends
			AsyncTask<Void, Void, String> {
		/**
		 * Set by the caller before execute; onPreExecute needs it for the dialog.
		 */
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		/**
		 * Maps each key from the parsed reply to its list of coordinates; it is replaced by the
		 * parser's map in onPostExecute.
		 */
		HashMap<String, ArrayList<Zipcodelatlong_dataset>> Areapoints = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();
		ArrayList<Zipcode_outage_dataset> outagedetailarray = new ArrayList<Zipcode_outage_dataset>();
		String wholeresult = "";
		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);
			if (!Areapoints.isEmpty()) {
				Areapoints.clear();// clear data in the hashmap before calling
									// webservice
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			
			// The second argument is "0" for the current tab and "1" for anything else, including
			// an empty tab; the query text is read straight from the search view.
			if (tabselected.equalsIgnoreCase("current")) {
				 wholeresult=WebServicesPost.searchoutagemapdata_prelogin(
						sv_search.getQuery().toString(), "0",1);
			} else {
				wholeresult=WebServicesPost.searchoutagemapdata_prelogin(
						sv_search.getQuery().toString(), "1",1);
			}
			return wholeresult;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			try {
				// The dialog is closed first, then the field is emptied and its hint restored so
				// it is ready for the next search.
				progressdialog.cancel();
				sv_search.setQuery("", false);
				sv_search.setQueryHint(DBNew.getLabelText(
						"ML_Outage_span_GIStxtGoogleSearch", languageCode));
				OutageMapParser outagehandler = new OutageMapParser();
				// The parser takes the raw reply first; only then are area points and outage
				// details read from it.
				outagehandler.setParserObjIntoObj(result);
				Areapoints = outagehandler.fetchareapoints();
				outagedetailarray = outagehandler.fetchoutagedetails();
				// The list only changes when area points came back; a reply without them shows the
				// tab's no-results alert even if it had outage details.
				if (Areapoints != null && Areapoints.size() > 0) {
					System.out.println("Areapoints.size() : "
							+ Areapoints.size());
					ArrayList<Zipcodelatlong_dataset> latlongarray = new ArrayList<Zipcodelatlong_dataset>();
					for (ArrayList<Zipcodelatlong_dataset> value : Areapoints
							.values()) {
						// One list is reused for every map entry and is cleared before each
						// entry's points are copied in.
						latlongarray.clear();
						latlongarray.addAll(value);
						System.out.println("size of latlongarray"
								+ latlongarray.size());
						if (latlongarray.size() > 0) {
							System.out.println("latlongarray :"
									+ latlongarray.size());
							for (int j = 0; j < latlongarray.size(); j++) {
								// Coordinates are only parsed and logged here. A value that is not
								// a number throws into the outer catch, which stops the rest of
								// this update and shows the try-again alert.
								double y = Double.parseDouble(latlongarray
										.get(j).getArealattitude());
								double x = Double.parseDouble(latlongarray
										.get(j).getArealongitude());

								System.out.println("x: " + x + "!!!y:" + y);
							}
						}
					}
					// The results are bound to the list and stored as the active tab's global
					// array, so later tab switches and sorting work on the search results instead
					// of the earlier rows. An empty tab stores into the current array.
					if (outagedetailarray.size() > 0) {
						System.out.println("outagedetailarray :"
								+ outagedetailarray.size());
						for (int i = 0; i < outagedetailarray.size(); i++) {
							
							System.out.println("current tab");
							System.out.println("searched array to be adapted......");
							System.out.println("current tab");
							currentoutagedetailadapter = new AllcurrentoutagedetailAdapter(
									getActivity(), outagedetailarray);
							lv_current_outage_detail
									.setAdapter(currentoutagedetailadapter);
							lv_current_outage_detail.invalidate();
							if (tabselected.equalsIgnoreCase("planned")) {
								globalvariables.PlannedOutage_detailarray = outagedetailarray;
							} else {
								globalvariables.CurrentOutage_detailarray = outagedetailarray;
							}
						}
					}

					Constant.keyboardhide(getActivity());
				} else {
					// The no-results message is chosen by tab; when tabselected is empty, no alert
					// is shown.
					if (tabselected.equalsIgnoreCase("planned")) {
						globalvariables.showAlert(
								getActivity(),
								DBNew.getLabelText("ML_Common_spn_Message",
										languageCode),
								AlertMessages.NO_SEARCH_PLANNEDOUTAGE, 1, AlertMessages.OK, "");
					} else if (tabselected.equalsIgnoreCase("current")) {
						globalvariables.showAlert(
								getActivity(),
								DBNew.getLabelText("ML_Common_spn_Message",
										languageCode),
								AlertMessages.NO_SEARCH_CURRENTOUTAGE, 1, AlertMessages.OK, "");
					}
				}
			 } catch (Exception e) {
				e.printStackTrace();
				// getActivity() is null once the fragment is detached, so the try-again alert is
				// skipped if the task finishes after the user has left.
				if (getActivity() != null) {
					globalvariables.showAlert(
							getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message",
									languageCode),
							AlertMessages.MSG_TRY_AGAIN, 1, AlertMessages.OK, "");
				}
			}
		}
	}

	// List adapter for current and planned outages, filterable by zip code or title
	public class AllcurrentoutagedetailAdapter extends
			BaseAdapter implements Filterable {
		public static final String LOG_TAG = "BI::CA";
		int arrayposition = 0;
		/**
		 * The three list fields start out pointing at the same list. Filtering replaces only
		 * filtereddata with a new list, so originaldata keeps the full set and every later filter
		 * starts from it.
		 */
		private ArrayList<Zipcode_outage_dataset> originaldata = null;
		private ArrayList<Zipcode_outage_dataset> filtereddata = null;
		private ItemFilter mFilter = new ItemFilter();
		private Context context;
		ArrayList<Zipcode_outage_dataset> Arrayoutagedata;
		public AllcurrentoutagedetailAdapter(Context context,
				ArrayList<Zipcode_outage_dataset> deviceList) {

			this.context = context;
			this.Arrayoutagedata = deviceList;
			this.originaldata = deviceList;
			this.filtereddata = deviceList;
		}

		public int getCount() {
			// A null or empty filtered list gives zero rows.
			if (filtereddata != null && filtereddata.size() > 0) {
				return filtereddata.size();
			} else {
				return 0;
			}
		}

		public Zipcode_outage_dataset getItem(int position) {

			// Positions index the filtered list, so they match what is on screen rather than the
			// full set.
			return filtereddata.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public class ViewHolder {
			public TextView tv_outagetitle, tv_dateandtimedetails,
					tv_status_detail;
			public ImageView iv_outage_marker;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// The soft keyboard is forced hidden every time a row is drawn.
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			ViewHolder holder;
			// A new row inflates the layout once and stores its child views in a holder; a
			// recycled row gets the holder back from the tag saved under the layout id.
			if (v == null) {
				holder = new ViewHolder();
				v = ((LayoutInflater) getActivity().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.listview_outage_currentandplanned, null);

				holder.tv_outagetitle = (TextView) v
						.findViewById(R.id.tv_outagetitle);
				holder.tv_dateandtimedetails = (TextView) v
						.findViewById(R.id.tv_dateandtimedetails);
				holder.tv_status_detail = (TextView) v
						.findViewById(R.id.tv_status_detail);
				holder.iv_outage_marker = (ImageView) v
						.findViewById(R.id.iv_outage_marker);

				v.setTag(R.layout.listview_outage_currentandplanned, holder);

			} else {

				holder = (ViewHolder) v.getTag(R.layout.listview_outage_currentandplanned);

			}
			try {
				Zipcode_outage_dataset device = getItem(position);
				if (device != null) {
					// Concatenating with "" shows a null field as the text "null" instead of
					// throwing.
					holder.tv_outagetitle.setText("" + device.getTitle());
					holder.tv_dateandtimedetails.setText(""
							+ device.getOutagedate());
					holder.tv_status_detail.setText("" + device.getStatus());

					// The marker colour follows the active tab: red for current, yellow for
					// planned, and none set when the tab is empty.
					if (tabselected.equalsIgnoreCase("current")) {
						holder.iv_outage_marker
								.setImageResource(R.drawable.sus_red_pick);
					} else if (tabselected.equalsIgnoreCase("planned")) {
						holder.iv_outage_marker
								.setImageResource(R.drawable.sus_yellow_pick);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A new listener is attached on every bind, so it captures the position this view is
			// showing now rather than the one it had before recycling. It then sets seletedtab so
			// the returning screen reads its tab from the detail fragment.
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					mCallback.onPaybill_outage_current_detail_reportinfo_selected(position,tabselected);
					seletedtab=true;
				}
			});
			return v;
		}

		public Filter getFilter() {
			return mFilter;
		}

		private class ItemFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Matching is a case-insensitive substring test on the zip code or on the title
				// with its HTML removed; e.g. "t6" matches zip "T6X 1A1". An empty constraint
				// keeps every row, because any string contains "".
				String filterString = constraint.toString().toLowerCase();
				FilterResults results = new FilterResults();

				final ArrayList<Zipcode_outage_dataset> list = originaldata;

				int count = list.size();
				final ArrayList<Zipcode_outage_dataset> nlist = new ArrayList<Zipcode_outage_dataset>(
						count);
				Zipcode_outage_dataset filterableString;
				for (int i = 0; i < count; i++) {
					filterableString = list.get(i);
					Spanned msgbody = Html
							.fromHtml(filterableString.getTitle());
					if (filterableString.getZipCode().toLowerCase()
							.contains(filterString)
							|| msgbody.toString().toLowerCase()
									.contains(filterString)) {
						nlist.add(filterableString);
					}
				}
				// The filtered list is returned as a new list; the adapter's lists are only
				// changed later, in publishResults.
				results.values = nlist;
				results.count = nlist.size();
				return results;

			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// The edit label is shown only when at least one row matches, and
				// notifyDataSetChanged then redraws the list from filtereddata.
				filtereddata = (ArrayList<Zipcode_outage_dataset>) results.values;
				if (filtereddata.size() > 0) {
					tv_editmode.setVisibility(View.VISIBLE);
				} else {
					tv_editmode.setVisibility(View.GONE);
				}
				notifyDataSetChanged();
			}

		}

	}

}
