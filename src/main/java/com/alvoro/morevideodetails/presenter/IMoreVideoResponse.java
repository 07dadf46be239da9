/*
 * Callbacks the model uses to hand finished request results back to the presenter. Fetch callbacks
 * carry a flag and the raw Retrofit Response, so the receiver can read both the HTTP status and
 * the body. Follow and unfollow callbacks carry a single string, and the delete callback carries a
 * ResponseStatus.
 */
package com.alvoro.morevideodetails.presenter;

import com.alvoro.model.ResponseStatus;
import com.alvoro.model.UserResponse;
import com.alvoro.model.VideoViewAllResponse;

import retrofit2.Response;

public interface IMoreVideoResponse {
    void onApiSuccess(Boolean yes, Response<VideoViewAllResponse> response);
    void onFollowApiSuccess(String s);
    void onUnFollowApiSuccess(String s);
    void onFollowRelevantApiSuccess(String s);
    void onUnFollowRelevantApiSuccess(String s);
    void onFollowRelatedApiSuccess(String s);
    void onUnFollowRelatedApiSuccess(String s);
    void onSplCatApiSuccess(boolean b, Response<UserResponse> response);
    void onLiveMoreVideoApiSuccess(Boolean b, Response<UserResponse> response);
    void onFollowExamApiSuccess(String s);
    void onUnFollowExamApiSuccess(String s);
    void onDeleteFromContinueWatchingSuccess(ResponseStatus responseStatus);
    void onExamApiSuccess(Boolean b, Response<UserResponse> response);
    void onRelatedVideoApiSuccess(Boolean b, Response<VideoViewAllResponse> response);
}
