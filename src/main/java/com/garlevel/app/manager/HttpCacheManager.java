package com.garlevel.app.manager;

import android.content.Context;

import com.melritix.health.api.ACache;

import org.json.JSONObject;

/**
 * @description Http缓存管理类
 */
public class HttpCacheManager {

    /**
     * 保存
     *
     * @param context 上下文
     * @param url     请求URL
     * @param result  缓存内容
     */
    public static synchronized void save(Context context, String url, JSONObject result) {
        // With a null context, save does nothing and read returns null. A null url throws.
        if (context != null) {
            ACache aCache = ACache.get(context);
            // The key drops the query string, so a?p=1 and a?p=2 share one entry.
            aCache.put(url.split("\\?")[0], result);
        }
    }

    /**
     * 读取
     *
     * @param context 上下文
     * @param url     请求URL
     * @return 返回缓存的内容
     */
    public static synchronized JSONObject read(Context context, String url) {
        JSONObject result = null;
        if (context != null) {
            ACache aCache = ACache.get(context);
            result = aCache.getAsJSONObject(url.split("\\?")[0]);
        }
        return result;
    }
}
