/*
 * Callbacks a screen implements to react when an add or remove favourite request returns a
 * response body; both may throw IOException, which the presenter logs.
 */
package com.alvoro.favouriteapi.view;

import com.alvoro.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public interface IFavouriteView {
	void onRemoveFromFavouriteSuccess(boolean responses, Response<UserResponse> response, int videoId) throws IOException;

	void onAddToFavouriteSuccess(boolean responses, Response<UserResponse> response, int videoId) throws IOException;
}
