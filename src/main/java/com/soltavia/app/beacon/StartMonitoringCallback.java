/*
 * Once the connection opened in BeaconController.initialize is ready, starts monitoring the shared
 * region, which drives RegionListener; exceptions are ignored.
 */
package com.soltavia.app.beacon;

import android.util.Log;

import com.estimote.sdk.ReadyCallback;

final class StartMonitoringCallback implements ReadyCallback {
	@Override
	public void onReady() {

		try {
			BeaconController.beaconManager
					.startMonitoring(BeaconController.beaconRegion);
			Log.i("startMonitoring", "startMonitoring");
		} catch (Exception e) {

		}

	}
}
