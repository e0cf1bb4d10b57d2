package com.solsavo.scm_crashhandler;

import android.app.Activity;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Logs an uncaught exception with the screen it happened on, then hands it to the handler that
 * was in place before (on a device the system one, which ends the process).
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "ExceptionHandler";
	private final Activity myContext;
	private final Thread.UncaughtExceptionHandler defaultHandler;

	public ExceptionHandler(Activity context) {
		myContext = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Each screen sets a new handler; keep the system one rather than the previous screen's.
		defaultHandler = current instanceof ExceptionHandler ? ((ExceptionHandler) current).defaultHandler : current;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		StringWriter stackTrace = new StringWriter();
		exception.printStackTrace(new PrintWriter(stackTrace));
		Log.e(TAG, "Crash on " + myContext.getClass().getSimpleName() + " in thread " + thread.getName() + "\n"
				+ stackTrace.toString());
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, exception);
		}
	}
}
