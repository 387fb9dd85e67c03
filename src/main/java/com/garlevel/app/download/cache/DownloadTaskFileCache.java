/*
 * Stores each DownloadUrl as a serialized file named after its URL's hash, and deletes that file
 * on request. Storage availability and the cache directory are fixed when an instance is built;
 * without storage, save and remove do nothing. Writes and deletes are queued on one static
 * single-thread executor and also held under a static lock. Work from every instance is therefore
 * serialized, and both calls return before the file is touched.
 */
package com.garlevel.app.download.cache;

import android.content.Context;
import android.text.TextUtils;

import com.melritix.app.health.base.update.StorageList;
import com.melritix.health.api.bean.DownloadUrl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 将下载任务缓存到文件
 *
 */
public class DownloadTaskFileCache {

    private static final Object LOCK = new Object();

    /**
     * A single worker thread, shared by every instance (callers make a new one per call), runs the
     * file operations in the order they were submitted.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final String cacheDir;

    private final boolean available;

    public DownloadTaskFileCache(final Context context) {
        StorageList sl = new StorageList(context);
        available = sl.isStorageAvailable();
        // With storage present, the directory is the storage path plus
        // GarleVelDownloadTaskFileCache. Otherwise the path stays empty and is never read, because
        // save and remove return early.
        cacheDir = available ? sl.getStoragePath() + "/GarleVelDownloadTaskFileCache/" : "";
    }

    private File getCacheDirectory() {
        File file = new File(cacheDir);
        if (!file.exists()) {
            // The directory is created on each lookup if it is absent, so one deleted between
            // calls is made again.
            file.mkdirs();
        }
        return file;
    }

    private String fileKey(final DownloadUrl downloadUrl) {
        if (downloadUrl == null) {
            return "";
        } else {
            // The key is the decimal string of the URL's hashCode and may carry a minus sign. Two
            // URLs with equal hash codes share one file, and the later save replaces the earlier
            // one.
            return String.valueOf(downloadUrl.getFile_url().hashCode());
        }
    }

    private File cacheFile(final DownloadUrl downloadUrl) {
        String key = fileKey(downloadUrl);
        // A null DownloadUrl gives an empty key and so a null file, which save and remove both
        // skip.
        return TextUtils.isEmpty(key) ? null : new File(getCacheDirectory(), key);
    }

    public void save(final DownloadUrl downloadUrl) {
        if (!available) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (LOCK) {
                    try {
                        File file = cacheFile(downloadUrl);
                        if (file == null) {
                            return;
                        }
                        // The inner finally closes the file stream even when serialization throws;
                        // the outer catch prints any exception and drops that write.
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            ObjectOutputStream oos = new ObjectOutputStream(fos);
                            oos.writeObject(downloadUrl);
                            oos.close();
                        } finally {
                            fos.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void remove(final DownloadUrl downloadUrl) {
        if (!available) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (LOCK) {
                    File file = cacheFile(downloadUrl);
                    if (file != null) {
                        file.delete();
                    }
                }
            }
        });
    }

}
