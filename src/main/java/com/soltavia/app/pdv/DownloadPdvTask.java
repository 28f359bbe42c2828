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
			// The table is cleared before any row is parsed. `replacePuntiVendita` below runs only
			// if every row parses.
			databaseManager.clearPuntiVendita(db);
			JSONArray jarray = j.getJSONArray("r");
			// Every key read here except "ln" and "lt" is required. One missing key aborts the
			// whole batch with GENERIC_PROBLEM.
			for (int i = 0; i < jarray.length(); i++) {
				JSONObject jobject = jarray.getJSONObject(i);

				String ct = jobject.getString("ct");
				String desc = jobject.getString("i");
				String size_desc = jobject.getString("d");
				int qta = jobject.getInt("ge");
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

				String flyerLink = jobject.getString("lv");
				String note = jobject.getString("no");
				String iper = jobject.getString("ip");
				String reparto = jobject.getString("pe");
				String servizi = jobject.getString("np");
				int id_pdv = jobject.getInt("pv");
				int ord = jobject.getInt("nm");

				Product store = new Product();
				
				// Any case of "N" gives stock 0, anything else 1. The click listener passes stock
				// on as "iper".
				if (iper.equalsIgnoreCase("N"))
							{
					store.setStock(0);
					
						} else {
						store.setStock(1);
				}
				
				// `Product` fields carry store data. The list adapter and click listener read them
				// back through these same setters' getters.
				store.setCategory(ct);
				store.setName(desc);
				store.setCode(size_desc);
				store.setDiscount(longitude);
				store.setPrice(latitude);
				store.setBrand(flyerLink);
				store.setBarcode(note);
				store.setMinQuantity(qta);
				// The weight field holds the pv id. The order field holds "nm", and the adapter
				// shows a different image when it is above 0.
				store.setWeight(id_pdv);
				store.setOrder(ord);

				stores.add(store);
			}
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
