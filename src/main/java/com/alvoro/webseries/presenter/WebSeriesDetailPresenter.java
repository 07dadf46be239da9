/*
 * Connects a web-series detail view to `WebSeriesModel` in both directions. Request methods from
 * `IWebSeriesPresenter` are passed straight to the model. The model reports back through
 * `IWebseriesResponsePresenter` methods, which are passed straight to the view. The constructor
 * gives the model this presenter as its callback target. The class keeps only those two references
 * and adds no filtering or thread switching, so view methods run on whatever thread the model
 * calls back on.
 */
package com.alvoro.webseries.presenter;

import android.app.Activity;

import com.alvoro.model.UserResponse;
import com.alvoro.webseries.model.IWebSeriesModel;
import com.alvoro.webseries.model.WebSeriesModel;
import com.alvoro.webseries.view.IWebseriesDetailView;

import retrofit2.Response;

public class WebSeriesDetailPresenter implements IWebSeriesPresenter,
        IWebseriesResponsePresenter {

    public IWebSeriesModel webSeriesModel;
    public IWebseriesDetailView webseriesDetailView;


    public WebSeriesDetailPresenter(IWebseriesDetailView webseriesDetailView) {
        this.webseriesDetailView = webseriesDetailView;
        // The view is stored before the model is built, so any callback reaching this presenter
        // already finds the view set.
        this.webSeriesModel = new WebSeriesModel(this);
    }

    @Override
    public void onGetWebSeriesCategorySection(Activity activity, String mainCatType, int page, String
            sub_cat_type) {
        webSeriesModel.onGetWebSeriesCategorySection(activity, mainCatType, page, sub_cat_type);
    }

    @Override
    public void onWebSeriesCategorySuccess(Response<UserResponse> webSeriesCat, String section) {
        webseriesDetailView.onWebSeriesCategorySuccess(webSeriesCat, section);
    }

    @Override
    public void onLoadMoreWebSeriesCategorySection(Activity activity, String mainCatType,
                                                   int position, String sub_cat_type,
                                                   String sub_cat_id) {
        webSeriesModel.onLoadMoreWebSeriesCategorySection(activity, mainCatType, position,
                sub_cat_type, sub_cat_id);
    }

    @Override
    public void onGetWebseriesDetail(Activity activity, String type) {
        webSeriesModel.onGetWebseriesDetail(activity, type);
    }

    @Override
    public void onWebSeriesDetailSuccess(Response<UserResponse> webSeries_detail) {
        webseriesDetailView.onWebSeriesDetailSuccess(webSeries_detail);
    }

    @Override
    public void onLoadMoreSuccess(Response<UserResponse> webSeriesCat,
                                  String sub_cat_type) {
        // Load-more results reach the view through `onLoadMoreCategorySuccess`, with the
        // sub-category type passed unchanged.
        webseriesDetailView.onLoadMoreCategorySuccess(webSeriesCat, sub_cat_type);
    }

    @Override
    public void onApiFailure(String failure) {
        webseriesDetailView.onApiFailure(failure);
    }

    @Override
    public void onInternetFailure(String internetFailure) {
        webseriesDetailView.onInternetFailure(internetFailure);
    }

    @Override
    public void onSeasonSelection(Activity activity, String type, String season_id, int spinnerPos) {
        // `spinnerPos` reaches the model unchanged alongside the season id.
        webSeriesModel.onSeasonSelection(activity, type, season_id, spinnerPos);
    }

    @Override
    public void onSeasonListSuccess(Response<UserResponse> webSeries_season_list) {
        webseriesDetailView.onSeasonListSuccess(webSeries_season_list);
    }
}
