/*
 * Runs the GET in the background and turns each element of "r" into a Product filled from its
 * short keys. It collects the Products in `stores` and passes the list to `replacePuntiVendita`
 * after `clearPuntiVendita` has run. An exception inside the loop skips `replacePuntiVendita` but
 * comes after `clearPuntiVendita`. onPostExecute ignores the result.
 */
package com.soltavia.app.pdv;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.soltavia.app.R;
import com.soltavia.app.status.LoadStatus;
import com.soltavia.app.database.DatabaseHelper;
import com.soltavia.app.database.DatabaseManager;
import com.soltavia.app.model.Product;
import com.soltavia.app.net.HttpMethod;
import com.soltavia.app.net.HttpSender;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Downloads the store list for `insegna` and rebuilds the stored table from it. When it finishes
 * it calls `activity.downloadHours()`.
 */
public class DownloadPdvTask extends AsyncTask<Object, Object, Object> {
	private LoadStatus status;
	PdVActivity activity;
	/**
	 * One run fills this list and hands it over whole. An AsyncTask instance runs only once, so
	 * the list never carries over between runs.
	 */
	List<Product> stores = new ArrayList<Product>();
	ProgressDialog progressDialog;
	DatabaseHelper dbHelper;
	 DatabaseManager databaseManager;
	 String insegna;

	public DownloadPdvTask(PdVActivity activity, String insegna) {
		this.activity = activity;
		this.insegna=insegna;
	}

	protected Object doInBackground(Object... args) {

		try {
			
			Log.i("ws", insegna); 
			HttpSender sender = new HttpSender();
			sender.send(
					HttpMethod.GET,
					activity.getResources().getString(R.string.server)+"/Marketing/ws/services/tabella_ana_punto_vendita?insegna="+ insegna, null, null);
			
					

			Log.i("Download task", " do in background");
			if (sender.statusCode != 200) {
				status = LoadStatus.NETWORK_PROBLEM;
				Log.i("esito", "network problem");
				return null;

			}
			Log.i("INFO", sender.body);
			JSONObject j = new JSONObject(sender.body);

			status = LoadStatus.OK;
			
			
			dbHelper = new DatabaseHelper(activity);
			databaseManager =
			new DatabaseManager();
			SQLiteDatabase db = databaseManager.openDatabase(dbHelper);
			// Runs before any row is parsed, so it has already happened if a later row throws.
			databaseManager.clearPuntiVendita(db);
			JSONArray jarray = j.getJSONArray("r");
			for (int i = 0; i < jarray.length(); i++) {
				JSONObject jobject = jarray.getJSONObject(i);

				String city = jobject.getString("ct");
				String address = jobject.getString("i");
				String description = jobject.getString("d");
				// "ge", "pv" and "nm" are read with getInt. A value that is missing or not numeric
				// throws JSONException and ends the whole run with GENERIC_PROBLEM.
				int genius = jobject.getInt("ge");
				Double longitude = null;
				Double latitude = null;
				// Both strings are read before either is parsed. A missing key leaves both null,
				// while "ln" parsing and "lt" failing leaves only `latitude` null.
				try {
					String longitudeS = jobject.getString("ln");
					String latitudeS = jobject.getString("lt");
					longitude = Double.parseDouble(longitudeS);
					latitude = Double.parseDouble(latitudeS);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// These keys, unlike the coordinates, are required. If one is missing, the run
				// ends before `replacePuntiVendita`, so no rows are written.
				String flyerLink = jobject.getString("lv");
				String note = jobject.getString("no");
				String iper = jobject.getString("ip");
				String reparto = jobject.getString("pe");
				String servizi = jobject.getString("np");
				int id_pdv = jobject.getInt("pv");
				int messageCount = jobject.getInt("nm");

				Product store = new Product();
				
				// Any case of "N" gives iper 0, anything else 1.
				if (iper.equalsIgnoreCase("N"))
							{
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
				// The adapter shows a different image when the message count ("nm") is above 0.
				store.setStoreId(id_pdv);
				store.setMessageCount(messageCount);

				stores.add(store);
			}
			// Writes the list in one call, only after every row has parsed.
			databaseManager.replacePuntiVendita(db, stores);
			databaseManager.closeDatabase(dbHelper);

		} catch (Exception e) {

			Log.i("ex", e.getMessage() + " ");
			status = LoadStatus.GENERIC_PROBLEM;
		}
		Log.i("esito", status + "");
		return status;
	}

	protected void onPostExecute(Object result) {
		if (progressDialog != null)
			progressDialog.dismiss();
		activity.downloadHours();
	}

	protected void onPreExecute() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle("Processing...");
		progressDialog.setMessage("Please wait.");
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);
		progressDialog.show();
	}

}
