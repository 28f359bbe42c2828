// Stand-in for the Facebook SDK's callback manager. Sign-in is not rebuilt: a login result ends in
// the callback's success only when a test has set a current access token and answered RESULT_OK;
// otherwise in its cancel.
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class CallbackManagerImpl implements CallbackManager {

	public FacebookCallback<LoginResult> callback;

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != LoginManager.REQUEST_CODE || callback == null) {
			return false;
		}
		// The result Intent is never read; only the current token decides.
		AccessToken token = AccessToken.getCurrentAccessToken();
		if (resultCode == Activity.RESULT_OK && token != null) {
			callback.onSuccess(new LoginResult(token));
		} else {
			callback.onCancel();
		}
		return true;
	}
}
