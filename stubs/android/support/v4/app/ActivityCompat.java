// Stand-in for the support library's ActivityCompat.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

	/**
	 * Returns nothing; the support library's version returns a boolean.
	 */
	public static void invalidateOptionsMenu(Activity activity) {
		activity.invalidateOptionsMenu();
	}
}
