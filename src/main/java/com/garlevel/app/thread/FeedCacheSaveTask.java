package com.garlevel.app.thread;

import android.content.Context;
import android.util.Base64;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.LogUtils;
import com.melritix.app.health.base.utils.FileUtils2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 把首页第一页的feed列表写入本地缓存（LoadFeedCacheTask 读出）: the Base64 of the serialized list in
 * the cache folder's "feedCache" file.
 */
public class FeedCacheSaveTask implements Runnable {

    private Context context;

    private List list;

    public FeedCacheSaveTask(Context context, List list) {
        this.context = context;
        // A copy: the feed list keeps changing while this runs.
        this.list = new ArrayList(list);
    }

    @Override
    public void run() {
        File file = new File(FileUtils2.getCacheDir(context), "feedCache");
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        FileWriter fw = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(list);
            oos.flush();
            fw = new FileWriter(file);
            fw.write(Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
        } catch (IOException e) {
            // An item that can't be serialized (the ad row) leaves the old cache as it was.
            LogUtils.d("feed cache not saved: " + e);
        } finally {
            CloseUtils.closeIO(oos, baos, fw);
        }
    }
}
