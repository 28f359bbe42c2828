// Stand-in for the missing part of the Estimote beacon SDK: a beacon seen by the radio.
package com.estimote.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class Beacon implements Parcelable {

	public static final Parcelable.Creator CREATOR = new BeaconCreator();

	private final String uuid;
	private final String name;
	private final String address;
	private final int major;
	private final int minor;
	private final int measuredPower;
	private final int rssi;

	public Beacon(String uuid, String name, String address, int major, int minor, int measuredPower, int rssi) {
		this.uuid = uuid;
		this.name = name;
		this.address = address;
		this.major = major;
		this.minor = minor;
		this.measuredPower = measuredPower;
		this.rssi = rssi;
	}

	Beacon(Parcel parcel) {
		this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(),
				parcel.readInt(), parcel.readInt());
	}

	public String getProximityUUID() {
		return uuid;
	}

	public int getMajor() {
		return major;
	}

	public int getMinor() {
		return minor;
	}

	public int getMeasuredPower() {
		return measuredPower;
	}

	public int getRssi() {
		return rssi;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uuid);
		dest.writeString(name);
		dest.writeString(address);
		dest.writeInt(major);
		dest.writeInt(minor);
		dest.writeInt(measuredPower);
		dest.writeInt(rssi);
	}

	@Override
	public String toString() {
		return "Beacon " + uuid + " " + major + "/" + minor + " at " + address;
	}
}
