package com.soltavia.app.map;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.soltavia.app.R;
import com.soltavia.app.database.DatabaseHelper;
import com.soltavia.app.database.DatabaseManager;
import com.soltavia.app.model.Product;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Store map: shows a marker for each store and, when opened with coordinates, a route to them.
 * Stores are downloaded when the local table is empty.
 */
public class MapActivity extends FragmentActivity
implements LocationListener {

	String brand = "Soltavia";
	DatabaseManager storeDao;
	GoogleMap map;
	Button showButton;
	EditText placeEdit;
	DatabaseHelper databaseHelper;


	/**
	 * Costruisce il percorso di richiesta al servizio Google Directions.
	 *
	 * @param origin
	 *            origine del percorso, sintassi - (latitude, longitude)
	 * @param dest
	 *            destinazione del percorso, sintassi (latitude, longitude)
	 * @return stringa da inserire nella richiesta
	 */
	private String buildDirectionsUrl(final LatLng origin, final LatLng dest) {

		// Origin
		final String strOrigin = "origin=" + origin.latitude + "," + origin.longitude;

		// Destination
		final String strDest = "destination=" + dest.latitude + "," + dest.longitude;

		// parametri per la chiamata al servizio google directions
		String parameters = strOrigin + "&" + strDest + "&sensor=false";

		// costruisco la sringa per la chiamata al servizio google directions
		String url = getResources().getString(R.string.maps_api) + "/maps/api/directions/json?" + parameters;

		Log.i("url", url);
		return url;
	}


	/**
	 * Scarica il risultato del servizio web Directions di Google Maps (formato JSON).
	 * Prende in ingresso la URL da chiamare.
	 *
	 * @param strUrl
	 *            Stringa con la url da richiamare compresa dei parametri
	 * @return stringa con il json da chiedere
	 * @throws IOException
	 *             Se va tutto in merda
	 */
	final String downloadUrl(final String strUrl) throws IOException {

		String data = "";
		InputStream iStream = null;
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(strUrl);

			// Creo la connessione
			urlConnection = (HttpURLConnection) url.openConnection();
			Log.i("url", "" + url);
			// Connecting to url
			urlConnection.connect();

			// invio la richiesta
			// rete ok
			if (urlConnection.getResponseCode() != 200) {
				Log.i("error", "errore " + urlConnection.getResponseCode());
			}
			iStream = urlConnection.getInputStream();

			// Leggo la risposta
			final BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

			final StringBuffer sb = new StringBuffer();

			String line = "";
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}

			data = sb.toString();

			br.close();

		} catch (final Exception e) {
			e.printStackTrace();
			Log.i("Error download url", e.getMessage());

		} finally {
			// Closing happens in finally so the stream and connection are released even after an
			// exception; close() may still throw IOException.
			if (iStream != null) {
				iStream.close();
			}
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return data;
	}


	/**
	 * Metodo analogo a quello sopra, senza controllo del codice di risposta.
	 *
	 * @param strUrl
	 *            Stringa con la url da richiamare compresa dei parametri
	 * @return stringa con il json da chiedere
	 * @throws IOException
	 *             Se va tutto in merda
	 */
	final String downloadUrlQuietly(final String strUrl) throws IOException {

		String data = "";
		InputStream iStream = null;
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(strUrl);

			// Creo la connessione
			urlConnection = (HttpURLConnection) url.openConnection();

			// Connecting to url
			urlConnection.connect();

			iStream = urlConnection.getInputStream();

			// Leggo la risposta
			final BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

			final StringBuffer sb = new StringBuffer();

			String line = "";
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}

			data = sb.toString();

			br.close();

		} catch (final Exception e) {
			Log.d("Exception while downloading url", e.toString());
		} finally {
			if (iStream != null) {
				iStream.close();
			}
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return data;
	}


	/**
	 * Adds one marker per store row from the database.
	 */
	final void createMarkers() {

		try {
			final SQLiteDatabase sqLiteDatabase = storeDao.openDatabase(databaseHelper);

			final List<Product> elenco_pv = storeDao.getPuntiVendita(sqLiteDatabase);
			Log.i("size", elenco_pv.size() + "");

			for (int i = 0; i < elenco_pv.size(); i++) {

				final Double shopLatitude = elenco_pv.get(i).getLatitude();
				final Double shopLongitude = elenco_pv.get(i).getLongitude();
				final String shopCode = elenco_pv.get(i).getDescription();
				Log.i("desc", shopCode + " <--");

				// Anchor (0, 1) puts the marker icon's bottom-left corner on the coordinate. The
				// title is the store name and the snippet is the store code.
				map.addMarker(new MarkerOptions()
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.marker))
						.anchor(0.0f, 1.0f)
						// Set position to custom marker
						.position(new LatLng(shopLatitude,
								shopLongitude))
								.title("" + elenco_pv.get(i).getAddress())
								.snippet(shopCode));
			}

		} catch (final Exception e) {
			// Any failure stops the loop, so markers already added stay on the map and the rest
			// are skipped.
			Log.e("Error", "MapActivity.createMarkers:" + e.getMessage());
		}
	}


	/**
	 * The origin is the store from the intent extras, and (lat, lgt) is the destination. Each pair
	 * counts as missing only when both values are 0.
	 */
	public void showRoute(final double lat, final double lgt) {
		Intent mIntent = getIntent();
		Double lat_s = mIntent.getDoubleExtra("latitudine", 0);
		Double lgt_s = mIntent.getDoubleExtra("longitudine", 0);

		Log.i("openbylistviewPdV", "" + lat_s + "" + lgt_s);
		if (lat_s != 0 || lgt_s != 0) {
			// Origine del percorso
			final LatLng origin = new LatLng(mIntent.getDoubleExtra("latitudine", 0), mIntent.getDoubleExtra("longitudine",
					0));
			map.moveCamera(CameraUpdateFactory.newLatLng(origin));
			// Zoom 15 is used when the map is centred on a single store.
			map.animateCamera(CameraUpdateFactory.zoomTo(15.0f));

			// Destinazione del percorso
			if (lat != 0 || lgt != 0) {
				final LatLng dest = new LatLng(lat, lgt);

				// Richiesta di connessione al servizio web di Google Maps
				// Directions
				final String url = buildDirectionsUrl(origin, dest);

				final DirectionsFetchTask downloadTask = new DirectionsFetchTask(this);
				// The route is fetched and drawn asynchronously by DirectionsFetchTask.
				downloadTask.execute(new String[] {url});
			}
		}
	}


	public boolean isNetworkAvailable() {
		final ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// Counts a network that is still connecting as available.
		if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}


	@Override
	public void onBackPressed() {
		final Intent mIntent = getIntent();

		final Double lat_s = mIntent.getDoubleExtra("latitudine", 0);
		final Double lgt_s = mIntent.getDoubleExtra("longitudine", 0);
		if (lat_s != 0 || lgt_s != 0) {
			finish();
		}
		finish();
	}


	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		if (!this.isNetworkAvailable()) {
			Toast.makeText(this.getBaseContext(), getResources().getText(R.string.connessione_assente), Toast.LENGTH_LONG).show();
			finish();
		}

		databaseHelper = new DatabaseHelper(this);
		storeDao = new DatabaseManager();

		final SQLiteDatabase sqLiteDatabase = storeDao.openDatabase(databaseHelper);

		// The store download is waited on with get(), so onCreate blocks until it ends. Exceptions
		// are only printed.
		if (storeDao.getPuntiVendita(sqLiteDatabase).size() == 0) {
			try {
				final Object ret = new StoreDownloadTask(this, brand).execute().get();
				Log.i("ret ", ret + "");
			} catch (final InterruptedException e) {
				e.printStackTrace();
			} catch (final ExecutionException e) {
				e.printStackTrace();
			}
		}

		// The GPS prompt only informs the user; its button does nothing further.
		if (!Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED).contains("gps")) {
			new AlertDialog.Builder(this).setTitle("GPS disattivato")
			.setMessage("Con l'attivazione del GPS sarà in grado di avere "
					+ "indicazioni ulteriori.")
					.setPositiveButton(android.R.string.ok, new EmptyDialogClickListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert).show();
		}

		showButton = (Button) findViewById(R.id.btn_show);

		map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		final LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		final Criteria criteria = new Criteria();
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setPowerRequirement(Criteria.POWER_MEDIUM);
		// Asks for an enabled provider with no altitude or bearing and medium power; updates are
		// every 20 s with no minimum distance.
		String provider = locationManager.getBestProvider(criteria, true);
		// With every provider off there is no best one; the passive provider stands in, and gives
		// no fix of its own.
		if (provider == null) {
			provider = LocationManager.PASSIVE_PROVIDER;
		}
		locationManager.requestLocationUpdates(provider, 20000, 0, this);
		placeEdit = (EditText) findViewById(R.id.et_place);
		map.setMyLocationEnabled(true);

		showButton.setOnClickListener(new SearchClickListener(this));

		final Location lastLocation = locationManager.getLastKnownLocation(provider);
		Log.i("location", "" + lastLocation);
		// Only when GPS is allowed and no last fix exists does LastLocationThread start waiting
		// for a location.
		if (Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED).contains("gps")
				&& lastLocation == null) { // Check if location provider is active.
			locationManager.requestLocationUpdates(provider, 20000, 0, this);
			final LastLocationThread t = new LastLocationThread(this, locationManager, provider);
			t.start();

		}

		final Intent mIntent = getIntent();
		final Double lat_s = mIntent.getDoubleExtra("latitudine", 0);
		final Double lgt_s = mIntent.getDoubleExtra("longitudine", 0);

		Log.i("openbylistviewPdV", "" + lat_s + "" + lgt_s);
		// With no store extras, the map is centred on the user (zoom 10), or on fixed coordinates
		// at zoom 6 when there is no fix.
		if (lat_s == 0 && lgt_s == 0) {

			if (lastLocation != null) {

				final double latitude = lastLocation.getLatitude();
				final double longitude = lastLocation.getLongitude();

				final LatLng currentPosition = new LatLng(latitude, longitude);
				map.moveCamera(CameraUpdateFactory.newLatLng(currentPosition));
				map.animateCamera(CameraUpdateFactory.zoomTo(10.0f));
				createMarkers();

			} else {
				final LatLng currentPosition = new LatLng(44.9434214, 10.4810247);
				map.moveCamera(CameraUpdateFactory.newLatLng(currentPosition));
				map.animateCamera(CameraUpdateFactory.zoomTo(6.0f));
				createMarkers();
			}

		} else {
			// With store extras, the user's last fix is the route destination. Passing 0,0 shows
			// only the store, with no route.
			createMarkers();
			if (lastLocation != null) {

				Log.i("openbylistviewPdV", "con location");
				showRoute(lastLocation.getLatitude(), lastLocation.getLongitude());
			} else {
				Log.i("openbylistviewPdV", "senza location");
				showRoute(0, 0);
			}
		}
		locationManager.requestLocationUpdates(provider, 20000, 0, this);
		// Updates are removed at the end of onCreate; onLocationChanged does nothing anyway.
		locationManager.removeUpdates(this);
	}


	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}


	@Override
	public void onLocationChanged(final Location location) {
	}


	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Any menu or Up item closes the screen.
		finish();
		return true;
	}


	@Override
	public void onProviderDisabled(final String provider) {}


	@Override
	public void onProviderEnabled(final String provider) {}


	@Override
	public void onStatusChanged(final String provider, final int status, final Bundle extras) {}

}
