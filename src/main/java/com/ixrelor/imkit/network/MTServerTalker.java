package com.ixrelor.imkit.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.ixrelor.imkit.log.TLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

// Written from its callers (the IM kit's own class, missing from the tree).
/**
 * Runs the IM HTTP calls off the main thread: the parameters go as a JSON body (GET: the query), the
 * answer's text comes back to the listener on the main thread with the call's task id; a call that
 * reaches no server answers code -1.
 */
public class MTServerTalker {

    private static final MTServerTalker instance = new MTServerTalker();
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS).build();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static MTServerTalker getInstance() {
        return instance;
    }

    public void executeHttpMethod(final OnResponseListener listener, final String taskId, final String url,
                                  final String method, final MTHttpParameters params, boolean isHeader) {
        new Thread() {
            @Override
            public void run() {
                String text = null;
                try {
                    Request.Builder request = new Request.Builder();
                    if ("GET".equals(method)) {
                        request.url(url + MTURIUtil.encodeUrl(params));
                    } else {
                        request.url(url).post(RequestBody.create(JSON_TYPE, JSON.toJSONString(params.getMap())));
                    }
                    try (Response response = client.newCall(request.build()).execute()) {
                        text = response.body().string();
                    }
                } catch (IOException e) {
                    TLog.e(taskId + " failed: " + e);
                }
                final boolean success = text != null;
                final String answer = success ? text : "{\"code\":-1,\"message\":\"network\"}";
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null && !listener.isDisable()) {
                            listener.onResponse(answer, taskId, success);
                        }
                    }
                });
            }
        }.start();
    }
}
