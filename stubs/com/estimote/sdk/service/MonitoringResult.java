// Stand-in for the Estimote SDK's monitoring result: the region, whether it was entered or left,
// and the beacons seen on entering.
package com.estimote.sdk.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.Region;
import com.estimote.sdk.RegionState;

import java.util.ArrayList;
import java.util.List;

public final class MonitoringResult implements Parcelable {

	public final Region region;
	public final RegionState state;
	public final List<Beacon> beacons;

	public MonitoringResult(Region region, RegionState state, List<Beacon> beacons) {
		this.region = region;
		this.state = state;
		this.beacons = beacons;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(region, flags);
		dest.writeString(state.name());
		dest.writeTypedList(beacons);
	}

	public static final Parcelable.Creator<MonitoringResult> CREATOR = new Parcelable.Creator<MonitoringResult>() {
		@Override
		public MonitoringResult createFromParcel(Parcel source) {
			Region region = source.readParcelable(Region.class.getClassLoader());
			RegionState state = RegionState.valueOf(source.readString());
			List<Beacon> beacons = new ArrayList<Beacon>();
			source.readTypedList(beacons, Beacon.CREATOR);
			return new MonitoringResult(region, state, beacons);
		}

		@Override
		public MonitoringResult[] newArray(int size) {
			return new MonitoringResult[size];
		}
	};
}
