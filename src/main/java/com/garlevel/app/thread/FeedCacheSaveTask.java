/*
 * Serializes a snapshot of a list with Java object serialization, Base64-encodes the bytes and
 * writes that text to the file feedCache in the app's cache directory, as a Runnable that can run
 * off the main thread.
 */
package com.garlevel.app.thread;

import android.content.Context;
import android.util.Base64;

import com.blankj.utilcode.util.CloseUtils;
import com.melritix.app.health.base.utils.FileUtils2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 把首页feed第一页写入本地缓存（LoadFeedCacheTask读取）
 */
public class FeedCacheSaveTask implements Runnable {

    private Context context;

    private List list;

    public FeedCacheSaveTask(Context context, List list) {
        this.context = context;
        // Copies the list so later changes by the caller do not alter what run() writes; the
        // elements are shared, and one that is not Serializable makes writeObject fail with an
        // IOException that is only logged.
        this.list = new ArrayList(list);
    }

    @Override
    public void run() {
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        FileWriter fw = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(list);
            oos.flush();
            fw = new FileWriter(new File(FileUtils2.getCacheDir(context), "feedCache"));
            fw.write(Base64.encodeToString(baos.toByteArray(), 0));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeIO(oos, baos, fw);
        }
    }
}
