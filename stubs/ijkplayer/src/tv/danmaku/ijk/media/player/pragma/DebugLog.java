// Stand-in for ijkplayer's DebugLog (the library is not served): writes to android.util.Log.
package tv.danmaku.ijk.media.player.pragma;

import android.util.Log;

public class DebugLog {

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void dfmt(String tag, String fmt, Object... args) {
        Log.d(tag, String.format(java.util.Locale.US, fmt, args));
    }
}
