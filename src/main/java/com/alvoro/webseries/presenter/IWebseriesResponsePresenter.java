/*
 * Results the web-series model reports back: retrofit responses for category, load-more, detail
 * and season-list requests, plus message strings for API failures and lost connectivity.
 */
package com.alvoro.webseries.presenter;

import com.alvoro.model.UserResponse;

import retrofit2.Response;

public interface IWebseriesResponsePresenter {
    void onWebSeriesCategorySuccess(Response<UserResponse> webSeriesCat,
                                    String section);

    void onWebSeriesDetailSuccess(Response<UserResponse> webSeries_detail);

    void onLoadMoreSuccess(Response<UserResponse> webSeriesCat, String sub_category_type);

    void onApiFailure(String failure);

    void onInternetFailure(String internetFailure);

    void onSeasonListSuccess(Response<UserResponse> webSeries_season_list);
}
