// Stand-in for the Facebook SDK's LoginResult.
package com.facebook.login;

import com.facebook.AccessToken;

public final class LoginResult {

	public final AccessToken token;

	public LoginResult(AccessToken token) {
		this.token = token;
	}
}
