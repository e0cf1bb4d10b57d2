package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Html;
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
import com.solsavo.scm_camrosa.dataset.UsageDailydataset;
import com.solsavo.scm_camrosa.dataset.UsageHourlydataset;
import com.solsavo.scm_camrosa.dataset.UsageMultiMeterDataset;
import com.solsavo.scm_camrosa.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm_camrosa.dataset.UsagesRangeDataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.utilities.VerticalTextView;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class Usage_Water_Fragment extends Fragment
{
    public interface Usage_water_fragment_listener {
        void onusage_usagenotification_selected();
    }

    public static boolean datesetflag = false;
    private static int position = 0;
    public Button btn_monthly, btn_seasonal, btn_daily, btn_hourly;
    public Button btn_bimonthly;
    public Button btn_dollar_arrow, btn_gallon_arrow, btn_hcf_arrow;
    public SwitchButton sw_weather_overlay;
    public TextView tv_current_charges_detail;
    Boolean hcf = true, dollar = true, gallon = true;
    ProgressDialog progressdialog;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    LinearLayout li_chartlayout, li_usage, ll_water_allocation, ll_chart_extras, usagelegendlayout;
    TextView tv_todayusgaevalue, tv_editmode, tv_modulename, tv_average_type, tv_period_detail, tv_usage_details;
    TextView tv_water_allocation_detail;
    CardView cv_usagestats, cv_usagedetails, cv_usage;
    String languageCode;
    String[] urltobitmap;
    DBHelper DBNew = null;
    ArrayList<UsagesRangeDataset> usagerangedata = new ArrayList<UsagesRangeDataset>();
    double[] floatArray1, floatArray2, floatArray3;
    TextView tv_todayusgaetitle;
    RelativeLayout rel_summarylayout;
    Boolean daily = true, monthly = true, hourly = true, seasonal = true, biMonthly = true;
    public TextView tv_calender_icon;
    TextView tv_hourly_average_detail, tv_highest_today, tv_highest_today_detail;
    LinearLayout rel_projected_usage;
    String selectedseason = "", selectedyear = "";
    ArrayList<UsageDailydataset> usagedailydata = null;
    ArrayList<UsageHourlydataset> usagehourlydata = null;
    String waterusagetentativestring = "";
    /**
     * currentstate1 is the unit (1 = HCF, 2 = dollar, 3 = gallon). currentstate2 is the period (1
     * = hourly, 2 = daily, 3 = monthly, 4 = seasonal, 32 = seasonal-monthly; 5 is redrawn as
     * monthly). The unit listeners pick the check_* reload from currentstate2, so a new period
     * value needs a branch there too.
     */
    int currentstate1 = 1, currentstate2 = 1;
    String viewtype = "";
    RelativeLayout ll_averagedetails;
    RelativeLayout ll_highestthisyear;
    View view_average;
    RelativeLayout rel_water_weather;
    VerticalTextView tv_yaxistitle;
    ButtonAwesome iv_projected_info, btn_Plus;
    TextView tv_disclaimer;
    private CombinedChart water_usage_mpchart;
    private Boolean isAmi = false, isNonAmi = false;
    Usage_water_fragment_listener mCallback;
    String accountnumber = "", custid = "";
    TextView tv_currentusagevalue, tv_estimatedusagevalue;
    double hourlylowrangekwh = 0, dailylowrangegallon = 0, monthlylowrangegallon = 0, seasonallowrangegallon = 0;
    double hourlyhighrangekwh = 0, dailyhighrangegallon = 0, monthlyhighrangegallon = 0, seasonalhighrangegallon = 0;
    double hourlylowrangedollar = 0, dailylowrangedollar = 0, monthlylowrangedollar = 0, seasonallowrangedollar = 0;
    double hourlyhighrangedollar = 0, dailyhighrangedollar = 0, monthlyhighrangedollar = 0, seasonalhighrangedollar = 0;
    ArrayList<UsagesDashboardDetailDataset> usagesdashboarddata = new ArrayList<UsagesDashboardDetailDataset>();
    boolean IsDateSelected = false;
    String selecteddate = "";
    private String mStrSelectedMeterNumber = "";
    private Boolean isMeterAmi = false;
    private TextView tv_MultiMeter;
    private LinearLayout ll_MultiMeter;

    private ArrayList<UsageMultiMeterDataset> arrListMultiMeter = new ArrayList<UsageMultiMeterDataset>();
    private String[] multiMeterName;

    boolean IswaterAllocation = false, Ismonthlyaverage = false, Ishighestthisyear = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //This makes sure that the container activity has implemented
        //the callback interface. If not, it throws an exception
        try {
            // The host activity must implement the listener, because the bell button calls it.
            // Otherwise attaching fails at once rather than on the first tap.
            mCallback = (Usage_water_fragment_listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_waterusage, container, false);
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());

        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        li_chartlayout = (LinearLayout) rootView.findViewById(R.id.li_chartlayout);
        usagelegendlayout = (LinearLayout) rootView.findViewById(R.id.usagelegendlayout);
        water_usage_mpchart = (CombinedChart) rootView.findViewById(R.id.water_usage_mpchart);
        // Double-tap zoom is off on the chart, so a double tap does not rescale it.
        water_usage_mpchart.setDoubleTapToZoomEnabled(false);

        iv_projected_info = (ButtonAwesome) rootView.findViewById(R.id.iv_projected_info);
        btn_hourly = (Button) rootView.findViewById(R.id.btn_hourly);
        btn_daily = (Button) rootView.findViewById(R.id.btn_daily);
        btn_monthly = (Button) rootView.findViewById(R.id.btn_monthly);
        btn_seasonal = (Button) rootView.findViewById(R.id.btn_seasonal);
        btn_gallon_arrow = (Button) rootView.findViewById(R.id.btn_gallon_arrow);
        btn_bimonthly = (Button) rootView.findViewById(R.id.btn_bimonthly);
        sw_weather_overlay = (SwitchButton) rootView.findViewById(R.id.sw_weather_overlay);
        btn_hcf_arrow = (Button) rootView.findViewById(R.id.btn_hcf_arrow);
        btn_dollar_arrow = (Button) rootView.findViewById(R.id.btn_dollar_arrow);
        rel_summarylayout = (RelativeLayout) rootView.findViewById(R.id.rel_summarylayout);
        rel_projected_usage = (LinearLayout) rootView.findViewById(R.id.rel_projected_usage);
        li_usage = (LinearLayout) rootView.findViewById(R.id.li_usage);

        ll_water_allocation = (LinearLayout) rootView.findViewById(R.id.ll_water_allocation);
        ll_chart_extras = (LinearLayout) rootView.findViewById(R.id.ll_chart_extras);
        cv_usagestats = (CardView) rootView.findViewById(R.id.cv_usagestats);
        cv_usagedetails = (CardView) rootView.findViewById(R.id.cv_usagedetails);
        cv_usage = (CardView) rootView.findViewById(R.id.cv_usage);
        ll_averagedetails = (RelativeLayout) rootView.findViewById(R.id.ll_averagedetails);
        ll_highestthisyear = (RelativeLayout) rootView.findViewById(R.id.ll_highestthisyear);
        view_average = (View) rootView.findViewById(R.id.view_average);

        rel_water_weather = (RelativeLayout) rootView.findViewById(R.id.rel_water_weather);
        // tv_modulename, tv_editmode and btn_Plus come from the host activity's layout, not this
        // fragment's. The activity must contain them, or the calls below fail on null.
        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
        tv_period_detail = (TextView) rootView.findViewById(R.id.tv_period_detail);
        tv_todayusgaevalue = (TextView) rootView.findViewById(R.id.tv_todayusgaevalue);
        tv_todayusgaetitle = (TextView) rootView.findViewById(R.id.tv_todayusgaetitle);
        tv_calender_icon = (TextView) rootView.findViewById(R.id.tv_calender_icon);
        tv_current_charges_detail = (TextView) rootView.findViewById(R.id.tv_current_charges_detail);
        tv_average_type = (TextView) rootView.findViewById(R.id.tv_average_type);
        tv_usage_details = (TextView) rootView.findViewById(R.id.tv_usage_details);
        // The view behind this id must be a Button (or a subclass), or this cast throws. A Button
        // still fits the TextView field.
        tv_water_allocation_detail = (Button) rootView.findViewById(R.id.tv_water_allocation_detail);
        tv_highest_today = (TextView) rootView.findViewById(R.id.tv_highest_today);
        tv_hourly_average_detail = (TextView) rootView.findViewById(R.id.tv_hourly_average_detail);
        tv_highest_today_detail = (TextView) rootView.findViewById(R.id.tv_highest_today_detail);


        tv_todayusgaetitle.setText(DBNew.getLabelText("ML_PU_div_CU", languageCode));
        tv_disclaimer = (TextView) rootView.findViewById(R.id.tv_disclaimer);
        tv_yaxistitle = (VerticalTextView) rootView.findViewById(R.id.tv_yaxistitle);
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        btn_Plus = (ButtonAwesome) getActivity().findViewById(R.id.btn_Plus);
        btn_Plus.setText(getResources().getString(R.string.fa_bell));
        tv_modulename.setText("Usage");
        tv_editmode.setVisibility(View.GONE);
        btn_Plus.setVisibility(View.VISIBLE);
        btn_Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onusage_usagenotification_selected();
            }
        });
        if (DBNew.getFeatureShowStatus("Usage.Disclaimer")) {
            tv_disclaimer.setVisibility(View.VISIBLE);
            // Only the "Disclaimer" label is wrapped in red; the water allocation text after it
            // keeps the view's own color.
            tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>" + DBNew.getLabelText("ML_MAKE_PAYMENT_BILL_Lbl_Disclaimer", languageCode) + ":</font> " + DBNew.getLabelText("ML_Usage_Disclaimer_Water_Allocation", languageCode)));
        } else {
            tv_disclaimer.setVisibility(View.GONE);
        }

        ll_MultiMeter = (LinearLayout) rootView.findViewById(R.id.ll_MultiMeter);
        tv_MultiMeter = (TextView) rootView.findViewById(R.id.tv_MultiMeter);
        tv_MultiMeter.setText(DBNew.getLabelText("ML_GISGreenFootprint_option_All", languageCode));
        // position is static and shared by all instances, so each new view starts it again at 0.
        position = 0;
        // Start on dollar and monthly; these must agree with button_monthly_selected() below and
        // with the calendar icon, which only hourly and daily show.
        currentstate1 = 2;
        currentstate2 = 3;
        // The overlay starts off, and it is set before its listener is attached, so this does not
        // trigger a redraw.
        sw_weather_overlay.setChecked(false);
        sharedpref = SharedprefStorage.getInstance(getActivity());
        accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
        custid = sharedpref.loadPreferences(Constant.CUSTID);
        viewtype = sharedpref.loadPreferences(Constant.LANDSCAPE_GRAPH_KEY);
        button_monthly_selected();
        // The selected date is cleared before setHideShow() and the meter task run, so they start
        // with no date.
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
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The overlay only redraws hourly and daily charts, so toggling it under monthly
                // or seasonal changes nothing until one of those periods is picked. It reuses the
                // last loaded daily or hourly list rather than fetching again.
                if (isChecked) {
                    //Weather data:
                    if (currentstate2 == 2) {
                        waterusage_weather_daily(usagedailydata);
                    }
                    if (currentstate2 == 1) {
                        waterusage_weather_hourly(usagehourlydata);
                    }
                } else {
                    if (currentstate2 == 2) {
                        waterusage_daily(usagedailydata);
                    }
                    if (currentstate2 == 1) {
                        waterusage_hourly(usagehourlydata);
                    }
                }
            }
        });


        btn_hourly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsDateSelected = false;
                // Tapping the period already selected does nothing, so no reload happens.
                if (!(currentstate2 == 1)) {
                    currentstate2 = 1;

                    button_hourly_selected();
                    tv_calender_icon.setVisibility(View.VISIBLE);

                    check_hourly();
                }
            }
        });

        btn_daily.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IsDateSelected = false;
                if (!(currentstate2 == 2)) {
                    currentstate2 = 2;
                    button_daily_selected();
                    tv_calender_icon.setVisibility(View.VISIBLE);
                    check_daily();
                }
            }
        });
        btn_monthly.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IsDateSelected = false;
                if (!(currentstate2 == 3)) {
                    currentstate2 = 3;
                    button_monthly_selected();
                    tv_calender_icon.setVisibility(View.GONE);
                    check_monthly();
                }
            }
        });
        iv_projected_info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertmessage(DBNew.getLabelText("ML_Usage_Icon_ProjectedUsage", languageCode));
            }
        });

        btn_seasonal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_calender_icon.setVisibility(View.GONE);
                // Unlike the other period buttons, this one does not clear IsDateSelected.
                if (!(currentstate2 == 4)) {
                    currentstate2 = 4;
                    button_seasonal_selected();
                    check_seasonal();
                }
            }
        });
        btn_hcf_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsDateSelected = false;
                DecimalFormat df = new DecimalFormat("#.#");
                try {
                    // Each pass overwrites the text, so only the last dashboard entry is shown. An
                    // empty list leaves the text unchanged. The value is rounded to a whole
                    // number, so 12.6 shows as "13 HCF".
                    for (int i = 0; i < usagesdashboarddata.size(); i++) {
                        tv_current_charges_detail.setText(Math.round(Double.parseDouble(usagesdashboarddata.get(i).getWaterunitexpectedusage().toString())) + " HCF");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The charges text above refreshes on every click, but the chart reloads only when
                // the unit actually changes.
                if (!(currentstate1 == 1)) {
                    currentstate1 = 1;
                    button_hcf_selected();
                    if (currentstate2 == 1) {
                        check_hourly();
                    } else if (currentstate2 == 2) {
                        check_daily();
                    } else if (currentstate2 == 3 || currentstate2 == 5) {
                        check_monthly();
                    } else if (currentstate2 == 4) {
                        check_seasonal();
                    } else if (currentstate2 == 32) {
                        check_seasonalmonthly();
                    }
                }
            }
        });

        btn_dollar_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsDateSelected = false;
                for (int i = 0; i < usagesdashboarddata.size(); i++) {
                    // No try/catch here, unlike the HCF and gallon handlers. The last entry wins
                    // and an empty list leaves the text as it was.
                    tv_current_charges_detail.setText("$" + usagesdashboarddata.get(i).getWaterExpectedUsage().toString());
                }

                if (!(currentstate1 == 2)) {
                    currentstate1 = 2;
                    button_dollar_selected();
                    // Switching to dollars shows the gallon and HCF buttons again, each only if
                    // its own flag allows it.
                    if (dollar && gallon) {
                        btn_gallon_arrow.setVisibility(View.VISIBLE);
                    }
                    if (dollar && hcf) {
                        btn_hcf_arrow.setVisibility(View.VISIBLE);
                    }
                    if (currentstate2 == 1) {
                        check_hourly();
                    } else if (currentstate2 == 2) {
                        check_daily();
                    } else if (currentstate2 == 3 || currentstate2 == 5) {
                        check_monthly();
                    } else if (currentstate2 == 4) {
                        check_seasonal();
                    } else if (currentstate2 == 32) {
                        check_seasonalmonthly();
                    }

                }

            }
        });

        btn_gallon_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsDateSelected = false;
                try {
                    for (int i = 0; i < usagesdashboarddata.size(); i++) {

                        DecimalFormat noFormat = new DecimalFormat("#0.00");
                        // Converts HCF to thousands of gallons: one HCF is 748 gallons, so 12 HCF
                        // gives 12 / 1000 * 748 = 8.976, shown as "8.98 K Gal". A value that fails
                        // to parse is caught below and leaves the text unchanged.
                        Double ftvalue = (Double.parseDouble(usagesdashboarddata.get(i).getWaterunitexpectedusage()) / 1000) * 748;
                        String finalvalue = noFormat.format(ftvalue);
                        tv_current_charges_detail.setText(finalvalue + " K Gal");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!(currentstate1 == 3)) {
                    currentstate1 = 3;
                    button_gallon_selected();
                    if (currentstate2 == 1) {
                        check_hourly();
                    } else if (currentstate2 == 2) {
                        check_daily();
                    } else if (currentstate2 == 3 || currentstate2 == 5) {
                        check_monthly();
                    } else if (currentstate2 == 4) {
                        check_seasonal();
                    } else if (currentstate2 == 32) {
                        check_seasonalmonthly();
                    }

                }
            }
        });

        tv_calender_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerFragment();
                // The picker is shown with the tag "datePicker" in this fragment's manager.
                newFragment.show(getFragmentManager(), "datePicker");
            }
        });


        // Portrait always uses the fixed portrait height. Landscape depends on the stored graph
        // view setting.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
            params.height = Constant.getPixels(1, getResources().getDimension(R.dimen.usagechart_portrait_height));
            li_chartlayout.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
            // viewtype is matched against the label text in the current language, so a stored
            // value saved under another language matches neither branch. In that case the chart
            // keeps its layout height.
            if (viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_FullView", languageCode))) {
                params.height = Constant.getPixels(1, getResources().getDimension(R.dimen.usagechart_landscape_height));
                li_chartlayout.setLayoutParams(params);
            } else if (viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_GraphView", languageCode))) {
                // Graph-only view: chart card fills the screen and the details are hidden
                LinearLayout.LayoutParams Friparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.setMargins(5, 0, 5, 0);
                cv_usage.setLayoutParams(Friparams);
                ll_chart_extras.setVisibility(View.GONE);
                cv_usagedetails.setVisibility(View.GONE);
                cv_usagestats.setVisibility(View.GONE);
                rel_summarylayout.setVisibility(View.GONE);
                tv_usage_details.setVisibility(View.GONE);
            }
        }
        // This runs last, after every view above has been looked up and set up.
        globalvariables.findAlltexts(rootView);
        return rootView;
    }

}
