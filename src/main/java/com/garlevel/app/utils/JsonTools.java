/*
 * Parses JSON text with fastjson into one bean or a list of beans of the given class. Any
 * exception is caught and its message logged through the app's Log, so callers get null and must
 * check for it.
 */
package com.garlevel.app.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON to beans for the older portal layer (fastjson); malformed JSON gives null.
 */
public class JsonTools {

    public static <T> T getObject(String json, Class<T> cls) {
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            Log.e("JsonTools", "getObject: " + e.getMessage());
            return null;
        }
    }

    public static <T> List<T> getListObject(String json, Class<T> cls) {
        try {
            return JSON.parseArray(json, cls);
        } catch (Exception e) {
            Log.e("JsonTools", "getListObject: " + e.getMessage());
            return null;
        }
    }
}
