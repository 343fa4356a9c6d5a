package com.zalvetra.judicial.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One OkHttp client (with HttpParamInterceptor) and one Retrofit service per base URL. Urls.BASE_URL
 * is read on every call, so changing it takes effect on the next request.
 */
public class HttpManager {
    private static HttpManager instance;
    private final OkHttpClient client;
    private TGservice service;
    private String serviceBaseUrl;

    private HttpManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new HttpParamInterceptor())
                .build();
    }

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * The new service; its paths are relative to Urls.BASE_URL.
     */
    public TGservice initRetrofitNew() {
        return getService();
    }

    /**
     * The old service (api/APIService.aspx with a Base64 "req"); same server, same client.
     */
    public TGservice initRetrofitOld() {
        return getService();
    }

    private synchronized TGservice getService() {
        String baseUrl = Urls.BASE_URL;
        if (service == null || !baseUrl.equals(serviceBaseUrl)) {
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(TGservice.class);
            serviceBaseUrl = baseUrl;
        }
        return service;
    }
}
