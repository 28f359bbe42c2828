/*
 * Shows the promo messages stored from beacons as a list, read once from the local database when
 * the activity is created. Both Up and Back open a new MainActivity and finish this one.
 */
package com.soltavia.app.beacon;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import com.soltavia.app.R;
import com.soltavia.app.database.DatabaseHelper;
import com.soltavia.app.database.DatabaseManager;
import com.soltavia.app.main.MainActivity;

/**
 * Lists the promo messages received from beacons with their dates.
 */
public class ListaPromoBeaconActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById can reach R.id.list below.
		setContentView(R.layout.activity_lista_promo_beacon);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		DatabaseHelper dbHelper = new DatabaseHelper(this);
		DatabaseManager dao = new DatabaseManager();
		// The rows are read while the database is open. It is closed right after the adapter is
		// built, so this activity holds no open handle.
		SQLiteDatabase db = dao.openDatabase(dbHelper);
		((ListView) findViewById(R.id.list)).setAdapter(
				new PromoAdapter(this, R.layout.listapromobeacon_adapter, dao.getListaPromoBeacon(db)));
		dao.closeDatabase(dbHelper);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item is handled as Back, not only Up, and returning true marks the item as
		// consumed.
		onBackPressed();
		return true;
	}

	@Override
	public void onBackPressed() {
		// Opens a fresh home screen instead of going back to whatever lies underneath. Finishing
		// keeps this list off the back stack.
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
