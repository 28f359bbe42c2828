/*
 * Downloads the product hierarchy from the server's tabella_gerarchia service behind a modal
 * progress dialog and replaces the local hierarchy with it. onPreExecute shows the dialog.
 * doInBackground sends a GET, turns each entry of the "r" array into an Item, stores the list
 * through replaceGerarchia and calls activity.syncList(). onPostExecute dismisses the dialog,
 * rebuilds the index on codicepadre, records a hierarchy-version preference and opens
 * RepartiActivity. The dao and helper fields set in the background are reused in onPostExecute.
 */
package com.soltavia.app.listaspesa;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.soltavia.app.R;
import com.soltavia.app.status.LoadStatus;
import com.soltavia.app.database.DatabaseHelper;
import com.soltavia.app.database.DatabaseManager;
import com.soltavia.app.model.Item;
import com.soltavia.app.net.HttpMethod;
import com.soltavia.app.net.HttpSender;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class HierarchyDownloadTask extends AsyncTask<Void, Void, Object>
{
	
	/**
	 * OK is set right after the body parses, so any later failure while reading entries or storing
	 * them turns it into GENERIC_PROBLEM.
	 */
	private LoadStatus status;
	final ShoppingListActivity activity;
	List<Item> products = new ArrayList<Item>();
	DatabaseManager dao;
	DatabaseHelper helper;
	private ProgressDialog progressDialog;
	
	HierarchyDownloadTask(ShoppingListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	protected Object doInBackground(Void... params)
	{
		JSONObject json = null;
		
		
		Log.i("Download products", " Background");
		try
		{

			Log.i("Download products", " Inizio download connettendomi all'url");
			HttpSender sender = new HttpSender();
			sender.send(HttpMethod.GET, activity.getResources().getString(R.string.server) + "/Marketing/ws/services/tabella_gerarchia", null, null);
			Log.i("Download task", " do in background");

			// A non-200 reply returns null without touching the database. onPostExecute still
			// runs, dismisses the dialog and opens RepartiActivity.
			if (sender.statusCode != 200)
			{
				status = LoadStatus.NETWORK_PROBLEM;
				Log.i("esito", "network problem");
				return null;
			}

			Log.i("INFO", sender.body);
			json = new JSONObject(sender.body);
			status = LoadStatus.OK;

			helper = new DatabaseHelper(activity);
			dao = new DatabaseManager();
			SQLiteDatabase db = dao.openDatabase(helper);
			
			JSONArray departments = json.getJSONArray("r");

			for (int i = 0; i < departments.length(); i++)
			{
				JSONObject department = departments.getJSONObject(i);
				Item y = new Item();

				y.setCode(department.getInt("f"));
				y.setParentCode(department.getInt("p"));
				
				// The description is lower-cased and then its first character is upper-cased; for
				// example "PASTA FRESCA" becomes "Pasta fresca". An empty d makes substring(0, 1)
				// throw, which aborts the whole download as GENERIC_PROBLEM.
				String d = department.getString("d").toLowerCase();
				d = d.substring(0, 1).toUpperCase() + d.substring(1);
				
				y.setDescription(d);
				
				y.setCp(department.getString("cp"));
				y.setStoreId(department.getInt("sp"));
				y.setImageUrl(department.getString("i"));
				String testo=""+department.getString("cb");
				
				if(testo==null || testo.equalsIgnoreCase(""))
				{
				
				}
				else
				{
					// The bracketed regex matches a literal pipe, so a cb value of "123|456" is
					// split into two strings, and that list is given to setEans.
					List<String> parts = Arrays.asList(testo.split("[|]"));
					
					
					if(parts.size()>0)
					{
						y.setEans(parts);
						Log.i("parts_e.length"+parts.size()," <--");
					}
				
				}
				products.add(y);
			}
			// The whole list is stored in one call only after every entry has parsed, so a
			// malformed entry means replaceGerarchia is never reached.
			dao.replaceGerarchia(db, products);
			
			//chiamo la lista dei prodotti..
			activity.syncList();
			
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
	
	// quando ho terminato di scaricare i dati disabilito la progress dialog
	@Override
	protected void onPostExecute(Object result)
	{
		// Dismissing the dialog, rebuilding the index and navigating all happen only when
		// onPreExecute has created the dialog.
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			
			try
			{
		        // The default "NULL" marks a first run. Only once the flag has been written is the
		        // existing index dropped before it is created again, because CREATE INDEX fails
		        // when the name already exists.
		        String versione_gerarchia = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getString("v_gerarchia","NULL");
		        
		        Log.i("versione_gerarchia", "versione_gerarchia "+versione_gerarchia);
		        
		        
				SQLiteDatabase db = this.dao.openDatabase(helper);
				if (!versione_gerarchia.equals("NULL")) {
				db.execSQL("DROP INDEX index_codice");
				
				Log.i("Droppo index", "droppo: "+"DROP INDEX index_codice");
				}
				
				
				db.execSQL("CREATE INDEX index_codice  ON gerarchia ( codicepadre )"); 
				
				SharedPreferences.Editor gettersp = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();
				gettersp.putString("v_gerarchia", "versione");
				gettersp.commit();
				
				Log.i("onPostExecute", "onPostExecute Asynck!");
			}catch(Exception ex)
			{
				// A failure in the index or preference steps is only logged, and RepartiActivity
				// is still started with request code 3.
				Log.i("Errore ShoppingListActivity", "Errore non riesco a fare index in gerarchia");
			}
			
			
			Intent intent = new Intent(activity, RepartiActivity.class);
			activity.startActivityForResult(intent,3);
		}
	}
	
	// quando sto scaricando i dati abilito la progress dialog
	@Override
	protected void onPreExecute()
	{
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle("Processing...");
		progressDialog.setMessage("Please wait.");
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);
		progressDialog.show();
	}
}
