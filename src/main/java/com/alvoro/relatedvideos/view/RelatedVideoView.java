/*
 * Callbacks a related-videos screen receives: follow and unfollow messages, and a video list reply
 * with a success flag, each allowed to throw IOException.
 */
package com.alvoro.relatedvideos.view;

import com.alvoro.model.VideoViewAllResponse;

import java.io.IOException;

import retrofit2.Response;

public interface RelatedVideoView {

    void onFollowSuccessPresenter(String message) throws IOException;

    void onPresenterSuccess(Boolean aBoolean, Response<VideoViewAllResponse> response) throws IOException;

    void onUnfollowSuccessPresenter(String message) throws IOException;
}
