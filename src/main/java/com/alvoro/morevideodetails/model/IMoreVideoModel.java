/*
 * Declares the video requests a caller can make: lists by type, live and special-category lists,
 * related and playlist pages, follow and unfollow for four kinds of video, and removal from
 * continue watching. Every method returns void, so results arrive by another route; MoreVideoModel
 * reports them to an IMoreVideoResponse.
 */
package com.alvoro.morevideodetails.model;

import android.app.Activity;
import android.content.Context;

public interface IMoreVideoModel {
    void onGetVideoType(Activity activity, String type, int videoId);

    void onGetLiveVideoType(Activity activity, String s);

    void onGetSpecialCatVideosApi(Activity mContext, String videoId, int htmlSplVideoId);

    void unfollowExamVideoApi(Activity mContext,int videoSlug);
    void unfollowRelatedVideoApi(Activity mContext,int videoSlug);
    void unfollowVideoApi(Activity mContext,int videoSlug);
    void unfollowRelevantVideoApi(Activity activity, int htmlVideoId);
    void followExamVideoApi(Activity mContext,int videoSlug);
    void followRelatedVideoApi(Activity mContext,int videoSlug);
    void followVideoApi(Activity mContext,int videoSlug);
    void followRelevantVideoApi(Activity mContext,int videoSlug);


    void onGetRelatedVideoApi(Activity activity, String type, int Playcount, int id, String playlistId);

    void onGetPlaylistVideoApi(Activity mContext, String playlistId, int id);

    void onDeleteFromContinueWatching(Context mContext, int id);
}
