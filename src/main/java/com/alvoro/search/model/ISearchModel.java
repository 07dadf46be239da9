/*
 * Server calls for search: a result page by query and page number, and following or unfollowing a
 * video.
 */
package com.alvoro.search.model;

import android.app.Activity;

public interface ISearchModel {
    void followVideoApi(Activity activity, int videoId);

    void onGetSearchResult(Activity activity,String query,int pageNo);

    void unfollowVideoApi(Activity activity, int videoId);
}
