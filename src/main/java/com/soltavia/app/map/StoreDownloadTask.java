/*
 * Downloads the store list for one brand from the server's tabella_ana_punto_vendita service. On
 * HTTP 200 it parses array "r" into Product rows and passes them to the DAO. MapActivity runs it
 * and waits on get() whenever the local store table is empty. doInBackground returns the
 * LoadStatus on success or on an exception. On a non-200 status it returns null, while still
 * recording NETWORK_PROBLEM in the result field.
 */
package com.soltavia.app.map;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.soltavia.app.R;
import com.soltavia.app.database.DatabaseHelper;
import com.soltavia.app.database.DatabaseManager;
import com.soltavia.app.model.Product;
import com.soltavia.app.net.HttpMethod;
import com.soltavia.app.net.HttpSender;
import com.soltavia.app.status.LoadStatus;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreDownloadTask
extends
AsyncTask<Object, Object, Object> {

	private Context context;
	List<Product> stores = new ArrayList<Product>();
	DatabaseHelper dbHelper;
	DatabaseManager dao; // store data access object
	/**
	 * Set to OK before parsing begins, and overwritten with GENERIC_PROBLEM if any later step
	 * throws.
	 */
	private LoadStatus result;
	String brand;


	public StoreDownloadTask(final Context activityContext, final String brand) {
		this.context = activityContext;
		this.brand = brand;
	}


	@Override
	protected Object doInBackground(final Object... params) {

		try {

			Log.i("ws", brand);
			final HttpSender sender = new HttpSender();
			final String url = this.context.getResources().getString(R.string.server)
					+ "/Marketing/ws/services/tabella_ana_punto_vendita?" + "insegna="
					+ brand;
			sender.send(HttpMethod.GET, url, null, null);
			Log.i("Download task", " do in background");

			// Only HTTP_OK (200) counts as success; every other code is treated as a network
			// problem.
			if (sender.statusCode != HttpsURLConnection.HTTP_OK) {
				result = LoadStatus.NETWORK_PROBLEM;
				Log.i("esito", "network problem");
				return null;
			} else {

				Log.i("INFO", sender.body);
				final JSONObject response = new JSONObject(sender.body);
				result = LoadStatus.OK;

				dbHelper = new DatabaseHelper(context);
				dao = new DatabaseManager();
				final SQLiteDatabase sqLiteDatabase = dao.openDatabase(dbHelper);
				// clearPuntiVendita runs before any row is parsed. A later exception therefore
				// skips both replacePuntiVendita and closeDatabase.
				dao.clearPuntiVendita(sqLiteDatabase);

				final JSONArray array = response.getJSONArray("r");
				for (int i = 0; i < array.length(); i++) {
					final JSONObject jsonObject = array.getJSONObject(i);

					final String city = jsonObject.getString("ct");
					final String address = jsonObject.getString("i");
					final String description = jsonObject.getString("d");
					// Under org.json, getString and getInt throw when a key is missing or cannot
					// be converted, which aborts the whole download rather than just one store.
					final int genius = jsonObject.getInt("ge");

					Double longitude = null;
					Double latitude = null;
					// The coordinates sit in their own try block, so a store with bad values is
					// still saved with null coordinates. For example, ln "10.5" with lt "" keeps
					// longitude 10.5 and leaves latitude null.
					try {
						final String longStore = jsonObject.getString("ln");
						final String latStore = jsonObject.getString("lt");

						longitude = Double.parseDouble(longStore);
						latitude = Double.parseDouble(latStore);

					} catch (final Exception e) {
						e.printStackTrace();
					}

					final String flyerLink = jsonObject.getString("lv");
					final String note = jsonObject.getString("no");
					final String available = jsonObject.getString("ip");
					// These two values are discarded, but both keys must still be present, or the
					// exception aborts the download.
					jsonObject.getString("pe");
					jsonObject.getString("np");
					final int storeId = jsonObject.getInt("pv");

					final Product store = new Product();

					// Only "N" (any case) gives iper 0; any other value gives 1.
					if (available.equalsIgnoreCase("N")) {
						store.setIper(0);
					} else {
						store.setIper(1);
					}

					store.setCity(city);
					store.setAddress(address);
					store.setDescription(description);
					store.setLongitude(longitude);
					store.setLatitude(latitude);
					store.setFlyerLink(flyerLink);
					store.setNote(note);
					store.setGenius(genius);
					store.setStoreId(storeId);
					stores.add(store);
				}

				// stores is filled only by this run, and an AsyncTask can execute once only, so
				// the list holds no rows from earlier runs.
				dao.replacePuntiVendita(sqLiteDatabase, stores);
				dao.closeDatabase(dbHelper);
			}

		} catch (final Exception e) {
			// getMessage can be null, in which case "null " is logged.
			Log.i("ex", e.getMessage() + " ");
			result = LoadStatus.GENERIC_PROBLEM;
		}
		Log.i("esito", "" + result);
		return result;
	}
}
