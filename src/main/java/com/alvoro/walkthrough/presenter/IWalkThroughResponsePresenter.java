/*
 * Callbacks the model uses to return a banner response or a failure message.
 */
package com.alvoro.walkthrough.presenter;

import com.alvoro.model.UserResponse;

import retrofit2.Response;

public interface IWalkThroughResponsePresenter
{
    void onSuccessResponse(boolean isSuccess, Response<UserResponse> response);
    void onFailureResponse(String mMessage);
}
