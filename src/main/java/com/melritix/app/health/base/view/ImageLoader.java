/*
 * Keeps one Volley image loader for the app, built on first use with an in-memory bitmap cache,
 * and offers several ways to put a url's picture into a view. A BaseNetworkImageView receives the
 * url and this loader and loads the image itself. A plain ImageView gets the default image at
 * once, and then a Volley request whose listener swaps in the bitmap. The loadImage and display
 * methods only forward to displayImage.
 */
package com.melritix.app.health.base.view;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.melritix.app.health.base.BaseApplication;

/**
 * The app-wide Volley image loader, with an in-memory bitmap cache, for BaseNetworkImageView.
 */
public class ImageLoader extends com.android.volley.toolbox.ImageLoader {

    private static ImageLoader instance;

    private ImageLoader(RequestQueue queue, ImageCache cache) {
        super(queue, cache);
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            // The first call fixes the request queue and cache for the process; later calls reuse
            // them.
            instance = new ImageLoader(Volley.newRequestQueue(BaseApplication.getContext()), new BitmapCache());
        }
        return instance;
    }

    /**
     * Loads the url into the view, showing the default image until it arrives.
     */
    public void displayImage(String url, BaseNetworkImageView view, int defaultImageResId) {
        if (view == null) {
            return;
        }
        view.setDefaultImageResId(defaultImageResId);
        view.setImageUrl(url, this);
    }

    /**
     * Loads the url into a plain image view, showing the default image until it arrives and when it
     * fails.
     */
    public void displayImage(String url, android.widget.ImageView view, int defaultImageResId) {
        if (view == null) {
            return;
        }
        view.setImageResource(defaultImageResId);
        // A null or empty url leaves the default image in place and sends no request; on a
        // request, the default image is also used while loading and on error.
        if (url != null && !url.isEmpty()) {
            get(url, getImageListener(view, defaultImageResId, defaultImageResId));
        }
    }

    public void loadImage(String url, android.widget.ImageView view, int defaultImageResId) {
        displayImage(url, view, defaultImageResId);
    }

    public void display(String url, android.widget.ImageView view, int defaultImageResId) {
        displayImage(url, view, defaultImageResId);
    }

    public void loadImage(String url, android.widget.ImageView view, int defaultImageResId, ImageListener listener) {
        displayImage(url, view, defaultImageResId, listener);
    }

    public void display(String url, android.widget.ImageView view, int defaultImageResId, ImageListener listener) {
        displayImage(url, view, defaultImageResId, listener);
    }

    /**
     * Shows the default image when there is no url to load.
     */
    public void displayImage(android.widget.ImageView view, int defaultImageResId) {
        // Passing null makes the plain-view overload show only the default image.
        displayImage(null, view, defaultImageResId);
    }

    /**
     * Like displayImage(url, view, defaultImageResId), and hands each answer on to the listener
     * after the bitmap that arrived is shown.
     */
    public void displayImage(String url, final android.widget.ImageView view, int defaultImageResId,
                             final ImageListener listener) {
        if (view == null) {
            return;
        }
        // The default image is set first, so a reused view drops its old picture even when the url
        // is missing.
        view.setImageResource(defaultImageResId);
        if (url == null || url.isEmpty()) {
            return;
        }
        get(url, new ImageListener() {
            @Override
            public void onResponse(ImageContainer response, boolean isImmediate) {
                // Volley can answer at once with no bitmap when it has nothing cached; the view
                // then keeps the default image, and the listener is still told.
                if (response.getBitmap() != null) {
                    view.setImageBitmap(response.getBitmap());
                }
                // listener must not be null: it is called without a check on every answer and on
                // every error.
                listener.onResponse(response, isImmediate);
            }

            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                listener.onErrorResponse(error);
            }
        });
    }

    private static class BitmapCache implements ImageCache {
        private final LruCache<String, Bitmap> cache =
                new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                    @Override
                    protected int sizeOf(String key, Bitmap value) {
                        // Entries are sized in bytes to match the byte limit; counting entries
                        // instead would let the cache grow far past it.
                        return value.getByteCount();
                    }
                };

        @Override
        public Bitmap getBitmap(String url) {
            return cache.get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            cache.put(url, bitmap);
        }
    }
}
