// Stand-in for Google Maps' GoogleMap. The renderer is not rebuilt: the map keeps its markers,
// lines, camera target and zoom for a run to read.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	public final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	public final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
	public LatLng target;
	public float zoom;
	public boolean myLocationEnabled;

	public MarkerOptions addMarker(MarkerOptions marker) {
		markers.add(marker);
		return marker;
	}

	public PolylineOptions addPolyline(PolylineOptions polyline) {
		polylines.add(polyline);
		return polyline;
	}

	public void moveCamera(CameraUpdate update) {
		if (update.target != null) {
			target = update.target;
		}
		if (update.zoom != null) {
			zoom = update.zoom;
		}
	}

	/** Here the same as moving the camera. */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public void setMyLocationEnabled(boolean enabled) {
		// No permission check; the real map throws SecurityException without it.
		myLocationEnabled = enabled;
	}
}
