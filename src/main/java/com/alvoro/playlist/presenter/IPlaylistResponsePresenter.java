/*
 * Receives the playlist-list results: follow and unfollow outcomes tagged with their list
 * position, plus raw Retrofit responses for list loads and saved-playlist loads.
 */
package com.alvoro.playlist.presenter;

import com.alvoro.model.UserResponse;

import retrofit2.Response;

public interface IPlaylistResponsePresenter {

    void onFollowSuccess(String msg, int position);
    void onUnFollowSuccess(String msg, int position);
    void getResponse(boolean success, Response<UserResponse> response);
    void getSavedResponse(boolean success, Response<UserResponse> response);
}
