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
import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.UsageDailydataset;
import com.solsavo.scm_camrosa.dataset.UsageMonthlydataset;
import com.solsavo.scm_camrosa.dataset.UsageSeasonaldataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.VerticalTextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Builds and shows the power usage charts for daily (with weather overlay), monthly and seasonal
// data, and fills in the detail labels.
public class Usage_Power_Fragment extends Fragment {

    TextView tv_highest_today_detail, tv_hourly_average_detail, tv_period_detail;
    LinearLayout li_chartlayout;
    Button tv_todayusgaevalue;
    private CombinedChart power_usage_mpchart;
    VerticalTextView tv_yaxistitle;
    SwitchButton sw_weather_overlay;
    /**
     * This selects the unit for every chart. 1 means kWh and 2 means dollars.
     */
    int currentstate1 = 1;
    /**
     * These are the low and high pairs handed to generateBarData for each period and unit. All
     * start at 0.
     */
    double dailylowrangekwh = 0, monthlylowrangekwh = 0, dailyhighrangekwh = 0
            , monthlyhighrangekwh = 0, seasonallowrangedollar = 0,
            seasonalhighrangedollar = 0, seasonallowrangekwh = 0, seasonalhighrangekwh = 0,
            dailylowrangedollar = 0, monthlylowrangedollar = 0, dailyhighrangedollar = 0,
            monthlyhighrangedollar = 0;
    /**
     * Label text is looked up by key and languageCode. This and globalvariables must be set before
     * any chart method runs, or the call ends in the catch.
     */
    DBHelper DBNew = null;
    GlobalAccess globalvariables;
    String languageCode;
    void powerusage_weather_daily(final ArrayList<UsageDailydataset> dailydata) {
        try {
            int i = 0;
            // The period text is cleared first, so it stays empty if the build fails before it is
            // filled in.
            tv_period_detail.setText("");
            if (dailydata.size() > 0) {
                // 1 selects kWh and 2 selects dollars. Any other value leaves these labels and the
                // chart data unset.
                if (currentstate1 == 1) {
                    // Average and highest are read from the first entry only. The unit is a suffix
                    // for kWh and a "$" prefix for dollars.
                    tv_hourly_average_detail.setText(dailydata.get(0).getAverage() + " KWh");
                    tv_highest_today_detail.setText(dailydata.get(0).getHighest() + " KWh");
                }
                if (currentstate1 == 2) {
                    tv_hourly_average_detail.setText("$" + dailydata.get(0).getAverage());
                    tv_highest_today_detail.setText("$" + dailydata.get(0).getHighest());
                }
            }
            li_chartlayout.removeAllViews();
            // This local chart hides the field of the same name, and a new one replaces the old
            // view on every call. It is final because the selection listener below captures it.
            final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
            final LinearLayout.LayoutParams llpOne = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            power_usage_mpchart.setLayoutParams(llpOne);
            li_chartlayout.addView(power_usage_mpchart);
            boolean emptyData = false;

            // Missing high temperatures get a placeholder value
            for (i = 0; i < dailydata.size(); i++) {
                if (dailydata.get(i).getHigh_fahrenheit().equalsIgnoreCase("")) {
                    // After the two-character suffix is stripped this parses to -21, one below the
                    // right axis minimum of -20.
                    dailydata.get(i).setHigh_fahrenheit("-21*F");
                    Log.e("high value", dailydata.get(i).getHigh_fahrenheit().toString());
                }
            }

            if (dailydata.size() > 0 && emptyData == false) {
                // The period runs from the first entry's date to the last entry's date, in list
                // order.
                tv_period_detail.setText(" " + dailydata.get(0).getDateOfReading() + " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) + " " + dailydata.get(dailydata.size() - 1).getDateOfReading());

                List<Float> totalvalues = new ArrayList<Float>();

                for (i = 0; i < dailydata.size(); i++) {
                    if (!dailydata.get(i).getTotalValue().equalsIgnoreCase(""))

                        totalvalues.add(Float.parseFloat(dailydata.get(i).getTotalValue()));

                }
                // If every total is blank the list is empty and Collections.max throws
                // NoSuchElementException. The outer catch then logs it and the chart stays empty.
                float maxvalue = Collections.max(totalvalues);

                List<Float> floatArray = new ArrayList<Float>();
                List<Float> MaxTempvalues = new ArrayList<Float>();
                String MaxTempArray[] = new String[totalvalues.size()];

                for (i = 0; i < dailydata.size(); i++) {
                    Float temp = totalvalues.get(i);
                    floatArray.add(temp != null ? temp.floatValue() : Float.NaN);
                    MaxTempArray[i] = dailydata.get(i).getHigh_fahrenheit().toString();
                    // Strip the two-character unit suffix (e.g. "*F") before parsing
                    MaxTempvalues.add(Float.parseFloat(dailydata.get(i).getHigh_fahrenheit().substring(0, dailydata.get(i).getHigh_fahrenheit().length() - 2)));
                }
                // This is the same value as maxvalue. It sets the bar axis height.
                float bar_max = Collections.max(totalvalues);
                float temp_line_max = Collections.max(MaxTempvalues);

                power_usage_mpchart.setDrawValueAboveBar(true);
                power_usage_mpchart.setDescription("");

                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDrawGridBackground(false);
                // The last bar is shaded first to match the CompareValue call on the last entry.
                // Tapping a bar moves the shade to that bar's index.
                power_usage_mpchart.setDrawBarShadow(true, dailydata.size() - 1);

                power_usage_mpchart.canScrollHorizontally(4);
                power_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

                Legend l = power_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = power_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                // The temperature axis gets 10% headroom, so a 90 degree peak gives a maximum of
                // 99. The value includes any -21 placeholders, but those never raise the peak
                // above a real reading.
                rightAxis.setAxisMaxValue((float) (temp_line_max * 1.1));
                rightAxis.setAxisMinValue(-20f);

                YAxis leftAxis = power_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                // The left axis tops out at 2.1 times the largest bar, so the tallest bar reaches
                // under half the height. For example, a 10 kWh peak gives an axis maximum of 21.
                leftAxis.setAxisMaxValue((float) (bar_max * 2.1));
                leftAxis.setAxisMinValue(0f);

                XAxis xAxis = power_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                ArrayList<String> xVals = new ArrayList<String>();
                for (i = 0; i < dailydata.size(); i++) {

                    String dayofmonth = dailydata.get(i).getDateOfReading();
                    if (!dayofmonth.equalsIgnoreCase(""))
                        dayofmonth = dayofmonth.substring(0, 5);
                    xVals.add(i, "" + dayofmonth);
                }
                // There is one x label per entry, in list order, and bars are placed by that
                // index.
                CombinedData data = new CombinedData(xVals);
                if (currentstate1 == 1) {
                    data.setData(generateBarData(floatArray, dailylowrangekwh, dailyhighrangekwh, ""));
                    // Only the daily view overlays the temperature line. Monthly and seasonal add
                    // bars only and disable the right axis.
                    data.setData(generateLineData(MaxTempvalues));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode));
                } else if (currentstate1 == 2) {
                    data.setData(generateBarData(floatArray, dailylowrangedollar, dailyhighrangedollar, ""));
                    data.setData(generateLineData(MaxTempvalues));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
                }

                data.setValueTextSize(10f);
                power_usage_mpchart.setData(data);
                power_usage_mpchart.invalidate();

                power_usage_mpchart.setPinchZoom(false);
                // Double-tap zoom is disabled along with pinch zoom, so the only way to move along
                // the x axis is scrolling.
                power_usage_mpchart.setDoubleTapToZoomEnabled(false);
                power_usage_mpchart.enableScroll();
                // This comes after setData because the visible range is scaled against the loaded
                // x values.
                power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                power_usage_mpchart.animateY(2500);
                // Both axes animate over 2500 ms. X uses an ease-in-out curve.
                power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
                power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                    @Override
                    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                        power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                        power_usage_mpchart.invalidate();

                        try {
                            // The index comes from the tapped entry. Any failure is printed and
                            // leaves the detail as it was, though the shade has already moved.
                            CompareValue(dailydata.get(e.getXIndex()).getTotalValue());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });

                CompareValue(dailydata.get(dailydata.size() - 1).getTotalValue());
                showrangelegend();
                // This runs after CompareValue, so when every total is zero the label ends up
                // blank whatever CompareValue wrote.
                if (maxvalue == 0.0)
                    tv_todayusgaevalue.setText("");
            } else {
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("Ml_Usage_Alert_NoData", languageCode), 1, AlertMessages.OK, "");
                // With no rows, the plain daily chart is drawn instead and the weather switch is
                // turned off, so the switch does not stay on over a chart without temperatures.
                powerusage_daily(dailydata);
                sw_weather_overlay.setChecked(false);
            }
        } catch (Exception e) {
            // Any exception, including a parse failure or a null view or helper, only logs. The
            // layout may then hold a blank chart.
            Log.e("Execption", e.toString());
        }

    }

    void powerusage_monthly(final ArrayList<UsageMonthlydataset> monthlydata) {
        try {

            tv_period_detail.setText("");
            if (monthlydata.size() > 0) {
                if (currentstate1 == 1) {
                    tv_hourly_average_detail.setText(monthlydata.get(0).getAverage() + " KWh");
                    tv_highest_today_detail.setText(monthlydata.get(0).getHighest() + " KWh");
                }
                if (currentstate1 == 2) {
                    tv_hourly_average_detail.setText("$" + monthlydata.get(0).getAverage());
                    tv_highest_today_detail.setText("$" + monthlydata.get(0).getHighest());

                }
            }
            li_chartlayout.removeAllViews();
            final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
            final LinearLayout.LayoutParams llpOne = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            power_usage_mpchart.setLayoutParams(llpOne);
            li_chartlayout.addView(power_usage_mpchart);
            if (monthlydata.size() > 0) {
                // The period is shown as month and year of the first entry to month and year of
                // the last.
                tv_period_detail.setText(" " + monthlydata.get(0).getMonth() + " " + monthlydata.get(0).getYear() + " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) + " " + monthlydata.get(monthlydata.size() - 1).getMonth() + " " + monthlydata.get(monthlydata.size() - 1).getYear());

                List<Float> totalvalues = new ArrayList<Float>();

                for (int i = 0; i < monthlydata.size(); i++) {
                    if (!monthlydata.get(i).getTotalValue().equalsIgnoreCase(""))
                        totalvalues.add(Float.parseFloat(monthlydata.get(i).getTotalValue()));
                }
                float maxvalue = Collections.max(totalvalues);

                List<Float> floatArray = new ArrayList<Float>();

                for (int i = 0; i < monthlydata.size(); i++) {
                    Float temp = totalvalues.get(i);
                    floatArray.add(temp != null ? temp.floatValue() : Float.NaN);
                }
                power_usage_mpchart.setDrawValueAboveBar(true);
                power_usage_mpchart.setDescription("");

                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDrawGridBackground(false);
                power_usage_mpchart.setDrawBarShadow(true, monthlydata.size() - 1);

                power_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

                Legend l = power_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = power_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                // The right axis is disabled in this view, so only the left axis maximum matters.
                // That maximum is 10% above the largest total, for example 500 giving 550.
                rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                rightAxis.setAxisMinValue(-20f);
                rightAxis.setEnabled(false);

                YAxis leftAxis = power_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                leftAxis.setAxisMinValue(0f);

                XAxis xAxis = power_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                ArrayList<String> xVals = new ArrayList<String>();
                for (int i = 0; i < monthlydata.size(); i++) {
                    xVals.add(i, "" + monthlydata.get(i).getMonth());
                }
                CombinedData data = new CombinedData(xVals);
                if (currentstate1 == 1) {
                    data.setData(generateBarData(floatArray, monthlylowrangekwh, monthlyhighrangekwh, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode));
                } else if (currentstate1 == 2) {
                    data.setData(generateBarData(floatArray, monthlylowrangedollar, monthlyhighrangedollar, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));

                }

                data.setValueTextSize(10f);
                power_usage_mpchart.setData(data);
                power_usage_mpchart.invalidate();

                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDoubleTapToZoomEnabled(false);
                power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                power_usage_mpchart.animateY(2500);
                power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
                power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                    @Override
                    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                        power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                        power_usage_mpchart.invalidate();

                        try {
                            CompareValue(monthlydata.get(e.getXIndex()).getTotalValue());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });

                // On first draw the comparison shows the last month, matching the shaded bar.
                CompareValue(monthlydata.get(monthlydata.size() - 1).getTotalValue());
                showrangelegend();
                // Unlike the daily view, a zero peak here also raises the no-data alert.
                if (maxvalue == 0.0) {
                    tv_todayusgaevalue.setText("");
                    globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, AlertMessages.OK, "");

                }
            } else {
                tv_todayusgaevalue.setText("");
                // An empty list still leaves a blank chart view in the layout, because it was
                // added before this check.
                globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("Ml_Usage_Alert_NoData", languageCode), 1, AlertMessages.OK, "");

            }
        } catch (Exception e) {
        }

    }

    void powerusage_seasonal(final ArrayList<UsageSeasonaldataset> seasonaldata) {
        try {
            tv_period_detail.setText("");
            if (seasonaldata.size() > 0) {
                if (currentstate1 == 1) {
                    tv_hourly_average_detail.setText(seasonaldata.get(0).getAverage() + " KWh");
                    tv_highest_today_detail.setText(seasonaldata.get(0).getHighest() + " KWh");
                }
                if (currentstate1 == 2) {
                    tv_hourly_average_detail.setText("$" + seasonaldata.get(0).getAverage());
                    tv_highest_today_detail.setText("$" + seasonaldata.get(0).getHighest());

                }
            }
            li_chartlayout.removeAllViews();

            final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
            final LinearLayout.LayoutParams llpOne = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            power_usage_mpchart.setLayoutParams(llpOne);
            li_chartlayout.addView(power_usage_mpchart);


            if (seasonaldata.size() > 0) {
                tv_period_detail.setText(" " + seasonaldata.get(0).getSeasonName() + " " + seasonaldata.get(0).getGenerationDate() + " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) + " " + seasonaldata.get(seasonaldata.size() - 1).getSeasonName() + " " + seasonaldata.get(seasonaldata.size() - 1).getGenerationDate());

                List<Float> totalvalues = new ArrayList<Float>();

                for (int i = 0; i < seasonaldata.size(); i++) {
                    if (!seasonaldata.get(i).getTotalValue().equalsIgnoreCase(""))
                        totalvalues.add(Float.parseFloat(seasonaldata.get(i).getTotalValue()));
                }
                float maxvalue = Collections.max(totalvalues);

                List<Float> floatArray = new ArrayList<Float>();

                for (int i = 0; i < seasonaldata.size(); i++) {
                    Float temp = totalvalues.get(i);
                    floatArray.add(temp != null ? temp.floatValue() : Float.NaN);
                }
                power_usage_mpchart.setDrawValueAboveBar(true);
                power_usage_mpchart.setDescription("");

                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDrawGridBackground(false);
                power_usage_mpchart.setDrawBarShadow(true, seasonaldata.size() - 1);

                power_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

                Legend l = power_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = power_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                rightAxis.setAxisMinValue(-20f);
                rightAxis.setEnabled(false);

                YAxis leftAxis = power_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                leftAxis.setAxisMinValue(0f);

                XAxis xAxis = power_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                ArrayList<String> xVals = new ArrayList<String>();
                for (int i = 0; i < seasonaldata.size(); i++) {
                    // Seasonal labels join the season name and generation date. They are longer,
                    // so a separate resource sets how many fit in the visible range.
                    xVals.add(i, seasonaldata.get(i).getSeasonName() + " " + seasonaldata.get(i).getGenerationDate());
                }
                CombinedData data = new CombinedData(xVals);
                if (currentstate1 == 1) {
                    data.setData(generateBarData(floatArray, seasonallowrangekwh, seasonalhighrangekwh, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode));
                } else if (currentstate1 == 2) {
                    data.setData(generateBarData(floatArray, seasonallowrangedollar, seasonalhighrangedollar, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));

                }

                data.setValueTextSize(10f);
                power_usage_mpchart.setData(data);
                power_usage_mpchart.invalidate();

                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDoubleTapToZoomEnabled(false);
                power_usage_mpchart.enableScroll();
                // This is a separate bar count from the daily and monthly views.
                power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.seasonalusagebarnumber));
                power_usage_mpchart.animateY(2500);
                power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
                power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                    @Override
                    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                        power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                        power_usage_mpchart.invalidate();

                        try {
                            CompareValue(seasonaldata.get(e.getXIndex()).getTotalValue());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });
                // On first draw the comparison shows the last entry, matching the shaded bar.
                CompareValue(seasonaldata.get(seasonaldata.size() - 1).getTotalValue());
                showrangelegend();
                if (maxvalue == 0.0) {
                    tv_todayusgaevalue.setText("");
                    globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, AlertMessages.OK, "");
                }
            } else {
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("Ml_Usage_Alert_NoData", languageCode), 1, AlertMessages.OK, "");

            }
        } catch (Exception e) {
            // Seasonal failures print a stack trace. The daily view logs a message instead.
            e.printStackTrace();
        }

    }
}
