/*
 * Rewrites requests that carry a non-empty isEncrypt header and passes all others through
 * unchanged. A request with a body has its body text replaced by SignatureData's output for it. A
 * request without a body is signed instead: the first query value for each name is sorted by name
 * and joined with a timestamp. That string is passed to SignatureData and sent as a sign header,
 * while the same timestamp is added as the _timestamp query parameter.
 */
package com.garlevel.app.common.http;

import android.text.TextUtils;

import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.common.http.encrypt.SignatureData;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 描述：加密拦截器
 * 全局拦截器，对全局请求做加密处理
 */
public class DoctorEncryptInterceptor implements Interceptor {

  /* 是否加密 */
  public static final String IS_ENCRYPT = "isEncrypt";
  /* 头信息是否加密 */
  public static final String HEAD_IS_ENCRYPT = IS_ENCRYPT + ":true";

  public DoctorEncryptInterceptor() {

  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    // 建立新请求
    Request request = chain.request();
    if (!TextUtils.isEmpty(request.header(IS_ENCRYPT))) {
      request = encrypt(request);
    }
    return chain.proceed(request);
  }

  /**
   * 加密处理
   *
   * @param mRequest
   */
  private Request encrypt(Request mRequest) throws IOException {
    /* POST 请求处理 */
    RequestBody oldBody = mRequest.body();
    Request.Builder builder;
    if (oldBody != null) {
      Buffer buffer = new Buffer();
      oldBody.writeTo(buffer);
      // The body is decoded with the content type's charset, falling back to UTF-8 when the type
      // is absent or names no charset.
      Charset charset = Charset.forName("UTF-8");
      MediaType contentType = oldBody.contentType();
      if (contentType != null) {
        charset = contentType.charset(charset);
      }
      String s = encrypt(buffer.readString(charset));
      // The new body keeps the original content type and is attached with post(), so the outgoing
      // method is POST.
      RequestBody body = RequestBody.create(contentType, s);
      builder = mRequest.newBuilder().post(body);
    } else {
      /* GET 请求处理 */
      HttpUrl url = mRequest.url();
      // One timestamp feeds both the signed string and the query parameter, so the two always
      // match.
      long ts = System.currentTimeMillis();
      String parameters = getParameters(url, ts);
      String sign = encrypt(parameters);
      // addHeader appends, so any existing headers with these names are kept alongside the new
      // ones.
      Request mSignRequest = mRequest.newBuilder()
          .addHeader("signAppId", "doctor_android")
          .addHeader("sign", sign)
          .build();
      HttpUrl signUrl = url.newBuilder().addQueryParameter("_timestamp", String.valueOf(ts)).build();
      builder = mSignRequest.newBuilder().url(signUrl);
    }
    return builder.build();
  }

  private String getParameters(HttpUrl url, long ts) {
    // Copies the names before iterating over them. For ?b=2&a=1&a=3 at ts 1000, the result is
    // a=1&b=2&_timestamp=1000.
    Iterator it = new ArrayList(url.queryParameterNames()).iterator();
    Map<String, String> paramsMap = new HashMap<>();
    while (it.hasNext()) {
      String key = (String) it.next();
      List<String> values = url.queryParameterValues(key);
      if (!ListUtils.isEmpty(values)) {
        // 多个key时只取一个
        paramsMap.put(key, values.get(0));
      }
    }
    // HashMap order is arbitrary, so the entries are sorted by key to make the string
    // deterministic.
    List<Map.Entry<String, String>> infoIds = new ArrayList<>(paramsMap.entrySet());
    /* 重写排序 key value 为正序 */
    Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
      @Override
      public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
        return o1.getKey().compareTo(o2.getKey());
      }
    });
    StringBuffer params = new StringBuffer();
    for (Map.Entry<String, String> e : infoIds) {
      params.append(e.getKey());
      params.append("=");
      params.append(e.getValue());
      params.append("&");
    }
    // The timestamp is appended after the sorted pairs rather than sorted among them, and an empty
    // query gives just _timestamp=ts.
    params.append("_timestamp");
    params.append("=");
    params.append(ts);
    return params.toString();
  }

  private String encrypt(String str) {
    return SignatureData.run(str);
  }

}
