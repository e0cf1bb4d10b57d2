/*
 * Fetches solar generation readings for the saved default account and draws them as a combined bar
 * chart, with an optional line of daily high temperatures. Each fetch runs in an AsyncTask. Its
 * background step replaces the shared generationarray and urltobitmap fields, and its main-thread
 * step redraws through last10days. The unit and period buttons and the date picker start one of
 * four load tasks, chosen from the two state ints and the selected date. The weather switch only
 * redraws from the cached readings. The tasks share one ProgressDialog field. A server feature
 * list may remove the kWh or dollar button, and a meter list fetched first lets requests be
 * narrowed to one meter.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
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
import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.UsageMultiMeterDataset;
import com.solsavo.scm_camrosa.dataset.Whetherinfodataset;
import com.solsavo.scm_camrosa.dataset.generation_dataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.MyValueFormatter;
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
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows solar generation for the default account as a bar chart, with an optional temperature
 * line. The view state lives in two ints. currentstate1 is 1 for kWh and 2 for dollars.
 * currentstate2 is 1 for the last 10 days and 2 for the next 10 days. The first load runs as a
 * chain: MultiMeterTask, then loadhideshowservicetask, then loadlast10daysdollartask (the kWh task
 * when dollars are off), then last10days.
 */
public class Usage_Generation_Fragment extends Fragment {
	Button btn_weather_overlay;
	LinearLayout cv_usage;
	CardView cv_usagestats;
	/**
	 * One Base64 PNG string per entry of generationarray, in the same index order, or an empty
	 * string when that entry has no icon URL or its download failed. generateLineData passes it to
	 * the temperature line's data set.
	 */
	String[] urltobitmap;
	VerticalTextView tv_yaxistitle;
	LinearLayout li_chartlayout;
	LinearLayout ll_chart_extras;
	RelativeLayout rel_summarylayout;
	RelativeLayout rel_generation_weather;
	RelativeLayout rl_generation;
	SwitchButton sw_weather_overlay;
	private CombinedChart generation_usage_mpchart;
	public  Button btn_kWh_arrow;
	public  Button btn_dollar_arrow;
	public  Button btn_last10days;
	public  Button btn_next10days;
	TextView tv_modulename;
	/**
	 * Set from the server feature list in loadhideshowservicetask. Both start true, so a missing
	 * entry or an IsActive value other than TRUE or FALSE keeps the button.
	 */
	Boolean kwh =true;
	Boolean dollar=true;
	String selecteddate="";
	/**
	 * Read by every button handler, the date picker and the weather switch. onCreateView starts it
	 * at 2, and loadhideshowservicetask drops it to 1 when the dollar option is turned off.
	 */
	int currentstate1=1;
	int currentstate2=1;
	/**
	 * Static so the nested static DatePickerFragment can reach it. It is set when the picker
	 * dialog is built and cleared on the first date set, so one dialog starts at most one load.
	 */
	public 	static boolean datesetflag=false;
	public  ButtonAwesome tv_calender_icon;
	GlobalAccess globalvariables;
	DBHelper DBNew=null;
	/**
	 * Static, so every instance of this fragment shares it. onCreateView resets it to 0, the
	 * synthetic All row, and the meter dialog uses it as the preselected row.
	 */
	private static int position =0;
	private String[] multiMeterName;
	private TextView tv_MultiMeter;
	private LinearLayout ll_MultiMeter;
	String languageCode;
	/**
	 * Meter number sent with every generation request. It stays empty for all meters, both at
	 * start and when the All row is picked.
	 */
	private String mStrSelectedMeterNumber="";
	SharedprefStorage sharedpref;
	TextView tv_disclaimer;
	String accountnumber="",viewtype="";
	LinearLayout tr1;
	/**
	 * Replaced by each load task on its background thread and read on the main thread by
	 * last10days and the switch handlers. It stays null until the first load returns, and
	 * last10days rewrites blank high temperatures inside it in place.
	 */
	ArrayList<generation_dataset> generationarray;
	/**
	 * Shared by every task. MultiMeterTask and loadhideshowservicetask always open a new dialog,
	 * while the four load tasks open one only when none is showing. Cancel and dismiss calls
	 * therefore act on whichever dialog was stored last.
	 */
	ProgressDialog progressdialog;

	/**
	 * Used to round by formatting and reparsing. For example, 7.456 becomes the text 7.46 and then
	 * 7.46f.
	 */
	DecimalFormat df = new DecimalFormat("#0.00");
	ArrayList<Whetherinfodataset> weatherarray;
	
	private TextView tv_highest_today_detail;
	private TextView tv_average_detail;
	private TextView tv_highest_today;
	TextView tv_maxtemp_value;
	TextView tv_mintemp_value;
	TextView tv_weather_value;
	TextView tv_avghumidity_value;
	TextView tv_todayusgae_unit;
	TextView tv_costofunitconsumed;
	TextView tv_costofunitconsumed_value;
	TextView tv_period_detail;
	private TextView tv_average_type;
	ImageView arrowdown;
	LinearLayout tbl_linearweatherinfo;
	
	int xx,yy;
	/**
	 * Choices for the meter dialog. MultiMeterTask rebuilds it with a synthetic All entry at index
	 * 0 followed by the service's meters, so dialog rows and multiMeterName share its indices.
	 */
	private ArrayList<UsageMultiMeterDataset> arrListMultiMeter = new ArrayList<UsageMultiMeterDataset>();
	private Boolean isMeterAmi = false;


	/**
	 * Inflates the layout, wires every control and sets the starting view to dollars over the last
	 * ten days for today's date. It then starts the meter, feature and load chain. Chart height
	 * and the landscape extras depend on orientation and the saved graph view preference.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		ViewGroup rootView;

		// The false argument leaves attaching the view to the container to the fragment framework.
		rootView = (ViewGroup) inflater.inflate(R.layout.fragment_generation,
				container, false);

		globalvariables = (GlobalAccess) getActivity()
				.getApplicationContext();
		sharedpref= SharedprefStorage.getInstance(getActivity());
		DBNew=DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		viewtype=sharedpref.loadPreferences(Constant.LANDSCAPE_GRAPH_KEY);
		generation_usage_mpchart = (CombinedChart) rootView.findViewById(R.id.generation_usage_mpchart);
		// Only this layout chart gets this setting. last10days replaces it with a new chart on
		// every redraw and sets the same option there.
		generation_usage_mpchart.setDoubleTapToZoomEnabled(false);

		tv_modulename=(TextView)getActivity().findViewById(R.id.tv_modulename);
		tv_period_detail=(TextView)rootView.findViewById(R.id.tv_period_detail);
		ll_MultiMeter= (LinearLayout)rootView.findViewById(R.id.ll_MultiMeter);
		tv_MultiMeter=(TextView)rootView.findViewById(R.id.tv_MultiMeter);
		tv_MultiMeter.setText(DBNew.getLabelText("ML_GISGreenFootprint_option_All", languageCode));
		tv_average_type=(TextView)rootView.findViewById(R.id.tv_average_type);
		tv_highest_today=(TextView)rootView.findViewById(R.id.tv_highest_today);
		tv_highest_today_detail=(TextView)rootView.findViewById(R.id.tv_highest_today_detail);
		tv_average_detail=(TextView)rootView.findViewById(R.id.tv_average_detail);
		li_chartlayout = (LinearLayout)rootView.findViewById(R.id.li_chartlayout);
		ll_chart_extras = (LinearLayout)rootView.findViewById(R.id.ll_chart_extras);
		rel_summarylayout=(RelativeLayout)rootView.findViewById(R.id.rel_summarylayout);
		rel_generation_weather=(RelativeLayout)rootView.findViewById(R.id.rel_generation_weather);
		cv_usage = (LinearLayout)rootView.findViewById(R.id.cv_usage);
		cv_usagestats = (CardView)rootView.findViewById(R.id.cv_usagestats);
		sw_weather_overlay = (SwitchButton)rootView.findViewById(R.id.sw_weather_overlay);
		sw_weather_overlay.setChecked(false);
		btn_dollar_arrow=(Button)rootView.findViewById(R.id.btn_dollar_arrow);
		btn_kWh_arrow=(Button)rootView.findViewById(R.id.btn_kWh_arrow);
		btn_last10days=(Button)rootView.findViewById(R.id.btn_last10days);
		btn_next10days=(Button)rootView.findViewById(R.id.btn_next10days);
		tv_calender_icon=(ButtonAwesome)rootView.findViewById(R.id.tv_calender_icon);
		tv_disclaimer=(TextView)rootView.findViewById(R.id.tv_disclaimer);
		tv_yaxistitle=(VerticalTextView)rootView.findViewById(R.id.tv_yaxistitle);


		// The disclaimer is shown only when the Usage.Disclaimer feature is on. Its leading label
		// is wrapped in red font markup and followed by a colon.
		if (DBNew.getFeatureShowStatus("Usage.Disclaimer")){
			tv_disclaimer.setVisibility(View.VISIBLE);
			tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>" + DBNew.getLabelText("ML_MAKE_PAYMENT_BILL_Lbl_Disclaimer", languageCode) + ":</font> "+DBNew.getLabelText("ML_Usage_Solar_Disclaimer", languageCode)));
		}else {
			tv_disclaimer.setVisibility(View.GONE);
		}

		tr1=(LinearLayout)rootView.findViewById(R.id.tr_1);

		// Forces the shared meter row back to All and the view to dollars over the last ten days.
		// The dollar and last-ten-days button styling below matches that state.
		position=0;
		currentstate1=2;
		currentstate2=1;
		button_dollar_selected();
		btn_last10days.setTextColor(getResources().getColor( R.color.usagebutton_selected_textcolor));
		btn_next10days.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		btn_last10days.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
		btn_next10days.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		// Today's date as MM/dd/yyyy in the America/Los_Angeles zone. Every load task sends it
		// until the date picker replaces it.
		selecteddate= addDaystocurrentdate(0);
		
		tv_calender_icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The target fragment lets the static DatePickerFragment reach this instance in
				// onDateSet, so it can store the new date and start a load.
				DialogFragment newFragment = new DatePickerFragment();
				newFragment.setTargetFragment(Usage_Generation_Fragment.this, 0);
				newFragment.show(getFragmentManager(), "datePicker");
			}
		});
		accountnumber= sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);


		tv_average_type.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_Last10DaysAverage", languageCode));
		tv_highest_today.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_HighestLast10Days", languageCode));


		ll_MultiMeter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		// First link of the load chain. Without a network nothing loads, and generationarray stays
		// null.
		callMultiMeterAsynkTask();


		// The labels change before the early return, so tapping the period that is already
		// selected still refreshes them but starts no request.
		btn_last10days.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				tv_average_type.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_Last10DaysAverage", languageCode));
				tv_highest_today.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_HighestLast10Days", languageCode));

				 if (currentstate2==1) {
					 return;
				}
				 else{
					currentstate2=1; 
				 }
				
				 // Restyles the toggles for the chosen unit and period, then reloads. Without a
				 // network only an alert is shown, and the chart keeps its previous data.
				 if (currentstate2==1 && currentstate1==1) {
					 button_kwh_selected();
					 btn_last10days.setTextColor(getResources().getColor( R.color.usagebutton_selected_textcolor));
					 btn_next10days.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
					 btn_last10days.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
					 btn_next10days.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
					 
					if (globalvariables.haveNetworkConnection(getActivity())) {
						loadlast10dayskwhtask loadlast10dayskwhasync = new loadlast10dayskwhtask();
						loadlast10dayskwhasync.applicationContext = getActivity();
						loadlast10dayskwhasync.execute();
					} else {
						globalvariables.Networkalertmessage(getActivity());
					}
				 }
				 else if (currentstate2==1 && currentstate1==2) {
					 button_dollar_selected();
					 btn_last10days.setTextColor(getResources().getColor( R.color.usagebutton_selected_textcolor));
					 btn_next10days.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
					 btn_last10days.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
					 btn_next10days.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
					 
					 if (globalvariables.haveNetworkConnection(getActivity())) {
						 loadlast10daysdollartask loadlast10daysdollartask = new loadlast10daysdollartask();
						 loadlast10daysdollartask.applicationContext = getActivity();
						 loadlast10daysdollartask.execute();
						} else {
							globalvariables.Networkalertmessage(getActivity());
						}
					
				 }
			}
		});
		
		// Same pattern as the last-ten-days button: labels first, an early return when already
		// selected, then restyle and reload in the current unit.
		btn_next10days.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tv_average_type.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_Next10DaysAverage", languageCode));
				tv_highest_today.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_HighestNext10Days", languageCode));


				if (currentstate2==2) {
					return;
				}
				else{
					currentstate2=2;
				}
				
				 	if (currentstate2==2 && currentstate1==1) {
				 		button_kwh_selected();
				 		btn_last10days.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
				 		btn_next10days.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
				 		btn_last10days.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
				 		btn_next10days.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
				 		
				 		if (globalvariables.haveNetworkConnection(getActivity())) {
				 			loadnext10dayskwhtask loadnext10dayskwhasync = new loadnext10dayskwhtask();
				 			loadnext10dayskwhasync.applicationContext = getActivity();
				 			loadnext10dayskwhasync.execute();
				 		} else {
				 			globalvariables.Networkalertmessage(getActivity());
				 		}
					}
					else if (currentstate2==2 && currentstate1==2) {
						 button_dollar_selected();
						 btn_last10days.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
				 		btn_next10days.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
				 		btn_last10days.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
				 		btn_next10days.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
						 if (globalvariables.haveNetworkConnection(getActivity())) {
							 loadnext10daysdollartask loadnext10daysdollartask = new loadnext10daysdollartask();
							 loadnext10daysdollartask.applicationContext = getActivity();
							 loadnext10daysdollartask.execute();
							} else {
								globalvariables.Networkalertmessage(getActivity());
							}
						}
				
				
			}
		});
		
		// Switches the unit and reloads the current period in kWh. The average and highest labels
		// are left as they were, because the period has not changed.
		btn_kWh_arrow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (currentstate1==1) {
					return;
				}
				else{
					currentstate1=1;
				}
				
				if (currentstate2==1 && currentstate1==1) {
					 button_kwh_selected();
					 btn_last10days.setTextColor(getResources().getColor( R.color.usagebutton_selected_textcolor));
					 btn_next10days.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
					 btn_last10days.setBackgroundColor(getResources().getColor( R.color.apptheme_primary_color));
					 btn_next10days.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
					 
					if (globalvariables.haveNetworkConnection(getActivity())) {
						loadlast10dayskwhtask loadlast10dayskwhasync = new loadlast10dayskwhtask();
						loadlast10dayskwhasync.applicationContext = getActivity();
						loadlast10dayskwhasync.execute();
					} else {
						globalvariables.Networkalertmessage(getActivity());
					}
				 }
				else if (currentstate2==2 && currentstate1==1) {
					 button_kwh_selected();
					 btn_last10days.setTextColor(getResources().getColor( R.color.apptheme_primary_color));
			 		btn_next10days.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
			 		btn_last10days.setBackgroundColor(getResources().getColor( R.color.usagebutton_unselected_color));
	    	 		btn_next10days.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
					 if (globalvariables.haveNetworkConnection(getActivity())) {
				 			loadnext10dayskwhtask loadnext10dayskwhasync = new loadnext10dayskwhtask();
				 			loadnext10dayskwhasync.applicationContext = getActivity();
				 			loadnext10dayskwhasync.execute();
				 		}else {
				 			globalvariables.Networkalertmessage(getActivity());
				 		}
				}
			}
		});
		
		// Mirror of the kWh handler. It sets the dollar unit and reloads whichever period is
		// selected.
		btn_dollar_arrow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 if (currentstate1==2) {
					 return;
				}
				else{
					currentstate1=2; 
				}
				 
				 if (currentstate2==1 && currentstate1==2) {
					 button_dollar_selected();
					 btn_last10days.setTextColor(getResources().getColor( R.color.usagebutton_selected_textcolor));
					 btn_next10days.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
					 btn_last10days.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
					 btn_next10days.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
					 
					 if (globalvariables.haveNetworkConnection(getActivity())) {
						 loadlast10daysdollartask loadlast10daysdollartask = new loadlast10daysdollartask();
						 loadlast10daysdollartask.applicationContext = getActivity();
						 loadlast10daysdollartask.execute();
						} else {
							globalvariables.Networkalertmessage(getActivity());
						}
				}
				else if (currentstate2==2 && currentstate1==2) {
					 button_dollar_selected();
					 btn_last10days.setTextColor(getResources().getColor( R.color.apptheme_primary_color));
				 		btn_next10days.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
				 		btn_last10days.setBackgroundColor(getResources().getColor( R.color.usagebutton_unselected_color));
	    	 		btn_next10days.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
					 if (globalvariables.haveNetworkConnection(getActivity())) {
						 loadnext10daysdollartask loadnext10daysdollartask = new loadnext10daysdollartask();
						 loadnext10daysdollartask.applicationContext = getActivity();
						 loadnext10daysdollartask.execute();
						} else {
							globalvariables.Networkalertmessage(getActivity());
						}
				}
				
				
			}
		});
		
		// Every valid pair of states redraws from the cached generationarray without a new
		// request. last10days reads the switch state itself, so both branches only need to trigger
		// a redraw. It relies on a load having already filled generationarray.
		sw_weather_overlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
				{
					if (currentstate2==1 && currentstate1==1) {
				    	last10days(generationarray,currentstate1);
				    }
				    else if (currentstate2==2 && currentstate1==2) {
				    	last10days(generationarray,currentstate1);
				    }
				    else if (currentstate2==2 && currentstate1==1) {
				    	last10days(generationarray,currentstate1);
				    }
				    else if (currentstate2==1 && currentstate1==2) {
				    	last10days(generationarray,currentstate1);
				    }
				}
				else
				{
					if (currentstate2==1 && currentstate1==1) {
				    	last10days(generationarray,currentstate1);
				    }
				    else if (currentstate2==2 && currentstate1==2) {
				    	last10days(generationarray,currentstate1);
				    }
				    else if (currentstate2==2 && currentstate1==1) {
				    	last10days(generationarray,currentstate1);
				    }
				    else if (currentstate2==1 && currentstate1==2) {
				    	last10days(generationarray,currentstate1);
				    }
				}
			}
		});

		// Orientation 1 is Configuration.ORIENTATION_PORTRAIT, which gets a fixed chart height
		// from a dimension resource. In landscape the saved preference is compared with the
		// localized labels. Full view gets the landscape height, and graph view stretches the card
		// and hides the extras, stats card and summary.
		if(getActivity().getResources().getConfiguration().orientation == 1)
		{
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
			params.height = Constant.getPixels(1,getResources().getDimension(R.dimen.usagechart_portrait_height));
			li_chartlayout.setLayoutParams(params);

		}else
		{
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
			if(viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_FullView", languageCode)))
			{
				params.height =  Constant.getPixels(1,getResources().getDimension(R.dimen.usagechart_landscape_height));
				li_chartlayout.setLayoutParams(params);
			}else if(viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_GraphView", languageCode)))
			{
				LinearLayout.LayoutParams landscapeparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
				params.setMargins(5, 0, 5, 0);
				cv_usage.setLayoutParams(landscapeparams);

				ll_chart_extras.setVisibility(View.GONE);
				cv_usagestats.setVisibility(View.GONE);
				rel_summarylayout.setVisibility(View.GONE);

			}

		}


		// Runs the same sizing a second time. This pass matches full view against the literal text
		// Full View instead of the label, while graph view is still matched against the label.
		if(getActivity().getResources().getConfiguration().orientation == 1)
		{
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
			params.height = Constant.getPixels(1,getResources().getDimension(R.dimen.usagechart_portrait_height));
			li_chartlayout.setLayoutParams(params);

		}else
		{
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
			if(viewtype.equalsIgnoreCase("Full View"))
			{
				params.height =  Constant.getPixels(1,getResources().getDimension(R.dimen.usagechart_landscape_height));
				li_chartlayout.setLayoutParams(params);
			}else if(viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_GraphView", languageCode)))
			{
				LinearLayout.LayoutParams landscapeparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
				params.setMargins(5, 0, 5, 0);
				cv_usage.setLayoutParams(landscapeparams);

				ll_chart_extras.setVisibility(View.GONE);
				cv_usagestats.setVisibility(View.GONE);
				rel_summarylayout.setVisibility(View.GONE);
			}

		}

		globalvariables.findAlltexts(rootView);

		return rootView;
	}
	/**
	 * Without a network it cancels any progress dialog still stored and shows the network alert,
	 * so the feature and load tasks never start.
	 */
	private void callMultiMeterAsynkTask() {

		if (globalvariables.haveNetworkConnection(getActivity())) {
			MultiMeterTask multiMeterTask = new MultiMeterTask();
			multiMeterTask.execute();
		}else {
			if (progressdialog != null) {
				progressdialog.cancel();
			}

			globalvariables.Networkalertmessage(getActivity());
		}
	}

	/**
	 * Lists multiMeterName with the row at position preselected. Tapping a row records the choice
	 * at once, and OK reruns the feature and load chain with it.
	 */
	public void showMultiMeterDialog(){

		AlertDialog.Builder multiMeterDialog = new AlertDialog.Builder(getActivity());
		multiMeterDialog.setTitle(DBNew.getLabelText("ML_Common_SelectMeterNumber", languageCode))
				.setSingleChoiceItems(multiMeterName, position, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						// Stores the tapped row so the dialog reopens on it. The displayed text
						// and the meter filter are taken from the same index of arrListMultiMeter.
						position=id;
						tv_MultiMeter.setText(arrListMultiMeter.get(id).getMeterNumber().toString());
						mStrSelectedMeterNumber = arrListMultiMeter.get(id).getMeterNumber().toString();
						// The All row maps to an empty meter filter, so the request covers every
						// meter.
						if(mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText("ML_GISGreenFootprint_option_All", languageCode))){
							mStrSelectedMeterNumber = "";
						}
						isMeterAmi = arrListMultiMeter.get(id).getAmi();

					}
				})

				.setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// User clicked OK button
						dialog.dismiss();
						callAsynkTask();
					}
				})
				.setNegativeButton(AlertMessages.CANCEL, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// User cancelled the dialog
					}
				});
		AlertDialog dialog = multiMeterDialog.create();
		dialog.show();
	}
	/**
	 * Starts loadhideshowservicetask instead of a load, so every reload through here first
	 * refreshes the kWh and dollar flags. That task then chooses the dollar or kWh load.
	 */
	private void callAsynkTask() {

		if (globalvariables.haveNetworkConnection(getActivity())) {
			loadhideshowservicetask loadlast10dayskwhasync = new loadhideshowservicetask();
			loadlast10dayskwhasync.applicationContext = getActivity();
			loadlast10dayskwhasync.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}
	}

	private void showAndHideBottomButton(){
		
	}

	

	/**
	 * Returns the second slash-separated part. For example, a/b/c gives b. A string with no slash
	 * leaves one element, and index 1 then throws ArrayIndexOutOfBoundsException.
	 */
	public String getSubStr(String str){
		String[] separated = str.split("/");
		return separated[1];
	}

	/**
	 * Splits a value into evenly spaced steps of one fifth, as strings. Trace for 1.0: d is 100,
	 * the step is 20, and the loop stores 0.2, 0.4, 0.6, 0.8 and 1.0. It stops at 120, giving five
	 * entries, which print as 0.20 to 1.00 when decimalplaces is 2.
	 */
	public static ArrayList<String> getDoublePoints(double number, int decimalplaces){
		
		ArrayList<String> doubleresult=new ArrayList<String>();
		
		if (!doubleresult.isEmpty()) {
			doubleresult.clear();
		}
		
		DecimalFormat df=new DecimalFormat("#0.00");
		// Holds at most six values, one per loop pass.
		double result[]=new double[6];
		int limit=0;
		int i=0;
		// A zero input skips the loop and returns an empty list.
		if (number==0) {
			
		}
		else {
			
			// Works in hundredths. The step is d/5, and each pass rounds the running value to a
			// whole hundredth before storing it divided by 100.
			double d = Math.round(100 * number);
			int rem = (int) (d % 5);
			System.out.println("rem is "+rem);
			double fraction=d/5;
			System.out.println("fraction is "+fraction);
			System.out.println("fraction is "+(5*fraction));
			double firstPart=fraction; 

			while (compare(fraction, d)) {
				fraction = Math.round(fraction) ;   
				
				result[i] = fraction / 100;
				// Adds the unrounded step to the rounded value, so rounding error does not build
				// up over the passes.
				fraction = fraction + firstPart;
				i++;
				limit=i;
			}
			
			// With two decimal places each value goes through String.format with the default
			// locale. Otherwise it uses Double's plain string form, such as 0.2.
			if (decimalplaces==2) {
				for (int j = 0; j < limit; j++) {
					System.out.println("number "+j+" "+result[j]);
					String twodeciamlvalue=String.format("%.2f", result[j]);
					doubleresult.add(twodeciamlvalue);
					System.out.println("format number "+j+" "+df.format(result[j]));
				}
				
			}
			else {
				for (int j = 0; j < limit; j++) {
					doubleresult.add(""+result[j]);
				}
			}
		}
		
		return doubleresult;
	}
	
	/**
	 * True while the running multiple is still at or below the rounded total, which includes the
	 * last multiple that equals it.
	 */
	public static boolean compare(double fraction, double number) {
		   return fraction <= number ;
		}

	/**
	 * Shifts the current instant by the given number of days, which may be negative. It then
	 * formats the result as MM/dd/yyyy in the America/Los_Angeles zone, so near midnight the text
	 * can show a different day from the device's local date.
	 */
	public static String addDaystocurrentdate(int days){
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, days);
		Date dateBefore1Days = cal.getTime();
		System.out.println("date in local time :"+dateBefore1Days);
		TimeZone zone = TimeZone.getTimeZone("America/Los_Angeles");
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
		format.setTimeZone(zone);
		String text = format.format(dateBefore1Days);
		System.out.println("date in PST :"+text);
		return text;
	}
	

	/**
	 * Rebuilds the chart from the given readings. The unit argument chooses only the y-axis title,
	 * and the switch together with the presence of temperatures decides whether the line is drawn.
	 * An empty list gives the account-data alert, and an all-zero maximum gives the no-data alert.
	 */
	public void last10days(ArrayList<generation_dataset> generationarray,int currentstate1){
		
		tv_period_detail.setText("");
		// Removes the previous chart and adds a new CombinedChart on each call, so no settings
		// from an earlier draw carry over. This local chart is a separate object from the field of
		// the same name.
		li_chartlayout.removeAllViews();
		CombinedChart generation_usage_mpchart = new CombinedChart(getActivity());
		generation_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		li_chartlayout.addView(generation_usage_mpchart);
		 
		boolean weatherdata=false;
		// check if high_tempratureDataAvailable or not
		if (generationarray.size() > 0) {
			for (int i = 0; i < generationarray.size(); i++) {
				if (generationarray.get(i).getHigh_fahrenheit().toString()!=null &&
						!generationarray.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")){
					weatherdata=true;
					break;
				}
			}
		}
		if (!weatherdata){
			rel_generation_weather.setVisibility(View.GONE);
		}else {
			rel_generation_weather.setVisibility(View.VISIBLE);
		}
		
		// With the overlay on, a blank or 0 high becomes -21*F in the shared list itself. Later
		// redraws therefore see the placeholder instead of a blank.
		if (sw_weather_overlay.isChecked()) {
			for (int i = 0; i < generationarray.size(); i++) {
				if (generationarray.get(i).getHigh_fahrenheit().equalsIgnoreCase("") ||
						generationarray.get(i).getHigh_fahrenheit().equalsIgnoreCase("0")){
					generationarray.get(i).setHigh_fahrenheit("-21*F");
				}
			}
		}
		
		if (generationarray.size() > 0) {
			// The period text runs from the first entry's display date to the last one's, so it
			// relies on the list being in date order.
			tv_period_detail.setText(" "+generationarray.get(0).getODateOfReading()+" "+DBNew.getLabelText("ML_BillingHistory_Lbl_To",languageCode)+" "+generationarray.get(generationarray.size()-1).getODateOfReading());

			List<Float> totalvalues= new ArrayList<Float>();
			
			for (int j = 0; j < generationarray.size() ; j++) {
				// A day without a reading counts as 0, so each day keeps its bar (drawn as no reading).
				totalvalues.add(generationarray.get(j).getTotalUnit().equalsIgnoreCase("") ? 0f
						: Float.parseFloat(df.format(Double.parseDouble(generationarray.get(j).getTotalUnit()))));
				System.out.println("solar formated values :"+String.valueOf(totalvalues.get(j)));
			}
			
			List<Float> after = new ArrayList<Float>();
			
			List<Float> aftertemparray = null;
			
			// Because blanks were already replaced, every entry adds a temperature here, so the
			// line has one point per bar and its list is never empty.
			if (sw_weather_overlay.isChecked() && weatherdata) {
				aftertemparray= new ArrayList<Float>();
				ArrayList<String> maxtemparray=new ArrayList<String>();
				for (int j = 0; j < generationarray.size(); j++) {
					Float value = Float.parseFloat(df.format(Double.parseDouble(String.valueOf(totalvalues.get(j)))));
					after.add(value != null ? value : Float.NaN);
					if (!generationarray.get(j).getHigh_fahrenheit().toString().equalsIgnoreCase("")){
						maxtemparray.add(generationarray.get(j).getHigh_fahrenheit().toString());
						// Drops a two-character suffix such as the *F of the placeholder before
						// parsing. For example, 72*F gives 72.0 and the placeholder gives -21.0.
						double temp_max = Double.parseDouble(generationarray.get(j).getHigh_fahrenheit().substring(0, generationarray.get(j).getHigh_fahrenheit().length() - 2));
						aftertemparray.add(Float.parseFloat(df.format(temp_max)));
					}
				}
			}else {
				for (int j = 0; j < generationarray.size(); j++) {
					Float value = Float.parseFloat(df.format(totalvalues.get(j)));
					System.out.println("values to be set : "+value);
					after.add(value != null ? value : Float.NaN);
				}
			}
			
			
			
			// Tallest bar value. Both axis maxima are scaled from it or from the tallest
			// temperature.
			float usage_bar_max = Collections.max(totalvalues);
			float temp_line_max=0;
			if (sw_weather_overlay.isChecked() && weatherdata) {
				 temp_line_max = Collections.max(aftertemparray);
			} 

			generation_usage_mpchart.setDrawValueAboveBar(true);
			generation_usage_mpchart.setDescription("");
			generation_usage_mpchart.setPinchZoom(false);
			generation_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
			generation_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));
			generation_usage_mpchart.setDrawGridBackground(false);
			generation_usage_mpchart.setDrawBarShadow(false);

			Legend l = generation_usage_mpchart.getLegend();
			l.setEnabled(false);
			YAxis rightAxis = generation_usage_mpchart.getAxisRight();
			rightAxis.setDrawGridLines(false);
			// The right axis always starts at -20. It is shown only with the overlay, where its
			// top is 1.1 times the tallest temperature, for example 88 for a high of 80.
			rightAxis.setAxisMinValue(-20f);

			if (sw_weather_overlay.isChecked() && weatherdata) {
				rightAxis.setAxisMaxValue((float)(temp_line_max*1.1));
				rightAxis.setEnabled(true);
			} else {
				rightAxis.setAxisMaxValue((float)(usage_bar_max*1.1));
				rightAxis.setEnabled(false);	
			}

			YAxis leftAxis = generation_usage_mpchart.getAxisLeft();
			leftAxis.setDrawGridLines(true);
			// The left axis runs from 0 to 10% above the tallest bar. For example, a maximum of 20
			// gives a top of 22, leaving room for the value labels drawn above the bars.
			leftAxis.setAxisMaxValue((float)(usage_bar_max*1.1));
			leftAxis.setAxisMinValue(0f);
			leftAxis.setValueFormatter(new MyValueFormatter());

			XAxis xAxis = generation_usage_mpchart.getXAxis();
			xAxis.setDrawGridLines(true);
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);


			// Labels are built from the entry date, while the period text uses the display date.
			ArrayList<String> xVals = new ArrayList<String>();
			for (int j = 0; j < generationarray.size() ; j++) {
				String dayofmonth=generationarray.get(j).getDateOfReading();
				xVals.add(j,""+dayofmonth);
			}

			CombinedData data = new CombinedData(xVals);


			
			// Both units build the same bars and optional line. Only the axis title differs:
			// dollars for state 2, and kWh for anything else.
			if (currentstate1==2) {
				data.setData(generateBarData(after,usage_bar_max,""));
				tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
				if(sw_weather_overlay.isChecked() && weatherdata) {
					data.setData(generateLineData(aftertemparray));
				}
			} else {
				data.setData(generateBarData(after,usage_bar_max,""));
				tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Gen_Kwh", languageCode));
				if (sw_weather_overlay.isChecked() && weatherdata) {
					data.setData(generateLineData(aftertemparray));		
				}
			}
			
			
			generation_usage_mpchart.setData(data);
			generation_usage_mpchart.invalidate();

			// Limits how many bars fit on screen at once, using an integer resource, and the rest
			// are reached by scrolling. The chart needs data before this range is set, so it is
			// set only after setData.
			generation_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
			generation_usage_mpchart.enableScroll();
			generation_usage_mpchart.setPinchZoom(false);
			generation_usage_mpchart.setDoubleTapToZoomEnabled(false);

			generation_usage_mpchart.animateY(2500);
			generation_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
			
			// A maximum of 0 means every day had no reading or a zero reading, so the chart is
			// still drawn but the no-data alert is shown on top of it.
			if (usage_bar_max==0) {
				globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), DBNew.getLabelText("ML_Msg_NoData", languageCode),1, AlertMessages.OK, "");
			}
			
			

		} else {
			globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), AlertMessages.ACCOUNT_DATA_NOT_AVL ,1, AlertMessages.OK, "");
		}
		
	}

	/**
	 * Downloads and decodes one icon on the calling thread, and the load tasks call it from
	 * doInBackground. It returns null on any non-200 status, a missing entity or any exception,
	 * and the client's connection manager is shut down in every case.
	 */
	public Bitmap URLToBitmap(String url){
		HttpClient httpClient=new DefaultHttpClient();
		HttpGet getRequest=new HttpGet(url);
		
		try
		{
			HttpResponse response=httpClient.execute(getRequest);
			final int StatusCode=response.getStatusLine().getStatusCode();
			
			if (StatusCode != 200) {
				return null;
			}
			HttpEntity entity = response.getEntity();
			
			if (entity != null) {
				InputStream inputStream = null;
				try {
					// Sets a process-wide system property, not one limited to this request.
					System.setProperty("http.keepAlive", "false");
					inputStream = entity.getContent();
					return BitmapFactory.decodeStream(inputStream);
				} finally {
					if (inputStream != null) {
						inputStream.close();
					}
				}
			}
		}catch(Exception e)
		{
			// Logs the exception and aborts the request so its connection is released. The method
			// then falls through to return null.
			Log.i("ABORT", e.toString());
			getRequest.abort();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return null;
	}


	/**
	 * Encodes the bitmap as lossless PNG, so the quality value 100 has no effect, and then as
	 * Base64. The DEFAULT flag inserts line breaks into long output.
	 */
	public String BitMapToString(Bitmap bitmap){
		 ByteArrayOutputStream baos=new  ByteArrayOutputStream();
		 bitmap.compress(Bitmap.CompressFormat.PNG,100, baos);
		 return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
	}


	/**
	 * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 10 at a density of 2.0 gives 20 pixels. The system
	 * display metrics are used rather than the activity's.
	 */
	int getPixels(int unit,float size) {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		return (int) TypedValue.applyDimension(unit, size, metrics );
	}


	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Makes one bar per day in a single colour on the left axis. Positive values are rounded to
	 * two decimals, and zero or negative values, including days with no reading, become a bar of
	 * -1, which lies below the left axis minimum of 0.
	 */
	private BarData generateBarData(List<Float> floatArray,double max1, String ylabel) {
		generation_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
		generation_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

		List<Float> totalvalues = new ArrayList<Float>();
		int []barColorArray=new int[floatArray.size()];
		DecimalFormat df=new DecimalFormat("#0.00");
		for (int j=0;j<floatArray.size();j++){
			if (!floatArray.get(j).toString().equalsIgnoreCase("")) {
				totalvalues.add(floatArray.get(j));
			}
		}
		generation_usage_mpchart.getLegend().setEnabled(false);
		BarData d = new BarData();
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		for (int index = 0; index < floatArray.size(); index++) {
			float usagevalue = 0;
			if (floatArray.get(index) > 0) {
                usagevalue = Float.parseFloat(df.format(Double.parseDouble(floatArray.get(index).toString())));
				System.out.println("value in bar funtion : " + usagevalue);
                // A positive value that rounds to 0.00, such as 0.004, adds no entry at all, so
                // that day has no bar.
                if (usagevalue > 0) {
                    yVals1.add(new BarEntry(usagevalue, index));
                }
            } else {
                yVals1.add(new BarEntry(-1f, index));
			}
			barColorArray[index]=Color.parseColor("#ffc118");			
		}
		
		// The labels are empty, which matches the hidden legend.
		BarDataSet set = new BarDataSet(yVals1, ylabel + ylabel, null, "", ylabel);
		set.setColors(barColorArray);
		set.setValueTextColor(Color.BLACK);
		set.setValueTextSize(10f);
		// Sixty percent of each bar slot is left as a gap, which keeps the bars thin.
		set.setBarSpacePercent(60f);
		set.setValueFormatter(new MyValueFormatter());
		d.addDataSet(set);
		set.setAxisDependency(YAxis.AxisDependency.LEFT);

		return d;
	}
	/**
	 * Draws the high temperatures on the right axis. Positive values are rounded to two decimals,
	 * while zero and below, including the -21 placeholder, become a point at -1.
	 */
	private LineData generateLineData(List<Float> temp_array) {

		List<Float> totalvalues = new ArrayList<Float>();
		DecimalFormat df=new DecimalFormat("#0.00");
		for (int j=0;j<temp_array.size();j++){
			 totalvalues.add(temp_array.get(j));
		}
		float canceldiverted[] = new  float[totalvalues.size()];

		for (int j = 0; j < temp_array.size(); j++) {
			Float value = totalvalues.get(j);
			canceldiverted[j] = value != null ? value : Float.NaN;
		}
		
		generation_usage_mpchart.getLegend().setEnabled(false);
		LineData d = new LineData();
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();

		for (int index = 0; index < canceldiverted.length; index++) {
			
			float usagevalue=0;
                if (canceldiverted[index] > 0) {
                    usagevalue = Float.parseFloat(df.format(Double.parseDouble(temp_array.get(index).toString())));
					// As with the bars, a positive value that rounds to 0.00 adds no point.
					if (usagevalue>0) {
						yVals1.add(new Entry(usagevalue, index));	
					}
				} else {
                    yVals1.add(new Entry(-1, index));
				}
                
                
		}
		
		// Passes the per-day Base64 icons from the last load along with the points, so the icon
		// array matches the order of the loaded entries.
		LineDataSet set = new LineDataSet(yVals1, "",urltobitmap,"","");
		set.setColor(Color.rgb(0, 0, 0));
		set.setLineWidth(1f);
		set.setCircleColor(Color.rgb(100, 100, 255));
		set.setCircleSize(3f);
		set.setFillColor(Color.rgb(100, 100, 255));
		set.setDrawValues(true);
		set.setValueTextSize(10f);
		set.setValueTextColor(Color.rgb(0, 0, 0));
		set.setAxisDependency(YAxis.AxisDependency.RIGHT);
		d.addDataSet(set);

		return d;
	}
	/**
	 * Orientation 2 is landscape and 1 is portrait. This handler matches the literal English view
	 * names, and only portrait makes the extras, stats card and summary visible again.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(newConfig.orientation == 2)
		{
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
			// In landscape, full view resizes only the chart height, and graph view stretches the
			// card and hides the three extra sections.
			if(viewtype.equalsIgnoreCase("Full View"))
			{
				params.height = Constant.getPixels(1,getResources().getDimension(R.dimen.usagechart_landscape_height));
				li_chartlayout.setLayoutParams(params);
			}
			else if(viewtype.equalsIgnoreCase("Graph View"))
			{
				LinearLayout.LayoutParams landscapeparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
				landscapeparams.setMargins(15, 5, 15, 0);
				cv_usage.setLayoutParams(landscapeparams);

				ll_chart_extras.setVisibility(View.GONE);
				cv_usagestats.setVisibility(View.GONE);
				rel_summarylayout.setVisibility(View.GONE);
			}
		}
		else  if(newConfig.orientation == 1)
		{
			// Portrait restores the fixed chart height and shows every section that graph view
			// hid.
			LinearLayout.LayoutParams LLparams = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
			LLparams.height = Constant.getPixels(1,getResources().getDimension(R.dimen.usagechart_portrait_height));
			li_chartlayout.setLayoutParams(LLparams);
			ll_chart_extras.setVisibility(View.VISIBLE);
			cv_usagestats.setVisibility(View.VISIBLE);
			rel_summarylayout.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Turns the weather switch on and redraws from the cached readings for any valid pair of
	 * states. States outside 1 and 2 change nothing, and generationarray must already be loaded.
	 */
	public void voice_weather_commad_for_switchon(){
		if (currentstate2==1 && currentstate1==1) {
			sw_weather_overlay.setChecked(true);
			last10days(generationarray,currentstate1);
	    }
	    else if (currentstate2==2 && currentstate1==2) {
			sw_weather_overlay.setChecked(true);
	    	last10days(generationarray,currentstate1);
	    }
	    else if (currentstate2==2 && currentstate1==1) {
			sw_weather_overlay.setChecked(true);
	    	last10days(generationarray,currentstate1);
	    }
	    else if (currentstate2==1 && currentstate1==2) {
			sw_weather_overlay.setChecked(true);
	    	last10days(generationarray,currentstate1);
	    }
	}
	/**
	 * The dollar button uses the filled left shape and the kWh button the blank right shape.
	 * button_kwh_selected does the opposite, so exactly one of the pair looks selected.
	 */
	private void button_dollar_selected()
	{
		btn_dollar_arrow.setBackgroundResource(R.drawable.leftfilledshape);

		btn_kWh_arrow.setBackgroundResource(R.drawable.rightblankshape);

		btn_dollar_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
		btn_kWh_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
	}
	private void button_kwh_selected()
	{
		btn_kWh_arrow.setBackgroundResource(R.drawable.rightfilledshape);

		btn_dollar_arrow.setBackgroundResource(R.drawable.leftblankshape);

		btn_kWh_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
		btn_dollar_arrow.setTextColor(getResources().getColor( R.color.apptheme_primary_color));
	}

	/**
	 * Date dialog that reports back to the fragment set with setTargetFragment. That fragment must
	 * be a Usage_Generation_Fragment, because onDateSet casts it without a check.
	 */
	public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener{
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			// start the picker at yesterday
			Calendar calenderview = Calendar.getInstance();
			calenderview.setTimeInMillis(calenderview.getTimeInMillis() - TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS));

			int year = calenderview.get(Calendar.YEAR);
			int month = calenderview.get(Calendar.MONTH);
			int day = calenderview.get(Calendar.DAY_OF_MONTH);
			// Arms the static flag that onDateSet checks, so only the first date-set callback from
			// this dialog starts a load.
			datesetflag=true;
			// Create a new instance of DatePickerDialog and return it
			DatePickerDialog datepicker = new DatePickerDialog(getActivity(), this, year, month, day);
			DatePicker dp = datepicker.getDatePicker();
			try{
				//set minimum date
				calenderview.set( 2011, 0, 1, 0, 0, 1 );
				dp.setMinDate(calenderview.getTimeInMillis());
				// One second before now, so no future date can be chosen.
				dp.setMaxDate(System.currentTimeMillis() - 1000);
			}catch (Exception e){

			}

			// Hide calendar view
			dp.setCalendarViewShown(false);

			return datepicker;
		}

		@Override
		public void onDateSet(DatePicker view, int yr, int monthOfYear,
							  int dayOfMonth) {
			// The usage screen that showed this picker.
			Usage_Generation_Fragment fragment = (Usage_Generation_Fragment) getTargetFragment();
			if (datesetflag) {
				datesetflag=false;
				int year=yr;
				int month=monthOfYear;
				int day=dayOfMonth;

				SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
				try {
					// DatePicker months start at 0, hence the +1. Parsing and reformatting pads
					// single digits, so month index 2 and day 7 become 03/07 followed by the year.
					Date selectedDate = formatter.parse((month+1)+"/"+day+"/"+year);
					fragment.selecteddate=formatter.format(selectedDate);
					// Uses the same state pairs as the button handlers to choose one of the four
					// load tasks. Each task is created as an inner instance of the target
					// fragment, so it reads that fragment's new selecteddate.
					if (fragment.currentstate1==1 && fragment.currentstate2==1) {
						System.out.println("DATA FOR HOURLY KWH");
						if (fragment.globalvariables.haveNetworkConnection(getActivity())) {
							loadlast10dayskwhtask loadlast10dayskwhasync = fragment.new loadlast10dayskwhtask();
							loadlast10dayskwhasync.applicationContext = getActivity();
							loadlast10dayskwhasync.execute();
						} else {
							fragment.globalvariables.Networkalertmessage(getActivity());
						}
					}
					else if (fragment.currentstate1==2 && fragment.currentstate2==1) {
						System.out.println("DATA FOR HOURLY DOLLAR");
						if (fragment.globalvariables.haveNetworkConnection(getActivity())) {
							loadlast10daysdollartask loadlast10daysdollartask = fragment.new loadlast10daysdollartask();
							loadlast10daysdollartask.applicationContext = getActivity();
							loadlast10daysdollartask.execute();
						} else {
							fragment.globalvariables.Networkalertmessage(getActivity());
						}
					}
					else if (fragment.currentstate1==1 && fragment.currentstate2==2) {
						System.out.println("DATA FOR daily KWH");
						if (fragment.globalvariables.haveNetworkConnection(getActivity())) {
							loadnext10dayskwhtask loadnext10dayskwhasync = fragment.new loadnext10dayskwhtask();
							loadnext10dayskwhasync.applicationContext = getActivity();
							loadnext10dayskwhasync.execute();
						} else {
							fragment.globalvariables.Networkalertmessage(getActivity());
						}
					}
					else if (fragment.currentstate1==2 && fragment.currentstate2==2) {
						System.out.println("DATA FOR daily dollar");
						if (fragment.globalvariables.haveNetworkConnection(getActivity())) {
							loadnext10daysdollartask loadnext10daysdollartask = fragment.new loadnext10daysdollartask();
							loadnext10daysdollartask.applicationContext = getActivity();
							loadnext10daysdollartask.execute();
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
	 * Loads the last ten days in kWh. The request, then the icon downloads and Base64 encoding,
	 * run in the background, and the redraw runs on the main thread.
	 */
	private class loadlast10dayskwhtask  extends AsyncTask<Void,Void,Integer>{
		protected Context applicationContext;
    	@Override
    	protected void onPreExecute() {
    		// Shows a new dialog unless one from an earlier task exists. If that dialog is
    		// still showing it is reused, so a second one is not stacked on top.
    		if (progressdialog == null || !progressdialog.isShowing()) {
    			progressdialog=ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,AlertMessages.LOADING_DATA,true);
			}
    		
    	};

    	@Override
    	protected Integer doInBackground(Void... params) {
    		// Of the two int arguments, this class passes 1 to the last-ten-days tasks and 0 to
    		// the next-ten-days tasks, and 0 for kWh and 1 for dollars.
    		generationarray=WebServicesPost.loadgenerationdata(accountnumber, 1, 0, selecteddate, sharedpref.loadPreferences("logintoken"),"1",mStrSelectedMeterNumber);
			// Sizes the icon array to the new readings before filling it, so icon indices stay
			// aligned with entries. An exception during the downloads is swallowed and leaves the
			// remaining slots null.
			urltobitmap= new String[generationarray.size()];
			try {
				if (generationarray!=null) {
					for (int i = 0; i < generationarray.size(); i++) {
						if (!generationarray.get(i).getIcon_url().equalsIgnoreCase("")) {
							Bitmap icon = URLToBitmap(generationarray.get(i).getIcon_url());
							urltobitmap[i] = icon != null ? BitMapToString(icon) : "";
						}
						else {
							urltobitmap[i] ="";
						}
					}	
				}
				
			} catch (Exception e) {
			}
    		// Always returns 1. onPostExecute ignores the value and redraws from generationarray
    		// whatever happened.
    		return 1;
    	};

    	@Override
    	protected void onPostExecute(Integer result) {
    		super.onPostExecute(result);
    		try {
    			if (progressdialog != null) {
    				progressdialog.cancel();
				}
    			// Passes unit 1 so the axis title reads kWh. Any exception from the redraw is
    			// swallowed here.
    			last10days(generationarray,1);
			} catch (Exception e) {
				
			}
    		
    		
    	};
	}
	
	/**
	 * Same flow as the kWh task with the dollar flag set. It is the task loadhideshowservicetask
	 * starts when dollars are enabled.
	 */
	private class loadlast10daysdollartask  extends AsyncTask<Void,Void,Integer>{
		protected Context applicationContext;
    	@Override
    	protected void onPreExecute() {
    		if (progressdialog == null || !progressdialog.isShowing()) {
    			progressdialog=ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,AlertMessages.LOADING_DATA,true);
			}
    		
    	};

    	@Override
    	protected Integer doInBackground(Void... params) {
    		try {
				// Sleeps one second before the request, which delays every dollar load on the last
				// ten days by that long.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
    		
    		generationarray=WebServicesPost.loadgenerationdata(accountnumber, 1, 1, selecteddate, sharedpref.loadPreferences("logintoken"),"1",mStrSelectedMeterNumber);
			urltobitmap= new String[generationarray.size()];
			try {
				if (generationarray!=null) {
					for (int i = 0; i < generationarray.size(); i++) {
						if (!generationarray.get(i).getIcon_url().equalsIgnoreCase("")) {
							Bitmap icon = URLToBitmap(generationarray.get(i).getIcon_url());
							urltobitmap[i] = icon != null ? BitMapToString(icon) : "";
						}
						else {
							urltobitmap[i] ="";
						}
					}	
				}
				
			} catch (Exception e) {
			}
    		
    		return 1;
    	};

    	@Override
    	protected void onPostExecute(Integer result) {
    		super.onPostExecute(result);
    		if (progressdialog != null) {
    			progressdialog.cancel();
			}
    		// Passes unit 2 for the dollar title. Unlike the kWh task, this redraw has no try
    		// block around it.
    		last10days(generationarray,2);
    	};
	}
	
	/**
	 * Loads the next ten days in kWh using the shared selecteddate, then redraws with unit 1 and
	 * swallows any redraw exception.
	 */
	private class loadnext10dayskwhtask  extends AsyncTask<Void,Void,Integer>{
		protected Context applicationContext;
    	@Override
    	protected void onPreExecute() {
    		if (progressdialog == null || !progressdialog.isShowing()) {
    			progressdialog=ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,AlertMessages.LOADING_DATA,true);
			}
    		
    	};

    	@Override
    	protected Integer doInBackground(Void... params) {
    		generationarray=WebServicesPost.loadgenerationdata(accountnumber, 0, 0, selecteddate, sharedpref.loadPreferences("logintoken"),"1",mStrSelectedMeterNumber);
			urltobitmap= new String[generationarray.size()];
			try {
				if (generationarray!=null) {
					for (int i = 0; i < generationarray.size(); i++) {
						if (!generationarray.get(i).getIcon_url().equalsIgnoreCase("")) {
							Bitmap icon = URLToBitmap(generationarray.get(i).getIcon_url());
							urltobitmap[i] = icon != null ? BitMapToString(icon) : "";
						}
						else {
							urltobitmap[i] ="";
						}
					}	
				}
				
			} catch (Exception e) {
			}
    		return 1;
    	};

    	@Override
    	protected void onPostExecute(Integer result) {
    		super.onPostExecute(result);
    		if (progressdialog != null) {
    			progressdialog.cancel();
			}
    		try {
    			last10days(generationarray,1);
			} catch (Exception e) {
			}
    		
    	};
	}
	/**
	 * Loads the next ten days in dollars, then redraws with unit 2 and swallows any redraw
	 * exception.
	 */
	private class loadnext10daysdollartask  extends AsyncTask<Void,Void,Integer>{
		protected Context applicationContext;
    	@Override
    	protected void onPreExecute() {
    		if (progressdialog == null || !progressdialog.isShowing()) {
    			progressdialog=ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,AlertMessages.LOADING_DATA,true);
			}
    		
    	};

    	@Override
    	protected Integer doInBackground(Void... params) {
    		generationarray=WebServicesPost.loadgenerationdata(accountnumber, 0, 1, selecteddate, sharedpref.loadPreferences("logintoken"),"1",mStrSelectedMeterNumber);
			urltobitmap= new String[generationarray.size()];
			try {
				if (generationarray!=null) {
					for (int i = 0; i < generationarray.size(); i++) {
						if (!generationarray.get(i).getIcon_url().equalsIgnoreCase("")) {
							Bitmap icon = URLToBitmap(generationarray.get(i).getIcon_url());
							urltobitmap[i] = icon != null ? BitMapToString(icon) : "";
						}
						else {
							urltobitmap[i] ="";
						}
					}	
				}
				
			} catch (Exception e) {
			}
    		return 1;
    	};

    	@Override
    	protected void onPostExecute(Integer result) {
    		super.onPostExecute(result);
    		if (progressdialog != null) {
    			progressdialog.cancel();
			}
    		try {
    			last10days(generationarray,2);
			} catch (Exception e) {
			}
    	};
	}

	/**
	 * Reads the server feature list to decide whether the kWh and dollar options exist. It then
	 * starts the first load and removes any button whose option is off.
	 */
	private class loadhideshowservicetask  extends AsyncTask<Void,Void,String>{
		protected Context applicationContext;
    	@Override
    	protected void onPreExecute() {
    		// Always shows a new dialog. The chained load task finds it showing, reuses it, and
    		// cancels it when its own load finishes.
    		progressdialog=ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,AlertMessages.LOADING_DATA,true);
    	};

    	@Override
    	protected String doInBackground(Void... params) {
    		
    		JSONArray showhide;
			try {
				showhide = WebServicesPost.loadhideshow("2");
				if (showhide!=null) {
					if (showhide.length() > 0) {
						for (int j = 0; j < showhide.length(); j++) {
							try {
								JSONObject hideshowObject = showhide.getJSONObject(j);

								// Only entries whose SubModule is Solar Usage and whose Section is
								// Configure Solar Unit are used, with the Label choosing kWh or
								// Dollar. When an entry repeats, the later one wins, and a
								// malformed entry is skipped without stopping the loop.
								if (hideshowObject.getString("SubModule").equalsIgnoreCase("Solar Usage") && hideshowObject.getString("Section").equalsIgnoreCase("Configure Solar Unit") && hideshowObject.getString("Label").equalsIgnoreCase("kWh")) {
									if (hideshowObject.getString("IsActive").equalsIgnoreCase("FALSE")) {
										kwh = false;
									}else if (hideshowObject.getString("IsActive").equalsIgnoreCase("TRUE")) {
										kwh = true;
									}
								}
								if (hideshowObject.getString("SubModule").equalsIgnoreCase("Solar Usage") && hideshowObject.getString("Section").equalsIgnoreCase("Configure Solar Unit")&& hideshowObject.getString("Label").equalsIgnoreCase("Dollar")) {
									if (hideshowObject.getString("IsActive").equalsIgnoreCase("FALSE")) {
										dollar = false;
									}else if (hideshowObject.getString("IsActive").equalsIgnoreCase("TRUE")) {
										dollar = true;
									}
								}


							} catch (JSONException e) {
								e.printStackTrace();

							}
						}
					}


				}
			} catch (Exception e) {
				e.printStackTrace();
			}

    		return null;
    		
    	};

    	@Override
    	protected void onPostExecute(String result) {
    		try {
                super.onPostExecute(result);

                showAndHideBottomButton();

                // The load (dollars, or kWh when dollars are disabled) starts before the kWh and
                // dollar flags below are applied to the buttons.
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    if (dollar) {
                        loadlast10daysdollartask loadlast10daysdollartask = new loadlast10daysdollartask();
                        loadlast10daysdollartask.applicationContext = getActivity();
                        loadlast10daysdollartask.execute();
                    } else {
                        loadlast10dayskwhtask loadlast10dayskwhasync = new loadlast10dayskwhtask();
                        loadlast10dayskwhasync.applicationContext = getActivity();
                        loadlast10dayskwhasync.execute();
                    }
                } else {
                    if (progressdialog != null) {
                        progressdialog.cancel();
                    }
                    globalvariables.Networkalertmessage(getActivity());
                }

                // Removes the disabled button from its parent layout. If both options are off,
                // both buttons are removed and the unit state ends at 1.
                if (!kwh) {
                    ViewParent layout = btn_kWh_arrow.getParent();
                    ((ViewGroup) layout).removeView(btn_kWh_arrow);
                    button_dollar_selected();
                }
                if (!dollar) {
                    ViewParent layout = btn_dollar_arrow.getParent();
                    ((ViewGroup) layout).removeView(btn_dollar_arrow);
                    button_kwh_selected();
                    // Keeps the unit state in line with the kWh load already started above, so
                    // later button and date actions reload in kWh.
                    currentstate1 = 1;
                }

            }catch (Resources.NotFoundException e) {
    			e.printStackTrace();
			}
			
    	};
	}
	/**
	 * Fetches the account's PV meters and fills the meter choices. On any non-null response it
	 * then starts callAsynkTask, which continues the chain to loadhideshowservicetask and the
	 * first load.
	 */
	private class MultiMeterTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Creates the dialog that the later tasks reuse in their onPreExecute while it is showing.
			progressdialog = ProgressDialog.show(getActivity(), AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);
		}

		@Override
		protected String doInBackground(String... strings) {
			String accountnumber= sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			String loginToken= sharedpref.loadPreferences("logintoken");

			String response = WebServicesPost.getMultiMeterResult(accountnumber , loginToken,"PV");
			return response;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// A null response only closes the dialog. The chain stops there, so no generation data
			// is loaded and generationarray stays null.
			if (result != null){
				try {
					progressdialog.dismiss();

					// Synthetic first row standing for all meters. It uses the localized All
					// label, which the dialog later maps back to an empty meter filter.
					UsageMultiMeterDataset objAll = new UsageMultiMeterDataset();
					objAll.setMeterNumber(DBNew.getLabelText("ML_GISGreenFootprint_option_All", languageCode));
					objAll.setAmi(false);
					objAll.setStatus("0");
					objAll.setMeterTye("");
					// Clears the list before adding the All row, so repeated runs do not duplicate
					// meters.
					arrListMultiMeter.clear();
					arrListMultiMeter.add(0,objAll);

					new DataEncryptDecrypt();
					JSONObject jsonObject=new JSONObject(result);

					// The response wraps a second JSON document as a string. optString returns an
					// empty string for a missing key, and that fails to parse and is caught,
					// leaving only the All row.
					String wholeresult = jsonObject.optString("GetMultiMeterMobResult");


					if(wholeresult != null) {
						try {

							System.out.println("wholeresult : " + wholeresult);
							System.out.println("decrypted result : " + wholeresult);
						} catch (Throwable e) {
							e.printStackTrace();
						}

						JSONObject Jobject=new JSONObject(wholeresult);

						JSONArray jsonArray = Jobject.getJSONArray("MeterDetails");

						if (jsonArray.length() > 0) {
							for (int j = 0; j < jsonArray.length();j++) {
								JSONObject jsonObj=jsonArray.getJSONObject(j);
								UsageMultiMeterDataset obj=new UsageMultiMeterDataset();

								obj.setAmi(jsonObj.optBoolean("IsAMI"));
								obj.setMeterNumber(jsonObj.optString("MeterNumber"));
								obj.setMeterTye(jsonObj.optString("MeterType"));
								obj.setStatus(jsonObj.optString("Status"));

								arrListMultiMeter.add(obj);
							}
						}
					}
				} catch (Exception e) {
					String message = e.getMessage();
				}
				// Built after the try block, so the dialog rows match whatever was parsed before
				// any failure.
				multiMeterName = new String[arrListMultiMeter.size()];
				for (int i=0;i<arrListMultiMeter.size();i++){
					multiMeterName[i] = arrListMultiMeter.get(i).getMeterNumber();

				}
				// The chain continues even when parsing failed, with only the meters read so far.
				callAsynkTask();
			} else {
				progressdialog.dismiss();
			}
		}


	}
}
