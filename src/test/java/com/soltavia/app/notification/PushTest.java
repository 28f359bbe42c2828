/*
 * Follows a push from the GCM RECEIVE broadcast to a notification and the screen it opens, and
 * checks LocalNotificationActivity. The broadcast only starts MyIntentService; the test then calls
 * onHandleIntent itself with the started intent, and that call posts the notification. Each
 * notification's content intent carries its own push_message, so tapping the first opens
 * PushMessageActivity with the first text. An intent with an empty extras bundle posts nothing.
 */
package com.soltavia.app.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.soltavia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	@Test
	public void eachGcmMessageBecomesANotificationThatOpensItsOwnMessage() {
		// Two messages are sent so the test can show that the second one does not overwrite the
		// text saved in the first notification's content intent.
		for (String message : new String[] {"Sconti del weekend", "secondo"}) {
			app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("push_message", message));
			// Idling the main looper delivers the broadcast, after which the receiver has started
			// MyIntentService.
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Intent started = shadowOf(app).getNextStartedService();
			assertEquals(MyIntentService.class.getName(), started.getComponent().getClassName());
			// Robolectric records a started service without running it, so the handler is called
			// directly with the same intent.
			Robolectric.buildIntentService(MyIntentService.class, started).create().get().onHandleIntent(started);
		}
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("Soltavia", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Sconti del weekend", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Notification second = shadowOf(notifications).getAllNotifications().get(1);
		// The second notification's pending intent keeps "secondo", apart from the first message.
		assertEquals("secondo", shadowOf(second.contentIntent).getSavedIntent().getStringExtra("push_message"));

		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(PushMessageActivity.class.getName(), tap.getComponent().getClassName());
		PushMessageActivity screen = Robolectric.buildActivity(PushMessageActivity.class, tap).setup().get();
		assertEquals("Sconti del weekend", ((TextView) screen.findViewById(R.id.push_message)).getText().toString());
		// The home button finishes the message screen.
		screen.findViewById(R.id.button_home).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void anEmptyMessageBundleIsIgnored() {
		Intent empty = new Intent(app, MyIntentService.class).putExtras(new Bundle());
		Robolectric.buildIntentService(MyIntentService.class, empty).create().get().onHandleIntent(empty);
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
	}

	@Test
	public void localNotificationShowsTheMessageInDarkBlue() {
		Intent intent = new Intent(app, LocalNotificationActivity.class).putExtra("push_message", "Promo locale");
		LocalNotificationActivity screen = Robolectric.buildActivity(LocalNotificationActivity.class, intent).setup().get();
		TextView message = (TextView) screen.findViewById(R.id.push_message);
		assertEquals("Promo locale", message.getText().toString());
		// The text colour must be the resolved R.color.darkblue value.
		assertEquals(app.getResources().getColor(R.color.darkblue), message.getCurrentTextColor());
		screen.findViewById(R.id.button_home).performClick();
		assertTrue(screen.isFinishing());
	}
}
