/*
 * Lets the user choose between a full view and a graph view using two radio buttons. The choice is
 * stored under LANDSCAPE_GRAPH_KEY as label text from the database in the current language, not as
 * a fixed code. On first use it checks full view and saves that label. Tapping either row layout
 * checks its button and clears the other. Tapping the header edit view calls setlayoutEanbled on
 * the fragment tagged "Setting_Fragment" and sends the label of the checked option to the host
 * activity.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

public class Setting_landscapegraph_fragment extends Fragment {

    public TextView tv_editmode;
    Setting_landscapegraph_fragment_Listener mCallback;
    RadioButton rb_fullview, rb_graphview;
    RelativeLayout rel_graphview, rel_fullview;
    GlobalAccess globalvariables;
    /**
     * viewtype is compared with labels in the current language, so a value saved while another
     * language was active matches neither branch and leaves both buttons unchecked.
     */
    String languageCode, viewtype = "";
    SharedprefStorage sharedpref;
    DBHelper DBNew = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (Setting_landscapegraph_fragment_Listener) activity;

        } catch (ClassCastException e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_landscapegraph, container, false);
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);

        rb_fullview = (RadioButton) view.findViewById(R.id.rb_fullview);
        rb_graphview = (RadioButton) view.findViewById(R.id.rb_graphview);

        rel_graphview = (RelativeLayout) view.findViewById(R.id.rel_graphview);
        rel_fullview = (RelativeLayout) view.findViewById(R.id.rel_fullview);
        tv_editmode.setVisibility(android.view.View.VISIBLE);
        viewtype = sharedpref.loadPreferences(Constant.LANDSCAPE_GRAPH_KEY);

        // Default to full view when no preference has been stored yet
        if (viewtype.equalsIgnoreCase("")) {
            rb_fullview.setChecked(true);
            // The stored value is the localized label, so later reads must compare against labels
            // for the same language code.
            sharedpref.savePreferences(Constant.LANDSCAPE_GRAPH_KEY, DBNew.getLabelText("ML_Settings_FullView", languageCode));
        }
        else {
            if (viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_FullView", languageCode))) {
                rb_fullview.setChecked(true);
            } else if (viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_GraphView", languageCode))) {
                rb_graphview.setChecked(true);
            }
        }

        tv_editmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Setting_fragment fragment = (Setting_fragment) getFragmentManager()
                        .findFragmentByTag("Setting_Fragment");
                fragment.setlayoutEanbled();
                // This local variable shadows the field; it stays empty if neither button is
                // checked.
                String viewtype = "";
                if (rb_fullview.isChecked()) {
                    viewtype = DBNew.getLabelText("ML_Settings_FullView", languageCode);
                }
                // Checked second, so if both buttons were somehow checked, graph view would be
                // reported.
                if (rb_graphview.isChecked()) {
                    viewtype = DBNew.getLabelText("ML_Settings_GraphView", languageCode);
                }
                mCallback.onsetting_landscapegraph_selected(viewtype);

            }
        });

        rel_fullview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row layouts keep the two buttons exclusive by hand: checking one clears the
                // other.
                rb_fullview.setChecked(true);
                if (rb_graphview.isChecked()) {
                    rb_graphview.setChecked(false);
                }

            }
        });
        rel_graphview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb_graphview.setChecked(true);
                if (rb_fullview.isChecked()) {
                    rb_fullview.setChecked(false);
                }
            }
        });

        return view;
    }

    /**
     * The host activity implements this to receive the chosen view label.
     */
    public interface Setting_landscapegraph_fragment_Listener {
        public void onsetting_landscapegraph_selected(String viewtype);


    }


}
