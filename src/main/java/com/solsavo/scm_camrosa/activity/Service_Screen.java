/*
 * Hosts the service request screen: a service form fragment plus a reason-detail list, switched
 * inside one container. It uses the same hide, add and back-stack pattern as the report screen,
 * keyed by the tags "Service_fragment" and "Service_Reasondetail_Fragment". A reason chosen in the
 * list goes back to the form through setUIArguments. The microphone button starts speech
 * recognition. onActivityResult maps keywords in the top result to clicks on the form's views or
 * to back navigation.
 */
package com.solsavo.scm_camrosa.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import com.solsavo.scm_camrosa.fragments.Service_Reasondetail_Fragment;
import com.solsavo.scm_camrosa.fragments.Service_fragment;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.Locale;

public class Service_Screen extends BaseActivity implements View.OnClickListener
        , Service_Reasondetail_Fragment.Service_listview_fragment_Listener
        , Service_fragment.Service_fragment_Listener {
    LinearLayout li_fragmentlayout;
    FragmentManager manager = getSupportFragmentManager();
    TextView tv_modulename, tv_editmode;
    SharedprefStorage sharedpref;
    String languageCode;
    ButtonAwesome tv_back, iv_microphone;
    GlobalAccess globalvariables;
    FragmentTransaction transaction;
    DBHelper DBNew = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_service_screen);
        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(Service_Screen.this);
            DBNew = DBHelper.getInstance(Service_Screen.this);
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        iv_microphone = (ButtonAwesome) findViewById(R.id.iv_microphone);
        li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);

        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        tv_editmode = (TextView) findViewById(R.id.tv_editmode);

        tv_back = (ButtonAwesome) findViewById(R.id.tv_back);
        tv_modulename.setText(DBNew.getLabelText("ML_DASHBOARD_Lbl_Service", languageCode));
        tv_editmode.setVisibility(View.GONE);

        // setFlags(value, mask) sets FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and clears
        // FLAG_TRANSLUCENT_STATUS, since that flag is in the mask but not the value. The draws
        // flag is needed for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= 21) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
        }

        // On recreation the fragment manager restores the existing Service_fragment, so adding it
        // again would stack a second copy under the same tag.
        if (savedInstanceState == null) {
        transaction = manager.beginTransaction();
        Service_fragment fragment_bill_notification = new Service_fragment();
        transaction.add(R.id.li_fragmentlayout, fragment_bill_notification,
                "Service_fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
        }
        iv_microphone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                promptSpeechInput();
            }
        });
        // Passes the whole content view tree to findAlltexts after the layout and fragment setup.
        View v = findViewById(android.R.id.content);
        globalvariables.findAlltexts((ViewGroup) v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setComponent(this);
    }

    @Override
    public void onClick(View arg0) {

        // If the form is visible, default back handling runs; otherwise the reason list is on top
        // and popping its entry shows the form again.
        if (arg0 == tv_back) {
            Service_fragment service_fragment = (Service_fragment) getSupportFragmentManager()
                    .findFragmentByTag("Service_fragment");
            if (service_fragment != null
                    && service_fragment.isVisible()) {
                super.onBackPressed();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Same rule as the tv_back branch of onClick, applied to the system back key.
        Service_fragment service_fragment = (Service_fragment) getSupportFragmentManager()
                .findFragmentByTag("Service_fragment");
        if (service_fragment != null
                && service_fragment.isVisible()) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onservice_reason_selected(int position, int serviceid) {
        transaction = manager.beginTransaction();

        Service_fragment service_Fragment = (Service_fragment) manager
                .findFragmentByTag("Service_fragment");
        Service_Reasondetail_Fragment reasonlist_Fragment = new Service_Reasondetail_Fragment();

        Bundle bd = new Bundle();
        bd.putInt("SERVICEID", serviceid);
        reasonlist_Fragment.setArguments(bd);

        // Hidden, not replaced, so the form keeps its entered data while the list is shown.
        transaction.hide(service_Fragment);
        transaction.add(R.id.li_fragmentlayout, reasonlist_Fragment, "Service_Reasondetail_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("Service_Reasondetail_Fragment");
        int count = getFragmentManager().getBackStackEntryCount();
        System.out.println("Count : " + count);
        transaction.commit();

    }

    @Override
    public void onService_reasonlist_selected(int position, String value) {
        transaction = manager.beginTransaction();

        Service_fragment service_Fragment = (Service_fragment) manager
                .findFragmentByTag("Service_fragment");
        Service_Reasondetail_Fragment ServiceList_Fragment = (Service_Reasondetail_Fragment) manager
                .findFragmentByTag("Service_Reasondetail_Fragment");
        Bundle bd = new Bundle();
        bd.putInt(globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_ID, position);
        bd.putString(globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_VALUE, value);
        // The form gets the selection before it is shown again.
        service_Fragment.setUIArguments(bd);

        transaction.remove(ServiceList_Fragment);
        transaction.show(service_Fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Pops the entry added in onservice_reason_selected; the pop is queued and runs after this
        // method returns.
        getSupportFragmentManager().popBackStack();
        transaction.commit();
    }

    //SpeechRecognizer Coding
    private final int REQ_CODE_SPEECH_INPUT = 100;

    /**
     * Uses a free-form language model in the device locale. On API 21+ toLanguageTag gives a tag
     * such as "en-US"; on older versions "en_US" from toString becomes "en-US" by swapping '_' for
     * '-'.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= 21
                ? Locale.getDefault().toLanguageTag()
                : Locale.getDefault().toString().replace('_', '-'));
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        // With no recognizer installed, startActivityForResult throws ActivityNotFoundException
        // and a short toast is shown instead.
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the speech request code is handled; any other result stops after the super call.
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // A cancelled recognition or missing data leaves the screen unchanged.
                if (resultCode == RESULT_OK && null != data) {

                    Service_fragment service_Fragment = (Service_fragment) manager.findFragmentByTag("Service_fragment");
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the top-ranked result is used, lowercased, so matching ignores case.
                    String resultlowercase = result.get(0).toLowerCase();

                    // Keywords are tested with contains in a fixed order and the first match wins;
                    // for example, "submit and go back" clicks submit, not back.
                    if (service_Fragment != null && service_Fragment.isVisible()) {
                        if (resultlowercase.contains("camera")) {
                            // performClick runs the same click handler as a tap on the form's
                            // view.
                            service_Fragment.iv_photoicon.performClick();
                        } else if (resultlowercase.contains("attachment")) {
                            service_Fragment.iv_attachment.performClick();
                        } else if (resultlowercase.contains("submit")) {
                            service_Fragment.bt_submit.performClick();
                        } else if (resultlowercase.contains("back")) {
                            onBackPressed();
                        } else {
                            // Phrases with no keyword match go to commonspeech.
                            commonspeech(resultlowercase);
                        }

                    } else {
                        // While the reason list is showing, the form's keywords do not apply; only
                        // "back" is tested before the commonspeech fallback.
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
}
