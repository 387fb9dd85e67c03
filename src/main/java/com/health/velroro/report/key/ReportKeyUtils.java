/*
 * Exposes a native getPublicKey method through one lazily created shared instance; the static
 * block loads the ReportKeyUtils native library when the class initializes, before any native
 * call.
 */
package com.health.velroro.report.key;

public class ReportKeyUtils {

    private static ReportKeyUtils instance;

    public static ReportKeyUtils getInstance() {
        if (instance == null) {
            synchronized (ReportKeyUtils.class) {
                if (instance == null) {
                    instance = new ReportKeyUtils();
                }
            }
        }
        return instance;
    }

    // 获取公钥
    public native String getPublicKey();


    static {
        System.loadLibrary("ReportKeyUtils");
    }

}
