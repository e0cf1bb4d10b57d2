/*
 * Logs the result string that AuditService puts under PARAM_OUT_MSG; nothing else is done with it.
 */
package com.solsavo.scm_camrosa.audit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives AuditService's answer (registered by BaseActivity) and logs it.
 */
public class ResponseReceiver extends BroadcastReceiver {

	/**
	 * AuditService sets this same action on its broadcast, so the registering filter must use this
	 * constant.
	 */
	public static final String ACTION_RESP = "com.mamlambo.intent.action.MESSAGE_PROCESSED";

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("ResponseReceiver", "Audit sent: " + intent.getStringExtra(AuditService.PARAM_OUT_MSG));
	}
}
