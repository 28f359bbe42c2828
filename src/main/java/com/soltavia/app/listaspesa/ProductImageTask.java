/*
 * Downloads the product image in the background into the activity's productBitmap. Back on the UI
 * thread, it shows the image only if decoding produced a bitmap.
 */
package com.soltavia.app.listaspesa;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

class ProductImageTask extends AsyncTask<Void, Void, Void> {
	final Barcode_Product_Activity activity;

	ProductImageTask(Barcode_Product_Activity activity) {
		super();
		this.activity = activity;
	}

	protected Void loadImage(Void... params) {
		try {
			// Appending "" turns a null image URL into the text "null", which fails as a URL and
			// is caught below, leaving productBitmap as it was.
			URL img = new URL(activity.product.getImageUrl()+"");
			InputStream is = img.openStream();
			activity.productBitmap = BitmapFactory.decodeStream(is);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void showImage(Void result) {
		if (activity.productBitmap != null) {
			activity.productImage.setImageBitmap(activity.productBitmap);
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadImage(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		showImage(result);
	}
}
