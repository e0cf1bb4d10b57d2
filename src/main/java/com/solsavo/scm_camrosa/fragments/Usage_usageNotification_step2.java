/*
 * Lets the user edit the daily and monthly usage-alert settings for one meter chosen in the
 * previous step and save them to a web service. onCreateView reads that meter's current values
 * from Usage_usageNotification_step1.notificationalertarray at the index passed as POSITION, fills
 * the form and wires the listeners. The unit-type rows hand control to the host activity, which
 * later sends the chosen unit back through setUIArguments. Submit checks the visible fields in a
 * fixed order, then runs NotificationAlertSettask, which builds a percent-encoded XML payload with
 * ConvertStringToXml, posts it and shows the JSON reply in a dialog.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Second step of the usage-notification flow. It shares state with step one only through the
 * static notificationalertarray, and with the host activity only through the listener interface.
 */
public class Usage_usageNotification_step2 extends Fragment {

    // ############ New Controls ################

    TextView tv_modulename, tv_editmode, tv_dailyunittype_details,
            tv_month_unittype_details;
    SwitchButton sw_dailyalert, sw_monthlyalert;
    LinearLayout ll_dailyalert, ll_monthlyalert, ll_dailyunittype,
            ll_monthlyunittype;
    ButtonAwesome btn_Plus;
    Button bt_submit;
    EditText et_dailylimit_details, et_monthlylimit_details;
    RelativeLayout rel_dailyalert, rel_monthlyalert;
    /**
     * Language code read from shared preferences, used to look up the localized dialog title in
     * the database when the save reply arrives.
     */
    String languageCode;

    /**
     * Host activity, cast in onAttach. Every navigation step out of this fragment goes through it.
     */
    Usagenotification_step2_fragment_listener mCallback;
    // global variable
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    /**
     * Label database, used here only to fetch the dialog title text for the current language.
     */
    DBHelper DBNew = null;

    /**
     * Callbacks the host activity must provide: one returns to the notification list after a
     * successful save, the other opens unit-type selection for alert index 0 (daily) or 1
     * (monthly), passing the unit currently shown.
     */
    public interface Usagenotification_step2_fragment_listener {
        void onusage_usagenotification_selected();

        void onusage_usagenotification_step3_selected(int position,
                                                      String unittype);
    }

    /**
     * Binds mCallback as soon as the fragment is attached, so the click listeners set up later can
     * call it without checking for null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (Usagenotification_step2_fragment_listener) activity;

        } catch (ClassCastException e) {
            // A host that does not implement the listener fails here with a ClassCastException, at
            // attach time rather than on the first click.
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Index into Usage_usageNotification_step1.notificationalertarray for the meter being edited.
     * It is set from the POSITION argument and used by onCreateView and ConvertStringToXml.
     */
    int selectedposition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.usagenotification_step2,
                container, false);

        // get global variable
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        // creating object for DB
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        // tv_modulename, tv_editmode and btn_Plus live in the activity's layout, not this
        // fragment's view, so they are looked up through getActivity().
        tv_modulename = (TextView) getActivity().findViewById(
                R.id.tv_modulename);
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        tv_dailyunittype_details = (TextView) view.findViewById(R.id.tv_dailyunittype_details);
        tv_month_unittype_details = (TextView) view.findViewById(R.id.tv_month_unittype_details);
        sw_dailyalert = (SwitchButton) view.findViewById(R.id.sw_dailyalert);
        sw_monthlyalert = (SwitchButton) view.findViewById(R.id.sw_monthlyalert);
        ll_dailyalert = (LinearLayout) view.findViewById(R.id.ll_dailyalert);
        ll_monthlyalert = (LinearLayout) view.findViewById(R.id.ll_monthlyalert);
        ll_dailyunittype = (LinearLayout) view.findViewById(R.id.ll_dailyunittype);
        ll_monthlyunittype = (LinearLayout) view
                .findViewById(R.id.ll_monthlyunittype);
        et_dailylimit_details = (EditText) view.findViewById(R.id.et_dailylimit_details);
        et_monthlylimit_details = (EditText) view.findViewById(R.id.et_monthlylimit_details);
        rel_dailyalert = (RelativeLayout) view.findViewById(R.id.rel_dailyalert);
        rel_monthlyalert = (RelativeLayout) view.findViewById(R.id.rel_monthlyalert);
        bt_submit = (Button) view.findViewById(R.id.bt_submit);
        btn_Plus = (ButtonAwesome) getActivity().findViewById(R.id.btn_Plus);

        // Hides the activity's plus button and edit-mode label while this screen is showing.
        btn_Plus.setVisibility(View.GONE);
        tv_editmode.setVisibility(View.GONE);

        tv_dailyunittype_details.setHint("Please select a unit type");
        tv_month_unittype_details.setHint("Please select a unit type");
        et_dailylimit_details.setHint("Please enter limit");
        et_monthlylimit_details.setHint("Please enter limit");
        Bundle bundle = getArguments();
        if (bundle != null) {

            // getInt returns 0 when the key is absent, so a bundle without POSITION edits the
            // first meter.
            selectedposition = bundle.getInt("POSITION");
            tv_modulename.setText("Meter Number "
                    + Usage_usageNotification_step1.notificationalertarray.get(
                    selectedposition).getMeterNumber());
            // A stored value of "" or the literal text "null" (in any case) counts as unset. The
            // view is then left empty so its hint shows, and the empty text later trips the
            // matching submit check.
            if (!Usage_usageNotification_step1.notificationalertarray.get(
                    selectedposition).getUnit_Daily().equalsIgnoreCase("")
                    && !Usage_usageNotification_step1.notificationalertarray.get(
                    selectedposition).getUnit_Daily().equalsIgnoreCase(
                    "null"))
                tv_dailyunittype_details
                        .setText(Usage_usageNotification_step1.notificationalertarray
                                .get(selectedposition).getUnit_Daily());
            if (!Usage_usageNotification_step1.notificationalertarray.get(
                    selectedposition).getUnit_Monthly().equalsIgnoreCase("")
                    && !Usage_usageNotification_step1.notificationalertarray.get(
                    selectedposition).getUnit_Monthly().equalsIgnoreCase(
                    "null"))
                tv_month_unittype_details
                        .setText(Usage_usageNotification_step1.notificationalertarray
                                .get(selectedposition).getUnit_Monthly());
            if (!Usage_usageNotification_step1.notificationalertarray.get(
                    selectedposition).getValue_Daily().equalsIgnoreCase("")
                    && !Usage_usageNotification_step1.notificationalertarray.get(
                    selectedposition).getValue_Daily().equalsIgnoreCase(
                    "null"))
                et_dailylimit_details
                        .setText(Usage_usageNotification_step1.notificationalertarray
                                .get(selectedposition).getValue_Daily());

            if (!Usage_usageNotification_step1.notificationalertarray.get(
                    selectedposition).getValue_Monthly().equalsIgnoreCase("")
                    && !Usage_usageNotification_step1.notificationalertarray.get(
                    selectedposition).getValue_Monthly().equalsIgnoreCase(
                    "null"))
                et_monthlylimit_details
                        .setText(Usage_usageNotification_step1.notificationalertarray
                                .get(selectedposition).getValue_Monthly());

        }

        // Both limit fields get a filter built for six digits before the point and two after. See
        // DecimalDigitsInputFilter for how it actually applies them.
        et_dailylimit_details.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(6, 2)});
        et_monthlylimit_details.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(6, 2)});

        // AMI meters show both the daily and the monthly section. Other types only force the
        // monthly section visible, so the daily section keeps whatever visibility the layout gives
        // it.
        if (Usage_usageNotification_step1.notificationalertarray.get(
                selectedposition).getMeterType().equalsIgnoreCase("AMI")) {
            rel_dailyalert.setVisibility(View.VISIBLE);
            rel_monthlyalert.setVisibility(View.VISIBLE);
        } else {
            rel_monthlyalert.setVisibility(View.VISIBLE);
        }
        // The stored active flags are compared as text, so only "true" (any case) turns a switch
        // on. Any other value leaves the switch off and its detail block hidden.
        if (Usage_usageNotification_step1.notificationalertarray.get(
                selectedposition).getIsActive_Daily()
                .equalsIgnoreCase("true")) {
            sw_dailyalert.setChecked(true);
            ll_dailyalert.setVisibility(View.VISIBLE);
        } else {
            sw_dailyalert.setChecked(false);
            ll_dailyalert.setVisibility(View.GONE);
        }
        if (Usage_usageNotification_step1.notificationalertarray.get(
                selectedposition).getIsActive_Monthly()
                .equalsIgnoreCase("true")) {
            sw_monthlyalert.setChecked(true);
            ll_monthlyalert.setVisibility(View.VISIBLE);
        } else {
            sw_monthlyalert.setChecked(false);
            ll_monthlyalert.setVisibility(View.GONE);
        }
        // Toggling a switch shows or hides its detail block. This matters on submit: isShown()
        // turns false for fields inside a hidden block, so those fields skip validation.
        sw_dailyalert
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {

                        if (isChecked) {

                            ll_dailyalert.setVisibility(View.VISIBLE);

                        } else {
                            ll_dailyalert.setVisibility(View.GONE);

                        }

                    }
                });
        sw_monthlyalert
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {

                        if (isChecked) {

                            ll_monthlyalert.setVisibility(View.VISIBLE);

                        } else {
                            ll_monthlyalert.setVisibility(View.GONE);

                        }

                    }
                });
        // Index 0 marks the daily alert. setUIArguments relies on the same 0/1 convention when the
        // chosen unit comes back.
        ll_dailyunittype.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mCallback.onusage_usagenotification_step3_selected(
                        0,
                        tv_dailyunittype_details.getText().toString());

            }
        });
        ll_monthlyunittype.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mCallback.onusage_usagenotification_step3_selected(1,
                        tv_month_unittype_details.getText().toString());

            }
        });
        bt_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    // The checks run in order: daily limit empty, daily unit empty, monthly limit
                    // empty, monthly unit empty, daily limit zero, monthly limit zero. The
                    // empty-text checks come first, so parseDouble never sees an empty visible
                    // field. Only the first failing check shows an alert.
                    if (et_dailylimit_details.isShown()
                            && et_dailylimit_details.getText().toString()
                            .equalsIgnoreCase("")) {
                        et_dailylimit_details.requestFocus();
                        globalvariables
                                .showAlert(
                                        getActivity(),
                                        AlertMessages.MESSAGE,
                                        "Please enter daily limit.", 1,
                                        AlertMessages.OK, "");
                    } else if (tv_dailyunittype_details.getText().toString()
                            .equalsIgnoreCase("")
                            && tv_dailyunittype_details.isShown()) {
                        globalvariables
                                .showAlert(
                                        getActivity(),
                                        AlertMessages.MESSAGE,
                                        "Please select daily unit type.", 1,
                                        AlertMessages.OK, "");
                    } else if (et_monthlylimit_details.isShown()
                            && et_monthlylimit_details.getText().toString()
                            .equalsIgnoreCase("")) {
                        et_monthlylimit_details.requestFocus();
                        globalvariables
                                .showAlert(
                                        getActivity(),
                                        AlertMessages.MESSAGE,
                                        "Please enter monthly limit.", 1,
                                        AlertMessages.OK, "");
                    } else if (tv_month_unittype_details.getText().toString()
                            .equalsIgnoreCase("")
                            && tv_month_unittype_details.isShown()) {
                        globalvariables
                                .showAlert(
                                        getActivity(),
                                        AlertMessages.MESSAGE,
                                        "Please select monthly unit type.", 1,
                                        AlertMessages.OK, "");
                    } else if (et_dailylimit_details.isShown()
                            && Double.parseDouble(et_dailylimit_details
                            .getText().toString()) == 0) {
                        et_dailylimit_details.requestFocus();
                        globalvariables
                                .showAlert(
                                        getActivity(),
                                        AlertMessages.MESSAGE,
                                        "Please enter valid daily limit.", 1,
                                        AlertMessages.OK, "");
                    } else if (et_monthlylimit_details.isShown()
                            && Double.parseDouble(et_monthlylimit_details
                            .getText().toString()) == 0) {
                        et_monthlylimit_details.requestFocus();
                        globalvariables
                                .showAlert(
                                        getActivity(),
                                        AlertMessages.MESSAGE,
                                        "Please enter valid monthly limit.", 1,
                                        AlertMessages.OK, "");
                    } else if (globalvariables.haveNetworkConnection(getActivity())) {

                        NotificationAlertSettask saveall = new NotificationAlertSettask();
                        // The task's progress dialog is built on applicationContext in
                        // onPreExecute, so it must be set before execute() is called.
                        saveall.applicationContext = getActivity();
                        saveall.execute();

                    } else {
                        globalvariables.Networkalertmessage(getActivity());
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    globalvariables
                            .showAlert(
                                    getActivity(),
                                    AlertMessages.MESSAGE,
                                    "Please enter valid limit.", 1,
                                    AlertMessages.OK, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        return view;
    }

    /**
     * Restricts limit input with a regex. It checks the text already in the field (dest), not the
     * result of the edit. With (6, 2) the pattern is [0-9]{0,5}+((\.[0-9]{0,1})?)||(\.)?, and the
     * alternation also allows the empty string.
     */
    public class DecimalDigitsInputFilter implements InputFilter {

        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero,
                                        int digitsAfterZero) {
            // Trace with (6, 2): "12345" matches, so a sixth digit is accepted. "123456" then
            // fails, because the possessive quantifier takes five digits and "6" is left over, so
            // further typing is blocked. Likewise "12.5" matches and "12.55" does not, which caps
            // the decimals at two.
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1)
                    + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            // Only the existing text is checked against the pattern
            Matcher matcher = mPattern.matcher(dest);
            if (!matcher.matches())
                return "";
            return null;
        }

    }

    /**
     * Receives the unit chosen in step three. SELECTEDALERT 0 sets the daily unit, and any other
     * value sets the monthly unit. A missing SELECTEDALERT reads as 0 and so updates the daily
     * unit.
     */
    public void setUIArguments(Bundle bd) {

        if (bd != null) {
            try {

                String unitype = bd.getString("UNITTYPE");
                int selectedalert = bd.getInt("SELECTEDALERT");
                if (selectedalert == 0) {
                    tv_dailyunittype_details.setText(unitype);
                } else {
                    tv_month_unittype_details.setText(unitype);
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        }

    }

    /**
     * Builds a single-meter XML document from the form and the stored meter record. Unit and limit
     * values are taken as displayed and trimmed, and the switches are written as 1 or 0 rather
     * than true or false.
     */
    public String ConvertStringToXml() {
        String convertedstring = "";
        try {
            StringBuilder inputStringbuffer = new StringBuilder();
            inputStringbuffer.append("<root>");

            inputStringbuffer.append("<Meter>");
            inputStringbuffer.append("<MeterNumber>");
            inputStringbuffer
                    .append(Usage_usageNotification_step1.notificationalertarray
                            .get(selectedposition).getMeterNumber().trim());
            inputStringbuffer.append("</MeterNumber>");

            inputStringbuffer.append("<Unit_Monthly>");
            inputStringbuffer.append(tv_month_unittype_details.getText()
                    .toString().trim());
            inputStringbuffer.append("</Unit_Monthly>");

            inputStringbuffer.append("<Unit_Daily>");
            inputStringbuffer.append(tv_dailyunittype_details.getText()
                    .toString().trim());
            inputStringbuffer.append("</Unit_Daily>");

            inputStringbuffer.append("<Value_Monthly>");
            inputStringbuffer.append(et_monthlylimit_details.getText()
                    .toString().trim());
            inputStringbuffer.append("</Value_Monthly>");

            inputStringbuffer.append("<Value_Daily>");
            inputStringbuffer.append(et_dailylimit_details.getText().toString()
                    .trim());
            inputStringbuffer.append("</Value_Daily>");

            inputStringbuffer.append("<MeterType>");
            inputStringbuffer
                    .append(Usage_usageNotification_step1.notificationalertarray
                            .get(selectedposition).getMeterType().trim());
            inputStringbuffer.append("</MeterType>");

            inputStringbuffer.append("<IsActive_Daily>");
            if (sw_dailyalert.isChecked()) {
                inputStringbuffer.append("1");
            } else {
                inputStringbuffer.append("0");
            }
            inputStringbuffer.append("</IsActive_Daily>");

            inputStringbuffer.append("<IsActive_Monthly>");
            if (sw_monthlyalert.isChecked()) {
                inputStringbuffer.append("1");
            } else {
                inputStringbuffer.append("0");
            }
            inputStringbuffer.append("</IsActive_Monthly>");

            inputStringbuffer.append("</Meter>");

            inputStringbuffer.append("</root>");
            convertedstring = inputStringbuffer.toString();
            // Percent-encodes <, >, space, = and / so the XML can go out as a URL-style value, for
            // example "<root>" becomes "%3Croot%3E". All five characters are literal in a regex,
            // so replaceAll matches them plainly.
            convertedstring = convertedstring.replaceAll("<", "%3C");
            convertedstring = convertedstring.replaceAll(">", "%3E");
            convertedstring = convertedstring.replaceAll(" ", "%20");
            convertedstring = convertedstring.replaceAll("=", "%3D");
            convertedstring = convertedstring.replaceAll("/", "%2F");

            System.out.println("result XML : " + convertedstring);

        } catch (Exception e) {
            // On any failure the payload becomes "", and that empty string is still posted by
            // doInBackground.
            convertedstring = "";
        }

        return convertedstring;
    }

    /**
     * Async to save the usage notification alert settings
     */

    private class NotificationAlertSettask extends AsyncTask<Void, Void, String> {
        String result = "";
        private ProgressDialog progressdialog;
        /**
         * Context for the progress dialog, assigned by the submit handler before execute().
         */
        protected Context applicationContext;

        /**
         * The dialog is indeterminate and stays up until onPostExecute cancels it.
         */
        @Override
        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(applicationContext,
                    AlertMessages.LOADING_DATA, AlertMessages.PLEASE_WAIT,
                    true);
        }

        @Override
        protected String doInBackground(Void... params) {
            // The account number comes from shared preferences under the default-account key, and
            // the meter data comes from ConvertStringToXml. Both are passed to
            // WebServicesPost.setNotificationAlert, and its raw reply is returned for
            // onPostExecute.
            String AccountNumber = sharedpref
                    .loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
            String MeterXML = ConvertStringToXml();
            result = WebServicesPost.setNotificationAlert(AccountNumber,
                    MeterXML);
            return result;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            try {
                // The progress dialog is cancelled and the keyboard hidden before the reply is
                // examined, so neither stays up whatever the outcome.
                progressdialog.cancel();
                Constant.keyboardhide(getActivity());
                // A null reply shows nothing at all. Otherwise the first object of the "Table"
                // array supplies STATUS and Msg. If the array is missing, optJSONArray returns
                // null, and the NullPointerException that follows lands in the catch below.
                if (result != null) {
                    JSONObject o = new JSONObject(result);
                    JSONArray jarray = o.optJSONArray("Table");
                    String Success = jarray.optJSONObject(0).optString("STATUS");
                    String msg = jarray.optJSONObject(0).optString("Msg");
                    // STATUS "1" shows the server message in a dialog that cannot be cancelled.
                    // Its OK button returns to the notification list through mCallback.
                    if (Success.equalsIgnoreCase("1")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                getActivity());
                        // The title is the localized label for ML_Common_spn_Message, wrapped in
                        // an HTML font tag that colours it black.
                        builder.setTitle(Html.fromHtml("<font color='#000000'>"
                                + DBNew.getLabelText(
                                "ML_Common_spn_Message",
                                languageCode) + "</font>"));
                        builder.setMessage(msg)
                                .setCancelable(false)
                                .setPositiveButton(AlertMessages.OK,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                                mCallback.onusage_usagenotification_selected();
                                            }
                                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else if (Success.equalsIgnoreCase("0")) {
                        progressdialog.cancel();
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                getActivity());
                        builder.setTitle(Html.fromHtml("<font color='#000000'>"
                                + DBNew.getLabelText(
                                "ML_Common_spn_Message",
                                languageCode) + "</font>"));
                        builder.setMessage(msg).setCancelable(false)
                                .setPositiveButton(AlertMessages.OK,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Unparsable JSON or a missing field in the reply ends here with a generic "unable
                // to save" alert.
                globalvariables
                        .showAlert(
                                getActivity(),
                                AlertMessages.MESSAGE,
                                "Unable to save notification settings. Please try again.", 1,
                                AlertMessages.OK, "");
            }
        }

    }

}
