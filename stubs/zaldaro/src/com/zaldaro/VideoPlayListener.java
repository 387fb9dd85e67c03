// Stand-in for the live-TV SDK (com.zaldaro, not served): told what the player does.
package com.zaldaro;

public interface VideoPlayListener {
    void onPlayerEvent(NBPPlayerEvent event);

    void onPrepared();

    void onPlayError(NBPError error);
}
