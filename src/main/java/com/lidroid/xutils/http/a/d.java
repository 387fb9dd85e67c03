package com.lidroid.xutils.http.a;

import com.lidroid.xutils.exception.HttpException;

// Request callback with a tag and a progress update rate
public abstract class d<T> {

    // tag
    private String a;
    // progress update rate, never less than 200
    private int b;

    public void b() {
    }

    public abstract void a(com.lidroid.xutils.http.b<T> responseInfo);

    public abstract void a(HttpException error, String msg);

    public void a(long total, long current, boolean isUploading) {
    }

    public final void a(String tag) {
        this.a = tag;
    }

    /**
     * The rate is clamped to at least 200. Example: a stored 50 yields 200, and 500 stays 500.
     */
    public final int a() {
        return b < 200 ? 200 : b;
    }
}
