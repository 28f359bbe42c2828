// Stand-in for the Estimote SDK's ranging result: the region and the beacons seen in it.
package com.estimote.sdk.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.Region;

import java.util.ArrayList;
import java.util.List;

public final class RangingResult implements Parcelable {

	public final Region region;
	public final List<Beacon> beacons;

	public RangingResult(Region region, List<Beacon> beacons) {
		this.region = region;
		this.beacons = beacons;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(region, flags);
		dest.writeTypedList(beacons);
	}

	public static final Parcelable.Creator<RangingResult> CREATOR = new Parcelable.Creator<RangingResult>() {
		@Override
		public RangingResult createFromParcel(Parcel source) {
			Region region = source.readParcelable(Region.class.getClassLoader());
			List<Beacon> beacons = new ArrayList<Beacon>();
			source.readTypedList(beacons, Beacon.CREATOR);
			return new RangingResult(region, beacons);
		}

		@Override
		public RangingResult[] newArray(int size) {
			return new RangingResult[size];
		}
	};
}
