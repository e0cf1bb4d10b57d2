/*
 * Runs the account area as a stack of fragments inside one container, li_fragmentlayout, with a
 * header title and a microphone button. Each fragment calls back through a listener interface this
 * activity implements. Most callbacks hide the keyboard, set the header from a localized label
 * fetched with languageCode, and replace the container's content with a new fragment pushed on the
 * back stack. Back navigation and speech commands find fragments again by the tag strings used
 * when committing, so those tags must match between commit and lookup. All navigation methods
 * share the manager and transaction fields.
 */
package com.solsavo.scm_camrosa.activity;

import android.annotation.SuppressLint;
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
import com.solsavo.scm_camrosa.fragments.MyAccount_Add_Payment_Method_Fragment;
import com.solsavo.scm_camrosa.fragments.MyAccount_Addnewpaymentmethod_creditcard_Fragment;
import com.solsavo.scm_camrosa.fragments.MyAccount_MarketingPref_fragment;
import com.solsavo.scm_camrosa.fragments.MyAccount_PaymentInfo_Update_CardorBank_Fragment;
import com.solsavo.scm_camrosa.fragments.MyAccount_Payment_creditandcard_details_Fragment;
import com.solsavo.scm_camrosa.fragments.MyAccount_Profile_Add_New_Account_Fragment;
import com.solsavo.scm_camrosa.fragments.MyAccount_Profile_Fragment;
import com.solsavo.scm_camrosa.fragments.MyAccount_Properties_details_Fragment;
import com.solsavo.scm_camrosa.fragments.My_Account_Fragment;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Activity that hosts every account fragment and acts as their navigation controller; fragments
 * never swap each other directly but call one of the listener methods below.
 */
public class Myaccount_Screen extends BaseActivity implements View.OnClickListener,
        MyAccount_Profile_Fragment.Myaccount_profilefragment_Listener,
        MyAccount_MarketingPref_fragment.Myaccount_marketpreffragment_Listener,
        MyAccount_Properties_details_Fragment.Properties_detail_fragment_Listener,
        MyAccount_Payment_creditandcard_details_Fragment.Payment_creditandcard_detail_fragment_Listener,
        MyAccount_PaymentInfo_Update_CardorBank_Fragment.Update_CardOrbank_fragment_Listener,
        MyAccount_Addnewpaymentmethod_creditcard_Fragment.Addnewpaymentmethod_fragment_Listener,
        My_Account_Fragment.MyAccount_fragment_listener,
        MyAccount_Add_Payment_Method_Fragment.Addpaymentmethod_fragment_Listener {

    LinearLayout li_fragmentlayout;
    TextView tv_modulename, tv_editmode;
    ButtonAwesome tv_back, btn_Plus;
    FragmentTransaction transaction;
    /**
     * Source of localized label text; stays null if the first try block in onCreate throws, and
     * every title lookup goes through it.
     */
    DBHelper DBNew = null;
    SharedprefStorage sharedpref;
    /**
     * Language code read from shared preferences once in onCreate and passed to every getLabelText
     * call.
     */
    String languageCode;
    GlobalAccess globalvariables;
    /**
     * Obtained once while the activity is constructed, then reused by every method that begins a
     * transaction.
     */
    FragmentManager manager = getSupportFragmentManager();
    /**
     * Tag given to the property or mailing details fragment when it is committed, so the manager
     * can find it later by this name.
     */
    public String TAG_MyAccount_Properties_details_Fragment = "MyAccount_Properties_details_Fragment";
    ButtonAwesome iv_microphone;
    /**
     * Request code for the speech recognizer; onActivityResult handles only results carrying this
     * code.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the window rejects feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_myaccount_screen);

        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(this);
            DBNew = DBHelper.getInstance(Myaccount_Screen.this);
            // Stays null if the preferences or database setup above throws, since the exception is
            // only printed.
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);
        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        tv_editmode = (TextView) findViewById(R.id.tv_editmode);
        tv_back = (ButtonAwesome) findViewById(R.id.tv_back);
        btn_Plus = (ButtonAwesome) findViewById(R.id.btn_Plus);
        iv_microphone = (ButtonAwesome) findViewById(R.id.iv_microphone);

        try {
            tv_modulename.setText(DBNew.getLabelText("ML_MYACCOUNT_Navigation_Myaccount", languageCode));
            // Only on a fresh start: after recreation the fragment manager restores its own stack,
            // and adding the root again would put a second copy on top.
            if (savedInstanceState == null) {
            transaction = manager.beginTransaction();
            // The root is tagged and also put on the back stack; onBackPressed finishes the
            // activity when this tagged fragment is visible instead of popping it and leaving an
            // empty container.
            transaction.add(R.id.li_fragmentlayout, new My_Account_Fragment(), "my_account_fragment");
            transaction.addToBackStack("my_account_fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The status bar colour can only be set from Lollipop on.
        if (Build.VERSION.SDK_INT >= 21) {
            Window w = getWindow();
            // Draw the system bar background and clear the translucent status flag
            w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, -2080374784);

            // Status bar takes the app's primary theme colour.
            w.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
        }
        // Tapping the microphone starts speech input; the recognized text comes back through
        // onActivityResult.
        iv_microphone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                promptSpeechInput();
            }
        });
        View v = this.findViewById(android.R.id.content);
        // Passes the whole content view hierarchy, which exists once setContentView has run, to
        // the application object's findAlltexts.
        globalvariables.findAlltexts((ViewGroup) v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hands this activity to BaseActivity's setComponent each time it returns to the
        // foreground.
        setComponent(Myaccount_Screen.this);
    }

    @Override
    public void onClick(View arg0) {
        // Compared by reference, so only the back icon triggers back navigation here.
        if (arg0 == tv_back) {

            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        Constant.keyboardhide(this);
        System.out.println("back fragment count :" + getSupportFragmentManager().getBackStackEntryCount());

        // The edit-mode label is hidden on every back step, whichever screen was showing.
        tv_editmode.setVisibility(View.GONE);

        MyAccount_Profile_Fragment fragment = (MyAccount_Profile_Fragment) getSupportFragmentManager()
                .findFragmentByTag("Profile_Fragment");
        MyAccount_MarketingPref_fragment pref_fragment = (MyAccount_MarketingPref_fragment) getSupportFragmentManager()
                .findFragmentByTag("marketingpref_fragment");
        MyAccount_Payment_creditandcard_details_Fragment fragment1 = (MyAccount_Payment_creditandcard_details_Fragment) getSupportFragmentManager()
                .findFragmentByTag("MyAccount_Payment_creditandcard_details_Fragment");

        My_Account_Fragment my_account_fragment = (My_Account_Fragment) getSupportFragmentManager()
                .findFragmentByTag("my_account_fragment");
        MyAccount_Profile_Add_New_Account_Fragment fragment2 = (MyAccount_Profile_Add_New_Account_Fragment) getSupportFragmentManager()
                .findFragmentByTag("Add_New_Account_Fragment");

        // Example: with root then Profile on the stack, the first back pops Profile and shows the
        // root; the next back finds the root visible and finishes the activity.
        if (my_account_fragment != null && my_account_fragment.isVisible()) {
            finish();
        } else {
            // Pops one entry only; the fragment below is restored by the manager, but the header
            // title is not reset here.
            getSupportFragmentManager().popBackStack();
        }

    }

    /**
     * Opens the details screen for an account; type decides which mode the fragment receives under
     * the key "from".
     */
    @Override
    public void onMyaccount_properties_selected(String accountno, String type) {
        Constant.keyboardhide(Myaccount_Screen.this);

        transaction = manager.beginTransaction();
        MyAccount_Properties_details_Fragment fragment_detail = new MyAccount_Properties_details_Fragment();

        Bundle b = new Bundle();
        // Case-insensitive, so "Mailing" also selects the mailing mode; every other value selects
        // the property mode.
        if (type.equalsIgnoreCase("mailing")) {
            b.putString("from", "myaccount_mailing");
            fragment_detail.setArguments(b);
        } else {
            b.putString("from", "myaccount_property");
            fragment_detail.setArguments(b);
        }

        transaction.replace(R.id.li_fragmentlayout, fragment_detail,
                TAG_MyAccount_Properties_details_Fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("MyAccount_Properties_details_Fragment");
        transaction.commit();

    }

    /**
     * A radio button choice in the properties details screen just returns to the previous screen.
     */
    @Override
    public void onradiobutton_selected() {

        onBackPressed();

    }

    /**
     * Opens the payment details screen, passing the default payment id and type and the bank or
     * card flags under keys the fragment reads.
     */
    @Override
    public void onMyaccount_payment_selected(String defaultpayid, String defaultpaytype, Boolean bank, Boolean card,
                                             String backstackEntry) {
        tv_modulename.setText(DBNew.getLabelText("ML_ACCOUNT_Txt_PaymentMethods", languageCode));
        Constant.keyboardhide(Myaccount_Screen.this);
        transaction = manager.beginTransaction();

        Bundle bundle = new Bundle();
        bundle.putString("DEFAULT_PAY_ID", defaultpayid);
        bundle.putString("DEFAULT_PAY_TYPE", defaultpaytype);
        bundle.putBoolean("Bank", bank);
        bundle.putBoolean("Card", card);
        // Always true on this path, so the details fragment is asked to show its password dialog.
        bundle.putBoolean("showPasswordDialog", true);
        System.out.println("DEFAULT_PAY_ID>>>>>>" + defaultpayid);
        System.out.println("DEFAULT_PAY_TYPE::::::>>>>>>" + defaultpaytype);

        MyAccount_Payment_creditandcard_details_Fragment fragment_detail = new MyAccount_Payment_creditandcard_details_Fragment();
        fragment_detail.setArguments(bundle);

        // Added without a tag, so this fragment is reachable only through its back stack name, not
        // by findFragmentByTag.
        transaction.replace(R.id.li_fragmentlayout, fragment_detail);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("MyAccount_Payment_creditandcard_details_Fragment");
        transaction.commit();

    }

    /**
     * Choosing a payment option in the details screen behaves like back.
     */
    @Override
    public void onpaymengt_creditandbank_radiobutton_selected(int position) {

        onBackPressed();

    }

    /**
     * Opens the add payment method chooser with the bank and card flags.
     */
    @Override
    public void onnewpmentmethod(int position, Boolean bank, Boolean card) {
        tv_modulename.setText("Add Payment Method");
        Constant.keyboardhide(Myaccount_Screen.this);
        MyAccount_Add_Payment_Method_Fragment MyAccount_Add_Payment_Method_Fragment = new MyAccount_Add_Payment_Method_Fragment();
        transaction = manager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putBoolean("Bank", bank);
        bundle.putBoolean("Card", card);
        MyAccount_Add_Payment_Method_Fragment.setArguments(bundle);
        transaction.replace(R.id.li_fragmentlayout, MyAccount_Add_Payment_Method_Fragment,
                "MyAccount_Add_Payment_Method_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("MyAccount_Add_Payment_Method_Fragment");
        transaction.commit();

    }

    /**
     * Opens the update form for an existing card or bank entry; ID selects which header to show
     * and travels with bankIDorcardID into the fragment.
     */
    @Override
    public void onPaymentInfo_paymode_update(String ID, String bankIDorcardID) {
        Constant.keyboardhide(Myaccount_Screen.this);
        try {
            String tabskey = DBNew.getLabelText("ML_ADDCARDBANKDETAIL_Seg_Title", languageCode);
            // The label holds two comma-separated titles; without a comma the header is left
            // unchanged.
            if (!tabskey.equalsIgnoreCase("")) {
                if (tabskey.contains(",")) {
                    String[] keyarray = tabskey.split(",");
                    // 0.CreditCard ,1.Bank Account
                    String CreditCard = keyarray[0];
                    // A label like "Card," splits to a single element, so this index throws; the
                    // catch below keeps the old title and the fragment still opens.
                    String Bank_Account = keyarray[1];
                    // Example: label "Credit Card,Bank Account" with ID "1" shows "Credit Card";
                    // any other ID, such as "2", shows "Bank Account".
                    if (ID.equalsIgnoreCase("1")) {
                        tv_modulename.setText(CreditCard);
                    } else {
                        tv_modulename.setText(Bank_Account);
                    }
                }
            }
        } catch (Exception e) {

        }
        System.out.println("id value" + ID);
        System.out.println("bankIDorcardID................." + bankIDorcardID);

        Bundle bundle = new Bundle();
        bundle.putString("ID", ID);
        bundle.putString("bankIDorcardID", bankIDorcardID);
        transaction = manager.beginTransaction();
        MyAccount_PaymentInfo_Update_CardorBank_Fragment paymentinfo_updatecardorbank_fragment = new MyAccount_PaymentInfo_Update_CardorBank_Fragment();
        paymentinfo_updatecardorbank_fragment.setArguments(bundle);
        transaction.replace(R.id.li_fragmentlayout, paymentinfo_updatecardorbank_fragment,
                "paymentinfo_update_fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("paymentinfo_update_fragment");
        transaction.commit();
    }

    /**
     * Called when an update or add form finishes; returns two levels and resets the title to the
     * account label.
     */
    @Override
    public void onupdate_cardorbank() {
        Constant.keyboardhide(Myaccount_Screen.this);
        tv_modulename.setText(DBNew.getLabelText("ML_MYACCOUNT_Navigation_Myaccount", languageCode));

        MyAccount_PaymentInfo_Update_CardorBank_Fragment paymentinfo_updatecardorbank_fragment = (MyAccount_PaymentInfo_Update_CardorBank_Fragment) getSupportFragmentManager()
                .findFragmentByTag("paymentinfo_update_fragment");

        MyAccount_Addnewpaymentmethod_creditcard_Fragment paymentinfo_addcardorbank_fragment = (MyAccount_Addnewpaymentmethod_creditcard_Fragment) getSupportFragmentManager()
                .findFragmentByTag("MyAccount_Addnewpaymentmethod_creditcard_Fragment");

        // Pops only if one of the two form fragments is still held by the manager.
        if (paymentinfo_updatecardorbank_fragment != null || paymentinfo_addcardorbank_fragment != null) {
            // Two pop requests are queued: the form and the screen under it. Example: root,
            // payment details, add method, add card form; two pops leave payment details showing.
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void billing_onpaymengt_creditandbank_radiobutton_selected(int position) {

    }

    /**
     * Opens marketing preferences under the tag that onBackPressed and onActivityResult look up.
     */
    @Override
    public void onMyaccount_marketingpref_selected() {
        Constant.keyboardhide(Myaccount_Screen.this);
        MyAccount_MarketingPref_fragment marketingpref_Fragment = new MyAccount_MarketingPref_fragment();
        tv_modulename.setText(DBNew.getLabelText("ML_MyAccount_span_MktPref", languageCode));
        transaction = manager.beginTransaction();
        transaction.replace(R.id.li_fragmentlayout, marketingpref_Fragment, "marketingpref_fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("marketingpref_fragment");
        transaction.commit();
    }

    /**
     * Leaves this activity for the home screen, flagging the caller; the fragment back stack here
     * is untouched.
     */
    @Override
    public void onMyaccount_about_my_home_selected() {
        Intent myHomeIntent = new Intent(this, Myhome_Screen.class);
        myHomeIntent.putExtra("fromMyAccount", true);
        startActivity(myHomeIntent);

    }

    /**
     * Opens the profile screen tagged "Profile_Fragment", the tag speech handling uses to route
     * "save".
     */
    @Override
    public void onMyaccount_profile_selected() {
        Constant.keyboardhide(Myaccount_Screen.this);
        tv_modulename.setText(DBNew.getLabelText("ML_DASHBOARD_Lbl_MyAccount", languageCode));
        MyAccount_Profile_Fragment myAccount_Profile_Fragment = new MyAccount_Profile_Fragment();
        transaction = manager.beginTransaction();
        transaction.replace(R.id.li_fragmentlayout, myAccount_Profile_Fragment, "Profile_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("Profile_Fragment");
        transaction.commit();
    }

    /**
     * Opens the add-account form; its tag matches the lookup in onBackPressed.
     */
    @Override
    public void onAddNewAccount() {
        Constant.keyboardhide(Myaccount_Screen.this);
        tv_modulename.setText(DBNew.getLabelText("ML_DASHBOARD_Lbl_MyAccount", languageCode));
        MyAccount_Profile_Add_New_Account_Fragment myAccount_Profile_Add_New_Account_Fragment = new MyAccount_Profile_Add_New_Account_Fragment();
        transaction = manager.beginTransaction();
        transaction.replace(R.id.li_fragmentlayout, myAccount_Profile_Add_New_Account_Fragment,
                "Add_New_Account_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("Add_New_Account_Fragment");
        transaction.commit();

    }

    @Override
    public void onCreditDebit_Card_option_selected(String accounttype) {
        // Only "Card" or "Bank" (any case) change the header; an empty or other value leaves the
        // current title.
        if (!accounttype.equalsIgnoreCase("")) {
            if (accounttype.equalsIgnoreCase("Card")) {
                tv_modulename.setText("Add Card");
            } else if (accounttype.equalsIgnoreCase("Bank")) {
                tv_modulename.setText("Add Bank Account");
            }
        }
        Constant.keyboardhide(Myaccount_Screen.this);
        Bundle bundle = new Bundle();
        // The raw account type tells the form which mode to show.
        bundle.putString("ModeSelected", accounttype);

        transaction = manager.beginTransaction();
        MyAccount_Addnewpaymentmethod_creditcard_Fragment Addnewpaymentmethod_creditcard_Fragment = new MyAccount_Addnewpaymentmethod_creditcard_Fragment();

        Addnewpaymentmethod_creditcard_Fragment.setArguments(bundle);
        // Tagged so onupdate_cardorbank can detect this form and pop back past it.
        transaction.replace(R.id.li_fragmentlayout, Addnewpaymentmethod_creditcard_Fragment,
                "MyAccount_Addnewpaymentmethod_creditcard_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("MyAccount_Addnewpaymentmethod_creditcard_Fragment");
        transaction.commit();

    }

    /**
     * Launches the platform speech recognizer in free-form mode with the device locale.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // From Lollipop on the locale is passed as a language tag such as "en-US"; older versions
        // get the toString form "en_US".
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            // Throws ActivityNotFoundException when no recognizer is installed; the user then gets
            // a short toast instead.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes reach only the superclass handling above.
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK && null != data) {
                    MyAccount_Profile_Fragment profile_fragment_detail = (MyAccount_Profile_Fragment) getSupportFragmentManager()
                            .findFragmentByTag("Profile_Fragment");
                    MyAccount_MarketingPref_fragment marketingpref_Fragment = (MyAccount_MarketingPref_fragment) getSupportFragmentManager()
                            .findFragmentByTag("marketingpref_fragment");
                    My_Account_Fragment My_Account_Fragment1 = (My_Account_Fragment) getSupportFragmentManager()
                            .findFragmentByTag("my_account_fragment");
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The recognizer lists candidates best first, so only the top match is used;
                    // lowercasing makes the word checks case-insensitive.
                    String resultlowercase = result.get(0);
                    resultlowercase = resultlowercase.toLowerCase();
                    // Routing order: profile, then marketing preferences, then the root, then any
                    // other screen; the first visible one decides which commands apply.
                    if (profile_fragment_detail != null && profile_fragment_detail.isVisible()) {
                        // Substring match, so "save my changes" also saves, by clicking the
                        // fragment's own save control as a tap would.
                        if (resultlowercase.contains("save")) {
                            profile_fragment_detail.tv_editmode.performClick();
                        } else if (resultlowercase.contains("back")) {
                            onBackPressed();
                        } else {
                            commonspeech(resultlowercase);
                        }
                    } else if (marketingpref_Fragment != null && marketingpref_Fragment.isVisible()) {
                        if (resultlowercase.contains("save")) {
                            marketingpref_Fragment.bt_save.performClick();
                        } else if (resultlowercase.contains("back")) {
                            onBackPressed();
                        } else {
                            commonspeech(resultlowercase);
                        }
                    } else if (My_Account_Fragment1 != null && My_Account_Fragment1.isVisible()) {

                        // A command counts only if its row is visible; "open profile" with the
                        // profile row hidden falls through to the back check and then
                        // commonspeech.
                        if (resultlowercase.contains("marketing") && My_Account_Fragment1.marketing_pref.getVisibility() == View.VISIBLE) {
                            onMyaccount_marketingpref_selected();
                        } else if (resultlowercase.contains("profile") && My_Account_Fragment1.profile.getVisibility() == View.VISIBLE) {
                            onMyaccount_profile_selected();
                        } else if (resultlowercase.contains("back")) {
                            onBackPressed();
                        } else {
                            commonspeech(resultlowercase);
                        }
                    } else {
                        // On every other screen only "back" is recognized here; the rest goes to
                        // commonspeech.
                        if (resultlowercase.contains("back")) {
                            onBackPressed();
                        } else {
                            commonspeech(resultlowercase);
                        }
                    }
                }
            }
            break;

        }

    }

}
