package com.soltavia.app.optionmenu;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.Switch;

import com.soltavia.app.R;
import com.soltavia.app.database.DatabaseHelper;
import com.soltavia.app.database.DatabaseManager;

/**
 * Classe dedicata alla gestione del menu delle opzioni.
 * 
 */
public class MenuActivity extends Activity {
	
	// Oggetti deistinati per la gestione del db.
	static DatabaseHelper dbHelper;
	/**
	 * Static so ResetDatabaseListener can reach the database through MenuActivity; each onCreate
	 * replaces both objects.
	 */
	static DatabaseManager dataStore;
	
	// Evento che si verifica alla creazione dell'activity. Inizilizza gli oggetti relativi al db e setta il menu.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		
		// Must be set before any click on Logout, since ResetDatabaseListener reads these statics.
		dbHelper	= new DatabaseHelper(this);
		dataStore = new DatabaseManager();
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		// recupero il riferimento all'editor delle preferenze.
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		
		// Recupero il menu carico il valore della preferenza "notifiche" 
		// per impostare lo stato iniziale o attiva/disattiva.
		Switch ibeacon = (Switch) findViewById(R.id.switchIbeacon);
		
		// A missing "notifiche" preference counts as "attiva", so the switch starts on for a fresh
		// install.
		if(PreferenceManager.getDefaultSharedPreferences(this).getString("notifiche", "attiva").equalsIgnoreCase("attiva")){
			ibeacon.setChecked(true);
		} else {
			ibeacon.setChecked(false);
		}
		
		// Gestione dell'evento che si verifica quando si attiva o disattiva lo wwitch dedicato alla preferenza.
		ibeacon.setOnCheckedChangeListener(new NotificationToggleListener(this, editor));
		
		// Registra evento per gestire la procedura di reset.
		findViewById(R.id.Logout).setOnClickListener(new ResetDatabaseListener(this));
	}

	/*
	 * Setto l'action bar. viene utilizzato per poter gestire il pulsante "Home"
	 * presente nella stessa action bar.
	 * */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every action bar item, not only Home, closes the activity.
		finish();
		return true;
	}
}
