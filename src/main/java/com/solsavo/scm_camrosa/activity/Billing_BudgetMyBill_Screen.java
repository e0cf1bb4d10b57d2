/*
 * Hosts the budget pages in one fragment container, opening on the monthly-goal fragment. It reads
 * the "parent" extra from the starting intent; CompareSpending_Screen sends "CompareSpending".
 * Fragments call back through the two listener interfaces, either to swap in a fresh monthly page
 * or to move the goal pager. The back key and the on-screen back button share one rule: if any of
 * the three tagged budget fragments is visible, the activity finishes; otherwise the fragment back
 * stack is popped. Labels come from DBHelper in the language stored under Constant.LANGUAGE_CODE.
 */
package com.solsavo.scm_camrosa.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.fragments.Budgetmybill_AnnualGoalFragment;
import com.solsavo.scm_camrosa.fragments.Budgetmybill_MonthlyGoalFragment;
import com.solsavo.scm_camrosa.fragments.Budgetmybill_RankFragment;
import com.solsavo.scm_camrosa.fragments.Compare_Fragment;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

public class Billing_BudgetMyBill_Screen extends BaseActivity implements
        View.OnClickListener,
        Budgetmybill_MonthlyGoalFragment.paybill_budgetmybillMonthlyfragment_Listener,
        Budgetmybill_RankFragment.paybill_budgetmybillRankfragment_Listener
{

    /**
     * Support manager, matching the support Fragment types used for every transaction and tag
     * lookup here.
     */
    FragmentManager manager = getSupportFragmentManager();
    /**
     * Shared by every fragment swap; each method begins a new transaction into it before use.
     */
    FragmentTransaction transaction;
    TextView tv_modulename, tv_editmode;
    LinearLayout li_fragmentlayout;
    ButtonAwesome tv_back;
    Compare_Fragment.Compare_Fragment_Listener mCallback;
    DBHelper DBNew = null;
    String languageCode;
    SharedprefStorage sharedpref;
    GlobalAccess globalvariables;
    /**
     * Stays null when the intent carries no extras.
     */
    String value;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requesting window property to display activity
        // without title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        globalvariables = ((GlobalAccess) getApplicationContext());

        sharedpref = SharedprefStorage.getInstance(this);
        DBNew = DBHelper.getInstance(this);
        // Loaded before the first getLabelText call, which takes it as the language of the label
        // text.
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        // setting content view to activity_billing_budgetmybill.xml
        setContentView(R.layout.activity_billing_budgetmybill);

        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        tv_editmode = (TextView) findViewById(R.id.tv_editmode);
        tv_back = (ButtonAwesome) findViewById(R.id.tv_back);
        li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);

        tv_modulename.setText(DBNew.getLabelText("ML_SETTING_Lbl_Budget", languageCode));

        tv_editmode.setVisibility(View.GONE);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null)
        {
            /** getting assigned value from previous activity */
            value = bundle.getString("parent");
        }

        // From API 21 the window draws its own system-bar backgrounds with a translucent status
        // bar, tinted with the theme's primary colour; setStatusBarColor does not exist below 21.
        if(Build.VERSION.SDK_INT >= 21)
        {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
        }

        // The first page is tagged "budgetmybill_monthly_fragment", the exact tag the back rule
        // searches for, and gets a back-stack entry under the monthly fragment's name.
        transaction = manager.beginTransaction();
        Budgetmybill_MonthlyGoalFragment monthly_fragment = new Budgetmybill_MonthlyGoalFragment();
        transaction.replace(R.id.li_fragmentlayout, monthly_fragment,
                "budgetmybill_monthly_fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("Budgetmybill_MonthlyGoalFragment");
        transaction.commit();

        // findAlltexts receives the root content view, so it must run after setContentView has
        // built the layout.
        View v = findViewById(android.R.id.content);
        globalvariables.findAlltexts((ViewGroup)v);
    }

    @Override
    protected void onResume() {
        super.onResume();

        setComponent(this);
    }

    /**
     * Each lookup finds a fragment only if its tag matches the one given when it was added, and a
     * fragment that is found but not visible counts as absent. Example: with the monthly page
     * showing, back finishes the activity rather than popping the monthly page's own back-stack
     * entry.
     */
    @Override
    public void onBackPressed()
    {

        /** initializing monthly_fragment to find that the fragment is visible or not */
        Budgetmybill_MonthlyGoalFragment monthly_fragment = (Budgetmybill_MonthlyGoalFragment) getSupportFragmentManager()
                .findFragmentByTag("budgetmybill_monthly_fragment");

        /** initializing budgetmybill_annualgoal_fragment to find that the fragment is visible or not */
        Budgetmybill_AnnualGoalFragment budgetmybill_annualgoal_fragment = (Budgetmybill_AnnualGoalFragment) getSupportFragmentManager()
                .findFragmentByTag("budgetmybill_annual_fragment");

        /** initializing budgetmybill_rank_fragment to find that the fragment is visible or not */
        Budgetmybill_RankFragment budgetmybill_rank_fragment = (Budgetmybill_RankFragment) getSupportFragmentManager()
                .findFragmentByTag("budgetmybill_rankfragment");

        if (monthly_fragment != null && monthly_fragment.isVisible())
        {
            finish();
        }
        else if (budgetmybill_annualgoal_fragment != null
                && budgetmybill_annualgoal_fragment.isVisible())
        {
            finish();
        }
        else if (budgetmybill_rank_fragment != null
                && budgetmybill_rank_fragment.isVisible())
        {
            finish();
        }
        else
        {
            getSupportFragmentManager().popBackStack();
        }

    }

    /**
     * Same decision as onBackPressed, applied to tv_back; the two copies must be changed together
     * so both paths behave alike.
     */
    @Override
    public void onClick(View v)
    {
        if (v == tv_back)
        {

            /** initializing monthly_fragment to find that the fragment is visible or not */
            Budgetmybill_MonthlyGoalFragment monthly_fragment = (Budgetmybill_MonthlyGoalFragment) getSupportFragmentManager()
                    .findFragmentByTag("budgetmybill_monthly_fragment");

            /** initializing budgetmybill_annualgoal_fragment to find that the fragment is visible or not */
            Budgetmybill_AnnualGoalFragment budgetmybill_annualgoal_fragment = (Budgetmybill_AnnualGoalFragment) getSupportFragmentManager()
                    .findFragmentByTag("budgetmybill_annual_fragment");

            /** initializing budgetmybill_rank_fragment to find that the fragment is visible or not */
            Budgetmybill_RankFragment budgetmybill_rank_fragment = (Budgetmybill_RankFragment) getSupportFragmentManager()
                    .findFragmentByTag("budgetmybill_rankfragment");


            if (monthly_fragment != null && monthly_fragment.isVisible())
            {
                finish();
            }
            else if (budgetmybill_annualgoal_fragment != null
                    && budgetmybill_annualgoal_fragment.isVisible())
            {
                finish();
            }
            else if (budgetmybill_rank_fragment != null
                    && budgetmybill_rank_fragment.isVisible())
            {
                finish();
            }
            else
            {
                getSupportFragmentManager().popBackStack();
            }

        }
    }

    /**
     * Replaces whatever is in the container with a new monthly fragment under the same tag and
     * back-stack name. The back rule then sees the monthly page as visible again and finishes on
     * back.
     */
    @Override
    public void onPaybill_budgetmybill_monthly_selected(int position)
    {
        transaction = manager.beginTransaction();
        Budgetmybill_MonthlyGoalFragment annual_fragment = new Budgetmybill_MonthlyGoalFragment();
        transaction.replace(R.id.li_fragmentlayout, annual_fragment,
                "budgetmybill_monthly_fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("Budgetmybill_MonthlyGoalFragment");
        transaction.commit();
    }

    /**
     * The rank page's annual tab: turns the monthly goal's pager back to its annual goal page.
     */
    @Override
    public void onPaybill_budgetmybill_fromrank_anually_selected(int position)
    {
        ((ViewPager) findViewById(R.id.vp_goal)).setCurrentItem(position);
    }
}
