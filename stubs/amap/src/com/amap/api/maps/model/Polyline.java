// Stand-in for the AMap SDK (not served): a line drawn on the map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final PolylineOptions options;
    private List<LatLng> points;

    public Polyline(PolylineOptions options) {
        this.options = options;
        this.points = new ArrayList<>(options.getPoints());
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public PolylineOptions getOptions() {
        return options;
    }
}
