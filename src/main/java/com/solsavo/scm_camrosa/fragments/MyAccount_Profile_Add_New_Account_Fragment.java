/*
 * Shows a form for linking another account to the signed-in customer, checks it, and posts it
 * through WebServicesPost.addNewAccount. Account number and email are checked every time, while
 * zip, street number, phone, last four SSN digits, meter ID and driving licence are checked only
 * while their row is on screen. onCreateView binds the views and, when a network is available,
 * starts GetZiptask to fill the zip list and GetDynamicRegistrationTask to make the optional rows
 * visible and set the length limits. The Submit handler copies the trimmed inputs into the mStr
 * fields, and SendDataTask reads those fields later on its background thread. ZipDialog also
 * writes mStrZipCode, but each submit overwrites it from the zip field.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.ZipCode_dataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.BidirectionalMap;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Host activities may implement Addpaymentmethod_fragment_Listener. The views btn_Plus and
 * tv_modulename are looked up in the activity, so the activity's layout must contain them.
 */
public class MyAccount_Profile_Add_New_Account_Fragment extends Fragment {

    /**
     * ZipDialog rebuilds this array from zip_list_datasets each time it opens, and its item
     * listeners index into it by the position the user taps.
     */
    String[] ziplist_items;

    AutoCompleteTextView tv_zip_code;
    Button btn_Cancel, btn_Submit;
    Boolean bank = true, card = true;
    TextView tv_credit;
    LinearLayout ll_credit, ll_bank_account;
    CardView cv_creditcard, cv_bankaccount;
    DBHelper DBNew = null;
    String languageCode;
    TextView tv_modulename;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    /**
     * mStrZipCode starts as "" because ZipDialog's OK handler compares it with "" before any
     * submit has set it. The other mStr fields are first set when Submit is tapped.
     */
    String mStrZipCode = "", mStrEmailID, mStrLast4DigitSSN, mStrMeterID, mStrPrimaryNum, mStrStreetNumber, mStrDrivingLicNumber;
    EditText et_AccontNumber, et_Street_Number, et_Primary_Phone, et_Email_ID, et_Last_4_digits, et_Meter_ID, et_Driving_License_Number;
    /**
     * Starts empty and is replaced by the download in GetZiptask, so a zip dialog opened before
     * that task finishes has no items.
     */
    ArrayList<ZipCode_dataset> zip_list_datasets = new ArrayList<>();
    private ButtonAwesome btn_Plus;
    RelativeLayout ll_zip;
    LinearLayout ll_phone, ll_ssn, ll_driving_license, ll_meter_id, ll_street_number;
    /**
     * Set only when the attaching activity implements the listener, otherwise it stays null.
     */
    Addpaymentmethod_fragment_Listener mCallback;
    /**
     * These 8–16 defaults apply until GetDynamicRegistrationTask replaces them. They stay in force
     * when there is no network or that task fails before reaching the FieldLength values.
     */
    private int accountNumberMinLength = 8, accountNumberMaxLength = 16, meterNumberMinLength = 8, meterNumberMaxLength = 16;
    String mStrAccountNumber;
    /**
     * Filled by GetZiptask with each zip entry's key mapped to its value.
     */
    BidirectionalMap<String, String> ZipMap = new BidirectionalMap<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the activity does not implement the listener, the ClassCastException is swallowed
            // and mCallback stays null.
            mCallback = (Addpaymentmethod_fragment_Listener) activity;
        } catch (ClassCastException e) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_add_new_account, container, false);
        // The application object must be a GlobalAccess, or this cast throws before any view is
        // bound.
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

        cv_creditcard = (CardView) view.findViewById(R.id.cv_creditcard);
        cv_bankaccount = (CardView) view.findViewById(R.id.cv_bankaccount);
        ll_credit = (LinearLayout) view.findViewById(R.id.ll_credit);
        ll_bank_account = (LinearLayout) view.findViewById(R.id.ll_bank_account);
        tv_credit = (TextView) view.findViewById(R.id.tv_credit);

        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);

        // Found in the activity rather than the inflated layout, so a host without R.id.btn_Plus
        // fails at the next line.
        btn_Plus = (ButtonAwesome) getActivity().findViewById(R.id.btn_Plus);
        btn_Plus.setVisibility(View.GONE);
        tv_modulename.setText(DBNew.getLabelText("ML_MYACCOUNT_btn_AddAccount", languageCode));
        ll_zip = (RelativeLayout) view.findViewById(R.id.ll_zip);

        et_AccontNumber = (EditText) view.findViewById(R.id.et_AccontNumber);
        et_Street_Number = (EditText) view.findViewById(R.id.et_Street_Number);
        et_Primary_Phone = (EditText) view.findViewById(R.id.et_Primary_Phone);
        et_Email_ID = (EditText) view.findViewById(R.id.et_Email_ID);
        et_Last_4_digits = (EditText) view.findViewById(R.id.et_Last_4_digits);
        et_Meter_ID = (EditText) view.findViewById(R.id.et_Meter_ID);
        et_Driving_License_Number = (EditText) view.findViewById(R.id.et_Driving_License_Number);
        tv_zip_code = (AutoCompleteTextView) view.findViewById(R.id.tv_zip_code);
        btn_Cancel = (Button) view.findViewById(R.id.btn_Cancel);
        btn_Submit = (Button) view.findViewById(R.id.btn_Submit);
        ll_zip = (RelativeLayout) view.findViewById(R.id.ll_zip);
        ll_phone = (LinearLayout) view.findViewById(R.id.ll_phone);
        ll_ssn = (LinearLayout) view.findViewById(R.id.ll_ssn);
        ll_driving_license = (LinearLayout) view.findViewById(R.id.ll_driving_license);
        ll_meter_id = (LinearLayout) view.findViewById(R.id.ll_meter_id);
        ll_street_number = (LinearLayout) view.findViewById(R.id.ll_street_number);

        et_Primary_Phone.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_Primary_Phone, getActivity()));


        //to display dots
        et_AccontNumber.setTypeface(Typeface.DEFAULT);
        et_AccontNumber.setTransformationMethod(new PasswordTransformationMethod());

        // Passes tv_zip_code as the view argument so that ZipDialog's OK handler writes the chosen
        // zip back into the field.
        ll_zip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZipDialog(tv_zip_code);
            }
        });

        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Returns to the previous back-stack entry. Any failure is only printed, and
                    // the form stays on screen.
                    getFragmentManager().popBackStack();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        btn_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The values are copied into fields rather than locals because
                // SendDataTask.doInBackground reads them later on a worker thread.
                mStrAccountNumber = et_AccontNumber.getText().toString().trim();
                mStrStreetNumber = et_Street_Number.getText().toString().trim();
                mStrPrimaryNum = et_Primary_Phone.getText().toString().trim();
                mStrEmailID = et_Email_ID.getText().toString().trim();
                mStrLast4DigitSSN = et_Last_4_digits.getText().toString().trim();
                mStrMeterID = et_Meter_ID.getText().toString().trim();
                mStrDrivingLicNumber = et_Driving_License_Number.getText().toString().trim();
                mStrZipCode = tv_zip_code.getText().toString().trim();

                // count is the number of required fields left empty. A field in an optional row is
                // required only while its row is shown. For example, with the account number and
                // email both empty, count is 2 and the generic mandatory message appears. With
                // only the email empty, count is 1 and the chain below reaches the specific email
                // message.
                int count = 0;
                if(mStrAccountNumber.equalsIgnoreCase("")){
                    count++;
                }
                // isShown is true only when the row and all of its ancestors are visible and
                // attached. A row that GetDynamicRegistrationTask never made visible therefore
                // adds nothing to the count.
                if(ll_zip.isShown() && mStrZipCode.equalsIgnoreCase("")){
                    count++;
                }
                if(ll_street_number.isShown() && mStrStreetNumber.equalsIgnoreCase("")){
                    count++;
                }
                if(ll_phone.isShown() && mStrPrimaryNum.equalsIgnoreCase("")){
                    count++;
                }
                if(mStrEmailID.equalsIgnoreCase("")){
                    count++;
                }
                if(ll_ssn.isShown() && mStrLast4DigitSSN.equalsIgnoreCase("")){
                    count++;
                }
                if(ll_meter_id.isShown() && mStrMeterID.equalsIgnoreCase("")){
                    count++;
                }
                if(ll_driving_license.isShown() && mStrDrivingLicNumber.equalsIgnoreCase("")){
                    count++;
                }
                // The specific checks below run in a fixed order: emptiness first, then length
                // limits, then phone and email format. The first failure shows its message, and in
                // most branches it also moves focus to the field.
                if(count>1){
                    alertmessage(DBNew.getLabelText("ML_Registration_Span_ErrMsg_Mandatory", languageCode));
                }else
                if (mStrAccountNumber.equalsIgnoreCase("")) {
                    et_AccontNumber.requestFocus();
                    alertmessage(DBNew.getLabelText("ML_Registration_Msg_ValidAccount", languageCode));
                } else if (mStrEmailID.equalsIgnoreCase("")) {
                    et_Email_ID.requestFocus();
                    alertmessage(DBNew.getLabelText("ML_Connectme_ErrMsg_ValidEmailID", languageCode));
                } else if (ll_ssn.isShown() && ((mStrLast4DigitSSN.equalsIgnoreCase("") || mStrLast4DigitSSN.length() < 4))) {
                    et_Last_4_digits.requestFocus();
                    alertmessage(DBNew.getLabelText("ML_Registration_Msg_LastSSN", languageCode));
                } else if(ll_zip.isShown() && mStrZipCode.equalsIgnoreCase("")){
                    alertmessage(DBNew.getLabelText("ML_CustomerRegistration_Msg_ZipCode", languageCode));
                } else if (ll_meter_id.isShown() && (mStrMeterID.trim().equalsIgnoreCase(""))) {
                    et_Meter_ID.requestFocus();
                    alertmessage(DBNew.getLabelText("ML_service_request_ErrMsg_PlEnter", languageCode) + " " + DBNew.getLabelText("ML_Msg_MeterID", languageCode));
                }else if (ll_street_number.isShown() && (mStrStreetNumber.trim().equalsIgnoreCase(""))) {
                    et_Street_Number.requestFocus();
                    alertmessage(DBNew.getLabelText("ML_service_request_ErrMsg_PlEnter", languageCode) + " " + DBNew.getLabelText("ML_CONNECTME_Txt_Street", languageCode));
                }else if (ll_phone.isShown() && (mStrPrimaryNum.equalsIgnoreCase(""))) {
                    et_Primary_Phone.requestFocus();
                    alertmessage(DBNew.getLabelText("ML_service_request_ErrMsg_PlEnter", languageCode) + " " + DBNew.getLabelText("ML_MakeOTP_txt_PhoneNo", languageCode));
                }else if (ll_driving_license.isShown() && (mStrDrivingLicNumber.equalsIgnoreCase(""))) {
                    et_Driving_License_Number.requestFocus();
                    alertmessage(DBNew.getLabelText("ML_service_request_ErrMsg_PlEnter", languageCode) + " " + DBNew.getLabelText("ML_Msg_DrivingLicense", languageCode));
                } else if (mStrAccountNumber.length() > accountNumberMaxLength || mStrAccountNumber.length() < accountNumberMinLength) {
                    et_AccontNumber.requestFocus();
                    alertmessage(DBNew.getLabelText("ML_Registration_Msg_ValidAccount", languageCode));
                } else if (ll_meter_id.isShown() && ((mStrMeterID.length() > meterNumberMaxLength) || (mStrMeterID.length() < meterNumberMinLength))) {
                    et_Meter_ID.requestFocus();
                    alertmessage("Please enter a valid Meter ID");
                } else if (ll_phone.isShown() && !Constant.IsMobileValid(mStrPrimaryNum)) {
                    et_Primary_Phone.requestFocus();
                    alertmessage("Please enter a valid Phone Number");
                }else if (!validateEmail(mStrEmailID)) {
                    et_Email_ID.requestFocus();
                    alertmessage(DBNew.getLabelText("ML_Connectme_ErrMsg_ValidEmailID", languageCode));
                } else if (globalvariables.haveNetworkConnection(getActivity())) {
                    SendDataTask task = new SendDataTask();
                    task.applicationContext = getActivity();
                    task.execute();
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        });

        // Without a network neither task runs, so the optional rows keep their layout visibility
        // and the length limits keep their defaults.
        if (globalvariables.haveNetworkConnection(getActivity())) {
            GetZiptask task = new GetZiptask();
            task.execute();

            GetDynamicRegistrationTask getDynamicRegistrationTask = new GetDynamicRegistrationTask();
            getDynamicRegistrationTask.execute();
        } else {
            globalvariables.Networkalertmessage(getActivity());
        }

        globalvariables.findAlltexts((ViewGroup) view);

        return view;
    }



    /**
     * The local part allows letters, digits, underscore and hyphen, in dot-separated runs. Domain
     * labels allow letters, digits and hyphens. The last label must be at least two letters, so a
     * host with no dot fails.
     */
    public boolean validateEmail(String email) {
        final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Builds a single-choice dialog listing the downloaded zip values. Tapping an item only stores
     * it in mStrZipCode, and the OK button copies it into the field. When the field has text and v
     * is some other view, neither branch adds items, so the dialog shows only its title and
     * buttons.
     */
    public void ZipDialog(View v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        builder.setTitle(DBNew.getLabelText("ML_SERVICE_Place_Select", languageCode) + " " + DBNew.getLabelText("ML_SrvcRqust_p_ZipCode8", languageCode));

        if (tv_zip_code.getText().toString().equalsIgnoreCase("")) {
            ziplist_items = new String[zip_list_datasets.size()];
            for (int i = 0; i < zip_list_datasets.size(); i++) {
                ziplist_items[i] = zip_list_datasets.get(i).getZipCode_value().toString();
            }
            // An index of -1 leaves no item checked. The loop does not break, so if a value
            // appears twice, the last matching index is the one preselected.
            int selectedquestionposition1 = -1;
            for (int i = 0; i < ziplist_items.length; i++) {
                if (ziplist_items[i].equalsIgnoreCase(tv_zip_code.getText().toString())) {
                    System.out.println("hi" + ziplist_items[i]);
                    selectedquestionposition1 = i;
                }

            }

            builder.setSingleChoiceItems(ziplist_items, selectedquestionposition1, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Only the pending choice is recorded here. If the user then presses Cancel,
                    // mStrZipCode keeps this choice while the field keeps its old text, until the
                    // next submit copies the field back into mStrZipCode.
                    mStrZipCode = ziplist_items[id].toString();

                }
            });
        } else if (!tv_zip_code.getText().toString().equalsIgnoreCase("") && v == tv_zip_code) {
            ziplist_items = new String[zip_list_datasets.size()];
            for (int i = 0; i < zip_list_datasets.size(); i++) {
                ziplist_items[i] = zip_list_datasets.get(i).getZipCode_value().toString();
                System.out.println("Zip:" + i + "1 " + ziplist_items[i]);
            }
            int selectedquestionposition1 = -1;
            // The field's current text preselects its entry. For example, text equal to the third
            // value checks index 2.
            for (int i = 0; i < ziplist_items.length; i++) {
                if (ziplist_items[i].equalsIgnoreCase(tv_zip_code.getText().toString())) {
                    selectedquestionposition1 = i;
                }
            }
            builder.setSingleChoiceItems(ziplist_items, selectedquestionposition1, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int id) {
                    mStrZipCode = ziplist_items[id].toString();

                }
            });
        }

        // Set the action buttons
        builder.setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // The choice is written back only when the dialog belongs to tv_zip_code. An empty
                // choice leaves the field's text as it is.
                if (v == tv_zip_code) {
                    if (!mStrZipCode.equalsIgnoreCase("")) {
                        tv_zip_code.setText(mStrZipCode);
                    } else {
                        // Brings mStrZipCode back in line with text the user typed, so that a
                        // later OK without a tap keeps the typed zip.
                        mStrZipCode = tv_zip_code.getText().toString().trim();
                    }

                }


            }
        });

        builder.setNegativeButton(DBNew.getLabelText("ML_OTP_Btn_Cancel", languageCode), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    public interface Addpaymentmethod_fragment_Listener {
        void onDialogOk(String value);
    }

    /**
     * Shows a modal dialog that cannot be dismissed by back or by an outside tap; only OK closes
     * it. Because of the "" + msg concatenation, a null message appears as the text "null".
     */
    public void alertmessage(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        builder.setTitle(Html
                .fromHtml(
                        "<font color='#000000'>" + DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
        builder.setMessage("" + msg)
                .setCancelable(false)
                .setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();

                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Downloads the zip list in the background. The list is handed to onPostExecute through the
     * ZipArray field, and the returned string is always "".
     */
    private class GetZiptask extends
            AsyncTask<Void, Void, String> {
        private ProgressDialog progressdialog;
        protected Context applicationContext;
        ArrayList<ZipCode_dataset> ZipArray;


        @Override
        protected void onPreExecute() {

            progressdialog = ProgressDialog.show(getActivity(),
                    "", AlertMessages.LOADING_DATA, true);
        }

        @Override
        protected String doInBackground(Void... params) {

            ZipArray = WebServicesPost.GetZipCode("");
            return "";

        }

        @Override
        protected void onPostExecute(String zipResult) {
            super.onPostExecute(zipResult);
            try {
                // The progress dialog is closed first, so it goes away even when the code below
                // throws. A null ZipArray lands in the catch and is only printed, with no alert.
                progressdialog.cancel();


                if (ZipArray.size() > 0) {
                    // The dialog list and the autocomplete adapter below both take their values
                    // from this one download.
                    zip_list_datasets = ZipArray;
                    ziplist_items = new String[ZipArray.size()];
                    for (int i = 0; i < ZipArray.size(); i++) {
                        ZipMap.put(ZipArray.get(i).getZipCode_key(), ZipArray.get(i).getZipCode_value());
                    }
                    zip_list_datasets = ZipArray;
                    ziplist_items = new String[ZipArray.size()];
                    for (int i = 0; i < ZipArray.size(); i++) {
                        ZipMap.put(ZipArray.get(i).getZipCode_key(), ZipArray.get(i).getZipCode_value());
                    }

                    String[] zipcode = new String[ZipArray.size()];
                    for (int i = 0; i < ZipArray.size(); i++) {
                        zipcode[i] = ZipArray.get(i).getZipCode_value();
                    }
                    // Supplies the zip values as suggestions while the user types in the field.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, zipcode);
                    tv_zip_code.setAdapter(adapter);

                } else {
                    // An empty list produces a try-again alert, and the dialog list stays as it
                    // was before.
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), AlertMessages.MSG_TRY_AGAIN,
                            1, AlertMessages.OK, "");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class SendDataTask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(getActivity(), null,
                    AlertMessages.LOADING_DATA, true);

        }

        @Override
        protected String doInBackground(String... params) {
            // Sends the stored customer id and session code, the snapshot taken at Submit, and the
            // language code. Fields whose rows are hidden are still sent with whatever text they
            // hold.
            String result = WebServicesPost.addNewAccount(sharedpref.loadPreferences(Constant.CUSTID),
                    mStrAccountNumber, mStrZipCode, sharedpref.loadPreferences("sessioncode"), mStrLast4DigitSSN, mStrEmailID,mStrMeterID,mStrPrimaryNum,mStrStreetNumber,mStrDrivingLicNumber,
                    languageCode);

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                // An empty reply shows the try-again alert. A null reply throws in this check and
                // is swallowed by the outer catch, so the user sees no message.
                if (!result.equalsIgnoreCase("")) {
                    try {
                        // The service wraps a JSON array inside a string under
                        // SaveAccountAddressMobResult, so it is parsed twice. The first element's
                        // Message is what the user sees. A parse failure is caught and shows
                        // the try-again alert.
                        String response = new JSONObject(result).getString("SaveAccountAddressMobResult");

                        JSONArray jsonArray = new JSONArray(response);
                        // An empty array makes getJSONObject(0) throw, which reaches the inner
                        // catch and shows the try-again alert.
                        if (jsonArray != null) {
                            jsonArray.getJSONObject(0).getString("Status");
                            // The dialog appears whatever Status holds, and only Message is
                            // displayed. Pressing OK just dismisses it, leaving the form and its
                            // inputs on screen.
                            String Msg = jsonArray.getJSONObject(0).getString("Message");

                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    getActivity());
                            builder.setTitle(Html
                                    .fromHtml(
                                            "<font color='#000000'>" + DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
                            builder.setMessage(Msg)
                                    .setCancelable(false)
                                    .setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                }
                                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                        globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), DBNew.getLabelText("ML_Others_Span_TryAgain", languageCode), 1, DBNew.getLabelText("ML_Others_Span_OK", languageCode), "");
                    }
                } else {
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), DBNew.getLabelText("ML_Others_Span_TryAgain", languageCode), 1, DBNew.getLabelText("ML_Others_Span_OK", languageCode), "");
                }

            } catch (Exception e) {

            }
        }
    }

    /**
     * Fetches which optional rows to show and the account and meter length limits. The reply is a
     * JSON array whose first object holds a Questions array and a FieldLength array.
     */
    private class GetDynamicRegistrationTask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(getActivity(), "",
                    AlertMessages.MSG_WAIT, true);

        }

        @Override
        protected String doInBackground(String... params) {
            String result = WebServicesPost.GetDynamicRegistration();

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                if (!result.equalsIgnoreCase("")) {
                    // A missing Questions or FieldLength key throws here and is swallowed by the
                    // catch below. The rows and limits then stay unchanged, and no alert appears.
                    JSONObject jsonObj = new JSONArray(result).getJSONObject(0);
                    JSONArray jarrayQuestions = jsonObj.getJSONArray("Questions");
                    JSONArray jarrayFieldLength = jsonObj.getJSONArray("FieldLength");
                    // The length limits are read only when Questions is non-empty. An empty
                    // Questions array shows the server-error alert and leaves the defaults in
                    // place.
                    if (jarrayQuestions.length() > 0) {
                        for (int i = 0; i < jarrayQuestions.length(); i++) {
                            // A row becomes visible when its FieledName matches one of six names
                            // and its Status is "True", both compared case-insensitively. Nothing
                            // here hides a row, so an entry with Status false leaves the row as
                            // the layout set it. An entry that is not an object yields null and
                            // throws, which abandons the loop and skips the limits.
                            if (jarrayQuestions.optJSONObject(i).optString("FieledName").equalsIgnoreCase("SSN") && jarrayQuestions.optJSONObject(i).optString("Status").equalsIgnoreCase("True")) {
                                ll_ssn.setVisibility(View.VISIBLE);
                            }
                            if (jarrayQuestions.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Zipcode") && jarrayQuestions.optJSONObject(i).optString("Status").equalsIgnoreCase("True")) {
                                ll_zip.setVisibility(View.VISIBLE);
                            }
                            if (jarrayQuestions.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Meter ID") && jarrayQuestions.optJSONObject(i).optString("Status").equalsIgnoreCase("True")) {
                                ll_meter_id.setVisibility(View.VISIBLE);
                            }
                            if (jarrayQuestions.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Street Number") && jarrayQuestions.optJSONObject(i).optString("Status").equalsIgnoreCase("True")) {
                                ll_street_number.setVisibility(View.VISIBLE);
                            }
                            if (jarrayQuestions.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Driving License") && jarrayQuestions.optJSONObject(i).optString("Status").equalsIgnoreCase("True")) {
                                ll_driving_license.setVisibility(View.VISIBLE);
                            }
                            if (jarrayQuestions.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Phone") && jarrayQuestions.optJSONObject(i).optString("Status").equalsIgnoreCase("True")) {
                                ll_phone.setVisibility(View.VISIBLE);
                            }
                        }

                        // optInt gives 0 for a missing key. A reply without AccountNumberMaxLength
                        // therefore sets the maximum to 0, and the filter below then accepts no
                        // characters. An empty FieldLength array throws at optJSONObject(0), and
                        // the defaults stay.
                        accountNumberMinLength = jarrayFieldLength.optJSONObject(0).optInt("AccountNumberMinLength");
                        accountNumberMaxLength = jarrayFieldLength.optJSONObject(0).optInt("AccountNumberMaxLength");
                        meterNumberMinLength = jarrayFieldLength.optJSONObject(0).optInt("MeterNumberMinLength");
                        meterNumberMaxLength = jarrayFieldLength.optJSONObject(0).optInt("MeterNumberMaxLength");


                        // setFilters replaces the field's filters. The account field then refuses
                        // characters past the maximum, so with a maximum of 12 the thirteenth
                        // character is not accepted.
                        InputFilter[] lengthFilter = new InputFilter[]{new InputFilter.LengthFilter(accountNumberMaxLength)};
                        et_AccontNumber.setFilters(lengthFilter);

                        // a separate array, since the field keeps a reference to the one it is given
                        lengthFilter = new InputFilter[]{new InputFilter.LengthFilter(meterNumberMaxLength)};
                        et_Meter_ID.setFilters(lengthFilter);
                    } else {
                        // Shows the server-error alert both for an empty Questions array and, just
                        // below, for an empty reply.
                        globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), DBNew.getLabelText("ML_Msg_ServerError", languageCode), 1, AlertMessages.OK, "");
                    }
                } else {
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), DBNew.getLabelText("ML_Msg_ServerError", languageCode), 1, AlertMessages.OK, "");
                }
            } catch (Exception e) {

            }
        }
    }
}
