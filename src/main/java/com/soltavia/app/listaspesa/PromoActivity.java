/*
 * Lists the promotions returned by getPromoIbeacon, with the first promotion's store shown above
 * the list. The up button and back key close the screen with result 1994. When a child screen
 * returns anything else, this screen closes with 10.
 */
package com.soltavia.app.listaspesa;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltavia.app.R;
import com.soltavia.app.database.DatabaseHelper;
import com.soltavia.app.database.DatabaseManager;
import com.soltavia.app.model.Person;

import java.util.List;

public class PromoActivity extends Activity{
	
	DatabaseHelper databaseHelper;
	DatabaseManager shoppingDao;
	ListView promoList;
	
	PromoAdapter promoAdapter;
	
	/**
	 * Only result 1994 from a child keeps this screen open; any other code closes it with 10.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode!=1994){
       setResult(10);
		finish();
        }
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo);
        
        getActionBar().setDisplayHomeAsUpEnabled(true);

        
        promoList = (ListView) findViewById(R.id.list);
       
        
        // Inizializzo il database dove salverò le informazioni dei prodotti
        databaseHelper = new DatabaseHelper(this);
        
        // Inizializzo l'oggetto DatabaseManager che utilizzerò per accedere al database
        shoppingDao = new DatabaseManager();

        
        try
        {
            SQLiteDatabase db = shoppingDao.openDatabase(databaseHelper);
            
	        List<Person> promos;
	        promos = shoppingDao.getPromoIbeacon(db);
	        
	        // With no promotions the database is closed, the screen is told to finish and a toast
	        // is shown. finish() does not return from onCreate, so the lines below still run;
	        // get(0) on the empty list throws, and the catch only logs it.
	        if(promos.size()<1){
	        	shoppingDao.closeDatabase(databaseHelper);
	        	finish();
	        	Toast.makeText(getApplicationContext(), "Nessuna promo in memoria", Toast.LENGTH_LONG).show();
	        }
	        
	        TextView pv=(TextView)findViewById(R.id.pv);
	        // The first promo's store is shown as the store label.
	        pv.setText(""+promos.get(0).getStore());
	        
	        
	        
	        // The database is closed before the adapter is built; the adapter works only on the
	        // list already read.
	        shoppingDao.closeDatabase(databaseHelper);
        	
	        promoAdapter = new PromoAdapter(this,1, promos);
	        
        }
        catch (Exception e)
        {
        	String errorMsg="CategorieActivity.onCreate:";
        	Log.e("Error", errorMsg + e.getMessage());
        }
        
        promoList.setAdapter(promoAdapter);
        
    }

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	
		// 1994 is the code this screen's own onActivityResult treats as "stay open".
		setResult(1994);
		
		
		finish();
    	return true;
    }
    
    @Override
    public void onBackPressed() {
    	setResult(1994);
    	finish();
    	
    }
	
	
}
