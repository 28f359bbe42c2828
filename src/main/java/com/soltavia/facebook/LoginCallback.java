/*
 * Receives the outcome of a Facebook login started from a TestActivity. Success does nothing here,
 * and cancel and error only write an info log entry that leaves out the exception's details.
 */
package com.soltavia.facebook;

import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class LoginCallback implements FacebookCallback<LoginResult> {
    final TestActivity activity;

    LoginCallback(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
    }

    @Override
    public void onCancel() {
        Log.i("on cancel", "on cancel");
    }

    @Override
    public void onError(FacebookException exception) {
        Log.i("onError", "onError");
    }
}
