package com.estimote.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import com.estimote.sdk.b.b;

class BeaconServiceConnection implements ServiceConnection {
    
    final BeaconManager beaconManager;

    BeaconServiceConnection(BeaconManager beaconManager) {
        this.beaconManager = beaconManager;
    }

    /**
     * Stores the messenger first, because every call made below sends through it.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        beaconManager.f = new Messenger(service);

        if (beaconManager.i != null) {
            // Re-sends the error listener registration once the service is bound.
            beaconManager.c();
        }
        if (beaconManager.k != null) {
            beaconManager.a(beaconManager.k, 9);
            // Pending requests are cleared after sending so a reconnect does not send them twice.
            beaconManager.k = null;
        }

        if (beaconManager.l != null) {
            beaconManager.a(beaconManager.l, 10);
            beaconManager.l = null;
        }

        if (beaconManager.j != null) {
            // The ready callback fires at most once, after the pending requests have been sent.
            beaconManager.j.onReady();
            beaconManager.j = null;
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        b.e("Service disconnected, crashed? " + name);
        // Clearing the messenger marks the service as unavailable until it connects again.
        beaconManager.f = null;

    }
}
