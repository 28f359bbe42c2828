package com.estimote.sdk;

/**
 * Receives error ids reported by the beacon service.
 */
public interface ErrorListener {
    /**
     * @param errorId id of the reported error
     */
    void onError(Integer errorId);
}
