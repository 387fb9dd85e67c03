/*
 * Base listener whose onResponse ignores the result unless overridden, and whose abstract onError
 * receives the Volley errors that ApiImpl routes to it.
 */
package com.melritix.health.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 自定义统一监听器，可派生任意实体类，只需重写onError方法即可
 */
public abstract class CustomListener<T> implements Response.Listener<T> {

    @Override
    public void onResponse(T response) {

    }

    public abstract void onError(VolleyError error);
}
