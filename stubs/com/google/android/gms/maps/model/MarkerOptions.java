// Stand-in for Google Maps' MarkerOptions: keeps what a marker would show.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

	public BitmapDescriptor icon;
	/**
	 * Default 0,0 here, while Google Maps' MarkerOptions defaults to anchor 0.5,1.
	 */
	public float anchorU;
	public float anchorV;
	public LatLng position;
	public String title;
	public String snippet;

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions anchor(float u, float v) {
		anchorU = u;
		anchorV = v;
		return this;
	}

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}
}
