// Stand-in for the support library's NotificationCompat.Builder (obfuscated as
// android.support.v4.app.bi): hands every call on to the framework's Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class bi {

	private final Notification.Builder builder;

	public bi(Context context) {
		builder = new Notification.Builder(context);
	}

	/** Small icon. */
	public bi a(int icon) {
		builder.setSmallIcon(icon);
		return this;
	}

	/** Title. */
	public bi a(CharSequence title) {
		builder.setContentTitle(title);
		return this;
	}

	/** Text. */
	public bi b(CharSequence text) {
		builder.setContentText(text);
		return this;
	}

	public bi a(bh style) {
		builder.setStyle(style.style);
		return this;
	}

	/** Sound. */
	public bi a(Uri sound) {
		builder.setSound(sound);
		return this;
	}

	/** Vibration pattern. */
	public bi a(long[] pattern) {
		builder.setVibrate(pattern);
		return this;
	}

	/** Auto-cancel. */
	public bi a(boolean autoCancel) {
		builder.setAutoCancel(autoCancel);
		return this;
	}

	/** Content intent. */
	public bi a(PendingIntent intent) {
		builder.setContentIntent(intent);
		return this;
	}

	public Notification a() {
		return builder.build();
	}
}
