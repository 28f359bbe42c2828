package com.soltavia.app.login;

import android.content.DialogInterface;

/**
 * Cancel of the typed card code dialog: only closes it.
 */
class EmptyDialogListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;

	EmptyDialogListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// Closing the dialog starts no login and changes no preference.
		dialog.cancel();
	}
}
