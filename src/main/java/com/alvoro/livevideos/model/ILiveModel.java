package com.alvoro.livevideos.model;

import android.app.Activity;
import android.content.Context;

/**
 * This is the @Interface for live data.
 */

public interface ILiveModel {

    void onGetBannerData(Activity activity);

    void onGetLiveEvents(Activity activity);

    void onGetAllChannelVideos(Activity activity, int pageNumber);

    void onGetLiveCategories(Activity activity);

    /**
     * In LiveModel the fourth argument is the page, and the flag switches to the
     * favourite-channel request, which sends only the page.
     */
    void onGetLivePage(Context context, int categoryId, String categorySlug, int page, boolean isFavourite);

    void onLiveLoadMoreData(Activity activity, int loadMorePage);

    void onLiveLoadMoreCategoryVideos(Activity activity, int categoryId, String categorySlug, int page, boolean isFavourite);
}
