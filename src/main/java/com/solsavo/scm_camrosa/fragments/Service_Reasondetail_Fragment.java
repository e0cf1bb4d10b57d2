package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.os.Bundle;

import com.solsavo.scm_camrosa.dataset.Service_reason_detail_dataset;

import java.util.ArrayList;

/**
 * Reasons of the service request (Service_fragment.topiclist): the pre-login reason list, with
 * "SERVICEID" holding the id of the reason chosen so far. A tap hands the reason's id and name to the
 * host.
 */
public class Service_Reasondetail_Fragment extends PreLogin_Service_Reasondetail_Fragment {
	Service_listview_fragment_Listener mServiceCallback;

	public interface Service_listview_fragment_Listener {
		public void onService_reasonlist_selected(int position, String value);
	}

	@Override
	void listen(Activity activity) {
		try {
			mServiceCallback = (Service_listview_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	String chosenReasonId(Bundle bundle) {
		return Integer.toString(bundle.getInt("SERVICEID"));
	}

	@Override
	ArrayList<Service_reason_detail_dataset> reasons() {
		return Service_fragment.topiclist;
	}

	@Override
	void selected(int reasonId, String reasonName) {
		mServiceCallback.onService_reasonlist_selected(reasonId, reasonName);
	}
}
