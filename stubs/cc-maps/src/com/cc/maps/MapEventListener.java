// Stand-in for the indoor map engine's listener (com.cc.maps, over a native library that can't be had): what
// the map tells its owner when a map has loaded, failed to load, or changed state.
package com.cc.maps;

public interface MapEventListener {

    void onMapLoadError(int exhibitID, int curFloorID);

    void onMapLoadFinished(int exhibitID, int curFloorID);

    /** what: 5 floor switched (arg3 floor id), 8 unit selected (arg3 unit id), 10 zoomed, 12 rotated,
     * 14 route found, 18 route shown, 21 route left. */
    void onMapStatusChanged(int what, long arg1, long arg2, long arg3, long arg4, long arg5, long arg6);
}
