// Stand-in for the support library's NotificationCompat.BigTextStyle (obfuscated as
// android.support.v4.app.bh): hands on to the framework's Notification.BigTextStyle.
package android.support.v4.app;

import android.app.Notification;

public class bh {

	final Notification.BigTextStyle style = new Notification.BigTextStyle();

	public bh a(CharSequence text) {
		style.bigText(text);
		return this;
	}
}
