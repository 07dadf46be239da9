package com.alvoro.server.rest;

import com.alvoro.app.AppController;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds identity, device and language headers to every request sent through RestClient's client.
 */
public class SessionRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        /*
        *  Every time before a service call, reads the stored access token, user id and language
        */
        String accessToken = AppController.getStringPreference("login_user_access_token", "");
        // With no stored user id, X-USER-ID is sent as "0".
        String userId = String.valueOf(AppController.getIntegerPreferences("user_id", 0));
        // Falls back to "en" when no language has been stored.
        String language = AppController.getStringPreference("language", "en");
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // addHeader appends rather than replaces, so a header already on the request is sent
        // twice.
        builder.addHeader("X-REQUEST-TYPE", "mobile")
                .addHeader("X-USER-ID", userId);
                /*
                * Sends the access token to the server in the Authorization header when one is stored
                */
                if(!accessToken.isEmpty()) {
                    builder.addHeader("Authorization", "Bearer " + accessToken);
                }
                builder.addHeader("X-DEVICE-TYPE", "Android")
                .addHeader("X-LANGUAGE-CODE", language)
                .addHeader("Accept", "application/json")
                .addHeader("Referer", "https://media-portal.example/");
        request = builder.build();
        return chain.proceed(request);
    }

}
