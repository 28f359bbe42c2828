// Stand-in for Google Maps' BitmapDescriptorFactory (obfuscated as com.google.android.gms.maps.model.b).
package com.google.android.gms.maps.model;

public final class b {

	public static BitmapDescriptor a(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
