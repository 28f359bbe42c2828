// Stand-in for the Facebook SDK's FacebookException (obfuscated as com.facebook.u).
package com.facebook;

public class u extends RuntimeException {

	public u(String message) {
		super(message);
	}
}
