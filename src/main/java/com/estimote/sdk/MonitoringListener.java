package com.estimote.sdk;

import java.util.List;

/**
 * Responds to beacon monitoring events.
 */
public interface MonitoringListener {

    /**
     * Called when a monitored region has been exited.
     *
     * @param region The region that was exited.
     */
    void onExit(Region region);

    /**
     * Called when a monitored region has been entered.
     *
     * @param region  The region that was entered.
     * @param beacons Beacons that are a part of the region that was entered.
     */
    void onEnter(Region region, List<Beacon> beacons);

}
