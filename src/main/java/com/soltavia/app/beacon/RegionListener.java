package com.soltavia.app.beacon;

import android.util.Log;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.Region;
import com.estimote.sdk.g;

import java.util.List;

/**
 * Richiamato quando l'utente entra o esce da una Region di Beacon
 */
final class RegionListener implements g {
	/**
	 * Region exit: the scan timing changes to the values 2000 and 45000, then ranging of
	 * beaconRegion stops once the service is ready.
	 */
	@Override
	public void a(Region region) {
		Log.i("Exit", "Exit");
		BeaconController.beaconManager.a(2000l, 45000l);
		BeaconController.beaconManager.a(new StopRangingCallback(this));
	}

	/**
	 * Region entry: the scan timing changes to the values 1000 and 1800, then ranging of
	 * beaconRegion starts.
	 */
	@Override
	public void a(Region region, List<Beacon> beacons) {
		Log.i("Enter", "Enter");
		BeaconController.beaconManager.a(1000l, 1800l);
		BeaconController.beaconManager.a(new StartRangingCallback(this));
	}
}
