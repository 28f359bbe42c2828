// Stand-in for the Facebook SDK's entry point (sign-in is not rebuilt): keeps the context.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

	static Context applicationContext;

	public static void sdkInitialize(Context context) {
		applicationContext = context.getApplicationContext();
	}
}
