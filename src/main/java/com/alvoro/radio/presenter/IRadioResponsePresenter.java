/*
 * Callbacks through which RadioModel reports outcomes: one for no connection, one for API errors,
 * and one success method per response type, each carrying the raw Retrofit response.
 */
package com.alvoro.radio.presenter;

import com.alvoro.model.UserResponse;

import retrofit2.Response;

public interface IRadioResponsePresenter {

    void onInternetFailure(String message);

    void onApiFailure(String message);

    void onLiveVideosSuccess(boolean status, Response<UserResponse> userResponseResponse);

    void onApiSuccessBanner(boolean status, Response<UserResponse> userResponseResponse);

    void onApiSuccessAllVideos(boolean status, Response<UserResponse> userResponseResponse);

    void onApiSuccessLoadMore(boolean status, Response<UserResponse> userResponseResponse);

    void onApiSuccess(boolean status, Response<UserResponse> userResponseResponse);


}
