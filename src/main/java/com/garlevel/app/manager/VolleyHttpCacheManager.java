/*
 * Clears the Volley HTTP disk cache at most once per seven days, checked on a new background
 * thread against a timestamp kept in SPManager's shared preferences.
 */
package com.garlevel.app.manager;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.melritix.app.health.base.manager.SPManager;

public class VolleyHttpCacheManager {

    /**
     * One day in milliseconds is 86,400,000, and seven days is 604,800,000, still within int
     * range.
     */
    private static final int DAY = 24 * 60 * 60 * 1000;

    /**
     * 每周清理缓存
     */
    public static void tryClearCachePerWeek(Context context) {
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                long lastClearTime = SPManager.getInitialize().getSharedPreferences().getLong(SPManager.KEY_LAST_CLEAR_VOLLEY_CACHE_TIME, 0);
                // With no stored time the default of 0 makes the difference equal to the current
                // epoch time, so the first run always clears.
                if ((System.currentTimeMillis() - lastClearTime) > (7 * DAY)) {
                    //超过7天  进行缓存清理
                    RequestQueue queue = Volley.newRequestQueue(appContext);
                    queue.getCache().clear();
                    // The queue exists only to reach its cache, so it is stopped right after
                    // clearing, and the time is saved only after a clear.
                    queue.stop();
                    SPManager.getInitialize().getSharedPreferences().edit().putLong(SPManager.KEY_LAST_CLEAR_VOLLEY_CACHE_TIME, System.currentTimeMillis()).apply();
                }
            }
        }).start();
    }

}
