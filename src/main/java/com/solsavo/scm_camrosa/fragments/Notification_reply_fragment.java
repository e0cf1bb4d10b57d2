/*
 * Builds a reply screen for a message thread and sends the reply, with an optional image or video
 * attachment. onCreateView reads the message id, recipient and subject from the arguments, then
 * adds one row per entry of the static list
 * Notification_individual_email_Fragment.detailinboxdataarray, each with its own attachment viewer
 * or PDF download. Attachments are picked through CameraOperationActivity and come back in
 * onActivityResult, which fills the shared pending-attachment fields and sets
 * globalvariables.IS_FILE_ATTACH. On submit, that flag decides the path: uploadattachmentTask
 * posts the file and then starts replyinboxtask, or replyinboxtask runs at once with no file name.
 * The host activity must be a Notification_Screen, must implement
 * notification_replyfragment_Listener, and must pass an arguments bundle.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.squareup.picasso.Picasso;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.activity.Notification_Screen;
import com.solsavo.scm_camrosa.imageedit.CameraOperationActivity;
import com.solsavo.scm_camrosa.imageedit.ImageEditorUtils;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.GlobalTimeZone;
import com.solsavo.scm_camrosa.utilities.PermissionBO;
import com.solsavo.scm_camrosa.utilities.RuntimeSecurity;
import com.solsavo.scm_camrosa.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;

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
 * Gets runtime-permission outcomes through RuntimeSecurityComplete. Only a granted permission
 * leads anywhere: it opens the capture chooser, the same one a click on the photo icon opens when
 * the permission is already held.
 */
public class Notification_reply_fragment extends Fragment implements RuntimeSecurityComplete {

    /**
     * When this dialog is showing, onConfigurationChanged resizes it to the new display size and
     * decodes filePathToPost again into bitmapimagetosend.
     */
    Dialog previewdialog;
    /**
     * Read from the "messageid" argument, default 0, and sent as the first, string-typed parameter
     * of every replyinboxtask run.
     */
    int MessageID = 0;
    /**
     * Copied from the "sendto" and "subject" arguments, default "", into the header views near the
     * end of onCreateView.
     */
    String SendTo = "",Subject = "";
    EditText et_message, et_subject_detail;


    /**
     * Set in onAttach from the host activity. Here it is used only to call openPDF once a PDF
     * download on API 21 or later has finished.
     */
    notification_replyfragment_Listener mCallback;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    /**
     * Source of every localized label, looked up by key together with languageCode.
     */
    DBHelper DBNew = null;
    /**
     * The row loop in onCreateView reassigns these fields for each message row, so afterwards they
     * point at the views of the last row only. The click handlers therefore find their row through
     * view tags, not through these fields.
     */
    TextView tv_detailattachment_label, tv_pdfAttachmentName,
            lbl_detailattachment_label, tv_messagedetails, tv_usernamedetail, tv_timedetails, tv_sendtodetail, tv_subject_details;
    String languageCode, accountnumber = "";
    TextView tv_from, tv_senderdetail,tv_attachmentstext;
    ImageView iv_image, iv_attachmentfile,iv_pdfattachment;
    TextView tv_userinput, tv_notificationname, tv_send;
    LinearLayout li_allmsglayout;
    /**
     * Recreated on every attachment tap. Only the latest instance is kept, and
     * onConfigurationChanged and the close button act on that one.
     */
    Dialog attachmentdialog=null;
    /**
     * Looked up from the latest attachment dialog. They are driven by CustomWebChromeClient for
     * pages and by the buffering listener for video.
     */
    ProgressBar mProgressBarHorizontal,mProgressBarRate;
    public TextView tv_cancel;
    public Button bt_submit;
    public ButtonAwesome iv_photoicon, iv_attachment;
    /**
     * Pending-attachment state. filePathToPost is the local file chosen in onActivityResult.
     * uploadedFileName is the name the server returned, and it is sent with the reply. The two
     * coordinates come from the capture result and go with the reply. Cancelling a pick, removing
     * the attachment and a successful send all reset them to "".
     */
    String filePathToPost = "", uploadedFileName = "",imagelattitude="",imagelongitude="";
    /**
     * Display name of the picked file, shown under the preview and cleared when the gallery
     * chooser opens.
     */
    String mStrFileName;
    /**
     * Decoded only in onConfigurationChanged. It is recycled there before each new decode and
     * again after a successful send.
     */
    Bitmap bitmapimagetosend = null;


    ButtonAwesome tv_back;

    /**
     * Called after a camera permission request that this fragment started is granted, so the
     * chooser opens without a second tap.
     */
    @Override
    public void _allow(PermissionBO objPermissionBO) {
        showCameraOptions();
    }

    /**
     * Refusal or cancellation does nothing: the chooser stays closed and any pending attachment is
     * kept.
     */
    @Override
    public void _deny(PermissionBO objPermissionBO) {

    }

    @Override
    public void _cancel(PermissionBO objPermissionBO) {

    }


    /**
     * Contract the host activity has to meet; onAttach throws if it does not. openPDF is called
     * after Downloadpdf has written the file to download.pdf in the cache directory.
     */
    public interface notification_replyfragment_Listener {
        public void onNotification_reply_selected(int position);

        public void openPDF();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception.
        try {
            // The cast runs in onAttach, which comes before onCreateView, so mCallback is set
            // before any click can reach the download code.
            mCallback = (notification_replyfragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_notification_reply,
                container, false);
        // The application object itself must be a GlobalAccess. It holds shared flags such as
        // IS_FILE_ATTACH, so those values outlive this fragment.
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

        // getArguments() must not be null here. A key that is missing falls back to 0 or "", which
        // gives a blank header and a reply to message id 0.
        MessageID = getArguments().getInt("messageid", 0);
        SendTo = getArguments().getString("sendto", "");
        Subject = getArguments().getString("subject", "");

        li_allmsglayout = (LinearLayout) convertView
                .findViewById(R.id.li_allmsglayout);
        et_message = (EditText) convertView.findViewById(R.id.et_message);
        et_subject_detail = (EditText)convertView.findViewById(R.id.et_subject_detail);
        bt_submit = (Button) convertView.findViewById(R.id.bt_submit);
        iv_photoicon = (ButtonAwesome) convertView.findViewById(R.id.iv_photoicon);
        iv_attachment = (ButtonAwesome) convertView.findViewById(R.id.iv_attachment);
        iv_attachmentfile = (ImageView) convertView.findViewById(R.id.iv_attachmentfile);
        tv_attachmentstext = (TextView) convertView.findViewById(R.id.tv_detailattachment_details);
        tv_cancel = (TextView) convertView.findViewById(R.id.tv_cancel);
        tv_back = (ButtonAwesome) convertView.findViewById(R.id.tv_back);
        tv_sendtodetail = (TextView) convertView.findViewById(R.id.tv_sendtodetail);

        // The preview stays hidden until onActivityResult delivers a picked file.
        iv_attachmentfile.setVisibility(View.GONE);


        // One row per entry, in list order. The list is static and filled elsewhere, so an empty
        // list leaves li_allmsglayout without rows while the reply form still works.
        if (Notification_individual_email_Fragment.detailinboxdataarray.size() > 0) {

            for (int i = 0; i < Notification_individual_email_Fragment.detailinboxdataarray.size(); i++) {

                // Inflated without a parent and attached to li_allmsglayout only after every view
                // in the row has been set up.
                View detailmsgview = View.inflate(getActivity(),
                        R.layout.view_notification_individualmail, null);

                tv_from = (TextView) detailmsgview.findViewById(R.id.tv_from);
                tv_senderdetail = (TextView) detailmsgview.findViewById(R.id.tv_senderdetail);
                tv_pdfAttachmentName = (TextView) detailmsgview.findViewById(R.id.tv_pdfAttachmentName);
                iv_pdfattachment = (ImageView) detailmsgview.findViewById(R.id.iv_pdfattachment);
                lbl_detailattachment_label = (TextView) detailmsgview.findViewById(R.id.lbl_detailattachment_label);
                tv_detailattachment_label = (TextView) detailmsgview.findViewById(R.id.tv_detailattachment_label);
                tv_timedetails = (TextView) detailmsgview.findViewById(R.id.tv_timedetails);
                tv_messagedetails = (TextView) detailmsgview.findViewById(R.id.tv_messagedetails);
                tv_subject_details = (TextView) detailmsgview.findViewById(R.id.tv_subject_details);

                LinearLayout li_detailattachment = (LinearLayout) detailmsgview.findViewById(R.id.li_detailattachment);
                ButtonAwesome iv_detailattachment = (ButtonAwesome) detailmsgview.findViewById(R.id.iv_detailattachment);
                TextView tv_detailattachment = (TextView) detailmsgview.findViewById(R.id.tv_detailattachment);

                // The index goes into the tags because the loop variable is not effectively final
                // and can't be used inside the anonymous listeners. Each click reads its row back
                // from v.getTag().
                iv_detailattachment.setTag(i);
                iv_pdfattachment.setTag(i);

                // Rows flagged "true", in any letter case, are replies sent from this side, so
                // they show the "To" label with getMailTo(). Every other value, including "false",
                // shows "From" with getMailFrom().
                if (Notification_individual_email_Fragment.detailinboxdataarray.get(i).getIsReply()
                        .equalsIgnoreCase("true")) {
                    tv_from.setText(DBNew.getLabelText("ML_Settings_Lbl_To", languageCode));
                    tv_senderdetail.setText(Notification_individual_email_Fragment.detailinboxdataarray.get(i).
                            getMailTo());
                } else {
                    tv_from.setText(DBNew.getLabelText("ML_Notification_div_From", languageCode));
                    tv_senderdetail.setText(Notification_individual_email_Fragment.detailinboxdataarray.get(i).
                            getMailFrom());
                }
                tv_subject_details.setText(Notification_individual_email_Fragment.detailinboxdataarray.get(i).getSubject());
                // The server gives the times in the device's zone already, as the message screen shows them.
                tv_timedetails.setText(Notification_individual_email_Fragment.detailinboxdataarray.get(i).getCreatedDate());


                String mesgbody = (Notification_individual_email_Fragment.detailinboxdataarray.get(i).
                        getMessageBody().replaceAll("<", "<").replaceAll(">", ">"));
                System.out.println("msgbody: " + mesgbody);
                // Html.fromHtml turns the HTML in the body into styled text. The
                // LinkMovementMethod below makes any links in it clickable.
                tv_messagedetails.setText(Html.fromHtml(mesgbody));

                tv_messagedetails.setMovementMethod(LinkMovementMethod.getInstance());

                // An attachment counts as present only when the field is neither empty nor the
                // literal text "null" in any case. The same test runs again below to choose which
                // controls to show.
                if (!Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachment()
                        .equalsIgnoreCase("")
                        && !Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachment()
                        .equalsIgnoreCase("null")) {
                    li_detailattachment.setVisibility(View.VISIBLE);
                } else {
                    li_detailattachment.setVisibility(View.GONE);
                }

                if (!Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachment()
                        .equalsIgnoreCase("")
                        && !Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachment()
                        .equalsIgnoreCase("null")) {
                    // split with limit -1 keeps trailing empty pieces, so length - 1 is the number
                    // of times "AttachmentType" occurs. "xAttachmentTypey" splits into 2 pieces,
                    // giving a count of 1, so an AutoPDF row hides its image-attachment controls.
                    // "AttachmentTypeaAttachmentType" splits into 3 pieces, giving 2, so they stay
                    // visible.
                    if (Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachmentType()
                            .equalsIgnoreCase("AutoPDF")
                            && Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachment()
                            .split("AttachmentType", -1).length - 1 == 1) {
                        // Only the label, icon and name are hidden. li_detailattachment was made
                        // visible just above and stays visible.
                        tv_detailattachment_label.setVisibility(View.GONE);
                        iv_detailattachment.setVisibility(View.GONE);
                        tv_detailattachment.setVisibility(View.GONE);
                    } else {
                        tv_detailattachment_label.setVisibility(View.VISIBLE);
                        iv_detailattachment.setVisibility(View.VISIBLE);
                        tv_detailattachment.setVisibility(View.VISIBLE);
                        tv_detailattachment.setText(Notification_individual_email_Fragment.detailinboxdataarray.get(i)
                                .getAttachmentImageName());
                    }
                } else {
                    tv_detailattachment_label.setVisibility(View.GONE);
                    iv_detailattachment.setVisibility(View.GONE);
                    tv_detailattachment.setVisibility(View.GONE);
                }

                // The PDF attachment is tested on its own name, apart from the image attachment,
                // so a row can show both, one or neither.
                if (!Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachmentPdfName()
                        .equalsIgnoreCase("")
                        &&!Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachmentPdfName()
                        .equalsIgnoreCase("null")) {
                    lbl_detailattachment_label.setVisibility(View.VISIBLE);
                    iv_pdfattachment.setVisibility(View.VISIBLE);
                    tv_pdfAttachmentName.setVisibility(View.VISIBLE);
                    tv_pdfAttachmentName.setText(Notification_individual_email_Fragment.detailinboxdataarray.get(i).
                            getAttachmentPdfName());
                }else {
                    iv_pdfattachment.setVisibility(View.GONE);
                    lbl_detailattachment_label.setVisibility(View.GONE);
                    tv_pdfAttachmentName.setVisibility(View.GONE);
                }

                // Builds the download URL from the shared prefix, globalvariables.ImageName and
                // the PDF name, then appends "&path=connectmepdf". Only spaces are encoded: "my
                // bill.pdf" becomes "my%20bill.pdf", and other reserved characters pass through
                // unchanged.
                iv_pdfattachment.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int getPosition = (Integer) v.getTag();
                        String pdfURL = Constant.Image_download_URL + globalvariables.ImageName
                                + Notification_individual_email_Fragment.detailinboxdataarray.get(getPosition).getAttachmentPdfName()
                                .replaceAll(" ", "%20") + "&path=connectmepdf";
                        System.out.println("pdf url to server: " + pdfURL);

                        // The network check happens before the task starts. Without a connection
                        // only the network alert appears and nothing is downloaded.
                        if (globalvariables.haveNetworkConnection(getActivity())) {
                            Downloadpdf download = new Downloadpdf();
                            download.execute(pdfURL);
                        } else {
                            globalvariables.Networkalertmessage(getActivity());
                        }
                    }
                });

                iv_detailattachment.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The row index comes from the tag set in the loop, so every row's icon
                        // opens its own attachment.
                        int getPosition = (Integer) v.getTag();

                        // Both branches read the current display size in pixels. It is used to
                        // make the dialog fill the screen.
                        int width = 0;
                        int height = 0;
                        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                        if (Build.VERSION.SDK_INT > 8) {
                            width = wm.getDefaultDisplay().getWidth();
                            height = wm.getDefaultDisplay().getHeight();
                        } else {
                            Point size = new Point();
                            wm.getDefaultDisplay().getSize(size);
                            width = size.x;
                            height = size.y;
                        }

                        // A new dialog each time, stored in the field so that the close button,
                        // onConfigurationChanged and the progress callbacks reach this instance.
                        attachmentdialog = new Dialog(getActivity());
                        attachmentdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        attachmentdialog.setCancelable(true);
                        attachmentdialog.setContentView(R.layout.inbox_attachmentshow_dialog);
                        attachmentdialog.setCanceledOnTouchOutside(true);

                        mProgressBarRate = (ProgressBar) attachmentdialog.findViewById(R.id.progressBar);
                        mProgressBarHorizontal = (ProgressBar) attachmentdialog.findViewById(R.id.progressBarHorizontal);

                        // copyFrom keeps the window's existing attributes. Only width and height
                        // are replaced with the display size.
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        lp.copyFrom(attachmentdialog.getWindow().getAttributes());
                        lp.width = width;
                        lp.height = height;
                        attachmentdialog.getWindow().setAttributes(lp);
                        attachmentdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                        Button closebutton = (Button) attachmentdialog.findViewById(R.id.closebutton);
                        closebutton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                attachmentdialog.dismiss();
                            }
                        });

                        LinearLayout selectedattachmentlayout = (LinearLayout) attachmentdialog.findViewById(R.id.selectedattachmentlayout);
                        WebView viewattachmentwebview = (WebView) attachmentdialog.findViewById(R.id.viewbillwebview);

                        // The viewer is chosen by extension. The PDF test reads
                        // getAttachmentImageName(), while the video test reads getAttachment().
                        // "pdf" loads an embedded viewer page, "mp4" or "3gp" builds a VideoView,
                        // and anything else loads the file URL straight into the WebView as an
                        // image.
                        if (globalvariables.GetFileExtension(Notification_individual_email_Fragment.detailinboxdataarray.get(getPosition).getAttachmentImageName())
                                .equalsIgnoreCase("pdf")) {
                            viewattachmentwebview.setVisibility(View.VISIBLE);
                            selectedattachmentlayout.setVisibility(View.GONE);
                            mProgressBarRate.setVisibility(View.VISIBLE);
                            mProgressBarHorizontal.setVisibility(View.VISIBLE);

                            viewattachmentwebview.setBackgroundColor(Color.WHITE);
                            // JavaScript is turned on because the embedded viewer page is a
                            // scripted page. Overview mode and the wide viewport below scale that
                            // page to the dialog width.
                            viewattachmentwebview.getSettings().setJavaScriptEnabled(true);
                            viewattachmentwebview.getSettings().setPluginState(WebSettings.PluginState.ON);
                            viewattachmentwebview.getSettings().setBuiltInZoomControls(true);
                            viewattachmentwebview.getSettings().setSupportZoom(true);
                            viewattachmentwebview.getSettings().setAllowFileAccess(true);

                            viewattachmentwebview.getSettings().setLoadWithOverviewMode(true);
                            viewattachmentwebview.getSettings().setUseWideViewPort(true);


                            // The chrome client moves the two progress bars as the page loads. Of
                            // the two WebViewClients set next, the second replaces the first, so
                            // Callback is the one in effect.
                            viewattachmentwebview.setWebChromeClient(new CustomWebChromeClient());
                            viewattachmentwebview.setWebViewClient(new WebViewClient());
                            viewattachmentwebview.setWebViewClient(new Callback());
                            System.out.println("Pdf Path====== "
                                    + Constant.Image_download_URL + "/pdf/"
                                    + Notification_individual_email_Fragment.detailinboxdataarray.get(getPosition).getAttachmentImageName());
                            // View the PDF in the webview through the Google Docs viewer
                            viewattachmentwebview
                                    .loadUrl("https://docs.google.com/gview?embedded=true&url="
                                            + Uri.encode(Constant.Image_download_URL + globalvariables.ImageName
                                            + Notification_individual_email_Fragment.detailinboxdataarray.get(getPosition).getAttachmentImageName()));

                        } else if (globalvariables
                                .GetFileExtension(
                                        Notification_individual_email_Fragment.detailinboxdataarray.get(getPosition).getAttachment())
                                .equalsIgnoreCase("mp4")
                                || globalvariables
                                .GetFileExtension(
                                        Notification_individual_email_Fragment.detailinboxdataarray.get(getPosition).getAttachment())
                                .equalsIgnoreCase("3gp")) {
                            viewattachmentwebview.setVisibility(View.GONE);
                            selectedattachmentlayout.setVisibility(View.VISIBLE);

                            // The video layout is built in code: a VideoView filling the area, a
                            // 200 by 200 replay image, and a large percentage text, each centred
                            // in a white RelativeLayout.
                            RelativeLayout rel = new RelativeLayout(
                                    getActivity());
                            rel.setBackgroundColor(Color.WHITE);

                            VideoView myVideoView = new VideoView(
                                    getActivity());
                            final ImageView replay = new ImageView(getActivity());
                            final TextView loading = new TextView(getActivity());
                            loading.setTextColor(Color.WHITE);
                            loading.setTextSize(50);
                            replay.setVisibility(View.INVISIBLE);
                            loading.setVisibility(View.INVISIBLE);

                            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                            // -1 is RelativeLayout.TRUE, which switches the centring rule on.
                            lp1.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                            lp1.setMargins(2, 2, 2, 2);
                            rel.addView(myVideoView, lp1);

                            RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
                                    200, 200);
                            lp3.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                            rel.addView(replay, lp3);

                            RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp4.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                            rel.addView(loading, lp4);

                            // A failure while setting up the controller or URI is only logged. The
                            // dialog still opens, with the spinner and loading text showing.
                            try {

                                MediaController mediacontroller = new MediaController(getActivity());
                                mediacontroller.setAnchorView(myVideoView);

                                Uri video = Uri.parse(Constant.Image_download_URL +
                                        globalvariables.ImageName
                                        + Notification_individual_email_Fragment.detailinboxdataarray.get(getPosition)
                                        .getAttachmentImageName());
                                System.out.print("Video url " + Constant.Image_download_URL + globalvariables.ImageName
                                        + Notification_individual_email_Fragment.detailinboxdataarray.get(getPosition)
                                        .getAttachmentImageName());

                                myVideoView.setMediaController(mediacontroller);
                                myVideoView.setVideoURI(video);
                                myVideoView.setClickable(true);
                                myVideoView.setSoundEffectsEnabled(true);

                            } catch (Exception e) {
                                Log.e("Error", e.getMessage());
                                e.printStackTrace();
                            }

                            // The spinner and loading text stay up until onPrepared and the first
                            // buffering update replace them.
                            mProgressBarRate.setVisibility(View.VISIBLE);
                            loading.setVisibility(View.VISIBLE);
                            myVideoView
                                    .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                                        @Override
                                        public void onPrepared(final MediaPlayer mp) {
                                            // Playback starts as soon as the player is prepared,
                                            // without waiting for the user.
                                            mp.start();
                                            mProgressBarRate.setVisibility(View.VISIBLE);
                                            mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                                                @Override
                                                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                                                    // The first buffering update hides the spinner. Then
                                                    // i, a percentage from 0 to 100, drives both the
                                                    // text and the bar: at 40 the text reads "40%" and
                                                    // the bar sits at 40, and at 100 both are hidden.
                                                    mProgressBarRate.setVisibility(View.GONE);
                                                    if (i == 100) {
                                                        loading.setVisibility(View.GONE);
                                                    } else {
                                                        loading.setVisibility(View.VISIBLE);
                                                        loading.setText(i + "%");
                                                    }
                                                    if(mProgressBarHorizontal!=null){
                                                        mProgressBarHorizontal.setProgress(i);
                                                        if (i == 100) {
                                                            mProgressBarHorizontal.setVisibility(View.GONE);
                                                        }else{
                                                            mProgressBarHorizontal.setVisibility(View.VISIBLE);
                                                        }
                                                    }

                                                }
                                            });

                                            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mediaPlayer) {
                                                    // When playback finishes, the replay image appears.
                                                    // A tap starts the same MediaPlayer again and hides
                                                    // the image, so the stream is not prepared a second
                                                    // time.
                                                    replay.setVisibility(View.VISIBLE);
                                                    replay.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            mp.start();
                                                            replay.setVisibility(View.GONE);
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    });


                            // The finished layout goes into the dialog's container only after all
                            // listeners are attached.
                            selectedattachmentlayout.addView(rel,
                                    new LinearLayout.LayoutParams(
                                            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                                            android.view.ViewGroup.LayoutParams.MATCH_PARENT));
                        } else {
                            // This is the image path. It uses the same WebView setup as the PDF
                            // branch, minus the overview and wide-viewport settings.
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

                            System.out.println("url to server: " + Constant.Image_download_URL + globalvariables.ImageName
                                    + Notification_individual_email_Fragment.detailinboxdataarray.get(getPosition).getAttachmentImageName()
                                    + "&width=" + getResources().getInteger(R.dimen.efficiency_image_size));
                            // The image URL gets "&width=" plus the integer resource
                            // efficiency_image_size as an extra query parameter.
                            viewattachmentwebview
                                    .loadUrl(Constant.Image_download_URL + globalvariables.ImageName
                                            + Notification_individual_email_Fragment.detailinboxdataarray.get(getPosition).getAttachmentImageName()
                                            + "&width=" + getResources().getInteger(R.dimen.efficiency_image_size));
                        }

                        // The dialog is shown only once its content is fully set up, whichever
                        // branch ran.
                        attachmentdialog.show();
                    }
                });

                li_allmsglayout.addView(detailmsgview);
            }
        }

        // Back and Cancel both call the host's onBackPressed. Both casts need the host to be a
        // Notification_Screen.
        tv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Notification_Screen myactivity = (Notification_Screen) getActivity();
                myactivity.onBackPressed();
            }
        });

        tv_sendtodetail.setText(SendTo);
        et_subject_detail.setText(Subject);

        // Returning true consumes the long press, so the short-tap preview below does not also
        // fire.
        iv_attachmentfile.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                showRemoveAttachementDialog();
                return true;
            }
        });

        iv_attachmentfile
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View paramView) {
                        // Shows the local file at filePathToPost full screen. Nothing is
                        // downloaded, because the attachment has not been uploaded yet.
                        ImageEditorUtils.showVideoOrImageWithFullScreenDialog(
                                getActivity(),
                                R.layout.connectme_attachment_previewlayout,
                                filePathToPost);

                    }
                });

        iv_photoicon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If the camera permission is already held, the check returns true and the chooser
                // opens here. Otherwise the request is made, and a grant reaches _allow, which
                // opens the same chooser.
                if (((Notification_Screen) getActivity()).checkRuntimePermissions(getActivity(), Constant.PERMISSION_CAMERA,
                        Notification_reply_fragment.this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE))) {
                    showCameraOptions();
                }
            }
        });

        iv_attachment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The previous pick is dropped before the chooser opens. The flag only becomes
                // true again when onActivityResult gets RESULT_OK.
                uploadedFileName="";
                mStrFileName="";
                globalvariables.IS_FILE_ATTACH=false;
                showGalleryOptions();
            }
        });

        bt_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                keyboardhide();
                // A message that is empty or only whitespace stops the send with an alert. The
                // attachment alone is not enough.
                if (et_message.getText().toString().trim().equalsIgnoreCase("")) {
                    globalvariables
                            .showAlert(
                                    getActivity(),
                                    DBNew.getLabelText("ML_Common_spn_Message", languageCode),
                                    DBNew.getLabelText("ML_Notifications_alert_entermessage", languageCode),
                                    1, AlertMessages.OK, "");

                } else if (!et_message.getText().toString().trim().equalsIgnoreCase("")) {
                    // With a pending file, the upload runs first and starts the reply itself when
                    // it succeeds. The flag is cleared right after the task starts; a failed
                    // upload sets it back to true, so the next submit tries the upload again.
                    if (globalvariables.IS_FILE_ATTACH) {
                        uploadattachmentTask uploadattch = new uploadattachmentTask();
                        uploadattch.applicationContext = getActivity();
                        uploadattch.execute();
                        globalvariables.IS_FILE_ATTACH = false;
                    } else {
                        // A reply without a file sends an empty file name and empty coordinates,
                        // so a name left over from an earlier upload is not attached.
                        uploadedFileName = "";
                        imagelattitude="";
                        imagelongitude="";
                        replyinboxtask reply = new replyinboxtask();
                        reply.applicationContext = getActivity();
                        // The parameters are the message id as a string, then the raw text. The
                        // HTML conversion of the text happens inside doInBackground.
                        reply.execute("" + MessageID, et_message.getText().toString());
                    }
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Notification_Screen myactivity = (Notification_Screen) getActivity();
                myactivity.onBackPressed();
            }
        });

        // This runs only after every message row has been added, so whatever findAlltexts does to
        // the tree also reaches the rows.
        globalvariables.findAlltexts((ViewGroup) convertView);
        return convertView;
    }

    /**
     * Sends the file at Imagepath as multipart part "attachment" and expects a JSON array whose
     * first object has status "uploaded" and a "FileName". The result is written to
     * uploadedFileName as well as returned. On any failure, that field is cleared and "" is
     * returned.
     */
    public String executeMultipartPost(String strURL, String Imagepath)throws Exception {

        // This does blocking network I/O on the calling thread. Here it is only called from
        // uploadattachmentTask.doInBackground.
        HttpClient httpClient = new DefaultHttpClient();
        try {


            HttpPost postRequest = new HttpPost(strURL);

            // BROWSER_COMPATIBLE mode builds the multipart body the way a browser form upload
            // would.
            MultipartEntity reqEntity = new MultipartEntity(
                    HttpMultipartMode.BROWSER_COMPATIBLE);

            File imagefile = new File(Imagepath);

            // The file is sent under the part name "attachment" as a generic binary stream,
            // whatever kind of image or video it is.
            reqEntity.addPart("attachment", new FileBody(imagefile,
                    "application/octet-stream"));
            postRequest.setEntity(reqEntity);

            HttpResponse response = httpClient.execute(postRequest);

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    response.getEntity().getContent(), "UTF-8"));

            String sResponse;

            StringBuilder s = new StringBuilder();

            // Lines are joined without line breaks. That does not change the JSON content.
            while ((sResponse = reader.readLine()) != null) {
                s = s.append(sResponse);
            }
            reader.close();
            System.out.println("Response frm server: " + s);

            try {
                JSONArray resultArray = new JSONArray(s.toString());
                // For a reply such as [{"status":"Uploaded","FileName":"abc.jpg"}], the status
                // test ignores case and the result is "abc.jpg". An empty array, a missing key or
                // text that is not JSON throws JSONException, which leaves "".
                if (resultArray.getJSONObject(0).getString("status")
                        .equalsIgnoreCase("uploaded")) {
                    uploadedFileName = resultArray.getJSONObject(0).getString(
                            "FileName");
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
            // The finally block shuts the connection manager down on every path, both success and
            // failure.
            httpClient.getConnectionManager().shutdown();
        }

        return uploadedFileName;
    }

    /**
     * Decodes a scaled-down copy in two passes. The first pass reads only the size. The second
     * decodes with a power-of-two inSampleSize, halving for as long as both sides stay at or above
     * 85.
     */
    public Bitmap compressbitmap(File file) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;

        try {
            FileInputStream fis1 = new FileInputStream(file);
            BitmapFactory.decodeStream(fis1, null, o);
            try {
                fis1.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }

        final int REQUIRED_SIZE = 85;

        // Worked example: 1000x600 halves to 500x300 (scale 2), then to 250x150 (scale 4). At
        // 125x75 the height would fall below 85, so the loop stops and decodes at scale 4. If the
        // file can't be opened, the size is never read, the loop stops at once with scale 1, and
        // the second open fails as well, so null is returned.
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        while (true) {
            if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE)
                break;
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        Bitmap b = null;
        try {
            FileInputStream fis2 = new FileInputStream(file);
            b = BitmapFactory.decodeStream(fis2, null, o2);
            try {
                fis2.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return b;

    }

    /**
     * Passes the string to GlobalTimeZone together with a 12-hour month/day/year pattern that has
     * an AM/PM marker.
     */
    public String notificationdate(String oldvalue) {
        return GlobalTimeZone.getLocalTimefromUTCString(oldvalue,
                "MM/dd/yyyy hh:mm:ss a");
    }

    public void keyboardhide() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of the decor view, so the keyboard closes whichever view holds
        // focus.
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
                .getWindowToken(), 0);
    }

    /**
     * When this callback runs, only one dialog is resized: the attachment dialog if it is showing,
     * otherwise the preview dialog.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (attachmentdialog != null && attachmentdialog.isShowing()) {
            int width = 0;
            int height = 0;
            // This is the same display-size read as in the attachment click, repeated so the
            // dialog matches the new orientation.
            WindowManager wm = (WindowManager) getActivity().getSystemService(
                    Context.WINDOW_SERVICE);
            if (Build.VERSION.SDK_INT > 8) {
                width = wm.getDefaultDisplay().getWidth();
                height = wm.getDefaultDisplay().getHeight();
            } else {
                Point size = new Point();
                wm.getDefaultDisplay().getSize(size);
                width = size.x;
                height = size.y;
            }

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(attachmentdialog.getWindow().getAttributes());
            lp.width = width;
            lp.height = height;
            attachmentdialog.getWindow().setAttributes(lp);
            attachmentdialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        } else if (previewdialog != null && previewdialog.isShowing()) {
            int width = 0;
            int height = 0;
            WindowManager wm = (WindowManager) getActivity().getSystemService(
                    Context.WINDOW_SERVICE);
            if (Build.VERSION.SDK_INT > 8) {
                width = wm.getDefaultDisplay().getWidth();
                height = wm.getDefaultDisplay().getHeight();
            } else {
                Point size = new Point();
                wm.getDefaultDisplay().getSize(size);
                width = size.x;
                height = size.y;
            }

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(previewdialog.getWindow().getAttributes());
            lp.width = width;
            lp.height = height;
            previewdialog.getWindow().setAttributes(lp);
            previewdialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // The old bitmap is recycled before the file is decoded again, so two full-size copies
            // are not held at once.
            if ((bitmapimagetosend != null) && !bitmapimagetosend.isRecycled()) {
                bitmapimagetosend.recycle();
                bitmapimagetosend = null;
            }

            // Any decoding or view failure is ignored. The window has already been resized at that
            // point.
            try {
                File file = new File(filePathToPost);

                bitmapimagetosend = BitmapFactory.decodeFile(file
                        .getAbsolutePath());
                iv_image.setImageBitmap(bitmapimagetosend);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // With any RESULT_OK the flag is set before the switch, even for a request code that no
        // case handles.
        if (resultCode == Activity.RESULT_OK) {
            globalvariables.IS_FILE_ATTACH = true;
            // The request codes are the ones the choosers use: 33 for a gallery photo, 11 for a
            // camera photo, 22 for a camera video and 44 for a gallery video.
            switch (requestCode) {
                case 33:
                    Bundle bundlePicFromGallery = data.getExtras();
                    showImageAttachement(bundlePicFromGallery);
                    break;
                case 11:
                    Bundle bundlePicByCamera = data.getExtras();
                    showImageAttachement(bundlePicByCamera);
                    break;
                case 22:
                    Bundle bundleVideoByCamera = data.getExtras();
                    showVideoByCameraAttachement(bundleVideoByCamera);
                    break;
                case 44:
                    Bundle bundleVideoFromGallery = data.getExtras();
                    showVideoByGalleryAttachement(bundleVideoFromGallery);
                    break;
            }
        } else {
            // A cancelled or failed pick discards the pending attachment and hides the preview.
            globalvariables.IS_FILE_ATTACH = false;
            filePathToPost = "";
            imagelattitude = "";
            imagelongitude = "";
            uploadedFileName = "";
            tv_attachmentstext.setText("");
            iv_attachmentfile.setVisibility(View.GONE);
        }

    }

    /**
     * function to show gallery options
     **/
    public void showGalleryOptions() {
        // The flag is cleared again here, because this method can be reached without the
        // attachment-icon handler.
        globalvariables.IS_FILE_ATTACH = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(AlertMessages.GALLERY);
        builder.setMessage(AlertMessages.WHAT_TO_CHOOSE)
                .setCancelable(true)
                .setNeutralButton(AlertMessages.IMAGE,
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int id) {
                                dialog.cancel();
                                Bundle bundle = new Bundle();
                                // The "action" extra picks the flow in CameraOperationActivity,
                                // and the name extra is passed empty. Starting through the
                                // fragment means the result is delivered to this fragment's
                                // onActivityResult under code 33.
                                bundle.putString("action", "gallery_photo");
                                bundle.putString("storage", Constant.selectedStorage);
                                bundle.putString("imagename", "");

                                Intent i = new Intent();
                                i.setClass(getActivity(),
                                        CameraOperationActivity.class);
                                i.putExtras(bundle);
                                startActivityForResult(i, 33);
                            }
                        })
                .setPositiveButton(AlertMessages.VIDEO,
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int id) {
                                dialog.cancel();
                                Bundle bundle = new Bundle();
                                // Same as the image choice, with the video action and request code
                                // 44.
                                bundle.putString("action", "gallery_video");
                                bundle.putString("storage", Constant.selectedStorage);
                                bundle.putString("videoname", "");

                                Intent i = new Intent();
                                i.setClass(getActivity(),
                                        CameraOperationActivity.class);
                                i.putExtras(bundle);
                                startActivityForResult(i, 44);
                            }
                        });
        AlertDialog alert = builder.create();
        alert.setCancelable(true);
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }

    /**
     * function to show camera options
     **/
    public void showCameraOptions() {
        // The capture chooser mirrors the gallery one. The positive button records video under
        // code 22 and the neutral button takes a photo under code 11.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(AlertMessages.CAPTURE);
        builder.setMessage(AlertMessages.WHAT_TO_CAPTURE)
                .setCancelable(true)
                .setPositiveButton(AlertMessages.VIDEO,
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int id) {

                                dialog.cancel();
                                Bundle bundle = new Bundle();
                                bundle.putString("action", "video");
                                bundle.putString("storage", Constant.selectedStorage);
                                bundle.putString("videoname", "");

                                Intent i = new Intent();
                                i.setClass(getActivity(),
                                        CameraOperationActivity.class);
                                i.putExtras(bundle);
                                startActivityForResult(i, 22);

                            }
                        })
                .setNeutralButton(AlertMessages.IMAGE,
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int id) {
                                dialog.cancel();
                                Bundle bundle = new Bundle();
                                bundle.putString("action", "camera");
                                bundle.putString("storage", Constant.selectedStorage);
                                bundle.putString("imagename", "");

                                Intent i = new Intent();
                                i.setClass(getActivity(),
                                        CameraOperationActivity.class);
                                i.putExtras(bundle);
                                startActivityForResult(i, 11);
                            }
                        });
        AlertDialog alert = builder.create();
        alert.setCancelable(true);
        alert.setCanceledOnTouchOutside(true);
        alert.show();

    }

    private void showVideoByCameraAttachement(Bundle bundleVideoByCamera) {
        // Reads the result bundle keys. A key missing from the bundle leaves that field null
        // rather than "".
        filePathToPost = bundleVideoByCamera.getString("filePath");
        mStrFileName = bundleVideoByCamera.getString("filename");
        Bitmap bm = bundleVideoByCamera
                .getParcelable("video_thumb_bm");
        imagelattitude = bundleVideoByCamera.getString("lattitude");
        imagelongitude = bundleVideoByCamera.getString("longitude");
        String Selectedpath = bundleVideoByCamera
                .getString("video_thumb_path");

        tv_attachmentstext.setVisibility(View.VISIBLE);
        tv_attachmentstext.setText(mStrFileName);

        iv_attachmentfile.setVisibility(View.VISIBLE);
        iv_attachmentfile.setImageBitmap(bm);
    }

    private void showVideoByGalleryAttachement(Bundle bundleVideoFromGallery) {
        // For a gallery video the thumbnail comes as a file path, which Picasso loads into the
        // preview.
        filePathToPost = bundleVideoFromGallery.getString("filePath");
        mStrFileName = bundleVideoFromGallery.getString("filename");
        String strGalleryVideoThumb = bundleVideoFromGallery.getString("video_thumb_path");
        imagelattitude = bundleVideoFromGallery.getString("lattitude");
        imagelongitude = bundleVideoFromGallery.getString("longitude");

        tv_attachmentstext.setVisibility(View.VISIBLE);
        tv_attachmentstext.setText(mStrFileName);

        iv_attachmentfile.setVisibility(View.VISIBLE);
        Picasso.with(getActivity()).load(Uri.fromFile(new File(strGalleryVideoThumb)))
                .into(iv_attachmentfile);
    }

    private void showImageAttachement(Bundle bundle) {
        // For an image the preview is the picked file itself, loaded by Picasso.
        filePathToPost = bundle.getString("filePath");
        mStrFileName = bundle.getString("filename");
        imagelattitude = bundle.getString("lattitude");
        imagelongitude = bundle.getString("longitude");
        tv_attachmentstext.setVisibility(View.VISIBLE);
        tv_attachmentstext.setText(mStrFileName);
        iv_attachmentfile.setVisibility(View.VISIBLE);
        Picasso.with(getActivity()).load(Uri.fromFile(new File(filePathToPost)))
                .into(iv_attachmentfile);
    }

    /**
     * Sends the reply text, together with any uploaded file name and coordinates, on a background
     * thread and reports the outcome. The fields it reads are set on the UI thread before execute,
     * and applicationContext has to be set before execute too, because onPreExecute uses it.
     */
    private class replyinboxtask extends AsyncTask<String, Void, String> {
        private ProgressDialog progressdialog;
        String result = "";
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            // The dialog is indeterminate and stays up until onPostExecute cancels it.
            progressdialog = ProgressDialog.show(applicationContext,
                    "Replying on the message", AlertMessages.LOADING_DATA,
                    true);
        }

        @Override
        protected String doInBackground(String... params) {
            String msgid = params[0];
            String msg = params[1];
            // The account number and session code come from shared preferences. uploadedFileName
            // is "" when no file goes with the reply.
            String custid = sharedpref.loadPreferences(Constant.CUSTID);
            String addressid = sharedpref.loadPreferences(Constant.DEFAULTADDRESSID);
            String ServiceAccountNumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
            result = WebServicesPost.replyinboxmsg(ServiceAccountNumber,
                    msgid, globalvariables.stringtohtml(msg), uploadedFileName,
                    imagelattitude, imagelongitude, sharedpref.loadPreferences("sessioncode"));
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                JSONArray jArray = new JSONArray(result);
                String jsonobject = jArray.optJSONObject(0)
                        .optString("Updated").toString();
                // Success is only when the first object's "Updated" field equals "1". Anything
                // else, including an unparseable response, shows the try-again alert.
                if (jsonobject.equalsIgnoreCase("1")) {
                    AlertDialog.Builder build = new AlertDialog.Builder(
                            getActivity());
                    build.setTitle(DBNew.getLabelText("ML_Common_spn_Message", languageCode));
                    build.setMessage(DBNew.getLabelText("ML_notifications_ErrMsg_MessageSent", languageCode)).setCancelable(
                            false)
                            .setPositiveButton(AlertMessages.OK,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            // After a successful send, OK clears the attachment
                                            // state, pops this fragment off the back stack, hides
                                            // the keyboard and recycles any preview bitmap.
                                            dialog.dismiss();
                                            uploadedFileName = "";
                                            imagelattitude="";
                                            imagelongitude="";
                                            getActivity()
                                                    .getSupportFragmentManager()
                                                    .popBackStack();
                                            keyboardhide();
                                            if (bitmapimagetosend != null) {
                                                bitmapimagetosend.recycle();

                                            }
                                        }
                                    });
                    AlertDialog alert1 = build.create();
                    alert1.show();

                } else {
                    // If a file had already been uploaded, the flag is set back to true, so the
                    // next submit uploads filePathToPost again instead of sending text only.
                    if (!uploadedFileName.equals("")) {
                        globalvariables.IS_FILE_ATTACH = true;
                    }
                    globalvariables
                            .showAlert(
                                    getActivity(),
                                    DBNew.getLabelText("ML_Common_spn_Message", languageCode),
                                    AlertMessages.MSG_TRY_AGAIN, 1,
                                    AlertMessages.OK, "");

                }
            } catch (Exception e) {
                e.printStackTrace();
                if (!uploadedFileName.equals("")) {
                    globalvariables.IS_FILE_ATTACH = true;
                }
                globalvariables
                        .showAlert(
                                getActivity(),
                                DBNew.getLabelText("ML_Common_spn_Message", languageCode),
                                AlertMessages.MSG_TRY_AGAIN, 1,
                                AlertMessages.OK, "");
            }
        }
    }

    /**
     * Uploads filePathToPost through executeMultipartPost and, on success, starts replyinboxtask.
     * applicationContext has to be set before execute.
     */
    public class uploadattachmentTask extends AsyncTask<Void, Void, String> {
        protected Context applicationContext;
        private ProgressDialog dialog;
        String result = "";

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(applicationContext, "Uploading Attachment",
                    "Please wait...", true);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Waits two seconds before uploading. If the sleep is interrupted, the task
                // returns "" and the file is not sent.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                return result;
            }

            // Without a network connection the result stays "", so onPostExecute takes the failure
            // path.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                try {
                    result="";
                    result = executeMultipartPost(Constant.upload_URLlocal,filePathToPost);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            try{
                dialog.cancel();
                // An empty or "null" result arms the flag again and shows the retry alert. Any
                // other value, such as "abc.jpg", becomes uploadedFileName and the reply is sent.
                if(result.equalsIgnoreCase("")||result.equalsIgnoreCase("null")||result==null){
                    globalvariables.IS_FILE_ATTACH = true;
                    globalvariables
                            .showAlert(
                                    getActivity(),
                                    DBNew.getLabelText("ML_Common_spn_Message", languageCode),
                                    AlertMessages.MSG_TRY_AGAIN, 1,
                                    AlertMessages.OK, "");
                }else{
                    uploadedFileName = result;
                    globalvariables.IS_FILE_ATTACH = false;
                    replyinboxtask reply = new replyinboxtask();
                    reply.applicationContext = getActivity();
                    // The message is read only at this point, so edits made while the upload ran
                    // go into the reply.
                    reply.execute(""+MessageID, et_message.getText().toString());
                }

            }catch(Exception e){
            }
        }
    }

    private void showRemoveAttachementDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // The dialog can't be cancelled, so the user has to pick Yes or Cancel.
        alertDialogBuilder.setTitle("Alert");
        alertDialogBuilder.setMessage(DBNew.getLabelText("ML_Msg_RemoveAttachment", languageCode)).setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Yes drops the pending file and any uploaded name and hides the preview,
                        // so the next submit sends text only.
                        globalvariables.IS_FILE_ATTACH = false;
                        filePathToPost = "";
                        uploadedFileName = "";
                        imagelattitude = "";
                        imagelongitude = "";
                        iv_attachmentfile.setVisibility(View.GONE);
                    }
                })

                .setNegativeButton(AlertMessages.CANCEL, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Reports WebView load progress, from 0 to 100, on the progress bars of the latest attachment
     * dialog. At 65 the horizontal bar shows 65 and the spinner stays. At 100 both are hidden.
     */
    private class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                if (mProgressBarRate != null) {
                    mProgressBarRate.setVisibility(View.GONE);
                }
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

    // Keeps every URL loading inside the WebView.
    private class Callback extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }

    /**
     * Holds the last download. doInBackground writes it from the worker thread and returns it to
     * onPostExecute.
     */
    File f;
    /**
     * Downloads one PDF URL into the app cache, then opens it either through the host activity or
     * through a chooser.
     */
    public class Downloadpdf extends AsyncTask<String, Void, File> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses getActivity() directly, unlike the other tasks, which are handed a context
            // before execute.
            progressDialog = ProgressDialog.show(getActivity(), "",
                    "Please Wait");
        }

        @Override
        protected File doInBackground(String... string) {
            try {
                Log.e("Url", string[0]);
                URL url = new URL(string[0]);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                // Fixed request headers. With doOutput off and doInput on, the request is a plain
                // GET.
                conn.setRequestProperty("accept", "*/*");
                conn.setRequestProperty("connection", "Keep-Alive");
                conn.setRequestProperty("user-agent",
                        "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
                conn.setDoOutput(false);
                conn.setDoInput(true);

                InputStream stream = conn.getInputStream(); // this is your pdf
                // file
                Log.e("stream", "" + stream);

                // The file name never changes, so each download replaces the previous one.
                f = new File(
                        getActivity().getCacheDir() + "/download.pdf");

                FileOutputStream fo = new FileOutputStream(f);
                try {
                    byte[] buffer = new byte[1024];
                    int length = 0;

                    // read blocks until at least one byte or the end of the stream, so the loop
                    // ends only at the end. The copy goes in 1 KB chunks.
                    while ((length = stream.read(buffer)) > 0) {
                        fo.write(buffer, 0, length);
                    }
                } finally {
                    // Both streams are closed even when the copy throws. The exception then
                    // reaches the outer catch.
                    fo.close();
                    stream.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
                f = null;
            }
            // On an exception, f is cleared and null is returned, so no earlier download is
            // opened in its place.
            return f;
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            progressDialog.dismiss();
            if (file != null) {
                // On API 21 or later, opening the file is left to the host's openPDF. Older
                // versions build a content URI from a fixed authority plus the file path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mCallback.openPDF();
                } else {
                    if (file.exists()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri uriForFile = Uri.parse("content://com.solsavo.scm_camrosa.utilities/" + file.getPath());
                        intent.setDataAndType(uriForFile, "application/pdf");
                        // NO_HISTORY keeps the viewer out of the back stack once the user leaves
                        // it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        Intent intent11 = Intent.createChooser(intent, "Open File Using");
                        try {
                            // If no app can handle the chooser intent, the alert asks the user to
                            // install a PDF viewer.
                            startActivity(intent11);
                        } catch (Exception e) {
                            globalvariables
                                    .showAlert(getActivity(),
                                            "Message",
                                            "Install a suitable pdf viewer",
                                            1, AlertMessages.OK, "");
                        }
                    } else {
                        globalvariables.showAlert(getActivity(), "Message",
                                "File not found!", 1, AlertMessages.OK, "");

                    }
                }
            } else {
                // A null file means the download failed, and only the retry alert is shown.
                globalvariables.showAlert(getActivity(), "Message",
                        AlertMessages.MSG_TRY_AGAIN, 1, AlertMessages.OK, "");
            }
        }
    }
}
