/*
 * Results the presenter delivers to the favourites screen; both success callbacks may throw
 * IOException, which the presenter catches and logs.
 */
package com.alvoro.myfavourites.view;

import com.alvoro.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public interface IFavouritesView {

     public void onPresenterSuccess(Boolean success, Response<UserResponse> response) throws IOException;
     public void onInternetFailure(String message);
     public void onApiFailure(String message);
     public void onRemoveFavouriteSuccess(Boolean success, int adapterPosition, Response<UserResponse> response, int videoId) throws IOException;

}
