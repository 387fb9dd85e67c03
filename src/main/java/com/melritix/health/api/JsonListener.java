/*
 * Interprets the server's JSON envelope. It reads code and errorMsg; on code "0" it converts
 * result with FastJson into the subclass's type argument and calls onSuccess, while any other code
 * may show errorMsg as a toast and then calls onFail. ApiImpl calls setIsErrorShow before each
 * request to control that toast. Failures while converting result go to onError, while exceptions
 * thrown by the callbacks are only logged.
 */
package com.melritix.health.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 返回JSON结构的标准流程回调
 *
 * @param <T> 泛形结构为的你项目需要的接收实体类（方式为FastJson）
 */
public abstract class JsonListener<T> implements Response.Listener<JSONObject> {
    public static final String SERVER_RESPONSE_KEY_CODE = "code";
    /**
     * Compared as a string; org.json's getString on Android turns a numeric 0 into "0", so both
     * forms count as success.
     */
    public static final String SERVER_RESPONSE_SUCCESS = "0";
    public static final String SERVER_RESPONSE_KEY_ERROR_MSG = "errorMsg";
    public static final String SERVER_RESPONSE_KEY_RESULT = "result";

    /**
     * Kept after onResponse so getCode can report it, and overwritten only when a response
     * contains a code field.
     */
    private String mCode;
    private boolean mIsErrorShow;

    /**
     * "code": 0,   正确
     * "errorMsg":   错误信息
     * "result":{}  结果集,可能是数组可能是字段也可能是{}
     */
    @Override
    public void onResponse(JSONObject response) {
        // True only while the result is parsed, before any callback has run.
        boolean parsing = false;
        try {
            Object result = null;
            if (response.has(SERVER_RESPONSE_KEY_CODE)) {
                mCode = response.getString(SERVER_RESPONSE_KEY_CODE);
            }
            String errorMsg = null;
            if (response.has(SERVER_RESPONSE_KEY_ERROR_MSG)) {
                errorMsg = response.getString(SERVER_RESPONSE_KEY_ERROR_MSG);
            }
            if (SERVER_RESPONSE_SUCCESS.equals(mCode)) {//成功了
                // A missing result or a JSON null result both lead to onSuccess(null).
                if (!response.isNull(SERVER_RESPONSE_KEY_RESULT)) {
                    result = response.get(SERVER_RESPONSE_KEY_RESULT);

                    // Objects become one T and arrays become a List of T; plain values such as
                    // strings or numbers go to onSuccess unchanged.
                    if (result instanceof JSONObject) {
                        String content = result.toString();
                        // getTClass needs a direct subclass with a concrete type, such as new
                        // JsonListener<User>() {...}. Otherwise the cast throws and the catch below
                        // logs it and passes it to onError.
                        parsing = true;
                        Object object = JSON.parseObject(content, getTClass());
                        parsing = false;
                        if (object == null) {
                            onSuccess(null);
                        } else {
                            onSuccess(object);
                        }
                        return;
                    } else if (result instanceof JSONArray) {
                        parsing = true;
                        Object list = JSON.parseArray(result.toString(), getTClass());
                        parsing = false;
                        onSuccess(list);
                        return;
                    }
                    onSuccess(result);
                } else {
                    onSuccess(null);
                }
            } else {
                // The toast needs both the flag and a non-empty message, and is skipped for the
                // LOGIN_PHONE_NUMBER_NONE code; onFail runs in every case.
                if (mIsErrorShow && !TextUtils.isEmpty(errorMsg)) {
                    if (!ApiConstants.ApiFailCode.LOGIN_PHONE_NUMBER_NONE.getCode().equals(mCode)) {
                        ToastUtils.showShort(errorMsg);
                    }
                }
                onFail(response);
            }
        } catch (Exception e) {
            // Exceptions thrown inside onSuccess or onFail end here as well and are only logged.
            e.printStackTrace();
            // Only conversion failures reach onError, for example when FastJson cannot map result
            // onto T.
            if (parsing) {
                onError(new VolleyError(e));
            }
        }
    }

    public abstract void onSuccess(Object response);

    public abstract void onError(VolleyError error);

    public abstract void onFail(JSONObject response);

    public String getCode() {
        return mCode;
    }


    /**
     * Reads T from the generic superclass, so for new JsonListener<User>() {...} it returns
     * User.class.
     */
    private Class<T> getTClass() {
        Type type = getClass().getGenericSuperclass();
        Type[] trueType = ((ParameterizedType) type).getActualTypeArguments();
        return (Class<T>) trueType[0];
    }

    public void setIsErrorShow(boolean isErrorShow) {
        mIsErrorShow = isErrorShow;
    }
}
