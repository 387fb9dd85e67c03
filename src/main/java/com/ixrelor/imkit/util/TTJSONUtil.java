/*
 * Wraps fastjson parsing and serialization so a JSONException is printed and turned into a null
 * result instead of propagating.
 */
package com.ixrelor.imkit.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;

public class TTJSONUtil {
    /**
     * The TypeReference keeps generic type arguments, such as list element types, which a plain
     * Class cannot carry.
     */
    public static <T> T convertJsonToObj(String json, TypeReference<T> typeReference) {
        T object = null;
        try {
            object = JSON.parseObject(json, typeReference);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public static String convertObjToJson(Object obj) {
        String json = null;
        try {
            json = JSON.toJSONString(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static <T> T convertJsonToCommonObj(String json, Class<T> clazz) {

        T object = null;
        try {
            object = JSON.parseObject(json, clazz);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

}
