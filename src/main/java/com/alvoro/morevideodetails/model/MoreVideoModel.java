/*
 * Runs the server requests for video lists, follow state and continue-watching removal, and hands
 * results to the IMoreVideoResponse given to the constructor. Each fetch method builds a Retrofit
 * call from AppController's rest client, enqueues it asynchronously, and in onResponse passes a
 * non-null body to one matching callback, logging any exception it throws. Some methods gate on a
 * network check and show a LoadingProgressDialog closed on both response and failure. Follow and
 * unfollow share two helpers where an int type from 1 to 4 picks the callback.
 */
package com.alvoro.morevideodetails.model;

import android.app.Activity;
import android.content.Context;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.model.ResponseStatus;
import com.alvoro.model.UserResponse;
import com.alvoro.model.VideoViewAllResponse;
import com.alvoro.morevideodetails.presenter.IMoreVideoResponse;
import com.alvoro.views.LoadingProgressDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreVideoModel implements IMoreVideoModel {

    /**
     * Set by the constructor and read later inside the asynchronous callbacks, so it must remain
     * usable until pending requests finish.
     */
    public IMoreVideoResponse videoResponse;

    public MoreVideoModel(IMoreVideoResponse videoResponse) {
        this.videoResponse = videoResponse;
    }

    /**
     * Sends htmlVideoId as a string. The call is built first but only enqueued when the network
     * check passes; otherwise a short no-internet message is shown. A null body and network
     * failures both end without notifying the presenter.
     */
    @Override
    public void onGetVideoType(Activity mContext, String videoType, int htmlVideoId) {

        Call<VideoViewAllResponse> videoResponseCall = AppController.getRestClient().getVplayServices().getAllVideos(videoType, String.valueOf(htmlVideoId));

        if (Utils.checkNetworkAndShowDialog(mContext)) {

            videoResponseCall.enqueue(new Callback<VideoViewAllResponse>() {
                @Override
                public void onResponse(Call<VideoViewAllResponse> call, Response<VideoViewAllResponse> response) {
                    if (response.body() != null) {
                        try {
                            // The whole Response, not just the body, goes to the presenter; a
                            // RuntimeException from it is logged rather than propagated.
                            videoResponse.onApiSuccess(true, response);
                        } catch (RuntimeException e) {
                            Logger.logError(e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<VideoViewAllResponse> call, Throwable t) {

                }
            });

        } else
            Logger.showShortMessage(mContext, mContext.getString(R.string.check_internet));
    }

    /**
     * The progress dialog is constructed before the network check but only shown when the check
     * passes, and it is cancelled on both response and failure so it does not outlive the request.
     */
    @Override
    public void onGetLiveVideoType(Activity mContext, String htmlLiveVideoId) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("type", htmlLiveVideoId);

        Call<UserResponse> videoCall = AppController.getRestClient().getVplayServices()
                .getLiveMoreVideos(htmlLiveVideoId);
        LoadingProgressDialog progressDialog = new LoadingProgressDialog(mContext, R.style.DialogThemeProgress, true);
        if (Utils.checkNetworkAndShowDialog(mContext)) {

            progressDialog.showProgress();
            videoCall.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            videoResponse.onLiveMoreVideoApiSuccess(true, response);
                        } catch (RuntimeException e) {
                            Logger.logError(e);
                        }
                    } else {
                        // A response without a body, such as an HTTP error, is reported through
                        // Utils.onSuccessError using the calling activity.
                        Utils.onSuccessError(mContext, response);
                    }
                    // Cancelled only after the presenter callback returns, so the dialog stays
                    // visible while the result is handled.
                    progressDialog.cancel();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    progressDialog.cancel();
                }
            });
        } else
            Logger.showShortMessage(mContext, mContext.getString(R.string.check_internet));
    }


    /**
     * Same flow as onGetVideoType against the special-category endpoint, with the id passed as an
     * int and the result sent to onSplCatApiSuccess; missing bodies and failures are not reported.
     */
    @Override
    public void onGetSpecialCatVideosApi(Activity mContext, String videoType, int htmlSplVideoId) {

        Call<UserResponse> splResponseCall = AppController.getRestClient().getVplayServices().getSpecialCategoryVideos(videoType, htmlSplVideoId);

        if (Utils.checkNetworkAndShowDialog(mContext)) {


            splResponseCall.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            videoResponse.onSplCatApiSuccess(true, response);

                        } catch (RuntimeException e) {
                            Logger.logError(e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {

                }
            });

        } else
            Logger.showShortMessage(mContext, mContext.getString(R.string.check_internet));

    }

    /**
     * The eight follow and unfollow entry points differ only in the type code: 1 for the plain
     * variant, 2 related, 3 exam, 4 relevant. For example followExamVideoApi(activity, 42) calls
     * follow(activity, 42, 3), which posts {"video_slug": 42} and ends in onFollowExamApiSuccess.
     */
    @Override
    public void followExamVideoApi(Activity mContext,int videoSlug) {
        follow(mContext,videoSlug,3);
    }

    @Override
    public void followRelatedVideoApi(Activity mContext,int videoSlug) {
        follow(mContext,videoSlug,2);
    }

    @Override
    public void followVideoApi(Activity mContext,int videoSlug) {
        follow(mContext,videoSlug,1);
    }

    @Override
    public void followRelevantVideoApi(Activity mContext,int videoSlug) {
        follow(mContext,videoSlug,4);
    }

    @Override
    public void unfollowExamVideoApi(Activity mContext,int videoSlug) {
        unFollow(mContext,videoSlug,3);
    }

    @Override
    public void unfollowRelatedVideoApi(Activity mContext,int videoSlug) {
        unFollow(mContext,videoSlug,2);
    }

    @Override
    public void unfollowVideoApi(Activity mContext,int videoSlug) {
        unFollow(mContext,videoSlug,1);
    }

    @Override
    public void unfollowRelevantVideoApi(Activity mContext,int videoSlug) {
        unFollow(mContext,videoSlug,4);
    }


    /**
     * Builds a four-entry string map; for pageNo 2 and id 15 it holds "id"="15" and "page"="2"
     * plus type and playlist_id as given. There is no network check or dialog here, and onFailure
     * does nothing, so an offline attempt produces no feedback.
     */
    @Override
    public void onGetRelatedVideoApi(Activity mContext, String videoType, int pageNo, int id, String playlistId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        map.put("type", videoType);
        map.put("playlist_id", playlistId);
        map.put("page", pageNo + "");

        Call<VideoViewAllResponse> videoResponseCall = AppController.getRestClient().getVplayServices().getVideoDetails(map);

        videoResponseCall.enqueue(new Callback<VideoViewAllResponse>() {
            @Override
            public void onResponse(Call<VideoViewAllResponse> call, Response<VideoViewAllResponse> response) {
                if (response.body() != null) {
                    try {
                        // Any Exception thrown by the presenter is caught and logged.
                        videoResponse.onRelatedVideoApiSuccess(true, response);
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoViewAllResponse> call, Throwable t) {

            }
        });
    }



    /**
     * No network check is made; the dialog is shown before enqueueing and dismissed on response or
     * failure. Pages go to onRelatedVideoApiSuccess, the same callback used for related videos.
     */
    @Override
    public void onGetPlaylistVideoApi(Activity mContext, String playlistId, int pageNo) {
        LoadingProgressDialog progressDialog;
        progressDialog = new LoadingProgressDialog(mContext, R.style.DialogThemeProgress, true);
        progressDialog.showProgress();

        Call<VideoViewAllResponse> videoResponseCall = AppController.getRestClient().getVplayServices().getPlaylistVideo(playlistId, pageNo);
        videoResponseCall.enqueue(new Callback<VideoViewAllResponse>() {
            @Override
            public void onResponse(Call<VideoViewAllResponse> call, Response<VideoViewAllResponse> response) {
                if (response.body() != null) {
                    try {
                        videoResponse.onRelatedVideoApiSuccess(true, response);
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                }

                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<VideoViewAllResponse> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * When checkNetConnection reports no connection the method returns with no message and no
     * dialog.
     */
    @Override
    public void onDeleteFromContinueWatching(Context mContext, int videoId) {
        if (Utils.checkNetConnection(mContext)) {
            Call<ResponseStatus> responseCall = AppController.getRestClient().getVplayServices().deleteFromContinueWatching(videoId);
            LoadingProgressDialog progressDialog = new LoadingProgressDialog(mContext);
            progressDialog.showProgress();

            responseCall.enqueue(new Callback<ResponseStatus>() {
                @Override
                public void onResponse(Call<ResponseStatus> call, Response<ResponseStatus> response) {
                    // Dismissed before the body check, so here the dialog is already closed when
                    // the presenter reacts.
                    progressDialog.dismiss();
                    if (response.body() != null) {
                        try {
                            // Only the body is passed, not the Response; a null body produces no
                            // callback at all.
                            videoResponse.onDeleteFromContinueWatchingSuccess(response.body());
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseStatus> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Posts {"video_slug": topicId} to addFavourite with a dialog shown; responseFollow dispatches
     * the result and dismisses it, while onFailure only dismisses, so the presenter hears nothing
     * on failure.
     */
    public void follow(Activity activity, int topicId,int followType) {

        HashMap<String, Integer> map = new HashMap<>();
        map.put("video_slug", topicId);
        LoadingProgressDialog dialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);
        dialog.showProgress();
        Call<UserResponse> followCall = AppController.getRestClient().getVplayServices().addFavourite(map);
        followCall.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                responseFollow(response,followType,activity,dialog);
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Any followType other than 1, 2 or 3 falls through to onFollowRelevantApiSuccess, so type 0
     * or 7 behaves like 4. The dialog is dismissed after dispatch or after Utils.onSuccessError
     * for a null body.
     */
    private void responseFollow(Response<UserResponse> response,int followType,Activity activity,LoadingProgressDialog dialog) {
        if (response.body() != null) {

            if (followType == 1) {
                videoResponse.onFollowApiSuccess(response.body().getMessage());
            } else if (followType == 2)
                videoResponse.onFollowRelatedApiSuccess(response.body().getMessage());
            else if(followType == 3)
                videoResponse.onFollowExamApiSuccess(response.body().getMessage());
            else
                videoResponse.onFollowRelevantApiSuccess(response.body().getMessage());

        } else {

            Utils.onSuccessError(activity, response);
        }
        dialog.dismiss();
    }

    /**
     * Mirrors follow but posts to removeFavourite. Each of the four codes is checked explicitly,
     * so an unknown code such as 5 reaches no presenter method, though the dialog is still
     * dismissed.
     */
    private void unFollow(Activity activity, int slug,int followType) {
        HashMap<String, Integer> map = new HashMap<>();
        map.put("video_slug", slug);
        LoadingProgressDialog dialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);
        dialog.showProgress();
        Call<UserResponse> followCall = AppController.getRestClient().getVplayServices().removeFavourite(map);
        followCall.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.body() != null) {
                    if (followType == 1) {
                        videoResponse.onUnFollowApiSuccess(response.body().getMessage());
                    }
                    else if (followType == 2) {
                        videoResponse.onUnFollowRelatedApiSuccess(response.body().getMessage());
                    }
                    else if (followType == 3) {
                        videoResponse.onUnFollowExamApiSuccess(response.body().getMessage());
                    }
                    else if (followType == 4) {
                        videoResponse.onUnFollowRelevantApiSuccess(response.body().getMessage());
                    }

                } else {

                    Utils.onSuccessError(activity, response);
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }


}
