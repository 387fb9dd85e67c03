/*
 * Wrappers over fastjson parsing. parseObject and its alias fromJson print parse errors and return
 * null, parseArray lets exceptions reach the caller, and parseStringMap returns an empty HashMap
 * for empty input or a parse error.
 */
package com.melritix.app.health.base.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.Map;

public class JsonUtils {

    public static <T> T parseObject(String jsonStr,Class<T> tClass){
        T t = null;
        try {
            t = JSON.parseObject(jsonStr, tClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public static <T> java.util.List<T> parseArray(String jsonStr, Class<T> tClass) {
        return JSON.parseArray(jsonStr, tClass);
    }

    public static <T> T fromJson(String jsonStr, Class<T> tClass) {
        return parseObject(jsonStr, tClass);
    }

    public static Map<String, String> parseStringMap(String json){
        Map<String,String> map = new HashMap<>();
        try {
            if(!TextUtils.isEmpty(json)){
                // The anonymous TypeReference keeps the Map<String,String> type arguments, which a
                // Class literal would lose.
                map = JSON.parseObject(json,new TypeReference<Map<String,String>>(){});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

}
