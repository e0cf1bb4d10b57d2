/*
 * Shows the settings of one smart-home appliance, lets the user edit them and posts them back to
 * the server. On creation it reads the appliance number from the "hanpageno" argument. When a
 * network is available it fetches the detail in ApplianceDetailTask, whose result reaches
 * loadappliancedata on the main thread. That method inflates a fresh form, shows the panel for the
 * appliance number, fills it from the first record and attaches listeners that keep plain int
 * fields in step with the radio groups and sliders. The save button runs saveappliancesdetailtask,
 * which turns those fields and the day rows into comma-joined strings, posts them and reports
 * success from the JSON reply; day times come from one shared time picker that writes into
 * whichever field the last clock button named.
 */
package com.solsavo.scm_camrosa.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.TimePicker;

import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.activity.Login_Screen;
import com.solsavo.scm_camrosa.dataset.HanDetaildaysdataset;
import com.solsavo.scm_camrosa.dataset.Handetaildatadataset;
import com.solsavo.scm_camrosa.dataset.SendSmartHomedataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One editor for nine appliance kinds whose controls are all inflated together and shown or hidden
 * by appliance number. The int fields below mirror the current radio-group and slider choices so
 * the save task can read plain codes instead of view ids.
 */
@SuppressWarnings("deprecation")
public class SmartHomeDetail_Fragment extends Fragment implements OnClickListener {
	/**
	 * Request id that every clock button passes to the activity's showDialog and that
	 * onCreateDialog matches to build the time picker.
	 */
	private static final int TIME_DIALOG_ID = 0;
	private View view_dispute, view_dispute_fridge, view;
	private Button btn_saveappliancedetail, settingbutton;
	private TextView tv_modulename, tv_appliance_name, tv_modeldetail, tv_sleep;
	private SwitchButton sw_togglebutton;
	private RadioButton rb_dishwasher_heavy, rb_dishwasher_normal, rb_dishwasher_short;
	private int idvalue = 0;
	private ImageView iv_imageview;
	@SuppressWarnings("unused")
	private float smallestWidth = 0;
	/**
	 * Display names indexed by appliance number 1 to 9, the same number that picks the panel in
	 * loadappliancedata; index 0 is an empty placeholder so the numbers need no offset.
	 */
	private String[] appliances = { "", "Dishwasher", "Lighting", "Central Air System", "Television", "Refrigerator",
			"Washing Machine", "Jacuzzi", "Dryer", "Water Heater" };
	/**
	 * Images in the same order as appliances, so pics[n] belongs to appliances[n]; entry 0 pairs
	 * with the empty name.
	 */
	private Integer[] pics = { 0, R.drawable.dishwasher, R.drawable.light, R.drawable.central_airsystem, R.drawable.tv,
			R.drawable.refrigerator, R.drawable.washing_machine, R.drawable.jacuzzi, R.drawable.dryer,
			R.drawable.water_heater };
	private RadioGroup rbg_dishwasher_typewash;
	/**
	 * Selected option 1 to 3 for the dishwasher wash type or the television mode, whichever form
	 * is shown; both share this field, and 0 means nothing has been chosen yet.
	 */
	private int checkedvalue = 0;
	private LayoutInflater layoutInflater = null;
	ButtonAwesome tv_back;
	private PopupWindow popupWindow;
	private LinearLayout ll_empty_view, ll_sleep_et;
	private RelativeLayout rel_upperframe = null,rel_days;
	EditText et;
	/**
	 * The et_on_* fields hold each day's on time and the *_sleep fields its off time, as 12-hour
	 * text from the time picker or from the record; save sends them exactly as they read.
	 */
	private EditText et_light_setbrightnesset, et_centralairsystemsettemp, et_monday_sleep, et_tuesday_sleep, et_wednesday_sleep, et_thursday_sleep,
			et_friday_sleep, et_saturday_sleep, et_sunday_sleep, et_on_monday, et_on_tuesday, et_on_wednesday, et_on_thursday, et_on_friday, et_on_saturday,
			et_on_sunday,et_set_fridge_temp, et_set_freezer_temp, et_set_fridge_water_filter, et_centralairsystem_roomtemp, et_jacuzzi_settemp,
			et_waterheater_settemp;

	private SeekBar seekbar_light, seekbar_centralairsystem, seekbar_fridge, seekbar_freezer, seekbar_jacuzi,
			seekbar_waterheater;
	private RadioButton rb_centralairsystem_auto, rb_centralairsystem_fan, rb_tv_std, rb_tv_movie, rb_tv_gaming,
			rb_refrigerator_high_demand, rb_refrigerator_power_saver, rb_refrigerator_vacation,
			rb_washingmachine_hot_water, rb_washingmachine_warm_water, rb_washingmachine_cool_water,
			rb_washingmachine_regular_load, rb_washingmachine_large_load, rb_washingmachine_xlarge_load,
			rb_dryer_low_heat, rb_dryer_high_heat, rb_dryer_perm_heat, rb_dryer_regular_load, rb_dryer_large_load,
			rb_dryer_xlarge_load, rb_waterheater_high_demand_mode, rb_waterheater_power_saver, rb_waterheater_vacation;
	private RadioGroup rbg_centralairsystem_roomtemp, rbg_tv_mode, rbg_refrigerator_heat, rbg_washingmachine_heat,
			rbg_dryer_load, rbg_dryer_heat, rbg_washingmachine_load, rbg_mode;
	private RelativeLayout rel_Bottom_light, rel_Bottom_dishwasher, rel_Bottom_centralairsystem, rel_Bottom_tv,
			rel_Bottom_refrigerator, rel_Bottom_washing, rel_Bottom_jacuzzi, rel_Bottom_dryer, rel_Bottom_heater;
	/**
	 * Day boxes from Monday to Sunday; their ticks become the 1/0 day string on save.
	 */
	private CheckBox cb_monday, cb_tuesday, cb_wednesday, cb_thursday, cb_friday, cb_saturday, cb_sunday;
	private SwitchButton sw_fridge_lighttogglebutton, sw_jacuzi_lighttogglebutton, sw_jacuzi_autotogglebutton;
	/**
	 * activeapplianceId records which form is loaded and picks the save branch. The two
	 * refrigerator values are kept in slider form (temperature + 20), so their starting 20 stands
	 * for 0 °C; if a record has no temperatures, saving sends 20 - 20 = 0 for each.
	 */
	private int activeapplianceId = 0, refrigerator_freezer = 20, lightprogress = 0, tempartureMode = 0,
			refrigerator_fridge = 20, fridge_lighttogglevalue = 0, jacuzilighttogglevalue = 0, jacuziautotogglevalue = 0;
	private ButtonAwesome iv_mon_ontime, iv_tue_ontime, iv_wed_ontime, iv_thu_ontime, iv_fri_ontime, iv_sat_ontime, iv_sun_ontime,
			iv_mon_offtime, iv_tue_offtime, iv_wed_offtime, iv_thu_offtime, iv_fri_offtime, iv_sat_offtime, iv_sun_offtime;
	/**
	 * Taken from the loaded record and sent back unchanged with each save.
	 */
	private String UserapplianceID = "", result = "";
	private LinearLayout ll_FRIDGE_view;
	DBHelper DBNew;
	String languageCode;
	/**
	 * Option codes 1 to 3 for washer and dryer heat and load, water heater mode and refrigerator
	 * mode, kept current by the radio-group listeners. Jacuziprogress holds the jacuzzi
	 * temperature in °F, not the raw slider position.
	 */
	private int Wm_tempcheckvalue = 0, Wm_loadcheckvalue = 0, Dryer_tempcheckvalue = 0,
			Dryer_loadcheckvalue = 0, waterheatermode = 0, refcheckedvalue = 0, Jacuziprogress = 0;
	/**
	 * 1 or 0 from the main on/off switch, read at save time only for appliances other than 5 and
	 * 9, which hide the switch.
	 */
	private int togglebuttonvalue;
	/**
	 * Hour and minute shared by onCreateDialog, the time listener and updateTime; after the
	 * listener runs, hours is in 12-hour form, 1 to 12.
	 */
	private int hours, min;
	private GlobalAccess globalvariables;

	/**
	 * Wires up the shared views, reads the appliance number and starts the detail fetch. The
	 * appliance form itself is inflated later, in loadappliancedata, once the reply arrives.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.activity_smarthome_detail_screen, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();

		// The preference store gives both tasks the account number; the label database and
		// language code feed the empty-data alert and the logout prompt.
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		// Title and back button are looked up in the host activity's view tree, not in rootView,
		// so the activity layout must contain these ids.
		tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
		tv_back = (ButtonAwesome) getActivity().findViewById(R.id.tv_back);

		btn_saveappliancedetail = (Button) rootView.findViewById(R.id.btn_saveappliancedetail);
		btn_saveappliancedetail.setOnClickListener(this);
		rel_upperframe = (RelativeLayout) rootView.findViewById(R.id.rel_upperframe);
		et = (EditText) rootView.findViewById(getId());

		// Screen size in dp is pixels divided by density: 1080 x 1920 at density 3 gives 360 x
		// 640, so smallestWidth becomes 360.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		float dpi = dm.density;

		float width = screenWidth / dpi;
		float height = screenHeight / dpi;
		smallestWidth = Math.min(width, height);

		layoutInflater = LayoutInflater.from(getActivity());

		// Without arguments idvalue stays 0. The same number is sent to the service as the
		// appliance id and later indexes appliances and pics.
		Bundle bundle = getArguments();
		if (bundle != null) {
			idvalue = bundle.getInt("hanpageno");
			System.out.println("idvalue :" + idvalue);
		}

		// The task gets the activity as its context before execute because onPreExecute shows its
		// progress dialog with it. Without a network only an alert appears and the form is never
		// built.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			@SuppressWarnings("rawtypes")
			ApplianceDetailTask applianceDetailTask = new ApplianceDetailTask();
			applianceDetailTask.applicationContext = getActivity();
			applianceDetailTask.execute("" + idvalue);
		} else {
			GlobalAccess global = (GlobalAccess) getActivity().getApplicationContext();
			global.Networkalertmessage(getActivity());
		}		

		// Back closes the whole host activity rather than just this fragment.
		tv_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		return rootView;
	}

	/**
	 * Builds the shared time picker, starting at the current time and reporting to timeListener.
	 * This resets hours and min to now each time it runs. The clock buttons request it through the
	 * activity's showDialog with TIME_DIALOG_ID.
	 */
	@SuppressLint("InlinedApi")
	public Dialog onCreateDialog(int id) {
		switch (id) {

		case TIME_DIALOG_ID: {
			Calendar cal = Calendar.getInstance();
			hours = cal.get(Calendar.HOUR_OF_DAY);
			min = cal.get(Calendar.MINUTE);
			// The picker takes the hour of day (0 to 23) even though it runs in 12-hour mode.
			// Any other id yields null.
			return new TimePickerDialog(getActivity(), timeListener, hours, min, false);
		}
		}
		return null;
	}

	/**
	 * Turns the picked 24-hour time into an hour from 1 to 12 plus an AM/PM tag before updateTime
	 * formats it: 13 gives 1 PM, 0 gives 12 AM, 12 stays 12 PM, and 1 to 11 stay AM.
	 */
	private TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			hours = hourOfDay;
			min = minute;
			if (hours > 12) {
				hours = hours - 12;
				timeSet = "PM";
			} else if (hours == 0) {
				hours = hours + 12;
				timeSet = "AM";
			} else if (hours == 12)
				timeSet = "PM";
			else
				timeSet = "AM";
			updateTime();
		}
	};
	/**
	 * Text field that the next picked time is written into; each clock button sets it just before
	 * showing the picker.
	 */
	private View viewTobused;
	/**
	 * AM or PM tag appended by updateTime after the formatted time.
	 */
	private String timeSet = "";

	/**
	 * method for updating the update time
	 */
	private void updateTime() {
		// hours and min are plain ints, so 1:05 PM arrives as "1:5". convert24to12 reparses it and
		// pads it to "01:05", and the tag makes "01:05 PM"; because hours is already 1 to 12 here,
		// the reformat only adds padding.
		String result = convert24to12(new StringBuilder().append(hours).append(':').append(min));
		StringBuilder time = new StringBuilder().append(result).append(" ").append(timeSet);
		System.out.println("STRINGBUILDER RESULT" + time);

		// The time goes only to the field named by the last clock button; before any button is
		// pressed the target is null, the check fails and nothing is written.
		if (viewTobused instanceof EditText) {
			((EditText) viewTobused).setText(time.toString());
		}

	}

	/**
	 * Day rows of the loaded record, replaced on each load.
	 */
	private ArrayList<HanDetaildaysdataset> daysarray = new ArrayList<HanDetaildaysdataset>();
	private SharedprefStorage sharedpref = null;

	/**
	 * Builds the form for appliance number id from the first record of data. It replaces any
	 * earlier form, binds every control, shows the panel and extra rows for this appliance and
	 * wires the clock buttons. Each option is checked in code before its listener is attached, so
	 * the matching field is set by hand; the listeners then keep the fields current for the save
	 * task. An empty list only shows an alert.
	 */
	@SuppressLint("DefaultLocale")
	public void loadappliancedata(ArrayList<Handetaildatadataset> data, int id) {
		// id indexes appliances and pics directly, so it must lie between 0 and 9; 0 gives an
		// empty title.
		tv_modulename.setText(appliances[id]);
		activeapplianceId = id;
		// Clearing the frame first keeps repeated loads from stacking forms; every control field
		// is then rebound to the new inflation.
		rel_upperframe.removeAllViews();
		view = layoutInflater.inflate(R.layout.fragment_smarthome_detail, null, false);
		rel_upperframe.addView(view);
		view_dispute = (View) view.findViewById(R.id.view_dispute);
		view_dispute_fridge = (View) view.findViewById(R.id.view_dispute_fridge);

		rel_Bottom_light = (RelativeLayout) view.findViewById(R.id.rel_Bottom_light);
		rel_Bottom_dishwasher = (RelativeLayout) view.findViewById(R.id.rel_Bottom_dishwasher);
		rel_Bottom_centralairsystem = (RelativeLayout) view.findViewById(R.id.rel_Bottom_centralairsystem);
		rel_Bottom_tv = (RelativeLayout) view.findViewById(R.id.rel_Bottom_tv);
		rel_Bottom_refrigerator = (RelativeLayout) view.findViewById(R.id.rel_Bottom_refrigerator);
		rel_Bottom_washing = (RelativeLayout) view.findViewById(R.id.rel_Bottom_washing);
		rel_Bottom_jacuzzi = (RelativeLayout) view.findViewById(R.id.rel_Bottom_jacuzzi);
		rel_Bottom_dryer = (RelativeLayout) view.findViewById(R.id.rel_Bottom_dryer);
		rel_Bottom_heater = (RelativeLayout) view.findViewById(R.id.rel_Bottom_heater);


		iv_mon_ontime = (ButtonAwesome) view.findViewById(R.id.iv_mon_ontime);
		iv_tue_ontime = (ButtonAwesome) view.findViewById(R.id.iv_tue_ontime);
		iv_wed_ontime = (ButtonAwesome) view.findViewById(R.id.iv_wed_ontime);
		iv_thu_ontime = (ButtonAwesome) view.findViewById(R.id.iv_thu_ontime);
		iv_fri_ontime = (ButtonAwesome) view.findViewById(R.id.iv_fri_ontime);
		iv_sat_ontime = (ButtonAwesome) view.findViewById(R.id.iv_sat_ontime);
		iv_sun_ontime = (ButtonAwesome) view.findViewById(R.id.iv_sun_ontime);

		iv_mon_offtime = (ButtonAwesome) view.findViewById(R.id.iv_mon_offtime);
		iv_tue_offtime = (ButtonAwesome) view.findViewById(R.id.iv_tue_offtime);
		iv_wed_offtime = (ButtonAwesome) view.findViewById(R.id.iv_wed_offtime);
		iv_thu_offtime = (ButtonAwesome) view.findViewById(R.id.iv_thu_offtime);
		iv_fri_offtime = (ButtonAwesome) view.findViewById(R.id.iv_fri_offtime);
		iv_sat_offtime = (ButtonAwesome) view.findViewById(R.id.iv_sat_offtime);
		iv_sun_offtime = (ButtonAwesome) view.findViewById(R.id.iv_sun_offtime);

		ll_sleep_et = (LinearLayout) view.findViewById(R.id.ll_sleep_et);

		// Exactly one bottom panel is made visible, in the same order as the appliances array; any
		// other id shows none.
		if (id == 1) {
			rel_Bottom_dishwasher.setVisibility(View.VISIBLE);
		} else if (id == 2) {
			rel_Bottom_light.setVisibility(View.VISIBLE);
		} else if (id == 3) {
			rel_Bottom_centralairsystem.setVisibility(View.VISIBLE);
		} else if (id == 4) {
			rel_Bottom_tv.setVisibility(View.VISIBLE);
		} else if (id == 5) {
			rel_Bottom_refrigerator.setVisibility(View.VISIBLE);
		} else if (id == 6) {
			rel_Bottom_washing.setVisibility(View.VISIBLE);
		} else if (id == 7) {
			rel_Bottom_jacuzzi.setVisibility(View.VISIBLE);
		} else if (id == 8) {
			rel_Bottom_dryer.setVisibility(View.VISIBLE);
		} else if (id == 9) {
			rel_Bottom_heater.setVisibility(View.VISIBLE);
		}

		sw_togglebutton = (SwitchButton) view.findViewById(R.id.sw_togglebutton);
		tv_modeldetail = (TextView) view.findViewById(R.id.tv_modeldetail);
		tv_appliance_name = (TextView) view.findViewById(R.id.tv_appliance_name);
		iv_imageview = (ImageView) view.findViewById(R.id.iv_imageview);

		tv_sleep = (TextView) view.findViewById(R.id.tv_sleep);

		// The save button lives in rootView and is made visible as soon as a form is built, even
		// if data later turns out to be empty.
		btn_saveappliancedetail.setVisibility(View.VISIBLE);

		cb_monday = (CheckBox) view.findViewById(R.id.cb_monday);
		cb_tuesday = (CheckBox) view.findViewById(R.id.cb_tuesday);
		cb_wednesday = (CheckBox) view.findViewById(R.id.cb_wednesday);
		cb_thursday = (CheckBox) view.findViewById(R.id.cb_thursday);
		cb_friday = (CheckBox) view.findViewById(R.id.cb_friday);
		cb_saturday = (CheckBox) view.findViewById(R.id.cb_saturday);
		cb_sunday = (CheckBox) view.findViewById(R.id.cb_sunday);

		et_on_monday = (EditText) view.findViewById(R.id.et_on_monday);
		et_on_tuesday = (EditText) view.findViewById(R.id.et_on_tuesday);
		et_on_wednesday = (EditText) view.findViewById(R.id.et_on_wednesday);
		et_on_thursday = (EditText) view.findViewById(R.id.et_on_thursday);
		et_on_friday = (EditText) view.findViewById(R.id.et_on_friday);
		et_on_saturday = (EditText) view.findViewById(R.id.et_on_saturday);
		et_on_sunday = (EditText) view.findViewById(R.id.et_on_sunday);

		et_monday_sleep = (EditText) view.findViewById(R.id.et_monday_sleep);
		et_tuesday_sleep = (EditText) view.findViewById(R.id.et_tuesday_sleep);
		et_wednesday_sleep = (EditText) view.findViewById(R.id.et_wednesday_sleep);
		et_thursday_sleep = (EditText) view.findViewById(R.id.et_thursday_sleep);
		et_friday_sleep = (EditText) view.findViewById(R.id.et_friday_sleep);
		et_saturday_sleep = (EditText) view.findViewById(R.id.et_saturday_sleep);
		et_sunday_sleep = (EditText) view.findViewById(R.id.et_sunday_sleep);

		ll_FRIDGE_view = (LinearLayout) view.findViewById(R.id.ll_FRIDGE_view);
		rel_days = (RelativeLayout) view.findViewById(R.id.rel_days);

		// Off-time (sleep) rows appear only for lighting, central air, television and jacuzzi, the
		// same four numbers whose off times are filled below and sent on save.
		if (id == 2 || id == 3 || id == 4 || id == 7) {
			ll_sleep_et.setVisibility(View.VISIBLE);
		}
		// The refrigerator swaps the weekly day rows for its own panel and divider, and its save
		// branch sends no day or time strings.
		if (id == 5) {
			rel_days.setVisibility(View.GONE);
			view_dispute.setVisibility(View.GONE);
			view_dispute_fridge.setVisibility(View.VISIBLE);
			ll_FRIDGE_view.setVisibility(View.VISIBLE);
		}

		// Refrigerator and water heater hide the main on/off switch, and neither save branch sends
		// an active flag.
		if (id == 5 || id == 9) {
			sw_togglebutton.setVisibility(View.GONE);
		}

		rbg_dishwasher_typewash = (RadioGroup) view.findViewById(R.id.rbg_dishwasher_typewash);
		rb_dishwasher_heavy = (RadioButton) view.findViewById(R.id.rb_dishwasher_heavy);
		rb_dishwasher_normal = (RadioButton) view.findViewById(R.id.rb_dishwasher_normal);
		rb_dishwasher_short = (RadioButton) view.findViewById(R.id.rb_dishwasher_short);

		et_light_setbrightnesset = (EditText) view.findViewById(R.id.et_light_setbrightnesset);
		seekbar_light = (SeekBar) view.findViewById(R.id.seekbar_light);

		et_centralairsystem_roomtemp = (EditText) view.findViewById(R.id.et_centralairsystem_roomtemp);
		et_centralairsystemsettemp = (EditText) view.findViewById(R.id.et_centralairsystemsettemp);
		seekbar_centralairsystem = (SeekBar) view.findViewById(R.id.seekbar_centralairsystem);
		rbg_centralairsystem_roomtemp = (RadioGroup) view.findViewById(R.id.rbg_centralairsystem_roomtemp);
		rb_centralairsystem_auto = (RadioButton) view.findViewById(R.id.rb_centralairsystem_auto);
		rb_centralairsystem_fan = (RadioButton) view.findViewById(R.id.rb_centralairsystem_fan);

		rb_tv_std = (RadioButton) view.findViewById(R.id.rb_tv_std);
		rb_tv_movie = (RadioButton) view.findViewById(R.id.rb_tv_movie);
		rb_tv_gaming = (RadioButton) view.findViewById(R.id.rb_tv_gaming);
		rbg_tv_mode = (RadioGroup) view.findViewById(R.id.rbg_tv_mode);

		sw_fridge_lighttogglebutton = (SwitchButton) view.findViewById(R.id.sw_fridge_lighttogglebutton);
		rb_refrigerator_high_demand = (RadioButton) view.findViewById(R.id.rb_refrigerator_high_demand);
		rb_refrigerator_power_saver = (RadioButton) view.findViewById(R.id.rb_refrigerator_power_saver);
		rb_refrigerator_vacation = (RadioButton) view.findViewById(R.id.rb_refrigerator_vacation);

		et_set_fridge_temp = (EditText) view.findViewById(R.id.et_set_fridge_temp);
		et_set_freezer_temp = (EditText) view.findViewById(R.id.et_set_freezer_temp);
		et_set_fridge_water_filter = (EditText) view.findViewById(R.id.et_set_fridge_water_filter);

		seekbar_fridge = (SeekBar) view.findViewById(R.id.seekbar_fridge);
		seekbar_freezer = (SeekBar) view.findViewById(R.id.seekbar_freezer);
		rbg_refrigerator_heat = (RadioGroup) view.findViewById(R.id.rbg_refrigerator_heat);

		rb_washingmachine_hot_water = (RadioButton) view.findViewById(R.id.rb_washingmachine_hot_water);
		rb_washingmachine_warm_water = (RadioButton) view.findViewById(R.id.rb_washingmachine_warm_water);
		rb_washingmachine_cool_water = (RadioButton) view.findViewById(R.id.rb_washingmachine_cool_water);

		rb_washingmachine_regular_load = (RadioButton) view.findViewById(R.id.rb_washingmachine_regular_load);
		rb_washingmachine_large_load = (RadioButton) view.findViewById(R.id.rb_washingmachine_large_load);
		rb_washingmachine_xlarge_load = (RadioButton) view.findViewById(R.id.rb_washingmachine_xlarge_load);

		rbg_washingmachine_heat = (RadioGroup) view.findViewById(R.id.rbg_washingmachine_heat);
		rbg_washingmachine_load = (RadioGroup) view.findViewById(R.id.rbg_washingmachine_load);

		sw_jacuzi_lighttogglebutton = (SwitchButton) view.findViewById(R.id.sw_jacuzi_lighttogglebutton);
		sw_jacuzi_autotogglebutton = (SwitchButton) view.findViewById(R.id.sw_jacuzi_autotogglebutton);

		et_jacuzzi_settemp = (EditText) view.findViewById(R.id.et_jacuzzi_settemp);
		seekbar_jacuzi = (SeekBar) view.findViewById(R.id.seekbar_jacuzi);

		rb_dryer_low_heat = (RadioButton) view.findViewById(R.id.rb_dryer_low_heat);
		rb_dryer_high_heat = (RadioButton) view.findViewById(R.id.rb_dryer_high_heat);
		rb_dryer_perm_heat = (RadioButton) view.findViewById(R.id.rb_dryer_perm_heat);
		rbg_dryer_heat = (RadioGroup) view.findViewById(R.id.rbg_dryer_heat);

		rb_dryer_regular_load = (RadioButton) view.findViewById(R.id.rb_dryer_regular_load);
		rb_dryer_large_load = (RadioButton) view.findViewById(R.id.rb_dryer_large_load);
		rb_dryer_xlarge_load = (RadioButton) view.findViewById(R.id.rb_dryer_xlarge_load);
		rbg_dryer_load = (RadioGroup) view.findViewById(R.id.rbg_dryer_load);

		et_waterheater_settemp = (EditText) view.findViewById(R.id.et_waterheater_settemp);
		rb_waterheater_high_demand_mode = (RadioButton) view.findViewById(R.id.rb_waterheater_high_demand_mode);
		rb_waterheater_power_saver = (RadioButton) view.findViewById(R.id.rb_waterheater_power_saver);
		rb_waterheater_vacation = (RadioButton) view.findViewById(R.id.rb_waterheater_vacation);
		rbg_mode = (RadioGroup) view.findViewById(R.id.rbg_mode);
		seekbar_waterheater = (SeekBar) view.findViewById(R.id.seekbar_waterheater);

		// The title and this in-form name both come from appliances, and the image comes from the
		// parallel pics array.
		tv_appliance_name.setText(appliances[id]);
		iv_imageview.setImageResource(pics[id]);

		// Each of the fourteen clock buttons points viewTobused at its own text field and stores
		// that field's id in the shared Constant.hanedittextID before asking the activity for the
		// time picker. This is how the picked time reaches the matching day.
		iv_mon_ontime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewTobused = et_on_monday;
				Constant.hanedittextID = et_on_monday.getId();
				getActivity().showDialog(TIME_DIALOG_ID);

			}
		});

		iv_tue_ontime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewTobused = et_on_tuesday;
				Constant.hanedittextID = et_on_tuesday.getId();
				getActivity().showDialog(TIME_DIALOG_ID);

			}
		});
		iv_wed_ontime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewTobused = et_on_wednesday;
				Constant.hanedittextID = et_on_wednesday.getId();
				getActivity().showDialog(TIME_DIALOG_ID);

			}
		});

		iv_thu_ontime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewTobused = et_on_thursday;
				Constant.hanedittextID = et_on_thursday.getId();
				getActivity().showDialog(TIME_DIALOG_ID);

			}
		});

		iv_fri_ontime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewTobused = et_on_friday;
				Constant.hanedittextID = et_on_friday.getId();
				getActivity().showDialog(TIME_DIALOG_ID);

			}
		});

		iv_sat_ontime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewTobused = et_on_saturday;
				Constant.hanedittextID = et_on_saturday.getId();
				getActivity().showDialog(TIME_DIALOG_ID);

			}
		});
		iv_sun_ontime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewTobused = et_on_sunday;
				Constant.hanedittextID = et_on_sunday.getId();
				getActivity().showDialog(TIME_DIALOG_ID);

			}
		});

		// Off time start
		iv_mon_offtime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Off-time buttons do the same for the sleep fields, which are visible only for
				// appliances 2, 3, 4 and 7.
				viewTobused = et_monday_sleep;
				Constant.hanedittextID = et_monday_sleep.getId();
				getActivity().showDialog(TIME_DIALOG_ID);

			}
		});

		iv_tue_offtime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewTobused = et_tuesday_sleep;
				Constant.hanedittextID = et_tuesday_sleep.getId();
				getActivity().showDialog(TIME_DIALOG_ID);

			}
		});

		iv_wed_offtime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewTobused = et_wednesday_sleep;
				Constant.hanedittextID = et_wednesday_sleep.getId();
				getActivity().showDialog(TIME_DIALOG_ID);

			}
		});

		iv_thu_offtime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewTobused = et_thursday_sleep;
				Constant.hanedittextID = et_thursday_sleep.getId();
				getActivity().showDialog(TIME_DIALOG_ID);

			}
		});

		iv_fri_offtime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewTobused = et_friday_sleep;
				Constant.hanedittextID = et_friday_sleep.getId();
				getActivity().showDialog(TIME_DIALOG_ID);

			}
		});

		iv_sat_offtime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewTobused = et_saturday_sleep;
				Constant.hanedittextID = et_saturday_sleep.getId();
				getActivity().showDialog(TIME_DIALOG_ID);

			}
		});
		iv_sun_offtime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewTobused = et_sunday_sleep;
				Constant.hanedittextID = et_sunday_sleep.getId();
				getActivity().showDialog(TIME_DIALOG_ID);

			}
		});

		// Off time end

		if (data.size() > 0) {

			// Only the first record is used. Its user appliance id is kept for the save request.
			UserapplianceID = data.get(0).getUserApplianceId();

			// Toggle button
			if (id == 5 || id == 9) {

			} else {
				// An isActive of 1 turns the main switch on; any other value turns it off.
				if (data.get(0).getIsActive() == 1) {
					sw_togglebutton.setChecked(true);

				} else {
					sw_togglebutton.setChecked(false);
				}
			}

			// The model number shown here is read back from this view and sent with every save.
			tv_modeldetail.setText(data.get(0).getModelNumber().trim());

			// Day on time,off time
			daysarray = data.get(0).getDaysdetailarray();

			// Rows are matched to days by name, ignoring case, so their order does not matter. A
			// missing day keeps its inflated text and box, and a repeated name lets the later row
			// win. On times are trimmed, sleep times are set as given, and only an isOn of 1 ticks
			// the box.
			for (int i = 0; i < daysarray.size(); i++) {
				if (daysarray.get(i).getDayName().equalsIgnoreCase("Monday")) {
					et_on_monday.setText(daysarray.get(i).getOnTime().trim());
					if (id == 2 || id == 3 || id == 4 || id == 7) {
						et_monday_sleep.setText(daysarray.get(i).getSleepTime());
					}
					
					if (daysarray.get(i).getIsOn() == 1) {
						cb_monday.setChecked(true);
					} else {
						cb_monday.setChecked(false);
					}

				}
				if (daysarray.get(i).getDayName().equalsIgnoreCase("Tuesday")) {
					et_on_tuesday.setText(daysarray.get(i).getOnTime().trim());
					if (id == 2 || id == 3 || id == 4 || id == 7) {
						et_tuesday_sleep.setText(daysarray.get(i).getSleepTime());
					}				
					
					if (daysarray.get(i).getIsOn() == 1) {
						cb_tuesday.setChecked(true);
					} else {
						cb_tuesday.setChecked(false);
					}
				}
				if (daysarray.get(i).getDayName().equalsIgnoreCase("Wednesday")) {
					et_on_wednesday.setText(daysarray.get(i).getOnTime().trim());
					if (id == 2 || id == 3 || id == 4 || id == 7) {
						et_wednesday_sleep.setText(daysarray.get(i).getSleepTime());
					}				
					
					if (daysarray.get(i).getIsOn() == 1) {
						cb_wednesday.setChecked(true);
					} else {
						cb_wednesday.setChecked(false);
					}
				}
				if (daysarray.get(i).getDayName().equalsIgnoreCase("Thursday")) {
					et_on_thursday.setText(daysarray.get(i).getOnTime().trim());
					if (id == 2 || id == 3 || id == 4 || id == 7) {
						et_thursday_sleep.setText(daysarray.get(i).getSleepTime());
					}				
					
					if (daysarray.get(i).getIsOn() == 1) {
						cb_thursday.setChecked(true);
					} else {
						cb_thursday.setChecked(false);
					}
				}
				if (daysarray.get(i).getDayName().equalsIgnoreCase("Friday")) {
					et_on_friday.setText(daysarray.get(i).getOnTime().trim());
					if (id == 2 || id == 3 || id == 4 || id == 7) {
						et_friday_sleep.setText(daysarray.get(i).getSleepTime());
					}				
					
					if (daysarray.get(i).getIsOn() == 1) {
						cb_friday.setChecked(true);
					} else {
						cb_friday.setChecked(false);
					}

				}
				if (daysarray.get(i).getDayName().equalsIgnoreCase("Saturday")) {
					et_on_saturday.setText(daysarray.get(i).getOnTime().trim());
					if (id == 2 || id == 3 || id == 4 || id == 7) {
						et_saturday_sleep.setText(daysarray.get(i).getSleepTime());
					}				
					
					if (daysarray.get(i).getIsOn() == 1) {
						cb_saturday.setChecked(true);
					} else {
						cb_saturday.setChecked(false);
					}
				}
				if (daysarray.get(i).getDayName().equalsIgnoreCase("Sunday")) {
					et_on_sunday.setText(daysarray.get(i).getOnTime().trim());	
					if (id == 2 || id == 3 || id == 4 || id == 7) {
						et_sunday_sleep.setText(daysarray.get(i).getSleepTime());
					}				
					if (daysarray.get(i).getIsOn() == 1) {
						cb_sunday.setChecked(true);
					} else {
						cb_sunday.setChecked(false);
					}
				}
			}
			// DishWasher
			if (id == 1) {

				// Wash type arrives as "1", "2" or "3"; any other value checks nothing and leaves
				// checkedvalue as it was, 0 on first load.
				if (data.get(0).getTypeOfWash().equalsIgnoreCase("1")) {
					rbg_dishwasher_typewash.check(R.id.rb_dishwasher_heavy);
					checkedvalue = 1;
				} else if (data.get(0).getTypeOfWash().equalsIgnoreCase("2")) {
					rbg_dishwasher_typewash.check(R.id.rb_dishwasher_normal);
					checkedvalue = 2;
				} else if (data.get(0).getTypeOfWash().equalsIgnoreCase("3")) {
					rbg_dishwasher_typewash.check(R.id.rb_dishwasher_short);
					checkedvalue = 3;
				}
				// The listener is attached after the check above, so that check never reaches it,
				// which is why checkedvalue was set by hand. A checkedId of -1, meaning the group
				// was cleared, is ignored.
				rbg_dishwasher_typewash.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId != -1) {

							if (checkedId == R.id.rb_dishwasher_heavy) {
								checkedvalue = 1;
							} else if (checkedId == R.id.rb_dishwasher_normal) {
								checkedvalue = 2;
							} else if (checkedId == R.id.rb_dishwasher_short) {
								checkedvalue = 3;
							}
						}
					}
				});
			} else if (id == 2) {
				// lighting
				if (data.get(0).getBrightness().equalsIgnoreCase("")) {
					et_light_setbrightnesset.setText("");
					seekbar_light.setProgress(0);
				} else {
					// Brightness is a percentage: "75" shows "75%", moves the slider to 75 and
					// stores 75 in lightprogress. A value that is not a whole number makes
					// parseInt throw and ends the fill at this point.
					et_light_setbrightnesset.setText(data.get(0).getBrightness() + "%");
					seekbar_light.setProgress(Integer.parseInt(data.get(0).getBrightness()));
					if (!data.get(0).getBrightness().equalsIgnoreCase("")) {
						lightprogress = Integer.parseInt(data.get(0).getBrightness());
					}
				}

				seekbar_light.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar arg0) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar arg0) {
					}

					@SuppressWarnings("deprecation")
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						// A SeekBar's default maximum is already 100, so the range stays 0 to 100;
						// each move stores the new percentage for saving.
						seekbar_light.setMax(100);
						lightprogress = progress;
						et_light_setbrightnesset.setText(progress + "%");
					}
				});

			} else if (id == 3) {
				// Central Air System

				if (data.get(0).getRoomTemprature().equalsIgnoreCase("")) {
					// The Fahrenheit sign is added only when there is a reading, so an empty room
					// temperature stays empty.
					et_centralairsystem_roomtemp.setText(data.get(0).getRoomTemprature().trim());
				} else {
					et_centralairsystem_roomtemp.setText(data.get(0).getRoomTemprature().trim() + "" + "\u2109");
				}

				if (data.get(0).getSetTemprature().equalsIgnoreCase("")) {
					et_centralairsystemsettemp.setText("");
					seekbar_centralairsystem.setProgress(0);

				} else {
					// The slider covers 50 to 80 °F as progress 0 to 30. A set temperature of 72
					// gives progress 22, while centralairsystemprogress keeps 72 itself, which is
					// the value sent on save.
					seekbar_centralairsystem.setMax(30);

					et_centralairsystemsettemp.setText(data.get(0).getSetTemprature() + "" + "\u2109");
					if (!data.get(0).getSetTemprature().equalsIgnoreCase("")) {
						seekbar_centralairsystem.setProgress(Integer.parseInt(data.get(0).getSetTemprature()) - 50);
						if (!data.get(0).getSetTemprature().equalsIgnoreCase("")) {
							centralairsystemprogress = Integer.parseInt(data.get(0).getSetTemprature());
						}
					}
				}

				// radiogroup
				if (data.get(0).getAutoOrFan().equalsIgnoreCase("1")) {
					// AutoOrFan "1" selects auto and "2" selects fan, and tempartureMode follows;
					// any other value leaves the mode as it was.
					rbg_centralairsystem_roomtemp.check(R.id.rb_centralairsystem_auto);
					tempartureMode = 1;
				} else if (data.get(0).getAutoOrFan().equalsIgnoreCase("2")) {
					rbg_centralairsystem_roomtemp.check(R.id.rb_centralairsystem_fan);
					tempartureMode = 2;
				}

				rbg_centralairsystem_roomtemp.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId != -1) {
							if (checkedId == R.id.rb_centralairsystem_auto) {
								tempartureMode = 1;
							} else if (checkedId == R.id.rb_centralairsystem_fan) {
								tempartureMode = 2;
							}
						}
					}
				});

				seekbar_centralairsystem.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar arg0) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar arg0) {

					}

					@SuppressWarnings("deprecation")
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

						// Converts the slider back to degrees: progress 22 becomes 72 °F for both
						// the stored value and the text.
						centralairsystemprogress = progress + 50;
						et_centralairsystemsettemp.setText((50 + progress) + "" + "\u2109");

					}
				});

			} else if (id == 4) {
				// Television
				if (data.get(0).getMode().equalsIgnoreCase("1")) {
					// Television mode uses the same 1 to 3 scheme and the same checkedvalue field
					// as the dishwasher wash type.
					rbg_tv_mode.check(R.id.rb_tv_std);
					checkedvalue = 1;
				} else if (data.get(0).getMode().equalsIgnoreCase("2")) {
					rbg_tv_mode.check(R.id.rb_tv_movie);
					checkedvalue = 2;
				} else if (data.get(0).getMode().equalsIgnoreCase("3")) {
					rbg_tv_mode.check(R.id.rb_tv_gaming);
					checkedvalue = 3;
				}
				rbg_tv_mode.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId != -1) {
							if (checkedId == R.id.rb_tv_std) {
								checkedvalue = 1;
							} else if (checkedId == R.id.rb_tv_movie) {
								checkedvalue = 2;
							} else if (checkedId == R.id.rb_tv_gaming) {
								checkedvalue = 3;
							}
						}
					}
				});

			} else if (id == 5) {
				// Refrigerator
				if (data.get(0).getRefrigeratorLight().equalsIgnoreCase("1")) {
					// A light flag of "1" turns the switch on, anything else off; the switch has
					// no listener, so save reads its state directly.
					sw_fridge_lighttogglebutton.setChecked(true);
				} else {
					sw_fridge_lighttogglebutton.setChecked(false);
				}

				et_set_fridge_water_filter.setText(data.get(0).getWaterFilterStatus().trim());

				if (data.get(0).getFreezerTemp().equalsIgnoreCase("")
						&& data.get(0).getFridgeTemp().equalsIgnoreCase("")) {
					et_set_freezer_temp.setText("");
					et_set_fridge_temp.setText("");
					seekbar_freezer.setProgress(0);
					seekbar_fridge.setProgress(0);
				} else {
					// Each temperature is parsed only when present; a missing one counts as
					// 0 °C.
					refrigerator_fridge = 0;
					refrigerator_freezer = 0;
					if (!data.get(0).getFridgeTemp().trim().equalsIgnoreCase(""))
						refrigerator_fridge = Integer.parseInt(data.get(0).getFridgeTemp().trim());
					if (!data.get(0).getFreezerTemp().trim().equalsIgnoreCase(""))
						refrigerator_freezer = Integer.parseInt(data.get(0).getFreezerTemp().trim());

					// The display is clamped to -20 to 20 °C, so a fridge value of 25 shows "20
					// ℃".
					if (refrigerator_fridge > 20) {
						et_set_fridge_temp.setText(20 + " " + "\u2103");
					} else if (refrigerator_fridge < -20) {
						et_set_fridge_temp.setText("-20 " + "\u2103");
					} else
						et_set_fridge_temp.setText(refrigerator_fridge + " " + "\u2103");

					if (refrigerator_freezer > 20) {
						et_set_freezer_temp.setText(20 + " " + "\u2103");
					} else if (refrigerator_freezer < -20) {
						et_set_freezer_temp.setText("-20 " + "\u2103");
					} else
						et_set_freezer_temp.setText(refrigerator_freezer + " " + "\u2103");

					// Slider positions 0 to 40 stand for -20 to 20 °C: fridge 4 gives progress 24
					// and freezer -18 gives 2. setProgress clamps out-of-range positions, so
					// reading the progress back right after also brings the stored values into 0
					// to 40.
					seekbar_fridge.setMax(40);
					seekbar_freezer.setMax(40);

					seekbar_fridge.setProgress(refrigerator_fridge + 20);
					seekbar_freezer.setProgress(refrigerator_freezer + 20);

					// the saved values are kept in seekbar form (temperature + 20)
					refrigerator_fridge = seekbar_fridge.getProgress();
					refrigerator_freezer = seekbar_freezer.getProgress();

				}

				// mode
				if (data.get(0).getMode().equalsIgnoreCase("1")) {
					// Refrigerator mode "1" to "3" selects high demand, power saver or vacation
					// and sets refcheckedvalue; any other value leaves it unchanged.
					rbg_refrigerator_heat.check(R.id.rb_refrigerator_high_demand);
					refcheckedvalue = 1;
				} else if (data.get(0).getMode().equalsIgnoreCase("2")) {
					rbg_refrigerator_heat.check(R.id.rb_refrigerator_power_saver);
					refcheckedvalue = 2;
				} else if (data.get(0).getMode().equalsIgnoreCase("3")) {
					rbg_refrigerator_heat.check(R.id.rb_refrigerator_vacation);
					refcheckedvalue = 3;
				}
				rbg_refrigerator_heat.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId != -1) {
							if (checkedId == R.id.rb_refrigerator_high_demand) {
								refcheckedvalue = 1;
							} else if (checkedId == R.id.rb_refrigerator_power_saver) {
								refcheckedvalue = 2;
							} else if (checkedId == R.id.rb_refrigerator_vacation) {
								refcheckedvalue = 3;
							}
						}
					}
				});

				seekbar_freezer.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar arg0) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar arg0) {

					}

					@SuppressWarnings("deprecation")
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						// Stores the raw progress in slider form. The text shows progress - 20, so
						// 2 reads "-18 ℃", and save subtracts the same 20.
						refrigerator_freezer = progress;
						et_set_freezer_temp.setText((progress - 20) + " " + "\u2103");
					}
				});

				seekbar_fridge.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar arg0) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar arg0) {

					}

					@SuppressWarnings("deprecation")
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						// Same slider form as the freezer: progress 24 shows 4 °C and is saved as
						// 24 - 20 = 4.
						refrigerator_fridge = progress;
						et_set_fridge_temp.setText((progress - 20) + "" + "\u2103");
					}
				});

			} else if (id == 6) {
				// Washing Machine
				if (data.get(0).getTemperatureMode().equalsIgnoreCase("1")) {
					// Washer water temperature "1" to "3" maps to hot, warm and cool; the load
					// codes below map "1" to "3" to regular, large and xlarge.
					rbg_washingmachine_heat.check(R.id.rb_washingmachine_hot_water);
					Wm_tempcheckvalue = 1;
				} else if (data.get(0).getTemperatureMode().equalsIgnoreCase("2")) {
					rbg_washingmachine_heat.check(R.id.rb_washingmachine_warm_water);
					Wm_tempcheckvalue = 2;
				} else if (data.get(0).getTemperatureMode().equalsIgnoreCase("3")) {
					rbg_washingmachine_heat.check(R.id.rb_washingmachine_cool_water);
					Wm_tempcheckvalue = 3;
				}
				rbg_washingmachine_heat.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId != -1) {

							if (checkedId == R.id.rb_washingmachine_hot_water) {
								Wm_tempcheckvalue = 1;
							} else if (checkedId == R.id.rb_washingmachine_warm_water) {
								Wm_tempcheckvalue = 2;
							} else if (checkedId == R.id.rb_washingmachine_cool_water) {
								Wm_tempcheckvalue = 3;
							}
						}
					}
				});
				// Load
				if (data.get(0).getLoadType().equalsIgnoreCase("1")) {
					rbg_washingmachine_load.check(R.id.rb_washingmachine_regular_load);
					Wm_loadcheckvalue = 1;
				} else if (data.get(0).getLoadType().equalsIgnoreCase("2")) {
					rbg_washingmachine_load.check(R.id.rb_washingmachine_large_load);
					Wm_loadcheckvalue = 2;
				} else if (data.get(0).getLoadType().equalsIgnoreCase("3")) {
					rbg_washingmachine_load.check(R.id.rb_washingmachine_xlarge_load);
					Wm_loadcheckvalue = 3;
				}
				rbg_washingmachine_load.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId != -1) {
							if (checkedId == R.id.rb_washingmachine_regular_load) {
								Wm_loadcheckvalue = 1;
							} else if (checkedId == R.id.rb_washingmachine_large_load) {
								Wm_loadcheckvalue = 2;
							} else if (checkedId == R.id.rb_washingmachine_xlarge_load) {
								Wm_loadcheckvalue = 3;
							}
						}
					}
				});
			} else if (id == 7) {
				// Jacuzzi
				if (data.get(0).getJacuzziLight().equalsIgnoreCase("1")) {
					// The jacuzzi light and auto switches have no listeners; save reads their
					// state at that moment.
					sw_jacuzi_lighttogglebutton.setChecked(true);
				} else {
					sw_jacuzi_lighttogglebutton.setChecked(false);
				}

				if (data.get(0).getJacuzziAuto().equalsIgnoreCase("1")) {
					sw_jacuzi_autotogglebutton.setChecked(true);
				} else {
					sw_jacuzi_autotogglebutton.setChecked(false);
				}

				if (data.get(0).getTemperature().equalsIgnoreCase("")) {
					et_jacuzzi_settemp.setText("");
					seekbar_jacuzi.setProgress(0);
				} else {
					et_jacuzzi_settemp.setText(data.get(0).getTemperature().trim() + "" + "\u2109");
					// As for the central air, the slider covers 50 to 80 ℉ as progress 0 to 30.
					seekbar_jacuzi.setMax(30);
					// Jacuziprogress keeps the temperature itself: 75 °F gives progress 25, while
					// 75 is the value sent on save.
					seekbar_jacuzi.setProgress(Integer.parseInt(data.get(0).getTemperature()) - 50);
					if (!data.get(0).getTemperature().equalsIgnoreCase("")) {
						Jacuziprogress = Integer.parseInt(data.get(0).getTemperature());
					}

				}

				seekbar_jacuzi.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar arg0) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar arg0) {

					}

					@SuppressWarnings("deprecation")
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						seekbar_jacuzi.setMax(30);
						// The offset undoes the 50 taken off at load, so progress 25 becomes 75
						// °F.
						Jacuziprogress = progress + 50;
						et_jacuzzi_settemp.setText((progress + 50) + "" + "\u2109");
					}
				});

			} else if (id == 8) {
				// Dryer
				if (data.get(0).getTemperatureMode().equalsIgnoreCase("1")) {
					// Dryer heat "1" to "3" maps to the low, high and perm buttons; load uses the
					// same regular, large, xlarge order as the washer.
					rbg_dryer_heat.check(R.id.rb_dryer_low_heat);
					Dryer_tempcheckvalue = 1;
				} else if (data.get(0).getTemperatureMode().equalsIgnoreCase("2")) {
					rbg_dryer_heat.check(R.id.rb_dryer_high_heat);
					Dryer_tempcheckvalue = 2;
				} else if (data.get(0).getTemperatureMode().equalsIgnoreCase("3")) {
					rbg_dryer_heat.check(R.id.rb_dryer_perm_heat);
					Dryer_tempcheckvalue = 3;
				}
				rbg_dryer_heat.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId != -1) {

							if (checkedId == R.id.rb_dryer_low_heat) {
								Dryer_tempcheckvalue = 1;
							} else if (checkedId == R.id.rb_dryer_high_heat) {
								Dryer_tempcheckvalue = 2;
							} else if (checkedId == R.id.rb_dryer_perm_heat) {
								Dryer_tempcheckvalue = 3;
							}
						}
					}
				});
				// Load
				if (data.get(0).getLoadType().equalsIgnoreCase("1")) {
					rbg_dryer_load.check(R.id.rb_dryer_regular_load);
					Dryer_loadcheckvalue = 1;
				} else if (data.get(0).getLoadType().equalsIgnoreCase("2")) {
					rbg_dryer_load.check(R.id.rb_dryer_large_load);
					Dryer_loadcheckvalue = 2;
				} else if (data.get(0).getLoadType().equalsIgnoreCase("3")) {
					rbg_dryer_load.check(R.id.rb_dryer_xlarge_load);
					Dryer_loadcheckvalue = 3;
				}
				rbg_dryer_load.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId != -1) {

							if (checkedId == R.id.rb_dryer_regular_load) {
								Dryer_loadcheckvalue = 1;
							} else if (checkedId == R.id.rb_dryer_large_load) {
								Dryer_loadcheckvalue = 2;
							} else if (checkedId == R.id.rb_dryer_xlarge_load) {
								Dryer_loadcheckvalue = 3;
							}
						}
					}
				});

			} else if (id == 9) {
				// WaterHeater
				if (data.get(0).getMode().equalsIgnoreCase("1")) {
					// The three mode checks are separate ifs rather than an else chain, but a mode
					// string can equal only one of "1", "2" or "3", so at most one applies.
					rbg_mode.check(R.id.rb_waterheater_high_demand_mode);
					waterheatermode = 1;
				}
				if (data.get(0).getMode().equalsIgnoreCase("2")) {
					rbg_mode.check(R.id.rb_waterheater_power_saver);
					waterheatermode = 2;
				}
				if (data.get(0).getMode().equalsIgnoreCase("3")) {
					rbg_mode.check(R.id.rb_waterheater_vacation);
					waterheatermode = 3;
				}

				rbg_mode.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId != -1) {

							if (checkedId == R.id.rb_waterheater_high_demand_mode) {
								waterheatermode = 1;
							} else if (checkedId == R.id.rb_waterheater_power_saver) {
								waterheatermode = 2;
							} else if (checkedId == R.id.rb_waterheater_vacation) {
								waterheatermode = 3;
							}
						}
					}
				});

				if (data.get(0).getTemperature().equalsIgnoreCase("")) {
					et_waterheater_settemp.setText("");
					seekbar_waterheater.setProgress(0);
				} else {
					et_waterheater_settemp.setText(data.get(0).getTemperature() + "" + "\u2109");
					seekbar_waterheater.setMax(30);
					// Same 50 to 80 °F slider mapping as the other heaters; waterheaterprogress
					// keeps the degrees.
					seekbar_waterheater.setProgress(Integer.parseInt(data.get(0).getTemperature()) - 50);
					if (!data.get(0).getTemperature().equalsIgnoreCase("")) {
						waterheaterprogress = Integer.parseInt(data.get(0).getTemperature());
					}
				}

				seekbar_waterheater.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar arg0) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar arg0) {
					}

					@SuppressWarnings("deprecation")
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						seekbar_waterheater.setMax(30);
						waterheaterprogress = progress + 50;
						et_waterheater_settemp.setText((progress + 50) + "" + "\u2109");
					}
				});

			}
		} else {
			// With no records the user gets a translated not-available message, and the form keeps
			// its inflated defaults with the save button still visible.
			Constant.showAlert(getActivity(), Constant.ALERT, DBNew
					.getLabelText("ML_Billing_Span_ErrMsg_Submit_NotAvailable", languageCode), 1, Constant.OK, "");
		}
	}

	/**
	 * Handles clicks at fragment level. The save button starts the upload task with the activity
	 * as its dialog context, and the settings button opens a drop-down popup with a log-off
	 * action.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void onClick(View v) {
		if (v == btn_saveappliancedetail) {
			@SuppressWarnings("unchecked")
			saveappliancesdetailtask saveappliancesdetailtask = new saveappliancesdetailtask();
			saveappliancesdetailtask.applicationContext = getActivity();
			saveappliancesdetailtask.execute();

		} else if (v == settingbutton) {
			popupWindow = new PopupWindow(getActivity());

			// inflate your layout or dynamically add view
			layoutInflater = LayoutInflater.from(getActivity());
			View view = layoutInflater.inflate(R.layout.popup_window, null);
			popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

			// Outside touches close the popup. The interceptor dismisses on ACTION_OUTSIDE and
			// consumes that event, and the background drawable is set because a PopupWindow
			// without one does not report outside touches on older platform versions.
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setTouchInterceptor(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						popupWindow.dismiss();
						return true;
					}
					return false;
				}
			});

			Button logoffbutton = (Button) view.findViewById(R.id.logoffbutton);

			// Log off dismisses the popup and asks for confirmation. Yes closes this activity and
			// starts the login screen with FLAG_ACTIVITY_CLEAR_TOP; No only cancels the dialog;
			// the prompt text comes from the label database in the current language.
			logoffbutton.setOnClickListener(new OnClickListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();

					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

					builder.setTitle(Html.fromHtml("<font color='#000000'>" + Constant.ALERT + "</font>"));

					builder.setMessage(DBNew.getLabelText("ML_Menu_Btn_Logout", languageCode)).setCancelable(false)
							.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(final DialogInterface dialog, final int id) {

									getActivity().finish();

									Intent i = new Intent(getActivity(), Login_Screen.class);
									i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(i);

									getActivity().finish();

								}

							}).setNegativeButton(Constant.NO, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(final DialogInterface dialog, final int id) {
									dialog.cancel();
								}
							});
					AlertDialog alert = builder.create();
					alert.show();

				}
			});
			// Shown directly below the tapped view with no offset.
			popupWindow.showAsDropDown(v, 0, 0);

		}
	}

	/**
	 * Set temperatures in °F for the central air and the water heater, not slider positions. Each
	 * is set from the record on load and to progress + 50 on every slider move.
	 */
	private int centralairsystemprogress = 0;
	private int waterheaterprogress = 0;

	/**
	 * Reformats an "H:m" string of 24-hour digits into zero-padded 12-hour "hh:mm" using US-locale
	 * SimpleDateFormat: "13:5" becomes "01:05" and "0:30" becomes "12:30". No AM/PM tag is added
	 * here. Single-digit hours and minutes parse because the colon separates the two fields.
	 */
	@SuppressLint("DefaultLocale")
	public String convert24to12(StringBuilder _24HourTime) {
		String _24HourTimes = _24HourTime.toString();
		String returnvalue = "";
		try {
			SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm", Locale.US);
			Date _24HourDt = null;
			try {
				_24HourDt = _24HourSDF.parse(_24HourTimes);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			System.out.println("intial date format : " + _24HourDt);

			SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm", Locale.US);
			returnvalue = _12HourSDF.format(_24HourDt);
			System.out.println("after date format : " + _12HourSDF.format(_24HourDt));

		} catch (android.net.ParseException e) {
			e.printStackTrace();
		}

		return returnvalue;
	}

	/**
	 * Fetches the appliance detail off the main thread and fills the form back on it. The caller
	 * must set applicationContext before execute, because onPreExecute shows a progress dialog
	 * with it.
	 */
	private class ApplianceDetailTask extends AsyncTask<String, Void, String> {
		ProgressDialog pd;
		Context applicationContext;
		ArrayList<Handetaildatadataset> data = new ArrayList<Handetaildatadataset>();

		@Override
		protected void onPreExecute() {
			// The modal, indeterminate dialog stays up until onPostExecute cancels it.
			pd = ProgressDialog.show(applicationContext, "Loading Data From Server", "Please wait...", true);
		}

		@Override
		protected String doInBackground(String... params) {
			// The single parameter is the appliance number as text. It is parsed back to int for
			// the service call, together with the default account number from preferences.
			String applainceid = params[0];
			String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			data = WebServicesPost.loadSmartHomedetaildata(accountnumber, Integer.parseInt(applainceid));
			// The records reach onPostExecute through the data field, not through the return
			// value.
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The form is filled with idvalue, the same number the request used. Any exception
			// while cancelling the dialog or filling the form is caught and dropped, leaving
			// whatever part of the form was already set.
			try {
				pd.cancel();
				loadappliancedata(data, idvalue);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Collects the current form state into a SendSmartHomedataset, posts it with the account and
	 * model numbers, and shows success or failure from the reply. As with the load task,
	 * applicationContext must be set before execute for the progress dialog.
	 */
	private class saveappliancesdetailtask extends AsyncTask<String, Void, String> {
		ProgressDialog pd;
		Context applicationContext;
		/**
		 * totalresult holds the raw server reply for onPostExecute; wholeresult is what
		 * doInBackground returns, and it stays empty.
		 */
		String wholeresult = "", totalresult = "";

		@Override
		protected void onPreExecute() {
			pd = ProgressDialog.show(applicationContext, "Loading Data To Server", "Please wait...", true);
		}

		@SuppressWarnings("static-access")
		@Override
		protected String doInBackground(String... params) {

			StringBuilder checkstring = new StringBuilder();
			StringBuilder ontimestring = new StringBuilder();
			StringBuilder offtimestring = new StringBuilder();

			// On times are joined in Monday-to-Sunday order with commas and always take seven
			// slots, even when empty, e.g. "06:30 AM,,,,,,07:00 AM".
			ontimestring.append(et_on_monday.getText().toString());
			ontimestring.append(",");
			ontimestring.append(et_on_tuesday.getText().toString());
			ontimestring.append(",");
			ontimestring.append(et_on_wednesday.getText().toString());
			ontimestring.append(",");
			ontimestring.append(et_on_thursday.getText().toString());
			ontimestring.append(",");
			ontimestring.append(et_on_friday.getText().toString());
			ontimestring.append(",");
			ontimestring.append(et_on_saturday.getText().toString());
			ontimestring.append(",");
			ontimestring.append(et_on_sunday.getText().toString());
			
			// Off times are gathered only for appliances 2, 3, 4 and 7, whose sleep rows are
			// shown; for the others this string stays empty.
			if (idvalue == 2 || idvalue == 3 || idvalue == 4 || idvalue == 7) {
				offtimestring.append(et_monday_sleep.getText().toString());
				offtimestring.append(",");
				offtimestring.append(et_tuesday_sleep.getText().toString());
				offtimestring.append(",");
				offtimestring.append(et_wednesday_sleep.getText().toString());
				offtimestring.append(",");
				offtimestring.append(et_thursday_sleep.getText().toString());
				offtimestring.append(",");
				offtimestring.append(et_friday_sleep.getText().toString());
				offtimestring.append(",");
				offtimestring.append(et_saturday_sleep.getText().toString());
				offtimestring.append(",");
				offtimestring.append(et_sunday_sleep.getText().toString());
			}

			// For appliances 5 and 9, togglebuttonvalue is left untouched, and their branches
			// below never send it.
			if (idvalue == 5 || idvalue == 9) {
			} else {

				if (sw_togglebutton.isChecked()) {
					togglebuttonvalue = 1;
				} else {
					togglebuttonvalue = 0;
				}

			}

			// Day flags follow the same Monday-to-Sunday order, with 1 for ticked and 0 otherwise;
			// Monday and Sunday ticked gives "1,0,0,0,0,0,1", with no comma after Sunday.
			if (cb_monday.isChecked()) {
				checkstring.append(1);
				checkstring.append(",");
			} else {
				checkstring.append(0);
				checkstring.append(",");
			}
			if (cb_tuesday.isChecked()) {
				checkstring.append(1);
				checkstring.append(",");
			} else {
				checkstring.append(0);
				checkstring.append(",");
			}
			if (cb_wednesday.isChecked()) {
				checkstring.append(1);
				checkstring.append(",");
			} else {
				checkstring.append(0);
				checkstring.append(",");
			}
			if (cb_thursday.isChecked()) {
				checkstring.append(1);
				checkstring.append(",");
			} else {
				checkstring.append(0);
				checkstring.append(",");
			}
			if (cb_friday.isChecked()) {
				checkstring.append(1);
				checkstring.append(",");
			} else {
				checkstring.append(0);
				checkstring.append(",");
			}
			if (cb_saturday.isChecked()) {
				checkstring.append(1);
				checkstring.append(",");
			} else {
				checkstring.append(0);
				checkstring.append(",");
			}
			if (cb_sunday.isChecked()) {
				checkstring.append(1);
			} else {
				checkstring.append(0);
			}

			SendSmartHomedataset sendSmartHomedataset = new SendSmartHomedataset();

			// activeapplianceId, set when the form was built, picks which settings go into the
			// dataset; each branch fills only the fields its appliance has.
			if (activeapplianceId == 1) {
				// Dishwasher
				sendSmartHomedataset.setTypeOfWash("" + checkedvalue);
				sendSmartHomedataset.setDayId(checkstring.toString());
				sendSmartHomedataset.setOnTime(ontimestring.toString());
				sendSmartHomedataset.setIsActive("" + togglebuttonvalue);
			} else if (activeapplianceId == 2) {
				// Lighting
				sendSmartHomedataset.setDayId(checkstring.toString());
				sendSmartHomedataset.setOnTime(ontimestring.toString());
				sendSmartHomedataset.setOffTime(offtimestring.toString());
				sendSmartHomedataset.setBrightness("" + lightprogress);
				sendSmartHomedataset.setIsActive("" + togglebuttonvalue);
			} else if (activeapplianceId == 3) {
				// Drops the last character, the Fahrenheit sign added at load, so "74℉" is sent as
				// "74"; an empty field is sent as empty.
				String roomtemp = et_centralairsystem_roomtemp.getText().toString();
				if (!roomtemp.equalsIgnoreCase(""))
					sendSmartHomedataset.setRoomTemparture(roomtemp.substring(0, roomtemp.length() - 1));
				else
					sendSmartHomedataset.setRoomTemparture("");

				sendSmartHomedataset.setTemperatureMode("" + tempartureMode);
				sendSmartHomedataset.setDayId(checkstring.toString());
				sendSmartHomedataset.setOnTime(ontimestring.toString());
				sendSmartHomedataset.setOffTime(offtimestring.toString());
				// The set temperature is sent in degrees from centralairsystemprogress. It is 0 if
				// the record had none and the slider was never moved.
				sendSmartHomedataset.setTemperature("" + centralairsystemprogress);
				sendSmartHomedataset.setIsActive("" + togglebuttonvalue);
			} else if (activeapplianceId == 4) {
				// Television

				sendSmartHomedataset.setDayId(checkstring.toString());
				sendSmartHomedataset.setOnTime(ontimestring.toString());
				sendSmartHomedataset.setOffTime(offtimestring.toString());
				sendSmartHomedataset.setIsActive("" + togglebuttonvalue);
				sendSmartHomedataset.setTvMode("" + checkedvalue);
				System.out.println("ON time Values>>>>>>>>" + ontimestring.toString());

			} else if (activeapplianceId == 5) {
				// Refrigerator
				if (sw_fridge_lighttogglebutton.isChecked()) {
					fridge_lighttogglevalue = 1;
				} else {
					fridge_lighttogglevalue = 0;
				}
				
				System.out.println("refrigerator_freezer :"+(refrigerator_freezer-20));
				System.out.println("refrigerator_fridge :"+(refrigerator_fridge-20));

				// Converts from slider form back to °C by subtracting 20, so progress 2 sends -18.
				sendSmartHomedataset.setFreezerTemp("" + (refrigerator_freezer- 20));
				sendSmartHomedataset.setFridgeTemp("" + (refrigerator_fridge - 20));
				sendSmartHomedataset.setMode("" + refcheckedvalue);
				sendSmartHomedataset.setRefrigeratorLight("" + fridge_lighttogglevalue);
				// The water filter status is sent exactly as it reads in the field.
				sendSmartHomedataset.setWaterFilterStatus(et_set_fridge_water_filter.getText().toString());

			} else if (activeapplianceId == 6) {
				// Washing Machine
				sendSmartHomedataset.setTemperatureMode("" + Wm_tempcheckvalue);
				sendSmartHomedataset.setLoadType("" + Wm_loadcheckvalue);
				sendSmartHomedataset.setDayId(checkstring.toString());
				sendSmartHomedataset.setOnTime(ontimestring.toString());
				sendSmartHomedataset.setIsActive("" + togglebuttonvalue);
				System.out.println("ON time Values>>>>>>>>" + ontimestring.toString());
			} else if (activeapplianceId == 7) {
				// Jacuzzi
				if (sw_jacuzi_lighttogglebutton.isChecked()) {
					jacuzilighttogglevalue = 1;
				} else {
					jacuzilighttogglevalue = 0;
				}

				if (sw_jacuzi_autotogglebutton.isChecked()) {
					jacuziautotogglevalue = 1;
				} else {
					jacuziautotogglevalue = 0;
				}

				// Jacuzzi sends its temperature in °F, the light and auto flags just read from the
				// switches, and the day, on-time and off-time strings.
				sendSmartHomedataset.setTemperature("" + Jacuziprogress);
				sendSmartHomedataset.setJacuzziAuto("" + jacuziautotogglevalue);
				sendSmartHomedataset.setJacuzziLight("" + jacuzilighttogglevalue);
				sendSmartHomedataset.setDayId(checkstring.toString());
				sendSmartHomedataset.setOnTime(ontimestring.toString());
				sendSmartHomedataset.setOffTime(offtimestring.toString());
				sendSmartHomedataset.setIsActive("" + togglebuttonvalue);
			} else if (activeapplianceId == 8) {
				// Dryer
				sendSmartHomedataset.setTemperatureMode("" + Dryer_tempcheckvalue);
				sendSmartHomedataset.setLoadType("" + Dryer_loadcheckvalue);
				sendSmartHomedataset.setDayId(checkstring.toString());
				sendSmartHomedataset.setOnTime(ontimestring.toString());
				sendSmartHomedataset.setIsActive("" + togglebuttonvalue);
				System.out.println("ON time Values>>>>>>>>" + ontimestring.toString());
			} else if (activeapplianceId == 9) {
				// WaterHeater
				sendSmartHomedataset.setTemperatureMode("" + waterheaterprogress);
				sendSmartHomedataset.setLoadType("" + waterheatermode);
				sendSmartHomedataset.setDayId(checkstring.toString());
				sendSmartHomedataset.setOnTime(ontimestring.toString());
			}

			// The request carries idvalue as the appliance number and the stored UserapplianceID,
			// plus the model number read from the form's text view.
			String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			totalresult = WebServicesPost.sendsmarthomedata(accountnumber, idvalue, UserapplianceID,
					sendSmartHomedataset, tv_modeldetail.getText().toString());

			return wholeresult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// The progress dialog is closed before the reply is parsed, so it goes away on
				// every outcome.
				pd.cancel();

				// Success means the first object of the returned JSON array has "Updated" equal to
				// "1". A reply that is not a JSON array, or an empty array, throws here and is
				// reported with the server error message.
				JSONArray jsonarray = new JSONArray(totalresult);
				JSONObject jsonobject = jsonarray.optJSONObject(0);
				String status = jsonobject.optString("Updated");

				// Any "Updated" value other than "1", including a missing key (which optString
				// turns into an empty string), gives the server error message.
				if (status.equalsIgnoreCase("1")) {
					Constant.showAlert(getActivity(), "Message", "Your Appliance Settings have been saved.", 1, "OK",
							"");
				} else {
					Constant.showAlert(getActivity(), "Message",
							"Server error. Please try again later or contact support", 1, "OK", "");
				}
			} catch (Exception e) {
				Constant.showAlert(getActivity(), "Message",
						"Server error. Please try again later or contact support", 1, "OK", "");
			}
		}
	}
}
