/*
 * Handles a dialog button by cancelling the dialog, starting MainActivity and finishing the flyer
 * activity, which returns the user to the main screen.
 */
package com.soltavia.app.volantino;

import android.content.DialogInterface;
import android.content.Intent;

import com.soltavia.app.main.MainActivity;

class BackToMainListener implements DialogInterface.OnClickListener{
	final VolantiniActivity activity; 

	BackToMainListener(VolantiniActivity activity){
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
