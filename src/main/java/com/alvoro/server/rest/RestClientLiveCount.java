package com.alvoro.server.rest;

import com.alvoro.server.ILiveCountService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for the live count service, on its own host and port; unlike RestClient it adds
 * no session headers.
 */
public class RestClientLiveCount {
    public ILiveCountService iLiveCountService;

    public RestClientLiveCount() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // set your desired log level
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(interceptor);
        // Reads may wait up to 30 s and connects up to 10 s.
        httpClient.readTimeout(30, TimeUnit.SECONDS).connectTimeout(10, TimeUnit.SECONDS).build();
        Retrofit retrofit = getRetrofitLive(httpClient);
        iLiveCountService = retrofit.create(ILiveCountService.class);
    }

    public ILiveCountService iLiveCountService() {
        return iLiveCountService;
    }

    /**
     * The base URL ends with a slash, so Retrofit resolves relative endpoint paths under
     * WebRTCAppEE/ instead of replacing that segment.
     * The base URL is the setting alvoro.livecount.url (a system property), by default the server's.
     */
    public static Retrofit getRetrofitLive(OkHttpClient.Builder httpClient) {
        Retrofit retrofit = new Retrofit.Builder().
                baseUrl(System.getProperty("alvoro.livecount.url", "https://webrtc.example:5443/WebRTCAppEE/")).
                client(httpClient.build()).
                addConverterFactory(GsonConverterFactory.create()).
                build();
        return retrofit;
    }

}
