/*
 * Turns calls on the Api interface into Volley HTTP requests through dynamic proxies. Each
 * getInitialize overload builds a new proxy with its own ApiInvocationHandler holding its
 * settings, while all handlers share one static request queue. On a call, invoke resolves the
 * address from the Method annotation, takes the first listener argument, and turns the
 * Parameter-annotated arguments into query pairs for GET or a form map for POST. With caching on,
 * a stored reply is delivered before the request and again after a failure, and fresh replies are
 * saved under the request url.
 */
package com.garlevel.app.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;
import com.garlevel.app.MelritixApplication;
import com.garlevel.app.manager.HttpCacheManager;
import com.garlevel.app.net.UrlUtils;
import com.melritix.health.api.request.JsonUTF8Request;
import com.melritix.health.api.request.MultipartRequest;
import com.melritix.health.api.request.NormalPostRequest;
import com.garlevel.app.user.UserUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiManager {

    /**
     * Passes 0, which is Volley's Request.Method.GET, with caching off and error toasts on.
     */
    public static Api getInitialize() {
        return getInitialize(0);
    }

    /**
     * requestMethod is compared with Request.Method.GET and Request.Method.POST in invoke; any
     * other value makes a call send nothing.
     */
    public static Api getInitialize(int requestMethod) {
        Api api = (Api) Proxy.newProxyInstance(Api.class.getClassLoader(), new Class[]{Api.class}, new ApiInvocationHandler(requestMethod));
        return api;
    }

    /**
     * Passing false stops JsonListener from toasting the server's errorMsg; the request method is
     * GET.
     */
    public static Api getInitialize(boolean isErrorShow) {
        Api api = (Api) Proxy.newProxyInstance(Api.class.getClassLoader(), new Class[]{Api.class}, new ApiInvocationHandler(isErrorShow));
        return api;
    }

    /**
     * With isCache true, replies are saved through HttpCacheManager keyed by url, and a stored
     * reply is handed to the listener before each request and after each failure.
     */
    public static Api getInitialize(int requestMethod, boolean isCache) {
        Api api = (Api) Proxy.newProxyInstance(Api.class.getClassLoader(), new Class[]{Api.class}, new ApiInvocationHandler(requestMethod, isCache));
        return api;
    }

    /**
     * cacheJson is parsed as the fallback reply when nothing is stored for the url yet; text that
     * is not valid JSON is logged and ignored.
     */
    public static Api getInitialize(int requestMethod, boolean isCache, String cacheJson) {
        Api api = (Api) Proxy.newProxyInstance(Api.class.getClassLoader(), new Class[]{Api.class}, new ApiInvocationHandler(requestMethod, isCache, cacheJson));
        return api;
    }

    /**
     * A non-empty url makes invoke skip the Method annotation lookup and use this address.
     */
    public static Api getInitialize(String url) {
        Api api = (Api) Proxy.newProxyInstance(Api.class.getClassLoader(), new Class[]{Api.class}, new ApiInvocationHandler(url));
        return api;
    }

    public static Api getInitialize(int requestMethod, String url) {
        Api api = (Api) Proxy.newProxyInstance(Api.class.getClassLoader(), new Class[]{Api.class}, new ApiInvocationHandler(requestMethod, url));
        return api;
    }

    private static class ApiInvocationHandler implements InvocationHandler {

        /**
         * Application-wide context from MelritixApplication, used for the queue, the cache and the
         * logout callback.
         */
        private Context mContext;
        private int mRequestMethod;
        /**
         * Filled from the Method annotation on invoke when empty; the GET branch then replaces it
         * with the full url including the query.
         */
        private String mUrl;
        /**
         * First Response.Listener argument of the latest call, kept so the cache callback in
         * mHandler can reach it.
         */
        private Response.Listener mListener;
        /**
         * Pushed into JsonListener before each request; only the boolean constructor can set it to
         * false.
         */
        private boolean mIsErrorShow = true;
        private boolean mIsCache = false;
        // Separator used to join parameter names and values before building the GET url
        private static final String SPLIT_STRING = "!@#";
        /**
         * Static, so every handler shares one Volley queue, created by the first init.
         */
        private static RequestQueue mQueue;
        /**
         * Fallback JSON text used by onResponseCache when HttpCacheManager has nothing stored for
         * the url.
         */
        private String mCacheJson;

        public ApiInvocationHandler(int requestMethod) {
            init(null, requestMethod);
        }

        public ApiInvocationHandler(int requestMethod, String url) {
            init(url, requestMethod);
        }

        public ApiInvocationHandler(int requestMethod, boolean isCache) {
            mIsCache = isCache;
            init(null, requestMethod);
        }

        public ApiInvocationHandler(int requestMethod, boolean isCache, String cacheJson) {
            mIsCache = isCache;
            mCacheJson = cacheJson;
            init(null, requestMethod);
        }

        public ApiInvocationHandler(String url) {
            init(url, 0);
        }

        public ApiInvocationHandler(boolean isErrorShow) {
            mIsErrorShow = isErrorShow;
            init(null, 0);
        }

        /**
         * Called last by each constructor, after the cache fields are set; it leaves mIsCache and
         * mCacheJson untouched.
         */
        private void init(String url, int requestMethod) {
            mContext = MelritixApplication.getInstance();
            mUrl = url;
            mRequestMethod = requestMethod;
            if (mQueue == null) {
                mQueue = Volley.newRequestQueue(mContext);
            }
        }

        /**
         * Chosen when the listener's static type is JsonListener, as with the (JsonListener) null
         * cast in invoke. A successful reply is saved first when caching is on, then passed to the
         * listener; failures go through errorResponse.
         */
        private void requestGet(final String url, final JsonListener<?> listener) {
            JsonUTF8Request request = new JsonUTF8Request(url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    if (mIsCache) {
                        HttpCacheManager.save(mContext, url, jsonObject);
                    }
                    if (listener != null) {
                        listener.onResponse(jsonObject);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    errorResponse(listener, error, url);
                }
            });

            addRequest(request);
        }

        /**
         * Same flow for a plain Response.Listener, which gets replies and cached fallbacks but has
         * no onError callback.
         */
        private void requestGet(final String url, final Response.Listener listener) {
            JsonUTF8Request request = new JsonUTF8Request(url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    if (mIsCache) {
                        HttpCacheManager.save(mContext, url, jsonObject);
                    }
                    if (listener != null) {
                        listener.onResponse(jsonObject);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    errorResponse(listener, error, url);
                }
            });

            addRequest(request);
        }

        /**
         * Sends the collected map through NormalPostRequest; the reply is cached under the url
         * alone, so different form values share one cache entry.
         */
        private void requestPost(final String url, Map<String, String> map, final Response.Listener listener) {
            Request<JSONObject> request = new NormalPostRequest(url, map, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    if (mIsCache) {
                        HttpCacheManager.save(mContext, url, jsonObject);
                    }
                    if (listener != null) {
                        listener.onResponse(jsonObject);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    errorResponse(listener, error, url);
                }
            });
            addRequest(request);
        }

        /**
         * Posts a JSON body with Volley's JsonObjectRequest; caching and error handling follow
         * requestPost.
         */
        private void requestJsonPost(final String url, JSONObject jsonObject, final Response.Listener listener) {
            JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            if (mIsCache) {
                                HttpCacheManager.save(mContext, url, jsonObject);
                            }
                            if (listener != null) {
                                listener.onResponse(jsonObject);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    errorResponse(listener, error, url);
                }
            });
            addRequest(jsonRequest);
        }

        /**
         * Reshapes the form map for a multipart upload: the file_name entry supplies the file name
         * and a byte array value becomes the file part, named after its key.
         */
        private void requestUploadPost(final String url, Map<String, String> map, final JsonListener<?> listener) {
            // These empty defaults stay when the map has no file_name or byte array entry.
            String filePartName = "";
            String fileName = "";
            byte[] bytes = null;
            Object val = null;
            // Pull the file name and the file bytes out of the map; the rest is sent as form fields
            for (Iterator<String> it = map.keySet().iterator(); it.hasNext(); ) {
                final String key = it.next();
                val = map.get(key);
                if (key.equals("file_name")) {
                    fileName = (String) val;
                    it.remove();
                }
                // Each byte array entry is removed; if there are several, the last one visited
                // wins, and HashMap order decides which that is.
                if (val instanceof byte[]) {
                    filePartName = key;
                    bytes = (byte[]) val;
                    val = bytes;
                    it.remove();
                }
            }

            // The reply arrives as a raw string. A body that is not JSON is logged and reported
            // to the listener as a ParseError. Upload replies are never written to the cache.
            MultipartRequest request = new MultipartRequest(url, filePartName, fileName, bytes, map,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            if (listener != null) {
                                try {
                                    listener.onResponse(new JSONObject(s));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    errorResponse(listener, new ParseError(e), url);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    errorResponse(listener, error, url);
                }
            });
            // Uploads go to the shared queue without passing through the retry policy of
            // addRequest, so the 6 s timeout and retries set there do not apply.
            addRequest(ApiInvocationHandler.mQueue, request);
        }

        /**
         * A JsonListener first gets onError and then, with caching on, may also get the stored
         * reply through onResponse. A 401 status then calls UserUtils.logoutCallBack after both.
         */
        private void errorResponse(Response.Listener listener, VolleyError error, String url) {
            if (listener != null && listener instanceof JsonListener) {
                ((JsonListener) listener).onError(error);
            }
            onResponseCache(listener, url);
            if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 401) {
                UserUtils.logoutCallBack(mContext);
            }
        }

        /**
         * Reads the stored reply for url, falls back to mCacheJson, and delivers it only when a
         * reply exists and a listener is set; with caching off it does nothing.
         */
        private void onResponseCache(Response.Listener listener, String url) {
            if (mIsCache) {
                JSONObject jsonObject = HttpCacheManager.read(mContext, url);

                if (jsonObject == null && !TextUtils.isEmpty(mCacheJson)) {
                    try {
                        jsonObject = new JSONObject(mCacheJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (listener != null && jsonObject != null) {
                    listener.onResponse(jsonObject);
                }
            }
        }

        /**
         * invoke calls handleMessage directly rather than posting a message, so the cached reply
         * is delivered synchronously on the calling thread before the request is queued.
         */
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                onResponseCache(mListener, mUrl);
            }
        };

        private void addRequest(Request request) {
            // Volley's DefaultRetryPolicy adds timeout times multiplier on each retry, so with 1.0
            // the waits are 6 s, 12 s and 24 s across up to three attempts.
            request.setRetryPolicy(new DefaultRetryPolicy(6000, 2, 1.0f));
            mQueue.add(request);
        }

        /**
         * Adds the request without setting any retry policy on it.
         */
        private void addRequest(RequestQueue queue, Request request) {
            queue.add(request);
        }

        @Override
        public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) throws Throwable {
            // The annotation's url value names a static field of ApiConstants, whose value becomes
            // the address; a missing field is logged and mUrl stays empty.
            if (TextUtils.isEmpty(mUrl)) {
                Method methodAnnotation = method.getAnnotation(Method.class);
                if (methodAnnotation != null) {
                    try {
                        Field field = ApiConstants.class.getDeclaredField(methodAnnotation.url());
                        mUrl = field.get(null).toString();
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Only the first Response.Listener argument is used; later ones are ignored.
            if (args != null && args.length > 0) {
                for (Object object : args) {
                    if (object instanceof Response.Listener) {
                        Response.Listener listener = (Response.Listener) object;
                        mListener = listener;
                        break;
                    }
                }
            }

            if (mRequestMethod == Request.Method.GET) {
                StringBuffer strBuf = new StringBuffer();
                int argsIndex = 0;
                // argsIndex advances once per annotation, so it lines up with args only while each
                // annotated parameter has exactly one Parameter annotation and unannotated ones,
                // such as the listener, come after them; any other annotation type fails the cast
                // below.
                Annotation[][] annotations = method.getParameterAnnotations();
                if (annotations != null && annotations.length > 0) {
                    for (Annotation[] ans : annotations) {
                        if (ans != null && ans.length > 0) {
                            for (Annotation anno : ans) {
                                Parameter parameter = (Parameter) anno;
                                // A parameter named params_map_key must be a Map; every entry is
                                // appended as a key and value pair with no filtering of empty
                                // values.
                                if (parameter.name().equals("params_map_key")) {
                                    Map map = (Map) args[argsIndex++];
                                    if (map != null && map.size() > 0) {
                                        for (Iterator<?> it = map.keySet().iterator(); it.hasNext(); ) {
                                            if (!TextUtils.isEmpty(strBuf.toString())) {
                                                strBuf.append(SPLIT_STRING);
                                            }
                                            Object key = it.next();
                                            strBuf.append(key);
                                            strBuf.append(SPLIT_STRING);
                                            Object val = map.get(key);
                                            strBuf.append(val);
                                        }
                                    }
                                } else {
                                    // A null argument is treated as empty; null and empty
                                    // values are dropped.
                                    Object arg = args[argsIndex++];
                                    String val = arg == null ? null : String.valueOf(arg);
                                    if (!TextUtils.isEmpty(val)) {
                                        if (!TextUtils.isEmpty(strBuf.toString())) {
                                            strBuf.append(SPLIT_STRING);
                                        }
                                        strBuf.append(parameter.name());
                                        strBuf.append(SPLIT_STRING);
                                        strBuf.append(val);
                                    }
                                }
                            }
                        }
                    }
                }
                // Example: id=5 followed by a map {a=1} builds id!@#5!@#a!@#1, split into [id, 5,
                // a, 1] for UrlUtils.getGetUrl; with no values the split yields one empty string.
                mUrl = UrlUtils.getGetUrl(mUrl, strBuf.toString().split(SPLIT_STRING));
                // The cache is read only after the full url is built, because GET replies are
                // stored under the url with its query.
                if (mIsCache) {
                    mHandler.handleMessage(null);
                }
                // Without a listener the request is still sent and the reply still cached; the
                // cast selects the JsonListener overload of requestGet.
                if (mListener == null) {
                    requestGet(mUrl, (JsonListener) null);
                }
                // A JsonListener gets the error-toast flag before sending; a plain listener is
                // passed on unchanged.
                if (mListener instanceof JsonListener) {
                    JsonListener listener = (JsonListener) mListener;
                    listener.setIsErrorShow(mIsErrorShow);
                    requestGet(mUrl, listener);
                } else if (mListener instanceof Response.Listener) {
                    requestGet(mUrl, mListener);
                }
            } else if (mRequestMethod == Request.Method.POST) {
                // POST reads the cache before building the form, keyed by mUrl alone.
                if (mIsCache) {
                    mHandler.handleMessage(null);
                }
                boolean isFile = false;
                Map map = new HashMap();
                int argsIndex = 0;
                Annotation[][] annotations = method.getParameterAnnotations();
                if (annotations != null && annotations.length > 0) {
                    for (Annotation[] ans : annotations) {
                        if (ans != null && ans.length > 0) {
                            for (Annotation anno : ans) {
                                Parameter parameter = (Parameter) anno;
                                // Each annotation consumes one argument, as in the GET branch;
                                // params_map_key has no special meaning here.
                                Object val = args[argsIndex++];
                                // Any byte array argument turns the call into a multipart upload.
                                if (val != null && val instanceof byte[]) {
                                    isFile = true;
                                }
                                // Null values and empty strings are left out; other values are
                                // stored as the objects themselves.
                                if (val != null && !(val instanceof String && TextUtils.isEmpty((String) val))) {
                                    map.put(parameter.name(), val);
                                }
                            }
                        }
                    }
                }
                if (mListener != null && mListener instanceof JsonListener) {
                    JsonListener listener = (JsonListener) mListener;
                    listener.setIsErrorShow(mIsErrorShow);
                }
                // The cast requires mListener to be a JsonListener or null for uploads.
                if (isFile) {
                    requestUploadPost(mUrl, map, (JsonListener) mListener);
                } else {
                    requestPost(mUrl, map, mListener);
                }
            }
            // Every call returns null; the reply reaches the caller only through the listener
            // argument.
            return null;
        }
    }
}
