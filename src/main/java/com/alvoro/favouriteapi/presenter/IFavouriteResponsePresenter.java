package com.alvoro.favouriteapi.presenter;

import com.alvoro.model.UserResponse;

import retrofit2.Response;

/**
 * FavouriteModel calls these only when the response has a body, and always passes true.
 */
public interface IFavouriteResponsePresenter {
	/**
	 * passes back the response from server
	 *
	 * @param message - response from server
	 */
	void onSuccessRemoveFavourite(boolean response, Response<UserResponse> message, int videoId);

	void onSuccessAddFavourite(boolean response, Response<UserResponse> message, int videoId);
}
