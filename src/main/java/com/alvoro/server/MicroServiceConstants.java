/*
 * Holds the path prefix for each backend microservice. Every prefix ends with a slash, so
 * appending an endpoint such as "auth/login" gives a well-formed relative path like
 * "users/api/v2/auth/login".
 */
package com.alvoro.server;

public final class MicroServiceConstants {

    public static final String ANALYTICS_SERVICE = "analytics/api/v2/";
    public static final String SEARCH_SERVICE = "search/elastic/";
    public static final String MEDIA_SERVICE = "medias/api/v2/";
    public static final String NOTIFICATION_SERVICE = "notifications/api/v2/";
    public static final String PAYMENT_SERVICE = "payments/api/v2/";
    public static final String USERS_SERVICE = "users/api/v2/";
    public static final String USER_ACTION_SERVICE = "useractions/api/v2/";
    public static final String COMMON_SERVICE= "common/api/v2/";
}
