/*
 * Robolectric tests for the coupon screen TotemActivity and its discount list
 * TotemActivity_ListaSconti, each run after Server.start() and StoreLocatorTest.atParma in setUp.
 * loggedIn stores a value under "codicecarta" in the default preferences. Without it, or offline,
 * the screen sends the user home. With it, answer opens the screen, checks its store prompt and
 * presses a button: positive shows the nearest store's coupons, negative offers a store list with
 * the preferred store first. Later tests cover choosing a discount into the database, coupon date
 * validity and the nearest-store search.
 */
package com.soltavia.app.totem;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.soltavia.app.R;
import com.soltavia.app.Server;
import com.soltavia.app.database.DatabaseHelper;
import com.soltavia.app.database.DatabaseManager;
import com.soltavia.app.main.MainActivity;
import com.soltavia.app.model.Option;
import com.soltavia.app.model.Product;
import com.soltavia.app.pdv.StoreLocatorTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TotemTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Passed to StoreLocatorTest.atParma in setUp; one test also switches its GPS provider off
	 * through the shadow.
	 */
	private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

	@Before
	public void setUp() throws Exception {
		Server.start();
		StoreLocatorTest.atParma(locationManager);
	}

	private void loggedIn() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("codicecarta", "2600000012345").commit();
	}

	/**
	 * Runs the main looper's pending tasks, so work posted by a dialog click has finished before
	 * the asserts read the screen.
	 */
	private static void idle() {
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Casts each adapter item to Option, so it only fits lists whose adapter holds Options.
	 */
	private static List<String> coupons(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((Option) list.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	/**
	 * Opens a fresh screen, checks that its latest dialog is the preferred-store prompt, then
	 * presses the given button; the positive button leads to the nearest store and the negative
	 * one to the store list.
	 */
	private TotemActivity answer(int button) {
		TotemActivity totem = Robolectric.buildActivity(TotemActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Seleziona il tuo punto vendita Verdemarket preferito", shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		idle();
		return totem;
	}

	@Test
	public void withoutLoginOrOfflineTheTotemReturnsHome() {
		TotemActivity anonymous = Robolectric.buildActivity(TotemActivity.class).setup().get();
		assertEquals("Effettuare prima il login nell'area Account", ShadowToast.getTextOfLatestToast());
		// getNextStartedActivity returns the intent the activity started, here the one for
		// MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(anonymous).getNextStartedActivity().getComponent().getClassName());

		loggedIn();
		// A null active network is how the offline case is made; the value stays in place for the
		// rest of this test only.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		TotemActivity offline = Robolectric.buildActivity(TotemActivity.class).setup().get();
		assertEquals("Connessione Internet assente", ShadowToast.getTextOfLatestToast());
		assertTrue(offline.isFinishing());
	}

	@Test
	public void nearestStoreShowsTheValidCouponsOfTheCard() {
		loggedIn();
		TotemActivity totem = answer(AlertDialog.BUTTON_POSITIVE);
		// The store name is looked up from the decor view because it sits in the window, not in a
		// list row.
		assertEquals("Viale Mentana 2", text(totem.getWindow().getDecorView(), R.id.nomepuntovendita));
		ListView list = (ListView) totem.findViewById(R.id.list);
		assertEquals(Arrays.asList("Sconto frutta", "Sconto pane"), coupons(list));
		// getView with a null convertView builds a new row for the first coupon, so its text
		// fields can be read without a layout pass.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Sconto € 2,00\nSpesa minima € 10", text(row, R.id.sconto));
		assertEquals("Valido fino al 31/12/2030", text(row, R.id.validita_coupon));

		// With GPS off, the positive answer shows a toast and opens the system location settings
		// instead of a store.
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		TotemActivity gpsOff = answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Attivare il gps"));
		assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(gpsOff).getNextStartedActivity().getAction());
	}

	/** The answer leaves for home once, with the given toast and no store list. */
	private void onlyHome(TotemActivity totem, String toast) {
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		// The latest dialog is still the first prompt, so no store list or later dialog was shown.
		assertEquals("Seleziona il tuo punto vendita Verdemarket preferito", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		assertEquals(MainActivity.class.getName(), shadowOf(totem).getNextStartedActivity().getComponent().getClassName());
		// getNextStartedActivity removes the intent it returns, so a second null proves only one
		// activity was started.
		assertNull(shadowOf(totem).getNextStartedActivity());
	}

	@Test
	public void anAnswerGivenOfflineOrWithoutStoresOnlyReturnsHome() throws Exception {
		loggedIn();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// The network is dropped after the prompt is shown but before it is answered, so the check
		// happens when the button is pressed; it is restored at the end of each pass.
		for (int button : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
			TotemActivity totem = Robolectric.buildActivity(TotemActivity.class).setup().get();
			shadowOf(connectivity).setActiveNetworkInfo(null);
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
			idle();
			onlyHome(totem, "Connessione internet assente");
			shadowOf(connectivity).setActiveNetworkInfo(online);
		}
		// With every "Verdemarket" in the store data replaced by "Altromarket", either answer only
		// shows the generic error toast and goes home.
		Server.withData("stores", data -> data.replace("Verdemarket", "Altromarket"), () -> {
			for (int button : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
				onlyHome(answer(button), "Siamo spiacenti ma al momento non è possibile eseguire l'operazione richiesta.");
			}
		});
	}

	@Test
	public void storeChosenFromTheListPutsThePreferredOneFirst() {
		loggedIn();
		// A preferred store of another brand matches none: every store is offered.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pdv_d_preferito", "Via Garibaldi 10").commit();
		// The negative answer opens a second dialog listing the stores; with no preferred match
		// both of the two stores are listed.
		TotemActivity totem = answer(AlertDialog.BUTTON_NEGATIVE);
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, choice.getListView().getCount());
		// Clicking the second item saves its address as preferred at once, before the positive
		// button is pressed.
		shadowOf(choice).clickOnItem(1);
		assertEquals("Via Roma 1", PreferenceManager.getDefaultSharedPreferences(app).getString("pdv_d_preferito", null));
		choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// After confirming, only that store's single coupon is listed.
		assertEquals(Arrays.asList("Sconto latte"), coupons((ListView) totem.findViewById(R.id.list)));

		TotemActivity again = answer(AlertDialog.BUTTON_NEGATIVE);
		choice = ShadowAlertDialog.getLatestAlertDialog();
		// On a second visit the saved preferred store is listed first and already checked at
		// position 0; cancelling this list goes home.
		assertEquals("Via Roma 1", choice.getListView().getAdapter().getItem(0).toString());
		assertEquals(0, choice.getListView().getCheckedItemPosition());
		choice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void discountListAddsTheChosenCouponToTheCard() {
		loggedIn();
		TotemActivity totem = Robolectric.buildActivity(TotemActivity.class).setup().get();
		// The view argument is not needed here, so null is passed; the intent this call starts is
		// replayed to build the discount list screen.
		totem.Totem_List(null);
		Intent intent = shadowOf(totem).getNextStartedActivity();
		TotemActivity_ListaSconti discounts = Robolectric.buildActivity(TotemActivity_ListaSconti.class, intent).setup().get();
		ListView list = (ListView) discounts.findViewById(R.id.list);
		assertEquals(Arrays.asList("Pasta 500 g: -30%", "Caffè 250 g: -1 euro"), coupons(list));

		// The first discount is declined with the negative button and the second is taken with the
		// positive one, so exactly one coupon is chosen.
		list.performItemClick(null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		list.performItemClick(null, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Reads the chosen coupons straight from the app's database.
		List<Option> chosen = new DatabaseManager().getCouponsScelti(new DatabaseHelper(app).getWritableDatabase());
		assertEquals(1, chosen.size());
		assertEquals(602, chosen.get(0).getRank());
		// The list is read again from the screen before checking the chosen row's background and
		// both items' enabled flags.
		list = (ListView) discounts.findViewById(R.id.list);
		assertNotNull(list.getAdapter().getView(1, null, list).findViewById(R.id.coupon_scritte_layout).getBackground());
		assertTrue(((Option) list.getAdapter().getItem(1)).isEnabled());
		assertFalse(((Option) list.getAdapter().getItem(0)).isEnabled());
	}

	@Test
	public void couponValidityAndNearestStore() {
		// The activity is built without setup, so no lifecycle, dialog or network runs and
		// isCouponValid is called directly.
		TotemActivity totem = Robolectric.buildActivity(TotemActivity.class).get();
		Option coupon = new Option();
		// A note holding today's date is still valid, so the check includes the current day.
		coupon.setNote(new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date()));
		assertTrue(totem.isCouponValid(coupon));
		coupon.setNote("01/01/2020");
		assertFalse(totem.isCouponValid(coupon));
		// An empty note is invalid on both screens.
		coupon.setNote("");
		assertFalse(totem.isCouponValid(coupon));
		assertFalse(Robolectric.buildActivity(TotemActivity_ListaSconti.class).get().isCouponValid(coupon));

		Product far = new Product();
		far.setAddress("far");
		far.setLatitude(44.6983);
		far.setLongitude(10.6312);
		Product near = new Product();
		near.setAddress("near");
		near.setLatitude(44.8050);
		near.setLongitude(10.3350);
		totem.stores = new ArrayList<Product>(Arrays.asList(far, near));
		// From (44.8015, 10.3279), "near" is about 0.0035° latitude and 0.0071° longitude away,
		// roughly 0.7 km, while "far" is about 0.10° and 0.30° away, roughly 26 km, so near is
		// returned.
		assertEquals(near, totem.findNearestStore(totem.stores, new LatLng(44.8015, 10.3279)));
	}
}
