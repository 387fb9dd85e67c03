/*
 * Packs a ranging result, a collection of beacon data plus one region, into an Android Parcel and
 * rebuilds it on the receiving side. The public constructor converts Beacon and BeaconRegion
 * objects into IBeaconData and RegionData. writeToParcel writes the beacon array first and the
 * region second, and the private Parcel constructor reads them in that same order, so the two must
 * change together.
 */
package com.evlabex.sdk.beacon.service;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.evlabex.sdk.beacon.Beacon;
import com.evlabex.sdk.beacon.BeaconConfig;
import com.evlabex.sdk.beacon.BeaconRegion;

import java.util.ArrayList;
import java.util.Collection;

public class RangingData implements Parcelable {
	private Collection<IBeaconData> beacons;
	private RegionData region;
	public Collection<IBeaconData> getBeacons() {
		return beacons;
	}
	public RegionData getRegion() {
		return region;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (BeaconConfig.debug)
		Log.d("RangingData","writing RangingData");
		// toArray into a Parcelable[] requires every element to be Parcelable at runtime. The
		// array is written first because the reader expects it first.
		dest.writeParcelableArray(this.beacons.toArray(new Parcelable[0]), flags);
		dest.writeParcelable(this.region,flags);
		if (BeaconConfig.debug)
		Log.d("RangingData","done writing RangingData");
	}

	private RangingData(Parcel in) {
		if (BeaconConfig.debug)
		Log.d("RangingData","parsing RangingData");
		Parcelable[] parcels = in.readParcelableArray(this.getClass().getClassLoader());
		beacons = new ArrayList<IBeaconData>(parcels.length);
		for (int i = 0; i< parcels.length; i++)
			beacons.add((IBeaconData) parcels[i]);
		region = in.readParcelable(this.getClass().getClassLoader());
	}

	public static final Creator<RangingData> CREATOR = new Creator<RangingData>() {
		@Override
		public RangingData createFromParcel(Parcel in) {
			return new RangingData(in);
		}

		@Override
		public RangingData[] newArray(int size) {
			return new RangingData[size];
		}
	};

	public RangingData(Collection<Beacon> beacons, BeaconRegion region) {
		// Locks the caller's collection while converting it, so code that also synchronizes on
		// that same collection cannot change it mid-copy.
		synchronized (beacons) { 
			this.beacons = IBeaconData.fromBeacons(beacons);
		}
		this.region = new RegionData(region);
	}



}
