/*
 * Tests the store locator screens: PdVActivity lists stores downloaded from the local Server and
 * filters them by a distance band chosen on spinner1, and PdV_DescActivity shows one store's
 * details and opens its flyer. Static helpers set up the location (atParma, noProvider), open the
 * list and wait for its adapter (storeList), open the detail of a row by following the started
 * intent (detailOfRow) and register a PDF viewer (installPdfViewer); MapTest reuses them. setUp
 * starts the server and turns GPS on, so tests begin without the GPS prompt and without a known
 * position. The last test calls filterByDistance and controlloValidita directly on an activity
 * that is built but never created.
 */
package com.soltavia.app.pdv;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.soltavia.app.Host;
import com.soltavia.app.R;
import com.soltavia.app.Server;
import com.soltavia.app.main.MainActivity;
import com.soltavia.app.model.Product;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreLocatorTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

	@Before
	public void setUp() throws Exception {
		Server.start();
		// GPS on keeps the "GPS disattivato" dialog away; with no last known location set the list
		// stays unfiltered.
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	/**
	 * Enables GPS and sets its last known fix at 44.8015, 10.3279, the user position the distance
	 * bands and the map route are measured from.
	 */
	public static void atParma(LocationManager locationManager) {
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(44.8015);
		here.setLongitude(10.3279);
		shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
	}

	/** Every location provider off. */
	public static void noProvider(LocationManager locationManager) {
		// Loops over whatever providers the manager reports, so each one ends up disabled.
		for (String provider : locationManager.getAllProviders()) {
			shadowOf(locationManager).setProviderEnabled(provider, false);
		}
	}

	/**
	 * Reads the list back by address, each adapter item being a Product.
	 */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((Product) list.getAdapter().getItem(i)).getAddress());
		}
		return names;
	}

	/**
	 * The adapter is not set right after setup, so the helper waits for it before returning the
	 * activity.
	 */
	public static PdVActivity storeList() throws Exception {
		final PdVActivity activity = Robolectric.buildActivity(PdVActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.list);
		Host.waitFor(() -> list.getAdapter() != null);
		return activity;
	}

	/**
	 * Clicking a row gives the started intent for the detail screen, and building an activity from
	 * that intent gives the detail the user would see; the row index counts in the list as
	 * currently filtered.
	 */
	public static PdV_DescActivity detailOfRow(PdVActivity list, int row) {
		ListView listView = (ListView) list.findViewById(R.id.list);
		listView.performItemClick(null, row, row);
		Intent detail = shadowOf(list).getNextStartedActivity();
		return Robolectric.buildActivity(PdV_DescActivity.class, detail).setup().get();
	}

	/**
	 * Registers a fake activity that resolves ACTION_VIEW with type application/pdf, so a flyer
	 * has somewhere to open; without it the format alert is shown.
	 */
	public static void installPdfViewer() {
		ResolveInfo viewer = new ResolveInfo();
		viewer.activityInfo = new ActivityInfo();
		viewer.activityInfo.packageName = "pdf.viewer";
		viewer.activityInfo.name = "pdf.viewer.View";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW).setType("application/pdf"), viewer);
	}

	@Test
	public void storeListDownloadsTheStoresAndFiltersThemByDistanceBand() throws Exception {
		atParma(locationManager);
		PdVActivity activity = storeList();
		ListView list = (ListView) activity.findViewById(R.id.list);
		// From Parma, band 0 holds only the store at Via Garibaldi 10.
		assertEquals(Arrays.asList("Via Garibaldi 10"), names(list));
		Product centre = (Product) list.getAdapter().getItem(0);
		// Hours are one multi-line text beginning with Monday's opening times.
		assertTrue(centre.getHours().startsWith("Lunedì 08:00-20:00\n"));

		Spinner spinner = (Spinner) activity.findViewById(R.id.spinner1);
		String[] bands = {"Via Emilia Est 120", "Via Spezia 5"};
		// Band 1 holds only Via Emilia Est 120 and band 2 only Via Spezia 5; idling the looper
		// runs the spinner's selection callback.
		for (int position = 1; position <= 2; position++) {
			spinner.setSelection(position);
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertEquals(Arrays.asList(bands[position - 1]), names(list));
		}
		// Band 3 shows all four stores, nearest first.
		spinner.setSelection(3);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("Via Garibaldi 10", "Via Emilia Est 120", "Via Spezia 5", "Via Berenini 40"), names(list));

		// Back returns by starting MainActivity.
		activity.onBackPressed();
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutALocationEveryStoreIsShown() throws Exception {
		// No last known location is set here, so all four stores are listed.
		ListView list = (ListView) storeList().findViewById(R.id.list);
		assertEquals(4, list.getAdapter().getCount());

		// The same when the GPS prompt is declined with every provider off, whatever band is chosen.
		noProvider(locationManager);
		// With every provider off, setup shows a prompt; declining it still lets the list load.
		PdVActivity declined = Robolectric.buildActivity(PdVActivity.class).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		final ListView all = (ListView) declined.findViewById(R.id.list);
		Host.waitFor(() -> all.getAdapter() != null);
		assertEquals(4, all.getAdapter().getCount());
		((Spinner) declined.findViewById(R.id.spinner1)).setSelection(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(4, all.getAdapter().getCount());
		// Choosing band 1 without a position keeps all four stores and toasts that the position
		// cannot be found.
		assertEquals("NON TROVO LA TUA POSIZIONE", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gpsOffOffersTheLocationSettingsAndOfflineWithoutStoresGoesHome() {
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		PdVActivity gpsOff = Robolectric.buildActivity(PdVActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("GPS disattivato", shadowOf(dialog).getTitle().toString());
		// The positive button opens the system location settings.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(gpsOff).getNextStartedActivity().getAction());

		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// With GPS on but no network, the list screen toasts, starts home and finishes itself.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		PdVActivity offline = Robolectric.buildActivity(PdVActivity.class).setup().get();
		assertEquals("Connessione internet assente", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
		assertTrue(offline.isFinishing());
	}

	@Test
	public void storeDetailShowsHoursNotesDepartmentsAndServices() throws Exception {
		atParma(locationManager);
		PdV_DescActivity detail = detailOfRow(storeList(), 0);
		assertTrue(((TextView) detail.findViewById(R.id.orario_pdv)).getText().toString().contains("Domenica chiuso"));
		// The description is the city and address, then the store name, each line starting with a
		// space.
		assertEquals(" Parma, Via Garibaldi 10\n Soltavia Parma Centro", ((TextView) detail.findViewById(R.id.descrizione)).getText().toString());
		assertEquals("Chiuso il 25 dicembre", ((TextView) detail.findViewById(R.id.note_text)).getText().toString());
		String departmentsAndServices = ((TextView) detail.findViewById(R.id.reparti_servizi)).getText().toString();
		// Departments and services share one text view, so each entry is only checked to be
		// present.
		for (String entry : new String[] {"Ortofrutta", "Panetteria", "Bancomat", "Parcheggio"}) {
			assertTrue(departmentsAndServices.contains(entry));
		}
	}

	@Test
	public void storeFlyerIsDownloadedAndOpenedInAPdfViewer() throws Exception {
		atParma(locationManager);
		PdVActivity list = storeList();
		installPdfViewer();
		// Parma Centro has one flyer: it is downloaded and opened at once.
		final PdV_DescActivity one = detailOfRow(list, 0);
		// Row 0 under band 0 is the centre store.
		one.PdvVolantino(null);
		Host.waitFor(() -> shadowOf(one).peekNextStartedActivity() != null);
		Intent view = shadowOf(one).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertTrue(new String(Files.readAllBytes(new File(view.getData().getPath()).toPath())).contains("Volantino Parma Centro"));

		// Parma Est has two: the user chooses the second one.
		Spinner spinner = (Spinner) list.findViewById(R.id.spinner1);
		// Band 3 lists every store, so rows 1 and 2 are the second and third stores in the order
		// checked above.
		spinner.setSelection(3);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		final PdV_DescActivity two = detailOfRow(list, 1);
		two.PdvVolantino(null);
		Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, choice.getListView().getCount());
		// Picks the second flyer and confirms with the positive button.
		shadowOf(choice).clickOnItem(1);
		choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.waitFor(() -> shadowOf(two).peekNextStartedActivity() != null);
		view = shadowOf(two).getNextStartedActivity();
		assertTrue(new String(Files.readAllBytes(new File(view.getData().getPath()).toPath())).contains("Casa e cucina"));

		// Collecchio has none.
		final PdV_DescActivity none = detailOfRow(list, 2);
		none.PdvVolantino(null);
		// This message has no trailing space; the failed-download test expects one, which tells
		// the two outcomes apart.
		Host.waitFor(() -> "Non sono presenti volantini per il seguente punto vendita".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aFlyerThatFailsToDownloadIsNotOpened() throws Exception {
		atParma(locationManager);
		installPdfViewer();
		// Server.withData is given a rewrite of the flyers data that swaps parma-centro.pdf for
		// mancante.pdf, and the block runs with that data.
		Server.withData("flyers", data -> data.replace("parma-centro.pdf", "mancante.pdf"), () -> {
			final PdV_DescActivity one = detailOfRow(storeList(), 0);
			one.PdvVolantino(null);
			Host.waitFor(() -> "Non sono presenti volantini per il seguente punto vendita ".equals(ShadowToast.getTextOfLatestToast()));
			assertNull(shadowOf(one).getNextStartedActivity());
		});
	}

	@Test
	public void withoutAPdfViewerTheFlyerGivesTheFormatAlert() throws Exception {
		atParma(locationManager);
		final PdV_DescActivity one = detailOfRow(storeList(), 0);
		// Clears dialogs recorded earlier, so the wait sees only one shown by the flyer request.
		ShadowAlertDialog.reset();
		one.PdvVolantino(null);
		Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Formato del file non riconosciuto"));
	}

	@Test
	public void distanceBandsAndUpdateDates() {
		// Built without setup, so onCreate does not run.
		PdVActivity activity = Robolectric.buildActivity(PdVActivity.class).get();
		// near lies 0.02 degrees east, about 1.6 km at this latitude, and far 0.1 degrees north,
		// about 11 km; band 0 keeps near, band 2 keeps far, and band 3 returns both, nearest
		// first, whatever the input order.
		Product near = new Product();
		near.setAddress("near");
		near.setLatitude(44.8015);
		near.setLongitude(10.3279 + 0.02);
		Product far = new Product();
		far.setAddress("far");
		far.setLatitude(44.8015 + 0.1);
		far.setLongitude(10.3279);
		LatLng here = new LatLng(44.8015, 10.3279);
		assertEquals(Arrays.asList(near), activity.filterByDistance(Arrays.asList(far, near), 0, here));
		assertEquals(Arrays.asList(far), activity.filterByDistance(Arrays.asList(far, near), 2, here));
		assertEquals(Arrays.asList(near, far), activity.filterByDistance(Arrays.asList(far, near), 3, here));

		CheckUpdateTask check = new CheckUpdateTask(activity);
		// controlloValidita is true only when the first dd/MM/yyyy date is later than the second:
		// one day later gives true, the same day or an earlier one false.
		assertTrue(check.controlloValidita("02/12/2026", "01/12/2026"));
		assertFalse(check.controlloValidita("01/12/2026", "01/12/2026"));
		assertFalse(check.controlloValidita("30/11/2026", "01/12/2026"));
	}
}
