/*
 * Handles the search button. It checks the network, reads the typed address, builds a geocoding
 * URL limited to Italy and starts a GeocodeTask. When the device is offline or the field is empty,
 * it shows a toast instead.
 */
package com.soltavia.app.map;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.soltavia.app.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class SearchClickListener implements View.OnClickListener {
    final MapActivity activity;

    SearchClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String encodedAddress;
        String encodedParameters;
        String output = "json";
        String geocodingUrl;
        boolean disp = activity.isNetworkAvailable();
        Log.i("connessione", "" + disp);
        if (disp) {
            String addressString = activity.placeEdit.getText().toString();
            if(addressString != null && !addressString.equals("")){
                encodedAddress = addressString;
                // If UTF-8 encoding were unsupported, the raw text would be used. URLEncoder turns
                // "Via Roma 1" into "Via+Roma+1".
                try {
                    encodedAddress = URLEncoder.encode(addressString, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                encodedParameters = "address=" + encodedAddress;
                // The base comes from the maps_api string resource, giving base +
                // "/maps/api/geocode/json?address=Via+Roma+1&components=country:it&sensor=false".
                geocodingUrl = activity.getResources().getString(R.string.maps_api) + "/maps/api/geocode/" + output + "?" + encodedParameters + "&components=country:it&sensor=false";
                GeocodeTask geocodeTask = new GeocodeTask(this.activity);
                geocodeTask.execute(new String[]{geocodingUrl});
            } else {
                CharSequence text = activity.getResources().getText(R.string.indirizzo_vuoto);
                int duration = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(activity.getBaseContext(), text, duration);
                toast.show();
            }
        } else {
            // The offline message uses the long duration, while the empty-address message uses the
            // short one.
            CharSequence text = activity.getResources().getText(R.string.connessione_assente);
            int duration = Toast.LENGTH_LONG;
            Toast toast = Toast.makeText(activity.getBaseContext(), text, duration);
            toast.show();
        }
    }
}
