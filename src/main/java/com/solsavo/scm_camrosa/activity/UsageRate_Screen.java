/*
 * Shows usage-rate charts under a tab strip of up to three modules: power, water and gas. onCreate
 * reads a feature flag for each module from the local database, hides the tabs that are off and
 * styles the rest. It then loads the first enabled module in the order power, water, gas. Power
 * runs two chained background tasks: the first fetches usage ranges to find the hourly dollar
 * range, then starts the rate task. Water, gas and tab taps start the rate task directly. That
 * task fills a shared static list and swaps in a new Usage_Rate_Fragment, or shows an alert when
 * no rows come back.
 */
package com.solsavo.scm_camrosa.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm_camrosa.dataset.UsagesRangeDataset;
import com.solsavo.scm_camrosa.fragments.Usage_Rate_Fragment;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.util.ArrayList;

/**
 * @Description Its for Switch between tabs.
 */

public class UsageRate_Screen extends BaseActivity implements View.OnClickListener {

    GlobalAccess globalvariables;
    DBHelper DBNew = null;

    ButtonAwesome tv_back;
    TextView tv_modulename, tv_waterusage, tv_gasusage, tv_powerusage,
            tv_editmode;
    LinearLayout li_gasusage, li_solar, li_powerusage, li_waterusage;
    SharedprefStorage sharedpref;
    /**
     * Usage ranges fetched by callpowerwebservicetask; only its onPostExecute reads them, to pick
     * out the hourly dollar range.
     */
    ArrayList<UsagesRangeDataset> usagerangedata = new ArrayList<UsagesRangeDataset>();

    /**
     * Unit label passed to the fragment for the y-axis; the rate task recomputes it from the
     * module it loads.
     */
    String ylabel = "";
    /**
     * Hourly dollar range handed to each fragment. These stay 0.0 until the power usage-range task
     * has run, so a first load of water or gas passes zeros. Afterwards they keep the power values
     * across tab switches.
     */
    double hourlylowrangedollar = 0.0, hourlyhighrangedollar = 0.0;
    String accountnumber = "";
    private ProgressDialog progressdialog;
    /**
     * Rows from the last rate load. It is static, so every instance shares it and it can be read
     * from outside the class. It is replaced by each rate task.
     */
    public static ArrayList<Billing_ratepopup_detail_dataset> RatepopupElectricdataList = new ArrayList<Billing_ratepopup_detail_dataset>();

    /**
     * Which tabs are enabled; false until setHideShow turns them on from the database, and never
     * turned back off.
     */
    private Boolean power_tab = false, water_tab = false, gas_tab = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_usagerate_screen);
        DBNew = DBHelper.getInstance(this);
        globalvariables = (GlobalAccess) getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getApplicationContext());
        accountnumber = sharedpref
                .loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
        // The loads below start before onResume's setComponent, which would set it too late.
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

        tv_back = (ButtonAwesome) findViewById(R.id.tv_back);

        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        li_solar = (LinearLayout) findViewById(R.id.li_solar);
        li_waterusage = (LinearLayout) findViewById(R.id.li_waterusage);
        li_gasusage = (LinearLayout) findViewById(R.id.li_gasusage);
        li_powerusage = (LinearLayout) findViewById(R.id.li_powerusage);
        // Gas is the right-hand tab in every layout that shows it beside another tab, so it starts
        // with the right-edge outline; hideShowTab and the click handlers may change it.
        li_gasusage.setBackgroundResource(R.drawable.rightblankshape);
        tv_powerusage = (TextView) findViewById(R.id.tv_powerusage);
        tv_waterusage = (TextView) findViewById(R.id.tv_waterusage);
        tv_gasusage = (TextView) findViewById(R.id.tv_gasusage);
        // setHideShow must run before hideShowTab and before the load below, since both read the
        // flags it sets.
        setHideShow();

        hideShowTab();

        li_solar.setVisibility(View.GONE);
        tv_modulename.setText("Usage Rates");
        ylabel = "KWh";
        // setFlags takes the new flags and a mask. Here it sets FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // and clears FLAG_TRANSLUCENT_STATUS, which lets setStatusBarColor take effect.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            w.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
        }

        // The first load follows the same priority as the tab styling. Power goes through the
        // usage-range task so the dollar range is known first; water and gas call the rate task
        // directly. With no tab enabled, nothing is loaded.
        if (globalvariables.haveNetworkConnection(UsageRate_Screen.this)) {
            if (power_tab) {
                callpowerwebservicetask calldetailwebservicetask = new callpowerwebservicetask();
                calldetailwebservicetask.applicationContext = getApplicationContext();
                calldetailwebservicetask.execute();
            } else if (water_tab) {
                loadratepopupdatatask loadratepopupdata = new loadratepopupdatatask();
                loadratepopupdata.applicationContext = getApplicationContext();
                loadratepopupdata.execute("water");

            } else if (gas_tab) {
                loadratepopupdatatask loadratepopupdata = new loadratepopupdatatask();
                loadratepopupdata.applicationContext = getApplicationContext();
                loadratepopupdata.execute("gas");
            }

        } else {
            globalvariables.Networkalertmessage(UsageRate_Screen.this);
        }

        li_waterusage.setOnClickListener(this);
        li_gasusage.setOnClickListener(this);
        li_powerusage.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Same steps as onBackPressed: pop the top fragment back-stack entry if there is one,
        // otherwise use the superclass back handling.
        if (v == tv_back) {
            System.out.println("back fragment count :"
                    + getFragmentManager().getBackStackEntryCount());
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            } else {
                super.onBackPressed();
            }
        }
        if (v == li_waterusage) {

            // The only tab is fully rounded; with power beside it water is the right tab; with
            // only gas beside it water is the left tab; otherwise water is the middle of three.
            if ((!power_tab) && (!gas_tab) && (water_tab)) {
                li_waterusage.setBackgroundResource(R.drawable.roundfilledshape);
                li_powerusage.setVisibility(View.GONE);
                li_gasusage.setVisibility(View.GONE);
                tv_waterusage.setTextColor(Color.WHITE);
            } else if ((power_tab) && (water_tab) && (!gas_tab)) {

                li_powerusage.setBackgroundResource(R.drawable.leftblankshape);
                li_waterusage
                        .setBackgroundResource(R.drawable.rightfilledshape);
                li_gasusage.setVisibility(View.GONE);
                tv_powerusage.setTextColor(getResources().getColor(
                        R.color.apptheme_primary_color));
                tv_waterusage.setTextColor(Color.WHITE);
            } else if ((!power_tab) && (water_tab) && (gas_tab)) {
                li_waterusage.setBackgroundResource(R.drawable.leftfilledshape);
                li_gasusage.setBackgroundResource(R.drawable.rightblankshape);
                tv_waterusage.setTextColor(Color.WHITE);
                tv_gasusage.setTextColor(getResources().getColor(
                        R.color.apptheme_primary_color));
            } else {
                li_powerusage.setBackgroundResource(R.drawable.leftblankshape);
                li_waterusage
                        .setBackgroundResource(R.drawable.middlefilledshape);
                li_gasusage.setBackgroundResource(R.drawable.rightblankshape);

                tv_powerusage.setTextColor(getResources().getColor(
                        R.color.apptheme_primary_color));
                tv_waterusage.setTextColor(Color.WHITE);
                tv_gasusage.setTextColor(getResources().getColor(
                        R.color.apptheme_primary_color));
                // Only the three-tab case sets the unit here, but doInBackground derives it again
                // from "water", so the chart gets HCF whichever branch ran.
                ylabel = "HCF";
            }

            // Every tap reloads, even when the tapped tab is already selected; the rate task
            // replaces the fragment each time.
            if (globalvariables.haveNetworkConnection(UsageRate_Screen.this)) {
                loadratepopupdatatask loadratepopupdata = new loadratepopupdatatask();
                loadratepopupdata.applicationContext = getApplicationContext();
                loadratepopupdata.execute("water");
            } else {
                globalvariables.Networkalertmessage(UsageRate_Screen.this);
            }

        }
        if (v == li_gasusage) {

            // Gas alone is fully rounded, and with water only it is the right tab with water on
            // the left. The last branch covers power with gas, with or without water. In the case
            // without water, hideShowTab has already hidden the water tab, so its middle shape is
            // not seen.
            if ((!power_tab) && (gas_tab) && (!water_tab)) {
                li_gasusage.setBackgroundResource(R.drawable.roundfilledshape);
                li_waterusage.setVisibility(View.GONE);
                li_powerusage.setVisibility(View.GONE);
                tv_gasusage.setTextColor(Color.WHITE);
            } else if ((!power_tab) && (water_tab) && (gas_tab)) {
                li_waterusage.setBackgroundResource(R.drawable.leftblankshape);
                li_gasusage.setBackgroundResource(R.drawable.rightfilledshape);
                tv_waterusage.setTextColor(getResources().getColor(
                        R.color.apptheme_primary_color));
                tv_gasusage.setTextColor(Color.WHITE);
            } else {
                li_powerusage.setBackgroundResource(R.drawable.leftblankshape);
                li_waterusage
                        .setBackgroundResource(R.drawable.middleblankshape);
                li_gasusage.setBackgroundResource(R.drawable.rightfilledshape);

                tv_powerusage.setTextColor(getResources().getColor(
                        R.color.apptheme_primary_color));
                tv_waterusage.setTextColor(getResources().getColor(
                        R.color.apptheme_primary_color));
                tv_gasusage.setTextColor(Color.WHITE);
                ylabel = "CCF";

            }

            if (globalvariables.haveNetworkConnection(UsageRate_Screen.this)) {
                loadratepopupdatatask loadratepopupdata = new loadratepopupdatatask();
                loadratepopupdata.applicationContext = getApplicationContext();
                loadratepopupdata.execute("gas");
            } else {
                globalvariables.Networkalertmessage(UsageRate_Screen.this);
            }

        }

        if (v == li_powerusage) {

            // Power alone is fully rounded; with water only, power is left and water right. The
            // last branch covers power with gas, with or without water; when water is off its tab
            // is already gone.
            if ((power_tab == true) && (gas_tab == false)
                    && (water_tab == false)) {
                li_powerusage.setBackgroundResource(R.drawable.roundfilledshape);
                li_waterusage.setVisibility(View.GONE);
                li_gasusage.setVisibility(View.GONE);
                tv_powerusage.setTextColor(Color.WHITE);
            }

            else if ((power_tab == true) && (water_tab == true)
                    && (gas_tab == false)) {

                li_powerusage
                        .setBackgroundResource(R.drawable.leftfilledshape);
                li_waterusage.setBackgroundResource(R.drawable.rightblankshape);
                li_gasusage.setVisibility(View.GONE);
                tv_powerusage.setTextColor(Color.WHITE);
                tv_waterusage.setTextColor(getResources().getColor(
                        R.color.apptheme_primary_color));

            }

            else {

                li_powerusage
                        .setBackgroundResource(R.drawable.leftfilledshape);
                li_waterusage
                        .setBackgroundResource(R.drawable.middleblankshape);
                li_gasusage.setBackgroundResource(R.drawable.rightblankshape);

                tv_powerusage.setTextColor(Color.WHITE);
                tv_waterusage.setTextColor(getResources().getColor(
                        R.color.apptheme_primary_color));
                tv_gasusage.setTextColor(getResources().getColor(
                        R.color.apptheme_primary_color));
                ylabel = "KWh";
            }

            // Tapping power loads rates only. It does not rerun the usage-range task, so the
            // dollar range comes from the first load.
            if (globalvariables.haveNetworkConnection(UsageRate_Screen.this)) {
                loadratepopupdatatask loadratepopupdata = new loadratepopupdatatask();
                loadratepopupdata.applicationContext = getApplicationContext();
                loadratepopupdata.execute("power");

            } else {
                globalvariables.Networkalertmessage(UsageRate_Screen.this);

            }

        }

    }

    @Override
    public void onBackPressed() {
        System.out.println("back fragment count :"
                + getFragmentManager().getBackStackEntryCount());
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setComponent(this);

    }

    /**
     * Runs one rate load: a background fetch for the module named in the single string parameter
     * ("power", "water" or "gas"), then the fragment swap on the main thread.
     */
    private class loadratepopupdatatask extends
            AsyncTask<String, Void, Integer> {

        protected Context applicationContext;

        @Override
        protected void onPreExecute() {

            // A new dialog is made only when none exists or the existing one is hidden. So a task
            // chained from callpowerwebservicetask, or a second tap, reuses the dialog that is up.
            // The first task to finish cancels it.
            if (progressdialog != null) {

                if (!progressdialog.isShowing()) {
                    progressdialog = ProgressDialog.show(UsageRate_Screen.this,
                            DBNew.getLabelText("ML_Common_Lbl_Loading",
                                    languageCode), AlertMessages.LOADING_DATA,
                            true);
                }
            } else
                progressdialog = ProgressDialog.show(UsageRate_Screen.this,
                        DBNew.getLabelText("ML_Common_Lbl_Loading",
                                languageCode), AlertMessages.LOADING_DATA,
                        true);

        }

        @Override
        protected Integer doInBackground(String... params) {
            String module = params[0];
            // The y-axis unit follows the module loaded, whichever tab or first load asked for it.
            ylabel = module.equalsIgnoreCase("water") ? "HCF" : module.equalsIgnoreCase("gas") ? "CCF" : "KWh";

            // The old list object is emptied, then the static field is pointed at the web service
            // result for this module and the stored login token.
            if (!RatepopupElectricdataList.isEmpty()) {
                RatepopupElectricdataList.clear();
            }

            RatepopupElectricdataList = WebServicesPost.loadratepopupusage(
                    accountnumber, module,
                    sharedpref.loadPreferences("logintoken"));

            // The returned value is always 1, and onPostExecute does not use it; success is judged
            // by the list size instead.
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                // Zero rows means no rate data for this module, so the rate-info alert is shown in
                // place of a chart. If anything in this block throws, the catch below shows the
                // same alert.
                if (RatepopupElectricdataList.size() != 0) {

                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();

                    // An earlier chart fragment with the same tag is removed before the new one
                    // replaces the container's content, so only one chart is shown.
                    Usage_Rate_Fragment memberDetailsfragment = (Usage_Rate_Fragment) fm
                            .findFragmentByTag("usageratepopup");

                    if (memberDetailsfragment != null) {
                        ft.remove(memberDetailsfragment);
                    }

                    Usage_Rate_Fragment fragment = new Usage_Rate_Fragment();

                    Bundle bundle = new Bundle();
                    // The same icon value is passed whichever module was loaded.
                    String t = "Power Icon";
                    bundle.putString("icon value", t);
                    bundle.putDouble("hourlylowrangedollar",
                            hourlylowrangedollar);
                    bundle.putDouble("hourlyhighrangedollar",
                            hourlyhighrangedollar);
                    // Unit of the y-axis of the module loaded: KWh, HCF or CCF.
                    bundle.putString("ylabel", ylabel);
                    fragment.setArguments(bundle);

                    // This transaction is not added to the back stack, so the back handling above
                    // does not step between loaded modules.
                    ft.replace(R.id.li_usagefragmentlayout, fragment,
                            "usageratepopup");
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

                    ft.commit();

                } else {
                    globalvariables.showAlert(
                            UsageRate_Screen.this,
                            globalvariables.SORRY,
                            DBNew.getLabelText("ML_Msg_RateInfo",
                                    languageCode), 1, AlertMessages.OK, "");
                }

            } catch (Exception e) {
                globalvariables.showAlert(
                        UsageRate_Screen.this,
                        globalvariables.SORRY,
                        DBNew.getLabelText("ML_Msg_RateInfo",
                                languageCode), 1, AlertMessages.OK, "");
            }

        }
    }

    /**
     * First step of the power load: fetches usage ranges in the background, takes the hourly
     * dollar range from them, then starts the rate task for "power".
     */
    private class callpowerwebservicetask extends
            AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {

            if (progressdialog != null) {

                if (!progressdialog.isShowing()) {
                    progressdialog = ProgressDialog.show(UsageRate_Screen.this,
                            DBNew.getLabelText("ML_Common_Lbl_Loading",
                                    languageCode), AlertMessages.LOADING_DATA,
                            true);
                }
            } else
                progressdialog = ProgressDialog.show(UsageRate_Screen.this,
                        DBNew.getLabelText("ML_Common_Lbl_Loading",
                                languageCode), AlertMessages.LOADING_DATA,
                        true);

        }

        @Override
        protected Integer doInBackground(Void... params) {

            // The same account number and stored login token are used as in the rate task.
            usagerangedata = WebServicesPost.loadUsagerange(accountnumber,
                    sharedpref.loadPreferences("logintoken"));

            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            try {
                int i;

                // Take the hourly dollar range used by the rate chart
                for (i = 0; i < usagerangedata.size(); i++) {
                    // A row counts only when its range mode is "H" and its type is "D", in either
                    // case. Example: rows (H, D, 0.10, 0.50) and (H, X, 1, 2) give low 0.10 and
                    // high 0.50. If two rows match, the later one overwrites the earlier. With no
                    // match, the previous values, 0.0 at first, are kept.
                    if (usagerangedata.get(i).getRangeMode()
                            .equalsIgnoreCase("H")
                            && usagerangedata.get(i).getType()
                            .equalsIgnoreCase("D")) {
                        hourlylowrangedollar = usagerangedata.get(i)
                                .getLowRange();
                        hourlyhighrangedollar = usagerangedata.get(i)
                                .getHighRange();

                    }

                }
                // The chained rate task sets the unit again from "power", which gives the same
                // KWh.
                ylabel = "KWh";

                // The dialog from this task is still showing, so the chained task's onPreExecute
                // reuses it, and that task's onPostExecute closes it.
                if (globalvariables
                        .haveNetworkConnection(UsageRate_Screen.this)) {
                    loadratepopupdatatask loadratepopupdata = new loadratepopupdatatask();
                    loadratepopupdata.applicationContext = getApplicationContext();
                    loadratepopupdata.execute("power");

                } else {
                    // No chained task will run to close the dialog, so it is cancelled here before
                    // the network alert.
                    progressdialog.cancel();
                    globalvariables.Networkalertmessage(UsageRate_Screen.this);

                }

            } catch (Exception e) {
                // Any failure while reading the ranges, such as a missing field on a row, cancels
                // the dialog. Then the same rate-info alert is shown as for an empty rate load,
                // and no rate task is started.
                progressdialog.cancel();
                System.out.println("on catch Usage POWER..........");
                globalvariables.showAlert(
                        UsageRate_Screen.this,
                        globalvariables.SORRY,
                        DBNew.getLabelText("ML_Msg_RateInfo",
                                languageCode), 1, AlertMessages.OK, "");
            }
        }
    }

    /**
     * Each flag is switched on when the database reports its feature as shown. Flags are never
     * cleared, so calling this again cannot hide a tab.
     */
    private void setHideShow() {

        if (DBNew.getFeatureShowStatus("Power.Rate")) {
            power_tab = true;

        }
        if (DBNew.getFeatureShowStatus("Water.Rate")) {
            water_tab = true;
        }

        if (DBNew.getFeatureShowStatus("Gas.Rate")) {
            gas_tab = true;
        }

    }

    // Shows only the enabled tabs and styles them by how many are visible
    private void hideShowTab() {
        // The branches go from no tab, to one tab, to two tabs. When a two-tab branch is reached,
        // the single-tab cases are already excluded, so the other two flags are both set. With all
        // three enabled, no branch matches and the tabs keep their layout styling plus the gas
        // outline set in onCreate.
        if ((!power_tab) && (!gas_tab) && (!water_tab)) {

            li_powerusage.setVisibility(View.GONE);
            li_waterusage.setVisibility(View.GONE);
            li_gasusage.setVisibility(View.GONE);

        } else if ((power_tab == true) && (gas_tab == false)
                && (water_tab == false)) {

            // A lone tab gets the fully rounded filled shape and white text, matching the selected
            // look used in onClick.
            li_powerusage.setBackgroundResource(R.drawable.roundfilledshape);
            li_waterusage.setVisibility(View.GONE);
            li_gasusage.setVisibility(View.GONE);
            tv_powerusage.setTextColor(Color.WHITE);

        }

        else if ((power_tab == false) && (gas_tab == false)
                && (water_tab == true)) {

            li_waterusage.setBackgroundResource(R.drawable.roundfilledshape);

            li_powerusage.setVisibility(View.GONE);
            li_gasusage.setVisibility(View.GONE);

            tv_waterusage.setTextColor(Color.WHITE);

        } else if ((power_tab == false) && (gas_tab == true)
                && (water_tab == false)) {
            // gas
            li_gasusage.setBackgroundResource(R.drawable.roundfilledshape);

            li_waterusage.setVisibility(View.GONE);
            li_powerusage.setVisibility(View.GONE);
            tv_gasusage.setTextColor(Color.WHITE);

        } else if ((power_tab == false)) {

            // Power is off, so water and gas remain. Water is the left, selected tab and gas the
            // right, unselected one, matching onCreate loading water first.
            li_powerusage.setVisibility(View.GONE);
            if ((gas_tab == true) && water_tab == true) {
                li_waterusage.setBackgroundResource(R.drawable.leftfilledshape);

                li_gasusage.setBackgroundResource(R.drawable.rightblankshape);
                tv_waterusage.setTextColor(Color.WHITE);
            }

        } else if ((water_tab == false)) {
            // Water is off, so power and gas remain. Power is the left, selected tab, matching
            // onCreate loading power first.
            li_waterusage.setVisibility(View.GONE);
            if ((gas_tab == true) && (power_tab == true)) {

                li_powerusage.setBackgroundResource(R.drawable.leftfilledshape);

                li_gasusage.setBackgroundResource(R.drawable.rightblankshape);
                tv_powerusage.setTextColor(Color.WHITE);
            }

        } else if ((gas_tab == false)) {

            // Gas is off, so power and water remain. Power is the left, selected tab and water the
            // right, unselected one.
            li_gasusage.setVisibility(View.GONE);

            if ((power_tab == true) && (water_tab == true)) {

                li_powerusage.setBackgroundResource(R.drawable.leftfilledshape);

                li_waterusage.setBackgroundResource(R.drawable.rightblankshape);
                tv_powerusage.setTextColor(Color.WHITE);
            }

        }

    }

}
