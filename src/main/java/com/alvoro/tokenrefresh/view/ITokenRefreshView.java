package com.alvoro.tokenrefresh.view;

import com.alvoro.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

/**
 * Both methods may throw IOException. The presenter logs it instead of rethrowing it.
 */
public interface ITokenRefreshView {

    /*
         api success method passing the api response success values to activity..
        */
    void onSuccessPresenter(boolean userResponse, Response<UserResponse> response) throws IOException;

    /*
        api failure method passing the api response failure values to activity..
    */
    void onFailurePresenter(String message) throws IOException;

}
