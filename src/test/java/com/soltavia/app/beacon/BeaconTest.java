/*
 * Drives the beacon flow end to end under Robolectric. Raw advertisements are pushed into the
 * bound BeaconService, the main looper is idled, and each test checks the app's SQLite tables,
 * default preferences and posted notifications. Before each test the local HTTP server is started
 * for the service lookups the app makes. Helpers build iBeacon records byte by byte, insert promo
 * rows directly and count table rows.
 */
package com.soltavia.app.beacon;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.estimote.sdk.service.BeaconService;
import com.soltavia.app.Host;
import com.soltavia.app.R;
import com.soltavia.app.Server;
import com.soltavia.app.database.DatabaseHelper;
import com.soltavia.app.database.DatabaseManager;
import com.soltavia.app.main.MainActivity;
import com.soltavia.app.model.Beacon2;
import com.soltavia.app.optionmenu.MenuActivity;
import com.soltavia.app.saldopunti.SaldoPuntiActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BeaconTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	/**
	 * The same tables the app's DatabaseManager uses, so rows inserted here are seen by the app
	 * and rows it writes can be counted.
	 */
	private final SQLiteDatabase db = new DatabaseHelper(app).getWritableDatabase();
	private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	/**
	 * Set in setUp. Every advertisement and every loss of the beacons goes through its
	 * onStartCommand.
	 */
	private BeaconService radio;

	@Before
	public void setUp() throws Exception {
		Server.start();
		radio = Host.bindBeaconService();
	}

	/** An iBeacon advertisement of the app's region, after a flags block, as a radio reports it. */
	public static byte[] advertisement(int major, int minor) {
		// The record has 30 bytes: a 9-byte header, the 16-byte UUID at indexes 9 to 24, major at
		// 25 and 26, minor at 27 and 28, and the measured power at 29.
		byte[] record = new byte[30];
		byte[] head = {0x02, 0x01, 0x06, 0x1A, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15};
		System.arraycopy(head, 0, record, 0, head.length);
		String uuid = "b9407f30f5f8466eaff925556b57fe6d";
		for (int i = 0; i < 16; i++) {
			// Each pair of hex digits becomes one byte. For i = 0 the pair "b9" is stored at index
			// 9.
			record[9 + i] = (byte) Integer.parseInt(uuid.substring(2 * i, 2 * i + 2), 16);
		}
		// Major and minor are written big-endian. Major 258 gives 1 at index 25 (258 >> 8) and 2
		// at index 26, because the byte cast keeps the low 8 bits.
		record[25] = (byte) (major >> 8);
		record[26] = (byte) major;
		record[27] = (byte) (minor >> 8);
		record[28] = (byte) minor;
		// This byte is read back as the measured power, -59 in BeaconUtilsTest.
		record[29] = (byte) -59;
		return record;
	}

	private void advertise(int major, int minor) {
		// The extras scanRecord, rssi and address carry the advertisement, as a scan result would.
		radio.onStartCommand(new Intent(app, BeaconService.class).putExtra("scanRecord", advertisement(major, minor))
				.putExtra("rssi", -60).putExtra("address", "00:11:22:33:44:55"), 0, 1);
		// Idling runs what the service posted to the main looper before the caller asserts.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private void loseTheBeacons() {
		// An intent without a scanRecord extra tells the service the beacons are gone. Per the
		// tests, the next advertisement then enters the region again without recording a promo.
		radio.onStartCommand(new Intent(app, BeaconService.class), 0, 2);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private void storePromo(int minor, String message) {
		// The row belongs to store 101 with the region UUID and major 100, and rilevato starts at
		// 0.
		db.execSQL("INSERT INTO mm_ibeacons (idPuntoVendita, uuid, major, minor, message, rilevato) VALUES (101, 'b9407f30-f5f8-466e-aff9-25556b57fe6d', 100, ?, ?, 0)",
				new Object[] {minor, message});
	}

	private long rows(String table) {
		return DatabaseUtils.queryNumEntries(db, table);
	}

	/** Starts home, which starts scanning; the first advertisement enters the region and starts ranging. */
	private MainActivity homeInTheRegion() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// This first advertisement only enters the region. Its minor 9 has no stored promo.
		advertise(100, 9);
		return home;
	}

	@Test
	public void enteringTheRegionStartsRangingLeavingItOrSwitchingOffStops() {
		MainActivity home = homeInTheRegion();
		storePromo(1, "Oggi frutta fresca -20%");
		// Ranging has started, so minor 1 with a stored promo adds one list row.
		advertise(100, 1);
		assertEquals(1, rows("lista_promo_beacon"));

		loseTheBeacons();
		storePromo(2, "Panetteria 2x1");
		// After the loss this is the first advertisement again. It only re-enters the region, so
		// minor 2's promo is not listed.
		advertise(100, 2);
		assertEquals(1, rows("lista_promo_beacon"));

		// A tile, and back to a new home; then Opzioni, switch off, and back.
		ViewGroup grid = (ViewGroup) ((ViewGroup) home.findViewById(R.id.container)).getChildAt(0);
		((ViewGroup) grid.getChildAt(2)).getChildAt(1).findViewById(R.id.button).performClick();
		// Opening the tile's activity leads to a new MainActivity, taken from the application's
		// started intents.
		Robolectric.buildActivity(SaldoPuntiActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		ActivityController<MainActivity> newHome = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		newHome.get().findViewById(R.id.options).performClick();
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, shadowOf(newHome.get()).getNextStartedActivity()).setup().get();
		// The pause and resume around the switch make onResume read notifiche again. It then stops
		// scanning and does not start it.
		newHome.pause();
		((Switch) menu.findViewById(R.id.switchIbeacon)).setChecked(false);
		newHome.resume();

		loseTheBeacons();
		advertise(100, 3);
		advertise(100, 3);
		// No tabella_ibeacon request, no new promo row, no new notification.
		assertEquals(2, rows("mm_ibeacons"));
		assertEquals(1, rows("lista_promo_beacon"));
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
	}

	@Test
	public void aStoresPromosAreFetchedWithItsFirstBeaconAndNotifiedByTheNextAtMostThreeTimesADay() {
		ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
		home.topActivity = new ComponentName("com.soltavia.app", "com.soltavia.app.main.MainActivity");
		// With MainActivity reported as the top activity, the first promo beacon of the store is
		// not notified.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(home));
		homeInTheRegion();
		advertise(100, 1);
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
		advertise(100, 2);
		// The repeated minor 2 adds no second row to beacon_rilevati, as the count of two below
		// shows.
		advertise(100, 2);

		assertEquals(2, rows("beacon_rilevati"));
		assertEquals(2, rows("lista_promo_beacon"));
		// i_n counts the listed promos and drives the number shown in the drawer entry.
		assertEquals(2, prefs.getInt("i_n", 0));
		assertEquals(1, prefs.getInt("notifiche_inviate", 0));
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		// The notification text starts with a space, and the text is compared exactly.
		assertEquals(" Panetteria: 2 baguette al prezzo di 1", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(ListaPromoBeaconActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals(2, ((ListView) Robolectric.buildActivity(ListaPromoBeaconActivity.class, tap).setup().get().findViewById(R.id.list)).getCount());
		// The tap intent opens ListaPromoBeaconActivity, which lists both promos. The next
		// activity the application started is MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// With the counter at three, minor 3 is still listed but no notification is added.
		prefs.edit().putInt("notifiche_inviate", 3).commit();
		advertise(100, 3);
		assertEquals(3, rows("lista_promo_beacon"));
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
	}

	@Test
	public void unknownBeaconIsFetchedFromTheServiceAndListed() throws Exception {
		// Seen first offline, the beacon is fetched when it is seen again online.
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// With no active network the first sighting of minor 2 cannot fetch its promo.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		homeInTheRegion();
		advertise(100, 2);
		shadowOf(connectivity).setActiveNetworkInfo(online);
		advertise(100, 2);
		// Back online, the second sighting fetches the message, and promo_ibeacon ends with three
		// rows.
		assertEquals("Panetteria: 2 baguette al prezzo di 1", new DatabaseManager().getBeaconMessage(db, new Beacon2("", 100, 2, "", "", "")));
		assertEquals(3, rows("promo_ibeacon"));
		assertEquals(1, rows("lista_promo_beacon"));
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

		advertise(100, 77);
		// Minor 77 leaves mm_ibeacons and promo_ibeacon at three rows, and getBeaconMessage gives
		// null for it.
		assertEquals(3, rows("mm_ibeacons"));
		assertEquals(3, rows("promo_ibeacon"));
		assertEquals(1, rows("lista_promo_beacon"));
		assertNull(new DatabaseManager().getBeaconMessage(db, new Beacon2("", 100, 77, "", "", "")));
	}

	@Test
	public void promoListShowsTheMessagesWithTheirDates() {
		db.execSQL("INSERT INTO lista_promo_beacon (msg, data) VALUES ('Baguette 2x1', '2026-12-12 10:00:00')");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.beacon_promos).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		ListaPromoBeaconActivity promos = Robolectric.buildActivity(ListaPromoBeaconActivity.class, intent).setup().get();
		ListView list = (ListView) promos.findViewById(R.id.list);
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("Baguette 2x1", ((TextView) row.findViewById(R.id.descrizione)).getText().toString());
		// The date is shown exactly as stored, with no formatting.
		assertEquals("2026-12-12 10:00:00", ((TextView) row.findViewById(R.id.data)).getText().toString());
		promos.onBackPressed();
		// Back opens a new MainActivity rather than only finishing.
		assertEquals(MainActivity.class.getName(), shadowOf(promos).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void afterTheDeadlineTheBeaconDataIsCleared() {
		storePromo(1, "Oggi frutta fresca -20%");
		db.execSQL("INSERT INTO promo_ibeacon (promo_text, pv) VALUES ('p', '101')");
		db.execSQL("INSERT INTO lista_promo_beacon (msg, data) VALUES ('m', 'd')");
		// caricamento_beacon holds a time in milliseconds as a string. Setting it one second in
		// the past makes the data stale.
		prefs.edit().putString("caricamento_beacon", "" + (System.currentTimeMillis() - 1000)).putInt("notifiche_inviate", 3).putInt("i_n", 2).commit();
		BeaconController.reloadBeaconsIfStale(app);
		// The three tables are emptied, both counters reset to zero, and the deadline moves into
		// the future.
		assertEquals(0, rows("mm_ibeacons") + rows("promo_ibeacon") + rows("lista_promo_beacon"));
		assertEquals(0, prefs.getInt("notifiche_inviate", -1));
		assertEquals(0, prefs.getInt("i_n", -1));
		assertTrue(Long.parseLong(prefs.getString("caricamento_beacon", "0")) > System.currentTimeMillis());
	}

	@Test
	public void recordedBeaconsAndTheirPromosAreKeptPerMinor() {
		DatabaseManager dao = new DatabaseManager();
		dao.insertBeaconRilevato(db, new Beacon2("", 100, 2, "", "", ""));
		// Rows are told apart by minor. A minor never inserted, like 3, is not recorded.
		dao.insertBeaconRilevato(db, new Beacon2("", 100, 1, "", "", ""));
		assertTrue(dao.isBeaconRilevato(db, new Beacon2("", 100, 1, "", "", "")));
		assertFalse(dao.isBeaconRilevato(db, new Beacon2("", 100, 3, "", "", "")));

		storePromo(1, "A");
		storePromo(2, "B");
		// Updating minor 1 keeps two rows and sets only that row's message to the empty one
		// passed, while minor 2 keeps "B".
		dao.updateBeacon(db, new Beacon2("b9407f30-f5f8-466e-aff9-25556b57fe6d", 100, 1, "VIEW_MESSAGE", "", ""), 5);
		assertEquals(2, rows("mm_ibeacons"));
		assertEquals("B", dao.getBeaconMessage(db, new Beacon2("", 100, 2, "", "", "")));
		assertEquals("", dao.getBeaconMessage(db, new Beacon2("", 100, 1, "", "", "")));
	}
}
