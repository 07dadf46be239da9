/*
 * Connects a favourites view and FavouriteModel in both directions. Requests from the view go to
 * the model, and the model's success callbacks go to the view with the same arguments. The
 * presenter is also the model's response listener, so the model holds a reference back to it.
 */
package com.alvoro.favouriteapi.presenter;

import android.app.Activity;

import com.alvoro.app.Logger;
import com.alvoro.favouriteapi.model.FavouriteModel;
import com.alvoro.favouriteapi.model.IFavouriteModel;
import com.alvoro.favouriteapi.view.IFavouriteView;
import com.alvoro.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public class FavouritePresenter implements IFavouritePresenter, IFavouriteResponsePresenter {
	public IFavouriteModel favouriteModel;
	public IFavouriteView detailPageActivity;

	public FavouritePresenter(IFavouriteView detailPageActivity) {
		this.detailPageActivity = detailPageActivity;
	}

	/**
	 * Builds a new model on every request, each holding this presenter as its listener;
	 * favouriteModel stays null until the first request.
	 */
	private void init() {
		favouriteModel = new FavouriteModel(this);
	}

	@Override
	public void removeFromFavouriteApiRequest(Activity activity, int videoId) {
		init();
		favouriteModel.removeFromFavouriteApi(activity, videoId);
	}

	@Override
	public void addToFavouriteApiRequest(Activity activity, int videoId) {
		init();
		favouriteModel.addToFavouriteApi(activity, videoId);
	}

	@Override
	public void onSuccessRemoveFavourite(boolean responses, Response<UserResponse> response, int videoId) {
		// The view's handlers declare IOException; it is logged here so the model's callback never
		// has to handle it.
		try {
			detailPageActivity.onRemoveFromFavouriteSuccess(responses, response, videoId);
		} catch (IOException e) {
			Logger.logError(e);
		}
	}

	@Override
	public void onSuccessAddFavourite(boolean responses, Response<UserResponse> response, int videoId) {
		try {
			detailPageActivity.onAddToFavouriteSuccess(responses, response, videoId);
		} catch (IOException e) {
			Logger.logError(e);
		}
	}
}
