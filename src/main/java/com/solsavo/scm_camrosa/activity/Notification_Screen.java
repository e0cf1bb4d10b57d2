/*
 * Hosts the notification fragments in one container and moves between them as each fragment
 * reports a selection through its listener interface. Notification_Dashboard_Fragment is shown
 * first. Every later move replaces the container's fragment with a new one, passes its arguments
 * in a Bundle and pushes the step onto the back stack, so back pops one level at a time until the
 * activity itself closes. The microphone button launches the system speech recognizer. Its result
 * comes back in onActivityResult, which finds the visible reply or single-message fragment by tag
 * and clicks the button whose keyword the spoken text contains; other text goes to commonspeech.
 */
package com.solsavo.scm_camrosa.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.fragments.Notification_Dashboard_Fragment;
import com.solsavo.scm_camrosa.fragments.Notification_individual_email_Fragment;
import com.solsavo.scm_camrosa.fragments.Notification_reply_fragment;
import com.solsavo.scm_camrosa.fragments.Notificationdetail_Fragment;
import com.solsavo.scm_camrosa.fragments.PdfRendererBasicFragment;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements each fragment's listener so the fragments only report selections and this activity
 * decides which fragment comes next; onClick, onNotification_reply_selected and
 * onaddresschange_selected have empty bodies, so those callbacks change nothing.
 */
public class Notification_Screen extends BaseActivity implements View.OnClickListener, Notification_Dashboard_Fragment.notification_dashboardfragment_Listener, Notificationdetail_Fragment.notification_detailfragment_Listener, Notification_individual_email_Fragment.notification_individualmailfragment_Listener, Notification_reply_fragment.notification_replyfragment_Listener {
    LinearLayout li_fragmentlayout;
    /**
     * The support fragment manager is used for every transaction and every tag lookup in this
     * class; it is fetched in a field initializer, before onCreate runs.
     */
    FragmentManager manager = getSupportFragmentManager();
    ButtonAwesome tv_back;
    TextView tv_modulename, tv_editmode;
    /**
     * Holds only the latest transaction; each navigation method begins a fresh one and commits it
     * before returning, so nothing carries over between calls.
     */
    FragmentTransaction transaction;
    ImageView iv_notification;
    GlobalAccess globalvariables;
    ButtonAwesome iv_microphone;
    String languageCode;
    DBHelper DBNew;
    SharedprefStorage sharedpref;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_notification_screen);
        // Failures here are only printed, so globalvariables, DBNew, sharedpref or languageCode
        // can stay null for the rest of the activity's life.
        try
        {
            globalvariables =(GlobalAccess)getApplicationContext();
            DBNew = DBHelper.getInstance(this);
            sharedpref=SharedprefStorage.getInstance(this);
            languageCode =sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try {
            iv_microphone=(ButtonAwesome)findViewById(R.id.iv_microphone);
            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) findViewById(R.id.tv_editmode);
            tv_back = (ButtonAwesome) findViewById(R.id.tv_back);
            iv_notification = (ImageView) findViewById(R.id.iv_notification);
            // While this screen is open, the footer shows the disabled variant of the notification
            // icon.
            iv_notification.setImageResource(R.drawable.footer_notification_disabled);
            // setStatusBarColor exists from API 21 on; older devices keep the theme's status bar.
            if (Build.VERSION.SDK_INT >= 21) {
                Window w;
                w = this.getWindow();
                // setFlags takes (value, mask): both flags are in the mask but only
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is in the value, so it is set and
                // FLAG_TRANSLUCENT_STATUS is cleared, which setStatusBarColor needs in order to
                // take effect.
                w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                w.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
            }
            // After a configuration change the fragment manager restores its fragments itself, so
            // adding again would put a second copy in the container; the first fragment is also
            // kept off the back stack, so back from it finishes the activity.
            if (savedInstanceState == null) {
            transaction = manager.beginTransaction();
         transaction.add(R.id.li_fragmentlayout, new Notification_Dashboard_Fragment(), "Notification_Dashboard_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
            }
            iv_microphone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    promptSpeechInput();
                }
            });

            // The commit above is asynchronous, so this scan of the content view runs before the
            // first fragment's views are attached.
            View v = findViewById(android.R.id.content);
            globalvariables.findAlltexts((ViewGroup) v);
        }catch (Resources.NotFoundException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setComponent(this);
    }

    @Override
    public void onBackPressed() {
        System.out.println("back fragment count :" + getFragmentManager().getBackStackEntryCount());
        // The support manager is checked because all transactions here go through it; while
        // entries remain, back pops one screen, for example from a single message back to the
        // detail list, instead of closing the activity.
        if (manager.getBackStackEntryCount() > 0)
        {
            manager.popBackStack();
            // popBackStack only schedules the pop, so the keyboard is hidden before the previous
            // fragment is necessarily showing again.
            Constant.keyboardhide(Notification_Screen.this);
        }
        else
        {
            super.onBackPressed();
        }
    }


    @Override
    public void onClick(View arg0)
    {
    }

    @Override
    public void onNotification_Dashbord_selected(int position) {
        transaction = manager.beginTransaction();
        Notificationdetail_Fragment notificationdetail_fragment =
                new Notificationdetail_Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("submodule", position);
        notificationdetail_fragment.setArguments(bundle);
        transaction.replace(R.id.li_fragmentlayout, notificationdetail_fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("Notificationdetail_Fragment");
        transaction.commit();
    }

    @Override
    public void onNotification_Detail_selected(int position) {
        transaction = manager.beginTransaction();
        Notification_individual_email_Fragment  notification_individual_fragment= new Notification_individual_email_Fragment();
        Bundle bundle = new Bundle();
        // The selected position travels under "messageid", the same key the reply step uses for
        // its message id.
        bundle.putInt("messageid", position);
        notification_individual_fragment.setArguments(bundle);
        // The tag is the one the voice commands look the screen up by.
        transaction.replace(R.id.li_fragmentlayout,notification_individual_fragment,"Notification_individual_email_Fragment");
        transaction.addToBackStack("Notification_individual_email_Fragment");
        transaction.commit();
    }

    @Override
    public void onNotification_individualmail_selected(int msgid, String sendto, String subject) {
        transaction = manager.beginTransaction();
        Notification_reply_fragment notification_reply_fragment= new Notification_reply_fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("messageid", msgid);
        bundle.putString("sendto", sendto);
        bundle.putString("subject", subject);
        notification_reply_fragment.setArguments(bundle);
        // This tag is the exact string onActivityResult looks the reply fragment up by; the
        // back-stack name on the next line is not used for lookups.
        transaction.replace(R.id.li_fragmentlayout,notification_reply_fragment,"Notification_reply_fragment");
        transaction.addToBackStack("Notification_reply_Fragment");
        transaction.commit();
    }

    @Override
    public void openPDF() {
        transaction =manager.beginTransaction();
       transaction.replace(R.id.li_fragmentlayout,new PdfRendererBasicFragment(), "PdfRendererBasicFragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("PdfRendererBasicFragment");
        transaction.commit();
    }

    @Override
    public void onNotification_reply_selected(int position) {

    }

    @Override
    public void onaddresschange_selected(String selectedcontractnumber) {

    }



    /**
     * Asks the recognizer for free-form speech; the result returns through onActivityResult under
     * REQ_CODE_SPEECH_INPUT.
     */
    private void promptSpeechInput() {
        Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        i.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Locale.toLanguageTag exists from API 21; earlier devices get toString instead, a form
        // like "en_US" rather than the tag "en-US".
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
        i.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        // On a device with no speech-recognition activity, the launch throws
        // ActivityNotFoundException and the user only sees a short toast.
        try {
            startActivityForResult(i, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {

            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request code for speech input
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // The super call lets the support fragment machinery deliver results to fragments that
        // started activities themselves.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // A cancelled recognition, or one with no Intent, falls through with no action.
                if (resultCode == RESULT_OK && null != data) {
                    // A tag lookup alone does not prove the fragment is on screen, so each branch
                    // below also tests isVisible; the reply fragment is tested first.
                    Notification_individual_email_Fragment Notification_individual_email_Fragment1 = (Notification_individual_email_Fragment) manager.findFragmentByTag("Notification_individual_email_Fragment");
                    Notification_reply_fragment       Notification_reply_fragment1         = (Notification_reply_fragment)manager.findFragmentByTag("Notification_reply_fragment");

                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the first hypothesis is matched, lower-cased so "Send" and "send" both
                    // hit; matching is by substring, so "resend it" also counts as "send".
                    String resultlowercase = result.get(0).toLowerCase();

                        /*  -------Notification --Reply  ----------  */
                    if(Notification_reply_fragment1!=null&&Notification_reply_fragment1.isVisible())
                    {
                        // Keywords are tested in order and the first hit wins: "cancel and send"
                        // cancels, and "send back" sends rather than going back.
                        if (resultlowercase.contains("cancel"))
                        {

                            Notification_reply_fragment1. tv_cancel.performClick();
                        }
                        else if(resultlowercase.contains("camera"))
                        {
                            Notification_reply_fragment1.iv_photoicon.performClick();
                        }

                        else if(resultlowercase.contains("attachment"))
                        {
                            Notification_reply_fragment1.iv_attachment.performClick();
                        }
                        else if(resultlowercase.contains("send"))
                        {
                            Notification_reply_fragment1.bt_submit.performClick();
                        }
                        else if(resultlowercase.contains("back"))
                        {
                            onBackPressed();
                        }

                        else
                        {
                            commonspeech(resultlowercase);
                        }

                    }
                    /*  ----Notification --individual email  ----------  */
                    else if(Notification_individual_email_Fragment1!=null&&Notification_individual_email_Fragment1.isVisible())
                    {
                        // Buttons that can be hidden are clicked only while visible; otherwise the
                        // text falls through to later tests. For example, "putback" with
                        // iv_putback hidden still contains "back" and ends in onBackPressed.
                        if (resultlowercase.contains("next")&&Notification_individual_email_Fragment1.iv_next.getVisibility()==View.VISIBLE)
                        {

                            Notification_individual_email_Fragment1.iv_next.performClick();
                        }
                        else if(resultlowercase.contains("previous")&&Notification_individual_email_Fragment1.iv_previous.getVisibility()==View.VISIBLE)
                        {
                            Notification_individual_email_Fragment1.iv_previous.performClick();
                        }

                        else if(resultlowercase.contains("reply"))
                        {
                            // Reply is tested before delete and back with no visibility check, so
                            // "reply then delete" opens the reply instead of trashing the message.
                            Notification_individual_email_Fragment1.iv_replyall.performClick();
                        }
                        else if(resultlowercase.contains("favourite")&&Notification_individual_email_Fragment1.iv_favourite.getVisibility()==View.VISIBLE)
                        {
                            Notification_individual_email_Fragment1.iv_favourite.performClick();
                        }
                        else if(resultlowercase.contains("putback")&&Notification_individual_email_Fragment1.iv_putback.getVisibility()==View.VISIBLE)
                        {

                            Notification_individual_email_Fragment1.iv_putback.performClick();
                        }

                        else if(resultlowercase.contains("delete"))
                        {
                            Notification_individual_email_Fragment1.iv_trash.performClick();
                        }
                        else if(resultlowercase.contains("attachment"))
                        {
                            Notification_individual_email_Fragment1.iv_detailattachment.performClick();
                        }
                        else if(resultlowercase.contains("back"))
                        {
                            onBackPressed();
                        }

                        else
                        {
                            commonspeech(resultlowercase);
                        }

                    }

                    else
                    {
                        // On any other screen, such as Notification_Dashboard_Fragment,
                        // Notificationdetail_Fragment or PdfRendererBasicFragment, only "back" is
                        // acted on here, and all other text goes to commonspeech.
                        if(resultlowercase.contains("back"))
                        {
                            onBackPressed();
                        }
                        else
                        {
                            commonspeech(resultlowercase);
                        }
                    }

                }

                break;
            }

        }
    }
}
