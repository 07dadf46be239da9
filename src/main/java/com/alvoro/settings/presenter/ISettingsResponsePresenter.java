/*
 * Receives the model's asynchronous results, one method per request kind; the boolean arguments
 * are set by the model, not read from the response.
 */
package com.alvoro.settings.presenter;

import com.alvoro.model.UserResponse;

import retrofit2.Response;

public interface ISettingsResponsePresenter {
    void cancelSubscribeResponse(boolean isSucess, Response<UserResponse> response);
    void apiResponseMessage(String message);
    void notificationFlagResponse(boolean flag, Response<UserResponse> response);
    void onParentalLockSuccess(boolean b, Response<UserResponse> response);
    /**
     * The last three flags echo the request's mode.
     */
    void onPostSuccess(boolean b, Response<UserResponse> response, boolean isResetPin, boolean isChangePin, boolean isAddValue);
}
