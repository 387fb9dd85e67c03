package com.melritix.app.health.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.melritix.health.api.ApiImpl;

/**
 * Opens an ad's show or click report address in the background: one GET whose answer is not read.
 */
public class UrlOpener {

    private static final UrlOpener INSTANCE = new UrlOpener();

    public static UrlOpener getInstance() {
        return INSTANCE;
    }

    public void open(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            ApiImpl.getInitialize(url).requestUrl(null);
        }
    }
}
