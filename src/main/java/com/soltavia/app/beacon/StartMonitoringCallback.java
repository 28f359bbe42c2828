package com.soltavia.app.beacon;

import android.util.Log;

import com.estimote.sdk.i;

final class StartMonitoringCallback implements i {
	/**
	 * Starts monitoring beaconRegion once the service is ready; errors are swallowed.
	 */
	@Override
	public void a() {

		try {
			BeaconController.beaconManager
					.c(BeaconController.beaconRegion);
			Log.i("startMonitoring", "startMonitoring");
		} catch (Exception e) {

		}

	}
}
