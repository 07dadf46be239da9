package com.alvoro.tokenrefresh.presenter;

import com.alvoro.model.UserResponse;

import retrofit2.Response;

/**
 * Model callbacks. The success method is only called when the response has a body.
 */
public interface ITokenRefreshResponsePresenter {

        /*
      api success method receiving the api response success values from the model..
     */
    void onTokenRefreshSuccess(boolean userResponse, Response<UserResponse> response);

        /*
      api failure method receiving the api response failure values from the model..
     */
    void onTokenRefreshFailure(String message);
}
