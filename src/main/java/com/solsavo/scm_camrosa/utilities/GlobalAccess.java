/*
 * Holds app-wide mutable state shared by the screens: bill, payment, outage, property,
 * charging-station, footprint and thermostat lists, plus flags, string keys and counters, all
 * reached through the application instance or its statics. Alongside it sit helpers for network
 * checks, alert dialogs, date parsing and formatting, HTML wrapping, phone formatting, list sizing
 * and view-text localization. Isdataupdated reads the static cachearray and compares its entries
 * with getCurrenttimeInGmt. startTimer runs a one-second countdown on a Timer thread that sets
 * Sessiontimecomplete. stopTimer reads that flag to send the user back to the login screen, so it
 * only logs out after a started countdown has run out.
 */
package com.solsavo.scm_camrosa.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.text.Html;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.activity.Login_Screen;
import com.solsavo.scm_camrosa.dataset.Bank_Card_Details_dataset;
import com.solsavo.scm_camrosa.dataset.BillHistory_Dataset;
import com.solsavo.scm_camrosa.dataset.Cachedataset;
import com.solsavo.scm_camrosa.dataset.Ecobee_Getdevicedetaildataset;
import com.solsavo.scm_camrosa.dataset.Ecobee_thermostatdataset;
import com.solsavo.scm_camrosa.dataset.Footprintdataset;
import com.solsavo.scm_camrosa.dataset.PayLocation_dataset;
import com.solsavo.scm_camrosa.dataset.Payment_detail_Dataset;
import com.solsavo.scm_camrosa.dataset.PevChargeStationdataset;
import com.solsavo.scm_camrosa.dataset.PreloginPaybilldataset;
import com.solsavo.scm_camrosa.dataset.Properties_detail_dataset;
import com.solsavo.scm_camrosa.dataset.PropertyDetaildataset;
import com.solsavo.scm_camrosa.dataset.Zipcode_outage_dataset;
import com.solsavo.scm_camrosa.dataset.Zipcodelatlong_dataset;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * global declaration for values
 */
public class GlobalAccess extends Application {

    /**
     * the cachearray declaration
     */
    public static ArrayList<Cachedataset> cachearray = new ArrayList<>();
    /**
     * the Arraypaybilldata declaration
     */
    public static ArrayList<PreloginPaybilldataset> Arraypaybilldata = new ArrayList<>();
    /**
     * the allBillingData declaration
     */
    public ArrayList<BillHistory_Dataset> allBillingData = new ArrayList<BillHistory_Dataset>();
    /**
     * the billTransactionData declaration
     */
    public ArrayList<BillHistory_Dataset> billTransactionData = new ArrayList<BillHistory_Dataset>();
    /**
     * the paymentTransactionData declaration
     */
    public ArrayList<BillHistory_Dataset> paymentTransactionData = new ArrayList<BillHistory_Dataset>();
    /**
     * the resultBillData declaration
     */
    public ArrayList<BillHistory_Dataset> resultBillData = new ArrayList<BillHistory_Dataset>();
    /**
     * the electric_bill declaration
     */
    public float electric_bill = 0.0f;
    /**
     * the water_bill declaration
     */
    public float water_bill = 0.0f;
    /**
     * the gas_bill declaration
     */
    public float gas_bill = 0.0f;
    /**
     * the others_bill declaration
     */
    public float others_bill = 0.0f;
    /**
     * the total_distinct_bill_entered declaration
     */
    public float total_distinct_bill_entered = 0.0f;
    /**
     * the compare_unit declaration
     */
    public Boolean compare_unit = true;
    /**
     * the compare_dollar declaration
     */
    public Boolean compare_dollar = true;
    /**
     * the compare_me declaration
     */
    public Boolean compare_me = true;
    /**
     * the compare_zip declaration
     */
    public Boolean compare_zip = true;
    /**
     * the compare_utility declaration
     */
    public Boolean compare_utility = true;
    /**
     * the compare_all declaration
     */
    public Boolean compare_all = true;
    /**
     * the ev declaration
     */
    public Boolean ev = true;
    /**
     * the footprint declaration
     */
    public Boolean footprint = true;
    /**
     * the loginScreenloginButtonclick declaration
     */
    public boolean loginScreenloginButtonclick = false;
    /**
     * the ArraypaymentList declaration
     */
    public ArrayList<Payment_detail_Dataset> ArraypaymentList = new ArrayList<Payment_detail_Dataset>();
    /**
     * the CurrentOutage_Areapoints declaration
     */
    public HashMap<String, ArrayList<Zipcodelatlong_dataset>> CurrentOutage_Areapoints = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();
    /**
     * the PlannedOutage_Areapoints declaration
     */
    public HashMap<String, ArrayList<Zipcodelatlong_dataset>> PlannedOutage_Areapoints = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();
    /**
     * the CurrentOutage_detailarray declaration
     */
    public ArrayList<Zipcode_outage_dataset> CurrentOutage_detailarray = new ArrayList<Zipcode_outage_dataset>();
    /**
     * the PlannedOutage_detailarray declaration
     */
    public ArrayList<Zipcode_outage_dataset> PlannedOutage_detailarray = new ArrayList<Zipcode_outage_dataset>();
    /**
     * the arrayuserproperty declaration
     */
    public ArrayList<PropertyDetaildataset> arrayuserproperty = new ArrayList<PropertyDetaildataset>();
    /**
     * the arraypaylocation declaration
     */
    public ArrayList<PayLocation_dataset> arraypaylocation = new ArrayList<PayLocation_dataset>();
    /**
     * the preloginarraypaylocation declaration
     */
    public ArrayList<PayLocation_dataset> preloginarraypaylocation = new ArrayList<>();
    /**
     * the arraychargingstations declaration
     */
    public ArrayList<PevChargeStationdataset> arraychargingstations = new ArrayList<PevChargeStationdataset>();
    /**
     * the arrayfootprints declaration
     */
    public ArrayList<Footprintdataset> arrayfootprints = new ArrayList<Footprintdataset>();
    /**
     * the ImageName declaration
     */
    public String ImageName = "?imagename=";
    /**
     * the IsRememberMe declaration
     */
    public boolean IsRememberMe = false;
    /**
     * the LASTLOGINID declaration
     */
    public String LASTLOGINID = "";
    /**
     * the LASTPASSWORD declaration
     */
    public String LASTPASSWORD = "";
    /**
     * the zipcode declaration
     */
    public String zipcode = "";
    /**
     * the file_path declaration
     */
    public static String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TutorialImages";
    /**
     * the MEDIA_TYPE_VIDEO declaration
     */
    public static final int MEDIA_TYPE_VIDEO = 2;
    /**
     * the SCHEDULE_DATE declaration
     */
    public String SCHEDULE_DATE = "";
    /**
     * the footprintDetailFlag declaration
     */
    public static boolean footprintDetailFlag = false;
    /**
     * the evcarmap declaration
     */
    public BidirectionalMap<Integer, String> evcarmap = new BidirectionalMap<Integer, String>();
    /**
     * Key strings held as instance fields rather than statics, so callers read them through the
     * application object; each value is just the lowercase form of its field name.
     */
    public String ISBUILDINSTALLED = "isbuildinstalled";
    public String ISALREADYLOGGED = "isalreadylogged";
    public String DEFAULT_PACKAGE = "default_package";
    /**
     * Comma-separated value paired with the DEFAULT_PACKAGE name above; it holds twelve entries
     * here and four in the swipe counterpart below.
     */
    public String DEFAULT_PACKAGE_VALUE = "1,2,3,4,5,6,7,8,9,10,11,12";
    public String DEFAULT_SWIPE_PACKAGE = "default_swipe_package";
    public String DEFAULT_SWIPE_PACKAGE_VALUE = "1,2,3,4";
    public int validdays = 1;
    public float validmaxamount = 0.0f;
    /**
     * The processing fee is kept as text, so callers parse it before doing any arithmetic with it.
     */
    public String processingfee = "0";
    public int USAGESCONFIG = 0, TEMPTYPEDISPLAY = 0, TIMETYPEDISPLAY = 0, HOLDACTIONPOSITION = 0;
    public int FAN_TYPE = 0, SYSTEM_TYPE = 0, SYSTEM_DETAILSHOLDACTIONPOSITION = 0;
    public int PAYMENTCONFIG = 0;
    public int hanedittextID=0;
    public int BILLREMINDER=0;
    // Connect me
    public String CONNECT_ME_LISTVIEW_SELECTEDITEM_ID = "SELECTEDITEM_ID", CONNECT_ME_LISTVIEW_SELECTEDITEM_VALUE = "SELECTEDITEM_VALUE";
    /**
     * The SERVICE pair holds the same two strings as the CONNECT_ME pair, so a value stored under
     * one key name is also found under the other.
     */
    public String SERVICE_LISTVIEW_SELECTEDITEM_ID = "SELECTEDITEM_ID", SERVICE_LISTVIEW_SELECTEDITEM_VALUE = "SELECTEDITEM_VALUE";
    public String FALSE = "False";
    public String YES = "YES";
    public String SORRY = "Sorry";
    public String INVALIDADDRESS = "Invalid Address! Please try again";
    public boolean IS_FILE_ATTACH = false;
    public final int REQUEST_VIDEO_CAPTURED_NEXUS = 210;
    public String TRANSACTIONID = "", PAY_AMOUNT = "", BILLINGID = "", PAY_MESSAGE = "", REMAINING_AMOUNT = "", PAYMENTID = "";
    public String DEFAULT_PAY_ID = "";
    public String DEFAULT_PAYMENT_ID = "";
    public String DEFAULT_PAYMENTMODE_ID = "";
    // ECOBEE
    public String THERMOSTAT_NAME = "", THERMOSTAT_ID = "";
    public String ECOBEEPIN = "";
    public String AUTHORIZATIONCODE = "", ACESSTOKEN = "";
    public ArrayList<Ecobee_Getdevicedetaildataset> revisionList = new ArrayList<Ecobee_Getdevicedetaildataset>();

    public ArrayList<Ecobee_thermostatdataset> getthermostatarray = new ArrayList<Ecobee_thermostatdataset>();

    public BidirectionalMap<Integer, String> holdactionmap = new BidirectionalMap<Integer, String>();

    public BidirectionalMap<Integer, String> preferenceholdactionmap = new BidirectionalMap<Integer, String>();

    // ANALYTICS
    public String footertabname = "", defaulttabname = "";
    // PAYNOW
    public String billingaddress = "";
    public String billingcontractnumber = "";

    // AUTOBANKDRAFT
    public boolean Isautobankdraft = false;
    public Bank_Card_Details_dataset AutoBankDraftDetails = new Bank_Card_Details_dataset();

    public ArrayList<Properties_detail_dataset> ArraypropertiesList = new ArrayList<Properties_detail_dataset>();
    // PAYMETHOD
    public ArrayList<Bank_Card_Details_dataset> BankArray = new ArrayList<Bank_Card_Details_dataset>();

    public ArrayList<Bank_Card_Details_dataset> CardArray = new ArrayList<Bank_Card_Details_dataset>();
    /**
     * Stays null until startTimer creates it; startTimer and stopTimer both cancel it and replace
     * it with a new Timer.
     */
    Timer myTimer = null;
    /**
     * Seconds left in the session countdown; startTimer sets it to 600 and the timer task lowers
     * it by one on each tick.
     */
    long timerCheck;
    /**
     * 600000 ms is ten minutes, the same span as the 600 one-second ticks in startTimer, which
     * sets its counter directly rather than reading this field.
     */
    public final long DISCONNECT_TIMEOUT = 600000;
    /**
     * Starts false and is set to true only by the timer task once the countdown reaches zero; no
     * code here sets it back to false.
     */
    public boolean Sessiontimecomplete = false;

    public ArrayList<Payment_detail_Dataset> getArraypaymentList() {
        return ArraypaymentList;
    }

    public void setArraypaymentList(ArrayList<Payment_detail_Dataset> arraypaymentList) {
        // Replaces the reference instead of copying, so the caller's list and this field become
        // the same object.
        ArraypaymentList = arraypaymentList;
    }

    /**
     * The function to get the resolution of present phone
     */
    public String getScreenResolution(Activity activity) {

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int ht = metrics.heightPixels;
        int wt = metrics.widthPixels;
        String resolution = ht + "," + wt;
        Log.d("tag", "resolution  is " + ht + "*" + wt);

        return resolution;
    }

    public ArrayList<Properties_detail_dataset> getArraypropertiesList() {
        return ArraypropertiesList;
    }

    public void setArraypropertiesList(ArrayList<Properties_detail_dataset> arraypropertiesList) {
        this.ArraypropertiesList = arraypropertiesList;
    }

    public ArrayList<Bank_Card_Details_dataset> getBankArray() {
        return BankArray;
    }

    public void setBankArray(ArrayList<Bank_Card_Details_dataset> bankArray) {
        BankArray = bankArray;
    }

    public ArrayList<Bank_Card_Details_dataset> getCardArray() {
        return CardArray;
    }

    public void setCardArray(ArrayList<Bank_Card_Details_dataset> cardArray) {
        CardArray = cardArray;
    }

    /**
     * Returns true if a WIFI or MOBILE network is connected
     */
    public boolean haveNetworkConnection(Activity activity) {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                for (NetworkInfo ni : netInfo) {
                    if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                        if (ni.isConnected())
                            haveConnectedWifi = true;
                    if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                        if (ni.isConnected())
                            haveConnectedMobile = true;
                }
            }
        }
        return haveConnectedWifi || haveConnectedMobile;
    }

    public void Networkalertmessage(Activity activity) {
        // Shows a single-button dialog, so the empty negative label is never displayed.
        showAlert(activity, AlertMessages.NO_Network, AlertMessages.INTERNET_CONN_PROB, 1, AlertMessages.OK, "");
    }

    /**
     * Builds a non-cancelable dialog, so only its buttons close it. The title is wrapped in an
     * HTML font tag so it renders black. A buttonNumber of 2 adds the negative button; any other
     * value shows just the positive one. Both buttons only dismiss the dialog and report nothing
     * back to the caller.
     */
    public void showAlert(Context context, String title, String text,
                          int buttonNumber, String positiveText, String NegativeText) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setTitle(Html.fromHtml("<font color='#000000'>"
                + title + "</font>"));
        alertDialogBuilder
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(positiveText,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
        if (buttonNumber == 2) {
            alertDialogBuilder.setNegativeButton(NegativeText,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
        }

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Parses currentdate with currentformat and re-renders it with requiredformat, for example
     * from "MM/dd/yyyy" order into "yyyy-MM-dd" order. When parsing fails, the input string is
     * returned unchanged, so callers always get text back.
     */
    public String userdateformattoshow(String currentdate,
                                       String currentformat, String requiredformat) {

        SimpleDateFormat formatter = new SimpleDateFormat(currentformat);
        Date startDTE = null;
        try {
            startDTE = formatter.parse(currentdate);
        } catch (ParseException e) {
            e.printStackTrace();
            return currentdate;
        }

        SimpleDateFormat formatter1 = new SimpleDateFormat(requiredformat);
        return formatter1.format(startDTE);
    }

    // string to html
    public String stringtohtml(String reply) {
        BufferedReader st = new BufferedReader(new StringReader(reply));

        StringBuffer buf = new StringBuffer("<html>");
        buf.append("<body>");
        String str;
        try {
            str = st.readLine();
            while (str != null) {

                if (str.equalsIgnoreCase("<br/>")) {
                    str = "<br>";
                }
                buf.append(str);
                if (!str.equalsIgnoreCase("<br>")) {
                    buf.append("<br>");
                }

                str = st.readLine();

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        buf.append("</body>");
        buf.append("</html>");
        return buf.toString();
    }

    /**
     * Returns the text after the last dot, e.g. "report.tar.gz" gives "gz" and ".hidden" gives
     * "hidden". With no dot, lastIndexOf returns -1 and substring(0, -1) throws; that exception,
     * like one from a null name, is swallowed and "" is returned.
     */
    public String GetFileExtension(String filename) {

        String fileName = filename;
        String ext = "";
        try {
            int mid = fileName.lastIndexOf(".");
            String fname = fileName.substring(0, mid);
            ext = fileName.substring(mid + 1, fileName.length());
            System.out.println("File name =" + fname);
            System.out.println("Extension =" + ext);
        } catch (Exception e) {

        }
        return ext;
    }

    /**
     * Formats the current instant in UTC with a 12-hour clock and AM/PM marker, the same pattern
     * Isdataupdated uses to parse cache times.
     */
    public static String getCurrenttimeInGmt() {
        SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        fmt.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        System.out.println("current time in gmt ->" + fmt.format(new Date()));
        return fmt.format(new Date());
    }

    /**
     * Finds the first cache entry whose module code matches case-insensitively and decides whether
     * the cached data must be refreshed. It returns true when the current time is at or before the
     * last-update time, or after the next-update time. For example, with last 10:00 and next
     * 11:00, a current time of 10:30 gives false and 11:30 gives true.
     */
    public boolean Isdataupdated(String modulecode) {
        boolean isupdated = false;
        String lastupdatedtime = "";
        String nextupdatedtime = "";

        try {
            for (int i = 0; i < cachearray.size(); i++) {
                if (cachearray.get(i).getModuleCode()
                        .equalsIgnoreCase(modulecode)) {
                    lastupdatedtime = cachearray.get(i).getLastUpdatedTime();
                    nextupdatedtime = cachearray.get(i).getNextUpdatedTime();
                    break;
                }
            }
            // The UTC time text and both cache times are parsed with the same device-zone
            // formatter, so all three are compared as wall-clock values in one pattern. If no
            // module matched, the empty strings fail to parse and the catch returns false.
            String formattedDate = getCurrenttimeInGmt();
            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
            Date Lastupdatedate = df.parse(lastupdatedtime);
            Date Nextupdateddate = df.parse(nextupdatedtime);
            Date currentdate = df.parse(formattedDate);
            System.out.println("last date time => " + Lastupdatedate.toString());
            System.out.println("Current date time => " + currentdate.toString());
            System.out.println("next date time => " + Nextupdateddate.toString());
            //compareTo > 0 =currentdate>nextupdate
            //compareTo < 0 =currentdate<last update
            return currentdate.compareTo(Lastupdatedate) <= 0
                    || currentdate.compareTo(Nextupdateddate) > 0;
        } catch (Exception e) {

        }
        return isupdated;
    }

    /**
     * The function for create and start a timer session
     */
    public void startTimer() {
        timerCheck = 600;
        // The old Timer is cancelled before a new one is made, so only one countdown task runs at
        // a time; purge drops its cancelled tasks.
        if (myTimer != null) {
            myTimer.purge();
            myTimer.cancel();
            myTimer = null;
            myTimer = new Timer();  // reset timer.
        } else {
            myTimer = new Timer();  // reset timer.
        }
        // Runs immediately and then every 1000 ms. After 600 decrements, the 601st run, about 600
        // s in, finds zero, cancels the task and marks the session complete.
        myTimer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                // cancel() does not return early, so this run still performs its decrement or
                // completion step. Because the flag is never cleared, a task started after expiry
                // cancels itself on its first run.
                if (Sessiontimecomplete) cancel();
                if (timerCheck > 0) {
                    Log.d("timer task", "timerCheck " + timerCheck);
                    timerCheck--;
                } else {
                    cancel();
                    Sessiontimecomplete = true;
                }
            }
        }, 0, 1000);
    }

    /**
     * The function for stop and do actions for finish of a timer session
     */
    public void stopTimer(Activity activity) {
        if (Sessiontimecomplete) {
            System.out.println("onresume called of baseactivity@@@@@@@@@@@@@@sessionout");
            try {
                LoginManager.getInstance().logOut();
            } catch (Exception e) {

            }
            activity.finish();
            Intent i = new Intent(activity, Login_Screen.class);
            i.putExtra("sessiontimeout", true);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(i);
        } else {
            System.out.println("onresume called of baseactivity");
            if (myTimer != null) {
                System.out.println("timer is working onresume ");
                myTimer.purge();
                myTimer.cancel();
                myTimer = null;
                // This fresh Timer has nothing scheduled, so no countdown runs until startTimer
                // cancels it and schedules a new task.
                myTimer = new Timer();  // reset timer.
            }
        }
    }

    // Returns true if the 2nd Date is not before 1st Date //Date Format
    // MM/dd/yyyy
    public boolean CheckDatesOnly(String startDate, String endDate) {

        SimpleDateFormat dfDate = new SimpleDateFormat("MM/dd/yyyy");

        boolean b = false;
        try {
            if (dfDate.parse(startDate).before(dfDate.parse(endDate))) {
                b = true;// If start date is before end date
            } else if (dfDate.parse(startDate).equals(dfDate.parse(endDate))) {
                b = true;// If two dates are equal
            } else {
                b = false; // If start date is after end date
            }
        } catch (ParseException e) {

            e.printStackTrace();
        }
        return b;
    }

    // Saves base64 PDF bytes to download/invoice.pdf and returns its path
    private String saveToAppData(final String base64String) {

        File root = android.os.Environment.getExternalStorageDirectory();

        File dir = new File(root.getAbsolutePath() + "/download");
        dir.mkdirs();
        File filePath = new File(dir, "invoice.pdf");
        // Any earlier invoice.pdf is deleted first, so the file ends up holding only the new
        // bytes.
        if (filePath.exists()) {
            filePath.delete();
            filePath = new File(dir, "invoice.pdf");
        }
        Log.d("MTEMC", "file path of downlaoded file" + filePath.getPath());
        String filapath = filePath.getPath();
        String encodedBytes = base64String;

        byte[] pdfAsBytes = Base64.decode(encodedBytes, 0);

        FileOutputStream os = null;
        try {
            // create output stream
            os = new FileOutputStream(filePath, false);

            // write the bytes in file
            os.write(pdfAsBytes);

            os.flush();
            os.close();

        } catch (Exception e) {
            e.printStackTrace();
            filapath = "";
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return filapath;
    }

    /**
     * The function to get the Datetimestamp value from user specified date
     */
    public long getDateTimeStampFromDateString(String dateString, String inputDateFormate) {
        long timeStamp = 0;
        DateFormat fromFormat = new SimpleDateFormat(inputDateFormate);
        fromFormat.setLenient(false);
        try {
            Date date = fromFormat.parse(dateString);
            timeStamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timeStamp;
    }

    /**
     * Walks the view tree depth-first, recursing into every ViewGroup. The EditText branch is
     * tested before TextView because EditText extends TextView: edit fields get the looked-up text
     * as a hint, other text views as their text. Views whose lookup yields "" or "null" keep their
     * current text.
     */
    public void findAlltexts(ViewGroup viewGroup) {

        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = viewGroup.getChildAt(i);

            if (view instanceof ViewGroup) {
                findAlltexts((ViewGroup) view);
            } else if (view instanceof EditText) {
                EditText edittext = (EditText) view;
                String result = setMultilingualText(edittext);
                if (!result.equalsIgnoreCase("") && !result.trim().equalsIgnoreCase("null")) {
                    ((EditText) view).setHint(result);
                }
            } else if (view instanceof TextView) {
                TextView textview = (TextView) view;
                String result = setMultilingualText(textview);
                if (!result.equalsIgnoreCase("")
                        && !result.equalsIgnoreCase("null")) {
                    ((TextView) view).setText(result);
                }
            }
        }
    }

    /**
     * Uses the view's tag as the label key and the language code stored under
     * Constant.LANGUAGE_CODE, then asks DBHelper for the label. A tag that is not a String, or any
     * lookup exception, yields "".
     */
    public String setMultilingualText(View view) {
        DBHelper DBNew;
        DBNew = DBHelper.getInstance(getApplicationContext());
        SharedprefStorage sharedpref;
        sharedpref = SharedprefStorage.getInstance(getApplicationContext());
        String textlabel = "";
        try {

            String languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            textlabel = DBNew.getLabelText((String) view.getTag(),
                    languageCode);
            System.out.println("label tag : " + view.getTag());
            System.out.println("textlabel :" + textlabel);
        } catch (Exception e) {

        }
        return textlabel;
    }

    /**
     * Sizes a ListView to show every row at once by measuring each row and summing the heights
     * plus one divider between each pair. For example, three 100 px rows with a 2 px divider give
     * 300 + 2 × 2 = 304. A missing adapter leaves the layout untouched.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Each measured row is passed back as convertView, so the adapter may reuse one
            // object; only the first row gets explicit wrap-content layout params.
            view = listAdapter.getView(i, view, listView);
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * A number already containing a dash is returned as is. Otherwise the first ten characters are
     * split 3-3-4, e.g. "0123456789" becomes "012-345-6789", and characters past the tenth are
     * dropped. Shorter input makes substring throw, and both that case and null return the input
     * unchanged.
     */
    public String utilityFormatePhoneNumber(final String mobNumber) {
        String s;
        try {
            s = mobNumber.contains("-") ? mobNumber :
                    mobNumber.substring(0, 3)+'-'+
                            mobNumber.substring(3, 6)+'-'+
                            mobNumber.substring(6, 10);
        } catch (Exception e) {
            e.printStackTrace();
            s = mobNumber;
        }
        return s;
    }

    /*
     * Enabling Multidex
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex right after the base context is attached makes classes in secondary
        // dex files loadable before the application's onCreate and any activity runs.
        MultiDex.install(this);
    }

}
