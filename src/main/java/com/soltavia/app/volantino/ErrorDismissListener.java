/*
 * Serves as the OK handler of the alert shown when no PDF viewer is installed: it cancels the
 * alert, opens MainActivity and finishes the flyer activity.
 */
package com.soltavia.app.volantino;

import android.content.DialogInterface;
import android.content.Intent;

import com.soltavia.app.main.MainActivity;

class ErrorDismissListener implements DialogInterface.OnClickListener{
	final VolantiniActivity activity; 

	ErrorDismissListener(VolantiniActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int i) {
	    dialog.cancel();
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
	    activity.finish();
	}
}
