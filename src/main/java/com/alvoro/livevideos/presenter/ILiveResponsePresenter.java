/*
 * Callbacks that report the live screen's API results. Each success hands over the raw Retrofit
 * UserResponse along with a flag, and each failure carries a message, with API errors kept apart
 * from missing internet.
 */
package com.alvoro.livevideos.presenter;

import com.alvoro.model.UserResponse;

import retrofit2.Response;

public interface ILiveResponsePresenter {

    void onApiSuccess(boolean isSubscribed, Response<UserResponse> response);

    void onApiSuccessLoadMore(boolean isLoadMore, Response<UserResponse> response);

    void onApiSuccessBanner(boolean checkBanner, Response<UserResponse> response);

    void onLiveVideosSuccess(boolean pagination, Response<UserResponse> response);

    void onApiFailure(String message);

    void onInternetFailure(String message);

    void onApiSuccessAllVideos(boolean pagination,Response<UserResponse> response);

}
