/*
 * Second step of a pre-login bill payment. It collects payer details and card data, checks them on
 * submit and sends the payment through background web-service tasks. On creation the form is
 * prefilled from the first record in GlobalAccess.Arraypaybilldata. Text watchers add dashes to
 * the phone number, work out the card brand and its digit limits from the number's prefix, and
 * check the full number with CreditCardValidation. The expiry month and year come from
 * DatePickerFragment, which writes them back into this fragment. When the store box is checked,
 * submit runs sendpaymentdatatask, which starts PreloginpaybillTask only after the server reports
 * the card stored; otherwise PreloginpaybillTask runs at once.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.Paymentgatewaydataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.CreditCardValidation;
import com.solsavo.scm_camrosa.utilities.DatePickerDialog;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * Serves as the click listener for the pay button and the expiry row through onClick. The cancel
 * button has its own anonymous listener, and the two text fields get inline watchers.
 */
public class Prelogin_Paybill_step2 extends Fragment implements View.OnClickListener {
    /**
     * Callbacks the host activity must provide. onPrelogin_Fragment runs on cancel and after an
     * unreadable payment response; onPreloginPaybill_Confirm_Button_selected runs when the user
     * confirms the dialog for a successful payment.
     */
    public interface Fragment_prelogin_step2_Listener {
        public void onPrelogin_Fragment();

        public void onPreloginPaybill_Confirm_Button_selected();
    }

    /**
     * Static, so it is shared by every instance. onCreateDialog sets it to true, and the first
     * onDateSet clears it, so any further onDateSet calls are ignored until the picker is opened
     * again.
     */
    public static boolean datesetflag = false;
    /**
     * Bound in onCreateView. All except et_cvv_code's masking share the same blank check in
     * onClick, which counts how many of them are empty.
     */
    EditText et_total_payment_amount, et_cardnumber, et_city,
            et_firstname, et_lastname, et_account_address, et_state,
            et_zipcode, et_phone_number, et_email_address, et_cvv_code;
    SharedprefStorage sharedpref;
    TextView tv_editmode, tv_expdatedetail;
    public Button btn_cancel, btn_make_payment;
    GlobalAccess globalvariables;
    /**
     * Supplies localized message texts, looked up by key together with languageCode, for every
     * alert this form shows.
     */
    DBHelper DBNew = null;
    /**
     * Filled from the prefilled account name only when that name contains a space; otherwise both
     * stay empty.
     */
    String firstname = "", lastname = "";

    ButtonAwesome iv_cardname, iv_scancard, iv_searchicon;
    /**
     * Two elements, month then two-digit year, split from the "MM/yy" text that
     * DatePickerFragment.onDateSet produces; it stays null until a date is picked, and
     * sendpaymentdatatask reads both elements.
     */
    String[] expirymonthyear;
    String languageCode;
    Fragment_prelogin_step2_Listener mCallback;
    CheckBox cb_store_for_next_payment;
    final String TAG = getClass().getName();
    public static ArrayList<String> Arrayfootprintdata = new ArrayList<String>();
    RelativeLayout rel_maindate;
    private int MY_SCAN_REQUEST_CODE = 100;
    /**
     * Working buffer for the phone formatter, kept across onTextChanged calls: it is reset while
     * the edit position is below 3 and again before the second dash is inserted.
     */
    StringBuilder sb = new StringBuilder();
    /**
     * Set to 1 by the key listener when it sees keyCode 67; the next onTextChanged uses the
     * alternate branch and puts it back to 0.
     */
    int contactkeyDel = 0;
    /**
     * Brand name from CreditCardValidation.getCardName, set when the number reaches its checkpoint
     * or is pasted in full. It stays empty until then, and onClick treats an empty value like any
     * non-American Express brand.
     */
    String CardType = "";
    /**
     * Cleared at the length checkpoint when the number fails validation or has no known brand, and
     * set again when the checkpoint is reached anew; onClick refuses the payment while it is
     * false.
     */
    boolean Isvalidcard = true;

    /**
     * Binds mCallback before any view exists, so every later callback call can assume a host that
     * implements the listener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement Fragment_prelogin_step2_Listener fails here with a
            // ClassCastException, which stops the fragment from being attached.
            mCallback = (Fragment_prelogin_step2_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Inflates the form, hides two views that belong to the hosting activity, binds the fields,
     * prefills them, adds the watchers and listeners, and returns the root view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_prelogin_paybill_screen2, container, false);
        // Assumes the application object is a GlobalAccess; any other application class makes this
        // cast throw.
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        // Looked up on the activity rather than on the inflated view because the search icon and
        // the edit-mode label sit outside this fragment's layout; if either id is missing,
        // findViewById returns null and the setVisibility call throws.
        iv_searchicon = (ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon);
        iv_searchicon.setVisibility(View.GONE);

        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        tv_editmode.setVisibility(View.GONE);

        tv_expdatedetail = (TextView) view.findViewById(R.id.tv_expdatedetail);
        rel_maindate = (RelativeLayout) view.findViewById(R.id.rel_maindate);
        et_firstname = (EditText) view.findViewById(R.id.et_firstname);
        et_lastname = (EditText) view.findViewById(R.id.et_lastname);
        et_account_address = (EditText) view.findViewById(R.id.et_account_address);
        et_city = (EditText) view.findViewById(R.id.et_city);
        et_state = (EditText) view.findViewById(R.id.et_state);
        et_zipcode = (EditText) view.findViewById(R.id.et_zipcode);

        et_phone_number = (EditText) view.findViewById(R.id.et_phone_number);
        et_email_address = (EditText) view
                .findViewById(R.id.et_email_address);
        et_total_payment_amount = (EditText) view
                .findViewById(R.id.et_total_payment_amount);
        et_cardnumber = (EditText) view.findViewById(R.id.et_cardnumber);
        et_cvv_code = (EditText) view.findViewById(R.id.et_cvv_code);
        iv_cardname = (ButtonAwesome) view.findViewById(R.id.iv_cardname);
        iv_scancard = (ButtonAwesome) view.findViewById(R.id.iv_scancard);
        btn_make_payment = (Button) view.findViewById(R.id.btn_make_payment);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        cb_store_for_next_payment = (CheckBox) view.findViewById(R.id.cb_store_for_next_payment);
        et_cvv_code.setTypeface(Typeface.DEFAULT);
        // Masks the CVV digits as the user types. The length of the code is capped separately by
        // the card-number watcher.
        et_cvv_code.setTransformationMethod(new PasswordTransformationMethod());
        // setFilters replaces the whole filter array, so both name fields get exactly these two
        // filters: Constant.filter and a 50-character cap.
        et_firstname.setFilters(new InputFilter[]{Constant.filter, new InputFilter.LengthFilter(50)});
        et_lastname.setFilters(new InputFilter[]{Constant.filter, new InputFilter.LengthFilter(50)});
        // Every prefill step sits inside one try block with an empty catch. If a getter returns
        // null, its toString call throws and the remaining fields are left blank without any
        // message.
        try {
            if (GlobalAccess.Arraypaybilldata != null) {
                if (GlobalAccess.Arraypaybilldata.size() > 0) {
                    String Name = GlobalAccess.Arraypaybilldata.get(0).getName().toString().trim();
                    if (!Name.equalsIgnoreCase("")) {
                        // Splits on runs of whitespace and keeps only the first and last tokens:
                        // "Ann  B Lee" becomes first name "Ann" and last name "Lee", and the
                        // middle token is dropped. A single-word name fills neither field.
                        if (Name.contains(" ")) {
                            String[] tabarray1 = Name.split("\\s+");
                            firstname = tabarray1[0];
                            lastname = tabarray1[tabarray1.length - 1];
                            et_firstname.setText(firstname.toString().trim());
                            et_lastname.setText(lastname.toString().trim());
                        }
                    }
                    et_account_address.setText(GlobalAccess.Arraypaybilldata.get(0).getAddress().toString().trim());
                    et_city.setText(GlobalAccess.Arraypaybilldata.get(0).getCityName().toString().trim());
                    et_state.setText(GlobalAccess.Arraypaybilldata.get(0).getStateName().toString().trim());
                    et_zipcode.setText(GlobalAccess.Arraypaybilldata.get(0).getZipCode().toString().trim());

                    et_email_address.setText(GlobalAccess.Arraypaybilldata.get(0).getEmailID().toString().trim());
                    // Shows the stored number in the app's own phone format. This setText also
                    // passes through the phone watcher added below, because the watcher is
                    // attached afterwards only in code order, not before the text is set.
                    et_phone_number.setText(globalvariables.utilityFormatePhoneNumber(GlobalAccess.Arraypaybilldata.get(0).getPhoneNumber().toString().trim()));


                }
            }
        } catch (Exception e) {
        }
        // Formats typed digits as 3-3-4 with dashes. Typing 5551234567 one digit at a time gives
        // "555-1234567" style growth step by step: at the 4th digit "555-1", at the 8th
        // "555-123-4", and finally "555-123-4567", which is 12 characters, the minimum length
        // onClick accepts.
        et_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // A fresh key listener is set on every text change; setOnKeyListener replaces the
                // previous one, so only one is active at a time. Returning false lets the key
                // event still reach the field.
                et_phone_number.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (keyCode == 67)
                            contactkeyDel = 1;
                        return false;

                    }
                });
                System.out.println("contactkeyDel: " + contactkeyDel + " start: " + start + " count: " + count);
                // A lone "0" typed at the very start is wiped, so the number cannot begin with
                // zero.
                if (start == 0 && et_phone_number.getText().toString().equalsIgnoreCase("0")) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            et_phone_number.setText("");
                        }
                    });
                }
                // The normal branch, taken when no flagged key preceded this change. Edits below
                // position 3 reset sb, so that the first dash is built from a buffer holding only
                // the field's current text.
                if (contactkeyDel == 0) {
                    if (start < 3)
                        sb = new StringBuilder();
                    // count > 0 means characters were inserted at position 3, which is the 4th
                    // character. sb is appended with the whole text, for example "5551", and a
                    // dash is put at index 3 to give "555-1".
                    if (start == 3 && count > 0) {
                        {
                            sb = sb.append(s);
                            sb.insert(3, "-");
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    et_phone_number.setText(sb.toString());
                                    // Index 5 places the cursor right after "555-1", the end of
                                    // the new text.
                                    et_phone_number.setSelection(5);
                                }
                            });
                        }
                    } else if (start == 7 && count > 0) {
                        {
                            // A new buffer is needed here because s already holds the first dash.
                            // "555-1234" becomes "555-123-4", and the cursor goes to index 9, its
                            // end.
                            sb = new StringBuilder();
                            sb = sb.append(s);
                            sb.insert(7, "-");
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    et_phone_number.setText(sb.toString());
                                    et_phone_number.setSelection(9);
                                }
                            });

                        }
                    }
                } else {
                    // Consumes the flag set by the key listener, so only one text change after
                    // that key takes this path. Unlike the normal branch, sb is not reset for
                    // positions below 3 here.
                    contactkeyDel = 0;
                    if (start == 3 && count > 0) {
                        {
                            sb = sb.append(s);
                            sb.insert(3, "-");
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    et_phone_number.setText(sb.toString());
                                    et_phone_number.setSelection(5);
                                }
                            });
                        }
                    } else if (start == 7 && count > 0) {
                        {
                            sb = new StringBuilder();
                            sb = sb.append(s);
                            sb.insert(7, "-");
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    et_phone_number.setText(sb.toString());
                                    et_phone_number.setSelection(9);
                                }
                            });

                        }
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
        btn_make_payment.setOnClickListener(this);
        rel_maindate.setOnClickListener(this);
        // Hides the keyboard before handing control back to the host, which is expected to leave
        // this step.
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Constant.keyboardhide(getActivity());
                mCallback.onPrelogin_Fragment();
            }
        });
        // Sets the card icon, the card-number length and the CVV length from the prefix as it is
        // typed. Once the number reaches the 15th or 16th digit, it also runs the
        // CreditCardValidation checks and raises an alert.
        et_cardnumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                System.out.println("start : " + start);
                System.out.println("before : " + before);
                System.out.println("count : " + count);
                // A deletion at position 0, such as clearing the field, resets the icon to the
                // generic card.
                if (count == 0 && start == 0)
                    iv_cardname.setText(getResources().getString(R.string.fa_credit_card));
                else if (count == 1 && (start >= 0 && start < 5)) {
                    // Prefix table, all through setFilters, which replaces any earlier filters: 4
                    // gives Visa with 16 digits and a 3-digit CVV; 51 to 55 give Mastercard with
                    // 16 and 3; 34 or 37 give American Express with 15 and 4; 6011 or 65 give
                    // Discover with 16 and 3.
                    if (et_cardnumber.getText().toString().startsWith("4")) {
                        {
                            System.out.println("card type : visa or mastercard so 16 digits");
                            InputFilter maxLengthFilter = new InputFilter.LengthFilter(16);
                            et_cardnumber.setFilters(new InputFilter[]{maxLengthFilter});
                            InputFilter maxLengthFilter1 = new InputFilter.LengthFilter(3);
                            et_cvv_code.setFilters(new InputFilter[]{maxLengthFilter1});
                            iv_cardname.setText(getResources().getString(R.string.fa_cc_visa));
                        }
                    } else if (et_cardnumber.getText().toString().startsWith("51")
                            || et_cardnumber.getText().toString().startsWith("52")
                            || et_cardnumber.getText().toString().startsWith("53")
                            || et_cardnumber.getText().toString().startsWith("54")
                            || et_cardnumber.getText().toString().startsWith("55")) {
                        {
                            System.out.println("card type : mastercard so 16 digits");
                            InputFilter maxLengthFilter = new InputFilter.LengthFilter(16);
                            et_cardnumber.setFilters(new InputFilter[]{maxLengthFilter});
                            InputFilter maxLengthFilter1 = new InputFilter.LengthFilter(3);
                            et_cvv_code.setFilters(new InputFilter[]{maxLengthFilter1});
                            iv_cardname.setText(getResources().getString(R.string.fa_cc_mastercard));
                        }
                    } else if (et_cardnumber.getText().toString().startsWith("34") || et_cardnumber.getText().toString().startsWith("37")) {
                        {
                            System.out.println("card type : American express, so 15 digits");
                            InputFilter maxLengthFilter = new InputFilter.LengthFilter(15);
                            et_cardnumber.setFilters(new InputFilter[]{maxLengthFilter});
                            InputFilter maxLengthFilter1 = new InputFilter.LengthFilter(4);
                            et_cvv_code.setFilters(new InputFilter[]{maxLengthFilter1});
                            iv_cardname.setText(getResources().getString(R.string.fa_cc_amex));
                        }
                    } else if (et_cardnumber.getText().toString().startsWith("6011") || et_cardnumber.getText().toString().startsWith("65")) {
                        {
                            System.out.println("card type : Discover, so 16 digits");
                            InputFilter maxLengthFilter = new InputFilter.LengthFilter(16);
                            et_cardnumber.setFilters(new InputFilter[]{maxLengthFilter});
                            InputFilter maxLengthFilter1 = new InputFilter.LengthFilter(3);
                            et_cvv_code.setFilters(new InputFilter[]{maxLengthFilter1});
                            iv_cardname.setText(getResources().getString(R.string.fa_cc_discover));
                        }
                    } else {
                        // An unknown prefix still gets the 16-digit and 3-digit caps, but the icon
                        // keeps whatever brand was shown before.
                        InputFilter maxLengthFilter = new InputFilter.LengthFilter(16);
                        et_cardnumber.setFilters(new InputFilter[]{maxLengthFilter});
                        InputFilter maxLengthFilter1 = new InputFilter.LengthFilter(3);
                        et_cvv_code.setFilters(new InputFilter[]{maxLengthFilter1});
                    }
                }
                // The checkpoint: one character typed at index 14 (the 15th digit, the last one
                // for American Express) or any change at index 15 (the 16th digit). Isvalidcard
                // starts true again, then the whole field is checked.
                if ((count == 1 && start == 14) || start == 15) {
                    Isvalidcard = true;
                    String aCard = "";
                    if (et_cardnumber.getText().length() > 0) {
                        aCard = "" + et_cardnumber.getText().toString();
                    }
                    // A card ID above CreditCardValidation.INVALID means the number matches a
                    // known brand. CardType is then set from that ID before the number itself is
                    // checked with validCCNumber.
                    if (CreditCardValidation.getCardID(aCard) > CreditCardValidation.INVALID) {
                        CardType = CreditCardValidation.getCardName(CreditCardValidation.getCardID(aCard));
                        System.out.println("and the Card Type is " + CreditCardValidation.getCardName(CreditCardValidation.getCardID(aCard)));
                        System.out.println("The card number is " + (CreditCardValidation.validCCNumber(aCard) ? " good." : " bad."));
                        if (!CreditCardValidation.validCCNumber(aCard)) {
                            Isvalidcard = false;
                            // An alert appears only at the brand's final digit and only for a pure
                            // insertion (before == 0): index 14 for American Express, index 15 for
                            // the rest. Other failing edits clear Isvalidcard without a message
                            // and are caught again at submit.
                            if (start == 14 && before == 0 && CardType.equalsIgnoreCase("American Express")) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                alertDialogBuilder.setTitle(Html.fromHtml("<font color='#000000'>Alert</font>"));
                                alertDialogBuilder
                                        .setMessage("Please enter valid American Express card number")
                                        .setCancelable(false)
                                        .setPositiveButton(AlertMessages.OK,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int id) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            } else if (start == 15 && before == 0 && !CardType.equalsIgnoreCase("American Express")) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                alertDialogBuilder.setTitle(Html.fromHtml("<font color='#000000'>Alert</font>"));
                                alertDialogBuilder
                                        .setMessage("Invalid " + CardType + " card # entered! Please provide a valid card #")
                                        .setCancelable(false)
                                        .setPositiveButton(AlertMessages.OK,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int id) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            }

                        }
                    } else {
                        Isvalidcard = false;
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        alertDialogBuilder.setTitle(Html.fromHtml("<font color='#000000'>Alert</font>"));
                        alertDialogBuilder
                                .setMessage(DBNew.getLabelText(
                                        "ML_MY Account_Span_ErrMsg_Invalid_CardNumber",
                                        languageCode))
                                .setCancelable(false)
                                .setPositiveButton(AlertMessages.OK,
                                        new DialogInterface.OnClickListener() {
                                            // The body is empty, but an AlertDialog button closes
                                            // its dialog by default, so OK still dismisses the
                                            // alert.
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {
                                            }
                                        });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                        System.out.println("<<<<<<<<<<<<<<<<<INSIDE THE ELSE CONDITION>>>>>>>>>>>>>");
                    }

                }
                // More than 14 characters arriving in one change, such as a paste or a setText,
                // skip the per-character path. The brand, icon and caps are redone from the full
                // text s, and CardType is set from CreditCardValidation without calling
                // validCCNumber.
                if (count > 14) {
                    String aCard = "";
                    if (et_cardnumber.getText().length() > 0) {
                        aCard = "" + et_cardnumber.getText().toString();
                    }
                    CardType = CreditCardValidation.getCardName(CreditCardValidation.getCardID(aCard));

                    if (s.toString().startsWith("4")) {
                        {
                            System.out.println("card type : visa or mastercard so 16 digits");
                            InputFilter maxLengthFilter = new InputFilter.LengthFilter(16);
                            et_cardnumber.setFilters(new InputFilter[]{maxLengthFilter});
                            InputFilter maxLengthFilter1 = new InputFilter.LengthFilter(3);
                            et_cvv_code.setFilters(new InputFilter[]{maxLengthFilter1});
                            iv_cardname.setText(getResources().getString(R.string.fa_cc_visa));
                        }
                    } else if (s.toString().startsWith("51")
                            || s.toString().startsWith("52")
                            || s.toString().startsWith("53")
                            || s.toString().startsWith("54")
                            || s.toString().startsWith("55")) {
                        {
                            System.out.println("card type : mastercard so 16 digits");
                            InputFilter maxLengthFilter = new InputFilter.LengthFilter(16);
                            et_cardnumber.setFilters(new InputFilter[]{maxLengthFilter});
                            InputFilter maxLengthFilter1 = new InputFilter.LengthFilter(3);
                            et_cvv_code.setFilters(new InputFilter[]{maxLengthFilter1});
                            iv_cardname.setText(getResources().getString(R.string.fa_cc_mastercard));
                        }
                    } else if (s.toString().startsWith("34") || s.toString().startsWith("37")) {
                        {
                            System.out.println("card type : American express, so 15 digits");
                            InputFilter maxLengthFilter = new InputFilter.LengthFilter(15);
                            et_cardnumber.setFilters(new InputFilter[]{maxLengthFilter});
                            InputFilter maxLengthFilter1 = new InputFilter.LengthFilter(4);
                            et_cvv_code.setFilters(new InputFilter[]{maxLengthFilter1});
                            iv_cardname.setText(getResources().getString(R.string.fa_cc_amex));
                        }
                    } else if (s.toString().startsWith("6011")
                            || s.toString().startsWith("65")) {
                        {
                            System.out.println("card type : Discover, so 16 digits");
                            InputFilter maxLengthFilter = new InputFilter.LengthFilter(16);
                            et_cardnumber.setFilters(new InputFilter[]{maxLengthFilter});
                            InputFilter maxLengthFilter1 = new InputFilter.LengthFilter(3);
                            et_cvv_code.setFilters(new InputFilter[]{maxLengthFilter1});
                            iv_cardname.setText(getResources().getString(R.string.fa_cc_discover));
                        }
                    } else {
                        // Same fallback as the typed path: 16 and 3 caps, with the icon left
                        // unchanged.
                        InputFilter maxLengthFilter = new InputFilter.LengthFilter(16);
                        et_cardnumber.setFilters(new InputFilter[]{maxLengthFilter});
                        InputFilter maxLengthFilter1 = new InputFilter.LengthFilter(3);
                        et_cvv_code.setFilters(new InputFilter[]{maxLengthFilter1});
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        iv_scancard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        globalvariables.findAlltexts((ViewGroup) view);
        return view;

    }

    public boolean validateEmail(String email) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Shows a single-button alert that cannot be cancelled. The "" + msg concatenation turns a
     * null message into the text "null" instead of throwing.
     */
    public void alertmessage(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(Html.fromHtml("<font color='#000000'>Alert</font>"));
        builder.setMessage("" + msg).setCancelable(false)
                .setPositiveButton(AlertMessages.OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Setting this fragment as the target is how onDateSet finds its way back to
            // tv_expdatedetail and expirymonthyear without a static reference.
            case R.id.rel_maindate:
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.setTargetFragment(this, 0);
                newFragment.show(getFragmentManager(), "datePicker");
                break;

            case R.id.btn_make_payment:
                // Counts how many of the twelve inputs are blank after trimming. For example, with
                // city and CVV both empty the count is 2 and only the generic mandatory message
                // appears; with one blank field the matching specific message is shown and that
                // field gets focus.
                int count = 0;
                if (et_firstname.getText().toString().trim().equalsIgnoreCase("")) {
                    count++;
                }
                if (et_lastname.getText().toString().trim().equalsIgnoreCase("")) {
                    count++;
                }
                if (et_account_address.getText().toString().trim().equalsIgnoreCase("")) {
                    count++;
                }
                if (et_city.getText().toString().trim().equalsIgnoreCase("")) {
                    count++;
                }
                if (et_state.getText().toString().trim().equalsIgnoreCase("")) {
                    count++;
                }
                if (et_zipcode.getText().toString().trim().equalsIgnoreCase("")) {
                    count++;
                }
                if (et_phone_number.getText().toString().trim().equalsIgnoreCase("")) {
                    count++;
                }
                if (et_email_address.getText().toString().trim().equalsIgnoreCase("")) {
                    count++;
                }
                if (et_total_payment_amount.getText().toString().trim().equalsIgnoreCase("")) {
                    count++;
                }
                if (et_cardnumber.getText().toString().trim().equalsIgnoreCase("")) {
                    count++;
                }
                if (tv_expdatedetail.getText().toString().trim().equalsIgnoreCase("")) {
                    count++;
                }
                if (et_cvv_code.getText().toString().trim().equalsIgnoreCase("")) {
                    count++;
                }
                if (count > 1) {
                    //field can not be left blank
                    alertmessage(DBNew.getLabelText("ML_Registration_Span_ErrMsg_Mandatory", languageCode));
                } else if (et_firstname.getText().toString().trim().equalsIgnoreCase("")) {
                    // first name
                    et_firstname.requestFocus();
                    alertmessage(DBNew.getLabelText("ML_CONNECTME_Txt_FName", languageCode));
                } else if (et_lastname.getText().toString().trim().equalsIgnoreCase("")) {
                    // Last Name can not be blank
                    et_lastname.requestFocus();
                    alertmessage(DBNew.getLabelText("ML_Registration_txt_LastName", languageCode));
                } else if (et_account_address.getText().toString().trim().equalsIgnoreCase("")) {
                    // Account address cannot be blank.
                    et_account_address.requestFocus();
                    alertmessage(DBNew.getErrorMessageText("ML_MakeOTP_txt_AcctAddress", languageCode));
                } else if (et_city.getText().toString().trim().equalsIgnoreCase("")) {
                    //City cannot be left blank.
                    et_city.requestFocus();
                    alertmessage(DBNew.getLabelText("ML_Registration_Span_ErrMsg_CityName", languageCode));
                } else if (et_state.getText().toString().trim().equalsIgnoreCase("")) {
                    // state cannot be blank.
                    et_state.requestFocus();
                    alertmessage("Please enter State code.");
                } else if (et_zipcode.getText().toString().trim().equalsIgnoreCase("")) {
                    // zip code cannot be blank.
                    et_zipcode.requestFocus();
                    alertmessage(DBNew.getLabelText("ML_Msg_EnterValidZip", languageCode));
                } else if (et_phone_number.getText().toString().trim().equalsIgnoreCase("")) {
                    // phone number cannot be blank
                    et_phone_number.requestFocus();
                    alertmessage(DBNew.getLabelText("ML_CONNECTME_Txt_MailPhoneVal", languageCode));
                } else if (et_email_address.getText().toString().trim().equalsIgnoreCase("")) {
                    // Email Address cannot leave blank.Kindly enter email address.
                    et_email_address.requestFocus();
                    alertmessage(DBNew.getLabelText("ML_LoginSupport_ForgotTxtbx_Email_ID", languageCode));
                } else if (et_total_payment_amount.getText().toString().trim().equalsIgnoreCase("")) {
                    // Payment cannot be left blank.
                    et_total_payment_amount.requestFocus();
                    alertmessage(DBNew.getLabelText("ML_BillDashboard_Span_Msg_EnterAllMandInfo", languageCode));
                } else if (et_total_payment_amount.getText().toString().trim().equalsIgnoreCase("0")) {
                    // Payment amount should be greater than 0.
                    et_total_payment_amount.requestFocus();
                    alertmessage(DBNew.getLabelText("ML_OTP_lbl_PayAmtZero", languageCode));
                } else if (et_cardnumber.getText().toString().trim().equalsIgnoreCase("")) {
                    // please enter valid card number for this card type.
                    et_cardnumber.requestFocus();
                    alertmessage(DBNew.getLabelText("ML_Msg_EnterValidCardDetail", languageCode));
                } else if (tv_expdatedetail.getText().toString().trim().equalsIgnoreCase("")) {
                    // Please enter card expiration.
                    alertmessage(DBNew.getLabelText("ML_ACCOUNT_Txt_ExpiryDate", languageCode));
                } else if (et_cvv_code.getText().toString().trim().equalsIgnoreCase("")) {
                    // Please enter valid cvv number for this card type.
                    et_cvv_code.requestFocus();
                    alertmessage(DBNew.getLabelText("ML_Billing_alert_BillingSecurityCode", languageCode));
                } else {
                    // Second stage, reached only when nothing is blank. The checks run in this
                    // order: phone length of at least 12 (the dashed 3-3-4 form), email pattern,
                    // card length of 15 or 16, the brand's digit count and CVV length, and finally
                    // Isvalidcard.
                    Boolean emailvalidation = validateEmail(et_email_address.getText().toString());
                    if (et_phone_number.getText().toString().trim().length() < 12) {
                        et_phone_number.requestFocus();
                        alertmessage(DBNew.getLabelText("ML_CONNECTME_Txt_MailPhoneVal", languageCode));
                    } else if (!emailvalidation) {

                        et_email_address.requestFocus();
                        alertmessage(DBNew.getLabelText("ML_LoginSupport_txtbx_Email_ID", languageCode));
                    } else if (et_cardnumber.getText().toString().length() >= 15 && et_cardnumber.getText().toString().length() <= 16) {
                        if (CardType.equalsIgnoreCase("American Express") && et_cardnumber.getText().toString().trim().length() != 15) {
                            et_cardnumber.requestFocus();
                            globalvariables.showAlert(
                                    getActivity(),
                                    DBNew.getLabelText("ML_Common_spn_Message",
                                            languageCode),
                                    "Selected card requires 15 digit Card Number",
                                    1, AlertMessages.OK, "");
                        } else if (!CardType.equalsIgnoreCase("American Express") && et_cardnumber.getText().toString().trim().length() != 16) {
                            et_cardnumber.requestFocus();
                            globalvariables.showAlert(
                                    getActivity(),
                                    DBNew.getLabelText("ML_Common_spn_Message",
                                            languageCode),
                                    "Selected card requires 16 digit Card Number",
                                    1, AlertMessages.OK, "");
                        }
                        else if (CardType.equalsIgnoreCase("American Express") && et_cvv_code.getText().toString().trim().length() != 4) {
                            et_cvv_code.requestFocus();
                            globalvariables.showAlert(
                                    getActivity(),
                                    DBNew.getLabelText("ML_Common_spn_Message",
                                            languageCode),
                                    "Selected Card requires 4 digit CVV Number",
                                    1, AlertMessages.OK, "");
                        } else if (!CardType.equalsIgnoreCase("American Express") && et_cvv_code.getText().toString().trim().length() != 3) {
                            et_cvv_code.requestFocus();
                            globalvariables.showAlert(
                                    getActivity(),
                                    DBNew.getLabelText("ML_Common_spn_Message",
                                            languageCode),
                                    "Selected Card requires 3 digit CVV Number",
                                    1, AlertMessages.OK, "");
                        } else if (!Isvalidcard) {
                            et_cardnumber.requestFocus();
                            globalvariables.showAlert(
                                    getActivity(),
                                    DBNew.getLabelText("ML_Common_spn_Message",
                                            languageCode),
                                    "Invalid " + CardType + " card # entered! Please provide a valid card #",
                                    1, AlertMessages.OK, "");
                        } else {
                            // With a connection, a checked store box first saves the card and lets
                            // that task start the payment; an unchecked box pays straight away
                            // with the amount text.
                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                if (cb_store_for_next_payment.isChecked()) {

                                    final sendpaymentdatatask signTask = new sendpaymentdatatask();
                                    // applicationContext must be set before execute, because
                                    // onPreExecute uses it to show the progress dialog.
                                    signTask.applicationContext = getActivity();
                                    signTask.execute();
                                } else {

                                    PreloginpaybillTask preloginpaybillTask = new PreloginpaybillTask();
                                    preloginpaybillTask.applicationContext = getActivity();
                                    preloginpaybillTask.execute(et_total_payment_amount.getText().toString());
                                    System.out.println("/////////PreloginpaybillTask UNCHECKED CASE");
                                }
                            } else {
                                // No request is sent offline; GlobalAccess shows its own network
                                // alert.
                                globalvariables.Networkalertmessage(getActivity());
                            }

                        }
                    } else {
                        et_cardnumber.requestFocus();
                        globalvariables.showAlert(
                                getActivity(),
                                DBNew.getLabelText("ML_Common_spn_Message",
                                        languageCode),
                                DBNew.getLabelText(
                                        "ML_Msg_EnterValidCardDetail",
                                        languageCode),
                                1, AlertMessages.OK, "");
                    }
                }
                break;
        }
    }

    /**
     * Only delegates to the superclass. No request code, MY_SCAN_REQUEST_CODE included, is handled
     * here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Saves the entered card for later payments through WebServicesPost.insertpaycreditcard. It
     * reads its inputs straight from this fragment's fields and from the static CustId and Token
     * of Prelogin_paybill_step1.
     */
    private class sendpaymentdatatask extends AsyncTask<Void, Void, String> {
        String result;
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            // Indeterminate, with LOADING_DATA as both title and message. It stays up until
            // onPostExecute cancels it.
            progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA, AlertMessages.LOADING_DATA, true);
        }

        @Override
        protected String doInBackground(Void... params) {
            // expirymonthyear[0] is the two-digit month and [1] the two-digit year, so a card
            // picked for March 2027 is sent as "03" and "27".
            result = WebServicesPost.insertpaycreditcard(Prelogin_paybill_step1.CustId, et_firstname.getText().toString(),
                    CardType, et_cardnumber.getText().toString(), expirymonthyear[0],
                    expirymonthyear[1], et_cvv_code.getText().toString(), Prelogin_paybill_step1.Token);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Cancelled before any parsing, so the spinner goes away even when the response
                // below throws. A null result throws on equalsIgnoreCase and ends in the catch,
                // which only logs.
                progressdialog.cancel();
                Constant.keyboardhide(getActivity());
                if (!result.equalsIgnoreCase("")) {
                    JSONArray jarray = new JSONArray(result);
                    // Expects a JSON array whose first object has "Updated" and "Message". "1"
                    // means the card was stored; any other value shows the server message without
                    // paying.
                    String status = jarray.optJSONObject(0).optString("Updated");
                    String statusmessage = jarray.optJSONObject(0).optString("Message");
                    if (status.equalsIgnoreCase("1")) {
                        // The payment starts only after the card is stored. Its progress dialog
                        // and the stored-card message below come up together.
                        PreloginpaybillTask preloginpaybillTask = new PreloginpaybillTask();
                        preloginpaybillTask.applicationContext = getActivity();
                        preloginpaybillTask.execute(et_total_payment_amount.getText().toString());
                        System.out.println("/////////PreloginpaybillTask CHECKED CASE");
                        // alert about the message
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
                        builder.setMessage(statusmessage).setCancelable(false)
                                .setPositiveButton(AlertMessages.OK, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();

                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        String message = "";
                        if (statusmessage.contains("xxxxxxxxxxxx")) {
                            // The last four digits; the submit checks guarantee 15 or 16.
                            String encryptedcard = "xxxxxxxxxxxx" + et_cardnumber.getText().toString().substring(et_cardnumber.getText().length() - 4);
                            // Swaps a run of sixteen x characters in the trimmed message for
                            // twelve x characters plus the card's last four digits, so card
                            // 4111111111111234 appears as xxxxxxxxxxxx1234.
                            message = statusmessage.trim().replace("xxxxxxxxxxxxxxxx", encryptedcard);
                        } else
                            message = statusmessage;
                        // alert about the message
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
                        builder.setMessage(message).setCancelable(false)
                                .setPositiveButton(AlertMessages.OK, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();

                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A static nested fragment (the support library refuses to show an inner one); it writes
     * tv_expdatedetail and expirymonthyear on its target, the payment step.
     */
    public static class DatePickerFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        /**
         * Opens a month-and-year picker that starts at today. The earliest selectable date is now
         * and the latest is 19 years ahead. The day column is hidden through reflection on the
         * dialog and its DatePicker.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar calenderview = Calendar.getInstance();
            int year = calenderview.get(Calendar.YEAR);
            int month = calenderview.get(Calendar.MONTH);
            int day = calenderview.get(Calendar.DAY_OF_MONTH);
            // Arms onDateSet so that it handles exactly one date from this dialog.
            Prelogin_Paybill_step2.datesetflag = true;
            DatePickerDialog datepicker = new DatePickerDialog(getActivity(), this, year, month, day);

            //Hide day of month
            try {
                // getDeclaredFields lists only fields declared directly in the utilities
                // DatePickerDialog class, so nothing here runs unless that class declares
                // mDatePicker itself.
                Field[] datePickerDialogFields = datepicker.getClass().getDeclaredFields();
                for (Field datePickerDialogField : datePickerDialogFields) {
                    if (datePickerDialogField.getName().equals("mDatePicker")) {
                        datePickerDialogField.setAccessible(true);
                        DatePicker datePicker = (DatePicker) datePickerDialogField.get(datepicker);
                        // The minimum is read before calenderview is moved 19 years ahead;
                        // swapping these lines would make the minimum 19 years in the future. The
                        // 100 ms margin keeps the current instant within range.
                        datePicker.setMinDate((calenderview.getTimeInMillis()) - 100);
                        calenderview.add(Calendar.YEAR,19);
                        datePicker.setMaxDate(calenderview.getTimeInMillis());
                        datePicker.setCalendarViewShown(false);
                        // Searches the picker's own declared fields for the older day spinner and
                        // hides it. On API 21 and later, the system resource id "day" is also
                        // looked up and hidden if it exists.
                        Field[] datePickerFields = datePickerDialogField.getType().getDeclaredFields();
                        for (Field datePickerField : datePickerFields) {
                            if ("mDaySpinner".equals(datePickerField.getName())) {
                                datePickerField.setAccessible(true);
                                Object dayPicker = new Object();
                                dayPicker = datePickerField.get(datePicker);
                                ((View) dayPicker).setVisibility(View.GONE);
                            }
                        }
                        // getIdentifier returns 0 when no such resource exists, and findViewById
                        // returns null when the view is absent; both cases are checked, so the day
                        // column simply stays visible.
                        if(Build.VERSION.SDK_INT >= 21) {
                            int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
                            if (daySpinnerId != 0) {
                                View daySpinner = datePicker.findViewById(daySpinnerId);
                                if (daySpinner != null) {
                                    daySpinner.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
            }

            return datepicker;
        }

        /**
         * Turns the chosen date into "MM/yy" and writes it to the target payment fragment. The day
         * only fills the calendar and never reaches the output.
         */
        public void onDateSet(DatePicker view, int yr, int monthOfYear,
                              int dayOfMonth) {
            // Skips every callback after the first one for the same dialog opening.
            if (Prelogin_Paybill_step2.datesetflag) {
                Prelogin_Paybill_step2.datesetflag = false;
                final Calendar c1 = Calendar.getInstance();
                c1.set(yr, monthOfYear, dayOfMonth);
                String expirydate = "";
                SimpleDateFormat formatter = new SimpleDateFormat("MM/yy");
                Date startDate = c1.getTime();
                // monthOfYear counts from 0, and Calendar uses it that way, so year 2027 with
                // monthOfYear 2 formats as "03/27".
                String starttimeofwork = formatter.format(startDate);
                expirydate = starttimeofwork;

                if (!expirydate.equalsIgnoreCase("")) {
                    Prelogin_Paybill_step2 step2 = (Prelogin_Paybill_step2) getTargetFragment();
                    // Splitting "03/27" on the slash gives ["03", "27"], the two parts that
                    // sendpaymentdatatask sends.
                    step2.expirymonthyear = expirydate.split("/");
                    step2.tv_expdatedetail.setText(starttimeofwork);
                }
            }
        }
    }

    /**
     * Sends the payment. The account number comes from the first pay-bill record, the login token
     * and session code from shared preferences, the IDs and bill parts from GlobalAccess, and the
     * amount from the form.
     */
    private class PreloginpaybillTask extends AsyncTask<String, Void, String> {
        String resultFromWebservice = "";
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        Paymentgatewaydataset paymentgatewayObject = new Paymentgatewaydataset();

        @Override
        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(applicationContext,
                    AlertMessages.LOADING_DATA,
                    AlertMessages.LOADING_DATA, true);
        }

        @Override
        protected String doInBackground(String... params) {
            // Float.parseFloat accepts text such as "12.50"; text it cannot parse throws
            // NumberFormatException, which this method does not catch.
            float total_power_payment_amount = Float.parseFloat(params[0]);
            // Requires GlobalAccess.Arraypaybilldata to hold at least one record with a non-null
            // account number; otherwise this line throws.
            String accountnumber = GlobalAccess.Arraypaybilldata.get(0).getAccountNumber().toString().trim();
            resultFromWebservice = WebServicesPost.PreloginPaybill(
                    accountnumber,
                    sharedpref.loadPreferences("logintoken"),
                    globalvariables.BILLINGID,
                    globalvariables.DEFAULT_PAY_ID, globalvariables.DEFAULT_PAYMENT_ID,
                    total_power_payment_amount, globalvariables.water_bill,
                    globalvariables.others_bill, globalvariables.gas_bill,
                    sharedpref.loadPreferences("sessioncode"));
            return resultFromWebservice;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                if (result != null) {
                    JSONArray resultArray = new JSONArray(result);
                    if (resultArray.getJSONObject(0).has("status")) {
                        if (resultArray.getJSONObject(0).optString("status").equalsIgnoreCase("1")) {
                            // success
                            globalvariables.TRANSACTIONID = resultArray.getJSONObject(0).optString("transactionid").toString();
                            globalvariables.PAY_AMOUNT = resultArray.getJSONObject(0).optString("amount").toString();
                            globalvariables.PAY_MESSAGE = resultArray.getJSONObject(0).optString("message").toString();
                            System.out.println("TRANSCATION ID::::" + globalvariables.TRANSACTIONID);
                            System.out.println("PAY AMOUNT::::" + globalvariables.PAY_AMOUNT);
                            System.out.println("MESSAGE::::" + globalvariables.PAY_MESSAGE);

                            // alert about the message
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
                            // Message and amount are joined with no separator and parsed as HTML,
                            // so "Paid " and "25.00" display as "Paid 25.00" with any server
                            // markup rendered.
                            builder.setMessage(Html.fromHtml(resultArray.getJSONObject(0).optString("message").toString() + resultArray.getJSONObject(0).optString("amount").toString())).setCancelable(false)
                                    .setPositiveButton(AlertMessages.OK, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            // The host is told to move on only after the user taps
                                            // OK, not when the response arrives.
                                            mCallback.onPreloginPaybill_Confirm_Button_selected();
                                        }
                                    });

                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            String message = "";
                            if (resultArray.getJSONObject(0).optString("message").toString().contains("xxxxxxxxxxxx")) {
                                // Replaces each run of twelve x characters with eight x characters
                                // plus the card characters at indices 11 to 14. For
                                // 4000123456789010 that gives xxxxxxxx8901.
                                String encryptedcard = "xxxxxxxx" + et_cardnumber.getText().toString().substring(11, 15);
                                message = resultArray.getJSONObject(0).optString("message").toString().replace("xxxxxxxxxxxx", encryptedcard);
                            } else
                                message = resultArray.getJSONObject(0).optString("message").toString();
                            // alert about the message
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
                            builder.setMessage(message).setCancelable(false)
                                    .setPositiveButton(AlertMessages.OK, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } else {
                        globalvariables.showAlert(
                                getActivity(),
                                DBNew.getLabelText("ML_Common_spn_Message",
                                        languageCode),
                                Constant.ACCOUNT_DATA_NOT_AVL, 1,
                                AlertMessages.OK, "");
                    }
                } else {
                    globalvariables.showAlert(
                            getActivity(),
                            DBNew.getLabelText("ML_Common_spn_Message",
                                    languageCode),
                            Constant.ACCOUNT_DATA_NOT_AVL, 1,
                            AlertMessages.OK, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
                builder.setMessage(Constant.ACCOUNT_DATA_NOT_AVL).setCancelable(false)
                        .setPositiveButton(AlertMessages.OK, new DialogInterface.OnClickListener() {
                            // The dialog still closes by default on OK; the callback sends the
                            // user back through the host instead of leaving them on the form.
                            public void onClick(DialogInterface dialog, int id) {

                                mCallback.onPrelogin_Fragment();
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
                e.printStackTrace();
            }
        }
    }
}
