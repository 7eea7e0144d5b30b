/*
 * Builds one shared Retrofit client and hands out a single WebService proxy created from it.
 * init() must run before getWebService(), because the proxy is made from the static retrofit field
 * that init() sets. Each request passes through an interceptor that adds session, device, version,
 * platform and language headers, then through a logging interceptor. Responses are converted with
 * Gson and returned as RxJava 2 types.
 */
package com.ralrelix.music.yhmusic.network;

import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.network.request.WebService;
import com.ralrelix.music.yhmusic.utils.PackageUtil;
import com.ralrelix.music.yhmusic.utils.Preferences;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 处理网络框架的管理
 */
public class NetworkManager {
    /**
     * Base URL for every WebService call, unless the setting "api.host" (a system property) names another.
     */
    private static final String HOST = "https://webapi.music.example";

    /**
     * Shared static state, set by init() and read by getWebService().
     */
    private static Retrofit retrofit;
    /**
     * It is volatile so that the double-checked locking in getWebService publishes a fully built
     * proxy to other threads.
     */
    private static volatile WebService webService;
    private static NetworkManager mInstance;

    public static synchronized NetworkManager getInstance() {
        if (mInstance == null) {
            mInstance = new NetworkManager();
        }
        return mInstance;
    }

    public void init() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE makes this interceptor log nothing, and raising the level turns on request
        // logging.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Header values are read on each request, so a new login sn or language id applies from
        // the next call without rebuilding the client.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor((Interceptor.Chain chain) -> chain.proceed(chain.request().newBuilder()
                        .addHeader("sn", Preferences.getLoginSn())
                        .addHeader("devId", PackageUtil.uuid.toString())
                        .addHeader("version", PackageUtil.strSoftWareVer)
                        .addHeader("system", "android")
                        .addHeader("nationalType", "" + CacheManager.getInstance().getTypeLangId())
                        .build()))
                .addInterceptor(interceptor)
                .build();

        Converter.Factory gsonConverterFactory = GsonConverterFactory.create();
        CallAdapter.Factory rxJavaCallAdapterFactory = RxJava2CallAdapterFactory.create();
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(System.getProperty("api.host", HOST))
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .addConverterFactory(gsonConverterFactory)
                .build();
    }

    /**
     * The proxy is created once, on the first call. A later init() builds a new Retrofit but does
     * not replace this cached proxy.
     */
    public static WebService getWebService() {
        if (webService == null) {
            synchronized (WebService.class) {
                if (webService == null) {
                    webService = retrofit.create(WebService.class);
                }
            }
        }
        return webService;
    }
}
