/*
 * Lazily creates one shared instance through double-checked locking.
 */
package com.garlevel.app.healthmanage.data.local.cache;

/**
 * 体检筛选条件的本地缓存 (单例)
 */
public class ExaminationFilterCache {

    /**
     * volatile so that a thread which reads a non-null value also sees the finished object.
     */
    private static volatile ExaminationFilterCache sInstance;

    private ExaminationFilterCache() {
    }

    public static ExaminationFilterCache getInstance() {
        if (sInstance == null) {
            synchronized (ExaminationFilterCache.class) {
                // The second check stops two threads that both saw null from each making an
                // instance.
                if (sInstance == null) {
                    sInstance = new ExaminationFilterCache();
                }
            }
        }
        return sInstance;
    }
}
