/*
 * Rewrites an outgoing request's scheme, host, port and leading path when it carries a url_key
 * header whose value is a key in UrlConfig's map, taking those parts from the mapped URL. The old
 * path is cut after the first match of the path prefix and appended to the mapped URL's path, and
 * query parameters stay. Requests without the header, or without a matching map entry, go on
 * unchanged with the header still on them.
 */
package com.melritix.app.api.interceptor;

import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

import com.melritix.app.api.model.UrlConfig;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 修改url地址 通过url_key进行替换
 */
public class BaseUrlInterceptor implements Interceptor {
    private UrlConfig urlConfig;

    public BaseUrlInterceptor(UrlConfig urlConfig) {
        this.urlConfig = urlConfig;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        // Only the first url_key value is used when several are present.
        List<String> headerValues = request.headers("url_key");
        if (headerValues != null && headerValues.size() > 0) {
            requestBuilder.removeHeader("url_key");
            String url_key = headerValues.get(0);
            if (urlConfig != null && urlConfig.getUrlMap() != null && urlConfig.getUrlMap().size() > 0 && urlConfig.getUrlMap().get(url_key) != null) {
                // HttpUrl.get throws IllegalArgumentException if the mapped value is not a
                // well-formed http or https URL.
                HttpUrl url_t = HttpUrl.get(urlConfig.getUrlMap().get(url_key));
                HttpUrl oldUrl = request.url();
                String oldPath = oldUrl.encodedPath();
                if (!TextUtils.isEmpty(urlConfig.getPathPrefix()) && oldPath.contains(urlConfig.getPathPrefix())) {
                    // Worked example: with prefix "/api" and old path "/gw/api/users/1",
                    // everything up to and including the first "/api" is dropped, leaving
                    // "/users/1"; a mapped URL whose path is "/v2" then gives "/v2/users/1".
                    oldPath = oldPath.substring(oldPath.indexOf(urlConfig.getPathPrefix()) + urlConfig.getPathPrefix().length());
                }
                String path = url_t.encodedPath();
                String newPath;
                if (!TextUtils.isEmpty(path)) {
                    newPath = path + oldPath;
                } else {
                    newPath = oldPath;
                }
                HttpUrl builtURL = oldUrl.newBuilder().scheme(url_t.scheme()).host(url_t.host()).port(url_t.port()).encodedPath(newPath).build();
                Request newRequest = requestBuilder.url(builtURL).build();
                return chain.proceed(newRequest);
            }
        }
        return chain.proceed(request);
    }

}
