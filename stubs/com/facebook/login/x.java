// Stand-in for the Facebook SDK's LoginResult (obfuscated as com.facebook.login.x).
package com.facebook.login;

import com.facebook.AccessToken;

public final class x {

	public final AccessToken token;

	public x(AccessToken token) {
		this.token = token;
	}
}
