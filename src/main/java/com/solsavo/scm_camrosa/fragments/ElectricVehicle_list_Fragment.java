/*
 * Shows two cards, electric vehicles and charging stations, each made visible by a feature flag
 * from DBHelper. A tap on either card hides the soft keyboard and is then forwarded to the host
 * activity. onAttach casts the activity to ElectricVehicle_Fragment_Listener. onCreateView hides
 * the activity's search and list icons, sets the activity's module title from a localized label,
 * calls SetHideShow and wires the card clicks. The activity's layout must contain tv_modulename,
 * iv_searchicon and iv_listview, because they are looked up and used without null checks.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

public class ElectricVehicle_list_Fragment extends Fragment {
    CardView cv_charge_station, cv_electric_vehicle;
    TextView tv_editmode, tv_modulename;
    /**
     * The host activity seen as the listener; it is set in onAttach and called by both card click
     * handlers.
     */
    ElectricVehicle_Fragment_Listener mCallback;
    DBHelper DBNew = null;
    boolean hideshowsolarusage = false, hideshowelectricusage = false, hideshowwaterusage = false, hideshowgasusage = false;
    int modulecount = 0;
    SharedprefStorage sharedpref;
    /**
     * Comma-separated label text; only the part before the first comma is used, as the title.
     */
    String tabskey = "";
    ButtonAwesome iv_searchicon;
    ImageView iv_list_display;
    String Electric_Vehicle = "", languageCode;

    GlobalAccess globalvariables;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            mCallback = (ElectricVehicle_Fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_electric_vehicle_list,
                container, false);
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        globalvariables = (GlobalAccess) getActivity()
                .getApplicationContext();
        cv_electric_vehicle = (CardView) view
                .findViewById(R.id.cv_electric_vehicle);
        cv_charge_station = (CardView) view.findViewById(R.id.cv_charging);
        // These views come from the activity's layout, not the fragment's, so changes to them show
        // on the host screen.
        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
        iv_searchicon = (ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon);
        iv_list_display = (ImageView) getActivity().findViewById(R.id.iv_listview);
        iv_searchicon.setVisibility(View.GONE);
        iv_list_display.setVisibility(View.GONE);

        // The label key plus the stored language code select the text. For example,
        // "Vehicles,Stations" sets the title to "Vehicles". Empty text, or text without a comma,
        // leaves the title unchanged.
        tabskey = DBNew.getLabelText(
                "ML_ELECTRIC_VEHICLE_SegCntrl_Title",languageCode);
        if (!tabskey.equalsIgnoreCase("")) {
            if (tabskey.contains(",")) {
                String[] tabarray = tabskey.split(",");
				Electric_Vehicle = tabarray[0];
                tv_modulename.setText(Electric_Vehicle);

            }
        }

        // Runs after both cards are found, since it sets their visibility.
        SetHideShow();

        if(modulecount==1){
        }
        // The keyboard is hidden before control passes to the activity.
        cv_electric_vehicle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                keyboardhide();
                mCallback.goTo_ElectricVicle();
            }

        });

        cv_charge_station.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                keyboardhide();
                mCallback.goTo_ChargingStation();
            }

        });

        globalvariables.findAlltexts((ViewGroup) view);
        return view;
    }

    /**
     * Only ever sets VISIBLE, so a disabled feature leaves the card with the visibility it has in
     * its layout. modulecount is reset to 0 and not otherwise changed here.
     */
    private void SetHideShow() {
        modulecount = 0;
        if (DBNew.getFeatureShowStatus("EV.ChargingStations")) {
            cv_charge_station.setVisibility(View.VISIBLE);
        }
        if (DBNew.getFeatureShowStatus("EV.Vehicle")) {
            cv_electric_vehicle.setVisibility(View.VISIBLE);
        }


    }



    // Container Activity interface
    public interface ElectricVehicle_Fragment_Listener {
        /**
         * Called when the electric vehicle card is tapped
         */
        public void goTo_ElectricVicle();

        /**
         * Called when the charging station card is tapped.
         */
        public void goTo_ChargingStation();

    }

    /**
     * Hides the soft keyboard using the window token of the activity's decor view; 0 passes no
     * hide flags.
     */
    public void keyboardhide() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }
}
