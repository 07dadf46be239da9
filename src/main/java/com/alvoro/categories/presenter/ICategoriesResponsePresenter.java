/*
 * Callbacks the model uses to report a loaded page, a failed request, or a missing network
 * connection.
 */
package com.alvoro.categories.presenter;

import com.alvoro.model.UserResponse;

import retrofit2.Response;

/**
 * Interface between presenter and model
 */
public interface ICategoriesResponsePresenter {
    void onSuccessModel(boolean isApiSuccess, Response<UserResponse> response);

    void onApiFailure(String onFailureString);

    void onInternetFailure(String internetMsg);
}
