package com.solsavo.scm_camrosa.fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.dataset.UsageDailydataset;
import com.solsavo.scm_camrosa.dataset.UsageHourlydataset;
import com.solsavo.scm_camrosa.dataset.UsageMonthlydataset;
import com.solsavo.scm_camrosa.dataset.UsageSeasonaldataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.utilities.VerticalTextView;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Shows water usage as hourly, daily, monthly or seasonal charts. Each view is fetched in an
 * AsyncTask and, in most cases, cached through DBHelper.
 */
public class Usage_Water_Fragment extends Fragment  {

	boolean IsDateSelected = false;
	int currentstate1=1;
	int currentstate2=1;
	String[] urltobitmap;
	String selectedseason = "";
	String selectedyear = "";
	String selecteddate = "";
	ArrayList<UsageDailydataset> usagedailydata = null;
	ArrayList<UsageHourlydataset> usagehourlydata = null;


	/**
	 * Static, so the flag is shared by every instance of this fragment.
	 */
	public static boolean datesetflag = false;
	private String mStrSelectedMeterNumber="";
	ProgressDialog progressdialog;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;

	DBHelper DBNew =null;

	String accountnumber = "";

	CardView cv_usagestats;
	LinearLayout li_chartlayout;
	RelativeLayout rel_water_weather;
	TextView tv_highest_today_detail;
	TextView tv_hourly_average_detail;
	VerticalTextView tv_yaxistitle;

	public TextView tv_calender_icon;
	public SwitchButton sw_weather_overlay;



	/**
	 * Non-static so it can read and set the fragment's state directly. The annotation silences the
	 * lint rule that fragments be static.
	 */
	@SuppressLint("ValidFragment")
	public class DatePickerFragment extends DialogFragment  implements DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use yesterday as the default date in the picker
			final Calendar calenderview = Calendar.getInstance();
			// The default picker date is one day before now, matching the maximum set below.
			calenderview.setTimeInMillis(calenderview.getTimeInMillis() - TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS));
			int year = calenderview.get(Calendar.YEAR);
			int month = calenderview.get(Calendar.MONTH);
			int day = calenderview.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			datesetflag = true;
			DatePickerDialog datepicker = new DatePickerDialog(getActivity(), this, year, month, day);
			DatePicker dp=datepicker.getDatePicker();
			try {
				// Selectable range: 1 Jan 2011 up to yesterday
				calenderview.set(2011, 0, 1,0,0,1);
				dp.setMinDate(calenderview.getTimeInMillis());
				// The maximum is exactly 24 hours before the current time, so today cannot be
				// chosen.
				dp.setMaxDate(System.currentTimeMillis() - 1000 * 60 * 60 * 24);
			} catch (Exception e) {
				
			}

			dp.setCalendarViewShown(false);
			return datepicker;
		}

		@Override
		public void onDateSet(DatePicker view, int yr, int monthOfYear,
				int dayOfMonth) {

			// The flag is set each time the dialog is built and cleared on the first callback, so
			// any further onDateSet for the same dialog is ignored and only one load starts per
			// pick.
			if(datesetflag){
				datesetflag = false;
				// Once a date has been picked, hourly, daily and monthly results are no longer
				// written to the local tables, so only the default period is cached.
				IsDateSelected = true;
				final int year = yr;
				final int month = monthOfYear;
				final int day = dayOfMonth;

				SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
				Date selectedDate;

				try {
					// DatePicker months are zero-based, hence month+1. Parsing and re-formatting
					// pads the fields, so 3/5/2015 becomes 03/05/2015.
					selectedDate = formatter.parse((month+1)+"/"+day+"/"+year);
					selecteddate = formatter.format(selectedDate);

					// A picked date reloads only the hourly (1) or daily (2) view. Other values of
					// currentstate2 do nothing here.
					if(currentstate2==1){
						System.out.println("DATA FOR HOURLY KWH");

						if(globalvariables.haveNetworkConnection(getActivity()))
						{
							loadhourlytask loaddata=new loadhourlytask();
							loaddata.applicationContext = getActivity();
							loaddata.execute(selecteddate);
						}
						else
						{
							globalvariables.Networkalertmessage(getActivity());
						}
					}
					else if(currentstate2==2){
						System.out.println("DATA FOR daily KWH");

						if(globalvariables.haveNetworkConnection(getActivity()))
						{
							loaddailytask loaddata=new loaddailytask();
							loaddata.applicationContext =getActivity();
							loaddata.execute(selecteddate);
						}
						else
						{
							globalvariables.Networkalertmessage(getActivity());
						}
					}

				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
	}



	/**
	 * Expects params[0] as an MM/dd/yyyy date. Fetches hourly rows and their weather icons off the
	 * UI thread.
	 */
	private class loadhourlytask extends AsyncTask<String, Void, Integer>
	{
		ArrayList<UsageHourlydataset> hourlydata;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			// progressdialog must already exist before any task runs. A new dialog is shown only
			// if none is visible, and whichever task finishes first cancels it.
			if(!progressdialog.isShowing()){
				progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,AlertMessages.LOADING_DATA, true);
			}
		}

		@Override
		protected Integer doInBackground(String... params) {
			String dateselected=params[0];
			String currentstate="";
			// Maps currentstate1 to 1→W, 2→D, 3→G. Any other value sends an empty string.
			if(currentstate1==1){
				currentstate="W";
			}else if(currentstate1==2){
				currentstate="D";
			}else if(currentstate1==3){
				currentstate="G";
			}	
			hourlydata = WebServicesPost.loadWaterUsageHourly(accountnumber,currentstate,"H",dateselected,sharedpref.loadPreferences("logintoken"),"1",mStrSelectedMeterNumber);
			// One entry per row, with "" where a row has no icon URL. If a download throws, the
			// loop stops and the remaining entries stay null. This field is shared, so the last
			// task to run overwrites it.
			urltobitmap=new String[hourlydata.size()];
			try {
				for(int i=0;i<hourlydata.size();i++)
				{
					if(!hourlydata.get(i).getIcon_url().equalsIgnoreCase(""))
					{
						urltobitmap[i]=BitMapToString(URLToBitmap(hourlydata.get(i).getIcon_url()));
					}
					else
					{
						urltobitmap[i]="";
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			progressdialog.cancel();
			try{
				rel_water_weather.setVisibility(View.VISIBLE);
				tv_calender_icon.setVisibility(View.VISIBLE);
				if(usagehourlydata==null){
					usagehourlydata=hourlydata;
				}else{
					usagehourlydata.clear();
					usagehourlydata=hourlydata;
				}
				boolean weatherdata=false;
				// The weather overlay is offered only if at least one row has a non-empty high
				// temperature. An empty result clears the chart and alerts, then still falls
				// through to the plain chart call below.
				if(hourlydata.size()>0){
					for(int i=0;i<hourlydata.size();i++)
					{
						if(hourlydata.get(i).getHigh_fahrenheit().toString()!=null && !hourlydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase(""))
						{
							weatherdata=true;
							break;
						}
					}
				}
				else
				{
					li_chartlayout.removeAllViews();
					cv_usagestats.setVisibility(View.GONE);
					tv_hourly_average_detail.setText("");
					tv_highest_today_detail.setText("");
					tv_yaxistitle.setText("");
					globalvariables.showAlert(getActivity(), globalvariables.SORRY, AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK, "");
				}
				// Without weather data the overlay switch is forced off, so a later reload will
				// not try to draw weather.
				if(weatherdata==false){
					rel_water_weather.setVisibility(View.GONE);
					sw_weather_overlay.setChecked(false);

					waterusage_hourly(hourlydata);
				}else{
					if(!sw_weather_overlay.isChecked()){
						waterusage_hourly(hourlydata);
					}else{
						waterusage_weather_hourly(hourlydata);
					}
				}
				if(!IsDateSelected){
					DBNew.addwaterhourlyTable(accountnumber, hourlydata, currentstate1);	
				}
			}catch(Exception e){
				e.printStackTrace();
			}

		}

	}



	/**
	 * Expects params[0] as the season and params[1] as the year.
	 */
	private class loadseasonaltask extends AsyncTask<String, Void, Integer>
	{
		ArrayList<UsageSeasonaldataset> seasonaldata;
		protected Context applicationContext;
		String seasonselected ="";
		String yearSelected ="";
		@Override
		protected void onPreExecute() {
			if(!progressdialog.isShowing()){
				progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,AlertMessages.LOADING_DATA, true);
			}
		}

		@Override
		protected Integer doInBackground(String... params) {
			seasonselected = params[0];
			yearSelected = params[1];

			String currentstate="";
			if(currentstate1==1){
				currentstate="W";
			}else if(currentstate1==2){
				currentstate="D";
			}else if(currentstate1==3){
				currentstate="G";
			}	
			seasonaldata = WebServicesPost.loadWaterUsageSeasonal(accountnumber,currentstate,"S",sharedpref.loadPreferences("logintoken"),seasonselected,yearSelected,mStrSelectedMeterNumber);
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			progressdialog.cancel();
			try{
				rel_water_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.GONE);
				// The selected season and year are recorded only after the response arrives.
				selectedseason = seasonselected;
				selectedyear = yearSelected;
				// Season "0" draws the whole-season chart. Any other value draws the months of
				// that season.
				if(seasonselected.equalsIgnoreCase("0")){
					waterusage_seasonal(seasonaldata);
				}
				else
				{
					waterusage_seasonalmonthly(seasonaldata);
				}
				// Unlike the other loads, seasonal data is written to the table whether or not a
				// date was picked.
				DBNew.addpowerseasonalTable(accountnumber, seasonaldata, currentstate1);
			}catch(Exception e){
			}

		}

	}



	private class loadmonthlytask extends AsyncTask<Void, Void, Integer>
	{
		ArrayList<UsageMonthlydataset> monthlydata;
		protected Context applicationContext;
		@Override
		protected void onPreExecute() {
			if(!progressdialog.isShowing()){
				progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,AlertMessages.LOADING_DATA, true);
			}
		}

		@Override
		protected Integer doInBackground(Void... params) {
			String currentstate="";
			String mode="";
			if(currentstate1==1){
				currentstate="W";
			}else if(currentstate1==2){
				currentstate="D";
			}else if(currentstate1==3){
				currentstate="G";
			}	
			// currentstate2 5 requests mode "B" and 3 requests "M". Any other value sends an empty
			// mode.
			if(currentstate2==5){
				mode="B";
			}else if(currentstate2==3){
				mode="M";
			}	
			monthlydata = WebServicesPost.loadWaterUsageMonthly(accountnumber,currentstate,mode,sharedpref.loadPreferences("logintoken"),mStrSelectedMeterNumber);
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			progressdialog.cancel();
			try{
				rel_water_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.GONE);
				waterusage_monthly(monthlydata);
				if(!IsDateSelected){
					DBNew.addwatermonthlyTable(accountnumber, monthlydata, currentstate1);
				}
			}catch(Exception e){
				e.printStackTrace();
			}

		}

	}

	/**
	 * Same flow as the hourly task, but with daily rows.
	 */
	private class loaddailytask extends AsyncTask<String, Void, Integer>
	{
		ArrayList<UsageDailydataset> dailydata;
		protected Context applicationContext;
		@Override
		protected void onPreExecute() {
			if(!progressdialog.isShowing()){
				progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,AlertMessages.LOADING_DATA, true);
			}
		}

		@Override
		protected Integer doInBackground(String... params) {
			String dateselected=params[0];
			String currentstate="";
			if(currentstate1==1){
				currentstate="W";
			}else if(currentstate1==2){
				currentstate="D";
			}else if(currentstate1==3){
				currentstate="G";
			}	
			dailydata = WebServicesPost.loadWaterUsageDaily(accountnumber,currentstate,"D",dateselected,sharedpref.loadPreferences("logintoken"),"1",mStrSelectedMeterNumber);
			urltobitmap=new String[dailydata.size()];
			try {
				for(int i=0;i<dailydata.size();i++)
				{
					if(!dailydata.get(i).getIcon_url().equalsIgnoreCase(""))
					{
						urltobitmap[i]=BitMapToString(URLToBitmap(dailydata.get(i).getIcon_url()));
					}
					else
					{
						urltobitmap[i]="";
					}
				}
			} catch (Exception e) {
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			progressdialog.cancel();
			try{
				rel_water_weather.setVisibility(View.VISIBLE);
				tv_calender_icon.setVisibility(View.VISIBLE);
				if(usagedailydata==null){
					usagedailydata=dailydata;
				}else{
					usagedailydata.clear();
					usagedailydata=dailydata;
				}

				boolean weatherdata=false;
				if(dailydata.size()>0){
					for(int i=0;i<dailydata.size();i++)
					{
						if(dailydata.get(i).getHigh_fahrenheit().toString()!=null && !dailydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase(""))
						{
							weatherdata=true;
							break;
						}
					}
				}
				else
				{
					li_chartlayout.removeAllViews();
					cv_usagestats.setVisibility(View.GONE);
					tv_hourly_average_detail.setText("");
					tv_highest_today_detail.setText("");
					tv_yaxistitle.setText("");
					globalvariables.showAlert(getActivity(), globalvariables.SORRY, AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK, "");
				}
				if(weatherdata==false){
					rel_water_weather.setVisibility(View.GONE);
					sw_weather_overlay.setChecked(false);

					waterusage_daily(dailydata);
				}else{
					if(!sw_weather_overlay.isChecked()){
						waterusage_daily(dailydata);
					}else{
						waterusage_weather_daily(dailydata);
					}
				}

				if(!IsDateSelected){
					DBNew.addwaterdailyTable(accountnumber, dailydata, currentstate1);	
				}

			}catch(Exception e){
				e.printStackTrace();
			}

		}

	}

}
