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
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.dataset.NetUsageSeasonaldataset;
import com.solsavo.scm_camrosa.dataset.NetUsagesDailydataset;
import com.solsavo.scm_camrosa.dataset.NetUsagesHourlydataset;
import com.solsavo.scm_camrosa.dataset.NetUsagesMonthlydataset;
import com.solsavo.scm_camrosa.dataset.UsageMonthlydataset;
import com.solsavo.scm_camrosa.dataset.UsageSeasonaldataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

// Power usage screen: date picker and background loader tasks that fetch power usage
// data, both plain and net-metering, for seasonal, monthly, daily and hourly views,
// and then push the results to the display methods.
public class Usage_Power_Fragment extends Fragment{

	ProgressDialog progressdialog;
	GlobalAccess globalvariables;
	String selectedyear = "";
	String selectedseason ="";

	ArrayList<NetUsagesHourlydataset> netusagehourlydata=null;
	ArrayList<NetUsagesDailydataset> netusagedailydata=null;
	SharedprefStorage sharedpref;
	RelativeLayout rel_power_weather;

	SwitchButton sw_weather_overlay;

	int currentstate1 = 1;
	int currentstate2 = 1;
	public static boolean datesetflag = false;
	public ButtonAwesome tv_calender_icon;
	String accountnumber ="";
	String[] urltobitmap;
	boolean USAGETYPE =false;

	String selecteddate = "";
	DBHelper DBNew = null;
	boolean IsDateSelected = false;
	private String mStrSelectedMeterNumber = "";

	/****************** Display Seasonal Data ***********************************/
	private class loadseasonaltask extends AsyncTask<String, Void, Integer> {
		protected Context applicationContext;
		ArrayList<UsageSeasonaldataset> seasonaldata;
		String seasonselected ="";
		String yearSelected ="";

		@Override
		protected void onPreExecute() {
			// The isShowing check needs progressdialog to be set before any task runs. If a dialog
			// is already showing, it is reused instead of stacking a second one.
			// applicationContext must be assigned before execute.
			if (progressdialog.isShowing() == false)
				progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA, AlertMessages.LOADING_DATA, true);
		}

		@Override
		protected Integer doInBackground(String... arg) {

			seasonselected = arg[0];
			yearSelected = arg[1];
			String currentstate="";

			// Value 1 sends "K" and 2 sends "D". Any other value sends an empty string.
			if (currentstate1 == 1)
				currentstate = "K";
			else if (currentstate1 == 2)
				currentstate = "D";

			seasonaldata = WebServicesPost.loadUsageSeasonal(accountnumber, "1", currentstate, "S",sharedpref.loadPreferences("logintoken"), arg[0], arg[1], mStrSelectedMeterNumber);
			// The result code is always 1. onPostExecute does not read it, and success or failure
			// is judged from the loaded list alone.
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			// The dialog is cancelled before the try block, so it closes even when the display
			// step throws.
			if (progressdialog != null)
				progressdialog.cancel();

			try {

				rel_power_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.GONE);

				// The selected season and year are committed only here, on the UI thread, once the
				// load has returned.
				selectedseason = seasonselected;
				selectedyear = yearSelected;

				// Season "0" uses the seasonal view. Any other value uses the seasonal-monthly
				// view with the same data.
				if (seasonselected.equalsIgnoreCase("0"))
					powerusage_seasonal(seasonaldata);
				else
					powerusage_seasonalmonthly(seasonaldata);

				// Seasonal results are cached without regard to IsDateSelected. The net seasonal
				// task caches nothing.
				DBNew.addpowerseasonalTable(accountnumber, seasonaldata, currentstate1);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/****************** Display Monthly Data ***********************************/
	private class loadmonthlytask extends AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;
		ArrayList<UsageMonthlydataset> monthlydata;

		@Override
		protected void onPreExecute() {
			if (progressdialog.isShowing() == false)
				progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA, AlertMessages.LOADING_DATA, true);
		}

		@Override
		protected Integer doInBackground(Void... arg) {

			String currentstate="";

			if (currentstate1 == 1)
				currentstate = "K";
			else if (currentstate1 == 2)
				currentstate = "D";

			monthlydata = WebServicesPost.loadUsageMonthly(accountnumber, "1", currentstate, "M", sharedpref.loadPreferences("logintoken"), mStrSelectedMeterNumber);
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			if (progressdialog != null)
				progressdialog.cancel();
			
			try{

				rel_power_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.GONE);
				powerusage_monthly(monthlydata);
				// An exception while drawing skips the cache write, because both steps share this
				// try block.
				DBNew.addpowermonthlyTable(accountnumber, monthlydata, currentstate1);
			}
			catch (Exception e) {
			}
		}

	}


	/****************** Hourly Net background task ***********************************/
	private class loadNethourlytask extends AsyncTask<String, Void, Integer> {
		protected Context applicationContext;
		ArrayList<NetUsagesHourlydataset> hourlydata;

		@Override
		protected void onPreExecute() {
			if (progressdialog.isShowing() == false)
				progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA, AlertMessages.LOADING_DATA, true);
		}

		@Override
		protected Integer doInBackground(String... arg) {
			String dateselected = arg[0];

			String currentstate="";
			if (currentstate1 == 1)
				currentstate = "K";
			else if (currentstate1 == 2)
				currentstate = "D";

			hourlydata = WebServicesPost.loadNetUsagehourly(accountnumber, currentstate,"H", dateselected,sharedpref.loadPreferences("logintoken"), "1", mStrSelectedMeterNumber);

			try {
				if (hourlydata != null) {
					for (int i = 0; i < hourlydata.size(); i++) {
						// Each non-empty icon URL is fetched and stored as an encoded string in
						// the same index of urltobitmap. Any exception ends the loop silently, and
						// later slots keep their old contents.
						if (!hourlydata.get(i).getIcon_url().equalsIgnoreCase("")) {

							urltobitmap[i] = (BitMapToString(URLToBitmap(hourlydata.get(i).getIcon_url())));
						}
					}
				}
			} catch (Exception e) {
			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			if (progressdialog != null)
				progressdialog.cancel();

			try {

				// The old list is emptied before the field is pointed at the new one. Any other
				// holder of the old reference sees an empty list.
				if (netusagehourlydata == null)
					netusagehourlydata = hourlydata;
				else {
					netusagehourlydata.clear();
					netusagehourlydata = hourlydata;
				}

				rel_power_weather.setVisibility(View.VISIBLE);

				boolean weatherdata = false;

				// A null result throws inside this try block and is swallowed, so nothing is drawn
				// and nothing is cached.
				if (hourlydata.size() > 0) {
					for (int i = 0; i < hourlydata.size(); i++) {
						// The weather overlay is offered only if at least one row has a non-empty
						// high temperature. The first such row ends the search.
						if (hourlydata.get(i).getHigh_fahrenheit().toString() != null &&
								!hourlydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
							weatherdata = true;
							break;
						}
					}
				}

				//no weather data
				if (!weatherdata) {
					// Without weather data, the weather row is hidden and the switch is forced
					// off. A later load then starts without the overlay.
					rel_power_weather.setVisibility(View.GONE);
					sw_weather_overlay.setChecked(false);
					netpowerusage_hourly(hourlydata);
				} else {
					// With weather data present, the switch position chooses between the plain
					// chart and the weather chart.
					if (!sw_weather_overlay.isChecked())
						netpowerusage_hourly(hourlydata);
					else {
						//load with weather data
						netpowerusage_weather_hourly(hourlydata);
					}
				}

				if (!IsDateSelected)
					DBNew.addnetpowerhourlyTable(accountnumber, hourlydata, currentstate1);
			}
			catch (Exception e) {
			}
		}
	}

	/****************** Daily Net background task ***********************************/
	private class loadNetDailytask extends AsyncTask<String, Void, Integer> {
		protected Context applicationContext;
		ArrayList<NetUsagesDailydataset> dailydata;

		@Override
		protected void onPreExecute() {
			if (progressdialog.isShowing() == false)
				progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA, AlertMessages.LOADING_DATA, true);
		}

		@Override
		protected Integer doInBackground(String... arg) {
			String currentstate="";

			if (currentstate1 == 1)
				currentstate = "K";
			else if (currentstate1 == 2)
				currentstate = "D";

			String dateselected = arg[0];
			dailydata = WebServicesPost.loadNetUsageDaily(accountnumber, currentstate, "D", dateselected,sharedpref.loadPreferences("logintoken"), "1", mStrSelectedMeterNumber);

			// The array is sized to the daily list so slot i holds the icon of day i. Days without
			// an icon get "", so no slot is left null. A null list gives an empty array.
			urltobitmap = new String[dailydata != null ? dailydata.size() : 0];

			try {
				if (dailydata != null) {
					for (int i = 0; i < dailydata.size(); i++) {
						if (!dailydata.get(i).getIcon_url().equalsIgnoreCase("")) {
							urltobitmap[i] = (BitMapToString(URLToBitmap(dailydata.get(i).getIcon_url())));
						} else
							urltobitmap[i] = "";

					}
				}
			} catch (Exception e) {
			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			if (progressdialog != null)
				progressdialog.cancel();

			try {

				if (netusagedailydata == null)
					netusagedailydata = dailydata;
				else {
					netusagedailydata.clear();
					netusagedailydata = dailydata;
				}

				rel_power_weather.setVisibility(View.VISIBLE);

				boolean weatherdata = false;

				if (dailydata.size() > 0) {
					for (int i = 0; i < dailydata.size(); i++) {
						if (dailydata.get(i).getHigh_fahrenheit().toString() != null &&
								!dailydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
							weatherdata = true;
							break;
						}
					}
				}

				//no weather data
				if (!weatherdata) {
					// Unlike the hourly path, the weather row stays visible here when no weather
					// data is found. Only the switch is reset.
					sw_weather_overlay.setChecked(false);
					netpowerusage_daily(dailydata);
				} else {
					if (!sw_weather_overlay.isChecked())
						netpowerusage_daily(dailydata);
					else {
						//load with weather data
						netpowerusage_weather_daily(dailydata);
					}
				}

				if (!IsDateSelected)
					DBNew.addnetpowerdailyTable(accountnumber, dailydata, currentstate1);

			}
			catch (Exception e) {
			}
		}
	}

	/****************** Monthly background task ***********************************/
	private class loadNetMonthlytask extends AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;
		ArrayList<NetUsagesMonthlydataset> monthlydata;

		@Override
		protected void onPreExecute() {
			if (progressdialog.isShowing() == false)
				progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA, AlertMessages.LOADING_DATA, true);

		}

		@Override
		protected Integer doInBackground(Void... params) {

			String currentstate="";
			if (currentstate1 == 1)
				currentstate = "K";
			else if (currentstate1 == 2)
				currentstate = "D";

			monthlydata = WebServicesPost.loadNetUsageMonthly(accountnumber, currentstate, "M", sharedpref.loadPreferences("logintoken"), mStrSelectedMeterNumber);
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			if (progressdialog != null)
				progressdialog.cancel();

			try {

				rel_power_weather.setVisibility(View.GONE);
				netpowerusage_monthly(monthlydata);
				// The net monthly load follows the same caching rule as the dated loads, even
				// though it takes no date.
				if (!IsDateSelected)
					DBNew.addnetpowermonthlyTable(accountnumber, monthlydata, currentstate1);
			}
			catch (Exception e) {
			}
		}

	}
	/****************** Display Seasonal Data ***********************************/
	private class loadNetSeasonaltask extends AsyncTask<String, Void, Integer> {
		protected Context applicationContext;
		ArrayList<NetUsageSeasonaldataset> seasonaldata;
		String seasonselected ="";
		String yearSelected ="";

		@Override
		protected void onPreExecute() {
			if (progressdialog.isShowing() == false)
				progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA, AlertMessages.LOADING_DATA, true);
		}

		@Override
		protected Integer doInBackground(String... arg) {

			String currentstate="";

			if (currentstate1 == 1)
				currentstate = "K";
			else if (currentstate1 == 2)
				currentstate = "D";

			seasonselected = arg[0];
			yearSelected = arg[1];

			seasonaldata = WebServicesPost.loadNetUsageSeasonal(accountnumber, currentstate, "S",sharedpref.loadPreferences("logintoken"), seasonselected, yearSelected,mStrSelectedMeterNumber);
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			if (progressdialog != null)
				progressdialog.cancel();

			try {
				rel_power_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.GONE);

				selectedseason = seasonselected;
				selectedyear = yearSelected;

				if (seasonselected.equalsIgnoreCase("0"))
					netpowerusage_seasonal(seasonaldata);
				else
					netpowerusage_seasonalmonthly(seasonaldata);

			} catch (Exception e) {
			}
		}

	}

	/*************** Date picker Dialog ****************/
	@SuppressLint("ValidFragment")
	public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use yesterday's date as the default date in the picker
			Calendar calenderview = Calendar.getInstance();
			// Subtracting one day in milliseconds sets the default to yesterday. The year, month
			// and day are read before the same calendar is overwritten below, so these reads must
			// stay above that set call.
			calenderview.setTimeInMillis(calenderview.getTimeInMillis() - TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS));

			int year = calenderview.get(Calendar.YEAR);
			int month = calenderview.get(Calendar.MONTH);
			int day = calenderview.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			datesetflag = true;
			DatePickerDialog datepicker = new DatePickerDialog(getActivity(), this, year, month, day);
			DatePicker dp = datepicker.getDatePicker();
			try {
				// The same calendar is reused to set the earliest pickable day, which is the first
				// of January of the year given here, one second after midnight. The latest
				// pickable day is 24 hours before now.
				calenderview.set(2011, 0, 1, 0, 0, 1);
				dp.setMinDate(calenderview.getTimeInMillis());
				dp.setMaxDate(System.currentTimeMillis() - 1000 * 60 * 60 * 24);
			} catch (Exception e) {

			}
			dp.setCalendarViewShown(false);
			return datepicker;
		}

		@Override
		public void onDateSet(android.widget.DatePicker view, int yr, int monthOfYear, int dayOfMonth) {

			if (datesetflag) {

				datesetflag = false;

				// Once a date has been picked, the net tasks no longer write their results into
				// the local database. Only the default, unpicked loads are cached.
				IsDateSelected = true;

				int year = yr;
				int month = monthOfYear;
				int day = dayOfMonth;

				SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

				try {
					// monthOfYear counts from 0, hence the +1. Parsing and then formatting pads
					// the fields, so month index 2 and day 7 become "03/07/" followed by the
					// four-digit year.
					Date selectedDate = formatter.parse((month + 1) + "/" + day + "/" + year);
					selecteddate = formatter.format(selectedDate);

					// Value 1 loads hourly data and 2 loads daily data. Any other value does
					// nothing. USAGETYPE false picks the plain tasks and true picks the net tasks.
					if (currentstate2 == 1) {
						//hourly
						if (!USAGETYPE) {
							if (globalvariables.haveNetworkConnection(getActivity())) {
								loadhourlytask loadusagehourlylog = new loadhourlytask();
								loadusagehourlylog.applicationContext = getActivity();
								loadusagehourlylog.execute(selecteddate);
							} else
								globalvariables.Networkalertmessage(getActivity());
						} else {
							if (globalvariables.haveNetworkConnection(getActivity())) {
								loadNethourlytask loadusagehourlylog = new loadNethourlytask();
								loadusagehourlylog.applicationContext = getActivity();
								loadusagehourlylog.execute(selecteddate);
							} else
								globalvariables.Networkalertmessage(getActivity());
						}

					} else if (currentstate2 == 2) {

						// Network availability is checked on every pick. Without a connection,
						// only an alert is shown and no task starts.
						System.out.println("DATA FOR daily KWH");

						//daily
						if (!USAGETYPE) {

							if (globalvariables.haveNetworkConnection(getActivity())) {
								loaddailytask loadusagedaylylog = new loaddailytask();
								loadusagedaylylog.applicationContext = getActivity();
								loadusagedaylylog.execute(selecteddate);
							} else
								globalvariables.Networkalertmessage(getActivity());
						} else {
							if (globalvariables.haveNetworkConnection(getActivity())) {
								loadNetDailytask loadusagedaylylog = new loadNetDailytask();
								loadusagedaylylog.applicationContext = getActivity();
								loadusagedaylylog.execute(selecteddate);
							} else
								globalvariables.Networkalertmessage(getActivity());
						}

					}


				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
