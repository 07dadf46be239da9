/*
 * Requests the live screen's data, namely categories, channel videos, events, banners, and first
 * or further pages of a category's videos, each with the Activity or Context it works in.
 */
package com.alvoro.livevideos.presenter;

import android.app.Activity;
import android.content.Context;

public interface ILivePresenter {

    void getAllLiveCategories(Activity fragment);

    void getAllChannelVideos(Activity classContext, int page);

    void getLiveEvents(Activity fragment);

    void getBannerData(Activity fragment);

    void onLiveResult(Context context, int categoryId, String categorySlug, int page, boolean isFavourite);

    void onLiveLoadMore(Activity fragment, int totalCount);

    void onLiveLoadMoreCategoryData(Activity fragment, int categoryId, String categorySlug, int page, boolean isFavourite);
}
