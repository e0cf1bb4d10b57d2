/*
 * Builds the pre-login energy efficiency menu of four cards and turns each tap into a call on the
 * host activity. onAttach stores the host as the listener, so the host must implement the nested
 * interface. onCreateView then retitles and trims the host's top bar and wires the cards. The
 * number passed with each call tells the host which of the two screens behind that callback to
 * open.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

/**
 * Efficiency tiles shown before login. Programs and rebates open the program list (stated value
 * 1 and 2), saving and educational tips open the tips list (stated value 1 and 2).
 */
public class Prelogin_EnergyEfficiency_Fragment extends Fragment {

	public CardView cv_programs, cv_rebates, cv_saving_tips, cv_educational_tips;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode;
	Prelogin_Energyefficiency_fragment_Listener mCallback;

	/**
	 * Implemented by the host; the int argument is 1 or 2, as sent by the card listeners below.
	 */
	public interface Prelogin_Energyefficiency_fragment_Listener {
		public void onPreloginSavingProgram(int statedvalue);

		public void onPreLogin_Saving_tips_selected(int statedvalue);
	}

	/**
	 * Runs before onCreateView, so mCallback is set by the time any card can be tapped. A host
	 * that does not implement the interface fails here with a ClassCastException carrying the
	 * host's name, rather than later on a tap.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Prelogin_Energyefficiency_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_prelogin_energyefficiency, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		// languageCode picks the translation for every DBHelper label lookup in this fragment,
		// including the top-bar title.
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		cv_programs = (CardView) view.findViewById(R.id.cv_programs);
		cv_rebates = (CardView) view.findViewById(R.id.cv_rebates);
		cv_saving_tips = (CardView) view.findViewById(R.id.cv_saving_tips);
		cv_educational_tips = (CardView) view.findViewById(R.id.cv_educational_tips);

		// These belong to the host's top bar, which other screens may have left showing or
		// retitled.
		((TextView) getActivity().findViewById(R.id.tv_modulename)).setText(DBNew.getLabelText(
				"ML_ENERGY_EFFICIENCY_Navigation_EnergyEffeciency", languageCode));
		((TextView) getActivity().findViewById(R.id.tv_editmode)).setVisibility(View.GONE);
		((ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon)).setVisibility(View.GONE);
		((ImageView) getActivity().findViewById(R.id.iv_listview)).setVisibility(View.GONE);

		// Programs and rebates share one callback and differ only in the number, so the host must
		// branch on it; the two tips cards below work the same way.
		cv_programs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onPreloginSavingProgram(1);
			}
		});
		cv_rebates.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onPreloginSavingProgram(2);
			}
		});
		cv_saving_tips.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onPreLogin_Saving_tips_selected(1);
			}
		});
		cv_educational_tips.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onPreLogin_Saving_tips_selected(2);
			}
		});

		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}
}
