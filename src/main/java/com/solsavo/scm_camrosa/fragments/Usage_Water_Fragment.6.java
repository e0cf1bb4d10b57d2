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
import com.solsavo.scm_camrosa.dataset.UsageDailydataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.VerticalTextView;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Usage_Water_Fragment extends Fragment {
    /**
     * Display unit: 1 shows HCF, 2 dollars, 3 gallons, which are divided by 1000 where the "K Gal"
     * label is used.
     */
    int currentstate1 = 1;
    DBHelper DBNew = null;
    LinearLayout li_chartlayout;
    String languageCode;
    GlobalAccess globalvariables;
    VerticalTextView tv_yaxistitle;
    /**
     * These range bounds go to generateBarData. The gallon pair serves both state 1 and state 3,
     * and the dollar pair only state 2.
     */
    double dailylowrangegallon = 0.0;
    double dailyhighrangegallon = 0.0;
    double dailylowrangedollar = 0.0;
    double dailyhighrangedollar = 0.0;
    CardView cv_usagestats;
    TextView tv_period_detail, tv_todayusgaevalue, tv_hourly_average_detail, tv_highest_today_detail;
    /**
     * Read only by waterusage_daily, where it decides whether the allocation line is drawn.
     */
    boolean IswaterAllocation = false;

    public SwitchButton sw_weather_overlay;
    /**
     * Both methods below build a local chart under this same name. Neither assigns this field.
     */
    private CombinedChart water_usage_mpchart;

    /**
     * Draws daily usage bars with a temperature line overlay and fills the summary labels.
     * currentstate1 selects the unit: 1 shows HCF, 2 dollars, 3 thousands of gallons. In state 3
     * the bar and allocation values are divided by 1000, e.g. 2500 becomes 2.5.
     */
    void waterusage_weather_daily(final ArrayList<UsageDailydataset> dailydata)
    {
        try {
            // The stats card is only ever shown here, never hidden.
            if (dailydata.size() > 0) {
                cv_usagestats.setVisibility(View.VISIBLE);
            }
            tv_period_detail.setText("");
            DecimalFormat noFormat = new DecimalFormat("#0.00");
            if (currentstate1 == 1) {
                if (!dailydata.get(0).getAverage().equalsIgnoreCase("")) {
                    tv_hourly_average_detail.setText(noFormat.format
                            (Double.parseDouble(dailydata.get(0).getAverage())) + " HCF");
                }
                if (!dailydata.get(0).getHighest().equalsIgnoreCase("")) {
                    tv_highest_today_detail.setText(noFormat.format
                            (Double.parseDouble(dailydata.get(0).getHighest())) + " HCF");
                }
            }
            // Dollar figures are shown as received, with no formatting and no empty check.
            if (currentstate1 == 2) {
                tv_hourly_average_detail.setText
                        ("$" + dailydata.get(0).getAverage());
                tv_highest_today_detail.setText
                        ("$" + dailydata.get(0).getHighest());
            }
            // Only this state catches NumberFormatException locally, so a bad number leaves these
            // labels unchanged. In state 1 it reaches the outer catch and the chart is not drawn.
            if (currentstate1 == 3) {
                try {
                    if (!dailydata.get(0).getAverage().equalsIgnoreCase("")) {

                        tv_hourly_average_detail.setText(noFormat.format
                                (Double.parseDouble(dailydata.get(0).getAverage()) / 1000) + " K Gal");
                    }
                    if (!dailydata.get(0).getHighest().equalsIgnoreCase("")) {

                        tv_highest_today_detail.setText(noFormat.format
                                (Double.parseDouble(dailydata.get(0).getHighest()) / 1000) + " K Gal");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }


            // Every call builds a fresh chart, so the old one is removed first. Otherwise repeated
            // calls would stack charts in the layout.
            li_chartlayout.removeAllViews();

            // This local hides the field of the same name. The listener below highlights bars on
            // this instance, and the field is never assigned here.
            final CombinedChart water_usage_mpchart = new CombinedChart(getActivity());

            water_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            li_chartlayout.addView(water_usage_mpchart);


            boolean emptyData = false;

            // Days without a temperature reading get a placeholder value
            for (int i = 0; i < dailydata.size(); i++) {
                if (dailydata.get(i).getHigh_fahrenheit().equalsIgnoreCase("")) {
                    // "-21*F" parses to -21 once the two-character suffix is stripped below. That
                    // sits just under the right axis floor of -20, so a day without a reading
                    // plots off the visible temperature scale instead of looking like a real
                    // value.
                    dailydata.get(i).setHigh_fahrenheit("-21*F");
                }
            }

            if (dailydata.size() > 0 && !emptyData) {
                // The period runs from the first to the last day in dailydata. The joining word
                // comes from the label table for languageCode.
                tv_period_detail.setText(" " + dailydata.get(0).getDateOfReading() +
                        " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) +
                        " " + dailydata.get(dailydata.size() - 1).getDateOfReading());

                List<Float> totalvalues = new ArrayList<>();
                List<Float> allocationvalues = new ArrayList<>();
                for (int i = 0; i < dailydata.size(); i++) {

                    if (!dailydata.get(i).getTotalValue().equalsIgnoreCase("")) {

                        if (currentstate1 == 3) {
                            totalvalues.add((Float.parseFloat(dailydata.get(i).getTotalValue())) / 1000);
                        } else {
                            totalvalues.add(Float.parseFloat(dailydata.get(i).getTotalValue()));
                        }
                    }

                }


                // An empty totals list makes Collections.max throw here, so nothing is plotted and
                // the outer catch prints the message.
                float maxvalue = Collections.max(totalvalues);

                List<Float> floatArray = new ArrayList<>();
                List<Float> MaxTempvalues = new ArrayList<>();
                String[] MaxTempArray = new String[totalvalues.size()];


                for (int i = 0; i < dailydata.size(); i++) {

                    // This indexes totalvalues by day position. The two lists line up only when
                    // every day has a non-empty total, because days with an empty total were
                    // skipped when totalvalues was filled.
                    Float f = totalvalues.get(i);
                    floatArray.add(f != null ? f : Float.NaN);


                    MaxTempArray[i] = dailydata.get(i).getHigh_fahrenheit().toString();

                    // Drop the two-character unit suffix (e.g. "*F") before parsing
                    MaxTempvalues.add(Float.parseFloat(dailydata.get(i).getHigh_fahrenheit().substring(0, dailydata.get(i).getHigh_fahrenheit().length() - 2)));


                }

                List<String> highusagearray = new ArrayList<>();

                for (int i = 0; i < dailydata.size(); i++) {
                    // Empty high-usage entries are skipped, so positions in highusagearray need
                    // not match day positions.
                    if (!dailydata.get(i).getHighUsage().equalsIgnoreCase("")) {
                        highusagearray.add(dailydata.get(i).getHighUsage());
                    }
                }


                float bar_max = Collections.max(totalvalues);
                float temp_line_max = Collections.max(MaxTempvalues);

                water_usage_mpchart.setDrawValueAboveBar(true);
                water_usage_mpchart.setDescription("");
                water_usage_mpchart.setPinchZoom(false);
                water_usage_mpchart.setDrawGridBackground(false);

                // The shadow starts on the last day, matching the CompareValue call further down,
                // which fills the summary from the last day.
                water_usage_mpchart.setDrawBarShadow(true, dailydata.size() - 1);
                water_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                water_usage_mpchart.canScrollHorizontally(4);

                water_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                water_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));
                Legend l = water_usage_mpchart.getLegend();
                l.setEnabled(false);
                YAxis rightAxis = water_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);


                // Temperature axis top is 10% above the hottest day, e.g. 90 gives 99. The floor
                // stays at -20.
                rightAxis.setAxisMaxValue((float) (temp_line_max * 1.1));
                rightAxis.setAxisMinValue(-20f);

                rightAxis.setEnabled(true);

                YAxis leftAxis = water_usage_mpchart.getAxisLeft();

                leftAxis.setDrawGridLines(true);
                // Usage axis top is 10% above the largest bar, e.g. 12.5 gives 13.75.
                leftAxis.setAxisMaxValue((float) (bar_max * 1.1));
                leftAxis.setAxisMinValue(0f);


                XAxis xAxis = water_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setSpaceBetweenLabels(2);

                final ArrayList<String> xVals = new ArrayList<>();
                for (int i = 0; i < dailydata.size(); i++) {
                    String dayofmonth = dailydata.get(i).getDateOfReading();
                    if (!dayofmonth.equalsIgnoreCase("")) {
                        // Keeps only the first five characters as the axis label. A non-empty date
                        // shorter than five characters would throw here.
                        dayofmonth = dayofmonth.substring(0, 5);
                    }
                    xVals.add(i, "" + dayofmonth);
                }
                CombinedData data = new CombinedData(xVals);

                // Allocation is only collected for states 1 and 3. In state 2 the list stays
                // empty.
                if (currentstate1 != 2) {
                    for (int i = 0; i < dailydata.size(); i++) {

                        if (!dailydata.get(i).getAllocationValue().equalsIgnoreCase("")) {
                            if (currentstate1 == 3) {
                                allocationvalues.add((Float.parseFloat(dailydata.get(i).getAllocationValue())) / 1000);
                            } else {
                                allocationvalues.add((Float.parseFloat(dailydata.get(i).getAllocationValue())));
                            }
                        } else {
                            // A missing allocation becomes 0 rather than being skipped, so
                            // allocationvalues keeps one entry per day, in step with xVals.
                            allocationvalues.add((float) 0);
                        }

                        System.out.println("allocationvalues : " + String.valueOf(allocationvalues.get(i)));
                    }
                }

                if (currentstate1 == 1) {


                    data.setData(generateBarData(floatArray, dailylowrangegallon, dailyhighrangegallon, "", highusagearray));
                    // Usage states draw the allocation line together with the temperature line.
                    // State 2 below gets the temperature line alone.
                    data.setData(generateAllocationAndWeatherLineData(MaxTempvalues, allocationvalues, xVals, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_HCF", languageCode));

                } else if (currentstate1 == 2) {

                    data.setData(generateBarData(floatArray, dailylowrangedollar, dailyhighrangedollar, "", highusagearray));
                    data.setData(generateLineData(MaxTempvalues));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));

                } else if (currentstate1 == 3) {

                    data.setData(generateBarData(floatArray, dailylowrangegallon, dailyhighrangegallon, "", highusagearray));
                    data.setData(generateAllocationAndWeatherLineData(MaxTempvalues, allocationvalues, xVals, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode));
                }

                water_usage_mpchart.setData(data);
                water_usage_mpchart.invalidate();
                water_usage_mpchart.setPinchZoom(false);
                water_usage_mpchart.setDoubleTapToZoomEnabled(false);

                water_usage_mpchart.enableScroll();
                water_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));


                // Both axes animate over 2.5 seconds. X uses an ease-in-out curve.
                water_usage_mpchart.animateY(2500);
                water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);


                water_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                        // getXIndex is used directly as a dailydata index. This works because
                        // xVals holds exactly one label per day in the same order. Exceptions from
                        // a tapped day are caught so the chart stays usable.
                        water_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                        water_usage_mpchart.invalidate();
                        try {
                            CompareValue(dailydata.get((e.getXIndex())).getTotalValue(), dailydata.get((e.getXIndex())).getAllocationValue(), dailydata.get((e.getXIndex())).getHighUsage());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });

                // The initial summary shows the most recent day, the same day the bar shadow
                // marks.
                CompareValue(dailydata.get(dailydata.size() - 1).getTotalValue(), dailydata.get(dailydata.size() - 1).getAllocationValue(), dailydata.get(dailydata.size() - 1).getHighUsage());


                showrangelegend();


                // A zero maximum means every plotted total was zero. The chart is still drawn, but
                // the no-data alert is shown as well.
                if (maxvalue == 0) {
                    tv_todayusgaevalue.setText("");
                    globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, AlertMessages.OK, "");
                }
            } else {
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY, AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK, "");
                waterusage_daily(dailydata);
                sw_weather_overlay.setChecked(false);
            }

        } catch (Exception e) {
            System.out.println(e.getMessage().toString());


        }

    }

    /**
     * Draws daily usage bars without the temperature overlay. Unlike the weather view, bars here
     * stay in raw units in state 3. Only the summary labels switch to "K Gal" at 1000 or more.
     */
    void waterusage_daily(final ArrayList<UsageDailydataset> dailydata) {
        try {
            if (dailydata.size() > 0) {
                cv_usagestats.setVisibility(View.VISIBLE);
            }
            tv_period_detail.setText("");
            DecimalFormat noFormat = new DecimalFormat("#0.00");
            if (currentstate1 == 1) {
                if (!dailydata.get(0).getAverage().equalsIgnoreCase("")) {
                    Double hourlyaverage = Double.parseDouble(dailydata.get(0).getAverage());
                    tv_hourly_average_detail.setText(noFormat.format
                            (hourlyaverage) + " HCF");
                }
                if (!dailydata.get(0).getHighest().equalsIgnoreCase("")) {
                    tv_highest_today_detail.setText(noFormat.format
                            (Double.parseDouble(dailydata.get(0).getHighest())) + " HCF");
                }
            }
            if (currentstate1 == 2) {
                tv_hourly_average_detail.setText
                        ("$" + dailydata.get(0).getAverage());
                tv_highest_today_detail.setText
                        ("$" + dailydata.get(0).getHighest());
            }
            if (currentstate1 == 3) {
                try {
                    if (!dailydata.get(0).getAverage().equalsIgnoreCase("")) {
                        // 2500 is shown as "2.50K Gal" and 750 as "750.00 Gal". The weather view
                        // always divides, so 750 there reads "0.75 K Gal".
                        if (Double.parseDouble(dailydata.get(0).getAverage()) >= 1000) {
                            tv_hourly_average_detail.setText(noFormat.format
                                    (Double.parseDouble(dailydata.get(0).getAverage()) / 1000) + "K Gal");
                        } else {
                            tv_hourly_average_detail.setText(noFormat.format
                                    (Double.parseDouble(dailydata.get(0).getAverage())) + " Gal");
                        }

                    }
                    if (!dailydata.get(0).getHighest().equalsIgnoreCase("")) {
                        if (Double.parseDouble(dailydata.get(0).getHighest()) >= 1000) {
                            tv_highest_today_detail.setText(noFormat.format
                                    (Double.parseDouble(dailydata.get(0).getHighest()) / 1000) + " K Gal");
                        } else {
                            tv_highest_today_detail.setText(noFormat.format
                                    (Double.parseDouble(dailydata.get(0).getHighest())) + " Gal");
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }


            li_chartlayout.removeAllViews();

            final CombinedChart water_usage_mpchart = new CombinedChart(getActivity());

            water_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            li_chartlayout.addView(water_usage_mpchart);


            if (dailydata.size() > 0) {
                tv_period_detail.setText(" " + dailydata.get(0).getDateOfReading() +
                        " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) +
                        " " + dailydata.get(dailydata.size() - 1).getDateOfReading());

                List<Float> totalvalues = new ArrayList<>();
                for (int i = 0; i < dailydata.size(); i++) {
                    if (!dailydata.get(i).getTotalValue().equalsIgnoreCase("")) {
                        totalvalues.add(Float.parseFloat(dailydata.get(i).getTotalValue()));
                    }
                }
                List<Float> allocationvalues = new ArrayList<>();
                if (currentstate1 != 2) {
                    for (int i = 0; i < dailydata.size(); i++) {

                        if (!dailydata.get(i).getAllocationValue().equalsIgnoreCase("")) {
                            allocationvalues.add((Float.parseFloat(dailydata.get(i).getAllocationValue())));
                        } else {
                            allocationvalues.add((float) 0);
                        }

                        System.out.println("allocationvalues : " + String.valueOf(allocationvalues.get(i)));
                    }
                }

                // An empty totals list throws here, and the outer catch swallows it. The chart
                // just added to the layout then stays without data.
                float maxtotalvalue = Collections.max(totalvalues);
                float maxvalue = 0;
                float maxAllocation = 0;
                // If this fails, maxvalue stays 0. That flattens both axes and triggers the
                // no-data alert further down.
                try {
                    if (currentstate1 != 2) {
                        maxAllocation = Collections.max(allocationvalues);
                    }
                    // Both axes share the larger of usage and allocation, so the allocation line
                    // fits on the bar scale. For example, a top bar of 8 and an allocation of 10
                    // put both axis tops at 11.
                    maxvalue = (float) Math.max(maxtotalvalue, maxAllocation);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                List<Float> floatArray = new ArrayList<>();
                for (int i = 0; i < dailydata.size(); i++) {
                    Float f = totalvalues.get(i);
                    floatArray.add(f != null ? f : Float.NaN);
                }

                List<String> highusagearray = new ArrayList<>();
                for (int i = 0; i < dailydata.size(); i++) {
                    if (!dailydata.get(i).getHighUsage().equalsIgnoreCase("")) {
                        highusagearray.add(dailydata.get(i).getHighUsage());
                    }
                }

                water_usage_mpchart.setDrawValueAboveBar(true);
                water_usage_mpchart.setDescription("");
                water_usage_mpchart.setPinchZoom(false);
                water_usage_mpchart.setDrawGridBackground(false);
                water_usage_mpchart.setDrawBarShadow(true, dailydata.size() - 1);
                water_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));

                water_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                water_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

                Legend l = water_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = water_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);

                rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                rightAxis.setAxisMinValue(-20f);

                // The right axis is hidden here because no temperature line is plotted.
                rightAxis.setEnabled(false);

                YAxis leftAxis = water_usage_mpchart.getAxisLeft();

                leftAxis.setDrawGridLines(true);
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                leftAxis.setAxisMinValue(0f);

                XAxis xAxis = water_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setSpaceBetweenLabels(2);

                final ArrayList<String> xVals = new ArrayList<>();

                for (int i = 0; i < dailydata.size(); i++) {
                    String dayofmonth = dailydata.get(i).getDateOfReading();
                    if (!dayofmonth.equalsIgnoreCase("")) {
                        dayofmonth = dayofmonth.substring(0, 5);
                    }
                    xVals.add(i, "" + dayofmonth);
                }


                CombinedData data = new CombinedData(xVals);

                if (currentstate1 == 1) {
                    data.setData(generateBarData(floatArray, dailylowrangegallon, dailyhighrangegallon, "", highusagearray));
                    // The allocation line is drawn in this view only when IswaterAllocation is
                    // set. The weather view draws it in states 1 and 3 regardless.
                    if (IswaterAllocation) {
                        data.setData(generateAllocationLineData(allocationvalues, ""));
                    }
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_HCF", languageCode));
                } else if (currentstate1 == 2) {
                    data.setData(generateBarData(floatArray, dailylowrangedollar, dailyhighrangedollar, "", highusagearray));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
                } else if (currentstate1 == 3) {
                    data.setData(generateBarData(floatArray, dailylowrangegallon, dailyhighrangegallon, "", highusagearray));
                    if (IswaterAllocation) {
                        data.setData(generateAllocationLineData(allocationvalues, ""));
                    }
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode));
                }
                water_usage_mpchart.setData(data);
                water_usage_mpchart.invalidate();
                water_usage_mpchart.setPinchZoom(false);
                water_usage_mpchart.setDoubleTapToZoomEnabled(false);
                water_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                water_usage_mpchart.animateY(2500);
                water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
                water_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                        water_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                        water_usage_mpchart.invalidate();
                        try {
                            CompareValue(dailydata.get((e.getXIndex())).getTotalValue(), dailydata.get((e.getXIndex())).getAllocationValue(), dailydata.get((e.getXIndex())).getHighUsage());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });

                CompareValue(dailydata.get(dailydata.size() - 1).getTotalValue(), dailydata.get(dailydata.size() - 1).getAllocationValue(), dailydata.get(dailydata.size() - 1).getHighUsage());

                showrangelegend();


                if (maxvalue == 0) {
                    tv_todayusgaevalue.setText("");
                    globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, AlertMessages.OK, "");
                }
            } else {
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY, AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK, "");
            }

        } catch (Exception e) {
        }

    }
}
