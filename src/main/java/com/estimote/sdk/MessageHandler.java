/*
 * Delivers messages from the beacon service to the listeners held by a BeaconManager, choosing the
 * handling by the message's what code. Ranging and monitoring results arrive as Parcelables in the
 * message bundle, and error reports carry an int id. Each case does nothing when its listener is
 * null, and unknown codes are only logged.
 */
package com.estimote.sdk;

import android.os.Handler;
import android.os.Message;

import com.estimote.sdk.service.MonitoringResult;
import com.estimote.sdk.service.RangingResult;
import com.estimote.sdk.utils.L;

class MessageHandler extends Handler {
    final BeaconManager beaconManager;

    MessageHandler(BeaconManager beaconManager) {
        this.beaconManager = beaconManager;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 3: // ranging result
                if (beaconManager.rangingListener != null) {
                    // The bundle's class loader is set before getParcelable so that RangingResult
                    // can be unmarshalled.
                    message.getData().setClassLoader(RangingResult.class.getClassLoader());
                    RangingResult rangingResult = message.getData().getParcelable("rangingResult");
                    beaconManager.rangingListener.onRanging(rangingResult.region, rangingResult.beacons);
                }
                break;
            case 6: // monitoring result
                if (beaconManager.monitoringListener != null) {
                    message.getData().setClassLoader(MonitoringResult.class.getClassLoader());
                    MonitoringResult result = message.getData().getParcelable("monitoringResult");
                    // Any state other than INSIDE, that is OUTSIDE, is reported as an exit and is
                    // given no beacon list.
                    if (result.state == RegionState.INSIDE) {
                        beaconManager.monitoringListener.onEnter(result.region, result.beacons);
                    } else {
                        beaconManager.monitoringListener.onExit(result.region);
                    }
                }
                break;
            case 8: // error report
                if (beaconManager.errorListener != null) {
                    // Bundle.getInt returns 0 when the key is absent, so a missing id reaches the
                    // listener as 0.
                    Integer errorId = message.getData().getInt("errorId");
                    beaconManager.errorListener.onError(errorId);
                }
                break;
            default:
                L.d("Unknown message: " + message);
        }
    }

}
