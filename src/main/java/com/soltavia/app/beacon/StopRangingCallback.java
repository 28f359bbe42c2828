/*
 * Connection callback created by RegionListener.onExit. Once the service is ready, it stops
 * ranging the shared region, so BeaconDiscoveryListener gets no more results; monitoring is not
 * stopped here.
 */
package com.soltavia.app.beacon;

import android.util.Log;

import com.estimote.sdk.ReadyCallback;

class StopRangingCallback implements ReadyCallback {

	final RegionListener listener;

	StopRangingCallback(RegionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReady() {
		try {
			BeaconController.beaconManager
					.stopRanging(BeaconController.beaconRegion);
			Log.i("stopRanging", "stopRanging");
		} catch (Exception e) {

		}
	}
}
