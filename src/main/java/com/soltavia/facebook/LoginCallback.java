package com.soltavia.facebook;

import android.util.Log;

import com.facebook.login.x;
import com.facebook.s;
import com.facebook.u;

/**
 * Login callback for the button; success does nothing, cancel and error are only logged.
 */
class LoginCallback implements s<x> {
    final TestActivity activity;

    LoginCallback(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(x loginResult) {
    }

    @Override
    public void a() {
        Log.i("on cancel", "on cancel");
    }

    @Override
    public void a(u exception) {
        Log.i("onError", "onError");
    }
}
