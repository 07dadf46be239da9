/*
 * Contract the settings presenter uses to report back to the settings screen: the parental-lock
 * state, PIN change results, plain messages, subscription cancelling and the notification settings
 * reply.
 */
package com.alvoro.settings.view;

import com.alvoro.model.UserResponse;

import retrofit2.Response;

public interface  ISettingsView {

    void onGetParentalLockSuccess(boolean status, Response<UserResponse> response);
    void onPostSucess(boolean status, Response<UserResponse> response,boolean resetclick,boolean forgotclick,boolean setclick);
    void getResponseMessage(String message);
    void cancelSubscribeResponse(boolean status, Response<UserResponse> response);
    void notificationFlagResponse(boolean status,Response<UserResponse> response);
}
