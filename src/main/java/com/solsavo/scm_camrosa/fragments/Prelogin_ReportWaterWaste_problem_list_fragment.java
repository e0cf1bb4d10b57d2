/*
 * Fetches the reportable problems in a background task when the view is created and shows them in
 * a single-choice list, pre-checking the row whose name matches the "topic" argument. Row taps and
 * taps on a row's radio button both go through problemselected, which records problemIndex, checks
 * the row and reports the choice to the host. problemIndex is shared by the task, the adapter and
 * problemselected, and the adapter draws only that row's radio button as checked. Without a
 * network connection no request is made and the list gets no adapter.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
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
import com.solsavo.scm_camrosa.dataset.Problem_list_dataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.util.ArrayList;

/**
 * Problems that can be reported as water waste, loaded from the server, each with an icon and a
 * radio button; the problem named by "topic" starts checked. A tap hands the problem's name and
 * its topic id to the host, which passes them on to the report form.
 */
public class Prelogin_ReportWaterWaste_problem_list_fragment extends Fragment {
	ListView lv_common;
	AllProblemsAdapter allproblemAdapter;
	private ImageLoader imageloader;
	GlobalAccess globalvariables;
	/**
	 * Replaced by the task's result, which is also the list given to the adapter, so list
	 * positions index it directly.
	 */
	ArrayList<Problem_list_dataset> ProblemList = new ArrayList<Problem_list_dataset>();
	/**
	 * Compared case-insensitively with each problem's name; stays "" when there are no arguments
	 * or no topic.
	 */
	String selectedproblem = "";
	/**
	 * Stays -1 until a problem is matched or tapped, so no radio button is drawn checked.
	 */
	int problemIndex = -1;
	ReportWaterWaste_problem_list_fragment_Listener mCallback;

	public interface ReportWaterWaste_problem_list_fragment_Listener {
		/**
		 * value is the problem's name, description its topic id.
		 */
		public void onconnectme_topiclist_selected(String value, String description);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (ReportWaterWaste_problem_list_fragment_Listener) activity;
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

		// The host passes the problem already chosen on the report form as "topic".
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			selectedproblem = bundle.getString("topic", "");
		}

		lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lv_common.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				problemselected(position);
			}
		});

		// Without a connection only the network alert is shown; no task runs and the list stays
		// without an adapter.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			ProblemListTask task = new ProblemListTask();
			// The progress dialog is shown on this context, so the task is given the activity.
			task.applicationContext = getActivity();
			task.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}

		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	/**
	 * Loads the problem list and checks the row of the problem chosen so far.
	 */
	private class ProblemListTask extends AsyncTask<Void, Void, ArrayList<Problem_list_dataset>> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected ArrayList<Problem_list_dataset> doInBackground(Void... params) {
			return WebServicesPost.loadReport_problemList_Data();
		}

		@Override
		protected void onPostExecute(ArrayList<Problem_list_dataset> result) {
			super.onPostExecute(result);
			// The dialog is cancelled first so it closes even if handling the result throws; any
			// such exception is only logged.
			try {
				progressdialog.cancel();
				ProblemList = result;
				// There is no break, so if several names match, the last match is kept. Example:
				// with "Leak" at positions 1 and 4, problemIndex ends at 4.
				for (int i = 0; i < ProblemList.size(); i++) {
					if (selectedproblem.equalsIgnoreCase(ProblemList.get(i).getTopicName())) {
						problemIndex = i;
					}
				}
				// The adapter keeps a reference to ProblemList itself, so getView and
				// problemselected read the same list.
				allproblemAdapter = new AllProblemsAdapter(getActivity(), ProblemList);
				lv_common.setAdapter(allproblemAdapter);
				lv_common.setItemChecked(problemIndex, true);
				// An empty result still installs an empty adapter, and then the alert is shown.
				if (ProblemList.size() == 0) {
					globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,
							AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK, "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shared by the list's item click and each row's radio button; the host gets the name and
	 * topic id at that position in ProblemList.
	 */
	private void problemselected(int position) {
		problemIndex = position;
		lv_common.setItemChecked(position, true);
		mCallback.onconnectme_topiclist_selected(ProblemList.get(position).getTopicName(),
				ProblemList.get(position).getTopicId());
	}

	public class AllProblemsAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<Problem_list_dataset> deviceList = new ArrayList<Problem_list_dataset>();

		public AllProblemsAdapter(Context context, ArrayList<Problem_list_dataset> deviceList) {
			this.context = context;
			this.deviceList = deviceList;
		}

		@Override
		public int getCount() {
			return deviceList.size();
		}

		@Override
		public Problem_list_dataset getItem(int position) {
			return deviceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions serve as ids, because the rows carry no id of their own here.
			return position;
		}

		/**
		 * Reuses a recycled row through its ViewHolder, so every field, including the checked
		 * state and the click listener, is set again for each position.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View listview = convertView;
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
				Problem_list_dataset Problemdatarow = getItem(position);
				// Set on every bind because a recycled row would otherwise keep the check from the
				// position it showed before.
				holder.rb_topic.setChecked(position == problemIndex);
				holder.tv_topic_details.setText(Problemdatarow.getTopicName());
				imageloader.DisplayImage(Problemdatarow.getImageUrl(), holder.iv_topic_icon);
				// A tap on the radio button itself does not reach the list's item click.
				holder.rb_topic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						problemselected(position);
					}
				});
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return listview;
		}

		/**
		 * Holds the row's three views on the row's tag, so findViewById runs once per inflated
		 * row.
		 */
		public class ViewHolder {
			public ImageView iv_topic_icon;
			public TextView tv_topic_details;
			public RadioButton rb_topic;
		}
	}
}
