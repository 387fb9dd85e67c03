/*
 * Lists storage volume paths and reports whether they are mounted by calling StorageManager
 * methods through reflection. When reflection is unavailable or fails, it falls back to the
 * primary external storage.
 */
package com.melritix.app.health.base.update;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.lang.reflect.Method;

public class StorageList {

    private StorageManager storageManager;
    private Method getVolumePathsMethod;

    /**
     * The method lookup happens once here; a null context or a missing method leaves the fields
     * null, and getVolumePaths then falls back.
     */
    public StorageList(Context context) {
        if (context != null) {
            storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            try {
                getVolumePathsMethod = storageManager.getClass().getMethod("getVolumePaths");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up getVolumeState by reflection on each call. When that fails or yields null, the
     * primary external storage state is used, so the answer then ignores volPath.
     */
    public boolean isVolumeMounted(String volPath) {
        String status=null;
        try {
            if (storageManager != null) {
                Method getVolumeStateMethod = storageManager.getClass().getMethod("getVolumeState", String.class);
                status = (String)getVolumeStateMethod.invoke(storageManager, volPath);
            }
        }catch (Exception e){
        }

        if(status==null){
            status = Environment.getExternalStorageState();
        }

        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * Never returns null: on failure it returns a one-element array holding the primary external
     * storage path.
     */
    public String[] getVolumePaths() {
        String[] paths = null;
        try {
            if (getVolumePathsMethod != null) {
                paths = (String[]) getVolumePathsMethod.invoke(storageManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (paths == null) {
            paths = new String[]{Environment.getExternalStorageDirectory().getPath()};
        }
        return paths;
    }

    /**
     * The first mounted volume, or null when none is mounted.
     */
    public String getStoragePath() {
        for (String path : getVolumePaths()) {
            if (isVolumeMounted(path)) {
                return path;
            }
        }
        return null;
    }

    /**
     * True when at least one listed volume reports MEDIA_MOUNTED.
     */
    public boolean isStorageAvailable() {
        return getStoragePath() != null;
    }
}
