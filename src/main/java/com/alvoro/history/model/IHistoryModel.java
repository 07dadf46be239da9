/*
 * Contract HistoryPresenter uses to start the history list and removal requests.
 */
package com.alvoro.history.model;

import android.app.Activity;
import android.content.Context;

public interface IHistoryModel {
    void onGetVideoType(Activity activity, String type, int currentPage);

    void removeFromHistory(Context context, int position, String adapterVideoId, Boolean isClearAll);
}
