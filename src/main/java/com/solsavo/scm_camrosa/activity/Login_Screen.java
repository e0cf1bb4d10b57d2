/*
 * Runs the app's login screen. onCreate wires the views, loads saved preferences and any
 * remembered credentials, sends the current Firebase messaging token to the server, and plays an
 * entry animation unless the activity is being recreated. When onClick receives the login card, it
 * checks both fields. If a network is available, it adds a headless LoginAysnc_Fragment that
 * carries the redirect, topic and subject extras taken from the launch intent. Other views open
 * help, registration, the dialer, a browser or an in-app FAQ web view dialog. A separate GCM path
 * caches its registration id in shared preferences, tied to the app's version code.
 */
package com.solsavo.scm_camrosa.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.firebase.iid.FirebaseInstanceId;
import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm.gcm.FCMInstanceIDService;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.fragments.LoginAysnc_Fragment;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.ClearableEditText;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_crashhandler.ExceptionHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Implements the fragment's two callback interfaces so the login fragment can call back into this
 * activity. Here the task callbacks have empty bodies.
 */
public class Login_Screen extends Activity implements View.OnClickListener,
		LoginAysnc_Fragment.TaskCallbacks, LoginAysnc_Fragment.MeterCallback {

	/**
	 * These fields are static, so each onCreate reassigns them and they always point at the views
	 * of the most recently created instance.
	 */
	public static ClearableEditText et_userid, et_userpassword;
	public static SwitchButton cb_rememberme;
	TextView tv_loginhelp, tv_registeraccount, tv_faq, tv_website,
			tv_contact, tv_version;
	CardView rel_login;
	RelativeLayout rel_faq, rel_logindetails, rel_register, rel_loginstate,
			rel_poweredby;
	LinearLayout li_mainlayout;
	ImageView iv_logo, iv_login_back, iv_poweredby;

	GlobalAccess globalvariables;
	/**
	 * Filled from the two fields at the moment a login is started, just before the fragment is
	 * added.
	 */
	public static String UserId, UserPass;
	private Dialog ratesdialog;
	private ProgressBar mProgressBarRate, mProgressBarHorizontal;

	DBHelper DBNew = null;
	SharedprefStorage sharedpref;
	String languageCode;
	int ispackageflag = 0;
	GoogleCloudMessaging gcm;
	/**
	 * Set to the Firebase token in onCreate. Later overwritten by registerGCM or the background
	 * GCM registration, whichever runs last.
	 */
	public static String regId = "";
	/**
	 * True on a fresh start. onSaveInstanceState stores false, so a recreated activity skips the
	 * entry animation.
	 */
	Boolean anim;

	/**
	 * Launch extras forwarded unchanged to the login fragment. onCreate sets them to empty strings
	 * first, then replaces them when the intent has a bundle.
	 */
	String redirect, topic, subject;

	/**
	 * Tag under which the headless login fragment is added to the fragment manager.
	 */
	private static final String TAG_TASK_FRAGMENT = "loginaysnc_fragment";
	FragmentManager fm;
	Animation animTranslate = null, animtrans = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login_screen);

		li_mainlayout = (LinearLayout) findViewById(R.id.li_mainlayout);
		iv_logo = (ImageView) findViewById(R.id.iv_logo);
		iv_login_back = (ImageView) findViewById(R.id.iv_login_back);
		iv_poweredby = (ImageView) findViewById(R.id.iv_poweredby);
		redirect = "";
		topic = "";
		subject = "";
		rel_logindetails = (RelativeLayout) findViewById(R.id.rel_logindetails);
		rel_faq = (RelativeLayout) findViewById(R.id.rel_faq);
		rel_poweredby = (RelativeLayout) findViewById(R.id.rel_poweredby);
		rel_register = (RelativeLayout) findViewById(R.id.rel_register);
		rel_loginstate = (RelativeLayout) findViewById(R.id.rel_loginstate);

		tv_faq = (TextView) findViewById(R.id.tv_faq);
		tv_website = (TextView) findViewById(R.id.tv_website);
		tv_contact = (TextView) findViewById(R.id.tv_contact);
		rel_login = (CardView) findViewById(R.id.rel_login);

		cb_rememberme = (SwitchButton) findViewById(R.id.cb_rememberme);
		et_userid = (ClearableEditText) findViewById(R.id.et_userid);
		et_userpassword = (ClearableEditText) findViewById(R.id.et_userpassword);
		tv_loginhelp = (TextView) findViewById(R.id.tv_loginhelp);
		tv_registeraccount = (TextView) findViewById(R.id.tv_registeraccount);
		tv_version = (TextView) findViewById(R.id.tv_version);

		try {

			// The application object doubles as GlobalAccess, which holds the session flag and the
			// remembered login values read below.
			globalvariables = (GlobalAccess) getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(this);
			DBNew = DBHelper.getInstance(this);
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			// Installs the crash handler as the default for every thread that has no handler of
			// its own.
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
			globalvariables.Sessiontimecomplete = false;
			sharedpref.savePreferences("ScreenResolution",
					globalvariables.getScreenResolution(this));
			sharedpref.savePreferences(globalvariables.ISBUILDINSTALLED, true);

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			AlertMessages alertMessages = new AlertMessages();
			alertMessages.initiate(globalvariables, sharedpref, DBNew);

			// Registering the FCM token
			String token = FirebaseInstanceId.getInstance().getToken();
			// The token is read synchronously from FirebaseInstanceId, passed to the service for
			// upload, and also kept in regId.
			FCMInstanceIDService fcmService = new FCMInstanceIDService();
			fcmService.sendRegistrationToServer(token);
			regId = token;

			// The remember-me flag decides the starting field contents. When set, the last id and
			// password from preferences are shown; otherwise both fields are cleared.
			globalvariables.IsRememberMe = sharedpref
					.loadPreferencesBoolean("isrememberme");
			globalvariables.LASTLOGINID = sharedpref
					.loadPreferences("loginid");
			globalvariables.LASTPASSWORD = sharedpref
					.loadPreferences("password");

			if (globalvariables.IsRememberMe) {
				cb_rememberme.setChecked(true);
				et_userid.setText(globalvariables.LASTLOGINID);
				et_userpassword.setText(globalvariables.LASTPASSWORD);
			} else {
				cb_rememberme.setChecked(false);
				et_userid.setText("");
				et_userpassword.setText("");
			}

			// Sets the default typeface explicitly, then masks the text with the password
			// transformation.
			et_userpassword.setTypeface(Typeface.DEFAULT);
			et_userpassword
					.setTransformationMethod(new PasswordTransformationMethod());

			// To restrict spaces in ET's
			et_userid.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

					// Removes every space and, when anything was removed, rewrites the field with
					// the cursor at the end. For example, "ab c" becomes "abc" with the cursor at
					// 3. The setText call re-enters this watcher, but the second pass finds
					// nothing to strip, so it stops.
					String result = s.toString().replaceAll(" ", "");
					if (!s.toString().equals(result)) {
						et_userid.setText(result);
						et_userid.setSelection(result.length());
					}
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				public void afterTextChanged(Editable s) {
				}
			});
			et_userpassword.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Same space stripping as the id field, applied to the password.
					String result = s.toString().replaceAll(" ", "");
					if (!s.toString().equals(result)) {
						et_userpassword.setText(result);
						et_userpassword.setSelection(result.length());
					}
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				public void afterTextChanged(Editable s) {
				}
			});

			rel_logindetails.setVisibility(View.VISIBLE);

			// The translucent status bar and theme colour are applied only on Lollipop and later,
			// where setStatusBarColor exists.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

				Window w = getWindow();
				w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
						WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
								| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				w.setStatusBarColor(getResources().getColor(
						R.color.apptheme_primary_color));
			}

			// The entry animation moves the login details into place. The FAQ and powered-by rows
			// are hidden before it starts and made visible in onAnimationEnd.
			animtrans = AnimationUtils.loadAnimation(Login_Screen.this,
					R.anim.translatebottomtooriginal);
			animtrans.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {

					rel_faq.setVisibility(View.VISIBLE);
					rel_poweredby.setVisibility(View.VISIBLE);

				}
			});

		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		try {
			View v = findViewById(android.R.id.content);
			globalvariables.findAlltexts((ViewGroup) v);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Routes clicks on the powered-by image to this activity's onClick.
		iv_poweredby.setOnClickListener(this);
		// Redirect and session extras
		Bundle bundle = getIntent().getExtras();
		// Reads the optional launch extras. The sessiontimeout flag defaults to false when absent.
		if (bundle != null) {
			try {
				redirect = bundle.getString("redirect");
				topic = bundle.getString("topic");
				subject = bundle.getString("subject");
			} catch (Exception e) {
				e.printStackTrace();
			}
			Boolean sessiontimeout = getIntent().getExtras().getBoolean(
					"sessiontimeout", false);
			Log.v("session***********", sessiontimeout.toString());
			// The extra is removed once the dialog is acknowledged, so later reads of this intent
			// no longer carry the flag.
			if (sessiontimeout) {
				AlertDialog.Builder alert = new AlertDialog.Builder(
						Login_Screen.this);
				alert.setTitle(Html
						.fromHtml("<font color='#000000'>Message</font>"));
				alert.setMessage(DBNew.getLabelText("ML_Msg_SessionExpired",
						languageCode));

				alert.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								getIntent().removeExtra("sessiontimeout");
							}
						});

				alert.show();
			}
		}

		// A restored state carries false, so rotating the device does not replay the animation.
		if (savedInstanceState != null) {
			anim = savedInstanceState.getBoolean("Animation");
		} else {
			anim = true;
		}

		if (anim) {
			rel_faq.setVisibility(View.GONE);
			rel_poweredby.setVisibility(View.GONE);
			rel_logindetails.startAnimation(animtrans);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the session-expired flag each time the screen returns to the foreground, matching
		// what onCreate does.
		globalvariables.Sessiontimecomplete = false;
	}

	@Override
	public void onClick(View v) {
		// Login card branch. With both fields filled and a network present, a new
		// LoginAysnc_Fragment is added with no container under TAG_TASK_FRAGMENT. Otherwise an
		// alert explains what is missing.
		if (v == rel_login) {

			Constant.keyboardhide(Login_Screen.this);

			if (!et_userid.getText().toString().equalsIgnoreCase("")
					&& !et_userpassword.getText().toString()
							.equalsIgnoreCase("")) {

				// The entered values are copied into the static fields before the fragment is
				// created.
				UserId = et_userid.getText().toString();
				UserPass = et_userpassword.getText().toString();

				Bundle arguments = new Bundle();
				arguments.putString("redirect", redirect);
				arguments.putString("topic", topic);
				arguments.putString("subject", subject);
				LoginAysnc_Fragment loginAysnc_fragment = new LoginAysnc_Fragment();

				if (globalvariables.haveNetworkConnection(Login_Screen.this)) {

					FragmentTransaction transaction = getFragmentManager().beginTransaction();
					transaction.add(loginAysnc_fragment, TAG_TASK_FRAGMENT);
					// Arguments are attached before commit, which runs the transaction
					// asynchronously, so the fragment has them before it is attached.
					loginAysnc_fragment.setArguments(arguments);
					// Commit the transaction
					transaction.commit();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Login_Screen.this);
					builder.setTitle(AlertMessages.NO_Network);
					builder.setMessage(AlertMessages.INTERNET_CONN_PROB)
							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				}
			} else if (et_userid.getText().toString().trim()
					.equalsIgnoreCase("")
					&& et_userpassword.getText().toString().trim()
							.equalsIgnoreCase("")) {
				// Error branches, tested in order: both empty gives the generic invalid
				// id/password message. Otherwise the missing field's localized message is shown
				// and focus moves to that field.
				globalvariables.showAlert(this, DBNew.getLabelText(
						"ML_Common_spn_Message", languageCode),
						AlertMessages.INVALID_ID_PASSWORD, 1,
						AlertMessages.OK, "");
				et_userid.requestFocus();
			} else if (et_userid.getText().toString().trim()
					.equalsIgnoreCase("")) {
				globalvariables.showAlert(this, DBNew.getLabelText(
						"ML_Common_spn_Message", languageCode),
						DBNew.getLabelText("ML_CustomerRegistration_Msg_UserId",
								languageCode), 1, AlertMessages.OK, "");
				et_userid.requestFocus();
			} else if (et_userpassword.getText().toString().trim()
					.equalsIgnoreCase("")) {
				globalvariables.showAlert(this, DBNew.getLabelText(
						"ML_Common_spn_Message", languageCode),
						DBNew.getLabelText("ML_Login_Span_ErrMsg_Password",
								languageCode), 1, AlertMessages.OK, "");
				et_userpassword.requestFocus();
			}

		} else if (v == tv_loginhelp) {
			Intent i = new Intent(Login_Screen.this,
					LoginSupport_Activity.class);
			startActivity(i);
		} else if (v == tv_registeraccount) {
			Intent i = new Intent(Login_Screen.this, Registration_Screen.class);
			startActivity(i);

		} else if (v == tv_faq) {
			try {
				// The FAQ dialog opens only when Constant.FAQ_URL is non-empty; otherwise a toast
				// is shown. Any exception in this branch is caught and ignored.
				if (!Constant.FAQ_URL.equalsIgnoreCase("")
						&& !Constant.FAQ_URL.equalsIgnoreCase(null)) {
					actionFaqWebView();

				} else {
					Toast.makeText(getApplicationContext(),
							"FAQs information not available.", Toast.LENGTH_LONG)
							.show();
				}
			} catch (Exception e) {

			}
		} else if (v == tv_website) {
			try {
				// If no app can handle the URL, startActivity throws and the catch shows a toast
				// instead.
				String url = Constant.CompanyUrl;
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),
						"Website Url not available.", Toast.LENGTH_LONG).show();

				e.printStackTrace();
			}
		} else if (v == tv_contact) {

			// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
			String uri = "tel:" + Constant.CustomerServiceNumber;
			Intent callIntent = new Intent(Intent.ACTION_DIAL);
			callIntent.setData(Uri.parse(uri));
			startActivity(callIntent);

		} else if (v == iv_login_back) {
			onBackPressed();

		} else if (v == iv_poweredby){
			// Opens a fixed web address in the browser, with no handler for failure.
			String url = "http://www.vendor.example/";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.splash__screen, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	/**
	 * Empty implementations required by the fragment callback interface. The activity takes no
	 * action on these events.
	 */
	@Override
	public void onPreExecute() {

	}

	@Override
	public void onPostExecute() {

	}

	/**
	 * Returns the cached GCM id when it is still valid for the current app version. Otherwise it
	 * starts a background registration and returns the empty string at once, because the new id is
	 * stored later by the AsyncTask.
	 */
	public String registerGCM() {

		gcm = GoogleCloudMessaging.getInstance(this);
		regId = getRegistrationId(this);

		if (TextUtils.isEmpty(regId)) {
			registerInBackground();
		}
		return regId;
	}

	/**
	 * An id counts only if it was stored under the same versionCode the app runs now. For example,
	 * an id saved at version 5 while running 6 returns "", which forces a new registration.
	 */
	private String getRegistrationId(Context context) {
		String registrationId = sharedpref.loadPreferences(Constant.REG_ID);

		if (registrationId.isEmpty()) {
			Log.i(Constant.TAG, "Registration not found.");
			return "";
		}
		// Check if app was updated; if so, it must clear registration id to
		// avoid a race condition if GCM sends a message
		int registeredVersion = sharedpref.loadPreferencesInt(Constant.APP_VERSION);
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			Log.i(Constant.TAG, "App version changed.");
			return "";
		}
		return registrationId;
	}

	/**
	 * Reads this package's versionCode. A missing package is rethrown as an unchecked exception.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.d("RegisterActivity", "I never expected this! Going down, going down!" + e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Registers with GCM on a worker thread, because gcm.register blocks, then stores the new id
	 * together with the current version. The result message is only logged, and onPostExecute does
	 * nothing.
	 */
	private void registerInBackground() {
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try {

					// gcm is created here if this runs before registerGCM has set it.
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(Login_Screen.this);
					}
					regId = gcm.register(Constant.GOOGLE_PROJECT_ID);
					Log.d("RegisterActivity", "registerInBackground - regId received");
					msg = "Device registered";
					storeRegistrationId(Login_Screen.this, regId);
				} catch (IOException ex) {
					msg = "Error :" + ex.getMessage();
					Log.d("RegisterActivity", "Error: " + msg);
				}
				catch (Exception ex) {
					msg = "Error :" + ex.getMessage();
					Log.d("RegisterActivity", "Error: " + msg);
				}
				Log.d("RegisterActivity", "AsyncTask completed: " + msg);
				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {
			}
		}.execute(null, null, null);
	}

	/**
	 * Saving the version alongside the id is what lets getRegistrationId discard the id after an
	 * app upgrade.
	 */
	private void storeRegistrationId(Context context, String regId) {
		final int appVersion = getAppVersion(context);
		Log.i(Constant.TAG, "Saving regId on app version " + appVersion);
		sharedpref.savePreferences(Constant.REG_ID, regId);
		sharedpref.savePreferences(Constant.APP_VERSION, appVersion);
	}

	/**
	 * Returns the current date in UTC as abbreviated month, two-digit day and four-digit year. The
	 * clock is read twice: once for the log line and once for the returned value.
	 */
	public String getCurrenttimeInGmt() {

		SimpleDateFormat fmt = new SimpleDateFormat("MMM dd, yyyy");

		// Set the time zone of the SimpleDateFormat object to
		// indicate that it will represent its Date in UTC.
		fmt.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));

		System.out.println("current time in gmt ->" + fmt.format(new Date()));
		return fmt.format(new Date());
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Saves the field contents and marks the animation as done, so recreation restores the
		// text without replaying the entry animation.
		String userid = et_userid.getText().toString();
		String userpassword = et_userpassword.getText().toString();

		savedInstanceState.putString("USERID", userid);
		savedInstanceState.putString("PASSWORD", userpassword);
		savedInstanceState.putBoolean("Animation", false);
		super.onSaveInstanceState(savedInstanceState);
	}

	/**
	 * Runs after onCreate, so the restored text overrides the remember-me values filled in there.
	 */
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);
		et_userid.setText(savedInstanceState.getString("USERID"));
		et_userpassword.setText(savedInstanceState.getString("PASSWORD"));
		Log.v("button value",
				Boolean.toString(globalvariables.loginScreenloginButtonclick));

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	/**
	 * Drives the FAQ dialog's progress bars. The spinner hides at 100. The horizontal bar tracks
	 * progress, hides at 100 and reappears below 100, for example when a followed link starts
	 * loading. Both bars are null-checked because actionFaqWebView assigns them.
	 */
	private class CustomWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {

			if (newProgress == 100) {
				if (mProgressBarRate != null) {
					mProgressBarRate.setVisibility(View.GONE);
				}
			}
			if (mProgressBarHorizontal != null) {
				mProgressBarHorizontal.setProgress(newProgress);

				if (newProgress == 100) {
					mProgressBarHorizontal.setVisibility(View.GONE);
				} else {
					mProgressBarHorizontal.setVisibility(View.VISIBLE);
				}
			}
			super.onProgressChanged(view, newProgress);
		}

	}

	// Keeps followed links inside the FAQ web view
	private class Callback extends WebViewClient {
		ProgressDialog progressDialog;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads the link in the same WebView and returns true to mark the URL as handled.
			// Progress then flows to CustomWebChromeClient again.
			view.loadUrl(url);
			return true;
		}

	}

	/**
	 * Builds a full-screen dialog sized to the display. It has the localized FAQ label, a close
	 * button and a JavaScript-enabled WebView that loads Constant.FAQ_URL. ratesdialog and both
	 * progress bar fields are reassigned on every call.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void actionFaqWebView() {

		int width = 0, height = 0;
		WindowManager manager = (WindowManager) getSystemService(Activity.WINDOW_SERVICE);
		if (Build.VERSION.SDK_INT > 8) {

			width = manager.getDefaultDisplay().getWidth();
			height = manager.getDefaultDisplay().getHeight();
		} else {

			Point point = new Point();
			manager.getDefaultDisplay().getSize(point);
			width = point.x;
			height = point.y;
		}
		ratesdialog = new Dialog(Login_Screen.this);
		ratesdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ratesdialog.setContentView(R.layout.viewbillpdf);

		TextView tv_label = (TextView) ratesdialog
				.findViewById(R.id.tv_webview_label);
		tv_label.setText(DBNew.getLabelText("ML_Login_Lbl_Faq", languageCode));

		mProgressBarRate = (ProgressBar) ratesdialog
				.findViewById(R.id.progressBar);
		mProgressBarRate.setVisibility(View.VISIBLE);

		mProgressBarHorizontal = (ProgressBar) ratesdialog
				.findViewById(R.id.progressBarHorizontal);
		mProgressBarHorizontal.setVisibility(View.VISIBLE);

		// Copies the dialog's current window attributes first, so only width and height change.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(ratesdialog.getWindow().getAttributes());
		lp.width = width;
		lp.height = height;
		ratesdialog.getWindow().setAttributes(lp);

		ratesdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// For Close Button
		Button closebutton = (Button) ratesdialog.findViewById(R.id.closebutton);
		WebView viewbillwebview = (WebView) ratesdialog.findViewById(R.id.viewbillwebview);

		closebutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ratesdialog.dismiss();
			}
		});

		// Load the FAQ page
		viewbillwebview.getSettings().setJavaScriptEnabled(true);
		viewbillwebview.getSettings().setPluginState(WebSettings.PluginState.ON);
		viewbillwebview.getSettings().setBuiltInZoomControls(true);
		viewbillwebview.getSettings().setSupportZoom(true);
		viewbillwebview.getSettings().setAllowFileAccess(true);

		viewbillwebview
				.setWebChromeClient(new CustomWebChromeClient());

		viewbillwebview.setWebViewClient(new WebViewClient());
		// Replaces the plain client set just above, so Callback is the one that handles
		// navigation.
		viewbillwebview.setWebViewClient(new Callback());

		String url_efficiency = Constant.FAQ_URL;
		viewbillwebview.loadUrl(url_efficiency);

		// Cancelable, so the back key also dismisses the dialog besides the close button.
		ratesdialog.setCancelable(true);
		ratesdialog.show();
	}

}
