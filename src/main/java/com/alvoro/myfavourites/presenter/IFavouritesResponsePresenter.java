/*
 * Callbacks the model uses to report results: a page loaded, an API or network failure, or a
 * removal that echoes back the row position and video id.
 */
package com.alvoro.myfavourites.presenter;

import com.alvoro.model.UserResponse;

import retrofit2.Response;

public interface IFavouritesResponsePresenter {
    public void onApiSuccess(Boolean success, Response<UserResponse> response);
    public void onApiFailure(String message);
    public void onInternetFailure(String message);
    public void onRemoveFromListSuccess(Boolean success, int adapterPosition, Response<UserResponse> response, int videoId);

}
