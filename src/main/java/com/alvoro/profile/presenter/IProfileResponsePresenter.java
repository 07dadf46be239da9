/*
 * Callbacks through which the model returns results: profile and update responses with a flag, and
 * the server message with the video id.
 */
package com.alvoro.profile.presenter;

import com.alvoro.model.UserResponse;

import retrofit2.Response;

public interface IProfileResponsePresenter {

    void getProfileApiResponse(boolean Requestcode, Response<UserResponse> response);
    void getProfileUpdateApiResponse(boolean Requestcode, Response<UserResponse> response);
    void getSuccessFavourite(String message, int videoId);
    void getSuccessUnFavourite(String message, int videoId);

}
