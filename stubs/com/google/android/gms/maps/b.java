// Stand-in for Google Maps' CameraUpdateFactory (obfuscated as com.google.android.gms.maps.b).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class b {

	public static CameraUpdate a(LatLng target) {
		return new CameraUpdate(target, null);
	}

	public static CameraUpdate a(float zoom) {
		return new CameraUpdate(null, zoom);
	}
}
