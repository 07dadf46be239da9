/*
 * Sits between the screens and MoreVideoModel. Each request method passes its arguments unchanged
 * to one model call. The model reports back through this object's IMoreVideoResponse methods,
 * which forward the result to the view stored at construction. Requests are fire-and-forget, so a
 * view learns of a result only through its callback. View callbacks that declare IOException are
 * wrapped, so the exception is logged through Logger and never reaches the model.
 */
package com.alvoro.morevideodetails.presenter;

import android.app.Activity;
import android.content.Context;

import com.alvoro.app.Logger;
import com.alvoro.model.ResponseStatus;
import com.alvoro.model.UserResponse;
import com.alvoro.model.VideoViewAllResponse;
import com.alvoro.morevideodetails.model.MoreVideoModel;
import com.alvoro.morevideodetails.view.ILiveMoreVideoView;
import com.alvoro.morevideodetails.view.IMoreVideoView;
import com.alvoro.relatedvideos.view.RelatedVideoView;

import java.io.IOException;

import retrofit2.Response;

/**
 * One presenter serves three kinds of view. Each constructor sets only the field(s) of its own view
 * (the RelatedVideoView one sets both related fields) and the others stay null. The callbacks use
 * their field without a null check, so a presenter should only issue requests whose callback
 * targets the view it was constructed with.
 */
public class MoreVideoPresenter implements IMoreVideoPresenter, IMoreVideoResponse {

    public IMoreVideoView iMoreVideoView;
    public ILiveMoreVideoView liveMoreVideoDetailFragment;
    /**
     * Created by init in every constructor with this presenter as its callback target, so every
     * request method can rely on it being non-null.
     */
    public MoreVideoModel myFavouritesModel;
    public RelatedVideoView relatedVideoActivity;
    public RelatedVideoView relavantVideosActivity;

    public MoreVideoPresenter(IMoreVideoView iMoreVideoView) {
        this.iMoreVideoView = iMoreVideoView;
        init();
    }

    public MoreVideoPresenter(RelatedVideoView relatedVideoActivity) {
        this.relatedVideoActivity = relatedVideoActivity;
        this.relavantVideosActivity = relatedVideoActivity;
        init();
    }

    public MoreVideoPresenter(ILiveMoreVideoView liveMoreVideoDetailFragment) {
        this.liveMoreVideoDetailFragment = liveMoreVideoDetailFragment;
        init();
    }

    /**
     * Runs last in each constructor, so the model exists before any caller can issue a request.
     */
    private void init() {
        myFavouritesModel = new MoreVideoModel(this);
    }

    @Override
    public void onGetVideos(Activity activity, String api, int page) {
        myFavouritesModel.onGetVideoType(activity, api, page);
    }

    @Override
    public void followVideo(Activity activity, int video_id) {
        myFavouritesModel.followVideoApi(activity, video_id);
    }

    @Override
    public void unfollowVideo(Activity activity, int video_id) {
        myFavouritesModel.unfollowVideoApi(activity, video_id);
    }

    @Override
    public void followRelevantVideo(Activity activity, int video_id) {
        myFavouritesModel.followRelevantVideoApi(activity, video_id);
    }

    @Override
    public void unfollowRelevantVideo(Activity activity, int video_id) {
        myFavouritesModel.unfollowRelevantVideoApi(activity, video_id);
    }

    @Override
    public void followRelatedVideo(Activity activity, int video_id) {
        myFavouritesModel.followRelatedVideoApi(activity, video_id);
    }

    @Override
    public void unfollowRelatedVideo(Activity activity, int video_id) {
        myFavouritesModel.unfollowRelatedVideoApi(activity, video_id);
    }

    @Override
    public void onGetSpecialCategoryVideos(Activity activity, String api, int tag_id) {
        myFavouritesModel.onGetSpecialCatVideosApi(activity, api, tag_id);
    }

    @Override
    public void onGetMoreLiveVideos(Activity activity, String api) {
        myFavouritesModel.onGetLiveVideoType(activity, api);
    }

    @Override
    public void followExamVideo(Activity activity, int video_id) {
        myFavouritesModel.followExamVideoApi(activity, video_id);
    }

    @Override
    public void unfollowExamVideo(Activity activity, int video_id) {
        myFavouritesModel.unfollowExamVideoApi(activity, video_id);
    }

    @Override
    public void onDeleteFromContinueWatching(Context context, int id) {
        myFavouritesModel.onDeleteFromContinueWatching(context,id);
    }

    /**
     * The third argument is named page in IMoreVideoPresenter, but here it is passed to the model
     * as a playlist id.
     */
    @Override
    public void onGetPlaylistVideo(Activity activity, String api, int playlist_id) {
        myFavouritesModel.onGetPlaylistVideoApi(activity, api, playlist_id);
    }

    /**
     * Passes the tag, the video id and the video type through unchanged to onGetRelatedVideoApi.
     */
    @Override
    public void onGetMoreRelatedVideoDetails(Activity activity, String api, int tag_id, int videId, String videoType) {
        myFavouritesModel.onGetRelatedVideoApi(activity, api, tag_id, videId, videoType);
    }

    /**
     * The try block is needed because IMoreVideoView.onPresenterSuccess declares IOException. A
     * thrown one is logged and this callback returns normally.
     */
    @Override
    public void onApiSuccess(Boolean yes, Response<VideoViewAllResponse> response) {
        try {
            iMoreVideoView.onPresenterSuccess(yes, response);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onFollowApiSuccess(String s) {
        try {
            iMoreVideoView.onFollowSuccessPresenter(s);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onUnFollowApiSuccess(String s) {
        try {
            iMoreVideoView.onUnfollowSuccessPresenter(s);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    /**
     * Uses relavantVideosActivity, which the RelatedVideoView constructor sets to the same object
     * as relatedVideoActivity. Relevant and related follow results therefore end in the same view
     * methods.
     */
    @Override
    public void onFollowRelevantApiSuccess(String s) {
        try {
            relavantVideosActivity.onFollowSuccessPresenter(s);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onUnFollowRelevantApiSuccess(String s) {
        try {
            relavantVideosActivity.onUnfollowSuccessPresenter(s);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onFollowRelatedApiSuccess(String s) {
        try {
            relatedVideoActivity.onFollowSuccessPresenter(s);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onUnFollowRelatedApiSuccess(String s) {
        try {
            relatedVideoActivity.onUnfollowSuccessPresenter(s);
        } catch (IOException e) {
            Logger.logError(e);
        }

    }

    /**
     * Has no try block because IMoreVideoView.onSplCatPresenterSuccess declares no checked
     * exception. Anything it throws propagates to whoever invoked this callback.
     */
    @Override
    public void onSplCatApiSuccess(boolean b, Response<UserResponse> response) {
        iMoreVideoView.onSplCatPresenterSuccess(b, response);
    }

    /**
     * Reaches a view only for a presenter built with an ILiveMoreVideoView, since
     * liveMoreVideoDetailFragment is set by that constructor alone.
     */
    @Override
    public void onLiveMoreVideoApiSuccess(Boolean b, Response<UserResponse> response) {
        try {
            liveMoreVideoDetailFragment.onPresenterSuccess(b, response);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onFollowExamApiSuccess(String s) {
    }

    @Override
    public void onUnFollowExamApiSuccess(String s) {
    }

    /**
     * Forwards the delete result straight through. The view method declares no checked exception,
     * so no wrapping is needed.
     */
    @Override
    public void onDeleteFromContinueWatchingSuccess(ResponseStatus responseStatus) {
        iMoreVideoView.onDeleteFromContinueWatchingSuccess(responseStatus);

    }

    @Override
    public void onExamApiSuccess(Boolean b, Response<UserResponse> response) {

    }

    /**
     * Related-video lists go to relatedVideoActivity, which only the RelatedVideoView constructor
     * sets. They do not go to iMoreVideoView, even though onApiSuccess carries the same response
     * type.
     */
    @Override
    public void onRelatedVideoApiSuccess(Boolean b, Response<VideoViewAllResponse> videoViewAllResponseResponse) {
        try {
            relatedVideoActivity.onPresenterSuccess(b, videoViewAllResponseResponse);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }
}
