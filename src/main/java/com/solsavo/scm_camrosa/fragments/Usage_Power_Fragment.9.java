package com.solsavo.scm_camrosa.fragments;
import android.app.Fragment;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.NetUsagesDailydataset;
import com.solsavo.scm_camrosa.dataset.NetUsagesHourlydataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.VerticalTextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment that draws net power usage (usage bars above zero, generation bars below) with a
 * temperature line, for hourly or daily readings, in kWh or dollars.
 */
@SuppressWarnings("ALL")
public class Usage_Power_Fragment extends Fragment {

    LinearLayout li_chartlayout;

    GlobalAccess globalvariables;
    String languageCode;


    TextView tv_highest_today_detail,tv_hourly_average_detail,tv_period_detail;
    Button tv_todayusgaevalue;
    VerticalTextView tv_yaxistitle;
    private CombinedChart power_usage_mpchart;
    /**
     * Selects the unit: 1 shows kWh, 2 shows dollars. Any other value leaves the summary text
     * unset and adds no bar or line data to the chart.
     */
    int currentstate1 = 1;
    /**
     * Range bounds handed to the bar builder, one pair per period and unit. The hourly method
     * reads only the hourly pair, the daily method only the daily pair.
     */
    double hourlylowrangekwh = 0.0d, dailylowrangekwh = 0.0d, hourlyhighrangekwh = 0.0d, dailyhighrangekwh = 0.0d,
            hourlylowrangedollar = 0.0d, dailylowrangedollar = 0.0d, hourlyhighrangedollar = 0.0d, dailyhighrangedollar = 0.0d;
    DBHelper DBNew=null;


    /**
     * Draws one day of hourly readings. The period text shows only the first row's reading date,
     * and the average and highest figures also come from the first row.
     */
    void netpowerusage_weather_hourly(final ArrayList<NetUsagesHourlydataset> Net_usage_hourly) {
        // Any exception below ends the method through the empty catch, with no alert; views
        // already changed stay as they are.
        try
        {


        tv_period_detail.setText("");



            if (Net_usage_hourly.size() > 0) {
                if (currentstate1 == 1) {
                    tv_hourly_average_detail.setText(Net_usage_hourly.get(0).getAverage() + " KWh");
                    tv_highest_today_detail.setText(Net_usage_hourly.get(0).getHighest() + " KWh");
                }

                if (currentstate1 == 2) {
                    tv_hourly_average_detail.setText("$" + Net_usage_hourly.get(0).getAverage());
                    tv_highest_today_detail.setText("$" + Net_usage_hourly.get(0).getHighest());
                }
            }



        li_chartlayout.removeAllViews();
            // Every call builds a new chart in place of the old one. This local hides the field of
            // the same name, which this method does not touch.
            final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
        power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        li_chartlayout.addView(power_usage_mpchart);

        boolean emptyData = false;

        // Missing temperatures get a placeholder in the "NN*F" form
        for (int x = 0; x < Net_usage_hourly.size(); x++) {

                if (Net_usage_hourly.get(x).getHigh_fahrenheit().equalsIgnoreCase("")) {
                    // This writes into the caller's dataset objects, so the placeholder is still
                    // there after the method returns. After the suffix is cut, "-21*F" becomes
                    // -21.
                    Net_usage_hourly.get(x).setHigh_fahrenheit("-21*F");
                    String substring=Net_usage_hourly.get(x).getHigh_fahrenheit().toString();

                    Log.e("high value", substring);
                }

        }




        if (Net_usage_hourly.size() <= 0 || emptyData) {
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("Ml_Usage_Alert_NoData",languageCode), 1, AlertMessages.OK,"");



        }
        else {

        tv_period_detail.setText(" "
                + Net_usage_hourly.get(0).getDateOfReading());



            List<Float> totalusagevalues = new ArrayList<Float>();
            List<Float> totalgenerationvalues = new ArrayList<Float>();

            List<Float> MaxTempvalues = new ArrayList<Float>();
            // Later loops read these lists by row index, so each row is expected to have both a
            // usage and a generation value.
            for(int u=0;u<Net_usage_hourly.size();u++)
            {
                if(!Net_usage_hourly.get(u).getUsage().equalsIgnoreCase(""))
                {
                    totalusagevalues.add(Float.parseFloat(Net_usage_hourly.get(u).getUsage()));
                }
                if(!Net_usage_hourly.get(u).getGeneration().equalsIgnoreCase(""))
                {
                    totalgenerationvalues.add(Float.parseFloat(Net_usage_hourly.get(u).getGeneration()));
                }
                System.out.println("totalusagevalues : "+String.valueOf(totalusagevalues.get(u)));
                System.out.println("totalgenerationvalues : "+String.valueOf(totalgenerationvalues.get(u)));

            }



            float maxvalue = Collections.max(totalusagevalues);
            // Despite the name, this is the peak generation (a positive number), not a minimum.
            float minvalue = Collections.max(totalgenerationvalues);
            List<Float> floatusageArray = new ArrayList<Float>();
            List<Float> floatgenerationArray = new ArrayList<Float>();
            String[] MaxTempArray = new String[totalusagevalues.size()];
            // Temperatures drop their two-character unit suffix
            for (int n = 0; n < Net_usage_hourly.size(); n++) {
                final Float f = totalusagevalues.get(n);
                floatusageArray.add(f != null ? f.floatValue() : Float.NaN);
                MaxTempArray[n]=Net_usage_hourly.get(n).getHigh_fahrenheit().toString();
                // Temperatures must end in a two-character unit and start with a number, or
                // parseFloat throws and the outer catch stops the drawing.
                MaxTempvalues.add(Float.parseFloat(MaxTempArray[n].substring(0, MaxTempArray[n].length()-2)));
            }
            // Generation is drawn below the zero line
            for (int n = 0; n < Net_usage_hourly.size(); n++) {
                final Float f = totalgenerationvalues.get(n);

                floatgenerationArray.add(f != null ? -f.floatValue() : Float.NaN);
            }
            System.out.println("hourlylowrangedollar : "+ hourlylowrangedollar +" !!!@@ hourlyhighrangedollar : "+hourlyhighrangedollar);
            // Larger of peak usage and peak generation. It is zero only when every reading is
            // zero, which triggers the no-data alert after the chart is drawn.
            float wholemaxvalue = Math.max(minvalue, maxvalue);
            float generationmaxvalue = Collections.max(floatusageArray);
            float generationminvalue = Collections.min(floatgenerationArray);
            float Maxfahrenheit = Collections.max(MaxTempvalues);


            power_usage_mpchart.setDrawValueAboveBar(true);
            power_usage_mpchart.setDescription("");
            power_usage_mpchart.setPinchZoom(false);
            power_usage_mpchart.setDrawGridBackground(false);
            power_usage_mpchart.setDrawBarShadow(false);
            power_usage_mpchart.setHighlightEnabled(false);
            power_usage_mpchart.setDrawValuesForWholeStack(true);
            Legend l = power_usage_mpchart.getLegend();
            l.setEnabled(false);
            power_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
            power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));


            YAxis rightAxis = power_usage_mpchart.getAxisRight();
            rightAxis.setEnabled(false);


            YAxis leftAxis = power_usage_mpchart.getAxisLeft();

            leftAxis.setDrawGridLines(true);
            // The top is 10% above peak usage, for example 5.0 kWh gives 5.5. The bottom is 30%
            // below the most negative generation bar, for example -2.0 gives -2.6. With no
            // generation the bottom is 0.
            leftAxis.setAxisMaxValue((float) ((float)maxvalue*1.1));
            leftAxis.setAxisMinValue((float) ((float)generationminvalue*1.3));
            leftAxis.setStartAtZero(false);

            XAxis xAxis = power_usage_mpchart.getXAxis();

            xAxis.setDrawGridLines(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setEnabled(true);

            ArrayList<String> xVals = new ArrayList<String>();
            for (int i = 0; i < Net_usage_hourly.size(); i++) {
                // There is one label per row in row order, so a bar's x index is also its row
                // index in Net_usage_hourly.
                xVals.add(i, "" + Net_usage_hourly.get(i).getHourly());

            }

            CombinedData data = new CombinedData(xVals);
            if(currentstate1 == 1){
                String ylabel = "";
                data.setData(generationBarDatanetusage(floatusageArray,floatgenerationArray,hourlylowrangekwh,hourlyhighrangekwh,xVals,ylabel));
                data.setData(generateLineData(MaxTempvalues));
                tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh",languageCode));

            }
            else if (currentstate1 == 2){
                String ylabel = "";
                data.setData(generationBarDatanetusage(floatusageArray,floatgenerationArray,hourlylowrangedollar,hourlyhighrangedollar,xVals,ylabel));
                data.setData(generateLineData(MaxTempvalues));
                tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar",languageCode));

            }


            data.setValueTextSize(10f);
            power_usage_mpchart.setData(data);

            power_usage_mpchart.invalidate();



            power_usage_mpchart.setPinchZoom(false);
            power_usage_mpchart.setDoubleTapToZoomEnabled(false);
            power_usage_mpchart.enableScroll();
            // This comes after setData because the visible range is scaled against the number of x
            // values in the data.
            power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));


            power_usage_mpchart.animateY(2500);
            power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

            power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                    power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                    power_usage_mpchart.invalidate();

                    try {
                        CompareValue((Net_usage_hourly
                                .get(e.getXIndex())).getUsage());


                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

                @Override
                public void onNothingSelected() {

                }
            });

            showrangelegendwithgeneration();
            // Until the user taps a bar, the last row is the one compared.
            CompareValue(Net_usage_hourly.get(Net_usage_hourly.size() - 1).getUsage());
            if(wholemaxvalue==0){
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData",languageCode), 1, AlertMessages.OK,"");

            }

            }



        }
        catch (Exception e)
        {

        }

    }

    /**
     * Draws daily readings. The period text spans the first to the last row's reading date, using
     * the localized "to" label. The average and highest figures come from the first row.
     */
    void netpowerusage_weather_daily(final ArrayList<NetUsagesDailydataset> Net_usage_daily) {
        // As in the hourly method, any exception ends the method silently through the empty catch.
        try{


        tv_period_detail.setText("");

            if (Net_usage_daily.size() > 0) {
                if (currentstate1 == 1) {
                    tv_hourly_average_detail.setText(Net_usage_daily.get(0).getAverage() + " KWh");
                    tv_highest_today_detail.setText(Net_usage_daily.get(0).getHighest() + " KWh");
                }

                if (currentstate1 == 2) {
                    tv_hourly_average_detail.setText("$" + Net_usage_daily.get(0).getAverage());
                    tv_highest_today_detail.setText("$" + Net_usage_daily.get(0).getHighest());
                }
            }

        li_chartlayout.removeAllViews();
            // A new chart replaces the previous one on every call, and this local hides the field.
            final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
        power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        li_chartlayout.addView(power_usage_mpchart);

        boolean emptyData = false;
        // Missing temperatures get a placeholder in the "NN*F" form
        for (int x = 0; x < Net_usage_daily.size(); x++) {

            if (Net_usage_daily.get(x).getHigh_fahrenheit().equalsIgnoreCase("")) {
                // This writes into the caller's dataset objects. After the suffix is cut, "-21*F"
                // becomes -21.
                Net_usage_daily.get(x).setHigh_fahrenheit("-21*F");
                String substring=Net_usage_daily.get(x).getHigh_fahrenheit().toString();

                Log.e("high value", substring);
            }


        }




        if (Net_usage_daily.size() <= 0 || emptyData) {
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("Ml_Usage_Alert_NoData",languageCode), 1, AlertMessages.OK,"");

        } else {

        tv_period_detail.setText(" "
                + Net_usage_daily.get(0).getDateOfReading()
                + " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To",languageCode) + " "
                + Net_usage_daily.get(Net_usage_daily.size() - 1)
                .getDateOfReading());

            List<Float> totalusagevalues = new ArrayList<Float>();
            List<Float> totalgenerationvalues = new ArrayList<Float>();

            List<Float> MaxTempvalues = new ArrayList<Float>();
            for(int u=0;u<Net_usage_daily.size();u++)
            {
                // Unlike the hourly method, empty strings are not skipped here. An empty usage or
                // generation value throws and ends the drawing.
                totalusagevalues.add(Float.parseFloat(Net_usage_daily.get(u).getUsage()));
                totalgenerationvalues.add(Float.parseFloat(Net_usage_daily.get(u).getGeneration()));
            }
            float maxvalue = Collections.max(totalusagevalues);
            float minvalue = Collections.max(totalgenerationvalues);
            List<Float> floatusageArray = new ArrayList<Float>();
            List<Float> floatgenerationArray = new ArrayList<Float>();
            String[] MaxTempArray = new String[totalusagevalues.size()];
            // Temperatures drop their two-character unit suffix
            for (int n = 0; n < Net_usage_daily.size(); n++) {
                final Float f = totalusagevalues.get(n);
                floatusageArray.add(f != null ? f.floatValue() : Float.NaN);
                MaxTempArray[n]=Net_usage_daily.get(n).getHigh_fahrenheit().toString();
                // Temperatures must end in a two-character unit, or parseFloat throws and the
                // outer catch stops the drawing.
                MaxTempvalues.add(Float.parseFloat(MaxTempArray[n].substring(0, MaxTempArray[n].length()-2)));
            }
            // Generation is drawn below the zero line
            for (int n = 0; n < Net_usage_daily.size(); n++) {
                final Float f = totalgenerationvalues.get(n);

                floatgenerationArray.add(f != null ? -f.floatValue() : Float.NaN);
            }
            // This is zero only when all usage and generation readings are zero. That case shows
            // the no-data alert after drawing.
            float wholemaxvalue = Math.max(minvalue, maxvalue);
            float generationminvalue = Collections.min(floatgenerationArray);


            power_usage_mpchart.setDrawValueAboveBar(true);
            power_usage_mpchart.setDescription("");
            power_usage_mpchart.setPinchZoom(false);
            power_usage_mpchart.setDrawGridBackground(false);
            power_usage_mpchart.setDrawBarShadow(false);
            power_usage_mpchart.setHighlightEnabled(false);
            power_usage_mpchart.setDrawValuesForWholeStack(true);
            Legend l = power_usage_mpchart.getLegend();
            l.setEnabled(false);
            power_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
            power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));


            YAxis rightAxis = power_usage_mpchart.getAxisRight();
            rightAxis.setEnabled(false);


            YAxis leftAxis = power_usage_mpchart.getAxisLeft();

            leftAxis.setDrawGridLines(true);
            leftAxis.setAxisMaxValue((float) ((float)maxvalue*1.1));
            // The daily floor leaves 40% headroom below the most negative generation bar (the
            // hourly chart uses 30%). For example -2.0 gives -2.8.
            leftAxis.setAxisMinValue((float) ((float)generationminvalue*1.4));
            leftAxis.setStartAtZero(false);

            XAxis xAxis = power_usage_mpchart.getXAxis();

            xAxis.setDrawGridLines(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setEnabled(true);

            ArrayList<String> xVals = new ArrayList<String>();
            for (int i = 0; i < Net_usage_daily.size(); i++) {

                    String dayofmonth;


                    dayofmonth=Net_usage_daily.get(i).getDateOfReading();
                    if(!dayofmonth.equalsIgnoreCase("")){

                       // The axis label keeps the first five characters of the reading date. An
                       // empty date is left as an empty label.
                       dayofmonth= dayofmonth.substring(0,5);

                    }

                // There is one label per row in row order, so a bar's x index maps straight to its
                // row in Net_usage_daily.
                xVals.add(i,""+ dayofmonth);
            }

            CombinedData data = new CombinedData(xVals);
            if(currentstate1 == 1){
                String ylabel = "";
                data.setData(generationBarDatanetusage(floatusageArray,floatgenerationArray,dailylowrangekwh,dailyhighrangekwh,xVals,ylabel));
                data.setData(generateLineData(MaxTempvalues));
                tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh",languageCode));

            }
            else if (currentstate1 == 2){
                String ylabel = "";
                data.setData(generationBarDatanetusage(floatusageArray,floatgenerationArray,dailylowrangedollar,dailyhighrangedollar,xVals,ylabel));
                data.setData(generateLineData(MaxTempvalues));
                tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar",languageCode));
            }


            data.setValueTextSize(10f);

            power_usage_mpchart.setData(data);
            power_usage_mpchart.invalidate();

            // This is applied after setData, since the visible range depends on how many x values
            // the data holds.
            power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
            power_usage_mpchart.enableScroll();
            power_usage_mpchart.setPinchZoom(false);
            power_usage_mpchart.setDoubleTapToZoomEnabled(false);


            power_usage_mpchart.animateY(2500);
            power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

            showrangelegendwithgeneration();
            power_usage_mpchart
                    .setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                        @Override
                        public void onValueSelected(Entry e, int dataSetIndex,
                                                    Highlight h) {
                            power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                            power_usage_mpchart.invalidate();

                            try {
                                CompareValue((Net_usage_daily
                                        .get(e.getXIndex())).getUsage());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }

                        @Override
                        public void onNothingSelected() {

                        }
                    });

            // Until the user taps a bar, the last day is the one compared.
            CompareValue(Net_usage_daily.get(Net_usage_daily.size() - 1).getUsage());
            if(wholemaxvalue==0){
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData",languageCode), 1, AlertMessages.OK,"");

            }

            }

        }
        catch (Exception e)
        {

        }

    }

}
