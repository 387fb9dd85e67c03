package com.melritix.app.health.base.utils;

import android.text.TextUtils;

/**
 * Image addresses for a wanted size: the image host is asked for a picture scaled to width x
 * height pixels through the w and h query parameters. An empty address stays empty.
 */
public class ImageUrlUtils {

    public static String getResizedUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
    }
}
