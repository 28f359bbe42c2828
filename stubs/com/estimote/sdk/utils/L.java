// Stand-in for the Estimote SDK's logger.
package com.estimote.sdk.utils;

import android.util.Log;

public final class L {

	private static final String TAG = "EstimoteSDK";

	public static void d(String message) {
		Log.d(TAG, message);
	}

	public static void e(String message) {
		Log.e(TAG, message);
	}
}
