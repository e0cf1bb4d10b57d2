/*
 * Shows the support-form topics in a single-choice list and reports a pick to the host activity,
 * in the same way as the service reason list but matched by topic name. onAttach casts the host to
 * the listener. onCreateView finds the row whose name equals "TOPICNAME" and checks it. A row
 * click and a tap on the row's radio button both call topicselected, which stores topicIndex for
 * getView and sends the parsed id and the name to the host. TopicList is the same ArrayList object
 * as Prelogin_ContactUs_ContactSupport_Fragment.topiclist.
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
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.Connectme_topiclist_dataset;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;

import java.util.ArrayList;

/**
 * Topics of the pre-login support form (Prelogin_ContactUs_ContactSupport_Fragment.topiclist),
 * each with an icon and a radio button; the topic named by "TOPICNAME" starts checked. A tap
 * hands the topic's id and name to the host.
 */
public class Prelogin_Connectme_topic_list_fragment extends Fragment {
	ListView lv_common;
	AllTopicsAdapter alltopicAdapter;
	private ImageLoader imageloader;
	GlobalAccess globalvariables;
	ArrayList<Connectme_topiclist_dataset> TopicList = new ArrayList<Connectme_topiclist_dataset>();
	String selectedtopic = "";
	/**
	 * -1 means no row is preselected, and getView checks a radio only at this index.
	 */
	int topicIndex = -1;
	Prelogin_Connectme_topic_list_fragment_Listener mCallback;

	public interface Prelogin_Connectme_topic_list_fragment_Listener {
		public void onpreloginconnectme_topic_selected(int selectedtopicid, String SelectedTopicData);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host without the listener interface fails at attach, before any tap.
		try {
			mCallback = (Prelogin_Connectme_topic_list_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_commonlistview, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		lv_common = (ListView) view.findViewById(R.id.lv_common);
		imageloader = new ImageLoader(getActivity());

		Bundle bundle = this.getArguments();
		if (bundle != null) {
			// Here the argument is a topic name, not an id. It is "" when absent.
			selectedtopic = bundle.getString("TOPICNAME", "");
		}

		// The support form's topic task fills this static list, so the rows are whatever that task
		// last loaded.
		TopicList = Prelogin_ContactUs_ContactSupport_Fragment.topiclist;
		// The match ignores case, and with duplicate names the last matching row is the one
		// checked.
		for (int i = 0; i < TopicList.size(); i++) {
			if (selectedtopic.equalsIgnoreCase(TopicList.get(i).getTopicName())) {
				topicIndex = i;
			}
		}
		lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		alltopicAdapter = new AllTopicsAdapter(getActivity(), TopicList);
		lv_common.setAdapter(alltopicAdapter);
		// Sets the ListView's own checked row. The radio buttons are driven by topicIndex instead.
		lv_common.setItemChecked(topicIndex, true);
		lv_common.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				topicselected(position);
			}
		});

		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	private void topicselected(int position) {
		topicIndex = position;
		lv_common.setItemChecked(position, true);
		// getTopicId is parsed as an int, so a non-numeric id throws here and the host is not
		// called.
		mCallback.onpreloginconnectme_topic_selected(Integer.parseInt(TopicList.get(position).getTopicId()),
				TopicList.get(position).getTopicName());
	}

	public class AllTopicsAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<Connectme_topiclist_dataset> deviceList = new ArrayList<Connectme_topiclist_dataset>();

		public AllTopicsAdapter(Context context, ArrayList<Connectme_topiclist_dataset> deviceList) {
			this.context = context;
			this.deviceList = deviceList;
		}

		@Override
		public int getCount() {
			return deviceList.size();
		}

		@Override
		public Connectme_topiclist_dataset getItem(int position) {
			return deviceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View listview = convertView;
			// A row is inflated only when there is no view to reuse. Its holder travels in the
			// tag.
			if (listview == null) {
				holder = new ViewHolder();
				LayoutInflater mInflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				listview = mInflater.inflate(R.layout.topic_list_layout, null);
				holder.iv_topic_icon = (ImageView) listview.findViewById(R.id.iv_topic_icon);
				holder.tv_topic_details = (TextView) listview.findViewById(R.id.tv_topic_details);
				holder.rb_topic = (RadioButton) listview.findViewById(R.id.rb_topic);
				listview.setTag(holder);
			} else {
				holder = (ViewHolder) listview.getTag();
			}
			try {
				Connectme_topiclist_dataset Topicdatarow = getItem(position);
				// Recomputed on each bind so that a reused row loses the check of its previous
				// position.
				holder.rb_topic.setChecked(position == topicIndex);
				holder.tv_topic_details.setText(Topicdatarow.getTopicName());
				imageloader.DisplayImage(Topicdatarow.getImageUrl(), holder.iv_topic_icon);
				// A tap on the radio button itself does not reach the list's item click.
				holder.rb_topic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Captures this bind's position, so a reused row reports the topic it now
						// shows.
						topicselected(position);
					}
				});
			} catch (Exception ex) {
				// A binding error is printed, and the row is still returned.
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
}
