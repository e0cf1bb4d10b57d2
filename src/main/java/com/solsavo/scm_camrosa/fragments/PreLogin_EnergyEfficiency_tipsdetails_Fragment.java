/*
 * Shows the detail screen for one saving tip, picked by index from the static list
 * PreLogin_Energyefficiency_Tips_Fragment.Arraysavingtipsdata, with the index and a display flag
 * taken from the fragment arguments. onCreateView binds the title, HTML description, counts,
 * saving value and image, and stores the tip's promotion id in Constant.PROMOTIONID. When a
 * network is present, it then starts viewedcounttask, whose reply replaces the shown view count.
 * The like icon's listener sends the islike state through liketiptask, and a successful reply
 * restyles the icon and flips islike for the next tap. All tasks rely on the views, preferences,
 * DBHelper and languageCode that onCreateView sets up before it starts any of them.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.activity.Login_Screen;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import static com.solsavo.scm_camrosa.utilities.AlertMessages.LOADING_DATA;
import static com.solsavo.scm_camrosa.utilities.AlertMessages.MESSAGE;
import static com.solsavo.scm_camrosa.utilities.AlertMessages.MSG_TRY_AGAIN;
import static com.solsavo.scm_camrosa.utilities.AlertMessages.OK;
import static com.solsavo.scm_camrosa.utilities.AlertMessages.PLEASE_WAIT;
import static com.solsavo.scm_camrosa.utilities.AlertMessages.TRY_AGAIN;
import static com.solsavo.scm_camrosa.utilities.AlertMessages.UPDATING_DATA;
import static com.solsavo.scm_camrosa.utilities.Constant.DEFAULTACCOUNTNUMBER;
import static com.solsavo.scm_camrosa.utilities.Constant.Image_download_URL;
import static com.solsavo.scm_camrosa.utilities.Constant.LANGUAGE_CODE;

public class PreLogin_EnergyEfficiency_tipsdetails_Fragment extends Fragment
{
    /**
     * Renders the tip's description as HTML rather than plain text.
     */
    HtmlTextView tv_description_details;
    TextView tv_program_details, tv_added_details, tv_viewed_details,tv_added, tv_editmode,tv_incentiverate_details,tv_share_detail;
    ImageView iv_eficon;
    GlobalAccess globalvariables;
    /**
     * Index into PreLogin_Energyefficiency_Tips_Fragment.Arraysavingtipsdata from the "position"
     * argument, or 0 if that key is absent. The click listeners read it later, so the shared list
     * must still hold this index when they fire.
     */
    int Postion = 0;
    String likestatus ="";
    Button bt_register;
    ButtonAwesome tv_back,iv_shareicon,iv_likeicon;
    TextView tv_modulename;
    SharedprefStorage sharedpref;
    /**
     * Like value sent to the service: empty until the first tap sets it to "1" or "0" from the
     * tip's stored like state, and flipped after each successful reply in liketiptask.
     */
    String islike = "";
    /**
     * Set true after a successful "1" request and false after a successful "0" request.
     */
    Boolean likeB = false;
    /**
     * Source of localized label text, looked up by key with languageCode.
     */
    DBHelper DBNew = null;
    String languageCode;
    LinearLayout ll_incentiverate;
    CardView cv_like_share;
    private ImageLoader imageloader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Uses the program-details layout and hides the parts that don't apply to a tip.
        View view = inflater.inflate(R.layout.fragment_energyefficiency_programdetails, container, false);



        // The cast only works if the application class is GlobalAccess; otherwise it throws
        // ClassCastException here.
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();

        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        // Must be loaded before the getLabelText calls below, which pick labels by this code.
        languageCode = sharedpref.loadPreferences(LANGUAGE_CODE);

        tv_program_details = (TextView) view.findViewById(R.id.tv_program_details);
        tv_added_details = (TextView) view.findViewById(R.id.tv_added_details);
        tv_viewed_details = (TextView) view.findViewById(R.id.tv_viewed_details);
        tv_added = (TextView) view.findViewById(R.id.tv_added);
        tv_incentiverate_details = (TextView) view.findViewById(R.id.tv_incentiverate_details);
        tv_description_details = (HtmlTextView) view.findViewById(R.id.tv_description_details);
        tv_share_detail = (TextView) view.findViewById(R.id.tv_share_detail);
        cv_like_share = (CardView) view.findViewById(R.id.cv_like_share);
        cv_like_share.setVisibility(View.GONE);


        // tv_back, tv_modulename and tv_editmode are looked up in the host activity, not in the
        // inflated view, so the host layout must contain these ids or the calls on them fail with
        // a NullPointerException.
        tv_back = (ButtonAwesome) getActivity().findViewById(R.id.tv_back);
        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
        iv_likeicon = (ButtonAwesome) view.findViewById(R.id.iv_likeicon);
        iv_shareicon = (ButtonAwesome) view.findViewById(R.id.iv_shareicon);
        iv_eficon = (ImageView) view.findViewById(R.id.iv_eficon);
        ll_incentiverate = (LinearLayout) view.findViewById(R.id.ll_incentiverate);

        iv_shareicon.setVisibility(View.GONE);
        iv_likeicon.setVisibility(View.GONE);
        tv_share_detail.setVisibility(View.GONE);


        bt_register = (Button) view.findViewById(R.id.bt_register);
        bt_register.setVisibility(View.GONE);

        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        tv_editmode.setVisibility(View.GONE);


        // Compares the activity's heading, ignoring case, with the localized labels for saving
        // tips and educational tips. Either match hides the "added" row; any other heading leaves
        // it as laid out.
        if (tv_modulename.getText().toString().equalsIgnoreCase(DBNew.getLabelText("ML_SvngTips_h1_SavingTip", languageCode))) {

            tv_added_details.setVisibility(View.GONE);
            tv_added.setVisibility(View.GONE);
        } else if (tv_modulename.getText().toString().equalsIgnoreCase(DBNew.getLabelText("ML_ENERGY_EFFICIENCY_Anchor_EducationalTips", languageCode))) {

            tv_added_details.setVisibility(View.GONE);
            tv_added.setVisibility(View.GONE);
        }

        imageloader = new ImageLoader(getActivity());

        Bundle b = getArguments();
        // Data binding, the view-count request and the like listener all run only when the
        // arguments carry "position"; otherwise the views keep their layout defaults.
        if (b != null && b.containsKey("position")) {
            Postion = b.getInt("position");

            // 1 shows the incentive rate row and 2 hides it. Any other value, including 0 when the
            // key is missing, leaves the row's layout visibility unchanged.
            int statedvalue = b.getInt("statedvalue");

            if (statedvalue == 1) {
                ll_incentiverate.setVisibility(View.VISIBLE);
            } else if (statedvalue == 2) {
                ll_incentiverate.setVisibility(View.GONE);
            }

            // Stored in a shared static so the register button and sendunregistereddatatask read
            // this tip's id.
            Constant.PROMOTIONID = PreLogin_Energyefficiency_Tips_Fragment.Arraysavingtipsdata.get(Postion).getPromotionId();

            tv_description_details.setHtmlFromString(PreLogin_Energyefficiency_Tips_Fragment.Arraysavingtipsdata.get(Postion).getDescription(), new HtmlTextView.LocalImageGetter());

            tv_program_details.setText(PreLogin_Energyefficiency_Tips_Fragment.Arraysavingtipsdata.get(Postion).getTitle());
            // Concatenating with "" hands setText a String whatever type the getter returns, so it
            // is shown as text and not looked up as a resource id.
            tv_added_details.setText("" + PreLogin_Energyefficiency_Tips_Fragment.Arraysavingtipsdata.get(Postion).getAddedCount());
            tv_viewed_details.setText(PreLogin_Energyefficiency_Tips_Fragment.Arraysavingtipsdata.get(Postion).getViews());
            // Prefixes the value with a dollar sign, e.g. a saving value of 25 is shown as "$25".
            tv_incentiverate_details.setText("$" + PreLogin_Energyefficiency_Tips_Fragment.Arraysavingtipsdata.get(Postion).getSavingValue());
            tv_share_detail.setText(PreLogin_Energyefficiency_Tips_Fragment.Arraysavingtipsdata.get(Postion).getShareCount());

            // An image is requested only when the tip has a non-empty image path. The path is
            // trimmed and URL-encoded, then a width parameter is appended, e.g. "tips/a b.png"
            // becomes "tips%2Fa+b.png&width=" plus the integer resource, all after ImageName and
            // the download base URL.
            if (!PreLogin_Energyefficiency_Tips_Fragment.Arraysavingtipsdata.get(Postion).getImageUrl().toString().equalsIgnoreCase("")) {

                String imageurl = globalvariables.ImageName + URLEncoder.encode(PreLogin_Energyefficiency_Tips_Fragment.Arraysavingtipsdata.get(Postion).getImageUrl().toString().trim()) + "&width=" + getResources().getInteger(R.dimen.efficiency_image_size);

                imageloader.DisplayImage(Image_download_URL + imageurl, iv_eficon);
            }

            // Initial icon style: a non-empty stored like value gets the highlighted circle, and
            // an empty one gets the plain primary-colour style.
            if (!PreLogin_Energyefficiency_Tips_Fragment.Arraysavingtipsdata.get(Postion).getPromotionLike().equalsIgnoreCase("")) {

                iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
                iv_likeicon.setBackgroundResource(R.drawable.theme_color_circle);
            } else {
                iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                iv_likeicon.setBackgroundResource(0);
            }
            if (PreLogin_Energyefficiency_Tips_Fragment.Arraysavingtipsdata.get(Postion).getProgram_status().equalsIgnoreCase("1")) {
                bt_register.setVisibility(View.GONE);
                System.out.println("  " + PreLogin_Energyefficiency_Tips_Fragment.Arraysavingtipsdata.get(Postion).getProgram_status());
            } else {
                bt_register.setVisibility(View.GONE);

                System.out.println("  " + PreLogin_Energyefficiency_Tips_Fragment.Arraysavingtipsdata.get(Postion).getProgram_status());
            }

            if (PreLogin_Energyefficiency_Tips_Fragment.Arraysavingtipsdata.get(Postion).getAccountNumber().equalsIgnoreCase("")) {

            }

            // Without a network, the stored view count from the list stays on screen and a network
            // alert is shown.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                viewedcounttask task = new viewedcounttask();
                task.applicationContext = getActivity();
                task.execute(PreLogin_Energyefficiency_Tips_Fragment.Arraysavingtipsdata.get(Postion).getPromotionId());
            } else {
                globalvariables.Networkalertmessage(getActivity());
            }

            // Each tap sends a like request. Only the first tap, while islike is still empty,
            // derives islike from the stored like state ("1" if empty, "0" otherwise) and restyles
            // the icon. Later taps send whatever liketiptask last left in islike.
            iv_likeicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (islike.equalsIgnoreCase("")) {

                        if (PreLogin_Energyefficiency_Tips_Fragment.Arraysavingtipsdata.get(Postion).getPromotionLike().equalsIgnoreCase("")) {
                            iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
                            iv_likeicon.setBackgroundResource(R.drawable.theme_color_circle);
                            islike = "1";

                        } else {
                            iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                            iv_likeicon.setBackgroundResource(0);
                            islike = "0";

                        }


                    }

                    if (globalvariables.haveNetworkConnection(getActivity())) {

                        // Concatenating with "" below turns a null preference value into the text
                        // "null".
                        String accountnumber = sharedpref.loadPreferences(DEFAULTACCOUNTNUMBER);
                        PreLogin_EnergyEfficiency_tipsdetails_Fragment.liketiptask task = new PreLogin_EnergyEfficiency_tipsdetails_Fragment.liketiptask();
                        task.applicationContext = getActivity();
                        // Parameter order is account number, promotion id, then like value,
                        // matching the indexes read in liketiptask.doInBackground.
                        task.execute("" + accountnumber, "" + PreLogin_Energyefficiency_Tips_Fragment.Arraysavingtipsdata.get(Postion).getPromotionId(), islike);
                    } else {
                        globalvariables.Networkalertmessage(getActivity());
                    }
                }
            });

        }



        iv_shareicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        bt_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sets the shared promotion id again, because another screen may have changed it
                // since onCreateView.
                Constant.PROMOTIONID = PreLogin_Energyefficiency_Tips_Fragment.Arraysavingtipsdata.get(Postion).getPromotionId();


                PreLogin_Energyefficiency_Tips_Fragment.Arraysavingtipsdata.get(Postion).getTitle();
                Intent i = new Intent(getActivity(), Login_Screen.class);
                startActivity(i);
            }
        });
        globalvariables.findAlltexts((ViewGroup) view);
        return view;
    }


    //------------Unregistered Program Task-------------------------//

    private class sendunregistereddatatask extends AsyncTask<String, Void, String> {

        /**
         * Must be assigned before execute, because onPreExecute builds the progress dialog with
         * it.
         */
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        String result = "";

        @Override
        protected void onPreExecute() {

            progressdialog = ProgressDialog.show(applicationContext, UPDATING_DATA, LOADING_DATA, true);
        }

        // ----Call Services Here----
        @Override
        protected String doInBackground(String... params) {

            // Ignores the execute parameters and takes the account from preferences and the
            // promotion id from Constant.PROMOTIONID.
            String accountnumber = sharedpref.loadPreferences(DEFAULTACCOUNTNUMBER);
            result = WebServicesPost.sendunregisteredprogram("" + accountnumber, Constant.PROMOTIONID);
            return result;
        }

        // ----After Getting response from
        // services----
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
              try {
                progressdialog.cancel();
                // A reply of exactly "1", ignoring case, counts as success and shows the localized
                // confirmation. Any other reply shows the generic try-again alert.
                if (result.equalsIgnoreCase("1")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    // The title is wrapped in a font tag so it renders in black.
                    builder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
                    builder.setMessage(DBNew.getLabelText("ML_Msg_CreateInboxConnectMenSubmitted", languageCode))
                            .setCancelable(false)
                            .setPositiveButton(OK, new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int id)
                                {
                                    dialog.dismiss();
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();

                } else {
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), MSG_TRY_AGAIN, 1, OK, "");
                }
            } catch (Exception e) {

            }
        }
    }


//----------------------------Like Task----------------------------/

    private class liketiptask extends AsyncTask<String, Void, String>
    {
        private ProgressDialog progressdialog;
        protected Context applicationContext;

        @Override
        protected void onPreExecute()
        {
            progressdialog = ProgressDialog.show(applicationContext, UPDATING_DATA, LOADING_DATA, true);
        }

        // ----Call Services Here----
        @Override
        protected String doInBackground(String... params) {
            // Positions follow the execute call in the like listener: account, tip id, like value.
            String accountnumber = params[0];
            String tipsID = params[1];
            String islike = params[2];
            // Also sends the login token stored under the "logintoken" preference key.
            String result = WebServicesPost.likesavingtips(accountnumber, tipsID, islike,sharedpref.loadPreferences("logintoken"));

            return result;
        }

        // ----After Getting response from
        // services----
        @Override
        protected void onPostExecute(String result)
        {
              super.onPostExecute(result);
            try {
                progressdialog.cancel();

                if (result != null) {
                    // Expects an array whose first object holds "updatedstatus" and "updatedcount"
                    // as strings that are themselves JSON arrays, e.g.
                    // [{"updatedstatus":"[{\"Status\":\"1\"}]","updatedcount":"[{\"Count\":\"5\"}]"}].
                    // Only Status decides what happens next.
                    JSONArray jarray = new JSONArray(result);
                    JSONArray updatedstatus_array = new JSONArray(jarray.optJSONObject(0).optString("updatedstatus").toString());
                    String Success = updatedstatus_array.optJSONObject(0).optString("Status");
                    updatedstatus_array.optJSONObject(0).optString("Message");

                    new JSONArray(jarray.optJSONObject(0).optString("updatedcount").toString()).optJSONObject(0).optString("Count");

                    // This islike is the fragment's field, not the local in doInBackground. On
                    // Status "1", a sent "1" gives the plain icon style, islike "0" and likeB
                    // true, while a sent "0" gives the highlighted style, islike "1" and likeB
                    // false. Any other status changes nothing.
                    if (Success.equalsIgnoreCase("1") && islike.equalsIgnoreCase("1")) {

                        iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        iv_likeicon.setBackgroundResource(0);
                        islike = "0";
                        likeB = true;

                    } else if (Success.equalsIgnoreCase("1") && islike.equalsIgnoreCase("0")) {

                        iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
                        iv_likeicon.setBackgroundResource(R.drawable.theme_color_circle);
                        islike = "1";
                        likeB = false;

                    }
                } else {
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), MSG_TRY_AGAIN, 1, OK, "");
                }
            } catch (Exception e) {
                // Malformed or unexpected JSON lands here and is only logged, leaving the icon and
                // islike as they were.
                Log.e("catch", e.toString());
            }

        }
    }

    //------------View count Task-------------------------//

    private class viewedcounttask extends AsyncTask<String, Void, String> {

        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {

            // Shows a blocking progress dialog while the view count request runs.
            progressdialog = ProgressDialog.show(applicationContext, UPDATING_DATA, PLEASE_WAIT, true);
        }

        // ----Call Services Here----
        @Override
        protected String doInBackground(String... params) {
            String tipsID = params[0];
            // Posts only the tip id; the reply carries the updated view count.
            String result = WebServicesPost.viewedservice(tipsID);

            return result;
        }

        // ----After Getting response from
        // services----
        @Override
        protected void onPostExecute(String result) {
              super.onPostExecute(result);
            try {
                progressdialog.cancel();
                if (result != null) {
                    JSONArray jarray = new JSONArray(result);
                    // Replaces the count bound from the list with the service's value, e.g.
                    // [{"Count":"12"}] shows 12.
                    tv_viewed_details.setText(jarray.optJSONObject(0).optString("Count").toString());

                } else {
                    // A null reply shows the generic try-again alert and keeps the count from the
                    // list.
                    globalvariables.showAlert(getActivity(), MESSAGE, TRY_AGAIN, 1, OK, "");
                }
            } catch (Exception e) {
                Log.e("catch", e.toString());
            }
        }
    }
}
