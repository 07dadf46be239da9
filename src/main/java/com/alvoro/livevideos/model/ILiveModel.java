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
     * In LiveModel the fourth argument is used as a category id, and the flag switches to the
     * favourite-channel request.
     */
    void onGetLivePage(Context context, int pageStart, String category, int pageLength, boolean isFavourite);

    void onLiveLoadMoreData(Activity activity, int loadMorePage);

    void onLiveLoadMoreCategoryVideos(Activity activity, int loadMorePage, String category_name, int category_id, boolean isFavourite);
}
