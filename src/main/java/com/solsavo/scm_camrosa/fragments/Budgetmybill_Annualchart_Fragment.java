/*
 * Shows a yearly savings goal as a donut pie chart, with its own legend and summary text.
 * onCreateView binds the views and, if a network connection exists, starts loadbudgetanuallytask.
 * The task's background step fetches the goal data for the default account using the stored login
 * token, then parses it into the fragment's fields. onPostExecute totals the goal amounts, fills
 * the summary labels and builds two chart entries, saved and remaining. It then draws the legend
 * through savingtipspiechart, draws the slices on mChart and formats the goal period. All visible
 * text comes from DBHelper label lookups keyed by the stored language code, and setMonth localises
 * month abbreviations.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.PercentFormatter;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.Handler.Budgetmybill_annuallygoal_handler;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.Budgetmybill_annualygoal_dataset;
import com.solsavo.scm_camrosa.dataset.Bugdetmybill_annualgoal_savingdataset;
import com.solsavo.scm_camrosa.dataset.budgetmybill_annualgoal_chartdataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Budgetmybill_Annualchart_Fragment extends Fragment implements View.OnClickListener,
        OnChartValueSelectedListener {

    ButtonAwesome tv_back;
    TextView tv_editmode, tv_modulename;
    Budgetmybill_AnnualGoalFragment.BudgetannuallyAdapter budgetannuallyAdapter;
    /**
     * Starts as an empty instance so it is non-null before the first load; doInBackground replaces
     * it with the parsed chart data.
     */
    Bugdetmybill_annualgoal_savingdataset saveddata = new Bugdetmybill_annualgoal_savingdataset();
    Budgetmybill_annualygoal_dataset budgetanuallydata = new Budgetmybill_annualygoal_dataset();
    /**
     * Replaced whole by doInBackground on a worker thread and read in onPostExecute on the UI
     * thread afterwards; the AsyncTask step order is what keeps the read after the write.
     */
    public ArrayList<Budgetmybill_annualygoal_dataset> Arraybudgetanuallydata = new ArrayList<Budgetmybill_annualygoal_dataset>();
    /**
     * Rebuilt on each load: cleared, then refilled with two entries, savings first and the
     * remaining target second, and passed to savingtipspiechart.
     */
    public ArrayList<budgetmybill_annualgoal_chartdataset> Arraybudgetanuallychartdata = new ArrayList<budgetmybill_annualgoal_chartdataset>();
    SharedprefStorage sharedpref;
    GlobalAccess globalvariables;
    String languageCode;
    TextView tv_totalsavinggoalvalue, tv_percentachievevalue, tv_periodvalue,
            tv_currentmonthlysavingvalue;
    /**
     * Shared between onPostExecute and savingtipspiechart. Both are reset to zero at the start of
     * each onPostExecute, and savingtipspiechart reads totalsavingvalue, so it must run only after
     * the sum is computed.
     */
    double totalsavingvalue = 0.00, savedvalue = 0.00;
    LinearLayout lisavingtipsmepiechartlegends;
    private RelativeLayout.LayoutParams layoutparams;
    DBHelper DBNew = null;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_budgetmybill_annualchart, container, false);
        // The Application object cast to GlobalAccess supplies the network check, the alerts and
        // the text setup used below.
        globalvariables = (GlobalAccess) this.getActivity()
                .getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        // These three views are looked up in the host activity's layout, not in rootView. If one
        // is missing there, the cast yields null and the setText or setVisibility call below
        // throws.
        tv_modulename = (TextView) getActivity().findViewById(
                R.id.tv_modulename);
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        tv_back = (ButtonAwesome) getActivity().findViewById(R.id.tv_back);
        tv_totalsavinggoalvalue = (TextView) rootView
                .findViewById(R.id.tv_totalsavinggoalvalue);
        tv_percentachievevalue = (TextView) rootView
                .findViewById(R.id.tv_percentachievevalue);
        tv_periodvalue = (TextView) rootView.findViewById(R.id.tv_periodvalue);
        tv_currentmonthlysavingvalue = (TextView) rootView
                .findViewById(R.id.tv_currentmonthlysavingvalue);

        lisavingtipsmepiechartlegends = (LinearLayout) rootView
                .findViewById(R.id.lisavingtipsmepiechartlegends);
        tv_modulename.setText(DBNew.getLabelText("ML_SETTING_Lbl_Budget", languageCode));
        tv_editmode.setVisibility(View.GONE);
        // mChart must be assigned before the task starts, because onPostExecute configures and
        // fills it.
        mChart = (PieChart) rootView.findViewById(R.id.chart1);
        // Without a connection the task is never started, so the chart, legend and labels stay as
        // inflated and only the network alert appears.
        if (globalvariables.haveNetworkConnection(getActivity())) {
            System.out.println("first time loading data");
            loadbudgetanuallytask task = new loadbudgetanuallytask();
            // applicationContext must be set before execute(), because onPreExecute uses it to
            // show the progress dialog.
            task.applicationContext = getActivity();
            task.execute();
        } else {
            globalvariables.Networkalertmessage(getActivity());
        }

        globalvariables.findAlltexts(rootView);
        return rootView;
    }

    @Override
    public void onClick(View arg0) {


    }

    /**
     * Rebuilds the custom legend from scratch. removeAllViews runs first so repeated loads do not
     * stack rows. Then one row per chart entry is added, holding a 40x40 swatch in the entry's
     * color and its description plus amount. For example, Savings with value 125.5 becomes
     * "Savings  $125.50".
     */
    public void savingtipspiechart(
            ArrayList<budgetmybill_annualgoal_chartdataset> chartarray) {

        lisavingtipsmepiechartlegends.removeAllViews();
        for (int i = 0; i < chartarray.size(); i++) {
            // The check uses the shared total, not the entry, so the legend is either complete or
            // empty; with a zero total no rows are added.
            if (totalsavingvalue > 0) {
                LinearLayout verticalllout = new LinearLayout(getActivity());
                verticalllout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams paramsv1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                paramsv1.topMargin = 15;
                verticalllout.setLayoutParams(paramsv1);

                LinearLayout horizontalllout = new LinearLayout(getActivity());
                horizontalllout.setOrientation(LinearLayout.HORIZONTAL);
                horizontalllout.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams paramsll = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                horizontalllout.setLayoutParams(paramsll);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        40, 40);
                ImageView iv = new ImageView(getActivity());
                iv.setBackgroundColor(chartarray.get(i).getColorvalue());
                iv.setLayoutParams(params);
                horizontalllout.addView(iv);

                LinearLayout.LayoutParams paramstv = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                paramstv.leftMargin = 10;
                TextView textview = new TextView(getActivity());
                textview.setLayoutParams(paramstv);
                textview.setTextColor(Color.parseColor("#000000"));
                textview.setTextSize(12);
                // The pattern #0.00 always prints two decimals and at least one integer digit, so
                // 0.5 shows as 0.50.
                DecimalFormat df1 = new DecimalFormat("#0.00");
                textview.setText(chartarray.get(i).getChartdescription() + "  $"
                        + df1.format(chartarray.get(i).getChartvalue()));
                textview.setTypeface(null, Typeface.NORMAL);
                horizontalllout.addView(textview);
                verticalllout.addView(horizontalllout);
                lisavingtipsmepiechartlegends.addView(verticalllout);
            }

        }
    }

    private PieChart mChart;
    protected String[] mChartContents;
    private Typeface tf;

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }


    /**
     * Fills mChart with two slices labelled Savings and Target, whose values come from
     * Math.random(); each value is at least 20 and below 120.
     */
    private void setData(int count, float range) {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < 2; i++) {
            yVals1.add(new Entry((float) ((Math.random() * 100) + 20), i));
        }

        ArrayList<String> xVals = new ArrayList<String>();

        xVals.add("Savings");
        xVals.add("Target");

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        colors.add(Color.rgb(150, 200, 0));
        colors.add(Color.rgb(0, 101, 153));

        dataSet.setColors(colors);

        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        mChart.invalidate();
    }

    /**
     * Runs the fetch and parse off the UI thread and applies the results on the UI thread; the
     * String result carries no data.
     */
    private class loadbudgetanuallytask extends AsyncTask<Void, Void, String> {

        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {

            // The true argument makes the dialog indeterminate; the dialog is cancelled as the
            // first step of onPostExecute.
            progressdialog = ProgressDialog.show(applicationContext,
                    DBNew.getLabelText("ML_Common_Lbl_Loading", languageCode),
                    AlertMessages.LOADING_DATA, true);

        }

        @Override
        protected String doInBackground(Void... params) {
            // Both values come from shared preferences: the token under a literal key, the account
            // number under a Constant key.
            String LoginToken = sharedpref.loadPreferences("logintoken");
            String actNo = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
            String loadbudgetannualgoal = WebServicesPost
                    .loadbudgetannualygoal(actNo,
                            LoginToken);
            // The handler must receive the raw response through setParserObjIntoObj before the two
            // fetch calls, which read what it parsed.
            Budgetmybill_annuallygoal_handler budgetmybillhandler = new Budgetmybill_annuallygoal_handler();
            budgetmybillhandler.setParserObjIntoObj(loadbudgetannualgoal);
            // Assigning the fragment's fields here hands the new data to onPostExecute and drops
            // the previous list and saved data.
            Arraybudgetanuallydata = budgetmybillhandler
                    .fetchbudgetmybillannualdata();
            saveddata = budgetmybillhandler.fetchbudgetmybillannualchartdata();
            return "";

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Everything in this try sits under a catch-all. The first exception ends the update
            // silently, and any view not yet set keeps its earlier text.
            try {
                progressdialog.cancel();
                // Resetting both totals keeps a repeated load from adding onto the previous sums.
                totalsavingvalue = 0.00;
                savedvalue = 0.00;
                // An empty saving string leaves savedvalue at 0. A non-numeric one throws
                // NumberFormatException, which ends this method through the outer catch.
                if (!saveddata.getSaving().equalsIgnoreCase("")) {
                    savedvalue = Double.parseDouble(saveddata.getSaving());
                }
                // With no goal entries, the else branch shows zero values and a no-information
                // alert instead of a chart.
                if (Arraybudgetanuallydata.size() > 0) {
                    for (int i = 0; i < Arraybudgetanuallydata.size(); i++) {
                        // Empty values are skipped rather than parsed. Example: values "100", ""
                        // and "50.5" give a total of 150.5.
                        if (!Arraybudgetanuallydata.get(i).getSavingValue()
                                .equalsIgnoreCase("")) {
                            totalsavingvalue += Double
                                    .parseDouble(Arraybudgetanuallydata.get(i)
                                            .getSavingValue());
                        }
                    }
                    DecimalFormat df1 = new DecimalFormat("#0.00");

                    tv_totalsavinggoalvalue.setText("$"
                            + df1.format(totalsavingvalue));
                    tv_currentmonthlysavingvalue.setText("$"
                            + df1.format(savedvalue));

                    // Shows one decimal: saved 60 of a total of 150.5 is 39.867..., shown as 39.9.
                    // A negative saved value or a zero total falls back to the fixed 0% text.
                    if (savedvalue >= 0 && totalsavingvalue > 0) {
                        double percentachieved = (savedvalue / totalsavingvalue) * 100;
                        DecimalFormat df = new DecimalFormat("#0.0");
                        tv_percentachievevalue
                                .setText(DBNew.getLabelText("ML_BILLING_Label_You_have_reached", languageCode)
                                        + " " +
                                        df.format(percentachieved) + "% " + DBNew.getLabelText("ML_BudgetBill_Lbl_Goal", languageCode));
                    } else {
                        tv_percentachievevalue
                                .setText(DBNew.getLabelText("ML_BILLING_Label_You_have_reached", languageCode)
                                        + " 0% " + DBNew.getLabelText("ML_BudgetBill_Lbl_Goal", languageCode)
                                );
                    }

                    // Clearing the previous load's entries leaves the list holding just the two
                    // built below.
                    if (!Arraybudgetanuallychartdata.isEmpty()) {
                        Arraybudgetanuallychartdata.clear();
                    }
                    // These are double divisions, so a zero total gives NaN or Infinity rather
                    // than an exception; savingtipspiechart then adds no rows because it checks
                    // the total too.
                    double percentofsavedvalue = (savedvalue / totalsavingvalue) * 100;
                    double percentoftargetvalue = ((totalsavingvalue - savedvalue) / totalsavingvalue) * 100;
                    DecimalFormat df = new DecimalFormat("#0.00");
                    budgetmybill_annualgoal_chartdataset chartobject = new budgetmybill_annualgoal_chartdataset();
                    chartobject.setChartvalue(savedvalue);
                    chartobject.setColorvalue(Color.parseColor("#96C800"));
                    chartobject.setChartdescription(DBNew.getLabelText("ML_DREvent_Lbl_Savings", languageCode));
                    chartobject.setPercentvalue(df.format(percentofsavedvalue)
                            + "%");
                    Arraybudgetanuallychartdata.add(chartobject);
                    budgetmybill_annualgoal_chartdataset chartobject1 = new budgetmybill_annualgoal_chartdataset();
                    // The remaining amount is held at zero once savings reach the goal. Example: a
                    // total of 150.5 and saved 60 give 90.5; saved 200 gives 0.
                    if (totalsavingvalue - savedvalue >= 0) {
                        chartobject1.setChartvalue(totalsavingvalue - savedvalue);
                    } else {
                        chartobject1.setChartvalue(0);
                    }
                    chartobject1.setColorvalue(Color.parseColor("#006699"));
                    chartobject1.setChartdescription(DBNew.getLabelText("ML_BILLING_Label_Target", languageCode));
                    chartobject1.setPercentvalue("("
                            + df.format(percentoftargetvalue) + "%)");
                    Arraybudgetanuallychartdata.add(chartobject1);
                    savingtipspiechart(Arraybudgetanuallychartdata);

                    // With percent values on and PercentFormatter, each slice shows its share of
                    // the two values rather than dollars; 60 and 90.5 show about 39.9 and 60.1
                    // percent.
                    mChart.setUsePercentValues(true);
                    mChart.setDescription("");

                    mChart.setDrawHoleEnabled(true);
                    mChart.setHoleColorTransparent(true);

                    mChart.setTransparentCircleColor(Color.WHITE);
                    mChart.setHoleRadius(38f);
                    mChart.setTransparentCircleRadius(41f);

                    mChart.setDrawCenterText(true);

                    mChart.setRotationAngle(0);
                    mChart.setRotationEnabled(true);

                    mChart.setCenterText("");

                    // The built-in legend is turned off because savingtipspiechart draws its own
                    // legend, which includes amounts.
                    Legend l = mChart.getLegend();
                    l.setEnabled(false);

                    // animateY grows the slices over 1500 ms with ease-in-out.
                    mChart.animateY(1500, Easing.EasingOption.EaseInOutQuad);
                    mChart.spin(1, 2000, 0, Easing.EasingOption.EaseInOutQuad);
                    ArrayList<Entry> yVals1 = new ArrayList<Entry>();

                    // Entry index 0 is savings and index 1 is the remaining target, the same order
                    // as the colors below and the legend rows.
                    yVals1.add(new Entry((float) savedvalue, 0));
                    // Uses the same clamp as the remaining-amount legend entry, so a saving above
                    // the goal gives an empty target slice.
                    if (totalsavingvalue - savedvalue >= 0) {
                        yVals1.add(new Entry((float) (totalsavingvalue - savedvalue), 1));
                    } else {
                        yVals1.add(new Entry((float) 0, 1));
                    }


                    ArrayList<String> xVals = new ArrayList<String>();

                    // Both x labels are empty, so no names are drawn on the slices; the
                    // descriptions appear only in the custom legend.
                    xVals.add("");
                    xVals.add("");

                    for (int i = 0; i < yVals1.size(); i++) {
                        System.out.println("----chart values :" + (i + 1) + " " + yVals1.get(i).toString());
                    }

                    PieDataSet dataSet = new PieDataSet(yVals1, "");
                    dataSet.setSliceSpace(1f);
                    dataSet.setSelectionShift(3f);

                    ArrayList<Integer> colors = new ArrayList<Integer>();

                    // Colors apply by entry index: the first for the savings slice, the second for
                    // the target slice.
                    colors.add(Color.rgb(150, 200, 0));
                    colors.add(Color.rgb(0, 101, 153));

                    dataSet.setColors(colors);

                    PieData data = new PieData(xVals, dataSet);
                    data.setValueFormatter(new PercentFormatter());
                    data.setValueTextSize(11f);
                    data.setValueTextColor(Color.WHITE);
                    mChart.setData(data);

                    // undo all highlights
                    mChart.highlightValues(null);

                    mChart.invalidate();


                } else {
                    // tv_periodvalue is cleared here, but the period block below runs after both
                    // branches and can refill it.
                    DecimalFormat df1 = new DecimalFormat("#0.00");
                    tv_periodvalue.setText("");
                    tv_totalsavinggoalvalue.setText("$0");
                    tv_currentmonthlysavingvalue.setText("$"
                            + df1.format(savedvalue));
                    tv_percentachievevalue
                            .setText(DBNew.getLabelText("ML_BILLING_Label_You_have_reached", languageCode)
                                    + " 0% " + DBNew.getLabelText("ML_BudgetBill_Lbl_Goal", languageCode)
                            );
                    lisavingtipsmepiechartlegends.removeAllViews();
                    // The alert title and message are both localised labels from DBHelper.
                    globalvariables.showAlert(
                            getActivity(),
                            DBNew.getLabelText("ML_Common_spn_Message", languageCode),
                            DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion", languageCode), 1,
                            AlertMessages.OK, "");

                }
                // The period row is filled only when a saving period came back. The server value
                // is reformatted from "MM/dd/yyyy hh:mm:ss a" (US AM/PM) to "MMM yyyy" first.
                if (!saveddata.getSavingPeriod().equalsIgnoreCase("")) {
                    String startperiod = saveddata.getSavingPeriod();
                    String fromperiod = new SimpleDateFormat("MMM yyyy").format(
                            new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).parse(startperiod));
                    Calendar date = Calendar.getInstance();

                    SimpleDateFormat formatter = new SimpleDateFormat(
                            "MMM yyyy");
                    // The formatted month-year is parsed back with the same default-locale pattern
                    // to give a Date at the start of that month. If this throws ParseException,
                    // startDTE stays null and setTime below throws; the outer catch then leaves
                    // the period text unchanged.
                    Date startDTE = null;
                    try {
                        startDTE = formatter.parse(fromperiod);
                    } catch (ParseException e) {

                        e.printStackTrace();
                    }
                    // The goal period ends eleven months after its start month
                    date.setTime(startDTE);
                    // Example: a Mar start steps back to Feb, then forward a year, giving Feb of
                    // the next year. A Jan start becomes Dec of the previous year, then Dec of the
                    // same year.
                    date.add(Calendar.MONTH, -1);
                    date.add(Calendar.YEAR, 1);
                    String toperiod = formatter.format(date.getTime());

                    // substring(0, 3) takes the three-letter month prefix from the MMM pattern and
                    // keeps the rest, the space and year. setMonth swaps that prefix for its
                    // localised label.
                    tv_periodvalue.setText(setMonth(fromperiod.substring(0, 3)) +fromperiod.substring(3)
                            + " - " +setMonth(toperiod.substring(0, 3)) + toperiod.substring(3));
                }

            } catch (Exception e) {
            }
        }
    }

     /**
      * Maps an English three-letter month abbreviation to its localised label through DBHelper.
      * The first matching branch wins, and contains means longer text that includes an
      * abbreviation also matches. Input with no match, such as a month abbreviated in another
      * language by the default locale, comes back unchanged.
      */
     public String setMonth(String month){
        if(month.contains("Jan")){
            month = DBNew.getLabelText("ML_CompareSpending_ListItem_Jan", languageCode);
        }else if(month.contains("Feb")){
            month = DBNew.getLabelText("ML_CompareSpending_LisItem_Feb", languageCode);
        }else if(month.contains("Mar")){
            month = DBNew.getLabelText("ML_CompareSpending_ListItem_Mar", languageCode);
        }else if(month.contains("Apr")){
            month = DBNew.getLabelText("ML_CompareSpending_ListItem_Apr", languageCode);
        }else if(month.contains("May")){
            month = DBNew.getLabelText("ML_CompareSpending_ListItem_May", languageCode);
        }else if(month.contains("Jun")){
            month = DBNew.getLabelText("ML_CompareSpending_ListItem_Jun", languageCode);
        }else if(month.contains("Jul")){
            month = DBNew.getLabelText("ML_CompareSpending_ListItem_Jul", languageCode);
        }else if(month.contains("Aug")){
            month = DBNew.getLabelText("ML_CompareSpending_ListItem_Aug", languageCode);
        }else if(month.contains("Sep")){
            month = DBNew.getLabelText("ML_CompareSpending_ListItem_Sep", languageCode);
        }else if(month.contains("Oct")){
            month = DBNew.getLabelText("ML_CompareSpending_LisItem_Oct", languageCode);
        }else if(month.contains("Nov")){
            month = DBNew.getLabelText("ML_CompareSpending_LisItem_Nov", languageCode);
        }else if(month.contains("Dec")){
            month = DBNew.getLabelText("ML_CompareSpending_LisItem_Dec", languageCode);
        }
        return month;
    }
}
