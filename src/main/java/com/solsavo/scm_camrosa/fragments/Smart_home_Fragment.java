/*
 * Shows the account's smart-home appliances as cards and keeps each appliance's on/off switch in
 * step with a web service. When the view is created, the switches and rows are wired to listeners,
 * the account number is read from shared preferences and, if the network is up, a background load
 * reveals each returned appliance's card and sets its switch from the active flag. Flipping a
 * switch goes through saveapplianceid to a background post, which flips the switch back and shows
 * an alert unless the reply's Status is "1". The suppresssave field is shared by both tasks: it is
 * raised while the code sets switches itself, so those changes are not posted back as user saves.
 * Card and row taps go to the host activity through Smart_Home_Fragment_Listener, which onAttach
 * requires the host to implement.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.SmartHomeDataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import org.json.JSONArray;

import java.util.ArrayList;

public class Smart_home_Fragment extends Fragment {


    /**
     * The host activity, cast in onAttach; every add-appliance and detail navigation is handed to
     * it instead of being done here.
     */
    Smart_Home_Fragment_Listener mCallback;
    CardView cv_dishwasher, cv_cas, cv_light, cv_fridge, cv_washing_machine, cv_television, cv_jacuzzi, cv_dryer, cv_water_heater;
    LinearLayout li_dishwasher, li_cas, li_light, li_fridge, li_washingmachine, li_tv, li_jacuzi, li_dryer, li_water_heater;
    SharedprefStorage sharedpref;
    GlobalAccess globalvariables;
    SwitchButton sw_dishwasher, sw_light, sw_switchcetral_air_system, sw_television, sw_washingmachine, sw_jacuzi, sw_dryer;
    public CardView cv_add_appliance;
    /**
     * Read from shared preferences in onCreateView before either task starts; the load task uses
     * it as its query key, and each save sends it as its first parameter.
     */
    String accountnumber = "", custid = "";
    /**
     * The appliances last loaded for the account. The load task clears it in onPreExecute, may
     * replace it in doInBackground, and reads it in onPostExecute.
     */
    ArrayList<SmartHomeDataset> Arraysmarthome = new ArrayList<SmartHomeDataset>();
    DBHelper DBNew = null;
    String languageCode = "";
    /**
     * While true, saveapplianceid returns at once. setChecked fires the switch listeners even when
     * called from code, so without this guard a refresh or a rollback would post each switch state
     * back to the service.
     */
    boolean suppresssave = false;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the listener fails here, at attach time, with a
            // message naming it, rather than later at the first tap.
            mCallback = (Smart_Home_Fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Listener");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.smart_home_fragment, container, false);
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        // An appliance's detail shows its own name in the host's title, and the thermostat
        // screens leave their tab bar and Edit shown.
        ((TextView) getActivity().findViewById(R.id.tv_modulename)).setText("Smart Home");
        getActivity().findViewById(R.id.tabbarlayout).setVisibility(View.GONE);
        getActivity().findViewById(R.id.tv_editmode).setVisibility(View.GONE);
        DBNew = DBHelper.getInstance(getActivity());
        sharedpref=SharedprefStorage.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        sw_dishwasher = (SwitchButton) view.findViewById(R.id.sw_dishwasher);
        sw_light = (SwitchButton) view.findViewById(R.id.sw_light);
        sw_switchcetral_air_system = (SwitchButton) view.findViewById(R.id.sw_switchcetral_air_system);
        sw_television = (SwitchButton) view.findViewById(R.id.sw_television);
        sw_washingmachine = (SwitchButton) view.findViewById(R.id.sw_washingmachine);
        sw_jacuzi = (SwitchButton) view.findViewById(R.id.sw_jacuzi);
        sw_dryer = (SwitchButton) view.findViewById(R.id.sw_dryer);
        li_dishwasher = (LinearLayout) view.findViewById(R.id.li_dishwasher);
        li_light = (LinearLayout) view.findViewById(R.id.li_light);
        li_cas = (LinearLayout) view.findViewById(R.id.li_cas);
        li_tv = (LinearLayout) view.findViewById(R.id.li_tv);
        li_fridge = (LinearLayout) view.findViewById(R.id.li_fridge);
        li_washingmachine = (LinearLayout) view.findViewById(R.id.li_washingmachine);
        li_jacuzi = (LinearLayout) view.findViewById(R.id.li_jacuzi);
        li_dryer = (LinearLayout) view.findViewById(R.id.li_dryer);
        li_water_heater = (LinearLayout) view.findViewById(R.id.li_water_heater);
        cv_add_appliance = (CardView) view.findViewById(R.id.cv_add_appliance);
        cv_dishwasher = (CardView) view.findViewById(R.id.cv_dishwasher);
        cv_cas = (CardView) view.findViewById(R.id.cv_airsystem);
        cv_dryer = (CardView) view.findViewById(R.id.cv_dryer);
        cv_fridge = (CardView) view.findViewById(R.id.cv_fridge);
        cv_jacuzzi = (CardView) view.findViewById(R.id.cv_jacuzzi);
        cv_light = (CardView) view.findViewById(R.id.cv_light);
        cv_water_heater = (CardView) view.findViewById(R.id.cv_water_heater);
        cv_washing_machine = (CardView) view.findViewById(R.id.cv_washing_machine);
        cv_television = (CardView) view.findViewById(R.id.cv_tv);
        sharedpref = SharedprefStorage.getInstance(getActivity());
        // These are read before any listener is attached or task started, so every save and the
        // first load use the stored default account.
        accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
        custid = sharedpref.loadPreferences(Constant.CUSTID);
        cv_add_appliance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onSmart_Home_Add_Appliance_Selected();
            }
        });
        // The string ids passed to saveapplianceid follow the same numbering as the detail rows
        // and switchforappliance. The washing machine is "6" and the jacuzzi "7" because 5
        // (fridge) and 9 (water heater) have cards but no switch.
        sw_dishwasher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The branch turns isChecked into the state to save, for example unchecking
                    // the dishwasher calls saveapplianceid("1", false).
                    saveapplianceid("1", true);
                } else {
                    saveapplianceid("1", false);
                }
            }
        });
        sw_light.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    saveapplianceid("2", true);
                } else {
                    saveapplianceid("2", false);
                }
            }
        });
        sw_switchcetral_air_system.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    saveapplianceid("3", true);
                } else {
                    saveapplianceid("3", false);
                }
            }
        });
        sw_television.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    saveapplianceid("4", true);
                } else {
                    saveapplianceid("4", false);
                }
            }
        });
        sw_washingmachine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    saveapplianceid("6", true);
                } else {
                    saveapplianceid("6", false);
                }
            }
        });
        sw_jacuzi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    saveapplianceid("7", true);
                } else {
                    saveapplianceid("7", false);
                }
            }
        });
        sw_dryer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    saveapplianceid("8", true);
                } else {
                    saveapplianceid("8", false);
                }
            }
        });
        // Rows pass the integer form of the same appliance id, 1 to 9, so the host can open the
        // detail screen for that appliance.
        li_dishwasher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onSmart_Home_Detail_Selected(1);
            }
        });

        li_light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onSmart_Home_Detail_Selected(2);
            }
        });
        li_cas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onSmart_Home_Detail_Selected(3);
            }
        });
        li_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onSmart_Home_Detail_Selected(4);
            }
        });
        li_fridge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onSmart_Home_Detail_Selected(5);
            }
        });
        li_washingmachine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onSmart_Home_Detail_Selected(6);
            }
        });
        li_jacuzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onSmart_Home_Detail_Selected(7);
            }
        });
        li_dryer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onSmart_Home_Detail_Selected(8);
            }
        });
        li_water_heater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onSmart_Home_Detail_Selected(9);
            }
        });


        // The load runs only with a connection. Without one, an alert is shown and no card is
        // revealed by code.
        if (globalvariables.haveNetworkConnection(getActivity())) {
            System.out.println("first time loading data");
            loadsmarthomeaddedappliancedatatask task = new loadsmarthomeaddedappliancedatatask();
            // The dialogs are shown on this context, so it has to be the activity and not the
            // application context.
            task.applicationContext = getActivity();
            task.execute();
        } else {
            globalvariables.Networkalertmessage(getActivity());
        }
        globalvariables.findAlltexts(view);
        return view;
    }

    public interface Smart_Home_Fragment_Listener {
        public void onSmart_Home_Add_Appliance_Selected();

        public void onSmart_Home_Detail_Selected(int position);
    }

    /**
     * Converts the boolean to the "1"/"0" form the service takes and posts it in the background.
     * For example, turning the light on runs the task with (accountnumber, "2", "1").
     */
    public void saveapplianceid(String applianceid, boolean activeappliance) {
        if (suppresssave) {
            return;
        }
        int appactivestate;
        if (activeappliance) {
            appactivestate = 1;
        } else {
            appactivestate = 0;
        }
        if (globalvariables.haveNetworkConnection(getActivity())) {
            saveappliancestatetask task = new saveappliancestatetask();
            task.applicationContext = getActivity();
            // The id and requested state are kept on the task so that onPostExecute can find the
            // same switch and set it to the opposite state if the save fails.
            task.applianceid = applianceid;
            task.activestate = activeappliance;
            task.execute(accountnumber + "", applianceid, appactivestate + "");
        } else {
            globalvariables.Networkalertmessage(getActivity());
        }
    }

    /**
     * Maps an appliance id back to its switch. Ids "5" and "9" and any unknown id give null,
     * because those appliances have no switch.
     */
    private SwitchButton switchforappliance(String applianceid) {
        switch (applianceid) {
            case "1": return sw_dishwasher;
            case "2": return sw_light;
            case "3": return sw_switchcetral_air_system;
            case "4": return sw_television;
            case "6": return sw_washingmachine;
            case "7": return sw_jacuzi;
            case "8": return sw_dryer;
            default: return null;
        }
    }

    /**
     * Posts one appliance's new active state and, if the service does not confirm it, undoes the
     * switch change that started the save.
     */
    private class saveappliancestatetask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        String applianceid;
        boolean activestate;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,
                    AlertMessages.LOADING_DATA, true);
        }

        @Override
        protected String doInBackground(String... params) {
            // The parameters are positional: account number, appliance id, then "1" or "0" for the
            // active state, in the order saveapplianceid passes them.
            String accountnumber = params[0];
            String applianceid = params[1];
            String appaddedstate = params[2];
            // Runs off the main thread. The Status of the returned row is checked against "1" in
            // onPostExecute.
            String Result = WebServicesPost.sendsmarthomedashboarddata(accountnumber, applianceid, appaddedstate);
            return Result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The dialog is dismissed first, so it goes away whether or not the reply can be
                // parsed.
                progressdialog.cancel();
                String status = "";
                try {
                    // Expects a JSON array whose first object has a Status field. A reply that is
                    // malformed, empty or without that object leaves status as "", which is then
                    // handled as a failure. For example, [{"Status":"1"}] is taken as success,
                    // while [{"Status":"0"}] triggers the rollback.
                    status = new JSONArray(result).optJSONObject(0).optString("Status");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if ("1".equalsIgnoreCase(status)) {

                } else {
                    // On failure the switch is set back to !activestate, the state it had before
                    // the user flipped it.
                    SwitchButton sw = switchforappliance(applianceid);
                    if (sw != null) {
                        // The flag is raised only around the rollback, so reverting the switch
                        // does not start a second save for the old state.
                        suppresssave = true;
                        sw.setChecked(!activestate);
                        suppresssave = false;
                    }
                    globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE, "Unable to update the appliance state.", 1, AlertMessages.OK, "");
                }
            } catch (Exception ex) {

            }

        }
    }

    /**
     * Loads the appliances added to the account and reveals and sets their cards. It runs once
     * from onCreateView when a connection is available.
     */
    private class loadsmarthomeaddedappliancedatatask extends AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,
                    AlertMessages.LOADING_DATA, true);
            // Clearing the list first means entries from an earlier load are not shown again if
            // the service gives back nothing.
            if (!Arraysmarthome.isEmpty()) {
                Arraysmarthome.clear();
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // The field is replaced with whatever the service returns, not filled in place. If it
            // returns null, the emptied list is kept and the no-information alert is shown.
            ArrayList<SmartHomeDataset> loaded = WebServicesPost.loadsmarthomeaddedappliancesdata(accountnumber);
            if (loaded != null) {
                Arraysmarthome = loaded;
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                // Raised for the whole refresh, because each setChecked below would otherwise call
                // saveapplianceid and post the loaded state straight back.
                suppresssave = true;
                if (Arraysmarthome.size() > 0) {
                    // Each entry is matched on its id, "1" to "9". Any other id is skipped. Cards
                    // are only ever made visible here, never hidden. An active flag of exactly 1
                    // checks the switch, and any other value unchecks it. If an id appears twice,
                    // the later entry sets the switch.
                    for (int i = 0; i < Arraysmarthome.size(); i++) {
                        if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("1")) {
                            cv_dishwasher.setVisibility(View.VISIBLE);
                            if (Arraysmarthome.get(i).getIsActive() == 1) {
                                sw_dishwasher.setChecked(true);
                            } else {
                                sw_dishwasher.setChecked(false);
                            }
                        } else if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("2")) {
                            cv_light.setVisibility(View.VISIBLE);
                            if (Arraysmarthome.get(i).getIsActive() == 1) {
                                sw_light.setChecked(true);
                            } else {
                                sw_light.setChecked(false);
                            }
                        } else if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("3")) {
                            cv_cas.setVisibility(View.VISIBLE);
                            if (Arraysmarthome.get(i).getIsActive() == 1) {
                                sw_switchcetral_air_system.setChecked(true);
                            } else {
                                sw_switchcetral_air_system.setChecked(false);
                            }
                        } else if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("4")) {
                            cv_television.setVisibility(View.VISIBLE);
                            if (Arraysmarthome.get(i).getIsActive() == 1) {
                                sw_television.setChecked(true);
                            } else {
                                sw_television.setChecked(false);
                            }
                        } else if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("5")) {
                            // The fridge (5) and, below, the water heater (9) only get their card
                            // shown, since they have no switch.
                            cv_fridge.setVisibility(View.VISIBLE);
                        } else if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("6")) {
                            cv_washing_machine.setVisibility(View.VISIBLE);
                            if (Arraysmarthome.get(i).getIsActive() == 1) {
                                sw_washingmachine.setChecked(true);
                            } else {
                                sw_washingmachine.setChecked(false);
                            }
                        } else if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("7")) {
                            cv_jacuzzi.setVisibility(View.VISIBLE);
                            if (Arraysmarthome.get(i).getIsActive() == 1) {
                                sw_jacuzi.setChecked(true);
                            } else {
                                sw_jacuzi.setChecked(false);
                            }
                        } else if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("8")) {
                            cv_dryer.setVisibility(View.VISIBLE);
                            if (Arraysmarthome.get(i).getIsActive() == 1) {
                                sw_dryer.setChecked(true);
                            } else {
                                sw_dryer.setChecked(false);
                            }
                        } else if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("9")) {
                            cv_water_heater.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // An empty list, whether from an empty reply or a null one, shows the
                    // no-information message in the stored language, looked up from the local
                    // label table.
                    globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion",languageCode),1,AlertMessages.OK,"");

                }
            } catch (Exception ex) {

            }
            // Lowered after the try block, so the flag is reset even when the refresh throws
            // partway, and later switch flips save again.
            suppresssave = false;

        }
    }
}
