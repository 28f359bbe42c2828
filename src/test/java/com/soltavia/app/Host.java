package com.soltavia.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.estimote.sdk.service.BeaconService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the host does for the app under Robolectric: binds the beacon service stand-in, finds the
 * launcher activity, and reads the screen as text and as a picture.
 */
public final class Host {

	private Host() {
	}

	/** Makes bindService reach a running beacon service stand-in, as Android would. */
	public static BeaconService bindBeaconService() {
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric's bindService connects nothing unless a binder is registered for the
		// component, so the service's own onBind result is registered here.
		BeaconService service = Robolectric.setupService(BeaconService.class);
		Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, BeaconService.class), service.onBind(new Intent(app, BeaconService.class)));
		return service;
	}

	/** Runs the main looper until the condition holds, while background tasks finish. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 200 rounds of 50 ms, about 10 s. The sleep lets background threads progress, and
		// idle runs what they posted to the main thread, such as onPostExecute.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked once more so that a condition reached in the last round still passes.
		if (!condition.getAsBoolean()) {
			throw new AssertionError("condition not reached");
		}
	}

	/** The manifest's MAIN/LAUNCHER intent. */
	public static Intent launcherIntent() {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// Takes the first match. It throws IndexOutOfBoundsException if the manifest declares no
		// launcher activity.
		ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
		return main.setClassName(app, info.activityInfo.name);
	}

	/** The visible views of the screen, one a line, with their ids and texts. */
	public static String describe(View view) {
		StringBuilder out = new StringBuilder();
		describe(view, "", out);
		return out.toString();
	}

	private static void describe(View view, String indent, StringBuilder out) {
		// A view that is not VISIBLE is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		out.append(indent).append(view.getClass().getSimpleName());
		if (view.getId() != View.NO_ID) {
			try {
				// Ids created at runtime have no resource entry and throw, so the number is
				// printed instead.
				out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
			} catch (RuntimeException e) {
				out.append(" #").append(view.getId());
			}
		}
		// Empty texts are left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(" \"").append(((TextView) view).getText()).append('"');
		}
		out.append('\n');
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				describe(((ViewGroup) view).getChildAt(i), indent + "  ", out);
			}
		}
	}

	/** Draws the activity's window into a PNG file. */
	public static void screenshot(Activity activity, String file) throws IOException {
		View root = activity.getWindow().getDecorView();
		// A view that was never laid out has size 0, which createBitmap rejects, so each side is
		// at least 1.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
