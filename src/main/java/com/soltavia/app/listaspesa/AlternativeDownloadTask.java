/*
 * Fetches pairs of product codes from the server's alternative service on a background thread and
 * stores them in the local database. doInBackground sends a GET request and parses each JSON entry
 * into an AlternativePair collected in alternatives. It then clears the stored alternatives and
 * inserts the new list through DatabaseManager. On a non-200 reply it returns null and leaves
 * NETWORK_PROBLEM in status. Any exception gives GENERIC_PROBLEM; otherwise the result is OK.
 */
package com.soltavia.app.listaspesa;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.soltavia.app.R;
import com.soltavia.app.status.LoadStatus;
import com.soltavia.app.database.DatabaseHelper;
import com.soltavia.app.database.DatabaseManager;
import com.soltavia.app.net.HttpMethod;
import com.soltavia.app.net.HttpSender;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class AlternativeDownloadTask extends AsyncTask<Void, Void, Object>
{
	
	/**
	 * Set on every path. OK is assigned before the array is read, so a later exception replaces it
	 * with GENERIC_PROBLEM.
	 */
	private LoadStatus status;
	final ShoppingListActivity activity;
	List<AlternativePair> alternatives = new ArrayList<AlternativePair>();
	DatabaseManager dao;
	DatabaseHelper helper;
	
	AlternativeDownloadTask(ShoppingListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	protected Object doInBackground(Void... params)
	{
		JSONObject json = null;
		
		Log.i("Download alternative", " Background");
		try
		{
			Log.i("Download products", " Inizio download connettendomi all'url");
			HttpSender sender = new HttpSender();
			sender.send(HttpMethod.GET, activity.getResources().getString(R.string.server) + "/Marketing/ws/services/alternative", null, null);

			// Any status other than 200, including other 2xx codes, ends the task here with a null
			// result and no change to the database.
			if (sender.statusCode != 200)
			{
				status = LoadStatus.NETWORK_PROBLEM;
				Log.i("esito", "network problem");
				return null;
			}

			Log.i("INFO", sender.body);
			json = new JSONObject(sender.body);
			boolean esito = json.get("esito").toString().equalsIgnoreCase("OK");
			if (esito != true)
			{
			}
			else
			{
				Log.i("OK", "inizio a prendere i valori dal JSON dei prodotti");
			}

			status = LoadStatus.OK;

			helper = new DatabaseHelper(activity);
			dao = new DatabaseManager();
			SQLiteDatabase db = dao.openDatabase(helper);
			
			JSONArray alternativeJSON = json.getJSONArray("alternative");

			int i;
			for (i = 0; i < alternativeJSON.length(); i++)
			{
				JSONObject lets = alternativeJSON.getJSONObject(i);
				AlternativePair result1 = new AlternativePair(activity);
				
				String cp = lets.getString("cp");
				String cpAlt = lets.getString("cp_a");
				result1.setCp(cp);
				result1.setCpAlt(cpAlt);

				alternatives.add(result1);
			}
			
			Log.i("i:", "insertAlternativs " + i);
			
			// The old rows are cleared only when the reply held at least one pair, so an empty
			// array leaves the stored alternatives in place before the empty insert.
			if(alternatives.size()>0)
			{
				dao.clearAlternative(db);
			}
			dao.insertAlternative(db, alternatives);

		}
		catch (Exception ex)
		{
			Log.i("ERRORE", ex.getMessage() + " ");
			// This runs on the background thread, so the toast is posted to the UI thread.
			final String message = ex.getMessage() + " ";
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
				}
			});
			status = LoadStatus.GENERIC_PROBLEM;
		}
		Log.i("esito", "" + status);
		return status;
	}
}
