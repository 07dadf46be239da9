/*
 * Actions the search screen asks of its presenter: load a result page for a query, follow or
 * unfollow a video.
 */
package com.alvoro.search.presenter;

import android.app.Activity;

public interface ISearchPresenter {

    void onSearchVideoList(Activity activity, String query,int pageNo);

    void followVideo(Activity activity, int videoId);

    void unFollowVideo(Activity activity, int videoId);
}
