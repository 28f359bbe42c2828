/*
 * Rebuilds Region objects from a Parcel for Android's Parcelable mechanism, with the untyped
 * Creator methods delegating to typed helpers that call Region's parcel constructor.
 */
package com.estimote.sdk;

import android.os.Parcel;
import android.os.Parcelable;

final class RegionCreator implements Parcelable.Creator {
    public Region createRegion(Parcel parcel) {
        return new Region(parcel);
    }

    public Region[] newRegionArray(int i) {
        return new Region[i];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createRegion(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newRegionArray(size);
    }
}
