/*
 * Declares the home screen's data operations: loading home, kids, web-series, special-category and
 * banner content, following or unfollowing playlists, changing favourites and deleting
 * continue-watching entries. HomeModel implements them with network calls whose results go to a
 * presenter.
 */
package com.alvoro.home.model;

import android.app.Activity;
import android.content.Context;

public interface IHomeModel {
    void onAccessingApplication(Context context, boolean isKids);

    void onUnFollowVideo(Activity activity, int playListId, int position);

    void onFollowVideo(Activity activity, int playListId, int position);

    void onGetWebSeriesApi(Context context, boolean isKids);

    void onDeleteFromContinueWatching(Context context, int id);

    void favouriteVideoApi(Activity activity, int videoId, boolean isInToMyList);

    void onGetSpecailCategoryApi(Context context, int promoId);

    void onLoadBanner(Context context, boolean isKids);
}
