/*
 * Callbacks the forgot-password presenter uses to report empty or malformed input, a failure
 * message, or the server's success response.
 */
package com.alvoro.forgotpassword.views;

import com.alvoro.model.UserResponse;

import retrofit2.Response;

public interface IForgotPasswordView {

    void onEmailIdEmpty();

    void onInvalidEmailId();

    void onFailure(String message);

    void onSuccess(boolean response, Response<UserResponse> message);
}
