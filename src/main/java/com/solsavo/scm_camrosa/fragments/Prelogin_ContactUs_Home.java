/*
 * Builds the pre-login Contact Us menu from three rows. Rows whose feature DBHelper reports as not
 * shown are hidden, and a tap on each remaining row is forwarded to the host through
 * Prelogin_ContactUs_Home_Listener, always with 0. The host decides which screen each callback
 * opens.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;

/**
 * Contact Us menu before login: customer support, service request and payment locations, each
 * shown only when its feature is.
 */
public class Prelogin_ContactUs_Home extends Fragment {

	/**
	 * Public, so other classes can reach the rows directly.
	 */
	public LinearLayout ll_customer_support, ll_service_request, ll_payment_location;
	GlobalAccess globalvariables;
	DBHelper DBNew = null;
	Prelogin_ContactUs_Home_Listener mCallback;

	public interface Prelogin_ContactUs_Home_Listener {
		public void onPrelogin_contactUs_customerSupport_selected(int position);

		public void onPrelogin_contactUs_servicesRequest_selected(int position);

		public void onPrelogin_contactUs_paymentLocation_selected(int position);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Every row tap goes through mCallback, so a host without the interface is rejected at
			// attach time.
			mCallback = (Prelogin_ContactUs_Home_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_prelogin_contactus_home, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		DBNew = DBHelper.getInstance(getActivity());

		ll_customer_support = (LinearLayout) view.findViewById(R.id.ll_customer_support);
		ll_service_request = (LinearLayout) view.findViewById(R.id.ll_service_request);
		ll_payment_location = (LinearLayout) view.findViewById(R.id.ll_payment_location);

		// Host top-bar views the payment location list shows.
		((TextView) getActivity().findViewById(R.id.tv_editmode)).setVisibility(View.GONE);
		((ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon)).setVisibility(View.GONE);
		((ImageView) getActivity().findViewById(R.id.iv_listview)).setVisibility(View.GONE);

		// The flags pair as follows: "ConnectMe" with customer support, "Services" with service
		// request, and "Billing.PaymentLocation" with payment location. A hidden row keeps its
		// listener, but a GONE view can't be tapped.
		if (!DBNew.getFeatureShowStatus("ConnectMe")) {
			ll_customer_support.setVisibility(View.GONE);
		}
		if (!DBNew.getFeatureShowStatus("Services")) {
			ll_service_request.setVisibility(View.GONE);
		}
		if (!DBNew.getFeatureShowStatus("Billing.PaymentLocation")) {
			ll_payment_location.setVisibility(View.GONE);
		}

		ll_customer_support.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 0 is passed for all three rows. This fragment gives the argument no other value.
				mCallback.onPrelogin_contactUs_customerSupport_selected(0);
			}
		});
		ll_service_request.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onPrelogin_contactUs_servicesRequest_selected(0);
			}
		});
		ll_payment_location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onPrelogin_contactUs_paymentLocation_selected(0);
			}
		});

		// Called last, once every row's visibility is final.
		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}
}
