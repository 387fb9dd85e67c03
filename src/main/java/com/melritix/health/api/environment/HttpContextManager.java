/*
 * Keeps the current HttpContext in a lazily created singleton. init loads the context saved
 * through HttpContextUtil, and when there is none it builds one for the default environment. Until
 * init runs, getHttpContext returns null. getApiEnvironment returns a fixed constant and never
 * looks at the held context.
 */
package com.melritix.health.api.environment;

import android.content.Context;

import com.melritix.health.api.ApiConfig;

/**
 * 通过HttpContextManager获取当前<br/>
 * 接口访问配置<br/>
 *
 */
public class HttpContextManager {

    private static HttpContextManager sInstance;

    private HttpContext mHttpContext;

    private HttpContextManager() {
        super();
    }

    /**
     * After the first check the null test is repeated inside the class lock, so two threads that
     * both saw null don't each create an instance.
     */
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
     * 同步读取保存的接口环境 (HttpEnvironmentActivity 保存), 没有时使用默认环境;
     * 须在 ApiConstants 加载前调用
     */
    public void init(final Context context) {
        mHttpContext = HttpContextUtil.readConfig(context);
        if (mHttpContext == null) {
            mHttpContext = new HttpContext(getDefaultApiEnvironment());
        }
    }

    /**
     * 异步读取配置
     */
    private void asyncReadConfig(final Context context) {

        // Uses the same fallback as init, but on a new thread, so mHttpContext keeps its earlier
        // value until the thread finishes.
        new Thread(new Runnable() {

            @Override
            public void run() {
                mHttpContext = HttpContextUtil.readConfig(context);
                if (mHttpContext == null) {
                    ApiConfig.Environment environmentCode = getDefaultApiEnvironment();
                    mHttpContext = new HttpContext(environmentCode);
                }
            }
        }).start();
    }

    /**
     * 读取配置失败时使用的默认接口环境
     */
    private ApiConfig.Environment getDefaultApiEnvironment() {
        // With no saved file, init therefore yields the develop URLs.
        return ApiConfig.Environment.develop;
    }

    public HttpContext getHttpContext() {
        return mHttpContext;
    }

    public ApiConfig.Environment getApiEnvironment() {
        return ApiConfig.Environment.release;
    }
}
