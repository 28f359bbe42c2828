/*
 * Closes the offline warning shown by BalanceFragment by cancelling the dialog; the balances
 * already on screen stay as they are.
 */
package com.soltavia.app.saldopunti;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

class OfflineDialogListener implements android.content.DialogInterface.OnClickListener {
	final BalanceFragment fragment;

    OfflineDialogListener(BalanceFragment fragment) {
    	this.fragment = fragment;
    }

	@SuppressLint("NewApi")
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
