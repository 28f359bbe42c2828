package com.estimote.sdk;

import android.os.Handler;
import android.os.Message;

import com.estimote.sdk.b.b;
import com.estimote.sdk.service.MonitoringResult;
import com.estimote.sdk.service.RangingResult;

class MessageHandler extends Handler {
    final BeaconManager beaconManager;

    MessageHandler(BeaconManager beaconManager) {
        this.beaconManager = beaconManager;
    }

    @Override
    public void handleMessage(Message message) {
        // Message codes 3, 6 and 8 match the keys read below; any other code is only logged.
        switch (message.what) {
            case 3: // ranging result
                if (beaconManager.g_2 != null) {
                    // The class loader is set before reading, so the Bundle can unparcel the
                    // result class.
                    message.getData().setClassLoader(RangingResult.class.getClassLoader());
                    RangingResult rangingResult = message.getData().getParcelable("rangingResult");
                    // Assumes the parcelable is present; a missing "rangingResult" would throw
                    // here.
                    beaconManager.g_2.onRanging(rangingResult.a, rangingResult.b);
                }
                break;
            case 6: // monitoring result
                if (beaconManager.h != null) {
                    message.getData().setClassLoader(MonitoringResult.class.getClassLoader());
                    MonitoringResult result = message.getData().getParcelable("monitoringResult");
                    // Any state other than INSIDE is reported as an exit, with no beacon list.
                    if (result.b == RegionState.INSIDE) {
                        beaconManager.h.onEnter(result.a, result.c_3);
                    } else {
                        beaconManager.h.onExit(result.a);
                    }
                }
                break;
            case 8: // error report
                if (beaconManager.i != null) {
                    // getInt returns 0 when "errorId" is absent, so a listener may receive 0.
                    Integer errorId = message.getData().getInt("errorId");
                    beaconManager.i.onError(errorId);
                }
                break;
            default:
                b.b("Unknown message: " + message);
        }
    }

}
