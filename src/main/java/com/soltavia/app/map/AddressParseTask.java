/*
 * Turns a geocoding JSON reply into a list of addresses on a background thread, then on the main
 * thread moves the shared MapActivity map camera to them. doInBackground hands the string to
 * AddressParser, and onPostExecute passes the resulting list to showAddresses. The moved flag
 * lasts for this one task run and limits how often the camera jumps.
 */
package com.soltavia.app.map;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

// Parser of coordinates in JSON format
class AddressParseTask extends AsyncTask {
    /**
     * Holds the last parsed reply; it is set only in buildAddressList.
     */
    JSONObject googleResponses;
    final MapActivity activity;
    boolean moved = false;

    AddressParseTask(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return buildAddressList((String[]) params);
    }

    protected List<HashMap<String,String>> buildAddressList(String... jsonData) {
        List<HashMap<String,String>> addressList = null;
        AddressParser addressparser = new AddressParser();

        // Any failure here, from malformed JSON to an error inside the parser, is logged and
        // leaves addressList null.
        try {
            googleResponses = new JSONObject(jsonData[0]);
            addressList = addressparser.parse(googleResponses);
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }

        return addressList;
    }

    @Override
    protected void onPostExecute(Object result) {
        List<HashMap<String,String>> addressList = (List<HashMap<String,String>>) result;
        showAddresses(addressList);
    }

    protected void showAddresses(List<HashMap<String,String>> addressList) {
        try {
            this.activity.createMarkers();

            for (int i=0; i < addressList.size(); i++) {
                HashMap<String, String> address = addressList.get(i);

                double lat = Double.parseDouble(address.get("lat"));
                Log.i("lat parser : ", "" + lat);
                double lng = Double.parseDouble(address.get("lng"));
                Log.i("lng parser: ", "" + lng);
                String formatted_address = (String) address.get("formatted_address");
                LatLng position = new LatLng(lat, lng);
                // Groups as (contains "Italy" and not moved) or first result. Index 0 always
                // centers the camera, and a later Italian result takes over once and then sets
                // moved. For results [A, B in Italy, C in Italy], the camera goes to A, then to B,
                // and C is skipped.
                if (formatted_address.indexOf("Italy") != -1 && !moved || i == 0) {
                    activity.map.moveCamera(CameraUpdateFactory.newLatLng(position));
                    activity.map.animateCamera(CameraUpdateFactory.zoomTo(15.0F));
                    Log.i("caricato", "caricato " + moved);
                    if (i != 0) {
                        moved = true;
                        Log.i("caricato", "caricato " + moved);
                    }
                }

            }
        } catch (Exception e) {
            Log.i("Error", e.getMessage());
        }
    }
}
