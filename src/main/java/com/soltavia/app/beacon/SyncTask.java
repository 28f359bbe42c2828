package com.soltavia.app.beacon;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.soltavia.app.R;
import com.soltavia.app.database.DatabaseHelper;
import com.soltavia.app.database.DatabaseManager;
import com.soltavia.app.model.Beacon2;
import com.soltavia.app.model.Person;
import com.soltavia.app.net.HttpMethod;
import com.soltavia.app.net.HttpSender;
import com.soltavia.app.status.LoadStatus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the promo data of a beacon's store (all the beacons with its uuid and major) and stores
 * it in mm_ibeacons and promo_ibeacon, so that getBeaconMessage then finds their messages; beacons
 * already stored are skipped. MISSING_DATA when the service knows no such store.
 */
class SyncTask extends AsyncTask<Void, Void, LoadStatus> {

	final Context context;
	final String uuid;
	final int major, minor;

	SyncTask(Context context, String uuid, int major, int minor) {
		this.context = context;
		this.uuid = uuid;
		this.major = major;
		this.minor = minor;
	}

	/**
	 * Returns NETWORK_PROBLEM on a non-200 reply, MISSING_DATA when esito is not OK or "r" is
	 * empty, and GENERIC_PROBLEM on any exception. Otherwise it returns OK, even when every row
	 * was already stored.
	 */
	@Override
	protected LoadStatus doInBackground(Void... params) {
		try {
			HttpSender sender = new HttpSender();
			// Only uuid is URL-encoded; major and minor are ints and need no encoding.
			sender.send(HttpMethod.GET, context.getResources().getString(R.string.server)
					+ "/Marketing/ws/services/tabella_ibeacon?uuid=" + URLEncoder.encode(uuid, "UTF-8")
					+ "&major=" + major + "&minor=" + minor, null, null);
			if (sender.statusCode != HttpURLConnection.HTTP_OK) {
				return LoadStatus.NETWORK_PROBLEM;
			}
			JSONObject jsonObj = new JSONObject(sender.body);
			if (!jsonObj.getString("esito").equalsIgnoreCase("OK")) {
				return LoadStatus.MISSING_DATA;
			}
			JSONArray rows = jsonObj.getJSONArray("r");
			if (rows.length() == 0) {
				return LoadStatus.MISSING_DATA;
			}
			// The database is opened only after the reply has passed every check above.
			DatabaseHelper dbHelper = new DatabaseHelper(context);
			DatabaseManager dao = new DatabaseManager();
			SQLiteDatabase db = dao.openDatabase(dbHelper);
			for (int i = 0; i < rows.length(); i++) {
				JSONObject c = rows.getJSONObject(i);
				Beacon2 beacon = new Beacon2(c.getString("uuid"), c.getInt("major"), c.getInt("minor"),
						c.getString("action"), c.getString("message"), c.getString("parameter"));
				// A row that getBeaconMessage already finds is skipped, so running the sync again
				// adds no duplicates.
				if (dao.getBeaconMessage(db, beacon) != null) {
					continue;
				}
				List<Beacon2> beacons = new ArrayList<Beacon2>();
				beacons.add(beacon);
				// "pv" is read as an int for the beacon and as a string for the promo's store.
				dao.insertBeacons(db, c.getInt("pv"), beacons);

				List<Person> promos = new ArrayList<Person>();
				Person promo = new Person();
				promo.setPromoText(c.getString("promo"));
				promo.setStore(c.getString("pv"));
				promos.add(promo);
				dao.insertPromoIbeacon(db, promos);
			}
			return LoadStatus.OK;
		} catch (Exception e) {
			// The concatenation turns a null message into the text "null", so Log.e always gets a
			// non-null message.
			Log.e("SyncTask", "" + e.getMessage());
			return LoadStatus.GENERIC_PROBLEM;
		}
	}
}
