/*
 * Handles the positive button of a confirm dialog by asking the description activity to download
 * the flyer at its current selection.
 */
package com.soltavia.app.pdv;

import android.content.DialogInterface;

class ActivityConfirmListener implements android.content.DialogInterface.OnClickListener {
	final PdV_DescActivity activity;

    ActivityConfirmListener(PdV_DescActivity activity) {
    	this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// selectedIndex must already point into flyers when the button is pressed, and the path of
		// that entry is what gets downloaded.
		activity.downloadFlyer(activity, activity.flyers.get(activity.selectedIndex).getPath());
	}
}
