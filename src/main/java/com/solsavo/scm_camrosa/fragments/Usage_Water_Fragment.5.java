package com.solsavo.scm_camrosa.fragments;
import android.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.View;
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
import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.UsageHourlydataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.VerticalTextView;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Usage_Water_Fragment extends Fragment {

    VerticalTextView tv_yaxistitle;
    TextView tv_period_detail, tv_highest_today_detail, tv_hourly_average_detail, tv_todayusgaevalue;
    CardView cv_usagestats;
    LinearLayout li_chartlayout;

    private CombinedChart water_usage_mpchart;

    String languageCode;
    public SwitchButton sw_weather_overlay;


    int currentstate1 = 1;

    DBHelper DBNew = null;
    GlobalAccess globalvariables;

    double hourlylowrangekwh = 0, hourlyhighrangekwh = 0;
    double hourlylowrangedollar = 0, hourlyhighrangedollar = 0;

    /* Hourly water usage with the temperature overlay */

    void waterusage_weather_hourly(final ArrayList<UsageHourlydataset> hourlyConsum) {
        try {
            cv_usagestats.setVisibility(View.VISIBLE);

            tv_period_detail.setText("");

            DecimalFormat avg_format = new DecimalFormat("#0.00");

            // currentstate1 selects the unit: 1 is HCF, 2 is dollars and 3 is gallons. The same
            // code picks the axis label and the low/high range pair further down.
            if (currentstate1 == 1) {

                // Only the first row's average and highest values feed the statistics card. An
                // empty string leaves the previous text in place.
                if (!hourlyConsum.get(0).getAverage().equalsIgnoreCase("")) {
                    tv_hourly_average_detail.setText(avg_format.format(Double.parseDouble(hourlyConsum.get(0).getAverage())) + " HCF");
                }
                if (!hourlyConsum.get(0).getHighest().equalsIgnoreCase("")) {
                    tv_highest_today_detail.setText(avg_format.format(Double.parseDouble(hourlyConsum.get(0).getHighest())) + " HCF");
                }
            }
            if (currentstate1 == 2) {

                // In dollar mode the raw strings are shown unformatted, even when they are empty.
                tv_hourly_average_detail.setText("$" + hourlyConsum.get(0).getAverage());
                tv_highest_today_detail.setText("$" + hourlyConsum.get(0).getHighest());
            }
            if (currentstate1 == 3) {

                try {
                    if (!hourlyConsum.get(0).getAverage().equalsIgnoreCase("")) {
                        // With the overlay on, gallons are always shown in thousands, even below
                        // 1000. For example, 250 becomes "0.25 K Gal". A malformed number only
                        // skips the stats text; it does not abort the chart.
                        tv_hourly_average_detail.setText(avg_format.format(Double
                                .parseDouble(hourlyConsum.get(0).getAverage()) / 1000) + " K Gal");
                    }
                    if (!hourlyConsum.get(0).getHighest().equalsIgnoreCase("")) {
                        tv_highest_today_detail.setText(avg_format.format(Double.parseDouble(hourlyConsum.get(0).getHighest()) / 1000) + " K Gal");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            li_chartlayout.removeAllViews();

            // This local chart hides the field of the same name, and the field is not assigned
            // here. Each call discards the previous chart view and builds a new one.
            final CombinedChart water_usage_mpchart = new CombinedChart(getActivity());
            water_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));

            li_chartlayout.addView(water_usage_mpchart);

            boolean allvalueszero = false;
            for (int i = 0; i < hourlyConsum.size(); i++) {
                // Blank temperature readings are filled with "-21*F" so that the check at the next
                // loop always passes and MaxTempvalues keeps one value per hour. Stripped of its
                // two-character suffix, the placeholder parses to -21, which is just below the
                // right axis minimum of -20.
                if (hourlyConsum.get(i).getHigh_fahrenheit().equalsIgnoreCase("")) {
                    hourlyConsum.get(i).setHigh_fahrenheit("-21*F");
                }

            }
            if (hourlyConsum.size() > 0 && !allvalueszero) {
                tv_period_detail.setText("  " + hourlyConsum.get(0).getDateOfReading());

                List<Float> totalvalues = new ArrayList<Float>();

                for (int i = 0; i < hourlyConsum.size(); i++) {
                    if (!hourlyConsum.get(i).getUnit()
                            .equalsIgnoreCase("")) {
                        // In gallon mode with the overlay on, bar heights are always in thousands
                        // of gallons. For example, 2500 is plotted as 2.5. The plain hourly chart
                        // plots raw units instead.
                        if (currentstate1 == 3)
                            totalvalues.add(Float
                                    .parseFloat(hourlyConsum.get(i)
                                            .getUnit()) / 1000);
                        else
                            totalvalues.add(Float
                                    .parseFloat(hourlyConsum.get(i).getUnit()));
                    }
                }

                // Collections.max throws on an empty list, which happens when every unit is blank.
                // The outer catch absorbs that, and the chart is left without data.
                float maxvalue = Collections.max(totalvalues);

                List<Float> floatArray = new ArrayList<Float>();
                List<Float> MaxTempvalues = new ArrayList<Float>();

                ArrayList<String> MaxTempArray = new ArrayList<String>();
                for (int i = 0; i < hourlyConsum.size(); i++) {
                    Float value = totalvalues.get(i);
                    floatArray.add(value != null ? value : Float.NaN);

                    if (!hourlyConsum.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
                        MaxTempArray.add(hourlyConsum.get(i)
                                .getHigh_fahrenheit().toString());

                        // drop the two-character unit suffix (e.g. "*F")
                        MaxTempvalues.add(Float.parseFloat(hourlyConsum.get(i).getHigh_fahrenheit().substring(0,
                                hourlyConsum.get(i).getHigh_fahrenheit().length() - 2)));

                    }
                }
                System.out.println("hourlylowrangedollar : " + hourlylowrangedollar + " !!!@@ hourlylowrangedollar : " + hourlyhighrangedollar);

                float bar_max = Collections.max(totalvalues);

                float temp_line_max = Collections.max(MaxTempvalues);


                water_usage_mpchart.setDrawValueAboveBar(true);

                water_usage_mpchart.setDescription("");
                water_usage_mpchart.setPinchZoom(false);

                water_usage_mpchart.setDrawGridBackground(false);

                // bar shadow on the last entry
                water_usage_mpchart.setDrawBarShadow(true, hourlyConsum.size() - 1);

                // The visible bar count comes from a resource, so it can differ by screen size.
                water_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));

                water_usage_mpchart.canScrollHorizontally(4);
                water_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                water_usage_mpchart.getAxisName().setTextColor(
                        getResources().getColor(R.color.black));
                Legend l = water_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = water_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);

                // The right axis carries the temperature line. Its top sits 10% above the hottest
                // reading, so 80 gives 88. Its bottom is fixed at -20 whatever the data.
                rightAxis.setAxisMaxValue((float) (temp_line_max * 1.1));
                rightAxis.setAxisMinValue(-20);

                // The right axis is shown only in weather-overlay mode.
                rightAxis.setEnabled(true);

                YAxis leftAxis = water_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);

                // The left axis gets 10% headroom above the tallest bar, so 40 gives 44. The floor
                // stays at zero.
                leftAxis.setAxisMaxValue((float) (bar_max * 1.1));


                leftAxis.setAxisMinValue(0f);

                XAxis xAxis = water_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setSpaceBetweenLabels(2);


                ArrayList<String> xVals = new ArrayList<String>();

                for (int i = 0; i < hourlyConsum.size(); i++) {
                    xVals.add(i, "" + hourlyConsum.get(i).getHourly());
                }

                // The x labels are the hour strings in list order. Entry indexes in both data sets
                // refer to these positions.
                CombinedData data = new CombinedData(xVals);

                if (currentstate1 == 1) {
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_HCF", languageCode));
                    data.setData(generateBarData(floatArray, hourlylowrangekwh, hourlyhighrangekwh, "", null));
                    data.setData(generateLineData(MaxTempvalues));

                } else if (currentstate1 == 2) {
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
                    // Dollar mode uses the dollar range bounds. HCF and gallon mode share the kwh
                    // bounds.
                    data.setData(generateBarData(floatArray, hourlylowrangedollar, hourlyhighrangedollar, "", null));
                    data.setData(generateLineData(MaxTempvalues));

                } else if (currentstate1 == 3) {
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode));
                    data.setData(generateBarData(floatArray, hourlylowrangekwh, hourlyhighrangekwh, "", null));
                    data.setData(generateLineData(MaxTempvalues));
                }
                data.setValueTextSize(10f);
                water_usage_mpchart.setData(data);
                water_usage_mpchart.invalidate();
                water_usage_mpchart.setPinchZoom(false);

                // Zoom is off and scrolling is on, so the chart pages through the hours at a fixed
                // bar width.
                water_usage_mpchart.setDoubleTapToZoomEnabled(false);
                water_usage_mpchart.enableScroll();
                water_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                water_usage_mpchart.animateY(2500);
                water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                water_usage_mpchart
                        .setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                            @Override
                            public void onValueSelected(Entry e, int dataSetIndex,
                                                        Highlight h) {


                                // Tapping a bar moves the shadow to that hour. The selected hour's
                                // unit is then passed to CompareValue. The x index lines up with
                                // hourlyConsum because xVals holds one label per entry.
                                water_usage_mpchart
                                        .setDrawBarShadow(true, e.getXIndex());
                                water_usage_mpchart.invalidate();

                                try {
                                    CompareValue(hourlyConsum.get(e.getXIndex()).getUnit(), "", null);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onNothingSelected() {
                            }
                        });
                // The comparison starts from the last hour. MaxTempArray has one element per
                // entry, so this is the final row.
                CompareValue(hourlyConsum.get(MaxTempArray.size() - 1).getUnit(), "", null);
                showrangelegend();

                // A day whose highest unit is zero leaves the usage value blank. Unlike plain
                // hourly mode, no alert is shown here.
                if (maxvalue == 0) {
                    tv_todayusgaevalue.setText("");
                }
            } else {
                // Without data, the method falls back to the plain hourly chart and unchecks the
                // overlay switch so the switch matches what is drawn.
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(),globalvariables.SORRY,AlertMessages.ACCOUNT_DATA_NOT_AVL,1,AlertMessages.OK,"");
                waterusage_hourly(hourlyConsum);
                sw_weather_overlay.setChecked(false);
            }

        } catch (Exception e) {
        }

    }

    // Hourly
    void waterusage_hourly(final ArrayList<UsageHourlydataset> hourlyConsum) {
        try {

            // The statistics card is only made visible when there is at least one row.
            if (hourlyConsum.size() > 0) {
                cv_usagestats.setVisibility(View.VISIBLE);
            }
            tv_period_detail.setText("");
            DecimalFormat mFormat = new DecimalFormat("#0.00");
            if (currentstate1 == 1) {
                // Only the first row carries the average and highest values. Empty strings keep
                // the previous text.
                if (!hourlyConsum.get(0).getAverage()
                        .equalsIgnoreCase("")) {
                    Double hourlyaverage = Double.parseDouble(hourlyConsum.get(0).getAverage());
                    tv_hourly_average_detail.setText(
                            mFormat.format(hourlyaverage) + " HCF");
                }
                if (!hourlyConsum.get(0).getHighest()
                        .equalsIgnoreCase("")) {
                    tv_highest_today_detail.setText(
                            mFormat.format(Double.parseDouble(hourlyConsum.get(0).getHighest()))
                                    + " HCF");
                }
            }
            if (currentstate1 == 2) {

                // In dollar mode the raw strings are shown as received: no rounding, and an empty
                // string still yields "$".
                tv_hourly_average_detail.setText("$" + hourlyConsum.get(0).getAverage());
                tv_highest_today_detail.setText("$" + hourlyConsum.get(0).getHighest());
            }
            if (currentstate1 == 3) {

                try {
                    if (!hourlyConsum.get(0).getAverage().equalsIgnoreCase("")) {
                        // The statistics switch to thousands only from 1000 upward. For example,
                        // 2500 shows as "2.50K Gal" and 850 shows as "850.00 Gal".
                        if (Double.parseDouble(hourlyConsum.get(0).getAverage()) >= 1000) {
                            tv_hourly_average_detail.setText(mFormat.format(Double
                                    .parseDouble(hourlyConsum.get(0)
                                            .getAverage()) / 1000) + "K Gal");
                        } else {
                            tv_hourly_average_detail.setText(mFormat.format(Double
                                    .parseDouble(hourlyConsum.get(0).getAverage())) + " Gal");
                        }
                    }
                    if (!hourlyConsum.get(0).getHighest().equalsIgnoreCase("")) {
                        if (Double.parseDouble(hourlyConsum.get(0).getHighest()) >= 1000) {
                            tv_highest_today_detail.setText(mFormat.format(Double
                                    .parseDouble(hourlyConsum.get(0).getHighest()) / 1000)
                                    + "K Gal");
                        } else {
                            tv_highest_today_detail.setText(mFormat.format(Double.parseDouble(hourlyConsum.get(0).getHighest())) + " Gal");
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            li_chartlayout.removeAllViews();

            // This local chart hides the field of the same name. Every call replaces the chart
            // held in li_chartlayout with a fresh one.
            final CombinedChart water_usage_mpchart = new CombinedChart(getActivity());
            water_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));

            li_chartlayout.addView(water_usage_mpchart);
            if (hourlyConsum.size() > 0) {

                tv_period_detail.setText("  " + hourlyConsum.get(0).getDateOfReading());
                List<Float> totalvalues = new ArrayList<Float>();
                for (int i = 0; i < hourlyConsum.size(); i++) {
                    if (!hourlyConsum.get(i).getUnit().equalsIgnoreCase("")) {
                        totalvalues.add(Float.parseFloat(hourlyConsum.get(i).getUnit()));
                    }
                }

                // Collections.max throws on an empty list, which happens when every unit is blank.
                // The outer catch absorbs that, and the chart is left without data.
                float maxvalue = Collections.max(totalvalues);

                List<Float> floatArray = new ArrayList<Float>();

                for (int i = 0; i < hourlyConsum.size(); i++) {
                    Float value = totalvalues.get(i);
                    floatArray.add(value != null ? value : Float.NaN);
                }

                water_usage_mpchart.setDrawValueAboveBar(true);

                water_usage_mpchart.setDescription("");
                water_usage_mpchart.setPinchZoom(false);

                water_usage_mpchart.setDrawGridBackground(false);
                // bar shadow on the last entry
                water_usage_mpchart.setDrawBarShadow(true, hourlyConsum.size() - 1);
                water_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                water_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                water_usage_mpchart.getAxisName().setTextColor(
                        getResources().getColor(R.color.black));
                Legend l = water_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = water_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);

                // The right axis is disabled further down in plain hourly mode, so this range is
                // never shown as an axis.
                rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                rightAxis.setAxisMinValue(-20);

                // Plain hourly mode has no temperature line, so only the left axis is shown.
                rightAxis.setEnabled(false);

                YAxis leftAxis = water_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);

                // Headroom of 10% above the tallest bar, so a maximum of 40 gives an axis top of
                // 44.
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                leftAxis.setAxisMinValue(0f);

                XAxis xAxis = water_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setSpaceBetweenLabels(2);

                ArrayList<String> xVals = new ArrayList<String>();

                for (int i = 0; i < hourlyConsum.size(); i++) {
                    xVals.add(i, "" + hourlyConsum.get(i).getHourly());
                }

                CombinedData data = new CombinedData(xVals);

                if (currentstate1 == 1) {
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_HCF", languageCode));
                    data.setData(generateBarData(floatArray, hourlylowrangekwh, hourlyhighrangekwh, "", null));
                } else if (currentstate1 == 2) {
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
                    // Dollar mode uses the dollar range bounds. HCF and gallon mode share the kwh
                    // bounds.
                    data.setData(generateBarData(floatArray, hourlylowrangedollar, hourlyhighrangedollar, "", null));
                } else if (currentstate1 == 3) {
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode));
                    data.setData(generateBarData(floatArray, hourlylowrangekwh, hourlyhighrangekwh, "", null));
                }
                data.setValueTextSize(10f);
                water_usage_mpchart.setData(data);
                water_usage_mpchart.invalidate();
                water_usage_mpchart.setPinchZoom(false);
                water_usage_mpchart.setDoubleTapToZoomEnabled(false);

                water_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                water_usage_mpchart.animateY(2500);
                water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                water_usage_mpchart
                        .setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                            @Override
                            public void onValueSelected(Entry e, int dataSetIndex,
                                                        Highlight h) {

                                // Tapping a bar moves the shadow to that hour and passes the
                                // selected hour's unit to CompareValue. The x index matches
                                // hourlyConsum because xVals holds one label per entry.
                                water_usage_mpchart
                                        .setDrawBarShadow(true, e.getXIndex());
                                water_usage_mpchart.invalidate();

                                try {
                                    CompareValue(hourlyConsum.get(e.getXIndex()).getUnit(), "", null);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onNothingSelected() {
                            }
                        });
                // The comparison starts from the most recent hour, the last row in the list.
                CompareValue(hourlyConsum.get(hourlyConsum.size() - 1).getUnit(), "", null);
                showrangelegend();
                // All-zero usage still draws the empty chart, but it blanks the value and shows
                // the no-data message.
                if (maxvalue == 0) {
                    tv_todayusgaevalue.setText("");
                    globalvariables.showAlert(getActivity(),globalvariables.SORRY,DBNew.getLabelText("ML_Msg_NoData", languageCode),1,AlertMessages.OK,"");
                }
            } else {
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(),globalvariables.SORRY,AlertMessages.ACCOUNT_DATA_NOT_AVL,1,AlertMessages.OK,"");
            }

        } catch (Exception e) {
        }

    }


}
