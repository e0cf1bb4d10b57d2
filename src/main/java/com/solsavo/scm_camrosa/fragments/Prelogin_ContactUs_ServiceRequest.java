/*
 * Runs a service-request form inside a fragment, for use before login. onCreate loads the list of
 * reasons in the background. The host activity picks a reason and hands it back through
 * setUIArguments, which shows or hides the address, move-date and contact blocks for that reason.
 * A tabbed date/time dialog fills tv_date_detail, and two date-picker fragments fill the move-in
 * and move-out dates. On submit the fields are counted and validated; if a file is attached,
 * commentWebserviceTaskImage uploads it first and then starts sendservicedatatask, which posts
 * every field through WebServicesPost and resets the form when the reply's status is 1.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.TimePicker;

import com.kyleduo.switchbutton.SwitchButton;
import com.squareup.picasso.Picasso;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.ServiceRequestdataset;
import com.solsavo.scm_camrosa.dataset.Service_reason_detail_dataset;
import com.solsavo.scm_camrosa.imageedit.CameraOperationActivity;
import com.solsavo.scm_camrosa.imageedit.ImageEditorUtils;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.CustomDateTimePicker;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Most fields are view references bound once in onCreateView. The listeners, dialogs and
 * AsyncTasks all read and write these same fields, so the views must exist before any listener or
 * task runs.
 */
public class Prelogin_ContactUs_ServiceRequest extends Fragment {
	EditText  et_service_account;
	TextView tv_date_detail;
	EditText et_street_number, et_street_name, et_city, et_state, et_zip_code,
			et_apt, et_alternate_contact, et_contact, et_name, et_comment,et_contact_general,et_alternate_contact_general;
	EditText et_email;
	SwitchButton sw_pets, sw_lockedgates;
	LinearLayout  linearLayout1, linearLayout2,
			ll_where_moving, ll_when_moving, ll_contact_information,rel_reason,
			ll_mailingaddress_block,li_pets,li_lockedgates;
			EditText  et_mailing_street_number,
			et_mailing_street_name, et_mailing_apt, et_mailing_state,
			et_mailing_zip_code, et_mailing_city;
	CheckBox cb_same_moving_addr;
	/**
	 * These are Calendar day numbers, where SUNDAY is 1 and SATURDAY is 7. They are compared with
	 * mdayweek in checkdatetime and with Calendar.DAY_OF_WEEK values in onDateTimeSet, so both
	 * sides must use the same 1-based numbering.
	 */
	static final int mSUN = Calendar.SUNDAY;
	static final int mSAT = Calendar.SATURDAY;
	static final int mFRI = Calendar.FRIDAY;
	LinearLayout li_contact_general, ll_same_moving_addr, li_alternate_contact_general;


	public static ArrayList<ServiceRequestdataset> arrayservice = new ArrayList<ServiceRequestdataset>();
	/**
	 * Pattern used by convertTo24HoursFormat: a twelve-hour time with no space before the marker,
	 * such as 01:05PM, parses with this format and is printed by TWENTY_FOUR_TF.
	 */
	private static final DateFormat TWELVE_TF = new SimpleDateFormat("hh:mma",
			Locale.US);
	private static final DateFormat TWENTY_FOUR_TF = new SimpleDateFormat(
			"HH:mm", Locale.US);
	int hours_set, minutes_set;
	Dialog dialog;
	TextView tv_reasondetail;
	Button btn_ok, btn_cancel, bt_submit;
	DatePicker datePicker;
	TimePicker timePicker;
	ImageView iv_arrow;
	ImageView iv_image;
	String AccountNumber;
	Calendar dateandtime;
	String AM_PM = "";
	Date dt;
	ButtonAwesome iv_photoicon,iv_attachment;
	String languageCode;
	public static ArrayList<Service_reason_detail_dataset> topiclist;
	/**
	 * Because this is static, the flag is shared by every instance in the process. The date dialog
	 * sets it to true when it opens and back to false on OK or Cancel.
	 */
	public static boolean isShow = false;

	/**
	 * Holds the most recent attachment upload task. A new task is created for every submit that
	 * has IS_FILE_ATTACH set.
	 */
	commentWebserviceTaskImage attachmenttask = null;
	private int mdayweek;
	LinearLayout ll_maindate, ll_mailing_mod,ll_mod;
	LinearLayout ll_when_are, ll_when_are_movein;
	/**
	 * Holds the localized label text of the chosen reason, not a key. It starts as the
	 * ML_SERVICE_Place_Select placeholder, and each branch compares it case-insensitively with
	 * labels from DBNew in the current languageCode.
	 */
	String service_listview_selectedItem_value;
	/**
	 * Numeric id of the chosen reason, parsed from the "Subject" bundle entry. It is sent back to
	 * the host activity as a string when the reason row is tapped, and reset to 0 after any status
	 * 0 or status 1 reply.
	 */
	int service_listview_selectedItem_id = 0;
	StringBuilder sb = new StringBuilder();
	DBHelper DBNew = null;
	int contactkeyDel = 0, contactkeyDel1 = 0;
	Date defaultDate = new Date(), currentdate = new Date();
	private SimpleDateFormat mFormatter = new SimpleDateFormat(
			"MM/dd/yyyy hh:mm aa");
	CustomDateTimePicker customdatetimepicker = null;
	EditText et_mod,et_mailing_mod;
	/**
	 * Each entry is read as MM/dd/yyyy by checkdatetime. With an empty list, the holiday check
	 * matches nothing.
	 */
	ArrayList<String> array_holidaydates = new ArrayList<String>();
	String am_pm_set = "", day_set = "", month_set = "", year_set = "";
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	/**
	 * This dialog is shared by the upload task and the send task. The upload leaves it showing on
	 * success, sendservicedatatask reuses it while it is still showing, and it is cancelled when
	 * the send finishes.
	 */
	private ProgressDialog progressdialog;
	/**
	 * filePathToPost is the local path of the chosen attachment. uploadedFileName is the
	 * server-side name returned by the upload and sent with the request. The coordinates come from
	 * the camera activity's result extras.
	 */
	String filePathToPost = "", uploadedFileName = "", imagelattitude = "",
			imagelongitude = "";
	ImageView iv_attachmentfile;
	int selected_day;
	TextView tv_when_moveout_detail, tv_when_are_movein_detail, tv_attachmentstext;
	String mStrFileName;
	private Button mButton;
	int month1, day1, year1;
	Date selectedDate;
	/**
	 * Set in onAttach from the host activity. The reason row calls it so the host can present the
	 * reason choices.
	 */
	Prelogin_ContactUs_ServiceRequest_Listener mCallback;
	public TextView tv_editmode;
	Dialog previewdialog;
	/**
	 * Bitmap shown in the full-screen preview. It is recycled before a new decode and after a
	 * status 0 reply.
	 */
	Bitmap bitmapimagetosend = null;

	/**
	 * The host activity must implement this interface, because onAttach casts the activity to it.
	 */
	public interface Prelogin_ContactUs_ServiceRequest_Listener {
		public void onservice_reason_selected(int position, String service_reason_selected);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			// A host that does not implement the listener fails here with ClassCastException,
			// during attach and before any view exists.
			mCallback = (Prelogin_ContactUs_ServiceRequest_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application object must be a GlobalAccess, since it holds the network check, the
		// alerts and the shared IS_FILE_ATTACH flag that this form reads and writes.
		globalvariables = (GlobalAccess) getActivity()
				.getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref
				.loadPreferences(Constant.LANGUAGE_CODE);
		// The reason list is only requested when a connection is present. Otherwise the network
		// alert is shown and topiclist keeps its old value, since it is static.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			ServiceRequestwebservicetask ServiceRequestwebservicetask = new ServiceRequestwebservicetask();
			ServiceRequestwebservicetask.applicationContext = getActivity();
			ServiceRequestwebservicetask.execute();

		} else {
			globalvariables.Networkalertmessage(getActivity());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Every view lookup below depends on this layout's ids. The date dialog and tv_editmode
		// come from other layouts.
		View rootView = inflater.inflate(
				R.layout.prelogin_contactus_servicerequest, container,
				false);


		if (savedInstanceState != null) {
			isShow = savedInstanceState.getBoolean("isShow");
		}
		// The reason field starts with the "please select" label, and the later validation
		// compares against this same label to detect that no reason was chosen.
		service_listview_selectedItem_value = DBNew.getLabelText(
				"ML_SERVICE_Place_Select", languageCode);
		tv_date_detail = (TextView) rootView.findViewById(R.id.tv_date_detail);
		tv_reasondetail = (TextView) rootView.findViewById(R.id.tv_reasondetail);
		tv_when_are_movein_detail = (TextView) rootView
				.findViewById(R.id.tv_when_are_movein_detail);
		tv_when_moveout_detail = (TextView) rootView
				.findViewById(R.id.tv_when_moveout_detail);

		// tv_editmode is looked up in the activity's view tree, not in this fragment's layout, so
		// it must exist in the host layout or the next line throws.
		tv_editmode = (TextView) getActivity().findViewById(
				R.id.tv_editmode);
		tv_editmode.setVisibility(View.GONE);
		tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_done",
				languageCode));
		tv_attachmentstext = (TextView) rootView
				.findViewById(R.id.tv_detailattachment_details);
		tv_reasondetail.setText(service_listview_selectedItem_value);
		tv_reasondetail.setTextColor(getResources().getColor(
				R.color.apptheme_color_subheading));

		et_name = (EditText) rootView.findViewById(R.id.et_name);
		et_alternate_contact_general = (EditText) rootView
				.findViewById(R.id.et_alternate_contact_general);
		et_contact_general = (EditText) rootView
				.findViewById(R.id.et_contact_general);
		et_comment = (EditText) rootView.findViewById(R.id.et_comment);
		et_street_number = (EditText) rootView
				.findViewById(R.id.et_street_number);
		et_street_name = (EditText) rootView
				.findViewById(R.id.et_street_name);
		et_city = (EditText) rootView.findViewById(R.id.et_city);
		et_state = (EditText) rootView.findViewById(R.id.et_state);
		et_apt = (EditText) rootView.findViewById(R.id.et_apt);
		et_zip_code = (EditText) rootView
				.findViewById(R.id.et_zip_code);
		et_street_number = (EditText) rootView
				.findViewById(R.id.et_street_number);
		et_mailing_street_number = (EditText) rootView
				.findViewById(R.id.et_mailing_street_number);
		et_mailing_street_name = (EditText) rootView
				.findViewById(R.id.et_mailing_street_name);
		et_mailing_apt = (EditText) rootView
				.findViewById(R.id.et_mailing_apt);
		et_mailing_state = (EditText) rootView
				.findViewById(R.id.et_mailing_state);
		et_mailing_zip_code = (EditText) rootView
				.findViewById(R.id.et_mailing_zip_code);
		et_mailing_city = (EditText) rootView
				.findViewById(R.id.et_mailing_city);
		et_alternate_contact = (EditText) rootView
				.findViewById(R.id.et_alternate_contact);
		et_contact = (EditText) rootView.findViewById(R.id.et_contact);
		et_email = (EditText) rootView.findViewById(R.id.et_email);
		et_service_account = (EditText) rootView
				.findViewById(R.id.et_service_account);
		et_mailing_mod  = (EditText) rootView.findViewById(R.id.et_mailing_mod);
		et_mod   = (EditText) rootView.findViewById(R.id.et_mod);
		iv_arrow = (ImageView) rootView.findViewById(R.id.iv_arrow);
		iv_attachmentfile = (ImageView) rootView
				.findViewById(R.id.iv_attachmentfile);
		iv_attachment = (ButtonAwesome) rootView.findViewById(R.id.iv_attachment);
		iv_photoicon= (ButtonAwesome) rootView.findViewById(R.id.iv_photoicon);
		tv_attachmentstext = (TextView) rootView.findViewById(R.id.tv_attachmentstext);
		sw_pets = (SwitchButton) rootView.findViewById(R.id.sw_pets);
		sw_lockedgates = (SwitchButton) rootView
				.findViewById(R.id.sw_lockedgates);
		bt_submit = (Button) rootView.findViewById(R.id.bt_submit);
		ll_maindate = (LinearLayout) rootView.findViewById(R.id.ll_maindate);
		rel_reason = (LinearLayout) rootView.findViewById(R.id.rel_reason);
		ll_where_moving = (LinearLayout) rootView
				.findViewById(R.id.ll_where_moving);
		ll_when_moving = (LinearLayout) rootView
				.findViewById(R.id.ll_when_moving);
		ll_when_are = (LinearLayout) rootView.findViewById(R.id.ll_when_are);
		ll_when_are_movein = (LinearLayout) rootView
				.findViewById(R.id.ll_when_are_movein);
		ll_contact_information = (LinearLayout) rootView
				.findViewById(R.id.ll_contact_information);
		ll_mailingaddress_block = (LinearLayout) rootView
				.findViewById(R.id.ll_mailingaddress_block);
		li_contact_general = (LinearLayout) rootView
				.findViewById(R.id.li_contact_general);
		ll_same_moving_addr = (LinearLayout) rootView
				.findViewById(R.id.ll_same_moving_addr);
		li_alternate_contact_general = (LinearLayout) rootView
				.findViewById(R.id.li_alternate_contact_general);
		ll_mailing_mod = (LinearLayout) rootView
				.findViewById(R.id.ll_mailing_mod);
		ll_mod = (LinearLayout) rootView
				.findViewById(R.id.ll_mod);
		li_pets = (LinearLayout) rootView
				.findViewById(R.id.li_pets);
		li_lockedgates = (LinearLayout) rootView
				.findViewById(R.id.li_lockedgates);

		
		tv_when_are_movein_detail.setTextColor(getResources().getColor(
				R.color.apptheme_color_subheading));
		tv_when_moveout_detail.setTextColor(getResources().getColor(
				R.color.apptheme_color_subheading));
		// Both switches start off. sendservicedatatask turns them into 1 or 0.
		sw_pets.setChecked(false);
		sw_lockedgates.setChecked(false);
		
		// One Calendar is reused by the date listener, the OK button and the date row, so each of
		// them overwrites the day that the others last set.
		dateandtime = Calendar.getInstance(Locale.US);
		cb_same_moving_addr = (CheckBox) rootView
				.findViewById(R.id.cb_same_moving_addr);

		// The date/time dialog is built once per view creation and kept in the dialog field. Each
		// tap on the date row reconfigures the same pickers before showing it again.
		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.datetimepicker_dialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		final TabHost tabHost = (TabHost) dialog.findViewById(R.id.tabHost);
		linearLayout1 = (LinearLayout) dialog.findViewById(R.id.linearLayout1);
		linearLayout2 = (LinearLayout) dialog.findViewById(R.id.linearLayout2);
		btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
		btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
		btn_ok.setText(AlertMessages.OK);
		btn_cancel.setText(AlertMessages.CANCEL);

		datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
		timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
		// The time picker uses AM/PM display, but getCurrentHour still returns 0 to 23, which is
		// why the OK handler derives AM/PM from the raw hour.
		timePicker.setIs24HourView(false);
		datePicker.setCalendarViewShown(false);
		// Blocking descendant focus stops the picker's inner text fields from taking focus, so the
		// soft keyboard does not open and the date can only be changed by scrolling.
		datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
		// TabHost.setup must run before addTab when the TabHost is not hosted by a TabActivity.
		// Without it, adding the tabs fails.
		tabHost.setup();
		TabHost.TabSpec tabSpec;
		tabSpec = tabHost.newTabSpec("Date Picker");
		tabSpec.setIndicator("Date");
		tabSpec.setContent(R.id.linearLayout1);
		TabSpec tabSpec1 = tabHost.newTabSpec("Time Picker");
		tabSpec1.setIndicator("Time");
		tabSpec1.setContent(R.id.linearLayout2);
		tabHost.addTab(tabSpec);
		tabHost.addTab(tabSpec1);

		// Keeps the first tab's title in step with the date picker. For example, choosing the 7th
		// of March in year Y makes the title read the weekday, then "Mar 7, Y". selected_day is
		// refreshed for the weekend check.
		final DatePicker.OnDateChangedListener datelistener = new DatePicker.OnDateChangedListener() {

			@Override
			public void onDateChanged(DatePicker view, int year, int month,
					int day) {
				dateandtime.set(year, month, day);
				selected_day = dateandtime.get(Calendar.DAY_OF_WEEK);
				((TextView) tabHost.getTabWidget().getChildTabViewAt(0)
						.findViewById(android.R.id.title)).setAllCaps(false);
				((TextView) tabHost.getTabWidget().getChildTabViewAt(0)
						.findViewById(android.R.id.title))
						.setText(new SimpleDateFormat("EEE")
								.format(dateandtime.getTime())
								+ " "
								+ new SimpleDateFormat("MMM").format(dateandtime
										.getTime()) + " " + day + ", " + year);
				((TextView) tabHost.getTabWidget().getChildTabViewAt(0)
						.findViewById(android.R.id.title))
						.setTextAppearance(getActivity(), R.style.dialog_text);

			}
		};

		timePicker
				.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

					@Override
					public void onTimeChanged(TimePicker view, int hourOfDay,
							int minute) {
						// Mirrors the chosen time in the second tab's title. The AM/PM marker is
						// taken from the raw 0 to 23 hour before the conversion below, so 13:05
						// becomes "01:05 PM" and 0:30 becomes "12:30 AM".
						am_pm_set = "";
						am_pm_set = (hourOfDay < 12) ? "AM" : "PM";
						// 12 is left as is, so noon shows as "12:.. PM". Only 13 to 23 are shifted
						// down by 12.
						if (hourOfDay > 12) {
							hourOfDay = hourOfDay - 12;
						}

						if (hourOfDay == 0) {
							hourOfDay = 12;
						}

						String hour = "";
						if (hourOfDay < 10) {
							hour = "0" + hourOfDay;
						} else {
							hour = hourOfDay + "";
						}

						String min = "";
						if (minute < 10) {
							min = "0" + minute;
						} else {
							min = minute + "";
						}

						((TextView) tabHost.getTabWidget().getChildTabViewAt(1)
								.findViewById(android.R.id.title))
								.setText(hour + ":" + min + " " + am_pm_set);
						((TextView) tabHost.getTabWidget().getChildTabViewAt(1)
								.findViewById(android.R.id.title))
								.setTextAppearance(getActivity(),
										R.style.dialog_text);

					}
				});

		// Cancel only closes the dialog and clears isShow. tv_date_detail keeps whatever value it
		// had before.
		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				isShow = false;
			}
		});

		// isShow is static, so its value here may come from an earlier instance of this fragment
		// as well as from the saved state read above.
		if (isShow == true) {
			ll_maindate.performClick();
		}

		btn_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {


				// Collects the picker values, pads month and day to two digits and hands the raw
				// 24-hour time to onDateTimeSet, which validates it before anything is written to
				// tv_date_detail.
				String date_set = "";
				day_set = String.valueOf(datePicker.getDayOfMonth());
				month_set = String.valueOf(datePicker.getMonth() + 1);
				year_set = String.valueOf(datePicker.getYear());

				// The month is stored 1-based in month_set for display, so 1 is subtracted again
				// because Calendar months start at 0.
				dateandtime.set(Integer.parseInt(year_set),
						Integer.parseInt(month_set) - 1,
						Integer.parseInt(day_set));
				selected_day = dateandtime.get(Calendar.DAY_OF_WEEK);
				hours_set = timePicker.getCurrentHour();
				minutes_set = timePicker.getCurrentMinute();
				// AM/PM is taken from the raw 24-hour value. onDateTimeSet then converts the hour
				// itself, for example 14 becomes 02 with PM.
				am_pm_set = (hours_set < 12) ? "AM" : "PM";

				// Pads to two digits: month 3 and day 7 become "03" and "07", so date_set reads
				// 03/07/yyyy. That matches the MM/dd/yyyy part of the pattern parsed on submit.
				if (Integer.parseInt(month_set) < 10) {
					month_set = "0" + month_set;
				}

				if (Integer.parseInt(day_set) < 10) {
					day_set = "0" + day_set;
				}
				date_set = month_set + "/" + day_set + "/" + year_set;
				// The dialog closes whatever onDateTimeSet decides. A rejected weekend or
				// out-of-hours choice shows an alert and leaves tv_date_detail unchanged.
				onDateTimeSet(date_set, hours_set, minutes_set, am_pm_set,
						selected_day);

				isShow = false;
				dialog.dismiss();

			}
		});

		// Ticking the box copies the service address into the mailing fields once. Later edits to
		// the service address are not copied again.
		cb_same_moving_addr
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean b) {
						if (b) {
							et_mailing_street_number
									.setText(et_street_number.getText()
											.toString());
							et_mailing_street_name.setText(et_street_name
									.getText().toString());
							et_mailing_apt.setText(et_apt.getText().toString());
							et_mailing_state.setText(et_state.getText().toString());
							et_mailing_zip_code
									.setText(et_zip_code.getText().toString());
							et_mailing_city.setText(et_city.getText().toString());
							et_mailing_mod.setText(et_mod.getText().toString());
						}
						// Unticking clears every mailing field, including any text the user typed
						// there by hand after ticking.
						if (!b) {
							et_mailing_street_number.setText("");
							et_mailing_street_name.setText("");
							et_mailing_apt.setText("");
							et_mailing_state.setText("");
							et_mailing_zip_code.setText("");
							et_mailing_city.setText("");
							et_mailing_mod.setText("");

						}
					}
				});

		iv_attachmentfile.setVisibility(View.GONE);
		// A long press on the preview offers to remove the attachment. Returning true consumes the
		// event, so a normal click does not follow it.
		iv_attachmentfile.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showRemoveAttachementDialog();
				return true;
			}
		});

		// A tap shows filePathToPost full screen, as an image or a video, through
		// ImageEditorUtils.
		iv_attachmentfile.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ImageEditorUtils.showVideoOrImageWithFullScreenDialog(getActivity(),
						R.layout.connectme_attachment_previewlayout, filePathToPost);
			}
		});

		iv_photoicon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showCameraOptions();
			}
			
		});

		// Picking from the gallery first clears the upload name, the file name and the attach
		// flag. The flag becomes true again only when onActivityResult receives RESULT_OK.
		iv_attachment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				uploadedFileName = "";
				mStrFileName = "";
				globalvariables.IS_FILE_ATTACH=false;
				showGalleryOptions();
			}
		});
		// This row opens DatePickerFragment1, which writes the move-in date. The target fragment
		// must be set before show, because onDateSet casts getTargetFragment to this class.
		ll_when_are_movein.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					DialogFragment newFragment = new DatePickerFragment1();
					newFragment.setTargetFragment(Prelogin_ContactUs_ServiceRequest.this, 0);
					newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");

				} catch (Exception e) {
				}

			}
		});
		// This row opens DatePickerFragment, which writes the move-out date. Any exception while
		// showing, such as a missing activity, is swallowed and nothing opens.
		ll_when_are.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					DialogFragment newFragment = new DatePickerFragment();
					newFragment.setTargetFragment(Prelogin_ContactUs_ServiceRequest.this, 0);
					newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");

				} catch (Exception e) {
				}

			}
		});

		ll_maindate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Formatting today as MM/dd/yyyy and parsing it back drops the time of day, so c
				// holds today's midnight before one day is added.
				dt = new Date();
				SimpleDateFormat fmt = new SimpleDateFormat(
						"MM/dd/yyyy");
				String current = fmt.format(dt);
				Calendar c = Calendar.getInstance();
				try {
					c.setTime(fmt.parse(current));
				} catch (ParseException e1) {
					e1.printStackTrace();
				}

				// earliest selectable day is tomorrow
				c.add(Calendar.DATE, 1);
				current = fmt.format(c.getTime());

				// The upper bound is a fixed moment set here in the code. The lower bound below is
				// tomorrow's midnight, so today and earlier days cannot be picked.
				Calendar currentcal = Calendar.getInstance();
				currentcal.set(2036, 11, 31, 23, 59, 59);
				datePicker.setMaxDate(currentcal.getTimeInMillis());
				datePicker.setMinDate(c.getTime().getTime());

				// Splits the MM/dd/yyyy string at its first and last slash. For "03/08/yyyy",
				// month1 is 3, day1 is 8 and the year comes from the text after the last slash.
				month1 = Integer.parseInt(current.substring(0,
						current.indexOf('/')));
				day1 = Integer.parseInt(current.substring(
						current.indexOf('/') + 1,
						current.lastIndexOf('/')));
				year1 = Integer.parseInt(current.substring(
						current.lastIndexOf('/') + 1,
						current.length()));
				// init both sets the starting date and attaches datelistener, so later scrolling
				// updates the tab title. The picker month is 0-based, hence month1 - 1.
				datePicker.init(year1, month1 - 1, day1, datelistener);
				dateandtime.set(year1, month1 - 1, day1);
				selected_day = dateandtime.get(Calendar.DAY_OF_WEEK);
				((TextView) tabHost
						.getTabWidget()
						.getChildTabViewAt(0)
						.findViewById(android.R.id.title))
						.setAllCaps(false);
				((TextView) tabHost
						.getTabWidget()
						.getChildTabViewAt(0)
						.findViewById(android.R.id.title))
						.setText(new SimpleDateFormat("EEE")
								.format(dateandtime.getTime())
								+ " "
								+ new SimpleDateFormat("MMM")
								.format(dateandtime
										.getTime())
								+ " "
								+ day1 + ", " + year1);

				((TextView) tabHost.getTabWidget()
						.getChildTabViewAt(0)
						.findViewById(android.R.id.title))
						.setTextAppearance(getActivity(),
								R.style.dialog_text);

				// The time tab starts at the current clock time. The title uses the same
				// twelve-hour conversion as onTimeChanged, so a clock reading of 9:05 shows "09:05
				// AM".
				dt = new Date();
				hours_set = dt.getHours();
				minutes_set = dt.getMinutes();
				am_pm_set = (hours_set < 12) ? "AM" : "PM";
				timePicker.setCurrentHour(hours_set);
				timePicker.setCurrentMinute(minutes_set);
				if (hours_set > 12) {
					hours_set = hours_set - 12;
				}

				if (hours_set == 0) {
					hours_set = 12;
				}

				String hour = "";
				if (hours_set < 10) {
					hour = "0" + hours_set;
				} else {
					hour = hours_set + "";
				}

				String min = "";
				if (minutes_set < 10) {
					min = "0" + minutes_set;
				} else {
					min = minutes_set + "";
				}

				((TextView) tabHost.getTabWidget()
						.getChildTabViewAt(1)
						.findViewById(android.R.id.title))
						.setText(hour + ":" + min + " "
								+ am_pm_set);
				((TextView) tabHost.getTabWidget()
						.getChildTabViewAt(1)
						.findViewById(android.R.id.title))
						.setTextAppearance(getActivity(),
								R.style.dialog_text);

				// isShow is set only after the dialog is shown, and it is cleared by the OK and
				// Cancel buttons.
				dialog.show();
				isShow = true;
			}
		});

		// Hides the keyboard, then asks the host activity to present the reasons, passing the
		// currently chosen id (0 when none) as a string.
		rel_reason.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				keyboardhide();
				System.out.println("Inside reason fragment")	;

				mCallback.onservice_reason_selected(0,Integer.toString(service_listview_selectedItem_id));
			}
		});
		bt_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Counts empty mandatory fields for the chosen reason. Two or more empties give
				// one general message. With zero or one empty field, the code moves on to
				// field-by-field checks that name the problem.
				int emptymandatorycount = 0;
				Date date1 = null;
				Boolean validdatetime = false;
				Boolean Emailvalidation = validateEmail(et_email.getText()
						.toString());

				// The date is only parsed when the field is neither empty nor the literal
				// "Mandatory". onDateTimeSet writes it as MM/dd/yyyy hh:mm AM/PM, which this
				// pattern reads.
				if (tv_date_detail.getText().toString().equalsIgnoreCase("")
						|| tv_date_detail
						.getText()
						.toString()
						.equalsIgnoreCase(
								"Mandatory")) {

				} else {
					String datetime = tv_date_detail.getText()
							.toString();
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"MM/dd/yyyy hh:mm a", Locale.US);
					try {
						date1 = dateFormat.parse(datetime);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// checkdatetime shows its own alert when it rejects the date, so a false
					// result here leads to no further message from submit.
					validdatetime = checkdatetime(date1);
				}

				// count the empty mandatory fields for the selected reason
				if (service_listview_selectedItem_value
						.equalsIgnoreCase(DBNew.getLabelText(
								"ML_Service_dropdn_txt_MoveIn", languageCode))) {
					if (tv_when_are_movein_detail.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}
					if (et_street_number.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}
					if (et_street_name.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}
					if (et_city.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}
					if (et_state.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}
					if (et_zip_code.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}
					if (et_mailing_street_number.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}
					if (et_mailing_street_name.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}
					if (et_mailing_state.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}
					if (et_mailing_zip_code.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}
					if (et_mailing_city.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}

					if (et_contact.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}
					if (et_email.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}

				} else if (service_listview_selectedItem_value
						.equalsIgnoreCase(DBNew.getLabelText(
								"ML_Service_dropdn_txt_ServiceTr", languageCode))) {
					if (tv_when_are_movein_detail.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}
					if (tv_when_moveout_detail.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}
					if (et_street_number.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}
					if (et_street_name.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}
					if (et_city.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}
					if (et_state.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}
					if (et_zip_code.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}
					if (et_mailing_street_number.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}
					if (et_mailing_street_name.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}
					if (et_mailing_state.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}
					if (et_mailing_zip_code.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}
					if (et_mailing_city.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}

					if (et_contact.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}
					if (et_email.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}

				} else if (service_listview_selectedItem_value
						.equalsIgnoreCase(DBNew.getLabelText(
								"ML_Service_dropdn_txt_MoveOut", languageCode))) {

					if (tv_when_moveout_detail.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}
					if (et_mailing_street_number.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}
					if (et_mailing_street_name.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}
					if (et_mailing_state.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}
					if (et_mailing_zip_code.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}
					if (et_mailing_city.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}

					if (et_contact.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}
					if (et_email.getText().toString().trim()
							.equalsIgnoreCase("")) {
						emptymandatorycount++;
					}
				}

				// An empty reason or the mandatory placeholder counts as one missing field, on top
				// of the reason-specific counts above.
				if (tv_reasondetail.getText().toString().trim()
						.equalsIgnoreCase("")
						|| tv_reasondetail
						.getText()
						.toString()
						.equalsIgnoreCase(
								DBNew.getLabelText(
										"ML_Register_PlacHoldr_Mandatory",
										languageCode))) {
					emptymandatorycount++;
				}

				if (et_name.getText().toString().trim().equalsIgnoreCase("")) {
					emptymandatorycount++;
				}
				if (et_service_account.getText().toString().trim()
						.equalsIgnoreCase("")) {
					emptymandatorycount++;
				}

				if (tv_date_detail.getText().toString().equalsIgnoreCase("")
						|| tv_date_detail
						.getText()
						.toString()
						.equalsIgnoreCase(
								DBNew.getLabelText(
										"ML_Register_PlacHoldr_Mandatory",
										languageCode))) {
					emptymandatorycount++;
				}

				// For example, with the MoveOut reason and only the email empty, the count is 1,
				// so this general alert is skipped and the later checks report the specific field.
				if (emptymandatorycount > 1) {
					alertmessage(DBNew.getLabelText(
							"ML_Registration_Span_ErrMsg_Mandatory", languageCode));
				} else {

					// A missing date is reported here by itself, before any other check. When a
					// date is present, nothing is sent unless validdatetime is true.
					if (tv_date_detail.getText().toString().equalsIgnoreCase("")
							|| tv_date_detail
							.getText()
							.toString()
							.equalsIgnoreCase(
									DBNew.getLabelText(
											"ML_Register_PlacHoldr_Mandatory",
											languageCode))) {
						Constant.showAlert(
								getActivity(),
								DBNew.getLabelText(
										"ML_Common_spn_Message", languageCode),
								"Please choose a date for scheduling service",
								1, AlertMessages.OK, "");

					} else {
						if (validdatetime) {

							// The three move-related reasons use the move contact fields and are
							// checked in validateAndSendTemplateData. Every other reason is
							// checked inline below against the general contact fields.
							if (service_listview_selectedItem_value
									.equalsIgnoreCase(DBNew
											.getLabelText(
													"ML_Service_dropdn_txt_MoveIn",
													languageCode))
									|| service_listview_selectedItem_value
									.equalsIgnoreCase(DBNew
											.getLabelText(
													"ML_Service_dropdn_txt_MoveOut",
													languageCode))
									|| service_listview_selectedItem_value
									.equalsIgnoreCase(DBNew
											.getLabelText(
													"ML_Service_dropdn_txt_ServiceTr",
													languageCode))) {
								validateAndSendTemplateData();
							} else {

								// Checks run in a fixed order: reason, account, name, primary
								// phone presence, phone format, optional alternate phone, then
								// date. Only the first failure is reported and focused.
								if (tv_reasondetail.getText().toString().trim()
										.equalsIgnoreCase("")
										|| tv_reasondetail
										.getText()
										.toString()
										.equalsIgnoreCase(
												DBNew.getLabelText(
														"ML_SERVICE_Place_Select",
														languageCode))) {

									tv_reasondetail.requestFocus();
									alertmessage(DBNew
											.getLabelText(
													"ML_Service_Span_ErrMsg_Select_Reason",
													languageCode));
								} else {

									// The account number is required only on this general path.
									// validateAndSendTemplateData does not check it.
									if (et_service_account.getText().toString()
											.trim().equalsIgnoreCase("")) {
										alertmessage(DBNew
												.getLabelText(
														"ML_CONNECTME_txtbx_ServiceAcct ",
														languageCode));

										et_service_account.requestFocus();
									}else if (et_name.getText().toString().trim()
											.equalsIgnoreCase("")) {

										et_name.requestFocus();
										alertmessage(DBNew
												.getLabelText(
														"ML_Service_Span_ErrMsg_PersonName",
														languageCode));

									} 
									else if (et_contact_general.getText().toString().trim()
											.equalsIgnoreCase("")) {

										et_contact_general.requestFocus();
										alertmessage(DBNew.getLabelText(
												"ML_Registeration_Msg_ValidMNum",
												languageCode));

									}  else if (!Constant
											.IsMobileValid(et_contact_general
													.getText().toString())) {

										et_contact_general.requestFocus();
										alertmessage(DBNew
												.getLabelText(
														"ML_Registeration_Msg_ValidMNum",
														languageCode));

									} else if (!et_alternate_contact_general
											.getText().toString()
											.equalsIgnoreCase("")
											&& !Constant
											.IsMobileValid(et_alternate_contact_general
													.getText().toString())) {

										et_alternate_contact_general.requestFocus();
										Constant.showAlert(
												getActivity(),
												DBNew.getLabelText(
														"ML_Common_spn_Message",
														languageCode),
												DBNew.getLabelText(
														"ML_MyAccount_ErrMsg_ValidAlternateNo",
														languageCode), 1,
												AlertMessages.OK, "");

									}
									else if (tv_date_detail
											.getText()
											.toString()
											.equalsIgnoreCase("")) {
										Constant.showAlert(
												getActivity(),
												DBNew.getLabelText(
														"ML_Common_spn_Message",
														languageCode),
														"Please choose a date for scheduling servi",
														1, AlertMessages.OK, "");

									} else {
										if (!et_name.getText().toString().trim()
												.equalsIgnoreCase("")
												&& !et_contact_general.getText()
												.toString().trim()
												.equalsIgnoreCase("")) {
											// With an attachment, the upload runs first, and its
											// onPostExecute starts sendservicedatatask with the
											// returned file name. The flag is cleared as soon as
											// the upload starts and set again if the upload or the
											// request fails, so a later submit retries with the same file.
											if (globalvariables.IS_FILE_ATTACH) {
												attachmenttask = new commentWebserviceTaskImage();
												attachmenttask.applicationContext = getActivity();
												attachmenttask.execute();
												globalvariables.IS_FILE_ATTACH = false;
											} else {
												uploadedFileName = "";
												imagelattitude = "";
												imagelongitude = "";
												if (globalvariables
														.haveNetworkConnection(getActivity())) {
													sendservicedatatask sendservicedatatask = new sendservicedatatask();
													sendservicedatatask.applicationContext = getActivity();
													sendservicedatatask.execute();
												} else {
													globalvariables
															.Networkalertmessage(getActivity());
												}
											}
										}

									}
								}
							}

						}

					}
				}
			}

			// Converts a time such as "01:05PM" to "13:05" through the two static formats. Input
			// that does not parse throws ParseException to the caller.
			String convertTo24HoursFormat(String twelveHourTime)
					throws ParseException {
				return TWENTY_FOUR_TF.format(TWELVE_TF.parse(twelveHourTime));
			}

			// Rejects holidays, weekends and times outside the service hours
			private Boolean checkdatetime(Date date1) {
				// Starts as true and is overwritten by exactly one branch below. The first failing
				// rule (holiday, then weekend, then hours) shows its alert and returns false.
				Boolean Is_selectedholiday = false;
				Boolean retrnval = true;

				Calendar calendar = Calendar.getInstance();
				int dd, mm, yy, hour24;
				// These Date getters follow the legacy conventions: getYear counts from 1900, so
				// 1900 is added, and getMonth is 0-based, which is what Calendar.set expects.
				dd = date1.getDate();
				mm = date1.getMonth();
				yy = date1.getYear() + 1900;
				calendar.set(yy, mm, dd);
				// Date.getDay returns 0 for Sunday through 6 for Saturday. Adding 1 gives
				// Calendar's numbering, so Saturday 6 becomes 7, equal to mSAT.
				mdayweek = date1.getDay() + 1;

				System.out.println("mdayweek : " + mdayweek);
				System.out.println("mdayweek : " + mdayweek);

				// Each holiday string is parsed as MM/dd/yyyy and compared with Date.equals, which
				// compares exact instants. A string that fails to parse leaves holidaydate null,
				// and equals returns false for it.
				if (array_holidaydates.size() > 0) {
					for (int inti = 0; inti < array_holidaydates.size(); inti++) {
						SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy");
						Date holidaydate = null;

						try {
							holidaydate = fmt.parse(array_holidaydates.get(inti));
						} catch (ParseException e) {
							e.printStackTrace();
						}

						if (date1.equals(holidaydate)) {
							Is_selectedholiday = true;
							break;
						}
					}
				}
				// Only the hour is checked here. 08:59 has hour 8 and is rejected, 17:45 has hour
				// 17 and passes, and 18:00 is rejected.
				hour24 = date1.getHours();
				if (Is_selectedholiday) {
					Constant.showAlert(getActivity(), DBNew.getLabelText(
							"ML_Common_spn_Message", languageCode),

							DBNew.getLabelText("ML_service_request_ErrMsg_Weekday",
									languageCode), 1, Constant.OK, DBNew.getLabelText(
											"ML_Default_Button_Cancel", languageCode));
					retrnval = false;
				} else if (mdayweek == mSAT || mdayweek == mSUN) {
					Log.v("week day value", Integer.toString(mdayweek));

					Constant.showAlert(getActivity(), DBNew.getLabelText(
							"ML_Common_spn_Message", languageCode),

							Constant.MSG_DATE_SAT_SUN, 1, Constant.OK, DBNew.getLabelText(
									"ML_Default_Button_Cancel", languageCode));
					retrnval = false;
				} else if (hour24 <= 8
						|| hour24 > 17) {

					Constant.showAlert(getActivity(), DBNew.getLabelText(
							"ML_Common_spn_Message", languageCode),

							DBNew.getLabelText("ML_service_request_ErrMsg_TimeBand",
									languageCode), 1, Constant.OK, DBNew.getLabelText(
											"ML_Default_Button_Cancel", languageCode));
					retrnval = false;

				} else {
					retrnval = true;
				}

				return retrnval;
			}
		});

		// The same PhoneNumberAddHyphenFilter setup is attached to all four phone fields, so the
		// general and move-specific numbers are formatted alike as they are typed.
		et_contact_general.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_contact_general,getActivity()));
		et_contact.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_contact,getActivity()));
		et_alternate_contact.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_alternate_contact,getActivity()));
		et_alternate_contact_general.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6,et_alternate_contact_general ,getActivity()));

		globalvariables.findAlltexts((ViewGroup) rootView);

		return rootView;

	}

	/**
	 * Receives a padded MM/dd/yyyy date and a 0 to 23 hour from the date dialog. It checks the
	 * weekend rule against Calendar day numbers, then the service window, and writes
	 * tv_date_detail only when both pass.
	 */
	public void onDateTimeSet(String date, int hours, int minuites, String am_pm,
			int dayweek) {
		try {
			boolean Is_selectedholiday = false;

			if (Is_selectedholiday) {
				Constant.showAlert(getActivity(),
						DBNew.getLabelText("ML_Common_spn_Message", languageCode),

						DBNew.getLabelText("ML_service_request_ErrMsg_Weekday", languageCode),
						1, Constant.OK,
						DBNew.getLabelText("ML_Default_Button_Cancel", languageCode));

			} else if (dayweek == mSAT || dayweek == mSUN) {
				Log.v("week day value", Integer.toString(mdayweek));

				Constant.showAlert(getActivity(),
						DBNew.getLabelText("ML_Common_spn_Message", languageCode),

						Constant.MSG_DATE_SAT_SUN, 1, Constant.OK,
						DBNew.getLabelText("ML_Default_Button_Cancel", languageCode));

			} else {
				try {
					// The window is 09:00 to 17:00 inclusive. 08:59 is rejected because the hour
					// is below 9, 17:00 passes, and 17:01 fails the minute test.
					if (hours < 9 || hours > 17 || (hours == 17 && minuites > 0)) {
						Constant.showAlert(getActivity(), DBNew.getLabelText(
								"ML_Common_spn_Message", languageCode),

								DBNew.getLabelText("ML_service_request_ErrMsg_TimeBand",
										languageCode), 1, Constant.OK,
										DBNew.getLabelText("ML_Default_Button_Cancel", languageCode));

					} else {
						String hour = "";
						String min = "";
						// Afternoon hours are shifted down, so 13 becomes 1 and the text shows
						// "01" with PM. Hour 12 stays 12.
						if (hours > 12){
							hours = hours - 12;
						}
						if (hours == 0 && am_pm.equalsIgnoreCase("am")) {
							hours = 12;
						}
						if (hours < 10) {
							hour = "0" + hours;
						} else {
							hour = hours + "";
						}
						if (minuites < 10) {
							min = "0" + minuites;
						} else {
							min = minuites + "";
						}

						// The result has the form "MM/dd/yyyy hh:mm AM", for example the date text
						// followed by "02:30 PM". Submit parses exactly this form with the pattern
						// "MM/dd/yyyy hh:mm a".
						tv_date_detail.setText(date + " " + hour + ":" + min + " "
								+ am_pm);
					}
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Shows a modal alert with a fixed "Message" title and a single OK button. The back key cannot
	 * dismiss it because it is not cancelable.
	 */
	public void alertmessage(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(Html.fromHtml("<font color='#000000'>Message</font>"));
		builder.setMessage("" + msg)
				.setCancelable(false)
				.setPositiveButton(AlertMessages.OK,
						new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog,
							int id) {
						dialog.dismiss();

					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Parses "H:mm" and formats with "K:mm a", where K runs from 0 to 11. So "13:05" gives "1:05
	 * PM" and "12:30" gives "0:30 PM".
	 */
	public String convert24to12(StringBuilder time) {

		String inputtime = time.toString();
		SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
		Date dateObj=null;
		try {
			dateObj = sdf.parse(inputtime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// If the input does not parse, dateObj stays null and this line throws
		// NullPointerException to the caller.
		System.out.println("intial date format hour : " + dateObj.getHours());
		System.out.println("intial date format minute : " + dateObj.getMinutes());
		String returnvalue = new SimpleDateFormat("K:mm a").format(dateObj);
		System.out.println("after date format : "
				+ new SimpleDateFormat("K:mm").format(dateObj));

		return returnvalue;
	}

	/**
	 * Posts one file as the multipart part "attachment" with type application/octet-stream. The
	 * reply is read as a JSON array. When the first object's status is "uploaded" (any case), its
	 * FileName becomes uploadedFileName; otherwise uploadedFileName becomes "". A reply that is
	 * not a JSON array, or any other exception, also sets uploadedFileName to "", and that value
	 * is returned.
	 */
	public String executeMultipartPost(String url, String Imagepath)
			throws Exception {
		// A new client is built for each call, and the finally block shuts its connection manager
		// down, so no connection outlives the upload.
		HttpClient httpClient = new DefaultHttpClient();
		try {

			HttpPost postRequest = new HttpPost(url);
			MultipartEntity reqEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			File imagefile = new File(Imagepath);
			reqEntity.addPart("attachment", new FileBody(imagefile,
					"application/octet-stream"));
			postRequest.setEntity(reqEntity);
			HttpResponse response = httpClient.execute(postRequest);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent(), "UTF-8"));

			String sResponse;
			StringBuilder s = new StringBuilder();

			// Lines are appended without separators, which is enough for a JSON reply, since line
			// breaks there are only whitespace.
			while ((sResponse = reader.readLine()) != null) {
				s = s.append(sResponse);
			}
			reader.close();
			System.out.println("Response frm server: " + s);
			try {

				JSONArray resultArray = new JSONArray(s.toString());
				if (resultArray.getJSONObject(0).getString("status")
						.equalsIgnoreCase("uploaded")) {
					uploadedFileName = resultArray.getJSONObject(0).getString("FileName");

				} else {
					uploadedFileName = "";
				}
			} catch (JSONException e) {
				e.printStackTrace();
				uploadedFileName = "";
			}

		} catch (Exception e) {
			Log.e(e.getClass().getName(), e.getMessage());
			uploadedFileName = "";
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return uploadedFileName;
	}

	/**
	 * Validates the three move-related reasons: email first, then the reason, then name and
	 * contact, then the address fields that apply to the reason, then zip lengths and move dates.
	 * Only the first failure is shown.
	 */
	private void validateAndSendTemplateData() {
		Boolean Emailvalidation = validateEmail(et_email.getText().toString());
		if (!Emailvalidation) {
			alertmessage(DBNew.getLabelText("ML_Connectme_ErrMsg_ValidEmailID",
					languageCode));

		} else {
			if (tv_reasondetail.getText().toString().trim()
					.equalsIgnoreCase("")
					|| tv_reasondetail.getText().toString()
					.equalsIgnoreCase(DBNew.getLabelText(
							"ML_SERVICE_Place_Select", languageCode))) {
				alertmessage(DBNew.getLabelText(
						"ML_Service_Span_ErrMsg_Select_Reason", languageCode));

			} else {
				if (et_name.getText().toString().trim().equalsIgnoreCase("")) {

					et_name.requestFocus();
					alertmessage(DBNew.getLabelText(
							"ML_Service_Span_ErrMsg_PersonName", languageCode));

				} else if (et_contact.getText().toString().trim()
						.equalsIgnoreCase("")) {

					et_contact.requestFocus();
					alertmessage(DBNew.getLabelText(
							"ML_Registeration_Msg_ValidMNum", languageCode));

				} 
				else if ((service_listview_selectedItem_value
						.equalsIgnoreCase(DBNew.getLabelText(
								"ML_Service_dropdn_txt_MoveIn", languageCode)) || service_listview_selectedItem_value
								.equalsIgnoreCase(DBNew.getLabelText(
										"ML_Service_dropdn_txt_ServiceTr", languageCode))) && et_street_name.getText().toString().trim().equalsIgnoreCase("")){

				
					// The service street, number, city and state are required only for MoveIn and
					// ServiceTr. The mailing fields below are required for all three move-related
					// reasons.
					et_street_name.requestFocus();
					alertmessage(DBNew.getLabelText(
							"ML_service_request_ErrMsg_PlEnter", languageCode) + " " + DBNew.getLabelText("ML_SrvcRqust_p_StrretName",languageCode));
				} 
				else if ((service_listview_selectedItem_value
						.equalsIgnoreCase(DBNew.getLabelText(
								"ML_Service_dropdn_txt_MoveIn", languageCode)) || service_listview_selectedItem_value
								.equalsIgnoreCase(DBNew.getLabelText(
										"ML_Service_dropdn_txt_ServiceTr", languageCode))) && et_street_number.getText().toString().trim().equalsIgnoreCase("")){

				
					et_street_number.requestFocus();
					alertmessage(DBNew.getLabelText(
							"ML_service_request_ErrMsg_PlEnter", languageCode) + " " + DBNew.getLabelText("ML_CONNECTME_Txt_Street",languageCode));
				} 
				else if ((service_listview_selectedItem_value
						.equalsIgnoreCase(DBNew.getLabelText(
								"ML_Service_dropdn_txt_MoveIn", languageCode)) || service_listview_selectedItem_value
								.equalsIgnoreCase(DBNew.getLabelText(
										"ML_Service_dropdn_txt_ServiceTr", languageCode))) && et_city.getText().toString().trim().equalsIgnoreCase("")){
					et_city.requestFocus();
					alertmessage(DBNew.getLabelText(
							"ML_service_request_ErrMsg_PlEnter", languageCode) + " " + DBNew.getLabelText("ML_MakeOTP_txt_City",languageCode));
				} 
				else if ((service_listview_selectedItem_value
						.equalsIgnoreCase(DBNew.getLabelText(
								"ML_Service_dropdn_txt_MoveIn", languageCode)) || service_listview_selectedItem_value
								.equalsIgnoreCase(DBNew.getLabelText(
										"ML_Service_dropdn_txt_ServiceTr", languageCode))) && et_state.getText().toString().trim().equalsIgnoreCase("")){
					et_state.requestFocus();
					alertmessage(DBNew.getLabelText(
							"ML_service_request_ErrMsg_PlEnter", languageCode) + " " + DBNew.getLabelText("ML_MakeOTP_txt_State",languageCode));
				}
				else if (et_mailing_street_name.getText().toString().trim()
						.equalsIgnoreCase("")) {

					et_mailing_street_name.requestFocus();
					alertmessage(DBNew.getLabelText(
							"ML_service_request_ErrMsg_PlEnter", languageCode) + " " + DBNew.getLabelText("ML_SrvcRqust_p_StrretName",languageCode));

				} else if (et_mailing_street_number.getText().toString().trim()
						.equalsIgnoreCase("")) {

					et_mailing_street_number.requestFocus();
					alertmessage(DBNew.getLabelText(
							"ML_service_request_ErrMsg_PlEnter", languageCode) + " " + DBNew.getLabelText("ML_CONNECTME_Txt_Street",languageCode));

				}
				else if (et_mailing_city.getText().toString().trim()
						.equalsIgnoreCase("")) {

					et_mailing_city.requestFocus();
					alertmessage(DBNew.getLabelText(
							"ML_service_request_ErrMsg_PlEnter", languageCode) + " " + DBNew.getLabelText("ML_MakeOTP_txt_City",languageCode));

				} 
				else if (et_mailing_state.getText().toString().trim()
						.equalsIgnoreCase("")) {

					et_mailing_state.requestFocus();
					alertmessage(DBNew.getLabelText(
							"ML_service_request_ErrMsg_PlEnter", languageCode) + " " + DBNew.getLabelText("ML_MakeOTP_txt_State",languageCode));

				}

				else if (!Constant.IsMobileValid(et_contact.getText()
						.toString())) {

					// The presence of the primary phone was checked earlier. Here its format is
					// checked through Constant.IsMobileValid. An empty alternate number is
					// allowed, but a non-empty one must also be valid.
					alertmessage(DBNew.getLabelText(
							"ML_Registration_Span_ErrMsg_Valid_Primary_PhNo", languageCode));

				} else if (!et_alternate_contact.getText().toString()
						.equalsIgnoreCase("")
						&& !Constant.IsMobileValid(et_alternate_contact
								.getText().toString())) {

					Constant.showAlert(getActivity(), DBNew.getLabelText(
							"ML_Common_spn_Message", languageCode),

							DBNew.getLabelText("ML_MyAccount_ErrMsg_ValidAlternateNo",
									languageCode), 1, AlertMessages.OK, "");

				} else if (tv_date_detail.getText().toString()
						.equalsIgnoreCase("")) {
					Constant.showAlert(getActivity(), DBNew.getLabelText(
							"ML_Common_spn_Message", languageCode),
							"Please choose a date for scheduling service", 1,
							AlertMessages.OK, "");

				} else if (service_listview_selectedItem_value
						.equalsIgnoreCase(DBNew.getLabelText(
								"ML_Service_dropdn_txt_MoveIn", languageCode))
						&& et_zip_code.getText().toString().trim().length() < 5) {
					// A zip code shorter than 5 characters is rejected. The service zip is checked
					// only for MoveIn, while the mailing zip below is checked for every
					// move-related reason, including when it is empty.
					Constant.showAlert(getActivity(), DBNew.getLabelText(
							"ML_Common_spn_Message", languageCode),
							DBNew.getLabelText(
									"ML_Validate_Msg", languageCode) +" "+ DBNew.getLabelText(
											"ML_SrvcRqust_p_ZipCode8", languageCode), 1,
							AlertMessages.OK, "");

				} else if (et_mailing_zip_code.getText().toString().trim()
						.equalsIgnoreCase("")
						|| et_mailing_zip_code.getText().toString().trim()
						.length() < 5) {
					Constant.showAlert(getActivity(), DBNew.getLabelText(
							"ML_Common_spn_Message", languageCode),
							DBNew.getLabelText(
									"ML_Validate_Msg", languageCode) +" "+ DBNew.getLabelText(
											"ML_SrvcRqust_p_ZipCode8", languageCode), 1,
							AlertMessages.OK, "");

				} else if ((service_listview_selectedItem_value
						.equalsIgnoreCase(DBNew.getLabelText(
								"ML_Service_dropdn_txt_MoveIn", languageCode))
						|| service_listview_selectedItem_value
						.equalsIgnoreCase(DBNew.getLabelText(
								"ML_Service_dropdn_txt_ServiceTr",
								languageCode)))
								&& tv_when_are_movein_detail.getText().toString()
								.equalsIgnoreCase("")) {

					// The move-in date is required for MoveIn and ServiceTr, and the move-out date
					// only for MoveOut, even though ServiceTr also shows the move-out row.
					Constant.showAlert(getActivity(), DBNew.getLabelText(
							"ML_Common_spn_Message", languageCode),
							"Please enter a Moving In Date", 1,
							AlertMessages.OK, "");

				} else if (service_listview_selectedItem_value
						.equalsIgnoreCase(DBNew.getLabelText(
								"ML_Service_dropdn_txt_MoveOut", languageCode))
						&& tv_when_moveout_detail.getText().toString()
						.equalsIgnoreCase("")) {

					Constant.showAlert(getActivity(), DBNew.getLabelText(
							"ML_Common_spn_Message", languageCode),
							"Please enter a Moving Out Date", 1,
							AlertMessages.OK, "");

				} else {

					if (!et_name.getText().toString().trim()
							.equalsIgnoreCase("")
							&& !et_contact.getText().toString().trim()
							.equalsIgnoreCase("")) {
						// Same hand-off as the general path in submit: with an attachment, the
						// upload runs first and starts the send when it finishes; without one, the
						// upload name and coordinates are cleared before sending.
						if (globalvariables.IS_FILE_ATTACH) {
							attachmenttask = new commentWebserviceTaskImage();
							attachmenttask.applicationContext = getActivity();
							attachmenttask.execute();
							globalvariables.IS_FILE_ATTACH = false;
						} else {

							uploadedFileName = "";

							imagelattitude = "";
							imagelongitude = "";

							if (globalvariables
									.haveNetworkConnection(getActivity())) {
								sendservicedatatask sendservicedatatask = new sendservicedatatask();
								sendservicedatatask.applicationContext = getActivity();
								sendservicedatatask.execute();
							} else {
								globalvariables
								.Networkalertmessage(getActivity());
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Uploads filePathToPost and, when the upload succeeds, chains into sendservicedatatask. It
	 * returns an empty string whenever there is no network, the upload fails or the wait is
	 * interrupted.
	 */
	public class commentWebserviceTaskImage extends
	AsyncTask<Void, Void, String> {

		protected Context applicationContext;

		@Override
		protected void onPreExecute() {

			// Assigns the outer progressdialog field rather than a local, so the following send
			// task can see that it is still showing and reuse it.
			progressdialog = ProgressDialog.show(getActivity(),
					AlertMessages.UPDATING_DATA, AlertMessages.LOADING_DATA,
					true);
		}

		@Override
		protected String doInBackground(Void... params) {
			String Response = "";
			try {
				// A fixed two-second pause runs before the upload. An interrupt ends the task
				// early with an empty result, which onPostExecute treats as a failed upload.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				return Response;
			}

			if (globalvariables.haveNetworkConnection(getActivity())) {
				Response = "";
				try {
					Response = executeMultipartPost(Constant.upload_URLlocal,
							filePathToPost);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return Response;
		}

		@Override
		protected void onPostExecute(String Response) {

			try {
				// An empty or "null" result restores IS_FILE_ATTACH, so the next submit uploads
				// the same file again, and the shared dialog is cancelled before the retry alert.
				if (Response.equalsIgnoreCase("") || Response == null
						|| Response.equalsIgnoreCase("null")) {

					globalvariables.IS_FILE_ATTACH = true;
					progressdialog.cancel();
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message",
									languageCode), AlertMessages.MSG_TRY_AGAIN,
									1, AlertMessages.OK, "");
				} else {

					// The dialog is left open on purpose. sendservicedatatask's onPreExecute finds
					// it showing, keeps it, and cancels it when the send completes.
					uploadedFileName = Response;

					globalvariables.IS_FILE_ATTACH = false;
					if (globalvariables.haveNetworkConnection(getActivity())) {
						sendservicedatatask sendservicedatatask = new sendservicedatatask();
						sendservicedatatask.applicationContext = getActivity();
						sendservicedatatask.execute();
					} else {
						globalvariables.Networkalertmessage(getActivity());
					}
				}
			} catch (Exception e) {
				progressdialog.cancel();
			}

		}

	}

	/**
	 * Loads the reason list into the static topiclist in the background. It always returns "1",
	 * and onPostExecute only closes the progress dialog.
	 */
	private class ServiceRequestwebservicetask extends
	AsyncTask<Void, Void, String> {

		/**
		 * This dialog is private to the task and hides the outer progressdialog field, so loading
		 * the reasons never touches the dialog shared by the upload and send tasks.
		 */
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {

			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.LOADING_DATA,true);
		}

		@Override
		protected String doInBackground(Void... arg0) {
			// Because topiclist is static, the loaded list stays visible to other classes after
			// this fragment goes away. It is reloaded after every successful submit.
			topiclist = WebServicesPost.preloginloadservicelistdata(languageCode);
			return "1";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
			} catch (Exception e) {
			}


		}
	}

	/**
	 * Posts every form field in one call and handles the JSON reply. It is started either directly
	 * by submit or by the upload task after a successful upload.
	 */
	private class sendservicedatatask extends AsyncTask<String, Void, String> {

		protected Context applicationContext;
		String result = "";

		@Override
		protected void onPreExecute() {
			// Reuses a dialog that is still showing from the upload. A new one is created only
			// when none exists or the previous one is closed.
			if (progressdialog != null) {
				if (!progressdialog.isShowing()) {
					progressdialog = ProgressDialog.show(getActivity(),
							AlertMessages.UPDATING_DATA, AlertMessages.LOADING_DATA,
							true);
				}
			} else {
				progressdialog = ProgressDialog.show(getActivity(),
						AlertMessages.UPDATING_DATA, AlertMessages.LOADING_DATA,
						true);
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String primaryphone="", alternatephone="";
			// The move-related reasons read the move contact fields, and every other reason reads
			// the general contact fields, mirroring the fields that setUIArguments shows for each
			// reason.
			if (service_listview_selectedItem_value
					.equalsIgnoreCase(DBNew.getLabelText(
							"ML_Service_dropdn_txt_MoveIn", languageCode)) || service_listview_selectedItem_value
							.equalsIgnoreCase(DBNew.getLabelText(
									"ML_Service_dropdn_txt_MoveOut", languageCode)) || service_listview_selectedItem_value
									.equalsIgnoreCase(DBNew.getLabelText(
											"ML_Service_dropdn_txt_ServiceTr", languageCode))){
				primaryphone = et_contact.getText().toString().trim();
				alternatephone = et_alternate_contact.getText().toString().trim();
			}
			else
			{
				primaryphone = et_contact_general.getText().toString().trim();
				alternatephone = et_alternate_contact_general.getText().toString().trim();
			}
			// Each switch is sent as an int, 1 when checked and 0 otherwise. For the move reasons
			// the switch rows are hidden, so they are sent with whatever state they last had.
			int petsvalue =0 , lgvalue=0;
			if (sw_pets.isChecked())
			{
				petsvalue = 1;
			}else {
				petsvalue = 0;
			}
			if (sw_lockedgates.isChecked())
			{
				lgvalue = 1;
			}else {
				lgvalue = 0;
			}
			// All address, mailing and date fields are sent whatever the reason, hidden ones
			// included. uploadedFileName is empty when no file was attached, and the session code
			// comes from shared preferences.
			result = WebServicesPost
					.preloginsendservicerequestdata(et_service_account.getText()
							.toString(), service_listview_selectedItem_value+"", tv_date_detail.getText()
									.toString(), et_name.getText().toString().trim(),
									primaryphone, petsvalue,lgvalue,
									et_comment.getEditableText().toString().trim(),
									uploadedFileName, alternatephone,
									sharedpref.loadPreferences("sessioncode"),et_street_number.getText().toString(),et_street_name.getText().toString(),
									et_city.getText().toString(),et_state.getText().toString(),et_zip_code.getText().toString(),et_apt.getText().toString(),tv_when_are_movein_detail.getText().toString(),
									et_mailing_street_number.getText().toString(),et_mailing_street_name.getText().toString(),et_mailing_city.getText().toString(),
									et_mailing_state.getText().toString(),et_mailing_zip_code.getText().toString(),et_mailing_apt.getText().toString(),et_email.getText().toString(),tv_when_moveout_detail.getText().toString(),
									et_mod.getText().toString(),et_mailing_mod.getText().toString());

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				progressdialog.cancel();
				// Expects a JSON array whose first object carries Status and Message. Status "1"
				// resets the whole form and reloads the reason list. "0" shows the message and
				// resets only the reason, switches, comment and attachment name. Any other status
				// asks the user to try again. A reply that is not a JSON array ends in the catch,
				// which also asks the user to try again.
				JSONArray jarray = new JSONArray(result);

				String Success = jarray.optJSONObject(0).optString("Status");
				String msg = jarray.optJSONObject(0).optString("Message");
				if (Success.equalsIgnoreCase("1")) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle(Html.fromHtml("<font color='#000000'>"
							+ DBNew.getLabelText("ML_Common_spn_Message",languageCode) + "</font>"));

					builder.setMessage(msg)
					.setCancelable(false)
					.setPositiveButton(AlertMessages.OK,
							new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int id) {

							dialog.dismiss();
							// The reason list is reloaded first. The fields are cleared afterwards
							// on the main thread while the load runs in the background.
							ServiceRequestwebservicetask ServiceRequestwebservicetask = new ServiceRequestwebservicetask();
							ServiceRequestwebservicetask.applicationContext = getActivity();
							ServiceRequestwebservicetask.execute();

							service_listview_selectedItem_id = 0;
							uploadedFileName = "";
							sw_pets.setChecked(false);
							sw_lockedgates.setChecked(false);
							et_mod.setText("");
							et_mailing_mod.setText("");
							et_comment.setText("");
							tv_attachmentstext.setText("");
							tv_attachmentstext.setHint(DBNew.getLabelText("ML_SERVICES_Txt_NoAttachmentSelected", languageCode));
							et_service_account.setText("");
							et_name.setText("");
							et_contact_general.setText("");
							et_alternate_contact_general.setText("");
							et_contact.setText("");
							et_alternate_contact.setText("");
							et_zip_code.setText("");
							et_apt.setText("");
							et_city.setText("");
							et_state.setText("");
							et_street_name.setText("");
							et_street_number.setText("");
							et_mailing_zip_code.setText("");
							et_mailing_apt.setText("");
							et_mailing_city.setText("");
							et_mailing_state.setText("");
							et_mailing_street_name.setText("");
							et_mailing_street_number.setText("");
							et_email.setText("");		
							tv_when_are_movein_detail.setText("");
							tv_when_moveout_detail.setText("");
							et_email.setText("");
							tv_when_are_movein_detail.setText("");
							tv_when_moveout_detail.setText("");
							cb_same_moving_addr.setChecked(false);
							
							tv_reasondetail.setText(DBNew.getLabelText("ML_SERVICE_Place_Select", languageCode));
							// Leaves the layout in the same state as the non-move branch of
							// setUIArguments, with the move blocks hidden and the general contact
							// fields shown, to match the placeholder reason.
							ll_where_moving.setVisibility(View.GONE);
							ll_when_moving.setVisibility(View.GONE);
							ll_same_moving_addr.setVisibility(View.GONE);
							ll_contact_information.setVisibility(View.GONE);
							ll_mailingaddress_block.setVisibility(View.GONE);
							li_alternate_contact_general.setVisibility(View.VISIBLE);
							li_contact_general.setVisibility(View.VISIBLE);
							bitmapimagetosend=null;

						}
					});

					AlertDialog alert = builder.create();
					alert.show();

				} else if (Success.equalsIgnoreCase("0")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle(Html.fromHtml("<font color='#000000'>"
							+ DBNew.getLabelText("ML_Common_spn_Message",languageCode) + "</font>"));

					builder.setMessage(msg)
					.setCancelable(false)
					.setPositiveButton(AlertMessages.OK,
							new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int id) {

							dialog.dismiss();

							// A status 0 reply keeps the contact and address fields, so the user
							// can correct the request and submit again without retyping them.
							service_listview_selectedItem_id = 0;
							uploadedFileName = "";
							sw_pets.setChecked(false);
							sw_lockedgates.setChecked(false);
							et_comment.setText("");
							tv_reasondetail.setText(DBNew.getLabelText("ML_SERVICE_Place_Select", languageCode));

							// Frees the preview bitmap's pixels. It is not set to null here, and
							// onConfigurationChanged checks isRecycled before recycling it again.
							if (bitmapimagetosend != null) {
								bitmapimagetosend.recycle();
							}
						}
					});

					final AlertDialog alert = builder.create();
					alert.show();

				} else {
					// The server-side name is kept, but with the flag set the next submit uploads
					// filePathToPost again and replaces uploadedFileName with the new reply.
					if (!uploadedFileName.equals("")) {
						globalvariables.IS_FILE_ATTACH = true;
					}
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message",
									languageCode), AlertMessages.MSG_TRY_AGAIN, 1,
							AlertMessages.OK, "");
				}
			} catch (Exception e) {
				if (!uploadedFileName.equals("")) {
					globalvariables.IS_FILE_ATTACH = true;
				}
				globalvariables.showAlert(getActivity(),
						DBNew.getLabelText("ML_Common_spn_Message",
								languageCode), AlertMessages.MSG_TRY_AGAIN, 1,
						AlertMessages.OK, "");
			}

		}
	}

	/**
	 * Treats the input as a MM/dd/yyyy hh:mm AM/PM time in GMT and formats it with showdateformat
	 * in the device's default time zone. Any exception, including a null timestamp, yields an
	 * empty string.
	 */
	public static String getLocalTimefromUTCString(String timestamp,
			String showdateformat) {

		String localtime = "";
		String timestamp1 = "";

		try {

			timestamp1 = timestamp.concat(" GMT");

			SimpleDateFormat inputFormat = new SimpleDateFormat(
					"MM/dd/yyyy hh:mm aaa 'GMT'", Locale.US);
			inputFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));

			System.out.println("timestamp after formatting " + timestamp1);
			System.out.println("TimeZone.getDefault() " + TimeZone.getDefault());
			SimpleDateFormat outputFormat = new SimpleDateFormat(showdateformat);
			outputFormat.setTimeZone(TimeZone.getDefault());

			long ts = System.currentTimeMillis();
			Date localTime = new Date(ts);
			// The string is parsed by the legacy Date(String) constructor, which reads the
			// appended " GMT" as the time zone. The inputFormat built above is not what produces
			// this Date.
			Date date2 = new Date(timestamp1);

			System.out.println("timezone offset  "
					+ TimeZone.getDefault().getOffset(localTime.getTime()));

			localtime = outputFormat.format(date2);
			System.out.println("Local time " + localtime);

			System.out.println("GMT time " + timestamp1);

		} catch (Exception pex) {
			localtime = "";

		}

		return localtime;

	}

	/**
	 * Hides the soft keyboard using the window token of the activity's decor view, so it works
	 * whichever field currently has focus.
	 */
	public void keyboardhide() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow()
				.getDecorView().getWindowToken(), 0);

	}

	/**
	 * Called by the host with a bundle holding "topic", the reason's label text, and "Subject",
	 * its numeric id. The work is posted to the UI thread, so it may be called from any thread.
	 */
	public void setUIArguments(final Bundle bd) {

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (bd != null) {

					service_listview_selectedItem_value = bd.getString("topic");

					tv_reasondetail.setText(service_listview_selectedItem_value);
					tv_reasondetail.setTextColor(getResources().getColor(
							R.color.apptheme_color_subheading));
					// "Subject" must hold an integer string. A missing or non-numeric value throws
					// NumberFormatException on the UI thread.
					service_listview_selectedItem_id = Integer.parseInt(bd
							.getString("Subject"));
					if (!service_listview_selectedItem_value
							.equalsIgnoreCase(DBNew.getLabelText(
									"ML_SERVICE_Place_Select", languageCode))) {
						System.out.println("service_listview_selectedItem_value>>>"
								+ service_listview_selectedItem_value);
					}
					tv_reasondetail.setText(service_listview_selectedItem_value);
					
					// MoveIn shows where-moving and same-address. MoveOut shows when-moving.
					// ServiceTr shows both plus the two mod rows. All three show the contact and
					// mailing blocks and hide the general phones, pets and locked gates.
					if (service_listview_selectedItem_value
							.equalsIgnoreCase(DBNew.getLabelText(
									"ML_Service_dropdn_txt_MoveIn", languageCode))) {
						ll_where_moving.setVisibility(View.VISIBLE);
						ll_when_moving.setVisibility(View.GONE);
						ll_same_moving_addr.setVisibility(View.VISIBLE);
						ll_contact_information.setVisibility(View.VISIBLE);
						ll_mailingaddress_block.setVisibility(View.VISIBLE);
						li_alternate_contact_general.setVisibility(View.GONE);
						li_contact_general.setVisibility(View.GONE);
						ll_mailing_mod.setVisibility(View.GONE);
						ll_mod.setVisibility(View.GONE);
						li_lockedgates.setVisibility(View.GONE);
						li_pets.setVisibility(View.GONE);
					} else if (service_listview_selectedItem_value
							.equalsIgnoreCase(DBNew
									.getLabelText("ML_Service_dropdn_txt_MoveOut",
											languageCode))) {
						ll_same_moving_addr.setVisibility(View.GONE);
						ll_where_moving.setVisibility(View.GONE);
						ll_when_moving.setVisibility(View.VISIBLE);
						ll_contact_information.setVisibility(View.VISIBLE);
						ll_mailingaddress_block.setVisibility(View.VISIBLE);
						li_alternate_contact_general.setVisibility(View.GONE);
						li_contact_general.setVisibility(View.GONE);
						ll_mailing_mod.setVisibility(View.GONE);
						ll_mod.setVisibility(View.GONE);
						li_lockedgates.setVisibility(View.GONE);
						li_pets.setVisibility(View.GONE);
					}else if (service_listview_selectedItem_value
							.equalsIgnoreCase(DBNew
									.getLabelText("ML_Service_dropdn_txt_ServiceTr",
											languageCode))) {
						ll_where_moving.setVisibility(View.VISIBLE);
						ll_when_moving.setVisibility(View.VISIBLE);
						ll_same_moving_addr.setVisibility(View.VISIBLE);
						ll_contact_information.setVisibility(View.VISIBLE);
						ll_mailingaddress_block.setVisibility(View.VISIBLE);
						ll_mailing_mod.setVisibility(View.VISIBLE);
						ll_mod.setVisibility(View.VISIBLE);						
						li_alternate_contact_general.setVisibility(View.GONE);
						li_contact_general.setVisibility(View.GONE);
						li_lockedgates.setVisibility(View.GONE);
						li_pets.setVisibility(View.GONE);
					} else {
						// Any other reason, the placeholder included, hides the move blocks and
						// shows the general phones, pets and locked gates. The same-address and
						// mod rows keep their previous visibility.
						ll_where_moving.setVisibility(View.GONE);
						ll_when_moving.setVisibility(View.GONE);
						ll_contact_information.setVisibility(View.GONE);
						ll_mailingaddress_block.setVisibility(View.GONE);
						li_alternate_contact_general.setVisibility(View.VISIBLE);
						li_contact_general.setVisibility(View.VISIBLE);
						li_lockedgates.setVisibility(View.VISIBLE);
						li_pets.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	/**
	 * Only acts while the preview dialog is showing. It stretches the dialog to the display size
	 * and then decodes the attachment again into the preview image.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (previewdialog != null && previewdialog.isShowing()) {
			WindowManager manager = (WindowManager) getActivity()
					.getSystemService(Activity.WINDOW_SERVICE);
			int width, height;
			if (Build.VERSION.SDK_INT > 8) {
				width = manager.getDefaultDisplay().getWidth();
				height = manager.getDefaultDisplay().getHeight();
			} else {
				Point point = new Point();
				manager.getDefaultDisplay().getSize(point);
				width = point.x;
				height = point.y;
			}

			LayoutParams lp = new LayoutParams();
			lp.copyFrom(previewdialog.getWindow().getAttributes());
			lp.width = width;
			lp.height = height;
			previewdialog.getWindow().setAttributes(lp);
			previewdialog.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			// The old bitmap is recycled before the new decode, so two full-size copies are never
			// held at once.
			if (bitmapimagetosend != null && !bitmapimagetosend.isRecycled()) {
				bitmapimagetosend.recycle();
				bitmapimagetosend = null;
			}
			try {

				File file = new File(filePathToPost);
				bitmapimagetosend = BitmapFactory.decodeFile(file
						.getAbsolutePath());

				iv_image.setImageBitmap(bitmapimagetosend);

			} catch (Exception e) {
			}

		}
	}

	/**
	 * Picks a power-of-two sample size and keeps halving while both sides stay at least 70. For a
	 * 400 by 300 image, the scale goes 1, 2, 4 and stops because 400/4/2 = 50 is below 70, giving
	 * about 100 by 75.
	 */
	private Bitmap decodeFile(File f) {
		Bitmap b = null;
		final int IMAGE_MAX_SIZE = 70;
		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// With inJustDecodeBounds set, the first decode reads only the width and height into o
			// and returns no bitmap. That is why the file is opened a second time for the real
			// decode.
			o.inJustDecodeBounds = true;

			FileInputStream fis = new FileInputStream(f);
			BitmapFactory.decodeStream(fis, null, o);

			int scale = 1;
			while (o.outWidth / scale / 2 >= IMAGE_MAX_SIZE
					&& o.outHeight / scale / 2 >= IMAGE_MAX_SIZE) {
				scale *= 2;
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			fis = new FileInputStream(f);
			b = BitmapFactory.decodeStream(fis, null, o2);
		} catch (FileNotFoundException e) {
		}
		return b;
	}

	/**
	 * Hides tv_editmode again each time the fragment resumes, since the activity's shared view may
	 * have been shown by another screen.
	 */
	@Override
	public void onResume() {
		super.onResume();

		tv_editmode.setVisibility(View.GONE);
		tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_done",
				languageCode));

	}

	/**
	 * Uses matches, so the whole string must fit the pattern. An empty string fails, which submit
	 * reports as an invalid email.
	 */
	public boolean validateEmail(String email) {
		// The local part and domain are letters, digits, underscores or hyphens, in dot-separated
		// segments, ending in a dot and at least two letters. Characters such as + fail the local
		// part.
		String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);

		return matcher.matches();

	}

	/**
	 * The request codes match the launchers: 11 is a camera image, 22 a camera video, 33 a gallery
	 * image and 44 a gallery video. Each result's extras carry filePath, filename and the
	 * coordinates.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// The flag is set for every OK result, including an unknown request code that falls to
			// default and shows nothing.
			globalvariables.IS_FILE_ATTACH = true;
			Bundle bundle;
			switch (requestCode) {
			case 11:
				bundle = data.getExtras();
				showImageAttachement(bundle);
				break;

			case 22:
				bundle = data.getExtras();
				showVideoByCameraAttachement(bundle);
				break;

			case 33:
				bundle = data.getExtras();
				showImageAttachement(bundle);
				break;

			case 44:
				bundle = data.getExtras();
				showVideoByGalleryAttachement(bundle);
				break;
			default:
				break;
			}
		} else {
			// A cancelled pick clears the upload name and attach flag and hides the preview.
			// filePathToPost keeps its previous value.
			globalvariables.IS_FILE_ATTACH = false;
			uploadedFileName = "";
			tv_attachmentstext.setText("");
			tv_attachmentstext.setHint(DBNew.getLabelText("ML_SERVICES_Txt_NoAttachmentSelected", languageCode));
			iv_attachmentfile.setVisibility(View.GONE);
		}
	}
	/**
	 * Offers an image or a video from the gallery. Both open CameraOperationActivity with empty
	 * names, using codes 33 and 44 respectively.
	 */
	public void showGalleryOptions() {
		globalvariables.IS_FILE_ATTACH = false;
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(AlertMessages.GALLERY);
		builder.setMessage(AlertMessages.WHAT_TO_CHOOSE).setCancelable(true)
		.setNeutralButton(AlertMessages.IMAGE,
				new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog,
					int id) {
				dialog.cancel();
				Bundle localBundle = new Bundle();
				localBundle.putString("action", "gallery_photo");
				localBundle.putString("storage",Constant.selectedStorage);
				localBundle.putString("imagename","");
				Intent i = new Intent();
				i.setClass(getActivity(), CameraOperationActivity.class);
				i.putExtras(localBundle);
				startActivityForResult(i,33);
			}
		})
		.setPositiveButton(AlertMessages.VIDEO,
				new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog,int id) {
				dialog.cancel();
				Bundle localBundle = new Bundle();
				localBundle.putString("action", "gallery_video");
				localBundle.putString("storage",Constant.selectedStorage);
				localBundle.putString("videoname","");
				Intent i = new Intent();
				i.setClass(getActivity(), CameraOperationActivity.class);
				i.putExtras(localBundle);
				startActivityForResult(i,44);
			}
		});
		AlertDialog alert = builder.create();
		alert.setCancelable(true);
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}

	/**
	 * Offers a camera capture: video starts code 22 and image starts code 11. Both pass the
	 * storage choice from Constant.selectedStorage.
	 */
	public void showCameraOptions() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(AlertMessages.CAPTURE);
		builder.setMessage(AlertMessages.WHAT_TO_CAPTURE)
		.setCancelable(true)
		.setPositiveButton(AlertMessages.VIDEO,
				new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				Bundle localBundle = new Bundle();
				localBundle.putString("action", "video");
				localBundle.putString("storage",Constant.selectedStorage);
				localBundle.putString("videoname","");
				Intent intent = new Intent();
				intent.setClass(getActivity(), CameraOperationActivity.class);
				intent.putExtras(localBundle);
				startActivityForResult(intent,22);
			}
		}).setNeutralButton(AlertMessages.IMAGE,
				new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				Bundle bundle = new Bundle();
				bundle.putString("action", "camera");
				bundle.putString("storage",Constant.selectedStorage);
				bundle.putString("imagename", "");
				Intent i = new Intent();
				i.setClass(getActivity(), CameraOperationActivity.class);
				i.putExtras(bundle);
				startActivityForResult(i, 11);
			}
		});
		AlertDialog alert = builder.create();
		alert.setCancelable(true);
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}
	/**
	 * A camera video comes with a thumbnail bitmap in the extras, which is shown directly without
	 * reading any file.
	 */
	private void showVideoByCameraAttachement(Bundle bundleVideoByCamera) {
		filePathToPost = bundleVideoByCamera.getString("filePath");
		mStrFileName = bundleVideoByCamera.getString("filename");
		Bitmap bm = (Bitmap) bundleVideoByCamera.getParcelable("video_thumb_bm");
		imagelattitude = bundleVideoByCamera.getString("lattitude");
		imagelongitude = bundleVideoByCamera.getString("longitude");
		String strCameraVideoThumb = bundleVideoByCamera.getString("video_thumb_path");
		tv_attachmentstext.setVisibility(View.VISIBLE);
		tv_attachmentstext.setText(mStrFileName);
		iv_attachmentfile.setVisibility(View.VISIBLE);
		iv_attachmentfile.setImageBitmap(bm);
	}

	/**
	 * A gallery video's preview is loaded by Picasso from the thumbnail path in the extras.
	 * filePathToPost points at the video itself.
	 */
	private void showVideoByGalleryAttachement(Bundle bundleVideoFromGallery) {
		filePathToPost = bundleVideoFromGallery.getString("filePath");
		mStrFileName = bundleVideoFromGallery.getString("filename");
		String strGalleryVideoThumb = bundleVideoFromGallery.getString("video_thumb_path");
		imagelattitude = bundleVideoFromGallery.getString("lattitude");
		imagelongitude = bundleVideoFromGallery.getString("longitude");
		tv_attachmentstext.setVisibility(View.VISIBLE);
		tv_attachmentstext.setText(mStrFileName);
		iv_attachmentfile.setVisibility(View.VISIBLE);
		Picasso.with(getActivity())
		.load(Uri.fromFile(new File(strGalleryVideoThumb))).into(iv_attachmentfile);
	}

	/**
	 * The image preview loads the same file that will be uploaded. Picasso decodes and scales it
	 * for the view off the main thread.
	 */
	private void showImageAttachement(Bundle bundle){
		filePathToPost = bundle.getString("filePath");
		mStrFileName = bundle.getString("filename");
		imagelattitude = bundle.getString("lattitude");
		imagelongitude = bundle.getString("longitude");
		tv_attachmentstext.setVisibility(View.VISIBLE);
		tv_attachmentstext.setText(mStrFileName);
		iv_attachmentfile.setVisibility(View.VISIBLE);
		Picasso.with(getActivity())
		.load(Uri.fromFile(new File(filePathToPost)))
		.into(iv_attachmentfile);
	}

	/**
	 * Confirming clears every piece of attachment state, the local path included. Unlike a
	 * cancelled pick, no stale path survives, so the full-screen preview has nothing left to open.
	 */
	private void showRemoveAttachementDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		alertDialogBuilder.setTitle("Message");
		alertDialogBuilder.setMessage(DBNew.getLabelText("ML_Msg_RemoveAttachment", languageCode))
		.setCancelable(false)
		.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
					int id) {
				globalvariables.IS_FILE_ATTACH = false;
				filePathToPost = "";
				uploadedFileName = "";
				imagelattitude = "";
				imagelongitude = "";
				tv_attachmentstext.setText("");
				tv_attachmentstext.setHint(DBNew.getLabelText("ML_SERVICES_Txt_NoAttachmentSelected", languageCode));
				iv_attachmentfile.setVisibility(View.GONE);
			}
		}).setNegativeButton(AlertMessages.CANCEL,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
					int id) {
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	/**
	 * DatePickerFragment serves ll_when_are and writes tv_when_moveout_detail. DatePickerFragment1
	 * serves ll_when_are_movein and writes tv_when_are_movein_detail. Both are static nested
	 * fragments (the support library refuses to show inner ones) writing to their target, this
	 * form.
	 */
	public static class DatePickerFragment extends DialogFragment implements
	DatePickerDialog.OnDateSetListener {

		/**
		 * The picker opens on today's date in the device's default time zone.
		 */
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current date as the default date in the picker
			final Calendar calenderview = Calendar.getInstance();
			int year = calenderview.get(Calendar.YEAR);
			int month = calenderview.get(Calendar.MONTH);
			int day = calenderview.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			DatePickerDialog datepicker = new DatePickerDialog(getActivity(),
					this, year, month, day);
			DatePicker dp = datepicker.getDatePicker();
			try {
				// Subtracting one day plus 100 ms places the minimum just before this moment
				// yesterday, so today remains selectable while earlier days are disabled.
				dp.setMinDate(System.currentTimeMillis() - 86400000 - 100); // disable past dates on the picker
			} catch (Exception e) {
			}

			dp.setCalendarViewShown(false);
			return datepicker;
		}

		/**
		 * Round-trips through MM/dd/yyyy to pad the values. month 2, day 7 become "3/7/yyyy",
		 * which is parsed and formatted again as "03/07/yyyy".
		 */
		public void onDateSet(DatePicker view, int year, int month, int day) {
			SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
			String selecteddate;
			try {

				Date selectedDate = formatter
				.parse((month + 1) + "/" + day + "/" + year);
				// The cast assumes that the target fragment set before show is this form. A dialog
				// restored without that target would throw here.
				selecteddate = formatter.format(selectedDate);
				((Prelogin_ContactUs_ServiceRequest) getTargetFragment()).tv_when_moveout_detail.setText(selecteddate);

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	public static class DatePickerFragment1 extends DialogFragment implements
	DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current date as the default date in the picker
			final Calendar calenderview = Calendar.getInstance();
			int year = calenderview.get(Calendar.YEAR);
			int month = calenderview.get(Calendar.MONTH);
			int day = calenderview.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			DatePickerDialog datepicker = new DatePickerDialog(getActivity(),
					this, year, month, day);
			DatePicker dp = datepicker.getDatePicker();
			try {
				dp.setMinDate(System.currentTimeMillis() - 86400000 - 100); // disable past dates on the picker
			} catch (Exception e) {
			}

			dp.setCalendarViewShown(false);
			return datepicker;
		}

		/**
		 * Same padding round trip as DatePickerFragment. Only the destination differs: the result
		 * goes to the move-in field, which submit requires for MoveIn and ServiceTr.
		 */
		public void onDateSet(DatePicker view, int year, int month, int day) {

			SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
			String selecteddate;
			try {

				Date selectedDate = formatter
				.parse((month + 1) + "/" + day + "/" + year);
				selecteddate = formatter.format(selectedDate);

				((Prelogin_ContactUs_ServiceRequest) getTargetFragment()).tv_when_are_movein_detail.setText(selecteddate);

			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
	}
}
