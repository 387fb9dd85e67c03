package com.garlevel.app.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * Builds GET URLs of the older portal: the base URL followed by key/value pairs given in turn.
 * A pair with an empty key is left out; a null value is sent empty.
 */
public class UrlBuilder {

    public static String build(String url, String... params) {
        StringBuilder query = new StringBuilder();
        for (int i = 0; params != null && i + 1 < params.length; i += 2) {
            if (params[i] == null || params[i].length() == 0) {
                continue;
            }
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(encode(params[i])).append('=').append(encode(params[i + 1]));
        }
        if (query.length() == 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    public static String buildUrl(String url, String... params) {
        return build(url, params);
    }

    /**
     * As build, with a "sign" parameter: the MD5 (hex) of the query built from the pairs.
     */
    public static String buildSignedUrl(String url, String... params) {
        String plain = build("", params);
        String query = plain.startsWith("?") ? plain.substring(1) : plain;
        return build(url, params) + (query.length() == 0 && !url.contains("?") ? "?" : "&") + "sign=" + md5(query);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
