/*
 * Callbacks the presenter forwards to the screen: a loaded response (which may throw IOException),
 * a failed request, or no connection.
 */
package com.alvoro.categories.view;

import com.alvoro.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

/**
 * Interface between view and presenter
 */

public interface ICategoriesView {
    void onSuccessPresenter(boolean isApiSuccess, Response<UserResponse> response) throws IOException;

    void onApiFailure(String errorMsg);

    void onInternetFailure(String internetMsg);
}
