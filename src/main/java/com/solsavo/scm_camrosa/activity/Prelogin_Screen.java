/*
 * Hosts the screens a user reaches before signing in: a home grid, energy-efficiency programs and
 * tips, an outage map and list, a one-off bill payment, and contact-us flows, each shown as a
 * fragment inside li_fragmentlayout. Fragments call back through the listener interfaces the
 * activity implements, and most callbacks set the top-bar title from a DBNew label in
 * languageCode, then replace or add a fragment under a fixed tag, usually pushing it on the back
 * stack. The on-screen back button and the system back key look up those same tags to decide
 * whether to pop, restart the activity or finish. Spoken commands return through onActivityResult
 * and are matched to whichever tagged fragment is visible. An FAQ page opens in a full-screen
 * WebView dialog.
 */
package com.solsavo.scm_camrosa.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.fragments.Paybill_thanksdetail_Fragment;
import com.solsavo.scm_camrosa.fragments.PreLogin_EnergyEfficiency_details_Fragment;
import com.solsavo.scm_camrosa.fragments.PreLogin_EnergyEfficiency_tipsdetails_Fragment;
import com.solsavo.scm_camrosa.fragments.PreLogin_Energyefficiency_Program_Fragment;
import com.solsavo.scm_camrosa.fragments.PreLogin_Energyefficiency_Tips_Fragment;
import com.solsavo.scm_camrosa.fragments.PreLogin_Outage_ListDetail_Fragment;
import com.solsavo.scm_camrosa.fragments.PreLogin_Service_Reasondetail_Fragment;
import com.solsavo.scm_camrosa.fragments.Prelogin_Connectme_topic_list_fragment;
import com.solsavo.scm_camrosa.fragments.Prelogin_ContactUs_ContactSupport_Fragment;
import com.solsavo.scm_camrosa.fragments.Prelogin_ContactUs_Home;
import com.solsavo.scm_camrosa.fragments.Prelogin_ContactUs_Paylocation_Map;
import com.solsavo.scm_camrosa.fragments.Prelogin_ContactUs_PaymentLocations_List;
import com.solsavo.scm_camrosa.fragments.Prelogin_ContactUs_Payment_ListDetails;
import com.solsavo.scm_camrosa.fragments.Prelogin_ContactUs_ServiceRequest;
import com.solsavo.scm_camrosa.fragments.Prelogin_EnergyEfficiency_Fragment;
import com.solsavo.scm_camrosa.fragments.Prelogin_Fragment_withgridview;
import com.solsavo.scm_camrosa.fragments.Prelogin_Outage_googlemap_Fragment;
import com.solsavo.scm_camrosa.fragments.Prelogin_Outage_list_fragment;
import com.solsavo.scm_camrosa.fragments.Prelogin_Paybill_agreement;
import com.solsavo.scm_camrosa.fragments.Prelogin_Paybill_step2;
import com.solsavo.scm_camrosa.fragments.Prelogin_paybill_step1;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.RuntimeSecurity;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_crashhandler.ExceptionHandler;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements one listener interface per hosted fragment type, so each fragment can hand navigation
 * requests back to this activity. The fragment tags used below are the contract between the
 * navigation methods, the two back handlers and the speech dispatcher. Renaming a tag in one place
 * and not the others silently breaks back navigation or voice control for that screen.
 */
public class Prelogin_Screen extends RuntimeSecurity implements
		View.OnClickListener,
        PreLogin_Energyefficiency_Program_Fragment.PreLogin_Energyefficiency_Program_Fragment_Listener,
        PreLogin_Energyefficiency_Tips_Fragment.PreLogin_Energyefficiency_Tips_Fragment_Listener,
        Prelogin_paybill_step1.Fragment_prelogin_step1_Listener,
        Prelogin_EnergyEfficiency_Fragment.Prelogin_Energyefficiency_fragment_Listener,
		Prelogin_Paybill_agreement.Prelogin_Paybill_agreement_Listener,
		Prelogin_Paybill_step2.Fragment_prelogin_step2_Listener,
		Prelogin_Outage_googlemap_Fragment.OutageCurrent_fragment_Listener,
		Prelogin_ContactUs_Home.Prelogin_ContactUs_Home_Listener,
		Prelogin_ContactUs_ServiceRequest.Prelogin_ContactUs_ServiceRequest_Listener,
		Prelogin_ContactUs_PaymentLocations_List.Prelogin_ContactUs_PaymentLocations_List_Listener,
		Prelogin_ContactUs_Paylocation_Map.Prelogin_ContactUs_Paylocation_Map_Listener,
		Prelogin_Connectme_topic_list_fragment.Prelogin_Connectme_topic_list_fragment_Listener,
		Prelogin_ContactUs_ContactSupport_Fragment.Prelogin_ContactUs_ContactSupport_Listener,
		PreLogin_Service_Reasondetail_Fragment.Prelogin_Service_listview_fragment_Listener,
		Prelogin_Outage_list_fragment.Prelogin_Outage_list_fragment_Listener,
		Prelogin_Fragment_withgridview.Prelogin_Fragment_withgridview_Listener,
		PreLogin_EnergyEfficiency_details_Fragment.PreLogin_EnergyEfficiency_details_Fragment_Listener
{
	/********** Initialization for DB **********/
	DBHelper DBNew = null;
	/***********************************************/
	/********** Initialization for animation **********/
	Animation animTranslate = null;
	Animation animtrans= null;
	Boolean anim;
	/***********************************************/
	/********** Initialization for speech to text **********/
	private final int REQ_CODE_SPEECH_INPUT = 100;
	/***********************************************/
	/********** Initialization for Reference Variables **********/
	GlobalAccess globalvariables;
	/**
	 * tv_back is routed to onClick, iv_microphone starts speech input, and iv_home is hidden in
	 * onCreate.
	 */
	ButtonAwesome tv_back, iv_home, iv_microphone;
	/**
	 * Title in the top bar; navigation methods and the back handlers rewrite it with label text
	 * looked up in DBNew for languageCode.
	 */
	TextView tv_modulename;
	ImageView iv_setting;
	/**
	 * Source of languageCode, read in onCreate and again on every onResume.
	 */
	SharedprefStorage sharedpref;
	/**
	 * Container that every fragment transaction in this activity replaces into or adds to.
	 */
	LinearLayout li_fragmentlayout;
	/**
	 * The top bar is hidden while the home grid shows and is made visible again by most navigation
	 * methods; onPrelogin_Fragment hides both bars.
	 */
	RelativeLayout rel_topbar, rel_bottombar;

	/***********************************************/
	String languageCode;
	/**
	 * Shared by all navigation methods; each overwrites it with a fresh beginTransaction, so it
	 * only ever holds the most recently started transaction.
	 */
	FragmentTransaction transaction;
	/**
	 * The activity's support fragment manager, taken once when the field is initialised; other
	 * code also calls getSupportFragmentManager directly, and both reach the same manager.
	 */
	FragmentManager manager = getSupportFragmentManager();
	/**
	 * Kept as a field so the close button's listener in actionFaqWebView can dismiss the same
	 * dialog instance.
	 */
	private Dialog ratesdialog;
	/**
	 * Set by actionFaqWebView and read by CustomWebChromeClient; they stay null until the FAQ
	 * dialog is first built, which is why the progress callback checks them.
	 */
	private ProgressBar mProgressBarRate,mProgressBarHorizontal;

	/**
	 * NewApi is suppressed because setStatusBarColor below is only reached behind an explicit
	 * LOLLIPOP check. Setup runs in a fixed order: layout, crash handler, globals, preferences, DB
	 * and language code come first, because the feature check and the label lookups after them
	 * depend on DBNew and languageCode.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		// Requesting the no-title feature has to happen before setContentView adds content,
		// otherwise the framework refuses the request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_prelogin);

		/********** To handle the exception **********/
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
				Prelogin_Screen.this));
		/***********************************************/
		/********** Initialization for Global class **********/
		globalvariables = (GlobalAccess) getApplicationContext();
		/***********************************************/
		/********** Initialization for SharedPreference class **********/
		sharedpref = SharedprefStorage.getInstance(Prelogin_Screen.this);
		/***********************************************/
		/********** Initialization for DB **********/
		DBNew = DBHelper.getInstance(Prelogin_Screen.this);
		/***********************************************/
		/********** Initialization of language code from the shared preference **********/
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		/***********************************************/
		AlertMessages alertMessages = new AlertMessages();
		// AlertMessages is given the globals, preferences and DB only after languageCode is
		// loaded; the speech handler later shows AlertMessages.NO_MATCHES_FOUND in its toasts.
		alertMessages.initiate(globalvariables, sharedpref, DBNew);
		/********** Initialization for Reference Variables **********/
		tv_back = (ButtonAwesome) findViewById(R.id.tv_back);
		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);
		rel_topbar = (RelativeLayout) findViewById(R.id.rel_topbar);
		rel_bottombar = (RelativeLayout) findViewById(R.id.rel_bottombar);
		iv_microphone = (ButtonAwesome) findViewById(R.id.iv_microphone);
		iv_home = (ButtonAwesome) findViewById(R.id.iv_home);
		iv_setting = (ImageView) findViewById(R.id.iv_setting);
		/***********************************************/

		iv_setting.setVisibility(View.GONE);
		// The settings and home icons have no role before login, so both are hidden for the life
		// of this screen.
		iv_home.setVisibility(View.GONE);

		/********* checking the services has been enabled or not  && billing has been enabled or not *********/
		if(!DBNew.getFeatureShowStatus("Outages") && !DBNew.getFeatureShowStatus("Efficiency") && !DBNew.getFeatureShowStatus("Billing.PayBill")
				&& !(DBNew.getFeatureShowStatus("Services") && DBNew.getFeatureShowStatus("ConnectMe") && DBNew.getFeatureShowStatus("Billing.PaymentLocation")) ){

			// Reached when Outages, Efficiency and Billing.PayBill are all hidden and Services,
			// ConnectMe and Billing.PaymentLocation are not all shown. For example, with those
			// three hidden and Services shown but ConnectMe hidden, the user goes straight to the
			// login screen; if all of the last three are shown, the grid is built instead.
			// finish() removes this activity so back from login does not land on an empty screen.
			onPreLoginMyAccount();
			finish();
		}else{
			// The grid is tagged "Prelogin_Fragment", which both back handlers use to recognise
			// the root screen. It is not added to the back stack, so it is the bottom of the stack
			// and back from it finishes the activity.
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout,
					new Prelogin_Fragment_withgridview(),
					"Prelogin_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();
			rel_topbar.setVisibility(View.GONE);
		}
		/***********************************************/


		iv_microphone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Voice input is available on every screen; the result is dispatched by
				// onActivityResult according to the visible fragment.
				promptSpeechInput();
			}
		});
		/***********************************************/

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// setStatusBarColor exists only from API 21, so it sits behind the LOLLIPOP check; the
			// flags let the window draw the system bar background so the theme colour applies.
			Window w = getWindow(); // in Activity's onCreate() for instance
			w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
							| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
		}
		View v= findViewById(android.R.id.content);

		// Runs after the layout and the first fragment transaction have been set up, passing the
		// root content view to the shared globals.
		globalvariables.findAlltexts((ViewGroup)v);

		// Registered last, after every view reference is resolved, because onClick reads
		// tv_modulename and DBNew.
		tv_back.setOnClickListener(this);

	}

	/*********** Method for clickevents ***********/
	@Override
	public void onClick(View v)
	{
		// Top-bar back button. It follows the same rules as onBackPressed but lacks the fromMap
		// outage branch and checks the payment locations list explicitly. findFragmentByTag
		// returns null for a tag that was never added, and isVisible filters out fragments that
		// are hidden or still on the back stack, so the first branch whose fragment is actually on
		// screen wins.
		if(v==tv_back)
		{
			/*********** Initialization for fragments ***********/

			Prelogin_ContactUs_Payment_ListDetails prelogin_ContactUs_Payment_ListDetails =(Prelogin_ContactUs_Payment_ListDetails)getSupportFragmentManager().findFragmentByTag("Prelogin_ContactUs_Payment_ListDetails");
			// Lookups are done fresh on each click because fragments are replaced over time and an
			// earlier reference may no longer be attached.
			PreLogin_Outage_ListDetail_Fragment preLogin_Outage_ListDetail_Fragment = (PreLogin_Outage_ListDetail_Fragment) getSupportFragmentManager().findFragmentByTag("PreLogin_Outage_ListDetail_Fragment");
			Paybill_thanksdetail_Fragment paybill_thanksdetail_Fragment=(Paybill_thanksdetail_Fragment)getSupportFragmentManager().findFragmentByTag("paybill_thanxdetail_fragment");
			Prelogin_ContactUs_ContactSupport_Fragment prelogin_ContactUs_ContactSupport =(Prelogin_ContactUs_ContactSupport_Fragment)getSupportFragmentManager().findFragmentByTag("Prelogin_ContactUs_ContactSupport_Fragment");
			Prelogin_ContactUs_ServiceRequest prelogin_ContactUs_ServiceRequest =(Prelogin_ContactUs_ServiceRequest)getSupportFragmentManager().findFragmentByTag("Prelogin_ContactUs_ServiceRequest");
			Prelogin_ContactUs_PaymentLocations_List prelogin_contactUs_paymentLocations_list =(Prelogin_ContactUs_PaymentLocations_List)getSupportFragmentManager().findFragmentByTag("Prelogin_ContactUs_PaymentLocations_List");
			Prelogin_ContactUs_Paylocation_Map prelogin_contactUs_paylocation_map=(Prelogin_ContactUs_Paylocation_Map)getSupportFragmentManager().findFragmentByTag("Prelogin_ContactUs_Paylocation_Map");
			Prelogin_Fragment_withgridview prelogin_Fragment_withgridview=(Prelogin_Fragment_withgridview)getSupportFragmentManager().findFragmentByTag("Prelogin_Fragment");
			Prelogin_Outage_googlemap_Fragment prelogin_outage_googlemap_fragment=(Prelogin_Outage_googlemap_Fragment)getSupportFragmentManager().findFragmentByTag("Prelogin_Outage_googlemap_Fragment");
			/***********************************************/

			/********** hiding Soft keyboard on back press **********/
			Constant.keyboardhide(Prelogin_Screen.this);
			/***********************************************/

			/********** handling onback press details **********/
			if(prelogin_Fragment_withgridview!=null && prelogin_Fragment_withgridview.isVisible())
			{
			
		       
			// The home grid is the root, so back from it closes the pre-login screen.
			finish();	
			}else if(prelogin_contactUs_paymentLocations_list!=null && prelogin_contactUs_paymentLocations_list.isVisible()){
				// The payment locations list was pushed by
				// onPrelogin_contactUs_paymentLocation_selected, so one pop returns to the
				// contact-us home.
				getSupportFragmentManager().popBackStack();
			}else if(prelogin_contactUs_paylocation_map!=null && prelogin_contactUs_paylocation_map.isVisible()){
				getSupportFragmentManager().popBackStack();
			}
			else if(prelogin_ContactUs_Payment_ListDetails!=null && prelogin_ContactUs_Payment_ListDetails.isVisible()){
				getSupportFragmentManager().popBackStack();
				// The pop does not restore the title, so it is reset to the contact-us label to
				// match the screen beneath.
				tv_modulename.setText(DBNew.getLabelText("ML_CONNECTMEMaster_Anchor_ContactUs",languageCode));
			}else if(preLogin_Outage_ListDetail_Fragment != null && preLogin_Outage_ListDetail_Fragment.isVisible()){
				getSupportFragmentManager().popBackStack();
				// Popping from the outage detail returns to the outage list or map, so the outage
				// title is restored.
				tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage",languageCode));
			}
			else if(prelogin_outage_googlemap_fragment!=null && prelogin_outage_googlemap_fragment.isVisible()){
				// Clears every back-stack entry (null name with INCLUSIVE), then starts a new
				// instance of this activity and finishes this one. The user lands on a freshly
				// built home grid instead of stepping back through earlier screens.
				getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
				Intent i=new Intent(Prelogin_Screen.this,Prelogin_Screen.class);
				startActivity(i);
				finish();
			}
			else if(paybill_thanksdetail_Fragment!=null && paybill_thanksdetail_Fragment.isVisible()){
	         			  
				// After a payment confirmation the whole payment flow is discarded: this instance
				// finishes and a new one starts on the home grid, so back cannot return to the
				// payment forms.
				finish();
				Intent i=new Intent(Prelogin_Screen.this,Prelogin_Screen.class);
				startActivity(i);
			}
			else if(prelogin_ContactUs_ContactSupport!=null && prelogin_ContactUs_ContactSupport.isVisible()){
				
				// super.onBackPressed pops the top back-stack entry; the title is then reset
				// because the contact-us home lies beneath.
				super.onBackPressed();
				 tv_modulename.setText(DBNew.getLabelText("ML_CONNECTMEMaster_Anchor_ContactUs",languageCode));			
			}
			else if(prelogin_ContactUs_ServiceRequest!=null && prelogin_ContactUs_ServiceRequest.isVisible()){
				
				super.onBackPressed();
				 tv_modulename.setText(DBNew.getLabelText("ML_CONNECTMEMaster_Anchor_ContactUs",languageCode));			
			}
			else
			{
				// Any other screen, including fragments added without a tag, uses the default
				// behaviour: pop if the stack has entries, otherwise finish.
				super.onBackPressed();
			}

		}
	}
	/***********************************************/

	/*********** Method for onback press ***********/
	@Override
	public void onBackPressed()
	{

		/*********** Initialization for fragments ***********/
		Prelogin_ContactUs_Payment_ListDetails prelogin_ContactUs_Payment_ListDetails =(Prelogin_ContactUs_Payment_ListDetails)getSupportFragmentManager().findFragmentByTag("Prelogin_ContactUs_Payment_ListDetails");
		// System back key. It uses the same lookup-by-tag approach as onClick, and branch order
		// decides which fragment is handled when several tags exist.
		Prelogin_ContactUs_Paylocation_Map prelogin_contactUs_paylocation_map=(Prelogin_ContactUs_Paylocation_Map) getSupportFragmentManager().findFragmentByTag("Prelogin_ContactUs_Paylocation_Map");
		PreLogin_Outage_ListDetail_Fragment preLogin_Outage_ListDetail_Fragment = (PreLogin_Outage_ListDetail_Fragment) getSupportFragmentManager().findFragmentByTag("PreLogin_Outage_ListDetail_Fragment");
		Paybill_thanksdetail_Fragment paybill_thanksdetail_Fragment  =(Paybill_thanksdetail_Fragment) getSupportFragmentManager().findFragmentByTag("paybill_thanxdetail_fragment");
		Prelogin_ContactUs_ContactSupport_Fragment prelogin_ContactUs_ContactSupport = (Prelogin_ContactUs_ContactSupport_Fragment)getSupportFragmentManager().findFragmentByTag("Prelogin_ContactUs_ContactSupport_Fragment");
		Prelogin_ContactUs_ServiceRequest prelogin_ContactUs_ServiceRequest = (Prelogin_ContactUs_ServiceRequest)getSupportFragmentManager().findFragmentByTag("Prelogin_ContactUs_ServiceRequest");
		Prelogin_Fragment_withgridview prelogin_Fragment_withgridview=(Prelogin_Fragment_withgridview)getSupportFragmentManager().findFragmentByTag("Prelogin_Fragment");
		Prelogin_Outage_googlemap_Fragment prelogin_outage_googlemap_fragment=(Prelogin_Outage_googlemap_Fragment)getSupportFragmentManager().findFragmentByTag("Prelogin_Outage_googlemap_Fragment");
		PreLogin_Outage_ListDetail_Fragment preLogin_outage_listDetail_fragment = (PreLogin_Outage_ListDetail_Fragment) getSupportFragmentManager().findFragmentByTag("PreLogin_Outage_ListDetail_Fragment");
		/***********************************************/

		/********** hiding Soft keyboard on back press **********/
		Constant.keyboardhide(Prelogin_Screen.this);
		/***********************************************/
		if(prelogin_Fragment_withgridview!=null && prelogin_Fragment_withgridview.isVisible())
		{
			// Back from the root grid finishes the activity.
			finish();
		}
		else if(prelogin_ContactUs_Payment_ListDetails!=null && prelogin_ContactUs_Payment_ListDetails.isVisible()){
			// Here the title is set before the pop; the pop is queued, so the order has no visible
			// effect on the result.
			tv_modulename.setText(DBNew.getLabelText("ML_CONNECTMEMaster_Anchor_ContactUs",languageCode));
			getSupportFragmentManager().popBackStack();
		}
		else if(prelogin_contactUs_paylocation_map!=null && prelogin_contactUs_paylocation_map.isVisible()){
			// Undoes the entry pushed by onSettings_paylocation_map_selected, returning to
			// whatever screen opened the map.
			getSupportFragmentManager().popBackStack();
		}
		else if (preLogin_Outage_ListDetail_Fragment!=null && preLogin_Outage_ListDetail_Fragment.isVisible()){
			getSupportFragmentManager().popBackStack();
			// Outage detail returns to the previous outage screen, so the outage title is
			// restored.
			tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage",languageCode));
		}
		else if(prelogin_outage_googlemap_fragment!=null && prelogin_outage_googlemap_fragment.isVisible()){
			    // Same reset as in onClick: clear all entries, relaunch this activity on the home
			    // grid and finish the current instance.
			    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			    Intent i=new Intent(Prelogin_Screen.this,Prelogin_Screen.class);
				startActivity(i);
				finish();
		}
		else if(paybill_thanksdetail_Fragment!=null && paybill_thanksdetail_Fragment.isVisible()){
  
			// Drops the completed payment flow by replacing this instance with a fresh one.
			finish();
			Intent i=new Intent(Prelogin_Screen.this,Prelogin_Screen.class);
			startActivity(i);
		}
		else if(prelogin_ContactUs_ContactSupport!=null && prelogin_ContactUs_ContactSupport.isVisible()){
			
			// Pops back to the contact-us home and restores its title.
			super.onBackPressed();
			 tv_modulename.setText(DBNew.getLabelText("ML_CONNECTMEMaster_Anchor_ContactUs",languageCode));			
		}
		else if(preLogin_outage_listDetail_fragment!=null && preLogin_outage_listDetail_fragment.isVisible()){
			// fromMap is set to true only by onOutage_list_detail_fromMap_selected; detail screens
			// opened from the list omit it, so getBoolean falls back to false.
			Boolean fromMap =  preLogin_outage_listDetail_fragment.getArguments().getBoolean("fromMap", false);
			if(fromMap){
				tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage",languageCode));
				transaction = manager.beginTransaction();
				Bundle args = new Bundle();
				// Uses the upper-case "TABSELECTED" key, the same one
				// onOutage_googlemap_fragment_selected sends to the map, and preselects the
				// planned tab.
				args.putString("TABSELECTED", "planned");
				tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage",languageCode));
				Prelogin_Outage_googlemap_Fragment prelogin_outage_googlemap_fragment1 = new Prelogin_Outage_googlemap_Fragment();
				prelogin_outage_googlemap_fragment1.setArguments(args);
				// The map is rebuilt with a replace and pushed as a new entry rather than popped
				// back to.
				transaction.replace(R.id.li_fragmentlayout,prelogin_outage_googlemap_fragment1, "Prelogin_Outage_googlemap_Fragment");
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.addToBackStack("Prelogin_Outage_googlemap_Fragment");
				transaction.commit();
			}else{
				// Otherwise pop to the list and show the list title.
				getSupportFragmentManager().popBackStack();
				tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage_List",languageCode));
			}

		}
		else if(prelogin_ContactUs_ServiceRequest!=null && prelogin_ContactUs_ServiceRequest.isVisible()){
			
			// The service-request form sits above the contact-us home, so pop and restore that
			// title.
			super.onBackPressed();
			 tv_modulename.setText(DBNew.getLabelText("ML_CONNECTMEMaster_Anchor_ContactUs",languageCode));			
		}
		else
		{
			// Every other screen pops one entry, or finishes when the stack is empty.
			super.onBackPressed();		
		}


	}
	/***********************************************/

	/*********** Method to set current activity name ***********/
	@Override
	protected void onResume()
	{
		// Runs on each return to the foreground, not only after onCreate.
		super.onResume();
		// Records this class's simple name in the shared static Constant.LOG_ACTIVITY_NAME and
		// prints it.
		Constant.LOG_ACTIVITY_NAME = getClass().getSimpleName();
		System.out.println("Activity Name :" + Constant.LOG_ACTIVITY_NAME);
		/********** Initialization of language code from the shared preference **********/
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		/***********************************************/
	}
	/***********************************************/

	/*************** below methods for navigatin from fragments to Activity and vice versa *******************/
	/*at pre login page : click on the MyAccount*/
	@Override
	public void onPreLoginMyAccount()
	{
		// Opens the login screen without finishing this one; onCreate calls finish itself when it
		// takes this path automatically.
		Intent intent = new Intent();
		intent.setClass(Prelogin_Screen.this, Login_Screen.class);
		startActivity(intent);
	}

	/*at pre login page : click on the Report water waste*/
	@Override
	public void onPreLogin_Report_Water_Waste()
	{
		// Starts the water-waste report activity and keeps this screen on the activity stack
		// beneath it.
		Intent intent = new Intent();
		intent.setClass(Prelogin_Screen.this, Report_Water_Waste_Screen.class);
		startActivity(intent);
	}

	/*from pre login : click on the Prelogin_EnergyEfficiency_Fragment*/
	@Override
	public void onPreLoginSaving() 
	{
		// Tag "Prelogin_EnergyEfficiency_Fragment" is the one onActivityResult looks up to route
		// spoken commands to the efficiency cards.
		tv_modulename.setText(DBNew.getLabelText("ML_ENERGY_EFFICIENCY_Navigation_EnergyEffeciency",languageCode));
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,new Prelogin_EnergyEfficiency_Fragment(), "Prelogin_EnergyEfficiency_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Prelogin_EnergyEfficiency_Fragment");
		transaction.commit();
		rel_topbar.setVisibility(View.VISIBLE);
		rel_bottombar.setVisibility(View.VISIBLE);
	}

	/*from pre login : click on the PreLogin_Energyefficiency_Program_Fragment*/
	@Override
	public void onPreloginSavingProgram(int statedvalue) 
	{
		// statedvalue is passed through unchanged in the "statedvalue" argument for the program
		// list to read.
		tv_modulename.setText(DBNew.getLabelText("ML_BILLING_Label_Savings",languageCode));
		transaction = manager.beginTransaction();
		Bundle args = new Bundle();
		args.putInt("statedvalue", statedvalue);
		PreLogin_Energyefficiency_Program_Fragment preLogin_Energyefficiency_Program_Fragment=new PreLogin_Energyefficiency_Program_Fragment();
		preLogin_Energyefficiency_Program_Fragment.setArguments(args);
		transaction.replace(R.id.li_fragmentlayout, preLogin_Energyefficiency_Program_Fragment, "PreLogin_Energyefficiency_Program_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("PreLogin_Energyefficiency_Program_Fragment");
		transaction.commit();
		rel_topbar.setVisibility(View.VISIBLE);
		rel_bottombar.setVisibility(View.VISIBLE);
	}
	
	/*from pre login : click on the Help*/
	@Override
	public void onPreLoginHelp() 
	{
		// The title changes first; any exception thrown while building the FAQ dialog is caught
		// and ignored, so only the title change remains visible.
		tv_modulename.setText(DBNew.getLabelText("ML_Login_Lbl_Faq",languageCode));
		try {
			actionFaqWebView();
		}catch (Exception e){

		}
		

	}

	/*from pre login : click on the PreLogin_Energyefficiency_details_Fragment*/
	@Override
	public void onPreLogin_Saving_detail_selected(int position,int statedvalue) 
	{
		// The details fragment is replaced in without a tag, so neither back handler nor the
		// speech dispatcher can find it by tag; back and voice "back" use the default pop.
		transaction = manager.beginTransaction();
		Bundle args = new Bundle();
		args.putInt("position", position);
		args.putInt("statedvalue", statedvalue);
		
		PreLogin_EnergyEfficiency_details_Fragment preloginenergyEfficiency_details_Fragment = new PreLogin_EnergyEfficiency_details_Fragment();
		preloginenergyEfficiency_details_Fragment.setArguments(args);
		transaction.replace(R.id.li_fragmentlayout, preloginenergyEfficiency_details_Fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("PreLogin_EnergyEfficiency_programdetails_Fragment");
		transaction.commit();
		rel_topbar.setVisibility(View.VISIBLE);
		rel_bottombar.setVisibility(View.VISIBLE);

	}

	/*from pre login : click on the PreLogin_EnergyEfficiency_tipsdetails_Fragment*/
	@Override
	public void onPreLogin_Saving_tipsdetail_selected(int position, int statedvalue)
	{

		// Also replaced in without a tag, so back from tip details takes the default pop path.
		transaction = manager.beginTransaction();
		Bundle args = new Bundle();
		args.putInt("position", position);
		args.putInt("statedvalue", statedvalue);
		PreLogin_EnergyEfficiency_tipsdetails_Fragment preloginenergyEfficiency_tipsdetails_Fragment = new PreLogin_EnergyEfficiency_tipsdetails_Fragment();
		preloginenergyEfficiency_tipsdetails_Fragment.setArguments(args);
		transaction.replace(R.id.li_fragmentlayout, preloginenergyEfficiency_tipsdetails_Fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("PreLogin_EnergyEfficiency_tipsdetails_Fragment");
		transaction.commit();
		rel_topbar.setVisibility(View.VISIBLE);
		rel_bottombar.setVisibility(View.VISIBLE);

	}

	/*from pre login : click on the PreLogin_Energyefficiency_Tips_Fragment*/
	@Override
	public void onPreLogin_Saving_tips_selected(int statedvalue)
	{
		// Tagged "PreLogin_Energyefficiency_Tips_Fragment" so the speech dispatcher can reach its
		// search layout and filter.
		transaction = manager.beginTransaction();
		Bundle args = new Bundle();
		args.putInt("statedvalue", statedvalue);
		PreLogin_Energyefficiency_Tips_Fragment preLogin_Energyefficiency_Tips_Fragment=new PreLogin_Energyefficiency_Tips_Fragment();
		preLogin_Energyefficiency_Tips_Fragment.setArguments(args);
		transaction.replace(R.id.li_fragmentlayout,preLogin_Energyefficiency_Tips_Fragment, "PreLogin_Energyefficiency_Tips_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("PreLogin_Energyefficiency_Tips_Fragment");
		transaction.commit();
		rel_topbar.setVisibility(View.VISIBLE);
		rel_bottombar.setVisibility(View.VISIBLE);
	}
	/*from pre login : click on the Outage*/

	@Override
	public void onPreLogin_Outage() 
	{
		// The outage map needs Google Play services. SUCCESS opens the map;
		// SERVICE_VERSION_UPDATE_REQUIRED shows an update prompt; any other status leaves the
		// screen unchanged.
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (status == ConnectionResult.SUCCESS) 
		{
			// Tagged "Prelogin_Outage_googlemap_Fragment", the tag both back handlers use to
			// trigger the full reset and relaunch.
			tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage",languageCode));
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout,new Prelogin_Outage_googlemap_Fragment(), "Prelogin_Outage_googlemap_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			transaction.addToBackStack("Prelogin_Outage_googlemap_Fragment");
			transaction.commit();
			rel_topbar.setVisibility(View.VISIBLE);
			rel_bottombar.setVisibility(View.VISIBLE);

		}
		else if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) 
		{
			// setCancelable(false) means the dialog closes only through one of its two buttons.
			// "Update" sends the error PendingIntent provided by GooglePlayServicesUtil for the
			// same status.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle("Update Google Play services");
			alertDialogBuilder.setMessage("SCM won't run unless you update Google Play services.").setCancelable(false)
					.setPositiveButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							}).setNegativeButton("Update",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int id) {
							try {
								// status is effectively final, so the anonymous listener can
								// capture it; a CanceledException from send is only printed.
								GooglePlayServicesUtil.getErrorPendingIntent(status,Prelogin_Screen.this,0).send();
							} catch (PendingIntent.CanceledException e) {

								e.printStackTrace();
							}
						}
					});

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}

	}

	/*from pre login : click on the PayBill*/
	@Override
	public void onPreLogin_PayBill() 
	{	
		// The back-stack name "Prelogin_PayBill_Fragment" differs from the tag
		// "Prelogin_paybill_step1"; the tag is what the speech dispatcher looks up.
		tv_modulename.setText(DBNew.getLabelText("ML_BILLING_BTN_PayBill",languageCode));
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,new Prelogin_paybill_step1(), "Prelogin_paybill_step1");
		transaction.addToBackStack("Prelogin_PayBill_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
		rel_topbar.setVisibility(View.VISIBLE);
		rel_bottombar.setVisibility(View.VISIBLE);
	}

	/*from prelogin payBill page :Agreement Btn*/
	@Override
	public void onPreLogin_PayBillAgreement() 
	{
		// Agreement screen is pushed on top of the current payment step, so back returns to that
		// step.
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,new Prelogin_Paybill_agreement(), "Prelogin_Paybill_agreement");
		transaction.addToBackStack("Prelogin_Paybill_agreement");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
		rel_topbar.setVisibility(View.VISIBLE);
		rel_bottombar.setVisibility(View.VISIBLE);
	}

	/*from prelogin step1 paybill page :cancel Btn*/
	@Override
	public void onPreLogin_PayBillCancel() 
	{
	  // Cancel on step one behaves exactly like the system back key, using the same branch order.
	  onBackPressed();
	}
	
	/*from prelogin step1 paybill page :Submit*/
	@Override
	public void onPreLogin_PayBill2() 
	{
		// Step two is pushed above step one, so back or cancel returns to step one.
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,new Prelogin_Paybill_step2(), "Prelogin_Paybill_step2");
		transaction.addToBackStack("Prelogin_PayBill_Fragment2");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
		rel_topbar.setVisibility(View.VISIBLE);
		rel_bottombar.setVisibility(View.VISIBLE);
		
	}

	/*from prelogin : click on the Prelogin_Fragment*/
	@Override
	public void onPrelogin_Fragment() 
	{
		// Puts the grid back without a back-stack entry and hides both bars; entries pushed
		// earlier stay on the back stack.
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout, new Prelogin_Fragment_withgridview(), "Prelogin_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
		rel_topbar.setVisibility(View.GONE);
		rel_bottombar.setVisibility(View.GONE);
	}

	/*** open the outage list for the selected tab ***/
	@Override
	public void outage_current_leftarrow_selected(int position,String tabselected)
	{		
		// The chosen tab is passed as "tabselected" (lower case), unlike the map's "TABSELECTED".
		// The title is left as it was.
		transaction = manager.beginTransaction();
		Bundle args = new Bundle();
		args.putString("tabselected", tabselected);
		Prelogin_Outage_list_fragment prelogin_Outage_list_fragment=new Prelogin_Outage_list_fragment();
		prelogin_Outage_list_fragment.setArguments(args);
		transaction.replace(R.id.li_fragmentlayout,prelogin_Outage_list_fragment,"Prelogin_Outage_list_fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.addToBackStack("Prelogin_Outage_list_fragment");
		transaction.commit();
	}
	
	@Override
	public void onPreLogin_ContactUs() 
	{
		// Contact-us home is pushed so back returns to the grid; its tag is used by the speech
		// dispatcher.
		tv_modulename.setText(DBNew.getLabelText("ML_CONNECTMEMaster_Anchor_ContactUs",languageCode));
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,new Prelogin_ContactUs_Home(), "Prelogin_ContactUs_Home");
		transaction.addToBackStack("Prelogin_ContactUs_Home");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
		rel_topbar.setVisibility(View.VISIBLE);
		rel_bottombar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPrelogin_contactUs_customerSupport_selected(int position) 
	{
		// Contact support is tagged "Prelogin_ContactUs_ContactSupport_Fragment", which the topic
		// picker methods need to hide and show it.
		tv_modulename.setText(DBNew.getLabelText("ML_PL_Lbl_CustomerSupport",languageCode));
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,new Prelogin_ContactUs_ContactSupport_Fragment(), "Prelogin_ContactUs_ContactSupport_Fragment");
		transaction.addToBackStack("Prelogin_ContactUs_ContactSupport_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
		rel_topbar.setVisibility(View.VISIBLE);
		rel_bottombar.setVisibility(View.VISIBLE);
		
	}



	@Override
	public void
	on_Prelogin_Efficiency_Register_Clicked(String topic,String Title,String Description)
	{


		// Opens the same contact-support form, but prefilled through "topic", "Subject" and
		// "Description" arguments. setArguments runs before commit, so the fragment already has
		// them when it attaches.
		tv_modulename.setText(DBNew.getLabelText("ML_PL_Lbl_CustomerSupport",languageCode));

		Bundle bundle = new Bundle();
		bundle.putString("topic",topic);
		bundle.putString("Subject",Title);
		bundle.putString("Description",Description);

		Prelogin_ContactUs_ContactSupport_Fragment prelogin_contactUs_contactSupport = new Prelogin_ContactUs_ContactSupport_Fragment();
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout, prelogin_contactUs_contactSupport,
				"Prelogin_ContactUs_ContactSupport_Fragment");
		prelogin_contactUs_contactSupport.setArguments(bundle);
		transaction.addToBackStack("Prelogin_ContactUs_ContactSupport_Fragment");

		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
		rel_topbar.setVisibility(View.VISIBLE);
		rel_bottombar.setVisibility(View.VISIBLE);


	}

	@Override
	public void onPrelogin_contactUs_servicesRequest_selected(int position) 
	{
		// Service-request form is tagged so onservice_reason_selected can hide it and bring it
		// back later.
		tv_modulename.setText(DBNew.getLabelText("ML_Service_Span_ServiceRequest",languageCode));
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,new Prelogin_ContactUs_ServiceRequest(), "Prelogin_ContactUs_ServiceRequest");
		transaction.addToBackStack("Prelogin_ContactUs_ServiceRequest");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
		rel_topbar.setVisibility(View.VISIBLE);
		rel_bottombar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPrelogin_contactUs_paymentLocation_selected(int position) 
	{
		// Same Google Play services gate as the outage map, because the payment locations can be
		// switched to a map. Here the title is a fixed English string rather than a DB label.
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (status == ConnectionResult.SUCCESS) 
		{
			tv_modulename.setText("Payment Locations");
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout,new Prelogin_ContactUs_PaymentLocations_List(), "Prelogin_ContactUs_PaymentLocations_List");
			transaction.addToBackStack("Prelogin_ContactUs_PaymentLocations_List");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			transaction.commit();
			rel_topbar.setVisibility(View.VISIBLE);
			rel_bottombar.setVisibility(View.VISIBLE);
		}
		else if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) 
		{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle("Update Google Play services");
			alertDialogBuilder.setMessage("SCM won't run unless you update Google Play services.").setCancelable(false)
					.setPositiveButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							}).setNegativeButton("Update",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int id) {
							try {
								GooglePlayServicesUtil.getErrorPendingIntent(status,Prelogin_Screen.this,0).send();
							} catch (PendingIntent.CanceledException e) {

								e.printStackTrace();
							}
						}
					});

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
		
	}

	/*************************************************************************************/
	/************listing the connectme topic details from the prelogin*************/
	@Override
	public void onconnectme_topic_selected(int pos,final String selectedtopic)
	{
		  // The topic list is added on top of the hidden contact form instead of replacing it, so
		  // the form stays added along with its views and anything already typed. The hide and add
		  // share one back-stack entry, so back reverses both together. The contact form must
		  // already be added under its tag when this runs.
		  System.out.println("selected topic: "+selectedtopic);
			transaction = manager.beginTransaction();
			Prelogin_ContactUs_ContactSupport_Fragment Prelogin_ContactUs_ContactSupport = (Prelogin_ContactUs_ContactSupport_Fragment) manager.findFragmentByTag("Prelogin_ContactUs_ContactSupport_Fragment");			
			Prelogin_Connectme_topic_list_fragment topiclist_Fragment = new Prelogin_Connectme_topic_list_fragment();
			Bundle bd =new Bundle();
			bd.putString("TOPICNAME", selectedtopic);
			topiclist_Fragment.setArguments(bd);
			transaction.hide(Prelogin_ContactUs_ContactSupport);
			transaction.add(R.id.li_fragmentlayout, topiclist_Fragment,	"TopicList_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("TopicList_Fragment");
			transaction.commit();
		
	}

	@Override
	public void onpreloginconnectme_topic_selected(int position, String value) 
	{
		 
			// Returns from the topic list to the contact form. The chosen topic goes in through
			// setUIArguments, the queued pop discards the entry recorded when the list opened, and
			// this transaction, which is not on the back stack, removes the list and shows the
			// form.
			transaction = manager.beginTransaction();
			Prelogin_ContactUs_ContactSupport_Fragment Prelogin_ContactUs_ContactSupport = (Prelogin_ContactUs_ContactSupport_Fragment) manager.findFragmentByTag("Prelogin_ContactUs_ContactSupport_Fragment");
			Prelogin_Connectme_topic_list_fragment topiclist_Fragment= (Prelogin_Connectme_topic_list_fragment) manager.findFragmentByTag("TopicList_Fragment");
			Bundle bd = new Bundle();
			// Subject is stored as an int position here, whereas the service-reason flow stores it
			// as a String.
			bd.putInt("Subject", position);
			bd.putString("topic", value);
			Prelogin_ContactUs_ContactSupport.setUIArguments(bd);
			transaction.remove(topiclist_Fragment);
			transaction.show(Prelogin_ContactUs_ContactSupport);
			getSupportFragmentManager().popBackStack();
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();
		
	}
	
	/*************************************************************************************/
	/************listing the Service Reason details from the prelogin*************/
	@Override
	public void onservice_reason_selected(int pos,final String selectedtopic)
	{
		  // Same hide-and-add pattern as the topic list. The reason list is tagged
		  // "ReasonList_Fragment" but its back-stack entry is named "TopicList_Fragment"; only the
		  // tag is used for lookups.
		  System.out.println("selected topic: "+selectedtopic);
			transaction = manager.beginTransaction();
			Prelogin_ContactUs_ServiceRequest prelogin_ContactUs_ServiceRequest = (Prelogin_ContactUs_ServiceRequest) manager.findFragmentByTag("Prelogin_ContactUs_ServiceRequest");			
			PreLogin_Service_Reasondetail_Fragment reasonlist_Fragment = new PreLogin_Service_Reasondetail_Fragment();
			Bundle bd =new Bundle();
			bd.putString("TOPICNAME", selectedtopic);
			reasonlist_Fragment.setArguments(bd);
			transaction.hide(prelogin_ContactUs_ServiceRequest);
			transaction.add(R.id.li_fragmentlayout, reasonlist_Fragment,	"ReasonList_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("TopicList_Fragment");
			transaction.commit();
		
	}

	@Override
	public void onpreloginservice_reason_selected(int position, String value) 
	{
		// Needs both the service-request form and the reason list still added under their tags.
		transaction = manager.beginTransaction();
		Prelogin_ContactUs_ServiceRequest preloginContactUsServiceRequest = (Prelogin_ContactUs_ServiceRequest) manager.findFragmentByTag("Prelogin_ContactUs_ServiceRequest");
		PreLogin_Service_Reasondetail_Fragment reasonlist_Fragment= (PreLogin_Service_Reasondetail_Fragment) manager.findFragmentByTag("ReasonList_Fragment");
		Bundle bd = new Bundle();
		// The position is stored as text, so row 3 becomes "3".
		bd.putString("Subject", Integer.toString(position));
		bd.putString("topic", value);
		preloginContactUsServiceRequest.setUIArguments(bd);
		transaction.remove(reasonlist_Fragment);
		getSupportFragmentManager().popBackStack();
		transaction.show(preloginContactUsServiceRequest);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
		
	}
	/*************************************************************************************/
	/************Listing the Payment location details fro the prelogin*******************/
	@Override
	public void onSettings_paylocation_listview_selected()
	{
		// One pop undoes the most recent entry, which is the map when it was pushed by
		// onSettings_paylocation_map_selected. Both bars are forced visible again.
		tv_modulename.setText("Payment Locations");
		getSupportFragmentManager().popBackStack();
		rel_topbar.setVisibility(View.VISIBLE);
		rel_bottombar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSettings_paylocation_map_selected() 
	{
			transaction = manager.beginTransaction();
			// Pushed on top of the list so back or the list icon returns to it.
			transaction.replace(R.id.li_fragmentlayout,	new Prelogin_ContactUs_Paylocation_Map(), "Prelogin_ContactUs_Paylocation_Map");
			transaction.addToBackStack("Prelogin_ContactUs_Paylocation_Map");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			transaction.commit();
			rel_topbar.setVisibility(View.VISIBLE);
			rel_bottombar.setVisibility(View.VISIBLE);	      
	}

	@Override
	public void onSettings_paymentlocation_listitem_selected(int position) 
	{
		// The tapped row index goes in "position" for the details fragment to read.
		Prelogin_ContactUs_Payment_ListDetails prelogin_ContactUs_Payment_ListDetails=new Prelogin_ContactUs_Payment_ListDetails();

		transaction = manager.beginTransaction();
		Bundle bundle=new Bundle();
		bundle.putInt("position",position);
		prelogin_ContactUs_Payment_ListDetails.setArguments(bundle);
		transaction.replace(R.id.li_fragmentlayout,prelogin_ContactUs_Payment_ListDetails, "Prelogin_ContactUs_Payment_ListDetails");
		transaction.addToBackStack("Prelogin_ContactUs_Payment_ListDetails");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
		rel_topbar.setVisibility(View.VISIBLE);
		rel_bottombar.setVisibility(View.VISIBLE);
		
	}
	
	
	
	
	
	
	/*** open the outage detail for the selected item ***/
	@Override
	public void onPaybill_outage_current_detail_reportinfo_selected(int position,String tabselected) 
	{
		// Detail opened from the outage list carries no fromMap flag, so back simply pops to the
		// list.
		tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage_Detail",languageCode));
		
		transaction = manager.beginTransaction();
		Bundle args = new Bundle();
		args.putInt("position", position);
		args.putString("tabselected", tabselected);
		PreLogin_Outage_ListDetail_Fragment outagecurrent_report_Fragment=new PreLogin_Outage_ListDetail_Fragment();
		outagecurrent_report_Fragment.setArguments(args);
		transaction.replace(R.id.li_fragmentlayout,outagecurrent_report_Fragment,"PreLogin_Outage_ListDetail_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("PreLogin_Outage_ListDetail_Fragment");
		transaction.commit();
		
	}
	@Override
	public void onOutage_list_detail_fromMap_selected(int position,
													  String tabselected) {
		// Same detail screen, but with fromMap=true so the system back handler rebuilds the map
		// instead of popping.
		tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage_Detail",languageCode));

		transaction = manager.beginTransaction();
		Bundle args = new Bundle();
		args.putInt("position", position);
		args.putString("tabselected", tabselected);
		args.putBoolean("fromMap", true);
		PreLogin_Outage_ListDetail_Fragment outagecurrent_report_Fragment=new PreLogin_Outage_ListDetail_Fragment();
		outagecurrent_report_Fragment.setArguments(args);
		transaction.replace(R.id.li_fragmentlayout,outagecurrent_report_Fragment,"PreLogin_Outage_ListDetail_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("PreLogin_Outage_ListDetail_Fragment");
		transaction.commit();

	}

	@Override
	public void onOutage_googlemap_fragment_selected(String tabselected) {
		// The chosen tab travels in "TABSELECTED", matching the key used when the map is rebuilt
		// in onBackPressed.
		transaction = manager.beginTransaction();
		Bundle args = new Bundle();
		args.putString("TABSELECTED", tabselected);
		tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage",languageCode));
		Prelogin_Outage_googlemap_Fragment prelogin_outage_googlemap_fragment = new Prelogin_Outage_googlemap_Fragment();
		prelogin_outage_googlemap_fragment.setArguments(args);
		transaction.replace(R.id.li_fragmentlayout,prelogin_outage_googlemap_fragment, "Prelogin_Outage_googlemap_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Prelogin_Outage_googlemap_Fragment");
		transaction.commit();

	}

	@Override
	public void onPreloginPaybill_Confirm_Button_selected() 
	{
		// The tag "paybill_thanxdetail_fragment" is what both back handlers check to discard the
		// payment flow; the back-stack name differs and is not looked up.
		transaction = manager.beginTransaction();

		transaction.replace(R.id.li_fragmentlayout,new Paybill_thanksdetail_Fragment(), "paybill_thanxdetail_fragment");

		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Paybill_thanksdetail_Fragment");
		transaction.commit();

	}
	/***********************************************/

	/********************************************************************* Speech to text start ************************************************************/
	private void promptSpeechInput() {
		// Free-form recognition in the device default locale. From Lollipop the locale is sent as
		// a language tag such as "en-US"; older devices get the toString form such as "en_US".
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
		try {
			// Devices with no speech recogniser throw ActivityNotFoundException, which is shown as
			// a short toast instead of crashing.
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
		} catch (ActivityNotFoundException a) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.speech_not_supported),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the speech request code is handled, and only for a successful result with data.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQ_CODE_SPEECH_INPUT: {
				if (resultCode == RESULT_OK && null != data) {
					Prelogin_EnergyEfficiency_Fragment Prelogin_EnergyEfficiency_Fragment = (Prelogin_EnergyEfficiency_Fragment) manager.findFragmentByTag("Prelogin_EnergyEfficiency_Fragment");
					PreLogin_Energyefficiency_Program_Fragment PreLogin_Energyefficiency_Program_Fragment = (PreLogin_Energyefficiency_Program_Fragment) manager.findFragmentByTag("PreLogin_Energyefficiency_Program_Fragment");
					PreLogin_Energyefficiency_Tips_Fragment PreLogin_Energyefficiency_Tips_Fragment = (PreLogin_Energyefficiency_Tips_Fragment) manager.findFragmentByTag("PreLogin_Energyefficiency_Tips_Fragment");
					Prelogin_Outage_googlemap_Fragment Prelogin_Outage_googlemap_Fragment = (com.solsavo.scm_camrosa.fragments.Prelogin_Outage_googlemap_Fragment) getSupportFragmentManager().findFragmentByTag("Prelogin_Outage_googlemap_Fragment");
					Prelogin_Outage_list_fragment Prelogin_Outage_list_fragment = (Prelogin_Outage_list_fragment) getSupportFragmentManager().findFragmentByTag("Prelogin_Outage_list_fragment");
					Prelogin_ContactUs_Home Prelogin_ContactUs_Home = (Prelogin_ContactUs_Home)getSupportFragmentManager().findFragmentByTag("Prelogin_ContactUs_Home");
					Prelogin_ContactUs_ContactSupport_Fragment Prelogin_ContactUs_ContactSupport_Fragment = (Prelogin_ContactUs_ContactSupport_Fragment)getSupportFragmentManager().findFragmentByTag("Prelogin_ContactUs_ContactSupport_Fragment");
					Prelogin_ContactUs_ServiceRequest Prelogin_ContactUs_ServiceRequest = (Prelogin_ContactUs_ServiceRequest)getSupportFragmentManager().findFragmentByTag("Prelogin_ContactUs_ServiceRequest");
					Prelogin_ContactUs_Paylocation_Map Prelogin_ContactUs_Paylocation_Map = (Prelogin_ContactUs_Paylocation_Map)getSupportFragmentManager().findFragmentByTag("Prelogin_ContactUs_Paylocation_Map");
					Prelogin_ContactUs_PaymentLocations_List Prelogin_ContactUs_PaymentLocations_List = (Prelogin_ContactUs_PaymentLocations_List)getSupportFragmentManager().findFragmentByTag("Prelogin_ContactUs_PaymentLocations_List");
					Prelogin_paybill_step1 Prelogin_paybill_step1 =(Prelogin_paybill_step1) getSupportFragmentManager().findFragmentByTag("Prelogin_paybill_step1");
					Prelogin_Paybill_step2 Prelogin_Paybill_step2 =(Prelogin_Paybill_step2) getSupportFragmentManager().findFragmentByTag("Prelogin_Paybill_step2");
					Prelogin_Paybill_agreement Prelogin_Paybill_agreement =(Prelogin_Paybill_agreement) getSupportFragmentManager().findFragmentByTag("Prelogin_Paybill_agreement");
					// The recogniser returns candidates best first, so only the first is matched.
					// Lower-casing with Locale.ENGLISH keeps keyword matching independent of the
					// device locale's case rules.
					ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					String resultlowercase = result.get(0).toLowerCase(Locale.ENGLISH);
					// Fragments are checked in a fixed order and only the first visible one is
					// used. Within each screen, keywords are tested with contains in order, so the
					// first match wins: "show me programs" clicks the programs card before "back"
					// is checked.
					if (Prelogin_EnergyEfficiency_Fragment != null && Prelogin_EnergyEfficiency_Fragment.isVisible()) {
						if (resultlowercase.contains("program") || resultlowercase.contains("programs")) {
							Prelogin_EnergyEfficiency_Fragment.cv_programs.performClick();
						} else if (resultlowercase.contains("rebate") || resultlowercase.contains("rebates")) {
							Prelogin_EnergyEfficiency_Fragment.cv_rebates.performClick();
						} else if (resultlowercase.contains("saving tips") || resultlowercase.contains("saving tip")) {
							Prelogin_EnergyEfficiency_Fragment.cv_saving_tips.performClick();
						} else if (resultlowercase.contains("educational tips") || resultlowercase.contains("educational tip")) {
							Prelogin_EnergyEfficiency_Fragment.cv_educational_tips.performClick();
						} else if (resultlowercase.contains("back")) {
							onBackPressed();
						} else {
							Toast.makeText(Prelogin_Screen.this, new StringBuilder().append(AlertMessages.NO_MATCHES_FOUND).append(result.get(0)).toString(), Toast.LENGTH_SHORT).show();
						}
					} else if (PreLogin_Energyefficiency_Program_Fragment != null && PreLogin_Energyefficiency_Program_Fragment.isVisible()) {
						// "search" reveals the search layout without clicking anything, and
						// "filter" clicks the filter icon.
						if (resultlowercase.contains("search")) {

							PreLogin_Energyefficiency_Program_Fragment.searchlayout.setVisibility(View.VISIBLE);

						} else if (resultlowercase.contains("filter")) {
							PreLogin_Energyefficiency_Program_Fragment.iv_filter.performClick();
						} else if (resultlowercase.contains("back")) {
							onBackPressed();
						} else {
							Toast.makeText(Prelogin_Screen.this, new StringBuilder().append(AlertMessages.NO_MATCHES_FOUND).append(result.get(0)).toString(), Toast.LENGTH_SHORT).show();
						}
					} else if (PreLogin_Energyefficiency_Tips_Fragment != null && PreLogin_Energyefficiency_Tips_Fragment.isVisible()) {
						if (resultlowercase.contains("search")) {

							PreLogin_Energyefficiency_Tips_Fragment.searchlayout.setVisibility(View.VISIBLE);

						} else if (resultlowercase.contains("filter")) {

							PreLogin_Energyefficiency_Tips_Fragment.iv_filter.performClick();

						} else if (resultlowercase.contains("back")) {
							onBackPressed();
						} else {
							Toast.makeText(Prelogin_Screen.this, new StringBuilder().append(AlertMessages.NO_MATCHES_FOUND).append(result.get(0)).toString(), Toast.LENGTH_SHORT).show();
						}
					} else if (Prelogin_Outage_googlemap_Fragment != null && Prelogin_Outage_googlemap_Fragment.isVisible()) {
						// "current" is tested before "planned", so a phrase containing both
						// selects current outages. "listview" matches only if the recogniser
						// returns it as one word.
						if (resultlowercase.contains("current")) {
							Prelogin_Outage_googlemap_Fragment.li_current_outages.performClick();
						} else if (resultlowercase.contains("planned")) {
							Prelogin_Outage_googlemap_Fragment.li_plannd_outages.performClick();
						} else if (resultlowercase.contains("map type")) {
							Prelogin_Outage_googlemap_Fragment.iv_map_type.performClick();
						} else if (resultlowercase.contains("refresh")) {
							Prelogin_Outage_googlemap_Fragment.iv_refresh.performClick();
						} else if (resultlowercase.contains("listview")) {
							Prelogin_Outage_googlemap_Fragment.iv_listview.performClick();
						} else if (resultlowercase.contains("search")) {
							Prelogin_Outage_googlemap_Fragment.ll_searchview.setVisibility(View.VISIBLE);
						} else if (resultlowercase.contains("back")) {
							onBackPressed();
						} else
							Toast.makeText(Prelogin_Screen.this, new StringBuilder().append(AlertMessages.NO_MATCHES_FOUND).append(result.get(0)).toString(), Toast.LENGTH_SHORT).show();
					} else if (Prelogin_Outage_list_fragment != null && Prelogin_Outage_list_fragment.isVisible()) {
						// In the list screen any phrase containing "map", including "map type",
						// clicks iv_listview.
						if (resultlowercase.contains("current")) {
							Prelogin_Outage_list_fragment.li_current_outage.performClick();
						} else if (resultlowercase.contains("planned")) {
							Prelogin_Outage_list_fragment.li_planned_outage.performClick();
						} else if (resultlowercase.contains("map")) {
							Prelogin_Outage_list_fragment.iv_listview.performClick();
						} else if (resultlowercase.contains("search")) {
							Prelogin_Outage_list_fragment.ll_searchview.setVisibility(View.VISIBLE);
						} else if (resultlowercase.contains("back")) {
							onBackPressed();
						} else {
							Toast.makeText(Prelogin_Screen.this, new StringBuilder().append(AlertMessages.NO_MATCHES_FOUND).append(result.get(0)).toString(), Toast.LENGTH_SHORT).show();
						}
					} else if (Prelogin_ContactUs_Home != null && Prelogin_ContactUs_Home.isVisible()) {
						// Each phrase clicks the matching row on the contact-us home, which then
						// calls back into the navigation methods above.
						if (resultlowercase.contains("customer support")) {
							Prelogin_ContactUs_Home.ll_customer_support.performClick();
						} else if (resultlowercase.contains("service request")) {
							Prelogin_ContactUs_Home.ll_service_request.performClick();
						} else if (resultlowercase.contains("payment location")) {
							Prelogin_ContactUs_Home.ll_payment_location.performClick();
						} else if (resultlowercase.contains("back")) {
							onBackPressed();
						} else {
							Toast.makeText(Prelogin_Screen.this, new StringBuilder().append(AlertMessages.NO_MATCHES_FOUND).append(result.get(0)).toString(), Toast.LENGTH_SHORT).show();
						}
					} else if (Prelogin_ContactUs_ContactSupport_Fragment != null && Prelogin_ContactUs_ContactSupport_Fragment.isVisible()) {
						// Only "submit" and "back" are recognised on the contact form.
						if (resultlowercase.contains("submit")) {
							Prelogin_ContactUs_ContactSupport_Fragment.bt_submit.performClick();
						} else if (resultlowercase.contains("back")) {
							onBackPressed();
						} else {
							Toast.makeText(Prelogin_Screen.this, new StringBuilder().append(AlertMessages.NO_MATCHES_FOUND).append(result.get(0)).toString(), Toast.LENGTH_SHORT).show();
						}
					} else if (Prelogin_ContactUs_ServiceRequest != null && Prelogin_ContactUs_ServiceRequest.isVisible()) {
						// "done" clicks tv_editmode on the service-request form.
						if (resultlowercase.contains("done")) {
							Prelogin_ContactUs_ServiceRequest.tv_editmode.performClick();
						} else if (resultlowercase.contains("back")) {
							onBackPressed();
						} else {
							Toast.makeText(Prelogin_Screen.this, new StringBuilder().append(AlertMessages.NO_MATCHES_FOUND).append(result.get(0)).toString(), Toast.LENGTH_SHORT).show();
						}
					} else if (Prelogin_ContactUs_Paylocation_Map != null && Prelogin_ContactUs_Paylocation_Map.isVisible()) {
						// "map" counts only when not part of "map type": "show map" clicks
						// iv_listview, while "change map type" reaches the next branch.
						if (resultlowercase.contains("map") && !resultlowercase.contains("map type")) {
							Prelogin_ContactUs_Paylocation_Map.iv_listview.performClick();
						} else if (resultlowercase.contains("map type")) {
							Prelogin_ContactUs_Paylocation_Map.iv_map_type.performClick();
						} else if (resultlowercase.contains("refresh")) {
							Prelogin_ContactUs_Paylocation_Map.iv_refresh.performClick();
						} else if (resultlowercase.contains("back")) {
							onBackPressed();
						} else {
							Toast.makeText(Prelogin_Screen.this, new StringBuilder().append(AlertMessages.NO_MATCHES_FOUND).append(result.get(0)).toString(), Toast.LENGTH_SHORT).show();
						}
					} else if (Prelogin_ContactUs_PaymentLocations_List != null && Prelogin_ContactUs_PaymentLocations_List.isVisible()) {
						// Any phrase containing "list" clicks iv_listview.
						if (resultlowercase.contains("list")) {
							Prelogin_ContactUs_PaymentLocations_List.iv_listview.performClick();
						} else if (resultlowercase.contains("back")) {
							onBackPressed();
						} else {
							Toast.makeText(Prelogin_Screen.this, new StringBuilder().append(AlertMessages.NO_MATCHES_FOUND).append(result.get(0)).toString(), Toast.LENGTH_SHORT).show();
						}
					} else if (Prelogin_paybill_step1 != null && Prelogin_paybill_step1.isVisible()) {
						// "submit" is tested before "cancel", so a phrase containing both submits.
						if (resultlowercase.contains("submit")) {
							Prelogin_paybill_step1.btn_submit.performClick();
						} else if (resultlowercase.contains("cancel")) {
							Prelogin_paybill_step1.bt_cancel.performClick();
						} else if (resultlowercase.contains("back")) {
							onBackPressed();
						} else {
							Toast.makeText(Prelogin_Screen.this, new StringBuilder().append(AlertMessages.NO_MATCHES_FOUND).append(result.get(0)).toString(), Toast.LENGTH_SHORT).show();
						}
					} else if (Prelogin_Paybill_step2 != null && Prelogin_Paybill_step2.isVisible()) {
						if (resultlowercase.contains("make payment")) {
							Prelogin_Paybill_step2.btn_make_payment.performClick();
						} else if (resultlowercase.contains("cancel")) {
							Prelogin_Paybill_step2.btn_cancel.performClick();
						} else if (resultlowercase.contains("back")) {
							onBackPressed();
						} else {
							Toast.makeText(Prelogin_Screen.this, new StringBuilder().append(AlertMessages.NO_MATCHES_FOUND).append(result.get(0)).toString(), Toast.LENGTH_SHORT).show();
						}
					} else if (Prelogin_Paybill_agreement != null && Prelogin_Paybill_agreement.isVisible()) {
						// "i agree" is tested first; "i disagree" does not contain it and falls to
						// the cancel branch through "disagree".
						if (resultlowercase.contains("i agree")) {
							Prelogin_Paybill_agreement.btn_make_payment.performClick();
						} else if (resultlowercase.contains("cancel") || resultlowercase.contains("disagree")) {
							Prelogin_Paybill_agreement.btn_cancel.performClick();
						} else if (resultlowercase.contains("back")) {
							onBackPressed();
						} else {
							Toast.makeText(Prelogin_Screen.this, new StringBuilder().append(AlertMessages.NO_MATCHES_FOUND).append(result.get(0)).toString(), Toast.LENGTH_SHORT).show();
						}
					} else {
						// No tagged fragment is visible, which covers the grid and the untagged
						// detail screens, so only "back" is recognised.
						if (resultlowercase.contains("back")) {
							onBackPressed();
						} else {
							Toast.makeText(Prelogin_Screen.this, new StringBuilder().append(AlertMessages.NO_MATCHES_FOUND).append(result.get(0)).toString(), Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			}
		}
	}

	/********************************************************************* Speech to text end ************************************************************/


	/********************************************************************* FAQ  ************************************************************/
	private void actionFaqWebView() {
		// This local WindowManager shadows the field manager, which is the fragment manager, only
		// inside this method.
		final WindowManager manager = (WindowManager) getSystemService(Prelogin_Screen.this.WINDOW_SERVICE);

		int width;
		int height;
		// Above SDK level 8 the size comes from getWidth and getHeight; otherwise getSize fills a
		// Point.
		if (Build.VERSION.SDK_INT > 8)
		{
			width = manager.getDefaultDisplay().getWidth();
			height = manager.getDefaultDisplay().getHeight();
		}
		else
		{
			Point point = new Point();
			manager.getDefaultDisplay().getSize(point);
			width = point.x;
			height = point.y;
		}

		// A new dialog is built on every Help tap and stored in ratesdialog, so the close listener
		// dismisses the newest one.
		ratesdialog = new Dialog(Prelogin_Screen.this);
		ratesdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ratesdialog.setContentView(R.layout.viewbillpdf);
		TextView tv_label = (TextView) ratesdialog
				.findViewById(R.id.tv_webview_label);
		tv_label.setText(DBNew.getLabelText("ML_Login_Lbl_Faq", languageCode));
		mProgressBarRate  = (ProgressBar) ratesdialog.findViewById(R.id.progressBar);
		// Both progress indicators start visible and are hidden by CustomWebChromeClient once
		// loading reaches 100.
		mProgressBarRate.setVisibility(View.VISIBLE);
		mProgressBarHorizontal = (ProgressBar) ratesdialog.findViewById(R.id.progressBarHorizontal);
		mProgressBarHorizontal.setVisibility(View.VISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// Existing window attributes are copied first so only width and height change, stretching
		// the dialog to the display size measured above.
		lp.copyFrom(ratesdialog.getWindow().getAttributes());
		lp.width = width;
		lp.height = height;
		ratesdialog.getWindow().setAttributes(lp);
		ratesdialog.getWindow().setFlags(1024, 1024);
		Button closebutton = (Button) ratesdialog.findViewById(R.id.closebutton);
		WebView viewbillwebview = (WebView) ratesdialog.findViewById(R.id.viewbillwebview);

		closebutton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				ratesdialog.dismiss();
			}
		});
		// JavaScript, plugins, built-in zoom and file access are enabled on the FAQ WebView.
		viewbillwebview.getSettings().setJavaScriptEnabled(true);
		viewbillwebview.getSettings().setPluginState(WebSettings.PluginState.ON);
		viewbillwebview.getSettings().setBuiltInZoomControls(true);
		viewbillwebview.getSettings().setSupportZoom(true);
		viewbillwebview.getSettings().setAllowFileAccess(true);
		// Progress reporting comes from CustomWebChromeClient, which drives the two progress bars.
		viewbillwebview.setWebChromeClient(new CustomWebChromeClient());
		viewbillwebview.setWebViewClient(new WebViewClient());
		// This second setWebViewClient replaces the one set on the line before, so only Callback
		// handles page navigation.
		viewbillwebview.setWebViewClient(new Callback());
		String url_efficiency =Constant.FAQ_URL;
		viewbillwebview.loadUrl(url_efficiency);
		// Cancelable, so the back key or a tap outside dismisses the FAQ dialog as well as the
		// close button.
		ratesdialog.setCancelable(true);
		ratesdialog.show();

	}

	/**
	 * Receives load progress from 0 to 100 for the FAQ page. At 40 the horizontal bar shows 40 and
	 * stays visible; at 100 both indicators are hidden. The null checks cover calls made before
	 * the bars are assigned.
	 */
	private class CustomWebChromeClient extends WebChromeClient
	{
		public void onProgressChanged(WebView view, int newProgress)
		{
			if ((newProgress == 100) && (mProgressBarRate != null))
			{
				mProgressBarRate.setVisibility(8);
			}
			// The horizontal bar is shown again whenever progress drops below 100, so a link that
			// starts a new load brings it back.
			if (mProgressBarHorizontal!=null)
			{
				mProgressBarHorizontal.setProgress(newProgress);
				if (newProgress == 100) {
					mProgressBarHorizontal.setVisibility(View.GONE);
				} else {
					mProgressBarHorizontal.setVisibility(View.VISIBLE);
				}
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	/**
	 * Every link the FAQ page follows is loaded back into the same WebView, and returning true
	 * tells the WebView the load has been handled here.
	 */
	private class Callback extends WebViewClient
	{
		ProgressDialog progressDialog;
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			view.loadUrl(url);
			return true;
		}
	}
}
