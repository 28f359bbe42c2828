// Stand-in for the Facebook SDK's callback manager (obfuscated as com.facebook.n). Sign-in is not
// rebuilt: a login result ends in the callback's success only when a test has set a current access
// token and answered RESULT_OK; otherwise in its cancel.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.x;

public class n implements CallbackManager {

	public s<x> callback;

	public boolean a(int requestCode, int resultCode, Intent data) {
		if (requestCode != LoginManager.REQUEST_CODE || callback == null) {
			return false;
		}
		AccessToken token = AccessToken.getCurrentAccessToken();
		if (resultCode == Activity.RESULT_OK && token != null) {
			callback.a(new x(token));
		} else {
			callback.a();
		}
		return true;
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return a(requestCode, resultCode, data);
	}
}
