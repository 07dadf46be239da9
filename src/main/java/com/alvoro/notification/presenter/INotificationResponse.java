/*
 * Callbacks through which the model returns server replies; the model in this package always
 * passes true as the flag, and the Response holds the raw Retrofit reply.
 */
package com.alvoro.notification.presenter;

import com.alvoro.model.UserResponse;

import retrofit2.Response;

/**
 * It is used to accept response from Model
 */
public interface INotificationResponse {
    void getApiResponse(boolean check, Response<UserResponse> response);

    void deleteNotificationResponse(boolean check, Response<UserResponse> response);

    void readNotifyResponse(boolean check, Response<UserResponse> response);

    void clearAllNotifyMessage(boolean check, Response<UserResponse> response);
}
