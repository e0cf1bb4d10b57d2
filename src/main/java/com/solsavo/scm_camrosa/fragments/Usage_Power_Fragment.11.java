package com.solsavo.scm_camrosa.fragments;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.UsageDailydataset;
import com.solsavo.scm_camrosa.dataset.UsageHourlydataset;
import com.solsavo.scm_camrosa.dataset.UsageMinutesdataset;
import com.solsavo.scm_camrosa.dataset.UsageMonthlydataset;
import com.solsavo.scm_camrosa.dataset.UsageSeasonaldataset;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class Usage_Power_Fragment extends Fragment {

    private CombinedChart power_usage_mpchart;
    RelativeLayout rel_power_weather;
    SwitchButton sw_weather_overlay;

    ProgressDialog progressdialog;
    DBHelper DBNew=null;
    GlobalAccess globalvariables;

    String[] urltobitmap;
    /**
     * Both start empty and are passed unchanged to the seasonal monthly requests until set
     * elsewhere.
     */
    String selectedyear="",selectedseason="";

    /**
     * Loads the seasonal monthly net usage from the service for the selected season and year.
     **/
    void check_netusage_seasonalmonthly(){
        // The service is called in both branches. The flag only decides whether an open progress
        // dialog is cancelled before the request starts.
        boolean isdataupdate=globalvariables.Isdataupdated("UPSM");
        if (!isdataupdate) {
            if(progressdialog!=null)
                progressdialog.cancel();

            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadNetSeasonaltask loadseasonal_task=new loadNetSeasonaltask();
                loadseasonal_task.applicationContext=getActivity();
                loadseasonal_task.execute(selectedseason,selectedyear);
            } else {
                if(progressdialog!=null)
                    progressdialog.cancel();

                globalvariables.Networkalertmessage(getActivity());
            }
        }else{
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadNetSeasonaltask loadseasonal_task=new loadNetSeasonaltask();
                loadseasonal_task.applicationContext=getActivity();
                loadseasonal_task.execute(selectedseason,selectedyear);
            }else {
                if(progressdialog!=null)
                    progressdialog.cancel();

                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }

    /**
     * Loads the seasonal net usage from the service.
     **/
    void check_netusage_seasonal(){
        // Same pattern as the seasonal monthly case, but always requests "0" and an empty year
        // instead of the selected season and year.
        boolean isdataupdate=globalvariables.Isdataupdated("UPS");
        if (!isdataupdate ) {
            if(progressdialog!=null)
                progressdialog.cancel();

            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadNetSeasonaltask loadseasonal_task=new loadNetSeasonaltask();
                loadseasonal_task.applicationContext=getActivity();
                loadseasonal_task.execute("0","");
            } else {
                if(progressdialog!=null)
                    progressdialog.cancel();

                globalvariables.Networkalertmessage(getActivity());
            }
        }else{
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadNetSeasonaltask loadseasonal_task=new loadNetSeasonaltask();
                loadseasonal_task.applicationContext=getActivity();
                loadseasonal_task.execute("0","");
            }else {
                if(progressdialog!=null)
                    progressdialog.cancel();

                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }

    /**
     * Shows the 15 minutes usage from the database when the data is up to date,
     * otherwise loads it from the service.
     * @see UsageMinutesdataset UsageMinutesdataset
     **/
    ArrayList<UsageMinutesdataset> usageminutedata=null;
    /**
     * Passed to every cached usage query alongside accountnumber.
     */
    int currentstate1=1;
    String accountnumber="";
    void  check_15mins(){
        // When the "UP15" flag is false, cached rows are shown if any exist. When it is true, the
        // service is always called and the cache is skipped.
        boolean isdataupdate=globalvariables.Isdataupdated("UP15");
        if (!isdataupdate) {
            if(progressdialog!=null)
                progressdialog.cancel();

            // Column order matters here: index 2 is the date, 1 the interval value and 3 the unit.
            Cursor usagecursor = DBNew.getpowerusage_minuteData(accountnumber,currentstate1);
            ArrayList<UsageMinutesdataset> minutedata = new ArrayList<UsageMinutesdataset>();
            // An empty cache falls through to the service. Without a connection, only the network
            // alert is shown and the chart is left unchanged.
            if (usagecursor.getCount() > 0) {
                if (usagecursor.moveToFirst()) {
                    do {
                        UsageMinutesdataset usagedataset = new UsageMinutesdataset();

                        usagedataset.setUsageDate(usagecursor.getString(2));
                        usagedataset.setHourly(usagecursor.getString(1));
                        usagedataset.setUnit(usagecursor.getString(3));
                        minutedata.add(usagedataset);

                    } while (usagecursor.moveToNext());
                }
                powerusage_minute(minutedata);
            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {

                    loadminutetask loadminute_task=new loadminutetask();
                    loadminute_task.applicationContext=getActivity();
                    loadminute_task.execute(selecteddate);
                } else {
                    if(progressdialog!=null)
                        progressdialog.cancel();

                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        }else{
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadminutetask loadminute_task=new loadminutetask();
                loadminute_task.applicationContext=getActivity();
                loadminute_task.execute(selecteddate);
            }else {
                if(progressdialog!=null)
                    progressdialog.cancel();

                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }

    /**
     * Shows the hourly usage from the database when the data is up to date,
     * otherwise loads it from the service.
     * @see UsageHourlydataset UsageHourlydataset
     **/
    String selecteddate="";
    void check_hourly(){
        // When the "UPH" flag is false, cached hourly rows are used. When it is true, the service
        // is always called for selecteddate.
        boolean isdataupdate=globalvariables.Isdataupdated("UPH");
        if (!isdataupdate) {
            if(progressdialog!=null)
                progressdialog.cancel();

            Cursor usagecursor = DBNew.getpowerusage_hourlyData(accountnumber,currentstate1);
            ArrayList<UsageHourlydataset> hourlydata = new ArrayList<UsageHourlydataset>();
            if (usagecursor.getCount() > 0) {
                if (usagecursor.moveToFirst()) {
                    do {
                        UsageHourlydataset usagedataset = new UsageHourlydataset();
                        usagedataset.setDateOfReading(usagecursor.getString(2));
                        usagedataset.setHourly(usagecursor.getString(1));
                        usagedataset.setUnit(usagecursor.getString(3));
                        hourlydata.add(usagedataset);
                    } while (usagecursor.moveToNext());
                }

                // The weather overlay is offered only if at least one row has a non-empty high
                // temperature. Otherwise the weather panel is hidden.
                boolean weatherdata=false;
                if(hourlydata.size()>0){
                    for(int i=0;i<hourlydata.size();i++){
                        if(hourlydata.get(i).getHigh_fahrenheit().toString()!=null &&
                                !hourlydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")){
                            weatherdata=true;break;
                        }
                    }
                }

                if(!weatherdata){
                    rel_power_weather.setVisibility(View.GONE);
                    powerusage_hourly(hourlydata);
                }else{
                    // Even with weather data present, the plain chart is drawn unless the overlay
                    // switch is on.
                    if(!sw_weather_overlay.isChecked())
                        powerusage_hourly(hourlydata);
                    else
                        powerusage_weather_hourly(hourlydata);
                }

            }else {
                if (globalvariables.haveNetworkConnection(getActivity())) {

                    loadhourlytask loadhourly_task=new loadhourlytask();
                    loadhourly_task.applicationContext=getActivity();
                    loadhourly_task.execute(selecteddate);
                } else {
                    if(progressdialog!=null)
                        progressdialog.cancel();

                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        }else{
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadhourlytask loadhourly_task=new loadhourlytask();
                loadhourly_task.applicationContext=getActivity();
                loadhourly_task.execute(selecteddate);
            }else {
                if(progressdialog!=null)
                    progressdialog.cancel();

                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }

    /**
     * Shows the daily usage from the database when the data is up to date,
     * otherwise loads it from the service.
     * @see UsageDailydataset UsageDailydataset
     **/
    void  check_daily(){
        // When the "UPD" flag is false, cached daily rows are used. When it is true, the service
        // is always called.
        boolean isdataupdate=globalvariables.Isdataupdated("UPD");
        if (!isdataupdate) {
            if(progressdialog!=null)
                progressdialog.cancel();

            Cursor usagecursor = DBNew.getpowerusage_dailyData(accountnumber,currentstate1);
            ArrayList<UsageDailydataset> dailydata = new ArrayList<UsageDailydataset>();
            if (usagecursor.getCount() > 0) {
                if (usagecursor.moveToFirst()) {
                    do {
                        UsageDailydataset usagedataset = new UsageDailydataset();
                        // Index 1 is the reading date and index 2 the total. This differs from the
                        // hourly layout.
                        usagedataset.setDateOfReading(usagecursor.getString(1));
                        usagedataset.setTotalValue(usagecursor.getString(2));
                        dailydata.add(usagedataset);
                    } while (usagecursor.moveToNext());
                }


                // Same rule as the hourly view: the panel is hidden only when no row carries a
                // high temperature.
                boolean weatherdata=false;
                if(dailydata.size()>0){
                    for(int i=0;i<dailydata.size();i++){
                        if(dailydata.get(i).getHigh_fahrenheit().toString()!=null &&
                                !dailydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")){
                            weatherdata=true;break;
                        }
                    }
                }

                if(!weatherdata){
                    rel_power_weather.setVisibility(View.GONE);
                    powerusage_daily(dailydata);
                }else{
                    if(!sw_weather_overlay.isChecked())
                        powerusage_daily(dailydata);
                    else
                        powerusage_weather_daily(dailydata);
                }
            }else {
                if (globalvariables.haveNetworkConnection(getActivity())) {

                    loaddailytask loaddaily_task=new loaddailytask();
                    loaddaily_task.applicationContext=getActivity();
                    // The daily request is started with an empty argument rather than
                    // selecteddate.
                    loaddaily_task.execute("");
                } else {
                    if(progressdialog!=null)
                        progressdialog.cancel();

                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        }else{
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loaddailytask loaddaily_task=new loaddailytask();
                loaddaily_task.applicationContext=getActivity();
                loaddaily_task.execute("");
            }else {
                if(progressdialog!=null)
                    progressdialog.cancel();

                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }

    /**
     * Shows the monthly usage from the database when the data is up to date,
     * otherwise loads it from the service.
     * @see UsageMonthlydataset UsageMonthlydataset
     **/
    void  check_monthly(){
        // When the "UPM" flag is false, cached monthly rows are used. When it is true, the service
        // is always called.
        boolean isdataupdate=globalvariables.Isdataupdated("UPM");
        if (!isdataupdate) {
            if(progressdialog!=null)
                progressdialog.cancel();

            Cursor usagecursor = DBNew.getpowerusage_monthlyData(accountnumber,currentstate1);
            ArrayList<UsageMonthlydataset> monthlydata = new ArrayList<UsageMonthlydataset>();
            if (usagecursor.getCount() > 0) {
                if (usagecursor.moveToFirst()) {
                    do {
                        UsageMonthlydataset usagedataset = new UsageMonthlydataset();
                        // Index 1 is the year, 2 the month and 3 the total.
                        usagedataset.setYear(usagecursor.getString(1));
                        usagedataset.setMonth(usagecursor.getString(2));
                        usagedataset.setTotalValue(usagecursor.getString(3));
                        monthlydata.add(usagedataset);
                    } while (usagecursor.moveToNext());
                }
                powerusage_monthly(monthlydata);
            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {

                    loadmonthlytask loadmonth_task=new loadmonthlytask();
                    loadmonth_task.applicationContext=getActivity();
                    // The monthly request takes no arguments.
                    loadmonth_task.execute();
                } else {

                    if(progressdialog!=null)
                        progressdialog.cancel();

                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        }else{
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadmonthlytask loadmonth_task=new loadmonthlytask();
                loadmonth_task.applicationContext=getActivity();
                loadmonth_task.execute();
            }else {
                if(progressdialog!=null)
                    progressdialog.cancel();

                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }

    /**
     * Loads the seasonal monthly usage from the service for the selected season and year.
     **/
    void  check_seasonalmonthly(){
        // Both branches end in a service request for the selected season and year. The flag only
        // decides whether an open progress dialog is cancelled first.
        boolean isdataupdate=globalvariables.Isdataupdated("UPMS");
        if (!isdataupdate) {
            if(progressdialog!=null)
                progressdialog.cancel();

            {
                DBNew.getpowerusage_monthlyData(accountnumber,currentstate1);
                ArrayList<UsageMonthlydataset> monthlydata = new ArrayList<UsageMonthlydataset>();

                if (globalvariables.haveNetworkConnection(getActivity())) {

                    loadseasonaltask loadseasonal_task=new loadseasonaltask();
                    loadseasonal_task.applicationContext=getActivity();
                    loadseasonal_task.execute(selectedseason,selectedyear);
                } else {
                    if(progressdialog!=null)
                        progressdialog.cancel();

                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        }else{
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadseasonaltask loadseasonal_task=new loadseasonaltask();
                loadseasonal_task.applicationContext=getActivity();
                loadseasonal_task.execute(selectedseason,selectedyear);
            }else {
                if(progressdialog!=null)
                    progressdialog.cancel();

                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }

    /**
     * Shows the seasonal usage from the database when the data is up to date,
     * otherwise loads it from the service.
     * @see UsageSeasonaldataset UsageSeasonaldataset
     **/
    void  check_seasonal() {
        // Shares the "UPS" flag with check_netusage_seasonal, so both views switch between cache
        // and service together.
        boolean isdataupdate = globalvariables.Isdataupdated("UPS");
        if (!isdataupdate) {
            if(progressdialog!=null)
                progressdialog.cancel();

            Cursor usagecursor = DBNew.getpowerusage_SeasonalData(accountnumber,currentstate1);
            ArrayList<UsageSeasonaldataset> seasoanldata = new ArrayList<UsageSeasonaldataset>();
            if (usagecursor.getCount() > 0) {
                if (usagecursor.moveToFirst()) {
                    do {
                        UsageSeasonaldataset usagedataset = new UsageSeasonaldataset();
                        // Index 1 is the season name and index 2 the total.
                        usagedataset.setSeasonName(usagecursor.getString(1));
                        usagedataset.setTotalValue(usagecursor.getString(2));
                        seasoanldata.add(usagedataset);
                    } while (usagecursor.moveToNext());
                }
                powerusage_seasonal(seasoanldata);
            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {

                    loadseasonaltask loadseasonal_task=new loadseasonaltask();
                    loadseasonal_task.applicationContext=getActivity();
                    // Requests "0" with an empty year, unlike check_seasonalmonthly, which passes
                    // the selected season and year.
                    loadseasonal_task.execute("0","");
                } else {
                    if(progressdialog!=null)
                        progressdialog.cancel();

                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        }else{
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadseasonaltask loadseasonal_task=new loadseasonaltask();
                loadseasonal_task.applicationContext=getActivity();
                loadseasonal_task.execute("0","");
            }else {
                if(progressdialog!=null)
                    progressdialog.cancel();

                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }

    /**
     * This method returns the bitmap
     *
     * @return Bitmap, or null on a failed request
     * @param url passing the image URL
     * @see Bitmap Bitmap
     **/
    public Bitmap URLToBitmap(String url) {
        // Runs the request on the calling thread, so it must not be called from the main thread.
        // Returns null on a non-200 status, on a response with no body, or on any exception. It
        // also returns null if the body cannot be decoded as an image.
        HttpClient client = new DefaultHttpClient();
        HttpGet getRequest = new HttpGet(url);

        try {
            HttpResponse response = client.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != HttpStatus.SC_OK) {
                return null;
            }

            final HttpEntity entity = response.getEntity();

            if (entity != null) {
                InputStream inputStream = null;
                try {
                    // This property is process-wide, so every later HTTP connection in the app
                    // also stops reusing sockets, not just this request.
                    System.setProperty("http.keepAlive", "false");
                    inputStream = entity.getContent();

                    final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    return bitmap;
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
            }
        } catch (Exception e) {
            Log.i("ABORT", e.toString());
            // Aborting releases the connection after a failure, since the entity may not have been
            // consumed.
            getRequest.abort();
        }

        return null;
    }

    /**
     * This method returns the string value
     *
     * @return String
     * @param bitmap passing the bitmap
     **/
    public String BitMapToString(Bitmap bitmap){
        ByteArrayOutputStream baos=new  ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output. A null
        // bitmap throws here.
        bitmap.compress(Bitmap.CompressFormat.PNG,100, baos);
        // DEFAULT flags insert line breaks into long output, so the string is not a single-line
        // value.
        String temp= Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        return temp;
    }

    /**
     * Builds one bar per input position, with x equal to the index. Callers must pass max1 <= max2
     * for the three colour bands to be distinct. A null element throws when unboxed, because the
     * comparisons below have no null check.
     */
    private BarData generateBarData(List<Float> floatArray ,double max1,double max2,String Type) {
        List<Float> totalvalues =new ArrayList<Float>();
        int[] barColorArray = new int[floatArray.size()];
        DecimalFormat df = new DecimalFormat("#0.00");

        for (int i=0;i<floatArray.size();i++)  {
            if(!floatArray.get(i).toString().equalsIgnoreCase("")) {
                totalvalues.add(floatArray.get(i));
            }
        }

        {
            BarData d = new BarData();
            ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
            for (int i = 0; i < floatArray.size(); i++) {
                {
                    // Non-positive values are plotted as -1
                    if (floatArray.get(i) > 0) {
                        // Rounds to two decimals through text. For example, 3.14159 becomes "3.14"
                        // and then 3.14f. A value above 0 but under 0.005 formats as "0.00" and
                        // gets no entry at all, so that index has no bar.
                        float usagevalue = Float.parseFloat(df.format(Double.parseDouble(floatArray.get(i).toString())));
                        if (usagevalue > 0)
                            yVals1.add(new BarEntry(usagevalue, i));
                    } else {
                        // Keeps the x position occupied so later bars stay aligned with their
                        // index.
                        yVals1.add(new BarEntry((float) -1, i));
                    }

                    // With max1 = 10 and max2 = 20, a value of 5 is low, 15 is average and 25 is
                    // high. A negative value matches no band and keeps colour 0 in the array.
                    if (floatArray.get(i) >= 0 && floatArray.get(i) <= max1) {
                        barColorArray[i] = getResources().getColor(R.color.low_usage);
                    } else if (floatArray.get(i) > max1 && floatArray.get(i) <= max2) {
                        barColorArray[i] = getResources().getColor(R.color.avg_usage);
                    } else if (floatArray.get(i) > max2) {
                        barColorArray[i] = getResources().getColor(R.color.high_usage);
                    }
                }
            }

            BarDataSet set = new BarDataSet(yVals1, Type, null, "", Type);
            set.setColors(barColorArray);
            // Sixty percent of each bar slot is left as gap, which keeps bars narrow when many
            // days or hours are shown.
            set.setBarSpacePercent(60f);
            set.setValueTextColor(Color.rgb(0, 0, 0));
            set.setValueTextSize(10f);
            d.addDataSet(set);
            // Bars use the left axis and the line data uses the right axis, so usage and the
            // overlay values are scaled independently.
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
            return d;
        }
    }

    /**
     * Builds one point per input position for the overlay line. Null or non-positive values become
     * a point at -1, so the x positions match the bar data.
     */
    private LineData generateLineData(List<Float> temp_array) {
        List<Float> totalvalues =new ArrayList<Float>();
        DecimalFormat df = new DecimalFormat("#0.00");

        for (int i=0;i<temp_array.size();i++) {
            totalvalues.add(temp_array.get(i));
        }

        // Null values become NaN
        float nullfloatarray[] =new float[totalvalues.size()];
        for(int j=0;j<temp_array.size();j++) {
            Float f = totalvalues.get(j);
            // NaN compares false with "> 0" below, so a null value ends up as the -1 placeholder
            // rather than throwing.
            nullfloatarray[j] =(f != null ? f : Float.NaN);
        }


        // The legend is turned off whenever overlay data is generated, so a combined chart shows
        // no legend.
        power_usage_mpchart.getLegend().setEnabled(false);
        {
            LineData d = new LineData();
            ArrayList<Entry> yVals1 = new ArrayList<Entry>();
            for (int i = 0; i < nullfloatarray.length; i++) {
                {
                    if (nullfloatarray[i] > 0) {
                        // Reads temp_array rather than the NaN array. This is reached only for
                        // positive values, which are never null.
                        float usagevalue = Float.parseFloat(df.format(Double.parseDouble(temp_array.get(i).toString())));
                        if (usagevalue > 0)
                            yVals1.add(new Entry(usagevalue, i));
                    } else {
                        yVals1.add(new Entry((float) -1, i));
                    }
                }
            }

            LineDataSet set = new LineDataSet(yVals1, "",urltobitmap,"","");
            set.setColor(Color.rgb(0, 0, 0));
            set.setLineWidth(1f);
            set.setCircleColor(Color.rgb(100, 100, 255));
            set.setCircleSize(3f);
            set.setFillColor(Color.rgb(100, 100, 255));
            set.setDrawValues(true);
            set.setValueTextSize(6f);
            set.setValueTextColor(Color.rgb(0, 0, 0));
            // Tied to the right axis, opposite the bars in generateBarData.
            set.setAxisDependency(YAxis.AxisDependency.RIGHT);
            d.addDataSet(set);
            return d;
        }
    }
}
