/*
 * Switches ranging on and off as the region is entered and left. On entry it sets a short
 * foreground cycle of 1 s scanning and 1.8 s waiting, then connects with a callback that starts
 * ranging. On exit it sets 2 s scanning with 45 s waiting, then connects with a callback that
 * stops ranging.
 */
package com.soltavia.app.beacon;

import android.util.Log;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.MonitoringListener;
import com.estimote.sdk.Region;

import java.util.List;

/**
 * Richiamato quando l'utente entra o esce da una Region di Beacon
 */
final class RegionListener implements MonitoringListener {
	@Override
	public void onExit(Region region) {
		Log.i("Exit", "Exit");
		BeaconController.beaconManager.setForegroundScanPeriod(2000l, 45000l);
		BeaconController.beaconManager.connect(new StopRangingCallback(this));
	}

	@Override
	public void onEnter(Region region, List<Beacon> beacons) {
		Log.i("Enter", "Enter");
		BeaconController.beaconManager.setForegroundScanPeriod(1000l, 1800l);
		BeaconController.beaconManager.connect(new StartRangingCallback(this));
	}
}
