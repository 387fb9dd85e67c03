// Stand-in for the Sohu video player SDK (com.valsaro, not served): play statistics callbacks.
package com.valsaro.api;

public interface SohuPlayerStatCallback {
    void onEnd(SohuPlayerItemBuilder vid, int pageId, boolean isEnd);
    void onHeartBeat(SohuPlayerItemBuilder vid, int playedTime);
    void onRealVV(SohuPlayerItemBuilder vid, int pageId);
    void onVV(SohuPlayerItemBuilder vid);
}
