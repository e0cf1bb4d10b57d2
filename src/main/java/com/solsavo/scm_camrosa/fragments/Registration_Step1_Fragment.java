/*
 * Collects the first step of customer registration: an account number, an email address and a set
 * of extra verification fields whose rows the server chooses to show. When the view is created
 * with a network connection, two background tasks start: one loads the zip list into the
 * autocomplete adapter and the picker dialog, and the other shows the required field rows and sets
 * the account and meter length limits. The Next button checks the fields in a fixed order and
 * shows a localized alert for the first failure only. Once every check passes, a verification task
 * posts the values, and a Status of "1" hands the returned profile to the host activity through
 * the listener. Labels come from DBHelper by languageCode, and the length bounds and zip list are
 * shared fields that the tasks fill for the click handler and the dialog to read.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.ZipCode_dataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.BidirectionalMap;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment for the first registration step; it handles its own clicks for Cancel, Next and the zip
 * field.
 */
public class Registration_Step1_Fragment extends Fragment implements View.OnClickListener {
public Button btn_cancel,bt_next;

/**
 * Trimmed copies of the inputs, taken when Next passes all checks and taken again in the
 * verification task before posting.
 */
String SSN,Accountid,ZipCode,Emailaddress;
/**
 * Zip picked in the picker dialog; set by item taps and by preselection, and read by the dialog's
 * OK button.
 */
String selectedZip="";

/**
 * Profile values filled only from a successful verification response and forwarded to the
 * listener; CustomerId and status are instance fields, but the customer id itself is written to
 * Constant.
 */
String FirstName = "", LastName = "", MiddleName = "", Address1 = "", Address2 = "",
		MobilePhone = "", AlternateEmail = "",RegistrationTermCond="",RegistrationprivacyPol="", CustomerId = "", status = "";
/**
 * Host activity cast in onAttach; it stays null when the host does not implement the interface.
 */
Registration_fragment_Listener mCallback;
GlobalAccess globalvariables;

AutoCompleteTextView et_zip;
EditText et_ssn,et_accountid,et_emailaddress,et_meterid,et_street_number,et_driving_license,et_phone;
LinearLayout ll_account_no,ll_zip,ll_email,ll_ssn,ll_meter_id,ll_street_number,ll_driving_license,ll_phone;
SharedprefStorage sharedpref;
/**
 * Labels for the picker dialog, rebuilt from zip_list_datasets each time the dialog opens.
 */
String []ziplist_items;
String languageCode;
DBHelper DBNew = null;
/**
 * Empty until GetZiptask succeeds, so the picker shows an empty list before that.
 */
ArrayList<ZipCode_dataset> zip_list_datasets = new ArrayList<ZipCode_dataset>();
/**
 * Maps each zip key to its display value, filled by GetZiptask.
 */
BidirectionalMap<String, String> ZipMap = new BidirectionalMap<String, String>();

/**
 * Bounds filled by GetDynamicRegistrationTask; until then all four are 0, so any non-empty account
 * number fails the Next range check.
 */
private int accountNumberMinLength=0,accountNumberMaxLength=0,meterNumberMinLength=0,meterNumberMaxLength=0;
	/**
	 * Implemented by the host activity to receive the verified values and profile data for step
	 * two; arguments follow this fixed order.
	 */
	public interface Registration_fragment_Listener {
			
			void onregistration_step2_selected(String ssn, String accountid, String zip, String st_email,		String city_id,
											   String first_name, String middle_name, String last_name,
											   String add1, String add2, String mobilephone, String altmail,String regisTermCond,String RegisprivacyPolicy);

			}
	    @SuppressWarnings("deprecation")
		@Override
		public void onAttach(Activity activity) {
	    	super.onAttach(activity);
	    	Log.d("Fragment lifecycle","onAttach");
	    	// Verifies if the parent activity has implemented the listener interface
	 	        try {
	 	            mCallback = (Registration_fragment_Listener) activity;
	 	        } catch (ClassCastException e) {
	 	            // Silently ignore the exception
	 	        }
	           
	    }

	     @Override
	     public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                              Bundle savedInstanceState) {
	    	 
	         // Inflate the layout for this fragment
	    	 
	         View view = inflater.inflate(R.layout.fragment_registration_step1, container, false);
	         
    	 et_ssn=(EditText) view.findViewById(R.id.et_ssn);
		 et_accountid=(EditText) view.findViewById(R.id.et_accountid);
         et_zip=(AutoCompleteTextView) view.findViewById(R.id.et_zip);
		 et_emailaddress=(EditText) view.findViewById(R.id.et_emailaddress);
		 et_meterid=(EditText) view.findViewById(R.id.et_meterid);
		 et_street_number=(EditText) view.findViewById(R.id.et_street_number);
		 et_driving_license=(EditText) view.findViewById(R.id.et_driving_license);
		 et_phone=(EditText) view.findViewById(R.id.et_phone);
		 btn_cancel=(Button) view.findViewById(R.id.btn_cancel);
		 bt_next=(Button) view.findViewById(R.id.bt_next);
		 // Requires the application object to be a GlobalAccess, or this cast throws.
		 globalvariables=(GlobalAccess)getActivity().getApplicationContext();
		 sharedpref = SharedprefStorage.getInstance(getActivity());
		 DBNew=DBHelper.getInstance(getActivity());
		 // Language code used by every DB label lookup in this fragment.
		 languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		 ll_account_no=(LinearLayout) view.findViewById(R.id.ll_account_no);
		 ll_email=(LinearLayout) view.findViewById(R.id.ll_email);
		 ll_zip=(LinearLayout) view.findViewById(R.id.ll_zip);
		 ll_phone=(LinearLayout) view.findViewById(R.id.ll_phone);
		 ll_ssn=(LinearLayout) view.findViewById(R.id.ll_ssn);
		 ll_driving_license=(LinearLayout) view.findViewById(R.id.ll_driving_license);
		 ll_meter_id=(LinearLayout) view.findViewById(R.id.ll_meter_id);
		 ll_street_number=(LinearLayout) view.findViewById(R.id.ll_street_number);

		 btn_cancel.setOnClickListener(this);
		 bt_next.setOnClickListener(this);
		 // Tapping the zip field opens the picker dialog; typed text still gets autocomplete once
		 // the adapter is set.
		 et_zip.setOnClickListener(this);

			et_phone.addTextChangedListener(new PhoneNumberAddHyphenFilter(3,6,et_phone,getActivity()));	

				// Without a network both tasks are skipped, so the optional rows keep their layout
				// visibility and the length bounds stay 0.
				if(globalvariables.haveNetworkConnection(getActivity()))
					{ 
					   GetZiptask ziptask=new GetZiptask();
					   ziptask.execute();
					   GetDynamicRegistrationTask getDynamicRegistrationTask=new GetDynamicRegistrationTask();
					   getDynamicRegistrationTask.execute();
					} else {
						  globalvariables.Networkalertmessage(getActivity());
					     }
				
				globalvariables.findAlltexts((ViewGroup) view);
				
	         return view;
	     }
     /**
      * Dispatches by view id; the only ids handled are the zip field, Cancel and Next.
      */
     public void onClick(View v) {
		  switch (v.getId()) {
		  
		 case R.id.et_zip:
				ZipDialog(et_zip);
				break;
				
		 case R.id.btn_cancel:
			 // Cancel finishes the host activity and drops the whole registration.
			 getActivity().finish();
			break;
			
		 case R.id.bt_next:
			 // Counts blank groups: the account number, the email, and all six optional fields
			 // together as one group.
			 int count=0;
		        
			 try
			 {
				// Debug print of the account length and its bounds.
				System.out.println("length--"+et_accountid.getText().toString().trim().length()+"min"+accountNumberMinLength+"max"+accountNumberMaxLength);
			 }
			 catch(Exception e)
			 {
				 e.printStackTrace();
			 }
			 // count blank groups: account, email, and all optional fields together
			 if(et_accountid.getText().toString().trim().equalsIgnoreCase(""))
			 {
				 count++;
			 }
			 if(et_emailaddress.getText().toString().trim().equalsIgnoreCase(""))
				 count++;
			 if((et_ssn.getText().toString().trim().equalsIgnoreCase(""))&&(et_zip.getText().toString().trim().equalsIgnoreCase(""))
						&&(et_phone.getText().toString().trim().equalsIgnoreCase(""))&&(et_street_number.getText().toString().trim().equalsIgnoreCase(""))
							&&(et_meterid.getText().toString().trim().equalsIgnoreCase(""))&&(et_driving_license.getText().toString().trim().equalsIgnoreCase("")))
				 count++;
			 // Two or more blank groups give one general message; for example, a blank account and
			 // a blank email give count 2, while only a blank account gives count 1 and falls
			 // through to the specific account prompt.
			 if(count>1)
			 {
				 alertmessage(DBNew.getLabelText("ML_Registration_Span_ErrMsg_Mandatory",languageCode));
			 }		
			 else
			 {
				 // Presence checks in fixed order; the first blank field gets focus and its own
				 // message, and later checks are not run.
				 if(et_accountid.getText().toString().trim().equalsIgnoreCase(""))
				 {
					 et_accountid.requestFocus();
					 alertmessage(DBNew.getLabelText("ML_Msg_AccountNumber", languageCode));
				 }		
				 else if(et_emailaddress.getText().toString().trim().equalsIgnoreCase(""))
				 {
					 et_emailaddress.requestFocus();
					 alertmessage(DBNew.getLabelText("ML_LoginSupport_txtbx_Email_ID", languageCode));
				 }
				 else if((ll_ssn.isShown())&&(et_ssn.getText().toString().trim().equalsIgnoreCase("")))
				 {
					 et_ssn.requestFocus();
					 alertmessage(DBNew.getLabelText("ML_Registration_Msg_LastSSN", languageCode));
				 }
				 else if((ll_zip.isShown())&&(et_zip.getText().toString().trim().equalsIgnoreCase("")))
				 {
					 et_zip.requestFocus();
					 alertmessage(DBNew.getLabelText("ML_CustomerRegistration_Msg_ZipCode", languageCode));
				 }
					
				 else if((ll_meter_id.isShown())&&(et_meterid.getText().toString().trim().equalsIgnoreCase("")))
				 {
					 et_meterid.requestFocus();
					 alertmessage(DBNew.getLabelText("ML_Registration_Alert_EnterMeterID", languageCode)+" "+DBNew.getLabelText("ML_Msg_MeterID", languageCode));
				 }
				 else if((ll_street_number.isShown())&&(et_street_number.getText().toString().trim().equalsIgnoreCase("")))
				 {
					 et_street_number.requestFocus();
					 alertmessage(DBNew.getLabelText("ML_Registration_Alert_EnterStreetNumber", languageCode)+" "+DBNew.getLabelText("ML_CONNECTME_Txt_Street", languageCode));
				 }
				 else if((ll_phone.isShown())&&(et_phone.getText().toString().trim().equalsIgnoreCase("")))
				 {
					 et_phone.requestFocus();
					 alertmessage(DBNew.getLabelText("ML_service_request_ErrMsg_PlEnter", languageCode)+" "+DBNew.getLabelText("ML_MakeOTP_txt_PhoneNo", languageCode));
				 }
				 else if((ll_driving_license.isShown())&&(et_driving_license.getText().toString().trim().equalsIgnoreCase("")))
				 {
					 et_driving_license.requestFocus();
					 alertmessage(DBNew.getLabelText("ML_service_request_ErrMsg_PlEnter", languageCode)+" "+DBNew.getLabelText("ML_Registration_Alert_EnterDrivingLicense", languageCode));
				 }
				 else
				 {
					 // Format checks run only after every required field is present; the email is
					 // passed untrimmed, so trailing spaces make it fail.
					 Boolean emailvalidation = validateEmail(et_emailaddress.getText().toString());
				       if (!emailvalidation) {
				    	   et_emailaddress.requestFocus();
						 alertmessage(DBNew.getLabelText("ML_Connectme_ErrMsg_ValidEmailID", languageCode));
						 
				       }
				     else if((ll_ssn.isShown())&&(!et_ssn.getText().toString().equalsIgnoreCase(""))&&(et_ssn.getText().toString().trim().length()<4))
					 {
						 et_ssn.requestFocus();
						 alertmessage(DBNew.getLabelText("ML_Registration_Msg_LastSSN", languageCode));
					 } else if((ll_ssn.isShown())&&(!et_ssn.getText().toString().equalsIgnoreCase(""))&&(et_ssn.getText().toString().trim().contains("0000")))
					 {
						 et_ssn.requestFocus();
						 et_ssn.setText("");
						 alertmessage(DBNew.getLabelText("ML_Registration_Msg_LastSSN", languageCode));
					 }
					  else if((et_accountid.getText().toString().trim().length()>=accountNumberMinLength)&&(et_accountid.getText().toString().trim().length()<=accountNumberMaxLength))
					 {
							 // The phone is checked by Constant.IsMobileValid only when its row is
							 // shown and the field is non-empty.
							 if((ll_phone.isShown())&&(!et_phone.getText().toString().equalsIgnoreCase(""))
									 &&(!Constant.IsMobileValid(et_phone.getText().toString().trim())))
							 {
								  et_phone.requestFocus();
							   alertmessage(DBNew.getLabelText("ML_Registeration_Msg_ValidMNum", languageCode));
							 }
								
							  else {
							SSN=et_ssn.getText().toString().trim();
							Accountid=et_accountid.getText().toString().trim();
							ZipCode=et_zip.getText().toString().trim();
							Emailaddress=et_emailaddress.getText().toString().trim();

							// Hides the keyboard before the task's progress dialog appears.
							Constant.keyboardhide(getActivity());
							
							Registration_Step1_verification_task verification_task= new Registration_Step1_verification_task();
							verification_task.execute();
						}
                        }
					  else
					 {
						
						et_accountid.requestFocus();
						alertmessage(DBNew.getLabelText("ML_Registration_Msg_ValidAccount", languageCode));
					 }
					  
				 }
			 }
			break;	
			
		default:
			break;

		  }

		 }
 /**
  * Shows a non-cancelable dialog with a localized title and OK button; the "" prefix turns a null
  * message into the text "null".
  */
 public  void alertmessage(String msg) {
		 AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		 // Html.fromHtml is used here to color the title text.
		 builder.setTitle(Html.fromHtml("<font color='#000000'>"+DBNew.getLabelText("ML_Common_spn_Message",languageCode)+"</font>"));
		 
			builder.setMessage("" + msg)
					.setCancelable(false)
					.setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK",languageCode),
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			
			AlertDialog alert = builder.create();
			alert.show();  
}
 public boolean validateEmail(String email) {

     Pattern pattern;
     Matcher matcher;

    String EMAIL_PATTERN = "^[_A-Za-z0-9-]+" + "(\\.[_A-Za-z0-9-]+)*@"
             + "[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*" + "(\\.[A-Za-z]{2,})$";

     pattern = Pattern.compile(EMAIL_PATTERN);
     matcher = pattern.matcher(email);

     return matcher.matches();
 }

 /**
  * Builds a single-choice list from zip_list_datasets and preselects the entry equal to the
  * field's current text; the field changes only when OK is pressed.
  */
 public void ZipDialog(final View v) {
	  AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	  builder.setTitle(DBNew.getLabelText("ML_SERVICE_Place_Select", languageCode)+" "+DBNew.getLabelText("ML_SrvcRqust_p_ZipCode8", languageCode));
	  
	  // With an empty field, the preselect loop can only match an empty zip value, so normally no
	  // item is checked (position -1).
	  if (et_zip.getText().toString().equalsIgnoreCase("")){
	   ziplist_items = new String[zip_list_datasets.size()];
	   for (int i = 0; i < zip_list_datasets.size(); i++) {
	    ziplist_items[i]=  zip_list_datasets.get(i).getZipCode_value().toString();
	   }
	   {
	    int selectedquestionposition1 = -1;
	    for (int i = 0; i < ziplist_items.length; i++) {
	     if (ziplist_items[i].equalsIgnoreCase(et_zip
	       .getText().toString())) {
	      System.out.println("hi" + ziplist_items[i]);
	      selectedquestionposition1 = i;
	     }
	    }
	    builder.setSingleChoiceItems(ziplist_items,
	      selectedquestionposition1,
	      new DialogInterface.OnClickListener() {
	       public void onClick(DialogInterface dialog,
	         int id) {
	      	  // A tap only records the choice in selectedZip; the field is updated by OK.
	      	  selectedZip= ziplist_items[id].toString();
	       }
	      });
	   }
	   
	  } else if (!et_zip.getText().toString().equalsIgnoreCase("")) {
	   if (v == et_zip) {
	    ziplist_items = new String[zip_list_datasets.size()];
	    for (int i = 0; i < zip_list_datasets.size(); i++) {
	     ziplist_items[i] = zip_list_datasets.get(i)
	       .getZipCode_value().toString();
	     System.out.println("Zip:" + i + "1 " + ziplist_items[i]);
	     
	     
	    }
	    int selectedquestionposition1 = -1;
	    for (int i = 0; i < ziplist_items.length; i++) {
	     if (ziplist_items[i].equalsIgnoreCase(et_zip
	       .getText().toString())) {
	    	 selectedquestionposition1 = i;
	    	 selectedZip = ziplist_items[i];
	     }
	    }
	    builder.setSingleChoiceItems(ziplist_items,
	      selectedquestionposition1,
	      new DialogInterface.OnClickListener() {
	       public void onClick(DialogInterface dialog,
	         int id) {
		      	  selectedZip= ziplist_items[id].toString();
	       }
	      });

	   }
	  }
	  builder.setPositiveButton(AlertMessages.OK,
	    new DialogInterface.OnClickListener() {
	     public void onClick(DialogInterface progress,
	       int whichButton) {
	      // selectedZip survives between openings, so OK without tapping an item applies the
	      // preselected zip, or else reapplies the last choice. If no choice was ever made, OK
	      // clears the field.
	      if (v == et_zip) {
	    	  if(!selectedZip.equalsIgnoreCase(""))
	    		  et_zip.setText(selectedZip);
	    	  else
	    	  {
	    		  et_zip.setText(""); 
	    	  selectedZip = "";
	    	  }
	      }
	     }
	    });
	  // Cancel leaves the field unchanged, but a tap made before Cancel stays in selectedZip and
	  // is applied by a later OK.
	  builder.setNegativeButton(AlertMessages.CANCEL,
	    new DialogInterface.OnClickListener() {
	     public void onClick(DialogInterface progress,
	       int whichButton) {
	      progress.dismiss();
	     }
	    });
	  AlertDialog alert = builder.create();
	  alert.show();

	 }
	
/**
 * Drops the character at pos when length > pos, using the caller's length rather than s.length().
 * For example, ("12-34", 2, 5) gives "12" + "34" = "1234". Otherwise it returns only the first pos
 * characters, and substring throws if pos > s.length().
 */
public static String removeCharAt(String s, int pos,int length) {
	
	String value="";
	if(length>pos)
	{
		value=s.substring(pos + 1);
	}
	
	  return s.substring(0, pos) + value;
}	

/**
 * Posts the step-one values for verification and routes the JSON reply to the listener or to an
 * alert.
 */
private class Registration_Step1_verification_task extends AsyncTask<String, Void, String> {
	   
        private ProgressDialog progressdialog;

             
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
        	
            // Indeterminate progress dialog with no title, closed first thing in onPostExecute.
            progressdialog = ProgressDialog.show(getActivity(), null, AlertMessages.LOADING_DATA, true);
        } 
         

            @Override
  protected String doInBackground(String... params) {
            	 String result = "";
            	 SSN=et_ssn.getText().toString().trim();
 				 Accountid=et_accountid.getText().toString().trim();
 				 ZipCode=et_zip.getText().toString().trim();
 				 Emailaddress=et_emailaddress.getText().toString().trim();
                // Sends the trimmed core values, the stored "sessioncode" preference and the
                // language code; meter, phone, street and license are sent untrimmed and may be
                // empty when their rows are hidden.
                result = WebServicesPost.VerifyCustomerRegistrationStep1(SSN,Accountid,ZipCode,Emailaddress,sharedpref.loadPreferences("sessioncode"),
                		et_meterid.getText().toString(),et_phone.getText().toString(),et_street_number.getText().toString(),
                		et_driving_license.getText().toString(),languageCode);
  
              return result;
            }

          @Override
        protected void onPostExecute(String result) {
      	  super.onPostExecute(result);
      	  try {
              // Closed before any alert so the alert is not hidden behind it.
              progressdialog.cancel();
              
      	// The reply is expected to be a JSON array whose first object holds Status; "1" means
      	// success, "0" shows the server's Message, and any other status, an empty reply or a parse
      	// exception shows a try-again alert.
      	if((!result.equalsIgnoreCase("")))
		{	
			JSONArray jsonArray = new JSONArray(result);
			JSONObject json = jsonArray.getJSONObject(0);
			status = json.optString("Status").toString();
            String message = json.optString("Message").toString();
            if (status.equalsIgnoreCase("1")) {
            	
				String CityId = json.optString("CityId").toString();
				RegistrationTermCond=json.optString("RegistrationTermCond");
				RegistrationprivacyPol=json.optString("RegistrationPrivacyPol");
				
  					// The customer id goes to the static Constant.CUSTOMER_ID, where other screens
  					// can read it.
  					Constant.CUSTOMER_ID = json.optString("CustomerId");
  					FirstName = json.optString("FirstName");
  					MiddleName = json.optString("MiddleName");
  					LastName = json.optString("LastName");
  					Address1 = json.optString("Address1");
  					Address2 = json.optString("Address2");
  					MobilePhone = json.optString("MobilePhone");
  					AlternateEmail = json.optString("AlternateEmailID");
  					//go to Next step
  					
  					mCallback.onregistration_step2_selected(SSN,Accountid,ZipCode,Emailaddress,
                      		   CityId,FirstName,MiddleName,LastName,Address1,Address2,MobilePhone,AlternateEmail,RegistrationTermCond,RegistrationprivacyPol);
  					
            }
            else if (status.equalsIgnoreCase("0")) {
				
				// On status "0", the server's Message is shown as it is in a dialog with a
				// localized title.
				AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
				alert.setTitle(Html.fromHtml("<font color='#000000'>"+DBNew.getLabelText("ML_Common_spn_Message",languageCode)+"</font>"));
				alert.setMessage(message);
				alert.setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
							}
						});

				alert.show();
			}
            else
            {
            	globalvariables.showAlert(
						getActivity(),
						DBNew.getLabelText("ML_Common_spn_Message",languageCode),
						DBNew.getLabelText("ML_Others_Span_TryAgain",languageCode),
						1, DBNew.getLabelText("ML_Others_Span_OK",languageCode), "");
            }
			
		}
		else
		{ 
			globalvariables.showAlert(
					getActivity(),
					DBNew.getLabelText("ML_Common_spn_Message",languageCode),
					DBNew.getLabelText("ML_Others_Span_TryAgain",languageCode),
					1, DBNew.getLabelText("ML_Others_Span_OK",languageCode), "");
		}
      	  }
      	      catch (Exception e) {
      	      	e.printStackTrace();
      	      	globalvariables.showAlert(
      	      			getActivity(),
      	      			DBNew.getLabelText("ML_Common_spn_Message",languageCode),
      	      			DBNew.getLabelText("ML_Others_Span_TryAgain",languageCode),
      	      			1, DBNew.getLabelText("ML_Others_Span_OK",languageCode), "");
      	      }
        }
    }
 

 /**
  * Fetches the zip list in the background; the returned string is always "", and the list is
  * passed through the ZipArray field.
  */
 private class GetZiptask extends AsyncTask<Void, Void, String> {
		
		private ProgressDialog progressdialog;
		 protected Context applicationContext;
		 ArrayList<ZipCode_dataset> ZipArray;
		    @Override
		    protected void onPreExecute() 
		    {
		        progressdialog = ProgressDialog.show(getActivity(), "", AlertMessages.LOADING_DATA, true);
		        
		    }
		    @Override
		    protected String doInBackground(Void... params) 
		    { 
		    	
		    	// The empty argument is passed to the zip lookup as it is.
		    	ZipArray = WebServicesPost.GetZipCode("");
		    	
		       
		        return "";
		    }
		    @Override
		    protected void onPostExecute(String zipResult) 
		    {
		        super.onPostExecute(zipResult);
		        
		        try
		        {
		            
		            progressdialog.cancel();
		            // An empty list shows a try-again alert; an exception here, such as a null
		            // list, is only logged after the progress dialog has closed.
		            if(ZipArray.size()>0)
		            {
		            	
		 
		            	zip_list_datasets = ZipArray;
		                ziplist_items = new String[ZipArray.size()];
		                for (int i = 0; i < ZipArray.size(); i++) {
		                 // put with a key already present keeps the latest value for that key.
		                 ZipMap.put(ZipArray.get(i).getZipCode_key(),
		                   ZipArray.get(i).getZipCode_value());
		                }
		                zip_list_datasets = ZipArray;
		                ziplist_items = new String[ZipArray.size()];
		                for (int i = 0; i < ZipArray.size(); i++) {
		                 ZipMap.put(ZipArray.get(i).getZipCode_key(),
		                   ZipArray.get(i).getZipCode_value());
		                }
		                String zipcode[]=new String[ZipArray.size()];
		                for(int i=0;i<ZipArray.size();i++)
		                {
		                	zipcode[i]=ZipArray.get(i).getZipCode_value();
		                }
		                
		                
		                // The autocomplete suggestions are the display values, in the server's
		                // order.
		                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, zipcode);
		                et_zip.setAdapter(adapter);
		               

		            }
		            else
		            	globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message",languageCode), AlertMessages.MSG_TRY_AGAIN, 1,AlertMessages.OK, "");
		        } 
		        catch (Exception e) 
		        {
		        	
		        	e.printStackTrace();
		        }
		    }  	
		}	

 /**
  * Loads which optional rows to show and the account and meter length bounds.
  */
 private class GetDynamicRegistrationTask extends AsyncTask<String, Void, String> {
		   
     private ProgressDialog progressdialog;

          
     protected Context applicationContext;

     @Override
     protected void onPreExecute() {
     	
         // Shown alongside the zip task's dialog, since both tasks start together in onCreateView.
         progressdialog = ProgressDialog.show(getActivity(), "", AlertMessages.MSG_WAIT, true);
         
     } 
      

         @Override
protected String doInBackground(String... params) {
         	 String result = "";
         	
              
             result = WebServicesPost.GetDynamicRegistration();

           return result;
         }

       @SuppressWarnings("deprecation")
		@Override
     protected void onPostExecute(String result) {
   	  super.onPostExecute(result);
   	  try {
           progressdialog.cancel();
           
   	// Expects a first object holding "Questions" and "FieldLength" arrays; a missing key throws,
   	// which the catch turns into a server-error alert.
   	if((!result.equalsIgnoreCase("")))
		{
               JSONArray jsonArray = new JSONArray(result);

               JSONObject jsonObj = jsonArray.getJSONObject(0);
                  
               JSONArray jarrayQuestions = jsonObj.getJSONArray("Questions");
              
               JSONArray jarrayFieldLength = jsonObj.getJSONArray("FieldLength");

               if (jarrayQuestions.length() > 0) 
               {
                   for (int i = 0; i < jarrayQuestions.length(); i++) {

                       // A row is shown when its FieledName matches case-insensitively and its
                       // Status is "True"; for example, {"FieledName":"Phone","Status":"True"}
                       // shows the phone row. Rows are never hidden here, so unmatched rows keep
                       // their layout visibility.
                       if(jarrayQuestions.optJSONObject(i).optString("FieledName").equalsIgnoreCase("SSN") && jarrayQuestions.optJSONObject(i).optString("Status").equalsIgnoreCase("True")){
                           ll_ssn.setVisibility(View.VISIBLE);

                       }
                       if(jarrayQuestions.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Zipcode") && jarrayQuestions.optJSONObject(i).optString("Status").equalsIgnoreCase("True")){
                           ll_zip.setVisibility(View.VISIBLE);

                       }
                       if(jarrayQuestions.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Meter ID") && jarrayQuestions.optJSONObject(i).optString("Status").equalsIgnoreCase("True")){
                           ll_meter_id.setVisibility(View.VISIBLE);

                       }
                       if(jarrayQuestions.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Street Number") && jarrayQuestions.optJSONObject(i).optString("Status").equalsIgnoreCase("True")){
                           ll_street_number.setVisibility(View.VISIBLE);

                       }
                       if(jarrayQuestions.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Driving License") && jarrayQuestions.optJSONObject(i).optString("Status").equalsIgnoreCase("True")){
                           ll_driving_license.setVisibility(View.VISIBLE);

                       }
                       if(jarrayQuestions.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Phone") && jarrayQuestions.optJSONObject(i).optString("Status").equalsIgnoreCase("True")){
                           ll_phone.setVisibility(View.VISIBLE);

                       }
                   }

                   // Bounds come from the first FieldLength object and are read only when
                   // Questions is non-empty; optInt gives 0 for a missing key.
                   accountNumberMinLength=jarrayFieldLength.optJSONObject(0).optInt("AccountNumberMinLength");
                   accountNumberMaxLength=jarrayFieldLength.optJSONObject(0).optInt("AccountNumberMaxLength");
                   meterNumberMinLength=jarrayFieldLength.optJSONObject(0).optInt("MeterNumberMinLength");
                   meterNumberMaxLength=jarrayFieldLength.optJSONObject(0).optInt("MeterNumberMaxLength");

                   InputFilter[] lengthFilter = new InputFilter[1];

                   // Caps typing at the maximum and replaces any earlier filters on the field; a
                   // maximum of 0 blocks all input.
                   lengthFilter[0] = new InputFilter.LengthFilter(accountNumberMaxLength);
                   et_accountid.setFilters(lengthFilter);

                   // The meter maximum is applied only through this input filter.
                   et_meterid.setFilters(new InputFilter[] { new InputFilter.LengthFilter(meterNumberMaxLength) });
               }
               else {
                   // An empty Questions array shows a server-error alert and leaves the bounds at
                   // 0.
                   globalvariables.showAlert(
                           getActivity(),
                           DBNew.getLabelText("ML_Common_spn_Message",languageCode),
                           DBNew.getLabelText("ML_Msg_ServerError",languageCode),
                           1, AlertMessages.OK, "");

               }

			
		}
		else
		{ 
			globalvariables.showAlert(
					getActivity(),
					DBNew.getLabelText("ML_Common_spn_Message",languageCode),
					DBNew.getLabelText("ML_Msg_ServerError",languageCode),
					1, AlertMessages.OK, "");
		}
   	  }
   	      catch (Exception e) {
   	      	e.printStackTrace();
   	      	globalvariables.showAlert(
   	      			getActivity(),
   	      			DBNew.getLabelText("ML_Common_spn_Message",languageCode),
   	      			DBNew.getLabelText("ML_Msg_ServerError",languageCode),
   	      			1, AlertMessages.OK, "");
   	      }
     }
 } 
}
