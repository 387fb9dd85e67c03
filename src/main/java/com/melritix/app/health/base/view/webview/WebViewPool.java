/*
 * Keeps a few cleared ScrollWebViews in one shared pool. obtain takes a pooled view and points its
 * MutableContextWrapper at the caller, or builds a new view on such a wrapper. recycle stops and
 * detaches the view, then either pools it with its context reset to the application context or
 * destroys it. Both methods are synchronized on the single instance.
 */
package com.melritix.app.health.base.view.webview;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melritix.app.health.base.view.ScrollWebView;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Reuses web views between web screens: obtain gives one bound to the screen, recycle clears it
 * and keeps it (a few at most) for the next screen.
 */
public class WebViewPool {
    /**
     * Once two views are pooled, any further view passed to recycle is destroyed.
     */
    private static final int MAX_SIZE = 2;
    private static WebViewPool instance;

    private final Deque<ScrollWebView> pool = new ArrayDeque<>();

    public static synchronized WebViewPool getInstance() {
        if (instance == null) {
            instance = new WebViewPool();
        }
        return instance;
    }

    public synchronized ScrollWebView obtain(Context context) {
        ScrollWebView webView = pool.poll();
        if (webView == null) {
            return new ScrollWebView(new MutableContextWrapper(context));
        }
        ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
        return webView;
    }

    public synchronized void recycle(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.clearHistory();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        if (webView instanceof ScrollWebView && webView.getContext() instanceof MutableContextWrapper
                && pool.size() < MAX_SIZE) {
            webView.loadUrl("about:blank");
            MutableContextWrapper context = (MutableContextWrapper) webView.getContext();
            // The pooled view now refers only to the application context, so it keeps no link to
            // the screen it left.
            context.setBaseContext(context.getApplicationContext());
            pool.offer((ScrollWebView) webView);
        } else {
            // Views not built by obtain, or views that arrive while the pool is full, are
            // destroyed and can't be used again.
            webView.destroy();
        }
    }
}
