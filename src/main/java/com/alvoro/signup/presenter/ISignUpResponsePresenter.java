/*
 * Callbacks through which the sign-up model reports a registration outcome to the presenter.
 */
package com.alvoro.signup.presenter;

import com.alvoro.model.UserResponse;

import retrofit2.Response;

public interface ISignUpResponsePresenter {
    public void onRegisterFailure(String message);

    public void onRegisterSuccess(Boolean isAuthenticate, Response<UserResponse> responseBody);

}
