/*
 * Turns calls on the Api interface into Volley HTTP requests through a dynamic proxy. Each
 * getInitialize variant builds a proxy whose handler resolves the URL, either the one given or a
 * static field named by the method's Method annotation, then collects the Parameter-annotated
 * arguments and sends a GET, image, form POST, JSON POST or multipart upload. The first
 * Response.Listener argument receives the parsed result, and failures go to its onError before
 * being escalated: a 401 posts an event, while other failures on a connected device are reported
 * to analytics and through a fail-log call. ApiImpl.init must supply a Context before any handler
 * is built, because the handler constructor creates the shared RequestQueue and a main-looper
 * Handler from it. With caching enabled, the stored or default JSON is delivered before the
 * request is sent and again on error.
 */
package com.melritix.health.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.blankj.utilcode.util.NetworkUtils;
import com.melritix.health.api.annotation.Parameter;
import com.melritix.health.api.event.NetworkAuthorizationFailEvent;
import com.melritix.health.api.manager.HttpCacheManager;
import com.melritix.health.api.request.JsonUTF8Request;
import com.melritix.health.api.request.MultipartRequest;
import com.melritix.health.api.request.NormalPostRequest;
import com.melritix.third.manager.EventBusManager;
import com.umeng.analytics.MobclickAgent;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口实现类
 */
public class ApiImpl {
    /**
     * Set only by init, and read by every handler to build the RequestQueue and the main-looper
     * Handler, and for the cache and analytics calls.
     */
    private static Context mContext;
    /**
     * Shared by all proxies; getCommonParameters writes each request's default headers into this
     * map and returns it as that request's headers.
     */
    private static Map<String, String> mHeadMap = new HashMap<>();

    /**
     * Replaces the map reference rather than copying its entries, so later header merging writes
     * into the very map passed here.
     */
    public static void addHead(Map<String, String> headMap) {
        mHeadMap = headMap;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Uses method 0, which invoke treats as GET, with no fixed URL, so the address comes from the
     * method's annotation.
     */
    public static Api getInitialize() {
        return getInitialize(0);
    }


    /**
     * requestMethod 0 builds GET requests and 1 builds POST requests; with any other value invoke
     * resolves the URL and then returns without sending anything.
     */
    public static Api getInitialize(int requestMethod) {
        return (Api) Proxy.newProxyInstance(Api.class.getClassLoader(), new Class[]{Api.class}, new ApiInvocationHandler(requestMethod, null));
    }

    /**
     * A non-empty url skips the annotation lookup in invoke and becomes the base address of the
     * request.
     */
    public static Api getInitialize(int requestMethod, String url) {
        return (Api) Proxy.newProxyInstance(Api.class.getClassLoader(), new Class[]{Api.class}, new ApiInvocationHandler(requestMethod, url));
    }

    /**
     * 给请求API接口添加请求方式并设置是否开启错误提示
     *
     * @param requestMethod web请求方式 0代表GET, 1代表POST
     * @param isErrorShow   是否开启错误提示
     */
    public static Api getInitialize(int requestMethod, boolean isErrorShow, boolean isCache, String cacheJson) {
        // Passes no fixed URL, so the address always comes from the Method annotation; isCache and
        // cacheJson turn on the replay done by onResponseCache.
        return (Api) Proxy.newProxyInstance(Api.class.getClassLoader(), new Class[]{Api.class}, new ApiInvocationHandler(requestMethod, isErrorShow, isCache, cacheJson));
    }

    /**
     * Same as method 0 (GET) sent to the given url.
     */
    public static Api getInitialize(String url) {
        return (Api) Proxy.newProxyInstance(Api.class.getClassLoader(), new Class[]{Api.class}, new ApiInvocationHandler(url));
    }

    /**
     * Must run before any getInitialize call, because constructing a handler reads this context
     * for its Handler and the request queue.
     */
    public static void init(Context context) {
        mContext = context;
    }

    /**
     * Holds per-proxy settings; invoke stores the resolved URL and chosen listener in fields that
     * the request callbacks and mHandler read later.
     */
    private static class ApiInvocationHandler implements InvocationHandler {
        /**
         * Passed to JsonListener.setIsErrorShow before each request, and true by default, so
         * server error messages are shown unless turned off.
         */
        private boolean mIsErrorShow = true;
        private String mUrl;
        private int mRequestMethod;
        /**
         * Separator used to flatten GET name/value pairs into one string that is split again for
         * UrlUtils.getGetUrl; keys and values must not contain it, or the split yields extra
         * elements and the pairs shift.
         */
        private static final String SPLIT_STRING = "!@#";
        /**
         * Shared by all handlers and created by the first one.
         */
        private static RequestQueue mQueue;
        /**
         * When true, successful responses are saved under their URL and the saved or default JSON
         * is replayed through onResponseCache.
         */
        private boolean mIsCache = false;
        /**
         * Fallback JSON object text used by onResponseCache when nothing is stored for the URL;
         * text that does not parse is logged and ignored.
         */
        private String mCacheJson;

        public ApiInvocationHandler(int requestMethod, String url) {
            init(url, requestMethod);
        }

        public ApiInvocationHandler(int requestMethod, boolean isErrorShow, boolean isCache, String cacheJson) {
            this.mIsErrorShow = isErrorShow;
            mIsCache = isCache;
            mCacheJson = cacheJson;
            init(null, requestMethod);
        }

        public ApiInvocationHandler(String url) {
            this(0, url);
        }

        /**
         * The queue is created only when none exists yet, from the Context given to ApiImpl.init,
         * and then serves every later handler.
         */
        private void init(String url, int requestMethod) {
            mUrl = url;
            mRequestMethod = requestMethod;
            if (mQueue == null) {
                mQueue = Volley.newRequestQueue(mContext);
            }
        }

        /**
         * Resolves the URL, picks the listener, builds the query or body from the annotated
         * arguments and queues a request; it returns null on every path, so Api methods deliver
         * results only through the listener.
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            if (TextUtils.isEmpty(mUrl)) {
                com.melritix.health.api.annotation.Method methodAnnotation = method.getAnnotation(com.melritix.health.api.annotation.Method.class);
                if (methodAnnotation != null) {
                    //先在ApiConstants中查找注解指定的URL字段，找不到再依次查找其接口
                    Class clazz = ApiConstants.class;
                    Class[] classes = ApiConstants.class.getInterfaces();
                    int classLength = classes.length;
                    // Index -1 keeps clazz as ApiConstants and indexes 0 to n-1 switch to its
                    // interfaces; with two interfaces the tries are ApiConstants, classes[0], then
                    // classes[1], stopping at the first class that has the field.
                    for (int i = -1; i < classLength; i++) {
                        if (i >= 0) {
                            clazz = classes[i];
                        }
                        Field field;
                        try {
                            // A missing field throws NoSuchFieldException, which is skipped
                            // silently so the next class is tried; get(null) works only for a
                            // static field.
                            field = clazz.getDeclaredField(methodAnnotation.url());
                            mUrl = field.get(null).toString();
                            break;
                        } catch (NoSuchFieldException e) {
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            if (TextUtils.isEmpty(mUrl)) {
                //空直接返回了方法未作任何处理
                return null;
            }
            // The first argument that is a Response.Listener becomes mListener, and any later
            // listener arguments are ignored.
            if (args != null && args.length > 0) {
                for (Object arg : args) {
                    if (arg instanceof Response.Listener) {
                        mListener = (Response.Listener) arg;
                        break;
                    }
                }
            }

            if (mRequestMethod == 0) {  //get请求方法
                StringBuffer sb = new StringBuffer();
                // Every parameter annotation is cast to Parameter, so no other annotation may
                // appear; the argument index advances only for annotated parameters, so they must
                // come before unannotated ones such as the listener.
                Annotation[][] annotations = method.getParameterAnnotations();
                if (annotations != null && annotations.length > 0) {
                    int index = 0;
                    for (Annotation paramAnnotations[] : annotations) {
                        if (paramAnnotations != null && paramAnnotations.length > 0) {
                            for (Annotation annotation : paramAnnotations) {
                                Parameter parameter = (Parameter) annotation;
                                // A parameter named params_map_key must be a Map whose entries are
                                // each appended as name/value pairs; a null or empty map adds
                                // nothing.
                                if (parameter.name().equals("params_map_key")) {
                                    @SuppressWarnings("unchecked")
                                    Map<String, String> paramsMap = (Map<String, String>) args[index++];
                                    if (paramsMap != null && paramsMap.size() > 0) {
                                        Iterator<String> keyIterator = paramsMap.keySet().iterator();
                                        while (keyIterator.hasNext()) {
                                            // The separator goes only between items, so the pairs
                                            // a=1 and b=2 become a!@#1!@#b!@#2.
                                            if (!TextUtils.isEmpty(sb.toString())) {
                                                sb.append(SPLIT_STRING);
                                            }
                                            String key = keyIterator.next();
                                            sb.append(key);
                                            sb.append(SPLIT_STRING);
                                            sb.append(paramsMap.get(key));
                                        }
                                    }
                                } else {
                                    Object paramValue = args[index++];
                                    // Null arguments and values whose string form is empty are
                                    // left out of the query entirely.
                                    if (paramValue == null) {
                                        continue;
                                    }
                                    String paramStr = String.valueOf(paramValue);

                                    if (!TextUtils.isEmpty(paramStr)) {
                                        if (!TextUtils.isEmpty(sb.toString())) {
                                            sb.append(SPLIT_STRING);
                                        }
                                        sb.append(parameter.name());
                                        sb.append(SPLIT_STRING);
                                        sb.append(paramStr);
                                    }
                                }

                            }
                        }
                    }
                }

                // Splitting gives alternating names and values, so pairs a=1 and b=2 turn the URL
                // into url?a=1&b=2; an empty buffer would split into one empty element, so an
                // empty array is passed and the URL stays as it is. The result is stored back in
                // mUrl.
                mUrl = UrlUtils.getGetUrl(mUrl, sb.length() == 0 ? new String[]{} : sb.toString().split(SPLIT_STRING));
                if (mIsCache) {
                    // Calls handleMessage directly on the current thread instead of posting a
                    // message, so cached data reaches the listener before the network request is
                    // queued.
                    mHandler.handleMessage(null);
                }
                // JsonListener and ImageListener are themselves Response.Listeners, so they must
                // be tested before the generic branch or they would never be reached.
                if (mListener == null) {
                    // With no listener the response is still fetched, parsed and, if caching is
                    // on, saved through an empty listener.
                    requestGet(mUrl);
                } else if (mListener instanceof JsonListener) {
                    ((JsonListener) mListener).setIsErrorShow(mIsErrorShow);
                    requestGet(mUrl, (JsonListener) mListener);
                } else if (mListener instanceof ImageListener) {   //图片的监听器
                    requestImage(mUrl, mListener);
                } else if (mListener instanceof Response.Listener) {  //自定义的监听器
                    // Other listeners, CustomListener included, receive a JSONObject, a JSONArray
                    // or null built from the text response.
                    requestGet(mUrl, mListener);
                }
            } else if (mRequestMethod == 1) {  //post请求方法
                // As for GET, cached data is replayed synchronously before the body is built and
                // the request is sent.
                if (mIsCache) {
                    mHandler.handleMessage(null);
                }
                // Body fields keyed by parameter name: null arguments and empty strings are
                // dropped, and every other value is kept with its own type.
                Map paramsMap = new HashMap();
                int index = 0;
                boolean isFile = false;
                boolean isJson = false;
                Annotation[][] annotations = method.getParameterAnnotations();
                if (annotations != null && annotations.length > 0) {
                    for (Annotation[] paramAnnotations : annotations) {
                        if (paramAnnotations != null && paramAnnotations.length > 0) {
                            for (Annotation annotation : paramAnnotations) {
                                Parameter parameter = (Parameter) annotation;
                                // Arguments are paired with annotations by a running index, with
                                // the same ordering rule as the GET branch.
                                Object paramValue = args[index++];
                                if (paramValue != null) {
                                    // Any byte[] value marks a file upload, which casts mListener
                                    // to JsonListener, so such methods need a JsonListener or no
                                    // listener at all.
                                    if (paramValue instanceof byte[])
                                        isFile = true;
                                }
                                if (paramValue != null) {
                                    if (paramValue instanceof String) {
                                        if (!TextUtils.isEmpty((String) paramValue))
                                            paramsMap.put(parameter.name(), paramValue);
                                    } else {
                                        paramsMap.put(parameter.name(), paramValue);
                                    }
                                }
                            }
                        }
                    }
                }
                if (mListener != null && mListener instanceof JsonListener) {
                    ((JsonListener) mListener).setIsErrorShow(mIsErrorShow);
                }
                // Without a file, any non-String value makes the body JSON, while an all-String
                // map goes as a form post; for example {name:"x", age:3} is sent as JSON and
                // {name:"x"} as form fields.
                if (!isFile) {
                    for (Object key : paramsMap.keySet()) {
                        Object value = paramsMap.get(key);
                        if (value != null && !(value instanceof String)) {
                            isJson = true;
                            break;
                        }
                    }
                    if (isJson) {
                        requestPostJson(mUrl, paramsMap, mListener);
                        return null;
                    } else {
                        requestPost(mUrl, paramsMap, mListener);
                        return null;
                    }
                }
                //文件上传
                requestUploadPost(mUrl, paramsMap, (JsonListener) mListener);
            }
            return null;
        }

        /**
         * The listener picked by the latest invoke; mHandler reads this field, so cache replay
         * goes to that listener.
         */
        private Response.Listener mListener;

        /**
         * Built while the handler is constructed, from mContext's main looper, which is why
         * ApiImpl.init must run first; invoke calls handleMessage directly and the message is
         * ignored.
         */
        private Handler mHandler = new Handler(mContext.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                onResponseCache(mListener, mUrl);
            }
        };

        /**
         * Supplies a do-nothing listener so the response is still parsed and cached when the
         * caller passed none.
         */
        private void requestGet(final String url) {
            requestGet(url, new Response.Listener() {
                @Override
                public void onResponse(Object response) {

                }
            });
        }

        /**
         * Fetches the body as text and parses it by its first character into a JSONObject or
         * JSONArray; any other text, or text that fails to parse, reaches the listener as null.
         */
        private void requestGet(final String url, final Response.Listener listener) {
            StringRequest request = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String result) {
                    Object object = null;
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            // Only the first character is checked, so a body starting with
                            // whitespace counts as neither an object nor an array.
                            char first = result.substring(0, 1).toCharArray()[0];
                            if (first == '{') {
                                object = new JSONObject(result);
                                // Only bodies that parsed are cached, keyed by the full URL
                                // including its query string.
                                if (mIsCache) {
                                    HttpCacheManager.save(mContext, url, (JSONObject) object);
                                }
                            } else if (first == '[') {
                                object = new JSONArray(result);
                                if (mIsCache) {
                                    HttpCacheManager.save(mContext, url, (JSONArray) object);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (listener != null) {
                        listener.onResponse(object);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    errorResponse(listener, error, url);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Volley's own headers for the request are added to the shared mHeadMap,
                    // overriding entries of the same name, and that map is what gets sent.
                    return getCommonParameters(super.getHeaders());
                }
            };
            addRequest(request);
        }

        /**
         * The JSONObject delivered by JsonUTF8Request is cached when enabled and then handed to
         * the JsonListener, whose onResponse checks code and result.
         */
        private void requestGet(final String url, final JsonListener<?> listener) {
            JsonUTF8Request request = new JsonUTF8Request(url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (mIsCache) {
                                HttpCacheManager.save(mContext, url, response);
                            }
                            if (listener != null)
                                listener.onResponse(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    errorResponse(listener, error, url);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return getCommonParameters(super.getHeaders());
                }
            };
            addRequest(request);
        }

        /**
         * Decodes the image within 300 by 200 pixels as ARGB_8888; unlike the other requests, no
         * common headers are added here.
         */
        private void requestImage(final String url, final Response.Listener listener) {
            ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap response) {
                    if (listener != null) {
                        listener.onResponse(response);
                    }
                }
            }, 300, 200, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    errorResponse(listener, error, url);
                }
            });
            addRequest(request);
        }

        /**
         * Form POST of string fields; the JSON response is cached when enabled and then passed to
         * the listener.
         */
        private void requestPost(final String url, final Map<String, String> paramsMap, final Response.Listener listener) {
            Request request = new NormalPostRequest(url, paramsMap, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (mIsCache) {
                        HttpCacheManager.save(mContext, url, response);
                    }
                    if (listener != null) {
                        listener.onResponse(response);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    errorResponse(listener, error, url);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return getCommonParameters(super.getHeaders());
                }
            };
            addRequest(request);
        }

        private void requestPostJson(final String url, final Map<String, String> paramsMap, final Response.Listener listener) {
            // The map becomes the JSON body through JSONObject(Map), so values such as numbers or
            // nested maps are not turned into strings.
            JSONObject jsonObject = new JSONObject(paramsMap);
            Request request = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (mIsCache) {
                                HttpCacheManager.save(mContext, url, response);
                            }
                            if (listener != null) {
                                listener.onResponse(response);
                            }
                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            errorResponse(listener, error, url);
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return getCommonParameters(super.getHeaders());
                }
            };
            addRequest(request);
        }

        /**
         * Removes file_name and the byte[] entry from the map so that only text fields remain as
         * form parts. iterator.remove avoids a concurrent modification error. With several byte[]
         * values, the last one iterated wins. A body that is not JSON is logged and reported to the
         * listener as a ParseError.
         */
        private void requestUploadPost(final String url, final Map<String, String> paramsMap, final JsonListener listener) {
            Set<String> keySet = paramsMap.keySet();
            Iterator<String> iterator = keySet.iterator();
            String fileKey = "";
            String fileName = "";
            byte[] fileBytes = null;
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object object = paramsMap.get(key);
                // file_name must hold a String because it is cast here; it is removed so that it
                // is not also sent as a form field.
                if (key.equals("file_name")) {
                    fileName = (String) object;
                    iterator.remove();
                    continue;
                }
                if (object instanceof byte[]) {
                    fileBytes = (byte[]) object;
                    fileKey = key;
                    iterator.remove();
                }
            }
            // The multipart response arrives as text and is parsed into a JSONObject in
            // onResponse; caching is not applied to uploads.
            MultipartRequest stringRequest = new MultipartRequest(url, fileKey, fileName,
                    fileBytes, paramsMap,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (listener != null) {
                                try {
                                    listener.onResponse(new JSONObject(response));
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
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return getCommonParameters(super.getHeaders());
                }
            };
            addRequest(mQueue, stringRequest);
        }

        /**
         * Writes the request's own headers into the shared mHeadMap and returns that same map as
         * the headers to send.
         */
        private Map<String, String> getCommonParameters(Map<String, String> map) {
            mHeadMap.putAll(map);
            return mHeadMap;
        }


        private void addRequest(Request request) {
            addRequest(mQueue, request);
        }

        private void addRequest(RequestQueue newQueue, Request request) {
            // Every request passes through here: 60-second timeout, one retry, and Volley's
            // default backoff multiplier of 1, so the retry's timeout grows from 60000 to 120000
            // ms.
            request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            newQueue.add(request);
        }


        /**
         * The listener's own onError runs first, then cached data is replayed if caching is on,
         * and only then is the failure escalated.
         */
        private void errorResponse(Response.Listener listener, VolleyError error, String url) {
            if (listener != null) {  //回调处理
                // Only these three listener types have onError; a plain Response.Listener gets no
                // error callback, though cache replay still reaches it.
                if (listener instanceof JsonListener) {
                    ((JsonListener) listener).onError(error);
                } else if (listener instanceof CustomListener) {
                    ((CustomListener) listener).onError(error);
                } else if (listener instanceof ImageListener) {
                    ((ImageListener) listener).onError(error);
                }
            }
            onResponseCache(listener, url);

            if (error != null) {
                // A 401 status posts NetworkAuthorizationFailEvent; other failures are reported
                // only when the device reports a network connection.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    //登录过期
                    EventBusManager.post(new NetworkAuthorizationFailEvent());
                } else if (NetworkUtils.isConnected()) {
                    MobclickAgent.onEvent(mContext, "fwjkcallfail", url.split("\\?")[0]);
                    // URLs starting with ApiConstants.API_FAIL_LOG are not reported again; other
                    // failures go through a fresh GET proxy with the status code as text, or null
                    // when there was no response.
                    if (!url.startsWith(ApiConstants.API_FAIL_LOG)) {
                        String code;
                        if (error.networkResponse == null) {
                            code = null;
                        } else {
                            code = String.valueOf(error.networkResponse.statusCode);
                        }
                        getInitialize().requestApiFailLog(url, code, null);
                    }
                }
            }
        }

        /**
         * Replays the JSON stored for url, or else mCacheJson; nothing is delivered if caching is
         * off, the listener is null, or neither source yields an object.
         */
        private void onResponseCache(Response.Listener listener, String url) {
            if (mIsCache) {
                JSONObject object = HttpCacheManager.read(mContext, url);
                if (object == null && !TextUtils.isEmpty(mCacheJson)) {
                    try {
                        object = new JSONObject(mCacheJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (listener != null && object != null) {
                    listener.onResponse(object);
                }
            }
        }
    }
}
