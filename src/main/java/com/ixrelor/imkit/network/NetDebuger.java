/*
 * Holds a static map from URL to canned response text, next to a public debug flag and count that
 * other code can read; callers set, look up and remove responses by URL.
 */
package com.ixrelor.imkit.network;

import java.util.HashMap;

public class NetDebuger {

    public static boolean DEBUG = false;

    public static int RESPONSE_COUNT = 1;

    private static HashMap<String, String> sResponseMap = new HashMap<String, String>();

    public static String getResponse(String url) {
        return sResponseMap.get(url);
    }

    public static String removeResponse(String url) {
        return sResponseMap.remove(url);
    }

    public static void setDebugResponse(String url, String response) {
        sResponseMap.put(url, response);
    }
}
