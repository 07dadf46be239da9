/*
 * Results a view gets from its presenter: profile load and update responses, which may throw
 * IOException, and follow or unfollow outcomes.
 */
package com.alvoro.profile.view;

import com.alvoro.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public interface IProfileView {

    void onSuccess(boolean Requestcode, Response<UserResponse> response) throws IOException;
    void onSuccessEditProfile(boolean Requestcode, Response<UserResponse> response) throws IOException;
    void onSuccessFollow(String message, int videoId);
    void onSuccessUnFollow(String message, int videoId);

}
