/*
 * Shows the water units a usage notification can be measured in as a list of radio buttons and
 * reports the tapped unit to the host activity. When the view is built, it asks the database which
 * unit features are enabled, fills a list of unit records and attaches an inner adapter that draws
 * one radio row per unit. The alert index and any preselected unit come from the fragment
 * arguments and are kept in fields for the adapter. A tap on a row's radio button is passed back
 * through the listener interface, which the host activity must implement for taps to reach it.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.Usage_notificationUnitType_dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

import java.util.ArrayList;

public class Usage_usageNotification_step3 extends Fragment {
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    DBHelper DBNew = null;
    int selectedalert = -1;
    String selectedunit = "";
    String languageCode;
    Usage_notificationUnitType_dataset unittypedata;
    boolean Gallon, Hcf;
    private String[] UnitType_Array;
    public TextView tv_editmode;
    ListView lv_common;
    ButtonAwesome btn_Plus;

    ArrayList<Usage_notificationUnitType_dataset> UnitTypeArray = new ArrayList<Usage_notificationUnitType_dataset>();

    Usagenotification_step3_fragment_listener mCallback;

    /**
     * Implemented by the host activity; receives the chosen unit text and the alert index taken
     * from the arguments, not the row position.
     */
    public interface Usagenotification_step3_fragment_listener {
        public void onusage_usagenotification_unit_selected(String unitdata, int pos);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Keeps the activity as the listener; if the activity does not implement the interface
            // the cast fails silently and mCallback stays null.
            mCallback = (Usagenotification_step3_fragment_listener) activity;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.usage_usagenotification_step3, container, false);
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        // The edit label and plus button live in the host activity's layout, not in this
        // fragment's view, and are hidden while this step is shown.
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        lv_common = (ListView) v.findViewById(R.id.lv_common);
        btn_Plus = (ButtonAwesome) getActivity().findViewById(R.id.btn_Plus);
        btn_Plus.setVisibility(View.GONE);
        tv_editmode.setVisibility(View.GONE);
        boolean unit1 = DBNew.getFeatureShowStatus("Water.HCF");
        boolean unit2 = DBNew.getFeatureShowStatus("Water.GAL");

        // Both features on gives HCF then Gal; only GAL on gives Gal alone; every other case,
        // including both off, falls back to HCF alone.
        if (unit1 && unit2) {
            UnitType_Array = new String[2];
            UnitType_Array[0] = "HCF";
            UnitType_Array[1] = "Gal";
        } else if (!unit1 && unit2) {
            UnitType_Array = new String[1];
            UnitType_Array[0] = "Gal";
        } else {
            UnitType_Array = new String[1];
            UnitType_Array[0] = "HCF";
        }
        Bundle extra = getArguments();
        if (extra != null) {
            // Without arguments selectedalert stays -1 and selectedunit stays empty, so no row
            // starts checked.
            selectedalert = extra.getInt("SELECTEDALERT");
            selectedunit = extra.getString("SELECTEDUNIT");
        }
        // The adapter gets this same list, so the click handler can look rows up here by position.
        for (int i = 0; i < UnitType_Array.length; i++) {
            Usage_notificationUnitType_dataset Usage_notificationUnitType_dataset = new Usage_notificationUnitType_dataset();
            Usage_notificationUnitType_dataset.setUnittype(UnitType_Array[i]);
            UnitTypeArray.add(Usage_notificationUnitType_dataset);
        }
        UnitTypeAdpater adapter = new UnitTypeAdpater(getActivity(), UnitTypeArray);
        lv_common.setAdapter(adapter);
        GlobalAccess.setListViewHeightBasedOnChildren(lv_common);
        return v;
    }

    public class UnitTypeAdpater extends BaseAdapter {

        private ArrayList<Usage_notificationUnitType_dataset> unitstype = new ArrayList<Usage_notificationUnitType_dataset>();
        public static final String LOG_TAG = "BI::CA";
        private Context context;

        public UnitTypeAdpater(Context context, ArrayList<Usage_notificationUnitType_dataset> unitstype) {
            this.context = context;
            this.unitstype = unitstype;
        }

        @Override
        public int getCount() {
            return unitstype.size();
        }

        @Override
        public Usage_notificationUnitType_dataset getItem(int index) {
            return unitstype.get(index);
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            View v = convertView;
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            if (v == null) {
                ViewHolder holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = inflater.inflate(R.layout.listview_usagenotification_unittype, parent, false);
                holder.tv_unittype = (TextView) v.findViewById(R.id.tv_unittype);
                holder.ll_unittype = (RelativeLayout) v.findViewById(R.id.ll_unittype);
                holder.rb_unittype = (RadioButton) v.findViewById(R.id.rb_unittype);
                v.setTag(holder);
                v.setTag(R.id.rb_unittype, holder.rb_unittype);
            }
            // A recycled row already carries its holder from the branch above, so the cast works
            // for new and reused views alike.
            final ViewHolder holder = (ViewHolder) v.getTag();
            try {
                unittypedata = getItem(index);
                // The row position is stored on the radio button so the click handler can find
                // which unit was tapped.
                holder.rb_unittype.setTag(index);
                if (unittypedata != null) {
                    holder.tv_unittype.setText(unittypedata.getUnittype());
                }
                // Case is ignored, so a preselected "GAL" checks the "Gal" row; a null
                // selectedunit from the arguments never matches.
                if (unittypedata.getUnittype().equalsIgnoreCase(selectedunit)) {
                    holder.rb_unittype.setChecked(true);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            holder.rb_unittype.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads back the position set by setTag(index) above and uses it to pick the
                    // unit from the fragment's list.
                    int getPosition = (Integer) v.getTag();
                    String unittype = UnitTypeArray.get(getPosition).getUnittype();
                    Log.v("unittype is>>>>>>", unittype);
                    // Sends the alert index as the second argument, so the host learns which alert
                    // the unit belongs to.
                    mCallback.onusage_usagenotification_unit_selected(unittype, selectedalert);
                }

            });
            return v;
        }

        public class ViewHolder {
            public TextView tv_unittype;
            public RelativeLayout ll_unittype;
            public RadioButton rb_unittype;
        }

    }
}
