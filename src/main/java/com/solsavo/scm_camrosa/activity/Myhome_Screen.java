/*
 * Lets the user view and edit facts about a home for each service address, then sends them to a
 * web service. onCreate reads three feature flags from the local database through hidehowModule,
 * and viewVisible then uses them to choose which form rows to show. It wires the listeners and,
 * when a network is present, starts loadpropertiesMemberdatatask. That task parses the server
 * reply into addresslist and homelist, fills the spinners and, in My Account mode, pre-fills the
 * form. Picking an address refills the fields. Submit checks the home type, gathers the field
 * texts and passes sixteen strings to registermyhometask, which posts them and shows the server's
 * message. The fromMyAccount extra decides whether leaving finishes back or moves on through
 * callIntent.
 */
package com.solsavo.scm_camrosa.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.Handler.MyHomeHandler;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.AddressDetail_dataset;
import com.solsavo.scm_camrosa.dataset.HomeTypes_dataset;
import com.solsavo.scm_camrosa.dataset.Logindataset;
import com.solsavo.scm_camrosa.fragments.LoginAysnc_Fragment;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.BidirectionalMap;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;
import com.solsavo.scm_crashhandler.ExceptionHandler;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class Myhome_Screen  extends BaseActivity implements View.OnClickListener {
    /**
     * Row containers for each form field. viewVisible shows or hides them according to the water,
     * power and gas flags, so whether a row appears depends on both the layout defaults and that
     * method.
     */
    LinearLayout rel_hometype, rel_noofresidence, rel_homesize, rel_floor, rel_year_built, rel_no_of_bathroom, rel_no_of_high_eff_appliances,
    rel_lot_size, rel_landScape_area, rel_spl_landSpace_area, rel_hometype_address, ll_detail, ll_bottom_bar, rel_do_have_pool,
            rel_accountnumber;
    RelativeLayout rel_solarpanels, rel_electricVehicle;
    /**
     * The positions of sp_address line up one-to-one with the indices of addresslist, because its
     * adapter is built from address_array, which is filled from addresslist in the same order. The
     * item listener and submit both depend on that alignment.
     */
    Spinner sp_address, sp_solarpanels, sp_hometpye;
    Button bt_submit, bt_cancel, closebutton;
    ButtonAwesome iv_microphone, iv_solar_informative, iv_homesize_informative,iv_electric_vehicle_informative,
            iv_no_high_appliances_informative,iv_lot_size_informative,iv_landScape_informative,iv_spl_landScape_informative;
    GlobalAccess globalvariables;
    /**
     * Starts empty and is replaced by the parsed list in
     * loadpropertiesMemberdatatask.onPostExecute. The address item listener and submit index into
     * it by spinner position.
     */
    ArrayList<AddressDetail_dataset> addresslist = new ArrayList<>();
    /**
     * Home types from the server. Submit turns the chosen spinner name back into an id by matching
     * it against this list, ignoring case.
     */
    ArrayList<HomeTypes_dataset> homelist;
    LinearLayout ll_checkbox;
    /**
     * Set from the fromMyAccount extra, and false when the extra is absent. It switches the header
     * text and visible chrome, what cancel does, whether the form is pre-filled, and whether a
     * successful save moves on to the next screen.
     */
    Boolean MyAccount = false;
    CheckBox ck_skipaddress;
    SwitchButton cb_solor, cb_do_have_pool,cb_electric_vehicle;
    LinearLayout li_solarpanelscount;
    SharedprefStorage sharedprefStorage;
    /**
     * Backing lists for the spinner adapters. onPostExecute appends to them rather than rebuilding
     * them.
     */
    ArrayList<String> hometype_array = new ArrayList<>();
    /**
     * Holds the two fixed solar choices that are added in onCreate.
     */
    ArrayList<String> solarpanel_array = new ArrayList<>();
    ArrayList<String> address_array = new ArrayList<>();
    TextView tv_back, addpaymenttextview, tv_accountnumbervalue;
    BidirectionalMap<String, String> Adressbimap = new BidirectionalMap<>();
    BidirectionalMap<Integer, String> Adressbimap_count = new BidirectionalMap<>();
    /**
     * Request code for the speech recognizer. onActivityResult only handles results carrying this
     * code.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    EditText et_homesize, et_floors, et_Yearbuilt, et_Numberofbathrooms, et_Numberofhighefficiencyappliances, et_LotSize,
            et_LandscapeArea, et_SpecialLandscapeArea, et_noofresidence, et_solarpanelscount, et_Pool;
    View vb_accountnumber,vb_noofresidence, vb_solarpanels, vb_homesize, vb_floor, vb_year_built, vb_no_of_bathroom, vb_no_of_high_eff_appliances,
            vb_lot_size, vb_landScape_area, vb_spl_landSpace_area,vb_solar_panel, vb_do_have_pool,vb_electricVehicle;
    /**
     * Values gathered from the form and sent on submit. electricVehicle and havePool hold "1" or
     * "0". The switch listeners and the address pre-fill both set them, so they always match the
     * switches' last known state.
     */
    String HomeType, AreaDefined, Floors, Yearbuilt,
            Numberofbathrooms, Numberofhighefficiencyappliances, LotSize, LandscapeArea, SpecialLandscapeArea,
            NoOfResidents, moduleName, accountnumber, noofsolarpanels, havePool, SolarPanels, languageCode,electricVehicle;
    DBHelper DBNew;
    Logindataset logindataset = new Logindataset();
    /**
     * All three default to false. Only hidehowModule sets them, and viewVisible reads them, so
     * hidehowModule has to run first.
     */
    boolean water,power, gas;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_myhome);
        // Replaces the process-wide default uncaught exception handler with an ExceptionHandler
        // bound to this activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        // hidehowModule, called just below, uses DBNew from this block. The label lookups later in
        // onCreate also use languageCode from here.
        try {
            sharedprefStorage = SharedprefStorage.getInstance(Myhome_Screen.this);
            globalvariables = (GlobalAccess) getApplicationContext();
            DBNew = DBHelper.getInstance(Myhome_Screen.this);
            languageCode = sharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run before viewVisible further down, because it sets the water, power and gas flags
        // that viewVisible branches on.
        hidehowModule();
        bt_submit = (Button) findViewById(R.id.bt_submit);
        bt_cancel = (Button) findViewById(R.id.bt_cancel);
        closebutton = (Button) findViewById(R.id.closebutton);
        sp_address = (Spinner) findViewById(R.id.sp_address);
        sp_hometpye = (Spinner) findViewById(R.id.sp_hometpye);
        et_solarpanelscount = (EditText) findViewById(R.id.et_solarpanelscount);
        et_noofresidence = (EditText) findViewById(R.id.et_noofresidence);
        et_homesize = (EditText) findViewById(R.id.et_homesize);
        et_floors = (EditText) findViewById(R.id.et_floor);
        et_Yearbuilt = (EditText) findViewById(R.id.et_year_built);
        et_Numberofbathrooms = (EditText) findViewById(R.id.et_no_of_bathroom);
        et_Numberofhighefficiencyappliances = (EditText) findViewById(R.id.et_no_of_high_eff_appliances);
        et_LotSize = (EditText) findViewById(R.id.et_lot_size);
        et_LandscapeArea = (EditText) findViewById(R.id.et_landScape_area);
        et_SpecialLandscapeArea = (EditText) findViewById(R.id.et_spl_landSpace_area);
        ck_skipaddress = (CheckBox) findViewById(R.id.ck_skipaddress);
        tv_accountnumbervalue = (TextView) findViewById(R.id.tv_accountnumbervalue);
        tv_back = (TextView) findViewById(R.id.tv_back);
        addpaymenttextview = (TextView) findViewById(R.id.addpaymenttextview);
        iv_microphone = (ButtonAwesome) findViewById(R.id.iv_microphone);
        rel_accountnumber = (LinearLayout) findViewById(R.id.rel_accountnumber);
        rel_noofresidence = (LinearLayout) findViewById(R.id.rel_noofresidence);
        rel_solarpanels = (RelativeLayout) findViewById(R.id.rel_solarpanels);
        rel_homesize = (LinearLayout) findViewById(R.id.rel_homesize);
        rel_floor = (LinearLayout) findViewById(R.id.rel_floor);
        rel_electricVehicle = (RelativeLayout) findViewById(R.id.rel_electricVehicle);
        rel_year_built = (LinearLayout) findViewById(R.id.rel_year_built);
        rel_no_of_bathroom = (LinearLayout) findViewById(R.id.rel_no_of_bathroom);
        rel_no_of_high_eff_appliances = (LinearLayout) findViewById(R.id.rel_no_of_high_eff_appliances);
        rel_lot_size = (LinearLayout) findViewById(R.id.rel_lot_size);
        rel_landScape_area = (LinearLayout) findViewById(R.id.rel_landScape_area);
        rel_spl_landSpace_area = (LinearLayout) findViewById(R.id.rel_spl_landSpace_area);
        rel_do_have_pool = (LinearLayout) findViewById(R.id.rel_do_have_pool);

        vb_noofresidence = findViewById(R.id.vb_noofresidence);
        vb_solarpanels = findViewById(R.id.vb_solarpanels);
        vb_homesize = findViewById(R.id.vb_homesize);
        vb_floor = findViewById(R.id.vb_floor);
        vb_electricVehicle = findViewById(R.id.vb_electricVehicle);
        vb_year_built = findViewById(R.id.vb_year_built);
        vb_no_of_bathroom = findViewById(R.id.vb_no_of_bathroom);
        vb_no_of_high_eff_appliances = findViewById(R.id.vb_no_of_high_eff_appliances);
        vb_lot_size = findViewById(R.id.vb_lot_size);
        vb_landScape_area = findViewById(R.id.vb_landScape_area);
        vb_spl_landSpace_area = findViewById(R.id.vb_spl_landSpace_area);

        li_solarpanelscount = (LinearLayout) findViewById(R.id.li_solarpanelscount);
        ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
        ll_checkbox = (LinearLayout) findViewById(R.id.ll_checkbox);
        ll_bottom_bar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
        rel_hometype_address = (LinearLayout) findViewById(R.id.rel_hometype_address);
        rel_hometype = (LinearLayout) findViewById(R.id.rel_hometype);
        rel_solarpanels = (RelativeLayout) findViewById(R.id.rel_solarpanels);
        cb_solor = (SwitchButton) findViewById(R.id.cb_solor);
        cb_electric_vehicle = (SwitchButton) findViewById(R.id.cb_electric_vehicle);
        cb_do_have_pool = (SwitchButton) findViewById(R.id.cb_do_have_pool);
        // Uses the same view id as vb_solarpanels, so both fields refer to the same divider view.
        vb_solar_panel = findViewById(R.id.vb_solarpanels);

        iv_solar_informative = (ButtonAwesome) findViewById(R.id.iv_solar_informative);
        iv_homesize_informative = (ButtonAwesome) findViewById(R.id.iv_homesize_informative);
        iv_electric_vehicle_informative = (ButtonAwesome) findViewById(R.id.iv_electric_vehicle_informative);
        iv_no_high_appliances_informative = (ButtonAwesome) findViewById(R.id.iv_no_high_appliances_informative);
        iv_lot_size_informative = (ButtonAwesome) findViewById(R.id.iv_lot_size_informative);
        iv_landScape_informative = (ButtonAwesome) findViewById(R.id.iv_landScape_informative);
        iv_spl_landScape_informative = (ButtonAwesome) findViewById(R.id.iv_spl_landScape_informative);


        iv_solar_informative.setOnClickListener(this);
        iv_homesize_informative.setOnClickListener(this);
        iv_electric_vehicle_informative.setOnClickListener(this);
        iv_no_high_appliances_informative.setOnClickListener(this);
        iv_lot_size_informative.setOnClickListener(this);
        iv_landScape_informative.setOnClickListener(this);
        iv_spl_landScape_informative.setOnClickListener(this);

        // Applies the row visibility for the current flag combination once, before any data is
        // loaded.
        viewVisible();

        // Only shows or hides the panel count row and its divider. On submit, SolarPanels is read
        // from the count field's text, not from this switch.
        cb_solor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    li_solarpanelscount.setVisibility(View.VISIBLE);
                    vb_solar_panel.setVisibility(View.VISIBLE);
                    et_solarpanelscount.requestFocus();
                } else {
                    li_solarpanelscount.setVisibility(View.GONE);
                    vb_solar_panel.setVisibility(View.GONE);
                }
            }
        });

        // Stores the switch state as "1" or "0". This string is sent as the fifteenth submit
        // parameter.
        cb_electric_vehicle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    electricVehicle = "1";
                } else {
                    electricVehicle = "0";
                }
            }
        });

        // Same encoding as the electric vehicle switch. havePool is sent as the sixteenth submit
        // parameter.
        cb_do_have_pool.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    havePool = "1";
                } else {
                    havePool = "0";
                }
            }
        });

        homelist = new ArrayList<>();

        // The default account number from preferences. It is the fallback account on submit when
        // no address is selected, and in My Account mode it picks which address pre-fills the
        // form.
        accountnumber = sharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
        // On Lollipop and later, the status bar is drawn translucent and tinted with the app's
        // primary colour.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
        }

        MyAccount = getIntent().getBooleanExtra("fromMyAccount",false);
        Constant.keyboardhide(Myhome_Screen.this);

        // My Account mode hides the skip-address checkbox, the detail panel and the close button,
        // and shows a back link. The other flow keeps those and hides the bottom bar instead.
        if (MyAccount) {
            addpaymenttextview.setText(DBNew.getLabelText("ML_AboutMyHome_Header_AboutMyHome", languageCode));
            ll_checkbox.setVisibility(View.GONE);
            ll_detail.setVisibility(View.GONE);
            closebutton.setVisibility(View.GONE);
            tv_back.setVisibility(View.VISIBLE);
        } else {
            addpaymenttextview.setText(DBNew.getLabelText("ML_MyAccount_div_Aboutmyhome", languageCode));
            ll_bottom_bar.setVisibility(View.GONE);
        }

        // Without a network the load task never runs, so the spinners stay empty. Submit then
        // finds no selected home type and shows the mandatory-field message.
        if (globalvariables.haveNetworkConnection(Myhome_Screen.this)) {
            loadpropertiesMemberdatatask task = new loadpropertiesMemberdatatask();
            task.applicationContext = Myhome_Screen.this;
            task.execute();
        } else {
            globalvariables.Networkalertmessage(Myhome_Screen.this);
        }
        solarpanel_array.add("No, I don't have solar panels");
        solarpanel_array.add("Yes");

        // Tapping anywhere on the row opens the home type spinner's picker through performClick,
        // so the whole row acts as the spinner.
        rel_hometype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp_hometpye.performClick();
            }
        });


        // Same pattern for the address row: a tap opens the address spinner's picker.
        rel_hometype_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp_address.performClick();
            }
        });

        rel_solarpanels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Android also calls this after the adapter is set and the spinner first lays out, so the
        // initially selected address fills the form without any user action.
        sp_address.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View view, int arg2, long arg3) {
                System.out.println("arg2-->" + arg2);
                // The utility account number is shown only when the spinner text matches the
                // address at the same index in addresslist, which confirms that the two lists line
                // up.
                if (addresslist.get(arg2).getAddress().equalsIgnoreCase(arg0.getSelectedItem().toString())) {
                    tv_accountnumbervalue.setText(addresslist.get(arg2).getUtilityAccountNumber());
                }

                // A blank or "0" value leaves the field empty, so it shows its hint.
                et_noofresidence.setText("");
                et_homesize.setText("");
                et_floors.setText("");
                et_Yearbuilt.setText("");
                et_Numberofbathrooms.setText("");
                et_Numberofhighefficiencyappliances.setText("");
                et_LotSize.setText("");
                et_LandscapeArea.setText("");
                et_SpecialLandscapeArea.setText("");
                et_solarpanelscount.setText("");
                // Each guard skips both the empty string and "0". For example, a NoOfResidents of
                // "4" appears in the field, while "0" leaves it cleared from the reset above.
                if (!addresslist.get(arg2).getNoOfResidents().toString().equalsIgnoreCase("") && !addresslist.get(arg2).getNoOfResidents().toString().equalsIgnoreCase("0")) {
                    et_noofresidence.setText(addresslist.get(arg2).getNoOfResidents());
                }
                if (!addresslist.get(arg2).getAreaDefined().toString().equalsIgnoreCase("") && !addresslist.get(arg2).getAreaDefined().toString().equalsIgnoreCase("0")) {
                    et_homesize.setText(addresslist.get(arg2).getAreaDefined());
                }
                if (!addresslist.get(arg2).getFloors().toString().equalsIgnoreCase("") && !addresslist.get(arg2).getFloors().toString().equalsIgnoreCase("0")) {
                    et_floors.setText(addresslist.get(arg2).getFloors());
                }
                if (!addresslist.get(arg2).getYearbuilt().toString().equalsIgnoreCase("") && !addresslist.get(arg2).getYearbuilt().toString().equalsIgnoreCase("0")) {
                    et_Yearbuilt.setText(addresslist.get(arg2).getYearbuilt());
                }
                if (!addresslist.get(arg2).getNumberofbathrooms().toString().equalsIgnoreCase("") && !addresslist.get(arg2).getNumberofbathrooms().toString().equalsIgnoreCase("0")) {
                    et_Numberofbathrooms.setText(addresslist.get(arg2).getNumberofbathrooms());
                }
                if (!addresslist.get(arg2).getNumberofhighefficiencyappliances().toString().equalsIgnoreCase("")
                        && !addresslist.get(arg2).getNumberofhighefficiencyappliances().toString().equalsIgnoreCase("0")) {
                    et_Numberofhighefficiencyappliances.setText(addresslist.get(arg2).getNumberofhighefficiencyappliances());
                }
                if (!addresslist.get(arg2).getLotSize().toString().equalsIgnoreCase("") && !addresslist.get(arg2).getLotSize().toString().equalsIgnoreCase("0")) {
                    et_LotSize.setText(addresslist.get(arg2).getLotSize());
                }
                if (!addresslist.get(arg2).getLandscapeArea().toString().equalsIgnoreCase("") && !addresslist.get(arg2).getLandscapeArea().toString().equalsIgnoreCase("0")) {
                    et_LandscapeArea.setText(addresslist.get(arg2).getLandscapeArea());
                }
                if (!addresslist.get(arg2).getSpecialLandscapeArea().toString().equalsIgnoreCase("") && !addresslist.get(arg2).getSpecialLandscapeArea().toString().equalsIgnoreCase("0")) {
                    et_SpecialLandscapeArea.setText(addresslist.get(arg2).getSpecialLandscapeArea());
                }
                if (!addresslist.get(arg2).getSolarPanels().toString().equalsIgnoreCase("") && !addresslist.get(arg2).getSolarPanels().toString().equalsIgnoreCase("0")) {
                    et_solarpanelscount.setText(addresslist.get(arg2).getSolarPanels());
                }

                // Only the text "True", in any case, counts as owning an electric vehicle.
                // "False", "", "1" or any other value unchecks the switch and stores "0".
                if (addresslist.get(arg2).getElectricVehicle().equalsIgnoreCase("True")) {
                    cb_electric_vehicle.setChecked(true);
                    electricVehicle = "1";
                } else {
                    cb_electric_vehicle.setChecked(false);
                    electricVehicle = "0";
                }
                // The solar switch comes from the panel count, not from a flag. "12" checks it and
                // sets SolarPanels to "1", while "" or "0" unchecks it. Submit later overwrites
                // SolarPanels with the count field's text.
                if (!addresslist.get(arg2).getSolarPanels().equalsIgnoreCase("") && !addresslist.get(arg2).getSolarPanels().equalsIgnoreCase("0")) {
                    cb_solor.setChecked(true);
                    SolarPanels = "1";
                } else {
                    cb_solor.setChecked(false);
                    SolarPanels = "0";
                }
                // Uses the same "True" rule as the electric vehicle switch. The result is stored
                // in havePool as "1" or "0".
                if (addresslist.get(arg2).getPool().equalsIgnoreCase("True")) {
                    cb_do_have_pool.setChecked(true);
                    havePool = "1";
                } else {
                    cb_do_have_pool.setChecked(false);
                    havePool = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Starts speech recognition. onActivityResult handles the recognized phrase.
        iv_microphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInput();

            }
        });

        bt_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // HomeInfoStatus is sent as the second parameter: "1" when the skip-address box is
                // checked, otherwise "0".
                String HomeInfoStatus = null;
                try {
                    HomeInfoStatus = "0";
                    if (ck_skipaddress.isChecked()) {
                        HomeInfoStatus = "1";
                    } else {
                        HomeInfoStatus = "0";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The home type is the only required field. A null selection, which happens when
                // nothing was loaded, or an entry whose text is "Select" in any case, stops the
                // submit with the mandatory-field message.
                if (sp_hometpye.getSelectedItem() == null || sp_hometpye.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                    alertmessage(DBNew.getLabelText("ML_MyAccount_Msg_EnterAllMandatory", languageCode));
                } else {
                    try {
                        // The loop keeps the id of the last name that matches. If no name matches,
                        // HomeType keeps whatever value it had before, such as the one set by the
                        // My Account pre-fill.
                        for (int i = 0; i < homelist.size(); i++) {
                            if (sp_hometpye.getSelectedItem().toString().equalsIgnoreCase(homelist.get(i).getName())) {
                                HomeType = "" + homelist.get(i).getId();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The field texts are taken as they are, with no numeric check, so empty
                    // fields are sent as "". SolarPanels takes the count text here, so the solar
                    // switch state itself is not sent.
                    try {
                        NoOfResidents = et_noofresidence.getText().toString();
                        AreaDefined = et_homesize.getText().toString();
                        SolarPanels = et_solarpanelscount.getText().toString();
                        Floors = et_floors.getText().toString();
                        Yearbuilt = et_Yearbuilt.getText().toString();
                        Numberofbathrooms = et_Numberofbathrooms.getText().toString();
                        Numberofhighefficiencyappliances = et_Numberofhighefficiencyappliances.getText().toString();
                        LotSize = et_LotSize.getText().toString();
                        LandscapeArea = et_LandscapeArea.getText().toString();
                        SpecialLandscapeArea = et_SpecialLandscapeArea.getText().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (globalvariables.haveNetworkConnection(Myhome_Screen.this)) {
                            String customerid = sharedprefStorage.loadPreferences(Constant.CUSTID);
                            registermyhometask task = new registermyhometask();
                            task.applicationContext = Myhome_Screen.this;
                            // The sixteen arguments must stay in this order, because
                            // registermyhometask passes params[0] through params[15] by position.
                            // With no selected address the position is -1, so the default account
                            // number from preferences is sent instead.
                            task.execute(customerid, HomeInfoStatus,
                                    (sp_address.getSelectedItemPosition() >= 0 ? "" + addresslist.get(sp_address.getSelectedItemPosition()).getAccountNumber() : accountnumber), HomeType, NoOfResidents,
                                    AreaDefined, SolarPanels, Floors,
                                    Yearbuilt, Numberofbathrooms,
                                    Numberofhighefficiencyappliances, LotSize,
                                    LandscapeArea, SpecialLandscapeArea, electricVehicle, havePool);
                        } else {
                            globalvariables.Networkalertmessage(Myhome_Screen.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        // In My Account mode, cancel simply closes this screen. Otherwise it moves on through
        // callIntent, just as the close button does.
        bt_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (MyAccount) {
                    finish();
                } else {
                    callIntent();
                }
            }
        });

        // Moves on through callIntent without calling finish, so this screen stays below the next
        // one.
        closebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                callIntent();
            }
        });
    }

    // Shows only the fields that belong to the enabled utility services
    private void viewVisible() {
        // Only the case with all three services enabled touches the account number, home type and
        // residents rows. The other branches leave those rows at their layout visibility.
        // Combinations with no branch, such as gas alone or no service at all, change nothing
        // here.
        if (power && water && gas){
            rel_accountnumber.setVisibility(View.VISIBLE);
            rel_hometype.setVisibility(View.VISIBLE);
            rel_noofresidence.setVisibility(View.VISIBLE);
            rel_solarpanels.setVisibility(View.VISIBLE);
            rel_homesize.setVisibility(View.VISIBLE);
            rel_floor.setVisibility(View.VISIBLE);
            rel_electricVehicle.setVisibility(View.VISIBLE);
            rel_year_built.setVisibility(View.VISIBLE);
            rel_no_of_bathroom.setVisibility(View.VISIBLE);
            rel_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
            rel_lot_size.setVisibility(View.VISIBLE);
            rel_landScape_area.setVisibility(View.VISIBLE);
            rel_spl_landSpace_area.setVisibility(View.VISIBLE);
            rel_do_have_pool.setVisibility(View.VISIBLE);

            vb_homesize.setVisibility(View.VISIBLE);
            vb_floor.setVisibility(View.VISIBLE);
            vb_electricVehicle.setVisibility(View.VISIBLE);
            vb_year_built.setVisibility(View.VISIBLE);
            vb_no_of_bathroom.setVisibility(View.VISIBLE);
            vb_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
            vb_lot_size.setVisibility(View.VISIBLE);
            vb_landScape_area.setVisibility(View.VISIBLE);
            vb_landScape_area.setVisibility(View.VISIBLE);
            vb_spl_landSpace_area.setVisibility(View.VISIBLE);
            vb_solarpanels.setVisibility(View.VISIBLE);


        }else  if (!gas && !power && water){
            rel_no_of_bathroom.setVisibility(View.VISIBLE);
            rel_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
            rel_lot_size.setVisibility(View.VISIBLE);
            rel_landScape_area.setVisibility(View.VISIBLE);
            rel_spl_landSpace_area.setVisibility(View.VISIBLE);
            rel_do_have_pool.setVisibility(View.VISIBLE);
            rel_homesize.setVisibility(View.GONE);

            vb_homesize.setVisibility(View.GONE);
            vb_no_of_bathroom.setVisibility(View.VISIBLE);
            vb_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
            vb_lot_size.setVisibility(View.VISIBLE);
            vb_landScape_area.setVisibility(View.VISIBLE);
            vb_spl_landSpace_area.setVisibility(View.VISIBLE);

        }else if (!gas && power && !water){
            rel_solarpanels.setVisibility(View.VISIBLE);
            rel_homesize.setVisibility(View.VISIBLE);
            rel_floor.setVisibility(View.VISIBLE);
            rel_electricVehicle.setVisibility(View.VISIBLE);
            rel_year_built.setVisibility(View.VISIBLE);

            vb_solarpanels.setVisibility(View.VISIBLE);
            vb_homesize.setVisibility(View.VISIBLE);
            vb_floor.setVisibility(View.VISIBLE);
            vb_electricVehicle.setVisibility(View.VISIBLE);
            vb_year_built.setVisibility(View.VISIBLE);

        }else if (!gas && power && water){
            rel_solarpanels.setVisibility(View.VISIBLE);
            rel_homesize.setVisibility(View.VISIBLE);
            rel_floor.setVisibility(View.VISIBLE);
            rel_electricVehicle.setVisibility(View.VISIBLE);
            rel_year_built.setVisibility(View.VISIBLE);
            rel_no_of_bathroom.setVisibility(View.VISIBLE);
            rel_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
            rel_lot_size.setVisibility(View.VISIBLE);
            rel_landScape_area.setVisibility(View.VISIBLE);
            rel_spl_landSpace_area.setVisibility(View.VISIBLE);
            rel_do_have_pool.setVisibility(View.VISIBLE);

            vb_solarpanels.setVisibility(View.VISIBLE);
            vb_homesize.setVisibility(View.VISIBLE);
            vb_floor.setVisibility(View.VISIBLE);
            vb_electricVehicle.setVisibility(View.VISIBLE);
            vb_year_built.setVisibility(View.VISIBLE);
            vb_no_of_bathroom.setVisibility(View.VISIBLE);
            vb_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
            vb_lot_size.setVisibility(View.VISIBLE);
            vb_landScape_area.setVisibility(View.VISIBLE);
            vb_spl_landSpace_area.setVisibility(View.VISIBLE);


        }else if (gas && power && !water){
            rel_solarpanels.setVisibility(View.VISIBLE);
            rel_homesize.setVisibility(View.VISIBLE);
            rel_floor.setVisibility(View.VISIBLE);
            rel_electricVehicle.setVisibility(View.VISIBLE);
            rel_year_built.setVisibility(View.VISIBLE);

            vb_solarpanels.setVisibility(View.VISIBLE);
            vb_homesize.setVisibility(View.VISIBLE);
            vb_floor.setVisibility(View.VISIBLE);
            vb_electricVehicle.setVisibility(View.VISIBLE);
            vb_year_built.setVisibility(View.VISIBLE);

        }else if (gas && !power && water){
            rel_no_of_bathroom.setVisibility(View.VISIBLE);
            rel_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
            rel_lot_size.setVisibility(View.VISIBLE);
            rel_landScape_area.setVisibility(View.VISIBLE);
            rel_spl_landSpace_area.setVisibility(View.VISIBLE);
            rel_do_have_pool.setVisibility(View.VISIBLE);

            vb_no_of_bathroom.setVisibility(View.VISIBLE);
            vb_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
            vb_lot_size.setVisibility(View.VISIBLE);
            vb_landScape_area.setVisibility(View.VISIBLE);
            vb_spl_landSpace_area.setVisibility(View.VISIBLE);

        }
    }
    /**
     * Each flag can only be switched to true here and is never reset. A feature that the database
     * reports as hidden leaves its flag at the default false.
     */
    private void hidehowModule() {

        if (DBNew.getFeatureShowStatus("Water")) {
            water = true;
        }
        if (DBNew.getFeatureShowStatus("Power")) {
            power = true;
        }
        if (DBNew.getFeatureShowStatus("Gas")) {
            gas = true;
        }
    }
    /**
     * Loads the customer's properties and home types, then fills the spinners. applicationContext
     * must be set before execute, because onPreExecute uses it to show the progress dialog.
     */
    private class loadpropertiesMemberdatatask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        MyHomeHandler jobsParser = new MyHomeHandler();

        @Override
        protected void onPreExecute() {
            // Progress Dialog
            progressdialog = ProgressDialog.show(this.applicationContext,
                    null, AlertMessages.MSG_WAIT, true);

        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread. It sends the stored customer id and the My Account flag,
            // and returns the raw reply that onPostExecute parses.
            String result = WebServicesPost.MyHomeloadpropertiesdetail(sharedprefStorage.loadPreferences(Constant.CUSTID), MyAccount);
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The parser turns the reply into the address and home type lists. A parse or
                // later failure goes to the catch at the end, which dismisses the progress dialog.
                jobsParser.setParserObjIntoObj(result);
                addresslist = jobsParser.fetchJobsList();
                homelist = jobsParser.fetchHomeList();
                System.out.println("home type" + homelist.size());
                for (int i = 0; i < homelist.size(); i++) {
                    hometype_array.add(homelist.get(i).getName());
                }
                for (int i = 0; i < addresslist.size(); i++) {
                    address_array.add(addresslist.get(i).getAddress());
                }

                // Overrides getView only to recolour the closed spinner's text. The dropdown rows
                // use the dropdown resource set on the next line.
                final ArrayAdapter<String> adapter_hometype = new ArrayAdapter<String>(Myhome_Screen.this, android.R.layout.simple_spinner_item, hometype_array) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        TextView textView = (TextView) super.getView(position, convertView, parent);
                        textView.setTextColor(getResources().getColor(R.color.apptheme_color_subtitle));
                        return textView;
                    }

                };

                adapter_hometype.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
                sp_hometpye.setAdapter(adapter_hometype);

                // This adapter is built here but not attached to any spinner.
                final ArrayAdapter<String> adapter_solarpanel = new ArrayAdapter<String>(Myhome_Screen.this, android.R.layout.simple_spinner_item, solarpanel_array) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        TextView textView = (TextView) super.getView(position, convertView, parent);
                        textView.setTextColor(getResources().getColor(R.color.apptheme_color_subtitle));
                        return textView;
                    }

                };

                adapter_solarpanel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // With no addresses, the setup flow finishes this screen and moves on through
                // callIntent. My Account mode instead stays on the screen and shows an alert that
                // no account data is available.
                if (address_array.size() > 0) {
                    ArrayAdapter<String> adapter_address = new ArrayAdapter<String>(Myhome_Screen.this, android.R.layout.simple_spinner_item, address_array) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            TextView textView = (TextView) super.getView(position, convertView, parent);
                            textView.setTextColor(getResources().getColor(R.color.apptheme_color_subtitle));
                            return textView;
                        }

                    };

                    adapter_address.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_address.setAdapter(adapter_address);

                    // Pre-fill runs only in My Account mode. Each address whose account number, as
                    // text, equals the default account number fills the form, so if several match,
                    // the last one wins.
                    if (MyAccount) {
                        for (int i = 0; i < addresslist.size(); i++) {
                            if (accountnumber.equalsIgnoreCase("" + addresslist.get(i).getAccountNumber())) {
                                if (!addresslist.get(i).getUtilityAccountNumber().equalsIgnoreCase("") && !addresslist.get(i).getUtilityAccountNumber().equalsIgnoreCase("0")) {
                                    tv_accountnumbervalue.setText(addresslist.get(i).getUtilityAccountNumber());
                                }
                                if (!addresslist.get(i).getNoOfResidents().equalsIgnoreCase("") && !addresslist.get(i).getNoOfResidents().equalsIgnoreCase("0")) {
                                    et_noofresidence.setText(addresslist.get(i).getNoOfResidents());
                                }
                                if (!addresslist.get(i).getAreaDefined().equalsIgnoreCase("") && !addresslist.get(i).getAreaDefined().equalsIgnoreCase("0")) {
                                    et_homesize.setText(addresslist.get(i).getAreaDefined());
                                }
                                if (!addresslist.get(i).getFloors().equalsIgnoreCase("") && !addresslist.get(i).getFloors().equalsIgnoreCase("0")) {
                                    et_floors.setText(addresslist.get(i).getFloors());
                                }
                                if (!addresslist.get(i).getYearbuilt().equalsIgnoreCase("") && !addresslist.get(i).getYearbuilt().equalsIgnoreCase("0")) {
                                    et_Yearbuilt.setText(addresslist.get(i).getYearbuilt());
                                }
                                if (!addresslist.get(i).getNumberofbathrooms().equalsIgnoreCase("") && !addresslist.get(i).getNumberofbathrooms().equalsIgnoreCase("0")) {
                                    et_Numberofbathrooms.setText(addresslist.get(i).getNumberofbathrooms());
                                }
                                if (!addresslist.get(i).getNumberofhighefficiencyappliances().equalsIgnoreCase("") && !addresslist.get(i).getNumberofhighefficiencyappliances().equalsIgnoreCase("0")) {
                                    et_Numberofhighefficiencyappliances.setText(addresslist.get(i).getNumberofhighefficiencyappliances());
                                }
                                if (!addresslist.get(i).getLotSize().equalsIgnoreCase("") && !addresslist.get(i).getLotSize().equalsIgnoreCase("0")) {
                                    et_LotSize.setText(addresslist.get(i).getLotSize());
                                }
                                if (!addresslist.get(i).getLandscapeArea().equalsIgnoreCase("") && !addresslist.get(i).getLandscapeArea().equalsIgnoreCase("0")) {
                                    et_LandscapeArea.setText(addresslist.get(i).getLandscapeArea());
                                }
                                if (!addresslist.get(i).getSpecialLandscapeArea().equalsIgnoreCase("") && !addresslist.get(i).getSpecialLandscapeArea().equalsIgnoreCase("0")) {
                                    et_SpecialLandscapeArea.setText(addresslist.get(i).getSpecialLandscapeArea());
                                }
                                if (!addresslist.get(i).getSolarPanels().equalsIgnoreCase("") && !addresslist.get(i).getSolarPanels().equalsIgnoreCase("0")) {
                                    et_solarpanelscount.setText(addresslist.get(i).getSolarPanels());
                                }

                                if (addresslist.get(i).getElectricVehicle().equalsIgnoreCase("True")) {
                                    cb_electric_vehicle.setChecked(true);
                                    electricVehicle = "1";
                                } else {
                                    cb_electric_vehicle.setChecked(false);
                                    electricVehicle = "0";
                                }
                                if (!addresslist.get(i).getSolarPanels().equalsIgnoreCase("") && !addresslist.get(i).getSolarPanels().equalsIgnoreCase("0")) {
                                    cb_solor.setChecked(true);
                                    SolarPanels = "1";
                                } else {
                                    cb_solor.setChecked(false);
                                    SolarPanels = "0";
                                }
                                if (addresslist.get(i).getPool().equalsIgnoreCase("True")) {
                                    cb_do_have_pool.setChecked(true);
                                    havePool = "1";
                                } else {
                                    cb_do_have_pool.setChecked(false);
                                    havePool = "0";
                                }
                                // The panel count is parsed as an int. Text that is not a number
                                // throws, which jumps to the catch below and skips selecting the
                                // home type.
                                if (!addresslist.get(i).getSolarPanels().equalsIgnoreCase("") && Integer.parseInt(addresslist.get(i).getSolarPanels()) > 0) {
                                    adapter_solarpanel.getPosition("Yes");
                                }
                                // Records the address's home type id, which the loop below uses to
                                // find the matching spinner entry.
                                HomeType = addresslist.get(i).getHomeType();
                            }

                        }
                        // Converts the id to a name through homelist, then to an adapter position
                        // with getPosition, and selects that position in the home type spinner.
                        for (int i = 0; i < homelist.size(); i++) {
                            if (HomeType.equalsIgnoreCase("" + homelist.get(i).getId())) {
                                String homevalue = homelist.get(i).getName();
                                int pos = adapter_hometype.getPosition(homevalue);
                                sp_hometpye.setSelection(pos);
                                adapter_hometype.notifyDataSetChanged();
                                System.out.println("homevalue" + homevalue + ", pos" + pos);

                            }

                        }

                    }
                } else {
                    if (!MyAccount) {
                        finish();
                        callIntent();
                    } else {
                        globalvariables.showAlert(Myhome_Screen.this, AlertMessages.MESSAGE, AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK, "");
                    }
                }

                // The dialog is dismissed and released only on the normal path. The catch below
                // does the same when an exception occurs.
                progressdialog.dismiss();
                progressdialog = null;

            } catch (Exception e) {
                progressdialog.dismiss();
                progressdialog = null;
                e.printStackTrace();
            }
        }

    }

    /**
     * Each time the screen resumes, it registers itself with setComponent and forces the soft
     * keyboard to stay hidden.
     */
    protected void onResume() {
        super.onResume();
        setComponent(Myhome_Screen.this);
        Constant.keyboardhide(Myhome_Screen.this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Each info icon shows a localized hint. The text is looked up in the database by a fixed
     * label key and the current language code.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.iv_solar_informative:
                alertmessage(DBNew.getLabelText("ML_Icon_Msg_SolanPanels", languageCode));
                break;

            case R.id.iv_homesize_informative:
                alertmessage(DBNew.getLabelText("ML_Icon_Msg_HomeSize", languageCode));
                break;

            case R.id.iv_electric_vehicle_informative:
                alertmessage(DBNew.getLabelText("ML_Icon_Msg_ElectricVehicle", languageCode));
                break;

            case R.id.iv_no_high_appliances_informative:
                alertmessage(DBNew.getLabelText("ML_Icon_Msg_NoOfAppliances", languageCode));
                break;

            case R.id.iv_lot_size_informative:
                alertmessage(DBNew.getLabelText("ML_Icon_Msg_LotSize", languageCode));
                break;

            case R.id.iv_landScape_informative:
                alertmessage(DBNew.getLabelText("ML_Icon_Msg_LandscapArea", languageCode));
                break;

            case R.id.iv_spl_landScape_informative:
                alertmessage(DBNew.getLabelText("ML_Icon_Msg_SpecialLandscapArea", languageCode));
                break;
        }
    }

    /**
     * Copies the static ispackageflag from LoginAysnc_Fragment. A value of 1 opens the dashboard.
     * Any other value first saves the already-logged-in preference as true, then opens the
     * tutorial. Neither path finishes this activity.
     */
    public void callIntent() {
        int ispackageflag;
        if (LoginAysnc_Fragment.ispackageflag == 1) {
            ispackageflag = 1;
        } else {
            ispackageflag = 0;
        }
        if (ispackageflag == 0) {
            sharedprefStorage.savePreferences(globalvariables.ISALREADYLOGGED, true);
            Intent intent = new Intent(Myhome_Screen.this, Activity_Tutorial.class);
            startActivity(intent);

        } else {
            Intent intent = new Intent(Myhome_Screen.this, Dashboard_Screen.class);
            startActivity(intent);
        }

    }

    /**
     * Shows a modal alert with a localized title. The message is parsed as HTML and then joined to
     * an empty string, so only its plain text is shown. The dialog cannot be cancelled from
     * outside and closes only with OK.
     */
    public void alertmessage(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Myhome_Screen.this);
        builder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
        builder.setMessage("" + Html.fromHtml(msg))
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Posts the form values. applicationContext must be set before execute, because onPreExecute
     * uses it to show the progress dialog.
     */
    private class registermyhometask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            // Progress Dialog
            progressdialog = ProgressDialog.show(this.applicationContext,
                    null, AlertMessages.MSG_WAIT, true);

        }

        @Override
        protected String doInBackground(String... params) {
            // Passes all sixteen parameters by position in the order built by the submit handler:
            // customer id, skip status, account number, home type id, then the field values, and
            // finally electricVehicle and havePool.
            String result = WebServicesPost.SaveAbouthomeregister(params[0],
                    params[1], params[2], params[3], params[4], params[5],
                    params[6], params[7], params[8], params[9], params[10],
                    params[11], params[12], params[13], params[14], params[15]);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                // An empty reply shows the generic failure alert. A null reply throws here instead
                // and ends in the outer catch, which only cancels the progress dialog.
                if (!result.equalsIgnoreCase("")) {
                    try {
                        // The reply is expected to be a JSON array whose first object carries
                        // Status and Message. A Status of "1" counts as success, and any other
                        // value shows the message as an error.
                        JSONArray registerarray = new JSONArray(result);
                        if (registerarray != null && registerarray.length() > 0) {
                            String Status = registerarray.getJSONObject(0).getString("Status");
                            String Message = registerarray.getJSONObject(0).getString("Message");
                            if (Status.equalsIgnoreCase("1")) {
                                AlertDialog.Builder alert = new AlertDialog.Builder(
                                        Myhome_Screen.this);
                                alert.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
                                alert.setMessage(Message);
                                alert.setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int whichButton) {
                                                dialog.dismiss();
                                                // On success outside My Account mode, pressing OK
                                                // moves on through callIntent. In My Account mode
                                                // the screen stays open.
                                                if (!MyAccount) {
                                                    callIntent();
                                                }
                                            }
                                        });
                                alert.show();
                            } else {
                                AlertDialog.Builder alert = new AlertDialog.Builder(
                                        Myhome_Screen.this);
                                alert.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
                                alert.setMessage(Message);
                                alert.setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int whichButton) {
                                                dialog.dismiss();

                                            }
                                        });
                                alert.show();
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed reply shows the generic failure text. The progress dialog
                        // was already cancelled above.
                        e.printStackTrace();
                        alertmessage("Your submission was unsuccessful, please try again.");
                    }
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(
                            Myhome_Screen.this);
                    alert.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
                    alert.setMessage("Your submission was unsuccessful, please try again.");
                    alert.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    dialog.dismiss();

                                }
                            });
                    alert.show();
                }
            } catch (Exception e) {
                progressdialog.cancel();

            }
        }
    }

    /**
     * Asks for free-form speech in the device locale. On Lollipop and later this is a language tag
     * such as "en-US", and on older versions the locale string such as "en_US". If no recognizer
     * is installed, a short toast is shown instead.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receiving speech input: "back" goes back, anything else goes to commonspeech.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // A cancelled recognition or missing result data is ignored.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the first candidate is used, lowercased. The check uses contains, so
                    // any phrase with "back" in it, such as "go back", triggers onBackPressed.
                    String resultlowercase = result.get(0).toLowerCase();
                    if (resultlowercase.contains("back")) {
                        onBackPressed();
                    } else {
                        commonspeech(resultlowercase);
                    }
                }
                break;
            }
        }
    }
}
