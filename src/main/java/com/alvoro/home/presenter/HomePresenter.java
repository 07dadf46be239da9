/*
 * Mediates between the home screen and HomeModel. Request methods from IHomePresenter forward to
 * HomeModel, and HomeModel reports back through the IHomeResponsePresenter callbacks, which are
 * relayed unchanged to IHomeView. Apart from these two references the class holds no state and
 * transforms nothing: each request maps to one model call and each result to one view method.
 */
package com.alvoro.home.presenter;

import android.app.Activity;
import android.content.Context;

import com.alvoro.home.model.HomeModel;
import com.alvoro.home.view.IHomeView;
import com.alvoro.model.ResponseStatus;
import com.alvoro.model.UserResponse;

import retrofit2.Response;

public class HomePresenter implements IHomePresenter, IHomeResponsePresenter {
    public IHomeView homeView;
    public HomeModel homeModel;

    public HomePresenter(IHomeView homeView) {
        this.homeView = homeView;
        // The model is given this presenter as its callback target, so every result passes through
        // here before reaching the view. Constructing the presenter wires both directions.
        homeModel = new HomeModel(this);
    }

    @Override
    public void onGetLandingResult(Context context, boolean isKids) {
        // The kids flag goes to the model as is, and the matching result comes back through
        // onApiSuccess.
        homeModel.onAccessingApplication(context, isKids);
    }

    @Override
    public void onApiSuccess(boolean isKids, UserResponse userResponse) {
        homeView.onSendToModel(isKids, userResponse);
    }

    @Override
    public void onSpecialCategoryApiSuccess(boolean isWebSeries, UserResponse userResponse) {
        // The boolean received here is handed on to the view unchanged under the name isWebSeries.
        homeView.onSpecialCategorySuccess(isWebSeries, userResponse);
    }

    @Override
    public void onGetSpecialCategory(Context context, int categoryId) {
        // The category id goes to onGetSpecailCategoryApi, and its result arrives at
        // onSpecialCategoryApiSuccess.
        homeModel.onGetSpecailCategoryApi(context, categoryId);
    }

    @Override
    public void onApiBannerSuccess(boolean isKids, UserResponse userResponse) {
        homeView.onSuccessLoadBanner(isKids, userResponse);
    }


    @Override
    public void onApiFailure(String message, Response<UserResponse> response) {
        // Both the message and the raw Retrofit response reach the view, so it can inspect status
        // or body itself.
        homeView.onApiFailure(message, response);
    }


    @Override
    public void onInternetFailure(String message) {
        homeView.onInternetFailure(message);
    }

    @Override
    public void onDeleteFromContinueWatching(Context context, int videoUid) {
        homeModel.onDeleteFromContinueWatching(context, videoUid);
    }

    @Override
    public void onDeleteFromContinueWatchingSuccess(ResponseStatus responseStatus) {
        homeView.onDeleteFromContinueWatchingSuccess(responseStatus);
    }


    @Override
    public void onFollow(Activity activity, int userId, int followingUserId) {
        // Follow and unfollow take an Activity rather than a Context, and pass both user ids
        // straight to the model.
        homeModel.onFollowVideo(activity, userId, followingUserId);
    }

    @Override
    public void onFollowSuccess(String message, int userId) {
        homeView.onFollowSuccess(message, userId);
    }

    @Override
    public void onUnFollow(Activity activity, int userId, int followingUserId) {
        homeModel.onUnFollowVideo(activity, userId, followingUserId);
    }

    @Override
    public void onUnFollowSuccess(String message, int userId) {
        homeView.onUnFollowSuccess(message, userId);
    }

    @Override
    public void addToFavouriteApiRequest(Activity activity, int videoId, boolean isLike) {
        homeModel.favouriteVideoApi(activity, videoId, isLike);
    }

    @Override
    public void favouriteSuccess(String message, boolean isLike, int videoId) {
        homeView.onFavouriteSuccess(message, isLike, videoId);
    }

    @Override
    public void onGetBannerResult(Context context, boolean isKids) {
        homeModel.onLoadBanner(context, isKids);
    }

    @Override
    public void onGetWebSeriesResult(Context context, boolean isWebSeries) {
        homeModel.onGetWebSeriesApi(context, isWebSeries);
    }

    @Override
    public void onWebSeriesApiSuccess(boolean isWebSeries, UserResponse userResponse) {
        homeView.onSuccessLoadWebSeries(isWebSeries, userResponse);
    }
}
