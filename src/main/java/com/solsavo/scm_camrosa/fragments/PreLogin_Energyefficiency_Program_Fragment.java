/*
 * Loads a list of energy-efficiency items shown before login from the web service and shows it in
 * a ListView that can be searched and sorted. A posted runnable and the swipe-to-refresh gesture
 * both start loadprogramdatatask. Its background step replaces the static Arraysavingtipsdata with
 * the items for category(), and its UI step wraps that list in a new ProgramAdapter. The search
 * box narrows only the adapter's visible rows, while the sort button reorders the static list
 * itself and rebuilds the adapter. Subclasses change which list loads and where a tap goes by
 * overriding category() and rowSelected().
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.Savingtipsdataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Programs (stated value 1) or rebates (stated value 2) shown before login. The list is kept in
 * the static Arraysavingtipsdata, which PreLogin_EnergyEfficiency_details_Fragment reads by
 * position, so a row tap passes the row's index in that list.
 */
public class PreLogin_Energyefficiency_Program_Fragment extends Fragment implements SearchView.OnQueryTextListener {

	/********** CategoryId sent to GetEnergyEfficiencyPreloginMob for each stated value **********/
	static final int CATEGORY_PROGRAMS = 2;
	static final int CATEGORY_REBATES = 3;
	/***********************************************/

	public static ArrayList<Savingtipsdataset> Arraysavingtipsdata = new ArrayList<Savingtipsdataset>();
	public LinearLayout searchlayout;
	public ButtonAwesome iv_filter;
	ButtonAwesome iv_searchicon;
	ListView lv_savingtipsdetail;
	SearchView sv_message;
	TextView tv_editmode;
	LinearLayout rel_editbottomlayout;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	/**
	 * Source of the feature switch that shows the search icon and of the localized labels for the
	 * search hint and alert title.
	 */
	DBHelper DBNew = null;
	String languageCode;
	/**
	 * Stays 1 when the fragment has no arguments, and is overwritten from the "statedvalue"
	 * argument otherwise. It picks the category and is passed back with each row tap.
	 */
	int statedvalue = 1;
	/**
	 * Counts sort-button clicks; only its parity is used, to choose the next sort order.
	 */
	public int count = 0;
	private SwipeRefreshLayout swipeRefreshLayout;
	private ProgramAdapter programadapter;
	private ImageLoader imageloader;
	PreLogin_Energyefficiency_Program_Fragment_Listener mCallback;

	public interface PreLogin_Energyefficiency_Program_Fragment_Listener {
		public void onPreLogin_Saving_detail_selected(int position, int statedvalue);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// An activity that does not implement the listener makes this cast fail, and the attach
		// then fails with a new ClassCastException.
		try {
			mCallback = (PreLogin_Energyefficiency_Program_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	/** The CategoryId of the list for the stated value. */
	int category() {
		// Any value other than 2 falls back to programs: statedvalue 1 sends 2, statedvalue 2
		// sends 3.
		return statedvalue == 2 ? CATEGORY_REBATES : CATEGORY_PROGRAMS;
	}

	/** A row was tapped: its details, by its index in the static list. */
	void rowSelected(int position) {
		mCallback.onPreLogin_Saving_detail_selected(position, statedvalue);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_energyefficiency_savingtips, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		Bundle args = getArguments();
		// Without arguments the default of 1 from the field initializer stays in place.
		if (args != null) {
			statedvalue = args.getInt("statedvalue", 1);
		}

		searchlayout = (LinearLayout) view.findViewById(R.id.searchlayout);
		iv_filter = (ButtonAwesome) view.findViewById(R.id.iv_filter);
		sv_message = (SearchView) view.findViewById(R.id.sv_message);
		lv_savingtipsdetail = (ListView) view.findViewById(R.id.lv_savingtipsdetail);
		rel_editbottomlayout = (LinearLayout) view.findViewById(R.id.rel_editbottomlayout);
		rel_editbottomlayout.setVisibility(View.GONE);
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
		swipeRefreshLayout.setColorScheme(R.color.Orange, R.color.green, R.color.cyan, R.color.red);
		// These views are looked up in the host activity's layout rather than in this fragment's
		// view, so the activity must provide them.
		iv_searchicon = (ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon);
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.GONE);
		((ImageView) getActivity().findViewById(R.id.iv_listview)).setVisibility(View.GONE);
		// The search icon appears only when the "Efficiency.Search" feature is enabled in the
		// local database.
		if (DBNew.getFeatureShowStatus("Efficiency.Search")) {
			iv_searchicon.setVisibility(View.VISIBLE);
		} else {
			iv_searchicon.setVisibility(View.GONE);
		}
		imageloader = new ImageLoader(getActivity());

		// Posted so the refresh indicator is turned on only after the layout has been attached.
		swipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				// Without a network only the alert shows; the refresh indicator is not turned on,
				// because the task's onPreExecute never runs.
				if (globalvariables.haveNetworkConnection(getActivity())) {
					loadprogramdatatask task = new loadprogramdatatask();
					task.applicationContext = getActivity();
					task.execute();
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
			}
		});

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A delay of 0 still defers the load to a later turn of the main message loop
				// instead of running it inside the gesture callback.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (globalvariables.haveNetworkConnection(getActivity())) {
							loadprogramdatatask task = new loadprogramdatatask();
							task.applicationContext = getActivity();
							task.execute();
						} else {
							// The swipe gesture already turned the indicator on, so it must be
							// stopped here or it keeps spinning.
							swipeRefreshLayout.setRefreshing(false);
							globalvariables.Networkalertmessage(getActivity());
						}
					}
				}, 0);
			}
		});

		setupSearchView();

		iv_searchicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (searchlayout.isShown()) {
					searchlayout.setVisibility(View.GONE);
					Constant.keyboardhide(getActivity());
				} else {
					searchlayout.requestFocus();
					searchlayout.setVisibility(View.VISIBLE);
					Constant.keyboardshow(getActivity());
				}
			}
		});

		iv_filter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Clearing the query resets the filter before sorting.
					sv_message.setQuery("", false);
					count++;
					// Odd clicks sort A to Z, even clicks Z to A; the icon shows the next order.
					if (count % 2 != 0) {
						Collections.sort(Arraysavingtipsdata, new Comparator<Savingtipsdataset>() {
							public int compare(Savingtipsdataset arg0, Savingtipsdataset arg1) {
								return (arg0.getTitle().toUpperCase().compareTo(arg1.getTitle().toUpperCase()));
							}
						});
						iv_filter.setText(getResources().getString(R.string.fa_sort_alpha_desc));
					} else {
						Collections.sort(Arraysavingtipsdata, new Comparator<Savingtipsdataset>() {
							public int compare(Savingtipsdataset arg0, Savingtipsdataset arg1) {
								return (arg1.getTitle().toUpperCase().compareTo(arg0.getTitle().toUpperCase()));
							}
						});
						iv_filter.setText(getResources().getString(R.string.fa_sort_alpha_asc));
					}
					// A fresh adapter is built so that both its full and its visible list refer to
					// the newly sorted static list.
					programadapter = new ProgramAdapter(getActivity(), Arraysavingtipsdata);
					lv_savingtipsdetail.setAdapter(programadapter);
					lv_savingtipsdetail.invalidate();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}
		});

		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	private void setupSearchView() {
		sv_message.setIconifiedByDefault(false);
		sv_message.setOnQueryTextListener(this);
		sv_message.setSubmitButtonEnabled(true);
		sv_message.setQueryHint(DBNew.getLabelText("ML_Notification_Place_Search", languageCode));
		sv_message.clearFocus();
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Until the first load finishes, the adapter is null and typing has no effect.
		if (programadapter != null && Arraysavingtipsdata != null && Arraysavingtipsdata.size() > 0) {
			programadapter.getFilter().filter(newText);
		}
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		Constant.keyboardhide(getActivity());
		// isEmpty reflects the filtered count. A query with no matches, such as "xyz", shows the
		// mismatch message with "%@" replaced by "xyz".
		if (programadapter != null && programadapter.isEmpty()) {
			globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,
					AlertMessages.MSG_EE_KEYWORD_MISMATCH.replace("%@", query), 1, AlertMessages.OK, "");
		}
		// Returning false leaves the submit to the SearchView's default handling after the alert.
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		Constant.keyboardhide(getActivity());
	}

	/**
	 * Loads the programs or rebates for the stated value into the static list.
	 */
	private class loadprogramdatatask extends AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			swipeRefreshLayout.setRefreshing(true);
		}

		@Override
		protected Integer doInBackground(Void... arg0) {
			// Runs off the main thread and reassigns the shared static field. The adapter on
			// screen keeps its reference to the previous list until onPostExecute builds a new
			// one.
			Arraysavingtipsdata = WebServicesPost.loadpreloginsavingtipsdetail(category());
			// The result is a constant; onPostExecute decides what to show from the list's size
			// instead.
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				swipeRefreshLayout.setRefreshing(false);
				// On an empty result the previous adapter, if any, stays on screen and only the
				// no-data alert appears.
				if (Arraysavingtipsdata.size() > 0) {
					programadapter = new ProgramAdapter(getActivity(), Arraysavingtipsdata);
					lv_savingtipsdetail.setAdapter(programadapter);
					lv_savingtipsdetail.invalidate();
				} else {
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK, "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Rows of the program list. The filter matches title or description and keeps the full list
	 * in program_data_list.
	 */
	public class ProgramAdapter extends BaseAdapter {
		private Context context;
		/**
		 * The constructor points both lists at the list it is given. Filtering replaces only
		 * filteredprogramdata, so program_data_list keeps every item for the next query.
		 */
		private ArrayList<Savingtipsdataset> program_data_list = new ArrayList<Savingtipsdataset>();
		private ArrayList<Savingtipsdataset> filteredprogramdata = null;
		private ItemFilter mFilter = new ItemFilter();

		public ProgramAdapter(Context context, ArrayList<Savingtipsdataset> deviceList) {
			this.context = context;
			this.program_data_list = deviceList;
			this.filteredprogramdata = deviceList;
		}

		@Override
		public int getCount() {
			return this.filteredprogramdata.size();
		}

		@Override
		public Savingtipsdataset getItem(int position) {
			return this.filteredprogramdata.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply positions within the currently visible list.
			return position;
		}

		public Filter getFilter() {
			return this.mFilter;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View listview = convertView;
			ViewHolder holder;
			// Every row bind forces the soft keyboard to stay hidden while the list is drawn.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			// Recycled rows reuse the ViewHolder stored in their tag, so the findViewById lookups
			// run only for newly inflated rows.
			if (listview == null) {
				LayoutInflater layoutinflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				listview = layoutinflater.inflate(R.layout.listview_energyefficiency_rebates_program, null);
				holder = new ViewHolder();
				holder.cb_savingtips = (CheckBox) listview.findViewById(R.id.cb_savingtips);
				holder.iv_eficon = (ImageView) listview.findViewById(R.id.iv_eficon);
				holder.iv_ef_arrow = (ButtonAwesome) listview.findViewById(R.id.iv_ef_arrow);
				holder.tv_rebates_details = (TextView) listview.findViewById(R.id.tv_rebates_details);
				holder.tv_added_details = (TextView) listview.findViewById(R.id.tv_added_details);
				holder.tv_viewed_details = (TextView) listview.findViewById(R.id.tv_viewed_details);
				holder.tv_like_details = (TextView) listview.findViewById(R.id.tv_like_details);
				holder.tv_incentiverate_details = (HtmlTextView) listview.findViewById(R.id.tv_incentiverate_details);
				listview.setTag(holder);
			} else {
				holder = (ViewHolder) listview.getTag();
			}
			try {
				Savingtipsdataset programdata = getItem(position);
				if (programdata != null) {
					// Nothing is added to a goal before login, so the checkbox never shows.
					holder.cb_savingtips.setVisibility(View.GONE);
					holder.iv_ef_arrow.setVisibility(View.VISIBLE);
					holder.tv_rebates_details.setText(programdata.getTitle().trim());
					holder.tv_incentiverate_details.setHtmlFromString(programdata.getDescription().trim(), new HtmlTextView.LocalImageGetter());
					// The trailing ", " separates the added count from the like count that follows
					// it on the row.
					holder.tv_added_details.setText(programdata.getAddedCount() + ", ");
					holder.tv_like_details.setText(programdata.getLikeCount());
					holder.tv_viewed_details.setText(programdata.getViews());
					// An empty image name shows the placeholder. Otherwise the trimmed name is
					// URL-encoded, appended to ImageName with a width read from
					// R.dimen.small_circle_icon_size, and loaded from Constant.Image_download_URL.
					if (!programdata.getImageUrl().equalsIgnoreCase("")) {
						String imageurl = globalvariables.ImageName + URLEncoder.encode(programdata.getImageUrl().trim())
								+ "&width=" + getResources().getInteger(R.dimen.small_circle_icon_size);
						imageloader.DisplayImage(Constant.Image_download_URL + imageurl, holder.iv_eficon);
					} else {
						holder.iv_eficon.setImageResource(R.drawable.placeholder_image);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			listview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Constant.keyboardhide(getActivity());
					// The details screen indexes the full static list, so the filtered row is
					// mapped back to its index there.
					Savingtipsdataset itemdata = getItem(position);
					// indexOf finds the tapped item in the static list. For example, if a search
					// leaves one row that is fourth in the full list, position 0 maps to index 3.
					int SelectedPosition = Arraysavingtipsdata.indexOf(itemdata);
					rowSelected(SelectedPosition);
				}
			});
			return listview;
		}

		private class ItemFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Matching ignores case. The query "LED" becomes "led" and keeps an item titled
				// "LED Bulb Rebate" as well as items whose description contains it.
				String filterString = constraint.toString().toLowerCase();
				FilterResults results = new FilterResults();
				final ArrayList<Savingtipsdataset> list = ProgramAdapter.this.program_data_list;
				int count = list.size();
				// The list is sized for the case where every item matches.
				final ArrayList<Savingtipsdataset> nlist = new ArrayList<Savingtipsdataset>(count);
				Savingtipsdataset filterableString;
				for (int i = 0; i < count; i++) {
					filterableString = list.get(i);
					// An empty query matches every item, because any string contains the empty
					// string.
					if (filterableString.getTitle().toLowerCase().contains(filterString)
							|| filterableString.getDescription().toLowerCase().contains(filterString)) {
						nlist.add(filterableString);
					}
				}
				results.values = nlist;
				results.count = nlist.size();
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Filter delivers results on the main thread, where the visible list is swapped
				// and the ListView is told to redraw.
				ProgramAdapter.this.filteredprogramdata = (ArrayList<Savingtipsdataset>) results.values;
				notifyDataSetChanged();
			}
		}

		public class ViewHolder {
			public TextView tv_rebates_details, tv_like_details, tv_viewed_details, tv_added_details;
			public HtmlTextView tv_incentiverate_details;
			public ButtonAwesome iv_ef_arrow;
			public CheckBox cb_savingtips;
			public ImageView iv_eficon;
		}
	}
}
