/*
 * Builds a Retrofit instance over its own OkHttp client and exposes it only through create. The
 * builder collects settings in config, and build turns them into the client. FastJson converts
 * bodies, and the RxJava adapter lets service methods return Observables.
 */
package com.melritix.app.api;

import com.garlevel.app.common.http.fastjson.FastJsonConverterFactory;
import com.melritix.app.api.interceptor.RetryInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Retrofit client for one base URL: builder().config(baseUrl, maxRetries, timeoutSeconds, log).build(),
 * then create(ServiceInterface.class).
 */
public class ApiClient {
    private final Retrofit retrofit;

    private ApiClient(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public static Builder builder() {
        return new Builder();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public static class Builder {
        private String baseUrl;
        private int maxRetries;
        /**
         * This default of 15 holds only until config runs, because config overwrites every
         * setting.
         */
        private int timeoutSeconds = 15;
        private boolean log;

        /**
         * @param baseUrl        base of every relative path, ending in '/'
         * @param maxRetries     times a failed response is asked for again (0: never)
         * @param timeoutSeconds connect, read and write timeout
         * @param log            log requests and responses
         */
        public Builder config(String baseUrl, int maxRetries, int timeoutSeconds, boolean log) {
            this.baseUrl = baseUrl;
            this.maxRetries = maxRetries;
            this.timeoutSeconds = timeoutSeconds;
            this.log = log;
            return this;
        }

        /**
         * config must run first, because without it baseUrl is null and Retrofit's builder rejects
         * it.
         */
        public ApiClient build() {
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
            // A zero or negative maxRetries adds no retry interceptor at all.
            if (maxRetries > 0) {
                client.addInterceptor(new RetryInterceptor(maxRetries));
            }
            // Added after the retry interceptor, so it sits inside it and logs every attempt
            // separately. BODY prints headers and full bodies.
            if (log) {
                client.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
            }
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client.build())
                    .addConverterFactory(FastJsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            // Each build makes a new OkHttp client with its own connection pool.
            return new ApiClient(retrofit);
        }
    }
}
