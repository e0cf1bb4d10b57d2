/*
 * Shows a fixed two-row single-choice list of payment modes. Each row's label is read from the
 * database for the saved language code. The row at the PAYMENTPOSTION argument is checked first.
 * Every tap calls setlayoutEanbled on the fragment tagged "Setting_Fragment" and reports the
 * tapped position to the host activity with type 2. The list is built only when
 * Setting_fragment.Arraysetting is non-empty.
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

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

public class Setting_Paymentconfig_Fragment extends Fragment {

    ListView lv_common;
    Setting_payment_fragment_Listener mCallback;
    TextView tv_headerdetail, tv_editmode, tv_modulename;

    GlobalAccess globalvariables;
    String languageCode;
    SharedprefStorage sharedpref;
    DBHelper DBNew = null;

    private String[] payment_array;
    /**
     * Defaults to 0, so the first row is checked when no arguments are passed.
     */
    int paymentpostion = 0;

    public interface Setting_payment_fragment_Listener {
        /**
         * The host activity implements this to receive the tapped row index, with type 2.
         */
        public void onsetting_payment_selected(int type, int paymentposition);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (Setting_payment_fragment_Listener) activity;

        } catch (ClassCastException e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_paymentconfig_fragment, container, false);
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        tv_headerdetail = (TextView) view.findViewById(R.id.tv_headerdetail);
        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        lv_common = (ListView) view.findViewById(R.id.lv_common);
        tv_editmode.setVisibility(View.INVISIBLE);

        Bundle extras = getArguments();
        if (extras != null) {
            // Bundle.getInt returns 0 when the key is absent.
            paymentpostion = extras.getInt("PAYMENTPOSTION");
            System.out.println("Current Payment Value :"+paymentpostion);
        }

        if (Setting_fragment.Arraysetting.size() > 0) {
            // Position 0 is pre-payment and position 1 is monthly payment; the reported value is
            // this index, not the label.
            payment_array = new String[2];
            payment_array[0] = DBNew.getLabelText("ML_SETTING_Lbl_PrePayment",languageCode);
            payment_array[1] = DBNew.getLabelText("ML_SETTING_Lbl_Monthly_Payment",languageCode);

                lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                ArrayAdapter<String> topicListAdapter = new ArrayAdapter<String>(this.getActivity(), android.R.layout.simple_list_item_single_choice,
                        payment_array);
                lv_common.setAdapter(topicListAdapter);
                lv_common.setItemChecked(paymentpostion,true);
                topicListAdapter.notifyDataSetChanged();

                AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Setting_fragment fragment = (Setting_fragment) getFragmentManager()
                                .findFragmentByTag("Setting_Fragment");
                        fragment.setlayoutEanbled();
                        // The position is reported on every tap, including a tap on the row that
                        // is already checked, unlike the language list, which ignores an unchanged
                        // choice.
                        mCallback.onsetting_payment_selected(2, position);


                    }
                };
                lv_common.setOnItemClickListener(itemClickListener);




        }

        globalvariables.findAlltexts((ViewGroup) view);
        return view;
    }


}
