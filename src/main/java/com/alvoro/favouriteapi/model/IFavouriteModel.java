/*
 * Contract the presenter uses to start add or remove favourite requests for a video id.
 */
package com.alvoro.favouriteapi.model;

import android.app.Activity;

public interface IFavouriteModel {
	void removeFromFavouriteApi(Activity activity, int videoId);
	void addToFavouriteApi(Activity activity, int videoId);
}
