package com.soltavia.app.map;

import android.graphics.Color;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

// Parses JSON and renders navigation route on the map
class RouteParseTask extends AsyncTask {
    final MapActivity activity;

    RouteParseTask(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return parseRoutes((String[])params);
    }

    /**
     * Returns no routes if the JSON is malformed or the parser throws.
     */
    protected List<List<HashMap<String, String>>> parseRoutes(String... jsonData) {
        List<List<HashMap<String, String>>> routes = new ArrayList<List<HashMap<String, String>>>();
        JSONObject googleResponses;
        DirectionsParser parser = new DirectionsParser();

        try {
            // Starts parsing data
            googleResponses = new JSONObject(jsonData[0]);
            routes = parser.parseRoutes(googleResponses);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return routes;
    }

    @Override
    protected void onPostExecute(Object result) {
        List<List<HashMap<String, String>>> routes = (List<List<HashMap<String, String>>>) result;
        drawRoutes(routes);
    }

    /**
     * Draws the last route; with no routes nothing is drawn.
     */
    protected void drawRoutes(List<List<HashMap<String, String>>> routes) {
        ArrayList<LatLng> points;
        PolylineOptions polyLineOptions = null;
        MarkerOptions markerOptions = new MarkerOptions();

        // writes each point of the routes in LatLng format
        // each point is a set of latitude and longitude coordinates

        for (int i = 0; i < routes.size(); i++) {
            points = new ArrayList<LatLng>();
            // Options are rebuilt for each route, so only the last route's polyline is drawn.
            polyLineOptions = new PolylineOptions();
            List<HashMap<String, String>> path = routes.get(i);

            for (int j = 0; j < path.size(); j++) {
                HashMap<String, String> point = path.get(j);
                double lat = Double.parseDouble(point.get("lat"));
                double lng = Double.parseDouble(point.get("lng"));
                LatLng position = new LatLng(lat, lng);
                points.add(position);
            }

            // Setting drawing options (thickness and color)
            polyLineOptions.addAll(points);
            // The line width is 4 pixels.
            polyLineOptions.width(4.0F);
            polyLineOptions.color(Color.BLUE);
        }

        // With an empty routes list, polyLineOptions is still null and there is no line to add.
        if (polyLineOptions != null) {
            activity.map.addPolyline(polyLineOptions);
        }
    }
}
