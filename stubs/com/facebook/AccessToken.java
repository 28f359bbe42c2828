// Stand-in for the Facebook SDK's AccessToken. Nobody is signed in: there is no current token
// unless a test sets one, and each change is told to the trackers.
package com.facebook;

public final class AccessToken {

	private static AccessToken current;

	private final String userId;

	public AccessToken(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	public static void setCurrentAccessToken(AccessToken token) {
		AccessToken old = current;
		current = token;
		AccessTokenTracker.changed(old, token);
	}
}
