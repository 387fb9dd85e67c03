package cn.com.norrerix.report.util;

import android.content.Context;

import java.io.File;

/**
 * Where downloaded report files are kept: the external cache when there is one, else the internal one.
 */
public class CacheDirs {

    public static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
