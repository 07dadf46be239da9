/*
 * Lets a presenter hand results to a view. Each kind of request has its own success callback, and
 * the next page arrives separately. Failures come in three kinds, each with a message.
 */
package com.alvoro.livevideos.view;

import com.alvoro.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public interface ILiveView {
    void onSuccess(boolean isLoadMore, Response<UserResponse> response);

    void onSuccessBannerData(boolean isLoadMore, Response<UserResponse> response);

    void onSucessAllVideos(boolean isLoadMore, Response<UserResponse> response);


    void onSuccessGetVideo(boolean isLoadMore, Response<UserResponse> response);


    void onInternetFailure(String errorMsg);

    void onApiFailure(String errorMsg);

    void onFailure(String errorMsg);

    /**
     * May throw IOException.
     */
    void onSuccessLoadMore(boolean isLoadMore, Response<UserResponse> response) throws IOException;

}
