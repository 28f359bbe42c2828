package com.soltavia.app.login;

import android.content.Intent;
import android.util.Log;

import com.facebook.login.x;
import com.facebook.s;
import com.facebook.u;
import com.soltavia.app.main.MainActivity;

/**
 * Facebook login outcome: on success keeps the profile and returns home; cancel and error are only
 * logged.
 */
class FacebookLoginCallback implements s<x> {
	final LoginActivity activity;

	FacebookLoginCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(x loginResult) {
		AccessTokenChangeTracker.keepProfile(activity);
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}

	@Override
	public void a() {
		Log.i("facebook", "login cancelled");
	}

	@Override
	public void a(u exception) {
		Log.i("facebook", "login error " + exception.getMessage());
	}
}
