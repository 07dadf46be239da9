/*
 * Lists the requests a detail screen can make of its presenter: video details, analytics, view
 * percent, recently viewed, likes, comments, replies and questions, X-ray data, server time,
 * parental PIN and season selection. Every method returns void and takes the Activity the request
 * runs for. In DetailPresenter, results come back asynchronously through IDetailResponsePresenter,
 * not as return values.
 */
package com.alvoro.detailpage.presenter;

import android.app.Activity;

import com.alvoro.detailpage.view.DetailPageActivityOld;

public interface IDetailPresenter {

    void onGetDetails(Activity activity, String videoId, String playlistId, String reference);

    void onVideoAnayltics(Activity activity, String authToken, String channelName);

    void onPostViewCount(Activity activity, String authToken, int percent);

    void onRecentlyView(Activity activity, String channelName);

    void likeVideo(Activity activity, int userId, int addType);

    void dislikeVideo(Activity activity, int userId, int addType);

    void getCommentDetails(Activity activity, int offSet, int contentId, boolean isCommentsPost);

    void getReplyDetails(Activity activity, String comment_id, int contentId);

    /**
     * The only request that needs DetailPageActivityOld instead of a plain Activity.
     */
    void sendQandA(DetailPageActivityOld activity, int contentId, String postQuestion);

    void sendComment(Activity activity, int comment, String comment_id, boolean comments_reply, String content_id);

    void onCommentDeleted(Activity activity, String comment_Id, boolean isReply);

    void getXrayList(Activity activity, String contentId);

    void onGetServerTimeStamp(Activity activity);

    void onCheckParentlPin(Activity activity);

    void onPostParentalPin(Activity activity,String pin);

    void onSeasonSelection(Activity activity, String videoId, String accessToken, int seasonIndex);

    }
