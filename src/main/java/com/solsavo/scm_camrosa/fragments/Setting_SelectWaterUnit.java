/*
 * Shows a two-row multiple-choice list with HCF and Gallon, checked according to the HCF and
 * GALLON boolean arguments. When the header edit view is tapped, it reads the check state back
 * into Hcf and Gallon. It then shows an alert if neither is set, or passes both flags to the host
 * activity. The rows are filled only when arguments were supplied.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;

public class Setting_SelectWaterUnit extends Fragment {

    public TextView tv_editmode;
    ListView lv_common;
    Setting_selectwaterunit_fragment_Listener mCallback;
    private String[] waterunit_array;
    /**
     * The current unit flags; they are set from the arguments and overwritten on save.
     */
    boolean Hcf, Gallon;

    public interface Setting_selectwaterunit_fragment_Listener {
        /**
         * The host activity receives both flags at once, so one or both units can be active.
         */
        public void onsetting_waterunittype_selected(boolean hcfselected, boolean galonselected);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (Setting_selectwaterunit_fragment_Listener) activity;

        } catch (ClassCastException e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_selectwaterunit, container, false);
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        lv_common = (ListView) view.findViewById(R.id.lv_common);
        tv_editmode.setVisibility(View.VISIBLE);

        Bundle extras = getArguments();
        if (extras != null) {

            Hcf = extras.getBoolean("HCF");
            Gallon = extras.getBoolean("GALLON");
            waterunit_array = new String[2];
            waterunit_array[0] = "HCF";
            waterunit_array[1] = "Gallon";

            lv_common.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            ArrayAdapter<String> topicListAdapter = new ArrayAdapter<String>(this.getActivity(), android.R.layout.simple_list_item_multiple_choice,
                    waterunit_array);
            lv_common.setAdapter(topicListAdapter);

            // Row 0 is HCF and row 1 is Gallon, matching the order of waterunit_array.
            if(Hcf) {
                lv_common.setItemChecked(0, true);
            }
            else {
                lv_common.setItemChecked(0,false );
            }

            if (Gallon){
                lv_common.setItemChecked(1, true);
            }
            else{
                lv_common.setItemChecked(1,false );
            }




        }





        tv_editmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Setting_fragment fragment = (Setting_fragment) getFragmentManager()
                        .findFragmentByTag("Setting_Fragment");
                fragment.setlayoutEanbled();

                SparseBooleanArray checked = lv_common.getCheckedItemPositions();

                System.out.println("checkd item size: "+checked.size());
                // The sparse array's stored entries are read by index: the first entry sets Hcf
                // and the second sets Gallon; if fewer entries are stored, the flags keep their
                // earlier values.
                for(int i=0;i<checked.size();i++){
                    if(i==0){
                        Hcf=checked.valueAt(i);
                    }
                    if(i==1){
                        Gallon=checked.valueAt(i);
                    }
                }
                // At least one unit must stay selected; in that case only the alert is shown and
                // the callback is not called.
                if(!Hcf && !Gallon){
                    Constant.showAlert(getActivity(), AlertMessages.MESSAGE,"Please select atleast one water unit", 1, AlertMessages.OK, "");

                }
                else{
                    mCallback.onsetting_waterunittype_selected(Hcf,Gallon);
                }


            }
        });


        return view;
    }




}
