/*
 * Keeps the profile picture view of a TestActivity in step with the current Facebook access token.
 * Whenever the token changes, the view is given the new token's user id. When the token becomes
 * null, as after logout, the view is given an empty id instead.
 */
package com.soltavia.facebook;

import com.soltavia.app.R;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.login.widget.ProfilePictureView;

class ProfileChangeTracker extends AccessTokenTracker {
    final TestActivity activity;

    ProfileChangeTracker(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onCurrentAccessTokenChanged(AccessToken oldToken, AccessToken newToken) {
        if (newToken == null) {
            ProfilePictureView profilePictureView = activity.findViewById(R.id.image);
            profilePictureView.setProfileId("");
        } else {
            ProfilePictureView profilePictureView = activity.findViewById(R.id.image);
            profilePictureView.setProfileId(newToken.getUserId());
        }
    }
}
