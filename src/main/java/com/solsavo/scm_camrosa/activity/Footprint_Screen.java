/*
 * Hosts a green-footprint map screen whose content is swapped between fragments inside one
 * container. onCreate checks Google Play services once: on success it adds the map fragment,
 * unless one with the same tag already exists; if an update is required it shows a dialog that
 * cannot be cancelled, and onResume shows it again when it has closed. Fragment listener callbacks
 * hide the map fragment and stack a dropdown-details or list-detail fragment on the back stack, or
 * remove the dropdown fragment and show the map again. The status, the last update dialog, the
 * fragment manager and one reused transaction field are shared across these methods. The back
 * button, hardware Back and spoken commands all end in the same navigation logic.
 */
package com.solsavo.scm_camrosa.activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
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
import com.solsavo.scm_camrosa.dataset.Dropdowntopic_dataset;
import com.solsavo.scm_camrosa.dataset.Footprintdataset;
import com.solsavo.scm_camrosa.fragments.Footprint_dropdown_details_Fragment;
import com.solsavo.scm_camrosa.fragments.Footprint_googlemap_Fragment;
import com.solsavo.scm_camrosa.fragments.Footprint_listdetail_googlemap_Fragment;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.Locale;

public class Footprint_Screen extends BaseActivity implements View.OnClickListener, Footprint_googlemap_Fragment.Footprint_fragment_Listener,
		Footprint_dropdown_details_Fragment.Footprint_dropdown_detail_fragment_Listener {
	LinearLayout li_fragmentlayout;
	/**
	 * Overwritten by each callback that begins a new transaction, so it only ever refers to the
	 * most recent one.
	 */
	FragmentTransaction transaction;
	ButtonAwesome tv_back, iv_microphone;
	TextView tv_editmode, tv_modulename;
	SharedprefStorage sharedpref;
	String languageCode;
	DBHelper DBNew;
	/**
	 * Set only in onCreate; onResume and both Update buttons read this stored value and never
	 * query the services again.
	 */
	int status;
	/**
	 * Holds the last update dialog shown, so onResume can tell whether one is already on screen
	 * and not stack a second.
	 */
	AlertDialog updateDialog;
	GlobalAccess globalvariables;
	/**
	 * Obtained when the activity object is built and used for every tag lookup and transaction
	 * below, while the back-stack checks call getSupportFragmentManager directly.
	 */
	FragmentManager manager = getSupportFragmentManager();
	/**
	 * Matched in onActivityResult to pick out the speech-recognition result from other results.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, so these two calls cannot swap
		// order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		
		setContentView(R.layout.activity_footprint_screen);
		// A failure here is only printed and onCreate carries on, so the fields set in this block
		// may stay null for the code that follows.
		try{
			globalvariables = (GlobalAccess) getApplicationContext();
		
			DBNew = DBHelper.getInstance(this);
			sharedpref = SharedprefStorage.getInstance(this);
	    	languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			tv_modulename = (TextView)findViewById(R.id.tv_modulename);
			tv_editmode = (TextView)findViewById(R.id.tv_editmode);
			tv_back =(ButtonAwesome) findViewById(R.id.tv_back);
			li_fragmentlayout=(LinearLayout)findViewById(R.id.li_fragmentlayout);
			// The title is looked up in the database by label key and the stored language code.
			tv_modulename.setText(DBNew.getLabelText("ML_GREEN_FOOT_PRINT_Navigation_GreenFootprint",languageCode));
			tv_editmode.setVisibility(View.GONE);
			iv_microphone = (ButtonAwesome) findViewById(R.id.iv_microphone);
			// setFlags(flags, mask) writes every bit in the mask from flags, so system-bar
			// backgrounds are turned on and translucent status is turned off, letting the colour
			// set next show.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window w = getWindow();
				w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
						WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
								| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				w.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
			}
			
		}
		
		catch (Resources.NotFoundException e) {
			e.printStackTrace();

		}
		
		try{
			iv_microphone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					promptSpeechInput();
				}
			});

		// Any result other than SUCCESS or SERVICE_VERSION_UPDATE_REQUIRED adds no fragment and
		// shows no dialog.
		status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (status == ConnectionResult.SUCCESS) {
			
			tv_modulename.setText(DBNew.getLabelText("ML_GREEN_FOOT_PRINT_Navigation_GreenFootprint",languageCode));
			tv_editmode.setVisibility(View.GONE);
			
			// Skipping the add when the tag is already registered keeps a second map fragment out
			// of the container, for example when the activity is recreated with its fragments
			// restored.
			if (manager.findFragmentByTag("Footprint_googlemap_Fragment") == null) {
			transaction = manager.beginTransaction();
			transaction.add(R.id.li_fragmentlayout, new Footprint_googlemap_Fragment(), "Footprint_googlemap_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();
			}
		} else {

			if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
				alertDialogBuilder.setTitle("Update Google Play services");
				// The button labelled Cancel starts the dashboard screen and does not finish this
				// activity; the dialog cannot be dismissed any other way.
				alertDialogBuilder.setMessage("SCM won't run unless you update Google Play services.").setCancelable(false)
						.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								Intent OutagesMap_Screen = new Intent(Footprint_Screen.this, Dashboard_Screen.class);
								startActivity(OutagesMap_Screen);

							}
						})

						.setNegativeButton("Update", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								try {
									// Builds the Play services resolution intent for the stored
									// status with request code 0; if the intent has been
									// cancelled, send throws and the error is only printed.
									PendingIntent pendingIntent = GooglePlayServicesUtil.getErrorPendingIntent(status,
											Footprint_Screen.this, 0);

									pendingIntent.send();
								} catch (PendingIntent.CanceledException e) {
									e.printStackTrace();
								}
							}
						});

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
				// Remembered so onResume does not open a second dialog while this one is showing.
				updateDialog = alertDialog;

			}
		}
		// The root content view is passed as a ViewGroup; because commit only schedules the
		// transaction, views from the map fragment added above are normally not in it yet.
		View v = findViewById(android.R.id.content);
		globalvariables.findAlltexts((ViewGroup)v);
		
		

		}
		catch (Exception e) {
		
			e.printStackTrace();
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		setComponent(this);
		// Shown on resume while the status from onCreate is update-required and the update dialog
		// is not already showing. The status is not read again here.
		if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED && (updateDialog == null || !updateDialog.isShowing())) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle("Update Google Play services");
			alertDialogBuilder.setMessage("SCM won't run unless you update Google Play services.").setCancelable(false)
					.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							// Same dialog and button actions as in onCreate.
							Intent Footprint_Screen = new Intent(Footprint_Screen.this, Dashboard_Screen.class);
							startActivity(Footprint_Screen);

						}
					})

					.setNegativeButton("Update", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							try {
								PendingIntent pendingIntent = GooglePlayServicesUtil.getErrorPendingIntent(status,
										Footprint_Screen.this, 0);

								pendingIntent.send();
							} catch (PendingIntent.CanceledException e) {
								e.printStackTrace();
							}
						}
					});

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
			updateDialog = alertDialog;

		}
	}
	/**
	 * When the map fragment is visible, Back first leaves list view by flipping back to the map
	 * and finishes from the map itself. Otherwise a detail fragment, if any, is on top, and popping
	 * its back-stack entry also undoes the hide of the map fragment; with nothing to pop, Back finishes.
	 */
	@Override
	public void onBackPressed() {
		
		// Prints the current back-stack depth to standard output on each Back press.
		System.out.println("back fragment count :"+getSupportFragmentManager().getBackStackEntryCount());
		
		Footprint_googlemap_Fragment Footprint_googlemap_Fragment = (Footprint_googlemap_Fragment) manager
				.findFragmentByTag("Footprint_googlemap_Fragment");
		// isVisible is false while a detail fragment has hidden the map, so that case falls
		// through to the back-stack branch.
		if(Footprint_googlemap_Fragment != null && Footprint_googlemap_Fragment.isVisible()){
			// The flag and the flipper are kept in step: when list view is on, the flag is cleared
			// and the flipper steps back one child to the map.
			if (Footprint_googlemap_Fragment.Islistview) 
			{
				Footprint_googlemap_Fragment.Islistview = false;
				Footprint_googlemap_Fragment.footprint_flipper.showPrevious();
			}	
			else
				finish();
		}
		else{
			// The global detail flag is cleared whenever Back leaves, or finishes from, a screen
			// other than the visible map.
			GlobalAccess.footprintDetailFlag = false;
			if (getSupportFragmentManager().getBackStackEntryCount() > 0)
				getSupportFragmentManager().popBackStack();
			else
				finish();
		}
	}
	@Override
	public void onClick(View view) {
		// Mirrors onBackPressed step for step, so any change to back navigation has to be made in
		// both places.
		if (view == tv_back) {
			Footprint_googlemap_Fragment Footprint_googlemap_Fragment = (Footprint_googlemap_Fragment) manager
					.findFragmentByTag("Footprint_googlemap_Fragment");
			if(Footprint_googlemap_Fragment != null && Footprint_googlemap_Fragment.isVisible()){
				if (Footprint_googlemap_Fragment.Islistview) 
				{
					Footprint_googlemap_Fragment.Islistview = false;
					Footprint_googlemap_Fragment.footprint_flipper.showPrevious();
				}	
				else
					finish();
		}
		else{
			GlobalAccess.footprintDetailFlag = false;
			if (getSupportFragmentManager().getBackStackEntryCount() > 0)
				getSupportFragmentManager().popBackStack();
			else
				finish();
		}
		}

	}
	/**
	 * Hides rather than removes the map fragment, so its state is kept, and adds the details
	 * fragment on top; the back-stack entry lets a pop remove the details fragment and undo the
	 * hide.
	 */
	@Override
	public void onfootprint_footprint_dropdown_detail_selected(
			ArrayList<Dropdowntopic_dataset> arrayNameList, ArrayList<String> selectedNameArrayList) {
		
		transaction = manager.beginTransaction();
		Footprint_googlemap_Fragment Footprint_googlemap_Fragment = (Footprint_googlemap_Fragment) manager
				.findFragmentByTag("Footprint_googlemap_Fragment");
		Footprint_dropdown_details_Fragment footprint_dropdown_details_Fragment = new Footprint_dropdown_details_Fragment();
		Bundle args = new Bundle();
		// The details fragment receives the full name list and the current selection under these
		// argument keys.
		args.putParcelableArrayList("arrayListName", arrayNameList);
		args.putStringArrayList("selectedNameArrayList",selectedNameArrayList);
		footprint_dropdown_details_Fragment.setArguments(args);
		transaction.hide(Footprint_googlemap_Fragment);
		transaction.add(R.id.li_fragmentlayout, footprint_dropdown_details_Fragment, "Footprint_dropdown_details_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Footprint_dropdown_details_Fragment");
		transaction.commit();
	}
	/**
	 * Passes the chosen items to the map fragment, then removes the details fragment and shows the
	 * map. This transaction is not added to the back stack, so the earlier entry from the dropdown
	 * transaction is still on it.
	 */
	@Override
	public void onlistview_selected(ArrayList<Dropdowntopic_dataset> selectedarrayName) {
		transaction = manager.beginTransaction();
		Footprint_googlemap_Fragment Footprint_googlemap_Fragment = (Footprint_googlemap_Fragment) manager
				.findFragmentByTag("Footprint_googlemap_Fragment");
		Bundle args = new Bundle();
		args.putParcelableArrayList("selectedarrayListName", selectedarrayName);
		// The map fragment receives its arguments through setUIArguments, since arguments cannot
		// be set on a fragment that is already added.
		Footprint_googlemap_Fragment.setUIArguments(args);
		Footprint_dropdown_details_Fragment footprint_dropdown_details_Fragment = (Footprint_dropdown_details_Fragment) manager
				.findFragmentByTag("Footprint_dropdown_details_Fragment");
		transaction.remove(footprint_dropdown_details_Fragment);

		transaction.show(Footprint_googlemap_Fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
	}
	@Override
	public void onFootprint_listview_selected(Footprintdataset footprintdataset,int position) {
		transaction = manager.beginTransaction();
		Footprint_googlemap_Fragment Footprint_googlemap_Fragment = (Footprint_googlemap_Fragment) manager
				.findFragmentByTag("Footprint_googlemap_Fragment");
		// The list-detail fragment gets only the row position and is added without a tag, so tag
		// lookups cannot find it; it is reached only through its back-stack entry.
		Footprint_listdetail_googlemap_Fragment Footprint_listdetail_googlemap_Fragment = new Footprint_listdetail_googlemap_Fragment(); 
			Bundle args = new Bundle();
			args.putInt("position", position);
			Footprint_listdetail_googlemap_Fragment.setArguments(args);
		transaction.hide(Footprint_googlemap_Fragment);
		transaction.add(R.id.li_fragmentlayout,Footprint_listdetail_googlemap_Fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Footprint_listdetail_googlemap_fragment");
	
		transaction.commit();
	}
	private void promptSpeechInput() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// From Lollipop the locale is given as a language tag such as en-US; earlier releases
		// receive Locale.toString, which gives en_US.
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
		// With no speech recognizer installed, startActivityForResult throws
		// ActivityNotFoundException and a short toast is shown.
		try {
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
			if (resultCode == RESULT_OK && null != data) {

				ArrayList<String> result = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				// Only the first recognition result is used, lower-cased so keyword checks ignore
				// case.
				String resultlowercase = result.get(0).toLowerCase();
				Footprint_googlemap_Fragment Footprint_googlemap_Fragment = (Footprint_googlemap_Fragment) manager
						.findFragmentByTag("Footprint_googlemap_Fragment");
				// Keywords are checked in order and the first match wins, and each mode checks a
				// different set: in list view, "show list" matches none of its words and goes to
				// commonspeech, while on the map "show list" clicks the list-view button. "search
				// back" opens search rather than going back.
				if(Footprint_googlemap_Fragment != null && Footprint_googlemap_Fragment.isVisible()){
				if (Footprint_googlemap_Fragment.Islistview) {
					
					if (resultlowercase.contains("map type")) {
						Footprint_googlemap_Fragment.iv_map_type.performClick();
					} else if (resultlowercase.contains("search")) {
						Footprint_googlemap_Fragment.ll_search.setVisibility(View.VISIBLE);
					}else if (resultlowercase.contains("back")) {
						onBackPressed();
					}else {
						commonspeech(resultlowercase);
					}
				} else {
					
					if (resultlowercase.contains("refresh")) {
						Footprint_googlemap_Fragment.iv_refresh.performClick();
					} else if (resultlowercase.contains("list")) {
						Footprint_googlemap_Fragment.iv_listview.performClick();
					}else if (resultlowercase.contains("search")) {
						Footprint_googlemap_Fragment.ll_search.setVisibility(View.VISIBLE);
					}else if (resultlowercase.contains("back")) {
						onBackPressed();
					}else {
						commonspeech(resultlowercase);
					}
				}
			}else{
				// With a detail fragment on top only "back" is handled here; everything else goes
				// to commonspeech.
				if (resultlowercase.contains("back")) {
					onBackPressed();
				}else {
					commonspeech(resultlowercase);
				}
			}
			}
			break;
		}
		}
	}

}
