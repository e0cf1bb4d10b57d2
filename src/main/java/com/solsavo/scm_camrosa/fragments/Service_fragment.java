/*
 * onCreate starts ServiceRequestwebservicetask, which fills the static arrayservice and topiclist,
 * the holiday list and the contact fields; onCreateView binds the views and wires every click. The
 * chosen reason is kept in service_listview_selectedItem_id and
 * service_listview_selectedItem_value. ismovein, ismoveout and istransfer compare that name with
 * localized labels, and their results drive both showreasonblocks and the mandatory list in
 * validateandsend. Submitting checks the visit date again and then either runs
 * uploadattachmentTask, which posts the picked file and chains into sendservicedatatask, or runs
 * sendservicedatatask directly; both share the progressdialog field and uploadedFileName, and a
 * status "1" reply ends in resetform. Attachments arrive through onActivityResult from
 * CameraOperationActivity and are held in filePathToPost and the global IS_FILE_ATTACH flag.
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
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.TimePicker;

import com.kyleduo.switchbutton.SwitchButton;
import com.squareup.picasso.Picasso;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.Handler.ServiceRequestparser;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.ServiceRequestdataset;
import com.solsavo.scm_camrosa.dataset.Service_reason_detail_dataset;
import com.solsavo.scm_camrosa.imageedit.CameraOperationActivity;
import com.solsavo.scm_camrosa.imageedit.ImageEditorUtils;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.PermissionBO;
import com.solsavo.scm_camrosa.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_camrosa.utilities.RuntimeSecurity;
import com.solsavo.scm_camrosa.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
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
 * Service request of the default account, the logged-in twin of
 * Prelogin_ContactUs_ServiceRequest. The reasons, the customer's name and phones and the utility's
 * holidays come from GetServiceRequestMob; the reason is picked in Service_Reasondetail_Fragment
 * and comes back through setUIArguments. Move In, Move Out and Service Transfer show the address
 * and moving-date blocks; any other reason the general contact, pets and locked-gate rows. A visit
 * must be on a working day that is not a holiday, between 9 AM and 5 PM.
 */
public class Service_fragment extends Fragment implements RuntimeSecurityComplete {

	/**
	 * Reasons of the last load, read by Service_Reasondetail_Fragment.
	 */
	public static ArrayList<Service_reason_detail_dataset> topiclist = new ArrayList<Service_reason_detail_dataset>();
	/**
	 * Static, so it outlives the fragment. Each load replaces it, and only its first element is
	 * read.
	 */
	public static ArrayList<ServiceRequestdataset> arrayservice = new ArrayList<ServiceRequestdataset>();
	public ButtonAwesome iv_photoicon, iv_attachment;
	public Button bt_submit;
	TextView tv_reasondetail, tv_date_detail, tv_when_are_movein_detail, tv_when_moveout_detail, tv_attachmentstext,
			tv_editmode;
	EditText et_name, et_contact_general, et_alternate_contact_general, et_comment, et_street_number,
			et_street_name, et_apt, et_city, et_state, et_zip_code, et_mod, et_mailing_street_number,
			et_mailing_street_name, et_mailing_apt, et_mailing_city, et_mailing_state, et_mailing_zip_code,
			et_mailing_mod, et_contact, et_alternate_contact, et_email;
	SwitchButton sw_pets, sw_lockedgates;
	CheckBox cb_same_moving_addr;
	LinearLayout rel_reason, ll_maindate, ll_where_moving, ll_when_moving, ll_when_are, ll_when_are_movein,
			ll_same_moving_addr, ll_contact_information, ll_mailingaddress_block, li_contact_general,
			li_alternate_contact_general, li_pets, li_lockedgates, ll_mod, ll_mailing_mod;
	ImageView iv_attachmentfile;
	/**
	 * Built once by setupdatetimedialog and reused for every visit pick; the date area's click
	 * resets both pickers before showing it.
	 */
	Dialog dialog;
	DatePicker datePicker;
	/**
	 * Read by the OK button of the date and time dialog, which merges the two into one moment.
	 */
	TimePicker timePicker;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode;
	/**
	 * Id and name of the chosen reason; 0 and the placeholder label while none is chosen.
	 */
	int service_listview_selectedItem_id = 0;
	/**
	 * This must be the display name the reason list returns, because ismovein and its siblings
	 * recognise the reason type by comparing it with localized labels.
	 */
	String service_listview_selectedItem_value = "";
	/**
	 * Holiday dates as "MM/dd/yyyy", from the last load.
	 */
	ArrayList<String> array_holidaydates = new ArrayList<String>();
	/**
	 * filePathToPost is the local file picked and uploadedFileName is the name the upload reply
	 * returns. The two coordinates come back with the picked file and are sent with the request.
	 */
	String filePathToPost = "", uploadedFileName = "", imagelattitude = "", imagelongitude = "";
	String mStrFileName;
	/**
	 * Shared by uploadattachmentTask and sendservicedatatask, so one dialog can span the upload
	 * and the send; the load task keeps its own.
	 */
	private ProgressDialog progressdialog;
	Service_fragment_Listener mCallback;

	/**
	 * Implemented by the host. The reason row reports the id of the reason chosen so far.
	 */
	public interface Service_fragment_Listener {
		public void onservice_reason_selected(int position, int serviceid);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement the listener fails at attach rather than at the first tap
		// on the reason row.
		try {
			mCallback = (Service_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	/**
	 * Called after the camera permission asked by the photo icon is granted.
	 */
	@Override
	public void _allow(PermissionBO objPermissionBO) {
		showCameraOptions();
	}

	/**
	 * Denial and cancellation do nothing, so the photo icon then has no effect.
	 */
	@Override
	public void _deny(PermissionBO objPermissionBO) {
	}

	@Override
	public void _cancel(PermissionBO objPermissionBO) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		// The load starts before the view exists; its onPostExecute writes into the fields bound
		// in onCreateView.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			ServiceRequestwebservicetask task = new ServiceRequestwebservicetask();
			// This must be set before execute, because onPreExecute builds its progress dialog on
			// this context.
			task.applicationContext = getActivity();
			task.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_service, container, false);

		// Looked up in the activity's layout, not in this fragment's, and hidden here and again on
		// every resume.
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.GONE);
		tv_reasondetail = (TextView) rootView.findViewById(R.id.tv_reasondetail);
		tv_date_detail = (TextView) rootView.findViewById(R.id.tv_date_detail);
		tv_when_are_movein_detail = (TextView) rootView.findViewById(R.id.tv_when_are_movein_detail);
		tv_when_moveout_detail = (TextView) rootView.findViewById(R.id.tv_when_moveout_detail);
		tv_attachmentstext = (TextView) rootView.findViewById(R.id.tv_attachmentstext);
		et_name = (EditText) rootView.findViewById(R.id.et_name);
		et_contact_general = (EditText) rootView.findViewById(R.id.et_contact_general);
		et_alternate_contact_general = (EditText) rootView.findViewById(R.id.et_alternate_contact_general);
		et_comment = (EditText) rootView.findViewById(R.id.et_comment);
		et_street_number = (EditText) rootView.findViewById(R.id.et_street_number);
		et_street_name = (EditText) rootView.findViewById(R.id.et_street_name);
		et_apt = (EditText) rootView.findViewById(R.id.et_apt);
		et_city = (EditText) rootView.findViewById(R.id.et_city);
		et_state = (EditText) rootView.findViewById(R.id.et_state);
		et_zip_code = (EditText) rootView.findViewById(R.id.et_zip_code);
		et_mod = (EditText) rootView.findViewById(R.id.et_mod);
		et_mailing_street_number = (EditText) rootView.findViewById(R.id.et_mailing_street_number);
		et_mailing_street_name = (EditText) rootView.findViewById(R.id.et_mailing_street_name);
		et_mailing_apt = (EditText) rootView.findViewById(R.id.et_mailing_apt);
		et_mailing_city = (EditText) rootView.findViewById(R.id.et_mailing_city);
		et_mailing_state = (EditText) rootView.findViewById(R.id.et_mailing_state);
		et_mailing_zip_code = (EditText) rootView.findViewById(R.id.et_mailing_zip_code);
		et_mailing_mod = (EditText) rootView.findViewById(R.id.et_mailing_mod);
		et_contact = (EditText) rootView.findViewById(R.id.et_contact);
		et_alternate_contact = (EditText) rootView.findViewById(R.id.et_alternate_contact);
		et_email = (EditText) rootView.findViewById(R.id.et_email);
		sw_pets = (SwitchButton) rootView.findViewById(R.id.sw_pets);
		sw_lockedgates = (SwitchButton) rootView.findViewById(R.id.sw_lockedgates);
		cb_same_moving_addr = (CheckBox) rootView.findViewById(R.id.cb_same_moving_addr);
		rel_reason = (LinearLayout) rootView.findViewById(R.id.rel_reason);
		ll_maindate = (LinearLayout) rootView.findViewById(R.id.ll_maindate);
		ll_where_moving = (LinearLayout) rootView.findViewById(R.id.ll_where_moving);
		ll_when_moving = (LinearLayout) rootView.findViewById(R.id.ll_when_moving);
		ll_when_are = (LinearLayout) rootView.findViewById(R.id.ll_when_are);
		ll_when_are_movein = (LinearLayout) rootView.findViewById(R.id.ll_when_are_movein);
		ll_same_moving_addr = (LinearLayout) rootView.findViewById(R.id.ll_same_moving_addr);
		ll_contact_information = (LinearLayout) rootView.findViewById(R.id.ll_contact_information);
		ll_mailingaddress_block = (LinearLayout) rootView.findViewById(R.id.ll_mailingaddress_block);
		li_contact_general = (LinearLayout) rootView.findViewById(R.id.li_contact_general);
		li_alternate_contact_general = (LinearLayout) rootView.findViewById(R.id.li_alternate_contact_general);
		li_pets = (LinearLayout) rootView.findViewById(R.id.li_pets);
		li_lockedgates = (LinearLayout) rootView.findViewById(R.id.li_lockedgates);
		ll_mod = (LinearLayout) rootView.findViewById(R.id.ll_mod);
		ll_mailing_mod = (LinearLayout) rootView.findViewById(R.id.ll_mailing_mod);
		iv_attachmentfile = (ImageView) rootView.findViewById(R.id.iv_attachmentfile);
		iv_photoicon = (ButtonAwesome) rootView.findViewById(R.id.iv_photoicon);
		iv_attachment = (ButtonAwesome) rootView.findViewById(R.id.iv_attachment);
		bt_submit = (Button) rootView.findViewById(R.id.bt_submit);

		// The placeholder label stands in for the name. With id 0 every reason test fails, so
		// showreasonblocks shows the general rows.
		service_listview_selectedItem_value = DBNew.getLabelText("ML_SERVICE_Place_Select", languageCode);
		tv_reasondetail.setText(service_listview_selectedItem_value);
		showreasonblocks();
		sw_pets.setChecked(false);
		sw_lockedgates.setChecked(false);
		iv_attachmentfile.setVisibility(View.GONE);
		// Each of the four phone fields gets its own filter instance bound to that field.
		et_contact_general.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_contact_general, getActivity()));
		et_alternate_contact_general.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_alternate_contact_general, getActivity()));
		et_contact.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_contact, getActivity()));
		et_alternate_contact.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_alternate_contact, getActivity()));
		// Must run before any click on the date area, because that click uses the dialog and
		// pickers created here.
		setupdatetimedialog();

		rel_reason.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Constant.keyboardhide(getActivity());
				mCallback.onservice_reason_selected(0, service_listview_selectedItem_id);
			}
		});

		ll_maindate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The earliest day offered is tomorrow; the picker starts there at the current time.
				Calendar c = Calendar.getInstance();
				c.add(Calendar.DATE, 1);
				c.set(Calendar.HOUR_OF_DAY, 0);
				c.set(Calendar.MINUTE, 0);
				// Example: opened on a Friday at 14:20, the picker starts on Saturday with the
				// time at 14:20. OK then refuses that day as a weekend, so the user has to move to
				// a working day.
				datePicker.setMinDate(c.getTimeInMillis());
				datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				Calendar now = Calendar.getInstance();
				timePicker.setCurrentHour(now.get(Calendar.HOUR_OF_DAY));
				timePicker.setCurrentMinute(now.get(Calendar.MINUTE));
				dialog.show();
			}
		});

		ll_when_are_movein.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showmovingdatepicker(tv_when_are_movein_detail);
			}
		});
		// ll_when_are fills the move-out date and ll_when_are_movein fills the move-in date.
		ll_when_are.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showmovingdatepicker(tv_when_moveout_detail);
			}
		});

		cb_same_moving_addr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean b) {
				// Checking copies the service address once; unchecking clears the mailing fields.
				et_mailing_street_number.setText(b ? et_street_number.getText().toString() : "");
				et_mailing_street_name.setText(b ? et_street_name.getText().toString() : "");
				et_mailing_apt.setText(b ? et_apt.getText().toString() : "");
				et_mailing_city.setText(b ? et_city.getText().toString() : "");
				et_mailing_state.setText(b ? et_state.getText().toString() : "");
				et_mailing_zip_code.setText(b ? et_zip_code.getText().toString() : "");
				et_mailing_mod.setText(b ? et_mod.getText().toString() : "");
			}
		});

		// A long press offers removal, while a short tap previews the file full screen.
		iv_attachmentfile.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showRemoveAttachementDialog();
				return true;
			}
		});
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
				// Without the camera permission the request runs first and _allow shows the options.
				if (((RuntimeSecurity) getActivity()).checkRuntimePermissions(getActivity(), Constant.PERMISSION_CAMERA,
						Service_fragment.this, "", new PermissionBO(Service_fragment.this, RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE))) {
					showCameraOptions();
				}
			}
		});
		iv_attachment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any earlier pick is forgotten before the gallery opens; only a RESULT_OK return
				// sets the attach flag again.
				uploadedFileName = "";
				mStrFileName = "";
				globalvariables.IS_FILE_ATTACH = false;
				showGalleryOptions();
			}
		});

		bt_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Constant.keyboardhide(getActivity());
				validateandsend();
			}
		});

		globalvariables.findAlltexts((ViewGroup) rootView);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hidden again on each resume, not only when the view is created.
		tv_editmode.setVisibility(View.GONE);
	}

	/**
	 * The date and time dialog: a Date tab and a Time tab, OK checks the choice.
	 */
	private void setupdatetimedialog() {
		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.datetimepicker_dialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		TabHost tabHost = (TabHost) dialog.findViewById(R.id.tabHost);
		Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
		Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
		btn_ok.setText(AlertMessages.OK);
		btn_cancel.setText(AlertMessages.CANCEL);
		datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
		timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
		// Time is shown in 12-hour form with AM and PM, and the calendar part of the date picker
		// is hidden.
		timePicker.setIs24HourView(false);
		datePicker.setCalendarViewShown(false);
		tabHost.setup();
		// The tags only identify the tabs; the indicator texts are what the tabs show.
		TabHost.TabSpec tabSpec = tabHost.newTabSpec("Date Picker");
		tabSpec.setIndicator("Date");
		tabSpec.setContent(R.id.linearLayout1);
		TabHost.TabSpec tabSpec1 = tabHost.newTabSpec("Time Picker");
		tabSpec1.setIndicator("Time");
		tabSpec1.setContent(R.id.linearLayout2);
		tabHost.addTab(tabSpec);
		tabHost.addTab(tabSpec1);

		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The date and time are merged into one Calendar with seconds zeroed. For example,
				// hour 14 and minute 5 print as 02:05 PM after the date.
				Calendar selected = Calendar.getInstance(Locale.US);
				selected.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
						timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
				// On refusal the dialog stays open so another time can be chosen; checkdatetime
				// has already shown why.
				if (checkdatetime(selected.getTime())) {
					// This text is parsed back with the same pattern on submit.
					tv_date_detail.setText(new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).format(selected.getTime()));
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * Moving dates may be today or later; the pick is written as "MM/dd/yyyy".
	 */
	private void showmovingdatepicker(final TextView target) {
		Calendar c = Calendar.getInstance();
		DatePickerDialog datepicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// The picked day keeps the current time of day, but only the date is printed.
				Calendar picked = Calendar.getInstance();
				picked.set(year, month, day);
				target.setText(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(picked.getTime()));
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		datepicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
		datepicker.show();
	}

	/**
	 * Refuses holidays, Saturdays and Sundays, and times before 9 AM or after 5 PM, each with its
	 * message.
	 */
	private boolean checkdatetime(Date date1) {
		SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
		// Holidays are tested first, so a holiday on a Saturday gets the business-day message
		// rather than the weekend one.
		String day = fmt.format(date1);
		for (int i = 0; i < array_holidaydates.size(); i++) {
			try {
				// The holiday list may carry a time part; only its date counts.
				if (day.equals(fmt.format(fmt.parse(array_holidaydates.get(i))))) {
					alertmessage(AlertMessages.MSG_SERVICE_SELECT_BUSINESSDAY);
					return false;
				}
			} catch (ParseException e) {
				// An entry that does not parse is printed and skipped.
				e.printStackTrace();
			}
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date1);
		int dayofweek = calendar.get(Calendar.DAY_OF_WEEK);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		// Example: 9:00 and 17:00 pass, 8:59 fails on the hour, and 17:01 fails on the minute.
		if (dayofweek == Calendar.SATURDAY || dayofweek == Calendar.SUNDAY) {
			alertmessage(AlertMessages.MSG_DATE_SAT_SUN);
			return false;
		} else if (hour < 9 || hour > 17 || (hour == 17 && minute > 0)) {
			alertmessage(AlertMessages.MSG_SERVICE_SCHEDULE_TIME);
			return false;
		}
		return true;
	}

	/**
	 * The id check keeps the placeholder from ever matching. The name is compared
	 * case-insensitively with the label for the current language.
	 */
	boolean ismovein() {
		return service_listview_selectedItem_id != 0
				&& service_listview_selectedItem_value.equalsIgnoreCase(DBNew.getLabelText("ML_Service_dropdn_txt_MoveIn", languageCode));
	}

	boolean ismoveout() {
		return service_listview_selectedItem_id != 0
				&& service_listview_selectedItem_value.equalsIgnoreCase(DBNew.getLabelText("ML_Service_dropdn_txt_MoveOut", languageCode));
	}

	boolean istransfer() {
		return service_listview_selectedItem_id != 0
				&& service_listview_selectedItem_value.equalsIgnoreCase(DBNew.getLabelText("ML_Service_dropdn_txt_ServiceTr", languageCode));
	}

	/**
	 * Move In shows the new address and the move-in date, Move Out the move-out date, Service
	 * Transfer both plus the mod fields; all three the mailing address and contact block. Any other
	 * reason shows the general contact, pets and locked-gate rows.
	 */
	private void showreasonblocks() {
		// Every flag is recomputed on each call, so this must run after each change of reason, as
		// setUIArguments and resetform do. Example: Move Out shows the when-moving, contact and
		// mailing blocks and hides the general rows.
		boolean template = ismovein() || ismoveout() || istransfer();
		ll_where_moving.setVisibility(ismovein() || istransfer() ? View.VISIBLE : View.GONE);
		ll_same_moving_addr.setVisibility(ismovein() || istransfer() ? View.VISIBLE : View.GONE);
		ll_when_moving.setVisibility(ismoveout() || istransfer() ? View.VISIBLE : View.GONE);
		ll_mod.setVisibility(istransfer() ? View.VISIBLE : View.GONE);
		ll_mailing_mod.setVisibility(istransfer() ? View.VISIBLE : View.GONE);
		ll_contact_information.setVisibility(template ? View.VISIBLE : View.GONE);
		ll_mailingaddress_block.setVisibility(template ? View.VISIBLE : View.GONE);
		li_contact_general.setVisibility(template ? View.GONE : View.VISIBLE);
		li_alternate_contact_general.setVisibility(template ? View.GONE : View.VISIBLE);
		li_pets.setVisibility(template ? View.GONE : View.VISIBLE);
		li_lockedgates.setVisibility(template ? View.GONE : View.VISIBLE);
	}

	/**
	 * Called by the host with the reason chosen in the list: its id and its name.
	 */
	public void setUIArguments(final Bundle bd) {
		// Runs on the UI thread, so the host may call from any thread; a null bundle changes
		// nothing.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (bd != null) {
					service_listview_selectedItem_id = bd.getInt(globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_ID);
					service_listview_selectedItem_value = bd.getString(globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_VALUE);
					tv_reasondetail.setText(service_listview_selectedItem_value);
					showreasonblocks();
				}
			}
		});
	}

	private boolean isblank(TextView view) {
		// The text is trimmed, so text of only spaces counts as blank.
		return view.getText().toString().trim().equalsIgnoreCase("");
	}

	private void validateandsend() {
		// template and the reason flags decide which fields join the mandatory list, matching the
		// blocks that showreasonblocks shows.
		boolean template = ismovein() || ismoveout() || istransfer();
		boolean reasonchosen = service_listview_selectedItem_id != 0;
		ArrayList<TextView> mandatory = new ArrayList<TextView>();
		mandatory.add(et_name);
		mandatory.add(tv_date_detail);
		if (template) {
			mandatory.add(et_contact);
			mandatory.add(et_email);
			mandatory.add(et_mailing_street_number);
			mandatory.add(et_mailing_street_name);
			mandatory.add(et_mailing_city);
			mandatory.add(et_mailing_state);
			mandatory.add(et_mailing_zip_code);
		} else {
			mandatory.add(et_contact_general);
		}
		if (ismovein() || istransfer()) {
			mandatory.add(tv_when_are_movein_detail);
			mandatory.add(et_street_number);
			mandatory.add(et_street_name);
			mandatory.add(et_city);
			mandatory.add(et_state);
			mandatory.add(et_zip_code);
		}
		if (ismoveout() || istransfer()) {
			mandatory.add(tv_when_moveout_detail);
		}
		// A missing reason counts as one blank. Example: with no reason and an empty name, count
		// is 2 and only the general message appears. With a reason chosen and only the email
		// empty, count is 1, and once the phone passes, the email branch reports it.
		int count = reasonchosen ? 0 : 1;
		TextView firstblank = null;
		for (int i = 0; i < mandatory.size(); i++) {
			if (isblank(mandatory.get(i))) {
				count++;
				if (firstblank == null) {
					firstblank = mandatory.get(i);
				}
			}
		}
		// The phones are read from the template or the general fields depending on the reason, the
		// same choice sendservicedatatask makes.
		String primaryphone = template ? et_contact.getText().toString().trim() : et_contact_general.getText().toString().trim();
		String alternatephone = template ? et_alternate_contact.getText().toString().trim()
				: et_alternate_contact_general.getText().toString().trim();

		// With more than one blank field only the general message is shown; otherwise the field at
		// fault is named.
		if (count > 1) {
			alertmessage(AlertMessages.MSG_MANDATORY);
		} else if (!reasonchosen) {
			alertmessage(AlertMessages.MSG_SELECT_REASON);
		} else if (isblank(et_name)) {
			et_name.requestFocus();
			alertmessage(AlertMessages.MSG_ENTER_NAMEOFPERSON);
		} else if (isblank(tv_date_detail)) {
			alertmessage(AlertMessages.MSG_SERVICE_SELECT_BUSINESSDAY);
		} else if (!Constant.IsMobileValid(primaryphone)) {
			alertmessage(AlertMessages.MSG_ENTER_PRIMARY_PHONE);
		} else if (!alternatephone.equalsIgnoreCase("") && !Constant.IsMobileValid(alternatephone)) {
			// The alternate phone is optional, but when given it must pass the same check.
			alertmessage(DBNew.getLabelText("ML_MyAccount_ErrMsg_ValidAlternateNo", languageCode));
		} else if (template && !validateEmail(et_email.getText().toString().trim())) {
			et_email.requestFocus();
			alertmessage(AlertMessages.MSG_EMAIL_ID_BLANK_INVALID);
		} else if (firstblank != null) {
			// Reached for blanks that no earlier branch names, such as a mailing city; the message
			// joins a localized prefix with that field's hint.
			firstblank.requestFocus();
			alertmessage(DBNew.getLabelText("ML_service_request_ErrMsg_PlEnter", languageCode) + " "
					+ firstblank.getHint());
		} else {
			Date date1 = null;
			try {
				// Parsed with the pattern the date dialog used to write it. A parse failure leaves
				// date1 null, and then nothing is sent.
				date1 = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).parse(tv_date_detail.getText().toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// The date is checked again: the holiday list may have changed since it was picked.
			if (date1 != null && checkdatetime(date1)) {
				// With an attachment, the upload task checks the network itself and starts the
				// send on success.
				if (globalvariables.IS_FILE_ATTACH) {
					uploadattachmentTask uploadattch = new uploadattachmentTask();
					uploadattch.applicationContext = getActivity();
					uploadattch.execute();
				} else {
					// Clearing these keeps the name and coordinates of an earlier attachment out
					// of this request.
					uploadedFileName = "";
					imagelattitude = "";
					imagelongitude = "";
					if (globalvariables.haveNetworkConnection(getActivity())) {
						sendservicedatatask task = new sendservicedatatask();
						task.applicationContext = getActivity();
						task.execute();
					} else {
						globalvariables.Networkalertmessage(getActivity());
					}
				}
			}
		}
	}

	public boolean validateEmail(String email) {
		// Accepts a local part of letters, digits, underscores or hyphens in dot-separated pieces,
		// then a domain whose last piece is at least two letters. A plus sign in the local part,
		// or a domain with no dot, fails.
		String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		// matches requires the whole string to fit the pattern, not just a part of it.
		return matcher.matches();
	}

	public void alertmessage(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
		// The "" + prefix shows a null msg as the text null.
		builder.setMessage("" + msg)
				.setCancelable(false)
				.setPositiveButton(AlertMessages.OK, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Clears the form after a request went through, back to no reason chosen.
	 */
	private void resetform() {
		// The customer's name, phones and email are not in the cleared list, so they stay filled
		// for the next request.
		service_listview_selectedItem_id = 0;
		service_listview_selectedItem_value = DBNew.getLabelText("ML_SERVICE_Place_Select", languageCode);
		tv_reasondetail.setText(service_listview_selectedItem_value);
		EditText[] fields = {et_comment, et_street_number, et_street_name, et_apt, et_city, et_state, et_zip_code,
				et_mod, et_mailing_street_number, et_mailing_street_name, et_mailing_apt, et_mailing_city,
				et_mailing_state, et_mailing_zip_code, et_mailing_mod};
		for (int i = 0; i < fields.length; i++) {
			fields[i].setText("");
		}
		tv_date_detail.setText("");
		tv_when_are_movein_detail.setText("");
		tv_when_moveout_detail.setText("");
		// If the box was checked, unchecking fires its listener, which empties the mailing fields
		// again.
		cb_same_moving_addr.setChecked(false);
		sw_pets.setChecked(false);
		sw_lockedgates.setChecked(false);
		filePathToPost = "";
		uploadedFileName = "";
		globalvariables.IS_FILE_ATTACH = false;
		tv_attachmentstext.setText("");
		iv_attachmentfile.setVisibility(View.GONE);
		showreasonblocks();
	}

	/**
	 * Loads the reasons, the customer's contact details and the holidays.
	 */
	private class ServiceRequestwebservicetask extends AsyncTask<Void, Void, String> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			// Built on applicationContext, which the caller sets before execute.
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected String doInBackground(Void... arg0) {
			// The account number and login token come from shared preferences. Parsing also runs
			// here, off the UI thread, and sets both the static list and the holidays.
			String result = WebServicesPost.loadservicerequest(
					sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), sharedpref.loadPreferences("logintoken"));
			ServiceRequestparser servicerequestparser = new ServiceRequestparser();
			servicerequestparser.setParserObjIntoObj(result);
			arrayservice = servicerequestparser.fetchJobsList();
			array_holidaydates = servicerequestparser.fetchHolidayList();
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				// With no data the alert shows, and topiclist keeps whatever an earlier load left.
				if (arrayservice.size() > 0) {
					ServiceRequestdataset servicedata = arrayservice.get(0);
					topiclist = servicedata.getTopicList();
					// trim drops the joining space when one name part is empty.
					et_name.setText((servicedata.getFirstName() + " " + servicedata.getLastName()).trim());
					// Each phone goes into both the general and the template field, so switching
					// reason keeps them filled.
					et_contact_general.setText(servicedata.getHomePhone());
					et_contact.setText(servicedata.getHomePhone());
					et_alternate_contact_general.setText(servicedata.getBusinessPhone());
					et_alternate_contact.setText(servicedata.getBusinessPhone());
					et_email.setText(servicedata.getEmailId());
				} else {
					globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK, "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends the request. The reply is [ {Status, Message} ]: "1" clears the form.
	 */
	private class sendservicedatatask extends AsyncTask<String, Void, String> {
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			// After an upload its dialog is still showing and is reused.
			if (progressdialog == null || !progressdialog.isShowing()) {
				progressdialog = ProgressDialog.show(applicationContext,
						AlertMessages.UPDATING_DATA, AlertMessages.LOADING_DATA, true);
			}
		}

		@Override
		protected String doInBackground(String... params) {
			boolean template = ismovein() || ismoveout() || istransfer();
			// The phones are chosen as in validateandsend, so the values checked there are the
			// ones sent.
			String primaryphone = template ? et_contact.getText().toString().trim() : et_contact_general.getText().toString().trim();
			String alternatephone = template ? et_alternate_contact.getText().toString().trim()
					: et_alternate_contact_general.getText().toString().trim();
			// Arguments are positional. Pets and locked gates go as 1 or 0, and every address and
			// date field is sent even when its block is hidden.
			return WebServicesPost.sendservicerequestdata(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
					service_listview_selectedItem_value, tv_date_detail.getText().toString(),
					et_name.getText().toString().trim(), primaryphone, sw_pets.isChecked() ? 1 : 0,
					sw_lockedgates.isChecked() ? 1 : 0, et_comment.getText().toString().trim(), uploadedFileName,
					imagelattitude, imagelongitude, alternatephone, sharedpref.loadPreferences("logintoken"),
					sharedpref.loadPreferences("sessioncode"), et_street_number.getText().toString().trim(),
					et_street_name.getText().toString().trim(), et_city.getText().toString().trim(),
					et_state.getText().toString().trim(), et_zip_code.getText().toString().trim(),
					et_apt.getText().toString().trim(), tv_when_are_movein_detail.getText().toString(),
					et_mailing_street_number.getText().toString().trim(), et_mailing_street_name.getText().toString().trim(),
					et_mailing_city.getText().toString().trim(), et_mailing_state.getText().toString().trim(),
					et_mailing_zip_code.getText().toString().trim(), et_mailing_apt.getText().toString().trim(),
					et_email.getText().toString().trim(), tv_when_moveout_detail.getText().toString(),
					et_mod.getText().toString().trim(), et_mailing_mod.getText().toString().trim());
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				String status = "", message = "";
				try {
					// A reply that is not a JSON array leaves status and message empty, which ends
					// in the try-again message.
					JSONArray jarray = new JSONArray(result);
					status = jarray.optJSONObject(0).optString("Status");
					message = jarray.optJSONObject(0).optString("Message");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (status.equalsIgnoreCase("1")) {
					if (message.equalsIgnoreCase("")) {
						message = AlertMessages.MSG_REQUEST_SUBMIT_SUCCESS;
					}
					// The form is cleared before the message, so the message shows over an empty
					// form.
					resetform();
					alertmessage(message);
				} else if (!message.equalsIgnoreCase("")) {
					// A status other than "1" that still carries a message shows the server's
					// text.
					alertmessage(message);
				} else {
					alertmessage(AlertMessages.MSG_TRY_AGAIN);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Posts the file as multipart part "attachment"; the reply [ {status:"uploaded", FileName} ]
	 * gives the name sent with the request.
	 */
	public String executeMultipartPost(String url, String Imagepath) throws Exception {
		// A new client is made for each call and shut down in finally. The return value and
		// uploadedFileName always agree: the server's file name, or "" on any failure.
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost postRequest = new HttpPost(url);
			MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			// The file goes as generic binary whatever its kind, image or video.
			reqEntity.addPart("attachment", new FileBody(new File(Imagepath), "application/octet-stream"));
			postRequest.setEntity(reqEntity);
			HttpResponse response = httpClient.execute(postRequest);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent(), "UTF-8"));
			String sResponse;
			StringBuilder s = new StringBuilder();
			// Lines are joined without separators, which the JSON parse below does not need.
			while ((sResponse = reader.readLine()) != null) {
				s = s.append(sResponse);
			}
			reader.close();
			try {
				JSONArray resultArray = new JSONArray(s.toString());
				// An empty array or a missing key throws JSONException, which also gives "".
				if (resultArray.getJSONObject(0).getString("status").equalsIgnoreCase("uploaded")) {
					uploadedFileName = resultArray.getJSONObject(0).getString("FileName");
				} else {
					uploadedFileName = "";
				}
			} catch (JSONException e) {
				e.printStackTrace();
				uploadedFileName = "";
			}
		} catch (Exception e) {
			Log.e(e.getClass().getName(), "" + e.getMessage());
			uploadedFileName = "";
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return uploadedFileName;
	}

	/**
	 * Uploads filePathToPost, then sends the request with the uploaded file's name.
	 */
	public class uploadattachmentTask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			// Assigned to the shared field, so the send that follows can keep the same dialog.
			progressdialog = ProgressDialog.show(applicationContext, "Uploading Attachment",
					AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = "";
			// With no network, result stays "" and onPostExecute shows the try-again alert.
			if (globalvariables.haveNetworkConnection(getActivity())) {
				try {
					result = executeMultipartPost(Constant.upload_URLlocal, filePathToPost);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// The text null is treated like an empty name.
				if (result == null || result.equalsIgnoreCase("") || result.equalsIgnoreCase("null")) {
					progressdialog.cancel();
					globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							AlertMessages.MSG_TRY_AGAIN, 1, AlertMessages.OK, "");
				} else {
					// The progress dialog stays open here; sendservicedatatask reuses it and
					// closes it.
					uploadedFileName = result;
					sendservicedatatask task = new sendservicedatatask();
					task.applicationContext = getActivity();
					task.execute();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes as in the notification reply: 11 camera photo, 22 camera video, 33 gallery
		// photo, 44 gallery video.
		if (resultCode == Activity.RESULT_OK) {
			// The extras carry the local path, the display name and the coordinates that
			// CameraOperationActivity returns.
			globalvariables.IS_FILE_ATTACH = true;
			Bundle bundle = data.getExtras();
			filePathToPost = bundle.getString("filePath");
			mStrFileName = bundle.getString("filename");
			imagelattitude = bundle.getString("lattitude");
			imagelongitude = bundle.getString("longitude");
			tv_attachmentstext.setVisibility(View.VISIBLE);
			tv_attachmentstext.setText(mStrFileName);
			iv_attachmentfile.setVisibility(View.VISIBLE);
			switch (requestCode) {
				case 11:
				case 33:
					// Photos preview the file itself, loaded by Picasso.
					Picasso.with(getActivity()).load(Uri.fromFile(new File(filePathToPost))).into(iv_attachmentfile);
					break;
				case 22:
					// A camera video's thumbnail arrives as a Bitmap in the extras.
					iv_attachmentfile.setImageBitmap((Bitmap) bundle.getParcelable("video_thumb_bm"));
					break;
				case 44:
					// A gallery video's thumbnail arrives as a file path.
					Picasso.with(getActivity()).load(Uri.fromFile(new File(bundle.getString("video_thumb_path"))))
							.into(iv_attachmentfile);
					break;
			}
		} else {
			// A cancelled or failed pick also drops any earlier attachment.
			globalvariables.IS_FILE_ATTACH = false;
			filePathToPost = "";
			uploadedFileName = "";
			tv_attachmentstext.setText("");
			iv_attachmentfile.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens CameraOperationActivity for one picker ("camera", "video", "gallery_photo" or
	 * "gallery_video").
	 */
	private void startpicker(String action, String namekey, int requestcode) {
		Bundle bundle = new Bundle();
		// action selects the picker in CameraOperationActivity; the name key is sent with an empty
		// value.
		bundle.putString("action", action);
		bundle.putString("storage", Constant.selectedStorage);
		bundle.putString(namekey, "");
		Intent i = new Intent();
		i.setClass(getActivity(), CameraOperationActivity.class);
		i.putExtras(bundle);
		// The request code comes back to onActivityResult and decides how the preview is drawn.
		startActivityForResult(i, requestcode);
	}

	public void showGalleryOptions() {
		// Cleared so that a cancelled gallery pick leaves nothing attached; onActivityResult sets
		// it on success.
		globalvariables.IS_FILE_ATTACH = false;
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(AlertMessages.GALLERY);
		builder.setMessage(AlertMessages.WHAT_TO_CHOOSE).setCancelable(true)
				.setNeutralButton(AlertMessages.IMAGE, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						startpicker("gallery_photo", "imagename", 33);
					}
				})
				.setPositiveButton(AlertMessages.VIDEO, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						startpicker("gallery_video", "videoname", 44);
					}
				});
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}

	public void showCameraOptions() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(AlertMessages.CAPTURE);
		builder.setMessage(AlertMessages.WHAT_TO_CAPTURE).setCancelable(true)
				.setPositiveButton(AlertMessages.VIDEO, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						startpicker("video", "videoname", 22);
					}
				})
				.setNeutralButton(AlertMessages.IMAGE, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						startpicker("camera", "imagename", 11);
					}
				});
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}

	private void showRemoveAttachementDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		alertDialogBuilder.setTitle(AlertMessages.MESSAGE);
		alertDialogBuilder.setMessage(DBNew.getLabelText("ML_Msg_RemoveAttachment", languageCode)).setCancelable(false)
				.setPositiveButton(AlertMessages.YES, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// With every attachment field cleared, validateandsend takes the path
						// without an upload.
						globalvariables.IS_FILE_ATTACH = false;
						filePathToPost = "";
						uploadedFileName = "";
						imagelattitude = "";
						imagelongitude = "";
						tv_attachmentstext.setText("");
						iv_attachmentfile.setVisibility(View.GONE);
					}
				})
				.setNegativeButton(AlertMessages.CANCEL, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		alertDialogBuilder.create().show();
	}
}
