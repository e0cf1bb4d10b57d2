package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;

/**
 * First content of the smart home screen: one tile for the smart appliances and one for the
 * thermostat. A tap hands the choice to the host activity, which swaps in the matching fragment.
 */
public class Smart_Home_Intro_Fragment extends Fragment {

	Smart_Home_Intro_Fragment_Listener mCallback;
	LinearLayout li_intro_appliances, li_intro_thermostat;
	GlobalAccess globalvariables;

	/**
	 * The host activity must implement Smart_Home_Intro_Fragment_Listener, otherwise attaching
	 * fails at once.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Smart_Home_Intro_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement Listener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.smart_home_intro_fragment, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		// Back from the thermostat the host's title still names it, and its tab bar and Edit
		// are still shown.
		((TextView) getActivity().findViewById(R.id.tv_modulename)).setText("Smart Home");
		getActivity().findViewById(R.id.tabbarlayout).setVisibility(View.GONE);
		getActivity().findViewById(R.id.tv_editmode).setVisibility(View.GONE);
		li_intro_appliances = (LinearLayout) view.findViewById(R.id.li_intro_appliances);
		li_intro_thermostat = (LinearLayout) view.findViewById(R.id.li_intro_thermostat);

		li_intro_appliances.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.on_Smart_Home_Fragment_Selected();
			}
		});
		li_intro_thermostat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.on_Ecobee_thermostat_selected();
			}
		});
		globalvariables.findAlltexts(view);
		return view;
	}

	/**
	 * Callbacks the host activity supplies for the two tiles.
	 */
	public interface Smart_Home_Intro_Fragment_Listener {
		public void on_Smart_Home_Fragment_Selected();

		public void on_Ecobee_thermostat_selected();
	}
}
