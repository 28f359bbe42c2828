/*
 * Checks MapActivity, whose map field records what was drawn: markers, polylines, camera target
 * and zoom. Each test starts the local Server and puts the device in Parma through
 * StoreLocatorTest.atParma before the map opens. One test reaches the map through a store detail's
 * MapFull intent and waits for the route polyline; the others open the map directly to test the
 * address search and the cases with every provider off or no route at all.
 */
package com.soltavia.app.map;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.widget.EditText;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.soltavia.app.Host;
import com.soltavia.app.R;
import com.soltavia.app.Server;
import com.soltavia.app.pdv.PdV_DescActivity;
import com.soltavia.app.pdv.StoreLocatorTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		Server.start();
		StoreLocatorTest.atParma((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
	}

	@Test
	public void mapShowsTheStoresAndTheRouteFromTheStoreToTheUser() throws Exception {
		// Row 0 is the store at Via Garibaldi 10, and the intent MapFull starts carries it to the
		// map.
		PdV_DescActivity detail = StoreLocatorTest.detailOfRow(StoreLocatorTest.storeList(), 0);
		detail.MapFull(null);
		Intent intent = shadowOf(detail).getNextStartedActivity();
		final MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
		// The route polyline is not there right after setup, so the test waits until one exists
		// before checking the rest.
		Host.waitFor(() -> !map.map.polylines.isEmpty());
		// Every store gets a marker, four in all; the first is the chosen store, titled with its
		// address and with its name as snippet.
		assertEquals(4, map.map.markers.size());
		MarkerOptions first = map.map.markers.get(0);
		assertEquals("Via Garibaldi 10", first.title);
		assertEquals("Soltavia Parma Centro", first.snippet);
		// The camera centres on the chosen store at latitude 44.803 with zoom 15.
		assertEquals(44.803, map.map.target.latitude, 1e-9);
		assertEquals(15.0f, map.map.zoom, 0f);
		PolylineOptions route = map.map.polylines.get(0);
		// The route has two points, the store at 44.803 first and then the user at 44.8015 placed
		// by atParma, so it runs from store to user.
		assertEquals(2, route.points.size());
		assertEquals(44.803, route.points.get(0).latitude, 1e-5);
		assertEquals(44.8015, route.points.get(1).latitude, 1e-5);
	}

	@Test
	public void addressSearchMovesTheCameraOrSaysWhatIsMissing() throws Exception {
		final MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
		EditText place = (EditText) map.findViewById(R.id.et_place);
		// An empty address only produces the indirizzo_vuoto toast.
		place.setText("");
		map.findViewById(R.id.btn_show).performClick();
		assertEquals(app.getString(R.string.indirizzo_vuoto), ShadowToast.getTextOfLatestToast());

		place.setText("Piazza Duomo");
		map.findViewById(R.id.btn_show).performClick();
		// The camera moves only once the search has an answer, so the test waits until the target
		// latitude reads 44.804.
		Host.waitFor(() -> map.map.target != null && map.map.target.latitude == 44.804);
		assertEquals(10.331, map.map.target.longitude, 1e-9);

		// With no active network the search stops at the "Connessione internet assente" toast.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		map.findViewById(R.id.btn_show).performClick();
		assertEquals("Connessione internet assente", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withEveryProviderOffOrNoRouteTheMapStillOpens() throws Exception {
		StoreLocatorTest.noProvider((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		final MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
		// Markers do not depend on the user's position: all four appear even with every provider
		// off.
		assertEquals(4, map.map.markers.size());

		// A failed directions download gives an empty answer; a place with no route, no routes.
		final RouteParseTask failed = new RouteParseTask(map);
		// Each task is run directly with its raw text, so both cases reach the parser without a
		// download.
		failed.execute(new String[] {""});
		final RouteParseTask none = new RouteParseTask(map);
		none.execute(new String[] {"{\"status\": \"ZERO_RESULTS\", \"routes\": []}"});
		Host.waitFor(() -> failed.getStatus() == AsyncTask.Status.FINISHED && none.getStatus() == AsyncTask.Status.FINISHED);
		assertTrue(map.map.polylines.isEmpty());
	}
}
