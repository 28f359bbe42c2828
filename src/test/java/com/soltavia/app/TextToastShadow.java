package com.soltavia.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Host setting: Android gives a text toast of an app that targets below 30 a real view, which the
 * app colours; Robolectric keeps only the text. This shadow also gives it the framework's view.
 */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		// Going through ShadowToast keeps Robolectric's record of the toast text, so tests that
		// read it still work.
		Toast toast = ShadowToast.makeText(context, text, duration);
		// Inflated with no parent. The text is set by hand because nothing else fills the message
		// view.
		View view = LayoutInflater.from(context).inflate(com.android.internal.R.layout.transient_notification, null);
		((TextView) view.findViewById(com.android.internal.R.id.message)).setText(text);
		toast.setView(view);
		return toast;
	}
}
