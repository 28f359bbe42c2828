// Stand-in for the Estimote SDK's hex encoding helper (obfuscated as com.estimote.sdk.a.a).
package com.estimote.sdk.a;

public final class a {

	/** The bytes as lower-case hex, two characters a byte. */
	public static String a(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			hex.append(String.format("%02x", b & 0xFF));
		}
		return hex.toString();
	}
}
