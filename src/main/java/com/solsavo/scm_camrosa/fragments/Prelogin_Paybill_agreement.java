/*
 * Shows the payment agreement step and sends each of its two button presses to the host activity,
 * which decides what comes next. The host is bound in onAttach, and both click handlers call it,
 * so the fragment must be attached before either button can be pressed.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;

/**
 * Payment agreement between the account look-up and the card page of the pre-login payment. "I
 * agree" goes on to the card page, cancel goes back to the look-up.
 */
public class Prelogin_Paybill_agreement extends Fragment {

	public Button btn_make_payment, btn_cancel;
	GlobalAccess globalvariables;
	Prelogin_Paybill_agreement_Listener mCallback;

	public interface Prelogin_Paybill_agreement_Listener {
		public void onPreLogin_PayBill2();

		public void onPreLogin_PayBillCancel();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement the listener; any other host fails here at attach
			// time rather than on the first button press.
			mCallback = (Prelogin_Paybill_agreement_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_prelogin_paybill_agreement, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();

		btn_make_payment = (Button) view.findViewById(R.id.btn_make_payment);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

		// Both handlers only forward to the host and keep no state, so pressing a button twice
		// calls the host twice.
		btn_make_payment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onPreLogin_PayBill2();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onPreLogin_PayBillCancel();
			}
		});

		// Hands the whole inflated layout to GlobalAccess after the buttons are bound and before
		// the view is returned.
		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}
}
