/*
 * Two success callbacks, each taking a success flag and the Retrofit response with a UserResponse
 * body.
 */
package com.alvoro.playlist.view;

import com.alvoro.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public interface IPlaylistView {
    public void onSuccess(boolean success, Response<UserResponse> responseBody) throws IOException;

    public void onSuccessGetSaved(boolean success, Response<UserResponse> responseBody) throws IOException;

}
