/*
 * Connection callback created by RegionListener.onEnter. Once the service is ready, it starts
 * ranging the shared region, which delivers results to BeaconDiscoveryListener; exceptions are
 * ignored.
 */
package com.soltavia.app.beacon;

import android.util.Log;

import com.estimote.sdk.ReadyCallback;

class StartRangingCallback implements ReadyCallback {

	final RegionListener listener;

	StartRangingCallback(RegionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReady() {

		try {

			BeaconController.beaconManager
					.startRanging(BeaconController.beaconRegion);
			Log.i("startRanging", "startRanging");

		} catch (Exception e) {

		}
	}
}
