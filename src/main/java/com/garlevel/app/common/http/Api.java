/*
 * Builds one Retrofit client per API type and caches it, so initService returns services that
 * share a client for the same type. Each client's OkHttp chain adds cache-control rewriting,
 * request signing, common device and session headers, logging and optional encryption, in that
 * order. All clients store responses in a single on-disk cache. Responses pass through FastJson
 * conversion and RxJava call adapters, and the base URL comes from ApiConstants for the type.
 */
package com.garlevel.app.common.http;

import android.text.TextUtils;
import android.util.SparseArray;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.melritix.app.health.base.BaseApplication;
import com.melritix.app.health.base.utils.UserSessionHolder;
import com.melritix.app.health.base.utils.DeviceInfo;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.melritix.app.health.base.utils.WifiConfig;
import com.melritix.health.api.ApiConstants;
import com.garlevel.app.common.http.fastjson.FastJsonConverterFactory;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 网络请求 API
 * 按地址类型以 SparseArray<Api> 缓存 Retrofit 实例
 */
public class Api {
    /**
     * 连接超时时间 (毫秒)
     */
    public static final int CONNECT_TIME_OUT = 60 * 1000;
    /**
     * 读取超时时间 (毫秒)
     */
    public static final int READ_TIME_OUT = 60 * 1000;
    /**
     * Built once in the constructor; initService creates services from it.
     */
    private Retrofit retrofit;
    /**
     * Keyed by apiType. An entry is added the first time initService sees a type, and later calls
     * for that type reuse it.
     */
    private static SparseArray<Api> sRetrofitManager = new SparseArray<>(5);
    /**
     * One Cache shared by every client, since they all use the same directory.
     */
    private static Cache sCache;
    /**
     * 设缓存有效期为两天
     */
    private static final long CACHE_STAlE_SEC = 60 * 60 * 24 * 2;
    /**
     * 查询缓存的Cache-Control设置，为if-only-cache时只查询缓存而不会请求服务器，max-stale可以配合设置缓存失效时间
     */
    private static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + CACHE_STAlE_SEC;
    /**
     * 查询网络的Cache-Control设置，头部Cache-Control设为max-age=0時則不會使用緩存而請求服務器
     */
    private static final String CACHE_CONTROL_AGE = "max-age=0";

    /**
     * Instance field initializers, including mRewriteCacheControlInterceptor below, run before
     * this body, so that interceptor is already set when the client is built.
     */
    private Api(int apiType) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        //指定缓存路径,缓存大小100Mb
        if (sCache == null) {
            // Created only when no earlier client has built it, under the app cache directory;
            // 1024 * 1024 * 100 gives a limit of 104,857,600 bytes.
            File cacheFile = new File(BaseApplication.getContext().getCacheDir(), "cache");
            sCache = new Cache(cacheFile, 1024 * 1024 * 100);
        }
        Cache cache = sCache;

        // Adds the fixed and device headers to every request, and adds mac, uid and token only
        // when they are non-empty; header() replaces any existing header of the same name.
        Interceptor paramsInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request.Builder builder = original.newBuilder()
                        .header("sn", WifiConfig.getApSn())
                        .header("os", "1")
                        .header("version", AppUtils.getAppVersionName())
                        .header("deviceId", DeviceInfo.getDeviceUuid())
                        .header("imei", DeviceInfo.getImei())
                        .header("from", "1");
                String macAddress = DeviceUtils.getMacAddress();
                //mac
                if (!TextUtils.isEmpty(macAddress)) {
                    builder.header("mac", macAddress);
                }
                //uid
                if (!TextUtils.isEmpty(UserSessionHolder.getSession().getAccountId())) {
                    builder.header("uid", UserSessionHolder.getSession().getAccountId());
                }
                //token
                if (!TextUtils.isEmpty(UserSessionHolder.getSession().getToken())) {
                    builder.header("token", UserSessionHolder.getSession().getToken());
                }
                return chain.proceed(builder.build());
            }
        };

        // Application interceptors run in the order they are added. Signing therefore sees the
        // request before the common headers are added, logging sees it before encryption, and
        // encryption runs last. The cache-control rewriter is also a network interceptor, so it
        // runs again after the cache layer for requests that reach the network.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(mRewriteCacheControlInterceptor)//应用拦截器
                .addInterceptor(new SignInterceptor())// 签名
                .addNetworkInterceptor(mRewriteCacheControlInterceptor)//网络拦截器
                .addInterceptor(paramsInterceptor)// 公参
                .addInterceptor(loggingInterceptor)// 日志
                .addInterceptor(new DoctorEncryptInterceptor()) // 加密
                .cache(cache)
                .build();

        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(ApiConstants.getHost(apiType))
                .build();
    }

    /**
     * 根据网络状况获取缓存的策略
     */
    public static String getCacheControl() {
        // Returns max-age=0 when the network is available, which forces a server request.
        // Otherwise it returns only-if-cached with max-stale of 172,800 seconds (60*60*24*2), so
        // only a cached response at most two days stale is used.
        return NetworkUtils2.isNetworkAvailable(BaseApplication.getContext()) ? CACHE_CONTROL_AGE : CACHE_CONTROL_CACHE;
    }

    /**
     * 云端响应头拦截器，用来配置缓存策略
     */
    private final Interceptor mRewriteCacheControlInterceptor = new Interceptor() {
        // Offline, a request with no Cache-Control of its own is forced to the network, and one
        // with a setting is forced to the cache.
        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();
            // Read before any rewrite, so the response below receives the request's own setting
            // rather than the forced one.
            String cacheControl = request.cacheControl().toString();

            //如果没有网络，则按请求的缓存设置选择缓存策略
            if (!NetworkUtils2.isNetworkAvailable(BaseApplication.getContext())) {
                request = request.newBuilder()
                        .cacheControl(TextUtils.isEmpty(cacheControl) ? CacheControl.FORCE_NETWORK : CacheControl.FORCE_CACHE)
                        .build();
            }
            //获取Response
            Response originalResponse = chain.proceed(request);
            if (NetworkUtils2.isNetworkAvailable(BaseApplication.getContext())) {
                //有网的时候读接口上的@Headers里的配置
                return originalResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // Offline, responses are marked cache-only and usable up to 172,800 seconds stale.
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + CACHE_STAlE_SEC)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    };

    @SuppressWarnings("unchecked")
    public static <T> T initService(Class<T> clz, int apiType) {
        Api mInstance = sRetrofitManager.get(apiType);
        if (mInstance == null) {
            mInstance = new Api(apiType);
            sRetrofitManager.put(apiType, mInstance);
        }
        // A new service proxy is created on each call, backed by the cached Retrofit for the type.
        return mInstance.retrofit.create(clz);
    }

}
