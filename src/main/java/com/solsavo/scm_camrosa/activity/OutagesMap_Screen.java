/*
 * Hosts the outage fragments in one container and routes their listener callbacks. The map calls
 * outage_current_leftarrow_selected to open the list, taps on the map or in the list reach
 * openoutagedetail, and the list returns through onOutage_googlemap_fragment_selected, which
 * clears the back stack and builds a fresh map. The header tv_modulename is set at each move and
 * restored in onBackPressed, which reads the detail's fromMap argument to pick the right label.
 * Voice results from promptSpeechInput come back in onActivityResult and are matched against the
 * visible fragment's controls, otherwise they go to commonspeech.
 */
package com.solsavo.scm_camrosa.activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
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

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.fragments.PreLogin_Outage_ListDetail_Fragment;
import com.solsavo.scm_camrosa.fragments.Prelogin_Outage_googlemap_Fragment;
import com.solsavo.scm_camrosa.fragments.Prelogin_Outage_list_fragment;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Outages module after login: the outage map (current and planned tabs), the outage list and an
 * outage's detail, the same fragments the pre-login outage flow shows. The map is the root; the
 * list and the detail replace it on the back stack.
 */
public class OutagesMap_Screen extends BaseActivity implements View.OnClickListener,
		Prelogin_Outage_googlemap_Fragment.OutageCurrent_fragment_Listener,
		Prelogin_Outage_list_fragment.Prelogin_Outage_list_fragment_Listener {
	LinearLayout li_fragmentlayout;
	/**
	 * Support-library manager, assigned at construction; every transaction and tag lookup in this
	 * class goes through it.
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
	 * Result of the Play services check in onCreate, kept so the dialog's Update button can build
	 * the matching resolution PendingIntent.
	 */
	int status;
	/**
	 * Links startActivityForResult in promptSpeechInput to its case in onActivityResult.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_outagesmap_screen);
		try {
			globalvariables = (GlobalAccess) getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(OutagesMap_Screen.this);
			DBNew = DBHelper.getInstance(OutagesMap_Screen.this);
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		iv_microphone = (ButtonAwesome) findViewById(R.id.iv_microphone);
		li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);
		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		tv_editmode = (TextView) findViewById(R.id.tv_editmode);
		tv_back = (ButtonAwesome) findViewById(R.id.tv_back);
		// Labels are looked up in DBHelper by key and by the language code from preferences; the
		// Outage, Outage_List and Outage_Detail keys stand for map, list and detail throughout.
		tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage", languageCode));
		tv_editmode.setVisibility(View.GONE);

		if (Build.VERSION.SDK_INT >= 21) {
			Window w = getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
							| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
		}

		// The map needs Google Play services; as on the footprint screen, nothing is added
		// without them and the update dialog is offered when an update would help.
		status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		// The map is added only on a fresh start with services available. Any status other than
		// these two leaves the container empty. The update dialog is shown on every onCreate that
		// sees that status, recreations included.
		if (status == ConnectionResult.SUCCESS && savedInstanceState == null) {
			transaction = manager.beginTransaction();
			transaction.add(R.id.li_fragmentlayout, new Prelogin_Outage_googlemap_Fragment(), "Prelogin_Outage_googlemap_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();
		} else if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
			showplayservicesupdatedialog();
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

	/**
	 * Not cancelable, so a button must be chosen. The positive button, labelled Cancel, opens
	 * Dashboard_Screen; the negative one, labelled Update, sends the Play services resolution
	 * intent.
	 */
	private void showplayservicesupdatedialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Update Google Play services");
		alertDialogBuilder.setMessage("SCM won't run unless you update Google Play services.").setCancelable(false)
				.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent dashboard = new Intent(OutagesMap_Screen.this, Dashboard_Screen.class);
						startActivity(dashboard);
					}
				})
				.setNegativeButton("Update", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						try {
							// Built from the saved status with request code 0. If the intent was
							// cancelled, the exception is only printed.
							PendingIntent pendingIntent = GooglePlayServicesUtil.getErrorPendingIntent(status,
									OutagesMap_Screen.this, 0);
							pendingIntent.send();
						} catch (PendingIntent.CanceledException e) {
							e.printStackTrace();
						}
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	@Override
	public void onClick(View view) {
		if (view == tv_back) {
			onBackPressed();
		}
	}

	/**
	 * From the map Back leaves the module; from the list or a detail the top entry is popped and
	 * the header of the screen beneath is restored.
	 */
	@Override
	public void onBackPressed() {
		Constant.keyboardhide(OutagesMap_Screen.this);
		// Both lookups use the tags given when the fragments were added. A fragment replaced onto
		// the back stack can still be found by its tag, so isVisible decides which one is on
		// screen.
		Prelogin_Outage_googlemap_Fragment map_fragment = (Prelogin_Outage_googlemap_Fragment) manager
				.findFragmentByTag("Prelogin_Outage_googlemap_Fragment");
		PreLogin_Outage_ListDetail_Fragment detail_fragment = (PreLogin_Outage_ListDetail_Fragment) manager
				.findFragmentByTag("PreLogin_Outage_ListDetail_Fragment");
		if (map_fragment != null && map_fragment.isVisible()) {
			finish();
		} else if (detail_fragment != null && detail_fragment.isVisible()) {
			// fromMap, set in openoutagedetail, tells whether the map or the list lies beneath, so
			// the header gets the matching label; a missing value counts as the list.
			if (detail_fragment.getArguments().getBoolean("fromMap", false)) {
				tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage", languageCode));
			} else {
				tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage_List", languageCode));
			}
			manager.popBackStack();
		} else {
			// The remaining case is the list, which sits above the map, so the map label is
			// restored.
			tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage", languageCode));
			manager.popBackStack();
		}
	}

	/*** open the outage list for the selected tab ***/
	@Override
	public void outage_current_leftarrow_selected(int position, String tabselected) {
		tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage_List", languageCode));
		transaction = manager.beginTransaction();
		Bundle args = new Bundle();
		// The list receives only the tab the map was showing, under "tabselected"; position is not
		// passed on.
		args.putString("tabselected", tabselected);
		Prelogin_Outage_list_fragment outage_list_fragment = new Prelogin_Outage_list_fragment();
		outage_list_fragment.setArguments(args);
		// replace takes the map out of the container, but the transaction is on the back stack, so
		// a pop brings the map back.
		transaction.replace(R.id.li_fragmentlayout, outage_list_fragment, "Prelogin_Outage_list_fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.addToBackStack("Prelogin_Outage_list_fragment");
		transaction.commit();
	}

	/*** open the outage detail for an outage tapped on the map ***/
	@Override
	public void onOutage_list_detail_fromMap_selected(int position, String tabselected) {
		// Both detail callbacks share openoutagedetail and differ only in fromMap, which
		// onBackPressed reads later.
		openoutagedetail(position, tabselected, true);
	}

	/*** open the outage detail for an outage tapped in the list ***/
	@Override
	public void onPaybill_outage_current_detail_reportinfo_selected(int position, String tabselected) {
		openoutagedetail(position, tabselected, false);
	}

	/**
	 * The detail is pushed on top of whatever is shown. For example, map, then list, then detail
	 * leaves two entries, and two presses of Back return to the map.
	 */
	private void openoutagedetail(int position, String tabselected, boolean fromMap) {
		tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage_Detail", languageCode));
		transaction = manager.beginTransaction();
		Bundle args = new Bundle();
		args.putInt("position", position);
		args.putString("tabselected", tabselected);
		// Stored with the fragment's arguments, so it is still available when Back is pressed.
		args.putBoolean("fromMap", fromMap);
		PreLogin_Outage_ListDetail_Fragment outage_detail_fragment = new PreLogin_Outage_ListDetail_Fragment();
		outage_detail_fragment.setArguments(args);
		transaction.replace(R.id.li_fragmentlayout, outage_detail_fragment, "PreLogin_Outage_ListDetail_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("PreLogin_Outage_ListDetail_Fragment");
		transaction.commit();
	}

	/*** back from the list to the map, on the list's tab ***/
	@Override
	public void onOutage_googlemap_fragment_selected(String tabselected) {
		tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage", languageCode));
		// The map keeps its tag, so Back from it leaves the module as from the first map.
		manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		// After the inclusive pop of all entries, this map is committed without addToBackStack and
		// becomes the root again; the list it came from cannot be reached by Back.
		transaction = manager.beginTransaction();
		Bundle args = new Bundle();
		args.putString("TABSELECTED", tabselected);
		Prelogin_Outage_googlemap_Fragment map_fragment = new Prelogin_Outage_googlemap_Fragment();
		map_fragment.setArguments(args);
		transaction.replace(R.id.li_fragmentlayout, map_fragment, "Prelogin_Outage_googlemap_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
	}

	private void promptSpeechInput() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// Recognition uses the device's default locale, given as a language tag such as en-US on
		// Lollipop and later, and in Locale.toString form such as en_US before that.
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
		try {
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
		} catch (ActivityNotFoundException a) {
			// When no app handles the recognition intent, only a short toast is shown.
			Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQ_CODE_SPEECH_INPUT: {
				// A cancelled result or missing data does nothing.
				if (resultCode == RESULT_OK && null != data) {
					ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					// Only the first alternative is matched, lower-cased so that case is ignored.
					String resultlowercase = result.get(0).toLowerCase();
					Prelogin_Outage_googlemap_Fragment map_fragment = (Prelogin_Outage_googlemap_Fragment) manager
							.findFragmentByTag("Prelogin_Outage_googlemap_Fragment");
					Prelogin_Outage_list_fragment list_fragment = (Prelogin_Outage_list_fragment) manager
							.findFragmentByTag("Prelogin_Outage_list_fragment");
					// Same keywords as the pre-login outage screens; the first one found wins.
					if (map_fragment != null && map_fragment.isVisible()) {
						// Because contains is used and order decides, "refresh the list" holds
						// both refresh and list but clicks only iv_refresh. "search" shows the
						// search view rather than clicking anything.
						if (resultlowercase.contains("current")) {
							map_fragment.li_current_outages.performClick();
						} else if (resultlowercase.contains("planned")) {
							map_fragment.li_plannd_outages.performClick();
						} else if (resultlowercase.contains("map type")) {
							map_fragment.iv_map_type.performClick();
						} else if (resultlowercase.contains("refresh")) {
							map_fragment.iv_refresh.performClick();
						} else if (resultlowercase.contains("list")) {
							map_fragment.iv_listview.performClick();
						} else if (resultlowercase.contains("search")) {
							map_fragment.ll_searchview.setVisibility(View.VISIBLE);
						} else if (resultlowercase.contains("back")) {
							onBackPressed();
						} else {
							commonspeech(resultlowercase);
						}
					} else if (list_fragment != null && list_fragment.isVisible()) {
						if (resultlowercase.contains("current")) {
							list_fragment.li_current_outage.performClick();
						} else if (resultlowercase.contains("planned")) {
							list_fragment.li_planned_outage.performClick();
						} else if (resultlowercase.contains("map")) {
							list_fragment.iv_listview.performClick();
						} else if (resultlowercase.contains("search")) {
							list_fragment.ll_searchview.setVisibility(View.VISIBLE);
						} else if (resultlowercase.contains("back")) {
							onBackPressed();
						} else {
							commonspeech(resultlowercase);
						}
					} else if (resultlowercase.contains("back")) {
						onBackPressed();
					} else {
						commonspeech(resultlowercase);
					}
				}
				break;
			}
		}
	}
}
