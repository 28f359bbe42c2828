// Stand-in for the support library's WakefulBroadcastReceiver (obfuscated as android.support.v4.a.i):
// starts the service that handles the broadcast; the device's wake lock is not rebuilt.
package android.support.v4.a;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public abstract class i extends BroadcastReceiver {

	/** Starts the service named by the intent. */
	public static ComponentName a(Context context, Intent intent) {
		return context.startService(intent);
	}

	/** Completes the work started by a(Context, Intent). */
	public static boolean a(Intent intent) {
		return intent != null;
	}
}
