/*
 * Reacts to the Facebook login result. A success stores the profile and replaces the login screen
 * with a new home screen, while cancel and error leave the user on the login screen.
 */
package com.soltavia.app.login;

import android.content.Intent;
import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.soltavia.app.main.MainActivity;

/**
 * Facebook login outcome: on success keeps the profile and returns home; cancel and error are only
 * logged.
 */
class FacebookLoginCallback implements FacebookCallback<LoginResult> {
	final LoginActivity activity;

	FacebookLoginCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(LoginResult loginResult) {
		// keepProfile reads Profile.getCurrentProfile and writes empty strings when it is null.
		AccessTokenChangeTracker.keepProfile(activity);
		activity.startActivity(new Intent(activity, MainActivity.class));
		// Finishing takes the login screen off the back stack, so Back from home does not return
		// to it.
		activity.finish();
	}

	@Override
	public void onCancel() {
		Log.i("facebook", "login cancelled");
	}

	@Override
	public void onError(FacebookException exception) {
		Log.i("facebook", "login error " + exception.getMessage());
	}
}
