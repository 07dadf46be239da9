package com.alvoro.home.presenter;

import android.app.Activity;
import android.content.Context;

/**
 * IHomePresenter holds the connect to the model class {@link com.alvoro.home.model.HomeModel}
 * and contains the method which used to call model class.
 */
public interface IHomePresenter {
    /**
     * Each request goes to HomeModel. Its result returns through IHomeResponsePresenter on the
     * same presenter.
     */
    void onGetLandingResult(Context context, boolean status);
    void onGetSpecialCategory(Context context, int appId);
   void onGetBannerResult(Context context, boolean status);

    void onDeleteFromContinueWatching(Context context, int videoUid);

    void addToFavouriteApiRequest(Activity activity, int videoId, boolean b);

    void onFollow(Activity activity, int userId, int followingUserId);

    void onUnFollow(Activity activity, int userId, int followingUserId);

    void onGetWebSeriesResult(Context context, boolean b);
}
