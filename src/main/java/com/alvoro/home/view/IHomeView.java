/*
 * Callbacks a home presenter uses to report to its view: success per loaded section, separate API
 * and connectivity failures, and results of favourite, follow and continue-watching actions with
 * the affected list position.
 */
package com.alvoro.home.view;

import com.alvoro.model.ResponseStatus;
import com.alvoro.model.UserResponse;

import retrofit2.Response;

public interface IHomeView {
    void onSendToModel(boolean success, UserResponse response);
    void onSpecialCategorySuccess(boolean success, UserResponse response);
    void onSuccessLoadWebSeries(boolean success, UserResponse response);
    void onSuccessLoadBanner(boolean success, UserResponse response);
    void onApiFailure(String error, Response<UserResponse> response);
    void onInternetFailure(String error);
    void onFavouriteSuccess(String message, boolean isFavourite, int position);
    void onFollowSuccess(String message, int position);
    void onUnFollowSuccess(String message, int position);
    void onDeleteFromContinueWatchingSuccess(ResponseStatus response);
}
