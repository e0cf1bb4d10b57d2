/*
 * Drives the thermostat screen through a chain of AsyncTasks that start one another from
 * onPostExecute on the UI thread. Tokens pass between steps through shared state: the refresh
 * token sits in SharedprefStorage under Constant.TOKENVALUE, the access token and device revision
 * list sit on the GlobalAccess application object, and the PIN and authorization code sit in
 * fields of this fragment. The three tab buttons belong to the hosting activity's layout. Clicking
 * one recolors the tabs, records the choice in Tabselected and tells the host through
 * Ecobee_thermostat_Screen_Listener. Every task needs applicationContext set before execute,
 * because its onPreExecute opens a progress dialog with that context.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.activity.Dashboard_Screen;
import com.solsavo.scm_camrosa.dataset.Ecobee_Getdevicedetaildataset;
import com.solsavo.scm_camrosa.dataset.Ecobee_requestpin_dataset;
import com.solsavo.scm_camrosa.dataset.Ecobeee_Requesttokendataset;
import com.solsavo.scm_camrosa.dataset.Whetherinfodataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.util.ArrayList;

/**
 * Thermostat screen that walks the ecobee sign-in chain before any thermostat data is shown. First
 * it checks for a stored token. With one, it refreshes the access token and then loads the
 * devices. Without one, it shows a PIN, requests a token, then loads the devices. The system
 * details tab opens once the devices are known.
 */
public class SmartHome_Ecobee_thermostat_Fragment extends Fragment implements
		 OnClickListener {

	//Declaration of all the variables and  objects
	LinearLayout tabbarlayout;
	/**
	 * These tab containers are looked up with getActivity().findViewById, so they must exist in
	 * the host activity's layout and not in this fragment's inflated view.
	 */
	public LinearLayout li_systemdetails,li_preferences,li_smartplugs;
	TextView tv_systemdetails,tv_preference,tv_smartplugs,tv_modulename,tv_currenttemp_detail;
	/**
	 * Set in onAttach by casting the host activity. If the host does not implement the listener,
	 * the ClassCastException is swallowed and this stays null.
	 */
	Ecobee_thermostat_Screen_Listener mCallback;
	GlobalAccess globalvariables;
	ButtonAwesome tv_back,iv_microphone;
	TextView  tv_editmode;
	String languageCode;
	DBHelper DBNew = null;
	public LinearLayout linearweatherforcast,linearweather;
	LinearLayout tr1;
	SharedprefStorage sharedpref;
	/**
	 * -1 means no tab is chosen yet; 0, 1 and 2 stand for system details, preferences and smart
	 * plugs. Each tab listener returns early when its own index is already stored, so a repeated
	 * click on the current tab does nothing.
	 */
	int Tabselected=-1;
	ArrayList<Whetherinfodataset> weatherarray;
	/**
	 * Filled by Ecobee_requestpintask. AUTHORIZATIONCODE is read later by Ecobee_requesttokentask,
	 * so the PIN request must finish before the token request starts.
	 */
	String ECOBEEPIN="",AUTHORIZATIONCODE="";
	FragmentManager manager = getFragmentManager();
	 FragmentTransaction transaction;

	String tempunit="",timeunit="";
	double cool_min=0,cool_max=0,heat_min=0,heat_max=0;
	

	private final int REQ_CODE_SPEECH_INPUT = 100;
	int tabselected=0;
	/**
	 * Assigned in Ecobee_getdevicetask.onPostExecute from the default account number preference
	 * and read by loadWeatherInfoTask. The local of the same name in
	 * Ecobee_getdevicetask.doInBackground does not touch this field.
	 */
	String accountnumber="";
	
	/**
	 * Called when a fragment is first attached to its context.
	 * onCreate(Bundle) will be called after this.
	 */
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Keeping the host here lets the tab listeners and the weather task ask it to show the
			// matching content.
			mCallback = (Ecobee_thermostat_Screen_Listener) activity;
		} catch (ClassCastException e) {
		}
	}
	
	/**
	 * Called to have the fragment instantiate its user interface view. This is
	 * optional, and non-graphical fragments can return null. This will be
	 * called between onCreate(Bundle) and onActivityCreated(Bundle).
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.activity_ecobee_thermostat_screen, container,
				false);
		// The application object carries ACESSTOKEN, revisionList and the thermostat name and id
		// between the tasks below.
		globalvariables= (GlobalAccess) getActivity().getApplicationContext();
		sharedpref=SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		// Taken from the activity so this screen can show the shared tab bar, which onResume shows
		// again.
		tabbarlayout=(LinearLayout)getActivity().findViewById(R.id.tabbarlayout);
		li_systemdetails=(LinearLayout)getActivity().findViewById(R.id.li_systemdetails);
		li_preferences=(LinearLayout)getActivity().findViewById(R.id.li_preferences);
		li_smartplugs=(LinearLayout)getActivity().findViewById(R.id.li_smartplugs);

		tv_systemdetails=(TextView)getActivity().findViewById(R.id.tv_systemdetails);
		tv_preference=(TextView)getActivity().findViewById(R.id.tv_preference);
		tv_smartplugs=(TextView)getActivity().findViewById(R.id.tv_smartplugs);
		tv_currenttemp_detail=(TextView)rootView.findViewById(R.id.tv_currenttemp_detail);

		tv_modulename=(TextView)getActivity().findViewById(R.id.tv_modulename);
		tabbarlayout.setVisibility(View.VISIBLE);
		tr1=(LinearLayout)rootView.findViewById(R.id.tr_1);
		tv_modulename.setText("Thermostat");
		// The sign-in chain starts only when a connection is present. Otherwise an alert is shown
		// and nothing loads until the view is created again.
		if(globalvariables.haveNetworkConnection(getActivity())){
			Ecobeechkrefreshtokentask task=new Ecobeechkrefreshtokentask();
			task.applicationContext=getActivity();
			task.execute();
		}else{
			globalvariables.Networkalertmessage(getActivity());
		}
		
		li_systemdetails.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Because Tabselected starts at -1, the first click on any tab always passes this
				// check.
				if(Tabselected!=0)
				{
					Tabselected=0;

					tv_systemdetails.setTextColor(Color.WHITE);
					tv_preference.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
					tv_smartplugs.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
					
					li_systemdetails.setBackgroundResource(R.drawable.leftfilledshape);
					li_preferences.setBackgroundResource(R.drawable.middleblankshape);
					li_smartplugs.setBackgroundResource(R.drawable.rightblankshape);

					
					// The host swaps in the system details content. The listener holds no data of
					// its own.
					mCallback.onsystemdetail_selected();
				}
			}
		});
		
		li_preferences.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(Tabselected!=1)
				{
					Tabselected=1;

					tv_systemdetails.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
					tv_preference.setTextColor(Color.WHITE);
					tv_smartplugs.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
					
					li_systemdetails.setBackgroundResource(R.drawable.leftblankshape);
					li_preferences.setBackgroundResource(R.drawable.middlefilledshape);
					li_smartplugs.setBackgroundResource(R.drawable.rightblankshape);
					
					
					mCallback.onpreference_selected();
				}
			}
		});
		
		li_smartplugs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(Tabselected!=2)
				{
					Tabselected=2;

					tv_systemdetails.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
					tv_preference.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
					tv_smartplugs.setTextColor(Color.WHITE);
					
					li_systemdetails.setBackgroundResource(R.drawable.leftblankshape);
					li_preferences.setBackgroundResource(R.drawable.middleblankshape);
					li_smartplugs.setBackgroundResource(R.drawable.rightfilledshape);
					
					mCallback.onsmartplug_selected();
				}
			}
		});

		return rootView;

	}
	
	/**
	 * Converts with (F - 32) * 5/9 and truncates toward zero by the int cast. For example, 212
	 * gives 100, 50 gives 10, and 0 gives -17.77, which becomes -17.
	 */
	public int valueincelcius(double farenhite){
		System.out.println("farenhite:"+farenhite);
		return (int) ((farenhite - 32) * 0.5555555555555556);
	}
	
	
	//SET LAYOUT FOR WEATHER INFO
	private class loadWeatherInfoTask extends AsyncTask<Void, Void, Integer> {
		/**
		 * Must be assigned before execute, since onPreExecute builds the progress dialog from it.
		 */
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			
			progressdialog = ProgressDialog.show(applicationContext, DBNew.getLabelText("ML_Common_Lbl_Loading", languageCode),
					AlertMessages.LOADING_DATA, true);
		}

		@Override
		protected Integer doInBackground(Void... prams) {
			// Runs off the UI thread and stores the forecast in the shared weatherarray field,
			// which onPostExecute then reads.
			weatherarray=WebServicesPost.loadWeatherInfo(accountnumber);
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
						// Inflates one weatherinfolayout row per forecast entry and appends it to
						// tr1. Rows already in tr1 are not removed first.
						for (int i = 0; i < weatherarray.size(); i++) {

							LayoutInflater inflater = (LayoutInflater) getActivity()
									.getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
							View v = new View(getActivity());
							v = inflater.inflate(R.layout.weatherinfolayout, null);

							TextView tv_date = (TextView) v
									.findViewById(R.id.tv_date);
							String date=weatherarray.get(i).getDate();
							tv_date.setText(""+date);
							

							TextView tv_humidity = (TextView) v
									.findViewById(R.id.tv_humidity);
							String humidity=weatherarray.get(i).getHumidity();
							if(!humidity.equalsIgnoreCase("")){
								humidity=humidity.substring(0, humidity.length());
							}
							tv_humidity.setText(DBNew.getLabelText("ML_Usage_Solar_Lbl_Humidity", languageCode)+" "+humidity);
							
							
							TextView tv_temp_max = (TextView) v
									.findViewById(R.id.tv_temp_max);
							
							// The maximum is shown only when the service value is not the literal
							// text "null". The minimum below is written without that check.
							if(!weatherarray.get(i).getMax().equalsIgnoreCase("null")){
							tv_temp_max.setText("max "+weatherarray.get(i).getMax()+"°F");
							}

							TextView tv_temp_min = (TextView) v
									.findViewById(R.id.tv_temp_min);
							System.out.println("LOwer temp"+weatherarray.get(i).getMin());
							tv_temp_min.setText("min " +weatherarray.get(i).getMin()+"°F");

							ImageView view=(ImageView) v.findViewById(R.id.iv_weather);
							
							
							tr1.addView(v);
						}
				// Once the rows are added, the host is asked to show the system details content.
				mCallback.onsystemdetail_selected();
			} catch (Exception e) {
			}
		}
	}
	
	
	//REFRESH ECOBEE ACCESS TOKEN, THEN LOAD DEVICES
		private class Ecobee_refreshtokentask extends AsyncTask<Void, Void, String> {
			private ProgressDialog progressdialog;
			protected Context applicationContext;
			ArrayList<Ecobeee_Requesttokendataset> refreshtokenarray = new ArrayList<Ecobeee_Requesttokendataset>();
			
			@Override
			protected void onPreExecute() {
				progressdialog = ProgressDialog.show(applicationContext, "Loading...",
						AlertMessages.LOADING_DATA, true);
			}
	
			@Override
			protected String doInBackground(Void... arg0) {
				String custid = sharedpref.loadPreferences(Constant.CUSTID);
				// This refresh token was saved under TOKENVALUE either by
				// Ecobeechkrefreshtokentask or after a successful PIN token request.
				String refreshtoken = sharedpref.loadPreferences(Constant.TOKENVALUE);
				refreshtokenarray = WebServicesPost.ecobee_refrshtokendata(refreshtoken,custid,sharedpref.loadPreferences("logintoken"));
				return "";
			}
	
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					progressdialog.cancel();
					// An empty result means the refresh gave no access token, so the code drops
					// back to the PIN flow. A non-empty result publishes the new access token
					// globally before the devices load.
					if (refreshtokenarray.size() > 0) {
						globalvariables.ACESSTOKEN=refreshtokenarray.get(0).getAccess_token();
						Ecobee_getdevicetask task = new Ecobee_getdevicetask();
						task.applicationContext = getActivity();
						task.execute();
					} else {
						// No token came back from the refresh, so the PIN flow starts instead.
						Ecobee_requestpintask pintask = new Ecobee_requestpintask();
						pintask.applicationContext = getActivity();
						pintask.execute();
					}
				} catch (Exception e) {
				}
			}
		}
		
		
		//GET DEVICE TASK
		private class Ecobee_getdevicetask extends AsyncTask<Void, Void, String> {
			protected Context applicationContext;
			private ProgressDialog progressdialog;
			ArrayList<Ecobee_Getdevicedetaildataset> getdevicearray = new ArrayList<Ecobee_Getdevicedetaildataset>();
			
			@Override
			protected void onPreExecute() {
				// Emptied before each load so that revisions from an earlier run are not merged
				// with the new ones in onPostExecute.
				if(!globalvariables.revisionList.isEmpty())
				globalvariables.revisionList.clear();
				progressdialog = ProgressDialog.show(applicationContext, DBNew.getLabelText("ML_Common_Lbl_Loading", languageCode),
						AlertMessages.LOADING_DATA, true);
			}

			@Override
			protected String doInBackground(Void... arg0) {
				// Shadows the accountnumber field. The field itself is set only in onPostExecute.
				String accountnumber=sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				
				getdevicearray = WebServicesPost.ecobee_getdevicedata(globalvariables.ACESSTOKEN,accountnumber,sharedpref.loadPreferences("logintoken"));
				return "";
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					progressdialog.cancel();
					if (getdevicearray.size() > 0) {
						for(int i=0;i<getdevicearray.size();i++)
						{
							// Merges the revision lists of all returned devices into one global
							// list, in device order.
							globalvariables.revisionList.addAll(getdevicearray.get(i).getRevisionList());
						}
						if(globalvariables.revisionList.size() >0)
						{
							// The first merged revision defines the current thermostat: its
							// attribute value becomes the name, and its key becomes the id. The
							// key is also copied into the static Constant.ECOBEE_ATTRIBUTEKEY.
							globalvariables.THERMOSTAT_NAME=globalvariables.revisionList.get(0).getAttributeValue();
							globalvariables.THERMOSTAT_ID=globalvariables.revisionList.get(0).getAttributeKey();
							Constant.ECOBEE_ATTRIBUTEKEY = globalvariables.revisionList.get(0).getAttributeKey();
						}
						// Gives loadWeatherInfoTask the account number it reads.
						accountnumber=sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
						
						// Tabselected starts at -1, so this first click always passes the guard
						// and opens the system details tab once the thermostat is known.
						li_systemdetails.performClick();
					}
				} catch (Exception e) {
				}
			}
		}
		
		//CHECK REFRESHTOKEN TASK
				private class Ecobeechkrefreshtokentask extends AsyncTask<Void, Void, String> {
					private ProgressDialog progressdialog;
					protected Context applicationContext;
					/**
					 * Holds the stored refresh token returned by the service. An empty string or
					 * "0" means none is stored.
					 */
					String result="";

					@Override
					protected void onPreExecute() {
						progressdialog = ProgressDialog.show(applicationContext, "Loading...",
								AlertMessages.LOADING_DATA, true);
					}

					@Override
					protected String doInBackground(Void... arg0) {
						String custid = sharedpref.loadPreferences(Constant.CUSTID);
						
						result = WebServicesPost.ecobee_checkrefreshtokendata(custid,sharedpref.loadPreferences("logintoken"));
						return result;
					}

					@Override
					protected void onPostExecute(String result) {
						super.onPostExecute(result);
						try {
							progressdialog.cancel();
							// For example, "0" or "" sends the user to the PIN flow. Any other
							// value, such as a token string, is saved as TOKENVALUE and then
							// refreshed.
							if ( ! result.equalsIgnoreCase("") && ! result.equalsIgnoreCase("0") ) {
								// Connectivity is checked again because the network may have
								// dropped while the check request ran.
								if(globalvariables.haveNetworkConnection(getActivity())){
								sharedpref.savePreferences(Constant.TOKENVALUE, result);
								Ecobee_refreshtokentask task = new Ecobee_refreshtokentask();
								task.applicationContext = getActivity();
								task.execute();
								}else{
									globalvariables.Networkalertmessage(getActivity());
								}
							}
							else
							{
								if(globalvariables.haveNetworkConnection(getActivity())){
								Ecobee_requestpintask task = new Ecobee_requestpintask();
								task.applicationContext = getActivity();
								task.execute();
								}
								else{
									globalvariables.Networkalertmessage(getActivity());
								}
							}
						} catch (Exception e) {
						}
					}
				}

				//ECOBEERQUESTPIN ASYNCTASK
				private class Ecobee_requestpintask extends AsyncTask<Void, Void, String> {
					private ProgressDialog progressdialog;
					protected Context applicationContext;
					ArrayList<Ecobee_requestpin_dataset> requestpinarray = new ArrayList<Ecobee_requestpin_dataset>();

					@Override
					protected void onPreExecute() {
						progressdialog = ProgressDialog.show(applicationContext, DBNew.getLabelText("ML_Common_Lbl_Loading", languageCode),
								AlertMessages.LOADING_DATA, true);
					}

					@Override
					protected String doInBackground(Void... arg0) {
						// Takes no arguments and returns the PIN to show the user together with
						// the authorization code that is later exchanged for tokens.
						requestpinarray = WebServicesPost.ecobee_requestpindata();
						return "";
					}

					@Override
					protected void onPostExecute(String result) {
						super.onPostExecute(result);
						try {
							progressdialog.cancel();
							if (requestpinarray.size() > 0) {
								System.out.println("ecobpin>>>>>>>>>>>>>>>>>>"+ECOBEEPIN);
								ECOBEEPIN=requestpinarray.get(0).getEcobeePin();
								// Kept in the field until the user presses continue, when
								// Ecobee_requesttokentask sends it.
								AUTHORIZATIONCODE=requestpinarray.get(0).getCode();

								
								// The dialog can be cancelled by a touch outside it. In that case
								// no token request starts and the chain ends here.
								final Dialog Ecobee_dialog = new Dialog(getActivity());
								Ecobee_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								Ecobee_dialog.setContentView(R.layout.ecobee_popup);
								final Button continue_button=(Button)Ecobee_dialog.findViewById(R.id.continue_button);
								TextView tv_ecobeepin=(TextView)Ecobee_dialog.findViewById(R.id.tv_ecobeepin);
								TextView tv_Ecobee_sitelink=(TextView)Ecobee_dialog.findViewById(R.id.tv_Ecobee_sitelink);
								
								
								// Sets the width from the addnew_width dimension and lets the
								// height wrap the content.
								Ecobee_dialog.getWindow().setLayout(
								getResources().getDimensionPixelSize(R.dimen.addnew_width),
										ViewGroup.LayoutParams.WRAP_CONTENT);
								Ecobee_dialog.setCanceledOnTouchOutside(true);
								Ecobee_dialog.show();
								// Builds the user instruction around the PIN from the first
								// result, for example "4.Enter key XXXX in my apps".
								tv_ecobeepin.setText("4."+"Enter"+" key "+requestpinarray.get(0).getEcobeePin()+" in my apps");
								tv_Ecobee_sitelink.setText("http://www.ecobee.com/");
								tv_Ecobee_sitelink.setTextColor(Color.parseColor("#92CF93"));
								
								// The token request waits for this tap so the user has time to
								// enter the PIN on the provider's site first.
								continue_button.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										Ecobee_dialog.dismiss();

										Ecobee_requesttokentask task = new Ecobee_requesttokentask();
										task.applicationContext = getActivity();
										task.execute();
									}
								});
								
								// Opens the provider's site in an external browser through an
								// ACTION_VIEW intent.
								tv_Ecobee_sitelink.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.ecobee.com/"));
										startActivity(i);
									}
								});
							}
						} catch (Exception e) {
						}
					}
				}
				
				//ECOBEE REQUEST TOKEN ASYNCTASK
				private class Ecobee_requesttokentask extends AsyncTask<Void, Void, String> {
					private ProgressDialog progressdialog;
					protected Context applicationContext;
					ArrayList<Ecobeee_Requesttokendataset> requesttokenarray = new ArrayList<Ecobeee_Requesttokendataset>();
					
					@Override
					protected void onPreExecute() {
						progressdialog = ProgressDialog.show(applicationContext, DBNew.getLabelText("ML_Common_Lbl_Loading", languageCode),
								AlertMessages.LOADING_DATA, true);
					}

					@Override
					protected String doInBackground(Void... arg0) {
						String custid = sharedpref.loadPreferences(Constant.CUSTID);
						
						// Exchanges the authorization code from the PIN step, together with the
						// customer id, for an access and refresh token pair.
						requesttokenarray = WebServicesPost.ecobee_requesttokendata(AUTHORIZATIONCODE,custid);
						return "";
					}

					@Override
					protected void onPostExecute(String result) {
						super.onPostExecute(result);
						try {
							progressdialog.cancel();
							// On success, the access token goes to the global object and the
							// refresh token to preferences. The next launch then takes the refresh
							// path instead of asking for a PIN.
							if (requesttokenarray.size() > 0 && requesttokenarray != null) {
								globalvariables.ACESSTOKEN=requesttokenarray.get(0).getAccess_token();
								sharedpref.savePreferences(Constant.TOKENVALUE, requesttokenarray.get(0).getRefresh_token());
								// With the new access token in place the devices load as after a
								// refresh.
								Ecobee_getdevicetask task = new Ecobee_getdevicetask();
								task.applicationContext = getActivity();
								task.execute();
							}
							else{
								// With no token, the app returns to Dashboard_Screen. CLEAR_TOP
								// removes the activities above it, and this host activity is
								// finished.
								Intent i = new Intent(getActivity(), Dashboard_Screen.class);
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(i);
								getActivity().finish();
							}
						} catch (Exception e) {
						}
					}
				}

				/**
				 * Maps four exact clock times to a part of the day and ignores case. For example,
				 * "15:00:00" and "03:00:00 pm" both give "Afternoon", while 24-hour "03:00:00"
				 * gives "Night". Any other time, such as "12:00:00", gives an empty string.
				 */
				public  String setdaytime(String time) {
					String strstatus = "";
					if (time.equalsIgnoreCase("03:00:00")
							|| time.equalsIgnoreCase("03:00:00 AM")) {
						strstatus = "Night";
					} else if (time.equalsIgnoreCase("09:00:00")
							|| time.equalsIgnoreCase("09:00:00 AM")) {
						strstatus = "Morning";
					} else if (time.equalsIgnoreCase("15:00:00")
							|| time.equalsIgnoreCase("03:00:00 PM")) {
						strstatus = "Afternoon";
					} else if (time.equalsIgnoreCase("21:00:00")
							|| time.equalsIgnoreCase("09:00:00 PM")) {
						strstatus = "Evening";
					}
					return strstatus;
				}
					
	
	/**
	 * The fragment registers itself as a click listener type, but tab clicks are handled by the
	 * anonymous listeners set in onCreateView.
	 */
	@Override
	public void onClick(View v) {
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		  // Makes the activity's tab bar visible on every resume, as onCreateView does when the
		  // view is first built.
		  tabbarlayout.setVisibility(View.VISIBLE);
	}
	
	//ACTIVITY LISTENERS INTERFACE
		public interface Ecobee_thermostat_Screen_Listener {
			/**
			 * Implemented by the host activity. Each method is called once its tab becomes the
			 * selected one, including the programmatic click after the devices load.
			 */
			public void onsystemdetail_selected();
			public void onpreference_selected();
			public void onsmartplug_selected();
		}
	
}
