// Stand-in for Google Maps' GoogleMap (obfuscated as com.google.android.gms.maps.c). The renderer is
// not rebuilt: the map keeps its markers, lines, camera target and zoom for a run to read.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class c {

	public final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	public final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
	public LatLng target;
	public float zoom;
	public boolean myLocationEnabled;

	public MarkerOptions a(MarkerOptions marker) {
		markers.add(marker);
		return marker;
	}

	public PolylineOptions a(PolylineOptions polyline) {
		polylines.add(polyline);
		return polyline;
	}

	/** Moves the camera. */
	public void a(CameraUpdate update) {
		if (update.target != null) {
			target = update.target;
		}
		if (update.zoom != null) {
			zoom = update.zoom;
		}
	}

	/** Animates the camera: here the same as moving it. */
	public void b(CameraUpdate update) {
		a(update);
	}

	public void a(boolean enabled) {
		myLocationEnabled = enabled;
	}
}
