/*
 * Runs the confirmation step of a bill payment. It reads the default payment method from the
 * static account list in Billing_UtilityBillPayBillFragment_step1 and fills either the card panel
 * or the bank panel of a ViewFlipper. The user can change the schedule date through the nested
 * DatePickerFragment, which writes back into this fragment through its target fragment. Next
 * checks the security code length and starts setbillingpaymenttask, which posts the payment,
 * stores the reply fields in the shared GlobalAccess object and sends the user on through the host
 * activity's listener. The host activity must implement UtilityBillScheduleFragment2_Listener,
 * which onAttach checks.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.Paymentgatewaydataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DatePickerDialog;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;

public class Billing_UtilityBillPayBillFragment_step2 extends Fragment {

    /**
     * Set in onAttach; the Cancel button and the OK buttons of every result dialog use it to hand
     * navigation back to the host activity.
     */
    UtilityBillScheduleFragment2_Listener mCallback;
    /**
     * The application context cast to GlobalAccess; it supplies the processing fee, amount and day
     * limits and billing ids, and it receives the transaction results written by the payment task.
     */
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    DBHelper DBNew;
    String languageCode;

    /**
     * In the shown code each method is called with 0. The confirm callback follows a status "1" or
     * "2" reply, the utility bill callback follows a failed or unreadable reply, and the cancel
     * callback follows the Cancel button.
     */
    public interface UtilityBillScheduleFragment2_Listener {
        public void onPaybill_Confirm_Button_selected(int position);

        public void onPaybill_utlitybill_selected(int position);

        public void onPaybill_schedulepayment_cancel_selected(int position);
    }


    /**
     * Card panel fields and bank panel fields (the *_bank_ views plus account number and bank
     * name) live side by side; only one panel is visible at a time, chosen by the ViewFlipper.
     */
    TextView tv_card_type_value, tv_expiration_date_value, tv_name_on_card_value, tv_payment_date_bank_value,
            tv_amount_authorized_bank_value, tv_payment_schedule_date_bank_value, tv_bank_name_value, tv_card_number_value,
            tv_payment_date_value, tv_amount_authorized_value, tv_payment_schedule_date_value, tv_account_number_value,
            tv_note;
    /**
     * Its maximum length is set in onCreateView from the card type: 3 digits for most cards and 4
     * for American Express.
     */
    EditText et_security_code_value;
    ButtonAwesome iv_cardname;
    ButtonAwesome iv_schedule_date, iv_schedule_date_bank;
    ViewFlipper vf_pay_amount_step2;
    /**
     * currentdateofmonth holds today's date as MM/dd/yyyy for the payment date fields;
     * selecteddate starts as today and is replaced by the picker, always in the same format.
     */
    String currentdateofmonth = "", selecteddate = "";
    /**
     * Filled from the "Amount_Authorised" argument when arguments exist, then shown as-is in both
     * authorized amount fields.
     */
    String amount_authorised = "";
    Button btn_next, btn_cancel;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The cast fails with ClassCastException when the host does not implement the
            // listener; the exception is rethrown with the activity's name so the failing host is
            // visible.
            mCallback = (UtilityBillScheduleFragment2_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString()
                            + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_pay_amount_step2, container, false);

        // This assumes the application class is GlobalAccess; any other application class makes
        // this cast throw.
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        btn_next = (Button) view.findViewById(R.id.btn_next);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Constant.keyboardhide(getActivity());

        tv_name_on_card_value = (TextView) view.findViewById(R.id
                .tv_name_on_card_value);
        tv_payment_date_value = (TextView) view.findViewById(R.id.tv_payment_date_value);
        tv_amount_authorized_value = (TextView) view
                .findViewById(R.id.tv_amount_authorized_value);
        tv_payment_schedule_date_value = (TextView) view
                .findViewById(R.id.tv_payment_schedule_date_value);
        tv_card_type_value = (TextView) view.findViewById(R.id.tv_card_type_value);
        tv_card_number_value = (TextView) view.findViewById(R.id
                .tv_card_number_value);
        tv_expiration_date_value = (TextView) view.findViewById(R.id.tv_expiration_date_value);
        tv_note = (TextView) view.findViewById(R.id.tv_note);
        et_security_code_value = (EditText) view.findViewById(R.id.et_security_code_value);
        et_security_code_value.setTypeface(Typeface.DEFAULT);
        iv_cardname = (ButtonAwesome) view.findViewById(R.id.iv_cardname);
        iv_schedule_date = (ButtonAwesome) view
                .findViewById(R.id.iv_schedule_date);
        iv_schedule_date_bank = (ButtonAwesome) view
                .findViewById(R.id.iv_schedule_date_bank);
        tv_account_number_value = (TextView) view
                .findViewById(R.id.tv_account_number_value);
        tv_payment_date_bank_value = (TextView) view
                .findViewById(R.id.tv_payment_date_bank_value);
        tv_amount_authorized_bank_value = (TextView) view
                .findViewById(R.id.tv_amount_authorized_bank_value);
        tv_payment_schedule_date_bank_value = (TextView) view
                .findViewById(R.id.tv_payment_schedule_date_bank_value);
        tv_bank_name_value = (TextView) view
                .findViewById(R.id.tv_bank_name_value);
        vf_pay_amount_step2 = (ViewFlipper) view
                .findViewById(R.id.vf_pay_amount_step2);
        // With measureAllChildren off, the flipper sizes itself to the visible panel instead of
        // the larger of the card and bank panels.
        vf_pay_amount_step2.setMeasureAllChildren(false);


        Calendar calenderview = Calendar.getInstance();
        int year = calenderview.get(Calendar.YEAR);
        int month = calenderview.get(Calendar.MONTH);
        int day = calenderview.get(Calendar.DAY_OF_MONTH);

        final SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        try {
            // Calendar months are zero-based, so 1 is added. The parse and format round trip adds
            // leading zeros, so month index 2 and day 5 become 3/5/year and then 03/05/year. A
            // ParseException is only printed, which leaves selecteddate empty.
            Date selectedDate = formatter.parse((month + 1) + "/" + day + "/" + year);
            selecteddate = formatter.format(selectedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Both panels start with the same schedule date, and onDateSet later updates both
        // together.
        tv_payment_schedule_date_value.setText(selecteddate);
        tv_payment_schedule_date_bank_value.setText(selecteddate);
        Bundle extras = getArguments();
        if (extras != null) {

            amount_authorised = extras.getString("Amount_Authorised");
            System.out.println("selected topic::::::::--" + amount_authorised);

        }
        // The localized label comes from the database for the current language. XXXXX is replaced
        // with the processing fee and YYYY with the maximum valid amount, which is turned into a
        // string by concatenation.
        String note = DBNew.getLabelText("ML_Billing_Span_ProcessingFee", languageCode).replace("XXXXX", globalvariables.processingfee);
        tv_note.setText(note.replace("YYYY", globalvariables.validmaxamount + ""));
        // Both calendar icons open the same picker. setTargetFragment is what lets the static
        // dialog class find this fragment again in onCreateDialog and onDateSet.
        iv_schedule_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.setTargetFragment(Billing_UtilityBillPayBillFragment_step2.this, 0);
                newFragment.show(getActivity().getSupportFragmentManager(),
                        "datePicker");

            }
        });

        iv_schedule_date_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.setTargetFragment(Billing_UtilityBillPayBillFragment_step2.this, 0);
                newFragment.show(getActivity().getSupportFragmentManager(),
                        "datePicker");

            }
        });

        Calendar currentdate1 = Calendar.getInstance();
        SimpleDateFormat formatter1 = new SimpleDateFormat("MM/dd/yyyy");
        Date endDate = currentdate1.getTime();
        // Formatted straight from the current Calendar time in the same MM/dd/yyyy pattern as
        // selecteddate.
        currentdateofmonth = formatter1.format(endDate);
        // Every account entry is visited. Type "1" fills the card panel, type "2" advances the
        // flipper to its next child and fills the bank fields, and any other value shows a toast.
        // When several entries match, the later ones overwrite the text set by earlier ones.
        for (int i = 0; i < Billing_UtilityBillPayBillFragment_step1.Arrayaccount
                .size(); i++) {
            if (Billing_UtilityBillPayBillFragment_step1.Arrayaccount.get(i)
                    .getDefaultPayType().equalsIgnoreCase("1")) {
                tv_name_on_card_value
                        .setText(""
                                + Billing_UtilityBillPayBillFragment_step1.Arrayaccount
                                .get(i).getNameOnCard());
                tv_payment_date_value.setText(""
                        + currentdateofmonth);
                tv_amount_authorized_value.setText("" + amount_authorised);
                tv_card_type_value
                        .setText(""
                                + Billing_UtilityBillPayBillFragment_step1.Arrayaccount
                                .get(i).getCardType());
                // Card types are compared without regard to case. Each match sets the icon glyph
                // and the security code length cap; a type matching none of the four leaves the
                // icon and the input filter unchanged.
                if (Billing_UtilityBillPayBillFragment_step1.Arrayaccount
                        .get(i).getCardType().equalsIgnoreCase("Discover")) {
                    iv_cardname.setText(getResources().getString(
                            R.string.fa_cc_discover));

                    int maxLength = 3;
                    InputFilter maxLengthFilter = new InputFilter.LengthFilter(
                            maxLength);
                    et_security_code_value.setFilters(new InputFilter[]{maxLengthFilter});
                }
                if (Billing_UtilityBillPayBillFragment_step1.Arrayaccount
                        .get(i).getCardType().equalsIgnoreCase("Visa")) {
                    iv_cardname.setText(getResources().getString(
                            R.string.fa_cc_visa));
                    int maxLength = 3;
                    InputFilter maxLengthFilter = new InputFilter.LengthFilter(
                            maxLength);
                    et_security_code_value.setFilters(new InputFilter[]{maxLengthFilter});
                }
                if (Billing_UtilityBillPayBillFragment_step1.Arrayaccount
                        .get(i).getCardType().equalsIgnoreCase("MasterCard")) {
                    iv_cardname.setText(getResources().getString(
                            R.string.fa_cc_mastercard));
                    int maxLength = 3;
                    InputFilter maxLengthFilter = new InputFilter.LengthFilter(
                            maxLength);
                    et_security_code_value.setFilters(new InputFilter[]{maxLengthFilter});
                }
                if (Billing_UtilityBillPayBillFragment_step1.Arrayaccount
                        .get(i).getCardType().equalsIgnoreCase("American Express")) {
                    iv_cardname
                            .setText(getResources().getString(
                                    R.string.fa_cc_amex));

                    // American Express codes are 4 digits, unlike the 3-digit cap set for the
                    // other three types.
                    int maxLength = 4;
                    InputFilter maxLengthFilter = new InputFilter.LengthFilter(
                            maxLength);
                    et_security_code_value.setFilters(new InputFilter[]{maxLengthFilter});
                }
                // Only the last four digits stay readable; see hidebankcardnumber for padding and
                // masking.
                tv_card_number_value
                        .setText(hidebankcardnumber(""
                                + Billing_UtilityBillPayBillFragment_step1.Arrayaccount
                                .get(i).getCardnumber()));
                tv_expiration_date_value
                        .setText(""
                                + Billing_UtilityBillPayBillFragment_step1.Arrayaccount
                                .get(i).getExpiryDate());
            } else if (Billing_UtilityBillPayBillFragment_step1.Arrayaccount
                    .get(i).getDefaultPayType().equalsIgnoreCase("2")) {

                // showNext moves the flipper off the card panel, which is shown first, to the
                // child that holds the bank fields.
                vf_pay_amount_step2.showNext();
                tv_account_number_value
                        .setText(hidebankcardnumber(""
                                + Billing_UtilityBillPayBillFragment_step1.Arrayaccount
                                .get(i).getBankAccount()));
                tv_payment_date_bank_value.setText(""
                        + currentdateofmonth);
                tv_amount_authorized_bank_value.setText("" + amount_authorised);
                tv_bank_name_value.setText(""
                        + Billing_UtilityBillPayBillFragment_step1.Arrayaccount
                        .get(i).getBankName());
            } else {
                Toast.makeText(getActivity(), "No payment mode exist.",
                        Toast.LENGTH_SHORT).show();
            }
        }


        // The checks look only at the first account entry. For pay type "1", a code under 3
        // characters is rejected. For American Express a code under 4 is also rejected, so "123"
        // passes the first check but fails the second. Any other pay type starts the task with no
        // code check and no keyboard hiding.
        btn_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Billing_UtilityBillPayBillFragment_step1.Arrayaccount
                        .get(0).getDefaultPayType().equalsIgnoreCase("1")) {
                    if (et_security_code_value.getText().length() < 3) {
                        globalvariables.showAlert(getActivity(),
                                DBNew.getLabelText("ML_Default_Lbl_Alert", languageCode), DBNew.getLabelText("ML_BillDashboard_Span_Msg_EnterSecCode", languageCode), 1, AlertMessages.OK, "");

                    } else if (Billing_UtilityBillPayBillFragment_step1.Arrayaccount
                            .get(0).getCardType().equalsIgnoreCase("American Express")) {
                        if (et_security_code_value.getText().length() < 4) {

                            globalvariables.showAlert(getActivity(),
                                    DBNew.getLabelText("ML_Default_Lbl_Alert", languageCode), DBNew.getLabelText("ML_BillDashboard_Span_Msg_EnterSecCode", languageCode), 1, AlertMessages.OK, "");
                        } else {
                            keyboardhide();


                            // A fresh task is built on every click because an AsyncTask can
                            // execute only once. applicationContext must be set before execute,
                            // since onPreExecute uses it to show the progress dialog.
                            setbillingpaymenttask task = new setbillingpaymenttask();
                            task.applicationContext = getActivity();
                            task.execute();


                        }
                    } else {
                        keyboardhide();


                        setbillingpaymenttask task = new setbillingpaymenttask();
                        task.applicationContext = getActivity();
                        task.execute();


                    }
                } else {

                    // The bank path skips the security code entirely and goes straight to the web
                    // service call.
                    setbillingpaymenttask task = new setbillingpaymenttask();
                    task.applicationContext = getActivity();
                    task.execute();

                }
            }
        });


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel sends no request; it only tells the host to leave the scheduling step.
                mCallback.onPaybill_schedulepayment_cancel_selected(0);
            }
        });
        globalvariables.findAlltexts(view);
        return view;

    }

    /**
     * Uses the decor view's window token, so the keyboard is hidden whichever view has focus; the
     * fragment must be attached, because getActivity is dereferenced.
     */
    public void keyboardhide() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow()
                .getDecorView().getWindowToken(), 0);
    }


    /**
     * Keeps at most the last four characters, pads them on the left with zeros to four, and puts
     * twelve asterisks in front. For example, "12345678" gives "************5678", "42" gives
     * "************0042" and "" gives "************0000". Callers prepend "" to the value, so a
     * null becomes the four characters "null".
     */
    private String hidebankcardnumber(String cardnumber) {
        String numbers = cardnumber.toString().substring(
                Math.max(0, cardnumber.toString().length() - 4));
        String s;
        if (numbers.length() == 4) {
            s = "************" + numbers;
        } else {
            StringBuilder finalnumberstring = new StringBuilder();
            // Runs 4 minus the kept length times, so the zeros always fill the gap to exactly four
            // characters.
            for (int j = numbers.length(); j < 4; j++) {
                finalnumberstring.append("0");
            }
            finalnumberstring.append(numbers);
            s = "************" + finalnumberstring;
        }
        return s;

    }

    /**
     * A static nested fragment (the support library refuses to show an inner one); onDateSet writes
     * into its target's selecteddate and TextViews.
     */
    public static class DatePickerFragment extends DialogFragment implements
            com.solsavo.scm_camrosa.utilities.DatePickerDialog.OnDateSetListener {
        /**
         * Builds the dialog at today's date and limits the selectable range to now through
         * validdays days ahead, using the target fragment's GlobalAccess.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar calenderview = Calendar.getInstance();
            int year = calenderview.get(Calendar.YEAR);
            int month = calenderview.get(Calendar.MONTH);
            int day = calenderview.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            com.solsavo.scm_camrosa.utilities.DatePickerDialog datepicker = new com.solsavo.scm_camrosa.utilities.DatePickerDialog(
                    getActivity(), this, year, month, day);
            DatePicker dp = datepicker.getDatePicker();

            try {
                // calenderview is moved to the next day at 00:00:01; the bounds below are computed
                // from System.currentTimeMillis rather than from this Calendar.
                int dd = day + 1;
                calenderview.set(year, month, dd, 0, 0, 1);
                // Selectable range: from now up to validdays days ahead
                long alloweddays = 86400000L * ((Billing_UtilityBillPayBillFragment_step2) getTargetFragment()).globalvariables.validdays;
                // Setting the minimum 100 ms before now keeps today selectable while blocking
                // earlier days.
                dp.setMinDate(System.currentTimeMillis() - 100);
                dp.setMaxDate(System.currentTimeMillis() + alloweddays);
            } catch (Exception e) {
            }
            // Hides the calendar grid so only the spinner columns are shown.
            dp.setCalendarViewShown(false);
            return datepicker;
        }

        /**
         * Formats the chosen date the same way as onCreateView does (month index plus 1, then a
         * parse and format round trip for leading zeros) and writes it into the target's
         * selecteddate and both schedule TextViews, so the two panels never differ.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            SimpleDateFormat formatter;
            Date selectedDate;
            formatter = new SimpleDateFormat("MM/dd/yyyy");

            try {
                selectedDate = formatter
                        .parse((month + 1) + "/" + day + "/" + year);
                // The target must be this fragment type; both icon handlers set it before showing
                // the dialog.
                Billing_UtilityBillPayBillFragment_step2 step2 = (Billing_UtilityBillPayBillFragment_step2) getTargetFragment();
                step2.selecteddate = formatter.format(selectedDate);
                step2.tv_payment_schedule_date_value.setText(step2.selecteddate);
                step2.tv_payment_schedule_date_bank_value.setText(step2.selecteddate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sends the payment off the main thread and shows the outcome in a non-cancelable dialog. It
     * uses the enclosing fragment's fields, so the fragment should stay attached until
     * onPostExecute runs.
     */
    private class setbillingpaymenttask extends

            AsyncTask<Void, Void, String> {
        /**
         * Holds the raw reply so it can be returned to onPostExecute; a null from the service
         * skips all result handling there.
         */
        String resultFromWebservice = "";
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        Paymentgatewaydataset paymentgatewayObject = new Paymentgatewaydataset();

        @Override
        protected void onPreExecute() {
            // Shows an indeterminate progress dialog that uses LOADING_DATA as both title and
            // message; onPostExecute cancels it before handling the reply.
            progressdialog = ProgressDialog.show(applicationContext,
                    AlertMessages.LOADING_DATA, AlertMessages.LOADING_DATA,
                    true);
        }

        @Override
        protected String doInBackground(Void... params) {
            // The account number, login token and session code come from shared preferences. The
            // billing and payment ids and the four bill amounts come from GlobalAccess. The date
            // comes from the card panel's schedule field, which onDateSet keeps equal to the bank
            // one.
            String accountnumber = sharedpref
                    .loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
            resultFromWebservice = WebServicesPost
                    .SetBillingPayment(
                            accountnumber,
                            sharedpref.loadPreferences("logintoken"),
                            globalvariables.BILLINGID,
                            globalvariables.DEFAULT_PAY_ID,
                            globalvariables.DEFAULT_PAYMENT_ID,
                            globalvariables.electric_bill,
                            globalvariables.water_bill,
                            globalvariables.others_bill,
                            globalvariables.gas_bill,
                            tv_payment_schedule_date_value.getText()
                                    .toString(), sharedpref.loadPreferences("sessioncode"));
            return resultFromWebservice;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                // Dismissed first, so the progress dialog closes whether the reply succeeds, fails
                // or throws below.
                progressdialog.cancel();

                // A null reply ends handling silently: the progress dialog closes but no message
                // or navigation follows.
                if (result != null) {

                    // Expects a JSON array whose first object carries status and payment fields.
                    // An invalid body or an empty array throws, and the catch block shows the
                    // failure dialog instead.
                    final JSONArray resultArray = new JSONArray(result);


                    // Stored before the status is checked, so the schedule date is saved even when
                    // the payment fails.
                    globalvariables.SCHEDULE_DATE = tv_payment_schedule_date_value.getText().toString();
                    // Statuses "1" and "2" are handled identically. Transaction id, amount,
                    // message and remaining balance are copied into GlobalAccess, using empty
                    // strings for missing keys as optString does. A dialog then shows the message
                    // followed directly by the balance, rendered as HTML.
                    if (resultArray.getJSONObject(0).optString("status")
                            .equalsIgnoreCase("1")) {
                        globalvariables.TRANSACTIONID = resultArray
                                .getJSONObject(0).optString("transactionid").toString();
                        globalvariables.PAY_AMOUNT = resultArray.getJSONObject(0)
                                .optString("amount").toString();
                        globalvariables.PAY_MESSAGE = resultArray.getJSONObject(0)
                                .optString("message").toString();
                        globalvariables.REMAINING_AMOUNT = resultArray.getJSONObject(0)
                                .optString("remainingbalance").toString();

                        System.out.println("TRANSCATION ID::::" + globalvariables.TRANSACTIONID);
                        System.out.println("PAY AMOUNT::::" + globalvariables.PAY_AMOUNT);
                        System.out.println("MESSAGE::::" + globalvariables.PAY_MESSAGE);

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                getActivity());
                        // The localized title is wrapped in a black font tag and rendered through
                        // Html.fromHtml.
                        builder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));

                        builder.setMessage(
                                Html.fromHtml(resultArray.getJSONObject(0)
                                        .optString("message").toString()
                                        + resultArray
                                        .getJSONObject(0)
                                        .optString("remainingbalance")
                                        .toString()))
                                .setCancelable(false)
                                .setPositiveButton(
                                        AlertMessages.OK,
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {

                                                // OK leads to the confirmation screen through the
                                                // host activity.
                                                mCallback.onPaybill_Confirm_Button_selected(0);

                                            }
                                        });

                        AlertDialog alert = builder.create();
                        alert.show();


                    } else if (resultArray.getJSONObject(0).optString(
                            "status").equalsIgnoreCase("2")) {
                        // Status "2" stores the same four fields as status "1" and shows the same
                        // dialog and navigation.
                        globalvariables.TRANSACTIONID = resultArray
                                .getJSONObject(0).optString("transactionid").toString();
                        globalvariables.PAY_AMOUNT = resultArray.getJSONObject(0)
                                .optString("amount").toString();
                        globalvariables.PAY_MESSAGE = resultArray.getJSONObject(0)
                                .optString("message").toString();

                        globalvariables.REMAINING_AMOUNT = resultArray.getJSONObject(0)
                                .optString("remainingbalance").toString();

                        System.out.println("TRANSCATION ID::::" + globalvariables.TRANSACTIONID);
                        System.out.println("PAY AMOUNT::::" + globalvariables.PAY_AMOUNT);
                        System.out.println("MESSAGE::::" + globalvariables.PAY_MESSAGE);


                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                getActivity());
                        builder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
                        builder.setMessage(
                                Html.fromHtml(resultArray.getJSONObject(0)
                                        .optString("message").toString()
                                        + resultArray
                                        .getJSONObject(0)
                                        .optString("remainingbalance")
                                        .toString()))
                                .setCancelable(false)
                                .setPositiveButton(
                                        AlertMessages.OK,
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {
                                                mCallback.onPaybill_Confirm_Button_selected(0);

                                            }
                                        });

                        AlertDialog alert = builder.create();
                        alert.show();


                    } else {

                        // Any other status, including a missing one, which optString reads as
                        // empty, shows the localized unsuccessful payment message.
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                getActivity());
                        builder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));

                        builder.setMessage(DBNew.getLabelText("ML_BillPayment_Span_Msg_UnsuccessfulPay", languageCode))
                                .setCancelable(false)
                                .setPositiveButton(
                                        AlertMessages.OK,
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {

                                                // After a failure, OK sends the user back to utility
                                                // bill selection rather than to the confirmation
                                                // step.
                                                mCallback.onPaybill_utlitybill_selected(0);

                                            }
                                        });

                        AlertDialog alert = builder.create();
                        alert.show();


                    }

                }
            } catch (Exception e) {

                // Any exception while parsing the reply or building the dialogs leads to the same
                // failure dialog and navigation as an unknown status.
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getActivity());
                builder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
                builder.setMessage(DBNew.getLabelText("ML_BillPayment_Span_Msg_UnsuccessfulPay", languageCode))
                        .setCancelable(false)
                        .setPositiveButton(AlertMessages.OK,
                                new DialogInterface.OnClickListener() {

                                    public void onClick(
                                            DialogInterface dialog, int id) {
                                        mCallback.onPaybill_utlitybill_selected(0);

                                    }
                                });

                AlertDialog alert = builder.create();
                alert.show();

                // Printed only after the failure dialog is shown, so the user sees the message
                // whether or not logging works.
                e.printStackTrace();
            }
        }
    }
}
