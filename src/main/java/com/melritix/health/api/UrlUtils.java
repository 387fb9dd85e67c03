/*
 * String helpers for query strings: appending one parameter, building a query from alternating
 * names and values, and reading one parameter's value. Nothing is URL-encoded.
 */
package com.melritix.health.api;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UrlUtils {

    public static String addQueryParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url)) {
            return url;
        } else if (url.indexOf("?") > -1) {
            // After a trailing ? no & is added: a? with k and v gives a?k=v, while a?x=1 gives
            // a?x=1&k=v.
            url = url + (url.endsWith("?") ? "" : "&") + key + "=" + value;
        } else {
            url = url + "?" + key + "=" + value;
        }

        return url;
    }

    public static String getGetUrl(String url, String... params) {
        if (params != null && params.length > 0) {
            StringBuffer sb = new StringBuffer();
            // Elements are read two at a time and an odd last element is dropped, so [a, 1, b]
            // gives url?a=1; the ? is added even if url already has a query.
            for (int i = 0; i < params.length / 2; i++) {
                if (i != 0) {
                    sb.append("&");
                }
                sb.append(params[i * 2]);
                sb.append("=");
                sb.append(params[i * 2 + 1]);
            }
            url = new StringBuilder(url).append("?").append(sb.toString()).toString();
        }
        return url;
    }

    public static String getQueryString(String url, String key) {
        String result = null;
        // Only the text after the first ? is parsed; a parameter without = maps to an empty
        // string, and a missing key returns null.
        if (null != url && url.indexOf("?") > -1 && url.indexOf("=") > -1) {
            String[] split = url.split("\\?");
            Map<String, String> map = new HashMap<>();
            for (String param : split[1].split("&")) {
                String[] entry = param.split("=", 2);
                //没有值的参数按空串处理
                map.put(entry[0], entry.length > 1 ? entry[1] : "");

            }
            result = map.get(key);
        }
        return result;
    }
}
