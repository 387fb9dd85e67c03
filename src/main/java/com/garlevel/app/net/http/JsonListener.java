/*
 * A base Volley listener that unwraps a JSON envelope with code, result, errorMsg and success
 * fields, and routes it to one of two abstract callbacks. A response counts as a success only when
 * success is true and code is the string "0". Then the result, or null when it is absent, empty or
 * null, goes to getResult. Every other case, including a JSON read failure, goes to getError.
 */
package com.garlevel.app.net.http;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is only a compile-time view. The stored value is cast unchecked, so T must match the JSON type
 * the server sends, such as JSONObject or JSONArray.
 */
public abstract class JsonListener<T> implements Response.Listener<JSONObject> {

    @Override
    public void onResponse(final JSONObject jsonArr) {
        try {

            String code = null;
            if (jsonArr.has("code")) {
                code = jsonArr.getString("code");
            }

            Object result = null;
            // A result that reads as an empty string is treated like a missing one and leaves
            // result null.
            if (jsonArr.has("result") && !TextUtils.isEmpty(jsonArr.getString("result"))) {
                result = jsonArr.get("result");
            }

            String errorMsg = null;
            if (jsonArr.has("errorMsg")) {
                errorMsg = jsonArr.getString("errorMsg");
            }

            boolean success = false;
            if (jsonArr.has("success")) {
                success = jsonArr.getBoolean("success");
            }

            // Both conditions are required. For example, success true with code "1", or a missing
            // code, goes to getError with the server's errorMsg, which may itself be null.
            if (success && "0".equals(code)) {
                // JSON null and the literal string "null" are both reported as getResult(null).
                if(result == null || result == JSONObject.NULL || result.equals("null")) {
                    getResult(null);
                }else {
                    // The cast to T is erased, so a mismatched type only fails later, inside
                    // subclass code that uses the value.
                    getResult((T)result);
                }
            }else {
                getError(errorMsg);
            }
        } catch (JSONException e) {
            // A malformed field, such as a non-boolean "success", ends here. It is reported as
            // getError(null), with no message.
            e.printStackTrace();
            getError(null);
        }
    }

    public abstract void getResult(T result);

    public abstract void getError(String errorMsg);
}
