/*
 * Converts a geocoding JSON object into a list of string maps, one for each entry of its results
 * array, holding formatted_address, lat and lng. parse extracts the array, parseAddressList walks
 * it, and parseAddress reads each entry. JSON errors are printed and the walk goes on.
 */
package com.soltavia.app.map;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressParser {
    private List<HashMap<String,String>> parseAddressList(JSONArray jAddresses) {
        int addressCount = jAddresses.length();
        List<HashMap<String, String>> addressList = new ArrayList<HashMap<String,String>>();
        HashMap<String, String> address = null;

        for(int i=0;i<addressCount;i++){
            try {
                address = parseAddress((JSONObject)jAddresses.get(i));
                addressList.add(address);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return addressList;
    }

    private HashMap<String, String> parseAddress(JSONObject jAddress) {
        HashMap<String, String> addressWithCoordinates = new HashMap<String, String>();
        // Kept when formatted_address is absent or JSON null, so every non-empty map has an
        // address text.
        String formattedAddress = "-NA-";
        String lat = null;
        String lng = null;

        try {
            if(!jAddress.isNull("formatted_address")){
                formattedAddress = jAddress.getString("formatted_address");
            }

            // getString returns the numbers as text, so 41.9 becomes "41.9"; callers turn it back
            // with Double.parseDouble.
            lat = jAddress.getJSONObject("geometry").getJSONObject("location").getString("lat");
            lng = jAddress.getJSONObject("geometry").getJSONObject("location").getString("lng");
            Log.i("address", formattedAddress);

            // The puts run only after every read succeeds. An entry without geometry or location
            // therefore yields an empty map, which parseAddressList still adds to the list.
            addressWithCoordinates.put("formatted_address",formattedAddress);
            addressWithCoordinates.put("lat", lat);
            addressWithCoordinates.put("lng", lng);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return addressWithCoordinates;
    }

    public List<HashMap<String, String>> parse(JSONObject jObject){
        JSONArray jAddresses = null;
        try {
            jAddresses = jObject.getJSONArray("results");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return parseAddressList(jAddresses);
    }
}
