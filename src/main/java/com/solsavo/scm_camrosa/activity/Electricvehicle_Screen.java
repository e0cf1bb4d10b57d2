/*
 * Hosts the electric vehicle screens in one activity whose li_fragmentlayout holds either the list
 * or one detail fragment. Both list callbacks go through opendetail, which differs only in the
 * "type" argument it passes. Back from the hardware key, from tv_back through onClick, or from a
 * spoken "back" all run onBackPressed. That method closes the activity only while the list is
 * visible and otherwise pops the detail. The microphone button starts the speech recognizer, and
 * onActivityResult reads its first match.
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
import com.solsavo.scm_camrosa.fragments.ElectricVehicle_detail_Fragment;
import com.solsavo.scm_camrosa.fragments.ElectricVehicle_list_Fragment;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Electric vehicle module. ElectricVehicle_list_Fragment shows the electric vehicle and charging
 * station cards; a tap on either comes back here through ElectricVehicle_Fragment_Listener and
 * opens ElectricVehicle_detail_Fragment for it on the back stack.
 */
public class Electricvehicle_Screen extends BaseActivity implements View.OnClickListener,
		ElectricVehicle_list_Fragment.ElectricVehicle_Fragment_Listener {
	LinearLayout li_fragmentlayout;
	/**
	 * Fetched when the activity object is built; every transaction and tag lookup below uses it.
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
		setContentView(R.layout.activity_electricvehicle_screen);
		// If any of these lookups throws, the trace is printed and setup carries on with whatever
		// was already assigned.
		try {
			globalvariables = (GlobalAccess) getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(Electricvehicle_Screen.this);
			DBNew = DBHelper.getInstance(Electricvehicle_Screen.this);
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
		// Constant.LANGUAGE_CODE.
		tv_modulename.setText(DBNew.getLabelText("ML_DASHBOARD_Lbl_ElectricVehicle", languageCode));
		tv_editmode.setVisibility(View.GONE);

		if (Build.VERSION.SDK_INT >= 21) {
			Window w = getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
							| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
		}

		// Only on a fresh start: after a recreation the fragment manager restores the list and any
		// open detail by itself, and adding again would put a second list in the container.
		if (savedInstanceState == null) {
		transaction = manager.beginTransaction();
		// Added without a back-stack entry and under the tag that onBackPressed looks up.
		transaction.add(R.id.li_fragmentlayout, new ElectricVehicle_list_Fragment(), "ElectricVehicle_list_Fragment");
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

	@Override
	public void onBackPressed() {
		// With the list showing, the default Back closes the activity; with a detail on top,
		// popping its entry brings the list back.
		ElectricVehicle_list_Fragment list_fragment = (ElectricVehicle_list_Fragment) manager
				.findFragmentByTag("ElectricVehicle_list_Fragment");
		if (list_fragment != null && list_fragment.isVisible()) {
			super.onBackPressed();
		} else {
			manager.popBackStack();
		}
	}

	/**
	 * The account's electric vehicles.
	 */
	@Override
	public void goTo_ElectricVicle() {
		opendetail("vehicle");
	}

	/**
	 * The charging stations near the device, searchable by city or zip code.
	 */
	@Override
	public void goTo_ChargingStation() {
		opendetail("chargingstation");
	}

	/**
	 * The two callers send "vehicle" or "chargingstation" as the "type" argument; one detail
	 * fragment class serves both.
	 */
	private void opendetail(String type) {
		transaction = manager.beginTransaction();
		Bundle args = new Bundle();
		args.putString("type", type);
		ElectricVehicle_detail_Fragment detail_fragment = new ElectricVehicle_detail_Fragment();
		detail_fragment.setArguments(args);
		// replace takes the list out of the container and addToBackStack records that, so
		// popBackStack in onBackPressed puts the list back.
		transaction.replace(R.id.li_fragmentlayout, detail_fragment, "ElectricVehicle_detail_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("ElectricVehicle_detail_Fragment");
		transaction.commit();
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
					// Only the first match is used, lowercased, so "Go Back" contains "back".
					String resultlowercase = result.get(0).toLowerCase();
					if (resultlowercase.contains("back")) {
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
