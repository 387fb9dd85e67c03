package com.ixrelor.imkit.db.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrelor.imkit.application.IMKitApplication;

// Written from its callers (the IM kit's own class, missing from the tree).
/** Small values of the IM kit (time gap, friend list's modify time, notify switch), kept per install. */
public class KeyValueDao {

    private static KeyValueDao instance;
    private final SharedPreferences sp;

    private KeyValueDao() {
        sp = IMKitApplication.getContext().getSharedPreferences("im_key_value", Context.MODE_PRIVATE);
    }

    public static synchronized KeyValueDao getInstance() {
        if (instance == null) {
            instance = new KeyValueDao();
        }
        return instance;
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).commit();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    /** Null when never put. */
    public Long findLong(String key) {
        return sp.contains(key) ? sp.getLong(key, 0) : null;
    }

    /** Null when never put. */
    public Boolean findBoolean(String key) {
        return sp.contains(key) ? sp.getBoolean(key, false) : null;
    }
}
