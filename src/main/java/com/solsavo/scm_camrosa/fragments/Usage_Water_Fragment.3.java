package com.solsavo.scm_camrosa.fragments;

import android.app.Fragment;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.utilities.Constant;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * This shows water usage with its unit and timeline, colours it by high or low usage, and adjusts
 * the chart layout when the orientation changes.
 */
public class Usage_Water_Fragment extends Fragment {

    CardView cv_usage;
    CardView cv_usagedetails;
    CardView cv_usagestats;
    LinearLayout ll_water_allocation;
    LinearLayout ll_chart_extras;
    TextView tv_water_allocation_detail;
    TextView tv_usage_details;
    TextView tv_todayusgaevalue;
    TextView tv_todayusgaetitle;
    LinearLayout li_chartlayout;
    RelativeLayout rel_summarylayout;

    /**
     * currentstate1 is the unit: 1 is HCF, 2 is $ and 3 is K gallon. currentstate2 is the
     * timeline: 1 daily, 2 weekly, 3 monthly, 4 hourly, 5 yearly and 32 billing cycle, as the
     * branch comments in CompareValue mark them.
     */
    int currentstate1 = 1,currentstate2 = 1;

    String viewtype = "";

    /**
     * This must be set before CompareValue or onConfigurationChanged runs, because both read label
     * text from it.
     */
    DBHelper DBNew=null;


    /**
     * This is the threshold between the low and high colours for $ daily and K gallon yearly. A
     * value equal to it counts as low.
     */
    double  hourlyhighrangedollar = 0.0;


    /**
     * This gates the allocation row in CompareValue.
     */
    boolean IswaterAllocation = false;
    /**
     * Together with Ishighestthisyear, this decides whether the details views come back in
     * portrait.
     */
    boolean Ismonthlyaverage = false;
    boolean Ishighestthisyear = false;


    String languageCode;


    /**<h2>CompareValue</h2>
     *<p>
     *     If no value is passed, nothing is shown.
     *     If the passed value is not empty, it is checked against the selected timeline scale
     *     and the selected unit (HCF, $, K gallon...).
     *     According to these two values the usage and allocation values are formatted
     *     (gallon values of 1000 or more are shown in K gallons). The usage flag
     *     decides the usage colour.
     * </p>
     * @param value for today's usage value
     * @param allocationValue for allocation value
     * @param highusage "1" for low usage, "2" for high usage
     */

    public void  CompareValue(String value,String allocationValue,String highusage)
    {
        // Nothing is changed for an empty value. value, allocationValue and highusage must not be
        // null, since calling equalsIgnoreCase on null throws.
        if(!(value.equalsIgnoreCase(""))) {
            // The title and background are reset for every non-empty value, even when no unit and
            // timeline branch below matches.
            tv_todayusgaetitle.setText(DBNew.getLabelText("ML_PU_div_CU",languageCode));

            DecimalFormat mAverageFormat = new DecimalFormat("#0.00");

            DecimalFormat mFormat = new DecimalFormat("#.#");

            Double AllocatedValue= 0.0;

            // An empty allocation is read as zero, so the parse below cannot fail on it and the
            // allocation shows as 0.00.
            if(allocationValue.equalsIgnoreCase(""))
            {
                allocationValue = "0.0";
            }

            // This parse is outside every try block, so value must be a number. The empty string
            // is the only non-numeric input handled, by the check above.
            Double ftvalue = Double.parseDouble(value);

            Double allocationvalue = Double.parseDouble(allocationValue);

            String finalvalue;
            String allocationfinalvalue;

            // Only HCF monthly and HCF hourly use one decimal; every other case uses two. For
            // example, 12.345 is shown as "12.3" in those two cases and "12.35" or "12.34"
            // elsewhere, depending on rounding.
            if (currentstate1 == 1 && (currentstate2 == 3 || currentstate2 == 4)) {
                finalvalue = mFormat.format(ftvalue);
                allocationfinalvalue = mFormat.format(allocationvalue);
            }
            else
            {
                finalvalue = mAverageFormat.format(ftvalue);
                allocationfinalvalue = mAverageFormat.format(allocationvalue);
            }

            // The allocation row is shown only when the timeline is not 1 and the unit is not 2,
            // and only if IswaterAllocation is set. If that flag is false here, the row keeps
            // whatever visibility it already had.
            if (currentstate2 != 1 && currentstate1 != 2)
            {
                if (IswaterAllocation)
                {
                        ll_water_allocation.setVisibility(View.VISIBLE);
                }
            } else {
                ll_water_allocation.setVisibility(View.GONE);
            }

            // Reloading the resource gives a fresh shape each call, so a colour from an earlier
            // call does not carry over. Branches that set no colour show the drawable's own
            // colour. The cast needs rounded_usage_shape to inflate to a GradientDrawable.
            tv_todayusgaevalue.setBackgroundResource(R.drawable.rounded_usage_shape);
            GradientDrawable bgShape_todayusage = (GradientDrawable) tv_todayusgaevalue.getBackground();

            if (currentstate1 == 1 && currentstate2 == 1) //HCF Daily
            {
                bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
                tv_todayusgaevalue.setText(finalvalue + " HCF");
            } else if (currentstate1 == 2 && currentstate2 == 1) //$ Daily
            {
                // The $ daily colour comes from this threshold field, not from the highusage flag.
                // A value equal to the threshold counts as low usage.
                if (ftvalue <= hourlyhighrangedollar) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
                    tv_todayusgaevalue.setText("$" + finalvalue);
                }
                else if (ftvalue > hourlyhighrangedollar) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
                    tv_todayusgaevalue.setText("$" + finalvalue);
                }
            } else if (currentstate1 == 3 && currentstate2 == 1) //K Gallon Daily
            {
                bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
                tv_todayusgaevalue.setText(finalvalue + "K Gal");
            } else if (currentstate1 == 1 && currentstate2 == 2) //HCF Weekly
            {
                tv_water_allocation_detail.setBackgroundResource(R.drawable.rounded_usage_shape);
                GradientDrawable bgShape_waterusage = (GradientDrawable) tv_water_allocation_detail.getBackground();
                bgShape_waterusage.setColor(getResources().getColor(R.color.allocation_linecolor));
                tv_water_allocation_detail.setText(allocationfinalvalue + " HCF");

                // A highusage value other than "1" or "2" leaves today's text and colour as set
                // above. The allocation text has already been updated.
                if (highusage.equalsIgnoreCase("1"))
                {

                    bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
                    tv_todayusgaevalue.setText(finalvalue + " HCF");
                }
                else if(highusage.equalsIgnoreCase("2"))
                {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
                    tv_todayusgaevalue.setText(finalvalue + " HCF");
                }
            } else if (currentstate1 == 2 && currentstate2 == 2) //$ Weekly
            {
                if (highusage.equalsIgnoreCase("1"))
                {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
                    tv_todayusgaevalue.setText("$" + finalvalue);
                }
                else if(highusage.equalsIgnoreCase("2"))
                {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
                    tv_todayusgaevalue.setText("$" + finalvalue);
                }

            } else if (currentstate1 == 3 && currentstate2 == 2) //K Gallon Weekly
            {
                tv_water_allocation_detail.setBackgroundResource(R.drawable.rounded_usage_shape);
                GradientDrawable bgShape_waterusage = (GradientDrawable) tv_water_allocation_detail.getBackground();
                bgShape_waterusage.setColor(getResources().getColor(R.color.allocation_linecolor));

                try
                {


                    // allocationValue was already parsed above, so this parse only fails if that
                    // one did.
                    Double allocatevalue = Double.parseDouble(allocationValue);
                    // Gallon amounts of 1000 or more are shown in thousands. For example, 2500
                    // becomes "2.50K Gal", while 999 stays "999.00 Gal".
                    if(allocatevalue >= 1000)
                    {

                        allocatevalue = allocatevalue/1000;



                        tv_water_allocation_detail.setText(mAverageFormat.format(allocatevalue) + "K Gal");
                    }
                    else
                    {
                        tv_water_allocation_detail.setText(mAverageFormat.format(allocatevalue) + " Gal");
                    }

                    if (highusage.equalsIgnoreCase("1"))
                    {
                        // ftvalue is divided in place, so later code in this branch sees the
                        // scaled value. For example, 1500 becomes 1.5, shown as "1.50K Gal".
                        if(ftvalue >= 1000)
                        {
                            ftvalue = ftvalue/1000;

                            finalvalue = mAverageFormat.format(ftvalue);

                            bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
                            tv_todayusgaevalue.setText(finalvalue + "K Gal");
                        }
                        else
                        {
                            finalvalue = mAverageFormat.format(ftvalue);
                            bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
                            tv_todayusgaevalue.setText(finalvalue + " Gal");
                        }
                    }
                    else if(highusage.equalsIgnoreCase("2"))
                    {
                        bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));

                        if(ftvalue >= 1000)
                        {

                            ftvalue = ftvalue/1000;
                            finalvalue = mAverageFormat.format(ftvalue);

                            tv_todayusgaevalue.setText(finalvalue + "K Gal");
                        }
                        else
                        {
                            finalvalue = mAverageFormat.format(ftvalue);
                            tv_todayusgaevalue.setText(finalvalue + " Gal");
                        }


                    }
                }
                catch(Exception e)
                {

                }


            } else if (currentstate1 == 1 && currentstate2 == 3) //HCF, Monthly
            {
                tv_water_allocation_detail.setBackgroundResource(R.drawable.rounded_usage_shape);
                GradientDrawable bgShape_waterusage = (GradientDrawable) tv_water_allocation_detail.getBackground();
                bgShape_waterusage.setColor(getResources().getColor(R.color.allocation_linecolor));
                tv_water_allocation_detail.setText(allocationfinalvalue + " HCF");

                if (highusage.equalsIgnoreCase("1"))
                {
                {
                    bgShape_todayusage.setColor(getActivity().getResources().getColor(R.color.low_usage));
                    tv_todayusgaevalue.setText(finalvalue + " HCF");

                }
                }
                else if(highusage.equalsIgnoreCase("2"))
                {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
                    tv_todayusgaevalue.setText(finalvalue + " HCF");

                }

            } else if (currentstate1 == 2 && currentstate2 == 3)//$ Monthly
            {

                if (highusage.equalsIgnoreCase("1"))
                {

                    bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
                    tv_todayusgaevalue.setText("$" + finalvalue);
                }
                else if(highusage.equalsIgnoreCase("2"))
                {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
                    tv_todayusgaevalue.setText("$" + finalvalue);
                }
            } else if (currentstate1 == 3 && currentstate2 == 3) //K Gallon Monthly
            {
                tv_water_allocation_detail.setBackgroundResource(R.drawable.rounded_usage_shape);
                GradientDrawable bgShape_waterusage = (GradientDrawable) tv_water_allocation_detail.getBackground();
                bgShape_waterusage.setColor(getResources().getColor(R.color.allocation_linecolor));



                // The allocation is scaled before the try block. A parse failure here would have
                // happened earlier, so this line cannot throw on its own.
                if(Double.parseDouble(allocationValue) >= 1000)
                {
                    AllocatedValue = Double.parseDouble(allocationValue);

                    AllocatedValue = AllocatedValue/1000;

                    tv_water_allocation_detail.setText(mAverageFormat.format(AllocatedValue) + "K Gal");
                }
                else
                {
                    AllocatedValue = Double.parseDouble(allocationValue);

                    tv_water_allocation_detail.setText(mAverageFormat.format(AllocatedValue) + " Gal");
                }

                try
                {
                    if (highusage.equalsIgnoreCase("1"))
                    {

                        bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
                        if(ftvalue >= 1000)
                        {
                            ftvalue = ftvalue/1000;

                            finalvalue = mAverageFormat.format(ftvalue);

                            tv_todayusgaevalue.setText(finalvalue + "K Gal");
                        }
                        else
                        {
                            finalvalue = mAverageFormat.format(ftvalue);

                            tv_todayusgaevalue.setText(finalvalue + " Gal");
                        }
                    }
                    else if(highusage.equalsIgnoreCase("2"))
                    {
                        bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));

                        if(ftvalue >= 1000)
                        {
                            ftvalue = ftvalue/1000;

                            finalvalue = mAverageFormat.format(ftvalue);

                            tv_todayusgaevalue.setText(finalvalue + "K Gal");
                        }
                        else
                        {
                            finalvalue = mAverageFormat.format(ftvalue);

                            tv_todayusgaevalue.setText(finalvalue + " Gal");
                        }
                    }
                }
                catch(Exception e)
                {

                }
            } else if (currentstate1 == 2 && currentstate2 == 32) //$ billing cycle
            {

                if (highusage.equalsIgnoreCase("1"))
                {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
                    tv_todayusgaevalue.setText("$" + finalvalue);
                }
                else if(highusage.equalsIgnoreCase("2"))
                {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
                    tv_todayusgaevalue.setText("$" + finalvalue);
                }
            } else if (currentstate1 == 1 && currentstate2 == 32) //HCF billing cycle
            {
                tv_water_allocation_detail.setBackgroundResource(R.drawable.rounded_usage_shape);
                GradientDrawable bgShape_waterusage = (GradientDrawable) tv_water_allocation_detail.getBackground();
                bgShape_waterusage.setColor(getResources().getColor(R.color.allocation_linecolor));
                tv_water_allocation_detail.setText(allocationfinalvalue + " HCF");

                if (highusage.equalsIgnoreCase("1"))
                {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
                    tv_todayusgaevalue.setText(finalvalue + " HCF");
                }
                else if(highusage.equalsIgnoreCase("2"))
                {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
                    tv_todayusgaevalue.setText(finalvalue + " HCF");
                }


            } else if (currentstate1 == 3 && currentstate2 == 32) //K Gallon billing cycle
            {
                tv_water_allocation_detail.setBackgroundResource(R.drawable.rounded_usage_shape);
                GradientDrawable bgShape_waterusage = (GradientDrawable) tv_water_allocation_detail.getBackground();
                bgShape_waterusage.setColor(getResources().getColor(R.color.allocation_linecolor));
                // The billing cycle K gallon values are not divided by 1000. The " K Gal" suffix
                // is appended to the value exactly as formatted above.
                tv_water_allocation_detail.setText(allocationfinalvalue + " K Gal");

                if (highusage.equalsIgnoreCase("1"))
                {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
                    tv_todayusgaevalue.setText(finalvalue + " K Gal");
                }
                else if(highusage.equalsIgnoreCase("2"))
                {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
                    tv_todayusgaevalue.setText(finalvalue + " K Gal");
                }


            } else if (currentstate1 == 2 && currentstate2 == 4) //$ Hourly
            {
                if (highusage.equalsIgnoreCase("1"))
                {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
                    tv_todayusgaevalue.setText("$" + finalvalue);
                }
                else if(highusage.equalsIgnoreCase("2"))
                {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
                    tv_todayusgaevalue.setText("$" + finalvalue);
                }


            } else if (currentstate1 == 1 && currentstate2 == 4) //HCF Hourly
            {
                tv_water_allocation_detail.setBackgroundResource(R.drawable.rounded_usage_shape);
                GradientDrawable bgShape_waterusage = (GradientDrawable) tv_water_allocation_detail.getBackground();
                bgShape_waterusage.setColor(getResources().getColor(R.color.allocation_linecolor));
                tv_water_allocation_detail.setText(allocationfinalvalue + " HCF");

                if (highusage.equalsIgnoreCase("1"))
                {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
                    tv_todayusgaevalue.setText(finalvalue + " HCF");
                }
                else if(highusage.equalsIgnoreCase("2"))
                {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
                    tv_todayusgaevalue.setText(finalvalue + " HCF");
                }


            } else if (currentstate1 == 3 && currentstate2 == 4) //K Gallon Hourly
            {
                tv_water_allocation_detail.setBackgroundResource(R.drawable.rounded_usage_shape);
                GradientDrawable bgShape_waterusage = (GradientDrawable) tv_water_allocation_detail.getBackground();
                bgShape_waterusage.setColor(getResources().getColor(R.color.allocation_linecolor));

                if(Double.parseDouble(allocationValue) >= 1000)
                {
                    AllocatedValue = Double.parseDouble(allocationValue);

                    AllocatedValue = AllocatedValue/1000;

                    tv_water_allocation_detail.setText(mAverageFormat.format(AllocatedValue) + "K Gal");
                }
                else
                {
                    AllocatedValue = Double.parseDouble(allocationValue);

                    tv_water_allocation_detail.setText(mAverageFormat.format(AllocatedValue) + " Gal");
                }

                try
                {
                    if (highusage.equalsIgnoreCase("1"))
                    {
                        bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
                        if(ftvalue >= 1000)
                        {
                            ftvalue = ftvalue/1000;

                            finalvalue = mAverageFormat.format(ftvalue);

                            tv_todayusgaevalue.setText(finalvalue + "K Gal");
                        }
                        else
                        {
                            finalvalue = mAverageFormat.format(ftvalue);
                            tv_todayusgaevalue.setText(finalvalue + " Gal");
                        }
                    }
                    else if(highusage.equalsIgnoreCase("2"))
                    {
                        bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
                        if(ftvalue >= 1000)
                        {
                            ftvalue = ftvalue/1000;

                            finalvalue = mAverageFormat.format(ftvalue);

                            tv_todayusgaevalue.setText(finalvalue + "K Gal");
                        }
                        else
                        {
                            finalvalue = mAverageFormat.format(ftvalue);
                            tv_todayusgaevalue.setText(finalvalue + " Gal");
                        }
                    }


                }
                catch (Exception e)
                {

                }

            }else if (currentstate1 == 1 && currentstate2 == 5) //HCF, yearly
            {

                tv_water_allocation_detail.setBackgroundResource(R.drawable.rounded_usage_shape);
                GradientDrawable bgShape_waterusage = (GradientDrawable) tv_water_allocation_detail.getBackground();
                bgShape_waterusage.setColor(getResources().getColor(R.color.allocation_linecolor));
                tv_water_allocation_detail.setText(allocationfinalvalue + " HCF");

                // Neither case sets a colour here, so today's value keeps the default colour of
                // rounded_usage_shape.
                if (highusage.equalsIgnoreCase("1"))
                {

                    tv_todayusgaevalue.setText(finalvalue + " HCF");
                }
                else if(highusage.equalsIgnoreCase("2"))
                {
                    tv_todayusgaevalue.setText(finalvalue + " HCF");

                }

            } else if (currentstate1 == 2 && currentstate2 == 5)//$ Yearly
            {

                if (highusage.equalsIgnoreCase("1"))
                {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
                    tv_todayusgaevalue.setText("$" + finalvalue);
                }
                else if(highusage.equalsIgnoreCase("2"))
                {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
                    tv_todayusgaevalue.setText("$" + finalvalue);
                }

            }else if (currentstate1 == 3 && currentstate2 == 5) //K Gallon Yearly
            {

                tv_water_allocation_detail.setBackgroundResource(R.drawable.rounded_usage_shape);
                GradientDrawable bgShape_waterusage = (GradientDrawable) tv_water_allocation_detail.getBackground();
                bgShape_waterusage.setColor(getResources().getColor(R.color.allocation_linecolor));
                tv_water_allocation_detail.setText(allocationfinalvalue + " K Gal");

                // The K gallon yearly colour comes from hourlyhighrangedollar, not from highusage.
                // In the low case no colour is set, so the drawable's default shows. The value is
                // not divided by 1000 here.
                if (ftvalue <= hourlyhighrangedollar) {

                    tv_todayusgaevalue.setText(finalvalue + " K Gal");
                } else if (ftvalue > hourlyhighrangedollar) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
                    tv_todayusgaevalue.setText(finalvalue + " K Gal");
                }

            }
        }
    }

    /**
     * The date is moved in the device's default time zone, then printed as MM/dd/yyyy in the
     * America/Los_Angeles zone. For example, 03:00 UTC on the 2nd gives the 1st in Los Angeles.
     * days may be negative; -1 gives the day before.
     */
    public static String addDaystocurrentdate(int days) {

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, days);


        Date dateBefore1Days = cal.getTime();
        System.out.println("date in local time :" + dateBefore1Days);


        TimeZone timezone = TimeZone.getTimeZone("America/Los_Angeles");
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe, so a
        // shared instance would need locking.
        SimpleDateFormat SimpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat.setTimeZone(timezone);
        String datetime_PST = SimpleDateFormat.format(dateBefore1Days);
        System.out.println("date in PST :" + datetime_PST);


        return datetime_PST;

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        /* Landscape mode */

            LinearLayout.LayoutParams paramsss = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
            // viewtype is matched against localised labels. It must therefore hold label text in
            // the same language as languageCode, or neither branch runs.
            if (viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_FullView",languageCode))) {

                // Full view changes only the chart height and leaves the other views as they were.
                paramsss.height = Constant.getPixels(1, (float) this.getResources().getDimension(R.dimen.usagechart_landscape_height));
                li_chartlayout.setLayoutParams(paramsss);

            } else if (viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_GraphView",languageCode))) {

                // Graph view lets the chart card fill the screen and hides every other section
                // below.
                LinearLayout.LayoutParams paramsss_landscape = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // setMargins takes raw pixels, so these margins do not scale with screen density.
                paramsss_landscape.setMargins(15, 5, 15, 0);
                cv_usage.setLayoutParams(paramsss_landscape);

                ll_chart_extras.setVisibility(View.GONE);
                cv_usagedetails.setVisibility(View.GONE);
                cv_usagestats.setVisibility(View.GONE);
                rel_summarylayout.setVisibility(View.GONE);
                tv_usage_details.setVisibility(View.GONE);
            }

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            /* portrait mode */

            LinearLayout.LayoutParams params_portrait = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
            // Portrait makes visible again the sections that landscape graph view hid, apart from
            // the details views, which depend on the flags below.
            params_portrait.height = Constant.getPixels(1, (float) this.getResources().getDimension(R.dimen.usagechart_portrait_height));
            li_chartlayout.setLayoutParams(params_portrait);
            ll_chart_extras.setVisibility(View.VISIBLE);
            cv_usagestats.setVisibility(View.VISIBLE);
            rel_summarylayout.setVisibility(View.VISIBLE);

            // If neither flag is set, the details views keep their current visibility, which may
            // still be GONE from landscape.
            if (Ishighestthisyear || Ismonthlyaverage) {
                tv_usage_details.setVisibility(View.VISIBLE);
                cv_usagedetails.setVisibility(View.VISIBLE);
            }
        }
    }

}
