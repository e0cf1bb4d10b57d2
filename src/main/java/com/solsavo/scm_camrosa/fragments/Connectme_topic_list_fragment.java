/*
 * Shows the topics of the last Connectme_Fragment.Arrayconnectme entry as a single-choice list of
 * rows, each with an icon, a name and a radio button, and reports the chosen topic to the host
 * activity. onAttach casts the activity to Connectme_listview_fragment_Listener. onCreateView
 * reads the "TOPICNAME" argument, finds the row whose name matches it case-insensitively, and
 * records that row in topicIndex and topicid. AllTopicsAdapter draws each row and checks its radio
 * button only for topicIndex. A tap on a row or on its radio button parses the topic id and passes
 * the id and name to onconnectme_topiclist_selected; the radio path also moves topicIndex.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.Connectme_topiclist_dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

import java.util.ArrayList;

public class Connectme_topic_list_fragment extends Fragment {
	ListView lv_common;
	AllTopicsAdapter alltopicAdapter;
	private ImageLoader imageloader;
	DBHelper DBNew = null;
	String accountnumber = "";
	/**
	 * The numeric id of the topic whose name matched the argument; it stays 0 when nothing
	 * matched.
	 */
	int topicid = 0;
	Connectme_listview_fragment_Listener mCallback;
	GlobalAccess globalvariables;
	ArrayList<Connectme_topiclist_dataset> TopicList = new ArrayList<Connectme_topiclist_dataset>();
	/**
	 * Shared by all getView calls; it holds the item of the row bound most recently.
	 */
	Connectme_topiclist_dataset Topicdatarow;
	/**
	 * The name from the TOPICNAME argument. It stays empty without arguments, and an empty value
	 * keeps every radio button unchecked in getView.
	 */
	String selectedtopic = "";
	/**
	 * The row of the matched topic, where -1 means no match. getView compares each row position
	 * with it, and the radio click handler overwrites it.
	 */
	int topicIndex = -1;
	TextView tv_headerdetail;
	private String[] topiclistarray;
	String languageCode;
	SharedprefStorage sharedpref;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			mCallback = (Connectme_listview_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_commonlistview,
				container, false);
		globalvariables = (GlobalAccess) getActivity()
				.getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		tv_headerdetail=(TextView)view.findViewById(R.id.tv_headerdetail);
		lv_common = (ListView) view.findViewById(R.id.lv_common);
		imageloader = new ImageLoader(getActivity());

		Bundle bundle = this.getArguments();
		if (bundle != null) {
			selectedtopic = bundle.getString("TOPICNAME");
			System.out.println("selected topic::::::::--" + selectedtopic);

		}

		// With no Arrayconnectme entries nothing is set up, and the list keeps no adapter and no
		// click handler.
		if (Connectme_Fragment.Arrayconnectme.size() > 0) {
			for (int i = 0; i <Connectme_Fragment.Arrayconnectme.size(); i++) {
				// Each pass overwrites TopicList, so it ends as the topic list of the last entry.
				TopicList = Connectme_Fragment.Arrayconnectme.get(i).getTopicList();
			}
			if(TopicList.size()>0){
				topiclistarray = new String[TopicList.size()];

						for(int i=0;i<TopicList.size();i++){

							topiclistarray[i] = TopicList.get(i).getTopicName().toString();

							// Names compare case-insensitively, and if several match, the last one
							// sets topicid and topicIndex. For example, the argument "billing"
							// against "Billing" at row 2 gives topicIndex 2. Integer.parseInt
							// throws NumberFormatException when the id is not a decimal number.
							if (selectedtopic.equalsIgnoreCase(TopicList
									.get(i).getTopicName())) {
								topicid = Integer.parseInt(TopicList.get(i)
										.getTopicId());
							
								System.out
										.println("TOPIC ID WHEN I CAME FROM CONNECT ME FRAGMENT------->>"
												+ topicid);
								lv_common.setItemChecked(i, true);
								topicIndex = i;

							}
						}



				lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				// The adapter holds the same TopicList instance that the click handlers index
				// into, so adapter positions and list indexes match.
				alltopicAdapter = new AllTopicsAdapter(getActivity(), TopicList);
				lv_common.setAdapter(alltopicAdapter);
				lv_common.invalidate();

				// Checks the matched row now that single choice mode and the adapter are in place.
				lv_common.setItemChecked(topicIndex, true);

				// The handler parses the tapped topic's id and hands the id and name to the
				// activity.
				AdapterView.OnItemClickListener mMessageClickedHandler = new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						// The row checked is the tapped row's position.
						int selectedtopic = Integer
								.parseInt(TopicList.get(position).getTopicId());

						String SelectedTopicData = TopicList.get(position)
								.getTopicName();

						System.out.println("Selected TOPIC ID????????????????"
								+ selectedtopic);
						System.out.println("Selected TOPIC DATA????????????????"
								+ SelectedTopicData);
						mCallback.onconnectme_topiclist_selected(selectedtopic,
								SelectedTopicData);
						lv_common.setItemChecked(position, true);

					}
				};

				lv_common.setOnItemClickListener(mMessageClickedHandler);

			}

		}

		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	/**
	 * Binds Connectme_topiclist_dataset items to topic_list_layout rows and reuses row views
	 * through ViewHolder tags.
	 */
	public class AllTopicsAdapter extends BaseAdapter {

		public static final String LOG_TAG = "BI::CA";
		private Context context;
		private ArrayList<Connectme_topiclist_dataset> deviceList = new ArrayList<Connectme_topiclist_dataset>();

		public AllTopicsAdapter(Context context,
								ArrayList<Connectme_topiclist_dataset> deviceList) {
			this.context = context;
			this.deviceList = deviceList;
		}

		@Override
		public int getCount() {
			return deviceList.size();
		}

		@Override
		public Connectme_topiclist_dataset getItem(int position) {
			return deviceList.get(position); // returns the item at a perticular
			// index.
		}

		@Override
		public long getItemId(int position) {
			// Row ids equal positions, so an id names a slot in the list rather than a particular
			// topic.
			return position; // returns the long ID associated with tha data
			// element.
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			View listview = convertView;



			getActivity().getWindow().setSoftInputMode(3);

			// A new row is inflated only when no recycled view is passed in. Its child views are
			// found once and kept in the holder tag, with the radio button also stored under the
			// R.id.rb_topic key.
			if (listview == null) {
				holder = new ViewHolder();
				LayoutInflater mInflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				listview = mInflater.inflate(R.layout.topic_list_layout, null);
				holder.iv_topic_icon = (ImageView) listview
						.findViewById(R.id.iv_topic_icon);
				holder.tv_topic_details = (TextView) listview
						.findViewById(R.id.tv_topic_details);
				holder.rb_topic = (RadioButton) listview
						.findViewById(R.id.rb_topic);

				listview.setTag(holder);
				listview.setTag(R.id.rb_topic, holder.rb_topic);
			} else {

				// A recycled row reuses the holder stored when it was first inflated.
				holder = (ViewHolder) listview.getTag();

			}

			// Any exception while binding is printed, and the row view is still returned.
			try {
				Topicdatarow = getItem(position);
				// The radio button carries its row position as a tag.
				holder.rb_topic.setTag(position);

				// Both branches are needed because a recycled row can arrive with its button still
				// checked from an earlier position, so every other row is unchecked explicitly.
				if (position == topicIndex
						&& (!selectedtopic.equalsIgnoreCase(""))) {
					holder.rb_topic.setChecked(true);

				} else {
					holder.rb_topic.setChecked(false);
				}
				System.out.println("ITEM POSTION ::" + position);
				System.out.println("ITEM program POSTION >>>" + Topicdatarow);
				// A null item leaves the row's text, image and radio click handler as they were
				// before.
				if (Topicdatarow != null) {

					holder.tv_topic_details.setText(Topicdatarow
							.getTopicName());
					// ImageLoader is given the item's image URL and the row's icon view.
					imageloader.DisplayImage(Topicdatarow.getImageUrl(),
							holder.iv_topic_icon);
					System.out.println("Image URL : "
							+ Topicdatarow.getImageUrl().toString());

					// Handles a tap on the radio button itself, which does not reach the list's
					// item click; topicIndex becomes the row position so later renders check that row.
					holder.rb_topic.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int pos = (Integer) v.getTag();

							// The id and name come from TopicList at the position captured when
							// this row was bound.
							int selectedtopic = Integer
									.parseInt(TopicList.get(position)
											.getTopicId());

							String SelectedTopicData = TopicList.get(position)
									.getTopicName();

							System.out
									.println("Selected TOPIC ID????????????????"
											+ selectedtopic);
							System.out
									.println("Selected TOPIC DATA????????????????"
											+ SelectedTopicData);

							mCallback.onconnectme_topiclist_selected(selectedtopic,
									SelectedTopicData);
							topicIndex = position;
							// Marks the same row checked in the list view's own choice state, next
							// to the radio button.
							lv_common.setItemChecked(topicIndex, true);
						}
					});

			}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return listview;
		}

		public class ViewHolder {
			public ImageView iv_topic_icon;
			public TextView tv_topic_details;
			public RadioButton rb_topic;

		}

	}

	// Container Activity interface
	public interface Connectme_listview_fragment_Listener {
		/**
		 * Called when a topic is selected from the list
		 */
		public void onconnectme_topiclist_selected(int selectedtopic,
												   String SelectedTopicData);
	}

}
