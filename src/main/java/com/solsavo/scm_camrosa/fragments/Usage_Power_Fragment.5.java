package com.solsavo.scm_camrosa.fragments;
import android.app.Fragment;
import android.view.ViewGroup;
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
import com.solsavo.scm_camrosa.dataset.UsageDailydataset;
import com.solsavo.scm_camrosa.dataset.UsageHourlydataset;
import com.solsavo.scm_camrosa.dataset.UsageMinutesdataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.VerticalTextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment that draws power usage as a bar chart in three modes (hourly, per-minute, daily). Each
 * mode rebuilds the chart from scratch, and currentstate1 picks between kWh and dollar labels.
 */
public class Usage_Power_Fragment extends Fragment {

    private CombinedChart power_usage_mpchart;
    Button tv_todayusgaevalue;
    TextView tv_period_detail, tv_hourly_average_detail, tv_highest_today_detail;
    VerticalTextView tv_yaxistitle;
    /**
     * 1 shows kWh text and the kWh range pair; 2 shows "$" text and the dollar range pair. With
     * any other value the summary texts, chart data and axis title are not set.
     */
    int currentstate1 = 1;
    /**
     * Low/high pairs are passed to generateBarData per mode. The minute view reuses the hourly
     * pairs, since there are no minute-specific fields.
     */
    double hourlylowrangekwh = 0.0, dailylowrangekwh = 0.0, hourlyhighrangekwh = 0.0, dailyhighrangekwh = 0.0;
    double hourlylowrangedollar = 0.0, dailylowrangedollar = 0.0, hourlyhighrangedollar = 0.0, dailyhighrangedollar = 0.0;
    String languageCode;
    LinearLayout li_chartlayout;
    DBHelper DBNew = null;
    GlobalAccess globalvariables;

    /**
     * Builds the hourly chart. The average and highest summary come from the first element only.
     * An empty list still replaces the chart with a blank one, then shows the no-data alert.
     */
    void powerusage_hourly(final ArrayList<UsageHourlydataset> hourlydata) {
        try {
            if (hourlydata.size() > 0) {
                if (currentstate1 == 1) {
                    tv_hourly_average_detail.setText(hourlydata.get(0).getAverage() + " KWh");
                    tv_highest_today_detail.setText(hourlydata.get(0).getHighest() + " KWh");
                }
                if (currentstate1 == 2) {
                    tv_hourly_average_detail.setText("$" + hourlydata.get(0).getAverage());
                    tv_highest_today_detail.setText("$" + hourlydata.get(0).getHighest());
                }
            }

            // The period label is cleared before the size check, so an empty list leaves it blank.
            tv_period_detail.setText("");
            // Each call discards the previous chart view, so the old chart's data and selection
            // listener do not carry over.
            li_chartlayout.removeAllViews();
            // This local shadows the field at 33, and the anonymous listener captures this
            // instance. The field itself is never assigned by these methods.
            final CombinedChart power_usage_mpchart = new CombinedChart(
                    getActivity());
            power_usage_mpchart
                    .setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(power_usage_mpchart);
            if (hourlydata.size() > 0) {

                tv_period_detail.setText(" " + hourlydata.get(0).getDateOfReading());
                List<Float> totalvalues = new ArrayList<>();

                for (int i = 0; i < hourlydata.size(); i++) {
                    // Blank units are skipped, so parseFloat never sees "". Any other non-numeric
                    // text throws, and the outer catch swallows it.
                    if (!hourlydata.get(i).getUnit().equalsIgnoreCase("")) {
                        totalvalues.add(Float.parseFloat(hourlydata.get(i).getUnit()));
                    }
                }
                // The largest value sets the top of both Y axes.
                float maxvalue = Collections.max(totalvalues);
                List<Float> floatArray = new ArrayList<Float>();
                for (int i = 0; i < hourlydata.size(); i++) {
                    Float f = totalvalues.get(i);

                    // A null value becomes NaN instead of being boxed into the chart data.
                    floatArray.add(f != null ? f : Float.NaN);

                }

                power_usage_mpchart.setDrawValueAboveBar(true);
                power_usage_mpchart.setDescription("");
                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDrawGridBackground(false);
                // The last bar starts with the shadow. This matches the initial CompareValue call
                // on the last entry below.
                power_usage_mpchart.setDrawBarShadow(true, hourlydata.size() - 1);
                power_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

                Legend l = power_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = power_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                // Adds 10% headroom above the tallest bar, so labels drawn above bars stay inside
                // the chart. For example, a max of 50 gives an axis top of 55.
                rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                rightAxis.setAxisMinValue(-20);
                rightAxis.setEnabled(false);

                YAxis leftAxis = power_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                // The visible axis always starts at zero, even though the hidden right axis uses
                // -20.
                leftAxis.setAxisMinValue(0);

                XAxis xAxis = power_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                ArrayList<String> xVals = new ArrayList<String>();
                for (int i = 0; i < hourlydata.size(); i++) {
                    // Labels are added in the same index order as the values, so bar i lines up
                    // with label i.
                    xVals.add(i, "" + hourlydata.get(i).getHourly());
                }
                CombinedData data = new CombinedData(xVals);
                if (currentstate1 == 1) {
                    data.setData(generateBarData(floatArray, hourlylowrangekwh, hourlyhighrangekwh, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode));
                }
                else if (currentstate1 == 2) {
                    data.setData(generateBarData(floatArray, hourlylowrangedollar, hourlyhighrangedollar, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
                }
                data.setValueTextSize(10f);
                power_usage_mpchart.setData(data);
                power_usage_mpchart.invalidate();

                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDoubleTapToZoomEnabled(false);
                power_usage_mpchart.animateY(2500);
                // Only as many bars as the integer resource allows are visible at once. Any
                // further bars are reached by scrolling.
                power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e,
                                                int dataSetIndex, Highlight h) {
                        // Tapping a bar moves the shadow to that bar and recomputes the comparison
                        // for its entry. The redraw happens before the comparison, so a failure in
                        // CompareValue still leaves the shadow moved.
                        power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                        power_usage_mpchart.invalidate();
                        try {
                            CompareValue(hourlydata.get(e.getXIndex()).getUnit());
                        } catch (Exception e1) {
                            // A bad index or parse failure here is only printed. The listener
                            // keeps working for later taps.
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });


                // The initial comparison uses the most recent entry, so the screen opens showing
                // the latest reading.
                CompareValue(hourlydata.get(hourlydata.size()-1).getUnit());
                showrangelegend();

                // All values are zero. The chart is still drawn, but the today value is cleared
                // and the generic no-data message is shown.
                if (maxvalue == 0) {
                    tv_todayusgaevalue.setText("");
                    globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, AlertMessages.OK, "");
                }
            } else {
                // The empty list uses a different message key than the all-zero case.
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("Ml_Usage_Alert_NoData", languageCode), 1, AlertMessages.OK, "");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the per-minute chart, using the same steps as the hourly view. X labels come from
     * getHourly() and the period from getUsageDate().
     */
    void powerusage_minute(final ArrayList<UsageMinutesdataset> minutedata) {
        try {
            // Cleared first, so an empty list leaves no stale period text.
            tv_period_detail.setText("");

            if (minutedata.size() > 0) {
                if (currentstate1 == 1) {
                    tv_hourly_average_detail.setText(minutedata.get(0).getAverage() + " KWh");
                    tv_highest_today_detail.setText(minutedata.get(0).getHighest() + " KWh");
                }
                if (currentstate1 == 2) {
                    tv_hourly_average_detail.setText("$" + minutedata.get(0).getAverage());
                    tv_highest_today_detail.setText("$" + minutedata.get(0).getHighest());
                }
            }

            li_chartlayout.removeAllViews();
            final CombinedChart power_usage_mpchart = new CombinedChart(
                    getActivity());
            power_usage_mpchart
                    .setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(power_usage_mpchart);
            if (minutedata.size() > 0) {

                tv_period_detail.setText(" " + minutedata.get(0).getUsageDate());
                List<Float> totalvalues = new ArrayList<>();

                for (int i = 0; i < minutedata.size(); i++) {
                    // Blank units are skipped before parsing. Non-numeric text ends the method
                    // through the outer catch.
                    if (!minutedata.get(i).getUnit().equalsIgnoreCase("")) {
                        totalvalues.add(Float.parseFloat(minutedata.get(i).getUnit()));
                    }
                }
                float maxvalue = Collections.max(totalvalues);
                List<Float> floatArray = new ArrayList<Float>();
                for (int i = 0; i < minutedata.size(); i++) {
                    Float f = totalvalues.get(i);

                    floatArray.add(f != null ? f : Float.NaN);

                }

                power_usage_mpchart.setDrawValueAboveBar(true);
                power_usage_mpchart.setDescription("");
                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDrawGridBackground(false);
                power_usage_mpchart.setDrawBarShadow(true, minutedata.size() - 1);
                power_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

                Legend l = power_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = power_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                rightAxis.setAxisMinValue(-20);
                rightAxis.setEnabled(false);

                YAxis leftAxis = power_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                leftAxis.setAxisMinValue(0);

                XAxis xAxis = power_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                ArrayList<String> xVals = new ArrayList<String>();
                for (int i = 0; i < minutedata.size(); i++) {
                    xVals.add(i, "" + minutedata.get(i).getHourly());
                }
                CombinedData data = new CombinedData(xVals);
                if (currentstate1 == 1) {
                    // The minute view uses the hourly range fields in both units.
                    data.setData(generateBarData(floatArray, hourlylowrangekwh, hourlyhighrangekwh, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode));
                }
                else if (currentstate1 == 2) {
                    data.setData(generateBarData(floatArray, hourlylowrangedollar, hourlyhighrangedollar, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
                }
                data.setValueTextSize(10f);
                power_usage_mpchart.setData(data);
                power_usage_mpchart.invalidate();

                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDoubleTapToZoomEnabled(false);
                power_usage_mpchart.animateY(2500);
                power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e,
                                                int dataSetIndex, Highlight h) {
                        power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                        power_usage_mpchart.invalidate();

                        try {
                            // The tapped index refers to the minute list captured by this
                            // listener, not to whichever list was drawn later.
                            CompareValue(minutedata.get(e.getXIndex()).getUnit());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });

                // Starts on the last minute entry, matching the shadow set on the last bar.
                CompareValue(minutedata.get(minutedata.size() - 1).getUnit());
                showrangelegend();

                if (maxvalue == 0) {
                    tv_todayusgaevalue.setText("");
                    globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, AlertMessages.OK, "");
                }
            } else {
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("Ml_Usage_Alert_NoData", languageCode), 1, AlertMessages.OK, "");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the daily chart. Values come from getTotalValue() instead of getUnit(), and the
     * period spans the first to the last reading date.
     */
    void powerusage_daily(final ArrayList<UsageDailydataset> dailydata) {
        try {
            tv_period_detail.setText("");

            if (dailydata.size() > 0) {
                if (currentstate1 == 1) {
                    tv_hourly_average_detail.setText(dailydata.get(0).getAverage() + " KWh");
                    tv_highest_today_detail.setText(dailydata.get(0).getHighest() + " KWh");
                }
                if (currentstate1 == 2) {
                    tv_hourly_average_detail.setText("$" + dailydata.get(0).getAverage());
                    tv_highest_today_detail.setText("$" + dailydata.get(0).getHighest());
                }
            }
            li_chartlayout.removeAllViews();
            final CombinedChart power_usage_mpchart = new CombinedChart(
                    getActivity());
            power_usage_mpchart
                    .setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(power_usage_mpchart);
            if (dailydata.size() > 0) {
                // The label reads "first <To label> last", for example " 03/01 To 03/31", with the
                // list order taken as chronological.
                tv_period_detail.setText(" " + dailydata.get(0).getDateOfReading() + " " +
                        DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) +
                        " " + dailydata.get(dailydata.size() - 1).getDateOfReading());
                List<Float> totalvalues = new ArrayList<>();

                for (int i = 0; i < dailydata.size(); i++) {
                    // Blank totals are skipped so parseFloat never sees "".
                    if (!dailydata.get(i).getTotalValue().equalsIgnoreCase("")) {
                        totalvalues.add(Float.parseFloat(dailydata.get(i).getTotalValue()));
                    }
                }
                float maxvalue = Collections.max(totalvalues);
                List<Float> floatArray = new ArrayList<Float>();
                for (int i = 0; i < dailydata.size(); i++) {
                    Float f = (totalvalues.get(i));

                    floatArray.add(f != null ? f : Float.NaN);

                }

                power_usage_mpchart.setDrawValueAboveBar(true);
                power_usage_mpchart.setDescription("");
                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDrawGridBackground(false);
                // Shadow starts on the last day, in step with the CompareValue call at 410.
                power_usage_mpchart.setDrawBarShadow(true, dailydata.size() - 1);
                power_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

                Legend l = power_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = power_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                rightAxis.setAxisMinValue(-20);
                rightAxis.setEnabled(false);

                YAxis leftAxis = power_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                leftAxis.setAxisMinValue(0);

                XAxis xAxis = power_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                ArrayList<String> xVals = new ArrayList<String>();
                for (int i = 0; i < dailydata.size(); i++) {
                    String dayofmonth = dailydata.get(i).getDateOfReading();
                    if (!dayofmonth.equalsIgnoreCase("")) {
                        // Keeps the first five characters as the axis label, e.g. "03/15/2016"
                        // becomes "03/15". A non-blank date shorter than five characters throws
                        // here, and the outer catch ends the method.
                        dayofmonth = dayofmonth.substring(0, 5);
                    }
                    xVals.add(i, "" + dayofmonth);
                }
                CombinedData data = new CombinedData(xVals);
                if (currentstate1 == 1) {
                    data.setData(generateBarData(floatArray, dailylowrangekwh, dailyhighrangekwh, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode));
                }
                else if (currentstate1 == 2) {
                    // Only the daily dollar case passes the dollar label text as the last
                    // argument. Every other call passes "".
                    data.setData(generateBarData(floatArray, dailylowrangedollar, dailyhighrangedollar, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode)));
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
                    public void onValueSelected(Entry e,
                                                int dataSetIndex, Highlight h) {
                        power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                        power_usage_mpchart.invalidate();
                        try {
                            // The comparison uses the tapped day's total, the same field the bars
                            // were drawn from.
                            CompareValue(dailydata.get(e.getXIndex()).getTotalValue());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });

                // Opens on the last day's total.
                CompareValue(dailydata.get(dailydata.size()-1).getTotalValue());
                showrangelegend();

                // All daily totals are zero. The chart stays, but the no-data alert is shown.
                if (maxvalue == 0) {
                    tv_todayusgaevalue.setText("");
                    globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, AlertMessages.OK, "");
                }
            } else {
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("Ml_Usage_Alert_NoData", languageCode), 1, AlertMessages.OK, "");
            }
        } catch (Exception e) {
        }
    }

}
