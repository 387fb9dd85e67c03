/*
 * Bitmap listener for image requests: onResponse ignores the image unless overridden, and ApiImpl
 * sends failures to onError.
 */
package com.melritix.health.api;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 下载图片回调
 */
public abstract class ImageListener implements Response.Listener<Bitmap> {

    @Override
    public void onResponse(Bitmap response) {

    }

    public abstract void onError(VolleyError error);

}
