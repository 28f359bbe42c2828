/*
 * Waits five seconds on its own thread, then asks the location manager for the given provider's
 * last known location. Any exception, including interruption, is swallowed.
 */
package com.soltavia.app.map;

import android.location.LocationManager;

class LastLocationThread extends Thread {
    final MapActivity activity;
    final LocationManager locationManager;
    final String provider;

    LastLocationThread(MapActivity activity, LocationManager locationManager, String provider) {
        this.activity = activity;
        this.locationManager = locationManager;
        this.provider = provider;
    }

    public void run() {
        try {
            Thread.sleep(5 * 1000);
            locationManager.getLastKnownLocation(provider);
        } catch (Exception e) {

        }
    }
}
