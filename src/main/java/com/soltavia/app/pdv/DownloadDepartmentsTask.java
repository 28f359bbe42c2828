/*
 * Downloads department text for each store of the brand `insegna` from the marketing web service
 * and writes it into the local database. onPreExecute shows a blocking progress dialog on the UI
 * thread. doInBackground runs the GET, parses the JSON and updates the database off the UI thread.
 * onPostExecute closes the dialog and calls `activity.setupLocationList()`. onPostExecute never
 * reads the result or `status`, so the list setup runs after a success, a non-200 reply or an
 * exception alike.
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

public class DownloadDepartmentsTask extends AsyncTask<Object, Object, Object> {
	private LoadStatus status;
	private PdVActivity activity;
	List<Product> stores = new ArrayList<Product>();
	ProgressDialog progressDialog;
	DatabaseHelper dbHelper;
	 DatabaseManager databaseManager;
	 String insegna;

	public DownloadDepartmentsTask(PdVActivity activity, String insegna) {
		this.activity = activity;
		this.insegna=insegna;
	}

	protected Object doInBackground(Object... args) {

		try {
			
			Log.i("ws", insegna); 
			HttpSender sender = new HttpSender();
			// `insegna` is added to the query string as it is, with no URL encoding.
			sender.send(
					HttpMethod.GET,
					activity.getResources().getString(R.string.server)+"/Marketing/ws/services/tabella_ana_punto_vendita_reparti?insegna="
							+ insegna, null, null);

			Log.i("Download task", " do in background");
			// Any status other than 200 ends the task before the database is opened, so the stored
			// rows are left as they were.
			if (sender.statusCode != 200) {
				status = LoadStatus.NETWORK_PROBLEM;
				Log.i("esito", "network problem");
				return null;

			}
			Log.i("INFO", sender.body);
			JSONObject j = new JSONObject(sender.body);

			// `status` becomes OK as soon as the body parses as JSON. A later failure in the loop
			// overwrites it with GENERIC_PROBLEM.
			status = LoadStatus.OK;
			
			
			dbHelper = new DatabaseHelper(activity);
			databaseManager = new DatabaseManager();
			SQLiteDatabase db = databaseManager.openDatabase(dbHelper);
			
			JSONArray jarray = j.getJSONArray("r");
			
			for (int i = 0; i < jarray.length(); i++) 
			{
				JSONObject jobject = jarray.getJSONObject(i);
				
				String rep= jobject.getString("rp");
				int pv= jobject.getInt("pv");
				
				
				// Each element of "r" sends its "rp" string and "pv" integer to `updateReparti`,
				// one call per element. If a key is missing, the loop throws and stops, and the
				// rows already written stay written.
				databaseManager.updateReparti(db, rep, pv);
			}
		 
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
		activity.setupLocationList();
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
