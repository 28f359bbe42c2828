// Stand-in for the Facebook SDK's initialiser (obfuscated as com.facebook.aa): keeps the context.
package com.facebook;

import android.content.Context;

public final class aa {

	static Context applicationContext;

	public static void a(Context context) {
		applicationContext = context.getApplicationContext();
	}
}
