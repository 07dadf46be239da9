/*
 * Declares the requests a radio screen can make; RadioPresenter forwards each one to the matching
 * IRadioModel method with the same arguments.
 */
package com.alvoro.radio.presenter;

import android.app.Activity;
import android.content.Context;

public interface IRadioPresenter {
    void getAllChannelVideos(Activity activity, int channel_id);

    void getBannerData(Activity activity);

    void getAllLiveCategories(Activity activity);

    void  getLiveEvents(Activity activity);

    void onLiveResult(Context activity, int fetchId, String category, int pageCount, boolean isFav);

    void onLiveLoadMore(Activity mActivity, int mCurrentPage);

}
