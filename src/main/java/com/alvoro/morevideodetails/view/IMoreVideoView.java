/*
 * Callbacks through which MoreVideoPresenter delivers fetch, follow, special-category and delete
 * results to a more-videos screen. The presenter wraps the ones that declare IOException.
 */
package com.alvoro.morevideodetails.view;

import com.alvoro.model.ResponseStatus;
import com.alvoro.model.UserResponse;
import com.alvoro.model.VideoViewAllResponse;

import java.io.IOException;

import retrofit2.Response;

public interface IMoreVideoView {

    void onPresenterSuccess(Boolean yes, Response<VideoViewAllResponse> response) throws IOException;

    void onFollowSuccessPresenter(String s) throws IOException;

    void onUnfollowSuccessPresenter(String s) throws IOException;

    /**
     * Declares no IOException, unlike the other fetch callback, so the presenter calls it without
     * a try block.
     */
    void onSplCatPresenterSuccess(boolean b, Response<UserResponse> response);

    void onDeleteFromContinueWatchingSuccess(ResponseStatus responseStatus);
}
