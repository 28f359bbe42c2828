/*
 * Logs out a card holder in three steps, in this order. It commits the removal of the five card
 * preferences, deletes the utente row through DatabaseManager, and then swaps the visible buttons.
 */
package com.soltavia.app.login;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.soltavia.app.R;
import com.soltavia.app.database.DatabaseHelper;
import com.soltavia.app.database.DatabaseManager;

/**
 * Logs the card holder out: removes what the card login wrote (the card preferences and the utente
 * row) and shows the login buttons again.
 */
class LogoutClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LogoutClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
		// These are the same keys CardDataTask writes. codicecarta must go too, because its
		// absence is what makes callers treat the user as logged out.
		editor.remove("codicecarta");
		editor.remove("nome");
		editor.remove("cognome");
		editor.remove("puntiprimacard");
		editor.remove("saldoborsellino");
		// commit writes synchronously, so any screen started afterwards reads the keys as gone.
		editor.commit();

		DatabaseHelper dbHelper = new DatabaseHelper(activity);
		DatabaseManager dao = new DatabaseManager();
		// The database is opened only for this one call and closed right after.
		dao.clearUtente(dao.openDatabase(dbHelper));
		dao.closeDatabase(dbHelper);

		activity.findViewById(R.id.imageButton1).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.imageButton2).setVisibility(View.VISIBLE);
		// The clicked logout view hides itself, and the two buttons above are shown again.
		view.setVisibility(View.GONE);
		Toast.makeText(activity, "Logout effettuato", Toast.LENGTH_SHORT).show();
	}
}
