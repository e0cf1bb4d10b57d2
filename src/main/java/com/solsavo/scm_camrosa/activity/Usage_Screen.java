/*
 * Hosts the app's usage screens in one fragment container. The container switches between an
 * overview, power, water, gas and generation views and a three-step notification alert flow.
 * Fragments are found again by string tag, so back handling, voice commands and the listener
 * callbacks all depend on the tag names used when each fragment is added. Back handling chooses
 * its target from which tagged fragment is visible and from visiblemodulecount, which onCreate
 * fills from the database feature flags. The microphone starts the platform speech recognizer, and
 * the returned phrase is matched by keyword against the visible fragment to switch views or press
 * that fragment's buttons.
 */
package com.solsavo.scm_camrosa.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.fragments.Usage_Fragment;
import com.solsavo.scm_camrosa.fragments.Usage_Gas_Fragment;
import com.solsavo.scm_camrosa.fragments.Usage_Generation_Fragment;
import com.solsavo.scm_camrosa.fragments.Usage_Power_Fragment;
import com.solsavo.scm_camrosa.fragments.Usage_Water_Fragment;
import com.solsavo.scm_camrosa.fragments.Usage_usageNotification_step1;
import com.solsavo.scm_camrosa.fragments.Usage_usageNotification_step2;
import com.solsavo.scm_camrosa.fragments.Usage_usageNotification_step3;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Listener for the overview, water and notification step fragments; each callback below replaces
 * or overlays the content of li_usagefragmentlayout through the shared manager.
 */
public class Usage_Screen extends BaseActivity implements OnClickListener,
        Usage_Fragment.Usage_Fragment_Listener,
        Usage_Water_Fragment.Usage_water_fragment_listener,
        Usage_usageNotification_step1.Usagenotification_step1_fragment_listener,
        Usage_usageNotification_step2.Usagenotification_step2_fragment_listener,
        Usage_usageNotification_step3.Usagenotification_step3_fragment_listener {
    ImageView iv_usage;
    TextView tv_modulename, tv_editmode;
    ButtonAwesome tv_back, iv_microphone;
    SharedprefStorage sharedpref;
    /**
     * Shared by every transaction here; all fragments go into li_usagefragmentlayout and are
     * looked up by tag through this manager.
     */
    FragmentManager manager = getFragmentManager();
    /**
     * Reused field. Each navigation method begins a new transaction and commits it before
     * returning, so no open transaction is carried between calls.
     */
    FragmentTransaction transaction;
    DBHelper DBNew = null;
    GlobalAccess globalvariables;
    /**
     * Saved language code, used to fetch translated label text from the database.
     */
    String languageCode;
    /**
     * selectedmetertype holds the meter type of the last user property whose account number
     * matches the saved default account, compared case-insensitively, and stays empty when none
     * matches.
     */
    String viewtype = "", selectedmetertype = "";
    /**
     * Count of recognised meter codes in the last string passed to dynamictabs; reset to zero at
     * the start of each call.
     */
    int modulecount = 0;
    /**
     * Set to true by dynamictabs when the matching meter code is seen; nothing in this class sets
     * them back to false.
     */
    boolean showelectricusage = false, showwaterusage = false, showgasusage = false, showsolar = false;

    /**
     * Number of the Water, Power, Solar and Gas features enabled in the database, from 0 to 4. At
     * 1 or less the back handlers skip the plain back-stack pop and check the visible fragment
     * instead.
     */
    int visiblemodulecount = 0;
    /**
     * Request code that ties the speech recognizer's result to its branch in onActivityResult.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_usage_screen);
        // The application object is cast to GlobalAccess, which holds the user property list
        // scanned further down.
        globalvariables = (GlobalAccess) getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(this);
        DBNew = DBHelper.getInstance(this);
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        viewtype = sharedpref.loadPreferences(Constant.LANDSCAPE_GRAPH_KEY);
        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        tv_editmode = (TextView) findViewById(R.id.tv_editmode);
        iv_usage = (ImageView) findViewById(R.id.iv_usage);
        tv_back = (ButtonAwesome) findViewById(R.id.tv_back);
        iv_microphone = (ButtonAwesome) findViewById(R.id.iv_microphone);
        iv_usage.setImageResource(R.drawable.footer_usage_disabled);
        // Header text comes from the database label table in the saved language.
        tv_modulename.setText(DBNew.getLabelText("ML_Usage_Navigation_Usage", languageCode));
        tv_editmode.setVisibility(View.GONE);
        // Fills visiblemodulecount now, so the back handlers have it before the first press.
        SetHideShow();
        // Status bar colouring needs API 21. setFlags sets FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and
        // clears FLAG_TRANSLUCENT_STATUS, which is in the mask but not in the flags, so
        // setStatusBarColor takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
        }
        // The overview goes in without a back-stack entry, so it is the bottom state that popping
        // the stack returns to.
        transaction = manager.beginTransaction();
        transaction.replace(R.id.li_usagefragmentlayout, new Usage_Fragment(),
                "Usage_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();

        String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

        // Scans every property without stopping, so when several share the default account number
        // the last one's meter type is kept; an empty list leaves selectedmetertype empty.
        if (globalvariables.arrayuserproperty.size() > 0) {

            for (int i = 0; i < globalvariables.arrayuserproperty.size(); i++) {
                if (globalvariables.arrayuserproperty.get(i).getAccountNumber()
                        .equalsIgnoreCase(accountnumber)) {
                    selectedmetertype = globalvariables.arrayuserproperty.get(i)
                            .getMeterType();
                }

            }

        }
        iv_microphone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInput();
            }
        });

        View v = findViewById(android.R.id.content);
        globalvariables.findAlltexts((ViewGroup) v);

    }

    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the speech recognizer activity.
        this.setComponent(this);

    }

    /**
     * Handles the hardware back key, taking the first branch that applies, in this order. A
     * non-empty back stack with more than one enabled module pops the stack. A visible water view
     * finishes the activity. A visible step 1 is replaced by the water view. A visible step 2 is
     * replaced by step 1. Any remaining back stack is popped. Otherwise the activity finishes.
     * Example: with only Water enabled (count 1) and the water view visible, back finishes even
     * when the stack has entries.
     */
    public void onBackPressed() {
        Usage_Water_Fragment usagewater_Fragment = (Usage_Water_Fragment) manager
                .findFragmentByTag("Usage_Water_Fragment");
        Usage_usageNotification_step2 usagenotification_step2_Fragment = (Usage_usageNotification_step2) manager
                .findFragmentByTag("Usage_usageNotification_step2");
        Usage_usageNotification_step1 usagenotification_step1_Fragment = (Usage_usageNotification_step1) manager
                .findFragmentByTag("Usage_usageNotification_step1");
        System.out.println("back fragment count :" + getFragmentManager().getBackStackEntryCount());
        // Because this test comes first, the fragment checks below run only when the stack is
        // empty or at most one module is enabled.
        if (getFragmentManager().getBackStackEntryCount() > 0 && visiblemodulecount > 1) {
            getFragmentManager().popBackStack();
        } else if (usagewater_Fragment != null && usagewater_Fragment.isVisible()) {
            tv_modulename.setText("Usage");
            finish();
        } else if (usagenotification_step1_Fragment != null && usagenotification_step1_Fragment.isVisible()) {
            // Step 1 goes back to a new water view, and this transaction is not added to the back
            // stack.
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_usagefragmentlayout,
                    new Usage_Water_Fragment(),
                    "Usage_Water_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        } else if (usagenotification_step2_Fragment != null && usagenotification_step2_Fragment.isVisible()) {
            tv_modulename.setText("Usage Notification");
            // Step 2 is replaced by a new step 1, and the change is recorded on the back stack
            // under the step 1 name.
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_usagefragmentlayout,
                    new Usage_usageNotification_step1(),
                    "Usage_usageNotification_step1");
            transaction.addToBackStack("Usage_usageNotification_step1");
            transaction
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();

        } else if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    /**
     * Handles only the header back button, with the same ordered checks as onBackPressed; the one
     * difference is the header text set when leaving step 2.
     */
    @Override
    public void onClick(View v) {
        if (v == tv_back) {

            Usage_Water_Fragment usagewater_Fragment = (Usage_Water_Fragment) manager
                    .findFragmentByTag("Usage_Water_Fragment");
            Usage_usageNotification_step2 usagenotification_step2_Fragment = (Usage_usageNotification_step2) manager
                    .findFragmentByTag("Usage_usageNotification_step2");
            Usage_usageNotification_step1 usagenotification_step1_Fragment = (Usage_usageNotification_step1) manager
                    .findFragmentByTag("Usage_usageNotification_step1");

            if (getFragmentManager().getBackStackEntryCount() > 0 && visiblemodulecount > 1) {
                getFragmentManager().popBackStack();
            } else if (usagewater_Fragment != null && usagewater_Fragment.isVisible()) {
                tv_modulename.setText("Usage");
                finish();
            } else if (usagenotification_step1_Fragment != null && usagenotification_step1_Fragment.isVisible()) {
                transaction = manager.beginTransaction();
                transaction.replace(R.id.li_usagefragmentlayout,
                        new Usage_Water_Fragment(),
                        "Usage_Water_Fragment");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();
            } else if (usagenotification_step2_Fragment != null && usagenotification_step2_Fragment.isVisible()) {
                // Header text here is a fixed English string, not a database label.
                tv_modulename.setText("Notification Alerts");
                transaction = manager.beginTransaction();
                transaction.replace(R.id.li_usagefragmentlayout,
                        new Usage_usageNotification_step1(),
                        "Usage_usageNotification_step1");
                transaction.addToBackStack("Usage_usageNotification_step1");
                transaction
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();

            } else if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            } else {
                finish();
            }
        }

    }

    /**
     * Parses a comma-separated list of meter codes, counts the recognised ones into modulecount
     * and shows one usage view, preferring power, then water, then gas. Codes are trimmed and
     * compared case-sensitively, so "e" does not match. Example: "E, W" splits into "E" and " W",
     * both match, modulecount becomes 2 and the power view replaces the container. "PV" alone
     * gives a count of 1 and leaves the container unchanged. An empty string does nothing.
     */
    public void dynamictabs(String metertype) {
        modulecount = 0;
        if (!metertype.equalsIgnoreCase("")) {
            String[] MeterTypeValues = metertype.split(",");
            for (int j = 0; j < MeterTypeValues.length; j++) {
                if (MeterTypeValues[j].trim().contentEquals("E")) {
                    modulecount++;
                    showelectricusage = true;
                }
                if (MeterTypeValues[j].trim().contentEquals("W")) {
                    modulecount++;
                    showwaterusage = true;
                }
                if (MeterTypeValues[j].trim().contentEquals("G")) {
                    modulecount++;
                    showgasusage = true;
                }
                if (MeterTypeValues[j].trim().contentEquals("PV")) {
                    modulecount++;
                    showsolar = true;
                }
                if (MeterTypeValues[j].trim().contentEquals("EV")) {

                }

            }
            Log.e("Module Count", Integer.toString(modulecount));
            // The show flags keep any true value from earlier calls, so a later call can still
            // pick power or water seen before. These replacements are not added to the back stack.
            if (showelectricusage == true) {
                transaction = manager.beginTransaction();
                transaction.replace(R.id.li_usagefragmentlayout,
                        new Usage_Power_Fragment(),
                        "Usage_Power_Fragment");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();
            } else if (showelectricusage == false && showwaterusage == true) {

                transaction = manager.beginTransaction();
                transaction.replace(R.id.li_usagefragmentlayout,
                        new Usage_Water_Fragment(),
                        "Usage_Water_Fragment");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();
            } else if (showelectricusage == false && showwaterusage == false
                    && showgasusage == true) {
                transaction = manager.beginTransaction();
                transaction.replace(R.id.li_usagefragmentlayout,
                        new Usage_Gas_Fragment(),
                        "Usage_Gas_Fragment");

                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();
            }

        }

    }

    /**
     * Launches the platform speech recognizer for free-form input in the device's default locale.
     * The recognised phrases come back to onActivityResult under REQ_CODE_SPEECH_INPUT.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // On API 21 and up this passes a BCP 47 tag such as en-US; older versions use
        // Locale.toString, which gives en_US.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        // A device without a recognizer activity throws ActivityNotFoundException, which becomes a
        // short toast instead of a crash.
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Routes a recognised phrase to the first visible fragment among overview, power, water, gas
     * and generation, in that order, and matches keywords by substring. Within a branch the first
     * matching keyword wins. Most keywords also need their database feature flag. A keyword whose
     * flag is off falls through to the later checks and, if none of them match, to commonspeech.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // A cancelled recognizer or a missing data intent leaves everything as it was.
                if (resultCode == RESULT_OK && null != data) {
                    Usage_Power_Fragment PowerusageFragment = (Usage_Power_Fragment) getFragmentManager()
                            .findFragmentByTag(
                                    "Usage_Power_Fragment");
                    Usage_Water_Fragment WaterusageFragment = (Usage_Water_Fragment) getFragmentManager()
                            .findFragmentByTag(
                                    "Usage_Water_Fragment");
                    Usage_Gas_Fragment Gas_Usages_Fragment = (Usage_Gas_Fragment) getFragmentManager()
                            .findFragmentByTag("Usage_Gas_Fragment");
                    Usage_Generation_Fragment GenerationFragment = (Usage_Generation_Fragment) getFragmentManager()
                            .findFragmentByTag(
                                    "Usage_Generation_Fragment");

                    Usage_Fragment Usage_Fragment = (Usage_Fragment) getFragmentManager()
                            .findFragmentByTag(
                                    "Usage_Fragment");
                    // Only the first phrase in the recognizer's list is used; lower-casing it
                    // makes the keyword tests ignore case.
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    String resultlowercase = result.get(0).toLowerCase();
                    // Example: saying "show water in dollars" on the overview opens the water
                    // view, because the water test comes before every other.
                    if (Usage_Fragment != null && Usage_Fragment.isVisible()) {
                        if (resultlowercase.contains("water") && DBNew.getFeatureShowStatus("Water")) {
                            onUsage_Water();
                            return;
                        } else if (resultlowercase.contains("gas") && DBNew.getFeatureShowStatus("Gas")) {
                            onUsage_Gas();
                        } else if (resultlowercase.contains("solar") && DBNew.getFeatureShowStatus("Solar")) {
                            onUsage_Solar();
                        } else if (resultlowercase.contains("power") && DBNew.getFeatureShowStatus("Power")) {
                            onUsage_Power();
                        } else if (resultlowercase.contains("back")) {
                            onBackPressed();
                        } else {
                            commonspeech(resultlowercase);
                        }
                    } else if (PowerusageFragment != null && PowerusageFragment.isVisible()) {
                        if (resultlowercase.contains("water") && DBNew.getFeatureShowStatus("Water")) {
                            onUsage_Water();
                            return;
                        } else if (resultlowercase.contains("gas") && DBNew.getFeatureShowStatus("Gas")) {
                            onUsage_Gas();
                        } else if (resultlowercase.contains("solar") && DBNew.getFeatureShowStatus("Solar")) {
                            onUsage_Solar();
                        } else if (resultlowercase.contains("dollar") && DBNew.getFeatureShowStatus("Power.$")) {
                            PowerusageFragment.btn_dollar_arrow.performClick();
                        } else if (resultlowercase.contains("kwh") && DBNew.getFeatureShowStatus("Power.kWh")) {
                            PowerusageFragment.btn_kWh_arrow.performClick();
                        } else if (resultlowercase.contains("minute") && DBNew.getFeatureShowStatus("Power.15")) {
                            PowerusageFragment.btn_15mins.performClick();
                        } else if (resultlowercase.contains("weather")) {
                            PowerusageFragment.voice_weather_commad_for_switchon();
                        } else if (resultlowercase.contains("change") && PowerusageFragment.tv_calender_icon.getVisibility() == View.VISIBLE) {
                            PowerusageFragment.tv_calender_icon
                                    .performClick();
                        } else if (resultlowercase.contains("hourly") && DBNew.getFeatureShowStatus("Power.Hourly")) {
                            PowerusageFragment.btn_hourly.performClick();
                        } else if (resultlowercase.contains("daily") && DBNew.getFeatureShowStatus("Power.Daily")) {
                            PowerusageFragment.btn_daily.performClick();
                        } else if (resultlowercase.contains("monthly") && DBNew.getFeatureShowStatus("Power.Monthly")) {
                            PowerusageFragment.btn_monthly.performClick();
                        } else if (resultlowercase.contains("seasonal") && DBNew.getFeatureShowStatus("Power.Seasonal")) {
                            PowerusageFragment.btn_seasonal
                                    .performClick();
                        } else if (resultlowercase.contains("back")) {
                            onBackPressed();
                        } else {
                            commonspeech(resultlowercase);
                        }
                    } else if (WaterusageFragment != null && WaterusageFragment.isVisible()) {
                        if (resultlowercase.contains("power") && DBNew.getFeatureShowStatus("Power")) {
                            onUsage_Power();
                            return;
                        } else if (resultlowercase.contains("gas") && DBNew.getFeatureShowStatus("Gas")) {
                            onUsage_Gas();
                        } else if (resultlowercase.contains("solar") && DBNew.getFeatureShowStatus("Solar")) {
                            onUsage_Solar();
                        } else if (resultlowercase.contains("dollar") && DBNew.getFeatureShowStatus("Water.$")) {
                            WaterusageFragment.btn_dollar_arrow
                                    .performClick();
                        } else if (resultlowercase.contains("hcf") && DBNew.getFeatureShowStatus("Water.HCF")) {
                            WaterusageFragment.btn_hcf_arrow.performClick();
                        } else if (resultlowercase.contains("gallon") && DBNew.getFeatureShowStatus("Water.GAL")) {
                            WaterusageFragment.btn_gallon_arrow
                                    .performClick();
                        } else if (resultlowercase.contains("weather")) {
                            WaterusageFragment
                                    .voice_weather_commad_for_switchon();
                        } else if (resultlowercase.contains("change") && WaterusageFragment.tv_calender_icon.getVisibility() == View.VISIBLE) {
                            WaterusageFragment.tv_calender_icon
                                    .performClick();
                        } else if (resultlowercase.contains("hourly") && DBNew.getFeatureShowStatus("Water.Hourly")) {
                            WaterusageFragment.btn_hourly.performClick();
                        } else if (resultlowercase.contains("daily") && DBNew.getFeatureShowStatus("Water.Daily")) {
                            WaterusageFragment.btn_daily.performClick();
                        } else if (resultlowercase.contains("monthly") && DBNew.getFeatureShowStatus("Water.Monthly")) {
                            WaterusageFragment.btn_monthly.performClick();
                        } else if (resultlowercase.contains("seasonal") && DBNew.getFeatureShowStatus("Water.Seasonal")) {
                            WaterusageFragment.btn_seasonal
                                    .performClick();
                        } else if (resultlowercase.contains("back")) {
                            onBackPressed();
                        } else {
                            commonspeech(resultlowercase);
                        }
                    } else if (Gas_Usages_Fragment != null && Gas_Usages_Fragment.isVisible()) {
                        if (resultlowercase.contains("water") && DBNew.getFeatureShowStatus("Water")) {
                            onUsage_Water();
                            return;
                        } else if (resultlowercase.contains("power") && DBNew.getFeatureShowStatus("Power")) {
                            onUsage_Power();
                        } else if (resultlowercase.contains("solar") && DBNew.getFeatureShowStatus("Solar")) {
                            onUsage_Solar();
                        } else if (resultlowercase.contains("dollar") && DBNew.getFeatureShowStatus("Gas.$")) {
                            Gas_Usages_Fragment.btn_dollar_arrow
                                    .performClick();
                        } else if (resultlowercase.contains("ccf") && DBNew.getFeatureShowStatus("Gas.CCF")) {
                            Gas_Usages_Fragment.btn_kWh_arrow.performClick();
                        } else if (resultlowercase.contains("weather")) {
                            Gas_Usages_Fragment
                                    .voice_weather_commad_for_switchon();
                        } else if (resultlowercase.contains("change") && Gas_Usages_Fragment.tv_calender_icon.getVisibility() == View.VISIBLE) {
                            Gas_Usages_Fragment.tv_calender_icon
                                    .performClick();
                        } else if (resultlowercase.contains("hourly") && DBNew.getFeatureShowStatus("Gas.Hourly")) {
                            Gas_Usages_Fragment.btn_hourly.performClick();
                        } else if (resultlowercase.contains("daily") && DBNew.getFeatureShowStatus("Gas.Daily")) {
                            Gas_Usages_Fragment.btn_daily.performClick();
                        } else if (resultlowercase.contains("monthly") && DBNew.getFeatureShowStatus("Gas.Monthly")) {
                            Gas_Usages_Fragment.btn_monthly.performClick();
                        } else if (resultlowercase.contains("seasonal") && DBNew.getFeatureShowStatus("Gas.Seasonal")) {
                            Gas_Usages_Fragment.btn_seasonal
                                    .performClick();
                        } else if (resultlowercase.contains("back")) {
                            onBackPressed();
                        } else {
                            commonspeech(resultlowercase);
                        }
                    } else if (GenerationFragment != null && GenerationFragment.isVisible()) {
                        if (resultlowercase.contains("water") && DBNew.getFeatureShowStatus("Water")) {
                            onUsage_Water();
                            return;
                        } else if (resultlowercase.contains("power") && DBNew.getFeatureShowStatus("Power")) {
                            onUsage_Power();
                        } else if (resultlowercase.contains("gas") && DBNew.getFeatureShowStatus("Gas")) {
                            onUsage_Gas();
                        } else if (resultlowercase.contains("dollar")) {
                            GenerationFragment.btn_dollar_arrow
                                    .performClick();
                        } else if (resultlowercase.contains("kwh")) {
                            GenerationFragment.btn_kWh_arrow.performClick();
                        } else if (resultlowercase.contains("weather")) {
                            GenerationFragment
                                    .voice_weather_commad_for_switchon();
                        } else if (resultlowercase.contains("change") && GenerationFragment.tv_calender_icon.getVisibility() == View.VISIBLE) {
                            GenerationFragment.tv_calender_icon
                                    .performClick();
                        } else if (resultlowercase.contains("last 10 days")) {
                            GenerationFragment.btn_last10days
                                    .performClick();
                        } else if (resultlowercase.contains("next 10 days")) {
                            GenerationFragment.btn_next10days
                                    .performClick();
                        } else if (resultlowercase.contains("back")) {
                            onBackPressed();
                        } else {
                            commonspeech(resultlowercase);
                        }
                    } else {
                        if (resultlowercase.contains("back")) {
                            onBackPressed();
                        } else {
                            commonspeech(resultlowercase);
                        }
                    }
                }
                break;
            }

        }
    }


    /**
     * Opens the power view in place of the current content and records it on the back stack, so a
     * pop restores the view shown before.
     */
    @Override
    public void onUsage_Power() {
        transaction = manager.beginTransaction();
        transaction.replace(R.id.li_usagefragmentlayout,
                new Usage_Power_Fragment(),
                "Usage_Power_Fragment");
        transaction.addToBackStack("Usage_Power_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Override
    public void onUsage_Water() {
        // Of the four view switches, only the water switch resets the header, to the fixed string
        // Usage.
        tv_modulename.setText("Usage");
        transaction = manager.beginTransaction();
        transaction.replace(R.id.li_usagefragmentlayout,
                new Usage_Water_Fragment(),
                "Usage_Water_Fragment");
        transaction.addToBackStack("Usage_Water_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Override
    public void onUsage_Gas() {
        transaction = manager.beginTransaction();
        transaction.replace(R.id.li_usagefragmentlayout,
                new Usage_Gas_Fragment(),
                "Usage_Gas_Fragment");
        transaction.addToBackStack("Usage_Gas_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    /**
     * Solar is shown by the generation fragment, under the Usage_Generation_Fragment tag that
     * onActivityResult looks up.
     */
    @Override
    public void onUsage_Solar() {
        transaction = manager.beginTransaction();
        transaction.replace(R.id.li_usagefragmentlayout,
                new Usage_Generation_Fragment(),
                "Usage_Generation_Fragment");
        transaction.addToBackStack("Usage_Generation_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    // Counts the usage modules enabled in the feature settings
    private void SetHideShow() {
        // Reset first, so a repeat call recounts from zero. Example: Water and Power enabled,
        // Solar and Gas disabled, gives 2.
        visiblemodulecount = 0;
        if (DBNew.getFeatureShowStatus("Water")) {
            visiblemodulecount++;
        }
        if (DBNew.getFeatureShowStatus("Power")) {
            visiblemodulecount++;
        }
        if (DBNew.getFeatureShowStatus("Solar")) {
            visiblemodulecount++;
        }
        if (DBNew.getFeatureShowStatus("Gas")) {
            visiblemodulecount++;
        }
    }

    /**
     * Starts the alert flow at step 1 with a back-stack entry, so a later pop returns to the view
     * shown before it.
     */
    @Override
    public void onusage_usagenotification_selected() {
        tv_modulename.setText("Notification Alerts");
        transaction = manager.beginTransaction();
        transaction.replace(R.id.li_usagefragmentlayout, new Usage_usageNotification_step1(),
                "Usage_usageNotification_step1");
        transaction.addToBackStack("Usage_usageNotification_step1");
        transaction.setTransition(
                android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Override
    public void onusage_usagenotification_step2_selected(int position) {
        transaction = manager.beginTransaction();
        // The position chosen in step 1 reaches step 2 through its arguments, under the POSITION
        // key.
        Bundle bundle = new Bundle();
        bundle.putInt("POSITION", position);
        Usage_usageNotification_step2 usageNotification_step2_fragment = new Usage_usageNotification_step2();
        usageNotification_step2_fragment.setArguments(bundle);
        transaction.replace(R.id.li_usagefragmentlayout, usageNotification_step2_fragment, "Usage_usageNotification_step2");
        transaction.addToBackStack("Usage_usageNotification_step2");
        transaction.setTransition(
                android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    /**
     * Adds step 3 over step 2 and only hides step 2, so step 2 keeps its view and fields for when
     * step 3 closes. A step 2 must already be in the container under its tag for the hide. The
     * back-stack entry lets a pop undo both the hide and the add.
     */
    @Override
    public void onusage_usagenotification_step3_selected(int selectedalert,
                                                         String unit) {
        transaction = manager.beginTransaction();
        Usage_usageNotification_step2 usagenotification_step2_Fragment = (Usage_usageNotification_step2) manager
                .findFragmentByTag("Usage_usageNotification_step2");
        Usage_usageNotification_step3 usagenotification_step3_Fragment = new Usage_usageNotification_step3();
        Bundle bd = new Bundle();
        bd.putInt("SELECTEDALERT", selectedalert);
        bd.putString("SELECTEDUNIT", unit);
        usagenotification_step3_Fragment.setArguments(bd);
        transaction.hide(usagenotification_step2_Fragment);
        // The tag is usagenotification_step3_Fragment, with a lower-case start unlike the other
        // tags. onusage_usagenotification_unit_selected looks it up by this exact string.
        transaction.add(R.id.li_usagefragmentlayout, usagenotification_step3_Fragment, "usagenotification_step3_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("usagenotification_step3_Fragment");
        transaction.commit();
    }

    /**
     * Closes step 3 with the chosen unit. Step 2 gets UNITTYPE and SELECTEDALERT, step 3 is
     * removed, and step 2 is shown again.
     */
    @Override
    public void onusage_usagenotification_unit_selected(String unittype,
                                                        int selectedalert) {
        transaction = manager.beginTransaction();
        Usage_usageNotification_step2 usagenotification_step2_Fragment = (Usage_usageNotification_step2) manager
                .findFragmentByTag("Usage_usageNotification_step2");
        Usage_usageNotification_step3 usagenotification_step3_Fragment = (Usage_usageNotification_step3) manager
                .findFragmentByTag("usagenotification_step3_Fragment");
        Bundle bd = new Bundle();
        bd.putString("UNITTYPE", unittype);
        bd.putInt("SELECTEDALERT", selectedalert);
        // Step 2 is already attached, so the values go through its own setUIArguments;
        // setArguments is rejected by the platform on a fragment that is already active.
        usagenotification_step2_Fragment.setUIArguments(bd);
        transaction.remove(usagenotification_step3_Fragment);
        transaction.show(usagenotification_step2_Fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // popBackStack only queues its pop, and it is queued before the commit. The manager
        // therefore first undoes step 3's back-stack entry and then applies this transaction.
        manager.popBackStack();
        transaction.commit();
    }

}
