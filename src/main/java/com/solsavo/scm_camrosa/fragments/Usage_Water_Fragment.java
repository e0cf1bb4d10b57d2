/*
 * Shows a customer's water usage as bar charts in one of three units and several timelines, with
 * optional temperature and allocation lines. onCreateView reads preferences and feature flags
 * through setHideShow, then MultiMeterTask loads the meter list and, on a response, hands off to
 * CallWaterWebServiceTask, which loads the projected usage and range thresholds and opens a
 * timeline through a check_ method. The check_ methods either rebuild rows from the DBHelper cache
 * or start a load task, whose onPostExecute draws a fresh CombinedChart with a waterusage_ method
 * and stores the rows. currentstate1 (unit) and currentstate2 (timeline) are shared by all of
 * these, so a button must set them before reloading. Tapping a bar calls CompareValue to refresh
 * the header value and its colour.
 */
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
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import java.util.List;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import android.util.Log;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisName;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.solsavo.scm_camrosa.dataset.UsageSeasonaldataset;
import java.util.Collections;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import com.solsavo.scm_camrosa.dataset.UsageMonthlydataset;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import android.view.ViewParent;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.DatePicker;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;
import java.text.ParseException;
import java.util.concurrent.TimeUnit;
import com.solsavo.scm_camrosa.Handler.UsagesDashboardDetailHandler;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This shows water usage with its unit and timeline, colours it by high or low usage, and adjusts
 * the chart layout when the orientation changes.
 *
 * Shows water usage charts for accountnumber in the unit chosen by currentstate1. Hourly, daily,
 * monthly and seasonal views are supported. Hourly and daily can add a weather overlay, and
 * monthly can add an allocation line.
 *
 * A simple {@link Fragment} subclass.
 *
 * Shows water usage as hourly, daily, monthly or seasonal charts. Each view is fetched in an
 * AsyncTask and, in most cases, cached through DBHelper.
 *
 * Water usage screen. It loads the water dashboard projection and the cached or fetched range
 * thresholds, shows the projected value in the unit picked by currentstate1, then opens the tab
 * picked by currentstate2.
 */
@SuppressLint("DefaultLocale")
@SuppressWarnings({ "unused", "deprecation" })
public class Usage_Water_Fragment extends Fragment
{
    // Host activities must implement this. onAttach casts the activity to it, and the bell button
    // in the activity's header calls onusage_usagenotification_selected when tapped.
    public interface Usage_water_fragment_listener {
        public void onusage_usagenotification_selected();
    }

    // Static so the static nested DatePickerFragment can reach it without an instance. It is set
    // true when the picker dialog is built and cleared by the first onDateSet that sees it, so
    // each dialog creation leads to at most one load.
    public static boolean datesetflag = false;
    // Index of the checked item in the meter dialog. Being static, it is shared by every instance
    // of this fragment; onCreateView resets it to 0, which is the "All" entry that MultiMeterTask
    // puts first in arrListMultiMeter.
    private static int position = 0;
    public Button btn_monthly, btn_seasonal, btn_daily, btn_hourly;
    public Button btn_bimonthly;
    public Button btn_dollar_arrow, btn_gallon_arrow, btn_hcf_arrow;
    public SwitchButton sw_weather_overlay;
    public TextView tv_current_charges_detail;
    // Feature flags for the dollar, HCF and gallon unit buttons, filled by setHideShow from
    // DBHelper. The dollar handler reads dollar together with the other two to decide whether to
    // reveal the gallon and HCF buttons again.
    Boolean hcf = true, dollar = true, gallon = true;
    ProgressDialog progressdialog;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    LinearLayout li_chartlayout, li_usage, ll_water_allocation, ll_chart_extras, usagelegendlayout;
    TextView tv_todayusgaevalue, tv_editmode, tv_modulename, tv_average_type, tv_period_detail, tv_usage_details;
    TextView tv_water_allocation_detail;
    CardView cv_usagestats, cv_usagedetails, cv_usage;
    String languageCode;
    // One Base64 PNG string per fetched row, or "" for a row without an icon or whose download
    // failed. Filled in the background by loadhourlytask and loaddailytask and handed to the
    // temperature LineDataSet along with the rows; the last task to run decides its content.
    String[] urltobitmap;
    DBHelper DBNew = null;
    // Range thresholds, one row per timeline and unit pair. CallWaterWebServiceTask refills it in
    // the background, from the service or the cache, and then copies its values into the hourly,
    // daily, monthly and seasonal low and high fields.
    ArrayList<UsagesRangeDataset> usagerangedata = new ArrayList<UsagesRangeDataset>();
    // Outputs of usagearray: the low, middle and high bands of one input series, each as long as
    // the number of rows that method kept.
    double[] floatArray1, floatArray2, floatArray3;
    TextView tv_todayusgaetitle;
    RelativeLayout rel_summarylayout;
    // Timeline feature flags from setHideShow. A false flag removes that tab button from the
    // layout, and CallWaterWebServiceTask checks them again before opening a timeline.
    Boolean daily = true, monthly = true, hourly = true, seasonal = true, biMonthly = true;
    public TextView tv_calender_icon;
    TextView tv_hourly_average_detail, tv_highest_today, tv_highest_today_detail;
    LinearLayout rel_projected_usage;
    // Season and year last requested by loadseasonaltask. check_seasonalmonthly sends them again
    // when the unit changes in the seasonal-by-month view, so the same season is reloaded in the
    // new unit.
    String selectedseason = "", selectedyear = "";
    // Last daily and hourly rows delivered by the load tasks. The weather switch and the voice
    // command redraw from these lists instead of fetching again; both stay null until the matching
    // task has finished once.
    ArrayList<UsageDailydataset> usagedailydata = null;
    ArrayList<UsageHourlydataset> usagehourlydata = null;
    // Raw projected-usage response from the background call, parsed on the main thread in
    // CallWaterWebServiceTask.onPostExecute.
    String waterusagetentativestring = "";
    // Shared view state. currentstate1 is the unit: 1 HCF, 2 dollars, 3 gallons, sent to the
    // service as W, D and G. currentstate2 is the timeline: 1 hourly, 2 daily, 3 monthly, 4
    // seasonal, 5 bimonthly, 32 one season by month. onCreateView replaces these initial values
    // with 2 and 3, and setHideShow may change them again.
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
    // Set by MultiMeterTask when at least one listed meter is AMI or non-AMI; an account with both
    // kinds sets both. showAndHideBottomButton uses them to decide whether hourly and daily tabs
    // appear for the "All" selection.
    private Boolean isAmi = false, isNonAmi = false;
    Usage_water_fragment_listener mCallback;
    // Default account number and customer id from shared preferences. accountnumber followed by
    // the selected meter number forms the cache key for every DBHelper usage table.
    String accountnumber = "", custid = "";
    TextView tv_currentusagevalue, tv_estimatedusagevalue;
    // Low and high thresholds per timeline and unit, copied from usagerangedata by range mode (H,
    // D, M, S) and type (W for the volume units, D for dollars). The W-type fields serve both HCF
    // and gallon charts whatever their names say. All stay 0 until CallWaterWebServiceTask has
    // run.
    double hourlylowrangekwh = 0, dailylowrangegallon = 0, monthlylowrangegallon = 0, seasonallowrangegallon = 0;
    double hourlyhighrangekwh = 0, dailyhighrangegallon = 0, monthlyhighrangegallon = 0, seasonalhighrangegallon = 0;
    double hourlylowrangedollar = 0, dailylowrangedollar = 0, monthlylowrangedollar = 0, seasonallowrangedollar = 0;
    double hourlyhighrangedollar = 0, dailyhighrangedollar = 0, monthlyhighrangedollar = 0, seasonalhighrangedollar = 0;
    // Projected usage rows parsed from waterusagetentativestring. The unit buttons rewrite the
    // projection label from it; with several rows the last row's value is the one left showing.
    ArrayList<UsagesDashboardDetailDataset> usagesdashboarddata = new ArrayList<UsagesDashboardDetailDataset>();
    // True while the chart shows a date picked in the calendar. The hourly, daily and monthly load
    // tasks then skip writing to the cache, so rows for a picked day are not stored. The hourly,
    // daily, monthly and unit buttons reset it to false.
    boolean IsDateSelected = false;
    String selecteddate = "";
    // Meter the charts are filtered to. An empty string means all meters; it is sent as is to the
    // service and appended to accountnumber for cache keys.
    private String mStrSelectedMeterNumber = "";
    // IsAMI flag of the meter last tapped in the meter dialog, read by showAndHideBottomButton.
    private Boolean isMeterAmi = false;
    private TextView tv_MultiMeter;
    private LinearLayout ll_MultiMeter;

    // Meters offered in the dialog, with the "All" entry first. multiMeterName is built from it in
    // the same order, so a dialog index maps straight to an element here.
    private ArrayList<UsageMultiMeterDataset> arrListMultiMeter = new ArrayList<UsageMultiMeterDataset>();
    private String[] multiMeterName;

    // Feature flags for the allocation line and for the average and highest detail rows, set by
    // setHideShow and read again when the orientation changes.
    boolean IswaterAllocation = false, Ismonthlyaverage = false, Ishighestthisyear = false;

    // Stores the host as the notification callback. A host that does not implement the interface
    // fails here at attach time, with a ClassCastException naming the activity, rather than later
    // when the bell is tapped.
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //This makes sure that the container activity has implemented
        //the callback interface. If not, it throws an exception
        try {
            mCallback = (Usage_water_fragment_listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the framework adds the returned view to container itself,
        // and attaching here as well would add it twice.
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_waterusage, container, false);
        // The application object is the app's GlobalAccess subclass; it supplies the network
        // check, the alerts and the Isdataupdated check used throughout this screen.
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());

        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        li_chartlayout = (LinearLayout) rootView.findViewById(R.id.li_chartlayout);
        usagelegendlayout = (LinearLayout) rootView.findViewById(R.id.usagelegendlayout);
        water_usage_mpchart = (CombinedChart) rootView.findViewById(R.id.water_usage_mpchart);
        // The waterusage_ methods put a new CombinedChart into li_chartlayout on each draw, while
        // this field keeps pointing at the chart found here; generateBarData and the line builders
        // read the legend of this field.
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
        // tv_modulename, tv_editmode and btn_Plus are looked up in the activity's layout, not this
        // fragment's, so the fragment retitles the shared header, hides edit mode and turns the
        // plus button into a bell.
        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
        tv_period_detail = (TextView) rootView.findViewById(R.id.tv_period_detail);
        tv_todayusgaevalue = (TextView) rootView.findViewById(R.id.tv_todayusgaevalue);
        tv_todayusgaetitle = (TextView) rootView.findViewById(R.id.tv_todayusgaetitle);
        tv_calender_icon = (TextView) rootView.findViewById(R.id.tv_calender_icon);
        tv_current_charges_detail = (TextView) rootView.findViewById(R.id.tv_current_charges_detail);
        tv_average_type = (TextView) rootView.findViewById(R.id.tv_average_type);
        tv_usage_details = (TextView) rootView.findViewById(R.id.tv_usage_details);
        // The view with this id is cast to Button and kept in a TextView field, which works
        // because Button extends TextView.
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
        // The disclaimer appears only when the Usage.Disclaimer feature is on; its label prefix is
        // coloured through an HTML font tag before the allocation disclaimer text.
        if (DBNew.getFeatureShowStatus("Usage.Disclaimer")) {
            tv_disclaimer.setVisibility(View.VISIBLE);
            tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>" + DBNew.getLabelText("ML_MAKE_PAYMENT_BILL_Lbl_Disclaimer", languageCode) + ":</font> " + DBNew.getLabelText("ML_Usage_Disclaimer_Water_Allocation", languageCode)));
        } else {
            tv_disclaimer.setVisibility(View.GONE);
        }

        ll_MultiMeter = (LinearLayout) rootView.findViewById(R.id.ll_MultiMeter);
        tv_MultiMeter = (TextView) rootView.findViewById(R.id.tv_MultiMeter);
        // Starts on the localized "All" label, matching dialog position 0 and the empty meter
        // number.
        tv_MultiMeter.setText(DBNew.getLabelText("ML_GISGreenFootprint_option_All", languageCode));
        // Resets the static dialog index so a new fragment starts with "All" checked even if an
        // earlier instance chose another meter.
        position = 0;
        // Defaults: dollars and the monthly timeline. setHideShow, which runs shortly after, may
        // switch the unit when dollars are disabled, or the timeline to 5 when bimonthly is on.
        currentstate1 = 2;
        currentstate2 = 3;
        sw_weather_overlay.setChecked(false);
        sharedpref = SharedprefStorage.getInstance(getActivity());
        accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
        custid = sharedpref.loadPreferences(Constant.CUSTID);
        viewtype = sharedpref.loadPreferences(Constant.LANDSCAPE_GRAPH_KEY);
        // Styles the tabs and the average and highest labels for monthly before setHideShow, which
        // may remove tab buttons.
        button_monthly_selected();
        selecteddate = "";
        // Needs the views looked up above because it hides or removes buttons, and must come
        // before the multi-meter call because the tasks started from there read currentstate1 and
        // currentstate2.
        setHideShow();
        // Starts the load chain: meters first, then the projection and ranges, then the chosen
        // timeline. Without a connection only the network alert is shown and no chart is drawn.
        callMultiMeterAsynkTask();
        ll_MultiMeter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMultiMeterDialog();
            }
        });

        // Only the hourly and daily timelines react; in other timelines the switch is ignored. It
        // redraws from the lists the last load task kept, without a new request. setChecked calls
        // elsewhere in this class fire this listener too whenever the checked state changes.
        sw_weather_overlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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


        // Pressing the active tab does nothing. Otherwise the timeline is set first, because
        // check_hourly and the task it starts read the shared state.
        btn_hourly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving any picked date: the next fetch is for the latest data and will be
                // cached again.
                IsDateSelected = false;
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
                if (!(currentstate2 == 4)) {
                    currentstate2 = 4;
                    button_seasonal_selected();
                    check_seasonal();
                }
            }
        });
        // Rewrites the projection label in HCF even when HCF is already the unit. Math.round drops
        // the decimals, so an expected usage of "12.6" shows as "13 HCF". The loop writes every
        // row, so the last row wins. A parse error is printed and the unit switch still goes
        // ahead.
        btn_hcf_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsDateSelected = false;
                DecimalFormat df = new DecimalFormat("#.#");
                try {
                    for (int i = 0; i < usagesdashboarddata.size(); i++) {
                        tv_current_charges_detail.setText(Math.round(Double.parseDouble(usagesdashboarddata.get(i).getWaterunitexpectedusage().toString())) + " HCF");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reloads only when the unit actually changes, keeping the current timeline.
                // Bimonthly (5) shares the monthly loader and 32 reloads the same season month by
                // month.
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

        // Shows the dollar projection as the raw string from the dashboard row, without rounding
        // or reformatting.
        btn_dollar_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsDateSelected = false;
                for (int i = 0; i < usagesdashboarddata.size(); i++) {
                    tv_current_charges_detail.setText("$" + usagesdashboarddata.get(i).getWaterExpectedUsage().toString());
                }

                if (!(currentstate1 == 2)) {
                    currentstate1 = 2;
                    button_dollar_selected();
                    // Reveals the other unit buttons when their features and dollars are enabled,
                    // since setHideShow may have hidden them based on the showgallon and showhcf
                    // preferences.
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
                        // Converts the projected HCF figure to thousands of gallons: divide by
                        // 1000, multiply by 748. For 10 HCF that is 0.01 × 748 = 7.48, shown as
                        // "7.48 K Gal".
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

        // The picker is a separate DialogFragment; setting this fragment as its target lets
        // onDateSet reach currentstate2, selecteddate and the load tasks of this instance.
        tv_calender_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.setTargetFragment(Usage_Water_Fragment.this, 0);
                newFragment.show(getFragmentManager(), "datePicker");
            }
        });


        // Chart height depends on orientation. Portrait uses the portrait dimension; landscape
        // uses the landscape height for the full-view preference or, for the graph-only
        // preference, lets the chart card fill the screen and hides the detail cards. The saved
        // preference is compared with localized labels, so it must match the text of the current
        // language.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
            params.height = Constant.getPixels(1, getResources().getDimension(R.dimen.usagechart_portrait_height));
            li_chartlayout.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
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
        // Hands the whole inflated tree to GlobalAccess.findAlltexts once every label above has
        // been set.
        globalvariables.findAlltexts(rootView);
        return rootView;
    }

	/**
	 * @Description A inner class to format the values
	 * @Description one decimal for usage in states 3 and 4, otherwise two decimals
	 */
	public class MyValueFormatter2 implements ValueFormatter {

		private DecimalFormat mFormat;

		/**
		 * The pattern is fixed when the formatter is created, from the state at that moment: HCF
		 * in the monthly or seasonal view gets "#.#" (12.34 shows "12.3", 12.0 shows "12"), every
		 * other case "#0.00" (12.34 shows "12.34", 0.5 shows "0.50"). A data set built earlier
		 * keeps its old pattern after the state changes.
		 */
		public MyValueFormatter2() {
			if (currentstate1 == 1
					&& (currentstate2 == 3 || currentstate2 == 4))
				mFormat = new DecimalFormat("#.#"); // use at most one decimal
			else
				mFormat = new DecimalFormat("#0.00"); // use two decimals
		}

		@Override
		public String getFormattedValue(float value) {
			// Returns only the formatted number; no unit is appended.
			StringBuffer finalValue = new StringBuffer();
			finalValue.append("" + mFormat.format(value));
			return finalValue.toString();
		}
	}
	/**
	 * @description call Mutlimeter asynktask
	 */
	private void callMultiMeterAsynkTask() {
		// Without a connection any open loading dialog is cancelled and the network alert shown;
		// no meters are loaded and no chart is drawn.
		if(globalvariables.haveNetworkConnection(getActivity())) {
			MultiMeterTask task= new MultiMeterTask();
			task.execute();
		}else {
			if(this.progressdialog != null){
				progressdialog.cancel();
			}
			globalvariables.Networkalertmessage(getActivity());
		}
	}
	/**
	 * @description method to create alert dialog to show/select Multi meter
	 */
	public void showMultiMeterDialog(){
		// Lists multiMeterName with the current position checked. A tap updates the selected
		// meter, its label and isMeterAmi right away; only OK reloads the data, and Cancel just
		// closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(DBNew.getLabelText("ML_Common_SelectMeterNumber", languageCode))
				.setSingleChoiceItems(multiMeterName, position,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								//Getting the meter number
								position = id;
								// The "All" entry stores the localized "All" label as its meter
								// number, so this comparison recognises it and sends an empty
								// meter number, meaning every meter.
								mStrSelectedMeterNumber = arrListMultiMeter.get(id).getMeterNumber().toString();
								//"All" is sent as an empty meter number
								if(mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText("ML_GISGreenFootprint_option_All", languageCode))){
									mStrSelectedMeterNumber="";
									tv_MultiMeter.setText("All");
								}else if(arrListMultiMeter.get(id).getServiceDescription().toString().equalsIgnoreCase("")){
									// Meters without a service description show just the number;
									// others show the number and the description on two lines.
									tv_MultiMeter.setText(arrListMultiMeter.get(id).getMeterNumber().toString());

								}else{
									tv_MultiMeter.setText(arrListMultiMeter.get(id).getMeterNumber().toString()+
											"\n"+arrListMultiMeter.get(id).getServiceDescription().toString());
								}
								isMeterAmi=arrListMultiMeter.get(id).getAmi();
							}
						})
				// Set the action buttons
				.setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						// Reloads projection, ranges and the current timeline for the chosen
						// meter.
						callWaterAsynkTask();
					}
				})
				.setNegativeButton(AlertMessages.CANCEL, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				});

		AlertDialog dialog = builder.create();
		dialog.show();
	}
	/**
	 * @description call water usage asynktask
	 */
	private void callWaterAsynkTask() {
		// applicationContext is set before execute because onPreExecute uses it to show the
		// loading dialog.
		if(globalvariables.haveNetworkConnection(getActivity())) {
			CallWaterWebServiceTask task= new CallWaterWebServiceTask();
			task.applicationContext=getActivity();
			task.execute();
		}else {
			if(this.progressdialog != null){
				progressdialog.cancel();
			}
			globalvariables.Networkalertmessage(getActivity());
		}
	}
	/**
	 * @description Method for show and Hide the button's
	 */
	private void showAndHideBottomButton() {
		// Monthly and seasonal tabs are set visible; hourly and daily depend on the meters. A
		// single non-AMI meter hides them. With all meters selected they show only when the
		// account has AMI meters and no non-AMI ones; mixed or purely non-AMI accounts hide them.
		// A single AMI meter, or "All" with no meter flagged either way, shows them.
		// CallWaterWebServiceTask then checks isShown, so a hidden tab falls back to monthly.
		btn_monthly.setVisibility(View.VISIBLE);
		btn_seasonal.setVisibility(View.VISIBLE);

		if(!isMeterAmi && !mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText("ML_GISGreenFootprint_option_All", languageCode)) &&
				!mStrSelectedMeterNumber.equalsIgnoreCase("")) {
			btn_hourly.setVisibility(View.GONE);
			btn_daily.setVisibility(View.GONE);
		}else if(isAmi && isNonAmi && (mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText("ML_GISGreenFootprint_option_All", languageCode)) ||
				mStrSelectedMeterNumber.equalsIgnoreCase(""))) {
			btn_hourly.setVisibility(View.GONE);
			btn_daily.setVisibility(View.GONE);
		}else if(isAmi && !isNonAmi && (mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText("ML_GISGreenFootprint_option_All", languageCode)) ||
				mStrSelectedMeterNumber.equalsIgnoreCase("")))  {
			btn_hourly.setVisibility(View.VISIBLE);
			btn_daily.setVisibility(View.VISIBLE);
		}else if(!isAmi && isNonAmi && (mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText("ML_GISGreenFootprint_option_All", languageCode)) ||
				mStrSelectedMeterNumber.equalsIgnoreCase("")))  {
			btn_hourly.setVisibility(View.GONE);
			btn_daily.setVisibility(View.GONE);
		}else{
			btn_hourly.setVisibility(View.VISIBLE);
			btn_daily.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @Description This method returns the second part of a slash separated
	 * @Description string
	 */
	public String getSubStr(String value) {

		// Splits on "/" and returns the second piece: "a/b/c" gives "b". The input must contain a
		// slash, otherwise there is no second piece and the array index throws.
		String str[] = value.split("/");
		return str[1];
	}
	// Builds evenly spaced labels from number/5 up to number, in hundredths. For 1.0: roundoff is
	// 100, the step is 20, and the loop stores 0.2, 0.4, 0.6, 0.8 and 1.0, returned as "0.20" to
	// "1.00" when decimalplaces is 2, else "0.2" to "1.0". Each step is rounded before the next is
	// added, so 0.07 gives six labels, 0.01 to 0.06. Zero or a negative number returns an empty
	// list.
	public static ArrayList<String> getDoublePoints(double number,int decimalplaces) {
		ArrayList<String> doubleresult=new ArrayList<>();
		if(!doubleresult.isEmpty()){
			doubleresult.clear();
		}
		DecimalFormat df = new DecimalFormat("#0.00");

		double j;
		double fraction, roundoff;
		double[] result = new double[6];
		int rem;
		int limit=0;
		int i=0;

		if (number != 0) {
			roundoff = Math.round(number * 100);
			rem = (int) (roundoff % 5);
			System.out.println("rem is " + rem);
			fraction = roundoff / 5;
			System.out.println("fraction is " + fraction);
			System.out.println("fraction is " + roundoff / 5 * 5);
			j = roundoff / 5;
			while (compare(fraction, roundoff)) {
				fraction = Math.round(fraction);
				result[i] = fraction / 100;
				fraction = fraction + j;
				i++;
				limit=i;
			}
			if(decimalplaces==2) {
				for (int p = 0; p < limit; p++) {
					System.out.println("number " + p + " " + result[p]);
					String twodeciamlvalue=String.format("%.2f",result[p]);
					doubleresult.add(twodeciamlvalue);
					System.out.println("format number " + p + " "
							+ df.format(result[p]));
				}
			}else{
				for (int p = 0; p < limit; p++) {

					doubleresult.add(""+result[p]);

				}
			}
		}

		return doubleresult;
	}


	// True while the running step has not passed the target; equality counts as inside, which lets
	// the last label equal the number itself.
	public static boolean compare(double fraction, double number) {
		return fraction <= number;
	}

	/**
	 * @description Method to create a line to the chart View
	 * @param temp_array
	 * @param yLabel
	 */

	private LineData generateAllocationLineData(List<Float> temp_array,String yLabel)
	{
		// Copies the values, then plots each non-negative one at its index and puts -1 where a
		// value is negative, null or NaN (NaN fails the >= 0 test), so every index keeps an entry
		// that lines up with its bar. Zero stays a real point at 0. Labels are drawn at size 0, so
		// none show, and the line follows the left axis like the bars.
		List<Float> allocationvalues = new ArrayList<Float>();

		for(int i=0 ;i<temp_array.size();i++)
			allocationvalues.add(temp_array.get(i));

		float[] floatArray = new float[allocationvalues.size()];
		for (int i =0 ; i < temp_array.size(); i++) {
			Float f = allocationvalues.get(i);
			floatArray[i] = (f != null ? f : Float.NaN);
		}

		Legend l = water_usage_mpchart.getLegend();
		l.setEnabled(false);

		LineData lineData = new LineData();

		ArrayList<Entry> yVals1 = new ArrayList<Entry>();

		for(int i=0;i<floatArray.length;i++)
		{
			if(floatArray[i] >=0)
			{
				float usagevalue = Float.parseFloat(temp_array.get(i).toString());
				if(usagevalue>= 0)
					yVals1.add(new Entry(usagevalue, i));
			}else{
				yVals1.add(new Entry(-1, i));
			}

		}
		LineDataSet set = new LineDataSet(yVals1,yLabel,null,"",yLabel);
		set.setLineWidth(2f);

		set.setColor(getResources().getColor(R.color.allocation_linecolor));
		set.setCircleColor(getResources().getColor(R.color.allocation_linecolor));
		set.setCircleSize(4f);
		set.setFillColor(getResources().getColor(R.color.allocation_linecolor));
		set.setDrawValues(true);
		set.setValueTextSize(0f);
		set.setValueFormatter(new MyValueFormatter2());
		set.setAxisDependency(YAxis.AxisDependency.LEFT);

		lineData.addDataSet(set);

		return lineData;
	}


	/**
	 * @Description This method is used to create a line data for
	 * @Description chart View
	 */

	private LineData generateAllocationAndWeatherLineData(List<Float> temp_array,List<Float> allocation_array,ArrayList<String> xVals,String yLabel) {
		// Builds the daily weather overlay: a temperature line on the right axis and, with
		// allocation enabled, an allocation line on the left axis so it shares the bars' scale.
		// Temperatures above 0 are rounded to two decimals (72.456 becomes 72.46); 0, negatives,
		// null and NaN become -1. The "-21*F" placeholder the daily chart puts in for a missing
		// reading parses to -21 and is therefore drawn at -1, inside the right axis, whose minimum
		// is -20.
		List<Float> totalvalues = new ArrayList<Float>();

		DecimalFormat df = new DecimalFormat("#0.00");

		for(int i=0 ;i<temp_array.size();i++)
			totalvalues.add(temp_array.get(i));

		float[] floatTotalArray = new float[totalvalues.size()];
		for (int i = 0; i < temp_array.size(); i++) {
			Float f = totalvalues.get(i);
			floatTotalArray[i] = (f != null ? f : Float.NaN);

		}

		Legend l = water_usage_mpchart.getLegend();
		l.setEnabled(false);

		ArrayList<Entry> yVals1 = new ArrayList<Entry>();

		for(int i=0;i<floatTotalArray.length;i++)
		{
			if(floatTotalArray[i] > 0)
			{
				float usagevalue = Float.parseFloat(df.format(Double.parseDouble(temp_array.get(i).toString())));
				if(usagevalue > 0)
					yVals1.add(new Entry(usagevalue, i));
			}else{
				yVals1.add(new Entry(-1, i));
			}
		}
		// The row icon strings from the last hourly or daily load go with the temperature set, one
		// per row.
		LineDataSet set = new LineDataSet(yVals1,yLabel,urltobitmap,"",yLabel);
		set.setColor(Color.rgb(000, 000, 000));
		set.setLineWidth(1f);

		set.setCircleColor(Color.rgb(100, 100, 255));
		set.setCircleSize(3f);
		set.setFillColor(Color.rgb(100, 100, 255));
		set.setDrawValues(true);
		set.setValueTextSize(6f);
		set.setValueTextColor(Color.rgb(000, 000, 000));
		set.setValueFormatter(new MyValueFormatter2());
		set.setAxisDependency(YAxis.AxisDependency.RIGHT);
		//---------------------------------------- Allocation -----------------------------//
		List<Float> allocationvalues = new ArrayList<Float>();
		for(int i=0 ;i<allocation_array.size();i++)
			allocationvalues.add(allocation_array.get(i));

		float[] floatArray = new float[allocationvalues.size()];
		for (int i =0 ; i < allocation_array.size(); i++) {
			Float f = allocationvalues.get(i);
			floatArray[i] = (f != null ? f : Float.NaN);
		}

		ArrayList<Entry> yVals2 = new ArrayList<Entry>();
		for(int i=0;i<floatArray.length;i++)
		{
			// Unlike generateAllocationLineData, an allocation of exactly 0 also becomes -1 here;
			// the daily chart turns an empty allocation into 0, so such days get -1.
			if(floatArray[i] > 0)
			{
				float usagevalue = Float.parseFloat(allocation_array.get(i).toString());
				if(usagevalue > 0)
					yVals2.add(new Entry(usagevalue, i));
			}else{
				yVals2.add(new Entry(-1, i));
			}

		}
		LineDataSet AllocationSet = new LineDataSet(yVals2,yLabel,null,"",yLabel);
		AllocationSet.setLineWidth(2f);

		AllocationSet.setColor(getResources().getColor(R.color.apptheme_primary_color));
		AllocationSet.setCircleColor(getResources().getColor(R.color.apptheme_primary_color));
		AllocationSet.setCircleSize(4f);
		AllocationSet.setFillColor(getResources().getColor(R.color.apptheme_primary_color));
		AllocationSet.setDrawValues(true);
		AllocationSet.setValueTextSize(0f);
		AllocationSet.setValueFormatter(new MyValueFormatter2());
		AllocationSet.setAxisDependency(YAxis.AxisDependency.LEFT);

		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(set); // add the datasets
		// The temperature set is always included; the allocation set only with the
		// Water.WaterAllocation feature.
		if(IswaterAllocation)
			dataSets.add(AllocationSet);

		// create a data object with the datasets
		LineData d = new LineData(xVals, dataSets);

		return d;
	}

	/**
	 * @description Method to get the array for the ranging (like low, average
	 *              and high)
	 * @param max1
	 * @param max2
	 */
	public void usagearray(double[] floatArray, double max1, double max2) {
		// Splits one series into three bands by two limits. With max1 10 and max2 20, [5, 15, 25,
		// -3] gives low [5, 0, 0, 0], middle [0, 15, 0, 0] and high [0, 0, 25, 0]. A value equal
		// to max1 counts as low and one equal to max2 as middle. A negative adds a zero to each
		// band. NaN matches no test and adds nothing, so the bands become shorter than the input
		// and later indexes shift.
		System.out.println("array length : " + floatArray.length);
		List<Double> floatList1 = new ArrayList<Double>();
		List<Double> floatList2 = new ArrayList<Double>();
		List<Double> floatList3 = new ArrayList<Double>();
		Double lowValue, highValue, avgValue = Double.valueOf(0);
		for (int i = 0; i < floatArray.length; i++) {
			if (floatArray[i] < 0) {
				floatList1.add(Double.valueOf(0));
				floatList2.add(Double.valueOf(0));
				floatList3.add(Double.valueOf(0));
			}

			if (floatArray[i] >= 0 && floatArray[i] <= max1 ) {
				floatList1.add(Double.valueOf(floatArray[i]));
				floatList2.add(Double.valueOf(0));
				floatList3.add(Double.valueOf(0));

			} else if (floatArray[i] > max1 && floatArray[i] <= max2) {
				floatList1.add(Double.valueOf(0));
				floatList2.add(Double.valueOf(floatArray[i]));
				floatList3.add(Double.valueOf(0));

			} else if (floatArray[i] > max2) {
				floatList1.add(Double.valueOf(0));
				floatList2.add(Double.valueOf(0));
				floatList3.add(Double.valueOf(floatArray[i]));

			}
		}
		floatArray1 = new double[floatList1.size()];
		for (int j = 0; j < floatList1.size(); j++) {
			Double f = floatList1.get(j);
			floatArray1[j] = (f != null ? f : Float.NaN);
		}
		floatArray2 = new double[floatList2.size()];
		for (int j = 0; j < floatList2.size(); j++) {
			Double f = floatList2.get(j);
			floatArray2[j] = (f != null ? f : Float.NaN);
		}
		floatArray3 = new double[floatList3.size()];
		for (int j = 0; j < floatList3.size(); j++) {
			Double f = floatList3.get(j);
			floatArray3[j] = (f != null ? f : Float.NaN);
		}
		System.out.println("array1 length : " + floatArray1.length);
		System.out.println("array2 length : " + floatArray2.length);
		System.out.println("array3 length : " + floatArray3.length);
		for (int k = 0; k < floatList3.size(); k++) {
			System.out.println("array1 :" + floatArray1[k]);
			System.out.println("array2 :" + floatArray2[k]);
			System.out.println("array3 :" + floatArray3[k]);

		}

	}

	/**
	 * @description method to compare the range actual values are set to the
	 *              chart View(like low, average and high)
	 */
	public int rangecolorvalue(String value) {
		// Picks a colour from the monthly thresholds kept as static fields of
		// CompareSpending_Detail_Fragment: the kwh pair for HCF, the dollar pair for every other
		// unit. With low 10 and high 20, "8" gives green, "15" the average colour and "25" the
		// high colour. A value that does not parse throws NumberFormatException to the caller; NaN
		// matches no branch and returns 0, a fully transparent colour.
		int colorvalue = 0;
		double usagevalue=Double.parseDouble(value);
		if (currentstate1 == 1) {
			if (usagevalue <= CompareSpending_Detail_Fragment.monthlylowrangekwh) {
				colorvalue =Color.rgb(1, 128, 0);
			}else if (usagevalue > CompareSpending_Detail_Fragment.monthlylowrangekwh
					&& usagevalue <= CompareSpending_Detail_Fragment.monthlyhighrangekwh) {
				colorvalue = getResources().getColor(R.color.avg_usage);
			} else if (usagevalue > CompareSpending_Detail_Fragment.monthlyhighrangekwh) {
				colorvalue = getResources().getColor(R.color.high_usage);
			}

		} else {
			if (usagevalue <= CompareSpending_Detail_Fragment.monthlylowrangedollar) {
				colorvalue = Color.rgb(1, 128, 0);
			} else if (usagevalue > CompareSpending_Detail_Fragment.monthlylowrangedollar
					&& usagevalue <= CompareSpending_Detail_Fragment.monthlyhighrangedollar) {
				colorvalue = getResources().getColor(R.color.avg_usage);
			} else if (usagevalue > CompareSpending_Detail_Fragment.monthlyhighrangedollar) {
				colorvalue = getResources().getColor(R.color.high_usage);
			}
		}

		return colorvalue;

	}

	/**
	 * @description method to show the legend color dots (usage and
	 *              water allocation)
	 */
	public void showrangelegend() {
		// Rebuilds the custom legend under the chart from scratch. "Usage" is always listed; the
		// allocation entry is added only when the unit is not dollars, the timeline is not hourly
		// and the allocation feature is on.
		usagelegendlayout.removeAllViews();
		ArrayList<String> rangeusage = new ArrayList<String>();
		ArrayList<Integer> rangecolor = new ArrayList<Integer>();

		rangeusage.add("Usage");
		rangecolor.add(getResources().getColor(R.color.low_usage));

		if(currentstate1 !=2 && currentstate2 !=1 && IswaterAllocation)
		{
			rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_WaterAlloc", languageCode));
			rangecolor.add(getResources().getColor(R.color.allocation_linecolor));
		}

		// Each legend row is a centred horizontal layout 30 dp tall holding a 12 dp circle in the
		// entry's colour and an 11 sp black label.
		for (int i = 0; i < rangeusage.size(); i++) {
			// creating a main horizontal linear layout
			LinearLayout llout = new LinearLayout(getActivity());
			llout.setOrientation(LinearLayout.HORIZONTAL);
			llout.setGravity(Gravity.CENTER);

			LayoutParams paramsll = new LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			paramsll.gravity = Gravity.CENTER;
			paramsll.height=Constant.getPixels(1,30);
			llout.setLayoutParams(paramsll);

			// creating a layout parameter for imageview
			LayoutParams params = new LayoutParams(Constant.getPixels(1,12), Constant.getPixels(1,12));
			params.leftMargin = Constant.getPixels(1,8);

			// The circle drawable is recoloured with the colour at the same index as the label.
			GradientDrawable shape = (GradientDrawable) getResources().getDrawable(R.drawable.circle);
			shape.setColor(rangecolor.get(i));

			ImageView iv = new ImageView(getActivity());
			iv.setBackgroundDrawable(shape);
			iv.setLayoutParams(params);
			llout.addView(iv);

			LayoutParams paramstv = new LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			paramstv.leftMargin = Constant.getPixels(1,3);
			// creating and adding textview to linear layout
			TextView textview = new TextView(getActivity());
			textview.setLayoutParams(paramstv);
			textview.setTextColor(getResources().getColor(R.color.black));
			textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			textview.setText(rangeusage.get(i));
			llout.addView(textview);

			usagelegendlayout.addView(llout);

		}
	}


	/**
	 * @description Method to convert a size in the given unit to pixels
	 * @param unit
	 * @param size
	 * @return size (Converted value)
	 */

	int getPixels(int unit, float size) {
		// Converts a size in a TypedValue unit to whole pixels using the system display metrics.
		// With unit 1 (dp) and size 12 at density 1.5 that is 18; the int cast drops any fraction,
		// so 12 at density 1.33 gives 15 rather than 15.96.
		Resources r = Resources.getSystem();
		DisplayMetrics metrics = r.getDisplayMetrics();

		// Converting to pixels
		int dp = (int) TypedValue.applyDimension(unit, size, metrics);
		return dp;
	}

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
        // With an empty value nothing changes, so the header keeps its previous text. An empty
        // allocation is read as 0. Hourly callers pass "" for allocation and null for highusage;
        // only the currentstate2 == 1 branches are reached from them, and those never read
        // highusage.
        if(!(value.equalsIgnoreCase(""))) {
            tv_todayusgaetitle.setText(DBNew.getLabelText("ML_PU_div_CU",languageCode));

            DecimalFormat mAverageFormat = new DecimalFormat("#0.00");

            DecimalFormat mFormat = new DecimalFormat("#.#");

            Double AllocatedValue= 0.0;

            if(allocationValue.equalsIgnoreCase(""))
            {
                allocationValue = "0.0";
            }

            Double ftvalue = Double.parseDouble(value);

            Double allocationvalue = Double.parseDouble(allocationValue);

            String finalvalue;
            String allocationfinalvalue;

            // HCF in the monthly or seasonal view uses at most one decimal (12.34 shows "12.3"),
            // everything else two decimals, matching MyValueFormatter2 so the header agrees with
            // the bar labels.
            if (currentstate1 == 1 && (currentstate2 == 3 || currentstate2 == 4)) {
                finalvalue = mFormat.format(ftvalue);
                allocationfinalvalue = mFormat.format(allocationvalue);
            }
            else
            {
                finalvalue = mAverageFormat.format(ftvalue);
                allocationfinalvalue = mAverageFormat.format(allocationvalue);
            }

            // The allocation row is made visible outside the hourly and dollar views when the
            // feature is on, and hidden in hourly or dollar views. With the feature off in other
            // views its visibility is left as it was.
            if (currentstate2 != 1 && currentstate1 != 2)
            {
                if (IswaterAllocation)
                {
                        ll_water_allocation.setVisibility(View.VISIBLE);
                }
            } else {
                ll_water_allocation.setVisibility(View.GONE);
            }

            // The shape drawable is set and then fetched back as a GradientDrawable so each branch
            // below can recolour it for low or high usage.
            tv_todayusgaevalue.setBackgroundResource(R.drawable.rounded_usage_shape);
            GradientDrawable bgShape_todayusage = (GradientDrawable) tv_todayusgaevalue.getBackground();

            // currentstate2 1 is the hourly view: HCF hourly values get the low-usage colour,
            // since no flag arrives with them.
            if (currentstate1 == 1 && currentstate2 == 1) //HCF Daily
            {
                bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
                tv_todayusgaevalue.setText(finalvalue + " HCF");
            } else if (currentstate1 == 2 && currentstate2 == 1) //$ Daily
            {
                // Dollar hourly values are coloured by the hourly dollar threshold instead of a
                // flag: with hourlyhighrangedollar 0.50, "0.75" gets the high colour and "0.40" or
                // "0.50" the low one.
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
                // Gallon hourly values are shown in thousands whatever their size: "250" becomes
                // "0.25K Gal".
                tv_todayusgaevalue.setText(mAverageFormat.format(ftvalue / 1000) + "K Gal");
            } else if (currentstate1 == 1 && currentstate2 == 2) //HCF Weekly
            {
                // currentstate2 2 is the daily view. The allocation label carries HCF, and the
                // value is coloured by the row's flag, "1" low and "2" high; any other flag leaves
                // the value text unchanged.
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


                    Double allocatevalue = Double.parseDouble(allocationValue);
                    // Gallon values switch to thousands at 1000: "1500" shows "1.50K Gal" and
                    // "800" shows "800.00 Gal". The usage value below follows the same rule; a
                    // parse error or a null flag ends in the empty catch, leaving whatever was
                    // already set.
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



                // This parse sits outside the try; it cannot meet an empty string because that was
                // replaced by "0.0" above.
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

                // currentstate2 32 is the seasonal-by-month view drawn by
                // waterusage_seasonalmonthly.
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
                // Here the K Gal suffix is added to the formatted values as passed in, with no
                // division by 1000.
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
                // currentstate2 4 is the seasonal view; dollars follow the row's flag like the
                // other timelines.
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

                // HCF in the bimonthly view (5) sets only the value text, not the usage colour.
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
                // The allocation is divided by 1000 here whatever its size, with no switch to
                // plain gallons.
                tv_water_allocation_detail.setText(mAverageFormat.format(allocationvalue / 1000) + " K Gal");

                // The K gallon yearly colour comes from hourlyhighrangedollar, not from highusage.
                // In the low case no colour is set, so the drawable's default shows.
                if (ftvalue <= hourlyhighrangedollar) {

                    tv_todayusgaevalue.setText(mAverageFormat.format(ftvalue / 1000) + " K Gal");
                } else if (ftvalue > hourlyhighrangedollar) {
                    bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
                    tv_todayusgaevalue.setText(mAverageFormat.format(ftvalue / 1000) + " K Gal");
                }

            }
        }
    }

    public static String addDaystocurrentdate(int days) {

        // Returns today shifted by days, written as MM/dd/yyyy in the Los Angeles time zone. days
        // = -1 gives yesterday there; near midnight the date in that zone can differ from the
        // device's local date. The println calls only log.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, days);


        Date dateBefore1Days = cal.getTime();
        System.out.println("date in local time :" + dateBefore1Days);


        TimeZone timezone = TimeZone.getTimeZone("America/Los_Angeles");
        SimpleDateFormat SimpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat.setTimeZone(timezone);
        String datetime_PST = SimpleDateFormat.format(dateBefore1Days);
        System.out.println("date in PST :" + datetime_PST);


        return datetime_PST;

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Android calls this only when the host activity handles orientation changes itself;
        // otherwise the fragment is recreated and onCreateView sizes the chart. Landscape repeats
        // the onCreateView sizing; portrait restores the height and summary views, and shows the
        // details card only if one of its two features is on.
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        /* Landscape mode */

            LinearLayout.LayoutParams paramsss = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
            if (viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_FullView",languageCode))) {

                paramsss.height = Constant.getPixels(1, this.getResources().getDimension(R.dimen.usagechart_landscape_height));
                li_chartlayout.setLayoutParams(paramsss);

            } else if (viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_GraphView",languageCode))) {

                LinearLayout.LayoutParams paramsss_landscape = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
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
            params_portrait.height = Constant.getPixels(1, this.getResources().getDimension(R.dimen.usagechart_portrait_height));
            li_chartlayout.setLayoutParams(params_portrait);
            ll_chart_extras.setVisibility(View.VISIBLE);
            cv_usagestats.setVisibility(View.VISIBLE);
            rel_summarylayout.setVisibility(View.VISIBLE);

            if (Ishighestthisyear || Ismonthlyaverage) {
                tv_usage_details.setVisibility(View.VISIBLE);
                cv_usagedetails.setVisibility(View.VISIBLE);
            }
        }
    }

    // Draws one season month by month and sets currentstate2 to 32, which makes the unit buttons
    // reload through check_seasonalmonthly and sends CompareValue to its billing-cycle branches.
    // Average and highest come from the first row. The list must not be empty: get(0) is read
    // before the size check, and the outer catch then ends the method silently with the previous
    // chart still shown.
    void waterusage_seasonalmonthly(final ArrayList<UsageSeasonaldataset> seasonaldata) {
        try {
            cv_usagestats.setVisibility(View.VISIBLE);
            currentstate2 = 32;
            tv_period_detail.setText("");
            DecimalFormat noFormat = new DecimalFormat("#0.00");
            // HCF stats get one decimal, dollars show the raw strings with a $ prefix, and gallons
            // are divided by 1000 with two decimals.
            if (currentstate1 == 1) {

                DecimalFormat mFormat1 = new DecimalFormat("#.#");
                if (!seasonaldata.get(0).getAverage().equalsIgnoreCase("")) {
                    tv_hourly_average_detail.setText((mFormat1.format((Double.parseDouble(seasonaldata.get(0).getAverage())))) + " HCF");
                }
                if (!seasonaldata.get(0).getHighest().equalsIgnoreCase("")) {

                    tv_highest_today_detail.setText((mFormat1.format((Double.parseDouble(seasonaldata.get(0).getHighest())))) + " HCF");
                }
            }
            if (currentstate1 == 2) {// Dollar lable
                tv_hourly_average_detail.setText("$" + seasonaldata.get(0).getAverage());
                tv_highest_today_detail.setText("$" + seasonaldata.get(0).getHighest());
            }
            if (currentstate1 == 3) {
                try {
                    if (!seasonaldata.get(0).getAverage().equalsIgnoreCase("")) {
                        tv_hourly_average_detail.setText((noFormat.format((Double.parseDouble(seasonaldata.get(0).getAverage()) / 1000))) + " K Gal");
                    }
                    if (!seasonaldata.get(0).getHighest().equalsIgnoreCase("")) {
                        tv_highest_today_detail.setText((noFormat.format((Double.parseDouble(seasonaldata.get(0).getHighest()) / 1000))) + " K Gal");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // A new CombinedChart replaces whatever li_chartlayout held, so no data, listener or
            // highlight carries over from the last draw. This local variable hides the field of
            // the same name.
            li_chartlayout.removeAllViews();
            final CombinedChart water_usage_mpchart = new CombinedChart(getActivity());
            water_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(water_usage_mpchart);


            if (seasonaldata.size() > 0) {


                // Period line from the first and last rows' month numbers, turned into names by
                // getseasonname ("3" gives "Mar"), each followed by its generation date.
                tv_period_detail.setText(" " + getseasonname(seasonaldata.get(0).getMonthUsageDate().toString()) + " " + seasonaldata.get(0).getGenerationDate() + " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) + " " + getseasonname(seasonaldata.get(seasonaldata.size() - 1).getMonthUsageDate().toString()) + " " + seasonaldata.get(seasonaldata.size() - 1).getGenerationDate());
                List<Float> totalvalues = new ArrayList<Float>();
                for (int i = 0; i < seasonaldata.size(); i++) {
                    if (!seasonaldata.get(i).getTotalValue().equalsIgnoreCase("")) {
                        if (currentstate1 == 3) {
                            // In gallons the totals are divided by 1000, so the bars and the axis
                            // are in thousands of gallons.
                            totalvalues.add((Float.parseFloat(seasonaldata.get(i).getTotalValue())) / 1000);
                        } else {
                            totalvalues.add(Float.parseFloat(seasonaldata.get(i).getTotalValue()));
                        }

                    }
                }

                // The axis top comes from the largest non-empty total. If every total is empty the
                // list is empty, Collections.max throws NoSuchElementException, and the outer
                // catch ends the draw.
                float maxvalue = Collections.max(totalvalues);
                List<Float> floatArray = new ArrayList<Float>();
                // floatArray holds one value per x label, in list order, so each bar lines
                // up with its month name.
                for (int i = 0; i < seasonaldata.size(); i++) {
                    Float f = seasonaldata.get(i).getTotalValue().equalsIgnoreCase("")
                            ? null : Float.parseFloat(seasonaldata.get(i).getTotalValue()) / (currentstate1 == 3 ? 1000 : 1);
                    floatArray.add(f != null ? f : Float.NaN);
                }
                // Rows with an empty flag are skipped here, yet generateBarData reads flags by bar
                // index, so the colours line up only when every row has a flag.
                List<String> highusagearray = new ArrayList<String>();
                for (int i = 0; i < seasonaldata.size(); i++) {
                    if (!seasonaldata.get(i).getHighUsage().equalsIgnoreCase("")) {
                        highusagearray.add(seasonaldata.get(i).getHighUsage());
                    }

                }
                water_usage_mpchart.setDrawValueAboveBar(true);
                water_usage_mpchart.setDescription("");

                water_usage_mpchart.setDrawGridBackground(false);
                // Marks the last bar at first; the selection listener later moves the mark to the
                // tapped bar.
                water_usage_mpchart.setDrawBarShadow(true, seasonaldata.size() - 1);
                water_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                water_usage_mpchart.canScrollHorizontally(4);

                water_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                water_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));
                Legend l = water_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = water_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                // 10% headroom over the tallest bar: a maximum of 50 gives an axis top of 55. The
                // right axis is set up but disabled, so only the left scale shows.
                rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                rightAxis.setAxisMinValue(-20f);
                rightAxis.setEnabled(false);

                YAxis leftAxis = water_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                leftAxis.setAxisMinValue(0f);

                XAxis xAxis = water_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setSpaceBetweenLabels(2);

                ArrayList<String> xVals = new ArrayList<String>();
                for (int i = 0; i < seasonaldata.size(); i++) {
                    String monthname = getseasonname(seasonaldata.get(i).getMonthUsageDate().toString());
                    xVals.add(i, monthname);
                }
                CombinedData data = new CombinedData(xVals);
                if (currentstate1 == 1) {
                    // Dollars use the seasonal dollar thresholds and both volume units the
                    // seasonal W pair; the bar label text comes from localized unit labels, with a
                    // fixed text for gallons.
                    data.setData(generateBarData(floatArray, seasonallowrangegallon, seasonalhighrangegallon, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode), highusagearray));
                } else if (currentstate1 == 2) {
                    data.setData(generateBarData(floatArray, seasonallowrangedollar, seasonalhighrangedollar, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode), highusagearray));
                } else if (currentstate1 == 3) {
                    data.setData(generateBarData(floatArray, seasonallowrangegallon, seasonalhighrangegallon, "Units Consumed (Gal)", highusagearray));
                }
                data.setValueTextSize(10);

                water_usage_mpchart.setData(data);
                water_usage_mpchart.invalidate();
                water_usage_mpchart.enableScroll();
                water_usage_mpchart.setPinchZoom(false);
                water_usage_mpchart.setDoubleTapToZoomEnabled(false);
                water_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                water_usage_mpchart.animateY(2500);
                water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                // A tap moves the bar mark and refreshes the header from the row at the tapped
                // index, which matches the row order because the x labels were built in the same
                // loop order.
                water_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {


                    @Override
                    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {


                        water_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                        water_usage_mpchart.invalidate();
                        try {

                            CompareValue(seasonaldata.get(e.getXIndex()).getTotalValue(), seasonaldata.get(e.getXIndex()).getAllocationValue(), seasonaldata.get(e.getXIndex()).getHighUsage());

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }

                    @Override
                    public void onNothingSelected() {
                    }
                });
                // The header starts on the last row, the same bar that is marked.
                CompareValue(seasonaldata.get(seasonaldata.size() - 1).getTotalValue(), seasonaldata.get(seasonaldata.size() - 1).getAllocationValue(), seasonaldata.get(seasonaldata.size() - 1).getHighUsage());
                showrangelegend();
                // A largest total of 0 means nothing to show: the header is cleared and the
                // no-data alert appears over the drawn chart.
                if (maxvalue == 0) {
                    tv_todayusgaevalue.setText("");

                    globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, AlertMessages.OK, "");
                }
            } else {
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY, AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK, "");
            }


        } catch (Exception e) {
        }


    }


    // Draws the seasonal totals, one bar per season, with an optional allocation line in the
    // volume units. Unlike the month-by-month view, totals are used as given in every unit,
    // gallons included. The same first-row, empty-list and all-empty-totals behaviour as
    // waterusage_seasonalmonthly applies.
    void waterusage_seasonal(final ArrayList<UsageSeasonaldataset> seasonaldata) {
		 try {
	            cv_usagestats.setVisibility(View.VISIBLE);
	            tv_period_detail.setText("");
	            DecimalFormat noFormat = new DecimalFormat("#0.00");
	            if(currentstate1==1)
	            {

	            	DecimalFormat mFormat1 = new DecimalFormat("#.#");
	            	if(!seasonaldata.get(0).getAverage().equalsIgnoreCase("")){
	                	// The HCF average is rounded to a whole number (12.5 becomes 13), while
	                	// the highest keeps one decimal.
	                	int roundedaverage=(int)Math.round(Double.parseDouble(seasonaldata.get(0).getAverage()));
	                	tv_hourly_average_detail.setText(String.valueOf(roundedaverage) + " HCF");
	                }
	                if(!seasonaldata.get(0).getHighest().equalsIgnoreCase("")){

	                    tv_highest_today_detail.setText((mFormat1.format((Double.parseDouble(seasonaldata.get(0).getHighest())))) + " HCF");
	                }
	            }
	            if(currentstate1==2)
	            {// Dollar lable
	                tv_hourly_average_detail.setText("$"+seasonaldata.get(0).getAverage());
	                tv_highest_today_detail.setText("$"+seasonaldata.get(0).getHighest());
	            }
	            if(currentstate1==3)
	            {
	                try
	                {
	                    if(!seasonaldata.get(0).getAverage().equalsIgnoreCase("")){
	                         // Gallon stats switch to thousands at 1000: 2500 shows "2.50K Gal",
	                         // 900 shows "900.00 Gal".
	                         if (Double.parseDouble(seasonaldata.get(0).getAverage()) >= 1000) {
                            tv_hourly_average_detail.setText((noFormat.format((Double.parseDouble(seasonaldata.get(0).getAverage()) /1000))) + "K Gal");
                        } else {
                            tv_hourly_average_detail.setText((noFormat.format((Double.parseDouble(seasonaldata.get(0).getAverage())))) + " Gal");
                        }
	                    }
	                    if(!seasonaldata.get(0).getHighest().equalsIgnoreCase("")){
	                         if (Double.parseDouble(seasonaldata.get(0).getHighest()) >= 1000) {
                            tv_highest_today_detail.setText((noFormat.format((Double.parseDouble(seasonaldata.get(0).getHighest()) / 1000))) + "K Gal");
                        } else {
                            tv_highest_today_detail.setText((noFormat.format((Double.parseDouble(seasonaldata.get(0).getHighest())))) + " Gal");
                        }
	                    }
	                }
	                catch(NumberFormatException e)
	                {
                        e.printStackTrace();
	                }
	            }

	            li_chartlayout.removeAllViews();
	            final CombinedChart water_usage_mpchart = new CombinedChart(getActivity());
	            water_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	            li_chartlayout.addView(water_usage_mpchart);


	            if(seasonaldata.size()>0)

	            {


	            	// Period line from the first and last rows' season names and usage dates; the
	            	// x labels below use the same pair for every row.
	            	tv_period_detail.setText(" " +seasonaldata.get(0).getSeasonName()+" " +seasonaldata.get(0).getUsageDate()+" " +DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) +" " + seasonaldata.get(seasonaldata.size() - 1).getSeasonName()+" " + seasonaldata.get(seasonaldata.size() - 1).getUsageDate());
	                List<Float> totalvalues = new ArrayList<Float>();
	                List<Float> allocationvalues = new ArrayList<Float>();
	                for(int i=0;i<seasonaldata.size();i++)
	                {
	                	if(!seasonaldata.get(i).getTotalValue().equalsIgnoreCase(""))
	                	{
	                		totalvalues.add(Float.parseFloat(seasonaldata.get(i).getTotalValue()));
	                	}
	                }

	                 float maxvalue = Collections.max(totalvalues);
	                 List<Float> floatArray = new ArrayList<Float>();
	                 for(int i=0;i<seasonaldata.size();i++) {
	                     Float f = seasonaldata.get(i).getTotalValue().equalsIgnoreCase("")
	                             ? null : Float.parseFloat(seasonaldata.get(i).getTotalValue());
	                     floatArray.add(f != null ? f : Float.NaN);
	                 }
	                 List<String> highusagearray = new ArrayList<String>();
	                 for(int i=0;i<seasonaldata.size();i++)
	                 {
	                 	if(!seasonaldata.get(i).getHighUsage().equalsIgnoreCase(""))
	                 	{
	                 		highusagearray.add(seasonaldata.get(i).getHighUsage());
	                 	}

	                 }
	                 water_usage_mpchart.setDrawValueAboveBar(true);
	                 water_usage_mpchart.setDescription("");
	                 water_usage_mpchart.setPinchZoom(false);
	                 water_usage_mpchart.setDrawGridBackground(false);
	                 water_usage_mpchart.setDrawBarShadow(true,seasonaldata.size()-1);

	                 water_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
	                 water_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));
	                 Legend l = water_usage_mpchart.getLegend();
	                 l.setEnabled(false);

	                 YAxis rightAxis = water_usage_mpchart.getAxisRight();
	                 rightAxis.setDrawGridLines(false);
	                 rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
	                 rightAxis.setAxisMinValue(-20f);
	                 rightAxis.setEnabled(false);

	                 YAxis leftAxis = water_usage_mpchart.getAxisLeft();
	                 leftAxis.setDrawGridLines(true);
	                 leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
	                 leftAxis.setAxisMinValue(0f);

	                 XAxis xAxis = water_usage_mpchart.getXAxis();
	                 xAxis.setDrawGridLines(true);
	                 xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
	                 xAxis.setSpaceBetweenLabels(2);

	                 ArrayList<String> xVals = new ArrayList<String>();
	                 for(int i=0;i<seasonaldata.size();i++)
	                 {
	                	 String dayofmonth=seasonaldata.get(i).getSeasonName()+" "+seasonaldata.get(i).getUsageDate();
	                	 xVals.add(i, ""+dayofmonth);
	                 }
	                 CombinedData data = new CombinedData(xVals);

	                 // Allocation values exist for the volume units only; an empty allocation is
	                 // plotted as 0, which generateAllocationLineData keeps as a real point
	                 // because 0 passes its >= 0 test. Both branches parse the same way, so gallon
	                 // allocations are not scaled.
	                 if(currentstate1!=2)
	                 {
	                	 for(int i=0;i<seasonaldata.size();i++)
	                	 {
	                		 if(!seasonaldata.get(i).getAllocationValue().equalsIgnoreCase(""))
	                		 {
	                			 if(currentstate1==3)
	                			 {
	                				 allocationvalues.add(Float.parseFloat(seasonaldata.get(i).getAllocationValue()));
	                			 }
	                			 else
	                			 {
	                				 allocationvalues.add( Float.parseFloat(seasonaldata.get(i).getAllocationValue()));
	                			 }

	                		 }
	                		 else
	                		 {
	                			 allocationvalues.add(0f);
	                		 }
	                		 System.out.println("allocationvalues : "+String.valueOf(allocationvalues.get(i)));
	                	 }
	                 }

	                 if(currentstate1==1)
	                 {
	                	 tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_HCF", languageCode));
	                	 // Bar labels are blank; the axis title is shown through tv_yaxistitle
	                	 // instead.
	                	 data.setData(generateBarData(floatArray, seasonallowrangegallon, seasonalhighrangegallon, "", highusagearray));

	                	 if(IswaterAllocation)
	                	 {

	                		 data.setData(generateAllocationLineData(allocationvalues, ""));
	                	 }
	                 }
	                 else if(currentstate1==2)
	                 {
	                	 tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
	                	 data.setData(generateBarData(floatArray, seasonallowrangedollar, seasonalhighrangedollar, "", highusagearray));

	                 }
	                 else if(currentstate1==3)
	                 {
	                	 tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode));
	                	 data.setData(generateBarData(floatArray, seasonallowrangegallon, seasonalhighrangegallon, "", highusagearray));

	                	 if(IswaterAllocation)
	                	 {

	                		 data.setData(generateAllocationLineData(allocationvalues, ""));
	                	 }
	                 }

	                 water_usage_mpchart.setData(data);
	                 water_usage_mpchart.invalidate();
						water_usage_mpchart.setPinchZoom(false);
					  water_usage_mpchart.setDoubleTapToZoomEnabled(false);
					  // The seasonal view uses its own visible-bar count resource.
					  water_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.seasonalusagebarnumber));
	                 water_usage_mpchart.animateY(2500);
	                 water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

	                 water_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {


	          			@Override
	          			public void onValueSelected(Entry e, int dataSetIndex,  Highlight h) {

	          				water_usage_mpchart.setDrawBarShadow(true,e.getXIndex());
	          				water_usage_mpchart.invalidate();
	          				try
	          				{

	          					CompareValue(seasonaldata.get(e.getXIndex()).getTotalValue(), seasonaldata.get(e.getXIndex()).getAllocationValue(), seasonaldata.get(e.getXIndex()).getHighUsage());
	          				}

	          				catch(Exception ex)
	          				{
	          					ex.printStackTrace();
	          				}

	          			}

	          			@Override
	          			public void onNothingSelected() {
	          			}
	          		});
	               Log.v("check ----->" , seasonaldata.get(seasonaldata.size() - 1).getTotalValue());
	         	  // The header starts on the last season, matching the initial bar mark.
	         	  CompareValue(seasonaldata.get(seasonaldata.size() - 1).getTotalValue(), seasonaldata.get(seasonaldata.size() - 1).getAllocationValue(), seasonaldata.get(seasonaldata.size() - 1).getHighUsage());
	         	 showrangelegend();
	             if(maxvalue==0)
	             {
	             	tv_todayusgaevalue.setText("");
	             	 globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, AlertMessages.OK, "");
	             }
	            }
	            else
	            {
	            	tv_todayusgaevalue.setText("");
	          	  globalvariables.showAlert(getActivity(), globalvariables.SORRY, AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK, "");
	            }


		 }
		 catch (Exception e) {
		}


	}

    /* Hourly water usage with the temperature overlay */

    void waterusage_weather_hourly(final ArrayList<UsageHourlydataset> hourlyConsum) {
        // Hourly bars with a temperature line on the right axis. Empty temperatures are replaced
        // by "-21*F" in the caller's row objects, so the kept usagehourlydata list changes too. In
        // gallons both the stats and the bars are in thousands.
        try {
            cv_usagestats.setVisibility(View.VISIBLE);

            tv_period_detail.setText("");

            DecimalFormat avg_format = new DecimalFormat("#0.00");

            if (currentstate1 == 1) {

                if (!hourlyConsum.get(0).getAverage().equalsIgnoreCase("")) {
                    tv_hourly_average_detail.setText(avg_format.format(Double.parseDouble(hourlyConsum.get(0).getAverage())) + " HCF");
                }
                if (!hourlyConsum.get(0).getHighest().equalsIgnoreCase("")) {
                    tv_highest_today_detail.setText(avg_format.format(Double.parseDouble(hourlyConsum.get(0).getHighest())) + " HCF");
                }
            }
            if (currentstate1 == 2) {

                tv_hourly_average_detail.setText("$" + hourlyConsum.get(0).getAverage());
                tv_highest_today_detail.setText("$" + hourlyConsum.get(0).getHighest());
            }
            if (currentstate1 == 3) {

                try {
                    if (!hourlyConsum.get(0).getAverage().equalsIgnoreCase("")) {
                        tv_hourly_average_detail.setText(avg_format.format(Double
                                .parseDouble(hourlyConsum.get(0).getAverage()) / 1000) + " K Gal");
                    }
                    if (!hourlyConsum.get(0).getHighest().equalsIgnoreCase("")) {
                        tv_highest_today_detail.setText(avg_format.format(Double.parseDouble(hourlyConsum.get(0).getHighest()) / 1000) + " K Gal");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            li_chartlayout.removeAllViews();

            final CombinedChart water_usage_mpchart = new CombinedChart(getActivity());
            water_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));

            li_chartlayout.addView(water_usage_mpchart);

            boolean allvalueszero = false;
            for (int i = 0; i < hourlyConsum.size(); i++) {
                if (hourlyConsum.get(i).getHigh_fahrenheit().equalsIgnoreCase("")) {
                    hourlyConsum.get(i).setHigh_fahrenheit("-21*F");
                }

            }
            if (hourlyConsum.size() > 0 && !allvalueszero) {
                tv_period_detail.setText("  " + hourlyConsum.get(0).getDateOfReading());

                List<Float> totalvalues = new ArrayList<Float>();

                for (int i = 0; i < hourlyConsum.size(); i++) {
                    if (!hourlyConsum.get(i).getUnit()
                            .equalsIgnoreCase("")) {
                        if (currentstate1 == 3)
                            totalvalues.add(Float
                                    .parseFloat(hourlyConsum.get(i)
                                            .getUnit()) / 1000);
                        else
                            totalvalues.add(Float
                                    .parseFloat(hourlyConsum.get(i).getUnit()));
                    }
                }

                float maxvalue = Collections.max(totalvalues);

                List<Float> floatArray = new ArrayList<Float>();
                List<Float> MaxTempvalues = new ArrayList<Float>();

                ArrayList<String> MaxTempArray = new ArrayList<String>();
                for (int i = 0; i < hourlyConsum.size(); i++) {
                    Float value = hourlyConsum.get(i).getUnit().equalsIgnoreCase("")
                            ? null : Float.parseFloat(hourlyConsum.get(i).getUnit()) / (currentstate1 == 3 ? 1000 : 1);
                    floatArray.add(value != null ? value : Float.NaN);

                    if (!hourlyConsum.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
                        MaxTempArray.add(hourlyConsum.get(i)
                                .getHigh_fahrenheit().toString());

                        // drop the two-character unit suffix (e.g. "*F")
                        MaxTempvalues.add(Float.parseFloat(hourlyConsum.get(i).getHigh_fahrenheit().substring(0,
                                hourlyConsum.get(i).getHigh_fahrenheit().length() - 2)));

                    }
                }
                System.out.println("hourlylowrangedollar : " + hourlylowrangedollar + " !!!@@ hourlylowrangedollar : " + hourlyhighrangedollar);

                // The left axis scales to the bars and the right axis to the temperatures, each
                // with 10% headroom; a top temperature of 80 gives a right axis of 88, and the
                // right minimum of -20 keeps placeholder readings, drawn at -1, in view.
                float bar_max = Collections.max(totalvalues);

                float temp_line_max = Collections.max(MaxTempvalues);


                water_usage_mpchart.setDrawValueAboveBar(true);

                water_usage_mpchart.setDescription("");
                water_usage_mpchart.setPinchZoom(false);

                water_usage_mpchart.setDrawGridBackground(false);

                // bar shadow on the last entry
                water_usage_mpchart.setDrawBarShadow(true, hourlyConsum.size() - 1);

                water_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));

                water_usage_mpchart.canScrollHorizontally(4);
                water_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                water_usage_mpchart.getAxisName().setTextColor(
                        getResources().getColor(R.color.black));
                Legend l = water_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = water_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);

                rightAxis.setAxisMaxValue((float) (temp_line_max * 1.1));
                rightAxis.setAxisMinValue(-20);

                rightAxis.setEnabled(true);

                YAxis leftAxis = water_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);

                leftAxis.setAxisMaxValue((float) (bar_max * 1.1));


                leftAxis.setAxisMinValue(0f);

                XAxis xAxis = water_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setSpaceBetweenLabels(2);


                ArrayList<String> xVals = new ArrayList<String>();

                for (int i = 0; i < hourlyConsum.size(); i++) {
                    xVals.add(i, "" + hourlyConsum.get(i).getHourly());
                }

                CombinedData data = new CombinedData(xVals);

                if (currentstate1 == 1) {
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_HCF", languageCode));
                    // No flags are passed for hourly bars, so generateBarData gives every bar the
                    // low colour. HCF and gallons share the hourly W thresholds.
                    data.setData(generateBarData(floatArray, hourlylowrangekwh, hourlyhighrangekwh, "", null));
                    // Temperatures go through generateLineData, which maps placeholders and other
                    // values at or below 0 to -1.
                    data.setData(generateLineData(MaxTempvalues));

                } else if (currentstate1 == 2) {
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
                    data.setData(generateBarData(floatArray, hourlylowrangedollar, hourlyhighrangedollar, "", null));
                    data.setData(generateLineData(MaxTempvalues));

                } else if (currentstate1 == 3) {
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode));
                    data.setData(generateBarData(floatArray, hourlylowrangekwh, hourlyhighrangekwh, "", null));
                    data.setData(generateLineData(MaxTempvalues));
                }
                data.setValueTextSize(10f);
                water_usage_mpchart.setData(data);
                water_usage_mpchart.invalidate();
                water_usage_mpchart.setPinchZoom(false);

                water_usage_mpchart.setDoubleTapToZoomEnabled(false);
                water_usage_mpchart.enableScroll();
                water_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                water_usage_mpchart.animateY(2500);
                water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                water_usage_mpchart
                        .setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                            @Override
                            public void onValueSelected(Entry e, int dataSetIndex,
                                                        Highlight h) {


                                water_usage_mpchart
                                        .setDrawBarShadow(true, e.getXIndex());
                                water_usage_mpchart.invalidate();

                                try {
                                    // Hourly rows carry no allocation or flag, so "" and null are
                                    // passed.
                                    CompareValue(hourlyConsum.get(e.getXIndex()).getUnit(), "", null);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onNothingSelected() {
                            }
                        });
                // MaxTempArray gets an entry for every row once the placeholders are in, so its
                // size minus one is the last row's index.
                CompareValue(hourlyConsum.get(MaxTempArray.size() - 1).getUnit(), "", null);
                showrangelegend();

                if (maxvalue == 0) {
                    tv_todayusgaevalue.setText("");
                }
            } else {
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(),globalvariables.SORRY,AlertMessages.ACCOUNT_DATA_NOT_AVL,1,AlertMessages.OK,"");
                waterusage_hourly(hourlyConsum);
                sw_weather_overlay.setChecked(false);
            }

        } catch (Exception e) {
        }

    }

    // Hourly
    void waterusage_hourly(final ArrayList<UsageHourlydataset> hourlyConsum) {
        // Plain hourly bars in the current unit. The gallon stats switch to thousands at 1000, but
        // the bars and axis use the values as given in every unit.
        try {

            // The stats card appears only when rows exist; the first row's average and highest are
            // read right after, so an empty list ends in the catch without a new chart.
            if (hourlyConsum.size() > 0) {
                cv_usagestats.setVisibility(View.VISIBLE);
            }
            tv_period_detail.setText("");
            DecimalFormat mFormat = new DecimalFormat("#0.00");
            if (currentstate1 == 1) {
                if (!hourlyConsum.get(0).getAverage()
                        .equalsIgnoreCase("")) {
                    Double hourlyaverage = Double.parseDouble(hourlyConsum.get(0).getAverage());
                    tv_hourly_average_detail.setText(
                            mFormat.format(hourlyaverage) + " HCF");
                }
                if (!hourlyConsum.get(0).getHighest()
                        .equalsIgnoreCase("")) {
                    tv_highest_today_detail.setText(
                            mFormat.format(Double.parseDouble(hourlyConsum.get(0).getHighest()))
                                    + " HCF");
                }
            }
            if (currentstate1 == 2) {

                tv_hourly_average_detail.setText("$" + hourlyConsum.get(0).getAverage());
                tv_highest_today_detail.setText("$" + hourlyConsum.get(0).getHighest());
            }
            if (currentstate1 == 3) {

                try {
                    if (!hourlyConsum.get(0).getAverage().equalsIgnoreCase("")) {
                        if (Double.parseDouble(hourlyConsum.get(0).getAverage()) >= 1000) {
                            tv_hourly_average_detail.setText(mFormat.format(Double
                                    .parseDouble(hourlyConsum.get(0)
                                            .getAverage()) / 1000) + "K Gal");
                        } else {
                            tv_hourly_average_detail.setText(mFormat.format(Double
                                    .parseDouble(hourlyConsum.get(0).getAverage())) + " Gal");
                        }
                    }
                    if (!hourlyConsum.get(0).getHighest().equalsIgnoreCase("")) {
                        if (Double.parseDouble(hourlyConsum.get(0).getHighest()) >= 1000) {
                            tv_highest_today_detail.setText(mFormat.format(Double
                                    .parseDouble(hourlyConsum.get(0).getHighest()) / 1000)
                                    + "K Gal");
                        } else {
                            tv_highest_today_detail.setText(mFormat.format(Double.parseDouble(hourlyConsum.get(0).getHighest())) + " Gal");
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            li_chartlayout.removeAllViews();

            final CombinedChart water_usage_mpchart = new CombinedChart(getActivity());
            water_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));

            li_chartlayout.addView(water_usage_mpchart);
            if (hourlyConsum.size() > 0) {

                tv_period_detail.setText("  " + hourlyConsum.get(0).getDateOfReading());
                List<Float> totalvalues = new ArrayList<Float>();
                for (int i = 0; i < hourlyConsum.size(); i++) {
                    if (!hourlyConsum.get(i).getUnit().equalsIgnoreCase("")) {
                        totalvalues.add(Float.parseFloat(hourlyConsum.get(i).getUnit()));
                    }
                }

                float maxvalue = Collections.max(totalvalues);

                List<Float> floatArray = new ArrayList<Float>();

                for (int i = 0; i < hourlyConsum.size(); i++) {
                    Float value = hourlyConsum.get(i).getUnit().equalsIgnoreCase("")
                            ? null : Float.parseFloat(hourlyConsum.get(i).getUnit());
                    floatArray.add(value != null ? value : Float.NaN);
                }

                water_usage_mpchart.setDrawValueAboveBar(true);

                water_usage_mpchart.setDescription("");
                water_usage_mpchart.setPinchZoom(false);

                water_usage_mpchart.setDrawGridBackground(false);
                // bar shadow on the last entry
                water_usage_mpchart.setDrawBarShadow(true, hourlyConsum.size() - 1);
                water_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                water_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                water_usage_mpchart.getAxisName().setTextColor(
                        getResources().getColor(R.color.black));
                Legend l = water_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = water_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);

                // Both axes scale to the tallest bar plus 10%; the right one stays disabled
                // because there is no line.
                rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                rightAxis.setAxisMinValue(-20);

                rightAxis.setEnabled(false);

                YAxis leftAxis = water_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);

                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                leftAxis.setAxisMinValue(0f);

                XAxis xAxis = water_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setSpaceBetweenLabels(2);

                ArrayList<String> xVals = new ArrayList<String>();

                for (int i = 0; i < hourlyConsum.size(); i++) {
                    xVals.add(i, "" + hourlyConsum.get(i).getHourly());
                }

                CombinedData data = new CombinedData(xVals);

                if (currentstate1 == 1) {
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_HCF", languageCode));
                    data.setData(generateBarData(floatArray, hourlylowrangekwh, hourlyhighrangekwh, "", null));
                } else if (currentstate1 == 2) {
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
                    data.setData(generateBarData(floatArray, hourlylowrangedollar, hourlyhighrangedollar, "", null));
                } else if (currentstate1 == 3) {
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode));
                    data.setData(generateBarData(floatArray, hourlylowrangekwh, hourlyhighrangekwh, "", null));
                }
                data.setValueTextSize(10f);
                water_usage_mpchart.setData(data);
                water_usage_mpchart.invalidate();
                water_usage_mpchart.setPinchZoom(false);
                water_usage_mpchart.setDoubleTapToZoomEnabled(false);

                water_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                water_usage_mpchart.animateY(2500);
                water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                water_usage_mpchart
                        .setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                            @Override
                            public void onValueSelected(Entry e, int dataSetIndex,
                                                        Highlight h) {

                                water_usage_mpchart
                                        .setDrawBarShadow(true, e.getXIndex());
                                water_usage_mpchart.invalidate();

                                try {
                                    CompareValue(hourlyConsum.get(e.getXIndex()).getUnit(), "", null);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onNothingSelected() {
                            }
                        });
                // The header starts on the last hour, the same bar that is marked.
                CompareValue(hourlyConsum.get(hourlyConsum.size() - 1).getUnit(), "", null);
                showrangelegend();
                if (maxvalue == 0) {
                    tv_todayusgaevalue.setText("");
                    globalvariables.showAlert(getActivity(),globalvariables.SORRY,DBNew.getLabelText("ML_Msg_NoData", languageCode),1,AlertMessages.OK,"");
                }
            } else {
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(),globalvariables.SORRY,AlertMessages.ACCOUNT_DATA_NOT_AVL,1,AlertMessages.OK,"");
            }

        } catch (Exception e) {
        }

    }

    void waterusage_weather_daily(final ArrayList<UsageDailydataset> dailydata)
    {
        // Daily bars with a temperature line and, for the volume units, an allocation line, both
        // built by generateAllocationAndWeatherLineData. Empty temperatures become "-21*F" in the
        // caller's rows. In gallons the bars and allocations are divided by 1000 and the stats
        // shown in thousands.
        try {
            if (dailydata.size() > 0) {
                cv_usagestats.setVisibility(View.VISIBLE);
            }
            tv_period_detail.setText("");
            DecimalFormat noFormat = new DecimalFormat("#0.00");
            if (currentstate1 == 1) {
                if (!dailydata.get(0).getAverage().equalsIgnoreCase("")) {
                    tv_hourly_average_detail.setText(noFormat.format
                            (Double.parseDouble(dailydata.get(0).getAverage())) + " HCF");
                }
                if (!dailydata.get(0).getHighest().equalsIgnoreCase("")) {
                    tv_highest_today_detail.setText(noFormat.format
                            (Double.parseDouble(dailydata.get(0).getHighest())) + " HCF");
                }
            }
            if (currentstate1 == 2) {
                tv_hourly_average_detail.setText
                        ("$" + dailydata.get(0).getAverage());
                tv_highest_today_detail.setText
                        ("$" + dailydata.get(0).getHighest());
            }
            if (currentstate1 == 3) {
                try {
                    if (!dailydata.get(0).getAverage().equalsIgnoreCase("")) {

                        tv_hourly_average_detail.setText(noFormat.format
                                (Double.parseDouble(dailydata.get(0).getAverage()) / 1000) + " K Gal");
                    }
                    if (!dailydata.get(0).getHighest().equalsIgnoreCase("")) {

                        tv_highest_today_detail.setText(noFormat.format
                                (Double.parseDouble(dailydata.get(0).getHighest()) / 1000) + " K Gal");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }


            li_chartlayout.removeAllViews();

            final CombinedChart water_usage_mpchart = new CombinedChart(getActivity());

            water_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            li_chartlayout.addView(water_usage_mpchart);


            boolean emptyData = false;

            // Days without a temperature reading get a placeholder value
            for (int i = 0; i < dailydata.size(); i++) {
                if (dailydata.get(i).getHigh_fahrenheit().equalsIgnoreCase("")) {
                    dailydata.get(i).setHigh_fahrenheit("-21*F");
                }
            }

            if (dailydata.size() > 0 && !emptyData) {
                tv_period_detail.setText(" " + dailydata.get(0).getDateOfReading() +
                        " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) +
                        " " + dailydata.get(dailydata.size() - 1).getDateOfReading());

                List<Float> totalvalues = new ArrayList<>();
                List<Float> allocationvalues = new ArrayList<>();
                for (int i = 0; i < dailydata.size(); i++) {

                    if (!dailydata.get(i).getTotalValue().equalsIgnoreCase("")) {

                        if (currentstate1 == 3) {
                            totalvalues.add((Float.parseFloat(dailydata.get(i).getTotalValue())) / 1000);
                        } else {
                            totalvalues.add(Float.parseFloat(dailydata.get(i).getTotalValue()));
                        }
                    }

                }


                // The left axis top comes from the bars alone; allocations are not counted here.
                float maxvalue = Collections.max(totalvalues);

                List<Float> floatArray = new ArrayList<>();
                List<Float> MaxTempvalues = new ArrayList<>();
                String[] MaxTempArray = new String[dailydata.size()];


                for (int i = 0; i < dailydata.size(); i++) {

                    // Each day's own total is read here, so a day with an empty total plots as a
                    // gap; totalvalues skips such days and only sets the scale.
                    Float f = dailydata.get(i).getTotalValue().equalsIgnoreCase("")
                            ? null : Float.parseFloat(dailydata.get(i).getTotalValue()) / (currentstate1 == 3 ? 1000 : 1);
                    floatArray.add(f != null ? f : Float.NaN);


                    MaxTempArray[i] = dailydata.get(i).getHigh_fahrenheit().toString();

                    // Drop the two-character unit suffix (e.g. "*F") before parsing
                    MaxTempvalues.add(Float.parseFloat(dailydata.get(i).getHigh_fahrenheit().substring(0, dailydata.get(i).getHigh_fahrenheit().length() - 2)));


                }

                List<String> highusagearray = new ArrayList<>();

                for (int i = 0; i < dailydata.size(); i++) {
                    if (!dailydata.get(i).getHighUsage().equalsIgnoreCase("")) {
                        highusagearray.add(dailydata.get(i).getHighUsage());
                    }
                }


                float bar_max = Collections.max(totalvalues);
                float temp_line_max = Collections.max(MaxTempvalues);

                water_usage_mpchart.setDrawValueAboveBar(true);
                water_usage_mpchart.setDescription("");
                water_usage_mpchart.setPinchZoom(false);
                water_usage_mpchart.setDrawGridBackground(false);

                water_usage_mpchart.setDrawBarShadow(true, dailydata.size() - 1);
                water_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                water_usage_mpchart.canScrollHorizontally(4);

                water_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                water_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));
                Legend l = water_usage_mpchart.getLegend();
                l.setEnabled(false);
                YAxis rightAxis = water_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);


                // Right axis for temperatures: top 10% above the hottest day, minimum -20 so
                // placeholder days drawn at -1 stay visible.
                rightAxis.setAxisMaxValue((float) (temp_line_max * 1.1));
                rightAxis.setAxisMinValue(-20f);

                rightAxis.setEnabled(true);

                YAxis leftAxis = water_usage_mpchart.getAxisLeft();

                leftAxis.setDrawGridLines(true);
                leftAxis.setAxisMaxValue((float) (bar_max * 1.1));
                leftAxis.setAxisMinValue(0f);


                XAxis xAxis = water_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setSpaceBetweenLabels(2);

                final ArrayList<String> xVals = new ArrayList<>();
                for (int i = 0; i < dailydata.size(); i++) {
                    String dayofmonth = dailydata.get(i).getDateOfReading();
                    if (!dayofmonth.equalsIgnoreCase("")) {
                        // A date in MM/dd/yyyy form is cut to its first five characters, the MM/dd
                        // part, for the x label; a non-empty date shorter than five characters
                        // would throw.
                        dayofmonth = dayofmonth.substring(0, 5);
                    }
                    xVals.add(i, "" + dayofmonth);
                }
                CombinedData data = new CombinedData(xVals);

                if (currentstate1 != 2) {
                    for (int i = 0; i < dailydata.size(); i++) {

                        if (!dailydata.get(i).getAllocationValue().equalsIgnoreCase("")) {
                            if (currentstate1 == 3) {
                                allocationvalues.add((Float.parseFloat(dailydata.get(i).getAllocationValue())) / 1000);
                            } else {
                                allocationvalues.add((Float.parseFloat(dailydata.get(i).getAllocationValue())));
                            }
                        } else {
                            allocationvalues.add((float) 0);
                        }

                        System.out.println("allocationvalues : " + String.valueOf(allocationvalues.get(i)));
                    }
                }

                if (currentstate1 == 1) {


                    data.setData(generateBarData(floatArray, dailylowrangegallon, dailyhighrangegallon, "", highusagearray));
                    // HCF and gallons get the combined temperature and allocation lines; dollars
                    // get the temperature line only.
                    data.setData(generateAllocationAndWeatherLineData(MaxTempvalues, allocationvalues, xVals, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_HCF", languageCode));

                } else if (currentstate1 == 2) {

                    data.setData(generateBarData(floatArray, dailylowrangedollar, dailyhighrangedollar, "", highusagearray));
                    data.setData(generateLineData(MaxTempvalues));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));

                } else if (currentstate1 == 3) {

                    data.setData(generateBarData(floatArray, dailylowrangegallon, dailyhighrangegallon, "", highusagearray));
                    data.setData(generateAllocationAndWeatherLineData(MaxTempvalues, allocationvalues, xVals, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode));
                }

                water_usage_mpchart.setData(data);
                water_usage_mpchart.invalidate();
                water_usage_mpchart.setPinchZoom(false);
                water_usage_mpchart.setDoubleTapToZoomEnabled(false);

                water_usage_mpchart.enableScroll();
                water_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));


                water_usage_mpchart.animateY(2500);
                water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);


                water_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                        water_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                        water_usage_mpchart.invalidate();
                        try {
                            CompareValue(dailydata.get((e.getXIndex())).getTotalValue(), dailydata.get((e.getXIndex())).getAllocationValue(), dailydata.get((e.getXIndex())).getHighUsage());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });

                CompareValue(dailydata.get(dailydata.size() - 1).getTotalValue(), dailydata.get(dailydata.size() - 1).getAllocationValue(), dailydata.get(dailydata.size() - 1).getHighUsage());


                showrangelegend();


                if (maxvalue == 0) {
                    tv_todayusgaevalue.setText("");
                    globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, AlertMessages.OK, "");
                }
            } else {
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY, AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK, "");
                waterusage_daily(dailydata);
                sw_weather_overlay.setChecked(false);
            }

        } catch (Exception e) {
            System.out.println(e.getMessage().toString());


        }

    }

    // Plain daily bars with an optional allocation line. The axis covers both series: with a
    // tallest bar of 40 and a largest allocation of 55, both axes end at 55 × 1.1 = 60.5. In
    // dollars there is no allocation and 0 is used for it. Bars and allocations are used as given
    // in every unit.
    void waterusage_daily(final ArrayList<UsageDailydataset> dailydata) {
        try {
            if (dailydata.size() > 0) {
                cv_usagestats.setVisibility(View.VISIBLE);
            }
            tv_period_detail.setText("");
            DecimalFormat noFormat = new DecimalFormat("#0.00");
            if (currentstate1 == 1) {
                if (!dailydata.get(0).getAverage().equalsIgnoreCase("")) {
                    Double hourlyaverage = Double.parseDouble(dailydata.get(0).getAverage());
                    tv_hourly_average_detail.setText(noFormat.format
                            (hourlyaverage) + " HCF");
                }
                if (!dailydata.get(0).getHighest().equalsIgnoreCase("")) {
                    tv_highest_today_detail.setText(noFormat.format
                            (Double.parseDouble(dailydata.get(0).getHighest())) + " HCF");
                }
            }
            if (currentstate1 == 2) {
                tv_hourly_average_detail.setText
                        ("$" + dailydata.get(0).getAverage());
                tv_highest_today_detail.setText
                        ("$" + dailydata.get(0).getHighest());
            }
            if (currentstate1 == 3) {
                try {
                    if (!dailydata.get(0).getAverage().equalsIgnoreCase("")) {
                        if (Double.parseDouble(dailydata.get(0).getAverage()) >= 1000) {
                            tv_hourly_average_detail.setText(noFormat.format
                                    (Double.parseDouble(dailydata.get(0).getAverage()) / 1000) + "K Gal");
                        } else {
                            tv_hourly_average_detail.setText(noFormat.format
                                    (Double.parseDouble(dailydata.get(0).getAverage())) + " Gal");
                        }

                    }
                    if (!dailydata.get(0).getHighest().equalsIgnoreCase("")) {
                        if (Double.parseDouble(dailydata.get(0).getHighest()) >= 1000) {
                            tv_highest_today_detail.setText(noFormat.format
                                    (Double.parseDouble(dailydata.get(0).getHighest()) / 1000) + " K Gal");
                        } else {
                            tv_highest_today_detail.setText(noFormat.format
                                    (Double.parseDouble(dailydata.get(0).getHighest())) + " Gal");
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }


            li_chartlayout.removeAllViews();

            final CombinedChart water_usage_mpchart = new CombinedChart(getActivity());

            water_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            li_chartlayout.addView(water_usage_mpchart);


            if (dailydata.size() > 0) {
                tv_period_detail.setText(" " + dailydata.get(0).getDateOfReading() +
                        " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) +
                        " " + dailydata.get(dailydata.size() - 1).getDateOfReading());

                List<Float> totalvalues = new ArrayList<>();
                for (int i = 0; i < dailydata.size(); i++) {
                    if (!dailydata.get(i).getTotalValue().equalsIgnoreCase("")) {
                        totalvalues.add(Float.parseFloat(dailydata.get(i).getTotalValue()));
                    }
                }
                List<Float> allocationvalues = new ArrayList<>();
                if (currentstate1 != 2) {
                    for (int i = 0; i < dailydata.size(); i++) {

                        if (!dailydata.get(i).getAllocationValue().equalsIgnoreCase("")) {
                            allocationvalues.add((Float.parseFloat(dailydata.get(i).getAllocationValue())));
                        } else {
                            allocationvalues.add((float) 0);
                        }

                        System.out.println("allocationvalues : " + String.valueOf(allocationvalues.get(i)));
                    }
                }

                float maxtotalvalue = Collections.max(totalvalues);
                float maxvalue = 0;
                float maxAllocation = 0;
                try {
                    if (currentstate1 != 2) {
                        maxAllocation = Collections.max(allocationvalues);
                    }
                    maxvalue = Math.max(maxtotalvalue, maxAllocation);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                List<Float> floatArray = new ArrayList<>();
                for (int i = 0; i < dailydata.size(); i++) {
                    Float f = dailydata.get(i).getTotalValue().equalsIgnoreCase("")
                            ? null : Float.parseFloat(dailydata.get(i).getTotalValue());
                    floatArray.add(f != null ? f : Float.NaN);
                }

                List<String> highusagearray = new ArrayList<>();
                for (int i = 0; i < dailydata.size(); i++) {
                    if (!dailydata.get(i).getHighUsage().equalsIgnoreCase("")) {
                        highusagearray.add(dailydata.get(i).getHighUsage());
                    }
                }

                water_usage_mpchart.setDrawValueAboveBar(true);
                water_usage_mpchart.setDescription("");
                water_usage_mpchart.setPinchZoom(false);
                water_usage_mpchart.setDrawGridBackground(false);
                water_usage_mpchart.setDrawBarShadow(true, dailydata.size() - 1);
                water_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));

                water_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                water_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

                Legend l = water_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = water_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);

                rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                rightAxis.setAxisMinValue(-20f);

                rightAxis.setEnabled(false);

                YAxis leftAxis = water_usage_mpchart.getAxisLeft();

                leftAxis.setDrawGridLines(true);
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                leftAxis.setAxisMinValue(0f);

                XAxis xAxis = water_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setSpaceBetweenLabels(2);

                final ArrayList<String> xVals = new ArrayList<>();

                for (int i = 0; i < dailydata.size(); i++) {
                    String dayofmonth = dailydata.get(i).getDateOfReading();
                    if (!dayofmonth.equalsIgnoreCase("")) {
                        dayofmonth = dayofmonth.substring(0, 5);
                    }
                    xVals.add(i, "" + dayofmonth);
                }


                CombinedData data = new CombinedData(xVals);

                if (currentstate1 == 1) {
                    data.setData(generateBarData(floatArray, dailylowrangegallon, dailyhighrangegallon, "", highusagearray));
                    if (IswaterAllocation) {
                        data.setData(generateAllocationLineData(allocationvalues, ""));
                    }
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_HCF", languageCode));
                } else if (currentstate1 == 2) {
                    data.setData(generateBarData(floatArray, dailylowrangedollar, dailyhighrangedollar, "", highusagearray));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
                } else if (currentstate1 == 3) {
                    data.setData(generateBarData(floatArray, dailylowrangegallon, dailyhighrangegallon, "", highusagearray));
                    if (IswaterAllocation) {
                        data.setData(generateAllocationLineData(allocationvalues, ""));
                    }
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode));
                }
                water_usage_mpchart.setData(data);
                water_usage_mpchart.invalidate();
                water_usage_mpchart.setPinchZoom(false);
                water_usage_mpchart.setDoubleTapToZoomEnabled(false);
                water_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                water_usage_mpchart.animateY(2500);
                water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
                water_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                        water_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                        water_usage_mpchart.invalidate();
                        try {
                            CompareValue(dailydata.get((e.getXIndex())).getTotalValue(), dailydata.get((e.getXIndex())).getAllocationValue(), dailydata.get((e.getXIndex())).getHighUsage());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });

                // The header starts on the last day, matching the marked bar.
                CompareValue(dailydata.get(dailydata.size() - 1).getTotalValue(), dailydata.get(dailydata.size() - 1).getAllocationValue(), dailydata.get(dailydata.size() - 1).getHighUsage());

                showrangelegend();


                if (maxvalue == 0) {
                    tv_todayusgaevalue.setText("");
                    globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, AlertMessages.OK, "");
                }
            } else {
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY, AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK, "");
            }

        } catch (Exception e) {
        }

    }

    // Monthly or bimonthly bars with an optional allocation line, scaled like the daily chart to
    // the larger of the tallest bar and the largest allocation. Any failure is printed from the
    // outer catch.
    void waterusage_monthly(ArrayList<UsageMonthlydataset> monthlydata) {
        try {
            cv_usagestats.setVisibility(View.VISIBLE);

            tv_period_detail.setText("");
            DecimalFormat nformat = new DecimalFormat("#0.00");
            if (currentstate1 == 1) {
                DecimalFormat Format = new DecimalFormat("#.#");
                if (!monthlydata.get(0).getAverage().equalsIgnoreCase("")) {
                    // The HCF average becomes a whole number; the highest keeps one decimal.
                    tv_hourly_average_detail.setText(String.valueOf((int) Math.round(Double.parseDouble(monthlydata.get(0).getAverage()))) + " HCF");
                }
                if (!monthlydata.get(0).getHighest().equalsIgnoreCase("")) {
                    tv_highest_today_detail.setText(Format.format(Double.parseDouble(monthlydata.get(0).getHighest())) + " HCF");
                }
            }
            if (currentstate1 == 2) {
                tv_hourly_average_detail.setText("$" + monthlydata.get(0).getAverage());
                tv_highest_today_detail.setText("$" + monthlydata.get(0).getHighest());

            }
            if (currentstate1 == 3) {
                try {
                    if (!monthlydata.get(0).getAverage().equalsIgnoreCase("")) {
                        if (Double.parseDouble(monthlydata.get(0).getAverage()) >= 1000.0d) {
                            tv_hourly_average_detail.setText(nformat.format(Double.parseDouble(monthlydata.get(0).getAverage()) / 1000.0d) + "K Gal");
                        } else {
                            tv_hourly_average_detail.setText(nformat.format(Double.parseDouble(monthlydata.get(0).getAverage())) + " Gal");
                        }
                    }
                    if (!monthlydata.get(0).getHighest().equalsIgnoreCase("")) {
                        // The average switches to thousands at 1000 inclusive, the highest only
                        // above 1000: an average of exactly 1000 shows "1.00K Gal", a highest of
                        // exactly 1000 shows "1000.00 Gal".
                        if (Double.parseDouble(monthlydata.get(0).getHighest()) > 1000.0d) {
                            tv_highest_today_detail.setText(nformat.format(Double.parseDouble(monthlydata.get(0).getHighest()) / 1000.0d) + "K Gal");
                        } else {
                            tv_highest_today_detail.setText(nformat.format(Double.parseDouble(monthlydata.get(0).getHighest())) + " Gal");
                        }
                    }
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            li_chartlayout.removeAllViews();
            CombinedChart water_usage_mpchart = new CombinedChart(getActivity());
            // -1 is MATCH_PARENT for both width and height.
            water_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            li_chartlayout.addView(water_usage_mpchart);
            if (monthlydata.size() <= 0) {
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY, AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK, "");
                return;
            }
            tv_period_detail.setText(" " + monthlydata.get(0).getMonth() + " " + monthlydata.get(0).getYear() + " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) + " " + monthlydata.get(monthlydata.size() - 1).getMonth() + " " + monthlydata.get(monthlydata.size() - 1).getYear());
            List<Float> totalvalues = new ArrayList<>();
            for (int i = 0; i < monthlydata.size(); i++) {
                if (!monthlydata.get(i).getTotalValue().equalsIgnoreCase("")) {
                    totalvalues.add(Float.valueOf(Float.parseFloat(monthlydata.get(i).getTotalValue())));
                }
            }
            List<Float> allocationvalues = new ArrayList<>();
            try {
                // Allocations for the volume units, 0 where empty; a parse error stops the loop,
                // keeps the values read so far and is printed.
                if (currentstate1 != 2) {
                    for (int i2 = 0; i2 < monthlydata.size(); i2++) {
                        if (!monthlydata.get(i2).getAllocationValue().equalsIgnoreCase("")) {
                            allocationvalues.add(Float.valueOf(Float.parseFloat(monthlydata.get(i2).getAllocationValue())));
                        } else {
                            allocationvalues.add(Float.valueOf(0.0f));
                        }
                        System.out.println("allocationvalues : " + String.valueOf(allocationvalues.get(i2)));
                    }
                }
            } catch (NumberFormatException nfe2) {
                nfe2.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If every total is empty, Collections.max throws and the outer catch prints it,
            // leaving the blank new chart in place.
            float maxtotalvalue = Collections.max(totalvalues).floatValue();
            float maxallocationvalue = 0.0f;
            float maxvalue = 0.0f;
            try {
                if (currentstate1 != 2) {
                    maxallocationvalue = Collections.max(allocationvalues).floatValue();
                }
                maxvalue = Math.max(maxtotalvalue, maxallocationvalue);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            List<Float> floatArray = new ArrayList<>();
            for (int j = 0; j < monthlydata.size(); j++) {
                Float value = monthlydata.get(j).getTotalValue().equalsIgnoreCase("")
                        ? null : Float.parseFloat(monthlydata.get(j).getTotalValue());
                floatArray.add(Float.valueOf(value != null ? value.floatValue() : Float.NaN));
            }
            List<String> tempArray = new ArrayList<>();
            for (int k = 0; k < monthlydata.size(); k++) {
                if (!monthlydata.get(k).getHighUsage().equalsIgnoreCase("")) {
                    tempArray.add(monthlydata.get(k).getHighUsage());
                }
            }
            water_usage_mpchart.setDrawValueAboveBar(true);
            water_usage_mpchart.setDescription("");
            water_usage_mpchart.setPinchZoom(false);
            water_usage_mpchart.setDrawGridBackground(false);
            water_usage_mpchart.setDrawBarShadow(true, monthlydata.size() - 1);
            water_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
            water_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));
            Legend l = water_usage_mpchart.getLegend();
            l.setEnabled(false);
            YAxis rightAxis = water_usage_mpchart.getAxisRight();
            rightAxis.setDrawGridLines(false);
            rightAxis.setAxisMaxValue((float) (((double) maxvalue) * 1.1d));
            rightAxis.setAxisMinValue(-20.0f);
            rightAxis.setEnabled(false);
            YAxis leftAxis = water_usage_mpchart.getAxisLeft();
            leftAxis.setDrawGridLines(true);
            leftAxis.setAxisMaxValue((float) (((double) maxvalue) * 1.1d));
            leftAxis.setAxisMinValue(0.0f);
            XAxis xAxis = water_usage_mpchart.getXAxis();
            xAxis.setDrawGridLines(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setSpaceBetweenLabels(2);
            ArrayList<String> xVals = new ArrayList<>();
            for (int l2 = 0; l2 < monthlydata.size(); l2++) {
                // x labels are the month strings as delivered, without the year.
                xVals.add(l2, "" + monthlydata.get(l2).getMonth());
            }
            CombinedData data = new CombinedData(xVals);
            if (currentstate1 == 1) {
                tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_HCF", languageCode));
                data.setData(generateBarData(floatArray, monthlylowrangegallon, monthlyhighrangegallon, "", tempArray));
                if (IswaterAllocation) {
                    data.setData(generateAllocationLineData(allocationvalues, ""));
                }
            } else if (currentstate1 == 2) {
                tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
                data.setData(generateBarData(floatArray, monthlylowrangedollar, monthlyhighrangedollar, "", tempArray));
            } else if (currentstate1 == 3) {
                tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode));
                data.setData(generateBarData(floatArray, monthlylowrangegallon, monthlyhighrangegallon, "", tempArray));
                if (IswaterAllocation) {
                    data.setData(generateAllocationLineData(allocationvalues, ""));
                }
            }
            water_usage_mpchart.setData(data);
            water_usage_mpchart.invalidate();
            water_usage_mpchart.setPinchZoom(false);
            water_usage_mpchart.setDoubleTapToZoomEnabled(false);
            water_usage_mpchart.setVisibleXRange((float) getResources().getInteger(R.dimen.usagebarnumber));
            water_usage_mpchart.animateY(2500);
            water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
            water_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                    water_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                    water_usage_mpchart.invalidate();
                    try {
                        CompareValue(monthlydata.get(e.getXIndex()).getTotalValue(), monthlydata.get(e.getXIndex()).getAllocationValue(), monthlydata.get(e.getXIndex()).getHighUsage());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                public void onNothingSelected() {
                }
            });
            // The header starts on the last month, matching the marked bar.
            CompareValue(monthlydata.get(monthlydata.size() - 1).getTotalValue(), monthlydata.get(monthlydata.size() - 1).getAllocationValue(), monthlydata.get(monthlydata.size() - 1).getHighUsage());
            showrangelegend();
            if (maxvalue == 0.0f) {
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, AlertMessages.OK, "");
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    // Hourly loader. When GlobalAccess.Isdataupdated returns true for this key it fetches online.
    // Otherwise it rebuilds rows from the cache for this account, meter and unit, and falls back
    // to the service only when the cache is empty. The offline paths call progressdialog.cancel()
    // directly, so a dialog must already exist by then.
    void check_hourly() {
        boolean isupdate = globalvariables.Isdataupdated("UWH");
        if (isupdate) {
            boolean isonline = globalvariables.haveNetworkConnection(getActivity());
            if (isonline) {
                loadhourlytask task = new loadhourlytask();
                task.applicationContext = getActivity();
                task.execute(new String[]{""});
                return;
            }
            progressdialog.cancel();
            globalvariables.Networkalertmessage(getActivity());
            return;
        }
        // Cache columns: 1 hour, 2 reading date, 3 usage. Only these three are set on rebuilt
        // rows.
        Cursor usagecursor = DBNew.getwaterusage_hourlyData(accountnumber + mStrSelectedMeterNumber, currentstate1);
        ArrayList<UsageHourlydataset> hourlydata = new ArrayList<>();
        if (usagecursor.getCount() > 0) {
            progressdialog.cancel();
            if (usagecursor.moveToFirst()) {
                do {
                    UsageHourlydataset usagedataset = new UsageHourlydataset();
                    usagedataset.setDateOfReading(usagecursor.getString(2));
                    usagedataset.setHourly(usagecursor.getString(1));
                    usagedataset.setUnit(usagecursor.getString(3));
                    hourlydata.add(usagedataset);
                } while (usagecursor.moveToNext());
            }
            // The weather switch is kept only if some row has a non-empty temperature; otherwise
            // it is hidden and the plain chart drawn.
            boolean isavlweatherdata = false;
            if (hourlydata.size() > 0) {
                int j = 0;
                while (true) {
                    if (j >= hourlydata.size()) {
                        break;
                    } else if (hourlydata.get(j).getHigh_fahrenheit() != null && !hourlydata.get(j).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
                        isavlweatherdata = true;
                        break;
                    } else {
                        j++;
                    }
                }
            }
            if (!isavlweatherdata) {
                this.rel_water_weather.setVisibility(View.GONE);
                waterusage_hourly(hourlydata);
            } else if (!this.sw_weather_overlay.isChecked()) {
                waterusage_hourly(hourlydata);
            } else {
                waterusage_weather_hourly(hourlydata);
            }
        } else if (globalvariables.haveNetworkConnection(getActivity())) {
            loadhourlytask task = new loadhourlytask();
            task.applicationContext = getActivity();
            task.execute(new String[]{""});
        } else {
            progressdialog.cancel();
            globalvariables.Networkalertmessage(getActivity());
        }
    }

    // With isupdate set to true, each call asks the service for the latest daily rows when online,
    // and otherwise cancels the dialog and shows the network alert.
    void check_daily() {
        boolean isupdate = true;
        if (!isupdate) {
            Cursor usagecursor = DBNew.getwaterusage_dailyData(accountnumber + mStrSelectedMeterNumber, currentstate1);
            ArrayList<UsageDailydataset> dailydata = new ArrayList<>();
            if (usagecursor.getCount() > 0) {
                progressdialog.cancel();
                if (usagecursor.moveToFirst()) {
                    do {
                        UsageDailydataset usagedataset = new UsageDailydataset();
                        usagedataset.setDateOfReading(usagecursor.getString(1));
                        usagedataset.setTotalValue(usagecursor.getString(2));
                        dailydata.add(usagedataset);
                    } while (usagecursor.moveToNext());
                }
                boolean isavlweatherdata = false;
                if (dailydata.size() > 0) {
                    int i = 0;
                    while (true) {
                        if (i >= dailydata.size()) {
                            break;
                        } else if (dailydata.get(i).getHigh_fahrenheit().toString() != null && !dailydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
                            isavlweatherdata = true;
                            break;
                        } else {
                            i++;
                        }
                    }
                }
                if (!isavlweatherdata) {
                    this.rel_water_weather.setVisibility(View.GONE);
                    waterusage_daily(dailydata);
                } else if (!this.sw_weather_overlay.isChecked()) {
                    waterusage_daily(dailydata);
                } else {
                    waterusage_weather_daily(dailydata);
                }
            } else if (globalvariables.haveNetworkConnection(getActivity())) {
                loaddailytask task = new loaddailytask();
                task.applicationContext = getActivity();
                task.execute(new String[]{""});
            } else {
                progressdialog.cancel();
                globalvariables.Networkalertmessage(getActivity());
            }
        } else if (globalvariables.haveNetworkConnection(getActivity())) {
            loaddailytask task = new loaddailytask();
            task.applicationContext = getActivity();
            task.execute(new String[]{""});
        } else {
            progressdialog.cancel();
            globalvariables.Networkalertmessage(getActivity());
        }
    }

    // Same pattern as the daily loader: online it starts loadmonthlytask, which chooses between
    // monthly and bimonthly from currentstate2.
    void check_monthly() {
        boolean isupdate = true;
        if (!isupdate) {
            Cursor usagecursor = DBNew.getwaterusage_monthlyData(accountnumber + mStrSelectedMeterNumber, currentstate1);
            ArrayList<UsageMonthlydataset> monthlydata = new ArrayList<>();
            if (usagecursor.getCount() > 0) {
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
                if (usagecursor.moveToFirst()) {
                    do {
                        UsageMonthlydataset usagedataset = new UsageMonthlydataset();
                        usagedataset.setYear(usagecursor.getString(1));
                        usagedataset.setMonth(usagecursor.getString(2));
                        usagedataset.setTotalValue(usagecursor.getString(3));
                        monthlydata.add(usagedataset);
                    } while (usagecursor.moveToNext());
                }
                waterusage_monthly(monthlydata);
            } else if (globalvariables.haveNetworkConnection(getActivity())) {
                loadmonthlytask task = new loadmonthlytask();
                task.applicationContext = getActivity();
                task.execute(new Void[0]);
            } else {
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
                globalvariables.Networkalertmessage(getActivity());
            }
        } else if (globalvariables.haveNetworkConnection(getActivity())) {
            loadmonthlytask task = new loadmonthlytask();
            task.applicationContext = getActivity();
            task.execute(new Void[0]);
        } else {
            if (progressdialog != null) {
                progressdialog.cancel();
            }
            globalvariables.Networkalertmessage(getActivity());
        }
    }

    // Seasonal loader. If Isdataupdated returns false for this key, cached rows (column 1 season
    // name, column 2 total) are drawn directly; otherwise, or with an empty cache, season "0" and
    // an empty year are requested, which loadseasonaltask draws as the overview of all seasons.
    void check_seasonal() {
        boolean isupdate = globalvariables.Isdataupdated("UWS");
        if (!isupdate) {
            Cursor usagecursor = DBNew.getwaterusage_SeasonalData(accountnumber + mStrSelectedMeterNumber, currentstate1);
            ArrayList<UsageSeasonaldataset> seasoanldata = new ArrayList<>();
            if (usagecursor.getCount() > 0) {
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
                if (usagecursor.moveToFirst()) {
                    do {
                        UsageSeasonaldataset usagedataset = new UsageSeasonaldataset();
                        usagedataset.setSeasonName(usagecursor.getString(1));
                        usagedataset.setTotalValue(usagecursor.getString(2));
                        seasoanldata.add(usagedataset);
                    } while (usagecursor.moveToNext());
                }
                waterusage_seasonal(seasoanldata);
            } else if (globalvariables.haveNetworkConnection(getActivity())) {
                loadseasonaltask task = new loadseasonaltask();
                task.applicationContext = getActivity();
                task.execute(new String[]{"0", ""});
            } else {
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
                globalvariables.Networkalertmessage(getActivity());
            }
        } else if (globalvariables.haveNetworkConnection(getActivity())) {
            loadseasonaltask task = new loadseasonaltask();
            task.applicationContext = getActivity();
            task.execute(new String[]{"0", ""});
        } else {
            if (progressdialog != null) {
                progressdialog.cancel();
            }
            globalvariables.Networkalertmessage(getActivity());
        }
    }

    // Reloads the season last shown month by month. Online, both branches request selectedseason
    // and selectedyear again; they differ only in whether the offline cancel checks for a null
    // dialog.
    void check_seasonalmonthly() {
        boolean isupdate = globalvariables.Isdataupdated("UWS");
        if (!isupdate) {
            boolean isonline = globalvariables.haveNetworkConnection(getActivity());
            if (isonline) {
                loadseasonaltask task = new loadseasonaltask();
                task.applicationContext = getActivity();
                task.execute(new String[]{this.selectedseason, this.selectedyear});
                return;
            }
            if (this.progressdialog != null) {
                this.progressdialog.cancel();
            }
            globalvariables.Networkalertmessage(getActivity());
        } else if (globalvariables.haveNetworkConnection(getActivity())) {
            loadseasonaltask task = new loadseasonaltask();
            task.applicationContext = getActivity();
            task.execute(new String[]{this.selectedseason, this.selectedyear});
        } else {
            progressdialog.cancel();
            globalvariables.Networkalertmessage(getActivity());
        }
    }


    // Downloads an image with the Apache HTTP client and decodes it. The call blocks, so it is
    // used from the load tasks' doInBackground. It returns null for a status other than 200, for a
    // missing body, or after any exception, which is logged and aborts the request. The connection
    // manager is shut down in every case, so each call uses its own client.
    public Bitmap URLToBitmap(final String imageUrl) {

        HttpClient httpclient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(imageUrl);

        try {

            HttpResponse httpResponse = httpclient.execute(httpGet);

            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                HttpEntity httpEntity = httpResponse.getEntity();

                if (httpEntity != null) {
                    InputStream inputStream = null;

                    try {
                        System.setProperty("http.keepAlive", "false");
                        inputStream = httpEntity.getContent();
                        return BitmapFactory.decodeStream(inputStream);
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }
                }
            }

        } catch (Exception ex) {
            Log.i("ABORT", ex.toString());
            httpGet.abort();           //Quit the connection

        } finally {
            httpclient.getConnectionManager().shutdown();
        }


        return null;                    //IF there is an error!!
    }

    // Compresses the bitmap to PNG and Base64-encodes it; Base64.DEFAULT inserts line breaks into
    // long output.
    public String BitMapToString(Bitmap bitmap) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    // Maps "1" to "12" to three-letter month names; anything else, including "03" with a leading
    // zero, gives "".
    private String getseasonname(String string) {
        String monthname = "";
        if (string.equalsIgnoreCase("1")) {
            monthname = "Jan";
        } else if (string.equalsIgnoreCase("2")) {
            monthname = "Feb";
        } else if (string.equalsIgnoreCase("3")) {
            monthname = "Mar";
        } else if (string.equalsIgnoreCase("4")) {
            monthname = "Apr";
        } else if (string.equalsIgnoreCase("5")) {
            monthname = "May";
        } else if (string.equalsIgnoreCase("6")) {
            monthname = "Jun";
        } else if (string.equalsIgnoreCase("7")) {
            monthname = "Jul";
        } else if (string.equalsIgnoreCase("8")) {
            monthname = "Aug";
        } else if (string.equalsIgnoreCase("9")) {
            monthname = "Sep";
        } else if (string.equalsIgnoreCase("10")) {
            monthname = "Oct";
        } else if (string.equalsIgnoreCase("11")) {
            monthname = "Nov";
        } else if (string.equalsIgnoreCase("12")) {
            monthname = "Dec";
        }
        return monthname;
    }

    /**
     * This is the daily button UI related method
     */
    private void button_daily_selected() {

        // Sets the average and highest labels for the daily timeline and colours the daily tab as
        // selected and the other three as unselected; btn_bimonthly is not restyled.
        tv_average_type.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_DailyAverage", languageCode));
        tv_highest_today.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_HighestThisMonth", languageCode));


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

        // Monthly counterpart: monthly-average and highest-this-year labels, monthly tab selected.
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

        // Hourly counterpart: hourly-average and highest-today labels, hourly tab selected.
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

        // Seasonal counterpart: seasonal-average and highest-this-season labels, seasonal tab
        // selected.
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


        // With dollars disabled the strip has two buttons: HCF styled as the filled left end and
        // gallons as a blank right end. Otherwise dollars become the filled left end, with HCF
        // blank in the middle and gallons blank on the right.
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

        // Same two layouts as the dollar styling, with HCF filled: as the left end when dollars
        // are off, in the middle otherwise.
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
        // Gallons filled as the right end; HCF blank, as the left end without dollars or in the
        // middle with them.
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
    // Reads feature flags and shapes the screen around them. The unit blocks run in order and a
    // later block can overwrite currentstate1: with dollars off and HCF and gallons on the unit is
    // 1; with dollars on and HCF off it is 2; with all three off it ends at 2 with no unit button
    // visible. The showgallon and showhcf preferences at the end restyle the strip and can set the
    // unit once more.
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

        // removeView detaches the button, so it no longer counts as shown; CallWaterWebServiceTask
        // checks isShown for daily, hourly and seasonal and falls back to monthly. Each button
        // must still have a parent here, so this can run once per inflated layout.
        if(monthly==false){
            ViewParent layout = btn_monthly.getParent();
            ((ViewGroup)layout).removeView(btn_monthly);
        }
        if(hourly==false){
            ViewParent layout = btn_hourly.getParent();
            ((ViewGroup)layout).removeView(btn_hourly);
        }
        if(daily==false){
            ViewParent layout = btn_daily.getParent();
            ((ViewGroup)layout).removeView(btn_daily);
        }
        if(seasonal==false){
            ViewParent layout = btn_seasonal.getParent();
            ((ViewGroup)layout).removeView(btn_seasonal);
        }

        if(biMonthly==false){
            ViewParent layout = btn_bimonthly.getParent();
            ((ViewGroup)layout).removeView(btn_bimonthly);
        }else {
            // Bimonthly becomes the starting timeline when enabled: currentstate2 is set to 5, its
            // tab is coloured selected, and the usage header and projection are hidden.
            currentstate2=5;
            btn_bimonthly.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
            btn_bimonthly.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
            li_usage.setVisibility(View.GONE);
            rel_projected_usage.setVisibility(View.GONE);

        }
        // The projection shows only with the ProjectUsage feature and outside bimonthly.
        if(DBNew.getFeatureShowStatus("ProjectUsage")==true) {
            if (currentstate2 != 5) {
                rel_projected_usage.setVisibility(View.VISIBLE);
            }
        }else {
            rel_projected_usage.setVisibility(View.GONE);
        }

        // The details card disappears when neither detail row is enabled; each row is then shown
        // or hidden by its own flag.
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

        // Preference booleans choose the final strip: both on keeps three buttons with dollars
        // selected; both off leaves dollars alone. The mixed cases with dollars on give dollars
        // plus one other button; with dollars off the single remaining unit is shown as a round
        // filled button and the unit set to match, 1 for HCF or 3 for gallons.
        Boolean isShowGallon = sharedpref.loadPreferencesBoolean("showgallon");
        Boolean isShowHCF = sharedpref.loadPreferencesBoolean("showhcf");
        if (isShowGallon && isShowHCF) {
            btn_gallon_arrow.setVisibility(View.VISIBLE);
            btn_hcf_arrow.setVisibility(View.VISIBLE);

            button_dollar_selected();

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
    // Voice command path. setChecked(true) fires the switch listener, which already draws the
    // weather chart when the switch was off; the direct call then draws it once more. Other
    // timelines are left alone.
    public void voice_weather_commad_for_switchon() {
        if (currentstate2 ==2) {
            sw_weather_overlay.setChecked(true);
            waterusage_weather_daily(usagedailydata);
        }
        if (currentstate2 == 1) {

            sw_weather_overlay.setChecked(true);
            waterusage_weather_hourly(usagehourlydata);
        }
    }
    // Shows msg in a non-cancelable dialog titled with the localized message label; only OK closes
    // it.
    public void alertmessage(String msg) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle(Html.fromHtml("<font color='#000000'>"+DBNew.getLabelText("ML_Common_spn_Message", languageCode)+"</font>"));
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
    // Used for gallon bars: values of 1000 and above are shown in thousands with a K, so 1500
    // shows "1.50K" and 999.5 shows "999.50".
    public class MyValueFormatter1 implements ValueFormatter
    {
        private DecimalFormat mFormat;

        public MyValueFormatter1() {
            mFormat = new DecimalFormat("#0.00"); // use two decimals
        }

        @Override
        public String getFormattedValue(float value) {

            StringBuffer finalValue = new StringBuffer();
            if(value>=1000.f) {
                finalValue.append(mFormat.format(value/1000.f) + "K");
            }
            else {
                finalValue.append(""+mFormat.format(value) );
            }
            return finalValue.toString();

        }
    }

    /*
    This method is used for drawing the line chart on the combined chart, plotted against the
    right axis.
    */
    private LineData generateLineData(List<Float> temp_array) {
        // Temperature line on the right axis. Values above 0 are rounded to two decimals; 0,
        // negatives and nulls become -1, so every index keeps a point. No value formatter is set,
        // so labels use the library default.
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
            floatArray[i] = f != null ? f : Float.NaN;
        }
        water_usage_mpchart.getLegend().setEnabled(false);
        LineData d = new LineData();
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < floatArray.length; i++) {
            if (floatArray[i] > 0) {
                float usagevalue = Float.parseFloat(df.format(Double.parseDouble(temp_array.get(i).toString())));
                if(usagevalue>0) {
                    yVals1.add(new Entry(usagevalue, i));
                }
            } else {
                yVals1.add(new Entry(-1, i));
            }
        }
        // The row icon strings go with this set, one per row.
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
        // Bars on the left axis. Non-negative values are rounded to two decimals (12.3456 becomes
        // 12.35); NaN and negatives become -1, below the left axis minimum of 0. Colours come from
        // the flag at the same index, "1" low and "2" high; a flag that is neither leaves 0, a
        // transparent bar, and without flags every bar gets the low colour.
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
            if(floatArray.get(i)>=0) {
                usagevalue=Float.parseFloat(df.format(Double.parseDouble(floatArray.get(i).toString())));
                if(usagevalue>=0) {
                    yVals1.add(new BarEntry(usagevalue, i));
                }
            } else {
                yVals1.add(new BarEntry(-1, i));
            }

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
        set.setBarSpacePercent(60f);
        // Gallon bars use MyValueFormatter1 with its K suffix; the other units use
        // MyValueFormatter2 built from the current state.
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

	// Date picker for a past day in the hourly or daily view. Being static, it reaches the usage
	// screen only through the target fragment set before show.
	public static class DatePickerFragment extends DialogFragment  implements DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use yesterday as the default date in the picker
			final Calendar calenderview = Calendar.getInstance();
			// Starts on yesterday: now minus one day in milliseconds.
			calenderview.setTimeInMillis(calenderview.getTimeInMillis() - TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS));
			int year = calenderview.get(Calendar.YEAR);
			int month = calenderview.get(Calendar.MONTH);
			int day = calenderview.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			datesetflag = true;
			DatePickerDialog datepicker = new DatePickerDialog(getActivity(), this, year, month, day);
			DatePicker dp=datepicker.getDatePicker();
			try {
				// Selectable range: 1 Jan 2011 up to yesterday
				calenderview.set(2011, 0, 1,0,0,1);
				dp.setMinDate(calenderview.getTimeInMillis());
				// The latest selectable moment is 24 hours before now, so today cannot be picked.
				// An error while setting the limits is ignored and the picker then opens without
				// them.
				dp.setMaxDate(System.currentTimeMillis() - 1000 * 60 * 60 * 24);
			} catch (Exception e) {
				
			}

			// Spinner-only picker with the calendar pane hidden.
			dp.setCalendarViewShown(false);
			return datepicker;
		}

		@Override
		public void onDateSet(DatePicker view, int yr, int monthOfYear,
				int dayOfMonth) {
			// The usage screen that showed this picker.
			Usage_Water_Fragment fragment = (Usage_Water_Fragment) getTargetFragment();

			// The flag lets only the first onDateSet per dialog creation act.
			if(datesetflag){
				datesetflag = false;
				fragment.IsDateSelected = true;
				final int year = yr;
				final int month = monthOfYear;
				final int day = dayOfMonth;

				SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
				Date selectedDate;

				try {
					// DatePicker months start at 0, hence month + 1. Parsing and formatting again
					// pads to two digits, so month index 2 and day 5 give "03/05/" followed by the
					// year.
					selectedDate = formatter.parse((month+1)+"/"+day+"/"+year);
					fragment.selecteddate = formatter.format(selectedDate);

					// Only the hourly and daily timelines load a picked date; other timelines
					// ignore it. The tasks are inner classes, so they are created through the
					// fragment instance.
					if(fragment.currentstate2==1){
						System.out.println("DATA FOR HOURLY KWH");

						if(fragment.globalvariables.haveNetworkConnection(getActivity()))
						{
							loadhourlytask loaddata= fragment.new loadhourlytask();
							loaddata.applicationContext = getActivity();
							loaddata.execute(fragment.selecteddate);
						}
						else
						{
							fragment.globalvariables.Networkalertmessage(getActivity());
						}
					}
					else if(fragment.currentstate2==2){
						System.out.println("DATA FOR daily KWH");

						if(fragment.globalvariables.haveNetworkConnection(getActivity()))
						{
							loaddailytask loaddata= fragment.new loaddailytask();
							loaddata.applicationContext =getActivity();
							loaddata.execute(fragment.selecteddate);
						}
						else
						{
							fragment.globalvariables.Networkalertmessage(getActivity());
						}
					}

				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
	}



	// Fetches hourly rows for a date ("" for the latest), downloads their icons, then draws and
	// caches. onPreExecute calls isShowing on progressdialog, so a dialog must already have been
	// created by MultiMeterTask or CallWaterWebServiceTask.
	private class loadhourlytask extends AsyncTask<String, Void, Integer>
	{
		ArrayList<UsageHourlydataset> hourlydata;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			if(!progressdialog.isShowing()){
				progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,AlertMessages.LOADING_DATA, true);
			}
		}

		@Override
		protected Integer doInBackground(String... params) {
			String dateselected=params[0];
			String currentstate="";
			// Unit letter for the service: W for HCF, D for dollars, G for gallons.
			if(currentstate1==1){
				currentstate="W";
			}else if(currentstate1==2){
				currentstate="D";
			}else if(currentstate1==3){
				currentstate="G";
			}	
			// The "H" mode and the fixed "1" are passed through as given, with the login token and
			// the selected meter.
			hourlydata = WebServicesPost.loadWaterUsageHourly(accountnumber,currentstate,"H",dateselected,sharedpref.loadPreferences("logintoken"),"1",mStrSelectedMeterNumber);
			// One entry per row, with "" where a row has no icon URL or its download fails. This
			// field is shared, so the last task to run overwrites it.
			urltobitmap=new String[hourlydata.size()];
			try {
				for(int i=0;i<hourlydata.size();i++)
				{
					if(!hourlydata.get(i).getIcon_url().equalsIgnoreCase(""))
					{
						Bitmap icon = URLToBitmap(hourlydata.get(i).getIcon_url());
						urltobitmap[i] = icon != null ? BitMapToString(icon) : "";
					}
					else
					{
						urltobitmap[i]="";
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			progressdialog.cancel();
			try{
				rel_water_weather.setVisibility(View.VISIBLE);
				tv_calender_icon.setVisibility(View.VISIBLE);
				// The old list is cleared before the field points to the new one; chart listeners
				// built on the old list see it empty afterwards.
				if(usagehourlydata==null){
					usagehourlydata=hourlydata;
				}else{
					usagehourlydata.clear();
					usagehourlydata=hourlydata;
				}
				boolean weatherdata=false;
				if(hourlydata.size()>0){
					for(int i=0;i<hourlydata.size();i++)
					{
						if(hourlydata.get(i).getHigh_fahrenheit().toString()!=null && !hourlydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase(""))
						{
							weatherdata=true;
							break;
						}
					}
				}
				else
				{
					// No rows: the chart, stats and axis title are cleared and an alert shown; the
					// empty list is still passed on below.
					li_chartlayout.removeAllViews();
					cv_usagestats.setVisibility(View.GONE);
					tv_hourly_average_detail.setText("");
					tv_highest_today_detail.setText("");
					tv_yaxistitle.setText("");
					globalvariables.showAlert(getActivity(), globalvariables.SORRY, AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK, "");
				}
				// Without any temperature the switch is hidden and forced off, which fires its
				// listener, and the plain chart is drawn; with temperatures the switch state picks
				// the chart.
				if(weatherdata==false){
					rel_water_weather.setVisibility(View.GONE);
					sw_weather_overlay.setChecked(false);

					waterusage_hourly(hourlydata);
				}else{
					if(!sw_weather_overlay.isChecked()){
						waterusage_hourly(hourlydata);
					}else{
						waterusage_weather_hourly(hourlydata);
					}
				}
				// Rows for a picked date are not cached.
				if(!IsDateSelected){
					DBNew.addwaterhourlyTable(accountnumber + mStrSelectedMeterNumber, hourlydata, currentstate1);	
				}
			}catch(Exception e){
				e.printStackTrace();
			}

		}

	}



	// Fetches seasonal rows. Season "0" draws the overview of all seasons; any other season draws
	// that season month by month.
	private class loadseasonaltask extends AsyncTask<String, Void, Integer>
	{
		ArrayList<UsageSeasonaldataset> seasonaldata;
		protected Context applicationContext;
		String seasonselected ="";
		String yearSelected ="";
		@Override
		protected void onPreExecute() {
			if(!progressdialog.isShowing()){
				progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,AlertMessages.LOADING_DATA, true);
			}
		}

		@Override
		protected Integer doInBackground(String... params) {
			seasonselected = params[0];
			yearSelected = params[1];

			String currentstate="";
			if(currentstate1==1){
				currentstate="W";
			}else if(currentstate1==2){
				currentstate="D";
			}else if(currentstate1==3){
				currentstate="G";
			}	
			seasonaldata = WebServicesPost.loadWaterUsageSeasonal(accountnumber,currentstate,"S",sharedpref.loadPreferences("logintoken"),seasonselected,yearSelected,mStrSelectedMeterNumber);
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			progressdialog.cancel();
			try{
				rel_water_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.GONE);
				// Stored for check_seasonalmonthly, which requests the same season and year after
				// a unit change.
				selectedseason = seasonselected;
				selectedyear = yearSelected;
				if(seasonselected.equalsIgnoreCase("0")){
					waterusage_seasonal(seasonaldata);
				}
				else
				{
					waterusage_seasonalmonthly(seasonaldata);
				}
				// Cached whatever IsDateSelected holds, for the overview and month-by-month
				// results alike; any error here is ignored.
				DBNew.addwaterseasonalTable(accountnumber + mStrSelectedMeterNumber, seasonaldata, currentstate1);
			}catch(Exception e){
			}

		}

	}



	private class loadmonthlytask extends AsyncTask<Void, Void, Integer>
	{
		ArrayList<UsageMonthlydataset> monthlydata;
		protected Context applicationContext;
		@Override
		protected void onPreExecute() {
			if(!progressdialog.isShowing()){
				progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,AlertMessages.LOADING_DATA, true);
			}
		}

		@Override
		protected Integer doInBackground(Void... params) {
			String currentstate="";
			String mode="";
			if(currentstate1==1){
				currentstate="W";
			}else if(currentstate1==2){
				currentstate="D";
			}else if(currentstate1==3){
				currentstate="G";
			}	
			// Mode B for bimonthly and M for monthly; any other timeline sends an empty mode.
			if(currentstate2==5){
				mode="B";
			}else if(currentstate2==3){
				mode="M";
			}	
			monthlydata = WebServicesPost.loadWaterUsageMonthly(accountnumber,currentstate,mode,sharedpref.loadPreferences("logintoken"),mStrSelectedMeterNumber);
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			progressdialog.cancel();
			try{
				rel_water_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.GONE);
				waterusage_monthly(monthlydata);
				// Rows for a picked date are not cached.
				if(!IsDateSelected){
					DBNew.addwatermonthlyTable(accountnumber + mStrSelectedMeterNumber, monthlydata, currentstate1);
				}
			}catch(Exception e){
				e.printStackTrace();
			}

		}

	}

	// Same flow as loadhourlytask for daily rows with mode "D"; an icon error ends the download
	// loop silently, keeping the strings filled so far and leaving the rest null.
	private class loaddailytask extends AsyncTask<String, Void, Integer>
	{
		ArrayList<UsageDailydataset> dailydata;
		protected Context applicationContext;
		@Override
		protected void onPreExecute() {
			if(!progressdialog.isShowing()){
				progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,AlertMessages.LOADING_DATA, true);
			}
		}

		@Override
		protected Integer doInBackground(String... params) {
			String dateselected=params[0];
			String currentstate="";
			if(currentstate1==1){
				currentstate="W";
			}else if(currentstate1==2){
				currentstate="D";
			}else if(currentstate1==3){
				currentstate="G";
			}	
			dailydata = WebServicesPost.loadWaterUsageDaily(accountnumber,currentstate,"D",dateselected,sharedpref.loadPreferences("logintoken"),"1",mStrSelectedMeterNumber);
			urltobitmap=new String[dailydata.size()];
			try {
				for(int i=0;i<dailydata.size();i++)
				{
					if(!dailydata.get(i).getIcon_url().equalsIgnoreCase(""))
					{
						Bitmap icon = URLToBitmap(dailydata.get(i).getIcon_url());
						urltobitmap[i] = icon != null ? BitMapToString(icon) : "";
					}
					else
					{
						urltobitmap[i]="";
					}
				}
			} catch (Exception e) {
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			progressdialog.cancel();
			try{
				rel_water_weather.setVisibility(View.VISIBLE);
				tv_calender_icon.setVisibility(View.VISIBLE);
				if(usagedailydata==null){
					usagedailydata=dailydata;
				}else{
					usagedailydata.clear();
					usagedailydata=dailydata;
				}

				boolean weatherdata=false;
				if(dailydata.size()>0){
					for(int i=0;i<dailydata.size();i++)
					{
						if(dailydata.get(i).getHigh_fahrenheit().toString()!=null && !dailydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase(""))
						{
							weatherdata=true;
							break;
						}
					}
				}
				else
				{
					li_chartlayout.removeAllViews();
					cv_usagestats.setVisibility(View.GONE);
					tv_hourly_average_detail.setText("");
					tv_highest_today_detail.setText("");
					tv_yaxistitle.setText("");
					globalvariables.showAlert(getActivity(), globalvariables.SORRY, AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK, "");
				}
				if(weatherdata==false){
					rel_water_weather.setVisibility(View.GONE);
					sw_weather_overlay.setChecked(false);

					waterusage_daily(dailydata);
				}else{
					if(!sw_weather_overlay.isChecked()){
						waterusage_daily(dailydata);
					}else{
						waterusage_weather_daily(dailydata);
					}
				}

				if(!IsDateSelected){
					DBNew.addwaterdailyTable(accountnumber + mStrSelectedMeterNumber, dailydata, currentstate1);	
				}

			}catch(Exception e){
				e.printStackTrace();
			}

		}

	}

    // Loads the projection and range thresholds, then opens the starting timeline. Unlike the load
    // tasks it shows a new loading dialog every time, so it also provides the dialog those tasks
    // rely on.
    private class CallWaterWebServiceTask extends AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(applicationContext,
                    AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Cleared before reloading, since the cache path below appends rows to it.
            if (!usagerangedata.isEmpty()) {
                usagerangedata.clear();
            }
            waterusagetentativestring = WebServicesPost.loadusagesdashboarddetail(accountnumber,
                    sharedpref.loadPreferences("logintoken"));
            // Updated data: fetch ranges and overwrite the cached table. Otherwise read the cache
            // and fetch only when it is empty. The same updated check as the hourly loader decides
            // this for every timeline's ranges.
            boolean isdataupdate = globalvariables.Isdataupdated("UWH");
            if (isdataupdate) {
                usagerangedata = WebServicesPost.loadWaterUsagerange(accountnumber);
                DBNew.updaterangeTable("water", usagerangedata, accountnumber);
            } else {
                Cursor rangecursor = DBNew.getrangeData("water", accountnumber);
                if (rangecursor.getCount() <= 0) {
                    usagerangedata = WebServicesPost.loadWaterUsagerange(accountnumber);
                    DBNew.addrangeTable("water", usagerangedata, accountnumber);
                } else {
                    if (rangecursor.moveToFirst()) {
                        do {
                            UsagesRangeDataset rangedata = new UsagesRangeDataset();
                            rangedata.setRangeMode(rangecursor.getString(2));
                            rangedata.setType(rangecursor.getString(3));
                            // Cache columns: 2 range mode, 3 type, 4 low, 5 high; an empty low or
                            // high is read as 0.
                            if (!(rangecursor.getString(4).equalsIgnoreCase(""))) {
                                rangedata.setLowRange(Double.parseDouble(rangecursor.getString(4)));
                            } else {
                                rangedata.setLowRange(0.0);
                            }
                            if (!(rangecursor.getString(5).equalsIgnoreCase(""))) {
                                rangedata.setHighRange(Double.parseDouble(rangecursor.getString(5)));
                            } else {
                                rangedata.setHighRange(0.0);
                            }
                            usagerangedata.add(rangedata);
                        } while (rangecursor.moveToNext());
                    }
                }
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            if (progressdialog != null) {
                progressdialog.cancel();
            }
            try {
                // Runs before the timeline choice below, because that choice checks whether the
                // daily, hourly and seasonal tabs are shown.
                showAndHideBottomButton();
                UsagesDashboardDetailHandler dashboardhandler = new UsagesDashboardDetailHandler();
                dashboardhandler.setParserObjIntoObj(waterusagetentativestring);
                usagesdashboarddata = dashboardhandler.fetchwaterList();

                int i;
                if (usagesdashboarddata.size() > 0) {
                    try {
                        DecimalFormat df = new DecimalFormat("#.#");
                        tv_current_charges_detail.setBackgroundResource(R.drawable.rounded_usage_shape);
                        GradientDrawable bgShape = (GradientDrawable) tv_current_charges_detail.getBackground();
                        bgShape.setColor(getActivity().getResources().getColor(R.color.apptheme_primary_color));
                        for (i = 0; i < usagesdashboarddata.size(); i++) {
                            // Projection label in the current unit; each row overwrites the
                            // previous one, so the last row is shown.
                            if (currentstate1 == 2) {
                                tv_current_charges_detail.setText("$"
                                        + usagesdashboarddata.get(i).getWaterExpectedUsage().toString());
                            } else if (currentstate1 == 1) {
                                tv_current_charges_detail.setText(Math.round(Double.parseDouble(usagesdashboarddata.get(i)
                                        .getWaterunitexpectedusage().toString())) + " HCF");
                            } else if (currentstate1 == 3) {
                                DecimalFormat noFormat = new DecimalFormat("#0.00");
                                // HCF to thousands of gallons (1 HCF = 748 gallons)
                                Double ftvalue = (Double.parseDouble(usagesdashboarddata.get(i)
                                        .getWaterunitexpectedusage())) / 1000;
                                ftvalue = ftvalue * 748;
                                String finalvalue = noFormat.format(ftvalue);
                                tv_current_charges_detail.setText(finalvalue + " K Gal");
                            }
                        }
                    } catch (Exception e) {

                        e.printStackTrace();

                    }
                }
                // Copies thresholds by range mode and type: H hourly, D daily, M monthly, S
                // seasonal; W volume, D dollars. A later row with the same pair overwrites an
                // earlier one, and pairs that never appear leave their fields unchanged.
                for (i = 0; i < usagerangedata.size(); i++) {
                    if (usagerangedata.get(i).getRangeMode().equalsIgnoreCase("H")
                            && usagerangedata.get(i).getType().equalsIgnoreCase("W")) {
                        hourlylowrangekwh = usagerangedata.get(i).getLowRange();
                        hourlyhighrangekwh = usagerangedata.get(i).getHighRange();
                    }
                    if (usagerangedata.get(i).getRangeMode().equalsIgnoreCase("H")
                            && usagerangedata.get(i).getType().equalsIgnoreCase("D")) {
                        hourlylowrangedollar = usagerangedata.get(i).getLowRange();
                        hourlyhighrangedollar = usagerangedata.get(i).getHighRange();
                    }



                    if(usagerangedata.get(i).getRangeMode().equalsIgnoreCase("D")
                            && usagerangedata.get(i).getType().equalsIgnoreCase("W"))
                    {
                        dailylowrangegallon = usagerangedata.get(i).getLowRange();
                        dailyhighrangegallon = usagerangedata.get(i).getHighRange();
                    }
                    if(usagerangedata.get(i).getRangeMode().equalsIgnoreCase("D")
                            && usagerangedata.get(i).getType().equalsIgnoreCase("D"))
                    {
                        dailylowrangedollar = usagerangedata.get(i).getLowRange();
                        dailyhighrangedollar = usagerangedata.get(i).getHighRange();
                    }




                    if(usagerangedata.get(i).getRangeMode().equalsIgnoreCase("M")
                            && usagerangedata.get(i).getType().equalsIgnoreCase("W"))
                    {
                        monthlylowrangegallon = usagerangedata.get(i).getLowRange();
                        monthlyhighrangegallon = usagerangedata.get(i).getHighRange();
                    }
                    if(usagerangedata.get(i).getRangeMode().equalsIgnoreCase("M")
                            && usagerangedata.get(i).getType().equalsIgnoreCase("D"))
                    {
                        monthlylowrangedollar = usagerangedata.get(i).getLowRange();
                        monthlyhighrangedollar = usagerangedata.get(i).getHighRange();
                    }




                    if(usagerangedata.get(i).getRangeMode().equalsIgnoreCase("S")
                            && usagerangedata.get(i).getType().equalsIgnoreCase("W"))
                    {
                        seasonallowrangegallon = usagerangedata.get(i).getLowRange();
                        seasonalhighrangegallon = usagerangedata.get(i).getHighRange();
                    }
                    if(usagerangedata.get(i).getRangeMode().equalsIgnoreCase("S")
                            && usagerangedata.get(i).getType().equalsIgnoreCase("D"))
                    {
                        seasonallowrangedollar = usagerangedata.get(i).getLowRange();
                        seasonalhighrangedollar = usagerangedata.get(i).getHighRange();
                    }


                }
                // Timeline choice: monthly or bimonthly when currentstate2 is 3 or 5 and either
                // feature is on; daily, hourly or seasonal only when the feature is on and the tab
                // is shown; anything else falls back to monthly. Bimonthly keeps the usage header
                // and projection hidden.
                if ((currentstate2 == 3 || currentstate2 == 5) && (monthly || biMonthly)) {
                    if (currentstate2 == 3) {
                        button_monthly_selected();
                        li_usage.setVisibility(View.VISIBLE);
                        if (DBNew.getFeatureShowStatus("ProjectUsage"))
                            rel_projected_usage.setVisibility(View.VISIBLE);
                    } else {
                        btn_bimonthly.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                        btn_bimonthly.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
                        li_usage.setVisibility(View.GONE);
                        rel_projected_usage.setVisibility(View.GONE);
                    }
                    check_monthly();
                } else if (currentstate2 == 2 && daily && btn_daily.isShown()) {
                    button_daily_selected();
                    currentstate2 = 2;
                    tv_calender_icon.setVisibility(View.VISIBLE);
                    check_daily();
                } else if (currentstate2 == 1 && hourly && btn_hourly.isShown()) {
                    button_hourly_selected();
                    currentstate2 = 1;
                    tv_calender_icon.setVisibility(View.VISIBLE);
                    check_hourly();
                } else if (currentstate2 == 4 && seasonal && btn_seasonal.isShown()) {
                    button_seasonal_selected();
                    currentstate2 = 4;
                    tv_calender_icon.setVisibility(View.VISIBLE);
                    check_seasonal();
                } else {

                    currentstate2 = 3;
                    button_monthly_selected();
                    li_usage.setVisibility(View.VISIBLE);
                    if (DBNew.getFeatureShowStatus("ProjectUsage"))
                        rel_projected_usage.setVisibility(View.VISIBLE);
                    check_monthly();
                }
            } catch (Exception e) {
                // A failure while setting up only closes the loading dialog; no timeline is
                // opened.
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
            }

        }
    }

    // Service Called for Multi Meter
    private class MultiMeterTask extends AsyncTask<String, Integer, String> {

        /**
         * Shows the loading dialog with the activity as context; onPostExecute dismisses it in
         * both outcomes.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressdialog = ProgressDialog.show(getActivity(),
                    AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Reads the account again from preferences, hiding the field of the same name, and
            // sends it with the login token and type "W".
            String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
            String loginToken = sharedpref.loadPreferences("logintoken");
            String response = WebServicesPost.getMultiMeterResult(accountnumber, loginToken, "W");

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // On a null response only the loading dialog is dismissed, so the meter list is left
            // as it was and the water task is not started.
            if (result != null) {
                // The list and AMI flags are reset, then the "All" entry is put first with the
                // localized label as its meter number, no AMI flag and an empty description.
                arrListMultiMeter.clear();
                isAmi = false;
                isNonAmi = false;
                progressdialog.dismiss();
                UsageMultiMeterDataset objAll = new UsageMultiMeterDataset();
                objAll.setMeterNumber(DBNew.getLabelText("ML_GISGreenFootprint_option_All", languageCode));
                objAll.setAmi(false);
                objAll.setStatus("0");
                objAll.setMeterTye("");
                objAll.setServiceDescription("");
                arrListMultiMeter.add(0, objAll);
                try {
                    DataEncryptDecrypt tempres = new DataEncryptDecrypt();
                    JSONObject meterobj = new JSONObject(result);
                    // The result field holds a second JSON document as a string, which is parsed
                    // again for its MeterDetails array. A parse failure at any step is dropped,
                    // leaving "All" plus whichever meters were read so far.
                    String wholeresult = meterobj.optString("GetMultiMeterMobResult");
                    if (wholeresult != null) {
                        try {

                            System.out.println("wholeresult : " + wholeresult);
                            System.out.println("decrypted result : " + wholeresult);
                        } catch (Throwable tx) {
                            tx.printStackTrace();
                        }
                        JSONObject wholemeterobj = new JSONObject(wholeresult);
                        JSONArray jsonArray = wholemeterobj.getJSONArray("MeterDetails");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                final JSONObject jsonObj = jsonArray.getJSONObject(i);
                                UsageMultiMeterDataset obj = new UsageMultiMeterDataset();
                                obj.setAmi(jsonObj.optBoolean("IsAMI"));
                                obj.setMeterNumber(jsonObj.optString("MeterNumber"));
                                obj.setMeterTye(jsonObj.optString("MeterType"));
                                obj.setStatus(jsonObj.optString("Status"));
                                obj.setServiceDescription(jsonObj.optString("ServiceDescription"));
                                arrListMultiMeter.add(obj);

                                // isAmi and isNonAmi are only ever set true here, after both are
                                // reset above. An account with both kinds of meter sets both.
                                if (jsonObj.optBoolean("IsAMI")) {
                                    isAmi = true;
                                }
                                if (!jsonObj.optBoolean("IsAMI")) {
                                    isNonAmi = true;
                                }

                            }
                        }
                    }


                } catch (Exception ex) {
                    ex.getMessage();
                }
                // Dialog labels follow arrListMultiMeter order: meter number, a line break, then
                // the description; "All" ends with an empty second line.
                multiMeterName = new String[arrListMultiMeter.size()];

                for (int i = 0; i < arrListMultiMeter.size(); i++) {
                    multiMeterName[i] = arrListMultiMeter.get(i).getMeterNumber()+"\n"+arrListMultiMeter.get(i).getServiceDescription();

                }

                // Continues the chain with the projection, ranges and timeline for the current
                // meter selection.
                callWaterAsynkTask();
            } else {
                progressdialog.dismiss();
            }
        }
    }
}
