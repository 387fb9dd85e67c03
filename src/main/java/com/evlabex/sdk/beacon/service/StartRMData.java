/*
 * Carries a region, a request id, and a start and end time through an Android Parcel.
 * writeToParcel writes region, request id, start, then end. The private Parcel constructor reads
 * them back in exactly that order, so both must change together.
 */
package com.evlabex.sdk.beacon.service;

import android.os.Parcel;
import android.os.Parcelable;

public class StartRMData implements Parcelable  {

	private long startTime;
	private long endTime;
	private RegionData region;
	private String requestId;

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public RegionData getRegion() {
		return region;
	}

	public String getRequestId() {
		return requestId;
	}

	/**
	 * Sets only the two times; region and requestId stay null.
	 */
	public StartRMData(long startTime, long endTime)  {
		this.startTime = startTime;
		this.endTime = endTime;
	}
	public StartRMData(RegionData region, String requestId, long startTime, long endTime) 	{
		this.startTime = startTime;
		this.endTime = endTime;
		this.region = region;
		this.requestId = requestId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.region,flags);
		dest.writeString(requestId);
		dest.writeLong(startTime);
		dest.writeLong(endTime);
	}

	private StartRMData(Parcel in) {
		// The class's own loader is passed so the Parcel can load the RegionData class named in
		// the stream.
		region = in.readParcelable((this.getClass().getClassLoader()));
		requestId = in.readString();
		startTime = in.readLong();
		endTime = in.readLong();
	}

	public static final Creator<StartRMData> CREATOR = new Creator<StartRMData>() {
		@Override
		public StartRMData createFromParcel(Parcel in) {
			return new StartRMData(in);
		}

		@Override
		public StartRMData[] newArray(int size) {
			return new StartRMData[size];
		}
	};

}
