// Stand-in for the Estimote SDK's precondition helper (obfuscated as com.estimote.sdk.a.g).
package com.estimote.sdk.a;

public final class g {

	public static void a(boolean condition, String message) {
		if (!condition) {
			throw new IllegalArgumentException(message);
		}
	}
}
