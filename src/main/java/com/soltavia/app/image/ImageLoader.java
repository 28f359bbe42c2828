package com.soltavia.app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.soltavia.app.R;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads an image URL into an ImageView off the UI thread. The placeholder is shown first and stays
 * when the URL is empty or the image can't be loaded.
 */
public class ImageLoader {

	final Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}

	public void displayImage(final String url, final ImageView imageView) {
		// The placeholder is set before the url check, so the view never keeps the image it showed
		// before, even when url is empty.
		imageView.setImageResource(R.drawable.icona144x144);
		if (url == null || url.length() == 0) {
			return;
		}
		// doInBackground runs on a worker thread; onPostExecute runs on the UI thread, where the
		// view can be changed.
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try {
					InputStream in = new URL(url).openStream();
					try {
						// decodeStream returns null for data it cannot decode.
						return BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} catch (Exception e) {
					Log.e("ImageLoader", url + ": " + e.getMessage());
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// A null bitmap, from a failed download or decode, leaves the placeholder in
				// place.
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}.execute();
	}
}
