/*
 * Runs the energy efficiency screens in one activity whose li_fragmentlayout holds a stack of
 * fragments above the intro. Four list callbacks each take the list of the fragment they came from
 * and store it in the static Arraysavingtipsdata of PreLogin_Energyefficiency_Program_Fragment or
 * PreLogin_Energyefficiency_Tips_Fragment. They then push a detail fragment that carries only a
 * position and a statedvalue, so the list has to be stored before the transaction commits. A
 * spoken phrase is matched against search, filter and back keywords, depending on which list is
 * visible.
 */
package com.solsavo.scm_camrosa.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.Savingtipsdataset;
import com.solsavo.scm_camrosa.fragments.Energy_Efficiency_Intro_Screen_Fragment;
import com.solsavo.scm_camrosa.fragments.Energyefficiency_Edutips_Fragment;
import com.solsavo.scm_camrosa.fragments.Energyefficiency_Program_Fragment;
import com.solsavo.scm_camrosa.fragments.Energyefficiency_Savingtips_Fragment;
import com.solsavo.scm_camrosa.fragments.Energyefficiency_rebates_Fragment;
import com.solsavo.scm_camrosa.fragments.PreLogin_EnergyEfficiency_details_Fragment;
import com.solsavo.scm_camrosa.fragments.PreLogin_EnergyEfficiency_tipsdetails_Fragment;
import com.solsavo.scm_camrosa.fragments.PreLogin_Energyefficiency_Program_Fragment;
import com.solsavo.scm_camrosa.fragments.PreLogin_Energyefficiency_Tips_Fragment;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Energy efficiency module. Energy_Efficiency_Intro_Screen_Fragment is the root; its tiles replace
 * li_fragmentlayout with the program, rebate, educational tip and saving tip lists or the annual
 * goal, each on the back stack. A list row opens the program or tip detail fragment, which reads
 * the static list of its pre-login list fragment, so the chosen list is handed over there first.
 */
public class EnergyEfficiency_Screen extends BaseActivity implements View.OnClickListener,
		Energyefficiency_Savingtips_Fragment.Energyefficiency_Savingtipsfragment_Listener,
		Energyefficiency_Program_Fragment.Energyefficiency_Program_Fragment_Listener,
		PreLogin_EnergyEfficiency_details_Fragment.PreLogin_EnergyEfficiency_details_Fragment_Listener {
	LinearLayout li_fragmentlayout;
	/**
	 * Obtained when the activity object is built. The tags passed to add and replace with it are
	 * the keys that the callbacks, onBackPressed and onActivityResult look up again.
	 */
	FragmentManager manager = getSupportFragmentManager();
	FragmentTransaction transaction;
	TextView tv_modulename, tv_editmode;
	ButtonAwesome tv_back, iv_microphone;
	SharedprefStorage sharedpref;
	String languageCode;
	GlobalAccess globalvariables;
	DBHelper DBNew = null;
	/**
	 * Ties the recognizer's reply in onActivityResult to the request made in promptSpeechInput.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_energyefficiency_screen);
		// If any of these lookups throws, the trace is printed and setup carries on with whatever
		// was already assigned.
		try {
			globalvariables = (GlobalAccess) getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(EnergyEfficiency_Screen.this);
			DBNew = DBHelper.getInstance(EnergyEfficiency_Screen.this);
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		iv_microphone = (ButtonAwesome) findViewById(R.id.iv_microphone);
		li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);
		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		tv_editmode = (TextView) findViewById(R.id.tv_editmode);
		tv_back = (ButtonAwesome) findViewById(R.id.tv_back);
		// The header title comes from the label table by key, in the language saved under
		// Constant.LANGUAGE_CODE; onBackPressed sets it again from the same key.
		tv_modulename.setText(DBNew.getLabelText("ML_ENERGY_EFFICIENCY_Navigation_EnergyEffeciency", languageCode));
		tv_editmode.setVisibility(View.GONE);

		if (Build.VERSION.SDK_INT >= 21) {
			Window w = getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
							| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
		}

		// The intro is added without a back-stack entry, so Back from it leaves the module.
		if (savedInstanceState == null) {
		transaction = manager.beginTransaction();
		// onBackPressed finds the intro under this tag to decide whether Back leaves the module.
		transaction.add(R.id.li_fragmentlayout, new Energy_Efficiency_Intro_Screen_Fragment(),
				"Energy_Efficiency_Intro_Screen_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
		}

		iv_microphone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				promptSpeechInput();
			}
		});
		View v = findViewById(android.R.id.content);
		globalvariables.findAlltexts((ViewGroup) v);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setComponent(this);
	}

	@Override
	public void onClick(View view) {
		if (view == tv_back) {
			onBackPressed();
		}
	}

	/**
	 * From the intro, Back leaves the module; otherwise the top back-stack entry is popped. The
	 * intro sets no header, so it gets the module name back when the last entry goes.
	 */
	@Override
	public void onBackPressed() {
		Constant.keyboardhide(EnergyEfficiency_Screen.this);
		Energy_Efficiency_Intro_Screen_Fragment intro_fragment = (Energy_Efficiency_Intro_Screen_Fragment) manager
				.findFragmentByTag("Energy_Efficiency_Intro_Screen_Fragment");
		if (intro_fragment != null && intro_fragment.isVisible()) {
			super.onBackPressed();
		} else {
			// A count of 1 means the pop below returns to the intro. For example, a program list
			// with a detail open has two entries: the first Back pops the detail and keeps the
			// title, and the second Back resets the title and pops the list.
			if (manager.getBackStackEntryCount() == 1) {
				tv_modulename.setText(DBNew.getLabelText("ML_ENERGY_EFFICIENCY_Navigation_EnergyEffeciency", languageCode));
			}
			manager.popBackStack();
		}
	}

	/**
	 * Opens one entry of a program or rebate list. statedvalue 1 hides the incentive row
	 * (programs), 2 shows it (rebates).
	 */
	private void openprogramdetail(ArrayList<Savingtipsdataset> list, int position, int statedvalue) {
		// The detail fragment gets only a position, so the list goes into this static field first.
		// It replaces whatever list a previous selection stored, and position has to index into
		// this one.
		PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata = list;
		transaction = manager.beginTransaction();
		Bundle args = new Bundle();
		args.putInt("position", position);
		args.putInt("statedvalue", statedvalue);
		PreLogin_EnergyEfficiency_details_Fragment details_fragment = new PreLogin_EnergyEfficiency_details_Fragment();
		details_fragment.setArguments(args);
		// replace takes the list out of the container and addToBackStack records that, so
		// popBackStack in onBackPressed brings the list back.
		transaction.replace(R.id.li_fragmentlayout, details_fragment, "PreLogin_EnergyEfficiency_details_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("PreLogin_EnergyEfficiency_details_Fragment");
		transaction.commit();
	}

	/**
	 * Opens one entry of a tip list. statedvalue 1 shows the incentive row (saving tips), 2 hides
	 * it (educational tips).
	 */
	private void opentipdetail(ArrayList<Savingtipsdataset> list, int position, int statedvalue) {
		// Same hand-over as in openprogramdetail, but into the tips fragment's static field, which
		// the tip detail fragment reads.
		PreLogin_Energyefficiency_Tips_Fragment.Arraysavingtipsdata = list;
		transaction = manager.beginTransaction();
		Bundle args = new Bundle();
		args.putInt("position", position);
		args.putInt("statedvalue", statedvalue);
		PreLogin_EnergyEfficiency_tipsdetails_Fragment tipsdetails_fragment = new PreLogin_EnergyEfficiency_tipsdetails_Fragment();
		tipsdetails_fragment.setArguments(args);
		// Back stack and tag work as in openprogramdetail, so one Back returns to the tip list.
		transaction.replace(R.id.li_fragmentlayout, tipsdetails_fragment, "PreLogin_EnergyEfficiency_tipsdetails_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("PreLogin_EnergyEfficiency_tipsdetails_Fragment");
		transaction.commit();
	}

	@Override
	public void onEnergyefficiencysavingtips_listview_selected(int position, int previoussavedtipssavedcount) {
		// Saving tips come from the static list of Energyefficiency_Savingtips_Fragment; the
		// saved-tips count is not used here.
		opentipdetail(Energyefficiency_Savingtips_Fragment.Arraysavingtipsdata, position, 1);
	}

	@Override
	public void onEnergyefficiencysavingtips_edutips_selected(int i) {
		// Educational tips, rebates and programs are each found under the tag their list was added
		// with, and that fragment's Arraysavingtipsdata is passed on.
		Energyefficiency_Edutips_Fragment edutips_fragment = (Energyefficiency_Edutips_Fragment) manager
				.findFragmentByTag("Energyefficiency_Edutips_Fragment");
		opentipdetail(edutips_fragment.Arraysavingtipsdata, i, 2);
	}

	@Override
	public void onEnergyefficiency_rebates_details_selected(int i) {
		Energyefficiency_rebates_Fragment rebates_fragment = (Energyefficiency_rebates_Fragment) manager
				.findFragmentByTag("Energyefficiency_rebates_Fragment");
		openprogramdetail(rebates_fragment.Arraysavingtipsdata, i, 2);
	}

	@Override
	public void onEnergyefficiency_program_details_selected(int position) {
		Energyefficiency_Program_Fragment program_fragment = (Energyefficiency_Program_Fragment) manager
				.findFragmentByTag("Energyefficiency_Program_Fragment");
		openprogramdetail(program_fragment.Arraysavingtipsdata, position, 1);
	}

	/**
	 * Register on a program: Connect Me opens with the program's category as the topic and its
	 * title as the subject.
	 */
	@Override
	public void on_Prelogin_Efficiency_Register_Clicked(String categoryname, String title, String description) {
		// Only the topic and subject are sent; the description argument is not passed to
		// ConnectMe_Screen.
		Intent connectme = new Intent(EnergyEfficiency_Screen.this, ConnectMe_Screen.class);
		connectme.putExtra("topic", categoryname);
		connectme.putExtra("Subject", title);
		startActivity(connectme);
	}

	private void promptSpeechInput() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// toLanguageTag exists from API 21; older devices get Locale.toString, for example en_US
		// instead of en-US.
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
		try {
			// Devices without a speech recognizer throw ActivityNotFoundException, which is shown
			// as a short toast.
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
		} catch (ActivityNotFoundException a) {
			Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQ_CODE_SPEECH_INPUT: {
				// A cancelled or empty recognition does nothing.
				if (resultCode == RESULT_OK && null != data) {
					ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					// Only the first match is used, lowercased, so "Search" and "FILTER" match the
					// keywords below.
					String resultlowercase = result.get(0).toLowerCase();
					// The saving tips list is checked on its own, because it only reacts to
					// "search".
					Energyefficiency_Savingtips_Fragment savingtips_fragment = (Energyefficiency_Savingtips_Fragment) manager
							.findFragmentByTag("Energyefficiency_Savingtips_Fragment");
					Energyefficiency_Program_Fragment list_fragment = null;
					// Each of these three tags is looked up in turn, and any visible fragment
					// among them becomes list_fragment; if several were visible, the one later in
					// this array would win.
					String[] listtags = {"Energyefficiency_Program_Fragment", "Energyefficiency_rebates_Fragment",
							"Energyefficiency_Edutips_Fragment"};
					for (int i = 0; i < listtags.length; i++) {
						Energyefficiency_Program_Fragment fragment = (Energyefficiency_Program_Fragment) manager
								.findFragmentByTag(listtags[i]);
						if (fragment != null && fragment.isVisible()) {
							list_fragment = fragment;
						}
					}
					// The first keyword found wins; anything else goes to commonspeech.
					if (savingtips_fragment != null && savingtips_fragment.isVisible()
							&& resultlowercase.contains("search")) {
						savingtips_fragment.searchlayout.setVisibility(View.VISIBLE);
					} else if (list_fragment != null && resultlowercase.contains("search")) {
						// For example, "search lighting" on the rebate list shows its search bar,
						// and "filter" there clicks iv_filter as if it were tapped.
						list_fragment.searchlayout.setVisibility(View.VISIBLE);
					} else if (list_fragment != null && resultlowercase.contains("filter")) {
						list_fragment.iv_filter.performClick();
					} else if (resultlowercase.contains("back")) {
						// This branch is reached only when no list branch matched, so "search
						// back" on a visible list opens its search bar instead of going back.
						onBackPressed();
					} else {
						// Any other phrase is handed to commonspeech, inherited from BaseActivity.
						commonspeech(resultlowercase);
					}
				}
				break;
			}
		}
	}
}
