/*
 * Downloads a directions reply on a background thread and, on the main thread, starts a
 * RouteParseTask with it so the route is drawn on the activity's map.
 */
package com.soltavia.app.map;

import android.os.AsyncTask;
import android.util.Log;

// Downloads route data for the given URL and passes it to RouteParseTask
class DirectionsFetchTask extends AsyncTask {
    final MapActivity activity;

    DirectionsFetchTask(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchDirections((String[])params);
    }

    protected String fetchDirections(String... url) {
        // Stays empty if the download throws. RouteParseTask then cannot build a JSONObject from
        // it, catches that, and draws nothing.
        String googleResponse = "";
        try {
            googleResponse = this.activity.downloadUrlQuietly(url[0]);
        } catch (Exception e) {
            Log.d("Background Task", e.toString());
        }
        return googleResponse;
    }

    @Override
    protected void onPostExecute(Object result) {
        String googleResponse = (String)result;
        startRouteParsing(googleResponse);
    }

    protected void startRouteParsing(String googleResponse) {
        super.onPostExecute(googleResponse);
        // A new task is created each time, because an AsyncTask instance can run only once.
        RouteParseTask routeParse = new RouteParseTask(activity);
        routeParse.execute(new String[]{googleResponse});
    }
}
