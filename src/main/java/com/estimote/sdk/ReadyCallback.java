package com.estimote.sdk;

/**
 * Called when the beacon service has been connected.
 */
public interface ReadyCallback {

    /**
     * Called when the beacon service has been connected.
     */
    void onReady();
}
