// Stand-in for the Facebook SDK's LoginManager: a login opens the sign-in stand-in for a result,
// which reaches the registered callback through the callback manager.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

public final class LoginManager {

	public static final int REQUEST_CODE = 64206;

	private static final LoginManager instance = new LoginManager();

	public static LoginManager getInstance() {
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		((CallbackManagerImpl) callbackManager).callback = callback;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		// Permissions are ignored; the SDK requests them at sign-in.
		activity.startActivityForResult(new Intent(activity, FacebookActivity.class), REQUEST_CODE);
	}
}
