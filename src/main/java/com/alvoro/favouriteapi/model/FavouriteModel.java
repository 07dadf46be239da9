/*
 * Sends add-or-remove favourite requests for a video and routes the outcome back to a presenter.
 * Both public entry points go through one request builder that picks the endpoint by a flag,
 * checks connectivity and enqueues the call asynchronously. The callback then hands the result to
 * the presenter's add or remove handler, or to a shared error helper when no body came back.
 */
package com.alvoro.favouriteapi.model;

import android.app.Activity;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.favouriteapi.presenter.IFavouriteResponsePresenter;
import com.alvoro.model.UserResponse;
import com.alvoro.server.VplayServices;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavouriteModel implements IFavouriteModel {

	public IFavouriteResponsePresenter favouriteResponsePresenter;

	public FavouriteModel(IFavouriteResponsePresenter detailsResponsePresenter) {
		this.favouriteResponsePresenter = detailsResponsePresenter;
	}

	@Override
	public void removeFromFavouriteApi(Activity activity, int videoId) {
		callApiRequest(activity, videoId, false);
	}

	@Override
	public void addToFavouriteApi(Activity activity, int videoId) {
		callApiRequest(activity, videoId, true);
	}

	private void callApiRequest(final Activity activity, final int videoId, final boolean isAdd) {
		Call<UserResponse> call;
		HashMap<String, Integer> map = new HashMap<>();
		// The video id is sent as an integer under the "video_slug" key for both endpoints.
		map.put("video_slug", videoId);
		VplayServices apiInterface = AppController.getRestClient().getVplayServices();
		if (isAdd) {
			call = apiInterface.addFavourite(map);
		} else {
			call = apiInterface.removeFavourite(map);
		}
		// The Call is built before the connectivity check; when offline it is never enqueued, so
		// nothing is sent and only a toast appears.
		if (Utils.checkNetworkAndShowDialog(activity)) {
			call.enqueue(new Callback<UserResponse>() {
				@Override
				public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
					responseStructure(activity, response, isAdd, videoId);
				}

				@Override
				public void onFailure(Call<UserResponse> call, Throwable t) {
					// Transport failures show the same no-connection toast as the offline branch.
					Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
				}
			});
		} else {
			Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
		}
	}

	private void responseStructure(Activity activity, Response<UserResponse> response, boolean isAdd, int videoId) {
		// Retrofit leaves body() null for non-2xx responses, so those go to Utils.onSuccessError
		// instead of the presenter.
		if (null != response.body()) {
			try {
				if (isAdd) {
					favouriteResponsePresenter.onSuccessAddFavourite(true, response, videoId);
				} else {
					favouriteResponsePresenter.onSuccessRemoveFavourite(true, response, videoId);
				}
			} catch (RuntimeException e) {
				Logger.logError(e);
			}
		} else {
			Utils.onSuccessError(activity, response);
		}
	}
}
