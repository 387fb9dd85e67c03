/*
 * A lazily created singleton that owns one Volley RequestQueue and adds JSON or string requests to
 * it. Each add method first makes sure the queue exists, using the Context passed in. The JSON
 * overloads build a JsonUTF8Request and either forward the raw listener or wrap a JsonListener.
 * addStringRequest uses a plain StringRequest.
 */
package com.garlevel.app.net.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.melritix.health.api.request.JsonUTF8Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

public class RequestManager {

    private RequestQueue mQueue;

    /**
     * The queue is built once, from the first Context that reaches here. Contexts passed in later
     * calls do not affect it.
     */
    private void initRequestQueue(Context context) {
        if (mQueue == null)
            mQueue = Volley.newRequestQueue(context);
    }

    /**
     * 单例
     */
    private static RequestManager requestManager;

    public static RequestManager instance() {

        if (requestManager == null) {
            requestManager = new RequestManager();
        }
        return requestManager;
    }

    /**
     * @param context
     * @param url
     * @param jsonObject
     * @param listener
     */
    public void addRequest(Context context, String url, JSONObject jsonObject, Response.Listener<JSONObject> listener) {
        // Passes a null error listener, so failures from this overload reach no caller callback.
        addRequest(context, url, jsonObject, listener, null);
    }


    /**
     * @param context
     * @param url
     * @param jsonObject
     * @param listener
     */
    public void addRequest(Context context, String url, JSONObject jsonObject, Response.Listener<JSONObject> listener,
                           final Response.ErrorListener errorListener) {
        initRequestQueue(context);
        // The error listener is wrapped so that a null errorListener is tolerated instead of being
        // called.
        JsonUTF8Request request = new JsonUTF8Request(url, jsonObject, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorListener != null) {
                    errorListener.onErrorResponse(error);
                }
            }
        });
        // Only this overload turns off Volley's response cache. The other overloads keep the
        // request default.
        request.setShouldCache(false);
        mQueue.add(request);
    }


    /**
     * @param context
     * @param url
     * @param listener
     */
    public void addRequest(Context context, String url, final JsonListener<?> listener) {

        // Any URL containing "start" is printed to standard output before the request is made.
        if (url.contains("start")) {
            System.out.println(url);
        }

        initRequestQueue(context);

        // The body is null. Success responses go through JsonListener.onResponse, which applies
        // the envelope rules.
        JsonUTF8Request request = new JsonUTF8Request(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    // Transport errors become getError(null), which looks the same to the listener
                    // as a JSON read failure in JsonListener.
                    listener.getError(null);
                }
            }
        });
        mQueue.add(request);
    }


    /**
     * @param context
     * @param url
     */
    public void addStringRequest(Context context, String url, final Response.Listener<String> listener) {

        if (url.contains("start")) {
            System.out.println(url);
        }

        initRequestQueue(context);

        // Volley's two-listener StringRequest constructor issues a GET.
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                if (listener != null) {
                    listener.onResponse(s);
                }
            }
        }, new Response.ErrorListener() {
            // The error listener is empty, so a failed string request produces no callback at all.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });

        mQueue.add(request);
    }

}
