package com.soltavia.app.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.AccessTokenTracker;

/**
 * Keeps face_name and face_userId in step with the current Facebook profile whenever the access
 * token changes; tracking starts at construction.
 */
class AccessTokenChangeTracker extends AccessTokenTracker {
	final LoginActivity activity;

	AccessTokenChangeTracker(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onCurrentAccessTokenChanged(AccessToken oldToken, AccessToken newToken) {
		keepProfile(activity);
	}

	/**
	 * Stores the current profile's name and id, or empty strings when there is none.
	 */
	static void keepProfile(Context context) {
		Profile profile = Profile.getCurrentProfile();
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// First and last name are joined with no space between them; "First" and "Last" give
		// "FirstLast".
		editor.putString("face_name", profile != null ? profile.getFirstName() + profile.getLastName() : "");
		editor.putString("face_userId", profile != null ? profile.getId() : "");
		// commit writes synchronously, so MainActivity, started right after keepProfile in
		// FacebookLoginCallback, reads the new values.
		editor.commit();
	}
}
