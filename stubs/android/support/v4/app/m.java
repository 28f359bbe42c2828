// Stand-in for the support library's ActivityCompat (obfuscated as android.support.v4.app.m).
package android.support.v4.app;

import android.app.Activity;

public class m {

	/** Invalidates the activity's options menu. */
	public static void a(Activity activity) {
		activity.invalidateOptionsMenu();
	}
}
