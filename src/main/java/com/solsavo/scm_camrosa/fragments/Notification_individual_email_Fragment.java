/*
 * Shows one inbox message in detail and lets the user act on it. An AsyncTask loads the message's
 * entries from the web service into the static list detailinboxdataarray, then inflates one view
 * per entry into li_allmsglayout. The previous and next arrows step through the list owned by
 * Notificationdetail_Fragment and reload. Save, unsave, trash, delete and put-back share one
 * update task: the click handler stores the action in updatetype, and the task's onPostExecute
 * reads it to pick the toast and what happens next. Attachment buttons carry their entry index as
 * a view tag, which the dialog and download methods use to index back into the same list.
 */
package com.solsavo.scm_camrosa.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.activity.Notification_Screen;
import com.solsavo.scm_camrosa.dataset.Inboxdetaildataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.GlobalTimeZone;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The host activity is held as a listener for reply and PDF opening. Every AsyncTask start in this
 * class first checks haveNetworkConnection and shows the shared network alert instead when there
 * is no connection.
 */
public class Notification_individual_email_Fragment extends Fragment implements OnClickListener {

	/**
	 * Static, so it outlives the fragment instance. The load task assigns a whole new list rather
	 * than filling this one. Reply, the attachment dialog and the PDF download all index into
	 * whichever list is current.
	 */
	public static ArrayList<Inboxdetaildataset> detailinboxdataarray = new ArrayList<Inboxdetaildataset>();

	TextView tv_notificationname;
	ButtonAwesome tv_back;

	public ButtonAwesome iv_replyall;
	public ButtonAwesome iv_favourite;
	public ButtonAwesome iv_putback;
	public ButtonAwesome iv_trash;
	public ButtonAwesome iv_detailattachment;
	public ImageView iv_pdfattachment;

	public ImageView iv_previous;
	public ImageView iv_next;
	LinearLayout li_allmsglayout;
	/**
	 * Starts as the "messageid" argument and is overwritten by every detail load. Reply, favourite
	 * and trash act on it.
	 */
	int MessageID = 0;
	public ImageView iv_usernamearrow;
	public ImageView iv_companyname_arrow;
	/**
	 * Holds one of save, unsave, trash, delete, trashputback or savedputback. It is set before an
	 * update task starts and read when that task finishes, to decide the toast and whether to
	 * leave the screen.
	 */
	String updatetype = "";
	/**
	 * Mirrors the star shown on iv_favourite and decides which way the next favourite tap toggles.
	 * The load loop sets it, and so does a successful save or unsave.
	 */
	boolean isSaved = false;

	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	ProgressBar mProgressBarRate;
	ProgressBar mProgressBarHorizontal;
	RelativeLayout rel_favourite;
	RelativeLayout rel_putback;
	CardView cv_attachment;
	String languageCode;
	/**
	 * Source of localized label texts, looked up by key together with languageCode.
	 */
	DBHelper DBNew = null;
	String accountnumber = "";
	notification_individualmailfragment_Listener mCallback;
	TextView tv_from, tv_senderdetail, tv_to, tv_receiverdetail, tv_timedetails, tv_messagedetails, tv_subject_details;

	// Container Activity must implement this interface
	public interface notification_individualmailfragment_Listener {
		/**
		 * Called when reply is tapped, with the current MessageID and the recipient and subject of
		 * the first loaded entry.
		 */
		public void onNotification_individualmail_selected(int MessageID, String mailto, String message_subject);

		/**
		 * Called on API 21 and above once the downloaded PDF has been written to the cache
		 * directory.
		 */
		public void openPDF();
	}

	/**
	 * Casts the host activity to the listener interface. A host that does not implement it makes
	 * attach fail with a ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (notification_individualmailfragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}

	/**
	 * Fetches the application-wide helpers, preferences, database and language code. This must
	 * happen before onCreateView, because the views and all tasks use these fields.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
	}

	/**
	 * Builds the header, sets the folder-dependent visibility, starts the first load and wires all
	 * action buttons.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_notification_individualemail, container, false);
		tv_notificationname = (TextView) view.findViewById(R.id.tv_notificationname);
		tv_back = (ButtonAwesome) view.findViewById(R.id.tv_back);
		li_allmsglayout = (LinearLayout) view.findViewById(R.id.li_allmsglayout);
		rel_favourite = (RelativeLayout) view.findViewById(R.id.rel_favourite);
		rel_putback = (RelativeLayout) view.findViewById(R.id.rel_putback);
		iv_previous = (ImageView) view.findViewById(R.id.iv_previous);
		iv_next = (ImageView) view.findViewById(R.id.iv_next);

		iv_replyall = (ButtonAwesome) view.findViewById(R.id.iv_replyall);
		iv_favourite = (ButtonAwesome) view.findViewById(R.id.iv_favourite);
		iv_putback = (ButtonAwesome) view.findViewById(R.id.iv_putback);
		iv_trash = (ButtonAwesome) view.findViewById(R.id.iv_trash);

		// The fragment must be created with arguments. If the "messageid" key is missing,
		// Bundle.getInt returns 0 and message 0 is requested.
		MessageID = getArguments().getInt("messageid");

		// The header title is the folder name mapped from the currently opened module number.
		String filterstring = Notificationdetail_Fragment.bimapinboxmodule.get(Notificationdetail_Fragment.inboxmoduleopened);
		tv_notificationname.setText(filterstring);

		// Modules 7 and 8 get no favourite button.
		if (Notificationdetail_Fragment.inboxmoduleopened == 7 || Notificationdetail_Fragment.inboxmoduleopened == 8) {
			rel_favourite.setVisibility(View.GONE);
		} else {
			rel_favourite.setVisibility(View.VISIBLE);
		}
		// Put-back is offered only when the folder title is "Saved" or "Trash", compared ignoring
		// case.
		if (Notificationdetail_Fragment.bimapinboxmodule.get(Notificationdetail_Fragment.inboxmoduleopened).equalsIgnoreCase("Saved")
				|| Notificationdetail_Fragment.bimapinboxmodule.get(Notificationdetail_Fragment.inboxmoduleopened).equalsIgnoreCase("Trash")) {
			rel_putback.setVisibility(View.VISIBLE);
			if (Notificationdetail_Fragment.bimapinboxmodule.get(Notificationdetail_Fragment.inboxmoduleopened).equalsIgnoreCase("Saved")) {
				// In the Saved folder the put-back button shows the filled star glyph instead of
				// its layout default.
				iv_putback.setText(getResources().getString(R.string.fa_star));
			}
		} else {
			rel_putback.setVisibility(View.GONE);
		}

		// The first load uses the id from the arguments, not the list position.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			inboxdetailtask task = new inboxdetailtask();
			task.applicationContext = getActivity();
			task.execute("" + MessageID);
		} else {

			globalvariables.Networkalertmessage(getActivity());
		}

		// Only back and put-back go through this fragment's onClick switch; the other buttons get
		// their own listeners below.
		tv_back.setOnClickListener(this);
		iv_putback.setOnClickListener(this);

		// Moves one entry up in Notificationdetail_Fragment's list and loads it. For example,
		// position 3 becomes 2 and the message id of entry 2 is fetched.
		iv_previous.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				iv_next.setVisibility(View.VISIBLE);

				// At the top of the list the arrow is only hidden; nothing is loaded.
				if (Notificationdetail_Fragment.SelectedPosition == 0) {
					iv_previous.setVisibility(View.GONE);
				} else if (Notificationdetail_Fragment.SelectedPosition > 0) {
					Notificationdetail_Fragment.SelectedPosition--;
					System.out.println("selected position :" + Notificationdetail_Fragment.SelectedPosition);
					iv_previous.setVisibility(View.VISIBLE);

					if (globalvariables.haveNetworkConnection(getActivity())) {
						inboxdetailtask task = new inboxdetailtask();
						task.applicationContext = getActivity();
						task.execute(Notificationdetail_Fragment.inboxdataarray.get(Notificationdetail_Fragment.SelectedPosition).getMessageId());
					} else {
						globalvariables.Networkalertmessage(getActivity());
					}

				}

			}
		});

		// Moves one entry down and loads it. With 5 entries at position 3, the position becomes 4
		// and entry 4 is loaded. The load task then hides this arrow, because 4 equals size minus
		// 1.
		iv_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				iv_previous.setVisibility(View.VISIBLE);
				if (Notificationdetail_Fragment.SelectedPosition == Notificationdetail_Fragment.inboxdataarray.size() - 1) {
					iv_next.setVisibility(View.GONE);
				} else if (Notificationdetail_Fragment.SelectedPosition < Notificationdetail_Fragment.inboxdataarray.size()) {

					Notificationdetail_Fragment.SelectedPosition++;
					System.out.println("selected position :" + Notificationdetail_Fragment.SelectedPosition);
					iv_next.setVisibility(View.VISIBLE);
					if (globalvariables.haveNetworkConnection(getActivity())) {
						inboxdetailtask task = new inboxdetailtask();
						task.applicationContext = getActivity();
						task.execute(Notificationdetail_Fragment.inboxdataarray.get(Notificationdetail_Fragment.SelectedPosition).getMessageId());
					} else {
						globalvariables.Networkalertmessage(getActivity());
					}

				}

			}
		});

		iv_replyall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Reply takes recipient and subject from the first loaded entry, and does nothing
				// while the detail list is empty.
				if (detailinboxdataarray.size() > 0) {
					mCallback.onNotification_individualmail_selected(MessageID, detailinboxdataarray.get(0).getMailTo(), detailinboxdataarray.get(0).getSubject());
				}

			}
		});

		// Toggles the saved state on the server. When isSaved is true, updatetype becomes "unsave"
		// and "false" is sent; otherwise it becomes "save" and "true" is sent. The star changes
		// only after the server confirms.
		iv_favourite.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				updatetype = "save";

				String savedstatus;
				if (isSaved == true) {
					updatetype = "unsave";
					savedstatus = "false";
				} else {
					updatetype = "save";
					savedstatus = "true";
				}

				String msgid = MessageID + "";

				if (globalvariables.haveNetworkConnection(getActivity())) {
					updateinboxdetailtask task = new updateinboxdetailtask();
					task.applicationContext = getActivity();
					// The update task takes six strings in a fixed order: message id, detail id,
					// trashed, read, saved and deleted. An empty string leaves that field out of
					// the change.
					task.execute(msgid, "", "", "", savedstatus, "");
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}

			}
		});

		// In module 8 the action is a permanent delete with a localized confirmation text.
		// Everywhere else it moves the message to trash, with a fixed English text. The dialog
		// cannot be dismissed by back and needs a button press.
		iv_trash.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String alertmessage;
				if (Notificationdetail_Fragment.inboxmoduleopened == 8) {
					updatetype = "delete";
					alertmessage = DBNew.getLabelText("ML_Notification_Msg_DelMsgCnfrm", languageCode);
				} else {
					updatetype = "trash";
					alertmessage = "Are you sure you want to delete the message(s)?";
				}

				String s = MessageID + "";
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("Message");
				builder.setMessage(Html.fromHtml(alertmessage)).setCancelable(false)
						.setPositiveButton(AlertMessages.OK, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();

								String msgids = MessageID + "";

								if (globalvariables.haveNetworkConnection(getActivity())) {
									updateinboxdetailtask task = new updateinboxdetailtask();
									task.applicationContext = getActivity();
									// updatetype was set when the dialog opened, so the OK handler
									// sends the matching flags.
									if (updatetype.equalsIgnoreCase("trash")) {
										// Trash: trashed is "true" and saved is cleared to
										// "false".
										task.execute(msgids, "", "true", "", "false", "");
									} else if (updatetype.equalsIgnoreCase("delete")) {
										// Delete: deleted is "true" and saved is cleared to
										// "false".
										task.execute(msgids, "", "", "", "false", "true");
									}
								} else {
									globalvariables.Networkalertmessage(getActivity());
								}

							}
						}).setNegativeButton(DBNew.getLabelText("ML_Default_Button_Cancel", languageCode), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();

			}
		});

		// The whole inflated tree goes through GlobalAccess.findAlltexts. Each detail view gets
		// the same call when the load task inflates it.
		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	/**
	 * Hands a UTC timestamp string and the pattern "MM/dd/yyyy hh:mm:ss a" to GlobalTimeZone and
	 * returns its local-time result.
	 */
	public String notificationdate(String oldvalue) {
		return GlobalTimeZone.getLocalTimefromUTCString(oldvalue, "MM/dd/yyyy hh:mm:ss a");
	}

	/**
	 * Handles back and put-back. Back casts the host to Notification_Screen, so any other host
	 * would throw here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:

			Notification_Screen myactivity = (Notification_Screen) getActivity();
			myactivity.onBackPressed();
			break;

		case R.id.iv_putback:

			// Module 8 only sets "trashputback" and falls through to the shared request below.
			// Module 7 shows its toast at once, before the server answers, sends its own request
			// and breaks.
			if (Notificationdetail_Fragment.inboxmoduleopened == 8) {
				updatetype = "trashputback";
			} else if (Notificationdetail_Fragment.inboxmoduleopened == 7) {
				updatetype = "savedputback";
				Toast.makeText(getActivity(), DBNew.getLabelText("ML_Msg_MessageUnsave", languageCode), Toast.LENGTH_LONG).show();
				// Put-back takes the message id from the list at SelectedPosition, not from
				// MessageID.
				String msgids = Notificationdetail_Fragment.inboxdataarray.get(Notificationdetail_Fragment.SelectedPosition).getMessageId();
				if (globalvariables.haveNetworkConnection(getActivity())) {
					updateinboxdetailtask task = new updateinboxdetailtask();
					task.applicationContext = getActivity();
					task.execute(msgids, "", "", "", "false", "");
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
				break;
			}

			// Shared request path. In a module other than 7 or 8, updatetype keeps its earlier
			// value, and a task is executed only if that value is one of the two put-back types.
			String msgids = Notificationdetail_Fragment.inboxdataarray.get(Notificationdetail_Fragment.SelectedPosition).getMessageId();

			if (globalvariables.haveNetworkConnection(getActivity())) {
				updateinboxdetailtask task = new updateinboxdetailtask();
				task.applicationContext = getActivity();
				if (updatetype.equalsIgnoreCase("trashputback")) {
					// Trash put-back only clears the trashed flag.
					task.execute(msgids, "", "false", "", "", "");
				} else if (updatetype.equalsIgnoreCase("savedputback")) {
					task.execute(msgids, "", "", "", "false", "");
				}
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}

			break;

		default:
			break;
		}
	}

	/**
	 * When the attachment dialog is showing, it is resized to the new display size so it stays
	 * full screen after a configuration change such as rotation.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (attachmentdialog != null && attachmentdialog.isShowing()) {
			int width, height;
			WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
			if (android.os.Build.VERSION.SDK_INT > 8) {
				width = manager.getDefaultDisplay().getWidth();
				height = manager.getDefaultDisplay().getHeight();
			} else {
				Point point = new Point();
				manager.getDefaultDisplay().getSize(point);
				width = point.x;
				height = point.y;
			}
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(attachmentdialog.getWindow().getAttributes());
			lp.width = width;
			lp.height = height;
			attachmentdialog.getWindow().setAttributes(lp);
			attachmentdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * Refers to the most recently opened attachment dialog. Each open replaces it, and the close
	 * button and configuration handling act on this reference.
	 */
	Dialog attachmentdialog = null;

	/**
	 * The tag on the tapped view is the entry index set during the load, so position selects the
	 * entry in detailinboxdataarray. One dialog layout serves three cases: PDF and generic files
	 * load into a WebView, and MP4 or 3GP play in a VideoView built in code.
	 */
	private void showAttachementDialog(View v) {
		final int position = (Integer) v.getTag();
		int width, height;
		WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		if (android.os.Build.VERSION.SDK_INT > 8) {
			width = manager.getDefaultDisplay().getWidth();
			height = manager.getDefaultDisplay().getHeight();
		} else {
			Point point = new Point();
			manager.getDefaultDisplay().getSize(point);
			width = point.x;
			height = point.y;
		}

		attachmentdialog = new Dialog(getActivity());
		// The title bar is removed and the window is sized to the full display before showing,
		// matching what onConfigurationChanged reapplies later.
		attachmentdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		attachmentdialog.setCancelable(true);
		attachmentdialog.setContentView(R.layout.inbox_attachmentshow_dialog);
		attachmentdialog.setCanceledOnTouchOutside(true);
		mProgressBarRate = (ProgressBar) attachmentdialog.findViewById(R.id.progressBar);
		mProgressBarHorizontal = (ProgressBar) attachmentdialog.findViewById(R.id.progressBarHorizontal);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(attachmentdialog.getWindow().getAttributes());
		lp.width = width;
		lp.height = height;
		attachmentdialog.getWindow().setAttributes(lp);
		attachmentdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Button closebutton = (Button) attachmentdialog.findViewById(R.id.closebutton);

		closebutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				attachmentdialog.dismiss();
			}
		});

		LinearLayout selectedattachmentlayout = (LinearLayout) attachmentdialog.findViewById(R.id.selectedattachmentlayout);
		final WebView viewattachmentwebview = (WebView) attachmentdialog.findViewById(R.id.viewbillwebview);

		// The PDF case is chosen by the extension of the attachment image name, compared ignoring
		// case; the video case is chosen by the extension of the attachment field.
		if (globalvariables.GetFileExtension(detailinboxdataarray.get(position).getAttachmentImageName()).equalsIgnoreCase("pdf")) {
			// pdf
			viewattachmentwebview.setVisibility(View.VISIBLE);
			selectedattachmentlayout.setVisibility(View.GONE);

			mProgressBarRate.setVisibility(View.VISIBLE);
			mProgressBarHorizontal.setVisibility(View.VISIBLE);
			viewattachmentwebview.setBackgroundColor(Color.WHITE);
			// JavaScript, plugins, zoom, file access, overview mode and wide viewport let an
			// embedded document viewer page fit and zoom.
			viewattachmentwebview.getSettings().setJavaScriptEnabled(true);
			viewattachmentwebview.getSettings().setPluginState(WebSettings.PluginState.ON);
			viewattachmentwebview.getSettings().setBuiltInZoomControls(true);
			viewattachmentwebview.getSettings().setSupportZoom(true);
			viewattachmentwebview.getSettings().setAllowFileAccess(true);
			viewattachmentwebview.getSettings().setLoadWithOverviewMode(true);
			viewattachmentwebview.getSettings().setUseWideViewPort(true);
			viewattachmentwebview.setWebChromeClient(new CustomWebChromeClient());
			viewattachmentwebview.setWebViewClient(new WebViewClient());
			// A WebView keeps only the last client set, so Callback is the one in effect.
			viewattachmentwebview.setWebViewClient(new Callback());

			System.out.println("Pdf Path====== " + Constant.Image_download_URL + "/pdf/" + detailinboxdataarray.get(position).getAttachmentImageName());
			// The full file URL is encoded as a single value with Uri.encode and passed as the url
			// parameter of an online viewer page, which renders the PDF.
			viewattachmentwebview.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(Constant.Image_download_URL + globalvariables.ImageName
					+ detailinboxdataarray.get(position).getAttachmentImageName()));

		} else if (globalvariables.GetFileExtension(detailinboxdataarray.get(position).getAttachment()).equalsIgnoreCase("mp4")
				|| globalvariables.GetFileExtension(detailinboxdataarray.get(position).getAttachment()).equalsIgnoreCase("3gp")) {
			// video
			viewattachmentwebview.setVisibility(View.GONE);
			selectedattachmentlayout.setVisibility(View.VISIBLE);

			// Builds a white RelativeLayout holding the video, a replay image and a percentage
			// text, all centered. Replay and percentage text start invisible.
			RelativeLayout rel = new RelativeLayout(getActivity());
			rel.setBackgroundColor(Color.WHITE);

			final VideoView myVideoView = new VideoView(getActivity());
			final ImageView replay = new ImageView(getActivity());
			final TextView loading = new TextView(getActivity());
			loading.setTextColor(Color.WHITE);
			loading.setTextSize(50);
			replay.setVisibility(View.INVISIBLE);
			loading.setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			// -1 is RelativeLayout.TRUE, which switches the centering rule on.
			videoParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			videoParams.setMargins(2, 2, 2, 2);
			rel.addView(myVideoView, videoParams);

			// The replay image is 200 by 200 pixels.
			RelativeLayout.LayoutParams replayParams = new RelativeLayout.LayoutParams(200, 200);
			replayParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			rel.addView(replay, replayParams);

			RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
					android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
			loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			rel.addView(loading, loadingParams);

			try {
				// set the media controller in the VideoView
				MediaController mediacontroller = new MediaController(getActivity());
				mediacontroller.setAnchorView(myVideoView);

				// Videos stream from the Attachments path under BASE_URLlocal plus the attachment
				// image name. Errors while setting this up are logged, and the dialog still opens.
				Uri video = Uri.parse(Constant.BASE_URLlocal + "Attachments/" + detailinboxdataarray.get(position).getAttachmentImageName());
				System.out.print("Video url " + Constant.BASE_URLlocal + "Attachments/" + detailinboxdataarray.get(position).getAttachmentImageName());
				myVideoView.setMediaController(mediacontroller);
				myVideoView.setVideoURI(video);
				myVideoView.setClickable(true);
				myVideoView.setSoundEffectsEnabled(true);
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			// The spinner and the percentage text stay visible until playback is prepared and
			// buffering reports arrive.
			mProgressBarRate.setVisibility(View.VISIBLE);
			loading.setVisibility(View.VISIBLE);
			myVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					// Playback starts as soon as the player is prepared, with no tap needed.
					mp.start();
					mProgressBarRate.setVisibility(View.VISIBLE);
					mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

						@Override
						public void onBufferingUpdate(MediaPlayer arg0, int percent) {
							// For example, a report of 42 hides the spinner, shows "42%" and sets
							// the horizontal bar to 42. A report of 100 hides both the text and
							// the bar.
							mProgressBarRate.setVisibility(View.GONE);
							if (percent == 100) {
								loading.setVisibility(View.GONE);
							} else {
								loading.setVisibility(View.VISIBLE);
								loading.setText(percent + "%");
							}
							if (mProgressBarHorizontal != null) {
								mProgressBarHorizontal.setProgress(percent);
								if (percent == 100) {
									mProgressBarHorizontal.setVisibility(View.GONE);
								} else {
									mProgressBarHorizontal.setVisibility(View.VISIBLE);
								}
							}
						}
					});

					// At the end a replay image appears. Tapping it calls start again on the same
					// player and hides the image.
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							replay.setVisibility(View.VISIBLE);
							replay.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									mp.start();
									replay.setVisibility(View.GONE);
								}
							});

						}
					});

				}
			});

			// The video layout fills the attachment container, which was made visible for this
			// case only.
			selectedattachmentlayout.addView(rel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

		} else {
			// Any other file type loads straight from the Attachments URL in the WebView. Overview
			// mode and wide viewport are not set here.
			viewattachmentwebview.setVisibility(View.VISIBLE);
			selectedattachmentlayout.setVisibility(View.GONE);

			mProgressBarRate.setVisibility(View.VISIBLE);
			mProgressBarHorizontal.setVisibility(View.VISIBLE);
			viewattachmentwebview.setBackgroundColor(Color.WHITE);
			viewattachmentwebview.getSettings().setJavaScriptEnabled(true);
			viewattachmentwebview.getSettings().setPluginState(WebSettings.PluginState.ON);
			viewattachmentwebview.getSettings().setBuiltInZoomControls(true);
			viewattachmentwebview.getSettings().setSupportZoom(true);
			viewattachmentwebview.getSettings().setAllowFileAccess(true);
			viewattachmentwebview.setWebChromeClient(new CustomWebChromeClient());
			viewattachmentwebview.setWebViewClient(new WebViewClient());
			viewattachmentwebview.setWebViewClient(new Callback());

			System.out.println("url to server: " + Constant.BASE_URLlocal + "Attachments/" + detailinboxdataarray.get(position).getAttachmentImageName());
			viewattachmentwebview.loadUrl(Constant.BASE_URLlocal + "Attachments/" + detailinboxdataarray.get(position).getAttachmentImageName());
		}
		attachmentdialog.show();

	}

	/**
	 * Despite the name, no dialog is shown. It builds the download URL and runs Downloadpdf. Only
	 * spaces are escaped, so "My Bill.pdf" becomes "My%20Bill.pdf" before "&path=connectmepdf" is
	 * appended.
	 */
	private void showAttachementPDFDialog(View v) {
		final int position = (Integer) v.getTag();

		String pdfURL = Constant.Image_download_URL + globalvariables.ImageName + detailinboxdataarray.get(position).getAttachmentPdfName().replaceAll(" ", "%20")
				+ "&path=connectmepdf";
		System.out.println("pdf url to server: " + pdfURL);
		if (globalvariables.haveNetworkConnection(getActivity())) {
			Downloadpdf download = new Downloadpdf();
			download.execute(pdfURL);
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}
	}

	/**
	 * Downloads the URL given as the first parameter into the app cache directory and hands the
	 * file to a viewer on the UI thread.
	 */
	public class Downloadpdf extends AsyncTask<String, Void, File> {
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The wait dialog is dismissed in onPostExecute whether or not the download worked.
			progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait");
		}

		@Override
		protected File doInBackground(String... strings) {
			HttpURLConnection conn = null;
			InputStream inputStream = null;
			FileOutputStream fileOutputStream = null;
			try {

				Log.e("Url", strings[0]);
				URL url = new URL(strings[0]);
				conn = (HttpURLConnection) url.openConnection();
				// Sets fixed accept, keep-alive and user-agent headers; the request only reads the
				// response body.
				conn.setRequestProperty("accept", "*/*");
				conn.setRequestProperty("connection", "Keep-Alive");
				conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
				conn.setDoOutput(false);
				conn.setDoInput(true);
				inputStream = conn.getInputStream();
				Log.e("stream", "" + inputStream);
				// The name is fixed, so each download overwrites the previous file. The shared
				// field pdfFile is written from the background thread and returned.
				pdfFile = new File(getActivity().getCacheDir() + "/download.pdf");
				fileOutputStream = new FileOutputStream(pdfFile);
				int bufferLength = 0;
				byte[] buffer = new byte[1024];
				// Copies in 1024-byte chunks until read reports no more bytes.
				while ((bufferLength = inputStream.read(buffer)) > 0) {
					fileOutputStream.write(buffer, 0, bufferLength);
				}
				fileOutputStream.close();
				inputStream.close();

			} catch (Exception e) {
				e.printStackTrace();
				pdfFile = null;
			} finally {
				try {
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					if (inputStream != null) {
						inputStream.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
			// After an exception the field is null.
			return pdfFile;
		}

		/**
		 * A null result ends with only the dialog dismissed; the user gets no message.
		 */
		@Override
		protected void onPostExecute(File result) {

			super.onPostExecute(result);
			progressDialog.dismiss();
			if (result != null) {

				// On API 21 and above the host opens the file through openPDF. Older versions send
				// a view intent with a content URI through a chooser.
				if (Build.VERSION.SDK_INT >= 21) {
					mCallback.openPDF();
				} else {
					if (result.exists()) {
						Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
						Uri pdffilepath = Uri.parse("content://com.solsavo.scm_camrosa.utilities/" + result.getPath());
						pdfIntent.setDataAndType(pdffilepath, "application/pdf");
						// NO_HISTORY keeps the viewer activity off the back stack once the user
						// leaves it.
						pdfIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						Intent intentChoser = Intent.createChooser(pdfIntent, "Open File Using");

						try {
							// If no app can handle the intent, the user is asked to install a PDF
							// viewer.
							startActivity(intentChoser);

						} catch (Exception e) {
							globalvariables.showAlert(getActivity(), "Message", "Install a suitable pdf viewer", 1, AlertMessages.OK, "");
						}

					} else {
						globalvariables.showAlert(getActivity(), "Message", "File not found!", 1, AlertMessages.OK, "");
					}
				}
			}
		}
	}

	/**
	 * Drives both progress bars for the two WebView cases. For example, 60 sets the horizontal bar
	 * to 60 and keeps it visible, while the spinner stays.
	 */
	private class CustomWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The progress meter will automatically disappear when we reach 100%
			if (newProgress == 100 && mProgressBarRate != null) {
				mProgressBarRate.setVisibility(View.GONE);
			}
			if (mProgressBarHorizontal != null) {
				mProgressBarHorizontal.setProgress(newProgress);
				if (newProgress == 100) {
					mProgressBarHorizontal.setVisibility(View.GONE);
				} else {
					mProgressBarHorizontal.setVisibility(View.VISIBLE);
				}
			}
			super.onProgressChanged(view, newProgress);
		}

	}

	/**
	 * Returning false keeps link loads inside the dialog's WebView instead of handing them to
	 * another app.
	 */
	private class Callback extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return (false);
		}
	}

	File pdfFile;

	/**
	 * Loads the detail entries for one message id and renders them. The id string must parse as an
	 * int. The caller must set applicationContext before execute, because onPreExecute shows the
	 * dialog with it; every caller passes getActivity().
	 */
	private class inboxdetailtask extends AsyncTask<String, Void, String> {

		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			if (detailinboxdataarray.isEmpty()) {
				detailinboxdataarray.clear();
			}
			progressdialog = ProgressDialog.show(applicationContext, null, AlertMessages.LOADING_DATA, true);

		}

		@Override
		protected String doInBackground(String... params) {

			String selectedoption = params[0];
			// The message shown is the one reply, favourite and trash act on.
			MessageID = Integer.parseInt(selectedoption);

			// The account comes from preferences on every load, so a change of default account
			// applies to the next fetch.
			String AccountNumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

			// current device timezone offset as sign + minutes
			Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
			Date currentLocalTime = calendar.getTime();
			DateFormat date = new SimpleDateFormat("Z");
			String localTime = date.format(currentLocalTime);
			// SimpleDateFormat uses the device's default zone, not the calendar's GMT zone, so "Z"
			// gives for example "+0530". That splits into sign "+", hours "05" and minutes "30",
			// giving 5 × 60 + 30 = 330 and the offset "+330"; "-0700" gives "-420".
			String sign = localTime.substring(0, 1);
			String hours = localTime.substring(1, 3);
			String mins = localTime.substring(3, 5);

			int offsetinmins = Integer.parseInt(hours) * 60 + Integer.parseInt(mins);

			String offset = sign + Integer.toString(offsetinmins);

			// Replaces the static list with the service result. It is read again on the UI thread
			// in onPostExecute.
			detailinboxdataarray = WebServicesPost.loadinboxdetaildata(AccountNumber, selectedoption, offset);

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// All rendering happens inside one try block, and the dialog is cancelled first. An
			// exception stops the remaining entries from being added, and it is only printed.
			try {
				progressdialog.cancel();
				// Clears the views of any earlier message so navigation shows only the new one.
				li_allmsglayout.removeAllViews();

				// With 5 entries, position 0 hides the previous arrow; position 4 hides the next
				// arrow, and position 2 shows both.
				if (Notificationdetail_Fragment.SelectedPosition == 0) {
					iv_previous.setVisibility(View.GONE);
				} else {
					iv_previous.setVisibility(View.VISIBLE);
				}

				if ((Notificationdetail_Fragment.SelectedPosition < Notificationdetail_Fragment.inboxdataarray.size())
						&& (Notificationdetail_Fragment.SelectedPosition != Notificationdetail_Fragment.inboxdataarray.size() - 1)) {
					iv_next.setVisibility(View.VISIBLE);
				} else {
					iv_next.setVisibility(View.GONE);
				}

				if (detailinboxdataarray.size() > 0) {

					for (int i = 0; i < detailinboxdataarray.size(); i++) {
						View detailmsgview = View.inflate(getActivity(), R.layout.view_notification_individualmail, null);

						// These fields are reassigned on each pass, so after the loop they point
						// to the last entry's views.
						tv_from = (TextView) detailmsgview.findViewById(R.id.tv_from);
						tv_senderdetail = (TextView) detailmsgview.findViewById(R.id.tv_senderdetail);
						tv_to = (TextView) detailmsgview.findViewById(R.id.tv_to);
						tv_receiverdetail = (TextView) detailmsgview.findViewById(R.id.tv_receiverdetail);
						cv_attachment = (CardView) detailmsgview.findViewById(R.id.cv_attachment);
						tv_timedetails = (TextView) detailmsgview.findViewById(R.id.tv_timedetails);
						tv_messagedetails = (TextView) detailmsgview.findViewById(R.id.tv_messagedetails);
						tv_subject_details = (TextView) detailmsgview.findViewById(R.id.tv_subject_details);
						LinearLayout li_detailattachment = (LinearLayout) detailmsgview.findViewById(R.id.li_detailattachment);
						iv_pdfattachment = (ImageView) detailmsgview.findViewById(R.id.iv_pdfattachment);
						TextView tv_detailattachment = (TextView) detailmsgview.findViewById(R.id.tv_detailattachment);
						TextView tv_pdfAttachmentName = (TextView) detailmsgview.findViewById(R.id.tv_pdfAttachmentName);
						TextView tv_detailattachment_label = (TextView) detailmsgview.findViewById(R.id.tv_detailattachment_label);
						TextView lbl_detailattachment_label = (TextView) detailmsgview.findViewById(R.id.lbl_detailattachment_label);
						iv_detailattachment = (ButtonAwesome) detailmsgview.findViewById(R.id.iv_detailattachment);

						globalvariables.findAlltexts((ViewGroup) detailmsgview);
						// The index i stored as a tag is what the attachment handlers later read
						// to find this entry.
						li_detailattachment.setTag(i);
						iv_detailattachment.setTag(i);
						iv_pdfattachment.setTag(i);

						System.out.println("receiver details :" + detailinboxdataarray.get(i).getMailTo());
						System.out.println("sender details :" + detailinboxdataarray.get(i).getMailFrom());

						// Both branches show MailFrom under the localized From label and MailTo
						// under the localized To label.
						if (detailinboxdataarray.get(i).getIsReply().equalsIgnoreCase("true")) {
							tv_to.setText(DBNew.getLabelText("ML_Settings_Lbl_To", languageCode));
							tv_from.setText(DBNew.getLabelText("ML_Notification_div_From", languageCode));
							tv_senderdetail.setText(detailinboxdataarray.get(i).getMailFrom());
							tv_receiverdetail.setText(detailinboxdataarray.get(i).getMailTo());
						} else {
							tv_to.setText(DBNew.getLabelText("ML_Settings_Lbl_To", languageCode));
							tv_from.setText(DBNew.getLabelText("ML_Notification_div_From", languageCode));
							tv_senderdetail.setText(detailinboxdataarray.get(i).getMailFrom());
							tv_receiverdetail.setText(detailinboxdataarray.get(i).getMailTo());
						}

						// Each pass overwrites the star and isSaved, so the last entry decides the
						// favourite state.
						if (detailinboxdataarray.get(i).getIsSaved().equalsIgnoreCase("true")) {
							iv_favourite.setText(getResources().getString(R.string.fa_star));
							isSaved = true;
						} else {
							iv_favourite.setText(getResources().getString(R.string.fa_star_o));
							isSaved = false;
						}

						tv_subject_details.setText(detailinboxdataarray.get(i).getSubject());
						tv_timedetails.setText(detailinboxdataarray.get(i).getCreatedDate());
						String mesgbody = detailinboxdataarray.get(i).getMessageBody();
						mesgbody = mesgbody.replaceAll("<", "<");
						mesgbody = mesgbody.replaceAll(">", ">");
						System.out.println("msgbody: " + mesgbody);
						// The body is rendered as HTML, and LinkMovementMethod makes the links in
						// it tappable.
						tv_messagedetails.setText(Html.fromHtml(mesgbody));
						tv_messagedetails.setMovementMethod(LinkMovementMethod.getInstance());

						// An attachment card appears only when the attachment field is non-empty
						// and not the literal text "null". The PDF row and the image row are then
						// each checked the same way. INVISIBLE keeps a hidden row's space in the
						// card.
						if (detailinboxdataarray.get(i).getAttachment().length() > 0 && !detailinboxdataarray.get(i).getAttachment().equalsIgnoreCase("")
								&& !detailinboxdataarray.get(i).getAttachment().equalsIgnoreCase("null")) {
							li_detailattachment.setVisibility(View.VISIBLE);
							cv_attachment.setVisibility(View.VISIBLE);

							System.out.println("Pdf name------ " + detailinboxdataarray.get(i).getAttachmentPdfName());
							if (detailinboxdataarray.get(i).getAttachmentPdfName().length() > 0 && !detailinboxdataarray.get(i).getAttachmentPdfName().equalsIgnoreCase("")
									&& !detailinboxdataarray.get(i).getAttachmentPdfName().equalsIgnoreCase("null")) {
								tv_pdfAttachmentName.setVisibility(View.VISIBLE);
								iv_pdfattachment.setVisibility(View.VISIBLE);
								lbl_detailattachment_label.setVisibility(View.VISIBLE);

								tv_pdfAttachmentName.setText(detailinboxdataarray.get(i).getAttachmentPdfName());

							} else {
								iv_pdfattachment.setVisibility(View.INVISIBLE);
								tv_pdfAttachmentName.setVisibility(View.INVISIBLE);
								lbl_detailattachment_label.setVisibility(View.INVISIBLE);
							}

							System.out.println("Other image name------ " + detailinboxdataarray.get(i).getAttachmentImageName());
							if (detailinboxdataarray.get(i).getAttachmentImageName().length() > 0 && !detailinboxdataarray.get(i).getAttachmentImageName().equalsIgnoreCase("")
									&& !detailinboxdataarray.get(i).getAttachmentImageName().equalsIgnoreCase("null")) {
								tv_detailattachment.setVisibility(View.VISIBLE);
								iv_detailattachment.setVisibility(View.VISIBLE);
								tv_detailattachment_label.setVisibility(View.VISIBLE);
								tv_detailattachment.setText(detailinboxdataarray.get(i).getAttachmentImageName());
							} else {
								iv_detailattachment.setVisibility(View.INVISIBLE);
								tv_detailattachment.setVisibility(View.INVISIBLE);
								tv_detailattachment_label.setVisibility(View.INVISIBLE);
							}
						} else {
							li_detailattachment.setVisibility(View.GONE);
							cv_attachment.setVisibility(View.GONE);
						}
						// Listeners are attached even when the buttons are hidden; hidden views do
						// not receive taps.
						iv_detailattachment.setOnClickListener(new OnClickListener() {

							@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
							@Override
							public void onClick(View v) {
								showAttachementDialog(v);

							}
						});

						iv_pdfattachment.setOnClickListener(new OnClickListener() {

							@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
							@Override
							public void onClick(View v) {
								showAttachementPDFDialog(v);

							}
						});

						li_allmsglayout.addView(detailmsgview);

					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends one flag change for a message, together with the stored login token and session code.
	 * The result is interpreted using the fragment's current updatetype.
	 */
	class updateinboxdetailtask extends AsyncTask<String, Void, String> {

		private ProgressDialog progressdialog;
		protected Context applicationContext;
		String result = "";

		@Override
		protected void onPreExecute() {

			// Like the load task, it needs applicationContext set before execute.
			progressdialog = ProgressDialog.show(applicationContext, AlertMessages.UPDATING_DATA, AlertMessages.LOADING_DATA, true);

		}

		@Override
		protected String doInBackground(String... params) {

			String messageid = params[0];
			String messagedetailid = params[1];
			String istrashed = params[2];
			String isread = params[3];
			String issaved = params[4];
			String isdeleted = params[5];

			String AccountNumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

			result = WebServicesPost.updateinboxmsgdetails(AccountNumber, messageid, messagedetailid, istrashed, isread, issaved, isdeleted,
					sharedpref.loadPreferences("logintoken"), sharedpref.loadPreferences("sessioncode"));

			return result;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				// Expects a JSON array whose first object carries "Updated". For example,
				// [{"Updated":"1"}] with updatetype "trash" shows the deleted toast and pops the
				// back stack.
				JSONArray jsonarrayresult = new JSONArray(result);
				JSONObject others = jsonarrayresult.optJSONObject(0);
				String twoway = others.optString("Updated");

				if (twoway.equalsIgnoreCase("1")) {
					// Save and unsave stay on screen and only flip the star and isSaved. Trash,
					// delete and both put-backs leave the detail screen.
					if (updatetype.equalsIgnoreCase("save")) {
						Toast.makeText(getActivity(), DBNew.getLabelText("ML_Notifications_alert_saved", languageCode), Toast.LENGTH_SHORT).show();
						iv_favourite.setText(getResources().getString(R.string.fa_star));
						isSaved = true;
					} else if (updatetype.equalsIgnoreCase("unsave")) {
						Toast.makeText(getActivity(), DBNew.getLabelText("ML_Msg_MessageUnsave", languageCode), Toast.LENGTH_SHORT).show();
						iv_favourite.setText(getResources().getString(R.string.fa_star_o));
						isSaved = false;
					} else if (updatetype.equalsIgnoreCase("trash")) {
						Toast.makeText(getActivity(), DBNew.getLabelText("ML_notifications_ErrMsg_MessagesDel", languageCode), Toast.LENGTH_SHORT).show();
						// Popping returns to the previous fragment, since this message no longer
						// belongs in the current folder.
						getActivity().getSupportFragmentManager().popBackStack();
					} else if (updatetype.equalsIgnoreCase("delete")) {
						Toast.makeText(getActivity(), DBNew.getLabelText("ML_notifications_ErrMsg_MessagesDel", languageCode), Toast.LENGTH_SHORT).show();
						getActivity().getSupportFragmentManager().popBackStack();
					} else if (updatetype.equalsIgnoreCase("trashputback")) {
						Toast.makeText(getActivity(), DBNew.getLabelText("ML_Notifications_alert_movedToSourceFolder", languageCode), Toast.LENGTH_SHORT).show();
						getActivity().getSupportFragmentManager().popBackStack();
					} else if (updatetype.equalsIgnoreCase("savedputback")) {
						Toast.makeText(getActivity(), DBNew.getLabelText("ML_Notifications_alert_movedToSourceFolder", languageCode), Toast.LENGTH_SHORT).show();
						getActivity().getSupportFragmentManager().popBackStack();
					}
				} else {

					// Any "Updated" value other than "1", or a missing one, shows the try-again
					// alert.
					globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), AlertMessages.MSG_TRY_AGAIN, 1,
							AlertMessages.OK, "");
				}

			} catch (Exception e) {
				// Output that is not a JSON array, or an empty array, lands here. The alert is
				// shown only while the fragment is still attached to an activity.
				e.printStackTrace();
				if (getActivity() != null) {
					globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), AlertMessages.MSG_TRY_AGAIN, 1,
							AlertMessages.OK, "");
				}
			}

		}
	}

}
