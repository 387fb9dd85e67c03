/*
 * Two entry points do the work: fastjson's parseObject for one bean and parseArray for a list. The
 * other methods are aliases that pass straight to them, so every name parses the same way.
 */
package com.melritix.app.health.base.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON text to beans and bean lists (fastjson).
 */
public class JsonUtil {

    public static <T> T parseObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return parseObject(json, clazz);
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        return parseList(json, clazz);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        return parseList(json, clazz);
    }
}
