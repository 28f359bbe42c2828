/*
 * Handles a dialog button by finding the store nearest the device and loading its coupons. If GPS
 * is not among the allowed providers, it opens MainActivity and the location settings and finishes
 * the activity. Otherwise it starts location updates on the best enabled provider, with the
 * activity as listener, and reads the last known location. It loads stores from couponDao,
 * downloading them with StoreDownloadTask when the table is empty. With a location and stores,
 * findNearestStore picks one and loadCoupons shows its coupons. Each failure sends the user to
 * MainActivity and finishes the activity.
 */
package com.soltavia.app.totem;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Criteria;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.soltavia.app.R;
import com.soltavia.app.main.MainActivity;
import com.soltavia.app.map.StoreDownloadTask;
import com.soltavia.app.model.Product;
import com.google.android.gms.maps.model.LatLng;

import java.util.concurrent.ExecutionException;

class LocationCheckListener implements DialogInterface.OnClickListener{

	final TotemActivity activity;
	
	LocationCheckListener(TotemActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, int which) {
		// LOCATION_PROVIDERS_ALLOWED holds a comma-separated list of enabled providers, and only
		// the substring "gps" is looked for.
		if (Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED).contains("gps") == false) {
		
	        Toast.makeText(activity.getBaseContext(), "Attivare il gps: " +
	        		"Si consiglia di utilizzare precisione elevata. ", Toast.LENGTH_LONG).show();
	        // MainActivity is started before the settings screen, so settings opens on top and
	        // back leads to MainActivity.
	        Intent myIntent = new Intent( activity, MainActivity.class );
	        activity.startActivity(myIntent);
	        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	        activity.startActivity(intent);
	        activity.finish();
	    } else {
		
	    	LocationManager lManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
			// No altitude or bearing is needed and medium power is allowed. Passing true to
			// getBestProvider limits the choice to enabled providers.
			Criteria criteria = new Criteria();
			criteria.setAltitudeRequired(false);
			criteria.setBearingRequired(false);
			criteria.setPowerRequirement(Criteria.POWER_MEDIUM);
			String provider = lManager.getBestProvider(criteria, true);
			// Updates arrive at most every 20000 ms, or 20 s, with no minimum distance, and they
			// are delivered to the activity.
			lManager.requestLocationUpdates(provider, 20000L, 0, activity);			
			// This can be null when the provider has no fix yet, a case handled by the check
			// further down.
			activity.lastLocation = lManager.getLastKnownLocation(provider);
			Log.i("location:", activity.lastLocation+"  1 punto");
		
			SQLiteDatabase db = TotemActivity.couponDao.openDatabase( TotemActivity.databaseHelper );
		    activity.stores = TotemActivity.couponDao.getPuntiVendita( db );
		
		    // Network is checked after the stores are read, so an offline device goes home even
		    // when stores are already stored.
		    if ( TotemActivity.isNetworkAvailable(activity) == false ) {
	        	Toast.makeText(activity.getBaseContext(), activity.getResources().getText(R.string.connessione_assente), Toast.LENGTH_LONG).show();
	            Intent myIntent = new Intent( activity, MainActivity.class );
	            activity.startActivity(myIntent);
	            activity.finish();
	            return;
	        } else {
		     	if( activity.stores.size() <= 0){
					try {
						// action loading
						Log.i( "PdvActivity", "Scarico pdv!!" );
						// execute().get() blocks this click handler, on the main thread, until the
						// download finishes. The result is only logged.
						Log.i( "ret ", new StoreDownloadTask( activity, activity.brandName ).execute().get() + "" );
					} catch ( InterruptedException e ) {
						// Failures are only printed, and the table is read again below either way.
						e.printStackTrace();
					} catch ( ExecutionException e ) {
						e.printStackTrace();
					}
					
					// Read again to pick up any rows the download wrote.
					activity.stores = TotemActivity.couponDao.getPuntiVendita( db );
					
					// With still no stores the activity returns home and nothing below runs.
					if( activity.stores.size() <= 0 ) {
						Log.i("Errore", "Non riesco a trovare e scaricare nessun pdv");
						Toast.makeText(activity.getBaseContext(), "Siamo spiacenti ma al momento non è possibile eseguire l'operazione richiesta.", Toast.LENGTH_LONG).show();
						Intent myIntent = new Intent( activity, MainActivity.class );
		                activity.startActivity(myIntent);
		                activity.finish();
		                return;
					}
			    }
	        }
		
		    // A null location or empty store list both end in the same "position" error.
		    if(activity.lastLocation != null && activity.stores.size() > 0){
				Product pdv_vicino = activity.findNearestStore(activity.stores, new LatLng(activity.lastLocation.getLatitude(), activity.lastLocation.getLongitude()));
				// A null store means no nearest store was found.
				if(pdv_vicino != null) {
					//se trova il pdv lo inserisce nel metodo per la visualizzazione dei coupon in base al pdv
					activity.loadCoupons(pdv_vicino.getStoreId(), pdv_vicino.getAddress());
					
				} else {
					Log.i("Errore", "Siamo spiacenti ma al momento non è possibile eseguire l'operazione richiesta." +
							"Non è possibile rilevare la tua posizione riprovare più tardi.");
			        Toast.makeText(activity.getBaseContext(), "Operazione non riuscita: Non è possibile rilevare la tua posizione, " +
			        	"riprovare più tardi. ", Toast.LENGTH_LONG).show();
				    Intent myIntent = new Intent( activity, MainActivity.class );
				    activity.startActivity(myIntent);
				    activity.finish();
				}
			} else {
				Log.i("Errore", "Non riesco a trovare e scaricare nessun pdv");
				Toast.makeText(activity.getBaseContext(), "Operazione non riuscita: Non è possibile rilevare la tua posizione," +
					" riprovare più tardi.", Toast.LENGTH_LONG).show();
				Intent myIntent = new Intent( activity, MainActivity.class );
				activity.startActivity(myIntent);
		        activity.finish();
			}
		    
	    }
		
		// Runs on every path that did not return above; the dialog's button closes it on those.
		dialog.cancel();
	}

}
