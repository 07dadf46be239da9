/*
 * Declares the network fetches a radio model offers; RadioModel implements them and reports each
 * result through a response presenter instead of returning it.
 */
package com.alvoro.radio.model;

import android.app.Activity;
import android.content.Context;

public interface IRadioModel {

    void onGetBannerData(Activity activity);

    void onGetAllChannelVideos(Activity activity, int channel_id);

    void onGetLiveCategories(Activity activity);

    void onGetLiveEvents(Activity activity);

    void onGetLivePage(Context activity, int fetchId, String category, int page, boolean isFav);

    void onLiveLoadMoreData(Activity mActivity, int mCurrentPage);
}
