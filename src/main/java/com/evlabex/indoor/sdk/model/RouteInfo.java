/*
 * Holds one floor's name and the route distance on it.
 */
package com.evlabex.indoor.sdk.model;

public class RouteInfo {
    private String floorName;
    private int distance;

    public RouteInfo(String floorName, int distance) {
        this.floorName = floorName;
        this.distance = distance;
    }

    public int getDistance() {
        return distance;
    }

    public String getFloorName() {
        return floorName;
    }

    @Override
    public String toString() {
        // Appends the meter character: floor "F1" with 25 gives "F1: 25米", and a null name prints
        // as "null".
        return "" + floorName + ": " + distance + "米";
    }
}
