/*
 * Drives MainActivity under Robolectric to check the home screen: the launcher intent, the grid of
 * tiles and where each tile leads, the navigation drawer with its profile, promo counter and
 * option links, the registration id saved on first start, and the database rebuilt on upgrade.
 * Tests share the default SharedPreferences through the prefs field, so values a test commits are
 * what the activity reads when it is built afterwards. The tile helper finds a button by its index
 * in the two-column grid. The tile test builds a fresh activity for each click, because a click
 * that opens a screen leaves the activity finishing.
 */
package com.soltavia.app.main;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;

import com.facebook.login.widget.ProfilePictureView;
import com.soltavia.app.Host;
import com.soltavia.app.R;
import com.soltavia.app.database.DatabaseHelper;
import com.soltavia.app.beacon.ListaPromoBeaconActivity;
import com.soltavia.app.listaspesa.ShoppingListActivity;
import com.soltavia.app.login.LoginActivity;
import com.soltavia.app.optionmenu.MenuActivity;
import com.soltavia.app.pdv.PdVActivity;
import com.soltavia.app.saldopunti.SaldoPuntiActivity;
import com.soltavia.app.totem.TotemActivity;
import com.soltavia.app.volantino.VolantiniActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * These are the default preferences of the Robolectric application, the same ones MainActivity
	 * reads, so committing values here before building the activity sets its starting state.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	/**
	 * Maps a tile index to its button: the grid is the first child of R.id.container, the row is
	 * index / 2 and the column index % 2, so index 5 is row 2, column 1, and index 6 is row 3,
	 * column 0, the lone cell of the last row.
	 */
	private static ImageButton tile(MainActivity activity, int index) {
		TableLayout grid = (TableLayout) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
		ViewGroup row = (ViewGroup) grid.getChildAt(index / 2);
		return (ImageButton) row.getChildAt(index % 2).findViewById(R.id.button);
	}

	@Test
	public void launcherShowsSevenTilesInRowsOfTwoAndEachTileOpensItsScreen() {
		Intent launcher = Host.launcherIntent();
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		// Expected screens for tiles 0 to 5 in order; tile 6 opens no screen and is checked on its
		// own after the loop.
		Class<?>[] targets = {PdVActivity.class, ShoppingListActivity.class, TotemActivity.class,
				VolantiniActivity.class, LoginActivity.class, SaldoPuntiActivity.class};
		for (int i = 0; i < targets.length; i++) {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
			TableLayout grid = (TableLayout) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
			// Seven tiles in rows of two give three full rows plus a fourth row holding a single
			// tile.
			assertEquals(4, grid.getChildCount());
			assertEquals(1, ((ViewGroup) grid.getChildAt(3)).getChildCount());
			ImageButton button = tile(activity, i);
			button.performClick();
			// A clicked tile is left dimmed at alpha 0.45.
			assertEquals(0.45f, button.getAlpha(), 0.001f);
			assertEquals(targets[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			assertTrue(activity.isFinishing());
		}
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		// Tile 6 starts nothing and leaves home open.
		tile(activity, 6).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void drawerOpensFromTheHomeButtonAndShowsProfilePromosAndOptions() throws Exception {
		// Seeds the Facebook name and id and the received-promo count i_n, which the drawer shows
		// as the profile name, the picture's profile id and the number in "Promo ricevute (3)".
		prefs.edit().putString("face_name", "MarioRossi").putString("face_userId", "1234").putInt("i_n", 3).commit();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		assertFalse(drawer.isDrawerOpen());
		// The home menu item toggles the drawer: this call opens it and the same call at the end
		// closes it.
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(drawer.isDrawerOpen());

		final TextView name = (TextView) activity.findViewById(R.id.profile_name);
		// The name is not asserted at once; Host.waitFor is given the condition that the field
		// reads MarioRossi.
		Host.waitFor(() -> name.getText().toString().equals("MarioRossi"));
		assertEquals("1234", ((ProfilePictureView) activity.findViewById(R.id.profile_picture)).getProfileId());
		assertEquals("Promo ricevute (3)", ((TextView) activity.findViewById(R.id.beacon_promos)).getText().toString());

		// Each drawer entry starts its own screen: options opens MenuActivity and the promo
		// counter opens ListaPromoBeaconActivity.
		activity.findViewById(R.id.options).performClick();
		assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.beacon_promos).performClick();
		assertEquals(ListaPromoBeaconActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertFalse(drawer.isDrawerOpen());
	}

	@Test
	public void firstStartRegistersWithGcmAndALaterStartKeepsTheId() throws Exception {
		MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With no registration_id stored, the first start uses sender id 123456789012 and the id
		// it obtains ends up stored under registration_id.
		assertEquals("123456789012", first.senderId);
		Host.waitFor(() -> prefs.contains("registration_id"));
		assertEquals(first.regId, prefs.getString("registration_id", null));

		// A stored id before the next start stands for a device already registered; the later
		// activity must reuse it and leave it as it is.
		prefs.edit().putString("registration_id", "kept-id").commit();
		MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
		// When nothing should change there is no condition to wait for, so the test sleeps and
		// drains the main looper to give any registration work time to run before checking the id.
		Thread.sleep(200);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("kept-id", later.regId);
		assertEquals("kept-id", prefs.getString("registration_id", null));
	}

	@Test
	public void anUpdateEmptiesTheDatabaseOfAnOlderVersionAndCreatesItAnew() {
		final Application app = RuntimeEnvironment.getApplication();
		// Creates Soltavia11.db at version 3 with DatabaseHelper's own schema plus one listaspesa
		// row, so opening the file with DatabaseHelper afterwards goes through its upgrade path.
		new SQLiteOpenHelper(app, "Soltavia11.db", null, 3) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				new DatabaseHelper(app).onCreate(db);
				db.execSQL("INSERT INTO listaspesa (descrizione) VALUES ('Pane')");
			}

			// Left empty because this helper only creates the file at version 3 and never upgrades
			// it.
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase().close();
		SQLiteDatabase db = new DatabaseHelper(app).getWritableDatabase();
		// DatabaseHelper opens at version 4; after the upgrade the Pane row is gone and
		// mm_last_update holds exactly one row.
		assertEquals(4, db.getVersion());
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "listaspesa"));
		assertEquals(1, DatabaseUtils.queryNumEntries(db, "mm_last_update"));
	}
}
