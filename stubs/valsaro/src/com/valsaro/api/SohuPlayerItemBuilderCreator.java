// Stand-in for the Sohu video player SDK (com.valsaro, not served): rebuilds a play item from a Parcel.
package com.valsaro.api;

import android.os.Parcel;
import android.os.Parcelable;

class SohuPlayerItemBuilderCreator implements Parcelable.Creator<SohuPlayerItemBuilder> {
    @Override
    public SohuPlayerItemBuilder createFromParcel(Parcel source) {
        return new SohuPlayerItemBuilder(source);
    }

    @Override
    public SohuPlayerItemBuilder[] newArray(int size) {
        return new SohuPlayerItemBuilder[size];
    }
}
