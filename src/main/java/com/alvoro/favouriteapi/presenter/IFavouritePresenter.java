/*
 * Requests a view can issue: add a video to favourites or remove it.
 */
package com.alvoro.favouriteapi.presenter;

import android.app.Activity;

public interface IFavouritePresenter {
	void removeFromFavouriteApiRequest(Activity activity, int videoId);

	void addToFavouriteApiRequest(Activity activity, int videoId);
}
