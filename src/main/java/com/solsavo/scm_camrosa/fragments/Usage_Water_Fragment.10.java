package com.solsavo.scm_camrosa.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.Handler.UsagesDashboardDetailHandler;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.UsageMultiMeterDataset;
import com.solsavo.scm_camrosa.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm_camrosa.dataset.UsagesRangeDataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;
import java.text.DecimalFormat;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Water usage screen. It loads the water dashboard projection and the cached or fetched range
 * thresholds, shows the projected value in the unit picked by currentstate1, then opens the tab
 * picked by currentstate2.
 */
public class Usage_Water_Fragment extends Fragment {

    public Button btn_hourly, btn_daily, btn_seasonal, btn_bimonthly;

    /**
     * Each flag enables one tab. All start true, and onPostExecute only opens a tab whose flag is
     * still true.
     */
    Boolean hourly = true, daily = true, monthly = true, seasonal = true, biMonthly = true;

    SharedprefStorage sharedpref;
    GlobalAccess globalvariables;
    String languageCode;

    LinearLayout li_usage;
    LinearLayout rel_projected_usage;
    public TextView tv_calender_icon;
    public TextView tv_current_charges_detail;
    private String[] multiMeterName;

    String waterusagetentativestring = "";


    /**
     * currentstate1 picks the unit of the projected value: 1 is HCF, 2 is dollars, 3 is thousands
     * of gallons. currentstate2 picks the tab: 1 hourly, 2 daily, 3 monthly, 4 seasonal, 5
     * bimonthly.
     */
    int currentstate1 = 1, currentstate2 = 1;

    ProgressDialog progressdialog;


    private Boolean isAmi = false, isNonAmi = false;

    DBHelper DBNew = null;
    String accountnumber = "";

    /**
     * Thresholds per tab, in usage and in dollars. A value stays 0.00 when no range row matches
     * its mode and type.
     */
    double hourlylowrangekwh = 0.00, dailylowrangegallon = 0.00, monthlylowrangegallon = 0.00, seasonallowrangegallon = 0.00;
    double hourlyhighrangekwh = 0.00, dailyhighrangegallon = 0.00, monthlyhighrangegallon = 0.00, seasonalhighrangegallon = 0.00;
    double hourlylowrangedollar = 0.00, dailylowrangedollar = 0.00, monthlylowrangedollar = 0.00, seasonallowrangedollar = 0.00;
    double hourlyhighrangedollar = 0.00, dailyhighrangedollar = 0.00, monthlyhighrangedollar = 0.00, seasonalhighrangedollar = 0.00;

    ArrayList<UsagesRangeDataset> usagerangedata = new ArrayList<UsagesRangeDataset>();
    ArrayList<UsagesDashboardDetailDataset> usagesdashboarddata = new ArrayList<UsagesDashboardDetailDataset>();
    private ArrayList<UsageMultiMeterDataset> arrListMultiMeter = new ArrayList<UsageMultiMeterDataset>();

    private class CallWaterWebServiceTask extends AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(applicationContext,
                    AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // The cache branch appends rows to this list, so it must be emptied first or a reload
            // would duplicate every range.
            if (!usagerangedata.isEmpty()) {
                usagerangedata.clear();
            }
            // The dashboard detail is fetched on every run, whatever the range cache holds. It is
            // parsed later, in onPostExecute.
            waterusagetentativestring = WebServicesPost.loadusagesdashboarddetail(accountnumber,
                    sharedpref.loadPreferences("logintoken"));
            // When the "UWH" flag is set, fresh ranges replace the cached rows. Otherwise the
            // cache is read, and the server is asked only when the cache has no rows.
            boolean isdataupdate = globalvariables.Isdataupdated("UWH");
            if (isdataupdate) {
                usagerangedata = WebServicesPost.loadWaterUsagerange(accountnumber);
                DBNew.updaterangeTable("water", usagerangedata, accountnumber);
            } else {
                Cursor rangecursor = DBNew.getrangeData("water", accountnumber);
                if (rangecursor.getCount() <= 0) {
                    usagerangedata = WebServicesPost.loadWaterUsagerange(accountnumber);
                    DBNew.addrangeTable("water", usagerangedata, accountnumber);
                } else {
                    if (rangecursor.moveToFirst()) {
                        do {
                            UsagesRangeDataset rangedata = new UsagesRangeDataset();
                            // Columns 2 to 5 hold mode, type, low and high. Empty low or high text
                            // becomes 0.0 instead of reaching parseDouble, which would throw on
                            // it.
                            rangedata.setRangeMode(rangecursor.getString(2));
                            rangedata.setType(rangecursor.getString(3));
                            if (!(rangecursor.getString(4).equalsIgnoreCase(""))) {
                                rangedata.setLowRange(Double.parseDouble(rangecursor.getString(4)));
                            } else {
                                rangedata.setLowRange(0.0);
                            }
                            if (!(rangecursor.getString(5).equalsIgnoreCase(""))) {
                                rangedata.setHighRange(Double.parseDouble(rangecursor.getString(5)));
                            } else {
                                rangedata.setHighRange(0.0);
                            }
                            usagerangedata.add(rangedata);
                        } while (rangecursor.moveToNext());
                    }
                }
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            // The dialog is closed before any view work, so a throw below cannot leave it on
            // screen.
            if (progressdialog != null) {
                progressdialog.cancel();
            }
            try {
                showAndHideBottomButton();
                UsagesDashboardDetailHandler dashboardhandler = new UsagesDashboardDetailHandler();
                dashboardhandler.setParserObjIntoObj(waterusagetentativestring);
                usagesdashboarddata = dashboardhandler.fetchwaterList();

                int i;
                if (usagesdashboarddata.size() > 0) {
                    try {
                        DecimalFormat df = new DecimalFormat("#.#");
                        tv_current_charges_detail.setBackgroundResource(R.drawable.rounded_usage_shape);
                        GradientDrawable bgShape = (GradientDrawable) tv_current_charges_detail.getBackground();
                        bgShape.setColor(getActivity().getResources().getColor(R.color.apptheme_primary_color));
                        // Every row overwrites the same TextView, so only the last row's value is
                        // shown.
                        for (i = 0; i < usagesdashboarddata.size(); i++) {
                            if (currentstate1 == 2) {
                                tv_current_charges_detail.setText("$"
                                        + usagesdashboarddata.get(i).getWaterExpectedUsage().toString());
                            } else if (currentstate1 == 1) {
                                // Rounded to a whole number, e.g. 12.6 gives "13 HCF".
                                tv_current_charges_detail.setText(Math.round(Double.parseDouble(usagesdashboarddata.get(i)
                                        .getWaterunitexpectedusage().toString())) + " HCF");
                            } else if (currentstate1 == 3) {
                                DecimalFormat noFormat = new DecimalFormat("#0.00");
                                // HCF to thousands of gallons (1 HCF = 748 gallons)
                                Double ftvalue = (Double.parseDouble(usagesdashboarddata.get(i)
                                        .getWaterunitexpectedusage())) / 1000;
                                // Worked example: 10 HCF / 1000 * 748 = 7.48, shown as "7.48 K
                                // Gal".
                                ftvalue = ftvalue * 748;
                                String finalvalue = noFormat.format(ftvalue);
                                tv_current_charges_detail.setText(finalvalue + " K Gal");
                            }
                        }
                    } catch (Exception e) {

                        e.printStackTrace();

                    }
                }
                // Mode is H, D, M or S (hourly, daily, monthly, seasonal), and type is W for usage
                // or D for dollars. A later row with the same pair overwrites an earlier one.
                for (i = 0; i < usagerangedata.size(); i++) {
                    if (usagerangedata.get(i).getRangeMode().equalsIgnoreCase("H")
                            && usagerangedata.get(i).getType().equalsIgnoreCase("W")) {
                        hourlylowrangekwh = usagerangedata.get(i).getLowRange();
                        hourlyhighrangekwh = usagerangedata.get(i).getHighRange();
                    }
                    if (usagerangedata.get(i).getRangeMode().equalsIgnoreCase("H")
                            && usagerangedata.get(i).getType().equalsIgnoreCase("D")) {
                        hourlylowrangedollar = usagerangedata.get(i).getLowRange();
                        hourlyhighrangedollar = usagerangedata.get(i).getHighRange();
                    }



                    if(usagerangedata.get(i).getRangeMode().equalsIgnoreCase("D")
                            && usagerangedata.get(i).getType().equalsIgnoreCase("W"))
                    {
                        dailylowrangegallon = usagerangedata.get(i).getLowRange();
                        dailyhighrangegallon = usagerangedata.get(i).getHighRange();
                    }
                    if(usagerangedata.get(i).getRangeMode().equalsIgnoreCase("D")
                            && usagerangedata.get(i).getType().equalsIgnoreCase("D"))
                    {
                        dailylowrangedollar = usagerangedata.get(i).getLowRange();
                        dailyhighrangedollar = usagerangedata.get(i).getHighRange();
                    }




                    if(usagerangedata.get(i).getRangeMode().equalsIgnoreCase("M")
                            && usagerangedata.get(i).getType().equalsIgnoreCase("W"))
                    {
                        monthlylowrangegallon = usagerangedata.get(i).getLowRange();
                        monthlyhighrangegallon = usagerangedata.get(i).getHighRange();
                    }
                    if(usagerangedata.get(i).getRangeMode().equalsIgnoreCase("M")
                            && usagerangedata.get(i).getType().equalsIgnoreCase("D"))
                    {
                        monthlylowrangedollar = usagerangedata.get(i).getLowRange();
                        monthlyhighrangedollar = usagerangedata.get(i).getHighRange();
                    }




                    if(usagerangedata.get(i).getRangeMode().equalsIgnoreCase("S")
                            && usagerangedata.get(i).getType().equalsIgnoreCase("W"))
                    {
                        seasonallowrangegallon = usagerangedata.get(i).getLowRange();
                        seasonalhighrangegallon = usagerangedata.get(i).getHighRange();
                    }
                    if(usagerangedata.get(i).getRangeMode().equalsIgnoreCase("S")
                            && usagerangedata.get(i).getType().equalsIgnoreCase("D"))
                    {
                        seasonallowrangedollar = usagerangedata.get(i).getLowRange();
                        seasonalhighrangedollar = usagerangedata.get(i).getHighRange();
                    }


                }
                // Monthly and bimonthly are tried first. A requested tab that is disabled or whose
                // button is not shown falls through to the monthly default.
                if ((currentstate2 == 3 || currentstate2 == 5) && (monthly || biMonthly)) {
                    if (currentstate2 == 3) {
                        button_monthly_selected();
                        li_usage.setVisibility(View.VISIBLE);
                        // Projected usage appears only when the "ProjectUsage" feature is on.
                        // Bimonthly hides it and the usage panel.
                        if (DBNew.getFeatureShowStatus("ProjectUsage"))
                            rel_projected_usage.setVisibility(View.VISIBLE);
                    } else {
                        btn_bimonthly.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                        btn_bimonthly.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
                        li_usage.setVisibility(View.GONE);
                        rel_projected_usage.setVisibility(View.GONE);
                    }
                    check_monthly();
                } else if (currentstate2 == 2 && daily && btn_daily.isShown()) {
                    button_daily_selected();
                    currentstate2 = 2;
                    tv_calender_icon.setVisibility(View.VISIBLE);
                    check_daily();
                } else if (currentstate2 == 1 && hourly && btn_hourly.isShown()) {
                    button_hourly_selected();
                    currentstate2 = 1;
                    tv_calender_icon.setVisibility(View.VISIBLE);
                    check_hourly();
                } else if (currentstate2 == 4 && seasonal && btn_seasonal.isShown()) {
                    button_seasonal_selected();
                    currentstate2 = 4;
                    tv_calender_icon.setVisibility(View.VISIBLE);
                    check_seasonal();
                } else {

                    // currentstate2 is reset so later refreshes keep to monthly rather than
                    // retrying the unavailable tab.
                    currentstate2 = 3;
                    button_monthly_selected();
                    li_usage.setVisibility(View.VISIBLE);
                    if (DBNew.getFeatureShowStatus("ProjectUsage"))
                        rel_projected_usage.setVisibility(View.VISIBLE);
                    check_monthly();
                }
            } catch (Exception e) {
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
            }

        }
    }

    // Service Called for Multi Meter
    private class MultiMeterTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressdialog = ProgressDialog.show(getActivity(),
                    AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);
        }

        @Override
        protected String doInBackground(String... strings) {
            // This local shadows the accountnumber field. The meter list always uses the default
            // account number from preferences.
            String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
            String loginToken = sharedpref.loadPreferences("logintoken");
            String response = WebServicesPost.getMultiMeterResult(accountnumber, loginToken, "W");

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // On a null response nothing below runs, so the meter list is left as it was and the
            // water task is not started.
            if (result != null) {
                arrListMultiMeter.clear();
                progressdialog.dismiss();
                UsageMultiMeterDataset objAll = new UsageMultiMeterDataset();
                objAll.setMeterNumber(DBNew.getLabelText("ML_GISGreenFootprint_option_All", languageCode));
                objAll.setAmi(false);
                objAll.setStatus("0");
                objAll.setMeterTye("");
                // "All" sits at index 0, so meter picker positions are offset by one from the
                // MeterDetails array.
                arrListMultiMeter.add(0, objAll);
                try {
                    DataEncryptDecrypt tempres = new DataEncryptDecrypt();
                    JSONObject meterobj = new JSONObject(result);
                    String wholeresult = meterobj.optString("GetMultiMeterMobResult");
                    if (wholeresult != null) {
                        try {

                            System.out.println("wholeresult : " + wholeresult);
                            System.out.println("decrypted result : " + wholeresult);
                        } catch (Throwable tx) {
                            tx.printStackTrace();
                        }
                        JSONObject wholemeterobj = new JSONObject(wholeresult);
                        JSONArray jsonArray = wholemeterobj.getJSONArray("MeterDetails");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                final JSONObject jsonObj = jsonArray.getJSONObject(i);
                                UsageMultiMeterDataset obj = new UsageMultiMeterDataset();
                                obj.setAmi(jsonObj.optBoolean("IsAMI"));
                                obj.setMeterNumber(jsonObj.optString("MeterNumber"));
                                obj.setMeterTye(jsonObj.optString("MeterType"));
                                obj.setStatus(jsonObj.optString("Status"));
                                obj.setServiceDescription(jsonObj.optString("ServiceDescription"));
                                arrListMultiMeter.add(obj);

                                // isAmi and isNonAmi are only ever set true here. An account with
                                // both kinds of meter sets both.
                                if (jsonObj.optBoolean("IsAMI")) {
                                    isAmi = true;
                                }
                                if (!jsonObj.optBoolean("IsAMI")) {
                                    isNonAmi = true;
                                }

                            }
                        }
                    }


                } catch (Exception ex) {
                    ex.getMessage();
                }
                // Labels line up index for index with arrListMultiMeter: the meter number, a
                // newline, then the service description.
                multiMeterName = new String[arrListMultiMeter.size()];

                for (int i = 0; i < arrListMultiMeter.size(); i++) {
                    multiMeterName[i] = arrListMultiMeter.get(i).getMeterNumber()+"\n"+arrListMultiMeter.get(i).getServiceDescription();

                }

                // Started last so the dashboard loads after the meter list is in place.
                callWaterAsynkTask();
            }
        }
    }


    /**
     * Callback that hosts implement to learn that the usage notification option was chosen.
     */
    public interface Usage_water_fragment_listener {
        public void onusage_usagenotification_selected();
    }


}
