/*
 * Hosts one of several settings screens in a single fragment container, picked by the "settingtab"
 * extra passed in onCreate. The pay-location list, map and report-info fragments call back into
 * this activity to swap the container's content, and every later swap is added to the back stack.
 * onBackPressed and the tv_back branch of onClick share one priority order to decide between
 * popping a fragment, stepping back in the help web view and finishing. A microphone button
 * launches speech recognition, and onActivityResult maps the first recognized phrase to a click or
 * action in whichever fragment is visible.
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
import android.view.View.OnClickListener;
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
import com.solsavo.scm_camrosa.dataset.PayLocation_dataset;
import com.solsavo.scm_camrosa.fragments.MyAccount_Properties_details_Fragment;
import com.solsavo.scm_camrosa.fragments.SideDrawer_Change_Theme_Fragment;
import com.solsavo.scm_camrosa.fragments.SideDrawer_Changepassword_Fragment;
import com.solsavo.scm_camrosa.fragments.SideDrawer_PaylocationGoogleMap_Fragment;
import com.solsavo.scm_camrosa.fragments.SideDrawer_PaylocationList_Fragment;
import com.solsavo.scm_camrosa.fragments.SideDrawer_PaymentLocation_reportinfo_googlemapFragment;
import com.solsavo.scm_camrosa.fragments.SideDrawer_Settings_Help_Fragment;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Acts as the listener for the pay-location map, pay-location list and property-details fragments,
 * so those fragments drive navigation through these callbacks.
 */
public class Settings_Drawer_Activity extends BaseActivity implements OnClickListener,SideDrawer_PaylocationGoogleMap_Fragment.Settings_paylocationfragment_Listener,SideDrawer_PaylocationList_Fragment.Settings_paylocationlistfragment_Listener,MyAccount_Properties_details_Fragment.Properties_detail_fragment_Listener{
	TextView tv_modulename;
	LinearLayout li_fragmentlayout;
	GlobalAccess globalvariables;
	FragmentTransaction transaction;
	/**
	 * Obtained in a field initializer, before onCreate runs, and reused for every transaction and
	 * tag lookup in this activity.
	 */
	FragmentManager manager = getSupportFragmentManager();
	 ButtonAwesome tv_back;
	 ButtonAwesome iv_microphone;
		SharedprefStorage sharedpref;
	 DBHelper DBNew = null;
	 /**
	  * Static and public, so it is shared with other classes; onCreate resets it to a new empty
	  * list each time this activity is created.
	  */
	 public static ArrayList<PayLocation_dataset> paylocationarray;
	 String languageCode;

	    /**
	     * Request code passed to startActivityForResult in promptSpeechInput and matched again in
	     * onActivityResult to recognize the speech result.
	     */
	    private final int REQ_CODE_SPEECH_INPUT = 100;

	    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before setContentView, because window features cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_drawer_settings);
		
		tv_back = (ButtonAwesome)findViewById(R.id.tv_back);
		tv_modulename=(TextView)findViewById(R.id.tv_modulename);
		iv_microphone = (ButtonAwesome) findViewById(R.id.iv_microphone);

		globalvariables = (GlobalAccess) getApplicationContext();

		sharedpref = SharedprefStorage.getInstance(this);
		DBNew = DBHelper.getInstance(this);
		
		// The stored language code is passed to every getLabelText call below, so the header title
		// follows the user's chosen language.
		languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		paylocationarray=new ArrayList<PayLocation_dataset>();

		//status color change
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			Window w = getWindow();
			// setFlags(flags, mask) changes only the bits in the mask: it sets
			// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and clears FLAG_TRANSLUCENT_STATUS, which is in
			// the mask but not in the flags. The status bar color set on the next line is drawn
			// only while the window draws its system bar backgrounds.
			w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			w.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
		}

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Bundle.getInt returns 0 when the key is missing, so no branch below matches and an
			// empty transaction is committed.
			int selectedvalue = extras.getInt("settingtab");
			System.out.println("idvalue :"+selectedvalue);
			transaction = manager.beginTransaction();
			// Tabs 1 to 5 each set the header label and put a fragment into the container under a
			// fixed tag. onBackPressed, onClick and onActivityResult look fragments up by these
			// exact tags, so a renamed tag must be changed there as well. None of these
			// transactions is added to the back stack, so the first fragment is the root of the
			// screen.
			if(selectedvalue==1){

				tv_modulename.setText(DBNew.getLabelText("ML_SideMenu_Change_Theme",languageCode));

				SideDrawer_Change_Theme_Fragment changetheme_fragement = new SideDrawer_Change_Theme_Fragment();
				transaction.replace(R.id.li_fragmentlayout, changetheme_fragement, "changetheme_fragement");
			}else if(selectedvalue==2){
				tv_modulename.setText(DBNew.getLabelText("ML_SideMenu_Change_Password",languageCode));

				SideDrawer_Changepassword_Fragment changepassword_fragement = new SideDrawer_Changepassword_Fragment();
				transaction.replace(R.id.li_fragmentlayout, changepassword_fragement, "changepassword_fragement");
			}else if(selectedvalue==3){
				tv_modulename.setText(DBNew.getLabelText("ML_SideMenu_PayLocation",languageCode));

				SideDrawer_PaylocationList_Fragment paylocation_list_fragement = new SideDrawer_PaylocationList_Fragment();
				transaction.replace(R.id.li_fragmentlayout, paylocation_list_fragement, "SideDrawer_PaylocationList_Fragment");
			}else if(selectedvalue==4){
				tv_modulename.setText(DBNew.getLabelText("ML_Login_Lbl_Faq",languageCode));

				SideDrawer_Settings_Help_Fragment help_fragement = new SideDrawer_Settings_Help_Fragment();
				transaction.replace(R.id.li_fragmentlayout, help_fragement, "help_fragement");
			}else if(selectedvalue==5){

				tv_modulename.setText(DBNew.getLabelText("ML_SideMenu_Property_Address",languageCode));

				MyAccount_Properties_details_Fragment property_detail_fragement=new MyAccount_Properties_details_Fragment();
				Bundle bundle=new Bundle();
				// The "from" argument set to "setting_property" is handed to the property-details
				// fragment through its arguments bundle.
				bundle.putString("from","setting_property");
				property_detail_fragement.setArguments(bundle);

				transaction.replace(R.id.li_fragmentlayout, property_detail_fragement, "property_detail_fragement");
			}else if(selectedvalue==6){

				// Tab 6 shows no fragment here; it opens Myaccount_Screen with "Setting_Fragment"
				// set to 1 and finishes this activity.
				Intent i = new Intent(Settings_Drawer_Activity.this, Myaccount_Screen.class);
				i.putExtra("Setting_Fragment",1);
				startActivity(i);
				finish();
			}
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();
		}

		iv_microphone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				promptSpeechInput();
			}
		});

		View v = findViewById(android.R.id.content);
		// Runs over the activity's root content view. commit() only schedules the transaction, so
		// views of the fragment committed just above are normally not attached yet at this point.
		globalvariables.findAlltexts((ViewGroup)v);
	}
	
	@Override
    protected void onResume()
    {
        super.onResume();
        setComponent(this);
     }
	
	@Override
	public void onBackPressed() {
		// Hides the keyboard first, so a field that still has focus in the current fragment does
		// not leave the keyboard open after navigating away.
		Constant.keyboardhide(Settings_Drawer_Activity.this);

		SideDrawer_Settings_Help_Fragment fragment_help = (SideDrawer_Settings_Help_Fragment) getSupportFragmentManager()
				.findFragmentByTag("help_fragement");
		SideDrawer_PaylocationList_Fragment fragment_Settings_PaylocationList = (SideDrawer_PaylocationList_Fragment)getSupportFragmentManager()
				.findFragmentByTag("SideDrawer_PaylocationList_Fragment");
		SideDrawer_PaylocationGoogleMap_Fragment fragment_Setting_PaylocationGoogleMap = (SideDrawer_PaylocationGoogleMap_Fragment)getSupportFragmentManager()
				.findFragmentByTag("SideDrawer_PaylocationGoogleMap_Fragment");
		SideDrawer_PaymentLocation_reportinfo_googlemapFragment paymentLocation_reportinfo_googlemapFragment=(SideDrawer_PaymentLocation_reportinfo_googlemapFragment)getSupportFragmentManager()
				.findFragmentByTag("SideDrawer_PaymentLocation_reportinfo_googlemapFragment");

		// Order matters: the list fragment finishes the activity even when it was added to the
		// back stack, the map and report-info fragments pop one entry, and the help fragment first
		// uses up its web view history. For example, with a help page two links deep, the first
		// two presses call goBack and the third finishes.
		if (fragment_Settings_PaylocationList != null
				&& fragment_Settings_PaylocationList.isVisible()) {
			finish();
		} else if (fragment_Setting_PaylocationGoogleMap != null
				&& fragment_Setting_PaylocationGoogleMap.isVisible()) {
			getSupportFragmentManager().popBackStack();
		}else if(paymentLocation_reportinfo_googlemapFragment != null
				&& paymentLocation_reportinfo_googlemapFragment.isVisible()){
			getSupportFragmentManager().popBackStack();
		}else if (fragment_help != null && fragment_help.isVisible()) {
			// getCurrentIndex is 0 on the first page loaded, so any value above 0 means goBack has
			// a page to return to.
			if (SideDrawer_Settings_Help_Fragment.viewhelpwebview.copyBackForwardList()
					.getCurrentIndex() > 0) {
				SideDrawer_Settings_Help_Fragment.viewhelpwebview.goBack();
			} else {
				finish();
			}
		}  else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Repeats the onBackPressed decision chain, so the header back button and the system back
		// key behave the same way.
		if(v==tv_back){
			Constant.keyboardhide(Settings_Drawer_Activity.this);

			SideDrawer_Settings_Help_Fragment fragment_help = (SideDrawer_Settings_Help_Fragment) getSupportFragmentManager().findFragmentByTag("help_fragement");
			SideDrawer_PaylocationList_Fragment fragment_Settings_PaylocationList = (SideDrawer_PaylocationList_Fragment)getSupportFragmentManager().findFragmentByTag("SideDrawer_PaylocationList_Fragment");
			SideDrawer_PaylocationGoogleMap_Fragment fragment_Setting_PaylocationGoogleMap = (SideDrawer_PaylocationGoogleMap_Fragment)getSupportFragmentManager().findFragmentByTag("SideDrawer_PaylocationGoogleMap_Fragment");
			SideDrawer_PaymentLocation_reportinfo_googlemapFragment paymentLocation_reportinfo_googlemapFragment=(SideDrawer_PaymentLocation_reportinfo_googlemapFragment)getSupportFragmentManager()
					.findFragmentByTag("SideDrawer_PaymentLocation_reportinfo_googlemapFragment");

			if(fragment_Settings_PaylocationList != null && fragment_Settings_PaylocationList.isVisible()){
				finish();
			}else if(fragment_Setting_PaylocationGoogleMap != null && fragment_Setting_PaylocationGoogleMap.isVisible()){
				getSupportFragmentManager().popBackStack();
			}else if(paymentLocation_reportinfo_googlemapFragment != null
					&& paymentLocation_reportinfo_googlemapFragment.isVisible()){
				getSupportFragmentManager().popBackStack();
			}else if(fragment_help != null && fragment_help.isVisible()){
				if (SideDrawer_Settings_Help_Fragment.viewhelpwebview.copyBackForwardList()
						.getCurrentIndex() > 0) {
					SideDrawer_Settings_Help_Fragment.viewhelpwebview.goBack();
				} else {
					finish();
				}
			} else {
				finish();
			}
		}
	}
	/**
	 * Swaps in a new pay-location list fragment under the same tag used at startup and adds it to
	 * the back stack, so popBackStack from the map returns to the list.
	 */
	@Override
	public  void onSettings_paylocation_listview_selected() {

            SideDrawer_PaylocationList_Fragment fragment_Settings_PaylocationList = new SideDrawer_PaylocationList_Fragment();
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, fragment_Settings_PaylocationList, "SideDrawer_PaylocationList_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("SideDrawer_PaylocationList_Fragment");
            transaction.commit();
	}
	@Override
	public  void onSettings_paylocation_map_selected() {

		// Getting status
		int status = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(Settings_Drawer_Activity.this);
		if (status == ConnectionResult.SUCCESS) {
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout, new SideDrawer_PaylocationGoogleMap_Fragment(), "SideDrawer_PaylocationGoogleMap_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// The back-stack entry name differs from the fragment tag, but popBackStack() with no
			// arguments pops the top entry whatever its name.
			transaction.addToBackStack("Fragment_Settings_PaylocationGoogleMap");
			transaction.commit();

		} else if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					Settings_Drawer_Activity.this);

			alertDialogBuilder
					.setTitle("Update Google Play services");

			alertDialogBuilder
					.setMessage("SCM won't run unless you update Google Play services.")
					.setCancelable(false)
					.setPositiveButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
												int id) {

									dialog.dismiss();
								}
							})
					.setNegativeButton("Update",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
												int id) {
									try {
										// Sends the resolution intent that Play services supplies
										// for this status. The anonymous listener reads status,
										// which is allowed because the local is never reassigned
										// after it is set.
										GooglePlayServicesUtil.getErrorPendingIntent(status, Settings_Drawer_Activity.this, 0).send();
									} catch (PendingIntent.CanceledException e) {
										e.printStackTrace();
									}
								}
							});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
	}

	@Override
	public void onSettings_paymentlocation_listitem_selected(int position) {
		transaction = manager.beginTransaction();
		// prepare setting value to fragment
		Bundle args = new Bundle();
        args.putInt("position", position);
		SideDrawer_PaymentLocation_reportinfo_googlemapFragment paymentLocation_reportinfo_googlemapFragment=new SideDrawer_PaymentLocation_reportinfo_googlemapFragment();
        paymentLocation_reportinfo_googlemapFragment.setArguments(args);
		transaction.replace(R.id.li_fragmentlayout, paymentLocation_reportinfo_googlemapFragment, "SideDrawer_PaymentLocation_reportinfo_googlemapFragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("SideDrawer_PaymentLocation_reportinfo_googlemapFragment");
		transaction.commit();
	}
	@Override
	public void onAddNewAccount() {

	}

	@Override
	public void onradiobutton_selected() {
		// Finishes this screen, then starts Dashboard_Screen without clearing any flags;
		// Dashboard_Screen is launched as a new instance on top of whatever remains in the task.
		finish();
		Intent intent = new Intent(Settings_Drawer_Activity.this,
				Dashboard_Screen.class);
		startActivity(intent);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}


	/**
	 * Showing google speech input dialog
	 * */
	private void promptSpeechInput() {
		// Free-form language model with the device's default locale. On Lollipop and later
		// toLanguageTag gives a BCP 47 tag such as "en-US"; earlier versions fall back to
		// Locale.toString, which gives "en_US".
		Intent intent = new Intent(
				RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
				getString(R.string.speech_prompt));
		try {
			// When no app can handle speech recognition, startActivityForResult throws
			// ActivityNotFoundException, and the toast below is shown in place of a crash.
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
		} catch (ActivityNotFoundException a) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.speech_not_supported),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Receiving speech input
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case REQ_CODE_SPEECH_INPUT: {
				// A canceled recognition, or one that returns no data, falls through with no
				// action.
				if (resultCode == RESULT_OK && null != data) {

					 SideDrawer_Changepassword_Fragment Setting_Changepassword_Fragment = (SideDrawer_Changepassword_Fragment) manager
							 .findFragmentByTag("changepassword_fragement");
					 SideDrawer_PaylocationList_Fragment Fragment_Settings_PaylocationList = (SideDrawer_PaylocationList_Fragment) manager
							 .findFragmentByTag("SideDrawer_PaylocationList_Fragment");
					 SideDrawer_PaylocationGoogleMap_Fragment Fragment_Setting_PaylocationGoogleMap = (SideDrawer_PaylocationGoogleMap_Fragment) manager
							 .findFragmentByTag("SideDrawer_PaylocationGoogleMap_Fragment");

					ArrayList<String> result = data
							.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					// Only the first alternative is used, since recognizers list their most likely
					// match first. Matching uses contains on the lowercased text, so a longer
					// phrase such as "please submit now" still triggers submit.
					String resultlowercase=result.get(0).toLowerCase();
					// Keywords are checked in a fixed order for each fragment. For example,
					// "cancel and go back" on the change-password screen matches "cancel" before
					// "back", so only btn_cancel is clicked.
					if (Setting_Changepassword_Fragment != null && Setting_Changepassword_Fragment.isVisible()){
						if(resultlowercase.contains("submit")){
							Setting_Changepassword_Fragment.btn_submit.performClick();
						}else if(resultlowercase.contains("cancel")){
							Setting_Changepassword_Fragment.btn_cancel.performClick();
						}else if(resultlowercase.contains("back")){
							onBackPressed();
						}else{
							// Any phrase that matches none of the screen's keywords is handed to
							// commonspeech together with the lowercased text.
							commonspeech(resultlowercase);
						}
					}else if (Fragment_Settings_PaylocationList != null && Fragment_Settings_PaylocationList.isVisible()){
						if(resultlowercase.contains("list")){
							Fragment_Settings_PaylocationList.iv_listview.performClick();
						}else if(resultlowercase.contains("back")){
							onBackPressed();
						}else{
							commonspeech(resultlowercase);
						}

					}else if (Fragment_Setting_PaylocationGoogleMap != null && Fragment_Setting_PaylocationGoogleMap.isVisible()){
						if(resultlowercase.contains("map")){
							// Saying "map" clicks the map fragment's iv_listview, just as "list"
							// clicks the list fragment's iv_listview.
							Fragment_Setting_PaylocationGoogleMap.iv_listview.performClick();
						}else if(resultlowercase.contains("back")){
							onBackPressed();
						}else{
							commonspeech(resultlowercase);
						}
					}else{
						// When none of these fragments is visible, for example the theme, help or
						// property screens, only "back" is recognized here and every other phrase
						// goes to commonspeech.
						if(resultlowercase.contains("back")){
							onBackPressed();
						}else{
							commonspeech(resultlowercase);
						}
					}
				}
				break;
			}

		}
	}

}
