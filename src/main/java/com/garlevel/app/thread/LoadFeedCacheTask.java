/*
 * Restores the cached feed list from the file feedCache in the app's cache directory, where it is
 * stored as Base64 text of a Java-serialized List, and posts the list through EventBusManager. It
 * is a Runnable, so the caller chooses which thread it runs on. If the file is missing, empty or
 * unreadable, nothing is posted.
 */
package com.garlevel.app.thread;

import android.content.Context;
import android.util.Base64;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.LogUtils;
import com.melritix.app.health.base.utils.FileUtils2;
import com.melritix.third.manager.EventBusManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.List;

/**
 * 读取本地缓存的feed列表并发送出去
 */
public class LoadFeedCacheTask implements Runnable {

    private Context context;

    public LoadFeedCacheTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        String PATH = FileUtils2.getCacheDir(context);
        File file = new File(PATH, "feedCache");
        if (file != null && file.exists()) {
            FileReader fr = null;
            BufferedReader br = null;
            ByteArrayInputStream bais = null;
            ObjectInputStream ois = null;
            try {
                fr = new FileReader(file);
                br = new BufferedReader(fr);
                StringBuffer buf = new StringBuffer();
                String s ;
                // readLine drops line breaks, so wrapped Base64 lines are joined back into one
                // unbroken string.
                while ((s = br.readLine()) != null) {
                    buf.append(s);
                }
                // Flag 0 is Base64.DEFAULT. Malformed input throws IllegalArgumentException, which
                // is caught below.
                byte[] buff = Base64.decode(buf.toString().getBytes(), 0);
                // An empty file decodes to zero bytes, and in that case nothing is posted.
                if(buff != null && buff.length > 0) {
                    bais = new ByteArrayInputStream(buff);
                    ois = new ObjectInputStream(bais);
                    // If the stored object is not a List, this throws ClassCastException, which is
                    // also caught below.
                    List list = (List) ois.readObject();
                    LogUtils.d(list.toString());
                    EventBusManager.post(list);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException | ClassCastException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including an early failure in which the later streams were
                // never created and are still null.
                CloseUtils.closeIO(fr, br, bais, ois);
            }
        } else {
            LogUtils.d("cache file not exists");
        }
    }
}
