/*
 * Receives the banner result or failure message forwarded by the presenter.
 */
package com.alvoro.walkthrough.view;

import com.alvoro.model.UserResponse;

import retrofit2.Response;

public interface IWalkThroughView
{
    void onSuccess(boolean isSuccess, Response<UserResponse> response);
    void onFailure(String mMessage);
}
