/*
 * Declares the requests a more-videos screen can make: fetching lists of videos from a given api
 * path, following and unfollowing a video in several contexts, and removing an entry from continue
 * watching. None of them returns a value, and results come back asynchronously through
 * IMoreVideoResponse callbacks.
 */
package com.alvoro.morevideodetails.presenter;

import android.app.Activity;
import android.content.Context;

public interface IMoreVideoPresenter {
    void onGetVideos(Activity activity, String api, int page);
    void followVideo(Activity activity, int video_id);
    void unfollowVideo(Activity activity, int video_id);
    void followRelevantVideo(Activity activity, int video_id);
    void unfollowRelevantVideo(Activity activity, int video_id);
    void followRelatedVideo(Activity activity, int video_id);
    void unfollowRelatedVideo(Activity activity, int video_id);
    void onGetSpecialCategoryVideos(Activity activity, String api, int tag_id);
    void onGetMoreLiveVideos(Activity activity, String api);
    void followExamVideo(Activity activity, int video_id);
    void unfollowExamVideo(Activity activity, int video_id);
    void onDeleteFromContinueWatching(Context context, int id);
    void onGetPlaylistVideo(Activity activity, String api, int page);

    void onGetMoreRelatedVideoDetails(Activity activity, String api, int tag_id, int videoId, String videoType);
}
