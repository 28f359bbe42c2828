/*
 * Rebuilds Beacon objects from a Parcel for Android's Parcelable mechanism, with the untyped
 * Creator methods delegating to typed helpers that call Beacon's parcel constructor.
 */
package com.estimote.sdk;

import android.os.Parcel;
import android.os.Parcelable;

final class BeaconCreator implements Parcelable.Creator {
    public Beacon createBeacon(Parcel parcel) {
        return new Beacon(parcel);
    }

    public Beacon[] newBeaconArray(int i) {
        return new Beacon[i];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createBeacon(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newBeaconArray(size);
    }
}
