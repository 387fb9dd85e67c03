package com.melritix.app.health.base.view.localalbum.common;

import android.content.Context;

/**
 * Sizes for the local album's thumbnails.
 */
public class AlbumUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
