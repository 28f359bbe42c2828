package com.soltavia.app.pdv;

import com.soltavia.app.model.Product;

import java.util.Comparator;

/**
 * Orders stores by distance. A null distance on the left throws. `activity` is never read.
 */
class StoreDistanceComparator implements Comparator {
    final PdVActivity activity;

    StoreDistanceComparator(PdVActivity activity) {
        this.activity = activity;
    }

    /**
     * Raw Comparator, so anything that is not a Product throws ClassCastException. Smaller
     * distances sort first, by the distance type's own compareTo.
     */
    @Override
    public int compare(Object o1, Object o2) {
        Product pdv1 = (Product) o1;
        Product pdv2 = (Product) o2;

        return pdv1.getDistance().compareTo(pdv2.getDistance());
    }
}
