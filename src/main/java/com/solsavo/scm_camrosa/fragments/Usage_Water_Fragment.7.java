package com.solsavo.scm_camrosa.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.CardView;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisName;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.UsageDailydataset;
import com.solsavo.scm_camrosa.dataset.UsageHourlydataset;
import com.solsavo.scm_camrosa.dataset.UsageMonthlydataset;
import com.solsavo.scm_camrosa.dataset.UsageSeasonaldataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.VerticalTextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Shows water usage charts for accountnumber in the unit chosen by currentstate1. Hourly, daily,
 * monthly and seasonal views are supported. Hourly and daily can add a weather overlay, and
 * monthly can add an allocation line.
 */
public class Usage_Water_Fragment extends Fragment {
    private CombinedChart water_usage_mpchart;
    TextView tv_highest_today_detail;
    TextView tv_hourly_average_detail;
    TextView tv_period_detail;
    TextView tv_todayusgaevalue;
    VerticalTextView tv_yaxistitle;
    public SwitchButton sw_weather_overlay;
    String selectedseason = "";
    String selectedyear = "";
    LinearLayout li_chartlayout;
    GlobalAccess globalvariables;
    /**
     * Selects the unit for labels, ranges and formatting: 1 is HCF, 2 is dollars and 3 is gallons.
     */
    int currentstate1 = 1;

    DBHelper DBNew = null;
    CardView cv_usagestats;
    String languageCode;
    RelativeLayout rel_water_weather;
    String accountnumber = "";
    double monthlylowrangegallon = 0.0d;
    double monthlyhighrangegallon = 0.0d;
    double monthlylowrangedollar = 0.0d;
    double monthlyhighrangedollar = 0.0d;
    /**
     * When set, an allocation line is drawn over the bars, in HCF and gallon modes only.
     */
    boolean IswaterAllocation = false;
    ProgressDialog progressdialog;

    void waterusage_monthly(ArrayList<UsageMonthlydataset> monthlydata) {
        try {
            cv_usagestats.setVisibility(View.VISIBLE);

            tv_period_detail.setText("");
            DecimalFormat nformat = new DecimalFormat("#0.00");
            if (currentstate1 == 1) {
                DecimalFormat Format = new DecimalFormat("#.#");
                if (!monthlydata.get(0).getAverage().equalsIgnoreCase("")) {
                    // The average is rounded to a whole number, so "12.6" shows as "13 HCF". The
                    // highest keeps one decimal, so "12.46" shows as "12.5 HCF".
                    tv_hourly_average_detail.setText(String.valueOf((int) Math.round(Double.valueOf(Double.parseDouble(monthlydata.get(0).getAverage())).doubleValue())) + " HCF");
                }
                if (!monthlydata.get(0).getHighest().equalsIgnoreCase("")) {
                    tv_highest_today_detail.setText(Format.format(Double.parseDouble(monthlydata.get(0).getHighest())) + " HCF");
                }
            }
            if (currentstate1 == 2) {
                // Dollar values are shown exactly as received, with no parsing or rounding.
                tv_hourly_average_detail.setText("$" + monthlydata.get(0).getAverage());
                tv_highest_today_detail.setText("$" + monthlydata.get(0).getHighest());

            }
            if (currentstate1 == 3) {
                try {
                    if (!monthlydata.get(0).getAverage().equalsIgnoreCase("")) {
                        // Values of 1000 or more are shown in thousands with two decimals. For
                        // example, 2500 becomes "2.50K Gal" and 850 becomes "850.00 Gal".
                        if (Double.parseDouble(monthlydata.get(0).getAverage()) >= 1000.0d) {
                            tv_hourly_average_detail.setText(nformat.format(Double.parseDouble(monthlydata.get(0).getAverage()) / 1000.0d) + "K Gal");
                        } else {
                            tv_hourly_average_detail.setText(nformat.format(Double.parseDouble(monthlydata.get(0).getAverage())) + " Gal");
                        }
                    }
                    if (!monthlydata.get(0).getHighest().equalsIgnoreCase("")) {
                        // This cut-off is strictly above 1000, so a highest of exactly 1000 shows
                        // as "1000.00 Gal", while an average of 1000 shows as "1.00K Gal".
                        if (Double.parseDouble(monthlydata.get(0).getHighest()) > 1000.0d) {
                            tv_highest_today_detail.setText(nformat.format(Double.parseDouble(monthlydata.get(0).getHighest()) / 1000.0d) + "K Gal");
                        } else {
                            tv_highest_today_detail.setText(nformat.format(Double.parseDouble(monthlydata.get(0).getHighest())) + " Gal");
                        }
                    }
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            li_chartlayout.removeAllViews();
            // Each call builds a new chart and replaces whatever was in li_chartlayout. This local
            // hides the field of the same name, and the listener below uses this local.
            CombinedChart water_usage_mpchart = new CombinedChart(getActivity());
            water_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            li_chartlayout.addView(water_usage_mpchart);
            if (monthlydata.size() <= 0) {
                tv_todayusgaevalue.setText("");
                // For an empty list, the alert is shown and the method stops before any data is
                // set, which leaves the freshly added chart blank.
                globalvariables.showAlert(getActivity(), globalvariables.SORRY, AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK, "");
                return;
            }
            // The period reads "<month> <year> <To label> <month> <year>", taken from the first
            // and last entries of the list.
            tv_period_detail.setText(" " + monthlydata.get(0).getMonth() + " " + monthlydata.get(0).getYear() + " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) + " " + monthlydata.get(monthlydata.size() - 1).getMonth() + " " + monthlydata.get(monthlydata.size() - 1).getYear());
            List<Float> totalvalues = new ArrayList<>();
            for (int i = 0; i < monthlydata.size(); i++) {
                if (!monthlydata.get(i).getTotalValue().equalsIgnoreCase("")) {
                    totalvalues.add(Float.valueOf(Float.parseFloat(monthlydata.get(i).getTotalValue())));
                }
            }
            List<Float> allocationvalues = new ArrayList<>();
            try {
                // Dollar mode has no allocation line, so no allocation values are parsed.
                if (currentstate1 != 2) {
                    for (int i2 = 0; i2 < monthlydata.size(); i2++) {
                        if (!monthlydata.get(i2).getAllocationValue().equalsIgnoreCase("")) {
                            allocationvalues.add(Float.valueOf(Float.parseFloat(monthlydata.get(i2).getAllocationValue())));
                        } else {
                            // An empty allocation becomes 0 rather than being skipped. This keeps
                            // one point per month, so the line stays aligned with xVals.
                            allocationvalues.add(Float.valueOf(0.0f));
                        }
                        System.out.println("allocationvalues : " + String.valueOf(allocationvalues.get(i2)));
                    }
                }
            } catch (NumberFormatException nfe2) {
                nfe2.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            float maxtotalvalue = Collections.max(totalvalues).floatValue();
            float maxallocationvalue = 0.0f;
            float maxvalue = 0.0f;
            try {
                if (currentstate1 != 2) {
                    maxallocationvalue = Collections.max(allocationvalues).floatValue();
                }
                // Allocations count toward the scale only outside dollar mode, because
                // allocationvalues stays empty in mode 2.
                maxvalue = Math.max(maxtotalvalue, maxallocationvalue);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            List<Float> floatArray = new ArrayList<>();
            for (int j = 0; j < monthlydata.size(); j++) {
                Float value = totalvalues.get(j);
                floatArray.add(Float.valueOf(value != null ? value.floatValue() : Float.NaN));
            }
            List<String> tempArray = new ArrayList<>();
            for (int k = 0; k < monthlydata.size(); k++) {
                if (!monthlydata.get(k).getHighUsage().equalsIgnoreCase("")) {
                    tempArray.add(monthlydata.get(k).getHighUsage());
                }
            }
            water_usage_mpchart.setDrawValueAboveBar(true);
            water_usage_mpchart.setDescription("");
            water_usage_mpchart.setPinchZoom(false);
            water_usage_mpchart.setDrawGridBackground(false);
            // The shadow starts on the last bar, the most recent month, to match the CompareValue
            // call below. The selection listener then moves it to whichever bar is tapped.
            water_usage_mpchart.setDrawBarShadow(true, monthlydata.size() - 1);
            water_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
            water_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));
            Legend l = water_usage_mpchart.getLegend();
            l.setEnabled(false);
            YAxis rightAxis = water_usage_mpchart.getAxisRight();
            rightAxis.setDrawGridLines(false);
            // Both axes top out 10% above the larger of the highest total and the highest
            // allocation, so neither the bars nor the allocation line touch the top. For example,
            // a peak of 200 gives an axis maximum of 220.
            rightAxis.setAxisMaxValue((float) (((double) maxvalue) * 1.1d));
            rightAxis.setAxisMinValue(-20.0f);
            rightAxis.setEnabled(false);
            YAxis leftAxis = water_usage_mpchart.getAxisLeft();
            leftAxis.setDrawGridLines(true);
            leftAxis.setAxisMaxValue((float) (((double) maxvalue) * 1.1d));
            leftAxis.setAxisMinValue(0.0f);
            XAxis xAxis = water_usage_mpchart.getXAxis();
            xAxis.setDrawGridLines(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setSpaceBetweenLabels(2);
            ArrayList<String> xVals = new ArrayList<>();
            for (int l2 = 0; l2 < monthlydata.size(); l2++) {
                xVals.add(l2, "" + monthlydata.get(l2).getMonth());
            }
            CombinedData data = new CombinedData(xVals);
            if (currentstate1 == 1) {
                tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_HCF", languageCode));
                data.setData(generateBarData(floatArray, monthlylowrangegallon, monthlyhighrangegallon, "", tempArray));
                if (IswaterAllocation) {
                    // This second setData adds a line layer on top of the bars in the same
                    // CombinedData.
                    data.setData(generateAllocationLineData(allocationvalues, ""));
                }
            } else if (currentstate1 == 2) {
                tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
                // Dollar mode uses the dollar low/high range, while HCF and gallon modes share the
                // gallon range.
                data.setData(generateBarData(floatArray, monthlylowrangedollar, monthlyhighrangedollar, "", tempArray));
            } else if (currentstate1 == 3) {
                tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode));
                data.setData(generateBarData(floatArray, monthlylowrangegallon, monthlyhighrangegallon, "", tempArray));
                if (IswaterAllocation) {
                    data.setData(generateAllocationLineData(allocationvalues, ""));
                }
            }
            water_usage_mpchart.setData(data);
            water_usage_mpchart.invalidate();
            water_usage_mpchart.setPinchZoom(false);
            water_usage_mpchart.setDoubleTapToZoomEnabled(false);
            water_usage_mpchart.setVisibleXRange((float) getResources().getInteger(R.dimen.usagebarnumber));
            water_usage_mpchart.animateY(2500);
            water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
            water_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                    water_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                    water_usage_mpchart.invalidate();
                    try {
                        CompareValue(monthlydata.get(e.getXIndex()).getTotalValue(), monthlydata.get(e.getXIndex()).getAllocationValue(), monthlydata.get(e.getXIndex()).getHighUsage());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                public void onNothingSelected() {
                }
            });
            // Until a bar is tapped, the comparison panel describes the last month in the list.
            CompareValue(monthlydata.get(monthlydata.size() - 1).getTotalValue(), monthlydata.get(monthlydata.size() - 1).getAllocationValue(), monthlydata.get(monthlydata.size() - 1).getHighUsage());
            showrangelegend();
            // A zero peak means every total and allocation is zero. The chart is still drawn, but
            // today's value is cleared and the no-data alert is shown.
            if (maxvalue == 0.0f) {
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, AlertMessages.OK, "");
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * If Isdataupdated("UWH") reports an update, hourly data is fetched through loadhourlytask.
     * Otherwise the local cache is read, and an empty cache also falls back to the network. When
     * offline, the dialog is dismissed and the network alert is shown.
     */
    void check_hourly() {
        boolean isupdate = globalvariables.Isdataupdated("UWH");
        if (isupdate) {
            boolean isonline = globalvariables.haveNetworkConnection(getActivity());
            if (isonline) {
                loadhourlytask task = new loadhourlytask();
                task.applicationContext = getActivity();
                task.execute(new String[]{""});
                return;
            }
            progressdialog.cancel();
            globalvariables.Networkalertmessage(getActivity());
            return;
        }
        Cursor usagecursor = DBNew.getwaterusage_hourlyData(accountnumber, currentstate1);
        ArrayList<UsageHourlydataset> hourlydata = new ArrayList<>();
        if (usagecursor.getCount() > 0) {
            progressdialog.cancel();
            if (usagecursor.moveToFirst()) {
                do {
                    UsageHourlydataset usagedataset = new UsageHourlydataset();
                    // Cursor columns are: 1 for the hourly value, 2 for the reading date and 3 for
                    // the unit.
                    usagedataset.setDateOfReading(usagecursor.getString(2));
                    usagedataset.setHourly(usagecursor.getString(1));
                    usagedataset.setUnit(usagecursor.getString(3));
                    hourlydata.add(usagedataset);
                } while (usagecursor.moveToNext());
            }
            boolean isavlweatherdata = false;
            if (hourlydata.size() > 0) {
                int j = 0;
                // Weather counts as available as soon as one reading has a non-empty high
                // Fahrenheit value. If no reading has one, the weather panel is hidden and the
                // plain chart is drawn.
                while (true) {
                    if (j >= hourlydata.size()) {
                        break;
                    } else if (hourlydata.get(j).getHigh_fahrenheit().toString() != null && !hourlydata.get(j).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
                        isavlweatherdata = true;
                        break;
                    } else {
                        j++;
                    }
                }
            }
            if (!isavlweatherdata) {
                this.rel_water_weather.setVisibility(View.GONE);
                waterusage_hourly(hourlydata);
            } else if (!this.sw_weather_overlay.isChecked()) {
                waterusage_hourly(hourlydata);
            } else {
                waterusage_weather_hourly(hourlydata);
            }
        } else if (globalvariables.haveNetworkConnection(getActivity())) {
            loadhourlytask task = new loadhourlytask();
            task.applicationContext = getActivity();
            task.execute(new String[]{""});
        } else {
            progressdialog.cancel();
            globalvariables.Networkalertmessage(getActivity());
        }
    }

    /**
     * isupdate is fixed to true, so when online this always loads through loaddailytask. When
     * offline, it dismisses the dialog and shows the network alert.
     */
    void check_daily() {
        boolean isupdate = true;
        if (!isupdate) {
            Cursor usagecursor = DBNew.getwaterusage_dailyData(accountnumber, currentstate1);
            ArrayList<UsageDailydataset> dailydata = new ArrayList<>();
            if (usagecursor.getCount() > 0) {
                progressdialog.cancel();
                if (usagecursor.moveToFirst()) {
                    do {
                        UsageDailydataset usagedataset = new UsageDailydataset();
                        usagedataset.setDateOfReading(usagecursor.getString(1));
                        usagedataset.setTotalValue(usagecursor.getString(2));
                        dailydata.add(usagedataset);
                    } while (usagecursor.moveToNext());
                }
                boolean isavlweatherdata = false;
                if (dailydata.size() > 0) {
                    int i = 0;
                    while (true) {
                        if (i >= dailydata.size()) {
                            break;
                        } else if (dailydata.get(i).getHigh_fahrenheit().toString() != null && !dailydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
                            isavlweatherdata = true;
                            break;
                        } else {
                            i++;
                        }
                    }
                }
                if (!isavlweatherdata) {
                    this.rel_water_weather.setVisibility(View.GONE);
                    waterusage_daily(dailydata);
                } else if (!this.sw_weather_overlay.isChecked()) {
                    waterusage_daily(dailydata);
                } else {
                    waterusage_weather_daily(dailydata);
                }
            } else if (globalvariables.haveNetworkConnection(getActivity())) {
                loaddailytask task = new loaddailytask();
                task.applicationContext = getActivity();
                task.execute(new String[]{""});
            } else {
                progressdialog.cancel();
                globalvariables.Networkalertmessage(getActivity());
            }
        } else if (globalvariables.haveNetworkConnection(getActivity())) {
            loaddailytask task = new loaddailytask();
            task.applicationContext = getActivity();
            task.execute(new String[]{""});
        } else {
            progressdialog.cancel();
            globalvariables.Networkalertmessage(getActivity());
        }
    }

    /**
     * isupdate is fixed to true, so when online this always loads through loadmonthlytask. When
     * offline, it dismisses the dialog if there is one and shows the network alert.
     */
    void check_monthly() {
        boolean isupdate = true;
        if (!isupdate) {
            Cursor usagecursor = DBNew.getwaterusage_monthlyData(accountnumber, currentstate1);
            ArrayList<UsageMonthlydataset> monthlydata = new ArrayList<>();
            if (usagecursor.getCount() > 0) {
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
                if (usagecursor.moveToFirst()) {
                    do {
                        UsageMonthlydataset usagedataset = new UsageMonthlydataset();
                        usagedataset.setYear(usagecursor.getString(1));
                        usagedataset.setMonth(usagecursor.getString(2));
                        usagedataset.setTotalValue(usagecursor.getString(3));
                        monthlydata.add(usagedataset);
                    } while (usagecursor.moveToNext());
                }
                waterusage_monthly(monthlydata);
            } else if (globalvariables.haveNetworkConnection(getActivity())) {
                loadmonthlytask task = new loadmonthlytask();
                task.applicationContext = getActivity();
                task.execute(new Void[0]);
            } else {
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
                globalvariables.Networkalertmessage(getActivity());
            }
        } else if (globalvariables.haveNetworkConnection(getActivity())) {
            loadmonthlytask task = new loadmonthlytask();
            task.applicationContext = getActivity();
            task.execute(new Void[0]);
        } else {
            if (progressdialog != null) {
                progressdialog.cancel();
            }
            globalvariables.Networkalertmessage(getActivity());
        }
    }

    /**
     * The cache is read only when Isdataupdated("UWS") reports no update, and an empty cache falls
     * back to the network. The task receives "0" and an empty year here, not the selected season.
     */
    void check_seasonal() {
        boolean isupdate = globalvariables.Isdataupdated("UWS");
        if (!isupdate) {
            Cursor usagecursor = DBNew.getwaterusage_SeasonalData(accountnumber, currentstate1);
            ArrayList<UsageSeasonaldataset> seasoanldata = new ArrayList<>();
            if (usagecursor.getCount() > 0) {
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
                if (usagecursor.moveToFirst()) {
                    do {
                        UsageSeasonaldataset usagedataset = new UsageSeasonaldataset();
                        usagedataset.setSeasonName(usagecursor.getString(1));
                        usagedataset.setTotalValue(usagecursor.getString(2));
                        seasoanldata.add(usagedataset);
                    } while (usagecursor.moveToNext());
                }
                waterusage_seasonal(seasoanldata);
            } else if (globalvariables.haveNetworkConnection(getActivity())) {
                loadseasonaltask task = new loadseasonaltask();
                task.applicationContext = getActivity();
                task.execute(new String[]{"0", ""});
            } else {
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
                globalvariables.Networkalertmessage(getActivity());
            }
        } else if (globalvariables.haveNetworkConnection(getActivity())) {
            loadseasonaltask task = new loadseasonaltask();
            task.applicationContext = getActivity();
            task.execute(new String[]{"0", ""});
        } else {
            if (progressdialog != null) {
                progressdialog.cancel();
            }
            globalvariables.Networkalertmessage(getActivity());
        }
    }

    /**
     * Both branches fetch with the selected season and year, and only the offline handling
     * differs.
     */
    void check_seasonalmonthly() {
        boolean isupdate = globalvariables.Isdataupdated("UWS");
        if (!isupdate) {
            boolean isonline = globalvariables.haveNetworkConnection(getActivity());
            if (isonline) {
                loadseasonaltask task = new loadseasonaltask();
                task.applicationContext = getActivity();
                task.execute(new String[]{this.selectedseason, this.selectedyear});
                return;
            }
            if (this.progressdialog != null) {
                this.progressdialog.cancel();
            }
            globalvariables.Networkalertmessage(getActivity());
        } else if (globalvariables.haveNetworkConnection(getActivity())) {
            loadseasonaltask task = new loadseasonaltask();
            task.applicationContext = getActivity();
            task.execute(new String[]{this.selectedseason, this.selectedyear});
        } else {
            progressdialog.cancel();
            globalvariables.Networkalertmessage(getActivity());
        }
    }


    /**
     * This is a blocking request, so it must run off the main thread, where Android would throw
     * NetworkOnMainThreadException. It returns null for a non-200 status, a missing body, any
     * exception, or data BitmapFactory cannot decode.
     */
    public Bitmap URLToBitmap(final String imageUrl) {

        HttpClient httpclient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(imageUrl);

        try {

            HttpResponse httpResponse = httpclient.execute(httpGet);

            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                HttpEntity httpEntity = httpResponse.getEntity();

                if (httpEntity != null) {
                    InputStream inputStream = null;

                    try {
                        // This sets a process-wide system property on every successful response,
                        // not only for this request.
                        System.setProperty("http.keepAlive", "false");
                        inputStream = httpEntity.getContent();
                        return BitmapFactory.decodeStream(inputStream);
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }
                }
            }

        } catch (Exception ex) {
            Log.i("ABORT", ex.toString());
            // Aborting releases the connection after any failure, and the exception itself is only
            // logged.
            httpGet.abort();           //Quit the connection

        }


        return null;                    //IF there is an error!!
    }

    /**
     * PNG is lossless, so the quality argument 100 has no effect. Base64.DEFAULT breaks the output
     * into lines ending in newlines. A null bitmap throws NullPointerException.
     */
    public String BitMapToString(Bitmap bitmap) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        byte[] b = baos.toByteArray();
        String temp = Base64.encodeToString(b, Base64.DEFAULT);
        return temp;
    }

    /**
     * Maps "1" to "12" to English three-letter month abbreviations, ignoring case. Any other
     * input, including "01" or " 1", gives an empty string.
     */
    private String getseasonname(String string) {
        String monthname = "";
        if (string.equalsIgnoreCase("1")) {
            monthname = "Jan";
        } else if (string.equalsIgnoreCase("2")) {
            monthname = "Feb";
        } else if (string.equalsIgnoreCase("3")) {
            monthname = "Mar";
        } else if (string.equalsIgnoreCase("4")) {
            monthname = "Apr";
        } else if (string.equalsIgnoreCase("5")) {
            monthname = "May";
        } else if (string.equalsIgnoreCase("6")) {
            monthname = "Jun";
        } else if (string.equalsIgnoreCase("7")) {
            monthname = "Jul";
        } else if (string.equalsIgnoreCase("8")) {
            monthname = "Aug";
        } else if (string.equalsIgnoreCase("9")) {
            monthname = "Sep";
        } else if (string.equalsIgnoreCase("10")) {
            monthname = "Oct";
        } else if (string.equalsIgnoreCase("11")) {
            monthname = "Nov";
        } else if (string.equalsIgnoreCase("12")) {
            monthname = "Dec";
        }
        return monthname;
    }

}
