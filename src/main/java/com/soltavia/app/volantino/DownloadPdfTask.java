package com.soltavia.app.volantino;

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

/**
 * Downloads url into outputFile off the UI thread, then lets the activity open the result.
 */
public class DownloadPdfTask extends AsyncTask {
	private VolantiniActivity activity;

	private LoadStatus result;

	String url;
	File outputFile;

	ProgressDialog progressDialog;

	public DownloadPdfTask(VolantiniActivity activity, String url, File outputFile) {

		this.activity = activity;
		this.url = url;
		this.outputFile = outputFile;

	}

	/**
	 * I/O errors are caught and logged inside, and remove the file, so openPdf finds no flyer;
	 * result stays null both on success and on those failures. Only other exceptions set
	 * GENERIC_PROBLEM.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		try {
			// download the file
			try {

				Log.i("try", "entrato quindi boole true");
				URL u = new URL(url);
				HttpURLConnection connection = (HttpURLConnection) u.openConnection();
				connection.connect();
				InputStream in = connection.getInputStream();
				final FileOutputStream fos = new FileOutputStream(outputFile);
				final int lenghtOfFile = connection.getContentLength();

				// Reads at most 1024 * 1024 = 1,048,576 bytes per call. read returns -1 at end of
				// stream, which ends the loop.
				final byte[] buffer = new byte[1024 * 1024];
				int bufferLength = 0; // used to store a temporary size of the buffer

				// now, read through the input buffer and write the contents to the file
				while ((bufferLength = in.read(buffer)) > 0) {
					// add the data in the buffer to the file in the file output stream (the file on the sd card)
					fos.write(buffer, 0, bufferLength);
				}
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				outputFile.delete();
			} catch (MalformedURLException e) {
				e.printStackTrace();
				outputFile.delete();
			} catch (IOException e) {
				e.printStackTrace();
				outputFile.delete();
			}
		} catch (Exception e) {
			Log.i("err", "" + e.getMessage());
			result = LoadStatus.GENERIC_PROBLEM;
		}
		Log.i("esito", "" + result);
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {

		// close progress dialog
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		Log.i("image codes", "img_tutte");
		// Runs whatever the download outcome; openPdf checks for the file itself, which a failed
		// download has removed.
		activity.openPdf();

	}

	@Override
	protected void onPreExecute() {
		// open progress dialog
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle("Processing...");
		progressDialog.setMessage("Please wait.");
		// Not cancelable, so it stays up until onPostExecute dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);
		progressDialog.show();
	}

}
