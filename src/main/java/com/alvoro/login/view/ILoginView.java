/*
 * Lets the presenter deliver login results and clear the on-screen progress indicator; the two
 * result methods may throw IOException.
 */
package com.alvoro.login.view;

import com.alvoro.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public interface ILoginView {
    void onFailurePresenter(String message) throws IOException;
    void onSuccessPresenter(boolean isLogin, Response<UserResponse> response) throws IOException;
    public void dismissProgress();
}
