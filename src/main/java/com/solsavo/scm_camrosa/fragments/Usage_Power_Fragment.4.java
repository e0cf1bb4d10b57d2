package com.solsavo.scm_camrosa.fragments;
import android.app.Fragment;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.solsavo.scm_camrosa.dataset.UsageHourlydataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.VerticalTextView;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Usage screen that charts hourly power use as bars with a temperature line. Colours the selected
 * reading as low, average or high against the range fields below.
 */
public class Usage_Power_Fragment extends Fragment {

    private CombinedChart power_usage_mpchart;
    VerticalTextView tv_yaxistitle;
    LinearLayout li_chartlayout;
    LinearLayout ll_chart_extras;


    GlobalAccess globalvariables;

    TextView tv_todayusgaetitle, tv_usage_details;
    Button tv_todayusgaevalue;
    TextView tv_period_detail;
    CardView cv_usage;

    TextView tv_hourly_average_detail, tv_highest_today_detail;
    CardView cv_usagedetails, cv_usagestats;


    /**
     * currentstate1 picks the unit: 1 is kWh and 2 is dollars. currentstate2 picks the period: 1
     * hourly, 2 daily, 3 monthly, and both 32 and 4 seasonal. 0 also uses the hourly ranges.
     */
    int currentstate1 = 1, currentstate2 = 1;
    String viewtype = "";


    /**
     * Band thresholds per period and unit. While a pair stays at 0/0, any positive value is
     * coloured high and 0 or less is coloured low.
     */
    double hourlylowrangekwh = 0, dailylowrangekwh = 0, monthlylowrangekwh = 0;
    double hourlyhighrangekwh = 0, dailyhighrangekwh = 0, monthlyhighrangekwh = 0;
    double seasonallowrangedollar = 0, seasonalhighrangedollar = 0;
    double seasonallowrangekwh = 0, seasonalhighrangekwh = 0;

    double hourlylowrangedollar = 0, dailylowrangedollar = 0, monthlylowrangedollar = 0;
    double hourlyhighrangedollar = 0, dailyhighrangedollar = 0, monthlyhighrangedollar = 0;
    DBHelper DBNew = null;

    String languageCode;
    SwitchButton sw_weather_overlay;
    RelativeLayout rel_summarylayout;

    /**
     * Sets the title, then formats value with two decimals and colours its button. Bands are:
     * value <= low is low, low < value <= high is average, value > high is high. With low 1.0 and
     * high 2.5, a value of 2.5 is average and 2.51 is high. An empty value changes only the title.
     * A non-numeric value throws NumberFormatException. A state pair with no branch, or a NaN
     * value, leaves the button text and colour as they were.
     */
    public void CompareValue(String value) {

        tv_todayusgaetitle.setText(DBNew.getLabelText("ML_PU_div_CU", languageCode));

        if (!(value.equalsIgnoreCase(""))) {
            DecimalFormat noFormat = new DecimalFormat("#0.00");
            Double ftvalue = Double.parseDouble(value);
            // 3.456 becomes "3.46", and 2 becomes "2.00".
            String finalvalue = noFormat.format(ftvalue);

            // The background is reset to the rounded shape before it is cast, so the cast to
            // GradientDrawable holds on every call.
            tv_todayusgaevalue.setBackgroundResource(R.drawable.rounded_usage_shape);
            GradientDrawable bgShape_todayusage = (GradientDrawable) tv_todayusgaevalue.getBackground();


            // When currentstate2 is 0 the hourly ranges apply, the same as when it is 1.
            if (currentstate1 == 1 && currentstate2 == 0) {
                if (ftvalue <= hourlylowrangekwh) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
                    tv_todayusgaevalue.setText(finalvalue + " kWh");
                } else if (ftvalue > hourlylowrangekwh && ftvalue <= hourlyhighrangekwh) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
                    tv_todayusgaevalue.setText(finalvalue + " kWh");
                } else if (ftvalue > hourlyhighrangekwh) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
                    tv_todayusgaevalue.setText(finalvalue + " kWh");
                }
            }
            if (currentstate1 == 2 && currentstate2 == 0) {
                if (ftvalue <= hourlylowrangedollar) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
                    tv_todayusgaevalue.setText("$" + finalvalue);
                } else if (ftvalue > hourlylowrangedollar && ftvalue <= hourlyhighrangedollar) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
                    tv_todayusgaevalue.setText("$" + finalvalue);
                } else if (ftvalue > hourlyhighrangedollar) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
                    tv_todayusgaevalue.setText("$" + finalvalue);
                }
            }


            if ((currentstate1 == 1) && (currentstate2 == 1)) {// HOURLY with KWH

                if (ftvalue <= hourlylowrangekwh) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
                    tv_todayusgaevalue.setText(finalvalue + " kWh");
                } else if (ftvalue > hourlylowrangekwh && ftvalue <= hourlyhighrangekwh) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
                    tv_todayusgaevalue.setText(finalvalue + " kWh");
                } else if (ftvalue > hourlyhighrangekwh) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
                    tv_todayusgaevalue.setText(finalvalue + " kWh");
                }

            } else if ((currentstate1 == 2) && (currentstate2 == 1)) // HOURLY with Dollar
            {
                if (ftvalue <= hourlylowrangedollar) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
                    tv_todayusgaevalue.setText("$" + finalvalue);
                } else if (ftvalue > hourlylowrangedollar && ftvalue <= hourlyhighrangedollar) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
                    tv_todayusgaevalue.setText("$" + finalvalue);
                } else if (ftvalue > hourlyhighrangedollar) {


                    bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
                    tv_todayusgaevalue.setText("$" + finalvalue);
                }

            } else if ((currentstate1 == 1) && (currentstate2 == 2)) // DAILY with KWH
            {
                if (ftvalue <= dailylowrangekwh) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
                    tv_todayusgaevalue.setText(finalvalue + " kWh");

                } else if (ftvalue > dailylowrangekwh && ftvalue <= dailyhighrangekwh) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
                    tv_todayusgaevalue.setText(finalvalue + " kWh");
                } else if (ftvalue > dailyhighrangekwh) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
                    tv_todayusgaevalue.setText(finalvalue + " kWh");
                }

            } else if ((currentstate1 == 2) && (currentstate2 == 2)) // DAILY WITH DOLLAR
            {
                if (ftvalue <= dailylowrangedollar) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
                    tv_todayusgaevalue.setText("$" + finalvalue);

                } else if (ftvalue > dailylowrangedollar && ftvalue <= dailyhighrangedollar) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
                    tv_todayusgaevalue.setText("$" + finalvalue);
                } else if (ftvalue > dailyhighrangedollar) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
                    tv_todayusgaevalue.setText("$" + finalvalue);
                }
            } else if ((currentstate1 == 1) && (currentstate2 == 3))// MONTHLY WITH KWH
            {
                if (ftvalue <= monthlylowrangekwh) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
                    tv_todayusgaevalue.setText(finalvalue + " kWh");

                } else if (ftvalue > monthlylowrangekwh && ftvalue <= monthlyhighrangekwh) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
                    tv_todayusgaevalue.setText(finalvalue + " kWh");
                } else if (ftvalue > monthlyhighrangekwh) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
                    tv_todayusgaevalue.setText(finalvalue + " kWh");
                }

            } else if ((currentstate1 == 2) && (currentstate2 == 3)) //MONTHLY WITH DOLLAR
            {
                if (ftvalue <= monthlylowrangedollar) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
                    tv_todayusgaevalue.setText("$" + finalvalue);

                } else if (ftvalue > monthlylowrangedollar && ftvalue <= monthlyhighrangedollar) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
                    tv_todayusgaevalue.setText("$" + finalvalue);
                } else if (ftvalue > monthlyhighrangedollar) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
                    tv_todayusgaevalue.setText("$" + finalvalue);
                }
            } else if ((currentstate1 == 2) && (currentstate2 == 32)) // SEASONAL WITH DOLLAR
            {
                if (ftvalue <= seasonallowrangedollar) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
                    tv_todayusgaevalue.setText("$" + finalvalue);

                } else if (ftvalue > seasonallowrangedollar && ftvalue <= seasonalhighrangedollar) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
                    tv_todayusgaevalue.setText("$" + finalvalue);
                } else if (ftvalue > seasonalhighrangedollar) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
                    tv_todayusgaevalue.setText("$" + finalvalue);
                }
            } else if ((currentstate1 == 2) && (currentstate2 == 4)) // SEASONAL WITH DOLLAR
            {
                if (ftvalue <= seasonallowrangedollar) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
                    tv_todayusgaevalue.setText("$" + finalvalue);

                } else if (ftvalue > seasonallowrangedollar && ftvalue <= seasonalhighrangedollar) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
                    tv_todayusgaevalue.setText("$" + finalvalue);
                } else if (ftvalue > seasonalhighrangedollar) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
                    tv_todayusgaevalue.setText("$" + finalvalue);
                }
            } else if ((currentstate1 == 1) && (currentstate2 == 32))// SEASONAL WITH KWH
            {
                if (ftvalue <= seasonallowrangekwh) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
                    tv_todayusgaevalue.setText(finalvalue + " kWh");

                } else if (ftvalue > seasonallowrangekwh && ftvalue <= seasonalhighrangekwh) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
                    tv_todayusgaevalue.setText(finalvalue + " kWh");
                } else if (ftvalue > seasonalhighrangekwh) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
                    tv_todayusgaevalue.setText(finalvalue + " kWh");
                }

            } else if ((currentstate1 == 1) && (currentstate2 == 4))// SEASONAL WITH KWH
            {
                if (ftvalue <= seasonallowrangekwh) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
                    tv_todayusgaevalue.setText(finalvalue + " kWh");

                } else if (ftvalue > seasonallowrangekwh && ftvalue <= seasonalhighrangekwh) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
                    tv_todayusgaevalue.setText(finalvalue + " kWh");
                } else if (ftvalue > seasonalhighrangekwh) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
                    tv_todayusgaevalue.setText(finalvalue + " kWh");
                }
            }
        }
    }

    /**
     * Shifts the date by days in the device time zone, then formats it in America/Los_Angeles.
     * Near midnight the result can differ from the local date. Negative days go back in time. The
     * output has a two-digit month, a two-digit day and a four-digit year, separated by slashes.
     */
    public static String addDaystocurrentdate(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, days);
        Date dateBefore1Days = cal.getTime();
        System.out.println("date in local time :" + dateBefore1Days);

        TimeZone tzInAmerica = TimeZone.getTimeZone("America/Los_Angeles");
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        sdf.setTimeZone(tzInAmerica);
        String currentdateInAmerica = sdf.format(dateBefore1Days);
        System.out.println("date in PST :" + currentdateInAmerica);
        return currentdateInAmerica;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();


            // viewtype is compared with localized label text, so it must hold the label in the
            // current languageCode. Otherwise neither branch runs.
            if (viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_FullView", languageCode))) {

                // Full view only makes the chart taller. The cards and summary stay visible.
                params.height = Constant.getPixels(1, getResources().getDimension(R.dimen.usagechart_landscape_height));

                li_chartlayout.setLayoutParams(params);


            } else if (viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_GraphView", languageCode))) {


                // Graph view lets the chart card fill the screen and hides everything around it.
                LinearLayout.LayoutParams landscapeparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                landscapeparams.setMargins(15,5,15,0);

                cv_usage.setLayoutParams(landscapeparams);


                ll_chart_extras.setVisibility(View.GONE);
                cv_usagedetails.setVisibility(View.GONE);
                cv_usagestats.setVisibility(View.GONE);
                rel_summarylayout.setVisibility(View.GONE);
                tv_usage_details.setVisibility(View.GONE);
            }

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
            params.height = Constant.getPixels(1, getResources().getDimension(R.dimen.usagechart_portrait_height));
            li_chartlayout.setLayoutParams(params);

            ll_chart_extras.setVisibility(View.VISIBLE);
            cv_usagedetails.setVisibility(View.VISIBLE);
            cv_usagestats.setVisibility(View.VISIBLE);
            rel_summarylayout.setVisibility(View.VISIBLE);
            tv_usage_details.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Rebuilds the hourly chart with a temperature overlay from hourlydata. Rows with a blank
     * temperature are edited in place. Any exception is only logged, so views updated before the
     * failure keep their new state.
     */
    void powerusage_weather_hourly(final ArrayList<UsageHourlydataset> hourlydata) {


        try {
            String label = "";
            // Clears the period label first, so a date from an earlier call does not remain when
            // no data comes in.
            tv_period_detail.setText(label);

            if (hourlydata.size() > 0) {
                if (currentstate1 == 1) {

                    // The first row carries the average and highest for the whole period. Other
                    // currentstate1 values leave these labels untouched.
                    tv_hourly_average_detail.setText(hourlydata.get(0).getAverage() + " KWh");
                    tv_highest_today_detail.setText(hourlydata.get(0).getHighest() + " KWh");
                }
                if (currentstate1 == 2) {
                    tv_hourly_average_detail.setText("$" + hourlydata.get(0).getAverage());
                    tv_highest_today_detail.setText("$" + hourlydata.get(0).getHighest());
                }
            }


            // A new chart replaces the old one on every call. This local shadows the
            // power_usage_mpchart field, which is not updated.
            li_chartlayout.removeAllViews();
            final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
            power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(power_usage_mpchart);

            boolean emptyData = false;

            // Missing temperatures get a placeholder value
            for (int i = 0; i < hourlydata.size(); i++) {
                // The placeholder "-21" plus "*F" gives "-21*F", which later parses to -21. That
                // is below the right axis minimum of -20. Because the text is stored back into the
                // rows, a second call finds no blank temperatures.
                if (hourlydata.get(i).getHigh_fahrenheit().equalsIgnoreCase("")) {
                    hourlydata.get(i).setHigh_fahrenheit("-21");
                    hourlydata.get(i).setHigh_fahrenheit(hourlydata.get(i).getHigh_fahrenheit() + "*F");


                }


            }


            // Also reached by an empty list, which takes the no-data branch below.
            if (hourlydata.size() > 0 && !emptyData) {
                tv_period_detail.setText(" " + hourlydata.get(0).getDateOfReading());


                List<Float> totalvalues = new ArrayList<>();


                for (int i = 0; i < hourlydata.size(); i++) {

                    if (!hourlydata.get(i).getUnit().equalsIgnoreCase("")) {
                        totalvalues.add(Float.parseFloat(hourlydata.get(i).getUnit()));
                    }

                }


                // Collections.max throws NoSuchElementException when every unit is blank. The
                // outer catch then logs it.
                float maxvalue = Collections.max(totalvalues);
                List<Float> floatArray = new ArrayList<>();
                List<Float> MaxTempvalues = new ArrayList<>();

                ArrayList<String> MaxTempArray = new ArrayList<>();

                for (int i = 0; i < hourlydata.size(); i++) {
                    // Indexed by row, so bar i lines up with xVals label i.
                    Float f = totalvalues.get(i);
                    floatArray.add((f != null ? f : Float.NaN));


                    // After the placeholder loop every temperature is non-empty, so MaxTempArray
                    // and MaxTempvalues get one entry per row.
                    if (!(hourlydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase(""))) {
                        MaxTempArray.add(hourlydata.get(i).getHigh_fahrenheit().toString());
                        // Strip the two-character unit suffix before parsing
                        MaxTempvalues.add(Float.parseFloat((hourlydata.get(i).getHigh_fahrenheit().substring(0, (hourlydata.get(i).getHigh_fahrenheit().length() - 2)))));

                    }
                }

                float bar_max = Collections.max(totalvalues);
                float temp_line_max = Collections.max(MaxTempvalues);
                power_usage_mpchart.setDrawValueAboveBar(true);
                power_usage_mpchart.setDescription("");
                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDrawGridBackground(false);
                // The last bar starts highlighted. A tap moves the highlight to the tapped bar.
                power_usage_mpchart.setDrawBarShadow(true, hourlydata.size() - 1);
                power_usage_mpchart.canScrollHorizontally(4);
                power_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));


                Legend l = power_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = power_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                // 10% headroom above the hottest reading: a maximum of 80 gives an axis top of 88.
                rightAxis.setAxisMaxValue((float) (temp_line_max * 1.1));
                rightAxis.setAxisMinValue(-20f);


                YAxis leftAxis = power_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                // The bar axis reaches 2.1 times the largest bar: 3.0 kWh gives 6.3. The bars then
                // fill less than half the height.
                leftAxis.setAxisMaxValue((float) (bar_max * 2.1));
                leftAxis.setAxisMinValue(0f);


                XAxis xAxis = power_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                ArrayList<String> xVals = new ArrayList<String>();
                for (int i = 0; i < hourlydata.size(); i++) {
                    xVals.add(i, "" + hourlydata.get(i).getHourly());
                }

                CombinedData data = new CombinedData(xVals);

                if (currentstate1 == 1) // kwh
                {
                    // Bars are coloured by the same hourly range pair that CompareValue uses for
                    // kWh.
                    data.setData(generateBarData(floatArray, hourlylowrangekwh, hourlyhighrangekwh, ""));
                    data.setData(generateLineData(MaxTempvalues));

                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode));

                } else if (currentstate1 == 2) // $
                {
                    // Dollar mode uses the hourly dollar pair for both the bars and CompareValue.
                    data.setData(generateBarData(floatArray, hourlylowrangedollar, hourlyhighrangedollar, ""));
                    data.setData(generateLineData(MaxTempvalues));

                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));

                }
                data.setValueTextSize(10f);

                power_usage_mpchart.setData(data);
                power_usage_mpchart.invalidate();


                // Called after setData, because the visible range depends on the data already
                // being set on the chart.
                power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                power_usage_mpchart.enableScroll();
                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDoubleTapToZoomEnabled(false);


                power_usage_mpchart.animateY(2500);
                power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                        // Moves the shadow to the tapped bar. invalidate is needed to redraw it.
                        power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                        power_usage_mpchart.invalidate();
                        // A failure on a tap is printed and ignored, so the chart stays usable.
                        try {

                            CompareValue(hourlydata.get(e.getXIndex()).getUnit());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });

                // MaxTempArray has one entry per row here, so this shows the last hour's reading
                // as the initial selection.
                CompareValue(hourlydata.get(MaxTempArray.size() - 1).getUnit());

                showrangelegend();

                // Must run after CompareValue. When every unit is 0, the button is left blank
                // instead of showing "0.00".
                if (maxvalue == 0) {
                    tv_todayusgaevalue.setText("");
                }
            } else {
                tv_todayusgaevalue.setText("");

                globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("Ml_Usage_Alert_NoData", languageCode), 1, AlertMessages.OK, "");

                powerusage_hourly(hourlydata);
                sw_weather_overlay.setChecked(false);
            }

        } catch (Exception e) {
            Log.e("Exception in hourly Dollar weather : ", e.toString());
        }


    }


}
