/*
 * Runs the water-waste report flow in one fragment container, switching between a report form and
 * a problem-list fragment that picks a topic for it. onCreate puts the form in under the tag
 * "Prelogin_Report_water_waste_Fragment". When the form asks for the list, the form is hidden and
 * the list is added on the back stack. The list's choice goes back to the form through
 * setUIArguments before the form is shown again. Every lookup uses these tag strings, so a tag
 * must match exactly wherever it is used.
 */
package com.solsavo.scm_camrosa.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.fragments.Prelogin_ReportWaterWaste_problem_list_fragment;
import com.solsavo.scm_camrosa.fragments.Prelogin_Report_water_waste_Fragment;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.FullDrawerLayout;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

public class Report_Water_Waste_Screen extends BaseActivity implements View.OnClickListener
        , Prelogin_Report_water_waste_Fragment.Fragment_Report_water_waste_Listener
        , Prelogin_ReportWaterWaste_problem_list_fragment.ReportWaterWaste_problem_list_fragment_Listener {

    private static final int IMAGE_PICK = 1;
    FullDrawerLayout drawer_layout;
    TextView tv_modulename, tv_back;
    SharedprefStorage sharedpref;
    String languageCode;
    FragmentTransaction transaction;
    /**
     * One manager, taken when the activity is built, is reused by every transaction below.
     */
    FragmentManager manager = getSupportFragmentManager();
    String module_name = "";
    GlobalAccess globalvariables;
    DBHelper DBNew = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure here only prints a trace; if DBNew stays null, getLabelText below throws and
        // its catch also skips adding the form.
        try {
            DBNew = DBHelper.getInstance(this);
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(Report_Water_Waste_Screen.this);
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The Android API requires window features to be requested before setContentView adds
        // content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_reportwaterwaste);

        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_modulename = (TextView) findViewById(R.id.tv_modulename);

        drawer_layout = (FullDrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed, so the drawer cannot be swiped open on this screen.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        try {
            tv_modulename.setText(DBNew.getLabelText("ML_ConnectMe_dropdn_txt_WaterWaste", languageCode));
            transaction = manager.beginTransaction();
            Prelogin_Report_water_waste_Fragment fragment_Report_water_waste = new Prelogin_Report_water_waste_Fragment();
            // A replace is not added to the back stack, so the form is the root that back handling
            // checks for.
            transaction.replace(R.id.li_fragmentlayout, fragment_Report_water_waste,
                    "Prelogin_Report_water_waste_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View arg0) {

        // If the form is visible, default back handling runs, which finishes the activity when
        // nothing is stacked; otherwise the list is on top and popping undoes its hide-and-add.
        if (arg0 == tv_back) {
            Prelogin_Report_water_waste_Fragment report_waste_fragment = (Prelogin_Report_water_waste_Fragment) getSupportFragmentManager()
                    .findFragmentByTag("Prelogin_Report_water_waste_Fragment");
            if (report_waste_fragment != null
                    && report_waste_fragment.isVisible()) {
                super.onBackPressed();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Same rule as the tv_back branch of onClick, applied to the system back key.
        Prelogin_Report_water_waste_Fragment report_waste_fragment = (Prelogin_Report_water_waste_Fragment) getSupportFragmentManager()
                .findFragmentByTag("Prelogin_Report_water_waste_Fragment");
        if (report_waste_fragment != null
                && report_waste_fragment.isVisible()) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onProblem_list_opened(String selectedtopic) {
        System.out.println("selected topic: " + selectedtopic);
        transaction = manager.beginTransaction();

        Prelogin_Report_water_waste_Fragment fragment_Report_water_waste = (Prelogin_Report_water_waste_Fragment) manager
                .findFragmentByTag("Prelogin_Report_water_waste_Fragment");
        Prelogin_ReportWaterWaste_problem_list_fragment topiclist_Fragment = new Prelogin_ReportWaterWaste_problem_list_fragment();
        Bundle bd = new Bundle();
        bd.putString("topic", selectedtopic);
        topiclist_Fragment.setArguments(bd);

        // Hiding rather than replacing keeps the form alive with what the user has entered.
        transaction.hide(fragment_Report_water_waste);
        transaction.add(R.id.li_fragmentlayout, topiclist_Fragment,
                "Prelogin_ReportWaterWaste_problem_list_fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The back-stack entry lets back or tv_back reverse both the hide and the add.
        transaction.addToBackStack("Prelogin_ReportWaterWaste_problem_list_fragment");
        transaction.commit();
    }

    @Override
    public void onconnectme_topiclist_selected(String value, String Selecteddescription) {
        transaction = manager.beginTransaction();

        Prelogin_Report_water_waste_Fragment fragment_Report_water_waste = (Prelogin_Report_water_waste_Fragment) manager
                .findFragmentByTag("Prelogin_Report_water_waste_Fragment");

        Prelogin_ReportWaterWaste_problem_list_fragment topiclist_Fragment = (Prelogin_ReportWaterWaste_problem_list_fragment) manager
                .findFragmentByTag("Prelogin_ReportWaterWaste_problem_list_fragment");
        Bundle bd = new Bundle();
        bd.putString("topic", value);
        bd.putString("Selecteddescription", Selecteddescription);

        // Pops the entry added in onProblem_list_opened; the pop is queued and runs later.
        getSupportFragmentManager().popBackStack();
        // The form gets the choice before it is shown again.
        fragment_Report_water_waste.setUIArguments(bd);

        transaction.remove(topiclist_Fragment);
        transaction.show(fragment_Report_water_waste);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }
}
