/*
 * Holds seven on/off flags for the map's on-screen widgets, and lets the set travel through an
 * Android Parcel. Every flag is true until a setter turns it off. writeToParcel packs the flags
 * into one boolean array in a fixed order. The Parcel constructor, reached through CREATOR,
 * unpacks them by the same positions, so both lists must change together when a flag is added or
 * moved.
 */
package com.evlabex.indoor.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地图属性选项
 */
public class MapOptions implements Parcelable {

    // 指南针
    private boolean compassEnabled = true;

    // 比例尺
    private boolean scaleWidgetEnabled = true;

    // 缩放控件
    private boolean zoomWidgetEnabled = true;

    // 楼层切换控件
    private boolean floorWidgetEnabled = true;

    // 定位按钮
    private boolean locationWidgetEnabled = true;

    // POI控件
    private boolean poiWidgetEnabled = true;

    // 路径控制控件
    private boolean routeWidgetEnabled = true;


    public MapOptions() {}

    public MapOptions(Parcel in) {
        // createBooleanArray reads back the array written by writeToParcel, or returns null when a
        // null array was written.
        boolean[] array = in.createBooleanArray();
        // A null array, or one with fewer than seven entries, leaves every flag at its default of
        // true. Entries past index 6 are ignored, so a longer array still loads its first seven
        // values.
        if (array != null && array.length >= 7) {
            compassEnabled = array[0];
            scaleWidgetEnabled = array[1];
            zoomWidgetEnabled = array[2];
            floorWidgetEnabled = array[3];
            locationWidgetEnabled = array[4];
            poiWidgetEnabled = array[5];
            routeWidgetEnabled = array[6];
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Index order here is compass 0, scale 1, zoom 2, floor 3, location 4, POI 5 and route 6,
        // matching the reads in the Parcel constructor.
        dest.writeBooleanArray(new boolean[]{
                compassEnabled,
                scaleWidgetEnabled,
                zoomWidgetEnabled,
                floorWidgetEnabled,
                locationWidgetEnabled,
                poiWidgetEnabled,
                routeWidgetEnabled
        });
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR field to rebuild MapOptions from a Parcel.
     * newArray only allocates the array, so each slot starts null.
     */
    public static final Parcelable.Creator<MapOptions> CREATOR = new Creator<MapOptions>() {

        @Override
        public MapOptions[] newArray(int size) {
            return new MapOptions[size];
        }

        @Override
        public MapOptions createFromParcel(Parcel source) {
            return new MapOptions(source);
        }
    };

    /**
     * 设置地图是否启用指南针
     * @param enabled 为true时，启用，否则不启用。默认是true
     */
    public void enableCompass(boolean enabled) {
        this.compassEnabled = enabled;
    }

    /**
     * 是否启用楼层切换控件
     * @param enabled 为true时，启用，否则不启用。默认是true
     */
    public void enableFloorWidget(boolean enabled) {
        this.floorWidgetEnabled = enabled;
    }

    /**
     * 设置启用定位控件
     * @param enabled 为true时，启用，否则不启用。默认是true
     */
    public void enableLocationWidget(boolean enabled) {
        this.locationWidgetEnabled = enabled;
    }

    /**
     * 设置启用POI控件
     * @param enabled 为true时，启用，否则不启用。默认是true
     */
    public void enablePOIWidget(boolean enabled) {
        this.poiWidgetEnabled = enabled;
    }

    /**
     * 设置启用路线控制控件
     * @param enabled 为true时，启用，否则不启用。默认是true
     */
    public void enableRouteWidget(boolean enabled) {
        this.routeWidgetEnabled = enabled;
    }

    /**
     * 是否启用比例尺
     * @param enabled 为true时，启用，否则不启用。默认是true
     */
    public void enableScaleWidget(boolean enabled) {
        this.scaleWidgetEnabled = enabled;
    }

    /**
     * 是否启用缩放按钮
     * @param enabled 为true时，启用，否则不启用。默认是true
     */
    public void enableZoomWidget(boolean enabled) {
        this.zoomWidgetEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public boolean isFloorWidgetEnabled() {
        return floorWidgetEnabled;
    }

    public boolean isLocationWidgetEnabled() {
        return locationWidgetEnabled;
    }

    public boolean isPOIWidgetEnabled() {
        return poiWidgetEnabled;
    }

    public boolean isRouteWidgetEnabled() {
        return routeWidgetEnabled;
    }

    public boolean isScaleWidgetEnabled() {
        return scaleWidgetEnabled;
    }

    public boolean isZoomWidgetEnabled() {
        return zoomWidgetEnabled;
    }
}
