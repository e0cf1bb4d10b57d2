/*
 * Shows the service request reasons in a single-choice list and reports a pick to the host
 * activity. onAttach casts the host to the listener. onCreateView reads the earlier reason id,
 * finds its row in the static list and checks that row. A row click and a tap on the row's radio
 * button both go through reasonselected. That method updates reasonIndex, which getView compares
 * against each position to set the radio buttons, and then calls the host with the id parsed to an
 * int. ReasonList is the very ArrayList held in Prelogin_ContactUs_ServiceRequest.topiclist, not a
 * copy.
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
import com.solsavo.scm_camrosa.dataset.Service_reason_detail_dataset;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;

import java.util.ArrayList;

/**
 * Reasons of the pre-login service request (Prelogin_ContactUs_ServiceRequest.topiclist), each
 * with an icon and a radio button. "TOPICNAME" holds the id of the reason chosen so far, which
 * starts checked. A tap hands the reason's id and name to the host.
 */
public class PreLogin_Service_Reasondetail_Fragment extends Fragment {
	ListView lv_common;
	AllReasonsAdapter allreasonAdapter;
	private ImageLoader imageloader;
	GlobalAccess globalvariables;
	ArrayList<Service_reason_detail_dataset> ReasonList = new ArrayList<Service_reason_detail_dataset>();
	String selectedreasonid = "";
	/**
	 * -1 means no row is preselected. The adapter checks a radio only where position equals this
	 * value.
	 */
	int reasonIndex = -1;
	/**
	 * Set in onAttach. selected() goes through it, so it is only usable once the fragment is
	 * attached.
	 */
	Prelogin_Service_listview_fragment_Listener mCallback;

	public interface Prelogin_Service_listview_fragment_Listener {
		public void onpreloginservice_reason_selected(int selectedreasonid, String SelectedReason);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement the listener fails here, at attach time, not on the first
		// tap.
		listen(activity);
	}

	/** Takes the host as the listener of this list. */
	void listen(Activity activity) {
		try {
			mCallback = (Prelogin_Service_listview_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	/** The id of the reason chosen so far, from the arguments. */
	String chosenReasonId(Bundle bundle) {
		// Gives "" when "TOPICNAME" is missing.
		return bundle.getString("TOPICNAME", "");
	}

	/** The reasons listed: those the service request screen loaded. */
	ArrayList<Service_reason_detail_dataset> reasons() {
		// Returns the static field itself, so the adapter shows whatever the service request
		// screen last stored there.
		return Prelogin_ContactUs_ServiceRequest.topiclist;
	}

	/** Hands the chosen reason's id and name to the host. */
	void selected(int reasonId, String reasonName) {
		mCallback.onpreloginservice_reason_selected(reasonId, reasonName);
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
			selectedreasonid = chosenReasonId(bundle);
		}

		ReasonList = reasons();
		// The loop does not break, and it compares ids ignoring case, so the last match wins. For
		// example, with ids "3", "5", "3" and chosen "3", reasonIndex becomes 2.
		for (int i = 0; i < ReasonList.size(); i++) {
			if (selectedreasonid.equalsIgnoreCase(ReasonList.get(i).getReasonId())) {
				reasonIndex = i;
			}
		}
		lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		allreasonAdapter = new AllReasonsAdapter(getActivity(), ReasonList);
		lv_common.setAdapter(allreasonAdapter);
		// Marks the preselected row in the ListView's own choice state. The radio buttons follow
		// reasonIndex in getView.
		lv_common.setItemChecked(reasonIndex, true);
		lv_common.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				reasonselected(position);
			}
		});

		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	private void reasonselected(int position) {
		// Updated before the callback, so rows bound after this show the new choice.
		reasonIndex = position;
		lv_common.setItemChecked(position, true);
		// The reason id is parsed with Integer.parseInt, so an id that is not numeric throws here
		// before the host is told.
		selected(Integer.parseInt(ReasonList.get(position).getReasonId()),
				ReasonList.get(position).getReasonName());
	}

	/**
	 * Adapter over the list passed in. It inflates rows with getActivity() rather than the stored
	 * context.
	 */
	public class AllReasonsAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<Service_reason_detail_dataset> deviceList = new ArrayList<Service_reason_detail_dataset>();

		public AllReasonsAdapter(Context context, ArrayList<Service_reason_detail_dataset> deviceList) {
			this.context = context;
			this.deviceList = deviceList;
		}

		@Override
		public int getCount() {
			return deviceList.size();
		}

		@Override
		public Service_reason_detail_dataset getItem(int position) {
			return deviceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply the position.
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View listview = convertView;
			// Rows are inflated once and then reused. The ViewHolder stored in the tag spares a
			// findViewById on every bind.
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
				Service_reason_detail_dataset Reasondatarow = getItem(position);
				// Set on every bind, because a reused row still carries the check state of the row
				// it showed before.
				holder.rb_topic.setChecked(position == reasonIndex);
				holder.tv_topic_details.setText(Reasondatarow.getReasonName());
				imageloader.DisplayImage(Reasondatarow.getImageUrl(), holder.iv_topic_icon);
				// A tap on the radio button itself does not reach the list's item click.
				holder.rb_topic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// position is the final parameter of this bind. A reused row gets a fresh
						// listener, so a tap always reports the row now shown.
						reasonselected(position);
					}
				});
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
}
