/*
 * Hosts the smart home screens in one container, swapping fragments in response to the callbacks
 * those fragments raise, to taps on the tab bar and back button, and to spoken commands. The intro
 * fragment is placed at creation; every later screen is committed with a named back stack entry,
 * and actionBack pops by name, so one Back press can leave several stacked entries. A microphone
 * tap launches the platform speech recognizer, and onActivityResult matches the top transcript
 * against phrases chosen by whichever tagged fragment is visible, then clicks the matching view or
 * goes back. The shared transaction field is reassigned before each commit, so beginthermostattab
 * must run just before the replace that uses it.
 */
package com.solsavo.scm_camrosa.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.fragments.SmartHomeDetail_Fragment;
import com.solsavo.scm_camrosa.fragments.SmartHome_Ecobee_Thermostat_Preference_Fragment;
import com.solsavo.scm_camrosa.fragments.SmartHome_Ecobee_Thermostat_Smartplug_Fragment;
import com.solsavo.scm_camrosa.fragments.SmartHome_Ecobee_Thermostat_Systemdetails_Fragment;
import com.solsavo.scm_camrosa.fragments.SmartHome_Ecobee_thermostat_Fragment;
import com.solsavo.scm_camrosa.fragments.SmartHome_Ecobee_thermostat_list_details_Fragment;
import com.solsavo.scm_camrosa.fragments.Smart_Home_Add_Appliance_Fragment;
import com.solsavo.scm_camrosa.fragments.Smart_Home_Intro_Fragment;
import com.solsavo.scm_camrosa.fragments.Smart_home_Fragment;

import java.util.Locale;

public class Smart_home_Screen extends BaseActivity implements View.OnClickListener,
        SmartHome_Ecobee_thermostat_list_details_Fragment.SmartHome_Ecobee_thermostat_system_details_Listener,
        SmartHome_Ecobee_Thermostat_Preference_Fragment.Ecobee_preference_Listener,
        SmartHome_Ecobee_Thermostat_Systemdetails_Fragment.Ecobee_systemdetails_fragment_Listener,
        SmartHome_Ecobee_thermostat_Fragment.Ecobee_thermostat_Screen_Listener,
        Smart_home_Fragment.Smart_Home_Fragment_Listener,
        Smart_Home_Intro_Fragment.Smart_Home_Intro_Fragment_Listener {
    /**
     * Holds the transaction being built; each navigation path assigns a fresh one and commits it
     * before returning, so none is carried across calls.
     */
    android.app.FragmentTransaction transaction;
    FragmentManager manager = getFragmentManager();
    LinearLayout li_smarthome, li_thermostat, li_fragmentlayout;
    TextView tv_modulename, tv_smarthome, tv_thermostat;
    ButtonAwesome tv_back, iv_microphone;
    String idvalue = "";
    /**
     * Starts at -1 for no tab, becomes 0 after the smart home tab and 1 after the thermostat tab;
     * only the smart home branch reads it, to skip re-committing a fragment when that tab is
     * already chosen.
     */
    int tabselected = -1;
    /**
     * onActivityResult matches this code to know the result carries recognizer transcripts; any
     * other request code falls through its switch untouched.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("InlinedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_smarthome_screen);
        li_smarthome = (LinearLayout) findViewById(R.id.li_smarthome);
        li_thermostat = (LinearLayout) findViewById(R.id.li_thermostat);
        li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);
        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        tv_smarthome = (TextView) findViewById(R.id.tv_smarthome);
        tv_thermostat = (TextView) findViewById(R.id.tv_thermostat);
        tv_back = (ButtonAwesome) findViewById(R.id.tv_back);
        iv_microphone = (ButtonAwesome) findViewById(R.id.iv_microphone);

        iv_microphone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                promptSpeechInput();

            }
        });
        // setFlags sets the bits in its first argument and clears the rest of the mask, so system
        // bar backgrounds are turned on and translucent status is turned off, which
        // setStatusBarColor needs to take effect; that method exists only from API 21, hence the
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
        }

        tv_modulename.setText("Smart Home");
        transaction = manager.beginTransaction();
        transaction.replace(R.id.li_fragmentlayout, new Smart_Home_Intro_Fragment());

        transaction.setTransition(android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();

    }

    @Override
    protected void onResume() {
        super.onResume();
        setComponent(this);

    }

    @Override
    public void onClick(View view) {
        // The smart home tab fills the left shape and whitens its label while the thermostat tab
        // is blanked and recoloured, then this replace is committed with no back stack entry, so
        // Back does not undo it by itself: actionBack pops whatever entry was on top before the
        // tap, or finishes.
        if (view == li_smarthome) {
            if (tabselected != 0) {
                tabselected = 0;
                li_smarthome.setBackgroundResource(R.drawable.leftfilledshape);
                li_thermostat.setBackgroundResource(R.drawable.rightblankshape);
                tv_smarthome.setTextColor(Color.WHITE);
                tv_thermostat.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                transaction = manager.beginTransaction();
                transaction.replace(R.id.li_fragmentlayout, new Smart_home_Fragment());
                transaction.setTransition(android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();
            }
        }
        // Each tap adds another entry under the thermostat's name even when the thermostat is
        // already shown; those consecutive entries share one name, so actionBack clears them in a
        // single press.
        if (view == li_thermostat) {
            tabselected = 1;
            on_Ecobee_thermostat_selected();
        }
        if (view == tv_back) {
            actionBack();
        }


    }

    /**
     * Each call pops the top back stack entry together with the entries of the same name beneath
     * it, so the thermostat and the tabs shown over it go at once. When the stack is empty the
     * activity finishes, which is why the intro fragment is committed without addToBackStack.
     */
    private void actionBack() {
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            // Example: with entries named Smart_Home_Fragment,
            // SmartHome_Ecobee_thermostat_Fragment and SmartHome_Ecobee_thermostat_Fragment (a
            // preference tab), the top name matches both thermostat entries, so three entries
            // become one and the smart home list shows again.
            getFragmentManager().popBackStack(getFragmentManager().getBackStackEntryAt(
                    getFragmentManager().getBackStackEntryCount() - 1).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the Back key and the spoken "back" command in onActivityResult
        // both take the named-pop route instead of the default.
        actionBack();
    }


    @Override
    public void onSmart_Home_Add_Appliance_Selected() {
        // The entry name differs from the neighbouring screens' names, so actionBack pops only
        // this entry unless the one beneath carries the same name.
        transaction = manager.beginTransaction().addToBackStack("Smart_Home_Add_Appliance_Fragment");
        Smart_Home_Add_Appliance_Fragment smartHomeAddApplianceFragment = new Smart_Home_Add_Appliance_Fragment();
        transaction.replace(R.id.li_fragmentlayout, smartHomeAddApplianceFragment, Smart_Home_Add_Appliance_Fragment.TAG);
        transaction.setTransition(android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }


    @Override
    public void on_Smart_Home_Fragment_Selected() {
        transaction = manager.beginTransaction().addToBackStack("Smart_Home_Fragment");
        Smart_home_Fragment smartHomeFragment = new Smart_home_Fragment();
        // This tag is what onActivityResult looks up to route spoken appliance commands to
        // cv_add_appliance.
        transaction.replace(R.id.li_fragmentlayout, smartHomeFragment, "Smart_Home_Fragment");
        transaction.setTransition(android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }


    @Override
    public void onSmart_Home_Detail_Selected(int id) {

        // The detail fragment receives the id under "hanpageno" and gets no tag, so onCreateDialog
        // reaches it through the container id instead, and spoken commands fall to the final else
        // branch while it shows.
        transaction = manager.beginTransaction().addToBackStack("SmartHomeDetail_Fragment");
        Bundle bd = new Bundle();
        SmartHomeDetail_Fragment smartHomeDetailScreen = new SmartHomeDetail_Fragment();
        bd.putInt("hanpageno", id);
        smartHomeDetailScreen.setArguments(bd);
        transaction.replace(R.id.li_fragmentlayout, smartHomeDetailScreen);
        transaction.setTransition(android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Override
    public void on_Ecobee_thermostat_selected() {
        // Both the entry name and the tag are reused: beginthermostattab stacks tabs under the
        // same name, and onActivityResult finds this fragment by the tag to click its
        // li_preferences, li_smartplugs and li_systemdetails views.
        transaction = manager.beginTransaction().addToBackStack("SmartHome_Ecobee_thermostat_Fragment");
        SmartHome_Ecobee_thermostat_Fragment Ecobee_thermostat_Screen = new SmartHome_Ecobee_thermostat_Fragment();
        transaction.replace(R.id.li_fragmentlayout, Ecobee_thermostat_Screen, "SmartHome_Ecobee_thermostat_Fragment");
        transaction.setTransition(android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }


    /**
     * Showing speech input dialog
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Locale.toLanguageTag exists only from API 21 and gives a hyphenated tag such as "en-US";
        // older devices fall back to toString, which gives the underscore form "en_US".
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        // When no activity can handle the recognizer intent, startActivityForResult throws
        // ActivityNotFoundException; catching it shows a short toast instead of crashing.
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receiving speech input
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // A cancelled recognition returns a result code other than RESULT_OK, so nothing
                // is dispatched and the screen stays as it was.
                if (resultCode == RESULT_OK && null != data) {
                    String resultlowercase;
                    // A fragment replaced while held on the back stack may still be returned by
                    // findFragmentByTag, so the isVisible checks below, not the null checks alone,
                    // pick the screen actually shown.
                    Smart_home_Fragment Smart_home_Fragment1 = (Smart_home_Fragment) manager.findFragmentByTag("Smart_Home_Fragment");
                    Smart_Home_Add_Appliance_Fragment Smart_Home_Add_Appliance_Fragment1 = (Smart_Home_Add_Appliance_Fragment) manager.findFragmentByTag("Smart_Home_Add_Appliance_Fragment");
                    SmartHome_Ecobee_Thermostat_Systemdetails_Fragment Ecobee_Thermostat_Systemdetails_Fragment = (SmartHome_Ecobee_Thermostat_Systemdetails_Fragment) manager.findFragmentByTag("SmartHome_Ecobee_Thermostat_Systemdetails_Fragment");
                    SmartHome_Ecobee_Thermostat_Preference_Fragment Ecobee_Thermostat_Preference_Fragment = (SmartHome_Ecobee_Thermostat_Preference_Fragment) manager.findFragmentByTag("SmartHome_Ecobee_Thermostat_Preference_Fragment");
                    SmartHome_Ecobee_Thermostat_Smartplug_Fragment Ecobee_Thermostat_Smartplug_Fragment = (SmartHome_Ecobee_Thermostat_Smartplug_Fragment) manager.findFragmentByTag("SmartHome_Ecobee_Thermostat_Smartplug_Fragment");
                    SmartHome_Ecobee_thermostat_Fragment Ecobee_thermostat_Screen = (SmartHome_Ecobee_thermostat_Fragment) manager.findFragmentByTag("SmartHome_Ecobee_thermostat_Fragment");

                    // EXTRA_RESULTS lists transcripts by descending recognizer confidence, so
                    // index 0 is the best guess and the rest are ignored.
                    String result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0);
                    // Matching uses contains on the lowered text, so "please go back" counts as
                    // "back"; checks run in order, so "back to add appliance" on the smart home
                    // screen clicks the add button rather than going back.
                    resultlowercase = result.toLowerCase();
                    if (Smart_home_Fragment1 != null && Smart_home_Fragment1.isVisible()) {
                        // All three phrases open the same add appliance card, whose fragment then
                        // handles managing or removing.
                        if (resultlowercase.contains("add appliance") || resultlowercase.contains("remove appliance") || resultlowercase.contains("manage appliance"))
                            Smart_home_Fragment1.cv_add_appliance.performClick();
                        else if (resultlowercase.contains("back"))
                            onBackPressed();
                        else
                            commonspeech(resultlowercase);
                    } else if (Smart_Home_Add_Appliance_Fragment1 != null && Smart_Home_Add_Appliance_Fragment1.isVisible()) {
                        if (resultlowercase.contains("manage appliance"))
                            Smart_Home_Add_Appliance_Fragment1.btn_add_appliance.performClick();
                        else if (resultlowercase.contains("back"))
                            onBackPressed();
                        else
                            commonspeech(resultlowercase);
                    }
                    // This chain continues the one above as an else. Its final else branch is
                    // therefore reached only when no fragment from the first chain is
                    // visible.
                    else if (Ecobee_Thermostat_Systemdetails_Fragment != null && Ecobee_Thermostat_Systemdetails_Fragment.isVisible()) {
                        // Tab changes go through the thermostat fragment's own tab views, so the
                        // same onpreference_selected or onsmartplug_selected path runs as for a
                        // tap; "done" ends edit mode through the visible tab's tv_editmode.
                        if (resultlowercase.contains("preference")) {
                            Ecobee_thermostat_Screen.li_preferences.performClick();
                        } else if (resultlowercase.contains("smart plug")) {
                            Ecobee_thermostat_Screen.li_smartplugs.performClick();
                        } else if (resultlowercase.contains("done")) {
                            Ecobee_Thermostat_Systemdetails_Fragment.tv_editmode.performClick();
                        } else if (resultlowercase.contains("back"))
                            onBackPressed();
                        else
                            commonspeech(resultlowercase);
                    } else if (Ecobee_Thermostat_Preference_Fragment != null && Ecobee_Thermostat_Preference_Fragment.isVisible()) {
                        if (resultlowercase.contains("system details")) {
                            Ecobee_thermostat_Screen.li_systemdetails.performClick();
                        } else if (resultlowercase.contains("smart plug")) {
                            Ecobee_thermostat_Screen.li_smartplugs.performClick();
                        } else if (resultlowercase.contains("done")) {
                            Ecobee_Thermostat_Preference_Fragment.tv_editmode.performClick();
                        } else if (resultlowercase.contains("back"))
                            onBackPressed();
                        else
                            commonspeech(resultlowercase);
                    } else if (Ecobee_Thermostat_Smartplug_Fragment != null && Ecobee_Thermostat_Smartplug_Fragment.isVisible()) {
                        if (resultlowercase.contains("system details"))
                            Ecobee_thermostat_Screen.li_systemdetails.performClick();
                        else if (resultlowercase.contains("preference"))
                            Ecobee_thermostat_Screen.li_preferences.performClick();
                        else if (resultlowercase.contains("back"))
                            onBackPressed();
                        else
                            commonspeech(resultlowercase);
                    } else {
                        // Also reached while the intro, thermostat, detail or list screen shows,
                        // since none of those is checked above; "appliance" is tested first, so
                        // "thermostat appliance" selects the smart home tab.
                        if (resultlowercase.contains("appliance")) {
                            li_smarthome.performClick();
                        } else if (resultlowercase.contains("thermostat")) {
                            li_thermostat.performClick();
                        } else if (resultlowercase.contains("back"))
                            onBackPressed();
                        else
                            commonspeech(resultlowercase);
                    }
                }
                break;
            }

        }
    }

    /**
     * Starts a thermostat tab swap, or returns false when a list choice comes back: the list is
     * popped, which shows again the tab it was opened from. A tab goes on the back stack under the
     * thermostat's name, so the thermostat stays attached beneath its tabs (its tab bar listeners)
     * and Back leaves them all at once.
     */
    private boolean beginthermostattab() {
        if (manager.findFragmentById(R.id.li_fragmentlayout) instanceof SmartHome_Ecobee_thermostat_list_details_Fragment) {
            // popBackStack is queued rather than run at once, and the caller returns without
            // building a transaction of its own.
            manager.popBackStack();
            return false;
        }
        transaction = manager.beginTransaction().addToBackStack("SmartHome_Ecobee_thermostat_Fragment");
        return true;
    }

    @Override
    public void onpreference_selected() {
        // A false return means the list screen was popped instead, leaving nothing to commit here.
        if (!beginthermostattab())
            return;
        SmartHome_Ecobee_Thermostat_Preference_Fragment Ecobee_Thermostat_Preference_Fragment = new SmartHome_Ecobee_Thermostat_Preference_Fragment();
        // The fixed tag lets onActivityResult find this fragment with findFragmentByTag.
        transaction.replace(R.id.li_fragmentlayout, Ecobee_Thermostat_Preference_Fragment, "SmartHome_Ecobee_Thermostat_Preference_Fragment");
        transaction.setTransition(android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Override
    public void onsmartplug_selected() {
        if (!beginthermostattab())
            return;
        SmartHome_Ecobee_Thermostat_Smartplug_Fragment Ecobee_Thermostat_Smartplug_Fragment = new SmartHome_Ecobee_Thermostat_Smartplug_Fragment();
        transaction.replace(R.id.li_fragmentlayout, Ecobee_Thermostat_Smartplug_Fragment, "SmartHome_Ecobee_Thermostat_Smartplug_Fragment");
        transaction.setTransition(android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Override
    public void onsystemdetail_selected() {
        if (!beginthermostattab())
            return;
        SmartHome_Ecobee_Thermostat_Systemdetails_Fragment Ecobee_Thermostat_Systemdetails_Fragment = new SmartHome_Ecobee_Thermostat_Systemdetails_Fragment();
        transaction.replace(R.id.li_fragmentlayout, Ecobee_Thermostat_Systemdetails_Fragment, "SmartHome_Ecobee_Thermostat_Systemdetails_Fragment");
        transaction.setTransition(android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Override
    public void onEcobee_thermostat_system_details_selected(String type) {
        // The list screen keeps its own entry name, so both beginthermostattab and actionBack pop
        // only this entry and uncover the tab it was opened from.
        transaction = manager.beginTransaction().addToBackStack("SmartHome_Ecobee_thermostat_list_details_Fragment");
        Bundle bd = new Bundle();
        SmartHome_Ecobee_thermostat_list_details_Fragment SmartHome_Ecobee_thermostat_system_details_Fragment = new SmartHome_Ecobee_thermostat_list_details_Fragment();
        // The list fragment reads the chosen system detail type from its arguments under "TYPE".
        bd.putString("TYPE", type);
        SmartHome_Ecobee_thermostat_system_details_Fragment.setArguments(bd);
        transaction.replace(R.id.li_fragmentlayout, SmartHome_Ecobee_thermostat_system_details_Fragment);
        transaction.setTransition(android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Dialog ids are forwarded to the detail fragment only when it fills the container; for
        // any other screen null is returned and no dialog is created for that id.
        Fragment frag = getFragmentManager().findFragmentById(R.id.li_fragmentlayout);
        if (frag instanceof SmartHomeDetail_Fragment)
            return ((SmartHomeDetail_Fragment) frag).onCreateDialog(id);
        return null;
    }
}
