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

/**
 * Built on the framework android.app.Fragment, not the support-library one, so it must be hosted
 * through the framework fragment manager.
 */
public class Usage_Power_Fragment extends Fragment {
    /**
     * Static, so one value is shared by every instance of this fragment and outlives any single
     * instance while the process lives.
     */
    private static int position = 0;

    CardView cv_usage,cv_usagedetails,cv_usagestats;
    RelativeLayout rel_summarylayout, rel_power_weather;
    LinearLayout ll_usage,ll_chart_extras ;

    TextView tv_estimatedusagevalue, tv_modulename,tv_period,tv_average_type,tv_period_detail,tv_highest_today_detail, tv_hourly_average_detail,tv_usage_details,tv_disclaimer;
    VerticalTextView tv_yaxistitle;
    LinearLayout li_chartlayout;




    LinearLayout usagelegendlayout,ll_button_upper,ll_button_lower,rel_projected_usage;

    ProgressDialog progressdialog;
    public Button btn_hourly,btn_monthly, btn_daily, btn_15mins, btn_seasonal,btn_kWh_arrow,btn_dollar_arrow,tv_current_charges_detail;
    public ButtonAwesome tv_calender_icon;
    ButtonAwesome iv_projected_info;


    /**
     * Static and public, so it is shared by all instances and any class can change it.
     */
    public static boolean datesetflag = false;
    TextView tv_currentusagevalue;
    TextView tv_todayusgaetitle;

    Button tv_todayusgaevalue;
    SwitchButton sw_weather_overlay;


    String[] urltobitmap;
    double[] floatArray1;
    double[] floatArray2;
    double[] floatArray3;
    String selectedyear = "";
    String selectedseason = "";
    String languageCode;
    /**
     * Boxed Booleans, all starting true; assigning null to one makes later unboxing throw
     * NullPointerException.
     */
    Boolean kWH = true, dollar = true, fifteenMinutes = true, hourly = true, daily = true, monthly = true, seasonal = true;
    Boolean IsWeatherActive = false;
    /**
     * These data lists stay null until assigned, so check for null before iterating.
     */
    ArrayList<UsageMinutesdataset> usageminutedata = null;
    ArrayList<UsageDailydataset> usagedailydata = null;
    ArrayList<UsageHourlydataset> usagehourlydata = null;
    ArrayList<NetUsagesHourlydataset> netusagehourlydata = null;
    ArrayList<NetUsagesDailydataset> netusagedailydata = null;
    int currentstate1 = 1, currentstate2 = 1;
    String accountnumber = "", viewtype = "";
    /**
     * Every range bound starts at 0, so low and high are equal until real values are assigned.
     */
    double hourlylowrangekwh = 0, dailylowrangekwh = 0, monthlylowrangekwh = 0, hourlyhighrangekwh = 0, dailyhighrangekwh = 0, monthlyhighrangekwh = 0,seasonallowrangedollar = 0,seasonalhighrangedollar = 0,seasonallowrangekwh = 0,seasonalhighrangekwh = 0;
    double hourlylowrangedollar = 0, dailylowrangedollar = 0, monthlylowrangedollar = 0, hourlyhighrangedollar = 0, dailyhighrangedollar = 0, monthlyhighrangedollar = 0;
    int opencount = 0;
    boolean USAGETYPE = false;
    /**
     * Unlike the data lists above, these start empty, never null.
     */
    ArrayList<UsagesRangeDataset> usagerangedata = new ArrayList<UsagesRangeDataset>();
    ArrayList<UsagesDashboardDetailDataset> usagesdashboarddata = new ArrayList<UsagesDashboardDetailDataset>();
    String powerusagetentativestring = "";
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    String selecteddate = "";
    DBHelper DBNew = null;
    boolean IsDateSelected = false;
    private CombinedChart power_usage_mpchart;

    private TextView tv_MultiMeter;
    private String mStrSelectedMeterNumber = "";
    private ArrayList<UsageMultiMeterDataset> arrListMultiMeter = new ArrayList<>();
    private Boolean isMeterAmi = false;
    private Boolean isAmi = false, isNonAmi = false;
    private String[] multiMeterName;
    private LinearLayout ll_MultiMeter;
}
