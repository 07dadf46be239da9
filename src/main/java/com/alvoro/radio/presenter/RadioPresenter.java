/*
 * Sits between an IRadioView and a RadioModel it creates itself: request methods pass straight
 * through to the model, and the model's response callbacks are relayed to the view. The model gets
 * this presenter at construction, so every result the view receives arrives through the callback
 * methods here rather than as a return value.
 */
package com.alvoro.radio.presenter;

import android.app.Activity;
import android.content.Context;

import com.google.android.exoplayer2.util.Log;
import com.alvoro.app.Logger;
import com.alvoro.model.UserResponse;
import com.alvoro.radio.model.IRadioModel;
import com.alvoro.radio.model.RadioModel;
import com.alvoro.radio.view.IRadioView;

import java.io.IOException;

import retrofit2.Response;

public class RadioPresenter implements IRadioPresenter, IRadioResponsePresenter {

    public IRadioView iLiveView;
    public IRadioModel liveModel;

    public RadioPresenter(IRadioView homeView) {
        this.iLiveView = homeView;
        // Passing this gives the model its callback target; each presenter creates and owns its
        // own model.
        this.liveModel = new RadioModel(this);
    }

    @Override
    public void getAllChannelVideos(Activity activity, int channel_id) {
        liveModel.onGetAllChannelVideos(activity,channel_id);
    }

    @Override
    public void getBannerData(Activity activity) {
        liveModel.onGetBannerData(activity);
    }



    @Override
    public void getAllLiveCategories(Activity activity) {
        liveModel.onGetLiveCategories(activity);
    }

    @Override
    public void getLiveEvents(Activity activity) {
        liveModel.onGetLiveEvents(activity);
    }



    @Override
    public void onLiveResult(Context activity, int fetchId, String category, int currentPage, boolean isFav) {
        // Logs the request parameters at error level on every page fetch, through ExoPlayer's Log
        // wrapper.
        Log.e("AAA","Response id : "+fetchId+"currentPage  "+currentPage+"isFav :  "+isFav);
        liveModel.onGetLivePage(activity,fetchId,category,currentPage, isFav);
    }

    @Override
    public void onLiveLoadMore(Activity mActivity, int mCurrentPage) {
        liveModel.onLiveLoadMoreData(mActivity,mCurrentPage);
    }

    @Override
    public void onInternetFailure(String message) {
        this.iLiveView.onInternetFailure(message);
    }

    @Override
    public void onApiFailure(String message) {
        this.iLiveView.onApiFailure(message);

    }

    @Override
    public void onLiveVideosSuccess(boolean status, Response<UserResponse> userResponseResponse) {
        this.iLiveView.onSuccessGetVideo(status,userResponseResponse);
    }

    @Override
    public void onApiSuccessBanner(boolean status, Response<UserResponse> userResponseResponse) {
        this.iLiveView.onSuccessBannerData(status,userResponseResponse);
    }

    @Override
    public void onApiSuccessAllVideos(boolean status, Response<UserResponse> userResponseResponse) {
        this.iLiveView.onSucessAllVideos(status,userResponseResponse);
    }

    @Override
    public void onApiSuccessLoadMore(boolean status, Response<UserResponse> userResponseResponse) {
        // The view's onSuccessLoadMore can throw IOException; it is logged and turned into an
        // onApiFailure, so the view still hears about the failed load.
        try {
            this.iLiveView.onSuccessLoadMore(status,userResponseResponse);
        } catch (IOException e) {
            Logger.logError(e);
            this.iLiveView.onApiFailure(e.getMessage());
        }
    }

    @Override
    public void onApiSuccess(boolean status, Response<UserResponse> userResponseResponse) {
        // Receives both the categories and the events results, since the model reports both
        // through onApiSuccess.
        this.iLiveView.onSuccess(status,userResponseResponse);
    }


}
