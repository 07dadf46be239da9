/*
 * HomePresenter implements these callbacks and hands each result unchanged to the view. The
 * boolean first argument is relayed without interpretation.
 */
package com.alvoro.home.presenter;

import com.alvoro.model.ResponseStatus;
import com.alvoro.model.UserResponse;

import retrofit2.Response;

/**
 * IHomeResponsePresenter holds the method which is call whenever  response for
 * {@link com.alvoro.home.model.HomeModel} is success or failure.
 */

public interface IHomeResponsePresenter {

    void onApiSuccess(boolean status, UserResponse userResponse);
    void onSpecialCategoryApiSuccess(boolean status, UserResponse userResponse);
    void onApiBannerSuccess(boolean status, UserResponse userResponse);
    /**
     * Carries both a message and the raw Retrofit response, so the receiver can read the status
     * itself.
     */
    void onApiFailure(String message, Response<UserResponse> response);
    /**
     * Kept apart from onApiFailure because no Response exists when the request could not reach the
     * server.
     */
    void onInternetFailure(String message);

    void onDeleteFromContinueWatchingSuccess(ResponseStatus responseStatus);

    void onFollowSuccess(String message, int userId);

    void onUnFollowSuccess(String message, int userId);

    void favouriteSuccess(String message, boolean b, int videoId);

    void onWebSeriesApiSuccess(boolean status, UserResponse userResponse);

}
