/*
 * Shows a single-choice list of language names from the last entry of
 * Setting_fragment.Arraysetting that has a non-empty language list. The row whose code matches the
 * LANGUAGECODE argument is checked, or row 0 if none matches. Tapping a language that differs from
 * the current code saves it locally, reports it to the host activity with type 4, and calls
 * setlayoutEanbled on the fragment tagged "Setting_Fragment". The header edit view is hidden
 * because a tap commits the choice at once.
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
import com.solsavo.scm_camrosa.dataset.Setting_Laguage_Dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.List;

public class Setting_LanguageList_Fragment extends Fragment {

    ListView lv_common;
    Setting_language_fragment_Listener mCallback;
    TextView tv_headerdetail, tv_editmode, tv_modulename;
    List<Setting_Laguage_Dataset> languageList = new ArrayList<Setting_Laguage_Dataset>();
    /**
     * Holds the code of the language currently checked; it starts empty, so with no arguments no
     * row matches and row 0 stays checked.
     */
    String languagecode = "";
    /**
     * Index of the row to check initially; it is recomputed for each language list that is
     * scanned.
     */
    int languageposition = 0;

    GlobalAccess globalvariables;
    String languageCode;
    SharedprefStorage sharedpref;
    DBHelper DBNew = null;
    private String[] languagelistarray;

    public interface Setting_language_fragment_Listener {
        /**
         * The host activity implements this to receive the newly chosen language code, with type
         * 4.
         */
        public void onsetting_language_selected(int type, String languagecode);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (Setting_language_fragment_Listener) activity;

        } catch (ClassCastException e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_languagelist, container, false);
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        tv_headerdetail = (TextView) view.findViewById(R.id.tv_headerdetail);
        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
        lv_common = (ListView) view.findViewById(R.id.lv_common);
        // Hidden here because there is no separate save step; selection happens on tap.
        tv_editmode.setVisibility(View.INVISIBLE);

        Bundle extras = getArguments();
        if (extras != null) {
            languagecode = extras.getString("LANGUAGECODE");
            System.out.println("language code: "+languagecode);
        }
        if (Setting_fragment.Arraysetting.size() > 0) {
            for (int i = 0; i < Setting_fragment.Arraysetting.size(); i++) {
                // Each non-empty pass replaces the list and adapter, so the last settings entry with a
                // non-empty language list is what is shown.
                List<Setting_Laguage_Dataset> entryLanguages = Setting_fragment.Arraysetting.get(i).getLanguageList();
                if (entryLanguages.size() > 0) {
                    languageList = entryLanguages;
                    // Reset on each pass so that a match found in an earlier settings entry does
                    // not carry over to this list.
                    languageposition = 0;
                    languagelistarray = new String[languageList.size()];
                    for (int j = 0; j < languageList.size(); j++) {
                        languagelistarray[j] = languageList.get(j).getLanguageName().toString();
                        // Matching ignores case, and if two rows share a code the later row wins.
                        // For example, with codes en, es, fr and an argument of "ES",
                        // languageposition becomes 1.
                        if(languagecode.equalsIgnoreCase(languageList.get(j).getLanguageCode())){
                            languageposition=j;
                        }
                    }
                    lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    ArrayAdapter<String> topicListAdapter = new ArrayAdapter<String>(this.getActivity(), android.R.layout.simple_list_item_single_choice,
                            languagelistarray);
                    lv_common.setAdapter(topicListAdapter);
                    // The initial check is applied after the adapter is set, so that the position
                    // refers to the rows that now exist.
                    lv_common.setItemChecked(languageposition, true);
                    topicListAdapter.notifyDataSetChanged();

                    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Only report a change when a different language is picked
                            if (!languagecode.equalsIgnoreCase(languageList.get(position).getLanguageCode())) {
                                // The stored code is updated before the callback runs, so a later
                                // tap on the same row is treated as no change.
                                languagecode=languageList.get(position).getLanguageCode();
                                mCallback.onsetting_language_selected(4, languagecode);
                                Setting_fragment fragment = (Setting_fragment) getFragmentManager()
                                        .findFragmentByTag("Setting_Fragment");
                                fragment.setlayoutEanbled();


                            }

                        }
                    };
                    lv_common.setOnItemClickListener(itemClickListener);

                }

            }
        }

        globalvariables.findAlltexts((ViewGroup) view);
        return view;
    }


}
