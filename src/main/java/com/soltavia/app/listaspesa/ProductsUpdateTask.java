/*
 * Checks the server's product update date behind a blocking progress dialog and decides which
 * screen to show. doInBackground reads the date, compares it with the one stored in default
 * preferences and records it, setting aggiornato when the server date is newer. onPostExecute
 * dismisses the dialog, then calls refreshList when aggiornato is set and openRepartiScreen
 * otherwise. The returned LoadStatus is only logged and is not read by onPostExecute.
 */
package com.soltavia.app.listaspesa;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.soltavia.app.R;
import com.soltavia.app.status.LoadStatus;
import com.soltavia.app.model.Product;
import com.soltavia.app.net.HttpMethod;
import com.soltavia.app.net.HttpSender;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ProductsUpdateTask extends AsyncTask<Object, Object, Object>{
	
	private ShoppingListActivity activity;
	private LoadStatus result;
	ProgressDialog progressDialog;
	List<Product> products = new ArrayList<Product>();
	/**
	 * Written on the background thread and read in onPostExecute. It stays false on first run, on
	 * failure and when the dates match.
	 */
	boolean aggiornato = false;
	public ProductsUpdateTask(ShoppingListActivity activity) {
		super();
		this.activity = activity;
	}	

	/**
	 * Returns true only when the second date is strictly earlier than the first; equal dates give
	 * false. The caller passes the server date first, so a stored date one day older than the
	 * server's gives true.
	 */
	public boolean isUpdateAvailable(String data_aggiornamentodb, String data_aggiornamentocell){
		
		boolean ritorno = false;
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf;
		sdf = new SimpleDateFormat("dd/MM/yyyy");
		Date date_aggiornamentodb = null, date_aggiornamentocell = null;
		try {
			date_aggiornamentocell = sdf.parse(data_aggiornamentocell);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		try {
			date_aggiornamentodb = sdf.parse(data_aggiornamentodb);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		if(!date_aggiornamentocell.equals(date_aggiornamentodb)){
			if(date_aggiornamentocell.after(date_aggiornamentodb)){	
			//la data sul database è precedente a quella sulla cella
				ritorno = false;
			}
			else {
				ritorno = true;
			}
			
			Log.i("controlloValidita", "data_aggiornatodb: "+data_aggiornamentodb+"    data_aggiornamentocell: "+data_aggiornamentocell+"  boole "+ritorno);
		}
		
		return ritorno;
	
	}
	
	
	@Override
	protected Object doInBackground(Object... params) {
		try{	
    		HttpSender sender = new HttpSender();    	    	
    		sender.send(HttpMethod.GET,activity.getResources().getString(R.string.server)+"/Marketing/ws/services/leggi_data_aggiornamento?chiave=PRODOTTI", null, null);
			Log.i("Download task", " do in background");
			if(sender.statusCode==200){
    			Log.i("INFO", sender.body);
				JSONObject json = new JSONObject(sender.body);
				if(json.get("esito").toString().equalsIgnoreCase("OK")){
					Log.i("OK", "inizio a prendere i valori dal JSON");

					result = LoadStatus.OK;
					String data_agg = json.getString("valore");

	    			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
	    			// "NULL" is the default when no date has been stored yet, that is, on first
	    			// run.
	    			String aggiornamentodb = prefs.getString("aggiornamento_products", "NULL");
	    			
	    			if(aggiornamentodb.equalsIgnoreCase("NULL")){
	    				SharedPreferences.Editor mEditor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
						mEditor.putString("aggiornamento_products", data_agg);
	    				mEditor.commit();
	    				// First run only records the server date and returns without setting
	    				// aggiornato, so onPostExecute calls openRepartiScreen.
	    				return true;
	    			}
	    			else {
	    				if(isUpdateAvailable(data_agg, aggiornamentodb)){
	    					aggiornato = true;
		    					SharedPreferences.Editor mEditor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
								mEditor.putString("aggiornamento_products", data_agg);
			    				mEditor.commit();

		    			}
	    				else aggiornato = false;
	    			}
	    					    			

				}	
			}
			else{ result = LoadStatus.NETWORK_PROBLEM; Log.i("esito", "network problem");
				
				return null;
			
			}
    	}
		
		catch (Exception e) {
			Log.i("ex", e.getMessage()+" ");
				result = LoadStatus.GENERIC_PROBLEM;
		}
		Log.i("esito", ""+result);
		return result;
	}
	
	@Override
	protected void onPostExecute(Object o) {
		if(progressDialog!=null){
		    progressDialog.dismiss();}

		// Also reached on a network or parse failure, since aggiornato is still false then.
		if(aggiornato==false){
				activity.openRepartiScreen();
		}
		else {
			activity.refreshList();
		}
	}

	@Override
	protected void onPreExecute() {
     progressDialog = new ProgressDialog(activity);
     progressDialog.setTitle("Processing...");
     progressDialog.setMessage("Please wait.");
     // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
     progressDialog.setCancelable(false);
     progressDialog.setIndeterminate(true);
     progressDialog.show();
	}
	
}
