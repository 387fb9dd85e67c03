package com.garlevel.app.healthmanage.trace;

import com.amap.api.location.AMapLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * The fixes of one walk or run, in the order they came, from its start time on.
 */
public class TraceRecorder {

    private final List<AMapLocation> locations = new ArrayList<>();
    private String startTime;

    public void start(String startTime) {
        this.startTime = startTime;
        locations.clear();
    }

    public void addLocation(AMapLocation location) {
        locations.add(location);
    }

    public List<AMapLocation> getLocations() {
        return locations;
    }
}
