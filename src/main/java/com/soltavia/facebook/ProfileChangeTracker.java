package com.soltavia.facebook;

import com.soltavia.app.R;
import com.facebook.AccessToken;
import com.facebook.k;
import com.facebook.login.widget.ProfilePictureView;

/**
 * Updates the profile picture whenever the access token changes, using the activity passed in.
 */
class ProfileChangeTracker extends k {
    final TestActivity activity;

    ProfileChangeTracker(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void a(AccessToken accessToken, AccessToken accessToken1) {
        // A null new token clears the picture; otherwise the token's id is shown.
        if (accessToken1 == null) {
            ProfilePictureView profilePictureView = activity.findViewById(R.id.image);
            profilePictureView.setProfileId("");
        } else {
            ProfilePictureView profilePictureView = activity.findViewById(R.id.image);
            profilePictureView.setProfileId(accessToken1.i());
        }
    }
}
