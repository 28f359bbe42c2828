package com.soltavia.app.login;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * OK of the typed card code dialog: logs in with the code.
 */
class InputDialogListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;
	final EditText input;

	InputDialogListener(LoginActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// The typed text is passed on as is, untrimmed, and an empty entry is passed on too.
		activity.loginWithCard(input.getText().toString());
	}
}
