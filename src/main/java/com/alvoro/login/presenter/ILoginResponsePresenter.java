/*
 * Callbacks through which the model reports login results and clears the progress indicator.
 */
package com.alvoro.login.presenter;

import com.alvoro.model.UserResponse;

import retrofit2.Response;

public interface ILoginResponsePresenter {
    void onLoginFailure(String message);

    void onLoginSuccess(boolean isLogin, Response<UserResponse> response);

    void dismissProgress();
}
