/*
 * Base activity for the app's screens. On create it registers an audit broadcast receiver and a
 * crash handler, and while resumed it watches connectivity. Each screen change is recorded for an
 * audit service through the shared Constant.SOURCEMODULE and Constant.DESTINATIONMODULE labels.
 * setComponent uses findViewById, so it works only after a content view holding the drawer is set;
 * it binds the side drawer, header buttons and logout flow to the screen passed as mactivity.
 * Drawer rows and phrases given to commonspeech either close the drawer or start another screen,
 * filtered by feature flags from DBHelper.
 */
package com.solsavo.scm_camrosa.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.audit.AuditService;
import com.solsavo.scm_camrosa.audit.ResponseReceiver;
import com.solsavo.scm_camrosa.fragments.MyAccount_Properties_details_Fragment;
import com.solsavo.scm_camrosa.fragments.SideDrawer_Changepassword_Fragment;
import com.solsavo.scm_camrosa.fragments.SideDrawer_PaylocationList_Fragment;
import com.solsavo.scm_camrosa.fragments.SideDrawer_Settings_Help_Fragment;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.FullDrawerLayout;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.RuntimeSecurity;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;
import com.solsavo.scm_crashhandler.ExceptionHandler;

public class BaseActivity extends RuntimeSecurity {
    /**
     * DBNew, sharedpref, languageCode and mactivity are assigned only in setComponent and stay
     * null until then. commonspeech, SetDrawerHideShow and the logout task all read them.
     */
    DBHelper DBNew = null;
    GlobalAccess global_access;
    FullDrawerLayout drawer_layout;
    FrameLayout fl_navdrawer;
    RelativeLayout rel_change_theme, rel_settings, rel_change_password, rel_pay_locations, rel_usagerate, rel_help,
            rel_property_address, logoffbutton, rel_popup;
    Button Logoff_button;
    PopupWindow popupWindow;
    ImageView iv_close_setting_drawer, iv_sus;
    ButtonAwesome iv_home;
    ImageView iv_notification, iv_setting;
    ImageView iv_usage;
    TextView tv_editmode, tv_version;
    String languageCode;
    SharedprefStorage sharedpref;
    /**
     * The screen whose type decides which navigation targets are skipped. It is the context for
     * new intents and the no-network dialog, and it is finished on logout.
     */
    FragmentActivity mactivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the application object is a GlobalAccess; any other application class
        // makes it throw ClassCastException.
        global_access = (GlobalAccess) getApplicationContext();
        // Only broadcasts carrying this action and the default category reach the
        // ResponseReceiver.
        IntentFilter intentFilter = new IntentFilter("com.mamlambo.intent.action.MESSAGE_PROCESSED");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        receiver = new ResponseReceiver();
        // Each registerReceiver here is paired with an unregisterReceiver in onDestroy.
        // Unregistering a receiver that was never registered throws, so keep each pair in step.
        registerReceiver(receiver, intentFilter);
        // The default handler is static and process-wide, so each BaseActivity that is created
        // replaces the handler set by the previous screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        // Created here but registered only in onResume and unregistered in onPause, so
        // connectivity broadcasts reach it only while this screen is in the foreground.
        networkreceiver = new NetworkChangeReceiver();
    }

    private NetworkChangeReceiver networkreceiver;
    /**
     * Registered in onCreate and released in onDestroy, so unlike networkreceiver it lives for the
     * whole life of the activity.
     */
    private ResponseReceiver receiver;

    /**
     * Handles each connectivity broadcast by checking every network the ConnectivityManager
     * reports. onReceive ignores the boolean result, so the only visible effect is the alert shown
     * when nothing is connected.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            isNetworkAvailable(context);
        }

        /**
         * Returns true at the first network whose state is CONNECTED; for example, with one
         * network disconnected and another connected it returns true with no dialog. If none is
         * connected, or the service or its list is null, a non-cancelable alert built on mactivity
         * is shown and false is returned. Errors while building or showing the alert are printed
         * and swallowed.
         */
        private boolean isNetworkAvailable(Context context) {
            boolean isinternetok = false;
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            isinternetok = true;
                            return true;
                        }
                    }
                }
            }
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(mactivity);
                builder.setTitle(AlertMessages.NO_Network);
                builder.setMessage(AlertMessages.INTERNET_CONN_PROB)
                        .setCancelable(false)
                        .setPositiveButton(AlertMessages.OK, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog,
                                                final int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert11 = builder.create();
                if (!alert11.isShowing()) {
                    alert11.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return isinternetok;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Matched by the register call in onResume, so the no-network alert cannot be raised for a
        // screen that is no longer in front.
        unregisterReceiver(networkreceiver);
        System.out.println("onpause called of baseactivity");
        //Audit Trail Handling
        global_access.startTimer();
        PackageManager pm = this.getPackageManager();
        ComponentName cn = new ComponentName(getPackageName(), this.getClass().getName());
        try {
            // The module name is the manifest label of the concrete activity class, not
            // BaseActivity. If the lookup fails, SOURCEMODULE keeps the label from an earlier
            // pause.
            Constant.SOURCEMODULE = pm.getActivityInfo(cn, 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(networkreceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        global_access.stopTimer(this);
        PackageManager pm = this.getPackageManager();
        ComponentName cn = new ComponentName(getPackageName(), this.getClass().getName());
        try {
            // Same lookup as in onPause, giving the label of the screen now in front. On failure
            // the previous destination label stays.
            Constant.DESTINATIONMODULE = pm.getActivityInfo(cn, 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        System.out.println("destination: " + Constant.DESTINATIONMODULE);

        // An audit record is sent only on a real change of screen. Pausing a screen labelled
        // Billing and resuming one labelled Usage sends Billing to Usage. When one screen pauses
        // and resumes again, as when the app goes to the background and back, both labels match
        // and nothing is sent. The comparison ignores case.
        if (!Constant.DESTINATIONMODULE.equalsIgnoreCase("") && !Constant.DESTINATIONMODULE.equalsIgnoreCase(Constant.SOURCEMODULE)) {
            Intent msgIntent = new Intent(this, AuditService.class);
            msgIntent.putExtra("DestinationURL", Constant.DESTINATIONMODULE);
            // ScreenName carries the id that Constant maps from the destination label, turned into
            // a string by the empty-string prefix.
            msgIntent.putExtra("ScreenName", "" + Constant.getidfrommodulename(Constant.DESTINATIONMODULE));
            msgIntent.putExtra("SourceURL", Constant.SOURCEMODULE);
            startService(msgIntent);
        }
    }

    @Override
    protected void onDestroy() {
        // The audit receiver is released before super.onDestroy so it does not outlive the activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Puts height before width, separated by a comma; a 1080 by 1920 portrait display gives
     * "1920,1080".
     */
    public String getScreenResolution() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        String res = height + "," + width;
        Log.d("tag", "resolution  is " + height + "*" + width);
        return res;
    }

    /**
     * Stores Activity as mactivity, loads the shared preference and database singletons, then
     * binds the drawer and header views and wires their click handlers. SetDrawerHideShow is
     * called only after DBNew and the drawer rows are assigned, because it reads both.
     */
    public void setComponent(FragmentActivity Activity) {
        mactivity = Activity;
        sharedpref = SharedprefStorage.getInstance(this);
        DBNew = DBHelper.getInstance(this);
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        iv_setting = (ImageView) findViewById(R.id.iv_setting);
        drawer_layout = (FullDrawerLayout) findViewById(R.id.drawer_layout);
        iv_close_setting_drawer = (ImageView) findViewById(R.id.iv_close_setting_drawer);
        logoffbutton = (RelativeLayout) findViewById(R.id.logoffbutton);
        fl_navdrawer = (FrameLayout) findViewById(R.id.fl_navdrawer);
        rel_change_theme = (RelativeLayout) findViewById(R.id.rel_change_theme);
        rel_change_password = (RelativeLayout) findViewById(R.id.rel_change_password);
        rel_pay_locations = (RelativeLayout) findViewById(R.id.rel_pay_locations);
        rel_help = (RelativeLayout) findViewById(R.id.rel_help);
        rel_property_address = (RelativeLayout) findViewById(R.id.rel_property_address);
        rel_settings = (RelativeLayout) findViewById(R.id.rel_settings);
        rel_usagerate = (RelativeLayout) findViewById(R.id.rel_usagerate);
        iv_sus = (ImageView) findViewById(R.id.iv_sus);
        tv_editmode = (TextView) findViewById(R.id.tv_editmode);
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_version.setText("Version: 6.6");
        SetDrawerHideShow();
        iv_close_setting_drawer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                drawer_layout.closeDrawers();
            }
        });
        // Disables tv_editmode and iv_usage while the drawer is open and enables them again when
        // it closes, so those controls behind the drawer do not react meanwhile.
        drawer_layout.setDrawerListener(new DrawerLayout.DrawerListener() {


            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                try {
                    tv_editmode.setEnabled(false);
                    // iv_usage is assigned further down only when mactivity is not a
                    // Dashboard_Screen. If it is still null, this call throws after tv_editmode
                    // has already changed, and the catch keeps the drawer callback from failing.
                    iv_usage.setEnabled(false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                try {
                    tv_editmode.setEnabled(true);
                    iv_usage.setEnabled(true);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        logoffbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                logoff();
            }
        });
        // Each settings row starts Settings_Drawer_Activity with its own settingtab number: 1
        // theme, 2 password, 3 pay locations, 4 help, 5 property address.
        rel_change_theme.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                drawer_layout.closeDrawers();
                Intent i = new Intent(mactivity, Settings_Drawer_Activity.class);
                i.putExtra("settingtab", 1);
                startActivity(i);

            }
        });

        rel_change_password.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Inside Settings_Drawer_Activity the fragment is looked up by tag. If it is
                // already visible, only the drawer closes; otherwise a new
                // Settings_Drawer_Activity is started on tab 2. A tag that matches no fragment
                // gives null, which also starts the activity.
                if (mactivity instanceof Settings_Drawer_Activity) {
                    SideDrawer_Changepassword_Fragment changepassword_fragement = (SideDrawer_Changepassword_Fragment) mactivity.getSupportFragmentManager()
                            .findFragmentByTag("changepassword_fragement");

                    if (changepassword_fragement != null && changepassword_fragement.isVisible()) {

                        drawer_layout.closeDrawers();

                    } else {
                        drawer_layout.closeDrawers();
                        Intent i = new Intent(mactivity, Settings_Drawer_Activity.class);
                        i.putExtra("settingtab", 2);
                        startActivity(i);


                    }
                } else {
                    drawer_layout.closeDrawers();
                    Intent i = new Intent(mactivity, Settings_Drawer_Activity.class);
                    i.putExtra("settingtab", 2);
                    startActivity(i);
                }
            }
        });
        rel_pay_locations.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mactivity instanceof Settings_Drawer_Activity) {
                    SideDrawer_PaylocationList_Fragment paylocation_fragement = (SideDrawer_PaylocationList_Fragment) mactivity.getSupportFragmentManager()
                            .findFragmentByTag("SideDrawer_PaylocationList_Fragment");
                    if (paylocation_fragement != null && paylocation_fragement.isVisible()) {
                        drawer_layout.closeDrawers();
                    } else {
                        drawer_layout.closeDrawers();
                        Intent i = new Intent(mactivity, Settings_Drawer_Activity.class);
                        i.putExtra("settingtab", 3);
                        startActivity(i);

                    }
                } else {
                    drawer_layout.closeDrawers();
                    Intent i = new Intent(mactivity, Settings_Drawer_Activity.class);
                    i.putExtra("settingtab", 3);
                    startActivity(i);
                }
            }
        });

        rel_usagerate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rows that have no tab test only the activity type, so tapping the row on its own
                // screen just closes the drawer.
                if (mactivity instanceof UsageRate_Screen) {
                    drawer_layout.closeDrawers();
                } else {
                    drawer_layout.closeDrawers();
                    Intent i = new Intent(mactivity, UsageRate_Screen.class);
                    startActivity(i);
                }
            }
        });
        iv_sus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://vendor.example/";
                // Hands the address to whichever app handles ACTION_VIEW for it. No check is made
                // that such an app exists before startActivity.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        rel_help.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mactivity instanceof Settings_Drawer_Activity) {
                    SideDrawer_Settings_Help_Fragment help_fragement = (SideDrawer_Settings_Help_Fragment) mactivity.getSupportFragmentManager()
                            .findFragmentByTag("help_fragement");
                    if (help_fragement != null && help_fragement.isVisible()) {
                        drawer_layout.closeDrawers();
                    } else {
                        drawer_layout.closeDrawers();
                        Intent i = new Intent(mactivity, Settings_Drawer_Activity.class);
                        i.putExtra("settingtab", 4);
                        startActivity(i);

                    }
                } else {
                    drawer_layout.closeDrawers();
                    Intent i = new Intent(mactivity, Settings_Drawer_Activity.class);
                    i.putExtra("settingtab", 4);
                    startActivity(i);
                }

            }
        });

        rel_property_address.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mactivity instanceof Settings_Drawer_Activity) {
                    MyAccount_Properties_details_Fragment property_fragement = (MyAccount_Properties_details_Fragment) mactivity.getSupportFragmentManager()
                            .findFragmentByTag("property_detail_fragement");
                    if (property_fragement != null && property_fragement.isVisible()) {
                        drawer_layout.closeDrawers();
                    } else {
                        drawer_layout.closeDrawers();
                        Intent i = new Intent(mactivity, Settings_Drawer_Activity.class);
                        i.putExtra("settingtab", 5);
                        startActivity(i);

                    }
                } else {
                    drawer_layout.closeDrawers();
                    Intent i = new Intent(mactivity, Settings_Drawer_Activity.class);
                    i.putExtra("settingtab", 5);
                    startActivity(i);
                }
            }
        });

        rel_settings.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mactivity instanceof Setting_Activity) {
                    drawer_layout.closeDrawers();
                } else {
                    drawer_layout.closeDrawers();
                    Intent i = new Intent(mactivity, Setting_Activity.class);
                    startActivity(i);
                }
            }
        });

        // The drawer starts closed. The header buttons below are bound only on screens other than
        // Dashboard_Screen, so on the dashboard iv_home, iv_notification and iv_usage stay
        // unassigned here.
        drawer_layout.closeDrawers();
        if (!(mactivity instanceof Dashboard_Screen)) {

            iv_home = (ButtonAwesome) findViewById(R.id.iv_home);
            iv_notification = (ImageView) findViewById(R.id.iv_notification);
            iv_usage = (ImageView) findViewById(R.id.iv_usage);

            iv_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent m = new Intent(mactivity, Dashboard_Screen.class);
                    startActivity(m);
                }
            });

            iv_notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the button for the screen already shown does nothing instead of
                    // stacking another copy of it.
                    if (!(mactivity instanceof Notification_Screen)) {
                        Intent m = new Intent(mactivity, Notification_Screen.class);
                        startActivity(m);
                    }
                }
            });

            iv_usage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!(mactivity instanceof Usage_Screen)) {
                        Intent m = new Intent(mactivity, Usage_Screen.class);
                        startActivity(m);
                    }
                }
            });

        }

        iv_setting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opening the drawer also sets a new logoff listener on logoffbutton, replacing
                // the one set earlier; both call logoff.
                drawer_layout.openDrawer(fl_navdrawer);
                logoffbutton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        logoff();
                    }
                });
            }
        });
        View rootView = (View) findViewById(android.R.id.content);
        // Runs last, after every view above is bound, and passes the whole content view tree to
        // global_access.findAlltexts.
        global_access.findAlltexts((ViewGroup) rootView);
    }

    public void log(View v) {
        Log.d("BaseaCTIVITY", "lOG");
    }

    /**
     * Finishes mactivity, then starts Login_Screen with FLAG_ACTIVITY_CLEAR_TOP so that an
     * existing Login_Screen in the task comes forward with the activities above it cleared. It
     * then finishes this activity too; when mactivity is this activity, both finish calls target
     * the same screen.
     */
    private void finishLogout() {
        mactivity.finish();
        Intent regscreen = new Intent(mactivity, Login_Screen.class);
        regscreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(regscreen);
        finish();
    }

    public void logoff() {

        // Closes the drawer first so the confirmation dialog does not appear on top of it.
        drawer_layout.closeDrawers();
        WindowManager manager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = 500;
        int height = 500;

        if (Build.VERSION.SDK_INT > 8) {
            width = manager.getDefaultDisplay().getWidth();
            height = manager.getDefaultDisplay().getHeight();
        } else {
            Point point = new Point();
            manager.getDefaultDisplay().getSize(point);
            width = point.x;
            height = point.y;
        }

        // A custom dialog on this activity. Its size comes from the dialog_logout dimensions
        // converted by Constant.getPixels, and it is anchored to the bottom of the window.
        final Dialog logoutdialog = new Dialog(this, R.style.DialogSlideAnim);

        // set the custom dialog components
        logoutdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        logoutdialog.setContentView(R.layout.dialog_logout);
        final TextView tv_are_you_sure = (TextView) logoutdialog.findViewById(R.id.tv_are_you_sure);
        final TextView tv_yes = (TextView) logoutdialog.findViewById(R.id.tv_yes);
        final TextView tv_no = (TextView) logoutdialog.findViewById(R.id.tv_no);
        tv_are_you_sure.setText(AlertMessages.LogoutConfirmation);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(logoutdialog.getWindow().getAttributes());
        lp.gravity = Gravity.BOTTOM;
        lp.width = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.dialog_logout_width));
        lp.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.dialog_logout_height));
        logoutdialog.getWindow().setAttributes(lp);
        // Cancelable, so the back key dismisses it the same way as tv_no, without logging out.
        logoutdialog.setCancelable(true);
        logoutdialog.show();

        tv_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                logoutdialog.dismiss();

                try {
                    // Any error from the Facebook logout is ignored so that the rest of the logout
                    // still runs.
                    LoginManager.getInstance().logOut();
                } catch (Exception e) {
                }
                // The dashboard order is saved only when a connection exists. Its progress dialog
                // uses this activity as context, so this screen finishes when the task completes.
                if (global_access.haveNetworkConnection(BaseActivity.this)) {
                    SaveDasboardOrdertask saveorder = new SaveDasboardOrdertask();
                    saveorder.applicationContext = BaseActivity.this;
                    saveorder.execute();
                } else {
                    finishLogout();
                }

            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                logoutdialog.cancel();
            }
        });
    }

    /**
     * The first matching branch wins, so order matters. "usage rates" also contains "usage", so the
     * usage branch leaves it to the usage rates branch further down. "smart home" reaches the
     * "home" branch only if Smart Home is off or already shown. Matching uses a case-sensitive
     * contains, so the input is expected in lowercase.
     */
    void commonspeech(String resultlowercase) {
        // Feature flags come from DBNew, so a phrase for a disabled feature skips its branch and
        // can fall through to a later one or to the toast. For example, "show billing" with
        // Billing off ends in the no-match toast. Note that "services" also matches the "service"
        // branch.
        if (resultlowercase.contains("billing") && DBNew.getFeatureShowStatus("Billing")
                && !(mactivity instanceof Billing_Screen)) {
            Intent paybill = new Intent(this, Billing_Screen.class);
            startActivity(paybill);
        } else if (resultlowercase.contains("notification") && DBNew.getFeatureShowStatus("Notification")
                && !(mactivity instanceof Notification_Screen)) {
            Intent notification = new Intent(this, Notification_Screen.class);
            startActivity(notification);
        } else if (resultlowercase.contains("connect me") && DBNew.getFeatureShowStatus("ConnectMe")
                && !(mactivity instanceof ConnectMe_Screen)) {
            Intent notification = new Intent(this, ConnectMe_Screen.class);
            startActivity(notification);

        } else if (resultlowercase.contains("my account") && DBNew.getFeatureShowStatus("MyAccount")
                && !(mactivity instanceof Myaccount_Screen)) {
            Intent myaccount = new Intent(this, Myaccount_Screen.class);
            startActivity(myaccount);
        } else if (resultlowercase.contains("service") && DBNew.getFeatureShowStatus("Services")
                && !(mactivity instanceof Service_Screen)) {
            Intent service = new Intent(this, Service_Screen.class);
            startActivity(service);
        } else if (resultlowercase.contains("usage") && !resultlowercase.contains("usage rates")
                && DBNew.getFeatureShowStatus("Usage") && !(mactivity instanceof Usage_Screen)) {
            Intent i = new Intent(this, Usage_Screen.class);
            startActivity(i);
        } else if (resultlowercase.contains("outage") && DBNew.getFeatureShowStatus("Outages")
                && !(mactivity instanceof OutagesMap_Screen)) {
            Intent i = new Intent(this, OutagesMap_Screen.class);
            startActivity(i);
        } else if (resultlowercase.contains("compare") && DBNew.getFeatureShowStatus("Compare")
                && !(mactivity instanceof CompareSpending_Screen)) {
            Intent i = new Intent(this, CompareSpending_Screen.class);
            startActivity(i);
        } else if (resultlowercase.contains("efficiency") && DBNew.getFeatureShowStatus("Efficiency")
                && !(mactivity instanceof EnergyEfficiency_Screen)) {
            Intent i = new Intent(this, EnergyEfficiency_Screen.class);
            startActivity(i);
        } else if (resultlowercase.contains("smart home") && DBNew.getFeatureShowStatus("Smart Home")
                && !(mactivity instanceof Smart_home_Screen)) {
            Intent i = new Intent(this, Smart_home_Screen.class);
            startActivity(i);
        } else if ((resultlowercase.contains("electric vehicle") || resultlowercase.contains("charging station"))
                && DBNew.getFeatureShowStatus("EV") && !(mactivity instanceof Electricvehicle_Screen)) {
            Intent i = new Intent(this, Electricvehicle_Screen.class);
            startActivity(i);
        } else if (resultlowercase.contains("footprint") && DBNew.getFeatureShowStatus("FootPrint")
                && !(mactivity instanceof Footprint_Screen)) {
            Intent i = new Intent(this, Footprint_Screen.class);
            startActivity(i);
        } else if (resultlowercase.contains("setting") && drawer_layout.isDrawerOpen(fl_navdrawer)) {
            drawer_layout.closeDrawer(fl_navdrawer);
            rel_settings.performClick();
        } else if (resultlowercase.contains("usage rates") && drawer_layout.isDrawerOpen(fl_navdrawer)) {
            drawer_layout.closeDrawer(fl_navdrawer);
            rel_usagerate.performClick();
        } else if (resultlowercase.contains("property address") && drawer_layout.isDrawerOpen(fl_navdrawer)) {
            drawer_layout.closeDrawer(fl_navdrawer);
            rel_property_address.performClick();
        } else if (resultlowercase.contains("change password") && drawer_layout.isDrawerOpen(fl_navdrawer)) {
            drawer_layout.closeDrawer(fl_navdrawer);
            rel_change_password.performClick();
        } else if (resultlowercase.contains("payment location")
                && DBNew.getFeatureShowStatus("Billing.PaymentLocation") && drawer_layout.isDrawerOpen(fl_navdrawer)) {
            drawer_layout.closeDrawer(fl_navdrawer);
            rel_pay_locations.performClick();
        } else if (resultlowercase.contains("help") && drawer_layout.isDrawerOpen(fl_navdrawer)) {
            drawer_layout.closeDrawer(fl_navdrawer);
            rel_help.performClick();
        } else if (resultlowercase.contains("logout") && drawer_layout.isDrawerOpen(fl_navdrawer)) {
            drawer_layout.closeDrawer(fl_navdrawer);
            logoff();
        } else if (resultlowercase.contains("home") && !(mactivity instanceof Dashboard_Screen)) {
            Intent i = new Intent(this, Dashboard_Screen.class);
            startActivity(i);
        } else {
            // The toast shows the no-match text directly followed by the raw phrase.
            Toast.makeText(getApplicationContext(), AlertMessages.NO_MATCHES_FOUND + resultlowercase, Toast.LENGTH_SHORT)
                    .show();

        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

    /**
     * Hides the usage rate row only when Power.Rate, Gas.Rate and Water.Rate are all off, so any
     * one enabled rate keeps it. The payment locations row is only ever made visible here, never
     * hidden.
     */
    public void SetDrawerHideShow() {
        if (!DBNew.getFeatureShowStatus("Power.Rate") && !DBNew.getFeatureShowStatus("Gas.Rate") && !DBNew.getFeatureShowStatus("Water.Rate")) {
            rel_usagerate.setVisibility(View.GONE);
        }
        if (DBNew.getFeatureShowStatus("Billing.PaymentLocation")) {
            rel_pay_locations.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the active dashboard module order to the server during logout, then completes the
     * logout. applicationContext must be set before execute, because onPreExecute builds the
     * progress dialog with it. sharedpref must already have been loaded by setComponent.
     */
    private class SaveDasboardOrdertask extends AsyncTask<Void, Void, String> {
        private ProgressDialog progressdialog;
        String CustomerResultDashboard = "";
        protected Context applicationContext;

        /*
         * (non-Javadoc)
         *
         * @see android.os.AsyncTask#onPreExecute()
         */
        @Override
        protected void onPreExecute() {
            // Indeterminate and non-cancelable; the dialog stays until onPostExecute cancels it.
            progressdialog = ProgressDialog.show(applicationContext, null, "Saving changes", true);
        }

        /*
         * (non-Javadoc)
         *
         * @see android.os.AsyncTask#doInBackground(Params[])
         */
        @Override
        protected String doInBackground(final Void... arg0) {
            try {
                StringBuffer sb = new StringBuffer();
                // Both preferences are comma lists read position by position. Entry i of the order
                // is kept when entry i of the active list equals "true" in any case. For example,
                // order 3,1,2 with active true,false,TRUE builds Module3,Module2, once the
                // trailing comma is cut.
                String[] orderArray = sharedpref.loadPreferences(Constant.DASHBOARDLOADED).split(",");
                String[] activeorderArray = sharedpref.loadPreferences(Constant.DEFAULT_ACTIVE_KEY).split(
                        ",");
                for (int i = 0; i < orderArray.length; i++) {
                    if (activeorderArray[i].equalsIgnoreCase("true")) {
                        sb.append("Module" + orderArray[i] + ",");
                    }
                }
                String modulecode = "";
                modulecode = sb.toString();
                // Drops the comma after the last module. With no active module the buffer is
                // empty, so substring throws; the outer catch prints the error and no request is
                // sent.
                modulecode = modulecode.substring(0, modulecode.length() - 1);
                try {
                    String AccountNumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                    // Failures of the web call are swallowed, and its result is not stored, so the
                    // task returns the field's initial empty string in every case.
                    WebServicesPost.CustomerDashBoardorderDetail(
                            sharedpref.loadPreferences(Constant.CUSTID), "1", modulecode, sharedpref.loadPreferences("logintoken"), AccountNumber,sharedpref.loadPreferences(Constant.Zipcode));
                } catch (Exception E) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return CustomerResultDashboard;
        }

        /*
         * (non-Javadoc)
         *
         * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
         */
        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            try {
                // Any failure cancelling the dialog is ignored, and the logout then completes.
                progressdialog.cancel();
            } catch (Exception e) {
            }
            // The logout completes whether or not the order was saved.
            finishLogout();
        }
    }


}
