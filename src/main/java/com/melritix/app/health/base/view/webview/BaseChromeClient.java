/*
 * The constructor collects the bridgeable methods by name, keeping overloads together, and builds
 * one script that defines the window object. onProgressChanged runs that script once per page
 * load. Each page call becomes a prompt() with a JSON message. onJsPrompt spots it, and call picks
 * the first overload whose parameter count fits and whose arguments all convert, then invokes it.
 * The prompt is confirmed with {code, result}; the script returns result on 200 and throws it
 * otherwise.
 */
package com.melritix.app.health.base.view.webview;

import android.net.Uri;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Chrome client that lets the page call the public static methods of injectedCls (first parameter:
 * the WebView) as window.NAME.method(...). The page sends each call through prompt() as
 * {"method","types","args"}; a function argument arrives as a {@link JsCallback}.
 */
public class BaseChromeClient extends WebChromeClient {
    private static final String TAG = "BaseChromeClient";

    private final String injectedName;
    /**
     * Maps a method name to its overloads; call tries them in list order, which follows
     * getDeclaredMethods and has no set order.
     */
    private final Map<String, List<Method>> methods = new LinkedHashMap<>();
    private final String preloadJs;
    /**
     * Whether the script is in the current page; reset when progress drops to 25 or below.
     */
    private boolean injected;

    public BaseChromeClient(String injectedName, Class<?> injectedCls) {
        this.injectedName = injectedName;
        if (injectedCls != null) {
            for (Method method : injectedCls.getDeclaredMethods()) {
                Class<?>[] params = method.getParameterTypes();
                // Methods that aren't public and static, or whose first parameter isn't a WebView,
                // are left out of the bridge without notice.
                if (Modifier.isPublic(method.getModifiers()) && Modifier.isStatic(method.getModifiers())
                        && params.length > 0 && WebView.class.isAssignableFrom(params[0])) {
                    List<Method> list = methods.get(method.getName());
                    if (list == null) {
                        list = new ArrayList<>();
                        methods.put(method.getName(), list);
                    }
                    list.add(method);
                }
            }
        }
        // Built after the map is filled, because the script lists the method names.
        this.preloadJs = buildPreloadJs();
    }

    private String buildPreloadJs() {
        JSONArray names = new JSONArray();
        for (String name : methods.keySet()) {
            names.put(name);
        }
        // The script does nothing if the object already exists. Each function argument is stored
        // under a counter id and sent as that number with type 'function'. callback(id, keep,
        // ...args) runs the stored function and deletes it unless keep is true. For example,
        // m('a', f) sends {method:m, types:['string','function'], args:['a',0]}.
        return "javascript:(function(b){if(b." + injectedName + "){return;}var cbs={},n=0;"
                + "var o={callback:function(id,keep){var f=cbs[id];if(!f){return;}if(!keep){delete cbs[id];}"
                + "f.apply(null,Array.prototype.slice.call(arguments,2));}};"
                + names + ".forEach(function(m){o[m]=function(){var types=[],args=[];"
                + "for(var i=0;i<arguments.length;i++){var a=arguments[i],t=typeof a;"
                + "if(t=='function'){var id=n++;cbs[id]=a;a=id;}else if(a===null){t='null';}"
                + "types.push(t);args.push(a);}"
                + "var r=JSON.parse(prompt(JSON.stringify({method:m,types:types,args:args})));"
                + "if(r.code!=200){throw r.result;}return r.result;};});"
                + "b." + injectedName + "=o;})(window);";
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // each new page loads without the bridge: inject it again once the page has started
        if (newProgress <= 25) {
            // Progress of 25 or less counts as a new page starting; progress 10 clears the flag,
            // and the next report above 25 injects once.
            injected = false;
        } else if (!injected) {
            // loadUrl with a javascript: URL runs the script inside the current page.
            view.loadUrl(preloadJs);
            injected = true;
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // A prompt whose text isn't a JSON object with a method key is a real prompt and gets the
        // default handling.
        if (!isBridgeCall(message)) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        // Confirming with this JSON text makes it prompt()'s return value in the page.
        result.confirm(call(view, message));
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    /**
     * Legacy file-chooser hook of old WebViews; subclasses that take files override it.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // Answering null ends the chooser with no file, so the page isn't left waiting.
        uploadMsg.onReceiveValue(null);
    }

    private static boolean isBridgeCall(String message) {
        try {
            return message != null && new JSONObject(message).has("method");
        } catch (JSONException e) {
            return false;
        }
    }

    private String call(WebView view, String message) {
        try {
            JSONObject call = new JSONObject(message);
            String name = call.getString("method");
            JSONArray types = call.optJSONArray("types");
            JSONArray args = call.optJSONArray("args");
            // A missing args array counts as zero arguments.
            int count = args == null ? 0 : args.length();
            List<Method> candidates = methods.get(name);
            if (candidates != null) {
                candidate:
                for (Method method : candidates) {
                    Class<?>[] params = method.getParameterTypes();
                    // The WebView takes the first slot, so a method fits only with exactly one
                    // more parameter than the page sent.
                    if (params.length != count + 1) {
                        continue;
                    }
                    Object[] values = new Object[params.length];
                    values[0] = view;
                    for (int i = 0; i < count; i++) {
                        try {
                            values[i + 1] = convert(view, params[i + 1], types == null ? null : types.optString(i), args.opt(i));
                        } catch (Exception e) {
                            // A failed conversion moves on to the next overload instead of failing
                            // the call.
                            continue candidate;
                        }
                    }
                    // An exception thrown inside the method arrives wrapped by reflection, so the
                    // catch below reports the cause's message.
                    Object returned = method.invoke(null, values);
                    return result(200, returned);
                }
            }
            // Reached when the name is unknown or no overload fits; for example, two page
            // arguments sent to a method declared with only one after the WebView.
            return result(500, "no method " + name + " taking " + count + " arguments");
        } catch (Exception e) {
            Log.w(TAG, "bridge call failed: " + message, e);
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            return result(500, String.valueOf(cause.getMessage()));
        }
    }

    private Object convert(WebView view, Class<?> type, String jsType, Object value) throws JSONException {
        // JS null arrives as JSONObject.NULL; a primitive parameter then gets its zero value, and
        // any other type gets null.
        if (value == null || value == JSONObject.NULL) {
            return type.isPrimitive() ? defaultOf(type) : null;
        }
        // A function argument is the id the script stored it under; JsCallback gets the view, the
        // object's name and that id.
        if ("function".equals(jsType) || type == JsCallback.class) {
            return new JsCallback(view, injectedName, ((Number) value).intValue());
        }
        if (type == String.class) {
            // Numbers and booleans become their text; for example, 3 gives "3".
            return value instanceof String ? value : value.toString();
        }
        if (type == int.class || type == Integer.class) {
            // A non-number value for a number parameter throws ClassCastException, which makes
            // call skip this overload.
            return ((Number) value).intValue();
        }
        if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        }
        if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return ((Number) value).floatValue();
        }
        if (type == boolean.class || type == Boolean.class) {
            // A string is parsed, so only "true" in any case gives true.
            return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString());
        }
        if (type == JSONObject.class) {
            return value instanceof JSONObject ? value : new JSONObject(value.toString());
        }
        if (type == com.alibaba.fastjson.JSONObject.class) {
            return com.alibaba.fastjson.JSONObject.parseObject(value.toString());
        }
        // Any other type gets the raw JSON value. A mismatch then shows up when invoke runs and is
        // reported as code 500, without trying the next overload.
        return value;
    }

    private static Object defaultOf(Class<?> type) {
        if (type == boolean.class) {
            return false;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == float.class) {
            return 0f;
        }
        // Covers int; any other primitive not listed also gets an Integer 0.
        return 0;
    }

    private static String result(int code, Object value) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            // JSON-native values are put as they are. Anything else is serialised with fastjson,
            // so the page receives it as a JSON string rather than an object.
            if (value instanceof String || value instanceof Number || value instanceof Boolean
                    || value instanceof JSONObject || value instanceof JSONArray || value == null) {
                json.put("result", value == null ? JSONObject.NULL : value);
            } else {
                json.put("result", com.alibaba.fastjson.JSON.toJSONString(value));
            }
        } catch (JSONException e) {
            // Fallback text for when the value can't be put, for example a NaN double, which
            // org.json rejects.
            return "{\"code\":500,\"result\":\"\"}";
        }
        return json.toString();
    }
}
