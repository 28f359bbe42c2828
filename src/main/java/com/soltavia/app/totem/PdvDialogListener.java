/*
 * Handles a dialog button by building the store-choice dialog. It goes home when offline.
 * Otherwise it reads stores from couponDao, downloads them when the table is empty, then reads
 * them again. An empty list after that also goes home. A saved preference moves that store first
 * and preselects the row whose name equals it. The three button listeners get this instance to
 * reach the activity: a tap saves the choice, Ok loads coupons and Cancel goes home.
 */
package com.soltavia.app.totem;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.soltavia.app.R;
import com.soltavia.app.main.MainActivity;
import com.soltavia.app.map.StoreDownloadTask;

import java.util.concurrent.ExecutionException;

class PdvDialogListener implements DialogInterface.OnClickListener {

	final TotemActivity activity;

	PdvDialogListener(TotemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is closed first, so the early returns need no further cleanup.
		dialog.cancel();
		
		SQLiteDatabase db;
		
        if ( TotemActivity.isNetworkAvailable(activity) == false ) {
        	Toast.makeText(activity.getBaseContext(), activity.getResources().getText(R.string.connessione_assente), Toast.LENGTH_LONG).show();
            Intent myIntent = new Intent( activity, MainActivity.class );
            activity.startActivity(myIntent);
            activity.finish();
            return;
        } else {
			db = TotemActivity.couponDao.openDatabase( TotemActivity.databaseHelper );
	     	
	     	activity.stores = TotemActivity.couponDao.getPuntiVendita( db );

	     	if( activity.stores.size() <= 0){
				try {
					// action loading
					Log.i( "PdvActivity", "Scarico pdv!!" );
					// This blocks until the download finishes. Failures are only printed.
					Log.i( "ret ", new StoreDownloadTask( activity, activity.brandName ).execute().get() + "" );
				} catch ( InterruptedException e ) {
					e.printStackTrace();
				} catch ( ExecutionException e ) {
					e.printStackTrace();
				}				
			}
        }
        // Reopened and re-read here because the list may have changed after the download.
        db = TotemActivity.couponDao.openDatabase( TotemActivity.databaseHelper );
		
		activity.stores = TotemActivity.couponDao.getPuntiVendita( db );
	     	
		// With no stores the activity returns home and no list dialog is built.
		if( activity.stores.size() == 0 ) {
			Log.i("Errore", "Non riesco a trovare e scaricare nessun pdv");
			Toast.makeText(activity.getBaseContext(), "Siamo spiacenti ma al momento non è possibile eseguire l'operazione richiesta.", Toast.LENGTH_LONG).show();
			Intent myIntent = new Intent( activity, MainActivity.class );
            activity.startActivity(myIntent);
            activity.finish();
            return;
		}
		else if( !PreferenceManager.getDefaultSharedPreferences( activity ).getString( "pdv_d_preferito", "NULL" ).equalsIgnoreCase("NULL") ) {
			activity.stores = activity.putPreferredFirst( activity.stores );
		}
			
		CharSequence[] items = activity.storeNames(activity.stores);
			
		String preferred = PreferenceManager.getDefaultSharedPreferences( activity ).getString( "pdv_d_preferito", "NULL" );
		// -1 leaves every row unchecked in setSingleChoiceItems.
		Integer selected = -1;
			
		// The first row whose text equals the saved string is checked. For example, after
		// reordering, a saved address equal to items[0] gives 0. With no match, the value stays
		// -1.
		for ( int j = 0; j < items.length; j ++ ) {
			if( items[j].equals( preferred ) ){
				selected = j;
				break;
			}	
		}			
					
		AlertDialog.Builder builder = new AlertDialog.Builder( activity );
		builder.setTitle( "Scegli il punto vendita Vendix:" );
		// Preselecting a row does not call PdvChoiceListener. Only a tap does.
		builder.setSingleChoiceItems( items, selected, new PdvChoiceListener(this) );
		builder.setPositiveButton( "Ok", new PdvConfirmListener(this));
		builder.setNegativeButton( "Cancel", new PdvCancelListener(this));
		
		AlertDialog alert = builder.create();
		alert.show();
	}
}
