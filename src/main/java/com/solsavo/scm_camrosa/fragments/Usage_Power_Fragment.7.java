package com.solsavo.scm_camrosa.fragments;

import android.app.Fragment;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisName;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.NetUsageSeasonaldataset;
import com.solsavo.scm_camrosa.dataset.UsageSeasonaldataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.VerticalTextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Usage_Power_Fragment extends Fragment {

    TextView tv_highest_today_detail, tv_hourly_average_detail;
    Button tv_todayusgaevalue;
    TextView tv_period_detail;
    VerticalTextView tv_yaxistitle;
    private CombinedChart power_usage_mpchart;

    GlobalAccess globalvariables;

    int currentstate1 = 1;
    int currentstate2 = 1;

    LinearLayout li_chartlayout;
    DBHelper DBNew = null;
    String languageCode;
    
    double seasonallowrangedollar = 0, seasonalhighrangedollar = 0;
    double seasonallowrangekwh = 0, seasonalhighrangekwh = 0;

    /**
     * Draws seasonal usage as one bar per row, labelled by month. The first row fills the average
     * and highest labels. Any exception, including a failed parse, is swallowed by the outer catch
     * and leaves whatever was drawn so far.
     */
    void powerusage_seasonalmonthly(ArrayList<UsageSeasonaldataset> seasonaldata) {
        currentstate2 = 32;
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
            // Cleared before the size check, so an empty list still removes the old chart before
            // the no-data alert is shown.
            li_chartlayout.removeAllViews();
            // This local shadows the field of the same name, so the listener below acts on this
            // new chart and the field is never updated. Each call throws away the previous chart
            // and its listener.
            CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
            power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(power_usage_mpchart);

            if (seasonaldata.size() > 0) {
                // The period runs from the first row to the last, so the order of the list decides
                // which end is shown as the start.
                tv_period_detail.setText(" " + getseasonname(seasonaldata.get(0).getMonthUsageDate()
                        .toString()) + " " + seasonaldata.get(0).getGenerationDate() + " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) + " "
                        + getseasonname(seasonaldata.get(seasonaldata.size() - 1).getMonthUsageDate()
                        .toString()) + " " + seasonaldata.get(seasonaldata.size() - 1).getGenerationDate());
                List<Float> totalvalues = new ArrayList<Float>();
                for (int i = 0; i < seasonaldata.size(); i++) {
                    // Rows with an empty total are left out of the parsed values. A non-numeric
                    // total makes parseFloat throw, which ends the method in the outer catch.
                    if (!(seasonaldata.get(i).getTotalValue().equalsIgnoreCase(""))) {
                        totalvalues.add(Float.parseFloat((seasonaldata.get(i).getTotalValue())));
                    }
                }
                // If every total is empty, the list is empty and Collections.max throws, so no
                // bars are drawn.
                float maxvalue = Collections.max(totalvalues);
                List<Float> floatArray = new ArrayList<Float>();
                for (int i = 0; i < seasonaldata.size(); i++) {
                    Float f = totalvalues.get(i);
                    floatArray.add(f != null ? f : Float.NaN);
                }

                power_usage_mpchart.setDrawValueAboveBar(true);
                power_usage_mpchart.setDescription("");
                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDrawGridBackground(false);
                // The shadow starts on the last bar, matching the default comparison shown below.
                power_usage_mpchart.setDrawBarShadow(true, seasonaldata.size() - 1);
                power_usage_mpchart.canScrollHorizontally(4);
                power_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

                Legend l = power_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = power_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                // Leaves 10% headroom above the tallest bar, e.g. a peak of 200 puts the top at
                // 220, so the value text drawn above it fits.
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
                for (int i = 0; i < seasonaldata.size(); i++) {
                    String monthname = getseasonname(seasonaldata.get(i).getMonthUsageDate().toString());
                    xVals.add(i, monthname);
                }
                CombinedData data = new CombinedData(xVals);
                // 1 selects kWh and 2 selects dollars, each with its own low and high range. Any
                // other value adds no bar data, so only the x labels are set.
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
                // Only this many bars are visible at once. enableScroll lets the user reach the
                // rest.
                power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));

                power_usage_mpchart.animateY(2500);
                power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                    @Override
                    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                        // Moves the shadow to the tapped bar, so it marks the current selection.
                        power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                        power_usage_mpchart.invalidate();
                        try {
                            // The tapped x index is used directly as a row index. A failure here
                            // is only printed, so the chart stays usable.
                            CompareValue(seasonaldata.get(e.getXIndex()).getTotalValue());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected() {
                    }
                });
                // Before any tap, the comparison shows the most recent row.
                CompareValue(seasonaldata.get(seasonaldata.size() - 1).getTotalValue());
                showrangelegend();
                // Zero totals still draw an empty chart, but the usage label is cleared and the
                // user is told there is no data.
                if (maxvalue == 0) {
                    tv_todayusgaevalue.setText("");
                    globalvariables.showAlert(getActivity(), globalvariables.SORRY,
                            DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, AlertMessages.OK, "");
                }
            } else {
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY,
                        DBNew.getLabelText("Ml_Usage_Alert_NoData", languageCode), 1, AlertMessages.OK, "");
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Maps "1" through "12" to short month names. Any other text, such as "01" or "13", gives an
     * empty label.
     */
    private String getseasonname(String seasonname) {
        String monthname = "";
        if (seasonname.equalsIgnoreCase("1")) {
            monthname = "Jan";
        } else if (seasonname.equalsIgnoreCase("2")) {
            monthname = "Feb";
        } else if (seasonname.equalsIgnoreCase("3")) {
            monthname = "Mar";
        } else if (seasonname.equalsIgnoreCase("4")) {
            monthname = "Apr";
        } else if (seasonname.equalsIgnoreCase("5")) {
            monthname = "May";
        } else if (seasonname.equalsIgnoreCase("6")) {
            monthname = "Jun";
        } else if (seasonname.equalsIgnoreCase("7")) {
            monthname = "Jul";
        } else if (seasonname.equalsIgnoreCase("8")) {
            monthname = "Aug";
        } else if (seasonname.equalsIgnoreCase("9")) {
            monthname = "Sep";
        } else if (seasonname.equalsIgnoreCase("10")) {
            monthname = "Oct";
        } else if (seasonname.equalsIgnoreCase("11")) {
            monthname = "Nov";
        } else if (seasonname.equalsIgnoreCase("12")) {
            monthname = "Dec";
        }

        return monthname;
    }


    /**
     * Draws net usage with usage bars above zero and generation bars below it. Labels come from
     * each row's season name and date, not from a month number.
     */
    void netpowerusage_seasonal(ArrayList<NetUsageSeasonaldataset> seasonaldata) {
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
            BarChart power_usage_mpchart = new BarChart(getActivity());
            power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(power_usage_mpchart);

            if (seasonaldata.size() > 0) {
                tv_period_detail.setText(" " + seasonaldata.get(0).getSeasonName() + " "
                        + seasonaldata.get(0).getGenerationDate() + " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) + " "
                        + seasonaldata.get(seasonaldata.size() - 1).getSeasonName()
                        + " " + seasonaldata.get(seasonaldata.size() - 1).getGenerationDate());
                List<Float> totalusagevalues = new ArrayList<Float>();
                List<Float> totalgenerationvalues = new ArrayList<Float>();
                for (int i = 0; i < seasonaldata.size(); i++) {
                    if (!(seasonaldata.get(i).getUsageValue().equalsIgnoreCase(""))) {
                        totalusagevalues.add(Float.parseFloat((seasonaldata.get(i).getUsageValue())));
                    }
                    if (!(seasonaldata.get(i).getGenerationValue().equalsIgnoreCase(""))) {
                        totalgenerationvalues.add(Float.parseFloat((seasonaldata.get(i).getGenerationValue())));
                    }
                }
                float maxvalue = Collections.max(totalusagevalues);
                // Holds the largest generation value, whatever the name says.
                float minvalue = Collections.max(totalgenerationvalues);

                List<Float> floatusageArray = new ArrayList<Float>();
                List<Float> floatgenerationArray = new ArrayList<Float>();
                for (int i = 0; i < seasonaldata.size(); i++) {
                    Float f = totalusagevalues.get(i);
                    floatusageArray.add(f != null ? f : Float.NaN);
                }
                // generation is drawn below the axis as negative values
                for (int i = 0; i < seasonaldata.size(); i++) {
                    Float f = totalgenerationvalues.get(i);
                    floatgenerationArray.add(f != null ? -f : Float.NaN);
                }
                Math.max(minvalue, maxvalue);

                // The most negative generation bar, e.g. a largest generation of 50 gives -50.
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
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                // Extends the axis 30% below the lowest generation bar, e.g. -50 gives a bottom of
                // -65. Without setStartAtZero(false), the negative bars would be cut off at zero.
                leftAxis.setAxisMinValue((float) (generationminvalue * 1.3));
                leftAxis.setStartAtZero(false);

                XAxis xAxis = power_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setAxisLineColor(Color.BLACK);
                // Size 0 hides the x labels, but xVals is still passed so each bar keeps its
                // category.
                xAxis.setTextSize(0f);

                ArrayList<String> xVals = new ArrayList<String>();
                for (int i = 0; i < seasonaldata.size(); i++) {
                    xVals.add(i, seasonaldata.get(i).getSeasonName() + " " + seasonaldata.get(i).getGenerationDate());
                }
                BarData data = null;
                String ylabel = "";
                // Any value other than 1 or 2 leaves data null. The next line then throws, and the
                // outer catch only prints the error.
                if (currentstate1 == 1) {
                    data = generationBarDatanetusage(floatusageArray, floatgenerationArray, seasonallowrangekwh, seasonalhighrangekwh, xVals, ylabel);
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode));
                } else if (currentstate1 == 2) {
                    data = generationBarDatanetusage(floatusageArray, floatgenerationArray, seasonallowrangedollar, seasonalhighrangedollar, xVals, ylabel);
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
                            // Taps compare the usage value only, not generation.
                            CompareValue(seasonaldata.get(e.getXIndex()).getUsageValue());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });
                CompareValue(seasonaldata.get(seasonaldata.size() - 1).getUsageValue());
                showrangelegendwithgeneration();
                if (maxvalue == 0) {
                    tv_todayusgaevalue.setText("");
                    globalvariables.showAlert(getActivity(), globalvariables.SORRY,
                            DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, AlertMessages.OK, "");
                }
            } else {
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY,
                        DBNew.getLabelText("Ml_Usage_Alert_NoData", languageCode), 1, AlertMessages.OK, "");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
