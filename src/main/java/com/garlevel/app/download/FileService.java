package com.garlevel.app.download;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps, per download address, the byte position each download thread has reached, so that an
 * interrupted download resumes where every range stopped.
 */
public class FileService {

    private final SharedPreferences preferences;

    public FileService(Context context) {
        preferences = context.getSharedPreferences("download_positions", Context.MODE_PRIVATE);
    }

    /**
     * Thread id to byte position; empty when nothing is kept for the address.
     */
    public Map<Integer, Integer> getData(String path) {
        Map<Integer, Integer> data = new HashMap<Integer, Integer>();
        String value = preferences.getString(path, "");
        for (String item : value.split(";")) {
            int at = item.indexOf('=');
            if (at > 0) {
                data.put(Integer.valueOf(item.substring(0, at)), Integer.valueOf(item.substring(at + 1)));
            }
        }
        return data;
    }

    public void save(String path, Map<Integer, Integer> map) {
        StringBuilder value = new StringBuilder();
        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            value.append(entry.getKey()).append('=').append(entry.getValue()).append(';');
        }
        preferences.edit().putString(path, value.toString()).commit();
    }

    public void update(String path, Map<Integer, Integer> map) {
        save(path, map);
    }

    public void delete(String path) {
        preferences.edit().remove(path).commit();
    }
}
