package com.garlevel.app.imageloader.core;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.garlevel.app.imageloader.config.SingleConfig;

/**
 * The app's image loader, backed by Glide: init once from the Application, then
 * ImageLoader.with(context).load(url)...into(view).
 */
public class ImageLoader {
    private static Context appContext;

    protected ImageLoader() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static SingleConfig.ConfigBuilder with(Context context) {
        return new SingleConfig.ConfigBuilder(context);
    }

    public static SingleConfig.ConfigBuilder getInstance(Context context) {
        return with(context);
    }

    /** Cancels a pending load into the view and frees its image. */
    public static void clear(View view) {
        if (view != null) {
            Glide.with(view.getContext()).clear(view);
        }
    }

    public static void clearMemory() {
        if (appContext != null) {
            Glide.get(appContext).clearMemory();
        }
    }

    public static void trimMemory(int level) {
        if (appContext != null) {
            Glide.get(appContext).trimMemory(level);
        }
    }
}
