/*
 * Turns a Directions-service JSON response into point lists. parseRoutes walks routes, then legs,
 * then steps, and decodes each step's polyline.points string with decodePolyline. It stores every
 * point as a map with "lat" and "lng" as decimal strings. Any exception stops the walk, and the
 * method returns whatever points were collected up to that moment.
 */
package com.soltavia.app.map;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectionsParser {

	// Receives a JSONObject and returns a list
	public List<List<HashMap<String, String>>> parseRoutes(final JSONObject jObject) {

		final List<List<HashMap<String, String>>> routes = new ArrayList<List<HashMap<String, String>>>();

		JSONArray jRoutes = null;
		JSONArray jLegs = null;
		JSONArray jSteps = null;

		try {

			jRoutes = jObject.getJSONArray("routes");

			/** Traversing all routes */
			for (int i = 0; i < jRoutes.length(); i++) {
				jLegs = ((JSONObject) jRoutes.get(i)).getJSONArray("legs");

				final List<HashMap<String, String>> path = new ArrayList<HashMap<String, String>>();

				/** Traversing all legs */
				for (int j = 0; j < jLegs.length(); j++) {
					jSteps = ((JSONObject) jLegs.get(j)).getJSONArray("steps");

					/** Traversing all steps */
					for (int k = 0; k < jSteps.length(); k++) {
						final String polyline = (String) ((JSONObject) ((JSONObject) jSteps.get(k)).get("polyline")).get("points");
						final List<LatLng> list = decodePolyline(polyline);

						/** Traversing all points */
						for (int l = 0; l < list.size(); l++) {
							final HashMap<String, String> hm = new HashMap<String, String>();
							hm.put("lat", Double.toString(list.get(l).latitude));
							hm.put("lng", Double.toString(list.get(l).longitude));
							path.add(hm);
						}
					}
					routes.add(path);
				}
			}

		} catch (final JSONException e) {
			e.printStackTrace();
		} catch (final Exception e) {
		}
		// A malformed response gives an empty or partial list, never null.
		return routes;
	}


	/**
	 * Method to decode polyline points.
	 **/
	private List<LatLng> decodePolyline(final String encoded) {

		final List<LatLng> poly = new ArrayList<LatLng>();
		int index = 0, len = encoded.length();
		int lat = 0, lng = 0;

		// Each point is encoded as two variable-length numbers, the latitude delta first and then
		// the longitude delta.
		while (index < len) {

			int b, shift = 0, result = 0;
			do {
				// Subtracting 63 turns each character into a 6-bit chunk. The low 5 bits carry
				// data, and bit 0x20 means more chunks follow. For example, '?' gives 0, which is
				// a final chunk of value 0.
				b = encoded.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);

			// The low bit holds the sign. Result 4 gives +2, while result 3 gives ~(1), which is
			// -2.
			final int dlat = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
			// Deltas accumulate, so every point is relative to the previous one.
			lat += dlat;

			shift = 0;
			result = 0;

			do {
				b = encoded.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);

			final int dlng = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
			lng += dlng;

			// The coordinates are stored as integers scaled by 100000, so a lat of 4494342 becomes
			// 44.94342.
			final LatLng p = new LatLng((lat / 1E5), (lng / 1E5));
			poly.add(p);
		}

		return poly;
	}

}
