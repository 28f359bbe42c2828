// Stand-in for the support library's WakefulBroadcastReceiver: starts the service that handles the
// broadcast; the device's wake lock is not rebuilt.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {

	/** Starts the service named by the intent. */
	public static ComponentName startWakefulService(Context context, Intent intent) {
		return context.startService(intent);
	}

	/** Completes the work started by startWakefulService. */
	public static boolean completeWakefulIntent(Intent intent) {
		// True for any intent; the library checks its extra.
		return intent != null;
	}
}
