/*
 * Callbacks that WebSeriesActivity implements to receive the detail response, season-episode
 * pages, category pages, or an internet or API failure message.
 */
package com.alvoro.webseries.view;

import com.alvoro.model.UserResponse;

import retrofit2.Response;

public interface IWebseriesDetailView {

    void onWebSeriesDetailSuccess(Response<UserResponse> response);

    void onSeasonListSuccess(Response<UserResponse> response);

    void onWebSeriesCategorySuccess(Response<UserResponse> response,String type);

    void onLoadMoreCategorySuccess(Response<UserResponse> response,String type);

    void onInternetFailure(String message);

    void onApiFailure(String message);

}
