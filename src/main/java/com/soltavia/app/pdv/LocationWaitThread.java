/*
 * Waits five seconds on its own thread, then stores the provider's last known location in
 * `activity.location`.
 */
package com.soltavia.app.pdv;

import android.location.LocationManager;
import android.util.Log;

class LocationWaitThread extends Thread {
    final PdVActivity activity;
    final LocationManager locationManager;
    final String provider;

    LocationWaitThread(PdVActivity activity, LocationManager locationManager, String provider) {
        this.activity = activity;
        this.locationManager = locationManager;
        this.provider = provider;
    }

    public void run() {
        try {
            // An interrupt during the sleep goes to the catch and leaves `activity.location`
            // unchanged.
            sleep(5000);
            // This assignment runs on this thread, not the UI thread. A null return replaces any
            // earlier value with null.
            activity.location = locationManager.getLastKnownLocation(provider);

            Log.i("location:", activity.location + "  4 punto");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
