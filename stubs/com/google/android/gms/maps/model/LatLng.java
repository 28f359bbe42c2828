// Stand-in for Google Maps' LatLng: a point, under its readable fields and the obfuscated a and b.
package com.google.android.gms.maps.model;

public final class LatLng {

	public final double latitude;
	public final double longitude;
	public final double a;
	public final double b;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.a = latitude;
		this.b = longitude;
	}

	@Override
	public String toString() {
		return "lat/lng: (" + latitude + "," + longitude + ")";
	}
}
