// Stand-in for the Facebook SDK's CallbackManager.Factory (obfuscated as com.facebook.o).
package com.facebook;

public final class o {

	public static n a() {
		return new n();
	}
}
