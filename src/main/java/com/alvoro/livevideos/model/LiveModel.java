/*
 * Fetches live-streaming data for a presenter. Each method checks connectivity, enqueues a
 * Retrofit call to one endpoint and sends the outcome to an ILiveResponsePresenter callback. With
 * no connection it calls onInternetFailure at once, before returning; otherwise results arrive
 * later through the enqueued callback. A response with a body goes to a method-specific success
 * callback, a transport failure goes to onApiFailure, and a null body goes to
 * Utils.onSuccessError, which the two load-more methods follow with onApiFailure. The presenter is
 * the only state, so requests can overlap and their callbacks can arrive in any order.
 */
package com.alvoro.livevideos.model;

import android.app.Activity;
import android.content.Context;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.livevideos.presenter.ILiveResponsePresenter;
import com.alvoro.model.UserResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This is the model class which i used for the getting live detail.
 */

public class LiveModel implements ILiveModel {

    /**
     * Receives the success, failure and offline callbacks of every request. It is set once in the
     * constructor and must be non-null before any method runs.
     */
    public ILiveResponsePresenter responsePresenter;

    public LiveModel(ILiveResponsePresenter iLiveResponsePresenter) {
        responsePresenter = iLiveResponsePresenter;
    }

    @Override
    public void onGetBannerData(Activity activity) {
        // The connectivity check comes first, so no request is built while offline. The offline
        // message is a string resource resolved through the activity.
        if (Utils.checkNetConnection(activity)) {
            Call<UserResponse> responseCall = AppController.getRestClient().getVplayServices().liveVideosBanner();
            responseCall.enqueue(new Callback<UserResponse>() {
                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    // t.getMessage() can be null, for exceptions created without a message, so the
                    // presenter may receive null.
                    responsePresenter.onApiFailure(t.getMessage());
                }

                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    // Retrofit calls onResponse for any HTTP status and leaves body() null for
                    // non-2xx replies. This test therefore separates usable results from error
                    // statuses and empty bodies.
                    if (response.body() != null) {
                        // Exceptions the presenter throws while handling the data are logged and
                        // swallowed. They neither crash the callback nor trigger the error path.
                        try {
                            responsePresenter.onApiSuccessBanner(true, response);
                        } catch (Exception ex) {
                            Logger.logError(ex);
                        }
                    } else {
                        // On this path the presenter gets no callback, and error handling is left
                        // to Utils.onSuccessError with the activity.
                        Utils.onSuccessError(activity, response);
                    }
                }
            });
        } else {
            responsePresenter.onInternetFailure(activity.getString(R.string.check_internet));
        }
    }

    //call api to get live categories
    @Override
    public void onGetLiveCategories(Activity activity) {
        if (Utils.checkNetConnection(activity)) {
            Call<UserResponse> responseCall = AppController.getRestClient().getVplayServices().getLiveCategories();
            responseCall.enqueue(new Callback<UserResponse>() {
                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    responsePresenter.onApiFailure(t.getMessage());
                }

                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            // Categories and events both report through onApiSuccess, so the
                            // presenter cannot tell them apart by the callback alone and must
                            // inspect the response.
                            responsePresenter.onApiSuccess(true, response);
                        } catch (Exception ex) {
                            Logger.logError(ex);
                        }
                    } else {
                        Utils.onSuccessError(activity, response);
                    }
                }
            });
        } else {
            responsePresenter.onInternetFailure(activity.getString(R.string.check_internet));
        }

    }

    /**
     * Getting live events.
     */
    @Override
    public void onGetLiveEvents(Activity activity) {
        if (Utils.checkNetConnection(activity)) {
            Call<UserResponse> responseCall = AppController.getRestClient().getVplayServices().getLiveEvents();
            responseCall.enqueue(new Callback<UserResponse>() {
                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    responsePresenter.onApiFailure(t.getMessage());
                }

                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            responsePresenter.onApiSuccess(true, response);
                        } catch (Exception ex) {
                            Logger.logError(ex);
                        }
                    } else {
                        Utils.onSuccessError(activity, response);
                    }
                }
            });
        } else {
            responsePresenter.onInternetFailure(activity.getString(R.string.check_internet));
        }
    }

    /**
     * The page number goes unchanged to getAllChannelVidoes. Results go to onApiSuccessAllVideos
     * rather than to a load-more callback.
     */
    @Override
    public void onGetAllChannelVideos(Activity activity, int loadMorePage) {
        if (Utils.checkNetConnection(activity)) {
            Call<UserResponse> responseCall = AppController.getRestClient().getVplayServices()
                    .getAllChannelVidoes(loadMorePage);
            responseCall.enqueue(new Callback<UserResponse>() {
                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    responsePresenter.onApiFailure(t.getMessage());
                }

                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            responsePresenter.onApiSuccessAllVideos(true, response);
                        } catch (Exception ex) {
                            Logger.logError(ex);
                        }
                    } else {
                        Utils.onSuccessError(activity, response);
                    }
                }
            });
        } else {
            responsePresenter.onInternetFailure(activity.getString(R.string.check_internet));
        }
    }

    /**
     * Getting all live videos.
     */

    @Override
    public void onGetLivePage(Context context, int categoryId, String categorySlug, int page, boolean isFavourite) {
        if (Utils.checkNetConnection(context)) {
            // Both branches below assign a call, so the null starting value never reaches enqueue.
            Call<UserResponse> responseCall = null;
            // With the flag set, only page is sent, and categoryId and categorySlug are
            // ignored. For example, (2, "news", 7, true) requests favChannelVideos(7), while the
            // same values with false request liveVideos(2, "news", 7).
            if (isFavourite) {
                responseCall = AppController.getRestClient().getVplayServices().favChannelVideos(page);
            } else {
                responseCall = AppController.getRestClient().getVplayServices().liveVideos(categoryId, categorySlug, page);
            }
            responseCall.enqueue(new Callback<UserResponse>() {
                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    responsePresenter.onApiFailure(t.getMessage());
                }

                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            // Both endpoints report through onLiveVideosSuccess, so
                            // favourite-channel pages and category pages look the same to the
                            // presenter.
                            responsePresenter.onLiveVideosSuccess(true, response);
                        } catch (Exception ex) {
                            Logger.logError(ex);
                        }
                    } else {
                        // The error helper receives the Context parameter, so callers of this
                        // method need not pass an Activity.
                        Utils.onSuccessError(context, response);
                    }
                }
            });
        } else {
            responsePresenter.onInternetFailure(context.getString(R.string.check_internet));
        }
    }

    /**
     * Getting more live videos.
     */
    @Override
    public void onLiveLoadMoreData(Activity activity, int loadMorePage) {
        // Load-more requests use checkNetworkAndShowDialog instead of the checkNetConnection used
        // by the initial loads above.
        if (Utils.checkNetworkAndShowDialog(activity)) {
            // The page is sent to the endpoint as text, so page 3 becomes the string "3".
            Call<UserResponse> responseCall = AppController.getRestClient().getVplayServices().getLiveLoadMore(String.valueOf(loadMorePage));
            responseCall.enqueue(new Callback<UserResponse>() {
                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    responsePresenter.onApiFailure(t.getMessage());
                }

                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            responsePresenter.onApiSuccessLoadMore(true, response);
                        } catch (Exception ex) {
                            Logger.logError(ex);
                        }
                    } else {
                        Utils.onSuccessError(activity, response);
                        // Unlike the initial loads, a null body here also calls onApiFailure with
                        // the HTTP reason phrase. The presenter therefore hears of the failure as
                        // well as Utils.onSuccessError, and that phrase can be empty.
                        responsePresenter.onApiFailure(response.message());
                    }
                }
            });
        } else {
            responsePresenter.onInternetFailure(activity.getString(R.string.check_internet));
        }
    }

    /**
     * Unlike onGetLivePage, this method does not read isFavourite and always requests
     * liveVideos(categoryId, categorySlug, page). Its results go to the same onApiSuccessLoadMore
     * callback as onLiveLoadMoreData.
     */
    @Override
    public void onLiveLoadMoreCategoryVideos(Activity activity, int categoryId, String categorySlug, int page, boolean isFavourite) {

        if (Utils.checkNetworkAndShowDialog(activity)) {
            //getting more live videos api calling
            Call<UserResponse> responseCall = AppController.getRestClient().getVplayServices().liveVideos(categoryId, categorySlug, page);
            responseCall.enqueue(new Callback<UserResponse>() {
                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    responsePresenter.onApiFailure(t.getMessage());
                }

                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            // Both load-more methods feed this one callback, so the presenter
                            // handles category pages and general live pages the same way.
                            responsePresenter.onApiSuccessLoadMore(true, response);
                        } catch (Exception ex) {
                            Logger.logError(ex);
                        }
                    } else {
                        Utils.onSuccessError(activity, response);
                        responsePresenter.onApiFailure(response.message());
                    }
                }
            });
        } else {
            responsePresenter.onInternetFailure(activity.getString(R.string.check_internet));
        }
    }
}
