/*
 * Callback a live more-videos screen implements to receive the fetched list response.
 */
package com.alvoro.morevideodetails.view;

import com.alvoro.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public interface ILiveMoreVideoView {
    void onPresenterSuccess(Boolean b, Response<UserResponse> response) throws IOException;
}
