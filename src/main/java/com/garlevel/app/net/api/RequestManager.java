/*
 * Sends each call as an uncached GET on one lazily created Volley queue and turns the reply into
 * one ResponseCallback call. deliver reads the envelope and onErrorResponse covers requests that
 * failed. Both run where Volley delivers responses, by default the main thread, and with a null
 * callback the reply is dropped.
 */
package com.garlevel.app.net.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GET requests of the older portal through one Volley queue. The reply is the envelope
 * {"code":"0","errorMsg":"","result":...}: code "0" hands "result" to onSuccess, any other code
 * hands errorMsg to onFailure; a failed connection or a reply that is no JSON goes to onFailure too.
 */
public class RequestManager {

    private static RequestManager instance;
    private RequestQueue queue;

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public <T> void get(Context context, String url, ResponseCallback<T> callback) {
        request(context, url, callback);
    }

    public <T> void request(Context context, String url, final ResponseCallback<T> callback) {
        if (queue == null) {
            // The application context keeps the queue, which outlives every screen, from holding
            // an activity.
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                deliver(response, callback);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    // A Volley error can carry no message; toString then still gives the error's
                    // class.
                    callback.onFailure(error.getMessage() != null ? error.getMessage() : error.toString());
                }
            }
        });
        // Every call reaches the server instead of being answered from Volley's cache.
        request.setShouldCache(false);
        queue.add(request);
    }

    @SuppressWarnings("unchecked")
    static <T> void deliver(String response, ResponseCallback<T> callback) {
        if (callback == null) {
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            callback.onFailure(e.getMessage());
            return;
        }
        // optString turns a numeric 0 into "0" as well, and a missing code into "", which counts
        // as failure.
        if (!"0".equals(json.optString("code"))) {
            callback.onFailure(json.optString("errorMsg"));
            return;
        }
        Object result = json.opt("result");
        // JSON null becomes Java null. The cast is unchecked, so T must match the JSON type of
        // result, or the caller's onSuccess meets a ClassCastException.
        callback.onSuccess(result == JSONObject.NULL ? null : (T) result);
    }
}
