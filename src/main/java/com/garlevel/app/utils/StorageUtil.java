package com.garlevel.app.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

/**
 * Free space on the internal storage and on a storage volume.
 */
public class StorageUtil {

    public static long getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes();
    }

    /** Free bytes on the volume at path, -1 when it can't be read. */
    public static long getAvailableExternalMemorySizeByPath(Context context, String path) {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return -1;
        }
    }
}
