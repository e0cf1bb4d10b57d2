/*
 * Runs on IntentService's worker thread, handling one intent at a time, so the blocking
 * WebServicesPost.setAudit call stays off the main thread. It reads three extras, adds account,
 * customer and resolution values from preferences, and broadcasts whatever setAudit returns.
 */
package com.solsavo.scm_camrosa.audit;

import android.app.IntentService;
import android.content.Intent;

import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

/**
 * Sends one screen change (from SourceURL to DestinationURL, screen id ScreenName) to the audit
 * trail in the background, then broadcasts the server's answer to ResponseReceiver.
 */
public class AuditService extends IntentService {

	/**
	 * Extra key under which the result string travels to ResponseReceiver.
	 */
	public static final String PARAM_OUT_MSG = "omsg";

	public AuditService() {
		super("AuditService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String destinationURL = intent.getStringExtra("DestinationURL");
		String screenName = intent.getStringExtra("ScreenName");
		String sourceURL = intent.getStringExtra("SourceURL");
		SharedprefStorage sharedpref = SharedprefStorage.getInstance(this);

		// Account number, customer id and screen resolution are read from preferences when the
		// intent is handled, not taken from the intent; a missing extra arrives as null.
		String result = WebServicesPost.setAudit(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
				sharedpref.loadPreferences(Constant.CUSTID), sourceURL, destinationURL, screenName,
				sharedpref.loadPreferences(Constant.SCREENRESOLUTION));

		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction(ResponseReceiver.ACTION_RESP);
		broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
		// setPackage limits delivery to receivers in this app. Every category on an intent must
		// appear in a receiver's filter, so the filter needs CATEGORY_DEFAULT as well as
		// ACTION_RESP.
		broadcastIntent.setPackage(getPackageName());
		broadcastIntent.putExtra(PARAM_OUT_MSG, result);
		sendBroadcast(broadcastIntent);
	}
}
