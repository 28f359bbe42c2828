/*
 * Turns the flat list of opening-hour rows from the web service into one multi-line text per store
 * and saves it with `setOrariPdv`. The background step runs the GET and stops early on a non-200
 * code. Otherwise it walks "r" in order, so the server's row order decides which lines go into
 * which store's text. The dialog shown in onPreExecute cannot be cancelled and stays up until
 * onPostExecute closes it.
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
 * Fetches opening-hours rows for `insegna` and saves one schedule text per store. When it finishes
 * it calls `activity.downloadServices()` whatever the outcome.
 */
public class DownloadHoursTask extends AsyncTask<Object, Object, Object> {
	private LoadStatus status;
	private PdVActivity activity;
	List<Product> stores = new ArrayList<Product>();
	ProgressDialog progressDialog;
	DatabaseHelper dbHelper;
	 DatabaseManager databaseManager;
	 String insegna;

	public DownloadHoursTask(PdVActivity activity, String insegna) {
		this.activity = activity;
		this.insegna=insegna;
	}

	protected Object doInBackground(Object... args) {

		try {
			
			Log.i("ws", insegna); 
			HttpSender sender = new HttpSender();
			sender.send(
					HttpMethod.GET,
					activity.getResources().getString(R.string.server)+"/Marketing/ws/services/tabella_ana_punto_vendita_orari?insegna="
							+ insegna, null, null);

			Log.i("Download task", " do in background");
			if (sender.statusCode != 200) {
				status = LoadStatus.NETWORK_PROBLEM;
				Log.i("esito", "network problem");
				return null;

			}
			Log.i("INFO orari", sender.body);
			
			JSONObject j = new JSONObject(sender.body);

			status = LoadStatus.OK;
			
			
			dbHelper = new DatabaseHelper(activity);
			databaseManager = new DatabaseManager();
			SQLiteDatabase db = databaseManager.openDatabase(dbHelper);
			
			JSONArray jarray = j.getJSONArray("r");
			
			// Holds the lines for the store currently being read. It starts empty and is reset
			// after each save.
			String importoString = "";
			
			// rows are collected into one text until a row with "ig" of 7 or more closes the store's schedule
			for (int i = 0; i < jarray.length(); i++) {
				JSONObject jobject = jarray.getJSONObject(i);
				
				int iscode = jobject.getInt("ig");
				String oran = jobject.getString("or");
				String giorno = jobject.getString("gg");
				int pv = jobject.getInt("pv");
				
				
				// Example: rows (ig 1, gg "Lun", or "8-20") and then (ig 7, gg "Dom", or "9-13",
				// pv 12) save "Lun 8-20\nDom 9-13\n" for store 12. The next row starts a new text.
				if(iscode < 7)
				{
			         importoString = importoString + giorno + " " + oran + "\n";
			         
				}
				else
			    {
					 importoString = importoString + giorno + " " + oran + "\n";
			         // The "pv" of the closing row decides which store gets the text. The "pv"
			         // values of the earlier rows are read but play no part.
			         databaseManager.setOrariPdv(db, importoString, pv);
			         importoString = "";
			         Log.i("orario", importoString+"");
			    }
			}
			
			// Lines gathered after the last row with "ig" of 7 or more are never saved.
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
		activity.downloadServices();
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
