/*
 * Exposes a static table of class names, mostly slash-separated JNI paths, and its length through
 * two static getters.
 */
package com.sohu.player;

/* package */class SohuMediaPlayerJni {
    public SohuMediaPlayerJni() {
    }

    public static String[] get_class() {
        return stringNames;
    }

    public static int get_class_num() {
        // The trailing null slot is counted too, so this returns 8, one more than the named
        // entries.
        return stringNames.length;
    }

    // 最后一项留空
    private static String[] stringNames = new String[] { "com.sohu.valsaro",
            "com/sohu/player/SohuMediaPlayer", "com/sohu/player/SplendidPlayer",
            "com/sohu/player/SohuMediaPlayerItem", "com/sohu/player/SohuOfflineDownload",
            "com/sohu/player/SohuDrm", "com/sohu/player/ValsaRoRender", null };

}
