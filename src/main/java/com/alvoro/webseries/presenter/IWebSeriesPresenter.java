package com.alvoro.webseries.presenter;

import android.app.Activity;

/**
 * WebSeriesDetailPresenter implements this together with IWebseriesResponsePresenter and forwards
 * each request to the model.
 */
public interface IWebSeriesPresenter {
    //get web series category section
    void onGetWebSeriesCategorySection(Activity activity, String mainCatType, int page, String
            sub_cat_type);

    //load more of a web series category section
    void onLoadMoreWebSeriesCategorySection(Activity activity, String mainCatType,
                                            int position, String sub_cat_type, String sub_cat_id);

    //get all detail
    void onGetWebseriesDetail(Activity activity, String type);

    //onSeason Selection
    void onSeasonSelection(Activity activity, String type,
                           String season_id, int spinnerPos);
}
