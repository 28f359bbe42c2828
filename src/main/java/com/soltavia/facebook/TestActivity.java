/*
 * Runs a Facebook login screen. onCreate initializes the Facebook SDK and then inflates the
 * layout. It shows the picture for the current profile, or an empty id when there is none, and
 * starts a token tracker that updates the picture later. It logs a Base64 SHA hash of each app
 * signing certificate and wires the login button to a CallbackManager. Login results return
 * through onActivityResult, which hands them to that manager, and onDestroy stops the tracker.
 */
package com.soltavia.facebook;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.soltavia.app.R;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.widget.LoginButton;
import com.facebook.login.widget.ProfilePictureView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TestActivity extends Activity {

    private CallbackManager callbackManager;
    private ProfileChangeTracker tracker;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding here is how the login button's registered LoginCallback receives its result.
        // Without this call, the callback would never be invoked.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The SDK is initialized before setContentView so that the Facebook widgets in the layout
        // can be created.
        FacebookSdk.sdkInitialize(getApplicationContext());

        setContentView(R.layout.activity_facebook);
        callbackManager = CallbackManager.Factory.create();
        LoginButton loginButton = findViewById(R.id.login_button);
        Log.i("userId", "uuuuuuu");
        Profile profile = Profile.getCurrentProfile();
        if (profile == null) {
            ProfilePictureView profilePictureView = findViewById(R.id.image);
            profilePictureView.setProfileId("");
        } else {
            ProfilePictureView profilePictureView = findViewById(R.id.image);
            profilePictureView.setProfileId(profile.getId());
        }
        // The tracker keeps the picture in step with later token changes until the activity is
        // destroyed.
        tracker = new ProfileChangeTracker(this);

        // Log the hash of each signing certificate
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.soltavia.app",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A new digest for each signature keeps the hashes from mixing. In standard Java
                // providers, "SHA" selects SHA-1.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.i("MY KEY HASH:",
                        Base64.encodeToString(md.digest(), Base64.DEFAULT)
                );
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }

        // Callback registration
        loginButton.registerCallback(callbackManager, new LoginCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tracker is only assigned in onCreate. Stopping it here ends its token-change
        // callbacks to this activity.
        tracker.stopTracking();
    }
}
