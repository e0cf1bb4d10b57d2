package com.solsavo.scm_camrosa.fragments;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;
import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.dataset.UsageDailydataset;
import com.solsavo.scm_camrosa.dataset.UsageHourlydataset;
import com.solsavo.scm_camrosa.dataset.UsageMinutesdataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;
import java.util.ArrayList;

public class Usage_Power_Fragment extends Fragment
{
    SwitchButton sw_weather_overlay;
    public ButtonAwesome tv_calender_icon;
     DBHelper DBNew = null;
     SharedprefStorage sharedpref;
     boolean IsDateSelected=false;
     ProgressDialog progressdialog;
     ArrayList<UsageMinutesdataset> usageminutedata = null;
     ArrayList<UsageDailydataset> usagedailydata = null;
     ArrayList<UsageHourlydataset> usagehourlydata = null;
    String accountnumber = "";
    RelativeLayout rel_power_weather;
    // Weather icons of the last loaded data set, encoded as strings
    String[] urltobitmap;
    // 1 = kWh, 2 = demand
    int currentstate1 = 1;
    private String mStrSelectedMeterNumber = "";



    /**
     * Loads one day of daily usage rows off the UI thread, pre-encodes their weather icons, then
     * draws the chart and caches the rows. applicationContext must be set before execute because
     * the dialog is built from it.
     */
    private class loaddailytask extends AsyncTask<String,Void,Integer>
    {
        protected Context applicationContext;
        ArrayList<UsageDailydataset> dailydata;

        @Override
        protected void onPreExecute()
        {

            // progressdialog must already be non-null here. A new dialog is opened only when none
            // is showing, so overlapping loads share one spinner.
            if(!progressdialog.isShowing())
            {
                progressdialog=ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,AlertMessages.LOADING_DATA, true);
            }

        }
        @Override
        protected Integer doInBackground(String... params) {

            String dateselected =params[0];
            String currentstate="";
            // Any currentstate1 other than 1 or 2 leaves the unit code empty in the request.
            if(currentstate1==1)
            {
                currentstate="K";
            }
            else if(currentstate1==2)
            {
                currentstate = "D";
            }

             dailydata = WebServicesPost.loadUsageDaily(accountnumber, "1", currentstate, "D", dateselected, sharedpref.loadPreferences("logintoken"), "1",mStrSelectedMeterNumber);
            try{
                // Rebuilt on every load so that index i always matches row i of the newest data
                // set. If an exception occurs, the entries after the failing row stay null, and
                // the load still reports 1.
                urltobitmap = new String[dailydata.size()];
                for (int i = 0; i < dailydata.size(); i++)
                {
                    // Rows without an icon get an empty string, so that no image fetch is
                    // attempted for them.
                    if(dailydata.get(i).getIcon_url().equalsIgnoreCase(""))
                    {
                        urltobitmap[i]="";
                    }
                    else
                    {
                        urltobitmap[i] = BitMapToString(URLToBitmap(dailydata.get(i).getIcon_url()));
                    }

                }}catch (Exception e){

            }
            // The result is always 1. Success or failure shows only through the lists that were
            // filled.
            return 1;
        }
        @Override
        protected void onPostExecute(Integer result)
        {
            super.onPostExecute(result);
            if (progressdialog!= null)
            {
                progressdialog.cancel();

            }
            try
            {
                rel_power_weather.setVisibility(View.VISIBLE);
                tv_calender_icon.setVisibility(View.VISIBLE);

                // The previous list is emptied before the field is pointed at the new one, so
                // nothing keeps rows from an earlier load.
                if(usagedailydata==null)
                {
                    usagedailydata=dailydata;
                }
                else
                {
                    usagedailydata.clear();
                    usagedailydata=dailydata;
                }
                // The overlay is offered only when at least one row carries a non-empty high
                // temperature.
                boolean weatherdata=false;
                if(dailydata.size()>0){
                    for (int i = 0; i < dailydata.size(); i++) {
                        if(dailydata.get(i).getHigh_fahrenheit().toString()!=null&&!dailydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")){
                            weatherdata=true;
                            break;
                        }
                    }
                }
                // Without weather data, the panel is hidden and the switch is forced off, so the
                // plain chart is drawn even if the user had turned the overlay on.
                if(!weatherdata){
                    rel_power_weather.setVisibility(View.GONE);
                    sw_weather_overlay.setChecked(false);
                    powerusage_daily(dailydata);
                }else{
                    if(!sw_weather_overlay.isChecked()){
                        powerusage_daily(dailydata);
                    }else{
                        powerusage_weather_daily(dailydata);
                    }
                }

                // Only loads for the default period, with no date picked, are written to the local
                // table, keyed by account and unit state.
                if(!IsDateSelected){
                    DBNew.addpowerdailyTable(accountnumber, dailydata,currentstate1);
                }
            }catch (Exception e){

            }
        }

    }



    /**
     * Minute data has no weather, so no icons are fetched and urltobitmap keeps the values from
     * the last daily or hourly load.
     */
    private class loadminutetask extends AsyncTask<String,Void,Integer>
    {
        protected Context applicationContext;
        ArrayList<UsageMinutesdataset> minutedata;
        @Override
        protected void onPreExecute()
        {
            if(!progressdialog.isShowing())
            {
                progressdialog=ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,AlertMessages.LOADING_DATA, true);
            }

        }
        @Override
        protected Integer doInBackground(String... params) {

            String dateselected =params[0];
            String currentstate="";

            if(currentstate1==1)
            {
                currentstate="K";
            }
            else if(currentstate1==2)
            {
                currentstate = "D";
            }

            minutedata = WebServicesPost.loadUsageMinute(accountnumber, currentstate, "MI", dateselected, sharedpref.loadPreferences("logintoken"), "1",mStrSelectedMeterNumber);
            return 1;

        }
        @Override
        protected void onPostExecute(Integer result)
        {
            super.onPostExecute(result);
            // The weather panel is hidden both before and after the dialog closes. The minute view
            // never shows it.
            rel_power_weather.setVisibility(View.GONE);
            if (progressdialog!= null)
            {
                progressdialog.cancel();

            }
            try {
                rel_power_weather.setVisibility(View.GONE);
                tv_calender_icon.setVisibility(View.VISIBLE);

                if(usageminutedata==null)
                {
                    usageminutedata=minutedata;
                }
                else
                {
                    usageminutedata.clear();
                    usageminutedata=minutedata;
                }
                powerusage_minute(minutedata);
            }
            catch (Exception e){

            }

        }

    }

    /**
     * The same flow as the daily task, but for hourly rows with the "H" interval. Errors in
     * drawing are printed rather than silently dropped.
     */
    private class loadhourlytask extends AsyncTask<String,Void,Integer>
    {
        protected Context applicationContext;
        ArrayList<UsageHourlydataset> hourlydata;

        @Override
        protected void onPreExecute()
        {
            if(!progressdialog.isShowing())
            {
                progressdialog=ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,AlertMessages.LOADING_DATA, true);
            }

        }
        @Override
        protected Integer doInBackground(String... params)
        {
            String dateselected =params[0];
            String currentstate="";

            if(currentstate1==1)
            {
                currentstate="K";
            }
            else if(currentstate1==2)
            {
                currentstate = "D";
            }

            hourlydata = WebServicesPost.loadUsagehourly(accountnumber, "1", currentstate, "H", dateselected, sharedpref.loadPreferences("logintoken"), "1",mStrSelectedMeterNumber);

            try{
                urltobitmap = new String[hourlydata.size()];
                for (int i = 0; i < hourlydata.size(); i++)
                {
                    if(hourlydata.get(i).getIcon_url().equalsIgnoreCase(""))
                    {
                        urltobitmap[i]="";
                    }
                    else
                    {
                        urltobitmap[i] = BitMapToString(URLToBitmap(hourlydata.get(i).getIcon_url()));
                    }
                }
            }catch (Exception e){
            }

            return 1;

        }
        @Override
        protected void onPostExecute(Integer result)
        {
            super.onPostExecute(result);
            if (progressdialog!= null)
            {
                progressdialog.cancel();

            }
            try {
                rel_power_weather.setVisibility(View.VISIBLE);
                tv_calender_icon.setVisibility(View.VISIBLE);

                if(usagehourlydata==null)
                {
                    usagehourlydata=hourlydata;
                }
                else
                {
                    usagehourlydata.clear();
                    usagehourlydata=hourlydata;
                }

                boolean weatherdata=false;
                if(hourlydata.size()>0){
                    for (int i = 0; i < hourlydata.size(); i++) {
                        if(hourlydata.get(i).getHigh_fahrenheit().toString()!=null&&!hourlydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")){
                            weatherdata=true;
                            break;
                        }
                    }
                }
                if(!weatherdata){
                    rel_power_weather.setVisibility(View.GONE);
                    sw_weather_overlay.setChecked(false);
                    powerusage_hourly(hourlydata);
                }else{
                    if(!sw_weather_overlay.isChecked()){
                        powerusage_hourly(hourlydata);
                    }else{
                        powerusage_weather_hourly(hourlydata);
                    }
                }

                // As with daily data, only loads without a picked date refresh the local hourly
                // cache.
                if(!IsDateSelected){
                    DBNew.addpowerhourlyTable(accountnumber, hourlydata, currentstate1);
                }


            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }








}
