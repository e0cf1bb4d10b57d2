/*
 * Runs the Connect Me form from loading through sending. onCreate starts ConnectMeTask; its reply
 * replaces the static Arrayconnectme, prefills the contact fields and turns a topic named in the
 * arguments into its id. Submit runs validateandsend, which either shows an alert for the first
 * problem found or sends. With a picked file, uploadattachmentTask posts it through
 * executeMultipartPost and then starts SendConnectMeTask; otherwise SendConnectMeTask runs alone,
 * and a successful send clears the form. Files come from CameraOperationActivity through
 * onActivityResult, which sets the IS_FILE_ATTACH flag on the shared GlobalAccess that decides
 * whether an upload runs. The upload and send tasks share the progressdialog field, so one dialog
 * spans both steps.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.ConnectMeDataset;
import com.solsavo.scm_camrosa.dataset.Connectme_topiclist_dataset;
import com.solsavo.scm_camrosa.dataset.Outage_Type_Dataset;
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
import java.util.ArrayList;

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
 * Connect Me form of the default account. GetConnectMeMob fills Arrayconnectme: the customer's
 * name and contacts, the topics (read by Connectme_topic_list_fragment) and the outage causes (read
 * by ConnectMe_Outage_Type_List_Fragment); the choices made in those lists come back through
 * setUIArguments. The Outage topic adds the outage block, the water report topics an address. The
 * social icons, each behind its feature flag, and the call icon hand over to the host.
 * Opened with the arguments "topic" and "Subject" (an efficiency program's Register), the form
 * starts with that topic and subject and sends the program's Constant.PROMOTIONID.
 */
public class Connectme_Fragment extends Fragment implements RuntimeSecurityComplete {

	/**
	 * Static so the list fragments can read it. Entry 0 supplies the customer's name, email, phone
	 * and outage causes; the topic list is read from the last entry.
	 */
	public static ArrayList<ConnectMeDataset> Arrayconnectme = new ArrayList<ConnectMeDataset>();
	public ButtonAwesome iv_photoicon, iv_attachment, iv_facebook, iv_youtube, iv_twitter, iv_linkedin, iv_call;
	public Button bt_submit;
	RelativeLayout rel_topic, rel_outagetype;
	LinearLayout ll_outage, ll_address;
	TextView tv_topicdetail, tv_outagetypedetail, tv_attachmentstext, tv_editmode;
	EditText et_subject, et_comment, et_firstname, et_lastname, et_phonenumber, et_streetnumber, et_streetname,
			et_apt, et_city, et_zipcode, et_crossstreet, et_outageinfo, et_address;
	ImageView iv_attachmentfile;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode;
	/**
	 * Chosen topic (0 and "" while none) and outage cause (position -1 and "" while none).
	 */
	int topicid = 0;
	String selectedtopic = "";
	int outagetypeposition = -1;
	String selectedoutagetype = "";
	/**
	 * Sent with the form; set to Constant.PROMOTIONID only when the arguments name a topic, and
	 * emptied after a successful send.
	 */
	String promotionid = "";
	/**
	 * filePathToPost is the picked local file and uploadedFileName the name the server gave it,
	 * empty while none is uploaded; the coordinates come with the picked file and are blanked when
	 * the form goes without one.
	 */
	String filePathToPost = "", uploadedFileName = "", imagelattitude = "", imagelongitude = "";
	String mStrFileName;
	/**
	 * Shared by uploadattachmentTask and SendConnectMeTask; ConnectMeTask keeps its own dialog.
	 */
	private ProgressDialog progressdialog;
	/**
	 * Set in onAttach; every list, social and call action goes through it.
	 */
	Connectme_fragment_Listener mCallback;

	/**
	 * Implemented by the host activity. The topic and outage calls carry the current choice (0 or
	 * -1, and "" while none); the social and call actions always pass 0.
	 */
	public interface Connectme_fragment_Listener {
		public void onconnectme_topic_selected(int position, String selectedtopic);

		public void onconnectme_outage_type_selected(int position, String selectedtopic);

		public void onconnectme_facebook_selected(int position, String selectedtopic);

		public void onconnectme_twitter_selected(int position, String selectedtopic);

		public void onconnectme_linkedin_selected(int position);

		public void onconnectme_call_selected(int position);

		public void onconnectme_youtube_selected(int position, String selectedtopic);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Connectme_fragment_Listener) activity;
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
	 * A denied or cancelled camera permission leaves the form as it is.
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
		// From an efficiency program's Register: its category is the topic, its title the subject.
		Bundle args = getArguments();
		if (args != null && args.getString("topic") != null) {
			selectedtopic = args.getString("topic");
			promotionid = Constant.PROMOTIONID;
		}
		// Loaded anew for each form, so the lists never show another account's entries.
		Arrayconnectme = new ArrayList<ConnectMeDataset>();
		// Without a connection no data loads, so the lists stay empty and nothing is prefilled.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			ConnectMeTask task = new ConnectMeTask();
			// The activity serves as the context for the progress dialog.
			task.applicationContext = getActivity();
			task.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_connectme, container, false);

		// Looked up in the host activity's layout, not in this fragment's view.
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.GONE);
		rel_topic = (RelativeLayout) view.findViewById(R.id.rel_topic);
		rel_outagetype = (RelativeLayout) view.findViewById(R.id.rel_outagetype);
		ll_outage = (LinearLayout) view.findViewById(R.id.ll_outage);
		ll_address = (LinearLayout) view.findViewById(R.id.ll_address);
		tv_topicdetail = (TextView) view.findViewById(R.id.tv_topicdetail);
		tv_outagetypedetail = (TextView) view.findViewById(R.id.tv_outagetypedetail);
		tv_attachmentstext = (TextView) view.findViewById(R.id.tv_attachmentstext);
		et_subject = (EditText) view.findViewById(R.id.et_subject);
		et_comment = (EditText) view.findViewById(R.id.et_comment);
		et_firstname = (EditText) view.findViewById(R.id.et_firstname);
		et_lastname = (EditText) view.findViewById(R.id.et_lastname);
		et_phonenumber = (EditText) view.findViewById(R.id.et_phonenumber);
		et_streetnumber = (EditText) view.findViewById(R.id.et_streetnumber);
		et_streetname = (EditText) view.findViewById(R.id.et_streetname);
		et_apt = (EditText) view.findViewById(R.id.et_apt);
		et_city = (EditText) view.findViewById(R.id.et_city);
		et_zipcode = (EditText) view.findViewById(R.id.et_zipcode);
		et_crossstreet = (EditText) view.findViewById(R.id.et_crossstreet);
		et_outageinfo = (EditText) view.findViewById(R.id.et_outageinfo);
		et_address = (EditText) view.findViewById(R.id.et_address);
		iv_attachmentfile = (ImageView) view.findViewById(R.id.iv_attachmentfile);
		iv_photoicon = (ButtonAwesome) view.findViewById(R.id.iv_photoicon);
		iv_attachment = (ButtonAwesome) view.findViewById(R.id.iv_attachment);
		iv_facebook = (ButtonAwesome) view.findViewById(R.id.iv_facebook);
		iv_youtube = (ButtonAwesome) view.findViewById(R.id.iv_youtube);
		iv_twitter = (ButtonAwesome) view.findViewById(R.id.iv_twitter);
		iv_linkedin = (ButtonAwesome) view.findViewById(R.id.iv_linkedin);
		iv_call = (ButtonAwesome) view.findViewById(R.id.iv_call);
		bt_submit = (Button) view.findViewById(R.id.bt_submit);
		et_phonenumber.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_phonenumber, getActivity()));
		// The preview stays hidden until onActivityResult brings back a file.
		iv_attachmentfile.setVisibility(View.GONE);

		// Each social link is shown only when its feature is on.
		iv_facebook.setVisibility(DBNew.getFeatureShowStatus("ConnectMe.Facebook") ? View.VISIBLE : View.GONE);
		iv_youtube.setVisibility(DBNew.getFeatureShowStatus("ConnectMe.YouTube") ? View.VISIBLE : View.GONE);
		iv_twitter.setVisibility(DBNew.getFeatureShowStatus("ConnectMe.Twitter") ? View.VISIBLE : View.GONE);
		// The LinkedIn icon has no flag here and keeps the visibility its layout gives it.
		iv_call.setVisibility(DBNew.getFeatureShowStatus("ConnectMe.Call") ? View.VISIBLE : View.GONE);

		// A view rebuilt on return from a web page starts from the choices already made.
		if (savedInstanceState == null && getArguments() != null && getArguments().getString("Subject") != null) {
			et_subject.setText(getArguments().getString("Subject"));
		}
		tv_topicdetail.setText(selectedtopic);
		tv_outagetypedetail.setText(selectedoutagetype);
		// Runs on each view creation so the outage and address blocks match the topic already
		// held.
		showtopicblocks();

		rel_topic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the keyboard before the host switches to the list.
				Constant.keyboardhide(getActivity());
				// The host opens the topic list; the choice comes back through setUIArguments.
				mCallback.onconnectme_topic_selected(topicid, selectedtopic);
			}
		});
		rel_outagetype.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Constant.keyboardhide(getActivity());
				// Passes -1 and "" while no cause is chosen.
				mCallback.onconnectme_outage_type_selected(outagetypeposition, selectedoutagetype);
			}
		});
		iv_facebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onconnectme_facebook_selected(0, selectedtopic);
			}
		});
		iv_youtube.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onconnectme_youtube_selected(0, selectedtopic);
			}
		});
		iv_twitter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onconnectme_twitter_selected(0, selectedtopic);
			}
		});
		iv_linkedin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onconnectme_linkedin_selected(0);
			}
		});
		iv_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onconnectme_call_selected(0);
			}
		});

		iv_attachmentfile.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so the click that opens the preview does
				// not also fire.
				showRemoveAttachementDialog();
				return true;
			}
		});
		iv_attachmentfile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the picked local file full screen, before any upload.
				ImageEditorUtils.showVideoOrImageWithFullScreenDialog(getActivity(),
						R.layout.connectme_attachment_previewlayout, filePathToPost);
			}
		});
		iv_photoicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without the camera permission the request runs first and _allow shows the options.
				if (((RuntimeSecurity) getActivity()).checkRuntimePermissions(getActivity(), Constant.PERMISSION_CAMERA,
						Connectme_Fragment.this, "", new PermissionBO(Connectme_Fragment.this, RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE))) {
					showCameraOptions();
				}
			}
		});
		iv_attachment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears any earlier file name before a new pick; a new file only counts once
				// onActivityResult sets IS_FILE_ATTACH again.
				uploadedFileName = "";
				mStrFileName = "";
				globalvariables.IS_FILE_ATTACH = false;
				showGalleryOptions();
			}
		});
		bt_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Constant.keyboardhide(getActivity());
				validateandsend();
			}
		});

		// Covers data that arrived before this view existed; data that arrives later is filled in
		// by ConnectMeTask.
		prefillcustomer();

		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	/**
	 * Topics are told apart by name, compared without case, not by topicid.
	 */
	boolean isoutage() {
		return selectedtopic.equalsIgnoreCase("Outage");
	}

	/**
	 * Any of the three water report names shows the address block and makes et_address required.
	 */
	boolean isreport() {
		return selectedtopic.equalsIgnoreCase("Report Water Waste") || selectedtopic.equalsIgnoreCase("Report Water Leak")
				|| selectedtopic.equalsIgnoreCase("Report Water Theft");
	}

	/**
	 * The outage block goes with the Outage topic, the address with the water report topics; these
	 * are the topics whose extra fields the server takes.
	 */
	private void showtopicblocks() {
		ll_outage.setVisibility(isoutage() ? View.VISIBLE : View.GONE);
		ll_address.setVisibility(isreport() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Fills the contact fields of the outage block from the account, unless already typed in.
	 */
	private void prefillcustomer() {
		// With no data loaded the fields are left alone; only empty fields are overwritten, so
		// typed values survive a later load.
		if (Arrayconnectme.size() > 0) {
			ConnectMeDataset customer = Arrayconnectme.get(0);
			if (et_firstname.getText().toString().equalsIgnoreCase("")) {
				et_firstname.setText(customer.getFirstName());
			}
			if (et_lastname.getText().toString().equalsIgnoreCase("")) {
				et_lastname.setText(customer.getLastName());
			}
			if (et_phonenumber.getText().toString().equalsIgnoreCase("")) {
				et_phonenumber.setText(customer.getHomePhone());
			}
		}
	}

	/**
	 * Called by the host with the choice made in a list: a topic ({SELECTEDITEM_ID,
	 * SELECTEDITEM_VALUE, TOPICLIST}) or an outage cause ({SelectedOutageType, OUTAGE}).
	 */
	public void setUIArguments(final Bundle bd) {
		// Run on the UI thread since it writes views. A null bundle, or one with neither key,
		// changes nothing.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (bd != null && bd.containsKey("TOPICLIST")) {
					// The id and name are read under the keys held in GlobalAccess; the TOPICLIST
					// key only marks the kind of bundle.
					topicid = bd.getInt(globalvariables.CONNECT_ME_LISTVIEW_SELECTEDITEM_ID);
					selectedtopic = bd.getString(globalvariables.CONNECT_ME_LISTVIEW_SELECTEDITEM_VALUE);
					tv_topicdetail.setText(selectedtopic);
					showtopicblocks();
				} else if (bd != null && bd.containsKey("OUTAGE")) {
					selectedoutagetype = bd.getString("SelectedOutageType");
					tv_outagetypedetail.setText(selectedoutagetype);
					// Finds the cause's position in entry 0's list; the last match wins, and with
					// no match the earlier position stays.
					ArrayList<Outage_Type_Dataset> outagelist = Arrayconnectme.get(0).getOutageList();
					for (int i = 0; i < outagelist.size(); i++) {
						if (outagelist.get(i).getOutageCause().equalsIgnoreCase(selectedoutagetype)) {
							outagetypeposition = i;
						}
					}
				}
			}
		});
	}

	private boolean isblank(EditText view) {
		// Trimmed, so text of spaces only counts as blank.
		return view.getText().toString().trim().equalsIgnoreCase("");
	}

	/**
	 * Checks the form and either names one problem or starts the send; the order of the else-if
	 * chain below decides which problem is named when only one item is wrong.
	 */
	private void validateandsend() {
		EditText[] outagefields = {et_firstname, et_lastname, et_phonenumber, et_streetnumber, et_streetname, et_city,
				et_zipcode};
		// count tallies blank required items: topic, subject and comment always; the cause and the
		// seven contact and address fields only for Outage; the address only for the report
		// topics.
		int count = 0;
		if (selectedtopic.equalsIgnoreCase("")) {
			count++;
		}
		if (isblank(et_subject)) {
			count++;
		}
		if (isblank(et_comment)) {
			count++;
		}
		if (isoutage()) {
			if (selectedoutagetype.equalsIgnoreCase("")) {
				count++;
			}
			for (int i = 0; i < outagefields.length; i++) {
				if (isblank(outagefields[i])) {
					count++;
				}
			}
		}
		if (isreport() && isblank(et_address)) {
			count++;
		}
		EditText firstblank = null;
		// firstblank is the first blank field in outagefields order; it is found for every topic
		// but used only when the topic is Outage.
		for (int i = 0; i < outagefields.length && firstblank == null; i++) {
			if (isblank(outagefields[i])) {
				firstblank = outagefields[i];
			}
		}
		// With more than one blank field only the general message is shown; otherwise the field at
		// fault is named.
		if (count > 1) {
			// Example: topic Outage with a cause chosen, subject and comment filled and only the
			// city blank gives count 1. The chain below then passes the names, phone and street
			// name and stops at firstblank, asking for the city by its hint. A blank subject as
			// well gives count 2 and only this general message.
			alertmessage(AlertMessages.MSG_MANDATORY);
		} else if (selectedtopic.equalsIgnoreCase("")) {
			alertmessage(AlertMessages.MSG_CONNECTME_TOPIC_BLANK);
		} else if (isoutage() && selectedoutagetype.equalsIgnoreCase("")) {
			alertmessage(AlertMessages.MSG_MANDATORY);
		} else if (isoutage() && isblank(et_firstname)) {
			// Each branch focuses the field it names before the alert.
			et_firstname.requestFocus();
			alertmessage(AlertMessages.MSG_FIRST_NAME_BLANK);
		} else if (isoutage() && isblank(et_lastname)) {
			et_lastname.requestFocus();
			alertmessage(AlertMessages.MSG_LAST_NAME_BLANK);
		} else if (isoutage() && !Constant.IsMobileValid(et_phonenumber.getText().toString().trim())) {
			et_phonenumber.requestFocus();
			alertmessage(AlertMessages.MSG_VALID_PRIMARYPHONE);
		} else if (isoutage() && isblank(et_streetname)) {
			et_streetname.requestFocus();
			alertmessage(AlertMessages.PLEASE_ENTER + " " + AlertMessages.STREET_NAME);
		} else if (isoutage() && firstblank != null) {
			firstblank.requestFocus();
			alertmessage(AlertMessages.PLEASE_ENTER + " " + firstblank.getHint());
		} else if (isreport() && isblank(et_address)) {
			et_address.requestFocus();
			alertmessage(AlertMessages.MSG_REPORT_ADDRESS_BLANK);
		} else if (isblank(et_subject)) {
			et_subject.requestFocus();
			alertmessage(AlertMessages.MSG_CONNECTME_SUBJECT_BLANK);
		} else if (isblank(et_comment)) {
			et_comment.requestFocus();
			alertmessage(AlertMessages.MSG_CONNECTME_COMMENT_BLANK);
		} else if (globalvariables.IS_FILE_ATTACH) {
			uploadattachmentTask uploadattch = new uploadattachmentTask();
			uploadattch.applicationContext = getActivity();
			uploadattch.execute();
		} else {
			// Blanked so the send carries no file name or coordinates from an earlier pick.
			uploadedFileName = "";
			imagelattitude = "";
			imagelongitude = "";
			if (globalvariables.haveNetworkConnection(getActivity())) {
				SendConnectMeTask task = new SendConnectMeTask();
				task.applicationContext = getActivity();
				task.execute();
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}
		}
	}

	public void alertmessage(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// The title is the localized label from the database, shown in black; the dialog can only
		// be closed with OK.
		builder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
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
	 * Loads the customer, topics and outage causes. A topic given by name in the arguments gets its
	 * id here.
	 */
	private class ConnectMeTask extends AsyncTask<Void, Void, ArrayList<ConnectMeDataset>> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected ArrayList<ConnectMeDataset> doInBackground(Void... params) {
			// Fetched for the stored default account with the login token.
			return WebServicesPost.loadconnectmedata(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
					sharedpref.loadPreferences("logintoken"));
		}

		@Override
		protected void onPostExecute(ArrayList<ConnectMeDataset> result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				// Replaces the static list that the topic and outage lists read.
				Arrayconnectme = result;
				if (Arrayconnectme.size() > 0) {
					prefillcustomer();
					// The topic list shows the last entry's topics, so the id is looked up there.
					ArrayList<Connectme_topiclist_dataset> topics = Arrayconnectme.get(Arrayconnectme.size() - 1).getTopicList();
					for (int i = 0; i < topics.size(); i++) {
						// The topicid == 0 check keeps an id already set and takes only the first
						// matching name. Example: arguments topic "Outage" and a topic named
						// Outage with id "5" give topicid 5.
						if (topicid == 0 && topics.get(i).getTopicName().equalsIgnoreCase(selectedtopic)) {
							topicid = Integer.parseInt(topics.get(i).getTopicId());
						}
					}
				} else {
					// An empty reply shows that no account data is available.
					globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK, "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends the form. The reply is [ {Status, Message} ]: "1" clears the form.
	 */
	private class SendConnectMeTask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			// After an upload its dialog is still showing and is reused.
			if (progressdialog == null || !progressdialog.isShowing()) {
				progressdialog = ProgressDialog.show(applicationContext,
						AlertMessages.UPDATING_DATA, AlertMessages.PLEASE_WAIT, true);
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			String customername = "", email = "";
			if (Arrayconnectme.size() > 0) {
				// Trimmed so an empty last name leaves no trailing space: "Ann" and "" give "Ann".
				// With no data loaded, name and email are sent empty.
				customername = (Arrayconnectme.get(0).getFirstName() + " " + Arrayconnectme.get(0).getLastName()).trim();
				email = Arrayconnectme.get(0).getEmailID();
			}
			String phone = et_phonenumber.getText().toString().trim();
			String subject = et_subject.getText().toString().trim();
			String comment = et_comment.getText().toString().trim();
			String address = et_address.getText().toString().trim();
			String topicidvalue = "";
			// 0 means no topic id and goes as an empty string.
			if (topicid != 0) {
				topicidvalue = Integer.toString(topicid);
			}
			// The topic-specific fields get what this form holds: the customer as person and
			// reporter with the account's email and the phone above; the rest are sent blank.
			return WebServicesPost.sendconnectmedata("", sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
					customername, selectedtopic, promotionid, subject, comment, uploadedFileName, imagelattitude,
					imagelongitude, topicidvalue, sharedpref.loadPreferences("logintoken"),
					sharedpref.loadPreferences("sessioncode"), "0", address, comment, "", customername, "", "", "",
					customername, address, phone, email, "", email, et_firstname.getText().toString().trim(),
					et_lastname.getText().toString().trim(), phone, selectedoutagetype,
					et_outageinfo.getText().toString().trim(), et_streetnumber.getText().toString().trim(),
					et_streetname.getText().toString().trim(), et_apt.getText().toString().trim(),
					et_city.getText().toString().trim(), et_zipcode.getText().toString().trim(),
					et_crossstreet.getText().toString().trim(), comment, subject, "");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// Closes the dialog shown by this task or left open by the upload.
				progressdialog.cancel();
				String status = "", message = "";
				try {
					// An unparsable or empty reply leaves status and message empty, which ends in
					// the try-again message below.
					JSONArray jarray = new JSONArray(result);
					status = jarray.optJSONObject(0).optString("Status");
					message = jarray.optJSONObject(0).optString("Message");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (status.equalsIgnoreCase("1")) {
					// An empty message on success is replaced by the standard received text.
					if (message.equalsIgnoreCase("")) {
						message = AlertMessages.MSG__Connect_Me_RECEIVED_SUCCESS;
					}
					// First name, last name and phone are kept, so the next message starts with
					// the same contact.
					EditText[] fields = {et_subject, et_comment, et_streetnumber, et_streetname, et_apt, et_city,
							et_zipcode, et_crossstreet, et_outageinfo, et_address};
					for (int i = 0; i < fields.length; i++) {
						fields[i].setText("");
					}
					topicid = 0;
					selectedtopic = "";
					outagetypeposition = -1;
					selectedoutagetype = "";
					// Emptied so later messages are no longer tied to the program.
					promotionid = "";
					tv_topicdetail.setText("");
					tv_outagetypedetail.setText("");
					filePathToPost = "";
					uploadedFileName = "";
					globalvariables.IS_FILE_ATTACH = false;
					tv_attachmentstext.setText("");
					iv_attachmentfile.setVisibility(View.GONE);
					// With the topic now empty, both blocks are hidden.
					showtopicblocks();
					alertmessage(message);
				} else if (!message.equalsIgnoreCase("")) {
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
	 * gives the name sent with the form.
	 */
	public String executeMultipartPost(String url, String Imagepath) throws Exception {
		// A new client per call, shut down in the finally block whatever the outcome.
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost postRequest = new HttpPost(url);
			MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			// Sent as octet-stream whatever the file type.
			reqEntity.addPart("attachment", new FileBody(new File(Imagepath), "application/octet-stream"));
			postRequest.setEntity(reqEntity);
			HttpResponse response = httpClient.execute(postRequest);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent(), "UTF-8"));
			String sResponse;
			StringBuilder s = new StringBuilder();
			while ((sResponse = reader.readLine()) != null) {
				// Lines are joined without separators, which the JSON parse below does not need.
				s = s.append(sResponse);
			}
			reader.close();
			try {
				JSONArray resultArray = new JSONArray(s.toString());
				// Any status but "uploaded", a reply that is not such an array, or a failed
				// request leaves uploadedFileName empty, and that empty name is the return value.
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
	 * Uploads filePathToPost, then sends the form with the uploaded file's name.
	 */
	public class uploadattachmentTask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			// Stored in the shared field; after a good upload it stays open through the send.
			progressdialog = ProgressDialog.show(applicationContext, "Uploading Attachment",
					AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = "";
			// Without a connection nothing is posted, and the empty result leads to the try-again
			// alert.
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
				// An empty name, null or the text "null" counts as a failed upload; only then is
				// the dialog closed here.
				if (result == null || result.equalsIgnoreCase("") || result.equalsIgnoreCase("null")) {
					progressdialog.cancel();
					globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							AlertMessages.MSG_TRY_AGAIN, 1, AlertMessages.OK, "");
				} else {
					// The server's file name goes with the form; the send is started from here,
					// not from validateandsend.
					uploadedFileName = result;
					SendConnectMeTask task = new SendConnectMeTask();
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
			// The flag on the shared GlobalAccess makes the next submit upload this file first.
			globalvariables.IS_FILE_ATTACH = true;
			// Reads the picker's extras filePath, filename, lattitude and longitude.
			Bundle bundle = data.getExtras();
			filePathToPost = bundle.getString("filePath");
			mStrFileName = bundle.getString("filename");
			imagelattitude = bundle.getString("lattitude");
			imagelongitude = bundle.getString("longitude");
			tv_attachmentstext.setVisibility(View.VISIBLE);
			tv_attachmentstext.setText(mStrFileName);
			iv_attachmentfile.setVisibility(View.VISIBLE);
			// Photos preview the file itself; a camera video shows the bitmap passed back, a
			// gallery video the thumbnail file at video_thumb_path.
			switch (requestCode) {
				case 11:
				case 33:
					Picasso.with(getActivity()).load(Uri.fromFile(new File(filePathToPost))).into(iv_attachmentfile);
					break;
				case 22:
					iv_attachmentfile.setImageBitmap((Bitmap) bundle.getParcelable("video_thumb_bm"));
					break;
				case 44:
					Picasso.with(getActivity()).load(Uri.fromFile(new File(bundle.getString("video_thumb_path"))))
							.into(iv_attachmentfile);
					break;
			}
		} else {
			// Any other result, such as a cancelled pick, drops the attachment.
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
		bundle.putString("action", action);
		bundle.putString("storage", Constant.selectedStorage);
		// The file-name key (imagename or videoname) is sent empty, along with the chosen storage.
		bundle.putString(namekey, "");
		Intent i = new Intent();
		i.setClass(getActivity(), CameraOperationActivity.class);
		i.putExtras(bundle);
		// Started from the fragment so the result comes back to this fragment's onActivityResult
		// with the same request code.
		startActivityForResult(i, requestcode);
	}

	public void showGalleryOptions() {
		// Cleared again here; closing the dialog without a choice leaves no attachment counted for
		// the next submit.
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

	/**
	 * Reached from the photo icon once the camera permission is held, either directly or through
	 * _allow.
	 */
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
		// The prompt is the localized label; Yes removes the file and Cancel keeps it.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		alertDialogBuilder.setTitle(AlertMessages.MESSAGE);
		alertDialogBuilder.setMessage(DBNew.getLabelText("ML_Msg_RemoveAttachment", languageCode)).setCancelable(false)
				.setPositiveButton(AlertMessages.YES, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Resets the same state as a cancelled pick, plus the coordinates.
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
