/*
 * Shows a list of dropdown topics, each with an on/off switch, using a topic list and a list of
 * selected names passed in through the fragment arguments. The adapter draws one row per topic and
 * writes every switch change back into that shared topic list, where the first row stands for all
 * the others. When the host toolbar's done label is tapped, the same list, with its checked flags,
 * goes to the host activity through the listener interface. The callback is set in onAttach, which
 * the framework runs before onCreateView.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.Dropdowntopic_dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

import java.util.ArrayList;

public class Footprint_dropdown_details_Fragment extends Fragment {
    /**
     * Host activity, cast in onAttach; it receives the topic list when the done label is tapped.
     */
    Footprint_dropdown_detail_fragment_Listener mCallback;
    ListView lv_footprint_dropdown_details;
    TextView tv_modulename, tv_editmode;
    ImageView iv_listview;
    ButtonAwesome iv_searchicon;
    SharedprefStorage sharedpref;
    GlobalAccess globalvariables;
    /**
     * Topic list shared by reference with the adapter: switch changes update its items, and this
     * same object is handed back to the host.
     */
    ArrayList<Dropdowntopic_dataset> NameArrayList;

    String languageCode;
    ArrayList<String> selectedNameArrayList = new ArrayList<>();
    boolean setposition = true;
    private AllFootprintdropdownAdapter allfootprintdropdownadapter;
    Boolean all = true;
    DBHelper DBNew = null;
    /**
     * Set when row 0 is turned on and cleared when another row is turned off while some row is
     * unchecked; an off event on row 0 clears every row only while this is true.
     */
    boolean switchOff = true;

    /**
     * Contract the host activity implements to receive the final list with its checked flags.
     */
    public interface Footprint_dropdown_detail_fragment_Listener {
        void onlistview_selected(ArrayList<Dropdowntopic_dataset> mArrayListResourcetooltip);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the host does not implement the listener, the cast throws and the exception is
            // caught, so mCallback keeps its prior value.
            mCallback = (Footprint_dropdown_detail_fragment_Listener) activity;
        } catch (ClassCastException e) {
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_footprint_dropdowndetails, container, false);

        // The application object is cast to GlobalAccess, so the app must use that class as its
        // Application.
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        Bundle args = getArguments();
        if (NameArrayList != null) {
            // Keeps the list already loaded from the arguments when the view is recreated.
        } else {
            NameArrayList = new ArrayList<>();
            // The empty list just created is replaced by the argument list; on first creation the
            // arguments must be present and hold both keys, or this block throws.
            NameArrayList = args.getParcelableArrayList("arrayListName");
            selectedNameArrayList.addAll(args.getStringArrayList("selectedNameArrayList"));
        }
        // These toolbar views belong to the host activity's layout, not this fragment's view, so
        // they are looked up through getActivity(); the search and list icons are hidden and the
        // edit-mode text becomes the localized done label.
        iv_searchicon = (ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon);
        lv_footprint_dropdown_details = (ListView) view.findViewById(R.id.lv_footprint_dropdown_details);

        iv_searchicon.setVisibility(View.GONE);
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
        iv_listview = (ImageView) getActivity().findViewById(R.id.iv_listview);
        iv_listview.setVisibility(View.GONE);
        tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_done", languageCode));
        tv_editmode.setVisibility(View.VISIBLE);
        allfootprintdropdownadapter = new AllFootprintdropdownAdapter(NameArrayList);
        lv_footprint_dropdown_details.setAdapter(allfootprintdropdownadapter);
        // Gives the ListView a height that fits all its rows, so it must run after the adapter is
        // set.
        GlobalAccess.setListViewHeightBasedOnChildren(lv_footprint_dropdown_details);

        if (all) {

        }
        tv_editmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < selectedarray.size(); i++) {
                    System.out.println("final array" + selectedarray.get(i));
                }

                // Passes the very list the adapter changed, so the host sees every switch state
                // set in this screen.
                mCallback.onlistview_selected(NameArrayList);

            }
        });
        globalvariables.findAlltexts((ViewGroup) view);
        return view;
    }

    /**
     * Holds a row's child views; it is stored as the row's tag so a recycled row skips the
     * findViewById calls.
     */
    public class ViewHolder {
        public ImageView iv_footprint;
        public TextView tv_footprint;
        public TextView tv_footprint_details;
        public SwitchButton sw_footprint;
    }

    ArrayList<String> selectedarray = new ArrayList<>();
    ArrayList<Boolean> isSelected = new ArrayList<>();

    public class AllFootprintdropdownAdapter extends BaseAdapter {

        private ArrayList<Dropdowntopic_dataset> deviceList;
        ArrayList<SwitchButton> switchButtons;


        /**
         * Keeps the given list by reference, so deviceList and NameArrayList are the same object
         * and getView can read either.
         */
        public AllFootprintdropdownAdapter(ArrayList<Dropdowntopic_dataset> NameArrayList) {
            deviceList = NameArrayList;
            switchButtons = new ArrayList<>();
        }

        public int getCount() {
            return deviceList.size();
        }

        public Object getItem(int position) {
            return deviceList.get(position);
        }

        /**
         * The row position doubles as the item id.
         */
        public long getItemId(int position) {
            return position;
        }


        public View getView(final int position, View convertView, ViewGroup parent) {

            View listview = convertView;
            final ViewHolder holder;
            // Called on every row draw, so the soft keyboard stays hidden while the list is shown.
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            if (listview == null) {
                holder = new ViewHolder();
                LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                listview = vi.inflate(R.layout.listview_footprint_dropdown_details, null);
                holder.iv_footprint = (ImageView) listview.findViewById(R.id.iv_footprint);
                holder.tv_footprint = (TextView) listview.findViewById(R.id.tv_footprint);
                holder.tv_footprint_details = (TextView) listview.findViewById(R.id.tv_footprint_details);
                holder.sw_footprint = (SwitchButton) listview.findViewById(R.id.sw_footprint);
                listview.setTag(holder);
            } else
                holder = (ViewHolder) listview.getTag();


            try {

                // The position is stored on the switch so the shared listener can tell which row
                // changed, even after a recycled view is bound to a new position.
                holder.sw_footprint.setTag(position);

                System.out.println("ITEM POSITION::::::" + position);

                holder.tv_footprint_details.setText(DBNew.getLabelText("ML_GISGreenFootprint_WantToView", languageCode) + " " + NameArrayList.get(position).getTopicName().toLowerCase());
                holder.tv_footprint.setText(NameArrayList.get(position).getTopicName());
                // Replaces the switch at an existing index or appends when position equals the
                // size; for example, with size 2, position 2 appends, while position 5 makes add
                // throw, which the catch below reports.
                if (position < switchButtons.size()) {
                    switchButtons.set(position, holder.sw_footprint);
                } else {
                    switchButtons.add(position, holder.sw_footprint);
                }


                // The switch state comes from the item's flag, so a recycled row shows its own
                // topic's state rather than the previous one.
                if (NameArrayList.get(position).isChecked()) {
                    holder.sw_footprint.setChecked(true);
                } else {
                    holder.sw_footprint.setChecked(false);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            // Position 0 acts as "select all"; the other rows keep it in sync.
            holder.sw_footprint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The row index comes from the tag set while binding, not from the position
                    // the listener was created with.
                    int getPosition = (Integer) buttonView.getTag();

                    if (isChecked) {

                        // Turning row 0 on checks every item, including row 0 itself.
                        if (getPosition == 0) {
                            switchOff = true;
                            for (int i = 0; i < NameArrayList.size(); i++) {
                                NameArrayList.get(i).setChecked(true);
                            }
                        } else {
                            NameArrayList.get(getPosition).setChecked(true);
                            // Counts checked rows from index 1; for example, with 4 items and rows
                            // 1 and 2 already checked, turning on row 3 gives count 3, equal to
                            // size - 1, so row 0 is checked too.
                            int count = 0;
                            for (int i = 1; i < NameArrayList.size(); i++) {
                                if (NameArrayList.get(i).isChecked()) {
                                    count++;
                                }
                            }
                            if (count == NameArrayList.size() - 1) {
                                NameArrayList.get(0).setChecked(true);
                            }
                        }
                    } else {

                        // Row 0 turned off clears every row only while switchOff is true;
                        // otherwise only row 0's own flag is cleared in the branch below.
                        if (getPosition == 0 && switchOff == true) {
                            for (int i = 0; i < NameArrayList.size(); i++) {
                                NameArrayList.get(i).setChecked(false);
                            }
                        } else {
                            NameArrayList.get(getPosition).setChecked(false);
                            // Each unchecked row from index 1 onward unchecks row 0 and clears
                            // switchOff; for example, with 3 items all checked, turning row 2 off
                            // unchecks row 0 and sets switchOff false, so the resulting off event
                            // on row 0 leaves row 1 checked.
                            for (int i = 1; i < NameArrayList.size(); i++) {
                                if (!NameArrayList.get(i).isChecked()) {
                                    NameArrayList.get(0).setChecked(false);
                                    switchOff = false;
                                }
                            }
                        }

                    }
                    // Redraws every row so the switch views match the updated flags, including a
                    // row 0 change made by another row.
                    notifyDataSetChanged();
                }
            });

            listview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {



                }
            });

            // Returns either the recycled row or the newly inflated one, now bound to this
            // position.
            return listview;
        }

    }

}
