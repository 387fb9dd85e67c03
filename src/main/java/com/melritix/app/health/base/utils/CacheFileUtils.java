/*
 * Builds a .jpg path in the app's external cache directory from the name the caller gives; no file
 * is created.
 */
package com.melritix.app.health.base.utils;

import com.blankj.utilcode.util.PathUtils;

import java.io.File;

public class CacheFileUtils {

    public static String getCacheJpgPath(String fileName){
        String cachePath = PathUtils.getExternalAppCachePath();
        return cachePath + File.separator + fileName + ".jpg";
    }
}
