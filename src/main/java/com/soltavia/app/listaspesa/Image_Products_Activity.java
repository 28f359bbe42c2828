/*
 * Displays one product image, loaded by ImageLoader from the "url" extra; the up button, the back
 * key and Esci all just close the screen.
 */
package com.soltavia.app.listaspesa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.soltavia.app.R;
import com.soltavia.app.image.ImageLoader;

public class Image_Products_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_products);
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		Intent barcodeScannerActivity = getIntent();
		// A missing extra becomes the text "null", which is then passed to the loader as the URL.
		String url = "" + barcodeScannerActivity.getStringExtra("url");
		ImageView productImage = (ImageView) findViewById(R.id.image_product);
		new ImageLoader(this).displayImage(url, productImage);
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		finish();
    	return true;
    }
    
	public void onBackPressed() {
    	finish();
    }
	
	public void Esci(View view){
		finish();
	}
	
}
