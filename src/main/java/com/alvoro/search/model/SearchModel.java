/*
 * Sends search, follow and unfollow requests through the app's Retrofit service and reports each
 * reply to the presenter passed in at construction. Follow and unfollow show a loading dialog for
 * the length of the call and dismiss it on every outcome; search shows none. A reply with no body
 * goes to Utils.onSuccessError instead of the presenter. Exceptions thrown by the presenter are
 * caught and logged, so they never escape the Retrofit callback.
 */
package com.alvoro.search.model;

import android.app.Activity;

import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.model.UserResponse;
import com.alvoro.search.presenter.ISearchResponsePresenter;
import com.alvoro.views.LoadingProgressDialog;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchModel implements ISearchModel{

    public ISearchResponsePresenter searchPresenter;

    public SearchModel(ISearchResponsePresenter searchPresenter) {
        this.searchPresenter = searchPresenter;
    }

    @Override
    public void followVideoApi(final Activity activity, int videoId) {

        // The server takes the numeric video ID under the key video_slug.
        HashMap<String, Integer> param = new HashMap<>();
        param.put("video_slug", videoId);
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(activity);
        progressDialog.showProgress();
        // enqueue runs the call asynchronously; the dialog stays up until one of the two callbacks
        // below dismisses it.
        AppController.getRestClient().getVplayServices().addFavourite(param).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {

                // Retrofit gives a null body for non-2xx replies, so those go to
                // Utils.onSuccessError rather than the presenter.
                if (response.body() != null) {
                    // The catch keeps an exception from the presenter or view from skipping the
                    // dismiss below.
                    try {
                        searchPresenter.onFollowApiSuccess(response.body().getMessage());
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                } else {
                    Utils.onSuccessError(activity, response);
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                // A network failure only closes the dialog; the user sees no message from here.
                progressDialog.dismiss();

            }
        });
    }

    @Override
    public void onGetSearchResult(final Activity activity, final String query, final int pageNo) {

        // The page number is sent as a string, e.g. page 2 goes as "2".
        Call<UserResponse> call = AppController.getRestClient().getVplayServices().getSearchResult(query, String.valueOf(pageNo));
        call.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {

                if (response.body() != null) {
                    try {
                        // The query goes back with the reply so the screen can tell which text the
                        // page belongs to.
                        searchPresenter.onPresenterSuccess(true, response,query);
                    } catch (RuntimeException e) {
                        Logger.logError(e);
                    }
                } else {
                    Utils.onSuccessError(activity, response);
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                Logger.logErrorThrowable("search", t);
                try {
                    // A failure is reported as false with a null response; the flag must be
                    // checked before the response is read.
                    searchPresenter.onPresenterSuccess(false, null, query);
                } catch (RuntimeException e) {
                    Logger.logError(e);
                }
            }
        });
    }

    @Override
    public void unfollowVideoApi(final Activity activity, int videoId) {

        // Same request shape and dialog handling as followVideoApi, but against removeFavourite.
        HashMap<String, Integer> param = new HashMap<>();
        param.put("video_slug", videoId);
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(activity);
        progressDialog.showProgress();
        AppController.getRestClient().getVplayServices().removeFavourite(param).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {

                if (response.body() != null) {
                    try {
                        searchPresenter.onUnFollowApiSuccess(response.body().getMessage());
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                } else {
                    Utils.onSuccessError(activity, response);
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }
}
