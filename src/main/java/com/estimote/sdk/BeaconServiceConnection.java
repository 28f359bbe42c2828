/*
 * Links a bound beacon service back to a BeaconManager by writing directly into its
 * package-visible fields. On connect it stores a Messenger for the service and then sends settings
 * that were stored before binding: error listener registration, then the foreground and then the
 * background scan period, then the ready callback. On disconnect it only logs and drops the
 * messenger.
 */
package com.estimote.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import com.estimote.sdk.utils.L;

class BeaconServiceConnection implements ServiceConnection {
    
    final BeaconManager beaconManager;

    BeaconServiceConnection(BeaconManager beaconManager) {
        this.beaconManager = beaconManager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        beaconManager.serviceMessenger = new Messenger(service);

        if (beaconManager.errorListener != null) {
            beaconManager.registerErrorListener();
        }
        if (beaconManager.foregroundScanPeriod != null) {
            beaconManager.sendMessage(beaconManager.foregroundScanPeriod, 9);
            // Clearing the field means a later reconnection does not send this period again unless
            // it is set anew.
            beaconManager.foregroundScanPeriod = null;
        }

        if (beaconManager.backgroundScanPeriod != null) {
            beaconManager.sendMessage(beaconManager.backgroundScanPeriod, 10);
            beaconManager.backgroundScanPeriod = null;
        }

        if (beaconManager.readyCallback != null) {
            beaconManager.readyCallback.onReady();
            // Cleared so each stored callback's onReady runs once, even if the service connects
            // again.
            beaconManager.readyCallback = null;
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        L.e("Service disconnected, crashed? " + name);
        beaconManager.serviceMessenger = null;

    }
}
