package com.solsavo.scm_camrosa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.solsavo.scm_camrosa.activity.Login_Screen;
import com.solsavo.scm_camrosa.utilities.Constant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;

import server.BackendServer;

/** Runs the app under Robolectric as Android would: the backend replacement, the main looper, started screens. */
public final class AppRun {

	private AppRun() {
	}

	/** Starts the backend replacement on this machine and points the app at it. */
	public static void startBackend() throws Exception {
		nativeConstants();
		Constant.BASE_URLlocal = BackendServer.start(0);
		Constant.GEOCODE_URL = Constant.BASE_URLlocal + "maps/api/geocode/json?latlng=";
	}

	/**
	 * Lets Robolectric's native runtime look up its JNI class constants on the test thread. It does so once, on the
	 * first call that needs them (with NATIVE graphics: decoding a file, copying pixels), and hands the caller's
	 * JNIEnv to the look-up through one global: when the app's ImageLoader decodes on several threads at once before
	 * that (the Connect Me topic icons), a thread looks up with another thread's JNIEnv and the VM aborts ("Class not
	 * found: java/nio/FloatBuffer").
	 */
	private static void nativeConstants() {
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
	}

	/** Connects or disconnects the device's Wi-Fi and mobile networks, named as Android names them. */
	public static void network(boolean connected) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : manager.getAllNetworkInfo()) {
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
			Shadows.shadowOf(info).setConnectionStatus(connected);
		}
	}

	/** Lets the main looper and the background tasks run until the condition holds (at most 30 s). */
	public static boolean waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** Lets the main looper and the background tasks run for the given time. */
	public static void settle(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		waitFor(() -> System.currentTimeMillis() >= end);
	}

	/** Waits for the screen that the activity starts, and starts it as Android would. */
	@SuppressWarnings("unchecked")
	public static Activity next(final Activity from) throws Exception {
		final Intent[] started = new Intent[1];
		if (!waitFor(() -> (started[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null)) {
			return null;
		}
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
		return Robolectric.buildActivity(cls, started[0]).setup().get();
	}

	/** Logs in on the login screen as a user types it; returns the screen the login opens. */
	public static Activity logIn(Activity login, String id, String password) throws Exception {
		Login_Screen.et_userid.setText(id);
		Login_Screen.et_userpassword.setText(password);
		login.findViewById(R.id.rel_login).performClick();
		return next(login);
	}

	/** Draws the screen into target/screens/<name>.png. */
	public static void shot(Activity activity, String name) throws Exception {
		View view = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
