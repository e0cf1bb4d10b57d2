/*
 * Shows one card for each enabled usage type (water, power, solar, gas), using the feature flags
 * in the local database, and hands the chosen type to the host activity. SetHideShow has to run
 * before the count check in onCreateView, because it sets the per-type flags and the count of
 * enabled types. When exactly one type is enabled, the host is told to open it at once. Each card
 * tap first hides the soft keyboard and then calls the matching Usage_Fragment_Listener method,
 * which onAttach requires the host to implement.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

public class Usage_Fragment extends Fragment {


    GlobalAccess globalvariables;
    /**
     * The host activity, cast in onAttach; opening any usage screen is delegated to it.
     */
    Usage_Fragment_Listener mCallback;

    CardView cv_water;
    CardView cv_power;
    CardView cv_solar;
    CardView cv_gas;
    TextView tv_modulename;
    TextView tv_editmode;
    DBHelper DBNew = null;
    SharedprefStorage sharedpref;
String languageCode;
    /**
     * SetHideShow sets these to true for each enabled feature; together with modulecount, they
     * pick which screen to open automatically.
     */
    boolean hideshowsolarusage = false;
    boolean hideshowelectricusage = false;
    boolean hideshowwaterusage = false;
    boolean hideshowgasusage = false;
    /**
     * Number of enabled usage types, 0 to 4, recomputed by SetHideShow on each onCreateView.
     */
    int modulecount=0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (Usage_Fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_usage_screen, container, false);
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        cv_water = (CardView) view.findViewById(R.id.cv_water);
        cv_power = (CardView) view.findViewById(R.id.cv_power);
        cv_solar = (CardView) view.findViewById(R.id.cv_solar);
        cv_gas = (CardView) view.findViewById(R.id.cv_gas);
        SetHideShow();
        // With a single enabled type the host opens it directly. For example, if only Gas is
        // enabled, the count is 1 and onUsage_Gas is called before any card listener is set. With
        // 0, 2, 3 or 4 types, the cards are left for the user to choose from.
        if(modulecount==1){
            if (hideshowelectricusage) {
                mCallback.onUsage_Power();
            }
            if (hideshowwaterusage) {
                mCallback.onUsage_Water();
            }
            if (hideshowgasusage) {
                mCallback.onUsage_Gas();
            }
            if (hideshowsolarusage) {
                mCallback.onUsage_Solar();
            }
        }
        // Each tap hides the keyboard before navigating, so a keyboard left open from an earlier
        // screen does not stay over the next one.
        cv_water.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardhide();
                mCallback.onUsage_Water();
            }
        });
        cv_power.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardhide();
                mCallback.onUsage_Power();
            }
        });
        cv_gas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardhide();
                mCallback.onUsage_Gas();
            }
        });
        cv_solar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardhide();
                mCallback.onUsage_Solar();
            }
        });
        globalvariables.findAlltexts((ViewGroup) view);
        return view;

    }

    public interface Usage_Fragment_Listener {
        public void onUsage_Water();

        public void onUsage_Gas();

        public void onUsage_Power();

        public void onUsage_Solar();

    }
    /**
     * For each feature the database reports as shown, this makes the card visible, adds one to the
     * count and sets that type's flag. Features that are off are left as the layout declares them.
     */
    private void SetHideShow() {
        modulecount=0;
        if (DBNew.getFeatureShowStatus("Water")) {
            cv_water.setVisibility(View.VISIBLE);
            modulecount++;
            hideshowwaterusage = true;
        }
        if (DBNew.getFeatureShowStatus("Power")) {
            cv_power.setVisibility(View.VISIBLE);
            modulecount++;
            hideshowelectricusage = true;
        }
        if (DBNew.getFeatureShowStatus("Solar")) {
            cv_solar.setVisibility(View.VISIBLE);
            modulecount++;
            hideshowsolarusage = true;
        }
        if (DBNew.getFeatureShowStatus("Gas")) {
            cv_gas.setVisibility(View.VISIBLE);
            modulecount++;
            hideshowgasusage = true;
        }
    }
        /**
         * Uses the decor view's window token, so the keyboard is hidden whichever view in the
         * activity has focus.
         */
        public void keyboardhide() {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }
