/*
 * Connects a detail screen to its model: each request from the view, made through
 * IDetailPresenter, is passed unchanged to an IDetailModel. The model reports back through the
 * IDetailResponsePresenter methods, and each one is passed on to the matching IDetailView
 * callback. The presenter keeps no state besides these two references, and it neither transforms
 * nor filters any result. The constructor sets iDetailView before it creates DetailModel with
 * `this`, so the view is already in place when the model gets its back-reference.
 */
package com.alvoro.detailpage.presenter;

import android.app.Activity;

import com.google.android.exoplayer2.util.Log;
import com.alvoro.detailpage.model.DetailModel;
import com.alvoro.detailpage.model.IDetailModel;
import com.alvoro.detailpage.model.ParentalResponse;
import com.alvoro.detailpage.view.DetailPageActivityOld;
import com.alvoro.detailpage.view.IDetailView;
import com.alvoro.model.TvodResponse;
import com.alvoro.model.UserResponse;

import retrofit2.Response;

public class DetailPresenter implements IDetailPresenter, IDetailResponsePresenter {

    /**
     * Model that runs the requests; it is created in the constructor and is given this presenter
     * as the target for its callbacks.
     */
    public IDetailModel user;
    /**
     * Receives every result and failure callback; the field is public and mutable, so replacing it
     * redirects all later callbacks.
     */
    public IDetailView iDetailView;

    public DetailPresenter(IDetailView iDetailView) {
        this.iDetailView = iDetailView;
        this.user = new DetailModel(this);
    }

    @Override
    public void onGetDetails(Activity activity, String videoId, String playlistId, String reference) {
        // Logs the three identifiers at error level under tag "AAA" through the ExoPlayer Log
        // wrapper, not android.util.Log, then forwards them.
        Log.e("AAA", "onGetDetails videoId : " + videoId + "playlistId : " + playlistId + " reference : " + reference);
        user.onGetVideoDetails(activity, videoId, playlistId, reference);
    }

    @Override
    public void onVideoAnayltics(Activity activity, String authToken, String channelName) {
        user.videoAnalytics(activity, authToken, channelName);
    }

    @Override
    public void onVideoAnalyticsSuccessMessage(String message) {
        iDetailView.onSuccessVideoAnalytics(message);
    }

    @Override
    public void onPostViewCount(Activity activity, String videoId, int percent) {
        // The percent is forwarded as given; no range check happens at this layer.
        user.onPostViewPercentDetails(activity, videoId, percent);
    }

    @Override
    public void onRecentlyView(Activity activity, String channelname) {
        user.recentlyViewed(activity, channelname);
    }

    @Override
    public void onRecentViewSuccessMessage(Response<UserResponse> message) {
        // The whole Retrofit Response is passed on, so the view has to check the status code and
        // body itself.
        iDetailView.onSuccessRecentlyView(message);
    }

    @Override
    public void likeVideo(Activity activity, int videoId, int addType) {
        user.likeApi(activity, videoId, addType);
    }

    @Override
    public void dislikeVideo(Activity activity, int videoId, int addType) {
        user.dislikeApi(activity, videoId, addType);
    }

    @Override
    public void onDislikeApiSuccess(boolean isSuccess, String errorCode) {
        iDetailView.onSuccessDislike(isSuccess, errorCode);
    }

    @Override
    public void onLikeApiSuccess(boolean isSuccess, String errorCode) {
        iDetailView.onSuccessLike(isSuccess, errorCode);
    }

    @Override
    public void onApiFailure(String message, int likeStatus) {
        // Failure callback shared by requests; likeStatus is passed through untouched for the view
        // to interpret.
        iDetailView.onApiFailure(message, likeStatus);
    }

    @Override
    public void onInternetFailure(String message) {
        iDetailView.onInternetFailure(message);
    }

    @Override
    public void onSendCommentApiSuccess(boolean isSuccess, String detailJson) {
        iDetailView.onSuccessSendCommentPresenter(isSuccess, detailJson);
    }

    @Override
    public void onSeekApiSuccess(boolean isSuccess, Response<TvodResponse> detailJson) {
        // Seek results are typed TvodResponse, unlike the UserResponse used by most other
        // callbacks.
        iDetailView.onSuccessSeekPostPresenter(isSuccess, detailJson);
    }

    @Override
    public void onSeekApiFailure(String messsage, int errorCode) {
        // Seek failures have their own callback and do not go through onApiFailure.
        iDetailView.onSeekPostApiFailure(messsage, errorCode);

    }

    @Override
    public void onDetailApiSuccess(boolean isSuccess, Response<UserResponse> response) {
        iDetailView.onSuccessDetailPresenter(isSuccess, response);
    }

    @Override
    public void onGetTimeStampSuccess(boolean isSuccess, Response<UserResponse> response) {
        iDetailView.onSuccessGetTimeStamp(isSuccess, response);
    }

    /**
     * This overload is the model's callback carrying comment results; the getCommentDetails
     * overload that takes an Activity is the request that starts the load.
     */
    @Override
    public void getCommentDetails(boolean isSuccess, Response<UserResponse> response) {
        iDetailView.onSuccess(isSuccess, response);
    }

    @Override
    public void onGetReplyDetailsSuccess(boolean isSuccess, Response<UserResponse> response) {
        iDetailView.onSuccessGetReply(isSuccess, response);
    }

    @Override
    public void getCommentDetails(Activity activity, int contentId, int offSet, boolean isCommentsPost) {
        // Arguments go to the model in the order contentId, then offSet.
        user.getCommentApi(activity, contentId, offSet, isCommentsPost);
    }

    @Override
    public void getReplyDetails(Activity activity, String comment_id, int contentId) {
        user.getReplyDetailsApi(activity, comment_id, contentId);
    }

    /**
     * This request takes DetailPageActivityOld specifically rather than any Activity.
     */
    @Override
    public void sendQandA(DetailPageActivityOld activity, int contentId, String postQuestion) {
        user.sendQandA(activity, contentId, postQuestion);
    }

    @Override
    public void sendComment(Activity activity, int userId, String comment, boolean postComment, String commentId) {
        user.sendCommentApi(activity, userId, comment, postComment, commentId);
    }

    @Override
    public void onCommentDeleted(Activity activity, String comment_id, boolean isReply) {
        user.deleteCommentApi(activity, comment_id, isReply);
    }

    @Override
    public void onCommentDeletedSuccess(boolean isSuccess, Response<UserResponse> response, boolean isReply) {
        // isReply is echoed back to the view together with the delete result.
        iDetailView.onSuccessCommentDeleted(isSuccess, response, isReply);
    }

    @Override
    public void getXrayList(Activity activity, String contentId) {
        user.getXrayApi(activity,contentId);
    }

    @Override
    public void onGetServerTimeStamp(Activity activity) {
        user.onGetServerTimeStamp(activity);
    }

    @Override
    public void onCheckParentlPin(Activity activity) {
        // Checking the PIN and posting a PIN are separate model calls.
        user.chekParentalPin(activity);
    }

    @Override
    public void onGetXrayApiSuccess(boolean isSuccess, Response<UserResponse> response) {
        iDetailView.onXrayApiSuccess(isSuccess, response);
    }

    @Override
    public void onPostParentalPin(Activity activity, String pinNumber) {
        user.postParentalPin(activity, pinNumber);
    }

    @Override
    public void onPostParentalLockSuccess(boolean isSuccess, Response<UserResponse> response) {
        iDetailView.onParentalLockSuccess(isSuccess, response);
    }

    @Override
    public void onSeasonSelection(Activity activity, String videoId, String accessToken, int seasonIndex) {
        user.onSeasonSelection(activity, videoId, accessToken, seasonIndex);
    }

    @Override
    public void onSeasonListSuccess(Response<UserResponse> response) {
        iDetailView.onSeasonListSuccess(response);
    }

    /**
     * Results of the PIN check are typed ParentalResponse, while onPostParentalLockSuccess carries
     * a UserResponse.
     */
    @Override
    public void onPostCheckParentalPinSuccess(boolean isSuccess, Response<ParentalResponse> response) {
        iDetailView.onCheckParentalPinSuccess(isSuccess, response);
    }
}
