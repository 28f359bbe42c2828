package com.soltavia.app.notification;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

/**
 * Wakes the device and forwards each incoming broadcast to MyIntentService.
 */
public class MyBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("INFO", "MyBroadcastReceiver");
		//faccio partire il servizio IntentService specificando che deve farlo in background (in altre parole che voglio lanciare il servizio passando al service l'intent)
		ComponentName comp = new ComponentName(context.getPackageName(), MyIntentService.class.getName());
		startWakefulService(context, (intent.setComponent(comp)));
		// Reports success for ordered broadcasts.
		setResultCode(Activity.RESULT_OK);
	}

}
