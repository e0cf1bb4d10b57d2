package com.solsavo.scm_camrosa.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

/**
 * Theme colour choice from the side drawer. The chosen position is kept in the preference
 * "themeposition" and its colour is applied to the status bar.
 */
public class SideDrawer_Change_Theme_Fragment extends Fragment {

	RadioGroup rg_theme;
	SharedprefStorage sharedpref;
	GlobalAccess globalvariables;
	// The colours offered, in the order of the radio buttons; position 0 is the app's own colour.
	int[] themecolors = {R.color.apptheme_primary_color, R.color.setting_theme_green, R.color.setting_theme_orange};
	int[] themebuttons = {R.id.rb_theme_default, R.id.rb_theme_green, R.id.rb_theme_orange};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_change_theme, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		rg_theme = (RadioGroup) view.findViewById(R.id.rg_theme);

		int position = sharedpref.loadPreferencesInt("themeposition");
		rg_theme.check(themebuttons[position]);
		applytheme(position);

		rg_theme.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < themebuttons.length; i++) {
					if (themebuttons[i] == checkedId) {
						sharedpref.savePreferences("themeposition", i);
						applytheme(i);
					}
				}
			}
		});

		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	private void applytheme(int position) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getActivity().getWindow().setStatusBarColor(getResources().getColor(themecolors[position]));
		}
	}
}
