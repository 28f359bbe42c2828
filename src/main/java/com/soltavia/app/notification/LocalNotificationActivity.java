/*
 * Full-screen view of a message passed in the push_message extra. It locks the screen to portrait,
 * wraps the text in a ColoredPushMessageFragment and disables the back key.
 */
package com.soltavia.app.notification;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.soltavia.app.R;

public class LocalNotificationActivity extends Activity {
	public String pushMessage;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_message);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
	 	pushMessage = getIntent().getStringExtra("push_message");
        Bundle bundle = new Bundle();
        bundle.putString("push_message", pushMessage );
 		ColoredPushMessageFragment fragment = new ColoredPushMessageFragment();
        fragment.setArguments(bundle);
	 	// On recreation the FragmentManager restores the earlier fragment, so adding it again
	 	// would stack a duplicate.
	 	if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
	    }
	}
	
	/**
	 * Empty, so the back key does nothing; the fragment's home button is the way out.
	 */
	@Override
	public void onBackPressed() {
 	}
}
