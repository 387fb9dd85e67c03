/*
 * Retries a call while its response status is outside 200–299, with at most maxRetries extra
 * attempts and so at most maxRetries + 1 requests in total; zero or a negative limit means a
 * single attempt.
 */
package com.melritix.app.api.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {
    private int maxRetries;//最大重试次数

    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        int retryCount = 0;//本次请求的重试次数
        while (!response.isSuccessful() && retryCount < maxRetries) {
            //如果没成功且重试次数没有达到最大就重试
            retryCount++;
            // The failed response is closed before the next attempt so its body and connection are
            // released; an IOException from proceed ends the loop and propagates without a retry.
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }

}
