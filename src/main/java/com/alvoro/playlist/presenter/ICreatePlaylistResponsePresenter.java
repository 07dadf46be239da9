/*
 * Declares the callbacks through which PlaylistModel reports results: one success method per
 * request, each passing the raw Retrofit response, plus three kinds of failure that each carry a
 * message string.
 */
package com.alvoro.playlist.presenter;

import com.alvoro.model.UserResponse;

import retrofit2.Response;

public interface ICreatePlaylistResponsePresenter {

    void onSuccessGetPlaylist(boolean success, Response<UserResponse> response);
    void onSuccessGetVideos(boolean success, Response<UserResponse> response);
    void onSuccessCreatePlaylist(boolean success, Response<UserResponse> response, boolean create);
    void onSuccessRemoveVideoPlaylist(boolean success, Response<UserResponse> response);
    void onSuccessDeletePlaylist(boolean success, Response<UserResponse> response);
    void onApiFailure(String error);
    void onInternetFailure(String errorMsg);
    void onFailureResponse(String error);
}
