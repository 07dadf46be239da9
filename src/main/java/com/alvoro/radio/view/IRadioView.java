/*
 * Callbacks a view implements to receive request results: five success variants each get a success
 * flag and the Retrofit response wrapping a UserResponse, and three failure variants each get a
 * message.
 */
package com.alvoro.radio.view;

import com.alvoro.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public interface IRadioView {
    void onSuccess(boolean isSuccess, Response<UserResponse> response);
    void onSuccessBannerData(boolean isSuccess, Response<UserResponse> response);
    void onSuccessGetVideo(boolean isSuccess, Response<UserResponse> response) ;
    void onSucessAllVideos(boolean isSuccess, Response<UserResponse> response);
    void onSuccessLoadMore(boolean isSuccess, Response<UserResponse> response) throws IOException;
    void onFailure(String message);
    void onApiFailure(String message) ;
    void onInternetFailure(String message);
}
