/*
 * Runs the web-series API requests through the app's REST client and reports each result to the
 * response presenter given at construction. Each method pairs its request with a
 * LoadingProgressDialog that is dismissed on the response, failure and offline branches alike. The
 * first three methods check the network before enqueuing and report the offline state through
 * onInternetFailure, while onSeasonSelection shows its dialog and enqueues without that check.
 * Responses with a null body are handled differently in each method, as noted at each callback.
 */
package com.alvoro.webseries.model;

import android.app.Activity;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.model.UserResponse;
import com.alvoro.views.LoadingProgressDialog;
import com.alvoro.webseries.presenter.IWebseriesResponsePresenter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebSeriesModel implements IWebSeriesModel
{
    public IWebseriesResponsePresenter webSeriesPresenter;

    //interface constructor
    public WebSeriesModel(IWebseriesResponsePresenter webSeriesPresenter)
    {
        this.webSeriesPresenter = webSeriesPresenter;
    }

    //on get the web series category list by this method
    @Override
    public void onGetWebSeriesCategorySection(final Activity mActivity, String mId, int page, final String mCategory)
    {

        // Created with the flag true and not shown explicitly here, unlike onSeasonSelection,
        // which passes false and calls showProgress.
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(mActivity, R.style.DialogThemeProgress, true);

        Call<UserResponse> get_response = AppController.getRestClient().getVplayServices().getWebSeriesCategory(mId, page, mCategory);
        if (Utils.checkNetworkAndShowDialog(mActivity)) {
            get_response.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {

                    // A null body is reported twice: as an API failure to the presenter and
                    // through Utils.onSuccessError for the activity.
                    if (response.body() != null) {
                        // If the presenter throws while handling the body, the error is logged and
                        // turned into an API failure carrying the HTTP status message.
                        try {
                            webSeriesPresenter.onWebSeriesCategorySuccess(response, mCategory);

                        } catch (Exception e) {
                            Logger.logError(e);
                            webSeriesPresenter.onApiFailure(response.message());

                        }
                    } else {
                        webSeriesPresenter.onApiFailure(response.message());
                        Utils.onSuccessError(mActivity, response);

                    }
                    // Dismissed after both branches, so the dialog closes whatever the body held.
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable throwable) {
                    webSeriesPresenter.onApiFailure(throwable.getMessage());
                    progressDialog.dismiss();

                }
            });
        } else {
            // When offline no request is sent, and the presenter gets the localized check-internet
            // message.
            webSeriesPresenter.onInternetFailure(mActivity.getString(R.string.check_internet));
            progressDialog.dismiss();
        }



    }


    //on load more webseries category list by this method
    @Override
    public void onLoadMoreWebSeriesCategorySection(Activity mActivity, String mId, int page, final String mCategory, String mSection) {

        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(mActivity, R.style.DialogThemeProgress, true);

        // The category string picks the endpoint: "0" loads all web series by page, "1" reuses the
        // category endpoint, and anything else, including null since equals is called on the
        // literal, loads by genre. Example: mCategory "1" with page 3 calls
        // getWebSeriesCategory(mId, 3, "1").
        Call<UserResponse> loadMoreResponse = "0".equals(mCategory) ? AppController.getRestClient().getVplayServices().getAllWebSeries(page) : ("1".equals(mCategory) ?
                AppController.getRestClient().getVplayServices().getWebSeriesCategory(mId, page, mCategory) : AppController.getRestClient().getVplayServices().getWebSeriesGenreLoadMore("genre", page, mId, mSection));

        if (Utils.checkNetworkAndShowDialog(mActivity)) {
            loadMoreResponse.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {

                    // A null body is dropped here without notifying the presenter; only the dialog
                    // is dismissed.
                    if (response.body() != null) {
                        webSeriesPresenter.onLoadMoreSuccess(response, mCategory);
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable throwable) {
                    webSeriesPresenter.onApiFailure(throwable.getMessage());
                    progressDialog.dismiss();
                }
            });
        } else {
            webSeriesPresenter.onInternetFailure(mActivity.getString(R.string.check_internet));
            progressDialog.dismiss();
        }
    }


    //on webseries detail list by this method
    @Override
    public void onGetWebseriesDetail(Activity mActivity, String mId) {
        Map<String, String> map = new HashMap<>();
        map.put("filter", mId);
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(mActivity, R.style.DialogThemeProgress, true);

        Call<UserResponse> call = AppController.getRestClient().getVplayServices().getWebSeries(mId);
        if (Utils.checkNetworkAndShowDialog(mActivity)) {
            call.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {

                    // Only a non-null body reaches the presenter; otherwise the dialog just
                    // closes.
                    if (response.body() != null) {
                        webSeriesPresenter.onWebSeriesDetailSuccess(response);

                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    webSeriesPresenter.onApiFailure(t.getMessage());

                    progressDialog.dismiss();
                }
            });
        } else {
            webSeriesPresenter.onInternetFailure(mActivity.getString(R.string.check_internet));
            progressDialog.dismiss();
        }
    }


    // for get the webseries season related data
    @Override
    public void onSeasonSelection(Activity activity, String seriesId, String season_number, int mPage) {
        // Passed false and shown at once, before the request is built.
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, false);
        progressDialog.showProgress();

        Call<UserResponse> callEpisode = AppController.getRestClient().getVplayServices()
                .getWebSeasonRelated(seriesId, season_number, mPage);


        // Enqueued without a network check, so an offline device surfaces through onFailure.
        callEpisode.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response)
            {
                // The response goes to the presenter whatever its body, so onSeasonListSuccess
                // must cope with a null body from an error status.
                webSeriesPresenter.onSeasonListSuccess(response);
                progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                // A transport failure is reported to the presenter and dismisses the dialog.
                webSeriesPresenter.onApiFailure(t.getMessage());
                progressDialog.dismiss();
            }
        });
    }
}
