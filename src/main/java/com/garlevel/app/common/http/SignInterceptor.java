/*
 * Signs requests that carry the custom '@' header with value NeedSign. The header is removed and
 * the body is read as UTF-8 JSON. A signature over the timestamp plus the body's scalar fields is
 * then added as the signature header, with the same timestamp sent as nonce. Requests without any
 * '@' header pass straight through.
 */
package com.garlevel.app.common.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.melritix.app.health.base.utils.SignatureUtils;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 请求加签
 */
public class SignInterceptor implements Interceptor {

    private static final String CUSTOM_ANNOTATION_VALUE_NEED_SIGN = "NeedSign";
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String KEY_HEADER_NONCE = "nonce";
    private static final String KEY_SIGNATURE = "signature";
    private static final String CUSTOM_ANNOTATION_KEY = "@";

    /**
     * TreeMap keeps keys in natural order, so the map given to SignatureUtils is sorted. For
     * {"b":2,"a":"x","list":[1]} at time 5 it holds a=x, b=2, timestamp=5. A body field named
     * timestamp is put later and replaces the time value.
     */
    private String generateSign(JSONObject jsonObject, long currentTimeMillis) {

        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put(KEY_TIMESTAMP, currentTimeMillis);
        if (jsonObject != null) {
            for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
                // 仅加签基本类型
                if (entry.getValue() != null && !(entry.getValue() instanceof Collection) && !(entry
                        .getValue() instanceof Map)) {
                    treeMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
        // 生成签名
        return SignatureUtils.buildSignature(treeMap);

    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        // values() returns every '@' header, so several annotations can be listed, and any one of
        // them being NeedSign triggers signing.
        List<String> customAnnotations = request.headers().values(CUSTOM_ANNOTATION_KEY);

        if (customAnnotations.isEmpty()) {
            return chain.proceed(request);
        }

        // 判断是否需要加签
        if (customAnnotations.contains(CUSTOM_ANNOTATION_VALUE_NEED_SIGN)) {

            // 移除自定义注解
            request = request.newBuilder().removeHeader(CUSTOM_ANNOTATION_KEY).build();

            RequestBody body = request.body();

            Buffer bodyBuffer = new Buffer();
            body.writeTo(bodyBuffer);
            String bodyStr = bodyBuffer.readUtf8();

            // If parsing throws, the error is printed and jsonObject stays null, so only the
            // timestamp is signed.
            JSONObject jsonObject = null;
            try {
                jsonObject = JSON.parseObject(bodyStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            long currentTimeMillis = System.currentTimeMillis();
            String sign = generateSign(jsonObject, currentTimeMillis);
            // When SignatureUtils returns null, the request goes on without nonce or signature
            // headers.
            if (sign != null) {

                request = request.newBuilder()
                        .header(KEY_HEADER_NONCE, String.valueOf(currentTimeMillis))
                        .header(KEY_SIGNATURE, sign)
                        .build();
            }
        }

        // Also reached when '@' headers exist without NeedSign; in that case they stay on the
        // request unchanged.
        return chain.proceed(request);
    }

}
