// Stand-in for the live-TV SDK's core (com.player.core, not served): events of a stream cache session.
package com.player.core.cache;

public interface SessionListener {
    void onEvent(int what, int arg1, int arg2, String url);
}
