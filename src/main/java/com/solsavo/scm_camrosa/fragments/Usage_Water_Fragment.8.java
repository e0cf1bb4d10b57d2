package com.solsavo.scm_camrosa.fragments;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.UsageDailydataset;
import com.solsavo.scm_camrosa.dataset.UsageHourlydataset;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class Usage_Water_Fragment extends Fragment {

    /*
    Feature visibility flags for the dollar, HCF and gallon usage types and for the hourly, daily,
    monthly, seasonal and bi-monthly breakdowns.
    */
    String languageCode;
    Boolean hcf = true;
    Boolean dollar = true;
    Boolean gallon = true;

    Boolean hourly = true;
    Boolean daily = true;
    Boolean monthly = true;
    Boolean seasonal = true;
    Boolean biMonthly = true;
    /*
    Buttons and views of the usage screen.
    */
    public Button btn_dollar_arrow, btn_hcf_arrow, btn_gallon_arrow,
            btn_hourly, btn_daily, btn_monthly, btn_seasonal, btn_bimonthly;
    public SwitchButton sw_weather_overlay;
    TextView tv_highest_today,tv_average_type;
    RelativeLayout ll_averagedetails,ll_highestthisyear;
    LinearLayout rel_projected_usage,li_usage;

    CardView cv_usagedetails;
    TextView tv_usage_details;

    DBHelper DBNew = null;
    SharedprefStorage sharedpref;
    boolean IswaterAllocation = false;

    boolean Ismonthlyaverage=false;
    boolean Ishighestthisyear=false;

    /**
     * currentstate1 tracks the selected unit. setHideShow assigns 1 with the HCF selection, 3 with
     * gallon, and 2 when the dollar button remains the choice. currentstate2 tracks the period:
     * voice_weather_commad_for_switchon treats 1 as hourly and 2 as daily, and setHideShow sets 5
     * when bi-monthly is enabled.
     */
    int currentstate1 = 1;
    int currentstate2 = 1;

    /**
     * This is the daily button UI related method
     */
    private void button_daily_selected() {

        tv_average_type.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_DailyAverage", languageCode));
        tv_highest_today.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_HighestThisMonth", languageCode));


        // Only the four period buttons are restyled here; btn_bimonthly keeps whatever colors it
        // already has.
        btn_hourly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_daily.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_monthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_seasonal.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));


        btn_hourly.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_daily.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
        btn_monthly.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_seasonal.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
    }
    /**
     * This is the monthly button UI related method
     */
    private void button_monthly_selected() {

        tv_average_type.setText(DBNew.getLabelText("ML_NETUSAGE_LBLMonthlyAverage", languageCode));
        tv_highest_today.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_HighestThisYear", languageCode));


        btn_hourly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_daily.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_monthly.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_seasonal.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));


        btn_hourly.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_daily.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_monthly.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
        btn_seasonal.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
    }

    /**
     * This is the hourly button UI related method
     */
    private void button_hourly_selected() {

        tv_average_type.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_HourlyAverage", languageCode));
        tv_highest_today.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_HighestToday", languageCode));



        btn_hourly.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_daily.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_monthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_seasonal.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));


        btn_hourly.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
        btn_daily.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_monthly.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_seasonal.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
    }

    /**
     * This is the seasonal button UI related method
     */
    private void button_seasonal_selected() {

        tv_average_type.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_SeasonalAverage", languageCode));
        tv_highest_today.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_HighestThisSeason", languageCode));


        btn_hourly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_daily.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_monthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_seasonal.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));


        btn_hourly.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_daily.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_monthly.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_seasonal.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
    }

    /**
     * This is the dollar button UI related method
     */
    private void button_dollar_selected() {


        // Without the dollar button, HCF is the leftmost unit, so it takes the left filled shape
        // in its place.
        if(dollar==false){
            btn_hcf_arrow.setBackgroundResource(R.drawable.leftfilledshape);
            btn_gallon_arrow.setBackgroundResource(R.drawable.rightblankshape);
            btn_hcf_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
            btn_gallon_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        }else {
            btn_dollar_arrow.setBackgroundResource(R.drawable.leftfilledshape);
            btn_hcf_arrow.setBackgroundResource(R.drawable.middleblankshape);
            btn_gallon_arrow.setBackgroundResource(R.drawable.rightblankshape);
            btn_dollar_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
            btn_hcf_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
            btn_gallon_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        }

    }

    /**
     * This is the HCF button UI related method
     */
    private void button_hcf_selected() {

        // Without the dollar button, HCF is leftmost and takes the left filled shape. With dollar
        // shown, HCF sits in the middle.
        if(dollar==false){
            btn_hcf_arrow.setBackgroundResource(R.drawable.leftfilledshape);
            btn_gallon_arrow.setBackgroundResource(R.drawable.rightblankshape);
            btn_hcf_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
            btn_gallon_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        }else{
            btn_hcf_arrow.setBackgroundResource(R.drawable.middlefilledshape);
            btn_dollar_arrow.setBackgroundResource(R.drawable.leftblankshape);
            btn_gallon_arrow.setBackgroundResource(R.drawable.rightblankshape);
            btn_hcf_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
            btn_dollar_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
            btn_gallon_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        }
    }

    /**
     * This is the gallon button UI related method
     */

    private void button_gallon_selected() {
        // Without the dollar button, HCF takes the left blank shape and gallon the right filled
        // one.
        if(dollar==false){
            btn_hcf_arrow.setBackgroundResource(R.drawable.leftblankshape);
            btn_gallon_arrow.setBackgroundResource(R.drawable.rightfilledshape);
            btn_hcf_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
            btn_gallon_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
        }else {
            btn_hcf_arrow.setBackgroundResource(R.drawable.middleblankshape);
            btn_dollar_arrow.setBackgroundResource(R.drawable.leftblankshape);
            btn_gallon_arrow.setBackgroundResource(R.drawable.rightfilledshape);
            btn_hcf_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
            btn_dollar_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
            btn_gallon_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
        }


    }
    /**
     * Reads the feature flags from DBNew and sets which unit and period buttons exist and which
     * one starts selected. DBNew, sharedpref and every view must be bound first, since each is
     * used without a null check.
     */
    private void setHideShow() {
        dollar = DBNew.getFeatureShowStatus("Water.$");
        hcf =DBNew.getFeatureShowStatus("Water.HCF");
        gallon = DBNew.getFeatureShowStatus("Water.GAL");

        hourly = DBNew.getFeatureShowStatus("Water.Hourly");
        daily = DBNew.getFeatureShowStatus("Water.Daily");
        monthly = DBNew.getFeatureShowStatus("Water.Monthly");
        seasonal = DBNew.getFeatureShowStatus("Water.Seasonal");
        biMonthly = DBNew.getFeatureShowStatus("Water.BiMonthly");
        IswaterAllocation = DBNew.getFeatureShowStatus("Water.WaterAllocation");


        Ismonthlyaverage=DBNew.getFeatureShowStatus("Usage.MonthlyAverage");
        Ishighestthisyear=DBNew.getFeatureShowStatus("Usage.HighestThisYear");


        // With the dollar button gone, HCF becomes the leftmost unit and is styled selected, or
        // gallon if HCF is off. If all three units are off, no button is styled here and the
        // blocks below leave the state at 2.
        if(dollar == false){
            currentstate1 = 1;
            btn_dollar_arrow.setVisibility(View.GONE);
            if(hcf==true && gallon==true) {
                button_hcf_selected();
                currentstate1 = 1;
            }else if(hcf==false && gallon==true) {
                button_gallon_selected();
                currentstate1 = 3;
            }else if(gallon==false && hcf==true) {
                button_hcf_selected();
                currentstate1 = 1;
            }
        }
        if(hcf==false){

            btn_hcf_arrow.setVisibility(View.GONE);
            // With dollar enabled, hiding HCF leaves dollar as the selection, state 2.
            if(dollar==true){
                currentstate1 = 2;
            }else {
                if(gallon==true && dollar!=true) {
                    button_gallon_selected();
                    currentstate1 = 3;
                }else if(gallon==false){
                    currentstate1 = 2;
                }
            }
        }
        if(gallon==false){

            btn_gallon_arrow.setVisibility(View.GONE);
            if(dollar==true){
                currentstate1 = 2;
            }else {
                if(hcf==true && dollar!=true) {
                    button_hcf_selected();
                    currentstate1 = 1;
                }else if(hcf==false){
                    currentstate1 = 2;
                }
            }
        }

        // Disabled periods are removed from their parent rather than hidden, so they take no space
        // in the row. The fields still hold the detached buttons.
        if(monthly==false){
            ViewParent layout = (ViewParent) btn_monthly.getParent();
            ((ViewGroup)layout).removeView(btn_monthly);
        }
        if(hourly==false){
            ViewParent layout = (ViewParent) btn_hourly.getParent();
            ((ViewGroup)layout).removeView(btn_hourly);
        }
        if(daily==false){
            ViewParent layout = (ViewParent) btn_daily.getParent();
            ((ViewGroup)layout).removeView(btn_daily);
        }
        if(seasonal==false){
            ViewParent layout = (ViewParent) btn_seasonal.getParent();
            ((ViewGroup)layout).removeView(btn_seasonal);
        }

        // When bi-monthly is enabled, it starts selected with currentstate2 set to 5, and the
        // usage summary and projected usage panels are hidden. The ProjectUsage check below keeps
        // the projected panel hidden while the state is 5.
        if(biMonthly==false){
            ViewParent layout = (ViewParent) btn_bimonthly.getParent();
            ((ViewGroup)layout).removeView(btn_bimonthly);
        }else {
            currentstate2=5;
            btn_bimonthly.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
            btn_bimonthly.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
            li_usage.setVisibility(View.GONE);
            rel_projected_usage.setVisibility(View.GONE);

        }
        if(DBNew.getFeatureShowStatus("ProjectUsage")==true) {
            if (currentstate2 != 5) {
                rel_projected_usage.setVisibility(View.VISIBLE);
            }
        }else {
            rel_projected_usage.setVisibility(View.GONE);
        }

        // The details card is hidden only when both the monthly average and the highest-this-year
        // rows are off. Each row is then shown or hidden on its own.
        if (Ismonthlyaverage == false && Ishighestthisyear ==false) {
            cv_usagedetails.setVisibility(View.GONE);
            tv_usage_details.setVisibility(View.GONE);
        }

        if (Ismonthlyaverage == true) {
            ll_averagedetails.setVisibility(View.VISIBLE);
        } else {
            ll_averagedetails.setVisibility(View.GONE);
        }

        if (Ishighestthisyear == true) {
            ll_highestthisyear.setVisibility(View.VISIBLE);
        } else {
            ll_highestthisyear.setVisibility(View.GONE);
        }

        // This block runs after every feature check above, so the saved "showgallon" and "showhcf"
        // preferences decide the final visibility and styling of the unit buttons, and can make
        // visible a button the feature flags hid.
        Boolean isShowGallon = sharedpref.loadPreferencesBoolean("showgallon");
        Boolean isShowHCF = sharedpref.loadPreferencesBoolean("showhcf");
        if (isShowGallon && isShowHCF) {
            btn_gallon_arrow.setVisibility(View.VISIBLE);
            btn_hcf_arrow.setVisibility(View.VISIBLE);

            btn_hcf_arrow.setBackgroundResource(R.drawable.leftfilledshape);
            btn_gallon_arrow.setBackgroundResource(R.drawable.rightblankshape);
            btn_hcf_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
            btn_gallon_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

        } else if (!isShowGallon && !isShowHCF) {
            btn_gallon_arrow.setVisibility(View.GONE);
            btn_hcf_arrow.setVisibility(View.GONE);

            btn_dollar_arrow.setBackgroundResource(R.drawable.leftfilledshape);
            btn_dollar_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
        }else if (isShowGallon && !isShowHCF && dollar) {

            btn_gallon_arrow.setBackgroundResource(R.drawable.rightblankshape);
            btn_gallon_arrow.setVisibility(View.VISIBLE);
            btn_hcf_arrow.setVisibility(View.GONE);

            btn_dollar_arrow.setBackgroundResource(R.drawable.leftfilledshape);

            btn_dollar_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
            btn_gallon_arrow.setBackgroundResource(R.drawable.rightblankshape);
            btn_gallon_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));


        } else if (!isShowGallon && isShowHCF && dollar) {

            btn_hcf_arrow.setVisibility(View.VISIBLE);
            btn_gallon_arrow.setVisibility(View.GONE);

            btn_dollar_arrow.setBackgroundResource(R.drawable.leftfilledshape);
            btn_dollar_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
            btn_hcf_arrow.setBackgroundResource(R.drawable.rightblankshape);
            btn_hcf_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        } else if (!isShowGallon && isShowHCF && !dollar) {

            btn_hcf_arrow.setVisibility(View.VISIBLE);
            btn_gallon_arrow.setVisibility(View.GONE);
            currentstate1 = 1;
            btn_dollar_arrow.setBackgroundResource(R.drawable.leftfilledshape);
            btn_dollar_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
            // With a single unit button visible and no dollar button, that button takes the
            // rounded shape as the only, selected choice.
            btn_hcf_arrow.setBackgroundResource(R.drawable.roundfilledshape);
            btn_hcf_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
        } else if (isShowGallon && !isShowHCF && !dollar) {

            btn_gallon_arrow.setVisibility(View.VISIBLE);
            btn_hcf_arrow.setVisibility(View.GONE);
            currentstate1 = 3;
            btn_dollar_arrow.setBackgroundResource(R.drawable.leftfilledshape);
            btn_dollar_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
            btn_gallon_arrow.setBackgroundResource(R.drawable.roundfilledshape);
            btn_gallon_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
        }
    }
    public void voice_weather_commad_for_switchon() {
        // Only the hourly and daily states redraw with the weather overlay. Any other state leaves
        // the switch unchanged.
        if (currentstate2 ==2) {
            sw_weather_overlay.setChecked(true);
            waterusage_weather_daily(usagedailydata);
        }
        if (currentstate2 == 1) {

            sw_weather_overlay.setChecked(true);
            waterusage_weather_hourly(usagehourlydata);
        }
    }
    public void alertmessage(String msg) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        // The title is rendered through HTML to force black text.
        builder.setTitle(Html.fromHtml("<font color='#000000'>"+DBNew.getLabelText("ML_Common_spn_Message", languageCode)+"</font>"));
        // The dialog is not cancelable, so only the OK button closes it.
        builder.setMessage("" + msg)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    public class MyValueFormatter2 implements ValueFormatter
    {
        private DecimalFormat mFormat;

        public MyValueFormatter2() {
            // The format is chosen once, when the formatter is built, from the state at that
            // moment. generateBarData builds a new one on each call, so each chart reads the
            // current state. With HCF selected and currentstate2 at 3 or 4, 12.34 shows as "12.3"
            // and 3.0 as "3". Otherwise "#0.00" gives "12.34" and "3.00".
            if( currentstate1==1 &&(currentstate2==3 || currentstate2==4))
            {
                mFormat = new DecimalFormat("#.#"); // use one decimal
            }
            else {
                mFormat = new DecimalFormat("#0.00"); // use two decimals
            }

        }

        @Override
        public String getFormattedValue(float value) {

            StringBuffer finalValue = new StringBuffer();
            finalValue.append(""+mFormat.format(value) );
            return finalValue.toString();

        }
    }
    public class MyValueFormatter1 implements ValueFormatter
    {
        private DecimalFormat mFormat;

        public MyValueFormatter1() {
            mFormat = new DecimalFormat("#0.00"); // use two decimals
        }

        @Override
        public String getFormattedValue(float value) {

            StringBuffer finalValue = new StringBuffer();
            // Values of 1000 and above are scaled to thousands with a K suffix, so 2500 shows as
            // "2.50K" and 999.5 as "999.50".
            if(value>=1000.f) {
                finalValue.append(mFormat.format(value/1000.f) + "K");
            }
            else {
                finalValue.append(""+mFormat.format(value) );
            }
            return finalValue.toString();

        }
    }
    ArrayList<UsageDailydataset> usagedailydata = null;
    ArrayList<UsageHourlydataset> usagehourlydata = null;

    String[] urltobitmap;

    /*
    This method is used for drawing the line chart on the combined chart, plotted against the
    right axis.
    */
    private LineData generateLineData(List<Float> temp_array) {
        List<Float> totalvalues;
        totalvalues = new ArrayList<Float>();
        DecimalFormat df = null;
        df = new DecimalFormat("#0.00");
        for (int i = 0; i < temp_array.size(); i++) {
            totalvalues.add(temp_array.get(i));
        }
        float[] floatArray = new float[totalvalues.size()];
        for (int i = 0; i < temp_array.size(); i++) {
            Float f = totalvalues.get(i);
            // Null items become NaN so the test below treats them as missing.
            floatArray[i] = (float) (f != null ? f : Float.NaN);
        }
        water_usage_mpchart.getLegend().setEnabled(false);
        LineData d = new LineData();
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < floatArray.length; i++) {
            // Nulls became NaN above, and NaN fails this test, so nulls, zeros and negatives all
            // get a -1 placeholder at their index. A positive value that rounds to 0.00, such as
            // 0.004, gets no entry at all.
            if (floatArray[i] > 0) {
                // Rounding to two decimals goes through format and parse, so 3.14159 becomes 3.14.
                float usagevalue = Float.parseFloat(df.format(Double.parseDouble(temp_array.get(i).toString())));
                if(usagevalue>0) {
                    // The x value is the list index, which lines each point up with the bar of the
                    // same index.
                    yVals1.add(new Entry(usagevalue, i));
                }
            } else {
                yVals1.add(new Entry(-1, i));
            }
        }
        LineDataSet set = new LineDataSet(yVals1, "",urltobitmap,"","");
        set.setColor(Color.rgb(0, 0, 0));
        set.setLineWidth(1f);
        set.setCircleColor(Color.rgb(100,100,255));
        set.setCircleSize(3f);
        set.setFillColor(Color.rgb(100,100,255));
        set.setDrawValues(true);
        set.setValueTextSize(6f);
        set.setValueTextColor(Color.rgb(0,0,0));
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        d.addDataSet(set);
        return d;
    }
    /*
    This method is used for drawing the bar chart on the combined chart, plotted against the
    left axis. Bars are colored by the high usage flags ("1" low, "2" high).
    */
    private BarData generateBarData( List<Float> floatArray, double max1, double max2, String ylabel,List<String> highusagearray) {
        List<Float> totalvalues;
        totalvalues = new ArrayList<Float>();
        int[] barColorArray = new int[floatArray.size()];
        DecimalFormat df = null;
        df = new DecimalFormat("#0.00");
        for (int i=0;i<floatArray.size();i++) {
            if (!floatArray.get(i).toString().equalsIgnoreCase("")) {
                totalvalues.add(floatArray.get(i));
            }
        }
        water_usage_mpchart.getLegend().setEnabled(false);
        BarData d = new BarData();
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        float usagevalue = 0f;
        for (int i=0;i<floatArray.size();i++) {
            // A negative value becomes a -1 bar, while zero is kept as a zero-height bar.
            if(floatArray.get(i)>=0) {
                usagevalue=Float.parseFloat(df.format(Double.parseDouble(floatArray.get(i).toString())));
                if(usagevalue>=0) {
                    yVals1.add(new BarEntry(usagevalue, i));
                }
            } else {
                yVals1.add(new BarEntry(-1, i));
            }

            // When flags are given, highusagearray must have at least as many items as floatArray,
            // since it is read at each bar index. A flag other than "1" or "2" leaves that color
            // at 0, which Android reads as fully transparent. With no flags, every bar uses the
            // low usage color.
            if(highusagearray!=null && highusagearray.size()>0) {
                if (highusagearray.get(i).equalsIgnoreCase("1")) {
                    barColorArray[i] = getResources().getColor(R.color.low_usage);
                } else  if(highusagearray.get(i).equalsIgnoreCase("2")){
                    barColorArray[i] = getResources().getColor(R.color.high_usage);
                }
            }
            else {
                barColorArray[i]=getResources().getColor(R.color.low_usage);
            }
        }
        BarDataSet set = new BarDataSet(yVals1, "",null,"",ylabel);
        set.setColors(barColorArray);
        set.setValueTextColor(Color.rgb(0,0,0));
        // Sixty percent of each bar slot is left empty.
        set.setBarSpacePercent(60f);
        // Gallon values use the K formatter, and every other unit uses MyValueFormatter2.
        if( currentstate1==3) {
            set.setValueFormatter(new MyValueFormatter1());
        }
        else
        {
            set.setValueFormatter(new MyValueFormatter2());
        }
        set.setValueTextSize(10);
        d.addDataSet(set);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        return d;
    }


    private CombinedChart water_usage_mpchart;
}
