package com.garlevel.app.net.api;

/**
 * Answer of a RequestManager call: onSuccess gets the "result" of the reply as the JSON value
 * (JSONObject, JSONArray, String ...). A failure (a code other than "0", a reply that is no JSON,
 * no connection) goes to onFailure with the server's errorMsg or the error's message; callers
 * name it onFailure, onFail or onError, so each hands on to the next.
 */
public abstract class ResponseCallback<T> {

    public abstract void onSuccess(T data);

    public void onFailure(String msg) {
        onFail(msg);
    }

    public void onFail(String msg) {
        onError(msg);
    }

    public void onError(String msg) {
    }
}
