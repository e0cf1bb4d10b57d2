/*
 * Runs the login flow in a retained fragment that sits between the login screen and the home
 * screens. onCreate reads the redirect arguments and starts logindatatask, and onActivityCreated
 * shows a progress dialog while globalvariables.loginScreenloginButtonclick is true. logindatatask
 * hashes the password typed on Login_Screen, posts the login, then stores labels, account details
 * and credentials from the response in the database, preferences and globals. When a customer id
 * comes back and the network is up, loadhideshowservicetask sets the feature flags and opens
 * ConnectMe_Screen, Dashboard_Screen or Myhome_Screen. Every ending path hides the dialog and
 * clears the click flag, and the host activity must implement both callback interfaces.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.Handler.CacheHandler;
import com.solsavo.scm_camrosa.Handler.PropertyDetailhandler;
import com.solsavo.scm_camrosa.activity.ConnectMe_Screen;
import com.solsavo.scm_camrosa.activity.Dashboard_Screen;
import com.solsavo.scm_camrosa.activity.Login_Screen;
import com.solsavo.scm_camrosa.activity.Myhome_Screen;
import com.solsavo.scm_camrosa.dataset.Labeldataset;
import com.solsavo.scm_camrosa.dataset.Logindataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginAysnc_Fragment extends Fragment{
	
	/**
	 * Shared database helper, used to write the labels from the login response and to look up the
	 * localized title for every alert.
	 */
	DBHelper DBNew = null;
	private ProgressDialog progressdialog;	
	SharedprefStorage sharedpref;
	/**
	 * Started only in onCreate, and with setRetainInstance(true) onCreate is not called again on a
	 * configuration change, so one login runs per fragment.
	 */
	private logindatatask mTask;
	GlobalAccess globalvariables;
	/**
	 * The redirect, topic and subject fields come from the fragment arguments, and getString
	 * returns null for a missing key, which is why redirect is null-checked before use.
	 */
	String redirect = "";
	String topic = "";
	String subject = "";
	/**
	 * Filled from the login response's HomeInfoStatus and read at navigation time to pick
	 * Dashboard_Screen or Myhome_Screen.
	 */
	String homeinfostatus = "";
	String languageCode;
	/**
	 * Static; set to 1 in doInBackground when the ISALREADYLOGGED preference is true, otherwise 0,
	 * then sent with the login request and checked again when the response is parsed.
	 */
	public static int ispackageflag=0;
	
	/**
	 * Lets the host activity react when the login request starts and when it finishes.
	 */
	public interface TaskCallbacks {
		void onPreExecute();
		void onPostExecute();
	}

	/**
	 * Notified when the final task of the flow finishes, before it navigates away.
	 */
	public interface MeterCallback {
		void onPostExecute();
	}

	protected TaskCallbacks mCallbacks;
	protected MeterCallback mCall;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both casts run on attach, so a host activity that does not implement MeterCallback and
		// TaskCallbacks throws ClassCastException here.
		mCall = (MeterCallback) activity;
		mCallbacks = (TaskCallbacks) activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew =DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		// Set before onActivityCreated runs so that the progress dialog is shown for this login.
		globalvariables.loginScreenloginButtonclick = true;
		setRetainInstance(true);
		Bundle extras = getArguments();
		if (extras != null) {
			try {
				redirect = extras.getString("redirect");
				topic = extras.getString("topic");
				subject = extras.getString("subject");
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		// The task starts before the activity is fully created, so the callbacks it uses are
		// null-checked.
		mTask = new logindatatask();
		mTask.execute();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The dialog appears only while the flow is in progress, so a re-created activity after
		// the flow has ended does not get a dialog again.
		if (globalvariables.loginScreenloginButtonclick) {
			progressdialog = ProgressDialog.show(getActivity(),
					AlertMessages.LOADING_DATA, AlertMessages.PLEASE_WAIT,
					true);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The tasks also call onDetach directly after navigating, which dismisses the dialog and
		// clears both callbacks, so any later task completion skips the host callbacks.
		hideProgressDialog();
		mCallbacks = null;
		mCall = null;
	}

	private void hideProgressDialog() {
		// Does nothing when no dialog was created or it was already dismissed.
		if (progressdialog != null && progressdialog.isShowing()) {
			progressdialog.dismiss();
		}
	}
	/********* HASH THE PASSWORD **********/

	private String encryptPassword(String password) {
		// Hashes the password bytes, in the platform default charset, with SHA-256 and hex-encodes
		// them, giving 64 characters for the 32-byte digest. On any exception, including a null
		// password, the error is logged and "" is returned.
		String sha1 = "";
		try {
			MessageDigest crypt = MessageDigest.getInstance("SHA-256");
			crypt.update(password.getBytes());
			sha1 = byteToHex(crypt.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sha1;
	}

	/**
	 * Writes each byte as two lowercase hex digits, and a negative byte is formatted as its
	 * unsigned value, so the bytes {0x0f, (byte)0xab} become "0fab".
	 */
	private static String byteToHex(final byte[] hash) {
		Formatter formatter = new Formatter();
		for (byte b : hash) {
			formatter.format("%02x", b);
		}
		String result = formatter.toString();
		formatter.close();
		return result;
	}
	/**
	 * Fetches the hide/show configuration and sets the electric vehicle and footprint flags from
	 * it, then onPostExecute navigates to the next screen.
	 */
	private class loadhideshowservicetask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		
		@Override
		protected String doInBackground(Void... params) {
			try {
				JSONArray showhide = WebServicesPost.loadhideshow("3");
				// A null or empty array leaves globalvariables.ev and footprint at their current
				// values.
				if(showhide != null && showhide.length() > 0){
					for(int i=0; i<showhide.length(); i++){	
					// Each entry has its own try, so an entry missing one of the keys (getString
					// throws JSONException) is skipped and the scan goes on.
					try {
					JSONObject hideshowObject = showhide.getJSONObject(i);
						if(hideshowObject.getString("SubModule").equalsIgnoreCase("Electric Vehicle") && hideshowObject.getString("Section").equalsIgnoreCase("Configure Electric Vehicle") && hideshowObject.getString("Label").equalsIgnoreCase("Do you want to use Electric Vehicle Mode?")){
							// An IsActive value other than TRUE or FALSE, compared without case,
							// leaves the flag unchanged.
							if(hideshowObject.getString("IsActive").equalsIgnoreCase("FALSE")){
								globalvariables.ev = false;
							}else if(hideshowObject.getString("IsActive").equalsIgnoreCase("TRUE")){
								globalvariables.ev = true;
							}					
						}	
						if(hideshowObject.getString("SubModule").equalsIgnoreCase("Green FootPrint") && hideshowObject.getString("Section").equalsIgnoreCase("Configure Green FootPrint") && hideshowObject.getString("Label").equalsIgnoreCase("Do you want to use Green FootPrint?")){
							if(hideshowObject.getString("IsActive").equalsIgnoreCase("FALSE")){
								globalvariables.footprint = false;
							}else if(hideshowObject.getString("IsActive").equalsIgnoreCase("TRUE")){
								globalvariables.footprint = true;
							}					
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}					
				  }				
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			// onPostExecute does not read the result.
			return null;
		}
	
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The host is told before navigation, whether the navigation below succeeds or fails.
			if (mCall != null)
				mCall.onPostExecute();
			try {
				hideProgressDialog();
				// A redirect of "yes" opens ConnectMe_Screen with the topic and subject from the
				// arguments and the home info status from the login.
				if (redirect!=null && redirect.equalsIgnoreCase("yes")) {
					Intent intent = new Intent(getActivity(),
							ConnectMe_Screen.class);
					intent.putExtra("redirect", redirect);
					intent.putExtra("topic", topic);
					intent.putExtra("Subject", subject);
					intent.putExtra("homeinfostatus", homeinfostatus);
					startActivity(intent);
					globalvariables.loginScreenloginButtonclick = false;
					onDetach();
				} else {
					// Any status other than "0" or "false" opens the dashboard, so "1" or "" leads
					// to Dashboard_Screen while "False" leads to Myhome_Screen.
					if (!homeinfostatus.equalsIgnoreCase("0")
							&& !homeinfostatus.equalsIgnoreCase("false")) {
						Intent intent = new Intent(getActivity(),
								Dashboard_Screen.class);
						startActivity(intent);
						globalvariables.loginScreenloginButtonclick = false;
						onDetach();
					} else {
						Intent intent = new Intent(getActivity(),
								Myhome_Screen.class);
						startActivity(intent);
						globalvariables.loginScreenloginButtonclick = false;
						onDetach();
					}
				}
		}catch(Exception e){
			// Any exception while navigating hides the dialog, ends the flow and shows the
			// try-again alert.
			hideProgressDialog();
			globalvariables.loginScreenloginButtonclick = false;
			globalvariables.showAlert(getActivity(),
					DBNew.getLabelText("ML_Common_spn_Message",languageCode),Constant.MSG_TRY_AGAIN, 1, AlertMessages.OK, "");
			e.printStackTrace();
		}
	 }
	}
	
	private class logindatatask extends AsyncTask<Void, Void, String> {
		/**
		 * Read from preferences in doInBackground, then used in onPostExecute to decide between
		 * marking the first login and applying the package defaults.
		 */
		boolean ispackage;
		@Override
		protected void onPreExecute() {
			// Runs on the main thread before the request and writes the remembered credentials
			// from the globals, storing the password only when remember-me is set.
			if (mCallbacks != null) mCallbacks.onPreExecute(); 	
			/***** SAVE THE LOGIN PREFERENCES *****/
			sharedpref.savePreferences("isrememberme",globalvariables.IsRememberMe);
			sharedpref.savePreferences("loginid",globalvariables.LASTLOGINID);
			sharedpref.savePreferences("password",globalvariables.IsRememberMe ? globalvariables.LASTPASSWORD : "");
		}
		@Override
		protected String doInBackground(Void... params) {
			ispackageflag=0;
			ispackage = sharedpref.loadPreferencesBoolean(globalvariables.ISALREADYLOGGED);
			if (ispackage) {
				ispackageflag=1;
			}else{
				ispackageflag=0;
			}
			// Reads static fields of Login_Screen, so that screen must fill UserId, UserPass and
			// regId before this fragment is created.
			String strEncryptedPassword = encryptPassword(Login_Screen.UserPass);
			// The date saved after the last label update below is sent with the login.
			String updateddate = sharedpref.loadPreferences(Constant.DATE);
			String logindata = WebServicesPost.Login(Login_Screen.UserId,strEncryptedPassword,Login_Screen.regId, ispackageflag, Constant.getLocalIpAddress(),updateddate, sharedpref.loadPreferences("sessioncode"), languageCode);
			// Runs on the same background thread after the login, and its return value is not
			// used.
			WebServicesPost.getdynamicurls();
			return logindata;	 
		}
		@Override
		protected void onPostExecute(String loginresult) {
			super.onPostExecute(loginresult);
			if (mCallbacks != null)
		  	  mCallbacks.onPostExecute(); 
			try {
			 // A null response from the service clears the stored customer id, shows the try-again
			 // alert and blanks the password field.
			 if(loginresult!=null) {
				if (!loginresult.equalsIgnoreCase("null")) {
					// The response is a JSON array whose first object holds MultilingualLabels, a
					// Package or Login object, or a Status and Message pair. If that object is
					// missing, optJSONObject(0) returns null and the outer catch shows the
					// try-again alert.
					JSONArray wholearray1 = new JSONArray(loginresult);
					// MultilingualLabels holds a JSON array as a string, and each element is
					// written to the label table.
					if(wholearray1.optJSONObject(0).has("MultilingualLabels") && wholearray1.optJSONObject(0).optString("MultilingualLabels") != null){
						JSONArray wholearray = new JSONArray(wholearray1.optJSONObject(0).optString("MultilingualLabels"));
						if(wholearray != null){
							int count=0;
							for (int i = 0; i < wholearray.length(); i++) {
								Labeldataset labeldataset = new Labeldataset();
								Log.e("abcd", String.valueOf(i+1));
								labeldataset.setControlGuId(wholearray.getJSONObject(i).optString("ControlGuId"));
								labeldataset.setControlId(wholearray.getJSONObject(i).optString("ControlId"));
								labeldataset.setControlText(wholearray.getJSONObject(i).optString("ControlText"));
								labeldataset.setLanguageCode(wholearray.getJSONObject(i).optString("LanguageCode"));
								DBNew.updateLabelTable(labeldataset);
				    			   count++;
							}
			    		   System.out.println("total updated labels are>>>>>>"+count);
						}
						Date date=new Date();
		    		   System.out.println("date is>>>>>>>"+date);
		    		   // The "hh" pattern is a 12-hour clock with no AM/PM marker, so 14:05:09 is
		    		   // stored as "02:05:09".
		    		   SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss");
		    		   String updateddate = formatter.format(date);
		    		   System.out.println("updated date is>>>>>>>"+updateddate);
		    		   sharedpref.savePreferences(Constant.DATE,updateddate);
					}
					// A Package or Login object means success, and its absence sends the response
					// to the Status/Message error branch.
					if (wholearray1.optJSONObject(0).optJSONObject("Package") != null || wholearray1.optJSONObject(0).optJSONObject("Login") != null) {
						try {
							JSONArray wholearray = new JSONArray(loginresult);
									JSONObject objectdata = null;
								Logindataset responsedataset = new Logindataset();
								if(ispackageflag==1){
									objectdata = wholearray.optJSONObject(0).optJSONObject("Login");
								}else if(ispackageflag==0){
									objectdata = wholearray.optJSONObject(0).optJSONObject("Login");
								}													
								if (objectdata!=null) {									
									responsedataset.setCustomerId(objectdata.optString("CustomerId"));
									responsedataset.setName(objectdata.optString("Name"));
									responsedataset.setAddressID(objectdata.optString("AddressID"));
									responsedataset.setAddress(objectdata.optString("Address"));
									responsedataset.setUtilityPackages(objectdata.optString("UtilityPackages"));
									responsedataset.setSwipScreen(objectdata.optString("SwipScreen"));
									responsedataset.setAccountNumber(objectdata.optString("AccountNumber"));
									responsedataset.setTokenValue(objectdata.optString("TokenValue"));
									responsedataset.setMeterType(objectdata.optString("MeterType"));
									responsedataset.setIsEnableHideShow(objectdata.optString("IsEnableHideShow"));
									responsedataset.setIsShowGallon(objectdata.optString("IsShowGallon"));
									responsedataset.setIsShowHCF(objectdata.optString("IsShowHCF"));
									responsedataset.setHomeInfoStatus(objectdata.optString("HomeInfoStatus"));
									homeinfostatus = objectdata.optString("HomeInfoStatus");
									// optString returns "" for a missing key, so these optional
									// fields overwrite their stored preferences only when the
									// server sends a value.
									if(!objectdata.optString("LoginToken").equalsIgnoreCase("")){
										responsedataset.setLoginToken(objectdata.optString("LoginToken"));
										sharedpref.savePreferences("logintoken",objectdata.optString("LoginToken"));
									}
									if(!objectdata.optString("IsEnableHideShow").equalsIgnoreCase("")){
										responsedataset.setIsEnableHideShow(objectdata.optString("IsEnableHideShow"));
										sharedpref.savePreferences("enablehideshow",objectdata.optString("IsEnableHideShow"));
									}
									if(!objectdata.optString("IsShowGallon").equalsIgnoreCase("")){
										responsedataset.setIsShowGallon(objectdata.optString("IsShowGallon"));
										// Boolean.parseBoolean gives true only for "true" without
										// case, so any other text stores false.
										sharedpref.savePreferences("showgallon",Boolean.parseBoolean(objectdata.optString("IsShowGallon")));
									}								
									if(!objectdata.optString("IsShowHCF").equalsIgnoreCase("")){
										responsedataset.setIsShowHCF(objectdata.optString("IsShowHCF"));
										sharedpref.savePreferences("showhcf",Boolean.parseBoolean(objectdata.optString("IsShowHCF")));
									}
									if(!objectdata.optString("LanguageCode").equalsIgnoreCase("")){
										responsedataset.setLanguageCode(objectdata.optString("LanguageCode"));
										sharedpref.savePreferences(Constant.LANGUAGE_CODE,objectdata.optString("LanguageCode"));
									}
									// An account number is stored when present. Otherwise, if no
									// language code has been stored, "EN" becomes the default.
									if(!objectdata.optString("UtilityAccountNumber").equalsIgnoreCase("")){
										sharedpref.savePreferences(Constant.UTILITY_ACCOUNT_NUMBER,objectdata.optString("UtilityAccountNumber"));
									}else if(TextUtils.isEmpty(sharedpref.loadPreferences(Constant.LANGUAGE_CODE))){
										sharedpref.savePreferences(Constant.LANGUAGE_CODE,"EN");
									}
								}
								/** parse the data for package or login **/
								CacheHandler cachehandler = new CacheHandler();
								// CacheHandler parses the whole response, and its list is kept in
								// the static GlobalAccess.cachearray for other screens.
								cachehandler.setParserObjIntoObj(loginresult);
								GlobalAccess.cachearray = cachehandler.fetchJobsList();
								/*************** GET THE CUSTOMER ID ************/
								sharedpref.savePreferences(Constant.CUSTID,responsedataset.getCustomerId());
								/*************** GET THE CUSTOMER NAME *************/
								sharedpref.savePreferences(Constant.CUSTNAME,responsedataset.getName());
								/*************** GET THE ACCOUNT NUMBER ************/
								sharedpref.savePreferences(Constant.DEFAULTACCOUNTNUMBER,responsedataset.getAccountNumber());
								/*************** GET THE ADDRESS ID ****************/
								sharedpref.savePreferences(Constant.DEFAULTADDRESSID,responsedataset.getAddressID());							
								/*************** GET THE ADDRESS *******************/
								sharedpref.savePreferences(Constant.DEFAULTADDRESS,responsedataset.getAddress());	
								/*************** GET THE TOKEN VALUE ***************/
								sharedpref.savePreferences(Constant.TOKENVALUE,responsedataset.getTokenValue());
								
								/*** REMEMBER_ME CHECKBOX VALUE ***/
								globalvariables.IsRememberMe = Login_Screen.cb_rememberme.isChecked();
								// The credentials are saved again, this time with the remember-me
								// state taken from the checkbox on the login screen.
								globalvariables.LASTLOGINID = Login_Screen.UserId;
								globalvariables.LASTPASSWORD = Login_Screen.UserPass;							
								/***** SAVE THE LOGIN PREFERENCES *****/
								sharedpref.savePreferences("isrememberme",globalvariables.IsRememberMe);
								sharedpref.savePreferences("loginid",globalvariables.LASTLOGINID);
								sharedpref.savePreferences("password",globalvariables.IsRememberMe ? globalvariables.LASTPASSWORD : "");
								
								// On the first login the already-logged preference is set. On
								// later logins non-empty package and swipe values replace the
								// static defaults in Constant.
								if(!ispackage){
									sharedpref.savePreferences(globalvariables.ISALREADYLOGGED, true);
								}else{
									if(!responsedataset.UtilityPackages.toString().equalsIgnoreCase("")){
										Constant.DEFAULT_PACKAGE_VALUE=responsedataset.UtilityPackages;
									}
									if(!responsedataset.SwipScreen.toString().equalsIgnoreCase("")){
										Constant.DEFAULT_SWIPE_PACKAGE_VALUE=responsedataset.SwipScreen;
									}
								}
								// Only a non-empty customer id moves the flow on, and the
								// hide/show task then does the navigation.
								if(!responsedataset.getCustomerId().equalsIgnoreCase("")){
								///////////////====================GET THE HIDE AND SHOW SERVICES ===================////////////////////////	
									if (globalvariables.haveNetworkConnection(getActivity())) {
										loadhideshowservicetask loadhideshowtask = new loadhideshowservicetask();
										// Passes the current activity as the context to the
										// hide/show task.
										loadhideshowtask.applicationContext = getActivity();  
										loadhideshowtask.execute();
									} else {
										// Without a network connection an alert is shown and the
										// click flag is cleared, so the flow stops here.
										globalvariables.Networkalertmessage(getActivity());
										globalvariables.loginScreenloginButtonclick = false;
									}
								///////////////////////////////////////////////////////////////////////////////////////////////////////////	
								}
							} catch (Exception e) {
								// Any failure while parsing the success response ends the flow
								// with the try-again alert.
								hideProgressDialog();
								globalvariables.loginScreenloginButtonclick = false;
								globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),Constant.MSG_TRY_AGAIN, 1, AlertMessages.OK, "");
							}
					} else {
						/**** ERROR RESPONCE CHECK ****/	
						String status = wholearray1.optJSONObject(0).optString("Status");
						// On this branch the first object carries only a Status and Message.
						String msg = wholearray1.optJSONObject(0).optString("Message");
						// A status of "0" clears the stored customer id, shows the server's
						// message and blanks the password field. Any other status shows the
						// localized no-information message.
						if (status.equalsIgnoreCase("0")) {
							hideProgressDialog();
							globalvariables.loginScreenloginButtonclick = false;
							/*************** EMPTY THE CUSTOMER ID ************/
							sharedpref.savePreferences(Constant.CUSTID, "");							
							globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode), msg, 1, AlertMessages.OK, "");
							Login_Screen.et_userpassword.setText("");		
							onDetach();
						} else {
							hideProgressDialog();
							globalvariables.loginScreenloginButtonclick = false;
							globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion",languageCode), 1,AlertMessages.OK, "");
						}
					}
				}
			 }else {
					hideProgressDialog();
					globalvariables.loginScreenloginButtonclick = false;
					/*************** EMPTY THE CUSTOMER ID ************/
					sharedpref.savePreferences(Constant.CUSTID, "");					
					globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),Constant.MSG_TRY_AGAIN, 1, AlertMessages.OK, "");
					Login_Screen.et_userpassword.setText("");
				}
			} catch (Exception e) {
				// Catches failures anywhere in the response handling, including a response that is
				// not a JSON array.
				hideProgressDialog();
				globalvariables.loginScreenloginButtonclick = false;
				globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),Constant.MSG_TRY_AGAIN, 1, AlertMessages.OK, "");
			}
		}
	}
	
	/**
	 * ***** METER TYPE SERVICE *********
	 * */

	private class Metertypedatatask extends AsyncTask<String, Void, String> {

		protected Context applicationContext;

		/**
		 * Requests the meter type for the string passed to execute, using the login token saved
		 * during login, then navigates as the hide/show task does, first storing the zip code of
		 * the default property.
		 */
		@Override
		protected String doInBackground(String... param) {
			String LoginToken = sharedpref.loadPreferences("logintoken");
			String result = WebServicesPost.getMeterType(param[0],LoginToken);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (mCall != null)
				mCall.onPostExecute();
			try {
				hideProgressDialog();
				if (redirect!=null && redirect.equalsIgnoreCase("yes")) {
					Intent intent = new Intent(getActivity(),
							ConnectMe_Screen.class);
					intent.putExtra("redirect", redirect);
					intent.putExtra("topic", topic);
					intent.putExtra("Subject", subject);
					intent.putExtra("homeinfostatus", homeinfostatus);
					globalvariables.loginScreenloginButtonclick = false;
					startActivity(intent);
					onDetach();
				} else {
					// An empty result only clears the click flag, and the dialog was already
					// hidden above.
					if (!result.equalsIgnoreCase("")) {
						int defaultaddressposition = 0;
						PropertyDetailhandler propertyhandler = new PropertyDetailhandler();
						propertyhandler.setParserObjIntoObj(result);
						globalvariables.arrayuserproperty = propertyhandler.fetchJobsList();

						
						// default address 
						for(int i=0;i<globalvariables.arrayuserproperty.size();i++){
							// The last property with a non-empty DefaultAddressId wins, falling
							// back to index 0. For ids "", "A7", "", "B2" the position is 3.
							if(!globalvariables.arrayuserproperty.get(i).getDefaultAddressId().toString().equalsIgnoreCase("")){
								defaultaddressposition=i;
							}
						}
						
						
						
						System.out.println("zipcode id"+defaultaddressposition);
						// An empty property list makes get(0) throw, which the catch below turns
						// into the try-again alert.
						sharedpref.savePreferences(Constant.Zipcode, globalvariables.arrayuserproperty.get(defaultaddressposition).getZipCode());
						
						if (!homeinfostatus.equalsIgnoreCase("0")
								&& !homeinfostatus.equalsIgnoreCase("false")) {
							Intent intent = new Intent(getActivity(),
									Dashboard_Screen.class);
							startActivity(intent);
							globalvariables.loginScreenloginButtonclick = false;
							onDetach();
						} else {
							Intent intent = new Intent(getActivity(),
									Myhome_Screen.class);
							globalvariables.loginScreenloginButtonclick = false;
							startActivity(intent);
							onDetach();
						}
					} else {
						globalvariables.loginScreenloginButtonclick = false;						
					}
				}
			} catch (Exception e) {
				// Any failure here hides the dialog, ends the flow and shows the try-again alert.
				hideProgressDialog();
				globalvariables.loginScreenloginButtonclick = false;				
				globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),Constant.MSG_TRY_AGAIN, 1, AlertMessages.OK, "");
				e.printStackTrace();
			}

		}
	}
	
}
