package com.alvoro.forgotpassword.presenter;

import com.alvoro.model.UserResponse;

import retrofit2.Response;

/**
 * ForgotPasswordModel calls onSuccessResponse only for a non-null body, and always with true.
 */
public interface IForgotPasswordResponsePresenter {

    /**
     * notify error from model
     *
     * @param message - error message
     */
    void onFailureResponse(String message);

    /**
     * passes back the response from server
     *
     * @param message - response from server
     */
    void onSuccessResponse(boolean response, Response<UserResponse> message);
}
