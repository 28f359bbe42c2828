/*
 * Copies the file at `imageUrl` into `destinationFile` on a background thread while a progress
 * dialog that cannot be cancelled is shown, then asks the activity to open the flyer. The body
 * streams through one 1 MiB buffer straight to disk, so only that buffer is held in memory.
 * onPostExecute ignores the returned value and always calls `activity.openFlyer()`. That method
 * therefore runs even when the download failed and the file was deleted.
 */
package com.soltavia.app.pdv;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.soltavia.app.status.LoadStatus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadFlyerFileTask extends AsyncTask<Object, Object, Object> {
	private LoadStatus status;
	private PdV_DescActivity activity;
	ProgressDialog progressDialog;
	String imageUrl;
	File destinationFile;

	public DownloadFlyerFileTask(PdV_DescActivity activity, String imageUrl,
			File destinationFile) {
		this.activity = activity;
		this.imageUrl = imageUrl;
		this.destinationFile = destinationFile;

	}

	protected Object doInBackground(Object... args) {
		try {
			// These catches swallow I/O errors and remove the file, so only other exceptions reach
			// the outer catch and `openFlyer` finds no flyer after a failed download.
			try {
				Log.i("try", "entrato quindi boole true");
				URL url = new URL(imageUrl);
				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();
				// For a 404 reply, HttpURLConnection's getInputStream throws
				// FileNotFoundException. That exception reaches the first catch, which deletes any
				// file already at `destinationFile`.
				urlConnection.connect();

				InputStream inputStream = urlConnection.getInputStream();

				// Opening the stream creates or truncates `destinationFile` before any byte has
				// arrived.
				FileOutputStream fileOutput = new FileOutputStream(
						destinationFile);

				int totalSize = urlConnection.getContentLength();

				byte[] buffer = new byte[1024 * 1024];
				int bufferLength = 0;

				// read returns -1 at the end of the stream, which ends the loop. Each pass writes
				// only the bytes just read.
				while ((bufferLength = inputStream.read(buffer)) > 0) {
					fileOutput.write(buffer, 0, bufferLength);

				}
				fileOutput.close();

			} catch (FileNotFoundException e) {

				e.printStackTrace();
				destinationFile.delete();
			} catch (MalformedURLException e) {

				e.printStackTrace();
				destinationFile.delete();
			} catch (IOException e) {
				e.printStackTrace();
				destinationFile.delete();
			}

		} catch (Exception e) {
			Log.i("err", e.getMessage() + "");
			status = LoadStatus.GENERIC_PROBLEM;
		}
		Log.i("esito", status + "");
		// `status` is set only by the outer catch. A download that finishes returns whatever the
		// field holds, which is null on a new task.
		return status;
	}

	protected void onPostExecute(Object result) {
		if (progressDialog != null)
			progressDialog.dismiss();
		Log.i("image codes", "img_tutte");
		activity.openFlyer();

	}

	protected void onPreExecute() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle("Processing...");
		progressDialog.setMessage("Please wait.");
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);
		progressDialog.show();
	}

}
