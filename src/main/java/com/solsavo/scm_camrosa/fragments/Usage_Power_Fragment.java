package com.solsavo.scm_camrosa.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.support.v7.widget.CardView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.dataset.NetUsagesDailydataset;
import com.solsavo.scm_camrosa.dataset.NetUsagesHourlydataset;
import com.solsavo.scm_camrosa.dataset.UsageDailydataset;
import com.solsavo.scm_camrosa.dataset.UsageHourlydataset;
import com.solsavo.scm_camrosa.dataset.UsageMinutesdataset;
import com.solsavo.scm_camrosa.dataset.UsageMultiMeterDataset;
import com.solsavo.scm_camrosa.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm_camrosa.dataset.UsagesRangeDataset;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.utilities.VerticalTextView;
import java.util.ArrayList;
import android.app.DialogFragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.utilities.Constant;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import java.text.DecimalFormat;
import java.util.List;
import android.util.Log;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisName;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;
import com.solsavo.scm_camrosa.dataset.UsageMonthlydataset;
import com.solsavo.scm_camrosa.dataset.UsageSeasonaldataset;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.solsavo.scm_camrosa.dataset.NetUsageSeasonaldataset;
import android.database.Cursor;
import com.solsavo.scm_camrosa.dataset.NetUsagesMonthlydataset;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import android.view.ViewParent;
import android.annotation.SuppressLint;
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
 * Built on the framework android.app.Fragment, not the support-library one, so it must be hosted
 * through the framework fragment manager.
 *
 * Power usage screen. It switches the chart between period modes (15-minute through seasonal),
 * cost and kWh units, and power and net usage, with an optional weather overlay for hourly and
 * daily views.
 *
 * Usage screen for power. It handles meter selection, which interval buttons are shown, y-axis
 * tick labels, usage colour bands and the legend.
 *
 * Usage screen that charts hourly power use as bars with a temperature line. Colours the selected
 * reading as low, average or high against the range fields below.
 *
 * Fragment that draws power usage as a bar chart in three modes (hourly, per-minute, daily). Each
 * mode rebuilds the chart from scratch, and currentstate1 picks between kWh and dollar labels.
 *
 * Builds and shows the power usage charts for daily (with weather overlay), monthly and seasonal
 * data, and fills in the detail labels.
 *
 * Fragment that draws net power usage as a bar chart in li_chartlayout, with usage above the axis
 * and generation below it, in kWh when currentstate1 is 1 and in dollars when it is 2.
 *
 * Fragment that draws net power usage (usage bars above zero, generation bars below) with a
 * temperature line, for hourly or daily readings, in kWh or dollars.
 *
 * Power usage screen: date picker and background loader tasks that fetch power usage
 * data, both plain and net-metering, for seasonal, monthly, daily and hourly views,
 * and then push the results to the display methods.
 */
@SuppressWarnings("ALL")
public class Usage_Power_Fragment extends Fragment {
    /**
     * Index of the checked entry in the meter dialog, where 0 is always the All entry that
     * MultiMeterTask puts first. It is static, so every instance of this fragment shares it.
     * onCreateView sets it back to 0, and a tap in showMultiMeterDialog stores the tapped index so
     * that reopening the dialog shows the same choice checked.
     */
    private static int position = 0;

    /**
     * Cards that the landscape graph view hides so the chart card can take the whole screen;
     * onConfigurationChanged shows them again in portrait.
     */
    CardView cv_usage,cv_usagedetails,cv_usagestats;
    RelativeLayout rel_summarylayout, rel_power_weather;
    LinearLayout ll_usage,ll_chart_extras ;

    /**
     * Labels filled by the drawing methods. tv_period_detail gets the date or range of the data
     * shown, tv_hourly_average_detail and tv_highest_today_detail get the first row's average and
     * highest, and tv_average_type gets the caption chosen by the button_*_selected methods.
     */
    TextView tv_estimatedusagevalue, tv_modulename,tv_period,tv_average_type,tv_period_detail,tv_highest_today_detail, tv_hourly_average_detail,tv_usage_details,tv_disclaimer;
    VerticalTextView tv_yaxistitle;
    /**
     * Container that every drawing method empties and then refills with a newly built chart, so it
     * holds at most one chart at a time.
     */
    LinearLayout li_chartlayout;




    /**
     * usagelegendlayout is rebuilt by showrangelegend or showrangelegendwithgeneration on every
     * draw. rel_projected_usage is shown or hidden once, in setHideShow, from the ProjectUsage
     * feature switch.
     */
    LinearLayout usagelegendlayout,ll_button_upper,ll_button_lower,rel_projected_usage;

    /**
     * Single loading dialog shared by every background task. CallPowerWebServiceTask and
     * MultiMeterTask always show a new one; the load tasks show one only when the current one is
     * not showing, and the check_* methods cancel it before reading cached rows. Each task's
     * onPostExecute closes it.
     */
    ProgressDialog progressdialog;
    /**
     * Period and unit buttons. setHideShow can remove some of them from their parents, after which
     * changing their visibility no longer affects the layout. tv_current_charges_detail is a
     * button used as a label for the expected usage or cost.
     */
    public Button btn_hourly,btn_monthly, btn_daily, btn_15mins, btn_seasonal,btn_kWh_arrow,btn_dollar_arrow,tv_current_charges_detail;
    public ButtonAwesome tv_calender_icon;
    ButtonAwesome iv_projected_info;


    /**
     * Set to true when DatePickerFragment builds its dialog and cleared by the first onDateSet, so
     * one shown dialog starts at most one load. It is static because the nested DatePickerFragment
     * is a static class with no direct access to instance fields.
     */
    public static boolean datesetflag = false;
    TextView tv_currentusagevalue;
    TextView tv_todayusgaetitle;

    /**
     * Headline button whose text and rounded background colour are set only by CompareValue, or
     * blanked when a chart has no rows or only zeros.
     */
    Button tv_todayusgaevalue;
    /**
     * Weather overlay switch. Its listener redraws from the cached lists, and the load tasks
     * uncheck it whenever the new data has no temperatures, so the next draw is plain.
     */
    SwitchButton sw_weather_overlay;


    /**
     * Base64 PNG strings of weather icons, indexed like the rows of the most recent load.
     * loaddailytask, loadhourlytask and loadNetDailytask rebuild it at the list's size, with ""
     * where a row has no icon URL. generateLineData passes the array to its LineDataSet, so entry
     * i is meant for point i.
     */
    String[] urltobitmap;
    /**
     * Written only by usagearray: each array is the input split into one colour band, with NaN
     * wherever the reading belongs to another band.
     */
    double[] floatArray1;
    double[] floatArray2;
    double[] floatArray3;
    /**
     * Season code and year of the last seasonal load, stored by the seasonal tasks in
     * onPostExecute. check_seasonalmonthly and check_netusage_seasonalmonthly send them back, so a
     * unit switch in state 32 reloads the same season. The season code "0" means the full seasonal
     * view.
     */
    String selectedyear = "";
    String selectedseason = "";
    String languageCode;
    /**
     * Feature switches read by setHideShow from DBNew.getFeatureShowStatus; until then they are
     * all true. dollar and kWH also change how the unit buttons are styled, and
     * CallPowerWebServiceTask uses dollar, monthly, daily, hourly and seasonal to fall back to an
     * available first view.
     */
    Boolean kWH = true, dollar = true, fifteenMinutes = true, hourly = true, daily = true, monthly = true, seasonal = true;
    Boolean IsWeatherActive = false;
    /**
     * Lists from the last service load of each kind, kept so the weather switch and
     * voice_weather_commad_for_switchon can redraw without a new request. Only the load tasks set
     * them; rows read from the database in check_hourly or check_daily do not replace them. Each
     * stays null until its task has finished once.
     */
    ArrayList<UsageMinutesdataset> usageminutedata = null;
    ArrayList<UsageDailydataset> usagedailydata = null;
    ArrayList<UsageHourlydataset> usagehourlydata = null;
    ArrayList<NetUsagesHourlydataset> netusagehourlydata = null;
    ArrayList<NetUsagesDailydataset> netusagedailydata = null;
    /**
     * currentstate1 is the unit: 1 = kWh, 2 = dollars. currentstate2 is the period: 0 = 15
     * minutes, 1 = hourly, 2 = daily, 3 = monthly, 4 = seasonal, 32 = one season shown by month.
     * onCreateView starts them at 2 and 3. Every draw, range lookup and request code ("K" for 1,
     * "D" for 2) is chosen from these two.
     */
    int currentstate1 = 1, currentstate2 = 1;
    /**
     * accountnumber is joined with mStrSelectedMeterNumber to form the database key, so each
     * meter, and All as the empty string, has its own cached rows. viewtype holds the stored
     * landscape layout choice, compared against the full-view and graph-view labels.
     */
    String accountnumber = "", viewtype = "";
    /**
     * Low and high bounds per period and unit, filled from usagerangedata in
     * CallPowerWebServiceTask.onPostExecute. A reading at or below the low bound is coloured low,
     * above the high bound high, and in between average. Until the ranges arrive they are all 0,
     * so every positive reading counts as high.
     */
    double hourlylowrangekwh = 0, dailylowrangekwh = 0, monthlylowrangekwh = 0, hourlyhighrangekwh = 0, dailyhighrangekwh = 0, monthlyhighrangekwh = 0,seasonallowrangedollar = 0,seasonalhighrangedollar = 0,seasonallowrangekwh = 0,seasonalhighrangekwh = 0;
    double hourlylowrangedollar = 0, dailylowrangedollar = 0, monthlylowrangedollar = 0, hourlyhighrangedollar = 0, dailyhighrangedollar = 0, monthlyhighrangedollar = 0;
    int opencount = 0;
    /**
     * False selects the plain usage charts and true the net charts with generation. It is set from
     * getUsageType() of the dashboard detail rows, compared with "true" ignoring case; with
     * several rows the last one wins.
     */
    boolean USAGETYPE = false;
    /**
     * Range rows from the service or the range table. Each has a mode (H, D, M or S) and a type (K
     * or D) and is copied into the matching pair of bound fields.
     */
    ArrayList<UsagesRangeDataset> usagerangedata = new ArrayList<UsagesRangeDataset>();
    /**
     * Dashboard detail rows parsed in CallPowerWebServiceTask. The unit buttons loop over them, so
     * the label keeps the last row's expected kWh or cost.
     */
    ArrayList<UsagesDashboardDetailDataset> usagesdashboarddata = new ArrayList<UsagesDashboardDetailDataset>();
    /**
     * Raw dashboard detail response, fetched in doInBackground and parsed on the UI thread in
     * onPostExecute.
     */
    String powerusagetentativestring = "";
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    /**
     * Date in MM/dd/yyyy form sent with hourly, 15-minute and picked-date requests. It is empty
     * until the hourly button or the date picker sets it, and then the request carries an empty
     * date.
     */
    String selecteddate = "";
    DBHelper DBNew = null;
    /**
     * True after a date is picked. The hourly, daily and net tasks then skip writing their result
     * to the database, so the cache keeps the rows of the default period. The hourly, daily,
     * monthly and unit buttons set it back to false.
     */
    boolean IsDateSelected = false;
    /**
     * Chart from the layout. The drawing methods build local charts of the same name and add those
     * to li_chartlayout; this field is still what generateLineData reaches when it turns a legend
     * off.
     */
    private CombinedChart power_usage_mpchart;

    private TextView tv_MultiMeter;
    /**
     * Meter number sent with every request and appended to the database key; the empty string
     * stands for all meters.
     */
    private String mStrSelectedMeterNumber = "";
    /**
     * Meter choices in dialog order: the All entry at index 0, then one entry per item of the
     * MeterDetails array.
     */
    private ArrayList<UsageMultiMeterDataset> arrListMultiMeter = new ArrayList<>();
    /**
     * isMeterAmi describes the meter picked in the dialog and is false for All. isAmi and isNonAmi
     * record whether the account has at least one AMI meter and at least one other meter.
     * MultiMeterTask resets both before scanning, and showAndHideBottomButton combines all three.
     */
    private Boolean isMeterAmi = false;
    private Boolean isAmi = false, isNonAmi = false;
    /**
     * Dialog labels, built from arrListMultiMeter in the same order, so a clicked index maps
     * straight back to a meter.
     */
    private String[] multiMeterName;
    private LinearLayout ll_MultiMeter;

    /**
     * Binds the views, sets the start state (dollars, monthly), applies feature flags, starts the
     * meter load and wires every control. setHideShow runs after button_dollar_selected and may
     * then force currentstate1 to 1 or 2. The meter load starts before the listeners are set, but
     * its onPostExecute runs on the UI thread only after this method has returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_powerusage, container, false);
        // The application object must be a GlobalAccess, or this cast throws. It supplies the
        // network check, the alerts and the Isdataupdated flags used throughout.
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        // Language code used as the second argument of every DBNew.getLabelText lookup on this
        // screen.
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        // Chart declared in the layout; the drawing methods do not reuse it but add their own
        // chart to li_chartlayout.
        power_usage_mpchart = (CombinedChart) rootView.findViewById(R.id.power_usage_mpchart);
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
        // Start in dollars and the monthly view, with the meter dialog on All. currentstate2 = 3
        // also matters later, because CallPowerWebServiceTask picks a first view only while the
        // period is 3.
        position = 0;
        currentstate1 = 2;
        currentstate2 = 3;
        // Called before setHideShow, while kWH still has its default true, so the split dollar/kWh
        // styling is applied first. setHideShow may then remove one of the two buttons.
        button_dollar_selected();
        sw_weather_overlay.setChecked(false);
        // The default account from preferences becomes the first half of every database key and is
        // sent with every request.
        accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
        // Stored landscape layout choice, compared with label text below and in
        // onConfigurationChanged.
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
        // The meter label starts as the All text, matching the empty mStrSelectedMeterNumber.
        tv_MultiMeter.setText(DBNew.getLabelText("ML_GISGreenFootprint_option_All", languageCode));
        tv_hourly_average_detail = (TextView) rootView.findViewById(R.id.tv_hourly_average_detail);
        tv_highest_today_detail = (TextView) rootView.findViewById(R.id.tv_highest_today_detail);
        tv_todayusgaetitle.setText(DBNew.getLabelText("ML_PU_div_CU", languageCode));
        tv_disclaimer = (TextView) rootView.findViewById(R.id.tv_disclaimer);
        // The disclaimer is shown only when the Usage.Disclaimer switch is on; its lead-in label
        // is wrapped in red font HTML and followed by a colon and the power disclaimer text.
        if (DBNew.getFeatureShowStatus("Usage.Disclaimer")) {
            tv_disclaimer.setVisibility(View.VISIBLE);
            tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>"+DBNew.getLabelText("ML_MAKE_PAYMENT_BILL_Lbl_Disclaimer", languageCode) + ":</font> " + DBNew.getLabelText("ML_Usage_Power_Disclaimer", languageCode)));
        }else
            tv_disclaimer.setVisibility(View.GONE);
        // Highlights monthly to match currentstate2 = 3, and selecteddate is cleared, so hourly
        // and 15-minute requests carry an empty date until the hourly button or the picker sets
        // one.
        button_monthly_selected();
        selecteddate = "";
        // Must run after every button is bound, because it removes buttons for disabled features
        // from their parents and may force currentstate1 to the only unit left.
        setHideShow();
        // The load chain starts here: meters first, then CallPowerWebServiceTask with the ranges
        // and the first chart. Without a network connection none of them run.
        callMultiMeterAsynkTask();

        // The meter picker opens from the whole meter row, not only from its label.
        ll_MultiMeter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMultiMeterDialog();
            }
        });

        // Redraws from the last service-loaded list without a request: on checked the weather
        // variant, on unchecked the plain one, for daily (2) and hourly (1) only. Other periods
        // ignore the switch, and USAGETYPE picks the net or plain method. The load tasks also call
        // setChecked, and each change of state they make runs this listener too.
        sw_weather_overlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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

        // Shows the projected-usage text in the non-cancelable dialog built by alertmessage.
        iv_projected_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertmessage(DBNew.getLabelText("ML_Usage_Icon_ProjectedUsage", languageCode));
            }
        });

        // 15 minutes has no net variant, so check_15mins runs whatever USAGETYPE is. A tap on the
        // already selected button does nothing, and the calendar and weather rows keep their state
        // unless loadminutetask runs.
        btn_15mins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (currentstate2 != 0) {
                    currentstate2 = 0;
                    button_15min_selected();
                    check_15mins();
                }

            }
        });


        // The request date is reset to yesterday in the device time zone on every tap, even when
        // hourly is already selected, because it happens before the change check; a date picked
        // earlier is dropped. The reload itself happens only when the period changes.
        btn_hourly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IsDateSelected = false;
                // Calendar.add with -1 rolls the month and year as needed, so on the first of a
                // month the date becomes the last day of the previous month.
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, -1);
                System.out.println("Date = " + cal.getTime());
                System.out.println("Current time => " + cal.getTime());
                SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
                String formattedDate = df.format(cal.getTime());
                selecteddate = formattedDate;

                // Hourly supports both a picked date and the overlay, so the calendar icon and
                // weather row are shown before the load; the task hides the weather row again if
                // the data has no temperatures.
                if (currentstate2 != 1) {
                    currentstate2 = 1;
                    button_hourly_selected();
                    tv_calender_icon.setVisibility(View.VISIBLE);
                    rel_power_weather.setVisibility(View.VISIBLE);

                // USAGETYPE picks the loader. check_hourly sends selecteddate to the service,
                // while check_netusage_hourly sends an empty date.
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


        // Daily tap: IsDateSelected is cleared first, so the result of this load is written to the
        // cache.
        btn_daily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IsDateSelected = false;
                // Only a change of period reloads. Daily supports a picked date and the overlay,
                // so the calendar icon and weather row are shown; the load task hides the weather
                // row again when no temperatures come back.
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

        // Monthly tap: like the daily one, it reloads only when the period changes.
        btn_monthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IsDateSelected = false;
                if (currentstate2 != 3) {
                    currentstate2 = 3;
                    button_monthly_selected();
                    // Monthly offers neither a date choice nor the overlay, so both controls are
                    // hidden before loading.
                    tv_calender_icon.setVisibility(View.GONE);
                    rel_power_weather.setVisibility(View.GONE);
                    if (USAGETYPE == false)
                        check_monthly();
                    else
                        check_netusage_monthly();


                }

            }
        });


        // Unlike the other period buttons, this reloads on every tap, even when seasonal is
        // already selected, and it does not clear IsDateSelected. It always asks for the full
        // seasonal view, season "0", through check_seasonal or check_netusage_seasonal.
        btn_seasonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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


        // Switches to kWh. The label update runs on every tap, the chart reload only on a real
        // unit change.
        btn_kWh_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsDateSelected = false;
                // Every dashboard row writes into the same label, so the last row's expected kWh
                // is what remains.
                for (int i = 0; i < usagesdashboarddata.size(); i++)
                    tv_current_charges_detail.setText(usagesdashboarddata.get(i).getPowerunitexpectedusage().toString() + " kWh");
                // Once currentstate1 is 1, the check_* method of the current period reloads, and
                // its task sends "K" to the service.
                if (currentstate1 != 1) {
                    currentstate1 = 1;
                    button_kwh_selected();

                    // Period 0 has only the plain 15-minute loader, whatever USAGETYPE is.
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


        // Mirror of the kWh handler for dollars: the label shows the expected cost with a "$"
        // prefix, and the reload sends "D".
        btn_dollar_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IsDateSelected = false;
                // As with kWh, the last dashboard row's value is the one left in the label.
                for (int i = 0; i < usagesdashboarddata.size(); i++)
                    tv_current_charges_detail.setText("$" + usagesdashboarddata.get(i).getPowerExpectedUsage().toString());
                // The dispatch below matches the kWh handler case for case, including state 32.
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

        // The picker is a separate DialogFragment. setTargetFragment lets its onDateSet reach this
        // fragment's fields and inner task classes; request code 0 is never read back.
        tv_calender_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogFragment newFragment = new DatePickerFragment();
                // Without a target fragment, onDateSet would have no way to find this screen,
                // since DatePickerFragment is static.
                newFragment.setTargetFragment(Usage_Power_Fragment.this, 0);
                newFragment.show(getFragmentManager(), "datePicker");
            }
        });


        /**
         *
         * Setting the Chart Height based on the device configuration
         */

        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait: the chart container gets the portrait height resource, converted through
            // Constant.getPixels with the dip unit.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
            params.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.usagechart_portrait_height));
            li_chartlayout.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
            // Landscape depends on the stored view choice. The full view only resizes the chart;
            // the graph view stretches the chart card and hides every detail panel. Any other
            // stored value leaves the layout as inflated.
            if(viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_FullView", languageCode))){
                params.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.usagechart_landscape_height));
                li_chartlayout.setLayoutParams(params);
            }else if (viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_GraphView", languageCode))) {
                // The graph view gives the chart card MATCH_PARENT in both directions so the chart
                // can fill the landscape screen.
                LinearLayout.LayoutParams landscapeparams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.setMargins(5,0,5,0);
                cv_usage.setLayoutParams(landscapeparams);

                // With these panels gone only the chart card remains; onConfigurationChanged shows
                // them again on a return to portrait.
                ll_chart_extras.setVisibility(View.GONE);
                cv_usagedetails.setVisibility(View.GONE);
                cv_usagestats.setVisibility(View.GONE);
                rel_summarylayout.setVisibility(View.GONE);
                tv_usage_details.setVisibility(View.GONE);
            }
        }
        globalvariables.findAlltexts(rootView);
        return rootView;
    }

	/**
	 * Without a network connection the meter list is never loaded, and so the range load and first
	 * chart that follow MultiMeterTask do not start either; only the network alert is shown.
	 */
	private void callMultiMeterAsynkTask() {

		// The network check happens before the task is created, so no dialog is shown when
		// offline.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			MultiMeterTask multimetertask = new MultiMeterTask();
			multimetertask.execute();
		} else {
			if (progressdialog != null) {
				progressdialog.cancel();
			}
			globalvariables.Networkalertmessage(getActivity());
		}
	}

	/**
	 * Single-choice list over multiMeterName, checked at the static position. A tap updates the
	 * label, the meter number and isMeterAmi at once, but nothing reloads until OK, which starts
	 * CallPowerWebServiceTask again.
	 */
	public void showMultiMeterDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setTitle(DBNew.getLabelText("ML_Common_SelectMeterNumber", languageCode))
				.setSingleChoiceItems(multiMeterName, position,
						new DialogInterface.OnClickListener() {
							// id is the index of the tapped item, which is also the index into
							// arrListMultiMeter because both arrays are built in the same order.
							public void onClick(DialogInterface dialog, int id) {

								// Stored in the static field so the next dialog opens with this
								// entry checked.
								position = id;
								tv_MultiMeter.setText(arrListMultiMeter
										.get(position).getMeterNumber()
										.toString());
								mStrSelectedMeterNumber = arrListMultiMeter
										.get(position).getMeterNumber()
										.toString();
								// The All label is stored as an empty string, so an empty
								// mStrSelectedMeterNumber means no single meter is selected.
								if (mStrSelectedMeterNumber
										.equalsIgnoreCase(DBNew.getLabelText("ML_GISGreenFootprint_option_All", languageCode))) {
									mStrSelectedMeterNumber = "";
								}
								// For the All entry this is false, as set in MultiMeterTask; with
								// the empty meter number, showAndHideBottomButton then decides
								// from isAmi and isNonAmi instead.
								isMeterAmi = arrListMultiMeter.get(position)
										.getAmi();

							}
						})
				.setPositiveButton(
						DBNew.getLabelText("ML_Others_Span_OK", languageCode),
						new DialogInterface.OnClickListener() {
							// OK closes the dialog and starts CallPowerWebServiceTask again, which
							// shows or hides the interval buttons for the new meter and runs its
							// view selection with the new meter key.
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();

								callPowerAsynkTask();
							}
						})
				.setNegativeButton(AlertMessages.CANCEL,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
		AlertDialog dialog = builder.create();
		dialog.show();

	}

	/**
	 * Runs the range and dashboard load. applicationContext must be set before execute because
	 * onPreExecute shows the dialog with it.
	 */
	private void callPowerAsynkTask() {

		if (globalvariables.haveNetworkConnection(getActivity())) {
			CallPowerWebServiceTask callpowerservice = new CallPowerWebServiceTask();
			// The task reads this context only in onPreExecute, which runs on the UI thread as
			// soon as execute is called.
			callpowerservice.applicationContext = getActivity();
			callpowerservice.execute();
		} else {
			if (progressdialog != null) {
				progressdialog.cancel();
			}
			globalvariables.Networkalertmessage(getActivity());
		}
	}

	/*
	 * Show or hide the interval buttons depending on whether the selected
	 * meter (or the set of meters) is AMI.
	 */
	private void showAndHideBottomButton() {
		// Monthly and seasonal are always offered; only 15-minute, hourly and daily depend on the
		// meters. A button already removed by setHideShow has no parent, so setting it visible
		// here does not bring it back.
		btn_monthly.setVisibility(View.VISIBLE);
		btn_seasonal.setVisibility(View.VISIBLE);
		// A single picked meter that is not AMI hides the three short-interval buttons.
		if (!isMeterAmi
				&& !mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText("ML_GISGreenFootprint_option_All",
						languageCode))
				&& !mStrSelectedMeterNumber.equalsIgnoreCase("")) {
			btn_15mins.setVisibility(View.GONE);
			btn_hourly.setVisibility(View.GONE);
			btn_daily.setVisibility(View.GONE);
		} else if (isAmi && isNonAmi
				&& (mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText("ML_GISGreenFootprint_option_All",
						languageCode)) || mStrSelectedMeterNumber.equalsIgnoreCase(""))) {
			// All with a mixed account, at least one AMI and one other meter, hides them too,
			// since not every meter has short-interval data.
			btn_15mins.setVisibility(View.GONE);
			btn_hourly.setVisibility(View.GONE);
			btn_daily.setVisibility(View.GONE);
		} else if (isAmi && !isNonAmi
				&& (mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText("ML_GISGreenFootprint_option_All",
						languageCode)) || mStrSelectedMeterNumber.equalsIgnoreCase(""))) {
			// All with only AMI meters shows them.
			btn_15mins.setVisibility(View.VISIBLE);
			btn_hourly.setVisibility(View.VISIBLE);
			btn_daily.setVisibility(View.VISIBLE);
		} else if (!isAmi && isNonAmi
				&& (mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText("ML_GISGreenFootprint_option_All",
						languageCode)) || mStrSelectedMeterNumber.equalsIgnoreCase(""))) {
			// All with only non-AMI meters hides them.
			btn_15mins.setVisibility(View.GONE);
			btn_hourly.setVisibility(View.GONE);
			btn_daily.setVisibility(View.GONE);
		} else {
			// Every other case shows them, including a single AMI meter and an account whose meter
			// list came back empty.
			btn_15mins.setVisibility(View.VISIBLE);
			btn_hourly.setVisibility(View.VISIBLE);
			btn_daily.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns the text between the first and second '/'; for "ab/cd/ef" it returns "cd". Text with
	 * no '/' throws ArrayIndexOutOfBoundsException.
	 */
	public String getSubStr(String str) {

		String strArr[] = str.split("/");
		return strArr[1];
	}

	/**
	 * Builds tick labels by stepping a fifth of the value in hundredths: each step rounds the
	 * running total and then adds the unrounded fifth again. Example 1.0: d = 100, step 20, labels
	 * 0.20, 0.40, 0.60, 0.80, 1.00. Rounding can cut the list short: 1.03 gives step 20.6 and only
	 * 0.21, 0.42, 0.63, 0.84. Zero returns an empty list.
	 */
	public static ArrayList<String> getDoublePoints(double number,
													int decimalplaces) {
		ArrayList<String> doubleresult = new ArrayList<String>();
		if (!doubleresult.isEmpty()) {
			doubleresult.clear();
		}
		DecimalFormat df = new DecimalFormat("#0.00");
		int limit = 0;
		double[] result = new double[6];

		int i = 0;
		// A negative number gives a negative step, which starts above d, so the loop never runs
		// and the list is empty.
		if (number != 0) {
			// Working in whole hundredths keeps the ticks on two-decimal values: 2.345 becomes 235
			// (Math.round rounds half up).
			double d = Math.round(number * 100);
			int rem = (int) (d % 5);
			System.out.println("rem is " + rem);
			double fraction = d / (double) 5;
			System.out.println("fraction is " + fraction);
			System.out.println("fraction is " + ((double) 5 * fraction));
			final double frac = fraction;
			// The loop stops once the running total passes d; the result array holds six values,
			// which is enough when each step adds about a fifth.
			while (compare(fraction, d) == true) {
				// The running total is rounded before being stored and before the next step is
				// added, so rounding errors carry from one tick to the next.
				fraction = Math.round(fraction);
				result[i] = fraction / (double) 100;
				fraction += frac;
				i++;
				limit = i;
			}
			// With 2 the ticks are formatted by String.format("%.2f"), which uses the default
			// locale, so some locales show a comma as the decimal separator.
			if (decimalplaces == 2) {
				for (int j = 0; j < limit; j++) {
					System.out.println("number " + j + " " + result[j]);
					String twodeciamlvalue = String.format("%.2f", result[j]);
					doubleresult.add(twodeciamlvalue);
					System.out.println("format number " + j + " " + df.format(result[j]));
				}
			} else {

				// Any other decimalplaces value appends the raw double text, for example 0.2
				// instead of 0.20.
				for (int j = 0; j < limit; j++) {
					doubleresult.add("" + result[j]);
				}
			}
		}
		return doubleresult;
	}

	/**
	 * True when fraction is at most number. A NaN on either side gives false, which ends the
	 * getDoublePoints loop at once.
	 */
	public static boolean compare(double fraction, double number) {
		if (fraction <= number) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Splits readings into three parallel arrays, one per band: [0, maxvalue1], (maxvalue1,
	 * maxvalue2], above maxvalue2, with NaN in the other two at each position. Example with bounds
	 * 5 and 10 and input 3, 7, 12: floatArray1 = 3, NaN, NaN; floatArray2 = NaN, 7, NaN;
	 * floatArray3 = NaN, NaN, 12.
	 */
	public void usagearray(double[] floatArray, double maxvalue1,
			double maxvalue2) {
		System.out.println("array length : " + floatArray.length);

		List<Double> floatList1 = new ArrayList<Double>();
		List<Double> floatList2 = new ArrayList<Double>();
		List<Double> floatList3 = new ArrayList<Double>();

		for (int i = 0; i < floatArray.length; i++) {

			// A negative reading gets a null in all three lists and, with maxvalue1 at 0 or above,
			// matches none of the checks below, so it is NaN in every band and positions stay
			// aligned.
			if (floatArray[i] < 0) {
				floatList1.add(null);
				floatList2.add(null);
				floatList3.add(null);
			}

			// For each finite non-negative reading exactly one branch matches, so each list grows
			// by one and index i stays reading i.
			if (floatArray[i] >= 0 && floatArray[i] <= maxvalue1) {
				floatList1.add(floatArray[i]);
				floatList2.add(null);
				floatList3.add(null);
			} else if (floatArray[i] > (maxvalue1)
					&& floatArray[i] <= (maxvalue2)) {
				floatList1.add(null);
				floatList2.add(floatArray[i]);
				floatList3.add(null);
			} else if (floatArray[i] > (maxvalue2)) {
				floatList1.add(null);
				floatList2.add(null);
				floatList3.add(floatArray[i]);
			}
		}
		// Nulls become NaN so the arrays stay primitive doubles while still marking "not in this
		// band".
		floatArray1 = new double[floatList1.size()];
		for (int i = 0; i < floatList1.size(); i++) {
			if (floatList1.get(i) != null){
				floatArray1[i] = floatList1.get(i);
			}else{
				floatArray1[i] = Double.NaN;
			}
		}

		floatArray2 = new double[floatList2.size()];
		for (int i = 0; i < floatList2.size(); i++) {
			if (floatList2.get(i) != null){
				floatArray2[i] = floatList2.get(i);
			}else{
				floatArray2[i] = Double.NaN;
			}
		}

		floatArray3 = new double[floatList3.size()];
		for (int i = 0; i < floatList3.size(); i++) {
			if (floatList3.get(i) != null){
				floatArray3[i] = floatList3.get(i);
			}else{
				floatArray3[i] = Double.NaN;
			}
		}

		System.out.println("array1 length : " + floatArray1.length);
		System.out.println("array2 length : " + floatArray2.length);
		System.out.println("array3 length : " + floatArray3.length);

		// Debug output over the three arrays; they all have the same length as floatList3 when
		// every reading was finite.
		for (int i = 0; i < floatList3.size(); i++) {
			 System.out.println("array1 :" +floatArray1[i]);
			 System.out.println("array2 :" +floatArray2[i]);
			 System.out.println("array3 :" +floatArray3[i]);
		}

	}

	/**
	 * Returns a band colour for one reading using the monthly bounds held in
	 * CompareSpending_Detail_Fragment's static fields, not this fragment's own range fields. kWh
	 * bounds are used when currentstate1 is 1, dollar bounds otherwise. The low colour is the
	 * literal rgb(1, 128, 0), and a NaN reading matches no branch and returns 0.
	 */
	public int rangecolorvalue(String value) {
		int colorvalue = 0;
		// An empty or non-numeric string throws NumberFormatException here.
		double usagevalue = Double.parseDouble(value);

		// The band test matches CompareValue's: at or below low is low, up to and including high
		// is average, above high is high.
		if (currentstate1 == 1) {
			// kwh

			if (usagevalue <= CompareSpending_Detail_Fragment.monthlylowrangekwh) {
				colorvalue = Color.rgb(1, 128, 0);
			} else if (usagevalue > CompareSpending_Detail_Fragment.monthlylowrangekwh
					&& usagevalue <= CompareSpending_Detail_Fragment.monthlyhighrangekwh) {
				colorvalue = getResources().getColor(R.color.avg_usage);
			} else if (usagevalue > CompareSpending_Detail_Fragment.monthlyhighrangekwh) {
				colorvalue = getResources().getColor(R.color.high_usage);
			}
		} else {
			// $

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

	/*
	 * Show usage range legend (low, average, high)
	 */
	public void showrangelegend() {
		// Rebuilds the legend from scratch on each call, so repeated redraws never stack entries.
		// Each of the three rows is a 10 dp circle tinted with its band colour plus an 11 sp
		// label.
		usagelegendlayout.removeAllViews();
		ArrayList<String> rangeusage = new ArrayList<String>();
		ArrayList<Integer> rangecolor = new ArrayList<Integer>();
		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_LowUsage",languageCode));
		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_AverageUsage",languageCode));
		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_HighUsage",languageCode));

		rangecolor.add(getResources().getColor(R.color.low_usage));
		rangecolor.add(getResources().getColor(R.color.avg_usage));
		rangecolor.add(getResources().getColor(R.color.high_usage));

		// The two lists are filled in the same order, so index i pairs a label with its colour.
		for (int i = 0; i < rangeusage.size(); i++) {
			LinearLayout llout = new LinearLayout(getActivity());
			llout.setOrientation(LinearLayout.HORIZONTAL);
			llout.setGravity(Gravity.CENTER_VERTICAL);
			// Row height of 30 with unit 1, which is the value of TypedValue.COMPLEX_UNIT_DIP, so
			// the rows are 30 dp tall.
			LinearLayout.LayoutParams paramsll = new LayoutParams(
					LayoutParams.WRAP_CONTENT, Constant.getPixels(1, 30));
			paramsll.gravity = Gravity.CENTER_HORIZONTAL;
			llout.setLayoutParams(paramsll);

			// Circle size 10 dp on each side, with an 8 dp left margin set below.
			LayoutParams params = new LayoutParams(Constant.getPixels(1, 10),
					Constant.getPixels(1, 10));

			// R.drawable.circle must be a shape resource; any other drawable type makes this cast
			// throw ClassCastException.
			GradientDrawable shape = (GradientDrawable) getResources()
					.getDrawable(R.drawable.circle);
			shape.setColor(rangecolor.get(i));
			params.leftMargin = Constant.getPixels(1, 8);

			ImageView iv = new ImageView(getActivity());
			iv.setBackgroundDrawable(shape);
			iv.setLayoutParams(params);
			llout.addView(iv);

			// The label sits 3 dp to the right of its circle and keeps its natural size.
			LinearLayout.LayoutParams paramstv = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			paramstv.leftMargin = Constant.getPixels(1, 3);
			TextView textview = new TextView(getActivity());
			textview.setLayoutParams(paramstv);
			textview.setTextColor(getResources().getColor(R.color.black));
			textview.setTextSize(
					TypedValue.COMPLEX_UNIT_SP,11f);
			textview.setText(rangeusage.get(i));
			llout.addView(textview);
			usagelegendlayout.addView(llout);

		}
	}

	/*
	 * Show generation legend
	 */
	public void showrangelegendwithgeneration() {
		// Same layout as showrangelegend, with a fourth entry for generation in the
		// netgeneration_usage colour and 12 dp circles instead of 10. The net charts use it, since
		// they draw generation bars as well.
		usagelegendlayout.removeAllViews();
		ArrayList<String> rangeusage = new ArrayList<String>();
		ArrayList<Integer> rangecolor = new ArrayList<Integer>();
		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_LowUsage",languageCode));
		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_AverageUsage",languageCode));
		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_HighUsage",languageCode));
		rangeusage.add(DBNew.getLabelText("ML_Usage_Seg_Title_Solar",languageCode));

		rangecolor.add(getResources().getColor(R.color.low_usage));
		rangecolor.add(getResources().getColor(R.color.avg_usage));
		rangecolor.add(getResources().getColor(R.color.high_usage));
		rangecolor.add(getResources().getColor(R.color.netgeneration_usage));

		for (int i = 0; i < rangeusage.size(); i++) {
			LinearLayout llout = new LinearLayout(getActivity());
			llout.setOrientation(LinearLayout.HORIZONTAL);
			llout.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams paramsll = new LayoutParams(
					LayoutParams.WRAP_CONTENT, Constant.getPixels(1, 30));
			paramsll.gravity = Gravity.CENTER_HORIZONTAL;
			llout.setLayoutParams(paramsll);

			// 12 dp circles, slightly larger than the 10 dp ones of the plain legend.
			LayoutParams params = new LayoutParams(Constant.getPixels(1, 12),
					Constant.getPixels(1, 12));

			GradientDrawable shape = (GradientDrawable) getResources()
					.getDrawable(R.drawable.circle);
			shape.setColor(rangecolor.get(i));
			params.leftMargin = Constant.getPixels(1, 8);
			ImageView iv = new ImageView(getActivity());
			iv.setBackgroundDrawable(shape);
			iv.setLayoutParams(params);
			llout.addView(iv);

			LinearLayout.LayoutParams paramstv = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			paramstv.leftMargin = Constant.getPixels(1, 3);
			TextView textview = new TextView(getActivity());
			textview.setLayoutParams(paramstv);
			textview.setTextColor(getResources().getColor(R.color.black));
			textview.setTextSize(
					TypedValue.COMPLEX_UNIT_SP,11f);
			textview.setText(rangeusage.get(i));
			llout.addView(textview);
			usagelegendlayout.addView(llout);
		}
	}

	/**
	 * Converts a size with the system display metrics from Resources.getSystem(), not the app's
	 * own resources; unit is a TypedValue.COMPLEX_UNIT_* code. Example: 10 dp at density 2.0 gives
	 * 20 pixels, cut to int.
	 */
	int getPixels(int unit, float size) {
		Resources r = Resources.getSystem();
		DisplayMetrics metrics = r.getDisplayMetrics();
		return (int) TypedValue.applyDimension(unit, size, metrics);
	}

    /**
     * Formats one reading to two decimals and paints the headline's rounded background low,
     * average or high against the bounds of the current period and unit. kWh values get a " kWh"
     * suffix and dollar values a "$" prefix. Example, daily kWh with bounds 10 and 20: "15.456"
     * shows "15.46 kWh" on the average colour.
     */
    public void CompareValue(String value) {

        // The title is reset on each call before the value check, so it is set even when the value
        // is empty.
        tv_todayusgaetitle.setText(DBNew.getLabelText("ML_PU_div_CU", languageCode));

        // An empty value leaves the previous text and colour; a non-numeric one throws
        // NumberFormatException, which each caller's try block catches.
        if (!(value.equalsIgnoreCase(""))) {
            DecimalFormat noFormat = new DecimalFormat("#0.00");
            Double ftvalue = Double.parseDouble(value);
            String finalvalue = noFormat.format(ftvalue);

            // The rounded shape is set again before each use so that the cast to GradientDrawable
            // holds and the new colour goes onto that drawable.
            tv_todayusgaevalue.setBackgroundResource(R.drawable.rounded_usage_shape);
            GradientDrawable bgShape_todayusage = (GradientDrawable) tv_todayusgaevalue.getBackground();


            // Period 0 (15 minutes) has no range of its own and uses the hourly kWh bounds.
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
            // Period 0 in dollars likewise uses the hourly dollar bounds.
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


            // From here one chain picks the bounds by period; a state pair not listed, such as
            // period 0, matches no branch and keeps what the two checks above set.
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
                // Daily kWh uses dailylowrangekwh and dailyhighrangekwh; example with bounds 10
                // and 20: 8 is low, 20 is average (the high bound is inclusive), 20.01 is high.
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
                // Monthly kWh uses the monthly pair, which CallPowerWebServiceTask fills from the
                // rows with mode M and type K.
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
                // States 32 and 4 share the seasonal bounds, so one season by month and the full
                // seasonal view colour alike.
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
                // Seasonal kWh uses the S/K pair, for state 32 here and for state 4 in the last
                // branch.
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
     * Adds the offset to the current instant and formats the result in the America/Los_Angeles
     * zone as MM/dd/yyyy. Example: -1 gives yesterday as seen in that zone, which near midnight
     * can differ from the device's local date.
     */
    public static String addDaystocurrentdate(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, days);
        Date dateBefore1Days = cal.getTime();
        System.out.println("date in local time :" + dateBefore1Days);

        // Only the formatter carries the zone; the Calendar arithmetic above uses the device zone,
        // so the day shift happens there and the zone only affects which date the shifted instant
        // shows as.
        TimeZone tzInAmerica = TimeZone.getTimeZone("America/Los_Angeles");
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        sdf.setTimeZone(tzInAmerica);
        String currentdateInAmerica = sdf.format(dateBefore1Days);
        System.out.println("date in PST :" + currentdateInAmerica);
        return currentdateInAmerica;
    }

    /**
     * Reached only when the host activity handles orientation changes itself; otherwise the view
     * is rebuilt through onCreateView. Landscape repeats the onCreateView choice, and portrait
     * restores the portrait height and every detail panel the graph view hid.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape: the same two stored choices as in onCreateView decide the layout.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();


            if (viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_FullView", languageCode))) {

                // Same full-view height as in onCreateView; unit 1 here equals the
                // TypedValue.COMPLEX_UNIT_DIP used there.
                params.height = Constant.getPixels(1, getResources().getDimension(R.dimen.usagechart_landscape_height));

                li_chartlayout.setLayoutParams(params);


            } else if (viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_GraphView", languageCode))) {


                // Graph view: the chart card fills the parent with margins of 15, 5, 15 and 0, and
                // all detail panels are hidden.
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
            // Portrait always restores the portrait height and shows every panel, whichever
            // landscape view was used before.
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
     * Hourly bars with a temperature line for the plain usage path, drawn when the weather switch
     * is on. Empty readings become NaN bars, and missing temperatures are filled into the passed
     * list itself, so the placeholder stays in usagehourlydata for later redraws. Any exception is
     * logged, and the chart built so far stays in li_chartlayout.
     */
    void powerusage_weather_hourly(final ArrayList<UsageHourlydataset> hourlydata) {


        try {
            String label = "";
            // The period label is cleared first so that a failed draw does not leave the previous
            // date showing.
            tv_period_detail.setText(label);

            if (hourlydata.size() > 0) {
                if (currentstate1 == 1) {

                    // Average and highest come from the first row: kWh values get a " KWh" suffix,
                    // dollar values a "$" prefix.
                    tv_hourly_average_detail.setText(hourlydata.get(0).getAverage() + " KWh");
                    tv_highest_today_detail.setText(hourlydata.get(0).getHighest() + " KWh");
                }
                if (currentstate1 == 2) {
                    tv_hourly_average_detail.setText("$" + hourlydata.get(0).getAverage());
                    tv_highest_today_detail.setText("$" + hourlydata.get(0).getHighest());
                }
            }


            // Each draw throws away the previous chart and adds a new CombinedChart that fills
            // li_chartlayout, so no listener or axis setting carries over from the last view.
            li_chartlayout.removeAllViews();
            final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
            power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(power_usage_mpchart);

            boolean emptyData = false;

            // Missing temperatures get a placeholder value
            for (int i = 0; i < hourlydata.size(); i++) {
                // An empty temperature becomes "-21" and then "-21*F", the same form as the
                // service text, so the substring below drops two characters and parses -21;
                // generateLineData later plots any temperature at or below 0, this one included,
                // at -1.
                if (hourlydata.get(i).getHigh_fahrenheit().equalsIgnoreCase("")) {
                    hourlydata.get(i).setHigh_fahrenheit("-21");
                    hourlydata.get(i).setHigh_fahrenheit(hourlydata.get(i).getHigh_fahrenheit() + "*F");


                }


            }


            if (hourlydata.size() > 0 && !emptyData) {
                tv_period_detail.setText(" " + hourlydata.get(0).getDateOfReading());


                List<Float> totalvalues = new ArrayList<>();


                for (int i = 0; i < hourlydata.size(); i++) {

                    // totalvalues keeps only non-empty readings for Collections.max; if every
                    // reading is empty, max throws NoSuchElementException and the outer catch logs
                    // it with no chart drawn.
                    if (!hourlydata.get(i).getUnit().equalsIgnoreCase("")) {
                        totalvalues.add(Float.parseFloat(hourlydata.get(i).getUnit()));
                    }

                }


                // maxvalue is used only for the all-zero test at the end.
                float maxvalue = Collections.max(totalvalues);
                List<Float> floatArray = new ArrayList<>();
                List<Float> MaxTempvalues = new ArrayList<>();

                ArrayList<String> MaxTempArray = new ArrayList<>();

                for (int i = 0; i < hourlydata.size(); i++) {
                    // floatArray keeps one entry per row, NaN where the reading is empty, so bar
                    // index i is always row i and the selection listener can index hourlydata
                    // directly.
                    Float f = hourlydata.get(i).getUnit().equalsIgnoreCase("")
                            ? null : Float.parseFloat(hourlydata.get(i).getUnit());
                    floatArray.add((f != null ? f : Float.NaN));


                    // After the fill loop above no temperature is empty, so this collects one
                    // temperature per row.
                    if (!(hourlydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase(""))) {
                        MaxTempArray.add(hourlydata.get(i).getHigh_fahrenheit().toString());
                        // Strip the two-character unit suffix before parsing
                        MaxTempvalues.add(Float.parseFloat((hourlydata.get(i).getHigh_fahrenheit().substring(0, (hourlydata.get(i).getHigh_fahrenheit().length() - 2)))));

                    }
                }

                // bar_max is the same value as maxvalue and sets the left axis top; temp_line_max
                // sets the right axis top.
                float bar_max = Collections.max(totalvalues);
                float temp_line_max = Collections.max(MaxTempvalues);
                power_usage_mpchart.setDrawValueAboveBar(true);
                power_usage_mpchart.setDescription("");
                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDrawGridBackground(false);
                // The two-argument setDrawBarShadow takes a bar index; here it marks the last bar,
                // the one CompareValue reports below, and the listener moves it to the tapped bar.
                power_usage_mpchart.setDrawBarShadow(true, hourlydata.size() - 1);
                power_usage_mpchart.canScrollHorizontally(4);
                power_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));


                Legend l = power_usage_mpchart.getLegend();
                l.setEnabled(false);

                // The right axis carries the temperature line and runs from -20 to 110% of the
                // highest temperature: a highest of 80 gives a top of 88.
                YAxis rightAxis = power_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                rightAxis.setAxisMaxValue((float) (temp_line_max * 1.1));
                rightAxis.setAxisMinValue(-20f);


                // The left axis carries the bars and tops out at 2.1 times the highest reading, so
                // 3 kWh gives 6.3 and the bars use less than half the height.
                YAxis leftAxis = power_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setAxisMaxValue((float) (bar_max * 2.1));
                leftAxis.setAxisMinValue(0f);


                XAxis xAxis = power_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                // X labels are the getHourly texts, one per row, in row order.
                ArrayList<String> xVals = new ArrayList<String>();
                for (int i = 0; i < hourlydata.size(); i++) {
                    xVals.add(i, "" + hourlydata.get(i).getHourly());
                }

                CombinedData data = new CombinedData(xVals);

                // kWh bars use the hourly kWh bounds and dollar bars the hourly dollar bounds; the
                // y-axis title follows the unit. The bar data and the line data share the same x
                // labels through CombinedData.
                if (currentstate1 == 1) // kwh
                {
                    data.setData(generateBarData(floatArray, hourlylowrangekwh, hourlyhighrangekwh, ""));
                    data.setData(generateLineData(MaxTempvalues));

                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode));

                } else if (currentstate1 == 2) // $
                {
                    data.setData(generateBarData(floatArray, hourlylowrangedollar, hourlyhighrangedollar, ""));
                    data.setData(generateLineData(MaxTempvalues));

                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));

                }
                // setData comes before invalidate and before setVisibleXRange, which needs the
                // data to be present.
                data.setValueTextSize(10f);

                power_usage_mpchart.setData(data);
                power_usage_mpchart.invalidate();


                // At most usagebarnumber bars are visible at once; the rest are reached by
                // scrolling, which enableScroll turns on.
                power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                power_usage_mpchart.enableScroll();
                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDoubleTapToZoomEnabled(false);


                power_usage_mpchart.animateY(2500);
                power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                // A tap moves the shadow to the tapped bar and rechecks that row's reading; the x
                // index is used straight as a row index, which holds because every row has an
                // entry.
                power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                        power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                        power_usage_mpchart.invalidate();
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

                // MaxTempArray has one entry per row, as noted above, so this index is the last
                // row, and the headline starts on the latest hour.
                CompareValue(hourlydata.get(MaxTempArray.size() - 1).getUnit());

                // Three-entry legend: low, average, high.
                showrangelegend();

                // All-zero readings still draw, but the headline is blanked; unlike
                // powerusage_hourly, no alert is shown here.
                if (maxvalue == 0) {
                    tv_todayusgaevalue.setText("");
                }
            } else {
                // No rows: the headline is blanked and the no-data alert shown, then the plain
                // chart is drawn and the overlay switched off.
                tv_todayusgaevalue.setText("");

                globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("Ml_Usage_Alert_NoData", languageCode), 1, AlertMessages.OK, "");

                // The plain fallback shows its own no-data alert for the same empty list, and
                // unchecking the switch runs its listener if it was on.
                powerusage_hourly(hourlydata);
                sw_weather_overlay.setChecked(false);
            }

        } catch (Exception e) {
            Log.e("Exception in hourly Dollar weather : ", e.toString());
        }


    }

    /**
     * Plain hourly bars on a new CombinedChart, with both axes from 0 to 1.1 times the highest
     * reading. Bars are coloured by the hourly bounds of the current unit, and the last row goes
     * to the headline through CompareValue. Exceptions are swallowed with no log, leaving whatever
     * was drawn.
     */
    void powerusage_hourly(final ArrayList<UsageHourlydataset> hourlydata) {
        try {
            // Summary labels come from the first row and are set before the chart is rebuilt.
            if (hourlydata.size() > 0) {
                if (currentstate1 == 1) {
                    tv_hourly_average_detail.setText(hourlydata.get(0).getAverage() + " KWh");
                    tv_highest_today_detail.setText(hourlydata.get(0).getHighest() + " KWh");
                }
                if (currentstate1 == 2) {
                    tv_hourly_average_detail.setText("$" + hourlydata.get(0).getAverage());
                    tv_highest_today_detail.setText("$" + hourlydata.get(0).getHighest());
                }
            }

            // Cleared before the new chart is added, so a failed draw leaves no old date behind.
            tv_period_detail.setText("");
            li_chartlayout.removeAllViews();
            final CombinedChart power_usage_mpchart = new CombinedChart(
                    getActivity());
            power_usage_mpchart
                    .setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(power_usage_mpchart);
            // With rows the chart is configured; with none the new empty chart stays and the
            // no-data alert is shown.
            if (hourlydata.size() > 0) {

                // One date for the whole set, taken from the first row.
                tv_period_detail.setText(" " + hourlydata.get(0).getDateOfReading());
                List<Float> totalvalues = new ArrayList<>();

                for (int i = 0; i < hourlydata.size(); i++) {
                    if (!hourlydata.get(i).getUnit().equalsIgnoreCase("")) {
                        totalvalues.add(Float.parseFloat(hourlydata.get(i).getUnit()));
                    }
                }
                // With every reading empty, Collections.max throws on the empty list and the
                // silent catch leaves an empty chart.
                float maxvalue = Collections.max(totalvalues);
                List<Float> floatArray = new ArrayList<Float>();
                // One entry per row, NaN for an empty reading, so indexes match hourlydata.
                for (int i = 0; i < hourlydata.size(); i++) {
                    Float f = hourlydata.get(i).getUnit().equalsIgnoreCase("")
                            ? null : Float.parseFloat(hourlydata.get(i).getUnit());

                    floatArray.add(f != null ? f : Float.NaN);

                }

                power_usage_mpchart.setDrawValueAboveBar(true);
                power_usage_mpchart.setDescription("");
                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDrawGridBackground(false);
                // Starts with the shadow on the last bar, the same row CompareValue reports below.
                power_usage_mpchart.setDrawBarShadow(true, hourlydata.size() - 1);
                power_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

                Legend l = power_usage_mpchart.getLegend();
                l.setEnabled(false);

                // The right axis is configured but then disabled, so only the left scale shows.
                YAxis rightAxis = power_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                rightAxis.setAxisMinValue(-20);
                rightAxis.setEnabled(false);

                // Left axis top at 110% of the highest reading: 4.0 kWh gives 4.4.
                YAxis leftAxis = power_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                leftAxis.setAxisMinValue(0);

                XAxis xAxis = power_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                // X labels are the getHourly texts, one per row.
                ArrayList<String> xVals = new ArrayList<String>();
                for (int i = 0; i < hourlydata.size(); i++) {
                    xVals.add(i, "" + hourlydata.get(i).getHourly());
                }
                CombinedData data = new CombinedData(xVals);
                // kWh uses the hourly kWh bounds and dollars the hourly dollar bounds; the y-axis
                // title follows.
                if (currentstate1 == 1) {
                    data.setData(generateBarData(floatArray, hourlylowrangekwh, hourlyhighrangekwh, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode));
                }
                else if (currentstate1 == 2) {
                    data.setData(generateBarData(floatArray, hourlylowrangedollar, hourlyhighrangedollar, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
                }
                data.setValueTextSize(10f);
                power_usage_mpchart.setData(data);
                power_usage_mpchart.invalidate();

                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDoubleTapToZoomEnabled(false);
                power_usage_mpchart.animateY(2500);
                // Visible range is the usagebarnumber resource; the other bars are reached by
                // scrolling.
                power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                // A tap moves the shadow to that bar and shows that row's reading in the headline.
                power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e,
                                                int dataSetIndex, Highlight h) {
                        power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                        power_usage_mpchart.invalidate();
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


                // The headline starts on the last row, the latest hour.
                CompareValue(hourlydata.get(hourlydata.size()-1).getUnit());
                showrangelegend();

                // All-zero data draws flat bars, blanks the headline and shows ML_Msg_NoData, a
                // different alert from the empty-list case.
                if (maxvalue == 0) {
                    tv_todayusgaevalue.setText("");
                    globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, AlertMessages.OK, "");
                }
            } else {
                // Empty list: the headline is blanked and Ml_Usage_Alert_NoData is shown.
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("Ml_Usage_Alert_NoData", languageCode), 1, AlertMessages.OK, "");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same drawing as powerusage_hourly, for 15-minute rows: the date comes from getUsageDate, the
     * x labels from getHourly, and the colours from the hourly bounds, since there is no 15-minute
     * range.
     */
    void powerusage_minute(final ArrayList<UsageMinutesdataset> minutedata) {
        try {
            tv_period_detail.setText("");

            if (minutedata.size() > 0) {
                if (currentstate1 == 1) {
                    tv_hourly_average_detail.setText(minutedata.get(0).getAverage() + " KWh");
                    tv_highest_today_detail.setText(minutedata.get(0).getHighest() + " KWh");
                }
                if (currentstate1 == 2) {
                    tv_hourly_average_detail.setText("$" + minutedata.get(0).getAverage());
                    tv_highest_today_detail.setText("$" + minutedata.get(0).getHighest());
                }
            }

            li_chartlayout.removeAllViews();
            final CombinedChart power_usage_mpchart = new CombinedChart(
                    getActivity());
            power_usage_mpchart
                    .setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(power_usage_mpchart);
            if (minutedata.size() > 0) {

                // The period label uses the first row's usage date.
                tv_period_detail.setText(" " + minutedata.get(0).getUsageDate());
                List<Float> totalvalues = new ArrayList<>();

                for (int i = 0; i < minutedata.size(); i++) {
                    if (!minutedata.get(i).getUnit().equalsIgnoreCase("")) {
                        totalvalues.add(Float.parseFloat(minutedata.get(i).getUnit()));
                    }
                }
                // If every reading is empty, this throws and the silent catch leaves an empty
                // chart.
                float maxvalue = Collections.max(totalvalues);
                List<Float> floatArray = new ArrayList<Float>();
                for (int i = 0; i < minutedata.size(); i++) {
                    Float f = minutedata.get(i).getUnit().equalsIgnoreCase("")
                            ? null : Float.parseFloat(minutedata.get(i).getUnit());

                    floatArray.add(f != null ? f : Float.NaN);

                }

                power_usage_mpchart.setDrawValueAboveBar(true);
                power_usage_mpchart.setDescription("");
                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDrawGridBackground(false);
                power_usage_mpchart.setDrawBarShadow(true, minutedata.size() - 1);
                power_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

                Legend l = power_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = power_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                rightAxis.setAxisMinValue(-20);
                rightAxis.setEnabled(false);

                YAxis leftAxis = power_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                leftAxis.setAxisMinValue(0);

                XAxis xAxis = power_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                ArrayList<String> xVals = new ArrayList<String>();
                for (int i = 0; i < minutedata.size(); i++) {
                    // Each row's getHourly text labels its bar.
                    xVals.add(i, "" + minutedata.get(i).getHourly());
                }
                CombinedData data = new CombinedData(xVals);
                // The hourly bound pairs colour the 15-minute bars in both units.
                if (currentstate1 == 1) {
                    data.setData(generateBarData(floatArray, hourlylowrangekwh, hourlyhighrangekwh, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode));
                }
                else if (currentstate1 == 2) {
                    data.setData(generateBarData(floatArray, hourlylowrangedollar, hourlyhighrangedollar, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
                }
                data.setValueTextSize(10f);
                power_usage_mpchart.setData(data);
                power_usage_mpchart.invalidate();

                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDoubleTapToZoomEnabled(false);
                power_usage_mpchart.animateY(2500);
                power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e,
                                                int dataSetIndex, Highlight h) {
                        power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                        power_usage_mpchart.invalidate();

                        try {
                            // A tap shows the tapped interval's reading in the headline.
                            CompareValue(minutedata.get(e.getXIndex()).getUnit());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });

                // The headline starts on the last interval.
                CompareValue(minutedata.get(minutedata.size() - 1).getUnit());
                showrangelegend();

                if (maxvalue == 0) {
                    tv_todayusgaevalue.setText("");
                    globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, AlertMessages.OK, "");
                }
            } else {
                // Empty list: headline blanked and the no-data alert shown.
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("Ml_Usage_Alert_NoData", languageCode), 1, AlertMessages.OK, "");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Daily bars from getTotalValue on a new CombinedChart, coloured by the daily bounds. The
     * period label reads "first date to last date", and the x labels are cut to the first five
     * characters of each date. In dollars the dollar label is also passed as the bar data-set
     * label, which the other plain charts leave empty.
     */
    void powerusage_daily(final ArrayList<UsageDailydataset> dailydata) {
        try {
            tv_period_detail.setText("");

            if (dailydata.size() > 0) {
                if (currentstate1 == 1) {
                    tv_hourly_average_detail.setText(dailydata.get(0).getAverage() + " KWh");
                    tv_highest_today_detail.setText(dailydata.get(0).getHighest() + " KWh");
                }
                if (currentstate1 == 2) {
                    tv_hourly_average_detail.setText("$" + dailydata.get(0).getAverage());
                    tv_highest_today_detail.setText("$" + dailydata.get(0).getHighest());
                }
            }
            li_chartlayout.removeAllViews();
            final CombinedChart power_usage_mpchart = new CombinedChart(
                    getActivity());
            power_usage_mpchart
                    .setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(power_usage_mpchart);
            if (dailydata.size() > 0) {
                // The range label joins the first and last row dates with the localized "to"
                // label.
                tv_period_detail.setText(" " + dailydata.get(0).getDateOfReading() + " " +
                        DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) +
                        " " + dailydata.get(dailydata.size() - 1).getDateOfReading());
                List<Float> totalvalues = new ArrayList<>();

                for (int i = 0; i < dailydata.size(); i++) {
                    // Only non-empty totals feed the maximum; an all-empty list throws in
                    // Collections.max and the silent catch leaves an empty chart.
                    if (!dailydata.get(i).getTotalValue().equalsIgnoreCase("")) {
                        totalvalues.add(Float.parseFloat(dailydata.get(i).getTotalValue()));
                    }
                }
                // maxvalue sets both axis tops and drives the all-zero alert.
                float maxvalue = Collections.max(totalvalues);
                List<Float> floatArray = new ArrayList<Float>();
                for (int i = 0; i < dailydata.size(); i++) {
                    Float f = dailydata.get(i).getTotalValue().equalsIgnoreCase("")
                            ? null : Float.parseFloat(dailydata.get(i).getTotalValue());

                    floatArray.add(f != null ? f : Float.NaN);

                }

                power_usage_mpchart.setDrawValueAboveBar(true);
                power_usage_mpchart.setDescription("");
                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDrawGridBackground(false);
                power_usage_mpchart.setDrawBarShadow(true, dailydata.size() - 1);
                power_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

                Legend l = power_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = power_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                // The right axis is set up and disabled, as in the hourly chart, so only the left
                // axis shows, from 0 to 1.1 times the highest total.
                rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                rightAxis.setAxisMinValue(-20);
                rightAxis.setEnabled(false);

                YAxis leftAxis = power_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                leftAxis.setAxisMinValue(0);

                XAxis xAxis = power_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                ArrayList<String> xVals = new ArrayList<String>();
                for (int i = 0; i < dailydata.size(); i++) {
                    // For a date in MM/dd/yyyy form the label is MM/dd; a non-empty date shorter
                    // than five characters makes substring throw.
                    String dayofmonth = dailydata.get(i).getDateOfReading();
                    if (!dayofmonth.equalsIgnoreCase("")) {
                        dayofmonth = dayofmonth.substring(0, 5);
                    }
                    xVals.add(i, "" + dayofmonth);
                }
                CombinedData data = new CombinedData(xVals);
                if (currentstate1 == 1) {
                    data.setData(generateBarData(floatArray, dailylowrangekwh, dailyhighrangekwh, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode));
                }
                else if (currentstate1 == 2) {
                    // Dollar bars use the daily dollar pair; the kWh branch above uses the daily
                    // kWh pair.
                    data.setData(generateBarData(floatArray, dailylowrangedollar, dailyhighrangedollar, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode)));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
                }
                data.setValueTextSize(10f);
                power_usage_mpchart.setData(data);
                power_usage_mpchart.invalidate();

                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDoubleTapToZoomEnabled(false);
                // The visible range is set after setData, since it needs the data to be present.
                power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                power_usage_mpchart.animateY(2500);
                power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e,
                                                int dataSetIndex, Highlight h) {
                        power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                        power_usage_mpchart.invalidate();
                        try {
                            // A tap reports that day's total in the headline.
                            CompareValue(dailydata.get(e.getXIndex()).getTotalValue());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });

                // The headline starts on the last day of the set.
                CompareValue(dailydata.get(dailydata.size()-1).getTotalValue());
                showrangelegend();

                // All zeros: headline blanked and ML_Msg_NoData shown.
                if (maxvalue == 0) {
                    tv_todayusgaevalue.setText("");
                    globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, AlertMessages.OK, "");
                }
            } else {
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("Ml_Usage_Alert_NoData", languageCode), 1, AlertMessages.OK, "");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Daily bars with a temperature line, the daily counterpart of powerusage_weather_hourly. The
     * temperature placeholder is written into the passed list, usually usagedailydata, and any
     * exception is logged with the chart left as built so far.
     */
    void powerusage_weather_daily(final ArrayList<UsageDailydataset> dailydata) {
        try {
            int i = 0;
            tv_period_detail.setText("");
            if (dailydata.size() > 0) {
                if (currentstate1 == 1) {
                    tv_hourly_average_detail.setText(dailydata.get(0).getAverage() + " KWh");
                    tv_highest_today_detail.setText(dailydata.get(0).getHighest() + " KWh");
                }
                if (currentstate1 == 2) {
                    tv_hourly_average_detail.setText("$" + dailydata.get(0).getAverage());
                    tv_highest_today_detail.setText("$" + dailydata.get(0).getHighest());
                }
            }
            li_chartlayout.removeAllViews();
            final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
            final LinearLayout.LayoutParams llpOne = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            power_usage_mpchart.setLayoutParams(llpOne);
            li_chartlayout.addView(power_usage_mpchart);
            // emptyData stays false, so the branch taken depends only on whether the list has
            // rows.
            boolean emptyData = false;

            // Missing high temperatures get a placeholder value
            for (i = 0; i < dailydata.size(); i++) {
                // The placeholder is written in the same "value*F" form as service text, so
                // dropping its last two characters below gives -21.
                if (dailydata.get(i).getHigh_fahrenheit().equalsIgnoreCase("")) {
                    dailydata.get(i).setHigh_fahrenheit("-21*F");
                    Log.e("high value", dailydata.get(i).getHigh_fahrenheit().toString());
                }
            }

            if (dailydata.size() > 0 && emptyData == false) {
                tv_period_detail.setText(" " + dailydata.get(0).getDateOfReading() + " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) + " " + dailydata.get(dailydata.size() - 1).getDateOfReading());

                List<Float> totalvalues = new ArrayList<Float>();

                // Only non-empty totals are used for the axis maximum.
                for (i = 0; i < dailydata.size(); i++) {
                    if (!dailydata.get(i).getTotalValue().equalsIgnoreCase(""))

                        totalvalues.add(Float.parseFloat(dailydata.get(i).getTotalValue()));

                }
                float maxvalue = Collections.max(totalvalues);

                List<Float> floatArray = new ArrayList<Float>();
                List<Float> MaxTempvalues = new ArrayList<Float>();
                String MaxTempArray[] = new String[dailydata.size()];

                // One bar value per row, NaN for an empty total, and one temperature per row after
                // the placeholder fill above.
                for (i = 0; i < dailydata.size(); i++) {
                    Float temp = dailydata.get(i).getTotalValue().equalsIgnoreCase("")
                            ? null : Float.parseFloat(dailydata.get(i).getTotalValue());
                    floatArray.add(temp != null ? temp.floatValue() : Float.NaN);
                    MaxTempArray[i] = dailydata.get(i).getHigh_fahrenheit().toString();
                    // Strip the two-character unit suffix (e.g. "*F") before parsing
                    MaxTempvalues.add(Float.parseFloat(dailydata.get(i).getHigh_fahrenheit().substring(0, dailydata.get(i).getHigh_fahrenheit().length() - 2)));
                }
                // Left axis top is 2.1 times the highest total and right axis top 1.1 times the
                // highest temperature: 20 kWh and 90 give 42 and 99.
                float bar_max = Collections.max(totalvalues);
                float temp_line_max = Collections.max(MaxTempvalues);

                power_usage_mpchart.setDrawValueAboveBar(true);
                power_usage_mpchart.setDescription("");

                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDrawGridBackground(false);
                power_usage_mpchart.setDrawBarShadow(true, dailydata.size() - 1);

                power_usage_mpchart.canScrollHorizontally(4);
                power_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

                Legend l = power_usage_mpchart.getLegend();
                l.setEnabled(false);

                // The right axis is enabled here, since the temperature line is drawn against it,
                // with its floor fixed at -20.
                YAxis rightAxis = power_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                rightAxis.setAxisMaxValue((float) (temp_line_max * 1.1));
                rightAxis.setAxisMinValue(-20f);

                YAxis leftAxis = power_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setAxisMaxValue((float) (bar_max * 2.1));
                leftAxis.setAxisMinValue(0f);

                XAxis xAxis = power_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                ArrayList<String> xVals = new ArrayList<String>();
                // X labels are the first five characters of each date, as in powerusage_daily.
                for (i = 0; i < dailydata.size(); i++) {

                    String dayofmonth = dailydata.get(i).getDateOfReading();
                    if (!dayofmonth.equalsIgnoreCase(""))
                        dayofmonth = dayofmonth.substring(0, 5);
                    xVals.add(i, "" + dayofmonth);
                }
                CombinedData data = new CombinedData(xVals);
                // Both units draw the same temperature line; only the bar bounds and the y-axis
                // title differ.
                if (currentstate1 == 1) {
                    data.setData(generateBarData(floatArray, dailylowrangekwh, dailyhighrangekwh, ""));
                    data.setData(generateLineData(MaxTempvalues));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode));
                } else if (currentstate1 == 2) {
                    data.setData(generateBarData(floatArray, dailylowrangedollar, dailyhighrangedollar, ""));
                    data.setData(generateLineData(MaxTempvalues));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
                }

                data.setValueTextSize(10f);
                power_usage_mpchart.setData(data);
                power_usage_mpchart.invalidate();

                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDoubleTapToZoomEnabled(false);
                power_usage_mpchart.enableScroll();
                power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                power_usage_mpchart.animateY(2500);
                power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
                // A tap on a bar or line point reports that day's total, since both sets share the
                // x index.
                power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                    @Override
                    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                        power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                        power_usage_mpchart.invalidate();

                        try {
                            CompareValue(dailydata.get(e.getXIndex()).getTotalValue());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });

                CompareValue(dailydata.get(dailydata.size() - 1).getTotalValue());
                showrangelegend();
                // All zeros blank the headline with no alert, unlike powerusage_daily.
                if (maxvalue == 0.0)
                    tv_todayusgaevalue.setText("");
            } else {
                // No rows: alert, then the plain daily chart is drawn and the overlay switched
                // off.
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("Ml_Usage_Alert_NoData", languageCode), 1, AlertMessages.OK, "");
                powerusage_daily(dailydata);
                sw_weather_overlay.setChecked(false);
            }
        } catch (Exception e) {
            // Only this weather variant and powerusage_weather_hourly log their exceptions.
            Log.e("Execption", e.toString());
        }

    }

    /**
     * Monthly bars from getTotalValue, coloured by the monthly bounds, with x labels from getMonth
     * and a period label of "first month year to last month year".
     */
    void powerusage_monthly(final ArrayList<UsageMonthlydataset> monthlydata) {
        try {

            tv_period_detail.setText("");
            if (monthlydata.size() > 0) {
                if (currentstate1 == 1) {
                    tv_hourly_average_detail.setText(monthlydata.get(0).getAverage() + " KWh");
                    tv_highest_today_detail.setText(monthlydata.get(0).getHighest() + " KWh");
                }
                if (currentstate1 == 2) {
                    tv_hourly_average_detail.setText("$" + monthlydata.get(0).getAverage());
                    tv_highest_today_detail.setText("$" + monthlydata.get(0).getHighest());

                }
            }
            li_chartlayout.removeAllViews();
            final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
            final LinearLayout.LayoutParams llpOne = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            power_usage_mpchart.setLayoutParams(llpOne);
            li_chartlayout.addView(power_usage_mpchart);
            if (monthlydata.size() > 0) {
                // The range label uses the month and year of the first and last rows.
                tv_period_detail.setText(" " + monthlydata.get(0).getMonth() + " " + monthlydata.get(0).getYear() + " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) + " " + monthlydata.get(monthlydata.size() - 1).getMonth() + " " + monthlydata.get(monthlydata.size() - 1).getYear());

                List<Float> totalvalues = new ArrayList<Float>();

                // Empty totals are skipped here and become NaN bars below.
                for (int i = 0; i < monthlydata.size(); i++) {
                    if (!monthlydata.get(i).getTotalValue().equalsIgnoreCase(""))
                        totalvalues.add(Float.parseFloat(monthlydata.get(i).getTotalValue()));
                }
                float maxvalue = Collections.max(totalvalues);

                List<Float> floatArray = new ArrayList<Float>();

                // One bar value per row, so indexes match monthlydata for the listener.
                for (int i = 0; i < monthlydata.size(); i++) {
                    Float temp = monthlydata.get(i).getTotalValue().equalsIgnoreCase("") ? null : Float.parseFloat(monthlydata.get(i).getTotalValue());
                    floatArray.add(temp != null ? temp.floatValue() : Float.NaN);
                }
                power_usage_mpchart.setDrawValueAboveBar(true);
                power_usage_mpchart.setDescription("");

                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDrawGridBackground(false);
                power_usage_mpchart.setDrawBarShadow(true, monthlydata.size() - 1);

                power_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

                Legend l = power_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = power_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                rightAxis.setAxisMinValue(-20f);
                rightAxis.setEnabled(false);

                YAxis leftAxis = power_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                // The left axis runs from 0 to 1.1 times the highest month; the right axis is
                // configured and disabled.
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                leftAxis.setAxisMinValue(0f);

                XAxis xAxis = power_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                ArrayList<String> xVals = new ArrayList<String>();
                // Month texts come as stored, with no conversion.
                for (int i = 0; i < monthlydata.size(); i++) {
                    xVals.add(i, "" + monthlydata.get(i).getMonth());
                }
                CombinedData data = new CombinedData(xVals);
                // kWh uses the monthly kWh pair, dollars the monthly dollar pair.
                if (currentstate1 == 1) {
                    data.setData(generateBarData(floatArray, monthlylowrangekwh, monthlyhighrangekwh, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode));
                } else if (currentstate1 == 2) {
                    data.setData(generateBarData(floatArray, monthlylowrangedollar, monthlyhighrangedollar, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));

                }

                data.setValueTextSize(10f);
                power_usage_mpchart.setData(data);
                power_usage_mpchart.invalidate();

                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDoubleTapToZoomEnabled(false);
                power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                power_usage_mpchart.animateY(2500);
                power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
                power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                    @Override
                    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                        power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                        power_usage_mpchart.invalidate();

                        try {
                            // A tap reports that month's total, coloured by CompareValue with the
                            // monthly bounds since currentstate2 is 3.
                            CompareValue(monthlydata.get(e.getXIndex()).getTotalValue());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });

                // The headline starts on the last month.
                CompareValue(monthlydata.get(monthlydata.size() - 1).getTotalValue());
                showrangelegend();
                // All zeros: headline blanked and ML_Msg_NoData shown.
                if (maxvalue == 0.0) {
                    tv_todayusgaevalue.setText("");
                    globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, AlertMessages.OK, "");

                }
            } else {
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("Ml_Usage_Alert_NoData", languageCode), 1, AlertMessages.OK, "");

            }
        } catch (Exception e) {
        }

    }

    /**
     * Seasonal bars from getTotalValue with labels of season name plus getGenerationDate, coloured
     * by the seasonal bounds. It is the only chart whose visible range comes from the
     * seasonalusagebarnumber resource.
     */
    void powerusage_seasonal(final ArrayList<UsageSeasonaldataset> seasonaldata) {
        try {
            tv_period_detail.setText("");
            if (seasonaldata.size() > 0) {
                if (currentstate1 == 1) {
                    tv_hourly_average_detail.setText(seasonaldata.get(0).getAverage() + " KWh");
                    tv_highest_today_detail.setText(seasonaldata.get(0).getHighest() + " KWh");
                }
                if (currentstate1 == 2) {
                    tv_hourly_average_detail.setText("$" + seasonaldata.get(0).getAverage());
                    tv_highest_today_detail.setText("$" + seasonaldata.get(0).getHighest());

                }
            }
            li_chartlayout.removeAllViews();

            final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
            final LinearLayout.LayoutParams llpOne = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            power_usage_mpchart.setLayoutParams(llpOne);
            li_chartlayout.addView(power_usage_mpchart);


            if (seasonaldata.size() > 0) {
                // The range label pairs the season name and generation date of the first and last
                // rows.
                tv_period_detail.setText(" " + seasonaldata.get(0).getSeasonName() + " " + seasonaldata.get(0).getGenerationDate() + " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) + " " + seasonaldata.get(seasonaldata.size() - 1).getSeasonName() + " " + seasonaldata.get(seasonaldata.size() - 1).getGenerationDate());

                List<Float> totalvalues = new ArrayList<Float>();

                for (int i = 0; i < seasonaldata.size(); i++) {
                    if (!seasonaldata.get(i).getTotalValue().equalsIgnoreCase(""))
                        totalvalues.add(Float.parseFloat(seasonaldata.get(i).getTotalValue()));
                }
                // An all-empty list throws here and the catch prints the stack trace.
                float maxvalue = Collections.max(totalvalues);

                List<Float> floatArray = new ArrayList<Float>();

                for (int i = 0; i < seasonaldata.size(); i++) {
                    Float temp = seasonaldata.get(i).getTotalValue().equalsIgnoreCase("") ? null : Float.parseFloat(seasonaldata.get(i).getTotalValue());
                    floatArray.add(temp != null ? temp.floatValue() : Float.NaN);
                }
                power_usage_mpchart.setDrawValueAboveBar(true);
                power_usage_mpchart.setDescription("");

                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDrawGridBackground(false);
                power_usage_mpchart.setDrawBarShadow(true, seasonaldata.size() - 1);

                power_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

                Legend l = power_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = power_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                rightAxis.setAxisMinValue(-20f);
                rightAxis.setEnabled(false);

                YAxis leftAxis = power_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                leftAxis.setAxisMinValue(0f);

                XAxis xAxis = power_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                ArrayList<String> xVals = new ArrayList<String>();
                for (int i = 0; i < seasonaldata.size(); i++) {
                    // Each bar label is "season generationdate".
                    xVals.add(i, seasonaldata.get(i).getSeasonName() + " " + seasonaldata.get(i).getGenerationDate());
                }
                CombinedData data = new CombinedData(xVals);
                // Both units use the seasonal pair of bounds.
                if (currentstate1 == 1) {
                    data.setData(generateBarData(floatArray, seasonallowrangekwh, seasonalhighrangekwh, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode));
                } else if (currentstate1 == 2) {
                    data.setData(generateBarData(floatArray, seasonallowrangedollar, seasonalhighrangedollar, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));

                }

                data.setValueTextSize(10f);
                power_usage_mpchart.setData(data);
                power_usage_mpchart.invalidate();

                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDoubleTapToZoomEnabled(false);
                power_usage_mpchart.enableScroll();
                // Seasonal charts use their own bar count resource for the visible range.
                power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.seasonalusagebarnumber));
                power_usage_mpchart.animateY(2500);
                power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
                power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                    @Override
                    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                        power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                        power_usage_mpchart.invalidate();

                        try {
                            // A tap reports that season's total; CompareValue uses the seasonal
                            // bounds because currentstate2 is 4.
                            CompareValue(seasonaldata.get(e.getXIndex()).getTotalValue());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });
                // The headline starts on the last season.
                CompareValue(seasonaldata.get(seasonaldata.size() - 1).getTotalValue());
                showrangelegend();
                if (maxvalue == 0.0) {
                    tv_todayusgaevalue.setText("");
                    globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, AlertMessages.OK, "");
                }
            } else {
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("Ml_Usage_Alert_NoData", languageCode), 1, AlertMessages.OK, "");

            }
        } catch (Exception e) {
            // Exceptions print a stack trace instead of being swallowed, unlike most plain charts.
            e.printStackTrace();
        }

    }

    /**
     * One season shown month by month. Like powerusage_seasonal, but with month-name labels from
     * getseasonname and x labels set per month.
     */
    void powerusage_seasonalmonthly(ArrayList<UsageSeasonaldataset> seasonaldata) {
        // Set before drawing so that CompareValue and the unit buttons treat the view as one
        // season by month, and a unit switch reloads through check_seasonalmonthly with the stored
        // season and year.
        currentstate2 = 32;
        try {
            tv_period_detail.setText("");
            if (seasonaldata.size() > 0) {
                if (currentstate1 == 1) {
                    tv_hourly_average_detail.setText(seasonaldata.get(0).getAverage() + " KWh");
                    tv_highest_today_detail.setText(seasonaldata.get(0).getHighest() + " KWh");
                }
                if (currentstate1 == 2) {
                    tv_hourly_average_detail.setText("$" + seasonaldata.get(0).getAverage());
                    tv_highest_today_detail.setText("$" + seasonaldata.get(0).getHighest());
                }
            }
            li_chartlayout.removeAllViews();
            CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
            power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(power_usage_mpchart);

            if (seasonaldata.size() > 0) {
                // The range label shows the first and last months as names plus their generation
                // dates.
                tv_period_detail.setText(" " + getseasonname(seasonaldata.get(0).getMonthUsageDate()
                        .toString()) + " " + seasonaldata.get(0).getGenerationDate() + " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) + " "
                        + getseasonname(seasonaldata.get(seasonaldata.size() - 1).getMonthUsageDate()
                        .toString()) + " " + seasonaldata.get(seasonaldata.size() - 1).getGenerationDate());
                List<Float> totalvalues = new ArrayList<Float>();
                for (int i = 0; i < seasonaldata.size(); i++) {
                    if (!(seasonaldata.get(i).getTotalValue().equalsIgnoreCase(""))) {
                        totalvalues.add(Float.parseFloat((seasonaldata.get(i).getTotalValue())));
                    }
                }
                float maxvalue = Collections.max(totalvalues);
                List<Float> floatArray = new ArrayList<Float>();
                for (int i = 0; i < seasonaldata.size(); i++) {
                    Float f = seasonaldata.get(i).getTotalValue().equalsIgnoreCase("")
                            ? null : Float.parseFloat(seasonaldata.get(i).getTotalValue());
                    floatArray.add(f != null ? f : Float.NaN);
                }

                power_usage_mpchart.setDrawValueAboveBar(true);
                power_usage_mpchart.setDescription("");
                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDrawGridBackground(false);
                power_usage_mpchart.setDrawBarShadow(true, seasonaldata.size() - 1);
                power_usage_mpchart.canScrollHorizontally(4);
                power_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

                Legend l = power_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = power_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                rightAxis.setAxisMinValue(-20);
                rightAxis.setEnabled(false);

                YAxis leftAxis = power_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                leftAxis.setAxisMinValue(0);

                XAxis xAxis = power_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                ArrayList<String> xVals = new ArrayList<String>();
                for (int i = 0; i < seasonaldata.size(); i++) {
                    // getMonthUsageDate is turned into a short month name; a value other than "1"
                    // to "12" gives an empty label.
                    String monthname = getseasonname(seasonaldata.get(i).getMonthUsageDate().toString());
                    xVals.add(i, monthname);
                }
                CombinedData data = new CombinedData(xVals);
                // Both units use the seasonal bounds, matching CompareValue's handling of state
                // 32.
                if (currentstate1 == 1) {
                    data.setData(generateBarData(floatArray, seasonallowrangekwh, seasonalhighrangekwh, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode));
                } else if (currentstate1 == 2) {
                    data.setData(generateBarData(floatArray, seasonallowrangedollar, seasonalhighrangedollar, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
                }
                data.setValueTextSize(10f);
                power_usage_mpchart.setData(data);
                power_usage_mpchart.invalidate();
                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDoubleTapToZoomEnabled(false);
                power_usage_mpchart.enableScroll();
                // The visible range uses usagebarnumber, not the seasonal bar count used by the
                // full seasonal chart.
                power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));

                power_usage_mpchart.animateY(2500);
                power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                    @Override
                    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                        power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                        power_usage_mpchart.invalidate();
                        try {
                            // A tap reports that month's total against the seasonal bounds.
                            CompareValue(seasonaldata.get(e.getXIndex()).getTotalValue());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected() {
                    }
                });
                // The headline starts on the last month of the season.
                CompareValue(seasonaldata.get(seasonaldata.size() - 1).getTotalValue());
                showrangelegend();
                if (maxvalue == 0) {
                    tv_todayusgaevalue.setText("");
                    globalvariables.showAlert(getActivity(), globalvariables.SORRY,
                            DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, AlertMessages.OK, "");
                }
            } else {
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY,
                        DBNew.getLabelText("Ml_Usage_Alert_NoData", languageCode), 1, AlertMessages.OK, "");
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Maps a month number string from "1" to "12" to a three-letter English abbreviation; any
     * other text, including "01", returns "". Callers pass getMonthUsageDate values.
     */
    private String getseasonname(String seasonname) {
        String monthname = "";
        if (seasonname.equalsIgnoreCase("1")) {
            monthname = "Jan";
        } else if (seasonname.equalsIgnoreCase("2")) {
            monthname = "Feb";
        } else if (seasonname.equalsIgnoreCase("3")) {
            monthname = "Mar";
        } else if (seasonname.equalsIgnoreCase("4")) {
            monthname = "Apr";
        } else if (seasonname.equalsIgnoreCase("5")) {
            monthname = "May";
        } else if (seasonname.equalsIgnoreCase("6")) {
            monthname = "Jun";
        } else if (seasonname.equalsIgnoreCase("7")) {
            monthname = "Jul";
        } else if (seasonname.equalsIgnoreCase("8")) {
            monthname = "Aug";
        } else if (seasonname.equalsIgnoreCase("9")) {
            monthname = "Sep";
        } else if (seasonname.equalsIgnoreCase("10")) {
            monthname = "Oct";
        } else if (seasonname.equalsIgnoreCase("11")) {
            monthname = "Nov";
        } else if (seasonname.equalsIgnoreCase("12")) {
            monthname = "Dec";
        }

        return monthname;
    }


    /**
     * Net seasonal chart on a BarChart: usage bars above zero coloured by the seasonal bounds,
     * generation bars negated below zero, grouped in pairs by generationBarDatanetusage.
     * Exceptions print a stack trace.
     */
    void netpowerusage_seasonal(ArrayList<NetUsageSeasonaldataset> seasonaldata) {
        try {
            tv_period_detail.setText("");
            if (seasonaldata.size() > 0) {
                if (currentstate1 == 1) {
                    tv_hourly_average_detail.setText(seasonaldata.get(0).getAverage() + " KWh");
                    tv_highest_today_detail.setText(seasonaldata.get(0).getHighest() + " KWh");
                }
                if (currentstate1 == 2) {
                    tv_hourly_average_detail.setText("$" + seasonaldata.get(0).getAverage());
                    tv_highest_today_detail.setText("$" + seasonaldata.get(0).getHighest());
                }
            }

            li_chartlayout.removeAllViews();
            // A plain BarChart is enough here since no temperature line is drawn.
            BarChart power_usage_mpchart = new BarChart(getActivity());
            power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(power_usage_mpchart);

            if (seasonaldata.size() > 0) {
                // The range label uses the season names and generation dates of the first and last
                // rows.
                tv_period_detail.setText(" " + seasonaldata.get(0).getSeasonName() + " "
                        + seasonaldata.get(0).getGenerationDate() + " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) + " "
                        + seasonaldata.get(seasonaldata.size() - 1).getSeasonName()
                        + " " + seasonaldata.get(seasonaldata.size() - 1).getGenerationDate());
                List<Float> totalusagevalues = new ArrayList<Float>();
                List<Float> totalgenerationvalues = new ArrayList<Float>();
                // Usage and generation are totalled separately, each skipping empty strings, so
                // either list can be shorter than the rows.
                for (int i = 0; i < seasonaldata.size(); i++) {
                    if (!(seasonaldata.get(i).getUsageValue().equalsIgnoreCase(""))) {
                        totalusagevalues.add(Float.parseFloat((seasonaldata.get(i).getUsageValue())));
                    }
                    if (!(seasonaldata.get(i).getGenerationValue().equalsIgnoreCase(""))) {
                        totalgenerationvalues.add(Float.parseFloat((seasonaldata.get(i).getGenerationValue())));
                    }
                }
                // If every usage or every generation value is empty, the matching max throws and
                // the catch prints it.
                float maxvalue = Collections.max(totalusagevalues);
                float peakgenerationvalue = Collections.max(totalgenerationvalues);

                List<Float> floatusageArray = new ArrayList<Float>();
                List<Float> floatgenerationArray = new ArrayList<Float>();
                // One usage value per row, NaN where empty, so the listener's index matches
                // seasonaldata.
                for (int i = 0; i < seasonaldata.size(); i++) {
                    Float f = seasonaldata.get(i).getUsageValue().equalsIgnoreCase("")
                            ? null : Float.parseFloat(seasonaldata.get(i).getUsageValue());
                    floatusageArray.add(f != null ? f : Float.NaN);
                }
                // generation is drawn below the axis as negative values
                for (int i = 0; i < seasonaldata.size(); i++) {
                    Float f = seasonaldata.get(i).getGenerationValue().equalsIgnoreCase("")
                            ? null : Float.parseFloat(seasonaldata.get(i).getGenerationValue());
                    floatgenerationArray.add(f != null ? -f : Float.NaN);
                }
                Math.max(peakgenerationvalue, maxvalue);

                // Float ordering puts NaN above every number, so NaN gaps never become this
                // minimum unless every entry is NaN; the result is the largest generation as a
                // negative number.
                float generationminvalue = Collections.min(floatgenerationArray);

                power_usage_mpchart.setDrawValueAboveBar(true);
                power_usage_mpchart.setDescription("");
                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDrawGridBackground(false);
                power_usage_mpchart.setDrawBarShadow(false);
                power_usage_mpchart.setHighlightEnabled(false);
                power_usage_mpchart.setDrawValuesForWholeStack(true);

                Legend l = power_usage_mpchart.getLegend();
                l.setEnabled(false);

                power_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

                YAxis rightAxis = power_usage_mpchart.getAxisRight();
                rightAxis.setEnabled(false);

                // The left axis runs from 1.3 times the most negative generation to 1.1 times the
                // highest usage, so usage peak 40 and generation peak 10 give -13 to 44;
                // setStartAtZero(false) keeps the negative floor.
                YAxis leftAxis = power_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                leftAxis.setAxisMinValue((float) (generationminvalue * 1.3));
                leftAxis.setStartAtZero(false);

                XAxis xAxis = power_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setAxisLineColor(Color.BLACK);
                xAxis.setTextSize(0f);

                ArrayList<String> xVals = new ArrayList<String>();
                for (int i = 0; i < seasonaldata.size(); i++) {
                    // Labels are "season generationdate", as in the plain seasonal chart.
                    xVals.add(i, seasonaldata.get(i).getSeasonName() + " " + seasonaldata.get(i).getGenerationDate());
                }
                BarData data = null;
                String ylabel = "";
                // The seasonal kWh or dollar pair colours only the usage bars; generation bars
                // always use netgeneration_usage.
                if (currentstate1 == 1) {
                    data = generationBarDatanetusage(floatusageArray, floatgenerationArray, seasonallowrangekwh, seasonalhighrangekwh, xVals, ylabel);
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode));
                } else if (currentstate1 == 2) {
                    data = generationBarDatanetusage(floatusageArray, floatgenerationArray, seasonallowrangedollar, seasonalhighrangedollar, xVals, ylabel);
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
                }

                data.setValueTextSize(10f);
                power_usage_mpchart.setData(data);
                power_usage_mpchart.invalidate();
                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDoubleTapToZoomEnabled(false);
                power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));

                power_usage_mpchart.animateY(2500);
                power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                    @Override
                    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                        power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                        power_usage_mpchart.invalidate();
                        try {
                            // A selection reports that row's usage value; generation never reaches
                            // CompareValue.
                            CompareValue(seasonaldata.get(e.getXIndex()).getUsageValue());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });
                // The headline starts on the last row's usage.
                CompareValue(seasonaldata.get(seasonaldata.size() - 1).getUsageValue());
                // The four-entry legend adds the generation colour.
                showrangelegendwithgeneration();
                // The no-data test here uses usage alone, unlike the hourly and daily net charts,
                // which use the larger of usage and generation.
                if (maxvalue == 0) {
                    tv_todayusgaevalue.setText("");
                    globalvariables.showAlert(getActivity(), globalvariables.SORRY,
                            DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, AlertMessages.OK, "");
                }
            } else {
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY,
                        DBNew.getLabelText("Ml_Usage_Alert_NoData", languageCode), 1, AlertMessages.OK, "");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

	// NET POWER USAGE FOR SEASONAL MODE

	void netpowerusage_seasonalmonthly(
			final ArrayList<NetUsageSeasonaldataset> seasonaldata) {
		// ******** SEASONAL *****************//

		currentstate2 = 32;

		// Net chart for one season by month: like netpowerusage_seasonal, but with month-name
		// labels and currentstate2 set to 32 beforehand, so a unit switch reloads the same season
		// through check_netusage_seasonalmonthly. Exceptions are swallowed silently.
		try {

			tv_period_detail.setText("");

			if (seasonaldata.size() > 0) {
				if (currentstate1 == 1) {

					tv_hourly_average_detail.setText(seasonaldata.get(0)
							.getAverage() + " KWh");
					tv_highest_today_detail.setText(seasonaldata.get(0)
							.getHighest() + " KWh");
				}

				if (currentstate1 == 2) {

					tv_hourly_average_detail.setText("$"
							+ seasonaldata.get(0).getAverage());
					tv_highest_today_detail.setText("$"
							+ seasonaldata.get(0).getHighest());
				}

			}

			li_chartlayout.removeAllViews();
			// a fresh bar chart replaces whatever chart the layout held before
			final BarChart power_usage_mpchart = new BarChart(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			power_usage_mpchart.setLayoutParams(params);
			li_chartlayout.addView(power_usage_mpchart);

			if (seasonaldata.size() > 0) {

				// The range label shows the first and last months as names with their generation
				// dates.
				tv_period_detail

						.setText(" "
								+ getseasonname(seasonaldata.get(0)
										.getMonthUsageDate().toString())
								+ " "
								+ seasonaldata.get(0).getGenerationDate()
								+ " "
								+ DBNew.getLabelText(
										"ML_BillingHistory_Lbl_To",
										languageCode)
								+ " "

								+ getseasonname(seasonaldata
										.get(seasonaldata.size() - 1)
										.getMonthUsageDate().toString())

								+ " "
								+ seasonaldata.get(seasonaldata.size() - 1)
										.getGenerationDate());

				int i;

				List<Float> totalusagevalues = new ArrayList<Float>();
				// Usage and generation totals skip empty strings; an all-empty list makes
				// Collections.max throw.
				for (i = 0; i < seasonaldata.size(); i++) {

					if (!seasonaldata.get(i).getUsageValue()
							.equalsIgnoreCase("")) {
						totalusagevalues.add(Float.parseFloat(seasonaldata.get(
								i).getUsageValue()));

					}

				}

				List<Float> totalgenerationvalues = new ArrayList<Float>();
				for (i = 0; i < seasonaldata.size(); i++) {
					if (!seasonaldata.get(i).getGenerationValue()
							.equalsIgnoreCase("")) {

						totalgenerationvalues.add(Float.parseFloat(seasonaldata
								.get(i).getGenerationValue()));

					}

				}

				// maxvalue sets the axis top and the no-data test; the generation peak is folded
				// into wholemaxvalue only.
				float maxvalue = Collections.max(totalusagevalues);
				float peakgenerationvalue = Collections.max(totalgenerationvalues);
				List<Float> floatusageArray = new ArrayList<Float>();

				List<Float> floatgenerationArray = new ArrayList<Float>();

				// Read by record position, so a blank usage value becomes a gap at its own bar.
				for (i = 0; i < seasonaldata.size(); i++) {

					Float f = seasonaldata.get(i).getUsageValue().equalsIgnoreCase("")
							? null : Float.parseFloat(seasonaldata.get(i).getUsageValue());
					floatusageArray.add((f != null ? f : Float.NaN));

				}

				/* Generation Chart + */

				// generation is drawn below the axis as negative values
				for (i = 0; i < seasonaldata.size(); i++) {

					Float f = seasonaldata.get(i).getGenerationValue().equalsIgnoreCase("")
							? null : Float.parseFloat(seasonaldata.get(i).getGenerationValue());

					floatgenerationArray.add((f != null ? -f : Float.NaN));

				}

				// wholemaxvalue is computed here, but this chart's no-data test below checks
				// maxvalue.
				float wholemaxvalue = Math.max(peakgenerationvalue, maxvalue);
				float generationminvalue = Collections
						.min(floatgenerationArray);

				power_usage_mpchart.setDrawValueAboveBar(true);
				power_usage_mpchart.setDescription("");

				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDrawGridBackground(false);
				power_usage_mpchart.setDrawBarShadow(false);
				power_usage_mpchart.setHighlightEnabled(false);
				power_usage_mpchart.setDrawValuesForWholeStack(true);
				// This first visible range is set before any data and replaced by the
				// usagebarnumber call after setData.
				power_usage_mpchart.setVisibleXRange(5);

				Legend l = power_usage_mpchart.getLegend();

				l.setEnabled(false);

				power_usage_mpchart.getAxisName().setPosition(
						AxisName.AxisNamePosition.BELOW_CHART_CENTER);
				power_usage_mpchart.getAxisName().setTextColor(
						getResources().getColor(R.color.black));

				YAxis rightAxis = power_usage_mpchart.getAxisRight();
				rightAxis.setEnabled(false);

				// Same axis rule as the full seasonal net chart: floor at 1.3 times the most
				// negative generation, top at 1.1 times the highest usage.
				YAxis leftAxis = power_usage_mpchart.getAxisLeft();
				leftAxis.setDrawGridLines(true);
				leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				leftAxis.setAxisMinValue((float) (generationminvalue * 1.3));
				leftAxis.setStartAtZero(false);

				XAxis xAxis = power_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setEnabled(true);

				ArrayList<String> xVals = new ArrayList<String>();

				// Each bar pair is labelled with its month name from getseasonname.
				for (i = 0; i < seasonaldata.size(); i++) {

					String monthname = getseasonname(seasonaldata.get(i)
							.getMonthUsageDate().toString());

					xVals.add(i, monthname);

				}

				BarData data = null;

				// Both units use the seasonal pair of bounds for the usage bars.
				if (currentstate1 == 1) {
					String ylabel2 = "";
					data = generationBarDatanetusage(floatusageArray,
							floatgenerationArray, seasonallowrangekwh,
							seasonalhighrangekwh, xVals, ylabel2);
					tv_yaxistitle.setText(DBNew.getLabelText(
							"ML_Graph_Lbl_Nrml_Kwh", languageCode));

				}

				else if (currentstate1 == 2) {
					String ylabel2 = "";

					data = generationBarDatanetusage(floatusageArray,
							floatgenerationArray, seasonallowrangedollar,
							seasonalhighrangedollar, xVals, ylabel2);
					tv_yaxistitle.setText(DBNew.getLabelText(
							"ML_Graph_Lbl_Nrml_Dollar", languageCode));

				}

				data.setValueTextSize(10f);
				power_usage_mpchart.setData(data);

				power_usage_mpchart.invalidate();
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDoubleTapToZoomEnabled(false);
				power_usage_mpchart.enableScroll();
				power_usage_mpchart
						.setVisibleXRange(getResources().getInteger(
								R.dimen.usagebarnumber));

				power_usage_mpchart.animateY(2500);

				power_usage_mpchart.animateX(2500,
						Easing.EasingOption.EaseInOutQuart);

				power_usage_mpchart
						.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

							@Override
							public void onValueSelected(Entry e, int dataSetIndex,
									Highlight h) {

								power_usage_mpchart
										.setDrawBarShadow(true, e.getXIndex());

								power_usage_mpchart.invalidate();

								try {

									// A tap reports that month's usage, coloured with the seasonal
									// bounds because currentstate2 is 32.
									CompareValue(seasonaldata.get(
											e.getXIndex())
											.getUsageValue());

								} catch (Exception e2) {
									e2.printStackTrace();
								}

							}

							@Override
							public void onNothingSelected() {

							}
						});

				CompareValue(seasonaldata.get(seasonaldata.size() - 1)
						.getUsageValue());
				// The generation legend is used for every net chart.
				showrangelegendwithgeneration();

				// All-zero usage blanks the headline and shows ML_Msg_NoData, even if generation
				// is non-zero.
				if (maxvalue == 0) {
					tv_todayusgaevalue.setText("");
					globalvariables.showAlert(getActivity(),
							globalvariables.SORRY,
							DBNew.getLabelText("ML_Msg_NoData", languageCode),
							1, AlertMessages.OK, "");
				}

			} else {

				tv_todayusgaevalue.setText("");
				globalvariables.showAlert(
						getActivity(),
						globalvariables.SORRY,

						DBNew.getLabelText("Ml_Usage_Alert_NoData",
								languageCode), 1, AlertMessages.OK, "");

			}

		} catch (Exception ex) {
		}

	}

	// NET POWER USAGE FOR HOURLY MODE

	void netpowerusage_hourly(final ArrayList<NetUsagesHourlydataset> hourlydata) {
		// ******** HOURLY *****************//

		try {

			// Hourly net chart on a BarChart: usage bars coloured by the hourly bounds, generation
			// bars negated below zero. The no-data test uses wholemaxvalue, the larger of peak
			// usage and peak generation, so an hour set with only generation still counts as data.
			tv_period_detail.setText("");

			if (hourlydata.size() > 0) {
				if (currentstate1 == 1) {

					tv_hourly_average_detail.setText(hourlydata.get(0)
							.getAverage() + " KWh");
					tv_highest_today_detail.setText(hourlydata.get(0)
							.getHighest() + " KWh");
				}
				if (currentstate1 == 2) {

					tv_hourly_average_detail.setText("$"
							+ hourlydata.get(0).getAverage());
					tv_highest_today_detail.setText("$"
							+ hourlydata.get(0).getHighest());
				}

			}

			li_chartlayout.removeAllViews();

			// a fresh bar chart replaces whatever chart the layout held before
			final BarChart power_usage_mpchart = new BarChart(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			power_usage_mpchart.setLayoutParams(params);
			li_chartlayout.addView(power_usage_mpchart);

			// The period label is the first row's reading date.
			if (hourlydata.size() > 0) {

				tv_period_detail

						.setText(" " + hourlydata.get(0).getDateOfReading());

				int i;

				List<Float> totalusagevalues = new ArrayList<Float>();
				// Usage and generation totals each skip empty strings.
				for (i = 0; i < hourlydata.size(); i++) {

					if (!hourlydata.get(i).getUsage().equalsIgnoreCase("")) {
						totalusagevalues.add(Float.parseFloat(hourlydata.get(i)
								.getUsage()));
					}

				}

				/* Generation Chart + */

				List<Float> totalgenerationvalues = new ArrayList<Float>();
				for (i = 0; i < hourlydata.size(); i++) {
					if (!hourlydata.get(i).getGeneration()
							.equalsIgnoreCase("")) {

						totalgenerationvalues.add(Float.parseFloat(hourlydata
								.get(i).getGeneration()));
					}

				}

				for (i = 0; i < hourlydata.size(); i++) {

					System.out.println("totalusagevalues : "
							+ hourlydata.get(i).getUsage());

					System.out.println("totalgenerationvalues : "
							+ hourlydata.get(i).getGeneration());

				}

				// An hour set with no usage at all throws here, before any generation-only check
				// is reached.
				float maxvalue = Collections.max(totalusagevalues);
				float peakgenerationvalue = Collections.max(totalgenerationvalues);
				List<Float> floatusageArray = new ArrayList<Float>();

				List<Float> floatgenerationArray = new ArrayList<Float>();

				// Usage bars keep one entry per row, NaN where empty, so indexes match hourlydata.
				for (i = 0; i < hourlydata.size(); i++) {

					Float f = hourlydata.get(i).getUsage().equalsIgnoreCase("")
							? null : Float.parseFloat(hourlydata.get(i).getUsage());
					floatusageArray.add((f != null ? f : Float.NaN));

				}

				/* Generation Chart + */

				// generation is drawn below the axis as negative values
				for (i = 0; i < hourlydata.size(); i++) {

					Float f = hourlydata.get(i).getGeneration().equalsIgnoreCase("")
							? null : Float.parseFloat(hourlydata.get(i).getGeneration());

					floatgenerationArray.add((f != null ? -f : Float.NaN));

				}

				System.out.println("hourlylowrangedollar : "
						+ hourlylowrangedollar + " !!!@@ "
						+ "hourlyhighrangedollar : " + hourlyhighrangedollar);

				float wholemaxvalue = Math.max(peakgenerationvalue, maxvalue);

				// Most negative generation, used for the axis floor.
				float generationminvalue = Collections
						.min(floatgenerationArray);

				power_usage_mpchart.setDrawValueAboveBar(true);

				power_usage_mpchart.setDescription("");

				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDrawGridBackground(false);
				power_usage_mpchart.setDrawBarShadow(false);
				power_usage_mpchart.setHighlightEnabled(false);

				power_usage_mpchart.setDrawValuesForWholeStack(true);

				Legend l = power_usage_mpchart.getLegend();

				l.setEnabled(false);

				power_usage_mpchart.getAxisName().setPosition(
						AxisName.AxisNamePosition.BELOW_CHART_CENTER);
				power_usage_mpchart.getAxisName().setTextColor(
						getResources().getColor(R.color.black));

				YAxis rightAxis = power_usage_mpchart.getAxisRight();
				rightAxis.setEnabled(false);

				YAxis leftAxis = power_usage_mpchart.getAxisLeft();
				leftAxis.setDrawGridLines(true);

				// Left axis from 1.3 times the most negative generation up to 1.1 times the
				// highest usage: 2 kWh usage and 1.5 kWh generation give -1.95 to 2.2.
				leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				leftAxis.setAxisMinValue((float) (generationminvalue * 1.3));

				leftAxis.setStartAtZero(false);

				XAxis xAxis = power_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setEnabled(true);

				ArrayList<String> xVals = new ArrayList<String>();

				// X labels are the getHourly texts.
				for (i = 0; i < hourlydata.size(); i++) {

					xVals.add(i, hourlydata.get(i).getHourly() + "");

				}

				BarData data = null;

				// kWh uses the hourly kWh pair for the usage bars, dollars the hourly dollar pair.
				if (currentstate1 == 1) {

					String ylabel2 = "";

					data = generationBarDatanetusage(floatusageArray,
							floatgenerationArray, hourlylowrangekwh,
							hourlyhighrangekwh, xVals, ylabel2);

					tv_yaxistitle.setText(DBNew.getLabelText(
							"ML_Graph_Lbl_Nrml_Kwh", languageCode));

				} else if (currentstate1 == 2) {

					String ylabel2 = "";

					data = generationBarDatanetusage(floatusageArray,
							floatgenerationArray, hourlylowrangedollar,
							hourlyhighrangedollar, xVals, ylabel2);

					tv_yaxistitle.setText(DBNew.getLabelText(
							"ML_Graph_Lbl_Nrml_Dollar", languageCode));
				}
				data.setValueTextSize(10f);
				power_usage_mpchart.setData(data);
				power_usage_mpchart.invalidate();
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDoubleTapToZoomEnabled(false);
				power_usage_mpchart.enableScroll();

				power_usage_mpchart
						.setVisibleXRange(getResources().getInteger(
								R.dimen.usagebarnumber));

				power_usage_mpchart.animateY(2500);

				power_usage_mpchart.animateX(2500,
						Easing.EasingOption.EaseInOutQuart);

				power_usage_mpchart
						.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

							@Override
							public void onValueSelected(Entry e, int dataSetIndex,
									Highlight h) {

								power_usage_mpchart
										.setDrawBarShadow(true, e.getXIndex());

								power_usage_mpchart.invalidate();

								try {

									// A tap reports that hour's usage.
									CompareValue(hourlydata.get(e.getXIndex())
											.getUsage());
								} catch (Exception e2) {
									e2.printStackTrace();
								}

							}

							@Override
							public void onNothingSelected() {

							}
						});

				// The legend is built before the headline here, the reverse of the plain charts;
				// both run before the no-data test.
				showrangelegendwithgeneration();

				CompareValue(hourlydata.get(hourlydata.size() - 1).getUsage());

				// Zero in both usage and generation blanks the headline and shows ML_Msg_NoData.
				if (wholemaxvalue == 0) {
					tv_todayusgaevalue.setText("");
					globalvariables.showAlert(getActivity(),
							globalvariables.SORRY,
							DBNew.getLabelText("ML_Msg_NoData", languageCode),
							1, AlertMessages.OK, "");
				}

			} else {

				// Empty list: headline blanked and Ml_Usage_Alert_NoData shown.
				tv_todayusgaevalue.setText("");

				globalvariables.showAlert(
						getActivity(),
						globalvariables.SORRY,

						DBNew.getLabelText("Ml_Usage_Alert_NoData",
								languageCode), 1, AlertMessages.OK, "");

			}

		} catch (Exception ex) {
		}

	}

    /**
     * Hourly net chart with a temperature line: grouped usage and generation bars from
     * generationBarDatanetusage plus generateLineData, on a CombinedChart. Temperature
     * placeholders are written into the passed list, which is netusagehourlydata when the switch
     * calls this. Exceptions are swallowed.
     */
    void netpowerusage_weather_hourly(final ArrayList<NetUsagesHourlydataset> Net_usage_hourly) {
        try
        {


        tv_period_detail.setText("");



            if (Net_usage_hourly.size() > 0) {
                if (currentstate1 == 1) {
                    tv_hourly_average_detail.setText(Net_usage_hourly.get(0).getAverage() + " KWh");
                    tv_highest_today_detail.setText(Net_usage_hourly.get(0).getHighest() + " KWh");
                }

                if (currentstate1 == 2) {
                    tv_hourly_average_detail.setText("$" + Net_usage_hourly.get(0).getAverage());
                    tv_highest_today_detail.setText("$" + Net_usage_hourly.get(0).getHighest());
                }
            }



        // The previous chart is removed and a new CombinedChart added before the rows are checked.
        li_chartlayout.removeAllViews();
            final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
        power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        li_chartlayout.addView(power_usage_mpchart);

        boolean emptyData = false;

        // Missing temperatures get a placeholder in the "NN*F" form
        for (int x = 0; x < Net_usage_hourly.size(); x++) {

                // The placeholder goes straight into the row in the same "value*F" form the parse
                // below expects.
                if (Net_usage_hourly.get(x).getHigh_fahrenheit().equalsIgnoreCase("")) {
                    Net_usage_hourly.get(x).setHigh_fahrenheit("-21*F");
                    String substring=Net_usage_hourly.get(x).getHigh_fahrenheit().toString();

                    Log.e("high value", substring);
                }

        }




        // emptyData stays false, so only an empty list takes this branch; the empty new chart is
        // left in place.
        if (Net_usage_hourly.size() <= 0 || emptyData) {
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("Ml_Usage_Alert_NoData",languageCode), 1, AlertMessages.OK,"");



        }
        else {

        // The period label is the first row's reading date.
        tv_period_detail.setText(" "
                + Net_usage_hourly.get(0).getDateOfReading());



            List<Float> totalusagevalues = new ArrayList<Float>();
            List<Float> totalgenerationvalues = new ArrayList<Float>();

            List<Float> MaxTempvalues = new ArrayList<Float>();
            // One pass collects both totals, each skipping empty strings.
            for(int u=0;u<Net_usage_hourly.size();u++)
            {
                if(!Net_usage_hourly.get(u).getUsage().equalsIgnoreCase(""))
                {
                    totalusagevalues.add(Float.parseFloat(Net_usage_hourly.get(u).getUsage()));
                }
                if(!Net_usage_hourly.get(u).getGeneration().equalsIgnoreCase(""))
                {
                    totalgenerationvalues.add(Float.parseFloat(Net_usage_hourly.get(u).getGeneration()));
                }
                System.out.println("totalusagevalues : "+Net_usage_hourly.get(u).getUsage());
                System.out.println("totalgenerationvalues : "+Net_usage_hourly.get(u).getGeneration());

            }



            // If all usage values are empty this throws and the silent catch leaves the empty
            // chart.
            float maxvalue = Collections.max(totalusagevalues);
            float peakgenerationvalue = Collections.max(totalgenerationvalues);
            List<Float> floatusageArray = new ArrayList<Float>();
            List<Float> floatgenerationArray = new ArrayList<Float>();
            String[] MaxTempArray = new String[Net_usage_hourly.size()];
            // Temperatures drop their two-character unit suffix
            for (int n = 0; n < Net_usage_hourly.size(); n++) {
                // Usage values keep one entry per row with NaN for blanks; each temperature loses
                // its last two characters before parsing, so "72*F" gives 72.
                final Float f = Net_usage_hourly.get(n).getUsage().equalsIgnoreCase("")
                        ? null : Float.parseFloat(Net_usage_hourly.get(n).getUsage());
                floatusageArray.add(f != null ? f.floatValue() : Float.NaN);
                MaxTempArray[n]=Net_usage_hourly.get(n).getHigh_fahrenheit().toString();
                MaxTempvalues.add(Float.parseFloat(MaxTempArray[n].substring(0, MaxTempArray[n].length()-2)));
            }
            // Generation is drawn below the zero line
            for (int n = 0; n < Net_usage_hourly.size(); n++) {
                // Generation keeps one entry per row, negated so it sits below zero, NaN for
                // blanks.
                final Float f = Net_usage_hourly.get(n).getGeneration().equalsIgnoreCase("")
                        ? null : Float.parseFloat(Net_usage_hourly.get(n).getGeneration());

                floatgenerationArray.add(f != null ? -f.floatValue() : Float.NaN);
            }
            System.out.println("hourlylowrangedollar : "+ hourlylowrangedollar +" !!!@@ hourlyhighrangedollar : "+hourlyhighrangedollar);
            // The larger of the two peaks decides the no-data test at the end.
            float wholemaxvalue = Math.max(peakgenerationvalue, maxvalue);
            float generationminvalue = Collections.min(floatgenerationArray);
            // The highest temperature is computed but no right-axis scale is set from it here.
            float Maxfahrenheit = Collections.max(MaxTempvalues);


            power_usage_mpchart.setDrawValueAboveBar(true);
            power_usage_mpchart.setDescription("");
            power_usage_mpchart.setPinchZoom(false);
            power_usage_mpchart.setDrawGridBackground(false);
            power_usage_mpchart.setDrawBarShadow(false);
            power_usage_mpchart.setHighlightEnabled(false);
            power_usage_mpchart.setDrawValuesForWholeStack(true);
            Legend l = power_usage_mpchart.getLegend();
            l.setEnabled(false);
            power_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
            power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));


            YAxis rightAxis = power_usage_mpchart.getAxisRight();
            rightAxis.setEnabled(false);


            YAxis leftAxis = power_usage_mpchart.getAxisLeft();

            leftAxis.setDrawGridLines(true);
            // Left axis from 1.3 times the most negative generation to 1.1 times the highest
            // usage.
            leftAxis.setAxisMaxValue((float) (maxvalue*1.1));
            leftAxis.setAxisMinValue((float) (generationminvalue*1.3));
            leftAxis.setStartAtZero(false);

            XAxis xAxis = power_usage_mpchart.getXAxis();

            xAxis.setDrawGridLines(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setEnabled(true);

            ArrayList<String> xVals = new ArrayList<String>();
            for (int i = 0; i < Net_usage_hourly.size(); i++) {
                xVals.add(i, "" + Net_usage_hourly.get(i).getHourly());

            }

            // CombinedData holds both the grouped bars and the temperature line under the same
            // hour labels.
            CombinedData data = new CombinedData(xVals);
            if(currentstate1 == 1){
                String ylabel = "";
                // kWh uses the hourly kWh pair; the dollar branch below uses the hourly dollar
                // pair.
                data.setData(generationBarDatanetusage(floatusageArray,floatgenerationArray,hourlylowrangekwh,hourlyhighrangekwh,xVals,ylabel));
                data.setData(generateLineData(MaxTempvalues));
                tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh",languageCode));

            }
            else if (currentstate1 == 2){
                String ylabel = "";
                data.setData(generationBarDatanetusage(floatusageArray,floatgenerationArray,hourlylowrangedollar,hourlyhighrangedollar,xVals,ylabel));
                data.setData(generateLineData(MaxTempvalues));
                tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar",languageCode));

            }


            data.setValueTextSize(10f);
            power_usage_mpchart.setData(data);

            power_usage_mpchart.invalidate();



            power_usage_mpchart.setPinchZoom(false);
            power_usage_mpchart.setDoubleTapToZoomEnabled(false);
            power_usage_mpchart.enableScroll();
            power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));


            power_usage_mpchart.animateY(2500);
            power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

            // A tap reports that hour's usage in the headline.
            power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                    power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                    power_usage_mpchart.invalidate();

                    try {
                        CompareValue((Net_usage_hourly
                                .get(e.getXIndex())).getUsage());


                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

                @Override
                public void onNothingSelected() {

                }
            });

            // Legend and headline are set after the chart's data.
            showrangelegendwithgeneration();
            CompareValue(Net_usage_hourly.get(Net_usage_hourly.size() - 1).getUsage());
            // Zero in both usage and generation blanks the headline and shows ML_Msg_NoData.
            if(wholemaxvalue==0){
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData",languageCode), 1, AlertMessages.OK,"");

            }

            }



        }
        catch (Exception e)
        {

        }

    }

    /**
     * Daily net chart with a temperature line. Unlike the hourly variant, every usage and
     * generation string is parsed with no empty check, so one blank value throws and the silent
     * catch leaves the empty chart. The axis floor is 1.4 times the most negative generation
     * instead of 1.3.
     */
    void netpowerusage_weather_daily(final ArrayList<NetUsagesDailydataset> Net_usage_daily) {
        try{


        tv_period_detail.setText("");

            if (Net_usage_daily.size() > 0) {
                if (currentstate1 == 1) {
                    tv_hourly_average_detail.setText(Net_usage_daily.get(0).getAverage() + " KWh");
                    tv_highest_today_detail.setText(Net_usage_daily.get(0).getHighest() + " KWh");
                }

                if (currentstate1 == 2) {
                    tv_hourly_average_detail.setText("$" + Net_usage_daily.get(0).getAverage());
                    tv_highest_today_detail.setText("$" + Net_usage_daily.get(0).getHighest());
                }
            }

        li_chartlayout.removeAllViews();
            final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
        power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        li_chartlayout.addView(power_usage_mpchart);

        boolean emptyData = false;
        // Missing temperatures get a placeholder in the "NN*F" form
        for (int x = 0; x < Net_usage_daily.size(); x++) {

            // The placeholder goes into the passed list, usually netusagedailydata, in the
            // "value*F" form parsed below.
            if (Net_usage_daily.get(x).getHigh_fahrenheit().equalsIgnoreCase("")) {
                Net_usage_daily.get(x).setHigh_fahrenheit("-21*F");
                String substring=Net_usage_daily.get(x).getHigh_fahrenheit().toString();

                Log.e("high value", substring);
            }


        }




        // Only an empty list takes this branch, since emptyData stays false.
        if (Net_usage_daily.size() <= 0 || emptyData) {
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("Ml_Usage_Alert_NoData",languageCode), 1, AlertMessages.OK,"");

        } else {

        tv_period_detail.setText(" "
                + Net_usage_daily.get(0).getDateOfReading()
                + " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To",languageCode) + " "
                + Net_usage_daily.get(Net_usage_daily.size() - 1)
                .getDateOfReading());

            List<Float> totalusagevalues = new ArrayList<Float>();
            List<Float> totalgenerationvalues = new ArrayList<Float>();

            List<Float> MaxTempvalues = new ArrayList<Float>();
            // Each row adds exactly one usage and one generation total, so index n below is still
            // row n.
            for(int u=0;u<Net_usage_daily.size();u++)
            {
                totalusagevalues.add(Float.parseFloat(Net_usage_daily.get(u).getUsage()));
                totalgenerationvalues.add(Float.parseFloat(Net_usage_daily.get(u).getGeneration()));
            }
            float maxvalue = Collections.max(totalusagevalues);
            float peakgenerationvalue = Collections.max(totalgenerationvalues);
            List<Float> floatusageArray = new ArrayList<Float>();
            List<Float> floatgenerationArray = new ArrayList<Float>();
            // Sized from the usage totals, which equal the row count once every row has parsed.
            String[] MaxTempArray = new String[totalusagevalues.size()];
            // Temperatures drop their two-character unit suffix
            for (int n = 0; n < Net_usage_daily.size(); n++) {
                // f comes from the parsed totals, so it is never null and no NaN is produced.
                final Float f = totalusagevalues.get(n);
                floatusageArray.add(f != null ? f.floatValue() : Float.NaN);
                MaxTempArray[n]=Net_usage_daily.get(n).getHigh_fahrenheit().toString();
                MaxTempvalues.add(Float.parseFloat(MaxTempArray[n].substring(0, MaxTempArray[n].length()-2)));
            }
            // Generation is drawn below the zero line
            for (int n = 0; n < Net_usage_daily.size(); n++) {
                // Generation from the parsed totals, negated so it is drawn below zero.
                final Float f = totalgenerationvalues.get(n);

                floatgenerationArray.add(f != null ? -f.floatValue() : Float.NaN);
            }
            float wholemaxvalue = Math.max(peakgenerationvalue, maxvalue);
            float generationminvalue = Collections.min(floatgenerationArray);


            power_usage_mpchart.setDrawValueAboveBar(true);
            power_usage_mpchart.setDescription("");
            power_usage_mpchart.setPinchZoom(false);
            power_usage_mpchart.setDrawGridBackground(false);
            power_usage_mpchart.setDrawBarShadow(false);
            power_usage_mpchart.setHighlightEnabled(false);
            power_usage_mpchart.setDrawValuesForWholeStack(true);
            Legend l = power_usage_mpchart.getLegend();
            l.setEnabled(false);
            power_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
            power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));


            YAxis rightAxis = power_usage_mpchart.getAxisRight();
            rightAxis.setEnabled(false);


            YAxis leftAxis = power_usage_mpchart.getAxisLeft();

            leftAxis.setDrawGridLines(true);
            leftAxis.setAxisMaxValue((float) (maxvalue*1.1));
            // Floor at 1.4 times the most negative generation: a 10 kWh generation peak gives -14.
            leftAxis.setAxisMinValue((float) (generationminvalue*1.4));
            leftAxis.setStartAtZero(false);

            XAxis xAxis = power_usage_mpchart.getXAxis();

            xAxis.setDrawGridLines(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setEnabled(true);

            ArrayList<String> xVals = new ArrayList<String>();
            // X labels are the first five characters of each reading date.
            for (int i = 0; i < Net_usage_daily.size(); i++) {

                    String dayofmonth;


                    dayofmonth=Net_usage_daily.get(i).getDateOfReading();
                    if(!dayofmonth.equalsIgnoreCase("")){

                       dayofmonth= dayofmonth.substring(0,5);

                    }

                xVals.add(i,""+ dayofmonth);
            }

            // The bar pairs and the temperature line share the day labels through CombinedData.
            CombinedData data = new CombinedData(xVals);
            if(currentstate1 == 1){
                String ylabel = "";
                data.setData(generationBarDatanetusage(floatusageArray,floatgenerationArray,dailylowrangekwh,dailyhighrangekwh,xVals,ylabel));
                data.setData(generateLineData(MaxTempvalues));
                tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh",languageCode));

            }
            else if (currentstate1 == 2){
                String ylabel = "";
                data.setData(generationBarDatanetusage(floatusageArray,floatgenerationArray,dailylowrangedollar,dailyhighrangedollar,xVals,ylabel));
                data.setData(generateLineData(MaxTempvalues));
                tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar",languageCode));
            }


            data.setValueTextSize(10f);

            power_usage_mpchart.setData(data);
            power_usage_mpchart.invalidate();

            power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
            power_usage_mpchart.enableScroll();
            power_usage_mpchart.setPinchZoom(false);
            power_usage_mpchart.setDoubleTapToZoomEnabled(false);


            power_usage_mpchart.animateY(2500);
            power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

            // The legend is built before the listener is set, so it shows even before any tap.
            showrangelegendwithgeneration();
            power_usage_mpchart
                    .setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                        @Override
                        public void onValueSelected(Entry e, int dataSetIndex,
                                                    Highlight h) {
                            power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                            power_usage_mpchart.invalidate();

                            try {
                                CompareValue((Net_usage_daily
                                        .get(e.getXIndex())).getUsage());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }

                        @Override
                        public void onNothingSelected() {

                        }
                    });

            // The headline starts on the last day's usage.
            CompareValue(Net_usage_daily.get(Net_usage_daily.size() - 1).getUsage());
            // Zero in both usage and generation blanks the headline and shows ML_Msg_NoData.
            if(wholemaxvalue==0){
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData",languageCode), 1, AlertMessages.OK,"");

            }

            }

        }
        catch (Exception e)
        {

        }

    }

	// Daily data adding to the chart layout
	void netpowerusage_daily(ArrayList<NetUsagesDailydataset> dailydata) {
		// Daily net chart without weather, on a BarChart: grouped usage and generation pairs
		// coloured by the daily bounds. Exceptions are swallowed silently.
		try {
			tv_period_detail.setText("");
			/*Setting Low,High,Average Value*/
			if (dailydata.size() > 0) {
				if (currentstate1==1){
					tv_hourly_average_detail.setText(dailydata.get(0).getAverage() + " KWh");
					tv_highest_today_detail.setText(dailydata.get(0).getHighest() + " KWh");
				}
				if(currentstate1==2){
					tv_hourly_average_detail.setText("$" + dailydata.get(0).getAverage());
					tv_highest_today_detail.setText("$" + dailydata.get(0).getHighest());
				}
			}

			li_chartlayout.removeAllViews();
			BarChart power_usage_mpchart;
			power_usage_mpchart = new BarChart(getActivity());
			LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			power_usage_mpchart.setLayoutParams(llParams);
			li_chartlayout.addView(power_usage_mpchart);

			/*Setting from and to range*/
			if (dailydata.size() > 0) {
				// The range label joins the first and last reading dates with the localized "to"
				// label.
				tv_period_detail.setText(" " + dailydata.get(0).getDateOfReading() + " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode)
						+ " " + dailydata.get(dailydata.size() - 1).getDateOfReading());

				List<Float> totalusagevalues,totalgenerationvalues;

				totalusagevalues = new ArrayList<Float>();
				totalgenerationvalues = new ArrayList<Float>();
				// Every usage and generation string is parsed with no empty check, unlike
				// netpowerusage_monthly, so one blank value throws and the silent catch leaves the
				// empty chart with no alert.
				for (int i = 0; i < dailydata.size(); i++) {
					totalusagevalues.add(Float.parseFloat(dailydata.get(i).getUsage()));
					totalgenerationvalues.add(Float.parseFloat(dailydata.get(i).getGeneration()));
				}
				float maxvalue = Collections.max(totalusagevalues);
				float peakgenerationvalue = Collections.max(totalgenerationvalues);
				List<Float> floatusageArray;
				List<Float> floatgenerationArray;

				floatusageArray = new ArrayList<Float>();
				floatgenerationArray = new ArrayList<Float>();
				// The parsed totals have one entry per row, so f is never null and index i still
				// matches row i for the listener.
				for (int i = 0; i < dailydata.size(); i++) {
					Float f = totalusagevalues.get(i);
					floatusageArray.add((f != null ? f : Float.NaN)); // Or some
					// other default
					// value

				}
				// Generation is negated so its bars hang below zero.
				for (int i = 0; i < dailydata.size(); i++) {
					Float f = totalgenerationvalues.get(i);
					floatgenerationArray.add((f != null ? -f : Float.NaN));

				}
				System.out.println("dailylowrangedollar : "+dailylowrangedollar + " !!!@@ dailyhighrangedollar : "+dailyhighrangedollar);
				float wholemaxvalue = Math.max(peakgenerationvalue, maxvalue);
				// Most negative generation value, used for the left axis floor.
				float generationminvalue = Collections.min(floatgenerationArray);

				power_usage_mpchart.setDrawValueAboveBar(true);
				power_usage_mpchart.setDescription("");

				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDrawGridBackground(false);
				power_usage_mpchart.setDrawBarShadow(false);
				power_usage_mpchart.setHighlightEnabled(false);
				power_usage_mpchart.setDrawValuesForWholeStack(true);


				Legend l = power_usage_mpchart.getLegend();
				l.setEnabled(false);
				power_usage_mpchart.getAxisName().setPosition(
						AxisName.AxisNamePosition.BELOW_CHART_CENTER);
				power_usage_mpchart.getAxisName()
						.setTextColor(
								getResources().getColor(R.color.black));
				YAxis rightAxis = power_usage_mpchart.getAxisRight();
				rightAxis.setEnabled(false); // no right axis

				YAxis leftAxis = power_usage_mpchart.getAxisLeft();
				leftAxis.setDrawGridLines(true);
				// Left axis from 1.3 times the most negative generation to 1.1 times the highest
				// usage: 30 kWh usage and 12 kWh generation give -15.6 to 33.
				leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				leftAxis.setAxisMinValue((float) (generationminvalue * 1.3));
				leftAxis.setStartAtZero(false);


				XAxis xAxis = power_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setEnabled(true);

				ArrayList<String> xVals = new ArrayList<String>();
				String ylabel = "";
				// Day labels are the first five characters of each date; an empty date gives an
				// empty label.
				for (int i = 0; i < dailydata.size(); i++) {

					String dayofmonth=dailydata.get(i).getDateOfReading();
					if(!dayofmonth.equalsIgnoreCase("")) {
						dayofmonth=dayofmonth.substring(0, 5);
					}
					xVals.add(i, "" + dayofmonth);
				}

				BarData data=null;
				// The daily kWh or dollar pair colours the usage bars only.
				if (currentstate1==1){
					data=generationBarDatanetusage(floatusageArray,floatgenerationArray,dailylowrangekwh,dailyhighrangekwh,xVals,ylabel);
					tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode));
				}else if (currentstate1==2){

					data=generationBarDatanetusage(floatusageArray,floatgenerationArray,dailylowrangedollar,dailyhighrangedollar,xVals,ylabel);
					tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
				}
				data.setValueTextSize(10f);
				power_usage_mpchart.setData(data);
				power_usage_mpchart.invalidate();
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDoubleTapToZoomEnabled(false);
				power_usage_mpchart.enableScroll();
				power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
				power_usage_mpchart.animateY(2500);
				power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
				power_usage_mpchart
						.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
							@Override
							public void onValueSelected(Entry e,
														int dataSetIndex, Highlight h) {
								// drawBarShadow是否又阴影
								power_usage_mpchart.setDrawBarShadow(
										true, e.getXIndex());
								power_usage_mpchart.invalidate();
								try {
									// A tap reports that day's usage in the headline.
									CompareValue(dailydata.get(e.getXIndex()).getUsage());

								}catch (Exception exp){
									exp.printStackTrace();
								}

							}

							@Override
							public void onNothingSelected() {
							}
						});
				// The four-entry legend, with generation, comes before the headline.
				showrangelegendwithgeneration();
				CompareValue(dailydata.get(dailydata.size()-1).getUsage());
				// No-data only when both usage and generation peaks are zero.
				if (wholemaxvalue==0.0) {
					tv_todayusgaevalue.setText("");
					globalvariables.showAlert(getActivity(),
							globalvariables.SORRY,
							DBNew.getLabelText("ML_Msg_NoData", languageCode),
							1, AlertMessages.OK, "");
				}

			} else {
				tv_todayusgaevalue.setText("");
				globalvariables.showAlert(getActivity(),
						globalvariables.SORRY,
						DBNew.getLabelText("Ml_Usage_Alert_NoData", languageCode), 1,
						AlertMessages.OK, "");
			}
		} catch (Exception e) {
		}
	}

	// Monthly Data Adding to the chart layout
	void netpowerusage_monthly(ArrayList<NetUsagesMonthlydataset> monthlydata) {
		// Monthly net chart on a BarChart. Empty usage or generation strings are skipped for the
		// totals but become NaN in the bar lists, so bar positions still match rows. Exceptions
		// are swallowed silently.
		try {
			tv_period_detail.setText("");
			/*Setting Low,High,Average Values*/
			if (monthlydata.size() > 0) {
				if (currentstate1==1){
					tv_hourly_average_detail.setText(monthlydata.get(0).getAverage() + " KWh");
					tv_highest_today_detail.setText(monthlydata.get(0).getHighest() + " KWh");
				}
				if(currentstate1==2){
					tv_hourly_average_detail.setText("$" + monthlydata.get(0).getAverage());
					tv_highest_today_detail.setText("$" + monthlydata.get(0).getHighest());
				}
			}

			li_chartlayout.removeAllViews();
			BarChart power_usage_mpchart;
			power_usage_mpchart = new BarChart(getActivity());
			LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			power_usage_mpchart.setLayoutParams(llParams);
			li_chartlayout.addView(power_usage_mpchart);

			/*Setting from To Range*/
			if (monthlydata.size() > 0) {
				// The range label uses month and year of the first and last rows.
				tv_period_detail.setText(" " + monthlydata.get(0).getMonth() + " " + monthlydata.get(0).getYear() + " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode)
						+ " " + monthlydata.get(monthlydata.size() - 1).getMonth() + " " + monthlydata.get(monthlydata.size() - 1).getYear());

				List<Float> totalusagevalues,totalgenerationvalues;

				totalusagevalues = new ArrayList<Float>();
				totalgenerationvalues = new ArrayList<Float>();
				for (int i = 0; i < monthlydata.size(); i++) {
					// Empty usage or generation strings are skipped, so parseFloat never sees "".
					if (!monthlydata.get(i).getUsage().equalsIgnoreCase(""))
						totalusagevalues.add(Float.parseFloat(monthlydata.get(i).getUsage()));
					if (!monthlydata.get(i).getGeneration().equalsIgnoreCase(""))
						totalgenerationvalues.add(Float.parseFloat(monthlydata.get(i).getGeneration()));
				}
				// Throws if every usage or every generation value is empty, which the silent catch
				// absorbs.
				float maxvalue = Collections.max(totalusagevalues);
				float peakgenerationvalue = Collections.max(totalgenerationvalues);
				List<Float> floatusageArray;
				List<Float> floatgenerationArray;

				floatusageArray = new ArrayList<Float>();
				floatgenerationArray = new ArrayList<Float>();
				// One usage entry per row, NaN for blanks, so indexes match monthlydata.
				for (int i = 0; i < monthlydata.size(); i++) {
					Float f = monthlydata.get(i).getUsage().equalsIgnoreCase("")
							? null : Float.parseFloat(monthlydata.get(i).getUsage());
					floatusageArray.add((f != null ? f : Float.NaN)); // Or some
					// other default
					// value

				}
				for (int i = 0; i < monthlydata.size(); i++) {
					Float f = monthlydata.get(i).getGeneration().equalsIgnoreCase("")
							? null : Float.parseFloat(monthlydata.get(i).getGeneration());
					floatgenerationArray.add((f != null ? -f : Float.NaN));

				}
				System.out.println("monthlylowrangedollar : "+monthlylowrangedollar + " !!!@@ monthlyhighrangedollar : "+monthlyhighrangedollar);
				// The larger peak decides the no-data test at the end.
				float wholemaxvalue = Math.max(peakgenerationvalue, maxvalue);
				float generationminvalue = Collections.min(floatgenerationArray);


				power_usage_mpchart.setDrawValueAboveBar(true);
				power_usage_mpchart.setDescription("");
				power_usage_mpchart.setDrawGridBackground(false);

				power_usage_mpchart.setDrawBarShadow(false);
				power_usage_mpchart.setHighlightEnabled(false);
				power_usage_mpchart.canScrollHorizontally(1);

				Legend l = power_usage_mpchart.getLegend();
				l.setEnabled(false);
				power_usage_mpchart.getAxisName().setPosition(
						AxisName.AxisNamePosition.BELOW_CHART_CENTER);
				power_usage_mpchart.getAxisName()
						.setTextColor(
								getResources().getColor(R.color.black));
				YAxis rightAxis = power_usage_mpchart.getAxisRight();
				rightAxis.setEnabled(false); // no right axis

				YAxis leftAxis = power_usage_mpchart.getAxisLeft();
				leftAxis.setDrawGridLines(true);
				// Left axis from 1.3 times the most negative generation up to 1.1 times the
				// highest usage.
				leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				leftAxis.setAxisMinValue((float) (generationminvalue * 1.3));
				leftAxis.setStartAtZero(false);


				XAxis xAxis = power_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setEnabled(true);

				ArrayList<String> xVals = new ArrayList<String>();
				String ylabel = "";
				for (int i = 0; i < monthlydata.size(); i++) {

					// Month texts come as stored.
					xVals.add(i, "" + monthlydata.get(i).getMonth());
				}

				BarData data = null;
				// kWh uses the monthly kWh pair, dollars the monthly dollar pair, for the usage
				// bars.
				if (currentstate1 == 1) {
					data = generationBarDatanetusage(floatusageArray, floatgenerationArray, monthlylowrangekwh, monthlyhighrangekwh, xVals, ylabel);
					tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode));
				} else if (currentstate1 == 2) {

					data = generationBarDatanetusage(floatusageArray, floatgenerationArray, monthlylowrangedollar, monthlyhighrangedollar, xVals, ylabel);
					tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
				}
				data.setValueTextSize(10f);
				power_usage_mpchart.setData(data);
				power_usage_mpchart.invalidate();
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDoubleTapToZoomEnabled(false);
				power_usage_mpchart.enableScroll();
				power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
				power_usage_mpchart.animateY(2500);
				power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
				power_usage_mpchart
						.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
							@Override
							public void onValueSelected(Entry e,
														int dataSetIndex, Highlight h) {
								// drawBarShadow是否又阴影
								power_usage_mpchart.setDrawBarShadow(
										true, e.getXIndex());
								power_usage_mpchart.invalidate();
								try {
									// A tap reports that month's usage, coloured with the monthly
									// bounds.
									CompareValue(monthlydata.get(e.getXIndex()).getUsage());

								}catch (Exception exp){
									exp.printStackTrace();
								}
							}

							@Override
							public void onNothingSelected() {
							}
						});
				showrangelegendwithgeneration();
				CompareValue(monthlydata.get(monthlydata.size()-1).getUsage());
				// No-data only when both peaks are zero.
				if (wholemaxvalue == 0.0) {
					tv_todayusgaevalue.setText("");
					globalvariables.showAlert(getActivity(),
							globalvariables.SORRY,
							DBNew.getLabelText("ML_Msg_NoData", languageCode),
							1, AlertMessages.OK, "");
				}

			} else {
				tv_todayusgaevalue.setText("");
				globalvariables.showAlert(getActivity(),
						globalvariables.SORRY,
						DBNew.getLabelText("Ml_Usage_Alert_NoData", languageCode), 1,
						AlertMessages.OK, "");
			}
		} catch (Exception e) {
		}
	}

	// checking Net Power usage Hourly is in DB or server call method
	void check_netusage_hourly() {
		// When Isdataupdated("UPH") is false, the cached net rows for this account-and-meter key
		// and unit are drawn; an empty cache or a true flag starts loadNethourlytask with an empty
		// date. The same UPH flag also guards the plain hourly cache and the range fetch in
		// CallPowerWebServiceTask.
		boolean isdataupdate = globalvariables.Isdataupdated("UPH");
		if (!isdataupdate) {
			if (null != progressdialog)
				progressdialog.cancel();
			// The key joins account number and meter number, so All (empty meter) and each single
			// meter have separate cached rows; currentstate1 picks the kWh or dollar rows.
			Cursor usagecursor = DBNew.getnetpowerusage_hourlyData(accountnumber + mStrSelectedMeterNumber, currentstate1);
			NetUsagesHourlydataset usagedataset;
			ArrayList<NetUsagesHourlydataset> hourlydata = new ArrayList<NetUsagesHourlydataset>();
			// Cursor columns are 1 hour, 2 date, 3 usage and 4 generation; only these are set, so
			// rows from the cache carry no average, highest or temperature.
			if (usagecursor.getCount() > 0) {
				if (usagecursor.moveToFirst()) {
					do {
						usagedataset = new NetUsagesHourlydataset();
						usagedataset.setHourly(usagecursor.getString(1));
						usagedataset.setDateOfReading(usagecursor.getString(2));
						usagedataset.setUsage(usagecursor.getString(3));
						usagedataset.setGeneration(usagecursor.getString(4));
						hourlydata.add(usagedataset);
					} while (usagecursor.moveToNext());
				}
				// Cached rows are drawn without weather and without updating netusagehourlydata.
				netpowerusage_hourly(hourlydata);
			} else {
				// With no cached rows, the service is asked only when a network connection is
				// available.
				if (globalvariables.haveNetworkConnection(getActivity())) {
					loadNethourlytask loadhourly = new loadNethourlytask();
					loadhourly.applicationContext = getActivity();
					loadhourly.execute("");
				} else {
					if (null != progressdialog)
						progressdialog.cancel();
					globalvariables.Networkalertmessage(getActivity());
				}
			}
		} else {

			// A true flag always goes to the service, skipping the cache even when rows exist.
			if (globalvariables.haveNetworkConnection(getActivity())) {
				loadNethourlytask loadhourly = new loadNethourlytask();
				loadhourly.applicationContext = getActivity();
				loadhourly.execute("");
			} else {
				if (null != progressdialog)
					progressdialog.cancel();
				globalvariables.Networkalertmessage(getActivity());
			}
		}
	}

	// checking Net Power usage Daily is in DB or server call method
	void check_netusage_daily() {
		// Daily counterpart of check_netusage_hourly, guarded by the UPD flag shared with
		// check_daily. Cursor columns are 1 date, 2 usage and 3 generation.
		boolean isdataupdate = globalvariables.Isdataupdated("UPD");
		if (!isdataupdate) {
			if (null != progressdialog)
				progressdialog.cancel();
			// Rows for the account-and-meter key in the current unit.
			Cursor usagecursor = DBNew.getnetpowerusage_dailyData(accountnumber + mStrSelectedMeterNumber, currentstate1);
			NetUsagesDailydataset usagedataset;
			ArrayList<NetUsagesDailydataset> dailydata = new ArrayList<NetUsagesDailydataset>();
			if (usagecursor.getCount() > 0) {
				if (usagecursor.moveToFirst()) {
					do {
						usagedataset = new NetUsagesDailydataset();
						usagedataset.setDateOfReading(usagecursor.getString(1));
						usagedataset.setUsage(usagecursor.getString(2));
						usagedataset.setGeneration(usagecursor.getString(3));
						dailydata.add(usagedataset);
					} while (usagecursor.moveToNext());
				}
				// Cached rows go to the plain net daily chart, never the weather variant.
				netpowerusage_daily(dailydata);
			} else {
				if (globalvariables.haveNetworkConnection(getActivity())) {
					// The task gets an empty date, so the service picks the default daily period.
					loadNetDailytask loaddaily = new loadNetDailytask();
					loaddaily.applicationContext = getActivity();
					loaddaily.execute("");
				} else {
					if (null != progressdialog)
						progressdialog.cancel();
					globalvariables.Networkalertmessage(getActivity());
				}
			}
		} else {
			if (globalvariables.haveNetworkConnection(getActivity())) {
				loadNetDailytask loaddaily = new loadNetDailytask();
				loaddaily.applicationContext = getActivity();
				loaddaily.execute("");
			} else {
				if (null != progressdialog)
					progressdialog.cancel();
				globalvariables.Networkalertmessage(getActivity());
			}
		}
	}

	// checking Net Power usage monthly is in DB or server call method
	void check_netusage_monthly() {
		// Monthly counterpart, guarded by the UPM flag shared with check_monthly. Cursor columns
		// are 1 year, 2 month, 3 usage and 4 generation.
		boolean isdataupdate = globalvariables.Isdataupdated("UPM");
		if (!isdataupdate) {
			if (null != progressdialog)
				progressdialog.cancel();
			// Rows for the account-and-meter key in the current unit.
			Cursor usagecursor = DBNew.getnetpowerusage_monthlyData(accountnumber + mStrSelectedMeterNumber, currentstate1);
			NetUsagesMonthlydataset usagedataset;
			ArrayList<NetUsagesMonthlydataset> monthlydata = new ArrayList<NetUsagesMonthlydataset>();
			if (usagecursor.getCount() > 0) {
				if (usagecursor.moveToFirst()) {
					do {
						usagedataset = new NetUsagesMonthlydataset();
						usagedataset.setYear(usagecursor.getString(1));
						usagedataset.setMonth(usagecursor.getString(2));
						usagedataset.setUsage(usagecursor.getString(3));
						usagedataset.setGeneration(usagecursor.getString(4));
						monthlydata.add(usagedataset);
					} while (usagecursor.moveToNext());
				}
				// Cached monthly rows are drawn at once with no service call.
				netpowerusage_monthly(monthlydata);
			} else {
				if (globalvariables.haveNetworkConnection(getActivity())) {
					// loadNetMonthlytask takes no arguments; the unit and meter are read from
					// fields when it runs.
					loadNetMonthlytask loadmonthly = new loadNetMonthlytask();
					loadmonthly.applicationContext = getActivity();
					loadmonthly.execute();
				} else {
					if (null != progressdialog)
						progressdialog.cancel();
					globalvariables.Networkalertmessage(getActivity());
				}
			}
		} else {
			if (globalvariables.haveNetworkConnection(getActivity())) {
				loadNetMonthlytask loadmonthly = new loadNetMonthlytask();
				loadmonthly.applicationContext = getActivity();
				loadmonthly.execute();
			} else {
				if (null != progressdialog)
					progressdialog.cancel();
				globalvariables.Networkalertmessage(getActivity());
			}
		}
	}

    /**
     * Loads the seasonal monthly net usage from the service for the selected season and year.
     **/
    void check_netusage_seasonalmonthly(){
        // Whatever the UPSM flag says, loadNetSeasonaltask is started with selectedseason and
        // selectedyear, so the season shown before a unit switch comes back in the new unit; the
        // flag only decides whether the dialog is cancelled first.
        boolean isdataupdate=globalvariables.Isdataupdated("UPSM");
        if (!isdataupdate) {
            if(progressdialog!=null)
                progressdialog.cancel();

            if (globalvariables.haveNetworkConnection(getActivity())) {
                // Without a network connection only the alert is shown and the chart stays as it
                // was.
                loadNetSeasonaltask loadseasonal_task=new loadNetSeasonaltask();
                loadseasonal_task.applicationContext=getActivity();
                loadseasonal_task.execute(selectedseason,selectedyear);
            } else {
                if(progressdialog!=null)
                    progressdialog.cancel();

                globalvariables.Networkalertmessage(getActivity());
            }
        }else{
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadNetSeasonaltask loadseasonal_task=new loadNetSeasonaltask();
                loadseasonal_task.applicationContext=getActivity();
                loadseasonal_task.execute(selectedseason,selectedyear);
            }else {
                if(progressdialog!=null)
                    progressdialog.cancel();

                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }

    /**
     * Loads the seasonal net usage from the service.
     **/
    void check_netusage_seasonal(){
        // Always fetches season "0" with an empty year, the full seasonal view; no cache is read
        // for net seasonal data, and the UPS flag only decides whether the dialog is cancelled
        // first.
        boolean isdataupdate=globalvariables.Isdataupdated("UPS");
        if (!isdataupdate ) {
            if(progressdialog!=null)
                progressdialog.cancel();

            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadNetSeasonaltask loadseasonal_task=new loadNetSeasonaltask();
                loadseasonal_task.applicationContext=getActivity();
                // Season "0" makes the task's onPostExecute draw netpowerusage_seasonal.
                loadseasonal_task.execute("0","");
            } else {
                if(progressdialog!=null)
                    progressdialog.cancel();

                globalvariables.Networkalertmessage(getActivity());
            }
        }else{
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadNetSeasonaltask loadseasonal_task=new loadNetSeasonaltask();
                loadseasonal_task.applicationContext=getActivity();
                loadseasonal_task.execute("0","");
            }else {
                if(progressdialog!=null)
                    progressdialog.cancel();

                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }

    /**
     * Shows the 15 minutes usage from the database when the data is up to date,
     * otherwise loads it from the service.
     * @see UsageMinutesdataset UsageMinutesdataset
     **/
    void  check_15mins(){
        // Guarded by the UP15 flag. Cursor columns are 1 time label, 2 date and 3 value, read for
        // the account-and-meter key and unit.
        boolean isdataupdate=globalvariables.Isdataupdated("UP15");
        if (!isdataupdate) {
            if(progressdialog!=null)
                progressdialog.cancel();

            // The 15-minute rows are read for the account-and-meter key in the current unit.
            Cursor usagecursor = DBNew.getpowerusage_minuteData(accountnumber + mStrSelectedMeterNumber,currentstate1);
            ArrayList<UsageMinutesdataset> minutedata = new ArrayList<UsageMinutesdataset>();
            if (usagecursor.getCount() > 0) {
                if (usagecursor.moveToFirst()) {
                    do {
                        UsageMinutesdataset usagedataset = new UsageMinutesdataset();

                        usagedataset.setUsageDate(usagecursor.getString(2));
                        usagedataset.setHourly(usagecursor.getString(1));
                        usagedataset.setUnit(usagecursor.getString(3));
                        minutedata.add(usagedataset);

                    } while (usagecursor.moveToNext());
                }
                // Cached rows are drawn directly; usageminutedata is not updated on this path.
                powerusage_minute(minutedata);
            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {

                    loadminutetask loadminute_task=new loadminutetask();
                    loadminute_task.applicationContext=getActivity();
                    // selecteddate is empty until the hourly button or the picker sets it, so the
                    // first 15-minute request may carry an empty date.
                    loadminute_task.execute(selecteddate);
                } else {
                    if(progressdialog!=null)
                        progressdialog.cancel();

                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        }else{
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadminutetask loadminute_task=new loadminutetask();
                loadminute_task.applicationContext=getActivity();
                loadminute_task.execute(selecteddate);
            }else {
                if(progressdialog!=null)
                    progressdialog.cancel();

                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }

    /**
     * Shows the hourly usage from the database when the data is up to date,
     * otherwise loads it from the service.
     * @see UsageHourlydataset UsageHourlydataset
     **/
    void check_hourly(){
        // Guarded by the UPH flag. Only hour, date and value are copied from the cursor (columns
        // 1, 2 and 3), and the temperature scan below decides between hiding the weather row and
        // honouring the switch.
        boolean isdataupdate=globalvariables.Isdataupdated("UPH");
        if (!isdataupdate) {
            if(progressdialog!=null)
                progressdialog.cancel();

            // Rows for the account-and-meter key in the current unit.
            Cursor usagecursor = DBNew.getpowerusage_hourlyData(accountnumber + mStrSelectedMeterNumber,currentstate1);
            ArrayList<UsageHourlydataset> hourlydata = new ArrayList<UsageHourlydataset>();
            if (usagecursor.getCount() > 0) {
                if (usagecursor.moveToFirst()) {
                    do {
                        UsageHourlydataset usagedataset = new UsageHourlydataset();
                        usagedataset.setDateOfReading(usagecursor.getString(2));
                        usagedataset.setHourly(usagecursor.getString(1));
                        usagedataset.setUnit(usagecursor.getString(3));
                        hourlydata.add(usagedataset);
                    } while (usagecursor.moveToNext());
                }

                // Weather counts as present if any row has a non-empty temperature.
                boolean weatherdata=false;
                if(hourlydata.size()>0){
                    for(int i=0;i<hourlydata.size();i++){
                        if(hourlydata.get(i).getHigh_fahrenheit()!=null &&
                                !hourlydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")){
                            weatherdata=true;break;
                        }
                    }
                }

                // With no temperatures the weather row is hidden and the plain chart drawn,
                // whatever the switch says.
                if(!weatherdata){
                    rel_power_weather.setVisibility(View.GONE);
                    powerusage_hourly(hourlydata);
                }else{
                    // With temperatures the switch decides the variant.
                    if(!sw_weather_overlay.isChecked())
                        powerusage_hourly(hourlydata);
                    else
                        powerusage_weather_hourly(hourlydata);
                }

            }else {
                if (globalvariables.haveNetworkConnection(getActivity())) {

                    loadhourlytask loadhourly_task=new loadhourlytask();
                    loadhourly_task.applicationContext=getActivity();
                    // The service request carries selecteddate, which the hourly button sets to
                    // yesterday.
                    loadhourly_task.execute(selecteddate);
                } else {
                    if(progressdialog!=null)
                        progressdialog.cancel();

                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        }else{
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadhourlytask loadhourly_task=new loadhourlytask();
                loadhourly_task.applicationContext=getActivity();
                loadhourly_task.execute(selecteddate);
            }else {
                if(progressdialog!=null)
                    progressdialog.cancel();

                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }

    /**
     * Shows the daily usage from the database when the data is up to date,
     * otherwise loads it from the service.
     * @see UsageDailydataset UsageDailydataset
     **/
    void  check_daily(){
        // Guarded by the UPD flag. Cursor columns are 1 date and 2 total; the same temperature
        // scan as check_hourly then picks the chart.
        boolean isdataupdate=globalvariables.Isdataupdated("UPD");
        if (!isdataupdate) {
            if(progressdialog!=null)
                progressdialog.cancel();

            // Rows for the account-and-meter key in the current unit.
            Cursor usagecursor = DBNew.getpowerusage_dailyData(accountnumber + mStrSelectedMeterNumber,currentstate1);
            ArrayList<UsageDailydataset> dailydata = new ArrayList<UsageDailydataset>();
            if (usagecursor.getCount() > 0) {
                if (usagecursor.moveToFirst()) {
                    do {
                        UsageDailydataset usagedataset = new UsageDailydataset();
                        usagedataset.setDateOfReading(usagecursor.getString(1));
                        usagedataset.setTotalValue(usagecursor.getString(2));
                        dailydata.add(usagedataset);
                    } while (usagecursor.moveToNext());
                }


                boolean weatherdata=false;
                if(dailydata.size()>0){
                    for(int i=0;i<dailydata.size();i++){
                        if(dailydata.get(i).getHigh_fahrenheit()!=null &&
                                !dailydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")){
                            weatherdata=true;break;
                        }
                    }
                }

                if(!weatherdata){
                    rel_power_weather.setVisibility(View.GONE);
                    // No temperatures: the weather row is hidden and the plain daily chart drawn.
                    powerusage_daily(dailydata);
                }else{
                    if(!sw_weather_overlay.isChecked())
                        powerusage_daily(dailydata);
                    else
                        powerusage_weather_daily(dailydata);
                }
            }else {
                if (globalvariables.haveNetworkConnection(getActivity())) {

                    loaddailytask loaddaily_task=new loaddailytask();
                    loaddaily_task.applicationContext=getActivity();
                    // An empty date asks the service for the default daily period.
                    loaddaily_task.execute("");
                } else {
                    if(progressdialog!=null)
                        progressdialog.cancel();

                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        }else{
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loaddailytask loaddaily_task=new loaddailytask();
                loaddaily_task.applicationContext=getActivity();
                loaddaily_task.execute("");
            }else {
                if(progressdialog!=null)
                    progressdialog.cancel();

                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }

    /**
     * Shows the monthly usage from the database when the data is up to date,
     * otherwise loads it from the service.
     * @see UsageMonthlydataset UsageMonthlydataset
     **/
    void  check_monthly(){
        // Guarded by the UPM flag. Cursor columns are 1 year, 2 month and 3 total.
        boolean isdataupdate=globalvariables.Isdataupdated("UPM");
        if (!isdataupdate) {
            if(progressdialog!=null)
                progressdialog.cancel();

            // Rows for the account-and-meter key in the current unit.
            Cursor usagecursor = DBNew.getpowerusage_monthlyData(accountnumber + mStrSelectedMeterNumber,currentstate1);
            ArrayList<UsageMonthlydataset> monthlydata = new ArrayList<UsageMonthlydataset>();
            if (usagecursor.getCount() > 0) {
                if (usagecursor.moveToFirst()) {
                    do {
                        UsageMonthlydataset usagedataset = new UsageMonthlydataset();
                        usagedataset.setYear(usagecursor.getString(1));
                        usagedataset.setMonth(usagecursor.getString(2));
                        usagedataset.setTotalValue(usagecursor.getString(3));
                        monthlydata.add(usagedataset);
                    } while (usagecursor.moveToNext());
                }
                // Cached months go straight to the plain monthly chart.
                powerusage_monthly(monthlydata);
            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {

                    loadmonthlytask loadmonth_task=new loadmonthlytask();
                    loadmonth_task.applicationContext=getActivity();
                    // loadmonthlytask takes no arguments and reads the unit and meter from fields.
                    loadmonth_task.execute();
                } else {

                    if(progressdialog!=null)
                        progressdialog.cancel();

                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        }else{
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadmonthlytask loadmonth_task=new loadmonthlytask();
                loadmonth_task.applicationContext=getActivity();
                loadmonth_task.execute();
            }else {
                if(progressdialog!=null)
                    progressdialog.cancel();

                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }

    /**
     * Loads the seasonal monthly usage from the service for the selected season and year.
     **/
    void  check_seasonalmonthly(){
        // Whatever the UPMS flag says, loadseasonaltask fetches selectedseason and selectedyear
        // from the service; with a season other than "0", its result is drawn by
        // powerusage_seasonalmonthly.
        boolean isdataupdate=globalvariables.Isdataupdated("UPMS");
        if (!isdataupdate) {
            if(progressdialog!=null)
                progressdialog.cancel();

            {
                DBNew.getpowerusage_monthlyData(accountnumber + mStrSelectedMeterNumber,currentstate1);
                ArrayList<UsageMonthlydataset> monthlydata = new ArrayList<UsageMonthlydataset>();

                if (globalvariables.haveNetworkConnection(getActivity())) {

                    loadseasonaltask loadseasonal_task=new loadseasonaltask();
                    loadseasonal_task.applicationContext=getActivity();
                    // The stored season and year come from the last seasonal task's onPostExecute.
                    loadseasonal_task.execute(selectedseason,selectedyear);
                } else {
                    if(progressdialog!=null)
                        progressdialog.cancel();

                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        }else{
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadseasonaltask loadseasonal_task=new loadseasonaltask();
                loadseasonal_task.applicationContext=getActivity();
                loadseasonal_task.execute(selectedseason,selectedyear);
            }else {
                if(progressdialog!=null)
                    progressdialog.cancel();

                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }

    /**
     * Shows the seasonal usage from the database when the data is up to date,
     * otherwise loads it from the service.
     * @see UsageSeasonaldataset UsageSeasonaldataset
     **/
    void  check_seasonal() {
        // Guarded by the UPS flag. Cursor columns are 1 season name and 2 total; cache and service
        // both end in powerusage_seasonal.
        boolean isdataupdate = globalvariables.Isdataupdated("UPS");
        if (!isdataupdate) {
            if(progressdialog!=null)
                progressdialog.cancel();

            // Rows for the account-and-meter key in the current unit.
            Cursor usagecursor = DBNew.getpowerusage_SeasonalData(accountnumber + mStrSelectedMeterNumber,currentstate1);
            ArrayList<UsageSeasonaldataset> seasoanldata = new ArrayList<UsageSeasonaldataset>();
            if (usagecursor.getCount() > 0) {
                if (usagecursor.moveToFirst()) {
                    do {
                        UsageSeasonaldataset usagedataset = new UsageSeasonaldataset();
                        usagedataset.setSeasonName(usagecursor.getString(1));
                        usagedataset.setTotalValue(usagecursor.getString(2));
                        seasoanldata.add(usagedataset);
                    } while (usagecursor.moveToNext());
                }
                // Cached seasons are drawn directly with no service call.
                powerusage_seasonal(seasoanldata);
            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {

                    loadseasonaltask loadseasonal_task=new loadseasonaltask();
                    loadseasonal_task.applicationContext=getActivity();
                    // Season "0" with an empty year asks for the full seasonal view.
                    loadseasonal_task.execute("0","");
                } else {
                    if(progressdialog!=null)
                        progressdialog.cancel();

                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        }else{
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadseasonaltask loadseasonal_task=new loadseasonaltask();
                loadseasonal_task.applicationContext=getActivity();
                loadseasonal_task.execute("0","");
            }else {
                if(progressdialog!=null)
                    progressdialog.cancel();

                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }

    /**
     * This method returns the bitmap
     *
     * @return Bitmap, or null on a failed request
     * @param url passing the image URL
     * @see Bitmap Bitmap
     **/
    public Bitmap URLToBitmap(String url) {
        // Blocking HTTP GET with the Apache client, so it must run off the UI thread, as the load
        // tasks do in doInBackground. Each call creates its own client and shuts down its
        // connection manager in finally.
        HttpClient client = new DefaultHttpClient();
        HttpGet getRequest = new HttpGet(url);

        try {
            HttpResponse response = client.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            // A non-200 status returns null before the body is read; the finally below still shuts
            // the client down.
            if (statusCode != HttpStatus.SC_OK) {
                return null;
            }

            final HttpEntity entity = response.getEntity();

            if (entity != null) {
                InputStream inputStream = null;
                try {
                    // This sets the process-wide http.keepAlive property to false on every call,
                    // which also affects HttpURLConnection use elsewhere in the app.
                    System.setProperty("http.keepAlive", "false");
                    inputStream = entity.getContent();

                    // decodeStream returns null when the body is not a decodable image, and that
                    // null is returned as is.
                    final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    return bitmap;
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception aborts the request and falls through to return null.
            Log.i("ABORT", e.toString());
            getRequest.abort();
        } finally {
            // Runs on every path, including the early returns above.
            client.getConnectionManager().shutdown();
        }

        return null;
    }

    /**
     * This method returns the string value
     *
     * @return String
     * @param bitmap passing the bitmap
     **/
    public String BitMapToString(Bitmap bitmap){
        // PNG is lossless, so the quality argument of 100 has no effect; Base64.DEFAULT inserts
        // line breaks in long output.
        ByteArrayOutputStream baos=new  ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG,100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Builds one bar data set with an entry per position: positive values rounded to two decimals,
     * while zero, negative and NaN values are placed at -1, below the 0 floor the callers set.
     * Colours: [0, max1] low, (max1, max2] average, above max2 high; NaN and negatives match none
     * and keep colour 0, which is fully transparent. Example with max1 = 5 and max2 = 10: 3.456
     * gives a 3.46 low bar, 7 average, 12 high, NaN a -1 entry.
     */
    private BarData generateBarData(List<Float> floatArray ,double max1,double max2,String Type) {
        List<Float> totalvalues =new ArrayList<Float>();
        int[] barColorArray = new int[floatArray.size()];
        DecimalFormat df = new DecimalFormat("#0.00");

        for (int i=0;i<floatArray.size();i++)  {
            if(!floatArray.get(i).toString().equalsIgnoreCase("")) {
                totalvalues.add(floatArray.get(i));
            }
        }

        {
            BarData d = new BarData();
            ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
            for (int i = 0; i < floatArray.size(); i++) {
                {
                    // Non-positive values are plotted as -1
                    if (floatArray.get(i) > 0) {
                        // Rounding through the "#0.00" format: a positive value that rounds to
                        // 0.00, such as 0.004, gets no entry at all, so that x position has no
                        // bar.
                        float usagevalue = Float.parseFloat(df.format(Double.parseDouble(floatArray.get(i).toString())));
                        if (usagevalue > 0)
                            yVals1.add(new BarEntry(usagevalue, i));
                    } else {
                        yVals1.add(new BarEntry((float) -1, i));
                    }

                    // Colours are decided from the unrounded value, so 5.004 with max1 = 5 is
                    // average even though its bar shows 5.00.
                    if (floatArray.get(i) >= 0 && floatArray.get(i) <= max1) {
                        barColorArray[i] = getResources().getColor(R.color.low_usage);
                    } else if (floatArray.get(i) > max1 && floatArray.get(i) <= max2) {
                        barColorArray[i] = getResources().getColor(R.color.avg_usage);
                    } else if (floatArray.get(i) > max2) {
                        barColorArray[i] = getResources().getColor(R.color.high_usage);
                    }
                }
            }

            BarDataSet set = new BarDataSet(yVals1, Type, null, "", Type);
            set.setColors(barColorArray);
            // 60% of each slot is left as space, which gives narrow bars.
            set.setBarSpacePercent(60f);
            set.setValueTextColor(Color.rgb(0, 0, 0));
            set.setValueTextSize(10f);
            d.addDataSet(set);
            // Bars are tied to the left axis, whose range the callers set from the highest
            // reading.
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
            return d;
        }
    }

    /**
     * Line data for the right axis: temperatures above 0 rounded to two decimals, anything at or
     * below 0 placed at -1, so -5 and the -21 placeholder both land at -1. urltobitmap is passed
     * to the data set as is, so icons match points only when the array was built from the same
     * rows.
     */
    private LineData generateLineData(List<Float> temp_array) {
        List<Float> totalvalues =new ArrayList<Float>();
        DecimalFormat df = new DecimalFormat("#0.00");

        for (int i=0;i<temp_array.size();i++) {
            totalvalues.add(temp_array.get(i));
        }

        // Null values become NaN
        float nullfloatarray[] =new float[totalvalues.size()];
        for(int j=0;j<temp_array.size();j++) {
            Float f = totalvalues.get(j);
            nullfloatarray[j] =(f != null ? f : Float.NaN);
        }


        // This touches the legend of the field chart from the layout, not the chart the caller is
        // building; every caller disables its own legend too.
        power_usage_mpchart.getLegend().setEnabled(false);
        {
            LineData d = new LineData();
            ArrayList<Entry> yVals1 = new ArrayList<Entry>();
            for (int i = 0; i < nullfloatarray.length; i++) {
                {
                    if (nullfloatarray[i] > 0) {
                        // Values are rounded through the "#0.00" format, so 0.003 becomes 0 and
                        // gets no entry.
                        float usagevalue = Float.parseFloat(df.format(Double.parseDouble(temp_array.get(i).toString())));
                        if (usagevalue > 0)
                            yVals1.add(new Entry(usagevalue, i));
                    } else {
                        yVals1.add(new Entry((float) -1, i));
                    }
                }
            }

            LineDataSet set = new LineDataSet(yVals1, "",urltobitmap,"","");
            set.setColor(Color.rgb(0, 0, 0));
            set.setLineWidth(1f);
            set.setCircleColor(Color.rgb(100, 100, 255));
            set.setCircleSize(3f);
            set.setFillColor(Color.rgb(100, 100, 255));
            set.setDrawValues(true);
            set.setValueTextSize(6f);
            set.setValueTextColor(Color.rgb(0, 0, 0));
            // Tied to the right axis, which the weather charts scale from -20 to 1.1 times the
            // highest temperature.
            set.setAxisDependency(YAxis.AxisDependency.RIGHT);
            d.addDataSet(set);
            return d;
        }
    }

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
     * Builds a grouped pair of bar sets. set1 holds usage with the same positive/-1 rule and band
     * colours as generateBarData; set2 holds the generation values as given (callers pass them
     * negated) in the netgeneration_usage colour, with no -1 substitution. Example with max1 = 5
     * and max2 = 10, usage 6 and generation -2.5: a 6.00 average bar above zero beside a -2.50 bar
     * below.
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
            // Usage at or below zero, or NaN, is placed at -1, just under the zero line.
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
            // Band colours come from the unrounded usage; NaN or negative usage keeps colour 0.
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
        // The generation colour array is sized from the usage list, so both lists must have the
        // same length; the callers build both with one entry per row.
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
            // Generation values are rounded to two decimals and kept even when negative, which is
            // how they hang below zero.
            float usagevalue2 = Float.parseFloat(df.format(Double.parseDouble(floatArray_temp.get(i).toString())));
            yVals2.add(new BarEntry(usagevalue2, i));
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
        // Both sets share the x labels passed in, so pair i sits under label i.
        BarData data = new BarData(xVals, dataSets);
        // Group space keeps each usage and generation pair apart from the next pair.
        data.setGroupSpace(20f);
        data.setValueTextSize(10f);
        return data;
    }

    /**
     * Caption and colours for daily: the daily button gets the theme background with the selected
     * text colour, the other four the unselected background with theme-coloured text. Each
     * button_*_selected method repaints all five buttons, so the last call decides the look.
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

    /**
     * Monthly variant; onCreateView and CallPowerWebServiceTask call it for the default view.
     */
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

    /**
     * Hourly variant; the caption switches to the hourly average label.
     */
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

    /**
     * Seasonal variant; the seasonal-monthly view (state 32) keeps this highlight since it has no
     * button of its own.
     */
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

    /**
     * 15-minute variant, used only by the 15-minute button.
     */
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
     * When kWh is disabled, the kWh button has been removed by setHideShow, so dollar gets the
     * fully rounded shape on its own; otherwise the two buttons form a split control with dollar
     * filled on the left and kWh left blank.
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
     * Mirror of button_dollar_selected: with dollars disabled kWh stands alone with the fully
     * rounded shape, otherwise kWh is filled on the right and dollar left blank.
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
     * Reads each feature switch and removes the buttons of disabled features from their parents.
     * With dollars off, the kWh button loses its click listener, as there is nothing to switch to,
     * and the unit becomes kWh; with kWh off, dollars. If both are off, currentstate1 ends at 2
     * because the kWh check runs second.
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
            // Removal, not hiding, is used so the remaining buttons close up; the parent cast
            // assumes the button sits inside a ViewGroup.
            ViewParent layout=btn_dollar_arrow.getParent();
            ((ViewGroup) layout).removeView(btn_dollar_arrow);
            btn_kWh_arrow.setOnClickListener(null);
            currentstate1=1;
        }
        if(!kWH)
        {
            ViewParent layout=btn_kWh_arrow.getParent();
            ((ViewGroup) layout).removeView(btn_kWh_arrow);
            currentstate1=2;
        }
        if(!hourly)
        {
            ViewParent layout=btn_hourly.getParent();
            ((ViewGroup) layout).removeView(btn_hourly);
        }
        if(!daily)
        {
            ViewParent layout=btn_daily.getParent();
            ((ViewGroup) layout).removeView(btn_daily);
        }
        if(!monthly)
        {
            ViewParent layout=btn_monthly.getParent();
            ((ViewGroup) layout).removeView(btn_monthly);
        }
        if(!seasonal)
        {
            ViewParent layout=btn_seasonal.getParent();
            ((ViewGroup) layout).removeView(btn_seasonal);
        }
        if(!fifteenMinutes)
        {
            ViewParent layout=btn_15mins.getParent();
            ((ViewGroup) layout).removeView(btn_15mins);
        }

        // The projected-usage row follows its own switch and is not removed, only hidden.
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
     * Turns the overlay on and draws the weather variant for daily or hourly from the last loaded
     * list. When the switch was off, setChecked(true) also runs its listener, which draws the same
     * chart, so it is built twice; other periods change nothing.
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
     * Non-cancelable dialog, so only the OK button closes it; the title is the message label in
     * black font HTML.
     */
    public  void alertmessage(final String msg)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(Html.fromHtml("<font color='#000000'>"+DBNew.getLabelText("ML_Common_spn_Message",languageCode)+"</font>"));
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

	/****************** Display Seasonal Data ***********************************/
	private class loadseasonaltask extends AsyncTask<String, Void, Integer> {
		/**
		 * Fetches plain seasonal usage for the season and year in arg[0] and arg[1]. Season "0" is
		 * the full seasonal view drawn by powerusage_seasonal; any other code is one season by
		 * month. The result is saved to the seasonal table under the account-and-meter key in both
		 * cases.
		 */
		protected Context applicationContext;
		ArrayList<UsageSeasonaldataset> seasonaldata;
		String seasonselected ="";
		String yearSelected ="";

		@Override
		protected void onPreExecute() {
			// Shows a new dialog only if the shared one is not showing; progressdialog must
			// already hold a dialog, which MultiMeterTask or CallPowerWebServiceTask creates
			// first.
			if (progressdialog.isShowing() == false)
				progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA, AlertMessages.LOADING_DATA, true);
		}

		@Override
		protected Integer doInBackground(String... arg) {

			seasonselected = arg[0];
			yearSelected = arg[1];
			String currentstate="";

			// The unit code is taken from currentstate1 when the background work runs: "K" for
			// kWh, "D" for dollars.
			if (currentstate1 == 1)
				currentstate = "K";
			else if (currentstate1 == 2)
				currentstate = "D";

			// The login token is read from preferences on the background thread and sent with the
			// request.
			seasonaldata = WebServicesPost.loadUsageSeasonal(accountnumber, "1", currentstate, "S",sharedpref.loadPreferences("logintoken"), arg[0], arg[1], mStrSelectedMeterNumber);
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			if (progressdialog != null)
				progressdialog.cancel();

			try {

				rel_power_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.GONE);

				// Stored on the UI thread so later unit switches in state 32 reload this same
				// season and year.
				selectedseason = seasonselected;
				selectedyear = yearSelected;

				if (seasonselected.equalsIgnoreCase("0"))
					powerusage_seasonal(seasonaldata);
				else
					powerusage_seasonalmonthly(seasonaldata);

				// Saved after drawing; a draw that throws skips the save, since both sit in one
				// try.
				DBNew.addpowerseasonalTable(accountnumber + mStrSelectedMeterNumber, seasonaldata, currentstate1);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/****************** Display Monthly Data ***********************************/
	private class loadmonthlytask extends AsyncTask<Void, Void, Integer> {
		/**
		 * Fetches plain monthly usage for the current unit and meter, draws it and saves it to the
		 * monthly table. Unlike the hourly and daily tasks it saves whatever IsDateSelected holds.
		 */
		protected Context applicationContext;
		ArrayList<UsageMonthlydataset> monthlydata;

		@Override
		protected void onPreExecute() {
			// Reuses a showing dialog, otherwise shows a new one with applicationContext.
			if (progressdialog.isShowing() == false)
				progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA, AlertMessages.LOADING_DATA, true);
		}

		@Override
		protected Integer doInBackground(Void... arg) {

			String currentstate="";

			// "K" for kWh, "D" for dollars.
			if (currentstate1 == 1)
				currentstate = "K";
			else if (currentstate1 == 2)
				currentstate = "D";

			monthlydata = WebServicesPost.loadUsageMonthly(accountnumber, "1", currentstate, "M", sharedpref.loadPreferences("logintoken"), mStrSelectedMeterNumber);
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			if (progressdialog != null)
				progressdialog.cancel();
			
			try{

				// Monthly has no weather overlay or date choice, so both controls are hidden.
				rel_power_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.GONE);
				powerusage_monthly(monthlydata);
				DBNew.addpowermonthlyTable(accountnumber + mStrSelectedMeterNumber, monthlydata, currentstate1);
			}
			catch (Exception e) {
			}
		}

	}


	/****************** Hourly Net background task ***********************************/
	private class loadNethourlytask extends AsyncTask<String, Void, Integer> {
		/**
		 * Fetches net hourly usage for the date in arg[0]; check_netusage_hourly passes "" and the
		 * date picker a MM/dd/yyyy date. doInBackground also downloads the icon for each row that
		 * has a URL.
		 */
		protected Context applicationContext;
		ArrayList<NetUsagesHourlydataset> hourlydata;

		@Override
		protected void onPreExecute() {
			// Shows a dialog only when none is showing.
			if (progressdialog.isShowing() == false)
				progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA, AlertMessages.LOADING_DATA, true);
		}

		@Override
		protected Integer doInBackground(String... arg) {
			String dateselected = arg[0];

			String currentstate="";
			if (currentstate1 == 1)
				currentstate = "K";
			else if (currentstate1 == 2)
				currentstate = "D";

			// The unit, meter and login token are all read while the request is being made.
			hourlydata = WebServicesPost.loadNetUsagehourly(accountnumber, currentstate,"H", dateselected,sharedpref.loadPreferences("logintoken"), "1", mStrSelectedMeterNumber);

			try {
				if (hourlydata != null) {
					for (int i = 0; i < hourlydata.size(); i++) {
						// Each non-empty icon URL is fetched and stored as an encoded string in
						// the same index of urltobitmap. A failed download stores "" there.
						if (!hourlydata.get(i).getIcon_url().equalsIgnoreCase("")) {

							Bitmap icon = URLToBitmap(hourlydata.get(i).getIcon_url());
							urltobitmap[i] = icon != null ? BitMapToString(icon) : "";
						}
					}
				}
			} catch (Exception e) {
			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			if (progressdialog != null)
				progressdialog.cancel();

			try {

				// The field ends up pointing at the new list; clearing first empties the previous
				// list object.
				if (netusagehourlydata == null)
					netusagehourlydata = hourlydata;
				else {
					netusagehourlydata.clear();
					netusagehourlydata = hourlydata;
				}

				// The weather row is shown, then hidden again below if no temperature came back.
				rel_power_weather.setVisibility(View.VISIBLE);

				boolean weatherdata = false;

				if (hourlydata.size() > 0) {
					for (int i = 0; i < hourlydata.size(); i++) {
						if (hourlydata.get(i).getHigh_fahrenheit().toString() != null &&
								!hourlydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
							weatherdata = true;
							break;
						}
					}
				}

				//no weather data
				if (!weatherdata) {
					// No temperatures: the switch is unchecked, so the next load starts plain.
					rel_power_weather.setVisibility(View.GONE);
					sw_weather_overlay.setChecked(false);
					netpowerusage_hourly(hourlydata);
				} else {
					if (!sw_weather_overlay.isChecked())
						netpowerusage_hourly(hourlydata);
					else {
						//load with weather data
						netpowerusage_weather_hourly(hourlydata);
					}
				}

				// A picked date is not cached, so the table keeps the rows of the default period.
				if (!IsDateSelected)
					DBNew.addnetpowerhourlyTable(accountnumber + mStrSelectedMeterNumber, hourlydata, currentstate1);
			}
			catch (Exception e) {
			}
		}
	}

	/****************** Daily Net background task ***********************************/
	private class loadNetDailytask extends AsyncTask<String, Void, Integer> {
		/**
		 * Fetches net daily usage for the date in arg[0] and downloads weather icons, with
		 * urltobitmap sized to the result.
		 */
		protected Context applicationContext;
		ArrayList<NetUsagesDailydataset> dailydata;

		@Override
		protected void onPreExecute() {
			// Shows a dialog only when none is showing.
			if (progressdialog.isShowing() == false)
				progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA, AlertMessages.LOADING_DATA, true);
		}

		@Override
		protected Integer doInBackground(String... arg) {
			String currentstate="";

			if (currentstate1 == 1)
				currentstate = "K";
			else if (currentstate1 == 2)
				currentstate = "D";

			String dateselected = arg[0];
			dailydata = WebServicesPost.loadNetUsageDaily(accountnumber, currentstate, "D", dateselected,sharedpref.loadPreferences("logintoken"), "1", mStrSelectedMeterNumber);

			// A null result gives an empty array instead of throwing.
			urltobitmap = new String[dailydata != null ? dailydata.size() : 0];

			try {
				if (dailydata != null) {
					for (int i = 0; i < dailydata.size(); i++) {
						if (!dailydata.get(i).getIcon_url().equalsIgnoreCase("")) {
							Bitmap icon = URLToBitmap(dailydata.get(i).getIcon_url());
							urltobitmap[i] = icon != null ? BitMapToString(icon) : "";
						} else
							urltobitmap[i] = "";

					}
				}
			} catch (Exception e) {
			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			if (progressdialog != null)
				progressdialog.cancel();

			try {

				// The new list replaces netusagedailydata so the weather switch redraws from this
				// load.
				if (netusagedailydata == null)
					netusagedailydata = dailydata;
				else {
					netusagedailydata.clear();
					netusagedailydata = dailydata;
				}

				// Shown here; unlike the plain daily task it is not hidden again when no
				// temperatures come back, only the switch is unchecked.
				rel_power_weather.setVisibility(View.VISIBLE);

				boolean weatherdata = false;

				if (dailydata.size() > 0) {
					for (int i = 0; i < dailydata.size(); i++) {
						if (dailydata.get(i).getHigh_fahrenheit().toString() != null &&
								!dailydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
							weatherdata = true;
							break;
						}
					}
				}

				//no weather data
				if (!weatherdata) {
					sw_weather_overlay.setChecked(false);
					netpowerusage_daily(dailydata);
				} else {
					if (!sw_weather_overlay.isChecked())
						netpowerusage_daily(dailydata);
					else {
						//load with weather data
						netpowerusage_weather_daily(dailydata);
					}
				}

				// Picked-date results are drawn but not cached.
				if (!IsDateSelected)
					DBNew.addnetpowerdailyTable(accountnumber + mStrSelectedMeterNumber, dailydata, currentstate1);

			}
			catch (Exception e) {
			}
		}
	}

	/****************** Monthly background task ***********************************/
	private class loadNetMonthlytask extends AsyncTask<Void, Void, Integer> {
		/**
		 * Fetches net monthly usage, draws it and, unless a date was picked, saves it to the net
		 * monthly table.
		 */
		protected Context applicationContext;
		ArrayList<NetUsagesMonthlydataset> monthlydata;

		@Override
		protected void onPreExecute() {
			// Shows a dialog only when none is showing.
			if (progressdialog.isShowing() == false)
				progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA, AlertMessages.LOADING_DATA, true);

		}

		@Override
		protected Integer doInBackground(Void... params) {

			String currentstate="";
			if (currentstate1 == 1)
				currentstate = "K";
			else if (currentstate1 == 2)
				currentstate = "D";

			// The net monthly request has no date argument.
			monthlydata = WebServicesPost.loadNetUsageMonthly(accountnumber, currentstate, "M", sharedpref.loadPreferences("logintoken"), mStrSelectedMeterNumber);
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			if (progressdialog != null)
				progressdialog.cancel();

			try {

				// Monthly has no overlay, so the weather row is hidden before drawing.
				rel_power_weather.setVisibility(View.GONE);
				netpowerusage_monthly(monthlydata);
				if (!IsDateSelected)
					DBNew.addnetpowermonthlyTable(accountnumber + mStrSelectedMeterNumber, monthlydata, currentstate1);
			}
			catch (Exception e) {
			}
		}

	}
	/****************** Display Seasonal Data ***********************************/
	private class loadNetSeasonaltask extends AsyncTask<String, Void, Integer> {
		/**
		 * Fetches net seasonal usage for arg[0] (season) and arg[1] (year). Unlike
		 * loadseasonaltask nothing is saved, so net seasonal data is always fetched from the
		 * service.
		 */
		protected Context applicationContext;
		ArrayList<NetUsageSeasonaldataset> seasonaldata;
		String seasonselected ="";
		String yearSelected ="";

		@Override
		protected void onPreExecute() {
			// Shows a dialog only when none is showing.
			if (progressdialog.isShowing() == false)
				progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA, AlertMessages.LOADING_DATA, true);
		}

		@Override
		protected Integer doInBackground(String... arg) {

			String currentstate="";

			if (currentstate1 == 1)
				currentstate = "K";
			else if (currentstate1 == 2)
				currentstate = "D";

			// Kept in task fields so onPostExecute can store them back into selectedseason and
			// selectedyear on the UI thread.
			seasonselected = arg[0];
			yearSelected = arg[1];

			seasonaldata = WebServicesPost.loadNetUsageSeasonal(accountnumber, currentstate, "S",sharedpref.loadPreferences("logintoken"), seasonselected, yearSelected,mStrSelectedMeterNumber);
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			if (progressdialog != null)
				progressdialog.cancel();

			try {
				rel_power_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.GONE);

				// Stored so that a unit switch in state 32 reloads this season.
				selectedseason = seasonselected;
				selectedyear = yearSelected;

				if (seasonselected.equalsIgnoreCase("0"))
					netpowerusage_seasonal(seasonaldata);
				else
					netpowerusage_seasonalmonthly(seasonaldata);

			} catch (Exception e) {
			}
		}

	}

	/*************** Date picker Dialog ****************/
	public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

		/**
		 * Builds a date picker that defaults to yesterday and only allows days from a fixed
		 * earliest day up to 24 hours ago.
		 */
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use yesterday's date as the default date in the picker
			Calendar calenderview = Calendar.getInstance();
			// Yesterday is taken as exactly 24 hours before now.
			calenderview.setTimeInMillis(calenderview.getTimeInMillis() - TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS));

			int year = calenderview.get(Calendar.YEAR);
			int month = calenderview.get(Calendar.MONTH);
			int day = calenderview.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			datesetflag = true;
			// The fragment itself is the OnDateSetListener, so onDateSet below receives the
			// choice.
			DatePickerDialog datepicker = new DatePickerDialog(getActivity(), this, year, month, day);
			DatePicker dp = datepicker.getDatePicker();
			try {
				// Calendar months are zero-based, so month 0 is January; the earliest selectable
				// day is the first of January of the year given, one second after midnight.
				calenderview.set(2011, 0, 1, 0, 0, 1);
				dp.setMinDate(calenderview.getTimeInMillis());
				// 1000 * 60 * 60 * 24 is 86,400,000 ms, within int range, so the latest selectable
				// moment is exactly one day before now.
				dp.setMaxDate(System.currentTimeMillis() - 1000 * 60 * 60 * 24);
			} catch (Exception e) {

			}
			// Hides the calendar pane so only the spinner fields show, where the picker style has
			// both.
			dp.setCalendarViewShown(false);
			return datepicker;
		}

		/**
		 * Formats the picked date as MM/dd/yyyy and, for hourly or daily, starts the plain or net
		 * load for that date on the target fragment; other periods ignore the choice. monthOfYear
		 * is zero-based, hence the + 1.
		 */
		@Override
		public void onDateSet(android.widget.DatePicker view, int yr, int monthOfYear, int dayOfMonth) {

			// The power screen that showed this picker.
			Usage_Power_Fragment fragment = (Usage_Power_Fragment) getTargetFragment();
			// Only the first callback after the dialog was built acts; the flag is cleared at
			// once.
			if (datesetflag) {

				datesetflag = false;

				// Marks the coming result as a picked date so the task draws it without caching
				// it.
				fragment.IsDateSelected = true;

				int year = yr;
				int month = monthOfYear;
				int day = dayOfMonth;

				SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

				try {
					// Parsing then formatting pads single digits: "3/5/<year>" becomes
					// "03/05/<year>".
					Date selectedDate = formatter.parse((month + 1) + "/" + day + "/" + year);
					fragment.selecteddate = formatter.format(selectedDate);

					// Hourly: the plain or net hourly task is started with the picked date,
					// bypassing the cache check.
					if (fragment.currentstate2 == 1) {
						//hourly
						if (!fragment.USAGETYPE) {
							if (fragment.globalvariables.haveNetworkConnection(getActivity())) {
								// Inner task classes need an enclosing instance, hence
								// fragment.new; the task then reads and writes that fragment's
								// fields.
								loadhourlytask loadusagehourlylog = fragment.new loadhourlytask();
								loadusagehourlylog.applicationContext = getActivity();
								loadusagehourlylog.execute(fragment.selecteddate);
							} else
								fragment.globalvariables.Networkalertmessage(getActivity());
						} else {
							if (fragment.globalvariables.haveNetworkConnection(getActivity())) {
								loadNethourlytask loadusagehourlylog = fragment.new loadNethourlytask();
								loadusagehourlylog.applicationContext = getActivity();
								loadusagehourlylog.execute(fragment.selecteddate);
							} else
								fragment.globalvariables.Networkalertmessage(getActivity());
						}

					} else if (fragment.currentstate2 == 2) {

						// Daily: the picked date goes to the plain or net daily task, again
						// bypassing the cache.
						System.out.println("DATA FOR daily KWH");

						//daily
						if (!fragment.USAGETYPE) {

							if (fragment.globalvariables.haveNetworkConnection(getActivity())) {
								loaddailytask loadusagedaylylog = fragment.new loaddailytask();
								loadusagedaylylog.applicationContext = getActivity();
								loadusagedaylylog.execute(fragment.selecteddate);
							} else
								fragment.globalvariables.Networkalertmessage(getActivity());
						} else {
							if (fragment.globalvariables.haveNetworkConnection(getActivity())) {
								loadNetDailytask loadusagedaylylog = fragment.new loadNetDailytask();
								loadusagedaylylog.applicationContext = getActivity();
								loadusagedaylylog.execute(fragment.selecteddate);
							} else
								fragment.globalvariables.Networkalertmessage(getActivity());
						}

					}


				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
	}

    /**
     * Fetches plain daily usage for the date in params[0] ("" from check_daily, MM/dd/yyyy from
     * the picker), downloads icons, then draws plain or weather according to the temperatures and
     * the switch.
     */
    private class loaddailytask extends AsyncTask<String,Void,Integer>
    {
        protected Context applicationContext;
        ArrayList<UsageDailydataset> dailydata;

        @Override
        protected void onPreExecute()
        {

            // Shows a dialog only when none is showing.
            if(!progressdialog.isShowing())
            {
                progressdialog=ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,AlertMessages.LOADING_DATA, true);
            }

        }
        @Override
        protected Integer doInBackground(String... params) {

            String dateselected =params[0];
            String currentstate="";
            // "K" for kWh, "D" for dollars, read when the request is made.
            if(currentstate1==1)
            {
                currentstate="K";
            }
            else if(currentstate1==2)
            {
                currentstate = "D";
            }

             // The login token and meter number are read on this background thread as the request
             // is built.
             dailydata = WebServicesPost.loadUsageDaily(accountnumber, "1", currentstate, "D", dateselected, sharedpref.loadPreferences("logintoken"), "1",mStrSelectedMeterNumber);
            try{
                // Rebuilt on every load so that index i always matches row i of the newest data
                // set. A failed download leaves "" in its entry, and the load still reports 1.
                urltobitmap = new String[dailydata.size()];
                for (int i = 0; i < dailydata.size(); i++)
                {
                    if(dailydata.get(i).getIcon_url().equalsIgnoreCase(""))
                    {
                        urltobitmap[i]="";
                    }
                    else
                    {
                        Bitmap icon = URLToBitmap(dailydata.get(i).getIcon_url());
                        urltobitmap[i] = icon != null ? BitMapToString(icon) : "";
                    }

                }}catch (Exception e){

            }
            return 1;
        }
        @Override
        protected void onPostExecute(Integer result)
        {
            super.onPostExecute(result);
            if (progressdialog!= null)
            {
                progressdialog.cancel();

            }
            try
            {
                // Calendar and weather row are shown; the weather row is hidden again below if no
                // temperatures came back.
                rel_power_weather.setVisibility(View.VISIBLE);
                tv_calender_icon.setVisibility(View.VISIBLE);

                // usagedailydata now points at this load, which is the list the weather switch
                // redraws from.
                if(usagedailydata==null)
                {
                    usagedailydata=dailydata;
                }
                else
                {
                    usagedailydata.clear();
                    usagedailydata=dailydata;
                }
                boolean weatherdata=false;
                // Weather counts as present if any row has a non-empty temperature.
                if(dailydata.size()>0){
                    for (int i = 0; i < dailydata.size(); i++) {
                        if(dailydata.get(i).getHigh_fahrenheit().toString()!=null&&!dailydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")){
                            weatherdata=true;
                            break;
                        }
                    }
                }
                // No temperatures: the weather row is hidden and the switch unchecked before the
                // plain chart is drawn.
                if(!weatherdata){
                    rel_power_weather.setVisibility(View.GONE);
                    sw_weather_overlay.setChecked(false);
                    powerusage_daily(dailydata);
                }else{
                    // With temperatures the switch decides the variant.
                    if(!sw_weather_overlay.isChecked()){
                        powerusage_daily(dailydata);
                    }else{
                        powerusage_weather_daily(dailydata);
                    }
                }

                // Picked-date results are drawn but not cached.
                if(!IsDateSelected){
                    DBNew.addpowerdailyTable(accountnumber + mStrSelectedMeterNumber, dailydata,currentstate1);
                }
            }catch (Exception e){

            }
        }

    }



    /**
     * Fetches 15-minute usage for the date in params[0]. There is no icon download and no database
     * write, and the weather row is always hidden.
     */
    private class loadminutetask extends AsyncTask<String,Void,Integer>
    {
        protected Context applicationContext;
        ArrayList<UsageMinutesdataset> minutedata;
        @Override
        protected void onPreExecute()
        {
            // Shows a dialog only when none is showing.
            if(!progressdialog.isShowing())
            {
                progressdialog=ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,AlertMessages.LOADING_DATA, true);
            }

        }
        @Override
        protected Integer doInBackground(String... params) {

            String dateselected =params[0];
            String currentstate="";

            if(currentstate1==1)
            {
                currentstate="K";
            }
            else if(currentstate1==2)
            {
                currentstate = "D";
            }

            // The "MI" request uses the same unit code rule as the other loads.
            minutedata = WebServicesPost.loadUsageMinute(accountnumber, currentstate, "MI", dateselected, sharedpref.loadPreferences("logintoken"), "1",mStrSelectedMeterNumber);
            return 1;

        }
        @Override
        protected void onPostExecute(Integer result)
        {
            super.onPostExecute(result);
            rel_power_weather.setVisibility(View.GONE);
            if (progressdialog!= null)
            {
                progressdialog.cancel();

            }
            try {
                rel_power_weather.setVisibility(View.GONE);
                // The calendar icon is shown, since 15-minute data can be loaded for a picked
                // date.
                tv_calender_icon.setVisibility(View.VISIBLE);

                // usageminutedata is replaced by this load.
                if(usageminutedata==null)
                {
                    usageminutedata=minutedata;
                }
                else
                {
                    usageminutedata.clear();
                    usageminutedata=minutedata;
                }
                powerusage_minute(minutedata);
            }
            catch (Exception e){

            }

        }

    }

    /**
     * Fetches plain hourly usage for the date in params[0], downloads icons, then draws plain or
     * weather according to the temperatures and the switch.
     */
    private class loadhourlytask extends AsyncTask<String,Void,Integer>
    {
        protected Context applicationContext;
        ArrayList<UsageHourlydataset> hourlydata;

        @Override
        protected void onPreExecute()
        {
            // Shows a dialog only when none is showing.
            if(!progressdialog.isShowing())
            {
                progressdialog=ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,AlertMessages.LOADING_DATA, true);
            }

        }
        @Override
        protected Integer doInBackground(String... params)
        {
            String dateselected =params[0];
            String currentstate="";

            if(currentstate1==1)
            {
                currentstate="K";
            }
            else if(currentstate1==2)
            {
                currentstate = "D";
            }

            // The date comes from selecteddate or the picker, both MM/dd/yyyy.
            hourlydata = WebServicesPost.loadUsagehourly(accountnumber, "1", currentstate, "H", dateselected, sharedpref.loadPreferences("logintoken"), "1",mStrSelectedMeterNumber);

            try{
                // Rebuilt at the result's size, so index i matches hourly row i for
                // generateLineData.
                urltobitmap = new String[hourlydata.size()];
                for (int i = 0; i < hourlydata.size(); i++)
                {
                    if(hourlydata.get(i).getIcon_url().equalsIgnoreCase(""))
                    {
                        urltobitmap[i]="";
                    }
                    else
                    {
                        Bitmap icon = URLToBitmap(hourlydata.get(i).getIcon_url());
                        urltobitmap[i] = icon != null ? BitMapToString(icon) : "";
                    }
                }
            }catch (Exception e){
            }

            return 1;

        }
        @Override
        protected void onPostExecute(Integer result)
        {
            super.onPostExecute(result);
            if (progressdialog!= null)
            {
                progressdialog.cancel();

            }
            try {
                // Calendar and weather row are shown; the weather row is hidden below if no
                // temperatures came back.
                rel_power_weather.setVisibility(View.VISIBLE);
                tv_calender_icon.setVisibility(View.VISIBLE);

                // usagehourlydata now points at this load for the weather switch.
                if(usagehourlydata==null)
                {
                    usagehourlydata=hourlydata;
                }
                else
                {
                    usagehourlydata.clear();
                    usagehourlydata=hourlydata;
                }

                boolean weatherdata=false;
                if(hourlydata.size()>0){
                    for (int i = 0; i < hourlydata.size(); i++) {
                        if(hourlydata.get(i).getHigh_fahrenheit().toString()!=null&&!hourlydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")){
                            weatherdata=true;
                            break;
                        }
                    }
                }
                // No temperatures: weather row hidden, switch unchecked, plain chart drawn.
                if(!weatherdata){
                    rel_power_weather.setVisibility(View.GONE);
                    sw_weather_overlay.setChecked(false);
                    powerusage_hourly(hourlydata);
                }else{
                    if(!sw_weather_overlay.isChecked()){
                        powerusage_hourly(hourlydata);
                    }else{
                        powerusage_weather_hourly(hourlydata);
                    }
                }

                // Picked-date results are drawn but not cached.
                if(!IsDateSelected){
                    DBNew.addpowerhourlyTable(accountnumber + mStrSelectedMeterNumber, hourlydata, currentstate1);
                }


            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }

    // ***** ASYNCTASK TO LOAD POWER USAGE AND USAGE RANGES ***** //
    private class CallPowerWebServiceTask extends AsyncTask<Void, Void, Integer> {

        /**
         * Loads the dashboard detail and the range bands, then on the UI thread applies them and
         * picks the first view. It is started from MultiMeterTask and again after each meter
         * choice.
         */
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {

            // Always shows a new dialog; onPostExecute cancels it before the view selection, so a
            // load task started there shows its own.
            progressdialog = ProgressDialog.show(applicationContext,
                    AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);
        }

        @Override
        protected Integer doInBackground(Void... params) {

            // Cleared before the load so rows from an earlier run are not kept.
            if (!usagerangedata.isEmpty())
                usagerangedata.clear();

            // Read again from preferences with the same key as the field, and sent with both
            // requests.
            String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
            powerusagetentativestring = WebServicesPost.loadusagesdashboarddetail(accountnumber,sharedpref.loadPreferences("logintoken"));

            boolean isdataupdate = globalvariables
                    .Isdataupdated("UPH");

            // Fetch ranges from the server when data was updated or nothing is cached, otherwise read the cache
            if (isdataupdate) {

                // A true UPH flag fetches from the service and overwrites the cached power ranges;
                // the else path adds them only when none are cached.
                usagerangedata = WebServicesPost.loadUsagerange(accountnumber, sharedpref.loadPreferences("logintoken"));
                DBNew.updaterangeTable("power", usagerangedata,
                        accountnumber);
            } else {

                // Cursor columns are 2 mode, 3 type, 4 low and 5 high; an empty bound is read as
                // 0.
                Cursor rangecursor = DBNew.getrangeData(
                        "power", accountnumber);

                if (rangecursor.getCount() <= 0) {
                    usagerangedata = WebServicesPost.loadUsagerange(accountnumber, sharedpref.loadPreferences("logintoken"));
                    DBNew.addrangeTable("power", usagerangedata,
                            accountnumber);
                } else

                {

                    if (rangecursor.moveToFirst()) {

                        do {
                            UsagesRangeDataset rangedata = new UsagesRangeDataset();

                            rangedata.setRangeMode(rangecursor.getString(2));
                            rangedata.setType(rangecursor.getString(3));

                            if (!rangecursor.getString(4).equalsIgnoreCase("")) {
                                rangedata.setLowRange(Double
                                        .parseDouble(rangecursor.getString(4)));
                            } else {
                                rangedata.setLowRange(0);
                            }

                            if (!rangecursor.getString(5).equalsIgnoreCase("")) {
                                rangedata.setHighRange(Double
                                        .parseDouble(rangecursor.getString(5)));
                            } else {
                                rangedata.setHighRange(0);
                            }

                            usagerangedata.add(rangedata);

                        } while (rangecursor.moveToNext());

                    }

                }
            }


            System.out.println("usagerangedata size: " + usagerangedata.size());

            return 1;
        }

        @Override
        protected void onPostExecute(Integer params) {

            super.onPostExecute(params);


            if (progressdialog != null)
                progressdialog.cancel();



            try {


                // Runs first, since the meter flags from MultiMeterTask and the dialog are already
                // set.
                showAndHideBottomButton();



                {
                    // Parsed on the UI thread from the raw string fetched in doInBackground.
                    UsagesDashboardDetailHandler Objparse = new UsagesDashboardDetailHandler();
                    Objparse.setParserObjIntoObj(powerusagetentativestring);
                    usagesdashboarddata = Objparse.fetchpowerList();

                    if (usagesdashboarddata.size() > 0)

                    {

                        for (int i = 0; i < usagesdashboarddata.size(); i++) {

                            // Every row overwrites USAGETYPE, so the last row decides between the
                            // plain and net paths.
                            USAGETYPE = usagesdashboarddata.get(i)
                                    .getUsageType().equalsIgnoreCase("true");

                            tv_current_charges_detail.setBackgroundResource(R.drawable.rounded_usage_shape);
                            GradientDrawable bgShape = (GradientDrawable) tv_current_charges_detail.getBackground();
                            bgShape.setColor(getActivity().getResources().getColor(R.color.apptheme_primary_color));

                            // The label shows the expected cost with "$" in dollars and the
                            // expected kWh otherwise; with several rows the last one stays.
                            if (currentstate1 == 2)

                                tv_current_charges_detail.setText("$"
                                        + usagesdashboarddata.get(i)
                                        .getPowerExpectedUsage().toString());
                            else

                                tv_current_charges_detail.setText(usagesdashboarddata.get(i).getPowerunitexpectedusage().toString()
                                        + " kWh");
                        }
                    }

                }


                // Each row is matched by mode (H, D, M, S) and type (K = kWh, D = dollars) into a
                // pair of bound fields. A later row with the same pair overwrites an earlier one,
                // and pairs not returned keep their previous values, 0 on first load. There is no
                // 15-minute row; that view uses the hourly pair.
                for (int i = 0; i < usagerangedata.size(); i++) {
                    if (usagerangedata.get(i).getRangeMode()
                            .equalsIgnoreCase("H")
                            && usagerangedata.get(i).getType()
                            .equalsIgnoreCase("K")) {
                        hourlylowrangekwh = usagerangedata.get(i)
                                .getLowRange();
                        hourlyhighrangekwh = usagerangedata.get(i)
                                .getHighRange();
                    }

                    if (usagerangedata.get(i).getRangeMode()
                            .equalsIgnoreCase("H")
                            && usagerangedata.get(i).getType()
                            .equalsIgnoreCase("D")) {
                        hourlylowrangedollar = usagerangedata.get(i)
                                .getLowRange();
                        hourlyhighrangedollar = usagerangedata.get(i)
                                .getHighRange();
                    }

                    if (usagerangedata.get(i).getRangeMode()
                            .equalsIgnoreCase("D")
                            && usagerangedata.get(i).getType()
                            .equalsIgnoreCase("K")) {
                        dailylowrangekwh = usagerangedata.get(i)
                                .getLowRange();
                        dailyhighrangekwh = usagerangedata.get(i)
                                .getHighRange();
                    }

                    if (usagerangedata.get(i).getRangeMode()
                            .equalsIgnoreCase("D")
                            && usagerangedata.get(i).getType()
                            .equalsIgnoreCase("D")) {
                        dailylowrangedollar = usagerangedata.get(i)
                                .getLowRange();
                        dailyhighrangedollar = usagerangedata.get(i)
                                .getHighRange();
                    }

                    if (usagerangedata.get(i).getRangeMode()
                            .equalsIgnoreCase("M")
                            && usagerangedata.get(i).getType()
                            .equalsIgnoreCase("K")) {
                        monthlylowrangekwh = usagerangedata.get(i)
                                .getLowRange();
                        monthlyhighrangekwh = usagerangedata.get(i)
                                .getHighRange();
                    }

                    if (usagerangedata.get(i).getRangeMode()
                            .equalsIgnoreCase("M")
                            && usagerangedata.get(i).getType()
                            .equalsIgnoreCase("D")) {
                        monthlylowrangedollar = usagerangedata.get(i)
                                .getLowRange();
                        monthlyhighrangedollar = usagerangedata.get(i)
                                .getHighRange();
                    }

                    if (usagerangedata.get(i).getRangeMode()
                            .equalsIgnoreCase("S")
                            && usagerangedata.get(i).getType()
                            .equalsIgnoreCase("D")) {
                        seasonallowrangedollar = usagerangedata.get(i)
                                .getLowRange();
                        seasonalhighrangedollar = usagerangedata.get(i)
                                .getHighRange();
                    }

                    if (usagerangedata.get(i).getRangeMode()
                            .equalsIgnoreCase("S")
                            && usagerangedata.get(i).getType()
                            .equalsIgnoreCase("K")) {
                        seasonallowrangekwh = usagerangedata.get(i)
                                .getLowRange();
                        seasonalhighrangekwh = usagerangedata.get(i)
                                .getHighRange();
                    }

                }

                // Every branch here requires currentstate2 == 3 and currentstate1 == 2 (1 with
                // dollars off), the dollar and monthly view. When an option's flag is false, the
                // chain falls back from dollar to kWh and from monthly to daily, hourly, then
                // seasonal. If no branch matches, the state is left as it is.
                if (!USAGETYPE) {
                    // Default case: dollars and monthly both available, so the monthly chart loads
                    // in dollars.
                    if (currentstate1 == 2 && currentstate2 == 3 && dollar
                            && monthly) {

                        button_monthly_selected();
                        button_dollar_selected();
                        check_monthly();

                    } else if ((currentstate1 == 1 || currentstate1 == 2) && currentstate2 == 3
                            && !dollar && monthly) {

                        // Dollars off: switch the toggle to kWh and force currentstate1 to 1
                        // before loading monthly.
                        button_monthly_selected();
                        button_kwh_selected();
                        currentstate1 = 1;
                        check_monthly();

                    } else if (currentstate1 == 2 && currentstate2 == 3
                            && dollar && !monthly && daily) {

                        // Monthly off but daily on: switch to daily in dollars and show the
                        // calendar icon.
                        button_daily_selected();
                        button_dollar_selected();
                        currentstate2 = 2;
                        tv_calender_icon.setVisibility(View.VISIBLE);

                        check_daily();

                    } else if ((currentstate1 == 1 || currentstate1 == 2) && currentstate2 == 3
                            && !dollar && !monthly && daily) {

                        // Dollars and monthly off: daily in kWh.
                        button_daily_selected();
                        button_kwh_selected();
                        currentstate1 = 1;
                        currentstate2 = 2;
                        tv_calender_icon.setVisibility(View.VISIBLE);

                        check_daily();

                    } else if (currentstate1 == 2 && currentstate2 == 3
                            && dollar && !monthly && !daily && hourly) {

                        // Monthly and daily off: hourly in dollars.
                        button_hourly_selected();
                        button_dollar_selected();
                        currentstate2 = 1;
                        tv_calender_icon.setVisibility(View.VISIBLE);
                        check_hourly();

                    } else if ((currentstate1 == 1 || currentstate1 == 2) && currentstate2 == 3
                            && !dollar && !monthly && !daily && hourly) {

                        // Dollars, monthly and daily off: hourly in kWh.
                        button_hourly_selected();
                        button_kwh_selected();
                        currentstate1 = 1;
                        currentstate2 = 1;
                        tv_calender_icon.setVisibility(View.VISIBLE);
                        check_hourly();

                    } else if ((currentstate1 == 1 || currentstate1 == 2) && currentstate2 == 3
                            && !dollar && !monthly && !daily && seasonal) {

                        // Last fallback, with dollars, monthly, daily and hourly all off: seasonal
                        // in kWh; it has no dollar counterpart in this chain.
                        button_seasonal_selected();
                        button_kwh_selected();
                        currentstate1 = 1;
                        currentstate2 = 4;
                        check_seasonal();

                    }
                } else {

                    // Same fallback order for net data, ending in the check_netusage_* loaders.
                    if (currentstate1 == 2 && currentstate2 == 3
                            && dollar && monthly) {

                        button_monthly_selected();
                        button_dollar_selected();
                        check_netusage_monthly();

                    } else if ((currentstate1 == 1 || currentstate1 == 2) && currentstate2 == 3
                            && !dollar && monthly) {

                        button_monthly_selected();
                        button_kwh_selected();
                        currentstate1 = 1;
                        check_netusage_monthly();

                    } else if (currentstate1 == 2 && currentstate2 == 3
                            && dollar && !monthly && daily) {

                        button_daily_selected();
                        button_dollar_selected();
                        currentstate2 = 2;
                        tv_calender_icon.setVisibility(View.VISIBLE);
                        check_netusage_daily();

                    } else if ((currentstate1 == 1 || currentstate1 == 2) && currentstate2 == 3
                            && !dollar && !monthly && daily) {

                        button_daily_selected();
                        button_kwh_selected();
                        currentstate1 = 1;
                        currentstate2 = 2;
                        tv_calender_icon.setVisibility(View.VISIBLE);
                        check_netusage_daily();

                    } else if (currentstate1 == 2 && currentstate2 == 3
                            && dollar && !monthly && !daily && hourly) {

                        button_hourly_selected();
                        button_dollar_selected();
                        currentstate2 = 1;
                        tv_calender_icon.setVisibility(View.VISIBLE);
                        check_netusage_hourly();

                    } else if ((currentstate1 == 1 || currentstate1 == 2) && currentstate2 == 3
                            && !dollar && !monthly && !daily && hourly) {

                        button_hourly_selected();
                        button_kwh_selected();
                        currentstate1 = 1;
                        currentstate2 = 1;
                        tv_calender_icon.setVisibility(View.VISIBLE);
                        check_netusage_hourly();

                    }

                    else if ((currentstate1 == 1 || currentstate1 == 2) && currentstate2 == 3
                            && !dollar && !monthly && !daily && seasonal) {

                        button_seasonal_selected();
                        button_kwh_selected();
                        currentstate1 = 1;
                        currentstate2 = 4;
                        check_netusage_seasonal();

                    }


                }


            } catch (Exception e) {
                // Any failure while applying the results closes the dialog and skips the view
                // selection.
                if (progressdialog != null)
                    progressdialog.cancel();
                System.out.println("on catch Usage POWER..........");
            }
        }

    }

	/**
	 * Fetches the account's meters with type code "E" and rebuilds the dialog list, then starts
	 * the range load, but only when a response arrived. The response JSON holds
	 * GetMultiMeterMobResult, a JSON string whose MeterDetails array lists objects with IsAMI,
	 * MeterNumber, MeterType and Status.
	 */
	private class MultiMeterTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Uses getActivity directly, so the fragment must still be attached when the task
			// starts.
			progressdialog = ProgressDialog.show(getActivity(),
					AlertMessages.LOADING_DATA,
					AlertMessages.MSG_WAIT, true);

		}

		@Override
		protected String doInBackground(String... params) {
			// Account and login token are read on the background thread as the request is built.
			String accountnumber = sharedpref
					.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			String loginToken = sharedpref.loadPreferences("logintoken");
			return WebServicesPost.getMultiMeterResult(accountnumber,
					loginToken, "E");
		}

		@Override
		protected void onPostExecute(String response) {

			super.onPostExecute(response);

			// A null response only closes the dialog; no meters, no ranges and no chart are
			// loaded.
			if (response != null) {
				try {
					progressdialog.dismiss();
					// "All" entry is always the first choice in the meter list
					UsageMultiMeterDataset objAll = new UsageMultiMeterDataset();
					objAll.setMeterNumber(DBNew.getLabelText(
							"ML_GISGreenFootprint_option_All", languageCode));
					// All is marked non-AMI, which makes isMeterAmi false when it is picked.
					objAll.setAmi(false);
					objAll.setStatus("0");
					objAll.setMeterTye("");
					// The list and both flags are reset before the All entry goes in, so a
					// repeated load does not stack entries.
					arrListMultiMeter.clear();
					isAmi = false;
					isNonAmi = false;
					arrListMultiMeter.add(0, objAll);
					new DataEncryptDecrypt();
					// The outer JSON holds the inner result as a string, which is parsed again
					// below.
					JSONObject jsOBJEncrypted = new JSONObject(response);
					String wholeresult = jsOBJEncrypted
							.optString("GetMultiMeterMobResult");
					if (wholeresult != null) {

						try {

							System.out.println("wholeresult : "+wholeresult);
							System.out.println("decrypted result : "+wholeresult);

						} catch (Throwable e1) {
							e1.printStackTrace();
						}

						JSONObject json = new JSONObject(wholeresult);

						// getJSONArray throws when MeterDetails is missing; the catch then leaves
						// only the All entry.
						JSONArray jsonArray = json.getJSONArray("MeterDetails");
						if (jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObj = jsonArray.getJSONObject(i);
								UsageMultiMeterDataset obj = new UsageMultiMeterDataset();
								// optBoolean gives false when IsAMI is missing, so such a meter
								// counts as non-AMI.
								obj.setAmi(jsonObj.optBoolean("IsAMI"));
								obj.setMeterNumber(jsonObj
										.optString("MeterNumber"));
								obj.setMeterTye(jsonObj.optString("MeterType"));
								obj.setStatus(jsonObj.optString("Status"));
								arrListMultiMeter.add(obj);
								
								// Each meter sets exactly one of the two flags, so an account with
								// both meter kinds ends with both true; both are reset above.
								if (jsonObj.optBoolean("IsAMI")) {
									isAmi = true;
								}
								if (!jsonObj.optBoolean("IsAMI")) {
									isNonAmi = true;
								}
							}
						}
					}
				} catch (Exception e) {
					e.getMessage();
				}

				// Built outside the try, so after a parse failure the dialog still offers whatever
				// entries were added, at least All.
				multiMeterName = new String[arrListMultiMeter.size()];
				for (int i = 0; i < arrListMultiMeter.size(); i++) {
					multiMeterName[i] = arrListMultiMeter.get(i)
							.getMeterNumber();
				}

				// Button visibility is settled first, then the range load starts, which shows its
				// own dialog.
				showAndHideBottomButton();
				callPowerAsynkTask();
			} else if (progressdialog != null) {
				progressdialog.dismiss();
			}
		}
	}
}
