package com.soltavia.app.login;

import android.view.View;

import com.facebook.login.LoginManager;

import java.util.Arrays;

/**
 * Starts the Facebook login for the activity; the result comes back to onActivityResult.
 */
class FacebookButtonListener implements View.OnClickListener {
	final LoginActivity activity;

	FacebookButtonListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Only public_profile is requested, which covers the name and id that keepProfile stores.
		LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
	}
}
