// Stand-in for the AMap SDK (not served): a marker on the map; destroy takes it off.
package com.amap.api.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private final Runnable onDestroy;

    public Marker(MarkerOptions options, Runnable onDestroy) {
        this.options = options;
        this.onDestroy = onDestroy;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void destroy() {
        onDestroy.run();
    }
}
