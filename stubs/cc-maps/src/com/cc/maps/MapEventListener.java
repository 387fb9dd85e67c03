// Stand-in for the indoor map engine's listener (com.cc.maps, whose native library can't be had):
// what the map tells its owner when a map has loaded, failed to load, or changed.
package com.cc.maps;

public interface MapEventListener {

    void onMapLoadError(int exhibitID, int curFloorID);

    void onMapLoadFinished(int exhibitID, int curFloorID);

    void onMapStatusChange(int what, long arg1, long arg2, long arg3, long arg4, long arg5, long arg6);
}
