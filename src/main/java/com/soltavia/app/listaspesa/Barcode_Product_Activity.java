/*
 * Looks up a product by the "ean_barcode" extra, shows its description and starts ProductImageTask
 * to load its picture. Add puts the product in the shopping list. Add, Cancel, the up button and
 * the back key all open ShoppingListActivity and then close this screen.
 */
package com.soltavia.app.listaspesa;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavia.app.R;
import com.soltavia.app.database.DatabaseHelper;
import com.soltavia.app.database.DatabaseManager;
import com.soltavia.app.model.Item;

public class Barcode_Product_Activity extends Activity {

	DatabaseHelper databaseHelper;
	DatabaseManager shoppingDao;
	Item product;
	ImageView productImage;
	Bitmap productBitmap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_barcode_product);
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		Intent barcodeScannerActivity = getIntent();
		// The "" prefix makes a missing extra the non-empty text "null", so only an empty extra
		// reaches the else branch.
		String ean_barcode = "" + barcodeScannerActivity.getStringExtra("ean_barcode");
		if(ean_barcode != null && !ean_barcode.equalsIgnoreCase("")){
			
			databaseHelper = new DatabaseHelper(this);
			shoppingDao = new DatabaseManager();
			SQLiteDatabase db = shoppingDao.openDatabase(databaseHelper);
			// The returned product is used directly for the label, and later by Add.
			product = shoppingDao.findArticoloByEan(db, ean_barcode);
			
			
			TextView nome_barcode_product = (TextView)findViewById(R.id.nome_barcode_product);
			nome_barcode_product.setText(""+product.getDescription());
			
			productImage = (ImageView)findViewById(R.id.img_barcode_product);
			new ProductImageTask(this).execute();
		}
		else{
			startActivity(new Intent(this, ShoppingListActivity.class));
			finish();
		}
	}
	
	/**
	 * Uses the shoppingDao, databaseHelper and product set in onCreate's barcode branch, then
	 * returns to the shopping list.
	 */
	public void Add(View view){
		
		SQLiteDatabase db = shoppingDao.openDatabase(databaseHelper);
		shoppingDao.addToListaSpesa(db, product);
		startActivity(new Intent(this, ShoppingListActivity.class));
		finish();
	}
	/**
	 * Leaves without adding anything.
	 */
	public void Cancel(View view){
		startActivity(new Intent(this, ShoppingListActivity.class));
		finish();
	}
	public boolean onOptionsItemSelected(MenuItem item) {
		startActivity(new Intent(this, ShoppingListActivity.class));
		finish();
    	return true;
    }
    
    public void onBackPressed() {
    	startActivity(new Intent(this, ShoppingListActivity.class));
    	finish();
    }
	
}
