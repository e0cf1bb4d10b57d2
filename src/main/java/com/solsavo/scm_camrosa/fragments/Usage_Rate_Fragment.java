/*
 * Draws the rate tiers as a bar chart with a text list of the same tiers below it. onCreateView
 * reads the low and high dollar bounds and the unit label from the fragment arguments, then calls
 * ratechart with the static tier list held by UsageRate_Screen. Each tier's rate picks one colour,
 * and that colour is used for both its bar and its text line, so the chart and the list always
 * match.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.activity.UsageRate_Screen;
import com.solsavo.scm_camrosa.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm_camrosa.utilities.VerticalTextView;

import java.util.ArrayList;

/**
 * Rate tiers of the module chosen on UsageRate_Screen: one bar per tier, coloured low, average or
 * high by the hourly dollar range the host passes, and one line per tier with its range and rate.
 */
public class Usage_Rate_Fragment extends Fragment {

    LinearLayout li_chartlayout, li_ratetiers;
    VerticalTextView tv_yaxistitle;
    /**
     * These bounds are inclusive upper limits. If an argument is missing, getDouble leaves it at
     * 0, and every positive rate then falls into the high colour.
     */
    double hourlylowrangedollar = 0, hourlyhighrangedollar = 0;
    String ylabel = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_usage_rate, container, false);
        li_chartlayout = (LinearLayout) view.findViewById(R.id.li_chartlayout);
        li_ratetiers = (LinearLayout) view.findViewById(R.id.li_ratetiers);
        tv_yaxistitle = (VerticalTextView) view.findViewById(R.id.tv_yaxistitle);

        Bundle bundle = getArguments();
        hourlylowrangedollar = bundle.getDouble("hourlylowrangedollar");
        hourlyhighrangedollar = bundle.getDouble("hourlyhighrangedollar");
        ylabel = bundle.getString("ylabel");
        // For example, a ylabel of "kWh" gives the axis title "$/kWh".
        tv_yaxistitle.setText("$/" + ylabel);

        ratechart(UsageRate_Screen.RatepopupElectricdataList);
        return view;
    }

    void ratechart(ArrayList<Billing_ratepopup_detail_dataset> ratedata) {
        try {
            // Both containers are cleared first, so a second call replaces the chart and the list
            // instead of adding more.
            li_chartlayout.removeAllViews();
            li_ratetiers.removeAllViews();
            final CombinedChart rate_mpchart = new CombinedChart(getActivity());
            rate_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(rate_mpchart);

            ArrayList<String> xVals = new ArrayList<String>();
            ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
            // Colour slot i, xVals[i] and the entry with x index i all describe the same tier, so
            // setColors below gives bar i the colour of tier i.
            int[] barColorArray = new int[ratedata.size()];
            for (int i = 0; i < ratedata.size(); i++) {
                // A rate that is not a number throws here. The catch then stops the build, which
                // leaves the chart with no data and only the tier lines added before that tier.
                float rate = Float.parseFloat(ratedata.get(i).getRate());
                xVals.add(ratedata.get(i).getTierName());
                yVals1.add(new BarEntry(rate, i));
                // With low 0.10 and high 0.20, a rate of 0.10 is low, 0.15 is average and 0.25 is
                // high.
                if (rate <= hourlylowrangedollar) {
                    barColorArray[i] = getResources().getColor(R.color.low_usage);
                } else if (rate <= hourlyhighrangedollar) {
                    barColorArray[i] = getResources().getColor(R.color.avg_usage);
                } else {
                    barColorArray[i] = getResources().getColor(R.color.high_usage);
                }

                TextView tv_tier = new TextView(getActivity());
                tv_tier.setText(ratedata.get(i).getTierName() + "  " + ratedata.get(i).getTierFrom()
                        + " - " + ratedata.get(i).getTierTo() + " " + ylabel + "  $" + ratedata.get(i).getRate());
                // The tier line uses the same colour as its bar.
                tv_tier.setTextColor(barColorArray[i]);
                li_ratetiers.addView(tv_tier);
            }

            BarDataSet set = new BarDataSet(yVals1, "");
            set.setColors(barColorArray);
            set.setBarSpacePercent(60f);
            set.setValueTextColor(Color.rgb(0, 0, 0));
            set.setValueTextSize(10f);
            BarData bardata = new BarData();
            bardata.addDataSet(set);
            CombinedData data = new CombinedData(xVals);
            data.setData(bardata);

            rate_mpchart.setDescription("");
            rate_mpchart.setDrawGridBackground(false);
            rate_mpchart.setPinchZoom(false);
            rate_mpchart.setDoubleTapToZoomEnabled(false);
            rate_mpchart.getLegend().setEnabled(false);
            rate_mpchart.getAxisRight().setEnabled(false);
            // Bars start from zero, so their heights are in proportion to the rates.
            rate_mpchart.getAxisLeft().setStartAtZero(true);
            XAxis xAxis = rate_mpchart.getXAxis();
            xAxis.setDrawGridLines(false);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            rate_mpchart.setData(data);
            rate_mpchart.invalidate();
            // The animation is started after setData so it runs on the new entries.
            rate_mpchart.animateY(2500);
        } catch (Exception e) {
            // Any failure is only logged, and the fragment shows whatever was built before it.
            e.printStackTrace();
        }
    }
}
