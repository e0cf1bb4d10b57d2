/*
 * Compare-spending screen: it opens on Compare_Fragment and swaps in
 * CompareSpending_Detail_Fragment when a utility is picked, passing "TabSelected" as Power, Water
 * or Gas. Voice input started by promptSpeechInput returns through onActivityResult. That method
 * matches keywords in the recognised phrase against whichever fragment is visible and calls the
 * same methods a tap would. The back key and the back button share one rule built on modulecount,
 * the number of Water, Power and Gas features shown. Choosing a budget on the detail page opens
 * Billing_BudgetMyBill_Screen.
 */
package com.solsavo.scm_camrosa.activity;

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
import com.solsavo.scm_camrosa.fragments.CompareSpending_Detail_Fragment;
import com.solsavo.scm_camrosa.fragments.Compare_Fragment;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.Locale;

public class CompareSpending_Screen extends BaseActivity implements
        View.OnClickListener,
        Compare_Fragment.Compare_Fragment_Listener,
        CompareSpending_Detail_Fragment.Compare_Detail_Fragment_Listener
{


    private TextView tv_power, tv_gas, tv_water, tv_usagesofarvalue,
            tv_expectedusagevalue, udgetvalue;
    private TextView tv_modulename, tv_editmode;
    ButtonAwesome tv_back,iv_microphone;
    private LinearLayout li_fragmentlayout;

    private String LoginToken;
    public static int tabselected = 0;

    /**
     * Request code that onActivityResult matches to pick out the speech result; results with any
     * other code are ignored there.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;

    /**
     * Platform (not support) FragmentManager, used for both Compare fragments and for their tag
     * lookups.
     */
    FragmentManager manager = getFragmentManager();
    FragmentTransaction transaction;
    /**
     * Counted once in initialize. When it is 1, the back rule finishes the activity from any page.
     */
    int modulecount=0;

    // Objects
    private DBHelper DBNew = null;
    private SharedprefStorage sharedpref;
    private String languageCode;

    private GlobalAccess globalvariables;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // setUI must run before initialize. requestWindowFeature has to precede setContentView,
        // and the findViewById calls need the layout.
        super.onCreate(savedInstanceState);
        setUI();
        initialize();
    }

    /**
     * This method is used to initialization of layout
     */
    private void setUI()
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comparespending_screen);
    }

    /**
     * This method is used to initialization of layout and set data/value to components
     */
    private void initialize()
    {
        // Each setup block has its own try, so a failure is printed and the following blocks still
        // run.
        try
        {
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(this);
            DBNew = DBHelper.getInstance(this);
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) findViewById(R.id.tv_editmode);
            tv_back = (ButtonAwesome) findViewById(R.id.tv_back);
            li_fragmentlayout = (LinearLayout) findViewById(R.id.li_usagefragmentlayout);
            tv_modulename.setText(DBNew.getLabelText("ML_Compare_Spending_Screen_Title_Compare_Spending",languageCode));

            LoginToken = sharedpref.loadPreferences("logintoken");
            iv_microphone = (ButtonAwesome) findViewById(R.id.iv_microphone);

            // Example: with Water and Gas shown and Power hidden, modulecount ends at 2.
            if(DBNew.getFeatureShowStatus("Water"))
                modulecount++;
            if(DBNew.getFeatureShowStatus("Power"))
                modulecount++;
            if(DBNew.getFeatureShowStatus("Gas"))
                modulecount++;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // This block catches only Resources.NotFoundException, such as from getColor or a string
        // lookup; other exceptions propagate out of onCreate.
        try
        {
            if(Build.VERSION.SDK_INT >= 21)
            {
                Window w = getWindow();
                w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                w.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
            }
            // Compare_Fragment is committed without addToBackStack, so the back stack is empty
            // while the list shows. Each detail page adds one entry, and popping it returns to the
            // list.
            transaction = manager.beginTransaction();
            Compare_Fragment ThirdFragment = new Compare_Fragment();
            transaction.replace(R.id.li_usagefragmentlayout, ThirdFragment,
                    "Compare_Fragment");

            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
            iv_microphone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    promptSpeechInput();
                }
            });

            View v = findViewById(android.R.id.content);
            globalvariables.findAlltexts((ViewGroup)v);
        }
        catch (Resources.NotFoundException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        setComponent(this);
    }

    /**
     * Same decision as onBackPressed for tv_back; keep both in step. Its last branch calls the
     * superclass's onBackPressed directly, not this class's override.
     */
    @Override
    public void onClick(View v)
    {
        if (v == tv_back)
        {
            Compare_Fragment compare_fragment = (Compare_Fragment)
                    manager.findFragmentByTag("Compare_Fragment");
            if (compare_fragment != null && compare_fragment.isVisible())
            {
                finish();
            }else if(modulecount==1)
            {
                finish();
            }
            else if (getFragmentManager().getBackStackEntryCount() > 0)
            {
                getFragmentManager().popBackStack();
            }
            else
            {
                super.onBackPressed();
            }
        }
    }

    /**
     * Showing google speech input dialog
     * */
    private void promptSpeechInput()
    {
        Intent intent = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // From API 21 the locale is sent as a language tag such as "en-US". Older versions get
        // Locale.toString, such as "en_US", because toLanguageTag only exists from 21.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        // startActivityForResult throws ActivityNotFoundException when no app handles speech
        // recognition; a short toast is shown instead and nothing else happens.
        try
        {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        }
        catch (ActivityNotFoundException a)
        {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Order matters. On the list page back finishes; with only one module shown it also finishes
     * from a detail page; otherwise a detail page pops back to the list. Example: with modulecount
     * 3 and the Gas detail showing, the single back-stack entry is popped and the list returns.
     */
    @Override
    public void onBackPressed()
    {

        Compare_Fragment compare_fragment = (Compare_Fragment)
                manager.findFragmentByTag("Compare_Fragment");
        if (compare_fragment != null && compare_fragment.isVisible())
        {
            finish();
        }
        else if(modulecount==1)
        {
            finish();
        } 
        else if (getFragmentManager().getBackStackEntryCount() > 0)
        {
            getFragmentManager().popBackStack();
        }
        else
        {
            super.onBackPressed();
        }

    }
    /** setting up arguments to send to detail screen */
    @Override
    public void onCompare_Power()
    {
        // Each call builds a new detail fragment; the three onCompare methods differ only in the
        // TabSelected value.
        Bundle bundle = new Bundle();
        bundle.putString("TabSelected", "Power");
        CompareSpending_Detail_Fragment ThirdFragment = new CompareSpending_Detail_Fragment();
        transaction = manager.beginTransaction();
        transaction.replace(R.id.li_usagefragmentlayout, ThirdFragment, "CompareSpending_Detail_Fragment");
        // setArguments runs before commit, while the fragment is not yet added, so the detail
        // fragment can read TabSelected when it is created.
        ThirdFragment.setArguments(bundle);
        // This entry is what lets back pop from the detail page to the list instead of finishing.
        transaction.addToBackStack("CompareSpending_Detail_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    /** setting up arguments to send to detail screen */
    @Override
    public void onCompare_Water()
    {
        // Same steps as onCompare_Power, with "Water" as the tab.
        Bundle bundle = new Bundle();
        bundle.putString("TabSelected", "Water");
        CompareSpending_Detail_Fragment ThirdFragment = new CompareSpending_Detail_Fragment();
        transaction = manager.beginTransaction();
        transaction.replace(R.id.li_usagefragmentlayout, ThirdFragment, "CompareSpending_Detail_Fragment");
        ThirdFragment.setArguments(bundle);
        transaction.addToBackStack("CompareSpending_Detail_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    /** setting up arguments to send to detail screen */
    @Override
    public void onCompare_Gas()
    {
        // Same steps as onCompare_Power, with "Gas" as the tab.
        Bundle bundle = new Bundle();
        bundle.putString("TabSelected", "Gas");
        CompareSpending_Detail_Fragment ThirdFragment = new CompareSpending_Detail_Fragment();
        transaction = manager.beginTransaction();
        transaction.replace(R.id.li_usagefragmentlayout, ThirdFragment, "CompareSpending_Detail_Fragment");
        ThirdFragment.setArguments(bundle);
        transaction.addToBackStack("CompareSpending_Detail_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    /** this interface is invoked when user selects set budget option on detail screen;
     * it opens the budget screen of the billing module */
    @Override
    public void onSet_Budget_Selected(String tabselected)
    {
        // Billing_BudgetMyBill_Screen stores the "parent" extra in its value field. This activity
        // is not finished, so it stays beneath the budget screen.
        Intent i = new Intent(CompareSpending_Screen.this, Billing_BudgetMyBill_Screen.class);
        i.putExtra("parent", "CompareSpending");
        startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode)
        {
            case REQ_CODE_SPEECH_INPUT:
            {
                // Only a successful result that carries data is acted on; a cancelled or empty
                // recognition does nothing.
                if (resultCode == RESULT_OK && null != data)
                {
                    // Both fragments are looked up first, and the branch follows whichever is
                    // visible. If neither is, only "back" is recognised and everything else goes
                    // to commonspeech.
                    Compare_Fragment compare_fragment = (Compare_Fragment)
                            getFragmentManager().findFragmentByTag("Compare_Fragment");
                    CompareSpending_Detail_Fragment compare_detail_fragment = (CompareSpending_Detail_Fragment)
                            getFragmentManager().findFragmentByTag("CompareSpending_Detail_Fragment");
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the first entry of the recognised results is used, lowercased so the
                    // keyword tests ignore case.
                    String resultlowercase = result.get(0).toLowerCase();
                    // Keywords are substring tests checked in order, and a utility counts only
                    // when its feature is shown. Example: "compare gas and water" contains
                    // "water", which is tested first, so the Water detail opens; if Water is
                    // hidden, it falls through to "gas".
                    if (compare_fragment != null && compare_fragment.isVisible())
                    {
                        if (resultlowercase.contains("water")&&DBNew.getFeatureShowStatus("Water"))
                        {
                            onCompare_Water();
                        }else if (resultlowercase.contains("gas")&&DBNew.getFeatureShowStatus("Gas"))
                        {
                            onCompare_Gas();
                        }else if (resultlowercase.contains("power")&&DBNew.getFeatureShowStatus("Power"))
                        {
                            onCompare_Power();
                        }
                        else if (resultlowercase.contains("back"))
                            onBackPressed();
                        else
                            commonspeech(resultlowercase);
                    }
                    else if (compare_detail_fragment != null && compare_detail_fragment.isVisible())
                    {
                        // "me" is matched as a whole word and tested first, so only a phrase
                        // containing the word "me" selects Compare Me when that feature is shown.
                        if (resultlowercase.matches("(?s).*\\bme\\b.*")&&DBNew.getFeatureShowStatus("Compare.Me"))
                        {
                            // Voice selection goes through performClick on the fragment's own
                            // views, so voice and touch run the same click handlers.
                            compare_detail_fragment.li_compareme.performClick();
                        }else if (resultlowercase.contains("zip")&&DBNew.getFeatureShowStatus("Compare.Zip"))
                        {
                            compare_detail_fragment.li_comparezip.performClick();
                        }else if (resultlowercase.contains("utility")&&DBNew.getFeatureShowStatus("Compare.Utility"))
                        {
                            compare_detail_fragment.li_compareutility.performClick();
                        }else if (resultlowercase.contains("all")&&DBNew.getFeatureShowStatus("Compare.All"))
                        {
                            compare_detail_fragment.li_compareall.performClick();
                        }
                        else if (resultlowercase.contains("back"))
                            onBackPressed();
                        else
                            commonspeech(resultlowercase);
                    }
                    else
                    {
                        // With neither Compare fragment visible, no utility or comparison keyword
                        // is checked.
                        if (resultlowercase.contains("back"))
                            onBackPressed();
                        else
                            commonspeech(resultlowercase);
                    }
                }
                break;
            }

        }
    }
}
