/*
 * Dialog button handler that only cancels the dialog it belongs to, so no list data is stored or
 * changed.
 */
package com.soltavia.app.listaspesa;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

//dialog riga lista della spesa
class CancelClickListener implements DialogInterface.OnClickListener{
	final ArticoliItemClickListener owner;

	CancelClickListener(ArticoliItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public void onClick(DialogInterface dialog, int id) {

				dialog.cancel();
	}
}
