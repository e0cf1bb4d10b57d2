/*
 * Shows a gas account's usage as a bar chart, in dollars or CCF, by hour, day, month, season or
 * the months of one season, with an optional temperature line on the hourly and daily views.
 * onCreateView binds the views, applies the feature flags and starts MultiMeterTask, which lists
 * the account's meters and then starts CallGasWebServiceTask; that task loads the dashboard
 * figures and the low and high usage ranges, then picks the first view to draw. The check_ methods
 * read rows cached under account number plus selected meter, or start a load task that fetches
 * from the web service, draws through a gasusage_ method and writes the cache back. The fields
 * currentstate1 (1 CCF, 2 dollars) and currentstate2 (1 hourly, 2 daily, 3 monthly, 4 seasonal, 32
 * months of one season) steer the branches throughout. The range fields stay 0 until
 * CallGasWebServiceTask fills them, and the bars and the selected value are coloured against them.
 */
package com.solsavo.scm_camrosa.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisName;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.Handler.UsagesDashboardDetailHandler;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.UsageMultiMeterDataset;
import com.solsavo.scm_camrosa.dataset.UsageSeasonaldataset;
import com.solsavo.scm_camrosa.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm_camrosa.dataset.UsagesRangeDataset;
import com.solsavo.scm_camrosa.dataset.Usages_Gas_Dailydataset;
import com.solsavo.scm_camrosa.dataset.Usages_Gas_Hourly_dataset;
import com.solsavo.scm_camrosa.dataset.Usages_Gas_Monthly_dataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.utilities.VerticalTextView;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class Usage_Gas_Fragment extends Fragment {

	/**
	 * The unit pair (dollar, CCF) and the four period buttons. setHideShow detaches any of them
	 * whose feature flag is off; later calls that restyle or show a detached button still run but
	 * change nothing on screen.
	 */
	public Button btn_dollar_arrow, btn_kWh_arrow, btn_hourly, btn_daily,
			btn_monthly, btn_seasonal;
	/**
	 * tv_average_type names the period's average, tv_hourly_average_detail and
	 * tv_highest_today_detail show row 0's average and highest, tv_todayusgaevalue shows the
	 * selected bar's value coloured by range, and tv_period_detail spans the first to the last
	 * row.
	 */
	TextView tv_average_type,
			tv_highest_today_detail, tv_usage_details,
			tv_hourly_average_detail, tv_period_detail, tv_todayusgaetitle,
			tv_todayusgaevalue, tv_estimatedusagevalue, tv_currentusagevalue,tv_modulename;

	/**
	 * Projected figure from the dashboard service, written as "$" plus the dollar amount or as the
	 * CCF amount plus " CCF", to match the current unit.
	 */
	public TextView tv_current_charges_detail;
	public TextView tv_disclaimer;
	CardView cv_usagestats,cv_usagedetails, cv_usage;
	LinearLayout ll_chart_extras, li_chartlayout, usagelegendlayout;
	ButtonAwesome iv_projected_info;
	public ButtonAwesome tv_calender_icon;
	LinearLayout rel_projected_usage;
	private LinearLayout ll_MultiMeter;
	/**
	 * Feature flags read by setHideShow. They stay true until it runs, so code reached before that
	 * call, such as the first button styling in onCreateView, sees both units and every period as
	 * enabled.
	 */
	Boolean ccf = true, dollar = true, hourly = true, daily = true,
			monthly = true, seasonal = true;
	/**
	 * Shared loading dialog. MultiMeterTask and CallGasWebServiceTask create it; the four load
	 * tasks call isShowing on it without a null check, so one of those two must have run first.
	 */
	ProgressDialog progressdialog;
	RelativeLayout rel_summarylayout, rel_gas_weather;
	String languageCode;
	SwitchButton sw_weather_overlay;
	/**
	 * Season and year of the last seasonal load, stored by loadseasonaltask. "0" as the season
	 * means the overview of all seasons; check_seasonalmonthly sends both values back to the
	 * service when the unit changes.
	 */
	String selectedseason = "", selectedyear = "";
	VerticalTextView tv_yaxistitle;
	/**
	 * Low, average and high series written by usagearray from one value array;
	 * gasusage_weather_hourly gathers the three into a list.
	 */
	double[] floatArray1, floatArray2, floatArray3;
	/**
	 * Set by MultiMeterTask: isAmi when any listed meter reports IsAMI, isNonAmi when any does
	 * not. With both true, showAndHideBottomButton hides hourly and daily for the All selection.
	 */
	private Boolean isAmi = false;
	private Boolean isNonAmi = false;
	/**
	 * The lists last fetched by loaddailytask and loadhourlytask. The weather switch redraws from
	 * these, not from rows check_daily or check_hourly read out of the cache, so they stay null
	 * until one fetch has finished.
	 */
	ArrayList<Usages_Gas_Dailydataset> usagedailydata = null;
	ArrayList<Usages_Gas_Hourly_dataset> usagehourlydata = null;
	/**
	 * currentstate1 is the unit (1 CCF, 2 dollars) and currentstate2 the period (1 hourly, 2
	 * daily, 3 monthly, 4 seasonal, 32 months of one season). onCreateView starts them at dollars
	 * and monthly.
	 */
	int currentstate1 = 1, currentstate2 = 1;
	String viewtype = "";
	/**
	 * Low and high bounds per period and unit, filled by CallGasWebServiceTask from range rows. A
	 * value at or below low counts as low usage, above high as high usage, and in between as
	 * average. The kwh-named fields hold the bounds for the CCF unit.
	 */
	double hourlylowrangekwh = 0, dailylowrangekwh = 0,
			monthlylowrangekwh = 0, seasonallowrangekwh = 0;
	double hourlyhighrangekwh = 0, dailyhighrangekwh = 0,
			monthlyhighrangekwh = 0, seasonalhighrangekwh = 0;
	double hourlylowrangedollar = 0, dailylowrangedollar = 0,
			monthlylowrangedollar = 0, seasonallowrangedollar = 0;
	double hourlyhighrangedollar = 0, dailyhighrangedollar = 0,
			monthlyhighrangedollar = 0, seasonalhighrangedollar = 0;
	int opencount = 0;
	boolean USAGETYPE = false;
	String accountnumber = "";
	/**
	 * Range rows from the service or the cache, each with a mode (H, D, M or S) and a type (K for
	 * the CCF unit, D for dollars); onPostExecute copies them into the range fields above.
	 */
	ArrayList<UsagesRangeDataset> usagerangedata = new ArrayList<UsagesRangeDataset>();
	/**
	 * Dashboard rows parsed from gasusagetentativestring. The unit buttons and
	 * CallGasWebServiceTask loop over them, so the last row's projected amount is the one left in
	 * tv_current_charges_detail.
	 */
	ArrayList<UsagesDashboardDetailDataset> usagesdashboarddata = new ArrayList<UsagesDashboardDetailDataset>();
	String gasusagetentativestring = "";
	/**
	 * Chart inflated with the layout. Each gasusage_ method draws into a new local chart of the
	 * same name, while generateBarData and generateLineData turn off the legend on this field
	 * chart.
	 */
	private CombinedChart gas_usage_mpchart;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	/**
	 * True after a date is picked in DatePickerFragment; the load tasks then skip writing their
	 * rows to the cache. The hourly, daily, monthly and both unit buttons reset it to false.
	 */
	boolean IsDateSelected = false;
	/**
	 * Picked date as MM/dd/yyyy, sent to the hourly or daily service; "" on the default loads.
	 */
	String selecteddate = "";
	/**
	 * Dialog row of the chosen meter. It is static, so every instance shares it, which is why
	 * onCreateView resets it to 0 each time the view is built.
	 */
	private static int position = 0;
	/**
	 * Static guard set when the picker dialog is created and cleared by the first onDateSet, so
	 * only one load starts per dialog.
	 */
	public static boolean datesetflag = false;
	/**
	 * One Base64 icon per row of the last hourly or daily fetch, written on the load task's
	 * background thread; generateLineData hands it to the line data set, so entry i belongs to row
	 * i.
	 */
	String[] urltobitmap;
    /**
     * Labels shown in the meter dialog, one per entry of arrListMultiMeter, with the All label at
     * index 0.
     */
    private String[] multiMeterName;
    DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Meter sent to the services and appended to accountnumber as the cache key. "" means all
     * meters, so account "A" with meter "M1" caches under "AM1" and with All under "A".
     */
    private String mStrSelectedMeterNumber = "";
    /**
     * AMI flag of the chosen row; false for the All row as MultiMeterTask builds it.
     */
    private Boolean isMeterAmi = false;
    private TextView tv_MultiMeter;
    /**
     * Meter rows from MultiMeterTask; index 0 is always the All row, the service's meters follow
     * in response order.
     */
    private ArrayList<UsageMultiMeterDataset> arrListMultiMeter = new ArrayList<>();
    /**
     * Builds the screen once: binds views, applies feature flags, registers listeners, sizes the
     * chart area by orientation and starts the meter load. No chart is drawn here; the first one
     * comes when CallGasWebServiceTask finishes.
     */
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_gas_usages, container, false);
		globalvariables = (GlobalAccess) getActivity()
				.getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		// Language code used for every label lookup through DBNew.getLabelText in this fragment.
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		// Saved landscape mode; it holds label text, so it is compared with localised labels at
		// the end of this method and in onConfigurationChanged.
		viewtype = sharedpref.loadPreferences(Constant.LANDSCAPE_GRAPH_KEY);

		gas_usage_mpchart = (CombinedChart) rootView
				.findViewById(R.id.gas_usage_mpchart);
		gas_usage_mpchart.setDoubleTapToZoomEnabled(false);
		rel_gas_weather = (RelativeLayout) rootView
				.findViewById(R.id.rel_gas_weather);
		rel_projected_usage = (LinearLayout) rootView
				.findViewById(R.id.rel_projected_usage);
		li_chartlayout = (LinearLayout) rootView
				.findViewById(R.id.li_chartlayout);
		usagelegendlayout = (LinearLayout) rootView
				.findViewById(R.id.usagelegendlayout);
		rel_summarylayout = (RelativeLayout) rootView
				.findViewById(R.id.rel_summarylayout);
		ll_chart_extras = (LinearLayout) rootView
				.findViewById(R.id.ll_chart_extras);
		cv_usagestats = (CardView) rootView
				.findViewById(R.id.cv_usagestats);
		cv_usagedetails = (CardView) rootView
				.findViewById(R.id.cv_usagedetails);
		cv_usage = (CardView) rootView
				.findViewById(R.id.cv_usage);
		iv_projected_info = (ButtonAwesome) rootView
				.findViewById(R.id.iv_projected_info);
		btn_hourly = (Button) rootView.findViewById(R.id.btn_hourly);
		btn_daily = (Button) rootView.findViewById(R.id.btn_daily);
		btn_monthly = (Button) rootView.findViewById(R.id.btn_monthly);
		btn_seasonal = (Button) rootView.findViewById(R.id.btn_seasonal);
		sw_weather_overlay = (SwitchButton) rootView
				.findViewById(R.id.sw_weather_overlay);
		tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
		tv_period_detail = (TextView) rootView
				.findViewById(R.id.tv_period_detail);
		tv_todayusgaevalue = (TextView) rootView
				.findViewById(R.id.tv_todayusgaevalue);
		tv_average_type = (TextView) rootView
				.findViewById(R.id.tv_average_type);
		tv_usage_details = (TextView) rootView
				.findViewById(R.id.tv_usage_details);
        ll_MultiMeter = (LinearLayout) rootView.findViewById(R.id.ll_MultiMeter);
        tv_MultiMeter = (TextView) rootView.findViewById(R.id.tv_MultiMeter);
        // Starts on the All label; picking a row in the meter dialog replaces it with that row's
        // meter number.
        tv_MultiMeter.setText(DBNew.getLabelText("ML_GISGreenFootprint_option_All", languageCode));
		tv_hourly_average_detail = (TextView) rootView
				.findViewById(R.id.tv_hourly_average_detail);
		tv_highest_today_detail = (TextView) rootView
				.findViewById(R.id.tv_highest_today_detail);
		btn_dollar_arrow = (Button) rootView
				.findViewById(R.id.btn_dollar_arrow);
		btn_kWh_arrow = (Button) rootView.findViewById(R.id.btn_kWh_arrow);
		tv_period_detail = (TextView) rootView
				.findViewById(R.id.tv_period_detail);
		tv_todayusgaevalue = (TextView) rootView
				.findViewById(R.id.tv_todayusgaevalue);
		tv_todayusgaetitle = (TextView) rootView
				.findViewById(R.id.tv_todayusgaetitle);
		tv_calender_icon = (ButtonAwesome) rootView.findViewById(R.id.tv_calender_icon);
		tv_current_charges_detail = (TextView) rootView
				.findViewById(R.id.tv_current_charges_detail);
		tv_disclaimer = (TextView) rootView
				.findViewById(R.id.tv_disclaimer);
		tv_yaxistitle = (VerticalTextView) rootView
				.findViewById(R.id.tv_yaxistitle);

		// When the Usage.Disclaimer feature is on, the localised heading is shown in red followed
		// by the gas disclaimer text, both read from the label table.
		if (DBNew.getFeatureShowStatus("Usage.Disclaimer")) {

			tv_disclaimer.setVisibility(View.VISIBLE);

			tv_disclaimer.setText(Html
					.fromHtml("<font color='#ff0000'>"
							+ DBNew.getLabelText("ML_MAKE_PAYMENT_BILL_Lbl_Disclaimer", languageCode)
							+ ":</font> "
							+ DBNew.getLabelText("L_Usage_Gas_Disclaimer", languageCode)));
		} else {
			tv_disclaimer.setVisibility(View.GONE);
		}

		// The overlay starts off, so the first hourly or daily chart is plain until the user turns
		// it on.
		sw_weather_overlay.setChecked(false);

		tv_todayusgaetitle.setText(DBNew.getLabelText("ML_PU_div_CU", languageCode));

		// Reset because the field is static and may still hold the row chosen in an earlier
		// instance of this screen.
		position = 0;

		// Start on dollars and monthly; CallGasWebServiceTask later picks the first chart only
		// while currentstate2 is still 3.
		currentstate1 = 2;
		currentstate2 = 3;

		// These run before setHideShow, while dollar and ccf are still true, so the dollar button
		// gets the two-button style; setHideShow then removes whichever button is disabled and may
		// change currentstate1.
		button_dollar_selected();
		button_monthly_selected();

		selecteddate = "";
		// Monthly has no weather overlay, so the weather row starts hidden.
		rel_gas_weather.setVisibility(View.GONE);

		accountnumber = sharedpref
				.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

		// Needs the buttons bound above because it detaches disabled ones; it sets currentstate1
		// to 1 when dollars are off and to 2 when CCF is off, the later one winning if both are
		// off.
		setHideShow();

        // Starts the chain MultiMeterTask, then CallGasWebServiceTask, then the first check_ call;
        // without a network connection only the alert is shown and nothing loads.
        callMultiMeterAsynkTask();

        ll_MultiMeter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showMultiMeterDialog();
            }
        });

		// Redraws only when the period is hourly or daily, using usagedailydata or
		// usagehourlydata, the lists last fetched over the network; in the other periods toggling
		// changes nothing on screen.
		sw_weather_overlay
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {

						if (isChecked) {
							if (currentstate2 == 2) {
								gasusage_weather_daily(usagedailydata);
							}
							if (currentstate2 == 1) {
								gasusage_weather_hourly(usagehourlydata);
							}
						} else {
							if (currentstate2 == 2) {
								gasusage_daily(usagedailydata);
							}
							if (currentstate2 == 1) {
								gasusage_hourly(usagehourlydata);
							}
						}

					}
				});

		// Info icon next to the projected figure opens a plain dialog with the localised
		// explanation text.
		iv_projected_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				alertmessage(DBNew.getLabelText(
						"ML_Usage_Icon_ProjectedUsage", languageCode));


			}
		});

		// Each period button acts only when its period differs from currentstate2, so tapping the
		// active one does nothing. The new period is stored before check_ runs, because check_ and
		// the renderers read currentstate2.
		btn_hourly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A period change drops any picked date, so the next load writes to the cache
				// again and asks the service for its default range.
				IsDateSelected = false;

                // Shows the weather row; the check or load path hides it again when no row carries
                // a temperature.
                Usage_Gas_Fragment.this.rel_gas_weather.setVisibility(View.VISIBLE);

				if (currentstate2 != 1) {
					currentstate2 = 1;
					button_hourly_selected();
					tv_calender_icon.setVisibility(View.VISIBLE);

					if (currentstate2 == 1) {
						check_hourly();

					}
				}

			}
		});

		btn_daily.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				IsDateSelected = false;

				rel_gas_weather.setVisibility(View.VISIBLE);

				// Both unit branches do the same work; the unit only matters inside check_daily,
				// which reads currentstate1 to choose cached rows and the service code.
				if (currentstate2 != 2) {
					currentstate2 = 2;

					if (currentstate2 == 2 && currentstate1 == 1) {

						button_daily_selected();
						tv_calender_icon.setVisibility(View.VISIBLE);

						check_daily();

					} else if (currentstate2 == 2 && currentstate1 == 2) {

						button_daily_selected();
						tv_calender_icon.setVisibility(View.VISIBLE);

						check_daily();

					}

				}

			}
		});

		btn_monthly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				IsDateSelected = false;

				// Monthly has no weather overlay and no date picker, so both controls are hidden
				// before the period check.
				rel_gas_weather.setVisibility(View.GONE);

				if (currentstate2 != 3) {
					currentstate2 = 3;

					if (currentstate2 == 3 && currentstate1 == 1) {

						button_monthly_selected();
						tv_calender_icon.setVisibility(View.GONE);

						check_monthly();

					} else if (currentstate2 == 3 && currentstate1 == 2) {

						button_monthly_selected();
						tv_calender_icon.setVisibility(View.GONE);

						check_monthly();

					}
				}

			}
		});

		btn_seasonal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Unlike the other period buttons, this listener leaves IsDateSelected as it was.
				rel_gas_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.GONE);

				if (currentstate2 != 4) {
					currentstate2 = 4;

					if (currentstate2 == 4 && currentstate1 == 1) {

						button_seasonal_selected();
						check_seasonal();

					} else if (currentstate2 == 4 && currentstate1 == 2) {

						button_seasonal_selected();
						check_seasonal();

					}
				}

			}
		});

		// Writes every dashboard row in turn, so the last row's CCF amount is what stays shown;
		// this happens even when CCF is already the unit.
		btn_kWh_arrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				IsDateSelected = false;

				for (int i = 0; i < usagesdashboarddata.size(); i++) {
					tv_current_charges_detail.setText(usagesdashboarddata.get(i)
							.getCo2unitexpectedusage().toString() + " CCF");
				}

				// Reloads the current period in CCF. Period 32 goes through check_seasonalmonthly
				// with the season and year of the last seasonal load; any other value of
				// currentstate2 only restyles the buttons.
				if (currentstate1 != 1) {
					currentstate1 = 1;
					button_kwh_selected();
					if (currentstate2 == 1) {
						check_hourly();
					} else if (currentstate2 == 2) {
						check_daily();
					} else if (currentstate2 == 3) {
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

				// Same pattern as the CCF button: the last dashboard row's dollar amount stays
				// shown, prefixed with "$".
				for (int i = 0; i < usagesdashboarddata.size(); i++) {
					tv_current_charges_detail.setText("$"
							+ usagesdashboarddata.get(i).getCo2ExpectedUsage()
							.toString());
				}

				// Reloads the current period in dollars, mirroring the CCF button's branches.
				if (currentstate1 != 2) {
					currentstate1 = 2;
					button_dollar_selected();
					if (currentstate2 == 1) {
						check_hourly();
					} else if (currentstate2 == 2) {
						check_daily();
					} else if (currentstate2 == 3) {
						check_monthly();
					} else if (currentstate2 == 4) {
						check_seasonal();
					} else if (currentstate2 == 32) {
						check_seasonalmonthly();
					}
				}

			}
		});

		// The picker gets this fragment as its target, so its onDateSet can set IsDateSelected and
		// selecteddate here and start the load task for the current period.
		tv_calender_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				DialogFragment newFragment = new DatePickerFragment();
				newFragment.setTargetFragment(Usage_Gas_Fragment.this, 0);
				newFragment.show(getFragmentManager(), "datePicker");



			}
		});

		// Portrait fixes the chart area to the portrait height; landscape depends on the saved
		// view mode.
		if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout
					.getLayoutParams();
			params.height = Constant.getPixels(1, getResources()
					.getDimension(R.dimen.usagechart_portrait_height));
			li_chartlayout.setLayoutParams(params);

		} else {

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout
					.getLayoutParams();
			// viewtype holds label text, so it is matched against the Full view and Graph view
			// labels in the current language; any other value leaves the landscape layout as
			// inflated.
			if (viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_FullView", languageCode))) {
				params.height = Constant.getPixels(1, getResources()
						.getDimension(R.dimen.usagechart_landscape_height));
				li_chartlayout.setLayoutParams(params);
			} else if (viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_GraphView", languageCode))) {
				// Graph view gives the chart card the whole screen and hides the extras, the stats
				// and detail cards, the summary and the usage details text.
				LinearLayout.LayoutParams landscapeparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				params.setMargins(5, 0, 5, 0);
				cv_usage.setLayoutParams(landscapeparams);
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
     * Starts the meter list load when a connection is available; otherwise cancels any open dialog
     * and shows the network alert, leaving ranges and charts unloaded.
     */
    private void callMultiMeterAsynkTask() {
        if (globalvariables.haveNetworkConnection(getActivity())) {
            MultiMeterTask task = new MultiMeterTask();
            task.execute(new String[]{});

        } else {
            if (progressdialog != null) {
                progressdialog.cancel();
            }
            globalvariables.Networkalertmessage(getActivity());
        }
    }

    /**
     * Tapping a row updates the label, mStrSelectedMeterNumber, isMeterAmi and the static position
     * at once; only OK reloads, through callGasAsynkTask. Cancel closes without reloading but
     * keeps the row already tapped as the selection.
     */
    public void showMultiMeterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(DBNew.getLabelText("ML_Common_SelectMeterNumber", languageCode))
                .setSingleChoiceItems(multiMeterName, position, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        position = id;

                        tv_MultiMeter.setText(arrListMultiMeter.get(id).getMeterNumber().toString());
                        mStrSelectedMeterNumber = arrListMultiMeter.get(id).getMeterNumber().toString();
                        // The All row sends an empty meter number. The row text comes from a
                        // label, so it is compared with that label in the current language.
                        // showAndHideBottomButton also accepts the label text.
                        if(mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText("ML_GISGreenFootprint_option_All", languageCode))) {
                            mStrSelectedMeterNumber = "";
                        }
                        // Read from the tapped row; the All row built by MultiMeterTask carries
                        // false.
                        isMeterAmi = arrListMultiMeter.get(id).getAmi();

                    }
                }).setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // callGasAsynkTask refetches dashboard figures and ranges; its
                        // onPostExecute draws a new chart only while currentstate2 is 3, so a
                        // meter change in another period keeps the old chart until the user
                        // changes period or unit.
                        callGasAsynkTask();

                    }
                }).setNegativeButton(AlertMessages.CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * applicationContext must be set before execute, because the task's onPreExecute shows the
     * progress dialog on it.
     */
    private void callGasAsynkTask() {

        if (globalvariables.haveNetworkConnection(getActivity())) {
            CallGasWebServiceTask task = new CallGasWebServiceTask();
            task.applicationContext = getActivity();
            task.execute(new Void[]{});

        } else {
            if (progressdialog != null) {
                progressdialog.cancel();
            }
            globalvariables.Networkalertmessage(getActivity());
        }
    }

    /**
     * Decides whether hourly and daily are offered for the chosen meter and the meter mix.
     * Example: with isAmi and isNonAmi both true and All selected, both buttons are hidden; with
     * only AMI meters they are shown. Monthly and seasonal are made visible every time.
     */
    private void showAndHideBottomButton() {

        btn_monthly.setVisibility(View.VISIBLE);
        btn_seasonal.setVisibility(View.VISIBLE);
        // A specific meter that is not AMI hides hourly and daily, whatever the other meters are.
        if(!isMeterAmi && !mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText("ML_GISGreenFootprint_option_All", languageCode)) && !mStrSelectedMeterNumber.equalsIgnoreCase("")) {
            btn_hourly.setVisibility(View.GONE);
            btn_daily.setVisibility(View.GONE);
        } else {
            // For All ("" or the label): a mixed list hides both, AMI-only shows them,
            // non-AMI-only hides them. With neither flag set, as when the meter list failed to
            // parse, and for a specific AMI meter, the last else shows them.
            if (isAmi && isNonAmi && (mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText("ML_GISGreenFootprint_option_All", languageCode)) || mStrSelectedMeterNumber.equalsIgnoreCase(""))) {
                btn_hourly.setVisibility(View.GONE);
                btn_daily.setVisibility(View.GONE);
            } else if (isAmi && !isNonAmi && (mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText("ML_GISGreenFootprint_option_All", languageCode)) || mStrSelectedMeterNumber.equalsIgnoreCase(""))) {
                btn_hourly.setVisibility(View.VISIBLE);
                btn_daily.setVisibility(View.VISIBLE);
            } else if (!isAmi && isNonAmi && (mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText("ML_GISGreenFootprint_option_All", languageCode)) || mStrSelectedMeterNumber.equalsIgnoreCase(""))) {
                btn_hourly.setVisibility(View.GONE);
                btn_daily.setVisibility(View.GONE);
            } else {
                btn_hourly.setVisibility(View.VISIBLE);
                btn_daily.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Returns the piece between the first and second "/", so "a/b/c" gives "b"; text with no "/"
     * throws ArrayIndexOutOfBoundsException.
     */
    public String getSubStr(String text) {

		String[] array = text.split("/");
		String name = array[1];

		return name;
	}

	// ////////////////////////////// DATE PICKER //////////////////////////////////
	public static class DatePickerFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {
		/**
		 * Opens on yesterday, limited to a fixed earliest day and to one day before now, with the
		 * spinner form of the picker instead of the calendar view.
		 */
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Default to yesterday
			Calendar calenderview = Calendar.getInstance();
			// Day minus one relies on the calendar being lenient: on the first of a month, day 0
			// rolls back to the last day of the previous month.
			calenderview.set(calenderview.get(Calendar.YEAR), calenderview.get(Calendar.MONTH), calenderview.get(Calendar.DATE)-1);

			int year = calenderview.get(Calendar.YEAR);
			int month = calenderview.get(Calendar.MONTH);
			int day = calenderview.get(Calendar.DATE);

			// Arms the guard so that the first onDateSet after this dialog is created starts a
			// load and any further callback is ignored.
			datesetflag = true;

			DatePickerDialog datepicker = new DatePickerDialog(getActivity(),
					this, year, month, day);
			DatePicker dp = datepicker.getDatePicker();
			// Reuses the calendar after its year, month and day were read. The maximum is now
			// minus 86,400,000 ms; any exception from the two limits is swallowed and the picker
			// stays unbounded.
			try {
				calenderview.set(2011, 0, 1, 0, 0, 1);
				dp.setMinDate(calenderview.getTimeInMillis());
				dp.setMaxDate(System.currentTimeMillis() - (24 * 60 * 60 * 1000));
			} catch (Exception e) {
			}
			dp.setCalendarViewShown(false);

			return datepicker;
		}

		/**
		 * Runs on the picker's fragment; getTargetFragment must be the Usage_Gas_Fragment set by
		 * the calendar icon's listener, or the cast fails.
		 */
		@Override
		public void onDateSet(DatePicker view, int yr, int monthOfYear,
							  int dayOfMonth) {
			// The usage screen that showed this picker.
			Usage_Gas_Fragment fragment = (Usage_Gas_Fragment) getTargetFragment();

			if (datesetflag) {

				datesetflag = false;

				// Marks a picked date, so the load task shows that day's data without overwriting
				// the default cache.
				fragment.IsDateSelected = true;

				int year = yr;
				int month = monthOfYear;
				int day = dayOfMonth;

				SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
				try {
					// Parsing and reformatting pads the parts: month index 0 and day 5 become
					// "1/5/" plus the year, then "01/05/" plus the year.
					Date selectedDate = formatter.parse((month + 1) + "/"
							+ day + "/" + year);
					fragment.selecteddate = formatter.format(selectedDate);
					// Only hourly and daily reload for a picked date; in other periods the date
					// and the flag are stored but nothing is fetched. The task is an inner
					// instance of the target fragment, so its results land in that fragment's
					// fields.
					if (fragment.currentstate2 == 1) {
						System.out.println("DATA FOR HOURLY KWH");

						if (fragment.globalvariables
								.haveNetworkConnection(getActivity())) {
							loadhourlytask task = fragment.new loadhourlytask();
							task.applicationContext = getActivity();
							task.execute(new String[] { fragment.selecteddate });
						} else {
							fragment.globalvariables.Networkalertmessage(getActivity());
						}

					} else if (fragment.currentstate2 == 2) {
						System.out.println("DATA FOR daily KWH");

						if (fragment.globalvariables
								.haveNetworkConnection(getActivity())) {
							loaddailytask task = fragment.new loaddailytask();
							task.applicationContext = getActivity();
							task.execute(new String[] { fragment.selecteddate });
						} else {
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
	 * Downloads one image and decodes it; a non-200 status, a missing entity or any exception
	 * returns null, and the connection manager is shut down on every path. It does network I/O, so
	 * it is called only from the load tasks' doInBackground.
	 */
	public Bitmap URLToBitmap(String url) {
		HttpClient client = new DefaultHttpClient();
		HttpGet getRequest = new HttpGet(url);
		try {
			HttpResponse response = client.execute(getRequest);
			final int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != 200) {
				return null;
			}

			final HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream inputStream = null;

				try {
					// Sets a JVM-wide system property, so keep-alive is off for other connections
					// made through that property after the first icon download.
					System.setProperty("http.keepAlive", "false");
					inputStream = entity.getContent();
					return BitmapFactory.decodeStream(inputStream);

				} finally {
					if (inputStream != null) {
						inputStream.close();
					}
				}
			}
		} catch (Exception e) {
			// On failure the request is aborted and the method falls through to return null.
			Log.i("ABORT", e.toString());
			getRequest.abort();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return null;
	}

	/**
	 * PNG is lossless, so the quality argument 100 has no effect on the output; Base64.DEFAULT
	 * inserts line breaks into long strings.
	 */
	public String BitMapToString(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
	}


	/*
	* Picks a colour for a usage value from the monthly low/high ranges
	*/
	public int rangecolorvalue(String value) {

		// Reads the static monthly ranges of CompareSpending_Detail_Fragment, not this fragment's
		// fields. Example: low 10 and high 20 with value "15" gives the average colour; NaN
		// matches no branch and returns 0.
		int colorvalue = 0;
		double usagevalue = Double.parseDouble(value);
		if (currentstate1 == 1) {
			if (usagevalue <= CompareSpending_Detail_Fragment.monthlylowrangekwh) {
				colorvalue = Color.rgb(1, 128, 0);
			} else if (usagevalue > CompareSpending_Detail_Fragment.monthlylowrangekwh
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


	/*
	* Builds the low / average / high usage legend below the chart
	*/
	public void showrangelegend() {
		// Clears the previous legend first, so repeat calls after each chart load do not stack
		// rows. The label and colour lists are parallel: index i pairs label i with colour i.
		usagelegendlayout.removeAllViews();
		final ArrayList<String> rangeusage = new ArrayList<String>();
		final ArrayList<Integer> rangecolor = new ArrayList<Integer>();

		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_LowUsage", languageCode));
		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_AverageUsage", languageCode));
		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_HighUsage", languageCode));

		rangecolor
				.add(getResources().getColor(R.color.low_usage));
		rangecolor
				.add(getResources().getColor(R.color.avg_usage));
		rangecolor.add(getResources()
				.getColor(R.color.high_usage));

		for (int i = 0; i < rangeusage.size(); i++) {
			// Each legend row is a 30 dp tall horizontal line holding a 12 dp coloured dot and its
			// label, built in code so the labels follow the current language.
			LinearLayout llout = new LinearLayout(getActivity());
			llout.setOrientation(LinearLayout.HORIZONTAL);
			llout.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams paramsll = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, Constant
					.getPixels(1, 30f));
			paramsll.gravity = Gravity.CENTER;
			llout.setLayoutParams(paramsll);

			android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
					Constant.getPixels(1, 12),
					Constant.getPixels(1, 12));
			params.leftMargin = Constant.getPixels(1, 8);
			GradientDrawable shape = (GradientDrawable) getResources()
					.getDrawable(R.drawable.circle);

			// Set the different colors based on the index
			shape.setColor(rangecolor.get(i));

			// Apply the shape to the image view
			ImageView iv = new ImageView(getActivity());
			iv.setBackgroundDrawable(shape);
			iv.setLayoutParams(params);
			llout.addView(iv);

			LinearLayout.LayoutParams paramstv = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			paramstv.leftMargin = Constant.getPixels(1, 3f);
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
	 * Converts a size with TypedValue.applyDimension using the system display metrics; unit 1 is
	 * COMPLEX_UNIT_DIP, so 12 becomes 12 dp in pixels.
	 */
	int getPixels(int unit, float size) {
		Resources r = Resources.getSystem();
		DisplayMetrics dm = r.getDisplayMetrics();

		int Value = (int) TypedValue.applyDimension(unit, size, dm);

		return Value;
	}


	/*
	* Shows the selected usage value, coloured by its low / average / high range
	*/
	public void CompareValue(String value) {

		// The title is reset on every call, including for an empty value, which changes nothing
		// else.
		tv_todayusgaetitle.setText(DBNew.getLabelText("ML_PU_div_CU", languageCode));

		if (!value.equalsIgnoreCase("")) {

			// Two decimals, so "3.456" shows as "3.46".
			DecimalFormat noFormat = new DecimalFormat("#0.00");

			Double ftvalue = Double.parseDouble(value);

			String finalvalue = noFormat.format(ftvalue);

			tv_todayusgaevalue
					.setBackgroundResource(R.drawable.rounded_usage_shape);

			GradientDrawable bgShape_todayusage = (GradientDrawable) tv_todayusgaevalue
					.getBackground();
			// The unit and period pick one low/high pair: hourly, daily and monthly have their
			// own, and seasonal (4) and the season's months (32) share the seasonal pair. Example:
			// monthly dollars with low 50 and high 80 turns "65.5" into "$65.50" on the average
			// colour.
			if (currentstate1 == 1 && currentstate2 == 1) {
				if (ftvalue <= hourlylowrangekwh) {

					bgShape_todayusage.setColor(getResources().getColor(
							R.color.low_usage));
					tv_todayusgaevalue.setText(finalvalue + " CCF");
				} else if (ftvalue > hourlylowrangekwh
						&& ftvalue <= hourlyhighrangekwh) {

					bgShape_todayusage.setColor(getResources().getColor(
							R.color.avg_usage));
					tv_todayusgaevalue.setText(finalvalue + " CCF");

				} else if (ftvalue > hourlyhighrangekwh) {

					bgShape_todayusage.setColor(getResources().getColor(
							R.color.high_usage));
					tv_todayusgaevalue.setText(finalvalue + " CCF");
				}
			} else if (currentstate1 == 2 && currentstate2 == 1) {
				if (ftvalue <= hourlylowrangedollar) {

					bgShape_todayusage.setColor(getResources().getColor(
							R.color.low_usage));
					tv_todayusgaevalue.setText("$" + finalvalue);
				} else if (ftvalue > hourlylowrangedollar
						&& ftvalue <= hourlyhighrangedollar) {

					bgShape_todayusage.setColor(getResources().getColor(
							R.color.avg_usage));
					tv_todayusgaevalue.setText("$" + finalvalue);
				} else if (ftvalue > hourlyhighrangedollar) {

					bgShape_todayusage.setColor(getResources().getColor(
							R.color.high_usage));
					tv_todayusgaevalue.setText("$" + finalvalue);
				}
			} else if (currentstate1 == 1 && currentstate2 == 2) {
				if (ftvalue <= dailylowrangekwh) {

					bgShape_todayusage.setColor(getResources().getColor(
							R.color.low_usage));
					tv_todayusgaevalue.setText(finalvalue + " CCF");
				} else if (ftvalue > dailylowrangekwh
						&& ftvalue <= dailyhighrangekwh) {

					bgShape_todayusage.setColor(getResources().getColor(
							R.color.avg_usage));
					tv_todayusgaevalue.setText(finalvalue + " CCF");
				} else if (ftvalue > dailyhighrangekwh) {

					bgShape_todayusage.setColor(getResources().getColor(
							R.color.high_usage));
					tv_todayusgaevalue.setText(finalvalue + " CCF");
				}
			} else if (currentstate1 == 2 && currentstate2 == 2) {
				if (ftvalue <= dailylowrangedollar) {

					bgShape_todayusage.setColor(getResources().getColor(
							R.color.low_usage));
					tv_todayusgaevalue.setText("$" + finalvalue);
				} else if (ftvalue > dailylowrangedollar
						&& ftvalue <= dailyhighrangedollar) {

					bgShape_todayusage.setColor(getResources().getColor(
							R.color.avg_usage));
					tv_todayusgaevalue.setText("$" + finalvalue);
				} else if (ftvalue > dailyhighrangedollar) {

					bgShape_todayusage.setColor(getResources().getColor(
							R.color.high_usage));
					tv_todayusgaevalue.setText("$" + finalvalue);
				}
			} else if (currentstate1 == 1 && currentstate2 == 3) {
				if (ftvalue <= monthlylowrangekwh) {

					bgShape_todayusage.setColor(getResources().getColor(
							R.color.low_usage));
					tv_todayusgaevalue.setText(finalvalue + " CCF");
				} else if (ftvalue > monthlylowrangekwh
						&& ftvalue <= monthlyhighrangekwh) {

					bgShape_todayusage.setColor(getResources().getColor(
							R.color.avg_usage));
					tv_todayusgaevalue.setText(finalvalue + " CCF");
				} else if (ftvalue > monthlyhighrangekwh) {

					bgShape_todayusage.setColor(getResources().getColor(
							R.color.high_usage));
					tv_todayusgaevalue.setText(finalvalue + " CCF");
				}
			} else if (currentstate1 == 2 && currentstate2 == 3) {
				if (ftvalue <= monthlylowrangedollar) {

					bgShape_todayusage.setColor(getResources().getColor(
							R.color.low_usage));
					tv_todayusgaevalue.setText("$" + finalvalue);
				} else if (ftvalue > monthlylowrangedollar
						&& ftvalue <= monthlyhighrangedollar) {

					bgShape_todayusage.setColor(getResources().getColor(
							R.color.avg_usage));
					tv_todayusgaevalue.setText("$" + finalvalue);
				} else if (ftvalue > monthlyhighrangedollar) {

					bgShape_todayusage.setColor(getResources().getColor(
							R.color.high_usage));
					tv_todayusgaevalue.setText("$" + finalvalue);
				}
			} else if (currentstate1 == 2 && currentstate2 == 32) {
				if (ftvalue <= seasonallowrangedollar) {

					bgShape_todayusage.setColor(getResources().getColor(
							R.color.low_usage));
					tv_todayusgaevalue.setText("$" + finalvalue);
				} else if (ftvalue > seasonallowrangedollar
						&& ftvalue <= seasonalhighrangedollar) {

					bgShape_todayusage.setColor(getResources().getColor(
							R.color.avg_usage));
					tv_todayusgaevalue.setText("$" + finalvalue);
				} else if (ftvalue > seasonalhighrangedollar) {

					bgShape_todayusage.setColor(getResources().getColor(
							R.color.high_usage));
					tv_todayusgaevalue.setText("$" + finalvalue);
				}
			} else if (currentstate1 == 2 && currentstate2 == 4) {
				if (ftvalue <= seasonallowrangedollar) {

					bgShape_todayusage.setColor(getResources().getColor(
							R.color.low_usage));
					tv_todayusgaevalue.setText("$" + finalvalue);
				} else if (ftvalue > seasonallowrangedollar
						&& ftvalue <= seasonalhighrangedollar) {

					bgShape_todayusage.setColor(getResources().getColor(
							R.color.avg_usage));
					tv_todayusgaevalue.setText("$" + finalvalue);
				} else if (ftvalue > seasonalhighrangedollar) {

					bgShape_todayusage.setColor(getResources().getColor(
							R.color.high_usage));
					tv_todayusgaevalue.setText("$" + finalvalue);
				}
			} else if (currentstate1 == 1 && currentstate2 == 32) {

				if (ftvalue <= seasonallowrangekwh) {

					bgShape_todayusage.setColor(getResources().getColor(
							R.color.low_usage));
					tv_todayusgaevalue.setText(finalvalue + " CCF");
				} else if (ftvalue > seasonallowrangekwh
						&& ftvalue <= seasonalhighrangekwh) {

					bgShape_todayusage.setColor(getResources().getColor(
							R.color.avg_usage));
					tv_todayusgaevalue.setText(finalvalue + " CCF");
				} else if (ftvalue > seasonalhighrangekwh) {

					bgShape_todayusage.setColor(getResources().getColor(
							R.color.high_usage));
					tv_todayusgaevalue.setText(finalvalue + " CCF");
				}
			} else if (currentstate1 == 1 && currentstate2 == 4) {

				if (ftvalue <= seasonallowrangekwh) {

					bgShape_todayusage.setColor(getResources().getColor(
							R.color.low_usage));
					tv_todayusgaevalue.setText(finalvalue + " CCF");
				} else if (ftvalue > seasonallowrangekwh
						&& ftvalue <= seasonalhighrangekwh) {

					bgShape_todayusage.setColor(getResources().getColor(
							R.color.avg_usage));
					tv_todayusgaevalue.setText(finalvalue + " CCF");
				} else if (ftvalue > seasonalhighrangekwh) {

					bgShape_todayusage.setColor(getResources().getColor(
							R.color.high_usage));
					tv_todayusgaevalue.setText(finalvalue + " CCF");
				}
			}
		}
	}


	/**
	 * Shifts today by the given days in device time, then formats the day as seen in the
	 * America/Los_Angeles zone, so near midnight the result can differ from the device's local
	 * date; -1 gives yesterday in that zone.
	 */
	public static String addDaystocurrentdate(int days) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, days); // minus number would decrement the days

		Date dateBefore1Days = cal.getTime();
		System.out.println("date in local time :" + dateBefore1Days);

		TimeZone zone=TimeZone.getTimeZone("America/Los_Angeles");
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
		format.setTimeZone(zone);
		String text = format.format(dateBefore1Days);
		System.out.println("date in PST :" + text);

		return text;
	}


	/**
	 * Keeps the chart layout in step with rotation: landscape follows the saved view mode as
	 * onCreateView does, and portrait restores the portrait height and every section Graph view
	 * hid.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout
					.getLayoutParams();
			// Full view only changes the chart height and does not show sections again.
			if (viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_FullView", languageCode))) {

				params.height = Constant.getPixels(1, getResources()
						.getDimension(R.dimen.usagechart_landscape_height));
				li_chartlayout.setLayoutParams(params);

			} else if (viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_GraphView", languageCode))) {

				LinearLayout.LayoutParams landscapeparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				landscapeparams.setMargins(15, 5, 15, 0);
				cv_usage.setLayoutParams(landscapeparams);
				ll_chart_extras.setVisibility(View.GONE);
				cv_usagedetails.setVisibility(View.GONE);
				cv_usagestats.setVisibility(View.GONE);
				rel_summarylayout.setVisibility(View.GONE);
				tv_usage_details.setVisibility(View.GONE);
			}

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

			LinearLayout.LayoutParams LLparams;
			LLparams = (LinearLayout.LayoutParams) li_chartlayout
					.getLayoutParams();
			LLparams.height = Constant.getPixels(1, getResources()
					.getDimension(R.dimen.usagechart_portrait_height));
			li_chartlayout.setLayoutParams(LLparams);

			ll_chart_extras.setVisibility(View.VISIBLE);
			cv_usagedetails.setVisibility(View.VISIBLE);
			cv_usagestats.setVisibility(View.VISIBLE);
			rel_summarylayout.setVisibility(View.VISIBLE);
			tv_usage_details.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Draws the months of one season. It sets currentstate2 to 32 first, so unit changes
	 * afterwards go through check_seasonalmonthly. Every exception inside is swallowed by the
	 * outer catch, leaving whatever the screen showed at that point.
	 */
	void gasusage_seasonalmonthly(ArrayList<UsageSeasonaldataset> seasonaldata) {

		try{
			currentstate2 = 32;
			tv_period_detail.setText("");
			if (currentstate1 == 1) {
				// Row 0 carries the average and highest values for the whole period shown in the
				// summary.
				tv_hourly_average_detail.setText(seasonaldata.get(0)
						.getAverage() + " CCF");
				tv_highest_today_detail.setText(seasonaldata.get(0).getHighest()
						+ " CCF");

			}
			if (currentstate1 == 2) {
				tv_hourly_average_detail.setText("$"
						+ seasonaldata.get(0).getAverage());
				tv_highest_today_detail.setText("$"
						+ seasonaldata.get(0).getHighest());
			}
			// *********** mpchart*****************

			li_chartlayout.removeAllViews();
			// A new chart replaces the old one on each call; the listener below captures this
			// local chart, not the field.
			CombinedChart gas_usage_mpchart = new CombinedChart(getActivity());

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			gas_usage_mpchart.setLayoutParams(params);

			li_chartlayout.addView(gas_usage_mpchart);

			if (seasonaldata.size() > 0) {

				// Period text runs from the first row's month name and generation date to the last
				// row's; getseasonname turns a number outside "1" to "12" into "".
				tv_period_detail.setText(" "
						+ getseasonname(seasonaldata.get(0).getMonthUsageDate().toString())
						+ " " + seasonaldata.get(0).getGenerationDate()
						+ " "
						+  DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) + " "
						+ getseasonname(seasonaldata.get(seasonaldata.size() - 1)
						.getMonthUsageDate().toString())
						+ " "
						+ seasonaldata.get(seasonaldata.size() - 1)
						.getGenerationDate());

				// Blank totals are left out of the maximum; the bars below read each row's own
				// total.
				List<Float> totalvalues = new ArrayList<Float>();

				for (int i = 0; i < seasonaldata.size(); i++) {
					if (!seasonaldata.get(i).getTotalValue()
							.equalsIgnoreCase("")) {
						totalvalues.add(Float.parseFloat(seasonaldata.get(i)
								.getTotalValue()));
					}
				}

				// Maximum of the non-blank totals; when every total is blank the list is empty and
				// Collections.max throws NoSuchElementException, which the outer catch swallows.
				float maxvalue = Collections.max(totalvalues);

				// Blank totals become NaN instead of being dropped, so bar i stays at x index i
				// and matches row i and label i.
				List<Float> floatArray = new ArrayList<Float>();

				for (int i = 0; i < seasonaldata.size(); i++) {
					Float f = seasonaldata.get(i).getTotalValue().equalsIgnoreCase("")
							? null : Float.parseFloat(seasonaldata.get(i).getTotalValue());
					floatArray.add((f != null ? f : Float.NaN));
				}

				gas_usage_mpchart.setDrawValueAboveBar(true);

				gas_usage_mpchart.setDescription("");
				gas_usage_mpchart.setPinchZoom(false);

				gas_usage_mpchart.setDrawGridBackground(false);
				// The last index marks the newest bar at first; the listener passes the tapped
				// index to the same call, so the marked bar and CompareValue stay on the same row.
				gas_usage_mpchart.setDrawBarShadow(true,seasonaldata.size()-1);
				gas_usage_mpchart.canScrollHorizontally(1);

				gas_usage_mpchart.getAxisName().setPosition(
						AxisName.AxisNamePosition.BELOW_CHART_CENTER);
				gas_usage_mpchart.getAxisName().setTextColor(
						getResources().getColor(R.color.black));
				gas_usage_mpchart.getLegend().setEnabled(false);
				YAxis rightAxis = gas_usage_mpchart.getAxisRight();
				rightAxis.setDrawGridLines(false);
				// Both axes run from 0 to 1.1 times the largest total, leaving headroom for the
				// values drawn above the bars; a maximum of 200 gives an axis top of 220.
				rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				rightAxis.setAxisMinValue(0);
				rightAxis.setEnabled(false);


				YAxis leftAxis = gas_usage_mpchart.getAxisLeft();
				leftAxis.setDrawGridLines(true);
				leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				leftAxis.setAxisMinValue(0);




				XAxis xAxis = gas_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

				ArrayList<String> xVals = new ArrayList<String>();

				// Labels come from each row's month number, so 12 rows give Jan to Dec in row
				// order.
				for (int i = 0; i < seasonaldata.size(); i++) {
					String monthname = getseasonname(seasonaldata.get(i)
							.getMonthUsageDate().toString());
					xVals.add(i, "" + monthname);
				}

				CombinedData data = new CombinedData(xVals);

				// The unit picks the seasonal range pair used to colour bars and the y axis title.
				if (currentstate1 == 1) {

					data.setData(generateBarData(floatArray,
							seasonallowrangekwh, seasonalhighrangekwh, ""));
					tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode));

				}
				/*** Dollar ****/
				else if (currentstate1 == 2) {
					data.setData(generateBarData(floatArray,
							seasonallowrangedollar, seasonalhighrangedollar, ""));
					tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
				}



				data.setValueTextSize(10f);

				gas_usage_mpchart.setData(data);

				gas_usage_mpchart.invalidate();

				gas_usage_mpchart.enableScroll();
				gas_usage_mpchart.setPinchZoom(false);
				gas_usage_mpchart.setDoubleTapToZoomEnabled(false);
				gas_usage_mpchart.animateY(2500);
				gas_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
				gas_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
				// Tapping a bar marks it and shows its total through CompareValue; a blank or
				// missing row throws inside the try and is only printed.
				gas_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

					@Override
					public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
						gas_usage_mpchart.setDrawBarShadow(true, e.getXIndex());

						gas_usage_mpchart.invalidate();

						try {
							CompareValue(seasonaldata.get(e.getXIndex()).getTotalValue());
						} catch (Exception e1) {
							e1.printStackTrace();
						}


					}

					@Override
					public void onNothingSelected() {
					}
				});

				// The newest row's total is shown first, coloured by the current range pair.
				CompareValue(seasonaldata.get(seasonaldata.size() - 1)
						.getTotalValue());

				showrangelegend();

				// A maximum of exactly 0 means no usage at all: the chart stays drawn, but the
				// value is cleared and a no-data alert is shown.
				if (maxvalue == 0.0) {
					tv_todayusgaevalue.setText("");
					globalvariables.showAlert(getActivity(),
							globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1,
							AlertMessages.OK, "");
				}

			} else {
				tv_todayusgaevalue.setText("");
				globalvariables
						.showAlert(getActivity(), globalvariables.SORRY,
								AlertMessages.ACCOUNT_DATA_NOT_AVL, 1,
								AlertMessages.OK, "");
			}
		}catch(Exception e){}
	}

	/**
	 * Draws the season overview; it does not set currentstate2, so callers must have set 4. Like
	 * the season's months view, it swallows every exception in its outer catch.
	 */
	void gasusage_seasonal(ArrayList<UsageSeasonaldataset> seasonaldata) {

		try{
			tv_period_detail.setText("");
			if (currentstate1 == 1) {
					tv_hourly_average_detail.setText(seasonaldata.get(0)
							.getAverage() + " CCF");
					tv_highest_today_detail.setText(seasonaldata.get(0).getHighest()
							+ " CCF");
			}
			if (currentstate1 == 2) {
				tv_hourly_average_detail.setText("$"
						+ seasonaldata.get(0).getAverage());
				tv_highest_today_detail.setText("$"
						+ seasonaldata.get(0).getHighest());
			}
			// *********** mpchart*****************
			li_chartlayout.removeAllViews();
			CombinedChart gas_usage_mpchart = new CombinedChart(getActivity());

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			gas_usage_mpchart.setLayoutParams(params);

			li_chartlayout.addView(gas_usage_mpchart);
			if (seasonaldata.size() > 0) {

				// Period text runs from the first row's season name and usage date to the last
				// row's.
				tv_period_detail.setText(" "
						+ seasonaldata.get(0).getSeasonName() + " "
						+ seasonaldata.get(0).getUsageDate()
						+ " "
						+  DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) + " "
						+ seasonaldata.get(seasonaldata.size() - 1)
						.getSeasonName()
						+ " "
						+ seasonaldata.get(seasonaldata.size() - 1)
						.getUsageDate());

				List<Float> totalvalues = new ArrayList<>();

				for (int i = 0; i < seasonaldata.size(); i++) {
					if (!seasonaldata.get(i).getTotalValue()
							.equalsIgnoreCase("")) {
						totalvalues.add(Float.parseFloat(seasonaldata.get(i)
								.getTotalValue()));
					}
				}

				// All-blank totals make Collections.max throw NoSuchElementException, swallowed by
				// the outer catch.
				float maxvalue = Collections.max(totalvalues);

				List<Float> floatArray = new ArrayList<>();

				for (int i = 0; i < seasonaldata.size(); i++) {
					Float f = seasonaldata.get(i).getTotalValue().equalsIgnoreCase("")
							? null : Float.parseFloat(seasonaldata.get(i).getTotalValue());
					floatArray.add((f != null ? f : Float.NaN));
				}

				gas_usage_mpchart.setDrawValueAboveBar(true);

				gas_usage_mpchart.setDescription("");

				gas_usage_mpchart.setPinchZoom(false);

				gas_usage_mpchart.setDrawGridBackground(false);
				gas_usage_mpchart.setDrawBarShadow(true,
						seasonaldata.size() - 1);

				gas_usage_mpchart.getAxisName().setPosition(
						AxisName.AxisNamePosition.BELOW_CHART_CENTER);
				gas_usage_mpchart.getAxisName().setTextColor(
						getResources().getColor(R.color.black));

				Legend l = gas_usage_mpchart.getLegend();
				l.setEnabled(false);

				YAxis rightAxis = gas_usage_mpchart.getAxisRight();
				rightAxis.setDrawGridLines(false);
				rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				rightAxis.setAxisMinValue(0);
				rightAxis.setEnabled(false);


				YAxis leftAxis = gas_usage_mpchart.getAxisLeft();
				leftAxis.setDrawGridLines(true);
				leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				leftAxis.setAxisMinValue(0);


				XAxis xAxis = gas_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

				ArrayList<String> xVals = new ArrayList<>();

				// Each x label joins the season name and the usage date of its row.
				for (int i = 0; i < seasonaldata.size(); i++) {

					String dayofmonth = "";

					dayofmonth = seasonaldata.get(i).getSeasonName() + " "
							+ seasonaldata.get(i).getUsageDate();

					xVals.add(i, "" + dayofmonth);
				}

				CombinedData data = new CombinedData(xVals);

				if (currentstate1 == 1) {

					data.setData(generateBarData(floatArray,
							seasonallowrangekwh, seasonalhighrangekwh, ""));
					tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode));

				}
				/*** Dollar ****/
				else if (currentstate1 == 2) {
					data.setData(generateBarData(floatArray,
							seasonallowrangedollar, seasonalhighrangedollar, ""));
					tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
				}

				data.setValueTextSize(10f);

				gas_usage_mpchart.setData(data);

				gas_usage_mpchart.invalidate();

				// The seasonal view uses its own visible bar count from resources.
				gas_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.seasonalusagebarnumber));
				gas_usage_mpchart.animateY(2500);
				gas_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
				gas_usage_mpchart.setPinchZoom(false);
				gas_usage_mpchart.setDoubleTapToZoomEnabled(false);
				gas_usage_mpchart
						.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

							@Override
							public void onValueSelected(Entry e,
														int dataSetIndex, Highlight h) {
								gas_usage_mpchart.setDrawBarShadow(true,
										e.getXIndex());
								gas_usage_mpchart.invalidate();

								try {
									CompareValue(seasonaldata.get(e.getXIndex())
											.getTotalValue());
								} catch (Exception e1) {

									e1.printStackTrace();
								}

							}

							@Override
							public void onNothingSelected() {
							}
						});

				CompareValue(seasonaldata.get(seasonaldata.size() - 1)
						.getTotalValue());

				showrangelegend();

				if (maxvalue == 0.0) {
					tv_todayusgaevalue.setText("");
					globalvariables.showAlert(getActivity(),
							globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1,
							AlertMessages.OK, "");
				}

			} else {
				tv_todayusgaevalue.setText("");
				globalvariables
						.showAlert(getActivity(), globalvariables.SORRY,
								AlertMessages.ACCOUNT_DATA_NOT_AVL, 1,
								AlertMessages.OK, "");
			}
		}catch(Exception e){}
	}

	/**
	 * Draws hourly bars without temperatures. Unlike the seasonal renderers this one has no catch,
	 * so an exception reaches its caller; the load tasks catch it, a button click does not.
	 */
	void gasusage_hourly(ArrayList<Usages_Gas_Hourly_dataset> hourlydata) {

		tv_period_detail.setText("");
		// The summary is written only when there is at least one row; otherwise the previous texts
		// remain.
		if (currentstate1 == 1 && hourlydata.size() > 0) {
			tv_hourly_average_detail.setText(hourlydata.get(0).getAverage()
					+ " CCF");
			tv_highest_today_detail.setText(hourlydata.get(0).getHighest()
					+ " CCF");
		}
		if (currentstate1 == 2 && hourlydata.size() > 0) {
			tv_hourly_average_detail.setText("$"
					+ hourlydata.get(0).getAverage());
			tv_highest_today_detail.setText("$"
					+ hourlydata.get(0).getHighest());

		}

		// *********** mpchart*****************
		li_chartlayout.removeAllViews();
		CombinedChart gas_usage_mpchart = new CombinedChart(getActivity());

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		gas_usage_mpchart.setLayoutParams(params);

		li_chartlayout.addView(gas_usage_mpchart);

		// An empty list still replaces the old chart with an empty one before the no-data alert in
		// the else branch.
		if (hourlydata.size() > 0) {

			tv_period_detail.setText("  "
					+ hourlydata.get(0).getUsageDate());

			List<Float> totalvalues = new ArrayList<Float>();

			for (int i = 0; i < hourlydata.size(); i++) {
				if (!hourlydata.get(i).getUnit()
						.equalsIgnoreCase("")) {
					totalvalues.add(Float.parseFloat(hourlydata.get(i)
							.getUnit()));
				}
			}

			// Throws NoSuchElementException when every unit is blank, before anything is set on
			// the new chart.
			float maxvalue = Collections.max(totalvalues);

			List<Float> floatArray = new ArrayList<Float>();

			for (int i = 0; i < hourlydata.size(); i++) {
				Float f = hourlydata.get(i).getUnit().equalsIgnoreCase("")
						? null : Float.parseFloat(hourlydata.get(i).getUnit());
				floatArray.add((f != null ? f : Float.NaN));
			}

			gas_usage_mpchart.setDrawValueAboveBar(true);

			gas_usage_mpchart.setDescription("");
			gas_usage_mpchart.setPinchZoom(false);

			gas_usage_mpchart.setDrawGridBackground(false);
			gas_usage_mpchart.setDrawBarShadow(true,hourlydata.size()-1);
			gas_usage_mpchart.setVisibleXRange(6);
			gas_usage_mpchart.canScrollHorizontally(1);

			gas_usage_mpchart.getAxisName().setPosition(
					AxisName.AxisNamePosition.BELOW_CHART_CENTER);
			gas_usage_mpchart.getAxisName().setTextColor(
					getResources().getColor(R.color.black));
			gas_usage_mpchart.getLegend().setEnabled(false);
			YAxis rightAxis = gas_usage_mpchart.getAxisRight();
			rightAxis.setDrawGridLines(false);
			rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
			rightAxis.setAxisMinValue(0);
			rightAxis.setEnabled(false);


			YAxis leftAxis = gas_usage_mpchart.getAxisLeft();
			leftAxis.setDrawGridLines(true);
			leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
			leftAxis.setAxisMinValue(0);



			XAxis xAxis = gas_usage_mpchart.getXAxis();
			xAxis.setDrawGridLines(true);
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

			ArrayList<String> xVals = new ArrayList<String>();

			for (int i = 0; i < hourlydata.size(); i++) {

				// Each x label is the row's hour value as the service or cache gave it.
				xVals.add(i, "" + hourlydata.get(i).getHourly());
			}

			CombinedData data = new CombinedData(xVals);

			if (currentstate1 == 1) {
				// CCF uses the hourly CCF range pair and the gas axis title; dollars use the
				// hourly dollar pair and the dollar title.
				data.setData(generateBarData(floatArray, hourlylowrangekwh,
						hourlyhighrangekwh, ""));
				tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode));
			} else if (currentstate1 == 2) {
				data.setData(generateBarData(floatArray,
						hourlylowrangedollar, hourlyhighrangedollar, ""));
				tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
			}



			data.setValueTextSize(10f);

			gas_usage_mpchart.setData(data);

			gas_usage_mpchart.invalidate();
			gas_usage_mpchart.setPinchZoom(false);
			gas_usage_mpchart.setDoubleTapToZoomEnabled(false);

			gas_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
			gas_usage_mpchart.animateY(2500);
			gas_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
			gas_usage_mpchart
					.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

						@Override
						public void onValueSelected(Entry e,
													int dataSetIndex, Highlight h) {
							gas_usage_mpchart.setDrawBarShadow(true,
									e.getXIndex());
							gas_usage_mpchart.invalidate();

							try {
								CompareValue(hourlydata.get(e.getXIndex())
										.getUnit());
							} catch (Exception e1) {
								e1.printStackTrace();
							}

						}

						@Override
						public void onNothingSelected() {
						}
					});

			// Shows the last hour's value; a blank unit there leaves the value text as it was.
			CompareValue(hourlydata.get(hourlydata.size() - 1).getUnit());

			showrangelegend();


			if (maxvalue == 0.0) {
				tv_todayusgaevalue.setText("");
				globalvariables.showAlert(getActivity(),
						globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1,
						AlertMessages.OK, "");
			}

		} else {
			tv_todayusgaevalue.setText("");
			globalvariables.showAlert(getActivity(),
					globalvariables.SORRY,
					AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK,
					"");
		}
	}

	/**
	 * Draws daily bars without temperatures; the structure matches gasusage_hourly, with totals
	 * instead of units and a first-to-last date span as the period.
	 */
	void gasusage_daily(ArrayList<Usages_Gas_Dailydataset> dailydata) {

		tv_period_detail.setText("");

		if (currentstate1 == 1 && dailydata.size() > 0) {
			tv_hourly_average_detail.setText(dailydata.get(0).getAverage()
					+ " CCF");
			tv_highest_today_detail.setText(dailydata.get(0).getHighest()
					+ " CCF");
		}
		if (currentstate1 == 2 && dailydata.size() > 0) {
			tv_hourly_average_detail.setText("$"
					+ dailydata.get(0).getAverage());
			tv_highest_today_detail.setText("$"
					+ dailydata.get(0).getHighest());

		}
		// *********** mpchart*****************
		li_chartlayout.removeAllViews();
		CombinedChart gas_usage_mpchart = new CombinedChart(getActivity());

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		gas_usage_mpchart.setLayoutParams(params);

		li_chartlayout.addView(gas_usage_mpchart);

		if (dailydata.size() > 0) {

			tv_period_detail.setText(" "
					+ dailydata.get(0).getUsageDate() + " "
					+  DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) + " "
					+ dailydata.get(dailydata.size() - 1).getUsageDate());

			List<Float> totalvalues = new ArrayList<Float>();

			for (int i = 0; i < dailydata.size(); i++) {
				if (!dailydata.get(i).getTotalValue()
						.equalsIgnoreCase("")) {
					totalvalues.add(Float.parseFloat(dailydata.get(i)
							.getTotalValue()));
				}
			}

			float maxvalue = Collections.max(totalvalues);

			List<Float> floatArray = new ArrayList<Float>();

			for (int i = 0; i < dailydata.size(); i++) {
				Float f = dailydata.get(i).getTotalValue().equalsIgnoreCase("")
						? null : Float.parseFloat(dailydata.get(i).getTotalValue());
				floatArray.add((f != null ? f : Float.NaN));
			}

			gas_usage_mpchart.setDrawValueAboveBar(true);

			gas_usage_mpchart.setDescription("");
			gas_usage_mpchart.setPinchZoom(false);

			gas_usage_mpchart.setDrawGridBackground(false);
			gas_usage_mpchart.setDrawBarShadow(true,
					dailydata.size() - 1);

			gas_usage_mpchart.getAxisName().setPosition(
					AxisName.AxisNamePosition.BELOW_CHART_CENTER);
			gas_usage_mpchart.getAxisName().setTextColor(
					getResources().getColor(R.color.black));

			Legend l = gas_usage_mpchart.getLegend();
			l.setEnabled(false);

			YAxis rightAxis = gas_usage_mpchart.getAxisRight();
			rightAxis.setDrawGridLines(false);
			rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
			rightAxis.setAxisMinValue(0);
			rightAxis.setEnabled(false);


			YAxis leftAxis = gas_usage_mpchart.getAxisLeft();
			leftAxis.setDrawGridLines(true);
			leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
			leftAxis.setAxisMinValue(0);



			XAxis xAxis = gas_usage_mpchart.getXAxis();
			xAxis.setDrawGridLines(true);
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

			ArrayList<String> xVals = new ArrayList<String>();

			// Each label keeps the first five characters of a non-blank usage date; a shorter
			// non-blank date throws StringIndexOutOfBoundsException.
			for (int i = 0; i < dailydata.size(); i++) {

				String dayofmonth = "";

				dayofmonth = dailydata.get(i).getUsageDate();
				if (!dayofmonth.equalsIgnoreCase("")) {
					dayofmonth = dayofmonth.substring(0, 5);
				}

				xVals.add(i, "" + dayofmonth);
			}

			CombinedData data = new CombinedData(xVals);

			int lowcolor = getResources().getColor(R.color.low_usage);
			int avgcolor = getResources().getColor(R.color.avg_usage);
			int highcolor = getResources().getColor(R.color.high_usage);


			// The unit picks the daily range pair for the bar colours and the matching y axis
			// title.
			if (currentstate1 == 1) {
				data.setData(generateBarData(floatArray, dailylowrangekwh,
						dailyhighrangekwh, ""));
				tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode));
			}
			/*** Dollar ****/
			else if (currentstate1 == 2) {
				data.setData(generateBarData(floatArray,
						dailylowrangedollar, dailyhighrangedollar, ""));
				tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
			}

			data.setValueTextSize(10f);

			gas_usage_mpchart.setData(data);

			gas_usage_mpchart.invalidate();
			gas_usage_mpchart.setPinchZoom(false);
			gas_usage_mpchart.setDoubleTapToZoomEnabled(false);
			gas_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
			gas_usage_mpchart.animateY(2500);
			gas_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
			gas_usage_mpchart
					.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

						@Override
						public void onValueSelected(Entry e,
													int dataSetIndex, Highlight h) {
							gas_usage_mpchart.setDrawBarShadow(true,
									e.getXIndex());
							gas_usage_mpchart.invalidate();

							try {
								CompareValue(dailydata.get(e.getXIndex())
										.getTotalValue());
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

			if (maxvalue == 0.0) {
				tv_todayusgaevalue.setText("");
				globalvariables.showAlert(getActivity(),
						globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1,
						AlertMessages.OK, "");
			}


		} else {
			tv_todayusgaevalue.setText("");
			globalvariables.showAlert(getActivity(),
					globalvariables.SORRY,
					AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK,
					"");
		}
	}

	/**
	 * Draws hourly bars with a temperature line on the right axis. The placeholder step below
	 * writes into the row objects themselves, so the change stays in usagehourlydata for later
	 * redraws.
	 */
	void gasusage_weather_hourly(ArrayList<Usages_Gas_Hourly_dataset> hourlydata) {

		tv_period_detail.setText("");

		if (currentstate1 == 1 && hourlydata.size() > 0) {
			tv_hourly_average_detail.setText(hourlydata.get(0).getAverage()
					+ " CCF");
			tv_highest_today_detail.setText(hourlydata.get(0).getHighest()
					+ " CCF");
		}
		if (currentstate1 == 2 && hourlydata.size() > 0) {
			tv_hourly_average_detail.setText("$"
					+ hourlydata.get(0).getAverage());
			tv_highest_today_detail.setText("$"
					+ hourlydata.get(0).getHighest());

		}
		// *********** mpchart*****************
		li_chartlayout.removeAllViews();
		CombinedChart gas_usage_mpchart = new CombinedChart(getActivity());

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		gas_usage_mpchart.setLayoutParams(params);

		li_chartlayout.addView(gas_usage_mpchart);

		boolean emptyData = false;

		// Missing temperatures get a placeholder value
		for (int i = 0; i < hourlydata.size(); i++) {
			if (hourlydata.get(i).getHigh_fahrenheit().equalsIgnoreCase("")) {
				hourlydata.get(i).setHigh_fahrenheit("-21*F");
			}
		}

		// emptyData is never set to true in this method, so only the list size decides the branch.
		if (hourlydata.size() > 0 && !emptyData) {

			tv_period_detail.setText("  "
					+ hourlydata.get(0).getUsageDate());

			List<double[]> values = new ArrayList<>();

			List<Float> totalvalues = new ArrayList<>();

			for (int i = 0; i < hourlydata.size(); i++) {

				if (!hourlydata.get(i).getUnit()
						.equalsIgnoreCase("")) {
					totalvalues.add(Float.parseFloat(hourlydata.get(i)
							.getUnit()));
				}
			}

			float maxvalue = Collections.max(totalvalues);

			List<Float> floatArray = new ArrayList<Float>();

			List<Float> MaxTempvalues = new ArrayList<Float>();
			ArrayList<String> MaxTempArray = new ArrayList<String>();

			for (int i = 0; i < hourlydata.size(); i++) {
				Float f = hourlydata.get(i).getUnit().equalsIgnoreCase("")
						? null : Float.parseFloat(hourlydata.get(i).getUnit());
				floatArray.add((f != null ? f : Float.NaN));

				if (!hourlydata.get(i).getHigh_fahrenheit()
						.toString().equalsIgnoreCase("")) {
					MaxTempArray.add( hourlydata.get(i).getHigh_fahrenheit().toString());
					// The last two characters are cut before parsing, so "58*F" gives 58 and the
					// placeholder "-21*F" gives -21, which generateLineData then plots at -1.
					MaxTempvalues.add(Float.parseFloat(hourlydata.get(i)
							.getHigh_fahrenheit().substring(0,hourlydata.get(i)
							.getHigh_fahrenheit().length()-2)));
				}
			}

			// Bars and temperatures are scaled separately: the left axis tops at 1.1 times the
			// largest unit, the right at 1.1 times the largest temperature, so temperatures up to
			// 50 give a right axis top of 55.
			float bar_max = Collections.max(totalvalues);
			float temp_line_max = Collections.max(MaxTempvalues);

			gas_usage_mpchart.setDrawValueAboveBar(true);

			gas_usage_mpchart.setDescription("");
			gas_usage_mpchart.setPinchZoom(false);

			gas_usage_mpchart.setDrawGridBackground(false);
			gas_usage_mpchart.setDrawBarShadow(true, hourlydata.size()-1);
			gas_usage_mpchart.setVisibleXRange(6);
			gas_usage_mpchart.canScrollHorizontally(4);

			gas_usage_mpchart.getAxisName().setPosition(
					AxisName.AxisNamePosition.BELOW_CHART_CENTER);
			gas_usage_mpchart.getAxisName().setTextColor(
					getResources().getColor(R.color.black));

			Legend l = gas_usage_mpchart.getLegend();
			l.setEnabled(false);

			YAxis rightAxis = gas_usage_mpchart.getAxisRight();
			rightAxis.setDrawGridLines(false);
			rightAxis.setAxisMaxValue((float) (temp_line_max * 1.1));
			rightAxis.setAxisMinValue(0);
			rightAxis.setEnabled(true);


			YAxis leftAxis = gas_usage_mpchart.getAxisLeft();
			leftAxis.setDrawGridLines(true);
			leftAxis.setAxisMaxValue((float) (bar_max * 1.1));
			leftAxis.setAxisMinValue(0);



			XAxis xAxis = gas_usage_mpchart.getXAxis();
			xAxis.setDrawGridLines(true);
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

			ArrayList<String> xVals = new ArrayList<>();

			for (int i = 0; i < hourlydata.size(); i++) {

				xVals.add(i, "" + hourlydata.get(i).getHourly());
			}

			CombinedData data = new CombinedData(xVals);
			System.out.println("hourlylowrangedollar : "+hourlylowrangedollar+" !!!@@ hourlylowrangedollar : "+hourlyhighrangedollar);
			values.add(floatArray1);
			values.add(floatArray2);
			values.add(floatArray3);
			// CombinedData keeps one BarData and one LineData, so the two setData calls add the
			// line next to the bars instead of replacing them.
			if (currentstate1 == 1) {

				data.setData(generateBarData(floatArray, hourlylowrangekwh,
						hourlyhighrangekwh, ""));
				tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode));
				data.setData(generateLineData(MaxTempvalues));
			} else if (currentstate1 == 2) {
				data.setData(generateBarData(floatArray,
						hourlylowrangedollar, hourlyhighrangedollar, ""));
				tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
				data.setData(generateLineData(MaxTempvalues));
			}



			data.setValueTextSize(10f);

			gas_usage_mpchart.setData(data);

			gas_usage_mpchart.invalidate();
			gas_usage_mpchart.setPinchZoom(false);
			gas_usage_mpchart.setDoubleTapToZoomEnabled(false);
			gas_usage_mpchart.enableScroll();
			gas_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
			gas_usage_mpchart.animateY(2500);
			gas_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
			gas_usage_mpchart
					.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

						@Override
						public void onValueSelected(Entry e,
													int dataSetIndex, Highlight h) {
							gas_usage_mpchart.setDrawBarShadow(true,
									e.getXIndex());
							gas_usage_mpchart.invalidate();

							try {
								CompareValue(hourlydata.get(e.getXIndex())
										.getUnit());
							} catch (Exception e1) {
								e1.printStackTrace();
							}

						}

						@Override
						public void onNothingSelected() {
						}
					});

			// Every row received a temperature above, so MaxTempArray has one entry per row and
			// this index is the last row.
			CompareValue(hourlydata.get(MaxTempArray.size() - 1).getUnit());

			showrangelegend();

			if (maxvalue == 0.0) {
				tv_todayusgaevalue.setText("");
				globalvariables.showAlert(getActivity(),
						globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1,
						AlertMessages.OK, "");
			}


		} else {
			// Reached only with an empty list: after the alert the plain chart is drawn and the
			// switch is turned off.
			tv_todayusgaevalue.setText("");
			globalvariables.showAlert(getActivity(),
					globalvariables.SORRY,
					AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK,
					"");

			gasusage_hourly(hourlydata);
			sw_weather_overlay.setChecked(false);

		}
	}

	/**
	 * Draws daily bars with a temperature line; it follows gasusage_weather_hourly, with totals in
	 * place of units and date labels in place of hours.
	 */
	void gasusage_weather_daily(ArrayList<Usages_Gas_Dailydataset> dailydata) {

		tv_period_detail.setText("");

		if (currentstate1 == 1 && dailydata.size() > 0) {
			tv_hourly_average_detail.setText(dailydata.get(0).getAverage()
					+ " CCF");
			tv_highest_today_detail.setText(dailydata.get(0).getHighest()
					+ " CCF");
		}
		if (currentstate1 == 2 && dailydata.size() > 0) {
			tv_hourly_average_detail.setText("$"
					+ dailydata.get(0).getAverage());
			tv_highest_today_detail.setText("$"
					+ dailydata.get(0).getHighest());

		}
		// *********** mpchart*****************
		li_chartlayout.removeAllViews();
		CombinedChart gas_usage_mpchart = new CombinedChart(getActivity());

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		gas_usage_mpchart.setLayoutParams(params);

		li_chartlayout.addView(gas_usage_mpchart);

		boolean emptyData = false;

		// Missing temperatures get a placeholder value
		for (int i = 0; i < dailydata.size(); i++) {
			if (dailydata.get(i).getHigh_fahrenheit().equalsIgnoreCase("")) {
				dailydata.get(i).setHigh_fahrenheit("-21*F");
			}
		}

		if (dailydata.size() > 0 && !emptyData) {

			tv_period_detail.setText(" " + dailydata.get(0).getUsageDate()
					+ " "
					+  DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode)
					+ " "
					+ dailydata.get(dailydata.size() - 1).getUsageDate());



			List<Float> totalvalues = new ArrayList<Float>();

			for (int i = 0; i < dailydata.size(); i++) {
				if (!dailydata.get(i).getTotalValue()
						.equalsIgnoreCase("")) {
					totalvalues.add(Float.parseFloat(dailydata.get(i)
							.getTotalValue()));
				}
			}

			float maxvalue = Collections.max(totalvalues);

			List<Float> floatArray = new ArrayList<Float>();

			List<Float> MaxTempvalues = new ArrayList<Float>();
			// Temperature strings are stored by row index; every slot is filled because the step
			// above gave each blank row the placeholder.
			String MaxTempArray[] = new String[dailydata.size()];

			for (int i = 0; i < dailydata.size(); i++) {
				Float f = dailydata.get(i).getTotalValue().equalsIgnoreCase("")
						? null : Float.parseFloat(dailydata.get(i).getTotalValue());
				floatArray.add((f != null ? f : Float.NaN));

				if (!dailydata.get(i).getHigh_fahrenheit().toString()
						.equalsIgnoreCase("")) {
					MaxTempArray[i] = dailydata.get(i).getHigh_fahrenheit().toString();
					// Same parsing as the hourly overlay: the last two characters are dropped
					// before Float.parseFloat.
					MaxTempvalues.add(Float.parseFloat(dailydata.get(i)
							.getHigh_fahrenheit().substring(0,dailydata.get(i)
							.getHigh_fahrenheit().length()-2)));
				}
			}

			float bar_max = Collections.max(totalvalues);
			float temp_line_max = Collections.max(MaxTempvalues);

			gas_usage_mpchart.setDrawValueAboveBar(true);

			gas_usage_mpchart.setDescription("");
			gas_usage_mpchart.setPinchZoom(false);

			gas_usage_mpchart.setDrawGridBackground(false);

			gas_usage_mpchart.setDrawBarShadow(true,
					dailydata.size() - 1);
			gas_usage_mpchart.canScrollHorizontally(1);

			gas_usage_mpchart.getAxisName().setPosition(
					AxisName.AxisNamePosition.BELOW_CHART_CENTER);
			gas_usage_mpchart.getAxisName().setTextColor(
					getResources().getColor(R.color.black));

			Legend l = gas_usage_mpchart.getLegend();
			l.setEnabled(false);

			YAxis rightAxis = gas_usage_mpchart.getAxisRight();
			rightAxis.setDrawGridLines(false);
			rightAxis.setAxisMaxValue((float) (temp_line_max * 1.1));
			rightAxis.setAxisMinValue(0);
			rightAxis.setEnabled(true);


			YAxis leftAxis = gas_usage_mpchart.getAxisLeft();
			leftAxis.setDrawGridLines(true);
			leftAxis.setAxisMaxValue((float) (bar_max * 1.1));
			leftAxis.setAxisMinValue(0);



			XAxis xAxis = gas_usage_mpchart.getXAxis();
			xAxis.setDrawGridLines(true);
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

			ArrayList<String> xVals = new ArrayList<String>();

			for (int i = 0; i < dailydata.size(); i++) {

				String dayofmonth = "";

				dayofmonth = dailydata.get(i).getUsageDate();
				if (!dayofmonth.equalsIgnoreCase("")) {
					dayofmonth = dayofmonth.substring(0, 5);
				}

				xVals.add(i, "" + dayofmonth);
			}

			CombinedData data = new CombinedData(xVals);

			if (currentstate1 == 1) {

				data.setData(generateBarData(floatArray, dailylowrangekwh,
						dailyhighrangekwh, ""));
				tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode));

				data.setData(generateLineData(MaxTempvalues));
			}
			/*** Dollar ****/
			else if (currentstate1 == 2) {
				data.setData(generateBarData(floatArray,
						dailylowrangedollar, dailyhighrangedollar, ""));
				tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
				data.setData(generateLineData(MaxTempvalues));


			}

			data.setValueTextSize(10f);

			gas_usage_mpchart.setData(data);

			gas_usage_mpchart.invalidate();
			gas_usage_mpchart.setPinchZoom(false);
			gas_usage_mpchart.setDoubleTapToZoomEnabled(false);
			gas_usage_mpchart.enableScroll();
			gas_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
			gas_usage_mpchart.animateY(2500);
			gas_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
			gas_usage_mpchart
					.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

						@Override
						public void onValueSelected(Entry e,
													int dataSetIndex, Highlight h) {
							gas_usage_mpchart.setDrawBarShadow(true,
									e.getXIndex());
							gas_usage_mpchart.invalidate();

							try {
								CompareValue(dailydata.get(e.getXIndex())
										.getTotalValue());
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

			if (maxvalue == 0.0) {
				tv_todayusgaevalue.setText("");
				globalvariables.showAlert(getActivity(),
						globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1,
						AlertMessages.OK, "");
			}

		} else {
			tv_todayusgaevalue.setText("");
			globalvariables.showAlert(getActivity(),
					globalvariables.SORRY,
					AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK,
					"");

			// With no rows the plain daily renderer shows the empty chart and its alert, and the
			// switch goes back to off.
			gasusage_daily(dailydata);
			sw_weather_overlay.setChecked(false);
		}
	}

	/**
	 * Draws monthly bars; it has no weather overlay, and its empty-list alert uses a different
	 * label from the other renderers.
	 */
	void gasusage_monthly(ArrayList<Usages_Gas_Monthly_dataset> monthlydata) {

		tv_period_detail.setText("");

		if (currentstate1 == 1 && monthlydata.size() > 0) {
			tv_hourly_average_detail.setText(monthlydata.get(0).getAverage()
					+ " CCF");
			tv_highest_today_detail.setText(monthlydata.get(0).getHighest()
					+ " CCF");
		}
		if (currentstate1 == 2 && monthlydata.size() > 0) {
			tv_hourly_average_detail.setText("$"
					+ monthlydata.get(0).getAverage());
			tv_highest_today_detail.setText("$"
					+ monthlydata.get(0).getHighest());

		}
		// *********** mpchart*****************
		li_chartlayout.removeAllViews();
		CombinedChart gas_usage_mpchart = new CombinedChart(getActivity());

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		gas_usage_mpchart.setLayoutParams(params);

		li_chartlayout.addView(gas_usage_mpchart);

		if (monthlydata.size() > 0) {

			// Period text runs from the first row's month and year to the last row's month and
			// year.
			tv_period_detail.setText(" " + monthlydata.get(0).getMonth() + " "
					+ monthlydata.get(0).getYear() + " "
					+  DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) + " "
					+ monthlydata.get(monthlydata.size() - 1).getMonth() + " "
					+ monthlydata.get(monthlydata.size() - 1).getYear());

			List<Float> totalvalues = new ArrayList<Float>();

			for (int i = 0; i < monthlydata.size(); i++) {
				if (!monthlydata.get(i).getTotalValue()
						.equalsIgnoreCase("")) {
					totalvalues.add(Float.parseFloat(monthlydata.get(i)
							.getTotalValue()));
				}
			}

			float maxvalue = Collections.max(totalvalues);

			List<Float> floatArray = new ArrayList<Float>();

			for (int i = 0; i < monthlydata.size(); i++) {
				Float f = monthlydata.get(i).getTotalValue().equalsIgnoreCase("")
						? null : Float.parseFloat(monthlydata.get(i).getTotalValue());
				floatArray.add((f != null ? f : Float.NaN));
			}

			gas_usage_mpchart.setDrawValueAboveBar(true);

			gas_usage_mpchart.setDescription("");

			gas_usage_mpchart.setPinchZoom(false);
			gas_usage_mpchart.setDrawGridBackground(false);
			gas_usage_mpchart.setDrawBarShadow(true,
					monthlydata.size() - 1);
			gas_usage_mpchart.canScrollHorizontally(1);

			gas_usage_mpchart.getAxisName().setPosition(
					AxisName.AxisNamePosition.BELOW_CHART_CENTER);
			gas_usage_mpchart.getAxisName().setTextColor(
					getResources().getColor(R.color.black));
			gas_usage_mpchart.getLegend().setEnabled(false);
			YAxis rightAxis = gas_usage_mpchart.getAxisRight();
			rightAxis.setDrawGridLines(false);
			rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
			rightAxis.setAxisMinValue(0);
			rightAxis.setEnabled(false);


			YAxis leftAxis = gas_usage_mpchart.getAxisLeft();
			leftAxis.setDrawGridLines(true);
			leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
			leftAxis.setAxisMinValue(0);


			XAxis xAxis = gas_usage_mpchart.getXAxis();
			xAxis.setDrawGridLines(true);
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

			ArrayList<String> xVals = new ArrayList<String>();

			// Each x label is the row's month as stored, with no conversion to a name.
			for (int i = 0; i < monthlydata.size(); i++) {

				xVals.add(i, "" + monthlydata.get(i).getMonth());
			}

			CombinedData data = new CombinedData(xVals);

			if (currentstate1 == 1) {
				data.setData(generateBarData(floatArray, monthlylowrangekwh,
						monthlyhighrangekwh, ""));
				tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode));
			}
			/*** Dollar ****/
			else if (currentstate1 == 2) {
				data.setData(generateBarData(floatArray,
						monthlylowrangedollar, monthlyhighrangedollar, ""));
				tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
			}



			data.setValueTextSize(10f);

			gas_usage_mpchart.setData(data);

			gas_usage_mpchart.invalidate();
			gas_usage_mpchart.setPinchZoom(false);
			gas_usage_mpchart.setDoubleTapToZoomEnabled(false);
			gas_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
			gas_usage_mpchart.animateY(2500);
			gas_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
			gas_usage_mpchart
					.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

						@Override
						public void onValueSelected(Entry e,
													int dataSetIndex, Highlight h) {
							gas_usage_mpchart.setDrawBarShadow(true,
									e.getXIndex());
							gas_usage_mpchart.invalidate();

							try {
								CompareValue(monthlydata.get(e.getXIndex())
										.getTotalValue());
							} catch (Exception e1) {

								e1.printStackTrace();
							}

						}

						@Override
						public void onNothingSelected() {
						}
					});

			CompareValue(monthlydata.get(monthlydata.size() - 1)
					.getTotalValue());

			showrangelegend();

			if (maxvalue == 0.0) {
				tv_todayusgaevalue.setText("");
				globalvariables.showAlert(getActivity(),
						globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1,
						AlertMessages.OK, "");
			}

		} else {
			tv_todayusgaevalue.setText("");
			globalvariables.showAlert(getActivity(),
					globalvariables.SORRY,
					DBNew.getLabelText("ML_Pay Now_Span_ErrMsg_Data_Not Available", languageCode), 1,
					AlertMessages.OK, "");
		}
	}

	/**
	 * Draws hourly data from the cache when the "UGH" update flag is off and cached rows exist for
	 * account plus meter and unit; in every other case it fetches for the service's default date
	 * through loadhourlytask.
	 */
	void check_hourly() {

		boolean isdataupdate = globalvariables.Isdataupdated("UGH");

		if (!isdataupdate) {
			// The unit is part of the cache lookup, so CCF and dollar rows are kept apart for the
			// same account and meter.
			Cursor usagecursor = DBNew.getgasusage_hourlyData(accountnumber + mStrSelectedMeterNumber,
					currentstate1);
			ArrayList<Usages_Gas_Hourly_dataset> hourlydata = new ArrayList<Usages_Gas_Hourly_dataset>();
			if (usagecursor.getCount() > 0) {

				if (usagecursor.moveToFirst()) {
					do {

						Usages_Gas_Hourly_dataset usagedataset = new Usages_Gas_Hourly_dataset();

						// Cursor column 2 is the date, 1 the hour and 3 the unit value; the rows
						// built here set no temperature.
						usagedataset.setUsageDate(usagecursor.getString(2));
						usagedataset.setHourly(usagecursor.getString(1));
						usagedataset.setUnit(usagecursor.getString(3));

						hourlydata.add(usagedataset);

					} while (usagecursor.moveToNext());

				}
				usagecursor.close();

				// Any row with a temperature counts as weather data; without any, the weather row
				// is hidden and the plain chart is drawn even if the switch is on.
				boolean weatherdata = false;

				if (hourlydata.size() > 0) {

					for (int i = 0; i < hourlydata.size(); i++) {

						if (hourlydata.get(i).getHigh_fahrenheit() != null
								&& !hourlydata.get(i).getHigh_fahrenheit()
								.toString().equalsIgnoreCase("")) {
							weatherdata = true;
							break;
						}
					}
				}

				if (!weatherdata) {
					rel_gas_weather.setVisibility(View.GONE);
					gasusage_hourly(hourlydata);
				} else {
					if (!sw_weather_overlay.isChecked()) {
						gasusage_hourly(hourlydata);
					} else {
						gasusage_weather_hourly(hourlydata);
					}
				}

			} else {
				// An empty cache is closed before falling back to the service.
				usagecursor.close();
				if (globalvariables.haveNetworkConnection(getActivity())) {
					loadhourlytask task = new loadhourlytask();
					task.applicationContext = getActivity();
					task.execute(new String[] { "" });

				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
			}

		} else {
			// With the update flag on, the cache is skipped and the service is called directly.
			if (globalvariables.haveNetworkConnection(getActivity())) {
				loadhourlytask task = new loadhourlytask();
				task.applicationContext = getActivity();
				task.execute(new String[] { "" });

			} else {
				globalvariables.Networkalertmessage(getActivity());
			}

		}

	}

	/**
	 * Same cache-or-service logic as check_hourly under the "UGD" flag, with column 1 as the date
	 * and column 2 as the total.
	 */
	void check_daily() {

		boolean isdataupdate = globalvariables.Isdataupdated("UGD");

		if (!isdataupdate) {
			Cursor usagecursor = DBNew.getgasusage_dailyData(accountnumber + mStrSelectedMeterNumber,
					currentstate1);
			ArrayList<Usages_Gas_Dailydataset> dailydata = new ArrayList<Usages_Gas_Dailydataset>();
			if (usagecursor.getCount() > 0) {
				if (usagecursor.moveToFirst()) {
					do {

						Usages_Gas_Dailydataset usagedataset = new Usages_Gas_Dailydataset();

						usagedataset.setUsageDate(usagecursor.getString(1));
						usagedataset
								.setTotalValue(usagecursor.getString(2));
						dailydata.add(usagedataset);

					} while (usagecursor.moveToNext());

				}
				usagecursor.close();

				boolean weatherdata = false;

				if (dailydata.size() > 0) {

					for (int i = 0; i < dailydata.size(); i++) {

						if (dailydata.get(i).getHigh_fahrenheit() != null
								&& !dailydata.get(i).getHigh_fahrenheit()
								.toString().equalsIgnoreCase("")) {
							weatherdata = true;
							break;
						}
					}
				}

				if (!weatherdata) {
					rel_gas_weather.setVisibility(View.GONE);
					gasusage_daily(dailydata);
				} else {
					if (!sw_weather_overlay.isChecked()) {
						gasusage_daily(dailydata);
					} else {
						gasusage_weather_daily(dailydata);
					}
				}

			} else {
				usagecursor.close();
				if (globalvariables.haveNetworkConnection(getActivity())) {
					loaddailytask task = new loaddailytask();
					task.applicationContext = getActivity();
					task.execute(new String[] { "" });

				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
			}
		} else {
			if (globalvariables.haveNetworkConnection(getActivity())) {
				loaddailytask task = new loaddailytask();
				task.applicationContext = getActivity();
				task.execute(new String[] { "" });

			} else {
				globalvariables.Networkalertmessage(getActivity());
			}

		}

	}

	/**
	 * Cache-or-service logic under the "UGM" flag with no weather check; columns 1, 2 and 3 are
	 * year, month and total.
	 */
	void check_monthly() {
		boolean isdataupdate = globalvariables.Isdataupdated("UGM");

		if (!isdataupdate) {
			Cursor usagecursor = DBNew.getgasusage_monthlyData(accountnumber + mStrSelectedMeterNumber,
					currentstate1);
			ArrayList<Usages_Gas_Monthly_dataset> monthlydata = new ArrayList<Usages_Gas_Monthly_dataset>();
			if (usagecursor.getCount() > 0) {
				if (usagecursor.moveToFirst()) {
					do {

						Usages_Gas_Monthly_dataset usagedataset = new Usages_Gas_Monthly_dataset();
						usagedataset.setYear(usagecursor.getString(1));
						usagedataset.setMonth(usagecursor.getString(2));
						usagedataset
								.setTotalValue(usagecursor.getString(3));
						monthlydata.add(usagedataset);

					} while (usagecursor.moveToNext());

				}
				usagecursor.close();
				gasusage_monthly(monthlydata);
			} else {
				usagecursor.close();
				if (globalvariables.haveNetworkConnection(getActivity())) {
					loadmonthlytask task = new loadmonthlytask();
					task.applicationContext = getActivity();
					task.execute();

				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
			}

		} else {
			if (globalvariables.haveNetworkConnection(getActivity())) {
				loadmonthlytask task = new loadmonthlytask();
				task.applicationContext = getActivity();
				task.execute();

			} else {
				globalvariables.Networkalertmessage(getActivity());
			}

		}

	}

	/**
	 * Cache-or-service logic under the "UGS" flag. The "0" season asks the service for the
	 * overview of all seasons, the form loadseasonaltask treats as the seasonal view.
	 */
	void check_seasonal() {
		boolean isdataupdate = globalvariables.Isdataupdated("UGS");

		if (!isdataupdate) {
			Cursor usagecursor = DBNew.getgasusage_SeasonalData(accountnumber + mStrSelectedMeterNumber,
					currentstate1);
			ArrayList<UsageSeasonaldataset> seasoanldata = new ArrayList<UsageSeasonaldataset>();
			if (usagecursor.getCount() > 0) {
				if (usagecursor.moveToFirst()) {
					do {

						UsageSeasonaldataset usagedataset = new UsageSeasonaldataset();
						usagedataset.setSeasonName(usagecursor.getString(1));
						usagedataset
								.setTotalValue(usagecursor.getString(2));

						seasoanldata.add(usagedataset);

					} while (usagecursor.moveToNext());

				}
				usagecursor.close();

				gasusage_seasonal(seasoanldata);

			} else {
				usagecursor.close();
				if (globalvariables.haveNetworkConnection(getActivity())) {
					loadseasonaltask task = new loadseasonaltask();
					task.applicationContext = getActivity();
					task.execute(new String[] { "0", "" });

				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
			}

		} else {
			if (globalvariables.haveNetworkConnection(getActivity())) {
				loadseasonaltask task = new loadseasonaltask();
				task.applicationContext = getActivity();
				task.execute(new String[] { "0", "" });

			} else {
				globalvariables.Networkalertmessage(getActivity());
			}

		}

	}

	/**
	 * Goes to the service in both branches, because the season's months are not read from the
	 * cache here; it sends back the season and year of the last seasonal load.
	 */
	void check_seasonalmonthly() {
		boolean isdataupdate = globalvariables.Isdataupdated("UGS");

		if (!isdataupdate) {
			if (globalvariables.haveNetworkConnection(getActivity())) {
				loadseasonaltask task = new loadseasonaltask();
				task.applicationContext = getActivity();
				task.execute(new String[] { selectedseason, selectedyear });

			} else {
				globalvariables.Networkalertmessage(getActivity());
			}

		} else {
			if (globalvariables.haveNetworkConnection(getActivity())) {
				loadseasonaltask task = new loadseasonaltask();
				task.applicationContext = getActivity();
				task.execute(new String[] { selectedseason, selectedyear });

			} else {
				globalvariables.Networkalertmessage(getActivity());
			}

		}

	}

	/**
	 * Maps the numbers "1" to "12" to short English month names; any other text, including "01",
	 * returns "".
	 */
	private String getseasonname(String month) {
		String monthname = "";

		if (month.equalsIgnoreCase("1")) {
			monthname = "Jan";
		} else if (month.equalsIgnoreCase("2")) {
			monthname = "Feb";
		} else if (month.equalsIgnoreCase("3")) {
			monthname = "Mar";
		} else if (month.equalsIgnoreCase("4")) {
			monthname = "Apr";
		} else if (month.equalsIgnoreCase("5")) {
			monthname = "May";
		} else if (month.equalsIgnoreCase("6")) {
			monthname = "Jun";
		} else if (month.equalsIgnoreCase("7")) {
			monthname = "Jul";
		} else if (month.equalsIgnoreCase("8")) {
			monthname = "Aug";
		} else if (month.equalsIgnoreCase("9")) {
			monthname = "Sep";
		} else if (month.equalsIgnoreCase("10")) {
			monthname = "Oct";
		} else if (month.equalsIgnoreCase("11")) {
			monthname = "Nov";
		} else if (month.equalsIgnoreCase("12")) {
			monthname = "Dec";
		}

		return monthname;
	}

	// Loads seasonal usage from the web service
	private class loadseasonaltask extends
			AsyncTask<String, Void, Integer> {

		/**
		 * Set by the caller before execute; onPreExecute shows the progress dialog on it.
		 */
		protected Context applicationContext;
		ArrayList<UsageSeasonaldataset> seasonaldata;
		String seasonselected = "", yearSelected = "";

		@Override
		protected void onPreExecute() {

			// Shows a new dialog only if the shared one is not already up; progressdialog must be
			// non-null here.
			if (!progressdialog.isShowing()) {
				progressdialog = ProgressDialog.show(applicationContext,
						AlertMessages.LOADING_DATA,
						AlertMessages.LOADING_DATA, true);
			}

		}

		@Override
		protected Integer doInBackground(String... params) {

			// params[0] is the season ("0" for the overview) and params[1] the year.
			seasonselected = params[0];
			yearSelected = params[1];

			String currentstate = "";

			// The unit becomes the service code "C" for CCF or "D" for dollars, read from
			// currentstate1 on the background thread.
			if (currentstate1 == 1) {
				currentstate = "C";
			} else if (currentstate1 == 2) {
				currentstate = "D";
			}


			seasonaldata = WebServicesPost
					.loadGasUsageSeasonal(accountnumber,
							currentstate,
							"S",
							sharedpref.loadPreferences("logintoken"),
							seasonselected,
							yearSelected,
							mStrSelectedMeterNumber// Getting Selected Meter
					);
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (progressdialog != null) {
				progressdialog.cancel();
			}

			try {

				rel_gas_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.GONE);

				// Stored before drawing so the unit buttons can repeat this exact request through
				// check_seasonalmonthly.
				selectedseason = seasonselected;
				selectedyear = yearSelected;

				// "0" draws the season overview; any other season draws its months and sets
				// currentstate2 to 32.
				if (seasonselected.equalsIgnoreCase("0")) {

					gasusage_seasonal(seasonaldata);
				} else {
					gasusage_seasonalmonthly(seasonaldata);

				}

				// Caches the result for either branch; both renderers catch their own exceptions,
				// so this write happens even when drawing failed.
				DBNew.addgasseasonalTable(accountnumber + mStrSelectedMeterNumber, seasonaldata,
						currentstate1);

			} catch (Exception e) {
			}
		}
	}

	// Loads monthly usage from the web service
	private class loadmonthlytask extends
			AsyncTask<Void, Void, Integer> {

		/**
		 * Set by the caller before execute; used for the progress dialog.
		 */
		protected Context applicationContext;
		ArrayList<Usages_Gas_Monthly_dataset> monthlydata;

		@Override
		protected void onPreExecute() {

			if (!progressdialog.isShowing()) {
				progressdialog = ProgressDialog.show(applicationContext,
						AlertMessages.LOADING_DATA,
						AlertMessages.LOADING_DATA, true);
			}

		}

		@Override
		protected Integer doInBackground(Void... params) {


			String currentstate = "";

			if (currentstate1 == 1) {
				currentstate = "C";
			} else if (currentstate1 == 2) {
				currentstate = "D";
			}

			// The monthly service takes no date, only account, unit code, meter and the login
			// token.
			monthlydata = WebServicesPost
					.loadGasUsageMonthly(accountnumber,
							currentstate,
							"M",
							sharedpref.loadPreferences("logintoken"),
							mStrSelectedMeterNumber);// Getting Selected Meter


			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (progressdialog != null) {
				progressdialog.cancel();
			}

			try {

				rel_gas_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.GONE);

				gasusage_monthly(monthlydata);

				// A picked date keeps the cache unchanged. An exception in gasusage_monthly skips
				// this write, since both sit in one try.
				if (!IsDateSelected) {
					DBNew.addgasmonthlyTable(accountnumber + mStrSelectedMeterNumber, monthlydata,
							currentstate1);
				}

			} catch (Exception e) {
			}
		}
	}

	// Loads daily usage from the web service
	private class loaddailytask extends
			AsyncTask<String, Void, Integer> {

		/**
		 * Set by the caller before execute; used for the progress dialog.
		 */
		protected Context applicationContext;
		ArrayList<Usages_Gas_Dailydataset> dailydata;

		@Override
		protected void onPreExecute() {

			if (!progressdialog.isShowing()) {
				progressdialog = ProgressDialog.show(applicationContext,
						AlertMessages.LOADING_DATA,
						AlertMessages.LOADING_DATA, true);
			}

		}

		@Override
		protected Integer doInBackground(String... params) {

			// params[0] is the picked date, or "" for the service's default range.
			String dateselected = params[0];

			String currentstate = "";

			if (currentstate1 == 1) {
				currentstate = "C";
			} else if (currentstate1 == 2) {
				currentstate = "D";
			}

			dailydata = WebServicesPost
					.loadGasUsageDaily(accountnumber,
							currentstate,
							"D",
							dateselected,
							sharedpref.loadPreferences("logintoken"),
							"1",
							mStrSelectedMeterNumber);// Getting Selected Meter

			// Weather icons are downloaded and kept as Base64 strings
			urltobitmap = new String[dailydata.size()];
			// One icon per row. A failed download leaves "" in its entry.
			try {
				// Downloads run in row order; an exception stops the loop and leaves the remaining
				// entries null.
				for (int i = 0; i < dailydata.size(); i++) {
					if (!dailydata.get(i).getIcon_url().equalsIgnoreCase("")) {
						Bitmap icon = URLToBitmap(dailydata.get(i).getIcon_url());
						urltobitmap[i] = icon != null ? BitMapToString(icon) : "";
					} else {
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
			if (progressdialog != null) {
				progressdialog.cancel();
			}

			try {

				// The weather row and calendar are shown first; the weather check below hides the
				// row again when no row has a temperature.
				rel_gas_weather.setVisibility(View.VISIBLE);
				tv_calender_icon.setVisibility(View.VISIBLE);

				// The fetched list becomes the source the weather switch redraws from; the
				// previous list is emptied before being replaced.
				if (usagedailydata == null) {
					usagedailydata = dailydata;
				} else {
					usagedailydata.clear();
					usagedailydata = dailydata;
				}

				boolean weatherdata = false;

				if (dailydata.size() > 0) {

					for (int i = 0; i < dailydata.size(); i++) {

						if (dailydata.get(i).getHigh_fahrenheit().toString() != null
								&& !dailydata.get(i).getHigh_fahrenheit()
								.toString().equalsIgnoreCase("")) {
							weatherdata = true;
							break;
						}
					}
				}

				// Without temperatures the switch is also turned off, so the next redraw starts
				// plain.
				if (!weatherdata) {
					rel_gas_weather.setVisibility(View.GONE);
					sw_weather_overlay.setChecked(false);
					gasusage_daily(dailydata);
				} else {
					if (!sw_weather_overlay.isChecked()) {
						gasusage_daily(dailydata);
					} else {
						gasusage_weather_daily(dailydata);
					}
				}

				// Rows fetched for a picked date are shown but not cached, so the default cache
				// keeps the service's default range.
				if (!IsDateSelected) {
					DBNew.addgasdailyTable(accountnumber + mStrSelectedMeterNumber, dailydata,
							currentstate1);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Loads hourly usage from the web service
	private class loadhourlytask extends
			AsyncTask<String, Void, Integer> {

		/**
		 * Same flow as loaddailytask, for hourly rows and usagehourlydata.
		 */
		protected Context applicationContext;
		ArrayList<Usages_Gas_Hourly_dataset> hourlydata;

		@Override
		protected void onPreExecute() {

			if (!progressdialog.isShowing()) {
				progressdialog = ProgressDialog.show(applicationContext,
						AlertMessages.LOADING_DATA,
						AlertMessages.LOADING_DATA, true);
			}

		}

		@Override
		protected Integer doInBackground(String... params) {

			String dateselected = params[0];

			String currentstate = "";

			if (currentstate1 == 1) {
				currentstate = "C";
			} else if (currentstate1 == 2) {
				currentstate = "D";
			}

			// The hourly service gets the picked date or "", the unit code and the selected meter.
			hourlydata = WebServicesPost
					.loadGasUsagehourly(accountnumber,
							currentstate,
							"H",
							dateselected,
							sharedpref.loadPreferences("logintoken"),
							"1",
							mStrSelectedMeterNumber);// Getting Selected Meter

			// Weather icons are downloaded and kept as Base64 strings
			urltobitmap = new String[hourlydata.size()];
			try {
				for (int i = 0; i < hourlydata.size(); i++) {
					if (!hourlydata.get(i).getIcon_url().equalsIgnoreCase("")) {
						Bitmap icon = URLToBitmap(hourlydata.get(i).getIcon_url());
						urltobitmap[i] = icon != null ? BitMapToString(icon) : "";
					} else {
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
			if (progressdialog != null) {
				progressdialog.cancel();
			}

			try {

				rel_gas_weather.setVisibility(View.VISIBLE);
				tv_calender_icon.setVisibility(View.VISIBLE);

				if (usagehourlydata == null) {
					usagehourlydata = hourlydata;
				} else {
					usagehourlydata.clear();
					usagehourlydata = hourlydata;
				}

				boolean weatherdata = false;

				if (hourlydata.size() > 0) {

					for (int i = 0; i < hourlydata.size(); i++) {

						if (hourlydata.get(i).getHigh_fahrenheit().toString() != null
								&& !hourlydata.get(i).getHigh_fahrenheit()
								.toString().equalsIgnoreCase("")) {
							weatherdata = true;
							break;
						}
					}
				}

				if (!weatherdata) {
					rel_gas_weather.setVisibility(View.GONE);
					sw_weather_overlay.setChecked(false);
					gasusage_hourly(hourlydata);
				} else {
					if (!sw_weather_overlay.isChecked()) {
						gasusage_hourly(hourlydata);
					} else {
						gasusage_weather_hourly(hourlydata);
					}
				}

				// As in the daily task, rows for a picked date are shown but not cached.
				if (!IsDateSelected) {
					DBNew.addgashourlyTable(accountnumber + mStrSelectedMeterNumber, hourlydata,
							currentstate1);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/********************Call Service for Usage Range ***********************/

	private class CallGasWebServiceTask extends
			AsyncTask<Void, Void, Integer> {

		/**
		 * Set by the caller before execute; onPreExecute shows a new dialog on it without checking
		 * for an open one.
		 */
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {

			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);

		}

		@Override
		protected Integer doInBackground(Void... params) {

			// Emptied first so ranges from the previous account or meter do not mix with the new
			// ones.
			if (!usagerangedata.isEmpty()) {
				usagerangedata.clear();
			}

			// The hourly "UGH" flag decides for all range rows whether to refetch them or read the
			// cache.
			boolean isdataupdate = globalvariables.Isdataupdated("UGH");

			// The dashboard response is kept as a string and parsed on the UI thread in
			// onPostExecute.
			gasusagetentativestring = WebServicesPost
					.loadusagesdashboarddetail((accountnumber),
							sharedpref.loadPreferences("logintoken"));


			// With the flag on, fresh ranges replace the cached ones through updaterangeTable.
			if (isdataupdate) {

				// Posting to Range Service
				usagerangedata = WebServicesPost
						.loadUsagerange(accountnumber, sharedpref
								.loadPreferences("logintoken"));

				DBNew.updaterangeTable("gas", usagerangedata, accountnumber);

			} else {

				// Without the flag, cached gas ranges are used; with none cached, they are fetched
				// and stored with addrangeTable.
				Cursor rangecursor = DBNew.getrangeData("gas", accountnumber);

				if (rangecursor.getCount() <= 0) {
					// Posting to Range Service
					usagerangedata = WebServicesPost
							.loadUsagerange(accountnumber, sharedpref
									.loadPreferences("logintoken"));

					DBNew.addrangeTable("gas", usagerangedata, accountnumber);
				} else {
					if (rangecursor.moveToFirst()) {
						do {

							UsagesRangeDataset rangedata = new UsagesRangeDataset();

							// Columns 2 to 5 are mode, type, low and high; a blank low or high
							// becomes 0.0, so every value then counts as above that bound.
							rangedata.setRangeMode(rangecursor.getString(2));
							rangedata.setType(rangecursor.getString(3));
							if (!rangecursor.getString(4).equalsIgnoreCase("")) {
								rangedata.setLowRange(Double
										.parseDouble(rangecursor.getString(4)));
							} else {
								rangedata.setLowRange(0.0);
							}
							if (!rangecursor.getString(5).equalsIgnoreCase("")) {
								rangedata.setHighRange(Double
										.parseDouble(rangecursor.getString(5)));
							} else {
								rangedata.setHighRange(0.0);
							}

							usagerangedata.add(rangedata);

						} while (rangecursor.moveToNext());

					}
				}
				rangecursor.close();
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
				// Runs after the meter list is known, so it sees the isAmi and isNonAmi flags from
				// MultiMeterTask.
				showAndHideBottomButton();
                UsagesDashboardDetailHandler dashboardhandler = new UsagesDashboardDetailHandler();
				dashboardhandler.setParserObjIntoObj(gasusagetentativestring);
				// Only gas rows from the parsed dashboard are kept.
				usagesdashboarddata = dashboardhandler.fetchGasList();

				if (usagesdashboarddata.size() > 0) {

					tv_current_charges_detail
							.setBackgroundResource(R.drawable.rounded_usage_shape);

					GradientDrawable bgShape = (GradientDrawable) tv_current_charges_detail
							.getBackground();

					bgShape.setColor(getActivity().getResources().getColor(
							R.color.apptheme_primary_color));

					// Each row overwrites the text, so the last row's amount is shown, in dollars
					// or CCF to match the unit.
					for (int i = 0; i < usagesdashboarddata.size(); i++) {

						if (currentstate1 == 2) {
							tv_current_charges_detail.setText("$"
									+ usagesdashboarddata.get(i)
									.getCo2ExpectedUsage().toString());
						} else {
							tv_current_charges_detail.setText(usagesdashboarddata.get(i)
									.getCo2unitexpectedusage().toString() + " CCF");
						}
					}

				}

				// Each mode and type pair fills one low/high pair; if several rows share a pair,
				// the last one wins. Example: mode "D" with type "K" fills dailylowrangekwh and
				// dailyhighrangekwh.
				for (int i = 0; i < usagerangedata.size(); i++) {

					if (usagerangedata.get(i).getRangeMode()
							.equalsIgnoreCase("H")
							&& usagerangedata.get(i)
							.getType().equalsIgnoreCase("K")) {
						hourlylowrangekwh = usagerangedata.get(i)
								.getLowRange();
						hourlyhighrangekwh = usagerangedata.get(i)
								.getHighRange();
					}

					if (usagerangedata.get(i).getRangeMode()
							.equalsIgnoreCase("H")
							&& usagerangedata.get(i)
							.getType().equalsIgnoreCase("D")) {
						hourlylowrangedollar = usagerangedata.get(i)
								.getLowRange();
						hourlyhighrangedollar = usagerangedata.get(i)
								.getHighRange();
					}

					if (usagerangedata.get(i).getRangeMode()
							.equalsIgnoreCase("D")
							&& usagerangedata.get(i)
							.getType().equalsIgnoreCase("K")) {
						dailylowrangekwh = usagerangedata.get(i).getLowRange();
						dailyhighrangekwh = usagerangedata.get(i)
								.getHighRange();
					}

					if (usagerangedata.get(i).getRangeMode()
							.equalsIgnoreCase("D")
							&& usagerangedata.get(i)
							.getType().equalsIgnoreCase("D")) {
						dailylowrangedollar = usagerangedata.get(i)
								.getLowRange();
						dailyhighrangedollar = usagerangedata.get(i)
								.getHighRange();
					}

					if (usagerangedata.get(i).getRangeMode()
							.equalsIgnoreCase("M")
							&& usagerangedata.get(i)
							.getType().equalsIgnoreCase("K")) {
						monthlylowrangekwh = usagerangedata.get(i)
								.getLowRange();
						monthlyhighrangekwh = usagerangedata.get(i)
								.getHighRange();
					}

					if (usagerangedata.get(i).getRangeMode()
							.equalsIgnoreCase("M")
							&& usagerangedata.get(i)
							.getType().equalsIgnoreCase("D")) {
						monthlylowrangedollar = usagerangedata.get(i)
								.getLowRange();
						monthlyhighrangedollar = usagerangedata.get(i)
								.getHighRange();
					}

					if (usagerangedata.get(i).getRangeMode()
							.equalsIgnoreCase("S")
							&& usagerangedata.get(i)
							.getType().equalsIgnoreCase("K")) {
						seasonallowrangekwh = usagerangedata.get(i)
								.getLowRange();
						seasonalhighrangekwh = usagerangedata.get(i)
								.getHighRange();
					}

					if (usagerangedata.get(i).getRangeMode()
							.equalsIgnoreCase("S")
							&& usagerangedata.get(i)
							.getType().equalsIgnoreCase("D")) {
						seasonallowrangedollar = usagerangedata.get(i)
								.getLowRange();
						seasonalhighrangedollar = usagerangedata.get(i)
								.getHighRange();
					}

				}

				// Acts only while the view is still on the monthly default, in dollars or, with
				// dollars off, in CCF. The
				// branches pick a starting unit and period from the feature flags, switching to
				// CCF when dollars are off. Any other state loads nothing here.
				if (currentstate1 == 2 && currentstate2 == 3
						&& dollar == true && monthly == true) {

					button_monthly_selected();
					button_dollar_selected();
					check_monthly();

				} else if ((currentstate1 == 1 || currentstate1 == 2) && currentstate2 == 3
						&& dollar == false && monthly == true) {

					// Example: with dollars off and monthly on, the view switches to CCF monthly
					// before loading.
					button_monthly_selected();
					button_kwh_selected();
					currentstate1 = 1;
					check_monthly();

				} else if (currentstate1 == 2 && currentstate2 == 3
						&& dollar == true && monthly == false && daily == true) {

					button_daily_selected();
					button_dollar_selected();
					currentstate2 = 2;
					tv_calender_icon.setVisibility(View.VISIBLE);

					check_daily();

				} else if ((currentstate1 == 1 || currentstate1 == 2) && currentstate2 == 3
						&& dollar == false && monthly == false
						&& daily == true) {

					button_daily_selected();
					button_kwh_selected();
					currentstate1 = 1;
					currentstate2 = 2;
					tv_calender_icon.setVisibility(View.VISIBLE);

					check_daily();

				} else if (currentstate1 == 2 && currentstate2 == 3
						&& dollar == true && monthly == false && daily == false
						&& hourly == true) {

					button_hourly_selected();
					button_dollar_selected();
					currentstate2 = 1;
					tv_calender_icon.setVisibility(View.VISIBLE);

					check_hourly();

				} else if ((currentstate1 == 1 || currentstate1 == 2) && currentstate2 == 3
						&& dollar == false && monthly == false && daily == false
						&& hourly == true) {

					button_hourly_selected();
					button_kwh_selected();
					currentstate1 = 1;
					currentstate2 = 1;
					tv_calender_icon.setVisibility(View.VISIBLE);

					check_hourly();

				} else if ((currentstate1 == 1 || currentstate1 == 2) && currentstate2 == 3
						&& dollar == false && monthly == false && daily == false
						&& seasonal == true) {

					button_seasonal_selected();
					button_kwh_selected();
					currentstate1 = 1;
					currentstate2 = 4;

					check_seasonal();

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Splits number into up to six even steps as strings. Example: 1.0 gives d = 100 and a step of
	 * 20, so the loop yields 0.20, 0.40, 0.60, 0.80 and 1.00. Zero or a negative number returns an
	 * empty list.
	 */
	public static ArrayList<String> getDoublePoints(double number,
			int decimalplaces) {
		ArrayList<String> doubleresult = new ArrayList<String>();

		if (!doubleresult.isEmpty()) {
			doubleresult.clear();
		}

		String twodeciamlvalue = "";
		DecimalFormat df = new DecimalFormat("#0.00");

		double firstPart = 0, fraction = 0;
		double[] result = new double[6];
		int i = 0, limit = 0;
		double d;
		if (number != 0) {
			// Works in hundredths: d is the number times 100, rounded, and firstPart is one fifth
			// of it.
			d = Math.round(number * 100);
			int rem = (int) (d % 5);
			System.out.println("rem is " + rem);
			fraction = (d / 5);
			System.out.println("fraction is " + fraction);
			System.out.println("fraction is " + (fraction * 5));
			firstPart = (fraction);

			boolean compare = compare(fraction, d);

			// Each pass rounds the running value to a whole hundredth before storing it, then adds
			// the unrounded step; the result array holds six steps.
			while (compare) {
				fraction = Math.round(fraction);
				result[i] = (fraction / 100);
				fraction = fraction + firstPart;
				i++;
				limit = i;
				compare = compare(fraction, d);
			}

			// Two decimal places use String.format with "%.2f"; any other count appends the raw
			// double, such as "0.2".
			if (decimalplaces == 2) {

				for (int j = 0; j < limit; j++) {
					System.out.println("number " + j + " " + result[j]);

					twodeciamlvalue = String.format(
							"%.2f", result[j]);

					doubleresult.add(twodeciamlvalue);

					System.out.println("format number " + j + " "
							+ df.format(result[j]));

				}

			} else {

				for (int j = 0; j < limit; j++) {
					doubleresult.add("" + result[j]);
				}

			}

		}

		return doubleresult;
	}

	/**
	 * True while fraction is at or below number; getDoublePoints uses it as its loop test.
	 */
	public static boolean compare(double fraction, double number) {

		return fraction <= number;
	}

	/**
	 * Shows msg in a dialog that cannot be dismissed by tapping outside; only OK closes it.
	 */
	public void alertmessage(String msg) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(Html.fromHtml("<font color='#000000'>"
				+  DBNew.getLabelText("ML_Common_spn_Message", languageCode)
				+ "</font>"));
		builder.setMessage("" + msg)
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				}

				);

		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Turns the overlay on and draws it for hourly or daily data; other periods are left
	 * untouched. It relies on the list last fetched for that period.
	 */
	public void voice_weather_commad_for_switchon() {

		if (currentstate2 == 2) {
			sw_weather_overlay.setChecked(true);
			gasusage_weather_daily(usagedailydata);
		}
		if (currentstate2 == 1) {
			sw_weather_overlay.setChecked(true);
			gasusage_weather_hourly(usagehourlydata);
		}

	}

	/**
	 * Splits values into three equal-length series by range: at or below max1, up to max2, above
	 * max2, with 0 in the other two. Example: max1 10, max2 20, values 5, 15, 25 give 5,0,0 then
	 * 0,15,0 then 0,0,25.
	 */
	public void usagearray(double[] floatArray, double max1, double max2) {

		System.out.println("array length : " + floatArray.length);
		List<Double> floatList1 = new ArrayList<Double>();
		List<Double> floatList2 = new ArrayList<Double>();
		List<Double> floatList3 = new ArrayList<Double>();
		Double f1 = 0.0,f2 = 0.0,f3 = 0.0;
		for (int i = 0; i < floatArray.length; i++) {

			// A negative value adds one zero to each list and matches none of the later branches
			// while max1 is not negative; NaN matches no branch and adds nothing, so the lists
			// come out shorter.
			if (floatArray[i] < 0.0) {
				floatList1.add(0.0);
				floatList2.add(0.0);
				floatList3.add(0.0);
			}
			if (floatArray[i] >= 0.0 && floatArray[i] <= max1) {
				floatList1.add(floatArray[i]);
				floatList2.add(0.0);
				floatList3.add(0.0);
			} else if (floatArray[i] > max1 && floatArray[i] <= max2) {
				floatList1.add(0.0);
				floatList2.add(floatArray[i]);
				floatList3.add(0.0);
			} else if (floatArray[i] > max2) {
				floatList1.add(0.0);
				floatList2.add(0.0);
				floatList3.add(floatArray[i]);
			}

		}
		// The lists hold no nulls, so each array copies them element for element.
		floatArray1 = new double[floatList1.size()];
		for (int i = 0; i < floatList1.size(); i++) {
			f1 = floatList1.get(i);
			floatArray1[i] = (f1 != null ? f1 :  Double.NaN);
		}

		floatArray2 = new double[floatList2.size()];
		for (int i = 0; i < floatList2.size(); i++) {
			f2 = floatList2.get(i);
			floatArray2[i] = (f2 != null ? f2 : Double.NaN);
		}
		floatArray3 = new double[floatList3.size()];
		for (int i = 0; i < floatList3.size(); i++) {
			f3 = floatList3.get(i);
			floatArray3[i] = (f3 != null ? f3 : Double.NaN);
		}
		System.out.println("array1 length : " + floatArray1.length);
		System.out.println("array2 length : " + floatArray2.length);
		System.out.println("array3 length : " + floatArray3.length);
		for (int i = 0; i < floatList3.size(); i++) {

			System.out.println("array1 :" + floatArray1[i]);
			System.out.println("array2 :" + floatArray2[i]);
			System.out.println("array3 :" + floatArray3[i]);
		}

	}

	/**
	 * Loads the account's gas meters and then starts CallGasWebServiceTask; its result sets which
	 * hourly and daily buttons show.
	 */
	private class MultiMeterTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressdialog = ProgressDialog.show(getActivity(), AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Reads the account number again from preferences instead of the field set in
            // onCreateView.
            String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
            String loginToken = sharedpref.loadPreferences("logintoken");

            // "G" selects gas meters.
            String response = WebServicesPost.getMultiMeterResult(accountnumber, loginToken, "G");

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A null response only dismisses the dialog; no meter list is built and the range load
            // is not started.
            if (result != null) {

                try {

                    progressdialog.dismiss();
                    // The All row is built first, with AMI false, and placed at index 0 so
                    // position 0 in the dialog means all meters.
                    UsageMultiMeterDataset objAll = new UsageMultiMeterDataset();
                    objAll.setMeterNumber(DBNew.getLabelText("ML_GISGreenFootprint_option_All", languageCode));
                    objAll.setAmi(false);
                    objAll.setStatus("0");
                    objAll.setMeterTye("");
                    // Cleared before refilling so a second run does not append duplicates; the two
                    // flags are reset for the same reason.
                    arrListMultiMeter.clear();
                    isAmi = false;
                    isNonAmi = false;
                    arrListMultiMeter.add(0, objAll);

                    String decryptedResult = "";
                    new DataEncryptDecrypt();
                    JSONObject c = new JSONObject(result);
                    // The result key holds a JSON string that is parsed a second time; optString
                    // gives "" when the key is missing, the inner parse then throws and the catch
                    // leaves only the All row.
                    String wholeresult = c.optString("GetMultiMeterMobResult");
                    if (wholeresult != null) {
                        try {
                            System.out.println("wholeresult : " + wholeresult);
                            decryptedResult = wholeresult;
                            System.out.println("decrypted result : " + decryptedResult);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }

                        JSONObject c1;

                        c1 = new JSONObject(wholeresult);
                        JSONArray jsonArray = c1.getJSONArray("MeterDetails");
                        if (jsonArray.length() > 0) {
                            for (int x = 0; x < jsonArray.length(); x++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(x);
                                UsageMultiMeterDataset obj = new UsageMultiMeterDataset();
                                obj.setAmi(jsonObj.optBoolean("IsAMI"));
                                obj.setMeterNumber(jsonObj.optString("MeterNumber"));
                                obj.setMeterTye(jsonObj.optString("MeterType"));
                                obj.setStatus(jsonObj.optString("Status"));
                                arrListMultiMeter.add(obj);
                                // Each meter sets isAmi or isNonAmi by its IsAMI value, so a mixed
                                // list sets both.
                                if (jsonObj.optBoolean("IsAMI")) {
                                    isAmi = true;
                                }
                                if (!jsonObj.optBoolean("IsAMI")) {
                                    isNonAmi = true;
                                }
                            }
                        }
                    }

                } catch (Exception ee) {
                    ee.getMessage();
                }

                // Built after the catch, so the dialog labels exist even when parsing failed.
                multiMeterName = new String[arrListMultiMeter.size()];

                for (int i = 0; i < arrListMultiMeter.size(); i++) {
                    multiMeterName[i] = arrListMultiMeter.get(i).getMeterNumber();
                }
                showAndHideBottomButton();
                // The range and dashboard load, and with it the first chart, starts only after the
                // meter flags are known.
                callGasAsynkTask();
            } else {
                progressdialog.dismiss();
            }
        }
    }

	// ///////////////////////////////COMBINE CHART FUNCTIONS//////////////////////////////////

	private LineData generateLineData(List<Float> temp_array) {

		// Builds the temperature line: positive temperatures are rounded to two decimals and
		// plotted at their row index, and zero, negative or NaN values are plotted at -1.
		List<Float> totalvalues = new ArrayList<Float>();
		DecimalFormat df = new DecimalFormat("#0.00");

		for (int i = 0; i < temp_array.size(); i++) {

			totalvalues.add(temp_array.get(i));

		}

		float values[] = new float[totalvalues.size()];

		for (int i = 0; i < temp_array.size(); i++) {
			Float f = totalvalues.get(i);
			values[i] = (f != null ? f : Float.NaN);
		}

		gas_usage_mpchart.getLegend().setEnabled(false);

		LineData d = new LineData();

		ArrayList<Entry> yVals1 = new ArrayList<Entry>();

		for (int index = 0; index < values.length; index++) {

			if (values[index] > 0) {

				float usagevalue = Float.parseFloat(df.format(Double
						.parseDouble(temp_array.get(index).toString())));
				// A positive value that rounds to 0.00 gets no point at all, leaving a gap at that
				// index.
				if (usagevalue > 0) {
					yVals1.add(new Entry(usagevalue, index));
				}

			} else {
				yVals1.add(new Entry(-1f, index));

			}

		}

		// The icon strings from the last hourly or daily fetch go with the points, so icon i
		// belongs to point i.
		LineDataSet set = new LineDataSet(yVals1, "", urltobitmap, "", "");
		set.setColor(Color.rgb(0, 0, 0));
		set.setLineWidth(1f);
		set.setCircleColor(Color.rgb(100, 100, 255));

		set.setCircleSize(3f);
		set.setFillColor(Color.rgb(100, 100, 255));
		set.setDrawValues(true);
		set.setValueTextSize(6f);
		set.setValueTextColor(Color.rgb(0, 0, 0));

		// Bound to the right axis, which the weather renderers scale to the largest temperature.
		set.setAxisDependency(YAxis.AxisDependency.RIGHT);

		d.addDataSet(set);

		return d;

	}

	/**
	 * Turns one value per row into bars coloured by range: at or below max1 low, up to max2
	 * average, above max2 high. Example: max1 5, max2 10 and values 3, NaN, 12 give bars 3, -1, 12
	 * with colours low, 0 (transparent), high.
	 */
	private BarData generateBarData(List<Float> floatArray, double max1,
			double max2, String ylabel) {

		List<Float> totalvalues = new ArrayList<Float>();

		int colorarray[] = new int[floatArray.size()];

		DecimalFormat df = new DecimalFormat("#0.00");

		for (int i = 0; i < floatArray.size(); i++) {

			if (!floatArray.get(i).toString().equalsIgnoreCase("")) {
				totalvalues.add(floatArray.get(i));
			}
		}

		gas_usage_mpchart.getLegend().setEnabled(false);

		BarData d = new BarData();

		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

		for (int index = 0; index < floatArray.size(); index++) {

			float usagevalue = 0;

			// Positive values are rounded to two decimals; zero, negatives and NaN, the marker for
			// a blank total, become -1 so every row keeps its index.
			if (floatArray.get(index) > 0) {

				usagevalue = Float.parseFloat(df.format(Double
						.parseDouble(floatArray.get(index).toString())));
				// A positive value that rounds to 0.00 adds no bar, so later bars keep their own
				// indexes but this index is empty.
				if (usagevalue > 0) {
					yVals1.add(new BarEntry(usagevalue, index));
				}

			} else {

				yVals1.add(new BarEntry(-1f, index));

			}

			// The colour test uses the unrounded value; NaN fails all three tests and keeps colour
			// 0.
			if (floatArray.get(index) >= 0 && floatArray.get(index) <= max1) {
				colorarray[index] = getResources().getColor(R.color.low_usage);
			} else if (floatArray.get(index) > max1
					&& floatArray.get(index) <= max2) {
				colorarray[index] = getResources().getColor(R.color.avg_usage);
			} else if (floatArray.get(index) > max2) {
				colorarray[index] = getResources().getColor(R.color.high_usage);
			}

		}

		BarDataSet set = new BarDataSet(yVals1, ylabel, null, "", ylabel);
		set.setColors(colorarray);
		set.setValueTextColor(Color.rgb(0, 0, 0));
		// Bars take 40 percent of each slot, leaving 60 percent as space between them.
		set.setBarSpacePercent(60f);
		set.setValueTextSize(10f);

		d.addDataSet(set);
		set.setAxisDependency(YAxis.AxisDependency.LEFT);

		return d;
	}

	/**
	 * Reads the gas feature flags and detaches every disabled button from its parent, so it must
	 * run after the buttons are bound; the projected usage row follows its own flag.
	 */
	private void setHideShow() {
		dollar = DBNew.getFeatureShowStatus("Gas.$");
		ccf = DBNew.getFeatureShowStatus("Gas.CCF");
		hourly = DBNew.getFeatureShowStatus("Gas.Hourly");
		daily = DBNew.getFeatureShowStatus("Gas.Daily");
		monthly = DBNew.getFeatureShowStatus("Gas.Monthly");
		seasonal = DBNew.getFeatureShowStatus("Gas.Seasonal");

		// With dollars off, the unit becomes CCF.
		if (!dollar) {

			ViewParent parent = btn_dollar_arrow.getParent();
			((ViewGroup) parent).removeView(btn_dollar_arrow);
			currentstate1 = 1;
		}

		// With CCF off, the unit becomes dollars; if both are off, this later assignment wins.
		if (!ccf) {
			ViewParent parent = btn_kWh_arrow.getParent();
			((ViewGroup) parent).removeView(btn_kWh_arrow);
			currentstate1 = 2;
		}

		if (!hourly) {
			ViewParent parent = btn_hourly.getParent();
			((ViewGroup) parent).removeView(btn_hourly);
		}

		if (!daily) {
			ViewParent parent = btn_daily.getParent();
			((ViewGroup) parent).removeView(btn_daily);
		}

		if (!monthly) {
			ViewParent parent = btn_monthly.getParent();
			((ViewGroup) parent).removeView(btn_monthly);

		}

		if (!seasonal) {
			ViewParent parent = btn_seasonal.getParent();
			((ViewGroup) parent).removeView(btn_seasonal);
		}

		if (DBNew.getFeatureShowStatus("ProjectUsage")) {
			rel_projected_usage.setVisibility(View.VISIBLE);
		} else {
			rel_projected_usage.setVisibility(View.GONE);
		}

	}

	/**
	 * Styles daily as active and the other period buttons as inactive, and sets the daily average
	 * caption; it loads nothing.
	 */
	private void button_daily_selected() {

		tv_average_type.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_DailyAverage", languageCode));

		btn_hourly.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));
		btn_daily.setBackgroundColor(getResources().getColor(
				R.color.apptheme_primary_color));
		btn_monthly.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));
		btn_seasonal.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));

		btn_hourly.setTextColor(getResources().getColor(
				R.color.apptheme_primary_color));
		btn_daily.setTextColor(getResources().getColor(
				R.color.usagebutton_selected_textcolor));
		btn_monthly.setTextColor(getResources().getColor(
				R.color.apptheme_primary_color));
		btn_seasonal.setTextColor(getResources().getColor(
				R.color.apptheme_primary_color));
	}

	/**
	 * Same styling for monthly, with the monthly average caption.
	 */
	private void button_monthly_selected() {

		tv_average_type.setText(DBNew.getLabelText("ML_NETUSAGE_LBLMonthlyAverage", languageCode));

		btn_hourly.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));
		btn_daily.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));
		btn_monthly.setBackgroundColor(getResources().getColor(
				R.color.apptheme_primary_color));
		btn_seasonal.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));

		btn_hourly.setTextColor(getResources().getColor(
				R.color.apptheme_primary_color));
		btn_daily.setTextColor(getResources().getColor(
				R.color.apptheme_primary_color));
		btn_monthly.setTextColor(getResources().getColor(
				R.color.usagebutton_selected_textcolor));
		btn_seasonal.setTextColor(getResources().getColor(
				R.color.apptheme_primary_color));
	}

	/**
	 * Same styling for hourly, with the hourly average caption.
	 */
	private void button_hourly_selected() {

		tv_average_type.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_HourlyAverage", languageCode));

		btn_hourly.setBackgroundColor(getResources().getColor(
				R.color.apptheme_primary_color));
		btn_daily.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));
		btn_monthly.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));
		btn_seasonal.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));

		btn_hourly.setTextColor(getResources().getColor(
				R.color.usagebutton_selected_textcolor));
		btn_daily.setTextColor(getResources().getColor(
				R.color.apptheme_primary_color));
		btn_monthly.setTextColor(getResources().getColor(
				R.color.apptheme_primary_color));
		btn_seasonal.setTextColor(getResources().getColor(
				R.color.apptheme_primary_color));

	}

	/**
	 * Same styling for seasonal, with the seasonal average caption.
	 */
	private void button_seasonal_selected() {

		tv_average_type.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_SeasonalAverage", languageCode));

		btn_hourly.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));
		btn_daily.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));
		btn_monthly.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));
		btn_seasonal.setBackgroundColor(getResources().getColor(
				R.color.apptheme_primary_color));

		btn_hourly.setTextColor(getResources().getColor(
				R.color.apptheme_primary_color));
		btn_daily.setTextColor(getResources().getColor(
				R.color.apptheme_primary_color));
		btn_monthly.setTextColor(getResources().getColor(
				R.color.apptheme_primary_color));
		btn_seasonal.setTextColor(getResources().getColor(
				R.color.usagebutton_selected_textcolor));

	}

	/**
	 * With CCF disabled the dollar button stands alone and gets the fully rounded filled shape;
	 * otherwise it gets the left filled shape and the CCF button the right blank one.
	 */
	private void button_dollar_selected() {

		if (ccf != true) {

			btn_dollar_arrow.setBackgroundResource(R.drawable.roundfilledshape);

			btn_dollar_arrow.setTextColor(getResources().getColor(
					R.color.usagebutton_selected_textcolor));
		} else {
			btn_dollar_arrow.setBackgroundResource(R.drawable.leftfilledshape);

			btn_kWh_arrow.setBackgroundResource(R.drawable.rightblankshape);

			btn_dollar_arrow.setTextColor(getResources().getColor(
					R.color.usagebutton_selected_textcolor));

			btn_kWh_arrow.setTextColor(getResources().getColor(
					R.color.apptheme_primary_color));
		}

	}

	/**
	 * Mirror of button_dollar_selected: alone, the CCF button is fully rounded; in the pair it
	 * takes the right filled shape and the dollar button the left blank one.
	 */
	private void button_kwh_selected() {

		if (dollar != true) {
			btn_kWh_arrow.setBackgroundResource(R.drawable.roundfilledshape);

			btn_kWh_arrow.setTextColor(getResources().getColor(
					R.color.usagebutton_selected_textcolor));
		} else {

			btn_kWh_arrow
					.setBackgroundResource(R.drawable.rightfilledshape);
			btn_dollar_arrow.setBackgroundResource(R.drawable.leftblankshape);

			btn_kWh_arrow.setTextColor(getResources().getColor(
					R.color.usagebutton_selected_textcolor));
			btn_dollar_arrow.setTextColor(getResources().getColor(
					R.color.apptheme_primary_color));

		}

	}

}
