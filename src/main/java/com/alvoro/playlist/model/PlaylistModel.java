/*
 * Runs the playlist network calls and reports each outcome to the presenter given at construction.
 * Every method builds a Retrofit call, checks connectivity through Utils, and only then enqueues
 * the call. The answer arrives in an asynchronous callback that routes a non-null body to one of
 * the presenter's success methods and sends a null body to Utils.onSuccessError. The three write
 * operations (save, remove playlist, remove videos) show a LoadingProgressDialog just before
 * enqueueing and dismiss it in both callbacks. Which failure callback fires, and whether one fires
 * at all, differs from method to method.
 */
package com.alvoro.playlist.model;

import android.app.Activity;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.model.UserResponse;
import com.alvoro.playlist.presenter.ICreatePlaylistResponsePresenter;
import com.alvoro.views.LoadingProgressDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlaylistModel implements IPlaylistModel {

    /**
     * Every callback below calls this presenter, so it must be set before any request is made.
     */
    public ICreatePlaylistResponsePresenter iPlaylistResponsePresenter;

    public PlaylistModel(ICreatePlaylistResponsePresenter iPlaylistResponsePresenter) {
        this.iPlaylistResponsePresenter = iPlaylistResponsePresenter;
    }

    @Override
    public void getSavedPlayList(Activity activity, int playlistId, String userId, boolean showDialog) {
        // The call object is created before the connectivity check, but nothing is sent unless
        // enqueue runs.
        Call<UserResponse> playlistCall = AppController.getRestClient().getVplayServices().getSavedPlaylist(String.valueOf(playlistId), userId);
        if (Utils.checkNetworkAndShowDialog(activity)) {
            playlistCall.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    // Retrofit fills the body only for successful (2xx) answers, so an error
                    // status always reaches the else branch.
                    if (response.body() != null) {
                        try {
                            iPlaylistResponsePresenter.onSuccessGetPlaylist(true, response);
                        } catch (RuntimeException re) {
                            // A RuntimeException thrown while the presenter or view handles the
                            // data is logged and then reported as an API failure carrying the HTTP
                            // status message.
                            Logger.logError(re);
                            iPlaylistResponsePresenter.onApiFailure(response.message());
                        }
                    } else {
                        // Here both the presenter and Utils.onSuccessError are told about a null
                        // body; in the other methods only Utils handles it.
                        iPlaylistResponsePresenter.onApiFailure(response.message());
                        Utils.onSuccessError(activity, response);
                    }
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    // Transport errors such as a lost connection, a timeout or a body that fails
                    // to convert come here, and the message may be null.
                    iPlaylistResponsePresenter.onApiFailure(t.getMessage());
                }
            });
        } else {
            // Without a network no request is sent, and only onInternetFailure fires.
            iPlaylistResponsePresenter.onInternetFailure(activity.getString(R.string.check_internet));
        }
    }

    @Override
    public void getVideosFromPlayList(Activity activity, int playlistId, String userId, boolean showDialog) {
        Call<UserResponse> playlistVideos = AppController.getRestClient().getVplayServices().getVideosPlaylist(String.valueOf(playlistId), userId);
        if (Utils.checkNetworkAndShowDialog(activity)) {
            playlistVideos.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            iPlaylistResponsePresenter.onSuccessGetVideos(true, response);
                        } catch (RuntimeException re) {
                            // Here a handling error is reported with the generic
                            // something_went_wrong text rather than the response message.
                            iPlaylistResponsePresenter.onApiFailure(activity.getString(R.string.something_went_wrong));
                            Logger.logError(re);
                        }
                    } else {
                        // A null body reaches only Utils.onSuccessError, so the presenter gets no
                        // callback on this path.
                        Utils.onSuccessError(activity, response);
                    }
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    // Transport failures go to onFailureResponse here, not to onApiFailure as in
                    // getSavedPlayList.
                    iPlaylistResponsePresenter.onFailureResponse(t.getMessage());
                }
            });
        } else {
            // When offline, the presenter is told twice with the same text, once through
            // onFailureResponse and once through onInternetFailure.
            iPlaylistResponsePresenter.onFailureResponse(activity.getString(R.string.check_internet));
            iPlaylistResponsePresenter.onInternetFailure(activity.getString(R.string.check_internet));
        }
    }

    @Override
    public void removePlayList(Activity activity, String playlistId, boolean showDialog) {
        Call<UserResponse> removePlaylist = AppController.getRestClient().getVplayServices().deletePlaylist(playlistId);
        // The dialog is always built with true as its third argument; showDialog only switches
        // dimming off through setDimDialog(false).
        LoadingProgressDialog progressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);
        if (showDialog) {
            progressDialog.setDimDialog(false);
        }
        if (Utils.checkNetworkAndShowDialog(activity)) {
            // The dialog is shown only after the network check passes, so an offline call never
            // leaves a dialog open.
            progressDialog.showProgress();
            removePlaylist.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            iPlaylistResponsePresenter.onSuccessDeletePlaylist(true, response);
                        } catch (RuntimeException re) {
                            // A handling error is only logged; the presenter gets no failure
                            // callback, but the dialog below is still dismissed.
                            Logger.logError(re);
                        }
                    } else {
                        Utils.onSuccessError(activity, response);
                    }
                    // The dismiss runs after the presenter callback on both the success path and
                    // the null-body path.
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    iPlaylistResponsePresenter.onFailureResponse(t.getMessage());
                    progressDialog.dismiss();
                }
            });
        } else {
            // An offline removal shows a short toast and also reports through onFailureResponse.
            Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
            iPlaylistResponsePresenter.onFailureResponse(activity.getString(R.string.check_internet));
        }
    }

    @Override
    public void removeVideosFromPlayList(Activity activity, String playlistId, String videoIds, boolean showDialog) {
        Call<UserResponse> removePlaylist = AppController.getRestClient().getVplayServices().removeVideosPlaylist(playlistId, videoIds);
        LoadingProgressDialog loadingProgressDialog;
        // Unlike removePlayList, showDialog here also flips the constructor's third argument: true
        // builds the dialog with false and turns dimming off, while false builds it with true and
        // leaves dimming untouched.
        if (showDialog) {
            loadingProgressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, false);
            loadingProgressDialog.setDimDialog(false);
        }
        else
            loadingProgressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);
        if (Utils.checkNetworkAndShowDialog(activity)) {
            loadingProgressDialog.showProgress();
            removePlaylist.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            iPlaylistResponsePresenter.onSuccessRemoveVideoPlaylist(true, response);
                        } catch (RuntimeException re) {
                            Logger.logError(re);
                        }
                    } else {
                        Utils.onSuccessError(activity, response);
                    }
                    loadingProgressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    iPlaylistResponsePresenter.onFailureResponse(t.getMessage());
                    loadingProgressDialog.dismiss();
                }
            });


        } else {
            // Offline handling is the same as in removePlayList: a toast plus onFailureResponse.
            Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
            iPlaylistResponsePresenter.onFailureResponse(activity.getString(R.string.check_internet));
        }
    }

    @Override
    public void savePlayList(Activity activity, String playListTitle, String videoIds, String playlistId, boolean isCreate, boolean showDialog) {
        Map<String, String> params = new HashMap<>();
        // The request fields depend on which inputs are empty. An id of "" sends name and videos,
        // for a create. An id of "12" with title "Road" and empty videoIds sends name and id, for
        // a rename. An id of "12" with non-empty videoIds sends id, videos and name. playlistId is
        // dereferenced first, so it must not be null; pass "" for a new playlist.
        if (playlistId.isEmpty()) {
            params.put("name", playListTitle);
            params.put("videos", videoIds);
        } else if (!playListTitle.isEmpty() && !playlistId.isEmpty() && videoIds.isEmpty()) {
            params.put("name", playListTitle);
            params.put("id", playlistId);
        } else {
            params.put("id", playlistId);
            params.put("videos", videoIds);
            params.put("name", playListTitle);
        }

        Call<UserResponse> createPlaylist = AppController.getRestClient().getVplayServices().savePlayList(params);
        // This dialog always starts with false as its third argument, and showDialog only disables
        // dimming.
        LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, false);
        if (showDialog)
            loadingProgressDialog.setDimDialog(false);
        if (Utils.checkNetworkAndShowDialog(activity)) {
            loadingProgressDialog.showProgress();
            createPlaylist.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            // isCreate plays no part in the request; it is only passed back to the
                            // presenter along with the result.
                            iPlaylistResponsePresenter.onSuccessCreatePlaylist(true, response, isCreate);
                        } catch (RuntimeException re) {
                            Logger.logError(re);
                        }
                    } else {
                        Utils.onSuccessError(activity, response);
                    }
                    loadingProgressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    // A transport failure is reported to the presenter and closes the dialog.
                    iPlaylistResponsePresenter.onFailureResponse(t.getMessage());
                    loadingProgressDialog.dismiss();
                }
            });
        } else {
            // When offline only a toast is shown; unlike the other methods no presenter callback
            // fires, so the caller receives no result at all.
            Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
        }
    }
}
