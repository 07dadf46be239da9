/*
 * Contract the detail page uses to start its network requests. Each method returns nothing and
 * only starts the work; in DetailModel the results arrive later through the presenter it was
 * constructed with.
 */
package com.alvoro.detailpage.model;

import android.app.Activity;

import com.alvoro.detailpage.view.DetailPageActivityOld;

public interface IDetailModel {

    void sendCommentApi(Activity context, int videoId, String comment, boolean isReply, String commentId);

    /**
     * This is the only method typed to DetailPageActivityOld rather than Activity.
     */
    void sendQandA( DetailPageActivityOld activity, int videoId, String question);

    void dislikeApi(Activity activity, int videoId, final int status);

    void likeApi(Activity context, int videoId, final int status);

    void getCommentApi(Activity context, int videoId, int pageCount, boolean isComment);

    void onGetServerTimeStamp(Activity context);

    void onGetVideoDetails(Activity context, String videoId, String id, String type);

    void getXrayApi(Activity context, String videoId);

    void getReplyDetailsApi(Activity context, String commentId, int pageCount);

    void onSeasonSelection(final Activity context, String videoId, String currentSeason, int pageCount);

    /**
     * DetailModel treats the second argument as a comment id when it calls deleteComment.
     */
    void deleteCommentApi(Activity context, String videoId, final boolean isComment);

    void recentlyViewed(final Activity context, String videoId);

    void onPostViewPercentDetails(Activity activity, String videoId, int viewPercent);

    void postParentalPin(Activity context, String parentalPin);

    void chekParentalPin(Activity context);

    void videoAnalytics(Activity context, String videoId, String analyticsType);
}
