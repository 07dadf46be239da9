/*
 * Callbacks through which the CreatePlaylistPresenter reports results to a playlist screen: one
 * success method per request kind, each given a success flag and the Retrofit response, plus three
 * failure paths for a missing connection, an API error and a failed response. In the
 * implementations shown, the third argument of onSuccessCreatePlayList decides whether the screen
 * reloads its list.
 */
package com.alvoro.playlist.view;

import com.alvoro.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public interface ICreatePlaylistView {
    public void onSuccessCreatePlayList(boolean success, Response<UserResponse> responseBody, boolean myPlayLIst) throws IOException;
    public void onSuccessGetPlayList(boolean success, Response<UserResponse> responseBody) throws IOException;
    public void onSuccessRemoveVideo(boolean success, Response<UserResponse> responseBody) throws IOException;
    public void onSuccessRemovePlaylist(boolean success, Response<UserResponse> responseBody) throws IOException;
    public void onSuccessGetVideosPlayList(boolean success, Response<UserResponse> responseBody) throws IOException;
    void onInternetFailure(String failureMsg);

    void onApiFailure(String msg);

    void onFailureResponse(String msg);

}
