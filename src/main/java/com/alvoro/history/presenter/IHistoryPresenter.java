/*
 * Contract the history view uses to ask for a page of videos or a removal.
 */
package com.alvoro.history.presenter;

import android.app.Activity;
import android.content.Context;

public interface IHistoryPresenter {
    void onGetVideos(Activity activity, String type, int currentPage);

    void onRemoveFromHistoryList(Context context, int position, String videoId, Boolean isClearAll);
}
