/*
 * Shows the logged-in user's details read from the local database and waits for the user's answer.
 * SonoIo continues to MainActivity, and NonSeiTe opens an email chooser to report wrong data. Back
 * is disabled, so only those two buttons leave the screen. A switch stores the notification choice
 * through NotificationToggleListener.
 */
package com.soltavia.app.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.soltavia.app.R;
import com.soltavia.app.database.DatabaseHelper;
import com.soltavia.app.database.DatabaseManager;
import com.soltavia.app.main.MainActivity;
import com.soltavia.app.optionmenu.NotificationToggleListener;
import com.soltavia.app.model.Article;

public class LoginActivityDatiUtente extends Activity {
	DatabaseHelper dbHelper;
	DatabaseManager shoppingDb;

	public void NonSeiTe(View v) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);

		emailIntent.setType("message/rfc822");

		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@shop.example" });

		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Errore dati utente");

		// If no activity can handle the chooser, ActivityNotFoundException is caught and a toast
		// is shown instead.
		try {

			startActivity(Intent.createChooser(emailIntent, "Send mail..."));

		} catch (ActivityNotFoundException ex) {

			Toast.makeText(this, "Non sono presenti applicazioni per inviare email.", Toast.LENGTH_SHORT).show();

		}

	}

	public void SonoIo(View v) {
		Toast.makeText(this, "Login effettuato con successo", Toast.LENGTH_SHORT).show();

		Intent i = new Intent(LoginActivityDatiUtente.this, MainActivity.class);


		startActivity(i);
		finish();

	}


	/**
	 * Does nothing, so Back cannot leave this screen.
	 */
	@Override
	public void onBackPressed() {
	}


	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login_datiutente);

		dbHelper = new DatabaseHelper(this);
		shoppingDb = new DatabaseManager();


		final TextView nomeu = (TextView) findViewById(R.id.nomeutente);
		final TextView cognomeu = (TextView) findViewById(R.id.cognomeutente);
		final TextView cittau = (TextView) findViewById(R.id.cittautente);
		final TextView emailu = (TextView) findViewById(R.id.emailutente);


		try {
			SQLiteDatabase tab = shoppingDb.openDatabase(dbHelper);
			// The title, subtitle, caption and note of getUtente's result fill the four text views
			// in that order. Concatenating with "" turns a null note into "null". Any exception is
			// printed and the screen finishes.
			Article result1 = shoppingDb.getUtente(tab);
			nomeu.setText(result1.getTitle());
			cognomeu.setText(result1.getSubtitle());
			cittau.setText(result1.getCaption());
			emailu.setText(result1.getNote() + "");
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}

		SharedPreferences.Editor editNotifiche = PreferenceManager.getDefaultSharedPreferences(this).edit();
		Switch switchNotifiche =(Switch)   findViewById(R.id.switchIbeacon);
		//controllo SHARED PREFERENCE condizioni notifiche
		if(PreferenceManager.getDefaultSharedPreferences(this).getString("notifiche", "attiva").equalsIgnoreCase("attiva")){
			switchNotifiche.setChecked(true);
		}else
			switchNotifiche.setChecked(false);
		switchNotifiche.setOnCheckedChangeListener(new NotificationToggleListener(this, editNotifiche));
	}

}
