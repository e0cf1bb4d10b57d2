/*
 * Hosts a single fragment container for a contact screen: at startup a form fragment tagged
 * "Connectme_fragment" is placed there, seeded from the launch extras if any. Fragment listener
 * callbacks then either hide the form and lay a topic or outage-type list over it, or replace the
 * form with a webview fragment for a social or call channel. A choice made in a list is handed
 * back to the form through setUIArguments before the list is removed. The back button and the
 * hardware back key follow one rule: while the form is visible they leave the screen, otherwise
 * they pop the last overlay. A microphone button starts speech recognition, and the recognised
 * phrase is matched against keywords that click the form's controls.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.fragments.ConnectMe_Outage_Type_List_Fragment;
import com.solsavo.scm_camrosa.fragments.Connectme_Fragment;
import com.solsavo.scm_camrosa.fragments.Connectme_topic_list_fragment;
import com.solsavo.scm_camrosa.fragments.Connectme_webview_Fragment;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.Locale;

//This class includes Implimentation of Connectme
public class ConnectMe_Screen extends BaseActivity implements View.OnClickListener,Connectme_Fragment.Connectme_fragment_Listener , Connectme_topic_list_fragment.Connectme_listview_fragment_Listener ,
        ConnectMe_Outage_Type_List_Fragment.ConnectMe_Outage_Type_List_Fragment_Listener{

    TextView tv_modulename;
    TextView tv_editmode;
    ButtonAwesome tv_back,iv_microphone;

    /**
     * Request code passed to startActivityForResult, so onActivityResult can recognise the reply
     * from the speech recogniser.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    private final int REQUEST_CALL = 1;
    GlobalAccess globalvariables;

    String languageCode;
    SharedprefStorage sharedpref;
    LinearLayout li_fragmentlayout;
    /**
     * Shared by every navigation method below; each tag lookup ("Connectme_fragment",
     * "TopicList_Fragment", "ConnectMe_Outage_Type_List_Fragment") goes through this manager.
     */
    FragmentManager manager = getSupportFragmentManager();
    /**
     * Reassigned by each navigation method, which begins, fills and commits its own transaction;
     * no transaction is kept open between calls.
     */
    FragmentTransaction transaction;
    DBHelper DBNew = null;
    /**
     * Both come from the launch extras and are read only by the back logic to pick where to go
     * when the form is visible.
     */
    String redirect,homeinfostatus;
    int connectMe_listview_selected_ID ;
    String connectMe_listview_selected_data = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup failures here are printed and onCreate continues, so the fields below may stay
        // null.
        try{
            globalvariables = (GlobalAccess)getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(ConnectMe_Screen.this);
            DBNew = DBHelper.getInstance(this);
            // The stored language code selects the localised label read from the database for the
            // title.
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        }catch(Exception e){
            e.printStackTrace();
        }
        try{
            // Must run before setContentView; Android rejects window features requested after
            // content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_connectme);
            // Empty defaults for launches without extras; extras can later overwrite them with
            // null when a key is absent, which is why the back logic checks for null.
            redirect = "";
            homeinfostatus="";
            iv_microphone = (ButtonAwesome) findViewById(R.id.iv_microphone);
            tv_modulename =(TextView)findViewById(R.id.tv_modulename);
            tv_editmode =(TextView)findViewById(R.id.tv_editmode);
            tv_back = (ButtonAwesome) findViewById(R.id.tv_back);


            tv_modulename.setText(DBNew.getLabelText("ML_DASHBOARD_Lbl_ConnectMe", languageCode));
            tv_editmode.setVisibility(View.GONE);

            // setStatusBarColor exists only from API 21. The mask includes FLAG_TRANSLUCENT_STATUS
            // but the value does not, so setFlags turns system bar drawing on and turns
            // translucent status off.
            if (Build.VERSION.SDK_INT >= 21) {
                Window w = getWindow();
                w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                w.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
            }

            Bundle extras = getIntent().getExtras();
            if (extras != null)
            {
                redirect = extras.getString("redirect");
                homeinfostatus=extras.getString("homeinfostatus");
                // topic, Subject and redirect are forwarded to the form as its arguments;
                // homeinfostatus stays in this activity only.
                String selectedvalue = extras.getString("topic");
                String selectedtitle = extras.getString("Subject");
                System.out.println("idvalue :" + selectedvalue);
                System.out.println("title selected>>>>>>>>>" + selectedtitle);
                transaction = manager.beginTransaction();
                Bundle args = new Bundle();
                args.putString("topic", selectedvalue);
                args.putString("Subject",selectedtitle);
                args.putString("redirect", redirect);
                Connectme_Fragment connectme_Fragment = new Connectme_Fragment();
                connectme_Fragment.setArguments(args);
                // The form is placed with replace and no back stack entry, so it is the base of
                // the container; the tag is how every later method finds it.
                transaction.replace(R.id.li_fragmentlayout,connectme_Fragment,"Connectme_fragment");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();
            }else {
                // Without extras the form starts with no arguments.
                transaction = manager.beginTransaction();
                Connectme_Fragment connectme_Fragment = new Connectme_Fragment();
                transaction.replace(R.id.li_fragmentlayout, connectme_Fragment, "Connectme_fragment");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();
            }
            iv_microphone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    promptSpeechInput();
                }
            });

            // Hands the whole inflated content tree, rooted at the system content view, to the
            // application object after the layout is set.
            View v = findViewById(android.R.id.content);
            globalvariables.findAlltexts((ViewGroup)v);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        try
        {
            setComponent(ConnectMe_Screen.this);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    public void onClick(View view) {
        // Only the back view is handled; its decision matches onBackPressed.
        if (view == tv_back)
        {
            try
            {
                Connectme_Fragment connectmefragment_detail = (Connectme_Fragment) getSupportFragmentManager().findFragmentByTag("Connectme_fragment");
                if (connectmefragment_detail != null && connectmefragment_detail.isVisible())
                {
                    // homeinfostatus "false" (any case) wins even when redirect is "yes". The new
                    // activity is started without finishing this one, so this screen stays beneath
                    // it.
                    if (homeinfostatus!=null&&homeinfostatus.equalsIgnoreCase("false")) {
                        // go mainscreen
                        Intent intent = new Intent(ConnectMe_Screen.this, Myhome_Screen.class);
                        startActivity(intent);
                    }
                    else if (redirect != null && redirect.equalsIgnoreCase("yes")) {
                        // go to home
                        Intent intent = new Intent(ConnectMe_Screen.this, Dashboard_Screen.class);
                        startActivity(intent);
                    } else {
                        super.onBackPressed();
                    }
                }
                else
                {
                    // With a list or webview on top, popping reverses its transaction and brings
                    // the form back.
                    getSupportFragmentManager().popBackStack();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        try{
            Connectme_Fragment connectmefragment_detail = (Connectme_Fragment) getSupportFragmentManager().findFragmentByTag("Connectme_fragment");
            if (connectmefragment_detail != null && connectmefragment_detail.isVisible())
            {
                if (homeinfostatus!=null&&homeinfostatus.equalsIgnoreCase("false")) {
                    // go mainscreen
                    Intent intent = new Intent(ConnectMe_Screen.this, Myhome_Screen.class);
                    startActivity(intent);
                }
                else if (redirect != null && redirect.equalsIgnoreCase("yes")) {
                    // go to home
                    Intent intent = new Intent(ConnectMe_Screen.this, Dashboard_Screen.class);
                    startActivity(intent);
                } else {
                    super.onBackPressed();
                }
            }
            else
            {
                getSupportFragmentManager().popBackStack();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    // This method implements interface Connectme_fragment_listener to select the listitem and passing the values
    @Override
    public void onconnectme_topic_selected(int position, String selectedtopic) {
        System.out.println("selected topic: " + selectedtopic);

        // The form is hidden rather than replaced, so it keeps its view and entered data while the
        // topic list sits on top.
        transaction = manager.beginTransaction();
        Connectme_Fragment Connectme_Fragment1 = (Connectme_Fragment) manager.findFragmentByTag("Connectme_fragment");
        Connectme_topic_list_fragment topiclist_Fragment = new Connectme_topic_list_fragment();
        Bundle bd = new Bundle();
        bd.putString("TOPICNAME",selectedtopic);
        topiclist_Fragment.setArguments(bd);
        transaction.hide(Connectme_Fragment1);
        transaction.add(R.id.li_fragmentlayout,topiclist_Fragment,"TopicList_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The back stack entry lets a back press reverse the add and hide, removing the list and
        // showing the form again.
        transaction.addToBackStack("TopicList_Fragment");
        transaction.commit();
    }

    @Override
    public void onconnectme_outage_type_selected(int position, String selectedtopic) {
        transaction = manager.beginTransaction();
        Connectme_Fragment Connectme_Fragment1 = (Connectme_Fragment) manager.findFragmentByTag("Connectme_fragment");
        ConnectMe_Outage_Type_List_Fragment connectMe_outage_type_list_fragment = new ConnectMe_Outage_Type_List_Fragment();
        Bundle bd = new Bundle();
        bd.putString("OutageType",selectedtopic);
        bd.putInt("position",position);
        connectMe_outage_type_list_fragment.setArguments(bd);
        transaction.hide(Connectme_Fragment1);
        transaction.add(R.id.li_fragmentlayout,connectMe_outage_type_list_fragment,"ConnectMe_Outage_Type_List_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("ConnectMe_Outage_Type_List_Fragment");
        transaction.commit();
    }

    @Override
    public void onconnectme_outagetype_listitem_selected(int position, String value){

        // Called by the outage list when an item is picked; it closes the list and returns the
        // value to the form.
        transaction = manager.beginTransaction();
        Connectme_Fragment Connectme_fragment = (Connectme_Fragment) manager.findFragmentByTag("Connectme_fragment");
        ConnectMe_Outage_Type_List_Fragment connectMe_outage_type_list_fragment = (ConnectMe_Outage_Type_List_Fragment)manager.findFragmentByTag("ConnectMe_Outage_Type_List_Fragment");
        Bundle bd = new Bundle();
        // The "OUTAGE" marker sits alongside the value so the form can tell an outage choice from
        // a topic choice, which carries "TOPICLIST".
        bd.putString("SelectedOutageType",value);
        bd.putString("OUTAGE","OUTAGE");
        // Arguments are set before the form is shown again, so it has the choice when it
        // reappears.
        Connectme_fragment.setUIArguments(bd);
        transaction.remove(connectMe_outage_type_list_fragment);
        transaction.show(Connectme_fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Also pops the entry recorded when the list was added, so that entry no longer remains
        // for a later back press. The pop is queued before this transaction's commit, and both run
        // after the method returns.
        getSupportFragmentManager().popBackStack();
        transaction.commit();
    }

    @Override
    public void onconnectme_topiclist_selected(int position, String value) {

        // Mirror of the outage callback for the topic list: the chosen position and value go to
        // the form under keys held by the application object.
        transaction = manager.beginTransaction();
        Connectme_Fragment Connectme_fragment = (Connectme_Fragment) manager.findFragmentByTag("Connectme_fragment");
        Connectme_topic_list_fragment topiclist_Fragment = (Connectme_topic_list_fragment)manager.findFragmentByTag("TopicList_Fragment");
        Bundle bd = new Bundle();
        bd.putInt(globalvariables.CONNECT_ME_LISTVIEW_SELECTEDITEM_ID,position);
        bd.putString(globalvariables.CONNECT_ME_LISTVIEW_SELECTEDITEM_VALUE,value);
        bd.putString("TOPICLIST","TOPICLIST");
        Connectme_fragment.setUIArguments(bd);
        transaction.remove(topiclist_Fragment);
        transaction.show(Connectme_fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        getSupportFragmentManager().popBackStack();
        transaction.commit();
    }

    //this method loads the webview class of facebook
    @Override
    public void onconnectme_facebook_selected(int position, String selectedtopic) {

        // Unlike the lists, the webview replaces the form, so while it is shown the form lookup in
        // onBackPressed finds no visible form and back pops this entry.
        transaction = manager.beginTransaction();
        Bundle bundle = new Bundle();
        // TOPICNAME carries the topic picked on the form; CONNECT_ME tells the webview fragment
        // which channel to open.
        bundle.putString("TOPICNAME",selectedtopic);
        bundle.putString("CONNECT_ME","FACEBOOK");
        Connectme_webview_Fragment connectme_webview_Fragment = new Connectme_webview_Fragment();
        connectme_webview_Fragment.setArguments(bundle);
        transaction.replace(R.id.li_fragmentlayout, connectme_webview_Fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("Connectme_webview_Fragment");
        transaction.commit();
    }


    //this method loads the webview class of Twitter
    @Override
    public void onconnectme_twitter_selected(int position, String selectedtopic) {

        transaction = manager.beginTransaction();
        Bundle bundle = new Bundle();
        // Same pattern as Facebook with channel "TWITTER".
        bundle.putString("TOPICNAME",selectedtopic);
        bundle.putString("CONNECT_ME","TWITTER");
        Connectme_webview_Fragment connectme_webview_Fragment = new Connectme_webview_Fragment();
        connectme_webview_Fragment.setArguments(bundle);
        transaction.replace(R.id.li_fragmentlayout, connectme_webview_Fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("Connectme_webview_Fragment");
        transaction.commit();
    }

    //this method loads the webview class of Linkedin
    @Override
    public void onconnectme_linkedin_selected(int position) {

        transaction = manager.beginTransaction();
        Bundle bundle = new Bundle();
        // Only the channel is passed; this callback receives no topic.
        bundle.putString("CONNECT_ME","LINKEDIN");
        Connectme_webview_Fragment connectme_webview_Fragment = new Connectme_webview_Fragment();
        connectme_webview_Fragment.setArguments(bundle);
        transaction.replace(R.id.li_fragmentlayout, connectme_webview_Fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("Connectme_webview_Fragment");
        transaction.commit();
    }

    //this method loads the webview class for call
    @Override
    public void onconnectme_call_selected(int position) {
        transaction = manager.beginTransaction();
        Bundle bundle = new Bundle();
        // Same as LinkedIn: the webview fragment receives only the channel "CALL".
        bundle.putString("CONNECT_ME","CALL");
        Connectme_webview_Fragment connectme_webview_Fragment = new Connectme_webview_Fragment();
        connectme_webview_Fragment.setArguments(bundle);
        transaction.replace(R.id.li_fragmentlayout, connectme_webview_Fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("Connectme_webview_Fragment");
        transaction.commit();
    }
    //this method loads the webview class of youtube
    @Override
    public void onconnectme_youtube_selected(int position, String selectedtopic) {
        transaction = manager.beginTransaction();
        Bundle bundle = new Bundle();
        // Same pattern as Facebook with channel "YOUTUBE".
        bundle.putString("TOPICNAME",selectedtopic);
        bundle.putString("CONNECT_ME","YOUTUBE");
        Connectme_webview_Fragment connectme_webview_Fragment = new Connectme_webview_Fragment();
        connectme_webview_Fragment.setArguments(bundle);
        transaction.replace(R.id.li_fragmentlayout, connectme_webview_Fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("Connectme_webview_Fragment");
        transaction.commit();
    }

    /**
     * Showing google speech input dialog
     * */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Free-form model suits arbitrary phrases rather than short search queries.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // From API 21 a BCP 47 tag such as "en-US" is sent; older versions send Locale.toString,
        // which gives "en_US".
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            // The result arrives in onActivityResult under REQ_CODE_SPEECH_INPUT.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            // Devices with no app able to handle the recognition intent get a short toast instead
            // of a crash.
            Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receiving speech input
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the speech request code is handled; other codes do nothing beyond the super call.
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // A cancelled recognition or a missing result intent is ignored.
                if (resultCode == RESULT_OK && null != data) {
                    Connectme_Fragment Connectme_fragment = (Connectme_Fragment) manager.findFragmentByTag("Connectme_fragment");
                    String resultlowercase;
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the first entry of the result list is used, lowercased so the lowercase
                    // keyword checks below match regardless of case.
                    resultlowercase=result.get(0).toLowerCase();
                    // With the form visible the first matching keyword wins, in this order. For
                    // example "submit on facebook" contains "submit" and clicks submit. With
                    // Facebook disabled by its feature flag, "go back to facebook" skips the
                    // Facebook branch and matches "back".
                    if (Connectme_fragment != null && Connectme_fragment.isVisible())
                    {
                        if(resultlowercase.contains("camera"))
                        {
                            Connectme_fragment.iv_photoicon.performClick();
                        }
                        else if(resultlowercase.contains("attachment"))
                        {
                            Connectme_fragment.iv_attachment.performClick();
                        }
                        else if(resultlowercase.contains("submit")){
                            Connectme_fragment.bt_submit.performClick();
                        }
                        else if(resultlowercase.contains("facebook")&&DBNew.getFeatureShowStatus("ConnectMe.Facebook")){
                            Connectme_fragment.iv_facebook.performClick();
                        }
                        else if(resultlowercase.contains("youtube")&&DBNew.getFeatureShowStatus("ConnectMe.YouTube")){
                            Connectme_fragment.iv_youtube.performClick();
                        }
                        else if(resultlowercase.contains("twitter")&&DBNew.getFeatureShowStatus("ConnectMe.Twitter")){
                            Connectme_fragment.iv_twitter.performClick();
                        }
                        else if(resultlowercase.contains("call")&&DBNew.getFeatureShowStatus("ConnectMe.Call")){
                            Connectme_fragment.iv_call.performClick();
                        }
                        else if (resultlowercase.contains("back"))
                        {
                            onBackPressed();
                        }
                        else
                        {
                            // Phrases with no form keyword are passed on to commonspeech for
                            // handling.
                            commonspeech(resultlowercase);
                        }
                    }
                    else
                    {
                        // With a list or webview on top, only "back" is acted on here; it runs the
                        // same logic as the back key and pops the overlay.
                        if (resultlowercase.contains("back"))
                        {
                            onBackPressed();
                        }
                        else
                        {
                            commonspeech(resultlowercase);
                        }
                    }
                }
                // Ends the speech case; there are no other cases in this switch.
                break;
            }
        }
    }
}
