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

    public void init(final Context context) {
        mHttpContext = new HttpContext(getApiEnvironment());
    }

    /**
     * 异步读取配置
     */
    private void asyncReadConfig(final Context context) {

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
        return ApiConfig.Environment.develop;
    }

    public HttpContext getHttpContext() {
        return mHttpContext;
    }

    public ApiConfig.Environment getApiEnvironment() {
        return ApiConfig.Environment.release;
    }
}
