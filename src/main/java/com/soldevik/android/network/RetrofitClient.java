/*
 * Lazily builds one Retrofit instance on top of an OkHttp client with a 100 MB disk cache,
 * 10-second timeouts and interceptors. getRetrofit triggers the private constructor, which stores
 * its result in the static retrofit field. A cache interceptor forces cached answers while offline
 * and rewrites response cache headers, and a network interceptor adds a JSON content type to every
 * request.
 */
package com.soldevik.android.network;

import android.support.annotation.NonNull;

import com.soldevik.android.app.MApplication;
import com.soldevik.android.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public class RetrofitClient {

    /**
     * Set as a side effect of the constructor; it stays null until getRetrofit has run once.
     */
    public static Retrofit retrofit;

    public OkHttpClient okHttpClient;

    /**
     * One day in seconds: 24 * 60 * 60 = 86400, used as the max-stale window for offline
     * responses.
     */
    private static final long CACHE_MAX_AGE = 24 * 60 * 60L;
    private static final String CACHE_CONTROL_OFFLINE = "only-if-cached, max-stale=" + CACHE_MAX_AGE;
    private static final String CACHE_CONTROL_NO_CACHE = "max-age=0";
    private final Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();

            // Captured before any offline rewrite, so the online branch copies the caller's own
            // cache directives onto the response.
            String cacheControl = request.cacheControl().toString();

            //无网络时重写请求的缓存策略
            if (!NetworkUtils.isNetworkConnected()) {
                // FORCE_CACHE makes OkHttp answer from its disk cache instead of the network while
                // no connection is detected.
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }

            Response response = chain.proceed(request);

            // Connectivity is checked again after the call, so the branch reflects the state at
            // the time the response comes back.
            if (NetworkUtils.isNetworkConnected()) {
                return response.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // The offline header becomes "public, only-if-cached, max-stale=86400", so a
                // cached copy up to a day stale can still be used.
                return response.newBuilder()
                        .header("Cache-Control", "public, " + CACHE_CONTROL_OFFLINE)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    };

    private RetrofitClient() {
        //指定缓存路径,缓存大小100Mb
        Cache cache = new Cache(new File(MApplication.getInstance().getCacheDir(),
                "cache"), 100 * 1024 * 1024);

        Interceptor jsonInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request().newBuilder().header("Content-Type", "application/json").build();
                return chain.proceed(request);
            }
        };

        // The cache directory is the "cache" folder under the app cache dir, capped at 100 * 1024
        // * 1024 = 104857600 bytes.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(new BackendAddress())
                .addNetworkInterceptor(cacheInterceptor)
                .addInterceptor(cacheInterceptor)
                .addNetworkInterceptor(jsonInterceptor)
                .cache(cache)
                .build();

        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(ServerUrls.getApiCloudUrl())
                .build();

    }

    @NonNull
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            synchronized (RetrofitClient.class) {
                if (retrofit == null) {
                    // The constructor assigns the static field itself, so the new object is not
                    // kept.
                    new RetrofitClient();
                }
            }
        }
        return retrofit;
    }

    /**
     * 获取Service
     *
     * @param service Service 的 class
     * @param <T>     Service 的类型
     * @return Service
     */
    public <T> T createService(Class<T> service) {
        // Reads the static retrofit field, so getRetrofit must have been called first or this
        // fails with a null reference.
        return retrofit.create(service);
    }


    public static final int connectTimeout = 10;

    public static final int readTimeout = 10;

    public static final int writeTimeout = 10;


}
