// Stand-in for the Estimote SDK's logger (obfuscated as com.estimote.sdk.b.b).
package com.estimote.sdk.b;

import android.util.Log;

public final class b {

	private static final String TAG = "EstimoteSDK";

	public static void b(String message) {
		Log.d(TAG, message);
	}

	public static void e(String message) {
		Log.e(TAG, message);
	}
}
