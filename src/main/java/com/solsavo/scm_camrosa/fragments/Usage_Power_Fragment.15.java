package com.solsavo.scm_camrosa.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.Handler.UsagesDashboardDetailHandler;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm_camrosa.dataset.UsagesRangeDataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;
import java.util.ArrayList;

public class Usage_Power_Fragment extends Fragment {

    SharedprefStorage sharedpref;
    GlobalAccess globalvariables;

    public Button tv_current_charges_detail;

    ProgressDialog progressdialog;

    /**
     * These flags control which options the fallback chain in onPostExecute may select. A false
     * flag makes that option be skipped.
     */
    Boolean dollar = true, hourly = true, daily = true, monthly = true,
            seasonal = true;

    /**
     * 1 means kWh and 2 means dollars, as shown by the text chosen in onPostExecute.
     */
    int currentstate1 = 1; // kwh or $
    /**
     * From the fallback chain, 3 is monthly, 2 is daily and 1 is hourly.
     */
    int currentstate2 = 1; // time

    public ButtonAwesome tv_calender_icon;

    String accountnumber = "";

    double hourlylowrangekwh = 0;

    double dailylowrangekwh = 0;

    double monthlylowrangekwh = 0;

    double hourlyhighrangekwh = 0;

    double dailyhighrangekwh = 0;

    double monthlyhighrangekwh = 0;

    double seasonallowrangedollar = 0;

    double seasonalhighrangedollar = 0;

    double seasonallowrangekwh = 0;

    double seasonalhighrangekwh = 0;

    double hourlylowrangedollar = 0;

    double dailylowrangedollar = 0;

    double monthlylowrangedollar = 0;

    double hourlyhighrangedollar = 0;

    double dailyhighrangedollar = 0;

    double monthlyhighrangedollar = 0;

    boolean USAGETYPE = false;

    /**
     * This list is filled on the background thread and read in onPostExecute. AsyncTask runs
     * onPostExecute only after doInBackground returns.
     */
    ArrayList<UsagesRangeDataset> usagerangedata = new ArrayList<UsagesRangeDataset>();
    ArrayList<UsagesDashboardDetailDataset> usagesdashboarddata = new ArrayList<UsagesDashboardDetailDataset>();

    /**
     * Holds the raw dashboard response between doInBackground and onPostExecute.
     */
    String powerusagetentativestring = "";

    DBHelper DBNew = null;




    // ***** ASYNCTASK TO LOAD POWER USAGE AND USAGE RANGES ***** //
    private class CallPowerWebServiceTask extends AsyncTask<Void, Void, Integer> {

        /**
         * Must be set before execute(), since onPreExecute shows the progress dialog with it.
         */
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {

            // The dialog stays up until onPostExecute cancels it.
            progressdialog = ProgressDialog.show(applicationContext,
                    AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);
        }

        @Override
        protected Integer doInBackground(Void... params) {

            // Cleared first because the cache branch below appends rows to this list, so a second
            // run would otherwise duplicate every range; the server branches replace the list
            // outright.
            if (!usagerangedata.isEmpty())
                usagerangedata.clear();

            // This local variable shadows the field, so the field accountnumber is never filled
            // here.
            String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
            powerusagetentativestring = WebServicesPost.loadusagesdashboarddetail(accountnumber,sharedpref.loadPreferences("logintoken"));

            // When the "UPH" flag is set, the ranges are always fetched from the server and the
            // stored copy is overwritten. Otherwise the server is used only if nothing is cached.
            boolean isdataupdate = globalvariables
                    .Isdataupdated("UPH");

            // Fetch ranges from the server when data was updated or nothing is cached, otherwise read the cache
            if (isdataupdate) {

                usagerangedata = WebServicesPost.loadUsagerange(accountnumber, sharedpref.loadPreferences("logintoken"));
                DBNew.updaterangeTable("power", usagerangedata,
                        accountnumber);
            } else {

                Cursor rangecursor = DBNew.getrangeData(
                        "power", accountnumber);

                // An empty cache means nothing was stored for this account yet, so rows are
                // inserted with addrangeTable rather than updated.
                if (rangecursor.getCount() <= 0) {
                    usagerangedata = WebServicesPost.loadUsagerange(accountnumber, sharedpref.loadPreferences("logintoken"));
                    DBNew.addrangeTable("power", usagerangedata,
                            accountnumber);
                } else

                {

                    if (rangecursor.moveToFirst()) {

                        do {
                            UsagesRangeDataset rangedata = new UsagesRangeDataset();

                            // Cursor columns 2 to 5 are read as range mode, type, low and high;
                            // the two numeric columns are stored as strings.
                            rangedata.setRangeMode(rangecursor.getString(2));
                            rangedata.setType(rangecursor.getString(3));

                            // An empty stored value becomes 0, so a blank low or high reads as a
                            // zero bound rather than failing the parse.
                            if (!rangecursor.getString(4).equalsIgnoreCase("")) {
                                rangedata.setLowRange(Double
                                        .parseDouble(rangecursor.getString(4)));
                            } else {
                                rangedata.setLowRange(0);
                            }

                            if (!rangecursor.getString(5).equalsIgnoreCase("")) {
                                rangedata.setHighRange(Double
                                        .parseDouble(rangecursor.getString(5)));
                            } else {
                                rangedata.setHighRange(0);
                            }

                            usagerangedata.add(rangedata);

                        } while (rangecursor.moveToNext());

                    }

                }
            }


            System.out.println("usagerangedata size: " + usagerangedata.size());

            // Always returns 1. onPostExecute does not look at the result.
            return 1;
        }

        @Override
        protected void onPostExecute(Integer params) {

            super.onPostExecute(params);


            // The dialog is closed before the try block, so it goes away even when parsing or the
            // view updates throw.
            if (progressdialog != null)
                progressdialog.cancel();



            try {


                showAndHideBottomButton();



                {
                    // The dashboard string fetched in the background is parsed here on the UI
                    // thread. A parse failure ends in the catch below.
                    UsagesDashboardDetailHandler Objparse = new UsagesDashboardDetailHandler();
                    Objparse.setParserObjIntoObj(powerusagetentativestring);
                    usagesdashboarddata = Objparse.fetchpowerList();

                    if (usagesdashboarddata.size() > 0)

                    {

                        // Each entry overwrites USAGETYPE and the button text, so the last entry
                        // in the list decides both.
                        for (int i = 0; i < usagesdashboarddata.size(); i++) {

                            USAGETYPE = usagesdashboarddata.get(i)
                                    .getUsageType().equalsIgnoreCase("true");

                            // The background is set to the shape resource first so that the
                            // GradientDrawable cast on the next line gets a shape drawable.
                            tv_current_charges_detail.setBackgroundResource(R.drawable.rounded_usage_shape);
                            GradientDrawable bgShape = (GradientDrawable) tv_current_charges_detail.getBackground();
                            // If the fragment is detached, getActivity() returns null. The
                            // resulting exception is caught below.
                            bgShape.setColor(getActivity().getResources().getColor(R.color.apptheme_primary_color));

                            // A value of 2 shows the expected charge with a "$" prefix. Any other
                            // value shows units with a " kWh" suffix.
                            if (currentstate1 == 2)

                                tv_current_charges_detail.setText("$"
                                        + usagesdashboarddata.get(i)
                                        .getPowerExpectedUsage().toString());
                            else

                                tv_current_charges_detail.setText(usagesdashboarddata.get(i).getPowerunitexpectedusage().toString()
                                        + " kWh");
                        }
                    }

                }


                // Each range is matched on mode H, D, M or S together with type K or D. A later
                // matching row overwrites an earlier one. A pair with no row keeps its previous
                // value, which starts at 0.
                for (int i = 0; i < usagerangedata.size(); i++) {
                    if (usagerangedata.get(i).getRangeMode()
                            .equalsIgnoreCase("H")
                            && usagerangedata.get(i).getType()
                            .equalsIgnoreCase("K")) {
                        hourlylowrangekwh = usagerangedata.get(i)
                                .getLowRange();
                        hourlyhighrangekwh = usagerangedata.get(i)
                                .getHighRange();
                    }

                    if (usagerangedata.get(i).getRangeMode()
                            .equalsIgnoreCase("H")
                            && usagerangedata.get(i).getType()
                            .equalsIgnoreCase("D")) {
                        hourlylowrangedollar = usagerangedata.get(i)
                                .getLowRange();
                        hourlyhighrangedollar = usagerangedata.get(i)
                                .getHighRange();
                    }

                    if (usagerangedata.get(i).getRangeMode()
                            .equalsIgnoreCase("D")
                            && usagerangedata.get(i).getType()
                            .equalsIgnoreCase("K")) {
                        dailylowrangekwh = usagerangedata.get(i)
                                .getLowRange();
                        dailyhighrangekwh = usagerangedata.get(i)
                                .getHighRange();
                    }

                    if (usagerangedata.get(i).getRangeMode()
                            .equalsIgnoreCase("D")
                            && usagerangedata.get(i).getType()
                            .equalsIgnoreCase("D")) {
                        dailylowrangedollar = usagerangedata.get(i)
                                .getLowRange();
                        dailyhighrangedollar = usagerangedata.get(i)
                                .getHighRange();
                    }

                    if (usagerangedata.get(i).getRangeMode()
                            .equalsIgnoreCase("M")
                            && usagerangedata.get(i).getType()
                            .equalsIgnoreCase("K")) {
                        monthlylowrangekwh = usagerangedata.get(i)
                                .getLowRange();
                        monthlyhighrangekwh = usagerangedata.get(i)
                                .getHighRange();
                    }

                    if (usagerangedata.get(i).getRangeMode()
                            .equalsIgnoreCase("M")
                            && usagerangedata.get(i).getType()
                            .equalsIgnoreCase("D")) {
                        monthlylowrangedollar = usagerangedata.get(i)
                                .getLowRange();
                        monthlyhighrangedollar = usagerangedata.get(i)
                                .getHighRange();
                    }

                    if (usagerangedata.get(i).getRangeMode()
                            .equalsIgnoreCase("S")
                            && usagerangedata.get(i).getType()
                            .equalsIgnoreCase("D")) {
                        seasonallowrangedollar = usagerangedata.get(i)
                                .getLowRange();
                        seasonalhighrangedollar = usagerangedata.get(i)
                                .getHighRange();
                    }

                    if (usagerangedata.get(i).getRangeMode()
                            .equalsIgnoreCase("S")
                            && usagerangedata.get(i).getType()
                            .equalsIgnoreCase("K")) {
                        seasonallowrangekwh = usagerangedata.get(i)
                                .getLowRange();
                        seasonalhighrangekwh = usagerangedata.get(i)
                                .getHighRange();
                    }

                }

                // Every branch here requires currentstate1 == 2 and currentstate2 == 3, the dollar
                // and monthly view. When an option's flag is false, the chain falls back from
                // dollar to kWh and from monthly to daily, then hourly. If no branch matches, the
                // state is left as it is.
                if (!USAGETYPE) {
                    if (currentstate1 == 2 && currentstate2 == 3 && dollar
                            && monthly) {

                        button_monthly_selected();
                        button_dollar_selected();
                        check_monthly();

                    } else if (currentstate1 == 2 && currentstate2 == 3
                            && !dollar && monthly) {

                        button_monthly_selected();
                        button_kwh_selected();
                        currentstate1 = 1;
                        check_monthly();

                    } else if (currentstate1 == 2 && currentstate2 == 3
                            && dollar && !monthly && daily) {

                        button_daily_selected();
                        button_dollar_selected();
                        currentstate2 = 2;
                        tv_calender_icon.setVisibility(View.VISIBLE);

                        check_daily();

                    } else if (currentstate1 == 2 && currentstate2 == 3
                            && !dollar && !monthly && daily) {

                        button_daily_selected();
                        button_kwh_selected();
                        currentstate1 = 1;
                        currentstate2 = 2;
                        tv_calender_icon.setVisibility(View.VISIBLE);

                        check_daily();

                    } else if (currentstate1 == 2 && currentstate2 == 3
                            && dollar && !monthly && !daily && hourly) {

                        button_hourly_selected();
                        button_dollar_selected();
                        currentstate2 = 1;
                        tv_calender_icon.setVisibility(View.VISIBLE);
                        check_hourly();

                    } else if (currentstate1 == 2 && currentstate2 == 3
                            && !dollar && !monthly && !daily && seasonal) {

                        button_hourly_selected();
                        button_kwh_selected();
                        currentstate1 = 1;
                        currentstate2 = 1;
                        tv_calender_icon.setVisibility(View.VISIBLE);
                        check_hourly();

                    }
                } else {

                    // Same fallback chain as above, but it calls the net usage checks because
                    // USAGETYPE was set from the last dashboard entry.
                    if (currentstate1 == 2 && currentstate2 == 3
                            && dollar && monthly) {

                        button_monthly_selected();
                        button_dollar_selected();
                        check_netusage_monthly();

                    } else if (currentstate1 == 2 && currentstate2 == 3
                            && !dollar && monthly) {

                        button_monthly_selected();
                        button_kwh_selected();
                        currentstate1 = 1;
                        check_netusage_monthly();

                    } else if (currentstate1 == 2 && currentstate2 == 3
                            && dollar && !monthly && daily) {

                        button_daily_selected();
                        button_dollar_selected();
                        currentstate2 = 2;
                        tv_calender_icon.setVisibility(View.VISIBLE);
                        check_netusage_daily();

                    } else if (currentstate1 == 2 && currentstate2 == 3
                            && !dollar && !monthly && daily) {

                        button_daily_selected();
                        button_kwh_selected();
                        currentstate1 = 1;
                        currentstate2 = 2;
                        tv_calender_icon.setVisibility(View.VISIBLE);
                        check_netusage_daily();

                    } else if (currentstate1 == 2 && currentstate2 == 3
                            && dollar && !monthly && !daily && hourly) {

                        button_hourly_selected();
                        button_dollar_selected();
                        currentstate2 = 1;
                        tv_calender_icon.setVisibility(View.VISIBLE);
                        check_netusage_hourly();

                    } else if (currentstate1 == 2 && currentstate2 == 3
                            && !dollar && !monthly && !daily && hourly) {

                        button_hourly_selected();
                        button_kwh_selected();
                        currentstate1 = 1;
                        currentstate2 = 1;
                        tv_calender_icon.setVisibility(View.VISIBLE);
                        check_netusage_hourly();

                    }

                    else if (currentstate1 == 2 && currentstate2 == 3
                            && !dollar && !monthly && !daily && seasonal) {

                        button_hourly_selected();
                        button_kwh_selected();
                        currentstate1 = 1;
                        currentstate2 = 1;
                        tv_calender_icon.setVisibility(View.VISIBLE);
                        check_hourly();

                    }


                }


            } catch (Exception e) {
                // The dialog is cancelled again here. If the earlier cancel already ran, this has
                // no further effect.
                if (progressdialog != null)
                    progressdialog.cancel();
                System.out.println("on catch Usage POWER..........");
            }
        }

    }


}
