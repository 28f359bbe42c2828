/*
 * Runs the app's launcher screen inside a unit test. It binds the beacon service, builds the
 * activity the manifest names as MAIN/LAUNCHER, then prints the view tree and writes a PNG of the
 * window.
 */
package com.soltavia.app;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The start command (README): launches the manifest's launcher activity, prints what its screen
 * shows and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		// The service is bound before the activity exists, so a bindService call made during setup
		// reaches it.
		Host.bindBeaconService();
		Intent launcher = Host.launcherIntent();
		// The class name comes from the manifest and is loaded by reflection. setup() takes the
		// activity through create, start and resume.
		Activity activity = Robolectric.buildActivity(
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
		// Runs work posted to the main looper during startup, so the dump and the picture show the
		// settled screen.
		shadowOf(getMainLooper()).idle();
		System.out.println("== " + activity.getClass().getName() + " ==");
		System.out.println(Host.describe(activity.getWindow().getDecorView()));
		Host.screenshot(activity, "target/screen.png");
		System.out.println("screenshot: target/screen.png");
	}
}
