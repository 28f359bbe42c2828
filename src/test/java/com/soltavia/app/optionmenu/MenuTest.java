/*
 * Checks what MenuActivity changes elsewhere in the app through shared state: the notifiche
 * preference written by its switch, which a later MainActivity start reads to bind or unbind the
 * beacon service, and a reset that empties the beacon tables and the counters behind the home
 * drawer. Binding is counted through the application shadow's bound and unbound connections, after
 * Host.bindBeaconService is called. The reset test pauses and resumes a home activity around the
 * reset, so the drawer counter is read again after it.
 */
package com.soltavia.app.optionmenu;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.widget.Switch;
import android.widget.TextView;

import com.soltavia.app.Host;
import com.soltavia.app.R;
import com.soltavia.app.database.DatabaseHelper;
import com.soltavia.app.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	@Test
	public void switchWritesNotificheAndHomeStartsOrStopsBeaconScanning() {
		Host.bindBeaconService();
		// With notifiche not yet set, starting home binds the beacon service once.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		Switch notifications = (Switch) menu.findViewById(R.id.switchIbeacon);
		// The switch starts checked when notifiche has no value.
		assertTrue(notifications.isChecked());
		notifications.setChecked(false);
		// Unchecking writes "disattiva" straight away, before any other screen starts.
		assertEquals("disattiva", prefs.getString("notifiche", null));

		Robolectric.buildActivity(MainActivity.class).setup();
		// A later home start reads "disattiva" and unbinds, giving one unbound connection.
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());

		notifications.setChecked(true);
		assertEquals("attiva", prefs.getString("notifiche", null));
		// A new menu reads "attiva" back and shows the switch checked.
		assertTrue(Robolectric.buildActivity(MenuActivity.class).setup().get().<Switch>findViewById(R.id.switchIbeacon).isChecked());
	}

	@Test
	public void resetClearsTheBeaconTablesAndCounters() {
		SQLiteDatabase db = new DatabaseHelper(app).getWritableDatabase();
		db.execSQL("INSERT INTO mm_ibeacons (uuid, major, minor, message) VALUES ('u', 1, 1, 'm')");
		db.execSQL("INSERT INTO promo_ibeacon (promo_text, pv) VALUES ('p', '101')");
		db.execSQL("INSERT INTO lista_promo_beacon (msg, data) VALUES ('m', 'd')");
		prefs.edit().putInt("i_n", 4).putInt("notifiche_inviate", 2).commit();
		// The controller is kept so home can be paused and resumed around the reset; the counter
		// shows 0 only after the resume.
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		TextView promos = (TextView) home.get().findViewById(R.id.beacon_promos);
		assertEquals("Promo ricevute (4)", promos.getText().toString());

		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		home.pause();
		// The button with id Logout is the one that resets.
		menu.findViewById(R.id.Logout).performClick();
		home.resume();
		assertEquals("Promo ricevute (0)", promos.getText().toString());

		for (String table : new String[] {"mm_ibeacons", "promo_ibeacon", "lista_promo_beacon"}) {
			// The table name is the failure message, so a failure names the table that kept rows.
			assertEquals(table, 0, android.database.DatabaseUtils.queryNumEntries(db, table));
		}
		assertEquals(0, prefs.getInt("i_n", -1));
		assertEquals(0, prefs.getInt("notifiche_inviate", -1));
		assertEquals("Reset!", ShadowToast.getTextOfLatestToast());
		// The reset leaves the menu open.
		assertFalse(menu.isFinishing());
	}
}
