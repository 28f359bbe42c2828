/*
 * Robolectric tests for the Facebook TestActivity: it shows a LoginButton, and its
 * ProfilePictureView follows the current access token's user id, starting from the current
 * profile. The token and profile are static, so signOut clears both after each test to keep them
 * from leaking into others. The last case shows that a destroyed screen stops following token
 * changes.
 */
package com.soltavia.facebook;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.widget.LoginButton;
import com.facebook.login.widget.ProfilePictureView;
import com.soltavia.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

	@After
	public void signOut() {
		Profile.setCurrentProfile(null);
		AccessToken.setCurrentAccessToken(null);
	}

	@Test
	public void showsTheLoginButtonAndFollowsTheProfilePicture() {
		TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
		assertTrue(screen.findViewById(R.id.login_button) instanceof LoginButton);
		ProfilePictureView picture = (ProfilePictureView) screen.findViewById(R.id.image);
		// Before any token is set, the picture's id is the empty string, and clearing the token
		// returns it to that.
		assertEquals("", picture.getProfileId());
		AccessToken.setCurrentAccessToken(new AccessToken("777"));
		assertEquals("777", picture.getProfileId());
		AccessToken.setCurrentAccessToken(null);
		assertEquals("", picture.getProfileId());

		// A profile set before the screen is created is shown as soon as it starts.
		Profile.setCurrentProfile(new Profile("888", "Giulia", "Bianchi"));
		screen = Robolectric.buildActivity(TestActivity.class).setup().get();
		assertEquals("888", ((ProfilePictureView) screen.findViewById(R.id.image)).getProfileId());

		// A destroyed screen, as on a rotation, follows the token no more.
		ActivityController<TestActivity> rotated = Robolectric.buildActivity(TestActivity.class).setup();
		// After destroy, setting a new token leaves the old id in place.
		rotated.destroy();
		AccessToken.setCurrentAccessToken(new AccessToken("999"));
		assertEquals("888", ((ProfilePictureView) rotated.get().findViewById(R.id.image)).getProfileId());
	}
}
