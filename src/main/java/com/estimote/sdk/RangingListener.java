package com.estimote.sdk;

import java.util.List;

/**
 * Responds to beacon ranging events.
 *
 */
public interface RangingListener {
    /**
     * Called with the beacons found in a region during ranging.
     *
     * @param region  Region that was ranged.
     * @param beacons Beacons that are a part of the region and were found during ranging.
     */
    void onRanging(Region region, List<Beacon> beacons);

}
