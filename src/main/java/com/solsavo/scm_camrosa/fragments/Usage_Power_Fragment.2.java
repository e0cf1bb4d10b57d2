package com.solsavo.scm_camrosa.fragments;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.NetUsagesDailydataset;
import com.solsavo.scm_camrosa.dataset.NetUsagesHourlydataset;
import com.solsavo.scm_camrosa.dataset.UsageDailydataset;
import com.solsavo.scm_camrosa.dataset.UsageHourlydataset;
import com.solsavo.scm_camrosa.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.utilities.VerticalTextView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Power usage screen. It switches the chart between period modes (15-minute through seasonal),
 * cost and kWh units, and power and net usage, with an optional weather overlay for hourly and
 * daily views.
 */
public class Usage_Power_Fragment extends Fragment {
    public ButtonAwesome tv_calender_icon;
    public Button btn_15mins;
    public Button btn_hourly;
    public Button btn_daily;
    public Button btn_seasonal;
    public Button btn_monthly;
    public Button btn_dollar_arrow;
    public Button btn_kWh_arrow;
    public Button tv_current_charges_detail;
    ArrayList<UsageDailydataset> usagedailydata = null;
    ArrayList<UsageHourlydataset> usagehourlydata = null;
    ArrayList<NetUsagesHourlydataset> netusagehourlydata = null;
    ArrayList<NetUsagesDailydataset> netusagedailydata = null;
    /**
     * Unit mode set by the unit buttons: 1 means kWh and 2 means dollars. onCreateView starts it
     * at 2, so the first dollar click is ignored and the first kWh click reloads.
     */
    int currentstate1 = 1;
    /**
     * Period mode: 0 is 15 minutes, 1 hourly, 2 daily, 3 monthly, 4 seasonal, and 32
     * seasonal-monthly. Only the unit handlers read 32, and no button here sets it.
     */
    int currentstate2 = 1;
    String accountnumber = "",viewtype = "";
    /**
     * false draws power usage and true draws net usage. Every reload branches on it, except the
     * 15-minute reload.
     */
    boolean USAGETYPE = false;
    ArrayList<UsagesDashboardDetailDataset> usagesdashboarddata = new ArrayList<UsagesDashboardDetailDataset>();
    String selecteddate = "";
    DBHelper DBNew = null;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    String languageCode;
    boolean IsDateSelected = false;
    SwitchButton sw_weather_overlay;
    LinearLayout li_chartlayout,ll_usage,ll_chart_extras;
    RelativeLayout rel_power_weather,rel_summarylayout;
    LinearLayout rel_projected_usage,ll_button_upper,ll_button_lower,usagelegendlayout;
    VerticalTextView tv_yaxistitle;
    /**
     * Static, so every instance shares it. It is reset to 0 each time a view is created.
     */
    private static int position = 0;
    private CombinedChart power_usage_mpchart;
    ButtonAwesome iv_projected_info;
    CardView cv_usagestats, cv_usagedetails, cv_usage;
    private LinearLayout ll_MultiMeter;
    private TextView tv_MultiMeter;
    TextView tv_average_type;
    TextView tv_disclaimer;
    TextView tv_highest_today_detail;
    TextView tv_hourly_average_detail;
    TextView tv_period_detail;
    TextView tv_todayusgaetitle;
    Button tv_todayusgaevalue;
    TextView tv_usage_details;

    /**
     * Binds the views, restores the account and landscape view type from preferences, starts in
     * dollar/monthly mode, wires the handlers, and sizes the chart for the current orientation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_powerusage, container, false);
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        power_usage_mpchart = (CombinedChart) rootView.findViewById(R.id.power_usage_mpchart);
        // Double-tapping the chart does not zoom it.
        power_usage_mpchart.setDoubleTapToZoomEnabled(false);
        li_chartlayout = (LinearLayout) rootView.findViewById(R.id.li_chartlayout);
        usagelegendlayout = (LinearLayout) rootView.findViewById(R.id.usagelegendlayout);
        iv_projected_info = (ButtonAwesome) rootView.findViewById(R.id.iv_projected_info);
        ll_usage = (LinearLayout) rootView.findViewById(R.id.ll_usage);
        ll_chart_extras = (LinearLayout) rootView.findViewById(R.id.ll_chart_extras);
        ll_button_upper = (LinearLayout) rootView.findViewById(R.id.ll_button_upper);
        ll_button_lower = (LinearLayout) rootView.findViewById(R.id.ll_button_lower);
        cv_usagestats = (CardView)rootView.findViewById(R.id.cv_usagestats);
        cv_usagedetails = (CardView)rootView.findViewById(R.id.cv_usagedetails);
        cv_usage = (CardView)rootView.findViewById(R.id.cv_usage);
        btn_15mins = (Button) rootView.findViewById(R.id.btn_15mins);
        btn_hourly = (Button) rootView.findViewById(R.id.btn_hourly);
        btn_daily = (Button) rootView.findViewById(R.id.btn_daily);
        btn_monthly = (Button) rootView.findViewById(R.id.btn_monthly);
        btn_seasonal = (Button) rootView.findViewById(R.id.btn_seasonal);
        sw_weather_overlay = (SwitchButton) rootView.findViewById(R.id.sw_weather_overlay);
        btn_dollar_arrow = (Button) rootView.findViewById(R.id.btn_dollar_arrow);
        btn_kWh_arrow = (Button) rootView.findViewById(R.id.btn_kWh_arrow);
        rel_power_weather = (RelativeLayout) rootView.findViewById(R.id.rel_power_weather);
        rel_summarylayout = (RelativeLayout) rootView.findViewById(R.id.rel_summarylayout);
        rel_projected_usage = (LinearLayout) rootView.findViewById(R.id.rel_projected_usage);
        position = 0;
        // These must match the button_*_selected calls below (dollar, then monthly). The period
        // handlers skip work when the mode is unchanged, so a mismatch would make the first tap do
        // nothing or reload twice.
        currentstate1 = 2;
        currentstate2 = 3;
        button_dollar_selected();
        sw_weather_overlay.setChecked(false);
        accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
        viewtype=sharedpref.loadPreferences(Constant.LANDSCAPE_GRAPH_KEY);
        tv_period_detail = (TextView) rootView.findViewById(R.id.tv_period_detail);
        tv_todayusgaevalue = (Button) rootView.findViewById(R.id.tv_todayusgaevalue);
        tv_todayusgaetitle = (TextView) rootView.findViewById(R.id.tv_todayusgaetitle);
        tv_calender_icon = (ButtonAwesome) rootView.findViewById(R.id.tv_calender_icon);
        tv_current_charges_detail = (Button) rootView.findViewById(R.id.tv_current_charges_detail);
        tv_average_type = (TextView) rootView.findViewById(R.id.tv_average_type);
        tv_usage_details = (TextView) rootView.findViewById(R.id.tv_usage_details);
        tv_yaxistitle = (VerticalTextView) rootView.findViewById(R.id.tv_yaxistitle);
        ll_MultiMeter = (LinearLayout) rootView.findViewById(R.id.ll_MultiMeter);
        tv_MultiMeter = (TextView) rootView.findViewById(R.id.tv_MultiMeter);
        tv_MultiMeter.setText(DBNew.getLabelText("ML_GISGreenFootprint_option_All", languageCode));
        tv_hourly_average_detail = (TextView) rootView.findViewById(R.id.tv_hourly_average_detail);
        tv_highest_today_detail = (TextView) rootView.findViewById(R.id.tv_highest_today_detail);
        tv_todayusgaetitle.setText(DBNew.getLabelText("ML_PU_div_CU", languageCode));
        tv_disclaimer = (TextView) rootView.findViewById(R.id.tv_disclaimer);
        // The disclaimer appears only when the feature is enabled. Its prefix label is wrapped in
        // red font markup and followed by a colon and the disclaimer body.
        if (DBNew.getFeatureShowStatus("Usage.Disclaimer")) {
            tv_disclaimer.setVisibility(View.VISIBLE);
            tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>"+DBNew.getLabelText("ML_MAKE_PAYMENT_BILL_Lbl_Disclaimer", languageCode) + ":</font> " + DBNew.getLabelText("ML_Usage_Power_Disclaimer", languageCode)));
        }else
            tv_disclaimer.setVisibility(View.GONE);
        button_monthly_selected();
        // Clears any date left from an earlier view, before visibility is set and the meter lookup
        // starts.
        selecteddate = "";
        setHideShow();
        callMultiMeterAsynkTask();

        ll_MultiMeter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMultiMeterDialog();
            }
        });

        sw_weather_overlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the hourly (1) and daily (2) modes redraw. In every other mode, toggling
                // the switch has no effect. The redraw uses the cached lists and does not reload
                // them.
                if (isChecked) {
                    if (currentstate2 == 2) {
                        if (USAGETYPE == false)
                            powerusage_weather_daily(usagedailydata);
                        else
                            netpowerusage_weather_daily(netusagedailydata);
                    }
                    if (currentstate2 == 1) {
                        if (USAGETYPE == false)
                            powerusage_weather_hourly(usagehourlydata);
                        else
                            netpowerusage_weather_hourly(netusagehourlydata);
                    }
                } else {
                    if (currentstate2 == 2) {
                        if (USAGETYPE == false)
                            powerusage_daily(usagedailydata);
                        else
                            netpowerusage_daily(netusagedailydata);
                    }
                    if (currentstate2 == 1) {
                        if (USAGETYPE == false)
                            powerusage_hourly(usagehourlydata);
                        else
                            netpowerusage_hourly(netusagehourlydata);
                    }
                }
            }
        });

        iv_projected_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertmessage(DBNew.getLabelText("ML_Usage_Icon_ProjectedUsage", languageCode));
            }
        });

        btn_15mins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (currentstate2 != 0) {
                    currentstate2 = 0;
                    button_15min_selected();
                    // The 15-minute reload does not branch on USAGETYPE. It also leaves the
                    // calendar icon and weather row as they were.
                    check_15mins();
                }

            }
        });


        btn_hourly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Switching period drops any date chosen in the picker. The 15-minute and seasonal
                // buttons do not reset this flag.
                IsDateSelected = false;
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, -1);
                System.out.println("Date = " + cal.getTime());
                System.out.println("Current time => " + cal.getTime());
                SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
                String formattedDate = df.format(cal.getTime());
                // This is refreshed to yesterday, as MM/dd/yyyy in the device's default locale, on
                // every hourly click, even when hourly is already active. The chart only reloads
                // when the mode changes.
                selecteddate = formattedDate;

                if (currentstate2 != 1) {
                    currentstate2 = 1;
                    button_hourly_selected();
                    tv_calender_icon.setVisibility(View.VISIBLE);
                    rel_power_weather.setVisibility(View.VISIBLE);

                if (currentstate2 == 1) {
                    if (USAGETYPE == false)
                        check_hourly();
                    else
                        check_netusage_hourly();
                } else if (currentstate2 == 1) {
                    if (USAGETYPE == false)
                        check_hourly();
                    else
                        check_netusage_hourly();
                }

                }

            }
        });


        btn_daily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IsDateSelected = false;
                if (currentstate2 != 2) {
                    currentstate2 = 2;
                    button_daily_selected();
                    tv_calender_icon.setVisibility(View.VISIBLE);
                    rel_power_weather.setVisibility(View.VISIBLE);
                    if (USAGETYPE == false)
                        check_daily();
                    else
                        check_netusage_daily();

                }

            }
        });

        btn_monthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IsDateSelected = false;
                if (currentstate2 != 3) {
                    currentstate2 = 3;
                    button_monthly_selected();
                    // Monthly and seasonal have no date picker or weather overlay, so both
                    // controls are hidden. Hourly and daily show them again.
                    tv_calender_icon.setVisibility(View.GONE);
                    rel_power_weather.setVisibility(View.GONE);
                    if (USAGETYPE == false)
                        check_monthly();
                    else
                        check_netusage_monthly();


                }

            }
        });


        btn_seasonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the other period buttons, this one has no "already selected" guard. A
                // repeated click reloads the seasonal data every time.
                currentstate2 = 4;
                tv_calender_icon.setVisibility(View.GONE);
                rel_power_weather.setVisibility(View.GONE);
                button_seasonal_selected();
                if(currentstate2==4){
                    if (USAGETYPE == false)
                        check_seasonal();
                    else
                        check_netusage_seasonal();
                }

            }
        });


        btn_kWh_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsDateSelected = false;
                // Each pass overwrites the text, so the last dashboard entry wins. With an empty
                // list the text stays as it was. This runs before the mode check, so it runs on
                // repeated clicks too.
                for (int i = 0; i < usagesdashboarddata.size(); i++)
                    tv_current_charges_detail.setText(usagesdashboarddata.get(i).getPowerunitexpectedusage().toString() + " kWh");
                // Reloads the current period in kWh only when the unit actually changes.
                // Re-clicking the active unit only refreshes the charges text above.
                if (currentstate1 != 1) {
                    currentstate1 = 1;
                    button_kwh_selected();

                    if (currentstate2 == 0)
                        check_15mins();
                    else if (currentstate2 == 1) {
                        if (USAGETYPE == false)
                            check_hourly();
                        else
                            check_netusage_hourly();
                    } else if (currentstate2 == 2) {
                        if (USAGETYPE == false)
                            check_daily();
                        else
                            check_netusage_daily();
                    } else if (currentstate2 == 3) {
                        if (USAGETYPE == false)
                            check_monthly();
                        else
                            check_netusage_monthly();
                    } else if (currentstate2 == 4) {
                        if (USAGETYPE == false)
                            check_seasonal();
                        else
                            check_netusage_seasonal();
                    }
                    else if (currentstate2 == 32) {
                        if (USAGETYPE == false)
                            check_seasonalmonthly();
                        else
                            check_netusage_seasonalmonthly();
                    }


                }


            }
        });


        btn_dollar_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IsDateSelected = false;
                // Same rule as the kWh handler: the last entry's dollar value is shown, and an
                // empty list leaves the text unchanged.
                for (int i = 0; i < usagesdashboarddata.size(); i++)
                    tv_current_charges_detail.setText("$" + usagesdashboarddata.get(i).getPowerExpectedUsage().toString());
                if (currentstate1 != 2) {
                    currentstate1 = 2;
                    button_dollar_selected();
                    if (currentstate2 == 0)
                        check_15mins();
                    else if (currentstate2 == 1) {
                        if (USAGETYPE == false)
                            check_hourly();
                        else
                            check_netusage_hourly();
                    } else if (currentstate2 == 2) {
                        if (USAGETYPE == false)
                            check_daily();
                        else
                            check_netusage_daily();
                    } else if (currentstate2 == 3) {
                        if (USAGETYPE == false)
                            check_monthly();
                        else
                            check_netusage_monthly();
                    } else if (currentstate2 == 4) {
                        if (USAGETYPE == false)
                            check_seasonal();
                        else
                            check_netusage_seasonal();
                    }
                    else if (currentstate2 == 32) {
                        if (USAGETYPE == false)
                            check_seasonalmonthly();
                        else
                            check_netusage_seasonalmonthly();
                    }
                }

            }
        });

        tv_calender_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap shows a new picker under the "datePicker" tag.
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(getFragmentManager(), "datePicker");
            }
        });


        /**
         *
         * Setting the Chart Height based on the device configuration
         */

        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait always uses the portrait chart height, regardless of the stored view type.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
            params.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.usagechart_portrait_height));
            li_chartlayout.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
            // The stored view type is matched against the label text in the current language. If
            // the language changes after the preference was saved, neither branch may match, and
            // the layout keeps its inflated height.
            if(viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_FullView", languageCode))){
                params.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.usagechart_landscape_height));
                li_chartlayout.setLayoutParams(params);
            }else if (viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_GraphView", languageCode))) {
                // The graph-only view stretches the chart card to fill the parent and hides the
                // details, stats and summary so only the chart remains.
                LinearLayout.LayoutParams landscapeparams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.setMargins(5,0,5,0);
                cv_usage.setLayoutParams(landscapeparams);

                ll_chart_extras.setVisibility(View.GONE);
                cv_usagedetails.setVisibility(View.GONE);
                cv_usagestats.setVisibility(View.GONE);
                rel_summarylayout.setVisibility(View.GONE);
                tv_usage_details.setVisibility(View.GONE);
            }
        }
        // Runs last, on the whole root view, after every view above has been configured.
        globalvariables.findAlltexts((ViewGroup) rootView);
        return rootView;
    }

}
