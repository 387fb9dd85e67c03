/*
 * Builds a javascript: URL that calls the page object's callback with this callback's index, its
 * permanent flag and the encoded arguments, then loads that URL in the web view through
 * MainThreadRunner. The web view is held weakly, so once it has been collected, apply throws
 * JsCallbackException instead of loading anything.
 */
package com.melritix.app.health.base.view.webview;

import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * A JavaScript function passed to a bridge method; apply calls it back in the page.
 */
public class JsCallback {
    /**
     * Each argument adds its own leading comma, so %s follows %b directly: name "bridge", index 3,
     * not permanent and args ("a", 2) give javascript:bridge.callback(3, false,"a",2);
     */
    private static final String CALLBACK_JS_FORMAT = "javascript:%s.callback(%d, %b%s);";

    /**
     * A weak reference, so this callback does not keep the web view reachable; apply checks it for
     * null on every call.
     */
    private final WeakReference<WebView> webViewRef;
    private final String injectedName;
    private final int index;
    private boolean permanent;

    public JsCallback(WebView view, String injectedName, int index) {
        this.webViewRef = new WeakReference<>(view);
        this.injectedName = injectedName;
        this.index = index;
    }

    /**
     * Keeps the JavaScript function after the first call, so it can be called back again.
     */
    public void setPermanent(boolean permanent) {
        this.permanent = permanent;
    }

    public void apply(Object... args) throws JsCallbackException {
        final WebView view = webViewRef.get();
        if (view == null) {
            throw new JsCallbackException("the WebView related to the JsCallback has been recycled");
        }
        StringBuilder argsText = new StringBuilder();
        for (Object arg : args) {
            argsText.append(',');
            if (arg == null) {
                argsText.append("null");
            } else if (arg instanceof String) {
                // JSONObject.quote wraps and escapes the string, so quotes or newlines inside it
                // stay inside one JavaScript string literal.
                argsText.append(JSONObject.quote((String) arg));
            } else if (arg instanceof Number || arg instanceof Boolean
                    || arg instanceof JSONObject || arg instanceof JSONArray) {
                // The text of these types is already valid JSON, so it is appended as it is.
                argsText.append(arg);
            } else {
                // Any other object is serialised to JSON by fastjson.
                argsText.append(com.alibaba.fastjson.JSON.toJSONString(arg));
            }
        }
        // permanent is read when apply runs, so setPermanent only affects calls made after it.
        final String js = String.format(CALLBACK_JS_FORMAT, injectedName, index, permanent, argsText);
        MainThreadRunner.run(new Runnable() {
            @Override
            public void run() {
                // WebView methods must be called on the main thread, which MainThreadRunner
                // provides.
                view.loadUrl(js);
            }
        });
    }

    public static class JsCallbackException extends Exception {
        public JsCallbackException(String msg) {
            super(msg);
        }
    }
}
