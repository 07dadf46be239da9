/*
 * Relays live-video requests between a view and a model. Each get or load call from the view side
 * is passed unchanged to the LiveModel. The model reports back through the ILiveResponsePresenter
 * callbacks, and each callback is forwarded to the matching ILiveView method. The constructor
 * wires both directions, since the model is built with this presenter as its callback target. No
 * state beyond the two references is kept, so results reach the view in whatever order the model
 * delivers them.
 */
package com.alvoro.livevideos.presenter;

import android.app.Activity;
import android.content.Context;

import com.google.android.exoplayer2.util.Log;
import com.alvoro.app.Logger;
import com.alvoro.livevideos.model.ILiveModel;
import com.alvoro.livevideos.model.LiveModel;
import com.alvoro.livevideos.view.ILiveView;
import com.alvoro.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public class LivePresenter implements ILivePresenter, ILiveResponsePresenter {
    public ILiveView iLiveView;
    public ILiveModel liveModel;

    public LivePresenter(ILiveView iLiveView) {
        this.iLiveView = iLiveView;
        // Passing this lets the model report results through the onApi and failure methods below,
        // which forward them to iLiveView.
        this.liveModel = new LiveModel(this);
    }

    @Override
    public void getBannerData(Activity activity) {
        liveModel.onGetBannerData(activity);
    }

    @Override
    public void getAllChannelVideos(Activity activity, int id) {
        liveModel.onGetAllChannelVideos(activity,id);
    }

    @Override
    public void getLiveEvents(Activity activity) {
        liveModel.onGetLiveEvents(activity);
    }

    @Override
    public void onLiveVideosSuccess(boolean showAds, Response<UserResponse> response)   {
        iLiveView.onSuccessGetVideo(showAds,response);
    }

    @Override
    public void onLiveResult(Context activity, int categoryId, String categorySlug, int page, boolean isFavourite) {
        // The value logged as currentPage is the page argument.
        Log.e("AAA", "onLiveResult id : " + categoryId + " currentPage : " + page);
        liveModel.onGetLivePage(activity, categoryId, categorySlug, page, isFavourite);
    }

    @Override
    public void onLiveLoadMore(Activity activity, int id) {
        liveModel.onLiveLoadMoreData(activity, id);
    }

    @Override
    public void onLiveLoadMoreCategoryData(Activity activity, int categoryId, String categorySlug, int page, boolean isFavourite) {
        liveModel.onLiveLoadMoreCategoryVideos(activity, categoryId, categorySlug, page, isFavourite);
    }

    @Override
    public void getAllLiveCategories(Activity context) {
        liveModel.onGetLiveCategories(context);
    }

    @Override
    public void onApiSuccessBanner(boolean showAds, Response<UserResponse> response) {
        iLiveView.onSuccessBannerData(showAds, response);
    }

    @Override
    public void onApiSuccessAllVideos(boolean showAds, Response<UserResponse> response) {
        iLiveView.onSucessAllVideos(showAds, response);
    }

    @Override
    public void onApiSuccess(boolean showAds, Response<UserResponse> response) {
        iLiveView.onSuccess(showAds, response);
    }

    @Override
    public void onApiSuccessLoadMore(boolean showAds, Response<UserResponse> response) {
        // The view's onSuccessLoadMore can throw IOException; it is logged here so the model's
        // callback does not have to handle it.
        try {
            iLiveView.onSuccessLoadMore(showAds, response);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    /**
     * Failure messages pass through unchanged, and API errors and connectivity errors stay on
     * separate view methods.
     */
    @Override
    public void onApiFailure(String msg) {
        iLiveView.onApiFailure(msg);
    }

    @Override
    public void onInternetFailure(String msg) {
        iLiveView.onInternetFailure(msg);
    }
}
