/*
 * Shows the outage causes of the first Connectme_Fragment.Arrayconnectme entry as a single-choice
 * list and reports the tapped row to the host activity. onAttach must run first so that mCallback
 * holds the activity, cast to ConnectMe_Outage_Type_List_Fragment_Listener. onCreateView then
 * reads the preselected row from the "position" argument, builds an ArrayAdapter whose rows show
 * getOutageCause(), and checks that row. A tap passes the row position and its cause text to
 * onconnectme_outagetype_listitem_selected and marks the row checked.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.Outage_Type_Dataset;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public class ConnectMe_Outage_Type_List_Fragment extends Fragment {
    ListView lv_common;

    /**
     * The host activity seen as the listener; it is set in onAttach and used by the row click
     * handler.
     */
    ConnectMe_Outage_Type_List_Fragment_Listener mCallback;
    ArrayList<Outage_Type_Dataset> arrayoutagetype;
    /**
     * The row checked when the list first shows. Bundle.getInt returns 0 for a missing key, so
     * without a "position" value the first row is checked.
     */
    int outagetypeposition = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            mCallback = (ConnectMe_Outage_Type_List_Fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.connectme_outage_type_list, container, false);
        lv_common = (ListView) view.findViewById(R.id.lv_common);

        // Single choice mode has to be set before setItemChecked, because setItemChecked does
        // nothing while the list has no choice mode.
        lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            outagetypeposition = bundle.getInt("position");
        }

        // When Arrayconnectme is empty this list stays empty and the list view shows no rows.
        // Otherwise each pass of the loop assigns the outage list of entry 0.
        arrayoutagetype = new ArrayList<Outage_Type_Dataset>();
        if (Connectme_Fragment.Arrayconnectme.size() > 0) {
            for (int i = 0; i <Connectme_Fragment.Arrayconnectme.size(); i++) {
                arrayoutagetype = Connectme_Fragment.Arrayconnectme.get(0).getOutageList();
            }

        }

        // The adapter gets arrayoutagetype itself, and getView reads from that same list, so
        // positions line up. The row text is then replaced with getOutageCause() instead of the
        // item's toString().
        ArrayAdapter<Outage_Type_Dataset> outagetypeadapter = new ArrayAdapter<Outage_Type_Dataset>(getActivity(),
                android.R.layout.simple_list_item_1, android.R.id.text1,arrayoutagetype) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text1 = (TextView) view.findViewById(android.R.id.text1);

                text1.setText(arrayoutagetype.get(position).getOutageCause());

                // The handler is built and set on lv_common again on every row render, so item
                // clicks are handled once any row has been drawn. Its position is the tapped row.
                AdapterView.OnItemClickListener mMessageClickedHandler = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String selectedtopic = arrayoutagetype.get(position).getOutageCause();
                        System.out.println("Selected TOPIC ID????????????????" + selectedtopic);
                        mCallback.onconnectme_outagetype_listitem_selected(position,selectedtopic);
                        lv_common.setItemChecked(position, true);
                    }
                };

                lv_common.setOnItemClickListener(mMessageClickedHandler);
                return view;
            }
        };


        lv_common.setAdapter(outagetypeadapter);
        lv_common.invalidate();
        // Checks the row from the arguments. With outagetypeposition at 0 and a non-empty list,
        // the first row starts checked.
        lv_common.setItemChecked(outagetypeposition, true);


        return view;
    }
    // Container Activity interface
    public interface ConnectMe_Outage_Type_List_Fragment_Listener {
        /**
         * Called when an outage type is selected from the list
         */
        public void onconnectme_outagetype_listitem_selected(int position,String Data);
    }
}
