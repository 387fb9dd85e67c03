package cn.com.norrerix.report.net;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Posts form fields to the report service; the answer comes to the callback on a worker thread.
 */
public class ApiRequester {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void post(String url, Callback callback, Map<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        CLIENT.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(callback);
    }
}
