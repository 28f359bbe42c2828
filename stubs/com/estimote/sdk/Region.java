// Stand-in for the missing part of the Estimote beacon SDK: a region of beacons, where a null uuid,
// major or minor matches any. The uuid is kept in BeaconUtils.formatUuid's form.
package com.estimote.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class Region implements Parcelable {

	public static final Parcelable.Creator CREATOR = new RegionCreator();

	private final String id;
	private final String uuid;
	private final Integer major;
	private final Integer minor;

	public Region(String id, String uuid, Integer major, Integer minor) {
		this.id = id;
		this.uuid = uuid == null ? null : BeaconUtils.formatUuid(uuid);
		this.major = major;
		this.minor = minor;
	}

	Region(Parcel parcel) {
		this(parcel.readString(), parcel.readString(), (Integer) parcel.readValue(null), (Integer) parcel.readValue(null));
	}

	public String getIdentifier() {
		return id;
	}

	/** Proximity UUID, or null for any. */
	public String getProximityUUID() {
		return uuid;
	}

	/** Major, or null for any. */
	public Integer getMajor() {
		return major;
	}

	/** Minor, or null for any. */
	public Integer getMinor() {
		return minor;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(uuid);
		dest.writeValue(major);
		dest.writeValue(minor);
	}
}
