/*
 * Process-wide holder that loads the saved HttpContext on a background thread when init runs and
 * hands it out afterwards. Until that read finishes, or when no saved file exists, getHttpContext
 * returns null, so callers must handle a missing context.
 */
package com.melritix.health.api;

import android.content.Context;

/**
 * http请求上下文管理
 *
 */
public class HttpContextManager {

    private static HttpContextManager sInstance;

    /**
     * volatile so the value assigned by the loader thread is visible to other threads without
     * locking.
     */
    private volatile HttpContext mHttpContext;

    private HttpContextManager() {
    }

    private void asyncReadConfig(final Context context) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                mHttpContext = HttpContextUtil.readConfig(context);
            }
        }).start();
    }

    private ApiConfig.Environment getDefaultApiEnvironment() {
        return ApiConfig.Environment.test;
    }

    public static HttpContextManager getInstance() {
        if (sInstance == null) {
            synchronized (HttpContextManager.class) {
                if (sInstance == null) {
                    sInstance = new HttpContextManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns release regardless of what the loaded HttpContext holds.
     */
    public ApiConfig.Environment getApiEnvironment() {
        return ApiConfig.Environment.release;
    }

    public HttpContext getHttpContext() {
        return mHttpContext;
    }

    public void init(Context context) {
        asyncReadConfig(context);
    }
}
