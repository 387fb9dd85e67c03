// Stand-in for the live-TV SDK's core (com.player.core, not served): the stream cache. It caches nothing: the player reads the stream's URL itself, so a
// session only keeps whether it is open.
package com.player.core.cache;

import android.net.Uri;

public class CacheSession {
    private final SessionListener listener;
    private Uri uri;

    public CacheSession(SessionListener listener) {
        this.listener = listener;
    }

    public void open(Uri uri, byte[] cryptoData) {
        this.uri = uri;
    }

    public void close() {
        uri = null;
    }
}
