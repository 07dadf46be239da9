package com.alvoro.server.rest;

import com.alvoro.server.VplayServices;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Exposes the VplayServices API for the media portal; every call it makes goes through
 * SessionRequestInterceptor.
 */
public class RestClient {
    public VplayServices vplayServices;

    public RestClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BASIC keeps request and response bodies (credentials, tokens) out of the log
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(interceptor);
        // The timeouts and the session interceptor are set on the shared builder, so the client
        // that getRetrofit builds carries them. As an application interceptor it runs once per call,
        // before any redirect is followed.
        httpClient.readTimeout(30, TimeUnit.SECONDS).connectTimeout(10, TimeUnit.SECONDS).addInterceptor(new SessionRequestInterceptor()).build();
        Retrofit retrofit = getRetrofit(httpClient);
        vplayServices = retrofit.create(VplayServices.class);
    }

    public VplayServices getVplayServices() {
        return vplayServices;
    }

    /**
     * Builds a new OkHttpClient from the builder on each call, so later builder changes do not
     * reach an existing Retrofit.
     * The base URL is the setting alvoro.server.url (a system property), by default the server's.
     */
    public static Retrofit getRetrofit(OkHttpClient.Builder httpClient) {
        Retrofit retrofit = new Retrofit.Builder().
                baseUrl(System.getProperty("alvoro.server.url", "https://media-portal.example/")).
                client(httpClient.build()).
                addConverterFactory(GsonConverterFactory.create()).
                build();
        return retrofit;
    }

}
