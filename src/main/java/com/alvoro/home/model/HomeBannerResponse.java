/*
 * Holds a user, a status text and a status code in static fields, so every part of the app reading
 * them through the getters sees the same values. getInstance lazily creates one shared object on
 * its first call, but the getters and setters do not need that object.
 */
package com.alvoro.home.model;

import com.alvoro.model.User;

public class HomeBannerResponse {

    public static HomeBannerResponse ourInstance;
    public static User user;
    public static String status;
    public static int statusCode;

    public static HomeBannerResponse getInstance() {
        if (ourInstance == null) {
            ourInstance = new HomeBannerResponse();

        }
        return ourInstance;
    }

    public static String getStatus() {
        return status;
    }

    public static int getStatusCode() {
        return statusCode;
    }

    public static void setStatusCode(int statusCode) {
        HomeBannerResponse.statusCode = statusCode;
    }

    public static User getUser() {
        return user;
    }

    public static void setUser(User user) {
        HomeBannerResponse.user = user;
    }


    public static void setStatus(String status) {
        HomeBannerResponse.status = status;
    }
}
