package com.solsavo.scm_camrosa.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.NetUsagesDailydataset;
import com.solsavo.scm_camrosa.dataset.NetUsagesHourlydataset;
import com.solsavo.scm_camrosa.dataset.UsageDailydataset;
import com.solsavo.scm_camrosa.dataset.UsageHourlydataset;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Usage_Power_Fragment extends Fragment
{
    String languageCode;
    public Button btn_kWh_arrow,btn_dollar_arrow,
    btn_15mins,btn_hourly,btn_daily,btn_monthly,btn_seasonal ;
    /**
     * These flags start true and are replaced by the feature switches in setHideShow. Until then
     * every button counts as shown.
     */
    Boolean  kWH=true,dollar=true,fifteenMinutes=true,hourly=true,daily=true,monthly=true,seasonal=true;
    TextView tv_average_type;
    LinearLayout rel_projected_usage;
    SwitchButton sw_weather_overlay;
    ArrayList<UsageDailydataset> usagedailydata = null;
    ArrayList<UsageHourlydataset> usagehourlydata = null;
    ArrayList<NetUsagesHourlydataset> netusagehourlydata = null;
    ArrayList<NetUsagesDailydataset> netusagedailydata = null;
    /**
     * currentstate1 becomes 1 when only kWh remains and 2 when only the dollar button remains.
     * currentstate2 selects hourly (1) or daily (2) data for the weather overlay.
     */
    int currentstate1=1,currentstate2=1;
    boolean USAGETYPE=false;
    DBHelper DBNew = null;

    /**
     * Builds a chart with usage bars colored by thresholds plus a second series in the net
     * generation color. floatArray_temp must be no longer than floatArray, since its colors go
     * into an array sized by floatArray.
     */
    private BarData generationBarData(List<Float> floatArray, List<Float> floatArray_temp, double max1, double max2)
    {
        BarData d = new BarData();
        DecimalFormat df = new DecimalFormat("#0.00");
        List<Float> totalvalues1 = new ArrayList<Float>();
        int[] barColorArray1 = new int[floatArray.size()];
        for (int i = 0; i < floatArray.size(); i++)
        {
            if(!floatArray.get(i).toString().equalsIgnoreCase(""))
            {
                totalvalues1.add(floatArray.get(i));
            }
        }
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        for (int i = 0; i < floatArray.size(); i++)
        {
            // Only positive values are rounded and drawn. Zero or negative values become a -1
            // entry so the slot still exists on the x axis.
            if(floatArray.get(i)>0)
            {
                // Rounds to two decimals through text, e.g. 3.14159 gives "3.14" and then 3.14f.
                float usagevalue1 = Float.parseFloat(df.format(Double.parseDouble(floatArray.get(i).toString())));
                // A positive value that rounds to 0.00, such as 0.004, gets no entry at all, so
                // that slot has no bar.
                if(usagevalue1>0)
                {
                    yVals1.add(new BarEntry(usagevalue1, i));
                }
            }
            else
            {
                yVals1.add(new BarEntry(-1, i));
            }
            // Bands are 0..max1 low, above max1 up to max2 average, and above max2 high. A
            // negative value matches no band and keeps the array default 0, which is fully
            // transparent.
            if(floatArray.get(i)>=0 && floatArray.get(i)<=max1)
            {
                barColorArray1[i] =  getResources().getColor(R.color.low_usage);
            }
            else if(floatArray.get(i)>max1 && floatArray.get(i)<=max2)
            {
                barColorArray1[i] =  getResources().getColor(R.color.avg_usage);
            }
            else if(floatArray.get(i)>max2)
            {
                barColorArray1[i] =  getResources().getColor(R.color.high_usage);
            }
        }
        BarDataSet set1 = new BarDataSet(yVals1, null, null,"cost of units consumed",null);
        set1.setColors(barColorArray1);
        set1.setBarSpacePercent(60);
        set1.setValueTextColor(Color.rgb(0, 0, 0));
        set1.setValueTextSize(10f);
        List<Float> totalvalues2 = new ArrayList<Float>();
        // Sized by floatArray, not floatArray_temp; this is where the length rule above comes
        // from.
        int[] barColorArray2 = new int[floatArray.size()];
        for (int i = 0; i < floatArray_temp.size(); i++)
        {
            if(!floatArray_temp.get(i).toString().equalsIgnoreCase(""))
            {
                totalvalues2.add(floatArray_temp.get(i));
            }
        }
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();
        for (int i = 0; i < floatArray_temp.size(); i++)
        {
            // Every generation value is rounded and drawn, including zero and negative ones,
            // unlike the usage series.
            float usagevalue2 = Float.parseFloat(df.format(Double.parseDouble(floatArray_temp.get(i).toString())));
            // Each generation bar is placed one x slot before its index, so the first one lands at
            // -1.
            yVals2.add(new BarEntry(usagevalue2, i-1));
            barColorArray2[i] =  getResources().getColor(R.color.netgeneration_usage);
        }
        BarDataSet set2 = new BarDataSet(yVals2, null, null,"cost of units consumed",null);
        set2.setColors(barColorArray2);
        set2.setBarSpacePercent(60);
        set2.setValueTextColor(Color.rgb(0, 0, 0));
        set2.setValueTextSize(10f);
        d.addDataSet(set1);
        d.addDataSet(set2);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        return d;
    }

    /**
     * Same bar and color rules as generationBarData, but it labels the x axis with xVals and gives
     * the second set a "ghg" name and ylabel. The same length rule on floatArray_temp applies.
     */
    private BarData generationBarDatanetusage(List<Float> floatArray, List<Float> floatArray_temp, double max1, double max2,ArrayList<String> xVals,String ylabel)
    {
        DecimalFormat df = new DecimalFormat("#0.00");
        List<Float> totalvalues1 = new ArrayList<Float>();
        int[] barColorArray1 = new int[floatArray.size()];
        for (int i = 0; i < floatArray.size(); i++)
        {
            if(!floatArray.get(i).toString().equalsIgnoreCase(""))
            {
                totalvalues1.add(floatArray.get(i));
            }
        }
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        for (int i = 0; i < floatArray.size(); i++)
        {
            if(floatArray.get(i)>0)
            {
                float usagevalue1 = Float.parseFloat(df.format(Double.parseDouble(floatArray.get(i).toString())));
                if(usagevalue1>0)
                {
                    yVals1.add(new BarEntry(usagevalue1, i));
                }
            }
            else
            {
                yVals1.add(new BarEntry(-1, i));
            }
            if(floatArray.get(i)>=0 && floatArray.get(i)<=max1)
            {
                barColorArray1[i] =  getResources().getColor(R.color.low_usage);
            }
            else if(floatArray.get(i)>max1 && floatArray.get(i)<=max2)
            {
                barColorArray1[i] =  getResources().getColor(R.color.avg_usage);
            }
            else if(floatArray.get(i)>max2)
            {
                barColorArray1[i] =  getResources().getColor(R.color.high_usage);
            }
        }
        BarDataSet set1 = new BarDataSet(yVals1, null, null,"cost of units consumed",null);
        set1.setColors(barColorArray1);
        set1.setBarSpacePercent(60);
        set1.setValueTextColor(Color.rgb(0, 0, 0));
        set1.setValueTextSize(10f);
        List<Float> totalvalues2 = new ArrayList<Float>();
        int[] barColorArray2 = new int[floatArray.size()];
        for (int i = 0; i < floatArray_temp.size(); i++)
        {
            if(!floatArray_temp.get(i).toString().equalsIgnoreCase(""))
            {
                totalvalues2.add(floatArray_temp.get(i));
            }
        }
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();
        for (int i = 0; i < floatArray_temp.size(); i++)
        {
            float usagevalue2 = Float.parseFloat(df.format(Double.parseDouble(floatArray_temp.get(i).toString())));
            yVals2.add(new BarEntry(usagevalue2, i-1));
            barColorArray2[i] =  getResources().getColor(R.color.netgeneration_usage);
        }
        BarDataSet set2 = new BarDataSet(yVals2,"ghg",null,"",ylabel);
        set2.setColors(barColorArray2);
        set2.setValueTextColor(Color.rgb(0, 0, 0));
        set2.setBarSpacePercent(60);
        set2.setValueTextSize(10f);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        dataSets.add(set2);
        // Both sets share one BarData so they are drawn as grouped bars, with 20 as the gap
        // between groups.
        BarData data = new BarData(xVals, dataSets);
        data.setGroupSpace(20f);
        data.setValueTextSize(10f);
        return data;
    }

    /**
     * Each *_selected method highlights exactly one of the five period buttons, resets the other
     * four, and sets the average label text for that period.
     */
    private void button_daily_selected()
    {
        tv_average_type.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_DailyAverage",languageCode));
        btn_15mins.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_hourly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_daily.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_monthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_seasonal.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_15mins.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_hourly.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_daily.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
        btn_monthly.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_seasonal.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
    }

    private void button_monthly_selected()
    {
        tv_average_type.setText(DBNew.getLabelText("ML_NETUSAGE_LBLMonthlyAverage",languageCode));
        btn_15mins.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_hourly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_daily.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_monthly.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_seasonal.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_15mins.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_hourly.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_daily.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_monthly.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
        btn_seasonal.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
    }

    private void button_hourly_selected()
    {
        tv_average_type.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_HourlyAverage",languageCode));
        btn_15mins.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_hourly.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_daily.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_monthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_seasonal.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_15mins.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_hourly.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
        btn_daily.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_monthly.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_seasonal.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
    }

    private void  button_seasonal_selected()
    {
        tv_average_type.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_SeasonalAverage",languageCode));
        btn_15mins.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_hourly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_daily.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_monthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_seasonal.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_15mins.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_hourly.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_daily.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_monthly.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_seasonal.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
    }

    private void button_15min_selected()
    {
        tv_average_type.setText(DBNew.getLabelText("ML_NETUSAGE_LBL15minAverage",languageCode));
        btn_15mins.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_hourly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_daily.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_monthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_seasonal.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_15mins.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
        btn_hourly.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_daily.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_monthly.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_seasonal.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
    }

    /**
     * When the kWh button is hidden, the dollar button stands alone and takes the fully rounded
     * filled shape. Otherwise it pairs with kWh as the left half and clears the kWh side.
     */
    private void button_dollar_selected()
    {
        if(!kWH)
        {
            btn_dollar_arrow.setBackgroundResource(R.drawable.roundfilledshape);
            btn_dollar_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
        }
        else
        {
            btn_dollar_arrow.setBackgroundResource(R.drawable.leftfilledshape);
            btn_kWh_arrow.setBackgroundResource(R.drawable.rightblankshape);
            btn_dollar_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
            btn_kWh_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        }
    }

    /**
     * Mirror of button_dollar_selected. kWh is the right half of the pair, or fully rounded when
     * the dollar button is hidden.
     */
    private void  button_kwh_selected()
    {
        if(!dollar)
        {
            btn_kWh_arrow.setBackgroundResource(R.drawable.roundfilledshape);
            btn_kWh_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
        }
        else
        {
            btn_kWh_arrow.setBackgroundResource(R.drawable.rightfilledshape);
            btn_dollar_arrow.setBackgroundResource(R.drawable.leftblankshape);
            btn_kWh_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
            btn_dollar_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        }
    }

    /**
     * Reads the feature flags and detaches every disabled button from its parent. Call it only
     * once, after the buttons are bound: a second call finds no parent for a removed button and
     * fails on the cast.
     */
    private void setHideShow()
    {
        kWH= DBNew.getFeatureShowStatus("Power.kWh");
        dollar= DBNew.getFeatureShowStatus("Power.$");
        fifteenMinutes= DBNew.getFeatureShowStatus("Power.15");
        hourly= DBNew.getFeatureShowStatus("Power.Hourly");
        daily= DBNew.getFeatureShowStatus("Power.Daily");
        monthly= DBNew.getFeatureShowStatus("Power.Monthly");
        seasonal=DBNew.getFeatureShowStatus("Power.Seasonal");

        if(!dollar)
        {
            ViewParent layout=(ViewParent) btn_dollar_arrow.getParent();
            ((ViewGroup) layout).removeView(btn_dollar_arrow);
            // With the dollar button gone, kWh is the only unit left, so it no longer toggles
            // anything.
            btn_kWh_arrow.setOnClickListener(null);
            currentstate1=1;
        }
        // Checked after the dollar case. If both units are hidden, currentstate1 ends up as 2.
        if(!kWH)
        {
            ViewParent layout=(ViewParent) btn_kWh_arrow.getParent();
            ((ViewGroup) layout).removeView(btn_kWh_arrow);
            currentstate1=2;
        }
        if(!hourly)
        {
            ViewParent layout=(ViewParent) btn_hourly.getParent();
            ((ViewGroup) layout).removeView(btn_hourly);
        }
        if(!daily)
        {
            ViewParent layout=(ViewParent) btn_daily.getParent();
            ((ViewGroup) layout).removeView(btn_daily);
        }
        if(!monthly)
        {
            ViewParent layout=(ViewParent) btn_monthly.getParent();
            ((ViewGroup) layout).removeView(btn_monthly);
        }
        if(!seasonal)
        {
            ViewParent layout=(ViewParent) btn_seasonal.getParent();
            ((ViewGroup) layout).removeView(btn_seasonal);
        }
        if(!fifteenMinutes)
        {
            ViewParent layout=(ViewParent) btn_15mins.getParent();
            ((ViewGroup) layout).removeView(btn_15mins);
        }

        if(!DBNew.getFeatureShowStatus("ProjectUsage"))
        {
            rel_projected_usage.setVisibility(View.GONE);
        }
        else
        {
            rel_projected_usage.setVisibility(View.VISIBLE);
        }

    }

    /**
     * currentstate2 2 picks the daily weather overlay and 1 picks the hourly one; any other value
     * changes nothing. USAGETYPE false uses the usage datasets and true the net usage datasets.
     * The matching list must be loaded first, since it is passed on as is.
     */
    public void voice_weather_commad_for_switchon()
    {
        if (currentstate2 == 2) {
            if (!USAGETYPE) {
                sw_weather_overlay.setChecked(true);
                powerusage_weather_daily(usagedailydata);
            } else {
                sw_weather_overlay.setChecked(true);
                netpowerusage_weather_daily(netusagedailydata);
            }
        }
        if (currentstate2 == 1) {
            if (!USAGETYPE) {
                sw_weather_overlay.setChecked(true);
                powerusage_weather_hourly(usagehourlydata);
            } else {
                sw_weather_overlay.setChecked(true);
                netpowerusage_weather_hourly(netusagehourlydata);
            }
        }
    }

    /**
     * Shows a modal message that cannot be cancelled by back or an outside tap; only OK closes it.
     * The title is forced to black through an HTML font tag.
     */
    public  void alertmessage(final String msg)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(Html.fromHtml("<font color='#000000'>"+DBNew.getLabelText("ML_Common_spn_Message",languageCode)+"</font>"));
        // String concatenation turns a null msg into the text "null" instead of throwing.
        builder.setMessage("" + msg).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog,int id)
            {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
