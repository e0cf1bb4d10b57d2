/*
 * Runs a two-step registration inside one container. Registration_Step1_Fragment is shown first.
 * When it reports its collected values through the listener, they are packed into a Bundle and
 * Registration_Step2_Fragment replaces it on the back stack. Back, whether from tv_back via
 * onClick, the system key or the spoken word, closes the activity while step one is visible and
 * otherwise pops the back stack. The microphone button launches the speech recognizer, and
 * onActivityResult presses the visible step's button when the spoken text contains its keyword.
 */
package com.solsavo.scm_camrosa.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.fragments.Registration_Step1_Fragment;
import com.solsavo.scm_camrosa.fragments.Registration_Step2_Fragment;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_crashhandler.ExceptionHandler;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Extends the framework Activity and uses android.app fragments, so the manager, its transactions
 * and both step fragments are framework types, not support ones.
 */
public class Registration_Screen extends Activity implements View.OnClickListener, Registration_Step1_Fragment.Registration_fragment_Listener {
    LinearLayout li_fragmentlayout;
    FragmentManager manager = getFragmentManager();
    ButtonAwesome tv_back;
    FragmentTransaction transaction;
    DBHelper DBNew = null;
    GlobalAccess globalvariables;
    ButtonAwesome iv_microphone;
    SharedprefStorage sharedpref;
    TextView tv_editmode;
    String languageCode;

    TextView tv_modulename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_registration);
        // Installs ExceptionHandler as the process-wide default for uncaught exceptions, replacing
        // whatever was set before; each onCreate installs a new one bound to this activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        // If this setup fails the error is only printed, leaving DBNew or languageCode null; the
        // header lookup below would then throw, and the outer catch prints that too, skipping the
        // fragment setup and the microphone listener.
        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(this);
            DBNew = DBHelper.getInstance(Registration_Screen.this);
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) findViewById(R.id.tv_editmode);

            tv_back = (ButtonAwesome) findViewById(R.id.tv_back);
            // The header text comes from the database label "ML_Register_Header_Register" in the
            // saved language.
            tv_modulename.setText(DBNew.getLabelText("ML_Register_Header_Register", languageCode));
            tv_editmode.setVisibility(View.GONE);

            iv_microphone = (ButtonAwesome) findViewById(R.id.iv_microphone);
            /*
             * Begin the transaction
			 */
            transaction = manager.beginTransaction();
            // Uses replace with no savedInstanceState check and no back-stack entry, so each
            // onCreate puts a fresh step one in the container and nothing sits beneath it.
            transaction.replace(R.id.li_fragmentlayout, new Registration_Step1_Fragment(), "fragment_registration_step1");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();

            if (Build.VERSION.SDK_INT >= 21) {
                Window w;
                w = this.getWindow();
                w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                w.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
            }
            iv_microphone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    promptSpeechInput();
                }
            });


            View v = findViewById(android.R.id.content);
            globalvariables.findAlltexts((ViewGroup) v);
        } catch (Resources.NotFoundException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // Follows the same rule as onBackPressed: from step one the activity closes through the
        // framework's back handling, and from anything else the top back-stack entry is popped.
        if (v == tv_back) {
            Registration_Step1_Fragment Fragment_Registration_Step1 = (Registration_Step1_Fragment) this.getFragmentManager().findFragmentByTag("fragment_registration_step1");
            if (Fragment_Registration_Step1 != null && Fragment_Registration_Step1.isVisible()) {
                super.onBackPressed();
            } else {
                //if child fragment
                this.getFragmentManager().popBackStack();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // With step one visible, the framework back handling finishes the activity; otherwise step
        // two, pushed with addToBackStack, is popped and step one returns. If neither is found,
        // popBackStack is still called and does nothing on an empty stack.
        Registration_Step1_Fragment Fragment_Registration_Step1 = (Registration_Step1_Fragment) this.getFragmentManager().findFragmentByTag("fragment_registration_step1");
        if (Fragment_Registration_Step1 != null && Fragment_Registration_Step1.isVisible()) {
            super.onBackPressed();
        } else {
            //if child fragment
            this.getFragmentManager().popBackStack();
        }

    }

    @Override
    public void onregistration_step2_selected(String sSN, String accountid, String zipCode, String emailaddress, String cityId, String firstName, String middleName, String lastName, String address1, String address2, String mobilePhone, String alternateEmail, String registrationTermCond, String registrationprivacyPol) {
        transaction = manager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("SSN", sSN);
        bundle.putString("ACCOUNTID", accountid);
        bundle.putString("ZIPCODE", zipCode);
        bundle.putString("EMAILADDRESS", emailaddress);
        bundle.putString("cityId", cityId);
        bundle.putString("FirstName", firstName);
        bundle.putString("MiddleName", middleName);
        bundle.putString("LastName", lastName);
        bundle.putString("Address1", address1);
        bundle.putString("Address2", address2);
        bundle.putString("MobilePhone", mobilePhone);
        bundle.putString("AlternateEmail", alternateEmail);
        bundle.putString("RegistrationTermCond", registrationTermCond);
        bundle.putString("RegistrationprivacyPol", registrationprivacyPol);
        Registration_Step2_Fragment  Fragment_Registration_Step2 = new Registration_Step2_Fragment();
        Fragment_Registration_Step2.setArguments(bundle);
        transaction.replace(R.id.li_fragmentlayout, Fragment_Registration_Step2, "fragment_registration_step2");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // This back-stack entry is what lets onBackPressed return to step one instead of closing
        // the activity.
        transaction.addToBackStack("fragment_registration_step2");
        transaction.commit();

    }

    private void promptSpeechInput() {


        Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        i.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The literal 21 is the Lollipop level where toLanguageTag first exists; older devices
        // send the underscore form from toString.
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= 21 ? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
        i.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        // If no activity can handle the recognizer Intent, the launch throws
        // ActivityNotFoundException and only a toast is shown.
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
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // Only a successful result that carries data is handled; a cancelled recognizer
                // leaves the screen as it is.
                if (resultCode == RESULT_OK && null != data) {
                    Registration_Step1_Fragment Fragment_Registration_Step1 = (Registration_Step1_Fragment) this.getFragmentManager().findFragmentByTag("fragment_registration_step1");
                    Registration_Step2_Fragment Fragment_Registration_Step2 = (Registration_Step2_Fragment) manager.findFragmentByTag("fragment_registration_step2");


                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    // Only the first hypothesis is used, lower-cased for substring tests, while
                    // the toasts echo result.get(0) in its original case: "Go Next" on step one
                    // presses bt_next, while "Hello" shows NO_MATCHES_FOUND followed by "Hello".
                    String resultlowercase = result.get(0).toLowerCase();
                    // Step one is tested before step two, and within each step the action word is
                    // tested before "back", so "next, not back" presses Next.
                    if (Fragment_Registration_Step1 != null && Fragment_Registration_Step1.isVisible()) {
                        if (resultlowercase.contains("next")) {
                            Fragment_Registration_Step1.bt_next.performClick();
                        } else if (resultlowercase.contains("back")) {
                            onBackPressed();
                        } else {
                            Toast.makeText(Registration_Screen.this, AlertMessages.NO_MATCHES_FOUND + result.get(0), Toast.LENGTH_SHORT).show();
                        }
                    } else if (Fragment_Registration_Step2 != null && Fragment_Registration_Step2.isVisible()) {
                        if (resultlowercase.contains("register")) {

                            Fragment_Registration_Step2.btn_signup.performClick();
                        } else if (resultlowercase.contains("back")) {
                            onBackPressed();
                        } else {
                            Toast.makeText(Registration_Screen.this, AlertMessages.NO_MATCHES_FOUND + result.get(0), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // When neither step is visible, only "back" is acted on; other text is
                        // dropped without a toast.
                        if (resultlowercase.contains("back")) {
                            onBackPressed();
                        }
                    }
                }
                break;
            }
        }
    }


}
