/*
 * Lets the user pick a billing-history period and opens the billing history list for it.
 * onCreateView wires the period label, the two custom date labels and the activity's tv_editmode
 * view to onClick. Tapping the period label shows a four-item popup, and choosing the fourth item,
 * "To/From", reveals the date row. Each date label launches DatePickerFragment with this fragment
 * as target, and that dialog writes the picked date back into this fragment's fields. Tapping
 * tv_editmode checks the choice, turns it into MM/dd/yyyy low and high dates, and replaces
 * li_fragmentlayout with BillingHistory_All_Fragment, which gets those dates as arguments.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BillingHistory_Filter_Fragment extends Fragment implements View.OnClickListener {
    TextView tv_tofromdate, tv_fromdate, tv_todate, tv_editmode;
    ListView lv_period;
    ImageView iv_cross;
    private String[] period_array;
    GlobalAccess globalvariables;
    /**
     * Index of the period last chosen in the popup, used to pre-check that row when the popup
     * reopens; it starts at 0, so the first row is checked the first time the popup opens.
     */
    int paymentpostion = 0;
    RelativeLayout rel_period;
    LinearLayout ll_fromto;
    /**
     * Set to true when a DatePickerFragment builds its dialog and cleared by the first onDateSet,
     * so each dialog applies at most one date.
     */
    boolean dateSetFlag = false;
    /**
     * Written by DatePickerFragment: the upper bound is now and the lower bound is the same moment
     * three years earlier.
     */
    Calendar maxDateCalender, minDateCalender;
    /**
     * Resource id of the date label whose tap opened the current picker; onDateSet switches on it
     * to decide which label and date string to fill.
     */
    int selectedWidget;
    SharedprefStorage sharedpref;
    /**
     * lowDueDate and highDueDate hold MM/dd/yyyy strings and are the range put into the result
     * fragment's arguments.
     */
    String languageCode, lowDueDate = "", highDueDate = "";
    DBHelper DBNew = null;
    String selectedTabName = "";
    /**
     * Passed to the result fragment as IsFiltered; nothing in this class sets it to false.
     */
    boolean IsFiltered = true;
    ButtonAwesome tv_back;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_billinghistory_filter, container, false);
        // initialise the variables
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        this.DBNew = DBHelper.getInstance(getActivity());
        this.languageCode = this.sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        tv_tofromdate = (TextView) view.findViewById(R.id.tv_tofromdate);
        tv_fromdate = (TextView) view.findViewById(R.id.tv_fromdate);
        tv_todate = (TextView) view.findViewById(R.id.tv_todate);
        // tv_editmode and tv_back are looked up in the host activity's layout rather than this
        // fragment's view, so the activity must contain them; tv_editmode is relabelled with the
        // localized done text and acts as this screen's confirm button.
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        tv_back = (ButtonAwesome) getActivity().findViewById(R.id.tv_back);
        ll_fromto = (LinearLayout) view.findViewById(R.id.ll_fromto);
        tv_editmode.setVisibility(tv_editmode.VISIBLE);
        tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_done", languageCode));
        // click listeners
        tv_tofromdate.setOnClickListener(this);
        tv_fromdate.setOnClickListener(this);
        tv_todate.setOnClickListener(this);
        tv_editmode.setOnClickListener(this);
        Bundle args = getArguments();
        if (args != null) {
            // selectedTabName is only carried through to the result fragment's arguments.
            selectedTabName = args.getString("selectedTabName");

        }
        // The custom date row starts hidden and is shown only when the "To/From" period is picked.
        ll_fromto.setVisibility(View.GONE);

        globalvariables.findAlltexts((ViewGroup) view);
        return view;
    }

    // click listeners
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_tofromdate:
                LayoutInflater inflater = getActivity().getLayoutInflater();
                // The popup view is inflated fresh on each tap, so iv_cross and lv_period refer to
                // the dialog that is currently showing.
                View calloutContent = inflater.inflate(R.layout.fragment_billinghistory_filter_popup, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setView(calloutContent);
                iv_cross = (ImageView) calloutContent.findViewById(R.id.iv_cross);
                lv_period = (ListView) calloutContent.findViewById(R.id.lv_period);
                final AlertDialog alert = builder.create();
                alert.setCancelable(true);
                alert.show();
                // Positions matter: onItemClick treats position 3 as the custom range, and the
                // done handler matches the first three labels by their text.
                period_array = new String[4];
                period_array[0] = "Last 1 Year";
                period_array[1] = "Last 2 Year";
                period_array[2] = "Last 3 Year";
                period_array[3] = "To/From";
                lv_period.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                final ArrayAdapter<String> topicListAdapter = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_list_item_single_choice, period_array);
                lv_period.setAdapter(topicListAdapter);
                // Restores the previous choice, so reopening the popup shows the last selected
                // period checked.
                lv_period.setItemChecked(paymentpostion, true);
                topicListAdapter.notifyDataSetChanged();
                iv_cross.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        alert.dismiss();
                    }
                });
                AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
                        // The chosen label is copied into tv_tofromdate, which the done handler
                        // later reads back to decide the range; for example position 1 leaves the
                        // label "Last 2 Year" and hides the date row.
                        paymentpostion = position;
                        tv_tofromdate.setText(period_array[position]);
                        if (position == 3) {
                            ll_fromto.setVisibility(View.VISIBLE);
                        } else {
                            ll_fromto.setVisibility(View.GONE);
                        }
                        alert.dismiss();
                    }
                };
                lv_period.setOnItemClickListener(itemClickListener);
                break;
            case R.id.tv_fromdate:
                DialogFragment newFragment1 = new BillingHistory_Filter_Fragment.DatePickerFragment();
                newFragment1.setTargetFragment(this, 0);
                // show() only schedules the dialog, and onDateSet runs after the user picks, so
                // assigning selectedWidget right after show still happens before the callback
                // reads it.
                newFragment1.show(getFragmentManager(), "datePicker");
                selectedWidget = R.id.tv_fromdate;
                break;
            case R.id.tv_todate:
                DialogFragment newFragment2 = new BillingHistory_Filter_Fragment.DatePickerFragment();
                newFragment2.setTargetFragment(this, 0);
                newFragment2.show(getFragmentManager(), "datePicker");
                selectedWidget = R.id.tv_todate;
                break;


            case R.id.tv_editmode:
                // Rejects the done tap when the label still reads "Select", or reads "To/From"
                // while either date label is empty; all comparisons ignore case.
                if (tv_tofromdate.getText().toString().equalsIgnoreCase("Select") || (tv_tofromdate.getText()
                        .toString().equalsIgnoreCase("To/From") && (tv_todate.getText().toString().equalsIgnoreCase("") ||
                        tv_fromdate.getText().toString().equalsIgnoreCase("")))) {

                    globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE, "Please Select Valid Period", 1,
                            AlertMessages.OK, "");

                } else {
                    FragmentManager manager = getFragmentManager();
                    Bundle bundle = new Bundle();
                    String period = tv_tofromdate.getText().toString();
                    // The chosen period is sent as PAYMENT_STATUS_STRING, with the date range
                    // from yearcount.
                    if (period.equalsIgnoreCase("Last 2 Year")) {
                        setDateStringInCaseLastYears(2);
                    } else if (period.equalsIgnoreCase("Last 1 Year")) {
                        setDateStringInCaseLastYears(1);
                    } else if (period.equalsIgnoreCase("Last 3 Year")) {
                        setDateStringInCaseLastYears(3);
                    } else {
                        // Any other label is treated as the custom range: the status string sent
                        // on becomes "From/To" and both dates are re-read from the two labels.
                        period = "From/To";
                        setDateStringIfnOtSet();
                    }
                    // CheckDatesOnly decides whether the pair is acceptable; on false the user
                    // gets the from-before-to alert and stays on this screen.
                    if (globalvariables.CheckDatesOnly(lowDueDate, highDueDate)) {
                        System.out.println("On Done..............");
                        bundle.putString("PAYMENT_STATUS_STRING", period);
                        bundle.putString("PAYMENT_MODE_HIGH_DUE_DATE", highDueDate);
                        bundle.putString("PAYMENT_MODE_LOW_DUE_DATE", lowDueDate);
                        bundle.putString("selectedTabName", selectedTabName);
                        bundle.putBoolean("IsFiltered", IsFiltered);
                        System.out.println(" low date : " + lowDueDate);
                        BillingHistory_All_Fragment billingHistoryResult = new BillingHistory_All_Fragment();
                        billingHistoryResult.setArguments(bundle);
                        FragmentTransaction transaction = manager.beginTransaction();
                        // Replacing the container and adding the transaction to the back stack
                        // lets the back action return to this filter screen.
                        transaction.replace(R.id.li_fragmentlayout, billingHistoryResult, "billingHistory_All_Fragment");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack("billingHistory_All_Fragment");
                        transaction.commit();
                    } else {

                        globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,
                                "From Date must be less than To date.", 1, AlertMessages.OK, "");
                    }
                }

                break;


            default:
                break;
        }


    }

    /**
     * Builds a range ending today and starting yearcount years earlier, both as MM/dd/yyyy; for
     * yearcount 2 the low date has today's month and day with the year reduced by 2. Calendar.add
     * clamps the day when needed, so a leap-day today maps to the 28th of February.
     */
    private void setDateStringInCaseLastYears(int yearcount) {

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -yearcount);
        Date last2yearsDate = calendar.getTime();
        // A second Calendar instance is used for today because the first one was already moved
        // back.
        Date currDate = Calendar.getInstance().getTime();
        SimpleDateFormat formatterWebservice = new SimpleDateFormat("MM/dd/yyyy");
        lowDueDate = formatterWebservice.format(last2yearsDate);
        highDueDate = formatterWebservice.format(currDate);
        System.out.println("high date : " + highDueDate + " low: " + lowDueDate);

    }

    /**
     * Re-derives both dates from the label texts, replacing whatever onDateSet stored: the from
     * label becomes lowDueDate and the to label becomes highDueDate. Parsing and formatting with
     * the same pattern writes the dates back in two-digit form.
     */
    private void setDateStringIfnOtSet() {

        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat formatterWebservice = new SimpleDateFormat("MM/dd/yyyy");
        Date lowDuedateobj, highDueDateObj;
        try {
            lowDuedateobj = formatter.parse(tv_fromdate.getText().toString());
            highDueDateObj = formatter.parse(tv_todate.getText().toString());
            lowDueDate = formatterWebservice.format(lowDuedateobj);
            highDueDate = formatterWebservice.format(highDueDateObj);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * A static nested fragment (the support library refuses to show an inner one); it reads and
     * writes the fields of its target, the filter fragment.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {


        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // getTargetFragment must return the filter fragment set in onClick, because the dialog
            // reads and writes that fragment's fields directly.
            BillingHistory_Filter_Fragment filter = (BillingHistory_Filter_Fragment) getTargetFragment();

            // Use the current date as the default date in the picker
            Calendar calenderview = Calendar.getInstance();

            int year = calenderview.get(Calendar.YEAR);

            int month = calenderview.get(Calendar.MONTH);
            int day = calenderview.get(Calendar.DAY_OF_MONTH);

            // Arms the one-shot flag that onDateSet checks.
            filter.dateSetFlag = true;

            filter.maxDateCalender = Calendar.getInstance();
            filter.minDateCalender = Calendar.getInstance();
            // Only the year is moved back, so the earliest pickable moment is this same day and
            // time three years ago.
            filter.minDateCalender.set(Calendar.YEAR, year - 3);


            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datepicker = new DatePickerDialog(getActivity(), this, year, month, day);

            try {
                // The inner DatePicker is reached by reflection over the fields declared directly
                // on the dialog's runtime class, looking for one named mDatePicker; if no such
                // field exists, the loop changes nothing and the dialog opens without limits.
                Field[] datePickerDialogFields = datepicker.getClass().getDeclaredFields();

                for (Field datePickerDialogField : datePickerDialogFields) {
                    if (datePickerDialogField.getName().equals("mDatePicker")) {
                        datePickerDialogField.setAccessible(true);
                        DatePicker datePicker = (DatePicker) datePickerDialogField.get(datepicker);
                        // Limits the picker to the window between three years ago and now, and
                        // hides its calendar view so only the spinners remain.
                        datePicker.setMinDate(filter.minDateCalender.getTimeInMillis());
                        datePicker.setMaxDate(filter.maxDateCalender.getTimeInMillis());
                        datePicker.setCalendarViewShown(false);
                        // The day spinner is looked up among the fields declared on the field's
                        // declared type and forced visible.
                        Field datePickerFields[] = datePickerDialogField.getType().getDeclaredFields();
                        for (Field datePickerField : datePickerFields) {
                            if ("mDaySpinner".equals(datePickerField.getName())) {
                                datePickerField.setAccessible(true);
                                Object dayPicker = new Object();
                                dayPicker = datePickerField.get(datePicker);
                                ((View) dayPicker).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
            }
            // Any reflection failure is swallowed by the empty catch, so a dialog is still
            // returned, with the limits applied either fully, partly or not at all.
            return datepicker;
        }

        public void onDateSet(DatePicker view, int yr, int monthOfYear, int dayOfMonth) {

            BillingHistory_Filter_Fragment filter = (BillingHistory_Filter_Fragment) getTargetFragment();
            // Only the first callback after the dialog was built is applied; later calls see
            // dateSetFlag false and do nothing.
            if (filter.dateSetFlag) {
                filter.dateSetFlag = false;
                Calendar c1 = Calendar.getInstance();
                // monthOfYear is zero-based like Calendar.MONTH, so picking the third month passes
                // 2 and formats as 03; the time of day kept from getInstance is dropped by the
                // pattern.
                c1.set(yr, monthOfYear, dayOfMonth);

                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                SimpleDateFormat formatterWebservice = new SimpleDateFormat("MM/dd/yyyy");
                Date startDate = c1.getTime();
                String starttimeofwork = formatter.format(startDate);
                String dateForWebservice = formatterWebservice.format(startDate);
                // The tapped label receives the text; the fields set here are replaced by
                // setDateStringIfnOtSet when done is tapped for the custom range.
                switch (filter.selectedWidget) {
                    case R.id.tv_fromdate:
                        filter.tv_fromdate.setText("" + starttimeofwork);
                        filter.highDueDate = dateForWebservice;
                        break;
                    case R.id.tv_todate:
                        filter.tv_todate.setText("" + starttimeofwork);
                        filter.lowDueDate = dateForWebservice;
                        break;
                    default:
                        break;
                }
            }

        }
    }

}
