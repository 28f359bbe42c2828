/*
 * Fetches one store's flyer table from the server, replaces the local flyer rows with the entries
 * for that store, then either opens the choice dialog or shows a toast. onPreExecute shows a
 * blocking progress dialog. doInBackground does the HTTP call, the JSON parsing and the database
 * writes. onPostExecute dismisses the progress dialog and acts on the result field.
 */
package com.soltavia.app.volantino;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.soltavia.app.R;
import com.soltavia.app.database.DatabaseHelper;
import com.soltavia.app.database.DatabaseManager;
import com.soltavia.app.model.Address;
import com.soltavia.app.net.HttpMethod;
import com.soltavia.app.net.HttpSender;
import com.soltavia.app.status.LoadStatus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;

public class LoadVolantiniTask extends AsyncTask {
	private VolantiniActivity activity;
	String pageUrl;
	int storeCode = -1;

	/**
	 * Stays null unless it is set: OK when "esito" is OK, NETWORK_PROBLEM on a non-200 status,
	 * GENERIC_PROBLEM on any exception.
	 */
	private LoadStatus result;

	ProgressDialog progressDialog;

	DatabaseHelper dbHelper;
	DatabaseManager dao;

	public LoadVolantiniTask(VolantiniActivity activity, int storeCode) {

		this.activity = activity;
		this.storeCode = storeCode;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {

			// For example, with storeCode -1 the request goes to the server string resource plus
			// /Marketing/ws/services/tabella_volantini?pv=-1.
			String code = storeCode + ""; // codice del negozio
			JSONArray volantinirJsonArray = null;
			Log.i("Volantino", "pv --> " + storeCode);

			HttpSender sender = new HttpSender();
			sender.send(HttpMethod.GET, activity.getResources().getString(R.string.server)
					+ "/Marketing/ws/services/tabella_volantini" + "?pv=" + code, null, null);

			// The null returned here is not what onPostExecute checks, since it reads the result
			// field.
			if (sender.statusCode != HttpURLConnection.HTTP_OK) {
				result = LoadStatus.NETWORK_PROBLEM;
				Log.i("esito", "network problem");
				return null;
			} else {
				Log.i("INFO", sender.body);
				JSONObject jsonObj = new JSONObject(sender.body);
				// The match ignores case. result is set to OK before the array is read, so an
				// exception thrown later replaces it with GENERIC_PROBLEM. An "esito" other than
				// OK leaves result null.
				if ((jsonObj.get("esito").toString()).equalsIgnoreCase("OK")) {
					Log.i("OK", "inizio a prendere i valori dal JSON");
					result = LoadStatus.OK;

					volantinirJsonArray = jsonObj.getJSONArray("r");
					// An empty "r" array skips every database call, but result is still OK, so the
					// choice dialog still opens.
					if (volantinirJsonArray.length() > 0) {

						dbHelper = new DatabaseHelper(activity);
						dao = new DatabaseManager();

						SQLiteDatabase db = dao.openDatabase(dbHelper);
						// clearVolantinoAll is called once, before the loop, even if no entry
						// turns out to match the store.
						dao.clearVolantinoAll(db);
						for (int i = 0; i < volantinirJsonArray.length(); i++) {

							JSONObject flyer = volantinirJsonArray.getJSONObject(i);
							String startDate = flyer.getString("di");
							Log.i("download_volantino", "i:" + startDate);

							String endDate = flyer.getString("df");
							Log.i("download_volantino", "f:" + endDate);

							String page = flyer.getString("pa");
							// After the loop this holds the "pa" of the last entry read, whether
							// or not that entry matched the store.
							pageUrl = page;
							Log.i("download_volantino", "p:" + page);

							String title = flyer.getString("ti");
							String flyerStore = flyer.getString("pv");

							// only flyers of this store are stored
							if (flyerStore.equals(storeCode + "")) {
								// The path ("pa") is the URL ConfirmListener downloads, and the
								// title ("ti") is the dialog's entry.
								Address volantino = new Address();
								volantino.setStartDate(startDate);
								volantino.setEndDate(endDate);
								volantino.setPath(page);
								volantino.setStoreId(storeCode);
								volantino.setTitle(title);
								dao.insertVolantino2(db, volantino);
							}
						}
						dao.closeDatabase(dbHelper);

					}

				}

			}

		} catch (Exception e) {
			Log.i("err", "" + e.getMessage());
			result = LoadStatus.GENERIC_PROBLEM;
		}
		Log.i("esito", "" + result);
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {

		// close progress dialog
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		Log.i("image codes", "img_tutte");

		// Tests the field, not the parameter: a network problem, any exception or a null result
		// all lead to the toast.
		if (this.result == LoadStatus.OK) {
			activity.showChoiceDialog();
		} else {

			Toast.makeText(activity, "Impossibile accedere alla seguente area.", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onPreExecute() {
		// open progress dialog
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle("Processing...");
		progressDialog.setMessage("Please wait.");
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);
		progressDialog.show();
	}

}
