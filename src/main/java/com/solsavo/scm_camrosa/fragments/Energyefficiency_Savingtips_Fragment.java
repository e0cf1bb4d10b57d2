/*
 * Shows a list of energy saving tips fetched from a web service for the stored default account,
 * and lets the user sort, search, filter and, in edit mode, tick tips to add them to an annual
 * goal. The fetched tips live in the static list Arraysavingtipsdata, which the list adapter, the
 * sort button, the keyword search and both background tasks read or replace. Loading starts once
 * the view is built and again on each swipe refresh. Adding tips posts the ticked promotion ids
 * and, after the user confirms the server's message, reloads the list. Row taps and the count of
 * tips already added are handed to the host activity through the listener interface, which the
 * host must implement.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class Energyefficiency_Savingtips_Fragment extends Fragment implements SearchView.OnQueryTextListener
{
	ListView lv_savingtipsdetail;
	GlobalAccess globalvariables;
	ButtonAwesome iv_filter, iv_searchicon;
	public LinearLayout searchlayout;
	RelativeLayout rel_topbar;
	SharedprefStorage sharedpref;
	String languageCode;
	Energyefficiency_Savingtipsfragment_Listener mCallback;
	DBHelper DBNew = null;
	TextView tv_editmode, tv_modulename;
	/**
	 * Shared by every instance of this fragment. Each load replaces it, while sorting and keyword
	 * search reorder it in place. Rows and the add button find items in it by object identity or
	 * promotion id, so the adapter works on these same objects.
	 */
	public static ArrayList<Savingtipsdataset> Arraysavingtipsdata = new ArrayList<Savingtipsdataset>();
	/**
	 * Number of loaded tips whose program status is "1". It is recounted after each load and
	 * passed to the host with every row tap.
	 */
	public int previoussavedtips = 0;
	Button bt_addtips;
	LinearLayout rel_editbottomlayout;
	private SavingtipsAdapter savingtipsadapter;
	private ImageLoader imageloader;
	/**
	 * Of these callbacks, this class calls only onEnergyefficiencysavingtips_listview_selected,
	 * from a row tap outside edit mode.
	 */
	public interface Energyefficiency_Savingtipsfragment_Listener
	{
		public abstract void onEnergyefficiencysavingtips_listview_selected(
				int position, int previoussavedtipssavedcount);

		
		public abstract void onEnergyefficiencysavingtips_edutips_selected(int i);

		public abstract void onEnergyefficiency_rebates_details_selected(int i);
	}

   /**
    * Counts taps on the sort button: an odd count sorts titles ascending and an even count sorts
    * them descending.
    */
   public int count=0;
    /**
     * Number of ticked tips found on the last tap of the add button.
     */
    int currentsavedtips=0;
    
    /**
     * Binds the host as the callback target. A host that does not implement the listener fails
     * here with a ClassCastException rather than later on a row tap.
     */
    @Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try {
			mCallback = (Energyefficiency_Savingtipsfragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}
    
	/**
	 * Inflates the layout, resolves the shared helpers and the language code used for every label
	 * lookup, wires the toolbar views and starts the first load.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_energyefficiency_savingtips,
				container, false);
		// The application object is a GlobalAccess, which supplies the network check and the alert
		// helpers used throughout.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		
		rel_editbottomlayout=(LinearLayout)view.findViewById(R.id.rel_editbottomlayout);
		bt_addtips=(Button)view.findViewById(R.id.bt_addtips);
		searchlayout = (LinearLayout) view.findViewById(R.id.searchlayout);
		// The search icon and the edit and title labels are looked up in the activity rather than
		// in this layout, which is why onResume and onPause toggle the icon.
		iv_searchicon = (ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon);
		iv_filter = (ButtonAwesome) view.findViewById(R.id.iv_filter);
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
		swipeRefreshLayout.setColorScheme(R.color.Orange, R.color.green,R.color.cyan, R.color.red);
		
		// The label holds both tab names separated by a comma. For "A,B", SavingTips becomes "A"
		// and EducationalTips becomes "B". Without a comma, both stay empty strings.
		tabskey = DBNew.getLabelText("ML_ENERGY_EFFICIENCY_Btn_SegCntrl_SavingTips", languageCode);
		if (!tabskey.equalsIgnoreCase("")) {
			if (tabskey.contains(",")) {
				String[] tabarray = tabskey.split(",");
				SavingTips = tabarray[0]; // Saving Tips//
				EducationalTips = tabarray[1]; // Educational tips//
			}
		}
		sv_message = (SearchView) view.findViewById(R.id.sv_message);
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.VISIBLE);
		tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_edit", languageCode));
		lv_savingtipsdetail = (ListView) view.findViewById(R.id.lv_savingtipsdetail);
		tv_modulename=(TextView) getActivity().findViewById(R.id.tv_modulename);
		tv_modulename.setText(DBNew.getLabelText("ML_ENERGY_EFFICIENCY_Anchor_SavingTips", languageCode));

		imageloader = new ImageLoader(getActivity());

		// For Spanish, on screens whose masked size bucket is large or smaller (xlarge is
		// excluded), the search icon gets a fixed 120 by 130 pixel box and the edit label a 16
		// size font.
		if (languageCode.equalsIgnoreCase("ES")) {
			int screensize = (getActivity().getResources()
					.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
			if (screensize <= Configuration.SCREENLAYOUT_SIZE_LARGE) {
				iv_searchicon.requestLayout();
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(120, 130);
				params.setMargins(1, 1, 0, 1);
				iv_searchicon.setLayoutParams(params);
				tv_editmode.setTextSize(16);
			}
		}

		// Posting defers the first load until the refresh layout is attached, so the spinner shows
		// while the task runs. Without a network, the spinner stops at once and the network alert
		// shows.
		swipeRefreshLayout.post(new Runnable()
		{
			@Override
			public void run() {
				swipeRefreshLayout.setRefreshing(true);
				if (globalvariables.haveNetworkConnection(getActivity()))
				{
					loadsavingtipsdatatask task = new loadsavingtipsdatatask();
					task.applicationContext = getActivity();
					task.execute();
				} else {
					swipeRefreshLayout.setRefreshing(false);
					globalvariables.Networkalertmessage(getActivity());
				}

			}
		});

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
				{
					@Override
					public void onRefresh() {
						// A zero delay still queues the reload behind the current message instead
						// of starting it inside the refresh callback.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								/* Update list data */

								if (globalvariables.haveNetworkConnection(getActivity())) {
									loadsavingtipsdatatask task = new loadsavingtipsdatatask();
									task.applicationContext = getActivity();
									task.execute();
								} else {
									swipeRefreshLayout.setRefreshing(false);
									globalvariables.Networkalertmessage(getActivity());
								}

							}
						}, 0);
					}
				});

		setupSearchView();

		// Each tap sorts the shared list in place by upper-cased title and rebuilds the adapter,
		// which drops any active filter. On the first tap count is 1 and titles sort A to Z; on
		// the second count is 2 and they sort Z to A. After an ascending sort the icon shows the
		// descending glyph, and the reverse.
		iv_filter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View arg0) {

				try {
					// Passing false clears the text without submitting it.
					sv_message.setQuery("", false);

					count++;
					if(count%2!=0)
					{
						Collections.sort(Arraysavingtipsdata,new Comparator<Savingtipsdataset>()
						{
							public int compare(Savingtipsdataset arg0,Savingtipsdataset arg1)
							{
								return  (arg0.getTitle().toUpperCase().compareTo(arg1.getTitle().toUpperCase()));
							}
						});
						savingtipsadapter = new SavingtipsAdapter(getActivity(), Arraysavingtipsdata);
						lv_savingtipsdetail.setAdapter(savingtipsadapter);
						savingtipsadapter.notifyDataSetChanged();
						lv_savingtipsdetail.invalidate();
						iv_filter.setText(getResources().getString(R.string.fa_sort_alpha_desc));
					}
					else
					{
						Collections.sort(Arraysavingtipsdata,new Comparator<Savingtipsdataset>()
						{

							public int compare(Savingtipsdataset arg0,Savingtipsdataset arg1) {
								return (arg1.getTitle().toUpperCase().compareTo(arg0.getTitle().toUpperCase()));
							}
							
						});
						savingtipsadapter = new SavingtipsAdapter(getActivity(), Arraysavingtipsdata);
						lv_savingtipsdetail.setAdapter(savingtipsadapter);
						savingtipsadapter.notifyDataSetChanged();
						lv_savingtipsdetail.invalidate();
						iv_filter.setText(getResources().getString(R.string.fa_sort_alpha_asc));

					}
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}

			}
		});

		iv_searchicon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (searchlayout.isShown()) {
						searchlayout.setVisibility(View.GONE);
						sv_message.setIconified(true);
						Constant.keyboardhide(getActivity());
					} else {
						searchlayout.setVisibility(View.VISIBLE);
						sv_message.setIconified(false);
						sv_message.requestFocusFromTouch();

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		
		

		// If the search bar is showing, a tap hides it along with the keyboard. Otherwise the tap
		// shows the bar and opens the keyboard.
		iv_searchicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View arg0) 
			{
				if (searchlayout.isShown())
				{
					searchlayout.setVisibility(View.GONE);
					Constant.keyboardhide(getActivity());
				} 
				else 
				{
					searchlayout.requestFocus();
					searchlayout.setVisibility(View.VISIBLE);
					Constant.keyboardshow(getActivity());
				}
			}
		});
		
		// Toggles edit mode and swaps the label between edit and done. Redrawing the rows lets
		// getView switch between arrows and checkboxes, and the add button bar is visible only
		// while editing.
		tv_editmode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				if(Iseditmode==false){
				Iseditmode=true;	
				tv_editmode.setText( DBNew.getLabelText("ML_Common_Navigation_done", languageCode));
				if (savingtipsadapter != null) savingtipsadapter.notifyDataSetChanged();
				rel_editbottomlayout.setVisibility(View.VISIBLE);
				}
				else{
					Iseditmode=false;
					tv_editmode.setText( DBNew.getLabelText("ML_Common_Navigation_edit", languageCode));
					if (savingtipsadapter != null) savingtipsadapter.notifyDataSetChanged();
					rel_editbottomlayout.setVisibility(View.GONE);
				}
			}
		});
		
		
		// Collects the promotion ids of every ticked tip, in list order, into a comma list. Ids 12
		// and 15 give "12,15,", and the trailing comma is cut to "12,15" before posting with the
		// default account. With nothing ticked, a message asks the user to select tips instead.
		bt_addtips.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				currentsavedtips=0;
				StringBuilder sb = new StringBuilder();
				for(int i=0;i<Arraysavingtipsdata.size();i++)
				{
					if(Arraysavingtipsdata.get(i).isTipchecked()==true)
					{
						currentsavedtips++;
						sb = sb.append(Arraysavingtipsdata.get(i).getPromotionId()).append(",");

					}
				}

				System.out.println("previoussavedtips added : "+previoussavedtips);
				System.out.println("current checked row :"+currentsavedtips);

				String selectedtips = sb.toString();
				if (selectedtips.length() > 0) 
				{
				 selectedtips = selectedtips.substring(0,selectedtips.length() - 1);
				 if (globalvariables.haveNetworkConnection(getActivity()))
					{
						String accountnumber=sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
						addtipstogoaltask task=new addtipstogoaltask();
						task.applicationContext=getActivity();
						task.execute(""+accountnumber,selectedtips);
					} 
					else {
						globalvariables.Networkalertmessage(getActivity());
					}
				}
				else
				{
					globalvariables.showAlert(
							getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message",languageCode),
		 					"Please select savings tip(s) to be added to the annual goal",
							1, AlertMessages.OK, "");
				}				
			}
		});
		
		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	SearchView sv_message;
	Savingtipsdataset savingtipsdata;
	private SwipeRefreshLayout swipeRefreshLayout;
	boolean Iseditmode=false;
	/**
	 * Fetches the tips for the default account using the stored login token and replaces the
	 * shared list with the result. It then counts tips already added and installs a fresh adapter.
	 */
	private class loadsavingtipsdatatask extends
			AsyncTask<Void, Void, Integer>
	{
		protected Context applicationContext;

		@Override
		protected void onPreExecute() 
		{
			swipeRefreshLayout.setRefreshing(true);

		}

		@Override
		protected Integer doInBackground(Void... arg0) 
		{
			String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			String LoginToken = sharedpref.loadPreferences("logintoken");
			int callingcode=1;
			// Runs on a worker thread and swaps the static list reference. The old adapter keeps
			// the old list until onPostExecute installs a new one.
			Arraysavingtipsdata = WebServicesPost.loadsavingtipsdetail(accountnumber,callingcode, LoginToken);
			

			// The returned value is always 1; onPostExecute judges the result only by the list
			// size.
			return 1;
		}

		@Override
		protected void onPostExecute(final Integer result) {
			super.onPostExecute(result);
			try {

				swipeRefreshLayout.setRefreshing(false);
				// An empty result shows the no-data alert and leaves the previous adapter and
				// previoussavedtips unchanged.
				if (Arraysavingtipsdata.size() > 0)
				{
					previoussavedtips=0;
					for(int i=0;i<Arraysavingtipsdata.size();i++)
					{
						// Tips with program status "1" count as already added to the goal. In edit
						// mode, getView offers a checkbox only for status "0".
						if(Arraysavingtipsdata.get(i).getProgram_status().equalsIgnoreCase("1"))
						{
							previoussavedtips++;
						}
					}
					savingtipsadapter = new SavingtipsAdapter(getActivity(),Arraysavingtipsdata);
					lv_savingtipsdetail.setAdapter(savingtipsadapter);
					lv_savingtipsdetail.invalidate();
				} 
				else 
				{
					globalvariables
							.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message",languageCode),
									AlertMessages.ACCOUNT_DATA_NOT_AVL, 1,
									AlertMessages.OK, "");
				}

			} catch (Exception e) {

			}
		}
	}

	/**
	 * Hides the soft keyboard using the activity's decor view token, so it works whichever view
	 * has focus.
	 */
	public void keyboardhide() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
				.getWindowToken(), 0);
	}

	/**
	 * The search view starts expanded, sends its text changes and submits to this fragment and
	 * hides its submit button. Clearing focus keeps the keyboard from opening with the screen.
	 */
	private void setupSearchView() {
		sv_message.setIconifiedByDefault(false);
		sv_message.setOnQueryTextListener(this);
		sv_message.setSubmitButtonEnabled(false);
		sv_message.setQueryHint(DBNew.getLabelText("ML_Notification_Place_Search", languageCode));
		sv_message.clearFocus();

	}
	
	/**
	 * Moves tips whose title contains the text, ignoring case, to the front of the shared list and
	 * keeps every other tip after them in their original order, then rebuilds the adapter. For
	 * titles "Fan", "Heater", "Fan timer" and the text "fan", the order becomes "Fan", "Fan
	 * timer", "Heater". If nothing matches, the list is left as is and a no-keyword alert shows;
	 * blank text shows a message alert. The keyboard is hidden in every case.
	 */
	public void searchsavingtips(String searchtext)
	{
		if (!searchtext.trim().equalsIgnoreCase(""))
		{
			ArrayList<Savingtipsdataset> matchdataList = new ArrayList<Savingtipsdataset>();
			ArrayList<Savingtipsdataset> unmatchdataList = new ArrayList<Savingtipsdataset>();
			for (Savingtipsdataset data : Arraysavingtipsdata) {

				System.out.println("matched result :" + data.getTitle().toLowerCase().indexOf(searchtext.toString().toLowerCase()));
				if (data.getTitle().toLowerCase().indexOf(searchtext.toString().toLowerCase()) == -1) 
				{
					unmatchdataList.add(data);
				} 
				else if(data.getTitle().toLowerCase().indexOf(searchtext.toString().toLowerCase()) >= 0)
				{
					matchdataList.add(data);
				}

			}
			
			if (matchdataList.size() > 0) {
				
				Arraysavingtipsdata.clear();
				Arraysavingtipsdata.addAll(matchdataList);
				Arraysavingtipsdata.addAll(unmatchdataList);
				SavingtipsAdapter lvAdapter1 = new SavingtipsAdapter(getActivity(),
						Arraysavingtipsdata);
				lv_savingtipsdetail.setAdapter(lvAdapter1);
				lvAdapter1.notifyDataSetChanged();
				lv_savingtipsdetail.invalidate();

			} else {
				globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message", languageCode),
										DBNew.getLabelText("ML_Energy Efficiency_Span_ErrMsg_Keyword",languageCode),
										1, AlertMessages.OK, "");
			}

		} else {
			globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							1, AlertMessages.OK, "");
		}
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(sv_message.getWindowToken(), 0);

	}

	

	@Override
	public void onResume() {
		super.onResume();

		// The search icon belongs to the activity, so its visibility follows the feature flag each
		// time this screen resumes, and it is hidden again on pause.
		if (DBNew.getFeatureShowStatus("Efficiency.Search"))
			iv_searchicon.setVisibility(View.VISIBLE);
		else
			iv_searchicon.setVisibility(View.GONE);
	}

	@Override
	public void onPause() {
		super.onPause();
		iv_searchicon.setVisibility(View.GONE);
	}

	/**
	 * Each text change filters the adapter's rows by title or description. The shared list itself
	 * is not changed, only what the adapter shows.
	 */
	@Override
	public boolean onQueryTextChange(final String s) {
		if (savingtipsadapter != null && Arraysavingtipsdata != null
				&& Arraysavingtipsdata.size() > 0) {
			savingtipsadapter.getFilter().filter(s.toString());
			System.out.println("character search : " );
		}
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Submitting only reports a mismatch: when the filter has left no rows, the query replaces
		// "%@" in the message. Returning false lets the SearchView handle the submit as usual.
		if (savingtipsadapter != null && savingtipsadapter.isEmpty()) {
			globalvariables
					.showAlert(
							getActivity(),
							AlertMessages.MESSAGE,
							AlertMessages.MSG_EE_KEYWORD_MISMATCH.replace(
									"%@", query), 1, AlertMessages.OK,
							"");
		}
		return false;
	}
		

	String SavingTips = "", EducationalTips = "";

	/**
	 * Shows tips from the list it is given or from the latest filter result. Both lists start as
	 * the same reference, so before any filtering the adapter reads the shared list directly.
	 */
	public class SavingtipsAdapter extends BaseAdapter 
	{

		public static final String LOG_TAG = "BI::CA";

		private Context context;
		/**
		 * Every filter pass starts from this full list, so narrowing and then widening the query
		 * brings rows back.
		 */
		private ArrayList<Savingtipsdataset> saving_data_list = new ArrayList<Savingtipsdataset>();
		/**
		 * Rows currently shown. getCount, getItem and every row position refer to this list.
		 */
		private ArrayList<Savingtipsdataset> filteredsavingdata = null;
		private ItemFilter mFilter = new ItemFilter();
		
		int arrayposition = 0;

		public SavingtipsAdapter(Context context,ArrayList<Savingtipsdataset> deviceList)
		{
			this.context = context;
			this.saving_data_list = deviceList;
			this.filteredsavingdata = deviceList;
		}

		@Override
		public int getCount()
		{
			return this.filteredsavingdata.size();
		}

		@Override
		public Savingtipsdataset getItem(int position)
		{
			return this.filteredsavingdata.get(position);
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		public Filter getFilter()
		 {
			return this.mFilter;
		}
		
		/**
		 * Reuses the row view and its holder when one is given. It then fills the title, counts,
		 * HTML description, icon and checkbox for the item at this position in the shown list.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			View listview = convertView;

			ViewHolder holder;
			// Each bind asks the window to keep the soft keyboard hidden.
			getActivity().getWindow().setSoftInputMode	(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			if (listview == null)
			{
				LayoutInflater layoutinflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				listview = layoutinflater.inflate(R.layout.listview_energyefficiency_rebates_program, null);
				holder = new ViewHolder();
				holder.cb_savingtips=(CheckBox)listview.findViewById(R.id.cb_savingtips);
				holder.iv_eficon = (ImageView) listview.findViewById(R.id.iv_eficon);
				holder.iv_ef_arrow = (ButtonAwesome) listview.findViewById(R.id.iv_ef_arrow);
				holder.tv_rebates_details = (TextView) listview.findViewById(R.id.tv_rebates_details);
				holder.tv_added_details = (TextView) listview.findViewById(R.id.tv_added_details);
				holder.tv_viewed_details = (TextView) listview.findViewById(R.id.tv_viewed_details);
				holder.tv_like_details = (TextView) listview.findViewById(R.id.tv_like_details);// Like Count//
				holder.tv_incentiverate = (TextView) listview.findViewById(R.id.tv_incentiverate);// Incentive Rate//
				holder.tv_incentiverate_details = (HtmlTextView) listview.findViewById(R.id.tv_incentiverate_details);
	
				listview.setTag(R.id.cb_savingtips,holder.cb_savingtips);
				listview.setTag(R.id.iv_ef_arrow, holder.iv_ef_arrow);
				listview.setTag(holder);
				
			} else {
				holder = (ViewHolder) listview.getTag();
			}

			try {
				savingtipsdata = getItem(position);
				// The tag records the shown position, so the checked listener reads the row this
				// view is bound to now, even after the view is recycled.
				holder.cb_savingtips.setTag(position);
				if (savingtipsdata != null) {

					holder.tv_incentiverate_details.setHtmlFromString(savingtipsdata.getDescription().trim().toString(), new HtmlTextView.LocalImageGetter());
					// Outside edit mode, rows show an arrow. In edit mode the arrow is removed and
					// a checkbox appears only for tips with status "0"; other tips use INVISIBLE,
					// which keeps the checkbox space so rows stay aligned.
					if(!Iseditmode)
					{
						holder.cb_savingtips.setVisibility(View.GONE);
						holder.iv_ef_arrow.setVisibility(View.VISIBLE);
						if (savingtipsdata.getAccountNumber().trim().equalsIgnoreCase("")) 
						{
						}
					}
					else
					{
						holder.iv_ef_arrow.setVisibility(View.GONE);
						holder.cb_savingtips.setVisibility(View.VISIBLE);
						if(savingtipsdata.getProgram_status().equalsIgnoreCase("0"))
						{
							holder.cb_savingtips.setVisibility(View.VISIBLE);	
						}
						else
						{
							holder.cb_savingtips.setVisibility(View.INVISIBLE);
						}
					}
					
					holder.tv_rebates_details.setText(savingtipsdata.getTitle().trim().toString());
						holder.tv_added_details.setText(savingtipsdata.getAddedCount()+", ");
						holder.tv_like_details.setText(savingtipsdata.getLikeCount());
						holder.tv_viewed_details.setText(savingtipsdata.getViews());


						if(savingtipsdata.isTipchecked()==true)
						{
							holder.cb_savingtips.setChecked(true);
						}
						else
						{
							holder.cb_savingtips.setChecked(false);
						}
					// A non-empty image name is URL-encoded and joined with the small icon width
					// into a query on the image download address. An empty name shows the
					// placeholder image.
					if(!savingtipsdata.getImageUrl().toString().equalsIgnoreCase(""))
					{
							String imageurl = globalvariables.ImageName+ URLEncoder.encode(savingtipsdata.getImageUrl().toString().trim())+"&width="+getResources().getInteger(R.dimen.small_circle_icon_size);

							System.out.println("image url: " + Constant.Image_download_URL+ imageurl);
	
							imageloader.DisplayImage(Constant.Image_download_URL+ imageurl, holder.iv_eficon);
					}
					else
					{
							holder.iv_eficon.setImageResource(R.drawable.placeholder_image);
					}
				

					// Sets the tick on the matching object in the shared list, found by identity,
					// then redraws through whichever adapter is currently set on the list.
					holder.cb_savingtips.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
					{
						@Override
						public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {

							int getPosition = (Integer)buttonView.getTag();
							// The tag holds the row position in the filtered list
							Savingtipsdataset checkeddata = getItem(getPosition);
							if(isChecked)
							{
								for(int i=0;i<Arraysavingtipsdata.size();i++)
								{
									if(Arraysavingtipsdata.get(i)==checkeddata)
									{
										Arraysavingtipsdata.get(i).setTipchecked(true);	
									}
								}
								
							}
							else
							{
								for(int i=0;i<Arraysavingtipsdata.size();i++)
								{
									if(Arraysavingtipsdata.get(i)==checkeddata)
									{
										Arraysavingtipsdata.get(i).setTipchecked(false);	
									}
								}
								
							}
							SavingtipsAdapter lvAdapter    = (SavingtipsAdapter)lv_savingtipsdetail.getAdapter();
							lvAdapter.notifyDataSetChanged();
							lv_savingtipsdetail.invalidate();
							
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A tap outside edit mode maps the shown item back to its index in the shared list by
			// promotion id, so a filtered position is translated before the host is told. If no id
			// matches, index 0 is passed.
			listview.setOnClickListener(new View.OnClickListener()
					{

						@Override
						public void onClick(View v) {

							keyboardhide();
							if(Iseditmode==false)
							{
							int SelectedPosition = 0;
							keyboardhide();
							Savingtipsdataset itemdata = savingtipsadapter.getItem(position);
							System.out.println("selecteditem id : "+ itemdata.getPromotionId());
							System.out.println("selecteditem title : "+ itemdata.getTitle());
							for (int i = 0; i < Arraysavingtipsdata.size(); i++)
							{
								if (Arraysavingtipsdata.get(i).getPromotionId().equalsIgnoreCase(itemdata.getPromotionId()))
								{
									SelectedPosition = i;
									break;
								}
							}
							mCallback.onEnergyefficiencysavingtips_listview_selected(SelectedPosition,previoussavedtips);
							}

						}
					});
			return listview;
		}
		
		/**
		 * Keeps tips whose title or description contains the query, ignoring case; an empty query
		 * keeps all of them. performFiltering runs on the Filter's worker thread and
		 * publishResults on the UI thread, where the shown list is swapped.
		 */
		private class ItemFilter extends Filter
		{
			@Override
			protected FilterResults performFiltering(CharSequence constraint)
			{
				String filterString = constraint.toString().toLowerCase();

				FilterResults results = new FilterResults();

				final ArrayList<Savingtipsdataset> list = SavingtipsAdapter.this.saving_data_list;

				int count = list.size();
				final ArrayList<Savingtipsdataset> nlist = new ArrayList<Savingtipsdataset>(count);

				Savingtipsdataset filterableString ;

				for (int i = 0; i < count; i++) 
				{
					filterableString = list.get(i);

					if ( filterableString.getTitle().toLowerCase().contains(filterString) || filterableString.getDescription().toLowerCase().contains(filterString) ) 
					{
						nlist.add(filterableString);
					}
				}

				results.values = nlist;
				results.count = nlist.size();

				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results)
			{
				SavingtipsAdapter.this.filteredsavingdata = (ArrayList<Savingtipsdataset>) results.values;
				notifyDataSetChanged();
			}
		}


		/**
		 * Caches a row's child views so recycled rows skip the findViewById lookups.
		 */
		public class ViewHolder
		{
			public TextView tv_rebates_details,tv_like_details,tv_viewed_details,tv_added_details, tv_incentiverate;
			public HtmlTextView tv_incentiverate_details;
			public ButtonAwesome iv_ef_arrow;
			public CheckBox cb_savingtips;
			public ImageView iv_eficon;
		}

	}
	String tabskey="";

	/**
	 * Posts the account number and the comma list of promotion ids with the stored login token and
	 * session code, showing a non-cancelable progress dialog until the reply arrives.
	 */
	private class addtipstogoaltask extends AsyncTask<String, Void, String>
	{
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute()
		{
			// The dialog uses the context assigned before execute, so applicationContext must be
			// set first.
			progressdialog = ProgressDialog.show(applicationContext,AlertMessages.UPDATING_DATA, AlertMessages.LOADING_DATA, true);
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			String accountnumber = params[0];
			String tipsID= params[1];
			 result= WebServicesPost.addtipstogoal(accountnumber,tipsID,sharedpref.loadPreferences("logintoken"),sharedpref.loadPreferences("sessioncode"));
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {

				progressdialog.cancel();
				String status="",message="";
				// A reply of the text "null" counts as failure. Otherwise the JSON array is
				// scanned and the last non-empty Status and Message in it are kept; a parse error
				// also turns the result into failure.
				if(!result.equalsIgnoreCase("null"))
				{
					try
					{
						JSONArray forgetpasswordarray = new JSONArray(result);
						if(forgetpasswordarray!=null&&forgetpasswordarray.length()>0)
						{
							for(int i=0;i<forgetpasswordarray.length();i++)
							{


								if(!forgetpasswordarray.getJSONObject(i).optString("Status").equalsIgnoreCase(""))
								{
									status=forgetpasswordarray.getJSONObject(i).optString("Status");
								}

								if(!forgetpasswordarray.getJSONObject(i).optString("Message").equalsIgnoreCase(""))
								{
									message=forgetpasswordarray.getJSONObject(i).optString("Message");
								}
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
						result="";
					}
				}else
				{
					result="";
				}

				// Status "0" and "1" both show the server message in a non-cancelable dialog whose
				// OK button reloads the list. Any other status shows nothing, and a failure shows
				// the try-again alert.
				if(!result.equalsIgnoreCase(""))
				{

					if (status.equalsIgnoreCase("0"))
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setTitle(Html.fromHtml("<font color='#000000'>"+ DBNew.getLabelText("ML_Common_spn_Message",languageCode)+ "</font>"));
						builder.setMessage(
								message)
								.setCancelable(false)
								.setPositiveButton(AlertMessages.OK,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog, int id)
											{
												dialog.dismiss();
												// The counter is reset before the reload, which
												// recounts it from the fresh data.
												previoussavedtips=0;
												if (globalvariables.haveNetworkConnection(getActivity())) {
													System.out.println("loading data after saving");
													loadsavingtipsdatatask task = new loadsavingtipsdatatask();
													task.applicationContext = getActivity();
													task.execute();
												} else {
													globalvariables.Networkalertmessage(getActivity());
												}
											}
										});
						AlertDialog alert = builder.create();
						alert.show();
					}
					else if (status.equalsIgnoreCase("1"))
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setTitle(Html.fromHtml("<font color='#000000'>"+ DBNew.getLabelText("ML_Common_spn_Message",languageCode)+ "</font>"));
						builder.setMessage(
								message)
								.setCancelable(false)
								.setPositiveButton(AlertMessages.OK,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog, int id)
											{
												dialog.dismiss();
												previoussavedtips=0;
												if (globalvariables.haveNetworkConnection(getActivity())) {
													System.out.println("loading data after saving");
													loadsavingtipsdatatask task = new loadsavingtipsdatatask();
													task.applicationContext = getActivity();
													task.execute();
												} else {
													globalvariables.Networkalertmessage(getActivity());
												}
											}
										});
						AlertDialog alert = builder.create();
						alert.show();

					}
				}else
				{
					globalvariables.showAlert(
							getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message",languageCode),
							AlertMessages.MSG_TRY_AGAIN, 1,
							AlertMessages.OK, "");
				}

			} catch (Exception e) {

			}
		}
	}	
}
