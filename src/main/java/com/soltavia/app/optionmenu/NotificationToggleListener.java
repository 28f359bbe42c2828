package com.soltavia.app.optionmenu;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * Classe dedicata alla gestione dell'evento associato al pulsante che permette di attivare e disattivare le notifiche.
 * 
 */
public class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {
	final Activity activity;
	/**
	 * Held for the life of the listener, so every toggle writes through this one editor.
	 */
	final SharedPreferences.Editor editor;

	/**
	 * Costruttore della classe
	 * 
	 * @param activity	Istanza dell'activity che ha istanziato l'evento
	 * @param editor	Istanza dell'editor delle preferenze
	 */
	public NotificationToggleListener(Activity activity, SharedPreferences.Editor editor) {
		this.activity	= activity;
		this.editor			= editor;
	}

	/**
	 * Metodo callback che viene chiamato al cambio di stato del pulsante.
	 * 
	 * @param buttonView	Pulsante che ha istanziato l'evento
	 * @param checked			Nuovo stato del pulsante
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
		if(checked){
			
			// The key is removed and then rewritten, so after every toggle it holds only "attiva"
			// or "disattiva".
			editor.remove("notifiche"); // Rimuovo la preferenza attuale.
			editor.commit();// Confermo rimozione e aggiorno le preferenze.
			// apply() already schedules the write; the following commit() saves again
			// synchronously.
			editor.putString("notifiche", "attiva").apply(); // Setto come stringa "attiva"
			editor.commit();
			
		} else {
			
			editor.remove("notifiche");
			editor.commit();
			editor.putString("notifiche", "disattiva").apply();
			editor.commit();
			
		}
	}
}
