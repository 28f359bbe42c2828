/*
 * Downloads the geocoding reply for a prepared URL on a background thread. Then, on the main
 * thread, it starts an AddressParseTask with the reply so the address results reach the map.
 */
package com.soltavia.app.map;

import android.os.AsyncTask;
import android.util.Log;

// Fetches position of the address given by the user
class GeocodeTask extends AsyncTask {
    final MapActivity activity;
    /**
     * Starts null and is set only when the download succeeds, so a failed download passes null on
     * to the parse step.
     */
    String google_response = null;

    GeocodeTask(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return beginCoordinatesDownload((String[])params);
    }

    protected String beginCoordinatesDownload(String... geocodingUrl) {
        String data;
        try {
            Log.i("URL : ","" + geocodingUrl[0]);
            data = this.activity.downloadUrl(geocodingUrl[0]);
            Log.i("data : ", "" + data);
            this.google_response = data;
        } catch (Exception e) {
            Log.d("Background Task", e.toString());
        }

        return google_response;
    }

    protected void onPostExecute(Object result) {
        String google_response = (String)result;
        beginAddressParse(google_response);
    }

    /**
     * AddressParseTask parses inside a catch-all, so a null reply that fails there is logged by
     * that task rather than here.
     */
    protected void beginAddressParse(String google_response) {
        try {
            AddressParseTask addressesTask = new AddressParseTask(this.activity);
            addressesTask.execute(new String[]{google_response});
        } catch (Exception e) {
            Log.i("Error", e.getMessage());
        }
    }
}
