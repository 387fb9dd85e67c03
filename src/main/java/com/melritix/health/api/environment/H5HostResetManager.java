/*
 * Normalizes an H5 URL so that null or empty input becomes an empty string and anything else is
 * returned unchanged.
 */
package com.melritix.health.api.environment;

import android.text.TextUtils;

/**
 * H5域名重定向管理类
 */
public class H5HostResetManager {

    public static String resetH5Url(String url) {
        return TextUtils.isEmpty(url) ? "" : url;
    }
}
