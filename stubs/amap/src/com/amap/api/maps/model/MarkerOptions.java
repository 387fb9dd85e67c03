// Stand-in for the AMap SDK (not served): where and how a marker shows.
package com.amap.api.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private float rotateAngle;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions rotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        return this;
    }

    /**
     * The anchor is dropped here, while AMap places the icon by this point.
     */
    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
