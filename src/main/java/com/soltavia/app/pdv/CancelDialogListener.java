/*
 * Closes a dialog from one of its buttons by cancelling it, which also fires any cancel listener
 * the dialog has.
 */
package com.soltavia.app.pdv;

import android.content.DialogInterface;

class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
	final PdV_DescActivity activity;

    CancelDialogListener(PdV_DescActivity activity) {
    	this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
