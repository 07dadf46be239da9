/*
 * Callbacks the sign-up presenter uses to give the view a registration result or an error message.
 */
package com.alvoro.signup.view;

import com.alvoro.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public interface ISignUpView {


    public void onSignupPresenter(Boolean isValidUser, Response<UserResponse> responseValues) throws IOException;

    public void onSignupFailure(String errorMsg) throws IOException;


}
