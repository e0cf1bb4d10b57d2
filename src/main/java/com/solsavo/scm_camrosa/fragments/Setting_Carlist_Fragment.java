/*
 * Shows a multiple-choice list of car names taken from the shared static
 * Setting_fragment.Arraysetting. It pre-checks the rows whose car ids appear in
 * Setting_fragment.ArrayEV. When the activity-level tv_editmode view is tapped, it rebuilds the
 * selection from the checked rows and hands it to the host activity with type 3. Because
 * selectedcarlist is assigned the ArrayEV object itself, clearing and refilling it on save also
 * changes that shared list.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.Seeting_Cardetail_list_Dataset;
import com.solsavo.scm_camrosa.dataset.Setting_Customer_Carlist_Dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.List;

public class Setting_Carlist_Fragment extends Fragment implements View.OnClickListener {

    /**
     * Looked up in the activity rather than this fragment's layout, so it is a header view shared
     * with the other settings screens; here it acts as the save action.
     */
    public TextView tv_editmode;
    ListView lv_common;
    Setting_carlist_fragment_Listener mCallback;
    TextView tv_headerdetail, tv_modulename;
    /**
     * Positions in this list match the rows of Carlistarray and of the ListView, which is how
     * onClick turns a checked position back into a car id.
     */
    List<Seeting_Cardetail_list_Dataset> CarList = new ArrayList<Seeting_Cardetail_list_Dataset>();
    /**
     * Replaced by Setting_fragment.ArrayEV during view creation, so after that both names refer to
     * one list object.
     */
    ArrayList<Setting_Customer_Carlist_Dataset> selectedcarlist = new ArrayList<Setting_Customer_Carlist_Dataset>();
    private String[] Carlistarray;

    GlobalAccess globalvariables;
    String languageCode;
    SharedprefStorage sharedpref;
    DBHelper DBNew = null;

    /**
     * The host activity implements this to receive the saved car selection along with a type code.
     */
    public interface Setting_carlist_fragment_Listener {
        public void onsetting_carlist_selected(int type, ArrayList<Setting_Customer_Carlist_Dataset> selectedcar);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast lets later taps report back to the activity; if the cast fails, the
            // exception is swallowed and mCallback stays null.
            mCallback = (Setting_carlist_fragment_Listener) activity;

        } catch (ClassCastException e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seeting_carlistdetails, container, false);
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

        // The header views come from the activity, so the visibility and click listener set below
        // affect the shared header.
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        tv_headerdetail = (TextView) view.findViewById(R.id.tv_headerdetail);
        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
        lv_common = (ListView) view.findViewById(R.id.lv_common);
        tv_editmode.setVisibility(View.VISIBLE);
        if (Setting_fragment.Arraysetting.size() > 0) {
            // Each entry with a non-empty car list replaces CarList, the name array and the adapter,
            // so the list ends up showing the last settings entry whose car list is non-empty.
            for (int i = 0; i < Setting_fragment.Arraysetting.size(); i++) {
                List<Seeting_Cardetail_list_Dataset> entryCars = Setting_fragment.Arraysetting.get(i).getCarDetailsList();
                // This is a reference assignment, not a copy, so the clear() and add() calls in
                // onClick act directly on Setting_fragment.ArrayEV.
                selectedcarlist = Setting_fragment.ArrayEV;

                System.out.println("CAR LIST ARRAY : :" + entryCars.size());
                if (entryCars.size() > 0) {
                    CarList = entryCars;
                    Carlistarray = new String[CarList.size()];
                    for (int j = 0; j < CarList.size(); j++) {
                        // Row j of the adapter shows car j, which keeps the indices aligned with
                        // CarList.
                        Carlistarray[j] = CarList.get(j).getCarName().toString();
                    }

                    lv_common.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                    ArrayAdapter<String> topicListAdapter = new ArrayAdapter<String>(this
                            .getActivity(), android.R.layout.simple_list_item_multiple_choice,
                            Carlistarray) {

                        @Override
                        public View getView(int position,
                                            View convertView, ViewGroup parent) {
                            // For the multiple-choice row layout, super.getView returns the row's
                            // text view; the override only changes its text colour.
                            TextView view = (TextView) super.getView(position, convertView, parent);
                            view.setTextColor(getResources().getColor(R.color.apptheme_color_subtitle));
                            return view;

                        }

                    };
                    lv_common.setAdapter(topicListAdapter);
                    topicListAdapter.notifyDataSetChanged();

                    // Pre-check the cars the customer has already selected
                    for (int j = 0; j < CarList.size(); j++) {
                        for (int k = 0; k < selectedcarlist.size(); k++) {
                            // Ids are compared ignoring case; a car id listed twice in the
                            // selection just checks the same row again.
                            if (selectedcarlist.get(k).getCustomerCarId().equalsIgnoreCase(CarList.get(j).getCarId())) {
                                lv_common.setItemChecked(j, true);
                            }
                        }
                    }
                    // The listener does nothing, because in CHOICE_MODE_MULTIPLE the ListView
                    // toggles the check state itself and the choices are read only on save.
                    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        }
                    };
                    lv_common.setOnItemClickListener(itemClickListener);

                }
            }
        }

        tv_editmode.setOnClickListener(this);

        globalvariables.findAlltexts((ViewGroup) view);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_editmode:
                // The list is emptied first so the result holds only the rows checked now; since
                // this is the shared ArrayEV object, the old selection is lost there too.
                selectedcarlist.clear();

                Setting_fragment fragment = (Setting_fragment) getFragmentManager()
                        .findFragmentByTag("Setting_Fragment");
                fragment.setlayoutEanbled();

                // get(i) returns false for positions that were never touched. For example, with
                // three cars and rows 0 and 2 checked, two entries are added in the order 0 then
                // 2.
                SparseBooleanArray checked = lv_common.getCheckedItemPositions();
                for (int i = 0; i < CarList.size(); i++) {
                    if (checked.get(i)) {
                        Setting_Customer_Carlist_Dataset selecteddataset = new Setting_Customer_Carlist_Dataset();
                        System.out.println("checked car id :" + CarList.get(i).getCarId());
                        selecteddataset.setCustomerCarId(CarList.get(i).getCarId());
                        selecteddataset.setCustomerCarName(CarList.get(i).getCarName());
                        selectedcarlist.add(selecteddataset);
                    }
                }

                System.out.println("selected car list: " + selectedcarlist.size());
                // Type 3 tells the listener that this selection comes from the car list setting.
                mCallback.onsetting_carlist_selected(3, selectedcarlist);
                break;
        }
    }


}
