/*
 * Shows a spending card for each enabled utility and passes taps on to the host. onCreateView asks
 * SetHideShow which of Power, Water and Gas are on; it sets the card visibility, the three flags
 * and modulecount. That count then decides the next step: hand over straight to the host, load the
 * figures with CompareSpendingDetailsTask, or show the network alert. The task fetches one reply
 * for the default account and splits it into one list per utility with
 * UsagesDashboardDetailHandler. It then writes the first entry of each list into that utility's
 * card. Every navigation goes through mCallback, set in onAttach.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.Handler.UsagesDashboardDetailHandler;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.util.ArrayList;

/**
 * Compare spending overview: one card per enabled utility (Power, Water, Gas) with the spending so
 * far and the projected spending of this period. A tap on a card opens that utility's comparison.
 */
public class Compare_Fragment extends Fragment {

    GlobalAccess globalvariables;
    Compare_Fragment_Listener mCallback;

    CardView cv_power;
    CardView cv_water;
    CardView cv_gas;
    TextView tv_power, tv_water, tv_gas;
    DBHelper DBNew = null;
    SharedprefStorage sharedpref;
    String languageCode;
    /**
     * Set to true in SetHideShow for each utility whose feature is on; with modulecount they
     * decide whether onCreateView hands over straight to one comparison.
     */
    boolean hideshowpower = false;
    boolean hideshowwater = false;
    boolean hideshowgas = false;
    /**
     * Number of enabled utilities, 0 to 3; only the value 1 skips loading the figures.
     */
    int modulecount = 0;

    /**
     * The host activity must implement Compare_Fragment_Listener, or attaching throws.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (Compare_Fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement Compare_Fragment_Listener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compare, container, false);
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        cv_power = (CardView) view.findViewById(R.id.cv_power);
        cv_water = (CardView) view.findViewById(R.id.cv_water);
        cv_gas = (CardView) view.findViewById(R.id.cv_gas);
        tv_power = (TextView) view.findViewById(R.id.tv_power);
        tv_water = (TextView) view.findViewById(R.id.tv_water);
        tv_gas = (TextView) view.findViewById(R.id.tv_gas);
        // Must run before the count check below, which reads modulecount and the flags this call
        // sets.
        SetHideShow();
        // With exactly one utility enabled the host goes straight to its comparison; the host
        // then finishes on back, so this overview is never shown and needs no data.
        if (modulecount == 1) {
            if (hideshowpower) {
                mCallback.onCompare_Power();
            }
            if (hideshowwater) {
                mCallback.onCompare_Water();
            }
            if (hideshowgas) {
                mCallback.onCompare_Gas();
            }
        } else if (globalvariables.haveNetworkConnection(getActivity())) {
            CompareSpendingDetailsTask detailstask = new CompareSpendingDetailsTask();
            // The activity serves as the context for the progress dialog.
            detailstask.applicationContext = getActivity();
            detailstask.execute();
        } else {
            globalvariables.Networkalertmessage(getActivity());
        }
        cv_power.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onCompare_Power();
            }
        });
        cv_water.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onCompare_Water();
            }
        });
        cv_gas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onCompare_Gas();
            }
        });
        globalvariables.findAlltexts((ViewGroup) view);
        return view;
    }

    /**
     * Implemented by the host activity; each method opens one utility's comparison, called on a
     * card tap or directly from onCreateView when that utility is the only one enabled.
     */
    public interface Compare_Fragment_Listener {
        public void onCompare_Power();

        public void onCompare_Water();

        public void onCompare_Gas();
    }

    /**
     * Shows the card of each enabled utility and counts them.
     */
    private void SetHideShow() {
        // Only the count is reset here. Example: Power and Gas on and Water off gives modulecount
        // 2, so the overview loads its figures; cards of utilities that are off keep the
        // visibility the layout gives them.
        modulecount = 0;
        if (DBNew.getFeatureShowStatus("Power")) {
            cv_power.setVisibility(View.VISIBLE);
            modulecount++;
            hideshowpower = true;
        }
        if (DBNew.getFeatureShowStatus("Water")) {
            cv_water.setVisibility(View.VISIBLE);
            modulecount++;
            hideshowwater = true;
        }
        if (DBNew.getFeatureShowStatus("Gas")) {
            cv_gas.setVisibility(View.VISIBLE);
            modulecount++;
            hideshowgas = true;
        }
    }

    /**
     * Loads the spending so far and the projected spending of each utility and writes them into
     * the cards.
     */
    private class CompareSpendingDetailsTask extends AsyncTask<Void, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA, AlertMessages.PLEASE_WAIT, true);
        }

        @Override
        protected String doInBackground(Void... params) {
            // One request for the default account with the stored login token; the raw reply
            // string goes to onPostExecute for parsing.
            return WebServicesPost.getCompareSpendingDetailsResult(
                    sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
                    sharedpref.loadPreferences("logintoken"));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Closed first, so the dialog goes away even when parsing the reply below throws.
                progressdialog.cancel();
                // The handler parses the reply once and then hands out a separate list per
                // utility.
                UsagesDashboardDetailHandler detailhandler = new UsagesDashboardDetailHandler();
                detailhandler.setParserObjIntoObj(result);
                ArrayList<UsagesDashboardDetailDataset> powerlist = detailhandler.fetchpowerList();
                ArrayList<UsagesDashboardDetailDataset> waterlist = detailhandler.fetchwaterList();
                ArrayList<UsagesDashboardDetailDataset> gaslist = detailhandler.fetchGasList();
                // Only the first entry of each list is shown; an empty list leaves that card's
                // text as it was. The text has three lines: the utility title, the spending so far
                // and the expected spending, each filled into its string resource.
                if (powerlist.size() > 0) {
                    tv_power.setText(getString(R.string.compare_power) + "\n"
                            + getString(R.string.compare_usagesofar, powerlist.get(0).getPowerUsageSoFar()) + "\n"
                            + getString(R.string.compare_expectedusage, powerlist.get(0).getPowerExpectedUsage()));
                }
                if (waterlist.size() > 0) {
                    tv_water.setText(getString(R.string.compare_water) + "\n"
                            + getString(R.string.compare_usagesofar, waterlist.get(0).getWaterUsageSoFar()) + "\n"
                            + getString(R.string.compare_expectedusage, waterlist.get(0).getWaterExpectedUsage()));
                }
                if (gaslist.size() > 0) {
                    // The gas card takes its figures from the Co2 getters of the dataset.
                    tv_gas.setText(getString(R.string.compare_gas) + "\n"
                            + getString(R.string.compare_usagesofar, gaslist.get(0).getCo2UsageSoFar()) + "\n"
                            + getString(R.string.compare_expectedusage, gaslist.get(0).getCo2ExpectedUsage()));
                }
            } catch (Exception e) {
                // Any failure here only logs the trace and leaves the cards as they are.
                e.printStackTrace();
            }
        }
    }
}
