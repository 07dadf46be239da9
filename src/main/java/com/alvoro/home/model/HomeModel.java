/*
 * Loads home-screen content and runs user actions against the server through asynchronous Retrofit
 * calls, and reports every outcome to the presenter given in the constructor. Home-page and banner
 * bodies are stored as JSON in string preferences and replayed from there when the device is
 * offline. Follow, unfollow and favourite changes each go through a private helper that shows a
 * progress dialog while the request runs. Presenter callbacks on success are wrapped in try/catch,
 * so an exception there is logged and never reaches Retrofit.
 */
package com.alvoro.home.model;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.home.presenter.IHomeResponsePresenter;
import com.alvoro.model.ResponseStatus;
import com.alvoro.model.UserResponse;
import com.alvoro.server.VplayServices;
import com.alvoro.views.LoadingProgressDialog;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeModel implements IHomeModel {
    /**
     * Holds the dialog of the most recent favourite request. Follow, unfollow and delete requests
     * use local dialogs instead.
     */
    public LoadingProgressDialog loadingProgressDialog;
    /**
     * Receives every success, failure and offline result produced by this model.
     */
    public IHomeResponsePresenter homeResponsePresenter;

    public HomeModel(IHomeResponsePresenter homeResponsePresenter) {
        this.homeResponsePresenter = homeResponsePresenter;
    }


    /**
     * Online, this requests the kids page or the home page, depending on isKids. A non-null body
     * is cached and then passed to onApiSuccess. A null body, such as an error status or an empty
     * reply, goes to Utils.onSuccessErrorHome. A transport failure sends a generic error message.
     * Offline, it falls back to the last cached home response.
     */
    @Override
    public void onAccessingApplication(Context context, boolean isKids) {
        if (Utils.checkNetConnection(context)) {
            Call<UserResponse> userResponseCall;
            if (isKids) {
                userResponseCall = AppController.getRestClient().getVplayServices().getKidsPage();
            } else {
                userResponseCall = AppController.getRestClient().getVplayServices().getHomePage();
            }
            userResponseCall.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            // The body is cached before the presenter is called, so the cache is
                            // already written even if onApiSuccess throws and the exception is
                            // only logged. Kids and home responses share this one key, so the
                            // cache holds whichever was fetched last.
                            AppController.storeStringPreferences("homePageResponse", new Gson().toJson(response.body()));
                            homeResponsePresenter.onApiSuccess(true, response.body());
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                    } else {
                        Utils.onSuccessErrorHome(context, response);
                    }
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    homeResponsePresenter.onApiFailure(context.getString(R.string.something_went_wrong), null);
                }
            });
        } else {
            // An empty string is the default when nothing has been cached yet.
            // setOfflineResponseHome treats that as having no offline data.
            setOfflineResponseHome(AppController.getStringPreference("homePageResponse", ""), context);
        }
    }

    /**
     * Both follow and unfollow go through apiRequest and differ only in the flag they pass.
     */
    @Override
    public void onUnFollowVideo(Activity activity, int playListId, int position) {
        apiRequest(activity, playListId, false);
    }

    @Override
    public void onFollowVideo(Activity activity, int playListId, int position) {
        apiRequest(activity, playListId, true);
    }

    /**
     * Sends the playlist id under the key "playlist_slug" and chooses the follow or unfollow
     * endpoint from isFollow. The dialog is shown before the call is queued and is dismissed in
     * both callbacks. A transport failure only dismisses the dialog, and the presenter is not told
     * about it.
     */
    private void apiRequest(Activity activity, int playListId1, boolean isFollow) {
        Call<UserResponse> call;
        HashMap<String, Integer> map = new HashMap<>();
        LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(activity);
        loadingProgressDialog.showProgress();
        map.put("playlist_slug", playListId1);
        VplayServices vplayServices = AppController.getRestClient().getVplayServices();
        if (isFollow) {
            call = vplayServices.followPlaylist(map);
        } else {
            call = vplayServices.unFollowPlaylist(map);
        }
        call.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.body() != null) {
                    // playListId1 is captured by the callback, so the presenter learns which
                    // playlist the server message refers to.
                    successResponse(isFollow, response, playListId1);
                } else {
                    Utils.onSuccessError(activity, response);
                }
                // The dialog is dismissed after either branch has run, including after a logged
                // presenter exception.
                loadingProgressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                loadingProgressDialog.dismiss();
            }
        });
    }

    /**
     * Sends the server's message and the playlist id to onFollowSuccess or onUnFollowSuccess,
     * depending on isFoloow. Any exception thrown by the presenter is logged.
     */
    private void successResponse(boolean isFoloow, Response<UserResponse> response, int playListId1) {
        try {
            if (isFoloow) {
                homeResponsePresenter.onFollowSuccess(response.body().getMessage(), playListId1);
            } else {
                homeResponsePresenter.onUnFollowSuccess(response.body().getMessage(), playListId1);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Shared by the offline path of onAccessingApplication. An empty string means nothing was
     * cached, so the presenter gets the check-internet message. Otherwise the stored JSON is
     * turned back into a UserResponse and passed to onApiSuccess as if it had just been fetched.
     */
    private void setOfflineResponseHome(String stringPreference, Context context) {
        if (stringPreference.isEmpty()) {
            homeResponsePresenter.onInternetFailure(context.getString(R.string.check_internet));
        } else {
            UserResponse userResponse = new Gson().fromJson(stringPreference, UserResponse.class);
            // Gson returns null for JSON such as the literal null, and in that case the presenter
            // is not called at all.
            if (userResponse != null) {
                try {
                    homeResponsePresenter.onApiSuccess(true, userResponse);
                } catch (Exception e) {
                    Logger.logError(e);
                }
            }
        }
    }

    /**
     * Requests the kids page when isKids is set, otherwise getAllWebSeries(1). Unlike the home
     * page, the result is not cached, and when there is no network connection nothing is requested
     * and the presenter is not notified.
     */
    @Override
    public void onGetWebSeriesApi(Context context, boolean isKids) {
        if (Utils.checkNetConnection(context)) {
            Call<UserResponse> userResponseCall;
            if (isKids) {
                userResponseCall = AppController.getRestClient().getVplayServices().getKidsPage();
            } else {
                userResponseCall = AppController.getRestClient().getVplayServices().getAllWebSeries(1);
            }
            userResponseCall.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            homeResponsePresenter.onWebSeriesApiSuccess(true, response.body());
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                    } else {
                        Utils.onSuccessErrorHome(context, response);
                    }
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    homeResponsePresenter.onApiFailure(context.getString(R.string.something_went_wrong), null);
                }
            });
        }
    }

    /**
     * Removes one video from continue watching while a dialog is shown. A null body is reported to
     * the presenter as a generic failure here, not passed to Utils.onSuccessErrorHome. When
     * offline, nothing happens.
     */
    @Override
    public void onDeleteFromContinueWatching(Context context, int videoId) {
        if (Utils.checkNetConnection(context)) {
            Call<ResponseStatus> call = AppController.getRestClient().getVplayServices().deleteFromContinueWatching(videoId);
            LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(context);
            loadingProgressDialog.showProgress();
            call.enqueue(new Callback<ResponseStatus>() {
                @Override
                public void onResponse(Call<ResponseStatus> call, Response<ResponseStatus> response) {
                    // The dialog is dismissed first, so it closes even if the presenter call below
                    // throws.
                    loadingProgressDialog.dismiss();
                    if (response.body() != null) {
                        try {
                            homeResponsePresenter.onDeleteFromContinueWatchingSuccess(response.body());
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                    } else {
                        homeResponsePresenter.onApiFailure(context.getString(R.string.something_went_wrong), null);
                    }
                }

                @Override
                public void onFailure(Call<ResponseStatus> call, Throwable t) {
                    homeResponsePresenter.onApiFailure(context.getString(R.string.something_went_wrong), null);
                    loadingProgressDialog.dismiss();
                }
            });
        }
    }

    /**
     * isAdd chooses between adding and removing the favourite. The network check happens inside
     * callApiRequest.
     */
    @Override
    public void favouriteVideoApi(Activity context, final int videoId, final boolean isAdd) {
        callApiRequest(context, videoId, isAdd);
    }

    /**
     * Fetches one special category by id and passes a non-null body to
     * onSpecialCategoryApiSuccess. Nothing is cached, and when there is no network connection
     * nothing is called.
     */
    @Override
    public void onGetSpecailCategoryApi(Context context, int categoryId) {
        if (Utils.checkNetConnection(context)) {
            AppController.getRestClient().getVplayServices().getSpecialCategory(categoryId).enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            homeResponsePresenter.onSpecialCategoryApiSuccess(true, response.body());
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                    } else {
                        Utils.onSuccessErrorHome(context, response);
                    }
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    homeResponsePresenter.onApiFailure(context.getString(R.string.something_went_wrong), null);
                }
            });
        }

    }

    /**
     * Mirrors onAccessingApplication for banners: kids or home banner online, the cache key
     * "homePageResponseBanner", and replay of that cache when offline.
     */
    @Override
    public void onLoadBanner(Context context, boolean isKids) {
        if (Utils.checkNetConnection(context)) {
            Call<UserResponse> userResponseCall;
            if (isKids) {
                userResponseCall = AppController.getRestClient().getVplayServices().getKidsBanner();
            } else {
                userResponseCall = AppController.getRestClient().getVplayServices().getHomePageBanner();
            }
            userResponseCall.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            AppController.storeStringPreferences("homePageResponseBanner", new Gson().toJson(response.body()));
                            homeResponsePresenter.onApiBannerSuccess(true, response.body());
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                    } else {
                        // In this method alone, a null body is reported both to the presenter,
                        // together with the raw response, and to Utils.onSuccessErrorHome.
                        homeResponsePresenter.onApiFailure(context.getString(R.string.something_went_wrong), response);
                        Utils.onSuccessErrorHome(context, response);
                    }
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    homeResponsePresenter.onApiFailure(context.getString(R.string.something_went_wrong), null);
                }
            });
        } else {
            setOfflineResponseBanner(AppController.getStringPreference("homePageResponseBanner", ""), context);
        }
    }

    /**
     * Builds the add or remove call with the video id under the key "video_slug" before any
     * network check. The call is queued only when Utils.checkNetworkAndShowDialog returns true;
     * otherwise the call is never executed and a short check-internet message is shown instead.
     */
    private void callApiRequest(Activity context, final int videoId, final boolean isAdd) {
        Call<UserResponse> favouriteVideo;
        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put("video_slug", videoId);
        VplayServices vplayServices = AppController.getRestClient().getVplayServices();
        if (isAdd) {
            favouriteVideo = vplayServices.addFavourite(hashMap);
        } else {
            favouriteVideo = vplayServices.removeFavourite(hashMap);
        }
        // The new dialog replaces the field on every call, and both callbacks below cancel
        // whatever that field holds when they run.
        loadingProgressDialog = new LoadingProgressDialog(context);
        if (Utils.checkNetworkAndShowDialog(context)) {
            loadingProgressDialog.showProgress();
            favouriteVideo.enqueue(new Callback<UserResponse>() {
                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    loadingProgressDialog.cancel();
                }

                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    loadingProgressDialog.cancel();
                    // The early return keeps getMessage from being read from a null body. The
                    // error is handled by Utils.onSuccessError.
                    if (response.body() == null) {
                        Utils.onSuccessError(context, response);
                        return;
                    }
                    try {
                        homeResponsePresenter.favouriteSuccess(response.body().getMessage(), isAdd, videoId);
                    } catch (Exception exception) {
                        Logger.logError(exception);
                    }
                }
            });
        } else {
            Logger.showShortMessage(context, context.getString(R.string.check_internet));
        }
    }

    /**
     * Works like setOfflineResponseHome for the banner cache: an empty string gives the
     * check-internet message, and any other text is parsed and passed to onApiBannerSuccess.
     */
    private void setOfflineResponseBanner(String stringPreference, Context context) {
        if (stringPreference.isEmpty()) {
            homeResponsePresenter.onInternetFailure(context.getString(R.string.check_internet));
        } else {
            UserResponse userResponse = new Gson().fromJson(stringPreference, UserResponse.class);
            if (userResponse != null) {
                try {
                    homeResponsePresenter.onApiBannerSuccess(true, userResponse);
                } catch (Exception e) {
                    Logger.logError(e);
                }
            }
        }
    }
}
