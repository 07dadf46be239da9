/*
 * Declares the web-series requests: a category section's first page, further pages, a series'
 * details, and season-related data for a given page.
 */
package com.alvoro.webseries.model;

import android.app.Activity;

public interface IWebSeriesModel
{

    void onGetWebSeriesCategorySection(Activity mActivity, String mId, int page, final String mCategory);
    void onGetWebseriesDetail(Activity mActivity, String mId);
     void onLoadMoreWebSeriesCategorySection(Activity mActivity, String mId, int page, final String mSection, String mGenre);
    void onSeasonSelection(Activity activity, String seriesId, String season_number, int mPage);

}
