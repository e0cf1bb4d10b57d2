/*
 * Shows the bill dashboard for the default account, reading its figures from the static list
 * Billing_Selection_Screen_Fragment.billingdatarray. onCreateView fills the summary labels and
 * wires the click handlers. When online, it also starts two background tasks: one reads payment
 * limits and show/hide flags and then lays out the tab bar through setHideShow, and the other
 * loads rate data into static lists. A tab click swaps the list adapter between the per-utility
 * charge lists and calls dynamicTabs to restyle the tab row. Paying, opening the payment history,
 * rate info and the downloaded PDF bill are all handed to the host activity through the listener
 * interface, which the host must implement before attach.
 */
package com.solsavo.scm_camrosa.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.Billing_Ratepopup_dataset;
import com.solsavo.scm_camrosa.dataset.Billing_detail_dataset;
import com.solsavo.scm_camrosa.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.InputFilterMinMax;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A support-library fragment whose host activity must implement
 * paybill_Utilitybillfragment_Listener, because every navigation away from this screen goes
 * through that callback rather than through a fragment transaction.
 */
public class Billing_UtilityBillFragment extends Fragment {

    /**
     * Set once in onAttach and used by click handlers, the adapter's rate icon and Downloadpdf to
     * ask the host to switch screens.
     */
    paybill_Utilitybillfragment_Listener mCallback;
    /**
     * Each adapter is rebuilt on every click of its tab over the matching charge list, so a field
     * only ever holds the adapter from the latest click.
     */
    private DynamicChargesAdapter gaschargesadapter, electricadapter, wateradapter, otherchargesadapter;
    /**
     * Public tab containers: setHideShow gives them widths and visibility, and dynamicTabs
     * compares the clicked view against them by reference to choose the styling branch.
     */
    public LinearLayout li_power_tab, li_water_tab, li_gas_tab, li_solid_waste_tab, li_all_tab;
    LinearLayout ll_water, ll_gas, ll_solid, ll_power, tabbarlayout, ll_electric_charges;
    ListView lv_powerbill;
    Button bt_cancel, bt_requestquery, bt_done, bt_cancel_dialog, bt_done_dialog, buttonclose;
    public RelativeLayout rel_pdfview, rel_payments;
    RadioButton rb_now, rb_scheduledate, rb_dd;
    RadioGroup rg_payschedule;
    TextView tv_editmode, tv_modulename, tv_duedate_detail, tv_paymentscount, tv_solidwaste_payment, tv_gas_payment,
            tv_power_payment, tv_all_tab, tv_total_amount, tv_current_charges_detail, tv_water_payment, tv_dialog_title, tv_unpaid_charges_detail,
            tv_total_balence_due_detail, tv_total_amount_due_detail, tv_late_penalty_charges_detail, tv_amountpaid_detail, tv_actno_detail,
            tv_due_days, tv_due_text, tv_amount_paid_detail, tv_recurringbill, tv_solid_waste_tab, tv_gas_tab, tv_water_tab, tv_power_tab, tv_billingperiod,
            tv_billingperiod_detail, tv_requestquery, tv_utility_disclaimer;
    CardView cv_utility_info, cv_credit, cv_btn_pay_bill, cv_power_list, cv_total_value;
    EditText et_water_payment, et_gas_payment, et_power_payment, et_solidwaste_payment;
    ImageView iv_scheduledate, iv_cross;
    /**
     * Static flag raised when the date dialog is built and lowered by the first onDateSet, so one
     * dialog writes transactiondate at most once.
     */
    public static boolean datesetflag = false;
    // Arraylist to Store Billing Rate Popup Data
    public static ArrayList<Billing_Ratepopup_dataset> billingratepopupdatarray = new ArrayList<Billing_Ratepopup_dataset>();
    /**
     * These static lists are filled by loadratepopupdatatask.onPostExecute from the rate data
     * entries; being static, they are shared by every instance of this fragment.
     */
    public static ArrayList<Billing_ratepopup_detail_dataset> RatepopupElectricdataList = new ArrayList<Billing_ratepopup_detail_dataset>();
    public static ArrayList<Billing_ratepopup_detail_dataset> RatepopupWaterdataList = new ArrayList<Billing_ratepopup_detail_dataset>();
    public static ArrayList<Billing_ratepopup_detail_dataset> RatepopupGaschargesList = new ArrayList<Billing_ratepopup_detail_dataset>();
    /**
     * Cache file written by Downloadpdf on its worker thread and read again in its onPostExecute
     * on the UI thread.
     */
    File f;
    public Button bt_paybill;
    GlobalAccess globalvariables;
    /**
     * Progress dialog shared by loadratepopupdatatask and loadhideshowservicetask; whichever task
     * starts second reuses it if it is still showing, so only one spinner appears when both run
     * together.
     */
    private ProgressDialog progressdialog;
    SharedprefStorage sharedpref;
    FragmentTransaction transaction;
    String languageCode;
    /**
     * Source of every localized label, through getLabelText(key, languageCode), and of the feature
     * switches tested with getFeatureShowStatus.
     */
    DBHelper DBNew = null;
    /**
     * The detail flags start true and are only cleared by loadhideshowservicetask when the server
     * marks a label inactive; the showX flags start false and are raised by setHideShow only when
     * the feature is on and every detail flag of that utility is still true.
     */
    Boolean powermeter = true, powercurrent = true, powerprior = true, powerusage = true, powertotal = true, showpower = false,
            waterusage = true, watercharges = true, showwater = false,
            gasusage = true, gascharges = true, showgas = false,
            solidwastefee = true, solidwastetax = true, solidwasterecycle = true, showsolid = false,
            budgetmybill = true;
    /**
     * value1, value2 and value3 hold the solid-waste fee, tax and recycle amounts as the adapter
     * draws those rows; they start as "0.0" so the solid-waste tab can parse them before any row
     * has been drawn.
     */
    String accountnumber = "", value1 = "0.0", value2 = "0.0", value3 = "0.0";
    /**
     * Count of visible tabs: 1 for the All tab plus 1 per shown utility, so 1 to 5. Both
     * setHideShow and dynamicTabs branch on this count to pick widths and end shapes.
     */
    int modulecount = 1;
    String custid = "";
    /**
     * Remaining amount of the bill, taken in onCreateView; the payment-extension request is only
     * sent when this lies between 1 and 500.
     */
    double billvalue = 0.00;
    /**
     * transactiondate is written by DatePickerFragment.onDateSet in M/d/yyyy form, and duedate
     * holds the raw due-date string of the bill entry last read in onCreateView.
     */
    String transactiondate = "", duedate = "";
    String radiobutton = "";
    float total_distinct_bill_entered = 0;
    FragmentManager manager = getFragmentManager();
    boolean iselectricvisible = false, iswatervisible = false, isothervisible = false, isgasvisible = false;
    /**
     * Resized to the full display in onConfigurationChanged whenever it is showing.
     */
    Dialog pdfdialog = null;
    /**
     * These lists start empty, so a tab clicked before onCreateView replaces them shows the "Data
     * not Available" alert. onCreateView points them at the lists of the bill entry.
     */
    ArrayList<Billing_detail_dataset> ElectricdataList = new ArrayList<Billing_detail_dataset>();
    ArrayList<Billing_detail_dataset> WaterdataList = new ArrayList<Billing_detail_dataset>();
    ArrayList<Billing_detail_dataset> OtherchargesList = new ArrayList<Billing_detail_dataset>();
    ArrayList<Billing_detail_dataset> GaschargesList = new ArrayList<Billing_detail_dataset>();
    /**
     * Scratch holder overwritten by every getView call with the row item being drawn.
     */
    Billing_detail_dataset powerchargesdata = new Billing_detail_dataset();
    /**
     * tabskey holds one comma-separated label, split in onCreateView into the three segment
     * titles.
     */
    String tabskey = "", UtilityBill = "", History = "", BudgetMyBill = "";

    /**
     * Callbacks the host activity must provide; each method stands for one navigation or action
     * this screen cannot finish on its own.
     */
    public interface paybill_Utilitybillfragment_Listener {
        public void onPaybill_Utility_Button_selected();

        public void onRecurringbill_selected();

        void onPaybill_Budgetmybill_selected(int i1);

        void onPaybill_history_selected(int i1);

        void onRateInfoClick(String btnTypeInfo);

        void onPaybill_Payment_credit_selected(int i1);

        void openPDF();

    }

    /**
     * Runs before onCreateView, so mCallback is set before any click handler can use it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the listener fails here with a ClassCastException, at
            // attach time rather than on the first click.
            mCallback = (paybill_Utilitybillfragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Builds the view in order: it looks up the views, starts the network tasks, wires the tab and
     * button handlers, then fills the summary from the bill entries. Tasks started here finish
     * later on the UI thread, so setHideShow always runs after this method has returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_utilitybill, container, false);
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        // The language code is read once here and passed to every label lookup on this screen.
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        // The application object doubles as shared state: payment limits, bill ids and the entered
        // per-utility amounts are all stored on it for other screens.
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        cv_total_value = (CardView) rootView.findViewById(R.id.cv_total_value);

        cv_credit = (CardView) rootView.findViewById(R.id.cv_credit);
        tv_recurringbill = (TextView) rootView.findViewById(R.id.tv_recurringbill);
        tv_requestquery = (TextView) rootView.findViewById(R.id.tv_requestquery);
        tv_solid_waste_tab = (TextView) rootView.findViewById(R.id.tv_solid_waste_tab);
        tv_gas_tab = (TextView) rootView.findViewById(R.id.tv_gas_tab);
        tv_water_tab = (TextView) rootView.findViewById(R.id.tv_water_tab);
        tv_power_tab = (TextView) rootView.findViewById(R.id.tv_power_tab);
        tv_all_tab = (TextView) rootView.findViewById(R.id.tv_all_tab);
        tv_total_amount = (TextView) rootView.findViewById(R.id.tv_total_amount);
        tv_billingperiod = (TextView) rootView.findViewById(R.id.tv_billingperiod);
        tv_utility_disclaimer = (TextView) rootView.findViewById(R.id.tv_utility_disclaimer);
        tv_amount_paid_detail = (TextView) rootView.findViewById(R.id.tv_amount_paid_detail);
        // All four utility tab texts start in the theme colour; dynamicTabs turns only the
        // selected tab's text white.
        tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        tv_due_days = (TextView) rootView.findViewById(R.id.tv_due_days);
        tv_due_text = (TextView) rootView.findViewById(R.id.tv_due_text);
        // The segment title must contain at least three comma-separated parts. For "A,B,C",
        // UtilityBill is "A", History is "B" and BudgetMyBill is "C". Without a comma, all three
        // keep their empty defaults.
        tabskey = DBNew.getLabelText("ML_BILLING_Seg_Title", languageCode);
        if (!tabskey.equalsIgnoreCase("")) {
            if (tabskey.contains(",")) {
                String tabarray[] = tabskey.split(",");
                UtilityBill = tabarray[0];
                History = tabarray[1];
                BudgetMyBill = tabarray[2];
            }
        }
        ll_electric_charges = (LinearLayout) rootView.findViewById(R.id.ll_electric_charges);
        rel_payments = (RelativeLayout) rootView.findViewById(R.id.rel_payments);
        li_all_tab = (LinearLayout) rootView.findViewById(R.id.li_all_tab);
        li_power_tab = (LinearLayout) rootView.findViewById(R.id.li_power_tab);
        li_water_tab = (LinearLayout) rootView.findViewById(R.id.li_water_tab);
        li_gas_tab = (LinearLayout) rootView.findViewById(R.id.li_gas_tab);
        li_solid_waste_tab = (LinearLayout) rootView.findViewById(R.id.li_solid_waste_tab);
        tabbarlayout = (LinearLayout) rootView.findViewById(R.id.tabbarlayout);
        rel_pdfview = (RelativeLayout) rootView.findViewById(R.id.rel_pdfview);
        cv_power_list = (CardView) rootView.findViewById(R.id.cv_power_list);
        cv_btn_pay_bill = (CardView) rootView.findViewById(R.id.cv_btn_pay_bill);
        cv_utility_info = (CardView) rootView.findViewById(R.id.cv_utility_info);
        // The charge list card starts hidden and is only shown by the utility tab handlers.
        cv_power_list.setVisibility(View.GONE);
        tv_current_charges_detail = (TextView) rootView.findViewById(R.id.tv_current_charges_detail);
        tv_unpaid_charges_detail = (TextView) rootView.findViewById(R.id.tv_unpaid_charges_detail);
        tv_total_balence_due_detail = (TextView) rootView.findViewById(R.id.tv_total_balence_due_detail);
        tv_duedate_detail = (TextView) rootView.findViewById(R.id.tv_duedate_detail);
        tv_paymentscount = (TextView) rootView.findViewById(R.id.tv_paymentscount);
        tv_actno_detail = (TextView) rootView.findViewById(R.id.tv_actno_detail);
        tv_billingperiod_detail = (TextView) rootView.findViewById(R.id.tv_billingperiod_detail);
        tv_amountpaid_detail = (TextView) rootView.findViewById(R.id.tv_amountpaid_detail);
        tv_late_penalty_charges_detail = (TextView) rootView.findViewById(R.id.tv_late_penalty_charges_detail);
        tv_total_amount_due_detail = (TextView) rootView.findViewById(R.id.tv_total_amount_due_detail);
        // These two labels are looked up in the host activity's layout, not in this fragment's
        // view, so they change the shared title bar.
        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        bt_paybill = (Button) rootView.findViewById(R.id.bt_paybill);
        bt_requestquery = (Button) rootView.findViewById(R.id.bt_requestquery);
        sharedpref = SharedprefStorage.getInstance(getActivity());
        accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
        custid = sharedpref.loadPreferences(Constant.CUSTID);
        lv_powerbill = (ListView) rootView.findViewById(R.id.lv_powerbill);

        // The disclaimer is built as HTML: the first label is wrapped in a coloured font tag, and
        // the second label follows in the default colour.
        tv_utility_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>" + DBNew.getLabelText("ML_Billing_Txt_Disclaimer", languageCode) + "</font> " + DBNew.getLabelText("ML_BillDashbord_Disclaimer_text", languageCode)));
        tv_modulename.setText(DBNew.getLabelText("ML_BILLING_Navigation_BillDashboard", languageCode));
        tv_editmode.setVisibility(View.GONE);
        // Both tasks start only with a network connection; offline, setHideShow never runs, so the
        // tab bar keeps the layout's own widths and visibility.
        if (globalvariables.haveNetworkConnection(getActivity())) {
            // Each task gets the activity as the context for its progress dialog, since the fields
            // are set before execute.
            loadhideshowservicetask task = new loadhideshowservicetask();
            task.applicationContext = getActivity();
            task.execute();
            loadratepopupdatatask task11 = new loadratepopupdatatask();
            task11.applicationContext = getActivity();
            task11.execute();
        } else {
            globalvariables.Networkalertmessage(getActivity());
        }
        tv_billingperiod.setText(DBNew.getLabelText("ML_MAKE_PAYMENT_BILL_Lbl_BillingPeriod", languageCode) + ": ");

        // The All tab restores the summary cards, hides the charge list and shows the total
        // remaining amount of the first bill entry.
        li_all_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cv_power_list.setVisibility(View.GONE);
                cv_total_value.setVisibility(View.VISIBLE);
                cv_utility_info.setVisibility(View.VISIBLE);
                cv_credit.setVisibility(View.VISIBLE);
                cv_btn_pay_bill.setVisibility(View.VISIBLE);
                dynamicTabs(li_all_tab);
                tv_all_tab.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
                // The guard skips the total when there are no bill entries, since get(0) would
                // throw on an empty list.
                if (!Billing_Selection_Screen_Fragment.billingdatarray.isEmpty()) {
                    tv_total_amount.setText("$" + Billing_Selection_Screen_Fragment.billingdatarray.get(0).getTotalRemainingAmount());
                }
            }
        });
        // Each utility tab hides the summary cards and shows that utility's charge rows. An empty
        // list raises an alert and hides both the list card and the total card, though the empty
        // adapter is still attached.
        li_gas_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cv_power_list.setVisibility(View.VISIBLE);
                cv_total_value.setVisibility(View.VISIBLE);
                cv_btn_pay_bill.setVisibility(View.GONE);
                cv_utility_info.setVisibility(View.GONE);
                cv_credit.setVisibility(View.GONE);
                dynamicTabs(li_gas_tab);
                // The total is cleared here because the adapter's getView writes it again when it
                // draws the row keyed "Total Gas Charges".
                tv_total_amount.setText("");
                gaschargesadapter = new DynamicChargesAdapter(getActivity(), GaschargesList);
                if (GaschargesList.size() == 0) {
                    globalvariables.showAlert(getActivity(), "Error", "Data not Available", 1, DBNew.getLabelText("ML_Others_Span_OK", languageCode), "");
                    cv_power_list.setVisibility(View.GONE);
                    cv_total_value.setVisibility(View.GONE);
                }
                if(gaschargesadapter != null) {
                    lv_powerbill.setAdapter(gaschargesadapter);
                    // The GlobalAccess helper is called after the adapter is set, so it works from
                    // the new rows.
                    GlobalAccess.setListViewHeightBasedOnChildren(lv_powerbill);
                    lv_powerbill.invalidate();
                }
            }
        });
        // Same flow as the gas tab, over ElectricdataList; the adapter fills the total from the
        // "Total Power Charges" row.
        li_power_tab
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cv_power_list.setVisibility(View.VISIBLE);
                        cv_btn_pay_bill.setVisibility(View.GONE);
                        cv_utility_info.setVisibility(View.GONE);
                        cv_total_value.setVisibility(View.VISIBLE);
                        cv_credit.setVisibility(View.GONE);
                        dynamicTabs(li_power_tab);
                        tv_total_amount.setText("");
                        electricadapter = new DynamicChargesAdapter(getActivity(),
                                ElectricdataList);
                        if (ElectricdataList.size() == 0) {
                            globalvariables.showAlert(getActivity(), "Error", "Data not Available", 1, DBNew.getLabelText("ML_Others_Span_OK", languageCode), "");
                            cv_power_list.setVisibility(View.GONE);
                            cv_total_value.setVisibility(View.GONE);
                        }
                        if(electricadapter != null) {
                            lv_powerbill.setAdapter(electricadapter);
                            GlobalAccess.setListViewHeightBasedOnChildren(lv_powerbill);
                            lv_powerbill.invalidate();
                        }
                    }
                });
        // Same flow as the gas tab, over WaterdataList; the total comes from the "Total Water
        // Charges" row.
        li_water_tab
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cv_power_list.setVisibility(View.VISIBLE);
                        cv_btn_pay_bill.setVisibility(View.GONE);
                        cv_utility_info.setVisibility(View.GONE);
                        cv_total_value.setVisibility(View.VISIBLE);
                        cv_credit.setVisibility(View.GONE);
                        dynamicTabs(li_water_tab);
                        tv_total_amount.setText("");
                        wateradapter = new DynamicChargesAdapter(getActivity(), WaterdataList);
                        if (WaterdataList.size() == 0) {
                            globalvariables.showAlert(getActivity(), "Error", "Data not Available", 1, DBNew.getLabelText("ML_Others_Span_OK", languageCode), "");
                            cv_power_list.setVisibility(View.GONE);
                            cv_total_value.setVisibility(View.GONE);
                        }
                        if(wateradapter != null) {
                            lv_powerbill.setAdapter(wateradapter);
                            GlobalAccess.setListViewHeightBasedOnChildren(lv_powerbill);
                            lv_powerbill.invalidate();
                        }
                    }
                });
        // The solid-waste tab sets its own total from the three amounts the adapter last recorded.
        // They are only updated when rows are drawn, so the first visit sums whatever earlier
        // drawing left, starting from "0.0".
        li_solid_waste_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cv_power_list.setVisibility(View.VISIBLE);
                cv_btn_pay_bill.setVisibility(View.GONE);
                cv_utility_info.setVisibility(View.GONE);
                cv_total_value.setVisibility(View.VISIBLE);
                cv_credit.setVisibility(View.GONE);
                dynamicTabs(li_solid_waste_tab);
                if (OtherchargesList.size()!=0) {
                    // Worked example: "10.0", "2.5" and "1.5" parse and add to 14.0, shown as
                    // "$14.0". A value that does not parse throws NumberFormatException out of
                    // this click handler.
                    Double rate1 = Double.parseDouble(value1);
                    Double rate2 = Double.parseDouble(value2);
                    Double rate3 = Double.parseDouble(value3);
                    Double sum = rate1+rate2+rate3;
                    tv_total_amount.setText("$" + (sum));
                }
                otherchargesadapter = new DynamicChargesAdapter(getActivity(), OtherchargesList);
                if (OtherchargesList.size() == 0) {
                    globalvariables.showAlert(getActivity(), "Error", "Data not Available", 1, DBNew.getLabelText("ML_Others_Span_OK", languageCode), "");
                    cv_power_list.setVisibility(View.GONE);
                    cv_total_value.setVisibility(View.GONE);
                }
                if(otherchargesadapter != null) {
                    lv_powerbill.setAdapter(otherchargesadapter);
                    GlobalAccess.setListViewHeightBasedOnChildren(lv_powerbill);
                    lv_powerbill.invalidate();
                }
            }
        });

        // Turns the first bill entry's due date, written month/day/year with slashes, into
        // "MonthName day, year" for tv_due_days.
        try {
            String datetodisplay = "";
            // An empty bill list throws IndexOutOfBoundsException here; the broad catch below
            // swallows it and the label keeps its layout text.
            String due_date = Billing_Selection_Screen_Fragment.billingdatarray.get(0).getBillDueDate();
            // The month is the text before the first slash, the day the text between the first and
            // last slash, and the year the text after the last slash. Non-numeric parts raise
            // NumberFormatException, which is caught below.
            int due_month = Integer.parseInt(due_date.substring(0, due_date.indexOf('/')));
            int due_day = Integer.parseInt(due_date.substring(due_date.indexOf('/') + 1, due_date.lastIndexOf('/')));
            int due_year = Integer.parseInt(due_date.substring(due_date.lastIndexOf('/') + 1, due_date.length()));
            // The parts are reassembled as "dd MM yyyy" only so they can be parsed back into a
            // Date. The month name then comes from the "MMMM" pattern in the default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy");
            try {
                Date dt;
                dt = sdf.parse(due_day + " " + due_month + " " + due_year);
                datetodisplay = new SimpleDateFormat("MMMM").format(dt) + " " + due_day
                        + ", " + due_year;
                System.out.println("date " + dt);
                System.out.println("datetodisplay " + datetodisplay);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // If parsing failed, datetodisplay is still empty and the label is cleared.
            tv_due_days.setText(datetodisplay);
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This button only shows a fixed informational alert; the actual request goes through
        // tv_requestquery.
        bt_requestquery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Default_Lbl_Alert", languageCode), AlertMessages.MSG_REQUEST_PAYMENT_EXTENSION_QUERY, 1, DBNew.getLabelText("ML_Others_Span_OK", languageCode), "");

            }
        });

        // Asks for confirmation first; the OK handler checks the amount range before sending the
        // payment-extension request.
        tv_requestquery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

                alertDialogBuilder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Default_Lbl_Alert", languageCode) + "</font>"));

                alertDialogBuilder
                        .setMessage(
                                DBNew.getLabelText("ML_Billing_Alert_PaymentExtensionForSelectedBills", languageCode))
                        .setCancelable(false)
                        .setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Payment extension is only requested for amounts between 1 and 500
                                        if (billvalue < 1)
                                        {
                                            globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Default_Lbl_Alert", languageCode), AlertMessages.MSG_REQUEST_PAYMENT_EXTENSION_LESSTHANONE, 1, DBNew.getLabelText("ML_Others_Span_OK"
                                                    , languageCode), "");
                                        } else if (billvalue > 500)
                                        {
                                            globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Default_Lbl_Alert", languageCode), AlertMessages.MSG_REQUEST_PAYMENT_EXTENSION_MORETHANFIVEH, 1, DBNew.getLabelText("ML_Others_Span_OK", languageCode), "");
                                        } else
                                        {
                                            // billvalue is assigned further down in onCreateView,
                                            // which always finishes before any click can be
                                            // delivered, so the check above sees the loaded
                                            // amount.
                                            loadrequestpaymentextensiondatatask task = new loadrequestpaymentextensiondatatask();
                                            task.applicationContext = getActivity();
                                            task.execute();
                                        }
                                    }
                                });
                // Cancel only closes the dialog; no request is sent.
                alertDialogBuilder.setNegativeButton(DBNew.getLabelText("ML_Default_Button_Cancel", languageCode),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();

            }
        });

        bt_paybill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayBillDialog(v);
            }
        });

        // Builds the PDF link from "AccountNumber=" plus the stored account number, encrypted with
        // DataEncryptDecrypt and Constant.EncryptDecryptKey, URL-encoded, and sent as the EncQuery
        // parameter with EncType=A.
        rel_pdfview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    System.out.println("Inside PDF Layout");
                    String dataToEncrypt = "", Encrypteddata = "";
                    DataEncryptDecrypt dataEncryptDecrypt = new DataEncryptDecrypt();
                    try {
                        System.out.println("Inside PDF Layout");
                        dataToEncrypt = "AccountNumber=" + sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                        // URL-encoding keeps characters that are reserved in a query string
                        // intact. If encryption throws, Encrypteddata stays empty and the link is
                        // still built with an empty EncQuery.
                        Encrypteddata = URLEncoder.encode(dataEncryptDecrypt.Encrypt(dataToEncrypt, Constant.EncryptDecryptKey));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String pdfURL = Constant.PdfBillUrl + "EncQuery=" + Encrypteddata + "&EncType=A";
                    System.out.println("pdf url: " + pdfURL);
                    // The download starts only with a network connection; Downloadpdf shows its
                    // own progress dialog and result alerts.
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        Downloadpdf download = new Downloadpdf();
                        download.execute(pdfURL);
                    } else {
                        globalvariables.Networkalertmessage(getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Fills the summary only when there is at least one bill entry and the list's text form is
        // not "null"; otherwise it disables paying and shows a no-information alert.
        if (Billing_Selection_Screen_Fragment.billingdatarray.size() > 0 && !Billing_Selection_Screen_Fragment.billingdatarray.toString().equalsIgnoreCase("null")) {

            // Every entry overwrites the same labels and fields, so with several entries the last
            // one's values stay on screen.
            for (int index = 0; index < Billing_Selection_Screen_Fragment.billingdatarray.size(); index++) {
                System.out.println("current charges detail" + Billing_Selection_Screen_Fragment.billingdatarray.get(index).getPerviousBalanceAmount());
                tv_current_charges_detail.setText("$" + Billing_Selection_Screen_Fragment.billingdatarray.get(index).getBillAmountThisPeriod());
                // A negative previous balance is shown as a credit: "-25.5" becomes "$25.5 CR" in
                // the credit colour, while zero or positive values are shown as they come.
                if(Double.parseDouble(Billing_Selection_Screen_Fragment.billingdatarray.get(index).getPerviousBalanceAmount())<0)
                {
                    double balancebillvalue = Double.parseDouble(Billing_Selection_Screen_Fragment.billingdatarray.get(index).getPerviousBalanceAmount())*-1;
                    tv_unpaid_charges_detail.setText("$"+balancebillvalue+" CR");
                    tv_unpaid_charges_detail.setTextColor(Color.parseColor("#99CC00"));
                } else {
                    tv_unpaid_charges_detail.setText("$"+Billing_Selection_Screen_Fragment.billingdatarray.get(index).getPerviousBalanceAmount());
                }
                // Today is formatted in the same M/d/yyyy shape as the due date so both parse with
                // one formatter. Time of day is dropped, so a bill due today is not after today
                // and gets the overdue colour.
                Calendar calenderview = Calendar.getInstance();
                int year = calenderview.get(Calendar.YEAR);
                int month = calenderview.get(Calendar.MONTH) + 1;
                int day = calenderview.get(Calendar.DAY_OF_MONTH);
                String currentdate = Integer.toString(month) + "/" + Integer.toString(day) + "/" + Integer.toString(year);

                duedate = Billing_Selection_Screen_Fragment.billingdatarray.get(index).getBillDueDate();

                SimpleDateFormat dateformatter = new SimpleDateFormat("MM/dd/yyyy");
                Date DateObj = null;
                Date CurrDateObj = null;
                try {
                    // If either parse fails, its Date stays null, and the after() call below
                    // throws out of onCreateView.
                    DateObj = dateformatter.parse(duedate);
                    CurrDateObj = dateformatter.parse(currentdate);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Only a due date strictly after today gets the green colour; today or earlier
                // gets the pink resource colour.
                if (DateObj.after(CurrDateObj)) {
                    tv_duedate_detail.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(index).getBillDueDate());
                    tv_duedate_detail.setTextColor(Color.parseColor("#99CC00"));
                } else {
                    tv_duedate_detail.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(index).getBillDueDate());
                    tv_duedate_detail.setTextColor(getActivity().getResources().getColor(R.color.pink));
                }
                // The transaction count is shown as text, and the payments row click below uses it
                // as a gate.
                tv_paymentscount.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(index).getTotalTransations());
                tv_amountpaid_detail.setText("$" + Billing_Selection_Screen_Fragment.billingdatarray.get(index).getCurrentBillPaid());
                // An empty remaining amount leaves billvalue at its previous value (0.00 at first)
                // and leaves the three total labels unset.
                if (!Billing_Selection_Screen_Fragment.billingdatarray.get(index).getTotalRemainingAmount().equalsIgnoreCase("")) {
                    billvalue = Double.parseDouble(Billing_Selection_Screen_Fragment.billingdatarray.get(index).getTotalRemainingAmount());

                    // A negative remaining amount is a credit: "-40.0" gives billvalue -40.0 and
                    // the label "$40.0 CR". The header total below still shows the raw "-40.0".
                    if (Double.parseDouble(Billing_Selection_Screen_Fragment.billingdatarray.get(index).getTotalRemainingAmount())<0) {
                        double billvalue_credit = billvalue * -1;
                        tv_total_amount_due_detail.setText("$"+billvalue_credit+" CR");
                        tv_total_amount_due_detail.setTextColor(Color.parseColor("#99CC00"));
                    } else {
                        tv_total_amount_due_detail.setText("$" + Billing_Selection_Screen_Fragment.billingdatarray.get(index).getTotalRemainingAmount());
                        tv_total_amount_due_detail.setTextColor(getActivity().getResources().getColor(R.color.pink));
                    }
                    tv_total_amount.setText("$" + Billing_Selection_Screen_Fragment.billingdatarray.get(index).getTotalRemainingAmount());
                    Log.v("***********", Billing_Selection_Screen_Fragment.billingdatarray.get(index).getTotalRemainingAmount());
                }

                tv_late_penalty_charges_detail.setText("$" + Billing_Selection_Screen_Fragment.billingdatarray.get(index).getLatePayment());
                tv_amount_paid_detail.setText("$" + Billing_Selection_Screen_Fragment.billingdatarray.get(index).getBillAmountThisPeriod());
                tv_actno_detail.setText(accountnumber);
                tv_billingperiod_detail.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(index).getBillingPeriod());
                // The total payable follows the same credit rule as the remaining amount, and is
                // skipped when the value is empty.
                if (!Billing_Selection_Screen_Fragment.billingdatarray.get(index).getTotalPayable().equalsIgnoreCase("")) {
                    if (Double.parseDouble(Billing_Selection_Screen_Fragment.billingdatarray.get(index).getTotalPayable()) < 0) {
                        double billvalue_credit = Double.parseDouble(Billing_Selection_Screen_Fragment.billingdatarray.get(index).getTotalPayable()) * -1;
                        tv_total_balence_due_detail.setText("$" + billvalue_credit + " CR");
                        tv_total_balence_due_detail.setTextColor(Color.parseColor("#99CC00"));
                    } else {
                        tv_total_balence_due_detail.setText("$" + Billing_Selection_Screen_Fragment.billingdatarray.get(index).getTotalPayable());
                        tv_total_balence_due_detail.setTextColor(getActivity().getResources().getColor(R.color.pink));
                    }
                }
                // The bill and payment-type ids are stored on the shared application object, where
                // other screens can read them.
                globalvariables.BILLINGID = Billing_Selection_Screen_Fragment.billingdatarray.get(index).getBillingId();
                globalvariables.DEFAULT_PAYMENT_ID = Billing_Selection_Screen_Fragment.billingdatarray.get(index).getPaymentTypeid();
                System.out.println("payments count details" + Billing_Selection_Screen_Fragment.billingdatarray.get(index).getTotalTransations());

                // The four charge lists are taken by reference from the bill entry rather than
                // copied, so the tab adapters show exactly the entry's lists.
                ElectricdataList = Billing_Selection_Screen_Fragment.billingdatarray.get(index).getPowerList();
                WaterdataList = Billing_Selection_Screen_Fragment.billingdatarray.get(index).getWaterList();
                OtherchargesList = Billing_Selection_Screen_Fragment.billingdatarray.get(index).getOtherchargeList();
                GaschargesList = Billing_Selection_Screen_Fragment.billingdatarray.get(index).getGasList();

                // Reassigned on every loop pass, but the handler always reads entry 0. It opens
                // the payment history only when that entry's transaction count is neither "0" nor
                // empty.
                rel_payments.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Billing_Selection_Screen_Fragment.billingdatarray.get(0).getTotalTransations().equalsIgnoreCase("0") && !Billing_Selection_Screen_Fragment.billingdatarray.get(0).getTotalTransations().equalsIgnoreCase("")) {
                            mCallback.onPaybill_Payment_credit_selected(0);
                        }
                    }
                });
            }
        } else {
            // Without bill data the pay button is disabled, so PayBillDialog cannot be opened.
            bt_paybill.setEnabled(false);
            globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion", languageCode), 1, DBNew.getLabelText("ML_Others_Span_OK", languageCode), "");
        }
        // GlobalAccess.findAlltexts is given the finished root view last, after every label above
        // has been set.
        globalvariables.findAlltexts(rootView);
        return rootView;

    }

    /**
     * Called from loadhideshowservicetask.onPostExecute once the flags are read. It counts the
     * visible utilities, then gives each visible tab an equal weight and an end shape. Worked
     * example: power and water shown gives modulecount 3, weightSum 0.9 and 0.3 per tab.
     */
    public void setHideShow() {
        // Reset to 1 so a repeated call recounts from the All tab instead of adding to an earlier
        // count.
        modulecount = 1;
        // The pay button card and the PDF row are only ever made visible here, never hidden.
        if (DBNew.getFeatureShowStatus("Billing.PayBill")) {
            cv_btn_pay_bill.setVisibility(View.VISIBLE);
        }
        if (DBNew.getFeatureShowStatus("Billing.ViewBill")) {
            rel_pdfview.setVisibility(View.VISIBLE);
        }
        // A utility tab counts only when its feature is switched on and every detail flag for it
        // is still true; one inactive label hides the whole tab.
        if (DBNew.getFeatureShowStatus("Billing.SolidWasteBill") && solidwastefee && solidwasterecycle && solidwastetax) {
            showsolid = true;
            modulecount++;
        }
        if (DBNew.getFeatureShowStatus("Power") && powermeter && powercurrent && powerprior && powerusage && powertotal) {
            showpower = true;
            modulecount++;
        }
        if (DBNew.getFeatureShowStatus("Water") && waterusage && watercharges) {
            showwater = true;
            modulecount++;
        }
        if (DBNew.getFeatureShowStatus("Gas") && gasusage && gascharges) {
            showgas = true;
            modulecount++;
        }

        // One tab: All fills the bar with the fully rounded shape, and every utility tab is
        // removed.
        if (modulecount == 1) {
            tabbarlayout.setWeightSum((float) 1.0);
            ((android.widget.LinearLayout.LayoutParams) li_all_tab.getLayoutParams()).weight = (float) 1;
            li_all_tab.refreshDrawableState();
            li_all_tab.setBackgroundResource(R.drawable.roundfilledshape);
            li_power_tab.setVisibility(View.GONE);
            li_water_tab.setVisibility(View.GONE);
            li_gas_tab.setVisibility(View.GONE);
            li_solid_waste_tab.setVisibility(View.GONE);
        } else if (modulecount == 2) {
            tabbarlayout.setWeightSum((float) 1.0);
            ((android.widget.LinearLayout.LayoutParams) li_all_tab.getLayoutParams()).weight = (float) 0.5;
            li_all_tab.refreshDrawableState();
            if (showpower) {
                ((android.widget.LinearLayout.LayoutParams) li_power_tab.getLayoutParams()).weight = (float) 0.5;
                li_power_tab.refreshDrawableState();
                li_power_tab.setBackgroundResource(R.drawable.rightblankshape);
            } else {
                li_power_tab.setVisibility(View.GONE);
            }
            if (showwater) {
                ((android.widget.LinearLayout.LayoutParams) li_water_tab.getLayoutParams()).weight = (float) 0.5;
                li_water_tab.refreshDrawableState();
                li_water_tab.setBackgroundResource(R.drawable.rightblankshape);
            } else {
                li_water_tab.setVisibility(View.GONE);
            }
            if (showgas) {
                ((android.widget.LinearLayout.LayoutParams) li_gas_tab.getLayoutParams()).weight = (float) 0.5;
                li_gas_tab.refreshDrawableState();
                li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
            } else {
                li_gas_tab.setVisibility(View.GONE);
            }
            if (showsolid) {
                ((android.widget.LinearLayout.LayoutParams) li_solid_waste_tab.getLayoutParams()).weight = (float) 0.5;
                li_solid_waste_tab.refreshDrawableState();
                li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
            } else {
                li_solid_waste_tab.setVisibility(View.GONE);
            }
        } else if (modulecount == 3) {
            tabbarlayout.setWeightSum((float) 0.9);
            int count = 1;
            ((android.widget.LinearLayout.LayoutParams) li_all_tab.getLayoutParams()).weight = (float) 0.3;
            li_all_tab.refreshDrawableState();
            if (showpower) {
                count++;
                ((android.widget.LinearLayout.LayoutParams) li_power_tab.getLayoutParams()).weight = (float) 0.3;
                li_power_tab.refreshDrawableState();
                li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
            } else {
                li_power_tab.setVisibility(View.GONE);
            }
            if (showwater) {
                count++;
                ((android.widget.LinearLayout.LayoutParams) li_water_tab.getLayoutParams()).weight = (float) 0.3;
                li_water_tab.refreshDrawableState();
                if (count == 3) {
                    li_water_tab.setBackgroundResource(R.drawable.rightblankshape);
                } else {
                    li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                }
            } else {
                li_water_tab.setVisibility(View.GONE);
            }
            if (showgas) {
                count++;
                ((android.widget.LinearLayout.LayoutParams) li_gas_tab.getLayoutParams()).weight = (float) 0.3;
                li_gas_tab.refreshDrawableState();
                if (count == 3) {
                    li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
                } else {
                    li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                }
            } else {
                li_gas_tab.setVisibility(View.GONE);
            }
            if (showsolid) {
                count++;
                ((android.widget.LinearLayout.LayoutParams) li_solid_waste_tab.getLayoutParams()).weight = (float) 0.3;
                li_solid_waste_tab.refreshDrawableState();
                if (count == 3) {
                    li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                }
            } else {
                li_solid_waste_tab.setVisibility(View.GONE);
            }
        } else if (modulecount == 4) {
            tabbarlayout.setWeightSum((float) 1.0);
            int count = 1;
            ((android.widget.LinearLayout.LayoutParams) li_all_tab.getLayoutParams()).weight = (float) 0.25;
            li_all_tab.refreshDrawableState();
            if (showpower) {
                count++;
                ((android.widget.LinearLayout.LayoutParams) li_power_tab.getLayoutParams()).weight = (float) 0.25;
                li_power_tab.refreshDrawableState();
                li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
            } else {
                li_power_tab.setVisibility(View.GONE);
            }
            if (showwater) {
                count++;
                ((android.widget.LinearLayout.LayoutParams) li_water_tab.getLayoutParams()).weight = (float) 0.25;
                li_water_tab.refreshDrawableState();
                li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
            } else {
                li_water_tab.setVisibility(View.GONE);
            }
            if (showgas) {
                count++;
                ((android.widget.LinearLayout.LayoutParams) li_gas_tab.getLayoutParams()).weight = (float) 0.25;
                li_gas_tab.refreshDrawableState();
                if (count == 4) {
                    li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
                } else {
                    li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                }
            } else {
                li_gas_tab.setVisibility(View.GONE);
            }
            if (showsolid) {
                count++;
                ((android.widget.LinearLayout.LayoutParams) li_solid_waste_tab.getLayoutParams()).weight = (float) 0.25;
                li_solid_waste_tab.refreshDrawableState();
                li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
            } else {
                li_solid_waste_tab.setVisibility(View.GONE);
            }
        } else if (modulecount == 5) {
            tabbarlayout.setWeightSum((float) 1.0);
            ((android.widget.LinearLayout.LayoutParams) li_all_tab.getLayoutParams()).weight = (float) 0.2;
            li_all_tab.refreshDrawableState();
            ((android.widget.LinearLayout.LayoutParams) li_power_tab.getLayoutParams()).weight = (float) 0.2;
            li_power_tab.refreshDrawableState();
            ((android.widget.LinearLayout.LayoutParams) li_water_tab.getLayoutParams()).weight = (float) 0.2;
            li_water_tab.refreshDrawableState();
            ((android.widget.LinearLayout.LayoutParams) li_gas_tab.getLayoutParams()).weight = (float) 0.2;
            li_gas_tab.refreshDrawableState();
            ((android.widget.LinearLayout.LayoutParams) li_solid_waste_tab.getLayoutParams()).weight = (float) 0.2;
            li_solid_waste_tab.refreshDrawableState();
        }
    }

    /**
     * Restyles the tab row after a click: the clicked tab gets the filled variant of its shape and
     * white text, and the others get blank shapes in the theme colour. The shape choice (left for
     * All, right for the last visible tab, middle otherwise) repeats the position rules in
     * setHideShow, so a change to the tab order must be made in both methods.
     */
    public void dynamicTabs(View v) {

        if (v == li_all_tab) {
            // All is always the left-most tab, so it always takes the left shape here, even when
            // it is the only tab.
            li_all_tab.setBackgroundResource(R.drawable.leftfilledshape);
            tv_all_tab.setTextColor(Color.WHITE);
            // Two tabs: the single shown utility is the right end.
            if (modulecount == 2) {
                if (showpower) {
                    li_power_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                }
                if (showwater) {
                    li_water_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                }
                if (showgas) {
                    li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

                }
                if (showsolid) {
                    li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                }

            } else if (modulecount == 3) {
                int count = 1;
                if (showpower) {
                    count++;
                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                }
                if (showwater) {

                    tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    count++;
                    if (count == 3) {
                        li_water_tab.setBackgroundResource(R.drawable.rightblankshape);
                    } else {
                        li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                    }
                }
                if (showgas) {
                    tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    count++;
                    if (count == 3) {
                        li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
                    } else {
                        li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                    }
                }
                if (showsolid) {
                    li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                }
            } else if (modulecount == 4) {
                if (!showpower) {
                    li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                    li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                }
                if (!showgas) {
                    li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                } else if (!showwater) {
                    li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                    li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                } else if (!showsolid) {
                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                }
            } else if (modulecount == 5) {
                li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
            }

        } else if (v == li_power_tab) {
            if (modulecount == 2) {
                li_power_tab.setBackgroundResource(R.drawable.rightfilledshape);
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                tv_power_tab.setTextColor(Color.WHITE);
                tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
            } else if (modulecount == 3) {
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                li_power_tab.setBackgroundResource(R.drawable.middlefilledshape);
                tv_power_tab.setTextColor(Color.WHITE);
                // With three tabs, the one other shown utility sits right of power and takes the
                // right-end shape.
                if (showwater) {
                    li_water_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

                } else if (showgas) {

                    li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                } else if (showsolid) {
                    li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                }
            } else if (modulecount == 4) {
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                li_power_tab.setBackgroundResource(R.drawable.middlefilledshape);
                tv_power_tab.setTextColor(Color.WHITE);
                if (!showgas) {

                    li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                } else if (!showwater) {

                    li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);

                    li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                } else if (!showsolid) {
                    li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
                    li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                }
            } else if (modulecount == 5) {
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                li_power_tab.setBackgroundResource(R.drawable.middlefilledshape);
                li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                tv_power_tab.setTextColor(Color.WHITE);
                tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

            }
        } else if (v == li_water_tab) {
            if (modulecount == 2) {
                li_water_tab.setBackgroundResource(R.drawable.rightfilledshape);
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                tv_water_tab.setTextColor(Color.WHITE);
                tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
            } else if (modulecount == 3) {
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                li_water_tab.setBackgroundResource(R.drawable.middlefilledshape);
                tv_water_tab.setTextColor(Color.WHITE);
                if (showpower) {
                    // This overrides the middle shape set just above, because with power shown
                    // water is the third and last tab.
                    li_water_tab.setBackgroundResource(R.drawable.rightfilledshape);
                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

                } else if (showgas) {

                    li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                } else if (showsolid) {

                    li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                }
            } else if (modulecount == 4) {
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                li_water_tab.setBackgroundResource(R.drawable.middlefilledshape);
                tv_water_tab.setTextColor(Color.WHITE);
                if (!showgas) {

                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                } else if (!showpower) {
                    li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                    li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                } else if (!showsolid) {
                    li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                }
            } else if (modulecount == 5) {
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_water_tab.setBackgroundResource(R.drawable.middlefilledshape);
                li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                tv_water_tab.setTextColor(Color.WHITE);
                tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
            }
        } else if (v == li_gas_tab) {
            if (modulecount == 2) {
                li_gas_tab.setBackgroundResource(R.drawable.rightfilledshape);
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                tv_gas_tab.setTextColor(Color.WHITE);
                tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
            } else if (modulecount == 3) {
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                li_gas_tab.setBackgroundResource(R.drawable.rightfilledshape);
                tv_gas_tab.setTextColor(Color.WHITE);
                if (showpower) {
                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                } else if (showwater) {

                    li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

                } else if (showsolid) {

                    // With solid waste shown, it follows gas, so gas becomes a middle tab and
                    // solid waste the right end.
                    li_gas_tab.setBackgroundResource(R.drawable.middlefilledshape);
                    li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                }
            } else if (modulecount == 4) {
                // With four tabs gas is a middle tab, except when solid waste is the hidden one,
                // where the last test makes gas the right end.
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                li_gas_tab.setBackgroundResource(R.drawable.middlefilledshape);
                tv_gas_tab.setTextColor(Color.WHITE);
                if (!showwater) {
                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                } else if (!showpower) {
                    li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                    li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                } else if (!showsolid) {
                    li_gas_tab.setBackgroundResource(R.drawable.rightfilledshape);
                    li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                }
            } else if (modulecount == 5) {
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_gas_tab.setBackgroundResource(R.drawable.middlefilledshape);
                li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                tv_gas_tab.setTextColor(Color.WHITE);
                tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
            }
        } else if (v == li_solid_waste_tab) {
            li_solid_waste_tab.setBackgroundResource(R.drawable.rightfilledshape);
            tv_solid_waste_tab.setTextColor(Color.WHITE);
            if (modulecount == 2) {
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
            } else if (modulecount == 3) {
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                if (showpower) {
                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                } else if (showwater) {
                    li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                } else if (showgas) {
                    li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                }
            } else if (modulecount == 4) {
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                if (!showwater) {
                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                } else if (!showpower) {
                    li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                } else if (!showgas) {
                    li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                }
            } else if (modulecount == 5) {
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_solid_waste_tab.setBackgroundResource(R.drawable.rightfilledshape);
                tv_solid_waste_tab.setTextColor(Color.WHITE);
                tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

            }
        }
    }


    /**
     * Loads the rate data for the account with the stored login token, then copies the power,
     * water and gas rate lists into the static lists. Because the loop assigns on each pass, the
     * lists come from the last entry.
     */
    private class loadratepopupdatatask extends
            AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            // Both tasks share this logic: an already-showing dialog is kept, and otherwise a new
            // indeterminate, cancelable dialog is shown with the activity context.
            if (progressdialog != null) {
                if (!progressdialog.isShowing()) {
                    progressdialog = ProgressDialog
                            .show(applicationContext,
                                    AlertMessages.LOADING_DATA,
                                    AlertMessages.LOADING_DATA, true);
                }
            } else {
                progressdialog = ProgressDialog.show(applicationContext,
                        AlertMessages.LOADING_DATA,
                        AlertMessages.LOADING_DATA, true);
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // The old list is emptied before the field is pointed at the new result, so any other
            // holder of the old list also sees it emptied.
            if (!billingratepopupdatarray.isEmpty()) {
                billingratepopupdatarray.clear();
            }
            // A blocking network call on the worker thread; its list reaches onPostExecute through
            // the static field.
            billingratepopupdatarray = WebServicesPost
                    .loadratepopupbilling(accountnumber, sharedpref.loadPreferences("logintoken"));
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                for (int i = 0; i < billingratepopupdatarray.size(); i++) {

                    RatepopupElectricdataList = billingratepopupdatarray.get(i).getPowerList();
                    RatepopupWaterdataList = billingratepopupdatarray.get(i).getWaterList();
                    RatepopupGaschargesList = billingratepopupdatarray.get(i).getGasList();


                }
            } catch (Exception e) {
                // Any error while copying the lists closes the shared progress dialog.
                progressdialog.cancel();
            }
        }
    }

    /**
     * Reads the payment settings (deferred days, maximum amount, processing fee) into the
     * application object, then the hide/show flags for the billing sections. It returns null, and
     * onPostExecute lays out the tabs by those flags and dismisses the progress dialog.
     */
    private class loadhideshowservicetask extends
            AsyncTask<Void, Void, String> {

        /**
         * Set by the caller before execute and used as the context for the progress dialog.
         */
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            if (progressdialog != null) {
                if (!progressdialog.isShowing()) {
                    progressdialog = ProgressDialog
                            .show(applicationContext,
                                    AlertMessages.LOADING_DATA,
                                    AlertMessages.LOADING_DATA, true);
                }
            } else {
                progressdialog = ProgressDialog.show(applicationContext,
                        AlertMessages.LOADING_DATA,
                        AlertMessages.LOADING_DATA, true);
            }

        }

        /**
         * Runs on the worker thread and writes the payment limits onto the application object and
         * the detail flags onto the fragment; onPostExecute then reads them on the UI thread.
         */
        @Override
        protected String doInBackground(Void... params) {
            try {
                JSONArray hideshowarray = WebServicesPost.loadhideshow("3");
                JSONArray paymentjsonarray = WebServicesPost.paymentloadhideshow("1");
                try {
                    // Payment rows are matched by ConfigType, and each match overwrites the
                    // setting, so a later row with the same type wins.
                    for (int i = 0; i < paymentjsonarray.length(); i++) {
                        if (paymentjsonarray.getJSONObject(i).optString("ConfigType")
                                .toString().equalsIgnoreCase("Payment Deferred Days")) {
                            // The deferred-days value is parsed as a float and truncated: "30.0"
                            // gives 30 and "7.9" gives 7.
                            globalvariables.validdays = (int) Float.parseFloat((paymentjsonarray.getJSONObject(i).optString("ConfigValue")
                                    .toString()));
                        }
                        if (paymentjsonarray.getJSONObject(i).optString("ConfigType")
                                .toString().equalsIgnoreCase("Maximum Payment Amount")) {
                            globalvariables.validmaxamount = Float
                                    .parseFloat(paymentjsonarray.getJSONObject(i).optString("ConfigValue")
                                            .toString());
                        }
                        if (paymentjsonarray.getJSONObject(i).optString("ConfigType")
                                .toString().equalsIgnoreCase("Processing Fee")) {
                            // The processing fee is kept as the raw string, with no parsing.
                            globalvariables.processingfee = paymentjsonarray.getJSONObject(i).optString("ConfigValue")
                                    .toString();
                        }
                    }
                    // Each show/hide row is matched by SubModule, Section and Label; an IsActive
                    // of "TRUE" or "FALSE" sets one flag, and any other value leaves it unchanged.
                    // A row missing one of these keys makes getString throw, which ends the loop
                    // with the flags read so far.
                    if (hideshowarray != null && hideshowarray.length() > 0) {
                        JSONObject hideshowjson = null;
                        for (int i = 0; i < hideshowarray.length(); i++) {
                            hideshowjson = hideshowarray.getJSONObject(i);
                            if (hideshowjson.getString("SubModule").equalsIgnoreCase("Billing DashBoard") && hideshowjson.getString("Section").equalsIgnoreCase("Power Bill")) {
                                if (hideshowjson.getString("Label").equalsIgnoreCase("Meter Number")) {
                                    if (hideshowjson.getString("IsActive").equalsIgnoreCase("FALSE")) {
                                        powermeter = false;
                                    } else if (hideshowjson.getString("IsActive").equalsIgnoreCase("TRUE")) {
                                        powermeter = true;
                                    }
                                }
                            }
                            if (hideshowjson.getString("SubModule").equalsIgnoreCase("Billing DashBoard") && hideshowjson.getString("Section").equalsIgnoreCase("Power Bill")) {
                                if (hideshowjson.getString("Label").equalsIgnoreCase("Current Meter Reading")) {
                                    if (hideshowjson.getString("IsActive").equalsIgnoreCase("FALSE")) {
                                        powercurrent = false;
                                    } else if (hideshowjson.getString("IsActive").equalsIgnoreCase("TRUE")) {
                                        powercurrent = true;
                                    }
                                }
                            }
                            if (hideshowjson.getString("SubModule").equalsIgnoreCase("Billing DashBoard") && hideshowjson.getString("Section").equalsIgnoreCase("Power Bill")) {
                                if (hideshowjson.getString("Label").equalsIgnoreCase("Prior Meter Reading")) {
                                    if (hideshowjson.getString("IsActive").equalsIgnoreCase("FALSE")) {
                                        powerprior = false;
                                    } else if (hideshowjson.getString("IsActive").equalsIgnoreCase("TRUE")) {
                                        powerprior = true;
                                    }
                                }
                            }
                            if (hideshowjson.getString("SubModule").equalsIgnoreCase("Billing DashBoard") && hideshowjson.getString("Section").equalsIgnoreCase("Power Bill")) {
                                if (hideshowjson.getString("Label").equalsIgnoreCase("Power Usage This Period")) {
                                    if (hideshowjson.getString("IsActive").equalsIgnoreCase("FALSE")) {
                                        powerusage = false;
                                    } else if (hideshowjson.getString("IsActive").equalsIgnoreCase("TRUE")) {
                                        powerusage = true;
                                    }
                                }
                            }
                            if (hideshowjson.getString("SubModule").equalsIgnoreCase("Billing DashBoard") && hideshowjson.getString("Section").equalsIgnoreCase("Power Bill")) {
                                if (hideshowjson.getString("Label").equalsIgnoreCase("Total Power Charges")) {
                                    if (hideshowjson.getString("IsActive").equalsIgnoreCase("FALSE")) {
                                        powertotal = false;
                                    } else if (hideshowjson.getString("IsActive").equalsIgnoreCase("TRUE")) {
                                        powertotal = true;
                                    }
                                }
                            }
                            // Water rows set the two flags that decide whether the water tab can
                            // be shown.
                            if (hideshowjson.getString("SubModule").equalsIgnoreCase("Billing DashBoard") && hideshowjson.getString("Section").equalsIgnoreCase("Water Bill")) {
                                if (hideshowjson.getString("Label").equalsIgnoreCase("Total Usage")) {
                                    if (hideshowjson.getString("IsActive").equalsIgnoreCase("FALSE")) {
                                        waterusage = false;
                                    } else if (hideshowjson.getString("IsActive").equalsIgnoreCase("TRUE")) {
                                        waterusage = true;
                                    }
                                }
                            }
                            if (hideshowjson.getString("SubModule").equalsIgnoreCase("Billing DashBoard") && hideshowjson.getString("Section").equalsIgnoreCase("Water Bill")) {
                                if (hideshowjson.getString("Label").equalsIgnoreCase("Total Water Charges")) {
                                    if (hideshowjson.getString("IsActive").equalsIgnoreCase("FALSE")) {
                                        watercharges = false;
                                    } else if (hideshowjson.getString("IsActive").equalsIgnoreCase("TRUE")) {
                                        watercharges = true;
                                    }
                                }
                            }
                            // Gas rows set the two flags that decide whether the gas tab can be
                            // shown.
                            if (hideshowjson.getString("SubModule").equalsIgnoreCase("Billing DashBoard") && hideshowjson.getString("Section").equalsIgnoreCase("Gas Bill")) {
                                if (hideshowjson.getString("Label").equalsIgnoreCase("Total Gas Usage")) {
                                    if (hideshowjson.getString("IsActive").equalsIgnoreCase("FALSE")) {
                                        gasusage = false;
                                    } else if (hideshowjson.getString("IsActive").equalsIgnoreCase("TRUE")) {
                                        gasusage = true;
                                    }
                                }
                            }
                            if (hideshowjson.getString("SubModule").equalsIgnoreCase("Billing DashBoard") && hideshowjson.getString("Section").equalsIgnoreCase("Gas Bill")) {
                                if (hideshowjson.getString("Label").equalsIgnoreCase("Total Gas Charges")) {
                                    if (hideshowjson.getString("IsActive").equalsIgnoreCase("FALSE")) {
                                        gascharges = false;
                                    } else if (hideshowjson.getString("IsActive").equalsIgnoreCase("TRUE")) {
                                        gascharges = true;
                                    }
                                }
                            }
                            // Solid waste rows set the three flags for that tab; the fee label
                            // must match "Solid Resource Fee (Trash Fee)" exactly, apart from
                            // letter case.
                            if (hideshowjson.getString("SubModule").equalsIgnoreCase("Billing DashBoard") && hideshowjson.getString("Section").equalsIgnoreCase("Solid Waste Bill")) {
                                if (hideshowjson.getString("Label").equalsIgnoreCase("Solid Waste Tax")) {
                                    if (hideshowjson.getString("IsActive").equalsIgnoreCase("FALSE")) {
                                        solidwastetax = false;
                                    } else if (hideshowjson.getString("IsActive").equalsIgnoreCase("TRUE")) {
                                        solidwastetax = true;
                                    }
                                }
                            }
                            if (hideshowjson.getString("SubModule").equalsIgnoreCase("Billing DashBoard") && hideshowjson.getString("Section").equalsIgnoreCase("Solid Waste Bill")) {
                                if (hideshowjson.getString("Label").equalsIgnoreCase("Recycle Charges")) {
                                    if (hideshowjson.getString("IsActive").equalsIgnoreCase("FALSE")) {
                                        solidwasterecycle = false;
                                    } else if (hideshowjson.getString("IsActive").equalsIgnoreCase("TRUE")) {
                                        solidwasterecycle = true;
                                    }
                                }
                            }
                            if (hideshowjson.getString("SubModule").equalsIgnoreCase("Billing DashBoard") && hideshowjson.getString("Section").equalsIgnoreCase("Solid Waste Bill")) {
                                if (hideshowjson.getString("Label").equalsIgnoreCase("Solid Resource Fee (Trash Fee)")) {
                                    if (hideshowjson.getString("IsActive").equalsIgnoreCase("FALSE")) {
                                        solidwastefee = false;
                                    } else if (hideshowjson.getString("IsActive").equalsIgnoreCase("TRUE")) {
                                        solidwastefee = true;
                                    }
                                }
                            }
                            // This row belongs to a different submodule and only sets
                            // budgetmybill; it has no effect on the tabs.
                            if (hideshowjson.getString("SubModule").equalsIgnoreCase("Billing History") && hideshowjson.getString("Section").equalsIgnoreCase("Budget My Bill")) {
                                if (hideshowjson.getString("Label").equalsIgnoreCase("Budget My Bill")) {
                                    if (hideshowjson.getString("IsActive").equalsIgnoreCase("FALSE")) {
                                        budgetmybill = false;
                                    } else if (hideshowjson.getString("IsActive").equalsIgnoreCase("TRUE")) {
                                        budgetmybill = true;
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed payment or flag row stops parsing; values already read are kept.
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // The outer catch also covers failures of the service calls themselves, such as a
                // null payment array, which would throw on length().
                e.printStackTrace();
            }
            // The result is not used; onPostExecute works only from the fields set above.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                // The tabs are laid out once the flags above have been read.
                setHideShow();
                // The dialog is closed only after the tabs have been laid out, and the catch
                // closes it too if layout throws.
                progressdialog.cancel();
            } catch (Exception e) {
                progressdialog.cancel();
                e.printStackTrace();
            }

        }
    }


    /**
     * When a configuration change reaches the fragment while the PDF dialog is showing, the dialog
     * is stretched to the new display size and set full screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (pdfdialog != null && pdfdialog.isShowing()) {
            WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            int width, height;
            // Both branches read the default display's width and height in pixels, by different
            // methods depending on the SDK level.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                width = manager.getDefaultDisplay().getWidth();
                height = manager.getDefaultDisplay().getHeight();
            } else {
                Point point = new Point();
                manager.getDefaultDisplay().getSize(point);
                width = point.x;
                height = point.y;
            }

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // The current window attributes are copied first, so only the width and height change.
            lp.copyFrom(pdfdialog.getWindow().getAttributes());
            lp.width = width;
            lp.height = height;
            pdfdialog.getWindow().setAttributes(lp);
            pdfdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
    }


    /**
     * Draws key/value charge rows and, while drawing, writes state back to the fragment. "Total
     * ... Charges" rows set the header total, the three solid-waste rows record value1 to value3,
     * and the total row's icon opens the rate info through the listener. The list is held by
     * reference, so it always shows the fragment's current list object.
     */
    public class DynamicChargesAdapter extends BaseAdapter {

        public final static String LOG_TAG = "BI::CA";
        private Context context;
        int arrayposition = 0;
        private ArrayList<Billing_detail_dataset> deviceList = new ArrayList<Billing_detail_dataset>();

        public DynamicChargesAdapter(Context context, ArrayList<Billing_detail_dataset> balanceFilterModuleList) {
            super();
            this.context = context;
            this.deviceList = balanceFilterModuleList;

        }

        @Override
        public int getCount() {
            // A null or empty list gives zero rows, so the ListView draws nothing.
            return null != deviceList && deviceList.size() > 0 ? deviceList
                    .size() : 0;
        }

        @Override
        public Billing_detail_dataset getItem(int position) {
            // No bounds check; the ListView only asks for positions below getCount.
            return deviceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;

        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            // Called on every row draw to keep the soft keyboard hidden while the charge list is
            // on screen.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            ViewHolder holder;
            // A recycled row reuses the ViewHolder in its tag, so findViewById runs only when a
            // row is first inflated.
            if (view == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater
                        .inflate(R.layout.listview_utilitybill_detail, null);

                holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
                holder.tv_value = (TextView) view.findViewById(R.id.tv_value);
                holder.iv_totalchargesicon = (ButtonAwesome) view.findViewById(R.id.iv_totalchargesicon);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            try {

                powerchargesdata = getItem(position);
                if (null != powerchargesdata) {
                    holder.tv_title.setText("" + powerchargesdata.getKey().toString());
                    // A total row is recognized either by its English key or by the localized
                    // label. It also copies its value into the header total, so a later total row
                    // would overwrite an earlier one.
                    if (powerchargesdata.getKey().toString().equalsIgnoreCase("Total Power Charges") || powerchargesdata.getKey().toString().equalsIgnoreCase(DBNew.getLabelText("ML_ErrMsg_TotalPowerCharges", languageCode))) {
                        holder.tv_value.setText("$" + powerchargesdata.getValue().toString());
                        holder.iv_totalchargesicon.setVisibility(View.VISIBLE);
                        // The content description names the utility, and the click handler passes
                        // it to onRateInfoClick as the rate type.
                        holder.iv_totalchargesicon.setContentDescription("Power Icon");
                        tv_total_amount.setText("$" + powerchargesdata.getValue());
                    } else if (powerchargesdata.getKey().toString().equalsIgnoreCase("Total Water Charges") || powerchargesdata.getKey().toString().equalsIgnoreCase(DBNew.getLabelText("ML_ErrMsg_TotalWaterCharges", languageCode))) {
                        holder.tv_value.setText("$" + powerchargesdata.getValue().toString());
                        holder.iv_totalchargesicon.setVisibility(View.VISIBLE);
                        holder.iv_totalchargesicon.setContentDescription("Water Icon");
                        tv_total_amount.setText("$" + powerchargesdata.getValue());
                    } else if (powerchargesdata.getKey().toString().equalsIgnoreCase("Total Gas Charges") || powerchargesdata.getKey().toString().equalsIgnoreCase(DBNew.getLabelText("ML_ErrMsg_TotalGasCharges", languageCode))) {
                        holder.tv_value.setText("$" + powerchargesdata.getValue().toString());
                        holder.iv_totalchargesicon.setVisibility(View.VISIBLE);
                        holder.iv_totalchargesicon.setContentDescription("Gas Icon");
                        tv_total_amount.setText("$" + powerchargesdata.getValue());
                    } else if (powerchargesdata.getKey().toString().equalsIgnoreCase("Solid Resource Fee (Trash Fee)") || powerchargesdata.getKey().toString().equalsIgnoreCase(DBNew.getLabelText("ML_ErrMsg_SolidResourceFee", languageCode))) {
                        holder.tv_value.setText("$" + powerchargesdata.getValue().toString());
                        value1 = powerchargesdata.getValue();
                    } else if (powerchargesdata.getKey().toString().equalsIgnoreCase("Solid Waste Tax")) {
                        holder.tv_value.setText("$" + powerchargesdata.getValue().toString());
                        value2 = powerchargesdata.getValue();
                    } else if (powerchargesdata.getKey().toString().equalsIgnoreCase("Recycle Charges")) {
                        holder.tv_value.setText("$" + powerchargesdata.getValue().toString());
                        value3 = powerchargesdata.getValue();
                    } else {
                        // Rows that are not amounts show their value without a dollar sign.
                        holder.tv_value.setText("" + powerchargesdata.getValue().toString());
                    }
                } else {
                    holder.tv_title.setText("");
                    holder.tv_value.setText("");
                }
                // Odd and even positions get different background colours, giving striped rows.
                if (position % 2 == 1) {

                    view.setBackgroundColor(Color.parseColor("#EEEEEE"));
                } else {
                    view.setBackgroundColor(Color.parseColor("#ffffff"));

                }
                final ViewHolder clickHolder = holder;
                // The listener is set again on every draw, which replaces the one a recycled row
                // had for its previous item.
                holder.iv_totalchargesicon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rate info opens only once loadratepopupdatatask has filled the rate
                        // list; otherwise an alert says the rate info is not available.
                        if (billingratepopupdatarray.size()!= 0) {
                            // Block repeated taps for a second while the rate info opens
                            clickHolder.iv_totalchargesicon.setEnabled(false);
                            // The icon stays disabled while the host opens the rate screen, so a
                            // second tap cannot trigger a second call.
                            clickHolder.iv_totalchargesicon.setClickable(false);
                            clickHolder.iv_totalchargesicon.setFocusable(false);
                            mCallback.onRateInfoClick(clickHolder.iv_totalchargesicon.getContentDescription().toString());

                            // The Handler is created on the UI thread, so the re-enable runs there
                            // 1000 ms after the tap.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    clickHolder.iv_totalchargesicon.setEnabled(true);
                                    clickHolder.iv_totalchargesicon.setClickable(true);
                                    clickHolder.iv_totalchargesicon.setFocusable(true);
                                }
                            }, 1000);
                        } else {
                            globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), DBNew.getLabelText("ML_Msg_RateInfo", languageCode), 1, DBNew.getLabelText("ML_Others_Span_OK", languageCode), "");
                        }
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        /**
         * Caches the three views of a row so recycled rows skip the lookups.
         */
        public class ViewHolder {
            public TextView tv_title;
            public TextView tv_value;
            public ButtonAwesome iv_totalchargesicon;
        }
    }


    /**
     * Loads every link inside the same WebView; returning true tells the WebView the navigation
     * has been handled.
     */
    private class Callback extends WebViewClient {
        //Overriding webview
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
            view.loadUrl(urlNewString);
            return true;
        }

    }

    /**
     * Downloads the bill from the given URL into the cache directory as download.pdf, replacing
     * any earlier file, then opens it. On API 21 and above the host's openPDF does the opening;
     * below that, a viewer chooser is used.
     */
    public class Downloadpdf extends AsyncTask<String, Void, Void> {
        ProgressDialog progressDialog;
        boolean downloadFailed = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This task keeps its own progress dialog, separate from the shared one used by the
            // loading tasks.
            progressDialog = ProgressDialog.show(getActivity(), "Loading...", "Please Wait");
        }

        @Override
        protected Void doInBackground(String... strings) {
            HttpURLConnection urlConnection = null;
            InputStream inputstream = null;
            FileOutputStream fileOutput = null;
            try {
                URL url = new URL(strings[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoOutput(false);
                urlConnection.connect();
                // http.keepAlive is a process-wide system property, so this setting also reaches
                // other HTTP connections in the app.
                System.setProperty("http.keepAlive", "false");
                inputstream = urlConnection.getInputStream();
                // f is assigned on the worker thread; AsyncTask makes fields set in doInBackground
                // visible to onPostExecute.
                f = new File(getActivity().getCacheDir() + "/download.pdf");
                fileOutput = new FileOutputStream(f);
                int bufferSize = 1024;
                byte[] buffer = new byte[bufferSize];
                int bufferLength = 0;
                // read returns -1 at the end of the stream, which ends the copy; each pass writes
                // only the bytes actually read.
                while ((bufferLength = inputstream.read(buffer)) > 0) {
                    fileOutput.write(buffer, 0, bufferLength);
                }

                fileOutput.close();
                inputstream.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while connecting or copying marks the download as failed, and
                // onPostExecute then shows an alert instead of opening the file.
                downloadFailed = true;
            } finally {
                try {
                    // The streams may already be closed by the success path, and closing them
                    // again here is harmless.
                    if (fileOutput != null) fileOutput.close();
                } catch (Exception ignored) {
                }
                try {
                    if (inputstream != null) inputstream.close();
                } catch (Exception ignored) {
                }
                if (urlConnection != null) urlConnection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is dismissed before either branch, so it closes on success and on
            // failure.
            progressDialog.dismiss();

            if (downloadFailed) {
                globalvariables.showAlert(getActivity(), "Message", "Unable to download the bill", 1, DBNew.getLabelText("ML_Others_Span_OK", languageCode), "");
                return;
            }
            try {
                if (Build.VERSION.SDK_INT >= 21) {
                    mCallback.openPDF();
                } else {
                    System.out.print("File path " + f.getAbsolutePath());
                    Intent target = new Intent(Intent.ACTION_VIEW);
                    // The content URI is formed from a fixed authority followed by the file's
                    // path.
                    Uri uri = Uri.parse("content://com.solsavo.scm_camrosa.utilities/" + f.getPath());
                    target.setDataAndType(uri, "application/pdf");
                    // FLAG_ACTIVITY_NO_HISTORY keeps the viewer out of the back stack once the
                    // user leaves it.
                    target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                    Intent intent = Intent.createChooser(target, "Open File Using");
                    try {
                        startActivity(intent);
                    } catch (Exception ae) {
                        globalvariables.showAlert(getActivity(), "Message", "Install a suitable pdf viewer", 1, DBNew.getLabelText("ML_Others_Span_OK", languageCode), "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The annotation silences the lint rule that fragments be static with a public no-argument
     * constructor, which this inner class is not; the chosen date is written to the outer
     * fragment's transactiondate.
     */
    @SuppressLint("ValidFragment")
    public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            // Raised here so that onDateSet accepts the first callback from this dialog and
            // ignores any repeat.
            datesetflag = true;

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog calendar = new DatePickerDialog(getActivity(), this, year, month, day);
            // The limits are set on the dialog's DatePicker after creation, so the default date is
            // still today.
            DatePicker dp = calendar.getDatePicker();
            try {
                // Selectable range: from tomorrow up to January 1st four years ahead
                cal.set(year + 4, Calendar.JANUARY, 1, 0, 0, 1);
                // The minimum is now plus 1000*60*60*24 = 86,400,000 ms, one day, which fits in an
                // int. The maximum is one second past midnight on January 1 four years after the
                // current year.
                dp.setMinDate((System.currentTimeMillis()) + (1000 * 60 * 60 * 24));
                dp.setMaxDate(cal.getTimeInMillis());
            } catch (Exception e) {
            }
            // Shows only the spinners, without the calendar grid.
            dp.setCalendarViewShown(false);

            return calendar;
        }

        @Override
        public void onDateSet(DatePicker view, int yr, int monthOfYear, int dayOfMonth) {
            // Only the first callback after the dialog was built is handled; datesetflag is
            // cleared at once.
            if (datesetflag) {
                datesetflag = false;
                int year = yr, month = monthOfYear, day = dayOfMonth;
                SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
                try {
                    // DatePicker months are zero-based, so 1 is added: monthOfYear 0 becomes "1".
                    // If the parse fails, transactiondate keeps its previous value.
                    Date date = df.parse((month + 1) + "/" + day + "/" + year);
                    transactiondate = "";
                    transactiondate = Integer.toString(month + 1) + "/" + Integer.toString(day) + "/" + Integer.toString(year);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * An input filter built from a digit-count regex. filter matches the field's current text
     * (dest), not the text after the edit, and returns "" to drop the edit or null to let it
     * through unchanged.
     */
    public class DecimalDigitsInputFilter implements InputFilter {
        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // For (6, 2) the pattern is [0-9]{0,5}+((\.[0-9]{0,1})?)||(\.)?: up to five digits
            // with an optional point and one decimal, or empty, or a lone point. For example,
            // "12.3" matches, while "123456" does not, so further insertions into that text are
            // dropped.
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher matcher = mPattern.matcher(dest);
            if (!matcher.matches())
                return "";
            return null;
        }
    }

    /**
     * Shows a dialog with one amount field per enabled utility, each prefilled with that utility's
     * charge from the first bill entry. Next parses the four fields onto the application object,
     * checks that the total is positive and below the payment limit, then closes the dialog and
     * asks the host to continue to payment.
     */
    public void PayBillDialog(View v) {
        LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vL = vi.inflate(R.layout.dialog_paydistinct_bill, null);

        tv_dialog_title = (TextView) vL.findViewById(R.id.tv_dialog_title);
        tv_power_payment = (TextView) vL.findViewById(R.id.tv_power_payment);
        tv_water_payment = (TextView) vL.findViewById(R.id.tv_water_payment);
        tv_gas_payment = (TextView) vL.findViewById(R.id.tv_gas_payment);
        tv_solidwaste_payment = (TextView) vL.findViewById(R.id.tv_solidwaste_payment);
        et_gas_payment = (EditText) vL.findViewById(R.id.et_gas_payment);
        et_solidwaste_payment = (EditText) vL.findViewById(R.id.et_solidwaste_payment);
        et_power_payment = (EditText) vL.findViewById(R.id.et_power_payment);
        et_water_payment = (EditText) vL.findViewById(R.id.et_water_payment);
        ll_power = (LinearLayout) vL.findViewById(R.id.ll_power);
        ll_water = (LinearLayout) vL.findViewById(R.id.ll_water);
        ll_gas = (LinearLayout) vL.findViewById(R.id.ll_gas);
        ll_solid = (LinearLayout) vL.findViewById(R.id.ll_solid);
        iv_cross = (ImageView) vL.findViewById(R.id.iv_cross);

        tv_dialog_title.setText(DBNew.getLabelText("ML_Billing_Ttl_EnterPmtDetails", languageCode));
        tv_power_payment.setText(DBNew.getLabelText("ML_Billing_Lbl_PowerPayment", languageCode));
        tv_water_payment.setText(DBNew.getLabelText("ML_Billing_Lbl_WaterPayment", languageCode));
        tv_gas_payment.setText(DBNew.getLabelText("ML_Billing_Lbl_GasPayment", languageCode));
        tv_solidwaste_payment.setText(DBNew.getLabelText("ML_Billing_Lbl_SolidWastePayment", languageCode));
        // Each utility's input row is made visible only when its feature is switched on; rows
        // without a feature keep the layout's own visibility.
        if(DBNew.getFeatureShowStatus("Billing.SolidWasteBill"))
        {
            ll_solid.setVisibility(View.VISIBLE);
        }
        if(DBNew.getFeatureShowStatus("Power"))
        {
            ll_power.setVisibility(View.VISIBLE);
        }
        if(DBNew.getFeatureShowStatus("Water"))
        {
            ll_water.setVisibility(View.VISIBLE);
        }
        if(DBNew.getFeatureShowStatus("Gas"))
        {
            ll_gas.setVisibility(View.VISIBLE);
        }

        // A plain Dialog without a title bar, holding the inflated form.
        final Dialog builder = new Dialog(getActivity());
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setContentView(vL);
        if (Billing_Selection_Screen_Fragment.billingdatarray.size() > 0 && !Billing_Selection_Screen_Fragment.billingdatarray.toString().equalsIgnoreCase("null")) {

            // Each field gets two filters: the decimal-digit filter for (6, 2), and
            // InputFilterMinMax built from "0.0" and that utility's charge. The field is then
            // prefilled with the same charge.
            et_gas_payment.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(6, 2), new InputFilterMinMax("0.0", Billing_Selection_Screen_Fragment.billingdatarray.get(0).getBillGasAmountThisPeriod())});
            et_gas_payment.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(0).getBillGasAmountThisPeriod());
            et_solidwaste_payment.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(6, 2), new InputFilterMinMax("0.0", Billing_Selection_Screen_Fragment.billingdatarray.get(0).getOtherCharges())});
            et_solidwaste_payment.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(0).getOtherCharges());
            et_power_payment.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(6, 2), new InputFilterMinMax("0.0", Billing_Selection_Screen_Fragment.billingdatarray.get(0).getElectricCharges())});
            et_power_payment.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(0).getElectricCharges());
            et_water_payment.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(6, 2), new InputFilterMinMax("0.0", Billing_Selection_Screen_Fragment.billingdatarray.get(0).getWaterCharges())});
            et_water_payment.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(0).getWaterCharges());

        }
        bt_done = (Button) vL.findViewById(R.id.bt_done);
        bt_cancel = (Button) vL.findViewById(R.id.bt_cancel);
        bt_cancel.setText(DBNew.getLabelText("ML_Billing_Lbl_Clear", languageCode));
        bt_done.setText(DBNew.getLabelText("ML_BillPayment_Button_Next", languageCode));
        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        bt_done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only the case where all four fields are empty is reported as missing
                // information; any single filled field lets the form continue.
                if (et_power_payment.getText().toString().equalsIgnoreCase("") && et_water_payment.getText().toString().equalsIgnoreCase("") && et_gas_payment.getText().toString().equalsIgnoreCase("") && et_solidwaste_payment.getText().toString().equalsIgnoreCase("")) {
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), DBNew.getLabelText("ML_BillDashboard_Span_Msg_EnterAllMandInfo", languageCode), 1, DBNew.getLabelText("ML_Others_Span_OK", languageCode), "");

                } else {
                    // An empty field counts as 0. A non-empty field must parse as a float, or this
                    // click handler throws NumberFormatException.
                    if (!et_power_payment.getText().toString().equalsIgnoreCase("")) {
                        globalvariables.electric_bill = Float.parseFloat((et_power_payment.getText().toString().trim()));
                    } else {
                        globalvariables.electric_bill = 0;
                    }
                    if (!et_water_payment.getText().toString().equalsIgnoreCase("")) {
                        globalvariables.water_bill = Float.parseFloat((et_water_payment.getText().toString().trim()));
                    } else {
                        globalvariables.water_bill = 0;
                    }
                    if (!et_gas_payment.getText().toString().equalsIgnoreCase("")) {
                        globalvariables.gas_bill = Float.parseFloat((et_gas_payment.getText().toString().trim()));
                    } else {
                        globalvariables.gas_bill = 0;
                    }
                    if (!et_solidwaste_payment.getText().toString().equalsIgnoreCase("")) {
                        globalvariables.others_bill = Float.parseFloat((et_solidwaste_payment.getText().toString().trim()));
                    } else {
                        globalvariables.others_bill = 0;
                    }
                    // The total is the sum of the four amounts; for example, 40.5 + 20.0 + 0 + 9.5
                    // gives 70.0.
                    globalvariables.total_distinct_bill_entered = globalvariables.electric_bill + globalvariables.water_bill + globalvariables.gas_bill + globalvariables.others_bill;

                    if (globalvariables.total_distinct_bill_entered > 0) {
                        System.out.println("payable amount : " + globalvariables.total_distinct_bill_entered);
                        // The total must be strictly below validmaxamount, which
                        // loadhideshowservicetask reads from the "Maximum Payment Amount" row;
                        // with a limit of 500.0, a total of exactly 500.0 is refused.
                        if (globalvariables.validmaxamount > globalvariables.total_distinct_bill_entered) {
                            builder.dismiss();
                            mCallback.onPaybill_Utility_Button_selected();
                        } else {
                            // The alert appends the limit as Float.toString gives it, for example
                            // "500.0".
                            globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), DBNew.getLabelText("ML_BillDashboard_Span_Msg_EnterAllMandInfo", languageCode) + " " + Float.toString(globalvariables.validmaxamount), 1, DBNew.getLabelText("ML_Others_Span_OK", languageCode), "");

                        }
                    } else {
                        // A total of zero, such as every field holding "0", gets the valid-amount
                        // alert instead of proceeding.
                        globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), DBNew.getLabelText("ML_Billing_Alert_Valid_Payment_amount", languageCode), 1, DBNew.getLabelText("ML_Others_Span_OK", languageCode), "");
                    }
                }
            }
        });
        // Clear empties all four fields but leaves the dialog open and the filters in place.
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_power_payment.setText("");
                et_water_payment.setText("");
                et_gas_payment.setText("");
                et_solidwaste_payment.setText("");

            }
        });
        builder.show();

    }


    /**
     * Sends the payment-extension request for accountnumber and shows the server's reply. Its own
     * progressdialog shadows the shared field, so it never touches the dialog of the other two tasks.
     */
    private class loadrequestpaymentextensiondatatask extends
            AsyncTask<Void, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            progressdialog = ProgressDialog
                    .show(applicationContext, AlertMessages.LOADING_DATA,
                            AlertMessages.LOADING_DATA, true);

        }

        @Override
        protected String doInBackground(Void... params) {
            // A blocking call on the worker thread; its returned string becomes the message of the
            // alert shown in onPostExecute.
            return WebServicesPost
                    .loadrequestpaymentextensiondatatask(accountnumber);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Closing the dialog is wrapped in an empty catch, so the result alert below is
                // shown even if the cancel throws.
                progressdialog.cancel();
            } catch (Exception e) {
            }
            // The server's reply is shown as the alert text without any checks or changes.
            globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), result, 1, DBNew.getLabelText("ML_Others_Span_OK", languageCode), "");
        }
    }

}
