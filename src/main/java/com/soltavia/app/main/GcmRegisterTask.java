package com.soltavia.app.main;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Classe utilizzata per la registrazione al servizio di push notification su Google Cloud Messaging.
 */
class GcmRegisterTask extends AsyncTask<Void, Void, String> {

	/**
	 * Holds the GCM instance, sender id, context and registration id that this task reads and
	 * writes.
	 */
	final MainActivity activity;


	GcmRegisterTask(final MainActivity activity) {
		super();
		this.activity = activity;
	}


	/**
	 * Runs off the UI thread. Returns a log line on success or on an IOException, so onPostExecute
	 * always has text to log.
	 */
	@Override
	protected String doInBackground(final Void... params) {

		String msg = "";
		try {

			// TODO mettere in logica i casi di errore dell'API di gcm

			if (activity.gcmInstance == null) {
				// The GCM instance is created only once and then reused by later runs.
				activity.gcmInstance = GoogleCloudMessaging.getInstance(activity.appContext);
			}

			// On success the id is stored twice: in the activity field, and locally through
			// storeRegistrationId.
			activity.regId = activity.gcmInstance.register(activity.senderId);
			msg = "Device registered, registration ID=" + activity.regId;

			Log.i("PLR GCM", msg);

			// salvo l'id localmente
			activity.storeRegistrationId(activity.appContext, activity.regId);

		} catch (IOException ex) {

			// Only IOException is caught here; the stored id is left unchanged on failure.
			msg = "Error :" + ex.getMessage();

			Log.e("PLR GCM", msg);
		}
		return msg;
	}


	protected void logMessage(final String logMessage) {
		Log.i("PLR GCM", logMessage);
	}


	@Override
	protected void onPostExecute(final String result) {
		logMessage(result);
	}


}
