/*
 * Shows the default account's meters with their usage alert thresholds and passes the position of
 * a tapped row to the hosting activity. When the view is created it checks connectivity and then
 * starts a background task that fetches the meter list from a web service, keyed on the stored
 * default account number. The result goes into a static list shared through the class. When the
 * task finishes, an adapter is bound to the list view, or a localized message dialog appears if
 * the list is empty. The host activity must implement the listener interface, and onAttach
 * enforces this.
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
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.Usage_NotificationAlert_dataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.util.ArrayList;

public class Usage_usageNotification_step1 extends Fragment
{
	ListView lv_meter_details;
	GlobalAccess globalvariables;
	/**
	 * Public and static, so code outside this instance can reach it. The background task replaces
	 * the whole list instead of adding to it, and the positions passed to the callback index into
	 * it.
	 */
	public static ArrayList<Usage_NotificationAlert_dataset> notificationalertarray =new ArrayList<Usage_NotificationAlert_dataset>();
	private NotificationAlertAdapter meteradapter;
	SharedprefStorage sharedpref;
	Usagenotification_step1_fragment_listener mCallback;
	ButtonAwesome btn_Plus;
	DBHelper DBNew = null;
	String languageCode;
	TextView tv_modulename;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			// A host that does not implement the listener fails here when the fragment attaches,
			// with a ClassCastException naming the activity.
			mCallback = (Usagenotification_step1_fragment_listener) activity;
		} 
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString()+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.usagenotification_step1, container, false);
		// The application object must be a GlobalAccess, or this cast throws.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref=SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		// The title and plus button are looked up in the activity's layout, not the fragment's
		// inflated view, so the activity must contain both ids.
		tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
		lv_meter_details = (ListView) view.findViewById(R.id.lv_meter_details);	
		btn_Plus = (ButtonAwesome) getActivity().findViewById(R.id.btn_Plus);
		btn_Plus.setVisibility(View.GONE);
		tv_modulename.setText("Usage Notification");
		// Without a network connection only an alert is shown, and the list view stays without an
		// adapter.
		if(globalvariables.haveNetworkConnection(getActivity()))	
		 {
			 MeterNumberdatatask calldata_service = new MeterNumberdatatask();
			 // The context must be set before execute(), because onPreExecute uses it to show the
			 // progress dialog.
			 calldata_service.applicationContext=getActivity();
			 calldata_service.execute();
		 }
		else
		{
			 globalvariables.Networkalertmessage(getActivity());
		}
		return  view;
	}
	
	 public interface Usagenotification_step1_fragment_listener
	 {
		 public void onusage_usagenotification_step2_selected(int position);
	 }
	 
	 /**
	  * A single instance field that every getView call overwrites with the row being bound, so it
	  * holds only the most recently bound item.
	  */
	 Usage_NotificationAlert_dataset meterdata = new Usage_NotificationAlert_dataset(); 
	 
	 public class NotificationAlertAdapter extends BaseAdapter {

		 	private Context context;
		    private ArrayList<Usage_NotificationAlert_dataset> deviceList = new ArrayList<Usage_NotificationAlert_dataset>();
		    public static final String LOG_TAG = "BI::CA";
		    int arrayposition = 0;

		    public NotificationAlertAdapter(Context context, ArrayList<Usage_NotificationAlert_dataset> nfAlertlist ) 
		    {
		    	this.context = context;
		        deviceList = nfAlertlist;
		    }



		   @Override
		    public int getCount() {
		        // A null or empty list reports zero rows.
		        if (deviceList != null && deviceList.size() > 0) {
		            return deviceList.size();
		        } else {
		            return 0;
		        }
		    }

		    @Override
		    public Usage_NotificationAlert_dataset getItem(int arg0) {
		        return deviceList.get(arg0);
		    }

		    @Override
		    public long getItemId(int arg0) {
		        return arg0;
		    }



		    @Override
		    public View getView(int position, View convertView, ViewGroup parent) {
		        View listview = convertView;
		        // Each row bind re-applies the hidden soft keyboard mode on the activity window.
		        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		        
		        // Recycled rows reuse their ViewHolder, and only new rows are inflated and have
		        // their child views looked up.
		        if (listview == null) {
		            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		            listview = inflater.inflate(R.layout.listview_usagenotification, null);
		            final ViewHolder viewHolder = new ViewHolder();
		            viewHolder.tv_meternumber = (TextView) listview.findViewById(R.id.tv_meternumber);
		            viewHolder.tv_dailyalert = (TextView) listview.findViewById(R.id.tv_dailyalert);
		            viewHolder.tv_monthlyalert = (TextView) listview.findViewById(R.id.tv_monthlyalert);		         
		            viewHolder.ll_notificationalert = (LinearLayout)listview.findViewById(R.id.ll_notificationalert);
		            listview.setTag(viewHolder);

		        }
		        final ViewHolder holder = (ViewHolder) listview.getTag();
		        // Stored under an id key so it does not replace the ViewHolder kept in the plain
		        // tag.
		        listview.setTag(R.id.ll_notificationalert, holder.ll_notificationalert);
		        try 
				{
		        	meterdata = getItem(position);
		        	// The row layout carries its current position, so the click listener reports
		        	// the right index even after the view is recycled.
		        	holder.ll_notificationalert.setTag(Integer.valueOf(position));
					if(meterdata!= null)
					{
					  // A meter number of "" or "null" blanks all three text views.
					  if(!meterdata.getMeterNumber().equalsIgnoreCase("") && !meterdata.getMeterNumber().equalsIgnoreCase("null"))
						{
						  holder.tv_meternumber.setText("Meter Number "+meterdata.getMeterNumber().trim());						
						  // The daily line shows only for "AMI" meters with a real daily value.
						  // For example, value "50", unit "kWh" and type "AMI" display "Daily: 50
						  // kWh".
						  if(!meterdata.getValue_Daily().trim().equalsIgnoreCase("") && !meterdata.getValue_Daily().trim().equalsIgnoreCase("null") && meterdata.getMeterType().equalsIgnoreCase("AMI"))
						  {
								holder.tv_dailyalert.setText("Daily: "+meterdata.getValue_Daily().trim()+" "+meterdata.getUnit_Daily().trim());						
								holder.tv_dailyalert.setVisibility(View.VISIBLE);
						  }
						  else
						  {
							  holder.tv_dailyalert.setVisibility(View.GONE);
						  }
						  // Cleared first because a recycled view may still hold a previous row's
						  // monthly text.
						  holder.tv_monthlyalert.setText("");
						  // If there is no monthly value and no daily value, "No Alert Setup" is
						  // shown in the daily view. A non-AMI meter with a daily value but no
						  // monthly one matches neither branch, so it shows only its meter number.
						  if(!meterdata.getValue_Monthly().trim().equalsIgnoreCase("") && !meterdata.getValue_Monthly().trim().equalsIgnoreCase("null"))
						  {
							holder.tv_monthlyalert.setText("Monthly: "+meterdata.getValue_Monthly().trim()+" "+meterdata.getUnit_Monthly().trim());												
						  }
						  else if((meterdata.getValue_Daily().trim().equalsIgnoreCase("") || meterdata.getValue_Daily().trim().equalsIgnoreCase("null")) && (meterdata.getValue_Monthly().trim().equalsIgnoreCase("") || meterdata.getValue_Monthly().trim().equalsIgnoreCase("null")))
						  {
							holder.tv_dailyalert.setText("No Alert Setup");
							holder.tv_dailyalert.setVisibility(View.VISIBLE);
						  }						  
						}
						else
						{
							holder.tv_meternumber.setText("");	
							holder.tv_dailyalert.setText("");
							holder.tv_monthlyalert.setText("");
						}
					}
					else
					{
						holder.tv_meternumber.setText("");	
					}
					// The listener is set again on every bind. It reads the position from the view
					// tag at click time rather than capturing it.
					holder.ll_notificationalert.setOnClickListener(new View.OnClickListener() {

			             @Override
			             public void onClick(View v) {
			            	 int getPosition = (Integer) v.getTag();
			            	 System.out.println(getPosition);
			            	 mCallback.onusage_usagenotification_step2_selected(getPosition);
			             }
			      });
		         
				}
				catch (Exception e) 
				{
					// Any exception, such as a getter returning null, is printed and the row is
					// returned only partly bound.
					e.printStackTrace();
				}
		       
		        return listview;
		    }
		    public class ViewHolder {
		       public TextView tv_meternumber,tv_dailyalert,tv_monthlyalert;
		       public ButtonAwesome iv_totalchargesicon;
		       public LinearLayout ll_notificationalert;
		    }
	 }
	 
	 /**
	  * Runs the fetch off the UI thread while a progress dialog blocks the screen. onPostExecute
	  * then builds the list or shows a message dialog.
	  */
	 private class MeterNumberdatatask extends	AsyncTask<Void, Void, Integer> 
	 {
			protected Context applicationContext;	
			private ProgressDialog progressdialog;
			boolean ispackage;	
			protected void onPreExecute()
			{
				progressdialog = ProgressDialog.show(applicationContext,AlertMessages.LOADING_DATA, AlertMessages.PLEASE_WAIT, true);
			}	
			@Override
			protected Integer doInBackground(Void... params) 
			{
				// This replaces the shared static list. The task always returns 1, so the null
				// check on the result in onPostExecute always passes.
				notificationalertarray = WebServicesPost.usagemeterdata(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER));  
				return 1;
			}

			protected void onPostExecute(Integer result) 
			{
				super.onPostExecute(result);
				try
				{	 
					// The progress dialog is dismissed first, so it closes even if a later step
					// throws inside this try.
					progressdialog.cancel();
					Constant.keyboardhide(getActivity());
					if (result != null)
					{
						if(notificationalertarray.size() != 0)
						{
							
							meteradapter = new NotificationAlertAdapter(getActivity(),notificationalertarray);
							lv_meter_details.setAdapter(meteradapter);
							// Sizes the list view to the total height of its rows after the
							// adapter is set.
							GlobalAccess.setListViewHeightBasedOnChildren(lv_meter_details);
							lv_meter_details.invalidate();
						}
						else
						{
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
				 			alertDialogBuilder.setTitle(Html.fromHtml("<font color='#000000'>Message</font>"));
				 			// The message text is looked up in the local database by label key and
				 			// the saved language code.
				 			alertDialogBuilder.setMessage(DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion", languageCode)).setCancelable(false).setPositiveButton(AlertMessages.OK,new DialogInterface.OnClickListener() 
				 			{
				 				public void onClick(DialogInterface dialog,int id) 
				 				{
				 					dialog.dismiss();
				 				}
				 			});
				 
				 					AlertDialog alertDialog = alertDialogBuilder.create();
				 					alertDialog.show();
						}
					}
				}
				catch (Exception e) 
				{
				}
			}	
		} 
	}
