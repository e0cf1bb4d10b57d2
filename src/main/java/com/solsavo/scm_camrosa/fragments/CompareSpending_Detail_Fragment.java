/*
 * Fetches one utility's spending in dollars together with the server's chart type. It splits the
 * reply through CompareSpendingHandler into current, previous-year, zip and utility series, then
 * clicks the first visible comparison tile so a chart draws without user input. Every tile goes
 * through comparechart, which rebuilds the chart and a text legend from scratch and places each
 * month at its slot on a twelve-slot axis. It draws bars unless the chart type is Line.
 * SetHideShow only ever turns tiles on, so the automatic first chart depends on which flags are
 * set. The set budget button returns the tab name to the host.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.Handler.CompareSpendingHandler;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.CompareSpendingDataSet;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Compare spending of one utility (argument "TabSelected": "Power", "Water" or "Gas") over the
 * last twelve months: against the previous year (Compare Me), the zip average (Compare Zip), the
 * utility average (Compare Utility) or all of them (Compare All).
 */
public class CompareSpending_Detail_Fragment extends Fragment {

    /**
     * Monthly thresholds read by the usage fragments' rangecolorvalue.
     */
    public static double monthlylowrangekwh = 0, monthlyhighrangekwh = 0, monthlylowrangedollar = 0, monthlyhighrangedollar = 0;

    /**
     * Public, so the host can click them on a voice command.
     */
    public LinearLayout li_compareme, li_comparezip, li_compareutility, li_compareall;
    LinearLayout li_chartlayout, li_comparelegend;
    Button bt_setbudget;
    GlobalAccess globalvariables;
    DBHelper DBNew = null;
    SharedprefStorage sharedpref;
    String languageCode;
    /**
     * Read from the arguments. Water and Gas pick their own web calls; any other value loads the
     * default one.
     */
    String TabSelected = "";
    /**
     * Written by the background task before the data arrives; comparechart compares it with
     * "Line", ignoring case.
     */
    String charttype = "";
    Compare_Detail_Fragment_Listener mCallback;
    /**
     * The four series are replaced as a group in onPostExecute and only read by comparechart.
     */
    ArrayList<CompareSpendingDataSet> currentdata = new ArrayList<CompareSpendingDataSet>();
    ArrayList<CompareSpendingDataSet> previousdata = new ArrayList<CompareSpendingDataSet>();
    ArrayList<CompareSpendingDataSet> utilitydata = new ArrayList<CompareSpendingDataSet>();
    ArrayList<CompareSpendingDataSet> zipdata = new ArrayList<CompareSpendingDataSet>();

    /**
     * The host activity must implement Compare_Detail_Fragment_Listener, or attaching throws.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (Compare_Detail_Fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement Compare_Detail_Fragment_Listener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comparespending_detail, container, false);
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        // Requires an arguments bundle. The tab name picks the web call and is handed back to the
        // host by set budget.
        TabSelected = getArguments().getString("TabSelected");

        li_compareme = (LinearLayout) view.findViewById(R.id.li_compareme);
        li_comparezip = (LinearLayout) view.findViewById(R.id.li_comparezip);
        li_compareutility = (LinearLayout) view.findViewById(R.id.li_compareutility);
        li_compareall = (LinearLayout) view.findViewById(R.id.li_compareall);
        li_chartlayout = (LinearLayout) view.findViewById(R.id.li_chartlayout);
        li_comparelegend = (LinearLayout) view.findViewById(R.id.li_comparelegend);
        bt_setbudget = (Button) view.findViewById(R.id.bt_setbudget);
        // Runs before the load starts, so the click chain in onPostExecute sees the flag-based
        // visibility.
        SetHideShow();

        li_compareme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes passed to comparechart: 1 previous year, 2 zip, 3 utility, 4 all.
                comparechart(1);
            }
        });
        li_comparezip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comparechart(2);
            }
        });
        li_compareutility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comparechart(3);
            }
        });
        li_compareall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comparechart(4);
            }
        });
        bt_setbudget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onSet_Budget_Selected(TabSelected);
            }
        });

        if (globalvariables.haveNetworkConnection(getActivity())) {
            CompareSpendingTask comparetask = new CompareSpendingTask();
            comparetask.applicationContext = getActivity();
            comparetask.execute();
        } else {
            globalvariables.Networkalertmessage(getActivity());
        }
        globalvariables.findAlltexts((ViewGroup) view);
        return view;
    }

    public interface Compare_Detail_Fragment_Listener {
        public void onSet_Budget_Selected(String tabselected);
    }

    /**
     * Shows the comparison choices whose features are enabled.
     */
    private void SetHideShow() {
        // Only turns tiles on; a tile whose flag is off keeps the visibility its layout gives it.
        if (DBNew.getFeatureShowStatus("Compare.Me")) {
            li_compareme.setVisibility(View.VISIBLE);
        }
        if (DBNew.getFeatureShowStatus("Compare.Zip")) {
            li_comparezip.setVisibility(View.VISIBLE);
        }
        if (DBNew.getFeatureShowStatus("Compare.Utility")) {
            li_compareutility.setVisibility(View.VISIBLE);
        }
        if (DBNew.getFeatureShowStatus("Compare.All")) {
            li_compareall.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws this year's monthly spending against the chosen comparison: 1 previous year, 2 zip
     * average, 3 utility average, 4 all three. Each month is placed by its MOD in the window of the
     * last twelve months that CompareSpendingHandler keeps.
     */
    void comparechart(int comparetype) {
        try {
            // Clears the old chart and legend so each tap replaces them rather than stacking a new
            // chart.
            li_chartlayout.removeAllViews();
            li_comparelegend.removeAllViews();

            ArrayList<ArrayList<CompareSpendingDataSet>> series = new ArrayList<ArrayList<CompareSpendingDataSet>>();
            ArrayList<String> serieslabels = new ArrayList<String>();
            ArrayList<Integer> seriescolors = new ArrayList<Integer>();
            // The current series is always index 0, and the comparisons follow it in the order
            // previous, zip, utility.
            series.add(currentdata);
            serieslabels.add(getString(R.string.compare_current));
            seriescolors.add(getResources().getColor(R.color.compare_current));
            if (comparetype == 1 || comparetype == 4) {
                series.add(previousdata);
                serieslabels.add(getString(R.string.compare_previous));
                seriescolors.add(getResources().getColor(R.color.compare_previous));
            }
            if (comparetype == 2 || comparetype == 4) {
                series.add(zipdata);
                serieslabels.add(getString(R.string.compare_zip));
                seriescolors.add(getResources().getColor(R.color.compare_zip));
            }
            if (comparetype == 3 || comparetype == 4) {
                series.add(utilitydata);
                serieslabels.add(getString(R.string.compare_utility));
                seriescolors.add(getResources().getColor(R.color.compare_utility));
            }

            boolean comparedata = false;
            // Needs at least one non-empty comparison. Compare All with empty previous and zip
            // lists but one utility row still draws.
            for (int s = 1; s < series.size(); s++) {
                if (series.get(s).size() > 0)
                    comparedata = true;
            }
            // Type 4, or any unknown code, gets the all-data message.
            if (currentdata.size() == 0 || !comparedata) {
                String message = AlertMessages.MSG_COMPARE_ALL_DATA_NOT_AVL;
                if (comparetype == 1)
                    message = AlertMessages.MSG_COMPARE_ME_DATA_NOT_AVL;
                else if (comparetype == 2)
                    message = AlertMessages.MSG_COMPARE_ZIP_DATA_NOT_AVL;
                else if (comparetype == 3)
                    message = AlertMessages.MSG_COMPARE_UTILITY_DATA_NOT_AVL;
                globalvariables.showAlert(getActivity(), globalvariables.SORRY, message, 1, AlertMessages.OK, "");
                // Returning here leaves the cleared chart and legend areas empty.
                return;
            }

            // Month numbers of the window, oldest first: from this month a year ago to last month.
            int firstmonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
            // getShortMonths returns 13 entries with an empty last one; the % 12 keeps the index
            // within 0 to 11.
            String[] monthnames = new DateFormatSymbols().getShortMonths();
            ArrayList<String> xVals = new ArrayList<String>();
            for (int p = 0; p < 12; p++) {
                xVals.add(monthnames[(firstmonth - 1 + p) % 12]);
            }

            final CombinedChart compare_mpchart = new CombinedChart(getActivity());
            compare_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(compare_mpchart);

            CombinedData data = new CombinedData(xVals);
            BarData bardata = new BarData();
            LineData linedata = new LineData();
            for (int s = 0; s < series.size(); s++) {
                ArrayList<BarEntry> barentries = new ArrayList<BarEntry>();
                ArrayList<Entry> lineentries = new ArrayList<Entry>();
                for (int i = 0; i < series.get(s).size(); i++) {
                    String consumed = series.get(s).get(i).getConsumed();
                    if (consumed != null && !consumed.equalsIgnoreCase("")) {
                        // A non-numeric MOD or consumed value throws, and the catch below abandons
                        // the drawing after the empty chart view was already added.
                        int month = Integer.parseInt(series.get(s).get(i).getMOD());
                        // With firstmonth 3, MOD 3 maps to slot 0 and MOD 2 to (2 - 3 + 12) % 12 =
                        // 11. Two rows with the same MOD land on the same slot.
                        int xindex = (month - firstmonth + 12) % 12;
                        barentries.add(new BarEntry(Float.parseFloat(consumed), xindex));
                        lineentries.add(new Entry(Float.parseFloat(consumed), xindex));
                    }
                }
                // Both entry lists are built for every series; only the one matching the chart
                // type is used.
                if (charttype.equalsIgnoreCase("Line")) {
                    LineDataSet set = new LineDataSet(lineentries, serieslabels.get(s));
                    set.setColor(seriescolors.get(s));
                    set.setCircleColor(seriescolors.get(s));
                    set.setLineWidth(2f);
                    linedata.addDataSet(set);
                } else {
                    BarDataSet set = new BarDataSet(barentries, serieslabels.get(s));
                    // A single-colour array gives every bar of this series the same colour.
                    set.setColors(new int[]{seriescolors.get(s)});
                    bardata.addDataSet(set);
                }

                // The legend is built from plain TextViews because the chart's own legend is
                // disabled below.
                TextView tv_legend = new TextView(getActivity());
                tv_legend.setText(serieslabels.get(s));
                tv_legend.setTextColor(seriescolors.get(s));
                li_comparelegend.addView(tv_legend);
            }
            if (charttype.equalsIgnoreCase("Line")) {
                data.setData(linedata);
            } else {
                bardata.setGroupSpace(80f);
                data.setData(bardata);
            }

            compare_mpchart.setDescription("");
            compare_mpchart.setDrawGridBackground(false);
            compare_mpchart.setPinchZoom(false);
            compare_mpchart.setDoubleTapToZoomEnabled(false);
            compare_mpchart.getLegend().setEnabled(false);
            compare_mpchart.getAxisRight().setEnabled(false);
            // Starts the left axis at zero so bar heights compare directly.
            compare_mpchart.getAxisLeft().setStartAtZero(true);
            XAxis xAxis = compare_mpchart.getXAxis();
            xAxis.setDrawGridLines(false);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            data.setValueTextSize(10f);
            compare_mpchart.setData(data);
            compare_mpchart.invalidate();
            // The Y animation runs for 2500 ms.
            compare_mpchart.animateY(2500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the chart type and this utility's compare spending data, then shows the first enabled
     * comparison.
     */
    private class CompareSpendingTask extends AsyncTask<Void, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA, AlertMessages.PLEASE_WAIT, true);
        }

        @Override
        protected String doInBackground(Void... params) {
            String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
            String logintoken = sharedpref.loadPreferences("logintoken");
            // Fetched first in the same background call, so charttype is set before onPostExecute
            // triggers a draw.
            charttype = WebServicesPost.getCompareSpendingChartType();
            // Spending is compared in dollars ("D"), the unit code every utility shares.
            if (TabSelected.equalsIgnoreCase("Water")) {
                return WebServicesPost.loadcomparespendingwaterdata(accountnumber, "D", logintoken);
            } else if (TabSelected.equalsIgnoreCase("Gas")) {
                return WebServicesPost.loadcomparespendinggasdata(accountnumber, "D", logintoken);
            } else {
                // Power, or any tab name other than Water or Gas, uses the default call.
                return WebServicesPost.loadcomparespendingdata(accountnumber, "D", logintoken);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                CompareSpendingHandler comparehandler = new CompareSpendingHandler();
                comparehandler.setParserObjIntoObj(result);
                // The handler's lists replace the fields one after another, before any tile is
                // clicked.
                currentdata = comparehandler.fetchcurrentdata();
                previousdata = comparehandler.fetchpreviousdata();
                utilitydata = comparehandler.fetchutilitydata();
                zipdata = comparehandler.fetchzipdata();
                // Clicks the first visible tile in the order Me, Zip, Utility, All, which draws
                // that chart. With no tile visible, no chart appears.
                if (li_compareme.getVisibility() == View.VISIBLE) {
                    li_compareme.performClick();
                } else if (li_comparezip.getVisibility() == View.VISIBLE) {
                    li_comparezip.performClick();
                } else if (li_compareutility.getVisibility() == View.VISIBLE) {
                    li_compareutility.performClick();
                } else if (li_compareall.getVisibility() == View.VISIBLE) {
                    li_compareall.performClick();
                }
            } catch (Exception e) {
                // A failure while parsing or fetching the series skips the automatic first chart.
                e.printStackTrace();
            }
        }
    }
}
