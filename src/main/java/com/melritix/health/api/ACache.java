/*
 * Stores JSON and serialised objects as byte files. get returns one shared cache for each absolute
 * directory path. Every write goes through putBytes, which puts the expiry header in front of the
 * data. Every read goes through getBytes, which checks and strips that header before the typed
 * getters decode the rest. putBytes and getBytes are synchronized on the instance.
 */
package com.melritix.health.api;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 简单的磁盘缓存: 每个 key 一个文件 (应用缓存目录下 ACache/), 可带有效期 (秒)。
 * 文件内容为 8 字节过期时间 (毫秒, 0 为永久) 加数据; 过期的条目读取时删除并返回 null。
 */
public class ACache {

    private static final String CACHE_DIR = "ACache";
    /**
     * Keyed by absolute path, so calls to get with different contexts of the same app share one
     * instance and its lock.
     */
    private static final Map<String, ACache> sInstances = new HashMap<>();

    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        mDir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        ACache cache = sInstances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            sInstances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    public void put(String key, JSONObject value) {
        // JSON values are always stored with no expiry.
        putBytes(key, value.toString().getBytes(StandardCharsets.UTF_8), 0);
    }

    public void put(String key, JSONArray value) {
        putBytes(key, value.toString().getBytes(StandardCharsets.UTF_8), 0);
    }

    public void put(String key, Serializable value) {
        put(key, value, 0);
    }

    /**
     * @param saveTime 有效期, 秒; 0 为永久
     */
    public void put(String key, Serializable value, int saveTime) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // If serialisation fails, the method returns and nothing is written, so any earlier
            // file for the key is left as it was.
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        putBytes(key, bytes.toByteArray(), saveTime);
    }

    public JSONObject getAsJSONObject(String key) {
        byte[] data = getBytes(key);
        if (data == null) {
            return null;
        }
        try {
            // Text that does not parse as JSON gives null, just like a missing or expired entry.
            return new JSONObject(new String(data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return null;
        }
    }

    public JSONArray getAsJSONArray(String key) {
        byte[] data = getBytes(key);
        if (data == null) {
            return null;
        }
        try {
            return new JSONArray(new String(data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return null;
        }
    }

    public Object getAsObject(String key) {
        byte[] data = getBytes(key);
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public boolean remove(String key) {
        // false when no file exists for the key.
        return file(key).delete();
    }

    private File file(String key) {
        // The file name is the key's hashCode in decimal, so "abc" is stored as file 96354. Keys
        // with equal hash codes share a file, and the later write replaces the earlier one.
        return new File(mDir, String.valueOf(key.hashCode()));
    }

    private synchronized void putBytes(String key, byte[] data, int saveTime) {
        // saveTime 60 at time T gives T + 60000. The 1000L keeps the multiplication in long, so
        // large second counts can't overflow int.
        long expiry = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0;
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            // Writes the expiry big-endian, high byte first, which is the order getBytes reads it
            // back in.
            for (int i = 7; i >= 0; i--) {
                out.write((int) (expiry >>> (i * 8)));
            }
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private synchronized byte[] getBytes(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        byte[] all = bytes.toByteArray();
        // A file shorter than the 8-byte header is treated as absent.
        if (all.length < 8) {
            return null;
        }
        long expiry = 0;
        for (int i = 0; i < 8; i++) {
            // Masking with 0xff stops negative bytes from sign-extending and spoiling the higher
            // bits.
            expiry = (expiry << 8) | (all[i] & 0xff);
        }
        // An expiry of 0 never expires. Otherwise the entry is still valid up to and including the
        // expiry millisecond, and after that its file is deleted.
        if (expiry != 0 && System.currentTimeMillis() > expiry) {
            file.delete();
            return null;
        }
        byte[] data = new byte[all.length - 8];
        System.arraycopy(all, 8, data, 0, data.length);
        return data;
    }
}
