/*
 * Callback contract through which the notification list, delete, mark-read and clear-all results
 * reach the view, each with a success flag and the raw Retrofit response.
 */
package com.alvoro.notification.view;

import com.alvoro.model.UserResponse;

import retrofit2.Response;

/**
 * fetching response using interface
 */
public interface INotificationView {

    void onSuccess(boolean success, Response<UserResponse> body);
    void onDeleteNotification(boolean state, Response<UserResponse> response);
    void readNotifyResponse(boolean state, Response<UserResponse> response);
    void clearAllNotification(boolean state, Response<UserResponse> response);


}
