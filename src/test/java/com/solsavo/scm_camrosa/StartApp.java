package com.solsavo.scm_camrosa;

import android.Manifest;
import android.app.Activity;

import com.solsavo.scm_camrosa.activity.Splash_Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the backend replacement, launches Splash_Screen as Android's launcher
 * would, follows each screen it opens, prints each screen's class and writes a PNG of it to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppRun.startBackend();
		AppRun.network(true);
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity screen = Robolectric.buildActivity(Splash_Screen.class).setup().get();
		for (int i = 1; screen != null; i++) {
			System.out.println("screen " + i + ": " + screen.getClass().getName());
			AppRun.settle(1500);
			AppRun.shot(screen, i + "_" + screen.getClass().getSimpleName());
			screen = AppRun.next(screen);
		}
	}
}
