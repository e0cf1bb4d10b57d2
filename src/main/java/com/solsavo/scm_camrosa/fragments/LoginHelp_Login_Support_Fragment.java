/*
 * Shows three login-help rows and reports which one was tapped to the host activity through
 * Login_support_Fragment_Listener. onAttach captures the host as the listener. onCreateView wires
 * the three rows to this fragment's onClick, which maps each row to an int code.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

public class LoginHelp_Login_Support_Fragment extends Fragment implements
		View.OnClickListener {

	RelativeLayout rel_forgotpassowrd, rel_forgotuserid, rel_otherloginproblem;
	GlobalAccess GA;
	SharedprefStorage sharedpref;
	Login_support_Fragment_Listener mCallback;
	DBHelper DBNew = null;

	// Container Activity must implement this interface
	public interface Login_support_Fragment_Listener {
		/**
		 * Receives 0 for forgot password, 1 for forgot user ID and 2 for other login problem.
		 */
		public void LoginSupport_Typeselected(int type);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A ClassCastException is caught and ignored, so a host without the interface leaves
		// mCallback null and clicks are not delivered.
		try {
			mCallback = (Login_support_Fragment_Listener) activity;
		} catch (ClassCastException e) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login_support,
				container, false);
		GA = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		rel_forgotpassowrd = (RelativeLayout) view
				.findViewById(R.id.rel_forgotpassowrd);
		rel_forgotuserid = (RelativeLayout) view
				.findViewById(R.id.rel_forgotuserid);
		rel_otherloginproblem = (RelativeLayout) view
				.findViewById(R.id.rel_otherloginproblem);
		rel_forgotpassowrd.setOnClickListener(this);
		rel_forgotuserid.setOnClickListener(this);
		rel_otherloginproblem.setOnClickListener(this);
		GA.findAlltexts((ViewGroup) view);
		return view;
	}


	/**
	 * Click Event
	 */
	@Override
	public void onClick(View view) {
		// The ids keep the layout's spelling, "passowrd", so they must match it exactly.
		switch (view.getId()) {

		case R.id.rel_forgotuserid:
			mCallback.LoginSupport_Typeselected(1);
			break;
		case R.id.rel_forgotpassowrd:
			mCallback.LoginSupport_Typeselected(0);
			break;
		case R.id.rel_otherloginproblem:
			mCallback.LoginSupport_Typeselected(2);
			break;
		default:
			break;
		}
	}
}
