/*
 * Runs each radio request asynchronously with Retrofit and hands the outcome to the
 * IRadioResponsePresenter given at construction. Every method follows the same path: check
 * connectivity, enqueue a call from the shared REST client, then send a non-null body to a
 * presenter success method, a null body to Utils.onSuccessError, and a transport failure to
 * onApiFailure. With no connection, the check_internet string goes straight to onInternetFailure
 * and no request is made. The categories and events requests both report through onApiSuccess, so
 * that callback alone does not tell the two results apart.
 */
package com.alvoro.radio.model;

import android.app.Activity;
import android.content.Context;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.model.UserResponse;
import com.alvoro.radio.presenter.IRadioResponsePresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RadioModel implements IRadioModel {
    /**
     * Receives every outcome; it is set once by the constructor and used from Retrofit callbacks
     * long after the calling method has returned.
     */
    public IRadioResponsePresenter responsePresenter;

    public RadioModel(IRadioResponsePresenter liveVideoResponsePresenter) {
        this.responsePresenter = liveVideoResponsePresenter;
    }

    @Override
    public void onGetAllChannelVideos(final Activity activity, int channel_id) {
        // Checked before the call is built, so an offline user gets onInternetFailure without any
        // request being enqueued.
        if (Utils.checkNetConnection(activity)) {
            // The radio rows, one per radio category; the live screen's rows have their own endpoint.
            Call<UserResponse> action = AppController.getRestClient().getVplayServices().getRadioSubCategoryList();
            // enqueue returns at once; the callbacks below run later on Retrofit's callback
            // executor, which on Android is the main thread by default.
            action.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {

                    // Retrofit leaves the body null for non-2xx responses, so error statuses fall
                    // through to the else branch.
                    if (response.body() != null) {
                        // Exceptions thrown while the presenter or view handles the data are
                        // logged, not rethrown, so they cannot escape the Retrofit callback.
                        try {
                            responsePresenter.onApiSuccessAllVideos(true, response);
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                    } else {
                        // Error responses go to Utils.onSuccessError only; the presenter gets no
                        // failure callback here, unlike in onLiveLoadMoreData.
                        Utils.onSuccessError(activity, response);
                    }

                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    // Network errors and errors while building the request or converting the
                    // response arrive here; only the message text is passed on.
                    responsePresenter.onApiFailure(t.getMessage());

                }
            });
        } else {
            responsePresenter.onInternetFailure(activity.getString(R.string.check_internet));
        }
    }


    @Override
    public void onGetBannerData(final Activity activity) {
        if (Utils.checkNetConnection(activity)) {
            Call<UserResponse> action = AppController.getRestClient().getVplayServices().getRadioBanner();
            action.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            responsePresenter.onApiSuccessBanner(true, response);
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                    } else {
                        Utils.onSuccessError(activity, response);
                    }

                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    responsePresenter.onApiFailure(t.getMessage());

                }
            });
        } else {
            responsePresenter.onInternetFailure(activity.getString(R.string.check_internet));
        }
    }

    /**
     * Same path as onGetLiveEvents, including the same onApiSuccess callback.
     */
    @Override
    public void onGetLiveCategories(final Activity activity) {
        if (Utils.checkNetConnection(activity)) {
            Call<UserResponse> action = AppController.getRestClient().getVplayServices().getRadioCategories();
            action.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            // The events request uses this same callback, so the view's onSuccess
                            // receives both the categories and the events results.
                            responsePresenter.onApiSuccess(true, response);
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                    } else {
                        Utils.onSuccessError(activity, response);
                    }

                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    responsePresenter.onApiFailure(t.getMessage());

                }
            });
        } else {
            responsePresenter.onInternetFailure(activity.getString(R.string.check_internet));
        }
    }

    @Override
    public void onGetLiveEvents(final Activity activity) {
        if (Utils.checkNetConnection(activity)) {
            Call<UserResponse> action = AppController.getRestClient().getVplayServices().getLiveEvents();
            action.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            responsePresenter.onApiSuccess(true, response);
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                    } else {
                        Utils.onSuccessError(activity, response);
                    }

                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    responsePresenter.onApiFailure(t.getMessage());

                }
            });
        } else {
            responsePresenter.onInternetFailure(activity.getString(R.string.check_internet));
        }
    }




    /**
     * Takes a Context rather than an Activity, since it needs only the connectivity check, string
     * resources and the error helper.
     */
    @Override
    public void onGetLivePage(final Context activity, int fetchId, String category, int page, boolean isFav) {
        if (Utils.checkNetConnection(activity)) {
            // isFav picks the favourites endpoint, which takes only the page; otherwise fetchId
            // and page select the list, e.g. fetchId 3 with page 2 requests page 2 of list 3.
            Call<UserResponse> action = isFav ?AppController.getRestClient().getVplayServices().favChannelRadio(page):AppController.getRestClient().getVplayServices().liveRadios(fetchId, page);
            action.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            responsePresenter.onLiveVideosSuccess(true, response);
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                    } else {
                        Utils.onSuccessError(activity, response);
                    }
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    responsePresenter.onApiFailure(t.getMessage());

                }
            });
        } else {
            responsePresenter.onInternetFailure(activity.getString(R.string.check_internet));
        }
    }

    @Override
    public void onLiveLoadMoreData(final Activity mActivity, int mCurrentPage) {
        // Uses a different connectivity helper from the other methods; a false result still ends
        // in onInternetFailure below.
        if (Utils.checkNetworkAndShowDialog(mActivity)) {
            // The page number is sent as a string, e.g. page 3 becomes "3".
            Call<UserResponse> action = AppController.getRestClient().getVplayServices().getLiveLoadMore(String.valueOf(mCurrentPage));
            action.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            responsePresenter.onApiSuccessLoadMore(true, response);
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                    } else {
                        Utils.onSuccessError(mActivity, response);
                        // Only this method also reports an error response to the presenter,
                        // passing the HTTP status message from response.message().
                        responsePresenter.onApiFailure(response.message());
                    }
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    responsePresenter.onApiFailure(t.getMessage());

                }
            });
        } else {
            responsePresenter.onInternetFailure(mActivity.getString(R.string.check_internet));
        }
    }

}
