/*
 * Opened from the notifications that MyIntentService posts. It shows the push_message extra in a
 * PushMessageFragment, in portrait only, with the back key disabled.
 */
package com.soltavia.app.notification;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.soltavia.app.R;

public class PushMessageActivity extends Activity{
	public String pushMessage;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_message);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
	 	pushMessage = getIntent().getStringExtra("push_message");
        Bundle bundle = new Bundle();
        bundle.putString("push_message", pushMessage );
 		PushMessageFragment fragment = new PushMessageFragment();
        fragment.setArguments(bundle);
	 	// Adding only on first creation avoids a second fragment after recreation, since the
	 	// FragmentManager restores the first one.
	 	if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
	    }
	}
	
	/**
	 * Back does nothing here; the fragment's home button finishes the activity.
	 */
	@Override
	public void onBackPressed() {
 	}
}
