/*
 * Makes BeaconRegion parcelable by writing major, minor, proximityUuid and uniqueId in a fixed
 * order and reading them back in that order. A null major or minor travels as -1.
 */
package com.evlabex.sdk.beacon.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.evlabex.sdk.beacon.BeaconRegion;

public class RegionData extends BeaconRegion implements Parcelable {
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        // writeInt cannot carry null, so -1 marks it. A real value of -1 therefore comes back as
        // null: major -1 is read back as null.
        dest.writeInt(major == null ? -1 : major);
        dest.writeInt(minor == null ? -1 : minor);
        dest.writeString(proximityUuid);
        dest.writeString(uniqueId);
	}

	private RegionData(Parcel in) {
		major = in.readInt();
		if (major  == -1)
			major = null;
		minor = in.readInt();
		if (minor == -1)
			minor = null;
		proximityUuid = in.readString();
		uniqueId = in.readString();
	}

	public static final Creator<RegionData> CREATOR = new Creator<RegionData>() {
		@Override
		public RegionData createFromParcel(Parcel in) {
			return new RegionData(in);
		}

		@Override
		public RegionData[] newArray(int size) {
			return new RegionData[size];
		}
	};
	public RegionData(BeaconRegion r) {
		super(r);
	}
}
