/*
 * Runs the home screen: a draggable grid of feature modules, a weather header, a settings drawer,
 * a hide/show dialog, voice input and a logout dialog. Module order and shown flags live in shared
 * preferences as two comma lists with matching indices. On resume, Metertypedatatask fetches the
 * user's properties and saves a zip code. It then starts loader 10, which fetches the server's
 * order, stores it on its first run per process and fills the weather header. IntitializeGridview
 * reads both lists into positionorder and shows its shown entries. Dragging and the hide/show
 * dialog rewrite the lists, and logout posts them through loader 0.
 */
package com.solsavo.scm_camrosa.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.solsavo.dynamicgridview.DragController;
import com.solsavo.dynamicgridview.DynGridView;
import com.solsavo.dynamicgridview.DynGridViewAdapter;
import com.solsavo.dynamicgridview.DynGridViewItemData;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.Handler.PropertyDetailhandler;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.CustomDashBoardorderDetail_Dataset;
import com.solsavo.scm_camrosa.dataset.Dashboard_moduleorderdataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.FullDrawerLayout;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/*
 Dashboard_Screen
 is used for diaplaying dashboard data for user
 */
@SuppressWarnings("deprecation")
public class Dashboard_Screen extends BaseActivity implements OnClickListener, DynGridView.DynGridViewListener,
        LoaderManager.LoaderCallbacks<String> {

    /**
     * Shared database helper, used here for localized labels through getLabelText and for the
     * per-feature switches read by getFeatureShowStatus.
     */
    DBHelper DBNew = null;
    /**
     * Static so the static loader classes below can read the order lists and login values. It is
     * set in onCreate, which must run before any loader starts.
     */
    static SharedprefStorage sharedpref;
    /**
     * One progress dialog shared by Metertypedatatask and
     * GetNotificationCountAndDasboardOrdertask. Each creates a new one only when none exists or
     * the current one is not showing, so both steps reuse a single visible dialog.
     */
    private static Dialog progressdialog;
    String languageCode;
    ImageView iv_setting, iv_addhidemodule, iv_weatherImage;
    /**
     * Module ids used when no stored order exists. Ids 9, 10 and 12 are absent, which matches the
     * nine entries the loader's first run writes.
     */
    String defaultpackage = "1,2,3,4,5,6,7,8,11";// default module order
    /**
     * Unread mail count, written from the mail count reply by both notification tasks. It is
     * static so the static loader can write it.
     */
    public static int inboxcount = 0;
    ButtonAwesome iv_microphone;
    FullDrawerLayout drawer_layout;
    FrameLayout fl_navdrawer;
    RelativeLayout rel_sidedrawer_callout;
    DynGridViewAdapter m_gridviewAdapter = null;
    /**
     * Backing list of m_gridviewAdapter, one item per shown module. IntitializeGridview rebuilds
     * it and dynamicmodule refills it.
     */
    ArrayList<DynGridViewItemData> itemList = null;
    DynGridView gv = null;
    /**
     * mToggleScroll turns grid swipes on or off and stays false here. mToggleFavs is passed to
     * each grid item and also stays false.
     */
    boolean mToggleScroll = false, mToggleFavs = false;
    GlobalAccess globalvariables;
    Dialog hideshowdialog;
    TextView tv_location, tv_temprature, tv_datetime_details, tv_hightemp, tv_lowtemp, tv_hightemp_value,
            tv_lowtemp_value, tv_weathertype;
    /**
     * Number of shown modules, recounted on each hide attempt in the hide/show dialog.
     */
    int activecount = 0;
    /**
     * True until the first run of GetNotificationCountAndDasboardOrdertask in this process. Only
     * that run replaces the stored order with the server's.
     */
    static boolean firsttime = true;
    String order;
    /**
     * orderArray holds module ids and ActiveorderArray the matching "true"/"false" flags. The same
     * index in both describes one module.
     */
    String[] orderArray;
    String[] ActiveorderArray;
    String activeorder;
    Bundle savedInstanceState = null;
    /**
     * All known modules in stored order, shown or hidden, whose feature is switched on. Grid
     * positions count only its shown entries (see shownindex).
     */
    ArrayList<Dashboard_moduleorderdataset> positionorder = new ArrayList<>();
    /**
     * Last item bound by DynamicChargesAdapter.getView. The click handler only checks it for null
     * and reads entries by tag position instead.
     */
    Dashboard_moduleorderdataset dashboardmoduledata;
    LinearLayout li_middlelayout;
    PopupWindow popupWindow;
    RelativeLayout rel_pay_locations;
    int billingcount = 0;
    int contactuscount = 0;
    int demandresponse = 0;
    int loginissues = 0;
    int outagecount = 0;
    int servicecount = 0;
    RelativeLayout rel_popup;
    RelativeLayout rel_modulehide;
    RelativeLayout topbarlayout, weatherlayout;
    /**
     * Request code matched in onActivityResult to pick out the speech recognizer's reply.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Whether the last dashboard reply had a weather icon name. onConfigurationChanged uses it to
     * decide whether portrait shows the weather header.
     */
    boolean imageUrl = true;

    /**
     * Inflates the screen, binds its views and builds the module grid without filling it. The
     * items arrive later, when onResume leads through Metertypedatatask and loader 10 to
     * IntitializeGridview.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, so the title bar is removed first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dashboard_screen);
        // The shared helpers are set up first because every later step, and the static loaders,
        // read sharedpref, DBNew and languageCode.
        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(Dashboard_Screen.this);
            DBNew = DBHelper.getInstance(Dashboard_Screen.this);
            this.savedInstanceState = savedInstanceState;
            // Language code passed to every getLabelText call in this class.
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            iv_setting = (ImageView) findViewById(R.id.iv_setting);
            iv_weatherImage = (ImageView) findViewById(R.id.iv_weatherImage);
            iv_addhidemodule = (ImageView) findViewById(R.id.iv_addhidemodule);
            iv_microphone = (ButtonAwesome) findViewById(R.id.iv_microphone);
            drawer_layout = (FullDrawerLayout) findViewById(R.id.drawer_layout);
            // The drawer starts closed; the settings icon opens it in onClick.
            drawer_layout.closeDrawers();
            fl_navdrawer = (FrameLayout) findViewById(R.id.fl_navdrawer);

            tv_location = (TextView) findViewById(R.id.tv_location);
            tv_temprature = (TextView) findViewById(R.id.tv_temprature);
            tv_hightemp_value = (TextView) findViewById(R.id.tv_hightemp_value);
            tv_lowtemp_value = (TextView) findViewById(R.id.tv_lowtemp_value);
            tv_datetime_details = (TextView) findViewById(R.id.tv_datetime_details);
            tv_hightemp = (TextView) findViewById(R.id.tv_hightemp);
            tv_lowtemp = (TextView) findViewById(R.id.tv_lowtemp);
            tv_weathertype = (TextView) findViewById(R.id.tv_weathertype);
            // logoffbutton gets its click handler only when the settings icon is tapped (see
            // onClick).
            logoffbutton = (RelativeLayout) findViewById(R.id.logoffbutton);
            topbarlayout = (RelativeLayout) findViewById(R.id.topbarlayout);

            rel_change_theme = (RelativeLayout) findViewById(R.id.rel_change_theme);
            rel_change_password = (RelativeLayout) findViewById(R.id.rel_change_password);
            rel_help = (RelativeLayout) findViewById(R.id.rel_help);
            rel_property_address = (RelativeLayout) findViewById(R.id.rel_property_address);
            rel_pay_locations = (RelativeLayout) findViewById(R.id.rel_pay_locations);
            weatherlayout = (RelativeLayout) findViewById(R.id.weatherlayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            setComponent(this);
            // The status bar color is set only on Lollipop and later, where
            // Window.setStatusBarColor exists. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window
            // paint that bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window w = getWindow();
                w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // finally change the color
                w.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        drawer_layout.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }
        });
        try {
            // The grid is created in code and added to li_middlelayout. AUTO_FIT with a fixed
            // column width and stretch mode lets the column count follow the screen width.
            // onResume and onConfigurationChanged swap the width for each orientation.
            gv = new DynGridView(this);
            rel_modulehide = (RelativeLayout) findViewById(R.id.rel_modulehide);
            li_middlelayout = (LinearLayout) findViewById(R.id.li_middlelayout);
            li_middlelayout.addView(gv);
            gv.setGravity(Gravity.CENTER);
            gv.setNumColumns(GridView.AUTO_FIT);
            gv.setColumnWidth(Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(
                    R.dimen.dashboard_column_width)));
            gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gv.setVerticalSpacing(3); // pixels

            // This activity receives the grid's click, drag and swap events. onItemsChanged saves
            // a new order after each drag.
            gv.setDynGridViewListener(this);
            DragController dragController = new DragController(this);
            gv.setDragController(dragController);
            gv.setSwipeEnabled(mToggleScroll);
            // The microphone opens the speech recognizer, and its reply arrives in
            // onActivityResult.
            iv_microphone.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    promptSpeechInput();
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Showing google speech input dialog
     */
    private void promptSpeechInput() {
        // Asks for free-form speech in the device language. Lollipop and later get a language tag
        // such as "en-US"; older versions get Locale.toString, such as "en_US".
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            // This throws ActivityNotFoundException when no app handles speech recognition, and a
            // short toast is shown instead.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Receiving speech input
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // A cancelled or empty reply does nothing. The first entry of EXTRA_RESULTS is the
                // recognizer's best match. It is lower-cased before commonspeech acts on it.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    String resultlowercase = result.get(0).toLowerCase();
                    commonspeech(resultlowercase);
                }
                break;
            }
        }
    }

    /**
     * Shows a bottom-anchored yes/no dialog rather than logging out at once. Both the drawer's
     * logoff button and the back key use it.
     */
    @Override
    public void logoff() {
        drawer_layout.closeDrawers();
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width;
        int height;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            width = manager.getDefaultDisplay().getWidth();
            height = manager.getDefaultDisplay().getHeight();
        } else {
            Point point = new Point();
            manager.getDefaultDisplay().getSize(point);
            width = point.x;
            height = point.y;
        }
        // Untitled dialog in the DialogSlideAnim style. The yes label comes from the database in
        // the current language, while no is fixed text.
        final Dialog logoutdialog = new Dialog(this, R.style.DialogSlideAnim);
        logoutdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        logoutdialog.setContentView(R.layout.dialog_logout);
        TextView tv_are_you_sure = (TextView) logoutdialog.findViewById(R.id.tv_are_you_sure);
        TextView tv_yes = (TextView) logoutdialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) logoutdialog.findViewById(R.id.tv_no);
        tv_are_you_sure.setText(AlertMessages.LogoutConfirmation);
        tv_yes.setText(DBNew.getLabelText("ML_EFFICIENCY_Yes", languageCode));
        tv_no.setText("No");
        System.out.println("+++++++++++++++++++++++++++" + AlertMessages.LogoutConfirmation);
        // The dialog's own attributes are copied first, so only gravity and size change. Width and
        // height come from dimension resources.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(logoutdialog.getWindow().getAttributes());
        lp.gravity = Gravity.BOTTOM;
        lp.width = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,
                getResources().getDimension(R.dimen.dialog_logout_width));
        lp.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,
                getResources().getDimension(R.dimen.dialog_logout_height));
        logoutdialog.getWindow().setAttributes(lp);
        // Cancelable, so back or a tap outside closes it the same way as No.
        logoutdialog.setCancelable(true);
        logoutdialog.show();
        tv_yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutdialog.dismiss();
                // With a network, loader 0 is started. onCreateLoader maps it to
                // SaveDasboardOrdertask, which posts the shown modules to the server. Without a
                // network the order is not sent.
                if (global_access.haveNetworkConnection(Dashboard_Screen.this)) {
                    getSupportLoaderManager().initLoader(0, savedInstanceState, Dashboard_Screen.this);
                }
                // The login screen is then opened with CLEAR_TOP and this screen finishes.
                mactivity.finish();
                Intent i = new Intent(mactivity, Login_Screen.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });
        tv_no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutdialog.cancel();
            }
        });
    }

    /**
     * Handles the settings and add/hide icons. Both are matched by identity against the views
     * bound in onCreate.
     */
    @Override
    public void onClick(View v) {
        if (v == iv_setting) {
            System.out.println("ONCLICK ON SETTING BUTTON");
            // The drawer opens and the logoff button gets its handler here, so it has none until
            // settings is first tapped. Tapping it clears Constant.DESTINATIONMODULE before the
            // logout dialog.
            drawer_layout.openDrawer(fl_navdrawer);
            logoffbutton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constant.DESTINATIONMODULE = "";
                    logoff();
                }
            });
        } else if (v == iv_addhidemodule) {
            try {
                System.out.println("clicked on add module");
                // The hide/show dialog is rebuilt from stored preferences on each tap, so it
                // reflects changes already saved by drags or earlier toggles.
                hideshowdialog = new Dialog(Dashboard_Screen.this);
                hideshowdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                hideshowdialog.setContentView(R.layout.dialog_hideshowmodules);
                hideshowdialog.setCancelable(true);
                final GridView gv_hideshow = (GridView) hideshowdialog.findViewById(R.id.gv_hideshow);
                // positionorder is emptied first because geticonposition appends to it.
                if (!positionorder.isEmpty()) {
                    positionorder.clear();
                }
                // A stored order under DASHBOARDLOADED is used when present. Otherwise the default
                // ids are written under DEFAULT_ORDER_KEY together with the default flags, then
                // read back.
                if (sharedpref.iscontains(Constant.DASHBOARDLOADED)) {
                    order = sharedpref.loadPreferences(Constant.DASHBOARDLOADED);
                    orderArray = order.split(",");
                    activeorder = sharedpref.loadPreferences(Constant.DEFAULT_ACTIVE_KEY);
                    ActiveorderArray = activeorder.split(",");
                    for (int index = 0; index < orderArray.length; index++) {
                        try {
                            // A bad id, or a flag list shorter than the order list, throws here.
                            // The catch skips just that entry and keeps the rest.
                            geticonposition(Integer.parseInt(orderArray[index]), index, ActiveorderArray[index]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Constant.DEFAULT_ORDER_VALUE = defaultpackage;
                    sharedpref.savePreferences(Constant.DEFAULT_ORDER_KEY, Constant.DEFAULT_ORDER_VALUE);
                    sharedpref.savePreferences(Constant.DEFAULT_ACTIVE_KEY, Constant.DEFAULT_ACTIVE_VALUE);
                    order = sharedpref.loadPreferences(Constant.DEFAULT_ORDER_KEY);
                    orderArray = order.split(",");
                    activeorder = sharedpref.loadPreferences(Constant.DEFAULT_ACTIVE_KEY);
                    ActiveorderArray = activeorder.split(",");
                    for (int index = 0; index < orderArray.length; index++) {
                        try {
                            geticonposition(Integer.parseInt(orderArray[index]), index, ActiveorderArray[index]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The copy holds the same objects as positionorder. When the dialog toggles a
                // flag, dynamicmodule sees the change through positionorder.
                ArrayList<Dashboard_moduleorderdataset> moduleorderdatasetArrayList =
                        new ArrayList<Dashboard_moduleorderdataset>();
                for (int index = 0; index < positionorder.size(); index++) {
                    moduleorderdatasetArrayList.add(positionorder.get(index));
                }
                final DynamicChargesAdapter poweradapter =
                        new DynamicChargesAdapter(Dashboard_Screen.this, moduleorderdatasetArrayList);
                gv_hideshow.setAdapter(poweradapter);
                // Portrait wraps the content. Landscape uses fixed dimension resources when more
                // than nine modules are listed and wraps otherwise. onConfigurationChanged repeats
                // this rule on rotation.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    hideshowdialog.show();
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
                    lp.copyFrom(hideshowdialog.getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    hideshowdialog.getWindow().setAttributes(lp);
                } else {
                    hideshowdialog.show();
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
                    if (positionorder.size() > 9) {
                        lp.copyFrom(hideshowdialog.getWindow().getAttributes());
                        lp.width = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,
                                getResources().getDimension(R.dimen.hideshow_landscape_width));
                        lp.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,
                                getResources().getDimension(R.dimen.hideshow_landscape_height));
                    } else {
                        lp.copyFrom(hideshowdialog.getWindow().getAttributes());
                        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    }
                    hideshowdialog.getWindow().setAttributes(lp);
                }
            } catch (Exception e) {
                Log.e(e.getClass().getName(), e.getMessage());
            }
        }
    }

    /**
     * Back asks to log out instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        logoff();
    }

    /**
     * Appends one entry for module id itemid to positionorder, but only when the database switches
     * that feature on; an unknown id or a switched-off feature adds nothing. Boolean.parseBoolean
     * reads any flag text other than "true", in any case, as false, so a null flag leaves the
     * module hidden.
     */
    public void geticonposition(int itemid, int position, String active) {
        // Each branch sets the same fields: flag, full-color icon, id, label and one-based
        // position. For example, with stored order "2,1" and Billing switched off, only My Account
        // is added: it sits at positionorder index 0 but keeps position 2.
        if (itemid == 1) {
            if (DBNew.getFeatureShowStatus("MyAccount")) {
                Dashboard_moduleorderdataset data = new Dashboard_moduleorderdataset();
                data.setIsactive(Boolean.parseBoolean(active));
                data.setModuleicon(R.drawable.dashboard_myaccount);
                data.setModuleID(1);
                // The label key here must match the one onItemClick compares against, since taps
                // are routed by label text.
                data.setModulename(Constant.Labeluppercase(
                        DBNew.getLabelText("ML_DASHBOARD_Lbl_MyAccount", languageCode)));
                data.setModuleposition(position + 1);
                positionorder.add(data);
            }
        } else if (itemid == 2) {
            if (DBNew.getFeatureShowStatus("Billing")) {
                Dashboard_moduleorderdataset data = new Dashboard_moduleorderdataset();
                data.setIsactive(Boolean.parseBoolean(active));
                data.setModuleicon(R.drawable.dashboard_billing);
                data.setModuleID(2);
                data.setModulename(Constant.Labeluppercase(DBNew
                        .getLabelText("ML_DASHBOARD_Lbl_Billing", languageCode)));
                data.setModuleposition(position + 1);
                positionorder.add(data);
            }
        } else if (itemid == 3) {
            if (DBNew.getFeatureShowStatus("Usage")) {
                Dashboard_moduleorderdataset data = new Dashboard_moduleorderdataset();
                data.setIsactive(Boolean.parseBoolean(active));
                data.setModuleicon(R.drawable.dashboard_usage);
                data.setModuleID(3);
                data.setModulename(Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_Usage",
                        languageCode)));
                data.setModuleposition(position + 1);
                positionorder.add(data);
            }
        } else if (itemid == 4) {
            if (DBNew.getFeatureShowStatus("ConnectMe")) {
                Dashboard_moduleorderdataset data = new Dashboard_moduleorderdataset();
                data.setIsactive(Boolean.parseBoolean(active));
                data.setModuleicon(R.drawable.dashboard_connectme);
                data.setModuleID(4);
                data.setModulename(Constant.Labeluppercase(
                        DBNew.getLabelText("ML_DASHBOARD_Lbl_ConnectMe", languageCode)));
                data.setModuleposition(position + 1);
                positionorder.add(data);
            }
        } else if (itemid == 5) {
            if (DBNew.getFeatureShowStatus("Outages")) {
                Dashboard_moduleorderdataset data = new Dashboard_moduleorderdataset();
                data.setIsactive(Boolean.parseBoolean(active));
                data.setModuleicon(R.drawable.dashboard_outages);
                data.setModuleID(5);
                data.setModulename(Constant.Labeluppercase(DBNew.getLabelText(
                        "ML_DASHBOARD_Anchor_Outages", languageCode)));
                data.setModuleposition(position + 1);
                positionorder.add(data);
            }
        } else if (itemid == 6) {
            if (DBNew.getFeatureShowStatus("Notification")) {
                Dashboard_moduleorderdataset data = new Dashboard_moduleorderdataset();
                data.setIsactive(Boolean.parseBoolean(active));
                data.setModuleicon(R.drawable.dashboard_notifications);
                data.setModuleID(6);
                data.setModulename(Constant.Labeluppercase(DBNew.getLabelText(
                        "ML_DASHBOARD_Lbl_Notifications", languageCode)));
                data.setModuleposition(position + 1);
                positionorder.add(data);
            }
        } else if (itemid == 7) {
            if (DBNew.getFeatureShowStatus("Services")) {
                Dashboard_moduleorderdataset data = new Dashboard_moduleorderdataset();
                data.setIsactive(Boolean.parseBoolean(active));
                data.setModuleicon(R.drawable.dashboard_service);
                data.setModuleID(7);
                data.setModulename(Constant.Labeluppercase(
                        DBNew.getLabelText("ML_DASHBOARD_Lbl_Service", languageCode)));
                data.setModuleposition(position + 1);
                positionorder.add(data);
            }
        } else if (itemid == 8) {
            if (DBNew.getFeatureShowStatus("Compare")) {
                Dashboard_moduleorderdataset data = new Dashboard_moduleorderdataset();
                data.setIsactive(Boolean.parseBoolean(active));
                data.setModuleicon(R.drawable.dashboard_compare_spending);
                data.setModuleID(8);
                data.setModulename(Constant.Labeluppercase(DBNew.getLabelText(
                        "ML_DASHBOARD_Lbl_CompareSpending", languageCode)));
                data.setModuleposition(position + 1);
                positionorder.add(data);
            }
        } else if (itemid == 9) {
            if (DBNew.getFeatureShowStatus("SmartHome")) {
                Dashboard_moduleorderdataset data = new Dashboard_moduleorderdataset();
                data.setIsactive(Boolean.parseBoolean(active));
                data.setModuleicon(R.drawable.dashboard_smart_home);
                data.setModuleID(9);
                data.setModulename(Constant.Labeluppercase(DBNew.getLabelText(
                        "ML_DASHBOARD_Lbl_SmartHome", languageCode)));
                data.setModuleposition(position + 1);
                positionorder.add(data);
            }
        } else if (itemid == 10) {
            if (DBNew.getFeatureShowStatus("EV")) {
                Dashboard_moduleorderdataset data = new Dashboard_moduleorderdataset();
                data.setIsactive(Boolean.parseBoolean(active));
                data.setModuleicon(R.drawable.dashboard_ev);
                data.setModuleID(10);
                data.setModulename(Constant.Labeluppercase(DBNew.getLabelText(
                        "ML_DASHBOARD_Lbl_ElectricVehicle", languageCode)));
                data.setModuleposition(position + 1);
                positionorder.add(data);
            }
        } else if (itemid == 11) {
            if (DBNew.getFeatureShowStatus("Efficiency")) {
                Dashboard_moduleorderdataset data = new Dashboard_moduleorderdataset();
                data.setIsactive(Boolean.parseBoolean(active));
                data.setModuleicon(R.drawable.dashboard_energy_efficiency);
                data.setModuleID(11);
                data.setModulename(Constant.Labeluppercase(DBNew.getLabelText(
                        "ML_DASHBOARD_Lbl_EnergyEfficiency", languageCode)));
                data.setModuleposition(position + 1);
                positionorder.add(data);
            }
        } else if (itemid == 12) {
            if (DBNew.getFeatureShowStatus("FootPrint")) {
                Dashboard_moduleorderdataset data = new Dashboard_moduleorderdataset();
                data.setIsactive(Boolean.parseBoolean(active));
                data.setModuleicon(R.drawable.dashboard_footprint);
                data.setModuleID(12);
                data.setModulename(Constant.Labeluppercase(DBNew.getLabelText(
                        "ML_DASHBOARD_Lbl_GreenFootprint", languageCode)));
                data.setModuleposition(position + 1);
                positionorder.add(data);
            }
        }
    }

    /**
     * Rebuilds positionorder from the two stored lists, then creates a new adapter for the shown
     * entries and sets drag on or off. It runs when loader 10 finishes and after Metertypedatatask
     * fails, so the grid appears even without fresh server data.
     */
    public void IntitializeGridview() {
        if (!positionorder.isEmpty()) {
            positionorder.clear();
        }
        // The stored order exists once a drag, a toggle or the loader's first run has saved it.
        // Before that, the default ids are stored and used.
        if (sharedpref.iscontains(Constant.DASHBOARDLOADED)) {
            try {
                System.out.println("second time load data after changes");
                order = sharedpref.loadPreferences(Constant.DASHBOARDLOADED);
                System.out.println("order after change : " + order);
                orderArray = order.split(",");
                activeorder = sharedpref.loadPreferences(Constant.DEFAULT_ACTIVE_KEY);
                System.out.println("active state after change : " + activeorder);
                ActiveorderArray = activeorder.split(",");
                Log.e(Integer.toString(orderArray.length), Integer.toString(ActiveorderArray.length));

                // split returns an empty array only for text made only of commas, such as ",". An
                // empty string still gives one empty entry, which then fails Integer.parseInt and
                // is caught below.
                if (orderArray.length > 0 && ActiveorderArray.length > 0) {
                    for (int index = 0; index < orderArray.length; index++) {
                        geticonposition(Integer.parseInt(orderArray[index]), index, ActiveorderArray[index]);
                    }
                } else {
                    Constant.DASHBOARDLOADED = "1,2,3,4,5,6,7,8,11";
                    sharedpref.savePreferences(Constant.DASHBOARDLOADED, Constant.DASHBOARDLOADED);
                    sharedpref.savePreferences(Constant.DEFAULT_ACTIVE_KEY, Constant.DEFAULT_ACTIVE_VALUE);
                    order = sharedpref.loadPreferences(Constant.DASHBOARDLOADED);
                    System.out.println("order before change : " + order);
                    orderArray = order.split(",");
                    activeorder = sharedpref.loadPreferences(Constant.DEFAULT_ACTIVE_KEY);
                    System.out.println("active state before change : " + activeorder);
                    ActiveorderArray = activeorder.split(",");
                    for (int index = 0; index < orderArray.length; index++) {
                        geticonposition(Integer.parseInt(orderArray[index]), index, ActiveorderArray[index]);
                    }
                }
            } catch (NumberFormatException e1) {
                // A parse error ends the loop early, so positionorder keeps only the entries read
                // before it.
                e1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("first time load data from server");
            Constant.DEFAULT_ORDER_VALUE = "1,2,3,4,5,6,7,8,11";
            sharedpref.savePreferences(Constant.DEFAULT_ORDER_KEY, Constant.DEFAULT_ORDER_VALUE);
            sharedpref.savePreferences(Constant.DEFAULT_ACTIVE_KEY, Constant.DEFAULT_ACTIVE_VALUE);
            order = sharedpref.loadPreferences(Constant.DEFAULT_ORDER_KEY);
            System.out.println("order before change : " + order);
            orderArray = order.split(",");
            activeorder = sharedpref.loadPreferences(Constant.DEFAULT_ACTIVE_KEY);
            System.out.println("active state before change : " + activeorder);
            ActiveorderArray = activeorder.split(",");
            for (int index = 0; index < orderArray.length; index++) {
                geticonposition(Integer.parseInt(orderArray[index]), index, ActiveorderArray[index]);
            }
        }
        // A fresh list and adapter replace the old ones. Each item stores its positionorder index
        // as its last argument. Hidden entries are skipped, so grid position 1 may be
        // positionorder index 2.
        itemList = new ArrayList<DynGridViewItemData>();
        System.out.println("POSITION ORDER SIZE: " + positionorder.size());
        for (int index = 0; index < positionorder.size(); index++) {
            if (positionorder.get(index).isIsactive()) {
                System.out.println("POSITION ORDER ACTIVE: " + positionorder.get(index).getModulename());
                DynGridViewItemData item = new DynGridViewItemData(positionorder.get(index).getModulename(), 0, 0, 0, 0,
                        0, 0, false, mToggleFavs, positionorder.get(index).getModuleicon(), index);
                itemList.add(item);
            }
        }
        m_gridviewAdapter = new DynGridViewAdapter(this, itemList, false);
        gv.setAdapter(m_gridviewAdapter);
        // With exactly two modules shown, dragging is turned off; any other count leaves it on.
        int showitem = 0;
        for (int i = 0; i < positionorder.size(); i++) {
            if (positionorder.get(i).isIsactive()) {
                showitem = showitem + 1;
            }
        }
        if (showitem == 2) {
            gv.getDragController().setDragEnabled(false);
        } else {
            gv.getDragController().setDragEnabled(true);
        }
    }

    @Override
    public void onItemFavClick(View v, int position, int id) {

    }

    @Override
    public void onDragStart() {

    }

    @Override
    public void onDragStop() {

    }

    /**
     * Swaps the two modules shown at the grid positions reported by DynGridView. It then saves the
     * full order and the visibility flags as two comma lists with matching indices. For
     * positionorder [1 shown, 2 shown, 3 hidden], a swap of 0 and 1 saves "2,1,3" and
     * "true,true,false".
     */
    @Override
    public void onItemsChanged(int positionOne, int positionTow) {
        // The grid shows only the visible modules, while positionorder also holds the hidden ones.
        Collections.swap(positionorder, shownindex(positionOne), shownindex(positionTow));
        String itemchangeorder = "";
        for (Dashboard_moduleorderdataset s : positionorder) {
            itemchangeorder += s.getModuleID() + ",";
        }
        // Drops the trailing comma. For an empty positionorder the string is empty and substring
        // throws.
        itemchangeorder = itemchangeorder.substring(0, itemchangeorder.length() - 1);
        System.out.println("updated position: " + itemchangeorder);
        sharedpref.savePreferences(Constant.DASHBOARDLOADED, itemchangeorder);
        String itemhideorder = "";
        for (Dashboard_moduleorderdataset s : positionorder) {
            itemhideorder += s.isactive + ",";
        }
        itemhideorder = itemhideorder.substring(0, itemhideorder.length() - 1);
        System.out.println("updated active state : " + itemhideorder);
        // Constant.DEFAULT_ACTIVE_VALUE is kept equal to the saved flags, because the default
        // branches elsewhere save that static value under DEFAULT_ACTIVE_KEY.
        Constant.DEFAULT_ACTIVE_VALUE = itemhideorder;
        sharedpref.savePreferences(Constant.DEFAULT_ACTIVE_KEY, itemhideorder);
    }

    /**
     * The index in positionorder of the module shown at a grid position.
     */
    int shownindex(int gridposition) {
        int index = 0;
        // shown starts at -1 and rises by one for each shown entry, so it equals that entry's grid
        // position. For flags [true, false, true] and gridposition 1: index 0 makes shown 0, index
        // 1 is skipped, index 2 makes shown 1, the loop stops and 2 is returned.
        for (int shown = -1; index < positionorder.size(); index++) {
            if (positionorder.get(index).isIsactive() && ++shown == gridposition) {
                break;
            }
        }
        // If gridposition is not below the number of shown entries, no break happens and
        // positionorder.size() is returned.
        return index;
    }

    @Override
    public void onItemDeleted(int position, int id) {

    }

    @Override
    public void onSwipeLeft() {

    }

    @Override
    public void onSwipeRight() {

    }

    @Override
    public void onSwipeUp() {

    }

    @Override
    public void onSwipeDown() {

    }

    /**
     * Handles rotation in place: it resizes an open hide/show dialog, switches the grid column
     * width and picks the header. Landscape always shows the plain top bar.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (hideshowdialog != null && hideshowdialog.isShowing()) {
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                if (positionorder.size() > 9) {
                    lp.copyFrom(hideshowdialog.getWindow().getAttributes());
                    lp.width = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,
                            getResources().getDimension(R.dimen.hideshow_landscape_width));
                    lp.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,
                            getResources().getDimension(R.dimen.hideshow_landscape_height));
                } else {
                    lp.copyFrom(hideshowdialog.getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                }
                hideshowdialog.getWindow().setAttributes(lp);
            }
            gv.setColumnWidth(Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,
                    getResources().getDimension(R.dimen.dashboard_column_width_landscape)));
            weatherlayout.setVisibility(View.GONE);
            topbarlayout.setVisibility(View.VISIBLE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (hideshowdialog != null && hideshowdialog.isShowing()) {
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                lp.copyFrom(hideshowdialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                hideshowdialog.getWindow().setAttributes(lp);
            }
            gv.setColumnWidth(Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,
                    getResources().getDimension(R.dimen.dashboard_column_width)));

            // Portrait shows the weather header when the last reply had an icon name, or when a
            // temperature is already on screen.
            if (imageUrl || !tv_temprature.getText().toString().equalsIgnoreCase("")) {
                weatherlayout.setVisibility(View.VISIBLE);
                topbarlayout.setVisibility(View.GONE);
            } else {
                System.out.println("abc" + tv_temprature.getText().toString());
                weatherlayout.setVisibility(View.GONE);
                topbarlayout.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Opens the screen for the tapped module by comparing the item's label with each module's
     * label in the current language. Ignoring case keeps a match after Constant.Labeluppercase. A
     * label that matches none opens nothing, and position indexes itemList through the adapter.
     */
    @Override
    public void onItemClick(View v, int position, int id) {
        String text = ((DynGridViewItemData) m_gridviewAdapter.getItem(position)).getLabel();
        if (text.equalsIgnoreCase(DBNew.getLabelText("ML_DASHBOARD_Lbl_MyAccount", languageCode))) {
            Intent myaccount = new Intent(this, Myaccount_Screen.class);
            startActivity(myaccount);
        } else if (text.equalsIgnoreCase(DBNew.getLabelText("ML_DASHBOARD_Lbl_Billing", languageCode))) {
            Intent paybill = new Intent(this, Billing_Screen.class);
            startActivity(paybill);
        } else if (text.equalsIgnoreCase(DBNew.getLabelText("ML_DASHBOARD_Lbl_ConnectMe", languageCode))) {
            Intent connectme = new Intent(this, ConnectMe_Screen.class);
            startActivity(connectme);
        } else if (text.equalsIgnoreCase(DBNew.getLabelText("ML_DASHBOARD_Lbl_Service", languageCode))) {
            Intent service = new Intent(this, Service_Screen.class);
            startActivity(service);
        } else if (text.equalsIgnoreCase(DBNew.getLabelText("ML_DASHBOARD_Lbl_Notifications", languageCode))) {
            Intent message = new Intent(this, Notification_Screen.class);
            startActivity(message);
        } else if (text.equalsIgnoreCase(DBNew.getLabelText("ML_DASHBOARD_Lbl_Usage", languageCode))) {
            Intent i = new Intent(this, Usage_Screen.class);
            startActivity(i);
        } else if (text.equalsIgnoreCase(DBNew.getLabelText("ML_DASHBOARD_Anchor_Outages", languageCode))) {
            Intent pev = new Intent(this, OutagesMap_Screen.class);
            startActivity(pev);
        } else if (text.equalsIgnoreCase(DBNew.getLabelText("ML_DASHBOARD_Lbl_CompareSpending", languageCode))) {
            Intent pev = new Intent(this, CompareSpending_Screen.class);
            startActivity(pev);
        } else if (text.equalsIgnoreCase(DBNew.getLabelText("ML_DASHBOARD_Lbl_EnergyEfficiency", languageCode))) {
            Intent pev = new Intent(this, EnergyEfficiency_Screen.class);
            startActivity(pev);
        } else if (text.equalsIgnoreCase(DBNew.getLabelText("ML_DASHBOARD_Lbl_SmartHome", languageCode))) {
            Intent pev = new Intent(this, Smart_home_Screen.class);
            startActivity(pev);
        } else if (text.equalsIgnoreCase(DBNew.getLabelText("ML_DASHBOARD_Lbl_ElectricVehicle", languageCode))) {
            Intent pev = new Intent(this, Electricvehicle_Screen.class);
            startActivity(pev);
        } else if (text.equalsIgnoreCase(DBNew.getLabelText("ML_DASHBOARD_Lbl_GreenFootprint", languageCode))) {
            Intent pev = new Intent(this, Footprint_Screen.class);
            startActivity(pev);
        }

    }

    /**
     * Fetches mail counts for the default account, stores the unread count of the "Total" entry in
     * inboxcount, then rebuilds the grid. applicationContext must be set before execute, since
     * onPreExecute shows a progress dialog on it.
     */
    private class GetNotificationCounttask extends AsyncTask<Void, Void, String> {

        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {

            progressdialog = ProgressDialog.show(applicationContext, null, AlertMessages.LOADING_DATA, true);
        }

        @Override
        protected String doInBackground(Void... params) {
            // Any failure leaves an empty string. new JSONArray then throws in onPostExecute, so
            // the grid is not rebuilt on that path.
            String email_Count = "";
            try {
                String AccountNumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                email_Count = WebServicesPost.getMailCount(AccountNumber);
            } catch (Exception e) {

            }
            return email_Count;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The dialog is closed before parsing, so it goes away even when the reply is not
                // JSON.
                progressdialog.cancel();
                JSONArray jarray = new JSONArray(result);
                if (jarray.length() > 0) {
                    for (int i = 0; i < jarray.length(); i++) {

                        // Only the "Total" entry sets the count; other entries are passed over.
                        if (jarray.optJSONObject(i).optString("NName").equalsIgnoreCase("Total")) {

                            Dashboard_Screen.inboxcount =
                                    Integer.parseInt(jarray.optJSONObject(i).optString("UnreadStatus"));
                        }

                    }
                }
                IntitializeGridview();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Loads the user's properties for the customer id given to execute and picks one as the
     * current address. It saves that address's zip code, then starts loader 10 for the dashboard
     * order and weather. applicationContext must be set before execute, and onResume does so.
     */
    private class Metertypedatatask extends AsyncTask<String, Void, String> {

        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            // Reuses a dialog that is already showing. Otherwise a new non-cancelable dialog with
            // a transparent background is shown.
            if (progressdialog != null) {
                if (!progressdialog.isShowing()) {
                    progressdialog = new Dialog(applicationContext, R.style.progress_dialog);
                    progressdialog.setCancelable(false);
                    progressdialog.setContentView(R.layout.customprogressdialog);
                    progressdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    progressdialog.show();

                }
            } else {
                progressdialog = new Dialog(applicationContext, R.style.progress_dialog);
                progressdialog.setCancelable(false);
                progressdialog.setContentView(R.layout.customprogressdialog);
                progressdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                progressdialog.show();

            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread with the stored login token.
            String LoginToken = sharedpref.loadPreferences("logintoken");
            String result = WebServicesPost.getMeterType(params[0], LoginToken);
            return result;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            try {
                // An empty reply skips parsing and goes to the retry alert below.
                if (!result.equalsIgnoreCase("")) {
                    // Index 0 is the fallback when no property matches.
                    int defaultaddressposition = 0;
                    PropertyDetailhandler propertyhandler = new PropertyDetailhandler();
                    propertyhandler.setParserObjIntoObj(result);
                    globalvariables.arrayuserproperty = propertyhandler.fetchJobsList();
                    // Without a saved "accountnumber", the last property with a non-empty default
                    // address id is chosen. For example, three properties whose ids are "", "7"
                    // and "" give index 1.
                    if (sharedpref.loadPreferences("accountnumber").equalsIgnoreCase("")) {
                        for (int i = 0; i < globalvariables.arrayuserproperty.size(); i++) {
                            if (!globalvariables.arrayuserproperty.get(i).getDefaultAddressId().toString()
                                    .equalsIgnoreCase("")) {
                                defaultaddressposition = i;
                            }
                        }
                        System.out.println("zipcode id" + defaultaddressposition);
                        // The chosen property's zip code is saved in this branch and the next, for
                        // loader 10 and SaveDasboardOrdertask to send.
                        sharedpref.savePreferences(Constant.Zipcode, globalvariables.arrayuserproperty.get(
                                defaultaddressposition).getZipCode());
                    } else {
                        // With a saved account, the last property with that account number,
                        // ignoring case, is chosen. Its latitude and longitude are also set on
                        // Constant, which the first branch does not do.
                        for (int i = 0; i < globalvariables.arrayuserproperty.size(); i++) {
                            if (globalvariables.arrayuserproperty.get(i).getAccountNumber().toString()
                                    .equalsIgnoreCase(sharedpref.loadPreferences("accountnumber"))) {
                                defaultaddressposition = i;
                            }
                        }
                        System.out.println("zipcode id" + defaultaddressposition);
                        Constant.Lattitude = globalvariables.arrayuserproperty.get(defaultaddressposition).getLatitude();
                        Constant.Longitude = globalvariables.arrayuserproperty.get(defaultaddressposition).getLongitude();
                        sharedpref.savePreferences(Constant.Zipcode, globalvariables.arrayuserproperty.get(
                                defaultaddressposition).getZipCode());
                    }
                    // Loader 10 starts only after the zip code is saved, because
                    // GetNotificationCountAndDasboardOrdertask reads it from preferences.
                    // initLoader with an existing id reuses that loader, so onLoadFinished
                    // destroys it.
                    getSupportLoaderManager().initLoader(10, savedInstanceState,
                            new LoaderManager.LoaderCallbacks<String>() {
                                @Override
                                public Loader<String> onCreateLoader(int id, Bundle args) {
                                    GetNotificationCountAndDasboardOrdertask getNotificationCountAndDasboardOrdertask =
                                            new GetNotificationCountAndDasboardOrdertask(Dashboard_Screen.this);
                                    getNotificationCountAndDasboardOrdertask.forceLoad();
                                    return getNotificationCountAndDasboardOrdertask;
                                }

                                @Override
                                public void onLoadFinished(Loader<String> loader, String data) {
                                    // The grid is built from preferences first, so the order
                                    // stored by the loader's first run is already in place.
                                    IntitializeGridview();
                                    try {
                                        // Weather fields come from the first record of the
                                        // dashboard reply. A field whose text is "null" is skipped
                                        // and keeps its earlier text. A null reply list hides the
                                        // weather header.
                                        if (GetNotificationCountAndDasboardOrdertask.wholeCustomerResultDashboard != null) {
                                            if (!GetNotificationCountAndDasboardOrdertask.wholeCustomerResultDashboard
                                                    .get(0).getCityName().toString().equalsIgnoreCase("null"))
                                                tv_location
                                                        .setText(GetNotificationCountAndDasboardOrdertask.wholeCustomerResultDashboard
                                                                .get(0).getCityName().toString().toUpperCase()
                                                                .trim());
                                            if (!GetNotificationCountAndDasboardOrdertask.wholeCustomerResultDashboard
                                                    .get(0).getAvg_fahrenheit().toString().equalsIgnoreCase("null"))
                                                tv_temprature
                                                        .setText(GetNotificationCountAndDasboardOrdertask.wholeCustomerResultDashboard
                                                                .get(0).getAvg_fahrenheit().toString());
                                            if (!GetNotificationCountAndDasboardOrdertask.wholeCustomerResultDashboard
                                                    .get(0).getHigh_fahrenheit().toString().equalsIgnoreCase("null")) {

                                                tv_hightemp_value
                                                        .setText(GetNotificationCountAndDasboardOrdertask.wholeCustomerResultDashboard
                                                                .get(0).getHigh_fahrenheit().toString());
                                                tv_hightemp.setText(DBNew.getLabelText("ML_Usage_Lbl_High",
                                                        languageCode));
                                            }
                                            if (!GetNotificationCountAndDasboardOrdertask.wholeCustomerResultDashboard
                                                    .get(0).getLow_fahrenheit().toString().equalsIgnoreCase("null")) {

                                                tv_lowtemp_value
                                                        .setText(GetNotificationCountAndDasboardOrdertask.wholeCustomerResultDashboard
                                                                .get(0).getLow_fahrenheit().toString());
                                                tv_lowtemp.setText(DBNew.getLabelText("ML_Usage_Lbl_Low",
                                                        languageCode));
                                            }
                                            if (!GetNotificationCountAndDasboardOrdertask.wholeCustomerResultDashboard
                                                    .get(0).getIcon().toString().equalsIgnoreCase("null")) {
                                                tv_weathertype
                                                        .setText(GetNotificationCountAndDasboardOrdertask.wholeCustomerResultDashboard
                                                                .get(0).getIcon().toString());
                                            }
                                            // The date line is the upper-cased weekday name, the
                                            // month name, the day of month and the year, in the
                                            // default locale, in the pattern WEEKDAY Month d,
                                            // yyyy.
                                            Calendar now = Calendar.getInstance();

                                            String dayLongName = now.getDisplayName(Calendar.DAY_OF_WEEK,Calendar.LONG, Locale.getDefault());
                                            String date = Integer.toString(now.get(Calendar.DATE));
                                            String month = now.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
                                            String year = Integer.toString(now.get(Calendar.YEAR));

                                            String currentdate =
                                                    dayLongName.toUpperCase() + " " + month + " " + date + ", " + year;
                                            tv_datetime_details.setText(currentdate);

                                            String strImageName =  GetNotificationCountAndDasboardOrdertask.wholeCustomerResultDashboard
                                                    .get(0).getIcon().toString();
                                            // Whether an icon name came back decides which header
                                            // shows. The field imageUrl records the choice for
                                            // onConfigurationChanged.
                                            if (strImageName == null
                                                    || strImageName.equalsIgnoreCase("")
                                                    || strImageName.equalsIgnoreCase("null")) {
                                                imageUrl =false;
                                                weatherlayout.setVisibility(View.GONE);
                                                topbarlayout.setVisibility(View.VISIBLE);
                                            }
                                            else {
                                                imageUrl=true;
                                                weatherlayout.setVisibility(View.VISIBLE);
                                                topbarlayout.setVisibility(View.GONE);
                                            }
                                            // The name is URL-encoded before it joins the download
                                            // address. If encoding fails, the raw name is used.
                                            try {
                                                strImageName= URLEncoder.encode( strImageName, "UTF-8" );
                                            } catch ( UnsupportedEncodingException e ) {

                                            }
                                            // This local String hides the boolean field of the
                                            // same name for the rest of this block. Picasso shows
                                            // weather_noimage while loading and when the load
                                            // fails.
                                            String imageUrl = Constant.Image_download_URL
                                                    + globalvariables.ImageName
                                                    + strImageName + ".png"
                                                    + "&path=Weather&width=320";
                                            Picasso.with(Dashboard_Screen.this)
                                                    .load(imageUrl)
                                                    .placeholder(
                                                            R.drawable.weather_noimage)
                                                    .error(R.drawable.weather_noimage).into(iv_weatherImage);
                                        } else {
                                            weatherlayout.setVisibility(View.GONE);
                                            topbarlayout.setVisibility(View.VISIBLE);
                                        }
                                        // Destroying loader 10 lets the next onResume create a new
                                        // loader and fetch again, instead of getting this one's
                                        // finished result.
                                        getSupportLoaderManager().destroyLoader(10);
                                    } catch (Exception e) {
                                        // Any failure still destroys the loader, shows the plain
                                        // top bar and builds the grid from preferences.
                                        getSupportLoaderManager().destroyLoader(10);
                                        weatherlayout.setVisibility(View.GONE);
                                        topbarlayout.setVisibility(View.VISIBLE);
                                        IntitializeGridview();
                                    }
                                    if (progressdialog != null) {
                                        if (!progressdialog.isShowing()) {
                                            progressdialog.cancel();
                                        }
                                    }
                                }

                                @Override
                                public void onLoaderReset(Loader<String> loader) {
                                }
                            });
                } else {
                    // Empty reply: close the dialog, show the plain top bar and ask the user to
                    // try again. The grid is still built from stored preferences.
                    progressdialog.cancel();
                    weatherlayout.setVisibility(View.GONE);
                    topbarlayout.setVisibility(View.VISIBLE);
                    globalvariables.showAlert(Dashboard_Screen.this,
                            DBNew.getLabelText("ML_Common_spn_Message", languageCode),Constant.MSG_TRY_AGAIN,1, AlertMessages.OK,"");

                    IntitializeGridview();
                }
            } catch (Exception e) {
                // The same handling covers a parse or lookup failure, such as a reply with no
                // properties, where get(0) throws.
                progressdialog.cancel();
                weatherlayout.setVisibility(View.GONE);
                topbarlayout.setVisibility(View.VISIBLE);
                globalvariables.showAlert(Dashboard_Screen.this,
                        DBNew.getLabelText("ML_Common_spn_Message", languageCode),Constant.MSG_TRY_AGAIN,1, AlertMessages.OK,"");
                IntitializeGridview();
            }
        }
    }

    /**
     * Callbacks for loader 0 only, which logoff starts; loader 10 has its own callbacks in
     * Metertypedatatask. forceLoad is needed because an AsyncTaskLoader does not begin loading on
     * its own.
     */
    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        SaveDasboardOrdertask saveDasboardOrdertask = new SaveDasboardOrdertask(this);
        saveDasboardOrdertask.forceLoad();
        return saveDasboardOrdertask;
    }

    /**
     * The save result is not read.
     */
    @Override
    public void onLoadFinished(Loader<String> loader, String data) {

    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    /**
     * Sends the shown modules, in stored order, to the server with mode "1", along with the
     * customer id, token, default account and zip code. loadInBackground always returns an empty
     * string.
     */
    public static class SaveDasboardOrdertask extends AsyncTaskLoader<String> {

        String CustomerResultDashboard = "";

        public SaveDasboardOrdertask(Context context) {
            super(context);
        }

        @Override
        public String loadInBackground() {
            String modulecode = null;
            try {
                // Builds "Module<id>" for each id whose flag is "true". For example, order "2,1,3"
                // with flags "true,true,false" gives "Module2,Module1".
                StringBuffer sb = new StringBuffer();
                String[] orderArray = sharedpref.loadPreferences(Constant.DASHBOARDLOADED).split(",");
                String[] activeorderArray = sharedpref.loadPreferences(Constant.DEFAULT_ACTIVE_KEY).split(",");
                for (int i = 0; i < orderArray.length; i++) {
                    if (activeorderArray[i].equalsIgnoreCase("true")) {
                        sb.append("Module" + orderArray[i] + ",");
                    }

                }
                modulecode = sb.toString();
                // With no shown module the string is empty and substring(0, -1) throws. The catch
                // then returns before anything is sent.
                modulecode = modulecode.substring(0, modulecode.length() - 1);

            } catch (Exception e) {
                e.printStackTrace();
                return CustomerResultDashboard;
            }
            try {
                // The post's reply is discarded and its errors are ignored, so logout goes on
                // either way.
                String AccountNumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                WebServicesPost
                        .CustomerDashBoardorderDetail(
                                sharedpref.loadPreferences(Constant.CUSTID),
                                "1",
                                modulecode,
                                sharedpref.loadPreferences("logintoken"), AccountNumber,
                               sharedpref.loadPreferences(Constant.Zipcode));
            } catch (Exception e) {

            }
            return CustomerResultDashboard;
        }

        @Override
        protected void onStopLoading() {
            super.onStopLoading();
        }

    }

    /**
     * Fetches the dashboard record with mode "0" and the mail counts, sets inboxcount, and on the
     * first run per process turns the server's order into the two stored lists. The constructor
     * runs on the main thread inside onCreateLoader, so it can show the shared progress dialog
     * there.
     */
    public static class GetNotificationCountAndDasboardOrdertask extends AsyncTaskLoader<String> {

        String CustomerResultDashboard = "";
        /**
         * Static so the callbacks in Metertypedatatask can read the last reply. It stays null
         * until a fetch succeeds.
         */
        static ArrayList<CustomDashBoardorderDetail_Dataset> wholeCustomerResultDashboard = null;

        public GetNotificationCountAndDasboardOrdertask(Context context) {
            super(context);
            // Uses the same dialog reuse rule as Metertypedatatask.onPreExecute.
            if (progressdialog != null) {
                if (!progressdialog.isShowing()) {
                    progressdialog = new Dialog(context, R.style.progress_dialog);
                    progressdialog.setCancelable(false);
                    progressdialog.setContentView(R.layout.customprogressdialog);
                    progressdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    progressdialog.show();

                }
            } else {
                progressdialog = new Dialog(context, R.style.progress_dialog);
                progressdialog.setCancelable(false);
                progressdialog.setContentView(R.layout.customprogressdialog);
                progressdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                progressdialog.show();

            }
        }

        @Override
        public String loadInBackground() {
            String email_Count = "";
            try {
                String AccountNumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                wholeCustomerResultDashboard =
                        WebServicesPost.CustomerDashBoardorderDetail(sharedpref
                                .loadPreferences(Constant.CUSTID), "0", "", sharedpref
                                .loadPreferences("logintoken"), AccountNumber, sharedpref
                                .loadPreferences(Constant.Zipcode));
                // The server's order is the first record's order text. If the fetch or this read
                // fails, the default order is used instead.
                CustomerResultDashboard = wholeCustomerResultDashboard.get(0).getOrder().toString();
                email_Count = WebServicesPost.getMailCount(AccountNumber);
            } catch (Exception e) {
                CustomerResultDashboard = "1,2,3,4,5,6,7,8,11";
            }
            // When the fetch above fails, email_Count is still empty, so new JSONArray throws and
            // the first-run block below is skipped. The default order set in the catch is then not
            // saved.
            try {
                JSONArray jarray = new JSONArray(email_Count);
                if (jarray.length() > 0) {
                    for (int i = 0; i < jarray.length(); i++) {

                        // Only the "Inbox" entry sets inboxcount. UnreadStatus must be an integer
                        // string, or parseInt throws and the first-run block is skipped.
                        if (jarray.optJSONObject(i).optString("NName").equalsIgnoreCase("Inbox")) {
                            inboxcount = Integer.parseInt(jarray.optJSONObject(i).optString("UnreadStatus"));
                        }

                    }
                }
                if (firsttime) {
                    firsttime = false;
                    // Modules 9, 10 and 12 are removed from the server order by plain text
                    // replacement. The runs of commas this leaves are then collapsed and the commas
                    // left at either end dropped. For example "12,1,9,10,3" becomes ",1,,,3" and
                    // then "1,3".
                    CustomerResultDashboard = CustomerResultDashboard.replace("9", "");
                    CustomerResultDashboard = CustomerResultDashboard.replace("10", "");
                    CustomerResultDashboard = CustomerResultDashboard.replace("12", "");
                    CustomerResultDashboard = CustomerResultDashboard.replaceAll(",+", ",").replaceAll("^,|,$", "");

                    Log.e("CustomerResultDashboard", CustomerResultDashboard);
                    // One "true" for each id the server sent, then "false" up to nine flags in
                    // all. For example, "1,3" gives two trues followed by seven falses.
                    String[] CustomerResultDashboardArray = CustomerResultDashboard.split(",");
                    String CustomerResultDashboardActiveOrderArray = "";
                    int totalCount = CustomerResultDashboardArray.length;
                    for (int i = 0; i < totalCount; i++) {
                        if (i == CustomerResultDashboardArray.length - 1) {
                            CustomerResultDashboardActiveOrderArray += ("true" + ",");
                        } else {
                            CustomerResultDashboardActiveOrderArray += ("true" + ",");
                        }
                    }

                    // With nine or more server ids this loop adds nothing, and the flag text keeps
                    // a trailing comma, which split drops when the flags are read.
                    for (int i = 0; i < 9 - totalCount; i++) {
                        if (i == 9 - totalCount - 1) {
                            CustomerResultDashboardActiveOrderArray += "false";
                        } else if (i == 0) {
                            CustomerResultDashboardActiveOrderArray += ("false" + ",");
                        } else {
                            CustomerResultDashboardActiveOrderArray += ("false" + ",");
                        }

                    }

                    // An empty server order gives nine trues, so every default module is shown.
                    // Otherwise a comma is added so that missing ids can follow.
                    if (!CustomerResultDashboard.equalsIgnoreCase("")) {
                        CustomerResultDashboard += ",";
                    } else {
                        CustomerResultDashboardActiveOrderArray = "true,true,true,true,true,true,true,true,true";
                    }
                    // Ids 1 to 12 that the server did not send are appended as hidden modules,
                    // except 9, 10 and 12. For example, "1,3" becomes "1,3,2,4,5,6,7,8,11", with
                    // two trues and seven falses.
                    for (int i = 1; i <= 12; i++) {
                        boolean found = false;
                        if (i != 9 && i != 10 && i != 12) {
                            for (int j = 0; j < CustomerResultDashboardArray.length; j++) {
                                if (CustomerResultDashboardArray[j].equalsIgnoreCase(Integer.toString(i))) {
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                CustomerResultDashboard += Integer.toString(i) + ",";
                            }
                        }
                    }

                    // Drops the trailing comma before both lists are saved for
                    // IntitializeGridview.
                    CustomerResultDashboard =
                            CustomerResultDashboard.substring(0, CustomerResultDashboard.length() - 1);
                    sharedpref.savePreferences(Constant.DASHBOARDLOADED, CustomerResultDashboard);
                    sharedpref.savePreferences(Constant.DEFAULT_ACTIVE_KEY, CustomerResultDashboardActiveOrderArray);
                    System.out.println("updated active state from post : " + CustomerResultDashboardActiveOrderArray);


                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressdialog.cancel();
            return email_Count;
        }
    }

    /* Creates an sdapter to hide show data */
    public class DynamicChargesAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<Dashboard_moduleorderdataset> deviceList = new ArrayList<Dashboard_moduleorderdataset>();
        public static final String LOG_TAG = "BI::CA";
        int arrayposition = 0;

        public DynamicChargesAdapter(Context context, ArrayList<Dashboard_moduleorderdataset> deviceList) {
            this.context = context;
            this.deviceList = deviceList;
        }

        @Override
        public int getCount() {
            // Returns 0 for a null or empty list.
            return (deviceList != null && !deviceList.isEmpty() && deviceList.size() > 0 ? deviceList.size() : 0);
        }

        @Override
        public Dashboard_moduleorderdataset getItem(int position) {
            return deviceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one module tile. A shown module gets its full-color icon, the themed border and
         * themed text; a hidden one gets a gray icon, gray border and gray text. The container's
         * tag holds the position so the click handler can find the entry.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View gridview = convertView;
            ViewHolder holder;
            final ViewHolder clickHolder;
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            // Views are reused: a new view is inflated only when convertView is null, and the
            // holder travels on the view's tag.
            if (gridview == null) {
                gridview =
                        ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                .inflate(R.layout.grid_hideshowmodule, null);
                holder = new ViewHolder();
                holder.ll_griditemcontainer = (LinearLayout) gridview.findViewById(R.id.ll_griditemcontainer);
                holder.iv_gridmoduleicon = (ImageView) gridview.findViewById(R.id.iv_gridmoduleicon);
                holder.tv_gridmoduletext = (TextView) gridview.findViewById(R.id.tv_gridmoduletext);
                gridview.setTag(R.id.ll_griditemcontainer, holder.ll_griditemcontainer);
                gridview.setTag(holder);
            } else {
                holder = (ViewHolder) gridview.getTag();
            }

            try {
                // dashboardmoduledata is the activity field and is overwritten on each bind.
                dashboardmoduledata = getItem(position);
                holder.ll_griditemcontainer.setTag(position);

                if (dashboardmoduledata != null) {
                    switch (dashboardmoduledata.getModuleID()) {
                        case 1:
                            holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_myaccount);
                            break;
                        case 2:
                            holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_billing);
                            break;
                        case 3:
                            holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_usage);
                            break;
                        case 4:
                            holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_connectme);
                            break;
                        case 5:
                            holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_outages);
                            break;
                        case 6:
                            holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_notifications);
                            break;
                        case 7:
                            holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_service);
                            break;
                        case 8:
                            holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_compare_spending);
                            break;
                        case 9:
                            holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_smart_home);
                            break;
                        case 10:
                            holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_ev);
                            break;
                        case 11:
                            holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_energy_efficiency);
                            break;
                        case 12:
                            holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_footprint);
                            break;
                    }
                    holder.tv_gridmoduletext.setText(dashboardmoduledata.getModulename().toString() + "");
                    if (dashboardmoduledata.isIsactive()) {
                        System.out.println(dashboardmoduledata.getModulename() + " is active");
                        holder.ll_griditemcontainer.setBackgroundResource(R.drawable.moduleshow_border);
                        holder.tv_gridmoduletext.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        if (dashboardmoduledata != null) {
                            switch (dashboardmoduledata.getModuleID()) {
                                case 1:
                                    holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_myaccount);
                                    break;
                                case 2:
                                    holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_billing);
                                    break;
                                case 3:
                                    holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_usage);
                                    break;
                                case 4:
                                    holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_connectme);
                                    break;
                                case 5:
                                    holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_outages);
                                    break;
                                case 6:
                                    holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_notifications);
                                    break;
                                case 7:
                                    holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_service);
                                    break;
                                case 8:
                                    holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_compare_spending);
                                    break;
                                case 9:
                                    holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_smart_home);
                                    break;
                                case 10:
                                    holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_ev);
                                    break;
                                case 11:
                                    holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_energy_efficiency);
                                    break;
                                case 12:
                                    holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_footprint);
                                    break;
                            }
                        }
                    } else {
                        System.out.println(dashboardmoduledata.getModulename() + " is inactive");
                        holder.ll_griditemcontainer.setBackgroundResource(R.drawable.modulehid_border);
                        holder.tv_gridmoduletext.setTextColor(Color.parseColor("#808080"));
                        if (dashboardmoduledata != null) {
                            switch (dashboardmoduledata.getModuleID()) {
                                case 1:
                                    holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_profile_gray);
                                    break;
                                case 2:
                                    holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_billing_gray);
                                    break;
                                case 3:
                                    holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_usage_gray);
                                    break;
                                case 4:
                                    holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_connect_gray);
                                    break;
                                case 5:
                                    holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_outages_gray);
                                    break;
                                case 6:
                                    holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_notifications_gray);
                                    break;
                                case 7:
                                    holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_service_gray);
                                    break;
                                case 8:
                                    holder.iv_gridmoduleicon
                                            .setImageResource(R.drawable.dashboard_compare_spending_gray);
                                    break;
                                case 9:
                                    holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_smart_home_gray);
                                    break;
                                case 10:
                                    holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_ev_gray);
                                    break;
                                case 11:
                                    holder.iv_gridmoduleicon
                                            .setImageResource(R.drawable.dashboard_energy_efficiency_gray);
                                    break;
                                case 12:
                                    holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_footprint_gray);
                                    break;
                            }
                        }
                    }
                    clickHolder = holder;
                    // A tap on a hidden module shows it at once. A tap on a shown module first
                    // counts shown modules and is refused when fewer than three are shown, so at
                    // least two always stay; with three shown, hiding one is allowed and leaves
                    // two. Either change is applied by dynamicmodule.
                    holder.ll_griditemcontainer.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag is set to the position at each bind, so a reused view
                            // reports its current position.
                            int getPosition = (Integer) v.getTag();
                            // activecount is reset before each count so earlier taps do not add
                            // up.
                            activecount = 0;

                            if (!deviceList.get(getPosition).isIsactive()) {
                                clickHolder.ll_griditemcontainer.setBackgroundResource(R.drawable.moduleshow_border);
                                clickHolder.tv_gridmoduletext.setTextColor(getResources().getColor(
                                        R.color.apptheme_primary_color));
                                deviceList.get(getPosition).setIsactive(true);
                                if (dashboardmoduledata != null) {
                                    switch (deviceList.get(getPosition).getModuleID()) {
                                        case 1:
                                            clickHolder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_myaccount);
                                            break;
                                        case 2:
                                            clickHolder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_billing);
                                            break;
                                        case 3:
                                            clickHolder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_usage);
                                            break;
                                        case 4:
                                            clickHolder.iv_gridmoduleicon
                                                    .setImageResource(R.drawable.dashboard_connectme);
                                            break;
                                        case 5:
                                            clickHolder.iv_gridmoduleicon
                                                    .setImageResource(R.drawable.dashboard_outages);
                                            break;
                                        case 6:
                                            clickHolder.iv_gridmoduleicon
                                                    .setImageResource(R.drawable.dashboard_notifications);
                                            break;
                                        case 7:
                                            clickHolder.iv_gridmoduleicon
                                                    .setImageResource(R.drawable.dashboard_service);
                                            break;
                                        case 8:
                                            clickHolder.iv_gridmoduleicon
                                                    .setImageResource(R.drawable.dashboard_compare_spending);
                                            break;
                                        case 9:
                                            clickHolder.iv_gridmoduleicon
                                                    .setImageResource(R.drawable.dashboard_smart_home);
                                            break;
                                        case 10:
                                            clickHolder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_ev);
                                            break;
                                        case 11:
                                            clickHolder.iv_gridmoduleicon
                                                    .setImageResource(R.drawable.dashboard_energy_efficiency);
                                            break;
                                        case 12:
                                            clickHolder.iv_gridmoduleicon
                                                    .setImageResource(R.drawable.dashboard_footprint);
                                            break;
                                    }
                                }
                                dynamicmodule();
                            } else {
                                for (int i = 0; i < deviceList.size(); i++) {
                                    if (deviceList.get(i).isIsactive()) {
                                        activecount = activecount + 1;
                                    }

                                }
                                if (activecount < 3) {
                                    // if active module is less than 3 show alert
                                    Constant.showAlert(Dashboard_Screen.this,
                                            DBNew.getLabelText("ML_Common_spn_Message", languageCode),
                                            "At least 2 modules must stay on the dashboard", 1, Constant.OK, "");

                                } else {
                                    if (deviceList.get(getPosition).isIsactive()) {
                                        clickHolder.ll_griditemcontainer
                                                .setBackgroundResource(R.drawable.modulehid_border);
                                        clickHolder.tv_gridmoduletext.setTextColor(Color.parseColor("#808080"));
                                        deviceList.get(getPosition).setIsactive(false);
                                        if (dashboardmoduledata != null) {
                                            switch (deviceList.get(getPosition).getModuleID()) {
                                                case 1:
                                                    clickHolder.iv_gridmoduleicon
                                                            .setImageResource(R.drawable.dashboard_profile_gray);
                                                    break;
                                                case 2:
                                                    clickHolder.iv_gridmoduleicon
                                                            .setImageResource(R.drawable.dashboard_billing_gray);
                                                    break;
                                                case 3:
                                                    clickHolder.iv_gridmoduleicon
                                                            .setImageResource(R.drawable.dashboard_usage_gray);
                                                    break;
                                                case 4:
                                                    clickHolder.iv_gridmoduleicon
                                                            .setImageResource(R.drawable.dashboard_connect_gray);
                                                    break;
                                                case 5:
                                                    clickHolder.iv_gridmoduleicon
                                                            .setImageResource(R.drawable.dashboard_outages_gray);
                                                    break;
                                                case 6:
                                                    clickHolder.iv_gridmoduleicon
                                                            .setImageResource(R.drawable.dashboard_notifications_gray);
                                                    break;
                                                case 7:
                                                    clickHolder.iv_gridmoduleicon
                                                            .setImageResource(R.drawable.dashboard_service_gray);
                                                    break;
                                                case 8:
                                                    clickHolder.iv_gridmoduleicon
                                                            .setImageResource(R.drawable.dashboard_compare_spending_gray);
                                                    break;
                                                case 9:
                                                    clickHolder.iv_gridmoduleicon
                                                            .setImageResource(R.drawable.dashboard_smart_home_gray);
                                                    break;
                                                case 10:
                                                    clickHolder.iv_gridmoduleicon
                                                            .setImageResource(R.drawable.dashboard_ev_gray);
                                                    break;
                                                case 11:
                                                    clickHolder.iv_gridmoduleicon
                                                            .setImageResource(R.drawable.dashboard_energy_efficiency_gray);
                                                    break;
                                                case 12:
                                                    clickHolder.iv_gridmoduleicon
                                                            .setImageResource(R.drawable.dashboard_footprint_gray);
                                                    break;
                                            }
                                        }
                                    }
                                    dynamicmodule();
                                }
                            }
                        }
                    });
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return gridview;
        }

        public class ViewHolder {
            LinearLayout ll_griditemcontainer;
            public ImageView iv_gridmoduleicon;
            TextView tv_gridmoduletext;
        }
    }

    /**
     * Refills itemList in place from the visible entries of positionorder; m_gridviewAdapter was
     * built from this list instance. It then refreshes the grid and saves the order and flags with
     * matching indices, as onItemsChanged does. If IntitializeGridview has not run yet, the list
     * and adapter are created here first.
     */
    void dynamicmodule() {
        if (itemList == null) {
            itemList = new ArrayList<DynGridViewItemData>();
            m_gridviewAdapter = new DynGridViewAdapter(this, itemList, false);
            gv.setAdapter(m_gridviewAdapter);
        }
        if (!itemList.isEmpty()) {
            itemList.clear();
        }
        for (int i = 0; i < positionorder.size(); i++) {
            if (positionorder.get(i).isIsactive()) {
                DynGridViewItemData item =
                        new DynGridViewItemData(positionorder.get(i).getModulename(), 0, 0, 0, 0, 0, 0, false,
                                mToggleFavs, positionorder.get(i).getModuleicon(), i);
                itemList.add(item);
            }
        }
        // notifyDataSetChanged and invalidateViews redraw the grid from the refilled list.
        m_gridviewAdapter.notifyDataSetChanged();
        gv.invalidateViews();
        String itemchangeorder = "";
        for (Dashboard_moduleorderdataset s : positionorder) {
            itemchangeorder += s.getModuleID() + ",";
        }
        itemchangeorder = itemchangeorder.substring(0, itemchangeorder.length() - 1);
        sharedpref.savePreferences(Constant.DASHBOARDLOADED, itemchangeorder);
        String activeflags = "";
        for (Dashboard_moduleorderdataset s : positionorder) {
            activeflags += s.isactive + ",";
        }

        activeflags = activeflags.substring(0, activeflags.length() - 1);
        // Kept in step with the saved flags, as in onItemsChanged.
        Constant.DEFAULT_ACTIVE_VALUE = activeflags;
        sharedpref.savePreferences(Constant.DEFAULT_ACTIVE_KEY, activeflags);
        int showitem = 0;
        for (int i = 0; i < positionorder.size(); i++) {
            if (positionorder.get(i).isIsactive()) {
                showitem = showitem + 1;
            }
        }
        // Same drag rule as IntitializeGridview: two shown modules turn dragging off.
        if (showitem == 2) {
            gv.getDragController().setDragEnabled(false);
        } else {
            gv.getDragController().setDragEnabled(true);
        }
    }

    /**
     * Sets the grid column width for the current orientation and shows the pay-locations row when
     * that feature is on. Unless globalvariables.Sessiontimecomplete is set, it starts
     * Metertypedatatask with the customer id, leading to loader 10 and IntitializeGridview;
     * without a network only an alert is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            gv.setColumnWidth(Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,
                    getResources().getDimension(R.dimen.dashboard_column_width)));
        } else {
            gv.setColumnWidth(Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,
                    getResources().getDimension(R.dimen.dashboard_column_width_landscape)));
            weatherlayout.setVisibility(View.GONE);
            topbarlayout.setVisibility(View.VISIBLE);
        }
        // These views are looked up again on each resume; rel_pay_locations is the same view bound
        // in onCreate.
        rel_popup = (RelativeLayout) findViewById(R.id.rel_popup);
        rel_pay_locations = (RelativeLayout) findViewById(R.id.rel_pay_locations);
        rel_sidedrawer_callout = (RelativeLayout) findViewById(R.id.rel_sidedrawer_callout);
        // The row is only ever made visible here, never hidden, so it otherwise keeps the layout's
        // visibility.
        if (DBNew.getFeatureShowStatus("Billing.PaymentLocation")) {
            rel_pay_locations.setVisibility(View.VISIBLE);
        }

        if (!globalvariables.Sessiontimecomplete) {
            if (globalvariables.haveNetworkConnection(Dashboard_Screen.this)) {
                Metertypedatatask task = new Metertypedatatask();
                task.applicationContext = Dashboard_Screen.this;
				task.execute(sharedpref.loadPreferences(Constant.CUSTID));
            } else {
                globalvariables.Networkalertmessage(Dashboard_Screen.this);
            }
        }
    }

    /**
     * Converts a size in the given unit to whole pixels with the system display metrics; for dip
     * at density 2.0, 48 becomes 96.
     */
    int getPixels(int unit, float size) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) TypedValue.applyDimension(unit, size, metrics);
    }

}
