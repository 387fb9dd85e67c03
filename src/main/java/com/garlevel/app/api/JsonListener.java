/*
 * Decodes the app's reply envelope and routes it to one of three callbacks. A code of "0" means
 * success, and the result field is turned into T, a List of T, or passed on raw; any other code
 * calls onFail with the whole reply, toasting errorMsg first when enabled. Exceptions during
 * decoding end in onError.
 */
package com.garlevel.app.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garlevel.app.utils.ToastUtil;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Must be subclassed with a concrete type argument, as in new JsonListener<User>() {...}, because
 * getTClass reads T from the generic superclass.
 */
public abstract class JsonListener<T> implements Response.Listener<JSONObject> {

    /**
     * False until setIsErrorShow is called; ApiManager sets it before each request.
     */
    private boolean mIsErrorShow;

    @Override
    public void onResponse(JSONObject jsonObject) {
        // If "code" is absent, code stays null and code.equals throws. The catch below logs it and
        // passes it to onError. Exceptions thrown inside onSuccess or onFail are reported the
        // same way.
        try {
            String code = null;
            if(jsonObject.has("code")) {
                code = jsonObject.getString("code");
            }
            String errorMsg = null;
            if(jsonObject.has("errorMsg")) {
                errorMsg =  jsonObject.getString("errorMsg");
            }

            if (code.equals("0")) {
                // Example: result {"id":1} gives onSuccess(T), a result array gives
                // onSuccess(List<T>), a number or string is passed as is, and a missing or null
                // result gives onSuccess(null).
                if(!jsonObject.isNull("result")) {
                    Object object = jsonObject.get("result");
                    if(object instanceof JSONObject) {
                        T t = JSON.parseObject(object.toString(), getTClass());
                        if(t == null) {
                            onSuccess(null);
                        } else {
                            onSuccess(t);
                        }
                    } else if (object instanceof JSONArray) {
                        List<T> list = JSON.parseArray(object.toString(), getTClass());
                        onSuccess(list);
                    } else {
                        onSuccess(object);
                    }
                } else {
                    onSuccess(null);
                }
            } else {
                if (mIsErrorShow && !TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.shortToast(errorMsg);
                }
                onFail(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(new VolleyError(e));
        }
    }

    /**
     * object may be T, a List of T, a raw JSON value or null, so implementations check its type.
     */
    public abstract void onSuccess(Object object);

    public abstract void onFail(JSONObject jsonObject);

    public abstract void onError(VolleyError error);

    @SuppressWarnings("unchecked")
    private Class<T> getTClass() {
        // Throws ClassCastException when the superclass is raw or T is itself parameterized, such
        // as List<X>; it runs only for object or array results.
        Class<T> clz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return clz;
    }

    public void setIsErrorShow(boolean isErrorShow) {
        mIsErrorShow = isErrorShow;
    }
}
