/*
 * Runs the app's startup sequence on a splash screen. Once storage permission is granted, a
 * background task fetches feature show/hide status and stores it in the database. When that task
 * finishes, init() makes a new session code and either opens the prelogin screen (if the build is
 * already marked installed) or starts a second task. That second task downloads dynamic labels,
 * stores them and then starts an image download. Both tasks share the activity's DBHelper and
 * SharedprefStorage fields, and each shows a non-cancelable progress dialog while it runs.
 */
package com.solsavo.scm_camrosa.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.ImageDownload;
import com.solsavo.scm_camrosa.utilities.PermissionBO;
import com.solsavo.scm_camrosa.utilities.RuntimeSecurity;
import com.solsavo.scm_camrosa.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Splash_Screen extends RuntimeSecurity implements RuntimeSecurityComplete {

	GlobalAccess globalvariables;
	String languageCode;
	SharedprefStorage sharedpref;

	/**
	 * Single DBHelper instance, used from the tasks' background threads as well as the UI thread.
	 */
	DBHelper DBNew = null;
	String json = null;

	private Context context = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An instance that is not the root of its task closes at once, so the startup sequence
		// runs only in the activity that started the task.
		if (!isTaskRoot()) {
			finish();
		} else {
			// Removing title bar for splash screen
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_splash_screen);

			context = Splash_Screen.this;
			globalvariables = (GlobalAccess) getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(Splash_Screen.this);
			DBNew = DBHelper.getInstance(this);
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

			System.out.println("on create splash");
			try {
				// When permission is already granted the chain starts here; otherwise the _allow
				// callback starts it with the same call.
				if (Constant.isStoragePermissionGranted(Splash_Screen.this,
						Splash_Screen.this)) {
					callInitialService();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void _allow(PermissionBO permissionBO) {
		// Permission callback that starts the same chain as the already-granted path in onCreate.
		callInitialService();
	}

	private void callInitialService() {
		// Checking network connection, if there is network connection then we
		// are fetching the feature hide/show status, otherwise a network
		// alert is shown
		if (globalvariables.haveNetworkConnection(Splash_Screen.this)) {
			// The task keeps its own progress dialog, and its onPostExecute calls init(), so the
			// two tasks always run one after the other.
			GetDynamicHideShowTask task = new GetDynamicHideShowTask();
			task.applicationContext = Splash_Screen.this;
			task.execute();
		} else {
			globalvariables.Networkalertmessage(Splash_Screen.this);
		}
	}

	@Override
	public void _deny(PermissionBO permissionBO) {

	}

	@Override
	public void _cancel(PermissionBO permissionBO) {
		// Cancelling the permission request closes the splash screen, and no service is called.
		finish();
	}

	private void init() {

		// A fresh 10-character session code is saved on every startup that reaches init(),
		// replacing the previous one.
		String sessioncode = getAlphaNumeric(10);
		sharedpref.savePreferences("sessioncode", sessioncode);
		// Retrieving the value of ISBUILDINSTALLED from SharedPreferences, If
		// the value is false we are going to call dynamic labels service,
		// Otherwise the application moves to the next activity which is
		// prelogin screen.
		boolean isbuildinstalled = sharedpref
				.loadPreferencesBoolean(globalvariables.ISBUILDINSTALLED);
		System.out.println("isbuildinstalled : " + isbuildinstalled);
		// An installed build skips the label download and goes straight to the prelogin screen,
		// finishing this activity so Back does not return here.
		if (isbuildinstalled) {
			Intent intent = new Intent();
			intent.setClass(Splash_Screen.this, Prelogin_Screen.class);
			startActivity(intent);
			finish();
		} else {
			if (globalvariables.haveNetworkConnection(Splash_Screen.this)) {
				DynamicLabeltask task = new DynamicLabeltask();
				task.applicationContext = Splash_Screen.this;
				task.execute();
			} else {
				globalvariables.Networkalertmessage(Splash_Screen.this);
			}
		}
	}

	/**
	 * The returned dialog is already showing. Its content view is set after show(), and it cannot
	 * be dismissed by the user.
	 */
	public ProgressDialog createProgressDialog() {
		ProgressDialog dialog = new ProgressDialog(Splash_Screen.this,
				R.style.progress_dialog);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.CENTER;
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setAttributes(wlp);
		if (!dialog.isShowing()) {
			dialog.show();
		}
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.progressdialog);
		return dialog;
	}

	// ///////////////////////////// Loading static data from json sheet
	public String loadJSONFromAsset() {
		try {
			// Reads the whole UIKeys.json asset into memory as UTF-8, caches it in the json field
			// and returns it. Returns null if opening or reading fails.
			InputStream is = getAssets().open("UIKeys.json");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			json = new String(buffer, "UTF-8");
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;
	}

	private class DynamicLabeltask extends AsyncTask<String, Void, Integer> {
		protected Context applicationContext;

		private ProgressDialog newprogressdialog;
		/**
		 * Set when the task object is created, so the logged time spans from construction to
		 * onPostExecute.
		 */
		long startTime = System.currentTimeMillis();

		@Override
		protected void onPreExecute() {
			if (newprogressdialog == null) {
				newprogressdialog = Splash_Screen.this.createProgressDialog();
				newprogressdialog.show();
			} else {
				newprogressdialog.show();
			}
		}

		@Override
		protected Integer doInBackground(String... params) {
			// Only a non-empty label response counts as success (1). The result of
			// getdynamicurls() is not used.
			String result = WebServicesPost.GetDynamicLabels();
			WebServicesPost.getdynamicurls();
			if (!result.equalsIgnoreCase("")) {

				// The language is set to EN only when labels arrive, before they are written to
				// the label table.
				sharedpref.savePreferences(Constant.LANGUAGE_CODE, "EN");
				DBNew.AddOrUpdateLabelTable(result);
				return 1;
			} else {
				return 0;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The same dialog reference is passed on to ImageDownload after being dismissed here.
			newprogressdialog.dismiss();

			Log.e("Execution Time",
					Long.toString((System.currentTimeMillis() - startTime)));

			Date date = new Date();
			System.out.println("date is>>>>>>>" + date);
			SimpleDateFormat formatter = new SimpleDateFormat(
					"MM/dd/yyyy hh:mm:ss");
			String updateddate = formatter.format(date);
			System.out.println("updated date is>>>>>>>" + updateddate);
			// The finish time is saved in every case, e.g. 03/07/2024 02:05:09 in the 12-hour
			// MM/dd/yyyy hh:mm:ss format.
			sharedpref.savePreferences(Constant.DATE, updateddate);

			// 1 means labels were stored; 0 means the service returned an empty string, and an
			// alert is shown instead of starting the download.
			if (result == 1) {
				System.out.println("URL service on Splash Screen...........");

					new ImageDownload(context, newprogressdialog).execute();

			} else {
				// Condition if the service returns an empty string.
				globalvariables.showAlert(
						Splash_Screen.this,
						DBNew.getLabelText("ML_Common_spn_Message", languageCode),
						"Sorry required download is incomplete, please try again later",
						1, "OK", "");
			}
		}
	}

	/*
	 * Dynamic label end
	 */

	/*
	 * start DynamicHideShowTask for get feature status details
	 */

	private class GetDynamicHideShowTask extends
			AsyncTask<String, Void, Integer> {
		protected Context applicationContext;

		private ProgressDialog newprogressdialog;

		@Override
		protected void onPreExecute() {
			if (newprogressdialog == null) {
				newprogressdialog = Splash_Screen.this.createProgressDialog();
				newprogressdialog.show();
			} else {
				newprogressdialog.show();
			}
		}

		@Override
		protected Integer doInBackground(String... params) {
			AlertMessages alertMessages = new AlertMessages();
			alertMessages.initiate(globalvariables, sharedpref, DBNew);
			// Runs off the UI thread after AlertMessages is initiated with the shared globals,
			// preferences and database.
			String result = WebServicesPost.GetDynamicHideShowStatus();
			WebServicesPost.getdynamicurls();
			if (!result.equalsIgnoreCase("")) {
				System.out.println("///////////////GETFEATURESTATUS:" + result);
				boolean isbuildinstalled = sharedpref
						.loadPreferencesBoolean(globalvariables.ISBUILDINSTALLED);
				// An installed build updates the existing status rows, while a first run creates
				// them.
				if (isbuildinstalled) {
					DBNew.updateStatusTable(result);
				} else {
					// Parsing the show status json response and adding the
					// fields to the database.
					DBNew.AddShowStatusTable(result);
				}

				return 1;
			} else {
				return 0;

			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				// init() runs whether the status fetch returned 1 or 0, and any exception from it
				// is only printed.
				newprogressdialog.cancel();
				init();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * The pool has 42 characters. Because 1, 2 and 3 each appear three times, each of them is
	 * drawn with probability 3/42, against 1/42 for every other character.
	 */
	private static final String ALPHA_NUM = "0123456789" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "112233";

	/**
	 * Builds a string of len characters, each picked uniformly from ALPHA_NUM by index with
	 * SecureRandom. For example, len 10 gives ten picks from indexes 0 to 41.
	 */
	public String getAlphaNumeric(int len) {
		SecureRandom random = new SecureRandom();
		StringBuffer sb = new StringBuffer(len);
		for (int i = 0; i < len; i++) {
			int ndx = random.nextInt(ALPHA_NUM.length());
			sb.append(ALPHA_NUM.charAt(ndx));
		}
		return sb.toString();
	}
}
