package com.soltavia.app.optionmenu;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

/**
 * Classe dedicata a gestire l'evento associato al pulsante che permette di resettare il database.
 *
 */
class ResetDatabaseListener implements View.OnClickListener {
	final MenuActivity activity;

	/**
	 * Costruttore della classe
	 * 
	 * @param activity Activity che ha istanziato l'evento
	 */
	ResetDatabaseListener(MenuActivity activity){
		this.activity	= activity;
	}

	/**
	 * Metodo callback che viene chiamato alla pressione del pulsante di reset.
	 * 
	 * @param v View che ha istanziato l'evento
	 */
	@Override
	public void onClick(View v) {
		
		//APRO IL DATABASE
		SQLiteDatabase database = MenuActivity.dataStore.openDatabase(MenuActivity.dbHelper);
		
		// CANCELLAZIONE DEI DATI RICEVUTI CON LE NOTIFICHE
		
		MenuActivity.dataStore.clearMmIbeacons(database);
		// The three tables are cleared in turn; an exception in one leaves the later ones and the
		// counter untouched.
		MenuActivity.dataStore.clearPromoIbeacon(database);
		MenuActivity.dataStore.clearPromoBeacon(database, this.activity);
		MenuActivity.dataStore.closeDatabase(MenuActivity.dbHelper);
		
		// RICHIEDO LE PREFERENZE DELL'ACTIVITY ATTUALE.
		SharedPreferences.Editor editor  = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
		
		// ALLA PRESENTE PREFERENZA "notifiche_inviate" SETTO A 0 IL NUMERO DI NOTIFICHE INVIATE.
		editor.putInt("notifiche_inviate", 0);
		// Written only after the tables are cleared, so the counter returns to 0 only when the
		// data has been removed.
		editor.commit();
		
		// Visualizzo un breve messaggio all'utente che descrive l'avvenuto reset.
		Toast.makeText(activity.getBaseContext(), "Reset!", Toast.LENGTH_SHORT).show();
	}
}
