package com.estimote.sdk;

/**
 * State of a monitored region.
 */
public enum RegionState {
    /**
     * The region has been entered.
     */
    INSIDE,
    /**
     * The region has been exited.
     */
    OUTSIDE
}
