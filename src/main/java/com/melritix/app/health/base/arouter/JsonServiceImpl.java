/*
 * Lets ARouter turn JSON strings into objects and objects into JSON by passing each call straight
 * to fastjson's static JSON methods, with no state of its own.
 */
package com.melritix.app.health.base.arouter;

import android.content.Context;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

/**
 * Implements ARouter's SerializationService with fastjson; the init hook below does nothing.
 */
public class JsonServiceImpl implements SerializationService {

    @Override
    public void init(Context context) {

    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return JSON.parseObject(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return JSON.toJSONString(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        // Takes a reflect Type rather than a Class, so generic targets such as a parameterized
        // list can be parsed.
        return JSON.parseObject(input, clazz);
    }
}
